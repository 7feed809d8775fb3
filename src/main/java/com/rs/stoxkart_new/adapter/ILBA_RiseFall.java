/*
 * Shows a list of stock rows in a RecyclerView, each with symbol, last price, percent change, and
 * three-day price and volume change, and lets at most one row be expanded at a time. The adapter
 * is its own click listener. Every clickable view is tagged with its row position at bind time,
 * and onClick reads that tag back to pick the list item. Action buttons pass the item and an
 * action word to the SendBuySellI callback. A tap on the row body updates the shared open index
 * and rebinds every row so the expanded state is redrawn.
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
import com.rs.stoxkart_new.getset.GetSetRiseFall;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ILBA_RiseFall extends RecyclerView.Adapter<ILBA_RiseFall.MyRiseFall> implements View.OnClickListener {
    /**
     * Shared display formatter for every number the row shows; dfParse below is kept separate
     * because its output is fed back into Double.parseDouble.
     */
    private DecimalFormat df = StatVar.EQUITY_FORMATTER;
    /**
     * Fixed to US symbols so the text always uses a dot as the decimal separator, which
     * Double.parseDouble needs; a comma-decimal locale would make the parse throw
     * NumberFormatException. Example: 1.236 formats to "1.24" and parses back to 1.24.
     */
    private final DecimalFormat dfParse = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private Context context;
    private ArrayList<GetSetRiseFall> list;
    /**
     * Receives every action tap and must be non-null, since onClick calls it without a check.
     */
    private SendBuySellI buySell;
    // position of the expanded row, -1 when none is expanded
    private int open = -1;

    /**
     * Keeps the caller's list by reference, so changes the caller makes appear after the next
     * notify call.
     */
    public ILBA_RiseFall(Context context, ArrayList<GetSetRiseFall> list, SendBuySellI buySell) {
        this.context = context;
        this.list = list;
        this.buySell = buySell;
    }

    @Override
    public MyRiseFall onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_risefall, parent, false);
        return new MyRiseFall(view);
    }

    @Override
    public void onBindViewHolder(MyRiseFall holder, final int position) {
        final GetSetRiseFall getSet = list.get(position);
        // Only a negative change is red; zero and positive values are green.
        if (getSet.getPERCHNG() < 0) {
            holder.percChng.setTextColor(ContextCompat.getColor(context,R.color.red));
        } else {
            holder.percChng.setTextColor(ContextCompat.getColor(context,R.color.green));
        }
        // The three-day columns use one fixed colour whatever their sign.
        holder.threeVolPC.setTextColor(ContextCompat.getColor(context,R.color.ThreeDVolChng));
        holder.threePC.setTextColor(ContextCompat.getColor(context,R.color.ThreeDVolChng));
        // Rounds the percent change (PERCHNG is already a percent) to the formatter's precision;
        // the value shown is this rounded number, the same figure as in the brackets.
        double percChng = Double.parseDouble(dfParse.format(getSet.getPERCHNG()));
        holder.symName.setText(getSet.getRSSYMBOL());
        holder.threePC.setText(df.format(getSet.getRSPRICECHANGEPER()) + "%");
        holder.percChng.setText(df.format(percChng) + " (" + df.format(getSet.getPERCHNG()) + "%)");
        holder.percChng.setText(df.format(percChng) + " (" + df.format(getSet.getPERCHNG()) + "%)");
        holder.threeVolPC.setText(df.format(getSet.getRSVOLCHANGEPER()) + "%");
        holder.last.setText(df.format(getSet.getLTP()));

        // The row position is stored as the view's tag so the single shared onClick can find the
        // item; it is rewritten on every bind, so a recycled view never keeps an old position.
        holder.llMainClickRF.setOnClickListener(this);
        holder.llMainClickRF.setTag(position);

        // Theme-dependent colour resource, passed to ContextCompat.getColor to highlight the
        // expanded row.
        int set = StatMethod.convertAttToColorBackgroud(context);
        // Only the row whose position equals open shows its detail panel and highlight. Every
        // other row is explicitly reset, because recycled holders may still carry an expanded
        // look.
        if (open == position) {
            holder.llMainClickRF.setBackgroundColor(ContextCompat.getColor(context, set));
            holder.llMainRF.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickRF.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainRF.setVisibility(View.GONE);
        }

        // A TextView runs its marquee while selected, which lets long values scroll inside their
        // columns.
        holder.symName.setSelected(true);
        holder.threePC.setSelected(true);
        holder.percChng.setSelected(true);
        holder.threeVolPC.setSelected(true);
        holder.last.setSelected(true);

        // The open and volume blocks are always hidden in this list.
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);
        // All action views share this adapter as their listener; onClick tells them apart by view
        // id and finds the row by tag.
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


    }

    /**
     * Returns the same list the adapter displays, not a copy.
     */
    public ArrayList<GetSetRiseFall> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.llBuyW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(list.get(position), "buy");
                break;
            }
            case R.id.llSellW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(list.get(position), "sell");
                break;
            }
            case R.id.llDetailW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(list.get(position), "details");
                break;
            }
            // Matches holder.llChart, which is looked up from the llChartW id.
            case R.id.llChartW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(list.get(position), "chart");
                break;
            }
            case R.id.llAlertW: {
                int position = (Integer) v.getTag();
                buySell.sendBuySell(list.get(position), "alert");
                break;
            }
            case R.id.llMainClickRF: {
                int position = (Integer) v.getTag();
                // Tapping the open row closes it; tapping any other row makes it the only open
                // one. Example: open is 2 and row 5 is tapped, so open becomes 5 and row 2
                // collapses on rebind.
                if (open == position)
                    open = -1;
                else
                    open = position;
                // A full refresh is needed because two rows can change at once: the one closing
                // and the one opening.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Callback receiving the tapped row's item and one of the words buy, sell, details, chart or
     * alert.
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetRiseFall getSetWatchList, String s);
    }

    /**
     * Holds a row's views, looked up once per inflated row; llMainRF is the expandable detail
     * panel and llMainClickRF is the tappable row body.
     */
    public class MyRiseFall extends RecyclerView.ViewHolder {
        private TextView exch, tvChngLRF, threePC, percChng, threeVolPC, last;
        private TextView symName;
        private TextView tvQuotesRF;
        private TextView tvTradeRF;
        private TextView tvAddRF;
        private ImageButton tvChartRF;
        private LinearLayout llMainO, llMainRF, llMainClickRF;
        private ImageView imgStarRF;
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW, llOpen, llVolume;

        public MyRiseFall(View itemView) {
            super(itemView);
            symName = (TextView) itemView.findViewById(R.id.tvSymbolLRF);
            exch = (TextView) itemView.findViewById(R.id.tvExchLRF);
            threePC = (TextView) itemView.findViewById(R.id.tv3DPercChngLRF);
            percChng = (TextView) itemView.findViewById(R.id.tvPercChngLRF);
            threeVolPC = (TextView) itemView.findViewById(R.id.tv3DVolChngLRF);
            last = (TextView) itemView.findViewById(R.id.tvLastLRF);
            llMainRF = (LinearLayout) itemView.findViewById(R.id.llDetailIR);
            llMainClickRF = (LinearLayout) itemView.findViewById(R.id.llMainClickRF);
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);
        }
    }
}
