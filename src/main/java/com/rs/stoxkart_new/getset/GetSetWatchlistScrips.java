/*
 * Combines a scrip's contract details, which Gson binds from JSON keys into public String fields,
 * with quote values held in private fields and changed through setters. The contract fields are
 * public and also have getters, but symbol is the only one with a setter. The quote fields other
 * than key start as empty strings, zeros or an empty array, so reading them before any setter runs
 * never yields null.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetWatchlistScrips {

    /**
     * Not annotated; starts at 0 and changes in this class only through setCount.
     */
    private int count=0;

    /**
     * Every contract field is a String, so numeric values such as a strike price or lot keep their
     * JSON text. Gson accepts a JSON number or boolean for a String field and stores its text, and
     * a missing key leaves null. Being public, these fields can also be assigned directly,
     * bypassing the getters.
     */
    @SerializedName("decLoc")
    @Expose
    public String decLoc;
    @SerializedName("instruName")
    @Expose
    public String  instruName;
    @SerializedName("expiryDate")
    @Expose
    public String  expiryDate;
    @SerializedName("strikePrice")
    @Expose
    public String   strikePrice;
    @SerializedName("instruId")
    @Expose
    public String   instruId;
    @SerializedName("optionType")
    @Expose
    public String   optionType;
    @SerializedName("series")
    @Expose
    public String   series;
    @SerializedName("marketLot")
    @Expose
    public String   marketLot;
    @SerializedName("mktSegId")
    @Expose
    public String   mktSegId;
    @SerializedName("priceTick")
    @Expose
    public String   priceTick;
    @SerializedName("symbol")
    @Expose
    public String   symbol;
    @SerializedName("secDec")
    @Expose
    public String   secDec;
    @SerializedName("cumOI")
    @Expose
    public String   cumOI;
    @SerializedName("scripToken")
    @Expose
    public String   scripToken;
    @SerializedName("assetToken")
    @Expose
    public String   assetToken;
    @SerializedName("sposFlag")
    @Expose
    public String   sposFlag;
    @SerializedName("isinNo")
    @Expose
    public String   isinNo;
    @SerializedName("globalScrip")
    @Expose
    public String   globalScrip;
    @SerializedName("priceNum")
    @Expose
    public String   priceNum;
    @SerializedName("genNum")
    @Expose
    public String   genNum;
    @SerializedName("priceDen")
    @Expose
    public String   priceDen;
    @SerializedName("genDen")
    @Expose
    public String   genDen;
    @SerializedName("ctrlType")
    @Expose
    public String   ctrlType;
    @SerializedName("spread")
    @Expose
    public String   spread;
    @SerializedName("fiiLimit")
    @Expose
    public String   fiiLimit;
    @SerializedName("nriLimit")
    @Expose
    public String   nriLimit;
    @SerializedName("fiiFlag")
    @Expose
    public String   fiiFlag;
    @SerializedName("pos")
    @Expose
    public String   pos;
    @SerializedName("marginFlag")
    @Expose
    public String   marginFlag;

    /**
     * Unlike the other quote fields, key has no initial value, so getKey returns null until setKey
     * runs.
     */
    private String key;

    /**
     * Starts as an empty array, so callers can read its length without a null check.
     */
    private float[] dataPoints = new float[0];

    /**
     * ltp, percChng, volume and change are numeric. atp, high, low, open, close and the qtyB,
     * qtyS, prcB and prcS fields are stored as text and start as empty strings.
     */
    private double ltp=0.0;

    private String atp="";

    private double percChng=0.0;

    /**
     * A long, unlike the int volumes in the other row types, so counts above 2147483647 fit.
     */
    private long volume=0;

    private double change=0.0;

    private String high="";
    private String low="";
    private String open="";
    private String close="";
    private String qtyB="";
    private String qtyS="";
    private String prcB="";
    private String prcS="";

    /**
     * Both colour ints start at 0; this class only stores whatever the setters pass in.
     */
    private int ltpColor=0;
    private int ltpBgColor=0;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAtp() {
        return atp;
    }

    public void setAtp(String atp) {
        this.atp = atp;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public int getLtpBgColor() {
        return ltpBgColor;
    }

    public void setLtpBgColor(int ltpBgColor) {
        this.ltpBgColor = ltpBgColor;
    }

    public String getQtyB() {
        return qtyB;
    }

    public void setQtyB(String qtyB) {
        this.qtyB = qtyB;
    }

    public String getQtyS() {
        return qtyS;
    }

    public void setQtyS(String qtyS) {
        this.qtyS = qtyS;
    }

    public String getPrcB() {
        return prcB;
    }

    public void setPrcB(String prcB) {
        this.prcB = prcB;
    }

    public String getPrcS() {
        return prcS;
    }

    public void setPrcS(String prcS) {
        this.prcS = prcS;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller writing into it changes this
     * scrip's points.
     */
    public float[] getDataPoints() {
        return dataPoints;
    }

    /**
     * Keeps the caller's array as given. Passing null replaces the empty default, after which
     * getDataPoints returns null.
     */
    public void setDataPoints(float[] dataPoints) {
        this.dataPoints = dataPoints;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getPercChng() {
        return percChng;
    }

    public void setPercChng(double percChng) {
        this.percChng = percChng;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * The only contract field with a setter; the others change only through deserialisation or
     * direct assignment to the public field.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSeries() {
        return series;
    }

    public String getMktSegId() {
        return mktSegId;
    }

    public String getInstruName() {
        return instruName;
    }

    public String getInstruId() {
        return instruId;
    }

    public String getScripToken() {
        return scripToken;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getMarketLot() {
        return marketLot;
    }

    public String getPriceTick() {
        return priceTick;
    }

    public String getSecDec() {
        return secDec;
    }

    public String getDecLoc() {
        return decLoc;
    }

    public String getCumOI() {
        return cumOI;
    }

    public String getAssetToken() {
        return assetToken;
    }

    public String getIsinNo() {
        return isinNo;
    }

    public String getSposFlag() {
        return sposFlag;
    }

    public String getGlobalScrip() {
        return globalScrip;
    }

    public String getSpread() {
        return spread;
    }

    public String getFiiLimit() {
        return fiiLimit;
    }

    public String getNriLimit() {
        return nriLimit;
    }

    public String getFiiFlag() {
        return fiiFlag;
    }

    public String getPriceNum() {
        return priceNum;
    }

    public String getPriceDen() {
        return priceDen;
    }

    public String getGenNum() {
        return genNum;
    }

    public String getGenDen() {
        return genDen;
    }

    public String getMarginFlag() {
        return marginFlag;
    }

    public String getPos() {
        return pos;
    }

    public String getCtrlType() {
        return ctrlType;
    }


}
