/*
 * Gson model holding the "seg" and "ei" strings. Both start empty, so an absent key gives ""
 * rather than null, though an explicit JSON null still sets null.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BHeader {
    @Expose
    @SerializedName("seg")
    private String seg = "";
    @Expose
    @SerializedName("ei")
    private String ei = "";

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }


    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

}
