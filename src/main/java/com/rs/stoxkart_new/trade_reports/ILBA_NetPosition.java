/*
 * Binds position rows of GetSetPosition to list_positions item views in a RecyclerView, formatting
 * the price and quantity fields and coloring the LTP, mTM and realised values. The adapter holds
 * its own copy of the rows, replaced whole by datasetChange or one at a time by updateRow. Taps on
 * a row's buttons go from the ViewHolder back to the host through Ilba_netposI, together with a
 * string naming the action. A tap on the main row instead toggles a detail panel, and openPos
 * tracks the one row whose panel is shown. Exceptions in the constructor, datasetChange, binding
 * and click handling are reported through StatMethod.sendCrashlytics instead of thrown.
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
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.List;

public class ILBA_NetPosition extends RecyclerView.Adapter<ILBA_NetPosition.ViewHolder> {
    /**
     * Last parsed mTM and realised values; they are fields, not locals, and onBindViewHolder reads
     * them to choose the text colors.
     */
    double TvRLMtmPl = 0, Tvmtm = 0;
    private Context context;
    private List<GetSetPosition> list;
    private LayoutInflater inflater;
    private Ilba_netposI ilba_netposI;
    /**
     * Position whose detail panel is shown, or -1 when none is; set and cleared by taps on llMainO
     * and read in onBindViewHolder.
     */
    private int openPos = -1;


    /**
     * Copies the given rows into a new list, so later changes to the caller's list appear only
     * after datasetChange or updateRow.
     */
    public ILBA_NetPosition(Context context, List<GetSetPosition> list, Ilba_netposI ilba_netposI) {
        try {
            this.context = context;
            this.ilba_netposI = ilba_netposI;
            this.list = new ArrayList<>();
            this.list.addAll(list);
            inflater = LayoutInflater.from(this.context);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Replaces the row at pos and notifies that single item with the row as payload; only the
     * two-argument onBindViewHolder is overridden, so RecyclerView rebinds the whole row. pos must
     * be within the list.
     */
    public void updateRow(int pos, GetSetPosition GetSetPosition) {
        list.set(pos, GetSetPosition);
        notifyItemChanged(pos, GetSetPosition);
    }

    /**
     * Replaces the rows with a copy and rebinds every item; openPos is kept, so the same index
     * stays open after the swap.
     */
    public void datasetChange(List<GetSetPosition> list){
        try {
            this.list = new ArrayList<>(list.size());
            this.list.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public ILBA_NetPosition.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_positions, parent, false);
        return new ILBA_NetPosition.ViewHolder(view);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show on the next
     * bind.
     */
    public List<GetSetPosition> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ILBA_NetPosition.ViewHolder holder, final int position) {
        try {
            GetSetPosition getSetPosition = list.get(position);
            holder.tvSymbol.setText(getSetPosition.getSym());
            holder.tvExchange.setText(getSetPosition.getExch());

            // Non-equity rows show an extra line: the expiry alone when the strike is "NA",
            // otherwise expiry, option type and strike, e.g. option type "CE" and strike "250"
            // give "<expiry> CE 250".
            if (!getSetPosition.getInst().equalsIgnoreCase("EQUITIES")) {
                String expDate = getSetPosition.getStrPrc().equalsIgnoreCase("NA") ? getSetPosition.getExpDate() : getSetPosition.getExpDate() + " " + getSetPosition.getOptType() + " " + getSetPosition.getStrPrc();
                holder.tvsymLong.setText(expDate);
                holder.tvsymLong.setVisibility(View.VISIBLE);
            } else {
                holder.tvsymLong.setVisibility(View.GONE);
            }

            holder.tvqtyNAvgPrc.setText(getSetPosition.getNetQty() + "@" + getSetPosition.getAvgNetPrc());


            // An empty LTP shows "0.00"; otherwise the segment code from ESI_Master picks the
            // formatter, with "C" using CURRENCY_FORMATTER and any other code EQUITY_FORMATTER.
            if (getSetPosition.getlTP().equalsIgnoreCase("")) {
                holder.tvLtp.setText("0.00");
            } else {
                ESI_Master esi_master = new ESI_Master();
                String segSmc = esi_master.getSegSMC(getSetPosition.getExch(), getSetPosition.getInst());
                try {
                    if (segSmc.equalsIgnoreCase("C")) {
                        holder.tvLtp.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(getSetPosition.getlTP())));
                    } else {
                        holder.tvLtp.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(getSetPosition.getlTP())));
                    }
                } catch (NumberFormatException e) {
                    holder.tvLtp.setText(getSetPosition.getlTP());
                    StatMethod.sendCrashlytics(e);
                }
            }

            // LtpColor -1 shows ask_red, 1 shows green_bid, and any other value shows black.
            switch (getSetPosition.getLtpColor()) {
                case -1:
                    holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                    break;
                case 1:
                    holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                    break;
                default:
                    holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.black));
                    break;
            }

            // The position is stored on each clickable view so onClick can fetch the matching row
            // from list.
            holder.btnSqOffHD.setTag(position);
            holder.btnConvert.setTag(position);
            holder.btnSqOffHD.setTag(position);
            holder.btnConvert.setTag(position);

            holder.tvBQty.setText(getSetPosition.getBuyQty());
            holder.tvSQty.setText(getSetPosition.getSellQty());
            holder.tvExch.setText(getSetPosition.getExch());
            holder.tvAvgBR.setText(getSetPosition.getAvgBuyPrc());
            holder.tvAvgSR.setText(getSetPosition.getAvgSellPrc());
            holder.tvProduct.setText(getSetPosition.getProdType());
            holder.tvBuyVolume.setText("" + getSetPosition.getBuyValue());
            holder.tvSellVolume.setText("" + getSetPosition.getSellValue());
            holder.tvNetVolume.setText("" + getSetPosition.getNetValue());

            // A non-empty mTM is parsed for its color; text that fails to parse sets it to 0,
            // which shows black, and is reported. The realised value below follows the same rule.
            if (!getSetPosition.getmTM().equalsIgnoreCase("")) {
                try {
                    Tvmtm = Double.parseDouble(getSetPosition.getmTM());
                } catch (NumberFormatException e) {
                    Tvmtm = 0;
                    StatMethod.sendCrashlytics(e);
                }
            }

            if (Tvmtm < 0) {
                holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else if (Tvmtm > 0) {
                holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            } else {
                holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            if (!getSetPosition.getRealised().equalsIgnoreCase("")) {
                try {
                    TvRLMtmPl = Double.parseDouble(getSetPosition.getRealised());
                } catch (NumberFormatException e) {
                    TvRLMtmPl = 0;
                    StatMethod.sendCrashlytics(e);
                }
            }

            if (TvRLMtmPl < 0) {
                holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else if (TvRLMtmPl > 0) {
                holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            } else {
                holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            holder.tvMtmPl.setText(getSetPosition.getmTM());
            holder.tvRLMtmPl.setText(getSetPosition.getRealised());
            holder.tvvolume.setText("" + getSetPosition.getVolume());

            // Color resource id, resolved from the context, used as the background of the open
            // row.
            int convertAttToColorBackgroud = StatMethod.convertAttToColorBackgroud(context);

            // Only the row at openPos shows lldetails on the background color and hides vMainNP;
            // every other row shows the reverse on a transparent background.
            if (openPos == position) {
                holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, convertAttToColorBackgroud));
                holder.lldetails.setVisibility(View.VISIBLE);
                holder.vMainNP.setVisibility(View.GONE);
            } else {
                holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetails.setVisibility(View.GONE);
                holder.vMainNP.setVisibility(View.VISIBLE);
            }

            holder.llMainO.setTag(position);
            holder.llBuySP.setTag(position);
            holder.llSellSP.setTag(position);
            holder.llDepthP.setTag(position);
            holder.llChartP.setTag(position);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the adapter positions themselves.
        return position;
    }

    /**
     * Host callback that receives the tapped row's GetSetPosition and a string naming the action:
     * "squareOff", "convert", "Buy", "Sell", "Depth" or "Chart".
     */
    interface Ilba_netposI {
        void getObj(GetSetPosition getSetPosition, String fromWhere);
    }

    /**
     * Holds the row's views and handles all of its taps; the adapter's list and openPos are read
     * through the enclosing instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvSymbol, tvExchange, tvsymLong, tvqtyNAvgPrc, tvLtp, tvMtmPl, tvRLMtmPl, btnSqOffHD, btnConvert, tvvolume,
                tvBuyVolume, tvSellVolume, tvNetVolume, tvBQty, tvSQty, tvExch, tvAvgBR, tvAvgSR, tvProduct;
        LinearLayout llBuySP, llSellSP, llDepthP, llChartP, llMainO, lldetails;
        View vMainNP;

        public ViewHolder(View view) {
            super(view);
            tvSymbol = (TextView) view.findViewById(R.id.tvSymbol);
            tvExchange = (TextView) view.findViewById(R.id.tvExchange);
            tvsymLong = (TextView) view.findViewById(R.id.tvsymLong);
            tvqtyNAvgPrc = (TextView) view.findViewById(R.id.tvqtyNAvgPrc);
            tvLtp = (TextView) view.findViewById(R.id.tvLtp);
            tvMtmPl = (TextView) view.findViewById(R.id.tvMtmPl);
            tvRLMtmPl = (TextView) view.findViewById(R.id.tvRLMtmPl);
            btnSqOffHD = (TextView) view.findViewById(R.id.btnSqOffHD);
            btnConvert = (TextView) view.findViewById(R.id.btnConvert);
            tvvolume = (TextView) view.findViewById(R.id.tvvolume);
            tvBuyVolume = (TextView) view.findViewById(R.id.tvBuyVolume);
            tvSellVolume = (TextView) view.findViewById(R.id.tvSellVolume);
            tvNetVolume = (TextView) view.findViewById(R.id.tvNetVolume);

            llBuySP = (LinearLayout) view.findViewById(R.id.llBuySP);
            llSellSP = (LinearLayout) view.findViewById(R.id.llSellSP);
            llDepthP = (LinearLayout) view.findViewById(R.id.llDepthP);
            llChartP = (LinearLayout) view.findViewById(R.id.llChartP);

            tvBQty = (TextView) view.findViewById(R.id.tvBQty);
            tvSQty = (TextView) view.findViewById(R.id.tvSQty);
            tvExch = (TextView) view.findViewById(R.id.tvExch);
            tvAvgBR = (TextView) view.findViewById(R.id.tvAvgBR);
            tvAvgSR = (TextView) view.findViewById(R.id.tvAvgSR);
            tvProduct = (TextView) view.findViewById(R.id.tvProduct);

            llMainO = (LinearLayout) view.findViewById(R.id.llMainO);
            lldetails = (LinearLayout) view.findViewById(R.id.lldetails);
            vMainNP = (View) view.findViewById(R.id.vMainNP);

            // One listener, this holder, serves all seven clickable views; onClick tells them
            // apart by view id.
            llMainO.setOnClickListener(this);
            btnSqOffHD.setOnClickListener(this);
            btnConvert.setOnClickListener(this);
            llBuySP.setOnClickListener(this);
            llSellSP.setOnClickListener(this);
            llDepthP.setOnClickListener(this);
            llChartP.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.btnSqOffHD:
                        int pos = (Integer) view.getTag();
                        ilba_netposI.getObj(list.get(pos), "squareOff");
                        break;

                    case R.id.btnConvert:
                        int posC = (Integer) view.getTag();
                        ilba_netposI.getObj(list.get(posC), "convert");
                        break;

                    case R.id.llBuySP:
                        int posBuySP = (Integer) view.getTag();
                        ilba_netposI.getObj(list.get(posBuySP), "Buy");
                        break;

                    case R.id.llSellSP:
                        int posSellSP = (Integer) view.getTag();
                        ilba_netposI.getObj(list.get(posSellSP), "Sell");
                        break;

                    case R.id.llDepthP:
                        int posDepthP = (Integer) view.getTag();
                        ilba_netposI.getObj(list.get(posDepthP), "Depth");
                        break;

                    case R.id.llChartP:
                        int posChartP = (Integer) view.getTag();
                        ilba_netposI.getObj(list.get(posChartP), "Chart");
                        break;

                    case R.id.llMainO:
                        int pose = (Integer) view.getTag();

                        // Tapping the open row closes it: with openPos 4, tapping row 4 sets -1,
                        // while tapping row 7 sets 7.
                        if (openPos == pose) {
                            openPos = -1;
                        } else {
                            openPos = pose;
                        }
                        // Rebinds every row, so the row opened before collapses as the newly
                        // tapped one opens.
                        notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }
}
