/*
 * Lists market segment statuses in a RecyclerView. Each row shows the label that
 * ESI_Master.getExchSMC gives for the item's key, and the item's value as the status. Entries are
 * copied once at construction, and there is no method to replace them.
 */
package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.List;

public class ILBA_MktStatus extends RecyclerView.Adapter<ILBA_MktStatus.ViewHolder> {
    private ArrayList<GetSetMktStatus> list = new ArrayList<GetSetMktStatus>();
    private Context context;

    public ILBA_MktStatus(List<GetSetMktStatus> listMktStatus, Context context) {
        // The given entries are copied, so later changes to the caller's list do not reach the
        // adapter.
        list.addAll(listMktStatus);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout's own layout parameters from the XML are not
        // applied, and RecyclerView supplies default ones.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mktstatus, null);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GetSetMktStatus obj = list.get(position);
        // A new ESI_Master is created on every bind to map the key to its display label.
        ESI_Master efs = new ESI_Master();
        holder.tvSegM.setText(efs.getExchSMC(obj.getKey()));
        holder.tvStatusM.setText(obj.getValue());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSegM, tvStatusM;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSegM = (TextView) itemView.findViewById(R.id.tvSegM);
            tvStatusM = (TextView) itemView.findViewById(R.id.tvStatusM);
        }
    }
}
