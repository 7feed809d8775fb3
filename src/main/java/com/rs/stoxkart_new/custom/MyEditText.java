package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.graphics.Typeface;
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
        applyFont(context);
    }

    public MyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr)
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
