/*
 * Binds a list of plain strings to rows of a search-symbol list and turns a row tap into an
 * app-wide broadcast. getView fills each row with one string, hides the exchange and trade-quote
 * views, and stores the row index as the tag of the name view. onClick reads that tag back and
 * sends an Intent with action "searchSymbol" and the index in extra "pos", so the receiver has to
 * index into the same list that getList returns.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

public class ILBA_SSingle extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> list;

    public ILBA_SSingle(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = new ArrayList<String>();
        // Keeps the caller's list by reference, so getList hands back that same object and later
        // changes to it show once the adapter is refreshed.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public ArrayList<String> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_search_symbol, null);
            holder.symName = view.findViewById(R.id.tvSymNameLSS);
            holder.tvExchLSS = view.findViewById(R.id.tvExchLSS);
            holder.tradeQuote = view.findViewById(R.id.llTQLSS);
            view.setTag(holder);
        } else {
            // A recycled row reuses the holder saved in its tag, so the view lookups run only once
            // per inflated row.
            holder = (ViewHolder) view.getTag();
        }
        holder.tradeQuote.setVisibility(View.INVISIBLE);
        holder.tvExchLSS.setVisibility(View.INVISIBLE);
        holder.symName.setText(list.get(position));
        holder.symName.setSelected(true);
        // the row position is kept on the name view for the click handler
        holder.symName.setTag(position);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Clicks are handled only when the clicked view's id is R.id.llMainLSS; the name view is
        // looked up inside it to recover the position stored in getView.
        if (view.getId() == R.id.llMainLSS) {
            int pos = (int) view.findViewById(R.id.tvSymNameLSS).getTag();
            Intent intent = new Intent("searchSymbol").putExtra("pos", pos);
            context.sendBroadcast(intent);
        }
    }

    private class ViewHolder {
        TextView symName, tvExchLSS;
        RelativeLayout tradeQuote;
    }
}
