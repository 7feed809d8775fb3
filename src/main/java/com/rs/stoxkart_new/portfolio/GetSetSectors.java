/*
 * Holds a sector identifier with a count; the id starts as an empty string and the count at zero.
 */
package com.rs.stoxkart_new.portfolio;

public class GetSetSectors {
    private String sectorID = "";
    private int count = 0;

    public String getSectorID() {
        return sectorID;
    }

    public void setSectorID(String sectorID) {
        this.sectorID = sectorID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
