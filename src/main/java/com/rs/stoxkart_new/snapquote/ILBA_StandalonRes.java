/*
 * Adapter for a list of financial line items, one row per label, each showing the latest year's
 * figure next to the year before, with a small chart per row drawn in a WebView. The constructor
 * copies the list and calls setLatest, which picks the newest-year entry and the entry one year
 * earlier and fills index-aligned value arrays. getView binds labels, values and the row's
 * JSONArray from jsonArrays. Tapping a row toggles a single expanded row through the shared field
 * open and loads a larger bar chart for it; data for that chart passes through the field
 * jsonArray2 to the page-finished callback.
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

public class ILBA_StandalonRes extends BaseAdapter implements
        View.OnClickListener {

    private List<GetSetStandalone> list;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Index of the single expanded row, or -1 when none is expanded; only onClick changes it and
     * getView reads it.
     */
    private int open = -1;
    private DecimalFormat df;
    private ListView listView;
    /**
     * 1 selects the bank labels and values; any other value selects the nonBank set.
     */
    private int isBank;
    private String bank[];
    private String nonBank[];
    private JSONArray jsonArray = new JSONArray();
    /**
     * Series for the expanded chart, set in onClick and read later in onPageFinished, so a second
     * tap before the page loads changes what gets drawn.
     */
    private JSONArray jsonArray2 = new JSONArray();
    private boolean firstLoad = false;
    /**
     * Latest-year values; index i pairs with bank[i] (values) or nonBank[i] (values2), so reorder
     * a label and its value together.
     */
    private double[] values;
    private double[] values2;
    /**
     * Same layouts as values and values2, taken from the entry one year before the latest.
     */
    private double[] valuesbef;
    private double[] values2bef;
    private DecimalFormat amountFormat;
    private WebView wvChartSF;

    /**
     * One chart series per row, indexed by row position, so it needs at least getCount() entries
     * or getView and onClick throw.
     */
    private JSONArray[] jsonArrays;

    public ILBA_StandalonRes(Activity context, List<GetSetStandalone> list,
            ListView listView, int isBank, JSONArray[] jsonArrays) {
        this.context = context;
        this.list = new ArrayList<>();
        this.jsonArrays = jsonArrays;
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("#0.00");
        amountFormat = new DecimalFormat("#,##,##0.00");

        this.listView = listView;
        this.isBank = isBank;
        bank = new String[]{"NII", "Expenses", "Other Income",
                "Profit before tax",
                "Tax", "Net profit", "Book Value", "EPS",
                "Interest Earned",
                "Interest Expended"};
        nonBank = new String[]{
                "Other Income",
                "Total Income",
                "Total Expenditure",
                "Depreciation",
                "Interest"};
        // Must run before the first getView, because the value arrays are only created here.
        setLatest(list);
    }

    /**
     * Builds both value sets. Example: years "2019", "2021", "2020" give max 2021 and previous
     * 2020; years "2021" and "2019" have no 2020, so the previous-year values come from a fresh
     * GetSetStandalone. An empty list leaves both as fresh objects.
     */
    private void setLatest(List<GetSetStandalone> list) {
        GetSetStandalone getSetStandalone = new GetSetStandalone();
        int max = 0;

        int max2 = 0;
        GetSetStandalone getSetStandalone2 = new GetSetStandalone();
        // Latest year's result, plus the year before it, found once the latest is known
        for (int i = 0; i < list.size(); i++) {
            // A non-numeric year throws NumberFormatException; the strict > keeps the first entry
            // when the highest year appears twice.
            int val = Integer.parseInt(list.get(i).getYear());
            if (val > max) {
                max = val;
                getSetStandalone = list.get(i);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // Unlike the max search, a later duplicate of the previous year overwrites an earlier
            // one.
            if (max - 1 == Integer.parseInt(list.get(i).getYear())) {
                getSetStandalone2 = list.get(i);
            }
        }

        values = new double[]{getSetStandalone.getnII(),
                getSetStandalone.geteXPENSES(),
                getSetStandalone.gettOTINC(),
                getSetStandalone.getpBT(), getSetStandalone.gettAX(),
                getSetStandalone.getnP(), getSetStandalone.getbV(),
                getSetStandalone.getePS(), getSetStandalone.getsTO(),
                getSetStandalone.getiNT()};
        values2 = new double[]{
                getSetStandalone.gettOTINC(),
                getSetStandalone.gettOTINCHYL(),
                getSetStandalone.gettOTEXPHYL(),
                getSetStandalone.getdEPN(),
                getSetStandalone.getiNT()
        };

        valuesbef = new double[]{getSetStandalone2.getnII(),
                getSetStandalone2.geteXPENSES(),
                getSetStandalone2.gettOTINC(),
                getSetStandalone2.getpBT(), getSetStandalone2.gettAX(),
                getSetStandalone2.getnP(), getSetStandalone2.getbV(),
                getSetStandalone2.getePS(), getSetStandalone2.getsTO(),
                getSetStandalone2.getiNT()};
        values2bef = new double[]{
                getSetStandalone2.gettOTINC(),
                getSetStandalone2.gettOTINCHYL(),
                getSetStandalone2.gettOTEXPHYL(),
                getSetStandalone2.getdEPN(),
                getSetStandalone2.getiNT()
        };


    }

    /**
     * Replaces the rows and recomputes the values, but jsonArrays and open stay as they were, so
     * charts and the expanded row keep their earlier state.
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
        // Row count comes from the label set, not from list size; list only feeds setLatest.
        if (isBank == 1)
            return bank.length;
        return nonBank.length;
    }

    /**
     * Returns the boxed latest-year value for the row.
     */
    @Override
    public Object getItem(int arg0) {
        if (isBank == 1)
            return values[arg0];
        return values2[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int pos, View arg1, ViewGroup arg2) {
        ViewHolder viewHolder;
        // New rows get a ViewHolder stored as the row's tag; recycled rows reuse it, so
        // per-position state is rebound below on every call.
        if (arg1 == null) {
            viewHolder = new ViewHolder();
            arg1 = inflater.inflate(R.layout.list_result, null);

            viewHolder.tvItemPNL = (TextView) arg1.findViewById(R.id.tvItemPNL);
            viewHolder.llMain = (LinearLayout) arg1
                    .findViewById(R.id.llMainPNL);
            viewHolder.llDetail = (LinearLayout) arg1
                    .findViewById(R.id.llDetail);
            viewHolder.tvValuePNL = (TextView) arg1.findViewById(R.id.tvValuePNL);
            viewHolder.tvValuePNL2 = (TextView) arg1.findViewById(R.id.tvValuePNL2);
            viewHolder.wvSmallChartPNL = (WebView) arg1
                    .findViewById(R.id.wvSmallChartPNL);
            viewHolder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            viewHolder.wvChartPNL = (WebView) arg1
                    .findViewById(R.id.wvChartPNL);
            viewHolder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            viewHolder.tvValuePNL.setSelected(true);
            viewHolder.viewPNL = arg1.findViewById(R.id.viewPNL);
            // Both the header and viewPNL route taps to onClick, which tells them apart by id.
            viewHolder.viewPNL.setOnClickListener(this);
            viewHolder.llMain.setOnClickListener(this);
            arg1.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) arg1.getTag();
        }
        // Positions are stored on the views because recycling changes which row a view holds;
        // onClick reads them back from these tags.
        viewHolder.llMain.setTag(pos);
        viewHolder.tvItemPNL.setTag(pos);
        viewHolder.tvValuePNL.setTag(pos);
        arg1.findViewById(R.id.llWebviewPNL).setTag(pos);
        // Only the row equal to open shows its detail area, so at most one row is expanded.
        if (open == pos) {
            viewHolder.llDetail.setVisibility(View.VISIBLE);
        } else
            viewHolder.llDetail.setVisibility(View.GONE);
        viewHolder.tvValuePNL2.setVisibility(View.VISIBLE);
        if (isBank == 1) {
            viewHolder.tvItemPNL.setText(bank[pos]);
            viewHolder.tvValuePNL.setText(context.getString(R.string.rupee)+" "+amountFormat.format(values[pos]));
            viewHolder.tvValuePNL2.setText(context.getString(R.string.rupee)+" "+amountFormat.format(valuesbef[pos]));
            // The row's series is handed to loadSmallChart, which skips reloading if this WebView
            // already shows this position.
            jsonArray = jsonArrays[pos];
            loadSmallChart(viewHolder.wvSmallChartPNL, jsonArray, pos);
        } else {
            viewHolder.tvItemPNL.setText(String.valueOf(nonBank[pos]));
            viewHolder.tvValuePNL.setText(context.getString(R.string.rupee)+" "+amountFormat.format(values2[pos]));
            viewHolder.tvValuePNL2.setText(context.getString(R.string.rupee)+" "+amountFormat.format(values2bef[pos]));
            jsonArray = jsonArrays[pos];
            loadSmallChart(viewHolder.wvSmallChartPNL, jsonArray, pos);
        }
        return arg1;
    }

    /**
     * Resolves the tapped view to one carrying a position tag, toggles open, then loads the large
     * chart into that row's detail WebView and redraws the list so getView applies the new
     * visibility.
     */
    @Override
    public void onClick(View v) {
        firstLoad = true;
        switch (v.getId()) {
            case R.id.llMainPNL:
                v = v;
                break;
            case R.id.viewPNL:
                // A tap on viewPNL is moved up two levels to a view that carries the position tag.
                v = (View) v.getParent().getParent();
                break;
            default:
                return;
        }
        final int pos = (Integer) v.getTag();
        jsonArray2 = jsonArrays[pos];
        // Tapping the open row collapses it; tapping another opens that one and closes the
        // previous one.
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
            // Needs at least five entries with a "frequency" key; if all five are zero the method
            // returns before loading a chart or calling notifyDataSetChanged.
            if ((frequency0 == 0) && (frequency1 == 0) && (frequency2 == 0)
                    && (frequency3 == 0) && (frequency4 == 0)) {
                return;
            }
        } catch (JSONException e) {
            // Fewer than five entries or a missing key lands here; the error is reported and the
            // chart still loads.
            StatMethod.sendCrashlytics(e);
        }

        // The parent of the resolved view must be the row root whose tag getView set to the
        // ViewHolder; a different nesting in the layout breaks this cast.
        final ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
        // Clears the previous chart before the asset page loads.
        viewHolder.wvChartPNL.loadUrl("about:blank");
        viewHolder.wvChartPNL.setBackgroundColor(Color.TRANSPARENT);
        final WebSettings webSettings = viewHolder.wvChartPNL.getSettings();
        webSettings.setJavaScriptEnabled(true);
        viewHolder.wvChartPNL.setClickable(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        viewHolder.wvChartPNL.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay()
                        .getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                float density = displaymetrics.density;
                // The draw call is built from jsonArray2 as it stands when the page finishes, with
                // a fixed size of 300 by 150.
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
        // Comes after setOnLongClickListener, which turns long-clicking back on; the listener also
        // consumes any long press by returning true.
        viewHolder.wvChartPNL.setLongClickable(false);
        viewHolder.wvChartPNL.loadUrl("file:///android_asset/html/fundamentalBar.html");
        notifyDataSetChanged();
    }


    /**
     * Loads the small-chart page and, once it finishes, calls draw with this row's series; the
     * series is captured per call, not read from a field.
     */
    private void loadSmallChart(WebView wvSmallChartPNL, final JSONArray jsonArray, int position) {
        // Skip reloading when this WebView already shows the chart for this position
        Object tag = (wvSmallChartPNL).getTag();
        // Example: a recycled WebView tagged 3 rebound to row 3 is skipped; rebound to row 7 it is
        // retagged 7 and reloads.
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
     * Views of one row, found once in getView and kept as the row's tag.
     */
    private class ViewHolder {
        private TextView tvItemPNL;
        private LinearLayout llMain;
        private TextView tvValuePNL;
        private TextView tvValuePNL2;
        private WebView wvChartPNL;
        private View viewPNL;
        private LinearLayout llDetail;
        private WebView wvSmallChartPNL;
    }
}
