/*
 * A RecyclerView adapter that shows exchange messages, each with its message text and time
 * trimmed, from a copy of the list it was built with.
 */
package com.rs.stoxkart_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;
import java.util.List;

public class ILBA_ExchMsg extends RecyclerView.Adapter<ILBA_ExchMsg.ViewHolder>{

    private ArrayList<GetSetExchMsg> list;

    public ILBA_ExchMsg(List<GetSetExchMsg> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_exchmsg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetExchMsg getSetExchMsg= list.get(position);
        // trim() is called on both values, so getMsg and getTime must not return null for a row to
        // bind.
        holder.tvMsgE.setText(getSetExchMsg.getMsg().trim());
        holder.tvTimeE.setText(getSetExchMsg.getTime().trim());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTimeE,tvMsgE;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTimeE=itemView.findViewById(R.id.tvTimeE);
            tvMsgE=itemView.findViewById(R.id.tvMsgE);
        }
    }
}
