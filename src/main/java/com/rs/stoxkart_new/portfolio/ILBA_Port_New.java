/*
 * Shows portfolio holdings in a RecyclerView, one row per GetSetPHolding, with symbol, name,
 * quantity at average rate, market and holding value, day and overall profit or loss with
 * percentages, and last traded price. Only one row can be expanded at a time: openPos holds its
 * index, a tap on a row's main area toggles it, and a full rebind then gives only that row its
 * action strip and highlight. Each button carries its row position as a view tag, so onClick reads
 * the tag back, fetches the holding and hands it with a one-letter code to the SendTransactI
 * callback. The list can be replaced whole through dataChange or datasetChange, or one entry at a
 * time through updateRow and updateSparkLine.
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
import java.util.List;

/**
 * The adapter is the click listener for every button of every row, so a single onClick serves all
 * rows and tells them apart by view id and tag.
 */
public class ILBA_Port_New extends RecyclerView.Adapter<ILBA_Port_New.MyPort> implements View.OnClickListener {

    private ArrayList<GetSetPHolding> getsetport;
    private Context context;
    /**
     * Index of the expanded row, or -1 when none is open; a single int means at most one row is
     * expanded.
     */
    private int openPos = -1;
    private SendTransactI sendTransactI;
    private RecyclerView recyclerView;

