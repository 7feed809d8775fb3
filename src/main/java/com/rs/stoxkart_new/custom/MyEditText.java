package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText in the app's font, chosen as in MyTextView: fonts/rbold.ttf when bold, fonts/rlight.ttf
 * otherwise.
 */
public class MyEditText extends AppCompatEditText
{
    public MyEditText(Context context)
    {
        super(context);
        // Applied after super, so the style from attrs has already set the typeface whose bold
        // flag picks the font.
        FontCache.applyTo(this);
    }

    public MyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        FontCache.applyTo(this);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        FontCache.applyTo(this);
    }
}
