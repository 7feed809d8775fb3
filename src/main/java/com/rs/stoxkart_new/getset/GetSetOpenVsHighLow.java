/*
 * Holds one parsed JSON row. Gson fills the annotated fields from keys such as Fall_Per,
 * Recovery_Per, MktCap, OI and the nested bcastdata object. per_change, higLow, key and star have
 * no JSON name, so the app sets them through their setters after parsing. Every method stores or
 * returns a single field without checks.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetOpenVsHighLow {

	/**
	 * Parsed recursively as a nested object, and left null when the key is absent, so check it
	 * before reading from it.
	 */
	@SerializedName("bcastdata")
	@Expose
	private Bcastdata bcastdata;
	@SerializedName("Fall_Per")
	@Expose
	private double fallPer;
	@SerializedName("Recovery_Per")
	@Expose
	private double recoveryPer;
	@SerializedName("IssuedCap")
	@Expose
	private double issuedCap;
	@SerializedName("MktCap")
	@Expose
	private double mktCap;
	/**
	 * Declared int, so a fractional or out-of-range number under OI makes the parse fail instead
	 * of truncating; a missing key leaves 0.
	 */
	@SerializedName("OI")
	@Expose
	private int oI;


	private double per_change;
	private String higLow;

	public double getPer_change() {
		return per_change;
	}

	public void setPer_change(double per_change) {
		this.per_change = per_change;
	}

	public String getHigLow() {
		return higLow;
	}

	public void setHigLow(String higLow) {
		this.higLow = higLow;
	}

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


	public Bcastdata getBcastdata() {
		return bcastdata;
	}

	public void setBcastdata(Bcastdata bcastdata) {
		this.bcastdata = bcastdata;
	}

	public double getFallPer() {
		return fallPer;
	}

	public void setFallPer(double fallPer) {
		this.fallPer = fallPer;
	}

	public double getRecoveryPer() {
		return recoveryPer;
	}

	public void setRecoveryPer(double recoveryPer) {
		this.recoveryPer = recoveryPer;
	}

	public double getIssuedCap() {
		return issuedCap;
	}

	public void setIssuedCap(double issuedCap) {
		this.issuedCap = issuedCap;
	}

	public double getMktCap() {
		return mktCap;
	}

	public void setMktCap(double mktCap) {
		this.mktCap = mktCap;
	}

	public int getOI() {
		return oI;
	}

	public void setOI(int oI) {
		this.oI = oI;
	}

	public String getSSymbol() {
		return sSymbol;
	}

	public void setSSymbol(String sSymbol) {
		this.sSymbol = sSymbol;
	}

	public double getTperChange() {
		return tperChange;
	}

	public void setTperChange(double tperChange) {
		this.tperChange = tperChange;
	}

	public Object getUnVolFlg() {
		return unVolFlg;
	}

	public void setUnVolFlg(Object unVolFlg) {
		this.unVolFlg = unVolFlg;
	}

	@SerializedName("sSymbol")
	@Expose
	private String sSymbol;
	@SerializedName("Tper_change")
	@Expose
	private double tperChange;
	/**
	 * Typed Object, so Gson picks the runtime class from the JSON value (String, Double, Boolean,
	 * map or list); test the type before casting.
	 */
	@SerializedName("UnVolFlg")
	@Expose
	private Object unVolFlg;

}
