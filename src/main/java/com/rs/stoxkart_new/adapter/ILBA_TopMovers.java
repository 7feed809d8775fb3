/*
 * Shows top-mover rows with symbol, a second descriptive line, last traded price and net and
 * percent change, and routes taps on action buttons to a SendBuySellI callback. The adapter holds
 * its own copy of the rows. updateRow replaces one row and datasetChange replaces all, each then
 * notifying the RecyclerView so onBindViewHolder redraws. When built with isExpand true, a tap on
 * a row's top area toggles a single open index that decides which row shows its llTop section
 * highlighted. Binding and clicks run inside try blocks that report any exception through
 * StatMethod.sendCrashlytics instead of letting it propagate.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_TopMovers extends RecyclerView.Adapter<ILBA_TopMovers.MyMarketStats> implements View.OnClickListener {

    private Context context;
    private List<GetSetTopGainers> list;
    /**
     * Position of the expanded row, -1 for none; onClick toggles it and onBindViewHolder applies
     * it only when isExpand is true.
     */
    private int open = -1;
    private boolean isExpand = false;
    private boolean fixSize;

    private SendBuySellI buySell;

    public ILBA_TopMovers(List<GetSetTopGainers> list, Context context, SendBuySellI buySell,boolean
            isExpamd,boolean fixSize) {
        try {
            // The rows are copied into a new list, so later changes to the caller's list are not
            // seen until datasetChange is called with it.
            this.list = new ArrayList<>();
            this.list.addAll(list);
            this.context = context;
            this.buySell = buySell;
            this.isExpand = isExpamd;
            this.fixSize = fixSize;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Replaces the row at i in the adapter's copy and notifies only that item. An index outside
     * the list throws, which is caught and reported with the list unchanged. Only the two-argument
     * onBindViewHolder is implemented, so the payload is ignored and the row is fully rebound.
     */
    public void updateRow(int i, GetSetTopGainers s, Context context) {
        try {
            this.context = context;
            list.set(i, s);
            notifyItemChanged(i, s);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public class MyMarketStats extends RecyclerView.ViewHolder {

        private TextView tvSymbol,tvTradSymbol, tvLtp, tvChng;
        private ColorStateList defChngColor;
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW, llOpen, llVolume, llTopMain,
                llTop;

        public MyMarketStats(View itemView) {
            super(itemView);

            tvSymbol = itemView.findViewById(R.id.tvSymbol);
            tvTradSymbol = itemView.findViewById(R.id.tvTradSymbol);
            tvLtp = itemView.findViewById(R.id.tvLtp);
            tvChng = itemView.findViewById(R.id.tvChng);
            // The layout's text colours are saved once per holder so that a recycled row that was
            // turned red can be restored to them on a later bind.
            defChngColor = tvChng.getTextColors();

            llBuyW = itemView.findViewById(R.id.llBuyW);
            llSellW = itemView.findViewById(R.id.llSellW);
            llDetailW = itemView.findViewById(R.id.llDetailW);
            llChart = itemView.findViewById(R.id.llChartW);
            llAlertW = itemView.findViewById(R.id.llAlertW);
            llOpen = itemView.findViewById(R.id.llOpen);
            llVolume = itemView.findViewById(R.id.llVolume);
            llTopMain = itemView.findViewById(R.id.llTopMain);
            llTop =  itemView.findViewById(R.id.llTop);
        }
    }

    public interface SendBuySellI {
        void sendBuySell(GetSetTopGainers obj, String type);
    }

    /**
     * Clears and refills the adapter's own list rather than adopting the given one, so the
     * caller's list stays independent; every row is then rebound.
     */
    public void datasetChange(List<GetSetTopGainers> holdingList, Context context) {
        this.context = context;
        list.clear();
        list.addAll(holdingList);
        notifyDataSetChanged();
    }

    @Override
    public MyMarketStats onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_top_movers, parent, false);

        return new MyMarketStats(itemView);
    }

    @Override
    public void onBindViewHolder(MyMarketStats holder, int position) {

        try {
            GetSetTopGainers getSetIndicesObj = list.get(position);

            String tradSym = getSetIndicesObj.getSSymbol();
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            // A symbol containing "|" is split. The first part becomes the top line, and the
            // second line is built from parts 1 to 3 only when there are exactly five parts. For
            // example "A|B|250|T|x" shows "A" above "B - 250 - T", with 250 passed through
            // EQUITY_FORMATTER, while an instrument type of "XX" shows just "B".
            if(getSetIndicesObj.getSSymbol().contains("|")) {
                String[] sStringSymbols = tradSym.split("\\|");
                tradSym = sStringSymbols[0];
                String commonName = sStringSymbols[1];
                if(sStringSymbols.length==5) {
                    // A strike part that is not a number throws here; the catch below reports it
                    // and the rest of this bind, including prices and click wiring, is skipped for
                    // the row.
                    double strikePrice = Double.parseDouble(sStringSymbols[2]);
                    String InstrumentType = sStringSymbols[3];
                    if(InstrumentType.equalsIgnoreCase("XX")){
                        holder.tvTradSymbol.setText(commonName);
                    } else{
                        holder.tvTradSymbol.setText(commonName + " - "+decimalFormat.format(strikePrice)+ " - "+InstrumentType);
                    }

                }
            }else{
                // Without a separator the top line is the whole symbol and the second line is the
                // symbol, " - " and the series.
                holder.tvTradSymbol.setText(getSetIndicesObj.getSSymbol()+" - "+getSetIndicesObj.getSSeries());
            }
            holder.tvSymbol.setText(tradSym);

            holder.tvLtp.setText(decimalFormat.format(getSetIndicesObj.getBcastdata().getFLastTradedPrice()));
            holder.tvChng.setText(decimalFormat.format(getSetIndicesObj.getBcastdata().getFNetPriceChange()) + " (" + decimalFormat
                    .format(getSetIndicesObj.getTperChange()) + "%) ");
            // The sign is checked on the text form, so a negative zero also turns red. Otherwise
            // the layout's own colour is restored.
            if(String.valueOf(getSetIndicesObj.getTperChange()).startsWith("-")){
                holder.tvChng.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
            } else {
                holder.tvChng.setTextColor(holder.defChngColor);
            }

            //Expandable row
            if (isExpand) {
                // This block runs only when isExpand is true. Otherwise background and llTop
                // visibility stay as the layout sets them, though a tap on llTopMain still changes
                // open.
                int fontColor = StatMethod.convertAttToColorBackgroud(context);
                if (open == position) {
                    holder.llTopMain.setBackgroundColor(ContextCompat.getColor(context, fontColor));
                    holder.llTop.setVisibility(View.VISIBLE);
                } else {
                    holder.llTopMain.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    holder.llTop.setVisibility(View.GONE);
                }
            }
            holder.llOpen.setVisibility(View.GONE);
            holder.llVolume.setVisibility(View.GONE);

            // Listeners and position tags are set on every bind because recycled holders change
            // positions; onClick reads the tag back to find the row.
            holder.llBuyW.setOnClickListener(this);
            holder.llSellW.setOnClickListener(this);
            holder.llDetailW.setOnClickListener(this);
            holder.llChart.setOnClickListener(this);
            holder.llAlertW.setOnClickListener(this);
            //Expandable row
            holder.llTopMain.setOnClickListener(this);

            holder.llBuyW.setTag(position);
            holder.llSellW.setTag(position);
            holder.llDetailW.setTag(position);
            holder.llChart.setTag(position);
            holder.llAlertW.setTag(position);
            holder.llTopMain.setTag(position);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        try {
            int pos = -1;
            switch (v.getId()) {
                case R.id.llBuyW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "buy");
                    break;
                case R.id.llSellW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "sell");
                    break;

                case R.id.llDetailW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "details");
                    break;
                case R.id.llChartW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "chart");
                    break;
                case R.id.llAlertW:
                    pos = (int) v.getTag();
                    buySell.sendBuySell(list.get(pos), "alert");
                    break;
                // Tapping the open row closes it and tapping any other row opens that one instead,
                // so with open at 3 a tap on row 3 gives -1. notifyDataSetChanged then redraws
                // every row so the previous one collapses.
                case R.id.llTopMain:
                    int position = (int) v.getTag();

                    if (open == position) {
                        open = -1;
                    } else {
                        open = position;
                    }
                    notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
