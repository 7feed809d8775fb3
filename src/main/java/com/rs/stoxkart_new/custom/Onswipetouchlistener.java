/*
 * Each touch event goes to a GestureDetector, whose listener checks a finished fling and calls
 * onSwipeRight for a rightward one. Leftward and vertical flings are ignored.
 */
package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a horizontal fling to the right through onSwipeRight, which
 * subclasses override.
 */
public abstract class Onswipetouchlistener implements View.OnTouchListener
{
    /**
     * Minimum rightward travel in pixels and minimum horizontal speed in pixels per second.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public Onswipetouchlistener(Context context)
    {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                // Claiming the down event makes onTouch return true, so the view keeps sending the
                // later events that a fling needs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Example: dx = 150, dy = 40 and a horizontal speed of 800 give a right swipe. dx
                // = -150 fails the dx check, so a left fling is not reported.
                if (Math.abs(dx) > Math.abs(dy) && dx > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY)
                {
                    onSwipeRight();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    public abstract void onSwipeRight();
}
