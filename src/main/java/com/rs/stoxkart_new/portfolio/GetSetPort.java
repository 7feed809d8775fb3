/*
 * Holds one portfolio row as nine int fields, each with a getter and setter, that Gson maps from
 * keys such as AveragePrice, MarketValue and SymbolShort. Because every field is an int, each JSON
 * value has to be a whole number that fits in 32 bits, and Gson fails on a fractional or
 * non-numeric value for any of them.
 */
package com.rs.stoxkart_new.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPort {
    /**
     * A key absent from the JSON leaves its field at 0, so a 0 cannot be told apart from a missing
     * value.
     */
    @Expose
    @SerializedName("AveragePrice")
    private int averagePrice;
    /**
     * Unlike its siblings this field name is capitalised, which is why setDays can assign it
     * without this: the parameter days differs in case.
     */
    @Expose
    @SerializedName("Days")
    private int Days;
    @Expose
    @SerializedName("DaysPl")
    private int daysPl;
    @Expose
    @SerializedName("HoldingValue")
    private int holdingValue;
    @Expose
    @SerializedName("MarketValue")
    private int marketValue;
    @Expose
    @SerializedName("Overall")
    private int overall;
    @Expose
    @SerializedName("OverallPL")
    private int overallPL;
    @Expose
    @SerializedName("SymbolLong")
    private int symbolLong;
    @Expose
    @SerializedName("SymbolShort")
    private int symbolShort;

    public int getSymbolShort() {
        return symbolShort;
    }

    public void setSymbolShort(int symbolShort) {
        this.symbolShort = symbolShort;
    }

    public int getSymbolLong() {
        return symbolLong;
    }

    public void setSymbolLong(int symbolLong) {
        this.symbolLong = symbolLong;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(int marketValue) {
        this.marketValue = marketValue;
    }

    public int getHoldingValue() {
        return holdingValue;
    }

    public void setHoldingValue(int holdingValue) {
        this.holdingValue = holdingValue;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public int getDaysPl() {
        return daysPl;
    }

    public void setDaysPl(int daysPl) {
        this.daysPl = daysPl;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getOverallPL() {
        return overallPL;
    }

    public void setOverallPL(int overallPL) {
        this.overallPL = overallPL;
    }
}
