/*
 * Holds one option-chain row as a mutable bean: the call and put GetSetOptions for the same
 * strike, a highlight flag and quote values already in string form. Setters only store what they
 * are given and getters only return it, with no parsing, validation or copying.
 */
package com.rs.stoxkart_new.snapquote;

/**
 * One option-chain row: the call and the put of one strike, plus the quote fields filled from the
 * polled feed as display strings. highlight marks the strikes around the underlying price.
 */
public class GetSetCEPE {

    /**
     * Call and put hold the references passed to the setters, and either stays null until it is
     * set, since nothing here initialises it.
     */
    private GetSetOptions callObj;
    private GetSetOptions putObj;
    /**
     * key, qtyB and qtyS have setters but no getters in this class, so no caller can read them
     * back through it.
     */
    private String key;
    private boolean highlight;
    /**
     * Quote values stay strings, so callers must parse them before doing arithmetic. An unset
     * value reads as null, not zero.
     */
    private String atp;
    private String open;
    private String high;
    private String low;
    private String close;
    private String change;
    private String percChng;
    private String volume;
    private String qtyB;
    private String qtyS;
    private String prcB;
    private String prcS;

    public GetSetOptions getCallObj() {
        return callObj;
    }

    public void setCallObj(GetSetOptions callObj) {
        this.callObj = callObj;
    }

    public GetSetOptions getPutObj() {
        return putObj;
    }

    public void setPutObj(GetSetOptions putObj) {
        this.putObj = putObj;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public String getAtp() {
        return atp;
    }

    public void setAtp(String atp) {
        this.atp = atp;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getPercChng() {
        return percChng;
    }

    public void setPercChng(String percChng) {
        this.percChng = percChng;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setQtyB(String qtyB) {
        this.qtyB = qtyB;
    }

    public void setQtyS(String qtyS) {
        this.qtyS = qtyS;
    }

    public String getPrcB() {
        return prcB;
    }

    public void setPrcB(String prcB) {
        this.prcB = prcB;
    }

    public String getPrcS() {
        return prcS;
    }

    /**
     * Like every setter here, this stores the string unchanged, with no trimming, rounding or
     * number formatting.
     */
    public void setPrcS(String prcS) {
        this.prcS = prcS;
    }
}
