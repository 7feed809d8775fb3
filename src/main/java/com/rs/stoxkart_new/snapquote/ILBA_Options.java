/*
 * Binds option-chain rows to a RecyclerView. Each position picks a strike key from stkList, looks
 * up that strike's call/put pair in mapObj, and fills the call columns, the strike and the put
 * columns, colouring prices by their direction. A tap on a row's main area stores that position in
 * open and rebinds every row, so at most one row shows its expanded panel (open, high, low, close,
 * average price, volume, bid and ask prices). The panel's buttons pass the row's strike key and an
 * action word ("buy", "sell", "chart", "alert" or "details") to the SendBuySellI callback the
 * caller supplies.
 */
package com.rs.stoxkart_new.snapquote;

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
import java.util.HashMap;

public class ILBA_Options extends RecyclerView.Adapter<ILBA_Options.ViewHolder> implements View.OnClickListener {
    /**
     * Position of the expanded row, or -1 when every row is collapsed; onClick toggles it and
     * onBindViewHolder compares each position against it.
     */
    private int open = -1;
    private String optionType = "";
    private Context context;
    /**
     * Call/put data keyed by the strike strings in stkList. getItemCount counts this map while
     * binding indexes stkList, so every key in stkList must be present here and the list needs at
     * least as many entries as the map.
     */
    private HashMap<String, GetSetCEPE> mapObj;
    private ArrayList<String> stkList;
    private SendBuySellI buySell;

