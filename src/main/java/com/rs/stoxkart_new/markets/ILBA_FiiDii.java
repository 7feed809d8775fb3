/*
 * Shows each GetSetFiiDii entry as a RecyclerView row with a reformatted date, rupee amounts, a
 * USD figure and a pair of progress bars that animate toward the entry's length. The constructor
 * copies the given list, and `which` decides which detail sections bind may show or hide. The
 * `open` field holds the one expanded row: onClick toggles it from the tapped row's tag, and
 * notifyDataSetChanged makes every row re-read it in onBindViewHolder.
 */
package com.rs.stoxkart_new.markets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ILBA_FiiDii extends RecyclerView.Adapter<ILBA_FiiDii.ViewHolder>
										implements View.OnClickListener{

	private ArrayList<GetSetFiiDii> list;
	private Context context;
	/**
	 * DecimalFormat groups using only the last grouping interval, which here is three digits, so
	 * 1234567.5 is formatted as "1,234,567.50".
	 */
	private DecimalFormat df =new DecimalFormat("#,##,##0.00");
	private int which;
	/**
	 * Index of the single expanded row. -1 means no row is expanded.
	 */
	private int open=-1;
	private ObjectAnimator animation,animation1;
	private LayoutInflater inflater;
	private RecyclerView listView;
	private DecimalFormat df2;

	public ILBA_FiiDii(Context context, ArrayList<GetSetFiiDii> list, int which, RecyclerView listView) {
		this.context = context;
		// Copies the elements into the adapter's own list, so later additions to or removals from
		// the caller's list do not change the rows.
		this.list = new ArrayList<>();
		this.list.addAll(list);
		this.which=which;
		inflater=LayoutInflater.from(context);
		df2=new DecimalFormat("#0.00");
		this.listView= listView;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fill_dii,parent,false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

		// When which is 3, the detail section's visibility is left as the inflated layout or the
		// recycled row had it. Otherwise it is shown only for the row at open.
		if (which!=3){
			if(open==position){
				holder.llDetailFiiC.setVisibility(View.VISIBLE);
			}else{
				holder.llDetailFiiC.setVisibility(View.GONE);
			}
		}

		if (which==2) {
			holder.llSubDetailFiiC.setVisibility(View.GONE);
		}else{
			holder.llSubDetailFiiC.setVisibility(View.VISIBLE);
		}
		
		GetSetFiiDii setFiiDii=list.get(position);
		// Only the part before "T" is shown. It is parsed as yyyy-MM-dd and rewritten as day,
		// short month name and year. If parsing fails, the unparsed part is shown and the
		// exception is reported. A value with no "T" is parsed whole.
		String dateNames[]=setFiiDii.getDate().split("T");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
		try {
			Date d=sdf.parse(dateNames[0]);
			String val=sdf2.format(d);
			dateNames[0]=val;
		} catch (ParseException e) {
			StatMethod.sendCrashlytics(e);
		}
		holder.tvDateFiiC.setText(dateNames[0]);
		holder.tvValueFiiC.setText(context.getString(R.string.rupee)+" " +df.format(setFiiDii.getNetInv()));
		holder.tvGrossSaleFiiC.setText(context.getString(R.string.rupee)+" " +df.format(setFiiDii.getGrossSale()));
		holder.tvGrossPurFiiC.setText(context.getString(R.string.rupee)+" " +df.format(setFiiDii.getGrossPur()));
		// Removes the "Rs." prefix so the rupee symbol is not shown twice. A literal "null" string
		// is shown as 0.00.
		String usdVal=setFiiDii.getUsdInr().replace("Rs.","");
		if(usdVal.equals(null)||usdVal.equalsIgnoreCase("null"))
			usdVal="0.00";
		holder.tvUsdInrFiiC.setText(context.getString(R.string.rupee)+" "+usdVal);
		holder.tvNetInvFiiC.setText("$ "+df.format(setFiiDii.getNetInvUsd()));

		holder.tvValueFiiC.setSelected(true);

		// A net value of exactly 0.0 falls into the else branch and is coloured red.
		if(setFiiDii.getNetInv()>0.0){
			holder.tvValueFiiC.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
		}else{
			holder.tvValueFiiC.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
		}

		// The length is truncated to int. For a positive net value, the positive bar grows from 0
		// to data while the negative bar drops from data to 0 over 3000 ms. Otherwise the absolute
		// value drives the reverse pair over 2500 ms. The overshoot interpolator briefly passes
		// the target before settling. Every bind replaces the two animator fields with new
		// animators.
		int data=(int)setFiiDii.getLength();
		if(setFiiDii.getNetInv()>0.0){
			animation = ObjectAnimator.ofInt(holder.pPosPH, "progress", 0, data);
		    animation.setDuration(3000);
		    animation.setInterpolator(new OvershootInterpolator());

			animation1 = ObjectAnimator.ofInt(holder.pNegPH, "progress", data,0);
			animation1.setDuration(3000);
			animation1.setInterpolator(new OvershootInterpolator());

		    animation1.start();
		    animation.start();
		}
		else{
			animation = ObjectAnimator.ofInt(holder.pPosPH, "progress", Math.abs(data), 0);
			animation.setDuration(2500);
			animation.setInterpolator(new OvershootInterpolator());

			animation1 = ObjectAnimator.ofInt(holder.pNegPH, "progress", 0, Math.abs(data));
			animation1.setDuration(2500);
			animation1.setInterpolator(new OvershootInterpolator());

			animation1.start();
			animation.start();
		}

		holder.llMainFiiC.setOnClickListener(this);
		// Rotating the negative bar by 180 degrees makes it fill in the opposite direction to the
		// positive bar.
		holder.pNegPH.setRotation(180);
		// The position stored here is read back in onClick to decide which row to expand.
		holder.llMainFiiC.setTag(position);


	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.llMainFiiC:
				// Tapping the open row collapses it, and tapping any other row opens that one. A
				// full rebind is needed so that the previously open row also collapses. The tapped
				// row is then scrolled into view.
				int mainPos = (int)v.getTag();
				if(open==mainPos) {
					open=-1;
				}else{
					open=mainPos;
				}
				notifyDataSetChanged();
				listView.getLayoutManager().scrollToPosition(mainPos);
				break;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up each row's views once when the row is inflated, so binding does not search the
	 * hierarchy again.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		
		TextView tvDateFiiC,tvValueFiiC,tvGrossSaleFiiC,tvGrossPurFiiC,tvUsdInrFiiC,tvNetInvFiiC;
		ProgressBar pNegPH,pPosPH;
		LinearLayout llMainFiiC,llDetailFiiC,llSubDetailFiiC;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			tvDateFiiC=itemView.findViewById(R.id.tvDateFiiC);
			tvValueFiiC=itemView.findViewById(R.id.tvValueFiiC);
			tvGrossSaleFiiC=itemView.findViewById(R.id.tvGrossSaleFiiC);
			tvGrossPurFiiC=itemView.findViewById(R.id.tvGrossPurFiiC);
			tvUsdInrFiiC=itemView.findViewById(R.id.tvUsdInrFiiC);
			tvNetInvFiiC=itemView.findViewById(R.id.tvNetInvFiiC);
			pNegPH = itemView.findViewById(R.id.pNegFiiC);
			pPosPH = itemView.findViewById(R.id.pPosFiiC);

			llMainFiiC=itemView.findViewById(R.id.llMainFiiC);
			llDetailFiiC=itemView.findViewById(R.id.llDetailFiiC);
			llSubDetailFiiC=itemView.findViewById(R.id.llSubDetailFiiC);
		}
	}
	
}
