package com.rs.stoxkart_new.getset;

/**
 * One overview section and whether it is shown; the list is saved to preferences as JSON.
 */
public class GetSetSelectionViews {

    private String key;
    /**
     * true when the section named by key is shown.
     */
    private boolean value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
