/*
 * Feeds a ListView with one row per profit-and-loss figure of the latest year, using 10 bank
 * labels or 9 non-bank labels depending on the mode flag. setLatest picks the record with the
 * highest year and copies its fields into two value arrays ordered like those label sets. getView
 * pairs each label with its amount by position and draws a small chart per row from jsonArrays.
 * Tapping a row toggles the single expanded position in open; unless the row's first five chart
 * entries all have zero frequency, it then loads a bar chart into the row's large WebView and
 * refreshes the list.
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

public class ILBA_Consolited extends BaseAdapter implements
	View.OnClickListener {
	private Activity context;
	private List<GetSetConsolited> list;
	private LayoutInflater inflater;
	private DecimalFormat df;
	private DecimalFormat f;
	private WebView wvChartSF;
	/**
	 * Position of the expanded row, or -1; onClick toggles it and getView shows the detail area
	 * only for that row.
	 */
	private int open = -1;
	private ListView listView;
	private int isBank;
	private String[] bank, nonBank;
	private double[] values;
	private double[] values2;
	/**
	 * Chart data per row, indexed by list position like the labels and values.
	 */
	private JSONArray[] jsonArrays;
	private JSONArray jsonArray = new JSONArray();
	/**
	 * Data for the large chart, set in onClick and read when the chart page finishes loading.
	 */
	private JSONArray jsonArray2 = new JSONArray();
	private boolean firstLoad = false;

	/**
	 * Copies the records, prepares the formats and computes the values straight away; bank_nonBank
	 * equal to 1 selects the bank rows, and any other value selects the non-bank rows.
	 */
	public ILBA_Consolited(Activity context, List<GetSetConsolited> listConsolited,
						   ListView listView, int bank_nonBank, JSONArray[] jsonArrays) {
		this.context = context;
		this.list = new ArrayList<GetSetConsolited>();
		this.jsonArrays = jsonArrays;
		this.list.addAll(listConsolited);
		inflater = LayoutInflater.from(context);
		df = new DecimalFormat("#0.00");
		f = new DecimalFormat("#,##,##0.00");
		this.listView = listView;
		isBank = bank_nonBank;

		bank = new String[] { "NII", "Expenses", "Other Income",
				"Profit before tax", "Tax", "Net profit", "Book Value",
				"EPS", "Interest Earned", "Interest Expended" };
		nonBank = new String[] { "Total Income", "Total Expenditure",
				"Net profit", "Depreciation", "Interest", "Profit Before Tax",
				"Tax", "Book Value", "EPS" };

		setLatest(listConsolited);
	}

	/**
	 * Keeps the first record with the highest parsed year, so years 2020, 2022, 2021 give 2022. An
	 * empty list leaves a freshly constructed record in place, and a non-numeric year throws
	 * NumberFormatException.
	 */
	private void setLatest(List<GetSetConsolited> list) {
		GetSetConsolited setBalanceSheet = new GetSetConsolited();
		int year_1 = 0;
		for (int i = 0; i < list.size(); i++) {
			int year_2 = Integer.parseInt(list.get(i).getYear());
			if (year_2 > year_1) {
				year_1 = year_2;
				setBalanceSheet = list.get(i);
			}
		}
		// Order must match the bank labels one to one.
		values = new double[] { setBalanceSheet.getnII(),
				setBalanceSheet.geteXPENSES(), setBalanceSheet.gettOTINC(),
				setBalanceSheet.getpBT(), setBalanceSheet.gettAX(),
				setBalanceSheet.getnP(), setBalanceSheet.getbV(),
				setBalanceSheet.getePS(), setBalanceSheet.getsTO(),
				setBalanceSheet.getiNT() };

		// Order must match the nonBank labels one to one; several fields appear in both arrays.
		values2 = new double[] { setBalanceSheet.gettOTINCHYL(),
				setBalanceSheet.gettOTEXPHYL(), setBalanceSheet.getnP(),
				setBalanceSheet.getdEPN(), setBalanceSheet.getiNT(),
				setBalanceSheet.getpBT(), setBalanceSheet.gettAX(),
				setBalanceSheet.getbV(), setBalanceSheet.getePS() };
	}

	/**
	 * Swaps in a copy of the new records, recomputes the values and asks the list to redraw.
	 */
	public void datasetChange(List<GetSetConsolited> list) {
		this.list = new ArrayList<GetSetConsolited>(list.size());
		this.list.addAll(list);
		setLatest(list);
		notifyDataSetChanged();
	}

	public List<GetSetConsolited> getList() {
		return list;
	}

	/**
	 * Row count depends only on the mode, so it is 10 or 9 whatever the number of records.
	 */
	@Override
	public int getCount() {
		if (isBank == 1)
			return bank.length;
		else
			return nonBank.length;
	}

	@Override
	public Object getItem(int position) {
		if (isBank == 1)
			return values[position];
		else
			return values2[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses rows through the ViewHolder tag, restamps positions for onClick, toggles the detail
	 * area against open, and fills the label, the amount and the small chart. The large chart is
	 * loaded only from onClick, never here.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_pnl, null);
			holder.tvItemPNL = convertView.findViewById(R.id.tvItemPNL);
			holder.llMain = convertView.findViewById(R.id.llMainPNL);
			holder.llDetail = convertView.findViewById(R.id.llDetail);
			holder.tvValuePNL = convertView.findViewById(R.id.tvValuePNL);
			holder.wvSmallChartPNL = convertView.findViewById(R.id.wvSmallChartPNL);
			holder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.wvChartPNL = (WebView) convertView.findViewById(R.id.wvChartPNL);
			holder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.tvValuePNL.setSelected(true);
			convertView.findViewById(R.id.viewPNL).setOnClickListener(this);
			holder.llMain.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.llMain.setTag(position);
		holder.tvItemPNL.setTag(position);
		holder.tvValuePNL.setTag(position);
		convertView.findViewById(R.id.llWebviewPNL).setTag(position);

		if (open == position) {
			holder.llDetail.setVisibility(View.VISIBLE);
		} else {
			holder.llDetail.setVisibility(View.GONE);
		}

		if (isBank == 1) {
			holder.tvItemPNL.setText(bank[position]);
			holder.tvValuePNL.setText(context.getString(R.string.rupee) + " "
					+ f.format(values[position]));

			jsonArray = jsonArrays[position];
			// loadSmallChart skips the reload when the WebView already shows this position.
			loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);
		} else {
			holder.tvItemPNL.setText(nonBank[position]);
			holder.tvValuePNL.setText(context.getString(R.string.rupee) + " "
					+ f.format(values2[position]));
			jsonArray = jsonArrays[position];
			loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);
		}
		return convertView;
	}

	/**
	 * Resolves the tapped row and its position and toggles open, then loads the large chart for
	 * that row before refreshing the list.
	 */
	@Override
	public void onClick(View v) {
		firstLoad = true;
		View row = null;
		switch (v.getId()) {
		case R.id.llMainPNL:
			row = v;
			break;

		case R.id.viewPNL:
			// The grandparent of viewPNL carries the position tag in the same way as llMainPNL.
			row = (View) v.getParent().getParent();
			break;

		default:
			return;
		}
		int position = (int) row.getTag();
		jsonArray2 = jsonArrays[position];

		if (open == position) {
			open = -1;
		} else {
			open = position;
		}

		// skip the chart when all five values are zero
		try {
			// getJSONObject throws JSONException for an index past the end, as does getDouble for
			// a missing key, so such a row is reported and still gets its chart.
			double frequency1 = jsonArray2.getJSONObject(0)
					.getDouble("frequency");
			double frequency2 = jsonArray2.getJSONObject(1).getDouble(
					"frequency");
			double frequency3 = jsonArray2.getJSONObject(2).getDouble(
					"frequency");
			double frequency4 = jsonArray2.getJSONObject(3).getDouble(
					"frequency");
			double frequency5 = jsonArray2.getJSONObject(4).getDouble(
					"frequency");
			// This return comes after open has changed but before notifyDataSetChanged, so the
			// rows are not redrawn by this tap.
			if (frequency1 == 0 && frequency2 == 0 && frequency3 == 0
					&& frequency4 == 0 && frequency5 == 0)
				return;
		} catch (JSONException e) {
			StatMethod.sendCrashlytics(e);
		}

		// The holder is read from the tag of the row's parent, the inflated root.
		final ViewHolder holder = (ViewHolder) ((View) row.getParent())
				.getTag();

		holder.wvChartPNL.loadUrl("about:blank");
		holder.wvChartPNL.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = holder.wvChartPNL.getSettings();
		settings.setJavaScriptEnabled(true);
		holder.wvChartPNL.setClickable(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		// draw is injected once the bar page has finished loading, using whatever jsonArray2 holds
		// at that moment.
		holder.wvChartPNL.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// read screen metrics
				DisplayMetrics metrics = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				int width = metrics.widthPixels;
				float density = metrics.density;

				String url2 = "javascript:draw(" + jsonArray2 + ",300,150)";
				Log.e("onPageFinished", "url=======" + url2);
				holder.wvChartPNL.loadUrl("javascript:draw(" + jsonArray2
						+ ",300,150)");
			}
		});
		holder.wvChartPNL.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
		// This must follow setOnLongClickListener, which turns long-clicking back on.
		holder.wvChartPNL.setLongClickable(false);
		holder.wvChartPNL.loadUrl("file:///android_asset/html/fundamentalBar.html");
		// Refreshes the rows so only the open position shows its detail area.
		notifyDataSetChanged();
	}

	/**
	 * Loads the small chart page into a row's WebView and calls draw with the row's data once
	 * loading finishes. A WebView whose tag already equals the position is left as it is, so
	 * rebinding the same row does not reload it.
	 */
	private void loadSmallChart(final WebView webView, final JSONArray jsonArray,
								final int position) {
		Object objTag=webView.getTag();
		if(objTag!=null) {
			int tag = (int) webView.getTag();
			if (position == tag) {
				Log.e("loadSmallChart", "position ==(int)tag" + position + "========" + tag);
				return;
			}
		}
		webView.setTag(position);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl("about:blank");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setClickable(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.loadUrl("javascript:draw(" + jsonArray + ")");
			}
		});
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webView.setLongClickable(false);
		webView.loadUrl("file:///android_asset/html/fundamental_small.html");
	}

	/**
	 * Child views of one row, kept as the tag of the row root.
	 */
	private class ViewHolder {
		TextView tvItemPNL, tvValuePNL;
		View viewPNL;
		LinearLayout llMain, llDetail;
		WebView wvChartPNL, wvSmallChartPNL;
	}

}
