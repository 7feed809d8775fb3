/*
 * Adapter for the alerts list, in which at most one row is expanded at a time. Each row shows the
 * symbol, comparison sign, price, status, message and contract text. Tapping a row toggles its
 * detail section and, for pending alerts, the edit and delete buttons. Every clickable view is
 * tagged with its row position, and onClick reads that tag to pass the alert and an action name to
 * AlertI, which FragAlerts implements.
 */
package com.rs.stoxkart_new.alerts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class ILBA_Alerts extends RecyclerView.Adapter<ILBA_Alerts.ViewHolder> implements View.OnClickListener {

    /**
     * Items are added into the adapter's own ArrayList, so adding to or removing from the caller's
     * list later does not change the rows.
     */
    private ArrayList<GetSetAlerts> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    private int open=-1;
    private Context context;
    private AlertI alertI;
    public ILBA_Alerts(List<GetSetAlerts> list, Context context, AlertI alertI) {
        this.list.addAll(list);
        this.context = context;
        this.alertI = alertI;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_alerts, parent, false);

        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter itself is the click listener for every view; the positions set as tags below
        // are how onClick finds the alert.
        holder.llMainLA.setOnClickListener(this);
        holder.btnEditLA.setOnClickListener(this);
        holder.btnDeleteLA.setOnClickListener(this);

        GetSetAlerts object =list.get(position);
        // getStatus turns codes into words, so the check below compares against "Pending" rather
        // than the raw code.
        String status = object.getStatus();
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Only the expanded row gets the themed background and the detail section, and its edit
        // and delete options appear only when the status is Pending. Other rows are reset to
        // transparent and collapsed, because holders are reused.
        if(open== position){
            holder.llMainLA.setBackgroundColor(ContextCompat.getColor(context,color));
            holder.llDetailLA.setVisibility(View.VISIBLE);
            if(status.equalsIgnoreCase("Pending")){
                holder.llOptionsLA.setVisibility(View.VISIBLE);
            }else {
                holder.llOptionsLA.setVisibility(View.GONE);
            }
        }else {
            holder.llMainLA.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            holder.llDetailLA.setVisibility(View.GONE);
            holder.llOptionsLA.setVisibility(View.GONE);
        }

        holder.llMainLA.setTag(position);
        holder.btnEditLA.setTag(position);
        holder.btnDeleteLA.setTag(position);

        holder.name.setText(object.getSymbolName());
        // The formula's characters at indexes 4 and 5 are shown as the sign, and everything from
        // index 6, trimmed, as the price. A formula shorter than 6 characters throws
        // StringIndexOutOfBoundsException.
        holder.sign.setText(object.getFormula().substring(4,6));
        holder.price.setText(object.getFormula().substring(6,object.getFormula().length()).trim());
        holder.status.setText(object.getStatus());
        holder.msg.setText(object.getMsg());

        holder.tvSubNameLA.setText(object.getSubName());

        holder.status.setSelected(true);
        holder.tvSubNameLA.setSelected(true);
        holder.msg.setSelected(true);
        holder.price.setSelected(true);
        // The open, volume and alert sections of the row layout are always hidden in this list.
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);
        holder.llAlertW.setVisibility(View.GONE);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag();
        switch (view.getId()){
            case R.id.llMainLA:
                if(open== pos){
                    open=-1;
                }else {
                    open=pos;
                }
                notifyDataSetChanged();
                break;
            case R.id.btnEditLA:
                pos = (int) view.getTag();
                alertI.sendObject(list.get(pos),"edit");
                break;
            case R.id.btnDeleteLA:
                pos = (int) view.getTag();
                alertI.sendObject(list.get(pos),"delete");
                break;
            case R.id.llBuyW:
                pos = (int) view.getTag();
                alertI.sendObject(list.get(pos),"buy");
                break;
            case R.id.llSellW:
                pos = (int) view.getTag();
                alertI.sendObject(list.get(pos),"sell");
                break;
            case R.id.llDetailW:
                pos = (int) view.getTag();
                alertI.sendObject(list.get(pos),"details");
                break;
            case R.id.llChartW:
                pos = (int) view.getTag();
                alertI.sendObject(list.get(pos),"chart");
                break;
        }
    }


    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, status,sign,price,msg, tvSubNameLA;
        private LinearLayout llBuyW,llSellW,llDetailW,llChart,llAlertW,llOpen,llVolume;
        LinearLayout llMainLA,llDetailLA, llOptionsLA;
        Button btnEditLA, btnDeleteLA;
        /**
         * View references are looked up once per holder and reused across binds; llChart is found
         * by the id llChartW, which is the id onClick matches.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            name = itemLayoutView.findViewById(R.id.tvNameLA);
            status = itemLayoutView.findViewById(R.id.tvStatusLA);
            sign = itemLayoutView.findViewById(R.id.tvSignLA);
            price = itemLayoutView.findViewById(R.id.tvPriceLA);
            msg = itemLayoutView.findViewById(R.id.tvMsgLA);
            tvSubNameLA = itemLayoutView.findViewById(R.id.tvSubNameLA);
            llMainLA = itemLayoutView.findViewById(R.id.llMainLA);
            llDetailLA = itemLayoutView.findViewById(R.id.llDetailLA);
            llOptionsLA = itemLayoutView.findViewById(R.id.llOptionsLA);
            btnEditLA = itemLayoutView.findViewById(R.id.btnEditLA);
            btnDeleteLA = itemLayoutView.findViewById(R.id.btnDeleteLA);
            llBuyW = itemLayoutView.findViewById(R.id.llBuyW);
            llSellW = itemLayoutView.findViewById(R.id.llSellW);
            llDetailW = itemLayoutView.findViewById(R.id.llDetailW);
            llChart = itemLayoutView.findViewById(R.id.llChartW);
            llAlertW = itemLayoutView.findViewById(R.id.llAlertW);
            llOpen = itemLayoutView.findViewById(R.id.llOpen);
            llVolume = itemLayoutView.findViewById(R.id.llVolume);
        }
    }

    /**
     * Receives an alert together with the action name chosen on its row.
     */
    public interface AlertI{
        void sendObject(GetSetAlerts object, String action);
    }
}
