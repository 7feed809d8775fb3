/*
 * Builds a market overview dashboard inside a fragment. init() looks up the gainer and loser tiles
 * and starts presenter requests: research calls, top gainers and losers, and advance/decline for
 * the selected index. For a logged-in user it also requests order counts, positions, the portfolio
 * summary and holdings, and limits. Each presenter reports back through the listener methods here,
 * which fill the views. A single-thread executor runs FetchLtp, which repeatedly groups the
 * recently visited symbols by exchange and segment, posts one price request per group and applies
 * the replies on the UI thread. onPause stops the timers, the price loop and EventBus delivery,
 * and onResume restarts them only after a pause. A dialog lets the user choose which sections
 * show; the choice is saved to prefs and applied by updateViews.
 */
package com.rs.stoxkart_new.markets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.portfolio.GetSetPSummary;
import com.rs.stoxkart_new.portfolio.GetSetPortTran;
import com.rs.stoxkart_new.portfolio.Portfolio;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.screen.FragManageFund;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.searchsymbol.FragSearch;
import com.rs.stoxkart_new.searchsymbol.GetSetMarketPos;
import com.rs.stoxkart_new.searchsymbol.GetSetSelectedTab;
import com.rs.stoxkart_new.searchsymbol.GetSetSymbolNew;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.trade_reports.FragReports;
import com.rs.stoxkart_new.trade_reports.GetSetLimitPeriods;
import com.rs.stoxkart_new.trade_reports.GetSetOrderbook;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * One instance serves as the callback target for every presenter it creates, so the order,
 * position, movers, research, advance/decline, portfolio, limit and symbol-list results all arrive
 * back here and are matched to the views below.
 */
