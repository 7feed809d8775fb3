/*
 * Gson model for one row of option data. It holds return percentages, implied, annual and daily
 * volatility, an OptGeek object, exchange, remaining days, symbol and scrip id, premium and
 * investment amounts, underlying and option prices, bid, volume, strike, expiry and option type.
 * Each annotated field is filled from the key named in its @SerializedName. The star flag and key
 * string are not annotated and keep their own defaults. Accessors are plain field reads and writes
 * with no checks.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetBullBear {

    @Expose
    @SerializedName("YrPerReturn")
    private double yrPerReturn;
    @Expose
    @SerializedName("PerReturn")
    private double perReturn;
    /**
     * A nested object that stays null if "OptGeek" is absent or sent as JSON null.
     */
    @Expose
    @SerializedName("OptGeek")
    private OptGeek optGeek;
    /**
     * Read from "IV"; the two accessor pairs, getiV/setiV and getIV/setIV, read and write this
     * same field.
     */
    @Expose
    @SerializedName("IV")
    private double iV;
    @Expose
    @SerializedName("AnnualV")
    private double annualV;
    @Expose
    @SerializedName("DailyV")
    private double dailyV;
    @Expose
    @SerializedName("Exch")
    private String exch;
    /**
     * Remaining days is an int, so Gson rejects a fractional value such as 3.5 for it.
     */
    @Expose
    @SerializedName("RemDays")
    private int remDays;
    @Expose
    @SerializedName("Symbol")
    private String symbol;
    @Expose
    @SerializedName("ScripId")
    private int scripId;
    /**
     * Reserved2 and Reserved1 are read into ints like the other fields and are given no meaning
     * here.
     */
    @Expose
    @SerializedName("Reserved2")
    private int reserved2;
    @Expose
    @SerializedName("Reserved1")
    private int reserved1;
    /**
     * Amounts and prices are doubles, so sums can show small binary rounding errors; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    @Expose
    @SerializedName("UnderLyingInvstAmt")
    private double underLyingInvstAmt;
    @Expose
    @SerializedName("TotPremium")
    private double totPremium;
    @Expose
    @SerializedName("UnderlyingId")
    private int underlyingId;
    @Expose
    @SerializedName("UnderlyingPrice")
    private double underlyingPrice;
    @Expose
    @SerializedName("OptionPrice")
    private double optionPrice;
    @Expose
    @SerializedName("BidPrice")
    private double bidPrice;
    /**
     * Volume is an int, so Gson throws on values above 2,147,483,647, which fails the whole parse.
     */
    @Expose
    @SerializedName("Volume")
    private int volume;
    /**
     * Strike price arrives as a string, unlike the numeric prices, so numeric comparison or
     * sorting needs a parse first; as text, "900" sorts after "1000".
     */
    @Expose
    @SerializedName("StrikePrice")
    private String strikePrice;
    @Expose
    @SerializedName("Expiry")
    private String expiry;
    @Expose
    @SerializedName("OptType")
    private String optType;

    private boolean star = false;
    private String key = "";

    public double getiV() {
        return iV;
    }

    public void setiV(double iV) {
        this.iV = iV;
    }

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

    public int getRemDays() {
        return remDays;
    }

    public void setRemDays(int remDays) {
        this.remDays = remDays;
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

    public double getTotPremium() {
        return totPremium;
    }

    public void setTotPremium(double totPremium) {
        this.totPremium = totPremium;
    }

    public double getUnderLyingInvstAmt() {
        return underLyingInvstAmt;
    }

    public void setUnderLyingInvstAmt(double underLyingInvstAmt) {
        this.underLyingInvstAmt = underLyingInvstAmt;
    }

    public double getPerReturn() {
        return perReturn;
    }

    public void setPerReturn(double perReturn) {
        this.perReturn = perReturn;
    }

    public double getYrPerReturn() {
        return yrPerReturn;
    }

    public void setYrPerReturn(double yrPerReturn) {
        this.yrPerReturn = yrPerReturn;
    }

    public double getDailyV() {
        return dailyV;
    }

    public void setDailyV(double dailyV) {
        this.dailyV = dailyV;
    }

    public double getAnnualV() {
        return annualV;
    }

    public void setAnnualV(double annualV) {
        this.annualV = annualV;
    }

    public double getIV() {
        return iV;
    }

    public void setIV(double iV) {
        this.iV = iV;
    }

    public OptGeek getOptGeek() {
        return optGeek;
    }

    public void setOptGeek(OptGeek optGeek) {
        this.optGeek = optGeek;
    }

    public int getReserved1() {
        return reserved1;
    }

    public void setReserved1(int reserved1) {
        this.reserved1 = reserved1;
    }

    public int getReserved2() {
        return reserved2;
    }

    public void setReserved2(int reserved2) {
        this.reserved2 = reserved2;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public double getUnderlyingPrice() {
        return underlyingPrice;
    }

    public void setUnderlyingPrice(double underlyingPrice) {
        this.underlyingPrice = underlyingPrice;
    }

    public double getOptionPrice() {
        return optionPrice;
    }

    public void setOptionPrice(double optionPrice) {
        this.optionPrice = optionPrice;
    }

    public int getUnderlyingId() {
        return underlyingId;
    }

    public void setUnderlyingId(int underlyingId) {
        this.underlyingId = underlyingId;
    }
}
