/*
 * Shows news items as cards in a RecyclerView, working from its own copy of the list it is given.
 * The constructor and datasetChange fill that copy, appendAll extends it, and each change triggers
 * a full refresh. onBindViewHolder fills a recycled card from one item: trimmed text, a
 * reformatted entry time, a symbol line built from a pipe-separated field, and an image loaded
 * through Picasso. A tap on the card hands that item to the listener. createPopup and
 * isSymbolBlank read the same list and apply the same blank-symbol rule.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.OnItemClickListener;
import com.rs.stoxkart_new.markets.GetSetNewsNew;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapAllNews extends RecyclerView.Adapter<AdapAllNews.Holder>{

    private LayoutInflater inflater;
    private String TAG = "adapter.AdapAllNews";
    private OnItemClickListener listenerObj;
    private int sourceMenuID = 30, symbolMenuID = 10;
    private ArrayList<GetSetNewsNew> list;
    private Context context;

    public AdapAllNews(Context context, List<GetSetNewsNew> data, OnItemClickListener listener) {
        this.context = context;
        // Copies the items, so later changes to the caller's list are not seen until datasetChange
        // or appendAll is called.
        list = new ArrayList<>(data);
        inflater = LayoutInflater.from(context);
        listenerObj = listener;
    }

    public void datasetChange(List<GetSetNewsNew> data) {
        // Clearing before adding replaces the content instead of merging it; an empty list leaves
        // the adapter with no rows.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_card,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GetSetNewsNew obj = list.get(position);

        holder.tvTitleLC.setText( obj.getRnTitle().trim() );
        holder.tvDescripLC.setText( obj.getRnDescription().trim() );
        holder.tvSrcLC.setText( obj.getRnSource().trim() );

        String[] time = obj.getRnEntryTime().split(" ");
        // The entry time must be month/day/year, then 12-hour time with seconds and an AM/PM
        // marker. It is shown as day, short month name, two-digit year and time without seconds.
        // Text that does not parse is only printed as a stack trace, and the time view is left as
        // it was.
        SimpleDateFormat simpleDF = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        try {
            Date date = simpleDF.parse(obj.getRnEntryTime());
            String newFormat = new SimpleDateFormat("dd MMM yy hh:mm aa").format(date);
            holder.tvTimeLC.setText(newFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String symbol = obj.getRnSymbol();
        if (isSymbolBlank(symbol)) {
            holder.tvSymbolLC.setVisibility(View.GONE);
            // Symbol views added by an earlier bind are removed, because holders are recycled and
            // would otherwise pile up extra symbols.
            LinearLayout symbLL = (LinearLayout) holder.itemView.findViewById(R.id.llSymbolLC);
            symbLL.removeAllViews();
        } else {
            LinearLayout symbLL = (LinearLayout) holder.itemView.findViewById(R.id.llSymbolLC);
            symbLL.removeAllViews();
            // Splits on a literal pipe: "A|B|C" puts "A" in the main symbol view and adds ", B"
            // and ", C" as new text views.
            String[] symbArr = symbol.split("\\|");
            holder.tvSymbolLC.setText(symbArr[0]);
            holder.tvSymbolLC.setVisibility(View.VISIBLE);
            for (int i = 1; i < symbArr.length; i++) {
                TextView tvSymb = new TextView(context);
                tvSymb.setText(", " + symbArr[i]);
                symbLL.addView(tvSymb);
            }
        }

        // The listener captures this bind's item, and each rebind replaces it, so a tap reports
        // the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerObj.onItemClick(obj);
            }
        });

        String imgUrl = obj.getRnImageLink().trim();
        // Only links starting with "http" are loaded; otherwise the image view is cleared and
        // hidden, so a recycled holder does not keep showing an earlier image.
        if (imgUrl.startsWith("http")) {
            holder.ivLC.setVisibility(View.VISIBLE);
            Picasso.with(context).load(obj.getRnImageLink())
                    .fit().centerCrop().into(holder.ivLC);
        } else {
            holder.ivLC.getResources().getColor(R.color.transparent);
            // Cancelling any pending load stops an image requested in an earlier bind from
            // arriving in this recycled view.
            Picasso.with(context).cancelRequest(holder.ivLC);
            holder.ivLC.setImageDrawable(null);
            holder.ivLC.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds the new items after the existing ones; the whole list is then rebound, not just the
     * added range.
     */
    public void appendAll(List<GetSetNewsNew> data) {
        list.addAll(list.size(), data);
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvTitleLC, tvDescripLC, tvSrcLC, tvSymbolLC, tvTimeLC;
        private ImageView ivLC,ivDotLC,ivSentiLC,ivBookMarkLC,ivShareLC,tvOptionsLC;

        public Holder(View itemView) {
            super(itemView);
            tvTitleLC = (TextView) itemView.findViewById(R.id.tvTitleLC);
            tvDescripLC = (TextView) itemView.findViewById(R.id.tvDescripLC);
            tvSrcLC = (TextView) itemView.findViewById(R.id.tvSrcLC);
            tvSymbolLC = (TextView) itemView.findViewById(R.id.tvSymbolLC);
            tvTimeLC = (TextView) itemView.findViewById(R.id.tvTimeLC);
            ivLC = (ImageView) itemView.findViewById(R.id.ivLC);
        }
    }

    /**
     * Builds a menu with one entry per symbol plus one for the source, all in the group given by
     * position. Item ids step by two from 1, and each order is the id plus 1. For "A|B" the ids
     * are 1, 3 and 5 (source), with orders 2, 4 and 6. With a blank symbol, only the source entry
     * is added, with id 1.
     */
    private void createPopup(Holder holder,int position) {
        GetSetNewsNew newsObj = list.get(position);
        String symbol = newsObj.getRnSymbol();

        PopupMenu popup = new PopupMenu(context, holder.tvOptionsLC);
        int i = 1;
        if (!isSymbolBlank(symbol)) {
            String[] symbolArr = symbol.split("\\|");
            for (String symb : symbolArr) {
                popup.getMenu().add(position, i,  i + 1, context.getString(R.string.more_symbol) + " " + symb);
                i += 2;
            }
        }

        String source = newsObj.getRnSource();
        popup.getMenu().add(position, i, i + 1, context.getString(R.string.more_source) + " " + source);

        popup.show();
    }

    /**
     * Treats null, the empty string and the literal "NA" as no symbol.
     */
    private boolean isSymbolBlank(String symb) {
        return symb == null || symb.equals("") || symb.equals("NA");
    }
}
