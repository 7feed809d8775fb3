package com.rs.stoxkart_new.getset;

/**
 * One sort key of a row for SortArrayList: a name, a double or a long value, and the row's
 * position in its original list, so rows can be picked back out in sorted order.
 */
public class GetSetSort {
    /**
     * Empty by default rather than null, so a row whose name was never set still has a name.
     */
    private String name = "";
    private double dValue;
    private long lValue;
    /**
     * Position of the row in its original list, used to pick the row back out after sorting.
     */
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getdValue() {
        return dValue;
    }

    public void setdValue(double dValue) {
        this.dValue = dValue;
    }

    public long getlValue() {
        return lValue;
    }

    public void setlValue(long lValue) {
        this.lValue = lValue;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
