/*
 * Contract for a two-dimensional cell data source. Callers get row and column counts, one view per
 * cell with an optional convertView to reuse, a width per column and a height per row, view types
 * for recycling, and observers to notify of data changes.
 */
package com.rs.stoxkart_new.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public interface TableAdapter {

    /**
     * Same value as AdapterView's ignore type, marking cells whose views are not recycled.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

    public int getRowCount();

    public int getColumnCount();

    public View getView(int row, int column, View convertView, ViewGroup parent);

    public int getWidth(int column);

    public int getHeight(int row);

    public int getItemViewType(int row, int column);

    public int getViewTypeCount();

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

}
