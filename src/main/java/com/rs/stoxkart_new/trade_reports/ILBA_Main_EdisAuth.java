/*
 * Backs a RecyclerView of EDIS quantity rows with a checkbox and an editable request quantity,
 * where the quantity field is enabled only for checked items. Each bind attaches a fresh
 * TextChangeListener that stays inactive while the adapter fills the field and is switched on
 * afterwards, so only user typing is parsed back into the item at that position. A checkbox tap
 * flips the item's checked flag, redraws all rows and sends a "SellQty" broadcast, as does each
 * accepted edit. The row whose ISIN matches isin is held checked, locked and editable, and callers
 * read results through getList.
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

public class ILBA_Main_EdisAuth extends RecyclerView.Adapter<ILBA_Main_EdisAuth.ViewHolder> implements View.OnClickListener{
    private Context context;
    private ArrayList<GetSetEDISQTYDetail> list;
    private int openPos = -1;
    /**
     * ISIN of the row kept checked and locked, compared ignoring case.
     */
    private String isin ="";
    public ILBA_Main_EdisAuth(List<GetSetEDISQTYDetail> itemList, Context context, String isin) {
        try
        {
            this.isin =isin;
            this.context = context;
            // Holds the same item objects as itemList in a separate list; a null itemList is
            // reported and leaves the adapter empty.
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
     * Replaces the item at pos and redraws that row with the item as payload; pos must be within
     * 0..size-1, since nothing here catches the set call's exception.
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
                .inflate(R.layout.main_list_edisitems, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * Returns the live list, not a copy, so callers see edited quantities and flags.
     */
    public ArrayList<GetSetEDISQTYDetail> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, int i) {
        try
        {
            // Marked non-recyclable here and in the ViewHolder constructor, so RecyclerView does
            // not pool the holder for another position.
            viewHolder.setIsRecyclable(false);
            final GetSetEDISQTYDetail getSetEDISQTYDetail = list.get(i);
            // A new watcher is attached on each bind after the earlier one is removed from the
            // field.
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
            viewHolder.etqtyedis.setText(""+getSetEDISQTYDetail.getEDISRequestQty());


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
            // Reads the item's public isChecked field directly.
            viewHolder.cbscripedis.setChecked(getSetEDISQTYDetail.isChecked);

            // Unchecked rows still show their quantity but cannot be edited, so values can only be
            // typed for selected items.
            if(getSetEDISQTYDetail.isChecked == false)
            {
                viewHolder.etqtyedis.setEnabled(false);
            }else
            {
                viewHolder.etqtyedis.setEnabled(true);
            }
            // Overrides the disabling above: the matching row is always checked and editable, its
            // flag is written to the item, and the checkbox stops taking clicks.
            if (getSetEDISQTYDetail.getSISINCode().equalsIgnoreCase(isin)){
                viewHolder.cbscripedis.setChecked(true);
                getSetEDISQTYDetail.setChecked(true);
                viewHolder.cbscripedis.setClickable(false);
                viewHolder.etqtyedis.setEnabled(true);

            }
            // Tags hold the bound position for onClick to find the item.
            viewHolder.etqtyedis.setTag(i);
            viewHolder.cbscripedis.setTag(i);
            viewHolder.cbscripedis.setOnClickListener(ILBA_Main_EdisAuth.this);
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

                    // The new state comes from the item's flag rather than the CheckBox: true
                    // becomes false and false becomes true. list.set then stores the same object
                    // back.
                    int position = (int) v.getTag();
                    GetSetEDISQTYDetail getSetEDISQTYDetail = list.get(position);

                    if(getSetEDISQTYDetail.isChecked)
                    {
                        getSetEDISQTYDetail.setChecked(false);
                        list.set(position,getSetEDISQTYDetail);
                    }else{
                        getSetEDISQTYDetail.setChecked(true);
                        list.set(position,getSetEDISQTYDetail);
                    }
                    // Schedules a rebind of every row, which reapplies each checkbox and the field
                    // enabling; the broadcast is sent right away without waiting for it.
                    notifyDataSetChanged();
                    context.sendBroadcast(new Intent("SellQty"));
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
                    // Example: "12" gives 12, while "" or "1a" throws NumberFormatException. The
                    // catch logs that exception, leaving the quantity unchanged and sending no
                    // broadcast.
                    int apr_qty =Integer.parseInt(s.toString().trim());
                    if (apr_qty == 0) {
                        getSetEDISQTYDetail.setEDISRequestQty(0);
                    }else
                    {
                        // Any non-zero value is stored without a comparison to the DP quantity,
                        // e.g. DP 50 and input 80 stores 80.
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
