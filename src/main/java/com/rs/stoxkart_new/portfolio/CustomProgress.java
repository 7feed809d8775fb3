/*
 * Draws two white text labels over a ProgressBar, one just before the end of the primary progress
 * and one just before the end of the secondary progress. Both texts come in through the
 * constructor and are painted on every onDraw, after the bar itself.
 */
package com.rs.stoxkart_new.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ProgressBar;

@SuppressLint("ViewConstructor")
public class CustomProgress extends ProgressBar {
    private String textPrimary;
    private String textSecondary;

    /**
     * Only this constructor exists, so the view has to be created in code rather than inflated
     * from a layout.
     */
    public CustomProgress(Context context, String primaryText, String secondaryText) {
        super(context);
        this.textPrimary = primaryText;
        this.textSecondary = secondaryText;
    }

    protected synchronized void onDraw(Canvas canvas) {
        // The bar is painted first so the labels land on top of it.
        super.onDraw(canvas);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        // Text size is a quarter of the view height, using integer division: a 50 px tall bar
        // gives size 12.
        textPaint.setTextSize(getHeight() / 4);
        Rect bounds = new Rect();
        // Bounds are measured from the primary text only and are reused to centre both labels
        // vertically, so textPrimary must not be null.
        textPaint.getTextBounds(textPrimary, 0, textPrimary.length(), bounds);


        float density = getContext().getResources().getDisplayMetrics().density;

        // Labels are drawn just before the end of the primary and secondary progress
        float primaryProgress = ((float) getProgress() / 100);
        // Progress is treated as a 0 to 100 value: width 400 and progress 50 give 0.5 and x 200,
        // and with density 2 the 10 px offset draws the label at 190.
        float primaryX = (getWidth() * primaryProgress);
        float primaryOffset = 5 * density;
        float primaryY = (getHeight() / 2) - (bounds.centerY()) ;

        float secondaryProgress = ((float) getSecondaryProgress() / 100);
        // The secondary label reuses the primary offset, so both labels sit the same distance back
        // from their progress ends.
        float secondaryX =  (getWidth() * secondaryProgress) - primaryOffset;
        float secondaryY = (getHeight() / 2) - (bounds.centerY());

        canvas.drawText(textPrimary, primaryX-primaryOffset , primaryY, textPaint);
        canvas.drawText(textSecondary, secondaryX, secondaryY, textPaint);
    }
}
