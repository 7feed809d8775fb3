package com.rs.stoxkart_new.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the saved risk profile returned after the answers are sent: score, profile name
 * and date, all as strings.
 */
public class GetSetSuccessAnswer {

    /**
     * Score and date arrive as strings; callers must parse them to use them as a number or a date.
     */
    @SerializedName("nScore")
    @Expose
    private String nScore;
    @SerializedName("sRiskProfile")
    @Expose
    private String sRiskProfile;
    @SerializedName("dtDateTime")
    @Expose
    private String dtDateTime;

    public String getNScore() {
        return nScore;
    }

    public String getSRiskProfile() {
        return sRiskProfile;
    }

    public String getDtDateTime() {
        return dtDateTime;
    }
}
