package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one corporate news section; its name titles a news tab.
 */
public class GetSetSectionNGson {

    /**
     * Read from the upper-case JSON key; null when that key is absent.
     */
    @SerializedName("SECTION_NAME")
    @Expose
    private String sectionName;

    public String getSectionName() {
        return sectionName;
    }
}
