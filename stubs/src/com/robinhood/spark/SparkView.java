// Stand-in for com.robinhood.spark.SparkView (Robinhood Spark sparkline view).
package com.robinhood.spark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sparkline view placed in list rows by layouts. The app never gives it an adapter of points, so
 * there is no line to draw and only the layout constructors are needed.
 */
public class SparkView extends View {

    public SparkView(Context context) {
        super(context);
    }

    public SparkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
