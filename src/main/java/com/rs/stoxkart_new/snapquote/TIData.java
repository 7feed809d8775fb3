/*
 * Holds technical-indicator values for one instrument as Gson fills them from a JSON object, one
 * double per indicator and period, bound to keys such as "SMA20", "RSI14" and "ADX14". The class
 * has only getters, with no setters and no constructor arguments, so values enter through
 * reflective deserialization and callers can only read them. A key missing from the JSON leaves
 * its field at 0.0, and the getter returns that value unchanged.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class TIData {
    public double getsMA20() {
        return sMA20;
    }

    public double getsMA50() {
        return sMA50;
    }

    public double getsMA100() {
        return sMA100;
    }

    public double getaDX14() {
        return aDX14;
    }

    public double getsMA200() {
        return sMA200;
    }

    /**
     * Gson's double handling accepts a JSON number or a numeric string, so both 45.2 and "45.2"
     * under "SMA10" yield 45.2; a non-numeric string throws during parsing and no object is
     * produced.
     */
    @Expose
    @SerializedName("SMA10")
    private double sMA10;
    @Expose
    @SerializedName("SMA20")
    private double sMA20;
    @Expose
    @SerializedName("SMA100")
    private double sMA100;
    @Expose
    @SerializedName("SMA50")
    private double sMA50;

    @Expose
    @SerializedName("SMA200")
    private double sMA200;

    public double getsMA10() {
        return sMA10;
    }

    /**
     * SMA5 is declared further down among the EMA fields; where a field sits in the class does not
     * affect which key fills it.
     */
    public double getsMA5() {

        return sMA5;
    }

    public double geteMA5() {
        return eMA5;
    }

    public double geteMA10() {
        return eMA10;
    }

    public double geteMA20() {
        return eMA20;
    }

    public double geteMA50() {
        return eMA50;
    }

    public double geteMA100() {
        return eMA100;
    }

    public double geteMA200() {
        return eMA200;
    }

    /**
     * RSI has periods 5, 10, 14, 16, 20, 50, 100 and 200, while DEMA and ADX each have 5, 10, 14,
     * 20, 50, 100 and 200, so a caller choosing a period must check that this indicator offers it.
     */
    public double getrSI14() {
        return rSI14;
    }

    public double getdEMA5() {
        return dEMA5;
    }

    public double getdEMA14() {
        return dEMA14;
    }

    public double getaDX5() {
        return aDX5;
    }

    public double getaDX10() {
        return aDX10;
    }

    public double getaDX20() {
        return aDX20;
    }

    public double getaDX50() {
        return aDX50;
    }

    public double getaDX100() {
        return aDX100;
    }

    public double getaDX200() {
        return aDX200;
    }

    public double getrSI5() {
        return rSI5;
    }

    public double getrSI10() {
        return rSI10;
    }

    public double getrSI20() {
        return rSI20;
    }

    public double getrSI50() {
        return rSI50;
    }

    public double getrSI100() {
        return rSI100;
    }

    public double getrSI200() {
        return rSI200;
    }

    public double getdEMA10() {
        return dEMA10;
    }

    public double getdEMA20() {
        return dEMA20;
    }

    public double getdEMA50() {
        return dEMA50;
    }

    public double getdEMA100() {
        return dEMA100;
    }

    public double getdEMA200() {
        return dEMA200;
    }

    @Expose
    @SerializedName("SMA5")
    private double sMA5;
    @Expose
    @SerializedName("EMA5")
    private double eMA5;
    @Expose
    @SerializedName("EMA10")
    private double eMA10;
    @Expose
    @SerializedName("EMA20")
    private double eMA20;
    @Expose
    @SerializedName("EMA50")
    private double eMA50;
    @Expose
    @SerializedName("EMA100")
    private double eMA100;
    @Expose
    @SerializedName("EMA200")
    private double eMA200;

    @Expose
    @SerializedName("RSI14")
    private double rSI14;
    @Expose
    @SerializedName("RSI5")
    private double rSI5;
    @Expose
    @SerializedName("RSI10")
    private double rSI10;
    @Expose
    @SerializedName("RSI20")
    private double rSI20;
    @Expose
    @SerializedName("RSI50")
    private double rSI50;

    @Expose
    @SerializedName("RSI100")
    private double rSI100;

    @Expose
    @SerializedName("RSI200")
    private double rSI200;

    /**
     * RSI16 lies outside the 5, 10, 20, 50, 100, 200 ladder that RSI otherwise follows, and its
     * getter appears after the EMA13 and EMA21 fields.
     */
    @Expose
    @SerializedName("RSI16")
    private double rSI16;

    @Expose
    @SerializedName("DEMA5")
    private double dEMA5;

    @Expose
    @SerializedName("DEMA14")
    private double dEMA14;

    @Expose
    @SerializedName("DEMA10")
    private double dEMA10;

    @Expose
    @SerializedName("DEMA20")
    private double dEMA20;

    @Expose
    @SerializedName("DEMA50")
    private double dEMA50;

    @Expose
    @SerializedName("DEMA100")
    private double dEMA100;

    @Expose
    @SerializedName("DEMA200")
    private double dEMA200;

    @Expose
    @SerializedName("ADX5")
    private double aDX5;

    @Expose
    @SerializedName("ADX10")
    private double aDX10;

    @Expose
    @SerializedName("ADX14")
    private double aDX14;

    @Expose
    @SerializedName("ADX20")
    private double aDX20;

    @Expose
    @SerializedName("ADX50")
    private double aDX50;

    @Expose
    @SerializedName("ADX100")
    private double aDX100;

    @Expose
    @SerializedName("ADX200")
    private double aDX200;

    /**
     * EMA13 and EMA21 extend the EMA set beyond the 5, 10, 20, 50, 100 and 200 periods declared
     * earlier.
     */
    @Expose
    @SerializedName("EMA13")
    private double eMA13;

    @Expose
    @SerializedName("EMA21")
    private double eMA21;

    public double getrSI16() {
        return rSI16;
    }

    @Expose
    @SerializedName("WILLR14")
    private double wILLR14;

    @Expose
    @SerializedName("WILLR20")
    private double wILLR20;

    @Expose
    @SerializedName("ROC10")
    private double rOC10;

    @Expose
    @SerializedName("ROC12")
    private double rOC12;

    public double geteMA13() {
        return eMA13;
    }

    public double geteMA21() {
        return eMA21;
    }

    public double getwILLR14() {
        return wILLR14;
    }

    public double getwILLR20() {
        return wILLR20;
    }

    public double getrOC10() {
        return rOC10;
    }

    public double getrOC12() {
        return rOC12;
    }

    public double getaTR14() {
        return aTR14;
    }

    public double getaTR20() {
        return aTR20;
    }

    public double getcCI14() {
        return cCI14;
    }

    public double getcCI20() {
        return cCI20;
    }

    public double getmFI14() {
        return mFI14;
    }

    public double getmFI20() {
        return mFI20;
    }

    /**
     * ATR, CCI, MFI and WILLR each have only periods 14 and 20, while ROC has 10 and 12.
     */
    @Expose
    @SerializedName("ATR14")
    private double aTR14;
    @Expose
    @SerializedName("ATR20")
    private double aTR20;
    @Expose
    @SerializedName("CCI14")
    private double cCI14;
    @Expose
    @SerializedName("CCI20")
    private double cCI20;
    @Expose
    @SerializedName("MFI14")
    private double mFI14;
    @Expose
    @SerializedName("MFI20")
    private double mFI20;

}
