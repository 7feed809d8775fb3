/*
 * Shows stock holding rows and hands per-row trade actions to a SendActionI callback. Each row
 * shows the symbol, last traded price, market value and day's gain or loss. It also shows
 * available, blocked and free quantities for four sources, with total quantities added up from the
 * free values. Tapping a row's main area toggles one expanded details section, tracked in openPos.
 * The buy, sell, details, chart and alert buttons carry the row position as a tag. onClick uses
 * that tag to look up the item and sends it with a fixed action string.
 */
package com.rs.stoxkart_new.trade_reports;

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

import java.util.ArrayList;
import java.util.List;

public class ILBA_StockView extends RecyclerView.Adapter<ILBA_StockView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;

    private List<GetSetStockView> list;
    /**
     * Index of the row whose details are shown, or -1 when all rows are collapsed.
     */
    private int openPos = -1;
    /**
     * Receives the item and one of the strings "buy", "sell", "details", "chart" or "alert" when a
     * row button is tapped.
     */
    private SendActionI sendActionI;

    public interface SendActionI {
        public void sendAction(GetSetStockView getSetStockView, String action);

    }

    public ILBA_StockView(Context context, List<GetSetStockView> list, SendActionI sendActionI) {
        this.context = context;
        // The items are copied into the adapter's own list, so the caller's list can change
        // without affecting the rows until datasetChange is called.
        this.list = new ArrayList<GetSetStockView>();
        this.list.addAll(list);
        this.sendActionI=sendActionI;
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(List<GetSetStockView> list)
    {
        // Swaps in a new copy of the items and rebinds all rows; openPos keeps its index, so an
        // open row stays open by position, not by item.
        this.list=new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_stock_view, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public List<GetSetStockView> getList()
    {
        // Returns the adapter's own list rather than a copy, so changes made through it alter the
        // rows without any notify call.
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GetSetStockView getSetStockView = list.get(position);

        holder.tvSymbolSV.setText(getSetStockView.getSymbol());
        holder.tvDpAvailSV.setText(getSetStockView.getdPAvail());
        holder.tvPoolAvailSV.setText(getSetStockView.getAvailwithPOOL());
        holder.tvRcAvailSV.setText(getSetStockView.getRecvAvail());
        holder.tvTodAvailSV.setText(getSetStockView.getTodayAvail());

        holder.tvDpBlockSV.setText(getSetStockView.getdPBlock());
        holder.tvPoolBlockSV.setText(getSetStockView.getBlockwithPOOL());
        holder.tvRvBlockSV.setText(getSetStockView.getRecvBlock());
        holder.tvTodBlockSV.setText(getSetStockView.getTodayBlock());

        // The four MTF cells always show "0"; nothing from the item is used for them.
        holder.tvDpMtfSV.setText("0");
        holder.tvPoolMtfSV.setText("0");
        holder.tvRcMtfSV.setText("0");
        holder.tvTodMtfSV.setText("0");

        holder.tvDpfrSV.setText(getSetStockView.getdPFree());
        holder.tvPoolfrSV.setText(getSetStockView.getFreewithPOOL());
        holder.tvRcfrSV.setText(getSetStockView.getRecvFree());
        holder.tvTodfrSV.setText(getSetStockView.getTodayFree());

        holder.tvMktValueSV.setText(getSetStockView.getMktValue());
        holder.tvDaysGainLossSV.setText(getSetStockView.getDayGl());
        holder.tvLtpSV.setText(getSetStockView.getlTP());
        holder.tvSymbolLongSV.setText(getSetStockView.getSymbolName());



        // Both totals need every free quantity to parse as a whole number. Any empty or decimal
        // value makes parsing fail, so both total cells are cleared and the intraday cell shows the
        // raw today value. Example: free values 10, 5 and 0 with a today value of 3 give
        // 15 and 18.
        try {
            long subtotal = Long.parseLong(getSetStockView.getdPFree()) + Long.parseLong(getSetStockView.getFreewithPOOL()) + Long.parseLong(getSetStockView.getRecvFree());
            long total = subtotal + Long.parseLong(getSetStockView.getTodayFree());
            holder.tvTotQty.setText(subtotal + "");
            holder.tvQtySV.setText(total + "");
            holder.tvIntraday.setText(getSetStockView.getTodayFree() + "");
        }catch (Exception e)
        {
            holder.tvTotQty.setText("");
            holder.tvQtySV.setText("");
            holder.tvIntraday.setText(getSetStockView.getTodayFree() + "");
            StatMethod.sendCrashlytics(e);
        }

        // The colour depends only on whether the text contains a minus sign anywhere. For example,
        // "-12.50" shows red, while "0.00" and "8" show green.
        if (getSetStockView.getDayGl().contains("-")) {
            holder.tvDaysGainLossSV.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else {
            holder.tvDaysGainLossSV.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        }

        int colorPrimary=StatMethod.convertAttToColorBackgroud(context);
        // Rows are reused, so both branches are needed: only the row at openPos is highlighted and
        // shows details, and every other row is reset.
        if(openPos==position) {
            holder.llMainTSV.setBackgroundColor(ContextCompat.getColor(context, colorPrimary));
            holder.llDetailsSV.setVisibility(View.VISIBLE);
        }
        else {
            holder.llMainTSV.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailsSV.setVisibility(View.GONE);
        }

        // getLtpColor marks the price direction: -1 colours the last price red, 1 green, and any
        // other value black.
        switch (getSetStockView.getLtpColor())
        {
            case -1:
                holder.tvLtpSV.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
                break;
            case 1:
                holder.tvLtpSV.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                break;
            default:
                holder.tvLtpSV.setTextColor(ContextCompat.getColor(context, R.color.black));
                break;
        }


        // The main area and all five action buttons store the row position, because onClick looks
        // up the item by that tag.
        holder.llMainSV.setTag(Integer.valueOf(position));
        holder.llMainSV.setOnClickListener(this);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
        holder.llBuyW.setTag(Integer.valueOf(position));
        holder.llSellW.setTag(Integer.valueOf(position));
        holder.llDetailW.setTag(Integer.valueOf(position));
        holder.llChart.setTag(Integer.valueOf(position));
        holder.llAlertW.setTag(Integer.valueOf(position));


    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            // Toggles the expanded row, closing it if it is already open. No action is sent for
            // this tap, and the full rebind collapses any row that was open before.
            case R.id.llMainSV:
                int noteListOpen = (Integer) v.getTag();

                if(openPos==noteListOpen)
                    openPos=-1;
                else
                    openPos=noteListOpen;

                notifyDataSetChanged();
                break;

            case R.id.llBuyW:

                // The button tag gives the item's position, and the action string tells the
                // receiver which operation to start; the cases below differ only in that string.
                int pos=(int)v.getTag();
                GetSetStockView getSetStockView= list.get(pos);
                sendActionI.sendAction(getSetStockView,"buy");
                break;
            case R.id.llSellW:

                int spos=(int)v.getTag();
                GetSetStockView getSetStockViews= list.get(spos);
                sendActionI.sendAction(getSetStockViews,"sell");
                break;
            case R.id.llDetailW:

                int dpos=(int)v.getTag();
                GetSetStockView getSetStockViewd= list.get(dpos);
                sendActionI.sendAction(getSetStockViewd,"details");
                break;

            // Matches the view stored as llChart, because the holder looks it up by R.id.llChartW.
            case R.id.llChartW:

                int cpos=(int)v.getTag();
                GetSetStockView getSetStockViewc= list.get(cpos);
                sendActionI.sendAction(getSetStockViewc,"chart");
                break;

            case R.id.llAlertW:

                int apos=(int)v.getTag();
                GetSetStockView getSetStockViewa= list.get(apos);
                sendActionI.sendAction(getSetStockViewa,"alert");
                break;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSymbolSV;
        TextView tvLtpSV;
        TextView tvMktValueSV;
        TextView tvDaysGainLossSV;
        TextView tvQtySV;

        TextView tvTotalMV;
        private TextView tvTotQty;
        private TextView tvIntraday;

        TextView tvDpAvailSV;
        TextView tvPoolAvailSV;
        TextView tvRcAvailSV;
        TextView tvTodAvailSV;

        TextView tvDpBlockSV;
        TextView tvPoolBlockSV;
        TextView tvRvBlockSV;
        TextView tvTodBlockSV;

        TextView tvDpMtfSV;
        TextView tvPoolMtfSV;
        TextView tvRcMtfSV;
        TextView tvTodMtfSV;

        TextView tvDpfrSV;
        TextView tvPoolfrSV;
        TextView tvRcfrSV;
        TextView tvTodfrSV;

        TextView tvSymbolLongSV;

        private LinearLayout llBuyW;
        private LinearLayout llSellW;
        private LinearLayout llDetailW;
        private LinearLayout llChart;
        private LinearLayout llAlertW;

        LinearLayout llMainSV;
        LinearLayout llDetailsSV;
        LinearLayout llMainTSV;


        public ViewHolder(View itemView) {

            super(itemView);

            this.tvSymbolSV = (TextView) itemView.findViewById(R.id.tvSymbolSV);
            this.tvQtySV = (TextView) itemView.findViewById(R.id.tvQtySV);
            this.tvLtpSV = (TextView) itemView.findViewById(R.id.tvLtpSV);
            this.tvMktValueSV = (TextView) itemView.findViewById(R.id.tvMktValueSV);
            this.tvDaysGainLossSV = (TextView) itemView.findViewById(R.id.tvDaysGainLossSV);

            this.tvTotalMV = (TextView) itemView.findViewById(R.id.tvTotalMV);
            this.tvTotQty = (TextView) itemView.findViewById(R.id.tvTotQty);
            this.tvIntraday = (TextView) itemView.findViewById(R.id.tvIntraday);
            this.tvDpAvailSV = (TextView) itemView.findViewById(R.id.tvDpAvailSV);
            this.tvPoolAvailSV = (TextView) itemView.findViewById(R.id.tvPoolAvailSV);
            this.tvRcAvailSV = (TextView) itemView.findViewById(R.id.tvRcAvailSV);
            this.tvTodAvailSV = (TextView) itemView.findViewById(R.id.tvTodAvailSV);

            this.tvDpBlockSV = (TextView) itemView.findViewById(R.id.tvDpBlockSV);
            this.tvPoolBlockSV = (TextView) itemView.findViewById(R.id.tvPoolBlockSV);
            this.tvRvBlockSV = (TextView) itemView.findViewById(R.id.tvRvBlockSV);
            this.tvTodBlockSV = (TextView) itemView.findViewById(R.id.tvTodBlockSV);

            this.tvDpMtfSV = (TextView) itemView.findViewById(R.id.tvDpMtfSV);
            this.tvPoolMtfSV = (TextView) itemView.findViewById(R.id.tvPoolMtfSV);
            this.tvRcMtfSV = (TextView) itemView.findViewById(R.id.tvRcMtfSV);
            this.tvTodMtfSV = (TextView) itemView.findViewById(R.id.tvTodMtfSV);

            this.tvDpfrSV = (TextView) itemView.findViewById(R.id.tvDpfrSV);
            this.tvPoolfrSV = (TextView) itemView.findViewById(R.id.tvPoolfrSV);
            this.tvRcfrSV = (TextView) itemView.findViewById(R.id.tvRcfrSV);
            this.tvTodfrSV = (TextView) itemView.findViewById(R.id.tvTodfrSV);

            this.tvSymbolLongSV = (TextView) itemView.findViewById(R.id.tvSymbolLongSV);

            this.llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            this.llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            this.llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            this.llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            this.llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);

            this.llMainSV = (LinearLayout) itemView.findViewById(R.id.llMainSV);
            this.llDetailsSV = (LinearLayout) itemView.findViewById(R.id.llDetailsSV);
            this.llMainTSV = (LinearLayout) itemView.findViewById(R.id.llMainTSV);


        }

    }

    /**
     * The item id is just the position, so ids move with the rows when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
