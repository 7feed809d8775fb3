/*
 * Each of the four fields is a plain string that its setter stores and its getter returns
 * unchanged; no parsing or checking happens, so an indicator other than U or D, or a non-numeric
 * price, is kept exactly as given.
 */
package com.rs.stoxkart_new.snapquote;

/**
 * One time-and-sales trade: price, up/down indicator ("U" or "D"), quantity and time, as strings.
 */
public class GetSetTimeSales {

    private String ltp;
    private String indicator;
    private String qtyTraded;
    private String time;

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public String getQtyTraded() {
        return qtyTraded;
    }

    public void setQtyTraded(String qtyTraded) {
        this.qtyTraded = qtyTraded;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
