/*
 * Gson model for one circuit-breaker message, holding the day level indicator, time, raw and
 * formatted message, symbol name, price, a TouchLineMbp object and the "UnsualFlg" value. The
 * star, key and exch fields have no annotations and hold extra state alongside the parsed data.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetCircuitBreakers {
    @Expose
    @SerializedName("DayLevelIndicator")
    private int dayLevelIndicator;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("RawMsg")
    private String rawMsg;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("SymbolName")
    private String symbolName;
    @Expose
    @SerializedName("Price")
    private double price;
    /**
     * Null when the message has no "TouchLineMbp" object.
     */
    @Expose
    @SerializedName("TouchLineMbp")
    private TouchLineMbp touchLineMbp;
    /**
     * Typed as Object, so Gson stores whatever JSON arrives: a string, a boolean, a Double for any
     * number (5 becomes 5.0), a List or a map. Callers must check the type before casting.
     */
    @Expose
    @SerializedName("UnsualFlg")
    private Object unsualFlg;


    private boolean star = false;
    private String key = "";
    private String exch;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public TouchLineMbp getTouchLineMbp() {
        return touchLineMbp;
    }

    public void setTouchLineMbp(TouchLineMbp touchLineMbp) {
        this.touchLineMbp = touchLineMbp;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRawMsg() {
        return rawMsg;
    }

    public void setRawMsg(String rawMsg) {
        this.rawMsg = rawMsg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDayLevelIndicator() {
        return dayLevelIndicator;
    }

    public void setDayLevelIndicator(int dayLevelIndicator) {
        this.dayLevelIndicator = dayLevelIndicator;
    }

    public Object getUnsualFlg() {
        return unsualFlg;
    }

    public void setUnsualFlg(Object unsualFlg) {
        this.unsualFlg = unsualFlg;
    }
}
