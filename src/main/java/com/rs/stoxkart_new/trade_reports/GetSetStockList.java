/*
 * Holds one stock row. Nine private fields are bound by Gson to JSON keys through @SerializedName,
 * and six more String fields (nsePend, bsePend, onBehalf, shortage, dpQty, margin) carry no
 * annotation and are meant to be filled through setters. Every member is private, so the getter
 * and setter pairs are the only access, and each simply returns or overwrites its field.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetStockList {

    @SerializedName("Series")
    @Expose
    private String series;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    /**
     * The numeric keys are doubles, so a missing key gives 0.0 and a whole-number JSON value such
     * as 10 is stored as 10.0.
     */
    @SerializedName("hcvalue")
    @Expose
    private double hcvalue;
    @SerializedName("isin")
    @Expose
    private String isin;
    @SerializedName("netvalue")
    @Expose
    private double netvalue;
    @SerializedName("qty")
    @Expose
    private double qty;
    @SerializedName("rate")
    @Expose
    private double rate;
    @SerializedName("secu")
    @Expose
    private String secu;
    @SerializedName("sname")
    @Expose
    private String sname;

    private String nsePend="",bsePend="",onBehalf="",shortage="",dpQty,margin="";

    public String getNsePend() {
        return nsePend;
    }

    public void setNsePend(String nsePend) {
        this.nsePend = nsePend;
    }

    public String getBsePend() {
        return bsePend;
    }

    public void setBsePend(String bsePend) {
        this.bsePend = bsePend;
    }

    public String getOnBehalf() {
        return onBehalf;
    }

    public void setOnBehalf(String onBehalf) {
        this.onBehalf = onBehalf;
    }

    public String getShortage() {
        return shortage;
    }

    public void setShortage(String shortage) {
        this.shortage = shortage;
    }

    public String getDpQty() {
        return dpQty;
    }

    /**
     * Stores the value as given, so passing null keeps dpQty in its initial null state.
     */
    public void setDpQty(String dpQty) {
        this.dpQty = dpQty;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getHcvalue() {
        return hcvalue;
    }

    public void setHcvalue(double hcvalue) {
        this.hcvalue = hcvalue;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public double getNetvalue() {
        return netvalue;
    }

    public void setNetvalue(double netvalue) {
        this.netvalue = netvalue;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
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

}
