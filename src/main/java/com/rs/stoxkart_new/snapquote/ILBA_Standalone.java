/*
 * Adapter for a list of financial line items, one row per label, showing the latest year's figure
 * and a small chart per row. setLatest picks the entry with the highest year and fills value
 * arrays whose indices match the label arrays. getView binds label, value and the row's JSONArray
 * from jsonArrays. Tapping a row toggles a single expanded row through the field open, loads a
 * larger bar chart for it and scrolls the list to that row; the chart data reach the page-finished
 * callback through the field jsonArray2.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ILBA_Standalone extends BaseAdapter implements
		View.OnClickListener {

	private List<GetSetStandalone> list;
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Index of the expanded row, or -1 for none; changed only in onClick.
	 */
	private int open = -1;
	private DecimalFormat df;
	private ListView listView;
	/**
	 * 1 selects bank labels and values; any other value selects nonBank.
	 */
	private int isBank;
	private String bank[];
	private String nonBank[];
	private JSONArray jsonArray = new JSONArray();
	private JSONArray jsonArray2 = new JSONArray();
	private boolean firstLoad = false;
	private double[] values;
	private double[] values2;
	private DecimalFormat amountFormat;
	private WebView wvChartSF;
	/**
	 * One series per row position; must hold at least getCount() entries.
	 */
	private JSONArray[] jsonArrays;

	public ILBA_Standalone(Activity context, List<GetSetStandalone> list,
						   ListView listView, int isBank, JSONArray[] jsonArrays) {
		this.context = context;
		this.list = new ArrayList<GetSetStandalone>();
		this.jsonArrays = jsonArrays;
		this.list.addAll(list);
		inflater = LayoutInflater.from(context);
		df = new DecimalFormat("#0.00");
		amountFormat = new DecimalFormat("#,##,##0.00");

		this.listView = listView;
		this.isBank = isBank;
		bank = new String[]{"NII", "Expenses", "Other Income",
				"Profit before tax",
				"Tax", "Net profit", "Book Value", "EPS", "Interest Earned",
				"Interest Expended"};
		// Nine labels, each matched by index to values2 in setLatest.
		nonBank = new String[]{
				"Total Income",
				"Total Expenditure",
				"Net profit",
				"Depreciation",
				"Interest",
				"Profit Before Tax",
				"Tax",
				"Book Value",
				"EPS"
		};
		// Builds the value arrays that getView reads, so it must run before the list is shown.
		setLatest(list);
	}

	/**
	 * Example: years "2020", "2022", "2021" select the 2022 entry; an empty list leaves a fresh
	 * GetSetStandalone as the source.
	 */
	private void setLatest(List<GetSetStandalone> list) {
		GetSetStandalone getSetStandalone = new GetSetStandalone();
		int max = 0;
		// Use the result of the latest year
		for (int i = 0; i < list.size(); i++) {
			// A non-numeric year throws NumberFormatException; with equal highest years the first
			// one stays.
			int val = Integer.parseInt(list.get(i).getYear());
			if (val > max) {
				max = val;
				getSetStandalone = list.get(i);
			}
		}
		values = new double[]{getSetStandalone.getnII(),
				getSetStandalone.geteXPENSES(),
				getSetStandalone.gettOTINC(),
				getSetStandalone.getpBT(), getSetStandalone.gettAX(),
				getSetStandalone.getnP(), getSetStandalone.getbV(),
				getSetStandalone.getePS(), getSetStandalone.getsTO(),
				getSetStandalone.getiNT()};
		// Order must match nonBank: index 2 "Net profit" reads getnP, index 5 "Profit Before Tax"
		// reads getpBT.
		values2 = new double[]{
				getSetStandalone.gettOTINCHYL(),
				getSetStandalone.gettOTEXPHYL(),
				getSetStandalone.getnP(),
				getSetStandalone.getdEPN(),
				getSetStandalone.getiNT(),
				getSetStandalone.getpBT(),
				getSetStandalone.gettAX(),
				getSetStandalone.getbV(),
				getSetStandalone.getePS()
		};


	}

	/**
	 * Recomputes values from the new list; jsonArrays and open keep their previous state.
	 */
	public void datasetChange(List<GetSetStandalone> list) {
		this.list = new ArrayList<GetSetStandalone>(list.size());
		this.list.addAll(list);
		setLatest(list);
		notifyDataSetChanged();
	}

	public List<GetSetStandalone> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// Count follows the label array, not the list size.
		if (isBank == 1)
			return bank.length;
		return nonBank.length;
	}

	@Override
	public Object getItem(int arg0) {
		if (isBank == 1)
			return values[arg0];
		return values2[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (arg1 == null) {
			viewHolder = new ViewHolder();
			// Inflates list_pnl, which has a single value column.
			arg1 = inflater.inflate(R.layout.list_pnl, null);

			viewHolder.tvItemPNL = (TextView) arg1.findViewById(R.id.tvItemPNL);
			viewHolder.llMain = (LinearLayout) arg1
					.findViewById(R.id.llMainPNL);
			viewHolder.llDetail = (LinearLayout) arg1
					.findViewById(R.id.llDetail);
			viewHolder.tvValuePNL = (TextView) arg1
					.findViewById(R.id.tvValuePNL);
			viewHolder.wvSmallChartPNL = (WebView) arg1
					.findViewById(R.id.wvSmallChartPNL);
			viewHolder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
			viewHolder.wvChartPNL = (WebView) arg1
					.findViewById(R.id.wvChartPNL);
			viewHolder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
			viewHolder.tvValuePNL.setSelected(true);
			viewHolder.viewPNL = arg1.findViewById(R.id.viewPNL);
			viewHolder.viewPNL.setOnClickListener(this);
			viewHolder.llMain.setOnClickListener(this);
			arg1.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) arg1.getTag();
		}
		// Position tags let onClick find the row behind a recycled view.
		viewHolder.llMain.setTag(pos);
		viewHolder.tvItemPNL.setTag(pos);
		viewHolder.tvValuePNL.setTag(pos);
		arg1.findViewById(R.id.llWebviewPNL).setTag(pos);
		if (open == pos) {
			viewHolder.llDetail.setVisibility(View.VISIBLE);
		} else
			viewHolder.llDetail.setVisibility(View.GONE);
		// Both branches pass jsonArrays[pos] to loadSmallChart, which skips WebViews already
		// showing this position.
		if (isBank == 1) {
			viewHolder.tvItemPNL.setText(bank[pos]);
			viewHolder.tvValuePNL.setText(context.getString(R.string.rupee)+" "+amountFormat.format(values[pos]));
			jsonArray = jsonArrays[pos];
			loadSmallChart(viewHolder.wvSmallChartPNL, jsonArray, pos);
		} else {
			viewHolder.tvItemPNL.setText(String.valueOf(nonBank[pos]));
			viewHolder.tvValuePNL.setText(context.getString(R.string.rupee)+" "+amountFormat.format(values2[pos]));
			jsonArray = jsonArrays[pos];
			loadSmallChart(viewHolder.wvSmallChartPNL, jsonArray, pos);
		}
		return arg1;
	}

	@Override
	public void onClick(View v) {
		firstLoad = true;
		switch (v.getId()) {
			case R.id.llMainPNL:
				v = v;
				break;
			case R.id.viewPNL:
				// A viewPNL tap is lifted two levels to the view holding the position tag.
				v = (View) v.getParent().getParent();
				break;
			default:
				return;
		}
		final int pos = (Integer) v.getTag();
		jsonArray2 = jsonArrays[pos];
		// Tapping the open row collapses it; any other row becomes the only open one.
		if (open == pos)
			open = -1;
		else
			open = pos;
		// No chart when every bar is zero
		try {
			double frequency0 = jsonArray2.getJSONObject(0).getDouble("frequency");
			double frequency1 = jsonArray2.getJSONObject(1).getDouble("frequency");
			double frequency2 = jsonArray2.getJSONObject(2).getDouble("frequency");
			double frequency3 = jsonArray2.getJSONObject(3).getDouble("frequency");
			double frequency4 = jsonArray2.getJSONObject(4).getDouble("frequency");
			// All five of the first "frequency" values at zero return early, before the chart
			// loads or the list is redrawn.
			if ((frequency0 == 0) && (frequency1 == 0) && (frequency2 == 0)
					&& (frequency3 == 0) && (frequency4 == 0)) {
				return;
			}
		} catch (JSONException e) {
			// A short array or missing key is reported, and the chart is still loaded.
			StatMethod.sendCrashlytics(e);
		}

		// Relies on the resolved view's parent being the row root, tagged with the ViewHolder in
		// getView.
		final ViewHolder viewHolder = (ViewHolder) ((View) v.getParent())
				.getTag();
		viewHolder.wvChartPNL.loadUrl("about:blank");
		viewHolder.wvChartPNL.setBackgroundColor(Color.TRANSPARENT);
		final WebSettings webSettings = viewHolder.wvChartPNL.getSettings();
		webSettings.setJavaScriptEnabled(true);
		viewHolder.wvChartPNL.setClickable(false);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		// Calls draw with jsonArray2 as it is at page finish, sized 300 by 150.
		viewHolder.wvChartPNL.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				DisplayMetrics displaymetrics = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				float density = displaymetrics.density;
				url = "javascript:draw(" + String.valueOf(jsonArray2)
						+ ",300,150)";
				Log.e("onPageFinished", "url=======" + url);

				viewHolder.wvChartPNL.loadUrl("javascript:draw("
						+ String.valueOf(jsonArray2) + ",300,150)");
			}
		});
		viewHolder.wvChartPNL.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// Set after the long-click listener, since setting that listener turns long-clicking back
		// on.
		viewHolder.wvChartPNL.setLongClickable(false);
		viewHolder.wvChartPNL.loadUrl("file:///android_asset/html/fundamentalBar.html");
		// Scrolls the tapped row to the top, then redraws so getView shows or hides the detail
		// area.
		listView.setSelection(pos);
		notifyDataSetChanged();
	}

	/**
	 * Reloads the small chart page unless this WebView already holds the chart for this position;
	 * the series is captured per call.
	 */
	private void loadSmallChart(WebView wvSmallChartPNL, final JSONArray jsonArray, int position) {
		// Skip reloading when this WebView already shows the chart for this position
		Object tag = (wvSmallChartPNL).getTag();
		// Example: a view tagged 4 rebound to row 4 is skipped; rebound to row 6 it is retagged
		// and reloaded.
		if (tag != null && (position) == (int) tag) {
			Log.e("loadSmallChart", "position ==(int)tag" + position + "========" + (int) tag);
			return;
		} else {
			(wvSmallChartPNL).setTag(position);
		}
		wvSmallChartPNL.setBackgroundColor(Color.TRANSPARENT);
		wvSmallChartPNL.loadUrl("about:blank");
		WebSettings webSettings = wvSmallChartPNL.getSettings();
		webSettings.setJavaScriptEnabled(true);
		wvSmallChartPNL.setClickable(false);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		// draw runs once the page has finished loading.
		wvSmallChartPNL.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.loadUrl("javascript:draw("
						+ String.valueOf(jsonArray) + ")");
			}
		});
		wvSmallChartPNL.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		wvSmallChartPNL.setLongClickable(false);

		wvSmallChartPNL.loadUrl("file:///android_asset/html/fundamental_small.html");
	}

	/**
	 * Row views found once per inflated row and stored as its tag.
	 */
	private class ViewHolder {
		private TextView tvItemPNL;
		private LinearLayout llMain;
		private TextView tvValuePNL;
		private WebView wvChartPNL;
		private View viewPNL;
		private LinearLayout llDetail;
		private WebView wvSmallChartPNL;
	}
}
