/*
 * Shows spread-change rows in a RecyclerView, each with symbol, change, current spread, initial
 * current spread and percent change, and lets one row at a time expand to show detail, chart and
 * alert actions. Clickable views carry their row position as a tag. The adapter's own onClick
 * either passes the item and an action word to SendBuySellI, or toggles the open index and rebinds
 * all rows. Numbers are shown with two decimals via df, and the percent colour follows the sign of
 * that formatted text.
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
import com.rs.stoxkart_new.getset.GetSetSpreadChanges;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_SpreadChanges extends RecyclerView.Adapter<ILBA_SpreadChanges.MySpreadChanges> implements View.OnClickListener {
   private Context context;
    private ArrayList<GetSetSpreadChanges> spreadChangesArrayList;
    /**
     * Two decimals with default-locale symbols; also used below to decide the percent colour.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Receives every action tap and must be non-null, since onClick calls it without a check.
     */
    private SendBuySellI buySell;
    // position of the expanded row, -1 when none is expanded
    private int open = -1;

    /**
     * Keeps the caller's list by reference; getList hands back the same instance.
     */
    public ILBA_SpreadChanges(Context context, ArrayList<GetSetSpreadChanges> spreadChangesArrayList, SendBuySellI buySell) {
        this.context = context;
        this.spreadChangesArrayList = spreadChangesArrayList;
        this.buySell = buySell;
    }

    @Override
    public ILBA_SpreadChanges.MySpreadChanges onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spreadchanges, parent, false);
        return new ILBA_SpreadChanges.MySpreadChanges(view);
    }

    @Override
    public void onBindViewHolder(final MySpreadChanges holder, final int position) {
        GetSetSpreadChanges getSetSpreadChanges = spreadChangesArrayList.get(position);

        // The position tag is rewritten on every bind, so the shared onClick always maps a
        // recycled row body to its current item.
        holder.llMainClickSC.setOnClickListener(this);
        holder.llMainClickSC.setTag(position);

        // Theme-dependent colour resource, passed to ContextCompat.getColor to highlight the
        // expanded row.
        int set = StatMethod.convertAttToColorBackgroud(context);
        // Only the row whose position equals open shows its detail panel. Every other row is
        // reset, because recycled holders may still look expanded.
        if (open == position) {
            holder.llMainClickSC.setBackgroundColor(ContextCompat.getColor(context, set));
            holder.llDetailLSC.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickSC.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailLSC.setVisibility(View.GONE);
        }

        holder.tvSymSC.setText(getSetSpreadChanges.getSymbolName());
        // The exchange label is fixed to NSE for every row.
        holder.tvExchSC.setText("NSE");
        holder.tvChangeSC.setText(df.format(getSetSpreadChanges.getChange()));
        holder.tvCurrSpreadSC.setText(df.format(getSetSpreadChanges.getCurSpread()));
        holder.tvInitialCurrentSC.setText(df.format(getSetSpreadChanges.getICurSpread()));
        holder.tvPercChngSC.setText(df.format(getSetSpreadChanges.getPerChange()) + "%");

        // A TextView runs its marquee while selected, which lets long values scroll inside their
        // columns.
        holder.tvSymSC.setSelected(true);
        holder.tvExchSC.setSelected(true);
        holder.tvChangeSC.setSelected(true);
        holder.tvCurrSpreadSC.setSelected(true);
        holder.tvInitialCurrentSC.setSelected(true);
        holder.tvPercChngSC.setSelected(true);

        // Only detail, chart and alert actions exist in this list; there is no buy or sell.
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);

        // The colour follows the sign as the formatted text shows it, not a numeric comparison.
        // Example: -1.5 gives "-1.50" and red; 2.0 gives "2.00" and green.
        if (df.format(getSetSpreadChanges.getPerChange()).startsWith("-")) {
            holder.tvPercChngSC.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.tvPercChngSC.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.tvSymSC.setTag(position);

    }

    @Override
    public int getItemCount() {
        return spreadChangesArrayList.size();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four handled here reach default and do nothing.
        switch (v.getId()) {
            case R.id.llDetailW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(spreadChangesArrayList.get(position), "details");
                break;
            }
            case R.id.llChartW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(spreadChangesArrayList.get(position), "chart");
                break;
            }
            case R.id.llAlertW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(spreadChangesArrayList.get(position), "alert");
                break;
            }

            case R.id.llMainClickSC: {
                int position = (Integer) v.getTag();
                // Tapping the open row closes it; tapping another makes it the only open one.
                // Example: open is 0 and row 3 is tapped, so open becomes 3 and row 0 collapses on
                // rebind.
                if (open == position)
                    open = -1;
                else
                    open = position;

                // A full refresh redraws both the row closing and the row opening.
                notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    public ArrayList<GetSetSpreadChanges> getList() {
        return spreadChangesArrayList;
    }

    /**
     * Callback receiving the tapped row's item and one of the words details, chart or alert.
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetSpreadChanges getSetSpreadChanges, String s);
    }

    /**
     * Holds a row's views; llDetailLSC is the panel shown when the row is open and llMainClickSC
     * is the tappable row body.
     */
    public class MySpreadChanges extends RecyclerView.ViewHolder {
        private TextView tvSymSC;
        private TextView tvExchSC;
        private TextView tvChangeSC;
        private TextView tvCurrSpreadSC;
        private TextView tvInitialCurrentSC;
        private TextView tvPercChngSC;
        private TextView tvQuotesSC;
        private TextView tvAddSC;
        private LinearLayout llMainSC, llMainO, llDetailLSC, llMainClickSC,llBuyW,llSellW,llOpen,llVolume,llDetailW,llChart,llAlertW;

        public MySpreadChanges(View itemView) {
            super(itemView);

            this.tvSymSC = itemView.findViewById(R.id.tvSymSC);
            this.tvExchSC = itemView.findViewById(R.id.tvExchSC);
            this.tvChangeSC = itemView.findViewById(R.id.tvChangeSC);
            this.tvCurrSpreadSC = itemView.findViewById(R.id.tvCurrSpreadSC);
            this.tvInitialCurrentSC = itemView.findViewById(R.id.tvInitialCurrentSC);
            this.tvPercChngSC = itemView.findViewById(R.id.tvPercChngSC);

            this.llMainSC = itemView.findViewById(R.id.llDetailLSC);
            llMainClickSC = itemView.findViewById(R.id.llMainClickSC);
            llDetailLSC = itemView.findViewById(R.id.llDetailLSC);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
        }
    }
}
