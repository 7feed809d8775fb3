/*
 * Holds one option contract's quote as read from JSON by Gson, with each exposed field bound to a
 * short JSON key through @SerializedName, plus four display fields that have no key of their own.
 * Accessors are named after the JSON keys (getSId, getC, getPC, getOI) rather than after the
 * fields. Gson reads and writes the fields directly, so renaming a field or accessor leaves the
 * mapping unchanged, while editing a @SerializedName value changes which key fills that field.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetOptions {

    private String key = "";

    @Expose
    @SerializedName("Sym")
    private String symbol;
    @Expose
    @SerializedName("Xch")
    private String xch;
    @Expose
    @SerializedName("SId")
    private String symbolId;
    @Expose
    @SerializedName("Seg")
    private String seg;
    /**
     * Primitive fields such as ltp, close, prevClose, vol and openInterest stay 0 when their key
     * is absent from the JSON, while absent String fields stay null.
     */
    @Expose
    @SerializedName("Ltp")
    private double ltp;
    @Expose
    @SerializedName("C")
    private double close;
    @Expose
    @SerializedName("PC")
    private double prevClose;
    /**
     * Vol is held as a long, so unlike the double fields it cannot take a fractional JSON value.
     */
    @Expose
    @SerializedName("Vol")
    private long vol;
    @Expose
    @SerializedName("exp")
    private String exp;
    @Expose
    @SerializedName("SN")
    private String shortName;
    @Expose
    @SerializedName("OPFlg")
    private String optionTypeFlag;
    @Expose
    @SerializedName("OP")
    private String optionType;
    @Expose
    @SerializedName("Stk")
    private String stock;
    @Expose
    @SerializedName("OI")
    private double openInterest;

    private String change = "";
    private String percChng = "";
    private int ltpColor = 0;

    public String getXch() {
        return xch;
    }

    public void setXch(String xch) {
        this.xch = xch;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getPercChng() {
        return percChng;
    }

    public void setPercChng(String percChng) {
        this.percChng = percChng;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getSId() {
        return symbolId;
    }

    public void setSId(String symbolId) {
        this.symbolId = symbolId;
    }

    /**
     * Every JSON-bound field also has a setter, so ltp, close and the other values can be replaced
     * on an existing object after it was deserialized.
     */
    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getC() {
        return close;
    }

    public void setC(double close) {
        this.close = close;
    }

    public double getPC() {
        return prevClose;
    }

    public void setPC(double prevClose) {
        this.prevClose = prevClose;
    }

    public long getVol() {
        return vol;
    }

    public void setVol(long vol) {
        this.vol = vol;
    }

    public String getSym() {
        return symbol;
    }

    public void setSym(String symbol) {
        this.symbol = symbol;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getSN() {
        return shortName;
    }

    public void setSN(String shortName) {
        this.shortName = shortName;
    }

    public String getOP() {
        return optionType;
    }

    public void setOP(String optionType) {
        this.optionType = optionType;
    }

    public String getStk() {
        return stock;
    }

    public void setStk(String stock) {
        this.stock = stock;
    }

    public double getOI() {
        return openInterest;
    }

    public void setOI(double openInterest) {
        this.openInterest = openInterest;
    }

    public String getOPFlg() {
        return optionTypeFlag;
    }

    public void setOPFlg(String optionTypeFlag) {
        this.optionTypeFlag = optionTypeFlag;
    }
}
