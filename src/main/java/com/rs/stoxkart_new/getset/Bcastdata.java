/*
 * Gson model for one market-data snapshot of a security. It holds a BHeader, touch-line buy and
 * sell prices and quantities, traded volume and last trade, open, high, low, close and average
 * prices, total buy and sell quantities, time strings and a submbp list. Gson fills the private
 * fields from the keys named in @SerializedName, so those strings must match the feed exactly,
 * including case. Getters and setters are plain field access and play no part in parsing.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bcastdata {

    /**
     * Stays null when the JSON has no bHeader key, so callers reading getBHeader().getSeg() must
     * check for null first.
     */
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;

    /**
     * Integer fields stay at 0 when their key is absent, so a 0 here cannot be told apart from a
     * missing value.
     */
    @SerializedName("iSecurityID")
    @Expose
    private int iSecurityID;
    /**
     * Prices are doubles; a key that is missing and a key sent as 0 both give 0.0.
     */
    @SerializedName("fTouchBuyPrice")
    @Expose
    private double fTouchBuyPrice;
    @SerializedName("fTouchSellPrice")
    @Expose
    private double fTouchSellPrice;
    @SerializedName("iTouchBuyQty")
    @Expose
    private int iTouchBuyQty;
    @SerializedName("iTouchSellQty")
    @Expose
    private int iTouchSellQty;
    /**
     * As an int, traded volume holds at most 2,147,483,647; Gson throws on a larger or fractional
     * number, which fails the whole parse.
     */
    @SerializedName("iVolTradedToday")
    @Expose

    private int iVolTradedToday;
    @SerializedName("iLastTradeQty")
    @Expose

    private int iLastTradeQty;
    @SerializedName("fClosePrice")
    @Expose

    private double fClosePrice;
    @SerializedName("fLastTradedPrice")
    @Expose

    private double fLastTradedPrice;
    @SerializedName("fNetPriceChange")
    @Expose

    private double fNetPriceChange;
    @SerializedName("fAverageTradePrice")
    @Expose

    private double fAverageTradePrice;
    @SerializedName("iTotalBuyQty")
    @Expose

    private int iTotalBuyQty;
    @SerializedName("iTotalSellQty")
    @Expose

    private int iTotalSellQty;
    @SerializedName("fOpenPrice")
    @Expose

    private double fOpenPrice;
    @SerializedName("fHighPrice")
    @Expose

    private double fHighPrice;
    @SerializedName("fLowPrice")
    @Expose

    private double fLowPrice;
    /**
     * Times are kept as the raw strings the feed sends; nothing here parses them into dates.
     */
    @SerializedName("sLastTradeTime")
    @Expose

    private String sLastTradeTime;
    @SerializedName("sLastUpdateTime")
    @Expose

    private String sLastUpdateTime;
    /**
     * The JSON key starts with an underscore while the Java field does not, so only the annotation
     * links them.
     */
    @SerializedName("_cIsPostClosing")
    @Expose

    private String cIsPostClosing;
    /**
     * sMarketType and the time strings stay null when absent, unlike BHeader's strings, which
     * default to empty.
     */
    @SerializedName("sMarketType")
    @Expose
    private String sMarketType;
    @SerializedName("iExchSecurityId")
    @Expose
    private int iExchSecurityId;

    /**
     * Null by default, so a snapshot without a submbp key keeps null rather than an empty list.
     */
    @SerializedName("submbp")
    @Expose
    private List<Submbp> submbp = null;

    public BHeader getBHeader() {
        return bHeader;
    }

    public int getISecurityID() {
        return iSecurityID;
    }

    public double getFLastTradedPrice() {
        return fLastTradedPrice;
    }

    public double getFNetPriceChange() {
        return fNetPriceChange;
    }

    public double getFAverageTradePrice() {
        return fAverageTradePrice;
    }

    public double getFClosePrice() {
        return fClosePrice;
    }

    public double getFOpenPrice() {
        return fOpenPrice;
    }

    public double getFHighPrice() {
        return fHighPrice;
    }

    public double getFLowPrice() {
        return fLowPrice;
    }

    public double getFTouchBuyPrice() {
        return fTouchBuyPrice;
    }

    public double getFTouchSellPrice() {
        return fTouchSellPrice;
    }

    public int getITouchBuyQty() {
        return iTouchBuyQty;
    }

    public int getITouchSellQty() {
        return iTouchSellQty;
    }

    public int getIVolTradedToday() {
        return iVolTradedToday;
    }

    public int getILastTradeQty() {
        return iLastTradeQty;
    }

    public int getITotalBuyQty() {
        return iTotalBuyQty;
    }

    public int getITotalSellQty() {
        return iTotalSellQty;
    }

    public String getSLastTradeTime() {
        return sLastTradeTime;
    }

    public String getSLastUpdateTime() {
        return sLastUpdateTime;
    }

    public List<Submbp> getSubmbp() {
        return submbp;
    }

    public void setSubmbp(List<Submbp> submbp) {
        this.submbp = submbp;
    }

    public String getSMarketType() {
        return sMarketType;
    }

    public int getIExchSecurityId() {
        return iExchSecurityId;
    }

    public String getCIsPostClosing() {
        return cIsPostClosing;
    }

    /**
     * Setter names use a lower-case letter after set (setiSecurityID) while getters use upper case
     * (getISecurityID); both forms reach the same field.
     */
    public void setbHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    public void setiSecurityID(int iSecurityID) {
        this.iSecurityID = iSecurityID;
    }

    public void setfLastTradedPrice(double fLastTradedPrice) {
        this.fLastTradedPrice = fLastTradedPrice;
    }

    public void setfNetPriceChange(double fNetPriceChange) {
        this.fNetPriceChange = fNetPriceChange;
    }

    public void setfAverageTradePrice(double fAverageTradePrice) {
        this.fAverageTradePrice = fAverageTradePrice;
    }

    public void setfClosePrice(double fClosePrice) {
        this.fClosePrice = fClosePrice;
    }

    public void setfOpenPrice(double fOpenPrice) {
        this.fOpenPrice = fOpenPrice;
    }

    public void setfHighPrice(double fHighPrice) {
        this.fHighPrice = fHighPrice;
    }

    public void setfLowPrice(double fLowPrice) {
        this.fLowPrice = fLowPrice;
    }

    public void setfTouchBuyPrice(double fTouchBuyPrice) {
        this.fTouchBuyPrice = fTouchBuyPrice;
    }

    public void setfTouchSellPrice(double fTouchSellPrice) {
        this.fTouchSellPrice = fTouchSellPrice;
    }

    public void setiTouchBuyQty(int iTouchBuyQty) {
        this.iTouchBuyQty = iTouchBuyQty;
    }

    public void setiTouchSellQty(int iTouchSellQty) {
        this.iTouchSellQty = iTouchSellQty;
    }

    public void setiVolTradedToday(int iVolTradedToday) {
        this.iVolTradedToday = iVolTradedToday;
    }

    public void setiLastTradeQty(int iLastTradeQty) {
        this.iLastTradeQty = iLastTradeQty;
    }

    public void setiTotalBuyQty(int iTotalBuyQty) {
        this.iTotalBuyQty = iTotalBuyQty;
    }

    public void setiTotalSellQty(int iTotalSellQty) {
        this.iTotalSellQty = iTotalSellQty;
    }

    public void setsLastTradeTime(String sLastTradeTime) {
        this.sLastTradeTime = sLastTradeTime;
    }

    public void setsLastUpdateTime(String sLastUpdateTime) {
        this.sLastUpdateTime = sLastUpdateTime;
    }

    public void setsMarketType(String sMarketType) {
        this.sMarketType = sMarketType;
    }

    public void setiExchSecurityId(int iExchSecurityId) {
        this.iExchSecurityId = iExchSecurityId;
    }

    public void setcIsPostClosing(String cIsPostClosing) {
        this.cIsPostClosing = cIsPostClosing;
    }
}
