/*
 * Shows a list of named options, each with a colour swatch and a checkbox, and flips an option's
 * boolean value when its row, list area or checkbox is tapped. Each view carries its row position
 * as a tag so the one shared onClick can find the item. After each toggle the whole list is
 * rebound so the checkbox matches the stored value. Errors during construction, binding and clicks
 * are reported through StatMethod.sendCrashlytics rather than thrown.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class ILBA_SelectonView extends RecyclerView.Adapter<ILBA_SelectonView.MySelectionViews> implements View.OnClickListener {
    private Context context;
    private ArrayList<GetSetSelectionViews> list;

    public ILBA_SelectonView(Context context, ArrayList<GetSetSelectionViews> list) {
        try {
            this.context = context;
            this.list = list;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public MySelectionViews onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selection_views, parent, false);
        return new MySelectionViews(view);
    }

    @Override
    public void onBindViewHolder(MySelectionViews holder, int position) {
        try {
            GetSetSelectionViews getSet = list.get(position);
            // Swatch colours are picked by position, so only positions 0 to 9 have one. A later
            // position throws; the catch below reports it and the rest of that row's binding is
            // skipped.
            String[] colorCode = new String[]{"#2D6406", "#347ca4", "#e37b40", "#f0ca4d", "#14b378", "#ed3752", "#116eab", "#fbaf5d", "#750E02", "#eb5556"};
            holder.imgColor.setBackgroundColor(Color.parseColor(colorCode[position]));
            holder.tvSV.setText(getSet.getKey());
            // The checkbox always mirrors the stored value, overriding any state left on a
            // recycled holder.
            if (getSet.isValue())
                holder.cbSV.setChecked(true);
            else
                holder.cbSV.setChecked(false);

            // The row, its list area and the checkbox all toggle the same item, so each gets the
            // position tag and this listener.
            holder.llSV.setTag(position);
            holder.llSV.setOnClickListener(this);

            holder.llList.setTag(position);
            holder.llList.setOnClickListener(this);

            holder.cbSV.setTag(position);
            holder.cbSV.setOnClickListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same list instance the adapter edits, so callers read the toggled values from it.
     */
    public ArrayList<GetSetSelectionViews> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cbSV:
                case R.id.llList:
                case R.id.llSV:
                    // Example: the value is false and the checkbox is tapped. The box checks
                    // itself, the value becomes true here, and the rebind sets the box checked
                    // again, so box and value agree.
                    int pos = (Integer) v.getTag();
                    GetSetSelectionViews getSetSV = list.get(pos);
                    if (getSetSV.isValue())
                        getSetSV.setValue(false);
                    else
                        getSetSV.setValue(true);
                    list.set(pos, getSetSV);
                    // Rebinding every row redraws each checkbox from its current value.
                    notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public class MySelectionViews extends RecyclerView.ViewHolder {
        private TextView tvSV;
        private CheckBox cbSV;
        private LinearLayout llSV, llList;
        private View imgColor;

        public MySelectionViews(View itemView) {
            super(itemView);

            tvSV = itemView.findViewById(R.id.tvSV);
            cbSV = itemView.findViewById(R.id.cbSV);
            llSV = itemView.findViewById(R.id.llSV);
            llList = itemView.findViewById(R.id.llList);
            imgColor = itemView.findViewById(R.id.imgColor);

        }
    }
}
