/*
 * Name and exchange have setters, but series, key and strike price have only getters, so on an
 * object built with the implicit no-argument constructor those three always return null.
 */
package com.rs.stoxkart_new.searchsymbol;

/**
 * One option-symbol search row: name, exchange, series, key and strike price as strings.
 */
public class GetSetSS {

    private String name;
    private String exch;
    private String series;
    private String key;
    private String strikePrc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public String getSeries() {
        return series;
    }

    public String getKey() {
        return key;
    }

    public String getStrikePrc() {
        return strikePrc;
    }
}
