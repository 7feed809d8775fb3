/*
 * Carries everything shown for one scrip's full quote, with plain accessors and no logic. Strings
 * are stored as given and are never parsed or formatted. Each field stays null until set, or 0.0
 * in the case of tradeValue. The depth arrays are held by reference, so the arrays the caller
 * passes in are the same ones the getters hand back.
 */
package com.rs.stoxkart_new.getset;

/**
 * Full quote of one scrip: touchline, market depth (parallel price, quantity and order-count
 * arrays, one entry per level), circuit limits, period highs and lows and pivot levels, all as
 * display strings, plus the trade value (average price times volume).
 */
public class GetSetValues {

    /**
     * key and secId are separate fields. Nothing here derives one from the other or keeps them
     * matching.
     */
    private String key;
    private String secId;
    private String ltp;
    private String change;
    private String percChng;
    private String volume;
    private String open;
    private String high;
    private String low;
    private String close;
    private String atp;
    /**
     * ltq, ltt and lut are kept as the raw strings received, with no time or number parsing.
     */
    private String ltq;
    private String ltt;
    private String lut;
    private String oi;
    /**
     * The six depth arrays are parallel. Index i of bpArray, bqArray and bOrdArray is one buy
     * level, and index i of apArray, aqArray and aOrdArray is one sell level. Nothing checks that
     * their lengths match, so a loop over them needs the shortest length as its bound.
     */
    private String[] bpArray;
    private String[] bqArray;
    private String[] apArray;
    private String[] aqArray;
    private String[] bOrdArray;
    private String[] aOrdArray;
    /**
     * totalBuy and totalSell are set on their own and are not summed from bqArray and aqArray
     * here.
     */
    private String totalBuy;
    private String totalSell;
    /**
     * uCkt and lCkt are stored as given, with no check that ltp lies between them.
     */
    private String uCkt;
    private String lCkt;
    private String yrHigh;
    private String yrLow;
    private String monthHigh;
    private String monthLow;
    private String weekHigh;
    private String weekLow;
    private String twoWeekHigh;
    private String twoWeekLow;
    /**
     * pivot, r1 to r3 and s1 to s3 are stored strings. Nothing here works them out from high, low
     * and close.
     */
    private String pivot;
    private String r1;
    private String r2;
    private String r3;
    private String s1;
    private String s2;
    private String s3;
    /**
     * tradeValue is the only numeric field and is not computed here; the caller sets it. For
     * example, an average price of 250.5 times a volume of 1000 gives 250500.0.
     */
    private double tradeValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecId() {
        return secId;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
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

    public String getAtp() {
        return atp;
    }

    public void setAtp(String atp) {
        this.atp = atp;
    }

    public String getLtq() {
        return ltq;
    }

    public void setLtq(String ltq) {
        this.ltq = ltq;
    }

    public String getLtt() {
        return ltt;
    }

    public void setLtt(String ltt) {
        this.ltt = ltt;
    }

    public String getLut() {
        return lut;
    }

    public void setLut(String lut) {
        this.lut = lut;
    }

    public String getOi() {
        return oi;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }

    public String[] getBpArray() {
        return bpArray;
    }

    /**
     * The array reference is kept, not copied, so later writes by the caller to the same array
     * show up through getBpArray. The same holds for the other five depth setters.
     */
    public void setBpArray(String[] bpArray) {
        this.bpArray = bpArray;
    }

    public String[] getBqArray() {
        return bqArray;
    }

    public void setBqArray(String[] bqArray) {
        this.bqArray = bqArray;
    }

    public String[] getApArray() {
        return apArray;
    }

    public void setApArray(String[] apArray) {
        this.apArray = apArray;
    }

    public String[] getAqArray() {
        return aqArray;
    }

    public void setAqArray(String[] aqArray) {
        this.aqArray = aqArray;
    }

    public String[] getbOrdArray() {
        return bOrdArray;
    }

    public void setbOrdArray(String[] bOrdArray) {
        this.bOrdArray = bOrdArray;
    }

    public String[] getaOrdArray() {
        return aOrdArray;
    }

    public void setaOrdArray(String[] aOrdArray) {
        this.aOrdArray = aOrdArray;
    }

    public String getTotalBuy() {
        return totalBuy;
    }

    public void setTotalBuy(String totalBuy) {
        this.totalBuy = totalBuy;
    }

    public String getTotalSell() {
        return totalSell;
    }

    public void setTotalSell(String totalSell) {
        this.totalSell = totalSell;
    }

    public String getuCkt() {
        return uCkt;
    }

    public void setuCkt(String uCkt) {
        this.uCkt = uCkt;
    }

    public String getlCkt() {
        return lCkt;
    }

    public void setlCkt(String lCkt) {
        this.lCkt = lCkt;
    }

    public String getYrHigh() {
        return yrHigh;
    }

    public void setYrHigh(String yrHigh) {
        this.yrHigh = yrHigh;
    }

    public String getYrLow() {
        return yrLow;
    }

    public void setYrLow(String yrLow) {
        this.yrLow = yrLow;
    }

    /**
     * The month, week and two-week highs and lows have setters only, so they can be stored but not
     * read back through this class.
     */
    public void setMonthHigh(String monthHigh) {
        this.monthHigh = monthHigh;
    }

    public void setMonthLow(String monthLow) {
        this.monthLow = monthLow;
    }

    public void setWeekHigh(String weekHigh) {
        this.weekHigh = weekHigh;
    }

    public void setWeekLow(String weekLow) {
        this.weekLow = weekLow;
    }

    public void setTwoWeekHigh(String twoWeekHigh) {
        this.twoWeekHigh = twoWeekHigh;
    }

    public void setTwoWeekLow(String twoWeekLow) {
        this.twoWeekLow = twoWeekLow;
    }

    public String getPivot() {
        return pivot;
    }

    public void setPivot(String pivot) {
        this.pivot = pivot;
    }

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public String getR3() {
        return r3;
    }

    public void setR3(String r3) {
        this.r3 = r3;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    /**
     * Returns 0.0 when never set, which looks the same as a real zero trade value.
     */
    public double getTradeValue() {
        return tradeValue;
    }

    public void setTradeValue(double tradeValue) {
        this.tradeValue = tradeValue;
    }
}
