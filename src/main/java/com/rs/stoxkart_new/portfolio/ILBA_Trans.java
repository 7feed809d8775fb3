/*
 * Shows a holding's transactions in a RecyclerView, one row per GetSetPortTran with date, type,
 * quantity, average rate and value. Tapping a row's llMainST area toggles openPos, and a full
 * redraw then highlights that row and shows its action buttons while all others stay collapsed.
 * The action buttons send only a one-letter code to the SendTransactI callback. The list passed in
 * is kept as is and returned by getList, so changes to it need a notify call from outside.
 */
package com.rs.stoxkart_new.portfolio;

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

public class ILBA_Trans extends RecyclerView.Adapter<ILBA_Trans.MyTrans> implements View.OnClickListener {

    private ArrayList<GetSetPortTran> getSetPortTrans;
    private int openPos = -1;
    private SendTransactI sendTransactI;
    private Context context;


    /**
     * Unlike the holdings adapter, neither this constructor nor onBindViewHolder catches
     * exceptions, so a failure during bind propagates to RecyclerView.
     */
    public ILBA_Trans(Context context, ArrayList<GetSetPortTran> getSetPortTrans, SendTransactI sendTransactI) {
        this.context = context;
        this.getSetPortTrans = getSetPortTrans;
        this.sendTransactI = sendTransactI;
    }


    @Override
    public MyTrans onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_trans_item, parent, false);
        return new MyTrans(v);
    }

    @Override
    public void onBindViewHolder(MyTrans holder, final int position) {

        final GetSetPortTran GSPT = getSetPortTrans.get(position);
        DecimalFormat df = StatVar.EQUITY_FORMATTER;
        DecimalFormat df_comma = StatVar.EQUITY_COMMA_FORMATTER;

        holder.tvDateTrans.setText(GSPT.getTrDate());
        holder.tvTypeTrans.setText(GSPT.getType());
        holder.tvShareTrans.setText(GSPT.getQty() + "");
        holder.tvPriceTrance.setText(df.format(GSPT.getAvgRate()));
        holder.tvPriceSubTrance.setText(df_comma.format(GSPT.getValue()));
        // Only a type equal to "buy", ignoring case, turns green; every other type, including
        // sell, turns red.
        if (GSPT.getType().equalsIgnoreCase("buy")) {
            holder.tvTypeTrans.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        } else {
            holder.tvTypeTrans.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        }

        int attriute = StatMethod.convertAttToColorBackgroud(context);
        // Both branches reset background and visibility because recycled holders keep the state of
        // the row they last showed.
        if (openPos == position) {
            holder.llMainTr.setBackgroundColor(ContextCompat.getColor(context, attriute));
            holder.llTop.setVisibility(View.VISIBLE);
        } else {
            holder.llMainTr.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llTop.setVisibility(View.GONE);

        }


        // The open and volume sections are hidden on every row whatever the expansion state.
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);

        // Tags are refreshed on each bind so that onClick reads the position this holder now
        // shows.
        holder.llMainST.setTag(position);
        holder.llMainTr.setTag(position);

        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);

        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
        holder.llMainTr.setOnClickListener(this);
        holder.llMainST.setOnClickListener(this);


    }

    public ArrayList<GetSetPortTran> getList() {
        return getSetPortTrans;
    }

    @Override
    public int getItemCount() {
        return getSetPortTrans.size();
    }


    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        switch (v.getId()) {

            case R.id.llMainST:
                // Tapping the open row closes it, and tapping another opens that one and closes
                // the previous; every row is redrawn because two of them change.
                if (openPos == pos)
                    openPos = -1;
                else
                    openPos = pos;
                notifyDataSetChanged();
                break;
            case R.id.llBuyW:
                // Only the code is sent, not the transaction or its position, so the receiver
                // cannot tell which row was tapped from this call alone.
                sendTransactI.sendData("B");
                break;
            case R.id.llSellW:
                sendTransactI.sendData("S");
                break;

            case R.id.llDetailW:
                sendTransactI.sendData("D");
                break;

            // The chart button is the view found with id llChartW, so this case matches taps on
            // it.
            case R.id.llChartW:
                sendTransactI.sendData("C");
                break;
            case R.id.llAlertW:
                sendTransactI.sendData("A");
                break;

        }
    }

    /**
     * Implemented by the host; it receives only the one-letter code of the tapped button: B, S, D,
     * C or A.
     */
    public interface SendTransactI {
        public void sendData(String TranType);
    }


    /**
     * Finds each row view once, when the holder is created, so binds reuse them instead of
     * searching the layout again.
     */
    public class MyTrans extends RecyclerView.ViewHolder {


        private LinearLayout llTopMain;
        private TextView tvDateTrans, tvTypeTrans, tvShareTrans, tvPriceTrance, tvPriceSubTrance;
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW, llOpen, llVolume, llMainTr, llMainST, llTop;


        public MyTrans(View v) {
            super(v);
            tvDateTrans = (TextView) v.findViewById(R.id.tvDateTrans);
            tvTypeTrans = (TextView) v.findViewById(R.id.tvTypeTrans);
            tvShareTrans = (TextView) v.findViewById(R.id.tvShareTrans);
            tvPriceTrance = (TextView) v.findViewById(R.id.tvPriceTrance);
            tvPriceSubTrance = (TextView) v.findViewById(R.id.tvPriceSubTrance);


            llBuyW = (LinearLayout) v.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) v.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) v.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) v.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) v.findViewById(R.id.llAlertW);
            llOpen = (LinearLayout) v.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) v.findViewById(R.id.llVolume);
            llMainTr = (LinearLayout) v.findViewById(R.id.llMainTr);
            llMainST = (LinearLayout) v.findViewById(R.id.llMainST);
            llTop = (LinearLayout) v.findViewById(R.id.llTop);


        }
    }
}
