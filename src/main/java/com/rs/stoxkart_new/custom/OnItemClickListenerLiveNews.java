package com.rs.stoxkart_new.custom;

import com.rs.stoxkart_new.markets.GetSetLiveNews;

/**
 * Receives the live news item whose row was clicked.
 */
public interface OnItemClickListenerLiveNews
{
    void onItemClick(GetSetLiveNews news);
}
