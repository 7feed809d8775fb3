/*
 * Shows a list of trade confirmation rows for one market segment, equity, derivative or commodity,
 * picked by the segment string given to the constructor. Each of the three lists has its own model
 * type. getItemCount and onBindViewHolder read only the list that matches the segment, so the
 * other two lists sit unused. Tapping a row's main area stores its position in openPos and rebinds
 * every row. That way at most one row shows its detail section and highlight at a time.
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
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click listener: each bound row's main layout is given this adapter as listener
 * and its position as tag, and onClick reads that tag back.
 */
class ILBA_TradeCon extends RecyclerView.Adapter<ILBA_TradeCon.ViewHolder> implements View.OnClickListener {

    /**
     * Position of the one expanded row, or -1 when none is expanded; every row compares its
     * position against it while binding.
     */
    private int openPos = -1;
    /**
     * Adapter-owned copies, so later changes to the caller's list objects do not change what is
     * counted or bound here.
     */
    private ArrayList<GetSetTradeConEq> listTConEQ;
    private ArrayList<GetSetTradeConComm> listTConComm;
    private ArrayList<GetSetTradeConDer> listTConDer;
    private SendObjectI sendObjectI;
    private Context context;
    /**
     * Matched case-insensitively against "equity", "derivative" and "commodity"; any other value
     * makes getItemCount return 0, so nothing is bound.
     */
    private String segment;

    public interface SendObjectI {
        void sendData(GetSetTradeConEq getSetTradeCon, GetSetTradeConComm getSetTradeConComm, GetSetTradeConDer getSetTradeConDer);
    }

