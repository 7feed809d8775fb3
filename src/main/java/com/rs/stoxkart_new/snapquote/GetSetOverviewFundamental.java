/*
 * Holds one period's fundamental figures for a company, deserialized by Gson from JSON whose keys
 * are bound to fields through @SerializedName. Apart from setYear the class has no setters, so the
 * numeric and sector fields are filled by Gson and exposed read-only through getters. getYrEnd is
 * the one method with logic: it reads the raw yyyyMM year-end string and, as a side effect, stores
 * its four-digit year in year. So getYear returns "" until getYrEnd has been called at least once.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSetOverviewFundamental {

    /**
     * Year-end text expected in yyyyMM form such as "202403"; it is kept exactly as received and
     * only reformatted inside getYrEnd.
     */
    @Expose
    @SerializedName("Yr_End")
    private String yrEnd;
    @Expose
    @SerializedName("Fxd_Assets")
    private double fxdAssets;
    @Expose
    @SerializedName("Debtors")
    private double debtors;
    @Expose
    @SerializedName("Inv")
    private double inv;
    @Expose
    @SerializedName("Dividend")
    private double dividend;
    /**
     * Keys such as double_Cover_Ratio, Profit_Bfr_double and double_Exp are matched by Gson
     * character for character, so they must stay as spelled for their fields to be filled; the
     * Java field names beside them can change without affecting the mapping.
     */
    @Expose
    @SerializedName("double_Cover_Ratio")
    private double intCoverRatio;
    @Expose
    @SerializedName("LT_DEQ")
    private double ltDeq;
    @Expose
    @SerializedName("Cr_Ratio")
    private double crRatio;
    @Expose
    @SerializedName("Debt_EQ_Ratio")
    private double debtEQRatio;
    @Expose
    @SerializedName("Op_Pft_Mrgin_Per")
    private double opPftMrginPer;
    @Expose
    @SerializedName("Profit_Bfr_double")
    private double profitBfrInt;
    @Expose
    @SerializedName("Profit")
    private double profit;
    @Expose
    @SerializedName("Cap_Emp")
    private double capEmp;
    @Expose
    @SerializedName("Ln_TO")
    private double lnTO;
    @Expose
    @SerializedName("Ad_per")
    private double adPer;
    @Expose
    @SerializedName("Prf_Bfr_prov")
    private double prfBfrProv;
    @Expose
    @SerializedName("OExp")
    private double oExp;
    @Expose
    @SerializedName("Non_double_Inc")
    private double nonIntInc;
    @Expose
    @SerializedName("Net_double_Inc")
    private double netIntInc;
    @Expose
    @SerializedName("double_Exp")
    private double intExp;
    @Expose
    @SerializedName("double_Inc")
    private double intInc;
    @Expose
    @SerializedName("OE")
    private double oe;
    @Expose
    @SerializedName("Total_Inc")
    private double totalInc;
    /**
     * The key "doubleerest" is read exactly as spelled.
     */
    @Expose
    @SerializedName("doubleerest")
    private double interest;
    @Expose
    @SerializedName("IDR")
    private double idr;
    @Expose
    @SerializedName("CrDR")
    private double crDr;
    @Expose
    @SerializedName("Ad_NPM_Per")
    private double adNpmPer;
    @Expose
    @SerializedName("Cash_PM_Per")
    private double cashPMPer;
    @Expose
    @SerializedName("Ret_CM_Per")
    private double retCMPer;
    @Expose
    @SerializedName("Ret_NW_Per")
    private double retNWPer;
    @Expose
    @SerializedName("Gross_PM_Per")
    private double grossPMPer;
    @Expose
    @SerializedName("CD_F_VALUE")
    private double cdFValue;
    @Expose
    @SerializedName("FD_EPS")
    private double fdEps;
    @Expose
    @SerializedName("FD_BK_VAL")
    private double fdBkVal;
    @Expose
    @SerializedName("CD_CO_PE")
    private double cdCoPe;
    @Expose
    @SerializedName("CD_CO_MCAP")
    private double cdCoMcap;
    @Expose
    @SerializedName("Tot_TO")
    private double totTo;
    @Expose
    @SerializedName("double_Exp_Cap")
    private double intExpCap;
    /**
     * sectorCode and sectorName are Strings and stay null when absent from the JSON; apart from
     * yrEnd, every other JSON-bound field in this class is a double and stays 0.0 when its key is
     * missing.
     */
    @Expose
    @SerializedName("SECTOR_CODE")
    private String sectorCode;
    @Expose
    @SerializedName("SECTOR_NAME")
    private String sectorName;
    @Expose
    @SerializedName("NIM")
    private double nim;
    @Expose
    @SerializedName("NII")
    private double nii;
    @Expose
    @SerializedName("LLP")
    private double llp;
    @Expose
    @SerializedName("PGNPA")
    private double pgnpa;
    @Expose
    @SerializedName("PNNPA")
    private double pnnpa;
    /**
     * The key OP maps to a double here, while GetSetOptions maps its own OP key to a String; each
     * class's mapping is independent of the other.
     */
    @Expose
    @SerializedName("OP")
    private double op;
    @Expose
    @SerializedName("STO")
    private double sto;
    @Expose
    @SerializedName("NP")
    private double np;
    @Expose
    @SerializedName("DIVR")
    private double divr;
    @Expose
    @SerializedName("DIVTAX")
    private double divTax;
    @Expose
    @SerializedName("PRDIV")
    private double prDiv;
    @Expose
    @SerializedName("PayOut")
    private double payOut;
    @Expose
    @SerializedName("Yield")
    private double yield;
    @Expose
    @SerializedName("EG")
    private double eg;
    @Expose
    @SerializedName("LG")
    private double lg;
    @Expose
    @SerializedName("CD_EV_EBIDTA")
    private double cdEvEbidta;
    @Expose
    @SerializedName("PB")
    private double pb;
    @Expose
    @SerializedName("CASA_RATIO")
    private double casaRatio;
    @Expose
    @SerializedName("NIIG")
    private double niig;

    /**
     * Derived value, not bound to any JSON key; it starts as "" and is overwritten on every call
     * to getYrEnd.
     */
    private String year = "";

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Parses yrEnd with pattern yyyyMM and reformats the date with yyyy, so "202403" yields year
     * "2024". Because SimpleDateFormat is lenient by default, a month of 13 as in "202413" rolls
     * forward and yields "2025". On ParseException the exception is handed to
     * StatMethod.sendCrashlytics and year is set to "". The method returns the raw yrEnd, not the
     * four-digit year.
     */
    public String getYrEnd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Date d = null;
        String yr = "";
        try {
            d = sdf.parse(yrEnd);
            // The variable is reused as an output formatter holding only the year pattern, so the
            // month from the parsed date is dropped.
            sdf = new SimpleDateFormat("yyyy");
            yr = sdf.format(d);
        } catch (ParseException e) {
            StatMethod.sendCrashlytics(e);
        }
        // Runs after the try block whether or not parsing succeeded, so a failed parse clears any
        // year left by an earlier successful call.
        setYear(yr);
        return yrEnd;
    }

    public double getDebtEQRatio() {
        return debtEQRatio;
    }

    /**
     * Gson fills fields directly and never goes through these getters, so their uneven
     * capitalisation, as in getlTDEQ or getcDCOMCAP, has no effect on deserialization and callers
     * must use the names exactly as written.
     */
    public double getlTDEQ() {
        return ltDeq;
    }

    public double getCrRatio() {
        return crRatio;
    }

    public double getFxdAssets() {
        return fxdAssets;
    }

    public double getInv() {
        return inv;
    }

    public double getDebtors() {
        return debtors;
    }

    public double getIntCoverRatio() {
        return intCoverRatio;
    }

    public double getOpPftMrginPer() {
        return opPftMrginPer;
    }

    public double getProfitBfrInt() {
        return profitBfrInt;
    }

    public double getGrossPMPer() {
        return grossPMPer;
    }

    public double getCashPMPer() {
        return cashPMPer;
    }

    public double getAdNPMPer() {
        return adNpmPer;
    }

    public double getRetCMPer() {
        return retCMPer;
    }

    public double getRetNWPer() {
        return retNWPer;
    }

    public double getCrDR() {
        return crDr;
    }

    public double getiDR() {
        return idr;
    }

    public double getCaDR() {
        return caDr;
    }

    /**
     * caDr sits among the getters, but Gson binds it by the field and its CaDR key regardless of
     * where it is declared in the class.
     */
    @Expose
    @SerializedName("CaDR")
    private double caDr;

    public double getInterest() {
        return interest;
    }

    public double getTotalInc() {
        return totalInc;
    }

    public double getoE() {
        return oe;
    }

    public double getIntInc() {
        return intInc;
    }

    public double getIntExp() {
        return intExp;
    }

    public double getNetIntInc() {
        return netIntInc;
    }

    public double getNonIntInc() {
        return nonIntInc;
    }

    public double getoExp() {
        return oExp;
    }

    public double getPrfBfrProv() {
        return prfBfrProv;
    }

    public double getProfit() {
        return profit;
    }

    public double getLnTO() {
        return lnTO;
    }

    public double getAdPer() {
        return adPer;
    }

    public double getCapEmp() {
        return capEmp;
    }

    public double getIntExpCap() {
        return intExpCap;
    }

    public double getTotTO() {
        return totTo;
    }

    public double getcDCOMCAP() {
        return cdCoMcap;
    }

    public double getcDCOPE() {
        return cdCoPe;
    }

    public double getfDBKVAL() {
        return fdBkVal;
    }

    public double getfDEPS() {
        return fdEps;
    }

    public double getcDFVALUE() {
        return cdFValue;
    }

    public String getsECTORCODE() {
        return sectorCode;
    }

    public String getsECTORNAME() {
        return sectorName;
    }

    public double getnIM() {
        return nim;
    }

    public double getnII() {
        return nii;
    }

    public double getlLP() {
        return llp;
    }

    public double getpGNPA() {
        return pgnpa;
    }

    public double getpNNPA() {
        return pnnpa;
    }

    public double getoP() {
        return op;
    }

    public double getsTO() {
        return sto;
    }

    public double getnP() {
        return np;
    }

    public double getdIVR() {
        return divr;
    }

    public double getdIVTAX() {
        return divTax;
    }

    public double getpRDIV() {
        return prDiv;
    }

    public double getPayOut() {
        return payOut;
    }

    public double getYield() {
        return yield;
    }

    public double geteG() {
        return eg;
    }

    public double getlG() {
        return lg;
    }

    public double getcDEVEBIDTA() {
        return cdEvEbidta;
    }

    public double getpB() {
        return pb;
    }

    public double getcASARATIO() {
        return casaRatio;
    }

    public double getnIIG() {
        return niig;
    }

    public double getDividend() {
        return dividend;
    }
}
