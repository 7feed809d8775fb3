/*
 * Holds one security's reference and trading record as Gson reads it from JSON, one private field
 * per JSON key. Each field is bound to its key by @SerializedName, and a plain getter/setter pair
 * exposes it with no checks or conversion. The fields do not depend on each other, so no call
 * order is needed. Missing keys, and JSON nulls, leave primitives at 0 or 0.0 and strings at null.
 * A value that does not fit a field's Java type makes Gson's parse fail, so the field types here
 * define which inputs are accepted.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no declared constructor, so Gson builds instances through the implicit no-arg constructor
 * and then writes fields by reflection, bypassing the setters. Nothing is validated or
 * synchronized. An instance shared across threads depends on the caller for visibility of writes.
 */
public class GetSetSecurityInfo {
    @SerializedName("nMarketSegmentId")
    @Expose
    private int nMarketSegmentId;
    /**
     * As an int, this accepts only whole JSON numbers within int range. A value such as 12.5, or
     * one past 2147483647, makes Gson throw JsonSyntaxException for the whole object, not just
     * this field.
     */
    @SerializedName("nToken")
    @Expose
    private int nToken;
    /**
     * String fields accept JSON strings and also take numbers or booleans as their text. For
     * example, 42 is stored as "42" and true as "true". An absent key or JSON null leaves the
     * field null.
     */
    @SerializedName("sSymbol")
    @Expose
    private String sSymbol;
    @SerializedName("sSeries")
    @Expose
    private String sSeries;
    @SerializedName("sInstrumentName")
    @Expose
    private String sInstrumentName;
    /**
     * This int and the String field below read two distinct keys, "nExpiryDate" and "ExpiryDate".
     * Gson matches keys case-sensitively, so each is filled only from its own key, and nothing
     * here keeps the two consistent.
     */
    @SerializedName("nExpiryDate")
    @Expose
    private int nExpiryDate;
    /**
     * Unlike nExpiryDate, the value stays as text exactly as sent. No parsing or formatting
     * happens in this class.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * Only whole numbers bind here. For example, 24500 is stored as is, while 24500.5 aborts
     * deserialization, so any fractional scaling has to happen before the JSON is built or after
     * it is read.
     */
    @SerializedName("nStrikePrice")
    @Expose
    private int nStrikePrice;
    @SerializedName("sOptionType")
    @Expose
    private String sOptionType;
    @SerializedName("sISINCode")
    @Expose
    private String sISINCode;
    /**
     * A double accepts both integer and fractional JSON numbers. For example, 100 becomes 100.0
     * and 0.01 stays 0.01. A missing key yields 0.0, and no scaling is applied by this class.
     */
    @SerializedName("DecimalLocator")
    @Expose
    private double decimalLocator;
    @SerializedName("nRegularLot")
    @Expose
    private int nRegularLot;
    @SerializedName("nPriceTick")
    @Expose
    private int nPriceTick;
    @SerializedName("sSecurityDesc")
    @Expose
    private String sSecurityDesc;
    @SerializedName("nAssetToken")
    @Expose
    private int nAssetToken;
    /**
     * The JSON key is capitalised while the field is not. The annotation bridges the two, so
     * Gson's default field naming policy never applies to this field.
     */
    @SerializedName("PreOpen")
    @Expose
    private int preOpen;
    @SerializedName("SpecialPreOpen")
    @Expose
    private int specialPreOpen;
    @SerializedName("CallAuction")
    @Expose
    private int callAuction;
    @SerializedName("nFIILimit")
    @Expose
    private int nFIILimit;
    @SerializedName("nNRILimit")
    @Expose
    private int nNRILimit;
    @SerializedName("nFIIFlag")
    @Expose
    private int nFIIFlag;
    @SerializedName("nPOS")
    @Expose
    private int nPOS;
    @SerializedName("nSpread")
    @Expose
    private int nSpread;
    /**
     * The upper-case keys "SPOS" and "SPOSTYPE" map to the fields sPOS and sPOSTYPE. The getters
     * getSPOS and getSPOSTYPE come from the field names, not the keys.
     */
    @SerializedName("SPOS")
    @Expose
    private int sPOS;
    @SerializedName("SPOSTYPE")
    @Expose
    private int sPOSTYPE;
    @SerializedName("nMarginTypeIndicator")
    @Expose
    private int nMarginTypeIndicator;
    @SerializedName("nAVMBuyMargin")
    @Expose
    private int nAVMBuyMargin;
    @SerializedName("nAVMSellMargin")
    @Expose
    private int nAVMSellMargin;
    @SerializedName("nPriceNum")
    @Expose
    private int nPriceNum;
    /**
     * Paired with nPriceNum, but no ratio is formed in this class. Both read 0 when their keys are
     * absent, so a caller dividing by this value meets a zero denominator in that case.
     */
    @SerializedName("nPriceDen")
    @Expose
    private int nPriceDen;
    @SerializedName("nInstrumentType")
    @Expose
    private int nInstrumentType;
    @SerializedName("nPermittedToTrade")
    @Expose
    private int nPermittedToTrade;
    /**
     * Declared double despite the n prefix used by the int fields. It therefore holds values
     * beyond int range and fractional amounts, for example 1.5E10, which would fail on an int
     * field.
     */
    @SerializedName("nIssuedCapital")
    @Expose
    private double nIssuedCapital;
    @SerializedName("nWarningPercent")
    @Expose
    private int nWarningPercent;
    @SerializedName("nFreezePercent")
    @Expose
    private int nFreezePercent;
    @SerializedName("sCreditRating")
    @Expose
    private String sCreditRating;
    /**
     * The JSON key contains an underscore that the field name drops. The same holds for the other
     * market-allowed and security-status fields through nAuction_SecurityStatus, so searching for
     * the key text will not find the Java name.
     */
    @SerializedName("nNormal_MarketAllowed")
    @Expose
    private int nNormalMarketAllowed;
    @SerializedName("nNormal_SecurityStatus")
    @Expose
    private int nNormalSecurityStatus;
    @SerializedName("nOddLot_MarketAllowed")
    @Expose
    private int nOddLotMarketAllowed;
    @SerializedName("nOddLot_SecurityStatus")
    @Expose
    private int nOddLotSecurityStatus;
    @SerializedName("nSpot_MarketAllowed")
    @Expose
    private int nSpotMarketAllowed;
    @SerializedName("nSpot_SecurityStatus")
    @Expose
    private int nSpotSecurityStatus;
    @SerializedName("nAuction_MarketAllowed")
    @Expose
    private int nAuctionMarketAllowed;
    @SerializedName("nAuction_SecurityStatus")
    @Expose
    private int nAuctionSecurityStatus;
    @SerializedName("nIssueRate")
    @Expose
    private int nIssueRate;
    @SerializedName("nIssueStartDate")
    @Expose
    private int nIssueStartDate;
    @SerializedName("nIssuePDate")
    @Expose
    private int nIssuePDate;
    @SerializedName("nIssueMaturityDate")
    @Expose
    private int nIssueMaturityDate;
    @SerializedName("nListingDate")
    @Expose
    private int nListingDate;
    @SerializedName("nExpulsionDate")
    @Expose
    private int nExpulsionDate;
    @SerializedName("nReadmissionDate")
    @Expose
    private int nReadmissionDate;
    @SerializedName("nRecordDate")
    @Expose
    private int nRecordDate;
    /**
     * Typed String although the n prefix elsewhere marks ints. A numeric JSON value is kept as its
     * literal text, for example 5 becomes "5", and a quoted value is stored verbatim.
     */
    @SerializedName("nExDate")
    @Expose
    private String nExDate;
    @SerializedName("nNoDeliveryStartDate")
    @Expose
    private int nNoDeliveryStartDate;
    @SerializedName("nNoDeliveryEndDate")
    @Expose
    private int nNoDeliveryEndDate;
    @SerializedName("nAONAllowed")
    @Expose
    private int nAONAllowed;
    @SerializedName("nMFAllowed")
    @Expose
    private int nMFAllowed;
    @SerializedName("nIndexParticipant")
    @Expose
    private int nIndexParticipant;
    /**
     * Like nExDate, this and nBookClosureEndDate are Strings despite the prefix. Their content is
     * passed through untouched, and an absent key leaves them null rather than 0.
     */
    @SerializedName("nBookClosureStartDate")
    @Expose
    private String nBookClosureStartDate;
    @SerializedName("nBookClosureEndDate")
    @Expose
    private String nBookClosureEndDate;
    @SerializedName("nEGM")
    @Expose
    private int nEGM;
    @SerializedName("nAGM")
    @Expose
    private int nAGM;
    @SerializedName("nInterest")
    @Expose
    private int nInterest;
    @SerializedName("nBonus")
    @Expose
    private int nBonus;
    @SerializedName("nRights")
    @Expose
    private int nRights;
    @SerializedName("nDividend")
    @Expose
    private int nDividend;
    @SerializedName("nLastUpdateTime")
    @Expose
    private int nLastUpdateTime;
    /**
     * Stored as a String, not a char. A multi-character value is kept whole, and an empty JSON
     * string stays empty rather than null.
     */
    @SerializedName("cDeleteFlag")
    @Expose
    private String cDeleteFlag;
    @SerializedName("sRemarks")
    @Expose
    private String sRemarks;
    @SerializedName("nMarginPercentage")
    @Expose
    private int nMarginPercentage;
    @SerializedName("nMinimumLot")
    @Expose
    private int nMinimumLot;
    @SerializedName("nLowPriceRange")
    @Expose
    private int nLowPriceRange;
    @SerializedName("nHighPriceRange")
    @Expose
    private int nHighPriceRange;
    @SerializedName("nExerciseStartDate")
    @Expose
    private int nExerciseStartDate;
    @SerializedName("nExerciseEndDate")
    @Expose
    private int nExerciseEndDate;
    @SerializedName("nOldToken")
    @Expose
    private int nOldToken;
    @SerializedName("sAssetInstrument")
    @Expose
    private String sAssetInstrument;
    @SerializedName("sAssetName")
    @Expose
    private String sAssetName;
    /**
     * A double, so fractional input is kept. The neighbouring intrinsic and extrinsic value fields
     * are ints and reject fractions.
     */
    @SerializedName("nPriceBdAttribute")
    @Expose
    private double nPriceBdAttribute;
    @SerializedName("nIntrinsicValue")
    @Expose
    private int nIntrinsicValue;
    @SerializedName("nExtrinsicValue")
    @Expose
    private int nExtrinsicValue;
    @SerializedName("nIsAsset")
    @Expose
    private int nIsAsset;
    @SerializedName("nPlAllowed")
    @Expose
    private int nPlAllowed;
    @SerializedName("nExRejectionAllowed")
    @Expose
    private int nExRejectionAllowed;
    @SerializedName("nExAllowed")
    @Expose
    private int nExAllowed;
    /**
     * The key keeps the spelling "nExcerciseStyle". The annotation must match the incoming JSON
     * exactly, so correcting the spelling in the string would stop the value from binding.
     */
    @SerializedName("nExcerciseStyle")
    @Expose
    private int nExcerciseStyle;
    @SerializedName("nCALevel")
    @Expose
    private int nCALevel;
    @SerializedName("nBcastFlag")
    @Expose
    private int nBcastFlag;
    @SerializedName("nFaceValue")
    @Expose
    private int nFaceValue;
    @SerializedName("nMaxNumberOfActiveContracts")
    @Expose
    private int nMaxNumberOfActiveContracts;
    @SerializedName("sPriceQuotUnit")
    @Expose
    private String sPriceQuotUnit;
    @SerializedName("nPriceQuotFactor")
    @Expose
    private int nPriceQuotFactor;
    @SerializedName("nPriceBdConfig")
    @Expose
    private int nPriceBdConfig;
    @SerializedName("nTenderPeriodIndicator")
    @Expose
    private int nTenderPeriodIndicator;
    @SerializedName("nSettlementMethod")
    @Expose
    private int nSettlementMethod;
    /**
     * A double, as are nMaxSingleTransactionValue and nTotalValueTraded below. These accept
     * fractional and very large numbers that the surrounding int margin and quantity fields would
     * reject.
     */
    @SerializedName("nMarginMultiplier")
    @Expose
    private double nMarginMultiplier;
    @SerializedName("nMaxSingleTransactionQty")
    @Expose
    private int nMaxSingleTransactionQty;
    @SerializedName("nMaxSingleTransactionValue")
    @Expose
    private double nMaxSingleTransactionValue;
    @SerializedName("sQtyUnit")
    @Expose
    private String sQtyUnit;
    @SerializedName("nDeliveryLotQty")
    @Expose
    private int nDeliveryLotQty;
    @SerializedName("sDeliveryUnit")
    @Expose
    private String sDeliveryUnit;
    @SerializedName("nNRIFlag")
    @Expose
    private int nNRIFlag;
    @SerializedName("nWatchFlag")
    @Expose
    private int nWatchFlag;
    @SerializedName("nWatchLimit")
    @Expose
    private int nWatchLimit;
    @SerializedName("sDPSecurityDesc")
    @Expose
    private String sDPSecurityDesc;
    @SerializedName("nDetailLastUpdateTime")
    @Expose
    private int nDetailLastUpdateTime;
    @SerializedName("nDynamicLastUpdateTime")
    @Expose
    private int nDynamicLastUpdateTime;
    @SerializedName("nMarketType")
    @Expose
    private int nMarketType;
    @SerializedName("nOpenInterest")
    @Expose
    private int nOpenInterest;
    @SerializedName("nTotalValueTraded")
    @Expose
    private double nTotalValueTraded;
    @SerializedName("nExposureMarginAdditional")
    @Expose
    private int nExposureMarginAdditional;
    @SerializedName("nTotalLongMargin")
    @Expose
    private int nTotalLongMargin;
    @SerializedName("nTotalShortMargin")
    @Expose
    private int nTotalShortMargin;
    @SerializedName("nSpecialLongMargin")
    @Expose
    private int nSpecialLongMargin;
    @SerializedName("nSpecialShortMargin")
    @Expose
    private int nSpecialShortMargin;
    @SerializedName("nDeliveryLongMargin")
    @Expose
    private int nDeliveryLongMargin;
    @SerializedName("nDeliveryShortMargin")
    @Expose
    private int nDeliveryShortMargin;
    /**
     * The last bound key. If JSON repeats a key, Gson assigns the field once per occurrence, so
     * the final occurrence wins. Keys with no matching field are ignored.
     */
    @SerializedName("nBasePrice")
    @Expose
    private int nBasePrice;

