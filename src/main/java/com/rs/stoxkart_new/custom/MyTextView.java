package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the app's font: fonts/rbold.ttf when its text style is bold, fonts/rlight.ttf
 * otherwise.
 */
public class MyTextView extends AppCompatTextView
{
    public MyTextView(Context context)
    {
        super(context);
        // Applied after super, so the style from attrs has already set the typeface whose bold
        // flag picks the font.
        FontCache.applyTo(this);
    }

    public MyTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        FontCache.applyTo(this);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        FontCache.applyTo(this);
    }
}
