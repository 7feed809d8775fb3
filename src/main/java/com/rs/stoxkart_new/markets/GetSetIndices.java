/*
 * Holds one index snapshot that Gson fills from the JSON keys named in each @SerializedName, plus
 * two color ints that the app sets itself. Unlike GetSetIndex, the values are primitive double and
 * int, so a key missing from the JSON leaves 0 instead of null, and no null check is needed before
 * arithmetic. The nested BHeader is created on the first call to getBHeader, while getbHeader
 * returns the raw field, so the order of those calls decides whether null can be seen.
 */
package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rs.stoxkart_new.getset.BHeader;

public class GetSetIndices {

    @SerializedName("fChange")
    @Expose
    private double fChange;
    @SerializedName("fClosingIndex")
    @Expose
    private double fClosingIndex;
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;
    @SerializedName("fHighIndexValue")
    @Expose
    private double fHighIndexValue;
    @SerializedName("cNetChangeIndicator")
    @Expose
    private String cNetChangeIndicator;
    @SerializedName("fIndexValue")
    @Expose
    private double fIndexValue;
    @SerializedName("fLowIndexValue")
    @Expose
    private double fLowIndexValue;
    @SerializedName("fOpeningIndex")
    @Expose
    private double fOpeningIndex;
    @SerializedName("fPercentChange")
    @Expose
    private double fPercentChange;
    @SerializedName("sIndexName")
    @Expose
    private String sIndexName;
    /**
     * Primitive int, so an absent id reads as 0 and cannot be told apart from a real id of 0.
     */
    @SerializedName("iIdxId")
    @Expose
    private int iIdxId;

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

    private int ltpColor = 0;
    private int ltpBgColor = 0;

    /**
     * @return The bHeader
     */
    public BHeader getBHeader() {
        // Replaces a null header with a new BHeader and stores it, so later calls, and getbHeader,
        // return that same instance. After setbHeader(null), the next call creates a fresh one.
        if (bHeader == null) {
            bHeader = new BHeader();
        }
        return bHeader;
    }

    /**
     * @return The bHeader
     */
    public BHeader getbHeader() {
        // Returns the field as is, which is null until getBHeader or setbHeader has put a header
        // there.
        return bHeader;
    }

    /**
     * @param bHeader The bHeader
     */
    public void setbHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    /**
     * @return The cNetChangeIndicator
     */
    public String getcNetChangeIndicator() {
        return cNetChangeIndicator;
    }

    /**
     * @param cNetChangeIndicator The cNetChangeIndicator
     */
    public void setcNetChangeIndicator(String cNetChangeIndicator) {
        this.cNetChangeIndicator = cNetChangeIndicator;
    }

    /**
     * @return The fClosingIndex
     */
    public double getfClosingIndex() {
        return fClosingIndex;
    }

    /**
     * @param fClosingIndex The fClosingIndex
     */
    public void setfClosingIndex(double fClosingIndex) {
        this.fClosingIndex = fClosingIndex;
    }

    /**
     * @return The fHighIndexValue
     */
    public double getfHighIndexValue() {
        return fHighIndexValue;
    }

    /**
     * @param fHighIndexValue The fHighIndexValue
     */
    public void setfHighIndexValue(double fHighIndexValue) {
        this.fHighIndexValue = fHighIndexValue;
    }

    /**
     * @return The fIndexValue
     */
    public double getfIndexValue() {
        return fIndexValue;
    }

    /**
     * @param fIndexValue The fIndexValue
     */
    public void setfIndexValue(double fIndexValue) {
        this.fIndexValue = fIndexValue;
    }

    /**
     * @return The fLowIndexValue
     */
    public double getfLowIndexValue() {
        return fLowIndexValue;
    }

    /**
     * @param fLowIndexValue The fLowIndexValue
     */
    public void setfLowIndexValue(double fLowIndexValue) {
        this.fLowIndexValue = fLowIndexValue;
    }

    /**
     * @return The fOpeningIndex
     */
    public double getfOpeningIndex() {
        return fOpeningIndex;
    }

    /**
     * @param fOpeningIndex The fOpeningIndex
     */
    public void setfOpeningIndex(double fOpeningIndex) {
        this.fOpeningIndex = fOpeningIndex;
    }

    /**
     * @return The fPercentChange
     */
    public double getfPercentChange() {
        // Stored as received, and nothing here derives it from fChange and fClosingIndex.
        return fPercentChange;
    }

    /**
     * @param fPercentChange The fPercentChange
     */
    public void setfPercentChange(double fPercentChange) {
        this.fPercentChange = fPercentChange;
    }

    /**
     * @return The sIndexName
     */
    public String getsIndexName() {
        return sIndexName;
    }

    /**
     * @param sIndexName The sIndexName
     */
    public void setsIndexName(String sIndexName) {
        this.sIndexName = sIndexName;
    }

    /**
     * @return The fChange
     */
    public double getfChange() {
        return fChange;
    }

    /**
     * @param fChange The fChange
     */
    public void setfChange(double fChange) {
        this.fChange = fChange;
    }

    /**
     * @return The iIdxId
     */
    public int getiIdxId() {
        return iIdxId;
    }

    /**
     * @param iIdxId The iIdxId
     */
    public void setiIdxId(int iIdxId) {
        this.iIdxId = iIdxId;
    }

}
