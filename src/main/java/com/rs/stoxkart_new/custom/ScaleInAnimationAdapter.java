package com.rs.stoxkart_new.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Wraps a RecyclerView adapter (often an AlphaInAnimationAdapter, so both effects run) and grows
 * each item from half size as it is bound; the wrapping is that of AlphaInAnimationAdapter.
 */
public class ScaleInAnimationAdapter extends AlphaInAnimationAdapter
{
    /**
     * Starting scale on both axes, so items grow from half size to full size.
     */
    private static final float FROM = 0.5f;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter)
    {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view)
    {
        // Only scale animators are returned here. When an AlphaInAnimationAdapter is wrapped, its
        // bind still adds the fade.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", FROM, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", FROM, 1f)
        };
    }
}
