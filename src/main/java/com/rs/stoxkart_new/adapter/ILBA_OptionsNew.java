/*
 * Renders an option chain in which each row is one strike price. Call figures (open interest,
 * change, last price, percent change) appear on one side and the matching put figures on the
 * other. Row order comes from stkList, and each strike is looked up in mapObj for its GetSetCEPE
 * data, so the caller must keep both collections in step. Tapping a row expands a detail panel of
 * open, high, low, close, average price, volume and bid/ask prices, and at most one row is
 * expanded, tracked by open. Action buttons pass the row's strike price and an action word to the
 * SendBuySellI callback.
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
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.snapquote.GetSetCEPE;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ILBA_OptionsNew extends RecyclerView.Adapter<ILBA_OptionsNew.ViewHolder>
        implements View.OnClickListener {

    /**
     * Option data per strike price, keyed by the same Double values held in stkList.
     */
    private HashMap<Double, GetSetCEPE> mapObj;
    /**
     * Strike prices in display order; row n shows the strike at index n.
     */
    private ArrayList<Double> stkList;

    private Context context;
    /**
     * Position of the expanded row, or -1 when all rows are collapsed.
     */
    private int open = -1;
    private SendBuySellI buySell;
    public ILBA_OptionsNew(Context context, HashMap<Double, GetSetCEPE> mapObj,
                           SendBuySellI buySell, ArrayList<Double> stkList) {
        this.context = context;
        this.mapObj = mapObj;
        this.buySell = buySell;
        this.stkList = stkList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_options, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Any exception while binding, such as a null obj when a strike is missing from mapObj, is
        // reported through sendCrashlytics, and the row keeps whatever was bound before the
        // failure.
        try
        {
            // Shared formatter from StatVar, used for every price and change field in the row.
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            GetSetCEPE obj = mapObj.get(stkList.get(position));
            double oi = obj.getCallObj().getOI();
            // Open interest is printed with Double.toString rather than the formatter, so 1500
            // shows as "1500.0" and 15000000 as "1.5E7".
            holder.tvOICE.setText(Double.toString(oi));
            holder.tvChngCE.setText(df.format(obj.getCallObj().getC()));
            holder.tvLtpCE.setText(df.format(obj.getCallObj().getLtp()));
            holder.tvPchngCE.setText(df.format(obj.getCallObj().getPC()) + "%");

            double pc = obj.getCallObj().getPC();
            // A change of exactly zero sets no color, so the text keeps the color the view already
            // had.
            if (pc > 0)
                holder.tvPchngCE.setTextColor(ContextCompat.getColor(context, R.color.green));
            else if (pc < 0)
                holder.tvPchngCE.setTextColor(ContextCompat.getColor(context, R.color.red));

            int att = StatMethod.convertAttToColorBackgroud(context);
            if (open == position)
            {
                // Highlighted strikes keep the research_dark background whether expanded or not,
                // so for them only the detail panel's visibility shows the expanded state.
                if (obj.isHighlight())
                    holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.research_dark));
                else
                    holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, att));
                holder.llMainWL.setVisibility(View.VISIBLE);
            }
            else
            {
                if (obj.isHighlight())
                    holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.research_dark));
                else
                    holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llMainWL.setVisibility(View.GONE);
            }

            holder.llBuyW.setOnClickListener(this);
            holder.llSellW.setOnClickListener(this);
            holder.llDetailW.setOnClickListener(this);
            holder.llChart.setOnClickListener(this);
            holder.llAlertW.setOnClickListener(this);

            holder.llOpen.setVisibility(View.GONE);
            holder.llVolume.setVisibility(View.GONE);

            holder.llBuyW.setTag(position);
            holder.llSellW.setTag(position);
            holder.llDetailW.setTag(position);
            holder.llChart.setTag(position);
            holder.llAlertW.setTag(position);
            holder.llMainOpt.setTag(position);

            holder.llMainOpt.setOnClickListener(this);

            holder.tvStkPrcO.setText(df.format(stkList.get(position)));
            holder.tvLtpPE.setText(df.format(obj.getPutObj().getLtp()));
            double oiPE = obj.getPutObj().getOI();

            holder.tvOIPE.setText(Double.toString(oiPE));
            holder.tvChngPE.setText(df.format(obj.getPutObj().getC()));
            holder.llMainOpt.setTag(position);
            holder.llMainOpt.setOnClickListener(this);

            // Open, high, low and close arrive as text and are shown unformatted; average price,
            // volume and the bid and ask prices become text by string concatenation.
            holder.tvOpenW.setText(obj.getOpen());
            holder.tvHighW.setText(obj.getHigh());
            holder.tvLowW.setText(obj.getLow());
            holder.tvPrevCloseW.setText(obj.getClose());
            holder.tvAtpW.setText(obj.getAtp() + "");
            holder.tvVolumeW.setText(obj.getVolume() + "");

            holder.tvBidPrcW.setText(obj.getPrcB() + "");
            holder.tvAskPrcW.setText(obj.getPrcS() + "");

            double pcPE = obj.getPutObj().getPC();
            holder.tvPChngPE.setText(df.format(pcPE) + "%");
            if (pcPE > 0)
                holder.tvPChngPE.setTextColor(ContextCompat.getColor(context, R.color.green));
            else if (pcPE < 0)
                holder.tvPChngPE.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }
    @Override
    public int getItemCount() {
        // The row count comes from the map's size while rows are indexed through stkList, so both
        // must hold the same strikes.
        return mapObj.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOICE, tvChngCE, tvLtpCE, tvPchngCE,tvStkPrcO, tvLtpPE,
                tvPChngPE, tvOIPE, tvChngPE;
        private TextView tvOpenW, tvPrevCloseW, tvBidPrcW, tvBidQtyW, tvAskPrcW, tvAskQtyW,
                tvVolumeW, tvAtpW, tvHighW, tvLowW;
        private LinearLayout llMainOpt, llMainWL, llBuyW, llSellW, llDetailW, llChart,
                llAlertW, llOpen, llVolume;

        public ViewHolder(View convertView)
        {
            super(convertView);
            tvOICE = (TextView) convertView.findViewById(R.id.tvOICE);
            tvChngCE = (TextView) convertView.findViewById(R.id.tvChngCE);
            tvLtpCE = (TextView) convertView.findViewById(R.id.tvLtpCE);
            tvPchngCE = (TextView) convertView.findViewById(R.id.tvPchngCE);
            tvStkPrcO = (TextView) convertView.findViewById(R.id.tvStkPrcO);
            tvLtpPE = (TextView) convertView.findViewById(R.id.tvLtpPE);
            tvPChngPE = (TextView) convertView.findViewById(R.id.tvPChngPE);
            tvOIPE = (TextView) convertView.findViewById(R.id.tvOIPE);
            tvChngPE = (TextView) convertView.findViewById(R.id.tvChngPE);
            llMainOpt = (LinearLayout) convertView.findViewById(R.id.llMainOpt);

            tvOpenW = (TextView) convertView.findViewById(R.id.tvOpenW);
            tvPrevCloseW = (TextView) convertView.findViewById(R.id.tvPrevCloseW);
            tvBidPrcW = (TextView) convertView.findViewById(R.id.tvBidPrcW);
            tvBidQtyW = (TextView) convertView.findViewById(R.id.tvBidQtyW);
            tvAskPrcW = (TextView) convertView.findViewById(R.id.tvAskPrcW);
            tvAskQtyW = (TextView) convertView.findViewById(R.id.tvAskQtyW);
            tvVolumeW = (TextView) convertView.findViewById(R.id.tvVolumeW);
            tvAtpW = (TextView) convertView.findViewById(R.id.tvAtpW);
            tvHighW = (TextView) convertView.findViewById(R.id.tvHighW);
            tvLowW = (TextView) convertView.findViewById(R.id.tvLowW);
            llMainOpt = (LinearLayout) convertView.findViewById(R.id.llMainOpt);
            llMainWL= (LinearLayout) convertView.findViewById(R.id.llMainWL);
            llBuyW = (LinearLayout) convertView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) convertView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) convertView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) convertView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) convertView.findViewById(R.id.llAlertW);
            llOpen = (LinearLayout) convertView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) convertView.findViewById(R.id.llVolume);
        }
    }

    @Override
    public void onClick(View v)
    {
        // pos is an Integer, so comparing it with open unboxes it and compares the numbers.
        Integer pos;
        switch (v.getId())
        {
            case R.id.llMainOpt:
                // toggle the expanded row
                pos = (Integer) v.getTag();
                // Tapping the open row collapses it, and tapping any other row expands that row
                // instead; notifyDataSetChanged rebinds every row so only one stays expanded.
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                this.notifyDataSetChanged();
                break;

            case R.id.llBuyW:
                // The buttons pass the row's strike price rather than its position, so the
                // callback receives a Double strike.
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        stkList.get(pos),
                        "buy");
                break;

            case R.id.llSellW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        stkList.get(pos),
                        "sell");
                break;

            case R.id.llDetailW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        stkList.get(pos),
                        "details");
                break;

            // The holder looks up the chart button as llChartW, so this case matches it even
            // though the field is named llChart.
            case R.id.llChartW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        stkList.get(pos),
                        "chart");
                break;

            case R.id.llAlertW:
                pos = (Integer) v.getTag();
                buySell.sendBuySell(
                        stkList.get(pos),
                        "alert");
                break;
        }
    }

    /**
     * Implemented by the adapter's owner; strKPrc is the row's strike from stkList, and action is
     * one of "buy", "sell", "details", "chart" or "alert".
     */
    public interface SendBuySellI {
        void sendBuySell(Double strKPrc, String action);
    }
}
