/*
 * Holds one instrument record that Gson fills from JSON, with each field bound to the key named in
 * its @SerializedName. The fields are public and also have getter and setter pairs, so code may
 * use either, and both reach the same storage. No method checks or converts anything: each getter
 * returns the field as stored and each setter overwrites it. The JSON binding fixes the types:
 * five keys that start with n (nStrikePrice, nSPOS, nExpiryDate1, nStrikePrice1, nExpiryDate2) are
 * held as String, while every other n-prefixed field is an int.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson creates instances through the implicit no-argument constructor and leaves a field alone
 * when its key is missing. So a missing key leaves an int at 0 and a String at null, and a caller
 * cannot tell a missing key from a real 0.
 */
public class GetSetSposType {

    @SerializedName("nCoCode")
    @Expose
    public int nCoCode;
    /**
     * An int field takes a quoted integer such as "12". A number with a fractional part, such as
     * 12.5, makes Gson fail the whole parse rather than truncate.
     */
    @SerializedName("nToken")
    @Expose
    public int nToken;
    @SerializedName("sSecurityDesc")
    @Expose
    public String sSecurityDesc;
    @SerializedName("sDerivitiveDesc")
    @Expose
    public String sDerivitiveDesc;
    @SerializedName("nRegularLot")
    @Expose
    public int nRegularLot;
    @SerializedName("nMarketSegmentId")
    @Expose
    public int nMarketSegmentId;
    @SerializedName("nInstrumentType")
    @Expose
    public int nInstrumentType;
    @SerializedName("nPriceBdAttribute")
    @Expose
    public int nPriceBdAttribute;
    /**
     * nExpiryDate is an int while nExpiryDate1 and nExpiryDate2 further down are String, so
     * comparing them needs a parse on the String side first.
     */
    @SerializedName("nExpiryDate")
    @Expose
    public int nExpiryDate;
    @SerializedName("DecimalLocator")
    @Expose
    public int decimalLocator;
    @SerializedName("nFIILimit")
    @Expose
    public int nFIILimit;
    @SerializedName("nNRILimit")
    @Expose
    public int nNRILimit;
    @SerializedName("nPriceTick")
    @Expose
    public int nPriceTick;
    /**
     * Held as String, so Gson stores a JSON number here as its text. A payload value of 1500.5
     * arrives as "1500.5", and any arithmetic needs an explicit parse, which fails on null or
     * non-numeric text.
     */
    @SerializedName("nStrikePrice")
    @Expose
    public String nStrikePrice;
    @SerializedName("nAssetToken")
    @Expose
    public int nAssetToken;
    @SerializedName("sSymbol")
    @Expose
    public String sSymbol;
    @SerializedName("sSeries")
    @Expose
    public String sSeries;
    @SerializedName("sOptionType")
    @Expose
    public String sOptionType;
    /**
     * nSPOS is a String while nPOS just below is an int, so the two cannot be compared or combined
     * without parsing nSPOS first.
     */
    @SerializedName("nSPOS")
    @Expose
    public String nSPOS;
    @SerializedName("nPOS")
    @Expose
    public int nPOS;
    @SerializedName("sInstrumentName")
    @Expose
    public String sInstrumentName;
    @SerializedName("nSpread")
    @Expose
    public int nSpread;
    @SerializedName("sISINCode")
    @Expose
    public String sISINCode;
    @SerializedName("sGlobalNormalFlag")
    @Expose
    public String sGlobalNormalFlag;
    /**
     * Like nStrikePrice1 and nExpiryDate2, this holds the payload text unchanged and is null when
     * the key is missing, not 0 like the int fields.
     */
    @SerializedName("nExpiryDate1")
    @Expose
    public String nExpiryDate1;
    @SerializedName("nStrikePrice1")
    @Expose
    public String nStrikePrice1;
    @SerializedName("nExpiryDate2")
    @Expose
    public String nExpiryDate2;
    @SerializedName("nFIIFlag")
    @Expose
    public int nFIIFlag;
    @SerializedName("nMarginTypeIndicator")
    @Expose
    public int nMarginTypeIndicator;
    @SerializedName("nAVMBuyMargin")
    @Expose
    public int nAVMBuyMargin;
    @SerializedName("nAVMSellMargin")
    @Expose
    public int nAVMSellMargin;
    /**
     * nPriceNum and nPriceDen are kept as separate ints and nothing here combines them. Any caller
     * that divides by nPriceDen must first rule out 0, which is also what a missing key leaves.
     */
    @SerializedName("nPriceNum")
    @Expose
    public int nPriceNum;
    @SerializedName("nPriceDen")
    @Expose
    public int nPriceDen;
    @SerializedName("nIsAsset")
    @Expose
    public int nIsAsset;
    @SerializedName("nIntrinsicValue")
    @Expose
    public int nIntrinsicValue;
    @SerializedName("nIsIndex")
    @Expose
    public int nIsIndex;
    @SerializedName("nFOExists")
    @Expose
    public int nFOExists;
    @SerializedName("nSectorCode")
    @Expose
    public int nSectorCode;
    @SerializedName("nOtherExchToken")
    @Expose
    public int nOtherExchToken;
    /**
     * sSector is the last bound field. The sector appears as both the int nSectorCode and this
     * String, and nothing here keeps the two consistent.
     */
    @SerializedName("sSector")
    @Expose
    public String sSector;




