/*
 * Gson model with ints read from "OIC" and "OIP", a double from "Rto" and a string from "exp".
 * Gson matches the case-sensitive annotation strings, not the Java field names, and absent keys
 * leave 0 or null.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CE {


    @Expose
    @SerializedName("OIC")
    private int oIC;
    @Expose
    @SerializedName("OIP")
    private int oIP;
    @Expose
    @SerializedName("Rto")
    private double rto;
    @Expose
    @SerializedName("exp")
    private String exp;

    public int getOIC() {
        return oIC;
    }

    public void setOIC(int oIC) {
        this.oIC = oIC;
    }

    public int getOIP() {
        return oIP;
    }

    public void setOIP(int oIP) {
        this.oIP = oIP;
    }

    public double getRto() {
        return rto;
    }

    public void setRto(double rto) {
        this.rto = rto;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

}
