/*
 * Holds one year's profit and loss figures for a company as parsed by Gson, with fields bound to
 * upper-case JSON keys through @SerializedName and read back through getters. None of these
 * JSON-bound fields has a setter. The year-end handling matches the fundamentals model: getYrEnd
 * turns the yyyyMM year-end into a four-digit year, stores it in year and returns the raw string.
 * Callers therefore need to call getYrEnd before getYear to get a non-empty year.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSetPNL {

    /**
     * Raw year-end text such as "202403"; getYrEnd reads it but never changes it.
     */
    @Expose
    @SerializedName("Yr_End")
    private String yrEnd;
    @Expose
    @SerializedName("TOTEXPHYL")
    private double totExpHyl;
    @Expose
    @SerializedName("TOTINCHYL")
    private double totIncHyl;
    @Expose
    @SerializedName("TOTEXP")
    private double totExp;
    @Expose
    @SerializedName("TOTINC")
    private double totInc;
    @Expose
    @SerializedName("NP")
    private double np;
    @Expose
    @SerializedName("NII")
    private double nii;
    /**
     * FV is int, so a fractional value in the JSON will not fit this field; the others are double.
     */
    @Expose
    @SerializedName("FV")
    private int fv;
    @Expose
    @SerializedName("BV")
    private double bv;
    @Expose
    @SerializedName("INT")
    private double interest;
    @Expose
    @SerializedName("DEPN")
    private double depn;
    @Expose
    @SerializedName("PBT")
    private double pbt;
    @Expose
    @SerializedName("PBT_NONBANK")
    private double pbtNonBank;
    @Expose
    @SerializedName("OTHINC")
    private double othInc;
    @Expose
    @SerializedName("EPS")
    private double eps;
    @Expose
    @SerializedName("STO")
    private double sto;
    @Expose
    @SerializedName("EXPENSES")
    private double expenses;
    @Expose
    @SerializedName("DiEx")
    private double diEx;
    @Expose
    @SerializedName("GP")
    private double gp;
    @Expose
    @SerializedName("OpEx")
    private double opEx;
    @Expose
    @SerializedName("OpPr")
    private double opPr;
    @Expose
    @SerializedName("PNC")
    private double pnc;
    @Expose
    @SerializedName("TAX")
    private double tax;
    /**
     * The two sector fields are Strings and stay null when absent from the JSON, while the numeric
     * fields stay 0.
     */
    @Expose
    @SerializedName("SECTOR_CODE")
    private String sectorCode;
    @Expose
    @SerializedName("SECTOR_NAME")
    private String sectorName;

    /**
     * Starts as "" and is written only by setYear, which getYrEnd calls on every invocation; a
     * later call that fails to parse resets it to "".
     */
    private String year = "";

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * For "201903" the yyyyMM parse gives March 2019 and the yyyy format gives "2019", which is
     * stored in year. A ParseException is passed to StatMethod.sendCrashlytics and leaves year as
     * "". setYear runs in either case, and the method returns yrEnd itself.
     */
    public String getYrEnd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Date d = null;
        String yr = "";
        try {
            d = sdf.parse(yrEnd);
            sdf = new SimpleDateFormat("yyyy");
            yr = sdf.format(d);
        } catch (ParseException e) {
            StatMethod.sendCrashlytics(e);
        }
        setYear(yr);
        return yrEnd;
    }

    public double gettOTINCHYL() {
        return totIncHyl;
    }

    public double gettOTEXPHYL() {
        return totExpHyl;
    }

    public double gettOTEXP() {
        return totExp;
    }

    public double gettOTINC() {
        return totInc;
    }

    public double getdEPN() {
        return depn;
    }

    public double getiNT() {
        return interest;
    }

    public double getpBT() {
        return pbt;
    }

    public double getpBTNONBANK() {
        return pbtNonBank;
    }

    public double getnP() {
        return np;
    }

    public double getbV() {
        return bv;
    }

    /**
     * Returns an int to match fv, the only int-typed JSON field in this class.
     */
    public int getfV() {
        return fv;
    }

    public double getnII() {
        return nii;
    }

    public double getoTHINC() {
        return othInc;
    }

    public double getePS() {
        return eps;
    }

    public double getsTO() {
        return sto;
    }

    public double geteXPENSES() {
        return expenses;
    }

    public double getpNC() {
        return pnc;
    }

    public double getDiEx() {
        return diEx;
    }

    public double getgP() {
        return gp;
    }

    public double gettAX() {
        return tax;
    }

    public double getOpEx() {
        return opEx;
    }

    public double getOpPr() {
        return opPr;
    }

    public String getsECTORCODE() {
        return sectorCode;
    }

    public String getsECTORNAME() {
        return sectorName;
    }
}
