/*
 * Maps one trade-confirmation record from the derivatives-style report through Gson, with private
 * fields and a getter and setter for each. The keys match GetSetTradeConComm's except that
 * "convqty" is absent. Keys are mostly lower case, with capitalised "Series" and "Symbol" that
 * must match exactly. Quantity and rate are boxed, so absent keys give null.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson sets the private fields by reflection, so the setters are needed only by code that builds
 * or changes an instance itself.
 */
public class GetSetTradeConDer  {

    @SerializedName("bs")
    @Expose
    private String bs;
    @SerializedName("callput")
    @Expose
    private String callput;
    @SerializedName("duedate")
    @Expose
    private String duedate;
    @SerializedName("excd")
    @Expose
    private String excd;
    @SerializedName("instrument")
    @Expose
    private String instrument;
    @SerializedName("ordno")
    @Expose
    private String ordno;
    @SerializedName("ottime")
    @Expose
    private String ottime;
    /**
     * Boxed Integer, so it is null when "qty" is absent, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;
    /**
     * Boxed Double, which follows the same null rule as qty.
     */
    @SerializedName("rate")
    @Expose
    private Double rate;
    @SerializedName("secu")
    @Expose
    private String secu;
    /**
     * A capitalised key, unlike the lower-case keys that surround it.
     */
    @SerializedName("Series")
    @Expose
    private String series;
    @SerializedName("sname")
    @Expose
    private String sname;
    @SerializedName("strike")
    @Expose
    private String strike;
    /**
     * A capitalised key as well. Any difference in case leaves the field null.
     */
    @SerializedName("Symbol")
    @Expose
    private String symbol;

    @SerializedName("trade")
    @Expose
    private String trade;
    @SerializedName("trdate")
    @Expose
    private String trdate;
    @SerializedName("ttime")
    @Expose
    private String ttime;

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

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getCallput() {
        return callput;
    }

    public void setCallput(String callput) {
        this.callput = callput;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getExcd() {
        return excd;
    }

    public void setExcd(String excd) {
        this.excd = excd;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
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

    /**
     * Check for null before doing arithmetic with the result.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    /**
     * A null result means the response had no "rate".
     */
    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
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

    public String getStrike() {
        return strike;
    }

    public void setStrike(String strike) {
        this.strike = strike;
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
