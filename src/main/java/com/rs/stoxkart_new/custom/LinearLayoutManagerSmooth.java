/*
 * A new LinearSmoothScroller is built for each smooth scroll request, set to the target position
 * and handed to the layout manager, which RecyclerView then drives until the target row is laid
 * out.
 */
package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Vertical LinearLayoutManager whose smooth scrolls glide slowly and stop with the target row at
 * the top of the list.
 */
public class LinearLayoutManagerSmooth extends LinearLayoutManager
{
    /**
     * Milliseconds to travel one inch. Divided by the screen density this gives the time per
     * pixel, e.g. 100 / 480 dpi ≈ 0.21 ms per pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public LinearLayoutManagerSmooth(Context context)
    {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext())
        {
            @Override
            protected int getVerticalSnapPreference()
            {
                // Aligns the target's top with the list's top whether it lies above or below.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
            {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
