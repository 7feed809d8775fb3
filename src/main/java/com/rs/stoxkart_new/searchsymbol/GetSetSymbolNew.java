/*
 * Holds one symbol record read from JSON by Gson, with each annotated field bound to the JSON key
 * named in its SerializedName. The quote fields (ltp, change, percChng, volume, ltpColor,
 * ltpBgColor) and key have no annotation and are filled only through setters. Gson reads and
 * writes the fields directly, so renaming a getter or setter leaves the JSON mapping alone, while
 * the SerializedName strings must match the incoming keys exactly. Several JSON names end in a
 * type letter that differs from the Java type, such as Mcx_Multiplier_i held as double and
 * Strike_d held as String.
 */
package com.rs.stoxkart_new.searchsymbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so Java serialization carries all of them, annotated or
 * not.
 */
public class GetSetSymbolNew implements Serializable {
    /**
     * Not mapped from JSON; it starts as an empty string, not null, until setKey replaces it.
     */
    private String key = "";
    /**
     * Expose only matters when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; in that mode the unannotated fields, key and the quote
     * values, are left out of both reading and writing.
     */
    @Expose
    @SerializedName("_Exch_s")
    private String exchS;
    @Expose
    @SerializedName("CompName_t")
    private String compNameT;
    @Expose
    @SerializedName("Face_value_s")
    private String faceValueS;
    @Expose
    @SerializedName("ExchStatus_s")
    private String exchStatusS;
    @Expose
    @SerializedName("ExpCode_s")
    private String expCodeS;
    @Expose
    @SerializedName("ExpDate_s")
    private String expDateS;
    @Expose
    @SerializedName("Gsm_s")
    private String gsmS;
    @Expose
    @SerializedName("ISIN_code_s")
    private String iSINCodeS;
    @Expose
    @SerializedName("Inst_s")
    private String instS;
    @Expose
    @SerializedName("LOT_UNITS_s")
    private String lOTUNITSS;
    @Expose
    @SerializedName("LoweCkt_d")
    private double loweCktD;
    /**
     * Stored as a double whatever the JSON suffix says; both setMcxMultiplierI overloads write
     * here, the int one widening its argument, so 2 and 2.0 give the same stored value.
     */
    @Expose
    @SerializedName("Mcx_Multiplier_i")
    private double mcxMultiplierI;
    /**
     * Held as a long; like the other primitive fields it reads 0, not null, when the JSON leaves
     * its key out.
     */
    @Expose
    @SerializedName("NSE_Regular_lot_i")
    private long nSERegularLotI;
    @Expose
    @SerializedName("NSE_tick_size_d")
    private double nSETickSizeD;
    @Expose
    @SerializedName("OptType_s")
    private String optTypeS;
    @Expose
    @SerializedName("SearcTerm_s")
    private String searcTermS;
    @Expose
    @SerializedName("Sector_s")
    private String sectorS;
    @Expose
    @SerializedName("Seg_s")
    private String segS;
    @Expose
    @SerializedName("Series_s")
    private String seriesS;
    @Expose
    @SerializedName("Sid_s")
    private String sidS;
    /**
     * Kept as a String although its JSON name ends in _d, so callers get text and must parse it
     * themselves to compare strikes numerically.
     */
    @Expose
    @SerializedName("Strike_d")
    private String strikeD;
    @Expose
    @SerializedName("Sym_t")
    private String symT;
    @Expose
    @SerializedName("Ticker_t")
    private String tickerT;
    @Expose
    @SerializedName("TradeSym_t")
    private String tradeSymT;
    @Expose
    @SerializedName("UnderLyingId_s")
    private String underLyingIdS;
    @Expose
    @SerializedName("Upper_ckt_d")
    private double upperCktD;
    /**
     * Filled from the _version_ key; as a long, an absent key leaves it 0.
     */
    @Expose
    @SerializedName("_version_")
    private long version;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The quote fields below start at zero and change only through their setters; none of them
     * comes from the JSON.
     */
    private double ltp = 0.0;
    private double change = 0.0;
    private double percChng = 0.0;
    private long volume = 0;
    /**
     * Plain ints whose meaning is set by callers; both start at 0.
     */
    private int ltpColor = 0;
    private int ltpBgColor = 0;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setSidS(String sidS) {
        this.sidS = sidS;
    }

    public void setSegS(String segS) {
        this.segS = segS;
    }

    public void setSymT(String symT) {
        this.symT = symT;
    }

    public void setTickerT(String tickerT) {
        this.tickerT = tickerT;
    }

    public void setTradeSymT(String tradeSymT) {
        this.tradeSymT = tradeSymT;
    }

