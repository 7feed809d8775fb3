/*
 * Lists stocks with unusual trading volume, showing symbol, shares traded, last price, percent
 * change, average volume and percent above that average. At most one row is expanded at a time,
 * tracked by the open index that tapping a row toggles before all rows are redrawn. Expanded rows
 * reveal buy, sell, details, chart and alert controls; each tap sends that row's model and an
 * action word ("buy", "sell", "details", "chart" or "alert") to the SendBuySellI callback. Every
 * click is handled by the adapter's own onClick, which finds the row from the position stored in
 * the clicked view's tag.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetUnusualPotentialVolume;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class ILBA_PotentialVolume extends RecyclerView.Adapter<ILBA_PotentialVolume.MyPotentialVolume>
        implements View.OnClickListener {

    /**
     * Position of the single expanded row, or -1 when every row is collapsed; onBindViewHolder
     * compares each position against it.
     */
    private int open = -1;
    private Context context;
    private ArrayList<GetSetUnusualPotentialVolume> pvlist;
    private SendBuySellI buySell;
    private GetPosI getPosI;

    /**
     * Implemented by the caller; the second argument is one of the five action words chosen in
     * onClick.
     */
    public interface SendBuySellI{
        void sendBuySell(GetSetUnusualPotentialVolume model, String post);
    }

    public ILBA_PotentialVolume(Context context, ArrayList<GetSetUnusualPotentialVolume> pvList, SendBuySellI buySell){
        this.context = context;
        this.pvlist  = pvList;
        this.buySell  = buySell;
    }

    @Override
    public MyPotentialVolume onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_volumeshocker, parent, false);
        MyPotentialVolume viewHolder = new MyPotentialVolume(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyPotentialVolume holder, int position) {
        GetSetUnusualPotentialVolume pvItem = pvlist.get(position);
        holder.symName.setText(pvItem.getSymbol());
        // Values are shown as the model returns them with a fixed suffix, so any rounding or
        // formatting must already be in the model.
        holder.volTraded.setText(pvItem.getVolumeTraded() + " shares");
        holder.last.setText(pvItem.getLtp()+"");
        holder.per_Change.setText((pvItem.getNetPriceChange())+ " %");
        holder.avgDvol.setText(pvItem.getAvgVol5()+ "");
        holder.per_above.setText(pvItem.getPerAbvAgvVol5() + " %");

        holder.llMainClickUV.setOnClickListener(this);
        holder.llMainClickUV.setTag(position);
        // Resolves the theme's background colour from a theme attribute through StatMethod, for
        // use as the highlight of the expanded row.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set the background and visibility, so a recycled holder never keeps the
        // expanded look of a row it showed before.
        if (open == position){
            holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llMainUV.setVisibility(View.VISIBLE);
        }else {
            holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainUV.setVisibility(View.GONE);
        }

        // A TextView has to be selected before marquee scrolling can run, so long values can
        // scroll where the layout enables it.
        holder.symName.setSelected(true);
        holder.volTraded.setSelected(true);
        holder.last.setSelected(true);
        holder.per_Change.setSelected(true);
        holder.avgDvol.setSelected(true);
        holder.per_above.setSelected(true);

        // These two sections of the shared row layout are hidden on every bind.
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);

        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);

        // Tags carry the row position into onClick; without them the shared listener could not
        // tell which item was tapped.
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);
    }

    @Override
    public int getItemCount() {
        return pvlist.size();
    }

    @Override
    public void onClick(View view) {
        // Stays 0 when the clicked view's id matches no case, but then no case reads it.
        int position = 0;
        switch (view.getId()){
            case R.id.llMainClickUV:
                position = (int)view.getTag();
                // Toggle example: with open = 3, tapping row 3 sets -1 and collapses it; tapping
                // row 5 sets 5, and the full redraw also collapses row 3.
                if (open == position) open = -1;
                else open = position;
                notifyDataSetChanged();
                break;

            case R.id.llBuyW:
                position = (int)view.getTag();
                buySell.sendBuySell(pvlist.get(position), "buy");
                break;

            case R.id.llSellW:
                position = (int)view.getTag();
                buySell.sendBuySell(pvlist.get(position), "sell");
                break;

            case R.id.llDetailW:
                position = (int)view.getTag();
                buySell.sendBuySell(pvlist.get(position), "details");
                break;

            // The holder's llChart field is looked up from R.id.llChartW, so this case handles
            // that control.
            case R.id.llChartW:
                position = (int)view.getTag();
                buySell.sendBuySell(pvlist.get(position), "chart");
                break;

            case R.id.llAlertW:
                position = (int)view.getTag();
                buySell.sendBuySell(pvlist.get(position), "alert");
                break;

        }
    }

    public class MyPotentialVolume extends RecyclerView.ViewHolder{

        ImageView imgStarUP;
        TextView symName,volTraded,last,per_Change,avgDvol,per_above,tvQuotesUV,tvTradeUV,tvAddUV;
        LinearLayout llMainO,llMainUV,llMainClickUV, llBuyW, llSellW, llDetailW, llChart, llAlertW,llOpen,llVolume;

        public MyPotentialVolume(View row) {
            super(row);
            symName = (TextView)row.findViewById(R.id.symNameUP);
            volTraded = (TextView)row.findViewById(R.id.volTradedUP);
            last = (TextView)row.findViewById(R.id.lastUP);
            per_Change = (TextView)row.findViewById(R.id.per_ChangeUP);
            avgDvol = (TextView)row.findViewById(R.id.avgDvolUP);
            per_above = (TextView)row.findViewById(R.id.per_aboveUP);

            // The expandable detail section comes from the view with id llDetailIR and is what the
            // open check shows or hides.
            llMainUV = (LinearLayout)row.findViewById(R.id.llDetailIR);
            llMainClickUV = (LinearLayout)row.findViewById(R.id.llMainClickUV);
            llBuyW = row.findViewById(R.id.llBuyW);
            llSellW = row.findViewById(R.id.llSellW);
            llDetailW = row.findViewById(R.id.llDetailW);
            llChart = row.findViewById(R.id.llChartW);
            llAlertW = row.findViewById(R.id.llAlertW);
            llOpen = row.findViewById(R.id.llOpen);
            llVolume = row.findViewById(R.id.llVolume);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show only after the
     * caller notifies the adapter.
     */
    public ArrayList<GetSetUnusualPotentialVolume> getList(){
        return pvlist;
    }
}
