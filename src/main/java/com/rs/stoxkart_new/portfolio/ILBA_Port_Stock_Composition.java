/*
 * Lists holdings with each stock's share of the total market value, shown as a percentage and a
 * ProgressBar. The total and the step size come from the constructor and are not recomputed from
 * the list, so the caller must pass values that match it. Bar length follows the row's position in
 * the list rather than its percentage.
 */
package com.rs.stoxkart_new.portfolio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_Port_Stock_Composition extends RecyclerView.Adapter<ILBA_Port_Stock_Composition.MyPort> implements
        View.OnClickListener {

    private ArrayList<GetSetPHolding> getsetport;
    private Context context;
    private int openPos = -1;
    /**
     * The progress value given to the first row; later rows step down from it by listSize.
     */
    private int progressBar = 100;
    private int listSize = 0;
    private double dTotalMktValue = 0;

    public ILBA_Port_Stock_Composition(Context context, ArrayList<GetSetPHolding> getsetport, double
            dTotalMktValue, int ListSize) {
        try {
            this.context = context;
            this.getsetport = getsetport;
            this.dTotalMktValue = dTotalMktValue;
            this.listSize = ListSize;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public MyPort onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_port_stock_composition, parent, false);
        return new MyPort(v);
    }

    @Override
    public void onBindViewHolder(MyPort holder, final int position) {
        try {
            final GetSetPHolding GSPH = getsetport.get(position);
            DecimalFormat value = new DecimalFormat("#0.##");
            holder.tvNameSCP.setText(GSPH.getNSESymbol());
            double dfValue = GSPH.getMKTValue();
            // Share of the total, e.g. 2500 of 10000 gives 25 and shows "25%"; the "#0.##" pattern
            // keeps at most two decimals, so one third shows "33.33%".
            dfValue = (dfValue / dTotalMktValue) * 100;
            holder.tvValueSCP.setText(value.format(dfValue) + "%");

            // Each row gets a progress value lower than the row above it by listSize
            int currentprogress = progressBar - position * listSize;
            // With progressBar 100 and listSize 10, rows 0, 1 and 3 get 100, 90 and 70.
            holder.progSCP.setProgress(currentprogress);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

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
    }

    public interface SendTransactI {
        public void sendData(GetSetPHolding getSetPHolding, String TranType);
    }

    public class MyPort extends RecyclerView.ViewHolder {


        private TextView tvNameSCP, tvValueSCP;

        private ProgressBar progSCP;

        public MyPort(View v) {
            super(v);
            tvNameSCP = (TextView) v.findViewById(R.id.tvNameSCP);
            tvValueSCP = (TextView) v.findViewById(R.id.tvValueSCP);
            progSCP = (ProgressBar) v.findViewById(R.id.progSCP);
        }
    }
}
