/*
 * Adapts a copied list of GetSetGenMsgs into list_notify rows showing date, time and message text.
 * Each row splits RMDATE into a date and a time. For message types "s" and "sm" with a usable
 * link, it stores the link in the submessage view's tag and makes the whole row pass that link to
 * OnClicker.onClick. Rows are recycled through a ViewHolder kept in each view's tag, so every
 * branch resets the tag, the visibility and the click listener.
 */
package com.rs.stoxkart_new.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.markets.GetSetGenMsgs;

import java.util.ArrayList;
import java.util.List;

class ILBA_Notify extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GetSetGenMsgs> list;
    private OnClicker onClickObj;

    public ILBA_Notify(Context c, List<GetSetGenMsgs> list, OnClicker obj) {
        this.context = c;
        // Copies the list, so later changes to the caller's list do not change what the adapter
        // shows.
        this.list = new ArrayList<>(list);
        this.inflater = LayoutInflater.from(c);
        onClickObj = obj;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_notify, null);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tvTimeLN);
            viewHolder.message = (TextView) convertView.findViewById(R.id.tvMsgLN);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tvDateLN);
            viewHolder.submessage = (TextView) convertView.findViewById(R.id.tvSubMsgLN);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        GetSetGenMsgs model = list.get(pos);

        // RMDATE must hold a date, a T or a space, and then a time. A value of the form D T
        // HH:MM:SS.fff gives date D and time HH:MM:SS, while a value with neither separator has no
        // dt[1] and throws.
        String d = model.getRMDATE().replace("T", " ");
        String[] dt = d.split(" ");
        String date = dt[0];
        String time = dt[1];
        if (time.contains(".")) {
            time = time.split("\\.")[0];
        }
        viewHolder.time.setText(time);
        viewHolder.date.setText(date);

        String msg = model.getRMMSG();
        viewHolder.message.setText(msg);

        // Trimmed and lowercased, so " SM " matches "sm".
        String v = model.getRMTYPE().trim().toLowerCase();
        String l = model.getRMWEBURL();
        // Falls back to the media file path when the web URL is missing or blank; a null media
        // file gives an empty link.
        if (l == null || l.trim().equals("")) {
            l = model.getRNMMEDIAFILE() == null ? "" : model.getRNMMEDIAFILE().trim();
        }
        // Only types "s" and "sm" are given click links; other rows have the tag, visibility
        // and listener cleared.
        if (v.equals("s") || v.equals("sm")) {
            // The check runs before any lowercasing, so a link ending in ".PDF" still counts as
            // clickable.
            if (l.equals("") || l.endsWith("/") || l.endsWith(".pdf")) {
                viewHolder.submessage.setTag("");
                viewHolder.submessage.setVisibility(View.GONE);
                convertView.setOnClickListener(null);
            } else {
                l = l.toLowerCase().startsWith("http") ? l : "http://" + l;
                viewHolder.submessage.setTag(l);
                viewHolder.submessage.setVisibility(View.VISIBLE);
                final ViewHolder finalViewHolder1 = viewHolder;
                // The listener reads the tag when the row is tapped. Because the holder travels
                // with the recycled view, the link it reads is the one last set for that row.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickObj.onClick(finalViewHolder1.submessage.getTag().toString());
                    }
                });
            }
        } else {
            viewHolder.submessage.setTag("");
            viewHolder.submessage.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Caches the four TextViews of a row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView time;
        private TextView date;
        private TextView message;
        private TextView submessage;
    }

    /**
     * Implemented by FragNoti; receives the http-prefixed link of the tapped row.
     */
    public interface OnClicker {
        void onClick(String link);
    }
}
