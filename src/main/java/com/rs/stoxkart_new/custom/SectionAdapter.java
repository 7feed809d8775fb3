package com.rs.stoxkart_new.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections, each an optional header followed by its rows. Subclasses give
 * the sections and rows; positions in the flat list are mapped to section and row here. Used with
 * HeaderListView, which keeps the current section's header pinned on top.
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract Object getRowItem(int section, int row);

    public abstract boolean hasSectionHeaderView(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Header types must run from 0 to this count minus one, because row types are numbered after
     * them.
     */
    public abstract int getSectionHeaderViewTypeCount();

    public abstract int getSectionHeaderItemViewType(int section);

    /**
     * Rows default to type 0. getViewTypeCount leaves room for only this one row type.
     */
    public int getRowItemViewType(int section, int row)
    {
        return 0;
    }

    /**
     * Called for a click on a row, not on a header.
     */
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id)
    {
    }

    @Override
    public int getCount()
    {
        int count = 0;
        // Each section adds its rows plus one for a header if it has one. The walk covers all
        // sections on every call.
        for (int section = 0; section < numberOfSections(); section++)
            count += sectionSize(section);
        return count;
    }

    private int sectionSize(int section)
    {
        return numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
    }

    /**
     * The section the flat list position falls in.
     */
    public int getSection(int position)
    {
        int section = 0;
        // Position must be below getCount(). Example: with section sizes 3 and 4, position 5
        // becomes 2 in section 1.
        while (position >= sectionSize(section))
        {
            position -= sectionSize(section);
            section++;
        }
        return section;
    }

    /**
     * The row within its section of the flat list position; a header gives -1.
     */
    protected int getRowInSection(int position)
    {
        int section = getSection(position);
        for (int i = 0; i < section; i++)
            position -= sectionSize(i);
        // Subtracting 1 skips the header, so the header's own position gives -1. Example: index 2
        // of a section with a header is row 1.
        return hasSectionHeaderView(section) ? position - 1 : position;
    }

    public boolean isSectionHeader(int position)
    {
        return getRowInSection(position) == -1;
    }

    @Override
    public Object getItem(int position)
    {
        return isSectionHeader(position) ? null : getRowItem(getSection(position), getRowInSection(position));
    }

    @Override
    public long getItemId(int position)
    {
        // The flat position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int section = getSection(position);
        if (isSectionHeader(position))
            return getSectionHeaderView(section, convertView, parent);
        return getRowView(section, getRowInSection(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount()
    {
        // Rows have the one type that getRowItemViewType gives.
        return getSectionHeaderViewTypeCount() + 1;
    }

    /**
     * Header types come first, then the row types shifted past them.
     */
    @Override
    public int getItemViewType(int position)
    {
        int section = getSection(position);
        if (isSectionHeader(position))
            return getSectionHeaderItemViewType(section);
        return getSectionHeaderViewTypeCount() + getRowItemViewType(section, getRowInSection(position));
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        // Reports that some items are disabled, so the list asks isEnabled for each position.
        // Headers are the disabled ones.
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return !isSectionHeader(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        onRowItemClick(parent, view, getSection(position), getRowInSection(position), id);
    }
}
