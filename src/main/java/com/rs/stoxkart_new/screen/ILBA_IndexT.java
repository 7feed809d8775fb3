/*
 * Same behaviour as the index list adapter: it lists index entries with a checkbox and keeps the
 * ticked ones in checkList. It differs in using the list_indext row layout and the tvSecListt and
 * chIndext view ids. The constructor seeds checkList from entries already ticked. Each holder's
 * CheckedChangeListener is re-pointed at the bound position and updates both the entry flag and
 * checkList when the user toggles the box. Binding detaches the listener around setChecked.
 */
package com.rs.stoxkart_new.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

class ILBA_IndexT extends RecyclerView.Adapter<ILBA_IndexT.ViewHolder> {
    /**
     * Private copy of the caller's list; the entries themselves are shared, so their checked flags
     * change for the caller as well.
     */
    private ArrayList<GetSetIdxCode> list = new ArrayList<GetSetIdxCode>();
    /**
     * Ticked entries, starting with those ticked at construction, then added or removed as the
     * user toggles rows.
     */
    private ArrayList<GetSetIdxCode> checkList = new ArrayList<GetSetIdxCode>();
    private Context context;

    public ILBA_IndexT(ArrayList<GetSetIdxCode> list, Context context) {
        this.list.addAll(list);
        // Items that come in ticked start in checkList, since binding shows their state without
        // reporting it to the listener.
        for (GetSetIdxCode item : this.list) {
            if (item.isChecked()) {
                checkList.add(item);
            }
        }
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_indext, null);
        ViewHolder vh = new ViewHolder(v,new CheckedChangeListener());
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetIdxCode data = list.get(position);
        holder.tvSecList.setText(data.getName());
        // Re-targets this holder's listener before the checkbox is set, so a recycled row reports
        // ticks against the entry it now shows.
        holder.chListener.updatePosition(holder.getAdapterPosition());
        // The listener is detached while the checkbox state is set, so binding does not change
        // checkList.
        holder.chIndex.setOnCheckedChangeListener(null);
        if (data.isChecked()) {
            holder.chIndex.setChecked(true);
        } else {
            holder.chIndex.setChecked(false);
        }
        holder.chIndex.setOnCheckedChangeListener(holder.chListener);
    }

    /**
     * The live list is returned, so the caller sees every later tick without asking again.
     */
    public ArrayList<GetSetIdxCode> getCheckList() {
        return checkList;
    }

    public ArrayList<GetSetIdxCode> getlist() {
        return list;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSecList;
        private CheckBox chIndex;
        private CheckedChangeListener chListener;
        public ViewHolder(View view,CheckedChangeListener chListener) {
            super(view);
            tvSecList = (TextView) view.findViewById(R.id.tvSecListt);
            chIndex = (CheckBox) view.findViewById(R.id.chIndext);
            this.chListener = chListener;
            chIndex.setOnCheckedChangeListener(chListener);
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;
        private ViewHolder holder;
        public void updatePosition(int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uses the position from the most recent bind; a holder moved from row 0 to row 5
            // updates entry 5.
            GetSetIdxCode obj = list.get(position);
            if (isChecked) {
                obj.setChecked(true);
                checkList.add(obj);
            } else {
                obj.setChecked(false);
                // Removes only the first matching entry.
                checkList.remove(obj);
            }

        }

    }
}
