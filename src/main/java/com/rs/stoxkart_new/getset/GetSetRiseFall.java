/*
 * Maps one JSON row of RS_-prefixed keys plus LTP and PERCHNG onto typed fields with Gson. The
 * numeric keys land in int or double fields, and the rest in strings. key and star are not read
 * from JSON and are set by the app through their setters. Every method is a one-line accessor.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetRiseFall {

	/**
	 * int fields make a fractional or out-of-range value fail the parse rather than truncate, and
	 * a missing key leaves 0.
	 */
	@SerializedName("RS_SECURITY_ID")
	@Expose
	private int rSSECURITYID;
	@SerializedName("RS_SYMBOL")
	@Expose
	private String rSSYMBOL;
	@SerializedName("RS_AVG_VOL")
	@Expose
	private int rSAVGVOL;
	@SerializedName("RS_VOL_CHANGE_PER")
	@Expose
	private double rSVOLCHANGEPER;
	@SerializedName("RS_PRICE_CHANGE_PER")
	@Expose
	private double rSPRICECHANGEPER;
	/**
	 * String fields stay null when their key is missing or null in the JSON.
	 */
	@SerializedName("RS_EXCH_ID")
	@Expose
	private String rSEXCHID;
	@SerializedName("RS_FLAG")
	@Expose
	private String rSFLAG;
	@SerializedName("RS_GROUP_SERIES_INDICATOR")
	@Expose
	private String rSGROUPSERIESINDICATOR;
	@SerializedName("LTP")
	@Expose
	private double lTP;
	@SerializedName("PERCHNG")
	@Expose
	private double pERCHNG;

	/**
	 * Starts as an empty string, so it is never null unless a caller stores null.
	 */
	private String key = "";

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}

	/**
	 * Declared below its accessors, which has no effect. The false initializer still runs because
	 * Gson builds the object through the default constructor.
	 */
	private boolean star = false;


	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}



	public int getRSSECURITYID() {
		return rSSECURITYID;
	}

	public void setRSSECURITYID(int rSSECURITYID) {
		this.rSSECURITYID = rSSECURITYID;
	}

	public String getRSSYMBOL() {
		return rSSYMBOL;
	}

	public void setRSSYMBOL(String rSSYMBOL) {
		this.rSSYMBOL = rSSYMBOL;
	}

	public int getRSAVGVOL() {
		return rSAVGVOL;
	}

	public void setRSAVGVOL(int rSAVGVOL) {
		this.rSAVGVOL = rSAVGVOL;
	}

	public double getRSVOLCHANGEPER() {
		return rSVOLCHANGEPER;
	}

	public void setRSVOLCHANGEPER(double rSVOLCHANGEPER) {
		this.rSVOLCHANGEPER = rSVOLCHANGEPER;
	}

	public double getRSPRICECHANGEPER() {
		return rSPRICECHANGEPER;
	}

	public void setRSPRICECHANGEPER(double rSPRICECHANGEPER) {
		this.rSPRICECHANGEPER = rSPRICECHANGEPER;
	}

	public String getRSEXCHID() {
		return rSEXCHID;
	}

	public void setRSEXCHID(String rSEXCHID) {
		this.rSEXCHID = rSEXCHID;
	}

	public String getRSFLAG() {
		return rSFLAG;
	}

	public void setRSFLAG(String rSFLAG) {
		this.rSFLAG = rSFLAG;
	}

	public String getRSGROUPSERIESINDICATOR() {
		return rSGROUPSERIESINDICATOR;
	}

	public void setRSGROUPSERIESINDICATOR(String rSGROUPSERIESINDICATOR) {
		this.rSGROUPSERIESINDICATOR = rSGROUPSERIESINDICATOR;
	}

	public double getLTP() {
		return lTP;
	}

	public void setLTP(double lTP) {
		this.lTP = lTP;
	}

	public double getPERCHNG() {
		return pERCHNG;
	}

	public void setPERCHNG(double pERCHNG) {
		this.pERCHNG = pERCHNG;
	}

}