public class FragOverView extends Fragment implements OrderbookP.OrderbookI, PositionsP.PositionsI,
        TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI,
        View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI {
    /**
     * Section containers whose visibility updateViews switches by key; the same containers also
     * receive the click listeners set in init.
     */
    LinearLayout llPort, llAdvDec, editViews, llExecute, llGainLos, tvPortM;
    LinearLayout rlExpand;
    Unbinder unbinder;
    LinearLayout tvResearch, llLimits, llPortValue, llMainNews;
    LinearLayout llOrderStatus, llMyPosition, llIndexes, llStockVisited, llPositionOver;
    RelativeLayout llMarketMS, llNews;
    TextView tvAddPort, tvRealizedOver, tvUnrealizedOver;
    TextView tvEquityReal, tvEquityUnreal, tvFuturesReal, tvFutureUnreal;
    TextView tvCurrencyReal, tvCurrencyUnreal, tvCommodityReal, tvCommodityUnreal;
    TextView tvMktVal, tvDayPL, tvPOvPL, tvMktValP, tvPDayPL, tvOvPL, tvfundT;
    /**
     * Order-count labels, the loading texts for the two view switchers, the limit figures and the
     * advance/decline numbers.
     */
    TextView tvExecuteOver, tvPendingOver, tvOtherOver, tvLoadReccos, tvLoadVisitedl, tvAvailD, tvMgnUtil,
            tvAdvP, tvDecP, tvNewsMo;
    LinearLayout llPending, llOther;
    RecyclerView rvReccos, rvVisitedList;
    ProgressBar advProgress;
    ViewPager viewPagerNewsO;

    TabLayout tabsNews;
    ViewSwitcher viewSwitchVisited, viewSwitchReccos;
    /**
     * Page indicator dots, three entries, indexed by the pager position that PageSelector
     * receives.
     */
    private ImageView[] ivArray;
    /**
     * Four gainer tiles; successMoversOver fills indexes 0 to 3, never more, and tiles past the
     * end of a short list keep whatever they showed before.
     */
    private LinearLayout[] llGainer;
    private LinearLayout[] llLosers;
    /**
     * Index i of each name array and percent-change array is the child of tile i with the same
     * index, so all four arrays must stay aligned with llGainer and llLosers.
     */
    private TextView[] lNameArray;
    private TextView[] gNameArray;
    private TextView[] gPercChangeArray;
    private TextView[] lPercChangeArray;
    private RsrchReccoP rsrchReccoP;
    /**
     * Read from prefs in init and used as the key for the stored cookies that decide between
     * portfolio login and a direct data request.
     */
    private String loginID;
    private LimitP limitP;
    /**
     * Created lazily, either in init or in successPLogin, so both paths reuse one presenter;
     * onPause stops its data timer and onResume restarts it.
     */
    private PortfolioP portfolioP;
    Spinner spSectorAdv;
    /**
     * Two separate presenters, one asked with tag "G" and one with tag "L"; successMoversOver uses
     * the tag that comes back to decide which row of tiles to fill.
     */
    private TopMoversOverviewP topMoversP, topLosersP;
    private ILBA_ResearchR adapResearch;
    /**
     * initSpinAdv puts a single entry here, the localized "all" string mapped to -1.
     */
    private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();
    /**
     * Index security ID of the spinner's current choice, -1 until the first selection; the
     * advance/decline callbacks show only the row whose ID equals it.
     */
    private int sectorCodeTAD = -1;
    /**
     * Exchange ID of the chosen index, starting as "NSE"; onResume passes it back to pullAdvDec
     * together with sectorCodeTAD.
     */
    private String exch = "NSE";
    /**
     * Order counts rebuilt from zero on every successOrder call.
     */
    private long execute = 0, pending = 0, others = 0;
    private int sectorCodeTGL = -1;
    private AdvDecP advDecP;
    /**
     * Copy of the latest movers list, replaced on each callback whichever tag it carries.
     */
    private ArrayList<GetSetTopGainers> listTopGainLoser;
    /**
     * Two-decimal pattern: 12.3 renders as "12.30" and 0 as "0.00". fillPort also uses it, rather
     * than the display formatter, to test for a leading minus.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private AlertDialog.Builder builder;
    private AlertDialog addDialog;
    private ILBA_SelectonView adapter;
    private Dialog dialog;
    /**
     * Reads and writes the AppVar object kept under StatVar.fileName; the Apply button of the
     * section dialog writes the chosen list back through it.
     */
    private AppVarHandler handler;
    /**
     * Never left null by init, because a failed read is replaced by a fresh AppVar, so the
     * dialog's Apply handler can always assign selection_List.
     */
    private AppVar appObj;
    /**
     * Executor running FetchLtp; startThread replaces it and stopThread shuts it down and clears
     * it, so at most one price loop is live.
     */
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Set once by notifyAdapter and cleared in onDestroyView; while it is non-null, further
     * notifyAdapter calls do nothing and prices reach the rows through updatePrice.
     */
    private ILBA_SS adapterVisited;
    /**
     * mainList is the stored recents reversed to newest first; recentList is the subset FetchLtp
     * polls and updates.
     */
    private ArrayList<GetSetSymbol> mainList, recentList;
    /**
     * Index of the dot currently shown as selected; it starts at 1, so the first onPageSelected(0)
     * grays dot 1 and whitens dot 0.
     */
    private int pos = 1;
    /**
     * Set in onPause and cleared in init and onResume. The restart in onResume runs only when it
     * is true, so the resume that follows creation does not start a second copy of the work init
     * began.
     */
    private boolean paused = false;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public FragOverView() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout parameters are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.overview, null);
        // The Unbinder is kept so onDestroyView can release the binding when the view goes away.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Sets up the whole dashboard in one pass: view lookups, the research request, the news pager,
     * the spinner and movers, the logged-in requests, the click listeners, the recents list and
     * finally the saved section choice. A failure anywhere stops the remaining steps.
     */
    private void init() {
        try {
            // Every lookup and presenter below needs the activity, so a detached fragment does
            // nothing.
            if (getActivity() == null)
                return;
            // Cleared here so that onResume does not treat the first resume after setup as a
            // return from a pause.
            paused = false;
            handler = new AppVarHandler(getActivity());
            // readObject can return null, for example when nothing has been saved yet; the next
            // line then supplies a fresh object.
            appObj = handler.readObject(StatVar.fileName);
            if (appObj == null)
                appObj = new AppVar();

            // The visited-stocks section is hidden for guests; updateViews later may show or hide
            // it again according to the saved choice.
            if (!StatMethod.checkUserIsLogin(getActivity(), false))
                llStockVisited.setVisibility(View.GONE);
            else
                llStockVisited.setVisibility(View.VISIBLE);

            // Three dots for the index pager, looked up in the activity's view tree rather than in
            // this fragment's root.
            ivArray = new ImageView[3];
            ivArray[0] = (ImageView) getActivity().findViewById(R.id.ivSelector1P);
            ivArray[1] = (ImageView) getActivity().findViewById(R.id.ivSelector2P);
            ivArray[2] = (ImageView) getActivity().findViewById(R.id.ivSelector3P);
            // Gainer tiles green1M to green4M; the loser tiles red1M to red4M follow the same
            // pattern.
            llGainer = new LinearLayout[4];
            llGainer[0] = (LinearLayout) getActivity().findViewById(R.id.green1M);
            llGainer[1] = (LinearLayout) getActivity().findViewById(R.id.green2M);
            llGainer[2] = (LinearLayout) getActivity().findViewById(R.id.green3M);
            llGainer[3] = (LinearLayout) getActivity().findViewById(R.id.green4M);
            llLosers = new LinearLayout[4];
            llLosers[0] = (LinearLayout) getActivity().findViewById(R.id.red1M);
            llLosers[1] = (LinearLayout) getActivity().findViewById(R.id.red2M);
            llLosers[2] = (LinearLayout) getActivity().findViewById(R.id.red3M);
            llLosers[3] = (LinearLayout) getActivity().findViewById(R.id.red4M);
            lNameArray = new TextView[4];
            // Each tile reuses the same child IDs, so the lookup is scoped to the tile first; a
            // lookup on the activity alone would find only one child.
            lNameArray[0] = (TextView) getActivity().findViewById(R.id.red1M).findViewById(R.id.tvSymNameHMI);
            lNameArray[1] = (TextView) getActivity().findViewById(R.id.red2M).findViewById(R.id.tvSymNameHMI);
            lNameArray[2] = (TextView) getActivity().findViewById(R.id.red3M).findViewById(R.id.tvSymNameHMI);
            lNameArray[3] = (TextView) getActivity().findViewById(R.id.red4M).findViewById(R.id.tvSymNameHMI);
            gNameArray = new TextView[4];
            gNameArray[0] = (TextView) getActivity().findViewById(R.id.green1M).findViewById(R.id.tvSymNameHMI);
            gNameArray[1] = (TextView) getActivity().findViewById(R.id.green2M).findViewById(R.id.tvSymNameHMI);
            gNameArray[2] = (TextView) getActivity().findViewById(R.id.green3M).findViewById(R.id.tvSymNameHMI);
            gNameArray[3] = (TextView) getActivity().findViewById(R.id.green4M).findViewById(R.id.tvSymNameHMI);
            gPercChangeArray = new TextView[4];
            gPercChangeArray[0] = (TextView) getActivity().findViewById(R.id.green1M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[1] = (TextView) getActivity().findViewById(R.id.green2M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[2] = (TextView) getActivity().findViewById(R.id.green3M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[3] = (TextView) getActivity().findViewById(R.id.green4M).findViewById(R.id.tvValueHMI);
            lPercChangeArray = new TextView[4];
            lPercChangeArray[0] = (TextView) getActivity().findViewById(R.id.red1M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[1] = (TextView) getActivity().findViewById(R.id.red2M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[2] = (TextView) getActivity().findViewById(R.id.red3M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[3] = (TextView) getActivity().findViewById(R.id.red4M).findViewById(R.id.tvValueHMI);

            // The research loader text stays on switcher child 0 until success() swaps to child 1
            // with the list.
            rsrchReccoP = new RsrchReccoP(this, getActivity());
            rsrchReccoP.getCalls();
            tvLoadReccos.setText(getString(R.string.stdLoad));
            viewSwitchReccos.setDisplayedChild(0);
            // Links the news tabs to the pager whose pages addTabsNews supplies next.
            tabsNews.setupWithViewPager(viewPagerNewsO);
            addTabsNews(viewPagerNewsO);
            // Besides the spinner, this also starts the top gainer and loser requests, so those
            // requests are skipped when the index master list is missing.
            initSpinAdv();

            // Order, position, portfolio and limit requests are made only for a logged-in user;
            // guests see only the market sections.
            if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                // Each presenter calls back into the matching methods of this fragment, such as
                // successOrder for the order book.
                new OrderbookP(this, getActivity()).orders();
                new PositionsP(this, getActivity()).positions();
                // Reuses a presenter that already exists instead of creating a second one.
                if (portfolioP == null)
                    portfolioP = new PortfolioP(this, getActivity());

                loginID = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
                if (loginID == null)
                    loginID = "";
                // Portfolio login is requested only when no cookies are stored for this login ID;
                // otherwise the summary and holdings are asked at once. A missing ID is replaced by
                // "" first.
                if (StatMethod.getCookies(MyApplication.getContext(), loginID).size() == 0) {
                    portfolioP.portfolioLogin();
                } else {
                    portfolioP.getPortfolioData();
                    portfolioP.getPortfolioHoldingData();
                }

                // Starts a two-step chain: periodicities are reported to successPeriod, which asks
                // for the limits of the first period; those arrive in successLimit.
                limitP = new LimitP(getActivity(), this);
                limitP.periodicities();
            }

            // All listeners go to onClick, which dispatches on the view ID; tvPortM gets its
            // listener later, in updateAdap.
            llGainLos.setOnClickListener(this);
            llMarketMS.setOnClickListener(this);
            llOrderStatus.setOnClickListener(this);
            llMyPosition.setOnClickListener(this);
            llNews.setOnClickListener(this);
            tvNewsMo.setOnClickListener(this);
            llLimits.setOnClickListener(this);
            tvResearch.setOnClickListener(this);
            llPending.setOnClickListener(this);
            llExecute.setOnClickListener(this);
            llOther.setOnClickListener(this);
            editViews.setOnClickListener(this);
            tvAddPort.setOnClickListener(this);
            llPortValue.setOnClickListener(this);
            llStockVisited.setOnClickListener(this);
            rvVisitedList.setOnClickListener(this);
            tvfundT.setOnClickListener(this);

            // Shows the loading text on child 0 of the visited switcher until notifyAdapter swaps
            // to the list on child 1.
            tvLoadVisitedl.setText(getString(R.string.stdLoad));
            viewSwitchVisited.setDisplayedChild(0);
            // Only mode 0 fills the visited list; any other value of StatVar.searchFragPos leads
            // to the no-recents text.
            getStockVisit(StatVar.searchFragPos);

            // Null means no saved selection, and the layout's own visibility then stands.
            ArrayList<GetSetSelectionViews> list = getfromShared();
            if (list != null)
                updateViews(list);
        } catch (Exception e) {
            // Any exception ends setup at that step and is only reported, so later steps such as
            // the click listeners are not set.
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Loads the stored recents, reverses them to newest first, keeps them in recentList when mode
     * is 0, hands them to notifyAdapter and starts price polling. Example: stored A, B, C, D gives
     * mainList D, C, B, A; with mode 0 all four are polled, but the list shows only D, C, B.
     */
    private void getStockVisit(int mode) {
        try {
            // The quotes opened are kept by StatMethod.saveRecent, oldest first.
            ArrayList<GetSetSymbol> values = StatMethod.getRecentList(getActivity(), "recents");
            // With nothing stored, notifyAdapter receives an empty list and shows the no-data
            // text; no price loop starts.
            if (values == null || values.size() == 0) {
                notifyAdapter(new ArrayList<GetSetSymbol>());
                return;
            }

            // A separate list is used so that the reversal does not reorder the list returned by
            // getRecentList.
            mainList = new ArrayList<>(values.size());
            mainList.addAll(values);
            Collections.reverse(mainList);
            recentList = new ArrayList<>();
            for (int i = 0; i < mainList.size(); i++) {
                GetSetSymbol obj = mainList.get(i);
                obj.getInst();
                if (mode == 0)
                    recentList.add(obj);
            }
            // Reached when the mode is not 0, or when the filter kept nothing; the no-recents text
            // replaces the loader.
            if (recentList.size() == 0) {
                tvLoadVisitedl.setText(getString(R.string.no_recents));
                viewSwitchVisited.setDisplayedChild(0);
                return;
            }

            // The adapter is set up before polling starts, and FetchLtp then polls every entry of
            // recentList, including those beyond the three shown.
            notifyAdapter(recentList);
            startThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Called from getStockVisit and onResume; stopping first keeps a second FetchLtp from running
     * next to the old one.
     */
    private void startThread() {
        try {
            stopThread();
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            // The FetchLtp object is used only as a Runnable: its run() executes on the executor's
            // thread, and shutdownNow interrupts that thread.
            tlThreadSvc.submit(new FetchLtp());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * shutdownNow interrupts the worker; FetchLtp checks the interrupt flag at the top of each
     * pass, and any sleep it is in throws, which ends run().
     */
    private void stopThread() {
        if (tlThreadSvc != null) {
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        }
    }

    /**
     * Polling loop. Each pass rebuilds the exchange and segment groups from recentList, posts one
     * request per group 100 ms apart, applies each reply on the UI thread, then waits about
     * StatVar.sleeper milliseconds before the next pass.
     */
    private class FetchLtp extends Thread {
        /**
         * Holds the latest reply text; the UI task posted for a group parses this field when it
         * runs.
         */
        String response;

        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // Rebuilt on every pass so the groups follow the current recentList; null
                    // means there is nothing to poll, and the loop stops for good.
                    final HashMap<String, ArrayList<String>> map = createESMap();
                    if (map == null)
                        break;

                    ESI_Master master = new ESI_Master();
                    Set<String> keySet = map.keySet();
                    // The keys are copied to a list before iteration, so the loop does not walk
                    // the map's live key view.
                    ArrayList<String> keyList = new ArrayList<>();
                    keyList.addAll(keySet);
                    for (String key : keyList) {
                        // Spaces the group requests 100 ms apart; an interrupt here ends the whole
                        // loop through the outer catch.
                        Thread.sleep(100);

                        try {
                            // Keys come from createESMap as two parts joined by "-": index 0 is
                            // the exchange, index 1 the segment. Example: key "A-B" gives exch "A"
                            // and seg "B".
                            String[] keyArray = key.split("-");
                            String seg = keyArray[1];
                            String exch = keyArray[0];

                            int exchId = master.getExchID(seg);
                            int segId = master.getSegID(seg, exch);

                            // The security IDs of one group are sent together as a single JSON
                            // array.
                            JSONArray array = new JSONArray();
                            ArrayList<String> secIdList = map.get(key);
                            for (String secId : secIdList)
                                array.put(secId);

                            // fetchTlLargeStr returns two strings, which are passed in order as
                            // the two arguments of postJsonUrlI.
                            String[] apiAndData = StatMethod.fetchTlLargeStr(exchId, segId, array);
                            response = new HttpFetch().postJsonUrlI(apiAndData[0], apiAndData[1]);
                            // An empty or null reply skips only this group; the next pass
                            // requests it again.
                            if (response == null || response.equals(""))
                                continue;

                            // Views and recentList are touched only on the UI thread; the
                            // background thread only builds requests and receives replies.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have been hidden or detached between the
                                    // request and this task; in that case the reply is dropped.
                                    if (getActivity() == null || !isVisible())
                                        return;

                                    JsonReader reader = new JsonReader();
                                    // The reply is parsed into a map keyed by security ID, which
                                    // matches getSecID on each visited symbol.
                                    HashMap<String, GetSetTL> map = reader.readLargeTlString(response);
                                    // An unreadable or empty reply changes nothing, and the next
                                    // pass asks again.
                                    if (map == null || map.size() == 0)
                                        return;

                                    // Every symbol in recentList that appears in the reply is
                                    // updated, not only the three rows on screen.
                                    for (int i = 0; i < recentList.size(); i++) {
                                        GetSetSymbol obj = recentList.get(i);
                                        GetSetTL model = map.get(obj.getSecID());
                                        if (model == null)
                                            continue;

                                        double _ltp = Double.parseDouble(model.getLtp());
                                        double perChg = Double.parseDouble(model.getPercChng());
                                        double change = Double.parseDouble(model.getChange());
                                        // The colour must be worked out before setLtp overwrites
                                        // the old price. Example: old 100.0, new 101.5 gives
                                        // GREEN; old 100.0, new 99.0 gives RED.
                                        obj.setLtpBgColor(compareData(obj.getLtp(), _ltp));

                                        long _volume = 0;
                                        // An empty volume string leaves the volume at 0 instead of
                                        // failing in parseLong.
                                        if (!model.getVolume().equalsIgnoreCase(""))
                                            _volume = Long.parseLong(model.getVolume());

                                        obj.setLtp(_ltp);
                                        obj.setChange(change);
                                        obj.setPercChng(perChg);
                                        obj.setVolume(_volume);
                                        // The rows shown are copies made by srchSymbolSolar.
                                        if (adapterVisited != null)
                                            adapterVisited.updatePrice(obj);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }

                    // Waits StatVar.sleeper milliseconds in 500 ms steps, rounded up to the next
                    // step. Example: 2000 gives four sleeps; 1200 gives three sleeps, so 1500 ms.
                    int count = 0;
                    while (count < StatVar.sleeper) {
                        Thread.sleep(500);
                        count += 500;
                    }
                }
            } catch (InterruptedException e) {
            } catch (Exception e) {
                // Any other failure outside a single group's request ends polling until
                // startThread runs again.
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Groups the security IDs of recentList by exchange and segment. Each symbol key is split on
     * "-", and parts 1 and 2 are joined with "-" as the group key. Example: keys "p-E-S-x" and
     * "q-E-S-y" both fall under "E-S" with two IDs. Each key needs at least three parts, and null
     * is returned for an empty list.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        if (recentList == null || recentList.size() == 0)
            return null;

        HashMap<String, ArrayList<String>> retMap = new HashMap<>();
        for (int i = 0; i < recentList.size(); i++) {
            GetSetSymbol obj = recentList.get(i);
            String[] segArray = obj.getKey().split("-");
            String esKey = segArray[1] + "-" + segArray[2];
            // Symbols sharing a group key are appended to the same ID list, so they go out in one
            // request.
            if (retMap.containsKey(esKey))
                retMap.get(esKey).add(obj.getSecID());
            else {
                ArrayList<String> secIdList = new ArrayList<>();
                secIdList.add(obj.getSecID());
                retMap.put(esKey, secIdList);
            }
        }
        return retMap;
    }

    /**
     * Posts to the UI thread because it changes views. It builds the adapter only once per view;
     * later lists are ignored until onDestroyView clears adapterVisited.
     */
    private void notifyAdapter(final ArrayList<GetSetSymbol> list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is filled and shown only while adapterVisited is null, and at most the
                // first three symbols are kept.
                if (adapterVisited == null) {
                    // An empty list shows the no-data text and leaves adapterVisited null, so a
                    // later non-empty call can still build the list.
                    if (list.size() == 0) {
                        tvLoadVisitedl.setText(getString(R.string.no_data));
                        viewSwitchVisited.setDisplayedChild(0);
                        return;
                    }

                    ArrayList<GetSetSymbol> newList = new ArrayList<GetSetSymbol>();
                    newList.addAll(list);
                    if (newList.size() > 3)
                        newList.subList(3, list.size()).clear();
                    // listAll builds up across calls and is cleared in onDestroyView, so a
                    // recreated view does not append to the old rows.
                    listAll.addAll(newList);
                    // The adapter gets the rows made by srchSymbolSolar from listAll, and this
                    // fragment as its listener.
                    adapterVisited = new ILBA_SS(getActivity(), new JsonReader().srchSymbolSolar(listAll), FragOverView.this, true, false);
                    rvVisitedList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvVisitedList.setAdapter(adapterVisited);
                    viewSwitchVisited.setDisplayedChild(1);
                }
            }
        });
    }

    /**
     * Picks the flash colour for a price change: RED when the price fell, GREEN when it rose,
     * WHITE when it did not change.
     */
    private int compareData(double oldVal, double newVal) {
        int color;
        if (oldVal > newVal)
            color = StatVar.RED;
        else if (oldVal < newVal)
            color = StatVar.GREEN;
        else
            color = StatVar.WHITE;

        return color;
    }


    /**
     * Symbols shown in the visited list, filled only by notifyAdapter and emptied in
     * onDestroyView.
     */
    private ArrayList<GetSetSymbol> listAll = new ArrayList<>();

    /**
     * Fills the index spinner from the stored sector and index master list, keeping only a fixed
     * set of names. "NIFTY 50" is put first; the others keep their master order. tempList and
     * sectorStringList are built in step, so a spinner position indexes the matching master entry.
     * Example: master SENSEX, X, NIFTY 50, NIFTY BANK gives NIFTY 50, SENSEX, NIFTY BANK; X is
     * dropped.
     */
    private void initSpinAdv() {
        try {
            final ArrayList<String> sectorStringList = new ArrayList<>();

            ArrayList<GetSetSectorIndexMaster> indexList = StatMethod.getSectorIndexMasterList(getActivity(), getActivity().getString(R.string.app_name));
            // Without the master list the method returns at once, so neither the spinner nor the
            // gainer and loser requests at the end are set up.
            if (indexList == null)
                return;

            final ArrayList<GetSetSectorIndexMaster> tempList = new ArrayList<>();
            sectorIndexMapTGL.put(getString(R.string.all), -1);

            for (int i = 0; i < indexList.size(); i++) {
                String indexName = indexList.get(i).getName();
                // Matching is exact and case-sensitive on the index name; any other name is left
                // out of both lists.
                switch (indexName) {
                    case "NIFTY 50":
                        // Inserted at position 0 in both lists, so the two stay aligned even when
                        // this entry appears late in the master list.
                        tempList.add(0, indexList.get(i));
                        sectorStringList.add(0, indexName);
                        break;
                    case "NIFTY 100":
                    case "NIFTY 200":
                    case "NIFTY BANK":
                    case "NIFTY MIDCAP 50":
                    case "NIFTY SMALLCAP 100":
                    case "NIFTY COMMODITIES":
                    case "NIFTY IT":
                    case "INDIA VIX":
                    case "SENSEX":
                    case "BSE100":
                    case "BSE200":
                    case "BANKEX":
                    case "USDINR":
                    case "JPYINR":
                    case "GBPINR":
                    case "EURINR":
                        tempList.add(indexList.get(i));
                        sectorStringList.add(indexName);
                        break;
                    default:
                        break;
                }
            }

            ArrayAdapter<String> adap = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list,
                    sectorStringList);
            adap.setDropDownViewResource(R.layout.splist);
            spSectorAdv.setAdapter(adap);
            spSectorAdv.setTag(0);
            // The last chosen index name is read from prefs. When none is saved, the first entry
            // is selected; otherwise the entry with that exact name is selected.
            String selectedSector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
            if (selectedSector == null || selectedSector.equalsIgnoreCase(""))
                spSectorAdv.setSelection(sectorStringList.indexOf(sectorStringList.get(0)));
            else
                spSectorAdv.setSelection(sectorStringList.indexOf(selectedSector));

            // Besides user picks, the spinner reports its initial selection to this listener after
            // layout, and that starts the first advance/decline request.
            spSectorAdv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    int pos = parentView.getSelectedItemPosition();
                    // tempList holds the entries in the spinner's order, so the position indexes it.
                    GetSetSectorIndexMaster obj = tempList.get(pos);
                    sectorCodeTAD = obj.getIndexSecId();
                    // The exchange is stored alongside the code so onResume can restart pulling
                    // for the same index.
                    exch = obj.getExchId();
                    callAdvDecline(sectorCodeTAD, obj.getExchId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

            // The gainers and losers requests differ only in their tag, which comes back in
            // successMoversOver to pick the row of tiles.
            topMoversP = new TopMoversOverviewP(this, getActivity());
            topMoversP.gainers(120, 1, 1, 13, 1, "G");
            topLosersP = new TopMoversOverviewP(this, getActivity());
            topLosersP.gainers(120, 1, 1, 13, 1, "L");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a new presenter for each selection and asks it for advance/decline counts. advDecP
     * then refers to the latest presenter, which onPause, onResume and successAdvDec use.
     */
    private void callAdvDecline(int secID, String exchId) {
        try {
            if (getActivity() == null)
                return;

            advDecP = new AdvDecP(this, getActivity());
            advDecP.advDecline(secID, exchId, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a three-page index pager. Each page is a FragIndex told which page it is through the
     * "which" argument, 0 to 2. The dots are set for page 0 before the listener and adapter are
     * attached.
     */
    private void addTabs(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            FragIndex si1 = new FragIndex();
            Bundle args1 = new Bundle();
            args1.putInt("which", 0);
            si1.setArguments(args1);
            adapter.addFrag(si1, "Indices");

            FragIndex si2 = new FragIndex();
            Bundle args2 = new Bundle();
            args2.putInt("which", 1);
            si2.setArguments(args2);
            adapter.addFrag(si2, "Indices");

            FragIndex si3 = new FragIndex();
            Bundle args3 = new Bundle();
            args3.putInt("which", 2);
            si3.setArguments(args3);
            adapter.addFrag(si3, "Indices");

            FragOverView.PageSelector pageSelector = new FragOverView.PageSelector();
            // Called by hand so that dot 0 shows as selected before any swipe: dot 0 turns white,
            // dot pos (1 at the start) turns gray, and pos becomes 0.
            pageSelector.onPageSelected(0);
            viewPager.addOnPageChangeListener(pageSelector);
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sets up the news pager with three pages, in the order their tabs appear: news, what's new
     * and portfolio alerts.
     */
    private void addTabsNews(ViewPager viewPager) {
        try {
            // Child fragment manager, so the pages belong to this fragment's lifecycle rather than
            // the activity's.
            ViewPagerAdapter c_adapter = new ViewPagerAdapter(getChildFragmentManager());
            c_adapter.addFrag(new FragNewsO(), "News");
            c_adapter.addFrag(new FragWhatsNew(), "What's New");
            c_adapter.addFrag(new FragPortAlert(), "Portfolio Alert");
            viewPager.setAdapter(c_adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Moves the highlight between the pager dots. The new page's dot turns white, the dot stored
     * in pos turns gray, then pos takes the new page. Example: pos 1, swipe to 2, so dot 2 turns
     * white, dot 1 gray, and pos becomes 2.
     */
    public class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            ivArray[position].setBackgroundResource(R.drawable.circle_white);
            ivArray[pos].setBackgroundResource(R.drawable.circle_dullgray);
            pos = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Registers for EventBus messages on each resume, matching the unregister in onPause. The
     * timers and the price loop are restarted only if onPause ran since the last start.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A second register without the matching unregister would throw; the catch below would
            // then skip the restarts.
            EventBus.getDefault().register(this);
            if (paused) {
                paused = false;
                if (advDecP != null)
                    advDecP.pullAdvDec(sectorCodeTAD, exch);
                if (portfolioP != null)
                    portfolioP.startThread();
                // Restarts price polling; the new loop ends at once if recentList is empty.
                startThread();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Marks the pause so onResume restarts the work, then stops the advance/decline timers, the
     * portfolio timer, EventBus delivery and the price loop.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("overview", "onPause");
        paused = true;
        try {
            if (advDecP != null)
                advDecP.killAllTimer();
            if (portfolioP != null)
                portfolioP.killAllDataTimer();
            EventBus.getDefault().unregister(this);

            // Stopping the price loop here also keeps its UI tasks from running while the screen
            // is not shown.
            stopThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Clearing adapterVisited and listAll means the next view starts from an empty visited list
     * instead of reusing rows tied to the old views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("overview", "onDestroyView");
        adapterVisited = null;
        listAll.clear();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Stops the advance/decline timers again when the fragment itself goes, in case they were
     * started after the last pause.
     */
    @Override
    public void onDestroy() {
        Log.e("overview", "onDestroy");
        super.onDestroy();

        if (advDecP != null)
            advDecP.killAllTimer();
    }

    /**
     * Delivered on the main thread, and only while registered (between onResume and onPause); the
     * message is shown as a snackbar in the llMainMO view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ifNotVisible() returns true when the activity is gone or the fragment is hidden, so the
        // early return skips UI work in that state.
        if (ifNotVisible())
            return;
        StatUI.showSnack((event.getMessage()), getActivity(), R.id.llMainMO);
    }

    @Override
    public void internetError() {
    }

    @Override
    public void error() {
    }

    @Override
    public void successCate(List<GetSetRsrchCate> list) {

    }

    /**
     * Counts the order book by status, ignoring case. Example: executed, Pending, rejected,
     * EXECUTED gives 2 executed, 1 pending and 1 other, since any status besides those two counts
     * as other.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> list) {
        if (ifNotVisible())
            return;
        // Each call counts the whole order book afresh.
        execute = pending = others = 0;
        for (int i = 0; i < list.size(); i++) {
            GetSetOrderbook obj = list.get(i);
            if (obj.getOrdStat().equalsIgnoreCase("executed"))
                execute = execute + 1;
            else if (obj.getOrdStat().equalsIgnoreCase("pending"))
                pending = pending + 1;
            else
                others = others + 1;
        }
        tvExecuteOver.setText("" + execute);
        tvPendingOver.setText("" + pending);
        tvOtherOver.setText("" + others);
    }

    @Override
    public void successOrderbynumber(List<GetSetOrderbook> list) {

    }

    @Override
    public void errorOrder() {

    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void sendSelectedObj(GetSetSymbolNew obj, String label) {

    }

    /**
     * Puts the research list into its recycler view and switches the research switcher to child 1.
     * Nothing changes if the fragment is hidden when the reply comes.
     */
    @Override
    public void success(final List<GetSetRsrchModel> listModel) {
        try {
            if (ifNotVisible())
                return;

            adapResearch = new ILBA_ResearchR(getActivity(), listModel);
            rvReccos.setAdapter(adapResearch);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // Auto-measure is turned off on this layout manager before it is attached.
            manager.setAutoMeasureEnabled(false);
            rvReccos.setLayoutManager(manager);
            viewSwitchReccos.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorR() {

    }

    @Override
    public void networkError() {

    }

    /**
     * Shows the total margin and margin used from the limits map; a key missing from the map
     * leaves a null text. setSelected lets a marquee-ellipsized TextView scroll.
     */
    @Override
    public void successLimit(HashMap<String, String> map) {
        try {
            if (ifNotVisible())
                return;

            tvAvailD.setSelected(true);
            tvMgnUtil.setSelected(true);
            tvAvailD.setText(map.get("Total Margin"));
            tvMgnUtil.setText(map.get("Margin Utilised"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Uses only the first periodicity and asks for its limits through a fresh LimitP. An empty
     * list throws at get(0); the catch reports it, and no limits are requested.
     */
    @Override
    public void successPeriod(List<GetSetLimitPeriods> list) {
        try {
            if (ifNotVisible())
                return;

            limitP = new LimitP(getActivity(), this);
            long periods = list.get(0).getNPeriodicity();
            limitP.limits(periods);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {

    }

    @Override
    public void parseError() {

    }

    /**
     * Shows the advance and decline counts for the row whose ID matches the chosen index. Example:
     * 30 advances and 20 declines set the bar's max to 50 and its progress to 30. pullAdvDec then
     * asks again for the same index and exchange.
     */
    @Override
    public void successAdvDec(List<GetSetAdvDecline> list, int exchCode, boolean consolidate2Exch) {
        try {
            if (ifNotVisible())
                return;

            for (int i = 0; i < list.size(); i++) {
                GetSetAdvDecline obj = list.get(i);
                if (sectorCodeTAD == obj.getID()) {
                    int total = obj.getAdv() + obj.getDec();
                    tvAdvP.setText("" + obj.getAdv());
                    tvDecP.setText("" + obj.getDec());
                    advProgress.setMax(total);
                    advProgress.setProgress(obj.getAdv());
                }
            }

            // Called even when no row matched, so pulling continues for the chosen index whatever
            // this list held.
            advDecP.pullAdvDec(sectorCodeTAD, exch);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Applies refreshed counts the same way as successAdvDec, without asking again; null or empty
     * lists are ignored.
     */
    @Override
    public void successUpdatedAdvDec(List<GetSetAdvDecline> list) {
        try {
            if (ifNotVisible())
                return;

            if (list == null || list.size() == 0)
                return;

            for (int i = 0; i < list.size(); i++) {
                GetSetAdvDecline obj = list.get(i);
                if (sectorCodeTAD == obj.getID()) {
                    int total = obj.getAdv() + obj.getDec();
                    tvAdvP.setText("" + obj.getAdv());
                    tvDecP.setText("" + obj.getDec());
                    advProgress.setMax(total);
                    advProgress.setProgress(obj.getAdv());
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMarket() {

    }

    /**
     * Shows total realized and unrealized P/L. The colour comes from a leading minus in the
     * formatted text: red when negative, green otherwise.
     */
    @Override
    public void updateAdapter(ArrayList<GetSetPosition> listPosnew, double valueRe, double valueUn, int sizeEx) {
        try {
            if (getActivity() == null)
                return;

            tvRealizedOver.setText(StatVar.EQUITY_FORMATTER.format(valueRe));
            tvUnrealizedOver.setText(StatVar.EQUITY_FORMATTER.format(valueUn));
            if (tvRealizedOver.getText().toString().startsWith("-"))
                tvRealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            else
                tvRealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            if (tvUnrealizedOver.getText().toString().startsWith("-"))
                tvUnrealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            else
                tvUnrealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows realized and unrealized P/L for each segment. The colour comes from the raw sign, so
     * zero shows green. Currency values use CURRENCY_FORMATTER; the others use EQUITY_FORMATTER.
     */
    @Override
    public void updateSegment(double equityR, double equityU, double futuresR, double futuresU,
                              double currencyR, double currencyU, double commodityR, double commodityU) {
        if (getActivity() == null)
            return;

        tvEquityReal.setText(StatVar.EQUITY_FORMATTER.format(equityR));
        tvEquityUnreal.setText(StatVar.EQUITY_FORMATTER.format(equityU));
        tvFuturesReal.setText(StatVar.EQUITY_FORMATTER.format(futuresR));
        tvFutureUnreal.setText(StatVar.EQUITY_FORMATTER.format(futuresU));
        tvCurrencyReal.setText(StatVar.CURRENCY_FORMATTER.format(currencyR));
        tvCurrencyUnreal.setText(StatVar.CURRENCY_FORMATTER.format(currencyU));
        tvCommodityReal.setText(StatVar.EQUITY_FORMATTER.format(commodityR));
        tvCommodityUnreal.setText(StatVar.EQUITY_FORMATTER.format(commodityU));

        if (equityR < 0)
            tvEquityReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvEquityReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        if (equityU < 0)
            tvEquityUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvEquityUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

        if (futuresR < 0)
            tvFuturesReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvFuturesReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        if (futuresU < 0)
            tvFutureUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvFutureUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        if (currencyR < 0)
            tvCurrencyReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvCurrencyReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        if (currencyU < 0)
            tvCurrencyUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvCurrencyUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        if (commodityR < 0)
            tvCommodityReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvCommodityReal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        if (commodityU < 0)
            tvCommodityUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvCommodityUnreal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
    }

    @Override
    public void successPos(List<GetSetPosition> list) {

    }

    @Override
    public void errorPos() {

    }

    @Override
    public void internetErrorPos() {

    }

    @Override
    public void paramErrorPos() {

    }

    /**
     * Fills up to four tiles of the row named by the tag, "G" for gainers and "L" for losers, and
     * tints each tile by its percent change. The label is the net change in two decimals, then the
     * raw percent: change 12.3 and percent 1.8 give "12.30 (1.8%)". Any other tag changes nothing.
     */
    @Override
    public void successMoversOver(List<GetSetTopGainers> listGain, String tag) {
        if (getActivity() == null)
            return;

        // Copy of the reply; the tile loop reads values from it, and symbol names from listGain.
        listTopGainLoser = new ArrayList<>(listGain);
        if (tag.equalsIgnoreCase("G")) {
            // This fills up to four tiles, as many as the list holds.
            for (int i = 0; i < 4 && i < listTopGainLoser.size(); i++) {
                // These dim defaults stay only for a non-positive change; every positive band sets
                // both text colours to white.
                int colorSet = 0, get_color = R.color.thirytwo_white, font_color = R.color.thiryfive_white;
                double chngPer = listTopGainLoser.get(i).getTperChange();
                // Bands: above 0 up to 1 is dark green, above 1 up to 3 is medium green, above 3
                // is light green, and 0 or below is gray. Example: 2.4 is medium green, -0.2 is
                // gray.
                if (chngPer > 0) {
                    if (chngPer <= 1) {
                        get_color = R.color.white;
                        font_color = R.color.white;
                        colorSet = R.drawable.dark_green_gradient;
                    } else if (chngPer <= 3) {
                        get_color = R.color.white;
                        font_color = R.color.white;
                        colorSet = R.drawable.med_green_gradient;
                    } else {
                        get_color = R.color.white;
                        font_color = R.color.white;
                        colorSet = R.drawable.light_green_gradient;
                    }
                } else {
                    colorSet = R.drawable.gray_gradient;
                }
                llGainer[i].setBackgroundResource(colorSet);
                gNameArray[i].setTextColor(getResources().getColor(font_color));
                gPercChangeArray[i].setTextColor(getResources().getColor(get_color));
                gNameArray[i].setText(listGain.get(i).getSSymbol());
                gPercChangeArray[i].setText(df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + listTopGainLoser.get(i).getTperChange() + "%)");
                gNameArray[i].setSelected(true);
            }
        } else if (tag.equalsIgnoreCase("L")) {
            for (int i = 0; i < 4 && i < listTopGainLoser.size(); i++) {
                int colorSet = 0, get_color = R.color.thirytwo_white, font_color = R.color.thiryfive_white;
                double chngPer = listTopGainLoser.get(i).getTperChange();
                // Mirrors the gainer bands: from -1 up to 0 (excluding 0) is dark red, from -3 up
                // to -1 is medium red, below -3 is light red, and 0 or above is gray. Example:
                // -0.5 is dark red, -4 is light red.
                if (chngPer < 0) {
                    if (chngPer >= -1) {
                        get_color = R.color.white;
                        font_color = R.color.white;
                        colorSet = R.drawable.dark_red_gradient;
                    } else if (chngPer >= -3) {
                        get_color = R.color.white;
                        font_color = R.color.white;
                        colorSet = R.drawable.med_red_gradient;
                    } else {
                        get_color = R.color.white;
                        font_color = R.color.white;
                        colorSet = R.drawable.light_red_gradient;
                    }
                } else {
                    colorSet = R.drawable.gray_gradient;
                }
                llLosers[i].setBackgroundResource(colorSet);
                lNameArray[i].setTextColor(getResources().getColor(font_color));
                lPercChangeArray[i].setTextColor(getResources().getColor(get_color));
                lNameArray[i].setText(listGain.get(i).getSSymbol());
                lPercChangeArray[i].setText(df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + listTopGainLoser.get(i).getTperChange() + "%)");
                lNameArray[i].setSelected(true);
            }
        }
    }

    /**
     * Shared guard for the callbacks: true when the activity is gone or the fragment is not
     * visible, and then the reply is ignored.
     */
    private boolean ifNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    @Override
    public void errorMoversOver(String tag) {

    }

    @Override
    public void internetErrorMoversOver(String tag) {

    }

    @Override
    public void paramErrorMoversOver(String tag) {

    }

    /**
     * After a portfolio login succeeds, asks for the summary and holdings, the same pair init
     * requests when cookies are already stored.
     */
    @Override
    public void successPLogin() {
        if (ifNotVisible())
            return;

        if (portfolioP == null)
            portfolioP = new PortfolioP(this, getActivity());
        portfolioP.getPortfolioData();
        portfolioP.getPortfolioHoldingData();
    }

    @Override
    public void errorPLogin() {

    }

    /**
     * Fills the portfolio figures from the server summary and hides the add-portfolio prompt.
     * fillPort writes the same six views, so whichever reply arrives last is shown.
     */
    @Override
    public void successPSummary(GetSetPSummary model) {
        if (ifNotVisible())
            return;

        tvAddPort.setVisibility(View.GONE);
        // A local comma formatter that hides the two-decimal df field within this method.
        DecimalFormat df = StatVar.EQUITY_COMMA_FORMATTER;
        double mktVal = model.getMktValue();//Market Value
        double gain = model.getGain();//Day's P/L
        double dayP = model.getDayGainPerc();//Day's P/L %
        double overallvalue = model.getOverallGain();//Overall P/L
        double overallPer = model.getOverallPerc();//Overall P/L %
        double prevValue = model.getPrvValue();//Previous Market Value

        tvMktVal.setText(df.format(mktVal));//Market Value
        tvDayPL.setText(df.format(gain));//Day's P/L
        tvPOvPL.setText(df.format(overallPer) + "%");//Overall P/L %

        tvMktValP.setText(df.format(prevValue));//Previous Market Value
        tvPDayPL.setText(df.format(dayP) + "%");//Day's P/L %
        tvOvPL.setText(df.format(overallvalue));//Overall P/L
    }

    @Override
    public void errorPSummary() {

    }

    /**
     * An empty holdings list shows the add-portfolio prompt instead of figures; otherwise fillPort
     * computes the totals.
     */
    @Override
    public void successPHolding(List<GetSetPHolding> listPort) {
        if (ifNotVisible())
            return;

        if (listPort.size() == 0) {
            tvAddPort.setVisibility(View.VISIBLE);
            return;
        }

        fillPort(listPort);
    }

    @Override
    public void updateRowPort(int pos, GetSetPHolding obj) {

    }

    /**
     * Same as successPHolding, and also makes tvPortM open the portfolio screen once holdings
     * exist.
     */
    @Override
    public void updateAdap(List<GetSetPHolding> listPort) {
        if (ifNotVisible())
            return;
        if (listPort.size() == 0) {
            tvAddPort.setVisibility(View.VISIBLE);
            return;
        }

        tvPortM.setOnClickListener(this);
        fillPort(listPort);
    }

    /**
     * Adds up all holdings and derives the two percentages. Example: holding A with gain 10, lgain
     * 50, hold value 1000, close 100 × 10, market value 1050, and holding B with -4, -20, 500, 50
     * × 10, 480 give day P/L 6, overall 30, cost 1500, last value 1500 and market value 1530. Day
     * % is 6/1500×100 = 0.4; overall % is (1530−1500)/1500×100 = 2.0.
     */
    private void fillPort(List<GetSetPHolding> listPort) {
        tvAddPort.setVisibility(View.GONE);
        llPortValue.setVisibility(View.VISIBLE);
        DecimalFormat format = StatVar.EQUITY_FORMATTER;
        double dayPA = 0, overPA = 0, mktValP = 0, lastMktVal = 0, mktVal = 0;
        for (int i = 0; i < listPort.size(); i++) {
            GetSetPHolding obj = listPort.get(i);
            dayPA += obj.getGain();//Day's P/L Amount
            overPA += obj.getLgain();//Overall P/L Amount
            mktValP += obj.getHoldVal();//Holding Value
            lastMktVal += obj.getCloseRate() * obj.getHolding();//Last Market Value
            mktVal += obj.getMKTValue();
        }
        // Both are double divisions, so a zero last market value or zero holding value gives a
        // non-finite result rather than an exception.
        double dayPP = dayPA / lastMktVal * 100;//Day's P/L %
        double overPP = (mktVal - mktValP) / mktValP * 100;//Overall P/L %

        tvMktVal.setText(format.format(mktVal));//Market Value
        tvMktValP.setText(format.format(mktValP));//Previous Market Value
        tvDayPL.setText(format.format(dayPA));//Day's P/L Amount
        tvPDayPL.setText(format.format(dayPP) + "%");//Day's P/L %
        tvOvPL.setText(format.format(overPA));//Overall P/L Amount
        tvPOvPL.setText(format.format(overPP) + "%");//Overall P/L %

        // The holding value always shows green; the other five follow their sign.
        tvMktValP.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        // Each sign test uses the two-decimal df rendering, not the display formatter.
        if (df.format(mktVal).startsWith("-"))
            tvMktVal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvMktVal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));


        if (df.format(dayPA).startsWith("-"))
            tvDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

        if (df.format(dayPP).startsWith("-"))
            tvPDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvPDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

        if (df.format(overPA).startsWith("-"))
            tvOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

        if (df.format(overPP).startsWith("-"))
            tvPOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvPOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
    }

    @Override
    public void errorPHolding() {

    }

    @Override
    public void successPTrans(List<GetSetPortTran> listTrans) {

    }

    @Override
    public void errorPTrans() {

    }

    /**
     * Dispatches every dashboard click by view ID. The report screens replace the main frame with
     * FragReports, using the subWhich and spinItem arguments shown, after a login check.
     * executePendingTransactions applies each replace at once. GetSetSelectedTab(true) is posted
     * after the switch for every click, including a failed login check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llExecute:
                // Passing true to the login check differs from the silent check in init; the
                // screen opens only when it returns true.
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragReports nfragment = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 0);
                    args.putInt("spinItem", 2);
                    nfragment.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, nfragment)
                            .addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llGainLos:
                // The movers tile and the market section post the same GetSetMarketPos event
                // instead of opening a fragment here.
                EventBus.getDefault().post(new GetSetMarketPos(2, true));
                break;
            case R.id.llPending:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragReports nfragment = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 0);
                    args.putInt("spinItem", 1);
                    nfragment.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, nfragment)
                            .addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llMyPosition:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragReports nfragment = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 2);
                    nfragment.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, nfragment)
                            .addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llMarketMS:
                EventBus.getDefault().post(new GetSetMarketPos(2, true));
                break;
            case R.id.llLimits:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragReports nfragment = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 4);
                    nfragment.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, nfragment)
                            .addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llOther:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragReports nfragment = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 0);
                    args.putInt("spinItem", 4);
                    nfragment.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, nfragment)
                            .addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            // Opens the section picker. It lists the saved selection, or getDefaultList when
            // nothing usable is stored. Apply saves and applies the adapter's list; Clear closes
            // the dialog without saving.
            case R.id.editViews:
                try {
                    builder = new AlertDialog.Builder(getActivity());
                    addDialog = builder.create();
                    addDialog.setCanceledOnTouchOutside(false);
                    addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = addDialog.getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.custom_dashboard, null);

                    final TextView tvApply = (TextView) dialogLayout.findViewById(R.id.tvApply);
                    TextView tvClear = (TextView) dialogLayout.findViewById(R.id.tvClear);
                    RecyclerView rvCustlist = (RecyclerView) dialogLayout.findViewById(R.id.rvCustlist);
                    rvCustlist.setLayoutManager(new LinearLayoutManager(getActivity()));

                    ArrayList<GetSetSelectionViews> listTC = null;
                    if (appObj == null)
                        listTC = getDefaultList();
                    else {
                        listTC = getfromShared();
                        if (listTC == null || listTC.size() == 0 || listTC.get(0).getKey().equals(""))
                            listTC = getDefaultList();
                    }

                    // The dialog edits happen in this adapter's list, and Apply reads them back
                    // through getList.
                    adapter = new ILBA_SelectonView(getActivity(), listTC);
                    rvCustlist.setAdapter(adapter);
                    addDialog.setView(dialogLayout);
                    addDialog.show();

                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A progress dialog covers the save and is dismissed at the end of the
                            // same handler.
                            dialog = new StatUI(getActivity()).progressDialog("Applying Changes..");
                            ArrayList<GetSetSelectionViews> list = adapter.getList();

                            // The selection is written to both the AppVar file and string prefs
                            // (under the file name + "_views": the name alone holds the header's
                            // index codes). getfromShared reads back only the prefs copy.
                            appObj.selection_List = new ArrayList<>();
                            appObj.selection_List.addAll(list);
                            handler.writeObject(StatVar.fileName, appObj);

                            StatMethod.saveListInStrPref(getActivity(), StatVar.fileName + "_views", list);

                            // Applies the new choice at once, without waiting for the next init.
                            updateViews(list);

                            dialog.dismiss();
                            addDialog.dismiss();
                        }
                    });

                    // Closes the dialog without saving, so the sections stay as they were.
                    tvClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDialog.dismiss();

                        }
                    });

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case R.id.tvNewsMo:
            case R.id.llNews:
                // The news text and the news section open the same full news screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNewsAll())
                        .addToBackStack("FragNews").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.tvfundT:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,
                            new FragManageFund()).addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llPortValue:
            case R.id.tvPortM:
                // Portfolio opens as a separate activity rather than in the main frame.
                startActivity(new Intent(getActivity(), Portfolio.class));
                break;
            case R.id.llOrderStatus:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragReports nfragment = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 0);
                    nfragment.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, nfragment)
                            .addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llStockVisited:
            // The visited section and its list both open the search screen; tvAddPort below opens
            // it too, under a different back-stack name.
            case R.id.rvVisitedList:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearch())
                        .addToBackStack("FragLimit").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.tvAddPort:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearch())
                        .addToBackStack("FragNews").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
        }
        // Reached after every case, and also for IDs no case matches.
        EventBus.getDefault().post(new GetSetSelectedTab(true));
    }

    /**
     * Reads the saved section choice from prefs under StatVar.fileName + "_views". Callers handle
     * a null result as nothing saved.
     */
    private ArrayList<GetSetSelectionViews> getfromShared() {
        ArrayList<GetSetSelectionViews> list =
                (ArrayList<GetSetSelectionViews>) StatMethod.getListFromStrPref(getActivity(), StatVar.fileName + "_views",
                        GetSetSelectionViews[].class);
        return list;
    }

    /**
     * Shows or hides each section named in the list according to its flag. Keys not in the switch
     * are ignored, and sections whose key is missing from the list keep their current visibility.
     * Example: the default list sets six sections visible and leaves Indices, Market Movers &
     * Shakers, Research and Limits unchanged.
     */
    private void updateViews(ArrayList<GetSetSelectionViews> list) {
        for (GetSetSelectionViews obj : list) {
            String key = obj.getKey(); boolean select = obj.isValue();
            if (select) {
                // String switches match exactly and with case, so the keys stored by the dialog
                // and by getDefaultList must be spelled as in these cases.
                switch (key) {
                    case "News":
                        tabsNews.setVisibility(View.VISIBLE);
                        llMainNews.setVisibility(View.VISIBLE);
                        break;
                    case "Stocks Last Visited":
                        llStockVisited.setVisibility(View.VISIBLE);
                        break;
                    case "Indices":
                        llIndexes.setVisibility(View.VISIBLE);
                        break;
                    case "Market Movers & Shakers":
                        rlExpand.setVisibility(View.VISIBLE);
                        break;
                    case "Advance/Decline":
                        llAdvDec.setVisibility(View.VISIBLE);
                        break;
                    case "Research":
                        tvResearch.setVisibility(View.VISIBLE);
                        break;
                    case "My Portfolio":
                        llPort.setVisibility(View.VISIBLE);
                        break;
                    case "Limits":
                        llLimits.setVisibility(View.VISIBLE);
                        break;
                    case "My Position":
                        llMyPosition.setVisibility(View.VISIBLE);
                        break;
                    case "Order Status":
                        llOrderStatus.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // Same keys as above, each hiding the section that the visible branch shows; News
                // hides both its tabs and its container.
                switch (key) {
                    case "News":
                        tabsNews.setVisibility(View.GONE);
                        llMainNews.setVisibility(View.GONE);
                        break;
                    case "Stocks Last Visited":
                        llStockVisited.setVisibility(View.GONE);
                        break;
                    case "Indices":
                        llIndexes.setVisibility(View.GONE);
                        break;
                    case "Market Movers & Shakers":
                        rlExpand.setVisibility(View.GONE);
                        break;
                    case "Advance/Decline":
                        llAdvDec.setVisibility(View.GONE);
                        break;
                    case "Research":
                        tvResearch.setVisibility(View.GONE);
                        break;
                    case "My Portfolio":
                        llPort.setVisibility(View.GONE);
                        break;
                    case "Limits":
                        llLimits.setVisibility(View.GONE);
                        break;
                    case "My Position":
                        llMyPosition.setVisibility(View.GONE);
                        break;
                    case "Order Status":
                        llOrderStatus.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Default dialog selection: six sections, all marked visible, in the order the picker lists
     * them. Indices, Market Movers & Shakers, Research and Limits are not in it.
     */
    private ArrayList<GetSetSelectionViews> getDefaultList() {
        ArrayList<GetSetSelectionViews> list = new ArrayList<>();
        GetSetSelectionViews obj = new GetSetSelectionViews();
        obj.setKey("Advance/Decline");
        obj.setValue(true);
        list.add(obj);

        GetSetSelectionViews obj1 = new GetSetSelectionViews();
        obj1.setKey("My Portfolio");
        obj1.setValue(true);
        list.add(obj1);

        GetSetSelectionViews obj2 = new GetSetSelectionViews();
        obj2.setKey("Stocks Last Visited");
        obj2.setValue(true);
        list.add(obj2);

        GetSetSelectionViews obj3 = new GetSetSelectionViews();
        obj3.setKey("Order Status");
        obj3.setValue(true);
        list.add(obj3);

        GetSetSelectionViews obj4 = new GetSetSelectionViews();
        obj4.setKey("My Position");
        obj4.setValue(true);
        list.add(obj4);

        GetSetSelectionViews obj5 = new GetSetSelectionViews();
        obj5.setKey("News");
        obj5.setValue(true);
        list.add(obj5);


        return list;
    }

    @Override
    public void countOrder(long count) {

    }

}
