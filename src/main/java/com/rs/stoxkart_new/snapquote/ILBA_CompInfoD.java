/*
 * Adapter for a RecyclerView list of company entries that shows only each entry's name in a single
 * text view. It copies the given entries into its own list at construction and has no click
 * handling.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class ILBA_CompInfoD extends RecyclerView.Adapter<ILBA_CompInfoD.ViewHolder> {

    private ArrayList<GetSetCompanyId> list = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list are not shown without a new
     * adapter.
     */
    public ILBA_CompInfoD(ArrayList<GetSetCompanyId> list) {
        this.list.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_compinfo_d, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets the row text from the entry's name; an exception while binding is reported and the row
     * is left as it was.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            GetSetCompanyId s = list.get(position);
            holder.tvNameD.setText(s.getdIRNAME());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface ilba_CompInfoI {
        void sendObject(ArrayList<GetSetCompanyId> companyIds);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameD;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNameD = (TextView) itemView.findViewById(R.id.tvNameD);
        }
    }
}
