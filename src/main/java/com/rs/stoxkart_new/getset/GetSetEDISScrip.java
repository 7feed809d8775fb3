/*
 * Holds one entry that Gson parses from the JSON keys "ISIN", "Qty", "Status" and "RefNo". It also
 * holds approvedfree, totavailqty and token, which have no JSON annotation and are set by callers.
 * Being Serializable, all seven fields travel through Java serialization.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetEDISScrip implements Serializable {

    @SerializedName("ISIN")
    @Expose
    private String iSIN;
    /**
     * Qty is a boxed Integer, so a missing or null "Qty" leaves it null. Unboxing getQty() into an
     * int then throws NullPointerException.
     */
    @SerializedName("Qty")
    @Expose
    private Integer qty;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    private int approvedfree, totavailqty;
    private String token;

    public String getISIN() {
        return iSIN;
    }

    public void setISIN(String iSIN) {
        this.iSIN = iSIN;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public int getapprovedfree() {
        return approvedfree;
    }

    public void setapprovedfree(int approvedfree) {
        this.approvedfree = approvedfree;
    }

    public int gettotavailqty() {
        return totavailqty;
    }

    public void settotavailqty(int settotavailqty) {
        this.totavailqty = settotavailqty;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
