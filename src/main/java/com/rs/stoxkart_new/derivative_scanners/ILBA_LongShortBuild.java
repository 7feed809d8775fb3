/*
 * Shows long/short build rows in a RecyclerView, each with a summary line and a collapsible strip
 * of action buttons. The adapter keeps its own copy of the rows, and a single open index records
 * which row is expanded. Tapping a row's main area toggles that index and redraws the list. Every
 * clickable view is tagged with its row position and routed to this adapter's onClick, which maps
 * the view id to an action word and hands the row and that word to the SendBuySellI callback.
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
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class ILBA_LongShortBuild extends RecyclerView.Adapter<ILBA_LongShortBuild.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<GetSetLongShortBuild> list;
    private SendBuySellI buySell;
    /**
     * Position of the one expanded row, or -1 when none is; at most one row is expanded at a time.
     */
    private int open = -1;
    /**
     * Shared StatVar formatter used for the near price and both OI change figures; volume is
     * printed without it.
     */
    private DecimalFormat df = StatVar.EQUITY_FORMATTER;

    /**
     * Copies the given rows into a new list, so later changes to the caller's list are not seen
     * here; a null list throws in addAll.
     */
    public ILBA_LongShortBuild(Context context, List<GetSetLongShortBuild> list, SendBuySellI buySell) {
        this.context = context;
        this.buySell = buySell;
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetLongShortBuild data = list.get(position);
        // The symbol must have at least three hyphen-separated parts: the first is shown as the
        // name and the second and third follow the exchange, e.g. A-B-C on exchange EX shows A and
        // "EX B C"; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] split = data.getSymbol().split("-");
        holder.tvSymbolLSB.setText(split[0]);
        holder.tvExchLSB.setText(data.getExch() + " " + split[1] + " " + split[2]);
        holder.tvNearLtpLSB.setText(df.format(data.getNearLTP()));
        holder.tvNearVolLSB.setText(data.getNearVolume() + "");
        holder.tvOiChngLSB.setText(df.format(data.getoIChange()));
        holder.tvOiPerChngLSB.setText(df.format(data.getoIPChange()));

        // Tags carry the bound position so onClick can find the row; they are reset on every bind,
        // so a recycled view reports its current position.
        holder.llMainClickLSB.setTag(position);
        holder.llMainClickLSB.setOnClickListener(this);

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

        // Resolves a theme-dependent colour resource through StatMethod. The expanded row gets
        // that background and shows its details, while every other row is reset to transparent and
        // collapsed, since recycled holders may carry the previous state.
        int background = StatMethod.convertAttToColorBackgroud(context);
        if (open == position) {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, background));
            holder.llDetailLSB.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailLSB.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_longshortbuild, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        int index;
        // Alert, buy, chart, details and sell each pass the row at the tagged index to
        // SendBuySellI with a fixed action word; the main row area toggles expansion instead.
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
            case R.id.llMainClickLSB:
                index = (Integer) v.getTag();
                // Tapping the expanded row collapses it; tapping another row, e.g. 3 while 1 is
                // open, moves expansion to 3, so only one row stays open.
                if (open == index)
                    open = -1;
                else
                    open = index;
                // A full refresh rebinds both the previously expanded row and the newly expanded
                // one.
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
        void sendBuySell(GetSetLongShortBuild item, String action);
    }

    /**
     * Looks up every row view once per inflated layout, so binding does not search the view tree
     * each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSymbolLSB, tvExchLSB, tvNearLtpLSB, tvNearVolLSB, tvOiChngLSB, tvOiPerChngLSB;
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW, llOpen, llVolume, llMainClickLSB, llDetailLSB;


        public ViewHolder(View itemView) {
            super(itemView);

            tvSymbolLSB = (TextView) itemView.findViewById(R.id.tvSymbolLSB);
            tvExchLSB = (TextView) itemView.findViewById(R.id.tvExchLSB);
            tvNearLtpLSB = (TextView) itemView.findViewById(R.id.tvNearLtpLSB);
            tvNearVolLSB = (TextView) itemView.findViewById(R.id.tvNearVolLSB);
            tvOiChngLSB = (TextView) itemView.findViewById(R.id.tvOiChngLSB);
            tvOiPerChngLSB = (TextView) itemView.findViewById(R.id.tvOiPerChngLSB);


            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);

            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);
            llMainClickLSB = (LinearLayout) itemView.findViewById(R.id.llMainClickLSB);
            llDetailLSB = (LinearLayout) itemView.findViewById(R.id.llDetailLSB);
        }
    }
}
