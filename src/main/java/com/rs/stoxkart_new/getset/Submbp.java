/*
 * Holds one depth row that Gson reads from JSON, with buy and sell values for qty, ordno and
 * price. There are only getters, so values come solely from deserialisation, and a missing key
 * leaves 0 or 0.0. The int fields make Gson fail the parse on a non-whole number such as 1.5 or
 * one outside the int range.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Submbp {

    @SerializedName("iSellordno")
    @Expose
    private int iSellordno;
    @SerializedName("iBuyqty")
    @Expose
    private int iBuyqty;
    @SerializedName("iSellqty")
    @Expose
    private int iSellqty;
    @SerializedName("iBuyordno")
    @Expose
    private int iBuyordno;
    @SerializedName("fBuyprice")
    @Expose
    private double fBuyprice;
    @SerializedName("fSellprice")
    @Expose
    private double fSellprice;

    public int getIBuyqty() {
        return iBuyqty;
    }


    public int getISellqty() {
        return iSellqty;
    }

    public int getIBuyordno() {
        return iBuyordno;
    }

    public int getISellordno() {
        return iSellordno;
    }

    public double getFBuyprice() {
        return fBuyprice;
    }

    public double getFSellprice() {
        return fSellprice;
    }

}
