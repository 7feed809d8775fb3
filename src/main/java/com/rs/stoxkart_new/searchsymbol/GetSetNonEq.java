/*
 * Holds three separately set lists of GetSetSymbol under futList, callList and putList. Each
 * setter stores the list reference it is given, so later changes to that list show through the
 * getter, and each field is null until its setter runs.
 */
package com.rs.stoxkart_new.searchsymbol;

import com.rs.stoxkart_new.getset.GetSetSymbol;

import java.util.ArrayList;

public class GetSetNonEq {
    private ArrayList<GetSetSymbol> futList;
    private ArrayList<GetSetSymbol> callList;
    private ArrayList<GetSetSymbol> putList;

    public ArrayList<GetSetSymbol> getFutList() {
        return futList;
    }

    public void setFutList(ArrayList<GetSetSymbol> futList) {
        this.futList = futList;
    }

    public ArrayList<GetSetSymbol> getCallList() {
        return callList;
    }

    public void setCallList(ArrayList<GetSetSymbol> callList) {
        this.callList = callList;
    }

    public ArrayList<GetSetSymbol> getPutList() {
        return putList;
    }

    public void setPutList(ArrayList<GetSetSymbol> putList) {
        this.putList = putList;
    }
}
