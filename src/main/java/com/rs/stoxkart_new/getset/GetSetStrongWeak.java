/*
 * Maps one JSON record (ScripId, Exch, BuildType, Symbol, Ltp, OI, PerChange) onto fields with
 * Gson. secID, key and star have no annotations and are filled by the caller.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetStrongWeak {

	@SerializedName("ScripId")
	@Expose
	private int scripId;

	public int getScripId() {
		return scripId;
	}

	public void setScripId(int scripId) {
		this.scripId = scripId;
	}

	public long getSecID() {
		return secID;
	}

	public void setSecID(long secID) {
		this.secID = secID;
	}

	/**
	 * A long kept apart from the int scripId. Nothing here copies one into the other, so each must
	 * be set on its own.
	 */
	private long secID;

	@SerializedName("Exch")
	@Expose
	private String exch;
	@SerializedName("BuildType")
	@Expose
	private String buildType;
	@SerializedName("Symbol")
	@Expose
	private String symbol;
	@SerializedName("Ltp")
	@Expose
	private double ltp;
	/**
	 * Declared double here, so fractional OI values parse, whereas GetSetOpenVsHighLow holds OI as
	 * an int and fails on them.
	 */
	@SerializedName("OI")
	@Expose
	private double oI;
	@SerializedName("PerChange")
	@Expose
	private double perChange;


	/**
	 * key starts empty and star false, so callers can read both before any setter runs.
	 */
	private String key = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}


	private boolean star = false;

	public boolean isStar() {

		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getExch() {
		return exch;
	}

	public void setExch(String exch) {
		this.exch = exch;
	}

	public double getLtp() {
		return ltp;
	}

	public void setLtp(double ltp) {
		this.ltp = ltp;
	}

	public String getBuildType() {
		return buildType;
	}

	public void setBuildType(String buildType) {
		this.buildType = buildType;
	}

	public double getOI() {
		return oI;
	}

	public void setOI(double oI) {
		this.oI = oI;
	}

	public double getPerChange() {
		return perChange;
	}

	public void setPerChange(double perChange) {
		this.perChange = perChange;
	}

}
