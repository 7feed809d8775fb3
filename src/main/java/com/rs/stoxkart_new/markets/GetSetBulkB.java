package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one bulk deal row; every business value, including quantity and price, arrives as
 * text and must be parsed by the caller.
 */
public class GetSetBulkB {

    /**
     * The date is kept as the raw string from "Date_dt"; no format is enforced here.
     */
    @SerializedName("Date_dt")
    @Expose
    private String dateDt;
    @SerializedName("EXCH_txt")
    @Expose
    private String eXCHTxt;
    @SerializedName("SYMBOL_txt")
    @Expose
    private String sYMBOLTxt;
    @SerializedName("SYMBOL_NAME_txt")
    @Expose
    private String sYMBOLNAMETxt;
    @SerializedName("CLIENT_NAME_txt")
    @Expose
    private String cLIENTNAMETxt;
    @SerializedName("BUY_SELL_txt")
    @Expose
    private String bUYSELLTxt;
    /**
     * Quantity is a String, so arithmetic or sorting on it needs an explicit parse that can fail
     * on non-numeric text.
     */
    @SerializedName("QUANTITY_txt")
    @Expose
    private String qUANTITYTxt;
    /**
     * Trade price is also text, so the same parse and failure rule applies as for quantity.
     */
    @SerializedName("TRADE_PRICE_txt")
    @Expose
    private String tRADEPRICETxt;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Primitive long, so a missing "_version_" key reads as 0 rather than null, and cannot be told
     * apart from a real 0.
     */
    @SerializedName("_version_")
    @Expose
    private long version;

    /**
     * @return The dateDt
     */
    public String getDateDt() {
        return dateDt;
    }

    /**
     * @param dateDt The Date_dt
     */
    public void setDateDt(String dateDt) {
        this.dateDt = dateDt;
    }

    /**
     * @return The eXCHTxt
     */
    public String getEXCHTxt() {
        return eXCHTxt;
    }

    /**
     * @param eXCHTxt The EXCH_txt
     */
    public void setEXCHTxt(String eXCHTxt) {
        this.eXCHTxt = eXCHTxt;
    }

    /**
     * @return The sYMBOLTxt
     */
    public String getSYMBOLTxt() {
        return sYMBOLTxt;
    }

    /**
     * @param sYMBOLTxt The SYMBOL_txt
     */
    public void setSYMBOLTxt(String sYMBOLTxt) {
        this.sYMBOLTxt = sYMBOLTxt;
    }

    /**
     * @return The sYMBOLNAMETxt
     */
    public String getSYMBOLNAMETxt() {
        return sYMBOLNAMETxt;
    }

    /**
     * @param sYMBOLNAMETxt The SYMBOL_NAME_txt
     */
    public void setSYMBOLNAMETxt(String sYMBOLNAMETxt) {
        this.sYMBOLNAMETxt = sYMBOLNAMETxt;
    }

    /**
     * @return The cLIENTNAMETxt
     */
    public String getCLIENTNAMETxt() {
        return cLIENTNAMETxt;
    }

    /**
     * @param cLIENTNAMETxt The CLIENT_NAME_txt
     */
    public void setCLIENTNAMETxt(String cLIENTNAMETxt) {
        this.cLIENTNAMETxt = cLIENTNAMETxt;
    }

    /**
     * @return The bUYSELLTxt
     */
    public String getBUYSELLTxt() {
        return bUYSELLTxt;
    }

    /**
     * Setter for the "BUY_SELL_txt" key; the side is kept as the raw string, not an enum.
     */
    public void setBUYSELLTxt(String bUYSELLTxt) {
        this.bUYSELLTxt = bUYSELLTxt;
    }

    /**
     * @return The qUANTITYTxt
     */
    public String getQUANTITYTxt() {
        return qUANTITYTxt;
    }

    /**
     * @param qUANTITYTxt The QUANTITY_txt
     */
    public void setQUANTITYTxt(String qUANTITYTxt) {
        this.qUANTITYTxt = qUANTITYTxt;
    }

    /**
     * @return The tRADEPRICETxt
     */
    public String getTRADEPRICETxt() {
        return tRADEPRICETxt;
    }

    /**
     * @param tRADEPRICETxt The TRADE_PRICE_txt
     */
    public void setTRADEPRICETxt(String tRADEPRICETxt) {
        this.tRADEPRICETxt = tRADEPRICETxt;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The version
     */
    public long getVersion() {
        return version;
    }

    /**
     * @param version The _version_
     */
    public void setVersion(long version) {
        this.version = version;
    }

}
