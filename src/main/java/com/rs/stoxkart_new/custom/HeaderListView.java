package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * ListView for a SectionAdapter that keeps the header of the section at the top pinned over the
 * list; the next section's header pushes it up as it scrolls in. Row clicks go to the adapter's
 * onRowItemClick.
 */
public class HeaderListView extends FrameLayout implements AbsListView.OnScrollListener
{
    private final ListView listView;
    private final FrameLayout headerFrame;
    private final SparseArray<View> headerViews = new SparseArray<>();
    private SectionAdapter adapter;

    public HeaderListView(Context context)
    {
        this(context, null);
    }

    public HeaderListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HeaderListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        listView = new ListView(context);
        // The list is added first and the header frame second, so the frame draws over the list.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerFrame = new FrameLayout(context);
        addView(headerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Setting the listener already reports a first scroll, which needs the header frame.
        listView.setOnScrollListener(this);
    }

    public ListView getListView()
    {
        return listView;
    }

    public void setAdapter(SectionAdapter adapter)
    {
        this.adapter = adapter;
        headerViews.clear();
        headerFrame.removeAllViews();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // With no adapter or an empty list there is nothing to pin.
        if (adapter == null || totalItemCount == 0)
        {
            headerFrame.setVisibility(GONE);
            return;
        }
        // The section of the top visible position, whether a header or a row, decides which header
        // is pinned.
        int section = adapter.getSection(firstVisibleItem);
        if (!adapter.hasSectionHeaderView(section))
        {
            headerFrame.setVisibility(GONE);
            return;
        }
        // One pinned view is kept per header type and handed back to the adapter to refill.
        int type = adapter.getSectionHeaderItemViewType(section);
        // On the first use of a type the convertView is null, and the adapter must create the
        // header view.
        View header = adapter.getSectionHeaderView(section, headerViews.get(type), headerFrame);
        headerViews.put(type, header);
        // The header is re-added only when the pinned view changed, not on every scroll event.
        if (headerFrame.getChildCount() == 0 || headerFrame.getChildAt(0) != header)
        {
            headerFrame.removeAllViews();
            headerFrame.addView(header);
        }
        headerFrame.setVisibility(VISIBLE);

        float offset = 0;
        int height = headerFrame.getHeight();
        // Searches the visible positions below the first for the next section header. i is both
        // the offset from firstVisibleItem and the child index.
        for (int i = 1; i < visibleItemCount; i++)
        {
            if (adapter.isSectionHeader(firstVisibleItem + i))
            {
                int top = listView.getChildAt(i).getTop();
                // Example: frame height 40 and next header's top at 25 give offset -15, so the
                // pinned header slides up as the next one arrives.
                if (top < height)
                    offset = top - height;
                break;
            }
        }
        headerFrame.setTranslationY(offset);
    }
}
