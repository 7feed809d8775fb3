package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Loads typefaces from the assets by path (e.g. "fonts/rbold.ttf") once and hands out the cached
 * copy; a font that cannot be loaded gives null.
 */
public class FontCache
{
    /**
     * Keyed by asset path. A failed load is not stored, so the next call tries the asset again.
     */
    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getFont(Context context, String name)
    {
        Typeface typeface = fontCache.get(name);
        if (typeface == null)
        {
            try
            {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e)
            {
                // Creating the typeface throws for an asset it cannot load. Callers then keep the
                // view's current font.
                return null;
            }
            fontCache.put(name, typeface);
        }
        return typeface;
    }

    /** Sets the app's font on a view: fonts/rbold.ttf when its text style is bold, fonts/rlight.ttf otherwise. */
    public static void applyTo(TextView view)
    {
        Typeface current = view.getTypeface();
        // A view with no typeface counts as not bold and gets the light font.
        boolean bold = current != null && current.isBold();
        Typeface font = getFont(view.getContext(), bold ? "fonts/rbold.ttf" : "fonts/rlight.ttf");
        if (font != null)
            view.setTypeface(font);
    }
}
