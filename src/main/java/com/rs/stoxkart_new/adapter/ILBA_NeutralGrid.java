/*
 * Fills a RecyclerView grid of neutral-position rows, one per item in neutralArrayList. Each row
 * shows the symbol, underlying, call and put prices, the strike and the minimum swing.
 * onBindViewHolder rounds the minimum swing to two decimals and picks a green, red or gray
 * gradient background from its sign and size. It then writes every value in white text.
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
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetNeutral;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ILBA_NeutralGrid extends RecyclerView.Adapter<ILBA_NeutralGrid.MyNeutralGrid> {

    private Context context;
    private ArrayList<GetSetNeutral> neutralArrayList;
    private GetPosI sendPosI;

    /**
     * Formats with the default locale for display only, e.g. 12.3 shows as "12.30"; dfParse is
     * kept separate for values that are parsed back.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private final DecimalFormat dfParse = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public ILBA_NeutralGrid(Context context, ArrayList<GetSetNeutral> neutralArrayList,
                            GetPosI sendPosI) {
        this.context = context;
        this.neutralArrayList = neutralArrayList;
        this.sendPosI = sendPosI;
    }

    @Override
    public MyNeutralGrid onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_neutral_grid, parent, false);
        return new MyNeutralGrid(view);
    }

    @Override
    public void onBindViewHolder(final MyNeutralGrid holder, final int position) {
        GetSetNeutral Neutral = neutralArrayList.get(position);


        // This round trip uses dfParse, which always writes '.' as the decimal separator, so the
        // parse works under any locale.
        double d =Double.parseDouble(dfParse.format(Neutral.getMinSwing()));
        // res ends up holding one drawable id; 0 is only the starting value, because every branch
        // below assigns one.
        int res = 0;
        // Positive swings up to 1.00 get light green, up to 3.00 medium green, and anything above
        // that dark green, e.g. 2.5 gives medium green. Negative swings from below zero to -1.00
        // get dark red, down to -3.00 medium red, and below that light red, e.g. -0.4 gives dark
        // red. A swing that rounds to zero, such as 0.004 becoming 0.00, gets gray.
        if(d > 0)
        {
            if(d<=1.00) {
                res = R.drawable.light_green_gradient;
            }
            else if(d<=3.00) {
                res = R.drawable.med_green_gradient;
            }
            else {
                res = R.drawable.dark_green_gradient;
            }
        }
        else if(d < 0)
        {
            if(d>=-1.00) {
                res = R.drawable.dark_red_gradient;
            }
            else if(d>=-3.00) {
                res = R.drawable.med_red_gradient;
            }
            else {
                res = R.drawable.light_red_gradient;
            }
        }
        else {
            res = R.drawable.gray_gradient;
        }

        holder.llManHI.setBackgroundResource(res);

        holder.symbol.setText(Neutral.getSymbol());
        holder.underLyingLTP.setText(df.format(Neutral.getUnderLyingLtp()));
        holder.callLTP.setText(df.format(Neutral.getCallLtp()));
        holder.putLTP.setText(df.format(Neutral.getPutLtp()));
        // getStrike returns text that is parsed here, so a non-numeric strike throws
        // NumberFormatException during binding.
        holder.strike.setText(df.format(Double.parseDouble(Neutral.getStrike())));
        // Shows d through Java's default double conversion rather than df, so a swing of 1.50
        // appears as "1.5".
        holder.minSwing.setText(d+"");

        // The selected state is what lets a marquee-ellipsized TextView scroll.
        holder.symbol.setSelected(true);
        holder.underLyingLTP.setSelected(true);
        holder.callLTP.setSelected(true);
        holder.putLTP.setSelected(true);
        holder.strike.setSelected(true);
        holder.minSwing.setSelected(true);

        // Text colours are set on every bind, including the call and put labels, whose text comes
        // from the layout.
        holder.symbol.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.call.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.put.setTextColor(ContextCompat.getColor(context, R.color.white));

        holder.underLyingLTP.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.callLTP.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.putLTP.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.strike.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.minSwing.setTextColor(ContextCompat.getColor(context, R.color.white));

    }

    /**
     * Returns the same list the adapter binds, so changes made through it appear only after a
     * notify call.
     */
    public ArrayList<GetSetNeutral> getList(){
        return neutralArrayList;
    }

    @Override
    public int getItemCount() {
        return neutralArrayList.size();
    }

    /**
     * Each row's views are looked up once, when the holder is created, and onBindViewHolder reuses
     * them.
     */
    public class MyNeutralGrid extends RecyclerView.ViewHolder {

        private TextView symbol;
        private TextView underLyingLTP;
        private TextView callLTP;
        private TextView putLTP;
        private TextView strike;
        private TextView minSwing;
        private TextView call;
        private TextView put;
        private LinearLayout llManHI;

        public MyNeutralGrid(View itemView) {
            super(itemView);

            // The underlying price goes into tvLastHI and the strike into tvMiddleHI.
            symbol = (TextView) itemView.findViewById(R.id.symbolNameHI);
            underLyingLTP = (TextView) itemView.findViewById(R.id.tvLastHI);
            callLTP = (TextView) itemView.findViewById(R.id.callHI);
            putLTP = (TextView) itemView.findViewById(R.id.putHI);
            strike = (TextView) itemView.findViewById(R.id.tvMiddleHI);
            minSwing = (TextView) itemView.findViewById(R.id.minSwing);
            call = (TextView) itemView.findViewById(R.id.tvCallHI);
            put = (TextView) itemView.findViewById(R.id.tvPutHI);
            llManHI = (LinearLayout) itemView.findViewById(R.id.llManHI);

        }
    }
}