    /**
     * The accessors from here on only read or overwrite the matching public field. A setter does
     * no validation, so null or any int value is stored as given.
     */
    public String getsDerivitiveDesc() {
        return sDerivitiveDesc;
    }

    public void setsDerivitiveDesc(String sDerivitiveDesc) {
        this.sDerivitiveDesc = sDerivitiveDesc;
    }

    public String getsSecurityDesc() {
        return sSecurityDesc;
    }

    public void setsSecurityDesc(String sSecurityDesc) {
        this.sSecurityDesc = sSecurityDesc;
    }

    public int getnRegularLot() {
        return nRegularLot;
    }

    public void setnRegularLot(int nRegularLot) {
        this.nRegularLot = nRegularLot;
    }

    public int getnMarketSegmentId() {
        return nMarketSegmentId;
    }

    public void setnMarketSegmentId(int nMarketSegmentId) {
        this.nMarketSegmentId = nMarketSegmentId;
    }

    public int getnInstrumentType() {
        return nInstrumentType;
    }

    public void setnInstrumentType(int nInstrumentType) {
        this.nInstrumentType = nInstrumentType;
    }

    public int getnPriceBdAttribute() {
        return nPriceBdAttribute;
    }

    public void setnPriceBdAttribute(int nPriceBdAttribute) {
        this.nPriceBdAttribute = nPriceBdAttribute;
    }

    public int getnExpiryDate() {
        return nExpiryDate;
    }

    public void setnExpiryDate(int nExpiryDate) {
        this.nExpiryDate = nExpiryDate;
    }

    public String getsInstrumentName() {
        return sInstrumentName;
    }

    public void setsInstrumentName(String sInstrumentName) {
        this.sInstrumentName = sInstrumentName;
    }

    public String getsOptionType() {
        return sOptionType;
    }

    public void setsOptionType(String sOptionType) {
        this.sOptionType = sOptionType;
    }

    public String getsSymbol() {
        return sSymbol;
    }

    public void setsSymbol(String sSymbol) {
        this.sSymbol = sSymbol;
    }

    public int getDecimalLocator() {
        return decimalLocator;
    }

    public void setDecimalLocator(int decimalLocator) {
        this.decimalLocator = decimalLocator;
    }

    public int getnFIILimit() {
        return nFIILimit;
    }

    public void setnFIILimit(int nFIILimit) {
        this.nFIILimit = nFIILimit;
    }

    public int getnNRILimit() {
        return nNRILimit;
    }

    public void setnNRILimit(int nNRILimit) {
        this.nNRILimit = nNRILimit;
    }

    public int getnPriceTick() {
        return nPriceTick;
    }

    public void setnPriceTick(int nPriceTick) {
        this.nPriceTick = nPriceTick;
    }

    public String getsSeries() {
        return sSeries;
    }

    public void setsSeries(String sSeries) {
        this.sSeries = sSeries;
    }

    /**
     * Returns the raw text of the strike key, which may be null when the key was missing.
     */
    public String getnStrikePrice() {
        return nStrikePrice;
    }

    public void setnStrikePrice(String nStrikePrice) {
        this.nStrikePrice = nStrikePrice;
    }

    public int getnAssetToken() {
        return nAssetToken;
    }

    public void setnAssetToken(int nAssetToken) {
        this.nAssetToken = nAssetToken;
    }

    public int getnToken() {
        return nToken;
    }

    public void setnToken(int nToken) {
        this.nToken = nToken;
    }

    public String getnSPOS() {
        return nSPOS;
    }

