/*
 * Shows GetSetOpenVsHighLow items as expandable rows with symbol, last traded price, percentage
 * change, a high/low label and traded volume, all read from each item's broadcast data. The
 * percentage change is computed while binding and written back into the item, so getList returns
 * items that carry the value last shown. A single open index tracks which row is expanded. That
 * row's buy, sell, details, chart and alert buttons pass the item and an action word to the
 * SendBuySellI supplied by the caller, which does the actual work.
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
import com.rs.stoxkart_new.getset.GetSetOpenVsHighLow;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ILBA_OpenVsHighLow extends RecyclerView.Adapter<ILBA_OpenVsHighLow.MyOpenHigh>
        implements View.OnClickListener{
    private ArrayList<GetSetOpenVsHighLow> openVsHighLowArrayList;
    private GetPosI getPosI;
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * US symbols guarantee a dot decimal separator, so its output can be fed to
     * Double.parseDouble; df follows the device locale and is used only for display.
     */
    private DecimalFormat dfParse = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private SendBuySellI buySell;
    /**
     * Position of the expanded row, or -1 when none is expanded.
     */
    private int open = -1;
    private Context context;

    public ILBA_OpenVsHighLow(Context mCtx, ArrayList<GetSetOpenVsHighLow> openVsHighLowArrayList, SendBuySellI buySell)
    {
        this.context = mCtx;
        this.openVsHighLowArrayList = openVsHighLowArrayList;
        this.buySell = buySell;
    }

    @Override
    public ILBA_OpenVsHighLow.MyOpenHigh onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_openvshighlow, parent, false);
        return new ILBA_OpenVsHighLow.MyOpenHigh(view);
    }

    @Override
    public void onBindViewHolder(final ILBA_OpenVsHighLow.MyOpenHigh holder, int position) {

        // Despite its name, this local is the single item at position, and it shadows the list
        // field for the rest of the method.
        GetSetOpenVsHighLow openVsHighLowArrayList = this.openVsHighLowArrayList.get(position);
        // The listener and tag are set on every bind, so a recycled holder routes taps to its
        // current position.
        holder.llMainClickOHL.setOnClickListener(this);
        holder.llMainClickOHL.setTag(position);

        int att = StatMethod.convertAttToColorBackgroud(context);
        if (open == position)
        {
            holder.llMainClickOHL.setBackgroundColor(ContextCompat.getColor(context, att));
            holder.llMainOHL.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.llMainClickOHL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainOHL.setVisibility(View.GONE);
        }

        holder.symbol.setText(openVsHighLowArrayList.getSSymbol());

        double perChng;
        double netChg = openVsHighLowArrayList.getBcastdata().getFNetPriceChange();
        double closePrc = openVsHighLowArrayList.getBcastdata().getFClosePrice();
        double vol = openVsHighLowArrayList.getBcastdata().getIVolTradedToday();

        // Percentage change against the previous close: a net change of 5 on a close of 200 gives
        // 2.5. A zero close would divide by zero, so the change is set to 0 instead.
        if (closePrc != 0)
            perChng = (netChg / closePrc) * 100;
        else
            perChng = 0;

        // Rounds to two places and stores the result back in the item, so 2.456 becomes 2.46 and
        // later reads see the rounded value.
        openVsHighLowArrayList.setPer_change(Double.parseDouble(dfParse.format(perChng)));

        holder.per_change.setText(df.format(openVsHighLowArrayList.getPer_change()) + "%");

        holder.LTP.setText(df.format(openVsHighLowArrayList.getBcastdata().getFLastTradedPrice()));
        holder.tper_Change.setText(openVsHighLowArrayList.getHigLow());
        // Volume is shown raw, with no grouping or decimals, followed by " shares".
        holder.volumeTraded.setText(openVsHighLowArrayList.getBcastdata().getIVolTradedToday() + " shares");

        // Marks each field selected, the state a TextView needs before it will scroll
        // marquee-ellipsized text.
        holder.symbol.setSelected(true);
        holder.symbol.setSelected(true);
        holder.per_change.setSelected(true);
        holder.LTP.setSelected(true);
        holder.tper_Change.setSelected(true);
        holder.volumeTraded.setSelected(true);

        // The open-price and volume sections of the row layout are always hidden in this list.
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

        // The color test uses the stored rounded value, so a zero change, including the zero set
        // for a zero close, shows green.
        if (openVsHighLowArrayList.getPer_change() < 0)
        {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        else
        {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.symbol.setTag(position);
    }

    /**
     * Returns the adapter's own list reference, whose items hold the per_change values set during
     * binding.
     */
    public ArrayList<GetSetOpenVsHighLow> getList() {
        return openVsHighLowArrayList;
    }

    @Override
    public int getItemCount() {
        return openVsHighLowArrayList.size();
    }

    @Override
    public void onClick(View v)
    {
        int pos;
        switch (v.getId())
        {
            case R.id.llMainClickOHL:
                // toggle the expanded row
                pos = (Integer) v.getTag();
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                this.notifyDataSetChanged();
                break;

            case R.id.llBuyW:
                // Each action button carries its row position as a tag; the item at that position
                // is handed on with the action word, and the callback decides what happens.
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        openVsHighLowArrayList.get(pos),
                        "buy");
                break;

            case R.id.llSellW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        openVsHighLowArrayList.get(pos),
                        "sell");
                break;

            case R.id.llDetailW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        openVsHighLowArrayList.get(pos),
                        "details");
                break;

            // The holder looks up the chart button as llChartW, so this case matches it even
            // though the field is named llChart.
            case R.id.llChartW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        openVsHighLowArrayList.get(pos),
                        "chart");
                break;

            case R.id.llAlertW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        openVsHighLowArrayList.get(pos),
                        "alert");
                break;
        }
    }

    public class MyOpenHigh extends RecyclerView.ViewHolder {

        private TextView symbol, per_change, LTP, tper_Change, volumeTraded;
        private LinearLayout llMainOHL, llMainClickOHL, llBuyW, llSellW, llDetailW, llChart, llAlertW, llOpen, llVolume;
        private LinearLayout llMainO;

        public MyOpenHigh(View view) {
            super(view);
            symbol = (TextView) view.findViewById(R.id.tvSymLOHL);
            per_change = (TextView) view.findViewById(R.id.tvPercChngOHL);
            LTP = (TextView) view.findViewById(R.id.tvLtpLOHL);
            tper_Change = (TextView) view.findViewById(R.id.tvHigh_LOHL);
            volumeTraded = (TextView) view.findViewById(R.id.tvVolLOHL);
            llMainOHL = (LinearLayout) view.findViewById(R.id.llDetailIR);
            llMainClickOHL = (LinearLayout) view.findViewById(R.id.llMainClickOHL);

            llBuyW = (LinearLayout) view.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) view.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) view.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) view.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) view.findViewById(R.id.llAlertW);
            llOpen = (LinearLayout) view.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) view.findViewById(R.id.llVolume);
        }

    }
    /**
     * Implemented by the adapter's owner; action is one of "buy", "sell", "details", "chart" or
     * "alert".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetOpenVsHighLow openVsHighLowArrayList, String action);
    }
}
