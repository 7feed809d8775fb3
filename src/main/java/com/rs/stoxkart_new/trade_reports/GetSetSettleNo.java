/*
 * Gson model for one settlement bill row read from the keys "billamt", "billno", "excd" and
 * "sett", with a plain getter and setter per field.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetSettleNo {

    /**
     * The only numeric field: a missing key leaves 0.0, and a value that is not a number makes the
     * Gson parse fail rather than storing text.
     */
    @Expose
    @SerializedName("billamt")
    private double billamt;

    @Expose
    @SerializedName("billno")
    private String billno;

    @Expose
    @SerializedName("excd")
    private String excd;

    @Expose
    @SerializedName("sett")
    private String sett;

    public double getBillamt() {
        return billamt;
    }

    public void setBillamt(double billamt) {
        this.billamt = billamt;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getExcd() {
        return excd;
    }

    public void setExcd(String excd) {
        this.excd = excd;
    }

    public String getSett() {
        return sett;
    }

    public void setSett(String sett) {
        this.sett = sett;
    }
}
