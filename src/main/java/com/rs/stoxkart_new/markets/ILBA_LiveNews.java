/*
 * Shows a live news feed as cards in a RecyclerView. Each card shows its entry time converted from
 * UTC to India time, a category label, and the title with the text before its first colon
 * highlighted. It also shows an image loaded with Picasso when the link is a web address. Tapping
 * a card hands its item to OnItemClickListenerLiveNews. The list is copied at construction, and
 * datasetChange and appendAll both refresh the whole list afterwards.
 */
package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.OnItemClickListenerLiveNews;
import com.rs.stoxkart_new.global.StatMethod;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ILBA_LiveNews extends RecyclerView.Adapter<ILBA_LiveNews.Holder> {
    private String TAG = "adapter.AdapAllNews";
    private int sourceMenuID = 30;
    private int symbolMenuID = 10;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GetSetLiveNews> list;
    private OnItemClickListenerLiveNews listenerObj;


    public ILBA_LiveNews(Context context, List<GetSetLiveNews> list, OnItemClickListenerLiveNews listenerObj) {
        this.context = context;
        // Copying means later changes to the caller's list do not show until datasetChange or
        // appendAll is called.
        this.list = new ArrayList<>(list);
        this.inflater = LayoutInflater.from(context);
        this.listenerObj = listenerObj;
    }


    public void datasetChange(List<GetSetLiveNews> arrNews) {
        list.clear();
        list.addAll(arrNews);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myview = inflater.inflate(R.layout.new_list_card, parent, false);
        return new Holder(myview);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int index) {

        final GetSetLiveNews obj = list.get(index);

        try {
            // The entry time is read as UTC, with no zone or fraction in the text. For example,
            // 04:30 UTC is shown as 10:00 AM, since Asia/Kolkata is UTC+5:30.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            input.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date sourceDate = input.parse(obj.getSlEntrytime());

            SimpleDateFormat dfUTC = new SimpleDateFormat("dd MMM yy hh:mm aa");
            dfUTC.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));


            String istDateStr = dfUTC.format(sourceDate);

            SimpleDateFormat dfIST = new SimpleDateFormat("dd MMM yy hh:mm aa");
            dfIST.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            // Parsing and reformatting with the same pattern and zone gives back the text in
            // istDateStr.
            Date convertedDate = dfIST.parse(istDateStr);

            String convertedDateStr = dfIST.format(convertedDate);
            holder.tvSrcLC.setText(convertedDateStr);
        } catch (Exception e) {
            // When parsing fails, the time view keeps whatever text a recycled holder already had.
            StatMethod.sendCrashlytics(e);
        }

        // A category of "default", in any case, is shown as "Equity"; any other category is shown
        // as it is.
        if (obj.getSlCategories().equalsIgnoreCase("default")) {
            holder.tvTimeLC.setText("Equity");
        } else {
            holder.tvTimeLC.setText(obj.getSlCategories());
        }

        try {
            final String titleVal = obj.getSlTitle();
            // For example, "Sensex: up 200: banks lead" splits into "Sensex" and " up 200: banks
            // lead".
            if (titleVal.contains(":")) {
                // Only the part before the first colon is highlighted; the rest of the title,
                // further colons included, follows it.
                final String[] stringArray = titleVal.split(":", 2);

                SimpleSpanBuilder ssb = new SimpleSpanBuilder();

                // font color & size
                ssb.append(stringArray[0], new ForegroundColorSpan(Color.parseColor("#00aeef")),
                        new RelativeSizeSpan(1.2f));
                ssb.appendWithSpace(stringArray[1]);

                holder.tvTitleLC.setText(ssb.build());
            } else {
                holder.tvTitleLC.setText(obj.getSlTitle());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        // The symbol label is hidden on every live news card.
        holder.tvSymbolLC.setVisibility(View.GONE);

        // The listener captures the item bound here, so a tap reports the item the card currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerObj.onItemClick(obj);
            }

        });

        // After trimming, only links starting with "http" load an image, fitted and center-cropped
        // into the view. Otherwise the view is hidden, so a recycled card does not show an old
        // image.
        if (obj.getSlLink().trim().startsWith("http")) {
            holder.ivLC.setVisibility(View.VISIBLE);
            Picasso.with(context).load(obj.getSlLink()).fit().centerCrop().into(holder.ivLC);
        } else {
            holder.ivLC.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void appendAll(List<GetSetLiveNews> arrNews) {
        // New items go after the existing ones, and the whole list is refreshed.
        list.addAll(list.size(), arrNews);
        notifyDataSetChanged();
    }

    /**
     * Builds a popup anchored at tvOptionsLC, with one entry per '|'-separated symbol plus one
     * source entry, all grouped under the row index. Each add consumes id twice, since arguments
     * run left to right. So the first symbol gets id 1 and order 2, the next gets id 3 and order
     * 4, and so on.
     */
    private void createPopup(Holder holder, int index) {
        String symbol = list.get(index).getRnSymbol();
        int id = 1;
        PopupMenu pp = new PopupMenu(context, holder.tvOptionsLC);

        if (!isSymbolBlank(symbol)) {
            for (String split : symbol.split("\\|")) {
                pp.getMenu().add(index, id++, id++, context.getString(R.string.more_symbol) + " " + split);
            }
        }

        pp.getMenu().add(index, id++, id++, context.getString(R.string.more_source) + " ");

        pp.show();
    }

    private boolean isSymbolBlank(String symbol) {
        // A null, empty or "NA" symbol string counts as having no symbol.
        if (symbol == null || symbol.equals("") || symbol.equals("NA")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the card's views, looked up once when the card is inflated.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvTitleLC,tvheaderSc, tvDescripLC, tvSrcLC, tvSymbolLC, tvTimeLC;
        private ImageView ivBookMarkLC, ivShareLC, tvOptionsLC, ivLC, ivSentiLC, ivDotLC;

        public Holder(View itemView) {
            super(itemView);
            tvTitleLC = (TextView) itemView.findViewById(R.id.tvTitleLC);
            tvheaderSc= (TextView) itemView.findViewById(R.id.tvheaderSc);
            tvDescripLC = (TextView) itemView.findViewById(R.id.tvDescripLC);
            tvSrcLC = (TextView) itemView.findViewById(R.id.tvSrcLC);
            tvSymbolLC = (TextView) itemView.findViewById(R.id.tvSymbolLC);
            tvTimeLC = (TextView) itemView.findViewById(R.id.tvTimeLC);
            ivLC = (ImageView) itemView.findViewById(R.id.ivLC);
        }
    }
}
