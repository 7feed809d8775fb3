/*
 * Lists GetSetSymbol quotes in a RecyclerView. Each row shows the symbol, the exchange, a
 * description that depends on the instrument, the LTP and the change, with a colour flash on the
 * LTP when an update marks it. One row at a time, tracked in `open`, is expanded to show action
 * buttons. Taps on those buttons are passed to the SendBuySellI callback with an action string.
 * datasetChange replaces the whole list and updateRow replaces one entry, and both trigger a full
 * rebind. Exceptions during binding are reported to crash reporting instead of being thrown.
 */
package com.rs.stoxkart_new.markets;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_IndexComp extends RecyclerView.Adapter<ILBA_IndexComp.ViewHolder>
		implements View.OnClickListener {

	private Context context;
	private String TAG = "vpAdapterMF.ILBA_IndexComp";
	private List<GetSetSymbol> tList;
	private DecimalFormat df;
	private DecimalFormat dfPC;
	private LayoutInflater inflater;
	private int open = -1;
	private SendBuySellI buySell;
	private RecyclerView listView;

	public ILBA_IndexComp(List<GetSetSymbol> regList, Context context, SendBuySellI buySell, RecyclerView listView) {
		this.context = context;
		// Copies the given list into a new list sized to match, so the caller's list is not
		// shared.
		this.tList = new ArrayList<>(regList.size());
		this.tList.addAll(regList);
		this.buySell = buySell;

		this.inflater = LayoutInflater.from(context);
		this.dfPC = new DecimalFormat("#0.00");
		this.listView = listView;
	}

	public void datasetChange(List<GetSetSymbol> regList, Context context) {
		this.tList = new ArrayList<>();
		this.tList.addAll(regList);
		this.context = context;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the entry at pos, which must be inside the current list or set throws. The whole
	 * list is rebound, not just that row.
	 */
	public void updateRow(int pos, GetSetSymbol regList, Context context) {
		this.tList.set(pos, regList);
		this.context = context;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_index_comp, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

		try {
			// Every clickable view carries the row position as its tag. onClick reads the tag to
			// find the symbol.
			holder.llMainIC.setOnClickListener(this);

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

			holder.llMainIC.setTag(position);

			// The open and volume sections are always hidden in this list.
			holder.llOpen.setVisibility(View.GONE);

			holder.llVolume.setVisibility(View.GONE);

			// The value from the theme attribute is used as a colour resource id. It is the
			// expanded row's background and also the end colour of the LTP flash.
			int startColor = StatMethod.convertAttToColorBackgroud(context);
			if (open == position) {
				holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context, startColor));
				holder.llDetailIC.setVisibility(View.VISIBLE);
			} else {
				holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
				holder.llDetailIC.setVisibility(View.GONE);
			}

			final GetSetSymbol getSetSymbol = tList.get(position);
			String data;
			// Rows in segment "C" get four decimals and the others two, so an LTP of 82.5 is shown
			// as "82.5000" or "82.50". The df field is reassigned on each bind because of this.
			if (getSetSymbol.getSeg().equals("C"))
				df = new DecimalFormat("#,##,##0.0000");
			else
				df = new DecimalFormat("#,##,##0.00");
			holder.symName.setTag(position);
			holder.symName.setText(getSetSymbol.getUnderlying());

			holder.exch.setText(getSetSymbol.getExch());
			// An instrument starting with "E" shows the long symbol. One starting with "FUT" shows
			// the expiry plus " FUT". Any other instrument shows the expiry, option type and
			// strike price.
			if (getSetSymbol.getInst().startsWith("E")) {
				data = getSetSymbol.getSymLong();
				holder.expiry.setTextColor(ContextCompat.getColor(context, R.color.dull_gray));
			} else if (getSetSymbol.getInst().startsWith("FUT")) {
				data = getSetSymbol.getExpDate()
						+ " FUT";
				holder.expiry.setTextColor(ContextCompat.getColor(context, R.color.dull_gray));
			} else {
				data = getSetSymbol.getExpDate()
						+ " "
						+ getSetSymbol.getOptnType()
						+
				" " + getSetSymbol.getStrkPrc();
				holder.expiry.setTextColor(ContextCompat.getColor(context, R.color.dull_gray));
			}
			// The expiry text is replaced only when it differs from what the recycled view already
			// shows.
			if (!holder.expiry.getText().toString().equals(data))
				holder.expiry.setText(data);

			holder.ltp.setText(context.getString(R.string.rupee) + " " + df.format(getSetSymbol.getLtp()));
			holder.change.setText(df.format(getSetSymbol.getChange()));
			holder.percChng.setText(dfPC.format(getSetSymbol.getPercChng()) + "%");

			holder.volume.setText("" + getSetSymbol.getVolume());

			// A change of exactly zero counts as non-negative and is coloured green.
			if (getSetSymbol.getPercChng() < 0d) {
				holder.percChng.setTextColor(getColor(StatVar.RED));
				holder.change.setTextColor(getColor(StatVar.RED));
			} else {
				holder.percChng.setTextColor(getColor(StatVar.GREEN));
				holder.change.setTextColor(getColor(StatVar.GREEN));
			}

			// A non-zero ltpBgColor makes the LTP cell fade over 3000 ms from green, or red when
			// the flag is -1, to the theme background. The flag is then reset to 0, so later
			// rebinds of the same symbol do not replay the flash.
			if (getSetSymbol.getLtpBgColor() != 0) {
				int endColor = 0;
				endColor = StatMethod.convertAttToColorBackgroud(context);
				int clrStart = ContextCompat.getColor(context, getBgColor(getSetSymbol.getLtpBgColor()));
				int clrEnd = ContextCompat.getColor(context, endColor);

				ObjectAnimator colorAnim = ObjectAnimator.ofObject(holder.llLtpIC, "backgroundColor", new ArgbEvaluator(),
						Color.argb(Color.alpha(clrStart), Color.red(clrStart), Color.green(clrStart), Color.blue(clrStart)),
						Color.argb(Color.alpha(clrEnd), Color.red(clrEnd), Color.green(clrEnd), Color.blue(clrEnd)));
				colorAnim.setDuration(3000);
				colorAnim.start();

				getSetSymbol.setLtpBgColor(0);
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	public List<GetSetSymbol> getList() {
		return tList;
	}

	/**
	 * Turns a sign flag into a colour value: -1 gives red and any other value gives green.
	 */
	private int getColor(int isPositive) {
		int color;
		if (isPositive != -1) {
			color = ContextCompat.getColor(context, R.color.green);
		} else {
			color = ContextCompat.getColor(context, R.color.red);
		}
		return color;
	}

	@Override
	public int getItemCount() {
		return tList.size();
	}

	@Override
	public void onClick(View v) {

		// The tag is read before the switch, so every view using this listener must have an
		// integer tag, as set in onBindViewHolder.
		int tag = (int) v.getTag();
		GetSetSymbol getSetSymbol = tList.get(tag);
		switch (v.getId()) {
			

			case R.id.llMainIC:
				// Toggles the expanded row as in a single-selection list. It scrolls smoothly to
				// the tapped row and then rebinds everything so the previously open row collapses.
				int mainPos = (int) v.getTag();
				if (open == mainPos) {
					open = -1;
				} else {
					open = mainPos;
				}
				listView.smoothScrollToPosition(mainPos);

				notifyDataSetChanged();
				break;
			// Each action button passes the row's symbol and a fixed action string to the
			// callback. The chart button's view id is llChartW.
			case R.id.llChartW:
				buySell.sendBuySell(getSetSymbol, "chart");
				break;
			case R.id.llAlertW:
				buySell.sendBuySell(getSetSymbol, "alert");
				break;
			case R.id.llDetailW:
				buySell.sendBuySell(getSetSymbol, "details");
				break;

			case R.id.llBuyW:
				buySell.sendBuySell(getSetSymbol, "buy");
				break;
			case R.id.llSellW:
				buySell.sendBuySell(getSetSymbol, "sell");
				break;
		}
	}

	/**
	 * Finds each row's views once. Any exception during lookup is reported, and the lookups after
	 * it are skipped.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView symName, exch, ltp, expiry, change, percChng, volume;
		TextView snapQuote;
		LinearLayout llMainIC, llDetailIC, llLtpIC, llOpen, llVolume;
		private LinearLayout llMainO;

		private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW;
		private ImageButton chart;

		public ViewHolder(View itemView) {
			super(itemView);


			try {
				llDetailIC = itemView.findViewById(R.id.llDetailIC);

				symName = itemView.findViewById(R.id.tvSymNameIC);
				exch = itemView.findViewById(R.id.tvExchIC);
				ltp = itemView.findViewById(R.id.tvLtpIC);
				change = itemView.findViewById(R.id.tvChngIC);
				percChng = itemView.findViewById(R.id.tvPercChngIC);
				expiry = itemView.findViewById(R.id.tvExpIC);
				volume = itemView.findViewById(R.id.tvVolIC);
				chart = itemView.findViewById(R.id.tvChartLW1);
				snapQuote = itemView.findViewById(R.id.tvQuotesN);

				expiry.setSelected(true);

				llMainIC = itemView.findViewById(R.id.llMainIC);
				llLtpIC = itemView.findViewById(R.id.llLtpIC);
				llOpen = itemView.findViewById(R.id.llOpen);
				llVolume = itemView.findViewById(R.id.llVolume);

				llBuyW = itemView.findViewById(R.id.llBuyW);
				llSellW = itemView.findViewById(R.id.llSellW);
				llDetailW = itemView.findViewById(R.id.llDetailW);
				llChart = itemView.findViewById(R.id.llChartW);
				llAlertW = itemView.findViewById(R.id.llAlertW);

			} catch (Exception e) {
				StatMethod.sendCrashlytics(e);
			}
		}
	}

	/**
	 * Same rule as getColor, but returns the colour resource id instead of the resolved colour,
	 * because the flash resolves it later.
	 */
	private int getBgColor(int isPositive) {
		int color;
		if (isPositive != -1) {
			color = R.color.green;
		} else {
			color = R.color.red;
		}
		return color;
	}

	/**
	 * Callback that receives the row's symbol and one of "chart", "alert", "details", "buy" or
	 * "sell".
	 */
	public interface SendBuySellI {
		void sendBuySell(GetSetSymbol symbol, String fromWhere);
	}
}