    public ILBA_Options(Context context, HashMap<String,GetSetCEPE> mapObj,SendBuySellI buySell,ArrayList<String> stkList) {
        this.context = context;
        this.mapObj = mapObj;
        this.buySell = buySell;
        this.stkList = stkList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_options, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Returns the live map rather than a copy, so a caller can change a GetSetCEPE in place and
     * then notify the adapter.
     */
    public HashMap<String,GetSetCEPE> getList(){
        return mapObj;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DecimalFormat df= StatVar.EQUITY_FORMATTER;
        // A strike missing from mapObj gives null here, and the first getter call below then
        // throws a NullPointerException.
        GetSetCEPE mObj1 = mapObj.get(stkList.get(position));
        holder.tvOICE.setText(mObj1.getCallObj().getOI()+"");
        holder.tvChngCE.setText(df.format(mObj1.getCallObj().getC()));
        holder.tvLtpCE.setText(df.format(mObj1.getCallObj().getLtp()));
        holder.tvPchngCE.setText(df.format(mObj1.getCallObj().getPC())+"%");
        // The strike key is parsed as a number so it shares the equity format; a key that is not
        // numeric throws NumberFormatException and stops the bind.
        holder.tvStkPrcO.setText(df.format(Double.parseDouble(stkList.get(position))));
        holder.tvLtpPE.setText(df.format(mObj1.getPutObj().getLtp()));
        holder.tvPChngPE.setText(df.format(mObj1.getPutObj().getPC())+"%");
        holder.tvOIPE.setText(mObj1.getPutObj().getOI()+"");
        holder.tvChngPE.setText(df.format(mObj1.getPutObj().getC()));
        // Theme colour resource used whenever a direction code is neither 1 nor -1.
        int attChng = StatMethod.convertAttToColor(context);
        // 1 = price went up, -1 = price went down
        switch (mObj1.getPutObj().getLtpColor())
        {
            case 1:
                holder.tvLtpPE.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
                break;
            case -1:
                holder.tvLtpPE.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
                break;
            default:
                holder.tvLtpPE.setTextColor(ContextCompat.getColor(context,attChng));
                break;
        }
        // Here the call side's net-change text, rather than its LTP, takes the colour chosen by
        // the call's LTP direction.
        switch (mObj1.getCallObj().getLtpColor())
        {
            case 1:
                holder.tvChngCE.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
                break;
            case -1:
                holder.tvChngCE.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
                break;
            default:
                holder.tvChngCE.setTextColor(ContextCompat.getColor(context,attChng));
                break;
        }
        // The thresholds are asymmetric: 1 or more is green, any negative value is red, and
        // anything from 0 to just under 1 (for example 0.5) keeps the theme colour.
        if (mObj1.getCallObj().getPC()>=1){
            holder.tvPchngCE.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
        }else if (mObj1.getCallObj().getPC()<0){
            holder.tvPchngCE.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
        }else {
            holder.tvPchngCE.setTextColor(ContextCompat.getColor(context,attChng));
        }
        int attColor = StatMethod.convertAttToColorBackgroud(context);
        // Highlight wins over the open state for the background. Otherwise the expanded row gets
        // the theme background and collapsed rows go transparent, and only the open row shows
        // llMainWL.
        if (open == position) {
            if (mObj1.isHighlight())
                holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.research_dark));
            else
                holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, attColor));
            holder.llMainWL.setVisibility(View.VISIBLE);
        } else {
            if (mObj1.isHighlight())
                holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.research_dark));
            else
                holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainWL.setVisibility(View.GONE);
        }

        holder.tvOpenW.setText(mObj1.getOpen());
        holder.tvHighW.setText(mObj1.getHigh());
        holder.tvLowW.setText(mObj1.getLow());
        holder.tvPrevCloseW.setText(mObj1.getClose());
        holder.tvAtpW.setText(mObj1.getAtp()+"");
        holder.tvVolumeW.setText(mObj1.getVolume()+"");

        holder.tvBidPrcW.setText(mObj1.getPrcB()+"");
        holder.tvAskPrcW.setText(mObj1.getPrcS()+"");

        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
        // The open and volume sub-panels are hidden on every bind in this list.
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);


        // Each clickable view carries its adapter position as a tag, because this adapter is the
        // single listener for all rows and reads the tag to know which strike was tapped.
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);
        holder.llMainOpt.setTag(position);
        holder.llMainOpt.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mapObj.size();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llMainOpt:
                // Tapping the open row sets open back to -1; tapping any other row moves the
                // expansion there. notifyDataSetChanged redraws every row, so the old row
                // collapses too. Example: with open=3, a tap on row 5 sets open=5, and both rows 3
                // and 5 are redrawn.
                int pos = (int) v.getTag();
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                notifyDataSetChanged();
                break;

            case R.id.llChartW:
                int pos2 = (int) v.getTag();
                // The callback gets the strike key string, not the GetSetCEPE, together with the
                // action word.
                buySell.sendBuySell(stkList.get(pos2), "chart");
                break;

            case R.id.llBuyW:
               int pos1 = (int) v.getTag();
               buySell.sendBuySell(stkList.get(pos1), "buy");
                break;
            case R.id.llSellW:
               int pos3 = (int) v.getTag();
               buySell.sendBuySell(stkList.get(pos3), "sell");
                break;
            case R.id.llAlertW:
               int pos5 = (int) v.getTag();
               buySell.sendBuySell(stkList.get(pos5), "alert");
                break;
            case R.id.llDetailW:
               int pos4 = (int) v.getTag();
               buySell.sendBuySell(stkList.get(pos4), "details");
                break;

            default:
                break;
        }
    }

    /**
     * Implemented by the hosting screen to act on panel buttons. itemObj is a strike key from
     * stkList and orderType is one of the action words sent from onClick.
     */
    public interface SendBuySellI{
        public void sendBuySell(String itemObj, String orderType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOICE, tvChngCE,tvPchngCE,tvLtpCE,tvStkPrcO,tvLtpPE,tvPChngPE,tvOIPE,tvChngPE;
        private TextView tvOpenW, tvPrevCloseW, tvBidPrcW, tvBidQtyW, tvAskPrcW, tvAskQtyW, tvVolumeW, tvAtpW, tvHighW,tvLowW;
        private LinearLayout llMainOpt,llMainWL;
        private LinearLayout llBuyW,llSellW,llDetailW,llChart,llAlertW,llOpen,llVolume;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOICE = (TextView) itemView.findViewById(R.id.tvOICE);
            tvChngCE = (TextView) itemView.findViewById(R.id.tvChngCE);
            tvLtpCE = (TextView) itemView.findViewById(R.id.tvLtpCE);
            tvPchngCE = (TextView) itemView.findViewById(R.id.tvPchngCE);

            tvStkPrcO = (TextView) itemView.findViewById(R.id.tvStkPrcO);

            tvLtpPE = (TextView) itemView.findViewById(R.id.tvLtpPE);
            tvPChngPE = (TextView) itemView.findViewById(R.id.tvPChngPE);
            tvOIPE = (TextView) itemView.findViewById(R.id.tvOIPE);
            tvChngPE = (TextView) itemView.findViewById(R.id.tvChngPE);

            tvOpenW = (TextView) itemView.findViewById(R.id.tvOpenW);
            tvPrevCloseW = (TextView) itemView.findViewById(R.id.tvPrevCloseW);
            tvBidPrcW = (TextView) itemView.findViewById(R.id.tvBidPrcW);
            tvBidQtyW = (TextView) itemView.findViewById(R.id.tvBidQtyW);
            tvAskPrcW = (TextView) itemView.findViewById(R.id.tvAskPrcW);
            tvAskQtyW = (TextView) itemView.findViewById(R.id.tvAskQtyW);
            tvVolumeW = (TextView) itemView.findViewById(R.id.tvVolumeW);
            tvAtpW = (TextView) itemView.findViewById(R.id.tvAtpW);
            tvHighW = (TextView) itemView.findViewById(R.id.tvHighW);
            tvLowW = (TextView) itemView.findViewById(R.id.tvLowW);

            llMainOpt = (LinearLayout) itemView.findViewById(R.id.llMainOpt);
            llMainWL = (LinearLayout) itemView.findViewById(R.id.llMainWL);

            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            // The field is named llChart but holds the view with id llChartW, which is the id
            // onClick switches on.
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);
        }
    }

}
