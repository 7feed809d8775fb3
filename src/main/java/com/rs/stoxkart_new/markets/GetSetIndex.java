/*
 * Holds one index snapshot that Gson fills from the JSON keys named in each @SerializedName,
 * including a nested BHeader object. The numbers use boxed Double and Integer, so a key missing
 * from the JSON leaves its field null and its getter returns null. Unboxing such a value into a
 * double or int throws NullPointerException. The getters and setters only read and write the
 * fields, and the class implements Serializable so an instance can pass through Java serialization
 * together with its nested header.
 */
package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rs.stoxkart_new.getset.BHeader;

import java.io.Serializable;

public class GetSetIndex implements Serializable {

    @SerializedName("fChange")
    @Expose
    private Double fChange;
    /**
     * The update time is kept as the text received and is never parsed here.
     */
    @SerializedName("fLastUpdatedTime")
    @Expose
    private String fLastUpdatedTime;
    @SerializedName("fClosingIndex")
    @Expose
    private Double fClosingIndex;
    /**
     * Java serialization writes this nested object too, which works only if the field is null or
     * its class implements Serializable.
     */
    @SerializedName("bHeader")
    @Expose
    private BHeader bHeader;
    @SerializedName("fHighIndexValue")
    @Expose
    private Double fHighIndexValue;
    /**
     * Stored as a String with no check on its value, so whatever text the JSON carries is kept.
     */
    @SerializedName("cNetChangeIndicator")
    @Expose
    private String cNetChangeIndicator;
    @SerializedName("fIndexValue")
    @Expose
    private Double fIndexValue;
    @SerializedName("fLowIndexValue")
    @Expose
    private Double fLowIndexValue;
    @SerializedName("fOpeningIndex")
    @Expose
    private Double fOpeningIndex;
    /**
     * Stored as received, and nothing here derives it from fChange and fClosingIndex, so the three
     * values can disagree if they are set separately.
     */
    @SerializedName("fPercentChange")
    @Expose
    private Double fPercentChange;
    @SerializedName("sIndexName")
    @Expose
    private String sIndexName;
    /**
     * Boxed Integer, so comparing two ids with == compares references outside the small cached
     * range; equals or intValue is needed to compare values.
     */
    @SerializedName("iIdxId")
    @Expose
    private Integer iIdxId;

    /**
     * @return The bHeader
     */
    public BHeader getBHeader() {
        // Unlike GetSetIndices.getBHeader, this returns null when no header was deserialized or
        // set, so callers have to check for null before use.
        return bHeader;
    }

    /**
     * @param bHeader The bHeader
     */
    public void setBHeader(BHeader bHeader) {
        this.bHeader = bHeader;
    }

    /**
     * @return The cNetChangeIndicator
     */
    public String getCNetChangeIndicator() {
        return cNetChangeIndicator;
    }

    /**
     * @param cNetChangeIndicator The cNetChangeIndicator
     */
    public void setCNetChangeIndicator(String cNetChangeIndicator) {
        this.cNetChangeIndicator = cNetChangeIndicator;
    }

    /**
     * @return The fClosingIndex
     */
    public Double getFClosingIndex() {
        return fClosingIndex;
    }

    /**
     * @param fClosingIndex The fClosingIndex
     */
    public void setFClosingIndex(Double fClosingIndex) {
        this.fClosingIndex = fClosingIndex;
    }

    /**
     * @return The fHighIndexValue
     */
    public Double getFHighIndexValue() {
        return fHighIndexValue;
    }

    /**
     * @param fHighIndexValue The fHighIndexValue
     */
    public void setFHighIndexValue(Double fHighIndexValue) {
        this.fHighIndexValue = fHighIndexValue;
    }

    /**
     * @return The fIndexValue
     */
    public Double getFIndexValue() {
        return fIndexValue;
    }

    /**
     * @param fIndexValue The fIndexValue
     */
    public void setFIndexValue(Double fIndexValue) {
        this.fIndexValue = fIndexValue;
    }

    /**
     * @return The fLowIndexValue
     */
    public Double getFLowIndexValue() {
        return fLowIndexValue;
    }

    /**
     * @param fLowIndexValue The fLowIndexValue
     */
    public void setFLowIndexValue(Double fLowIndexValue) {
        this.fLowIndexValue = fLowIndexValue;
    }

    /**
     * @return The fOpeningIndex
     */
    public Double getFOpeningIndex() {
        return fOpeningIndex;
    }

    /**
     * @param fOpeningIndex The fOpeningIndex
     */
    public void setFOpeningIndex(Double fOpeningIndex) {
        this.fOpeningIndex = fOpeningIndex;
    }

    /**
     * @return The fPercentChange
     */
    public Double getFPercentChange() {
        return fPercentChange;
    }

    /**
     * @param fPercentChange The fPercentChange
     */
    public void setFPercentChange(Double fPercentChange) {
        this.fPercentChange = fPercentChange;
    }

    /**
     * @return The sIndexName
     */
    public String getSIndexName() {
        return sIndexName;
    }

    /**
     * @param sIndexName The sIndexName
     */
    public void setSIndexName(String sIndexName) {
        this.sIndexName = sIndexName;
    }

    /**
     * @return The fChange
     */
    public Double getFChange() {
        return fChange;
    }

    /**
     * @param fChange The fChange
     */
    public void setFChange(Double fChange) {
        this.fChange = fChange;
    }

    /**
     * @return The iIdxId
     */
    public Integer getIIdxId() {
        return iIdxId;
    }

    /**
     * @param iIdxId The iIdxId
     */
    public void setIIdxId(Integer iIdxId) {
        // Accepts null, which getIIdxId then returns.
        this.iIdxId = iIdxId;
    }

    /**
     * @return The fLastUpdatedTime
     */
    public String getFLastUpdatedTime() {
        return fLastUpdatedTime;
    }

    /**
     * @param fLastUpdatedTime The fLastUpdatedTime
     */
    public void setFLastUpdatedTime(String fLastUpdatedTime) {
        this.fLastUpdatedTime = fLastUpdatedTime;
    }

}
