/*
 * A RecyclerView adapter that shows bulk-deal rows from a private copy of the list it was given.
 * Each bind writes the client, side, quantity and price, symbol and exchange, and turns the UTC
 * timestamp into a dd-MMM-yyyy date in India time. A tap on a row sends the row's position to the
 * SendObjectI callback. Exceptions in the constructor or while binding go to
 * StatMethod.sendCrashlytics and are swallowed, so one bad row does not stop the list.
 */
package com.rs.stoxkart_new.markets;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ILBA_BulkB extends RecyclerView.Adapter<ILBA_BulkB.ViewHolder> implements View.OnClickListener{

    /**
     * A copy of the caller's list, so later changes to that list are not shown, and nothing in
     * this adapter replaces it.
     */
    private List<GetSetBulkB> list;
    private Context context;
    private SendObjectI sendObjectI;

    public ILBA_BulkB(List<GetSetBulkB> list, Context context,SendObjectI sendObjectI) {
        // The empty list is created before addAll, so with a null input the caught exception
        // leaves zero items, and context and callback stay null.
        try {
            this.list = new ArrayList<>();
            this.list.addAll(list);
            this.context = context;
            this.sendObjectI = sendObjectI;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bulkb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            GetSetBulkB getSetBulkB = list.get(position);
            holder.tvClientNBB.setText(getSetBulkB.getCLIENTNAMETxt());
            // With a null BUYSELL value the label stays empty and its colour is not set in this
            // pass.
            String boughtType="";
            if (getSetBulkB.getBUYSELLTxt()!=null){
                // Only "buy", ignoring case, counts as bought; any other non-null value, such as
                // "SELL" or "B", is shown as sold in red.
                if (getSetBulkB.getBUYSELLTxt().equalsIgnoreCase("buy")){
                    boughtType ="bought";
                    holder.tvBuySellBB.setTextColor(ContextCompat.getColor(context,R.color.green_bid));

                }else{
                    boughtType ="sold";
                    holder.tvBuySellBB.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
                }
            }
            // parse(String) reads from the start and ignores trailing text, so fractional seconds
            // or a zone suffix after the seconds are dropped; a null or malformed string throws
            // into the catch, and then the fields set after this point and the click listener are
            // not applied.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = simpleDateFormat.parse(getSetBulkB.getDateDt());



            // Formatting in Asia/Kolkata adds five and a half hours, so 20:00 UTC lands on the
            // next calendar day, 01:30 local.
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            outputDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            String progerssDateStr = outputDateFormat.format(date);

            // Parsing and reformatting with the same pattern gives back the same day-month-year
            // string.
            date = outputDateFormat.parse(progerssDateStr);
            String updatedDate = outputDateFormat.format(date);


            holder.tvDateBB.setText(updatedDate);
            holder.tvBuySellBB.setText(boughtType);
            // Shown as "<quantity> @ <rupee string> <price>", with the raw values and no number
            // formatting.
            holder.tvDetailBB.setText(getSetBulkB.getQUANTITYTxt()+" @ "+context.getString(R.string.rupee)+" "+getSetBulkB.getTRADEPRICETxt());
            holder.tvOf.setText("of");
            holder.tvSymbolBB.setText(getSetBulkB.getSYMBOLTxt());
            holder.tvExhcBB.setText(getSetBulkB.getEXCHTxt());
            // The tag holds the position at bind time, which onClick reads back as the index
            // passed to the callback.
            holder.MainDeals.setTag(position);
            holder.MainDeals.setOnClickListener(this);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag set in onBindViewHolder.
        int pos = (int) view.getTag();
        switch (view.getId()){
            // Only MainDeals is handled; taps with any other id do nothing.
            case R.id.MainDeals:
                sendObjectI.sendObject(pos);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvDateBB,tvBuySellBB,tvDetailBB,tvClientNBB,tvSymbolBB,tvExhcBB,tvOf;
        private LinearLayout MainDeals;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOf=itemView.findViewById(R.id.tvOf);
            tvClientNBB=itemView.findViewById(R.id.tvClientNBB);
            tvDetailBB=itemView.findViewById(R.id.tvDetailBB);
            tvDateBB=itemView.findViewById(R.id.tvDateBB);
            tvSymbolBB=itemView.findViewById(R.id.tvSymbolBB);
            tvExhcBB=itemView.findViewById(R.id.tvExhcBB);
            tvBuySellBB=itemView.findViewById(R.id.tvBuySellBB);
            MainDeals=itemView.findViewById(R.id.MainDeals);
        }
    }

    /**
     * Receives an index into the list as it was when the row was bound.
     */
    public interface SendObjectI{
        void sendObject(int pos);
    }
}