    /**
     * Gson reads and writes the fields directly, so this bean-style name with a capital N has no
     * effect on the JSON. Renaming an accessor only affects Java callers.
     */
    public int getNMarketSegmentId() {
        return nMarketSegmentId;
    }

    /**
     * Setters store whatever they are given, including negative or zero values. Nothing checks
     * ranges or cross-field consistency.
     */
    public void setNMarketSegmentId(int nMarketSegmentId) {
        this.nMarketSegmentId = nMarketSegmentId;
    }

    public int getNToken() {
        return nToken;
    }

    public void setNToken(int nToken) {
        this.nToken = nToken;
    }

    /**
     * Returns null when the key was missing or null in the JSON. Callers that dereference the
     * result need to handle that.
     */
    public String getSSymbol() {
        return sSymbol;
    }

    /**
     * Accepts null. When the object is later serialized by a default Gson instance, a null String
     * field is omitted from the output rather than written as null.
     */
    public void setSSymbol(String sSymbol) {
        this.sSymbol = sSymbol;
    }

    public String getSSeries() {
        return sSeries;
    }

    public void setSSeries(String sSeries) {
        this.sSeries = sSeries;
    }

    public String getSInstrumentName() {
        return sInstrumentName;
    }

    public void setSInstrumentName(String sInstrumentName) {
        this.sInstrumentName = sInstrumentName;
    }

