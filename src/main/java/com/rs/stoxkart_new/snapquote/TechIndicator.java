/*
 * Carries a subset of TIData's indicator keys (RSI, CCI, WILLR, MFI, ADX and ROC), filled by Gson
 * from a JSON object and exposed only through getters, but with every value stored as a String.
 * Because the type is String, Gson turns a JSON number such as 45.2 into the text "45.2" and
 * leaves a missing key as null. Callers must therefore handle null and parse the text before doing
 * arithmetic.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class TechIndicator {

    /**
     * Each getter returns the raw text unchanged, with no trimming, formatting or default, so an
     * absent "RSI14" key reaches the caller as null.
     */
    public String getrSI14()
    {
        return rSI14;
    }
    public String getrSI5()
    {
        return rSI5;
    }
    public String getrSI10()
    {
        return rSI10;
    }
    public String getrSI20()
    {
        return rSI20;
    }
    public String getrSI50()
    {
        return rSI50;
    }
    public String getrSI100()
    {
        return rSI100;
    }
    public String getrSI200()
    {
        return rSI200;
    }
    public String getrSI16()
    {
        return rSI16;
    }

    public String getcCI14() {
        return cCI14;
    }

    public String getcCI20() {
        return cCI20;
    }

    public String getwILLR14() {
        return wILLR14;
    }

    public String getwILLR20() {
        return wILLR20;
    }

    public String getmFI14() {
        return mFI14;
    }

    public String getmFI20() {
        return mFI20;
    }
    public String getaDX14() {
        return aDX14;
    }

    public String getaDX5() {
        return aDX5;
    }

    public String getaDX10() {
        return aDX10;
    }

    public String getaDX20() {
        return aDX20;
    }

    public String getaDX50() {
        return aDX50;
    }

    public String getaDX100() {
        return aDX100;
    }

    public String getaDX200() {
        return aDX200;
    }

    public String getrOC12() {
        return rOC12;
    }

    public String getrOC10() {
        return rOC10;
    }

    /**
     * The key names match TIData's exactly, so the same JSON object maps onto either class; only
     * the field types differ.
     */
    @Expose
    @SerializedName("RSI14")
    private String rSI14;
    @Expose
    @SerializedName("RSI5")
    private String rSI5;
    @Expose
    @SerializedName("RSI10")
    private String rSI10;
    @Expose
    @SerializedName("RSI20")
    private String rSI20;
    @Expose
    @SerializedName("RSI50")
    private String rSI50;

    @Expose
    @SerializedName("RSI100")
    private String rSI100;

    @Expose
    @SerializedName("RSI200")
    private String rSI200;

    @Expose
    @SerializedName("RSI16")
    private String rSI16;

    @Expose
    @SerializedName("CCI14")
    private String cCI14;

    @Expose
    @SerializedName("CCI20")
    private String cCI20;

    @Expose
    @SerializedName("WILLR14")
    private String wILLR14;

    @Expose
    @SerializedName("WILLR20")
    private String wILLR20;

    @Expose
    @SerializedName("MFI14")
    private String mFI14;

    @Expose
    @SerializedName("MFI20")
    private String mFI20;

    @Expose
    @SerializedName("ADX14")
    private String aDX14;

    @Expose
    @SerializedName("ADX5")
    private String aDX5;

    @Expose
    @SerializedName("ADX10")
    private String aDX10;

    @Expose
    @SerializedName("ADX20")
    private String aDX20;

    @Expose
    @SerializedName("ADX50")
    private String aDX50;

    @Expose
    @SerializedName("ADX100")
    private String aDX100;

    @Expose
    @SerializedName("ADX200")
    private String aDX200;

    /**
     * ROC12 is declared before ROC10 here; declaration order has no effect on which value lands in
     * each field.
     */
    @Expose
    @SerializedName("ROC12")
    private String rOC12;

    @Expose
    @SerializedName("ROC10")
    private String rOC10;
}
