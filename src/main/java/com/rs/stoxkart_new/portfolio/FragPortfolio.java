/*
 * Shows the portfolio as three swipeable pages (overview, allocation, analytics) and keeps them
 * updated. On activity creation the pager is built, then PortfolioP either logs in first, when no
 * cookies exist for the stored login ID, or requests the summary and holdings straight away;
 * results come back through the presenter callbacks. Holdings are copied into portList, which the
 * list adapter, the presenter, the sort methods and the chart builders all share; charts are drawn
 * by loading local HTML pages into WebViews and calling their JavaScript once each page finishes.
 * A background FetchLtp task polls prices and recomputes each holding's values on the UI thread;
 * it starts when holdings load or on resume and stops on pause. Row actions fetch symbol details
 * first, and the stored action then decides whether an order, quote, transaction or alert screen
 * follows.
 */
package com.rs.stoxkart_new.portfolio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeadPort;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.sparkline.SparkLineP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import websocket.WebSocketNew;

/**
 * Receives callbacks from the portfolio, symbol-detail, sparkline and alert presenters, row
 * actions from ILBA_Port_New through SendTransactI, column-header taps through OnClickInterface
 * and the movers/shakers tab clicks through View.OnClickListener. Several of these callbacks have
 * empty bodies, so those events change nothing here. Most methods wrap their work in a try block
 * that sends exceptions to StatMethod.sendCrashlytics, so a failure part way through a method
 * keeps the UI changes already made and skips the rest.
 */
public class FragPortfolio extends Fragment implements PortfolioP.PortfolioI, ILBA_Port_New.SendTransactI, SymbolDetailP.SymDetailI, SparkLineP.SparkLineI, AlertsP.AlertsI, View.OnClickListener, OnClickInterface {

    /**
     * Set by ButterKnife in onCreateView. ButterKnife binds only the two annotated pager fields
     * below; every other view field is looked up by hand when the pager instantiates its pages.
     */
    Unbinder unbinder;

    private LinearLayout llNoDataAll;
    private LinearLayout llDataAll;
    private LinearLayout llNoDataAnaltics;
    private LinearLayout llDataAnaltics;
    private LinearLayout llPortChart;
    private LinearLayout llAlloChart;

    /**
     * Summary figures written by successPSummary. They are assigned in populateOverview, so they
     * stay null until the overview page has been instantiated; a summary that arrives before that
     * throws on the first setText, and the exception is reported instead of shown.
     */
    private TextView tvPortValue;
    private TextView tvInvestValue;
    private TextView tvProfitLoss;
    private TextView tvProfitLossPer;
    private TextView tvAboutPort;
    private TextView tvPortfolioScoreA;
    private TextView tvPortfolioScoreO;

    private RecyclerView rvScrip;
    private RecyclerView rvStockComposition;

    private WebView webViewPortChart;

    /**
     * Pyramid chart view from the allocation page. When it is null, fillPyramid still computes the
     * cap percentages but returns before loading the page.
     */
    private WebView webViewPyramidChart;
    /**
     * wvStockI shows the sector pie chart built in loadChart, and webViewCircleAn the win/loss
     * ratio chart built in loadWinloss; both are assigned by their pages' populate methods.
     */
    WebView wvStockI;
    WebView webViewCircleAn;
    private TextView tvLoadAllocChart;

    /**
     * Message views shown in child 0 of the matching ViewSwitcher; the error callbacks write the
     * no-holdings text into them before switching to that child.
     */
    private TextView tvLoadStockC;
    private TextView tvLoadPyamid;
    private TextView tvLoadSector;

    /**
     * All instance variables for pyramid Chart
     */
    String perSmallCap = "";
    /**
     * These percentages, with perSmallCap above, are fields so that the WebViewClient in
     * fillPyramid reads the values from the latest call when the page finishes loading. They are
     * joined straight into a drawBar(small, medium, large) JavaScript call.
     */
    String perMedCap = "";
    String perLargeCap = "";

    private TextView tvLoadPortChart;
    /**
     * Child 0 holds the loading or message text in tvLoadScrip and child 1 the holdings list;
     * fillList and callPortfolio switch to 1, and the error callbacks switch back to 0.
     */
    private ViewSwitcher viewSwitchScrip;
    private TextView tvLoadScrip;

    /**
     * Switchers for the allocation and analytics sections follow the same convention: child 1 once
     * holdings arrive, child 0 with a message on error.
     */
    private ViewSwitcher vsStockC;
    private ViewSwitcher vsPyramid;
    private ViewSwitcher vsSector;
    private Spinner spSector;

    private ViewSwitcher vsWL;
    private ViewSwitcher vsBestWorst;

    private TextView tvLoadWL;
    private TextView tvLoadBestWorst;

    private TextView tvWinning;
    private TextView tvLossing;

    private TextView tvWinningP;
    private TextView tvLossingP;

    private TextView tvTodMovShk;
    private TextView tvOvMovShk;
    private TextView tvShakersP;
    private TextView tvMoversP;
    /**
     * Five slots each for the mover and shaker rows, assigned in populateAnalytics and indexed by
     * rank in loadProgBar.
     */
    private ProgressBar[] progshk;
    private ProgressBar[] progmov;
    private TextView[] tvShk;
    private TextView[] tvMov;
    private TextView[] tvMovP;
    private TextView[] tvShP;

    private TextView[] tvNameSC;
    private ProgressBar[] progSC1;
    private TextView[] namesWL;
    private TextView[] tvBestPer1;

    /**
     * Row containers for the mover and shaker slots; loadProgBar hides a slot whose holding does
     * not have the required sign of change.
     */
    private LinearLayout[] llMove;
    private LinearLayout[] llSh;
    /**
     * Portfolio arraylist
     */

    private ArrayList<GetSetPHolding> portList;

    /**
     * portList, declared above, is the one holding list shared by adapPort, by the presenter
     * through setList, by the sort methods and by FetchLtp. The sort methods reorder it in place
     * so every holder keeps seeing the same instance, while successPHolding and dataPoints replace
     * the reference. adapPort is rebuilt by fillList and callPortfolio, and notifyAdapter creates
     * it only when it is missing.
     */
    private ILBA_Port_New adapPort;

    /**
     * Created lazily by init, successPLogin, onResume and sendData; callTransact replaces it with
     * a fresh presenter before each transaction request.
     */
    private PortfolioP portfolioP;
    private SymbolDetailP symbolDetailP;
    /**
     * Progress dialog shown while symbol details or transactions load. The symbol-detail success
     * and error callbacks and successPTrans dismiss it, and each new request assigns a new dialog.
     */
    private Dialog dialog;
    GetSetPHolding getSetPHolding;
    /**
     * object holds the last symbol-detail result and objectHol the holding whose row action
     * started the request. Both are passed to the Transaction screen, and callTransact reads
     * objectHol's security id.
     */
    private GetSetSymbol object;
    private GetSetPHolding objectHol;
    /**
     * Updated by PageSelectorMain.onPageScrolled with the index of the page being scrolled.
     */
    private int positionMain = 0;
    private int posMF = 0;

    /**
     * Read from preferences in init and replaced by an empty string when absent; sendData uses it
     * again for the cookie lookup.
     */
    private String loginID;
    /**
     * jArrStocks is handed to fillChart as the pie slices, while the ratio chart's page-finished
     * callback reads jsonArrayRatio from the field, so it always uses the array from the latest
     * loadWinloss call.
     */
    private JSONArray jArrStocks;
    private JSONArray jsonArrayRatio;
    /**
     * Pending action set by sendData (BUY, SELL, details, trans or alert) and read by
     * successSymDetail once details arrive. The initial empty string matches no case there, so a
     * detail result without a prior row action only reaches the FBEvents call.
     */
    private String actionP = "";
    /**
     * true shows day change in the movers/shakers panel and false shows overall change; onClick
     * sets it before calling loadProgBar.
     */
    private boolean isTod = true;
    private boolean isFirst = true;
    @BindView(R.id.viewPagerPortfolio)
    ViewPager viewPagerPortfolio;

    @BindView(R.id.tabPortfolio)
    SlidingTabLayout tabPortfolio;

    /**
     * Counts of holdings with positive and negative overall change, recomputed by loadWinloss;
     * onClick also zeroes them.
     */
    int adv = 0;
    int dec = 0;

    /**
     * total is adv + dec. advRatio and decRatio are the reduced ratio that loadWinloss passes to
     * the ratio chart; its page-finished callback reads them again.
     */
    int total;
    int advRatio;
    int decRatio;

