/*
 * Carries one row of a volume scan that Gson reads from JSON: traded volume, averages under keys
 * ending in 5, 22 and 5ET with their matching PerAbvAgvVol values, plus price, symbol, time and
 * flag fields. key and star have no annotations. They start as an empty string and false, and this
 * class changes them only through their setters. Every other field has a getter and a setter, so a
 * row can also be filled in code.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetUnusualPotentialVolume {

    /**
     * The volume and average fields are int, so Gson fails the whole parse if the JSON holds a
     * non-whole number such as 1.5, or one above 2147483647, under any of these keys. A value such
     * as 3.0 is accepted.
     */
    @SerializedName("AvgVol5")
    @Expose
    private int avgVol5;

    @SerializedName("Net_Price_Change")
    @Expose
    private double netPriceChange;

    @SerializedName("Avg_Trade_Price")
    @Expose
    private double avgTradePrice;

    @SerializedName("AvgVol22")
    @Expose
    private int avgVol22;

    @SerializedName("Volume_Traded")
    @Expose
    private int volumeTraded;

    @SerializedName("AvgVol5ET")
    @Expose
    private int avgVol5ET;

    @SerializedName("ScripId")
    @Expose
    private int scripId;

    @SerializedName("PerAbvAgvVol22")
    @Expose
    private double perAbvAgvVol22;

    @SerializedName("PerAbvAgvVol5")
    @Expose
    private double perAbvAgvVol5;

    /**
     * Unlike ltp, netPriceChange and avgTradePrice, which are double, this price is an int. A
     * value with decimals under HLPrice makes the parse fail, and a whole value such as 250.0 is
     * stored as 250.
     */
    @SerializedName("HLPrice")
    @Expose
    private int hLPrice;

    @SerializedName("Ltp")
    @Expose
    private double ltp;

    @SerializedName("Symbol")
    @Expose
    private String symbol;

    @SerializedName("PerAbvAgvVol5ET")
    @Expose
    private double perAbvAgvVol5ET;

    /**
     * Kept as the raw JSON string; nothing here parses it into a time or checks its format.
     */
    @SerializedName("Time")
    @Expose
    private String time;

    /**
     * Stored as given; this class gives no meaning to any flag value.
     */
    @SerializedName("Flag")
    @Expose
    private String flag;

    /**
     * Initialised so getKey returns an empty string, not null, until setKey runs. Only
     * setKey(null) can make it null.
     */
    private String key = "";

    private boolean star = false;

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getNetPriceChange() {
        return netPriceChange;
    }

    public void setNetPriceChange(double netPriceChange) {
        this.netPriceChange = netPriceChange;
    }

    public double getAvgTradePrice() {
        return avgTradePrice;
    }

    public void setAvgTradePrice(double avgTradePrice) {
        this.avgTradePrice = avgTradePrice;
    }

    public int getVolumeTraded() {
        return volumeTraded;
    }

    public void setVolumeTraded(int volumeTraded) {
        this.volumeTraded = volumeTraded;
    }

    public int getScripId() {
        return scripId;
    }

    public void setScripId(int scripId) {
        this.scripId = scripId;
    }

    public int getHLPrice() {
        return hLPrice;
    }

    public void setHLPrice(int hLPrice) {
        this.hLPrice = hLPrice;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getPerAbvAgvVol5() {
        return perAbvAgvVol5;
    }

    public void setPerAbvAgvVol5(double perAbvAgvVol5) {
        this.perAbvAgvVol5 = perAbvAgvVol5;
    }

    public int getAvgVol5() {
        return avgVol5;
    }

    public void setAvgVol5(int avgVol5) {
        this.avgVol5 = avgVol5;
    }

    public double getPerAbvAgvVol22() {
        return perAbvAgvVol22;
    }

    public void setPerAbvAgvVol22(double perAbvAgvVol22) {
        this.perAbvAgvVol22 = perAbvAgvVol22;
    }

    public int getAvgVol22() {
        return avgVol22;
    }

    public void setAvgVol22(int avgVol22) {
        this.avgVol22 = avgVol22;
    }

    public double getPerAbvAgvVol5ET() {
        return perAbvAgvVol5ET;
    }

    public void setPerAbvAgvVol5ET(double perAbvAgvVol5ET) {
        this.perAbvAgvVol5ET = perAbvAgvVol5ET;
    }

    public int getAvgVol5ET() {
        return avgVol5ET;
    }

    public void setAvgVol5ET(int avgVol5ET) {
        this.avgVol5ET = avgVol5ET;
    }



}
