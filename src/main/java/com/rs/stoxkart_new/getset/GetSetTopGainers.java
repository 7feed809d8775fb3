/*
 * Holds one row of a market list that Gson reads from JSON, with each @SerializedName key filling
 * the field below it. The price, percentage and open-interest figures come from the response.
 * count and ltpBgColor carry no annotations, start at 0 and change only through their setters
 * here. The nested Bcastdata object travels with the row, and the class is Serializable so a row
 * can be written whole by Java serialization.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetTopGainers implements Serializable {

    /**
     * Numeric keys map to primitive doubles, so a key missing from the JSON leaves 0.0 rather than
     * null, and a reader cannot tell an absent value from a real zero.
     */
    @SerializedName("OIChng")
    @Expose
    private double oIChng;
    /**
     * Stays null when the response has no bcastdata key. Because the class is Serializable, a
     * non-null value must itself be serializable, or writing the row throws
     * NotSerializableException.
     */
    @SerializedName("bcastdata")
    @Expose
    private Bcastdata bcastdata;
    @SerializedName("Tper_change")
    @Expose
    private double tperChange;
    @SerializedName("sSeries")
    @Expose
    private String sSeries;
    @SerializedName("PrvOI")
    @Expose
    private double prvOI;
    @SerializedName("OIPerChng")
    @Expose
    private double oIPerChng;
    @SerializedName("sSymbol")
    @Expose
    private String sSymbol;

    @SerializedName("Recovery_Per")
    @Expose
    private double recoveryPer;
    @SerializedName("IssuedCap")
    @Expose
    private double issuedCap;
    @SerializedName("MktCap")
    @Expose
    private double mktCap;
    @SerializedName("PClose")
    @Expose
    private double pClose;

    @SerializedName("Fall_Per")
    @Expose
    private double fallPer;

    @SerializedName("BhavClose")
    @Expose
    private double bhavClose;

    @SerializedName("OI")
    @Expose
    private double oI;

    private int count=0;

    private int ltpBgColor=0;

    public int getLtpBgColor() {
        return ltpBgColor;
    }

    public void setLtpBgColor(int ltpBgColor) {
        this.ltpBgColor = ltpBgColor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Bcastdata getBcastdata() {
        return bcastdata;
    }

    public void setBcastdata(Bcastdata bcastdata) {
        this.bcastdata = bcastdata;
    }

    public String getSSymbol() {
        return sSymbol;
    }

    public String getSSeries() {
        return sSeries;
    }

    public double getTperChange() {
        return tperChange;
    }

    public void setTperChange(double tperChange) {
        this.tperChange = tperChange;
    }

    public double getOI() {
        return oI;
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

    public double getRecoveryPer() {
        return recoveryPer;
    }

    public void setRecoveryPer(double recoveryPer) {
        this.recoveryPer = recoveryPer;
    }

    public double getFallPer() {
        return fallPer;
    }

    public void setFallPer(double fallPer) {
        this.fallPer = fallPer;
    }

    public double getOIChng() {
        return oIChng;
    }

    public double getOIPerChng() {
        return oIPerChng;
    }

    public double getPrvOI() {
        return prvOI;
    }

    /**
     * Takes an int, which Java widens to double, so only whole values can be stored through this
     * setter even though the field and getter are double.
     */
    public void setPrvOI(int prvOI) {
        this.prvOI = prvOI;
    }

    public double getPClose() {
        return pClose;
    }

    public double getBhavClose() {
        return bhavClose;
    }

    public void setBhavClose(double bhavClose) {
        this.bhavClose = bhavClose;
    }

    public void setsSymbol(String sSymbol) {
        this.sSymbol = sSymbol;
    }

    public void setsSeries(String sSeries) {
        this.sSeries = sSeries;
    }


    /**
     * setoI, setoIChng and setoIPerChng likewise take int, so a value such as 2.5 cannot be passed
     * in and must be truncated by the caller first.
     */
    public void setoI(int oI) {
        this.oI = oI;
    }

    public void setoIChng(int oIChng) {
        this.oIChng = oIChng;
    }

    public void setoIPerChng(int oIPerChng) {
        this.oIPerChng = oIPerChng;
    }

    public void setpClose(double pClose) {
        this.pClose = pClose;
    }
}
