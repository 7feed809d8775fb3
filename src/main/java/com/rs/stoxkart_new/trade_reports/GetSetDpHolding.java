/*
 * Holds one holding row as Gson reads it from upper-case JSON keys such as "ISIN" or "NETPOS". The
 * fields and accessors keep that casing, e.g. iSIN with getISIN, and every value stays a String
 * that is null when its key is absent.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetDpHolding {
  @SerializedName("ISIN")
  @Expose
  private String iSIN;
  @SerializedName("NETPOS")
  @Expose
  private String nETPOS;
  @SerializedName("POSVALUE")
  @Expose
  private String pOSVALUE;
  @SerializedName("RATE")
  @Expose
  private String rATE;
  @SerializedName("SECU")
  @Expose
  private String sECU;
  @SerializedName("SNAME")
  @Expose
  private String sNAME;

  public String getISIN() {
    return iSIN;
  }

  public void setISIN(String iSIN) {
    this.iSIN = iSIN;
  }

  public String getNETPOS() {
    return nETPOS;
  }

  public void setNETPOS(String nETPOS) {
    this.nETPOS = nETPOS;
  }

  public String getPOSVALUE() {
    return pOSVALUE;
  }

  public void setPOSVALUE(String pOSVALUE) {
    this.pOSVALUE = pOSVALUE;
  }

  public String getRATE() {
    return rATE;
  }

  public void setRATE(String rATE) {
    this.rATE = rATE;
  }

  public String getSECU() {
    return sECU;
  }

  public void setSECU(String sECU) {
    this.sECU = sECU;
  }

  public String getSNAME() {
    return sNAME;
  }

  public void setSNAME(String sNAME) {
    this.sNAME = sNAME;
  }

}
