/*
 * Holds one instrument's end-of-day figures as Gson maps them from a JSON object: exchange,
 * segment and symbol strings, a numeric security id, and numeric series keyed by the period
 * prefixes W1, W2, M1, M2, M3, M6, Y1 and Y2. Each private field is bound to a capitalised JSON
 * key through @SerializedName and has a plain getter and setter with no checks or conversion. The
 * periods differ by series: price change and percentage change cover W1, W2, M1, M3, Y1 and Y2.
 * The AvgDel, AvgVol, PerDel and PerAvgDel series cover W1, W2, M1, M2, M3, M6 and Y1.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The suppression only silences the IDE inspection that suggests narrowing member visibility; it
 * has no runtime effect, so the public accessors stay callable from other packages.
 */
@SuppressWarnings("WeakerAccess")
public class StockEodData {
    /**
     * Gson fills this from the key "Exch" exactly as spelled, since key matching is
     * case-sensitive; a missing key leaves it null, while the double and long fields below stay 0
     * when their key is absent, so a zero cannot be told apart from a value that was never sent.
     */
    @Expose
    @SerializedName("Exch")
    private String exch;

    /**
     * The PerAvgDel accessors come first but their fields are declared last; declaration order has
     * no bearing on Gson mapping, which goes only by the annotated key names.
     */
    public double getW1PerAvgDel() {
        return w1PerAvgDel;
    }

    public void setW1PerAvgDel(double w1PerAvgDel) {
        this.w1PerAvgDel = w1PerAvgDel;
    }

    public double getW2PerAvgDel() {
        return w2PerAvgDel;
    }

    public void setW2PerAvgDel(double w2PerAvgDel) {
        this.w2PerAvgDel = w2PerAvgDel;
    }

    public double getM1PerAvgDel() {
        return m1PerAvgDel;
    }

    public void setM1PerAvgDel(double m1PerAvgDel) {
        this.m1PerAvgDel = m1PerAvgDel;
    }

    /**
     * M2 and M6 exist for the delivery and volume series but have no PriceChange or PerChange
     * counterpart, so code that loops over periods needs a different prefix list for each series.
     */
    public double getM2PerAvgDel() {
        return m2PerAvgDel;
    }

    public void setM2PerAvgDel(double m2PerAvgDel) {
        this.m2PerAvgDel = m2PerAvgDel;
    }

    public double getM3PerAvgDel() {
        return m3PerAvgDel;
    }

    public void setM3PerAvgDel(double m3PerAvgDel) {
        this.m3PerAvgDel = m3PerAvgDel;
    }

    public double getM6PerAvgDel() {
        return m6PerAvgDel;
    }

    public void setM6PerAvgDel(double m6PerAvgDel) {
        this.m6PerAvgDel = m6PerAvgDel;
    }

    public double getY1PerAvgDel() {
        return y1PerAvgDel;
    }

