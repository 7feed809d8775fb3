/*
 * Gson model for one open position that is also Serializable, so the whole object can go through
 * Java serialization. Deserialization fills the exposed String fields from the keys named in
 * @SerializedName. Among those only mTM and lTP have setters, so those two can be refreshed after
 * parsing while the rest keep the parsed text. Extra fields without Gson annotations (ltpColor,
 * realised, isin, multiplier, volume) start with defaults and have setters for values outside the
 * parsed keys.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so Java serialization can write the whole object; no
 * serialVersionUID is declared, so the computed default is used and changing the field set changes
 * it.
 */
public class GetSetPosition implements Serializable {
    @Expose
    @SerializedName("Exch")
    private String exch;
    @Expose
    @SerializedName("SquareOff")
    private String squareOff;
    @Expose
    @SerializedName("Inst")
    private String inst;
    @Expose
    @SerializedName("Sym")
    private String sym;
    @Expose
    @SerializedName("Series")
    private String series;
    @Expose
    @SerializedName("ExpDate")
    private String expDate;
    @Expose
    @SerializedName("StrPrc")
    private String strPrc;
    @Expose
    @SerializedName("OptType")
    private String optType;
    /**
     * MTM and LTP are text; setmTM and setlTP replace that text directly without parsing or
     * formatting it.
     */
    @Expose
    @SerializedName("MTM")
    private String mTM;
    @Expose
    @SerializedName("NetQty")
    private String netQty;
    @Expose
    @SerializedName("AvgNetPrc")
    private String avgNetPrc;
    @Expose
    @SerializedName("NetValue")
    private String netValue;
    @Expose
    @SerializedName("BuyQty")
    private String buyQty;
    @Expose
    @SerializedName("BuyValue")
    private String buyValue;
    @Expose
    @SerializedName("AvgBuyPrc")
    private String avgBuyPrc;
    @Expose
    @SerializedName("SellQty")
    private String sellQty;
    @Expose
    @SerializedName("SellValue")
    private String sellValue;
    @Expose
    @SerializedName("AvgSellPrc")
    private String avgSellPrc;
    @Expose
    @SerializedName("LTP")
    private String lTP;
    @Expose
    @SerializedName("ProdType")
    private String prodType;
    @Expose
    @SerializedName("Token")
    private String token;
    @Expose
    @SerializedName("SegmentId")
    private String segmentId;
    @Expose
    @SerializedName("RegularLot")
    private String regularLot;
    /**
     * PriceNum, PriceDen, GenNum, GenDen and DecLocator arrive as text and are only returned;
     * nothing here combines them with the price fields.
     */
    @Expose
    @SerializedName("PriceNum")
    private String priceNum;
    @Expose
    @SerializedName("PriceDen")
    private String priceDen;
    @Expose
    @SerializedName("GenNum")
    private String genNum;
    @Expose
    @SerializedName("GenDen")
    private String genDen;
    @Expose
    @SerializedName("DecLocator")
    private String decLocator;
    @Expose
    @SerializedName("PrcTick")
    private String prcTick;
    /**
     * ltpColor starts at 0 and realised at the text "0.00", so a position with nothing set reports
     * zero realised rather than null.
     */
    private int ltpColor = 0;
    private String realised = "0.00";

    /**
     * Empty string by default, not null.
     */
    private String isin = "";

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    /**
     * These accessors use fields declared further down; Java permits that, and the field
     * initializers still run before any method can be called.
     */
    public double getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Defaults to 1.0, so multiplying by it leaves a value unchanged until setMultiplier supplies
     * another factor, e.g. 250.5 × 1.0 stays 250.5.
     */
    private double multiplier = 1.0;
    private long volume = 0L;

    public String getRealised() {
        return realised;
    }

    public void setRealised(String realised) {
        this.realised = realised;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getExch() {
        return exch;
    }

    /**
     * Returns Object although the field is a String, so callers must cast or call toString to use
     * it as text.
     */
    public Object getSquareOff() {
        return squareOff;
    }

    public String getInst() {
        return inst;
    }

    public String getSym() {
        return sym;
    }

    public String getSeries() {
        return series;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getStrPrc() {
        return strPrc;
    }

    public String getOptType() {
        return optType;
    }

    public String getmTM() {
        return mTM;
    }

    public void setmTM(String mTM) {
        this.mTM = mTM;
    }

    public String getNetQty() {
        return netQty;
    }

    public String getAvgNetPrc() {
        return avgNetPrc;
    }

    public String getNetValue() {
        return netValue;
    }

    public String getBuyQty() {
        return buyQty;
    }

    public String getBuyValue() {
        return buyValue;
    }

    public String getAvgBuyPrc() {
        return avgBuyPrc;
    }

    public String getSellQty() {
        return sellQty;
    }

    public String getSellValue() {
        return sellValue;
    }

    public String getAvgSellPrc() {
        return avgSellPrc;
    }

    public String getlTP() {
        return lTP;
    }

    public void setlTP(String lTP) {
        this.lTP = lTP;
    }

    public String getProdType() {
        return prodType;
    }

    public String getToken() {
        return token;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String getRegularLot() {
        return regularLot;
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

    public String getDecLocator() {
        return decLocator;
    }

    public String getPrcTick() {
        return prcTick;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }
}
