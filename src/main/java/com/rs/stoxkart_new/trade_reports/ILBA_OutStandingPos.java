/*
 * Shows outstanding back-office positions as a read-only list with no click handling. The
 * constructor copies the given items. Each bind shows the scrip name, contract name, quantity,
 * average rate and value. The quantity is taken from the buy or the sell side, and its colour
 * marks which side.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;

class ILBA_OutStandingPos extends RecyclerView.Adapter<ILBA_OutStandingPos.ViewHolder> {

    /**
     * Created at declaration so the constructor only copies into it; later changes to the caller's
     * list do not affect the rows.
     */
    private ArrayList<GetSetPositionBackOffice> listOutPos = new ArrayList<>();
    private Context context;

    public ILBA_OutStandingPos(ArrayList<GetSetPositionBackOffice> listOutPos, Context context) {
        this.listOutPos.addAll(listOutPos);
        this.context = context;
    }

    @Override
    public ILBA_OutStandingPos.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_outstandingpos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ILBA_OutStandingPos.ViewHolder holder, final int position) {
        // Any failure while binding a row is reported to `sendCrashlytics` and skipped, which can
        // leave a recycled row partly showing an earlier item.
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            GetSetPositionBackOffice obj = listOutPos.get(position);

            holder.tvScripPos.setText(obj.getScripname());
            holder.tvTypePos.setText(obj.getContractname());

            long qty;
            // A non-zero, non-empty buy quantity is shown in green, and otherwise the sell
            // quantity is shown in red. Both are made positive, so buy "0" with sell "-25" shows
            // "25" in red. An empty or non-numeric sell quantity throws, which the catch below
            // handles.
            if (!obj.getBqty().equals("0") && !obj.getBqty().equals("")) {
                qty = Math.abs(Long.parseLong(obj.getBqty()));
                holder.tvBSPos.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            } else {
                qty = Math.abs(Long.parseLong(obj.getSqty()));
                holder.tvBSPos.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            }

            holder.tvBSPos.setText(qty + "");
            holder.tvRatePos.setText(obj.getAvgrate());
            holder.tvValPos.setText(obj.getVal());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);

        }
    }

    @Override
    public int getItemCount() {
        return listOutPos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvScripPos;
        private TextView tvTypePos;
        private TextView tvBSPos;
        private TextView tvRatePos;
        private TextView tvValPos;

        public ViewHolder(View itemView) {
            super(itemView);
            tvScripPos = (TextView) itemView.findViewById(R.id.tvScripPos);
            tvTypePos = (TextView) itemView.findViewById(R.id.tvTypePos);
            tvBSPos = (TextView) itemView.findViewById(R.id.tvBSPos);
            tvRatePos = (TextView) itemView.findViewById(R.id.tvRatePos);
            tvValPos = (TextView) itemView.findViewById(R.id.tvValPos);

        }
    }
}
