/*
 * Feeds a RecyclerView with GetSetSymbol rows, each showing a name, a second line, the exchange,
 * last price and change, with at most one row expanded to reveal action buttons. The list given to
 * the constructor is used directly, so changeDataset and updateRow alter the caller's list too.
 * Tapping a row toggles the open index and rebinds every row. Action taps read the row position
 * from the view tag and pass that row's model, with one of buy, sell, details, chart or alert, to
 * the SendDetailsOnjI callback.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.ArrayList;

public class ILBA_Recents extends RecyclerView.Adapter<ILBA_Recents.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private SendDetailsOnjI sendDetailsOnjI;
    private ArrayList<GetSetSymbol> originList;
    private ArrayList<GetSetSymbol> list;
    /**
     * Index of the expanded row, or -1 when none; a single int means opening one row closes any
     * other.
     */
    private int open = -1;

    public ILBA_Recents(Context context, ArrayList<GetSetSymbol> list, SendDetailsOnjI sendDetailsOnjI) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        originList = list;
        this.sendDetailsOnjI = sendDetailsOnjI;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Because originList and list are one object, the list is cleared and refilled twice and ends
     * up holding selectedList once. selectedList is copied before clearing, so the same list may
     * be passed as selectedList.
     */
    public void changeDataset(ArrayList<GetSetSymbol> selectedList) {
        ArrayList<GetSetSymbol> copy = new ArrayList<>(selectedList);
        originList.clear();
        originList.addAll(copy);

        list.clear();
        list.addAll(copy);
        // open is not reset here, so if it still lies within the new list, the row at that index
        // comes up expanded.
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1, or ArrayList.set throws. The model passed as payload is not
     * read by this adapter; with no payload-aware bind override, RecyclerView runs the full
     * onBindViewHolder for that row.
     */
    public void updateRow(int position, GetSetSymbol model) {
        list.set(position, model);
        notifyItemChanged(position, model);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recents, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set background and visibility because holders are recycled; without the
        // else, a reused holder would keep an earlier row's expanded look.
        if (open == position) {
            holder.rlMainSS.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llDetails.setVisibility(View.VISIBLE);
        } else {
            holder.rlMainSS.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetails.setVisibility(View.GONE);
        }
        GetSetSymbol model = list.get(position);
        // MCX rows show the underlying alone; others append the series, so underlying ABC with
        // series EQ shows ABC EQ.
        if (model.getExch().equalsIgnoreCase("mcx")) {
            holder.tvSymNameSS.setText(model.getUnderlying());
        } else {
            holder.tvSymNameSS.setText(model.getUnderlying() + " " + model.getSeries());
        }
        holder.tvSymNameSS.setSelected(true);
        holder.tvSymLongSS.setText(model.getSymLong());
        // For any segment other than E the second line is replaced by the expiry; the four
        // instrument codes, matched case-sensitively, add strike and option type with no space
        // between them, so strike 100 and type CE end in 100CE.
        if (!model.getSeg().equalsIgnoreCase("E")) {
            if (model.getInst().equals("OPTSTK") || model.getInst().equals("OPTCUR") || model.getInst().equals("OPTFUT") || model.getInst().equals("COM")) {
                holder.tvSymLongSS.setText(model.getExpDate() + " " + model.getStrkPrc() + model.getOptnType());
            } else {
                holder.tvSymLongSS.setText(model.getExpDate());
            }
        }
        holder.tvSymLongSS.setSelected(true);
        holder.tvExchSS.setText(model.getExch());
        holder.tvExchSS.setSelected(true);
        double percentChange = model.getPercChng();
        double change = model.getChange();
        // Any exception in formatting or animation is reported through StatMethod.sendCrashlytics
        // and the bind goes on, so the click listeners and tags below are still set.
        try {
            holder.tvLtpSS.setText(StatVar.EQUITY_FORMATTER.format(model.getLtp()));
            holder.tvPerChngSS.setText(StatVar.EQUITY_FORMATTER.format(change) + " ("
                    + StatVar.EQUITY_FORMATTER.format(percentChange) + "%)");

            // A change of exactly zero counts as non-negative and is shown green.
            if (model.getPercChng() < 0) {
                holder.tvPerChngSS.setTextColor(getColor(StatVar.RED));
            } else {
                holder.tvPerChngSS.setTextColor(getColor(StatVar.GREEN));
            }
            // Fades the price background over 3000 ms from green or red, chosen by getBgColor, to
            // transparent. Clearing ltpBgColor afterwards keeps a later rebind of the same row,
            // from scrolling or another notify, from replaying the flash.
            if (model.getLtpBgColor() != 0) {
                int colorFrom = ContextCompat.getColor(context, getBgColor(model.getLtpBgColor()));
                int colorTo = ContextCompat.getColor(context, R.color.transparent);
                ObjectAnimator colorAnimation = ObjectAnimator.ofObject(holder.tvLtpSS,
                        "backgroundColor", new ArgbEvaluator(), Color.argb(Color.alpha(colorFrom), Color.red(colorFrom),
                                Color.green(colorFrom), Color.blue(colorFrom)),
                        Color.argb(Color.alpha(colorTo), Color.red(colorTo), Color.green(colorTo), Color.blue(colorTo)));
                colorAnimation.setDuration(3000);
                colorAnimation.start();
                model.setLtpBgColor(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Listeners and position tags are reset on every bind because a recycled holder would
        // otherwise carry the position of the row it showed before; onClick reads these tags back.
        holder.rlMainSS.setOnClickListener(this);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
        holder.rlMainSS.setTag(position);
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlertW.setTag(position);
        holder.tvSymNameSS.setTag(position);
    }

    public ArrayList<GetSetSymbol> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMainSS:
                // Tapping the expanded row collapses it; tapping any other row opens it and closes
                // the previous one. notifyDataSetChanged rebinds all rows so both changes appear.
                int getPos = (int) v.getTag();
                if (open == getPos) {
                    open = -1;
                } else {
                    open = getPos;
                }
                notifyDataSetChanged();
                break;
            // Each action case sends the model at the tagged position, which is the position
            // written at that row's last bind.
            case R.id.llBuyW:
                int pos = (int) v.getTag();
                sendDetailsOnjI.sendBuySell(list.get(pos), "buy");
                break;
            case R.id.llSellW:
                int posSell = (int) v.getTag();
                sendDetailsOnjI.sendBuySell(list.get(posSell), "sell");
                break;
            case R.id.llDetailW:
                int posDetail = (int) v.getTag();
                sendDetailsOnjI.sendBuySell(list.get(posDetail), "details");
                break;
            case R.id.llChartW:
                int posChart = (int) v.getTag();
                sendDetailsOnjI.sendBuySell(list.get(posChart), "chart");
                break;
            case R.id.llAlertW:
                int posAlert = (int) v.getTag();
                sendDetailsOnjI.sendBuySell(list.get(posAlert), "alert");
                break;
        }
    }

    /**
     * Returns a resolved color value for text: StatVar.RED gives ask_red, and any other value
     * gives green_bid.
     */
    private int getColor(int change) {
        if (change != StatVar.RED) {
            return ContextCompat.getColor(context, R.color.green_bid);
        } else {
            return ContextCompat.getColor(context, R.color.ask_red);
        }
    }

    /**
     * Returns a color resource id, not a color value, which the caller resolves with
     * ContextCompat; as in getColor, only StatVar.RED maps to red.
     */
    private int getBgColor(int change) {
        if (change != StatVar.RED) {
            return R.color.green_bid;
        } else {
            return R.color.ask_red;
        }
    }

    /**
     * Called from onClick on the UI thread, once per action tap; the tag string is the only sign
     * of which button was pressed.
     */
    public interface SendDetailsOnjI {
        void sendBuySell(GetSetSymbol model, String tag);
    }

    /**
     * View holder for a recent symbol row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymNameSS, tvSymLongSS, tvExchSS, tvLtpSS, tvPerChngSS;
        private LinearLayout rlMainSS, llBuyW, llSellW, llDetailW, llChart, llAlertW;
        private View llDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            rlMainSS = (LinearLayout) itemView.findViewById(R.id.rlMainSS);
            llDetails = itemView.findViewById(R.id.llDetails);
            tvSymNameSS = (TextView) itemView.findViewById(R.id.tvSymNameSS);
            tvSymLongSS = (TextView) itemView.findViewById(R.id.tvSymLongSS);
            tvExchSS = (TextView) itemView.findViewById(R.id.tvExchSS);
            tvLtpSS = (TextView) itemView.findViewById(R.id.tvLtpSS);
            tvPerChngSS = (TextView) itemView.findViewById(R.id.tvPerChngSS);
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            llDetailW = (LinearLayout) itemView.findViewById(R.id.llDetailW);
            // The field is named llChart but is bound to R.id.llChartW, the id onClick matches for
            // the chart action.
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
        }
    }

}
