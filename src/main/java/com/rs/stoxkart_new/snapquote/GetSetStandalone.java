/*
 * Holds one year of standalone financial figures deserialized by Gson from JSON keys such as "NP",
 * "EPS" and "Yr_End". Apart from the year field, every field is read-only after deserialization.
 * The display year is not in the JSON: getYrEnd derives it from the "yyyyMM" year-end string and
 * stores it, so getYear returns a useful value only after getYrEnd has been called.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Carries no setters for the JSON-mapped values, so they can only be filled by Gson.
 */
public class GetSetStandalone {

    @Expose
    @SerializedName("OTHINC")
    private double oTHINC;
    @Expose
    @SerializedName("EPS")
    private double ePS;
    @Expose
    @SerializedName("STO")
    private double sTO;
    @Expose
    @SerializedName("EXPENSES")
    private double eXPENSES;
    @Expose
    @SerializedName("PNC")
    private double pNC;
    @Expose
    @SerializedName("DiEx")
    private double diEx;
    @Expose
    @SerializedName("GP")
    private double gP;
    @Expose
    @SerializedName("TAX")
    private double tAX;
    @Expose
    @SerializedName("OpEx")
    private double opEx;
    @Expose
    @SerializedName("OpPr")
    private double opPr;
    @Expose
    @SerializedName("SECTOR_CODE")
    private String sECTORCODE;
    @Expose
    @SerializedName("SECTOR_NAME")
    private String sECTORNAME;
    @Expose
    @SerializedName("PBT")
    private double pBT;
    @Expose
    @SerializedName("PBT_NONBANK")
    private double pBTNONBANK;
    @Expose
    @SerializedName("NP")
    private double nP;
    @Expose
    @SerializedName("BV")
    private double bV;
    /**
     * Face value is read as an int while every other figure is a double.
     */
    @Expose
    @SerializedName("FV")
    private int fV;
    /**
     * Expected in "yyyyMM" form; getYrEnd parses it with that pattern.
     */
    @Expose
    @SerializedName("Yr_End")
    private String yrEnd;
    @Expose
    @SerializedName("NII")
    private double nII;
    @Expose
    @SerializedName("TOTINC")
    private double tOTINC;

    @Expose
    @SerializedName("TOTEXP")
    private double tOTEXP;

    @Expose
    @SerializedName("TOTEXPHYL")
    private double tOTEXPHYL;

    @Expose
    @SerializedName("TOTINCHYL")
    private double tOTINCHYL;


    @Expose
    @SerializedName("DEPN")
    private double dEPN;

    @Expose
    @SerializedName("INT")
    private double iNT;

    /**
     * Has no Gson annotations and starts empty; it is filled only as a side effect of getYrEnd.
     */
    private String year="";

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Parses yrEnd as "yyyyMM", reformats it to "yyyy" and stores that in year, then returns the
     * raw yrEnd; e.g. "201903" stores year "2019" and returns "201903".
     */
    public String getYrEnd() {

        SimpleDateFormat sdf =new SimpleDateFormat("yyyyMM");
        String strDate = "";
        try {
            Date date = sdf.parse(yrEnd);

            // A second formatter is needed because the parsing pattern includes the month, while
            // only the four-digit year is kept.
            sdf =new SimpleDateFormat("yyyy");
            strDate = sdf.format(date);
        } catch (ParseException e) {

            StatMethod.sendCrashlytics(e);
        }
        // Runs whether or not parsing succeeded, so each call replaces year with the latest
        // result.
        setYear(strDate);

        return yrEnd;
    }

    public double gettOTINCHYL() {
        return tOTINCHYL;
    }

    public double gettOTEXPHYL() {
        return tOTEXPHYL;
    }

    public double gettOTEXP() {
        return tOTEXP;
    }

    public double gettOTINC() {
        return tOTINC;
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

    public double getpBTNONBANK() {
        return pBTNONBANK;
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
