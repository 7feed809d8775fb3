/*
 * Gson model for one limit row, read from the JSON keys "sDescription", "nTrading" and
 * "sIndicator"; each field has a plain getter and setter and nothing is computed.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLimits {

    @Expose
    @SerializedName("sDescription")
    private String sDescription;

    /**
     * Parsed as a double, so a missing key leaves 0.0 rather than null and callers cannot tell an
     * absent value from a real zero.
     */
    @Expose
    @SerializedName("nTrading")
    private double nTrading;

    @Expose
    @SerializedName("sIndicator")
    private String sIndicator;

    public String getSDescription() {
        return sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public double getNTrading() {
        return nTrading;
    }

    public void setNTrading(double nTrading) {
        this.nTrading = nTrading;
    }

    public String getSIndicator() {
        return sIndicator;
    }

    public void setSIndicator(String sIndicator) {
        this.sIndicator = sIndicator;
    }
}
