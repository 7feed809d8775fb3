/*
 * Binds a list of GetSetNeutral items to expandable rows. Each row shows the symbol, underlying,
 * call and put prices, and expiry with strike and minimum swing, plus a hidden detail panel of
 * premium, volatility, open interest and volume figures. At most one row is expanded at a time:
 * its position is kept in open, and a tap on the row header toggles it and rebinds the whole list.
 * A tap on the trade icon is not handled here; the row position is broadcast for another component
 * to act on.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetNeutral;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ILBA_NeutralList extends RecyclerView.Adapter<ILBA_NeutralList.MyNeutral> implements View.OnClickListener
{
    /**
     * Holds only the item of the most recent bind; it is overwritten on every onBindViewHolder
     * call and read only inside it.
     */
    private GetSetNeutral getSetNeutral;
    /**
     * Position of the expanded row, or -1 when every row is collapsed. Because a single index is
     * kept, opening one row collapses the previous one.
     */
    private int open = -1;
    private ArrayList<GetSetNeutral> neutralArrayList;
    /**
     * Display format with two decimals that uses the device locale's symbols, so 3.456 shows as
     * 3.46.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private Context context;
    public final static int LIST = 1;
    public final static int GRID = 0;
    public ILBA_NeutralList(Context context, ArrayList<GetSetNeutral> neutralArrayList)
    {
        this.neutralArrayList = neutralArrayList;
        this.context = context;
    }
    @Override
    public MyNeutral onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_neutral_list, parent, false);
        return new MyNeutral(view);
    }
    @Override
    public void onBindViewHolder(final MyNeutral holder, final int position) {
        getSetNeutral = neutralArrayList.get(position);

        // Resolves the theme-dependent highlight color. Rows that are not expanded are reset to
        // transparent, because a recycled holder may still carry the highlight of a row it showed
        // before.
        int att = StatMethod.convertAttToColorBackgroud(context);
        if (open == position)
        {
            holder.llMainClickNeutral.setBackgroundColor(ContextCompat.getColor(context, att));
            holder.llMainNeutral.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.llMainClickNeutral.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainNeutral.setVisibility(View.GONE);
        }

        // Rounds the swing to two places and parses it back to a double, so the text uses Java's
        // shortest form: 1.2345 becomes "1.23", while 1.5 becomes "1.50", then 1.5, and displays
        // as "1.5". Locale.ROOT keeps the dot separator that Double.parseDouble requires.
        double minSwing = Double.parseDouble(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(getSetNeutral.getMinSwing()));
        holder.symbol.setText(getSetNeutral.getSymbol());
        holder.underLyingLTP.setText(df.format(getSetNeutral.getUnderLyingLtp()));
        holder.callLTP.setText(df.format(getSetNeutral.getCallLtp()));
        holder.putLTP.setText(df.format(getSetNeutral.getPutLtp()));

        // The strike arrives as a string and is parsed here; a non-numeric strike makes
        // parseDouble throw NumberFormatException during binding.
        holder.expiryStrike.setText(getSetNeutral.getExpiry()
                + " " + df.format(Double.parseDouble(getSetNeutral.getStrike())));

        holder.minSwing.setText(minSwing + "");

        holder.tvTaskPremN.setText(df.format(getSetNeutral.getTAskPremium()));
        holder.tvDailyVN.setText(df.format(getSetNeutral.getDailyV()));
        holder.tvAnnualVN.setText(df.format(getSetNeutral.getAnnualV()));
        holder.tvCallOiN.setText(df.format(getSetNeutral.getCallOI()));
        holder.tvCallVolumeN.setText(df.format(getSetNeutral.getCallVolume()));
        holder.tvPutOiN.setText(df.format(getSetNeutral.getPutOI()));
        holder.tvPutVolumeN.setText(df.format(getSetNeutral.getPutVolume()));

        // Both listeners are the adapter itself, so onClick tells them apart by view id.
        holder.llMainClickNeutral.setOnClickListener(this);
        holder.ivTrade.setOnClickListener(this);

        // Positions are re-tagged on every bind because a recycled holder still carries the tag of
        // its earlier row; onClick reads these tags to find the item.
        holder.symbol.setTag(position);
        holder.ivTrade.setTag(position);
    }
    /**
     * Caches the row's views once per holder, so binding does no repeated findViewById lookups.
     */
    public class MyNeutral extends RecyclerView.ViewHolder
    {
        private LinearLayout llMainClickNeutral, llMainNeutral;
        private TextView symbol, underLyingLTP, callLTP, putLTP, expiryStrike, minSwing,
                tvTaskPremN, tvDailyVN, tvAnnualVN, tvCallOiN, tvCallVolumeN, tvPutOiN, tvPutVolumeN;
        private ImageView ivTrade;
        public MyNeutral(View itemView)
        {
            super(itemView);
            llMainClickNeutral = itemView.findViewById(R.id.llMainClickNeutral);
            ivTrade = itemView.findViewById(R.id.ivTradeN);
            llMainNeutral = itemView.findViewById(R.id.llMainNeutral);
            symbol = itemView.findViewById(R.id.tvSymN);
            minSwing = itemView.findViewById(R.id.tvMinSwingN);
            callLTP = itemView.findViewById(R.id.tvCallN);
            putLTP = itemView.findViewById(R.id.tvPutN);
            underLyingLTP = itemView.findViewById(R.id.tvUnderLtpN);
            expiryStrike = itemView.findViewById(R.id.tvExpStrikeN);
            tvTaskPremN = itemView.findViewById(R.id.tvTaskPremN);
            tvDailyVN = itemView.findViewById(R.id.tvDailyVN);
            tvAnnualVN = itemView.findViewById(R.id.tvAnnualVN);
            tvCallOiN = itemView.findViewById(R.id.tvCallOiN);
            tvCallVolumeN = itemView.findViewById(R.id.tvCallVolumeN);
            tvPutOiN = itemView.findViewById(R.id.tvPutOiN);
            tvPutVolumeN = itemView.findViewById(R.id.tvPutVolumeN);
        }
    }
    @Override
    public int getItemCount() {
        return neutralArrayList.size();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.llMainClickNeutral:
                // the row position is kept as the tag of the symbol view inside the clicked row
                View vN = v.findViewById(R.id.tvSymN);
                int pos = (Integer) vN.getTag();
                // Tapping the open row closes it by setting open back to -1; tapping any other row
                // makes that row the open one. notifyDataSetChanged rebinds every row, so the
                // previously expanded row collapses as well.
                if (open == pos)
                {
                    open = -1;
                } else
                {
                    open = pos;
                }
                this.notifyDataSetChanged();
                break;

            case R.id.ivTradeN:
                int posv = (Integer)v.getTag();
                // Sends a broadcast with action "neutral" and the row position as the int extra
                // "pos"; only the position travels, not the item itself.
                context.sendBroadcast(new Intent("neutral").putExtra("pos", posv));
                break;
        }
    }
}
