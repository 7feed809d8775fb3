/*
 * Holds one quote for display, with a getter and a setter per field and no logic. Each field is
 * null until set and keeps exactly the string given, with no parsing or rounding.
 */
package com.rs.stoxkart_new.getset;

/**
 * Touchline quote of one scrip as display strings: prices, change, volume and best buy/sell
 * quantity and price.
 */
public class GetSetTL {

    /**
     * ltp, atp and the open, high, low and close prices are separate strings. Nothing here checks
     * that high is at least low or that ltp falls between them.
     */
    private String ltp;
    private String atp;
    private String open;
    private String high;
    private String low;
    private String close;
    /**
     * change and percChng are set independently, so they stay in step with ltp and close only if
     * the caller computes them from the same numbers.
     */
    private String change;
    private String percChng;
    private String volume;
    /**
     * The B fields hold the buy side and the S fields the sell side. A quantity and its price are
     * set separately and belong together by the same letter.
     */
    private String qtyB;
    private String qtyS;
    private String prcB;
    private String prcS;

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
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

    public String getQtyB() {
        return qtyB;
    }

    public void setQtyB(String qtyB) {
        this.qtyB = qtyB;
    }

    public String getQtyS() {
        return qtyS;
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

    public void setPrcS(String prcS) {
        this.prcS = prcS;
    }
}
