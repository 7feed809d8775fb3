/*
 * Sectioned list adapter that shows one row per financial ratio, grouped under the headers taken
 * from the map's keys. Each row shows the value from the entry with the latest year and a small
 * chart, drawn by JavaScript in a WebView from one of the nineteen JSON arrays. Clicking a row
 * selects it. The adapter stores the section and row, then calls notifyDataSetChanged so the next
 * getRowView shows that row's detail panel, where a larger bar chart is drawn. The section and row
 * fields are the only shared selection state, and -1 in both means no row is expanded.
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

public class ILBA_SEFundamental extends SectionAdapter {
    /**
     * Grouping size comes from the last group in the pattern, so values are grouped by threes with
     * two decimals, e.g. 1234567.5 becomes "1,234,567.50"; only section 4 values pass through it.
     */
    private DecimalFormat df = new DecimalFormat("#,##,##0.00");
    private Activity context;
    private LinkedHashMap<String, String[]> map;
    /**
     * Position of the one expanded row; both are -1 when no row is expanded, and both are set or
     * reset together.
     */
    private int section = -1, row = -1;
    private LayoutInflater inflater;
    private ArrayList<String> headerList;
    /**
     * Data for the expanded chart, set in onRowItemClick and read later, when that chart's page
     * finishes loading.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Scratch holder for the small-chart data of the row being bound; each getRowView call
     * overwrites it.
     */
    private JSONArray jsonArray2 = new JSONArray();
    private JSInterface myInterface;
    private ArrayList<GetSetOverviewFundamental> list;
    /**
     * Static, so one counter is shared by every adapter instance; each updateValue call from the
     * page lowers it by 100.
     */
    private static int timeout = 100;
    private LinearLayout main, detail;
    private TextView item;
    /**
     * Must hold at least 19 arrays; the section/row switches below reach indexes 0 to 18.
     */
    private JSONArray[] jsonArrays;
    private TextView tvValueLF;
    private WebView wvChartSF;
    private int min = -1;
    private int max = 0;

    private int[] newArr;

    /**
     * The list is added into a new ArrayList so the adapter keeps its own list of the same
     * entries. Header order follows the LinkedHashMap's insertion order, so the map's keys set the
     * order of sections. One JSInterface is made here and passed to every small-chart WebView.
     */
    public ILBA_SEFundamental(Activity context, LinkedHashMap<String, String[]> map,
                              ArrayList<GetSetOverviewFundamental> list, JSONArray[] jsonArrays) {
        this.context = context;
        this.map = map;
        this.jsonArrays = jsonArrays;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerList = new ArrayList<>(map.keySet());
        myInterface = new JSInterface(context);
    }

    /**
     * Walks the array once, keeping the largest value seen, e.g. {3, 9, 2} gives 9. An empty array
     * throws ArrayIndexOutOfBoundsException on the first read.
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

    // Method for getting the minimum value
    public static int getMin(int[] inputArray) {
        // Same single pass as getMax but keeping the smallest, e.g. {3, 9, 2} gives 2; an empty
        // array also throws.
        int minValue = inputArray[0];
        for (int i = 1; i < inputArray.length; i++) {
            if (inputArray[i] < minValue) {
                minValue = inputArray[i];
            }
        }
        return minValue;
    }

    @Override
    public int numberOfSections() {
        // One section per map key; getSectionHeaderView shows that key as the header text.
        return map.size();
    }

    @Override
    public int numberOfRows(int section) {
        // Fixed row counts: 4, 2, 5, 5, and 3 for any other section. They must not exceed the
        // length of each section's label array, since getRowView reads item[row], and they match
        // the row cases in the switches below.
        int size = 3;
        if (section == 0) {
            size = 4;
        } else if (section == 1) {
            size = 2;
        } else if (section == 2 || section == 3) {
            size = 5;
        }
        return size;
    }

    @Override
    protected int getRowInSection(int section) {
        return super.getRowInSection(section);
    }

    @Override
    public Object getRowItem(int section, int row) {
        return null;
    }

    @Override
    public int getRowItemViewType(int section, int row) {
        return super.getRowItemViewType(section, row);
    }

    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent) {
        // Row labels for this section, found through headerList so the section index and map key
        // line up.
        final String[] item = map.get(headerList.get(section));
        ViewHolder viewHolder;
        // A new row view is inflated and its child views are cached in a ViewHolder; a recycled
        // view reuses its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(context.getResources().getLayout(R.layout.list_fundamental), parent, false);
            viewHolder.item = (TextView) convertView.findViewById(R.id.tvItemLF);
            viewHolder.main = (LinearLayout) convertView.findViewById(R.id.llMain);
            viewHolder.viewLF = convertView.findViewById(R.id.viewLF);
            viewHolder.detail = (LinearLayout) convertView.findViewById(R.id.llDetail);
            viewHolder.tvValueLF = (TextView) convertView.findViewById(R.id.tvValueLF);
            viewHolder.webview = (WebView) convertView.findViewById(R.id.wvSmallChartLF);
            // Transparent background so the row's own background shows behind the small chart.
            viewHolder.webview.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row index is kept on the main layout as a tag.
        viewHolder.main.setTag(row);
        viewHolder.item.setText(item[row]);
        // The detail panel is shown only for the selected row and hidden otherwise. Recycled views
        // need this, or a panel left visible from an earlier row would reappear.
        if (ILBA_SEFundamental.this.section == section && ILBA_SEFundamental.this.row == row)
            viewHolder.detail.setVisibility(View.VISIBLE);
        else
            viewHolder.detail.setVisibility(View.GONE);
        // Stays as a freshly built object if the list is empty, so the values shown then come from
        // its defaults.
        GetSetOverviewFundamental getSetOverviewFundamental = new GetSetOverviewFundamental();

        // Picks the entry with the greatest year end, e.g. years "2015" and "2016" select the 2016
        // entry. Ties keep the earlier entry. Integer.parseInt throws NumberFormatException on a
        // non-numeric year, and any year must be above 0 to be picked.
        int year = 0;
        for (int i = 0; i < list.size(); i++) {
            String strYear = list.get(i).getYrEnd();
            if (Integer.parseInt(strYear) > year) {
                year = Integer.parseInt(strYear);
                getSetOverviewFundamental = list.get(i);
            }
        }
        // Maps section and row to a ratio and a flat index into jsonArrays: section 0 uses 0 to 3,
        // section 1 uses 4 and 5, section 2 uses 6 to 10, section 3 uses 11 to 15, and section 4
        // uses 16 to 18. A pair with no case leaves jsonArray2 as it was.
        switch (section) {
            case 0:
                switch (row) {
                    case 0:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getDebtEQRatio()));
                        jsonArray2 = jsonArrays[0];
                        break;
                    case 1:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getlTDEQ()));
                        jsonArray2 = jsonArrays[1];
                        break;
                    case 2:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getCrRatio()));
                        jsonArray2 = jsonArrays[2];
                        break;
                    case 3:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getPayOut()));
                        jsonArray2 = jsonArrays[3];
                        break;
                }
                break;
            case 1:
                switch (row) {
                    case 0:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getRetCMPer()));
                        jsonArray2 = jsonArrays[4];
                        break;
                    case 1:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getRetNWPer()));
                        jsonArray2 = jsonArrays[5];
                        break;
                }
                break;
            case 2:
                switch (row) {
                    case 0:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getFxdAssets()));
                        jsonArray2 = jsonArrays[6];
                        break;
                    case 1:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getInv()));
                        jsonArray2 = jsonArrays[7];
                        break;
                    case 2:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getDebtors()));
                        jsonArray2 = jsonArrays[8];
                        break;
                    case 3:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getTotTO()));
                        jsonArray2 = jsonArrays[9];
                        break;
                    case 4:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getIntCoverRatio()));
                        jsonArray2 = jsonArrays[10];
                        break;
                }
                break;
            case 3:
                switch (row) {
                    case 0:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getOpPftMrginPer()));
                        jsonArray2 = jsonArrays[11];
                        break;
                    case 1:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getProfitBfrInt()));
                        jsonArray2 = jsonArrays[12];
                        break;
                    case 2:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getGrossPMPer()));
                        jsonArray2 = jsonArrays[13];
                        break;
                    case 3:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getCashPMPer()));
                        jsonArray2 = jsonArrays[14];
                        break;
                    case 4:
                        viewHolder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getAdNPMPer()));
                        jsonArray2 = jsonArrays[15];
                        break;
                }
                break;
            case 4:
                switch (row) {
                    case 0:
                        // Only section 4 values go through the grouped decimal format; the others
                        // are shown with String.valueOf.
                        viewHolder.tvValueLF.setText(df.format(getSetOverviewFundamental.getsTO()));
                        jsonArray2 = jsonArrays[16];
                        break;
                    case 1:
                        viewHolder.tvValueLF.setText(df.format(getSetOverviewFundamental.geteG()));
                        jsonArray2 = jsonArrays[17];
                        break;
                    case 2:
                        viewHolder.tvValueLF.setText(df.format(getSetOverviewFundamental.getnP()));
                        jsonArray2 = jsonArrays[18];
                        break;
                }
                break;
        }
        // loadSmallChart skips the reload when this WebView already shows the same data.
        loadSmallChart(viewHolder.webview, jsonArray2);
        return convertView;
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        return true;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        // The count equals the number of sections, while getSectionHeaderItemViewType gives only 0
        // or 1, alternating by section parity.
        return numberOfSections();
    }

    @Override
    public int getSectionHeaderItemViewType(int section) {
        return section % 2;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers are inflated without a parent; a recycled header only gets its text replaced.
        if (convertView == null) {
            convertView = inflater.inflate(context.getResources()
                    .getLayout(R.layout.list_header_fundamental), null);
        }
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText(headerList
                .get(section));
        return convertView;
    }

    @Override
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
        super.onRowItemClick(parent, view, section, row, id);
        // Second click on the expanded row resets the selection to -1 and refreshes, so getRowView
        // hides its panel.
        if (ILBA_SEFundamental.this.section == section && ILBA_SEFundamental.this.row == row) {
            ILBA_SEFundamental.this.section = -1;
            ILBA_SEFundamental.this.row = -1;
            notifyDataSetChanged();
        } else {
            GetSetOverviewFundamental getSetOverviewFundamental = new GetSetOverviewFundamental();
            int year = 0;
            for (int i = 0; i < list.size(); i++) {
                String strYear = list.get(i).getYrEnd();
                if (Integer.parseInt(strYear) > year) {
                    year = Integer.parseInt(strYear);
                    getSetOverviewFundamental = list.get(i);
                }
            }
            // Same section/row to index mapping as in getRowView, but it writes the field read by
            // the large chart's page callback.
            switch (section) {
                case 0:
                    switch (row) {
                        case 0:
                            jsonArray = jsonArrays[0];
                            break;
                        case 1:
                            jsonArray = jsonArrays[1];
                            break;
                        case 2:
                            jsonArray = jsonArrays[2];
                            break;
                        case 3:
                            jsonArray = jsonArrays[3];
                            break;
                    }
                    break;
                case 1:
                    switch (row) {
                        case 0:
                            jsonArray = jsonArrays[4];
                            break;
                        case 1:
                            jsonArray = jsonArrays[5];
                            break;
                    }
                    break;
                case 2:
                    switch (row) {
                        case 0:
                            jsonArray = jsonArrays[6];
                            break;
                        case 1:
                            jsonArray = jsonArrays[7];
                            break;
                        case 2:
                            jsonArray = jsonArrays[8];
                            break;
                        case 3:
                            jsonArray = jsonArrays[9];
                            break;
                        case 4:
                            jsonArray = jsonArrays[10];
                            break;
                    }
                    break;
                case 3:
                    switch (row) {
                        case 0:
                            jsonArray = jsonArrays[11];
                            break;
                        case 1:
                            jsonArray = jsonArrays[12];
                            break;
                        case 2:
                            jsonArray = jsonArrays[13];
                            break;
                        case 3:
                            jsonArray = jsonArrays[14];
                            break;
                        case 4:
                            jsonArray = jsonArrays[15];
                            break;
                    }
                    break;
                case 4:
                    switch (row) {
                        case 0:
                            jsonArray = jsonArrays[16];
                            break;
                        case 1:
                            jsonArray = jsonArrays[17];
                            break;
                        case 2:
                            jsonArray = jsonArrays[18];
                            break;
                    }
                    break;
            }
            try {

                // Reads "frequency" from the first five entries. If all five are zero, the method
                // returns before selecting, so the row does not expand. With fewer than five
                // entries, getJSONObject throws JSONException, which is reported, and the
                // selection still goes ahead.
                double freq0 = jsonArray.getJSONObject(0).getDouble("frequency");
                double freq1 = jsonArray.getJSONObject(1).getDouble("frequency");
                double freq2 = jsonArray.getJSONObject(2).getDouble("frequency");
                double freq3 = jsonArray.getJSONObject(3).getDouble("frequency");
                double freq4 = jsonArray.getJSONObject(4).getDouble("frequency");

                if (freq0 == 0 &&
                        freq1 == 0 &&
                        freq2 == 0 &&
                        freq3 == 0 &&
                        freq4 == 0) {
                    return;
                }
            } catch (JSONException e) {
                StatMethod.sendCrashlytics(e);
            }
            // Selection is stored before notifyDataSetChanged below, so the rebind makes this
            // row's detail panel visible.
            ILBA_SEFundamental.this.section = section;
            ILBA_SEFundamental.this.row = row;
            // The large chart's WebView is looked up inside the clicked row view, not through the
            // ViewHolder.
            wvChartSF = (WebView) view.findViewById(R.id.wvChartSF);
            // Blanks the page first so an earlier chart is not shown while the new page loads.
            wvChartSF.loadUrl("about:blank");
            wvChartSF.setBackgroundColor(0x00000000);
            WebSettings settings = wvChartSF.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            wvChartSF.setClickable(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            // Once the asset page finishes, draw is called with the data and 300 and 150. The
            // jsonArray field is read at that moment, not when the click happened.
            wvChartSF.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Builds the same draw call as a string, only for the log line below.
                    String data = "javascript:draw(" + String.valueOf(jsonArray) + ",300,150)";
                    wvChartSF.loadUrl("javascript:draw(" + String.valueOf(jsonArray) + ",300,150)");
                    Log.e("response",data);
                }
            });
            // Consuming long clicks and disabling long-clickability keeps long presses from doing
            // anything on the chart.
            wvChartSF.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            wvChartSF.setLongClickable(false);
            // Loading the asset page is what fires onPageFinished above, which then injects the
            // draw call.
            wvChartSF.loadUrl("file:///android_asset/html/fundamentalBar.html");
            notifyDataSetChanged();
        }
    }

    /**
     * Draws a row's small chart by loading the small-chart asset page and then calling draw with
     * the JSON. The WebView's tag caches the JSON text it last loaded. When a rebind brings the
     * same data, it returns early, so scrolling and notifyDataSetChanged do not reload unchanged
     * charts.
     */
    private void loadSmallChart(WebView webView, final JSONArray jsonArray) {
        String actual = Arrays.toString(newArr);
        Object tag = webView.getTag();
        if (tag != null && tag.toString().equals(jsonArray.toString())) {
            return;
        }
        // The tag is set before loading, so a rebind that comes while the page is still loading
        // also sees a match.
        webView.setTag(jsonArray.toString());
        webView.loadUrl("about:blank");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets the page's JavaScript call updateValue through the name "Android".
        webView.addJavascriptInterface(myInterface, "Android");
        webView.setClickable(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Unlike the large chart, draw gets only the data here, with no size arguments.
                view.loadUrl("javascript:draw(" + String.valueOf(jsonArray) + ")");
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
     * Bridge for JavaScript on the small-chart pages. JavascriptInterface methods run off the UI
     * thread, so updateValue posts its change to the UI thread through the activity.
     */
    private class JSInterface {
        Context myContext;

        JSInterface(Context context) {
            myContext = context;
        }

        @JavascriptInterface
        public void updateValue(String msg) {
            // Each call logs the message and lowers the shared timeout by 100 on the UI thread.
            Log.e("updateValue",msg);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeout = timeout - 100;

                }
            });
        }

    }

    /**
     * Caches a row's child views once per inflated view so rebinding skips findViewById.
     */
    private class ViewHolder {
        private TextView item;
        private LinearLayout main, detail;
        private View viewLF;
        private TextView tvValueLF;
        private WebView webview;
    }
}
