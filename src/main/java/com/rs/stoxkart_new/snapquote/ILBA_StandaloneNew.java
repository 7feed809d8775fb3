/*
 * Feeds a ListView with ten profit-and-loss rows, labelled from the bank set when isBank equals 1
 * and from the non-bank set otherwise. The constructor takes the latest year from the standalone
 * list, or from the consolidated list when isStandalone is false. It stores that year's amounts in
 * values and values2, in the order of the matching labels. getView shows each row's amount beside
 * a small WebView chart built from jsonArrays at the same position. onClick toggles the open row
 * and loads its large chart, unless the first five chart values are all zero.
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

public class ILBA_StandaloneNew extends BaseAdapter implements View.OnClickListener {

    private Activity context;

    private LayoutInflater inflater;
    private List<GetSetStandalone> list;
    private ListView listView;
    private DecimalFormat df,f;

    private int isBank;
    private String[] bank,nonBank;
    /**
     * Both arrays hold ten amounts, matching bank and nonBank index for index.
     */
    private double[] values,values2;
    private int open = -1;
    /**
     * Chart data per row, indexed like the labels, so it needs at least ten entries.
     */
    private JSONArray[] jsonArrays;
    private WebView wvChartSF;
    private JSONArray jsonArray = new JSONArray();
    /**
     * Read when the large chart's page finishes, so it holds the data of the row tapped last.
     */
    private JSONArray jsonArray2 = new JSONArray();
    private boolean firstLoad = false;

    public ILBA_StandaloneNew(Activity context2,
                              List<GetSetStandalone> list, List<GetSetConsolited> list2, ListView listView, int isBank, JSONArray[] jsonArrays,boolean isStandalone) {
        this.context = context2;
        // The standalone list is copied; list2 is read only when isStandalone is false, to find
        // its latest year.
        this.list = new ArrayList<GetSetStandalone>();
        this.jsonArrays = jsonArrays;
        this.list.addAll(list );
        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("#0.00");
        f = new DecimalFormat("#,##,##0.00");

        this.listView = listView;
        this.isBank = isBank ;
        this.bank = new String[]{"NII","Expenses","Other Income","Profit before tax","Tax","Net profit","Book Value","EPS","Interest Earned","Interest Expended"};
        this.nonBank = new String[]{"Total Income","Total Expenditure","Net profit","Depreciation","Interest","Profit Before Tax","Tax","Book Value","EPS","Face value"};


        // latest year from standalone or consolidated data
        if(isStandalone){
            GetSetStandalone data=new GetSetStandalone();
            // Starting at 0 with a strict test keeps the first row holding the greatest year. An
            // empty list leaves the default object, whose amounts are then shown, and a
            // non-numeric year throws NumberFormatException.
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
            values=new double[]{data.getnII(),data.geteXPENSES(),data.gettOTINC(),data.getpBT(),data.gettAX(),data.getnP(),
                    data.getbV(),data.getePS(),data.getsTO(),data.getiNT()};
            // The non-bank order reuses nP, iNT, pBT, tAX, bV and ePS, placed to match their
            // labels, e.g. index 2 is "Net profit" from getnP.
            values2=new double[]{data.gettOTINCHYL(),data.gettOTEXPHYL(),data.getnP(),data.getdEPN(),
                    data.getiNT(),data.getpBT(),data.gettAX(),data.getbV(),data.getePS(),data.getfV()};
        }
        else{
            GetSetConsolited data=new GetSetConsolited();
            int prevyr=0;
            for (int i=0;i<list2.size();i++)
            {
                int year=Integer.parseInt(list2.get(i).getYear());
                if (year>prevyr)
                {
                    prevyr=year;
                    data=list2.get(i);
                }
            }
            values=new double[]{data.getnII(),data.geteXPENSES(),data.gettOTINC(),data.getpBT(),data.gettAX(),data.getnP(),
                    data.getbV(),data.getePS(),data.getsTO(),data.getiNT()};
            values2=new double[]{data.gettOTINCHYL(),data.gettOTEXPHYL(),data.getnP(),data.getdEPN(),
                    data.getiNT(),data.getpBT(),data.gettAX(),data.getbV(),data.getePS(),data.getfV()};
        }



    }

    /**
     * Only the stored copy changes here; values and values2 are assigned only in the constructor.
     */
    public void datasetChange(List<GetSetStandalone> modellist) {
        this.list = new ArrayList<GetSetStandalone>(modellist.size());
        this.list.addAll(modellist);
        notifyDataSetChanged();
    }

    public List<GetSetStandalone> getList()
    {
        return list;
    }

    @Override
    public int getCount() {
        // Both label sets have ten entries, so the count is ten either way.
        if(isBank==1)
            return bank.length;
        else
            return nonBank.length;
    }

    @Override
    public Object getItem(int position) {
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
        // only on first inflation.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_pnl,null);

            holder.tvItemPNL = (TextView) convertView.findViewById(R.id.tvItemPNL);
            holder.llMain=(LinearLayout) convertView.findViewById(R.id.llMainPNL);
            holder.llDetail=(LinearLayout) convertView.findViewById(R.id.llDetail);
            holder.tvValuePNL = (TextView) convertView.findViewById(R.id.tvValuePNL);
            holder.wvSmallChartPNL= (WebView)convertView. findViewById(R.id.wvSmallChartPNL);
            holder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.wvChartPNL= (WebView)convertView. findViewById(R.id.wvChartPNL);
            holder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            holder.tvValuePNL.setSelected(true);
            convertView.findViewById(R.id.viewPNL).setOnClickListener(this);
            holder.llMain.setOnClickListener(this);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        // Tags are rewritten each call because recycled rows move to new positions; onClick reads
        // the position from llMain's tag.
        holder.llMain.setTag(position);
        holder.tvItemPNL.setTag(position);
        holder.tvValuePNL.setTag(position);
        convertView.findViewById(R.id.llWebviewPNL).setTag(position);
        // Here getView only shows or hides the detail area; the large chart itself is loaded from
        // onClick.
        if(open==position)
        {
            holder.llDetail.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.llDetail.setVisibility(View.GONE);
        }

        if(isBank==1) {

            holder.tvItemPNL.setText(bank[position]);
            // With the pattern's last grouping interval of three, 1234567.5 prints as
            // "1,234,567.50" after the rupee string.
            holder.tvValuePNL.setText(context.getString(R.string.rupee) + " " + f.format(values[position]));

            // loadSmallChart keeps its own argument, so overwriting this field for the next row
            // leaves earlier charts as they are.
            jsonArray=jsonArrays[position];

            loadSmallChart(holder.wvSmallChartPNL,jsonArray,position);


        }
        else
        {
            holder.tvItemPNL.setText(nonBank[position]);
            holder.tvValuePNL.setText(context.getString(R.string.rupee) + " " + f.format(values2[position]));

            jsonArray=jsonArrays[position];

            loadSmallChart(holder.wvSmallChartPNL,jsonArray,position);


        }


        return convertView;
    }




    private class ViewHolder
    {
        LinearLayout llMain ,llDetail;
        TextView tvItemPNL, tvValuePNL;
        WebView wvSmallChartPNL,wvChartPNL;
        View viewPNL;
    }

    @Override
    public void onClick(View v) {
        firstLoad = true;
        View v2 = null;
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

        // Tapping the open row closes it, and tapping another moves the expansion there.
        if(open==pos)
            open=-1;
        else
            open=pos;

        // skip drawing the chart when all values are zero
        try {
            // A JSONException comes from getJSONObject when the index is past the end or the entry
            // is not an object, and from getDouble when the key is missing or not numeric; the
            // catch reports it and drawing goes ahead.
            double freque = jsonArray2.getJSONObject(0).getDouble("frequency");
            double freque2 = jsonArray2.getJSONObject(1).getDouble("frequency");
            double freque3 = jsonArray2.getJSONObject(2).getDouble("frequency");
            double freque4 = jsonArray2.getJSONObject(3).getDouble("frequency");
            double freque5 = jsonArray2.getJSONObject(4).getDouble("frequency");
            if (freque == 0 && freque2 == 0 && freque3 == 0 && freque4 == 0 && freque5 == 0) {
               return;
           }
        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }

        // v2's parent is taken to be the row view carrying the ViewHolder tag.
        final ViewHolder holder = ((ViewHolder)((View)v2.getParent()).getTag());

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
                // draw receives the row data plus 300 and 150, with jsonArray2 read at callback
                // time.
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

        holder.wvChartPNL.loadUrl("file:///android_asset/html/fundamentalBar.html");

        // The redraw makes getView show the detail area on the open row only.
        notifyDataSetChanged();

    }


    /**
     * Returns early when the view's tag equals this position, so a row already drawn keeps its
     * chart; a recycled view tagged with another position is blanked and reloaded.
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
