/*
 * Lays out top movers as coloured grid cells showing symbol, last traded price, net change and
 * percent change, with each cell's background gradient chosen from the net change. A tap on a cell
 * opens a small dialog placed at the cell's height. The dialog shows the symbol, one of four
 * markers picked by the row's count, and buy, sell, details, chart and alert actions that are each
 * sent to the SendBuySellI callback. The position of the last tapped cell is kept in the pos
 * field, which the dialog's button listeners read when pressed.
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
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.List;

public class ILBA_TopMoversGrid extends RecyclerView.Adapter<ILBA_TopMoversGrid.MyMarketStats> implements View
        .OnClickListener {

    private Context context;
    private List<GetSetTopGainers> list;
    private SendBuySellI buySell;

    public ILBA_TopMoversGrid(List<GetSetTopGainers> list, Context context, SendBuySellI buySell) {
        try {
            // The caller's list is kept by reference, so updateRow's set writes into the caller's
            // list as well.
            this.list = list;
            this.context = context;
            this.buySell = buySell;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Replaces row i and redraws just that cell. The payload is not read by the two-argument bind,
     * and a bad index is caught and reported.
     */
    public void updateRow(int i, GetSetTopGainers s) {
        try {
            list.set(i, s);
            notifyItemChanged(i, s);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public class MyMarketStats extends RecyclerView.ViewHolder {

        private TextView tvSymNameHMI, tvValueHMI, tvLTP, tvPerValueHMI;
        private LinearLayout llGridL;


        public MyMarketStats(View itemView) {
            super(itemView);
            tvSymNameHMI = (TextView) itemView.findViewById(R.id.tvSymNameHMI);
            tvValueHMI = (TextView) itemView.findViewById(R.id.tvValueHMI);
            llGridL = (LinearLayout) itemView.findViewById(R.id.llGridL);
            tvPerValueHMI = (TextView) itemView.findViewById(R.id.tvPerValueHMI);
            tvLTP = (TextView) itemView.findViewById(R.id.tvLTP);

        }
    }

    public interface SendBuySellI {
        void sendBuySell(GetSetTopGainers obj, String type);
    }

    @Override
    public MyMarketStats onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_top_moversgrid, parent, false);
        return new MyMarketStats(itemView);

    }

    @Override
    public void onBindViewHolder(MyMarketStats holder, int position) {
        try {
            GetSetTopGainers obj = list.get(position);

            // The value that bands the colour is the broadcast net price change; getTperChange is
            // only displayed.
            double ppercentChange = obj.getBcastdata().getFNetPriceChange();
            // Above 0 and up to 1 gives dark green, up to 3 medium green, and beyond 3 light
            // green. Losses use the mirror bands down to -1 and -3, and exactly 0 stays gray. For
            // example 2.5 gives medium green and -0.5 dark red.
            int color = R.drawable.gray_gradient;
            if (ppercentChange > 0) {
                if (ppercentChange <= 1) {
                    color = R.drawable.dark_green_gradient;
                } else if (ppercentChange <= 3) {
                    color = R.drawable.med_green_gradient;
                } else {
                    color = R.drawable.light_green_gradient;
                }
            } else if (ppercentChange < 0) {
                if (ppercentChange >= -1) {
                    color = R.drawable.dark_red_gradient;
                } else if (ppercentChange >= -3) {
                    color = R.drawable.med_red_gradient;
                } else {
                    color = R.drawable.light_red_gradient;
                }
            }

            holder.llGridL.setBackgroundResource(color);
            // A two-decimal formatter is built on each bind, so 12.3 shows as "12.30" and 0.456 as
            // "0.46".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            holder.tvSymNameHMI.setText(obj.getSSymbol());
            holder.tvLTP.setText(decimalFormat
                    .format(obj.getBcastdata().getFLastTradedPrice()));

            holder.tvValueHMI.setText(decimalFormat.format(obj.getBcastdata().getFNetPriceChange()));
            holder.tvPerValueHMI.setText("(" + decimalFormat.format(obj.getTperChange()) + "%)");
            holder.tvSymNameHMI.setSelected(true);
            holder.tvValueHMI.setSelected(true);

            holder.llGridL.setOnClickListener(this);
            holder.llGridL.setTag(position);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Set by a cell tap and read later by the dialog's button listeners, so each button acts on
     * the row of the most recent tap at the moment it is pressed.
     */
    int pos;

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.llGridL:

                    pos = (int) v.getTag();

                    // The row's count selects which of the four markers the dialog shows. Values 0
                    // to 3 show one each, and any other value leaves all four hidden.
                    int i = list.get(pos).getCount();

                    final Dialog dialog;
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.setContentView(R.layout.grid_details);
                    dialog.getWindow()
                            .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                                    .WRAP_CONTENT);

                    // Tapping outside the dialog or pressing back cancels it.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);


                    ImageView imgGD1 = (ImageView) dialog.findViewById(R.id.imgGD1);
                    ImageView imgGD2 = (ImageView) dialog.findViewById(R.id.imgGD2);
                    ImageView imgGD3 = (ImageView) dialog.findViewById(R.id.imgGD3);
                    ImageView imgGD4 = (ImageView) dialog.findViewById(R.id.imgGD4);

                    TextView tvSymDetailGD = (TextView) dialog.findViewById(R.id.tvSymDetailGD);
                    tvSymDetailGD.setText(list.get(pos).getSSymbol());

                    // All four markers start hidden so that at most one is made visible by the
                    // switch below.
                    imgGD1.setVisibility(View.INVISIBLE);
                    imgGD2.setVisibility(View.INVISIBLE);
                    imgGD3.setVisibility(View.INVISIBLE);
                    imgGD4.setVisibility(View.INVISIBLE);


                    View llBuyW = dialog.findViewById(R.id.llBuyW);
                    // Each action handler looks the row up again by pos and passes it with a fixed
                    // type string; none of these handlers dismiss the dialog.
                    llBuyW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buySell.sendBuySell(list.get(pos), "buy");
                        }
                    });
                    View llSellW = dialog.findViewById(R.id.llSellW);

                    llSellW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buySell.sendBuySell(list.get(pos), "sell");
                        }
                    });

                    View llDetailW = dialog.findViewById(R.id.llDetailW);
                    llDetailW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buySell.sendBuySell(list.get(pos), "details");
                        }
                    });

                    View llChart = dialog.findViewById(R.id.llChartW);
                    llChart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buySell.sendBuySell(list.get(pos), "chart");
                        }
                    });

                    View llAlertW = dialog.findViewById(R.id.llAlertW);
                    llAlertW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buySell.sendBuySell(list.get(pos), "alert");
                        }
                    });


                    switch (i) {
                        case 0:
                            imgGD1.setVisibility(View.VISIBLE);
                            break;

                        case 1:
                            imgGD2.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                            imgGD3.setVisibility(View.VISIBLE);
                            break;

                        case 3:
                            imgGD4.setVisibility(View.VISIBLE);
                            break;
                    }


                    // The window is anchored to the top of the screen and offset by the tapped
                    // cell's on-screen top plus the elevendp dimension. For example, a cell top at
                    // 400 px and a dimension resolving to 22 px give y = 422. Dimming is cleared
                    // so the grid behind stays fully visible.
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    int[] topLeftLocationOfCurrentBtn = new int[2];
                    v.getLocationOnScreen(topLeftLocationOfCurrentBtn);

                    // Popup Up
                    wlp.gravity = Gravity.TOP;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                    wlp.y = (int) (topLeftLocationOfCurrentBtn[1] + context.getResources().getDimension(R.dimen
                            .elevendp));

                    window.setAttributes(wlp);
                    dialog.show();
                    break;

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
