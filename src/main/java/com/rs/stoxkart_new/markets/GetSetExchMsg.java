package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one exchange message row: the message text and its time.
 */
public class GetSetExchMsg {

    @SerializedName("Msg")
    @Expose
    private String msg;
    /**
     * The time stays as the server's text; nothing here parses it.
     */
    @SerializedName("Time")
    @Expose
    private String time;

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