    /**
     * Returns the int from the "nExpiryDate" key, not the text from "ExpiryDate". A missing key
     * reads as 0, which cannot be told apart from an explicit 0.
     */
    public int getNExpiryDate() {
        return nExpiryDate;
    }

    public void setNExpiryDate(int nExpiryDate) {
        this.nExpiryDate = nExpiryDate;
    }

    /**
     * Returns the text read from the "ExpiryDate" key, unrelated to getNExpiryDate's value. This
     * may be null.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getNStrikePrice() {
        return nStrikePrice;
    }

    public void setNStrikePrice(int nStrikePrice) {
        this.nStrikePrice = nStrikePrice;
    }

    public String getSOptionType() {
        return sOptionType;
    }

    public void setSOptionType(String sOptionType) {
        this.sOptionType = sOptionType;
    }

    public String getSISINCode() {
        return sISINCode;
    }

    public void setSISINCode(String sISINCode) {
        this.sISINCode = sISINCode;
    }

    /**
     * Returns the stored double unchanged. No price in this class is divided or multiplied by it.
     */
    public double getDecimalLocator() {
        return decimalLocator;
    }

    public void setDecimalLocator(double decimalLocator) {
        this.decimalLocator = decimalLocator;
    }

    public int getNRegularLot() {
        return nRegularLot;
    }

