package com.rs.stoxkart_new.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one mutual fund scheme row: scheme name and percent return.
 */
public class GetSetMF {

    @SerializedName("SchmName")
    @Expose
    private String schmName;
    /**
     * A missing PerReturn reads as 0.0, the same as a scheme whose return is zero.
     */
    @SerializedName("PerReturn")
    @Expose
    private double perReturn;

    public String getSchmName() {
        return schmName;
    }

    public double getPerReturn() {
        return perReturn;
    }
}