    /**
     * The lists must already be filled when passed in. Any exception is reported, and the fields
     * after the failing step stay unset.
     */
    public ILBA_TradeCon(List<GetSetTradeConEq> listTConEQ, List<GetSetTradeConComm> listTConComm, List<GetSetTradeConDer> listTConDer, String segment, Context context) {
        try {
            this.listTConEQ = new ArrayList<>();
            this.listTConComm = new ArrayList<>();
            this.listTConDer = new ArrayList<>();
            // Reverses the caller's own lists in place before copying, so rows show in the
            // opposite of the received order and the caller's lists stay reversed too.
            Collections.reverse(listTConEQ);
            Collections.reverse(listTConComm);
            Collections.reverse(listTConDer);
            this.listTConEQ.addAll(listTConEQ);
            this.listTConComm.addAll(listTConComm);
            this.listTConDer.addAll(listTConDer);
            this.segment = segment;
            this.context = context;
            this.sendObjectI = sendObjectI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tradecon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        try {
            // One formatter serves rate and amount for all three segments.
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            // The switch needs segment to be non-null; a null value throws here and the outer
            // catch reports it, leaving the row with whatever text it showed before.
            switch (segment.toLowerCase()) {
                case "equity":
                    GetSetTradeConEq getSetTradeCon = listTConEQ.get(position);
                    holder.tvOrderNoTC.setText(getSetTradeCon.getOrdno().trim());
                    holder.tvScripName.setText(getSetTradeCon.getSname().trim());
                    holder.tvTradeNoTC.setText(getSetTradeCon.getTrade().trim());
                    holder.tvTradeTimeTC.setText(getSetTradeCon.getTtime().trim());
                    holder.tvExchTC.setText(getSetTradeCon.getExcd().trim());
                    holder.tvBSTC.setText(getSetTradeCon.getBs().trim());
                    holder.tvQtyTC.setText(getSetTradeCon.getQty() + "");
                    holder.tvRateTC.setText(decimalFormat.format(getSetTradeCon.getRate()));
                    // Amount is rate times quantity, e.g. rate 101.5 and qty 10 give 1015.0, then
                    // formatted with the shared formatter.
                    Double amt = getSetTradeCon.getRate() * getSetTradeCon.getQty();
                    holder.tvAmtTC.setText(decimalFormat.format(amt));
                    // Equity trades have no instrument, option type or strike, so the option
                    // detail block is hidden for them.
                    holder.llOptDet.setVisibility(View.GONE);
                    break;
                case "derivative":
                    GetSetTradeConDer getSetTradeConDer = listTConDer.get(position);
                    holder.tvOrderNoTC.setText(getSetTradeConDer.getOrdno().trim());
                    holder.tvScripName.setText(getSetTradeConDer.getSname().trim());
                    holder.tvTradeNoTC.setText(getSetTradeConDer.getTrade().trim());
                    holder.tvTradeTimeTC.setText(getSetTradeConDer.getTtime().trim());
                    holder.tvExchTC.setText(getSetTradeConDer.getExcd().trim());
                    holder.tvBSTC.setText(getSetTradeConDer.getBs().trim());
                    holder.tvQtyTC.setText(getSetTradeConDer.getQty() + "");
                    holder.tvRateTC.setText(decimalFormat.format(getSetTradeConDer.getRate()).trim());

                    // Derivative rows also fill instrument, call/put and strike; each getter must
                    // return a non-null string because trim() is called on it.
                    holder.tvInstT.setText(getSetTradeConDer.getInstrument().trim());
                    holder.tvOptType.setText(getSetTradeConDer.getCallput().trim());
                    holder.tvStkPT.setText(getSetTradeConDer.getStrike().trim());

                    Double amt1 = getSetTradeConDer.getRate() * getSetTradeConDer.getQty();
                    holder.tvAmtTC.setText(decimalFormat.format(amt1));
                    break;
                case "commodity":
                    // Commodity rows fill the same fields as derivative rows, from the commodity
                    // model.
                    GetSetTradeConComm getSetTradeConComm = listTConComm.get(position);
                    holder.tvOrderNoTC.setText(getSetTradeConComm.getOrdno().trim());
                    holder.tvScripName.setText(getSetTradeConComm.getSname().trim());
                    holder.tvTradeNoTC.setText(getSetTradeConComm.getTrade().trim());
                    holder.tvTradeTimeTC.setText(getSetTradeConComm.getTtime().trim());
                    holder.tvExchTC.setText(getSetTradeConComm.getExcd().trim());
                    holder.tvBSTC.setText(getSetTradeConComm.getBs().trim());
                    holder.tvQtyTC.setText(getSetTradeConComm.getQty() + "");
                    holder.tvRateTC.setText(decimalFormat.format(getSetTradeConComm.getRate()).trim());

                    holder.tvInstT.setText(getSetTradeConComm.getInstrument().trim());
                    holder.tvOptType.setText(getSetTradeConComm.getCallput().trim());
                    holder.tvStkPT.setText(getSetTradeConComm.getStrike().trim());

                    double amt2 = getSetTradeConComm.getRate() * getSetTradeConComm.getQty();
                    holder.tvAmtTC.setText(decimalFormat.format(amt2));
                    break;
            }
            // Colour follows the displayed text, not the model: "BUY" in any letter case is green,
            // and every other value, including an empty one, is red.
            if (holder.tvBSTC.getText().toString().equalsIgnoreCase("buy")) {
                holder.tvBSTC.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            } else {
                holder.tvBSTC.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            }
            // A formatted amount that begins with a minus sign is shown red; zero and positive
            // amounts are green.
            if (holder.tvAmtTC.getText().toString().startsWith("-")) {
                holder.tvAmtTC.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else {
                holder.tvAmtTC.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            }

            // The position stored here is what onClick casts back to int to know which row was
            // tapped.
            holder.llMainT.setTag(position);
            // The highlight colour comes from a theme attribute resolved through StatMethod and is
            // used only for the expanded row.
            int color = StatMethod.convertAttToColorBackgroud(context);
            // Each row sets both branches every time, because recycled holders may still carry the
            // expanded state of a different position.
            if ((openPos) == position) {
                holder.llMainT.setBackgroundColor(ContextCompat.getColor(context, color));
                holder.llDetailT.setVisibility(View.VISIBLE);
            } else {
                holder.llMainT.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llDetailT.setVisibility(View.GONE);
            }
            holder.llMainT.setOnClickListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is set only on the main row layout during binding, so the cast relies on the
            // clicked view being that layout.
            int pos = (int) view.getTag();
            switch (view.getId()) {
                case R.id.llMainTC:
                    // Tapping the open row again collapses it (e.g. openPos 2, tap 2 gives -1);
                    // tapping any other row moves the expansion there (tap 5 gives 5).
                    if ((openPos) == pos) {
                        openPos = -1;
                    } else {
                        openPos = pos;
                    }
                    // Rebinding all rows is what collapses the previously open row, since its new
                    // state is worked out only in onBindViewHolder.
                    notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // Uses the same segment choice as onBindViewHolder, so the reported count always
            // matches the list that binding reads from.
            switch (segment.toLowerCase()) {
                case "equity":
                    count = listTConEQ.size();
                    break;
                case "derivative":
                    count = listTConDer.size();
                    break;
                case "commodity":
                    count = listTConComm.size();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return count;
    }

    /**
     * Holds the row's views, looked up once per inflated list_tradecon layout and reused while the
     * row is recycled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderNoTC, tvTradeNoTC, tvTradeTimeTC, tvScripName, tvExchTC, tvBSTC, tvQtyTC, tvRateTC, tvAmtTC;
        private TextView tvInstT, tvOptType, tvStkPT;
        /**
         * llMainT is the tappable header, llDetailT is the section that expands, and llOptDet is
         * the option-only block that equity rows hide.
         */
        private LinearLayout llMainT, llDetailT, llOptDet;

        public ViewHolder( View view) {
            super(view);
            try {
                tvOrderNoTC = (TextView) view.findViewById(R.id.tvOrderNoTC);
                tvTradeNoTC = (TextView) view.findViewById(R.id.tvTradeNoTC);
                tvTradeTimeTC = (TextView) view.findViewById(R.id.tvTradeTimeTC);
                tvScripName = (TextView) view.findViewById(R.id.tvScripName);
                tvExchTC = (TextView) view.findViewById(R.id.tvExchTC);
                tvBSTC = (TextView) view.findViewById(R.id.tvBSTC);
                tvQtyTC = (TextView) view.findViewById(R.id.tvQtyTC);
                tvRateTC = (TextView) view.findViewById(R.id.tvRateTC);
                tvAmtTC = (TextView) view.findViewById(R.id.tvAmtTC);

                tvInstT = (TextView) view.findViewById(R.id.tvInstT);
                tvOptType = (TextView) view.findViewById(R.id.tvOptType);
                tvStkPT = (TextView) view.findViewById(R.id.tvStkPT);

                llMainT = (LinearLayout) view.findViewById(R.id.llMainTC);
                llDetailT = (LinearLayout) view.findViewById(R.id.llDetailT);
                llOptDet = (LinearLayout) view.findViewById(R.id.llOptDet);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }
}
