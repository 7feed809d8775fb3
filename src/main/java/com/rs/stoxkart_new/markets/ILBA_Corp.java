/*
 * A RecyclerView adapter that lists corporate-action rows (symbol, record date, expiry date,
 * purpose) from its own copy of a list. datasetChange swaps in a new copy and redraws every row.
 */
package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

public class ILBA_Corp extends RecyclerView.Adapter<ILBA_Corp.ViewHolder>{
    private ArrayList<GetSetCorp> list;
    private Context context;

    public ILBA_Corp(ArrayList<GetSetCorp> list, Context context) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_corp, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the new list instead of keeping the reference, then notifyDataSetChanged rebinds all
     * visible rows.
     */
    public void datasetChange(ArrayList<GetSetCorp> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The getter values are shown as they are; a null value shows as empty text in a TextView.
        GetSetCorp getSetCorp = list.get(position);
        holder.tvSymbolC.setText(getSetCorp.getSymbol());
        holder.tvRecordD.setText(getSetCorp.getRecordedDate());
        holder.tvExpD.setText(getSetCorp.getExpDate());
        holder.tvPurpC.setText(getSetCorp.getPurpose());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvSymbolC,tvRecordD,tvExpD,tvPurpC;
        public ViewHolder(View itemView) {
            super(itemView);
            tvSymbolC=itemView.findViewById(R.id.tvSymbolC);
            tvRecordD=itemView.findViewById(R.id.tvRecordD);
            tvExpD=itemView.findViewById(R.id.tvExpD);
            tvPurpC=itemView.findViewById(R.id.tvPurpC);
        }
    }
}
