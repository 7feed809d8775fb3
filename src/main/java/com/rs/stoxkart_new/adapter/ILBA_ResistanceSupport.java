/*
 * Lists support and resistance results, one row per GetSetResistanceSupport, with symbol,
 * exchange, last price, the current level and a percent change coloured red when negative and
 * green otherwise. Price figures come from the model's touchline data and are shown with two
 * decimals. Tapping a row expands it and collapses any other, through a single open index and a
 * full redraw. The expanded buy, sell, details, chart and alert controls pass the row's model and
 * an action word to the SendBuySellI callback, with the adapter as the one click listener that
 * reads row positions from view tags.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetResistanceSupport;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_ResistanceSupport extends RecyclerView.Adapter<ILBA_ResistanceSupport.MyResistanceSupport>
        implements View.OnClickListener {
    /**
     * Index of the only expanded row, or -1 for none.
     */
    private int open = -1;
    /**
     * Always two decimals with at least one integer digit, so 0.5 shows as "0.50" and 1234.567 as
     * "1234.57".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private Context context;
    private SendBuySellI buySell;
    private ArrayList<GetSetResistanceSupport> resistanceSupportArrayList;

    /**
     * Called from onClick with the tapped row's model and one of "buy", "sell", "details", "chart"
     * or "alert".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetResistanceSupport model, String post);
    }

    public ILBA_ResistanceSupport(Context context, ArrayList<GetSetResistanceSupport> resistanceSupportArrayList, SendBuySellI buySell){
        this.context = context;
        this.resistanceSupportArrayList = resistanceSupportArrayList;
        this.buySell  = buySell;
    }

    @Override
    public MyResistanceSupport onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resistancesupport, parent, false);
        MyResistanceSupport viewHolder = new MyResistanceSupport(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyResistanceSupport holder, int position) {
        GetSetResistanceSupport item = resistanceSupportArrayList.get(position);
        holder.llMainClickRS.setOnClickListener(this);
        holder.llMainClickRS.setTag(position);
        // Theme background colour, resolved through StatMethod, used as the highlight when this
        // row is the open one.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Setting both background and visibility in each branch stops recycled holders from
        // keeping another row's expanded state.
        if (open == position) {
            holder.llMainClickRS.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llMainRS.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickRS.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainRS.setVisibility(View.GONE);
        }

        holder.symname.setText(item.getSymbolName());
        // getTouchLineMbp() must not return null here, as last price, exchange and percent change
        // are all read from it.
        holder.ltp.setText(df.format(item.getTouchLineMbp().getFLastTradedPrice()));
        holder.exchange.setText(item.getTouchLineMbp().getBHeader().getEi());
        holder.currentSelected.setText(df.format(item.getCurrentLabel()));
        
        // Percent change is derived from net change and close rather than read from the model, for
        // example net change 5 and close 200 give 2.5, shown as "2.50 %".
        double netChangeDouble = item.getTouchLineMbp().getFNetPriceChange();
        double closePriceDouble = item.getTouchLineMbp().getFClosePrice();



        double percent;

        // A zero close gives 0 instead of dividing by zero, which on doubles would give infinity
        // or NaN.
        if (closePriceDouble != 0) {
            percent = (netChangeDouble / closePriceDouble) * 100;
        } else {
            percent = 0;
        }

        holder.per_change.setText(df.format(percent) + " %");

        // Only values below zero turn red, so a zero change, including the zero-close case, is
        // shown green.
        if (percent < 0) {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        holder.symname.setSelected(true);
        holder.ltp.setSelected(true);
        holder.per_change.setSelected(true);
        holder.currentSelected.setSelected(true);
        holder.exchange.setSelected(true);

        // Both sections of the shared row layout are always hidden in this list.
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
        // Each tag carries the bound position for onClick, and resetting them on every bind keeps
        // recycled views pointing at their current row.
        holder.symname.setTag(position);
    }

    public ArrayList<GetSetResistanceSupport> getList() {
        return resistanceSupportArrayList;
    }

    @Override
    public int getItemCount() {
        return resistanceSupportArrayList.size();
    }

    @Override
    public void onClick(View view) {
        int position = 0;
        switch (view.getId()){
            case R.id.llMainClickRS:
                position = (int)view.getTag();
                // Tapping the open row closes it, and tapping another row moves the expansion
                // there; notifyDataSetChanged then rebinds every row against the new value.
                if (open == position) open = -1;
                else open = position;
                notifyDataSetChanged();
                break;

            case R.id.llBuyW:
                position = (int)view.getTag();
                buySell.sendBuySell(resistanceSupportArrayList.get(position), "buy");
                break;

            case R.id.llSellW:
                position = (int)view.getTag();
                buySell.sendBuySell(resistanceSupportArrayList.get(position), "sell");
                break;

            case R.id.llDetailW:
                position = (int)view.getTag();
                buySell.sendBuySell(resistanceSupportArrayList.get(position), "details");
                break;

            case R.id.llChartW:
                position = (int)view.getTag();
                buySell.sendBuySell(resistanceSupportArrayList.get(position), "chart");
                break;

            case R.id.llAlertW:
                position = (int)view.getTag();
                buySell.sendBuySell(resistanceSupportArrayList.get(position), "alert");
                break;

        }
    }

    public class MyResistanceSupport extends RecyclerView.ViewHolder{

        private ImageView imgStarRNS;
        private TextView symname, ltp, per_change, currentSelected, exchange;
        private LinearLayout llMainRS,llMainClickRS, llBuyW, llSellW, llDetailW, llChart, llAlertW,llOpen,llVolume;

        public MyResistanceSupport(View row) {
            super(row);
            symname = (TextView)row.findViewById(R.id.tvsymNameLSB);
            ltp = (TextView)row.findViewById(R.id.tvLtpLSB);
            per_change = (TextView)row.findViewById(R.id.percentChangeSB);
            currentSelected = (TextView)row.findViewById(R.id.tvCurrentSelectedLSB);
            exchange = (TextView)row.findViewById(R.id.exchSB);

            // The detail section comes from the view with id llDetailIR and is the part shown only
            // while this row is the open one.
            llMainRS = (LinearLayout)row.findViewById(R.id.llDetailIR);
            llMainClickRS = (LinearLayout)row.findViewById(R.id.llMainClickRS);
            llBuyW = row.findViewById(R.id.llBuyW);
            llSellW = row.findViewById(R.id.llSellW);
            llDetailW = row.findViewById(R.id.llDetailW);
            llChart = row.findViewById(R.id.llChartW);
            llAlertW = row.findViewById(R.id.llAlertW);
            llOpen = row.findViewById(R.id.llOpen);
            llVolume = row.findViewById(R.id.llVolume);
        }
    }
}
