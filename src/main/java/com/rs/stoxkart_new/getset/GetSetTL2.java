/*
 * Stores one touchline update for a single scrip as display strings. Only the key and its parts
 * can be read back here, while the quote fields from ltp on have setters alone. No parsing,
 * rounding or checks are done, and every field is null until set.
 */
package com.rs.stoxkart_new.getset;

/**
 * Touchline quote of one scrip as display strings, keyed "secID-seg-exch", with best bid/ask,
 * last trade time and open interest.
 */
public class GetSetTL2 {

    /**
     * key is stored as given. Nothing here builds it from secID, seg and exch, so the caller has
     * to keep the three parts in step with it.
     */
    private String key;
    private String secID;
    private String seg;
    private String exch;
    private String ltp;
    private String avgPrc;
    private String prevClose;
    private String open;
    private String high;
    private String low;
    /**
     * Bid and ask prices and quantities pair up by side: bidPrc goes with bidQty and askPrc with
     * askQty.
     */
    private String bidPrc;
    private String askPrc;
    private String bidQty;
    private String askQty;
    private String volume;
    private String ltt;
    private String oi;
    /**
     * change and percChng are stored as given rather than worked out from ltp and prevClose.
     */
    private String change;
    private String percChng;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    public void setAvgPrc(String avgPrc) {
        this.avgPrc = avgPrc;
    }

    public void setPrevClose(String prevClose) {
        this.prevClose = prevClose;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setBidPrc(String bidPrc) {
        this.bidPrc = bidPrc;
    }

    public void setAskPrc(String askPrc) {
        this.askPrc = askPrc;
    }

    public void setBidQty(String bidQty) {
        this.bidQty = bidQty;
    }

    public void setAskQty(String askQty) {
        this.askQty = askQty;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setLtt(String ltt) {
        this.ltt = ltt;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setPercChng(String percChng) {
        this.percChng = percChng;
    }
}
