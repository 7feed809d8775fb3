/*
 * Carries one record of four text values that Gson fills from the JSON keys named in each
 * @SerializedName. Every getter returns the stored string as is, and every setter overwrites it
 * with no check or conversion.
 */
package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetCorp {

    @SerializedName("Purpose")
    @Expose
    private String purpose;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    /**
     * Both date values stay raw strings, so no format is checked or parsed here, and any ordering
     * by them compares text unless the caller parses them first.
     */
    @SerializedName("Exp_Date")
    @Expose
    private String expDate;
    @SerializedName("Recorded_Date")
    @Expose
    private String recordedDate;

    /**
     * @return The purpose
     */
    public String getPurpose() {
        return purpose;
    }

    /**
     * @param purpose The Purpose
     */
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * @return The symbol
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * @param symbol The Symbol
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * @return The expDate
     */
    public String getExpDate() {
        return expDate;
    }

    /**
     * @param expDate The Exp_Date
     */
    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    /**
     * @return The recordedDate
     */
    public String getRecordedDate() {
        return recordedDate;
    }

    /**
     * Accepts null or any text, and getRecordedDate hands back exactly what was set last.
     */
    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

}
