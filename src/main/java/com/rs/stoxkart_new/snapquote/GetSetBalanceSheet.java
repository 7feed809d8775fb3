/*
 * Carries one year's balance-sheet figures for a company, filled by Gson from JSON whose keys are
 * bound to fields through @SerializedName. Almost every figure is a primitive double, while market
 * cap and CD_CO_PE are boxed so they can stay null. The year-end arrives as a yyyyMM string. The
 * unmapped year field is derived from it only as a side effect of calling getYREND, so getYear is
 * meaningful only after that getter has run.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plain data holder with a getter and setter per field; only getYREND does more than read or write
 * its own field.
 */
public class GetSetBalanceSheet {

    @SerializedName("CO_CODE")
    @Expose
    private double cOCODE;
    @SerializedName("FIXASSETS")
    @Expose
    private double fIXASSETS;
    @SerializedName("LNFUNDS")
    @Expose
    private double lNFUNDS;
    @SerializedName("INVEST")
    @Expose
    private double iNVEST;
    @SerializedName("ADVANS")
    @Expose
    private double aDVANS;
    @SerializedName("NWCAP")
    @Expose
    private double nWCAP;
    @SerializedName("MEXP")
    @Expose
    private double mEXP;
    @SerializedName("OTHERASSET")
    @Expose
    private double oTHERASSET;
    @SerializedName("CASHRBI")
    @Expose
    private double cASHRBI;
    @SerializedName("OTHCASH")
    @Expose
    private double oTHCASH;
    @SerializedName("MONEY")
    @Expose
    private double mONEY;
    @SerializedName("LOANS")
    @Expose
    private double lOANS;
    @SerializedName("TOTCLIAB")
    @Expose
    private double tOTCLIAB;
    @SerializedName("NB_XASSETS")
    @Expose
    private double nBXASSETS;
    @SerializedName("B_XASSETS")
    @Expose
    private double bXASSETS;
    @SerializedName("SHARECAP")
    @Expose
    private double sHARECAP;
    @SerializedName("RESTOT")
    @Expose
    private double rESTOT;
    @SerializedName("MININTL")
    @Expose
    private double mININTL;
    @SerializedName("SLOAN")
    @Expose
    private double sLOAN;
    @SerializedName("TOTOLOAN")
    @Expose
    private double tOTOLOAN;
    @SerializedName("EQSHWRNT")
    @Expose
    private double eQSHWRNT;
    @SerializedName("EQWRAPMY")
    @Expose
    private double eQWRAPMY;
    @SerializedName("OTHERLIAB")
    @Expose
    private double oTHERLIAB;
    @SerializedName("POLHLDFUND")
    @Expose
    private double pOLHLDFUND;
    @SerializedName("XOLIAB")
    @Expose
    private double xOLIAB;
    /**
     * Boxed rather than primitive, so a missing or null MCAP leaves this null instead of 0.0, and
     * callers that unbox it must check for null first.
     */
    @SerializedName("MCAP")
    @Expose
    private Double mCAP;
    /**
     * Raw year-end text, parsed by getYREND with the pattern yyyyMM, for example 202303.
     */
    @SerializedName("YR_END")
    @Expose
    private String yREND;
    /**
     * Boxed like mCAP, so an absent value shows up as null.
     */
    @SerializedName("CD_CO_PE")
    @Expose
    private Double cDCOPE;
    @SerializedName("CD_F_VALUE")
    @Expose
    private double cDFVALUE;
    /**
     * Read as a JSON integer; Gson rejects a value with a fractional part for a long field.
     */
    @SerializedName("SECTOR_CODE")
    @Expose
    private long sECTORCODE;
    @SerializedName("SECTOR_NAME")
    @Expose
    private String sECTORNAME;

    /**
     * Not mapped to any JSON key; it starts empty and changes only through setYear, which getYREND
     * calls with the four-digit year it derives.
     */
    private String year = "";

    /**
     * Returns the empty string until setYear or getYREND has run, so code reading the year must
     * call getYREND first.
     */
    public String getYear() {
        return year;
    }

    public void setYear(final String year) {
        this.year = year;
    }

    public double getCOCODE() {
        return cOCODE;
    }

    public void setCOCODE(final double cOCODE) {
        this.cOCODE = cOCODE;
    }

    public double getFIXASSETS() {
        return fIXASSETS;
    }

    public void setFIXASSETS(final double fIXASSETS) {
        this.fIXASSETS = fIXASSETS;
    }

    public double getLNFUNDS() {
        return lNFUNDS;
    }

    public void setLNFUNDS(final double lNFUNDS) {
        this.lNFUNDS = lNFUNDS;
    }

    public double getINVEST() {
        return iNVEST;
    }

    public void setINVEST(final double iNVEST) {
        this.iNVEST = iNVEST;
    }

    public double getADVANS() {
        return aDVANS;
    }

    public void setADVANS(final double aDVANS) {
        this.aDVANS = aDVANS;
    }

    public double getNWCAP() {
        return nWCAP;
    }

    public void setNWCAP(final double nWCAP) {
        this.nWCAP = nWCAP;
    }

    public double getMEXP() {
        return mEXP;
    }

