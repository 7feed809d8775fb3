/*
 * Carries one row of quantity data that Gson parses from JSON keys such as "sISINCode",
 * "TotalFreeQty" and "eDISRequestQty". Alongside it sits caller-owned state (qty, qty1, isChecked,
 * exch, inst) with no JSON mapping. Because the class is Serializable, Java serialization writes a
 * whole row including that state, while a Gson configured for @Expose only reads and writes the
 * annotated fields. Accessors store and return values unchanged.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetEDISQTYDetail implements Serializable {


    @SerializedName("sDealerCode")
    @Expose
    private String sDealerCode;
    @SerializedName("sISINCode")
    @Expose
    private String sISINCode;
    @SerializedName("sSecurityDesc")
    @Expose
    private String sSecurityDesc;
    @SerializedName("TotalFreeQty")
    @Expose
    private int totalFreeQty;
    @SerializedName("TodayFreeQty")
    @Expose
    private int todayFreeQty;
    @SerializedName("ApprovedQuantity")
    @Expose
    private int approvedQuantity;
    @SerializedName("ClosePrice")
    @Expose
    private double closePrice;
    @SerializedName("eDISDPQty")
    @Expose
    private int eDISDPQty;
    @SerializedName("eDISCheckQty")
    @Expose
    private int eDISCheckQty;
    @SerializedName("eDISRequestQty")
    @Expose
    private int eDISRequestQty;
    /**
     * qty, qty1 and isChecked are public, so code can change them directly as well as through
     * setQty, setQty1 and setChecked, and both paths touch the same field. They start at 0, 0 and
     * false, and nothing in this class ties them to the parsed quantities.
     */
    public int qty = 0;
    public int qty1 = 0;
    public boolean isChecked = false;
    /**
     * exch and inst are changed here only through their setters and start null, so getExch and
     * getInst return null until a caller sets them.
     */
    private String exch, inst;

    public String getSDealerCode() {
        return sDealerCode;
    }

    public void setSDealerCode(String sDealerCode) {
        this.sDealerCode = sDealerCode;
    }

    public String getSISINCode() {
        return sISINCode;
    }

    public void setSISINCode(String sISINCode) {
        this.sISINCode = sISINCode;
    }

    public String getSSecurityDesc() {
        return sSecurityDesc;
    }

    public void setSSecurityDesc(String sSecurityDesc) {
        this.sSecurityDesc = sSecurityDesc;
    }

    public int getTotalFreeQty() {
        return totalFreeQty;
    }

    public void setTotalFreeQty(int totalFreeQty) {
        this.totalFreeQty = totalFreeQty;
    }

    public int getTodayFreeQty() {
        return todayFreeQty;
    }

    public void setTodayFreeQty(int todayFreeQty) {
        this.todayFreeQty = todayFreeQty;
    }

    public int getApprovedQuantity() {
        return approvedQuantity;
    }

    public void setApprovedQuantity(int approvedQuantity) {
        this.approvedQuantity = approvedQuantity;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public int getEDISDPQty() {
        return eDISDPQty;
    }

    public void setEDISDPQty(int eDISDPQty) {
        this.eDISDPQty = eDISDPQty;
    }

    public int getEDISCheckQty() {
        return eDISCheckQty;
    }

    public void setEDISCheckQty(int eDISCheckQty) {
        this.eDISCheckQty = eDISCheckQty;
    }

    public int getEDISRequestQty() {
        return eDISRequestQty;
    }

    public void setEDISRequestQty(int eDISRequestQty) {
        this.eDISRequestQty = eDISRequestQty;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQty1() {
        return qty1;
    }

    public void setQty1(int qty1) {
        this.qty1 = qty1;
    }

    /**
     * The field and this accessor share the name isChecked. Code that reads isChecked without
     * parentheses gets the public field directly.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    public void setToken(String token) {

    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    public String getExch() {
        return exch;
    }

    public String getInst() {
        return inst;
    }
}
