/*
 * Binds a list of circuit-breaker quotes into expandable RecyclerView rows and passes row actions
 * to a callback supplied by the caller. The adapter is the click listener for every clickable view
 * in every row, and it tells them apart by view id. Tapping a row header toggles the single
 * expanded row stored in open and rebinds the whole list. The buy, sell, chart, details and alert
 * buttons read their row position from the view tag and hand that item, with an action word, to
 * SendBuySellI. Each bind reads the item's touch-line data for volume, last price, last trade
 * time, average price and percent change.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetCircuitBreakers;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_CktBreakers extends RecyclerView.Adapter<ILBA_CktBreakers.MyCktBreakers> implements View.OnClickListener {

    private Context context;
    private ArrayList<GetSetCircuitBreakers> circuitBreakersArrayList;
    /**
     * Position of the one expanded row, or -1 when every row is collapsed. onClick writes it and
     * onBindViewHolder reads it, so at most one row shows its detail panel at a time.
     */
    private int open = -1;
    /**
     * Always prints two decimals with at least one integer digit: 5 becomes "5.00" and 0.456
     * becomes "0.46".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Receives the tapped item together with an action word, and decides what the action does.
     */
    private SendBuySellI buySell;

    public ILBA_CktBreakers(Context context, ArrayList<GetSetCircuitBreakers> circuitBreakersArrayList, SendBuySellI buySell) {
        this.context = context;
        this.circuitBreakersArrayList = circuitBreakersArrayList;
        this.buySell = buySell;
    }

    @Override
    public MyCktBreakers onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ckt_breakers, parent, false);
        return new MyCktBreakers(itemView);
    }

    @Override
    public void onBindViewHolder(MyCktBreakers holder, int position) {
        // Any exception while binding is reported through StatMethod.sendCrashlytics. The steps
        // after the one that failed are skipped for this row, so its views keep whatever was set
        // earlier.
        try {
            GetSetCircuitBreakers command = circuitBreakersArrayList.get(position);
            holder.llMainClickCB.setOnClickListener(this);
            // The position stored in the tag is how onClick finds the item. It is set again on
            // every bind because a recycled holder can be moved to a different position.
            holder.llMainClickCB.setTag(position);

            // Theme-derived colour resource, used only as the highlight for the expanded row.
            int colorResId = StatMethod.convertAttToColorBackgroud(context);
            if (open == position) {
                holder.llMainClickCB.setBackgroundColor(ContextCompat.getColor(context, colorResId));
                holder.llMainCB.setVisibility(View.VISIBLE);
            } else {
                holder.llMainClickCB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llMainCB.setVisibility(View.GONE);
            }
            holder.symName.setText(command.getSymbolName());
            holder.volume.setText(command.getTouchLineMbp().getIVolTradedToday() + " shares");
            holder.last.setText(df.format(command.getTouchLineMbp().getFLastTradedPrice()));
            // Keeps the second space-separated part of the last trade time, so "A 10:15:30" shows
            // "10:15:30". Text with no space makes time[1] throw, and the catch below handles
            // that.
            String[] time = command.getTouchLineMbp().getSLastTradeTime().split(" ");
            String lastTradePrice = time[1];
            holder.ltt.setText(lastTradePrice);
            holder.avgPrc.setText(df.format(command.getTouchLineMbp().getFAverageTradePrice()));

            double perChng;

            double netPrice = command.getTouchLineMbp().getFNetPriceChange();
            double closePrice = command.getTouchLineMbp().getFClosePrice();
            // A zero close price would make the division give infinity or NaN, so the change is
            // shown as 0.00 %. Otherwise, a net change of -3 on a close of 150 gives -2.0, which
            // is shown as "-2.00 %".
            if (closePrice == 0.0) {
                perChng = 0.0;
            } else {
                perChng = (netPrice / closePrice) * 100;
            }

            holder.percChng.setText(df.format(perChng) + " " + "%");
            // The colour follows the sign of the raw net change rather than the computed percent.
            // A change of exactly zero is shown in green.
            if (command.getTouchLineMbp().getFNetPriceChange() < 0) {
                holder.percChng.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.percChng.setTextColor(ContextCompat.getColor(context, R.color.green));
            }

            // Marking these text views as selected starts marquee scrolling for any TextView whose
            // layout uses marquee ellipsize.
            holder.symName.setSelected(true);
            holder.volume.setSelected(true);
            holder.avgPrc.setSelected(true);
            holder.ltt.setSelected(true);
            holder.last.setSelected(true);
            holder.percChng.setSelected(true);

            // Every quick-action button shares this adapter as its listener. onClick picks the
            // action from the view id.
            holder.llBuyW.setOnClickListener(this);
            holder.llSellW.setOnClickListener(this);
            holder.llDetailW.setOnClickListener(this);
            holder.llChart.setOnClickListener(this);
            holder.llAlertW.setOnClickListener(this);

            // hide open and volume rows
            holder.llOpen.setVisibility(View.GONE);
            holder.llVolume.setVisibility(View.GONE);

            // Each button carries its row position so that onClick can look up the item in
            // circuitBreakersArrayList.
            holder.llBuyW.setTag(position);
            holder.llSellW.setTag(position);
            holder.llDetailW.setTag(position);
            holder.llChart.setTag(position);
            holder.llAlertW.setTag(position);
            holder.symName.setTag(position);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the expanded row collapses it by setting open to -1. Tapping any other row
            // moves the expansion to that row.
            case R.id.llMainClickCB:
                int poss = (int) view.getTag();
                if (open == poss) {
                    open = -1;
                } else {
                    open = poss;
                }
                // Every row is rebound, so the row that was expanded before collapses and the new
                // one expands.
                notifyDataSetChanged();
                break;
            case R.id.llBuyW:
                int posBuy = (int) view.getTag();
                // The action words passed here are "buy", "sell", "chart", "details" and "alert".
                // Views with any other id do nothing.
                buySell.sendBuySell(circuitBreakersArrayList.get(posBuy), "buy");
                break;
            case R.id.llSellW:
                int posSell = (int) view.getTag();
                buySell.sendBuySell(circuitBreakersArrayList.get(posSell), "sell");
                break;
            case R.id.llChartW:
                int posChart = (int) view.getTag();
                buySell.sendBuySell(circuitBreakersArrayList.get(posChart), "chart");
                break;
            case R.id.llDetailW:
                int posDetail = (int) view.getTag();
                buySell.sendBuySell(circuitBreakersArrayList.get(posDetail), "details");
                break;
            case R.id.llAlertW:
                int posAlert = (int) view.getTag();
                buySell.sendBuySell(circuitBreakersArrayList.get(posAlert), "alert");
                break;
        }
    }

    /**
     * Returns the list field itself, so any change made to it changes what the adapter shows.
     */
    public ArrayList<GetSetCircuitBreakers> getList() {
        return circuitBreakersArrayList;
    }

    @Override
    public int getItemCount() {
        return circuitBreakersArrayList.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so that binding only has to fill
     * them in.
     */
    public class MyCktBreakers extends RecyclerView.ViewHolder {
        private LinearLayout llMainO;
        private TextView symName, volume, avgPrc, ltt, last, percChng;
        private TextView tvTradeCB, tvAddCB, tvQuotesCB;
        private ImageButton tvChartCB;
        private LinearLayout llMainCB;
        private LinearLayout llMainClickCB;

        //quickAction
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW;
        private LinearLayout llOpen, llVolume;


        public MyCktBreakers(View itemView) {
            super(itemView);
            symName = (TextView) itemView.findViewById(R.id.tvSymNameCB);
            volume = (TextView) itemView.findViewById(R.id.tvVolCB);
            avgPrc = (TextView) itemView.findViewById(R.id.tvCktCB);
            ltt = (TextView) itemView.findViewById(R.id.tvAvgPrcCB);
            last = (TextView) itemView.findViewById(R.id.tvLastCB);
            percChng = (TextView) itemView.findViewById(R.id.tvPercCB);
            tvTradeCB = (TextView) itemView.findViewById(R.id.tvTradeN);
            tvAddCB = (TextView) itemView.findViewById(R.id.tvAddN);
            tvQuotesCB = (TextView) itemView.findViewById(R.id.tvQuotesN);
            tvChartCB = (ImageButton) itemView.findViewById(R.id.tvChartLW1);
            llMainCB = (LinearLayout) itemView.findViewById(R.id.llDetailIR);
            llMainClickCB = (LinearLayout) itemView.findViewById(R.id.llMainClickCB);
            //quickAction
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);

            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);
        }
    }

    /**
     * Callback for the quick actions. The second argument holds the action word, not only "buy".
     */
    public interface SendBuySellI {
        public void sendBuySell(GetSetCircuitBreakers data, String buy);
    }
}
