/*
 * Adapter for a RecyclerView list of position titles, each shown with the name of the first
 * company entry stored under that title in the map. The list decides row order and the map
 * supplies the entries for each row. A tap on a row or its "more" text passes that row's full
 * entry list to the callback given to the constructor.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.HashMap;

public class ILBA_CompInfo extends RecyclerView.Adapter<ILBA_CompInfo.ViewHolder> implements View.OnClickListener {

    /**
     * Keyed by the same strings held in list; onBindViewHolder and onClick look rows up here, so
     * every list item needs a non-empty entry in the map.
     */
    private HashMap<String, ArrayList<GetSetCompanyId>> map;
    /**
     * The constructor copies the caller's titles into this list, so later changes to the caller's
     * list do not change row order; the map itself is shared, not copied.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ilba_CompInfoI ilba_compInfoI;

    public ILBA_CompInfo(ArrayList<String> list, HashMap<String, ArrayList<GetSetCompanyId>> map, ilba_CompInfoI ilba_compInfoI) {
        this.list.addAll(list);
        this.map = map;
        this.ilba_compInfoI = ilba_compInfoI;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_compinfo, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds one row and stores the row position as the tag on both clickable views so onClick can
     * find the title again.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            // The adapter itself is the click listener for every row, so one onClick serves all
            // rows.
            holder.rlMainLCI.setOnClickListener(this);
            holder.tvMoreInfo.setOnClickListener(this);

            String s = list.get(position);
            holder.tvPostLCI.setText(s);

            // A title missing from the map gives null here, and an empty entry list fails at
            // get(0); both exceptions are caught below, reported, and leave the row partly bound.
            ArrayList<GetSetCompanyId> companyIdArrayList = map.get(s);

            // The "more" view is shown only when a title has two or more entries, e.g. a list of 3
            // shows it and a list of 1 hides it.
            if (companyIdArrayList.size() > 1) {
                holder.tvMoreInfo.setVisibility(View.VISIBLE);
            } else {
                holder.tvMoreInfo.setVisibility(View.GONE);
            }

            // Only the first entry's name is shown in the row; the rest are reachable through the
            // callback.
            holder.tvNameLCI.setText(companyIdArrayList.get(0).getdIRNAME());
            holder.rlMainLCI.setTag(position);
            holder.tvMoreInfo.setTag(position);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Both the row and its "more" view lead to the same result: the callback receives every entry
     * stored for the tapped row's title.
     */
    @Override
    public void onClick(View view) {

        // The tag is an Integer set during binding; a view that was never bound has no tag and the
        // cast fails.
        int position = (int) view.getTag();

        switch (view.getId()) {
            case R.id.rlMainLCI:
            case R.id.tvMoreInfo:

                position = (int) view.getTag();
                ilba_compInfoI.sendObject(map.get(list.get(position)));

                break;
        }
    }

    /**
     * Implemented by the screen hosting the list to receive the entries of the tapped row.
     */
    public interface ilba_CompInfoI {
        void sendObject(ArrayList<GetSetCompanyId> companyIds);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rlMainLCI;
        TextView tvPostLCI, tvMoreInfo, tvNameLCI;


        public ViewHolder(View itemView) {
            super(itemView);

            tvPostLCI = (TextView) itemView.findViewById(R.id.tvPostLCI);

            tvNameLCI = (TextView) itemView.findViewById(R.id.tvNameLCI);

            tvMoreInfo = (TextView) itemView.findViewById(R.id.tvMoreInfo);

            rlMainLCI = (LinearLayout) itemView.findViewById(R.id.rlMainLCI);
        }
    }
}
