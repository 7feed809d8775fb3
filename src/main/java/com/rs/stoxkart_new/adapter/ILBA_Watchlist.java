/*
 * Displays watchlist scrips in a RecyclerView using row_watchlist rows, each with a quote summary,
 * an expandable detail panel and action buttons. The adapter works on its own copy of the list:
 * the constructor and dataSetChanged copy the caller's list, while updateRow and updateSparkLine
 * replace a single entry and ask for just that row to be rebound. onBindViewHolder formats prices
 * by instrument type, shades gains and losses and sets a buy-share progress bar, then tags each
 * clickable view with its position. onClick reads those tags to either toggle the single expanded
 * row and scroll to it, or hand the scrip and an action word to SendBuySellI.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.robinhood.spark.SparkView;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.ArrayList;
import java.util.List;

/**
 * Watchlist adapter for holding the data related to watchlist
 */

public class ILBA_Watchlist extends RecyclerView.Adapter<ILBA_Watchlist.ViewHolder> implements View.OnClickListener {

    double  prevLtp = 0;
    double  currLtp = 0;
    /**
     * Adapter-owned copy; changes the caller makes to its own list show only after dataSetChanged.
     */
    private ArrayList<GetSetWatchlistScrips> getSetWatchListList;
    /**
     * Replaced by every update call and used for colour lookups during bind.
     */
    private Context context;
    /**
     * Index of the expanded row, or -1 when no row is expanded.
     */
    private int open = -1;
    private SendBuySellI buySell;
    /**
     * Kept only so a toggled row can be scrolled into view.
     */
    private RecyclerView recyclerView;

    public ILBA_Watchlist(List<GetSetWatchlistScrips> list, Context context, SendBuySellI buySell, RecyclerView recyclerView) {

        try {
            this.context = context;
            getSetWatchListList = new ArrayList<>();
            getSetWatchListList.addAll(list);
            this.buySell = buySell;
            this.recyclerView = recyclerView;
        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }

    }

    /**
     * Same effect as updateRow: the entry at position is replaced and notifyItemChanged gets the
     * scrip as payload; since the payload form of onBindViewHolder is not overridden,
     * RecyclerView's default rebinds the full row through the two-argument method. An out-of-range
     * position makes set throw, which is caught and reported.
     */
    public void updateSparkLine(int position, GetSetWatchlistScrips getSetWatchlistScrip, Context context) {
        try {
            this.context = context;
            getSetWatchListList.set(position, getSetWatchlistScrip);
            notifyItemChanged(position, getSetWatchlistScrip);
        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }


    }

    /**
     * Used for a single quote change so only that row redraws instead of the whole list.
     */
    public void updateRow(int position, GetSetWatchlistScrips watchlistScrip, Context context) {
        try {
            this.context = context;
            getSetWatchListList.set(position, watchlistScrip);
            notifyItemChanged(position, watchlistScrip);
        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }

    }

