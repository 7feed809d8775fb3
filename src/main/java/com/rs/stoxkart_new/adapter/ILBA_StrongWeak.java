/*
 * Lists strong and weak rows in a RecyclerView, each showing symbol, last price, OI and percent
 * change, with at most one row expanded at a time to reveal action buttons. onBindViewHolder
 * stores the row position as the tag of each clickable view and routes every click to the
 * adapter's own onClick, which reads the tag back. A tap on the row header toggles the shared open
 * index and rebinds all rows. A tap on an action hands the row's model and a fixed type string to
 * the SendBuySellI callback given at construction.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetStrongWeak;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class ILBA_StrongWeak extends RecyclerView.Adapter<ILBA_StrongWeak.MyStrongWeak> implements View.OnClickListener {

    private Context context;
    private ArrayList<GetSetStrongWeak> strongWeakArrayList;
    private SendBuySellI buySell;
    /**
     * Position of the single expanded row, or -1 when none is open; read by onBindViewHolder and
     * changed only by a header tap in onClick.
     */
    private int open = -1;
    private GetSetStrongWeak getSetStrongWeak;

    public ILBA_StrongWeak(Context context, ArrayList<GetSetStrongWeak> list
            , SendBuySellI buySell) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so getList returns that same list
        // and changes the caller makes show up after a notify call.
        this.strongWeakArrayList = list;
        this.buySell = buySell;
    }

    @Override
    public MyStrongWeak onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_strongweak, parent, false);

        return new MyStrongWeak(itemView);
    }

    @Override
    public void onBindViewHolder(MyStrongWeak holder, int position) {

        GetSetStrongWeak model = strongWeakArrayList.get(position);

        // The tag carries the adapter position so the shared onClick can tell which row's header
        // was tapped; it is reset on every bind because recycled holders move between positions.
        holder.llMainClickLSB.setOnClickListener(this);
        holder.llMainClickLSB.setTag(position);

        // The helper's result is used as a colour resource id and resolved with
        // ContextCompat.getColor; only the row whose position equals open gets it as background
        // and shows llMainLSB, while every other row is reset to transparent and hidden, which
        // also clears state left on a recycled holder.
        int fontColor = StatMethod.convertAttToColorBackgroud(context);
        //Change Background for opened row
        if (open == position) {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, fontColor));
            holder.llMainLSB.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainLSB.setVisibility(View.GONE);
        }

        holder.symName.setText(model.getSymbol());
        holder.last.setText(model.getLtp() + "");
        holder.oiChng.setText(model.getOI() + "");
        holder.prcChng.setText(model.getPerChange() + "%");

        // A zero change counts as non-negative, so it is drawn green like a gain; the OI check
        // below uses the same rule.
        if (model.getPerChange() < 0) {
            holder.prcChng.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.prcChng.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        if (model.getOI() < 0) {
            holder.oiChng.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.oiChng.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.symName.setSelected(true);
        holder.prcChng.setSelected(true);
        holder.last.setSelected(true);
        holder.oiChng.setSelected(true);

        // These two sections are hidden on every bind, whatever the row's expanded state.
        holder.llOpen.setVisibility(View.GONE);
        holder.llVolume.setVisibility(View.GONE);

        // Buy Sell Detail Chart
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);

        // Each action view gets the same listener; onClick tells them apart by view id and finds
        // the row from the tag set just above.
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
    }

    public class MyStrongWeak extends RecyclerView.ViewHolder {
        private TextView symName, prcChng, last, oiChng;
        private LinearLayout llMainLSB, llMainClickLSB, llVolume, llOpen;


        // ChartLSB
        private ImageButton tvChartLSB;

        // Buy Sell Detail Chart
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW;

        public MyStrongWeak(View itemView) {
            super(itemView);
            symName = (TextView) itemView.findViewById(R.id.tvSymNameLLSB);
            prcChng = (TextView) itemView.findViewById(R.id.tv2DPrcChngLLSB);
            last = (TextView) itemView.findViewById(R.id.tvLastLLSB);
            oiChng = (TextView) itemView.findViewById(R.id.tvOiChngLLSB);

            llMainLSB = (LinearLayout) itemView.findViewById(R.id.llDetailIR);
            llMainClickLSB = (LinearLayout) itemView.findViewById(R.id.llMainClickLSB);

            // Buy Sell Detail Chart
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);

            llOpen = (LinearLayout) itemView.findViewById(R.id.llOpen);
            llVolume = (LinearLayout) itemView.findViewById(R.id.llVolume);
        }
    }

    /**
     * Receives the tapped row's model and one of "buy", "sell", "details", "chart" or "alert".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetStrongWeak marketWatch, String type);
    }

    public ArrayList<GetSetStrongWeak> getList() {
        return strongWeakArrayList;
    }

    @Override
    public int getItemCount() {
        return strongWeakArrayList.size();
    }

    // Buy Sell Detail Chart
    @Override
    public void onClick(View v) {
        // For an id not handled below nothing is called and pos stays -1.
        int pos = -1;
        switch (v.getId()) {
            case R.id.llBuyW:
                pos = (int) v.getTag();
                buySell.sendBuySell(strongWeakArrayList.get(pos), "buy");
                break;
            case R.id.llMainClickLSB:

                int position = (int) v.getTag();

                // Tapping the open row closes it, and tapping any other row moves open there. For
                // example, with open at 2, a tap on row 5 sets open to 5, and a second tap on row
                // 5 sets it back to -1.
                if (open == position) {
                    open = -1;
                } else {
                    open = position;
                }

                // The whole list is rebound rather than one item so the row that was open before
                // is also redrawn collapsed.
                notifyDataSetChanged();

                break;
            case R.id.llSellW:
                pos = (int) v.getTag();
                buySell.sendBuySell(strongWeakArrayList.get(pos), "sell");
                break;

            case R.id.llDetailW:
                pos = (int) v.getTag();
                buySell.sendBuySell(strongWeakArrayList.get(pos), "details");
                break;
            case R.id.llChartW:
                pos = (int) v.getTag();
                buySell.sendBuySell(strongWeakArrayList.get(pos), "chart");
                break;
            case R.id.llAlertW:
                pos = (int) v.getTag();
                buySell.sendBuySell(strongWeakArrayList.get(pos), "alert");
                break;
        }
    }

}
