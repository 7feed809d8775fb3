/*
 * Holds a Gson-parsed JSON object with spot figures ("SpotP", "SpotV", "SOI", "SPerChng", "SChng",
 * "Mwpl") and a "Fut" array parsed into a list of Fut objects. Accessors pass values through
 * unchanged.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSetIndicesFut {

    @SerializedName("Mwpl")
    @Expose
    private int mwpl;
    @SerializedName("SpotP")
    @Expose
    private double spotP;
    @SerializedName("SpotV")
    @Expose
    private int spotV;
    @SerializedName("SOI")
    @Expose
    private int sOI;
    @SerializedName("SPerChng")
    @Expose
    private double sPerChng;
    @SerializedName("SChng")
    @Expose
    private double sChng;
    /**
     * Starts null and stays null when the JSON has no "Fut" array, so callers of getFut must check
     * for null before iterating; an empty array yields an empty list. setFut stores the caller's
     * list reference, so later changes to that list show through getFut.
     */
    @SerializedName("Fut")
    @Expose
    private List<Fut> fut = null;

    public List<Fut> getFut() {
        return fut;
    }

    public void setFut(List<Fut> fut) {
        this.fut = fut;
    }

    public double getSpotP() {
        return spotP;
    }

    public void setSpotP(double spotP) {
        this.spotP = spotP;
    }

    public int getMwpl() {
        return mwpl;
    }

    public void setMwpl(int mwpl) {
        this.mwpl = mwpl;
    }

    public int getSpotV() {
        return spotV;
    }

    public void setSpotV(int spotV) {
        this.spotV = spotV;
    }

    public int getSOI() {
        return sOI;
    }

    public void setSOI(int sOI) {
        this.sOI = sOI;
    }

    public double getSPerChng() {
        return sPerChng;
    }

    public void setSPerChng(double sPerChng) {
        this.sPerChng = sPerChng;
    }

    public double getSChng() {
        return sChng;
    }

    public void setSChng(double sChng) {
        this.sChng = sChng;
    }

}
