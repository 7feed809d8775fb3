/*
 * Binds a list of option-analytics rows into a RecyclerView. Tapping a row's header toggles an
 * expanded detail panel, and three action areas hand the row's item to a SendBuySellI callback.
 * The one expanded row is kept in open. onClick changes it and calls notifyDataSetChanged, so
 * onBindViewHolder redraws every row and shows the panel only at that position. Each clickable
 * view gets its position as its tag during binding, and onClick reads that tag back to pick the
 * item from indicesArrayList.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetIndicesAnalytics;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_IndicesAnalytics extends RecyclerView.Adapter<ILBA_IndicesAnalytics.MyIndices> implements View.OnClickListener {

    private Context context;
    /**
     * Shared by reference with the caller and handed out by getList; binding and clicks both read
     * items by position, so any change to it needs a notify call to keep tags and counts in step.
     */
    private ArrayList<GetSetIndicesAnalytics> indicesArrayList;
    private SendBuySellI buySell;

    /**
     * Position of the one expanded row, or -1 when every row is collapsed; at most one row is open
     * because onClick replaces the value rather than collecting positions.
     */
    private int open = -1;
    /**
     * Two fixed decimals, e.g. 1.5 becomes "1.50"; used for the IV percentage change.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * No decimals, so values are rounded to whole numbers (half-even by default, so 2.5 shows as
     * "2"); used for strike, OI and OI change.
     */
    private DecimalFormat f = new DecimalFormat("#");

    public ILBA_IndicesAnalytics(Context context, ArrayList<GetSetIndicesAnalytics> indicesArrayList, SendBuySellI buySell) {
        this.context = context;
        this.indicesArrayList = indicesArrayList;
        this.buySell = buySell;
    }

    @Override
    public MyIndices onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_indices, parent, false);
        return new MyIndices(view);
    }

    @Override
    public void onBindViewHolder(final MyIndices holder, int position) {
        final GetSetIndicesAnalytics indices = indicesArrayList.get(position);
        // The tag holds the position as of this bind, and onClick casts it back to int, so it must
        // stay an Integer.
        holder.llMainClickNA.setOnClickListener(this);
        holder.llMainClickNA.setTag(position);

        // The returned value is passed to ContextCompat.getColor as a colour resource id for the
        // expanded row's background.
        int typedValue = StatMethod.convertAttToColorBackgroud(context);

        // Only the row matching open gets the highlight and the visible detail panel. Every other
        // row is reset explicitly because a recycled holder may still carry an earlier row's
        // expanded state.
        if (open == position) {
            holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, typedValue));
            holder.llMainNA.setVisibility(View.VISIBLE);
        } else {
            holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainNA.setVisibility(View.GONE);
        }

        // getStk returns text that is parsed as a double before rounding, so a non-numeric strike
        // throws NumberFormatException here; "17500.00" shows as "17500".
        holder.tvstrikePNA.setText(f.format(Double.parseDouble(indices.getStk())));
        holder.tvoiPNA.setText(indices.getOIPChng() + "%");
        holder.tvoiChngNA.setText(f.format(indices.getOIChng()));
        // Values joined with "" use Java's default number-to-string conversion, so they show with
        // no fixed precision.
        holder.tvvolNA.setText(indices.getVol() + "");

        holder.tvivNA.setText(indices.getIV() + "");
        holder.tvivPChngNA.setText(df.format(indices.getIVPChng()) + "%");

        // Greeks are read from the object returned by getOGeeks, so a null there makes these calls
        // throw NullPointerException.
        holder.tvdeltaNA.setText(indices.getOGeeks().getDelta() + "");
        holder.tvthetaNA.setText(indices.getOGeeks().getTheta() + "");
        holder.tvgammaNA.setText(indices.getOGeeks().getGamma() + "");
        holder.tvvegaNA.setText(indices.getOGeeks().getVega() + "");

        holder.tvPriceNA.setText(indices.getStockP() + "");
        holder.tvSpotNA.setText(indices.getSpotP() + "");

        holder.tvrhoNA.setText(indices.getOGeeks().getRho() + "");
        holder.tvTheoNA.setText(indices.getOGeeks().getTheoreticalPrc() + "");
        holder.tvoiNA.setText(f.format(indices.getOI()));

        // Marks the text views selected, the state a marquee-ellipsized TextView needs before it
        // scrolls; tvrhoNA, tvTheoNA and tvoiNA are not marked.
        holder.tvstrikePNA.setSelected(true);
        holder.tvoiPNA.setSelected(true);
        holder.tvoiChngNA.setSelected(true);
        holder.tvvolNA.setSelected(true);
        holder.tvivNA.setSelected(true);
        holder.tvivPChngNA.setSelected(true);

        holder.tvdeltaNA.setSelected(true);
        holder.tvthetaNA.setSelected(true);
        holder.tvgammaNA.setSelected(true);
        holder.tvvegaNA.setSelected(true);
        holder.tvPriceNA.setSelected(true);
        holder.tvSpotNA.setSelected(true);

        // The three action areas share this adapter as listener, and onClick tells them apart by
        // view id.
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);

        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);
    }

    public ArrayList<GetSetIndicesAnalytics> getList(){
        return indicesArrayList;
    }

    @Override
    public int getItemCount() {
        return indicesArrayList.size();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainClickNA:
                // Tapping the open row collapses it (open goes back to -1); tapping another row
                // moves the expansion there, e.g. open=2 and a tap on row 5 gives open=5.
                int pos = (int) v.getTag();
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                // Every row is rebound because both the previously open row and the newly opened
                // one change appearance.
                notifyDataSetChanged();
                break;

            case R.id.llAlertW:
                int pos3 = (int) v.getTag();
                // The type string tells the callback which action was chosen: "alert", "chart" or
                // "details".
                buySell.sendBuySell(indicesArrayList.get(pos3), "alert");
                break;

            // llChart was looked up with this id in MyIndices, so its clicks land in this case.
            case R.id.llChartW:
                int pos1 = (int) v.getTag();
                buySell.sendBuySell(indicesArrayList.get(pos1), "chart");
                break;

            case R.id.llDetailW:
                int pos2 = (int) v.getTag();
                buySell.sendBuySell(indicesArrayList.get(pos2), "details");
                break;
        }
    }

    /**
     * Implemented by the host screen; receives the tapped row's item and one of the action
     * strings.
     */
    public interface SendBuySellI {
        public void sendBuySell(GetSetIndicesAnalytics teamMarket, String type);
    }

    /**
     * Looks up each row's views once per inflated layout so that every later bind reuses the
     * references.
     */
    public class MyIndices extends RecyclerView.ViewHolder {

        private LinearLayout llMainO, llMainNA;

        private TextView tvstrikePNA,
                tvoiPNA, tvoiChngNA, tvvolNA, tvivNA, tvivPChngNA,
                tvdeltaNA, tvthetaNA, tvgammaNA, tvvegaNA,
                tvPriceNA, tvSpotNA, tvrhoNA, tvTheoNA, tvoiNA;

        private LinearLayout llMainClickNA, llDetailW, llChart, llAlertW;
        private TextView tvAddIN, tvQuotesIN;
        ImageButton tvChartIN;

        private TextView tvTradeIN;

        public MyIndices(View itemView) {
            super(itemView);

            tvstrikePNA = (TextView) itemView.findViewById(R.id.tvstrikePNA);
            tvoiPNA = (TextView) itemView.findViewById(R.id.tvoiPNA);
            tvoiChngNA = (TextView) itemView.findViewById(R.id.tvoiChngNA);
            tvvolNA = (TextView) itemView.findViewById(R.id.tvvolNA);
            tvivNA = (TextView) itemView.findViewById(R.id.tvivNA);
            tvivPChngNA = (TextView) itemView.findViewById(R.id.tvivPChngNA);

            tvdeltaNA = (TextView) itemView.findViewById(R.id.tvdeltaNA);
            tvthetaNA = (TextView) itemView.findViewById(R.id.tvthetaNA);
            tvgammaNA = (TextView) itemView.findViewById(R.id.tvgammaNA);
            tvvegaNA = (TextView) itemView.findViewById(R.id.tvvegaNA);

            tvPriceNA = (TextView) itemView.findViewById(R.id.tvPriceNA);
            tvSpotNA = (TextView) itemView.findViewById(R.id.tvSpotNA);

            tvrhoNA = (TextView) itemView.findViewById(R.id.tvrhoNA);
            tvTheoNA = (TextView) itemView.findViewById(R.id.tvTheoNA);
            tvoiNA = (TextView) itemView.findViewById(R.id.tvoiNA);

            llMainClickNA = (LinearLayout) itemView.findViewById(R.id.llMainClickNA);
            // The field llMainO refers to the view with id llMainInd, the area that takes the
            // expanded-row highlight.
            llMainO = (LinearLayout) itemView.findViewById(R.id.llMainInd);

            llMainNA = (LinearLayout) itemView.findViewById(R.id.llMainNA);

            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);

        }
    }

}
