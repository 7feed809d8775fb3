/*
 * Binds a list of time-and-sales ticks to RecyclerView rows showing the trade time, the quantity
 * traded and the last traded price. Each row reuses a ViewHolder that looks up its three TextViews
 * once. At bind time the segment code picks the price format and the tick's indicator picks the
 * price colour.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Holds its own copy of the ticks and the segment code fixed at construction, so the rows only
 * change if a new adapter is built.
 */
public class ILBA_TimeSales extends RecyclerView.Adapter<ILBA_TimeSales.ViewHolder> {
    private ArrayList<GetSetTimeSales> list;
    private String seg;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTimeT, tvTQtyT, tvLtpT;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTimeT = (TextView) itemView.findViewById(R.id.tvTimeT);
            tvTQtyT = (TextView) itemView.findViewById(R.id.tvTQtyT);
            tvLtpT = (TextView) itemView.findViewById(R.id.tvLtpT);

        }
    }


    public ILBA_TimeSales(Context context, ArrayList<GetSetTimeSales> list, String seg) {
        // The ArrayList copy constructor makes a shallow copy, so later adds or removes on the
        // caller's list do not change the item count this adapter reports.
        this.list = new ArrayList<GetSetTimeSales>(list);
        this.seg = seg;
        this.context = context;
    }

    @Override
    public ILBA_TimeSales.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_timesales, parent, false);

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ILBA_TimeSales.ViewHolder holder, int position) {


        final GetSetTimeSales model = list.get(position);
        DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
        // The segment code "C" in any case selects the currency formatter; every other code,
        // including an empty one, keeps the equity formatter.
        if (seg.equalsIgnoreCase("C")) {
            formatter = StatVar.CURRENCY_FORMATTER;
        }
        holder.tvTimeT.setText(model.getTime());
        holder.tvTQtyT.setText(model.getQtyTraded());
        // The price arrives as a string and must parse as a double; a non-numeric value throws
        // NumberFormatException out of the bind.
        holder.tvLtpT.setText(formatter.format(Double.parseDouble(model.getLtp())));

        int attColor = StatMethod.convertAttToColor(context);
        // The indicator is compared case-insensitively: "U" shows the price in green and "D" in
        // red. Any other value uses the colour from StatMethod.convertAttToColor, which also
        // resets the colour of a recycled row.
        if (model.getIndicator().equalsIgnoreCase("U")) {
            holder.tvLtpT.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        } else if (model.getIndicator().equalsIgnoreCase("D")) {
            holder.tvLtpT.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else {
            holder.tvLtpT.setTextColor(ContextCompat.getColor(context, attColor));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
