package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a corporate news item; it implements Serializable so instances can be passed
 * through Java serialization, and all fields are Strings.
 */
public class GetSetCorpNewsGson implements Serializable {

    /**
     * Date and time come as separate keys, "DATE" and "TIME", and are never combined in this
     * class.
     */
    @SerializedName("DATE")
    @Expose
    private String dATE;
    @SerializedName("HEADING")
    @Expose
    private String hEADING;
    @SerializedName("CAPTIONS")
    @Expose
    private String cAPTIONS;
    /**
     * Holds the full article body from "ARTTEXT", which may be much larger than the heading or
     * captions.
     */
    @SerializedName("ARTTEXT")
    @Expose
    private String aRTTEXT;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;
    @SerializedName("SECTION_NAME")
    @Expose
    private String sECTIONNAME;
    @SerializedName("TIME")
    @Expose
    private String tIME;

    /**
     * @return The sECTIONNAME
     */
    public String getSECTIONNAME() {
        return sECTIONNAME;
    }

    /**
     * @param sECTIONNAME The SECTION_NAME
     */
    public void setSECTIONNAME(String sECTIONNAME) {
        this.sECTIONNAME = sECTIONNAME;
    }

    /**
     * @return The dATE
     */
    public String getDATE() {
        return dATE;
    }

    /**
     * @param dATE The DATE
     */
    public void setDATE(String dATE) {
        this.dATE = dATE;
    }

    /**
     * The TIME accessor pair is the only one without javadoc.
     */
    public String getTIME() {
        return tIME;
    }

    public void setTIME(String tIME) {
        this.tIME = tIME;
    }

    /**
     * @return The hEADING
     */
    public String getHEADING() {
        return hEADING;
    }

    /**
     * @param hEADING The HEADING
     */
    public void setHEADING(String hEADING) {
        this.hEADING = hEADING;
    }

    /**
     * @return The cAPTIONS
     */
    public String getCAPTIONS() {
        return cAPTIONS;
    }

    /**
     * @param cAPTIONS The CAPTIONS
     */
    public void setCAPTIONS(String cAPTIONS) {
        this.cAPTIONS = cAPTIONS;
    }

    /**
     * @return The aRTTEXT
     */
    public String getARTTEXT() {
        return aRTTEXT;
    }

    /**
     * @param aRTTEXT The ARTTEXT
     */
    public void setARTTEXT(String aRTTEXT) {
        this.aRTTEXT = aRTTEXT;
    }

    /**
     * @return The sYMBOL
     */
    public String getSYMBOL() {
        return sYMBOL;
    }

    /**
     * @param sYMBOL The SYMBOL
     */
    public void setSYMBOL(String sYMBOL) {
        this.sYMBOL = sYMBOL;
    }

}
