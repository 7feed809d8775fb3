/*
 * Mutable holder for the list of watchlists plus a change flag, starting empty and false;
 * setWatchList stores the given list itself, not a copy.
 */
package com.rs.stoxkart_new.global;

import com.rs.stoxkart_new.getset.GetSetWatchlist;

import java.util.ArrayList;
import java.util.List;

public class GetSetWatch {
    private List<GetSetWatchlist> watchList = new ArrayList<>();
    private boolean isChange = false;

    public List<GetSetWatchlist> getWatchList() {
        return watchList;
    }
    public void setWatchList(List<GetSetWatchlist> watchList) {
        this.watchList = watchList;
    }


    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
