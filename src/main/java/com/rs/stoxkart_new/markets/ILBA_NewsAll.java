/*
 * Backs a ListView-style view with at most three news cards. Each card shows a title, description,
 * source, a time formatted by TimeUtil and any symbols. Row views are reused through a ViewHolder
 * kept in the view's tag. The row position is kept as a tag on llMainNews, and the adapter's own
 * onClick reads it to open the item's link with an ACTION_VIEW intent. datasetChange replaces the
 * items and appendAll adds more, but the shown count never goes above three.
 */
package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.OnItemClickListener;
import com.rs.stoxkart_new.utility.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ILBA_NewsAll extends BaseAdapter implements View.OnClickListener {
    private String TAG = "vpAdapterMF.AdapAllNews";
    private int sourceMenuID = 30;
    private int symbolMenuID = 10;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GetSetNewsNew> list;
    private OnItemClickListener listenerObj;

    public ILBA_NewsAll(Context context, List<GetSetNewsNew> list) {
        this.context = context;
        // Copying means later changes to the caller's list do not show until datasetChange or
        // appendAll is called.
        this.list = new ArrayList<>(list);
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(List<GetSetNewsNew> arrNews) {
        this.list.clear();
        list.addAll(arrNews);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the rows at three; for example, ten items show three rows, and two items show two.
        return (list.size() <= 3) ? list.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row, and the holder is stored in its tag
        // for reuse.
        if (cv == null) {
            holder = new ViewHolder();
            cv = inflater.inflate(R.layout.list_card, parent, false);
            holder.tvTitleLC = (TextView) cv.findViewById(R.id.tvTitleLC);
            holder.tvDescripLC = (TextView) cv.findViewById(R.id.tvDescripLC);
            holder.tvSrcLC = (TextView) cv.findViewById(R.id.tvSrcLC);
            holder.tvSymbolLC = (TextView) cv.findViewById(R.id.tvSymbolLC);
            holder.tvTimeLC = (TextView) cv.findViewById(R.id.tvTimeLC);

            holder.ivLC = (ImageView) cv.findViewById(R.id.ivLC);
            holder.llMainNews = (LinearLayout) cv.findViewById(R.id.llMainNews);
            // The adapter itself handles the tap and finds the item through the position tag.
            holder.llMainNews.setOnClickListener(this);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        // recycled rows must point at the position they now show
        holder.llMainNews.setTag(position);
        GetSetNewsNew nln = list.get(position);
        holder.tvTitleLC.setText(nln.getRnTitle().trim());
        holder.tvDescripLC.setText(nln.getRnDescription().trim());

        holder.tvSrcLC.setText(nln.getRnSource().trim());
        holder.ivLC.setVisibility(View.GONE);
        // Title Time Format
        String format = "yyyy-MM-dd'T'HH:mm:ss";
        // The raw time is read with the pattern above and formatted by TimeUtil.
        final String time = TimeUtil.utcFormatter(nln.getRnTime(), format, "h");
        holder.tvTimeLC.setText(time);

        String symbol = nln.getRnSymbol();

        // Extra symbol views are cleared in both branches, so a recycled row does not keep another
        // item's symbols.
        if (isSymbolBlank(symbol)) {
            holder.tvSymbolLC.setVisibility(View.GONE);
            LinearLayout layout = (LinearLayout) cv.findViewById(R.id.llSymbolLC);
            layout.removeAllViews();
        } else {
            LinearLayout layout = (LinearLayout) cv.findViewById(R.id.llSymbolLC);
            layout.removeAllViews();
            // For example, "A|B|C" shows "A" in tvSymbolLC, then adds ", B" and ", C" as extra
            // views.
            String[] split = symbol.split("\\|");
            holder.tvSymbolLC.setText(split[0] + "");
            holder.tvSymbolLC.setVisibility(View.VISIBLE);
            if (split.length > 1) {
                for (int i = 1; i < split.length; i++) {
                    TextView tv1 = (TextView) inflater.inflate(R.layout.tv_symbol_card, null);
                    tv1.setText(", " + split[i]);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv1.setLayoutParams(params);
                    layout.addView(tv1);
                }
            }
        }


        if (nln.getRnImageLink().trim().startsWith("http")) {
            holder.ivLC.setVisibility(View.GONE);
        } else {
            holder.ivLC.setVisibility(View.GONE);
        }
        return cv;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llMainNews) {
            int position = (int) view.getTag();
            GetSetNewsNew newsNew = list.get(position);

            String link = newsNew.getRnLink();

            // An empty link opens nothing; any other link is parsed as a Uri and offered to
            // whichever app handles viewing it.
            if (!link.equalsIgnoreCase("")) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(in);
            }
        }
    }

    public void appendAll(List<GetSetNewsNew> arrNews) {
        // New items go after the existing ones, but getCount still shows no more than three rows.
        list.addAll(list.size(), arrNews);
        notifyDataSetChanged();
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
     * Plain holder for one row's views, stored as the row view's tag.
     */
    public class ViewHolder {
        private TextView tvTitleLC, tvDescripLC, tvSrcLC, tvSymbolLC, tvTimeLC;
        private LinearLayout llMainNews;
        private ImageView ivLC;
    }
}
