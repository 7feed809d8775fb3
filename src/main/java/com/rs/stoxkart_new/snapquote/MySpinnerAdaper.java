/*
 * Supplies a spinner with one image per entry in an array of drawable resource ids; the array
 * length is the item count.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rs.stoxkart_new.R;

public class MySpinnerAdaper extends BaseAdapter {
    private int[] imgCharts;
    private LayoutInflater inflater;

    public MySpinnerAdaper(Context cntxt, int[] paramArray) {
        this.imgCharts = paramArray;
        this.inflater = LayoutInflater.from(cntxt);

    }

    @Override
    public int getCount() {
        return this.imgCharts.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer.
        return this.imgCharts[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each image view
        // is always fresh.
        view = this.inflater.inflate(R.layout.splist_chart,
                null);
        ImageView img = (ImageView) view.findViewById(R.id.imageView);
        img.setImageResource(imgCharts[position]);
        return view;
    }
}
