package com.rs.stoxkart_new.snapquote;

/**
 * One contract information pair: a display label and its value, as read by
 * JsonReader.securityInfo.
 */
public class GetSetSymInfo {

    /**
     * key holds the shown label, not an identifier; both fields stay null until set.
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
