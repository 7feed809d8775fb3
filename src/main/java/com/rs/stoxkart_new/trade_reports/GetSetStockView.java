/*
 * Carries one holdings row in two groups of fields. The first group is private fields with no Gson
 * annotation, read and written through getter and setter pairs. The second is public String fields
 * that Gson fills from the keys named in their @SerializedName. Every JSON-bound field has a
 * getter, and only lTP also has a setter, though all of them can be assigned directly because they
 * are public. Every JSON-bound field is a String, so a numeric payload value arrives as text and
 * must be parsed before arithmetic.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances with the implicit no-argument constructor, so the initializers run first.
 * A key missing from the JSON leaves a private field at "" or 0 and a public JSON-bound field at
 * null.
 */
public class GetSetStockView {

    private String seg="",exch="",secID ="",chg ="",mktValue ="",dayGl ="";
    /**
     * A plain int with no range check, 0 until setLtpColor stores a different value.
     */
    private int ltpColor=0;

    /**
     * Both start as "" and change only through setKey and setSymbolName, or through Gson if it
     * binds unannotated fields.
     */
    private String key="",symbolName ="";

    /**
     * Returns "" until setKey is called, never null unless null was passed in.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getChg() {
        return chg;
    }

    public void setChg(String chg) {
        this.chg = chg;
    }

    public String getMktValue() {
        return mktValue;
    }

    public void setMktValue(String mktValue) {
        this.mktValue = mktValue;
    }

    public String getDayGl() {
        return dayGl;
    }

    public void setDayGl(String dayGl) {
        this.dayGl = dayGl;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    @SerializedName("AvailwithPOOL")
    @Expose
    public String availwithPOOL;
    @SerializedName("Combined")
    @Expose
    public String combined;
    @SerializedName("Scrip")
    @Expose
    public String scrip;
    @SerializedName("ScripName")
    @Expose
    public String scripName;
    @SerializedName("ISIN")
    @Expose
    public String iSIN;
    @SerializedName("ClosePrc")
    @Expose
    public String closePrc;
    /**
     * The only JSON-bound field with a setter, setlTP, so it can be replaced after parsing through
     * a method like the private fields.
     */
    @SerializedName("LTP")
    @Expose
    public String lTP;
    @SerializedName("DPAvail")
    @Expose
    public String dPAvail;
    @SerializedName("DPBlock")
    @Expose
    public String dPBlock;
    @SerializedName("DPFree")
    @Expose
    public String dPFree;
    /**
     * Its getter is declared last in the class, apart from the other DP getters, but works the
     * same way.
     */
    @SerializedName("DPPOOLFree")
    @Expose
    public String dPPOOLFree;
    @SerializedName("DPValue")
    @Expose
    public String dPValue;
    @SerializedName("BlockwithPOOL")
    @Expose
    public String blockwithPOOL;
    @SerializedName("FreewithPOOL")
    @Expose
    public String freewithPOOL;
    @SerializedName("ValuewithPOOL")
    @Expose
    public String valuewithPOOL;
    @SerializedName("RecvAvail")
    @Expose
    public String recvAvail;
    @SerializedName("RecvBlock")
    @Expose
    public String recvBlock;
    @SerializedName("RecvFree")
    @Expose
    public String recvFree;
    @SerializedName("RecvValue")
    @Expose
    public String recvValue;
    @SerializedName("TodayAvail")
    @Expose
    public String todayAvail;
    @SerializedName("TodayBlock")
    @Expose
    public String todayBlock;
    @SerializedName("TodayFree")
    @Expose
    public String todayFree;
    @SerializedName("TodayValue")
    @Expose
    public String todayValue;
    /**
     * The four Total keys are separate strings from the payload. Nothing here adds up the DP, Recv
     * or Today values to check or rebuild them.
     */
    @SerializedName("TotalA")
    @Expose
    public String totalA;
    @SerializedName("TotalB")
    @Expose
    public String totalB;
    @SerializedName("TotalF")
    @Expose
    public String totalF;
    @SerializedName("TotalV")
    @Expose
    public String totalV;
    @SerializedName("ColPrice")
    @Expose
    public String colPrice;
    @SerializedName("DPColQty")
    @Expose
    public String dPColQty;
    @SerializedName("DPColHairCut")
    @Expose
    public String dPColHairCut;
    @SerializedName("DPSecCol")
    @Expose
    public String dPSecCol;
    @SerializedName("POOLColQty")
    @Expose
    public String pOOLColQty;
    @SerializedName("POOLColHaircut")
    @Expose
    public String pOOLColHaircut;
    @SerializedName("POOLSecCol")
    @Expose
    public String pOOLSecCol;
    @SerializedName("SARColQty")
    @Expose
    public String sARColQty;
    @SerializedName("SARColHaircut")
    @Expose
    public String sARColHaircut;
    @SerializedName("SARSecCol")
    @Expose
    public String sARSecCol;
    @SerializedName("TotalSecCol")
    @Expose
    public String totalSecCol;
    @SerializedName("CFSHaircut")
    @Expose
    public String cFSHaircut;
    @SerializedName("CreditForSale")
    @Expose
    public String creditForSale;
    @SerializedName("ShortSellQty")
    @Expose
    public String shortSellQty;
    @SerializedName("TotalColQty")
    @Expose
    public String totalColQty;
    @SerializedName("PoolSARHold")
    @Expose
    public String poolSARHold;
    @SerializedName("BuyAvgP")
    @Expose
    public String buyAvgP;
    @SerializedName("Indicator")
    @Expose
    public String indicator;
    @SerializedName("MarketValue")
    @Expose
    public String marketValue;
    @SerializedName("GainLoss")
    @Expose
    public String gainLoss;
    @SerializedName("DPPQty")
    @Expose
    public String dPPQty;
    @SerializedName("DPPCol")
    @Expose
    public String dPPCol;
    @SerializedName("POOLPQty")
    @Expose
    public String pOOLPQty;
    @SerializedName("POOLPCol")
    @Expose
    public String pOOLPCol;
    @SerializedName("Token")
    @Expose
    public String token;
    /**
     * Symbol and Series are the same keys that GetSetStockList binds, but here they are public
     * Strings with getters only.
     */
    @SerializedName("Symbol")
    @Expose
    public String symbol;
    @SerializedName("Series")
    @Expose
    public String series;
    /**
     * The four nSellOf keys are Strings despite the n prefix, unlike the int n-fields of
     * GetSetSposType. Parse them before summing, since "3" + "2" as Strings gives "32", not 5.
     */
    @SerializedName("nSellOfToday")
    @Expose
    public String nSellOfToday;
    @SerializedName("nSellOfReceivables")
    @Expose
    public String nSellOfReceivables;
    @SerializedName("nSellOfDemat")
    @Expose
    public String nSellOfDemat;
    @SerializedName("nSellOfPOOL")
    @Expose
    public String nSellOfPOOL;




