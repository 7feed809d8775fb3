package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.graphics.Typeface;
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
        applyFont(context);
    }

    public MyTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(context);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context)
    {
        Typeface current = getTypeface();
        boolean bold = current != null && current.isBold();
        Typeface font = FontCache.getFont(context, bold ? "fonts/rbold.ttf" : "fonts/rlight.ttf");
        if (font != null)
            setTypeface(font);
    }
}
