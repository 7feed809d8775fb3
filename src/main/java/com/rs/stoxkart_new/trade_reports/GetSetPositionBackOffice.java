/*
 * Gson model for one back-office position row: every field is a String filled from a key spelled
 * exactly as in its @SerializedName, and each has a plain getter and setter with no logic. Gson
 * matches keys case-sensitively, so "Symbol" and "Series" need their capital letters while "bqty",
 * "sqty", "convqty" and the other lower-case keys must arrive in lower case.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPositionBackOffice {

    @Expose
    @SerializedName("val")
    private String val;

    @Expose
    @SerializedName("Symbol")
    private String symbol;

    @Expose
    @SerializedName("Series")
    private String series;

    /**
     * Rates and quantities stay as text; callers parse avgrate, bqty, sqty and convqty themselves,
     * and a key missing from the response leaves its field null.
     */
    @Expose
    @SerializedName("avgrate")
    private String avgrate;

    @Expose
    @SerializedName("bqty")
    private String bqty;

    @Expose
    @SerializedName("contractname")
    private String contractname;

    @Expose
    @SerializedName("convqty")
    private String convqty;

    @Expose
    @SerializedName("excd")
    private String excd;

    @Expose
    @SerializedName("party")
    private String party;

    @Expose
    @SerializedName("scrip")
    private String scrip;

    @Expose
    @SerializedName("scripname")
    private String scripname;

    @Expose
    @SerializedName("sqty")
    private String sqty;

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

    public String getAvgrate() {
        return avgrate;
    }

    public void setAvgrate(String avgrate) {
        this.avgrate = avgrate;
    }

    public String getBqty() {
        return bqty;
    }

    public void setBqty(String bqty) {
        this.bqty = bqty;
    }

    public String getContractname() {
        return contractname;
    }

    public void setContractname(String contractname) {
        this.contractname = contractname;
    }

    public String getConvqty() {
        return convqty;
    }

    public void setConvqty(String convqty) {
        this.convqty = convqty;
    }

    public String getExcd() {
        return excd;
    }

    public void setExcd(String excd) {
        this.excd = excd;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getScrip() {
        return scrip;
    }

    public void setScrip(String scrip) {
        this.scrip = scrip;
    }

    public String getScripname() {
        return scripname;
    }

    public void setScripname(String scripname) {
        this.scripname = scripname;
    }

    public String getSqty() {
        return sqty;
    }

    public void setSqty(String sqty) {
        this.sqty = sqty;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