    /**
     * Each getter returns its field as stored, null included, with no formatting or parsing.
     */
    public String getAvailwithPOOL() {
        return availwithPOOL;
    }

    public String getCombined() {
        return combined;
    }

    public String getScrip() {
        return scrip;
    }

    public String getScripName() {
        return scripName;
    }

    public String getiSIN() {
        return iSIN;
    }

    public String getClosePrc() {
        return closePrc;
    }

    public String getlTP() {
        return lTP;
    }

    /**
     * Stores the value as given, with no parse or null check, replacing whatever Gson read for the
     * LTP key.
     */
    public void setlTP(String lTP) {
        this.lTP = lTP;
    }

    public String getdPAvail() {
        return dPAvail;
    }

    public String getdPBlock() {
        return dPBlock;
    }

    public String getdPFree() {
        return dPFree;
    }

    public String getdPValue() {
        return dPValue;
    }

    public String getBlockwithPOOL() {
        return blockwithPOOL;
    }

    public String getFreewithPOOL() {
        return freewithPOOL;
    }

    public String getValuewithPOOL() {
        return valuewithPOOL;
    }

    public String getRecvAvail() {
        return recvAvail;
    }

    public String getRecvBlock() {
        return recvBlock;
    }

    public String getRecvFree() {
        return recvFree;
    }

    public String getRecvValue() {
        return recvValue;
    }

    public String getTodayAvail() {
        return todayAvail;
    }

    public String getTodayBlock() {
        return todayBlock;
    }

    public String getTodayFree() {
        return todayFree;
    }

    public String getTodayValue() {
        return todayValue;
    }

    public String getTotalA() {
        return totalA;
    }

    public String getTotalB() {
        return totalB;
    }

    public String getTotalF() {
        return totalF;
    }

    public String getTotalV() {
        return totalV;
    }

    public String getColPrice() {
        return colPrice;
    }

    public String getdPColQty() {
        return dPColQty;
    }

    public String getdPColHairCut() {
        return dPColHairCut;
    }

    public String getdPSecCol() {
        return dPSecCol;
    }

    public String getpOOLColQty() {
        return pOOLColQty;
    }

    public String getpOOLColHaircut() {
        return pOOLColHaircut;
    }

    public String getpOOLSecCol() {
        return pOOLSecCol;
    }

    public String getsARColQty() {
        return sARColQty;
    }

    public String getsARColHaircut() {
        return sARColHaircut;
    }

    public String getsARSecCol() {
        return sARSecCol;
    }

    public String getTotalSecCol() {
        return totalSecCol;
    }

    public String getcFSHaircut() {
        return cFSHaircut;
    }

    public String getCreditForSale() {
        return creditForSale;
    }

    public String getShortSellQty() {
        return shortSellQty;
    }

    public String getTotalColQty() {
        return totalColQty;
    }

    public String getPoolSARHold() {
        return poolSARHold;
    }

    public String getBuyAvgP() {
        return buyAvgP;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getGainLoss() {
        return gainLoss;
    }

    public String getdPPQty() {
        return dPPQty;
    }

    public String getdPPCol() {
        return dPPCol;
    }

    public String getpOOLPQty() {
        return pOOLPQty;
    }

    public String getpOOLPCol() {
        return pOOLPCol;
    }

    public String getToken() {
        return token;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSeries() {
        return series;
    }

    /**
     * Returns the raw nSellOfToday text. Like the other three nSellOf getters, it returns null
     * when the key was missing.
     */
    public String getnSellOfToday() {
        return nSellOfToday;
    }

    public String getnSellOfReceivables() {
        return nSellOfReceivables;
    }

    public String getnSellOfDemat() {
        return nSellOfDemat;
    }

    public String getnSellOfPOOL() {
        return nSellOfPOOL;
    }

    /**
     * Getter for the DPPOOLFree key, placed last but reading its field the same way as the other
     * getters.
     */
    public String getdPPOOLFree() {
        return dPPOOLFree;
    }

}
