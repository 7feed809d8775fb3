/*
 * Shows a list of payment transactions, one row per GetSetStatus, with the date, amount, payee
 * address, reference id, remarks and bank account copied straight from the model. The status text
 * picks the label and badge background, and only pending rows show a refresh control. Tapping
 * refresh does not query anything here: it hands the row's model and position to the SendStatusI
 * callback given to the constructor. The caller can then put the refreshed model back with
 * updateRow, which replaces that entry in the shared list and redraws every row.
 */
package com.rs.stoxkart_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.presenters.GetSetStatus;

import java.util.List;

public class ILBA_PaymentStatus extends RecyclerView.Adapter<ILBA_PaymentStatus.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<GetSetStatus> list;
    private GetPosI getPosI;

    /**
     * Implemented by the hosting screen; onClick calls it with the tapped row's model, the fixed
     * action string "status" and the row's adapter position, so the caller can write the result
     * back through updateRow at the same index.
     */
    public interface SendStatusI{
        void sendstatus(GetSetStatus getSetStatus, String what, int pos);
    }
    private SendStatusI status;

    public ILBA_PaymentStatus(Context context, List<GetSetStatus> transactions, SendStatusI status) {
        try {
            this.context  = context;
            this.list     = transactions;
            this.getPosI  = getPosI;
            this.status  = status;
            this.inflater = LayoutInflater.from(context);
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    @Override
    public ILBA_PaymentStatus.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_paymentstatus, parent, false);
        ILBA_PaymentStatus.ViewHolder viewHolder = new ILBA_PaymentStatus.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ILBA_PaymentStatus.ViewHolder holder, final int position) {
        try {
            // Position must be a valid index into list; any exception while binding, including a
            // null status from the model, is reported through StatMethod.sendCrashlytics and
            // leaves the row partly filled.
            final GetSetStatus getSetStatus = list.get(position);
            holder.tvDatetime.setText(getSetStatus.gettRNAUTHDATE());
            holder.tvAmount.setText(getSetStatus.getaMOUNT());
            holder.tvUpiid.setText(getSetStatus.getpAYEEVPA());
            holder.tvTransid.setText(getSetStatus.getuPITRANSACTIONREFERENCEID());
            holder.tvRemarks.setText(getSetStatus.getsTATUSDESCRIPTION());
            holder.tvBankacc.setText(getSetStatus.getbANKAC());

            // Matching ignores case, so "Pending" and "PENDING" both pick this branch; a status
            // matching none of the five leaves the label, background and refresh visibility as the
            // recycled holder last had them.
            if (getSetStatus.getsTATUS().equalsIgnoreCase("pending")){          //orange
                holder.tvStatusshow.setText("PENDING");
                holder.tvStatusshow.setBackgroundResource(R.drawable.round_statusorange);
                holder.tvrefresh.setVisibility(View.VISIBLE);


            }else if (getSetStatus.getsTATUS().equalsIgnoreCase("failed")){     //red
                holder.tvStatusshow.setText("FAILED");
                holder.tvStatusshow.setBackgroundResource(R.drawable.round_statusred);
                holder.tvrefresh.setVisibility(View.GONE);

            }else if (getSetStatus.getsTATUS().equalsIgnoreCase("success")){     //green
                holder.tvStatusshow.setText("SUCCESS");
                holder.tvStatusshow.setBackgroundResource(R.drawable.round_status);
                holder.tvrefresh.setVisibility(View.GONE);

            }else if (getSetStatus.getsTATUS().equalsIgnoreCase("expired")){     //blue
                holder.tvStatusshow.setText("EXPIRED");
                holder.tvStatusshow.setBackgroundResource(R.drawable.round_statusblue);
                holder.tvrefresh.setVisibility(View.GONE);

            }else if (getSetStatus.getsTATUS().equalsIgnoreCase("rejected")){     //grey
                holder.tvStatusshow.setText("REJECTED");
                holder.tvStatusshow.setBackgroundResource(R.drawable.round_statusgrey);
                holder.tvrefresh.setVisibility(View.GONE);

            }

            // The adapter itself is the listener for every row, and the position tag set next is
            // the only thing onClick uses to tell rows apart; it is rewritten on each bind, so a
            // recycled view reports the row it currently shows.
            holder.tvrefresh.setOnClickListener(this);
            holder.tvrefresh.setTag(position);
        } catch (Exception e) {StatMethod.sendCrashlytics(e);}
    }

    public List<GetSetStatus> getList() {
        return list;
    }

    /**
     * Replaces the entry in the same list the adapter reads from and then redraws every row rather
     * than one, which also re-tags all refresh controls with their current positions.
     */
    public void updateRow(int position, GetSetStatus getSetStatus){
        list.set(position, getSetStatus);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()){
                case R.id.tvrefresh:
                    // The tag was stored as an Integer in onBindViewHolder, so unboxing it here
                    // gives back the bound position; any failure is caught and sent to
                    // StatMethod.sendCrashlytics.
                    int position = (int) view.getTag();
                    GetSetStatus getSetStatus = list.get(position);
                    status.sendstatus(getSetStatus, "status", position);
                    break;
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView tvDatetime,tvAmount,tvUpiid,tvTransid,tvRemarks,tvStatusshow,tvrefresh,tvBankacc;


        /**
         * Looks up the eight text views once per inflated row so binding can reuse them; a failed
         * lookup is reported rather than thrown.
         */
        public ViewHolder(View row) {
            super(row);
            try {
                tvDatetime = (TextView) row.findViewById(R.id.tvDatetime);
                tvAmount = (TextView) row.findViewById(R.id.tvAmount);
                tvUpiid = (TextView) row.findViewById(R.id.tvUpiid);
                tvTransid = (TextView) row.findViewById(R.id.tvTransid);
                tvRemarks = (TextView) row.findViewById(R.id.tvRemarks);
                tvStatusshow = (TextView) row.findViewById(R.id.tvStatusshow);
                tvrefresh = (TextView) row.findViewById(R.id.tvrefresh);
                tvBankacc = (TextView) row.findViewById(R.id.tvBankacc);
            } catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }

    }





}
