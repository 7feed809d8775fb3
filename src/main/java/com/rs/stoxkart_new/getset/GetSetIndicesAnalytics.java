/*
 * Holds one record that Gson parses from compact JSON keys ("SId", "Sym", "Stk", "OI", "IV",
 * "SpotP" and others) with a nested "OGeeks" object. Each accessor maps one field with no
 * conversion or validation. Numeric keys land in int or double fields, while "Stk", "OTyp" and
 * "Exp" are kept as text.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetIndicesAnalytics {

    /**
     * SId and UId are plain ints from the JSON. A missing or null key leaves 0, which callers
     * can't tell apart from a real 0.
     */
    @SerializedName("SId")
    @Expose
    private int sId;
    @SerializedName("UId")
    @Expose
    private int uId;
    @SerializedName("Sym")
    @Expose
    private String sym;
    /**
     * Stk is a String, so callers compare or parse it as text. Sorting strikes as text puts "1000"
     * before "950".
     */
    @SerializedName("Stk")
    @Expose
    private String stk;
    @SerializedName("OTyp")
    @Expose
    private String oTyp;
    @SerializedName("Exp")
    @Expose
    private String exp;
    /**
     * PrvOI, OI and OIChng are all received from JSON, and the class does not compute OIChng from
     * the other two. For PrvOI 1000 and OI 1200, the object holds whatever "OIChng" the JSON sent,
     * which need not be 200.
     */
    @SerializedName("PrvOI")
    @Expose
    private int prvOI;
    @SerializedName("OI")
    @Expose
    private int oI;
    @SerializedName("OIChng")
    @Expose
    private int oIChng;
    @SerializedName("OIPChng")
    @Expose
    private double oIPChng;
    /**
     * Vol and the OI fields are int, so Gson throws on a fractional value such as 3.5, or on one
     * beyond 2,147,483,647, instead of truncating.
     */
    @SerializedName("Vol")
    @Expose
    private int vol;
    @SerializedName("PChng")
    @Expose
    private double pChng;
    @SerializedName("IV")
    @Expose
    private double iV;
    @SerializedName("PIV")
    @Expose
    private double pIV;
    /**
     * IVChng and IVPChng likewise come straight from JSON and are not derived from IV and PIV
     * here.
     */
    @SerializedName("IVChng")
    @Expose
    private double iVChng;
    @SerializedName("IVPChng")
    @Expose
    private double iVPChng;
    @SerializedName("SpotP")
    @Expose
    private double spotP;
    @SerializedName("StockP")
    @Expose
    private double stockP;
    @SerializedName("SpotC")
    @Expose
    private double spotC;
    @SerializedName("StockC")
    @Expose
    private double stockC;
    @SerializedName("StkBid")
    @Expose
    private double stkBid;
    /**
     * Stays null if the JSON lacks "OGeeks", so callers of getOGeeks must check for null.
     */
    @SerializedName("OGeeks")
    @Expose
    private OGeeks oGeeks;

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public String getSym() {
        return sym;
    }

    public void setSym(String sym) {
        this.sym = sym;
    }

    public String getStk() {
        return stk;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }

    public String getOTyp() {
        return oTyp;
    }

    public void setOTyp(String oTyp) {
        this.oTyp = oTyp;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public int getPrvOI() {
        return prvOI;
    }

    public void setPrvOI(int prvOI) {
        this.prvOI = prvOI;
    }

    public int getOI() {
        return oI;
    }

    public void setOI(int oI) {
        this.oI = oI;
    }

    public int getOIChng() {
        return oIChng;
    }

    public void setOIChng(int oIChng) {
        this.oIChng = oIChng;
    }

    public double getOIPChng() {
        return oIPChng;
    }

    public void setOIPChng(double oIPChng) {
        this.oIPChng = oIPChng;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public double getPChng() {
        return pChng;
    }

    public void setPChng(double pChng) {
        this.pChng = pChng;
    }

    public double getIV() {
        return iV;
    }

    public void setIV(double iV) {
        this.iV = iV;
    }

    public double getPIV() {
        return pIV;
    }

    public void setPIV(double pIV) {
        this.pIV = pIV;
    }

    public double getIVChng() {
        return iVChng;
    }

    public void setIVChng(double iVChng) {
        this.iVChng = iVChng;
    }

    public double getIVPChng() {
        return iVPChng;
    }

    public void setIVPChng(double iVPChng) {
        this.iVPChng = iVPChng;
    }

    public double getSpotP() {
        return spotP;
    }

    public void setSpotP(double spotP) {
        this.spotP = spotP;
    }

    public double getStockP() {
        return stockP;
    }

    public void setStockP(double stockP) {
        this.stockP = stockP;
    }

    public double getSpotC() {
        return spotC;
    }

    public void setSpotC(double spotC) {
        this.spotC = spotC;
    }

    public double getStockC() {
        return stockC;
    }

    public void setStockC(double stockC) {
        this.stockC = stockC;
    }

    public double getStkBid() {
        return stkBid;
    }

    public void setStkBid(double stkBid) {
        this.stkBid = stkBid;
    }

    public OGeeks getOGeeks() {
        return oGeeks;
    }

    public void setOGeeks(OGeeks oGeeks) {
        this.oGeeks = oGeeks;
    }

}
