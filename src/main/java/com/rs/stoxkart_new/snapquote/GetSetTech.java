/*
 * Groups the technical-analysis part of a quote: indicator, end-of-day, chart-pattern and
 * indicator data objects, each filled by Gson from its own JSON key. It only stores and returns
 * these nested objects; their contents are handled by their own classes.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSetTech {

    @Expose
    @SerializedName("Tech_indicator")
    private TechIndicator techIndicator;
    @Expose
    @SerializedName("StockEodData")
    private StockEodData stockEodData;
    /**
     * Starts as null and stays null if the JSON has no "ChartPattern" key, so callers must check
     * for null before iterating.
     */
    @Expose
    @SerializedName("ChartPattern")
    private List<String> chartPattern = null;
    @Expose
    @SerializedName("TIData")
    private TIData tIData;

    /**
     * Has no matching setter, so the indicator object can only be filled by deserialization.
     */
    public TechIndicator getTechIndicator() {
        return techIndicator;
    }

    public StockEodData getStockEodData() {
        return stockEodData;
    }

    public void setStockEodData(StockEodData stockEodData) {
        this.stockEodData = stockEodData;
    }

    public List<String> getChartPattern() {
        return chartPattern;
    }

    public void setChartPattern(List<String> chartPattern) {
        this.chartPattern = chartPattern;
    }

    public TIData getTIData() {
        return tIData;
    }

    public void setTIData(TIData tIData) {
        this.tIData = tIData;
    }
}
