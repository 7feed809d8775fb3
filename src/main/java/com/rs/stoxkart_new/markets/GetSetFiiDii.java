/*
 * Holds one row of numeric and text values with no JSON mapping annotations, so whatever builds it
 * fills it through the setters or the two public fields directly.
 */
package com.rs.stoxkart_new.markets;

public class GetSetFiiDii {

    /**
     * The defaults of empty text and zero mean getDate and getUsdInr return an empty string rather
     * than null until set, and the numeric getters return 0 until set.
     */
    public String date = "";
    public double netInv = 0;
    double grossSale = 0;
    double grossPur = 0;
    /**
     * Kept as a String, unlike the other amounts, so it is stored exactly as given and is never
     * parsed or combined with netInvUsd here.
     */
    String usdInr = "";
    double netInvUsd = 0;
    /**
     * Starts at 0 like the other numbers and changes only through setLength.
     */
    double length = 0;


    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getGrossSale() {
        return grossSale;
    }

    public void setGrossSale(double grossSale) {
        this.grossSale = grossSale;
    }

    public double getGrossPur() {
        return grossPur;
    }

    public void setGrossPur(double grossPur) {
        this.grossPur = grossPur;
    }

    public String getUsdInr() {
        return usdInr;
    }


    public void setUsdInr(String usdInr) {
        this.usdInr = usdInr;
    }

    public double getNetInvUsd() {
        return netInvUsd;
    }

    public void setNetInvUsd(double netInvUsd) {
        this.netInvUsd = netInvUsd;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getNetInv() {
        return netInv;
    }

    public void setNetInv(double netInv) {
        this.netInv = netInv;
    }
}
