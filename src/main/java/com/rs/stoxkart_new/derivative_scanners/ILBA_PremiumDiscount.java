/*
 * Shows premium/discount rows in a RecyclerView with the same expandable-row and action-button
 * pattern as the long/short build list. The indicator string fixed at construction chooses whether
 * the two value columns show premium or discount figures. All numbers are raw floats turned into
 * text by concatenation, with no formatter. The single open index marks the expanded row, and
 * button taps go through onClick to the SendBuySellI callback with an action word.
 */
package com.rs.stoxkart_new.derivative_scanners;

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

import java.util.ArrayList;
import java.util.List;

class ILBA_PremiumDiscount extends RecyclerView.Adapter<ILBA_PremiumDiscount.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<GetSetPremiumDiscount> list;
    private SendBuySellI buySell;
    /**
     * "Premium" or "Discount" picks which figures fill the value columns; any other text leaves
     * those two views untouched, and null throws when a row is bound.
     */
    private String indicator;
    /**
     * Position of the one expanded row, or -1 when none is.
     */
    private int open = -1;

    /**
     * Copies the given rows into a new list, so the adapter does not see later changes to the
     * caller's list; a null list throws.
     */
    public ILBA_PremiumDiscount(Context context, List<GetSetPremiumDiscount> list, String indicator, SendBuySellI buySell) {
        this.indicator = indicator;
        this.context = context;
        this.buySell = buySell;
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetPremiumDiscount data = list.get(position);
        holder.tvSymbolLPD.setText(data.getSymbol());
        holder.tvExchLPD.setText(data.getExch());

        // For example, with "Discount" a row shows getDiscount and getDiscountPer as plain float
        // text such as 12.5 and 0.75.
        switch (indicator) {
            case "Premium":
                holder.tvValueLPD.setText(data.getPremium() + "");
                holder.tvValuePerLPD.setText(data.getPremiumPer() + "");
                break;

            case "Discount":
                holder.tvValueLPD.setText(data.getDiscount() + "");
                holder.tvValuePerLPD.setText(data.getDiscountPer() + "");
                break;
        }

        holder.tvSpotLtpLPD.setText(data.getSpotLtp() + "");
        holder.tvSpotPerLPD.setText(data.getSpotPchng() + "");

        // Tags carry the bound position for onClick and are reset on each bind, so recycled views
        // report their current row.
        holder.llMainClickLPD.setTag(position);
        holder.llMainClickLPD.setOnClickListener(this);

        // The open and volume sections of the shared row layout stay hidden in this list.
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);

        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);

        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);

        // The expanded row gets the theme background colour and shows its details; all others are
        // reset to transparent and collapsed, because holders are recycled.
        int background = StatMethod.convertAttToColorBackgroud(context);
        if (open == position) {
            holder.llMainClickLPD.setBackgroundColor(ContextCompat.getColor(context, background));
            holder.llDetailLPD.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickLPD.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailLPD.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_premium_discount, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        int index;
        // Each action button sends the row at its tagged index with a fixed action word; the main
        // row area toggles expansion instead.
        switch (v.getId()) {
            case R.id.llAlertW:
                index = (Integer) v.getTag();
                buySell.sendBuySell(list.get(index), "alert");
                break;
            case R.id.llBuyW:
                index = (Integer) v.getTag();
                buySell.sendBuySell(list.get(index), "buy");
                break;
            case R.id.llChartW:
                index = (Integer) v.getTag();
                buySell.sendBuySell(list.get(index), "chart");
                break;
            case R.id.llDetailW:
                index = (Integer) v.getTag();
                buySell.sendBuySell(list.get(index), "details");
                break;
            case R.id.llMainClickLPD:
                index = (Integer) v.getTag();
                // Tapping the open row closes it, and tapping another row moves expansion there,
                // so at most one row is open.
                if (open == index)
                    open = -1;
                else
                    open = index;
                // A full refresh rebinds both the old and the new expanded row.
                notifyDataSetChanged();
                break;
            case R.id.llSellW:
                index = (Integer) v.getTag();
                buySell.sendBuySell(list.get(index), "sell");
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the owner of the list; action is one of "alert", "buy", "chart", "details" or
     * "sell".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetPremiumDiscount item, String action);
    }

    /**
     * Looks up every row view once per inflated layout, so binding reuses the cached references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSymbolLPD, tvExchLPD, tvValueLPD, tvValuePerLPD, tvSpotLtpLPD, tvSpotPerLPD;
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW, llOpen, llVolume, llMainClickLPD, llDetailLPD;


        public ViewHolder(View itemView) {
            super(itemView);

            tvSymbolLPD = (TextView) itemView.findViewById(R.id.tvSymbolLPD);
            tvExchLPD = (TextView) itemView.findViewById(R.id.tvExchLPD);
            tvValueLPD = (TextView) itemView.findViewById(R.id.tvValueLPD);
            tvValuePerLPD = (TextView) itemView.findViewById(R.id.tvValuePerLPD);
            tvSpotLtpLPD = (TextView) itemView.findViewById(R.id.tvSpotLtpLPD);
            tvSpotPerLPD = (TextView) itemView.findViewById(R.id.tvSpotPerLPD);

            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);

            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);
            llMainClickLPD = (LinearLayout) itemView.findViewById(R.id.llMainClickLPD);
            llDetailLPD = (LinearLayout) itemView.findViewById(R.id.llDetailLPD);
        }
    }
}
