/*
 * Plays an animated GIF resource with android.graphics.Movie. init reads the android:src resource
 * id and a scale flag from the view's attributes, decodes the stream, and records the movie size,
 * duration and screen size. onDraw picks the frame from the time elapsed since the first draw,
 * optionally scales the canvas to the screen, draws the frame horizontally centered, and
 * invalidates so that the next frame follows at once and the animation loops.
 */
package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.rs.stoxkart_new.R;

import java.io.InputStream;

public class CustomGifView extends View
{
    private InputStream gifInputStream;
    private Movie gifMovie;
    private int movieWidth, movieHeight;
    private long movieDuration;
    private long mMovieStart;
    private int mDrawLeftPos;
    private int screenwidth;
    private int screenheight;
    /**
     * Read from the first attribute of the CustomGifView styleable; when true, onDraw stretches
     * the canvas to the screen size.
     */
    boolean isScale;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // The height spec is EXACTLY, so the view's height does not follow the parent's height
        // constraint.
        final int height = getPaddingTop() + getPaddingBottom() + movieWidth;
        int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, hSpec);
        super.onMeasure(widthMeasureSpec, hSpec);

        // A 500 px view and a 300 px movie give a left offset of 100, and a movie wider than the
        // view is clamped to 0. getWidth is still 0 before the first layout, so the first measure
        // yields 0.
        mDrawLeftPos = Math.max((getWidth() - movieWidth) / 2, 0);
    }

    public CustomGifView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CustomGifView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        /* Retrieve different attribute values assign to tag */
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomGifView);

        /* Retrieve media Id assigned to tag */
        int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);

        /* Retrieve whether gif is to be resized or not */
        isScale = array.getBoolean(0, false);

        // A missing src gives id 0, which openRawResource cannot resolve, so the attribute is
        // required.
        gifInputStream = context.getResources().openRawResource(id);
        gifMovie = Movie.decodeStream(gifInputStream);

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;

        movieWidth = gifMovie.width();
        movieHeight = gifMovie.height();

        screenwidth =  screenWidth;
        screenheight = screenHeight;

        movieDuration = gifMovie.duration();

    }

    public int getMovieWidth()
    {
        return movieWidth;
    }

    public int getMovieHeight()
    {
        return movieHeight;
    }

    public long getMovieDuration()
    {
        return movieDuration;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        long now = SystemClock.uptimeMillis();
        // mMovieStart is 0 only before the first draw, so the first frame sets the time origin.
        if (mMovieStart == 0)
        { // first time
            mMovieStart = now;
        }
        if (gifMovie != null)
        {
            int dur = gifMovie.duration();
            if (dur == 0)
            {
                // A zero duration would make the modulo below divide by zero, so 1000 ms is used
                // as the loop length.
                dur = 1000;
            }

            // Elapsed time wraps around the duration: 2500 ms after the start, a 1000 ms movie is
            // at frame time 500.
            int relTime = (int) ((now - mMovieStart) % dur);

            gifMovie.setTime(relTime);
            if (isScale)
            {
                // A 540x960 movie on a 1080x1920 screen is scaled by 2 on each axis. The scale
                // also multiplies the left offset and top padding passed to draw.
                canvas.scale(screenwidth / (movieWidth * 1.0f), screenheight / (movieHeight * 1.0f));
            }

            if (mDrawLeftPos == 0)
            {
                // A zero offset, whether centered exactly or not yet measured, is recomputed from the current width.
                mDrawLeftPos = Math.max((getWidth() - movieWidth) / 2, 0);
            }

            gifMovie.draw(canvas, mDrawLeftPos, getPaddingTop());
            // Invalidating from onDraw schedules the next frame immediately, which keeps the
            // animation running.
            invalidate();

        }
    }
}
