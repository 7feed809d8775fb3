/*
 * Fills RecyclerView rows from GetSetIpos entries. The `ipo` mode given at construction selects
 * which date goes into the tvFaceVal view and whether the trade price is visible. Mode 1 shows the
 * close date and the listing price, mode 2 the close date with the trade price hidden, mode 3 the
 * open date with the trade price hidden, and any other mode the raw listing date with both views
 * visible. datasetChange swaps in a copied list and rebinds every row.
 */
package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ILBA_IPOs extends RecyclerView.Adapter<ILBA_IPOs.ViewHolder> implements View.OnClickListener {

	private Context context;
	private List<GetSetIpos> list;
	private DecimalFormat df = new DecimalFormat("#0.00");
	private int open = -1;
	private LayoutInflater inflater;
	private ListView listView;
	/**
	 * Display mode that selects the branch used in onBindViewHolder.
	 */
	private int ipo=0;

	public ILBA_IPOs(Context context, List<GetSetIpos> ipos, int ipo) {
		this.context = context;
		list = new ArrayList<>();
		list.addAll(ipos);
		listView = listView;
		this.ipo=ipo;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the whole list with a copy sized to the new data. notifyDataSetChanged then rebinds
	 * every visible row.
	 */
	public void datasetChange(List<GetSetIpos> ipos) {
		list = new ArrayList<>(ipos.size());
		list.addAll(ipos);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy. Changes made through it show up only after the
	 * adapter is notified.
	 */
	public List<GetSetIpos> getList() {
		return list;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ipos,parent,false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

		GetSetIpos setIpos = list.get(position);
		// In mode 1 the tvFaceVal view holds the close date, and the trade price view is made
		// visible and shows the listing price. Parse failures on the listing date are reported to
		// crash reporting.
		if(ipo==1){
			holder.tvSymLI.setText(setIpos.getLNAME());
			Date date;
			SimpleDateFormat sdf1=new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy");
			try {
				date=sdf1.parse(setIpos.getLISTDATE());
				String datet=sdf.format(date);
			} catch (ParseException e) {
				StatMethod.sendCrashlytics(e);
			}
			holder.tvIssueType.setText(setIpos.getISSUETYPE());
			// Concatenating with "" turns numbers and nulls into text; a null value appears as
			// "null".
			holder.tvLotSize.setText(""+setIpos.getMULTIPLES());
			holder.tvFaceVal.setText(""+setIpos.getCLOSDATE());
			holder.tvTradePrice.setVisibility(View.VISIBLE);

			holder.tvIssuePrice.setText(""+setIpos.getISSUEPRICE1());
			holder.tvTradePrice.setText(""+setIpos.getLISTPRICE());

		}else if(ipo==2){
			// Modes 2 and 3 set visibility explicitly because recycled rows may still carry the
			// state from an earlier bind. The trade price text is still set but hidden.
			holder.tvLotSize.setVisibility(View.VISIBLE);
			holder.tvTradePrice.setVisibility(View.GONE);

			holder.tvSymLI.setText(setIpos.getLNAME());
			holder.tvIssueType.setText(setIpos.getISSUETYPE());
			holder.tvFaceVal.setText(""+setIpos.getCLOSDATE());
			holder.tvLotSize.setText(""+setIpos.getMULTIPLES());

			holder.tvIssuePrice.setText(""+setIpos.getISSUEPRICE1());
			holder.tvTradePrice.setText(""+setIpos.getLISTPRICE());

		}else if(ipo==3){
			holder.tvLotSize.setVisibility(View.VISIBLE);
			holder.tvTradePrice.setVisibility(View.GONE);

			holder.tvSymLI.setText(setIpos.getLNAME());
			holder.tvIssueType.setText(setIpos.getISSUETYPE());
			// Mode 3 differs from mode 2 only in showing the open date instead of the close date.
			holder.tvFaceVal.setText(""+setIpos.getOPENDATE());
			holder.tvLotSize.setText(""+setIpos.getMULTIPLES());

			holder.tvIssuePrice.setText(""+setIpos.getISSUEPRICE1());
			holder.tvTradePrice.setText(""+setIpos.getLISTPRICE());

		}else{
			holder.tvLotSize.setVisibility(View.VISIBLE);
			holder.tvTradePrice.setVisibility(View.VISIBLE);

			holder.tvSymLI.setText(setIpos.getLNAME());
			holder.tvIssueType.setText(setIpos.getISSUETYPE());
			// The listing date is shown exactly as received, without reformatting.
			holder.tvFaceVal.setText(setIpos.getLISTDATE());
			holder.tvLotSize.setText(""+setIpos.getMULTIPLES());

			holder.tvIssuePrice.setText(""+setIpos.getISSUEPRICE1());
			holder.tvTradePrice.setText(""+setIpos.getLISTPRICE());

		}
		// Selecting these views lets them scroll their text when the layout uses marquee
		// ellipsizing.
		holder.tvSymLI.setSelected(true);
		holder.tvFaceVal.setSelected(true);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {

		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the six text views found once per inflated row.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		private TextView tvSymLI, tvIssueType, tvFaceVal, tvLotSize, tvIssuePrice, tvTradePrice;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			tvSymLI = itemView.findViewById(R.id.tvSymLI);
			tvIssueType = itemView.findViewById(R.id.tvIssueType);
			tvFaceVal = itemView.findViewById(R.id.tvFaceVal);
			tvLotSize = itemView.findViewById(R.id.tvLotSize);
			tvIssuePrice = itemView.findViewById(R.id.tvIssuePrice);
			tvTradePrice = itemView.findViewById(R.id.tvTradePrice);
		}
	}
}
