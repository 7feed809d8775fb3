/*
 * Holds a Gson-parsed JSON object with "SId", "SpotP" and "SpotV" values and a "CE" array mapped
 * to a list. Accessors pass values through unchanged.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSetIndicesPut {

    @SerializedName("SId")
    @Expose
    private int sId;
    @SerializedName("SpotP")
    @Expose
    private double spotP;
    @SerializedName("SpotV")
    @Expose
    private int spotV;
    /**
     * Stays null unless setCE is called or the JSON has a "CE" array, so callers must check before
     * iterating.
     */
    @SerializedName("CE")
    @Expose
    private List<CE> cE = null;

    public List<CE> getCE() {
        return cE;
    }

    public void setCE(List<CE> cE) {
        this.cE = cE;
    }

    public double getSpotP() {
        return spotP;
    }

    public void setSpotP(double spotP) {
        this.spotP = spotP;
    }

    public int getSpotV() {
        return spotV;
    }

    public void setSpotV(int spotV) {
        this.spotV = spotV;
    }

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

}
