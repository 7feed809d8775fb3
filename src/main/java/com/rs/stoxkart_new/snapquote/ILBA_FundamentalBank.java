/*
 * Sectioned list adapter that shows bank fundamentals, one metric per row, each with its
 * latest-year value and a small chart drawn in a WebView. Each (section, row) pair maps to one of
 * the ten JSON series passed in, in the same order in getRowView and onRowItemClick, and the value
 * comes from the record with the highest year-end. The fields section and row hold the single
 * expanded row. A click stores them, loads a larger bar chart and calls notifyDataSetChanged, so
 * getRowView shows the detail panel only for that row.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SectionAdapter;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sections come from the map's keys in insertion order, and each key's String[] gives the row
 * labels of that section.
 */
public class ILBA_FundamentalBank extends SectionAdapter 
{

	private LayoutInflater inflater;
	private TextView tvValueLF;
	private WebView wvChartSF;
	private LinearLayout main,detail;
	private TextView item;
	private Activity context;
	/**
	 * Groups digits in the Indian style, e.g. 1234567.5 formats as "12,34,567.50".
	 */
	private DecimalFormat df=new DecimalFormat("#,##,##0.00");
	/**
	 * Section and row of the expanded row; -1 for both means no row is open.
	 */
	private int section=-1,row=-1;
	private ArrayList<GetSetOverviewFundamental> list;
	private int[] newArr;
	private LinkedHashMap<String, String[]> map;
	private ArrayList<String> headerList;
	private JSInterface myInterface;
	private JSONArray jsonArrays[];
	private JSONArray jsonArray=new JSONArray();
	private JSONArray jsonArray2=new JSONArray();
	private int min=-1,max=0;
	/**
	 * Takes its own copy of list2, so later changes to the caller's list are not seen. The
	 * jsonArrays array is kept by reference and must hold at least ten series for the indexes used
	 * below.
	 */
	public ILBA_FundamentalBank(Activity context,LinkedHashMap<String, String[]> map2,ArrayList<GetSetOverviewFundamental> list2,JSONArray jsonArrays[]) 
	{
		this.context=context;
		this.map = map2;
		this.jsonArrays=jsonArrays;
		list=new ArrayList<>();
		list.addAll(list2);
		inflater = LayoutInflater.from(context);	
		headerList = new ArrayList<String>(map.keySet());
		myInterface=new JSInterface(context);
	}

	@Override
	public int numberOfSections() 
	{
		return map.size();
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
		return true;

	}

	@Override
	public int numberOfRows(int section) 
	{

		// Row counts must match the row cases in getRowView and the length of each section's label
		// array: 3, 2, 2, then 3 for section 3 and any later section.
		if(section==0)
			return 3;
		else if(section==1 || section==2)
			return 2;
		else
			return 3;

	}

	@Override
	public Object getRowItem(int section, int row) 
	{
		return null;
	}

	@Override
	protected int getRowInSection(int section) 
	{
		return super.getRowInSection(section);
	}

	@Override
	public int getRowItemViewType(int section, int row) 
	{
		return super.getRowItemViewType(section, row);
	}
	@Override
	public View getRowView(final int section, final int row, View convertView,final ViewGroup parent) 
	{
		final ViewHolder holder;
		View itemView=convertView;
		// The section index picks the header key, and the key picks the label array indexed by
		// row.
		String[] headerItem= map.get(headerList.get(section));
		if (convertView == null) 
		{
			holder = new ViewHolder();
			itemView = inflater.inflate(context.getResources().getLayout(R.layout.list_fundamental), null);
			holder.item=((TextView) itemView.findViewById(R.id.tvItemLF));
			holder.main=((LinearLayout)itemView.findViewById(R.id.llMain));
			holder.detail=((LinearLayout)itemView.findViewById(R.id.llDetail));
			holder.tvValueLF=((TextView) itemView.findViewById(R.id.tvValueLF));
			holder.webview=((WebView)itemView.findViewById(R.id.wvSmallChartLF));
			holder.webview.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			itemView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) itemView.getTag();
		}
		final int index=section;
		holder.main.setTag(row);

		holder.item.setText(headerItem[row]);
		holder.tvValueLF.setSelected(true);

