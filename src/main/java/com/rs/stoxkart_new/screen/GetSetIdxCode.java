package com.rs.stoxkart_new.screen;

/**
 * An index chosen for display, saved to preferences as JSON by StatMethod: its index code, name
 * and whether it is checked in the selection list.
 */
public class GetSetIdxCode {

    /**
     * These start as 0, null and false until the setters fill them.
     */
    private int idxCode;
    private String name;
    private boolean checked;

    public int getIdxCode() {
        return idxCode;
    }

    public void setIdxCode(int idxCode) {
        this.idxCode = idxCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
