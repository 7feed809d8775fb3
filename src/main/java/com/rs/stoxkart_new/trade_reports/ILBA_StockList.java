/*
 * Shows a list of stock rows, each with a summary line that can be tapped open to show more
 * detail. The adapter keeps its own copy of the items and tracks a single open row in openPos.
 * Each row's summary layout carries its position as a tag and shares this adapter as its click
 * listener. A tap toggles openPos, rebinds every row so only the open one is highlighted and shows
 * its details, and then hands the tapped item and its position to the SendObjectI callback.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class ILBA_StockList extends RecyclerView.Adapter<ILBA_StockList.ViewHolder> implements View.OnClickListener {

    private ArrayList<GetSetStockList> list;

    private Context context;
    /**
     * Position of the one expanded row, or -1 when no row is open; at most one row shows its
     * details at a time.
     */
    private int openPos = -1;
    private SendObjectI sendObjectI;

    public interface SendObjectI {

        public void sendObject(GetSetStockList obj, int pos);

    }

    public ILBA_StockList(ArrayList<GetSetStockList> list, SendObjectI sendObjectI, Context context) {
        // The caller's items are added to a new list, so later changes to the caller's list stay
        // hidden until dataSetChange is called.
        this.list = new ArrayList<GetSetStockList>();
        this.list.addAll(list);
        this.context = context;
        this.sendObjectI = sendObjectI;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_stock, parent, false);
        return new ViewHolder(itemView);
    }

    public void dataSetChange(List<GetSetStockList> list)
    {
        // Replaces the items and rebinds every row; openPos is not reset, so after a refresh it
        // still names the same index, which may now hold a different item or lie past the end.
        this.list=new ArrayList<GetSetStockList>();
        this.list.addAll(list);

        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any exception while binding is passed to StatMethod.sendCrashlytics rather than thrown,
        // which leaves the row only partly filled.
        try
        {
            GetSetStockList obj = list.get(position);
            final DecimalFormat df = StatVar.EQUITY_FORMATTER;

            holder.tvIsinSL.setText(obj.getIsin());
            holder.tvSecNameSL.setText(obj.getSname());
            holder.tvSecCodeSL.setText(obj.getSecu());
            holder.tvQtySL.setText(df.format(obj.getQty()));
            holder.tvRateSL.setText(df.format(obj.getRate()));
            holder.tvValSL.setText(df.format(obj.getNetvalue()));

            holder.tvPendNSE.setText(obj.getNsePend());
            holder.tvDpHolding.setText(obj.getDpQty());
            holder.tvBehalf.setText(obj.getOnBehalf());
            holder.tvPendBSE.setText(obj.getBsePend());
            holder.tvMgnCom.setText(obj.getMargin());
            holder.tvShortage.setText(obj.getShortage());


            // onClick reads the position from this tag to find the tapped item; a single adapter
            // instance listens for every row.
            holder.tvMainT.setTag(Integer.valueOf(position));
            holder.tvMainT.setOnClickListener(this);

            int colorPrimary=StatMethod.convertAttToColorBackgroud(context);
            // Recycled holders may still show an earlier open state, so each row is set explicitly
            // either to highlighted with visible details or to transparent with hidden details.
            if(openPos==position) {
                holder.tvMainT.setBackgroundColor(ContextCompat.getColor(context, colorPrimary));
                holder.llDetails.setVisibility(View.VISIBLE);
            }
            else {
                holder.tvMainT.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llDetails.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {

        int pos=(Integer) view.getTag();

        switch (view.getId()) {

            case R.id.tvMainT:

                int noteListOpen = (Integer) view.getTag();

                // Tapping the open row closes it and tapping any other row moves the expansion
                // there. Example: with openPos 2, tapping row 5 gives 5, and tapping row 5 again
                // gives -1.
                if (openPos == noteListOpen)
                    openPos = -1;
                else
                    openPos = noteListOpen;

                // All rows are rebound, not just the tapped one, so that the row that was open
                // before also collapses.
                notifyDataSetChanged();

              GetSetStockList  getSetStockList= list.get(noteListOpen);


                // The callback fires on both opening and closing and receives the item at the
                // tapped position.
                sendObjectI.sendObject(getSetStockList,noteListOpen);


                break;

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvIsinSL;
        private TextView tvSecNameSL;
        private TextView tvSecCodeSL;
        private TextView tvQtySL;
        private TextView tvRateSL;
        private TextView tvValSL;

        private LinearLayout tvMainT;
        private LinearLayout llDetails;

        private TextView tvPendNSE;
        private TextView tvDpHolding;
        private TextView tvBehalf;
        private TextView tvPendBSE;
        private TextView tvMgnCom;
        private TextView tvShortage;




        public ViewHolder(View view) {
            super(view);

            this.tvIsinSL = (TextView)view.findViewById( R.id.tvIsinSL );
            this.tvSecNameSL = (TextView)view.findViewById( R.id.tvSecNameSL );
            this.tvSecCodeSL = (TextView)view.findViewById( R.id.tvSecCodeSL );
            this.tvQtySL = (TextView)view.findViewById( R.id.tvQtySL );
            this.tvRateSL = (TextView)view.findViewById( R.id.tvRateSL );
            this.tvValSL = (TextView)view.findViewById( R.id.tvValSL );
            this.tvMainT = (LinearLayout) view.findViewById(R.id.tvMainT);
            this.llDetails = (LinearLayout) view.findViewById(R.id.llDetails);

            this.tvPendNSE = (TextView)view.findViewById(R.id.tvPendNSE);
            this.tvDpHolding = (TextView)view.findViewById(R.id.tvDpHolding);
            this.tvBehalf = (TextView)view.findViewById(R.id.tvBehalf);
            this.tvPendBSE = (TextView)view.findViewById(R.id.tvPendBSE);
            this.tvMgnCom = (TextView)view.findViewById(R.id.tvMgnCom);
            this.tvShortage = (TextView)view.findViewById(R.id.tvShortage);


        }


    }

}
