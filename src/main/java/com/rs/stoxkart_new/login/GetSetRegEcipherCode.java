package com.rs.stoxkart_new.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to an e-cipher (login OTP) regenerate request; its message is shown to
 * the user.
 */
public class GetSetRegEcipherCode {

    /**
     * Null when the reply carries no message field.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
