package com.rs.stoxkart_new.custom;

import com.rs.stoxkart_new.getset.GetSetSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A list of sort keys that sorts itself by one key: 0 the name (ignoring case), 1 the double
 * value, 2 the long value. Descending is the ascending order reversed.
 */
public class SortArrayList extends ArrayList<GetSetSort>
{
    /**
     * Sorts in place and returns this list. Any key other than 0 or 1 sorts by the long value.
     */
    public SortArrayList sort(final int key, boolean ascending)
    {
        Collections.sort(this, new Comparator<GetSetSort>()
        {
            @Override
            public int compare(GetSetSort a, GetSetSort b)
            {
                switch (key)
                {
                    case 0:
                        return a.getName().compareToIgnoreCase(b.getName());
                    case 1:
                        return Double.compare(a.getdValue(), b.getdValue());
                    default:
                        return Long.compare(a.getlValue(), b.getlValue());
                }
            }
        });
        // Reversing after the stable sort also reverses the order of equal keys, so ties come out
        // in opposite orders in the two directions.
        if (!ascending)
            Collections.reverse(this);
        return this;
    }
}
