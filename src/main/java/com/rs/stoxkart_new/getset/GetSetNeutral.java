/*
 * Holds one record that Gson parses, in which call-side and put-side values sit side by side in
 * flat fields. Examples are "CallOI"/"PutOI", "CallLtp"/"PutLtp" and "CallScripId"/"PutScripId",
 * together with shared values like "Strike", "Expiry", "LotSize" and "UnderLyingLtp". Each
 * accessor reads or writes one field unchanged, so any pairing or arithmetic across the two sides
 * is left to callers.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetNeutral {

    @SerializedName("CallOI")
    @Expose
    private int callOI;
    @SerializedName("PutOI")
    @Expose
    private int putOI;
    @SerializedName("CallVolume")
    @Expose
    private int callVolume;
    @SerializedName("PutVolume")
    @Expose
    private int putVolume;
    @SerializedName("CallLtp")
    @Expose
    private double callLtp;
    @SerializedName("PutLtp")
    @Expose
    private double putLtp;
    @SerializedName("UnderLyingLtp")
    @Expose
    private double underLyingLtp;
    /**
     * Strike, Expiry and UnderLyingId are text, while the scrip ids below are ints. Lookups keyed
     * by UnderLyingId need a String, and numeric use of Strike needs parsing, for example
     * Double.parseDouble("18000").
     */
    @SerializedName("Strike")
    @Expose
    private String strike;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    @SerializedName("UnderLyingId")
    @Expose
    private String underLyingId;
    @SerializedName("DailyV")
    @Expose
    private double dailyV;
    /**
     * IV is an int in this class, unlike the double IV fields of GetSetDelta and
     * GetSetIndicesAnalytics. A JSON value such as 14.25 therefore makes Gson throw instead of
     * rounding, so the value must arrive whole.
     */
    @SerializedName("IV")
    @Expose
    private int iV;
    @SerializedName("AnnualV")
    @Expose
    private double annualV;
    @SerializedName("Expiry")
    @Expose
    private String expiry;
    /**
     * CallScripId and PutScripId are separate ints that cannot hold null. A value of 0 means the
     * key was missing, null or sent as 0.
     */
    @SerializedName("CallScripId")
    @Expose
    private int callScripId;
    @SerializedName("PutScripId")
    @Expose
    private int putScripId;
    /**
     * LotSize defaults to 0 when absent. A caller multiplying by it, where 3 × 50 would give 150,
     * gets 0 in that case.
     */
    @SerializedName("LotSize")
    @Expose
    private int lotSize;
    @SerializedName("RemDays")
    @Expose
    private int remDays;
    @SerializedName("MinSwing")
    @Expose
    private double minSwing;
    @SerializedName("Exch")
    @Expose
    private String exch;
    /**
     * TAskPremium and MinSwing are doubles read directly from JSON; nothing here derives
     * TAskPremium from CallLtp and PutLtp.
     */
    @SerializedName("TAskPremium")
    @Expose
    private double tAskPremium;
    /**
     * SymbolName is separate from Symbol. Both are stored as received, and neither is filled from
     * the other.
     */
    @SerializedName("SymbolName")
    @Expose
    private String symbolName;

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public double getTAskPremium() {
        return tAskPremium;
    }

    public void setTAskPremium(double tAskPremium) {
        this.tAskPremium = tAskPremium;
    }

    public double getMinSwing() {
        return minSwing;
    }

    public void setMinSwing(double minSwing) {
        this.minSwing = minSwing;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public int getCallOI() {
        return callOI;
    }

    public void setCallOI(int callOI) {
        this.callOI = callOI;
    }

    public int getPutOI() {
        return putOI;
    }

    public void setPutOI(int putOI) {
        this.putOI = putOI;
    }

    public int getCallVolume() {
        return callVolume;
    }

    public void setCallVolume(int callVolume) {
        this.callVolume = callVolume;
    }

    public int getPutVolume() {
        return putVolume;
    }

    public void setPutVolume(int putVolume) {
        this.putVolume = putVolume;
    }

    public double getCallLtp() {
        return callLtp;
    }

    public void setCallLtp(double callLtp) {
        this.callLtp = callLtp;
    }

    public double getPutLtp() {
        return putLtp;
    }

    public void setPutLtp(double putLtp) {
        this.putLtp = putLtp;
    }

    public double getUnderLyingLtp() {
        return underLyingLtp;
    }

    public void setUnderLyingLtp(double underLyingLtp) {
        this.underLyingLtp = underLyingLtp;
    }

    public String getStrike() {
        return strike;
    }

    public void setStrike(String strike) {
        this.strike = strike;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getUnderLyingId() {
        return underLyingId;
    }

    public void setUnderLyingId(String underLyingId) {
        this.underLyingId = underLyingId;
    }

    public double getDailyV() {
        return dailyV;
    }

    public void setDailyV(double dailyV) {
        this.dailyV = dailyV;
    }

    public int getIV() {
        return iV;
    }

    public void setIV(int iV) {
        this.iV = iV;
    }

    public double getAnnualV() {
        return annualV;
    }

    public void setAnnualV(double annualV) {
        this.annualV = annualV;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public int getCallScripId() {
        return callScripId;
    }

    public void setCallScripId(int callScripId) {
        this.callScripId = callScripId;
    }

    public int getPutScripId() {
        return putScripId;
    }

    public void setPutScripId(int putScripId) {
        this.putScripId = putScripId;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public int getRemDays() {
        return remDays;
    }

    public void setRemDays(int remDays) {
        this.remDays = remDays;
    }

}