    /**
     * Builds a new list sized to the input, so the old list object, and any reference handed out
     * earlier by getList, is no longer the one shown.
     */
    public void dataSetChanged(ArrayList<GetSetWatchlistScrips> list, Context context) {
        try {
            this.context = context;
            getSetWatchListList = new ArrayList<>(list.size());
            getSetWatchListList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_watchlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try {

            GetSetWatchlistScrips watchListScrip = getSetWatchListList.get(position);


            viewHolder.tvSymbol.setText(watchListScrip.getSymbol());

            // A null instrument name leaves tvSymbolLarge with whatever a recycled row last
            // showed.
            if (null != watchListScrip.getInstruName()) {
                // Any FUT prefix, FUTCUR included, shows only the expiry date.
                if (watchListScrip.getInstruName().startsWith("FUT")) {

                    viewHolder.tvSymbolLarge.setText(watchListScrip.getExpiryDate());
                } else if (watchListScrip.getInstruName().equalsIgnoreCase("OPTCUR")) {

                    // OPTCUR must be tested before the plain OPT prefix below, since it also
                    // starts with OPT. Its strike is scaled by the scrip's own divisor: strike
                    // 7250000 with decLoc 100000 gives 72.5.
                    double strikePrice = Double.parseDouble(watchListScrip.getStrikePrice()) / Double.parseDouble(watchListScrip.getDecLoc());

                    viewHolder.tvSymbolLarge.setText(watchListScrip.getExpiryDate() + " " + StatVar.EQUITY_FORMATTER.format(strikePrice) + watchListScrip.getOptionType());

                } else if (watchListScrip.getInstruName().startsWith("OPT")) {

                    // Other options use a fixed divisor of 100, e.g. strike 1050000 becomes 10500,
                    // followed by the option type.
                    double strikePrice = Double.parseDouble(watchListScrip.getStrikePrice()) / 100;
                    viewHolder.tvSymbolLarge.setText(watchListScrip.getExpiryDate() + " " + StatVar.EQUITY_FORMATTER.format(strikePrice) + watchListScrip.getOptionType());
                } else {

                    // Any other instrument shows the security description instead.
                    viewHolder.tvSymbolLarge.setText(watchListScrip.getSecDec());
                }
            }

            //setBackground colour
            int attColor = StatMethod.convertAttToColorBackgroud(context);
            // Both branches set background and visibility so a recycled holder never keeps another
            // row's expanded state.
            if (open == position) {
                viewHolder.llMainO.setBackgroundColor(ContextCompat.getColor(context, attColor));
                viewHolder.llMainWL.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                viewHolder.llMainWL.setVisibility(View.GONE);
            }

            try {
                // The exchange is the third dash-separated token of the key, e.g. x-y-z shows z; a
                // key with fewer than three tokens throws, which is caught here so the rest of the
                // row still binds.
                viewHolder.tvExchange.setText(watchListScrip.getKey().split("-")[2]);
            } catch (Exception e) {

                StatMethod.sendCrashlytics( e);
            }


            double change = watchListScrip.getChange();
            double percChnge = watchListScrip.getPercChng();

            try {
                // Currency futures and options use CURRENCY_FORMATTER for price and change; every
                // other instrument, including one with a null name, uses EQUITY_FORMATTER. The
                // percentage uses EQUITY_FORMATTER in both cases.
                if (null != watchListScrip.getInstruName() && (watchListScrip.getInstruName().startsWith("FUTCUR") || watchListScrip.getInstruName().startsWith("OPTCUR"))) {

                    viewHolder.tvLtp.setText(StatVar.CURRENCY_FORMATTER.format(watchListScrip.getLtp()));
                    viewHolder.tvPerChngW.setText(StatVar.CURRENCY_FORMATTER.format(change) + " (" + StatVar.EQUITY_FORMATTER.format(percChnge) + "%)");


                } else {

                    viewHolder.tvLtp.setText(StatVar.EQUITY_FORMATTER.format(watchListScrip.getLtp()));
                    viewHolder.tvPerChngW.setText(StatVar.EQUITY_FORMATTER.format(change) + " (" + StatVar.EQUITY_FORMATTER.format(percChnge) + "%)");
                }

                // The LTP box is green only when getLtpBgColor is above zero; zero or negative
                // gives red.
                if (watchListScrip.getLtpBgColor() > 0) {

                    viewHolder.tvLtp.setBackgroundResource(R.drawable.rounded_rectangle_fillgreen);


                } else {

                    viewHolder.tvLtp.setBackgroundResource(R.drawable.rounded_rectangle_fillred);

                }

                // A negative percentage maps to StatVar.RED, zero or positive to StatVar.GREEN;
                // getColor turns these into the ask_red and green_bid colours.
                if (watchListScrip.getPercChng() < 0) {
                    viewHolder.tvPerChngW.setTextColor(getColor(StatVar.RED));
                } else {
                    viewHolder.tvPerChngW.setTextColor(getColor(StatVar.GREEN));
                }
            } catch (Exception e) {

                StatMethod.sendCrashlytics( e);
            }


            //set progress bar
            try {

                // Each quantity stays 0 when its string is empty.
                double qtyBuy = 0;
                double qtySell = 0;

                if (!watchListScrip.getQtyB().equalsIgnoreCase("")) {

                    qtyBuy = Double.parseDouble(watchListScrip.getQtyB());
                }

                if (!watchListScrip.getQtyS().equalsIgnoreCase("")) {

                    qtySell = Double.parseDouble(watchListScrip.getQtyS());
                }

                double sum = qtyBuy + qtySell;

                // Buy share of the total quantity as a percentage, e.g. buy 300 and sell 100 give
                // 75. With both at 0 the division is 0/0, which is NaN, and casting NaN to int
                // yields 0, so the bar shows empty.
                double final_Result = ((qtyBuy / sum) * 100);

                try {

                    viewHolder.pAdvW.setProgress((int) final_Result);
                } catch (Exception ex) {

                    StatMethod.sendCrashlytics( ex);
                }

            } catch (Exception e) {

                StatMethod.sendCrashlytics( e);
            }


            // Detail fields are set as given, without the instrument-based formatting used for LTP
            // and change.
            viewHolder.tvOpenW.setText(watchListScrip.getOpen());
            viewHolder.tvHighW.setText(watchListScrip.getHigh());
            viewHolder.tvLowW.setText(watchListScrip.getLow());
            viewHolder.tvPrevCloseW.setText(watchListScrip.getClose());
            viewHolder.tvAtpW.setText(watchListScrip.getAtp() + "");
            viewHolder.tvVolumeW.setText(watchListScrip.getVolume() + "");

            viewHolder.tvBidQtyW.setText(watchListScrip.getQtyB() + "");
            viewHolder.tvBidPrcW.setText(watchListScrip.getPrcB() + "");
            viewHolder.tvAskPrcW.setText(watchListScrip.getPrcS() + "");
            viewHolder.tvAskQtyW.setText(watchListScrip.getQtyS() + "");


            // Plain bid and ask values are set first; for currency instruments they are
            // overwritten with formatted values below.
            viewHolder.tvAskW.setText(watchListScrip.getPrcS() + "");
            viewHolder.tvBidW.setText(watchListScrip.getPrcB() + "");

            // Here getInstruName() is guarded against null. A null value skips the currency
            // formatting, and every listener and tag below is still set.
            if (null != watchListScrip.getInstruName() && (watchListScrip.getInstruName().startsWith("FUTCUR") || watchListScrip.getInstruName().startsWith("OPTCUR"))) {

                // Both prices must be non-empty before either is parsed, so a half-filled quote
                // keeps the raw text in both fields.
                if (!watchListScrip.getPrcB().equals("") && !watchListScrip.getPrcS().equals("")) {

                    viewHolder.tvAskW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchListScrip.getPrcS())) + "");
                    viewHolder.tvBidW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchListScrip.getPrcB())) + "");
                }
            }

            viewHolder.llBuyW.setOnClickListener(this);
            viewHolder.llSellW.setOnClickListener(this);
            viewHolder.llDetailW.setOnClickListener(this);
            viewHolder.llChart.setOnClickListener(this);
            viewHolder.llAlertW.setOnClickListener(this);
            viewHolder.tvSymbolLarge.setSelected(true);

            viewHolder.llBuyW.setTag(position);
            viewHolder.llSellW.setTag(position);
            viewHolder.llDetailW.setTag(position);
            viewHolder.llChart.setTag(position);
            viewHolder.llAlertW.setTag(position);

            // The row's main area carries its position too, so onClick can toggle expansion.
            viewHolder.llMainW.setTag(position);
            viewHolder.llMainW.setOnClickListener(this);

        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }


    }


    @Override
    public int getItemCount() {
        return getSetWatchListList.size();
    }

    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.llBuyW:
                    // Each tag holds the position from the most recent bind of that view.
                    int position = (int) view.getTag();
                    buySell.sendBuySell(getSetWatchListList.get(position), "buy");
                    break;

                case R.id.llSellW:
                    position = (int) view.getTag();
                    buySell.sendBuySell(getSetWatchListList.get(position), "sell");
                    break;

                case R.id.llDetailW:
                    position = (int) view.getTag();
                    buySell.sendBuySell(getSetWatchListList.get(position), "details");
                    break;

                case R.id.llChartW:
                    position = (int) view.getTag();
                    buySell.sendBuySell(getSetWatchListList.get(position), "chart");
                    break;

                case R.id.llAlertW:
                    position = (int) view.getTag();
                    buySell.sendBuySell(getSetWatchListList.get(position), "alert");
                    break;

                case R.id.llMainW:
                    // Tapping the open row closes it by setting open back to -1; tapping another
                    // row opens that one and closes the previous one on the full redraw.
                    int pose = (int) view.getTag();
                    if (open == pose) {
                        open = -1;
                    } else {
                        open = pose;
                    }
                    notifyDataSetChanged();
                    // Scrolls to the tapped row whether it has just opened or closed.
                    recyclerView.smoothScrollToPosition(pose);

                    break;
            }
        } catch (Exception e) {

            StatMethod.sendCrashlytics( e);
        }
    }

    public ArrayList<GetSetWatchlistScrips> getList() {
        return getSetWatchListList;
    }

    /**
     * value is one of buy, sell, details, chart or alert, as sent from onClick.
     */
    public interface SendBuySellI {
        public void sendBuySell(GetSetWatchlistScrips scrip, String value);
    }

    /**
     * Any value other than StatVar.RED, not just GREEN, resolves to green_bid.
     */
    private int getColor(int color) {
        if (color != StatVar.RED) {
            return ContextCompat.getColor(context, R.color.green_bid);
        } else {
            return ContextCompat.getColor(context, R.color.ask_red);
        }
    }

    private int getBgColor(int color) {
        if (color != StatVar.RED) {
            return R.color.green_bid;
        } else {
            return R.color.ask_red;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView  tvLtp, tvOpenW, tvPrevCloseW, tvBidPrcW, tvBidQtyW, tvAskPrcW, tvAskQtyW, tvVolumeW, tvAtpW, tvHighW, tvLowW, tvBidW, tvAskW, tvPerChngW, tvExchange;
        private ProgressBar pAdvW;
        private LinearLayout llMainW, llBuyW, llSellW, llDetailW, llChart, llAlertW;
        private LinearLayout llMainO;

        private LinearLayout llMainWL;

        private TextView  tvSymbol;
        private TextView  tvSymbolLarge;
        private SparkView sparkview;

        /**
         * Finds each view once per holder, so binding only assigns values.
         */
        public ViewHolder(View itemView) {
            super(itemView);


            tvSymbol = (TextView) itemView.findViewById(R.id.tvSymW);
            tvSymbolLarge = (TextView) itemView.findViewById(R.id.tvSymLW);
            tvLtp = (TextView) itemView.findViewById(R.id.tvLtpW);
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
            pAdvW = (ProgressBar) itemView.findViewById(R.id.pAdvW);
            tvBidW = (TextView) itemView.findViewById(R.id.tvBidW);
            tvAskW = (TextView) itemView.findViewById(R.id.tvAskW);
            tvPerChngW = (TextView) itemView.findViewById(R.id.tvPerChngW);
            tvExchange = (TextView) itemView.findViewById(R.id.tvExchW);
            sparkview = (SparkView) itemView.findViewById(R.id.sparkviewW);

            llMainW = (LinearLayout) itemView.findViewById(R.id.llMainW);
            llMainWL = (LinearLayout) itemView.findViewById(R.id.llMainWL);
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
            llMainO = (LinearLayout) itemView.findViewById(R.id.llMainO);
        }
    }
}