    public void setNRegularLot(int nRegularLot) {
        this.nRegularLot = nRegularLot;
    }

    /**
     * Returns the raw int as sent. Because the field is an int, a tick size given with a fraction
     * in the JSON would have failed deserialization before this could be called.
     */
    public int getNPriceTick() {
        return nPriceTick;
    }

    public void setNPriceTick(int nPriceTick) {
        this.nPriceTick = nPriceTick;
    }

    public String getSSecurityDesc() {
        return sSecurityDesc;
    }

    public void setSSecurityDesc(String sSecurityDesc) {
        this.sSecurityDesc = sSecurityDesc;
    }

    public int getNAssetToken() {
        return nAssetToken;
    }

    public void setNAssetToken(int nAssetToken) {
        this.nAssetToken = nAssetToken;
    }

    public int getPreOpen() {
        return preOpen;
    }

    public void setPreOpen(int preOpen) {
        this.preOpen = preOpen;
    }

    public int getSpecialPreOpen() {
        return specialPreOpen;
    }

    public void setSpecialPreOpen(int specialPreOpen) {
        this.specialPreOpen = specialPreOpen;
    }

    public int getCallAuction() {
        return callAuction;
    }

    public void setCallAuction(int callAuction) {
        this.callAuction = callAuction;
    }

    public int getNFIILimit() {
        return nFIILimit;
    }

    public void setNFIILimit(int nFIILimit) {
        this.nFIILimit = nFIILimit;
    }

    public int getNNRILimit() {
        return nNRILimit;
    }

    public void setNNRILimit(int nNRILimit) {
        this.nNRILimit = nNRILimit;
    }

    public int getNFIIFlag() {
        return nFIIFlag;
    }

    public void setNFIIFlag(int nFIIFlag) {
        this.nFIIFlag = nFIIFlag;
    }

    public int getNPOS() {
        return nPOS;
    }

    public void setNPOS(int nPOS) {
        this.nPOS = nPOS;
    }

    public int getNSpread() {
        return nSpread;
    }

    public void setNSpread(int nSpread) {
        this.nSpread = nSpread;
    }

    /**
     * Returns the value of the "SPOS" key. The similarly named getNPOS returns a different field
     * bound to "nPOS".
     */
    public int getSPOS() {
        return sPOS;
    }

    public void setSPOS(int sPOS) {
        this.sPOS = sPOS;
    }

    public int getSPOSTYPE() {
        return sPOSTYPE;
    }

    public void setSPOSTYPE(int sPOSTYPE) {
        this.sPOSTYPE = sPOSTYPE;
    }

    public int getNMarginTypeIndicator() {
        return nMarginTypeIndicator;
    }

    public void setNMarginTypeIndicator(int nMarginTypeIndicator) {
        this.nMarginTypeIndicator = nMarginTypeIndicator;
    }

    public int getNAVMBuyMargin() {
        return nAVMBuyMargin;
    }

    public void setNAVMBuyMargin(int nAVMBuyMargin) {
        this.nAVMBuyMargin = nAVMBuyMargin;
    }

    public int getNAVMSellMargin() {
        return nAVMSellMargin;
    }

