/*
 * Holds one IPO record as it arrives from a JSON feed. Gson fills it by reflection from the
 * upper-case keys named in each @SerializedName, so the Java field names never have to match the
 * wire names. Gson writes the private fields directly and does not call the setters; the getters
 * and setters serve code that reads the record or builds one by hand. No field is derived from
 * another and nothing is checked: dates stay as the raw strings the feed sends, and numeric keys
 * that are missing leave the primitives at zero.
 */
package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetIpos {

    /**
     * This field is an int, as are SC_CODE, both issue prices, MIN_APPLN, MULTIPLES, SecID and FV.
     * A JSON value with a fractional part, such as 12.5, makes Gson fail the whole parse with a
     * JsonSyntaxException rather than truncating it.
     */
    @SerializedName("CO_CODE")
    @Expose
    private int coCode;
    @SerializedName("SC_CODE")
    @Expose
    private int scCode;
    @SerializedName("LNAME")
    @Expose
    private String lname;
    @SerializedName("ISSUETYPE")
    @Expose
    private String issueType;
    /**
     * ISSUESIZE, LISTPRICE, TOT_EQTY, CLOSE and PERCHANGE are doubles, so both integral and
     * fractional JSON numbers parse. An absent or JSON-null key leaves 0.0, which a reader cannot
     * tell apart from a real zero.
     */
    @SerializedName("ISSUESIZE")
    @Expose
    private double issueSize;
    /**
     * Open, close and listing dates are kept as the feed's raw text. Any sorting or comparison has
     * to parse them first, because string order need not match date order.
     */
    @SerializedName("OPENDATE")
    @Expose
    private String openDate;
    @SerializedName("CLOSDATE")
    @Expose
    private String closDate;
    /**
     * ISSUEPRICE1 and ISSUEPRICE2 arrive as separate keys and are stored independently. Nothing
     * here orders or combines them, so a caller that wants a range must decide which one is lower.
     */
    @SerializedName("ISSUEPRICE1")
    @Expose
    private int issuePrice1;
    @SerializedName("ISSUEPRICE2")
    @Expose
    private int issuePrice2;
    @SerializedName("LISTPRICE")
    @Expose
    private double listPrice;
    @SerializedName("ADDRESS")
    @Expose
    private String address;
    @SerializedName("E_MAIL")
    @Expose
    private String eMail;
    @SerializedName("WEB")
    @Expose
    private String web;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a String for text,
     * a Double for a number, a List for an array, a LinkedTreeMap for an object, or null. Readers
     * must check the runtime type before casting.
     */
    @SerializedName("OBJDETAIL")
    @Expose
    private Object objDetail;
    @SerializedName("MIN_APPLN")
    @Expose
    private int minAppln;
    @SerializedName("MULTIPLES")
    @Expose
    private int multiples;
    @SerializedName("TOT_EQTY")
    @Expose
    private double totEqty;
    @SerializedName("HIGHLIGHTS")
    @Expose
    private String highlights;
    @SerializedName("LMGR")
    @Expose
    private String lmgr;
    @SerializedName("PROMO")
    @Expose
    private String promo;
    @SerializedName("EXCHG")
    @Expose
    private String exchg;
    @SerializedName("REG_NAME")
    @Expose
    private String regName;
    @SerializedName("REG_ADD")
    @Expose
    private String regAdd;
    @SerializedName("LISTDATE")
    @Expose
    private String listDate;
    @SerializedName("PRJCT")
    @Expose
    private String prjct;
    /**
     * SecID is the only mixed-case key in this class. Gson matches keys case-sensitively, so a
     * feed that sends SECID instead would leave this field at 0.
     */
    @SerializedName("SecID")
    @Expose
    private int secID;
    @SerializedName("FV")
    @Expose
    private int fv;
    @SerializedName("ISIN")
    @Expose
    private String isin;
    /**
     * CLOSE and PERCHANGE sit in the same record as the issue details, but nothing here links
     * them. They hold whatever the feed sent when the record was parsed and do not change
     * afterwards unless a setter is called.
     */
    @SerializedName("CLOSE")
    @Expose
    private double close;
    @SerializedName("PERCHANGE")
    @Expose
    private double perChange;

    /**
     * @return coCode
     */
    public int getCOCODE() {
        return coCode;
    }

    /**
     * @param coCode
     */
    public void setCOCODE(int coCode) {
        this.coCode = coCode;
    }

    /**
     * @return scCode
     */
    public int getSCCODE() {
        return scCode;
    }

    /**
     * @param scCode
     */
    public void setSCCODE(int scCode) {
        this.scCode = scCode;
    }

    /**
     * @return lname
     */
    public String getLNAME() {
        return lname;
    }

    /**
     * @param lname
     */
    public void setLNAME(String lname) {
        this.lname = lname;
    }

    /**
     * @return issueType
     */
    public String getISSUETYPE() {
        return issueType;
    }

    /**
     * @param issueType
     */
    public void setISSUETYPE(String issueType) {
        this.issueType = issueType;
    }

    /**
     * @return issueSize
     */
    public double getISSUESIZE() {
        return issueSize;
    }

    /**
     * @param issueSize
     */
    public void setISSUESIZE(double issueSize) {
        this.issueSize = issueSize;
    }

    /**
     * @return openDate
     */
    public String getOPENDATE() {
        return openDate;
    }

    /**
     * @param openDate
     */
    public void setOPENDATE(String openDate) {
        this.openDate = openDate;
    }

    /**
     * @return closDate
     */
    public String getCLOSDATE() {
        return closDate;
    }

    /**
     * @param closDate
     */
    public void setCLOSDATE(String closDate) {
        this.closDate = closDate;
    }

    /**
     * @return issuePrice1
     */
    public int getISSUEPRICE1() {
        return issuePrice1;
    }

    /**
     * @param issuePrice1
     */
    public void setISSUEPRICE1(int issuePrice1) {
        this.issuePrice1 = issuePrice1;
    }

    /**
     * @return issuePrice2
     */
    public int getISSUEPRICE2() {
        return issuePrice2;
    }

    /**
     * @param issuePrice2
     */
    public void setISSUEPRICE2(int issuePrice2) {
        this.issuePrice2 = issuePrice2;
    }

    /**
     * @return listPrice
     */
    public double getLISTPRICE() {
        return listPrice;
    }

    /**
     * @param listPrice
     */
    public void setLISTPRICE(int listPrice) {
        this.listPrice = listPrice;
    }

    /**
     * @return address
     */
    public String getADDRESS() {
        return address;
    }

    /**
     * @param address
     */
    public void setADDRESS(String address) {
        this.address = address;
    }

    /**
     * @return eMail
     */
    public String getEMAIL() {
        return eMail;
    }

    /**
     * @param eMail
     */
    public void setEMAIL(String eMail) {
        this.eMail = eMail;
    }

    /**
     * @return web
     */
    public String getWEB() {
        return web;
    }

    /**
     * @param web
     */
    public void setWEB(String web) {
        this.web = web;
    }

    /**
     * @return objDetail
     */
    public Object getOBJDETAIL() {
        // Returns the same reference Gson stored, so changing a returned map or list also changes
        // this record.
        return objDetail;
    }

    /**
     * @param objDetail
     */
    public void setOBJDETAIL(Object objDetail) {
        this.objDetail = objDetail;
    }

    /**
     * @return minAppln
     */
    public int getMINAPPLN() {
        return minAppln;
    }

    /**
     * @param minAppln
     */
    public void setMINAPPLN(int minAppln) {
        this.minAppln = minAppln;
    }

    /**
     * @return multiples
     */
    public int getMULTIPLES() {
        return multiples;
    }

    /**
     * @param multiples
     */
    public void setMULTIPLES(int multiples) {
        this.multiples = multiples;
    }

    /**
     * @return totEqty
     */
    public double getTOTEQTY() {
        return totEqty;
    }

    /**
     * @param totEqty
     */
    public void setTOTEQTY(double totEqty) {
        this.totEqty = totEqty;
    }

    /**
     * @return highlights
     */
    public String getHIGHLIGHTS() {
        return highlights;
    }

    /**
     * @param highlights
     */
    public void setHIGHLIGHTS(String highlights) {
        this.highlights = highlights;
    }

    /**
     * @return lmgr
     */
    public String getLMGR() {
        return lmgr;
    }

    /**
     * @param lmgr
     */
    public void setLMGR(String lmgr) {
        this.lmgr = lmgr;
    }

    /**
     * @return promo
     */
    public String getPROMO() {
        return promo;
    }

    /**
     * @param promo
     */
    public void setPROMO(String promo) {
        this.promo = promo;
    }

    /**
     * @return exchg
     */
    public String getEXCHG() {
        return exchg;
    }

    /**
     * @param exchg
     */
    public void setEXCHG(String exchg) {
        this.exchg = exchg;
    }

    /**
     * @return regName
     */
    public String getREGNAME() {
        return regName;
    }

    /**
     * @param regName
     */
    public void setREGNAME(String regName) {
        this.regName = regName;
    }

    /**
     * @return regAdd
     */
    public String getREGADD() {
        return regAdd;
    }

    /**
     * @param regAdd
     */
    public void setREGADD(String regAdd) {
        this.regAdd = regAdd;
    }

    /**
     * @return listDate
     */
    public String getLISTDATE() {
        return listDate;
    }

    /**
     * @param listDate
     */
    public void setLISTDATE(String listDate) {
        this.listDate = listDate;
    }

    /**
     * @return prjct
     */
    public String getPRJCT() {
        return prjct;
    }

    /**
     * @param prjct
     */
    public void setPRJCT(String prjct) {
        this.prjct = prjct;
    }

    /**
     * @return secID
     */
    public int getSecID() {
        return secID;
    }

    /**
     * @param secID
     */
    public void setSecID(int secID) {
        this.secID = secID;
    }

    /**
     * @return fv
     */
    public int getFV() {
        return fv;
    }

    /**
     * @param fv
     */
    public void setFV(int fv) {
        this.fv = fv;
    }

    /**
     * @return isin
     */
    public String getISIN() {
        return isin;
    }

    /**
     * @param isin
     */
    public void setISIN(String isin) {
        this.isin = isin;
    }

    /**
     * @return close
     */
    public double getCLOSE() {
        return close;
    }

    /**
     * @param close
     */
    public void setCLOSE(double close) {
        this.close = close;
    }

    /**
     * @return perChange
     */
    public double getPERCHANGE() {
        return perChange;
    }

    /**
     * @param perChange
     */
    public void setPERCHANGE(double perChange) {
        this.perChange = perChange;
    }

}