		// Only the row recorded by onRowItemClick shows its detail panel, and a recycled view is
		// reset to GONE otherwise.
		if(this.section==section && this.row==row)
		{
			holder.detail.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.detail.setVisibility(View.GONE);
		}
		// Picks the record with the largest numeric year-end, e.g. "201903" over "201803". If the
		// list is empty or no year-end is above 0, a new empty record is used. A non-numeric
		// year-end makes parseInt throw.
		GetSetOverviewFundamental getSetOverviewFundamental=new GetSetOverviewFundamental();
		int yrend_max=0;
		for(int i=0;i<list.size();i++) {
			int yrend=Integer.parseInt(list.get(i).getYrEnd());
			if(yrend>yrend_max) {
				getSetOverviewFundamental=list.get(i);
				yrend_max=yrend;
			}
		}
		// Sections 0 to 2 show the raw value, while section 3 formats it with df. The series index
		// runs 0 to 9 across the cases in reading order.
		switch (index) {
			case 0:
				switch (row) {
					case 0:
						holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getnIM()));
						jsonArray2=jsonArrays[0];
						break;
					case 1:
						holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getpGNPA()));
						jsonArray2=jsonArrays[1];
						break;
					case 2:
						holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getpNNPA()));
						jsonArray2=jsonArrays[2];
						break;
				}

				break;
			case 1:
				switch (row) {
					case 0:
						holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getProfit()));
						jsonArray2=jsonArrays[3];
						break;
					case 1:
						holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getCrDR()));
						jsonArray2=jsonArrays[4];
						break;

				}break;
			case 2:
				switch (row) {
					case 0:
						holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getlLP()));
						jsonArray2=jsonArrays[5];
						break;
					case 1:
						holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getoP()));
						jsonArray2 = jsonArrays[6];
						break;
				}
				break;
			case 3:
				switch (row) {
					case 0:
						holder.tvValueLF.setText(df.format(getSetOverviewFundamental.getsTO()));
						jsonArray2=jsonArrays[7];
						break;
					case 1:
						holder.tvValueLF.setText(df.format(getSetOverviewFundamental.geteG()));
						jsonArray2 = jsonArrays[8];
						break;
					case 2:
						holder.tvValueLF.setText(df.format(getSetOverviewFundamental.getnP()));
						jsonArray2=jsonArrays[9];
						break;
				}
				break;
		}
		// For a section above 3 no case matches, and jsonArray2 keeps the series set by the last
		// row bound.
		loadSmallChart(holder.webview,jsonArray2);

		return itemView;

	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		return numberOfSections();
	}

	@Override
	public int getSectionHeaderItemViewType(int section) {

		// Headers alternate between two view types, 0 for even sections and 1 for odd ones.
		return section % 2;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
									 ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(context.getResources().getLayout(R.layout.list_header_fundamental), null);

		}
		TextView lblListHeader=(TextView)convertView.findViewById(R.id.lblListHeader);

		lblListHeader.setText(headerList.get(section));

		return convertView;
	}

	private class ViewHolder
	{
		private LinearLayout main,detail;
		private TextView item,tvValueLF;
		private WebView webview;

	}

	@Override
	public void onRowItemClick(AdapterView<?> parent, View view,int section, int row, long id) {
		super.onRowItemClick(parent, view, section, row, id);
		// Tapping the open row again clears the selection and collapses it.
		if(this.section==section && this.row==row)
		{
			this.section=-1;
			this.row=-1;
			notifyDataSetChanged();
		}
		else
		{
			GetSetOverviewFundamental getSetOverviewFundamental=new GetSetOverviewFundamental();
			int yrend_max=0;
			for(int i=0;i<list.size();i++) {
				int yrend=Integer.parseInt(list.get(i).getYrEnd());
				if(yrend>yrend_max) {
					getSetOverviewFundamental=list.get(i);
					yrend_max=yrend;
				}
			}
			switch (section) {
				case 0:
					switch (row) {
						case 0:
							jsonArray=jsonArrays[0];
							break;
						case 1:
							jsonArray=jsonArrays[1];
							break;
						case 2:
							jsonArray=jsonArrays[2];
							break;
					}

					break;
				case 1:
					switch (row) {
						case 0:
							jsonArray=jsonArrays[3];
							break;
						case 1:
							jsonArray=jsonArrays[4];
							break;

					}break;
				case 2:
					switch (row) {
						case 0:
							jsonArray=jsonArrays[5];
							break;
						case 1:
							jsonArray = jsonArrays[6];
							break;
					}
					break;
				case 3:
					switch (row) {
						case 0:
							jsonArray=jsonArrays[7];
							break;
						case 1:
							jsonArray = jsonArrays[8];
							break;
						case 2:
							jsonArray=jsonArrays[9];
							break;
					}
					break;
			}
			try {
				// Reads "frequency" from the first five entries of the series. A series with fewer
				// than five entries throws JSONException, which is reported, and the row still
				// expands.
				double[] frequencyArr={jsonArray.getJSONObject(0).getDouble("frequency"),jsonArray.getJSONObject(1).getDouble("frequency"),jsonArray.getJSONObject(2).getDouble("frequency"),jsonArray.getJSONObject(3).getDouble("frequency"),jsonArray.getJSONObject(4).getDouble("frequency")};

				// nothing to chart when all five values are zero
				if(frequencyArr[0]==0 && frequencyArr[1]==0 && frequencyArr[2]==0 && frequencyArr[3]==0 && frequencyArr[4]==0)
					return;
			} catch (JSONException e) {
				StatMethod.sendCrashlytics(e);
			}
			// Recorded only after the all-zero check, so a series of five zeros never opens.
			this.section=section;
			this.row=row;
			wvChartSF=(WebView)view.findViewById(R.id.wvChartSF);
			wvChartSF.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			{

				wvChartSF.loadUrl("about:blank");
				WebSettings webSettings = wvChartSF.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setDomStorageEnabled(true);
				wvChartSF.setClickable(false);
				webSettings.setSupportZoom(false);
				webSettings.setBuiltInZoomControls(false);
				wvChartSF.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);

						// Draws the selected series at 300 by 150 once the chart page has loaded,
						// because draw only exists after the page script has run.
						String data="javascript:draw("+String.valueOf(jsonArray)+",300,150)";
						wvChartSF.loadUrl("javascript:draw("+String.valueOf(jsonArray)+",300,150)");

						Log.e("resp",data);

					}
				});
				wvChartSF.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v)
					{
						return true;
					}
				});
				wvChartSF.setLongClickable(false);
				wvChartSF.loadUrl("file:///android_asset/html/fundamentalBar.html");
			}

			// Rebinds every row so that the detail panels match the new selection.
			notifyDataSetChanged();
		}

	}

	/**
	 * Returns the largest element, e.g. {3,7,2} gives 7. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getMax(int[] inputArray) {
		int maxValue = inputArray[0];
		for (int i = 1; i < inputArray.length; i++) {
			if (inputArray[i] > maxValue) {
				maxValue = inputArray[i];
			}
		}
		return maxValue;
	}

	/**
	 * Returns the smallest element, e.g. {3,7,2} gives 2. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getMin(int[] inputArray) {
		int minValue = inputArray[0];
		for (int i = 1; i < inputArray.length; i++) {
			if (inputArray[i] < minValue) {
				minValue = inputArray[i];
			}
		}
		return minValue;
	}
	/**
	 * The WebView's tag holds the JSON text it was last loaded with. A recycled row bound to the
	 * same series skips the page reload and redraw.
	 */
	private void loadSmallChart(final WebView webview, final JSONArray data){
		String a1 = Arrays.toString(newArr);
		final String url="file:///android_asset/html/fundamental_small.html";
		Object obj = webview.getTag();

		// skip reloading when this view already shows the same data
		if(obj!=null && obj.toString().equals(data.toString())) {
			return;
		}
		webview.setTag(data.toString());


		// Clears the previous chart before the page loads again. After the asset page finishes,
		// onPageFinished calls draw with the series.
		webview.loadUrl("about:blank");
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.addJavascriptInterface(myInterface, "Android");
		webview.setClickable(false);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.loadUrl("javascript:draw("+String.valueOf(data)+")");
			}
		});
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v)
			{
				return true;
			}
		});
		webview.setLongClickable(false);
		webview.loadUrl(url);
	}
	/**
	 * Bridge exposed to page script as "Android" by loadSmallChart.
	 */
	private class JSInterface {

		Context myContext;
		JSInterface(Context myContext) {
			this.myContext = myContext;
		}


		@JavascriptInterface
		public void updateValue(String value) {
			Log.e("updateValue",value);
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					timeout=timeout-100;
				}
			});

		}
	}
	static private int timeout=100;
}