    public void setNAVMSellMargin(int nAVMSellMargin) {
        this.nAVMSellMargin = nAVMSellMargin;
    }

    /**
     * Returns only the numerator. No price is derived from it and getNPriceDen here.
     */
    public int getNPriceNum() {
        return nPriceNum;
    }

    public void setNPriceNum(int nPriceNum) {
        this.nPriceNum = nPriceNum;
    }

    public int getNPriceDen() {
        return nPriceDen;
    }

    public void setNPriceDen(int nPriceDen) {
        this.nPriceDen = nPriceDen;
    }

    public int getNInstrumentType() {
        return nInstrumentType;
    }

    public void setNInstrumentType(int nInstrumentType) {
        this.nInstrumentType = nInstrumentType;
    }

    public int getNPermittedToTrade() {
        return nPermittedToTrade;
    }

    public void setNPermittedToTrade(int nPermittedToTrade) {
        this.nPermittedToTrade = nPermittedToTrade;
    }

    /**
     * Returns a double, unlike most getters with the n prefix. Callers assigning it to an int need
     * an explicit cast, which truncates the fraction.
     */
    public double getNIssuedCapital() {
        return nIssuedCapital;
    }

    public void setNIssuedCapital(double nIssuedCapital) {
        this.nIssuedCapital = nIssuedCapital;
    }

    public int getNWarningPercent() {
        return nWarningPercent;
    }

    public void setNWarningPercent(int nWarningPercent) {
        this.nWarningPercent = nWarningPercent;
    }

    public int getNFreezePercent() {
        return nFreezePercent;
    }

    public void setNFreezePercent(int nFreezePercent) {
        this.nFreezePercent = nFreezePercent;
    }

    public String getSCreditRating() {
        return sCreditRating;
    }

    public void setSCreditRating(String sCreditRating) {
        this.sCreditRating = sCreditRating;
    }

    /**
     * One of the market-allowed and security-status getters through getNAuctionSecurityStatus.
     * Each returns its own int independently, with no combined check.
     */
    public int getNNormalMarketAllowed() {
        return nNormalMarketAllowed;
    }

    public void setNNormalMarketAllowed(int nNormalMarketAllowed) {
        this.nNormalMarketAllowed = nNormalMarketAllowed;
    }

    public int getNNormalSecurityStatus() {
        return nNormalSecurityStatus;
    }

    public void setNNormalSecurityStatus(int nNormalSecurityStatus) {
        this.nNormalSecurityStatus = nNormalSecurityStatus;
    }

    public int getNOddLotMarketAllowed() {
        return nOddLotMarketAllowed;
    }

    public void setNOddLotMarketAllowed(int nOddLotMarketAllowed) {
        this.nOddLotMarketAllowed = nOddLotMarketAllowed;
    }

    public int getNOddLotSecurityStatus() {
        return nOddLotSecurityStatus;
    }

    public void setNOddLotSecurityStatus(int nOddLotSecurityStatus) {
        this.nOddLotSecurityStatus = nOddLotSecurityStatus;
    }

    public int getNSpotMarketAllowed() {
        return nSpotMarketAllowed;
    }

    public void setNSpotMarketAllowed(int nSpotMarketAllowed) {
        this.nSpotMarketAllowed = nSpotMarketAllowed;
    }

    public int getNSpotSecurityStatus() {
        return nSpotSecurityStatus;
    }

    public void setNSpotSecurityStatus(int nSpotSecurityStatus) {
        this.nSpotSecurityStatus = nSpotSecurityStatus;
    }

    public int getNAuctionMarketAllowed() {
        return nAuctionMarketAllowed;
    }

    public void setNAuctionMarketAllowed(int nAuctionMarketAllowed) {
        this.nAuctionMarketAllowed = nAuctionMarketAllowed;
    }

    public int getNAuctionSecurityStatus() {
        return nAuctionSecurityStatus;
    }

    public void setNAuctionSecurityStatus(int nAuctionSecurityStatus) {
        this.nAuctionSecurityStatus = nAuctionSecurityStatus;
    }

    public int getNIssueRate() {
        return nIssueRate;
    }

    public void setNIssueRate(int nIssueRate) {
        this.nIssueRate = nIssueRate;
    }

    /**
     * Date-named int getters such as this one return the number as sent. No date conversion
     * happens here, and an absent key reads as 0.
     */
    public int getNIssueStartDate() {
        return nIssueStartDate;
    }

    public void setNIssueStartDate(int nIssueStartDate) {
        this.nIssueStartDate = nIssueStartDate;
    }

    public int getNIssuePDate() {
        return nIssuePDate;
    }

    public void setNIssuePDate(int nIssuePDate) {
        this.nIssuePDate = nIssuePDate;
    }

    public int getNIssueMaturityDate() {
        return nIssueMaturityDate;
    }

    public void setNIssueMaturityDate(int nIssueMaturityDate) {
        this.nIssueMaturityDate = nIssueMaturityDate;
    }

    public int getNListingDate() {
        return nListingDate;
    }

    public void setNListingDate(int nListingDate) {
        this.nListingDate = nListingDate;
    }

