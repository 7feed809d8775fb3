/*
 * Holds one symbol's record read by Gson: string quantities and percentages, an Exch value, and
 * boxed open-interest integers. Three doubles for totals have no @SerializedName or @Expose. They
 * start at 0.0 from the constructor and change through their setters.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetGDDross {

    @SerializedName("Symbol")
    @Expose
    private String symbol;
    /**
     * Quantities and percentages such as these are kept as strings, so any arithmetic on them
     * needs parsing first.
     */
    @SerializedName("TotTQ")
    @Expose
    private String totTQ;
    @SerializedName("GDQ")
    @Expose
    private String gDQ;
    @SerializedName("GDQPer")
    @Expose
    private String gDQPer;
    @SerializedName("CloseChange")
    @Expose
    private String closeChange;
    @SerializedName("CloseChangePer")
    @Expose
    private String closeChangePer;
    /**
     * Gson builds an Exch from the JSON value under the key Exch.
     */
    @SerializedName("Exch")
    @Expose
    private Exch exch;
    /**
     * OI, COI and PerChangeOI are boxed Integers, so an absent or null key leaves null, and
     * unboxing that null throws NullPointerException.
     */
    @SerializedName("OI")
    @Expose
    private Integer oI;
    @SerializedName("COI")
    @Expose
    private Integer cOI;
    @SerializedName("GDate")
    @Expose
    private String gDate;

    @SerializedName("CP")
    @Expose
    private String cP;

    /**
     * Declared Integer, so a fractional percentage in the JSON fails to deserialise.
     */
    @SerializedName("PerChangeOI")
    @Expose
    private Integer perChangeOI;
    /**
     * Totals with no JSON mapping; each getter returns 0.0 until its setter runs.
     */
    private double totvol, totdel, totPerD;

    /**
     * Sets the three totals to 0.0 explicitly; every mapped field keeps its Java default until
     * Gson or a setter fills it.
     */
    public GetSetGDDross() {
        totdel = 0.0;
        totvol = 0.0;
        totPerD = 0.0;
    }

    public double getTotPerD() {
        return totPerD;
    }

    public void setTotPerD(final double totPerD) {
        this.totPerD = totPerD;
    }

    public double getTotdel() {
        return totdel;
    }

    public void setTotdel(final double totdel) {
        this.totdel = totdel;
    }

    public double getTotvol() {
        return totvol;
    }

    public void setTotvol(final double totvol) {
        this.totvol = totvol;
    }

    public Exch getExch() {
        return exch;
    }

    public void setExch(final Exch exch) {
        this.exch = exch;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
    }

    public String getCP() {
        return cP;
    }

    public void setCP(final String cP) {
        this.cP = cP;
    }

    public String getTotTQ() {
        return totTQ;
    }

    public void setTotTQ(final String totTQ) {
        this.totTQ = totTQ;
    }

    public String getGDQ() {
        return gDQ;
    }

    public void setGDQ(final String gDQ) {
        this.gDQ = gDQ;
    }

    public String getGDQPer() {
        return gDQPer;
    }

    public void setGDQPer(final String gDQPer) {
        this.gDQPer = gDQPer;
    }

    public String getCloseChange() {
        return closeChange;
    }

    public void setCloseChange(final String closeChange) {
        this.closeChange = closeChange;
    }

    public String getCloseChangePer() {
        return closeChangePer;
    }

    public void setCloseChangePer(final String closeChangePer) {
        this.closeChangePer = closeChangePer;
    }

    public Integer getOI() {
        return oI;
    }

    public void setOI(final Integer oI) {
        this.oI = oI;
    }

    public Integer getCOI() {
        return cOI;
    }

    public void setCOI(final Integer cOI) {
        this.cOI = cOI;
    }

    public String getGDate() {
        return gDate;
    }

    public void setGDate(final String gDate) {
        this.gDate = gDate;
    }

    public Integer getPerChangeOI() {
        return perChangeOI;
    }

    public void setPerChangeOI(final Integer perChangeOI) {
        this.perChangeOI = perChangeOI;
    }

}
