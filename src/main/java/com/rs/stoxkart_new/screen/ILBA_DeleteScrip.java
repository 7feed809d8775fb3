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
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a watchlist's scrips, each with a checkbox; the ticked scrips are collected in
 * checkList, the same objects as in the list given, so the caller can remove them from it.
 */
class ILBA_DeleteScrip extends RecyclerView.Adapter<ILBA_DeleteScrip.ViewHolder> {
    private List<GetSetWatchlistScrips> list;
    /**
     * contains and remove rely on GetSetWatchlistScrips.equals; without an override, that
     * comparison is identity.
     */
    private List<GetSetWatchlistScrips> checkList = new ArrayList<>();
    private LayoutInflater inflater;

    public ILBA_DeleteScrip(Context context, List<GetSetWatchlistScrips> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public List<GetSetWatchlistScrips> getCheckList() {
        return checkList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is the index picker's: a name and a checkbox.
        return new ViewHolder(inflater.inflate(R.layout.list_indext, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetWatchlistScrips scrip = list.get(position);
        String expiry = scrip.getExpiryDate();
        // With no expiry (null or empty) only the symbol is shown; otherwise the text is the
        // symbol, a space, and the expiry.
        holder.tvScrip.setText(expiry == null || expiry.equals("") ? scrip.getSymbol() : scrip.getSymbol() + " " + expiry);
        // The listener is cleared first so that recycling a row does not tick or untick a scrip.
        holder.chScrip.setOnCheckedChangeListener(null);
        holder.chScrip.setChecked(checkList.contains(scrip));
        // The tag gives onCheckedChanged this row's position, because the holder is reused for
        // other rows.
        holder.chScrip.setTag(position);
        holder.chScrip.setOnCheckedChangeListener(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private TextView tvScrip;
        private CheckBox chScrip;

        public ViewHolder(View view) {
            super(view);
            tvScrip = (TextView) view.findViewById(R.id.tvSecListt);
            chScrip = (CheckBox) view.findViewById(R.id.chIndext);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uses the position that was stored when the row was last bound.
            GetSetWatchlistScrips scrip = list.get((Integer) buttonView.getTag());
            if (isChecked) {
                // This check keeps a scrip from being added twice when its row is ticked again.
                if (!checkList.contains(scrip)) {
                    checkList.add(scrip);
                }
            } else {
                // Removing a scrip that is not in checkList does nothing.
                checkList.remove(scrip);
            }
        }
    }
}
