/*
 * Shows option contracts from a list of GetSetDelta items as expandable RecyclerView rows. The
 * collapsed row shows symbol, expiry/type/strike, bid price, last price, IV and underlying volume.
 * The expanded panel adds volume, OI, delta, theta, gamma, rho, vega and theoretical price. As the
 * only click listener, the adapter toggles the single expanded position in open when a header is
 * tapped, then rebinds every row. The chart, details and alert buttons pass the item at their
 * tagged position, with an action word, to SendBuySellI. There are no buy or sell actions here.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetDelta;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_IVScanner extends RecyclerView.Adapter<ILBA_IVScanner.MyDelte> implements View.OnClickListener {
    private Context context;
    private ArrayList<GetSetDelta> deltaArrayList;
    /**
     * Two-decimal formatter used for bid price, IV and strike price. The other numbers are shown
     * without it.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Receives the tapped item together with "chart", "details" or "alert".
     */
    private SendBuySellI buySell;

    public ILBA_IVScanner(Context context, ArrayList<GetSetDelta> deltaArrayList, SendBuySellI buySell) {
        this.context = context;
        this.deltaArrayList = deltaArrayList;
        this.buySell = buySell;
    }

    @Override
    public MyDelte onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ivscanner, parent, false);
        return new MyDelte(itemView);
    }

    /**
     * Position of the expanded row, or -1 for none. onBindViewHolder reads it and onClick changes
     * it.
     */
    private int open = -1;

    @Override
    public void onBindViewHolder(MyDelte holder, int position) {
        GetSetDelta delta = deltaArrayList.get(position);

        holder.llMainClickDelta.setOnClickListener(this);
        // The header carries its row position so that onClick can toggle the right row.
        holder.llMainClickDelta.setTag(position);

        int colorResId = StatMethod.convertAttToColorBackgroud(context);
        // The highlight goes on llMainO, while clicks are registered on llMainClickDelta. Both
        // depend on open.
        if (open == position) {
            holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, colorResId));
            holder.llMainDelta.setVisibility(View.VISIBLE);
        } else {
            holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainDelta.setVisibility(View.GONE);
        }
        holder.tvCol.setText(delta.getSymbol());
        holder.tvCol.setSelected(true);
        String bp = df.format(delta.getBidPrice());
        String iv = df.format(delta.getIV());
        // The strike price arrives as text and must parse as a number, for example "150" becomes
        // "150.00". Text that does not parse throws, and nothing here catches it.
        String strike = df.format(Double.parseDouble(delta.getStrikePrice()));
        // Joins expiry, option type, the rupee symbol and the strike with single spaces, for
        // example expiry, then "CE", then the rupee sign, then "150.00".
        String expStrike = delta.getExpiry() + " " + delta.getOptType() + " " + context.getString(R.string.rupee) + " " + strike;
        holder.tvColSub.setText(expStrike);
        holder.tvCol2.setText(bp);
        // Concatenating with "" turns the value into its default text, so these numbers are not
        // rounded by df.
        holder.tvCol2Sub.setText("" + delta.getLTP());
        holder.tvCol3.setText(iv);
        holder.tvCol3Sub.setText("" + delta.getUnderlyingVolume());
        holder.tvVolumeDel.setText("" + delta.getVolume());
        holder.tvOIDel.setText("" + delta.getOI());
        // The Greeks and the theoretical price all come from the item's getOptGeek() object.
        holder.tvDelta.setText("" + delta.getOptGeek().getDelta());
        holder.tvTheta.setText("" + delta.getOptGeek().getTheta());
        holder.tvGamma.setText("" + delta.getOptGeek().getGamma());
        holder.tvRho.setText("" + delta.getOptGeek().getRho());
        holder.tvVega.setText("" + delta.getOptGeek().getVega());
        holder.tvTheorPrc.setText("" + delta.getOptGeek().getTheoreticalPrc());

        holder.tvCol.setSelected(true);
        holder.tvColSub.setSelected(true);
        holder.tvCol2.setSelected(true);
        holder.tvCol2Sub.setSelected(true);
        holder.tvCol3.setSelected(true);
        holder.tvCol3Sub.setSelected(true);
        holder.tvVolumeDel.setSelected(true);
        holder.tvOIDel.setSelected(true);
        holder.llMainClickDelta.setSelected(true);
        holder.llMainDelta.setSelected(true);

        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);

        // The position is stored on each action button at every bind, so recycled holders point at
        // their current item.
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);
        holder.tvCol.setTag(position);
    }

    /**
     * Returns the list the adapter reads from, not a copy.
     */
    public ArrayList<GetSetDelta> getList() {
        return deltaArrayList;
    }

    @Override
    public int getItemCount() {
        return deltaArrayList.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMainClickDelta:
                int poss = (int) view.getTag();
                // Tapping the expanded row collapses it. Tapping any other row moves the expansion
                // there.
                if (open == poss) {
                    open = -1;
                } else {
                    open = poss;
                }
                // A full rebind clears the previous highlight and panel as well as showing the new
                // ones.
                notifyDataSetChanged();
                break;
            case R.id.llChartW:
                int pos1 = (int) view.getTag();
                // Each action sends the item at the tagged position with its own action word.
                buySell.sendBuySell(deltaArrayList.get(pos1),"chart");
                break;
            case R.id.llDetailW:
                int pos2 = (int) view.getTag();
                buySell.sendBuySell(deltaArrayList.get(pos2),"details");
                break;
            case R.id.llAlertW:
                int pos3 = (int) view.getTag();
                buySell.sendBuySell(deltaArrayList.get(pos3),"alert");
                break;
        }
    }

    /**
     * Holds the views of one option row. They are looked up once and filled in on every bind.
     */
    public class MyDelte extends RecyclerView.ViewHolder {
        private TextView tvCol, tvColSub, tvCol2, tvCol2Sub, tvCol3, tvCol3Sub, tvVolumeDel, tvOIDel, tvDelta, tvTheta, tvGamma, tvRho, tvVega, tvTheorPrc;

        //details
        private LinearLayout llMainClickDelta, llMainDelta, llMainO;
        //quickAction
        private LinearLayout llDetailW, llChart, llAlertW;

        public MyDelte(View itemView) {
            super(itemView);
            tvCol = (TextView) itemView.findViewById(R.id.tvSymLI);
            tvColSub = (TextView) itemView.findViewById(R.id.tvExpLD);
            tvCol2 = (TextView) itemView.findViewById(R.id.tvCol2LI);
            tvCol2Sub = (TextView) itemView.findViewById(R.id.tvCol2subLI);
            tvCol3 = (TextView) itemView.findViewById(R.id.tvCol3LI);
            tvCol3Sub = (TextView) itemView.findViewById(R.id.tvCol3subLI);
            tvVolumeDel = (TextView) itemView.findViewById(R.id.tvVolumeDel);
            tvOIDel = (TextView) itemView.findViewById(R.id.tvOIDel);
            tvDelta = (TextView) itemView.findViewById(R.id.tvDeltaD);
            tvTheta = (TextView) itemView.findViewById(R.id.tvThetaD);
            tvGamma = (TextView) itemView.findViewById(R.id.tvGammaD);
            tvRho = (TextView) itemView.findViewById(R.id.tvRhoD);
            tvVega = (TextView) itemView.findViewById(R.id.tvVegaD);
            tvTheorPrc = (TextView) itemView.findViewById(R.id.tvTheorPrcD);
            llMainClickDelta = (LinearLayout) itemView.findViewById(R.id.llMainClickDelta);
            llMainDelta = (LinearLayout) itemView.findViewById(R.id.llMainDelta);
            llMainO = (LinearLayout) itemView.findViewById(R.id.llMainIV);

            //quickAction
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
        }
    }

    /**
     * Callback for chart, details and alert actions on an option item. The String argument holds
     * the action word.
     */
    public interface SendBuySellI {
        public void sendBuySell(GetSetDelta data, String buy);
    }
}