    public int getNExpulsionDate() {
        return nExpulsionDate;
    }

    public void setNExpulsionDate(int nExpulsionDate) {
        this.nExpulsionDate = nExpulsionDate;
    }

    public int getNReadmissionDate() {
        return nReadmissionDate;
    }

    public void setNReadmissionDate(int nReadmissionDate) {
        this.nReadmissionDate = nReadmissionDate;
    }

    public int getNRecordDate() {
        return nRecordDate;
    }

    public void setNRecordDate(int nRecordDate) {
        this.nRecordDate = nRecordDate;
    }

    /**
     * Returns a String, although other getters with this prefix return int. Code comparing it
     * numerically must parse it first, and it may be null.
     */
    public String getNExDate() {
        return nExDate;
    }

    public void setNExDate(String nExDate) {
        this.nExDate = nExDate;
    }

    public int getNNoDeliveryStartDate() {
        return nNoDeliveryStartDate;
    }

    public void setNNoDeliveryStartDate(int nNoDeliveryStartDate) {
        this.nNoDeliveryStartDate = nNoDeliveryStartDate;
    }

    public int getNNoDeliveryEndDate() {
        return nNoDeliveryEndDate;
    }

    public void setNNoDeliveryEndDate(int nNoDeliveryEndDate) {
        this.nNoDeliveryEndDate = nNoDeliveryEndDate;
    }

    public int getNAONAllowed() {
        return nAONAllowed;
    }

    public void setNAONAllowed(int nAONAllowed) {
        this.nAONAllowed = nAONAllowed;
    }

    public int getNMFAllowed() {
        return nMFAllowed;
    }

    public void setNMFAllowed(int nMFAllowed) {
        this.nMFAllowed = nMFAllowed;
    }

    public int getNIndexParticipant() {
        return nIndexParticipant;
    }

    public void setNIndexParticipant(int nIndexParticipant) {
        this.nIndexParticipant = nIndexParticipant;
    }

    /**
     * Returns text, as does getNBookClosureEndDate. The class never compares the two or checks
     * that the start precedes the end.
     */
    public String getNBookClosureStartDate() {
        return nBookClosureStartDate;
    }

    public void setNBookClosureStartDate(String nBookClosureStartDate) {
        this.nBookClosureStartDate = nBookClosureStartDate;
    }

    public String getNBookClosureEndDate() {
        return nBookClosureEndDate;
    }

    public void setNBookClosureEndDate(String nBookClosureEndDate) {
        this.nBookClosureEndDate = nBookClosureEndDate;
    }

    public int getNEGM() {
        return nEGM;
    }

    public void setNEGM(int nEGM) {
        this.nEGM = nEGM;
    }

    public int getNAGM() {
        return nAGM;
    }

    public void setNAGM(int nAGM) {
        this.nAGM = nAGM;
    }

    public int getNInterest() {
        return nInterest;
    }

    public void setNInterest(int nInterest) {
        this.nInterest = nInterest;
    }

    public int getNBonus() {
        return nBonus;
    }

    public void setNBonus(int nBonus) {
        this.nBonus = nBonus;
    }

    public int getNRights() {
        return nRights;
    }

    public void setNRights(int nRights) {
        this.nRights = nRights;
    }

    public int getNDividend() {
        return nDividend;
    }

    public void setNDividend(int nDividend) {
        this.nDividend = nDividend;
    }

    public int getNLastUpdateTime() {
        return nLastUpdateTime;
    }

    public void setNLastUpdateTime(int nLastUpdateTime) {
        this.nLastUpdateTime = nLastUpdateTime;
    }

    /**
     * Returns the flag as a String. Comparing it needs equals rather than ==, and null is possible
     * when the key is absent.
     */
    public String getCDeleteFlag() {
        return cDeleteFlag;
    }

    public void setCDeleteFlag(String cDeleteFlag) {
        this.cDeleteFlag = cDeleteFlag;
    }

    public String getSRemarks() {
        return sRemarks;
    }

    public void setSRemarks(String sRemarks) {
        this.sRemarks = sRemarks;
    }

    public int getNMarginPercentage() {
        return nMarginPercentage;
    }

    public void setNMarginPercentage(int nMarginPercentage) {
        this.nMarginPercentage = nMarginPercentage;
    }

    public int getNMinimumLot() {
        return nMinimumLot;
    }

    public void setNMinimumLot(int nMinimumLot) {
        this.nMinimumLot = nMinimumLot;
    }

    /**
     * The low and high range getters return independent ints. Nothing enforces low not exceeding
     * high.
     */
    public int getNLowPriceRange() {
        return nLowPriceRange;
    }

    public void setNLowPriceRange(int nLowPriceRange) {
        this.nLowPriceRange = nLowPriceRange;
    }

    public int getNHighPriceRange() {
        return nHighPriceRange;
    }

    public void setNHighPriceRange(int nHighPriceRange) {
        this.nHighPriceRange = nHighPriceRange;
    }

    public int getNExerciseStartDate() {
        return nExerciseStartDate;
    }

    public void setNExerciseStartDate(int nExerciseStartDate) {
        this.nExerciseStartDate = nExerciseStartDate;
    }

