/*
 * Builds a horizontal, centred row of PinLockView.PIN_LENGTH round views and repaints them as a
 * PIN is typed. Every constructor ends in init, which sizes and adds the dots and draws them all
 * empty. updateDot then gives each dot a fresh oval, either filled or outline only.
 */
package com.rs.stoxkart_new.custom.custompin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per PIN digit, filled for the digits typed so far; a PinLockView keeps it up
 * to date once attached.
 */
public class IndicatorDots extends LinearLayout
{
    private static final int DOT_COLOR = 0xFF757575;
    /**
     * Sizes are in dp and become pixels in init. At density 2.0 a dot is 28 px and gets 8 px of
     * margin on each side.
     */
    private static final int DOT_SIZE_DP = 14;
    private static final int DOT_SPACING_DP = 8;

    public IndicatorDots(Context context)
    {
        super(context);
        init();
    }

    public IndicatorDots(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(DOT_SIZE_DP * density);
        // Half the spacing goes on each side of every dot, so neighbouring dots sit DOT_SPACING_DP
        // apart.
        int margin = Math.round(DOT_SPACING_DP * density / 2);
        for (int i = 0; i < PinLockView.PIN_LENGTH; i++)
        {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        updateDot(0);
    }

    /**
     * Fills the first length dots and empties the rest.
     */
    void updateDot(int length)
    {
        // The outline is one dp wide, rounded to whole pixels.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++)
        {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(Math.round(density), DOT_COLOR);
            // A length of zero or less leaves every dot as an outline, and a length past the dot
            // count fills them all.
            if (i < length)
                drawable.setColor(DOT_COLOR);
            getChildAt(i).setBackground(drawable);
        }
    }
}
