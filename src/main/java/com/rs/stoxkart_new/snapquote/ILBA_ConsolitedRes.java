/*
 * Backs a ListView of yearly result figures. setLatest picks the newest year and the year before
 * it from the list and fills parallel value arrays. getView shows a label with both years' numbers
 * and a small WebView chart for each row. onClick expands one row at a time and draws a larger
 * chart in it. The row set depends on isBank: ten labels when it is 1 and five otherwise;
 * jsonArrayPNL is indexed by the same row position, so it needs an entry for each row.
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

public class ILBA_ConsolitedRes extends BaseAdapter implements View.OnClickListener {
	private List<GetSetConsolited> list;
	private DecimalFormat groupedFormat, plainFormat;
	/**
	 * Position of the expanded row whose detail panel is shown; -1 means none, and onClick toggles
	 * it.
	 */
	private int open = -1;
	private Activity context;
	private ListView listView;
	private LayoutInflater inflater;
	private WebView wvChartSF;
	/**
	 * 1 selects bank with values and valuesbef; any other value selects nonBank with values2 and
	 * values2bef.
	 */
	private int isBank;
	private String bank[], nonBank[];
	/**
	 * jsonArray2 holds the clicked row's chart data; the large chart's page callback reads this
	 * field when it fires, so it draws whichever row was clicked last.
	 */
	private JSONArray jsonArray = new JSONArray(), jsonArrays[], jsonArray2 = new JSONArray();
	private boolean firstLoad = false;
	/**
	 * Each index lines up with the label at the same index: values and valuesbef with bank,
	 * values2 and values2bef with nonBank; the bef arrays hold the prior year's figures.
	 */
	private double[] values, values2, valuesbef, values2bef;
	
	public ILBA_ConsolitedRes(Activity context, List<GetSetConsolited> list,
			ListView listView, int isBank, JSONArray jsonArrayPNL[]) {
		this.context = context;
		
		// The caller's list is copied into a new list, so later changes to it reach the adapter
		// only through datasetChange.
		this.list = new ArrayList<GetSetConsolited>();
		this.jsonArrays = jsonArrayPNL; 
		this.list.addAll(list);
		inflater = LayoutInflater.from(context);
		plainFormat = new DecimalFormat("#0.00");
		// DecimalFormat takes the grouping size from the last group, so this prints groups of
		// three digits: 1234567.5 becomes 1,234,567.50.
		groupedFormat = new DecimalFormat("#,##,##0.00");
		this.listView = listView;
		this.isBank = isBank;
		bank = new String[] { "NII", "Expenses", "Other Income",
				"Profit before tax", "Tax", "Net profit", "Book Value", "EPS",  "Interest Earned",
				"Interest Expended" };
		nonBank = new String[] { "Other Income", "Total Income", "Total Expenditure",
				"Depreciation", "Interest" };
		
		// Must run in the constructor because getView reads the value arrays, which stay null
		// until setLatest fills them.
		setLatest(list);
	}

	private void setLatest(List<GetSetConsolited> list) {
		GetSetConsolited obj = new GetSetConsolited();
		GetSetConsolited objBef = new GetSetConsolited();

		int year = 0;

		// Picks the row with the highest year as obj; objBef is the row whose year is one less. A
		// prior year is matched in a second pass, once the latest year is known. With no such
		// row, objBef stays a fresh GetSetConsolited.
		for (int i = 0; i < list.size(); i++) {
			
			// Years must be numeric strings, or parseInt throws NumberFormatException. Example:
			// years 2019, 2021 and 2020 give obj 2021 and objBef 2020.
			int y = Integer.parseInt(list.get(i).getYear());
			
			// The strict comparison keeps the first row when two rows share the top year; with an
			// empty list, obj stays a fresh object.
			if (y > year) {
				
				obj = list.get(i);
				year = y;
				
			}
		}
		for (int i = 0; i < list.size(); i++) {
			// If several rows have the prior year, the last one checked wins.
			if (year - 1 == Integer.parseInt(list.get(i).getYear())) {
				objBef = list.get(i);
			}
			
		}			
			values = new double[] { obj.getnII(), obj.geteXPENSES(),
					obj.gettOTINC(), obj.getpBT(), obj.gettAX(),
					obj.getnP(), obj.getbV(), obj.getePS(),
					obj.getsTO(), obj.getiNT() };
			
			values2 = new double[] { obj.gettOTINC(), obj.gettOTINCHYL(),
					obj.gettOTEXPHYL(), obj.getdEPN(), obj.getiNT() };
			
			valuesbef = new double[] { objBef.getnII(), objBef.geteXPENSES(),
					objBef.gettOTINC(), objBef.getpBT(), objBef.gettAX(),
					objBef.getnP(), objBef.getbV(), objBef.getePS(),
					objBef.getsTO(), objBef.getiNT() };
			
			values2bef = new double[] { objBef.gettOTINC(), objBef.gettOTINCHYL(),
					objBef.gettOTEXPHYL(), objBef.getdEPN(), objBef.getiNT() };

		
	}

	// *******************************DATA SET
	// CHANGE***********************************************
	public void datasetChange(List<GetSetConsolited> list1) {
		list = new ArrayList<GetSetConsolited>(list1.size());
		list.addAll(list1);
		// Rebuilds the value arrays before notifying, since getView reads them on the rebind that
		// follows.
		setLatest(list1);
		notifyDataSetChanged();
	}

	public List<GetSetConsolited> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// The row count comes from the label array, not from the data list.
		if (isBank == 1)
			return bank.length;
		return nonBank.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the latest-year figure for the row, boxed as a Double.
		if (isBank == 1)
			return values[position];
		return values2[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the adapter has no stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View res;
		if (convertView == null) {
			holder = new ViewHolder();
			res = inflater.inflate(R.layout.list_result, null);

			holder.tvItemPNL = (TextView) res.findViewById(R.id.tvItemPNL);
			holder.llMain = (LinearLayout) res.findViewById(R.id.llMainPNL);
			holder.llDetail = (LinearLayout) res.findViewById(R.id.llDetail);
			holder.tvValuePNL = (TextView) res.findViewById(R.id.tvValuePNL);
			holder.tvValuePNL2 = (TextView) res.findViewById(R.id.tvValuePNL2);
			holder.wvSmallChartPNL = (WebView) res
					.findViewById(R.id.wvSmallChartPNL);
			holder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.wvChartPNL = (WebView) res.findViewById(R.id.wvChartPNL);
			holder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			// Selected state is what a marquee-ellipsized TextView needs in order to scroll.
			holder.tvValuePNL.setSelected(true);
			holder.tvValuePNL2.setSelected(true);

			// Listeners are attached once, to new rows only; recycled rows keep them along with
			// their holder.
			res.findViewById(R.id.viewPNL).setOnClickListener(this);
			holder.llMain.setOnClickListener(this);

			res.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			res = convertView;
		}

		// Tags are reset on every bind because recycled rows move to new positions; onClick reads
		// the position back from these tags.
		holder.llMain.setTag(position);
		holder.tvItemPNL.setTag(position);
		holder.tvValuePNL.setTag(position);
		res.findViewById(R.id.llWebviewPNL).setTag(position);

		// Only the row matching open shows its detail panel, so expanding one row collapses the
		// previous one once the list rebinds.
		if (open == position)
			holder.llDetail.setVisibility(View.VISIBLE);
		else
			holder.llDetail.setVisibility(View.GONE);

		if (isBank == 1) {
			holder.tvItemPNL.setText(bank[position]);
			holder.tvValuePNL.setText(groupedFormat.format(values[position]));

			holder.tvValuePNL2.setText(groupedFormat
					.format(valuesbef[position]));
			// jsonArrays needs an entry at every position, or this line throws.
			jsonArray = jsonArrays[position];
			loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);

		} else {
			holder.tvItemPNL.setText(nonBank[position]);
			holder.tvValuePNL.setText(groupedFormat.format(values2[position]));
			holder.tvValuePNL2.setText(groupedFormat
					.format(values2bef[position]));

			jsonArray = jsonArrays[position];

			loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);

		}
		return res;
	}

	@Override
	public void onClick(View v) {
		firstLoad = true;
		View view = null;

		switch (v.getId()) {
		case R.id.viewPNL:
			// The clicked view's grandparent must carry the row's position tag, and that view's
			// parent the row's holder tag, for the lookups below.
			view = (View) v.getParent().getParent();
			break;
		case R.id.llMainPNL:
			view = v;
			break;
		default:
			return;
		}

		int li = (Integer) view.getTag();
		
		
		jsonArray2 = jsonArrays[li];
		

		// Clicking the open row collapses it; clicking another row moves the expansion there.
		if (open == li) {
			open = -1;
		} else {
			open = li;
		}
		
		
		double a = 0,b = 0,c=0,d=0,e =0;
		// Needs five entries, each with a numeric frequency; if any is missing, the exception is
		// reported and the chart still loads.
		try {
			a = jsonArray2.getJSONObject(0).getDouble("frequency");
			b = jsonArray2.getJSONObject(1).getDouble("frequency");
			c = jsonArray2.getJSONObject(2).getDouble("frequency");
			d = jsonArray2.getJSONObject(3).getDouble("frequency");
			e = jsonArray2.getJSONObject(4).getDouble("frequency");
		
		
		// no chart when every value is zero
		if( a == 0 && b== 0 && c == 0 && d ==0 && e ==0){
			return;
		}
		} catch (JSONException e2) {
			StatMethod.sendCrashlytics(e2);
		}

		// view's parent is the row root, whose tag is the ViewHolder set in getView.
		final ViewHolder holder = (ViewHolder) ((View) view.getParent()).getTag();
		// Blanks the WebView so the previous row's chart is cleared before the new page loads.
		holder.wvChartPNL.loadUrl("about:blank");
		holder.wvChartPNL.setBackgroundColor(Color.TRANSPARENT);
		@SuppressWarnings("deprecation")
		WebSettings settings = holder.wvChartPNL.getSettings();

		settings.setJavaScriptEnabled(true);
		holder.wvChartPNL.setClickable(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);

		holder.wvChartPNL.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				DisplayMetrics displayMetrics = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay()
						.getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;
				float density = displayMetrics.density;

				// The chart is drawn at a fixed 300 by 150 with the clicked row's data.
				String url1 = ("javascript:draw(" + String.valueOf(jsonArray2) + "," + 300
						+ "," + 150 + ")");
				Log.e("onPageFinished", "url=======" + url1);
				holder.wvChartPNL.loadUrl("javascript:draw("
						+ String.valueOf(jsonArray2) + "," + 300 + "," + 150
						+ ")");

			}
		});

		// Consumes long presses so the WebView's own long-press handling does not run.
		holder.wvChartPNL.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				return true;
			}
		});

		holder.wvChartPNL.setLongClickable(false);
		holder.wvChartPNL.loadUrl("file:///android_asset/html/fundamentalBar.html");
		// Rebinding applies the new open value to the detail visibility of each visible row.
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView tvItemPNL, tvValuePNL, tvValuePNL2;
		LinearLayout llMain, llDetail;
		View viewPNL;
		WebView wvSmallChartPNL, wvChartPNL;

	}

	private void loadSmallChart(final WebView wvSmallChartPNL,
			final JSONArray jsonArray, int position) {

		Object tag = wvSmallChartPNL.getTag();

		// skip reloading when this WebView already shows the chart for this row
		if (tag != null) {
			int id = (((Integer) tag).intValue());

			if (position == id) {
				Log.e("loadSmallChart", "position ==(int)tag" + position + "========" + id);

				return;
			}

		}

		// The tag is set before loading, so a rebind at the same position skips the load even
		// while the page is still loading.
		wvSmallChartPNL.setTag(position);

		wvSmallChartPNL.setBackgroundColor(Color.TRANSPARENT);
		wvSmallChartPNL.loadUrl("about:blank");
		@SuppressWarnings("deprecation")
		WebSettings settings = wvSmallChartPNL.getSettings();

		settings.setJavaScriptEnabled(true);
		wvSmallChartPNL.setClickable(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);

		wvSmallChartPNL.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Only the JSON array is passed here, unlike the larger chart, which also gets a
				// size.
				view.loadUrl("javascript:draw("
						+ String.valueOf(jsonArray) + ")");

			}
		});

		wvSmallChartPNL.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				return true;
			}
		});

		wvSmallChartPNL.setLongClickable(false);
		// The client is set before this load, so its onPageFinished runs draw once the page is
		// ready.
		wvSmallChartPNL.loadUrl("file:///android_asset/html/fundamental_small.html");

	}

}
