/*
 * Holds one row that Gson parses from keys such as "CompanyName", "Qty", "AvgPrice" and
 * "UnrealizedGainLoss". Every field is a String, numeric ones included, so callers must parse
 * them, for example Double.parseDouble("1520.75"), and must handle null or non-numeric text
 * themselves. The class has only getters and no constructor, so its fields get values through
 * Gson's reflection and otherwise stay null.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetHolding {

    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("Exchange")
    @Expose
    private String exchange;
    @SerializedName("LTP")
    @Expose
    private String lTP;
    @SerializedName("PerChange")
    @Expose
    private String perChange;
    @SerializedName("ActualChange")
    @Expose
    private String actualChange;
    /**
     * Qty is text as well. "10" works with Integer.parseInt, but "10.0" makes Integer.parseInt
     * throw NumberFormatException, so the parse call chosen must match the text received.
     */
    @SerializedName("Qty")
    @Expose
    private String qty;
    @SerializedName("AvgPrice")
    @Expose
    private String avgPrice;
    @SerializedName("CurrentMktValueInvestmentCost")
    @Expose
    private String currentMktValueInvestmentCost;
    @SerializedName("InvestmentCost")
    @Expose
    private String investmentCost;
    @SerializedName("UnrealizedGainLoss")
    @Expose
    private String unrealizedGainLoss;
    @SerializedName("PercentUnrealized")
    @Expose
    private String percentUnrealized;
    @SerializedName("DaysGainLoss")
    @Expose
    private String daysGainLoss;
    @SerializedName("LTPChange")
    @Expose
    private String lTPChange;
    @SerializedName("Instr")
    @Expose
    private String instr;
    @SerializedName("Symbol")
    @Expose
    private String symbol;


    public String getCompanyName() {
        return companyName;
    }

    public String getExchange() {
        return exchange;
    }

    public String getlTP() {
        return lTP;
    }

    public String getPerChange() {
        return perChange;
    }

    public String getActualChange() {
        return actualChange;
    }

    public String getQty() {
        return qty;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getCurrentMktValueInvestmentCost() {
        return currentMktValueInvestmentCost;
    }

    public String getInvestmentCost() {
        return investmentCost;
    }

    public String getUnrealizedGainLoss() {
        return unrealizedGainLoss;
    }

    public String getPercentUnrealized() {
        return percentUnrealized;
    }

    public String getDaysGainLoss() {
        return daysGainLoss;
    }

    public String getlTPChange() {
        return lTPChange;
    }

    public String getInstr() {
        return instr;
    }

    public String getSymbol() {
        return symbol;
    }
}
