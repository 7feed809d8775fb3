/*
 * Holds one holding row of a profile report. Eight fields carry Gson @SerializedName keys and are
 * filled from JSON, while the rest hold quote and order values that callers set through setters.
 * Six of the JSON fields (industry, isin, mktRate, name, remarks, secu) have getters only, so no
 * code shown here sets them apart from deserialization, and they stay null until then. The
 * unmapped string fields start as empty strings and the numeric ones as zero, so reading them
 * before any setter returns those defaults rather than null.
 */
package com.rs.stoxkart_new.riskprofiler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetProfileReport {

    @Expose
    @SerializedName("Industry")
    private String industry;
    @Expose
    @SerializedName("Isin")
    private String isin;
    @Expose
    @SerializedName("MktRate")
    private String mktRate;
    /**
     * A primitive double, so a missing "MktValue" key leaves 0.0 rather than null; the
     * neighbouring "MktRate" is kept as a String.
     */
    @Expose
    @SerializedName("MktValue")
    private double mktValue;
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * Quantity arrives as a String and, unlike most JSON fields, can be replaced later through
     * setQty.
     */
    @Expose
    @SerializedName("Qty")
    private String qty;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("Secu")
    private String secu;


    /**
     * Gson can use this no-argument constructor, which lets the field initializers below run so
     * unmapped fields keep their empty-string and zero defaults.
     */
    public GetSetProfileReport() {

    }

    /**
     * Fields from here on have no Gson annotations and no JSON keys; callers fill them through the
     * setters.
     */
    private String tradeSym = "";
    private String symShort = "";
    private String symLong = "";
    private String inst = "";
    private String seg = "";
    private String exch = "";
    private String expDate = "";
    private String secID = "";
    private String series = "";
    private String underlying = "";

    private double ltp = 0.0;
    private double atp = 0.0;
    private double percChng = 0.0;
    /**
     * 0l is a long literal, matching volume's type.
     */
    private long volume = 0l;
    private double change = 0.0;
    private String high = "";
    private String low = "";
    private String open = "";
    private String close = "";
    private String qtyB = "";
    private String qtyS = "";
    private String prcB = "";
    private String prcS = "";
    /**
     * Color values default to 0; any color the caller wants must be set explicitly through the
     * setters.
     */
    private int ltpColor = 0;
    private int ltpBgColor = 0;
    /**
     * totVal is only stored: nothing here computes it from qty, ltp or mktValue, so it stays 0.0
     * until setTotVal is called.
     */
    private double totVal = 0.0;
    private String modQty = "";
    private String ordQty = "";

    public String getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(String ordQty) {
        this.ordQty = ordQty;
    }

    public String getUnderlying() {
        return underlying;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getTradeSym() {
        return tradeSym;
    }

    /**
     * The parameter names differ from the fields they write: symStr goes to tradeSym, and below
     * nickName goes to symShort and longName to symLong.
     */
    public void setTradeSym(String symStr) {
        this.tradeSym = symStr;
    }

    public String getSymShort() {
        return symShort;
    }

    public void setSymShort(String nickName) {
        this.symShort = nickName;
    }

    public String getSymLong() {
        return symLong;
    }

    public void setSymLong(String longName) {
        this.symLong = longName;
    }

    public String getInst() {
        return inst;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public double getAtp() {
        return atp;
    }

    public void setAtp(double atp) {
        this.atp = atp;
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

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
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

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    /**
     * Returns null when the response lacked "Industry", since this field has no initializer; the
     * same holds for the other getter-only JSON fields.
     */
    public String getIndustry() {
        return industry;
    }

    public String getIsin() {
        return isin;
    }

    public String getMktRate() {
        return mktRate;
    }

    public double getMktValue() {
        return mktValue;
    }

    /**
     * Takes a boxed Double but stores a primitive, so setMktValue(1250.5) stores 1250.5 while
     * setMktValue(null) throws NullPointerException during unboxing.
     */
    public void setMktValue(Double mktValue) {
        this.mktValue = mktValue;
    }

    public String getName() {
        return name;
    }

    public String getModQty() {
        return modQty;
    }

    public void setModQty(String modQty) {
        this.modQty = modQty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSecu() {
        return secu;
    }

    public double getTotVal() {
        return totVal;
    }

    public void setTotVal(double totVal) {
        this.totVal = totVal;
    }
}
