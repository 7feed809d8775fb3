/*
 * A RecyclerView adapter that shows research trade calls as rows: symbol, stop-loss and target
 * prices, call and expiry dates, open or closed status, change and expected return. At most one
 * row at a time is expanded to show its extra panel, and the `open` index tracks which one. Each
 * bind stores the row position as a tag on the clickable blocks and registers the adapter as their
 * listener. onClick then reads the tag back and either passes that row's record to the SendDataI
 * callback or toggles the expanded row and rebinds everything.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.GetSetRsrchModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The adapter is its own click listener, so one instance serves every row; the view id tells which
 * block was tapped and the view tag tells which row.
 */
public class ILBA_MainRsrch extends RecyclerView.Adapter<ILBA_MainRsrch.ViewHolder> implements View.OnClickListener {
    private ArrayList<GetSetRsrchModel> list;
    private Context context;

    /**
     * Holds the adapter position of the single expanded row; -1 means no row is expanded.
     */
    private int open = -1;

    private SendDataI sendDataI;

    /**
     * The entries are copied into a new ArrayList, so later adds or removals on the caller's list
     * do not change the rows. If `list` is null, addAll throws after the empty list is assigned,
     * so the adapter shows nothing and the callback and context stay null.
     */
    public ILBA_MainRsrch(List<GetSetRsrchModel> list, Context context, SendDataI sendDataI) {
        try {
            this.list = new ArrayList<>();
            this.list.addAll(list);
            this.sendDataI = sendDataI;
            this.context = context;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onBindViewHolder(final ILBA_MainRsrch.ViewHolder holder, final int position) {
        try {
            // This local `list` is one record and shadows the field; `this.list` still refers to
            // the adapter's whole list.
            final GetSetRsrchModel list = this.list.get(position);

            // Only the currency segments OPTCUR and FUTCUR switch to the currency formatter; every
            // other segment, including other futures and options, uses the equity formatter.
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            if (list.getSeg().equalsIgnoreCase("OPTCUR") || list.getSeg().equalsIgnoreCase("FUTCUR")) {
                decimalFormat = StatVar.CURRENCY_FORMATTER;
            }


            holder.tvSymbolR.setText(list.getSymbol().trim() + " ");
            holder.tvSLPrcR.setText(decimalFormat.format(list.getStoplossprice()));
            holder.tvTgt1.setText(decimalFormat.format(list.getTargetprice()));

            String am = "";
            String callDate = "";
            try {
                // The time is expected after a "T". Its hour picks AM or PM here because the
                // output pattern uses 12-hour "hh" with no marker, so a time of "14:05:00" gives
                // hour 14, then "PM", and a formatted time of "02:05".
                if (list.getSenttime().contains("T")) {
                    String[] tempArr = list.getSenttime().split("T");
                    int hour = Integer.valueOf(tempArr[1].split(":")[0]);
                    if (hour >= 12)
                        am = "PM";
                    else
                        am = "AM";
                    try {
                        // Pattern "H:mm" accepts hours 0 to 23, and parse(String) stops after the
                        // minutes, so trailing seconds are ignored. The output puts '|' between
                        // date and time so the two can be split apart below.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm");
                        Date date = sdf.parse(tempArr[0] + " " + tempArr[1]);//throws ParseException
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy|hh:mm");
                        callDate = sdf2.format(date);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }


            String expiryDate = "";
            try {
                // Contract expiry is formatted with no separators inside the date. Only the date
                // half is shown, in the call-price text for futures and options.
                if (list.getContractexpiry().contains("T")) {
                    String[] tempArr = list.getContractexpiry().split("T");

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm");
                        Date date = sdf.parse(tempArr[0] + " " + tempArr[1]);//throws ParseException
                        SimpleDateFormat sdf2 = new SimpleDateFormat("ddMMMyyyy|hh:mm");
                        expiryDate = sdf2.format(date);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            String tgtDate = "";
            try {
                // Call expiry uses hyphens in the date. Only its date half is shown, in tvTgt2.
                if (list.getCallexpiry().contains("T")) {
                    String[] tempArr = list.getCallexpiry().split("T");


                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm");
                        Date date = sdf.parse(tempArr[0] + " " + tempArr[1]);//throws ParseException
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy|hh:mm");
                        tgtDate = sdf2.format(date);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            // If a date failed to parse, its string stays empty and split gives a one-element
            // array, so index 1 below is read only when present and the time is otherwise blank.
            String[] callDate_arr = callDate.split("\\|");
            String[] expiryDate_arr = expiryDate.split("\\|");
            String[] tgtDate_arr = tgtDate.split("\\|");

            String actionOpen = "";
            // Only a status equal to "a", ignoring case, counts as open. Any other value,
            // including an empty string, shows as closed with the orange text and closed icon.
            if (list.getStatus().equalsIgnoreCase("a")) {
                actionOpen = "Open";
                holder.tvActionR.setTextColor(ContextCompat.getColor(context, R.color.footer_icon_bg));
                holder.ivSwitcher.setImageResource(R.drawable.ic_call_open);
            } else {
                actionOpen = "Closed";
                holder.tvActionR.setTextColor(ContextCompat.getColor(context, R.color.orange_text));
                holder.ivSwitcher.setImageResource(R.drawable.ic_call_close);
            }
            holder.tvActionR.setText(actionOpen.toUpperCase());
            holder.tvActionBS.setText(list.getCalltype().toUpperCase());

            holder.tvCallDateR.setText(callDate_arr[0]);
            holder.tvCallTimeR.setText(callDate_arr.length > 1 ? callDate_arr[1] + " " + am : "");
            holder.tvCmpR.setText(list.getCmp());
            holder.tvTgt2.setText(tgtDate_arr[0]);
            holder.tvCalltyp.setText(list.getCalltype().toUpperCase()+" ");
            holder.tvproductR.setText(list.getSubcategory());

            holder.tvtarget2.setText(decimalFormat.format(list.getTargetprice1()));
            holder.tvSlprc2.setText(decimalFormat.format(list.getStoplossprice1()));
            holder.tvPriceRangeR.setText(list.getPriceRange());

            // BUY, "buy above" and "btst" are green. Every other type is red, including "sell
            // below", "stbt" and unknown values.
            if (list.getCalltype().toUpperCase().equalsIgnoreCase("BUY")){
                holder.tvCalltyp.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
            }else if (list.getCalltype().equalsIgnoreCase("buy above") || list.getCalltype().equalsIgnoreCase("btst")){
                holder.tvCalltyp.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
            }else if (list.getCalltype().equalsIgnoreCase("sell below") || list.getCalltype().equalsIgnoreCase("stbt")){
                holder.tvCalltyp.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
            }else {
                holder.tvCalltyp.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
            }

            // The change amount uses the segment formatter, but the percentage always uses the
            // equity formatter.
            holder.tvChgR.setText(decimalFormat.format(list.getChng())+"(" + StatVar.EQUITY_FORMATTER.format(list.getPerChng()) + "%)");

            // FUTCUR also starts with "FUT", so currency futures take this branch. For futures and
            // options the call price is appended as is, without the formatter.
            if(list.getSeg().startsWith("FUT"))
            {
                holder.tvCallPrcR.setText(expiryDate_arr[0] + " @" + list.getCallprice());//FUT
            }
            else if(list.getSeg().startsWith("OPT")){
                // Options add the formatted strike price and option type between the expiry date
                // and the call price.
                holder.tvCallPrcR.setText(expiryDate_arr[0]+" "+decimalFormat.format(list.getStrikeprice())+" "+list.getOptionttype()+" @"+list.getCallprice());
            }
            else {
                holder.tvCallPrcR.setText(" @" + decimalFormat.format(list.getCallprice()));
            }

            // The sign is taken from the number's string form: a leading '-' gives red, and zero
            // or positive gives green.
            if (String.valueOf(list.getChng()).startsWith("-")) {
                holder.tvChgR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else {
                holder.tvChgR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            }

            // Expected return is a percentage. For a buy call at 200 with target 220 it is (220 -
            // 200) / 200 * 100 = 10. For a sell call at 200 with target 180 it is (200 - 180) /
            // 180 * 100, about 11.11.
            double expectedReturn = 0.0;
            // Only the exact call type "sell" takes this branch. Every other type, including "sell
            // below" and "stbt", uses the buy formula and the green background.
            if (list.getCalltype().equalsIgnoreCase("sell")) {
                expectedReturn = (list.getCallprice() - list.getTargetprice()) / list.getTargetprice() * 100.0;
                holder.llActionR.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_red_filled));
            } else {
                expectedReturn = (list.getTargetprice() - list.getCallprice()) / list.getCallprice() * 100.0;
                holder.llActionR.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_green_filled));
            }
            holder.tvExpRetR.setText(decimalFormat.format(expectedReturn));


            // The colour code -1 turns the current price red and 1 turns it green; any other value
            // leaves it black.
            switch (list.getLtpColor()) {
                case -1:
                    holder.tvCmpR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                    break;
                case 1:
                    holder.tvCmpR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                    break;
                default:
                    holder.tvCmpR.setTextColor(ContextCompat.getColor(context, R.color.black));
                    break;
            }

            // Views are recycled, so the collapsed state must be set explicitly on every other
            // row, or an old highlight and panel would show on a reused view.
            if (this.open == position) {
                holder.llMainR.setBackgroundColor(ContextCompat.getColor(context, R.color.column_light));
                holder.llMainTR.setVisibility(View.VISIBLE);
            } else {
                holder.llMainR.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llMainTR.setVisibility(View.GONE);
            }

            // Tags are reset on every bind so a recycled view always carries its current position
            // for onClick.
            holder.llActionR.setTag(position);
            holder.llDetailW.setTag(position);
            holder.llChartW.setTag(position);
            holder.llAlertW.setTag(position);
            holder.llMainR.setTag(position);

            holder.llActionR.setOnClickListener(this);
            holder.llDetailW.setOnClickListener(this);
            holder.llChartW.setOnClickListener(this);
            holder.llAlertW.setOnClickListener(this);
            holder.llMainR.setOnClickListener(this);


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public ILBA_MainRsrch.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_open_research, parent, false);
        return new ILBA_MainRsrch.ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is the boxed position set in onBindViewHolder, and the cast unboxes it. An
            // id not listed here does nothing.
            switch (v.getId()) {
                case R.id.llActionR:
                    int position = (int) v.getTag();
                    // The action block sends the record through sendObject. Detail, chart and
                    // alert use sendAction with a key string.
                    sendDataI.sendObject(list.get(position));
                    break;
                case R.id.llDetailW:
                    position = (int) v.getTag();
                    sendDataI.sendAction(list.get(position), "detail");
                    break;
                case R.id.llChartW:
                    position = (int) v.getTag();
                    sendDataI.sendAction(list.get(position), "chart");
                    break;
                case R.id.llAlertW:
                    position = (int) v.getTag();
                    sendDataI.sendAction(list.get(position), "alert");
                    break;
                case R.id.llMainR:
                    position = (int) v.getTag();
                    // Tapping the expanded row collapses it. Tapping another row expands that one
                    // and drops the old index, because only one position is kept.
                    if (this.open == position)
                        this.open = -1;
                    else
                        this.open = position;
                    // The whole list is rebound so the previously expanded row also redraws as
                    // collapsed.
                    notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the internal copy, not the caller's list.
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row. If an id is absent from the layout, its
     * field stays null and the NullPointerException raised during binding is caught and reported
     * there.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolR, tvActionR, tvSLPrcR, tvTgt1, tvTgt2, tvCmpR, tvChgR, tvExpRetR, tvCallPrcR, tvCallDateR, tvCallTimeR, tvPriceRangeR, tvActionBS,tvproductR,tvtarget2,tvSlprc2,tvCalltyp;
        private LinearLayout llMainR, llAlertW, llChartW, llDetailW, llActionR, llMainTR;

        private TextView tvCCTR;

        private ImageView ivSwitcher;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvSLPrcR = itemView.findViewById(R.id.tvSLPrcR);
                tvTgt1 = itemView.findViewById(R.id.tvTgt1);
                tvTgt2 = itemView.findViewById(R.id.tvTgt2);
                tvCallDateR = itemView.findViewById(R.id.tvCallDateR);
                tvCmpR = itemView.findViewById(R.id.tvCmpR);
                tvChgR = itemView.findViewById(R.id.tvChgR);
                tvExpRetR = itemView.findViewById(R.id.tvExpRetR);
                tvCallTimeR = itemView.findViewById(R.id.tvCallTimeR);
                tvActionBS = itemView.findViewById(R.id.tvActionBS);
                tvCalltyp = itemView.findViewById(R.id.tvCalltyp);

                llActionR = itemView.findViewById(R.id.llActionR);
                llDetailW = itemView.findViewById(R.id.llDetailW);
                llChartW = itemView.findViewById(R.id.llChartW);
                llAlertW = itemView.findViewById(R.id.llAlertW);
                llMainTR = itemView.findViewById(R.id.llMainTR);
                llMainR = itemView.findViewById(R.id.llMainR);

                tvSymbolR = itemView.findViewById(R.id.tvSymbolR);
                tvActionR = itemView.findViewById(R.id.tvActionR);
                tvCallPrcR = itemView.findViewById(R.id.tvCallPrcR);
                tvproductR=itemView.findViewById(R.id.tvproductR);
                tvtarget2=itemView.findViewById(R.id.tvtarget2);
                tvSlprc2=itemView.findViewById(R.id.tvSlprc2);
                tvPriceRangeR = itemView.findViewById(R.id.tvPriceRangeR);

                tvCCTR = itemView.findViewById(R.id.tvCCTR);

                ivSwitcher = itemView.findViewById(R.id.ivSwitcher);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Implemented by the host screen. sendObject fires for the action block, and sendAction fires
     * with "detail", "chart" or "alert" for the other blocks.
     */
    public interface SendDataI {
        void sendAction(GetSetRsrchModel record, String which);

        void sendObject(GetSetRsrchModel record);
    }
}
