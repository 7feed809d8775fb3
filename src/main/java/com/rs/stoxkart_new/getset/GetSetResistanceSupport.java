/*
 * Carries one JSON record through Gson: three prices plus a pivot, their message texts, a
 * day-level indicator, a time string, an UnsualFlg string and a nested TouchLineMbp object.
 * currentLabel, key and star have no JSON name, so the caller fills them after parsing. Nothing is
 * derived between fields, so each getter returns what was parsed or last set.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetResistanceSupport {

	/**
	 * Each price is a primitive double, so a missing key reads back as 0.0 and cannot be told
	 * apart from a sent 0.
	 */
	@SerializedName("Price1")
	@Expose
	private double price1;
	@SerializedName("Price2")
	@Expose
	private double price2;
	@SerializedName("Price3")
	@Expose
	private double price3;
	@SerializedName("Pivot")
	@Expose
	private double pivot;
	@SerializedName("SymbolName")
	@Expose
	private String symbolName;
	@SerializedName("Message")
	@Expose
	private String message;
	@SerializedName("RawMsg")
	@Expose
	private String rawMsg;
	@SerializedName("DayLevelIndicator")
	@Expose
	private int dayLevelIndicator;
	@SerializedName("Time")
	@Expose
	private String time;
	@SerializedName("UnsualFlg")
	@Expose
	private String unsualFlg;

	/**
	 * Not annotated, so an Expose-only Gson leaves this at 0.0 until setCurrentLabel is called;
	 * nothing here computes it from the prices.
	 */
	private double currentLabel;

	public double getCurrentLabel() {
		return currentLabel;
	}

	public void setCurrentLabel(double currentLabel) {
		this.currentLabel = currentLabel;
	}

	/**
	 * key starts empty and star false, so neither needs a null check until a caller stores null in
	 * key.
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


	public TouchLineMbp getTouchLineMbp() {
		return touchLineMbp;
	}

	public void setTouchLineMbp(TouchLineMbp touchLineMbp) {
		this.touchLineMbp = touchLineMbp;
	}

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public double getPrice2() {
		return price2;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public double getPrice3() {
		return price3;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public double getPivot() {
		return pivot;
	}

	public void setPivot(double pivot) {
		this.pivot = pivot;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRawMsg() {
		return rawMsg;
	}

	public void setRawMsg(String rawMsg) {
		this.rawMsg = rawMsg;
	}

	public int getDayLevelIndicator() {
		return dayLevelIndicator;
	}

	public void setDayLevelIndicator(int dayLevelIndicator) {
		this.dayLevelIndicator = dayLevelIndicator;
	}

	/**
	 * Nested object parsed recursively and left null when the key is absent; declaring it below
	 * the accessors does not change how Gson maps it.
	 */
	@SerializedName("TouchLineMbp")
	@Expose
	private TouchLineMbp touchLineMbp;



	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUnsualFlg() {
		return unsualFlg;
	}

	public void setUnsualFlg(String unsualFlg) {
		this.unsualFlg = unsualFlg;
	}
}
