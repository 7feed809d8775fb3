/*
 * Fills a ListView of search symbols using the view-holder pattern and turns taps into
 * "searchSymbol" broadcasts carrying an action type and a row position. The Filter narrows
 * originList by strike-price prefix into list. originPos maps a tapped position in the filtered
 * list back to its index in originList, so receivers can index the full set. In option mode the
 * whole row is the only tap target and the action strip is hidden.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

public class ILBA_SS2 extends BaseAdapter implements Filterable {

    /**
     * list is what getView binds and may be filtered. originList is the full set, which getList
     * returns and originPos resolves against.
     */
    private ArrayList<GetSetSS> list, originList;
    private LayoutInflater inflater;
    private Context context;
    private boolean isOption = false;

    /**
     * list and originList both point at the caller's ArrayList until a filter publishes a new
     * list.
     */
    public ILBA_SS2(Context context, ArrayList<GetSetSS> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        this.originList = list;
        inflater = LayoutInflater.from(context);
    }

    public boolean isOption() {
        return isOption;
    }

    public void setIsOption(boolean opt) {
        this.isOption = opt;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    /**
     * Every row reports id 0, so no view can rely on stable item ids.
     */
    @Override
    public long getItemId(int pos) {
        return 0;
    }

    /**
     * originList is copied before list is cleared, because while the two are one object, clearing
     * first would empty the source.
     */
    public void changeDataset(ArrayList<GetSetSS> list) {
        this.originList.clear();
        this.originList.addAll(list);
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<GetSetSS> getList() {
        return this.originList;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its views are looked up only when no recycled view is given.
        // Otherwise the holder is taken from the view's tag.
        if(view == null) {
            view = inflater.inflate(R.layout.list_search_symbol, null);
            holder = new ViewHolder();
            holder.symName = view.findViewById(R.id.tvSymNameLSS);
            holder.tvSeriesSS = view.findViewById(R.id.tvSeriesSS);
            holder.exch = view.findViewById(R.id.tvExchLSS);
            holder.trade = view.findViewById(R.id.tvTradeN);
            holder.add = view.findViewById(R.id.tvAddN);
            holder.tradeQuote = view.findViewById(R.id.llTQLSS);
            holder.snapQuote = view.findViewById(R.id.tvQuotesN);
            holder.chart = view.findViewById(R.id.tvChartLW1);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The listeners are reset on every call, because a recycled row may have been bound in the
        // other mode. INVISIBLE keeps the action strip's space so row height does not change
        // between modes.
        OnClick onClick = new OnClick();
        if (isOption) {
            view.setOnClickListener(onClick);
            holder.trade.setOnClickListener(null);
            holder.add.setOnClickListener(null);
            holder.chart.setOnClickListener(null);
            holder.snapQuote.setOnClickListener(null);
            holder.tradeQuote.setVisibility(View.INVISIBLE);
        } else {
            view.setOnClickListener(null);
            holder.trade.setOnClickListener(onClick);
            holder.add.setOnClickListener(onClick);
            holder.symName.setOnClickListener(onClick);
            holder.snapQuote.setOnClickListener(onClick);
            holder.chart.setOnClickListener(onClick);
            holder.tradeQuote.setVisibility(View.VISIBLE);
        }

        GetSetSS gssb = list.get(pos);
        holder.symName.setText(gssb.getName());
        holder.symName.setSelected(true);

        holder.exch.setText(gssb.getExch());
        holder.exch.setSelected(true);

        // These position tags are what OnClick reads. In option mode the row click reads the tag
        // from the trade view, which is set here even while hidden.
        holder.trade.setTag(pos);
        holder.add.setTag(pos);
        holder.symName.setTag(pos);
        holder.snapQuote.setTag(pos);
        holder.chart.setTag(pos);

        // Only the series' first letter decides the colour.
        String series = gssb.getSeries();
        holder.tvSeriesSS.setText(series);
        if (series.toUpperCase().startsWith("N")) {
            /*  Set holder.tvSeriesSS text color as orange */
            holder.tvSeriesSS.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else {
            /*  Set holder.tvSeriesSS text color as blue */
            holder.tvSeriesSS.setTextColor(ContextCompat.getColor(context, R.color.blue));
        }
        holder.tvSeriesSS.setVisibility(View.VISIBLE);

        return view;
    }

    //region OnClickListener
    /**
     * While a filter is active, the filtered position is converted to the matching index in
     * originList by comparing keys without regard to case. When nothing matches, the filtered
     * position is returned unchanged.
     */
    private int originPos(int pos) {
        // A size difference is taken to mean a filter is active. When every row matches, the sizes
        // are equal and the filtered order equals originList's order, so returning pos is still
        // right.
        if (list.size() != originList.size()) {
            String sym = list.get(pos).getKey();
            for (int i = 0; i < originList.size(); i++) {
                if (originList.get(i).getKey().equalsIgnoreCase(sym)) {
                    return i;
                }
            }
        }
        return pos;
    }

    /**
     * Each tap broadcasts an Intent with action "searchSymbol", a "type" extra naming the action
     * and a "pos" extra indexing originList.
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The row itself is expected to have the id llMainLSS; its position comes from the
                // trade view's tag and is mapped back to originList while a filter is active.
                case R.id.llMainLSS:
                    View vItem = v.findViewById(R.id.tvTradeN);
                    int pos = originPos((int) vItem.getTag());
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "main").putExtra("pos", pos));
                    break;
                case R.id.tvAddN:
                    pos = originPos((int) v.getTag());
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "add").putExtra("pos", pos));
                    break;
                case R.id.tvQuotesN:
                    pos = originPos((int) v.getTag());
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "snapquote").putExtra("pos", pos));
                    break;
                case R.id.tvTradeN:
                    pos = originPos((int) v.getTag());
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "trade").putExtra("pos", pos));
                    break;
                case R.id.tvChartLW1:
                    pos = originPos((int) v.getTag());
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "chart").putExtra("pos", pos));
                    break;
            }
        }
    }
    //endregion

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<GetSetSS> filterList = new ArrayList<>();

                // The trimmed query must be a prefix of the strike price. A null or empty query
                // returns originList itself, which makes originPos treat the list as unfiltered
                // again.
                if (charSequence != null && charSequence.length() != 0) {
                    String cons = charSequence.toString().trim();
                    for (GetSetSS gssn : originList) {
                        if (gssn.getStrikePrc().startsWith(cons)) {
                            filterList.add(gssn);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                } else {
                    results.values = originList;
                    results.count = originList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charsequence, FilterResults results) {
                // Only the displayed reference changes; originList stays the full set for later
                // queries and position mapping.
                list = (ArrayList<GetSetSS>) results.values;
                ILBA_SS2.this.notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's views, so getView does not look them up again on every bind.
     */
    private class ViewHolder {
        TextView symName, exch, trade, add, snapQuote, tvSeriesSS;
        ImageButton chart;
        RelativeLayout tradeQuote;
    }

}
