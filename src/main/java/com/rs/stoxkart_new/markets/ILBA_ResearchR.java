/*
 * Shows up to three research calls in a RecyclerView. Each row shows a buy or sell badge chosen
 * from the call type, the symbol, the call price, target and stop loss. It also shows the expected
 * return from call price to target as a percent, on a background whose colour follows its sign.
 * Tapping any row sends the "intentResearch" broadcast without saying which row was tapped. The
 * items are copied at construction and replaced by datasetChange.
 */
package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_ResearchR extends RecyclerView.Adapter<ILBA_ResearchR.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<GetSetRsrchModel> list;

    public ILBA_ResearchR(Context context, List<GetSetRsrchModel> recommendLisList) {
        this.context = context;
        // A new list is filled with the given items, so later changes to the caller's list are not
        // seen.
        list = new ArrayList<>();
        list.addAll(recommendLisList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_research, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GetSetRsrchModel obj = list.get(position);

        double targetPercent = 0;
        final double target = obj.getTargetprice();
        final double callPrice = obj.getCallprice();
        final DecimalFormat df = StatVar.EQUITY_FORMATTER;

        // Case-insensitive mapping of the call type: "buy" or "btst" gives B, "buy above" gives
        // BA, "sell below" gives SB, and anything else gives S. The B and BA badges use the buy
        // circle, and SB and S use the sell circle.
        if (obj.getCalltype().equalsIgnoreCase("buy") || obj.getCalltype().equalsIgnoreCase("btst")) {
            holder.tvBuySellRC.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_buy_new));
            holder.tvBuySellRC.setText("B");
        } else {
            if (obj.getCalltype().equalsIgnoreCase("buy above")) {
                holder.tvBuySellRC.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_buy_new));
                holder.tvBuySellRC.setText("BA");
            } else if (obj.getCalltype().equalsIgnoreCase("sell below")) {
                holder.tvBuySellRC.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_sell_new));
                holder.tvBuySellRC.setText("SB");
            } else {
                holder.tvBuySellRC.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_sell_new));
                holder.tvBuySellRC.setText("S");
            }
        }

        holder.tvSymbolR.setText(obj.getSymbol());
        // The call type text is always cleared; the badge carries the call type instead.
        holder.tvCallTypeR.setText("");
        holder.tvCallPriceR.setText(" @ " + df.format(obj.getCallprice()));
        holder.tvTargetR.setText(df.format(obj.getTargetprice()));
        holder.tvSLR.setText(df.format(obj.getStoplossprice()));

        // For example, a call at 200 with a target of 230 gives (30 / 200) * 100 = 15, and a
        // target of 180 gives -10. A call price of 0 gives 0 instead of dividing by zero.
        targetPercent = (callPrice != 0) ? ((target - callPrice) / callPrice) * 100 : 0;

        // Only a positive return gets rounded_rc; zero and negative returns get the red one.
        if (targetPercent > 0) {
            holder.tvExpRetR.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rc));
        } else {
            holder.tvExpRetR.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rc_red));
        }

        holder.tvExpRetR.setText(df.format(targetPercent) + "%");


        holder.tvCallTypeR.setSelected(true);
        holder.tvTargetR.setSelected(true);
        holder.tvSLR.setSelected(true);
        holder.tvExpRetR.setSelected(true);

        // Every row shares the adapter as its listener, so the click carries no position.
        holder.llResearch.setOnClickListener(this);
    }

    /**
     * Maps -1 to red and 0 to white; every other value maps to green.
     */
    private int getColor(int change) {
        switch (change) {
            case 0:
                return ContextCompat.getColor(context, R.color.white);
            case -1:
                return ContextCompat.getColor(context, R.color.ask_red);
            default:
                return ContextCompat.getColor(context, R.color.green_bid);

        }
    }


    @Override
    public int getItemCount() {
        // Caps the rows at three, whatever the size of the list.
        return (list.size() <= 3) ? list.size() : 3;
    }

    public void datasetChange(List<GetSetRsrchModel> arrayList) {
        list.clear();
        list.addAll(arrayList);
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        // Item ids are simply positions.
        return position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llResearch) {
            // The broadcast has only the action "intentResearch" and no extras, so receivers
            // registered for that action get it.
            context.sendBroadcast(new Intent("intentResearch"));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSymbolR, tvCallTypeR, tvTargetR, tvSLR, tvExpRetR, tvCallPriceR, tvBuySellRC;
        LinearLayout llResearch;

        public ViewHolder(View itemView) {
            super(itemView);

            tvSymbolR = (TextView) itemView.findViewById(R.id.tvSymbolR);
            tvCallTypeR = (TextView) itemView.findViewById(R.id.tvCallTypeR);
            tvTargetR = (TextView) itemView.findViewById(R.id.tvTargetR);
            tvSLR = (TextView) itemView.findViewById(R.id.tvSLR);
            tvExpRetR = (TextView) itemView.findViewById(R.id.tvExpRetR);
            tvCallPriceR = (TextView) itemView.findViewById(R.id.tvCallPriceR);
            tvBuySellRC = (TextView) itemView.findViewById(R.id.tvBuySellRC);

            llResearch = (LinearLayout) itemView.findViewById(R.id.llResearch);
        }
    }
}
