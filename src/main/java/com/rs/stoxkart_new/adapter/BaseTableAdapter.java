package com.rs.stoxkart_new.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base of the adapters for TableFixHeaders: keeps the table's observers and tells them when the
 * data changes, so the table redraws its cells.
 */
public abstract class BaseTableAdapter implements TableAdapter {
    /**
     * Holds the observers that TableFixHeaders registers through setAdapter. Each adapter has one
     * observable.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * Call this after the data changes. Each registered table then rebuilds every cell from the
     * adapter.
     */
    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
