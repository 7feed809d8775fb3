/*
 * Holds one day's delivery record for a security, read by Gson from JSON keys such as Sid, Vol,
 * Del, PerChng and Price, with a getter and setter for each field.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetFiveDayDelivery {

    @SerializedName("Sid")
    @Expose
    private int sid;
    /**
     * Held as a long, so volumes beyond the int range fit when Gson reads them.
     */
    @SerializedName("Vol")
    @Expose
    private long vol;
    @SerializedName("Del")
    @Expose
    private int del;
    @SerializedName("PerChng")
    @Expose
    private double perChng;
    @SerializedName("Sym")
    @Expose
    private String sym;
    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives: a String, a Double for
     * any number, a map or a list; callers must check the runtime type.
     */
    @SerializedName("SE")
    @Expose
    private Object sE;
    /**
     * The date is kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("Dt")
    @Expose
    private String dt;
    @SerializedName("Price")
    @Expose
    private double price;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public long getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public double getPerChng() {
        return perChng;
    }

    public void setPerChng(double perChng) {
        this.perChng = perChng;
    }

    public String getSym() {
        return sym;
    }

    public void setSym(String sym) {
        this.sym = sym;
    }

    public Object getsE() {
        return sE;
    }

    public void setsE(Object sE) {
        this.sE = sE;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

}
