/*
 * Holds one ledger entry as Gson reads it from JSON, with a list of them reaching
 * Fragledger.successLedgerDetails. That method stores the list in MyApplication for
 * FragLedgerDetails. Every amount and balance stays a String, and a missing key leaves its field
 * null.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetDateBalance {

  /**
   * The JSON keys are capitalised, e.g. "TRDate", while the fields are camel-case. Each
   * SerializedName bridges the two, and getTRDate keeps the key's casing.
   */
  @SerializedName("Amount")
  @Expose
  private String amount;
  @SerializedName("BillNo")
  @Expose
  private String billNo;
  @SerializedName("CreditAmount")
  @Expose
  private String creditAmount;
  @SerializedName("DebitAmount")
  @Expose
  private String debitAmount;
  @SerializedName("DrCr")
  @Expose
  private String drCr;
  @SerializedName("Excd")
  @Expose
  private String excd;
  @SerializedName("Narr")
  @Expose
  private String narr;
  @SerializedName("RunDrCr")
  @Expose
  private String runDrCr;
  @SerializedName("RunningBalance")
  @Expose
  private String runningBalance;
  @SerializedName("Settlement")
  @Expose
  private String settlement;
  @SerializedName("TRDate")
  @Expose
  private String tRDate;

  /**
   * No parsing or checking: a negative amount comes back exactly as text, which suits display code
   * that tests for a leading minus as Fragledger does.
   */
  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public String getBillNo() {
    return billNo;
  }

  public void setBillNo(String billNo) {
    this.billNo = billNo;
  }

  public String getCreditAmount() {
    return creditAmount;
  }

  public void setCreditAmount(String creditAmount) {
    this.creditAmount = creditAmount;
  }

  public String getDebitAmount() {
    return debitAmount;
  }

  public void setDebitAmount(String debitAmount) {
    this.debitAmount = debitAmount;
  }

  public String getDrCr() {
    return drCr;
  }

  public void setDrCr(String drCr) {
    this.drCr = drCr;
  }

  public String getExcd() {
    return excd;
  }

  public void setExcd(String excd) {
    this.excd = excd;
  }

  public String getNarr() {
    return narr;
  }

  public void setNarr(String narr) {
    this.narr = narr;
  }

  public String getRunDrCr() {
    return runDrCr;
  }

  public void setRunDrCr(String runDrCr) {
    this.runDrCr = runDrCr;
  }

  public String getRunningBalance() {
    return runningBalance;
  }

  public void setRunningBalance(String runningBalance) {
    this.runningBalance = runningBalance;
  }

  public String getSettlement() {
    return settlement;
  }

  public void setSettlement(String settlement) {
    this.settlement = settlement;
  }

  public String getTRDate() {
    return tRDate;
  }

  public void setTRDate(String tRDate) {
    this.tRDate = tRDate;
  }

}
