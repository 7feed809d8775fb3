/*
 * Shows market indices in a RecyclerView and reports taps on a row through IndexCompositionIM.
 * Each row shows the index name, its value, the change with the percent change, and the exchange
 * label from the item's header. The value's background and the change's text colour follow the
 * sign of the data. On each bind the row's position is stored as a tag on llIndicesMain, and the
 * ViewHolder reads it back when the row is tapped. datasetChange replaces the whole list, while
 * updateRow swaps a single item in place.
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
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.ArrayList;
import java.util.List;

public class ILBA_Indices extends RecyclerView.Adapter<ILBA_Indices.ViewHolder> {
    private ArrayList<GetSetIndices> list;
    private IndexCompositionIM indexCompositionI;
    private LayoutInflater inflater;
    private Context context;
    private GetPosI getPosI;

    /**
     * Receives the adapter position of the tapped row, as stored in the row's tag at bind time.
     */
    public interface IndexCompositionIM {
        void indexComposition(int i);
    }

    public ILBA_Indices(Context context, IndexCompositionIM indexCompositionIM, ArrayList<GetSetIndices> list, GetPosI getPosI) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so updateRow writes into it until
        // datasetChange installs a fresh list.
        this.list = list;
        indexCompositionI = indexCompositionIM;
        this.getPosI = getPosI;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_indices, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            GetSetIndices obj = list.get(position);
            String tempSymbol = obj.getsIndexName();

            holder.tvSymLIO.setSelected(true);
            holder.tvLtpLIO.setText(StatVar.EQUITY_FORMATTER.format(obj.getfIndexValue()));


            // The text is the change followed by the percent in brackets, for example a change of
            // 12 and 0.8 percent give "12( 0.8%)" shaped by EQUITY_FORMATTER.
            holder.tvPC_LIO.setText(StatVar.EQUITY_FORMATTER.format(obj.getfChange()) + "( " + StatVar.EQUITY_FORMATTER.format(obj.getfPercentChange()) + "%)");
            holder.tvExchLIO.setText(obj.getBHeader().getEi());
            holder.tvPC_LIO.setTextColor(getColor(obj.getLtpColor()));

            // The sign is tested on the string form of the float, so -0.0 also counts as negative.
            // The colour set here is the one the text keeps.
            if (String.valueOf(obj.getfPercentChange()).startsWith("-")) {
                holder.tvPC_LIO.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else {
                holder.tvPC_LIO.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            }

            // A negative LTP colour code gives a red background, and zero or positive gives green.
            if (String.valueOf(obj.getLtpColor()).startsWith("-")) {
                holder.tvLtpLIO.setBackgroundResource(R.drawable.rounded_rectangle_fillred);
            } else {
                holder.tvLtpLIO.setBackgroundResource(R.drawable.rounded_rectangle_fillgreen);
            }

            // The name is written only when it differs, ignoring case, so rebinding the same index
            // leaves the existing text untouched.
            if (!holder.tvSymLIO.getText().toString().equalsIgnoreCase(tempSymbol)) {
                holder.tvSymLIO.setText(tempSymbol);
            }
            // onClick reads this tag to learn which position the tapped row shows.
            holder.llIndicesMain.setTag(position);
        } catch (Exception e) {
            // Any exception is reported, and the row keeps whatever fields were set before the
            // failure.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Maps -1 to red and 0 to black; every other value, for example 1 or -2, maps to green.
     */
    private int getColor(int change) {
        switch (change) {
            case 0:
                return ContextCompat.getColor(context, R.color.black);
            case -1:
                return ContextCompat.getColor(context, R.color.ask_red);
            default:
                return ContextCompat.getColor(context, R.color.green_bid);

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public void datasetChange(List<GetSetIndices> arrNews) {
        try {
            // A new list is built, so the caller's earlier list is no longer changed by updateRow.
            list = new ArrayList<>();
            list.addAll(arrNews);
            notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void updateRow(int index, final GetSetIndices model) {
        try {
            // An index outside the list throws, the exception is reported, and no change is
            // notified. The model is passed as the change payload.
            list.set(index, model);
            notifyItemChanged(index, model);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public long getItemId(int position) {
        // Item ids are simply positions, so they do not follow an item when the list is reordered.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSymLIO, tvLtpLIO, tvPC_LIO, tvExchLIO;
        LinearLayout llPC_LIO, llIndicesMain;


        public ViewHolder(View itemView) {
            super(itemView);

            tvSymLIO = (TextView) itemView.findViewById(R.id.tvSymLIO);
            tvLtpLIO = (TextView) itemView.findViewById(R.id.tvLtpLIO);
            tvExchLIO = (TextView) itemView.findViewById(R.id.tvExchLIO);
            tvPC_LIO = (TextView) itemView.findViewById(R.id.tvPC_LIO);
            llPC_LIO = (LinearLayout) itemView.findViewById(R.id.llPC_LIO);
            llIndicesMain = (LinearLayout) itemView.findViewById(R.id.llIndicesMain);
            llIndicesMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llIndicesMain) {
                // The tag is the Integer set in onBindViewHolder and is unboxed here.
                int position = (int) v.getTag();
                indexCompositionI.indexComposition(position);
            }
        }
    }
}
