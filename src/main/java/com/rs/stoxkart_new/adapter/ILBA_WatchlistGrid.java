/*
 * Binds a list of watchlist scrips to grid cells that show the symbol, change, last price and
 * percent change, and shades each cell by the size and sign of the percent change. Tapping a cell
 * opens a small untitled dialog placed under it. The dialog's buy, sell, details, chart and alert
 * rows pass the scrip and an action string back through the SendBuySellI callback. The list is
 * shared with the caller: updateRow replaces one entry in place and asks RecyclerView to rebind
 * that cell. The tapped index is kept in the pos field, and the dialog listeners read it when they
 * fire.
 */
package com.rs.stoxkart_new.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.List;

/*
 * Adapter Class to show the watchlist scrips as a Grid
 */
public class ILBA_WatchlistGrid extends RecyclerView.Adapter<ILBA_WatchlistGrid.MyMarketStats> implements View.OnClickListener {

    /**
     * The backing list is held by reference. updateRow writes into it, so the list passed in must
     * support set.
     */
    private List<GetSetWatchlistScrips> wgrid;
    private Context context;
    /**
     * pos holds the index of the cell tapped most recently. onClick sets it, and the dialog
     * listeners read it.
     */
    private int open = -1, pos;
    /**
     * Receives the chosen scrip together with the action tag from the dialog rows.
     */
    private SendBuySellI buySell;

    /**
     * In this adapter, fromWhere is one of "buy", "sell", "details", "chart" or "alert".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetWatchlistScrips wData, String fromWhere);
    }

    public ILBA_WatchlistGrid(List<GetSetWatchlistScrips> wgrid, Context context, SendBuySellI buySell) {
        try {
            this.wgrid = wgrid;
            this.context = context;
            this.buySell = buySell;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public MyMarketStats onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_watchlist_grid, parent, false);

        return new MyMarketStats(itemView);
    }

    /**
     * pos must be inside the list. An out-of-range index throws from set, the exception is
     * reported, and no rebind happens. Only the two-argument bind is overridden, so RecyclerView's
     * default handling of the payload rebinds the whole cell.
     */
    public void updateRow(int pos, GetSetWatchlistScrips gData) {
        try {
            wgrid.set(pos, gData);
            notifyItemChanged(pos, gData);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onBindViewHolder(MyMarketStats holder, final int position) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            final GetSetWatchlistScrips wItem = wgrid.get(position);

            holder.tvSymNameHMI.setText(wItem.getSymbol());

            holder.tvValueHMI.setText(df.format(wItem.getChange()));
            holder.tvLTP.setText(df.format(wItem.getLtp()));
            holder.tvPerValueHMI.setText("(" + df.format(wItem.getPercChng()) + "%)");

            // Gray is the starting value and is kept only when the percent change is exactly zero.
            int resId = R.drawable.gray_gradient;

            // For rises, up to 1% gives dark green, above 1% up to 3% gives medium green, and
            // above 3% gives light green. For example, 0.8 is dark, 2.5 is medium and 4.2 is
            // light.
            if (wItem.getPercChng() > 0) {
                if (wItem.getPercChng() <= 1)
                    resId = R.drawable.dark_green_gradient;
                else if (wItem.getPercChng() > 1 && wItem.getPercChng() <= 3)
                    resId = R.drawable.med_green_gradient;
                else
                    resId = R.drawable.light_green_gradient;
            } else if (wItem.getPercChng() < 0) {
                // Falls mirror the rises: -0.4 gives dark red, -2 gives medium red and -3.5 gives
                // light red.
                if (wItem.getPercChng() >= -1)
                    resId = R.drawable.dark_red_gradient;
                else if (wItem.getPercChng() < -1 && wItem.getPercChng() >= -3)
                    resId = R.drawable.med_red_gradient;
                else
                    resId = R.drawable.light_red_gradient;
            } else
                resId = R.drawable.gray_gradient;

            holder.llGridL.setBackgroundResource(resId);
            // The adapter itself handles the tap. The position stored as the tag is read back in
            // onClick by casting the tag to int.
            holder.llGridL.setOnClickListener(this);
            holder.llGridL.setTag(position);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return wgrid.size();
    }

    @Override
    public void onClick(View v) {
        // Only taps on the grid cell layout open the dialog.
        if (v.getId() == R.id.llGridL) {
            final Dialog dialog = new Dialog(context);
            // pos is a field and is not copied into the listeners below. Each listener looks up
            // whichever index pos holds at the moment it fires.
            pos = (int) v.getTag();
            // The scrip's count picks which of the four marker images the dialog shows.
            int count = wgrid.get(pos).getCount();

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(R.layout.grid_details);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            ImageView imgGD1 = (ImageView) dialog.findViewById(R.id.imgGD1);
            ImageView imgGD2 = (ImageView) dialog.findViewById(R.id.imgGD2);
            ImageView imgGD3 = (ImageView) dialog.findViewById(R.id.imgGD3);
            ImageView imgGD4 = (ImageView) dialog.findViewById(R.id.imgGD4);
            TextView tvSymDetailGD = (TextView) dialog.findViewById(R.id.tvSymDetailGD);

            tvSymDetailGD.setText(wgrid.get(pos).getSymbol());

            LinearLayout llBuyW = (LinearLayout) dialog.findViewById(R.id.llBuyW);
            LinearLayout llSellW = (LinearLayout) dialog.findViewById(R.id.llSellW);
            LinearLayout llDetail = (LinearLayout) dialog.findViewById(R.id.llDetailW);
            LinearLayout llChart = (LinearLayout) dialog.findViewById(R.id.llChartW);
            LinearLayout llAlert = (LinearLayout) dialog.findViewById(R.id.llAlertW);

            // All four markers are hidden first, then the switch shows one: count 0 shows imgGD1,
            // 1 shows imgGD2, 2 shows imgGD3 and 3 shows imgGD4. Any other count leaves all four
            // hidden.
            imgGD1.setVisibility(View.INVISIBLE);
            imgGD2.setVisibility(View.INVISIBLE);
            imgGD3.setVisibility(View.INVISIBLE);
            imgGD4.setVisibility(View.INVISIBLE);

            // These listeners only call the callback and do not dismiss the dialog. It closes
            // through the cancel settings above, by touching outside or pressing back.
            llBuyW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySell.sendBuySell(wgrid.get(pos), "buy");
                }
            });

