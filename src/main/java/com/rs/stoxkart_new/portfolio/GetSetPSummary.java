/*
 * Holds portfolio-wide summary figures that Gson reads from JSON keys such as DayGainPerc and
 * MktValue. Every field is a boxed Double, so a key that is absent or given as null leaves the
 * field null instead of 0.
 */
package com.rs.stoxkart_new.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPSummary {
    /**
     * A caller that unboxes any of these getters into a double gets a NullPointerException when
     * the value is null, so it has to check before doing arithmetic.
     */
    @Expose
    @SerializedName("DayGainPerc")
    private Double dayGainPerc;
    @Expose
    @SerializedName("Gain")
    private Double gain;
    @Expose
    @SerializedName("HoldVal")
    private Double holdVal;
    @Expose
    @SerializedName("MktValue")
    private Double mktValue;
    @Expose
    @SerializedName("OverallGain")
    private Double overallGain;
    @Expose
    @SerializedName("OverallPerc")
    private Double overallPerc;
    @Expose
    @SerializedName("PrvValue")
    private Double prvValue;


    public Double getDayGainPerc() {
        return dayGainPerc;
    }

    /**
     * Setters accept null, which clears the figure in the same way a missing JSON key does.
     */
    public void setDayGainPerc(Double dayGainPerc) {
        this.dayGainPerc = dayGainPerc;
    }

    public Double getGain() {
        return gain;
    }

    public void setGain(Double gain) {
        this.gain = gain;
    }

    public Double getHoldVal() {
        return holdVal;
    }

    public void setHoldVal(Double holdVal) {
        this.holdVal = holdVal;
    }

    public Double getMktValue() {
        return mktValue;
    }

    public void setMktValue(Double mktValue) {
        this.mktValue = mktValue;
    }

    public Double getOverallGain() {
        return overallGain;
    }

    public void setOverallGain(Double overallGain) {
        this.overallGain = overallGain;
    }

    public Double getOverallPerc() {
        return overallPerc;
    }

    public void setOverallPerc(Double overallPerc) {
        this.overallPerc = overallPerc;
    }

    public Double getPrvValue() {
        return prvValue;
    }

    public void setPrvValue(Double prvValue) {
        this.prvValue = prvValue;
    }
}
