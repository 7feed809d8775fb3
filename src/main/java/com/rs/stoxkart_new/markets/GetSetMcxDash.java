/*
 * Mutable holder for one dashboard row, filled field by field through setters rather than by a
 * constructor or by Gson. Every field starts with a default, so a row shown before any data
 * arrives displays placeholders instead of null.
 */
package com.rs.stoxkart_new.markets;

import com.rs.stoxkart_new.R;

public class GetSetMcxDash {
    private String symbol = "";
    private String expiry = "";
    /**
     * Numbers are kept as preformatted text, so the defaults "0.00" and "0" are what the row shows
     * until a setter replaces them.
     */
    private String ltp = "0.00";
    private String pc = "0.00";
    private String oi = "0";
    private String secID = "";
    private String priceChange = "";
    /**
     * R.color.black is an Android resource identifier, not an ARGB color value. Both color ints
     * must be resolved through Resources before they are applied to a view.
     */
    private int ltpColor = R.color.black;
    private int pcColor = R.color.black;

    public String getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(String priceChange) {
        this.priceChange = priceChange;
    }

    public int getPcColor() {
        return pcColor;
    }

    public void setPcColor(int pcColor) {
        this.pcColor = pcColor;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getOi() {
        return oi;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }
}
