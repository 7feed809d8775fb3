/*
 * Lists settlement entries (GetSetSettleNo) in a RecyclerView, showing exchange code, settlement
 * number and bill amount. The amount is coloured by its sign. Tapping a settlement number sends a
 * broadcast with action "settleNo" and the row's position under extra "pos". A receiver can then
 * pass that position to getList to find the entry. dataSetChange swaps in a new list and redraws.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;
import java.util.List;

class ILBA_BillSummaryOVI extends RecyclerView.Adapter<ILBA_BillSummaryOVI.ViewHolder> implements View.OnClickListener {

    private ArrayList<GetSetSettleNo> list = new ArrayList<>();
    private Context context;
    private int openPos = -1;

    public ILBA_BillSummaryOVI(List<GetSetSettleNo> list, Context context) {
        this.list.addAll(list);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_billovi, parent, false);
        return new ViewHolder(view);

    }

    public void dataSetChange(List<GetSetSettleNo> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so its index matches the "pos" sent in the
     * broadcast. Changes made through it are not shown until the adapter is notified.
     */
    public ArrayList<GetSetSettleNo> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetSetSettleNo dto = list.get(position);

        // Building the text by concatenating with "" turns whatever type getBillamt returns into
        // text, and a null becomes "null".
        holder.tvAmtOvi.setText("" + dto.getBillamt());
        holder.tvExchOvi.setText(dto.getExcd());
        holder.tvBilSettOvi.setText("" + dto.getSett());
        // Amounts whose text does not start with "-" are green_bid, and negative amounts are
        // ask_red.
        if (!String.valueOf(dto.getBillamt()).startsWith("-")) {
            holder.tvAmtOvi.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        } else {
            holder.tvAmtOvi.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        }

        // Only the settlement-number view is clickable, and its tag holds the adapter position
        // from the latest bind.
        holder.tvBilSettOvi.setOnClickListener(this);
        holder.tvBilSettOvi.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {

            case R.id.tvBilSettOvi:
                // The broadcast goes out through the adapter's Context. The position it carries is
                // the bind-time index into the list returned by getList.
                context.sendBroadcast(new Intent("settleNo").putExtra("pos", position));
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvExchOvi, tvBilSettOvi, tvAmtOvi;

        public ViewHolder(View view) {
            super(view);
            tvExchOvi = view.findViewById(R.id.tvExchOvi);
            tvBilSettOvi = view.findViewById(R.id.tvBilSettOvi);
            tvAmtOvi = view.findViewById(R.id.tvAmtOvi);
        }
    }

}