    public int getNExerciseEndDate() {
        return nExerciseEndDate;
    }

    public void setNExerciseEndDate(int nExerciseEndDate) {
        this.nExerciseEndDate = nExerciseEndDate;
    }

    public int getNOldToken() {
        return nOldToken;
    }

    public void setNOldToken(int nOldToken) {
        this.nOldToken = nOldToken;
    }

    public String getSAssetInstrument() {
        return sAssetInstrument;
    }

    public void setSAssetInstrument(String sAssetInstrument) {
        this.sAssetInstrument = sAssetInstrument;
    }

    public String getSAssetName() {
        return sAssetName;
    }

    public void setSAssetName(String sAssetName) {
        this.sAssetName = sAssetName;
    }

    /**
     * Returns a double that keeps any fraction from the JSON.
     */
    public double getNPriceBdAttribute() {
        return nPriceBdAttribute;
    }

    public void setNPriceBdAttribute(double nPriceBdAttribute) {
        this.nPriceBdAttribute = nPriceBdAttribute;
    }

    public int getNIntrinsicValue() {
        return nIntrinsicValue;
    }

    public void setNIntrinsicValue(int nIntrinsicValue) {
        this.nIntrinsicValue = nIntrinsicValue;
    }

    public int getNExtrinsicValue() {
        return nExtrinsicValue;
    }

    public void setNExtrinsicValue(int nExtrinsicValue) {
        this.nExtrinsicValue = nExtrinsicValue;
    }

    public int getNIsAsset() {
        return nIsAsset;
    }

    public void setNIsAsset(int nIsAsset) {
        this.nIsAsset = nIsAsset;
    }

    public int getNPlAllowed() {
        return nPlAllowed;
    }

    public void setNPlAllowed(int nPlAllowed) {
        this.nPlAllowed = nPlAllowed;
    }

    public int getNExRejectionAllowed() {
        return nExRejectionAllowed;
    }

    public void setNExRejectionAllowed(int nExRejectionAllowed) {
        this.nExRejectionAllowed = nExRejectionAllowed;
    }

    public int getNExAllowed() {
        return nExAllowed;
    }

    public void setNExAllowed(int nExAllowed) {
        this.nExAllowed = nExAllowed;
    }

    /**
     * Bound to the "nExcerciseStyle" key; the method name keeps the same spelling as the field.
     */
    public int getNExcerciseStyle() {
        return nExcerciseStyle;
    }

    public void setNExcerciseStyle(int nExcerciseStyle) {
        this.nExcerciseStyle = nExcerciseStyle;
    }

    public int getNCALevel() {
        return nCALevel;
    }

    public void setNCALevel(int nCALevel) {
        this.nCALevel = nCALevel;
    }

    public int getNBcastFlag() {
        return nBcastFlag;
    }

    public void setNBcastFlag(int nBcastFlag) {
        this.nBcastFlag = nBcastFlag;
    }

    public int getNFaceValue() {
        return nFaceValue;
    }

    public void setNFaceValue(int nFaceValue) {
        this.nFaceValue = nFaceValue;
    }

    public int getNMaxNumberOfActiveContracts() {
        return nMaxNumberOfActiveContracts;
    }

    public void setNMaxNumberOfActiveContracts(int nMaxNumberOfActiveContracts) {
        this.nMaxNumberOfActiveContracts = nMaxNumberOfActiveContracts;
    }

    public String getSPriceQuotUnit() {
        return sPriceQuotUnit;
    }

    public void setSPriceQuotUnit(String sPriceQuotUnit) {
        this.sPriceQuotUnit = sPriceQuotUnit;
    }

    public int getNPriceQuotFactor() {
        return nPriceQuotFactor;
    }

    public void setNPriceQuotFactor(int nPriceQuotFactor) {
        this.nPriceQuotFactor = nPriceQuotFactor;
    }

    public int getNPriceBdConfig() {
        return nPriceBdConfig;
    }

    public void setNPriceBdConfig(int nPriceBdConfig) {
        this.nPriceBdConfig = nPriceBdConfig;
    }

    public int getNTenderPeriodIndicator() {
        return nTenderPeriodIndicator;
    }

    public void setNTenderPeriodIndicator(int nTenderPeriodIndicator) {
        this.nTenderPeriodIndicator = nTenderPeriodIndicator;
    }

    public int getNSettlementMethod() {
        return nSettlementMethod;
    }

    public void setNSettlementMethod(int nSettlementMethod) {
        this.nSettlementMethod = nSettlementMethod;
    }

    /**
     * Returns the multiplier as a double. A missing key gives 0.0, so multiplying by it then
     * yields 0.0.
     */
    public double getNMarginMultiplier() {
        return nMarginMultiplier;
    }

    public void setNMarginMultiplier(double nMarginMultiplier) {
        this.nMarginMultiplier = nMarginMultiplier;
    }

    public int getNMaxSingleTransactionQty() {
        return nMaxSingleTransactionQty;
    }

    public void setNMaxSingleTransactionQty(int nMaxSingleTransactionQty) {
        this.nMaxSingleTransactionQty = nMaxSingleTransactionQty;
    }

