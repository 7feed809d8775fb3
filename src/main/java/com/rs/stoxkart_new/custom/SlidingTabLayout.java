package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs for a ViewPager, one per page titled by the adapter's page title, with a
 * coloured bar under the selected tab that follows the pager's scrolling. Its only child is the
 * LinearLayout holding the tab views; a tapped tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView
{
    /**
     * Picks the indicator colour for the tab at a position.
     */
    public interface TabColorizer
    {
        int getIndicatorColor(int position);
    }

    private static final int INDICATOR_HEIGHT_DP = 3;

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private final PageListener pageListener = new PageListener();

    public SlidingTabLayout(Context context)
    {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower, which the weights
        // of distributeEvenly need.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        // The strip is the single child that a HorizontalScrollView allows.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer)
    {
        // The indicator is not drawn until a colorizer is set.
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Makes the tabs share the strip's width equally instead of taking their own widths.
     */
    public void setDistributeEvenly(boolean distributeEvenly)
    {
        // Read only when setViewPager builds the tabs, so set it before that call.
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Each tab is inflated from layoutResId and its title is put in the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId)
    {
        // Read only when setViewPager builds the tabs, so set it before that call. The layout must
        // contain a TextView with textViewId.
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Builds one tab per page of the pager's current adapter and follows its page changes.
     */
    public void setViewPager(ViewPager viewPager)
    {
        // The listener comes off the old pager, so the old pager's page changes no longer move
        // these tabs.
        if (this.viewPager != null)
            this.viewPager.removeOnPageChangeListener(pageListener);
        // Old tabs are removed even when the new pager is null.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null)
        {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip()
    {
        // Tabs are built from the adapter's count at this moment. Only another setViewPager builds
        // them again.
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++)
        {
            // Inflated with the strip as parent but not attached, so the view gets LinearLayout
            // params that distributeEvenly can change.
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
            TextView tabTitle = (TextView) tabView.findViewById(tabViewTextViewId);
            tabTitle.setText(adapter.getPageTitle(i));
            if (distributeEvenly)
            {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 gives every tab an equal share of the strip's width.
                params.width = 0;
                params.weight = 1;
            }
            // Copied to a final local so each click listener keeps its own tab's index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        int current = viewPager.getCurrentItem();
        // Places the indicator and the selected state on the current page before any scroll is
        // reported.
        tabStrip.onPageScrolled(current, 0f);
        selectTab(current);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Scrolls back to the current page's tab when the view is attached again.
        if (viewPager != null)
            scrollToTab(viewPager.getCurrentItem(), 0);
    }

    private void selectTab(int position)
    {
        for (int i = 0; i < tabStrip.getChildCount(); i++)
            tabStrip.getChildAt(i).setSelected(i == position);
    }

    /**
     * Scrolls so the tab at position, moved on by offset pixels, sits near the left edge with part
     * of the previous tab still showing.
     */
    private void scrollToTab(int position, int offset)
    {
        View tab = tabStrip.getChildAt(position);
        if (tab == null)
            return;
        int target = tab.getLeft() + offset;
        // Stepping back half a tab width keeps part of the previous tab in view. Example: a tab at
        // left 300 and width 120 scrolls to 240. The first tab at rest stays flush left.
        if (position > 0 || offset > 0)
            target -= tab.getWidth() / 2;
        scrollTo(target, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener
    {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            tabStrip.onPageScrolled(position, positionOffset);
            View tab = tabStrip.getChildAt(position);
            // Offset in pixels across the current tab. Example: positionOffset 0.5 on a 200 px tab
            // gives 100.
            int offset = tab != null ? (int) (positionOffset * tab.getWidth()) : 0;
            scrollToTab(position, offset);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position)
        {
            // A tap selects the page without scrolling it, so the bar is moved here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE)
            {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0);
            }
            // The selected state is updated for every selection, whether by tap or by swipe.
            selectTab(position);
        }
    }

    /**
     * The row of tabs; draws the indicator under the selected tab, slid toward the next one by the
     * pager's scroll offset.
     */
    private static class TabStrip extends LinearLayout
    {
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private TabColorizer colorizer;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context)
        {
            super(context);
            // LinearLayout skips onDraw by default. This turns drawing on so the indicator
            // appears.
            setWillNotDraw(false);
            indicatorHeight = Math.round(INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float positionOffset)
        {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null || colorizer == null)
                return;
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null)
            {
                // Linear blend between the two tabs' edges. Example: offset 0.25 from left 100
                // toward the next left 300 gives 150.
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            paint.setColor(colorizer.getIndicatorColor(selectedPosition));
            int height = getHeight();
            // Drawn along the bottom of the strip, indicatorHeight pixels tall.
            canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        }
    }
}