    public void setCompNameT(String compNameT) {
        this.compNameT = compNameT;
    }

    public void setInstS(String instS) {
        this.instS = instS;
    }

    public void setSeriesS(String seriesS) {
        this.seriesS = seriesS;
    }

    public void setExpDateS(String expDateS) {
        this.expDateS = expDateS;
    }

    public void setOptTypeS(String optTypeS) {
        this.optTypeS = optTypeS;
    }

    public void setExpCodeS(String expCodeS) {
        this.expCodeS = expCodeS;
    }

    public void setGsmS(String gsmS) {
        this.gsmS = gsmS;
    }

    public void setUnderLyingIdS(String underLyingIdS) {
        this.underLyingIdS = underLyingIdS;
    }

    public void setExchS(String exchS) {
        this.exchS = exchS;
    }

    /**
     * getnSETickSizeD and getNSETickSizeD both return this same field, so either can be used; the
     * same holds for the paired getters of iSINCodeS and lOTUNITSS.
     */
    public double getnSETickSizeD() {
        return nSETickSizeD;
    }

    public void setnSETickSizeD(double nSETickSizeD) {
        this.nSETickSizeD = nSETickSizeD;
    }

    public long getnSERegularLotI() {
        return nSERegularLotI;
    }

    public void setnSERegularLotI(long nSERegularLotI) {
        this.nSERegularLotI = nSERegularLotI;
    }

    public void setUpperCktD(double upperCktD) {
        this.upperCktD = upperCktD;
    }

    public void setLoweCktD(double loweCktD) {
        this.loweCktD = loweCktD;
    }

    public void setSearcTermS(String searcTermS) {
        this.searcTermS = searcTermS;
    }

    public String getiSINCodeS() {
        return iSINCodeS;
    }

    public void setiSINCodeS(String iSINCodeS) {
        this.iSINCodeS = iSINCodeS;
    }

    public String getlOTUNITSS() {
        return lOTUNITSS;
    }

    public void setlOTUNITSS(String lOTUNITSS) {
        this.lOTUNITSS = lOTUNITSS;
    }

    public void setSectorS(String sectorS) {
        this.sectorS = sectorS;
    }

    public void setExchStatusS(String exchStatusS) {
        this.exchStatusS = exchStatusS;
    }

    public void setFaceValueS(String faceValueS) {
        this.faceValueS = faceValueS;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getPercChng() {
        return percChng;
    }

    public void setPercChng(double percChng) {
        this.percChng = percChng;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public int getLtpBgColor() {
        return ltpBgColor;
    }

    public void setLtpBgColor(int ltpBgColor) {
        this.ltpBgColor = ltpBgColor;
    }

    public String getStrikeD() {
        return strikeD;
    }

    public void setStrikeD(String strikeD) {
        this.strikeD = strikeD;
    }

    public String getSidS() {
        return sidS;
    }

    public String getSegS() {
        return segS;
    }

    public String getSymT() {
        return symT;
    }

    public String getTickerT() {
        return tickerT;
    }

    public String getTradeSymT() {
        return tradeSymT;
    }

    public String getCompNameT() {
        return compNameT;
    }

    public String getInstS() {
        return instS;
    }

    public String getSeriesS() {
        return seriesS;
    }

    public String getExpDateS() {
        return expDateS;
    }

    public String getOptTypeS() {
        return optTypeS;
    }

    public double getMcxMultiplierI() {
        return mcxMultiplierI;
    }

    public String getExpCodeS() {
        return expCodeS;
    }

    public String getGsmS() {
        return gsmS;
    }

    public String getUnderLyingIdS() {
        return underLyingIdS;
    }

    public String getExchS() {
        return exchS;
    }

    public double getNSETickSizeD() {
        return nSETickSizeD;
    }

    /**
     * With an int argument Java picks this overload over the double one; the value is widened and
     * stored exactly as the double setter would store it.
     */
    public void setMcxMultiplierI(int mcxMultiplierI) {
        this.mcxMultiplierI = mcxMultiplierI;
    }

    public void setMcxMultiplierI(double mcxMultiplierI) {
        this.mcxMultiplierI = mcxMultiplierI;
    }

    public double getUpperCktD() {
        return upperCktD;
    }

    public double getLoweCktD() {
        return loweCktD;
    }

    public String getSearcTermS() {
        return searcTermS;
    }

    public String getISINCodeS() {
        return iSINCodeS;
    }

    public String getLOTUNITSS() {
        return lOTUNITSS;
    }

    public String getSectorS() {
        return sectorS;
    }

    public String getExchStatusS() {
        return exchStatusS;
    }

    public String getFaceValueS() {
        return faceValueS;
    }

    public String getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

}
