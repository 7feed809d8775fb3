/*
 * Gson model with strings read from "Xch", "Seg", "Sym", "exp" and "SN", ints from "SId", "Vol",
 * "OI" and "ExpCd", and doubles from "Ltp", "C" and "PC". The keys are case-sensitive and mostly
 * capitalised, unlike the lower-case "exp", so each annotation must match the feed exactly.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fut {

    @Expose
    @SerializedName("Xch")
    private String xch;
    @Expose
    @SerializedName("Seg")
    private String seg;
    @Expose
    @SerializedName("SId")
    private int sId;
    /**
     * No field has an initial value, so missing numeric keys leave 0 and missing string keys leave
     * null.
     */
    @Expose
    @SerializedName("Ltp")
    private double ltp;
    @Expose
    @SerializedName("C")
    private double c;
    @Expose
    @SerializedName("PC")
    private double pC;
    /**
     * Vol and the other int fields hold up to 2,147,483,647; Gson throws on a larger or fractional
     * number.
     */
    @Expose
    @SerializedName("Vol")
    private int vol;
    @Expose
    @SerializedName("Sym")
    private String sym;
    @Expose
    @SerializedName("exp")
    private String exp;
    @Expose
    @SerializedName("SN")
    private String sN;
    @Expose
    @SerializedName("OI")
    private int oI;
    /**
     * ExpCd is read as a number while exp is read as a string; the two are parsed independently,
     * and nothing here keeps them consistent.
     */
    @Expose
    @SerializedName("ExpCd")
    private int expCd;

    public String getXch() {
        return xch;
    }

    public void setXch(String xch) {
        this.xch = xch;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getC() {
        return c;
    }

    public void setC(double c) {
        this.c = c;
    }

    public double getPC() {
        return pC;
    }

    public void setPC(double pC) {
        this.pC = pC;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public String getSym() {
        return sym;
    }

    public void setSym(String sym) {
        this.sym = sym;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getSN() {
        return sN;
    }

    public void setSN(String sN) {
        this.sN = sN;
    }

    public int getOI() {
        return oI;
    }

    public void setOI(int oI) {
        this.oI = oI;
    }

    public int getExpCd() {
        return expCd;
    }

    public void setExpCd(int expCd) {
        this.expCd = expCd;
    }

}
