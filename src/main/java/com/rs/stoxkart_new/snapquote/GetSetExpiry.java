/*
 * Holds one expiry date string read by Gson from the JSON key ExpDate_s; the class is
 * package-private, so it is used only within snapquote.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GetSetExpiry {

    @SerializedName("ExpDate_s")
    @Expose
    private String eXPDATES;

    public String getExpDate_s() {
        return eXPDATES;
    }

    public void setExpDate_s(String eXPDATES) {
        this.eXPDATES = eXPDATES;
    }

}
