/*
 * Draws a ring chart: a full background circle plus two colored arcs, all stroked 3 px wide on an
 * oval inset 2 px inside the canvas clip bounds. The second arc starts where the first one ends,
 * because its start angle is offset by the first arc's sweep, so the two read as consecutive
 * segments. setParams1 and setParams2 turn a fill ratio into a sweep in degrees and set the paint
 * colors, while animateArc or a CircleAngleAnimation grows the first arc over time. Setters store
 * values that onDraw reads on the next redraw; of the setters only setStrokeTwoColor requests that
 * redraw itself, while both animation paths invalidate on every step.
 */
package com.rs.stoxkart_new.custom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.rs.stoxkart_new.R;

public class ArcDrawable extends View
{
    public CircleAngleAnimation animator;
    private Context context;
    /**
     * init creates these paints, so any setter that changes a paint color must run after init.
     */
    private Paint bgPaint, paint_one, paint_two;
    private RectF rectF;
    /**
     * Fill ratios are fractions of a full turn; setParams1 and setParams2 multiply them by 360, so
     * 0.25 gives a 90-degree sweep.
     */
    private float fillRatio1 = 1f, fillRatio2=1f;
    private int strokeOneColor = 0, strokeTwoColor, bgStrokeColor = 0;
    /**
     * Angles are in degrees as Canvas.drawArc takes them, with 0 at three o'clock and positive
     * values turning clockwise, so the default start of 270 is the top of the circle.
     */
    private float sweepAngle1 = 0;
    private float startAngle1 = 270;
    private float sweepAngle2 = 0;
    private float startAngle2 = 270;

    private String TAG = "custom.ArcDrawable";

    public ArcDrawable(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public ArcDrawable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The stored colors reach the paints only through setParams1 and setBgStrokeColor, which must
     * come after init because init builds fresh paints with resource colors. The copied rectangle
     * is replaced by the clip bounds on the first draw.
     */
    public ArcDrawable(Context context, Rect rectF, float fillRatio, int strokeColor, int bgStrokeColor)
    {
        super(context);
        this.context = context;
        this.fillRatio1 = fillRatio;
        this.rectF = new RectF(rectF);
        this.strokeOneColor = strokeColor;
        this.bgStrokeColor = bgStrokeColor;
        init();
        setParams1(strokeColor, fillRatio);
        setBgStrokeColor(bgStrokeColor);
    }

    public float getStartAngle1()
    {
        return startAngle1;
    }

    public void setStartAngle1(float startAngle1)
    {
        this.startAngle1 = startAngle1;
    }

    public float getStartAngle2()
    {
        return startAngle2;
    }

    public void setStartAngle2(float startAngle2)
    {
        this.startAngle2 = startAngle2;
    }

    public float getSweepAngle2()
    {
        return sweepAngle2;
    }

    public void setSweepAngle2(float sweepAngle2)
    {
        this.sweepAngle2 = sweepAngle2;
    }

    public int getStrokeTwoColor()
    {
        return strokeTwoColor;
    }

    public void setStrokeTwoColor(int strokeTwoColor)
    {
        this.strokeTwoColor = strokeTwoColor;
        paint_two.setColor(strokeTwoColor);
        invalidate();
    }

    public float getSweepAngle1()
    {
        return sweepAngle1;
    }

    /**
     * This is also the property setter that animateArc's ObjectAnimator finds by name at runtime,
     * so renaming it or changing its float parameter is not caught at compile time. It does not
     * redraw the view.
     */
    public void setSweepAngle1(float sweepAngle1)
    {
        this.sweepAngle1 = sweepAngle1;
    }

    public int getBgStrokeColor()
    {
        return bgStrokeColor;
    }

    public void setBgStrokeColor(int bgStrokeColor)
    {
        this.bgStrokeColor = bgStrokeColor;
        bgPaint.setColor(bgStrokeColor);
    }

    public int getStrokeOneColor()
    {
        return strokeOneColor;
    }

    /**
     * For example, setParams1(color, 0.5f) gives a 180-degree first arc. The view is not
     * invalidated here, so the change appears on the next redraw.
     */
    public void setParams1(int color, float fillRatio)
    {
        this.fillRatio1 = fillRatio;
        setSweepAngle1(fillRatio1 * 360);
        this.strokeOneColor = color;
        paint_one.setColor(strokeOneColor);
    }

    /**
     * Because onDraw starts the second arc at startAngle2 plus sweepAngle1, ratios of 0.5 and 0.25
     * give a half circle followed by a quarter, 270 degrees in all.
     */
    public void setParams2(int color, float fillRatio)
    {
        this.fillRatio2 = fillRatio;
        setSweepAngle2(fillRatio2 * 360);
        this.strokeTwoColor = color;
        paint_two.setColor(strokeTwoColor);
    }

    private void init()
    {
        //paint for background stroke
        bgPaint = new Paint();
        // Each paint starts with a color from resources, which setBgStrokeColor, setParams1,
        // setParams2 or setStrokeTwoColor later overwrite.
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.textColor));

