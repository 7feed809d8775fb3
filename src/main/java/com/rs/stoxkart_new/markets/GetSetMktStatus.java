package com.rs.stoxkart_new.markets;

/**
 * One market status pair: the exchange key and its status text, as read by JsonReader.mktStatus.
 */
public class GetSetMktStatus {

    /**
     * Unlike the Gson models nearby, these fields carry no annotations and are filled through the
     * setters.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
