/*
 * Holds one trade-book row that Gson fills from JSON whose keys are named in the @SerializedName
 * annotations, such as "Exch", "TradeNo" and "Qty". Every server field is a public String, numeric
 * ones included, so callers read them either directly or through the getters and parse them before
 * doing arithmetic. Four more fields (ltp, volume, mKTRate, resultColor) carry no Gson annotations
 * and are changed only through their setters. When Gson is built to require @Expose, those four
 * keep their initial values until a setter runs.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON-backed fields have getters but no setters, so after parsing they change only through
 * direct public field access.
 */
public class GetSetTradeBook {

    @SerializedName("Exch")
    @Expose
    public String exch;
    @SerializedName("TradeNo")
    @Expose
    public String tradeNo;
    @SerializedName("Inst")
    @Expose
    public String inst;
    @SerializedName("Sym")
    @Expose
    public String sym;
    @SerializedName("Series")
    @Expose
    public String series;
    @SerializedName("ExpDate")
    @Expose
    public String expDate;
    @SerializedName("StrPrc")
    @Expose
    public String strPrc;
    @SerializedName("OptType")
    @Expose
    public String optType;
    @SerializedName("Time")
    @Expose
    public String time;
    @SerializedName("ExOrderNo")
    @Expose
    public String exOrderNo;
    @SerializedName("GatewayOrdNo")
    @Expose
    public String gatewayOrdNo;
    @SerializedName("BuySell")
    @Expose
    public String buySell;
    /**
     * Quantity, price and trade value arrive as text, and a key missing from the response leaves
     * the field null rather than zero.
     */
    @SerializedName("Qty")
    @Expose
    public String qty;
    @SerializedName("Prc")
    @Expose
    public String prc;
    @SerializedName("InitiatedFrm")
    @Expose
    public String initiatedFrm;
    @SerializedName("ModifiedFrm")
    @Expose
    public String modifiedFrm;
    @SerializedName("Misc")
    @Expose
    public String misc;
    /**
     * The "SORID" key maps to the field sORID, and its getter is getsORID, spelled exactly as
     * written.
     */
    @SerializedName("SORID")
    @Expose
    public String sORID;
    @SerializedName("ClientOrdNo")
    @Expose
    public String clientOrdNo;
    @SerializedName("OdrFrom")
    @Expose
    public String odrFrom;
    @SerializedName("ScripCode")
    @Expose
    public String scripCode;
    @SerializedName("TradeValue")
    @Expose
    public String tradeValue;
    @SerializedName("SpreadSym")
    @Expose
    public String spreadSym;
    @SerializedName("MappingId")
    @Expose
    public String mappingId;
    @SerializedName("OrderType")
    @Expose
    public String orderType;
    @SerializedName("Spread")
    @Expose
    public String spread;
    @SerializedName("SpreadPrc")
    @Expose
    public String spreadPrc;
    @SerializedName("ProdType")
    @Expose
    public String prodType;

    /**
     * Starts at 0.0, so a row whose price has not been set yet reports zero rather than an empty
     * value.
     */
    private double ltp = 0.0;
    private long volume = 0;
    /**
     * Has no initializer, so Java's default of 0.0 applies until setmKTRate is called.
     */
    private double mKTRate;

    /**
     * Starts at 0, and what the number stands for is decided by whatever calls setResultColor.
     */
    private int resultColor=0;

    public String getExch() {
        return exch;
    }

    public String getTradeNo() {
        return tradeNo;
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

    public String getTime() {
        return time;
    }

    public String getExOrderNo() {
        return exOrderNo;
    }

    public String getGatewayOrdNo() {
        return gatewayOrdNo;
    }

    public String getBuySell() {
        return buySell;
    }

    public String getQty() {
        return qty;
    }

    public String getPrc() {
        return prc;
    }

    public String getInitiatedFrm() {
        return initiatedFrm;
    }

    public String getModifiedFrm() {
        return modifiedFrm;
    }

    public String getMisc() {
        return misc;
    }

    /**
     * The getter name follows the field name sORID as it stands.
     */
    public String getsORID() {
        return sORID;
    }

    public String getClientOrdNo() {
        return clientOrdNo;
    }

    public String getOdrFrom() {
        return odrFrom;
    }

    public String getScripCode() {
        return scripCode;
    }

    public String getTradeValue() {
        return tradeValue;
    }

    public String getSpreadSym() {
        return spreadSym;
    }

    public String getMappingId() {
        return mappingId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSpread() {
        return spread;
    }

    public String getSpreadPrc() {
        return spreadPrc;
    }

    public String getProdType() {
        return prodType;
    }


    /**
     * Returns the value last passed to setLtp, or 0.0 if setLtp has never been called.
     */
    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getmKTRate() {
        return mKTRate;
    }

    public void setmKTRate(double mKTRate) {
        this.mKTRate = mKTRate;
    }

    public int getResultColor() {
        return resultColor;
    }

    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
    }
}
