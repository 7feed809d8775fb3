/*
 * Adapter that shows a list of watchlist names in a spinner, one TextView row per string.
 * Positions 0 and 1 get a grey bordered background with an add or an edit icon, while other rows
 * keep the layout's defaults. getItem returns the name and getItemId simply the position.
 */
package com.rs.stoxkart_new.screen;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly on every call, so the list's size and contents at that moment decide the rows.
     */
    private List<String> watchNameList;
    private LayoutInflater mInflater;

    public CustomSpinnerAdapter(Context context, List<String> watchNameList){
        this.context = context;
        this.watchNameList = watchNameList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return watchNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return watchNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The passed-in view is ignored and a new row is inflated each time, so rows past index 1
        // never inherit the styled background or icon from a recycled row.
        view = mInflater.inflate(R.layout.custom_spinner, null);
        final CustomSpinnerAdapter.ViewHolder holder = new CustomSpinnerAdapter.ViewHolder(view);

        if (position == 0){
            holder.text1.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_rectangle_grey_border));
            holder.text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_black,0,0,0);
        } else if (position == 1){
            holder.text1.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_grey_border));
            holder.text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit_black,0,0,0);
        }

        // Show the watchlist name for every item inside the Spinner
        holder.text1.setText(watchNameList.get(position));

        return view;
    }

    /**
     * Holds the row's text1 TextView; a new one is made for each inflated row and is not kept as a
     * view tag.
     */
    private class ViewHolder {
        private TextView text1;

        public ViewHolder(View v) {
            text1 = (TextView)v.findViewById(R.id.text1);

        }
    }
}