    /**
     * Returns a double, while the quantity counterpart getNMaxSingleTransactionQty returns an int.
     */
    public double getNMaxSingleTransactionValue() {
        return nMaxSingleTransactionValue;
    }

    public void setNMaxSingleTransactionValue(double nMaxSingleTransactionValue) {
        this.nMaxSingleTransactionValue = nMaxSingleTransactionValue;
    }

    public String getSQtyUnit() {
        return sQtyUnit;
    }

    public void setSQtyUnit(String sQtyUnit) {
        this.sQtyUnit = sQtyUnit;
    }

    public int getNDeliveryLotQty() {
        return nDeliveryLotQty;
    }

    public void setNDeliveryLotQty(int nDeliveryLotQty) {
        this.nDeliveryLotQty = nDeliveryLotQty;
    }

    public String getSDeliveryUnit() {
        return sDeliveryUnit;
    }

    public void setSDeliveryUnit(String sDeliveryUnit) {
        this.sDeliveryUnit = sDeliveryUnit;
    }

    public int getNNRIFlag() {
        return nNRIFlag;
    }

    public void setNNRIFlag(int nNRIFlag) {
        this.nNRIFlag = nNRIFlag;
    }

    public int getNWatchFlag() {
        return nWatchFlag;
    }

    public void setNWatchFlag(int nWatchFlag) {
        this.nWatchFlag = nWatchFlag;
    }

    public int getNWatchLimit() {
        return nWatchLimit;
    }

    public void setNWatchLimit(int nWatchLimit) {
        this.nWatchLimit = nWatchLimit;
    }

    public String getSDPSecurityDesc() {
        return sDPSecurityDesc;
    }

    public void setSDPSecurityDesc(String sDPSecurityDesc) {
        this.sDPSecurityDesc = sDPSecurityDesc;
    }

    public int getNDetailLastUpdateTime() {
        return nDetailLastUpdateTime;
    }

    public void setNDetailLastUpdateTime(int nDetailLastUpdateTime) {
        this.nDetailLastUpdateTime = nDetailLastUpdateTime;
    }

    public int getNDynamicLastUpdateTime() {
        return nDynamicLastUpdateTime;
    }

    public void setNDynamicLastUpdateTime(int nDynamicLastUpdateTime) {
        this.nDynamicLastUpdateTime = nDynamicLastUpdateTime;
    }

    public int getNMarketType() {
        return nMarketType;
    }

    public void setNMarketType(int nMarketType) {
        this.nMarketType = nMarketType;
    }

    public int getNOpenInterest() {
        return nOpenInterest;
    }

    public void setNOpenInterest(int nOpenInterest) {
        this.nOpenInterest = nOpenInterest;
    }

    /**
     * Returns the total as a double, so values beyond int range are kept. Very large amounts are
     * still subject to double precision limits.
     */
    public double getNTotalValueTraded() {
        return nTotalValueTraded;
    }

    public void setNTotalValueTraded(double nTotalValueTraded) {
        this.nTotalValueTraded = nTotalValueTraded;
    }

    public int getNExposureMarginAdditional() {
        return nExposureMarginAdditional;
    }

    public void setNExposureMarginAdditional(int nExposureMarginAdditional) {
        this.nExposureMarginAdditional = nExposureMarginAdditional;
    }

    /**
     * The margin getters from here to getNDeliveryShortMargin return ints as received. Fractional
     * margins in the JSON would have failed deserialization.
     */
    public int getNTotalLongMargin() {
        return nTotalLongMargin;
    }

    public void setNTotalLongMargin(int nTotalLongMargin) {
        this.nTotalLongMargin = nTotalLongMargin;
    }

    public int getNTotalShortMargin() {
        return nTotalShortMargin;
    }

    public void setNTotalShortMargin(int nTotalShortMargin) {
        this.nTotalShortMargin = nTotalShortMargin;
    }

    public int getNSpecialLongMargin() {
        return nSpecialLongMargin;
    }

    public void setNSpecialLongMargin(int nSpecialLongMargin) {
        this.nSpecialLongMargin = nSpecialLongMargin;
    }

    public int getNSpecialShortMargin() {
        return nSpecialShortMargin;
    }

    public void setNSpecialShortMargin(int nSpecialShortMargin) {
        this.nSpecialShortMargin = nSpecialShortMargin;
    }

    public int getNDeliveryLongMargin() {
        return nDeliveryLongMargin;
    }

    public void setNDeliveryLongMargin(int nDeliveryLongMargin) {
        this.nDeliveryLongMargin = nDeliveryLongMargin;
    }

    public int getNDeliveryShortMargin() {
        return nDeliveryShortMargin;
    }

    public void setNDeliveryShortMargin(int nDeliveryShortMargin) {
        this.nDeliveryShortMargin = nDeliveryShortMargin;
    }

    /**
     * Returns the int base price unchanged. A missing key gives 0.
     */
    public int getNBasePrice() {
        return nBasePrice;
    }

    /**
     * Stores the value without validation, like every setter here. It is written out as a number
     * when the object is serialized by Gson.
     */
    public void setNBasePrice(int nBasePrice) {
        this.nBasePrice = nBasePrice;
    }
}
