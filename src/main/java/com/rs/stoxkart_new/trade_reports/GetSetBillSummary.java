/*
 * Holds one bill-summary row as Gson reads it from JSON, with each field taken from the key named
 * in its SerializedName. Every value is kept as a String, so quantities, values and rates are not
 * parsed here. A key absent from the JSON leaves its field null. Expose has an effect only when
 * Gson is built to exclude fields without that annotation. Fragledger receives a list of these
 * through successBillSummary and ignores it.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetBillSummary {

  /**
   * The JSON keys are lower-case and match the field names; renaming a field is safe only if its
   * SerializedName is kept.
   */
  @SerializedName("avgrate")
  @Expose
  private String avgrate;
  @SerializedName("contract")
  @Expose
  private String contract;
  @SerializedName("excd")
  @Expose
  private String excd;
  @SerializedName("netqty")
  @Expose
  private String netqty;
  @SerializedName("netvalue")
  @Expose
  private String netvalue;
  @SerializedName("party")
  @Expose
  private String party;
  @SerializedName("pqty")
  @Expose
  private String pqty;
  @SerializedName("pvalue")
  @Expose
  private String pvalue;
  @SerializedName("secu")
  @Expose
  private String secu;
  @SerializedName("sname")
  @Expose
  private String sname;
  @SerializedName("sqty")
  @Expose
  private String sqty;
  @SerializedName("stt")
  @Expose
  private String stt;
  @SerializedName("svalue")
  @Expose
  private String svalue;
  @SerializedName("trdate")
  @Expose
  private String trdate;

  /**
   * The accessors only get and set values. Callers must convert numbers themselves and handle null
   * for any key the response left out.
   */
  public String getAvgrate() {
    return avgrate;
  }

  public void setAvgrate(String avgrate) {
    this.avgrate = avgrate;
  }

  public String getContract() {
    return contract;
  }

  public void setContract(String contract) {
    this.contract = contract;
  }

  public String getExcd() {
    return excd;
  }

  public void setExcd(String excd) {
    this.excd = excd;
  }

  public String getNetqty() {
    return netqty;
  }

  public void setNetqty(String netqty) {
    this.netqty = netqty;
  }

  public String getNetvalue() {
    return netvalue;
  }

  public void setNetvalue(String netvalue) {
    this.netvalue = netvalue;
  }

  public String getParty() {
    return party;
  }

  public void setParty(String party) {
    this.party = party;
  }

  public String getPqty() {
    return pqty;
  }

  public void setPqty(String pqty) {
    this.pqty = pqty;
  }

  public String getPvalue() {
    return pvalue;
  }

  public void setPvalue(String pvalue) {
    this.pvalue = pvalue;
  }

  public String getSecu() {
    return secu;
  }

  public void setSecu(String secu) {
    this.secu = secu;
  }

  public String getSname() {
    return sname;
  }

  public void setSname(String sname) {
    this.sname = sname;
  }

  public String getSqty() {
    return sqty;
  }

  public void setSqty(String sqty) {
    this.sqty = sqty;
  }

  public String getStt() {
    return stt;
  }

  public void setStt(String stt) {
    this.stt = stt;
  }

  public String getSvalue() {
    return svalue;
  }

  public void setSvalue(String svalue) {
    this.svalue = svalue;
  }

  public String getTrdate() {
    return trdate;
  }

  public void setTrdate(String trdate) {
    this.trdate = trdate;
  }

}
