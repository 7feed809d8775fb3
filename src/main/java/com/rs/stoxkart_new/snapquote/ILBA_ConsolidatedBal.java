/*
 * Feeds a ListView with one row per balance-sheet line item, using the 18 bank labels or the 21
 * non-bank labels depending on the mode flag passed in. The constructor and datasetChange copy the
 * records and call setLatest, which fills parallel value arrays for the latest year and for the
 * year before it. getView pairs labels with those values by position and draws a small chart per
 * row from jsonArrays[position]. Tapping a row toggles the single expanded position held in open,
 * loads a bar chart page into that row's large WebView, and refreshes the list so only that row
 * shows its detail area. Labels, value arrays and jsonArrays all share the same row index.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ILBA_ConsolidatedBal extends BaseAdapter implements
		View.OnClickListener {
	private Activity context;
	private List<GetSetBalanceSheet> list;
	private LayoutInflater inflater;
	private DecimalFormat df;
	private DecimalFormat f;
	private WebView wvChartSF;
	/**
	 * Position of the one expanded row, or -1 when no row is open; onClick toggles it and getView
	 * compares each row against it.
	 */
	private int open = -1;
	private ListView listView;
	private int isBank;
	/**
	 * Row labels for the two modes; their lengths set getCount, and each label's index must match
	 * the same index in the value arrays and in jsonArrays.
	 */
	private String[] bank, nonBank;
	/**
	 * Latest-year amounts in the order of bank; values2 below holds the same year in the order of
	 * nonBank.
	 */
	private double[] values;
	private double[] values2;
	/**
	 * Previous-year amounts for the second value column, ordered like values and values2
	 * respectively.
	 */
	private double[] valuesbef;
	private double[] values2bef;
	/**
	 * Chart data per row, indexed by list position; it needs at least getCount() entries, because
	 * getView reads jsonArrays[position] for every row.
	 */
	private JSONArray[] jsonArrays;
	private JSONArray jsonArray = new JSONArray();
	/**
	 * Data for the large chart, set in onClick and read later when the chart page finishes
	 * loading, so it holds the row tapped last.
	 */
	private JSONArray jsonArray2 = new JSONArray();
	private boolean firstLoad = false;

	/**
	 * Copies the records into a new list, sets up the number formats and fills the value arrays at
	 * once, so getView can run right after construction; bank_nonBank equal to 1 selects the bank
	 * labels, and any other value selects the non-bank ones.
	 */
	public ILBA_ConsolidatedBal(Activity context,
			List<GetSetBalanceSheet> listBalance, ListView listView,
			int bank_nonBank, JSONArray[] jsonArrays, boolean isTurkey) {
		this.context = context;
		this.list = new ArrayList<GetSetBalanceSheet>();
		this.jsonArrays = jsonArrays;
		this.list.addAll(listBalance);
		inflater = LayoutInflater.from(context);
		df = new DecimalFormat("#0.00");
		// Only the last grouping interval of a DecimalFormat pattern counts, so this groups by
		// threes: 1234567.5 formats as 1,234,567.50.
		f = new DecimalFormat("#,##,##0.00");
		this.listView = listView;
		isBank = bank_nonBank;

		bank = new String[] { "Fixed Assets", "Loans", "Investments",
				"Advances", "Net Working Capital", "Miscellaneous Expenses",
				"Other Assets", "Total Assets", "Share Capital",
				"Reserves Total", "Minority Interest", "Secured Loans",
				"Unsecured Loans", "Equity Share Warrants",
				"Equity Application Money", "Other Liabilities",
				"Policy Holders Fund", "Total Liabilities" };
		nonBank = new String[] { "Fixed Assets", "Investments", "Advances",
				"Miscellaneous Expenses", "Other Assets", "Cash with RBI",
				"Cash in hand / Others", "Balance at Bank and Call Money",
				"Loans and Advances", "Total Current Liabilities",
				"Total Assets", "Share Capital", "Reserves Total",
				"Minority Interest", "Secured Loans", "Unsecured Loans",
				"Equity Share Warrants", "Equity Application Money",
				"Other Liabilities", "Policy Holders Fund", "Total Liabilities" };

		setLatest(listBalance);
	}

	/**
	 * Picks the record with the highest year and the record whose year is exactly one less, then
	 * copies their fields into the four value arrays. Years go through Integer.parseInt, so a
	 * non-numeric year throws NumberFormatException. When the list is empty or no previous year
	 * exists, the matching arrays are read from a freshly constructed record instead.
	 */
	private void setLatest(List<GetSetBalanceSheet> listBalance) {
		GetSetBalanceSheet balanceSheet = new GetSetBalanceSheet();
		GetSetBalanceSheet balanceSheetBefore = new GetSetBalanceSheet();
		int year_1 = 0;
		for (int i = 0; i < listBalance.size(); i++) {
			int year_2 = Integer.parseInt(listBalance.get(i).getYear());
			// The comparison is strictly greater, so among records sharing the top year the first
			// one in the list wins; with year_1 starting at 0, years 2019, 2021, 2020 end with
			// 2021.
			if (year_2 > year_1) {
				year_1 = year_2;
				balanceSheet = listBalance.get(i);
			}
		}
		for (int i = 0; i < listBalance.size(); i++) {
			int year_2 = Integer.parseInt(listBalance.get(i).getYear());
			// The previous year is matched against the latest year of the whole list, so the
			// order of the input does not matter.
			if (year_1 - 1 == year_2) {
				// There is no break, so when several records have the previous year the last one
				// wins; for 2019, 2021, 2020 this picks 2020.
				balanceSheetBefore = listBalance.get(i);
			}
		}
		// Field order here must follow the bank labels one to one.
		values = new double[] { balanceSheet.getFIXASSETS(),
				balanceSheet.getLNFUNDS(), balanceSheet.getINVEST(),
				balanceSheet.getADVANS(), balanceSheet.getNWCAP(),
				balanceSheet.getMEXP(), balanceSheet.getOTHERASSET(),
				balanceSheet.getBXASSETS(), balanceSheet.getSHARECAP(),
				balanceSheet.getRESTOT(), balanceSheet.getMININTL(),
				balanceSheet.getSLOAN(), balanceSheet.getTOTOLOAN(),
				balanceSheet.getEQSHWRNT(), balanceSheet.getEQWRAPMY(),
				balanceSheet.getOTHERLIAB(), balanceSheet.getPOLHLDFUND(),
				balanceSheet.getXOLIAB() };

		// Field order here must follow the nonBank labels one to one.
		values2 = new double[] { balanceSheet.getFIXASSETS(),
				balanceSheet.getINVEST(), balanceSheet.getADVANS(),
				balanceSheet.getMEXP(), balanceSheet.getOTHERASSET(),
				balanceSheet.getCASHRBI(), balanceSheet.getOTHCASH(),
				balanceSheet.getMONEY(), balanceSheet.getLOANS(),
				balanceSheet.getTOTCLIAB(), balanceSheet.getNBXASSETS(),
				balanceSheet.getSHARECAP(), balanceSheet.getRESTOT(),
				balanceSheet.getMININTL(), balanceSheet.getSLOAN(),
				balanceSheet.getTOTOLOAN(), balanceSheet.getEQSHWRNT(),
				balanceSheet.getEQWRAPMY(), balanceSheet.getOTHERLIAB(),
				balanceSheet.getPOLHLDFUND(), balanceSheet.getXOLIAB() };

		valuesbef = new double[] { balanceSheetBefore.getFIXASSETS(),//FIXASSETS
				balanceSheetBefore.getLNFUNDS(),//LNFUNDS
				balanceSheetBefore.getINVEST(),//INVEST
				balanceSheetBefore.getADVANS(),//ADVANS
				balanceSheetBefore.getNWCAP(),//NWCAP
				balanceSheetBefore.getMEXP(),//MEXP
				balanceSheetBefore.getOTHERASSET(),//OTHERASSET
				balanceSheetBefore.getBXASSETS(),//BXASSETS
				balanceSheetBefore.getSHARECAP(),//SHARECAP
				balanceSheetBefore.getRESTOT(),//RESTOT
				balanceSheetBefore.getMININTL(),//MININTL
				balanceSheetBefore.getSLOAN(),//SLOAN
				balanceSheetBefore.getTOTOLOAN(),//TOTOLOAN
				balanceSheetBefore.getEQSHWRNT(),//EQSHWRNT
				balanceSheetBefore.getEQWRAPMY(),//EQWRAPMY
				balanceSheetBefore.getOTHERLIAB(),//OTHERLIAB
				balanceSheetBefore.getPOLHLDFUND(),//POLHLDFUND
				balanceSheetBefore.getXOLIAB()};//XOLIAB
		
		values2bef = new double[] { balanceSheetBefore.getFIXASSETS(), //FIXASSETS
				balanceSheetBefore.getINVEST(),//INVEST
				balanceSheetBefore.getADVANS(),//ADVANS
				balanceSheetBefore.getMEXP(),//MEXP
				balanceSheetBefore.getOTHERASSET(),//OTHERASSET
				balanceSheetBefore.getCASHRBI(),//CASHRBI
				balanceSheetBefore.getOTHCASH(),//OTHCASH
				balanceSheetBefore.getMONEY(),//MONEY
				balanceSheetBefore.getLOANS(),//LOANS
				balanceSheetBefore.getTOTCLIAB(),//TOTCLIAB
				balanceSheetBefore.getNBXASSETS(),//NBXASSETS
				balanceSheetBefore.getSHARECAP(),//SHARECAP
				balanceSheetBefore.getRESTOT(),//RESTOT
				balanceSheetBefore.getMININTL(),//MININTL
				balanceSheetBefore.getSLOAN(),//SLOAN
				balanceSheetBefore.getTOTOLOAN(),//TOTOLOAN
				balanceSheetBefore.getEQSHWRNT(),//EQSHWRNT
				balanceSheetBefore.getEQWRAPMY(),//EQWRAPMY
				balanceSheetBefore.getOTHERLIAB(),//OTHERLIAB
				balanceSheetBefore.getPOLHLDFUND(),//POLHLDFUND
				balanceSheetBefore.getXOLIAB()};//XOLIAB
}

	/**
	 * Replaces the records with a copy of the new list, recomputes the latest and previous-year
	 * values and asks the list to redraw; the row count does not change, since it depends only on
	 * the mode.
	 */
	public void datasetChange(List<GetSetBalanceSheet> list) {
		this.list = new ArrayList<GetSetBalanceSheet>(list.size());
		this.list.addAll(list);
		setLatest(list);
		notifyDataSetChanged();
	}

	public List<GetSetBalanceSheet> getList() {
		return list;
	}

	/**
	 * Row count comes from the label set, not from the number of records, so an empty list still
	 * yields 18 or 21 rows.
	 */
	@Override
	public int getCount() {
		if (isBank == 1)
			return bank.length;
		else
			return nonBank.length;
	}

	/**
	 * Returns the latest-year amount for the row, boxed as a Double.
	 */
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
	 * Reuses the row view through the ViewHolder stored in its tag and stamps the position onto
	 * several child views for onClick to read back. It shows the detail area only for the open
	 * row, then fills the label, the two amounts and the small chart.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_balancesheet, null);
			holder.tvItemPNL = convertView.findViewById(R.id.tvItemPNL);
			holder.llMain = convertView.findViewById(R.id.llMainPNL);
			holder.llDetail = convertView.findViewById(R.id.llDetail);
			holder.tvValuePNL = convertView.findViewById(R.id.tvValuePNL);
			holder.tvValuePNL2 = convertView.findViewById(R.id.tvValuePNL2);
			holder.wvSmallChartPNL = convertView.findViewById(R.id.wvSmallChartPNL);
			holder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.wvChartPNL = (WebView) convertView.findViewById(R.id.wvChartPNL);
			holder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.tvValuePNL.setSelected(true);
			// Taps on both the whole row and the viewPNL child are routed to this adapter's
			// onClick.
			convertView.findViewById(R.id.viewPNL).setOnClickListener(this);
			holder.llMain.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Tags are rewritten on every bind because recycled views move between positions, and
		// onClick reads the position from them.
		holder.llMain.setTag(position);
		holder.tvItemPNL.setTag(position);
		holder.tvValuePNL.setTag(position);
		convertView.findViewById(R.id.llWebviewPNL).setTag(position);

		if (open == position) {
			holder.llDetail.setVisibility(View.VISIBLE);
			// loadBigChart returns at once when the WebView tag already equals this position, and
			// onClick sets that tag after loading, so the refresh after a tap does not load the
			// chart twice.
			loadBigChart(holder.wvChartPNL, jsonArrays[position], position);
		} else {
			holder.llDetail.setVisibility(View.GONE);
		}

		if (isBank == 1) {
			holder.tvItemPNL.setText(bank[position]);
			holder.tvValuePNL.setText(context.getString(R.string.rupee) + " "
					+ f.format(values[position]));
			// The second column shows the previous year's amount for the same item.
			holder.tvValuePNL2.setText(context.getString(R.string.rupee) + " "
					+ f.format(valuesbef[position]));
			jsonArray = jsonArrays[position];
			// loadSmallChart skips reloading when this WebView already shows the chart for this
			// position, so rebinding the same row keeps its chart.
			loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);
		} else {
			holder.tvItemPNL.setText(nonBank[position]);
			holder.tvValuePNL.setText(context.getString(R.string.rupee) + " "
					+ f.format(values2[position]));
			holder.tvValuePNL2.setText(context.getString(R.string.rupee) + " "
					+ f.format(values2bef[position]));
			jsonArray = jsonArrays[position];
			loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);
		}
		return convertView;
	}

	/**
	 * Finds the tapped row and toggles open between that position and -1. It then reloads the
	 * large chart in that row with the row's data and refreshes the list so getView updates which
	 * detail area is visible.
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
			// viewPNL sits two levels below the view whose tag holds the position, so its
			// grandparent stands in for the row.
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
		// The ViewHolder is the tag of the row's parent, the inflated root; this depends on the
		// nesting of views in list_balancesheet.
		final ViewHolder holder = (ViewHolder) ((View) row.getParent())
				.getTag();

		holder.wvChartPNL.loadUrl("about:blank");
		holder.wvChartPNL.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = holder.wvChartPNL.getSettings();
		settings.setJavaScriptEnabled(true);
		holder.wvChartPNL.setClickable(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		// The draw call can only run once the chart page has loaded, so it is injected from
		// onPageFinished with jsonArray2 and two fixed arguments.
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
		// Returning true consumes long presses, which stops the WebView's own long-press handling.
		holder.wvChartPNL.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
		// setOnLongClickListener marks the view long-clickable, so this call has to come after it.
		holder.wvChartPNL.setLongClickable(false);
		// Tagging the WebView with the position lets loadBigChart skip a second load of the same
		// chart when getView runs.
		holder.wvChartPNL.setTag(position);
		holder.wvChartPNL.loadUrl("file:///android_asset/html/fundamentalBar.html");
		// Redraws the rows so the detail area opens on the new position and closes everywhere
		// else.
		notifyDataSetChanged();
	}

	/**
	 * Draws the compact chart for one row: it clears the WebView, enables JavaScript and loads the
	 * small chart page, then calls the page's draw function with this row's array once loading
	 * finishes. The tag check turns repeated binds of the same position into a no-op.
	 */
	private void loadSmallChart(final WebView webView, final JSONArray jsonArray,
								final int position) {
		Object objTag=webView.getTag();
        if(objTag!=null) {
            int tag = (int) webView.getTag();
            if (position == tag) {
                Log.e("loadSmallChart", "position ==(int)tag"+position+"========"+tag);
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
	 * Follows the same flow as loadSmallChart, but loads the bar page and calls draw with two
	 * extra fixed arguments; it returns early when the WebView already holds this position's
	 * chart.
	 */
	private void loadBigChart(final WebView webView, final JSONArray data,
							  final int position) {
		Object objTag = webView.getTag();
		if (objTag != null && (int) objTag == position) {
			return;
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
				webView.loadUrl("javascript:draw(" + data + ",300,150)");
			}
		});
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webView.setLongClickable(false);
		webView.loadUrl("file:///android_asset/html/fundamentalBar.html");
	}

	/**
	 * Cached child views of one row, stored as the tag of the row root.
	 */
	private class ViewHolder {
		TextView tvItemPNL, tvValuePNL,tvValuePNL2;
		View viewPNL;
		LinearLayout llMain, llDetail;
		WebView wvChartPNL, wvSmallChartPNL;
	}

}
