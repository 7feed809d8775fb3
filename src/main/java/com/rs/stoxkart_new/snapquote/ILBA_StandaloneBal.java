/*
 * Feeds a ListView with one balance-sheet row per label, using the 18 bank labels when isBank
 * equals 1 and the 20 non-bank labels otherwise. setLatest runs from the constructor and from
 * datasetChange. It finds the latest year and the year before it, and fills four amount arrays
 * that getView reads by row position, next to the chart data in jsonArrays at the same position.
 * Each row shows both years' amounts and a small chart drawn in a WebView. A tap makes onClick
 * toggle the open position, load a large chart and call notifyDataSetChanged, after which getView
 * shows the detail area only on the open row.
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

public class ILBA_StandaloneBal extends BaseAdapter implements View.OnClickListener {

    private Activity context;

    private LayoutInflater inflater;
    private List<GetSetBalanceSheet> list;
    private ListView listView;
    private DecimalFormat df,f;

    private int isBank;
    private String[] bank,nonBank;
    /**
     * values and valuesbef follow the order of bank, and values2 and values2bef the order of
     * nonBank, so index i of an array is the amount for label i of the same type.
     */
    private double[] values,values2,valuesbef,values2bef;
    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    private int open = -1;
    /**
     * Chart data per row, indexed by the same position as the labels, so it needs at least
     * getCount() entries.
     */
    private JSONArray[] jsonArrays;
    private WebView wvChartSF;
    private JSONArray jsonArray = new JSONArray();
    /**
     * Read by the large chart's page-finished callback at the moment it fires, so it holds the
     * data of the row tapped last.
     */
    private JSONArray jsonArray2 = new JSONArray();
    private boolean firstLoad = false;

    public ILBA_StandaloneBal(Activity context2,
                              List<GetSetBalanceSheet> list,ListView listView,int isBank,JSONArray[] jsonArrays,boolean isConsoli) {
        this.context = context2;
        // The caller's list is copied into a new ArrayList, so later adds or removes on it are not
        // seen until datasetChange is called.
        this.list = new ArrayList<GetSetBalanceSheet>();
        this.jsonArrays = jsonArrays;

        this.list.addAll(list );
        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("#0.00");
        f = new DecimalFormat("#,##,##0.00");

        this.listView = listView;
        this.isBank = isBank ;
        this.bank = new String[]{"Fixed Assets","Loans","Investments","Advances","Net Working Capital","Miscellaneous Expenses","Other Assets","Total Assets","Share Capital","Reserves Total","Minority Interest","Secured Loans","Unsecured Loans","Equity Share Warrants","Equity Application Money","Other Liabilities","Policy Holders Fund","Total Liabilities"};
        this.nonBank = new String[]{"Fixed Assets","Investments","Advances","Miscellaneous Expenses","Other Assets","Cash with RBI","Cash in hand / Others","Balance at Bank and Call Money","Loans and Advances","Total Current Liabilities","Total Assets","Share Capital","Reserves Total","Minority Interest","Secured Loans","Unsecured Loans","Equity Share Warrants","Equity Application Money","Other Liabilities","Policy Holders Fund"};

        setLatest(list);
    }

    /**
     * Scans for the greatest year, and because the test is strict the first row reaching it is
     * kept; then takes the row whose year is one less, e.g. years 2019, 2021, 2020 give latest
     * 2021 and previous 2020. A non-numeric year makes Integer.parseInt throw
     * NumberFormatException. With an empty list, or no year one below the latest, the matching row
     * stays a freshly constructed GetSetBalanceSheet.
     */
    private void setLatest(List<GetSetBalanceSheet> list) {
        // latest year and the year before it
       GetSetBalanceSheet data=new GetSetBalanceSheet();
       GetSetBalanceSheet data2=new GetSetBalanceSheet();
        int prevyr=0;
        for (int i=0;i<list.size();i++)
        {
            int year=Integer.parseInt(list.get(i).getYear());
            if (year>prevyr)
            {
                prevyr=year;
                data=list.get(i);
            }

        }
        // The previous year is picked once the latest year is known, so list order does not
        // matter. With duplicate years, the last duplicate wins.
        for (int i=0;i<list.size();i++)
        {
            if(prevyr-1==Integer.parseInt(list.get(i).getYear()))
                data2=list.get(i);
        }


        // bank balance reference
         values=new double[]{data.getFIXASSETS(),data.getLNFUNDS(),data.getINVEST(),data.getADVANS(),
                 data.getNWCAP(),data.getMEXP(),data.getOTHERASSET(),data.getBXASSETS(),data.getSHARECAP(),data.getRESTOT(),
                 data.getMININTL(),data.getSLOAN(),data.getTOTOLOAN(),data.getEQSHWRNT(),data.getEQWRAPMY(),
                 data.getOTHERLIAB(),data.getPOLHLDFUND(),data.getXOLIAB()};

        // non bank balance reference
        values2=new double[]{data.getFIXASSETS(),data.getINVEST(),data.getADVANS(),data.getMEXP(),
                data.getOTHERASSET(),data.getCASHRBI(),data.getOTHCASH(),data.getMONEY(),data.getLOANS(),data.getTOTCLIAB(),
                data.getNBXASSETS(),data.getSHARECAP(),data.getRESTOT(),data.getMININTL(),data.getSLOAN(),
                data.getTOTOLOAN(),data.getEQSHWRNT(),data.getEQWRAPMY(),data.getOTHERLIAB(),data.getPOLHLDFUND(),data.getXOLIAB()};


        // bank balance compare
        valuesbef=new double[]{data2.getFIXASSETS(),data2.getLNFUNDS(),data2.getINVEST(),data2.getADVANS(),
                data2.getNWCAP(),data2.getMEXP(),data2.getOTHERASSET(),data2.getBXASSETS(),data2.getSHARECAP(),data2.getRESTOT(),
                data2.getMININTL(),data2.getSLOAN(),data2.getTOTOLOAN(),data2.getEQSHWRNT(),data2.getEQWRAPMY(),
                data2.getOTHERLIAB(),data2.getPOLHLDFUND(),data2.getXOLIAB()};

        // non bank balance compare
        values2bef=new double[]{data2.getFIXASSETS(),data2.getINVEST(),data2.getADVANS(),data2.getMEXP(),
                data2.getOTHERASSET(),data2.getCASHRBI(),data2.getOTHCASH(),data2.getMONEY(),data2.getLOANS(),data2.getTOTCLIAB(),
                data2.getNBXASSETS(),data2.getSHARECAP(),data2.getRESTOT(),data2.getMININTL(),data2.getSLOAN(),
                data2.getTOTOLOAN(),data2.getEQSHWRNT(),data2.getEQWRAPMY(),data2.getOTHERLIAB(),data2.getPOLHLDFUND(),data2.getXOLIAB()};
    }

    /**
     * Copies the new list and recomputes both years before notifyDataSetChanged, so the redraw
     * reads the fresh arrays.
     */
    public void datasetChange(List<GetSetBalanceSheet> modellist) {
        this.list = new ArrayList<GetSetBalanceSheet>(modellist.size());
        this.list.addAll(modellist);
        setLatest(modellist);
        notifyDataSetChanged();
    }

    public List<GetSetBalanceSheet> getList()
    {
        return list;
    }

    @Override
    public int getCount() {
        // The row count follows the label array, not the list size, so an empty list still yields
        // every row, showing the default object's amounts.
        if(isBank==1)
            return bank.length;
        else
            return nonBank.length;
    }

    @Override
    public Object getItem(int position) {
        // The double is autoboxed to a Double.
        if(isBank==1)
            return values[position];
        else
            return values2[position];

    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder as its tag, so lookups and listener wiring happen
        // only when a row view is first inflated.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_balancesheet,null);

            holder.tvItemPNL = (TextView) convertView.findViewById(R.id.tvItemPNL);
            holder.llMain=(LinearLayout) convertView.findViewById(R.id.llMainPNL);
            holder.llDetail=(LinearLayout) convertView.findViewById(R.id.llDetail);
            holder.tvValuePNL = (TextView) convertView.findViewById(R.id.tvValuePNL);
            holder.tvValuePNL2 = (TextView) convertView.findViewById(R.id.tvValuePNL2);
            holder.wvSmallChartPNL= (WebView)convertView. findViewById(R.id.wvSmallChartPNL);
            holder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.wvChartPNL= (WebView)convertView. findViewById(R.id.wvChartPNL);
            holder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            holder.tvValuePNL.setSelected(true);
            // Both the chart strip and the main layout send taps to onClick, which tells them
            // apart by view id.
            convertView.findViewById(R.id.viewPNL).setOnClickListener(this);
            holder.llMain.setOnClickListener(this);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        // Tags are rewritten on every call because a recycled row may now stand for another
        // position; onClick reads the position back from llMain's tag.
        holder.llMain.setTag(position);
        holder.tvItemPNL.setTag(position);
        holder.tvValuePNL.setTag(position);
        convertView.findViewById(R.id.llWebviewPNL).setTag(position);
        if(open==position)
        {
            holder.llDetail.setVisibility(View.VISIBLE);
            // wvChartPNL's tag holds the position whose large chart it last loaded (set in onClick
            // or loadLargeChart), so the chart reloads only when this view opens for another
            // position.
            if(!Integer.valueOf(position).equals(holder.wvChartPNL.getTag()))
                loadLargeChart(holder.wvChartPNL,jsonArrays[position],position);
        }
        else
        {
            holder.llDetail.setVisibility(View.GONE);
        }

        if(isBank==1) {

            holder.tvItemPNL.setText(bank[position]);
            // The pattern's last grouping interval is three digits, so 1234567.5 prints as
            // "1,234,567.50" after the rupee string and a space.
            holder.tvValuePNL.setText(context.getString(R.string.rupee) + " " + f.format(values[position]));
            holder.tvValuePNL2.setText(context.getString(R.string.rupee) + " " + f.format(valuesbef[position]));

            // The field is overwritten for each row; loadSmallChart keeps its own argument, so
            // later rows don't change an earlier row's chart.
            jsonArray=jsonArrays[position];


            loadSmallChart(holder.wvSmallChartPNL,jsonArray,position);


        }
        else
        {

            holder.tvItemPNL.setText(nonBank[position]);

            holder.tvValuePNL.setText(context.getString(R.string.rupee) + " " + f.format(values2[position]));
            holder.tvValuePNL2.setText(context.getString(R.string.rupee) + " " + f.format(values2bef[position]));

            jsonArray=jsonArrays[position];


            loadSmallChart(holder.wvSmallChartPNL,jsonArray,position);




        }


        return convertView;
    }

    /**
     * Child views of one row, kept as that row view's tag.
     */
    private class ViewHolder
    {
        LinearLayout llMain ,llDetail;
        TextView tvItemPNL, tvValuePNL,tvValuePNL2;
        WebView wvSmallChartPNL,wvChartPNL;
        View viewPNL;
    }

    @Override
    public void onClick(View v) {
        firstLoad = true;
        View v2 ;
        // Only the two views wired in getView lead anywhere; any other id returns without changing
        // state.
        switch (v.getId()) {
            case R.id.llMainPNL:
                v2=v;
                break;
            case R.id.viewPNL:
                // the position tag sits on the row's main layout
                v2=(View)v.getParent().getParent();
                break;
            default:
                return;

        }


        // The tag is the Integer set in getView, unboxed here.
        int pos = (int)v2.getTag();

        jsonArray2=jsonArrays[pos];

        // Tapping the open row closes it, and tapping another moves the expansion there, so at
        // most one row is open.
        if(open==pos)
            open=-1;
        else
            open=pos;

        // v2's parent is taken to be the row view carrying the ViewHolder tag.
        final ViewHolder holder = ((ViewHolder)((View)v2.getParent()).getTag());
        // Tagging the large chart with pos makes getView skip loadLargeChart for this row on the
        // redraw that follows.
        holder.wvChartPNL.setTag(pos);

        // Blanking first clears the chart of whatever row this recycled view showed before.
        holder.wvChartPNL.loadUrl("about:blank");
        holder.wvChartPNL.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = holder.wvChartPNL.getSettings();

        webSettings.setJavaScriptEnabled(true);
        holder.wvChartPNL.setClickable(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        holder.wvChartPNL.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DisplayMetrics metrics = new DisplayMetrics(); //get metrics of screen
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidthInPixels = metrics.widthPixels; //get screen width in pixels
                float screenDensity = metrics.density; //get screen density
                // draw receives the row data plus 300 and 150; jsonArray2 is read when the page
                // finishes, not when the client is set.
                String urlc = "javascript:draw(" + jsonArray2 +","+300+","+150+")";
                Log.e("onPageFinished", "url======="+urlc);
                holder.wvChartPNL.loadUrl("javascript:draw(" + jsonArray2 +","+300+","+150+")");
            }
        });
        // Consuming long clicks and turning long-click off keeps long presses away from the
        // WebView's default handling.
        holder.wvChartPNL.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        holder.wvChartPNL.setLongClickable(false);

        // The asset page loads after the client is set, so its page-finished callback can run
        // draw.
        holder.wvChartPNL.loadUrl("file:///android_asset/html/fundamentalBar.html");

        // The redraw makes getView show the detail area on the open row and hide it on every other
        // row.
        notifyDataSetChanged();

    }


    /**
     * Loads the same page and draw call as onClick, but captures the data per call, and records
     * the position in the view's tag for getView's comparison.
     */
    private void loadLargeChart(final WebView view,final JSONArray data,int position) {
        view.setTag(position);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.loadUrl("about:blank");
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        view.setClickable(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        view.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView v, String url) {
                super.onPageFinished(v, url);
                v.loadUrl("javascript:draw(" + data +","+300+","+150+")");
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        view.setLongClickable(false);
        view.loadUrl("file:///android_asset/html/fundamentalBar.html");
    }

    /**
     * Returns early when the view's tag already equals this position, so scrolling back to a row
     * keeps its drawn chart. A recycled view tagged with another position is blanked and reloaded.
     */
    private void loadSmallChart(final WebView view,final JSONArray jsonArray,int position) {
        Object tag = view.getTag();
        if (tag != null) {
            int tagPos = (int) tag;
            if (position == tagPos) {
                Log.e("loadSmallChart", "position ==(int)tag" + position + "========" + tagPos);
                return;
            }
        }
        view.setTag(position);

        view.setBackgroundColor(Color.TRANSPARENT);

        view.loadUrl("about:blank");
        WebSettings webSettings = view.getSettings();

        webSettings.setJavaScriptEnabled(true);
        view.setClickable(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        view.setWebViewClient(new WebViewClient() {
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // The small page's draw gets only the data, with no size arguments.
                view.loadUrl("javascript:draw(" + jsonArray +")");
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        view.setLongClickable(false);

        view.loadUrl("file:///android_asset/html/fundamental_small.html");


    }
}
