/*
 * Holds one row of a long/short build scan, with Gson mapping capitalised JSON keys onto fields
 * for the near contract, its underlying and open interest; each field has a plain getter.
 * LongShortBuildP parses an array of these from the response body. ILBA_LongShortBuild reads the
 * symbol, exchange, near price, near volume and the two OI change figures for display. Keys absent
 * from the JSON leave Java defaults: null for the strings and zero for the numbers.
 */
package com.rs.stoxkart_new.derivative_scanners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLongShortBuild {

    @SerializedName("Exch")
    @Expose
    public String exch;
    @SerializedName("Symbol")
    @Expose
    public String symbol;
    /**
     * Near* fields describe the near contract and Und* fields the underlying, each as a price, an
     * absolute change and a percentage change.
     */
    @SerializedName("NearLTP")
    @Expose
    public double nearLTP;
    @SerializedName("NearChange")
    @Expose
    public double nearChange;
    @SerializedName("NearPChange")
    @Expose
    public double nearPChange;
    @SerializedName("UndLTP")
    @Expose
    public double undLTP;
    @SerializedName("UndChange")
    @Expose
    public double undChange;
    @SerializedName("UndPChange")
    @Expose
    public double undPChange;

    @SerializedName("CumulativeOI")
    @Expose
    public double cumulativeOI;
    @SerializedName("NearOI")
    @Expose
    public double nearOI;
    @SerializedName("OIChange")
    @Expose
    public double oIChange;
    @SerializedName("OIPChange")
    @Expose
    public double oIPChange;
    @SerializedName("PrevOI")
    @Expose
    public double prevOI;

    /**
     * Volumes and the security id are ints, so a fractional or out-of-range JSON value makes Gson
     * throw, which LongShortBuildP reports through errorParamLSB.
     */
    @SerializedName("NearVolume")
    @Expose
    public int nearVolume;
    @SerializedName("NearSecID")
    @Expose
    public int nearSecID;
    @SerializedName("UndVolume")
    @Expose
    public int undVolume;


    public String getExch() {
        return exch;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getNearVolume() {
        return nearVolume;
    }

    public int getNearSecID() {
        return nearSecID;
    }

    public int getUndVolume() {
        return undVolume;
    }

    public double getNearLTP() {
        return nearLTP;
    }

    public double getNearChange() {
        return nearChange;
    }

    public double getNearPChange() {
        return nearPChange;
    }

    public double getUndLTP() {
        return undLTP;
    }

    public double getUndChange() {
        return undChange;
    }

    public double getUndPChange() {
        return undPChange;
    }

    public double getCumulativeOI() {
        return cumulativeOI;
    }

    public double getNearOI() {
        return nearOI;
    }

    public double getoIChange() {
        return oIChange;
    }

    public double getoIPChange() {
        return oIPChange;
    }

    public double getPrevOI() {
        return prevOI;
    }

}
