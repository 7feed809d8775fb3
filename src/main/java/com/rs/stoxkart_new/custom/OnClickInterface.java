package com.rs.stoxkart_new.custom;

/**
 * Receives clicks on a sortable column header (ColHeads, ColHeadPort): the column index and whether
 * it is now sorted ascending.
 */
public interface OnClickInterface
{
    void onColClick(int column, boolean ascending);
}
