/*
 * Backs a RecyclerView list of EDIS quantity rows, each showing an item's DP quantity, security
 * description and approved quantity, with an editable request quantity and a checkbox. Every bind
 * attaches a fresh TextChangeListener to the row's EditText. That listener stays inactive while
 * the adapter fills the field and is switched on at the end, so only user typing writes back to
 * the shared item. Accepted edits and every bind send a "SellQty" broadcast, and the row whose
 * ISIN matches isin is kept checked and locked. Callers read the edited items through getList.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class ILBA_EdisAuth extends RecyclerView.Adapter<ILBA_EdisAuth.ViewHolder> implements View.OnClickListener{
    private Context context;
    private ArrayList<GetSetEDISQTYDetail> list;
    private int openPos = -1;
    /**
     * ISIN of the row that onBindViewHolder forces to checked, compared ignoring case.
     */
    private String isin ="";
    public ILBA_EdisAuth(List<GetSetEDISQTYDetail> itemList, Context context, String isin) {
        try
        {
            this.isin =isin;
            this.context = context;
            // The new list holds the same item objects as itemList, so checkbox and quantity
            // changes made here show on those objects, while later adds or removes on itemList do
            // not reach this list. A null itemList makes addAll throw; the exception is reported
            // and the adapter stays empty.
            list = new ArrayList<>();
            this.list.addAll(itemList);
            this.context = context;
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Replaces the item at pos and redraws just that row with the item as payload; pos must be
     * within 0..size-1, since nothing here catches the set call's exception.
     */
    public void updateRow(int pos, GetSetEDISQTYDetail getSetEDISQTYDetail)
    {
        list.set(pos,getSetEDISQTYDetail);
        notifyItemChanged(pos,getSetEDISQTYDetail);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.list_edisitems, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * Returns the adapter's live list, not a copy, so callers see the quantities and checked flags
     * as edited.
     */
    public ArrayList<GetSetEDISQTYDetail> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, int i) {
        try
        {
            // Marked non-recyclable here and in the ViewHolder constructor, so RecyclerView does
            // not pool the holder for reuse at another position.
            viewHolder.setIsRecyclable(false);
            final GetSetEDISQTYDetail getSetEDISQTYDetail = list.get(i);
            // A new watcher is added on every bind after removing the old one, so a holder bound
            // twice carries only the latest.
            if (viewHolder.mWatcher != null) {
                viewHolder.etqtyedis.removeTextChangedListener(viewHolder.mWatcher);
            }
            viewHolder.mWatcher = new TextChangeListener();

            viewHolder.etqtyedis.addTextChangedListener(viewHolder.mWatcher);
            // The watcher indexes list by this adapter position in afterTextChanged.
            viewHolder.mWatcher.updatePosition(viewHolder.getAdapterPosition());
            // Kept inactive until the end of the method, so the setText calls below are not parsed
            // back into the item.
            viewHolder.mWatcher.setActive(false);

            viewHolder.tvedisqty.setText(""+getSetEDISQTYDetail.getEDISDPQty());
            viewHolder.tvscripnamedis.setText(getSetEDISQTYDetail.getSSecurityDesc());
            viewHolder.tvapprqty.setText(""+getSetEDISQTYDetail.getApprovedQuantity());
            if(getSetEDISQTYDetail.getEDISRequestQty() < 0)
            {
                viewHolder.etqtyedis.setText("0");
            }else{
                viewHolder.etqtyedis.setText(""+getSetEDISQTYDetail.getEDISRequestQty());
            }

            if (viewHolder.mWatcher.hasFocus) {
                viewHolder.etqtyedis.requestFocus();
                viewHolder.etqtyedis.setSelection(viewHolder.etqtyedis.getText().toString().length());
                viewHolder.mWatcher.setHasFocus(false);
            }
            viewHolder.etqtyedis.setCursorVisible(true);
            viewHolder.etqtyedis.setEnabled(true);

            // Runs with the watcher still inactive, so this setText does not re-enter
            // afterTextChanged.
            viewHolder.etqtyedis.setText(""+list.get(viewHolder.getAdapterPosition()).getEDISRequestQty());
            viewHolder.etqtyedis.setSelection(viewHolder.etqtyedis.getText().toString().length());
            viewHolder.mWatcher.setActive(true);

            // Sent on every bind, including rebinds from notifyItemChanged and
            // notifyDataSetChanged, not only after edits.
            context.sendBroadcast(new Intent("SellQty"));
            viewHolder.cbscripedis.setChecked(getSetEDISQTYDetail.isChecked());

            // The matching row is shown checked, the flag is written to the item, and the checkbox
            // stops taking clicks so the user cannot clear it.
            if (getSetEDISQTYDetail.getSISINCode().equalsIgnoreCase(isin)){
                viewHolder.cbscripedis.setChecked(true);
                getSetEDISQTYDetail.setChecked(true);
                viewHolder.cbscripedis.setClickable(false);
                viewHolder.etqtyedis.setEnabled(true);
            }
            // Tags hold the bound position; onClick reads the checkbox tag to find the item.
            viewHolder.etqtyedis.setTag(i);
            viewHolder.cbscripedis.setTag(i);
            viewHolder.cbscripedis.setOnClickListener(ILBA_EdisAuth.this);
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public void onClick(View v) {
        try
        {
            switch (v.getId())
            {
                case R.id.cbscripedis:

                    // Tapping a checkbox records its state on the item, then redraws all rows.
                    list.get((Integer) v.getTag()).setChecked(((CheckBox) v).isChecked());
                    // Every row is rebound, so each sends another "SellQty" broadcast and shows
                    // the new checked flag.
                    notifyDataSetChanged();
                    break;

            }
        }
        catch(Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * it is basically used when you have to assign item id explicitly
     * @param position for item
     * @return id as long
     */

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an item's ID changes when rows before it are added or removed.
        return position;
    }

    public class ViewHolder  extends  RecyclerView.ViewHolder {
        private TextView tvscripnamedis,tvedisqty,tvapprqty ;
        private LinearLayout llmainedis;
        private TextChangeListener mWatcher;
        private EditText etqtyedis;
        private CheckBox cbscripedis;

        public ViewHolder(View itemView) {
            super(itemView);
            try
            {
                tvscripnamedis =  itemView.findViewById(R.id.tvscripnamedis);
                tvedisqty =  itemView.findViewById(R.id.tvedisqty);
                tvapprqty =  itemView.findViewById(R.id.tvapprqty);
                llmainedis =  itemView.findViewById(R.id.llmainedis);
                etqtyedis =  itemView.findViewById(R.id.etqtyedis);
                cbscripedis =  itemView.findViewById(R.id.cbscripedis);
                setIsRecyclable(false);
            }
            catch(Exception e)
            {
                StatMethod.sendCrashlytics(e);
            }

        }
    }


    /**
     * One watcher per bind: position ties it to a list index and mActive decides whether text
     * changes are written to the item.
     */
    private class TextChangeListener implements TextWatcher {

        private int position;
        private boolean mActive;
        private boolean hasFocus;

        public boolean isHasFocus() {
            return hasFocus;
        }

        public void setHasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        public void updatePosition(int position) {
            this.position = position;
        }


        @Override
        public void afterTextChanged(Editable s) {

            GetSetEDISQTYDetail getSetEDISQTYDetail = list.get(position);
            try {
                if (mActive) {
                    // Example: "12" gives 12, while an empty or non-numeric field such as "" or
                    // "1a" throws NumberFormatException. The catch logs that exception, leaving
                    // the quantity unchanged and sending no broadcast.
                    int apr_qty =Integer.parseInt(s.toString().trim());
                    if (apr_qty == 0) {
                        getSetEDISQTYDetail.setEDISRequestQty(0);
                    }else
                    {
                        // A value above the DP quantity is stored, notified and broadcast like any
                        // other, e.g. DP 50 and input 80 keeps 80 and the total counts it; submit
                        // refuses it.
                        if(apr_qty > getSetEDISQTYDetail.getEDISDPQty())
                        {
                            getSetEDISQTYDetail.setEDISRequestQty(apr_qty);
                        }
                        list.get(position).setEDISRequestQty(Integer.parseInt(s.toString()));
                    }
                    // The item is the object already at position, so this set leaves the list
                    // contents as they were.
                    list.set(position, getSetEDISQTYDetail);

                    // The rebind this triggers detaches this watcher and attaches a new one; the
                    // broadcast goes out after the item holds the new quantity.
                    notifyItemChanged(position, getSetEDISQTYDetail);
                    context.sendBroadcast(new Intent("SellQty"));
                }
            }
            catch(Exception e)
            {
                Crashlytics.logException(e);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
