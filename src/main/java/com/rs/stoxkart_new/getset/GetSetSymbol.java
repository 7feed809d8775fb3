/*
 * Describes one instrument as a plain Serializable bean with no Gson mapping. It groups symbol and
 * identity strings, contract fields such as expiry, lot size, tick size, strike, option type,
 * underlying and multiplier, and quote fields ltp, change, percChng and volume with two int colour
 * values. Nothing is computed; every method reads or writes one field. Every String except ltt
 * starts empty, so a new instance has no null strings apart from ltt. Being Serializable, a whole
 * instance can be written and read back through Java serialization.
 */
package com.rs.stoxkart_new.getset;

import java.io.Serializable;

public class GetSetSymbol implements Serializable {

	/**
	 * Set explicitly so Java serialization does not derive one from the class shape. Adding fields
	 * keeps older streams readable, while renaming a field drops its stored value and retyping it
	 * makes reading fail.
	 */
	private static final long serialVersionUID = 1L;
	private String tradeSym = "";
	private String symShort = "";
	private String symLong = "";
	private String inst = "";
	private String seg = "";
	private String exch = "";
	/**
	 * The only String without an initializer, so it is null on a new instance while every other
	 * String starts empty; guard before calling methods on it.
	 */
	private String ltt;
	private String expDate = "";
	/**
	 * Held as a String here, whereas GetSetStrongWeak holds secID as a long and other beans use
	 * int ids, so moving an id between them needs explicit parsing or formatting.
	 */
	private String secID = "";
	/**
	 * lotSize and volume are long, so large quantities do not overflow as an int would.
	 */
	private long lotSize = 0;
	private double tickSize = 0.0;
	private double uCkt = 0.0;
	private double lCkt = 0.0;
	private String optnType = "";
	/**
	 * strkPrc, like closePrc, is a String, so any arithmetic on it needs parsing first, and that
	 * parsing can fail on content that is not a number.
	 */
	private String strkPrc = "";
	private String underlying = "";
	private String key = "";
	private String underlyingSecID = "";
	private String expCode = "";
	private String lotUnit = "";
	private double multiplier = 0.0;
	private String groupSeries = "";
	private String series = "";
	private String isin = "";
	private String type = "";
	private boolean isfav = false;
	/**
	 * ltp, change and percChng are independent: setting ltp does not recompute change or percChng,
	 * so callers must update all three together.
	 */
	private double ltp = 0.0;
	private double change = 0.0;
	private double percChng = 0.0;
	private long volume = 0;
	/**
	 * ltpColor and ltpBgColor start at 0, and nothing here sets them from ltp or change, so the
	 * caller updates them alongside the quote.
	 */
	private int ltpColor = 0;
	private int ltpBgColor = 0;
	private String expiry = "";
	private boolean isOmnesys = false;

	private String closePrc = "";

	public String getClosePrc() {
		return closePrc;
	}

	public void setClosePrc(String closePrc) {
		this.closePrc = closePrc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getGroupSeries() {
		return groupSeries;
	}

	public void setGroupSeries(String groupSeries) {
		this.groupSeries = groupSeries;
	}

	public double getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(double multiplier) {
		this.multiplier = multiplier;
	}

	public String getLotUnit() {
		return lotUnit;
	}

	public void setLotUnit(String lotUnit) {
		this.lotUnit = lotUnit;
	}

	public String getExpCode() {
		return expCode;
	}

	public void setExpCode(String expCode) {
		this.expCode = expCode;
	}

	/**
	 * Read through isfav() and isOmnesys() rather than get-prefixed names; each setter stores the
	 * flag exactly as passed.
	 */
	public boolean isfav() {
		return isfav;
	}

	public void setIsfav(boolean isfav) {
		this.isfav = isfav;
	}

	public boolean isOmnesys() {
		return isOmnesys;
	}

	public void setIsOmnesys(boolean isOmnesys) {
		this.isOmnesys = isOmnesys;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getUnderlyingSecID() {
		return underlyingSecID;
	}

	public void setUnderlyingSecID(String underlyingSecID) {
		this.underlyingSecID = underlyingSecID;
	}

	public String getLtt() {
		return ltt;
	}

	public void setLtt(String ltt) {
		this.ltt = ltt;
	}

	public int getLtpBgColor() {
		return ltpBgColor;
	}

	public void setLtpBgColor(int ltpBgColor) {
		this.ltpBgColor = ltpBgColor;
	}

	public int getLtpColor() {
		return ltpColor;
	}

	public void setLtpColor(int ltpColor) {
		this.ltpColor = ltpColor;
	}

	public double getLtp() {
		return ltp;
	}

	public void setLtp(double ltp) {
		this.ltp = ltp;
	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public double getPercChng() {
		return percChng;
	}

	public void setPercChng(double percChng) {
		this.percChng = percChng;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUnderlying() {
		return underlying;
	}

	public void setUnderlying(String underlying) {
		this.underlying = underlying;
	}

	public String getTradeSym() {
		return tradeSym;
	}

	public void setTradeSym(String tradeSym) {
		this.tradeSym = tradeSym;
	}

	public String getSymShort() {
		return symShort;
	}

	public void setSymShort(String symShort) {
		this.symShort = symShort;
	}

	public String getSymLong() {
		return symLong;
	}

	public void setSymLong(String symLong) {
		this.symLong = symLong;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public String getSeg() {
		return seg;
	}

	public void setSeg(String seg) {
		this.seg = seg;
	}

	public String getExch() {
		return exch;
	}

	public void setExch(String exch) {
		this.exch = exch;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getSecID() {
		return secID;
	}

	public void setSecID(String secID) {
		this.secID = secID;
	}

	public long getLotSize() {
		return lotSize;
	}

	public void setLotSize(long lotSize) {
		this.lotSize = lotSize;
	}

	public double getTickSize() {
		return tickSize;
	}

	public void setTickSize(double tickSize) {
		this.tickSize = tickSize;
	}

	/**
	 * Accessor names keep the lowercase letter of uCkt and lCkt as written, giving getuCkt and
	 * getlCkt.
	 */
	public double getuCkt() {
		return uCkt;
	}

	public void setuCkt(double uCkt) {
		this.uCkt = uCkt;
	}

	public double getlCkt() {
		return lCkt;
	}

	public void setlCkt(double lCkt) {
		this.lCkt = lCkt;
	}

	public String getOptnType() {
		return optnType;
	}

	public void setOptnType(String optnType) {
		this.optnType = optnType;
	}

	public String getStrkPrc() {
		return strkPrc;
	}

	public void setStrkPrc(String strkPrc) {
		this.strkPrc = strkPrc;
	}
}
