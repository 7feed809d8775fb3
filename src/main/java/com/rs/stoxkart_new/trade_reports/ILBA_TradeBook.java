/*
 * Shows trade book rows in a RecyclerView from a private copy of the caller's list, which
 * datasetChange replaces and updateRow edits one entry at a time. Each bind fills the symbol,
 * contract description, side, quantities, traded value, coloured LTP and volume. It also tags the
 * row's clickable layouts with the adapter position. onClick reads those tags. A tap on the main
 * row toggles openPos, which keeps one row's details open and rebinds every row. The buy, sell,
 * depth and chart buttons pass the item and an action string to the TradebookI callback.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ILBA_TradeBook extends RecyclerView.Adapter<ILBA_TradeBook.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GetSetTradeBook> list;
    /**
     * Position of the row whose detail panel is open, or -1 when all rows are collapsed.
     */
    private int openPos = -1;
    private TradebookI tradeBookI;

    public ILBA_TradeBook(Context context, List<GetSetTradeBook> mlist, TradebookI tradeBookI) {
        this.context = context;
        // Copies the entries, so later changes to the caller's list only appear after
        // datasetChange.
        this.list = new ArrayList<>();
        this.list.addAll(mlist);
        this.tradeBookI = tradeBookI;
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(List<GetSetTradeBook> mlist) {
        this.list = new ArrayList<>(mlist.size());
        this.list.addAll(mlist);
        notifyDataSetChanged();
    }

    /**
     * pos must be inside the list; the item goes as a payload, but only the two-argument
     * onBindViewHolder is overridden, so the row is fully rebound.
     */
    public void updateRow(int pos, GetSetTradeBook item) {
        list.set(pos, item);
        notifyItemChanged(pos, item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_tradebook, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Returns the adapter's own list, so changes made through it skip the notify calls.
     */
    public List<GetSetTradeBook> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetTradeBook book = list.get(position);
        holder.tvSymbolLT.setText(book.getSym());
        holder.tvExchangeLT.setText(book.getExch());
        holder.tvAvgPriceLT.setText(book.getPrc());

        // Non-equity contracts get a second line. Example: expiry "28MAR", option type "CE" and
        // strike "100" give "28MAR CE 100"; option type "NA" gives "28MAR "; an expiry of "" or
        // "na" leaves the line empty but visible.
        if (!book.getInst().equalsIgnoreCase("EQUITIES")) {
            String longsym = "";
            String exp = book.getExpDate();
            if (!exp.equals("") && !book.getExpDate().equalsIgnoreCase("na")) {
                longsym = book.getExpDate() + " ";
                String opt = book.getOptType();
                if (!opt.equals("") && !book.getOptType().equalsIgnoreCase("na"))
                    longsym = longsym + book.getOptType() + " " + book.getStrPrc();
            }
            holder.tvsymLongLT.setText(longsym);
            holder.tvsymLongLT.setVisibility(View.VISIBLE);
        } else
            holder.tvsymLongLT.setVisibility(View.GONE);

        // Any side value starting with "B" shows as BUY; every other value, including an empty
        // one, shows as SELL.
        if (book.getBuySell().startsWith("B")) {
            holder.tvActionLT.setText("BUY");
            holder.tvActionLT.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            holder.tvActionLT.setText("SELL");
            holder.tvActionLT.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        holder.tvQtyLT.setText(book.getQty());
        holder.tvTotQtyLT.setText(book.getQty());

        // tvTradeTime gets the device's current date in dd/MM/yyyy, while the trade's own time
        // from getTime goes to tvTradedTimeT.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        holder.tvOrderTypeLT.setText(book.getOrderType() + "/" + book.getProdType());
        holder.tvExchOrderNoTB.setText(book.getExOrderNo());
        holder.tvTradedTimeT.setText(book.getTime());
        holder.tvTradedNoTB.setText(book.getTradeNo());
        holder.tvInitFrmTB.setText(book.getInitiatedFrm());
        holder.tvModifiedTB.setText(book.getModifiedFrm());

        holder.tvTradeTime.setText(dateFormat.format(date));

        // Traded value is price times quantity, e.g. "250.50" × "4" = 1002.0 before
        // EQUITY_FORMATTER. If either string fails to parse, the exception is swallowed and the
        // recycled view keeps its earlier text.
        try {
            double total = Double.parseDouble(book.getPrc()) * Integer.parseInt(book.getQty());
            holder.tvTradedValueLT.setText(StatVar.EQUITY_FORMATTER.format(total));
        } catch (Exception e) {
        }
        holder.tvltp.setText(StatVar.EQUITY_FORMATTER.format(book.getLtp()));
        holder.tvvolume.setText("Volume : " + book.getVolume());
        // The result code picks the LTP colour through getBgColor.
        holder.tvltp.setTextColor(ContextCompat.getColor(context, getBgColor( book.getResultColor())));


        // The background colour for the open row comes from a theme attribute resolved by
        // StatMethod; closed rows are reset to transparent because views are recycled.
        int val = StatMethod.convertAttToColorBackgroud(context);
        if (openPos==position) {
            holder.llMainLT.setBackgroundColor(ContextCompat.getColor(context, val));
            holder.lldetailsLT.setVisibility(View.VISIBLE);
            holder.vMainTB.setVisibility(View.GONE);
        }else {
            holder.llMainLT.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            holder.lldetailsLT.setVisibility(View.GONE);
            holder.vMainTB.setVisibility(View.VISIBLE);

        }

        // The tags hold the position at bind time, and onClick uses them to find the item.
        holder.llMainLT.setTag(position);
        holder.llBuyST.setTag(position);
        holder.llSellST.setTag(position);
        holder.llDepthT.setTag(position);
        holder.llChartT.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps a result code to a colour resource: 0 gives black, -1 gives red and any other value
     * gives green.
     */
    private int getBgColor(int result){
        int textColor;
        switch (result) {
            case 0:
                textColor = R.color.black;
                break;
            case -1:
                textColor = R.color.ask_red;
                break;
            default:
                textColor= R.color.green_bid;
                break;
        }

        return textColor;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * sendsymbolT receives the tapped item with one of "Buy", "Sell", "Depth" or "Chart".
     */
    public interface TradebookI {
        void sendsymbolT(GetSetTradeBook item, String type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvSymbolLT, tvExchangeLT, tvsymLongLT, tvActionLT;
        TextView tvQtyLT, tvTotQtyLT, tvAvgPriceLT, tvTradedValueLT, tvTradeTime, tvltp, tvvolume;
        TextView tvOrderTypeLT, tvTradedTimeT, tvExchOrderNoTB, tvTradedNoTB, tvInitFrmTB, tvModifiedTB;
        View vMainTB;
        LinearLayout llMainLT, lldetailsLT;
        LinearLayout llBuyST, llSellST, llDepthT, llChartT;


        public ViewHolder(View itemView) {
            super(itemView);

            tvSymbolLT = itemView.findViewById(R.id.tvSymbolLT);
            tvExchangeLT = itemView.findViewById(R.id.tvExchangeLT);
            tvsymLongLT = itemView.findViewById(R.id.tvsymLongLT);
            tvActionLT = itemView.findViewById(R.id.tvActionLT);

            tvQtyLT = itemView.findViewById(R.id.tvQtyLT);
            tvTotQtyLT = itemView.findViewById(R.id.tvTotQtyLT);
            tvAvgPriceLT = itemView.findViewById(R.id.tvAvgPriceLT);
            tvTradedValueLT = itemView.findViewById(R.id.tvTradedValueLT);
            tvTradeTime = itemView.findViewById(R.id.tvTradeTime);
            tvltp = itemView.findViewById(R.id.tvltpt);
            tvvolume = itemView.findViewById(R.id.tvvolumet);

            tvOrderTypeLT = itemView.findViewById(R.id.tvOrderTypeLT);
            tvTradedTimeT = itemView.findViewById(R.id.tvTradedTimeT);
            tvExchOrderNoTB = itemView.findViewById(R.id.tvExchOrderNoTB);
            tvTradedNoTB = itemView.findViewById(R.id.tvTradedNoTB);
            tvInitFrmTB = itemView.findViewById(R.id.tvInitFrmTB);
            tvModifiedTB = itemView.findViewById(R.id.tvModifiedTB);

            vMainTB = itemView.findViewById(R.id.vMainTB);
            llMainLT = itemView.findViewById(R.id.llMainLT);
            lldetailsLT = itemView.findViewById(R.id.lldetailsLT);
            llBuyST = itemView.findViewById(R.id.llBuyST);
            llSellST = itemView.findViewById(R.id.llSellST);
            llDepthT = itemView.findViewById(R.id.llDepthT);
            llChartT = itemView.findViewById(R.id.llChartT);

            llMainLT.setOnClickListener(this);
            llBuyST.setOnClickListener(this);
            llSellST.setOnClickListener(this);
            llDepthT.setOnClickListener(this);
            llChartT.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llMainLT:
                    // Tapping the open row closes it. Tapping another row opens that row, and the
                    // old one closes because only openPos is drawn expanded; notifyDataSetChanged
                    // rebinds all rows so both changes show.
                    int pos = (int) v.getTag();
                    if (openPos == pos) {
                        openPos = -1;
                    } else {
                        openPos = pos;
                    }
                    notifyDataSetChanged();
                    break;

                case R.id.llBuyST:
                    int position = (int) v.getTag();
                    tradeBookI.sendsymbolT(list.get(position), "Buy");
                    break;

                case R.id.llSellST:
                    position = (int) v.getTag();
                    tradeBookI.sendsymbolT(list.get(position), "Sell");
                    break;

                case R.id.llDepthT:
                    position = (int) v.getTag();
                    tradeBookI.sendsymbolT(list.get(position), "Depth");
                    break;

                case R.id.llChartT:
                    position = (int) v.getTag();
                    tradeBookI.sendsymbolT(list.get(position), "Chart");
                    break;
            }
        }
    }


}
