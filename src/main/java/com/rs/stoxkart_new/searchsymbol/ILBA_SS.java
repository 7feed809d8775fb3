/*
 * Shows symbol search results or recent symbols in a RecyclerView, with live price, change and a
 * short background flash whenever a price arrives. The caller sets the rows through the
 * constructor or changeDataset and pushes ticks into updatePrice, which rewrites matching rows and
 * rebinds them through updateRow. onBindViewHolder stores each row's position as a tag on its
 * clickable views, and onClick reads it back to hand the row and an action name to the ILBA_SSI
 * callback. The Filter narrows originList by strike prefix into list, which both binding and
 * clicks then read.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.annotation.SuppressLint;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ILBA_SS extends RecyclerView.Adapter<ILBA_SS.ViewHolder> implements View.OnClickListener, Filterable {

    /**
     * list is what the RecyclerView shows and may be a filtered subset; originList keeps the full
     * set and is the only source the Filter searches.
     */
    private ArrayList<GetSetSymbolNew> list, originList;
    private Context context;
    private ILBA_SSI ilba_ssi;
    private LayoutInflater inflater;
    private boolean isRecent, showAdd;

    /**
     * Both list and originList end up pointing at the caller's ArrayList, so changeDataset edits
     * that same list until a filter replaces list with a new one.
     */
    public ILBA_SS(Context context, ArrayList<GetSetSymbolNew> list, ILBA_SSI ss, boolean isRecent, boolean showAdd) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        this.originList = list;
        this.isRecent = isRecent;
        inflater = LayoutInflater.from(context);
        this.ilba_ssi = ss;
        this.showAdd = showAdd;
    }

    /**
     * originList is refilled before list is cleared, because while they are still one object,
     * clearing list first would empty the source before it is copied.
     */
    public void changeDataset(ArrayList<GetSetSymbolNew> list, boolean isRecent) {
        this.originList.clear();
        this.originList.addAll(list);
        this.list.clear();
        this.isRecent = isRecent;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Passing gssn as the payload lets the RecyclerView rebind just this row instead of treating
     * it as a full item replacement.
     */
    public void updateRow(int pos, GetSetSymbolNew gssn) {
        list.set(pos, gssn);
        notifyItemChanged(pos, gssn);
    }

    /** The rows of the price's scrip (key sid-seg-exch) take its last price, change and colour. */
    public void updatePrice(GetSetSymbol price) {
        // Every row is checked, so a scrip listed twice gets both rows updated. For example, sid
        // 12, seg E and exch mcx must match a price key of "12-E-MCX", ignoring case.
        for (int i = 0; i < list.size(); i++) {
            GetSetSymbolNew gssn = list.get(i);
            if (price.getKey().equalsIgnoreCase(gssn.getSidS() + "-" + gssn.getSegS() + "-" + gssn.getExchS())) {
                gssn.setLtp(price.getLtp());
                gssn.setChange(price.getChange());
                gssn.setPercChng(price.getPercChng());
                gssn.setLtpBgColor(price.getLtpBgColor());
                updateRow(i, gssn);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ss, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        try {
            // The position tags set here are what onClick reads back. They are set on every bind,
            // so a recycled holder never keeps a stale position.
            holder.rlMainSS.setOnClickListener(this);
            holder.imgAddSS.setOnClickListener(this);
            holder.llBuySS.setOnClickListener(this);
            holder.llSellSS.setOnClickListener(this);

            holder.tvSymNameSS.setTag(pos);
            holder.imgAddSS.setTag(pos);
            holder.llBuySS.setTag(pos);
            holder.llSellSS.setTag(pos);

            GetSetSymbolNew gssn = list.get(pos);

            // if exch is mcx then set comp name to symName
            if (gssn.getExchS().equalsIgnoreCase("mcx"))
                holder.tvSymNameSS.setText(gssn.getCompNameT());
            else
                holder.tvSymNameSS.setText(gssn.getTickerT() + " " + gssn.getSeriesS());
            holder.tvSymNameSS.setSelected(true);

            holder.tvSymLongSS.setText(gssn.getCompNameT());
            // Rows outside segment E are derivatives, so the long line shows expiry, not company
            // name. Only the part of the expiry before "T" is used.
            if (!gssn.getSegS().equalsIgnoreCase("E")) {
                String[] expiry = gssn.getExpDateS().split("T");
                String expDate = expiry[0];
                if (!isRecent) {
                    // Recent rows show the raw yyyy-MM-dd text. Search rows are reformatted to
                    // dd-MMM-yyyy, and a parse failure drops into the outer catch and skips the
                    // rest of the binding.
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(expiry[0]);
                    expDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                }
                // For option-like instruments the strike and option type are appended straight
                // after the expiry, with no space between strike and type.
                if (gssn.getInstS().equals("OPTSTK") || gssn.getInstS().equals("OPTCUR") || gssn.getInstS().equals("OPTFUT") || gssn.getInstS().equals("COM") || gssn.getInstS().equals("OPTIDX") || gssn.getInstS().equals("OPTCOM"))
                    holder.tvSymLongSS.setText(expDate + " " + gssn.getStrikeD() + gssn.getOptTypeS());
                else
                    holder.tvSymLongSS.setText(expDate);
            }
            holder.tvSymLongSS.setSelected(true);

            holder.tvExchSS.setText(gssn.getExchS());
            holder.tvExchSS.setSelected(true);

            holder.tvPerChngSS.setSelected(true);
            double change = gssn.getChange();
            double percChng = gssn.getPercChng();
            try {
                // Rows whose company name contains INR get the currency formatter for price and
                // change. The percent is always formatted with EQUITY_FORMATTER.
                if (gssn.getCompNameT().contains("INR")) {
                    holder.tvLtpSS.setText(StatVar.CURRENCY_FORMATTER.format(gssn.getLtp()));
                    holder.tvPerChngSS.setText(StatVar.CURRENCY_FORMATTER.format(change) + " (" + StatVar.EQUITY_FORMATTER.format(percChng) + "%)");
                } else {
                    holder.tvLtpSS.setText(StatVar.EQUITY_FORMATTER.format(gssn.getLtp()));
                    holder.tvPerChngSS.setText(StatVar.EQUITY_FORMATTER.format(change) + " (" + StatVar.EQUITY_FORMATTER.format(percChng) + "%)");
                }

                if (showAdd)
                    holder.imgAddSS.setVisibility(View.VISIBLE);
                else
                    holder.imgAddSS.setVisibility(View.GONE);

                // A negative percent change maps through getColor(StatVar.RED) to ask_red. Zero or
                // positive maps to green_bid.
                if (gssn.getPercChng() < 0)
                    holder.tvPerChngSS.setTextColor(getColor(StatVar.RED));
                else
                    holder.tvPerChngSS.setTextColor(getColor(StatVar.GREEN));

                // A non-zero ltpBgColor marks a fresh tick. The price background fades from red or
                // green to transparent over 3000 ms.
                if (gssn.getLtpBgColor() != 0) {
                    int currentColor = ContextCompat.getColor(context, getBgColor(gssn.getLtpBgColor()));
                    int black = ContextCompat.getColor(context, R.color.transparent);
                    ObjectAnimator colorAnimation = ObjectAnimator.ofObject(holder.tvLtpSS, "backgroundColor", new ArgbEvaluator(), Color.argb(Color.alpha(currentColor), Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor)), Color.argb(Color.alpha(black), Color.red(black), Color.green(black), Color.blue(black)));
                    colorAnimation.setDuration(3000);
                    colorAnimation.start();
                    // Clearing the flag makes the flash play once per tick, so later rebinds
                    // caused by scrolling do not replay it.
                    gssn.setLtpBgColor(0);
                }
            } catch (Exception e) {
                // A failure in formatting or animation is only reported. Execution continues to
                // the recent/search layout switch below.
                StatMethod.sendCrashlytics(e);
            }

            // isRecent chooses which of the two row sections is visible, and changeDataset can
            // flip it for the whole list.
            if (isRecent) {
                holder.llSearchData.setVisibility(View.GONE);
                holder.llRecentData.setVisibility(View.VISIBLE);
            } else {
                holder.llSearchData.setVisibility(View.VISIBLE);
                holder.llRecentData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the displayed list, which after filtering holds only the matching rows.
     */
    public ArrayList<GetSetSymbolNew> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //region ILBA_SSI
    @Override
    public void onClick(View v) {
        // Each case reads the position tag set in onBindViewHolder and indexes the current,
        // possibly filtered, list. The row click takes its tag from the symbol-name child, because
        // the row layout itself carries no tag.
        switch (v.getId()) {
            case R.id.rlMainSS:
                View vItem = v.findViewById(R.id.tvSymNameSS);
                int pos = (int) vItem.getTag();

                GetSetSymbolNew gssn = list.get(pos);
                ilba_ssi.sendSelectedObj(gssn, "main");
                break;
            case R.id.imgAddSS:
                int pos2 = (int) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(pos2), "add");
                break;
            case R.id.llBuySS:
                int pos3 = (int) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(pos3), "buy");
                break;
            case R.id.llSellSS:
                int pos4 = (int) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(pos4), "sell");
                break;
        }
    }

    /**
     * Receives the chosen row with one of "main", "add", "buy" or "sell".
     */
    public interface ILBA_SSI {
        void sendSelectedObj(GetSetSymbolNew gssn, String type);
    }

    //endregion

    @Override
    public Filter getFilter() {
        // The trimmed query is matched as a prefix of each row's strike. For example, "25" keeps
        // strikes "2500" and "2550" but not "1250". A null or empty query returns originList
        // itself.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<GetSetSymbolNew> filterList = new ArrayList<>();

                if (charSequence != null && charSequence.length() != 0) {
                    String cons = charSequence.toString().trim();
                    for (GetSetSymbolNew gssn : originList) {
                        if (gssn.getStrikeD().startsWith(cons)) {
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

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charsequence, FilterResults results) {
                // Only the list reference is swapped. originList is left alone, so later queries
                // always search the full set.
                list = (ArrayList<GetSetSymbolNew>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * StatVar.RED maps to ask_red, and any other value maps to green_bid. The value returned is a
     * resolved colour int.
     */
    private int getColor(int color) {
        if (color != StatVar.RED)
            return ContextCompat.getColor(context, R.color.green_bid);
        else
            return ContextCompat.getColor(context, R.color.ask_red);
    }

    /**
     * Returns a colour resource id, not a colour, which onBindViewHolder resolves with
     * ContextCompat.getColor before animating.
     */
    private int getBgColor(int color) {
        if (color != StatVar.RED)
            return R.color.green_bid;
        else
            return R.color.ask_red;
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlMainSS;
        private TextView tvSymNameSS, tvSymLongSS, tvExchSS, tvLtpSS, tvPerChngSS;
        private ImageView imgAddSS;
        private LinearLayout llBuySS, llSellSS, llSearchData, llRecentData;

        public ViewHolder(View view) {
            super(view);

            rlMainSS = view.findViewById(R.id.rlMainSS);
            llBuySS = view.findViewById(R.id.llBuySS);
            llSellSS = view.findViewById(R.id.llSellSS);
            llRecentData = view.findViewById(R.id.llRecentData);
            llSearchData = view.findViewById(R.id.llSearchData);

            imgAddSS = view.findViewById(R.id.imgAddSS);
            tvSymNameSS = view.findViewById(R.id.tvSymNameSS);

            tvSymLongSS = view.findViewById(R.id.tvSymLongSS);
            tvExchSS = view.findViewById(R.id.tvExchSS);
            tvLtpSS = view.findViewById(R.id.tvLtpSS);
            tvPerChngSS = view.findViewById(R.id.tvPerChngSS);
        }
    }
}
