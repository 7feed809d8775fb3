/*
 * Gson model for one set of bank and payment details. Each public String field is bound by
 * @SerializedName to the JSON key of the same text. Keys absent from the JSON leave the field
 * null. The getters and setters read and write the same public fields, so direct field access and
 * accessor calls always agree.
 */
package com.rs.stoxkart_new.presenters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPayment {

    @Expose
    @SerializedName("bankacct")
    public String bankacct;
    @Expose
    @SerializedName("bankbrch")
    public String bankbrch;
    @Expose
    @SerializedName("bankname")
    public String bankname;
    @Expose
    @SerializedName("banktype")
    public String banktype;
    @Expose
    @SerializedName("ifccode")
    public String ifccode;
    @Expose
    @SerializedName("micr")
    public String micr;
    @Expose
    @SerializedName("vpa")
    public String vpa;

    public String getBankacct() {
        return bankacct;
    }

    public void setBankacct(String bankacct) {
        this.bankacct = bankacct;
    }

    public String getBankbrch() {
        return bankbrch;
    }

    public void setBankbrch(String bankbrch) {
        this.bankbrch = bankbrch;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBanktype() {
        return banktype;
    }

    public void setBanktype(String banktype) {
        this.banktype = banktype;
    }

    public String getIfccode() {
        return ifccode;
    }

    public void setIfccode(String ifccode) {
        this.ifccode = ifccode;
    }

    public String getMicr() {
        return micr;
    }

    public void setMicr(String micr) {
        this.micr = micr;
    }

    public String getVpa() {
        return vpa;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}