    private ProgressBar progWin;
    private ProgressBar progLossing;
    private TextView[] nameArrayD;
    private LinearLayout[] llArrayD;
    /**
     * Single-thread executor running FetchLtp; it is null while polling is stopped.
     */
    private ScheduledExecutorService tlThreadSvc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the root layout without attaching it to a parent; ButterKnife then binds
        // viewPagerPortfolio and tabPortfolio from it.
        View view = inflater.inflate(R.layout.portfolio_new, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host toolbar updates assume the activity is Main. Any failure there is reported and
        // init still runs, because init sits outside this try block.
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.portfolio).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).ChangeHeaderColor(true);
                ((Main) getActivity()).enableViews(false);
                FBEvents.screenTrack("Portfolio", "FragPortfolio");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }


    /**
     * initialise the variable.
     */

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }
            CustomAdapter adap = new CustomAdapter(getActivity());
            viewPagerPortfolio.setAdapter(adap);
            // With three pages, an offscreen limit of 2 keeps every page alive whichever page is
            // current. The overview, allocation and analytics view fields therefore stay assigned,
            // and each result callback can write into pages the user is not looking at.
            viewPagerPortfolio.setOffscreenPageLimit(2);
            PageSelectorMain pageSelector = new PageSelectorMain();
            pageSelector.onPageSelected(0);
            viewPagerPortfolio.addOnPageChangeListener(pageSelector);
            tabPortfolio.setDistributeEvenly(true);
            // The indicator colour comes from a theme attribute and is the same for every tab
            // position.
            tabPortfolio.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return StatMethod.convertAttToColorSwipe(getActivity());
                }
            });

            tabPortfolio.setCustomTabView(R.layout.tab, R.id.tvTabNameT);
            tabPortfolio.setViewPager(viewPagerPortfolio);

            if (portfolioP == null) {
                portfolioP = new PortfolioP(this, getActivity());
            }

            loginID = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
            if (loginID == null) {
                loginID = "";
            }
            // Without stored cookies for this login, the presenter logs in first and successPLogin
            // then sends the summary and holdings requests; with cookies, both requests go out at
            // once. Results arrive in successPSummary and successPHolding, or in the error
            // callbacks.
            if (StatMethod.getCookies(MyApplication.getContext(), loginID).size() == 0) {
                portfolioP.portfolioLogin();
            } else {
                portfolioP.getPortfolioData();
                portfolioP.getPortfolioHoldingData();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Continues the flow that init started once a login succeeds, creating the presenter again
     * only if it is missing.
     */
    @Override
    public void successPLogin() {
        try {
            if (getActivity() == null) {
                return;
            }
            if (portfolioP == null) {
                portfolioP = new PortfolioP(this, getActivity());
            }
            portfolioP.getPortfolioData();
            portfolioP.getPortfolioHoldingData();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fills the summary header with market value, overall gain and its percentage, and the
     * previous value shown as the invested amount. The gain colour depends only on the sign of
     * getOverallGain, and zero counts as a gain (green). The percentage is wrapped as "(x%)", so a
     * formatted value of 4.25 shows as (4.25%).
     */
    @Override
    public void successPSummary(GetSetPSummary object1) {
        try {
            if (getActivity() == null) {
                return;
            }
            DecimalFormat formatter = StatVar.EQUITY_COMMA_FORMATTER;
            double marketValue = object1.getMktValue();
            double gain = object1.getGain();
            double dayChangePer = object1.getDayGainPerc();
            double holdingValue = object1.getHoldVal();
            double overAllChange = object1.getOverallGain();
            double overAllperChange = object1.getOverallPerc();
            double prvValue = object1.getPrvValue();

            String marketValString = formatter.format(marketValue);
            tvPortValue.setText(marketValString);
            if (object1.getOverallGain() < 0) {
                tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            String onProfLoss = formatter.format(overAllChange);
            tvProfitLoss.setText(onProfLoss);
            String overProfPer = formatter.format(overAllperChange);
            tvProfitLossPer.setText("(" + overProfPer + "%)");
            String prv = formatter.format(prvValue);
            tvInvestValue.setText(prv);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a fresh portList from the delivered list and replaces any earlier one, so the list
     * object given to this callback is not the one that later gets sorted in place. fillList binds
     * the adapter and starts polling, and the three chart builders then read the same portList.
     */
    @Override
    public void successPHolding(List<GetSetPHolding> list) {
        try {
            if (getActivity() == null) {
                return;
            }
            portList = new ArrayList<>();
            portList.addAll(list);
            fillList();

            loadChart(portList);
            loadProgBar(portList);
            loadWinloss(portList);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * on data from holding fill the recycler view list...
     */
    private void fillList() {
        // Binds a new adapter over portList and hands the same list to the presenter, then
        // switches every section to its content child.
        try {
            adapPort = new ILBA_Port_New(getActivity(), portList, this, rvScrip);
            rvScrip.setLayoutManager(new LinearLayoutManager(getActivity()));
            portfolioP.setList(portList);
            rvScrip.setAdapter(adapPort);
            viewSwitchScrip.setDisplayedChild(1);
            vsPyramid.setDisplayedChild(1);
            vsSector.setDisplayedChild(1);
            vsStockC.setDisplayedChild(1);
            vsWL.setDisplayedChild(1);
            vsBestWorst.setDisplayedChild(1);
            // With websocket streaming on, a single shared connection is kept in
            // StatVar.webSocketNew and created only the first time. The user ID comes from the
            // login preference for userType "C" and from the guest preference otherwise. The
            // polling thread starts in both branches, so prices are also fetched over HTTP.
            if (StatVar.isWebsocket) {
                if (StatVar.webSocketNew == null) {
                    String webPath = Service.webSocket;
                    String userID;
                    if (StatVar.userType.equalsIgnoreCase("C")) {
                        userID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                    } else {
                        userID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                    }
                    StatVar.webSocketNew = new WebSocketNew(webPath, userID, getActivity());
                    StatVar.webSocketNew.ConnectToWebSocket();
                }
                StatVar.webSocketNew.deleteRequest(true, false, false, false);
                startThread();
            } else {
                startThread();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * websocket connection if list is not null...
     */
    private void webSocketConnection() {
        // Needs holdings. Each key is split on "-" into three parts: the security id, the
        // exchange, and the value passed first to getSegID. Each becomes a "segment|secID" entry,
        // so segment 1 and secID 100 give "1|100". A key with fewer than three parts throws, and
        // the whole subscription is skipped after the report.
        try {
            if (portList == null || portList.size() == 0) {
                return;
            }
            if (StatVar.webSocketNew == null) {
                String webPath = Service.webSocket;
                String userID;
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    userID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    userID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }
                StatVar.webSocketNew = new WebSocketNew(webPath, userID, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }

            ESI_Master es = new ESI_Master();
            ArrayList<String> esidScripList = new ArrayList<>();
            for (int i = 0; i < portList.size(); i++) {
                String[] keys = portList.get(i).getKey().split("-");
                String secID = keys[0];
                String exch = keys[1];
                int Seg = es.getSegID(keys[2], exch);
                esidScripList.add(Seg + "|" + secID);
            }
            StatVar.webSocketNew.addScrips(esidScripList, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stopping first keeps at most one polling task per fragment; each start, from fillList or
     * onResume, goes through here.
     */
    private void startThread() {
        stopThread();
        tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
        // FetchLtp extends Thread but is submitted as a Runnable. Its run method executes on the
        // executor's own thread, and the Thread object itself is never started.
        tlThreadSvc.submit(new FetchLtp());
    }

    private void stopThread() {
        // shutdownNow interrupts the running FetchLtp; its sleeps then throw InterruptedException,
        // which ends the loop.
        if (tlThreadSvc != null) {
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        }
    }

    /**
     * call the fill list method...
     */
    private void callPortfolio() {
        // Runs when the overview page is instantiated, possibly after holdings have already
        // arrived, to bind the list to the freshly inflated RecyclerView. With no holdings yet it
        // leaves the loading child showing, and fillList binds the list later.
        try {
            if (getActivity() == null) {
                return;
            }
            if (portList == null || portList.size() == 0) {
                return;
            }
            adapPort = new ILBA_Port_New(getActivity(), portList, this, rvScrip);
            rvScrip.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvScrip.setAdapter(adapPort);
            viewSwitchScrip.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * sorting of the sectors inside the pie chart
     */
    private ArrayList<GetSetSectors> sortListSectors(ArrayList<GetSetSectors> list) {
        // Orders sectors by count through index-tagged sort keys: each GetSetSort carries a count
        // and the sector's original position, and the sorted keys pick sectors back out of the
        // input. The result follows the last sort call, which its comment marks as descending. A
        // null input gives an empty list, and an exception returns the list as built up to that
        // point.
        ArrayList<GetSetSectors> arrayList = new ArrayList<>();
        try {
            if (list == null) {
                return arrayList;
            }
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetSectors object = list.get(i);
                GetSetSort sortObj = new GetSetSort();
                sortObj.setdValue(object.getCount());
                sortObj.setIndex(i);
                sortArrayList.add(sortObj);
            }
            // ASCENDING
            sortArrayList = sortArrayList.sort(1, true);
            // Descending
            sortArrayList = sortArrayList.sort(1, false);
            arrayList = new ArrayList<>();
            for (int j = 0; j < sortArrayList.size(); j++) {
                arrayList.add(list.get(sortArrayList.get(j).getIndex()));
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return arrayList;
    }

    /**
     * Restarts the presenter's own timer, and price polling only when holdings are already loaded;
     * otherwise fillList starts polling when they arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (portfolioP == null) {
            portfolioP = new PortfolioP(this, getActivity());
        }
        portfolioP.startThread();
        if (portList != null && portList.size() > 0) {
            startThread();
        }

    }

    /**
     * Stops the presenter's timers and price polling, so nothing polls in the background while the
     * screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (portfolioP != null) {
            portfolioP.killAllDataTimer();
        }
        stopThread();
    }

    /**
     * Fill the pie chart
     */

    private void loadChart(final ArrayList<GetSetPHolding> list) {
        // Builds the sector pie chart, its legend, the cap pyramid and the sector spinner from the
        // holdings. Holdings are counted per industry, so industries IT, IT, Bank give IT→2 and
        // Bank→1, and the counts are sorted largest first before labels are chosen. A null or
        // empty list leaves every chart as it was.
        try {

            if (list == null || list.size() == 0) {
                return;
            }
            final ArrayList<String> industryList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                industryList.add(list.get(i).getIndustry());
            }
            HashMap<String, Integer> map = new HashMap<>();
            for (String tmpString : industryList) {
                if (map.containsKey(tmpString)) {
                    map.put(tmpString, map.get(tmpString) + 1);
                } else {
                    map.put(tmpString, 1);
                }
            }

            ArrayList<GetSetSectors> getSetSectorses = new ArrayList<>();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                GetSetSectors getSetSectors = new GetSetSectors();
                Map.Entry pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();
                int value = (int) pair.getValue();
                getSetSectors.setSectorID(key);
                getSetSectors.setCount(value);
                getSetSectorses.add(getSetSectors);
            }
            getSetSectorses = sortListSectors(getSetSectorses);
            int cc = getSetSectorses.size();
            final ArrayList<String> label = new ArrayList<>();
            ArrayList<Integer> value = new ArrayList<>();
            GetSetSectors object;
            // Top five sectors, the rest are grouped as "Others"
            if (cc <= 5) {
                for (int i = 0; i < getSetSectorses.size(); i++) {
                    object = getSetSectorses.get(i);
                    label.add(object.getSectorID());
                    value.add(object.getCount());
                }
            } else if (cc > 5) {
                // Example with seven sectors whose sorted counts are 5, 4, 3, 2, 2, 1, 1: the
                // first five become labels, and the last two are summed into j = 2. That sum is
                // appended as "Others" on the final iteration, giving six slices.
                for (int i = 0, j = 0; i < getSetSectorses.size(); i++) {
                    object = getSetSectorses.get(i);
                    if (i < 5) {
                        label.add(object.getSectorID());
                        value.add(object.getCount());
                    } else
                        j = j + object.getCount();
                    if (i + 1 == getSetSectorses.size()) {
                        value.add(j);
                        label.add("Others");
                    }
                }
            }

            // Assign color for the piece's of the pie chart

            ArrayList<String> colorList;
            colorList = new ArrayList<>();
            colorList.add("#d41d15");
            colorList.add("#ff9400");
            colorList.add("#fbe25d");
            colorList.add("#008894");
            colorList.add("#00508b");
            colorList.add("#9e9e9e");

            //convert the value and labels into json format for Pie Chart

            jArrStocks = new JSONArray();
            JSONObject obj;
            // colorList has six entries, one for each of the five sectors and "Others".
            for (int i = 0; i < value.size(); i++) {
                obj = new JSONObject();
                try {
                    obj.put("label", label.get(i));
                    obj.put("y", value.get(i));
                    obj.put("color", colorList.get(i));
                    jArrStocks.put(obj);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            // For the Pie Chart Piece legends
            switch (value.size()) {
                // The legend has five rows, and rows beyond the number of slices are hidden. With
                // five or six slices all rows stay visible, and a sixth "Others" slice has no
                // legend row.
                case 1:
                    llArrayD[1].setVisibility(View.GONE);
                    llArrayD[2].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    llArrayD[4].setVisibility(View.GONE);
                    break;
                case 2:
                    llArrayD[2].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    llArrayD[4].setVisibility(View.GONE);
                    break;
                case 3:
                    llArrayD[3].setVisibility(View.GONE);
                    llArrayD[4].setVisibility(View.GONE);
                    break;
                case 4:
                    llArrayD[4].setVisibility(View.GONE);
                    break;
            }
            // The i <= 4 bound keeps writes inside the five-element nameArrayD when an "Others"
            // label makes six labels.
            for (int i = 0; i < label.size() && i <= 4; i++) {
                nameArrayD[i].setText(label.get(i));
            }
            // chart loading
            fillChart(jArrStocks);
            // The pyramid receives the full holding list, not the grouped sectors, because it
            // counts market-cap classes per holding.
            fillPyramid(list);

            if (getActivity() == null) {
                return;
            }
            // The spinner shows the same labels as the pie chart, "Others" included, so spinner
            // positions match slice order, and onItemSelected relies on that for position 5.
            ArrayAdapter<String> spAdap = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_port, label);
            spAdap.setDropDownViewResource(R.layout.splist_port_new);
            spSector.setAdapter(spAdap);
            spSector.setSelection(0);
            spSector.setTag(0);
            spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Lists the chosen sector's holdings in the stock-composition panel. Holdings
                    // are first ordered by market value, following the last sort call (descending
                    // per its comment), so the largest positions come first.
                    String scriptSector = parent.getSelectedItem().toString();
                    SortArrayList sortArrayList = new SortArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        GetSetPHolding object = list.get(i);
                        GetSetSort sortObj = new GetSetSort();
                        sortObj.setdValue(object.getMKTValue());
                        sortObj.setIndex(i);
                        sortArrayList.add(sortObj);
                    }
                    // ASCENDING
                    sortArrayList = sortArrayList.sort(1, true);
                    // Descending
                    sortArrayList = sortArrayList.sort(1, false);
                    ArrayList<GetSetPHolding> newPort = new ArrayList<>();
                    for (int i = 0; i < sortArrayList.size(); i++) {
                        newPort.add(list.get(sortArrayList.get(i).getIndex()));
                    }
                    ArrayList<GetSetPHolding> stockCompositon = new ArrayList<>();
                    for (int i = 0; i < newPort.size(); i++) {
                        GetSetPHolding object2 = newPort.get(i);
                        // Position 5 is the "Others" entry, which holds industries outside the
                        // first five labels. Other positions match the industry exactly.
                        if (position >= 5 ? !label.subList(0, 5).contains(object2.getIndustry()) : scriptSector.equals(object2.getIndustry())) {
                            stockCompositon.add(object2);
                        }
                    }
                    // Total Market Value Calculation
                    double totalMkt = 0;
                    // The selection's total market value goes to the adapter together with the
                    // stocks; values 200 and 300 give 500.
                    for (GetSetPHolding getStockCom : stockCompositon) {
                        totalMkt = totalMkt + getStockCom.getMKTValue();
                    }
                    // Every listed stock gets the same whole-number share by integer division, so
                    // three stocks give 100 / 3 = 33. An empty selection stays at 0 and never
                    // divides.
                    int percentage1 = 0;
                    if (stockCompositon.size() != 0) {
                        percentage1 = 100 / stockCompositon.size();
                    }
                    ILBA_Port_Stock_Composition NewStockComposition = new ILBA_Port_Stock_Composition(getActivity(), stockCompositon, totalMkt, percentage1);

                    rvStockComposition.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvStockComposition.setAdapter(NewStockComposition);

                    vsStockC.setDisplayedChild(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
// Fill the Pie Chart

    private void fillChart(final JSONArray jsonArray) {
        // Clears the view with about:blank, enables JavaScript and DOM storage, then loads the
        // local portchart.html. The WebViewClient is attached before that asset load so its
        // onPageFinished can call showChart with the slice array. The array's string form is
        // pasted in as a JavaScript literal, e.g. showChart([{"label":"IT","y":2,"color":...}]).
        try {
            wvStockI.loadUrl("about:blank");
            WebSettings webSettings = wvStockI.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            if (getActivity() == null) {
                return;
            }
            wvStockI.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

            wvStockI.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (wvStockI != null) {
                        Log.e("Port Chart", "javascript:showChart(" + String.valueOf(jsonArray) + ")");
                        wvStockI.loadUrl("javascript:showChart(" + String.valueOf(jsonArray) + ")");
                    }
                }
            });
            wvStockI.loadUrl("file:///android_asset/html/portchart.html");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*
    fillPyramid char ...
     */
    private void fillPyramid(ArrayList<GetSetPHolding> list1) {
        // Counts holdings per cap class by a case-insensitive match on m, l or s, and turns each
        // count into a percentage of all holdings. A holding with any other cap value counts
        // toward none of them, so the three can sum to less than 100. Example: four holdings with
        // caps L, L, M, X give large 50, medium 25, small 0. The list is non-empty here because
        // loadChart returns early on an empty list.
        try {
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            double countS = 0, countM = 0, countL = 0;
            for (int i = 0; i < list1.size(); i++) {
                GetSetPHolding object = list1.get(i);
                if (object.getCap().equalsIgnoreCase("m")) {
                    countM++;
                } else if (object.getCap().equalsIgnoreCase("l")) {
                    countL++;
                } else if (object.getCap().equalsIgnoreCase("s")) {
                    countS++;
                }
            }
            countS = (countS / list1.size()) * 100;
            countM = (countM / list1.size()) * 100;
            countL = (countL / list1.size()) * 100;

            perSmallCap = format.format(countS);
            perMedCap = format.format(countM);
            perLargeCap = format.format(countL);
            if (webViewPyramidChart == null) {
                return;
            }
            webViewPyramidChart.setBackgroundColor(Color.TRANSPARENT);
            webViewPyramidChart.loadUrl("about:blank");

            WebSettings webSettings = webViewPyramidChart.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            // The client is set after about:blank and before pyramid.html. Its callback reads the
            // three fields when the page finishes and passes them to drawBar in small, medium,
            // large order.
            webViewPyramidChart.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // isNotVisibleActivity returns true when the fragment is detached or hidden, so
                    // the bar is drawn only while it is visible.
                    if (isNotVisibleActivity()) {
                        return;
                    }
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    if (webViewPyramidChart != null) {
                        String str = "javascript:drawBar(" + perSmallCap + "," + perMedCap + "," + perLargeCap + ")";
                        webViewPyramidChart.loadUrl("javascript:drawBar(" + perSmallCap + "," + perMedCap + "," + perLargeCap + ")");
                        Log.d("", str);
                    }
                }
            });
            webViewPyramidChart.setLongClickable(false);
            webViewPyramidChart.loadUrl("file:///android_asset/html/pyramid.html");


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Counts winners and losers by the sign of overall percent change; a holding at exactly zero
     * counts as neither, so total can be below the list size. Example: changes 5, -2, 0, 3 give
     * adv 2, dec 1 and total 3, so the bars show 2 of 3 and 1 of 3.
     */
    public void loadWinloss(ArrayList<GetSetPHolding> list) {
        try {
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            if (list == null || list.size() == 0) {
                return;
            }
            // Loop to get the advance and decline values and bifurcated the ArrayList into Winning and losing
            adv = 0;
            dec = 0;
            for (int i = 0; i < list.size(); i++) {
                GetSetPHolding object = list.get(i);
                double chg = object.getOverAllperchange();
                if (chg < 0) {
                    dec++;
                } else if (chg > 0) {
                    adv++;
                }
            }

            // for the both winning and losing bars...
            total = adv + dec;
            progWin.setMax(total);
            progWin.setProgress(adv);
            progLossing.setMax(total);
            progLossing.setProgress(dec);
            tvWinning.setText("" + adv);
            tvLossing.setText("" + dec);

            // The percentages are truncated to whole numbers: 2 of 3 is 66.67 → 66 and 1 of 3 is
            // 33.33 → 33, and the branch below turns these into 66 / 33 = 2, a 2:1 ratio. When
            // total is 0 both divisions give NaN, the int casts turn NaN into 0, and both ratios
            // end as 0.
            double advPer = (((double) adv / (double) total) * 100);
            double decPer = (((double) dec / (double) total) * 100);

            int advPerInt = (int) advPer;
            int decPerInt = (int) decPer;
            advPerInt = Math.abs(advPerInt);
            decPerInt = Math.abs(decPerInt);

            int higher = Math.max(advPerInt, decPerInt);

            // The ratio divides the larger integer percentage by the smaller one and sets the
            // smaller side to 1. For example, 75% and 25% give 3:1. If the smaller side is 0 it
            // gets 0 and the larger side gets 1, or 0 when both are 0.
            if (higher == advPerInt) {
                // A tie such as 50 and 50 takes this branch and gives 50 / 50 = 1 against 1.
                // Integer division also truncates, so 60% and 40% give 1:1.
                advRatio = decPerInt == 0 ? (advPerInt > 0 ? 1 : 0) : (advPerInt / decPerInt);
                decRatio = decPerInt == 0 ? 0 : 1;
            } else {
                decRatio = advPerInt == 0 ? 1 : (decPerInt / advPerInt);
                advRatio = advPerInt == 0 ? 0 : 1;
            }
            tvWinningP.setText("Winning Stocks (" + advPerInt + "%)");
            tvLossingP.setText("Losing Stocks (" + decPerInt + "%)");

            // Ratio chart data built from advRatio and decRatio

            jsonArrayRatio = new JSONArray();
            ArrayList<String> label = new ArrayList<>();
            label.add("Winning Stocks");
            label.add("Losing Stocks");
            final ArrayList<String> colorList = new ArrayList<>();
            colorList.add("#00a651");
            colorList.add("#d41d15");

            // The ratios go into the JSON as strings, and the page's showChart also receives
            // advRatio and decRatio as separate numeric arguments after the array.
            final ArrayList<String> value = new ArrayList<>();
            value.add(advRatio + "");
            value.add(decRatio + "");

            JSONObject obj = null;
            for (int i = 0; i < 2; i++) {
                obj = new JSONObject();
                try {
                    obj.put("label", label.get(i));
                    obj.put("y", value.get(i));
                    obj.put("color", colorList.get(i));
                    jsonArrayRatio.put(obj);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            // Same load sequence as fillChart: blank page, JavaScript and DOM storage on, client
            // attached, then the local chart page.
            webViewCircleAn.loadUrl("about:blank");
            WebSettings webSettingsAn = webViewCircleAn.getSettings();
            webSettingsAn.setJavaScriptEnabled(true);
            webSettingsAn.setDomStorageEnabled(true);

            webViewCircleAn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            webViewCircleAn.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webViewCircleAn != null) {
                        Log.e("Port Chart", "javascript:showChart(" + String.valueOf(jsonArrayRatio) + "," + advRatio + "," + decRatio + ")");
                        webViewCircleAn.loadUrl("javascript:showChart(" + String.valueOf(jsonArrayRatio) + "," + advRatio + "," + decRatio + ")");
                    }

                }
            });
            webViewCircleAn.loadUrl("file:///android_asset/html/portfolio_chart2.html");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Groups holdings for the price request. Every holding goes under the single key "E-BSE", so
     * FetchLtp sends one request per pass. Each id is getSecu with every capital S removed, so
     * "S100" becomes "100". On an exception the map built so far is returned.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> keyMap = new HashMap<>();
        try {
            for (int i = 0; i < portList.size(); i++) {
                GetSetPHolding object = portList.get(i);
                String key = "E-BSE";
                if (keyMap.containsKey(key)) {
                    ArrayList<String> arrayList = keyMap.get(key);
                    String scriId = object.getSecu().replaceAll("S", "");
                    arrayList.add(scriId);
                } else {
                    ArrayList<String> arrayList = new ArrayList<>();
                    String scriId = object.getSecu().replaceAll("S", "");
                    arrayList.add(scriId);
                    keyMap.put(key, arrayList);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return keyMap;
    }

    /**
     * Closes the loading dialog and opens the Transaction screen. The transaction list travels
     * through MyApplication.setListTrans rather than the Intent, while the symbol detail and the
     * holding go as extras.
     */
    @Override
    public void successPTrans(List<GetSetPortTran> list) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ((MyApplication) getActivity().getApplication()).setListTrans(list);
            Intent in = new Intent(getActivity(), Transaction.class);
            in.putExtra("object", object);
            in.putExtra("objectH", objectHol);
            startActivity(in);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Passes the presenter's updated list back to it; the adapter and portList are not touched
     * here.
     */
    @Override
    public void updateAdap(List<GetSetPHolding> list) {
        try {
            portfolioP.setList(list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void errorPLogin() {

    }

    @Override
    public void errorPSummary() {

    }

    /**
     * Every section falls back to its message child with the same no-holdings text. If a page has
     * not been instantiated yet, its fields are null, and the first failing call stops the
     * remaining updates.
     */
    @Override
    public void errorPHolding() {
        try {
            tvLoadScrip.setText("No Holding Present at this moment");
            viewSwitchScrip.setDisplayedChild(0);
            tvLoadPyamid.setText("No Holding Present at this moment");
            vsPyramid.setDisplayedChild(0);
            tvLoadSector.setText("No Holding Present at this moment");
            vsSector.setDisplayedChild(0);
            tvLoadStockC.setText("No Holding Present at this moment");
            vsStockC.setDisplayedChild(0);
            tvLoadWL.setText("No Holding Present at this moment");
            vsWL.setDisplayedChild(0);
            tvLoadBestWorst.setText("No Holding Present at this moment");
            vsBestWorst.setDisplayedChild(0);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the same fallback as errorPHolding when the request parameters are rejected.
     */
    @Override
    public void paramError() {
        try {
            tvLoadScrip.setText("No Holding Present at this moment");
            viewSwitchScrip.setDisplayedChild(0);

            tvLoadPyamid.setText("No Holding Present at this moment");
            vsPyramid.setDisplayedChild(0);
            tvLoadSector.setText("No Holding Present at this moment");
            vsSector.setDisplayedChild(0);
            tvLoadStockC.setText("No Holding Present at this moment");
            vsStockC.setDisplayedChild(0);
            tvLoadWL.setText("No Holding Present at this moment");
            vsWL.setDisplayedChild(0);
            tvLoadBestWorst.setText("No Holding Present at this moment");
            vsBestWorst.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the same fallback as errorPHolding when the network call fails.
     */
    @Override
    public void internetError() {
        try {
            tvLoadScrip.setText("No Holding Present at this moment");
            viewSwitchScrip.setDisplayedChild(0);

            tvLoadPyamid.setText("No Holding Present at this moment");
            vsPyramid.setDisplayedChild(0);
            tvLoadSector.setText("No Holding Present at this moment");
            vsSector.setDisplayedChild(0);
            tvLoadStockC.setText("No Holding Present at this moment");
            vsStockC.setDisplayedChild(0);
            tvLoadWL.setText("No Holding Present at this moment");
            vsWL.setDisplayedChild(0);
            tvLoadBestWorst.setText("No Holding Present at this moment");
            vsBestWorst.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void updateRowPort(int pos, GetSetPHolding port) {
    }

    /**
     * Second half of a row action: sendData stored the action and requested details, and this
     * callback routes the result. "trans" shows a new loading dialog and requests transactions,
     * which successPTrans then closes; "alert" opens the alert dialog only when checkUserIsLogin
     * passes.
     */
    @Override
    public void successSymDetail(GetSetSymbol object) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Stored so that successPTrans can send this detail to the Transaction screen.
            this.object = object;
            FBEvents.symbolSearch(getActivity(), this.object, this.actionP, "Portfolio", "FragPortfolio");
            switch (actionP) {
                case "BUY":
                    callPlaceOrder(object, "BUY");
                    break;
                case "SELL":
                    callPlaceOrder(object, "SELL");
                    break;
                case "details":
                    callSnapQuote(object);
                    break;
                case "trans":
                    dialog = new StatUI(getActivity()).progressDialog("Loading...");
                    dialog.show();
                    callTransact();
                    break;
                case "alert":
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        new AlertsP(getActivity(), this).createAlertDialog(this.object);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callTransact() {
        try {
            if (getActivity() == null) {
                return;
            }
            // A fresh presenter is created for each transaction fetch and replaces the shared one.
            // The request relies on objectHol, which getSymDetail set earlier.
            portfolioP = new PortfolioP(this, getActivity());
            portfolioP.getPortTransact(objectHol.getSecu());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callPlaceOrder(GetSetSymbol object, String buySell) {
        try {
            if (getActivity() == null) {
                return;
            }
            Intent in = new Intent(getActivity(), PlaceOrder.class);
            in.putExtra("whichScreen", 1);
            in.putExtra("object", object);
            in.putExtra("buySell", buySell);
            startActivity(in);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callSnapQuote(GetSetSymbol object) {
        try {
            if (getActivity() == null) {
                return;
            }
            Intent in = new Intent(getActivity(), Snapquote.class);
            in.putExtra("object", object);
            startActivity(in);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Entry point for row actions from the holdings adapter. The single-letter code is matched
     * case-insensitively: b buy, s sell, d details, t transactions, a alert; any other code does
     * nothing. When no cookies exist a portfolio login is started, but the symbol-detail request
     * still goes out.
     */
    @Override
    public void sendData(GetSetPHolding object, String actionPort) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (portfolioP == null) {
                portfolioP = new PortfolioP(this, getActivity());
            }
            if (StatMethod.getCookies(MyApplication.getContext(), loginID).size() == 0) {
                portfolioP.portfolioLogin();
            }
            switch (actionPort.toLowerCase()) {
                case "b":
                    actionP = "BUY";
                    getSymDetail(object);
                    break;
                case "s":
                    actionP = "SELL";
                    getSymDetail(object);
                    break;
                case "d":
                    actionP = "details";
                    getSymDetail(object);
                    break;
                case "t":
                    actionP = "trans";
                    getSymDetail(object);
                    break;
                case "a":
                    actionP = "alert";
                    getSymDetail(object);
                    break;

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the key as secID-seg-exch, so 100, E and BSE give "100-E-BSE", and stores it on the
     * holding itself. A "--" means an empty part, and the method then returns before any dialog or
     * request. The exchange part gives the exchange id, the exchange and segment parts give the
     * segment id, and with the security id they form the body sent to the analytic URL. The dialog
     * shown here is closed by successSymDetail or a symbol-detail error callback.
     */
    private void getSymDetail(GetSetPHolding objectHol) {
        try {
            if (getActivity() == null) {
                return;
            }
            this.objectHol = objectHol;
            objectHol.setKey(objectHol.getSecID() + "-" + objectHol.getSeg() + "-" + objectHol.getExch());
            String key = objectHol.getKey();
            if (key.contains("--")) {
                return;
            }
            String[] key2 = key.split("-");
            ESI_Master es = new ESI_Master();
            int exchID = es.getExchID(key2[2]);
            int segID = es.getSegID(key2[2], key2[1]);
            RequestObj r = new RequestObj();
            String scriptObj = r.createScriptObject(exchID, segID, key2[0]);
            RequestHeader rh = new RequestHeader();
            String[] req = rh.createRequestHeader(StatVar.tokenReqCode, scriptObj, Service.getScripData());
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, req[1]);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Switches the movers/shakers panel between today's and overall change: the two tabs swap
     * their selected state, the headings change, isTod is set, and loadProgBar redraws from
     * portList.
     */
    @Override
    public void onClick(View Lview) {
        try {
            switch (Lview.getId()) {
                case R.id.tvOvMovShk:
                    dec = 0;
                    adv = 0;
                    tvOvMovShk.setSelected(true);
                    tvTodMovShk.setSelected(false);
                    tvMoversP.setText("Overall Movers");
                    tvShakersP.setText("Overall Shakers");
                    isTod = false;
                    loadProgBar(portList);
                    break;
                case R.id.tvTodMovShk:
                    dec = 0;
                    adv = 0;
                    tvTodMovShk.setSelected(true);
                    tvOvMovShk.setSelected(false);
                    tvMoversP.setText("Today's Movers");
                    tvShakersP.setText("Today's Shakers");
                    isTod = true;
                    loadProgBar(portList);

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*
    loading of progress bar in analytics tab inside movers shakers
     */
    private void loadProgBar(final ArrayList<GetSetPHolding> list) {
        // Fills up to five mover slots from the top of the ordered list and up to five shaker
        // slots from the bottom. Holdings are ordered by the chosen change field, following the
        // last sort call (descending per the comments), so the largest gains come first and the
        // largest losses last. A slot shows only when its holding has the right sign, positive for
        // movers and negative for shakers, so a holding never appears in both panels even when the
        // two ranges overlap.
        try {

            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            if (list == null || list.size() == 0) {
                return;
            }
            SortArrayList sortArrayList = new SortArrayList();
            if (isTod) {
                for (int i = 0; i < list.size(); i++) {
                    GetSetPHolding object = list.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setdValue(object.getDayPerChange());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                sortArrayList = sortArrayList.sort(1, true);
                sortArrayList = sortArrayList.sort(1, false);
                ArrayList<GetSetPHolding> newPort = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    newPort.add(list.get(sortArrayList.get(i).getIndex()));
                }
                // Movers read indices 0 to 4; with fewer than five holdings, the later slots are
                // not touched.
                for (int i = 0; i < newPort.size() && i <= 4; i++) {
                    if (newPort.get(i).getDayPerChange() > 0) {
                        tvMov[i].setText(newPort.get(i).getNSESymbol());
                        tvMovP[i].setText(format.format(newPort.get(i).getDayPerChange()) + "%");

                        progmov[i].setVisibility(View.VISIBLE);
                        tvMov[i].setVisibility(View.VISIBLE);
                        tvMovP[i].setVisibility(View.VISIBLE);
                        llMove[i].setVisibility(View.VISIBLE);
                    } else {
                        progmov[i].setVisibility(View.GONE);
                        tvMov[i].setVisibility(View.GONE);
                        tvMovP[i].setVisibility(View.GONE);
                        llMove[i].setVisibility(View.GONE);
                    }
                }

                // walk the last five entries from the bottom for the shakers
                for (int j = newPort.size() - 4, i2 = 0, size = newPort.size(); size > 0 && size >= j; size--) {
                    if (newPort.get(size - 1).getDayPerChange() < 0) {
                        tvShk[i2].setText(newPort.get(size - 1).getNSESymbol());
                        tvShP[i2].setText(format.format(newPort.get(size - 1).getDayPerChange()) + "%");
                        progshk[i2].setVisibility(View.VISIBLE);
                        tvShk[i2].setVisibility(View.VISIBLE);
                        llSh[i2].setVisibility(View.VISIBLE);
                    } else {
                        progshk[i2].setVisibility(View.GONE);
                        tvShk[i2].setVisibility(View.GONE);
                        llSh[i2].setVisibility(View.GONE);
                    }
                    i2++;
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    GetSetPHolding object = list.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setdValue(object.getOverAllperchange());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                // ASCENDING
                sortArrayList = sortArrayList.sort(1, true);
                // Descending
                sortArrayList = sortArrayList.sort(1, false);
                ArrayList<GetSetPHolding> newPort = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    newPort.add(list.get(sortArrayList.get(i).getIndex()));
                }
                for (int i = 0; i < newPort.size() && i <= 4; i++) {
                    if (newPort.get(i).getOverAllperchange() > 0) {
                        tvMov[i].setText(newPort.get(i).getNSESymbol());
                        tvMovP[i].setText(format.format(newPort.get(i).getOverAllperchange()) + "%");
                        progmov[i].setVisibility(View.VISIBLE);
                        tvMov[i].setVisibility(View.VISIBLE);
                        tvMovP[i].setVisibility(View.VISIBLE);
                        llMove[i].setVisibility(View.VISIBLE);
                    } else {
                        progmov[i].setVisibility(View.GONE);
                        tvMov[i].setVisibility(View.GONE);
                        tvMovP[i].setVisibility(View.GONE);
                        llMove[i].setVisibility(View.GONE);
                    }
                }
                // Same bottom-up walk as the day branch, using overall change instead.
                for (int i2 = 0, j2 = newPort.size() - 4, size = newPort.size(); size > 0 && size >= j2; size--) {
                    if (newPort.get(size - 1).getOverAllperchange() < 0) {
                        tvShk[i2].setText(newPort.get(size - 1).getNSESymbol());
                        tvShP[i2].setText(format.format(newPort.get(size - 1).getOverAllperchange()) + "%");
                        progshk[i2].setVisibility(View.VISIBLE);
                        tvShk[i2].setVisibility(View.VISIBLE);
                        llSh[i2].setVisibility(View.VISIBLE);
                    } else {
                        progshk[i2].setVisibility(View.GONE);
                        tvShk[i2].setVisibility(View.GONE);
                        llSh[i2].setVisibility(View.GONE);
                    }
                    i2++;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Binds the analytics page's win/loss views, the two tab headers and the five-slot arrays that
     * loadProgBar fills by rank.
     */
    private void populateAnalytics(View viewAna) {
        try {
            tvLoadWL = viewAna.findViewById(R.id.tvLoadWL);
            tvLoadBestWorst = viewAna.findViewById(R.id.tvLoadBestWorst);
            vsWL = viewAna.findViewById(R.id.vsWL);
            vsBestWorst = viewAna.findViewById(R.id.vsBestWorst);
            llNoDataAnaltics = viewAna.findViewById(R.id.llNoDataAnaltics);
            llDataAnaltics = viewAna.findViewById(R.id.llDataAnalytics);

            webViewCircleAn = viewAna.findViewById(R.id.webViewCircleAn);
            tvTodMovShk = viewAna.findViewById(R.id.tvTodMovShk);
            tvOvMovShk = viewAna.findViewById(R.id.tvOvMovShk);
            tvShakersP = viewAna.findViewById(R.id.tvShakersP);
            tvMoversP = viewAna.findViewById(R.id.tvMoversP);

            tvTodMovShk.setOnClickListener(this);
            tvOvMovShk.setOnClickListener(this);

            progWin = viewAna.findViewById(R.id.progWin);
            progLossing = viewAna.findViewById(R.id.progLossing);
            tvWinning = viewAna.findViewById(R.id.tvWinning);
            tvLossing = viewAna.findViewById(R.id.tvLossing);
            tvWinningP = viewAna.findViewById(R.id.tvWinningP);
            tvLossingP = viewAna.findViewById(R.id.tvLossingP);
            progmov = new ProgressBar[5];
            progshk = new ProgressBar[5];
            tvMov = new TextView[5];
            tvMovP = new TextView[5];
            tvShk = new TextView[5];
            tvShP = new TextView[5];
            llMove = new LinearLayout[5];
            llSh = new LinearLayout[5];

            progmov[0] = viewAna.findViewById(R.id.progMov1);
            progmov[1] = viewAna.findViewById(R.id.progMov2);
            progmov[2] = viewAna.findViewById(R.id.progMov3);
            progmov[3] = viewAna.findViewById(R.id.progMov4);
            progmov[4] = viewAna.findViewById(R.id.progMov5);
            progshk[0] = viewAna.findViewById(R.id.progSh1);
            progshk[1] = viewAna.findViewById(R.id.progSh2);
            progshk[2] = viewAna.findViewById(R.id.progSh3);
            progshk[3] = viewAna.findViewById(R.id.progSh4);
            progshk[4] = viewAna.findViewById(R.id.progSh5);
            tvShk[0] = viewAna.findViewById(R.id.tvShk1);
            tvShk[1] = viewAna.findViewById(R.id.tvShk2);
            tvShk[2] = viewAna.findViewById(R.id.tvShk3);
            tvShk[3] = viewAna.findViewById(R.id.tvShk4);
            tvShk[4] = viewAna.findViewById(R.id.tvShk5);
            tvMov[0] = viewAna.findViewById(R.id.tvMov1);
            tvMov[1] = viewAna.findViewById(R.id.tvMov2);
            tvMov[2] = viewAna.findViewById(R.id.tvMov3);
            tvMov[3] = viewAna.findViewById(R.id.tvMov4);
            tvMov[4] = viewAna.findViewById(R.id.tvMov5);
            tvMovP[0] = viewAna.findViewById(R.id.tvMoveP1);
            tvMovP[1] = viewAna.findViewById(R.id.tvMoveP2);
            tvMovP[2] = viewAna.findViewById(R.id.tvMoveP3);
            tvMovP[3] = viewAna.findViewById(R.id.tvMoveP4);
            tvMovP[4] = viewAna.findViewById(R.id.tvMoveP5);
            tvShP[0] = viewAna.findViewById(R.id.tvShP1);
            tvShP[1] = viewAna.findViewById(R.id.tvShP2);
            tvShP[2] = viewAna.findViewById(R.id.tvShP3);
            tvShP[3] = viewAna.findViewById(R.id.tvShP4);
            tvShP[4] = viewAna.findViewById(R.id.tvShP5);
            llMove[0] = viewAna.findViewById(R.id.llMove1);
            llMove[1] = viewAna.findViewById(R.id.llMove2);
            llMove[2] = viewAna.findViewById(R.id.llMove3);
            llMove[3] = viewAna.findViewById(R.id.llMove4);
            llMove[4] = viewAna.findViewById(R.id.llMove5);
            llSh[0] = viewAna.findViewById(R.id.llSh1);
            llSh[1] = viewAna.findViewById(R.id.llSh2);
            llSh[2] = viewAna.findViewById(R.id.llSh3);
            llSh[3] = viewAna.findViewById(R.id.llSh4);
            llSh[4] = viewAna.findViewById(R.id.llSh5);
            // The programmatic click runs onClick, which sets isTod to true and draws the panel
            // from portList; if holdings have not arrived yet, loadProgBar returns without
            // drawing.
            tvTodMovShk.performClick();
            tvTodMovShk.setSelected(true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Binds the overview page. ColHeadPort gets four column weights and this fragment as its
     * listener, so header taps come back through onColClick. The list starts on its loading child,
     * and callPortfolio shows the holdings at once if they are already loaded.
     */
    private void populateOverview(View viewAllP) {
        try {
            if (getActivity() == null) {
                return;
            }

            new ColHeadPort(viewAllP.findViewById(R.id.colHeadsPort), 0, this).setRatio(3, 1.7f, 1.7f, 2.6f);
            tvPortValue = viewAllP.findViewById(R.id.tvPortValue);
            tvInvestValue = viewAllP.findViewById(R.id.tvInvestValue);
            tvProfitLoss = viewAllP.findViewById(R.id.tvProfitLoss);
            tvProfitLossPer = viewAllP.findViewById(R.id.tvProfitLossPer);
            tvAboutPort = viewAllP.findViewById(R.id.tvAboutPort);
            tvPortfolioScoreO = viewAllP.findViewById(R.id.tvPortfolioScoreO);
            tvProfitLoss.setSelected(true);

            rvScrip = viewAllP.findViewById(R.id.rvScrip);

            tvLoadPortChart = viewAllP.findViewById(R.id.tvLoadPortChart);
            tvLoadScrip = viewAllP.findViewById(R.id.tvLoadScrip);
            viewSwitchScrip = viewAllP.findViewById(R.id.viewSwitchScrip);

            tvLoadScrip.setText(getString(R.string.stdLoad));
            viewSwitchScrip.setDisplayedChild(0);

            callPortfolio();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Maps a header column to a sort: 0 name, 1 market value, 2 getGain, 3 getLgain. Ascending
     * passes 0 and descending passes 1 to the sort method.
     */
    @Override
    public void onColClick(int pos, boolean isAscending) {
        try {
            switch (pos) {
                case 0:
                    if (isAscending) {
                        sortSym(0);
                    } else {
                        sortSym(1);
                    }
                    break;
                case 1:
                    if (isAscending) {
                        sortMkt(0);
                    } else {
                        sortMkt(1);
                    }
                    break;
                case 2:
                    if (isAscending) {
                        sortDay(0);
                    } else {
                        sortDay(1);
                    }
                    break;
                case 3:
                    if (isAscending) {
                        sortOv(0);
                    } else {
                        sortOv(1);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * In SortArrayList.sort the first argument 0 uses the name key set here, while the numeric
     * sorts pass 1 for dValue. A type other than 0 or 1 keeps the order in which keys were added.
     */
    private void sortSym(int type) {
        if (portList == null) {
            return;
        }

        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < portList.size(); i++) {
            GetSetPHolding object = portList.get(i);
            GetSetSort sortObj = new GetSetSort();
            sortObj.setName(object.getName());
            sortObj.setIndex(i);
            sortArrayList.add(sortObj);
        }
        if (type == 0) {
            sortArrayList = sortArrayList.sort(0, true);
        } else if (type == 1) {
            sortArrayList = sortArrayList.sort(0, false);
        }

        // newPort is built from portList indices before the clear and then copied back into the
        // same list object, so the adapter and the presenter, which hold that object, see the new
        // order.
        ArrayList<GetSetPHolding> newPort = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            newPort.add(portList.get(sortArrayList.get(i).getIndex()));
        }
        portList.clear();
        portList.addAll(newPort);
        notifyAdapter();
    }

    /**
     * Sorts by market value and, like the other sort methods, leaves portList as the same
     * instance.
     */
    private void sortMkt(int type) {
        if (portList == null) {
            return;
        }
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < portList.size(); i++) {
            GetSetPHolding object = portList.get(i);
            GetSetSort sortObj = new GetSetSort();
            sortObj.setdValue(object.getMKTValue());
            sortObj.setIndex(i);
            sortArrayList.add(sortObj);
        }
        if (type == 0) {
            sortArrayList = sortArrayList.sort(1, true);
        } else if (type == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }
        ArrayList<GetSetPHolding> newPort = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            newPort.add(portList.get(sortArrayList.get(i).getIndex()));
        }
        portList.clear();
        portList.addAll(newPort);
        notifyAdapter();
    }

    /**
     * The day column sorts on getGain, which FetchLtp sets to change times quantity.
     */
    private void sortDay(int type) {
        if (portList == null) {
            return;
        }
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < portList.size(); i++) {
            GetSetPHolding object = portList.get(i);
            GetSetSort sortObj = new GetSetSort();
            sortObj.setdValue(object.getGain());
            sortObj.setIndex(i);
            sortArrayList.add(sortObj);
        }
        if (type == 0) {
            sortArrayList = sortArrayList.sort(1, true);
        } else if (type == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }
        ArrayList<GetSetPHolding> newPort = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            newPort.add(portList.get(sortArrayList.get(i).getIndex()));
        }
        portList.clear();
        portList.addAll(newPort);
        notifyAdapter();
    }

    /**
     * The overall column sorts on getLgain, which FetchLtp sets to market value minus invested
     * value.
     */
    private void sortOv(int type) {
        if (portList == null) {
            return;
        }
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < portList.size(); i++) {
            GetSetPHolding object = portList.get(i);
            GetSetSort sortObj = new GetSetSort();
            sortObj.setdValue(object.getLgain());
            sortObj.setIndex(i);
            sortArrayList.add(sortObj);
        }
        if (type == 0) {
            sortArrayList = sortArrayList.sort(1, true);
        } else if (type == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }
        ArrayList<GetSetPHolding> newPort = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            newPort.add(portList.get(sortArrayList.get(i).getIndex()));
        }
        portList.clear();
        portList.addAll(newPort);
        notifyAdapter();
    }

    /**
     * Refreshes the list after a sort. An existing adapter receives the reordered list through
     * dataChange, otherwise a new adapter is attached; in both cases the presenter gets the same
     * list.
     */
    private void notifyAdapter() {
        try {
            if (adapPort == null) {
                adapPort = new ILBA_Port_New(getActivity(), portList, this, rvScrip);
                rvScrip.setAdapter(adapPort);
            } else {
                adapPort.dataChange(portList);
            }
            portfolioP.setList(portList);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Binds the allocation page. The five legend rows and names match the five named slices in
     * loadChart, and the two chart WebViews come from here.
     */
    private void populateAllocation(View viewAlloc) {
        try {
            tvLoadPyamid = viewAlloc.findViewById(R.id.tvLoadPyamid);
            tvLoadSector = viewAlloc.findViewById(R.id.tvLoadSector);
            tvLoadStockC = viewAlloc.findViewById(R.id.tvLoadStockC);
            vsPyramid = viewAlloc.findViewById(R.id.vsPyramid);
            vsSector = viewAlloc.findViewById(R.id.vsSector);
            vsStockC = viewAlloc.findViewById(R.id.vsStockC);

            rvStockComposition = viewAlloc.findViewById(R.id.rvStockComposition);
            spSector = viewAlloc.findViewById(R.id.spSector);

            nameArrayD = new TextView[5];
            llArrayD = new LinearLayout[5];
            // Array for the progress bar in stock composition..
            progSC1 = new ProgressBar[2];
            tvNameSC = new TextView[2];

            progSC1[0] = viewAlloc.findViewById(R.id.progSC);
            progSC1[1] = viewAlloc.findViewById(R.id.progSC1);

            nameArrayD[0] = viewAlloc.findViewById(R.id.tv1);
            nameArrayD[1] = viewAlloc.findViewById(R.id.tv2);
            nameArrayD[2] = viewAlloc.findViewById(R.id.tv3);
            nameArrayD[3] = viewAlloc.findViewById(R.id.tv4);
            nameArrayD[4] = viewAlloc.findViewById(R.id.tv5);
            llArrayD[0] = viewAlloc.findViewById(R.id.ll1);
            llArrayD[1] = viewAlloc.findViewById(R.id.ll2);
            llArrayD[2] = viewAlloc.findViewById(R.id.ll3);
            llArrayD[3] = viewAlloc.findViewById(R.id.ll4);
            llArrayD[4] = viewAlloc.findViewById(R.id.ll5);
            tvNameSC[0] = viewAlloc.findViewById(R.id.tvNameSC);
            tvNameSC[1] = viewAlloc.findViewById(R.id.tvNameSC1);

            wvStockI = viewAlloc.findViewById(R.id.wvStockI);
            webViewPyramidChart = viewAlloc.findViewById(R.id.webViewPyramidChart);
            tvPortfolioScoreA = viewAlloc.findViewById(R.id.tvPortfolioScoreA);
            tvLoadAllocChart = viewAlloc.findViewById(R.id.tvLoadAllocChart);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the three portfolio pages, with titles and page count taken from the portfolio string
     * array. Only userType "C" gets real pages, at positions 0 to 2; any other user type, or any
     * position past 2, gets the no-data layout. Each populate method assigns fragment fields, so
     * instantiating a page again points those fields at the new views.
     */
    private class CustomAdapter extends PagerAdapter {
        private String[] titleArray;
        private Context context;
        private LayoutInflater inflater;

        public CustomAdapter(Context cont) {
            try {
                context = cont;
                titleArray = context.getResources().getStringArray(R.array.portfolio);
                inflater = LayoutInflater.from(context);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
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
        public Object instantiateItem(ViewGroup container, int position) {
            View layoutView = null;
            try {
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    switch (position) {
                        case 0:
                            layoutView = inflater.inflate(R.layout.overview_portfolio, container, false);
                            populateOverview(layoutView);
                            break;
                        case 1:
                            layoutView = inflater.inflate(R.layout.allocation_portfolio, container, false);
                            populateAllocation(layoutView);
                            break;
                        case 2:
                            layoutView = inflater.inflate(R.layout.analytics_portfolio, container, false);
                            populateAnalytics(layoutView);
                            break;
                    }
                }
                if (layoutView == null) {
                    layoutView = inflater.inflate(R.layout.no_data_pager, container, false);
                }
                // The inflated view is both added to the container and returned as the page key,
                // which isViewFromObject compares and destroyItem removes.
                container.addView(layoutView);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            return layoutView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object o) {
            return arg0 == o;
        }
    }

    /**
     * Used by chart and sparkline callbacks to skip UI work once the fragment is detached or
     * hidden.
     */
    private boolean isNotVisibleActivity() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Only onPageScrolled does anything: it records the index of the page being scrolled in
     * positionMain.
     */
    public class PageSelectorMain implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            positionMain = arg0;

        }

        @Override
        public void onPageSelected(int arg0) {


        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }


    /**
     * Sparkline callback. The update moves to the UI thread, portList is taken from the adapter,
     * and every holding whose security id, with capital S removed, equals secID gets the new
     * points and a redrawn sparkline. Because portList is reassigned here, it now refers to the
     * adapter's list.
     */
    @Override
    public void dataPoints(final String secID, final float[] dataPoints) {
        try {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isNotVisibleActivity()) {
                            return;
                        }
                        portList = adapPort.getList();
                        for (int i = 0; i < portList.size(); i++) {
                            GetSetPHolding ob = portList.get(i);
                            String secu = ob.getSecu().replaceAll("S", "");
                            if (secu.equalsIgnoreCase(secID)) {
                                portList.get(i).setDataPoints(dataPoints);
                                adapPort.updateSparkLine(i, portList.get(i));
                            }
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> newAlertList) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    /**
     * Symbol-detail failures only close the loading dialog; actionP keeps its value and no screen
     * opens.
     */
    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void errorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void errorMarket() {

    }

    @Override
    public void errorPTrans() {

    }

    @Override
    public void internetAlertsError() {

    }

    /**
     * Price polling loop. Each pass groups holdings with createESMap, waits 100 ms before each
     * group, and posts one request per group. A non-empty response hands parsing and row updates
     * to the UI thread. The loop then waits StatVar.sleeper milliseconds and repeats until
     * interrupted.
     */
    private class FetchLtp extends Thread {

        /**
         * Latest response text; the UI runnable reads this field at the moment it runs.
         */
        String response;

        @Override
        public void run() {
            super.run();
            try {
                // The loop checks the interrupt flag on each pass, and any sleep also throws
                // InterruptedException when stopThread interrupts it; that exception ends run
                // without a crash report.
                while (!Thread.currentThread().isInterrupted()) {
                    HashMap<String, ArrayList<String>> listES = createESMap();
                    ESI_Master esi = new ESI_Master();
                    Set<String> stringSet = listES.keySet();
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    stringArrayList.addAll(stringSet);
                    for (String sid : stringArrayList) {
                        Thread.sleep(100);
                        try {
                            // The map key is split as segment then exchange, so "E-BSE" gives
                            // segment part E and exchange part BSE for the id lookups.
                            String[] srr = sid.split("-");
                            String exchType = srr[1];
                            int exch = esi.getExchID(exchType);
                            String seg = srr[0];
                            int segment = esi.getSegID(exchType, seg);

                            JSONArray jarr = new JSONArray();
                            ArrayList<String> symList = listES.get(sid);

                            for (String scid : symList) {
                                jarr.put(scid);
                            }

                            // The group's ids are sent as a JSON array, and fetchTlLargeStr
                            // returns the two strings passed to postJsonUrlI.
                            String[] postParam = StatMethod.fetchTlLargeStr(exch, segment, jarr);
                            HttpFetch http = new HttpFetch();
                            response = http.postJsonUrlI(postParam[0], postParam[1]);
                            if (response != null && !response.equals("")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null) {
                                            // Parsing and row updates happen on the UI thread, and
                                            // only while the fragment is visible.
                                            if (!isVisible()) {
                                                return;
                                            }
                                            HashMap<String, GetSetTL> tlMap = new HashMap<>();
                                            JsonReader jsonReader = new JsonReader();
                                            tlMap = jsonReader.readLargeTlString(response);
                                            if (tlMap == null || tlMap.size() == 0) {
                                                return;
                                            }
                                            if (tlMap == null || tlMap.size() == 0) {
                                                return;
                                            }

                                            DecimalFormat f = StatVar.EQUITY_FORMATTER;
                                            // Recomputes each matched holding; the parsed map is
                                            // keyed by security id and looked up with getSecID.
                                            // Example: ltp 110, change 2, close 108, quantity 10
                                            // and holding value 1000 give market value 1100, day
                                            // gain 20, day change about 1.85%, overall gain 100
                                            // and overall change 10%. A zero close or holding
                                            // value yields an infinite or NaN percentage, because
                                            // double division does not throw. Unmatched holdings
                                            // keep their values, but their rows are still redrawn.
                                            for (int i = 0; i < portList.size(); i++) {
                                                double ltp = 0, change = 0, qty = 0, mktValue = 0, investValue = 0, gain = 0, close = 0;
                                                GetSetPHolding h = portList.get(i);
                                                GetSetTL getSetTL = tlMap.get(h.getSecID());
                                                if (getSetTL != null) {
                                                    try {
                                                        // If parsing fails, getSetTL is cleared so the
                                                        // update below is skipped and the row keeps its
                                                        // old values.
                                                        ltp = Double.parseDouble(getSetTL.getLtp());
                                                        change = Double.parseDouble(getSetTL.getChange());
                                                        close = h.getCloseRate();
                                                        qty = h.getHolding();
                                                        investValue = h.getHoldVal();
                                                    } catch (Exception e) {
                                                        getSetTL = null;
                                                        StatMethod.sendCrashlytics(e);
                                                    }
                                                }
                                                double tStringMktRate = ltp;
                                                if (getSetTL != null) {
                                                    mktValue = ltp * qty;
                                                    gain = mktValue - investValue;
                                                    h.setMKTValue(mktValue);
                                                    h.setMKTRate(tStringMktRate);
                                                    h.setGain(change * qty);
                                                    h.setDayPerChange((change / close) * 100);
                                                    h.setLgain(gain);
                                                    h.setOverAllperchange((gain / investValue) * 100);
                                                }
                                                try {
                                                    portList.set(i, h);
                                                    adapPort.updateRow(i, h, getActivity());
                                                } catch (Exception e) {
                                                    StatMethod.sendCrashlytics(e);
                                                }
                                            }

                                        }
                                    }
                                });
                            } else {
                                // An empty or null response skips this key, and polling goes on
                                // with the next pass.
                                continue;
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                    // The wait is taken in 500 ms steps, so it rounds up to a multiple of 500: a
                    // sleeper of 1200 runs three sleeps, 1500 ms in total, and a sleeper of 0 or
                    // less skips the wait.
                    for (int i = 0; i < StatVar.sleeper; i += 500) {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException e) {
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }
}
