/*
 * Read-only Gson model of six doubles with no setters. Gson fills each field from the JSON key in
 * its SerializedName, and Expose keeps the field in when Gson is set to take only exposed fields.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the option greeks nested in an option analytics row (GetSetIndicesAnalytics).
 */
public class OGeeks {

    /**
     * A key missing from the JSON leaves its field at 0.0, which looks the same as a real zero.
     */
    @SerializedName("Delta")
    @Expose
    private double delta;
    @SerializedName("Theta")
    @Expose
    private double theta;
    @SerializedName("Gamma")
    @Expose
    private double gamma;
    @SerializedName("Vega")
    @Expose
    private double vega;
    @SerializedName("Rho")
    @Expose
    private double rho;
    @SerializedName("TheoreticalPrc")
    @Expose
    private double theoreticalPrc;

    public double getDelta() {
        return delta;
    }

    public double getTheta() {
        return theta;
    }

    public double getGamma() {
        return gamma;
    }

    public double getVega() {
        return vega;
    }

    public double getRho() {
        return rho;
    }

    public double getTheoreticalPrc() {
        return theoreticalPrc;
    }
}