            llSellW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySell.sendBuySell(wgrid.get(pos), "sell");
                }
            });

            llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySell.sendBuySell(wgrid.get(pos), "details");
                }
            });

            llChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySell.sendBuySell(wgrid.get(pos), "chart");
                }
            });

            llAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySell.sendBuySell(wgrid.get(pos), "alert");
                }
            });

            switch (count) {
                case 0: {
                    imgGD1.setVisibility(View.VISIBLE);
                }
                break;
                case 1: {
                    imgGD2.setVisibility(View.VISIBLE);
                }
                break;
                case 2: {
                    imgGD3.setVisibility(View.VISIBLE);
                }
                break;
                case 3: {
                    imgGD4.setVisibility(View.VISIBLE);
                }
                break;
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            // Place the dialog just below the tapped grid cell, without dimming the background
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            wlp.gravity = Gravity.TOP;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // y is the cell's top edge on screen plus the elevendp dimension converted to pixels.
            // For example, a cell top at 600 px with the dimension at 33 px puts the dialog's top
            // at 633 under TOP gravity.
            wlp.y = (int) (location[1] + context.getResources().getDimension(R.dimen.elevendp));
            window.setAttributes(wlp);
            dialog.show();
        }
    }

    /*
     * View Holder Class to hold the Views which are to be displayed
     */
    public class MyMarketStats extends RecyclerView.ViewHolder {
        private TextView tvSymNameHMI, tvValueHMI, tvLTP, tvPerValueHMI;
        private LinearLayout llGridL,llBuyW,llSellW,llDetailW,llChart,llAlertW;

        /**
         * Looks up the row's views once per holder. Binding uses only the grid layout and the four
         * text views; the buy, sell, detail, chart and alert lookups are stored but not used here.
         */
        public MyMarketStats(View itemView) {
            super(itemView);

            tvSymNameHMI = (TextView) itemView.findViewById(R.id.tvSymNameHMI);
            tvValueHMI = (TextView) itemView.findViewById(R.id.tvValueHMI);
            llGridL = (LinearLayout) itemView.findViewById(R.id.llGridL);
            tvPerValueHMI = (TextView) itemView.findViewById(R.id.tvPerValueHMI);
            tvLTP = (TextView) itemView.findViewById(R.id.tvLTP);
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);

        }
    }


}
