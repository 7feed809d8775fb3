/*
 * Lists option rows in a RecyclerView where at most one row is expanded to show its detail and
 * action views. The adapter uses the caller's list directly and records the expanded row in open,
 * with -1 for none. Each bind stores the row position in the tags of the clickable views. onClick
 * reads that tag back and either toggles the expanded row or passes the row and an action word to
 * the SendBuySellI receiver. Exceptions in binding and clicking are caught and reported through
 * StatMethod.sendCrashlytics instead of being thrown.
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
import com.rs.stoxkart_new.getset.GetSetBullBear;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_BullBear extends RecyclerView.Adapter<ILBA_BullBear.MyBullish> implements View.OnClickListener {

    /**
     * Holds the caller's list object itself, not a copy; getList returns the same object.
     */
    private ArrayList<GetSetBullBear> list;
    private Context context;
    /**
     * Position of the expanded row, or -1 when none is expanded; only one row can be expanded at a
     * time.
     */
    private int open = -1;
    private SendBuySellI buySell;
    private RecyclerView recyclerView;
    /**
     * Two decimals with at least one integer digit, so 0.5 shows as "0.50" and 1234.567 as
     * "1234.57".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_BullBear(Context con, ArrayList<GetSetBullBear> list, SendBuySellI buySell, RecyclerView recyclerView) {
        try {
            this.context = con;
            this.list = list;
            this.buySell = buySell;
            this.recyclerView = recyclerView;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onBindViewHolder(MyBullish holder, int position) {
        try {
            GetSetBullBear row = list.get(position);

            // The returned value is passed to ContextCompat.getColor, so it is used as a color
            // resource id for the expanded row's background.
            int themeColor = StatMethod.convertAttToColorBackgroud(context);
            // Both branches set background and detail visibility, because a recycled holder may
            // still carry the expanded state of another row.
            if (open == position) {
                holder.llMainO.setBackgroundColor(ContextCompat.getColor(context,themeColor));
                holder.llMainIN.setVisibility(View.VISIBLE);
            } else {
                holder.llMainO.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
                holder.llMainIN.setVisibility(View.GONE);

            }
            // Joins expiry, option type, the rupee string resource and strike price with single
            // spaces into the expiry line.
            String optEx = row.getExpiry() + " " + row.getOptType() + " " + context.getString(R.string.rupee) + " " + row.getStrikePrice();
            holder.tvCol.setText(row.getSymbol());
            holder.tvCol2.setText(df.format(row.getBidPrice()));
            holder.tvCol2Sub.setText(df.format(row.getTotPremium()));
            holder.tvCol3.setText(df.format(row.getPerReturn()) + " %");
            holder.tvCol3Sub.setText(df.format(row.getUnderlyingPrice()));
            holder.tvIVIN.setText(df.format(row.getIV()));
            // Volume, delta, vega and gamma are shown through string concatenation, without the
            // two-decimal format used for the other figures.
            holder.tvVolumeIN.setText(row.getVolume() + "");
            holder.tvOptEIN.setText(optEx);
            holder.tvDelta.setText(row.getOptGeek().getDelta() + "");
            holder.tvTheorPrc.setText(df.format(row.getOptGeek().getTheoreticalPrc()));
            holder.tvVega.setText(row.getOptGeek().getVega() + "");
            holder.tvRho.setText(df.format(row.getOptGeek().getRho()));
            holder.tvGamma.setText(row.getOptGeek().getGamma() + "");
            holder.tvTheta.setText(df.format(row.getOptGeek().getTheta()));
            holder.tvLTP.setText(df.format(row.getOptionPrice()));

            holder.tvCol.setSelected(true);
            holder.tvCol2.setSelected(true);
            holder.tvCol2Sub.setSelected(true);
            holder.tvCol3.setSelected(true);
            holder.tvCol3Sub.setSelected(true);
            holder.tvIVIN.setSelected(true);
            holder.tvDelta.setSelected(true);
            holder.tvVolumeIN.setSelected(true);
            holder.tvOptEIN.setSelected(true);
            holder.tvCol.setSelected(true);
            // Buy and sell views are hidden on every bind, although they still get listeners and
            // tags below.
            holder.llBuyW.setVisibility(View.GONE);
            holder.llSellW.setVisibility(View.GONE);

            // The position tag is read back as an int in onClick. The expand toggle sits on
            // llMainClickIN, while llMainIN gets the listener but matches no case in onClick, so
            // taps on it do nothing.
            holder.llMainClickIN.setOnClickListener(this);
            holder.llMainClickIN.setTag(position);
            holder.llMainIN.setOnClickListener(this);
            holder.tvCol.setTag(position);
            holder.llDetailW.setOnClickListener(this);
            holder.llChart.setOnClickListener(this);
            holder.llBuyW.setOnClickListener(this);
            holder.llSellW.setOnClickListener(this);
            holder.llAlertW.setOnClickListener(this);
            holder.llDetailW.setTag(position);
            holder.llChart.setTag(position);
            holder.llAlertW.setTag(position);
            holder.llBuyW.setTag(position);
            holder.llSellW.setTag(position);

            // Open and volume views are hidden for every row, whether it is expanded or not.
            holder.llOpen.setVisibility(View.GONE);
            holder.llVolume.setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public ILBA_BullBear.MyBullish onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_inthemoney, parent, false);
        return new MyBullish(itemView);
    }

    /**
     * Dispatches on the view id. A tap on the row toggles open: with open at 2, tapping row 2 sets
     * it to -1 and tapping row 5 sets it to 5. The full refresh then rebinds every row, so the
     * previous row collapses. The other ids send the tagged row to buySell with a fixed action
     * word.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.llMainClickIN:
                    int pos = (int) v.getTag();
                    if (open == pos) open = -1;
                    else open = pos;
                    // Scrolls the tapped row into view before the rebind.
                    recyclerView.smoothScrollToPosition(pos);
                    notifyDataSetChanged();
                    break;
                // llChart was looked up with this id, so its taps land here.
                case R.id.llChartW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "chart");
                    break;
                case R.id.llAlertW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "alert");
                    break;
                case R.id.llBuyW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "buy");
                    break;
                case R.id.llSellW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "sell");
                    break;
                case R.id.llDetailW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "details");
                    break;
            }

        } catch (Exception e) {
            // Errors such as a missing tag, which fails when unboxed to int, are reported and the
            // tap is dropped.
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views looked up by id. llMainO is the outer row from llMainBull and takes the
     * highlight colour, while llMainIN is the detail area shown only when the row is expanded.
     */
    public class MyBullish extends RecyclerView.ViewHolder {
        private TextView tvCol, tvCol2, tvCol2Sub, tvCol3, tvCol3Sub, tvVolumeIN, tvIVIN, tvDelta, tvOptEIN;
        private TextView tvLTP, tvGamma, tvTheta, tvRho, tvVega, tvTheorPrc, tvQuotesIN, tvTradeIN, tvAddIN;
        private LinearLayout llMainIN, llDetailLSC, llAlertW, llDetailW, llChart, llBuyW, llSellW;
        private LinearLayout llOpen,llVolume,llMainClickIN,llMainO;
        private ImageView imgStarIN;


        public MyBullish(View itemView) {
            super(itemView);
            tvCol = (TextView) itemView.findViewById(R.id.tvSymLI);
            tvCol2 = (TextView) itemView.findViewById(R.id.tvCol2LI);
            tvCol2Sub = (TextView) itemView.findViewById(R.id.tvCol2subLI);
            tvCol3 = (TextView) itemView.findViewById(R.id.tvCol3LI);
            tvCol3Sub = (TextView) itemView.findViewById(R.id.tvCol3subLI);
            tvOptEIN = (TextView) itemView.findViewById(R.id.tvExpLI);
            tvVolumeIN = (TextView) itemView.findViewById(R.id.tvVolumeIN);
            tvIVIN = (TextView) itemView.findViewById(R.id.tvIVIN);
            tvDelta = (TextView) itemView.findViewById(R.id.tvDeltaIN);
            tvTheta = (TextView) itemView.findViewById(R.id.tvThetaIN);
            tvGamma = (TextView) itemView.findViewById(R.id.tvGammaIN);
            tvRho = (TextView) itemView.findViewById(R.id.tvRhoIN);
            tvVega = (TextView) itemView.findViewById(R.id.tvVegaIN);
            tvTheorPrc = (TextView) itemView.findViewById(R.id.tvTheorPrcIN);
            tvLTP = (TextView) itemView.findViewById(R.id.tvLtpIN);
            llMainIN = (LinearLayout) itemView.findViewById(R.id.llMainIN);
            llMainO = (LinearLayout) itemView.findViewById(R.id.llMainBull);
            llMainClickIN = (LinearLayout) itemView.findViewById(R.id.llMainClickIN);
            llDetailLSC = (LinearLayout) itemView.findViewById(R.id.llDetailLSC);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);

        }
    }

    /**
     * Receives the tapped row and one of the words "chart", "alert", "buy", "sell" or "details" to
     * tell the actions apart.
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetBullBear obj, String s);
    }

    /**
     * Returns the live list the adapter shows; changes to it need a notify call before they
     * appear.
     */
    public ArrayList<GetSetBullBear> getList(){
        return this.list;
    }
}
