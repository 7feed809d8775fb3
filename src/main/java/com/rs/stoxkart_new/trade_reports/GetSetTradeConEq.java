/*
 * Maps one equity trade-confirmation record from JSON through Gson, with a getter and setter for
 * each private field. Unlike the commodity and derivative records, it uses upper-case "SERIES" and
 * "SYMBOL" keys and has no instrument, strike, option-type or due-date fields. Quantity and rate
 * are primitives, so a key missing from the response leaves 0 or 0.0 rather than null.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The field and method names for series and symbol follow the upper-case keys, for example
 * getSERIES and getSYMBOL.
 */
public class GetSetTradeConEq  {

    @SerializedName("bs")
    @Expose
    private String bs;
    @SerializedName("excd")
    @Expose
    private String excd;
    @SerializedName("ordno")
    @Expose
    private String ordno;
    @SerializedName("ottime")
    @Expose
    private String ottime;
    /**
     * A primitive int, so an absent "qty" reads as 0 and cannot be told apart from a real zero
     * quantity.
     */
    @SerializedName("qty")
    @Expose
    private int qty;
    /**
     * A primitive double that defaults to 0.0 when "rate" is missing.
     */
    @SerializedName("rate")
    @Expose
    private double rate;
    /**
     * Keys are matched by exact case, so "Series", as used by the other record types, would not
     * fill this field.
     */
    @SerializedName("SERIES")
    @Expose
    private String sERIES;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;
    @SerializedName("secu")
    @Expose
    private String secu;
    @SerializedName("sname")
    @Expose
    private String sname;
    @SerializedName("trade")
    @Expose
    private String trade;
    @SerializedName("trdate")
    @Expose
    private String trdate;
    @SerializedName("ttime")
    @Expose
    private String ttime;

    /**
     * Returns the value read from the "SERIES" key, or null if that key was absent.
     */
    public String getSERIES() {
        return sERIES;
    }

    public void setSERIES(String sERIES) {
        this.sERIES = sERIES;
    }

    public String getSYMBOL() {
        return sYMBOL;
    }

    public void setSYMBOL(String sYMBOL) {
        this.sYMBOL = sYMBOL;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getExcd() {
        return excd;
    }

    public void setExcd(String excd) {
        this.excd = excd;
    }

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public String getOttime() {
        return ottime;
    }

    public void setOttime(String ottime) {
        this.ottime = ottime;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getSecu() {
        return secu;
    }

    public void setSecu(String secu) {
        this.secu = secu;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getTrdate() {
        return trdate;
    }

    public void setTrdate(String trdate) {
        this.trdate = trdate;
    }

    public String getTtime() {
        return ttime;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

}
