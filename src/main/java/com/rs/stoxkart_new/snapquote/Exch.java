package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the exchange object nested in a delivery row (GetSetGDDross); its exch is the
 * exchange name, such as NSE or BSE.
 */
public class Exch {

    @SerializedName("Exch")
    @Expose
    private String exch;

    public String getExch() {
        return exch;
    }
}