    /**
     * Keeps the caller's list itself, not a copy, so a caller that changes it must still call a
     * notify method; getList hands back this same list.
     */
    public ILBA_Port_New(Context context, ArrayList<GetSetPHolding> getsetport, SendTransactI sendTransactI
            , RecyclerView recyclerView) {
        try {
            this.context = context;
            this.getsetport = getsetport;
            this.sendTransactI = sendTransactI;
            this.recyclerView = recyclerView;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Copies the entries into a fresh list, so later changes to the caller's list do not reach the
     * adapter, then redraws every row. With a null argument the field has already been reset when
     * addAll throws, so the adapter is left with an empty list and no redraw is requested.
     */
    public void dataChange(ArrayList<GetSetPHolding> getsetport) {
        try {
            this.getsetport = new ArrayList<>();
            this.getsetport.addAll(getsetport);
            notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public MyPort onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_port_item_new, parent, false);
        return new MyPort(v);
    }

    /**
     * Works like dataChange but also replaces the Context used for colours; with a null info,
     * info.size() throws before any field changes, so the old list and context stay.
     */
    public void datasetChange(List<GetSetPHolding> info, Context cxt) {
        try {
            getsetport = new ArrayList<>(info.size());

            getsetport.addAll(info);
            context = cxt;

            notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onBindViewHolder(MyPort holder, final int position) {
        try {
            final GetSetPHolding GSPH = getsetport.get(position);
            final int attribute = StatMethod.convertAttToColorBackgroud(context);

            // Both branches set visibility and background because recycled holders keep whatever
            // the previous row left on them.
            if (openPos == position) {
                holder.llTransact.setVisibility(View.VISIBLE);
                holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, attribute));
            } else {
                holder.llTransact.setVisibility(View.GONE);
                holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            String markValue = "" + GSPH.getMKTValue();
            String holdValue = "" + GSPH.getHoldVal();
            double dpchange = GSPH.getDayPerChange();
            double opchange = GSPH.getOverAllperchange();
            // Long values of a thousand or more are shown in thousands
            if (markValue.length() > 5 && Math.abs(GSPH.getMKTValue()) >= 1000) {
                // Both tests must hold, so a negative value such as -12345 is shortened too, while
                // anything under 1000 in magnitude keeps its full text however long it is.
                markValue = df.format(GSPH.getMKTValue() / 1000.0) + "K";
            }
            if (holdValue.length() > 5 && Math.abs(GSPH.getHoldVal()) >= 1000) {
                holdValue = df.format(GSPH.getHoldVal() / 1000.0) + "K";
            }

            holder.tvSymNameShortPort.setText(GSPH.getNSESymbol());
            holder.tvSymNameLongPort.setText(GSPH.getName());
            String holding = "" + GSPH.getHolding();
            holder.tvAvgpricePort.setText(holding + "@" + df.format(GSPH.getAVGRate()));
            holder.tvMarketValuePort.setText(markValue);
            holder.tvHoldingValuePort.setText(holdValue);
            holder.tvDaysPlPort.setText(df.format(GSPH.getGain()));
            holder.tvPerDpPl.setText(df.format(dpchange) + "%");
            // Overall profit is computed here rather than read from the holding, e.g. market value
            // 12000 and holding value 10000 give 2000.
            holder.tvOverPl.setText(df.format(GSPH.getMKTValue() - GSPH.getHoldVal()));
            holder.tvOverPerPl.setText(df.format(opchange) + "%");
            holder.tvLtpP.setText("Ltp:" + df.format(GSPH.getMKTRate()));
            // The sign is read from the text, so -0.0 counts as negative and turns red, while 0.0
            // turns green.
            if (String.valueOf(dpchange).startsWith("-")) {
                holder.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                holder.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.ask_red));

            } else {
                holder.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                holder.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            }
            // Both overall figures take their colour from the percentage opchange, not from the
            // difference computed for tvOverPl.
            if (String.valueOf(opchange).startsWith("-")) {
                holder.tvOverPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                holder.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));

            } else {
                holder.tvOverPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                holder.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            }

            // Listeners and tags are set on every bind because a holder is reused for other
            // positions and its tag must name the row it now shows.
            holder.llMainPort.setOnClickListener(this);
            holder.llBuyP.setOnClickListener(this);
            holder.llSellP.setOnClickListener(this);
            holder.llTransP.setOnClickListener(this);
            holder.llDetailP.setOnClickListener(this);
            holder.llAlertP.setOnClickListener(this);

            holder.llMainPort.setTag(position);
            holder.llBuyP.setTag(position);
            holder.llSellP.setTag(position);
            holder.llTransP.setTag(position);
            holder.llDetailP.setTag(position);
            holder.llAlertP.setTag(position);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Replaces one entry and passes it as a payload; no payload-aware bind is overridden here, so
     * RecyclerView's default rebinds the row through onBindViewHolder. An index outside the list
     * makes set throw.
     */
    public void updateSparkLine(int sparkposition, GetSetPHolding getSetPortTran) {
        getsetport.set(sparkposition, getSetPortTran);
        notifyItemChanged(sparkposition, getSetPortTran);
    }

    /**
     * Same as updateSparkLine, but it also replaces the Context used for colours on later binds.
     */
    public void updateRow(int position, GetSetPHolding getSetPHolding, Context context) {
        this.context = context;
        getsetport.set(position, getSetPHolding);
        notifyItemChanged(position, getSetPHolding);
    }

    public ArrayList<GetSetPHolding> getList() {
        return getsetport;
    }

    @Override
    public int getItemCount() {
        return getsetport.size();
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the row position during bind, so it picks the holding the tapped row
        // is showing.
        int pos = (int) v.getTag();
        GetSetPHolding GSPH = getsetport.get(pos);
        switch (v.getId()) {


            case R.id.llMainPort:
                // Tapping the open row closes it, and tapping another opens that one; the full
                // redraw is needed because two rows change, the one closing and the one opening.
                if (openPos == pos)
                    openPos = -1;
                else
                    openPos = pos;
                notifyDataSetChanged();
                break;
            case R.id.llBuyP:
                // Each action button forwards the holding with its own code: B for the buy button,
                // S for sell, T for transactions, D for detail, A for alert.
                sendTransactI.sendData(GSPH, "B");
                break;
            case R.id.llSellP:
                sendTransactI.sendData(GSPH, "S");

                break;
            case R.id.llTransP:
                sendTransactI.sendData(GSPH, "T");

                break;
            case R.id.llDetailP:
                sendTransactI.sendData(GSPH, "D");

                break;
            case R.id.llAlertP:
                sendTransactI.sendData(GSPH, "A");

                break;

        }
    }

    /**
     * Implemented by the host to act on a row's button; it receives the tapped holding and the
     * one-letter code.
     */
    public interface SendTransactI {
        public void sendData(GetSetPHolding getSetPHolding, String TranType);
    }


    /**
     * Looks up the row views once, when the holder is created, so binds reuse them instead of
     * searching the layout again.
     */
    public class MyPort extends RecyclerView.ViewHolder {


        private LinearLayout llMainPort, llTransact;
        private TextView tvSymNameShortPort, tvSymNameLongPort, tvAvgpricePort, tvMarketValuePort, tvHoldingValuePort,
                tvDaysPlPort, tvPerDpPl, tvOverPl, tvOverPerPl, tvLtpP;
        private LinearLayout llBuyP, llSellP, llTransP, llDetailP, llAlertP, llMainP;
        private View viewPort;

        public MyPort(View v) {
            super(v);
            tvSymNameShortPort = (TextView) v.findViewById(R.id.tvSymShortP);
            tvSymNameLongPort = (TextView) v.findViewById(R.id.tvSymLongP);
            tvAvgpricePort = (TextView) v.findViewById(R.id.tvAvgPPort);
            tvMarketValuePort = (TextView) v.findViewById(R.id.tvMarketValPort);
            tvHoldingValuePort = (TextView) v.findViewById(R.id.tvHoldValPort);
            tvDaysPlPort = (TextView) v.findViewById(R.id.tvDPl);
            tvPerDpPl = (TextView) v.findViewById(R.id.tvPerDpPl);
            tvOverPl = (TextView) v.findViewById(R.id.tvOverPl);
            tvOverPerPl = (TextView) v.findViewById(R.id.tvOverPerPl);
            tvLtpP = (TextView) v.findViewById(R.id.tvLtpP);


            llMainPort = (LinearLayout) v.findViewById(R.id.llMainPort);
            llTransact = (LinearLayout) v.findViewById(R.id.llTransact);
            llMainP = (LinearLayout) v.findViewById(R.id.llMainP);
            llBuyP = (LinearLayout) v.findViewById(R.id.llBuyP);
            llSellP = (LinearLayout) v.findViewById(R.id.llSellP);
            llTransP = (LinearLayout) v.findViewById(R.id.llTransP);
            llDetailP = (LinearLayout) v.findViewById(R.id.llDetailP);
            llAlertP = (LinearLayout) v.findViewById(R.id.llAlertP);
            viewPort = v.findViewById(R.id.viewPort);

        }
    }
}
