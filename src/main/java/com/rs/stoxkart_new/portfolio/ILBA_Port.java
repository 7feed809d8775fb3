/*
 * Binds a list of portfolio holdings into RecyclerView rows, showing each row's name, quantity at
 * average rate, values, day and overall gains, and last rate. Only one row can be expanded at a
 * time, tracked by openPos. Tapping a row's main area toggles its action strip, and tapping an
 * action forwards the holding and a one-letter code through SendTransactI. The dataChange and
 * datasetChange methods replace the list with a copy and redraw every row.
 */
package com.rs.stoxkart_new.portfolio;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class ILBA_Port extends RecyclerView.Adapter<ILBA_Port.MyPort> implements View.OnClickListener {
    /**
     * -1 means no row is expanded; any other value is the adapter position whose action strip is
     * shown.
     */
    private int openPos = -1;
    private ArrayList<GetSetPHolding> getsetport;
    private Context context;
    private SendTransactI sendTransactI;



    /**
     * Keeps the caller's list itself rather than a copy, so changes to it show up after the next
     * notify.
     */
    public ILBA_Port(Context context, ArrayList<GetSetPHolding> getsetport, SendTransactI sendTransactI) {
        this.context = context;
        this.getsetport = getsetport;
        this.sendTransactI = sendTransactI;
    }

    /**
     * Copies the incoming list, so later changes to the caller's list no longer reach the adapter.
     * openPos is not reset, so the same index stays expanded even if it now holds another holding.
     */
    public void dataChange( ArrayList<GetSetPHolding> datasetPort){
        this.getsetport = new ArrayList<>(datasetPort.size());
        this.getsetport.addAll(datasetPort);
        this.notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyPort onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_port_item, parent, false);
        return new MyPort(v);
    }

    /**
     * Works like dataChange but also replaces the context used to resolve colours.
     */
    public void datasetChange(List<GetSetPHolding> getSetportItem, Context context) {
        this.getsetport = new ArrayList<>(getSetportItem.size());
        this.getsetport.addAll(getSetportItem);
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyPort holder, int position) {
        GetSetPHolding getSetPortItem = getsetport.get(position);
        // th is passed to ContextCompat.getColor, so StatMethod has to return a colour resource
        // id.
        int th = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set visibility and background because holders are recycled; without the
        // else a reused holder would keep an earlier row's expanded look.
        if (openPos == position) {
            holder.llTransact.setVisibility(View.VISIBLE);
            holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, th));
        } else {
            holder.llTransact.setVisibility(View.GONE);
            holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        }
        DecimalFormat df = StatVar.EQUITY_FORMATTER;
        String mktVal1 = getSetPortItem.getMKTValue()+"";
        String hldVal = getSetPortItem.getHoldVal()+"";
        double dayPerChange = getSetPortItem.getDayPerChange();
        double overAllperChange = getSetPortItem.getOverAllperchange();


        // Values of a thousand or more whose text runs past 5 characters are shown in thousands:
        // 12345.0 becomes 12.345 formatted with "K". Other values stay raw, so 1.5 keeps its ".0".
        if (mktVal1.length() > 5 && Math.abs(getSetPortItem.getMKTValue()) >= 1000) {
            mktVal1 = df.format(getSetPortItem.getMKTValue() / 1000) + "K";
        }
        // Holding value follows the same rule: 999.99 has 6 characters but stays raw because it is
        // under 1000, while -1500.0 becomes the formatted -1.5 with "K".
        if (hldVal.length() > 5 && Math.abs(getSetPortItem.getHoldVal()) >= 1000) {
            hldVal = df.format(getSetPortItem.getHoldVal() / 1000) + "K";
        }

        holder.tvSymNameShortPort.setText(getSetPortItem.getName());
        holder.tvSymNameLongPort.setText(getSetPortItem.getName());
        // Quantity and formatted average rate are joined by "@": a quantity of 10 at 250.5 shows
        // as 10@ followed by the formatted 250.5.
        holder.tvAvgpricePort.setText(getSetPortItem.getHolding() + "@" + df.format(getSetPortItem.getAVGRate()));
        holder.tvMarketValuePort.setText(mktVal1);
        holder.tvHoldingValuePort.setText(hldVal);
        holder.tvDaysPlPort.setText(df.format(getSetPortItem.getGain()));
        holder.tvPerDpPl.setText(df.format(dayPerChange) + "%");
        holder.tvOverPl.setText(df.format(getSetPortItem.getLgain()));
        holder.tvOverPerPl.setText(df.format(overAllperChange) + "%");
        holder.tvLtpP.setText("Ltp:"+df.format(getSetPortItem.getMKTRate()));

        // The sign is read from the decimal string, so -0.0 counts as negative and turns red,
        // while NaN shows green.
        if (String.valueOf(dayPerChange).startsWith("-")) {
            holder.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            holder.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.ask_red));

        } else {
            holder.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            holder.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        }

        if (String.valueOf(overAllperChange).startsWith("-")) {
            holder.tvOverPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            holder.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else {
            holder.tvOverPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            holder.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        }


        // Every clickable part shares this adapter as its listener; the position tag set below is
        // what onClick uses to find the holding.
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

    }

    /**
     * Returns the adapter's own list, not a copy, so changes made to it change what the adapter
     * shows.
     */
    public ArrayList<GetSetPHolding> getList() {
        return getsetport;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return getsetport.size();
    }

    @Override
    public void onClick(View v) {
        // The cast holds because every view given this listener in onBindViewHolder also gets an
        // Integer position tag.
        int pos = (Integer) v.getTag();
        GetSetPHolding getSetPortItem = getsetport.get(pos);
        switch (v.getId()) {
            case R.id.llMainPort:
                // Tapping the open row closes it and tapping another row moves the expansion
                // there: with openPos 2, tapping row 5 sets 5, and tapping 5 again sets -1. A full
                // redraw is used so the old and new rows both update.
                if (openPos == pos) {
                    openPos = -1;
                } else {
                    openPos = pos;
                }
                this.notifyDataSetChanged();
                break;
            // The code sent depends on the tapped layout: llAlertP sends A, llBuyP B, llDetailP D,
            // llSellP S and llTransP T.
            case R.id.llAlertP:
                sendTransactI.sendData(getSetPortItem, "A");
                break;
            case R.id.llBuyP:
                sendTransactI.sendData(getSetPortItem, "B");
                break;
            case R.id.llDetailP:
                sendTransactI.sendData(getSetPortItem, "D");
                break;
            case R.id.llSellP:
                sendTransactI.sendData(getSetPortItem, "S");
                break;
            case R.id.llTransP:
                sendTransactI.sendData(getSetPortItem, "T");
                break;
        }
    }

    /**
     * Implemented by the host to receive the tapped holding together with its one-letter action
     * code.
     */
    public interface SendTransactI {
        void sendData(GetSetPHolding getSetPortItem, String type);
    }


    /**
     * Looks up every row view once per inflated layout. Each id has to exist in list_port_item, or
     * the field stays null and binding the row throws.
     */
    public class MyPort extends RecyclerView.ViewHolder {
        private TextView tvSymNameShortPort, tvSymNameLongPort, tvAvgpricePort, tvMarketValuePort, tvHoldingValuePort, tvDaysPlPort,
                tvPerDpPl, tvOverPl, tvOverPerPl, tvLtpP;
        private LinearLayout llMainPort, llTransact,llMainP, llBuyP, llSellP, llTransP, llDetailP, llAlertP;

        public MyPort(@NonNull View itemView) {
            super(itemView);
            tvSymNameShortPort = itemView.findViewById(R.id.tvSymShortP);
            tvSymNameLongPort = itemView.findViewById(R.id.tvSymLongP);
            tvAvgpricePort = itemView.findViewById(R.id.tvAvgPPort);
            tvMarketValuePort = itemView.findViewById(R.id.tvMarketValPort);
            tvHoldingValuePort = itemView.findViewById(R.id.tvHoldValPort);
            tvDaysPlPort = itemView.findViewById(R.id.tvDPl);
            tvPerDpPl = itemView.findViewById(R.id.tvPerDpPl);
            tvOverPl = itemView.findViewById(R.id.tvOverPl);
            tvOverPerPl = itemView.findViewById(R.id.tvOverPerPl);
            tvLtpP = itemView.findViewById(R.id.tvLtpP);

            llMainPort = itemView.findViewById(R.id.llMainPort);
            llTransact = itemView.findViewById(R.id.llTransact);
            llMainP = itemView.findViewById(R.id.llMainP);
            llBuyP = itemView.findViewById(R.id.llBuyP);
            llSellP = itemView.findViewById(R.id.llSellP);
            llTransP = itemView.findViewById(R.id.llTransP);
            llDetailP = itemView.findViewById(R.id.llDetailP);
            llAlertP = itemView.findViewById(R.id.llAlertP);

        }
    }
}