    public void setMEXP(final double mEXP) {
        this.mEXP = mEXP;
    }

    public double getOTHERASSET() {
        return oTHERASSET;
    }

    public void setOTHERASSET(final double oTHERASSET) {
        this.oTHERASSET = oTHERASSET;
    }

    public double getCASHRBI() {
        return cASHRBI;
    }

    public void setCASHRBI(final double cASHRBI) {
        this.cASHRBI = cASHRBI;
    }

    public double getOTHCASH() {
        return oTHCASH;
    }

    public void setOTHCASH(final double oTHCASH) {
        this.oTHCASH = oTHCASH;
    }

    public double getMONEY() {
        return mONEY;
    }

    public void setMONEY(final double mONEY) {
        this.mONEY = mONEY;
    }

    public double getLOANS() {
        return lOANS;
    }

    public void setLOANS(final double lOANS) {
        this.lOANS = lOANS;
    }

    public double getTOTCLIAB() {
        return tOTCLIAB;
    }

    public void setTOTCLIAB(final double tOTCLIAB) {
        this.tOTCLIAB = tOTCLIAB;
    }

    public double getNBXASSETS() {
        return nBXASSETS;
    }

    public void setNBXASSETS(final double nBXASSETS) {
        this.nBXASSETS = nBXASSETS;
    }

    public double getBXASSETS() {
        return bXASSETS;
    }

    public void setBXASSETS(final double bXASSETS) {
        this.bXASSETS = bXASSETS;
    }

    public double getSHARECAP() {
        return sHARECAP;
    }

    public void setSHARECAP(final double sHARECAP) {
        this.sHARECAP = sHARECAP;
    }

    public double getRESTOT() {
        return rESTOT;
    }

    public void setRESTOT(final double rESTOT) {
        this.rESTOT = rESTOT;
    }

    public double getMININTL() {
        return mININTL;
    }

    public void setMININTL(final double mININTL) {
        this.mININTL = mININTL;
    }

    public double getSLOAN() {
        return sLOAN;
    }

    public void setSLOAN(final double sLOAN) {
        this.sLOAN = sLOAN;
    }

    public double getTOTOLOAN() {
        return tOTOLOAN;
    }

    public void setTOTOLOAN(final double tOTOLOAN) {
        this.tOTOLOAN = tOTOLOAN;
    }

    public double getEQSHWRNT() {
        return eQSHWRNT;
    }

    public void setEQSHWRNT(final double eQSHWRNT) {
        this.eQSHWRNT = eQSHWRNT;
    }

    public double getEQWRAPMY() {
        return eQWRAPMY;
    }

    public void setEQWRAPMY(final double eQWRAPMY) {
        this.eQWRAPMY = eQWRAPMY;
    }

    public double getOTHERLIAB() {
        return oTHERLIAB;
    }

    public void setOTHERLIAB(final double oTHERLIAB) {
        this.oTHERLIAB = oTHERLIAB;
    }

    public double getPOLHLDFUND() {
        return pOLHLDFUND;
    }

    public void setPOLHLDFUND(final double pOLHLDFUND) {
        this.pOLHLDFUND = pOLHLDFUND;
    }

    public double getXOLIAB() {
        return xOLIAB;
    }

    public void setXOLIAB(final double xOLIAB) {
        this.xOLIAB = xOLIAB;
    }

    public Double getMCAP() {
        return mCAP;
    }

    public void setMCAP(final Double mCAP) {
        this.mCAP = mCAP;
    }

    /**
     * Parses yREND as yyyyMM, reformats the resulting Date as yyyy, stores that through setYear,
     * and still returns the unmodified yREND; for 202303 it sets year to 2023 and returns 202303.
     */
    public String getYREND() {
        SimpleDateFormat ft =
                new SimpleDateFormat("yyyyMM");
        String date = "";
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month rolls over: 202313
            // parses as January 2024 and yields 2024.
            Date t = ft.parse(yREND);
            // A second formatter is needed because the output keeps only the year digits.
            ft = new SimpleDateFormat("yyyy");
            date = ft.format(t);
        } catch (ParseException e) {
            // On a ParseException the error goes to StatMethod.sendCrashlytics and date stays
            // empty.
            StatMethod.sendCrashlytics(e);
        }
        // Runs on both paths, so a failed parse also resets any earlier year to the empty string.
        setYear(date);
        return yREND;
    }

    public void setYREND(final String yREND) {
        this.yREND = yREND;
    }

    public Double getCDCOPE() {
        return cDCOPE;
    }

    public void setCDCOPE(final Double cDCOPE) {
        this.cDCOPE = cDCOPE;
    }

    public double getCDFVALUE() {
        return cDFVALUE;
    }

    public void setCDFVALUE(final double cDFVALUE) {
        this.cDFVALUE = cDFVALUE;
    }

    public long getSECTORCODE() {
        return sECTORCODE;
    }

    public void setSECTORCODE(final long sECTORCODE) {
        this.sECTORCODE = sECTORCODE;
    }

    public String getSECTORNAME() {
        return sECTORNAME;
    }

    public void setSECTORNAME(final String sECTORNAME) {
        this.sECTORNAME = sECTORNAME;
    }

}
