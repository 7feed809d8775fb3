/*
 * Carries one int search position, zero until set, through a plain getter and setter.
 */
package com.rs.stoxkart_new.searchsymbol;

public class GetSetSearchPos {
    public int getSearchPos() {
        return searchPos;
    }

    public void setSearchPos(int searchPos) {
        this.searchPos = searchPos;
    }

    private int searchPos = 0;

}
