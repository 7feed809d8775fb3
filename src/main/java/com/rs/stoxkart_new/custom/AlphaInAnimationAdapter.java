/*
 * Every adapter call is forwarded to the wrapped adapter, and binding adds an animation step after
 * the inner adapter has bound the item: the animators from getAnimators get the shared duration
 * and interpolator and start on the item view. The one piece of state, lastPosition, decides in
 * first-only mode whether a bound item animates or is reset. Observers are registered on both this
 * adapter and the wrapped one, so change notifications raised by the inner adapter reach the
 * RecyclerView.
 */
package com.rs.stoxkart_new.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Wraps a RecyclerView adapter and fades each item in as it is bound. With setFirstOnly(true) an
 * item animates only the first time its position comes into view. ScaleInAnimationAdapter reuses
 * the wrapping and swaps the animation through getAnimators.
 */
public class AlphaInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Animation length in milliseconds, applied to every animator on each bind.
     */
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean firstOnly = true;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     * Example: scrolling down binds 0 to 5, which all animate and leave 5 here; scrolling back
     * binds 3, and since 3 > 5 is false it is reset instead.
     */
    private int lastPosition = -1;

    @SuppressWarnings("unchecked")
    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        adapter.onBindViewHolder(holder, position);
        // The holder's adapter position is compared, not the position argument.
        int adapterPosition = holder.getAdapterPosition();
        if (!firstOnly || adapterPosition > lastPosition)
        {
            for (Animator animator : getAnimators(holder.itemView))
            {
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.start();
            }
            // Updated only when an animation runs, so in first-only mode the value never goes
            // down.
            lastPosition = adapterPosition;
        }
        else
        {
            // Scale is reset as well as alpha, so this path also serves the scale subclass.
            resetView(holder.itemView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        adapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount()
    {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position)
    {
        return adapter.getItemId(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer)
    {
        super.registerAdapterDataObserver(observer);
        // Registering on the inner adapter too lets its own notify calls reach the RecyclerView's
        // observer.
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer)
    {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator)
    {
        this.interpolator = interpolator;
    }

    public void setFirstOnly(boolean firstOnly)
    {
        this.firstOnly = firstOnly;
    }

    protected Animator[] getAnimators(View view)
    {
        // The animator jumps the view to alpha 0 as it starts, then fades it to 1.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }

    /**
     * A view that is not animated again is shown at its full size and opacity, since a recycled
     * view may still carry a half-run animation.
     */
    private static void resetView(View view)
    {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
