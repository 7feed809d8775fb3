/*
 * Shows a list of unusual-volume records in a RecyclerView, one row_volumeshocker row per record,
 * and lets one row at a time expand. onBindViewHolder fills a row from the record at its position
 * and stores that position as a tag on the row and its five action buttons; the adapter itself is
 * the click listener for all of them. onClick reads the tag back and either toggles the expanded
 * index held in open and redraws every row, or passes the record with an action word to the
 * SendBuySellI callback. The list is the caller's own instance, held by reference and returned as
 * is by getList.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetUnusualPotentialVolume;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

/**
 * Adapter for holding the data related to the RecyclerView for Unusual Volume
 */
public class ILBA_UnusualVolume extends RecyclerView.Adapter<ILBA_UnusualVolume.MyUnusualVolume> implements View.OnClickListener {

    private Context context;
    /**
     * Position of the one expanded row, or -1 when none is; read during bind and changed only in
     * onClick.
     */
    private int open = -1;
    private ArrayList<GetSetUnusualPotentialVolume> uvlist;
    /**
     * Receives the record and an action word (buy, sell, details, chart or alert) when a row
     * button is tapped.
     */
    private SendBuySellI buySell;

    public ILBA_UnusualVolume(Context context, ArrayList<GetSetUnusualPotentialVolume> uvlist, SendBuySellI buySell) {
        try {
            this.context = context;
            this.uvlist = uvlist;
            this.buySell = buySell;

        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }
    }

    @Override
    public MyUnusualVolume onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_volumeshocker, parent, false);
        return new MyUnusualVolume(view);
    }

    @Override
    public void onBindViewHolder(MyUnusualVolume holder, int position) {
        try {
            // The whole bind sits in one try, so a failure partway through leaves the rest of a
            // recycled row showing the values of whatever record it showed before.
            GetSetUnusualPotentialVolume u = uvlist.get(position);
            holder.symName.setText(u.getSymbol());
            holder.volTraded.setText(u.getVolumeTraded() + " shares");
            holder.last.setText(u.getLtp() + "");
            holder.Net_Price_Change.setText(u.getNetPriceChange() + " %");
            holder.avgDvol.setText(u.getAvgVol5() + "");
            holder.per_above.setText(u.getPerAbvAgvVol5() + " %");

            // Only a strictly negative change turns red; zero counts as green, so 0.0 % shows
            // green.
            if (u.getNetPriceChange() < 0) {
                holder.Net_Price_Change.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.Net_Price_Change.setTextColor(ContextCompat.getColor(context, R.color.green));
            }


            holder.llMainClickUV.setOnClickListener(this);
            // The tag carries the row index so the shared onClick can find the record without
            // holding a reference to the holder.
            holder.llMainClickUV.setTag(position);

            int attColor = StatMethod.convertAttToColorBackgroud(context);
            // Rows are recycled, so both branches must set background and visibility; otherwise a
            // reused view would keep the expanded look of a different row.
            if (open == position) {
                holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, attColor));
                holder.llMainUV.setVisibility(View.VISIBLE);
            } else {
                holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llMainUV.setVisibility(View.GONE);
            }

            // TextView marquee scrolling runs only while the view is selected, so each text field
            // is marked selected here.
            holder.symName.setSelected(true);
            holder.volTraded.setSelected(true);
            holder.last.setSelected(true);
            holder.Net_Price_Change.setSelected(true);
            holder.avgDvol.setSelected(true);
            holder.per_above.setSelected(true);

            //hide detail view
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


        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }
    }

    @Override
    public int getItemCount() {
        return uvlist.size();
    }

    public ArrayList<GetSetUnusualPotentialVolume> getList() {
        return uvlist;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llMainClickUV:

                // Tapping the expanded row again sets open to -1 and collapses it; tapping another
                // row moves the expansion, e.g. open 3 and a tap on row 5 gives open 5, and row 3
                // closes on the redraw.
                int pose = (int) view.getTag();
                if (open == pose) {
                    open = -1;
                } else {
                    open = pose;
                }
                // A full refresh is used because two rows change at once: the one closing and the
                // one opening.
                notifyDataSetChanged();
                break;

            case R.id.llBuyW:
                int position = (int) view.getTag();
                buySell.sendBuySell(uvlist.get(position), "buy");
                break;

            case R.id.llSellW:
                position = (int) view.getTag();
                buySell.sendBuySell(uvlist.get(position), "sell");
                break;

            case R.id.llDetailW:
                position = (int) view.getTag();
                buySell.sendBuySell(uvlist.get(position), "details");
                break;

            case R.id.llChartW:
                position = (int) view.getTag();
                buySell.sendBuySell(uvlist.get(position), "chart");
                break;

            case R.id.llAlertW:
                position = (int) view.getTag();
                buySell.sendBuySell(uvlist.get(position), "alert");
                break;
        }

    }

    /**
     * Implemented by the screen that owns the list; value is one of the five fixed words sent from
     * onClick.
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetUnusualPotentialVolume uvo, String value);
    }

    public class MyUnusualVolume extends RecyclerView.ViewHolder {

        TextView symName, volTraded, last, Net_Price_Change, avgDvol, per_above, tvQuotesUV, tvTradeUV;
        LinearLayout llMainUV, llMainClickUV, llBuyW, llSellW, llDetailW, llChart, llAlertW, llMainO , llOpen, llVolume;
        ImageButton tvChartUV;
        ImageView imgStarUP;
        TextView tvAddUV;

        /**
         * Looks up the row's views once when the holder is created, so binding only assigns
         * values.
         */
        public MyUnusualVolume(View itemView) {
            super(itemView);

            symName = itemView.findViewById(R.id.symNameUP);
            volTraded = itemView.findViewById(R.id.volTradedUP);
            last = itemView.findViewById(R.id.lastUP);
            Net_Price_Change = itemView.findViewById(R.id.per_ChangeUP);
            avgDvol = itemView.findViewById(R.id.avgDvolUP);
            per_above = itemView.findViewById(R.id.per_aboveUP);
            llMainUV = itemView.findViewById(R.id.llDetailIR);
            llMainClickUV = itemView.findViewById(R.id.llMainClickUV);

            llBuyW = itemView.findViewById(R.id.llBuyW);
            llSellW = itemView.findViewById(R.id.llSellW);
            llDetailW = itemView.findViewById(R.id.llDetailW);
            llChart = itemView.findViewById(R.id.llChartW);
            llAlertW = itemView.findViewById(R.id.llAlertW);
            llOpen = itemView.findViewById(R.id.llOpen);
            llVolume = itemView.findViewById(R.id.llVolume);

        }
    }
}
