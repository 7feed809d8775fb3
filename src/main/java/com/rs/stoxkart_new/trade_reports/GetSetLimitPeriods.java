/*
 * Gson model for one periodicity entry: deserialization fills both fields from the JSON keys
 * "PeriodicityName" and "nPeriodicity", and the accessors only read or overwrite them.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLimitPeriods {

    @Expose
    @SerializedName("PeriodicityName")
    private String periodicityName;

    /**
     * Held as a long, so a non-integral JSON number makes the Gson parse fail instead of rounding,
     * and a missing key leaves 0.
     */
    @Expose
    @SerializedName("nPeriodicity")
    private long nPeriodicity;

    public String getPeriodicityName() {
        return periodicityName;
    }

    public void setPeriodicityName(String periodicityName) {
        this.periodicityName = periodicityName;
    }

    public long getNPeriodicity() {
        return nPeriodicity;
    }

    public void setNPeriodicity(long nPeriodicity) {
        this.nPeriodicity = nPeriodicity;
    }
}
