/*
 * Gson model for an authentication-check response, holding the vendor id, the login and
 * transaction 2FA settings, and the security-question status and set. Each field is mapped by its
 * SerializedName key and marked Expose, so a Gson built to require Expose still reads it. All
 * values stay strings as received, with no parsing. Serializable lets instances travel in an
 * Intent or Bundle.
 */
package com.rs.stoxkart_new.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetAuthCheck implements Serializable {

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
     * Question status and the question set are kept as raw strings, so callers interpret their
     * content themselves.
     */
    @SerializedName("isQuesSet")
    @Expose
    private String isQuesSet;
    @SerializedName("quesSet")
    @Expose
    private String quesSet;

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

    public String getIsQuesSet() {
        return isQuesSet;
    }

    public void setIsQuesSet(String isQuesSet) {
        this.isQuesSet = isQuesSet;
    }

    public String getQuesSet() {
        return quesSet;
    }

    public void setQuesSet(String quesSet) {
        this.quesSet = quesSet;
    }
}