        bgPaint.setStyle(Paint.Style.STROKE);
        // The 3 px width means 1.5 px of stroke lies outside the oval edge, which the 2 px inset
        // in onDraw keeps inside the clip bounds.
        bgPaint.setStrokeWidth(3);

        //paint for one stroke
        paint_one = new Paint();
        paint_one.setAntiAlias(true);
        paint_one.setColor(ContextCompat.getColor(context, R.color.green));
        paint_one.setStyle(Paint.Style.STROKE);
        paint_one.setStrokeWidth(3);

        //paint for two stroke
        paint_two = new Paint();
        paint_two.setAntiAlias(true);
        paint_two.setColor(ContextCompat.getColor(context, R.color.red));
        paint_two.setStyle(Paint.Style.STROKE);
        paint_two.setStrokeWidth(3);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Background stroke
        rectF = new RectF(canvas.getClipBounds());
        // For clip bounds of 0,0,100,100 the oval becomes 2,2,98,98, and the 3 px stroke then
        // spans 0.5 to 99.5.
        rectF.left += 2;
        rectF.top += 2;
        rectF.bottom -= 2;
        rectF.right -= 2;
        // A 360-degree sweep with useCenter false gives a closed ring, not a filled pie, and
        // drawing it first puts it under both arcs.
        canvas.drawArc(rectF, 0, 360, false, bgPaint);

        // One stroke
        rectF = new RectF(canvas.getClipBounds());
        rectF.left += 2;
        rectF.top += 2;
        rectF.bottom -= 2;
        rectF.right -= 2;

        // With the default start of 270 and a sweep of 90, this arc runs clockwise from the top to
        // three o'clock.
        canvas.drawArc(rectF, getStartAngle1(), getSweepAngle1(), false, paint_one);

        // Two stroke
        rectF = new RectF(canvas.getClipBounds());
        rectF.left += 2;
        rectF.top += 2;
        rectF.bottom -= 2;
        rectF.right -= 2;

        // Starting at startAngle2 + sweepAngle1 chains this arc onto the end of the first: with
        // both starts at 270 and a first sweep of 90, it begins at 360, the three o'clock point.
        canvas.drawArc(rectF, getStartAngle2() + getSweepAngle1(), getSweepAngle2(), false, paint_two);

    }

    /**
     * Animates the first arc's sweep from start to end degrees over duration milliseconds, so
     * arguments of 0 and fillRatio * 360 grow the arc from nothing.
     */
    public void animateArc(float start, float end, long duration)
    {
        invalidate();

        // ObjectAnimator looks up a setter named setSweepAngle1, which drives the first arc.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "sweepAngle1", start, end);
        animator.setDuration(duration);
        // Each frame sets the sweep through setSweepAngle1, which does not redraw, so this
        // listener invalidates to make every new angle visible.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        super.onRestoreInstanceState(state);
    }

    private class Animator extends Animation
    {
        float startAngle = 0f;
        float sweepAngle = 0f;
        long duration = 0;

        public Animator(float _startAngle, float _sweepAngle, long _duration)
        {
            startAngle = _startAngle;
            sweepAngle = _sweepAngle;
            setDuration(_duration);
            setInterpolator(new LinearInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            super.applyTransformation(interpolatedTime, t);
            startAngle = startAngle;
            sweepAngle = sweepAngle;
        }
    }

    /**
     * Reads the first arc's current sweep as its starting value when it is built, so it must be
     * created after any setSweepAngle1 or setParams1 call it should start from.
     */
    public class CircleAngleAnimation extends Animation
    {
        private ArcDrawable circle;
        private float oldAngle;
        private float newAngle;

        public CircleAngleAnimation(ArcDrawable circle, float newAngle)
        {
            oldAngle = circle.getSweepAngle1();
            this.newAngle = newAngle;
            this.circle = circle;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation)
        {
            // Linear blend between the angles: from 0 to 180, an interpolatedTime of 0.5 gives 90.
            // Each step sets the sweep and then invalidates, since setting the sweep alone does
            // not redraw.
            float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
            circle.setSweepAngle1(angle);
            circle.invalidate();
        }
    }
}
