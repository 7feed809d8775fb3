/*
 * Lists plain strings in a RecyclerView and reports the tapped string to an ILBA_SSOptI callback.
 * onBindViewHolder stores each row's position on its name view, and onClick reads that tag to pick
 * the string from the current list.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

public class ILBA_SSOpt extends RecyclerView.Adapter<ILBA_SSOpt.ViewHolder> implements View.OnClickListener {
	
	private ArrayList<String> list;
	private Context context;
    private ILBA_SSOptI ilba_ssOptI;
    private LayoutInflater inflater;

    /**
     * The list field holds the caller's ArrayList itself, so changeDataset clears and refills that
     * same list.
     */
    public ILBA_SSOpt(Context context, ArrayList<String> list, ILBA_SSOptI ssOptI) {
        this.ilba_ssOptI = ssOptI;
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void changeDataset(ArrayList<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ss_opt, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {

        // Only the row container listens for taps; the position lives on the name view so onClick
        // can find it through the row.
        holder.rlMainSSOPT.setOnClickListener(this);

        holder.tvSymNameSSOPT.setTag(pos);

        holder.tvSymNameSSOPT.setText(list.get(pos));
    }

    public ArrayList<String> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMainSSOPT:
                View vItem = v.findViewById(R.id.tvSymNameSSOPT);
                // The tag is reset on every bind, so a recycled row always reports its current
                // position.
                int pos = (int) vItem.getTag();
                ilba_ssOptI.sendPos(list.get(pos));
                break;
        }
    }

    public interface ILBA_SSOptI {
        void sendPos(String name);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlMainSSOPT;
        private TextView tvSymNameSSOPT;

        public ViewHolder(View view) {
            super(view);

            rlMainSSOPT = view.findViewById(R.id.rlMainSSOPT);
            tvSymNameSSOPT = view.findViewById(R.id.tvSymNameSSOPT);
        }
    }
}
