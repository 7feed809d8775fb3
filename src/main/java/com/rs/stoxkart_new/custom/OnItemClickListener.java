package com.rs.stoxkart_new.custom;

import com.rs.stoxkart_new.markets.GetSetNewsNew;

/**
 * Receives the news item whose row was clicked in a news list.
 */
public interface OnItemClickListener
{
    void onItemClick(GetSetNewsNew news);
}
