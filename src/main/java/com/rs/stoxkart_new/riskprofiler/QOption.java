/*
 * Holds one option that Gson fills from the JSON keys optId, optText and optScore; it has getters
 * only, so the values are set only through deserialisation.
 */
package com.rs.stoxkart_new.riskprofiler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QOption {
    @SerializedName("optId")
    @Expose
    private String optId;
    @SerializedName("optText")
    @Expose
    private String optText;
    @SerializedName("optScore")
    @Expose
    private int optScore;

    public String  getOptId() {
        return optId;
    }

    public String  getOptText() {
        return optText;
    }



    public int getOptScore() {
        return optScore;
    }

}
