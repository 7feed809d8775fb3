/*
 * Holds one alert as parsed by Gson from the server's JSON, with each field matched to its
 * SerializedName key. Besides plain getters it builds display text: getSubName describes the
 * contract from instrument, expiry, option type and exchange, and getStatus turns status codes
 * into words.
 */
package com.rs.stoxkart_new.alerts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetAlerts {

    @SerializedName("AlertID")
    @Expose
    public String alertID;
    @SerializedName("SymbolName")
    @Expose
    public String symbolName;
    @SerializedName("Formula")
    @Expose
    public String formula;
    @SerializedName("ExpiryDate")
    @Expose
    public String expiryDate;
    @SerializedName("OptionType")
    @Expose
    public String optionType;
    @SerializedName("Strike")
    @Expose
    public String strike;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("ExchID")
    @Expose
    public String exchID;
    @SerializedName("SegID")
    @Expose
    public String segID;
    @SerializedName("ScripID")
    @Expose
    public String scripID;
    @SerializedName("Inst")
    @Expose
    public String inst;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("SendMail")
    @Expose
    public boolean sendMail;
    @SerializedName("SendMsg")
    @Expose
    public boolean sendMsg;
    @SerializedName("SendPushNoti")
    @Expose
    public boolean sendPushNoti;
    /**
     * Holds the last value built by getSubName; when inst matches no case it keeps its old value,
     * which starts out empty.
     */
    private String subName="";

    /**
     * Futures types give expiry + " FUT " + exchange, options types give expiry, option type and
     * exchange separated by spaces, and EQUITY gives the exchange alone. inst must be non-null,
     * because switching on a null String throws NullPointerException.
     */
    public String getSubName() {
        switch (inst){
            case "FUTIDX":
                subName = getExpiryDate() +" FUT "+ getExchID();
                break;
            case "FUTSTK":
                subName = getExpiryDate() +" FUT "+ getExchID();
                break;
            case "FUTCUR":
                subName = getExpiryDate() +" FUT "+ getExchID();
                break;
            case "OPTIDX":
                subName = getExpiryDate() +" "+ getOptionType()+ " "+getExchID();
                break;
            case "OPTSTK":
                subName = getExpiryDate() +" "+ getOptionType()+ " "+getExchID();
                break;
            case "OPTCUR":
                subName = getExpiryDate() +" "+ getOptionType()+ " "+getExchID();
                break;
            case "EQUITY":
                subName = exchID;
                break;
            case "FUTIVX":
                subName = getExpiryDate() +" FUT "+ getExchID();
                break;
        }
        return subName;
    }

    public String getExchID() {
        return exchID;
    }

    public String getSegID() {
        return segID;
    }

    public String getScripID() {
        return scripID;
    }

    public String getFormula() {
        return formula;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSendMail() {
        return sendMail;
    }

    public boolean isSendMsg() {
        return sendMsg;
    }

    public boolean isSendPushNoti() {
        return sendPushNoti;
    }

    public String getAlertID() {
        return alertID;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getStrike() {
        return strike;
    }

    /**
     * Maps P, E and D, in any letter case, to Pending, Executed and Disabled by client, and writes
     * the word back into status. Later calls therefore return it unchanged, since "PENDING"
     * matches no case. Other codes are returned as they are; status must be non-null.
     */
    public String getStatus() {
        switch (status.toUpperCase()){
            case "P":
                status = "Pending";
                break;
            case "E":
                status = "Executed";
                break;
            case "D":
                status = "Disabled by client";
                break;
        }

        return status;
    }

    public String getInst() {
        return inst;
    }
}
