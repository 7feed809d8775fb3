/*
 * Models one touchline update that Gson decodes from JSON. It holds a BHeader object, two security
 * ids, the day's price figures, touch buy and sell prices and quantities, traded and total
 * quantities, two time strings, a market type, a post-closing flag and a list of Submbp depth
 * rows. Every mapped field has a getter and a setter, so an instance can also be built or changed
 * in code. Fields left out of the JSON stay at 0, 0.0 or null.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TouchLineMbp {

    /**
     * Null when the JSON omits bHeader, so callers reading header data must check for that first.
     */
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;
    /**
     * iSecurityID and iExchSecurityId come from separate keys and are stored independently;
     * neither is derived from the other here.
     */
    @SerializedName("iSecurityID")
    @Expose
    private int iSecurityID;
    /**
     * Prices are doubles, so a JSON value such as 101.25 is kept with its decimals, and a missing
     * price reads as 0.0.
     */
    @SerializedName("fLastTradedPrice")
    @Expose
    private double fLastTradedPrice;
    @SerializedName("fNetPriceChange")
    @Expose
    private double fNetPriceChange;
    @SerializedName("fAverageTradePrice")
    @Expose
    private double fAverageTradePrice;
    @SerializedName("fClosePrice")
    @Expose
    private double fClosePrice;
    @SerializedName("fOpenPrice")
    @Expose
    private double fOpenPrice;
    @SerializedName("fHighPrice")
    @Expose
    private double fHighPrice;
    @SerializedName("fLowPrice")
    @Expose
    private double fLowPrice;
    @SerializedName("fTouchBuyPrice")
    @Expose
    private double fTouchBuyPrice;
    @SerializedName("fTouchSellPrice")
    @Expose
    private double fTouchSellPrice;
    /**
     * The quantity and volume fields are int, so Gson rejects the whole update if any of these
     * keys holds a value above 2147483647 or a non-whole number such as 10.5.
     */
    @SerializedName("iTouchBuyQty")
    @Expose
    private int iTouchBuyQty;
    @SerializedName("iTouchSellQty")
    @Expose
    private int iTouchSellQty;
    @SerializedName("iVolTradedToday")
    @Expose
    private int iVolTradedToday;
    @SerializedName("iLastTradeQty")
    @Expose
    private int iLastTradeQty;
    @SerializedName("iTotalBuyQty")
    @Expose
    private int iTotalBuyQty;
    @SerializedName("iTotalSellQty")
    @Expose
    private int iTotalSellQty;
    /**
     * Both times are kept as the raw JSON strings; nothing here parses, orders or compares them.
     */
    @SerializedName("sLastTradeTime")
    @Expose
    private String sLastTradeTime;
    @SerializedName("sLastUpdateTime")
    @Expose
    private String sLastUpdateTime;
    /**
     * Explicitly null, so when the update has no submbp key, getSubmbp returns null rather than an
     * empty list. A JSON empty array gives an empty list instead.
     */
    @SerializedName("submbp")
    @Expose
    private List<Submbp> submbp = null;
    /**
     * Kept as the raw string; this class gives no meaning to any market type value.
     */
    @SerializedName("sMarketType")
    @Expose
    private String sMarketType;

    @SerializedName("iExchSecurityId")
    @Expose
    private int iExchSecurityId;

    /**
     * The JSON key starts with an underscore and the field name does not, so the mapping depends
     * on this annotation alone. The value arrives as its raw text.
     */
    @SerializedName("_cIsPostClosing")
    @Expose
    private String cIsPostClosing;

    public BHeader getBHeader() {
        return bHeader;
    }

    public void setBHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    public int getISecurityID() {
        return iSecurityID;
    }

    public void setISecurityID(int iSecurityID) {
        this.iSecurityID = iSecurityID;
    }

    public double getFLastTradedPrice() {
        return fLastTradedPrice;
    }

    public void setFLastTradedPrice(double fLastTradedPrice) {
        this.fLastTradedPrice = fLastTradedPrice;
    }

    public double getFNetPriceChange() {
        return fNetPriceChange;
    }

    public void setFNetPriceChange(double fNetPriceChange) {
        this.fNetPriceChange = fNetPriceChange;
    }

    public double getFAverageTradePrice() {
        return fAverageTradePrice;
    }

    public void setFAverageTradePrice(double fAverageTradePrice) {
        this.fAverageTradePrice = fAverageTradePrice;
    }

    public double getFClosePrice() {
        return fClosePrice;
    }

    public void setFClosePrice(double fClosePrice) {
        this.fClosePrice = fClosePrice;
    }

    public double getFOpenPrice() {
        return fOpenPrice;
    }

    public void setFOpenPrice(double fOpenPrice) {
        this.fOpenPrice = fOpenPrice;
    }

    public double getFHighPrice() {
        return fHighPrice;
    }

    public void setFHighPrice(double fHighPrice) {
        this.fHighPrice = fHighPrice;
    }

    public double getFLowPrice() {
        return fLowPrice;
    }

    public void setFLowPrice(double fLowPrice) {
        this.fLowPrice = fLowPrice;
    }

    public double getFTouchBuyPrice() {
        return fTouchBuyPrice;
    }

    public void setFTouchBuyPrice(double fTouchBuyPrice) {
        this.fTouchBuyPrice = fTouchBuyPrice;
    }

    public double getFTouchSellPrice() {
        return fTouchSellPrice;
    }

    public void setFTouchSellPrice(double fTouchSellPrice) {
        this.fTouchSellPrice = fTouchSellPrice;
    }

    public int getITouchBuyQty() {
        return iTouchBuyQty;
    }

    public void setITouchBuyQty(int iTouchBuyQty) {
        this.iTouchBuyQty = iTouchBuyQty;
    }

    public int getITouchSellQty() {
        return iTouchSellQty;
    }

    public void setITouchSellQty(int iTouchSellQty) {
        this.iTouchSellQty = iTouchSellQty;
    }

    public int getIVolTradedToday() {
        return iVolTradedToday;
    }

    public void setIVolTradedToday(int iVolTradedToday) {
        this.iVolTradedToday = iVolTradedToday;
    }

    public int getILastTradeQty() {
        return iLastTradeQty;
    }

    public void setILastTradeQty(int iLastTradeQty) {
        this.iLastTradeQty = iLastTradeQty;
    }

    public int getITotalBuyQty() {
        return iTotalBuyQty;
    }

    public void setITotalBuyQty(int iTotalBuyQty) {
        this.iTotalBuyQty = iTotalBuyQty;
    }

    public int getITotalSellQty() {
        return iTotalSellQty;
    }

    public void setITotalSellQty(int iTotalSellQty) {
        this.iTotalSellQty = iTotalSellQty;
    }

    public String getSLastTradeTime() {
        return sLastTradeTime;
    }

    public void setSLastTradeTime(String sLastTradeTime) {
        this.sLastTradeTime = sLastTradeTime;
    }

    public String getSLastUpdateTime() {
        return sLastUpdateTime;
    }

    public void setSLastUpdateTime(String sLastUpdateTime) {
        this.sLastUpdateTime = sLastUpdateTime;
    }

    /**
     * Returns the stored list itself, possibly null. Changes made through it alter this update's
     * rows.
     */
    public List<Submbp> getSubmbp() {
        return submbp;
    }

    /**
     * Stores the caller's list as given, so later changes to that list show through getSubmbp.
     */
    public void setSubmbp(List<Submbp> submbp) {
        this.submbp = submbp;
    }

    public String getSMarketType() {
        return sMarketType;
    }

    public void setSMarketType(String sMarketType) {
        this.sMarketType = sMarketType;
    }

    public int getIExchSecurityId() {
        return iExchSecurityId;
    }

    public void setIExchSecurityId(int iExchSecurityId) {
        this.iExchSecurityId = iExchSecurityId;
    }

    public String getCIsPostClosing() {
        return cIsPostClosing;
    }

    public void setCIsPostClosing(String cIsPostClosing) {
        this.cIsPostClosing = cIsPostClosing;
    }
}