    public void setY1PerAvgDel(double y1PerAvgDel) {
        this.y1PerAvgDel = y1PerAvgDel;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The id is held as a long, so a JSON number beyond the int range such as 3000000000
     * deserializes intact; a fractional number or a non-numeric string under "SecID" makes Gson
     * throw instead of producing an object.
     */
    public long getSecID() {
        return secID;
    }

    public void setSecID(long secID) {
        this.secID = secID;
    }

    /**
     * PriceChange and PerChange are separate keys, and nothing here derives one from the other;
     * each value is returned exactly as received, so setting 12.5 and reading it back gives 12.5.
     */
    public double getW1PriceChange() {
        return w1PriceChange;
    }

    public void setW1PriceChange(double w1PriceChange) {
        this.w1PriceChange = w1PriceChange;
    }

    public double getW2PriceChange() {
        return w2PriceChange;
    }

    public void setW2PriceChange(double w2PriceChange) {
        this.w2PriceChange = w2PriceChange;
    }

    public double getM1PriceChange() {
        return m1PriceChange;
    }

    public void setM1PriceChange(double m1PriceChange) {
        this.m1PriceChange = m1PriceChange;
    }

    public double getM3PriceChange() {
        return m3PriceChange;
    }

    public void setM3PriceChange(double m3PriceChange) {
        this.m3PriceChange = m3PriceChange;
    }

    public double getY1PriceChange() {
        return y1PriceChange;
    }

    public void setY1PriceChange(double y1PriceChange) {
        this.y1PriceChange = y1PriceChange;
    }

    /**
     * Y2 appears only in the price-change and percentage-change series; the delivery and volume
     * series stop at Y1.
     */
    public double getY2PriceChange() {
        return y2PriceChange;
    }

    public void setY2PriceChange(double y2PriceChange) {
        this.y2PriceChange = y2PriceChange;
    }

    public double getW1PerChange() {
        return w1PerChange;
    }

    public void setW1PerChange(double w1PerChange) {
        this.w1PerChange = w1PerChange;
    }

    public double getW2PerChange() {
        return w2PerChange;
    }

    public void setW2PerChange(double w2PerChange) {
        this.w2PerChange = w2PerChange;
    }

    public double getM1PerChange() {
        return m1PerChange;
    }

    public void setM1PerChange(double m1PerChange) {
        this.m1PerChange = m1PerChange;
    }

    public double getM3PerChange() {
        return m3PerChange;
    }

    public void setM3PerChange(double m3PerChange) {
        this.m3PerChange = m3PerChange;
    }

    public double getY1PerChange() {
        return y1PerChange;
    }

    public void setY1PerChange(double y1PerChange) {
        this.y1PerChange = y1PerChange;
    }

    public double getY2PerChange() {
        return y2PerChange;
    }

    public void setY2PerChange(double y2PerChange) {
        this.y2PerChange = y2PerChange;
    }

    /**
     * AvgDel, AvgVol, PerDel and PerAvgDel are four independent keys per period; the class neither
     * checks nor computes any relation between them, so any ratio among them is only what the JSON
     * carried.
     */
    public double getW1AvgDel() {
        return w1AvgDel;
    }

    public void setW1AvgDel(double w1AvgDel) {
        this.w1AvgDel = w1AvgDel;
    }

    public double getW2AvgDel() {
        return w2AvgDel;
    }

    public void setW2AvgDel(double w2AvgDel) {
        this.w2AvgDel = w2AvgDel;
    }

    public double getM1AvgDel() {
        return m1AvgDel;
    }

    public void setM1AvgDel(double m1AvgDel) {
        this.m1AvgDel = m1AvgDel;
    }

    public double getM2AvgDel() {
        return m2AvgDel;
    }

    public void setM2AvgDel(double m2AvgDel) {
        this.m2AvgDel = m2AvgDel;
    }

    public double getM3AvgDel() {
        return m3AvgDel;
    }

    public void setM3AvgDel(double m3AvgDel) {
        this.m3AvgDel = m3AvgDel;
    }

    public double getM6AvgDel() {
        return m6AvgDel;
    }

    public void setM6AvgDel(double m6AvgDel) {
        this.m6AvgDel = m6AvgDel;
    }

    public double getY1AvgDel() {
        return y1AvgDel;
    }

    public void setY1AvgDel(double y1AvgDel) {
        this.y1AvgDel = y1AvgDel;
    }

    /**
     * Average volume is a double rather than an integer type, so 1523400.5 keeps its fraction and
     * a whole number such as 1523400 reads back as 1523400.0.
     */
    public double getW1AvgVol() {
        return w1AvgVol;
    }

    public void setW1AvgVol(double w1AvgVol) {
        this.w1AvgVol = w1AvgVol;
    }

    public double getW2AvgVol() {
        return w2AvgVol;
    }

    public void setW2AvgVol(double w2AvgVol) {
        this.w2AvgVol = w2AvgVol;
    }

    public double getM1AvgVol() {
        return m1AvgVol;
    }

    public void setM1AvgVol(double m1AvgVol) {
        this.m1AvgVol = m1AvgVol;
    }

    public double getM2AvgVol() {
        return m2AvgVol;
    }

    public void setM2AvgVol(double m2AvgVol) {
        this.m2AvgVol = m2AvgVol;
    }

    public double getM3AvgVol() {
        return m3AvgVol;
    }

    public void setM3AvgVol(double m3AvgVol) {
        this.m3AvgVol = m3AvgVol;
    }

    public double getM6AvgVol() {
        return m6AvgVol;
    }

    public void setM6AvgVol(double m6AvgVol) {
        this.m6AvgVol = m6AvgVol;
    }

    public double getY1AvgVol() {
        return y1AvgVol;
    }

    public void setY1AvgVol(double y1AvgVol) {
        this.y1AvgVol = y1AvgVol;
    }

    public double getW1PerDel() {
        return w1PerDel;
    }

    public void setW1PerDel(double w1PerDel) {
        this.w1PerDel = w1PerDel;
    }

    public double getW2PerDel() {
        return w2PerDel;
    }

    public void setW2PerDel(double w2PerDel) {
        this.w2PerDel = w2PerDel;
    }

    public double getM1PerDel() {
        return m1PerDel;
    }

    public void setM1PerDel(double m1PerDel) {
        this.m1PerDel = m1PerDel;
    }

    public double getM2PerDel() {
        return m2PerDel;
    }

    public void setM2PerDel(double m2PerDel) {
        this.m2PerDel = m2PerDel;
    }

    public double getM3PerDel() {
        return m3PerDel;
    }

    public void setM3PerDel(double m3PerDel) {
        this.m3PerDel = m3PerDel;
    }

    public double getM6PerDel() {
        return m6PerDel;
    }

    public void setM6PerDel(double m6PerDel) {
        this.m6PerDel = m6PerDel;
    }

    public double getY1PerDel() {
        return y1PerDel;
    }

    public void setY1PerDel(double y1PerDel) {
        this.y1PerDel = y1PerDel;
    }

    @Expose
    @SerializedName("Segment")
    private String segment;
    @Expose
    @SerializedName("Symbol")
    private String symbol;
    @Expose
    @SerializedName("SecID")
    private long secID;
    @Expose
    @SerializedName("W1PriceChange")
    private double w1PriceChange;
    @Expose
    @SerializedName("W2PriceChange")
    private double w2PriceChange;
    @Expose
    @SerializedName("M1PriceChange")
    private double m1PriceChange;
    @Expose
    @SerializedName("M3PriceChange")
    private double m3PriceChange;
    @Expose
    @SerializedName("Y1PriceChange")
    private double y1PriceChange;
    @Expose
    @SerializedName("Y2PriceChange")
    private double y2PriceChange;
    @Expose
    @SerializedName("W1PerChange")
    private double w1PerChange;
    @Expose
    @SerializedName("W2PerChange")
    private double w2PerChange;
    @Expose
    @SerializedName("M1PerChange")
    private double m1PerChange;
    @Expose
    @SerializedName("M3PerChange")
    private double m3PerChange;
    @Expose
    @SerializedName("Y1PerChange")
    private double y1PerChange;
    @Expose
    @SerializedName("Y2PerChange")
    private double y2PerChange;
    @Expose
    @SerializedName("W1AvgDel")
    private double w1AvgDel;
    @Expose
    @SerializedName("W2AvgDel")
    private double w2AvgDel;
    @Expose
    @SerializedName("M1AvgDel")
    private double m1AvgDel;
    @Expose
    @SerializedName("M2AvgDel")
    private double m2AvgDel;
    @Expose
    @SerializedName("M3AvgDel")
    private double m3AvgDel;
    @Expose
    @SerializedName("M6AvgDel")
    private double m6AvgDel;
    @Expose
    @SerializedName("Y1AvgDel")
    private double y1AvgDel;
    @Expose
    @SerializedName("W1AvgVol")
    private double w1AvgVol;
    @Expose
    @SerializedName("W2AvgVol")
    private double w2AvgVol;
    @Expose
    @SerializedName("M1AvgVol")
    private double m1AvgVol;
    @Expose
    @SerializedName("M2AvgVol")
    private double m2AvgVol;
    @Expose
    @SerializedName("M3AvgVol")
    private double m3AvgVol;
    @Expose
    @SerializedName("M6AvgVol")
    private double m6AvgVol;
    @Expose
    @SerializedName("Y1AvgVol")
    private double y1AvgVol;

    /**
     * The PerDel keys follow the same seven-period set as AvgDel and AvgVol.
     */
    @Expose
    @SerializedName("W1PerDel")
    private double w1PerDel;
    @Expose
    @SerializedName("W2PerDel")
    private double w2PerDel;
    @Expose
    @SerializedName("M1PerDel")
    private double m1PerDel;
    @Expose
    @SerializedName("M2PerDel")
    private double m2PerDel;
    @Expose
    @SerializedName("M3PerDel")
    private double m3PerDel;
    @Expose
    @SerializedName("M6PerDel")
    private double m6PerDel;
    @Expose
    @SerializedName("Y1PerDel")
    private double y1PerDel;

    /**
     * The PerAvgDel series again uses the seven periods W1 through Y1, with no Y2 key.
     */
    @Expose
    @SerializedName("W1PerAvgDel")
    private double w1PerAvgDel;
    @Expose
    @SerializedName("W2PerAvgDel")
    private double w2PerAvgDel;
    @Expose
    @SerializedName("M1PerAvgDel")
    private double m1PerAvgDel;
    @Expose
    @SerializedName("M2PerAvgDel")
    private double m2PerAvgDel;
    @Expose
    @SerializedName("M3PerAvgDel")
    private double m3PerAvgDel;
    @Expose
    @SerializedName("M6PerAvgDel")
    private double m6PerAvgDel;
    @Expose
    @SerializedName("Y1PerAvgDel")
    private double y1PerAvgDel;

}
