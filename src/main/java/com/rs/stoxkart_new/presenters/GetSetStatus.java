/*
 * Gson model for a payment status reply whose JSON keys are all upper case. Each field is the key
 * with its first letter lowered, for example "AMOUNT" becomes aMOUNT, and the accessor names
 * follow the same pattern, as in getaMOUNT. All fields are Strings, so values are kept exactly as
 * text.
 */
package com.rs.stoxkart_new.presenters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetStatus {

    /**
     * Gson's String adapter also accepts JSON numbers, so an amount sent as 150.5 is read as the
     * text "150.5".
     */
    @Expose
    @SerializedName("AMOUNT")
    public String aMOUNT;
    @Expose
    @SerializedName("BANKAC")
    public String bANKAC;
    @Expose
    @SerializedName("CUSTREFNO")
    public String cUSTREFNO;
    @Expose
    @SerializedName("ORDERNO")
    public String oRDERNO;
    @Expose
    @SerializedName("PAYEEVPA")
    public String pAYEEVPA;
    @Expose
    @SerializedName("STATUS")
    public String sTATUS;
    @Expose
    @SerializedName("STATUSDESCRIPTION")
    public String sTATUSDESCRIPTION;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    @Expose
    @SerializedName("TRNAUTHDATE")
    public String tRNAUTHDATE;
    /**
     * The Java field mirrors the long upper-case key, lowering only its first letter.
     */
    @Expose
    @SerializedName("UPITRANSACTIONREFERENCEID")
    public String uPITRANSACTIONREFERENCEID;

    /**
     * Accessor names keep the field's odd casing, so callers must write getaMOUNT and not
     * getAmount.
     */
    public String getaMOUNT() {
        return aMOUNT;
    }

    public void setaMOUNT(String aMOUNT) {
        this.aMOUNT = aMOUNT;
    }

    public String getbANKAC() {
        return bANKAC;
    }

    public void setbANKAC(String bANKAC) {
        this.bANKAC = bANKAC;
    }

    public String getcUSTREFNO() {
        return cUSTREFNO;
    }

    public void setcUSTREFNO(String cUSTREFNO) {
        this.cUSTREFNO = cUSTREFNO;
    }

    public String getoRDERNO() {
        return oRDERNO;
    }

    public void setoRDERNO(String oRDERNO) {
        this.oRDERNO = oRDERNO;
    }

    public String getpAYEEVPA() {
        return pAYEEVPA;
    }

    public void setpAYEEVPA(String pAYEEVPA) {
        this.pAYEEVPA = pAYEEVPA;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public void setsTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getsTATUSDESCRIPTION() {
        return sTATUSDESCRIPTION;
    }

    public void setsTATUSDESCRIPTION(String sTATUSDESCRIPTION) {
        this.sTATUSDESCRIPTION = sTATUSDESCRIPTION;
    }

    public String gettRNAUTHDATE() {
        return tRNAUTHDATE;
    }

    public void settRNAUTHDATE(String tRNAUTHDATE) {
        this.tRNAUTHDATE = tRNAUTHDATE;
    }

    public String getuPITRANSACTIONREFERENCEID() {
        return uPITRANSACTIONREFERENCEID;
    }

    public void setuPITRANSACTIONREFERENCEID(String uPITRANSACTIONREFERENCEID) {
        this.uPITRANSACTIONREFERENCEID = uPITRANSACTIONREFERENCEID;
    }
}