    /**
     * Replaces the String held for nSPOS. Nothing ties it to nPOS, so updating one leaves the
     * other unchanged.
     */
    public void setnSPOS(String nSPOS) {
        this.nSPOS = nSPOS;
    }

    public int getnPOS() {
        return nPOS;
    }

    public void setnPOS(int nPOS) {
        this.nPOS = nPOS;
    }

    public int getnSpread() {
        return nSpread;
    }

    public void setnSpread(int nSpread) {
        this.nSpread = nSpread;
    }

    public String getsISINCode() {
        return sISINCode;
    }

    public void setsISINCode(String sISINCode) {
        this.sISINCode = sISINCode;
    }

    public String getsGlobalNormalFlag() {
        return sGlobalNormalFlag;
    }

    public void setsGlobalNormalFlag(String sGlobalNormalFlag) {
        this.sGlobalNormalFlag = sGlobalNormalFlag;
    }

    /**
     * Returns the String form of the nExpiryDate1 key, not the int held by getnExpiryDate.
     */
    public String getnExpiryDate1() {
        return nExpiryDate1;
    }

    public void setnExpiryDate1(String nExpiryDate1) {
        this.nExpiryDate1 = nExpiryDate1;
    }

    public String getnStrikePrice1() {
        return nStrikePrice1;
    }

    public void setnStrikePrice1(String nStrikePrice1) {
        this.nStrikePrice1 = nStrikePrice1;
    }

    public String getnExpiryDate2() {
        return nExpiryDate2;
    }

    public void setnExpiryDate2(String nExpiryDate2) {
        this.nExpiryDate2 = nExpiryDate2;
    }

    public int getnFIIFlag() {
        return nFIIFlag;
    }

    public void setnFIIFlag(int nFIIFlag) {
        this.nFIIFlag = nFIIFlag;
    }

    public int getnMarginTypeIndicator() {
        return nMarginTypeIndicator;
    }

    public void setnMarginTypeIndicator(int nMarginTypeIndicator) {
        this.nMarginTypeIndicator = nMarginTypeIndicator;
    }

    public int getnAVMBuyMargin() {
        return nAVMBuyMargin;
    }

    public void setnAVMBuyMargin(int nAVMBuyMargin) {
        this.nAVMBuyMargin = nAVMBuyMargin;
    }

    public int getnAVMSellMargin() {
        return nAVMSellMargin;
    }

    public void setnAVMSellMargin(int nAVMSellMargin) {
        this.nAVMSellMargin = nAVMSellMargin;
    }

    public int getnPriceNum() {
        return nPriceNum;
    }

    public void setnPriceNum(int nPriceNum) {
        this.nPriceNum = nPriceNum;
    }

    public int getnPriceDen() {
        return nPriceDen;
    }

    /**
     * Accepts 0 like any other int, so a divisor taken from getnPriceDen must be checked at the
     * point of use.
     */
    public void setnPriceDen(int nPriceDen) {
        this.nPriceDen = nPriceDen;
    }

    public int getnIsAsset() {
        return nIsAsset;
    }

    public void setnIsAsset(int nIsAsset) {
        this.nIsAsset = nIsAsset;
    }

    public int getnIntrinsicValue() {
        return nIntrinsicValue;
    }

    public void setnIntrinsicValue(int nIntrinsicValue) {
        this.nIntrinsicValue = nIntrinsicValue;
    }

    public int getnIsIndex() {
        return nIsIndex;
    }

    public void setnIsIndex(int nIsIndex) {
        this.nIsIndex = nIsIndex;
    }

    public int getnFOExists() {
        return nFOExists;
    }

    public void setnFOExists(int nFOExists) {
        this.nFOExists = nFOExists;
    }

    /**
     * The accessor pairs do not follow field declaration order, so the pair for the first field,
     * nCoCode, sits near the end.
     */
    public int getnCoCode() {
        return nCoCode;
    }

    public void setnCoCode(int nCoCode) {
        this.nCoCode = nCoCode;
    }

    public int getnSectorCode() {
        return nSectorCode;
    }

    public void setnSectorCode(int nSectorCode) {
        this.nSectorCode = nSectorCode;
    }

    public int getnOtherExchToken() {
        return nOtherExchToken;
    }

    public void setnOtherExchToken(int nOtherExchToken) {
        this.nOtherExchToken = nOtherExchToken;
    }

    public String getsSector() {
        return sSector;
    }

    /**
     * Last setter. Like the others it assigns directly, so reading the public field right after
     * the call gives the same value.
     */
    public void setsSector(String sSector) {
        this.sSector = sSector;
    }
}
