/*
 * Holds four display strings for one market-stats row, all set together by the constructor and
 * each replaceable through its setter. The class has no Gson annotations and does no formatting,
 * so each value is shown exactly as it was passed in.
 */
package com.rs.stoxkart_new.markets;

public class GetSetMarketStats {

    private String tvSymbol, tvSymbolLarge, tvLtp, tvChng;

    public GetSetMarketStats(String tvSymbol, String tvSymbolLarge, String tvLtp, String tvChng) {
        this.tvSymbol = tvSymbol;
        this.tvSymbolLarge = tvSymbolLarge;
        this.tvLtp = tvLtp;
        this.tvChng = tvChng;
    }

    public String getTvSymbol() {
        return tvSymbol;
    }

    public void setTvSymbol(String tvSymbol) {
        this.tvSymbol = tvSymbol;
    }

    public String getTvSymbolLarge() {
        return tvSymbolLarge;
    }

    public void setTvSymbolLarge(String tvSymbolLarge) {
        this.tvSymbolLarge = tvSymbolLarge;
    }

    public String getTvLtp() {
        return tvLtp;
    }

    public void setTvLtp(String tvLtp) {
        this.tvLtp = tvLtp;
    }

    public String getTvChng() {
        return tvChng;
    }

    public void setTvChng(String tvChng) {
        this.tvChng = tvChng;
    }
}
