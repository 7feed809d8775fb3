/*
 * Shows high/low quotes as expandable RecyclerView rows. Each row shows symbol, volume, time, last
 * price, percent change and a period label. The adapter listens to every row view and keeps the
 * one expanded position in open. Tapping a header toggles that position and rebinds the list. The
 * buy, sell, chart, details and alert buttons send the item at their tagged position, with an
 * action word, to SendBuySellI. The isHigh flag given to the constructor colours the period label
 * for the whole list: green for highs, red for lows.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetCircuitBreakers;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_HighLow extends RecyclerView.Adapter<ILBA_HighLow.MyHighLow> implements View.OnClickListener {

    private Context context;
    private ArrayList<GetSetCircuitBreakers> highLowArrayList;
    /**
     * Position of the single expanded row, or -1 when none is expanded. It is toggled in onClick.
     */
    private int open = -1;
    /**
     * Fixed at construction. It only chooses the colour of the indicator text on every row.
     */
    private boolean isHigh = false;
    /**
     * Formats prices and percentages with exactly two decimals, for example 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    private SendBuySellI buySell;

    public ILBA_HighLow(Context context, ArrayList<GetSetCircuitBreakers> highLowArrayList, boolean isHigh, SendBuySellI buySell) {
        this.context = context;
        this.highLowArrayList = highLowArrayList;
        this.isHigh = isHigh;
        this.buySell = buySell;
    }

    @Override
    public MyHighLow onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_highlow, parent, false);
        return new MyHighLow(itemView);
    }

    @Override
    public void onBindViewHolder(MyHighLow holder, int position) {
        // There is no try/catch in this method, so an exception from the item data reaches the
        // caller.
        GetSetCircuitBreakers command = highLowArrayList.get(position);
        holder.llMainClickHL.setOnClickListener(this);
        // onClick reads this tag to learn which row's header was tapped.
        holder.llMainClickHL.setTag(position);

        // Theme-based background colour, applied only while the row is expanded.
        int colorResId = StatMethod.convertAttToColorBackgroud(context);
        if (open == position) {
            holder.llMainClickHL.setBackgroundColor(ContextCompat.getColor(context, colorResId));
            holder.llMainHL.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickHL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainHL.setVisibility(View.GONE);
        }
        holder.symbol.setText(command.getSymbolName());
        holder.volume.setText(command.getTouchLineMbp().getIVolTradedToday() + " shares");
        holder.time.setText(command.getTime());
        holder.last.setText(df.format(command.getTouchLineMbp().getFLastTradedPrice()));
        double perChng;
        double netPrice = command.getTouchLineMbp().getFNetPriceChange();
        double closePrice = command.getTouchLineMbp().getFClosePrice();
        // A zero close price makes the percent 0.0 instead of dividing by zero. A net change of 4
        // on a close of 200 gives 2.0, shown as "2.00 %".
        if (closePrice == 0.0) {
            perChng = 0.0;
        } else {
            perChng = (netPrice / closePrice) * 100;
        }
        holder.pChange.setText(df.format(perChng) + " " + "%");
        holder.time.setText(command.getTime());
        // Uses the computed percent, so a negative change shows red, and zero or positive shows
        // green.
        if (perChng < 0) {
            holder.pChange.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.pChange.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.symbol.setSelected(true);
        holder.volume.setSelected(true);
        holder.last.setSelected(true);
        holder.pChange.setSelected(true);
        holder.indicator.setSelected(true);
        // hide open and volume rows
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);

        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);

        // Tags are refreshed on each bind because recycled holders change position.
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);

        // Turns the item's numeric level into a period label. Only 0, 1, 2, 4 and 52 have labels,
        // so 3, for example, falls through to an empty label.
        int indicatore = command.getDayLevelIndicator();
        String ind = "";
        switch (indicatore) {
            case 0:
                ind = "Day";
                break;
            case 1:
                ind = "1 Week";
                break;
            case 2:
                ind = "2 Week";
                break;
            case 4:
                ind = "1 Month";
                break;
            case 52:
                ind = "52 Week";
                break;
            default:
                ind = "";
                break;
        }
        holder.indicator.setText(ind);
        //indicate high or low
        if(isHigh){
            holder.indicator.setTextColor(ContextCompat.getColor(context, R.color.green));
        }else{
            holder.indicator.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMainClickHL:
                // Same toggle as before: tapping the expanded row again collapses it, and tapping
                // another row expands that row instead.
                int poss = (int) view.getTag();
                if (open == poss) {
                    open = -1;
                } else {
                    open = poss;
                }
                // Rebinds all rows so that only the row at open shows its detail panel.
                notifyDataSetChanged();
                break;
            case R.id.llBuyW:
                int posBuy = (int) view.getTag();
                // The item is found by the position in the tag set during bind. The callback
                // receives one of "buy", "sell", "chart", "details" or "alert".
                buySell.sendBuySell(highLowArrayList.get(posBuy), "buy");
                break;
            case R.id.llSellW:
                int posSell = (int) view.getTag();
                buySell.sendBuySell(highLowArrayList.get(posSell), "sell");
                break;
            case R.id.llChartW:
                int posChart = (int) view.getTag();
                buySell.sendBuySell(highLowArrayList.get(posChart), "chart");
                break;
            case R.id.llDetailW:
                int posDetail = (int) view.getTag();
                buySell.sendBuySell(highLowArrayList.get(posDetail), "details");
                break;
            case R.id.llAlertW:
                int posAlert = (int) view.getTag();
                buySell.sendBuySell(highLowArrayList.get(posAlert), "alert");
                break;
        }
    }

    /**
     * Hands back the list field itself, so the caller and the adapter share the same list.
     */
    public ArrayList<GetSetCircuitBreakers> getList() {
        return highLowArrayList;
    }

    @Override
    public int getItemCount() {
        return highLowArrayList.size();
    }

    /**
     * Holds the views of one row, looked up once in the constructor and reused across binds.
     */
    public class MyHighLow extends RecyclerView.ViewHolder {
        private TextView symbol, volume, last, pChange, indicator, time;
        private LinearLayout llMainHL;
        private LinearLayout llMainClickHL;

        //quickAction
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW;

        private LinearLayout llOpen, llVolume;


        public MyHighLow(View itemView) {
            super(itemView);
            symbol = (TextView) itemView.findViewById(R.id.tvSymNameLHL);
            volume = (TextView) itemView.findViewById(R.id.tvVolLHL);
            last = (TextView) itemView.findViewById(R.id.tvLastLHL);
            pChange = (TextView) itemView.findViewById(R.id.tvPercChngLHL);
            indicator = (TextView) itemView.findViewById(R.id.tvIndiLHL);
            time = (TextView) itemView.findViewById(R.id.tvTimeLHL);
            llMainHL = (LinearLayout) itemView.findViewById(R.id.llDetailIR);
            llMainClickHL = (LinearLayout) itemView.findViewById(R.id.llMainClickHL);
            //quickAction
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
            // open and volume rows, hidden on bind
            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);
        }
    }

    /**
     * Callback for quick actions on a high/low item. The String argument holds the action word.
     */
    public interface SendBuySellI {
        public void sendBuySell(GetSetCircuitBreakers data, String buy);
    }
}
