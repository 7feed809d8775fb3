/*
 * Holds one portfolio holding. Gson fills the annotated fields from the JSON keys named in
 * @SerializedName, while exchange, segment, security id, short symbol and chart points carry no
 * annotations and are set through their setters. ILBA_Port reads the name, quantity, rates, values
 * and gain figures to fill one list row, and getKey joins three of the unannotated fields into one
 * identifier. Being Serializable, a holding can go through Java serialization whole, including its
 * float array.
 */
package com.rs.stoxkart_new.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetPHolding implements Serializable {
    /**
     * Starts as an empty array rather than null, so a reader can take its length without a null
     * check.
     */
    private float[] dataPoints = new float[]{};
    private String exch = "";
    private String secID = "";
    private String seg = "";
    private String key = "";
    private String symbolShort = "";


    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    /**
     * Stays null when the JSON has no cap key.
     */
    @Expose
    @SerializedName("cap")
    private String cap;

    public float[] getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(float[] dataPoints) {
        this.dataPoints = dataPoints;
    }

    public String getSymbolShort() {
        return symbolShort;
    }

    public void setSymbolShort(String symbolShort) {
        this.symbolShort = symbolShort;
    }

    /**
     * Built on every call from the current values, security id first, then segment, then exchange:
     * "101", "E" and "N" give "101-E-N".
     */
    public String getKey() {
        return secID+"-"+seg+"-"+exch;
    }

    public void setKey(String key) {
        this.key = key;
    }
    /**
     * When the JSON lacks one of these keys, Gson leaves a double at 0, the long at 0 and a String
     * at null. ILBA_Port shows this average rate after the quantity and an "@".
     */
    @Expose
    @SerializedName("AVGRate")
    private double aVGRate;
    @Expose
    @SerializedName("BSECode")
    private String bSECode;
    @Expose
    @SerializedName("CloseRate")
    private double closeRate;
    @Expose
    @SerializedName("DayPerChange")
    private double dayPerChange;
    /**
     * Shown by ILBA_Port as the day profit or loss, coloured by the sign of dayPerChange rather
     * than its own sign.
     */
    @Expose
    @SerializedName("Gain")
    private double gain;
    @Expose
    @SerializedName("HoldVal")
    private double holdVal;
    /**
     * A long count of units, printed before the "@" in the list row.
     */
    @Expose
    @SerializedName("Holding")
    private long holding;
    @Expose
    @SerializedName("ISIN")
    private String iSIN;
    @Expose
    @SerializedName("Industry")
    private String industry;
    /**
     * Shown in the list row after the "Ltp:" prefix.
     */
    @Expose
    @SerializedName("MKTRate")
    private double mKTRate;
    /**
     * Shortened by ILBA_Port to thousands with a "K" once it reaches 1000 and its text runs past 5
     * characters.
     */
    @Expose
    @SerializedName("MKTValue")
    private double mKTValue;
    @Expose
    @SerializedName("NSESymbol")
    private String nSESymbol;
    /**
     * ILBA_Port puts this same name into both the short and the long symbol views.
     */
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("OverAllperchange")
    private double overAllperchange;
    @Expose
    @SerializedName("PL")
    private double pL;
    @Expose
    @SerializedName("Secu")
    private String secu;
    @Expose
    @SerializedName("Unrealise")
    private double unrealise;

    /**
     * Shown by ILBA_Port as the overall profit or loss, coloured by the sign of overAllperchange.
     */
    @Expose
    @SerializedName("lgain")
    private double lgain;

    public double getAVGRate() {
        return aVGRate;
    }

    public void setAVGRate(double aVGRate) {
        this.aVGRate = aVGRate;
    }

    public String getBSECode() {
        return bSECode;
    }

    public void setBSECode(String bSECode) {
        this.bSECode = bSECode;
    }

    public double getCloseRate() {
        return closeRate;
    }

    public void setCloseRate(double closeRate) {
        this.closeRate = closeRate;
    }

    public double getDayPerChange() {
        return dayPerChange;
    }

    public void setDayPerChange(double dayPerChange) {
        this.dayPerChange = dayPerChange;
    }

    public double getGain() {
        return gain;
    }

    public void setGain(double gain) {
        this.gain = gain;
    }

    public double getHoldVal() {
        return holdVal;
    }

    public void setHoldVal(double holdVal) {
        this.holdVal = holdVal;
    }

    public long getHolding() {
        return holding;
    }

    public void setHolding(long holding) {
        this.holding = holding;
    }

    public String getISIN() {
        return iSIN;
    }

    public void setISIN(String iSIN) {
        this.iSIN = iSIN;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public double getMKTRate() {
        return mKTRate;
    }

    public void setMKTRate(double mKTRate) {
        this.mKTRate = mKTRate;
    }

    public double getMKTValue() {
        return mKTValue;
    }

    public void setMKTValue(double mKTValue) {
        this.mKTValue = mKTValue;
    }

    public String getNSESymbol() {
        return nSESymbol;
    }

    public void setNSESymbol(String nSESymbol) {
        this.nSESymbol = nSESymbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOverAllperchange() {
        return overAllperchange;
    }

    public void setOverAllperchange(double overAllperchange) {
        this.overAllperchange = overAllperchange;
    }

    public double getPL() {
        return pL;
    }

    public void setPL(double pL) {
        this.pL = pL;
    }

    public String getSecu() {
        return secu;
    }

    public void setSecu(String secu) {
        this.secu = secu;
    }

    public double getUnrealise() {
        return unrealise;
    }

    public void setUnrealise(double unrealise) {
        this.unrealise = unrealise;
    }

    public double getLgain() {
        return lgain;
    }

    public void setLgain(double lgain) {
        this.lgain = lgain;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }
}
