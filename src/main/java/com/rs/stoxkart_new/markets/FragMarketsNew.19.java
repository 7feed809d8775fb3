package com.rs.stoxkart_new.markets;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.OnItemClickListenerLiveNews;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.riskprofiler.GetSetProfQues;
import com.rs.stoxkart_new.screen.GetSetProfileReport;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI,
        RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI,ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM,IndexCompositionP.IndexCompositionI,OnClickInterface,TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI,
        AlertsP.AlertsI, CorpP.CorpI,BulkBlockP.BulkI, ILBA_BulkB.SendObjectI,TabLayout.OnTabSelectedListener,IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI
{
    private int positionMain = 0;
    private int pos = 1, count = 0;
    private int posMF = 0;

    // Parent view of the exchange messages page
    private View parentExchMsg;
    // Parent view of the market status page
    private View parentMktStat;
    private int whichIndex = 0;
    private ImageView[] ivArray;

    private ArrayList<GetSetSymbol> recentList;
    private ILBA_Recents adapterVisited;

    private IndexPull indexPullObj;

    @Override
    public void successRisk(ArrayList<GetSetProfileReport> list)
    {

    }

    @Override
    public void successprofque(List<GetSetProfQues> list)
    {

    }

    @Override
    public void updateRowPort(int position, GetSetPHolding holding)
    {

    }

    private class FetchLtp extends Thread
    {
        String response;
        @Override
        public void run() {
            super.run();
            // The outer loop runs until interrupted; interrupting the thread is the only way to
            // stop it from outside, and the InterruptedException raised by any sleep below ends
            // the run quietly.
            try{

                while(! Thread.currentThread().isInterrupted()) {
                    // Map having strings with exchange-segment as key and sec id's as values
                    final HashMap<String,ArrayList<String>> esMap=createESMap();

                    // A null map stops polling for good, not just for this round; the thread has
                    // to be started again to resume.
                    if(esMap==null)return;

                    ESI_Master master = new ESI_Master();
                    Set<String> keys = esMap.keySet();
                    ArrayList 	associationList = new ArrayList();
                    associationList.addAll(keys);

                    // Loop to fetch details of each Exchange-Segment
                    Iterator<String> iterator = associationList.iterator();
                    // Each exchange-segment group is fetched as its own request, with a short
                    // pause between groups.
                    while (iterator.hasNext()) {
                        final String esKey = iterator.next();
                        Thread.sleep(100);
                        try {
                            // Keys are expected as "segment-exchange": the part after the dash is
                            // read as the exchange and the part before it as the segment. A key
                            // without a dash throws an index error, which the inner catch reports
                            // before moving on to the next key.
                            String[] strsExSeg = esKey.split("-");
                            String exchange = strsExSeg[1];
                            String segment = strsExSeg[0];

                            final int exID = master.getExchID(exchange);
                            final int segID = master.getSegID(exchange, segment);

                            JSONArray jsonArray=new JSONArray();
                            ArrayList<String>arrList=esMap.get(esKey);
                            for(String str:arrList){
                                jsonArray.put(str);
                            }
                            String[] arrUrl= StatMethod.fetchTlLargeStr(exID, segID, jsonArray);
                            HttpFetch httpFetch=new HttpFetch();
                            response=httpFetch.postJsonUrlI(arrUrl[0],arrUrl[1]);
                            // An empty or missing response ends the whole thread, not only this
                            // key, so later keys and later rounds are skipped.
                            if(response==null ||response.equals(""))
                            {
                                return;
                            }
                            // The response is read on the UI thread through the shared field, so a
                            // later request can overwrite it before this Runnable runs.
                            // getActivity() is called without a null check here, so a detached
                            // fragment makes this throw, and the inner catch reports it.
                            getActivity().runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    // The fragment may have been detached or hidden by the time
                                    // the Runnable runs; in that case the update is dropped.
                                    if(getActivity()==null || !isVisible())return;
                                    JsonReader json=new JsonReader();
                                    final HashMap<String, GetSetTL> mapTL=json.readLargeTlString(response);
                                    if(mapTL==null || mapTL.size()==0) return;
                                    //Display updated Ltp in Recycler List
                                    for(int i=0; i < recentList.size(); i++) {

                                        GetSetSymbol s = recentList.get(i);

                                        // Quotes are matched to rows by security id; rows with no
                                        // quote in this response keep their old values.
                                        GetSetTL tl = mapTL.get(s.getSecID());
                                        if(tl == null) continue;
                                        double ltp = Double.parseDouble(tl.getLtp());
                                        double perChng = Double.parseDouble(tl.getPercChng());
                                        double change=Double.parseDouble(tl.getChange());

                                        // The colour is worked out before setLtp so that it
                                        // compares the old price with the new one.
                                        int color = compareData(s.getLtp(), ltp);
                                        s.setLtpBgColor(color);

                                        long vol = 0;
                                        // An empty volume string is stored as 0 instead of being
                                        // passed to parseLong, which would throw.
                                        if(!tl.getVolume().equalsIgnoreCase("")) vol = Long.parseLong(tl.getVolume());
                                        s.setLtp(ltp);
                                        s.setChange(change);
                                        s.setPercChng(perChng);
                                        s.setVolume(vol);
                                       // A failing row update is reported and the loop goes on
                                       // with the remaining rows.
                                       try {
                                           recentList.set(i, s);
                                           adapterVisited.updateRow(i, s);

                                       } catch (Exception e){
                                           StatMethod.sendCrashlytics(e);
                                       }
                                    }

                                }
                            });
                        }
                        catch(Exception e){
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                    int counter= 0;

                    // The wait between rounds is StatVar.sleeper milliseconds in 500 ms steps; for
                    // example, a sleeper of 3000 gives six sleeps. A value that is not a multiple
                    // of 500 rounds up to the next step.
                    while(counter<StatVar.sleeper) {
                        Thread.sleep(500);
                        counter=counter+500;
                    }
                }
            }catch (InterruptedException e)
            {
                return;
            }
            catch(Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }
    /**
     * This pager shows the bulk and block deal pages; its page count comes from R.array.bulk, so
     * any position beyond 1 gets the no-data layout.
     */
    private class CustomAdapterDeal extends PagerAdapter
    {
        private Context context;
        private String[] titleArray ;
        private LayoutInflater inflater;

        public CustomAdapterDeal(Context context){
            try {
                this.context=context;
              // If loading the titles fails, the error is only reported, and titleArray stays
              // null; getCount and getPageTitle would then throw.
              titleArray= context.getResources().getStringArray(R.array.bulk);
                inflater=LayoutInflater.from(context);
            }catch(Exception e){StatMethod.sendCrashlytics(e);}
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view =null;

            switch(position)
            {
                case 0: view=inflater.inflate(R.layout.frag_bulk, container, false);
                    populateBulk(view);
                    break;
                case 1: view=inflater.inflate(R.layout.frag_block, container, false);
                    populateBlock(view);
                    break;
            }

            if (view == null) view=inflater.inflate(R.layout.no_data_pager, container, false);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view==object;
        }

    }
    /**
     * This pager holds the stock, sector and portfolio movers pages, with titles from
     * R.array.mover_shakers.
     */
    private class CustomAdapterGainLose extends PagerAdapter
    {
        private Context context;
        private String[] titleArray ;
        private LayoutInflater inflater;

        public CustomAdapterGainLose(Context context){
            try {
                this.context=context;
                titleArray= context.getResources().getStringArray(R.array.mover_shakers);


                inflater=LayoutInflater.from(context);
            }catch(Exception e){StatMethod.sendCrashlytics(e);}
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view =null;

            switch(position)
            {
                case 0: view=inflater.inflate(R.layout.stocks_overview, container, false);
                    populateStocks(view);
                    break;
                case 1: view=inflater.inflate(R.layout.sector_overview, container, false);
                    populateSector(view);
                    break;
                case 2:
                    // The portfolio page is built only for a logged-in user; otherwise position 2
                    // falls through to the no-data layout.
                    if (StatMethod.checkUserIsLogin(getActivity(),true))
                    {
                        view=inflater.inflate(R.layout.portfolio_overview, container, false);
                        populatePortfolio(view);
                    }
                    break;
            }

            if (view == null) view=inflater.inflate(R.layout.no_data_pager, container, false);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view==object;
        }

    }
    /**
     * This is the main markets pager. Users whose type is not "C" get the G title array and six
     * pages; "C" users also get the exchange messages and market status pages at positions 6 and
     * 7.
     */
    private class CustomAdapter extends PagerAdapter
    {
        private Context context;
        private String[] titleArray ;
        private LayoutInflater inflater;

        public CustomAdapter(Context context)
        {
            try {
                this.context = context;

                // The same userType check is repeated in instantiateItem, so both places must
                // change together, or titles and pages stop matching.
                if(!StatVar.userType.equalsIgnoreCase("C")) {
                    titleArray = context.getResources().getStringArray(R.array.market_titlesG);
                } else {
                    titleArray = context.getResources().getStringArray(R.array.market_titles);
                }

                inflater = LayoutInflater.from(context);
            }catch(Exception e){StatMethod.sendCrashlytics(e);}
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view =null;

            if(!StatVar.userType.equalsIgnoreCase("C")) {
                switch (position) {
                    case 0:
                        view = inflater.inflate(R.layout.overview, container, false);
                        populateOverview(view);
                        break;
                    case 1:
                        view = inflater.inflate(R.layout.indices, container, false);
                        populateIndices(view);
                        break;
                    case 2:
                        view = inflater.inflate(R.layout.market_stats_new, container, false);
                        populateMarketStat(view);
                        break;
                    case 3:
                        view = inflater.inflate(R.layout.corporate, container, false);
                        populateCorporate(view);
                        break;
                    case 4:
                        view = inflater.inflate(R.layout.bulkblock, container, false);
                        populateDeals(view);
                        break;
                    case 5:
                        view = inflater.inflate(R.layout.ipos_new, container, false);
                        populateIPOS(view);
                        break;
                }
            }
            else
            {
                switch(position)
                {
                    case 0: view=inflater.inflate(R.layout.overview, container, false);
                        populateOverview(view);
                        break;
                    case 1: view=inflater.inflate(R.layout.indices, container, false);
                        populateIndices(view);
                        break;
                    case 2: view=inflater.inflate(R.layout.market_stats_new, container, false);
                        populateMarketStat(view);
                        break;
                    case 3: view=inflater.inflate(R.layout.corporate, container, false);
                        populateCorporate(view);
                        break;
                    case 4: view=inflater.inflate(R.layout.bulkblock, container, false);
                        populateDeals(view);
                        break;
                    case 5: view=inflater.inflate(R.layout.ipos_new, container, false);
                        populateIPOS(view);
                        break;
                    case 6: view=inflater.inflate(R.layout.frag_exchmsg, container, false);
                        // The inflated page is kept in a field so it can be refreshed after
                        // inflation, since the pager owns the view itself.
                        parentExchMsg = view;
                        populateExchMsg(view);
                        break;
                    case 7: view=inflater.inflate(R.layout.mkt_status, container, false);
                        parentMktStat = view;
                        populateMS(view);
                        break;
                }
            }

            // Any position with no matching case still gets a view, because the pager expects a
            // non-null object that has been added to the container.
            if (view == null) view=inflater.inflate(R.layout.no_data_pager, container, false);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view==object;
        }

    }
    private class CustomAdapterNews extends PagerAdapter
    {
        private Context context;
        private String[] titleArray ;
        private LayoutInflater inflater;

        public CustomAdapterNews(Context context)
        {
            try {
                this.context = context;

                titleArray= context.getResources().getStringArray(R.array.News);

                inflater = LayoutInflater.from(context);
            }catch(Exception e){StatMethod.sendCrashlytics(e);}
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view =null;


            switch(position)
            {
                case 0: view=inflater.inflate(R.layout.news_overview, container, false);
                    populateNews(view);
                    break;
                case 1: view=inflater.inflate(R.layout.whatsnew, container, false);
                    break;
                    // Positions 1 and 2 both show the same layout and fill in no data.
                    case 2: view=inflater.inflate(R.layout.whatsnew, container, false);
                    break;
            }

            if (view == null) view=inflater.inflate(R.layout.no_data_pager, container, false);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view==object;
        }

    }
    /**
     * The count given to the constructor replaces the default of 3, but only positions 0 to 2 have
     * a chart layout; any higher position gets the no-data page.
     */
    private class CustomAdapterOver extends PagerAdapter
    {
        private Context context;
        private int count=3;
        private String[] titleArray;
        private LayoutInflater inflater;

        public CustomAdapterOver(Context context,int count){
            try{
                this.context=context;
                inflater=LayoutInflater.from(context);
                this.count=count;
            }catch(Exception e){StatMethod.sendCrashlytics(e);}
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view =null;

            switch(position)
            {
                case 0: view=inflater.inflate(R.layout.index_chart_one, container, false);
                    break;
                case 1: view=inflater.inflate(R.layout.index_chart_one, container, false);
                    break;
                case 2: view=inflater.inflate(R.layout.index_chart_one, container, false);
                    break;
            }

            if (view == null) view=inflater.inflate(R.layout.no_data_pager, container, false);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view==object;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }
    /**
     * Tracks which index chart page is showing and moves the page-indicator dot to it.
     */
    private class PageSelectorOver implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageSelected(int position)
        {
            whichIndex=position;
            // Highlight the dot of the selected page and dim the previous one
            ivArray[position].setBackgroundResource(R.drawable.circle_white);
            // pos starts at 1 rather than 0, so the first change dims dot 1. ivArray has to hold a
            // dot for every page, or this throws.
            ivArray[pos].setBackgroundResource(R.drawable.circle_dullgray);
            pos=position;
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }
    }
    public class PageSelector implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }
        @Override
        public void onPageSelected(int position) {

        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    private class PageSelectorMF implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }
        @Override
        public void onPageSelected(int position) {
            posMF=position;
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
    /**
     * Index polling is tied to the main tab. Tabs 0 to 2 start the pull if none is running, and
     * tab 3 stops it. Both apply only when the websocket feed is not in use.
     */
    public class PageSelectorMain implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // This runs on every scroll callback, not only once a page settles, so getIndices can
            // be called many times while indexPullObj is still null.
            positionMain=position;
            switch(position)
            {
                case 0:
                case 1:
                case 2:
                    if(!StatVar.isWebsocket) {
                        if (indexPullObj == null) {
                            getIndices(true);
                        }
                    }
                    break;
                case 3:
                    if(!StatVar.isWebsocket) {
                        stopIndicesTick();
                    }
                    break;
            }
        }
        @Override
        public void onPageSelected(int position)
        {

        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class OnItemListenerLive implements OnItemClickListenerLiveNews{
        public OnItemListenerLive(){

        }
        @Override
        public void onItemClick(GetSetLiveNews data){
            String location = data.getSlLink();

            // A null link would throw here, and an empty link does nothing.
            if (!location.equalsIgnoreCase("")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(location));
                startActivity(browserIntent);
            }
        }
    }

    private class IndexPull extends Thread
    {
        private String[] urlParams;
        public IndexPull(String[] urlParams)
        {
            this.urlParams=urlParams;
        }
        @Override
        public void run()
        {
            super.run();
            try {
                // The loop checks the shared indexPullObj field, not this thread, so the field
                // must still point to this thread; if it has been cleared to null, the check
                // throws and the outer catch ends the loop.
                while(!indexPullObj.isInterrupted()) {
                    Log.e("Fragmarkets", "Request_data_indices");
                    HttpFetch fetch=new HttpFetch();
                    final String response=fetch.postJsonUrl(urlParams[0],urlParams[1]);

                    // An empty response stops the pull for good until a new IndexPull is started.
                    if(response==null || response.equals("")) return;
                    Log.e("Fragmarkets", "response aaya indices");
                   getActivity().runOnUiThread(new Runnable(){
                        public void run(){

                            try{
                                final JSONArray array=new JSONArray(response);
                                final GsonBuilder gsonBuilder=new GsonBuilder();
                                Gson gson=gsonBuilder.create();
                                final ArrayList<GetSetIndices>arrayList=new ArrayList<GetSetIndices>();
                                // Gson maps the JSON array straight to GetSetIndices objects; an
                                // empty list leaves the values already shown on screen.
                                final List<GetSetIndices> gsonLst = Arrays.asList(gson.fromJson(array.toString(), GetSetIndices[].class));

                                if(gsonLst.size()==0) return;
                                fillIndicesValue(gsonLst);
                            }catch(Exception e){}
                        }
                    });
                    int counter= 0;

                    // The wait here uses 1000 ms steps, so a sleeper of 3000 gives three sleeps.
                    while(counter<StatVar.sleeper) {
                        Thread.sleep(1000);
                        counter=counter+1000;
                    }
                }
            }
            catch(InterruptedException e){
                Log.e("Fragmarkets", "thread bund indices");
                Log.e("Fragmarkets", e.toString());
            }catch(Exception e){
                Log.e("Fragmarkets", e.toString());
            }

        }
    }
    private class MyWebViewClient extends WebViewClient{

        int newSecID;
        String newSymbol;

        public MyWebViewClient(String newSymbol, int newSecID)
        {
            this.newSymbol=newSymbol;
            this.newSecID = newSecID;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Only after a real http page has finished loading are the chart script, the theme and
            // the chart type pushed into it. Their order matters, since the chart has to exist
            // before it can be styled.
            if(url.startsWith("http"))
            {
                String finalStr=displayChart(newSymbol,newSecID);

                String str1="javascript:displayChart("+finalStr+",true)";

                loadWeb(str1);
                loadWeb("javascript:smc_onload()");

                loadWeb("javascript:changeTheme('day')");
                callChartType();

            }
            else if(url.equalsIgnoreCase("about:blank"))
            {
                // Finishing a blank page makes the view load the chart page, which then comes back
                // through the http branch above.
                loadWeb(Service.chartHtmlUrl);
            }
        }
    }

    public interface SendObjectIMF
    {
        void sendObjectMF(String data);
    }

}
