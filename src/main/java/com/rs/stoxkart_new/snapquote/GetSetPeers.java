/*
 * Holds one peer security's row: identity, returns, valuation ratios and growth figures, mapped
 * from JSON by Gson through the @SerializedName keys. Live-price strings (ltp, pChg, preLTP) are
 * not in the JSON mapping and are set afterwards through setters. getKey builds a lookup key from
 * the exchange, segment and security code, so it depends on those three fields already being
 * filled.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPeers {
    @Expose
    @SerializedName("MarketType")
    private String marketType;
    @Expose
    @SerializedName("Exch")
    private String exch;
    /**
     * Read as an int and used as the last part of the key built in getKey, so a value from the
     * JSON that is not a whole number cannot be stored here.
     */
    @Expose
    @SerializedName("SecIdxCode")
    private int secIdxCode;
    @Expose
    @SerializedName("Seg")
    private String seg;
    @Expose
    @SerializedName("BSESecID")
    private int bSESecID;
    @Expose
    @SerializedName("SymbolName")
    private String symbolName;
    /**
     * Each "Rtrns" key is paired with a matching "RtrnsPer" key; both are kept as separate doubles
     * and neither is computed from the other in this class.
     */
    @Expose
    @SerializedName("W1Rtrns")
    private double w1Rtrns;
    @Expose
    @SerializedName("W1RtrnsPer")
    private double w1RtrnsPer;
    @Expose
    @SerializedName("W2Rtrns")
    private double w2Rtrns;
    @Expose
    @SerializedName("W2RtrnsPer")
    private double w2RtrnsPer;
    @Expose
    @SerializedName("M1Rtrns")
    private double m1Rtrns;
    @Expose
    @SerializedName("M1RtrnsPer")
    private double m1RtrnsPer;
    @Expose
    @SerializedName("M3Rtrns")
    private double m3Rtrns;
    @Expose
    @SerializedName("M3RtrnsPer")
    private double m3RtrnsPer;
    @Expose
    @SerializedName("Y1Rtrns")
    private double y1Rtrns;
    @Expose
    @SerializedName("Y1RtrnsPer")
    private double y1RtrnsPer;
    @Expose
    @SerializedName("HealthScore")
    private double healthScore;
    @Expose
    @SerializedName("MktCap")
    private double mktCap;
    @Expose
    @SerializedName("PE")
    private double pE;
    @Expose
    @SerializedName("PB")
    private double pB;
    @Expose
    @SerializedName("EV")
    private double eV;
    @Expose
    @SerializedName("ROCE")
    private double rOCE;
    @Expose
    @SerializedName("DE")
    private double dE;
    @Expose
    @SerializedName("LatestBV")
    private double latestBV;
    @Expose
    @SerializedName("EPSTTM")
    private double ePSTTM;
    @Expose
    @SerializedName("EPS")
    private double ePS ;
    @Expose
    @SerializedName("PayOutRatio")
    private double payOutRatio;
    @Expose
    @SerializedName("DividendYield")
    private double dividendYield;
    @Expose
    @SerializedName("NetProfitGrowth")
    private double netProfitGrowth;
    @Expose
    @SerializedName("SalesGrowth")
    private double salesGrowth;
    @Expose
    @SerializedName("EBIDTAGrowth")
    private double eBIDTAGrowth;

    /**
     * Starts as "0.00" rather than empty, so a reader of getPreLTP gets a numeric-looking string
     * before any setter runs.
     */
    private String preLTP = "0.00";
    private String ltp = "";
    private String pChg = "";
    private String key = "";

    public String getPreLTP() {
        return preLTP;
    }

    public void setPreLTP(String preLTP) {
        this.preLTP = preLTP;
    }

    /**
     * Rebuilds the key on every call from exch, seg and secIdxCode joined by "-", e.g. exch "NSE",
     * seg "E", code 22 gives "NSE-E-22"; a null exch or seg appears as the text "null" through
     * string concatenation.
     */
    public String getKey() {
        // Overwrites the stored key, so any value given to setKey is replaced the next time getKey
        // is called.
        key=getExch()+"-"+getSeg()+"-"+getSecIdxCode();
        return key;
    }

    /**
     * The value set here is lost on the next getKey call, which always recomputes the key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    /**
     * The getter name keeps the field's lowercase "p", so bean-style lookups must use "getpChg"
     * exactly.
     */
    public String getpChg() {
        return pChg;
    }

    public void setpChg(String pChg) {
        this.pChg = pChg;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public int getSecIdxCode() {
        return secIdxCode;
    }

    public void setSecIdxCode(int secIdxCode) {
        this.secIdxCode = secIdxCode;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public double getW1Rtrns() {
        return w1Rtrns;
    }

    public void setW1Rtrns(double w1Rtrns) {
        this.w1Rtrns = w1Rtrns;
    }

    public double getW1RtrnsPer() {
        return w1RtrnsPer;
    }

    public void setW1RtrnsPer(double w1RtrnsPer) {
        this.w1RtrnsPer = w1RtrnsPer;
    }

    public double getW2Rtrns() {
        return w2Rtrns;
    }

    public void setW2Rtrns(double w2Rtrns) {
        this.w2Rtrns = w2Rtrns;
    }

    public double getW2RtrnsPer() {
        return w2RtrnsPer;
    }

    public void setW2RtrnsPer(double w2RtrnsPer) {
        this.w2RtrnsPer = w2RtrnsPer;
    }

    public double getM1Rtrns() {
        return m1Rtrns;
    }

    public void setM1Rtrns(double m1Rtrns) {
        this.m1Rtrns = m1Rtrns;
    }

    public double getM1RtrnsPer() {
        return m1RtrnsPer;
    }

    public void setM1RtrnsPer(double m1RtrnsPer) {
        this.m1RtrnsPer = m1RtrnsPer;
    }

    public double getM3Rtrns() {
        return m3Rtrns;
    }

    public void setM3Rtrns(double m3Rtrns) {
        this.m3Rtrns = m3Rtrns;
    }

    public double getM3RtrnsPer() {
        return m3RtrnsPer;
    }

    public void setM3RtrnsPer(double m3RtrnsPer) {
        this.m3RtrnsPer = m3RtrnsPer;
    }

    public double getY1Rtrns() {
        return y1Rtrns;
    }

    public void setY1Rtrns(double y1Rtrns) {
        this.y1Rtrns = y1Rtrns;
    }

    public double getY1RtrnsPer() {
        return y1RtrnsPer;
    }

    public void setY1RtrnsPer(double y1RtrnsPer) {
        this.y1RtrnsPer = y1RtrnsPer;
    }

    public double getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(double healthScore) {
        this.healthScore = healthScore;
    }

    public double getMktCap() {
        return mktCap;
    }

    public void setMktCap(double mktCap) {
        this.mktCap = mktCap;
    }

    public double getPE() {
        return pE;
    }

    public void setPE(double pE) {
        this.pE = pE;
    }

    public double getPB() {
        return pB;
    }

    public void setPB(double pB) {
        this.pB = pB;
    }

    public double getEV() {
        return eV;
    }

    public void setEV(double eV) {
        this.eV = eV;
    }

    public double getROCE() {
        return rOCE;
    }

    public void setROCE(double rOCE) {
        this.rOCE = rOCE;
    }

    public double getDE() {
        return dE;
    }

    public void setDE(double dE) {
        this.dE = dE;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public int getBSESecID() {
        return bSESecID;
    }

    public void setBSESecID(int bSESecID) {
        this.bSESecID = bSESecID;
    }

    public double getLatestBV() {
        return latestBV;
    }

    public void setLatestBV(double latestBV) {
        this.latestBV = latestBV;
    }

    public double getEPSTTM() {
        return ePSTTM;
    }

    public void setEPSTTM(double ePSTTM) {
        this.ePSTTM = ePSTTM;
    }

    public double getEPS() {
        return ePS;
    }

    public void setEPS(double ePS) {
        this.ePS = ePS;
    }

    public double getPayOutRatio() {
        return payOutRatio;
    }

    public void setPayOutRatio(double payOutRatio) {
        this.payOutRatio = payOutRatio;
    }

    public double getDividendYield() {
        return dividendYield;
    }

    public void setDividendYield(double dividendYield) {
        this.dividendYield = dividendYield;
    }

    public double getNetProfitGrowth() {
        return netProfitGrowth;
    }

    public void setNetProfitGrowth(double netProfitGrowth) {
        this.netProfitGrowth = netProfitGrowth;
    }

    public double getSalesGrowth() {
        return salesGrowth;
    }

    public void setSalesGrowth(double salesGrowth) {
        this.salesGrowth = salesGrowth;
    }

    public double getEBIDTAGrowth() {
        return eBIDTAGrowth;
    }

    public void setEBIDTAGrowth(double eBIDTAGrowth) {
        this.eBIDTAGrowth = eBIDTAGrowth;
    }
}
