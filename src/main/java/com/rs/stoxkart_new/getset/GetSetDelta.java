/*
 * Holds one record that Gson parses from a JSON object. Keys such as "ScripId", "LTP" and
 * "OptGeek" map onto the annotated fields. Two further fields, key and star, carry no annotation
 * and hold local state. Each getter and setter reads or writes one field with no checks or derived
 * values, so a getter returns exactly what Gson or a caller last stored.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetDelta {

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

    @SerializedName("ScripId")
    @Expose
    private int scripId;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    @SerializedName("Exch")
    @Expose
    private String exch;
    @SerializedName("DailyV")
    @Expose
    private double dailyV;
    @SerializedName("AnnualisedV")
    @Expose
    private double annualisedV;
    @SerializedName("IV")
    @Expose
    private double iV;
    /**
     * OI and Volume are int. A JSON value such as 2.5, or one above 2,147,483,647, makes Gson
     * throw rather than round or wrap. A missing or null key leaves 0.
     */
    @SerializedName("OI")
    @Expose
    private int oI;
    @SerializedName("Volume")
    @Expose
    private int volume;
    @SerializedName("OptGeek")
    @Expose
    private OptGeek optGeek;
    @SerializedName("LTP")
    @Expose
    private double lTP;
    @SerializedName("Reserved1")
    @Expose
    private int reserved1;
    @SerializedName("Reserved2")
    @Expose
    private int reserved2;
    @SerializedName("OptType")
    @Expose
    private String optType;
    /**
     * Expiry and StrikePrice arrive as text, not numbers. A caller that needs the strike as a
     * number must parse it, for example Double.parseDouble("250.5") gives 250.5.
     */
    @SerializedName("Expiry")
    @Expose
    private String expiry;
    @SerializedName("StrikePrice")
    @Expose
    private String strikePrice;
    @SerializedName("UnderlyingVolume")
    @Expose
    private int underlyingVolume;
    @SerializedName("BidPrice")
    @Expose
    private double bidPrice;
    @SerializedName("AskPrice")
    @Expose
    private double askPrice;
    @SerializedName("PerReturn")
    @Expose
    private double perReturn;
    @SerializedName("RemDays")
    @Expose
    private int remDays;

    public int getScripId() {
        return scripId;
    }

    public void setScripId(int scripId) {
        this.scripId = scripId;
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

    public double getDailyV() {
        return dailyV;
    }

    public void setDailyV(double dailyV) {
        this.dailyV = dailyV;
    }

    public double getAnnualisedV() {
        return annualisedV;
    }

    public void setAnnualisedV(double annualisedV) {
        this.annualisedV = annualisedV;
    }

    public double getIV() {
        return iV;
    }

    public void setIV(double iV) {
        this.iV = iV;
    }

    public int getOI() {
        return oI;
    }

    public void setOI(int oI) {
        this.oI = oI;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public OptGeek getOptGeek() {
        return optGeek;
    }

    public void setOptGeek(OptGeek optGeek) {
        this.optGeek = optGeek;
    }

    /**
     * Returns 0.0 both when the JSON sent a price of 0 and when "LTP" was missing, so the two
     * cases can't be told apart from this value.
     */
    public double getLTP() {
        return lTP;
    }

    public void setLTP(double lTP) {
        this.lTP = lTP;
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

    public int getUnderlyingVolume() {
        return underlyingVolume;
    }

    public void setUnderlyingVolume(int underlyingVolume) {
        this.underlyingVolume = underlyingVolume;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public double getPerReturn() {
        return perReturn;
    }

    public void setPerReturn(double perReturn) {
        this.perReturn = perReturn;
    }

    public int getRemDays() {
        return remDays;
    }

    public void setRemDays(int remDays) {
        this.remDays = remDays;
    }

}
