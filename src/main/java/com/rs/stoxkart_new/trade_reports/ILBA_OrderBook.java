/*
 * Renders the order book as a list whose rows expand to show order details and action buttons. The
 * adapter keeps its own copy of the `GetSetOrderbook` items; `updateRow` and `datasetChange`
 * replace them and trigger a rebind. `onBindViewHolder` fills every view and stores the row
 * position as a tag on each clickable view. `ViewHolder.onClick` reads that tag back to find the
 * item. Tapping a row toggles the single expanded position in `openPos`. Cancel and modify are
 * sent as an "OrderBook" broadcast carrying the position, while the other actions go to the
 * `OrderBookI` callback with an action label.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ILBA_OrderBook extends RecyclerView.Adapter<ILBA_OrderBook.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<GetSetOrderbook> list;
    private OrderBookI orderBookI;
    /**
     * Position of the one row currently expanded, or -1 when none is; it is a position, not an
     * item, so it stays on the same index across `datasetChange`.
     */
    private int openPos = -1;
    private int openPos1 = -1;

    public ILBA_OrderBook(Context context, List<GetSetOrderbook> list, OrderBookI orderBookI) {
        this.context = context;
        // Copies the caller's items into a new list, so adding or removing items in the caller's
        // list afterwards does not change this adapter's rows.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.orderBookI = orderBookI;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces one entry in place and rebinds only that row; `pos` must be within 0..size-1 or
     * `List.set` throws. The item is passed as payload, but only the two-argument
     * `onBindViewHolder` is overridden, so the whole row is bound again.
     */
    public void updateRow(int pos, GetSetOrderbook item) {
        list.set(pos, item);
        notifyItemChanged(pos, item);
    }

    /**
     * Swaps in a fresh copy of the given items and rebinds everything; `openPos` is not reset, so
     * whatever row lands at that index stays expanded.
     */
    public void datasetChange(List<GetSetOrderbook> listorderbook) {
        list = new ArrayList<>(listorderbook.size());
        list.addAll(listorderbook);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_orderbook, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the live internal list, so changes made through it are not announced to the
     * `RecyclerView` until a notify call.
     */
    public List<GetSetOrderbook> getList() {
        return this.list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GetSetOrderbook orderbook = list.get(position);
        // An empty quantity counts as 0, while non-numeric text throws `NumberFormatException`,
        // which is not caught here. Example: qty "100" and pending "40" give netqty 60, shown next
        // to the total of 100.
        int qty = !orderbook.getQty().equalsIgnoreCase("") ? Integer.parseInt(orderbook.getQty()) : 0;
        int penqty = !orderbook.getPendQty().equalsIgnoreCase("") ? Integer.parseInt(orderbook.getPendQty()) : 0;
        int netqty = qty - penqty;

        holder.tvSymbolLO.setText(orderbook.getSym());
        holder.tvExchangeLO.setText(orderbook.getExch());

        // Reset before the check below because holders are recycled; without it an error panel
        // from an earlier row would stay visible.
        holder.llError.setVisibility(View.GONE);

        if (!orderbook.getError().equalsIgnoreCase("")) {
            holder.llError.setVisibility(View.VISIBLE);
            holder.tvErrorMsg.setText(orderbook.getError());
        }

        // Non-equity instruments get a second symbol line. It holds the expiry followed by a
        // space, and option type plus strike are added only when an expiry exists. An option with
        // type "CE" and strike "500" shows "<expiry> CE 500", a contract whose option type is
        // empty or "na" shows just the expiry, and one with no expiry shows an empty line.
        if (!orderbook.getInst().equalsIgnoreCase("EQUITIES")) {
            String strsymlong = "";
            if (!orderbook.getExpDate().equals("") && !orderbook.getExpDate().equalsIgnoreCase("na")) {
                strsymlong = orderbook.getExpDate() + " ";
                if (!orderbook.getOptType().equals("") && !orderbook.getOptType().equalsIgnoreCase("na")) {
                    strsymlong += orderbook.getOptType() + " " + orderbook.getStrPrc();
                }
            }
            holder.tvsymLongLO.setText(strsymlong);
            holder.tvsymLongLO.setVisibility(View.VISIBLE);
        } else {
            holder.tvsymLongLO.setVisibility(View.GONE);
        }

        // Any value starting with B, in any case, is labelled BUY and everything else SELL. The
        // colour further down turns green only for exactly "B", ignoring case.
        holder.tvActionLO.setText(orderbook.getBuySell().toUpperCase().startsWith("B") ? "BUY" : "SELL");
        holder.tvQtyLO.setText("" + netqty);
        holder.tvTotQtyLO.setText(orderbook.getQty());
        holder.tvAvgPriceLO.setText(orderbook.getPrc());
        holder.tvStatusLO.setText(orderbook.getOrdStat());

        // Case-sensitive prefix test: only statuses starting with an uppercase E are green, and
        // all others are orange.
        if (orderbook.getOrdStat().startsWith("E"))
            holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.light_green_start));
        else
            holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.orange_text));

        holder.tvOrderTypeLO.setText(orderbook.getOrderType() + "/" + orderbook.getProdType());

        String trigprice = orderbook.getTrigPrc();
        holder.trigPrcLO.setText(trigprice);

        // For the bracket-order leg "10", which the switch below labels as the stop-loss leg, the
        // two price fields swap. The price column shows the stop-loss trigger price and the
        // trigger column shows the order price, overriding the values set just above.
        if (orderbook.getProdType().equalsIgnoreCase("BRACKET ORDER") &&
                orderbook.getLegIndicator().equalsIgnoreCase("10")) {

            String OrdPrice = orderbook.getsLTrigPrc();
            holder.tvAvgPriceLO.setText(OrdPrice);
            holder.trigPrcLO.setText(orderbook.getPrc());
        }
        holder.tvExchOrderNoLO.setText(orderbook.getExOrderNo());
        holder.tvValidityLO.setText(orderbook.getValidity());
        holder.tvDisQtyLO.setText(orderbook.getDiscQty());

        // The order time arrives as a count of seconds and is turned into a clock time by
        // `getProperDate`, then shown after the order date.
        String ordtime = getProperDate(orderbook.getOrderTime()) + "";
        holder.tvDateTimeLO.setText(orderbook.getOrderDate() + " " + ordtime);


        holder.tvInitiatedFormLO.setText(orderbook.getInitiatedFrm());
        holder.ModifiedFormLO.setText(orderbook.getModifiedFrm());

        holder.tvPreOrderLO.setText("-");

        if (orderbook.getBuySell().equalsIgnoreCase("B")) {
            holder.tvActionLO.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        } else {
            holder.tvActionLO.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        }

        // Only the row at `openPos` gets the highlight colour, shows its detail section and hides
        // `vMainOB`; every other row is reset to transparent and collapsed, since holders are
        // reused.
        int convertBgColor = StatMethod.convertAttToColorBackgroud(context);
        if (openPos == position) {
            holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, convertBgColor));
            holder.lldetailsLO.setVisibility(View.VISIBLE);
            holder.vMainOB.setVisibility(View.GONE);

        } else {

            holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.lldetailsLO.setVisibility(View.GONE);
            holder.vMainOB.setVisibility(View.VISIBLE);

        }

        String status = orderbook.getOrdStat();

        // The cancel/modify buttons appear only for orders still working: pending, open, amo
        // submitted or oms xmitted, matched ignoring case.
        if (status.equalsIgnoreCase("pending") || status.equalsIgnoreCase("open")
                || status.equalsIgnoreCase("amo submitted") || status.equalsIgnoreCase("oms xmitted")) {

            holder.llBtnsLO.setVisibility(View.VISIBLE);
        } else {
            holder.llBtnsLO.setVisibility(View.GONE);
        }

        // Picks one of three action groups by status. Finished orders get `llAction`, working
        // orders get the depth/chart group, and rejected or errored orders get
        // reorder/depth/funds. The last test also reads `llError`, so it depends on the error
        // panel having been set above. For a status matching none of these, the three groups are
        // not touched here.
        if (status.equalsIgnoreCase("executed")
                || status.equalsIgnoreCase("cancelled") || status.equalsIgnoreCase("amo cancelled")) {
            holder.llAction.setVisibility(View.VISIBLE);
            holder.llDepthchart.setVisibility(View.GONE);
            holder.llreordepthfunds.setVisibility(View.GONE);

        } else if (status.equalsIgnoreCase("pending") || status.equalsIgnoreCase("open")
                || status.equalsIgnoreCase("amo submitted") || status.equalsIgnoreCase("oms xmitted")) {
            holder.llAction.setVisibility(View.GONE);
            holder.llDepthchart.setVisibility(View.VISIBLE);
            holder.llreordepthfunds.setVisibility(View.GONE);

        } else if (status.equalsIgnoreCase("order error") || status.equalsIgnoreCase("a.reject") ||
                holder.llError.getVisibility() == View.VISIBLE) {
            holder.llAction.setVisibility(View.GONE);
            holder.llDepthchart.setVisibility(View.GONE);
            holder.llreordepthfunds.setVisibility(View.VISIBLE);
        }
        holder.btnCancelLO.setText("CANCEL");
        // `getProduct` maps the product type to a code, and the code is compared with "B" and "MP"
        // below.
        ESI_Master esi_master = new ESI_Master();
        String product = esi_master.getProduct(orderbook.getProdType(), false);
        // The button reads EXIT for product "B" on any leg other than "9", and for "MP" on any leg
        // other than "1". Every other case reads CANCEL.
        if (!orderbook.getLegIndicator().equalsIgnoreCase("9") && product.equalsIgnoreCase("B")) {
            holder.btnCancelLO.setText("EXIT");
        } else if (!orderbook.getLegIndicator().equalsIgnoreCase("1") && product.equalsIgnoreCase("MP")) {
            holder.btnCancelLO.setText("EXIT");
        } else {
            holder.btnCancelLO.setText("CANCEL");
        }

        String legIndicator = "";
        // A leg label is written only for "MP" and "B" products; an unlisted leg value gives an
        // empty label, and other products leave `tvLegIndicator` as it was.
        if (product.equalsIgnoreCase("MP") || product.equalsIgnoreCase("B")) {
            switch (orderbook.getLegIndicator()) {
                case "1":
                case "9":
                    legIndicator = "Main Leg";
                    break;
                case "2":
                case "10":
                    legIndicator = "Stop Loss Leg";
                    break;
                case "11":
                    legIndicator = "Profit Order Leg";

            }
            holder.tvLegIndicator.setText(legIndicator);

        }

        // The last traded price is formatted with the shared equity formatter and coloured by
        // `getResultColor` through `getBgColor`.
        holder.tvltp.setText(StatVar.EQUITY_FORMATTER.format(orderbook.getLtp()));
        holder.tvvolume.setText("Volume : " + orderbook.getVolume());
        holder.tvltp.setTextColor(ContextCompat.getColor(context, getBgColor(orderbook.getResultColor())));

        // Each clickable view stores the row position bound here; `onClick` reads it back to find
        // the item, so the tag is only as current as the last bind.
        holder.llMainLO.setTag(position);
        holder.btnCancelLO.setTag(position);
        holder.btnModifyLO.setTag(position);

        // The stop-loss, profit and trailing price rows are turned visible for the bracket main
        // leg "9"; this method has no branch that hides them.
        if (orderbook.getProdType().equalsIgnoreCase("BRACKET ORDER") && orderbook.getLegIndicator().equalsIgnoreCase("9")) {
            holder.llSlPrc.setVisibility(View.VISIBLE);
            holder.llPFPrc.setVisibility(View.VISIBLE);
            holder.lltslprice.setVisibility(View.VISIBLE);
        }

        holder.tvPFPrc.setText(orderbook.getProfitOrdPrc());
        holder.tvSlPrc.setText(orderbook.getsLTrigPrc());
        holder.tvtslprice.setText(orderbook.getsLJumpPrc());

        holder.btnModifyLO.setTag(position);
        holder.btndepth.setTag(position);
        holder.btnchart.setTag(position);

        holder.llreorder.setTag(position);
        holder.lldepth.setTag(position);
        holder.llfunds.setTag(position);

        holder.llBuySO.setTag(position);
        holder.llSellSO.setTag(position);
        holder.llDepthO.setTag(position);
        holder.llchart.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ids are simply positions, so a row's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns "0" unchanged. Any other value is parsed as seconds and added to midnight of the
     * fixed base day below; `clear` first zeroes every field. The result is formatted as 12-hour
     * `hh:mm:ss` without AM/PM, so "3661" gives "01:01:01" and 46800 seconds (13 h) gives
     * "01:00:00". Text that fails to parse is reported to `sendCrashlytics`, and the raw string is
     * returned instead.
     */
    private String getProperDate(String seconds) {
        String time;
        try {
            if (seconds.equals("0"))
                return seconds;

            int rtime = Integer.parseInt(seconds);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(1980, Calendar.JANUARY, 1);
            calendar.add(Calendar.SECOND, rtime);
            Date resultdate = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            time = sdf.format(resultdate);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);

            time = seconds;
        }

        return time;
    }

    /**
     * Maps the item's result colour to a colour resource: -1 is red, 0 is black, and every other
     * value is green.
     */
    private int getBgColor(int bgColor) {
        int result;
        switch (bgColor) {

            case -1:
                result = R.color.ask_red;
                break;
            case 0:
                result = R.color.black;
                break;

            default:
                result = R.color.green_bid;
                break;
        }
        return result;
    }

    /**
     * Callback that receives the tapped row's item and one of the labels "Chart", "Depth", "Sell",
     * "Funds", "Buy" or "Reorder".
     */
    public interface OrderBookI {
        void sendsymbolO(GetSetOrderbook orderbook, String from);
    }

    /**
     * Looks up every view of a row once and handles all of that row's taps through one listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView btnCancelLO;
        private TextView btnModifyLO;

        TextView tvSymbolLO, tvExchangeLO, tvsymLongLO, tvActionLO,
                tvQtyLO, tvTotQtyLO, tvAvgPriceLO, tvStatusLO, tvErrorMsg,
                tvltp, tvvolume, tvOrderTypeLO, trigPrcLO, tvExchOrderNoLO,
                tvValidityLO, tvDisQtyLO, tvDateTimeLO,
                tvInitiatedFormLO, ModifiedFormLO, tvPreOrderLO,
                tvLegIndicator, tvSlPrc, tvPFPrc, tvtslprice, btndepth, btnchart;
        LinearLayout llSlPrc, llPFPrc, lltslprice;
        LinearLayout llMainLO, lldetailsLO, llError, llreordepthfunds,
                llreorder, lldepth, llfunds, llBuySO, lldetailsLOD,
                llSellSO, llDepthO, llchart, llAction;
        RelativeLayout llDepthchart, llBtnsLO;

        View vMainOB;

        public ViewHolder(View itemView) {
            super(itemView);

            tvSymbolLO = (TextView) itemView.findViewById(R.id.tvSymbolLO);
            tvExchangeLO = (TextView) itemView.findViewById(R.id.tvExchangeLO);
            tvsymLongLO = (TextView) itemView.findViewById(R.id.tvsymLongLO);
            tvActionLO = (TextView) itemView.findViewById(R.id.tvActionLO);
            tvQtyLO = (TextView) itemView.findViewById(R.id.tvQtyLO);
            tvTotQtyLO = (TextView) itemView.findViewById(R.id.tvTotQtyLO);
            tvAvgPriceLO = (TextView) itemView.findViewById(R.id.tvAvgPriceLO);
            tvStatusLO = (TextView) itemView.findViewById(R.id.tvStatusLO);
            tvErrorMsg = (TextView) itemView.findViewById(R.id.tvErrorMsg);
            tvltp = (TextView) itemView.findViewById(R.id.tvltp);
            tvvolume = (TextView) itemView.findViewById(R.id.tvvolume);
            tvOrderTypeLO = (TextView) itemView.findViewById(R.id.tvOrderTypeLO);
            trigPrcLO = (TextView) itemView.findViewById(R.id.trigPrcLO);
            tvExchOrderNoLO = (TextView) itemView.findViewById(R.id.tvExchOrderNoLO);
            tvValidityLO = (TextView) itemView.findViewById(R.id.tvValidityLO);
            tvDisQtyLO = (TextView) itemView.findViewById(R.id.tvDisQtyLO);
            tvDateTimeLO = (TextView) itemView.findViewById(R.id.tvDateTimeLO);
            tvInitiatedFormLO = (TextView) itemView.findViewById(R.id.tvInitiatedFormLO);
            ModifiedFormLO = (TextView) itemView.findViewById(R.id.ModifiedFormLO);
            tvPreOrderLO = (TextView) itemView.findViewById(R.id.tvPreOrderLO);

            tvLegIndicator = (TextView) itemView.findViewById(R.id.tvLegIndicator);
            tvSlPrc = (TextView) itemView.findViewById(R.id.tvSlPrc);
            tvPFPrc = (TextView) itemView.findViewById(R.id.tvPFPrc);
            tvtslprice = (TextView) itemView.findViewById(R.id.tvtslprice);
            llSlPrc = (LinearLayout) itemView.findViewById(R.id.llSlPrc);
            llPFPrc = (LinearLayout) itemView.findViewById(R.id.llPFPrc);
            lltslprice = (LinearLayout) itemView.findViewById(R.id.lltslprice);

            llMainLO = (LinearLayout) itemView.findViewById(R.id.llMainLO);
            lldetailsLO = (LinearLayout) itemView.findViewById(R.id.lldetailsLO);
            llError = (LinearLayout) itemView.findViewById(R.id.llError);
            llreordepthfunds = (LinearLayout) itemView.findViewById(R.id.llreordepthfunds);
            llreorder = (LinearLayout) itemView.findViewById(R.id.llreorder);
            lldepth = (LinearLayout) itemView.findViewById(R.id.lldepth);
            llfunds = (LinearLayout) itemView.findViewById(R.id.llfunds);
            llBuySO = (LinearLayout) itemView.findViewById(R.id.llBuySO);
            llSellSO = (LinearLayout) itemView.findViewById(R.id.llSellSO);
            llDepthO = (LinearLayout) itemView.findViewById(R.id.llDepth);
            llchart = (LinearLayout) itemView.findViewById(R.id.llchart);
            llAction = (LinearLayout) itemView.findViewById(R.id.llAction);

            llDepthchart = (RelativeLayout) itemView.findViewById(R.id.llDepthchart);

            btnchart = (TextView) itemView.findViewById(R.id.btnchart);
            btndepth = (TextView) itemView.findViewById(R.id.btndepth);

            llBtnsLO = (RelativeLayout) itemView.findViewById(R.id.llBtnsLO);

            vMainOB = (View) itemView.findViewById(R.id.vMainOB);
            btnCancelLO = (TextView) itemView.findViewById(R.id.btnCancelLO);
            btnModifyLO = (TextView) itemView.findViewById(R.id.btnModifyLO);

            // Listeners are attached once per holder rather than per bind; the row they act on is
            // resolved from the view tag at click time.
            llMainLO.setOnClickListener(this);
            btnCancelLO.setOnClickListener(this);
            btnModifyLO.setOnClickListener(this);
            btndepth.setOnClickListener(this);
            btnchart.setOnClickListener(this);
            llreorder.setOnClickListener(this);
            lldepth.setOnClickListener(this);
            llfunds.setOnClickListener(this);
            llBuySO.setOnClickListener(this);
            llSellSO.setOnClickListener(this);
            llDepthO.setOnClickListener(this);
            llchart.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int pos = -1;

            switch (v.getId()) {

                // Tapping the expanded row collapses it, and tapping another row expands that one
                // instead. The full rebind is needed so the row that was open before also
                // collapses.
                case R.id.llMainLO:
                    pos = (int) v.getTag();
                    if (openPos == pos) {
                        openPos = -1;
                    } else {

                        openPos = pos;
                    }
                    notifyDataSetChanged();
                    break;

                case R.id.btnCancelLO:
                    pos = (int) v.getTag();
                    // Cancel and modify are announced by broadcast with action "OrderBook", a
                    // "type" extra and the row position. The receiver has to map that position to
                    // an order in its own data.
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "cancel").putExtra("pos", pos));
                    break;

                case R.id.btnModifyLO:
                    pos = (int) v.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "modify").putExtra("pos", pos));

                    break;

                // Chart and the actions below look up the item in the adapter's current list by
                // the tagged position, then pass it to the callback.
                case R.id.btnchart:
                case R.id.llchart:
                    pos = (int) v.getTag();
                    orderBookI.sendsymbolO(list.get(pos), "Chart");
                    break;
                // Three different views all lead to the same "Depth" action.
                case R.id.llDepth:
                case R.id.btndepth:
                case R.id.lldepth:

                    pos = (int) v.getTag();

                    orderBookI.sendsymbolO(list.get(pos), "Depth");

                    break;

                case R.id.llSellSO:
                    pos = (int) v.getTag();
                    orderBookI.sendsymbolO(list.get(pos), "Sell");
                    break;
                case R.id.llfunds:
                    pos = (int) v.getTag();
                    orderBookI.sendsymbolO(list.get(pos), "Funds");
                    break;
                case R.id.llBuySO:
                    pos = (int) v.getTag();
                    orderBookI.sendsymbolO(list.get(pos), "Buy");
                    break;

                case R.id.llreorder:
                    pos = (int) v.getTag();
                    orderBookI.sendsymbolO(list.get(pos), "Reorder");

                    break;

            }

        }
    }
}
