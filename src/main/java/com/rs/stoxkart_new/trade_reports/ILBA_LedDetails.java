/*
 * Backs a RecyclerView of ledger entries, one row per GetSetDateBalance showing date, amount,
 * narration, bill number and debit/credit marker, with the amount red for debits and green
 * otherwise. When an entry's settlement value appears in its narration, that word is enlarged and
 * colored inside the narration. Tapping the narration of an entry with a non-empty settlement
 * passes the entry to the SendObjectI callback given to the constructor.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

public class ILBA_LedDetails extends RecyclerView.Adapter<ILBA_LedDetails.ViewHolder> implements View.OnClickListener {
    private LayoutInflater dateBalanceInflater;
    private ArrayList<GetSetDateBalance> dateBalancesData;
    private SendObjectI sendObjectI;
    private Intent intent;
    private Context mContext;

    /**
     * Receives the entry whose narration was tapped.
     */
    public interface SendObjectI {
        void sendData(GetSetDateBalance getSetDateBalance);
    }

    public ILBA_LedDetails(Context context, ArrayList<GetSetDateBalance> dateBalances, SendObjectI sendObjectI) {

        dateBalanceInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied.
        dateBalancesData = dateBalances;
        mContext = context;
        this.sendObjectI = sendObjectI;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = dateBalanceInflater.inflate(R.layout.list_ledger_details, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        GetSetDateBalance dateBalance = dateBalancesData.get(i);
        viewHolder.tvDate.setText(dateBalance.getTRDate());

        viewHolder.tvAmt.setText(dateBalance.getAmount());
        viewHolder.tvDetail.setText(dateBalance.getNarr());
        viewHolder.tvId.setText(dateBalance.getBillNo());
        viewHolder.tvDrCr.setText(dateBalance.getDrCr());
        // Only "dr", in any case, counts as a debit; every other value, such as "Cr" or "", colors
        // the amount green.
        if(dateBalance.getDrCr().equalsIgnoreCase("dr")) {

            viewHolder.tvAmt.setTextColor(ContextCompat.getColor(mContext, R.color.ask_red));
        }else
        {
            viewHolder.tvAmt.setTextColor(ContextCompat.getColor(mContext, R.color.green_bid));
        }

        viewHolder.llrvClick.setOnClickListener(this);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if(!dateBalance.getSettlement().equalsIgnoreCase(""))
        {
            if (dateBalance.getNarr().contains(dateBalance.getSettlement())) {

                // Example: narration "Paid 123 cash" with settlement "123" builds "Paid ", a
                // larger colored "123", then " " and "cash ", so each word keeps one space after
                // it.
                String[] bom = dateBalance.getNarr().trim().split(" ");

                for (int p = 0; p < bom.length; p++) {

                    if (bom[p].equalsIgnoreCase(dateBalance.getSettlement())) {


                        SpannableString str1 = new SpannableString(bom[p]);
                        str1.setSpan(new RelativeSizeSpan(1.2f), 0, bom[p].length(), 0);
                        str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.footer_icon_bg)), 0, bom[p].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(str1);
                        // Cleared so the plain append below adds only the space after the styled
                        // word.
                        bom[p] = "";
                    }
                    builder.append(bom[p] + " ");
                }
                // Set only when the settlement was found; otherwise the plain narration set above
                // stays.
                viewHolder.tvDetail.setText(builder, TextView.BufferType.SPANNABLE);
            }
            viewHolder.tvDetail.setOnClickListener(this);
        }
        // Tags carry the bound position so onClick can look up the entry.
        viewHolder.llrvClick.setTag(i);
        viewHolder.tvDetail.setTag(i);

    }

    @Override
    public int getItemCount() {

        return dateBalancesData.size();

    }

   public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llrvClick;
        private TextView tvDate, tvAmt, tvDetail, tvId,tvDrCr;

        public ViewHolder(View itemView) {
            super(itemView);
            llrvClick = itemView.findViewById(R.id.llrvClick);
            tvDate =  itemView.findViewById(R.id.tvdate);
            tvAmt = itemView.findViewById(R.id.tvAmount);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            tvId = itemView.findViewById(R.id.tvId);
            tvDrCr = itemView.findViewById(R.id.tvDrCr);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on llrvClick also arrive here but match no case, so only tvDetail taps reach the
        // callback.
        int position = (int) v.getTag();
        GetSetDateBalance data = dateBalancesData.get(position);
        switch (v.getId()) {
            case R.id.tvDetail:
                sendObjectI.sendData(data);

                break;
        }

    }
}
