/*
 * Holds one portfolio transaction row that Gson fills from the JSON keys TrDate, Type, Qty,
 * AvgRate and Value. It has no setters, so the values stay as parsed and the getters only read
 * them back.
 */
package com.rs.stoxkart_new.portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one portfolio transaction: date, type (buy or sell), quantity, average rate and
 * value.
 */
public class GetSetPortTran {

    /**
     * The date is kept as the string the server sends; nothing here parses it.
     */
    @SerializedName("TrDate")
    @Expose
    private String trDate;
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * A missing key leaves the number fields at 0.
     */
    @SerializedName("Qty")
    @Expose
    private long qty;
    @SerializedName("AvgRate")
    @Expose
    private double avgRate;
    @SerializedName("Value")
    @Expose
    private double value;

    public String getTrDate() {
        return trDate;
    }

    public String getType() {
        return type;
    }

    public long getQty() {
        return qty;
    }

    public double getAvgRate() {
        return avgRate;
    }

    public double getValue() {
        return value;
    }
}
