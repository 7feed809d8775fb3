/*
 * RecyclerView adapter for a futures chain that binds one contract per row with its price, change,
 * open interest and an expandable market-depth panel. Only one row is expanded at a time, tracked
 * by open. A tap on the row header toggles it and calls notifyDataSetChanged. Each clickable view
 * carries its row position as a tag, and onClick reads it back and passes the contract with an
 * action string ("buy", "sell", "chart", "details", "alert") to the ILBA_FutI callback.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.ArrayList;

 public class ILBA_FutChain extends RecyclerView.Adapter<ILBA_FutChain.ViewHolder> implements View.OnClickListener
{
	private LayoutInflater inflater;
	private ArrayList<GetSetSymbol> list;
	/**
	 * open holds the position of the expanded row, with -1 meaning none.
	 */
	private int openPos=-1,open=-1;
	private RecyclerView listView;
	private Context context;
	private ILBA_FutI ilba_futI;
	GetSetFutures.GetSetFutData[] array;

	public ILBA_FutChain(Context context, GetSetFutures.GetSetFutData[] array, RecyclerView listSymbol, ILBA_FutI Ilba_futI)
	{
		this.context=context;
		this.array=array;
		this.listView=listSymbol;
		this.ilba_futI=Ilba_futI;
		inflater=LayoutInflater.from(context);
	}
	/**
	 * Replaces the whole data array and rebinds every row. The open position is kept, so it then
	 * points at whatever contract sits at that index.
	 */
	public void datasetChange(GetSetFutures.GetSetFutData[] array, Context context)
	{
		this.array=array;
		this.context=context;
		notifyDataSetChanged();
	}
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		TextView tvExpiry,tvLtp,tvOI,tvVol,tvPC,tvExchFC;
		private TextView tvPercChngLW;
		private LinearLayout llMainLFC,llMainFtL,llMain0F,lllotSize,llBuyW,llSellW,llDetailW,llAlertW,llChart;
		private ProgressBar pAdvW;
		private TextView tvOpenW,tvPrevCloseW,tvBidPrcW,tvBidQtyW,tvAskPrcW,tvAskQtyW,tvVolumeW,tvAtpW,tvHighW,tvLowW,tvOi_pcr;

		public ViewHolder(View itemView)
		{
			super(itemView);
			tvPercChngLW=(TextView)itemView.findViewById(R.id.tvPercChngLW);
			tvExpiry=(TextView)itemView.findViewById(R.id.tvExpLFC);
			tvLtp=(TextView)itemView.findViewById(R.id.tvLtpLFC);
			tvOI=(TextView)itemView.findViewById(R.id.tvOILFC);
			tvVol=(TextView)itemView.findViewById(R.id.tvVolLFC);
			tvPC=(TextView)itemView.findViewById(R.id.tvPCLFC);
			tvExchFC=(TextView)itemView.findViewById(R.id.tvExchFC);
			tvOpenW=(TextView)itemView.findViewById(R.id.tvOpenW);
			tvPrevCloseW=(TextView)itemView.findViewById(R.id.tvPrevCloseW);
			tvBidPrcW=(TextView)itemView.findViewById(R.id.tvBidPrcW);
			tvBidQtyW=(TextView)itemView.findViewById(R.id.tvBidQtyW);
			tvAskPrcW=(TextView)itemView.findViewById(R.id.tvAskPrcW);
			tvAskQtyW=(TextView)itemView.findViewById(R.id.tvAskQtyW);
			tvVolumeW=(TextView)itemView.findViewById(R.id.tvVolumeW);
			tvAtpW=(TextView)itemView.findViewById(R.id.tvAtpW);
			tvHighW=(TextView)itemView.findViewById(R.id.tvHighW);
			tvLowW=(TextView)itemView.findViewById(R.id.tvLowW);
			tvOi_pcr=(TextView)itemView.findViewById(R.id.tvOi_pcr);
			llMainLFC=(LinearLayout)itemView.findViewById(R.id.llMainLFC);
			llMainFtL=(LinearLayout)itemView.findViewById(R.id.llMainWL);
			llMain0F=(LinearLayout)itemView.findViewById(R.id.llMain0F);
			lllotSize=(LinearLayout)itemView.findViewById(R.id.lllotSize);
			pAdvW=(ProgressBar)itemView.findViewById(R.id.pAdvW);
			llBuyW=(LinearLayout)itemView.findViewById(R.id.llBuyW);
			llSellW=(LinearLayout)itemView.findViewById(R.id.llSellW);
			llDetailW=(LinearLayout)itemView.findViewById(R.id.llDetailW);
			llChart=(LinearLayout)itemView.findViewById(R.id.llChartW);
			llAlertW=(LinearLayout)itemView.findViewById(R.id.llAlertW);

		}

	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_futchain, parent,false);
		ViewHolder viewHolder = new ViewHolder(v);
		return viewHolder;

	}

	@Override
	public void onBindViewHolder(ViewHolder holder,final int position)
	{
		final GetSetFutures.GetSetFutData item = array[position];
		holder.tvExchFC.setText(item.getExch());
		holder.tvExpiry.setText(item.getSymbol());
		holder.tvVol.setText(item.getExpDate());
		holder.tvLtp.setText(item.getLtp());
		// A percentage change that is not a number throws here, outside the try below.
		double per=Double.parseDouble(item.getPercChng());
		holder.tvPC.setText(item.getC()+" ("+StatVar.EQUITY_FORMATTER.format(per)+"%)");
		holder.tvOI.setText(item.getOi());
		holder.tvPercChngLW.setText(item.getVolume()+" ("+StatVar.EQUITY_FORMATTER.format(per)+"%)");

		holder.tvExpiry.setTag(position);

		int ltpColor= StatMethod.convertAttToColor(context);
		// A flag of 1 gives green, -1 gives red, and any other value takes the color resolved from
		// the theme attribute.
		switch (item.getLtpColor()){
			case 1:
				holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
				break;
			case -1:
				holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
				break;
			default:
				holder.tvLtp.setTextColor(ContextCompat.getColor(context, ltpColor));
		}

		int col= StatMethod.convertAttToColorBackgroud(context);
		if(open==position)
		{
			holder.llMain0F.setBackgroundColor(ContextCompat.getColor(context, col));
			holder.llMainFtL.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.llMain0F.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.llMainFtL.setVisibility(View.GONE);
		}

		// Colors by sign only, so a change of "0.00" is green.
		if(item.getPercChng().startsWith("-")) {
			holder.tvPC.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
			holder.tvPercChngLW.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
		}
		else{
			holder.tvPC.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
			holder.tvPercChngLW.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
		}
		try {

			// share of bid quantity in total bid + ask quantity
			double d = !item.getQtyB().equalsIgnoreCase("")? Double.parseDouble(item.getQtyB()) : 0d;
			double s = !item.getQtyS().equalsIgnoreCase("")? Double.parseDouble(item.getQtyS()) : 0d;
			double p = (d / (d + s)) * 100;
			try {
				holder.pAdvW.setProgress((int) p );
			}
			catch (Exception e)
			{
				StatMethod.sendCrashlytics(e);
			}

		}
		catch (Exception e)
		{
			StatMethod.sendCrashlytics(e);
		}
		holder.tvOpenW.setText(item.getOpen());
		holder.tvPrevCloseW.setText(item.getClose());
		holder.tvBidQtyW.setText(""+item.getQtyB());
		holder.tvBidPrcW.setText(""+item.getPrcB());
		holder.tvAskPrcW.setText(""+item.getPrcS());
		holder.tvAskQtyW.setText(""+item.getQtyS());
		holder.tvVolumeW.setText(""+item.getVolume());
		holder.tvHighW.setText(item.getHigh());
		holder.tvLowW.setText(item.getLow());
		holder.tvAtpW.setText(""+item.getAtp());
		holder.tvOi_pcr.setText(item.getOi());
		holder.lllotSize.setVisibility(View.VISIBLE);
		// Positions are stored at bind time so onClick can find the contract without looking up
		// the holder.
		holder.llMainLFC.setTag(position);
		holder.llMainLFC.setOnClickListener(this);
		holder.llBuyW.setOnClickListener(this);
		holder.llSellW.setOnClickListener(this);
		holder.llDetailW.setOnClickListener(this);
		holder.llChart.setOnClickListener(this);
		holder.llAlertW.setOnClickListener(this);
		holder.llBuyW.setTag(position);
		holder.llSellW.setTag(position);
		holder.llDetailW.setTag(position);
		holder.llChart.setTag(position);
		holder.llAlertW.setTag(position);

	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemCount()
	{
		return array.length;
	}

	public GetSetFutures.GetSetFutData[] getArray() {
		return array;
	}

	public interface ILBA_FutI{
		void sendSelectedFut(GetSetFutures.GetSetFutData currentSymbol, String type);
	}
	@Override
	public void onClick(View v) {
		// Tags are read back as the Integer positions set in onBindViewHolder. A view with another
		// id falls through and does nothing.
		int pos=0;
		switch (v.getId())
		{
			case R.id.llMainLFC:
				pos=(int)v.getTag();
				// Tapping the expanded row collapses it, and tapping another row moves the
				// expansion there.
				if(open==pos)
					open=-1;
				else
					open=pos;
				notifyDataSetChanged();
				break;
			case R.id.llAlertW:
				pos=(Integer)v.getTag();
				ilba_futI.sendSelectedFut(array[pos],"alert");
				break;
			case R.id.llBuyW:
				pos=(Integer)v.getTag();
				ilba_futI.sendSelectedFut(array[pos],"buy");
				break;
			case R.id.llChartW:
				pos=(Integer)v.getTag();
				ilba_futI.sendSelectedFut(array[pos],"chart");
				break;
			case R.id.llDetailW:
				pos=(Integer)v.getTag();
				ilba_futI.sendSelectedFut(array[pos],"details");
				break;
			case R.id.llSellW:
				pos=(Integer)v.getTag();
				ilba_futI.sendSelectedFut(array[pos],"sell");
				break;
		}
	}

}
