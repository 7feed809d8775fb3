// Stand-in for com.andrognito.patternlockview.PatternLockView (PatternLockView library).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn with one finger. Each dot the finger passes over
 * joins the pattern once, in order; the dots are linked by lines. Listeners are told when the
 * first dot is hit (onStarted), of every dot added (onProgress), of the whole pattern when the
 * finger lifts (onComplete) and when the pattern is cleared (onCleared).
 */
public class PatternLockView extends View {

    private static final int DOT_COUNT = 3;
    private static final int NORMAL_COLOR = 0xFF9E9E9E;
    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean patternInProgress;
    private float fingerX, fingerY;

    public PatternLockView(Context context) {
        super(context);
        init();
    }

    /**
     * The attributes reach View only; library attributes such as dot count and colours are not
     * read, so the grid stays 3x3.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setColor(SELECTED_COLOR);
        pathPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes every dot from the pattern and tells the listeners.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        patternInProgress = false;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    /** The grid is square: as tall as the view is wide (less when the height allowed is less). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pattern.isEmpty()) {
                    clearPattern();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Fast moves arrive batched; each point of the batch may pass over a dot.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDotAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (patternInProgress) {
                    patternInProgress = false;
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(complete);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    /**
     * Adds the dot under (x, y) to the pattern unless there is none or it is already in it.
     */
    private void addDotAt(float x, float y) {
        fingerX = x;
        fingerY = y;
        float cellWidth = cellWidth();
        float cellHeight = cellHeight();
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (x < getPaddingLeft() || y < getPaddingTop() || column >= DOT_COUNT || row >= DOT_COUNT
                || selected[row][column]) {
            return;
        }
        if (Math.hypot(x - centerX(column), y - centerY(row)) > hitRadius()) {
            return;
        }
        if (!patternInProgress) {
            patternInProgress = true;
            for (PatternLockViewListener listener : listeners) {
                listener.onStarted();
            }
        }
        // A dot jumped over between two hits is not added, unlike the library, which fills in the
        // dot midway.
        selected[row][column] = true;
        pattern.add(new Dot(row, column));
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (patternInProgress && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, pathPaint);
        }
        float radius = Math.min(cellWidth(), cellHeight()) / 12f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                dotPaint.setColor(selected[row][column] ? SELECTED_COLOR : NORMAL_COLOR);
                canvas.drawCircle(centerX(column), centerY(row),
                        selected[row][column] ? radius * 1.5f : radius, dotPaint);
            }
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** A touch this close to a dot's centre hits the dot. */
    private float hitRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.35f;
    }

    /**
     * One dot of the grid. Its id counts row by row from 0 at the top left to 8 at the bottom
     * right.
     */
    public static class Dot {

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }
    }
}
