/*
 * Mutable holder for the current watchlist's name, its scrips and a change flag, defaulting to an
 * empty name, an empty list and false. setWatchList keeps the caller's list itself, not a copy.
 */
package com.rs.stoxkart_new.global;

import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;

import java.util.ArrayList;
import java.util.List;

public class GetSetCurrWatch {
	private String currWatchName = "";
	private List<GetSetWatchlistScrips> watchList = new ArrayList<>();
	private boolean isChange = false;

	public String getCurrWatchName() {
		return currWatchName;
	}

	public void setCurrWatchName(String currWatchName) {
		this.currWatchName = currWatchName;
	}

	public List<GetSetWatchlistScrips> getWatchList() {
		return watchList;
	}

	public void setWatchList(List<GetSetWatchlistScrips> watchList) {
		this.watchList = watchList;
	}

	public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean change) {
		isChange = change;
	}
}
