/*
 * Gson model for the OTP variant of the authentication-check response. It carries the same vendor
 * and 2FA fields as GetSetAuthCheck plus cipher, regenerate and validity settings. Each field is
 * bound by its SerializedName key and marked Expose for Gson instances that require the
 * annotation. Unlike GetSetAuthCheck, this class is not Serializable, so it cannot be put into an
 * Intent as a Serializable extra.
 */
package com.rs.stoxkart_new.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetAuthCheckOtp {
    @SerializedName("vendorId")
    @Expose
    private String vendorId;
    @SerializedName("login2FA")
    @Expose
    private String login2FA;
    @SerializedName("transaction2FA")
    @Expose
    private String transaction2FA;
    /**
     * Flag values are stored as the strings received, not booleans, so any comparison must use the
     * server's exact text.
     */
    @SerializedName("isCipherEnabled")
    @Expose
    private String isCipherEnabled;
    @SerializedName("isRegenerateEnabled")
    @Expose
    private String isRegenerateEnabled;
    /**
     * Validity is kept as a string, and no unit or number conversion happens here.
     */
    @SerializedName("validity")
    @Expose
    private String validity;
    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getLogin2FA() {
        return login2FA;
    }

    public void setLogin2FA(String login2FA) {
        this.login2FA = login2FA;
    }

    public String getTransaction2FA() {
        return transaction2FA;
    }

    public void setTransaction2FA(String transaction2FA) {
        this.transaction2FA = transaction2FA;
    }

    public String getIsCipherEnabled() {
        return isCipherEnabled;
    }

    public void setIsCipherEnabled(String isCipherEnabled) {
        this.isCipherEnabled = isCipherEnabled;
    }

    public String getIsRegenerateEnabled() {
        return isRegenerateEnabled;
    }

    public void setIsRegenerateEnabled(String isRegenerateEnabled) {
        this.isRegenerateEnabled = isRegenerateEnabled;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
