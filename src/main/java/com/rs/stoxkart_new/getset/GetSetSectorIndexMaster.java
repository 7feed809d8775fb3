/*
 * Maps one JSON object's IndexSecId, Name, Type, ExchId and SymbolName onto fields through Gson,
 * with one plain getter and setter per field.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetSectorIndexMaster {


	private static final long serialVersionUID = -5075431430238037876L;

	/**
	 * Primitive int, so a missing IndexSecId leaves 0, and a non-integral value fails the parse.
	 */
	@SerializedName("IndexSecId")
	@Expose
	private int indexSecId;
	/**
	 * The String fields stay null when their key is absent or null, as this class gives them no
	 * initial value.
	 */
	@SerializedName("Name")
	@Expose
	private String name;
	@SerializedName("Type")
	@Expose
	private String type;
	@SerializedName("ExchId")
	@Expose
	private String exchId;
	@SerializedName("SymbolName")
	@Expose
	private String symbolName;

	public int getIndexSecId() {
		return indexSecId;
	}

	public void setIndexSecId(int indexSecId) {
		this.indexSecId = indexSecId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExchId() {
		return exchId;
	}

	public void setExchId(String exchId) {
		this.exchId = exchId;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

}
