/*
 * Holds one period's profit-and-loss and per-share figures for a company, populated by Gson from
 * the JSON keys named in @SerializedName. Apart from year and its setter, the class exposes only
 * getters. The four-digit year is derived from the yyyyMM Yr_End string. That derivation happens
 * only when getYrEnd is called, so getYear returns the empty string until then.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSetConsolited {

    @SerializedName("EPS")
    @Expose
    private double ePS;
    @SerializedName("STO")
    @Expose
    private double sTO;
    @SerializedName("EXPENSES")
    @Expose
    private double eXPENSES;
    @SerializedName("PNC")
    @Expose
    private double pNC;
    @SerializedName("PBT_NONBANK")
    @Expose
    private double pBTNONBANK;
    @SerializedName("DiEx")
    @Expose
    private double diEx;
    @SerializedName("GP")
    @Expose
    private double gP;
    @SerializedName("TAX")
    @Expose
    private double tAX;
    @SerializedName("OpEx")
    @Expose
    private double opEx;
    /**
     * Sector code is a String here, so Gson keeps either a JSON string or a number's text as
     * given.
     */
    @SerializedName("SECTOR_CODE")
    @Expose
    private String sECTORCODE;
    @SerializedName("SECTOR_NAME")
    @Expose
    private String sECTORNAME;
    @SerializedName("NP")
    @Expose
    private double nP;
    @SerializedName("OpPr")
    @Expose
    private double opPr;
    /**
     * Raw year end as yyyyMM, for example 202203; there is no setter, so only deserialisation
     * fills it.
     */
    @SerializedName("Yr_End")
    @Expose
    private String yrEnd;
    @SerializedName("BV")
    @Expose
    private double bV;
    /**
     * Declared int; a non-integer FV would not deserialise.
     */
    @SerializedName("FV")
    @Expose
    private int fV;
    @SerializedName("NII")
    @Expose
    private double nII;
    @SerializedName("OTHINC")
    @Expose
    private double oTHINC;

    @SerializedName("PBT")
    @Expose
    private double pBT;


    @SerializedName("NPAMI")
    @Expose
    private double nPAMI;

    /**
     * Primitive doubles such as this one stay 0.0 when their key is missing or null in the JSON.
     */
    @SerializedName("INT")
    @Expose

    private double iNT;

    @SerializedName("DEPN")
    @Expose
    private double dEPN;

    @SerializedName("TOTINC")
    @Expose

    private double tOTINC;
    @SerializedName("TOTEXP")
    @Expose

    private double tOTEXP;
    @SerializedName("TOTINCHYL")
    @Expose

    private double tOTINCHYL;
    @SerializedName("TOTEXPHYL")
    @Expose

    private double tOTEXPHYL;

    /**
     * Unmapped; it starts empty and is set through setYear, which getYrEnd calls.
     */
    private String year = "";

    public String getYear() {
        return year;
    }

    public void setYear(final String year) {
        this.year = year;
    }

    /**
     * Parses yrEnd with the pattern yyyyMM, reformats the Date as yyyy, stores it via setYear,
     * then returns yrEnd unchanged; 202203 sets year to 2022 and returns 202203.
     */
    public String getYrEnd() {
        SimpleDateFormat ft =
                new SimpleDateFormat("yyyyMM");
        String date = "";
        try {
            // The default lenient parser accepts rollover values, so 202213 becomes January 2023
            // and yields 2023.
            Date t = ft.parse(yrEnd);

            ft = new SimpleDateFormat("yyyy");
            date = ft.format(t);

        } catch (ParseException e) {
            // A ParseException is reported through StatMethod.sendCrashlytics and leaves date
            // empty, so setYear then clears any previous year.
            StatMethod.sendCrashlytics(e);
        }
        setYear(date);
        return yrEnd;
    }

    public double gettOTINC() {
        return tOTINC;
    }

    public double gettOTEXP() {
        return tOTEXP;
    }

    public double gettOTEXPHYL() {
        return tOTEXPHYL;
    }

    public double gettOTINCHYL() {
        return tOTINCHYL;
    }

    public double getdEPN() {
        return dEPN;
    }

    public double getiNT() {
        return iNT;
    }

    public double getpBT() {
        return pBT;
    }

    public double getnPAMI() {
        return nPAMI;
    }

    public double getnP() {
        return nP;
    }

    public double getbV() {
        return bV;
    }

    public int getfV() {
        return fV;
    }

    public double getnII() {
        return nII;
    }

    public double getoTHINC() {
        return oTHINC;
    }

    public double getePS() {
        return ePS;
    }

    public double getsTO() {
        return sTO;
    }

    public double geteXPENSES() {
        return eXPENSES;
    }

    public double getpNC() {
        return pNC;
    }

    public double getpBTNONBANK() {
        return pBTNONBANK;
    }

    public double getDiEx() {
        return diEx;
    }

    public double getgP() {
        return gP;
    }

    public double gettAX() {
        return tAX;
    }

    public double getOpEx() {
        return opEx;
    }

    public double getOpPr() {
        return opPr;
    }

    public String getsECTORCODE() {
        return sECTORCODE;
    }

    public String getsECTORNAME() {
        return sECTORNAME;
    }
}
