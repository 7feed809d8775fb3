/*
 * buildCells fills a grid one larger than the adapter's rows and columns, with index 0 holding the
 * adapter's -1 header row and first column. It adds the views in drawing order. onMeasure sizes
 * each cell exactly to the adapter's width and height, and layoutCells places them from offsetX
 * and offsetY. Every path that moves the offsets (drag, fling through OverScroller and
 * computeScroll, and layout) clamps them to between zero and the content size minus the view size.
 * Touches reach onTouchEvent only once onInterceptTouchEvent has claimed a drag or no child took
 * the down event.
 */
package com.rs.stoxkart_new.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.rs.stoxkart_new.adapter.TableAdapter;

/**
 * Table drawn from a TableAdapter whose header row (row -1) and first column (column -1) stay in
 * place while the body scrolls both ways under them by drag and fling. Every cell has a view; when
 * the adapter reports a change, each cell's view is handed back to it to refill unless its type
 * changed or is IGNORE_ITEM_VIEW_TYPE.
 */
public class TableFixHeaders extends ViewGroup
{
    private TableAdapter adapter;
    /**
     * Any change rebuilds the whole grid; there is no partial update.
     */
    private final DataSetObserver observer = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            buildCells();
        }
    };
    // Cells by [row + 1][column + 1], with the view type each was made for.
    private View[][] cells = new View[0][0];
    /**
     * Parallel to cells; used to decide whether an old view may be reused.
     */
    private int[][] types = new int[0][0];
    /**
     * Sizes from the adapter, indexed like the grid: widths[0] is the fixed column and heights[0]
     * the header row.
     */
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    /**
     * Pixels the body is scrolled. The header row ignores offsetY and the first column ignores
     * offsetX.
     */
    private int offsetX, offsetY;

    private final OverScroller scroller;
    private final int touchSlop, minFling, maxFling;
    private VelocityTracker velocityTracker;
    /**
     * downX/downY mark where the gesture began, for the slop check. lastX/lastY hold the previous
     * event, for per-move deltas.
     */
    private float downX, downY, lastX, lastY;

    public TableFixHeaders(Context context)
    {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(TableAdapter adapter)
    {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        // Emptying the grids keeps the previous adapter's views from being offered to the new one
        // as convert views.
        cells = new View[0][0];
        types = new int[0][0];
        offsetX = offsetY = 0;
        adapter.registerDataSetObserver(observer);
        buildCells();
    }

    private void buildCells()
    {
        // Example: 3 rows and 2 columns give a 4 x 3 grid, where cells[0][0] is the corner cell
        // (-1, -1).
        int rows = adapter.getRowCount() + 1;
        int columns = adapter.getColumnCount() + 1;
        View[][] newCells = new View[rows][columns];
        int[][] newTypes = new int[rows][columns];
        widths = new int[columns];
        heights = new int[rows];
        for (int c = 0; c < columns; c++)
            widths[c] = adapter.getWidth(c - 1);
        for (int r = 0; r < rows; r++)
        {
            heights[r] = adapter.getHeight(r - 1);
            for (int c = 0; c < columns; c++)
            {
                int type = adapter.getItemViewType(r - 1, c - 1);
                View convertView = null;
                // An old view is reused only if it sat at the same grid slot and was made for the
                // same type.
                if (type != TableAdapter.IGNORE_ITEM_VIEW_TYPE && r < cells.length && c < cells[r].length
                        && types[r][c] == type)
                    convertView = cells[r][c];
                newCells[r][c] = adapter.getView(r - 1, c - 1, convertView, this);
                newTypes[r][c] = type;
            }
        }
        cells = newCells;
        types = newTypes;

        // Later children draw on top: body, then first column, then header row, then the corner.
        removeAllViewsInLayout();
        for (int r = 1; r < rows; r++)
            for (int c = 1; c < columns; c++)
                addViewInLayout(cells[r][c], -1, generateDefaultLayoutParams(), true);
        for (int r = 1; r < rows; r++)
            addViewInLayout(cells[r][0], -1, generateDefaultLayoutParams(), true);
        for (int c = 1; c < columns; c++)
            addViewInLayout(cells[0][c], -1, generateDefaultLayoutParams(), true);
        addViewInLayout(cells[0][0], -1, generateDefaultLayoutParams(), true);
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        for (int r = 0; r < cells.length; r++)
            for (int c = 0; c < cells[r].length; c++)
                cells[r][c].measure(MeasureSpec.makeMeasureSpec(widths[c], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heights[r], MeasureSpec.EXACTLY));
        // resolveSize keeps the summed content size unless the parent's spec is smaller or exact.
        setMeasuredDimension(resolveSize(sum(widths), widthMeasureSpec), resolveSize(sum(heights), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Clamped here because a size change can shrink the maximum offsets below the current
        // ones.
        clampOffsets();
        layoutCells();
    }

    private void layoutCells()
    {
        int y = 0;
        for (int r = 0; r < cells.length; r++)
        {
            // Example: heights {40, 50, 50} and offsetY 30 put row 1 at top 10. Its first 30 px
            // sit under the header row, which is added later and so draws on top.
            int top = r == 0 ? 0 : y - offsetY;
            int x = 0;
            for (int c = 0; c < cells[r].length; c++)
            {
                int left = c == 0 ? 0 : x - offsetX;
                cells[r][c].layout(left, top, left + widths[c], top + heights[r]);
                x += widths[c];
            }
            y += heights[r];
        }
    }

    private static int sum(int[] sizes)
    {
        int total = 0;
        for (int size : sizes)
            total += size;
        return total;
    }

    private int maxOffsetX()
    {
        // The sum includes the fixed column. Example: widths {100, 200, 200} in a 300 px view give
        // 200, which brings the last column's right edge to the view's right edge.
        return Math.max(0, sum(widths) - getWidth());
    }

    private int maxOffsetY()
    {
        return Math.max(0, sum(heights) - getHeight());
    }

    /**
     * Lets a parent such as a ViewPager leave a drag to the table while the body can still move
     * that way.
     */
    @Override
    public boolean canScrollHorizontally(int direction)
    {
        // A negative direction means toward the start, i.e. offset 0.
        return direction < 0 ? offsetX > 0 : offsetX < maxOffsetX();
    }

    @Override
    public boolean canScrollVertically(int direction)
    {
        return direction < 0 ? offsetY > 0 : offsetY < maxOffsetY();
    }

    private void clampOffsets()
    {
        // min before max, so a maximum of 0 pins the offset at 0.
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY()));
    }

    private void scrollCells(float dx, float dy)
    {
        offsetX += Math.round(dx);
        offsetY += Math.round(dy);
        clampOffsets();
        layoutCells();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Touching the table stops any running fling.
                scroller.forceFinished(true);
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop a drag the table can follow becomes its scroll: the cells stop
                // getting it and the parent may not take it over.
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)
                {
                    // The dominant axis decides. A finger moving left (dx < 0) scrolls the content
                    // toward the end, direction 1. Example: slop 16, dx = -40, dy = 10 is
                    // horizontal, and the drag is claimed while offsetX < maxOffsetX().
                    boolean canScroll = Math.abs(dx) > Math.abs(dy)
                            ? canScrollHorizontally(dx < 0 ? 1 : -1) : canScrollVertically(dy < 0 ? 1 : -1);
                    if (canScroll)
                        getParent().requestDisallowInterceptTouchEvent(true);
                    return canScroll;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Previous minus current, so a finger moving left or up increases the offsets.
                // Because lastX/lastY were set in the intercept, the first delta covers the slop
                // distance.
                scrollCells(lastX - event.getX(), lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vx = (int) velocityTracker.getXVelocity();
                int vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vx) > minFling || Math.abs(vy) > minFling)
                {
                    // Velocities are negated because offsets move opposite to the finger. The
                    // bounds stop the fling at the edges.
                    scroller.fling(offsetX, offsetY, -vx, -vy, 0, maxOffsetX(), 0, maxOffsetY());
                    // Starts the computeScroll cycle that steps the fling.
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached by up as well as cancel, so the tracker is always released at gesture
                // end and a fresh one is obtained on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll()
    {
        // Returns false once the fling ends, which stops the self-posting loop.
        if (scroller.computeScrollOffset())
        {
            offsetX = scroller.getCurrX();
            offsetY = scroller.getCurrY();
            clampOffsets();
            layoutCells();
            postInvalidateOnAnimation();
        }
    }
}
