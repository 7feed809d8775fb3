package com.rs.stoxkart_new.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to an e-cipher (login OTP) request: statusCode 1 means sent, 3 asks for
 * the 2FA code received today, and any other code comes with a message to show.
 */
public class GetSetEcipherCode {

    /**
     * When the reply has no statusCode field this stays 0, which is neither 1 nor 3.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    /**
     * Null when the reply carries no message field.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
