/*
 * Holds one JSON record through Gson: a scrip id, spot and future prices, two bid/ask pairs with a
 * spread for each, a change and a percentage change, and a loosely typed Flag. key and star are
 * not mapped from JSON and are set by the caller. Nothing here derives one value from another, so
 * a spread is never recomputed from its bid and ask.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetSpreadChanges {

	@SerializedName("ScripId")
	@Expose
	private int scripId;
	@SerializedName("Change")
	@Expose
	private double change;
	@SerializedName("CurSpread")
	@Expose
	private double curSpread;
	/**
	 * The I-prefixed values come from their own keys (ICurSpread, IBid, IAsk) and are stored apart
	 * from CurSpread, Bid and Ask.
	 */
	@SerializedName("ICurSpread")
	@Expose
	private double iCurSpread;
	@SerializedName("Bid")
	@Expose
	private double bid;
	@SerializedName("Ask")
	@Expose
	private double ask;
	@SerializedName("IBid")
	@Expose
	private double iBid;
	@SerializedName("IAsk")
	@Expose
	private double iAsk;
	@SerializedName("SymbolName")
	@Expose
	private String symbolName;
	@SerializedName("PerChange")
	@Expose
	private double perChange;
	/**
	 * Typed Object, so Gson chooses the runtime class from the JSON value (String, Double,
	 * Boolean, map or list). Callers must test the type before casting, and a missing key gives
	 * null.
	 */
	@SerializedName("Flag")
	@Expose
	private Object flag;
	@SerializedName("SpotPrice")
	@Expose
	private double spotPrice;
	@SerializedName("FutPrice")
	@Expose
	private double futPrice;

	/**
	 * Not annotated, so an Expose-only Gson leaves these at an empty string and false until their
	 * setters are called.
	 */
	private String key = "";
	private boolean star = false;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}

	public int getScripId() {
		return scripId;
	}

	public void setScripId(int scripId) {
		this.scripId = scripId;
	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public double getCurSpread() {
		return curSpread;
	}

	public void setCurSpread(double curSpread) {
		this.curSpread = curSpread;
	}

	public double getICurSpread() {
		return iCurSpread;
	}

	public void setICurSpread(double iCurSpread) {
		this.iCurSpread = iCurSpread;
	}

	public double getBid() {
		return bid;
	}

	public void setBid(double bid) {
		this.bid = bid;
	}

	public double getAsk() {
		return ask;
	}

	public void setAsk(double ask) {
		this.ask = ask;
	}

	public double getIBid() {
		return iBid;
	}

	public void setIBid(double iBid) {
		this.iBid = iBid;
	}

	public double getIAsk() {
		return iAsk;
	}

	public void setIAsk(double iAsk) {
		this.iAsk = iAsk;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	public double getPerChange() {
		return perChange;
	}

	public void setPerChange(double perChange) {
		this.perChange = perChange;
	}

	public Object getFlag() {
		return flag;
	}

	public void setFlag(Object flag) {
		this.flag = flag;
	}

	public double getSpotPrice() {
		return spotPrice;
	}

	public void setSpotPrice(double spotPrice) {
		this.spotPrice = spotPrice;
	}

	public double getFutPrice() {
		return futPrice;
	}

	public void setFutPrice(double futPrice) {
		this.futPrice = futPrice;
	}

}
