/*
 * Shows mutual fund entries in a RecyclerView, one row per item with its scheme name and a percent
 * return coloured red when negative and green otherwise. The rows are inflated from list_mf.
 * Tapping a row broadcasts a "mutualFund" intent that carries the subcategory given at
 * construction and the tapped position. The position travels from binding to the click handler
 * through the row view's tag.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.screen.GetSetMF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_SnapMF extends RecyclerView.Adapter<ILBA_SnapMF.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<GetSetMF> list;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Always prints two decimals and at least one integer digit, so -1.5 becomes "-1.50" and 0.456
     * becomes "0.46".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Sent unchanged as the "subcategory" extra in every click broadcast.
     */
    private String subCategory;

    public ILBA_SnapMF(Context context, List<GetSetMF> list, String scat) {
        this.context = context;
        this.list = list;
        subCategory=scat;
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(List<GetSetMF> data){
        // Copies into a fresh list, so the adapter keeps its own snapshot of the caller's items.
        list = new ArrayList<GetSetMF>(data.size());
        list.addAll(data);
        notifyDataSetChanged();
    }

    public List<GetSetMF> getList(){
        return  list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_mf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetMF set = list.get(position);

        holder.tvSym.setText(set.getSchmName());
        // Zero is not below zero, so a flat return shows green.
        if (set.getPerReturn()<0) {
            holder.tvChnagePer.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
        } else {
            holder.tvChnagePer.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
        }
        holder.tvChnagePer.setText(df.format(set.getPerReturn())+"%");

        holder.llMain.setOnClickListener(this);
        // onClick reads this tag back to learn which row was tapped.
        holder.llMain.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llMain){
            int position = (int) view.getTag();
            // Receivers get only the subcategory and index, not the GetSetMF object, and must look
            // the item up themselves.
            context.sendBroadcast(new Intent("mutualFund").putExtra("type","snapquote").putExtra("subcategory", subCategory).putExtra("pos", position));
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they name slots rather than particular funds.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvSym,tvType,tvChnagePer;
        LinearLayout llMain;

        public ViewHolder(View view) {
            super(view);
            tvSym = (TextView)view.findViewById(R.id.tvSym);
            tvChnagePer = (TextView)view.findViewById(R.id.tvChnagePer);
            tvType = (TextView)view.findViewById(R.id.tvType);
            llMain = (LinearLayout)view.findViewById(R.id.llMain);
        }
    }
}
