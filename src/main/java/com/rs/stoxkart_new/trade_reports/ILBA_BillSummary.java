/*
 * Binds bill-summary rows (GetSetBillSummary) into a RecyclerView. Each row shows symbol, net
 * quantity, net value, average rate, trade date and STT, and an expandable detail part shows buy
 * and sell quantities and values. One index, openPos, records which row is expanded, so at most
 * one row is open at a time. Tapping a row's main layout flips openPos and rebinds every row
 * through notifyDataSetChanged. Each bind then shows or hides the detail part to match. The
 * caller's data replaces the adapter's list only through dataSetChange.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own click listener, and it uses view tags to work out which row was tapped.
 */
class ILBA_BillSummary extends RecyclerView.Adapter<ILBA_BillSummary.ViewHolder> implements View.OnClickListener {


    /**
     * A private copy of the list the caller passed in. Later changes to the caller's list are not
     * shown until dataSetChange is called.
     */
    private ArrayList<GetSetBillSummary> list = new ArrayList<>();
    private Context context;
    /**
     * -1 means no row is expanded. Any other value is the adapter position of the single open row.
     */
    private int openPos = -1;//RecyclerView expandable

    /**
     * addAll copies the element references into this adapter's own list, and a null list argument
     * throws NullPointerException.
     */
    public ILBA_BillSummary(List<GetSetBillSummary> list, Context context) {
        this.list.addAll(list);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_billsummary, parent, false);
        return new ViewHolder(view);

    }

    /**
     * Replaces the whole list and redraws every row. openPos is kept, so whatever row sits at that
     * index in the new list opens expanded.
     */
    public void dataSetChange(List<GetSetBillSummary> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            GetSetBillSummary dto = list.get(position);
            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            holder.tvSymbolNBS.setText(dto.getSname());
            holder.tvQtyBS.setText(dto.getNetqty());
            // Shows only the size of the net value. For example, "-1250" parses to -1250.0 and
            // displays as "1250.0", because Double's string form always keeps a decimal part.
            holder.tvNetValue.setText("" + Math.abs(Double.parseDouble(dto.getNetvalue())));
            // The colour comes from the raw text sign: text starting with "-" is green_bid and
            // anything else is ask_red, so "-0" is also shown green.
            if (dto.getNetvalue().startsWith("-")) {
                holder.tvNetValue.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            } else {
                holder.tvNetValue.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            }
            holder.tvMktValBS.setText(dto.getAvgrate());
            holder.tvCloseRBS.setText(dto.getTrdate());
            holder.tvSTTBS.setText(dto.getStt());

            holder.tvBuyQty.setText(dto.getPqty());
            holder.tvBuyVal.setText(dto.getPvalue());
            holder.tvSellQty.setText(dto.getSqty());
            holder.tvSellVal.setText(dto.getSvalue());

            //expand and collapse the list update
            int tColor = StatMethod.convertAttToColorBackgroud(context);
            // Both branches set background and visibility, because recycled holders would
            // otherwise keep the expanded look of the row they showed before.
            if (openPos == position) {
                holder.llMainBS.setBackgroundColor(ContextCompat.getColor(context, tColor));
                holder.llDetailB.setVisibility(View.VISIBLE);
            } else {
                holder.llMainBS.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llDetailB.setVisibility(View.GONE);
            }

            // The position tag is rewritten on every bind, so a recycled view always reports the
            // row it currently shows.
            holder.llMainBS.setOnClickListener(this);
            holder.llMainBS.setTag(position);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        // Example: with openPos 2, tapping row 2 sets it to -1 and collapses it. Tapping row 5
        // sets it to 5, and the full rebind closes row 2.
        int position = (int) v.getTag();
        switch (v.getId()) {

            case R.id.llMainBS:
                if (openPos == position) {
                    openPos = -1;
                } else {
                    openPos = position;
                }
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolNBS, tvQtyBS, tvNetValue, tvMktValBS, tvCloseRBS, tvSTTBS;
        private TextView tvBuyQty, tvBuyVal, tvSellQty, tvSellVal;
        private LinearLayout llMainBS, llDetailB;

        public ViewHolder(View view) {
            super(view);

            tvSymbolNBS = view.findViewById(R.id.tvSymbolNBS);
            tvQtyBS = view.findViewById(R.id.tvQtyBS);
            tvNetValue = view.findViewById(R.id.tvNetValue);

            tvMktValBS = view.findViewById(R.id.tvMktValBS);
            tvCloseRBS = view.findViewById(R.id.tvCloseRBS);
            tvSTTBS = view.findViewById(R.id.tvSTTBS);

            tvBuyQty = view.findViewById(R.id.tvBuyQty);
            tvBuyVal = view.findViewById(R.id.tvBuyVal);
            tvSellQty = view.findViewById(R.id.tvSellQty);
            tvSellVal = view.findViewById(R.id.tvSellVal);

            llDetailB = view.findViewById(R.id.llDetailB);
            llMainBS = view.findViewById(R.id.llMainBS);
        }
    }
}
