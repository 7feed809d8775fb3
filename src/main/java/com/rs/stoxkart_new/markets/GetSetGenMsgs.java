package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a general message; it is Serializable with a fixed serialVersionUID.
 */
public class GetSetGenMsgs implements Serializable {

    /**
     * Keep this constant when fields change, or previously serialized instances will fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2080948951424402301L;

    @SerializedName("RM_MSG")
    @Expose
    private String rMMSG;
    @SerializedName("RM_TYPE")
    @Expose
    private String rMTYPE;
    @SerializedName("RM_SM_SCRIP_ID")
    @Expose
    private String rMSMSCRIPID;
    /**
     * Both the message date and the expiry date are raw strings, so any expiry check must parse
     * them first.
     */
    @SerializedName("RM_DATE")
    @Expose
    private String rMDATE;
    @SerializedName("RM_CLIENT_ID")
    @Expose
    private String rMCLIENTID;
    @SerializedName("RM_SENT_BY")
    @Expose
    private String rMSENTBY;
    /**
     * The sender address field is "RNM_SENDERIP"; it uses the RNM_ prefix, not RM_.
     */
    @SerializedName("RNM_SENDERIP")
    @Expose
    private String rNMSENDERIP;
    @SerializedName("RNM_MEDIAFILE")
    @Expose
    private String rNMMEDIAFILE;
    @SerializedName("RNM_ID")
    @Expose
    private String rNMID;
    @SerializedName("RM_EXPIRY_DATE")
    @Expose
    private String rMEXPIRYDATE;
    @SerializedName("RM_USER_TYPE")
    @Expose
    private String rMUSERTYPE;
    @SerializedName("RM_SOURCE_TYPE")
    @Expose
    private String rMSOURCETYPE;
    @SerializedName("RM_WEBURL")
    @Expose
    private String rMWEBURL;
    /**
     * The key is "RN_MEDIA_TYPE" with prefix RN_, unlike RNM_MEDIAFILE; the JSON key must be
     * matched exactly.
     */
    @SerializedName("RN_MEDIA_TYPE")
    @Expose
    private String rNMEDIATYPE;
    /**
     * The flag is a String, not a boolean, so callers compare text values.
     */
    @SerializedName("Is_Scheduled")
    @Expose
    private String isScheduled;


    /**
     * @return The rMMSG
     */
    public String getRMMSG() {
        return rMMSG;
    }

    /**
     * @param rMMSG The RM_MSG
     */
    public void setRMMSG(String rMMSG) {
        this.rMMSG = rMMSG;
    }

    /**
     * @return The rMTYPE
     */
    public String getRMTYPE() {
        return rMTYPE;
    }

    /**
     * @param rMTYPE The RM_TYPE
     */
    public void setRMTYPE(String rMTYPE) {
        this.rMTYPE = rMTYPE;
    }

    /**
     * @return The rMSMSCRIPID
     */
    public String getRMSMSCRIPID() {
        return rMSMSCRIPID;
    }

    /**
     * @param rMSMSCRIPID The RM_SM_SCRIP_ID
     */
    public void setRMSMSCRIPID(String rMSMSCRIPID) {
        this.rMSMSCRIPID = rMSMSCRIPID;
    }

    /**
     * @return The rMDATE
     */
    public String getRMDATE() {
        return rMDATE;
    }

    /**
     * @param rMDATE The RM_DATE
     */
    public void setRMDATE(String rMDATE) {
        this.rMDATE = rMDATE;
    }

    /**
     * @return The rMCLIENTID
     */
    public String getRMCLIENTID() {
        return rMCLIENTID;
    }

    /**
     * @param rMCLIENTID The RM_CLIENT_ID
     */
    public void setRMCLIENTID(String rMCLIENTID) {
        this.rMCLIENTID = rMCLIENTID;
    }

    /**
     * @return The rMSENTBY
     */
    public String getRMSENTBY() {
        return rMSENTBY;
    }

    /**
     * @param rMSENTBY The RM_SENT_BY
     */
    public void setRMSENTBY(String rMSENTBY) {
        this.rMSENTBY = rMSENTBY;
    }

    /**
     * @return The rNMSENDERIP
     */
    public String getRNMSENDERIP() {
        return rNMSENDERIP;
    }

    /**
     * @param rNMSENDERIP The RNM_SENDERIP
     */
    public void setRNMSENDERIP(String rNMSENDERIP) {
        this.rNMSENDERIP = rNMSENDERIP;
    }

    /**
     * @return The rNMMEDIAFILE
     */
    public String getRNMMEDIAFILE() {
        return rNMMEDIAFILE;
    }

    /**
     * @param rNMMEDIAFILE The RNM_MEDIAFILE
     */
    public void setRNMMEDIAFILE(String rNMMEDIAFILE) {
        this.rNMMEDIAFILE = rNMMEDIAFILE;
    }

    /**
     * @return The rNMID
     */
    public String getRNMID() {
        return rNMID;
    }

    /**
     * @param rNMID The RNM_ID
     */
    public void setRNMID(String rNMID) {
        this.rNMID = rNMID;
    }

    /**
     * @return The rMEXPIRYDATE
     */
    public String getRMEXPIRYDATE() {
        return rMEXPIRYDATE;
    }

    /**
     * @param rMEXPIRYDATE The RM_EXPIRY_DATE
     */
    public void setRMEXPIRYDATE(String rMEXPIRYDATE) {
        this.rMEXPIRYDATE = rMEXPIRYDATE;
    }

    /**
     * @return The rMUSERTYPE
     */
    public String getRMUSERTYPE() {
        return rMUSERTYPE;
    }

    /**
     * @param rMUSERTYPE The RM_USER_TYPE
     */
    public void setRMUSERTYPE(String rMUSERTYPE) {
        this.rMUSERTYPE = rMUSERTYPE;
    }

    /**
     * @return The rMSOURCETYPE
     */
    public String getRMSOURCETYPE() {
        return rMSOURCETYPE;
    }

    /**
     * @param rMSOURCETYPE The RM_SOURCE_TYPE
     */
    public void setRMSOURCETYPE(String rMSOURCETYPE) {
        this.rMSOURCETYPE = rMSOURCETYPE;
    }

    /**
     * @return The rMWEBURL
     */
    public String getRMWEBURL() {
        return rMWEBURL;
    }

    /**
     * @param rMWEBURL The RM_WEBURL
     */
    public void setRMWEBURL(String rMWEBURL) {
        this.rMWEBURL = rMWEBURL;
    }

    /**
     * @return The rNMEDIATYPE
     */
    public String getRNMEDIATYPE() {
        return rNMEDIATYPE;
    }

    /**
     * @param rNMEDIATYPE The RN_MEDIA_TYPE
     */
    public void setRNMEDIATYPE(String rNMEDIATYPE) {
        this.rNMEDIATYPE = rNMEDIATYPE;
    }

    /**
     * The Is_Scheduled accessor pair is the only one without javadoc.
     */
    public String getIsScheduled() {
        return isScheduled;
    }

    public void setIsScheduled(String isScheduled) {
        this.isScheduled = isScheduled;
    }

}
