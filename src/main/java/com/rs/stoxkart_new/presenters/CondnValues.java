package com.rs.stoxkart_new.presenters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the condition values sent as JSON text inside a strategy alert; C is the
 * condition price that the order screen is opened with.
 */
public class CondnValues {

    /**
     * Defaults to 0 when the JSON text has no C key.
     */
    @SerializedName("C")
    @Expose
    private double c;

    public double getC() {
        return c;
    }
}
