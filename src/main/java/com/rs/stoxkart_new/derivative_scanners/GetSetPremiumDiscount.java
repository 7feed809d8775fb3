/*
 * Holds one row of the premium/discount scan as Gson parses it, with fields and getters for the
 * future and spot prices, volumes and changes, plus premium and discount amounts and their
 * percentages. ILBA_PremiumDiscount shows symbol, exchange and spot figures for every row. It
 * shows either the premium pair or the discount pair, depending on the indicator it was given.
 * Prices here are float, so they appear with float precision when concatenated into text.
 */
package com.rs.stoxkart_new.derivative_scanners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetPremiumDiscount {

    @SerializedName("Exch")
    @Expose
    public String exch;
    @SerializedName("Symbol")
    @Expose
    public String symbol;
    /**
     * UnderLyingId is a String while FutScripId is an int; Gson accepts a JSON number for the
     * String field, but a non-integer value for an int field makes parsing fail.
     */
    @SerializedName("UnderLyingId")
    @Expose
    public String underLyingId;
    @SerializedName("FutScripId")
    @Expose
    public int futScripId;
    @SerializedName("UndelyingVolume")
    @Expose
    public int undelyingVolume;
    @SerializedName("SpotVolume")
    @Expose
    public int spotVolume;
    @SerializedName("UnderLyingLtp")
    @Expose
    public float underLyingLtp;
    @SerializedName("UnderLyingChng")
    @Expose
    public float underLyingChng;
    @SerializedName("SpotLtp")
    @Expose
    public float spotLtp;
    @SerializedName("SpotChng")
    @Expose
    public float spotChng;
    @SerializedName("UnderLyingPChange")
    @Expose
    public float underLyingPChange;
    /**
     * Premium and Discount come with matching percentage fields; the adapter always shows an
     * amount together with its own percentage.
     */
    @SerializedName("Premium")
    @Expose
    public float premium;
    @SerializedName("SpotPchng")
    @Expose
    public float spotPchng;
    @SerializedName("Discount")
    @Expose
    public float discount;
    @SerializedName("PremiumPer")
    @Expose
    public float premiumPer;
    @SerializedName("DiscountPer")
    @Expose
    public float discountPer;

    public String getExch() {
        return exch;
    }

    public float getUnderLyingPChange() {
        return underLyingPChange;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUnderLyingId() {
        return underLyingId;
    }

    public int getUndelyingVolume() {
        return undelyingVolume;
    }

    public int getFutScripId() {
        return futScripId;
    }

    public int getSpotVolume() {
        return spotVolume;
    }

    public float getUnderLyingLtp() {
        return underLyingLtp;
    }

    public float getUnderLyingChng() {
        return underLyingChng;
    }

    public float getSpotLtp() {
        return spotLtp;
    }

    public float getSpotChng() {
        return spotChng;
    }

    public float getPremium() {
        return premium;
    }

    public float getSpotPchng() {
        return spotPchng;
    }

    public float getDiscount() {
        return discount;
    }

    public float getPremiumPer() {
        return premiumPer;
    }

    public float getDiscountPer() {
        return discountPer;
    }

}
