package com.rs.stoxkart_new.markets;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.OnItemClickListenerLiveNews;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetBotNews;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.portfolio.FragPortfolio;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.portfolio.GetSetPSummary;
import com.rs.stoxkart_new.portfolio.GetSetPortTran;
import com.rs.stoxkart_new.portfolio.GetSetSectors;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.riskprofiler.GetSetProfQues;
import com.rs.stoxkart_new.riskprofiler.GetSetProfileReport;
import com.rs.stoxkart_new.riskprofiler.Risk_ProfilerP;
import com.rs.stoxkart_new.screen.FragManageFund;
import com.rs.stoxkart_new.screen.GetSetIdxCode;
import com.rs.stoxkart_new.screen.GetSetSuccessAnswer;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.screen.TopGainLossVol;
import com.rs.stoxkart_new.searchsymbol.FragSearch;
import com.rs.stoxkart_new.searchsymbol.GetSetSelectedTab;
import com.rs.stoxkart_new.searchsymbol.GetSetSymbolNew;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.FragResearch;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.trade_reports.FragReports;
import com.rs.stoxkart_new.trade_reports.GetSetLimitPeriods;
import com.rs.stoxkart_new.trade_reports.GetSetOrderbook;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;
import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dashboard fragment that binds the overview widgets, hosts the markets tab pager and implements
 * the callback interfaces of many presenters and adapters, so their results arrive on this one
 * object.
 *
 * Markets screen fragment that shows top stock gainers and losers, portfolio gainers and losers,
 * and news. It implements many presenter callback interfaces, so the presenters it creates deliver
 * their results back to this fragment.
 *
 * Screen fragment that builds several market sections (FII/DII activity, IPOs, mutual fund
 * returns, exchange messages) and receives each presenter's results through the callback
 * interfaces it implements.
 */
public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {

    /**
     * Listens to the markets pager and starts or stops the index poll as the user moves between
     * pages. It only acts while StatVar.isWebsocket is false, so with the websocket on the polling
     * state is left untouched.
     */
    public class PageSelectorMain implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int i) {
        }

        /**
         * This fires many times during one swipe, not once per page, so each step below must be
         * safe to repeat on every call. Position is the page at the left edge of the view, so
         * while dragging from page 3 back to page 2 it already reports 2.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The page index is saved here rather than in onPageSelected, so the overview receiver
            // reads the page that was last scrolled. Because onPageSelected is empty, this is the
            // only place it is updated.
            positionMain = position;
            // the first three pages show indices and need the index poll; page 3 does not
            if (positionMain == 0 || positionMain == 1 || positionMain == 2) {
                // Polling is only needed when there is no websocket feed.
                if (!StatVar.isWebsocket)
                    if (indexPullObj == null) getIndices(true);
            } else if (position == 3) {
                // Only page 3 stops the tick. Pages above 3 fall through both branches and keep
                // whatever polling state they inherited.
                if (!StatVar.isWebsocket) stopIndicesTick();
            }
        }

        /**
         * Left empty on purpose. Page state is handled in onPageScrolled, so calling this
         * directly, as the overview receiver does, has no effect.
         */
        public void onPageSelected(int i) {

        }
    }

    private ImageView IVMoreOver;
    private ILBA_BulkB adapBulkB;
    private ILBA_Corp adapCorp;
    private ILBA_Recents adapterVisited;
    private ILBA_TopMovers adapGainers;
    private ILBA_IPOs adapIPO;
    private ILBA_Indices adapIndices;
    private ILBA_TopMovers adapLosers;
    private ILBA_ResearchR adapResearch;
    private ILBA_TopMovers adapVolGainers;
    private ILBA_SelectonView adapter;
    private ILBA_ExchMsg adapterExchMsg;
    private ILBA_MktStatus adapterMS;
    private ILBA_NewsAll adapterNews;
    private ILBA_LiveNews adapterNewsL;
    private AlertDialog addDialog;
    private AdvDecP advDecP;
    private ProgressBar advProgress;
    private ObjectAnimator animation;
    private ObjectAnimator animation1;
    private ObjectAnimator animation2;
    private ObjectAnimator animation3;
    private AppVar appObj;
    private AlertDialog.Builder builder;
    private BulkBlockP bulkBlockP;
    private CorpP corpP;
    private Dialog dialog;
    private Dialog dialogLoad;
    private LinearLayout editViews;
    private List<GetSetExchMsg> exchMsgList;
    private ExchMsgP exchMsgP;
    private FiiDiiP fiiDiiP;
    private FrameLayout flFiiDiiDerv;
    private TextView[] gLtpArray;
    private TextView[] gNameArray;
    private TextView[] gPercChangeArray;
    private TextView[] gPortLtpArray;
    private TextView[] gPortNameArray;
    private TextView[] gPortPercChangeArray;
    private TextView[] gSectorLtpArray;
    private TextView[] gSectorNameArray;
    private TextView[] gSectorPercChangeArray;
    private GetSetPHolding getSetPHolding;
    private AppVarHandler handler;
    private ImageView imgRotateSO;
    private int indexChartPos;
    public ArrayList<GetSetPosition> list_position;
    private IndexPull indexPullObj;
    private ArrayList<GetSetIpos> ipoList;
    private IpoP ipoP;
    private ImageView[] ivArray;
    private ImageSwitcher ivIndexVIGO;
    private JSONArray jArrStocks;
    private TextView[] lLtpArray;
    private TextView[] lNameArray;
    private TextView[] lPercChangeArray;
    private TextView[] lPortLtpArray;
    private TextView[] lPortNameArray;
    private TextView[] lPortPercChangeArray;
    private TextView[] lTextSectorLtpArray;
    private TextView[] lTextSectorNameArray;
    private TextView[] lTextSectorPercChangeArray;
    private LimitP limitP;
    private LinearLayoutManager linearLayoutManager;
    private ILBA_FiiDii listAdapter;
    private ArrayList<GetSetBulkB> listB;
    private ArrayList<GetSetCorp> listCorporate;
    private ArrayList<GetSetTopGainers> listG;
    private ArrayList<GetSetTopGainers> listGFull;
    private ArrayList<GetSetTopGainers> listGOver;
    private TextView listGainer;
    private ArrayList<GetSetTopGainers> listL;
    private ArrayList<GetSetTopGainers> listLFull;
    private ArrayList<GetSetTopGainers> listLOver;
    private TextView listLosers;
    private ArrayList<GetSetNewsNew> listNewsNew;
    private ArrayList<GetSetTopGainers> listTopGainLoser;
    public List<GetSetTopGainers> listTopVolumeFF;
    private ArrayList<GetSetTopGainers> listV;
    private ArrayList<GetSetTopGainers> listVFull;
    private TextView listVolG;
    private List<GetSetLiveNews> list_liveNews;
    private LinearLayout llAdvDec;
    private LinearLayout[] llArrayD;
    private LinearLayout llExecute;
    private LinearLayout llGainLos;
    private LinearLayout[] llGainer;
    private LinearLayout llIndexes;
    private LinearLayout llLimits;
    private LinearLayout llListHeader_CH;
    private LinearLayout[] llLosers;
    private LinearLayout llMainIndices;
    private LinearLayout llMainNews;
    private RelativeLayout llMarketMS;
    private LinearLayout llMoreOver;
    private LinearLayout llMyPosition;
    private RelativeLayout llNews;
    private LinearLayout llNiftyBankD;
    private LinearLayout llNiftyD;
    private LinearLayout llOrderStatus;
    private LinearLayout llOther;
    private LinearLayout llPending;
    private LinearLayout llPort;
    private LinearLayout llPortGain;
    private LinearLayout llPortGainLos;
    private LinearLayout[] llPortGainer;
    private LinearLayout[] llPortLosers;
    private LinearLayout llPortLoss;
    private LinearLayout llPortValue;
    private LinearLayout llPositionOver;
    private LinearLayout llSectorGain;
    private LinearLayout llSectorGainLos;
    private LinearLayout[] llSectorGainer;
    private LinearLayout[] llSectorLosers;
    private LinearLayout llSectorLoss;
    private LinearLayout llSensexD;
    private LinearLayout[] llStockGain;
    private LinearLayout llStockGainLos;
    private LinearLayout[] llStockLoss;
    private LinearLayout llStockVisited;
    private RelativeLayout llTopGainers;
    private RelativeLayout llTopLosers;
    private RelativeLayout llVolumeGainers;
    private LinearLayout llWebview;
    private LinearLayout llchartOverview;
    private String loginID;
    private TopMoversP losersP;
    private RecyclerView lvNewsM;
    private LinearLayoutManager lvmExchMsg;
    private LinearLayoutManager lvmMS;
    private ArrayList<GetSetSymbol> mainList;
    private MainP mainP;
    private View mktParent;
    private MktStatusP mktStatusP;
    private TopMoversP moversP;
    private TextView[] nameArrayD;
    ArrayList<String> names;
    ArrayList<String> namesP;
    private ProgressBar negMTM;
    private ProgressBar negRealised;
    private GetSetIndices object;
    // Parent view of the exchange messages page
    private View parentExchMsg;
    // Parent view of the market status page
    private View parentMktStat;
    private ArrayList<GetSetPHolding> portList;
    private PortfolioP portfolioP;
    private ProgressBar posMTM;
    private ProgressBar posRealised;
    public PositionsP positionsP;
    private ArrayList<GetSetSymbol> recentList;
    private Risk_ProfilerP risk_profilerP;
    private RelativeLayout rlDailyDiiC;
    private LinearLayout rlExpand;
    private RelativeLayout rlInde21M;
    private RelativeLayout rlIndex1M;
    private RelativeLayout rlIndex3M;
    private RelativeLayout rlMonthlyDiiC;
    private RelativeLayout rlYearlyDiiC;
    private RsrchReccoP rsrchReccoP;
    private RecyclerView rvBlokB;
    private RecyclerView rvBulkB;
    private RecyclerView rvCorp;
    private RecyclerView rvDiiCash;
    private RecyclerView rvExch;
    private RecyclerView rvGainers;
    private RecyclerView rvListI;
    private RecyclerView rvLosers;
    private RecyclerView rvMktStatus;
    private RecyclerView rvOngoingIpo;
    private RecyclerView rvReccos;
    private RecyclerView rvVisitedList;
    private RecyclerView rvVolGainers;
    ArrayList<String> scripListWS;
    private String sectP;
    private PageSelectorMain selector;
    private Spinner spExchG;
    private Spinner spExchIndices;
    private Spinner spSectorAdv;
    private Spinner spSectorG;
    private Spinner spSegmentG;
    private Spinner spYearMF;
    private Spinner spinSeg;
    private SwipeRefreshLayout swipeViewExchMsg;
    private SwipeRefreshLayout swipeViewMS;
    private SymbolDetailP symbolDetailP;
    private TabLayout tabFiiDii;
    SlidingTabLayout tabMkt;
    private TabLayout tabsGainlose;
    private TabLayout tabsIPO;
    private TabLayout tabsMFAll;
    private TabLayout tabsNews;
    private TabLayout tabsSnap;
    private ScheduledExecutorService tlThreadSvc;
    private TextView[] topGainChange;
    private TextView[] topGainLtp;
    private TextView[] topGainSym;
    private TextView[] topGainTradeSym;
    private TopMoversOverviewP topLosersP;
    private TextView[] topLossChange;
    private TextView[] topLossLtp;
    private TextView[] topLossSym;
    private TextView[] topLossTradeSym;
    private TopMoversOverviewP topMoversP;
    private TextView[] topVolChange;
    private TextView[] topVolLtp;
    private TextView[] topVolSym;
    private TextView[] topVolTradeSym;
    private TextView tvAddPort;
    private TextView tvAdvDecRatio;
    private TextView tvAdvP;
    private TextView tvAvailD;
    private TextView tvChng1;
    private TextView tvChng1M2;
    private TextView tvChng1M3;
    private TextView tvChng2;
    private TextView tvChng2M2;
    private TextView tvChng2M3;
    private TextView tvChng3;
    private TextView tvChng3M2;
    private TextView tvChng3M3;
    private TextView tvChngTG1;
    private TextView tvChngTG2;
    private TextView tvChngTG3;
    private TextView tvChngTL1;
    private TextView tvChngTL2;
    private TextView tvChngTL3;
    private TextView tvChngTV1;
    private TextView tvChngTV2;
    private TextView tvChngTV3;
    private TextView tvCommodityReal;
    private TextView tvCommodityUnreal;
    private TextView tvCurrencyReal;
    private TextView tvCurrencyUnreal;
    private TextView tvDailyDiiC;
    private TextView tvDayPL;
    private TextView tvDecP;
    private TextView tvEquityReal;
    private TextView tvEquityUnreal;
    private TextView tvExecuteOver;
    private TextView tvExname;
    private TextView tvFutureUnreal;
    private TextView tvFuturesReal;
    private TextView tvIName1;
    private TextView tvIName1M2;
    private TextView tvIName1M3;
    private TextView tvIName2;
    private TextView tvIName2M2;
    private TextView tvIName2M3;
    private TextView tvIName3;
    private TextView tvIName3M2;
    private TextView tvIName3M3;
    private TextView tvIndex1ChngMD;
    private TextView tvIndex1MD;
    private TextView tvIndex1PerChngMD;
    private TextView tvIndex1ltpMD;
    private TextView tvIndex2ChngMD;
    private TextView tvIndex2MD;
    private TextView tvIndex2PerChngMD;
    private TextView tvIndex2ltpMD;
    private TextView tvIndex3ChngMD;
    private TextView tvIndex3MD;
    private TextView tvIndex3PerChngMD;
    private TextView tvIndex3ltpMD;
    private TextView tvLoad;
    private TextView tvLoadBB;
    private TextView tvLoadBBBlock;
    private TextView tvLoadC;
    private TextView tvLoadDiiCash;
    private TextView tvLoadE;
    private TextView tvLoadGain;
    private TextView tvLoadI;
    private TextView tvLoadLos;
    private TextView tvLoadMktS;
    private TextView tvLoadNewsM;
    private TextView tvLoadOG;
    private TextView tvLoadPortfolio;
    private TextView tvLoadSector;
    private TextView tvLoadStocks;
    private TextView tvLoadVisitedl;
    private TextView tvLoadVolGainers;
    private TextView tvLtp1;
    private TextView tvLtp1M2;
    private TextView tvLtp1M3;
    private TextView tvLtp2;
    private TextView tvLtp2M2;
    private TextView tvLtp2M3;
    private TextView tvLtp3;
    private TextView tvLtp3M2;
    private TextView tvLtp3M3;
    private TextView[] tvLtpHG;
    private TextView[] tvLtpHR;
    private TextView tvLtpTG1;
    private TextView tvLtpTG2;
    private TextView tvLtpTG3;
    private TextView tvLtpTL1;
    private TextView tvLtpTL2;
    private TextView tvLtpTL3;
    private TextView tvLtpTV1;
    private TextView tvLtpTV2;
    private TextView tvLtpTV3;
    private TextView tvMOpp;
    private TextView tvMgnUtil;
    private TextView tvMktVal;
    private TextView tvMktValP;
    private TextView tvMonthlyDiiC;
    private TextView tvNavDate;
    private TextView tvNetMgnAvl;
    private TextView tvNews;
    private TextView tvNewsMo;
    private TextView tvOtherOver;
    private TextView tvOvPL;
    private TextView tvPC1;
    private TextView tvPC1M2;
    private TextView tvPC1M3;
    private TextView tvPC2;
    private TextView tvPC2M2;
    private TextView tvPC2M3;
    private TextView tvPC3;
    private TextView tvPC3M2;
    private TextView tvPC3M3;
    private TextView tvPDayPL;
    private TextView tvPOvPL;
    private TextView tvPendingOver;
    private LinearLayout tvPortM;
    private TextView tvRealizedOver;
    private LinearLayout tvResearch;
    private TextView tvSymbolSQ;
    private TextView tvSymbolTG1;
    private TextView tvSymbolTG2;
    private TextView tvSymbolTG3;
    private TextView tvSymbolTL1;
    private TextView tvSymbolTL2;
    private TextView tvSymbolTL3;
    private TextView tvSymbolTV1;
    private TextView tvSymbolTV2;
    private TextView tvSymbolTV3;
    private TextView tvTotalPL;
    private TextView tvTradSymbolTG1;
    private TextView tvTradSymbolTG2;
    private TextView tvTradSymbolTG3;
    private TextView tvTradSymbolTL1;
    private TextView tvTradSymbolTL2;
    private TextView tvTradSymbolTL3;
    private TextView tvTradSymbolTV1;
    private TextView tvTradSymbolTV2;
    private TextView tvTradSymbolTV3;
    private TextView tvUnrealizedOver;
    private TextView tvYearlyDiiC;
    private TextView tvfundT;
    private TextView tvloadR;
    Unbinder unbinder;
    private View viewDailyDiiC;
    private View viewMonthlyDiiC;
    private View viewNiftyBankD;
    private View viewNiftyD;
    private ViewPager viewPagerBulk;
    private ViewPager viewPagerGainlose;
    private ViewPager viewPagerI;
    ViewPager viewPagerMkt;
    private ViewPager viewPagerNewsO;
    private ViewPager viewPagerTOP;
    private View viewSQLine;
    private View viewSensexD;
    private ViewSwitcher viewSwitchI;
    private ViewSwitcher viewSwitchNewsM;
    private ViewSwitcher viewSwitchReccos;
    private ViewSwitcher viewSwitchVisited;
    private View viewYearlyDiiC;
    private TopMoversP volGainP;
    private ViewPagerAdapter vpAdapterMF;
    private ViewSwitcher vsBlokB;
    private ViewSwitcher vsBulkB;
    private ViewSwitcher vsCorp;
    private ViewSwitcher vsExchMsg;
    private ViewSwitcher vsGain;
    private ViewSwitcher vsLosers;
    private ViewSwitcher vsMktStatus;
    private ViewSwitcher vsVolGainers;
    private ViewSwitcher vwOG;
    private ViewSwitcher vwPortfolio;
    private ViewSwitcher vwSector;
    private ViewSwitcher vwStocks;
    private WebView webViewChart;
    private WebView wvStockI;

    // opens the research screen on request
    BroadcastReceiver intentResearch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched without regard to case, so the broadcast must carry an action
            // equal to "intentResearch" ignoring case.
            if (intent.getAction().equalsIgnoreCase("intentResearch")) {
                // Replacing flFrameMain swaps out the fragment shown there. The "FragResearch"
                // back stack entry lets Back return to the screen that was showing before.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragResearch()).addToBackStack("FragResearch").commit();
                // Runs the replace at once instead of on a later frame, so the research fragment
                // is attached before onReceive returns.
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
        }
    };

    /**
     * Counters and running totals start at zero and are built up as data arrives.
     */
    private int lot = 0;
    double newTotReal = 0, newTotMTM = 0;
    /**
     * Accumulates exchange-segment keys to security-id lists for every symbol subscribed for live
     * pull. Entries are only added, never removed, here.
     */
    private HashMap<String, ArrayList<String>> allMap = new HashMap<>();
    private int positionMain = 0;
    private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();
    private int sectorCodeTAD = -1;
    private String exchTAD = "NSE";
    /**
     * NSE is the default exchange until the user picks another.
     */
    private String exch = "NSE";

    private long execute = 0, pending = 0, others = 0;
    private int sectorCodeTGL = -1;
    /**
     * Formats numbers with at least one integer digit and exactly two decimals. For example,
     * 3.14159 becomes "3.14", 0.5 becomes "0.50" and 12 becomes "12.00".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private final DecimalFormat dfParse = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private int pos = 1;

    private ArrayList<GetSetSymbol> listAll = new ArrayList<>();
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();
    /**
     * This holds the exact "0|id" strings last subscribed, so they can be sent again on
     * unsubscribe.
     */
    ArrayList<String> addindexListSocket = new ArrayList<>();
    private ArrayList<GetSetIndices> templist = new ArrayList<>();

    private ArrayList<GetSetTopGainers> listAllMS = new ArrayList<>();
    private int count = 0;

    private int exchCodeTGL = 1;
    private int indicatorTGL = 1;
    private int segmentTGL = 1;
    private HashMap<String, Integer> sectorIndexMapTGLMS = new HashMap<>();
    /**
     * The fixed value 123 is kept in reqCode.
     */
    private int reqCode = 123;
    private String year = "1";
    private int posMF = 0;

    /**
     * isFirst starts false and isFirstExchMSg starts true, so the two flags begin in opposite
     * states.
     */
    private boolean isFirst = false, isFirstExchMSg = true;
    private int mktSegID = 1, hrs = 1;
    private String actionP = "";
    /**
     * isLoad and isLoadPortfolio both start true.
     */
    private boolean isLoad = true;
    private int whichIndex = 0;
    private boolean isLoadPortfolio = true;
    /**
     * The indices exchange defaults to NSE, separately from exch, so the two selections can
     * differ.
     */
    private String exchindices = "NSE";

    // switches the markets pager to the page named in the "which" extra
    private BroadcastReceiver overview = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check on intent comes first so that a null intent never reaches
            // getAction().
            if (intent != null && intent.getAction().equalsIgnoreCase("overview")) {
                // If the extra is missing, which is -1. ViewPager clamps a negative item to 0, so
                // a bare "overview" broadcast goes to the first page.
                int which = intent.getIntExtra("which", -1);
                // The jump only happens when the pager is not already on page 0, going by
                // positionMain as last set in onPageScrolled.
                if (positionMain != 0) {
                    // setCurrentItem with the default smooth scroll triggers onPageScrolled, which
                    // updates positionMain and the index poll for the target page.
                    viewPagerMkt.setCurrentItem(which);
                    selector.onPageSelected(which);
                    // The selector is added again each time this broadcast passes the check above.
                    viewPagerMkt.addOnPageChangeListener(selector);
                }
            }
        }
    };

    // Number of "offline" events received since the connection was last up
    private int countInternet = 0;
    private ArrayList<String> indexListWebSocket = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_* attributes from the XML are
        // not applied against the container. The view is returned for the framework to attach, not
        // attached here.
        View view = inflater.inflate(R.layout.markets, null);
        // The Unbinder is kept so the bindings can be released later; the view references remain
        // set until that happens.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			if (getActivity() != null) {
				((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.markets).toUpperCase());
				getActivity().findViewById(R.id.action_fund).setVisibility(View.VISIBLE);
				((Main) getActivity()).ChangeHeaderColor(true);
				((Main) getActivity()).enableViews(false);
				FBEvents.screenTrack("Dashboard", "FragMarketsNew");
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
		init();
	}

	/**
	 * Maps the index page position to the symbol and secID passed on to the chart; positions
	 * outside 0 to 2 leave the chart as it is.
	 */
	private void populateChart(int i){
		switch (i) {
			case 0:
				getIndexChart("NIFTY",13);
				break;

			case 1:
				getIndexChart("SENSEX",51);
				break;

			case 2:
				getIndexChart("NIFTY BANK",25);
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the same position-to-secID mapping as populateChart, 0 to 13, 1 to 51, 2 to 25, and
	 * picks the exchange string passed along with it; keep both switches in step when adding an
	 * index.
	 */
	private void populateIndices(int i) {
		switch (i) {
			case 0:
				// Stores the selected secID so later advance/decline calls can reuse it; it stays
				// -1 until a valid position is chosen.
				sectorCodeTAD = 13;
				callAdvDecline(13, "NSE", false);
				break;
			case 1:
				sectorCodeTAD = 51;
				callAdvDecline(51, "BSE", false);
				break;
			case 2:
				sectorCodeTAD = 25;
				callAdvDecline(25, "NSE", false);
				break;
			default:
				break;
		}
	}

	/**
	 * Resets the chart WebView by loading about:blank first; the chart page itself is loaded only
	 * from onPageFinished once the blank page is done, so a new client must be set on every call
	 * to carry the current symbol and secID.
	 */
	private void getIndexChart(final String symbol,final int secID) {
		webViewChart.setBackgroundColor(Color.TRANSPARENT);
		webViewChart.loadUrl("about:blank");
		webViewChart.clearAnimation();
		final WebSettings settings = webViewChart.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		MyWebViewClient myWebView = new MyWebViewClient(symbol,secID);
		webViewChart.setWebViewClient(myWebView);
		// The listener is replaced on every chart switch, so the full-screen Chart activity opens
		// with the same symbol and secID the embedded chart is showing.
		imgRotateSO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent chart = new Intent(getActivity(), Chart.class);
				chart.putExtra("data", displayChart(symbol, secID));
				chart.putExtra("from", "dashboard");
				startActivity(chart);
			}
		});
	}

	/**
	 * Every script and page load goes through here so nothing is pushed into the chart WebView
	 * when ifNotVisible() returns true.
	 */
	private void loadWeb(String s){
		if(ifNotVisible())
			return;
		webViewChart.loadUrl(s);
	}

	/**
	 * Holds the symbol and secID captured when the chart was requested, so a late page-finish
	 * event draws the index it was created for.
	 */
	private class MyWebViewClient extends WebViewClient {
		String newSymbol;
		int newSecID;

		public MyWebViewClient(String currentSymbol,int currentSecID){
			this.newSymbol=currentSymbol;
			this.newSecID=currentSecID;
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			// A WebViewClient sees every page finish, including about:blank; branching on the URL
			// keeps the blank reset page from triggering chart scripts and the chart page from
			// reloading itself.
			if(url.startsWith("http")) {
				// Runs only after an http(s) page finishes, so the chart script's functions exist
				// before displayChart, smc_onload and changeTheme are invoked in that order.
				final String sChart="javascript:displayChart("+displayChart(newSymbol, newSecID)+",true)";
				loadWeb(sChart);
				loadWeb("javascript:smc_onload()");
				loadWeb("javascript:changeTheme('day')");
				callChartType();

			}else if(url.equalsIgnoreCase("about:blank")){
				// The blank page has loaded, now load the chart page itself
				loadWeb(Service.chartHtmlUrl);
			}
		}

	}

	/**
	 * Binds every overview view from the inflated layout, then fills it through initOverView and
	 * callSectorIndices; these run only after all lookups succeed, as any exception skips them and
	 * is reported.
	 */
	private void populateOverview(View view) {
		try {
			viewPagerGainlose = (ViewPager) view.findViewById(R.id.viewPagerGainlose);
			tabsGainlose = (TabLayout) view.findViewById(R.id.tabsGainLose);
			viewPagerNewsO = (ViewPager) view.findViewById(R.id.viewPagerNewsO);
			rvReccos = (RecyclerView) view.findViewById(R.id.rvReccos);
			rvVisitedList = (RecyclerView) view.findViewById(R.id.rvVisitedList);
			viewSwitchReccos = (ViewSwitcher) view.findViewById(R.id.viewSwitchReccos);
			viewSwitchVisited = (ViewSwitcher) view.findViewById(R.id.viewSwitchVisited);
			tvRealizedOver = (TextView) view.findViewById(R.id.tvRealizedOver);
			tvUnrealizedOver = (TextView) view.findViewById(R.id.tvUnrealizedOver);
			tvTotalPL = (TextView) view.findViewById(R.id.tvTotalPL);
			negMTM = (ProgressBar) view.findViewById(R.id.negMTM);
			tvExname = (TextView) view.findViewById(R.id.tvExname);
			posMTM = (ProgressBar) view.findViewById(R.id.posMTM);
			negRealised = (ProgressBar) view.findViewById(R.id.negRealised);
			posRealised = (ProgressBar) view.findViewById(R.id.posRealised);
			tvEquityReal = (TextView) view.findViewById(R.id.tvEquityReal);
			tvFuturesReal = (TextView) view.findViewById(R.id.tvFuturesReal);
			tvCurrencyReal = (TextView) view.findViewById(R.id.tvCurrencyReal);
			tvCommodityReal = (TextView) view.findViewById(R.id.tvCommodityReal);
			tvEquityUnreal = (TextView) view.findViewById(R.id.tvEquityUnreal);
			tvFutureUnreal = (TextView) view.findViewById(R.id.tvFutureUnreal);
			tvCurrencyUnreal = (TextView) view.findViewById(R.id.tvCurrencyUnreal);
			tvCommodityUnreal = (TextView) view.findViewById(R.id.tvCommodityUnreal);
			tvPendingOver = (TextView) view.findViewById(R.id.tvPendingOver);
			tvExecuteOver = (TextView) view.findViewById(R.id.tvExecuteOver);
			tvOtherOver = (TextView) view.findViewById(R.id.tvOtherOver);
			tvloadR = (TextView) view.findViewById(R.id.tvLoadReccos);
			tvfundT = (TextView) view.findViewById(R.id.tvfundT);
			tvLoadVisitedl = (TextView) view.findViewById(R.id.tvLoadVisitedl);
			tvDecP = (TextView) view.findViewById(R.id.tvDecP);
			tvAdvP = (TextView) view.findViewById(R.id.tvAdvP);
			tvAdvDecRatio = (TextView) view.findViewById(R.id.tvAdvDecRatio);
			tvAddPort = (TextView) view.findViewById(R.id.tvAddPort);
			tvNewsMo = (TextView) view.findViewById(R.id.tvNewsMo);
			tvNews = (TextView) view.findViewById(R.id.tvNews);
			llPortValue = (LinearLayout) view.findViewById(R.id.llPortValue);
			llStockVisited = (LinearLayout) view.findViewById(R.id.llStockVisited);
			tvMktVal = (TextView) view.findViewById(R.id.tvMktVal);
			tvMktValP = (TextView) view.findViewById(R.id.tvMktValP);
			tvDayPL = (TextView) view.findViewById(R.id.tvDayPL);
			tvPDayPL = (TextView) view.findViewById(R.id.tvPDayPL);
			tvOvPL = (TextView) view.findViewById(R.id.tvOvPL);
			tvPOvPL = (TextView) view.findViewById(R.id.tvPOvPL);
			tvPortM = (LinearLayout) view.findViewById(R.id.tvPortM);
			tvAvailD = (TextView) view.findViewById(R.id.tvAvailD);
			tvNetMgnAvl = (TextView) view.findViewById(R.id.tvNetMgnAvl);
			tvMgnUtil = (TextView) view.findViewById(R.id.tvMgnUtil);
			spSectorAdv = (Spinner) view.findViewById(R.id.spSectorAdv);
			advProgress = (ProgressBar) view.findViewById(R.id.advProgress);
			llMyPosition = (LinearLayout) view.findViewById(R.id.llMyPosition);
			llLimits = (LinearLayout) view.findViewById(R.id.llLimits);
			llOrderStatus = (LinearLayout) view.findViewById(R.id.llOrderStatus);
			llPending = (LinearLayout) view.findViewById(R.id.llPending);
			llExecute = (LinearLayout) view.findViewById(R.id.llExecute);
			llOther = (LinearLayout) view.findViewById(R.id.llOther);
			editViews = (LinearLayout) view.findViewById(R.id.editViews);
			llPort = (LinearLayout) view.findViewById(R.id.llPort);
			llMarketMS = (RelativeLayout) view.findViewById(R.id.llMarketMS);
			tvResearch = (LinearLayout) view.findViewById(R.id.tvResearch);
			rlExpand = (LinearLayout) view.findViewById(R.id.rlExpand);
			llIndexes = (LinearLayout) view.findViewById(R.id.llIndexes);
			ivIndexVIGO = (ImageSwitcher) view.findViewById(R.id.ivIndexVIGO);
			llAdvDec = (LinearLayout) view.findViewById(R.id.llAdvDec);
			llMainNews = (LinearLayout) view.findViewById(R.id.llMainNews);
			// The field name does not match the layout id it is bound to; find it by tvColumn_f in
			// the layout.
			llListHeader_CH = (LinearLayout) view.findViewById(R.id.tvColumn_f);
			llNews = (RelativeLayout) view.findViewById(R.id.llNews);
			tabsNews = (TabLayout) view.findViewById(R.id.tabsNews);
			llNiftyD = (LinearLayout) view.findViewById(R.id.llNiftyD);
			tvMOpp = (TextView) view.findViewById(R.id.tvMOpp);
			llSensexD = (LinearLayout) view.findViewById(R.id.llSensexD);
			llNiftyBankD = (LinearLayout) view.findViewById(R.id.llNiftyBankD);
			viewNiftyD = view.findViewById(R.id.viewNiftyD);
			viewSensexD = view.findViewById(R.id.viewSensexD);
			viewNiftyBankD = view.findViewById(R.id.viewNiftyBankD);
			tvIndex1MD = (TextView) view.findViewById(R.id.tvIndex1MD);
			tvIndex1ltpMD = (TextView) view.findViewById(R.id.tvIndex1ltpMD);
			tvIndex1ChngMD = (TextView) view.findViewById(R.id.tvIndex1ChngMD);
			tvIndex1PerChngMD = (TextView) view.findViewById(R.id.tvIndex1PerChngMD);
			tvIndex2MD = (TextView) view.findViewById(R.id.tvIndex2MD);
			tvIndex2ltpMD = (TextView) view.findViewById(R.id.tvIndex2ltpMD);
			tvIndex2ChngMD = (TextView) view.findViewById(R.id.tvIndex2ChngMD);
			tvIndex2PerChngMD = (TextView) view.findViewById(R.id.tvIndex2PerChngMD);
			tvIndex3MD = (TextView) view.findViewById(R.id.tvIndex3MD);
			tvIndex3ltpMD = (TextView) view.findViewById(R.id.tvIndex3ltpMD);
			tvIndex3ChngMD = (TextView) view.findViewById(R.id.tvIndex3ChngMD);
			tvIndex3PerChngMD = (TextView) view.findViewById(R.id.tvIndex3PerChngMD);
			llWebview = (LinearLayout) view.findViewById(R.id.llWebview);
			imgRotateSO = (ImageView) view.findViewById(R.id.imgRotateSO);
			// The fragment itself handles these clicks through its View.OnClickListener
			// implementation.
			tvMOpp.setOnClickListener(this);
			ivIndexVIGO.setOnClickListener(this);
			// Both arrays hold exactly five entries, matching tv1 to tv5 and ll1 to ll5; code
			// indexing them must stay in the range 0 to 4.
			nameArrayD = new TextView[5];
			llArrayD = new LinearLayout[5];
			nameArrayD[0] = (TextView) view.findViewById(R.id.tv1);
			nameArrayD[1] = (TextView) view.findViewById(R.id.tv2);
			nameArrayD[2] = (TextView) view.findViewById(R.id.tv3);
			nameArrayD[3] = (TextView) view.findViewById(R.id.tv4);
			nameArrayD[4] = (TextView) view.findViewById(R.id.tv5);
			llArrayD[0] = (LinearLayout) view.findViewById(R.id.ll1);
			llArrayD[1] = (LinearLayout) view.findViewById(R.id.ll2);
			llArrayD[2] = (LinearLayout) view.findViewById(R.id.ll3);
			llArrayD[3] = (LinearLayout) view.findViewById(R.id.ll4);
			llArrayD[4] = (LinearLayout) view.findViewById(R.id.ll5);
			wvStockI = (WebView) view.findViewById(R.id.wvStockI);

			initOverView(view);
			callSectorIndices();

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Does nothing if the fragment is not attached to an activity, since the adapter, login check
	 * and presenter all need it.
	 */
	private  void init() {
		try {
			if (getActivity() == null) {
				return;
			}
			CustomAdapter customAdapter = new CustomAdapter(getActivity());
			viewPagerMkt.setAdapter(customAdapter);
			// Page 0 is selected before the listener is attached, so the selector's
			// onPageSelected(0) is called directly to run the first page's setup.
			viewPagerMkt.setCurrentItem(0);
			// The offscreen page limit depends on login state: 7 when logged in, 5 otherwise, so
			// that number of neighbouring pages stay built on each side.
			if (StatMethod.checkUserIsLogin(getActivity(), false)) {
				viewPagerMkt.setOffscreenPageLimit(7);
			}
			else{
				viewPagerMkt.setOffscreenPageLimit(5);
			}
			selector = new PageSelectorMain();
			selector.onPageSelected(0);

			viewPagerMkt.addOnPageChangeListener(selector);

			// The tab strip setup must come before setViewPager, which builds the tabs from the
			// adapter already set on viewPagerMkt.
			tabMkt.setDistributeEvenly(false);

			tabMkt.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
				@Override
				public int getIndicatorColor(int position) {
					return StatMethod.convertAttToColorSwipe(getActivity());
				}
			});

			tabMkt.setCustomTabView(R.layout.tab, R.id.tvTabNameT);
			tabMkt.setViewPager(viewPagerMkt);

			// For Risk Profiling
			if(StatVar.userType.equalsIgnoreCase("C") && !StatVar.isFirst){
				risk_profilerP = new Risk_ProfilerP(getActivity(), this);
				risk_profilerP.getUserProfile();
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

    /**
     * Sets up the overview section: loads the saved AppVar, binds the top-mover row views,
     * attaches click listeners and starts the first data calls. The layout fields used here
     * (llOrderStatus, llLimits, editViews, llMarketMS, tvResearch and the rest) must already be
     * bound before this runs. Otherwise a NullPointerException lands in the catch and every later
     * step is skipped.
     */
    private void initOverView(View rootView) {
        try {
            final Context context = getActivity();
            // A detached fragment has no activity, so nothing is set up and every view array stays
            // null.
            if (context == null)
                return;
            handler = new AppVarHandler(context);
            appObj = handler.readObject(StatVar.fileName);

            // A missing or unreadable saved file falls back to a fresh AppVar, so later code can
            // use appObj without null checks.
            if (appObj == null) {
                appObj = new AppVar();
            }
            if (!StatMethod.checkUserIsLogin(context, false)) {

                llOrderStatus.setVisibility(View.VISIBLE);
                llLimits.setVisibility(View.VISIBLE);
                llMyPosition.setVisibility(View.VISIBLE);
                editViews.setVisibility(View.GONE);
            } else {
                llOrderStatus.setVisibility(View.VISIBLE);
                llLimits.setVisibility(View.VISIBLE);
                llMyPosition.setVisibility(View.VISIBLE);
                editViews.setVisibility(View.GONE);
            }

            // Each array slot i maps to the i-th row view, green1M..green4M or red1M..red4M. The
            // name, LTP and change arrays below share this index, so slot i in each array
            // describes the same row.
            ivArray = new ImageView[3];
            ivArray[0] = (ImageView) rootView.findViewById(R.id.ivSelector1P);
            ivArray[1] = (ImageView) rootView.findViewById(R.id.ivSelector2P);
            ivArray[2] = (ImageView) rootView.findViewById(R.id.ivSelector3P);

            llGainer = new LinearLayout[4];
            llGainer[0] = (LinearLayout) rootView.findViewById(R.id.green1M);
            llGainer[1] = (LinearLayout) rootView.findViewById(R.id.green2M);
            llGainer[2] = (LinearLayout) rootView.findViewById(R.id.green3M);
            llGainer[3] = (LinearLayout) rootView.findViewById(R.id.green4M);

            llLosers = new LinearLayout[4];
            llLosers[0] = (LinearLayout) rootView.findViewById(R.id.red1M);
            llLosers[1] = (LinearLayout) rootView.findViewById(R.id.red2M);
            llLosers[2] = (LinearLayout) rootView.findViewById(R.id.red3M);
            llLosers[3] = (LinearLayout) rootView.findViewById(R.id.red4M);

            lNameArray = new TextView[4];
            // Each row includes the same item layout, so the child ids repeat. Lookups must start
            // from the row view, not from rootView, to reach that row's own TextView.
            lNameArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvSymNameHMI);
            lNameArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvSymNameHMI);
            lNameArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvSymNameHMI);
            lNameArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvSymNameHMI);

            tvLtpHG = new TextView[4];
            tvLtpHG[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHG[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHG[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHG[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvLTPValueHMI);

            tvLtpHR = new TextView[4];
            tvLtpHR[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHR[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHR[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHR[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvLTPValueHMI);

            gNameArray = new TextView[4];
            gNameArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvSymNameHMI);
            gNameArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvSymNameHMI);
            gNameArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvSymNameHMI);
            gNameArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvSymNameHMI);

            gPercChangeArray = new TextView[4];
            gPercChangeArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvValueHMI);

            lPercChangeArray = new TextView[4];
            lPercChangeArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvValueHMI);

            webViewChart = (WebView) rootView.findViewById(R.id.webViewChart);


            // Every listener is attached before the performClick calls below. A click fired on a
            // view with no listener does nothing.
            llMarketMS.setOnClickListener(this);
            llOrderStatus.setOnClickListener(this);
            llMyPosition.setOnClickListener(this);

            llNews.setOnClickListener(this);
            tvNewsMo.setOnClickListener(this);
            tvNews.setOnClickListener(this);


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

            llNiftyD.setOnClickListener(this);
            llSensexD.setOnClickListener(this);
            llNiftyBankD.setOnClickListener(this);

            // Simulated clicks run the normal onClick paths, so the Nifty tab and the research tab
            // start out chosen the same way a user tap would choose them.
            llNiftyD.performClick();
            // Selected state is set before the click so the handler already sees tvResearch as
            // selected.
            tvResearch.setSelected(true);
            tvResearch.performClick();

            // The first data requests go out only after the views and listeners exist, so their
            // callbacks have somewhere to write.
            callAdvDecline(13, "NSE", false);
            callOverview();
        } catch (Exception e) {
            // Any failure is only reported. Steps after the failing one do not run, and the screen
            // keeps whatever was set up so far.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Binds the sector gainer and loser rows, shows the loading child and then fills the rows from
     * templist. These arrays point at the same green1M..red4M row views as the top-mover arrays in
     * initOverView, so whichever fill runs last sets what the rows show.
     */
    private void populateSector(View rootView) {
        try {
            vwSector = (ViewSwitcher) rootView.findViewById(R.id.vwSector);
            tvLoadSector = (TextView) rootView.findViewById(R.id.tvLoadSector);

            llGainLos = (LinearLayout) rootView.findViewById(R.id.llGainLos);
            llGainLos.setOnClickListener(this);

            llSectorGainer = new LinearLayout[4];
            llSectorGainer[0] = (LinearLayout) rootView.findViewById(R.id.green1M);
            llSectorGainer[1] = (LinearLayout) rootView.findViewById(R.id.green2M);
            llSectorGainer[2] = (LinearLayout) rootView.findViewById(R.id.green3M);
            llSectorGainer[3] = (LinearLayout) rootView.findViewById(R.id.green4M);


            gSectorNameArray = new TextView[4];
            gSectorNameArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvSymNameHMI);
            gSectorNameArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvSymNameHMI);
            gSectorNameArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvSymNameHMI);
            gSectorNameArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvSymNameHMI);

            gSectorLtpArray = new TextView[4];
            gSectorLtpArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvLTPValueHMI);
            gSectorLtpArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvLTPValueHMI);
            gSectorLtpArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvLTPValueHMI);
            gSectorLtpArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvLTPValueHMI);


            gSectorPercChangeArray = new TextView[4];
            gSectorPercChangeArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvValueHMI);
            gSectorPercChangeArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvValueHMI);
            gSectorPercChangeArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvValueHMI);
            gSectorPercChangeArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvValueHMI);

            llSectorLosers = new LinearLayout[4];
            llSectorLosers[0] = (LinearLayout) rootView.findViewById(R.id.red1M);
            llSectorLosers[1] = (LinearLayout) rootView.findViewById(R.id.red2M);
            llSectorLosers[2] = (LinearLayout) rootView.findViewById(R.id.red3M);
            llSectorLosers[3] = (LinearLayout) rootView.findViewById(R.id.red4M);

            lTextSectorNameArray = new TextView[4];
            lTextSectorNameArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvSymNameHMI);
            lTextSectorNameArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvSymNameHMI);
            lTextSectorNameArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvSymNameHMI);
            lTextSectorNameArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvSymNameHMI);

            lTextSectorLtpArray = new TextView[4];
            lTextSectorLtpArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvLTPValueHMI);
            lTextSectorLtpArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvLTPValueHMI);
            lTextSectorLtpArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvLTPValueHMI);
            lTextSectorLtpArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvLTPValueHMI);

            lTextSectorPercChangeArray = new TextView[4];
            lTextSectorPercChangeArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvValueHMI);
            lTextSectorPercChangeArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvValueHMI);
            lTextSectorPercChangeArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvValueHMI);
            lTextSectorPercChangeArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvValueHMI);

            // Child 0 is the loading text. fillSSO switches to child 1 once the rows are filled.
            tvLoadSector.setText(getString(R.string.stdLoad));
            vwSector.setDisplayedChild(0);

            fillSSO();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Merges live index values into templist, orders the entries by percent change, and writes the
     * first four to the gainer rows and the last four to the loser rows. An empty templist writes
     * nothing, but the switcher still shows the rows.
     */
    private void fillSSO() {
        try {
            // Copy the live values from iIndexList into the matching sector entries
            for (int i = 0; i < templist.size(); i++) {
                GetSetIndices indMas = templist.get(i);
                for (int j = 0; j < iIndexList.size(); j++) {
                    GetSetIndices ind = iIndexList.get(j);
                    // Names are matched without regard to case. If iIndexList holds the same name
                    // twice, the later entry's values win. A templist entry with no match keeps
                    // its old values.
                    if (ind.getsIndexName().equalsIgnoreCase(indMas.getsIndexName())) {
                        indMas.setfIndexValue(ind.getfIndexValue());
                        indMas.setfChange(ind.getfChange());
                        indMas.setfPercentChange(ind.getfPercentChange());
                        templist.set(i, indMas);
                    }
                }
            }
            SortArrayList sortList = new SortArrayList();
            // With no bound switcher, the row arrays may also be unbound, so no row is touched.
            if (vwSector != null) {
                vwSector.setDisplayedChild(1);

                for (int i = 0; i < templist.size(); i++) {
                    GetSetIndices ind = templist.get(i);
                    final GetSetSort sort = new GetSetSort();
                    sort.setdValue(ind.getfPercentChange());
                    // Each sort key records its position in templist, so the ordered keys can be
                    // turned back into the index objects in dup.
                    sort.setIndex(i);
                    sortList.add(sort);
                }
                // Only the result of the last sort call decides the order used for dup.
                sortList = sortList.sort(1, true);
                sortList = sortList.sort(1, false);
                ArrayList<GetSetIndices> dup = new ArrayList<GetSetIndices>();
                for (int i = 0; i < sortList.size(); i++) {
                    GetSetSort sort = sortList.get(i);
                    GetSetIndices ss = templist.get(sort.getIndex());
                    dup.add(ss);
                }
                // The first four sorted entries fill the gainer rows
                for (int i = 0; i < dup.size(); i++) {   // only 4
                    // Entries past the fourth are skipped, so the four-slot arrays are never
                    // overrun. A list shorter than four leaves the extra gainer rows with their
                    // old text.
                    if (i <= 3) {
                        gSectorNameArray[i].setText(dup.get(i).getsIndexName());
                        gSectorLtpArray[i].setText(dup.get(i).getfIndexValue() + "");

                        gSectorPercChangeArray[i].setText(df.format(dup.get(i).getfChange()) + "(" + df.format(dup.get(i).getfPercentChange()) + "%)");

                        // The color follows the rounded change, not the raw one. For example,
                        // -0.004 formats as "-0.00", which parses to -0.0. That is not below 0, so
                        // the row turns green.
                        if (Double.parseDouble(dfParse.format(dup.get(i).getfChange())) < 0) {
                            llSectorGainer[i].setBackgroundResource(R.drawable.light_red_gradient);
                            notifyAdapter();
                        } else {
                            llSectorGainer[i].setBackgroundResource(R.drawable.light_green_gradient);
                            notifyAdapter();

                        }
                    }
                }
                // The last four sorted entries fill the loser rows, from the end backwards
                int idx = dup.size() >= 1 ? dup.size() - 4 : -1;

                // increment counts the loser rows filled so far and is the row slot for the next
                // entry.
                int increment = 0;
                // The walk goes backwards from the last entry. For example, with 10 entries idx is
                // 6, so positions 10, 9, 8 and 7 (entries 9, 8, 7 and 6) fill loser rows 0 to 3.
                // With 2 entries idx is -2, so both entries are shown, and they are the same two
                // shown in the gainer rows.
                for (int i = dup.size(); i > 0; i--) {


                    if (increment < 4 && i > idx) {
                        lTextSectorNameArray[increment].setText(dup.get(i - 1).getsIndexName());
                        lTextSectorLtpArray[increment].setText(dup.get(i - 1).getfIndexValue() + "");

                        lTextSectorPercChangeArray[increment].setText(df.format(dup.get(i - 1).getfChange()) + "(" + df.format(dup.get(i - 1).getfPercentChange()) + "%)");

                        if (Double.parseDouble(dfParse.format(dup.get(i - 1).getfChange())) < 0) {
                            llSectorLosers[increment].setBackgroundResource(R.drawable.light_red_gradient);
                            notifyAdapter();
                        } else {
                            llSectorLosers[increment].setBackgroundResource(R.drawable.light_green_gradient);
                            notifyAdapter();

                        }

                        increment++;
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Rebuilds templist from the sector index master list. Only entries of type "I" are kept,
     * minus the excluded ids, and only for the exchange in exchindices. Live values are empty
     * until fillSSO copies them in.
     */
    private void callSectorIndices() {
        try {
            final Context context = getActivity();
            // If the fragment is detached, context is null and getString throws. The catch reports
            // it, and templist keeps its previous contents.
            final ArrayList<GetSetSectorIndexMaster> indexList = StatMethod.getSectorIndexMasterList(context, context.getString(R.string.app_name));
            // An absent or empty master list leaves the earlier templist untouched rather than
            // clearing it.
            if (indexList == null)
                return;
            if (indexList.size() == 0)
                return;

            // Replacing the list drops all previously merged values. Sector rows show fresh values
            // only after the next fillSSO.
            templist = new ArrayList<GetSetIndices>(indexList.size());
            // Index ids left out of the sector list
            ArrayList<Integer> al = new ArrayList<Integer>();
            al.add(14);
            al.add(15);
            al.add(16);
            al.add(21);
            al.add(22);
            al.add(35);
            al.add(37);

            for (GetSetSectorIndexMaster ind : indexList) {
                if (ind.getType().equalsIgnoreCase("I")) {
                    // Excluded ids are skipped before anything is created for them.
                    if (al.contains(ind.getIndexSecId()))
                        continue;

                    final GetSetIndices indices = new GetSetIndices();
                    indices.getBHeader().setEi(ind.getExchId());
                    indices.setiIdxId(ind.getIndexSecId());
                    indices.setsIndexName(ind.getName());
                    // The exchange comparison ignores case. exchindices starts as "NSE", so other
                    // exchanges' indices are dropped.
                    if (exchindices.equalsIgnoreCase(ind.getExchId())) {
                        templist.add(indices);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateStocks(View v) {
        try {
            vwStocks = (ViewSwitcher) v.findViewById(R.id.vwStocks);
            tvLoadStocks = (TextView) v.findViewById(R.id.tvLoadStocks);
            llStockGainLos = (LinearLayout) v.findViewById(R.id.llStockGainLos);
            llStockGainLos.setOnClickListener(this);
            // All stock arrays hold four slots, and index i in every array belongs to row i.
            // Resizing one array without the others, or without the matching layout rows, would
            // misalign name, price and change.
            llStockGain = new LinearLayout[4];
            llStockGain[0] = (LinearLayout) v.findViewById(R.id.greenS1M);
            llStockGain[1] = (LinearLayout) v.findViewById(R.id.greenS2M);
            llStockGain[2] = (LinearLayout) v.findViewById(R.id.greenS3M);
            llStockGain[3] = (LinearLayout) v.findViewById(R.id.greenS4M);
            llStockLoss = new LinearLayout[4];
            llStockLoss[0] = (LinearLayout) v.findViewById(R.id.redS1M);
            llStockLoss[1] = (LinearLayout) v.findViewById(R.id.redS2M);
            llStockLoss[2] = (LinearLayout) v.findViewById(R.id.redS3M);
            llStockLoss[3] = (LinearLayout) v.findViewById(R.id.redS4M);
            lNameArray = new TextView[4];
            // Each row layout reuses the same child ids, so the lookup starts from that row. A
            // lookup from the root would return only the first match in the tree, and all four
            // entries would point at the same row.
            lNameArray[0] = (TextView) v.findViewById(R.id.redS1M).findViewById(R.id.tvSymNameHMI);
            lNameArray[1] = (TextView) v.findViewById(R.id.redS2M).findViewById(R.id.tvSymNameHMI);
            lNameArray[2] = (TextView) v.findViewById(R.id.redS3M).findViewById(R.id.tvSymNameHMI);
            lNameArray[3] = (TextView) v.findViewById(R.id.redS4M).findViewById(R.id.tvSymNameHMI);
            gNameArray = new TextView[4];
            gNameArray[0] = (TextView) v.findViewById(R.id.greenS1M).findViewById(R.id.tvSymNameHMI);
            gNameArray[1] = (TextView) v.findViewById(R.id.greenS2M).findViewById(R.id.tvSymNameHMI);
            gNameArray[2] = (TextView) v.findViewById(R.id.greenS3M).findViewById(R.id.tvSymNameHMI);
            gNameArray[3] = (TextView) v.findViewById(R.id.greenS4M).findViewById(R.id.tvSymNameHMI);
            gLtpArray = new TextView[4];
            gLtpArray[0] = (TextView) v.findViewById(R.id.greenS1M).findViewById(R.id.tvLTPValueHMI);
            gLtpArray[1] = (TextView) v.findViewById(R.id.greenS2M).findViewById(R.id.tvLTPValueHMI);
            gLtpArray[2] = (TextView) v.findViewById(R.id.greenS3M).findViewById(R.id.tvLTPValueHMI);
            gLtpArray[3] = (TextView) v.findViewById(R.id.greenS4M).findViewById(R.id.tvLTPValueHMI);
            gPercChangeArray = new TextView[4];
            gPercChangeArray[0] = (TextView) v.findViewById(R.id.greenS1M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[1] = (TextView) v.findViewById(R.id.greenS2M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[2] = (TextView) v.findViewById(R.id.greenS3M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[3] = (TextView) v.findViewById(R.id.greenS4M).findViewById(R.id.tvValueHMI);
            lLtpArray = new TextView[4];
            lLtpArray[0] = (TextView) v.findViewById(R.id.redS1M).findViewById(R.id.tvLTPValueHMI);
            lLtpArray[1] = (TextView) v.findViewById(R.id.redS2M).findViewById(R.id.tvLTPValueHMI);
            lLtpArray[2] = (TextView) v.findViewById(R.id.redS3M).findViewById(R.id.tvLTPValueHMI);
            lLtpArray[3] = (TextView) v.findViewById(R.id.redS4M).findViewById(R.id.tvLTPValueHMI);
            lPercChangeArray = new TextView[4];
            lPercChangeArray[0] = (TextView) v.findViewById(R.id.redS1M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[1] = (TextView) v.findViewById(R.id.redS2M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[2] = (TextView) v.findViewById(R.id.redS3M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[3] = (TextView) v.findViewById(R.id.redS4M).findViewById(R.id.tvValueHMI);
            // This runs only after every array is filled, because the cached-list branch in
            // callStocks writes into these views right away.
            callStocks();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populatePortfolio(View v) {
        try {
            vwPortfolio = (ViewSwitcher) v.findViewById(R.id.vwPortfolio);
            tvLoadPortfolio = (TextView) v.findViewById(R.id.tvLoadPortfolio);
            llPortGainLos = (LinearLayout) v.findViewById(R.id.llPortGainLos);
            llPortGain = (LinearLayout) v.findViewById(R.id.llPortGain);
            llPortLoss = (LinearLayout) v.findViewById(R.id.llPortLoss);
            llPortGainLos.setOnClickListener(this);
            // Same four-row rule as the stock arrays: index i of each portfolio array refers to
            // the same row.
            llPortGainer = new LinearLayout[4];
            llPortGainer[0] = (LinearLayout) v.findViewById(R.id.greenP1M);
            llPortGainer[1] = (LinearLayout) v.findViewById(R.id.greenP2M);
            llPortGainer[2] = (LinearLayout) v.findViewById(R.id.greenP3M);
            llPortGainer[3] = (LinearLayout) v.findViewById(R.id.greenP4M);
            llPortLosers = new LinearLayout[4];
            llPortLosers[0] = (LinearLayout) v.findViewById(R.id.redP1M);
            llPortLosers[1] = (LinearLayout) v.findViewById(R.id.redP2M);
            llPortLosers[2] = (LinearLayout) v.findViewById(R.id.redP3M);
            llPortLosers[3] = (LinearLayout) v.findViewById(R.id.redP4M);
            lPortNameArray = new TextView[4];
            lPortNameArray[0] = (TextView) v.findViewById(R.id.redP1M).findViewById(R.id.tvSymNameHMI);
            lPortNameArray[1] = (TextView) v.findViewById(R.id.redP2M).findViewById(R.id.tvSymNameHMI);
            lPortNameArray[2] = (TextView) v.findViewById(R.id.redP3M).findViewById(R.id.tvSymNameHMI);
            lPortNameArray[3] = (TextView) v.findViewById(R.id.redP4M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray = new TextView[4];
            gPortNameArray[0] = (TextView) v.findViewById(R.id.greenP1M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray[1] = (TextView) v.findViewById(R.id.greenP2M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray[2] = (TextView) v.findViewById(R.id.greenP3M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray[3] = (TextView) v.findViewById(R.id.greenP4M).findViewById(R.id.tvSymNameHMI);
            gPortLtpArray = new TextView[4];
            gPortLtpArray[0] = (TextView) v.findViewById(R.id.greenP1M).findViewById(R.id.tvLTPValueHMI);
            gPortLtpArray[1] = (TextView) v.findViewById(R.id.greenP2M).findViewById(R.id.tvLTPValueHMI);
            gPortLtpArray[2] = (TextView) v.findViewById(R.id.greenP3M).findViewById(R.id.tvLTPValueHMI);
            gPortLtpArray[3] = (TextView) v.findViewById(R.id.greenP4M).findViewById(R.id.tvLTPValueHMI);
            gPortPercChangeArray = new TextView[4];
            gPortPercChangeArray[0] = (TextView) v.findViewById(R.id.greenP1M).findViewById(R.id.tvValueHMI);
            gPortPercChangeArray[1] = (TextView) v.findViewById(R.id.greenP2M).findViewById(R.id.tvValueHMI);
            gPortPercChangeArray[2] = (TextView) v.findViewById(R.id.greenP3M).findViewById(R.id.tvValueHMI);
            gPortPercChangeArray[3] = (TextView) v.findViewById(R.id.greenP4M).findViewById(R.id.tvValueHMI);
            lPortLtpArray = new TextView[4];
            lPortLtpArray[0] = (TextView) v.findViewById(R.id.redP1M).findViewById(R.id.tvLTPValueHMI);
            lPortLtpArray[1] = (TextView) v.findViewById(R.id.redP2M).findViewById(R.id.tvLTPValueHMI);
            lPortLtpArray[2] = (TextView) v.findViewById(R.id.redP3M).findViewById(R.id.tvLTPValueHMI);
            lPortLtpArray[3] = (TextView) v.findViewById(R.id.redP4M).findViewById(R.id.tvLTPValueHMI);
            lPortPercChangeArray = new TextView[4];
            lPortPercChangeArray[0] = (TextView) v.findViewById(R.id.redP1M).findViewById(R.id.tvValueHMI);
            lPortPercChangeArray[1] = (TextView) v.findViewById(R.id.redP2M).findViewById(R.id.tvValueHMI);
            lPortPercChangeArray[2] = (TextView) v.findViewById(R.id.redP3M).findViewById(R.id.tvValueHMI);
            lPortPercChangeArray[3] = (TextView) v.findViewById(R.id.redP4M).findViewById(R.id.tvValueHMI);
            // The loading text and child 0 are set before the request, so the loading state stays
            // visible until a callback switches the view.
            tvLoadPortfolio.setText(getString(R.string.stdLoad));
            vwPortfolio.setDisplayedChild(0);
            callPortfolio();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callPortfolio() {
        try {
            // getActivity() returns null while the fragment is detached. The presenter,
            // preferences and cookies all need a context, so the call is skipped.
            if (getActivity() == null) {
                return;
            }
            // The presenter is created once and reused on later refreshes.
            if (portfolioP == null) {
                portfolioP = new PortfolioP(this, getActivity());
            }
            loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
            // A null login id is mapped to an empty string so the cookie lookup below always gets
            // a non-null key.
            if (loginID == null) {
                loginID = "";
            }
            // With no stored cookies for this login, the portfolio presenter logs in first.
            // Otherwise both the portfolio and holdings requests are sent directly.
            if (StatMethod.getCookies(getActivity(), loginID).size() == 0) {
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
     * Shows the loading state, then fills from the lists cached on MyApplication or requests the
     * missing ones. It can be called again to refresh.
     */
    private void callStocks() {
        try {
            if (getActivity() == null) {
                return;
            }
            // The loading state is reset on every call, even when the cached data is filled
            // immediately below.
            tvLoadStocks.setText(getString(R.string.stdLoad));
            vwStocks.setDisplayedChild(0);
            List<GetSetTopGainers> gainerList = ((MyApplication) getActivity().getApplication()).getTopGainersList();
            List<GetSetTopGainers> loserList = ((MyApplication) getActivity().getApplication()).getTopLoserList();
            List<GetSetTopGainers> volumeList = ((MyApplication) getActivity().getApplication()).getTopVolumeList();
            // Use the cached lists when present, otherwise request them
            if (gainerList == null || gainerList.size() == 0) {
                // The gainer and loser requests differ only in the final type flag, "G" or "L".
                new TopMoversP(this).gainers(120, 1, 1, 13, 1, "G", false);
            } else {
                // The gainer list feeds both the row views and the market-status data, both tagged
                // "G".
                fillGainerLoserValue(gainerList, "G");
                fillMktStatData(gainerList, "G");
            }
            if (loserList == null || loserList.size() == 0) {
                new TopMoversP(this).gainers(120, 1, 1, 13, 1, "L", false);
            } else {
                fillGainerLoserValue(loserList, "L");
                fillMktStatData(loserList, "L");
            }
            // Volume data is never requested from here. It is shown only if already cached, and an
            // empty type tag is passed.
            if (volumeList != null && volumeList.size() != 0) {
                fillMktStatData(volumeList, "");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Unlike the other loaders, this method has no try/catch, so an exception thrown here reaches
     * the caller.
     */
    private void initNews() {
        if (getActivity() == null) {
            return;
        }
        // A new presenter is made for each call, so repeated calls send repeated news requests.
        new NewsP(this, getActivity()).lmBotNews("", "", "", 1, 100);
    }

    @Override
    public void successIndexMain(List<GetSetIndex> mIndexLists) {
        try {
            // whichIndex picks which block of views an index list fills. Ids not listed in a case
            // are ignored, and if an id appears twice, the last entry in the list wins.
            switch (whichIndex){
                case 0:{
                    DecimalFormat df = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex indexMd : mIndexLists) {
                        int idxId=indexMd.getIIdxId();
                        if(idxId == 51){
                            // The previous price must be read before setText overwrites it.
                            // Otherwise compare would see the new value on both sides and always
                            // return red.
                            int color = compare(tvIndex2ltpMD.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIndex2ltpMD.setText(df.format(indexMd.getFIndexValue()));
                            tvIndex2ltpMD.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvIndex2ChngMD.setText(df.format(indexMd.getFChange()));
                            tvIndex2PerChngMD.setText("("+df.format(indexMd.getFPercentChange())+"%)");
                            // The sign check is done on the float's string form. A negative zero
                            // ("-0.0") is painted red, and any positive value or plain zero is
                            // painted green.
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId == 13){
                            int color = compare(tvIndex1ltpMD.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIndex1ltpMD.setText(df.format(indexMd.getFIndexValue()));
                            tvIndex1ltpMD.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvIndex1ChngMD.setText(df.format(indexMd.getFChange()));
                            tvIndex1PerChngMD.setText("("+df.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId == 25){
                            int color = compare(tvIndex3ltpMD.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIndex3ltpMD.setText(df.format(indexMd.getFIndexValue()));
                            tvIndex3ltpMD.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvIndex3ChngMD.setText(df.format(indexMd.getFChange()));
                            tvIndex3PerChngMD.setText("("+df.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }
                    }
                }break;
                case 1:{
                    // In this block the index value uses the currency formatter, while change and
                    // percent change use the equity formatter.
                    DecimalFormat df = StatVar.CURRENCY_FORMATTER;
                    DecimalFormat df1 = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex indexMd : mIndexLists) {
                        int idxId=indexMd.getIIdxId();
                        if(idxId==50){
                            // As in case 0, the old price is compared before it is replaced, so
                            // the tick color reflects the direction of this update only.
                            int color=compare(tvLtp1M2.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIName1M2.setText(indexMd.getSIndexName());
                            tvLtp1M2.setText(df.format(indexMd.getFIndexValue()));
                            tvLtp1M2.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvChng1M2.setText(df1.format(indexMd.getFChange()));
                            tvPC1M2.setText("("+df1.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvChng1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvPC1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvChng1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvPC1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId==48){
                            int color=compare(tvLtp2M2.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIName2M2.setText(indexMd.getSIndexName());
                            tvLtp2M2.setText(df.format(indexMd.getFIndexValue()));
                            tvLtp2M2.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvChng2M2.setText(df1.format(indexMd.getFChange()));
                            tvPC2M2.setText("("+df1.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvChng2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvPC2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvChng2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvPC2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId==49){
                            int color=compare(tvLtp3M2.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIName3M2.setText(indexMd.getSIndexName());
                            tvLtp3M2.setText(df.format(indexMd.getFIndexValue()));
                            tvLtp3M2.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvChng3M2.setText(df1.format(indexMd.getFChange()));
                            tvPC3M2.setText("("+df1.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvChng3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvPC3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvChng3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvPC3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }
                    }
                }break;
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    /**
     * This may arrive off the main thread, so all view updates are posted to the UI thread.
     * Exceptions inside the runnable are caught there because the outer try cannot see them.
     */
    @Override
    public void successMCXIndex(final ArrayList<GetSetMcxDash> list) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GetSetMcxDash obj = list.get(0);
                        int color=compare(tvLtp1M3.getText().toString(),obj.getLtp());
                        tvIName1M3.setText(obj.getSymbol());
                        tvLtp1M3.setText(obj.getLtp());
                        tvLtp1M3.setTextColor(ContextCompat.getColor(getActivity(),color));
                        tvChng1M3.setText(obj.getPriceChange());
                        tvPC1M3.setText("("+obj.getPc()+"%)");
                        // Here the color follows the sign of the percent-change string rather than
                        // the price change, both for the change view and for the percent view.
                        if(obj.getPc().startsWith("-")){
                            tvChng1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            tvPC1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                        }else {
                            tvChng1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            tvPC1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                        }
                        // The second and third rows are filled only when the list is long enough.
                        // With one entry, only the first row changes and the others keep their
                        // earlier values.
                        if(list.size()<2)
                            return;
                        GetSetMcxDash obj1 = list.get(1);
                        int color1=compare(tvLtp2M3.getText().toString(),obj1.getLtp());
                        tvIName2M3.setText(obj1.getSymbol());
                        tvLtp2M3.setText(obj1.getLtp());
                        tvLtp2M3.setTextColor(ContextCompat.getColor(getActivity(),color1));
                        tvChng2M3.setText(obj1.getPriceChange());
                        tvPC2M3.setText("("+obj1.getPc()+"%)");
                        if(obj1.getPc().startsWith("-")){
                            tvChng2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            tvPC2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                        }else {
                            tvChng2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            tvPC2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                        }
                        if(list.size()<3)
                            return;
                        GetSetMcxDash obj2 = list.get(2);
                        int color2=compare(tvLtp3M3.getText().toString(),obj2.getLtp());
                        tvIName3M3.setText(obj2.getSymbol());
                        tvLtp3M3.setText(obj2.getLtp());
                        tvLtp3M3.setTextColor(ContextCompat.getColor(getActivity(),color2));
                        tvChng3M3.setText(obj2.getPriceChange());
                        tvPC3M3.setText("("+obj2.getPc()+"%)");
                        if(obj2.getPc().startsWith("-")){
                            tvChng3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            tvPC3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                        }else {
                            tvChng3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            tvPC3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                        }
                    }catch (Exception e){StatMethod.sendCrashlytics(e);}
                }
            });
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    /**
     * Returns a color resource, not a color value. Green only when the new price is strictly above
     * the displayed one, so an unchanged price shows red. If either string fails to parse, it
     * falls back to the neutral text color; an empty view before the first update does this.
     */
    private int compare(String oldV,String newV){
        try{
            double lastClose = Double.parseDouble(oldV);
            double close = Double.parseDouble(newV);
            if(lastClose < close){
                return R.color.green_bid;
            }else {
                return R.color.ask_red;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
            return R.color.textColor;
        }
    }

    /**
     * The presenter is built only once. The int passed here takes effect only if no presenter
     * exists yet; later calls from any callIndex method reuse the first presenter and its int.
     */
    private void callIndexFirst(){
        if(mainP==null)
            mainP=new MainP(this,getActivity(),0);
        mainP.getIndex();
    }

    private void callIndexSecond(){
        if(mainP==null)
            mainP=new MainP(this,getActivity(),1);
        mainP.getIndex();
    }

    private void callIndexThree(){
        if(mainP==null)
            mainP=new MainP(this,getActivity(),2);
        mainP.getIndex();
    }

    /**
     * Fills the sector/index spinner from the stored master list and starts the gainer and loser
     * requests. If the master list is null, the whole method returns early and neither request is
     * made.
     */
    private void initSpinAdv(){
        try {
            final ArrayList<String> temp=new ArrayList<>();
            final ArrayList<GetSetSectorIndexMaster> mainList=StatMethod.
                    getSectorIndexMasterList(getActivity(),getActivity().getString(R.string.app_name));
            if(mainList==null)
                return;
            // temp holds display names and tempList holds the matching objects. They must stay in
            // the same order, because the spinner position is used to index tempList.
            final ArrayList<GetSetSectorIndexMaster> tempList=new ArrayList<>();
            // The "all" entry maps to -1 in this map. It is not added to the spinner lists.
            sectorIndexMapTGL.put(getString(R.string.all), -1);
            for(int i=0;i<mainList.size();i++){
                String sName=mainList.get(i).getName();
                switch (sName) {
                    case "NIFTY 50": {
                        // "NIFTY 50" is inserted at the front of both lists so it becomes position
                        // 0, which is the default selection when no preference is stored.
                        temp.add(0,sName);
                        tempList.add(0,mainList.get(i));
                    }break;
                    case "NIFTY BANK":
                    case "NIFTY IT":
                    case "NIFTY 100":
                    case "NIFTY 200":
                    case "NIFTY COMMODITIES":
                    case "BSE100":
                    case "BSE200":
                    case "SENSEX":
                    case "BANKEX":
                    case "INDIA VIX":
                    case "NIFTY MIDCAP 50":
                    case "NIFTY SMALLCAP 100":
                    case "USDINR":
                    case "EURINR":
                    case "GBPINR":
                    // Only the names listed here are kept. Any other entry from the master list is
                    // dropped from the spinner.
                    case "JPYINR": {
                        tempList.add(mainList.get(i));
                        temp.add(sName);
                    }break;
                }
            }
            ArrayAdapter<String> sectorIndexists_Tgl = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinnertv_sectors_and_indicator_list, temp);
            sectorIndexists_Tgl.setDropDownViewResource(R.layout.splist);
            spSectorAdv.setAdapter(sectorIndexists_Tgl);
            spSectorAdv.setTag(0);
            String prefSector = StatMethod.getStrPref(getActivity(), StatVar.prefSector,
                    StatVar.prefSector);
            // A stored preference, if non-empty, selects by name. Otherwise the first entry is
            // selected, which is "NIFTY 50" when it is present.
            if (prefSector != null && !prefSector.equalsIgnoreCase(""))
                spSectorAdv
                        .setSelection(sectorIndexists_Tgl.getPosition(prefSector));
            else
                spSectorAdv.setSelection(sectorIndexists_Tgl.getPosition(temp.get(0)));
            spSectorAdv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Reads the selected position from the parent and uses the same position in
                    // tempList. This relies on temp and tempList being built in parallel.
                    int index = parent.getSelectedItemPosition();
                    GetSetSectorIndexMaster obj = tempList.get(index);
                    sectorCodeTAD = obj.getIndexSecId();
                    // Each selection stores the chosen sector code and triggers an advance/decline
                    // request for that sector and its exchange.
                    callAdvDecline(sectorCodeTAD, obj.getExchId(),false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Gainers and losers use separate presenter instances with the same arguments,
            // differing only in the final "G" or "L" flag.
            topMoversP = new TopMoversOverviewP(this, getActivity());
            topMoversP.gainers(120, 1, 1, 13, 1, "G");
            topLosersP = new TopMoversOverviewP(this,getActivity());
            topLosersP.gainers(120,1 , 1, 13, 1, "L");
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    /**
     * Rebuilds the recent-symbols list from the app-wide map. An empty or null map clears the
     * adapter and stops there.
     */
    private void getStockVisit(final int intLastRendered){
        try{
            // The quotes opened are kept by StatMethod.saveRecent, oldest first.
            ArrayList<GetSetSymbol> values = StatMethod.getRecentList(getActivity(), "recents");
            if(values==null || values.size()==0 ){
                notifyAdapter(new ArrayList<GetSetSymbol>());
                return;
            }
            int sizeValues = values.size();
            mainList = new ArrayList<>(sizeValues);
            mainList.addAll(values);
            // Reversed before display, so the latest visited comes first.
            Collections.reverse(mainList);
            recentList = new ArrayList<>();
            for (int i=0;i<mainList.size();i++){
                GetSetSymbol getSetSymbol = mainList.get(i);
                getSetSymbol.getInst();
                // Symbols are collected only when intLastRendered is 0. For any other value,
                // recentList stays empty and the "no recents" message is shown instead.
                if(intLastRendered == 0)
                    recentList.add(getSetSymbol);
            }

            int sizeList = recentList.size();
            // With nothing to show, the switcher shows child 0 with the message text, and the
            // adapter is not updated.
            if(sizeList==0){
                tvLoadVisitedl.setText(getString(R.string.no_recents));
                viewSwitchVisited.setDisplayedChild(0);
            }else {
                notifyAdapter(recentList);
                startThreadRecentList();
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    private void startThreadRecentList(){
        try{
            // Exceptions from building or merging the map are only reported, so a failure here
            // leaves the existing map contents as they were.
            addToAllMap(createESMap());
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

	/**
	 * Opens the story link in an external viewer. An empty link is ignored. A null link throws
	 * NullPointerException.
	 */
	private class OnItemListenerLive implements OnItemClickListenerLiveNews {
		@Override
		public void onItemClick(GetSetLiveNews news) {
			String link = news.getSlLink();
			if(!link.equalsIgnoreCase("")) {
				Intent intentLive = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(intentLive);
			}
		}
	}

	/**
	 * Merges newly subscribed security ids into allMap per exchange-segment key and skips ids
	 * already present. If allMap is empty, map is copied in whole. A null map throws, which the
	 * catch reports.
	 */
	private void addToAllMap(HashMap<String, ArrayList<String>> map) {
		try {
			if(allMap.size() == 0) {
				allMap.putAll(map);
			} else {
				for(String s: map.keySet()) {
					if(allMap.containsKey(s)) {
						ArrayList<String> tempA = map.get(s);
						ArrayList<String> tempO = allMap.get(s);

						for(int j = 0; j < tempA.size(); j++) {
							if(!tempO.contains(tempA.get(j))) {
								tempO.add(tempA.get(j));
							}
						}

						// tempO is the list already stored in allMap, so this put only writes the
						// same reference back.
						allMap.put(s, tempO);
					} else {
						ArrayList<String> tempA = map.get(s);
						allMap.put(s, tempA);
					}
				}
			}

			// The pull restarts after every merge, so the whole merged map is pulled each time,
			// not just the new ids.
			startPull();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Does nothing while there are no keys, so no pull thread starts for an empty subscription.
	 */
	private void startPull() {
		try {
			if(allMap == null || allMap.size() == 0) {
				return;
			}
			setKeyMap(allMap);
			startThread();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * This can be called from a background thread, so view work is posted to the UI thread.
	 * getActivity() is not checked here.
	 */
	private void notifyAdapter(final ArrayList<GetSetSymbol> list) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The adapter is built only on the first non-empty result. Later calls hand the
				// whole list to changeDataset, which does not apply the three-item cap.
				if(adapterVisited == null) {
					if(list.size() == 0) {
						tvLoadVisitedl.setText(getString(R.string.no_data));
						viewSwitchVisited.setDisplayedChild(0);
					} else {

						ArrayList<GetSetSymbol> tempList = new ArrayList<>();
						tempList.addAll(list);

						// The recents card shows at most three symbols. subList(3, list.size())
						// works here because tempList is a full copy of list, so both sizes match
						// at this point.
						if(tempList.size() > 3)
							tempList.subList(3, list.size()).clear();

						// listAll is the list the adapter holds, so it is appended to rather than
						// replaced.
						listAll.addAll(tempList);

						adapterVisited = new ILBA_Recents(getActivity(), listAll, FragMarketsNew.this);
						rvVisitedList.setLayoutManager(new LinearLayoutManager(getActivity()));
						rvVisitedList.setAdapter(adapterVisited);
						viewSwitchVisited.setDisplayedChild(1);
					}
				} else {
					adapterVisited.changeDataset(list);
					// The view is made anew when the dashboard comes back from the back stack.
					if (rvVisitedList.getAdapter() != adapterVisited) {
						rvVisitedList.setLayoutManager(new LinearLayoutManager(getActivity()));
						rvVisitedList.setAdapter(adapterVisited);
						viewSwitchVisited.setDisplayedChild(1);
					}
				}
			}
		});
	}

	// Groups the security ids of the recent symbols by the second and third parts of their key
	private HashMap<String, ArrayList<String>> createESMap() {
		if(recentList == null || recentList.size() == 0) {
			return null;
		}

		HashMap<String, ArrayList<String>> map = new HashMap<>();

		for(int i = 0; i < recentList.size(); i++) {
			GetSetSymbol getSet = recentList.get(i);
			String []ss = getSet.getKey().split("-");
			StringBuilder sb = new StringBuilder();
			sb.append(ss[1]);
			sb.append("-");
			sb.append(ss[2]);

			String key = sb.toString();

			if(map.containsKey(key)) {
				map.get(key).add(getSet.getSecID());
			} else {
				ArrayList<String> tempList = new ArrayList<>();
				tempList.add(getSet.getSecID());
				map.put(key, tempList);
			}
		}

		return map;
	}

	/**
	 * The first argument is compared against the second: a larger val1 gives RED and a smaller one
	 * gives GREEN. The argument order decides the tick colour.
	 */
	private int compareData(double val1, double val2) {
		try {
			if(val1 > val2) {
				return StatVar.RED;
			} else if(val1 < val2) {
				return StatVar.GREEN;
			} else {
				return StatVar.WHITE;
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
			return StatVar.WHITE;
		}
	}

	private void callAdvDecline(int exch, String seg, boolean isDerives) {
		try {
			// Skips the call once the fragment is detached, because the presenter needs an
			// activity context.
			if(getActivity() == null) {
				return;
			}

			// A single presenter is created lazily and reused across segment switches.
			if(advDecP == null) {
				advDecP = new AdvDecP(this, getActivity());
			}
			exchTAD = seg;
			advDecP.advDecline(exch, seg, isDerives);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void addTabsNews(ViewPager viewPager) {
		try {
			ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
			adapter.addFrag(new FragNewsO(), "News");
			adapter.addFrag(new FragWhatsNew(), "What's New");
			adapter.addFrag(new FragPortAlert(), "Portfolio Alert");
			viewPager.setAdapter(adapter);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void registerRcvr() {
		try {
			// Registering and unregistering must be paired on the same activity. Unregistering a
			// receiver that was never registered throws, and the catch reports it.
			if(getActivity() == null) {
				return;
			}
			getActivity().registerReceiver(overview, new IntentFilter("overview"));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void unRegisterRcvr() {
		try {
			if(getActivity() == null) {
				return;
			}
			getActivity().unregisterReceiver(overview);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void initializePageOneOver(View view) {
		tvIName1 = view.findViewById(R.id.tvIndex1M);
		tvLtp1 = view.findViewById(R.id.tvIndex1ltpM);
		tvChng1 = view.findViewById(R.id.tvIndex1ChngM);
		tvPC1 = view.findViewById(R.id.tvIndex1PerChngM);

		tvIName2 = view.findViewById(R.id.tvIndex2M);
		tvLtp2 = view.findViewById(R.id.tvIndex2ltpM);
		tvChng2 = view.findViewById(R.id.tvIndex2ChngM);
		tvPC2 = view.findViewById(R.id.tvIndex2PerChngM);

		tvIName3 = view.findViewById(R.id.tvIndex3M);
		tvLtp3 = view.findViewById(R.id.tvIndex3ltpM);
		tvChng3 = view.findViewById(R.id.tvIndex3ChngM);
		tvPC3 = view.findViewById(R.id.tvIndex3PerChngM);
	}

	private void initializePageTwoOver(View view) {
		tvIName1M2 = view.findViewById(R.id.tvIndex1M2);
		tvLtp1M2 = view.findViewById(R.id.tvIndex1ltpM2);
		tvChng1M2 = view.findViewById(R.id.tvIndex1ChngM2);
		tvPC1M2 = view.findViewById(R.id.tvIndex1PerChngM2);

		tvIName2M2 = view.findViewById(R.id.tvIndex2M2);
		tvLtp2M2 = view.findViewById(R.id.tvIndex2ltpM2);
		tvChng2M2 = view.findViewById(R.id.tvIndex2ChngM2);
		tvPC2M2 = view.findViewById(R.id.tvIndex2PerChngM2);

		tvIName3M2 = view.findViewById(R.id.tvIndex3M2);
		tvLtp3M2 = view.findViewById(R.id.tvIndex3ltpM2);
		tvChng3M2 = view.findViewById(R.id.tvIndex3ChngM2);
		tvPC3M2 = view.findViewById(R.id.tvIndex3PerChngM2);
	}

	private void initializePageThreeOver(View view) {
		tvIName1M3 = view.findViewById(R.id.tvIndex1M3);
		tvLtp1M3 = view.findViewById(R.id.tvIndex1ltpM3);
		tvChng1M3 = view.findViewById(R.id.tvIndex1ChngM3);
		tvPC1M3 = view.findViewById(R.id.tvIndex1PerChngM3);

		tvIName2M3 = view.findViewById(R.id.tvIndex2M3);
		tvLtp2M3 = view.findViewById(R.id.tvIndex2ltpM3);
		tvChng2M3 = view.findViewById(R.id.tvIndex2ChngM3);
		tvPC2M3 = view.findViewById(R.id.tvIndex2PerChngM3);

		tvIName3M3 = view.findViewById(R.id.tvIndex3M3);
		tvLtp3M3 = view.findViewById(R.id.tvIndex3ltpM3);
		tvChng3M3 = view.findViewById(R.id.tvIndex3ChngM3);
		tvPC3M3 = view.findViewById(R.id.tvIndex3PerChngM3);
	}

	/*News*/
	private void populateNews(View v) {
		lvNewsM = v.findViewById(R.id.lvNewsM);
		viewSwitchNewsM = v.findViewById(R.id.viewSwitchNewsM);
		tvLoadNewsM = v.findViewById(R.id.tvLoadNewsM);

		initNews();
	}

	/*News*/

	/*News*/
	@Override
	public void successNews(List<GetSetNewsNew> newsList) {
		// The early return happens when ifNotVisible() is true, so results are applied only when it
		// reports false.
		if(ifNotVisible()) {
			return;
		}

		listNewsNew = new ArrayList<>(newsList);
		if(listNewsNew.size() == 0) {
			tvLoadNewsM.setText("No news at this moment");
			viewSwitchNewsM.setDisplayedChild(0);
		} else {
			// The adapter is created but not attached to lvNewsM here. Only the switcher state
			// changes.
			adapterNews = new ILBA_NewsAll(getActivity(), newsList);

			viewSwitchNewsM.setDisplayedChild(1);
		}
	}

	/*News*/

	@Override
	public void successLiveNews(List<GetSetLiveNews> list_liveNews) {
		// Same visibility guard as successNews. Here lvNewsM gets a new adapter and layout manager
		// on every call.
		if(this.ifNotVisible()) {
			return;
		} else {
			this.list_liveNews = list_liveNews;
			if(this.list_liveNews.size() == 0) {
				tvLoadNewsM.setText("No news at this moment");
				viewSwitchNewsM.setDisplayedChild(0);
			} else {

				List<GetSetLiveNews> tempList = new ArrayList<>();

				if(this.list_liveNews.size() > 3) {
					for(int i = 0; i < 3; i++) {
						tempList.add(this.list_liveNews.get(i));
					}
				} else {
					tempList.addAll(this.list_liveNews);
				}

				this.adapterNewsL = new ILBA_LiveNews(this.getActivity(), tempList, new OnItemListenerLive());
				this.lvNewsM.setAdapter(this.adapterNewsL);

				LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
				this.lvNewsM.setLayoutManager(mLayoutManager);

				viewSwitchNewsM.setDisplayedChild(1);
			}
		}
	}

	/**
	 * Values are shown with two decimals, for example 1234.5 becomes "1234.50". Colour is picked
	 * from the formatted text, not the raw number.
	 */
	private void populateSummary(double mktValue, double dayPL, double perDayPL, double totalPL, double perovrPL, double marginV) {
		try {
			tvMktVal.setText(df.format(mktValue));
			tvDayPL.setText(df.format(dayPL));
			tvPDayPL.setText(df.format(perDayPL) + "%");
			tvOvPL.setText(df.format(totalPL));
			tvPOvPL.setText(df.format(perovrPL) + "%");
			tvMktValP.setText(df.format(marginV));
			// The margin value is always green, whatever its sign.
			tvMktValP.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

			// Checking the formatted string matters for very small negative values. For example,
			// -0.001 formats as "-0.00", so it is red even though it rounds to zero.
			if (df.format(mktValue).startsWith("-")) {
				tvMktVal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvMktVal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			if (df.format(dayPL).startsWith("-")) {
				tvDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			if (df.format(perDayPL).startsWith("-")) {
				tvPDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvPDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}

			if (df.format(totalPL).startsWith("-")) {
				tvOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			if (df.format(perovrPL).startsWith("-")) {
				tvPOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvPOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

    private void fillPort(List<GetSetPHolding> list) {
        try {
            int countGain = 0, countLoss = 0;
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            double todayGain = 0.0, totalGain = 0.0, todayChange = 0.0, totalChange = 0.0, curHoldVal = 0.0, totalVal = 0.0, mktValue = 0.0;

            for (int i = 0; i < list.size(); i++) {
                GetSetPHolding getSetPHolding = list.get(i);
                todayGain += getSetPHolding.getGain();
                totalGain += getSetPHolding.getLgain();
                curHoldVal += getSetPHolding.getHoldVal();
                totalVal += (getSetPHolding.getCloseRate() * getSetPHolding.getHolding());
                mktValue += getSetPHolding.getMKTValue();
            }
            // Day change is measured against yesterday's close value of all holdings. If every
            // close rate or holding is zero, the double division gives NaN or Infinity rather than
            // an exception, and that value flows into the summary unchecked.
            todayChange = (todayGain / totalVal) * 100;
            // Total change is the return on holding cost, for example a market value of 1100 on a
            // holding value of 1000 gives ((1100 - 1000) / 1000) * 100 = 10. A zero holding value
            // again yields NaN or Infinity, not an exception.
            totalChange = ((mktValue - curHoldVal) / curHoldVal) * 100;

            populateSummary(mktValue, todayGain, todayChange, totalGain, totalChange, curHoldVal);

            llPortValue.setVisibility(View.VISIBLE);
            tvAddPort.setVisibility(View.GONE);
            // order holdings by their day change, highest first
            SortArrayList parr = new SortArrayList();
            for (int geti = 0; geti < list.size(); geti++) {
                GetSetPHolding getSetPHolding = list.get(geti);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(getSetPHolding.getDayPerChange());
                getSetSort.setIndex(geti);
                parr.add((getSetSort));
            }
            // The chained sort leaves the holdings ordered by day percent change, highest first,
            // so gainers sit at the front of finalList and losers at the back.
            parr = parr.sort(1, true).sort(1, false);
            ArrayList<GetSetPHolding> finalList = new ArrayList<>();
            // Each sorted entry keeps only the index it had in the original list, so the holdings
            // are rebuilt from that list in sorted order.
            for (int geti = 0; geti < parr.size(); geti++) {
                finalList.add(list.get(parr.get(geti).getIndex()));
            }
            // A holding whose day change is exactly zero counts as neither a gainer nor a loser,
            // so it never fills a gainer or loser row.
            for (int d = 0; d < finalList.size(); d++) {
                if (finalList.get(d).getDayPerChange() > 0) {
                    countGain++;
                } else if (finalList.get(d).getDayPerChange() < 0) {
                    countLoss++;
                }
            }
            // Without both container views the row arrays cannot be filled either, so the method
            // stops here after the summary has already been shown.
            if (llPortGain != null && llPortLoss != null) {
                if (countGain == 0) {
                    llPortGain.setVisibility(View.GONE);
                } else {
                    llPortGain.setVisibility(View.VISIBLE);
                }
                if (countLoss == 0) {
                    llPortLoss.setVisibility(View.GONE);
                } else {
                    llPortLoss.setVisibility(View.VISIBLE);
                }
            } else {
                return;
            }
            // Only four gainer rows exist. Any count of four or more shows all four, and rows
            // beyond the count are hidden so stale entries from an earlier call do not stay on
            // screen.
            switch (countGain) {
                case 0:
                    llPortGain.setVisibility(View.GONE);
                    break;
                case 1:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.GONE);
                    llPortGainer[2].setVisibility(View.GONE);
                    llPortGainer[3].setVisibility(View.GONE);
                    break;
                case 2:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.GONE);
                    llPortGainer[3].setVisibility(View.GONE);
                    break;
                case 3:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.VISIBLE);
                    llPortGainer[3].setVisibility(View.GONE);
                    break;
                case 4:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.VISIBLE);
                    llPortGainer[3].setVisibility(View.VISIBLE);
                    break;
                default:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.VISIBLE);
                    llPortGainer[3].setVisibility(View.VISIBLE);
                    break;
            }
            // The loser rows follow the same rule as the gainer rows: show up to four and hide the
            // rest.
            switch (countLoss) {
                case 0:
                    llPortLoss.setVisibility(View.GONE);
                    break;
                case 1:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.GONE);
                    llPortLosers[2].setVisibility(View.GONE);
                    llPortLosers[3].setVisibility(View.GONE);
                    break;
                case 2:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.GONE);
                    llPortLosers[3].setVisibility(View.GONE);
                    break;
                case 3:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.VISIBLE);
                    llPortLosers[3].setVisibility(View.GONE);
                    break;
                case 4:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.VISIBLE);
                    llPortLosers[3].setVisibility(View.VISIBLE);
                    break;
                default:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.VISIBLE);
                    llPortLosers[3].setVisibility(View.VISIBLE);
                    break;
            }
            int temp;
            // The count is capped at four so the loop below never indexes past the four gainer
            // views.
            if (countGain > 4) {
                countGain = 4;
            }
            // temp is the list position where the loser rows start. For example, with 10 holdings
            // and 6 losers, temp = 10 - 4 = 6, so positions 9 down to 6 fill loser rows 0 to 3.
            temp = finalList.size() - (countLoss <= 4 ? countLoss : 4);

            // Gainers are taken from the front of the sorted list. Because gainers come first,
            // positions 0 to countGain-1 all have a positive day change.
            for (int j = 0; j < finalList.size() && j < countGain; j++) {
                if (finalList.get(j).getDayPerChange() > 0) {
                    gPortNameArray[j].setText(finalList.get(j).getNSESymbol());
                    gPortLtpArray[j].setText(finalList.get(j).getMKTRate() + "");
                    gPortPercChangeArray[j].setText(df.format(finalList.get(j).getMKTValue() - finalList.get(j).getHoldVal())
                            + "(" + df.format(finalList.get(j).getDayPerChange()) + "%)");
                    // The row colour follows the overall gain on holding value, not the day
                    // change, so a stock that is up today can still show red. The value is rounded
                    // through the same two-decimal format used for display, so a loss that rounds
                    // to -0.00 counts as negative while one that rounds to 0.00 shows green.
                    if (Double.parseDouble(dfParse.format(finalList.get(j).getMKTValue() - finalList.get(j).getHoldVal())) < 0) {
                        llPortGainer[j].setBackgroundResource(R.drawable.light_red_gradient);
                        notifyAdapter();
                    } else {
                        llPortGainer[j].setBackgroundResource(R.drawable.light_green_gradient);
                        notifyAdapter();
                    }
                }
            }
            //Loser
            for (int j = finalList.size(), k = 0; j > 0 && j > temp; j--, k++) {
                if (finalList.get(j - 1).getDayPerChange() < 0) {
                    lPortNameArray[k].setText(finalList.get(j - 1).getNSESymbol());
                    lPortLtpArray[k].setText(finalList.get(j - 1).getMKTRate() + "");
                    lPortPercChangeArray[k].setText(df.format(finalList.get(j - 1).getMKTValue() - finalList.get(j - 1).getHoldVal())
                            + "(" + df.format(finalList.get(j - 1).getDayPerChange()) + "%)");
                    if (Double.parseDouble(dfParse.format(finalList.get(j - 1).getMKTValue() - finalList.get(j - 1).getHoldVal())) < 0) {
                        llPortLosers[k].setBackgroundResource(R.drawable.light_red_gradient);
                        notifyAdapter();
                    } else {
                        llPortLosers[k].setBackgroundResource(R.drawable.light_green_gradient);
                        notifyAdapter();
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorNews() {
        // Error callbacks do nothing while ifNotVisible() returns true.
        if (ifNotVisible()) {
            return;
        }
        tvLoadNewsM.setText("No news at this moment");
        viewSwitchNewsM.setDisplayedChild(0);
    }

    private void callIndices() {
        try {
            String name = getActivity().getString(R.string.app_name);
            ArrayList<GetSetSectorIndexMaster> list = StatMethod.getSectorIndexMasterList(getActivity(), name);
            ArrayList<Integer> indexSecId = new ArrayList<>();
            // These index ids are left out of the index list that is shown.
            indexSecId.add(14);
            indexSecId.add(15);
            indexSecId.add(16);
            indexSecId.add(21);
            indexSecId.add(22);
            indexSecId.add(35);
            indexSecId.add(37);
            // With no master data the previous index list and adapter are kept as they are.
            if (list == null || list.size() == 0) {
                return;
            } else {
                iIndexList = new ArrayList<>(list.size());
            }
            for (GetSetSectorIndexMaster i : list) {
                if (i.getType().equalsIgnoreCase("I") && !indexSecId.contains(i.getIndexSecId())) {
                    GetSetIndices getSetIndices = new GetSetIndices();
                    getSetIndices.getBHeader().setEi(i.getExchId());
                    getSetIndices.setiIdxId(i.getIndexSecId());
                    getSetIndices.setsIndexName(i.getName());

                    // Only indices on the selected exchange, NSE by default, are listed. Entries
                    // of other types or on other exchanges are dropped.
                    if (exchindices.equalsIgnoreCase(i.getExchId())) {
                        iIndexList.add(getSetIndices);
                    }
                }
            }
            adapIndices = new ILBA_Indices(getActivity(), this, iIndexList, this);
            rvListI.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvListI.setAdapter(adapIndices);
            viewSwitchI.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorNews() {
        if (ifNotVisible()) {
            return;
        }
        tvLoadNewsM.setText(getString(R.string.paramError));
        viewSwitchNewsM.setDisplayedChild(0);
    }

    @Override
    public void errorR() {
        if (ifNotVisible()) {
            return;
        }
        tvloadR.setText("No research at this moment");
        viewSwitchReccos.setDisplayedChild(0);
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // The view bindings are released here in onDestroy, not in onDestroyView.
            if (unbinder != null) {
                unbinder.unbind();
            }
            // The advance/decline timers are stopped again here in case onPause did not run or a
            // timer was restarted after it.
            if (advDecP != null) {
                advDecP.killAllTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callOverview() {
        // The sections are loaded one after another from a background thread, with a 500 ms sleep
        // between posts to the UI thread, so that each request and view pager setup starts at a
        // different time. getActivity() is checked only before the first post. A later call on a
        // detached fragment throws, and the outer catch reports it and skips the remaining
        // sections.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() == null) {
                        return;
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Portfolio, order book, positions and limits are requested only
                                // for a logged-in user. The other sections load either way.
                                if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                                    try {
                                        callPortfolio();
                                        OrderbookP orderbookP = new OrderbookP(FragMarketsNew.this, getActivity());
                                        orderbookP.orders();
                                        // The existing PositionsP is reused so that onPause can
                                        // stop the same thread it started.
                                        if (positionsP == null) {
                                            positionsP = new PositionsP(FragMarketsNew.this, getActivity());
                                        }
                                        positionsP.positions();
                                        limitP = new LimitP(getActivity(), FragMarketsNew.this);
                                        limitP.periodicities();
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                            }
                        });
                    }
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                initSpinAdv();
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                CustomAdapterGainLose viewPagerAdapter = new CustomAdapterGainLose(getActivity());
                                viewPagerGainlose.setAdapter(viewPagerAdapter);
                                // One offscreen page is kept on each side of the current
                                // gainers/losers tab.
                                viewPagerGainlose.setOffscreenPageLimit(1);
                                tabsGainlose.setupWithViewPager(viewPagerGainlose);
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                tvloadR.setText(getString(R.string.stdLoad));
                                viewSwitchReccos.setDisplayedChild(0);
                                rsrchReccoP = new RsrchReccoP(FragMarketsNew.this, getActivity());
                                rsrchReccoP.getCalls();
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                CustomAdapterNews viewPagerAdapter = new CustomAdapterNews(getActivity());
                                viewPagerNewsO.setAdapter(viewPagerAdapter);
                                viewPagerNewsO.setCurrentItem(0);
                                tabsNews.setupWithViewPager(viewPagerNewsO);
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

            }
        }).start();

        // The recently visited section is filled on the calling thread right away and does not
        // wait for the background sequence.
        tvLoadVisitedl.setText(getString(R.string.stdLoad));
        viewSwitchVisited.setDisplayedChild(0);
        getStockVisit(StatVar.searchFragPos);

        ArrayList<GetSetSelectionViews> list = getfromShared();
        if (list != null) {
            updateViews(list);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unRegReceiver();
            unRegisterRcvr();
            if (advDecP != null) {
                advDecP.killAllTimer();
            }
            if (portfolioP != null) {
                portfolioP.killAllDataTimer();
            }
            // Position streaming is stopped only when positions were loaded. With a websocket the
            // position request is removed. Without one the polling thread is stopped.
            if (list_position != null && list_position.size() != 0) {
                if (StatVar.isWebsocket) {
                    if (StatVar.webSocketNew != null) {
                        StatVar.webSocketNew.deleteRequest(true, true, false, false);
                    }
                } else {
                    if (positionsP != null) {
                        positionsP.stopThread();
                    }
                }
            }
            // The map is replaced with a new empty one rather than reused after the pause.
            allMap = new HashMap<>();
            if (StatVar.isWebsocket) {
                // If no shared socket exists, one is created and connected before the index
                // subscriptions are deleted, so the delete call never runs on a null socket. A
                // user type of "C" connects with the login id, and any other user type connects
                // with the guest id.
                if (StatVar.webSocketNew == null) {
                    String socketUrl = Service.webSocket;
                    String uName = StatVar.userType.equalsIgnoreCase("C") ? StatMethod.getStrPref(getActivity(),
                            StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref(getActivity()
                            , StatVar.GuestID_pref, StatVar.GuestID_pref);
                    StatVar.webSocketNew = new WebSocketNew(socketUrl, uName, getActivity());
                    StatVar.webSocketNew.ConnectToWebSocket();
                }
                StatVar.webSocketNew.deleteIndexRequest(addindexListSocket, false,
                        false, true, false, true);
            } else {
                stopIndicesTick();
            }
            try {
                if (mainP != null) {
                    mainP.killAllDataTimer();
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            // EventBus throws if it is asked to unregister a subscriber that is not registered.
            // The outer catch reports that error, and it also skips the stopThread() call that
            // follows.
            EventBus.getDefault().unregister(this);
            stopThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMoversOver(List<GetSetTopGainers> listGainLoose, String type) {
        try {
            if (getActivity() == null) return;
            // The list is copied so later changes to the caller's list do not affect the tiles or
            // listGOver/listLOver.
            listTopGainLoser = new ArrayList<>(listGainLoose);
            if (type.equalsIgnoreCase("G")) {
                listGOver = new ArrayList<>();
                listGOver.addAll(listTopGainLoser);
                // Only the first four movers are shown, one per tile, as many as the list holds.
                for (int i = 0; i < 4 && i < listTopGainLoser.size(); i++) {
                    double d = listTopGainLoser.get(i).getTperChange();
                    int resid;
                    if (d > 0) {
                        // Every positive change gets the same green tile, so the inner thresholds
                        // do not change the result. Zero or negative changes get gray.
                        if (d <= 1) {
                            resid = R.drawable.light_green_gradient;
                        } else if (d < 3) {
                            resid = R.drawable.light_green_gradient;
                        } else if (d == 3) {
                            resid = R.drawable.light_green_gradient;
                        } else {
                            resid = R.drawable.light_green_gradient;
                        }
                    } else {
                        resid = R.drawable.gray_gradient;
                    }
                    tvLtpHG[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));
                    gLtpArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));
                    llGainer[i].setBackgroundResource(resid);
                    gNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    gPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    gNameArray[i].setText(listGainLoose.get(i).getSSymbol());
                    gPercChangeArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + df.format(listTopGainLoser.get(i).getTperChange()) + "%)");

                    // Selection turns on marquee scrolling for long symbol names.
                    gNameArray[i].setSelected(true);
                }
            } else if (type.equalsIgnoreCase("L")) {
                listLOver = new ArrayList<>();
                listLOver.addAll(listTopGainLoser);
                for (int i = 0; i < 4 && i < listTopGainLoser.size(); i++) {
                    double d = listTopGainLoser.get(i).getTperChange();
                    int resid;
                    // Mirror of the gainers case: any negative change gets red, and zero or
                    // positive gets gray.
                    if (d < 0) {
                        if (d >= -1) {
                            resid = R.drawable.light_red_gradient;
                        } else if (d > -3) {
                            resid = R.drawable.light_red_gradient;
                        } else if (d == -3) {
                            resid = R.drawable.light_red_gradient;
                        } else {
                            resid = R.drawable.light_red_gradient;
                        }
                    } else {
                        resid = R.drawable.gray_gradient;
                    }
                    tvLtpHR[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));

                    lLtpArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));
                    llLosers[i].setBackgroundResource(resid);
                    lNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    lPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));

                    lNameArray[i].setText(listGainLoose.get(i).getSSymbol());
                    lPercChangeArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + df.format(listTopGainLoser.get(i).getTperChange()) + "%)");


                    lNameArray[i].setSelected(true);
                }
            }
            // This is reached for any type, including one that is neither "G" nor "L", in which
            // case no tiles are updated.
            vwStocks.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ifNotVisible() is true when detached or hidden, so events arriving then are dropped
        // entirely and countInternet is not incremented for them.
        if (ifNotVisible()) return;

        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMarketMain);

        // A true message means the connection is up; false only counts an offline event.
        if (event.getMessage()) {
            // Subscriptions are rebuilt only after at least one offline event has been seen.
            // Repeated "online" events while already connected do nothing here.
            if (countInternet > 0) {
                countInternet = 0;

                countInternet = 0;

                // Live prices are resubscribed only for the first tab. The other tabs reload their
                // data in the switch below.
                if (positionMain == 0) {
                    if (StatVar.isWebsocket) {
                        if (StatVar.webSocketNew != null) {
                            // Both subscription lists are cleared before webSocketIndices() so the
                            // index feed is requested again from scratch instead of being skipped
                            // as already subscribed.
                            StatVar.webSocketNew.resetListIndex();
                            StatVar.webSocketNew.resetListStock();
                        }
                        webSocketIndices();
                    }
                    if (list_position != null && list_position.size() != 0) {
                        if (StatVar.isWebsocket) {
                            if (StatVar.webSocketNew != null) {
                                // Drops the existing subscription before reconnecting for the open
                                // positions.
                                StatVar.webSocketNew.deleteRequest(true, false, false, false);
                            }
                            try {
                                // Waits 500 ms between dropping the subscription and reconnecting.
                                // This handler runs on the main thread, so the UI pauses for that
                                // time.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            callWebSocketConnect();

                        } else {
                            // Without the socket, LTPs for the positions are pulled through
                            // PositionsP, which is created on first use.
                            if (positionsP == null)
                                positionsP = new PositionsP(this, getActivity());
                            positionsP.createLtpReq(list_position);
                        }
                    }
                }
            }

            // A null list means that tab has never loaded. It is set to an empty list before the
            // request, so later online events do not request it again even if the call fails.
            switch (positionMain) {
                case 1:
                    if (iIndexList == null) {
                        iIndexList = new ArrayList<>();
                        callIndices();
                    }
                    break;

                case 2:

                    if (listG == null) {
                        listG = new ArrayList<>();
                        callGainers();
                    }
                    if (listL == null) {
                        listL = new ArrayList<>();
                        callLosers();
                    }
                    if (listV == null) {
                        listV = new ArrayList<>();
                        callVolume();
                    }

                    break;
                case 3:

                    if (listCorporate == null) {
                        listCorporate = new ArrayList<>();
                        callCorporateAction();
                    }
                    break;
                case 4:

                    if (listB == null) {
                        listB = new ArrayList<>();
                        callBulkBlock(123);
                    }
                    break;
                case 5:
                    if (ipoList == null) {
                        ipoList = new ArrayList<>();
                        // The IPO tab loads by simulating a click on the tab layout instead of
                        // calling a loader directly.
                        tabsIPO.performClick();
                    }
                    break;
                case 6:
                    if (exchMsgList == null) {
                        exchMsgList = new ArrayList<>();
                        callExchMsg();
                    }
                    break;
            }
        } else {
            countInternet++;
        }
    }

    @Override
    public void success(List<GetSetRsrchModel> listOverview) {
        try {
            if (ifNotVisible()) return;
            // A new adapter replaces any previous one on each successful load.
            adapResearch = new ILBA_ResearchR(getActivity(), listOverview);
            rvReccos.setAdapter(adapResearch);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            // Auto-measure is turned off on the layout manager for the research list.
            llm.setAutoMeasureEnabled(false);
            rvReccos.setLayoutManager(llm);
            viewSwitchReccos.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * To register receiver
     */
    private void regReceiver() {
        try {
            if (getActivity() == null) return;
            // This must be paired with unRegReceiver() using the same intentResearch instance.
            // Exceptions from registering or unregistering are reported, not thrown.
            getActivity().registerReceiver(intentResearch, new IntentFilter("intentResearch"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Unregister receiver
     */

    private void unRegReceiver() {
        try {
            if (getActivity() == null) return;
            // Unregistering a receiver that was never registered throws, and the exception is
            // caught and reported here.
            getActivity().unregisterReceiver(intentResearch);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when the fragment is detached or not visible
     */
    private boolean ifNotVisible() {

        // This returns true for "not usable". Callers return early when it is true.
        return getActivity() == null || (!isVisible());
    }

    @Override
    public void errorMoversOver(String error) {
        try {
            if (getActivity() == null) return;
            // Errors reset the whole movers block to its message view, whatever list was
            // requested.
            tvLoadStocks.setText(getString(R.string.looks_like_no_data));
            vwStocks.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMoversOver(String error) {
        try {
            if (getActivity() == null) return;
            tvLoadStocks.setText(getString(R.string.paramError));
            vwStocks.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMoversOver(String type) {
        try {
            // Type "G" and "L" pick their own panel. Any other type falls through to the volume
            // gainers panel.
            if (ifNotVisible()) return;

            switch (type) {
                case "G":
                    tvLoadGain.setText(getString(R.string.stdLoad));
                    vsGain.setDisplayedChild(0);
                    break;
                case "L":
                    tvLoadLos.setText(getString(R.string.stdLoad));
                    vsLosers.setDisplayedChild(0);
                    break;
                default:
                    tvLoadVolGainers.setText(getString(R.string.stdLoad));
                    vsVolGainers.setDisplayedChild(0);
                    break;

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successLimit(HashMap<String, String> mapValues) {
        try {
            if (ifNotVisible()) return;
            tvAvailD.setSelected(true);
            tvMgnUtil.setSelected(true);
            tvNetMgnAvl.setSelected(true);
            // All three keys must be present and numeric. A missing key or a bad number throws
            // here, the exception is reported, and the remaining fields keep their previous text.
            tvAvailD.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(mapValues.get("Total Margin"))));
            tvMgnUtil.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(mapValues.get("Margin Utilised"))));
            tvNetMgnAvl.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(mapValues.get("Net Available Funds"))));

            // The colour is chosen from the formatted text, so it depends on EQUITY_FORMATTER
            // writing negatives with a leading "-".
            if (tvNetMgnAvl.getText().toString().startsWith("-"))
                tvNetMgnAvl.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            else
                tvNetMgnAvl.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_green));

            if (tvAvailD.getText().toString().startsWith("-"))
                tvAvailD.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            else
                tvAvailD.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_green));


            if (tvMgnUtil.getText().toString().startsWith("-"))
                tvMgnUtil.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            else
                tvMgnUtil.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_green));

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void parseError() {
        if (ifNotVisible()) return;
        tvloadR.setText(getString(R.string.paramError));
        viewSwitchReccos.setDisplayedChild(0);
    }

    @Override
    public void successPeriod(List<GetSetLimitPeriods> listPeriods) {
        try {
            if (ifNotVisible()) return;
            // A new LimitP is created for every period response.
            limitP = new LimitP(getActivity(), this);
            // Only the first periodicity is used to request limits. An empty list throws, and the
            // exception is reported.
            long period = listPeriods.get(0).getNPeriodicity();
            limitP.limits(period);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successAdvDec(List<GetSetAdvDecline> listAdvDecline, int advDecCode, boolean checkTAD ) {
        try {
            if (ifNotVisible()) return;

            for (int i = 0; i < listAdvDecline.size(); i++) {
                GetSetAdvDecline advDecline = listAdvDecline.get(i);

                // Only the entry whose ID equals advDecCode updates the views. Other entries in
                // the response are ignored.
                if (advDecCode == advDecline.getID()) {
                    int total = advDecline.getAdv() + advDecline.getDec();
                    // The total count in the three list headers is set only when checkTAD is
                    // false.
                    if (!checkTAD) {
                        lot = total;
                        listGainer.setText("" + lot);
                        listLosers.setText("" + lot);
                        listVolG.setText("" + lot);
                    }
                    int adv, dec;
                    // Codes 13, 51 and 25 set the advance and decline labels. For any other
                    // matching code, the ratio and progress bar still update, but the labels keep
                    // their old text.
                    if (advDecCode == 13) {
                        tvAdvP.setText("" + advDecline.getAdv());
                        tvDecP.setText("" + advDecline.getDec());
                    }

                    if (advDecCode == 51) {
                        tvAdvP.setText("" + advDecline.getAdv());
                        tvDecP.setText("" + advDecline.getDec());
                    }

                    if (advDecCode == 25) {
                        tvAdvP.setText("" + advDecline.getAdv());
                        tvDecP.setText("" + advDecline.getDec());
                    }

                    adv = advDecline.getAdv();
                    dec = advDecline.getDec();

                    // The larger side over the smaller, rounded, against 1. For example, adv 300
                    // and dec 100 give 3 and 1, shown as "3:1"; equal counts give "1:1". A side of
                    // 0 reads 0 (adv 5 and dec 0 give "1:0").
                    int ratio1;
                    int ratio2;
                    if (adv >= dec) {
                        ratio1 = dec == 0 ? Integer.signum(adv) : (int) Math.round((double) adv / dec);
                        ratio2 = Integer.signum(dec);
                    } else {
                        ratio2 = adv == 0 ? 1 : (int) Math.round((double) dec / adv);
                        ratio1 = Integer.signum(adv);
                    }

                    tvAdvDecRatio.setText(ratio1 + ":" + (ratio2));
                    // The bar spans all advancing plus declining stocks, and the filled part is
                    // the advancing count.
                    advProgress.setMax(total);
                    advProgress.setProgress(advDecline.getAdv());
                }
            }
            for (int i = 0; i < listAdvDecline.size(); i++) {
                GetSetAdvDecline advDecline = listAdvDecline.get(i);
            }

            // After each response, another request is made with sectorCodeTAD, which starts at -1,
            // and that index's exchange, exchTAD. Updates for that code come back through
            // successUpdatedAdvDec.
            advDecP.pullAdvDec(sectorCodeTAD, exchTAD);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successUserRiskProf(JSONObject job) {
        try {
            // A missing nStatus throws before isFirst is set.
            String riskStatus = job.getString("nStatus");
            StatVar.isFirst = true;
            // For a status other than "0" or "1", isFirst is still set, but the other risk fields
            // stay as they were. For "1", all five fields must be present, or the assignments stop
            // at the first missing one.
            switch (riskStatus) {
                case "0":
                    StatVar.nScore = "0";
                    break;
                case "1":
                    StatVar.nScore = job.getString("nScore");
                    StatVar.dtDateTime = job.getString("dtDateTime");
                    StatVar.sRiskProfile = job.getString("sRiskProfile");
                    StatVar.nRemainAttemptCount = job.getString("nRemainAttemptCount");
                    StatVar.nMaxEscapeAttempt = job.getString("nMaxEscapeAttempt");
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void networkError() {
        if (ifNotVisible()) return;
        viewSwitchReccos.setDisplayedChild(0);
        // A network failure for recommendations shows a fixed message instead of a resource
        // string.
        tvloadR.setText("No Calls at the moment");
    }

    @Override
    public void successUpdatedAdvDec(List<GetSetAdvDecline> listAdvDecline) {
        try {
            if (ifNotVisible()) return;
            // A null or empty update is ignored so the last shown values stay.
            if (listAdvDecline == null || listAdvDecline.size() == 0)
                return;

            for (int i = 0; i < listAdvDecline.size(); i++) {
                GetSetAdvDecline advDecline = listAdvDecline.get(i);

                // Only the entry for sectorCodeTAD updates the labels and bar. The ratio text and
                // list totals are left unchanged.
                if (sectorCodeTAD == advDecline.getID()) {
                    int total = advDecline.getAdv() + advDecline.getDec();

                    tvAdvP.setText("" + advDecline.getAdv());
                    tvDecP.setText("" + advDecline.getDec());

                    advProgress.setMax(total);
                    advProgress.setProgress(advDecline.getAdv());
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

   @Override
   public void onClick(View view) {
      try {
         // Returning here also skips the tab event below. Every branch needs the activity, either
         // for its fragment manager or as a context.
         if (getActivity() == null) return;

         switch (view.getId()) {
            case R.id.ivIndexVIGO:
               // The switcher is flipped before callIndicesVisibility runs, so that method reads
               // the new child. Child 0 hides the index block and child 1 shows it with a chart.
               if (ivIndexVIGO.getDisplayedChild() == 0) {
                  ivIndexVIGO.setDisplayedChild(1);
               } else {
                  ivIndexVIGO.setDisplayedChild(0);
               }
               callIndicesVisibility(indexChartPos);
               break;

            case R.id.tvAddPort:
               // executePendingTransactions runs the replacement at once, before the tab event
               // below is posted.
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearch()).addToBackStack("FragSearch").commit();
               getActivity().getSupportFragmentManager().executePendingTransactions();
               break;
            case R.id.llLimits:
               // Report and fund screens open only after the login check passes. Otherwise the
               // click changes nothing beyond posting the tab event.
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  // subWhich picks the screen FragReports opens with. Limits uses 4, order status
                  // uses 0 and positions use 2.
                  bundle.putInt("subWhich", 4);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llOrderStatus:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  fragReports.setArguments(bundle);

                  // This is the same screen as the other order-status entries, but it goes on the
                  // back stack under a different name. Popping by name must use "FragLimit" here.
                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragLimit").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llMyPosition:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 2);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llNews:
            case R.id.tvNewsMo:
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNewsAll()).addToBackStack("FragNews").commit();
               getActivity().getSupportFragmentManager().executePendingTransactions();
               break;
            case R.id.tvfundT:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragManageFund()).addToBackStack("FragFundTransfer").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llPortValue:
            case R.id.tvPortM:
               // a failure here is reported, the tab event is still posted
               try {
                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragPortfolio()).addToBackStack("FragPortfolio").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               } catch (Exception e) {
                  StatMethod.sendCrashlytics(e);
               }
               break;
            case R.id.llGainLos:
               // Gainers and losers go to page 1 of the market pager, while movers and stock
               // gain/loss go to page 2.
               viewPagerMkt.setCurrentItem(1);
               break;
            case R.id.llMarketMS:
            case R.id.llStockGainLos:
               viewPagerMkt.setCurrentItem(2);
               break;
            case R.id.rvVisitedList:
            case R.id.llStockVisited:
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearch()).addToBackStack("FragSearch").commit();
               getActivity().getSupportFragmentManager().executePendingTransactions();
               break;
            // News and Research swap the news body with the recommendation list and its header.
            // The list header is visible only with Research.
            case R.id.tvNews:
               viewSwitchReccos.setVisibility(View.GONE);
               tvNews.setSelected(true);
               tvResearch.setSelected(false);
               tvMOpp.setSelected(false);
               llMainNews.setVisibility(View.VISIBLE);
               rvReccos.setVisibility(View.GONE);
               llListHeader_CH.setVisibility(View.GONE);
               break;
            case R.id.tvResearch:
               viewSwitchReccos.setVisibility(View.VISIBLE);
               tvNews.setSelected(false);
               tvResearch.setSelected(true);
               tvMOpp.setSelected(false);
               rvReccos.setVisibility(View.VISIBLE);
               llMainNews.setVisibility(View.GONE);
               llListHeader_CH.setVisibility(View.VISIBLE);
               break;
            // This tab clears the other two tabs and hides every recommendation and news view.
            // Only a toast is shown.
            case R.id.tvMOpp:
               viewSwitchReccos.setVisibility(View.GONE);
               rvReccos.setVisibility(View.GONE);
               llMainNews.setVisibility(View.GONE);
               llListHeader_CH.setVisibility(View.GONE);
               tvNews.setSelected(false);
               tvResearch.setSelected(false);
               tvMOpp.setSelected(true);
               StatUI.showToast(getActivity(), "Coming Soon!!");
               break;
            case R.id.editViews:
               // a failure here is reported, the tab event is still posted
               try {
                  builder = new AlertDialog.Builder(getActivity());
                  addDialog = builder.create();
                  // The dialog only closes through Apply or Clear, not by a touch outside it.
                  addDialog.setCanceledOnTouchOutside(false);
                  addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  View addDialogLayout = addDialog.getLayoutInflater().inflate(R.layout.custom_dashboard, null);
                  TextView tvApply = (TextView) addDialogLayout.findViewById(R.id.tvApply);
                  TextView tvCancel = (TextView) addDialogLayout.findViewById(R.id.tvClear);
                  RecyclerView rvCustList = (RecyclerView) addDialogLayout.findViewById(R.id.rvCustlist);
                  rvCustList.setLayoutManager(new LinearLayoutManager(getActivity()));
                  ArrayList<GetSetSelectionViews> list = new ArrayList<>();
                  // The default list is used when no app object exists. It is also used when the
                  // stored list is missing or empty, or when its first entry has an empty key.
                  if (appObj == null) {
                     list = getDefaultList();
                  } else {
                     list = getfromShared();
                     if (list == null || list.size() == 0 || list.get(0).getKey().equals("")) {
                        list = getDefaultList();
                     }
                  }

                  adapter = new ILBA_SelectonView(getActivity(), list);
                  rvCustList.setAdapter(adapter);
                  addDialog.setView(addDialogLayout);
                  addDialog.show();
                  tvApply.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                        // Apply writes the chosen list twice, once through the handler's object
                        // file under StatVar.fileName and once as a string preference under that
                        // name + "_views" (the name alone holds the header's index codes). It then
                        // updates the dashboard before closing the progress dialog and this dialog.
                        dialog = new StatUI(getActivity()).progressDialog("Applying Changes..");
                        ArrayList<GetSetSelectionViews> list = adapter.getList();
                        // A fresh list replaces the old selection rather than adding to it, so
                        // repeated applies do not grow it.
                        appObj.selection_List = new ArrayList<>();
                        appObj.selection_List.addAll(list);
                        handler.writeObject(StatVar.fileName, appObj);
                        StatMethod.saveListInStrPref(getActivity(), StatVar.fileName + "_views", list);
                        updateViews(list);
                        dialog.dismiss();
                        addDialog.dismiss();
                     }
                  });
                  tvCancel.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                        addDialog.dismiss();
                     }
                  });
               } catch (Exception e) {
                  StatMethod.sendCrashlytics(e);
               }
               break;
            case R.id.llNiftyD:
               // The three index tiles are exclusive. Each one selects itself, clears the other
               // two, shows only its own underline and moves the dot indicator. It also stores its
               // position for the next switcher flip.
               llNiftyD.setSelected(true);
               tvExname.setText("NSE ");
               llSensexD.setSelected(false);
               llNiftyBankD.setSelected(false);
               viewNiftyD.setVisibility(View.VISIBLE);
               viewSensexD.setVisibility(View.INVISIBLE);
               viewNiftyBankD.setVisibility(View.INVISIBLE);
               setDotIndicator(0);
               indexChartPos = 0;
               callIndicesVisibility(indexChartPos);
               break;
            case R.id.llSensexD:
               tvExname.setText("BSE ");
               llSensexD.setSelected(true);
               llNiftyD.setSelected(false);
               llNiftyBankD.setSelected(false);
               viewNiftyD.setVisibility(View.INVISIBLE);
               viewSensexD.setVisibility(View.VISIBLE);
               viewNiftyBankD.setVisibility(View.INVISIBLE);
               setDotIndicator(1);
               indexChartPos = 1;
               callIndicesVisibility(indexChartPos);
               break;
            case R.id.llNiftyBankD:
               // Both Nifty tiles label the exchange "NSE ", and only Sensex uses "BSE ".
               tvExname.setText("NSE ");
               llNiftyBankD.setSelected(true);
               llSensexD.setSelected(false);
               llNiftyD.setSelected(false);
               viewNiftyD.setVisibility(View.INVISIBLE);
               viewSensexD.setVisibility(View.INVISIBLE);
               viewNiftyBankD.setVisibility(View.VISIBLE);
               setDotIndicator(2);
               indexChartPos = 2;
               callIndicesVisibility(indexChartPos);
               break;
            case R.id.llExecute:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  // spinItem is passed along with subWhich 0. Executed uses 2, pending uses 1 and
                  // other uses 4.
                  bundle.putInt("spinItem", 2);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llPending:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  bundle.putInt("spinItem", 1);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llOther:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  bundle.putInt("spinItem", 4);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
         }
         // Posted after every handled click, including the ones that replace this fragment. An
         // exception thrown earlier in the switch skips this post, except in the two branches that
         // catch their own errors.
         EventBus.getDefault().post(new GetSetSelectedTab(true));
      } catch (Exception e) {
         StatMethod.sendCrashlytics(e);
      }
   }

   private ArrayList<GetSetSelectionViews> getfromShared() {
      // The cast relies on getListFromStrPref returning an ArrayList for this array class.
      return (ArrayList<GetSetSelectionViews>) StatMethod.getListFromStrPref(getActivity(), StatVar.fileName + "_views", GetSetSelectionViews[].class);
   }

   /**
    * Entries are applied in list order. If a key appears twice, the later entry decides the final
    * visibility. Keys must match these literal strings exactly, and an unknown key changes
    * nothing.
    */
   private void updateViews(ArrayList<GetSetSelectionViews> list) {
      for (GetSetSelectionViews getSelectionViews : list) {
         String key = getSelectionViews.getKey();
         if (getSelectionViews.isValue()) {
            switch (key) {
               case "Advance/Decline":
                  llAdvDec.setVisibility(View.VISIBLE);
                  break;
               case "Indices":
                  llIndexes.setVisibility(View.VISIBLE);
                  break;
               case "Market Movers & Shakers":
                  rlExpand.setVisibility(View.VISIBLE);
                  break;
               case "My Portfolio":
                  llPort.setVisibility(View.VISIBLE);
                  break;
               // News controls two views, the tab strip and the news body, and both are shown or
               // hidden together.
               case "News":
                  tabsNews.setVisibility(View.VISIBLE);
                  llMainNews.setVisibility(View.VISIBLE);
                  break;
               case "Research":
                  tvResearch.setVisibility(View.VISIBLE);
                  break;
               case "Stocks Last Visited":
                  llStockVisited.setVisibility(View.VISIBLE);
                  break;
               case "Order Status":
                  llOrderStatus.setVisibility(View.VISIBLE);
                  break;
               case "Limits":
                  llLimits.setVisibility(View.VISIBLE);
                  break;
               case "My Position":
                  llMyPosition.setVisibility(View.VISIBLE);
                  break;
            }
         } else {
            // Hidden keys are first mapped to a slot number and then hidden by slot. An unmatched
            // key keeps -1, which matches no case below.
            int pos = -1;
            switch (key) {
               case "Advance/Decline":
                  pos = 1;
                  break;
               case "Indices":
                  pos = 0;
                  break;
               case "Market Movers & Shakers":
                  pos = 2;
                  break;
               case "My Portfolio":
                  pos = 3;
                  break;
               case "News":
                  pos = 9;
                  break;
               case "Research":
                  pos = 8;
                  break;
               case "Stocks Last Visited":
                  pos = 4;
                  break;
               case "Order Status":
                  pos = 5;
                  break;
               case "Limits":
                  pos = 6;
                  break;
               case "My Position":
                  pos = 7;
                  break;
            }

            switch (pos) {

               case 0:
                  llIndexes.setVisibility(View.GONE);
                  break;
               case 1:
                  llAdvDec.setVisibility(View.GONE);
                  break;
               case 2:
                  rlExpand.setVisibility(View.GONE);
                  break;
               case 3:
                  llPort.setVisibility(View.GONE);
                  break;
               case 4:
                  llStockVisited.setVisibility(View.GONE);
                  break;
               case 5:
                  llOrderStatus.setVisibility(View.GONE);
                  break;
               case 6:
                  llLimits.setVisibility(View.GONE);
                  break;
               case 7:
                  llMyPosition.setVisibility(View.GONE);
                  break;
               case 8:
                  tvResearch.setVisibility(View.GONE);
                  break;
               case 9:
                  tabsNews.setVisibility(View.GONE);
                  llMainNews.setVisibility(View.GONE);
                  break;
            }
         }
      }
   }

   @Override
   public void successOrder(List<GetSetOrderbook> list) {
      // Nothing is counted or displayed when ifNotVisible() returns true.
      if (ifNotVisible()) return;

      // Each call counts the whole order book afresh. Any status other than "executed" or
      // "pending", compared without case, counts as other.
      execute = pending = others = 0;
      for (int i = 0; i < list.size(); i++) {
         GetSetOrderbook getset = list.get(i);
         // getOrdStat() must not be null here. A null status throws before any text is updated.
         if (getset.getOrdStat().equalsIgnoreCase("executed")) {
            execute = execute + 1;
         } else if (getset.getOrdStat().equalsIgnoreCase("pending")) {
            pending = pending + 1;
         } else {
            others = others + 1;
         }
      }
      tvExecuteOver.setText("" + execute);
      tvPendingOver.setText("" + pending);
      tvOtherOver.setText("" + others);
   }

   private void callIndicesVisibility(int pos) {
      try {
         int displayedChild = ivIndexVIGO.getDisplayedChild();
         // Indices are repopulated for either child. Only child 1 also builds the chart, so a
         // hidden block is still refreshed with data when it is shown again.
         populateIndices(pos);
         if (displayedChild == 0) {
            llIndexes.setVisibility(View.GONE);
         } else {
            llIndexes.setVisibility(View.VISIBLE);
            populateChart(pos);
         }
      } catch (Exception e) {
         StatMethod.sendCrashlytics(e);
      }
   }

   /**
    * ivArray must hold at least three views. A position outside 0 to 2 leaves all dots as they
    * were.
    */
   private void setDotIndicator(int pos) {
      switch (pos) {
         case 0:
            ivArray[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white));
            ivArray[1].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            ivArray[2].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            break;
         case 1:
            ivArray[1].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white));
            ivArray[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            ivArray[2].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            break;
         case 2:
            ivArray[2].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white));
            ivArray[1].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            ivArray[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            break;
      }


   }

	/**
	 * Builds the default list of dashboard sections, all enabled.
	 * @return
	 */
	private ArrayList<GetSetSelectionViews> getDefaultList() {
		ArrayList<GetSetSelectionViews> list_preferences = new ArrayList<>();
		GetSetSelectionViews defaultLists = new GetSetSelectionViews();
		defaultLists.setKey("Advance/Decline");
		defaultLists.setValue(true);
		list_preferences.add(defaultLists);
		GetSetSelectionViews defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("My Portfolio");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("Stocks Last Visited");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("Order Status");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("My Position");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("News");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);

		return list_preferences;
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			if (getActivity() == null)
				return;
			// The stored websocket flag overrides StatVar.isWebsocket only when it reads "true" or
			// "false", ignoring case. Any other stored text leaves the current mode unchanged.
			if (StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck,
					StatVar.websocketCheck)) {
				String websocketCheck = StatMethod.getStrPref(getActivity(),
						StatVar.websocketCheck, StatVar.websocketCheck);
				if (websocketCheck.equalsIgnoreCase("true")) {
					StatVar.isWebsocket = true;
				} else if (websocketCheck.equalsIgnoreCase("false")) {
					StatVar.isWebsocket = false;
				}
			}

			// Re-armed on every resume so the next non-empty holdings result redraws the portfolio
			// chart once.
			isLoadPortfolio = true;

			regReceiver();
			registerRcvr();
			// EventBus throws if the same subscriber registers twice, so every resume needs a
			// matching unregister before the next one. Otherwise the exception is caught below and
			// the rest of onResume is skipped.
			EventBus.getDefault().register(this);

			// Index data comes either from the socket feed or from a polled request, never both,
			// chosen by the flag read above.
			if (StatVar.isWebsocket) {
				webSocketIndices();
			} else {
				getIndices(true);
			}

			// Live prices for positions are requested only when a position list from an earlier
			// load exists and is non-empty.
			if (list_position != null && list_position.size() != 0) {
				if (StatVar.isWebsocket) {
					callWebSocketConnect();
				} else {
					if (positionsP == null) {
						positionsP = new PositionsP(this, getActivity());
					}
					positionsP.createLtpReq(list_position);
				}
			}

			// Sector indices are fetched only while the cached list is empty, so later resumes
			// reuse it.
			if (templist == null || templist.size() == 0) {
				callSectorIndices();
			}

			if (portfolioP == null) {
				portfolioP = new PortfolioP(this, getActivity());
			}
			portfolioP.startThread();

			// These lists come from the application object, and subList(...).clear() trims them in
			// place to at most four rows. The shared lists stay shortened for every other reader.
			List<GetSetTopGainers> listGG = ((MyApplication) getActivity()
					.getApplication()).getTopGainersList();
			if (listGG.size() > 4) {
				listGG.subList(4, listGG.size()).clear();
			}
			List<GetSetTopGainers> listLL = ((MyApplication) getActivity()
					.getApplication()).getTopLoserList();
			if (listLL.size() > 4) {
				listLL.subList(4, listLL.size()).clear();
			}
			listTopVolumeFF = ((MyApplication) getActivity().getApplication())
					.getTopVolumeList();
			if (listTopVolumeFF.size() > 4) {
				listTopVolumeFF.subList(4, listTopVolumeFF.size()).clear();
			}

			// Gainers, losers and volume are merged only when both gainers and losers have rows.
			// Volume may add zero rows.
			if (listGG != null && listGG.size() != 0 && listLL != null
					&& listLL.size() != 0) {
				// listAllMS is never cleared here, so each resume appends the same rows again.
				// With four of each, the second resume leaves 24 entries.
				listAllMS.addAll(listGG);
				listAllMS.addAll(listLL);
				listAllMS.addAll(listTopVolumeFF);
				if (listAllMS != null && listAllMS.size() != 0) {
					Log.e("OnResume", "Thread Start Gainer.......");
					startThreadGainers();
				}
			}

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	/**
	 * Method to update the position totals and progress bars.
	 * @param positions
	 * @param totReal
	 * @param totMTM
	 * @param totPos
	 */
	@Override
	public void updateAdapter(ArrayList<GetSetPosition> positions,
			double totReal, double totMTM, int totPos) {
		try {
			if (getActivity() == null)
				return;
			double total;
			tvRealizedOver.setText(StatVar.EQUITY_FORMATTER.format(totReal));
			tvUnrealizedOver.setText(StatVar.EQUITY_FORMATTER.format(totMTM));
			total = totReal + totMTM;
			tvTotalPL.setText(StatVar.EQUITY_FORMATTER.format(total));

			// Colour is chosen from the formatted text rather than the number. A small negative
			// value that formats without a leading "-" shows green.
			if (tvRealizedOver.getText().toString().startsWith("-")) {
				tvRealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.ask_red));
			} else {
				tvRealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.green_bid));
			}

			if (tvUnrealizedOver.getText().toString().startsWith("-")) {
				tvUnrealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.ask_red));
			} else {
				tvUnrealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.green_bid));
			}

			if (tvTotalPL.getText().toString().startsWith("-")) {
				tvTotalPL.setTextColor(ContextCompat.getColor(getActivity(),
						R.color.ask_red));
			} else {
				tvTotalPL.setTextColor(ContextCompat.getColor(getActivity(),
						R.color.green_bid));
			}

			// Skips the animation when the realised total is unchanged. This return also skips the
			// MTM block below, so MTM bars animate only in calls where the realised total changed.
			if (newTotReal == totReal) {
				return;
			}
			newTotReal = totReal;

			if (newTotReal > 0) {

				// Progress is the total cast to int, so fractions are dropped. For example, 1234.9
				// becomes 1234.
				animation = ObjectAnimator.ofInt(posRealised, "progress", 0,
						(int) (newTotReal));
				animation.setDuration(3000);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negRealised, "progress", 0,
						0);
				animation1.setDuration(3000);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			} else {
				animation = ObjectAnimator.ofInt(posRealised, "progress", 0,
						Math.abs(0));
				animation.setDuration(2500);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negRealised, "progress", 0,
						Math.abs((int) (newTotReal)));
				// Rotation stays at 180 once set and is never reset here.
				negRealised.setRotation(180);

				animation1.setDuration(2500);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			}

			if (newTotMTM == totMTM) {
				return;
			}
			newTotMTM = totMTM;
			if (newTotMTM > 0) {

				animation = ObjectAnimator.ofInt(posMTM, "progress", 0,
						(int) (newTotMTM));
				animation.setDuration(3000);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negMTM, "progress", 0,
						0);
				animation1.setDuration(3000);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			} else {
				animation = ObjectAnimator.ofInt(posMTM, "progress", 0,
						Math.abs(0));
				animation.setDuration(2500);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negMTM, "progress", 0,
						Math.abs((int) (newTotMTM)));
				negMTM.setRotation(180);

				animation1.setDuration(2500);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			}

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	/**
	 * Letters pair as realised/unrealised for equity (t), futures (f), currency (c) and commodity
	 * (x). Only currency uses CURRENCY_FORMATTER. A value of exactly 0 is coloured green.
	 */
	@Override
	public void updateSegment(double tr, double tu, double fr, double fu,
			double cr, double cu, double xr, double xu) {
		if (getActivity() == null)
			return;
		tvEquityReal.setText(StatVar.EQUITY_FORMATTER.format(tr));
		tvEquityUnreal.setText(StatVar.EQUITY_FORMATTER.format(tu));
		tvFuturesReal.setText(StatVar.EQUITY_FORMATTER.format(fr));
		tvFutureUnreal.setText(StatVar.EQUITY_FORMATTER.format(fu));

		tvCurrencyReal.setText(StatVar.CURRENCY_FORMATTER.format(cr));
		tvCurrencyUnreal.setText(StatVar.CURRENCY_FORMATTER.format(cu));
		tvCommodityReal.setText(StatVar.EQUITY_FORMATTER.format(xr));
		tvCommodityUnreal.setText(StatVar.EQUITY_FORMATTER.format(xu));

		if (tr < 0) {
			tvEquityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvEquityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (tu < 0) {
			tvEquityUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvEquityUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (fr < 0) {
			tvFuturesReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvFuturesReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (fu < 0) {
			tvFutureUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvFutureUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (cr < 0) {
			tvCurrencyReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvCurrencyReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (cu < 0) {
			tvCurrencyUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvCurrencyUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (xr < 0) {
			tvCommodityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvCommodityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (xu < 0) {
			tvCommodityUnreal.setTextColor(ContextCompat.getColor(
					getActivity(), R.color.ask_red));
		} else {
			tvCommodityUnreal.setTextColor(ContextCompat.getColor(
					getActivity(), R.color.green_bid));
		}

	}

	@Override
	public void successPLogin() {
		try {
			// Returns early when ifNotVisible() is true, so data is requested only in the other
			// state.
			if (ifNotVisible())
				return;
			if (portfolioP == null) {
				portfolioP = new PortfolioP(this, getActivity());
			}
			portfolioP.getPortfolioData();
			portfolioP.getPortfolioHoldingData();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void errorMarket() {
		try {
			if (getActivity() == null)
				return;
			// Child 0 of the portfolio switcher is the message/loading view and child 1 the
			// holdings view.
			tvLoadPortfolio.setText(getString(R.string.looks_like_no_data));
			vwPortfolio.setDisplayedChild(0);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void successPSummary(GetSetPSummary get) {
		try {
			// format is unused. The summary formatting happens inside populateSummary.
			DecimalFormat format = StatVar.EQUITY_COMMA_FORMATTER;
			populateSummary(get.getMktValue(), get.getGain(),
					get.getDayGainPerc(), get.getOverallGain(),
					get.getOverallPerc(), get.getPrvValue());
			llPortValue.setVisibility(View.VISIBLE);
			tvAddPort.setVisibility(View.GONE);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void successPHolding(List<GetSetPHolding> list) {
		try {
			// An empty holdings result shows the add-portfolio prompt and hides the chart
			// container, keeping the previous portList.
			if (list.size() == 0) {
				tvAddPort.setVisibility(View.VISIBLE);
				llWebview.setVisibility(View.GONE);
				return;
			}
			portList = new ArrayList<GetSetPHolding>();
			portList.addAll(list);
			if (vwPortfolio != null) {
				vwPortfolio.setDisplayedChild(1);
				fillPort(list);
			}
			llWebview.setVisibility(View.VISIBLE);
			// Loads the chart only on the first non-empty result after each resume. Later results
			// refresh rows through fillPort only.
			if (isLoadPortfolio) {
				loadchart(list);
				isLoadPortfolio = false;
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void updateAdap(List<GetSetPHolding> list) {
		try {
			// Unlike successPHolding, an empty update here leaves the chart container visible.
			if (list.size() == 0) {
				tvAddPort.setVisibility(View.VISIBLE);
				return;
			}
			tvPortM.setOnClickListener(this);
			if (vwPortfolio != null) {
				vwPortfolio.setDisplayedChild(1);
			}
			fillPort(list);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * For each displayed index, copies value and change from any same-named entry in list,
	 * compared case-insensitively. Text colour is -1 for a fall and 1 otherwise. Background is 0
	 * when unchanged, the green tint on a rise and the red tint on a fall.
	 */
	private void fillIndicesValue(List<GetSetIndices> list) {
		fillDashBoardIndices(list);
		for (int i = 0; i < iIndexList.size(); i++) {
			GetSetIndices templay = iIndexList.get(i);
			for (int j = 0; j < list.size(); j++) {
				GetSetIndices temp = list.get(j);
				if (temp.getsIndexName().equalsIgnoreCase(
						templay.getsIndexName())) {
					// Both start at 0, so if reading either value throws, the row is treated as
					// unchanged.
					double prev_ltp = 0;
					double g = 0;
					try {
						prev_ltp = templay.getfIndexValue();
						g = temp.getfIndexValue();
					} catch (Exception e1) {
						StatMethod.sendCrashlytics(e1);
					}

					if (g < prev_ltp) {
						templay.setLtpColor(-1);
					} else {
						templay.setLtpColor(1);
					}
					if (prev_ltp == g) {
						templay.setLtpBgColor(0);
					} else if (prev_ltp < g) {
						templay.setLtpBgColor(R.color.green_row_trans);
					} else {
						templay.setLtpBgColor(R.color.red_row_trans);
					}

					templay.setfIndexValue(temp.getfIndexValue());

					templay.setfChange(temp.getfChange());

					templay.setfPercentChange(temp.getfPercentChange());
				}
			}

			// Row update and fillSSO run once per displayed index, even when no entry in list
			// matched.
			try {
				iIndexList.set(i, templay);
				adapIndices.updateRow(i, templay);
				fillSSO();
			} catch (Exception e) {
				StatMethod.sendCrashlytics(e);
			}

		}

	}

    /**
     * Writes up to three fixed index ids into the header tiles (13 to the first, 51 to the second,
     * 25 to the third); any other id in the list is ignored. This runs only while whichIndex is 0,
     * so it does nothing for any other index selection.
     */
    private void fillDashBoardIndices(List<GetSetIndices> list) {
        try {
            if (whichIndex == 0) {
                for (GetSetIndices gt : list) {
                    DecimalFormat format = StatVar.EQUITY_FORMATTER;
                    switch (gt.getiIdxId()) {
                        case 51:
                            // The colour is derived by comparing the text already on screen with
                            // the newly formatted value, so this must run before setText
                            // overwrites the old text.
                            int color = compare(tvIndex2ltpMD.getText().toString(), format.format(gt.getfIndexValue()));
                            tvIndex2ltpMD.setText(format.format(gt.getfIndexValue()));
                            tvIndex2ltpMD.setTextColor(ContextCompat.getColor(getActivity(), color));
                            tvIndex2ChngMD.setText(format.format(gt.getfChange()));
                            tvIndex2PerChngMD.setText("(" + format.format(gt.getfPercentChange()) + "%)");
                            // The sign is read from the string form of the float, so a negative
                            // zero such as -0.0 also paints red.
                            if (String.valueOf(gt.getfChange()).startsWith("-")) {
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                            } else {
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                            break;
                        case 13:
                            color = compare(tvIndex1ltpMD.getText().toString(), format.format(gt.getfIndexValue()));
                            tvIndex1ltpMD.setText(format.format(gt.getfIndexValue()));
                            tvIndex1ltpMD.setTextColor(ContextCompat.getColor(getActivity(), color));
                            tvIndex1ChngMD.setText(format.format(gt.getfChange()));
                            tvIndex1PerChngMD.setText("(" + format.format(gt.getfPercentChange()) + "%)");
                            if (String.valueOf(gt.getfChange()).startsWith("-")) {
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                            } else {
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                            break;
                        case 25:
                            color = compare(tvIndex3ltpMD.getText().toString(), format.format(gt.getfIndexValue()));
                            tvIndex3ltpMD.setText(format.format(gt.getfIndexValue()));
                            tvIndex3ltpMD.setTextColor(ContextCompat.getColor(getActivity(), color));
                            tvIndex3ChngMD.setText(format.format(gt.getfChange()));
                            tvIndex3PerChngMD.setText("(" + format.format(gt.getfPercentChange()) + "%)");
                            if (String.valueOf(gt.getfChange()).startsWith("-")) {
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                            } else {
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                            break;
                    }


                }

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the portfolio sector chart from holdings grouped by industry. A null or empty list
     * returns at once and leaves the previous chart and labels on screen. Each industry is counted
     * once per holding, so three holdings in one industry give a count of 3.
     */
    public void loadchart(List<GetSetPHolding> list) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }
            ArrayList<String> temp = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                String ind = list.get(i).getIndustry();

                temp.add((ind));
            }
            // Null industries are counted under a single null key, and a later equals call on that
            // key throws, which the outer catch handles.
            HashMap<String, Integer> duoToCount = new HashMap<String, Integer>();

            for (String i : temp) {
                if (duoToCount.containsKey(i)) {
                    duoToCount.put(i, duoToCount.get(i) + 1);
                } else {
                    duoToCount.put(i, 1);
                }
            }
            ArrayList<GetSetSectors>list1 = new ArrayList<>();

            Iterator it = duoToCount.entrySet().iterator();
            while (it.hasNext()) {
                String pairs = "";
                GetSetSectors getSetSectors = new GetSetSectors();
                Map.Entry pair = (Map.Entry) it.next();
                pairs = (String) pair.getKey();

                int count = (int) pair.getValue();

                getSetSectors.setSectorID(pairs);
                getSetSectors.setCount(count);


                    list1.add(getSetSectors);
            }
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // After this call list1 is in the order produced by sortListSectors, and the top five
            // and the Others bucket are taken in that order.
            list1 = sortListSectors(list1);


            int size = list1.size();
            names = new ArrayList<String>();
            namesP = new ArrayList<String>();
            ArrayList<Integer> valuels = new ArrayList<Integer>();
            // With five sectors or fewer, each gets its own slice. sectP ends up holding only the
            // last sector's percentage, for example 2 of 8 holdings gives 25.
            if (size <= 5) {
                for (int i = 0; i < list1.size(); i++) {
                    GetSetSectors objPfSector = list1.get(i);
                    double count = 0;
                    for (int j = 0; j < list.size(); j++) {
                        GetSetPHolding objPfHolding = list.get(j);
                        if (objPfSector.getSectorID().equals(objPfHolding.getIndustry())) {
                            count += 1;
                        }
                    }
                    sectP = format.format((count / list.size()) * 100);
                    names.add(objPfSector.getSectorID());
                    namesP.add("");
                    valuels.add(objPfSector.getCount());
                }

            } else if (size > 5) {
                int val = 0;
                for (int i = 0; i < list1.size(); i++) {

                    GetSetSectors objPfSector = list1.get(i);

                    for (int j = 0; j < list.size(); j++) {
                        GetSetPHolding objPfHolding = list.get(j);
                        if (objPfSector.getSectorID().equals(objPfHolding.getIndustry())) {

                        }
                    }

                    // temp1 is computed but never read.
                    double temp1 = (double) objPfSector.getCount() / list.size() * 100;
                    if (i < 5) {
                        names.add(objPfSector.getSectorID());
                        namesP.add("");
                        valuels.add(objPfSector.getCount());
                    } else {
                        val += objPfSector.getCount();
                    }

                }
                // namesP gets no entry for Others, so names and namesP differ in length by one on
                // this path.
                valuels.add(val);
                names.add("Others");
            }
            ArrayList<String> sColor = new ArrayList<>();

            // Only five colours exist, which is why the loop below stops at index 4.
            sColor.add("#fda10e");
            sColor.add("#fe7800");
            sColor.add("#e23c30");
            sColor.add("#67a4e3");
            sColor.add("#3db381");

            jArrStocks = new JSONArray();
            // The i <= 4 bound drops the sixth entry, so the Others bucket built above never
            // reaches the chart JSON.
            for (int i = 0; i < valuels.size() && i <= 4; i++) {
                JSONObject toopen = new JSONObject();
                try {
                    toopen.put("label", names.get(i));
                    toopen.put("y", valuels.get(i));
                    toopen.put("color", sColor.get(i));
                    jArrStocks.put(toopen);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            // Hides the unused legend rows. llArrayD is assumed to hold at least five rows, and
            // rows hidden here are never made visible again, so a later call with more sectors
            // keeps them hidden. With five or more entries no row is hidden.
            switch (valuels.size()) {

                case 4:
                    llArrayD[4].setVisibility(View.GONE);
                    break;
                case 3:
                    llArrayD[4].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    break;
                case 2:
                    llArrayD[4].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    llArrayD[2].setVisibility(View.GONE);
                    break;
                case 1:
                    llArrayD[4].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    llArrayD[2].setVisibility(View.GONE);
                    llArrayD[1].setVisibility(View.GONE);
                    break;

            }
            for (int t=0;t<names.size() && t<=4;t++) {

                nameArrayD[t].setText(names.get(t));

            }


            // The blank page is loaded first so that a stale chart is cleared before the client
            // and settings are replaced.
            wvStockI.loadUrl("about:blank");
            WebSettings settings = wvStockI.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            wvStockI.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            // The chart data is pushed only after the asset page finishes loading, because
            // showChart exists only once that page's script has run. jArrStocks is read when the
            // page finishes, not when this client is created, so a later loadchart call replaces
            // what is drawn.
            wvStockI.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (wvStockI != null) {
                        Log.e("Port Chart", "javascript:showChart(" + String.valueOf(jArrStocks) + ")");

                        wvStockI.loadUrl("javascript:showChart(" + String.valueOf(jArrStocks) + ")");
                    }
                }
            });
            wvStockI.loadUrl("file:///android_asset/html/portchart.html");


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns a new list that is reordered by sector count through SortArrayList, using each
     * entry's original index to pick items back from the input. A null input gives an empty list.
     */
    private ArrayList<GetSetSectors> sortListSectors(ArrayList<GetSetSectors> list) {
        ArrayList<GetSetSectors> sectorsArrayList = new ArrayList<>();
        if (list != null) {
            SortArrayList temp = new SortArrayList();

            for (int i = 0; i < list.size(); i++) {
                GetSetSectors getSetSectors = list.get(i);
                GetSetSort srt = new GetSetSort();
                srt.setdValue(getSetSectors.getCount());
                srt.setIndex(i);
                temp.add(srt);
            }
            // The list is sorted twice and only the second sort's result is kept, so the final
            // order is that of sort(1, false).
            temp = temp.sort(1, true);
            temp = temp.sort(1, false);
            sectorsArrayList = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                sectorsArrayList.add(list.get(temp.get(i).getIndex()));
            }

        }
        return sectorsArrayList;

    }

    @Override
    public void errorPTrans() {
        try {
            if (getActivity() == null)
                return;
            tvLoadPortfolio.setText(getString(R.string.looks_like_no_data));
            vwPortfolio.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    ///indices

    private void populateIndices(View rootView) {
        try {
            spExchIndices = (Spinner) rootView.findViewById(R.id.spExchIndices);
            viewSwitchI = (ViewSwitcher) rootView.findViewById(R.id.viewSwitchI);
            llMainIndices = (LinearLayout) rootView.findViewById(R.id.llMainIndices);
            tvLoadI = (TextView) rootView.findViewById(R.id.tvLoadI);
            rvListI = (RecyclerView) rootView.findViewById(R.id.rvListI);
            initIndices(rootView);
            initSpinIndices();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initIndices(View view) {
        try {
            if (getActivity() == null)
                return;

            ColHeads colHeads = new ColHeads(view.findViewById(R.id.colHeadI), -1, this);
            view.findViewById(R.id.colHeadI).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
            colHeads.setHeaderText(0, getString(R.string.symbol));
            colHeads.setHeaderText(1, "");
            colHeads.setHeaderText(2, "Last");
            colHeads.setHeaderText(3, "");
            colHeads.setHeaderText(4, "");
            colHeads.setHeaderText(5, "Chng (%Chng)");
            callIndices();


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reorders the index list by name: type 0 is ascending, type 1 is descending, and any other
     * value keeps the current order. Names are mapped to their position, so duplicate names all
     * resolve to the last item with that name, and the other items with the same name are lost
     * from the list.
     */
    private void sortSym(int type) {
        try {
            if (iIndexList != null) {
                ArrayList<String> symList = new ArrayList<>(iIndexList.size());

                HashMap<String, Integer> symWise = new HashMap<>();

                for (int i = 0; i < iIndexList.size(); i++) {
                    String sym = iIndexList.get(i).getsIndexName();

                    symList.add(sym);
                    symWise.put(sym, i);
                }
                switch (type) {
                    case 0:
                        Collections.sort(symList);
                        // Collections.sort throws on a null name, and the catch then leaves
                        // iIndexList untouched.
                        break;
                    case 1:
                        Collections.sort(symList);
                        Collections.reverse(symList);
                        break;
                }
                ArrayList<GetSetIndices> tempList = new ArrayList<>();
                for (int i = 0; i < symList.size(); i++) {
                    String sym = symList.get(i);
                    int indexOrg = symWise.get(sym);
                    tempList.add(iIndexList.get(indexOrg));
                }
                // The shared list is cleared and refilled in place rather than replaced, so the
                // adapter keeps pointing at the same list object.
                iIndexList.clear();
                iIndexList.addAll(tempList);
                adapIndices.datasetChange(iIndexList);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reorders the index list by last value: type 0 calls sort(1, true), type 1 calls sort(1,
     * false), and any other value keeps the current order. Unlike sortSym, this method has no
     * catch, so an exception here reaches the caller.
     */
    private void sortLast(int type) {
        if (iIndexList != null) {

            SortArrayList temp = new SortArrayList();

            for (int i = 0; i < iIndexList.size(); i++) {
                GetSetIndices getSetSectors = iIndexList.get(i);
                GetSetSort srt = new GetSetSort();
                srt.setdValue(getSetSectors.getfIndexValue());
                srt.setIndex(i);
                temp.add(srt);
            }
            SortArrayList temp1 = temp;
            switch (type) {
                case 0:
                    temp1 = temp.sort(1, true);
                    break;
                case 1:
                    temp1 = temp.sort(1, false);
                    break;
            }

            ArrayList<GetSetIndices> sectorsArrayList = new ArrayList<>();
            for (int i = 0; i < temp1.size(); i++) {
                sectorsArrayList.add(iIndexList.get(temp1.get(i).getIndex()));
            }
            iIndexList.clear();
            iIndexList.addAll(sectorsArrayList);
            adapIndices.datasetChange(iIndexList);
        }
    }

    @Override
    public void indexComposition(int position) {
        try {
            if (ifNotVisible())
                return;
            if (position != -1) {
                object = iIndexList.get(position);
                int secId = object.getiIdxId();
                String exchange = object.getBHeader().getEi();
                // The exchange code string is converted to a numeric id before the request is sent
                // with the fixed values 213 and "1".
                int exch = new ESI_Master().getExchID(exchange);
                dialogLoad = new StatUI(getActivity()).progressDialog("Loading");
                dialogLoad.show();
                new IndexCompositionP(this, getActivity()).getIndexComposition(213, exch, secId, "1");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> symbols) {
        try {
            // The dialog is dismissed before the visibility check so that it does not stay open
            // when the screen has moved on.
            dialogLoad.dismiss();
            if (ifNotVisible())
                return;
            ((Main) getActivity()).setList(symbols);
            Intent intent = new Intent(getActivity(), IndexComposition.class);
            intent.putExtra("secId", object.getiIdxId()).putExtra("symname", object.getsIndexName()).putExtra("exch", object.getBHeader().getEi());
            getActivity().startActivity(intent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorIndexComposition() {
        try {
            dialogLoad.dismiss();
            if (ifNotVisible())
                return;
            Toast.makeText(getActivity(), "No Composition Available", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            // Unlike the two callbacks above, this one checks for null because it can arrive when
            // no dialog was ever created.
            if (dialogLoad != null) {
                if (dialogLoad.isShowing()) {
                    dialogLoad.dismiss();
                }
            }
            if (ifNotVisible())
                return;
            new StatUI(getActivity()).createOneBtnDialog(true, getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * mktParent keeps the market view so it can be used after this method returns. Note that
     * spSectorG is bound to the view with id spIndicesG.
     */
    private void populateMarketStat(View view) {
        mktParent = view;
        spSectorG = (Spinner) view.findViewById(R.id.spIndicesG);
        spExchG = (Spinner) view.findViewById(R.id.spExchG);
        spSegmentG = (Spinner) view.findViewById(R.id.spSegmentG);

        tvLoadGain = (TextView) view.findViewById(R.id.tvLoadGain);
        tvLoadLos = (TextView) view.findViewById(R.id.tvLoadLos);
        tvLoadVolGainers = (TextView) view.findViewById(R.id.tvLoadVolGainers);

        //volume gainers
        listVolG = (TextView) view.findViewById(R.id.listVolG);


        //gainers
        listGainer = (TextView) view.findViewById(R.id.listGainer);


        //losers
        listLosers = (TextView) view.findViewById(R.id.listLosers);


        //switchers and layouts
        vsGain = (ViewSwitcher) view.findViewById(R.id.vsGain);
        vsLosers = (ViewSwitcher) view.findViewById(R.id.vsLosers);
        vsVolGainers = (ViewSwitcher) view.findViewById(R.id.vsVolGainers);
        llTopGainers = (RelativeLayout) view.findViewById(R.id.llTopGainers);
        llTopLosers = (RelativeLayout) view.findViewById(R.id.llTopLosers);
        llVolumeGainers = (RelativeLayout) view.findViewById(R.id.llVolumeGainers);

        //RecyclerView
        rvGainers = (RecyclerView) view.findViewById(R.id.rvGainers);
        rvLosers = (RecyclerView) view.findViewById(R.id.rvLosers);
        rvVolGainers = (RecyclerView) view.findViewById(R.id.rvVolGainers);

        // This must run last, after every view it relies on has been bound above.
        initMarketStat();
    }

    /**
     * Fills the spinners, then connects each summary card so that opening it shows the full list
     * with the current filters.
     */
    private void initMarketStat() {
        initSpinM();
        try {
            llTopGainers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The click can arrive after the fragment has been detached. Without an
                        // activity there is no application or context to start the screen with.
                        if (getActivity() == null) return;
                        MyApplication mainApp = (MyApplication) getActivity().getApplication();
                        // The full list is handed over through the application object, not as an
                        // intent extra. The next screen reads it from there.
                        mainApp.setGainersList(listGFull);
                        Intent intentNotify = new Intent(getActivity(), TopGainLossVol.class);
                        intentNotify.putExtra("whichScreen", "top gainers");
                        // The spinner positions are passed on so the next screen can open with the
                        // same exchange, sector and segment filters.
                        intentNotify.putExtra("posExch", spExchG.getSelectedItemPosition());
                        intentNotify.putExtra("posSec", spSectorG.getSelectedItemPosition());
                        intentNotify.putExtra("posSeg", spSegmentG.getSelectedItemPosition());
                        getActivity().startActivity(intentNotify);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

            llTopLosers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() == null) return;
                        MyApplication mainApp = (MyApplication) getActivity().getApplication();
                        mainApp.setLosersList(listLFull);
                        Intent intentNotify = new Intent(getActivity(), TopGainLossVol.class);
                        intentNotify.putExtra("whichScreen", "top losers");
                        intentNotify.putExtra("posExch", spExchG.getSelectedItemPosition());
                        intentNotify.putExtra("posSec", spSectorG.getSelectedItemPosition());
                        intentNotify.putExtra("posSeg", spSegmentG.getSelectedItemPosition());
                        getActivity().startActivity(intentNotify);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

            llVolumeGainers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() == null) return;
                        MyApplication mainApp = (MyApplication) getActivity().getApplication();
                        mainApp.setMoversList(listLFull);
                        Intent intentNotify = new Intent(getActivity(), TopGainLossVol.class);
                        intentNotify.putExtra("whichScreen", "volume gainers");
                        intentNotify.putExtra("posExch", spExchG.getSelectedItemPosition());
                        intentNotify.putExtra("posSec", spSectorG.getSelectedItemPosition());
                        intentNotify.putExtra("posSeg", spSegmentG.getSelectedItemPosition());
                        getActivity().startActivity(intentNotify);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    /**
     * Groups the three row views of each card into arrays, where index 0 to 2 is the display rank.
     * The callbacks can then fill the rows by index instead of by name.
     */
    private void InitilizeAllField() {
        try {
            topGainSym = new TextView[3];
            topGainSym[0] = tvSymbolTG1;
            topGainSym[1] = tvSymbolTG2;
            topGainSym[2] = tvSymbolTG3;

            topGainLtp = new TextView[3];
            topGainLtp[0] = tvLtpTG1;
            topGainLtp[1] = tvLtpTG2;
            topGainLtp[2] = tvLtpTG3;

            topGainTradeSym = new TextView[3];
            topGainTradeSym[0] = tvTradSymbolTG1;
            topGainTradeSym[1] = tvTradSymbolTG2;
            topGainTradeSym[2] = tvTradSymbolTG3;

            topGainChange = new TextView[3];
            topGainChange[0] = tvChngTG1;
            topGainChange[1] = tvChngTG2;
            topGainChange[2] = tvChngTG3;

            topLossSym = new TextView[3];
            topLossSym[0] = tvSymbolTL1;
            topLossSym[1] = tvSymbolTL2;
            topLossSym[2] = tvSymbolTL3;

            topLossLtp = new TextView[3];
            topLossLtp[0] = tvLtpTL1;
            topLossLtp[1] = tvLtpTL2;
            topLossLtp[2] = tvLtpTL3;

            topLossTradeSym = new TextView[3];
            topLossTradeSym[0] = tvTradSymbolTL1;
            topLossTradeSym[1] = tvTradSymbolTL2;
            topLossTradeSym[2] = tvTradSymbolTL3;

            topLossChange = new TextView[3];
            topLossChange[0] = tvChngTL1;
            topLossChange[1] = tvChngTL2;
            topLossChange[2] = tvChngTL3;

            topVolSym = new TextView[3];
            topVolSym[0] = tvSymbolTV1;
            topVolSym[1] = tvSymbolTV2;
            topVolSym[2] = tvSymbolTV3;

            topVolLtp = new TextView[3];
            topVolLtp[0] = tvLtpTV1;
            topVolLtp[1] = tvLtpTV2;
            topVolLtp[2] = tvLtpTV3;

            topVolTradeSym = new TextView[3];
            topVolTradeSym[0] = tvTradSymbolTV1;
            topVolTradeSym[1] = tvTradSymbolTV2;
            topVolTradeSym[2] = tvTradSymbolTV3;

            topVolChange = new TextView[3];
            topVolChange[0] = tvChngTV1;
            topVolChange[1] = tvChngTV2;
            topVolChange[2] = tvChngTV3;

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Sets up the exchange, sector and segment spinners. Each spinner's tag holds the last
     * position it handled, and every change resets the dependent filters before reloading.
     */
    private void initSpinM() {
        try {
            ArrayList<String> listSI = new ArrayList<>();
            listSI.add(getString(R.string.all));
            // The "all" label maps to -1, the same value as the sectorCodeTGL default, meaning no
            // sector filter.
            sectorIndexMapTGLMS.put(getString(R.string.all), -1);
            ArrayList<String> listExch = ((MyApplication) getActivity().getApplication()).getExchList();
            listExch.remove("NCDEX");

            if ((listExch == null) || (listExch.size() == 0)) return;

            ArrayAdapter dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list, listExch);
            dataAdapter.setDropDownViewResource(R.layout.splist);
            spExchG.setAdapter(dataAdapter);
            spExchG.setTag(0);

            // The first exchange is used because the exchange spinner has just been set up at
            // position 0.
            HashMap<String, Integer> sectorinds = ((MyApplication) getActivity().getApplication()).getHashMap(listExch.get(0));
            sectorIndexMapTGLMS.putAll(sectorinds);
            ArrayList listSec = ((MyApplication) getActivity().getApplication()).getSINameList(listExch.get(0));
            listSI.addAll(listSec);

            if (listSI.size() == 0) return;

            ArrayAdapter dataAdapterSec = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, listSI);
            dataAdapterSec.setDropDownViewResource(R.layout.splist);
            spSectorG.setAdapter(dataAdapterSec);
            spSectorG.setTag(0);

            // A sector saved in preferences is restored. If it is empty or missing, the first
            // entry ("all") is selected.
            String pre_sector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
            if (pre_sector == null || pre_sector.equalsIgnoreCase(""))
                spSectorG.setSelection(listSI.indexOf(listSI.get(0)));
            else
                spSectorG.setSelection(listSI.indexOf(pre_sector));

            // The segment list starts with NSE values, matching the default exch field.
            ArrayAdapter<CharSequence> dataAdapterSeg = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
            dataAdapterSeg.setDropDownViewResource(R.layout.splist);
            spSegmentG.setAdapter(dataAdapterSeg);
            spSegmentG.setTag(0);

            // Each spinner's tag holds the last handled position, so repeated selections are ignored
            spExchG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        if (getActivity() == null) return;
                        // Spinners fire onItemSelected when an adapter is attached and on first
                        // layout. The tag was set to 0 when the adapter was attached, so that
                        // first callback at position 0 is ignored, and picking the same exchange
                        // again does nothing.
                        int old = (int) adapterView.getTag();
                        if (old == i) return;

                        // The loading text and views are shown right away, so old rows aren't left
                        // on screen while the new exchange loads.
                        tvLoadLos.setText(getString(R.string.stdLoad));
                        tvLoadGain.setText(getString(R.string.stdLoad));
                        tvLoadVolGainers.setText(getString(R.string.stdLoad));
                        vsGain.setDisplayedChild(0);
                        vsLosers.setDisplayedChild(0);
                        vsVolGainers.setDisplayedChild(0);

                        exch = adapterView.getSelectedItem().toString();

                        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
                        exchCodeTGL = master.getExchID(exch);
                        // Picking an exchange always starts on its "E" segment. This matches the
                        // segment spinner, which is rebuilt below with its tag at 0.
                        segmentTGL = master.getSegID(exch, "E");

                        // The map is cleared first so that sector names from the previous exchange
                        // can't match entries in the new list.
                        sectorIndexMapTGLMS.clear();
                        sectorIndexMapTGLMS.put(getString(R.string.all), -1);
                        HashMap<String, Integer> sectorinds = ((MyApplication) getActivity().getApplication()).getHashMap(exch);
                        sectorIndexMapTGLMS.putAll(sectorinds);
                        ArrayList<String> listSI = new ArrayList<>();
                        listSI.add(getString(R.string.all));
                        ArrayList listSec = ((MyApplication) getActivity().getApplication()).getSINameList(exch);
                        listSI.addAll(listSec);

                        ArrayAdapter dataAdapterSec = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, listSI);
                        dataAdapterSec.setDropDownViewResource(R.layout.splist);
                        spSectorG.setAdapter(dataAdapterSec);
                        // The sector tag is set to 0 together with the new adapter, so the sector
                        // listener ignores the new adapter's initial position-0 callback instead
                        // of starting a second reload.
                        spSectorG.setTag(0);
                        // -1 is the code for the "all" entry in sectorIndexMapTGLMS, which keeps
                        // the filter in line with the spinner, now back at position 0.
                        sectorCodeTGL = -1;

                        // Only BSE, NSE and MCX get their own segment list. For any other exchange
                        // the previous segment adapter and tag stay as they were.
                        switch (exch.toLowerCase()) {
                            case "bse":
                                if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                                ArrayAdapter<CharSequence> dataAdapterSeg = ArrayAdapter.createFromResource(getActivity(), R.array.segListBSE, R.layout.spinnertv_sectors_and_indicator_list);
                                dataAdapterSeg.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(dataAdapterSeg);
                                spSegmentG.setTag(0);
                                break;
                            case "nse":
                                if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                                ArrayAdapter<CharSequence> dataAdapterSegN = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
                                dataAdapterSegN.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(dataAdapterSegN);
                                spSegmentG.setTag(0);
                                break;
                            case "mcx":
                                if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                                ArrayAdapter<CharSequence> dataAdapterSegM = ArrayAdapter.createFromResource(getActivity(), R.array.segListMCX, R.layout.spinnertv_sectors_and_indicator_list);
                                dataAdapterSegM.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(dataAdapterSegM);
                                spSegmentG.setTag(0);
                        }
                        // The tag is updated only after the reload succeeds. If anything above
                        // throws, the old position stays in the tag, and selecting the same
                        // exchange again retries.
                        adapterView.setTag(i);
                        callGainLoser();
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spSectorG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    int old = (int) adapterView.getTag();
                    if (old == i) return;

                    tvLoadLos.setText(getString(R.string.stdLoad));
                    tvLoadGain.setText(getString(R.string.stdLoad));
                    tvLoadVolGainers.setText(getString(R.string.stdLoad));
                    vsGain.setDisplayedChild(0);
                    vsLosers.setDisplayedChild(0);
                    vsVolGainers.setDisplayedChild(0);

                    String selItem = adapterView.getSelectedItem().toString();
                    // Every sector spinner item must be a key in sectorIndexMapTGLMS, because the
                    // Integer is unboxed into an int. Both that map and the spinner list are
                    // rebuilt from the same exchange, with "all" mapped to -1.
                    sectorCodeTGL = sectorIndexMapTGLMS.get(selItem);
                    adapterView.setTag(i);

                    callAdvDecline(sectorCodeTGL, selItem, false);
                    callGainLoser();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            spSegmentG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tag is checked for null here because this spinner's tag is read in a
                    // separate step before the cast. When the tag matches the position, the
                    // selection was already handled.
                    if (adapterView.getTag() != null) {
                        int old = (int) adapterView.getTag();
                        if (old == i) return;
                    }
                    // The sector filter only applies to the first segment entry. For any other
                    // segment the sector spinner is hidden, and below it is reset to "all".
                    if (i != 0) spSectorG.setVisibility(View.INVISIBLE);
                    else spSectorG.setVisibility(View.VISIBLE);

                    ESI_Master master = new ESI_Master();
                    String exch = spExchG.getSelectedItem().toString().trim();
                    // The segment id is looked up by the first letter of the selected label; for
                    // example, a label starting with "F" gives "F". MCX labels are not used this
                    // way, and its segment code is always "M".
                    String segment = adapterView.getSelectedItem().toString().trim().substring(0, 1);
                    if (spExchG.getSelectedItem().toString().trim().startsWith("M"))
                        segment = "M";
                    segmentTGL = master.getSegID(exch, segment);

                    // The tag is set to 0 before the selection is moved to 0, so the sector
                    // listener sees no change and does not start its own reload. The false
                    // argument only turns off the animation.
                    spSectorG.setTag(0);
                    spSectorG.setSelection(0, false);
                    // Resetting to -1 means "all sectors", matching the spinner position set just
                    // above.
                    sectorCodeTGL = -1;
                    adapterView.setTag(i);
                    callGainLoser();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // This is the first load, with the default exchange, segment and sector codes. The
            // spinner listeners above only reload after a real change in position.
            callGainLoser();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Shows the loading state on all three cards and requests gainers, losers and volume again
     * with the current exchCodeTGL, segmentTGL and sectorCodeTGL.
     */
    private void callGainLoser() {
        try {
            if(ifNotVisible())
                return;
            // The counter and the combined list are reset before the three requests start, so
            // responses from the earlier filter don't add to the new totals.
            count = 0;
            listAllMS = new ArrayList<>();
            tvLoadLos.setText(getString(R.string.stdLoad));
            tvLoadGain.setText(getString(R.string.stdLoad));
            tvLoadVolGainers.setText(getString(R.string.stdLoad));

            // Child 0 of each switcher is the loading view. It stays shown until the matching
            // callback switches it.
            vsGain.setDisplayedChild(0);
            vsVolGainers.setDisplayedChild(0);
            vsLosers.setDisplayedChild(0);
            // Requests of the earlier filter still in flight are cancelled, so their late
            // responses cannot fill the cards of this one.
            if (moversP != null) moversP.cancel();
            if (losersP != null) losersP.cancel();
            if (volGainP != null) volGainP.cancel();
            callGainers();
            callLosers();
            callVolume();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Unlike callLosers and callVolume, this has no activity check and no catch, and it reuses the
     * presenter once created. The 120 request is tagged "G".
     */
    private void callGainers() {
        if (moversP == null) {
            moversP = new TopMoversP(this);
        }
        moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, "G", true);
    }

    private void callLosers() {
        try {
            if (getActivity() == null) {
                return;
            }
            // A new presenter is made on every call, whereas the gainer and volume presenters are
            // reused.
            losersP = new TopMoversP(this);
            losersP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, "L", true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callVolume() {
        try {
            if (getActivity() == null) {
                return;
            }
            if (volGainP == null) {
                volGainP = new TopMoversP(this);
            }
            // Volume uses request 121 with indicator 0 and an empty type string, which later
            // routes every volume response to the default branches.
            volGainP.gainers(121, 0, exchCodeTGL, sectorCodeTGL, segmentTGL, "", true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMovers(List<GetSetTopGainers> list, String request, boolean isMktStat) {
        try {
            if (getActivity() == null) {
                return;
            }
            // isMktStat selects the output. True fills the three recycler-view cards; false fills
            // the fixed four-row gainer or loser grid and also stores the list on the application
            // object.
            if (isMktStat) {
                fillMktStatData(list, request);
            } else {
                try {
                    switch (request) {
                        // Only "G" and "L" are stored on the application object; any other request
                        // string is passed on to fillGainerLoserValue, which ignores it.
                        case "G":
                            ((MyApplication) getActivity().getApplication()).setTopGainersList(list);
                            break;
                        case "L":
                            ((MyApplication) getActivity().getApplication()).setTopLoserList(list);
                            break;
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

                fillGainerLoserValue(list, request);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillGainerLoserValue(List<GetSetTopGainers> list, String request) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }
            // Kept as a copy so the error callbacks can tell whether an earlier load already put
            // rows on screen, and leave those rows in place.
            listTopGainLoser = new ArrayList<>(list);
            if (request.equalsIgnoreCase("G")) {
                ArrayList<GetSetTopGainers> listObj = new ArrayList<>(list);
                int iterate = Math.min(4, listObj.size()), bgDrawable;

                // Fills up to four rows; with fewer entries the remaining rows keep what they show.
                for (int i = 0; i < iterate; i++) {
                    double perChange = listObj.get(i).getTperChange();
                    // Background by percentage change. Changes above 0 up to 1 get the dark shade,
                    // above 1 up to 3 the medium shade, and anything higher the light shade. For
                    // example, 2.5 maps to med_green_gradient. Zero or negative values fall back
                    // to gray.
                    if (perChange > 0) {
                        if (perChange <= 1) {
                            bgDrawable = R.drawable.dark_green_gradient;
                        } else if (perChange <= 3) {
                            bgDrawable = R.drawable.med_green_gradient;
                        } else {
                            bgDrawable = R.drawable.light_green_gradient;
                        }
                    } else {
                        bgDrawable = R.drawable.gray_gradient;
                    }

                    llGainer[i].setBackgroundResource(bgDrawable);

                    gNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    gPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));

                    gNameArray[i].setText(list.get(i).getSSymbol());
                    gLtpArray[i].setText("" + list.get(i).getBcastdata().getFLastTradedPrice());
                    gPercChangeArray[i].setText(df.format(listObj.get(i).getBcastdata().getFNetPriceChange()) + " (" + listObj.get(i).getTperChange() + "%)");

                    gNameArray[i].setSelected(true);
                }
            } else if (request.equalsIgnoreCase("L")) {
                ArrayList<GetSetTopGainers> listObj = new ArrayList<>(list);
                int iterate = Math.min(4, listObj.size()), bgDrawable;

                // Same count of up to four as the gainers branch.
                for (int i = 0; i < iterate; i++) {
                    double perChange = listObj.get(i).getTperChange();
                    // Mirror of the gainer bands for negative changes. Changes from 0 down to -1
                    // (exclusive of 0) get dark red, down to -3 medium red, and lower values light
                    // red. For example, -4.2 maps to light_red_gradient. Zero or positive values
                    // get gray.
                    if (perChange < 0) {
                        if (perChange >= -1) {
                            bgDrawable = R.drawable.dark_red_gradient;
                        } else if (perChange >= -3) {
                            bgDrawable = R.drawable.med_red_gradient;
                        } else {
                            bgDrawable = R.drawable.light_red_gradient;
                        }
                    } else {
                        bgDrawable = R.drawable.gray_gradient;
                    }

                    llLosers[i].setBackgroundResource(bgDrawable);

                    lNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    lPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));

                    lNameArray[i].setText(list.get(i).getSSymbol());
                    lLtpArray[i].setText("" + list.get(i).getBcastdata().getFLastTradedPrice());
                    lPercChangeArray[i].setText(df.format(listObj.get(i).getBcastdata().getFNetPriceChange()) + " (" + listObj.get(i).getTperChange() + "%)");

                    lNameArray[i].setSelected(true);
                }
            }
            vwStocks.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillMktStatData(List<GetSetTopGainers> list, String type) {
        // Any type other than "G" or "L", including the empty string used by callVolume, is
        // treated as volume gainers.
        switch (type.toUpperCase()) {
            case "G":
                listGFull = new ArrayList<>();
                listGFull.addAll(list);
                break;
            case "L":
                listLFull = new ArrayList<>();
                listLFull.addAll(list);
                break;
            default:
                listVFull = new ArrayList<>();
                listVFull.addAll(list);
                break;
        }

        // only the first three entries are shown in the overview
        ArrayList<GetSetTopGainers> listTopGainers = new ArrayList<>();
        listTopGainers.addAll(list);
        if (listTopGainers.size() > 3) {
            // Clears through list.size(), not listTopGainers.size(); the two sizes are equal here
            // because listTopGainers was just filled from list alone.
            listTopGainers.subList(3, list.size()).clear();
        }

        // listAllMS is never cleared in this class, so every market-status response adds up to
        // three more rows. A repeated refresh leaves duplicate entries, and createESMapMS then
        // lists the same security ID more than once under its key.
        listAllMS.addAll(listTopGainers);

        switch (type.toUpperCase()) {
            case "G":
                listG = new ArrayList<>();
                listG.addAll(listTopGainers);
                adapGainers = new ILBA_TopMovers(listG, getActivity(), this, true, true);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.isAutoMeasureEnabled();
                rvGainers.setLayoutManager(linearLayoutManager);
                rvGainers.setAdapter(adapGainers);
                vsGain.setDisplayedChild(1);
                break;
            case "L":
                listL = new ArrayList<>();
                listL.addAll(listTopGainers);
                adapLosers = new ILBA_TopMovers(listL, getActivity(), this, true, true);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.isAutoMeasureEnabled();
                rvLosers.setLayoutManager(linearLayoutManager);
                rvLosers.setAdapter(adapLosers);
                vsLosers.setDisplayedChild(1);
                break;
            default:
                listV = new ArrayList<>();
                listV.addAll(listTopGainers);
                adapVolGainers = new ILBA_TopMovers(listV, getActivity(), this, true, true);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.isAutoMeasureEnabled();
                rvVolGainers.setLayoutManager(linearLayoutManager);
                rvVolGainers.setAdapter(adapVolGainers);
                vsVolGainers.setDisplayedChild(1);
                break;
        }

    }

    private void startThreadGainers() {
        try {
            // Groups every row collected in listAllMS by exchange and segment, then passes the
            // groups to addToAllMap.
            HashMap<String, ArrayList<String>> allGainerMap = createESMapMS();
            addToAllMap(allGainerMap);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateTopGainValue(ArrayList<GetSetTopGainers> listTopGainers) {
        // Writes one label per list entry, so the label arrays must be at least as long as the
        // list.
        for (int i = 0; i < listTopGainers.size(); i++) {
            GetSetTopGainers topGainers = listTopGainers.get(i);
            String symbol = topGainers.getSSymbol();
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // A symbol containing "|" is split into fields. Field 0 is the short symbol and field
            // 1 the display name. Only a five-field symbol also yields a strike (field 2) and an
            // expiry (field 3). Any other field count leaves this trade-symbol label unchanged.
            if (topGainers.getSSymbol().contains("|")) {
                String[] tempSym = symbol.split("\\|");
                symbol = tempSym[0];
                String secName = tempSym[1];
                if (tempSym.length == 5) {
                    // Throws NumberFormatException if field 2 is not numeric; nothing in this
                    // method catches it.
                    double strke = Double.parseDouble(tempSym[2]);
                    String expDate = tempSym[3];
                    // An expiry of "XX" shows only the name, without strike or expiry.
                    if (expDate.equalsIgnoreCase("XX")) {
                        topGainTradeSym[i].setText(secName);
                    } else {
                        topGainTradeSym[i].setText(secName + " - " + format.format(strke) + " - " + expDate);
                    }
                }
            } else {
                topGainTradeSym[i].setText(topGainers.getSSymbol() + " - " + topGainers.getSSeries());
            }
            topGainSym[i].setText(symbol);
            topGainLtp[i].setText(format.format(topGainers.getBcastdata().getFLastTradedPrice()));
            topGainChange[i].setText(
                    format.format(topGainers.getBcastdata().getFNetPriceChange()) + " (" + format.format(topGainers.getTperChange()) + "%) ");
            // The red colour is chosen from the sign of the text form of the change. The colour is
            // never reset to another colour here, so a reused label keeps red after the value
            // turns positive.
            if (String.valueOf(topGainers.getTperChange()).startsWith("-")) {
                topGainChange[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
        }
    }

    private void populateTopLossValue(ArrayList<GetSetTopGainers> listTopLoser) {
        for (int i = 0; i < listTopLoser.size(); i++) {
            GetSetTopGainers topLosser = listTopLoser.get(i);
            String symbol = topLosser.getSSymbol();
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // Same "|" field layout and five-field rule as the gainers method.
            if (topLosser.getSSymbol().contains("|")) {
                String[] tempSym = symbol.split("\\|");
                symbol = tempSym[0];
                String secName = tempSym[1];
                if (tempSym.length == 5) {
                    double strke = Double.parseDouble(tempSym[2]);
                    String expDate = tempSym[3];
                    if (expDate.equalsIgnoreCase("XX")) {
                        topLossTradeSym[i].setText(secName);
                    } else {
                        topLossTradeSym[i].setText(secName + " - " + format.format(strke) + " - " + expDate);
                    }
                }
            } else {
                topLossTradeSym[i].setText(topLosser.getSSymbol() + " - " + topLosser.getSSeries());
            }
            topLossSym[i].setText(symbol);
            topLossLtp[i].setText(format.format(topLosser.getBcastdata().getFLastTradedPrice()));
            topLossChange[i].setText(
                    format.format(topLosser.getBcastdata().getFNetPriceChange()) + " (" + format.format(topLosser.getTperChange()) + "%) ");
            if (String.valueOf(topLosser.getTperChange()).startsWith("-")) {
                topLossChange[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
        }
    }

    private void populateTopVolValue(ArrayList<GetSetTopGainers> listTopVolGainers) {
        for (int i = 0; i < listTopVolGainers.size(); i++) {
            GetSetTopGainers topVolGainers = listTopVolGainers.get(i);
            String symbol = topVolGainers.getSSymbol();
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // Same "|" field layout and five-field rule as the gainers method.
            if (topVolGainers.getSSymbol().contains("|")) {
                String[] tempSym = symbol.split("\\|");
                symbol = tempSym[0];
                String secName = tempSym[1];
                if (tempSym.length == 5) {
                    double strke = Double.parseDouble(tempSym[2]);
                    String expDate = tempSym[3];
                    if (expDate.equalsIgnoreCase("XX")) {
                        topVolTradeSym[i].setText(secName);
                    } else {
                        topVolTradeSym[i].setText(secName + " - " + format.format(strke) + " - " + expDate);
                    }
                }
            } else {
                topVolTradeSym[i].setText(topVolGainers.getSSymbol() + " - " + topVolGainers.getSSeries());
            }
            topVolSym[i].setText(symbol);
            topVolLtp[i].setText(format.format(topVolGainers.getBcastdata().getFLastTradedPrice()));
            topVolChange[i].setText(
                    format.format(topVolGainers.getBcastdata().getFNetPriceChange()) + " (" + format.format(topVolGainers.getTperChange()) + "%) ");
            if (String.valueOf(topVolGainers.getTperChange()).startsWith("-")) {
                topVolChange[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
        }
    }

    private HashMap<String, ArrayList<String>> createESMapMS() {
        HashMap<String, ArrayList<String>> ESMap = new HashMap<String, ArrayList<String>>();
        String key;
        for (int i = 0; i < listAllMS.size(); i++) {
            GetSetTopGainers getSet = listAllMS.get(i);
            // Key format is "<ei>-<seg>" from the broadcast header; rows sharing that pair are
            // collected under one list of security IDs as strings.
            key = getSet.getBcastdata().getBHeader().getEi() + "-" + getSet.getBcastdata().getBHeader().getSeg();
            if (ESMap.containsKey(key)) {
                ESMap.get(key).add("" + getSet.getBcastdata().getIExchSecurityId());
            } else {
                ArrayList<String> SID = new ArrayList<>();
                SID.add("" + getSet.getBcastdata().getIExchSecurityId());
                ESMap.put(key, SID);
            }
        }
        return ESMap;
    }

    @Override
    public void errorMovers(String request, boolean isMktStat) {
        try {
            // Returns early when ifNotVisible() is true, so the error UI below is updated only when
            // that check is false.
            if (ifNotVisible()) {
                return;
            }
            if (isMktStat) {
                // Error callbacks chain the market-status loads: a gainer failure still starts the
                // loser request, and a loser failure starts the volume request. This keeps the
                // three cards loading one after another even when an earlier one fails.
                if (request.equalsIgnoreCase("G")) {
                    listGFull = new ArrayList<>();
                    tvLoadGain.setText("No Gainers at this moment");
                    vsGain.setDisplayedChild(0);
                    callLosers();
                } else if (request.equalsIgnoreCase("L")) {
                    listLFull = new ArrayList<>();
                    tvLoadLos.setText("No Losers at this moment");
                    vsLosers.setDisplayedChild(0);
                    callVolume();
                } else {
                    listVFull = new ArrayList<>();
                    tvLoadVolGainers.setText("No Volume Gainers at this moment");
                    vsVolGainers.setDisplayedChild(0);
                }
            } else {
                // The "no data" view replaces the grid only when nothing was loaded before, so a
                // later failed refresh keeps the last good rows.
                if (listTopGainLoser == null || listTopGainLoser.size() == 0) {
                    tvLoadStocks.setText(getString(R.string.looks_like_no_data));
                    vwStocks.setDisplayedChild(0);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMovers(String request, boolean isMktStat) {
        try {
            if (ifNotVisible()) {
                return;
            }
            if (isMktStat) {
                if (request.equalsIgnoreCase("G")) {
                    listGFull = new ArrayList<>();
                    tvLoadGain.setText(getString(R.string.paramError));
                    vsGain.setDisplayedChild(0);
                    callLosers();
                } else if (request.equalsIgnoreCase("L")) {
                    listLFull = new ArrayList<>();
                    tvLoadLos.setText(getString(R.string.paramError));
                    vsLosers.setDisplayedChild(0);
                    callVolume();
                } else {
                    listVFull = new ArrayList<>();
                    tvLoadVolGainers.setText(getString(R.string.paramError));
                    vsVolGainers.setDisplayedChild(0);
                }
            } else {
                if (listTopGainLoser == null || listTopGainLoser.size() == 0) {
                    tvLoadStocks.setText(getString(R.string.paramError));
                    vwStocks.setDisplayedChild(0);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMovers(String request, boolean isMktStat) {
        try {
            if (ifNotVisible()) {
                return;
            }
            if (isMktStat) {
                if (request.equalsIgnoreCase("G")) {
                    // Only the internet-error path also nulls the short display list; the other
                    // error paths leave it as it was.
                    listG = null;
                    listGFull = new ArrayList<>();
                    tvLoadGain.setText(getString(R.string.internetError));
                    vsGain.setDisplayedChild(0);
                    callLosers();
                } else if (request.equalsIgnoreCase("L")) {
                    listL = null;
                    listLFull = new ArrayList<>();
                    tvLoadLos.setText(getString(R.string.internetError));
                    vsLosers.setDisplayedChild(0);
                    callVolume();
                } else {
                    listV = null;
                    listVFull = new ArrayList<>();
                    tvLoadVolGainers.setText(getString(R.string.internetError));
                    vsVolGainers.setDisplayedChild(0);
                }
            } else {
                if (listTopGainLoser == null || listTopGainLoser.size() == 0) {
                    // Uses internet_Error here, a different resource from the internetError used
                    // by the market-status branch above.
                    tvLoadStocks.setText(getString(R.string.internet_Error));
                    vwStocks.setDisplayedChild(0);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void gotoPlaceOrder(GetSetSymbol placeOrderObj, String buySell) {
        // Stops without opening the order screen when the login check fails; the true argument is
        // passed on to that check.
        if (!(StatMethod.checkUserIsLogin(getActivity(), true))) {
            return;
        }
        Intent intent = new Intent(getActivity(), PlaceOrder.class);
        intent.putExtra("whichScreen", 1);
        intent.putExtra("object", placeOrderObj);
        intent.putExtra("buySell", buySell);
        startActivity(intent);
        // Needs the fragment to be attached; getActivity() is dereferenced without a null check.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void gotoSnapQuote(GetSetSymbol detailsObj) {
        Intent intent = new Intent(getActivity(), Snapquote.class);
        intent.putExtra("object", detailsObj);
        startActivity(intent);
    }

    private String displayChart(String symbol, int SecurityID) {
        // Builds the chart request as JSON text. If a put throws, the failure is logged and the
        // fields added so far are still returned.
        JSONObject input = new JSONObject();
        try {
            // Exchange and security IDs are fixed at 0 with index exchange fields; the chart is
            // identified by the symbol and secID arguments instead.
            input.put("eid", 0);
            input.put("sid", 0);
            input.put("exch", "IDX");
            input.put("seg", "I");
            input.put("inst", "IDX");
            input.put("expCode", 0);
            input.put("optnType", "");
            input.put("strkPrc", "");
            input.put("src", "M");
            // The preference key is also passed as the default value, so the key name itself is
            // sent when no login ID is stored.
            input.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            input.put("userType", "C");
            input.put("Series", "");
            input.put("symbol", symbol);
            input.put("secID", SecurityID);
            input.put("intHist", "I");
            input.put("ispull", true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return input.toString();
    }

    /**
     * Builds the JSON handed to the Chart screen. If any put fails, the exception is printed and
     * the partly filled object is still returned.
     */
    private String sendData(GetSetSymbol gsCD) {
        JSONObject jData = new JSONObject();
        try {

            ESI_Master master = new ESI_Master();
            // Exchange and segment ids are mapped from their names by ESI_Master, and the names
            // are sent as well.
            final int eID = master.getExchID(gsCD.getExch());
            final int sID = master.getSegID(gsCD.getExch(), gsCD.getSeg());

            jData.put("eid", eID);
            jData.put("sid", sID);
            jData.put("exch", gsCD.getExch());
            jData.put("seg", gsCD.getSeg());
            jData.put("inst", gsCD.getInst());
            jData.put("expCode", gsCD.getExpCode());
            jData.put("optnType", gsCD.getOptnType());
            jData.put("strkPrc", gsCD.getStrkPrc());

            jData.put("src", "A");
            // The login-id preference key is also passed as the default value when no login id is
            // stored.
            jData.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref,
                    StatVar.loginID_pref));

            jData.put("Series", gsCD.getSeries());
            jData.put("symbol", gsCD.getUnderlying());
            jData.put("secID", gsCD.getSecID());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jData.toString();
    }

    @Override
    public void successSymDetail(GetSetSymbol obj) {
        try {
            // The progress dialog opened in getSymDetail is closed before routing, even for an
            // action that matches no case.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // actionP was set in sendBuySell before the request was sent, so this response is
            // routed to the action that started it. Only one request at a time is tracked: a
            // second tap before this response arrives overwrites actionP and dialog.
            switch (actionP) {
                case "BUY":
                    gotoPlaceOrder(obj, "BUY");
                    break;
                case "SELL":
                    gotoPlaceOrder(obj, "SELL");
                    break;
                case "details":
                    gotoSnapQuote(obj);
                    break;
                case "chart":
                    Intent intent = new Intent(getActivity(), Chart.class);
                    intent.putExtra("data", sendData(obj));
                    intent.putExtra("object", obj);
                    startActivity(intent);
                    break;
                case "alert":
                    // Passing true to the login check may prompt the user. The alert dialog opens
                    // only when the user is logged in.
                    if(StatMethod.checkUserIsLogin(getActivity(), true)) {
                        AlertsP alertsP = new AlertsP(getActivity(), this);
                        alertsP.createAlertDialog(obj);
                    }
                    break;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void sendBuySell(GetSetTopGainers gsTopG, String actionT) {
        try {
            StatMethod.hideKeyboard(getActivity());

            // Adapter action names are lowercase, while actionP stores "BUY"/"SELL" in uppercase,
            // because successSymDetail switches on the uppercase forms. Any other action string is
            // ignored and no request is sent.
            switch (actionT) {
                case "buy":
                    actionP = "BUY";
                    getSymDetail(gsTopG);
                    break;
                case "sell":
                    actionP = "SELL";
                    getSymDetail(gsTopG);
                    break;
                case "details":
                    actionP = "details";
                    getSymDetail(gsTopG);
                    break;
                case "chart":
                    actionP = "chart";
                    getSymDetail(gsTopG);
                    break;
                case "alert":
                    actionP = "alert";
                    getSymDetail(gsTopG);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Looks up the full symbol details for a mover row and shows a progress dialog. The reply
     * comes back in successSymDetail.
     */
    private void getSymDetail(GetSetTopGainers gsTopG) {
        try {
            String seg = gsTopG.getBcastdata().getBHeader().getSeg();
            String exch = gsTopG.getBcastdata().getBHeader().getEi();
            // Concatenating with an empty string turns the numeric security id into the string
            // that createScriptObject takes.
            String secID = "" + gsTopG.getBcastdata().getIExchSecurityId();

            ESI_Master master = new ESI_Master();
            final int eid = master.getExchID(exch);
            final int sid = master.getSegID(exch, seg);

            // Making object for the symbol detail request
            RequestObj reqObj = new RequestObj();
            final String objJOSN = reqObj.createScriptObject(eid, sid, secID);

            RequestHeader reqHead = new RequestHeader();
            // 207 is the request code sent in the header. Only reqData[1] is used as the request
            // body.
            String[] reqData = reqHead.createRequestHeader(StatVar.tokenReqCode, objJOSN, Service.getScripData());

            dialog = new StatUI(getActivity()).
                    progressDialog("Loading...");
            dialog.show();
            // A new presenter is created for each request, and the field keeps only the latest
            // one.
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, reqData[1]);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fill ui with bcast data for
     * 1) Top Losers
     * 2) Top Gainers
     * 3) Volume Gainers
     */
    private void fillGainerLoserBcastData(HashMap<String, GetSetTL> hmBcast) {
        try {
            // A null or empty batch returns early, so the screen keeps its last values.
            if (hmBcast == null || hmBcast.size() == 0)
                return;

            // Update all gainers and losers
            fillGainerLOserOverWholeList(hmBcast);

            // Update gainers and losers over list
            fillGainerLoserOverListBcast(hmBcast);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Update the gainers and losers rcv
     * after bcast data.
     *
     * @param hmBcast Bcast container
     */
    private void fillGainerLOserOverWholeList(HashMap<String, GetSetTL> hmBcast) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            // All three lists must hold data. If any one is empty, none of them is updated, even
            // when the other two could be.
            if (listG == null || listG.size() == 0 || listL == null || listL.size() == 0 ||
                    listV == null || listV.size() == 0)
                return;

            for (int i = 0; i < listG.size(); i++) {
                GetSetTopGainers topGainers = listG.get(i);

                // The broadcast map is keyed by the security id as a decimal string. Items with no
                // entry in this batch keep their current values.
                GetSetTL gsBcast = hmBcast.get("" + topGainers.getBcastdata().getIExchSecurityId());
                double closeP = 0.0, ltp = 0.0, chng = 0.0, perChng = 0.0;

                // A parse failure here leaves ltp, chng and perChng at whatever was parsed before
                // the failure, with zero for the rest. The block below still writes them into the
                // item because gsBcast is not null.
                try {
                    if (gsBcast != null) {
                        // Until it is overwritten below, getFLastTradedPrice holds the previous
                        // ltp. Comparing it with the new one sets the flash direction: 100.0 to
                        // 99.5 gives -1 and 100.0 to 100.5 gives 1. An unchanged price leaves the
                        // earlier color as it is.
                        closeP = topGainers.getBcastdata().getFLastTradedPrice();
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());

                        // Set the prev ltp color
                        if(closeP > ltp)
                            topGainers.setLtpBgColor(-1);
                        else if(closeP < ltp)
                            topGainers.setLtpBgColor(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topGainers.setTperChange(perChng);
                    topGainers.getBcastdata().setfLastTradedPrice(ltp);
                    topGainers.getBcastdata().setfNetPriceChange(chng);
                    listG.set(i, topGainers);
                }

            }

            for (int i = 0; i < listL.size(); i++) {
                GetSetTopGainers topLoser = listL.get(i);

                GetSetTL gsBcast = hmBcast.get("" + topLoser.getBcastdata().getIExchSecurityId());
                double closeP = 0.0, ltp = 0.0, chng = 0.0, perChng = 0.0;

                try {
                    if (gsBcast != null) {
                        closeP = topLoser.getBcastdata().getFLastTradedPrice();
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());


                        // Set the prev ltp color
                        if(closeP > ltp)
                            topLoser.setLtpBgColor(-1);
                        else if(closeP < ltp)
                            topLoser.setLtpBgColor(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topLoser.setTperChange(perChng);
                    topLoser.getBcastdata().setfLastTradedPrice(ltp);
                    topLoser.getBcastdata().setfNetPriceChange(chng);
                    listL.set(i, topLoser);
                }
            }


            for (int i = 0; i < listV.size(); i++) {
                GetSetTopGainers topVolGainer = listV.get(i);

                GetSetTL gsBcast = hmBcast.get("" + topVolGainer.getBcastdata().getIExchSecurityId());
                double closeP = 0.0, ltp = 0.0, chng = 0.0, perChng = 0.0;

                try {
                    if (gsBcast != null) {
                        closeP = topVolGainer.getBcastdata().getFLastTradedPrice();
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());

                        // Set the prev ltp color
                        if(closeP > ltp)
                            topVolGainer.setLtpBgColor(-1);
                        else if(closeP < ltp)
                            topVolGainer.setLtpBgColor(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topVolGainer.setTperChange(perChng);
                    topVolGainer.getBcastdata().setfLastTradedPrice(ltp);
                    topVolGainer.getBcastdata().setfNetPriceChange(chng);
                    listV.set(i, topVolGainer);
                }

            }

            // The adapters are refreshed once, after all three lists are updated, not once per
            // item.
            adapGainers.datasetChange(listG, getActivity());
            adapLosers.datasetChange(listL, getActivity());
            adapVolGainers.datasetChange(listV, getActivity());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Update top4 gainers and losers
     * list with bcast data.
     *
     * @param hmBcast Bcast container
     */
    private void fillGainerLoserOverListBcast(HashMap<String, GetSetTL> hmBcast) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            // The tile rows read the application-wide lists, not listG and listL, so they can be
            // refreshed even when this fragment's own lists are empty.
            List<GetSetTopGainers> listG1 = ((MyApplication) getActivity().getApplication()).getTopGainersList(),
                    listL1 = ((MyApplication) getActivity().getApplication()).getTopLoserList();

            if (listG1 == null || listG1.size() == 0 || listL1 == null || listL1.size() == 0)
                return;

            // Creating a top 4 list out of topgainers/losers list
            List<GetSetTopGainers> listG2 = new ArrayList<>(listG1.subList(0, 4)),
                    listL2 = new ArrayList<>(listL1.subList(0, 4));

            // Check whether the rate is > 0
            // Fill the 4 textview with the top 4 gainers details
            int bgColor = R.drawable.gray_gradient, textColor = R.color.thiryfive_white,
                    perChngColor = R.color.thirytwo_white;
            for (int i = 0; i < listG2.size(); i++) {
                GetSetTopGainers topGainers = listG2.get(i);

                // Preparing to handle ltp,change and percChange diff
                GetSetTL gsBcast = hmBcast.get("" + topGainers.getBcastdata().getIExchSecurityId());
                double ltp = 0.0, chng = 0.0, perChng = 0.0;

                try {
                    if (gsBcast != null) {
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(gsBcast != null) {
                    topGainers.setTperChange(perChng);
                    topGainers.getBcastdata().setfLastTradedPrice(ltp);
                    topGainers.getBcastdata().setfNetPriceChange(chng);

                    // Gainer tile shading by percent change: 0.5 gets the dark green gradient, 2.0
                    // the medium one and 5.0 the light one. At zero or below, the shading and text
                    // colors stay as the earlier default or whatever an earlier tile set.
                    if (perChng > 0) {
                        textColor = R.color.overflow_bg;
                        perChngColor = R.color.overflow_bg;
                        if (perChng <= 1)
                            bgColor = R.drawable.dark_green_gradient;
                        else if (perChng <= 3)
                            bgColor = R.drawable.med_green_gradient;
                        else
                            bgColor = R.drawable.light_green_gradient;
                    }

                    // The loop index picks the view, so llGainer and the three gainer TextView
                    // arrays each need at least as many slots as listG2 has items (four).
                    llGainer[i].setBackgroundResource(bgColor);
                    gNameArray[i].setTextColor(getResources().getColor(textColor));
                    gPercChangeArray[i].setTextColor(getResources().getColor(perChngColor));


                    // These values are read back from the item just updated above, so they show
                    // the broadcast ltp and change, not the values loaded first.
                    gLtpArray[i].setText("" + listG2.get(i).getBcastdata().getFLastTradedPrice());
                    gNameArray[i].setText(listG2.get(i).getSSymbol());
                    gPercChangeArray[i].setText("" + df.format(listG2.get(i).getBcastdata().getFNetPriceChange())
                            + " (" + listG2.get(i).getTperChange() + "%)");

                    gNameArray[i].setSelected(true);
                }

            }
            for (int i = 0; i < listL2.size(); i++) {

                GetSetTopGainers topLoser = listL2.get(i);

                // Preparing to handle ltp,change and percChange diff
                GetSetTL gsBcast = hmBcast.get("" + topLoser.getBcastdata().getIExchSecurityId());
                double ltp = 0.0, chng = 0.0, perChng = 0.0;
                try {
                    if (gsBcast != null) {
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topLoser.setTperChange(perChng);
                    topLoser.getBcastdata().setfLastTradedPrice(ltp);
                    topLoser.getBcastdata().setfNetPriceChange(chng);

                    // Loser tile shading mirrors the gainers: -0.5 gets the dark red gradient,
                    // -2.0 the medium one and -5.0 the light one.
                    if (perChng < 0) {
                        textColor = R.color.overflow_bg;
                        perChngColor = R.color.overflow_bg;
                        if (perChng >= -1)
                            bgColor = R.drawable.dark_red_gradient;
                        else if (perChng >= -3)
                            bgColor = R.drawable.med_red_gradient;
                        else
                            bgColor = R.drawable.light_red_gradient;
                    }

                    // The loop index picks the view, so llLosers and the three loser TextView
                    // arrays each need at least four slots.
                    llLosers[i].setBackgroundResource(bgColor);
                    lNameArray[i].setTextColor(getResources().getColor(textColor));
                    lPercChangeArray[i].setTextColor(getResources().getColor(perChngColor));


                    lLtpArray[i].setText("" + listL2.get(i).getBcastdata().getFLastTradedPrice());
                    lNameArray[i].setText(listL2.get(i).getSSymbol());
                    lPercChangeArray[i].setText("" + df.format(listL2.get(i).getBcastdata().getFNetPriceChange())
                            + " (" + listL2.get(i).getTperChange() + "%)");

                    lNameArray[i].setSelected(true);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*   ---------------  Corporate    ------------------*/

    private void populateCorporate(View view) {
        try {
            tvLoadC = (TextView) view.findViewById(R.id.tvLoadC);
            rvCorp = (RecyclerView) view.findViewById(R.id.rvCorp);
            vsCorp = (ViewSwitcher) view.findViewById(R.id.vsCorp);
            initCorporate(view);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the loading text first, then requests corporate actions. Returns early when the
     * fragment has no activity, because getString and the presenter both need it.
     */
    private void initCorporate(View view) {
        try {
            if (getActivity() == null)
                return;
            tvLoadC.setText(getString(R.string.stdLoad));
            vsCorp.setDisplayedChild(0);

            // The ColHeads header reports clicks back to onColClick. Columns 4 and 5 are given
            // empty titles, so only symbol, record date, expiry date and purpose are labelled.
            ColHeads colHeads = new ColHeads(view.findViewById(R.id.colHeadC), 0, this);
            colHeads.setHeaderText(0, getString(R.string.symbol));

            colHeads.setHeaderText(1, getString(R.string.record_date));
            colHeads.setHeaderText(2, getString(R.string.exp_date));
            colHeads.setHeaderText(3, getString(R.string.purpose));

            colHeads.setHeaderText(4, "");
            colHeads.setHeaderText(5, "");


            callCorporateAction();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A new CorpP is made on every call. Results come back through successCorp, errorCorp,
     * internetErrotCorp or paramErrorCorp.
     */
    private void callCorporateAction() {
        try {
            if (getActivity() == null)
                return;
            corpP = new CorpP(FragMarketsNew.this, getActivity());
            corpP.getCorp();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The meaning of each column depends on positionMain. Only 1, 3 and 5 are handled, and any
     * other position or column leaves the list as it is. At position 3, column 1 sorts by record
     * date (sortRecordDate) and column 2 by expiry date (sortExpDate). The int passed down is 0 for
     * ascending and 1 for descending.
     */
    @Override
    public void onColClick(int col, boolean asc) {
        switch (col) {
            case 0:
                if (asc) {
                    switch (positionMain) {
                        case 1:
                            sortSym(0);
                            break;
                        case 3:
                            sortSymCorporate(0);
                            break;
                        case 5:
                            sortIPO(0);
                            break;
                    }
                } else {
                    switch (positionMain) {
                        case 1:
                            sortSym(1);
                            break;
                        case 3:
                            sortSymCorporate(1);
                            break;
                        case 5:
                            sortIPO(1);
                            break;
                    }
                }
                break;
            case 1:
                if (asc) {
                    switch (positionMain) {
                        case 3:
                            sortRecordDate(0);
                            break;
                        case 5:
                            sortFaceVal(0);
                            break;
                    }
                } else {
                    switch (positionMain) {
                        case 3:
                            sortRecordDate(1);
                            break;
                        case 5:
                            sortFaceVal(1);
                            break;
                    }
                }
                break;
            case 2:
                if (asc) {
                    switch (positionMain) {
                        case 1:
                            sortLast(0);
                            break;
                        case 3:
                            sortExpDate(0);
                            break;
                        case 5:
                            sortIssuePrc(0);
                            break;
                    }
                } else {
                    switch (positionMain) {
                        case 1:
                            sortLast(1);
                            break;
                        case 3:
                            sortExpDate(1);
                            break;
                        case 5:
                            sortIssuePrc(1);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Orders corporate rows by symbol name using sort key 0. Rows keep their identity because only
     * indices are sorted.
     */
    private void sortSymCorporate(int sort) {
        if (listCorporate == null)
            return;
        SortArrayList arrSort = new SortArrayList();

        for (int i = 0; i < listCorporate.size(); i++) {
            GetSetCorp getSetGeneric = listCorporate.get(i);
            GetSetSort symbol = new GetSetSort();
            symbol.setName(getSetGeneric.getSymbol());

            symbol.setIndex(i);
            arrSort.add(symbol);
        }

        if (sort == 0) {
            arrSort = arrSort.sort(0, true);
        } else if (sort == 1) {
            arrSort = arrSort.sort(0, false);
        }

        ArrayList<GetSetCorp> tempList = new ArrayList<>();

        for (int i = 0; i < arrSort.size(); i++) {
            tempList.add(listCorporate.get(arrSort.get(i).getIndex()));
        }

        listCorporate = new ArrayList<>();
        listCorporate.addAll(tempList);
        notifyAdapter();

    }

    /**
     * Orders the corporate list by record date. Each date in dd-MMM-yyyy
     * form is turned into epoch milliseconds and compared as a long (sort key 2).
     */
    private void sortRecordDate(int sort) {
        if (listCorporate == null)
            return;
        SortArrayList arrSort = new SortArrayList();

        for (int i = 0; i < listCorporate.size(); i++) {
            GetSetCorp getSetGeneric = listCorporate.get(i);
            GetSetSort value = new GetSetSort();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                String date = getSetGeneric.getRecordedDate();
                // A "-" date is given key 0, so it sorts before every real date when ascending and
                // after them when descending.
                if (date.equalsIgnoreCase("-"))
                    value.setlValue(0);
                else
                    value.setlValue(sdf.parse(date).getTime());
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            value.setIndex(i);
            arrSort.add(value);
        }

        if (sort == 0) {
            arrSort = arrSort.sort(2, true);
        } else if (sort == 1) {
            arrSort = arrSort.sort(2, false);
        }

        ArrayList<GetSetCorp> tempList = new ArrayList<>();

        // Each sort key carries its original position, so the ordered keys are mapped back to the
        // original objects. For example, keys sorted as indices [2,0,1] rebuild the list as
        // list[2], list[0], list[1].
        for (int i = 0; i < arrSort.size(); i++) {
            tempList.add(listCorporate.get(arrSort.get(i).getIndex()));
        }

        // Here the existing list is refilled in place, while the other two corporate sorts swap in
        // a new list. In both cases notifyAdapter passes the current list on.
        listCorporate.clear();
        listCorporate.addAll(tempList);
        notifyAdapter();

    }

    /**
     * Sorts the corporate list by expiry date. There is no "-" check here, so a value that will
     * not parse only reaches the crash report and keeps whatever default key GetSetSort holds.
     */
    private void sortExpDate(int sort) {
        if (listCorporate == null)
            return;
        SortArrayList arrSort = new SortArrayList();

        for (int i = 0; i < listCorporate.size(); i++) {
            GetSetCorp getSetGeneric = listCorporate.get(i);
            GetSetSort changeP = new GetSetSort();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                String date = getSetGeneric.getExpDate();
                changeP.setlValue(sdf.parse(date).getTime());
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            changeP.setIndex(i);
            arrSort.add(changeP);
        }

        if (sort == 0) {
            arrSort = arrSort.sort(2, true);
        } else if (sort == 1) {
            arrSort = arrSort.sort(2, false);
        }

        ArrayList<GetSetCorp> tempList = new ArrayList<>();

        for (int i = 0; i < arrSort.size(); i++) {
            tempList.add(listCorporate.get(arrSort.get(i).getIndex()));
        }

        listCorporate = new ArrayList<>();
        listCorporate.addAll(tempList);
        notifyAdapter();

    }

    /**
     * Creates the adapter and shows the list (child 1) only the first time. After that it hands
     * the current list to the existing adapter.
     */
    private void notifyAdapter() {
        if (adapCorp == null) {
            adapCorp = new ILBA_Corp(listCorporate, getActivity());
            rvCorp.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCorp.setAdapter(adapCorp);
            vsCorp.setDisplayedChild(1);
        } else {
            adapCorp.datasetChange(listCorporate);
        }
    }

    @Override
    public void successCorp(ArrayList<GetSetCorp> list) {
        // Returns without touching the views when ifNotVisible() is true. Otherwise the incoming list
        // becomes the sort source and a fresh adapter replaces any earlier one, so the next sort
        // goes through datasetChange on this adapter.
        if (ifNotVisible())
            return;
        this.listCorporate = list;
        adapCorp = new ILBA_Corp(list, getActivity());
        rvCorp.setAdapter(adapCorp);
        rvCorp.setLayoutManager(new LinearLayoutManager(getActivity()));
        vsCorp.setDisplayedChild(1);
    }

    @Override
    public void errorCorp() {
        try {
            if (ifNotVisible())
                return;
            tvLoadC.setText("No corporate action at the moment");
            vsCorp.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrotCorp() {
        try {
            if (ifNotVisible())
                return;
            // Clearing the list makes every corporate sort return at once until a later
            // successCorp supplies data again.
            listCorporate = null;
            tvLoadC.setText(getString(R.string.internetError));
            vsCorp.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorCorp() {
        try {
            if (ifNotVisible())
                return;
            tvLoadC.setText(getString(R.string.paramError));
            vsCorp.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateDeals(View view) {
        try {
            if (getActivity() == null)
                return;
            tabsSnap = (TabLayout) view.findViewById(R.id.tabsSnap);
            viewPagerBulk = (ViewPager) view.findViewById(R.id.viewPagerBulk);

            CustomAdapterDeal adapterDeal = new CustomAdapterDeal(getActivity());


            // The tabs are linked to the pager before the adapter is set, so the tab titles come
            // from CustomAdapterDeal.
            tabsSnap.setupWithViewPager(viewPagerBulk);
            viewPagerBulk.setAdapter(adapterDeal);
            viewPagerBulk.setCurrentItem(0);
            // A limit of 2 keeps up to two pages on each side of the current one alive, so
            // switching between deal pages does not recreate them.
            viewPagerBulk.setOffscreenPageLimit(2);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateBulk(View view) {
        try {
            if (getActivity() == null)
                return;
            rvBulkB = (RecyclerView) view.findViewById(R.id.rvBulkB);
            vsBulkB = (ViewSwitcher) view.findViewById(R.id.vsBulkB);
            tvLoadBB = (TextView) view.findViewById(R.id.tvLoadBB);

            // Requests the bulk data set (123) into the views just looked up. Results arrive
            // through successBulk or the bulk error callbacks.
            callBulkBlock(123);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateBlock(View view) {
        try {
            if (getActivity() == null)
                return;
            rvBlokB = (RecyclerView) view.findViewById(R.id.rvBulkBBlock);
            vsBlokB = (ViewSwitcher) view.findViewById(R.id.vsBulkBlock);
            tvLoadBBBlock = (TextView) view.findViewById(R.id.tvLoadBBBlock);

            // Requests the block data set (124). Its result is drawn into rvBlokB by successBlock.
            callBulkBlock(124);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Each FragBulkB page receives its request code as the "reqCode" argument: 123 for BULK and
     * 124 for BLOCK. Page order follows addFrag order.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        FragBulkB fragB = new FragBulkB();
        Bundle bundle = new Bundle();
        bundle.putInt("reqCode", 123);
        fragB.setArguments(bundle);
        adapter.addFrag(fragB, "BULK");

        FragBulkB fragB1 = new FragBulkB();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("reqCode", 124);
        fragB1.setArguments(bundle1);
        adapter.addFrag(fragB1, "BLOCK");

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Adds BULK and BLOCK tabs by hand and listens for selection. It then shows the loading child
     * (0) of the bulk switcher until a result arrives.
     */
    private void initDeals() {
        try {
            if (getActivity() == null)
                return;
            tabsSnap.addTab(tabsSnap.newTab().setText("BULK"));
            tabsSnap.addTab(tabsSnap.newTab().setText("BLOCK"));
            tabsSnap.addOnTabSelectedListener(this);
            tvLoadBB.setText(getString(R.string.stdLoad));
            vsBulkB.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callBulkBlock(int reqCode) {
        try {
            if (getActivity() == null)
                return;
            bulkBlockP = new BulkBlockP(FragMarketsNew.this, getActivity());
            bulkBlockP.getBulkBlock(reqCode);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successBulk(List<GetSetBulkB> list) {
        try {
            if (ifNotVisible())
                return;
            // listB holds a copy of the result, but the adapter is built on the list it was given.
            listB = new ArrayList<>();
            listB.addAll(list);
            adapBulkB = new ILBA_BulkB(list, getActivity(), this);
            rvBulkB.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvBulkB.setAdapter(adapBulkB);
            vsBulkB.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Unlike successBulk, this hops onto the UI thread before touching views, and ifNotVisible is
     * checked inside the posted Runnable. The list is final so the Runnable can capture it.
     */
    @Override
    public void successBlock(final List<GetSetBulkB> list) {
        try {
            if (getActivity() == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ifNotVisible())
                            return;
                        listB = new ArrayList<>();
                        listB.addAll(list);
                        adapBulkB = new ILBA_BulkB(list, getActivity(), FragMarketsNew.this);
                        rvBlokB.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvBlokB.setAdapter(adapBulkB);
                        vsBlokB.setDisplayedChild(1);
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
    public void errorBulkB() {
        try {
            if (ifNotVisible())
                return;
            // reqCode is the field last set by onTabSelected, and it starts at 123. It decides
            // which panel gets the message, not the request that failed.
            if (reqCode == 123) {
                tvLoadBB.setText("No Bulks at the moment");
                vsBulkB.setDisplayedChild(0);
            } else {
                tvLoadBBBlock.setText("No Blocks at the moment");
                vsBlokB.setDisplayedChild(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            if (ifNotVisible())
                return;
            // listB is cleared only on a network error. The message text is the same as for an
            // empty result.
            listB = null;
            if (reqCode == 123) {
                tvLoadBB.setText("No Bulks at the moment");
                vsBulkB.setDisplayedChild(0);
            } else {
                tvLoadBBBlock.setText("No Blocks at the moment");
                vsBlokB.setDisplayedChild(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorBulk() {
        try {
            if (ifNotVisible())
                return;
            if (reqCode == 123) {
                tvLoadBB.setText("No Bulks at the moment");
                vsBulkB.setDisplayedChild(0);
            } else {
                tvLoadBBBlock.setText("No Blocks at the moment");
                vsBlokB.setDisplayedChild(0);
            }
        } catch (Exception e) {
            // This handler only prints the stack trace. The others send exceptions to Crashlytics.
            e.printStackTrace();
        }
    }

    /**
     * Both tabs reset the bulk loading view (tvLoadBB, vsBulkB), even for BLOCK. The field reqCode
     * is switched before the request so the error callbacks pick the matching panel.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tabsSnap.getSelectedTabPosition();
        try {
            if (getActivity() == null)
                return;
            switch (pos) {
                case 0:
                    // 123 goes with the BULK tab and 124 with BLOCK, matching the codes used in
                    // populateBulk, populateBlock and addTabs.
                    reqCode = 123;
                    tvLoadBB.setText(getString(R.string.stdLoad));
                    vsBulkB.setDisplayedChild(0);
                    bulkBlockP = new BulkBlockP(FragMarketsNew.this, getActivity());
                    bulkBlockP.getBulkBlock(reqCode);
                    break;
                case 1:
                    reqCode = 124;
                    tvLoadBB.setText(getString(R.string.stdLoad));
                    vsBulkB.setDisplayedChild(0);
                    bulkBlockP = new BulkBlockP(FragMarketsNew.this, getActivity());
                    bulkBlockP.getBulkBlock(reqCode);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Looks up the FII/DII views with no null check on the activity. It must run after the layout
     * is inflated, since initFiiDii is called right after these lookups.
     */
    private void populateFiiDii(View view) {
        tvDailyDiiC = (TextView) view.findViewById(R.id.tvDailyDiiC);
        tvLoadDiiCash = (TextView) view.findViewById(R.id.tvLoadDiiCash);
        viewDailyDiiC = view.findViewById(R.id.viewDailyDiiC);
        rlDailyDiiC = (RelativeLayout) view.findViewById(R.id.rlDailyDiiC);
        tvMonthlyDiiC = (TextView) view.findViewById(R.id.tvMonthlyDiiC);
        viewMonthlyDiiC = view.findViewById(R.id.viewMonthlyDiiC);
        rlMonthlyDiiC = (RelativeLayout) view.findViewById(R.id.rlMonthlyDiiC);
        tvYearlyDiiC = (TextView) view.findViewById(R.id.tvYearlyDiiC);
        viewYearlyDiiC = view.findViewById(R.id.viewYearlyDiiC);
        rlYearlyDiiC = (RelativeLayout) view.findViewById(R.id.rlYearlyDiiC);
        rvDiiCash = (RecyclerView) view.findViewById(R.id.rvDiiCash);
        flFiiDiiDerv = (FrameLayout) view.findViewById(R.id.flFiiDiiDerv);
        tabFiiDii = (TabLayout) view.findViewById(R.id.tabFiiDii);

        initFiiDii();
    }

    private void initFiiDii(){
        if (getActivity() == null) return;
        tabFiiDii.addTab(tabFiiDii.newTab().setText("FII CASH MARKET"));
        tabFiiDii.addTab(tabFiiDii.newTab().setText("DII CASH MARKET"));
        tabFiiDii.addTab(tabFiiDii.newTab().setText("FII DERIVATIVES"));

        tabFiiDii.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tabFiiDii.getSelectedTabPosition();
                switch (pos) {
                    case 0:
                        rvDiiCash.setVisibility(View.VISIBLE);
                        flFiiDiiDerv.setVisibility(View.GONE);
                        // A new presenter is made on every selection. Type 1 is FII cash and type
                        // 2 is DII cash, matching the tab order.
                        fiiDiiP = new FiiDiiP(FragMarketsNew.this, getActivity());
                        fiiDiiP.getFiiDii(1);
                        break;
                    case 1:
                        rvDiiCash.setVisibility(View.VISIBLE);
                        flFiiDiiDerv.setVisibility(View.GONE);
                        fiiDiiP = new FiiDiiP(FragMarketsNew.this, getActivity());
                        fiiDiiP.getFiiDii(2);
                        break;
                    case 2:
                        rvDiiCash.setVisibility(View.GONE);
                        // The cash-market status text is hidden, since the derivatives fragment
                        // shows its own content.
                        tvLoadDiiCash.setVisibility(View.GONE);
                        flFiiDiiDerv.setVisibility(View.VISIBLE);
                        // Derivatives data is shown by its own fragment
                        FragFiiDerv detailsFrag = new FragFiiDerv();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.flFiiDiiDerv, detailsFrag)
                                .addToBackStack(null)
                                .commit();
                        // Runs the replace at once, so the derivatives fragment is in flFiiDiiDerv
                        // before this tab handler returns.
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // Shows the first tab's FII cash data at start, because adding tabs does not fire
        // onTabSelected for the first one.
        rvDiiCash.setVisibility(View.VISIBLE);
        flFiiDiiDerv.setVisibility(View.GONE);
        fiiDiiP = new FiiDiiP(FragMarketsNew.this, getActivity());
        fiiDiiP.getFiiDii(1);
    }

    @Override
    public void paramerrorFii() {
        if (ifNotVisible()) return;
        tvLoadDiiCash.setText(getString(R.string.paramError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> arrayList, int type) {
        if (ifNotVisible()) return;
        // A new adapter is made for each response, so switching tabs replaces the list and does
        // not merge it.
        listAdapter=new ILBA_FiiDii(getActivity(),arrayList, type,rvDiiCash);
        rvDiiCash.setAdapter(listAdapter);
        rvDiiCash.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvLoadDiiCash.setVisibility(View.GONE);
    }

    @Override
    public void errorFii() {
        if (ifNotVisible()) return;
        tvLoadDiiCash.setText("No Activities at the moment");
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    private void populateIPOS(View view)
    {
        tabsIPO = (TabLayout) view.findViewById(R.id.tabsIPO);

        rvOngoingIpo = (RecyclerView) view.findViewById(R.id.rvOngoingIpo);
        vwOG = (ViewSwitcher) view.findViewById(R.id.vwOG);

        tvLoadOG = (TextView) view.findViewById(R.id.tvLoadOG);
        initIPOS(view);
    }

    private void initIPOS(View view)
    {

        // Shows the loading text (child 0) until successIPO switches to the list (child 1).
        tvLoadOG.setText(getString(R.string.stdLoad));
        vwOG.setDisplayedChild(0);

        View headOG;
        ColHeads objColHeader;

        headOG = view.findViewById(R.id.colHeadOG);

        // Sets the column headers used by the IPO list. The sixth column gets no title.
        objColHeader = new ColHeads(headOG, -1, FragMarketsNew.this);

        objColHeader.setHeaderText(0, "Comp Name");
        objColHeader.setHeaderText(1, "Close Date");
        objColHeader.setHeaderText(2, "Issue Price" );
        objColHeader.setHeaderText(3, "Issue Type" );
        objColHeader.setHeaderText(4, "Lot Size");
        objColHeader.setHeaderText(5, "");

        tabsIPO.addTab(tabsIPO.newTab().setText("Top"));
        tabsIPO.addTab(tabsIPO.newTab().setText("OnGoing"));
        tabsIPO.addTab(tabsIPO.newTab().setText("UpComing"));
        tabsIPO.addTab(tabsIPO.newTab().setText("Listed"));

        // Each tab makes a new presenter and asks for code 4005 with its own type. The type
        // strings are not in tab order: UpComing sends "1" and OnGoing sends "2".
        tabsIPO.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tabsIPO.getSelectedTabPosition();
                switch (pos) {
                    case 0:
                        ipoP = new IpoP(getActivity(), FragMarketsNew.this);
                        ipoP.getIpo(4005, "0");
                        break;
                    case 1:
                        ipoP = new IpoP(getActivity(), FragMarketsNew.this);
                        ipoP.getIpo(4005, "2");
                        break;
                        case 2:
                          ipoP = new IpoP(getActivity(), FragMarketsNew.this);
                      ipoP.getIpo(4005, "1");
                        break;
                    case 3:
                        ipoP = new IpoP(getActivity(), FragMarketsNew.this);
                        ipoP.getIpo(4005, "3");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // Loads the first tab's data ("0") directly, since adding tabs does not fire onTabSelected
        // for the first one.
        ipoP = new IpoP(getActivity(), this);
        ipoP.getIpo(4005, "0");

    }

    /**
     * Sorts the IPOs by name. It pairs each row's sort key with its old index, sorts those pairs,
     * then rebuilds ipoList in that order. An orderType other than 0 or 1 keeps the old order but
     * still rebuilds and refreshes.
     */
    private void sortIPO(int orderType) {
        if (ipoList != null) {
            SortArrayList list = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos values = ipoList.get(i);
                GetSetSort ipo = new GetSetSort();
                ipo.setName(values.getLNAME());
                ipo.setIndex(i);
                list.add(ipo);
            }
            // sort(0, ...) orders by the name field set above. true and false pick opposite
            // directions.
            if (orderType == 0) list = list.sort(0, true);
            else if (orderType == 1) list = list.sort(0, false);

            ArrayList<GetSetIpos> ipos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ipos.add(ipoList.get(list.get(i).getIndex()));
            }
            ipoList = new ArrayList<>();
            ipoList.addAll(ipos);
            notifyAdapterIPO();
        }
    }

    /**
     * Sorts by the close date as text, using sort key 0, so dates order by their string form.
     */
    private void sortFaceVal(int orderType) {
        if (ipoList != null) {
            SortArrayList list = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos values = ipoList.get(i);
                GetSetSort ipo = new GetSetSort();
                try {
                    ipo.setName(values.getCLOSDATE());
                } catch (Exception e) {
                    // If reading the date fails, only dValue is set, which key 0 does not look at.
                    ipo.setdValue(0.0);
                }
                ipo.setIndex(i);
                list.add(ipo);
            }
            if (orderType == 0) list = list.sort(0, true);
            else if (orderType == 1) list = list.sort(0, false);

            ArrayList<GetSetIpos> ipos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ipos.add(ipoList.get(list.get(i).getIndex()));
            }
            ipoList = new ArrayList<>();
            ipoList.addAll(ipos);
            notifyAdapterIPO();
        }
    }

    /**
     * Uses sort key 1, the numeric dValue, so issue prices order by number and not by text.
     */
    private void sortIssuePrc(int orderType) {
        if (ipoList != null) {
            SortArrayList list = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos values = ipoList.get(i);
                GetSetSort ipo = new GetSetSort();
                ipo.setdValue(values.getISSUEPRICE1());
                ipo.setIndex(i);
                list.add(ipo);
            }
            if (orderType == 0) list = list.sort(1, true);
            else if (orderType == 1) list = list.sort(1, false);

            ArrayList<GetSetIpos> ipos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ipos.add(ipoList.get(list.get(i).getIndex()));
            }
            ipoList = new ArrayList<>();
            ipoList.addAll(ipos);
            notifyAdapterIPO();
        }
    }

    /**
     * Does nothing when the fragment is detached or hidden. A sort done then is still kept in
     * ipoList.
     */
    private void notifyAdapterIPO() {
        if (getActivity() == null) return;
        if (!isVisible()) return;
        if (adapIPO == null) {

            // A first-time adapter from a sort uses type 2, unlike successIPO, which uses the code
            // from the response.
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 2);
            rvOngoingIpo.setAdapter(adapIPO);
        } else {
            adapIPO.datasetChange(ipoList);

        }
    }

    @Override
    public void successIPO(List<GetSetIpos> status, String result) {
        if (ifNotVisible()) return;
        // The result string must be numeric. A non-numeric value throws NumberFormatException
        // here, and nothing in this method catches it.
        final int res = Integer.parseInt(result);
        ipoList = new ArrayList<>();
        ipoList.addAll(status);
        // The adapter gets the list passed in, while ipoList is a separate copy that the sort
        // methods reorder.
        adapIPO = new ILBA_IPOs(getActivity(), status, res);
        rvOngoingIpo.setAdapter(adapIPO);
        rvOngoingIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
        vwOG.setDisplayedChild(1);

    }

    @Override
    public void errorIPO(String result) {
        try{
            if (ifNotVisible()) return;
            // ipoList is cleared so the sort methods do nothing until new data arrives.
            ipoList = null;
            int res = -1;

            // The request code becomes the empty-state message. "1" is Upcoming and "2" is
            // OnGoing, matching the codes sent by the UpComing and OnGoing tabs. Any other code
            // leaves the current text on screen.
            switch (result) {

                case "0":
                    res = 0;
                    break;
                case "1":
                    res = 1;
                    break;
                case "2":
                    res = 2;
                    break;
                case "3":
                    res = 3;
                    break;

            }

            switch (res) {

                case 0:
                    tvLoadOG.setText("No Top IPO at the moment");
                    vwOG.setDisplayedChild(0);
                    break;
                case 1:
                    tvLoadOG.setText("No Upcoming IPO at the moment");
                    vwOG.setDisplayedChild(0);
                    break;
                case 2:
                    tvLoadOG.setText("No OnGoing IPO at the moment");
                    vwOG.setDisplayedChild(0);
                    break;
                case 3:
                    tvLoadOG.setText("No Listed IPO at the moment");
                    vwOG.setDisplayedChild(0);
                    break;

            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);

        }

    }

    @Override
    public void errorParam() {
        if (ifNotVisible()) return;
        tvLoadOG.setText(getString(R.string.paramError));
        vwOG.setDisplayedChild(0);
    }

    private void populateMF(View view) {
        viewPagerTOP = (ViewPager) view.findViewById(R.id.viewPagerTOP);
        tvSymbolSQ = (TextView) view.findViewById(R.id.tvSymbolSQ);
        viewSQLine = view.findViewById(R.id.viewSQLine);
        tvNavDate = (TextView) view.findViewById(R.id.tvNavDate);
        spYearMF = (Spinner) view.findViewById(R.id.spYearMF);
        tvLoad = (TextView) view.findViewById(R.id.tvLoad);
        tabsMFAll = (TabLayout) view.findViewById(R.id.tabsMFAll);
        initMF(view);

    }

    private void initMF(View view) {
        if (getActivity() == null) return;
        // The date text comes from the shared StatVar.navDate and is read only once, when the
        // section is built.
        tvNavDate.setText("Returns as on " + StatVar.navDate);
        tvLoad.setVisibility(View.GONE);
        ArrayList<String> list = new ArrayList<>();
        list.add("1 Month");
        list.add("3 Month");
        list.add("1 Year");
        list.add("3 Year");
        list.add("5 Year");
        list.add("Inception");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, list);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.splist);
        spYearMF.setAdapter(spinnerArrayAdapter);

        // The tag 0 is read elsewhere, not in this class.
        spYearMF.setTag(0);
        // Ties the mutual fund tabs to the pager, so the tab titles come from the pager's adapter.
        tabsMFAll.setupWithViewPager(viewPagerTOP);

        spYearMF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    if (getActivity() == null) return;
                    // Maps the label to the value shared through StatVar.year: "3 Year" becomes
                    // "3" and "1 Month" becomes "1M". "Inception" matches neither word, so it is
                    // passed on unchanged.
                    if (adapterView.getSelectedItem().toString().contains("Year"))
                        StatVar.year = adapterView.getSelectedItem().toString().replace(" Year", "");
                    else StatVar.year = adapterView.getSelectedItem().toString().replace(" Month", "M");
                    isFirst = true;
                    // Listeners for the "year" broadcast get the new period in the "year" extra,
                    // so they must accept the same strings as StatVar.year.
                    getActivity().sendBroadcast(new Intent("year").putExtra("year", StatVar.year));
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    private void populateExchMsg(View view) {
        try {
            if (getActivity() == null) return;
            spinSeg = (Spinner) view.findViewById(R.id.spinSeg);
            rvExch = (RecyclerView) view.findViewById(R.id.rvExchMsg);
            vsExchMsg = (ViewSwitcher) view.findViewById(R.id.vsExchMsg);
            tvLoadE = (TextView) view.findViewById(R.id.tvLoadE);
            lvmExchMsg = new LinearLayoutManager(getActivity());
            initSpinExchMsg();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpinExchMsg() {
        if (getActivity() == null) return;
        // Segment names come from R.array.segExch. Each entry must have two words separated by a
        // space for the lookup in the listener.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.segExch, R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spinSeg.setAdapter(adapter);
        // The tag 0 is read elsewhere, not in this class.
        spinSeg.setTag(0);

        spinSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String[] spinString = spinSeg.getSelectedItem().toString().toUpperCase().split(" ");
                    int position_spin = spinSeg.getSelectedItemPosition();
                    // On the first selection, use the position passed in the arguments
                    if (isFirstExchMSg && getArguments() != null) {
                        position_spin = getArguments().getInt("spinItem", 0);
                        isFirstExchMSg = false;
                    }
                    // On the first pass this may switch the spinner to the position from the
                    // arguments; then no request is made here. Android calls this listener again
                    // for the new item, and spinString and mktSegID are read from that item.
                    // isFirstExchMSg is cleared first, so that second call keeps the user's choice
                    // and cannot loop.
                    if (position_spin != spinSeg.getSelectedItemPosition()) {
                        spinSeg.setSelection(position_spin);
                        return;
                    }
                    ESI_Master objESIMaster = new ESI_Master();
                    // The item text is split on spaces and needs at least two words. A one-word
                    // entry throws ArrayIndexOutOfBoundsException, which the catch below sends to
                    // crash reporting, and no request is made.
                    mktSegID = objESIMaster.getMktSegID(spinString[0], spinString[1]);
                    callExchMsg();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void callExchMsg() {
        // hrs is only ever raised to 10 here and is not set back in this class. Once segment 2 has
        // been picked, later segments are also requested with 10.
        if (mktSegID == 2) hrs = 10;
        tvLoadE.setText(getString(R.string.stdLoad));
        vsExchMsg.setDisplayedChild(0);
        exchMsgP = new ExchMsgP(getActivity(), FragMarketsNew.this);
        exchMsgP.getExchMsg(mktSegID, hrs);
    }

    @Override
    public void successExch(List<GetSetExchMsg> exchMsg) {
        if (getActivity() == null) return;
        exchMsgList = new ArrayList<>();
        exchMsgList.addAll(exchMsg);
        // A successful load puts the refresh listener on swipe_listE. Error paths put it on
        // swipe_loadE, so pull-to-refresh works on whichever layout is shown.
        swipeViewExchMsg = (SwipeRefreshLayout) parentExchMsg.findViewById(R.id.swipe_listE);
        swipeViewExchMsg.setOnRefreshListener(FragMarketsNew .this);
        adapterExchMsg = new ILBA_ExchMsg(exchMsg);
        rvExch.setAdapter(adapterExchMsg);
        rvExch.setLayoutManager(lvmExchMsg);
        vsExchMsg.setDisplayedChild(1);
    }

    @Override
    public void errorExch() {
        if (ifNotVisible()) return;
        // Uses the loading-view swipe layout, so the user can pull to retry from the empty
        // message.
        swipeViewExchMsg = (SwipeRefreshLayout) parentExchMsg.findViewById(R.id.swipe_loadE);
        swipeViewExchMsg.setOnRefreshListener(FragMarketsNew .this);
        tvLoadE.setText("No Exchange Messages at the moment");
        vsExchMsg.setDisplayedChild(0);

    }

    @Override
    public void internetErrorExch() {
        try {
            if (ifNotVisible()) return;
            // The list is dropped so no earlier messages are kept after a connection error.
            exchMsgList = null;
            swipeViewExchMsg = (SwipeRefreshLayout) parentExchMsg.findViewById(R.id.swipe_loadE);
            swipeViewExchMsg.setOnRefreshListener(FragMarketsNew .this);
            tvLoadE.setText(getString(R.string.internetError));
            vsExchMsg.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void paramErrorExch() {
        try {
            // Nothing is updated while ifNotVisible() returns true.
            if (ifNotVisible())
                return;

            swipeViewExchMsg = (SwipeRefreshLayout) parentExchMsg.findViewById(R.id.swipe_loadE);
            swipeViewExchMsg.setOnRefreshListener(this);
            tvLoadE.setText(getString(R.string.paramError));
            vsExchMsg.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {

        switch (positionMain) {

            case 6:
                // Position 6 is the exchange-message tab. The spinner is left showing for one
                // second before it is cleared and the reload starts, unless the fragment has been
                // detached meanwhile.
                swipeViewExchMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeViewExchMsg.setRefreshing(false);
                        if (getActivity() == null) return;
                        callExchMsg();
                    }
                }, 1000);

                break;
            // Position 7 is the market-status tab. Any other position does nothing, so the spinner
            // on other tabs is never cleared here.
            case 7:
                swipeViewMS.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeViewMS.setRefreshing(false);
                        callMktStatus();
                    }
                }, 1000);

                break;

        }
    }

    private void populateMS(View view) {
        try {
            rvMktStatus = (RecyclerView) view.findViewById(R.id.rvMktStatus);
            vsMktStatus = (ViewSwitcher) view.findViewById(R.id.vsMktStatus);
            tvLoadMktS = (TextView) view.findViewById(R.id.tvLoadMktS);
            lvmMS = new LinearLayoutManager(getActivity());
            lvmMS.setAutoMeasureEnabled(false);
            initMS();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callMktStatus() {
        try {
            tvLoadMktS.setText(getString(R.string.stdLoad));
            vsMktStatus.setDisplayedChild(0);
            mktStatusP = new MktStatusP(getActivity(), FragMarketsNew.this);
            mktStatusP.getMktStatus();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successStatus(ArrayList<GetSetMktStatus> array_list) {
        try {

            if (getActivity() == null)
                return;

            // On success the refresh listener is attached to the list's swipe layout
            // (swipe_listMS). The error paths attach it to the loading view's layout
            // (swipe_loadMS), so pull-to-refresh works from whichever child is showing.
            swipeViewMS = (SwipeRefreshLayout) parentMktStat.findViewById(R.id.swipe_listMS);
            swipeViewMS.setOnRefreshListener(this);
            ESI_Master master = new ESI_Master();
            GetSetMktStatus oS;
            ArrayList<GetSetMktStatus> array_listTemp = new ArrayList<>();
            for (int i = 0; i < array_list.size(); i++) {
                oS = array_list.get(i);
                // Only statuses whose key maps to a non-empty exchange code are kept. For example,
                // if three statuses arrive and one key maps to "", the list shows two rows.
                if (!master.getExchSMC(oS.getKey()).equalsIgnoreCase("")) {
                    array_listTemp.add(oS);
                }
            }
            adapterMS = new ILBA_MktStatus(array_listTemp, getActivity());
            rvMktStatus.setLayoutManager(lvmMS);
            rvMktStatus.setAdapter(adapterMS);
            // Child 1 is the list and child 0 is the loading or error text.
            vsMktStatus.setDisplayedChild(1);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initMS() {
        callMktStatus();
    }

    @Override
    public void internetErrorExchMS() {
        try {
            if (ifNotVisible())
                return;

            swipeViewMS = (SwipeRefreshLayout) parentMktStat.findViewById(R.id.swipe_loadMS);
            swipeViewMS.setOnRefreshListener(this);
            tvLoadMktS.setText(getString(R.string.internetError));
            vsMktStatus.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorExchMS() {
        try {
            if (ifNotVisible())
                return;

            swipeViewMS = (SwipeRefreshLayout) parentMktStat.findViewById(R.id.swipe_loadMS);
            swipeViewMS.setOnRefreshListener(this);
            tvLoadMktS.setText(getString(R.string.paramError));
            vsMktStatus.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callOtherTab() {
        // This runs only once per fragment instance. Logged-in users keep 7 off-screen pages alive
        // and guests keep 5.
        if (isLoad) {
            if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                viewPagerMkt.setOffscreenPageLimit(7);
            } else {
                viewPagerMkt.setOffscreenPageLimit(5);
            }
            isLoad = false;
        }
    }

    @Override
    public void sendBuySell(GetSetSymbol oj, String mType) {
        // The action is matched without regard to case. Any action not listed is ignored.
        switch (mType.toLowerCase()) {
            case "buy":
                gotoPlaceOrder(oj, "BUY");
                break;
            case "sell":
                gotoPlaceOrder(oj, "SELL");
                break;
            case "details":
                gotoSnapQuote(oj);
                break;
            case "chart":
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(oj));
                intent.putExtra("object", oj);
                startActivity(intent);
                break;
            case "alert":
                // An alert can be created only after the login check passes.
                if (StatMethod.checkUserIsLogin(getActivity(), true))
                    new AlertsP(getActivity(), FragMarketsNew.this).createAlertDialog(oj);

                break;

        }
    }

    private void callChartType() {
        try {
            loadWeb("javascript:changeChartType('M')");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void refreshData(HashMap<String, GetSetTL> tickBCastHM) {

        try {

            fillGainerLoserBcastData(tickBCastHM);
            fillRecentBcastData(tickBCastHM);
        } catch (Exception e) {
            // A failure in the crash report itself is caught and reported again, so a tick refresh
            // never throws out of this method.
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception ex) {
                StatMethod.sendCrashlytics(ex);
            }
        }
    }

    private void fillRecentBcastData(HashMap<String, GetSetTL> tickBCastHM) {
        try {
            if (tickBCastHM == null || tickBCastHM.size() == 0)
                return;
            // Only rows whose security ID has an entry in this tick map are updated. Every other
            // row keeps its last values.
            for (int i = 0; i < recentList.size(); i++) {
                GetSetSymbol oS = recentList.get(i);

                GetSetTL oTL = tickBCastHM.get(oS.getSecID());

                if (oTL != null) {
                    double d_ltp = Double.parseDouble(oTL.getLtp());
                    double d_chng = Double.parseDouble(oTL.getPercChng());
                    double d_netChng = Double.parseDouble(oTL.getChange());
                    // The colour is computed before setLtp, because it compares the stored
                    // previous LTP with the new tick. Moving it after setLtp would always compare
                    // a value with itself.
                    int curColor = compareData(oS.getLtp(), d_ltp);
                    oS.setLtpBgColor(curColor);
                    long longVol;
                    // An empty volume string is treated as 0, because Long.parseLong would throw
                    // on it.
                    if (oTL.getVolume().equalsIgnoreCase(""))
                        longVol = 0;
                    else
                        longVol = Long.parseLong(oTL.getVolume());

                    oS.setLtp(d_ltp);
                    oS.setChange(d_netChng);
                    oS.setPercChng(d_chng);
                    oS.setVolume(longVol);

                    try {
                        recentList.set(i, oS);
                        // This runs in its own try block, so a failure on one row is reported and
                        // the loop goes on with the remaining rows.
                        adapterVisited.updateRow(i, oS);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void stopIndicesTick() {
        try {
            killAllDataTimer();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void killAllDataTimer() {
        Log.e("FragMarket", "==========killAllDataTimer");
        if (indexPullObj != null) {
            indexPullObj.interrupt();
            indexPullObj = null;
        }
    }

    public void getIndices(boolean isWebSocket) {
        // Any running pull thread is stopped first. indexPullObj is therefore always null below,
        // and a new IndexPull is built with the new headers each time.
        killAllDataTimer();
        try {
            String[] headerinput = null;
            if (isWebSocket)
                headerinput = createIndicesUrl();
            else
                headerinput = createIndexParams();

            if (indexPullObj == null) {
                indexPullObj = new IndexPull(headerinput);
            }
            indexPullObj.start();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private String[] createIndicesUrl() {
        String[] header = null;
        ArrayList<GetSetSectorIndexMaster> lst = StatMethod.getSectorIndexMasterList(getActivity(), getActivity().getString(R.string.app_name));
        // index ids left out of the request
        ArrayList<Integer> tempLst = new ArrayList<Integer>();
        tempLst.add(14);
        tempLst.add(15);
        tempLst.add(16);
        tempLst.add(21);

        tempLst.add(22);
        tempLst.add(35);
        tempLst.add(37);


        // index ids always requested
        ArrayList<Integer> tmpLst = new ArrayList<Integer>();
        tmpLst.add(13);
        tmpLst.add(25);
        tmpLst.add(50);
        tmpLst.add(51);
        tmpLst.add(48);
        tmpLst.add(49);

        ArrayList<String> list = new ArrayList<String>(lst.size());
        // A master entry is used only if it is of type "I", is not excluded, and belongs to the
        // exchange picked in the spinner.
        for (GetSetSectorIndexMaster data : lst) {
            if (data.getType().equalsIgnoreCase("I"))
                if (!tempLst.contains(data.getIndexSecId()))
                    if (exchindices.equalsIgnoreCase(data.getExchId())) {
                        list.add("" + data.getIndexSecId());
                    }


        }
        // The fixed IDs are added only when they are missing, so none appears twice. For example,
        // master IDs "13" and "26" give "13","26","25","50","51","48","49".
        for (int i = 0; i < tmpLst.size(); i++) {
            if (!list.contains("" + tmpLst.get(i)))
                list.add("" + tmpLst.get(i));
        }

        try {
            JSONArray jsonArray = new JSONArray(list);
            JSONObject jObForLogin = new JSONObject();
            jObForLogin.put("Exch", 0);
            jObForLogin.put("SecIdxCode", -1);
            jObForLogin.put("Seg", 0);
            jObForLogin.put("ScripIdLst", jsonArray);
            RequestHeader requestHeader = new RequestHeader();
            // If building the JSON throws, header stays null and null is returned to the caller.
            header = requestHeader.createRequestHeader(StatVar.tlMbpReqCode, jObForLogin.toString(), Service.getLiveFeed());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return header;
    }

    private String[] createIndexParams() {
        String[] header = null;
        try {
            String strLoginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
            JSONArray array = new JSONArray();
            ArrayList<GetSetIdxCode> array_listIdxCode = StatMethod.getArrayList(getActivity(), StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            if (array_listIdxCode != null) {
                // The four stored codes replace StatVar.idx1..idx4 only when exactly four were
                // saved. With any other count, the current StatVar values are sent unchanged.
                if (array_listIdxCode.size() == 4) {
                    StatVar.idx1 = array_listIdxCode.get(0).getIdxCode();
                    StatVar.idx2 = array_listIdxCode.get(1).getIdxCode();
                    StatVar.idx3 = array_listIdxCode.get(2).getIdxCode();
                    StatVar.idx4 = array_listIdxCode.get(3).getIdxCode();
                }
                array.put(StatVar.idx1);
                array.put(StatVar.idx2);
                array.put(StatVar.idx3);
                array.put(StatVar.idx4);
            } else {
                // When nothing is saved for this login, four default codes are sent. They are also
                // saved under the login ID, so the next call takes the saved-list branch.
                array.put("13");
                array.put("25");
                array.put("50");
                array.put("51");
                ArrayList<GetSetIdxCode> array_listIdx = new ArrayList<GetSetIdxCode>();
                GetSetIdxCode oS;
                for (int i = 0; i < array.length(); i++) {
                    oS = new GetSetIdxCode();
                    // The JSON values are stored as strings, so each is turned into text before it
                    // is parsed as an int.
                    oS.setIdxCode(Integer.parseInt("" + array.get(i)));
                    array_listIdx.add(oS);
                }
                StatMethod.saveArrayList(getActivity(), array_listIdx, strLoginID);
            }

            JSONObject jObForLogin = new JSONObject();
            jObForLogin.put("Exch", 0);
            jObForLogin.put("SecIdxCode", -1);
            jObForLogin.put("Seg", 0);
            jObForLogin.put("ScripIdLst", array);
            RequestHeader requestHeader = new RequestHeader();
            header = requestHeader.createRequestHeader(StatVar.tlMbpReqCode, jObForLogin.toString(), Service.getLiveFeed());
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
        return header;
    }

    @Override
    public void successPos(List<GetSetPosition> positions) {
        // A new list is made each time, so the previous positions are replaced rather than added
        // to.
        list_position = new ArrayList<>();
        list_position.addAll(positions);
        if (StatVar.isWebsocket) {
            callWebSocketConnect();
        }

    }

    private void initSpinIndices() {
        try {
            if (getActivity() == null)
                return;

            ArrayList<String> array_spin = ((MyApplication) getActivity().getApplication()).getExchList();
            // NCDEX is removed from the list shared by the application before the adapter is
            // built.
            array_spin.remove("NCDEX");
            if (array_spin == null || array_spin.size() == 0)
                return;

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list, array_spin);
            adapter.setDropDownViewResource(R.layout.splist);
            spExchIndices.setAdapter(adapter);
            // The tag holds the last position that was handled. Starting at 0 makes the first
            // automatic selection of item 0 return early.
            spExchIndices.setTag(0);
            spExchIndices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    if ((int) parent.getTag() == position) {
                        return;
                    }
                    String selected = parent.getSelectedItem().toString();
                    // Choosing the exchange that is already active does not resubscribe.
                    if (exchindices.equalsIgnoreCase(selected))
                        return;


                    // Only NSE, BSE and MCX change exchindices. Any other name keeps the previous
                    // exchange, but the tag and the reload below still run.
                    switch (selected.toLowerCase()) {

                        case "nse":
                            exchindices = "NSE";
                            break;
                        case "bse":
                            exchindices = "BSE";
                            break;
                        case "mcx":
                            exchindices = "MCX";
                            break;


                    }

                    parent.setTag(position);
                    callIndices();
                    if (StatVar.isWebsocket) {
                        // If no subscription was ever sent, there is nothing to replace, so the
                        // method returns before the new exchange is subscribed.
                        if (addindexListSocket == null || addindexListSocket.size() == 0)
                            return;
                        if (StatVar.webSocketNew == null) {
                            String url = Service.webSocket;
                            // User type "C" connects with the login ID as its session. Any other
                            // type uses the guest ID.
                            String sessionId = StatVar.userType.equalsIgnoreCase("C") ? StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                            StatVar.webSocketNew = new WebSocketNew(url, sessionId, getActivity());
                            StatVar.webSocketNew.ConnectToWebSocket();
                        }
                        // The previous exchange's index subscription is removed before the new one
                        // is added by webSocketIndices.
                        StatVar.webSocketNew.deleteIndexRequest(addindexListSocket, false, false, true, false, true);

                        webSocketIndices();

                    } else {
                        // In polling mode the old thread is stopped, and a new one is started with
                        // the list for the new exchange.
                        killAllDataTimer();
                        if (indexPullObj == null)
                            getIndices(true);
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }

    }

    private void webSocketIndices() {
        ArrayList<GetSetSectorIndexMaster> lst = StatMethod.getSectorIndexMasterList(getActivity(), getActivity().getString(R.string.app_name));
        // index ids left out of the subscription
        ArrayList<Integer> tempLst = new ArrayList<Integer>();
        tempLst.add(14);
        tempLst.add(15);
        tempLst.add(16);
        tempLst.add(21);

        tempLst.add(22);
        tempLst.add(35);
        tempLst.add(37);


        // index ids always subscribed
        ArrayList<Integer> tmpLst = new ArrayList<Integer>();
        tmpLst.add(13);
        tmpLst.add(25);
        tmpLst.add(50);
        tmpLst.add(51);
        tmpLst.add(48);
        tmpLst.add(49);


        // The list is rebuilt from scratch for the current exchange, using the same rules as
        // createIndicesUrl.
        indexListWebSocket = new ArrayList<>(lst.size());
        for (GetSetSectorIndexMaster data : lst) {
            if (data.getType().equalsIgnoreCase("I"))
                if (!tempLst.contains(data.getIndexSecId()))
                    if (exchindices.equalsIgnoreCase(data.getExchId())) {
                        indexListWebSocket.add("" + data.getIndexSecId());
                    }

        }

        for (int i = 0; i < tmpLst.size(); i++) {
            if (!indexListWebSocket.contains("" + tmpLst.get(i)))
                indexListWebSocket.add("" + tmpLst.get(i));
        }

        callWebSocketIndices();
    }

    private void callWebSocketIndices() {

        // An empty list skips both connecting and subscribing.
        if (indexListWebSocket == null || indexListWebSocket.size() == 0)
            return;
        // The socket is shared through StatVar and created lazily. An existing connection is
        // reused.
        if (StatVar.webSocketNew == null) {
            String url = Service.webSocket;
            String sessionId = StatVar.userType.equalsIgnoreCase("C") ? StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
            StatVar.webSocketNew = new WebSocketNew(url, sessionId, getActivity());
            StatVar.webSocketNew.ConnectToWebSocket();
        }
        // A new list is assigned here, so a later unsubscribe sends exactly what this call
        // subscribed. For example, ID "13" becomes "0|13".
        addindexListSocket = new ArrayList<>();
        for (int i = 0; i < indexListWebSocket.size(); i++) {
            addindexListSocket.add("0|" + indexListWebSocket.get(i));
        }
        StatVar.webSocketNew.addINDEX(addindexListSocket, false, false, true, true, true, false);
    }

    /**
     * Builds "segID|token" keys for every open position and subscribes them on the shared socket.
     * It does nothing when there are no positions.
     */
    private void callWebSocketConnect() {
        try {
            if (list_position == null || list_position.size() == 0)
                return;

            scripListWS = new ArrayList<>();

            ESI_Master esiMaster = new ESI_Master();
            for (int i = 0; i < list_position.size(); i++) {
                GetSetPosition gp = list_position.get(i);
                String smc = esiMaster.getSegSMC(gp.getExch(), gp.getInst());
                int segID = esiMaster.getSegID(gp.getExch(), smc);

                scripListWS.add(segID + "|" + gp.getToken());
            }

            String USER;

            // The socket is a single shared instance kept in StatVar. It is created and connected
            // only once. Later calls only add scrips to it.
            if (StatVar.webSocketNew == null) {
                String strURL = Service.webSocket;
                // Client users connect with their login ID preference, and all other users connect
                // with the guest ID.
                if (StatVar.userType.equalsIgnoreCase("C"))
                    USER = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    USER = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);

                StatVar.webSocketNew = new WebSocketNew(strURL, USER, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }

            StatVar.webSocketNew.addScrips(scripListWS, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * EventBus delivers this on the main thread, so the handlers below may touch views directly.
     * Type 1 is a position tick and type 5 is an index tick. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket gsWS) {
        try {
            switch (gsWS.getType()) {
                case 1:
                    webSocketResponseTrade(gsWS);
                    break;
                case 5:
                    fillIndicesValueWebSocket(gsWS);
                    break;
            }
        } catch (Exception e) {
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Copies the ticked LTP into every position whose key matches, then recalculates P&L across
     * all positions. This assumes list_position is non-null. A null list throws out to onValObj's
     * catch.
     */
    private void webSocketResponseTrade(GetSetWebSocket gsWS) {
        ESI_Master esiMaster = new ESI_Master();

        for (int i = 0; i < list_position.size(); i++) {
            GetSetPosition gp = list_position.get(i);

            String key = esiMaster.getKey(gp.getToken(), gp.getSegmentId());

            if (gsWS.getKey().equalsIgnoreCase(key)) {

                // If either value fails to parse, it stays 0, and compareData then sees a change
                // from or to 0. The new LTP text is stored either way.
                double prevLTP = 0;
                double currLTP = 0;
                try {
                    prevLTP = Double.parseDouble(gp.getlTP());
                    currLTP = Double.parseDouble(gsWS.getLtp());
                } catch (Exception e) {
                    Log.e("FragMarkets_Position", e.toString());
                }

                gp.setLtpColor(compareData(prevLTP, currLTP));
                gp.setlTP(gsWS.getLtp());

                list_position.set(i, gp);
            }
        }

        calculateValue();
    }

    /**
     * Recomputes Realised and MTM for every position from its string fields, then pushes the
     * totals and the per-segment subtotals to the UI.
     */
    private void calculateValue() {
        try {
            // Update Realised and MTM for each position
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            double realised, mtm, avgBuy, avgSell, ltp;
            double totReal = 0.0, totMTM = 0.0;
            double netQty;
            long buyQty, sellQty;
            int totRow = 0;
            double derivReal = 0.0, derivMTM = 0.0;
            double equityReal = 0.0, equityMTM = 0.0;
            double currencyReal = 0.0, currencyMTM = 0.0;
            double commodityReal = 0.0, commodityMTM = 0.0;

            for (int i = 0; i < list_position.size(); i++) {
                GetSetPosition gp = list_position.get(i);
                // Values parsed before a failure are kept, the rest stay 0
                avgBuy = 0.0;
                avgSell = 0.0;
                ltp = 0.0;
                try {
                    avgBuy = Double.parseDouble(gp.getAvgBuyPrc());
                    avgSell = Double.parseDouble(gp.getAvgSellPrc());
                    ltp = Double.parseDouble(gp.getlTP());
                } catch (Exception ex) {
                    StatMethod.sendCrashlytics(ex);
                }

                String segSMC = new ESI_Master().getSegSMC(gp.getExch(), gp.getInst());
                if (segSMC.equalsIgnoreCase("C")) {
                    // Segment "C" uses a fixed multiplier of 1000, and netQty is also multiplied
                    // by 1000 below, so MTM for these rows is already scaled.
                    gp.setMultiplier(1000.0);
                } else {
                    try {
                        if (segSMC.equalsIgnoreCase("M")) {
                            double priceNum = Long.parseLong(gp.getPriceNum());
                            double priceDen = Long.parseLong(gp.getPriceDen());
                            double genNum = Long.parseLong(gp.getGenNum());
                            double genDen = Long.parseLong(gp.getGenDen());
                            double regLot = 1.0;
                            if (gp.getExch().equalsIgnoreCase("MCX")) {
                                try {
                                    regLot = Long.parseLong(gp.getRegularLot());
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
                            // Multiplier = (priceNum / priceDen) * (genNum / genDen) * regLot. For
                            // example, 1/1 * 100/1 * 1 gives 100. If a denominator is "0", the
                            // double division yields Infinity or NaN rather than throwing. regLot
                            // stays 1.0 for non-MCX exchanges, and also when the lot text cannot
                            // be parsed.
                            gp.setMultiplier((priceNum / priceDen) * (genNum / genDen) * regLot);
                        }
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }

                try {
                    // A quantity that fails to parse is rethrown. That aborts the whole loop, so
                    // updateAdapter and updateSegment are skipped for this tick, and the outer
                    // catch reports the error.
                    netQty = Long.parseLong(gp.getNetQty());
                    buyQty = Long.parseLong(gp.getBuyQty());
                    sellQty = Long.parseLong(gp.getSellQty());

                    if (segSMC.equalsIgnoreCase("C")) {
                        netQty *= 1000;
                    } else if (segSMC.equalsIgnoreCase("M")) {
                        // Calculate net Qty based on Mulitiplier
                        if (gp.getMultiplier() != 0)
                            netQty *= gp.getMultiplier();
                    }

                    // Realised = (Average Sell Price - Average Buy Price)*(Min(BuySell)Qty) * multiplier
                    realised = (avgSell - avgBuy) * (Math.min(buyQty, sellQty)) * gp.getMultiplier();
                    mtm = 0;
                    // MTM = (ltp - avgBuy)*NetQty
                    if (netQty > 0)
                        mtm = (ltp - avgBuy) * netQty;
                    else if (netQty < 0)
                        mtm = (ltp - avgSell) * netQty;

                    totReal = totReal + realised;
                    totMTM = totMTM + mtm;

                    // totRow counts only positions that are still open, meaning netQty is not
                    // zero. Squared-off positions still add to totReal.
                    if (netQty != 0d) totRow++;

                    // The per-segment subtotals match on the instrument text. Any instrument not
                    // listed here still counts toward totReal and totMTM, but falls into none of
                    // the segment totals.
                    if (gp.getInst().equalsIgnoreCase("equities")) {
                        equityReal = equityReal + realised;
                        equityMTM = equityMTM + mtm;
                    } else if (gp.getInst().equalsIgnoreCase("FUTIDX") || gp.getInst().equalsIgnoreCase("FUTSTK")
                            || gp.getInst().equalsIgnoreCase("OPTIDX") || gp.getInst().equalsIgnoreCase("OPTSTK")) {
                        derivReal = derivReal + realised;
                        derivMTM = derivMTM + mtm;
                    } else if (gp.getInst().equalsIgnoreCase("FUTCUR") || gp.getInst().equalsIgnoreCase("OPTCUR")) {
                        currencyReal = currencyReal + realised;
                        currencyMTM = currencyMTM + mtm;
                    } else if (gp.getInst().equalsIgnoreCase("FUTCOM") || gp.getInst().equalsIgnoreCase("OPTFUT")) {
                        commodityReal = commodityReal + realised;
                        commodityMTM = commodityMTM + mtm;
                    }
                    gp.setRealised(df.format(realised));
                    gp.setmTM(df.format(mtm));
                    list_position.set(i, gp);
                } catch (Exception ex) {
                    throw ex;
                }
            }
            updateAdapter(list_position, totReal, totMTM, totRow);
            updateSegment(equityReal, equityMTM, derivReal, derivMTM, currencyReal, currencyMTM, commodityReal, commodityMTM);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Updates the three header indices, the index list rows, and the sector gainer and loser tiles
     * from a single index tick.
     */
    private void fillIndicesValueWebSocket(GetSetWebSocket gsWS) {
        try {
            if (getActivity() == null)
                return;

            fillDashIndexListNewWebSocket(gsWS);

            for (int idxRef = 0; idxRef < iIndexList.size(); idxRef++) {
                GetSetIndices getIndices = iIndexList.get(idxRef);

                // Only the matching index changes value. updateRow still runs for every row, so
                // rows that did not match are redrawn with their old data.
                if (gsWS.getSecId().equalsIgnoreCase(getIndices.getiIdxId() + "")) {
                    double prev = 0.0;
                    double present = 0.0;

                    try {
                        prev = getIndices.getfIndexValue();
                        present = Double.parseDouble(gsWS.getLtp());
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                    // These parses are outside the inner try. A bad value aborts the rest of this
                    // method, including the sector tiles, via the outer catch.
                    getIndices.setfIndexValue(Double.parseDouble(gsWS.getLtp()));
                    getIndices.setfChange(Double.parseDouble(gsWS.getChange()));
                    getIndices.setfPercentChange(Double.parseDouble(gsWS.getPercChng()));

                    // The background colour changes only when the value moves. If it is equal, the
                    // previous colour is kept.
                    if (prev > present) {
                        getIndices.setLtpBgColor(-1);
                    } else if (prev < present) {
                        getIndices.setLtpBgColor(1);
                    }
                }

                try {
                    iIndexList.set(idxRef, getIndices);
                    adapIndices.updateRow(idxRef, getIndices);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            int indexSector = 0;

            // With no sector list, the tiles are left as they are, and the switcher is not moved
            // to child 1.
            if (templist == null || templist.size() == 0)
                return;
            vwSector.setDisplayedChild(1);
            for (int ref = 0; ref < templist.size(); ref++) {
                GetSetIndices gI = templist.get(ref);
                if (gsWS.getSecId().equalsIgnoreCase(gI.getiIdxId() + "")) {
                    gI.setfIndexValue(Double.parseDouble(gsWS.getLtp()));
                    gI.setfChange(Double.parseDouble(gsWS.getChange()));
                    gI.setfPercentChange(Double.parseDouble(gsWS.getPercChng()));
                    templist.set(ref, gI);
                }
            }
            // templist is ready
            SortArrayList sortPairs = new SortArrayList();
            for (int ref = 0; ref < templist.size(); ref++) {
                GetSetIndices getIdx = templist.get(ref);
                GetSetSort pair = new GetSetSort();
                pair.setdValue(getIdx.getfPercentChange());
                pair.setIndex(ref);
                sortPairs.add(pair);
            }
            // Ordering comes from SortArrayList; its sort(1, true) result is sorted again with
            // sort(1, false), and the pairs keep each sector's position in templist so the rows
            // can be rebuilt below in that order.
            sortPairs = sortPairs.sort(1, true).sort(1, false);
            ArrayList<GetSetIndices> fullIndexList = new ArrayList<>();
            for (int i = 0; i < sortPairs.size(); i++)
                fullIndexList.add(templist.get(sortPairs.get(i).getIndex()));
            for (int i = 0; i < fullIndexList.size(); i++) {
                // Only the first four sorted sectors go into the g-arrays, which must hold at
                // least four TextViews each.
                if (i > 3)
                    break;
                gSectorNameArray[i].setText(fullIndexList.get(i).getsIndexName());
                gSectorLtpArray[i].setText(fullIndexList.get(i).getfIndexValue() + "");
                gSectorPercChangeArray[i].setText(df.format(fullIndexList.get(i).getfChange()) + "(" + df.format(fullIndexList.get(i).getfPercentChange()) + "%)");
            }
            // If there are fewer than four sectors, startLocal is zero or negative, so the loop
            // runs over the whole list in reverse.
            int startLocal = (fullIndexList.size() - 4);
            // Walks the list backwards and stops below size - 4, so it can fill up to five rows
            // into the l-arrays, starting with the last index after sorting. With 10 sectors,
            // startLocal is 6 and i runs 10, 9, 8, 7, 6, which writes l-array slots 0 to 4. The
            // l-arrays therefore need at least five entries.
            for (int i = fullIndexList.size(); i > 0; i--) {
                if (i < startLocal)
                    break;
                lTextSectorNameArray[indexSector].setText(fullIndexList.get(i - 1).getsIndexName());
                lTextSectorLtpArray[indexSector].setText(fullIndexList.get(i - 1).getfIndexValue() + "");
                lTextSectorPercChangeArray[indexSector].setText(df.format(fullIndexList.get(i - 1).getfChange()) + "(" + df.format(fullIndexList.get(i - 1).getfPercentChange()) + "%)");
                indexSector++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Secid 13, 51 and 25 map to header slots 1, 2 and 3. Other ids leave the header alone. A
     * non-numeric secId throws here and is only reported.
     */
    private void fillDashIndexListNewWebSocket(GetSetWebSocket gsWS) {
        try {
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            DecimalFormat df = StatVar.CURRENCY_FORMATTER;

            int idxNum = 0;
            idxNum = Integer.parseInt(gsWS.getSecId());
            int mColor = 0;
            if (idxNum == 51) {
                String prv_ltp = tvIndex2ltpMD.getText().toString();
                String ltp = decimalFormat.format(Double.parseDouble(gsWS.getLtp()));

                // The previous LTP is compared as displayed text against the newly formatted text,
                // so both sides use the EQUITY_FORMATTER pattern.
                mColor = compare(prv_ltp, ltp);

                tvIndex2ltpMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getLtp())));
                tvIndex2ltpMD.setTextColor(ContextCompat.getColor(getActivity(), mColor));
                tvIndex2ChngMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getChange())));
                tvIndex2PerChngMD.setText("(" + decimalFormat.format(Double.parseDouble(gsWS.getPercChng())) + "%)");

                // The sign is read from the raw change text. Anything not starting with "-",
                // including "0", is shown green.
                if (String.valueOf(gsWS.getChange()).startsWith("-")) {
                    tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                } else {
                    tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }

            } else if (idxNum == 13) {
                String prv_ltp = tvIndex1ltpMD.getText().toString();
                String ltp = decimalFormat.format(Double.parseDouble(gsWS.getLtp()));

                mColor = compare(prv_ltp, ltp);
                tvIndex1ltpMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getLtp())));
                tvIndex1ltpMD.setTextColor(ContextCompat.getColor(getActivity(), mColor));
                tvIndex1ChngMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getChange())));
                tvIndex1PerChngMD.setText("(" + decimalFormat.format(Double.parseDouble(gsWS.getPercChng())) + "%)");

                if (String.valueOf(gsWS.getChange()).startsWith("-")) {
                    tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                } else {
                    tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }

            } else if (idxNum == 25) {
                String prv_ltp = tvIndex3ltpMD.getText().toString();
                String ltp = decimalFormat.format(Double.parseDouble(gsWS.getLtp()));

                mColor = compare(prv_ltp, ltp);
                tvIndex3ltpMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getLtp())));
                tvIndex3ltpMD.setTextColor(ContextCompat.getColor(getActivity(), mColor));
                tvIndex3ChngMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getChange())));
                tvIndex3PerChngMD.setText("(" + decimalFormat.format(Double.parseDouble(gsWS.getPercChng())) + "%)");

                if (String.valueOf(gsWS.getChange()).startsWith("-")) {
                    tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                } else {
                    tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }

            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void sendObject(int dsBulkResponse) {

    }

    @Override
    public void error() {

    }

    @Override
    public void internetErrorRisk() {

    }

    @Override
    public void errorRisk() {

    }

    @Override
    public void paramErrorRisk() {

    }

    @Override
    public void sessionCheck(boolean b) {

    }

    @Override
    public void countOrder(long count) {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void errorOrder() {

    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void successOrderbynumber(List<GetSetOrderbook> getSetOrderbooks) {

    }

    @Override
    public void internetErrorPos() {

    }

    @Override
    public void errorPos() {

    }

    @Override
    public void paramErrorPos() {

    }

    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void errorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void errorBotNews() {

    }

    @Override
    public void successBotNews(List<GetSetBotNews> list) {

    }

    @Override
    public void internetErrorNews() {

    }

    @Override
    public void errorLiveNews() {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void sendSelectedObj(GetSetSymbolNew gssns, String TAG) {

    }

    @Override
    public void refreshData(JSONArray jsonArray) {


    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void successAlerts(List<GetSetAlerts> alerts) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void errorIndexScrip() {

    }

    @Override
    public void paramerrorFiiDerv() {

    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> list) {

    }

    @Override
    public void getPosI(final int Val, String message) {

    }

    @Override
    public void successFiiDerv(ArrayList<GetSetFiiDii> list, int val) {

    }

    @Override
    public void errorFiiDerv() {

    }

    @Override
    public void successCate(List<GetSetRsrchCate> list) {

    }

    @Override
    public void successGetScore(List<GetSetSuccessAnswer> list) {

    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> threadSections) {

    }

    @Override
    public void successPTrans(List<GetSetPortTran> pg) {

    }

    @Override
    public void errorPHolding() {

    }

    @Override
    public void errorPLogin() {

    }

    @Override
    public void errorPSummary() {

    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {

    }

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
                            // An empty or missing response skips only this key; the next round
                            // requests it again.
                            if(response==null ||response.equals(""))
                            {
                                continue;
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
                case 0: view=inflater.inflate(R.layout.news_overview_dash, container, false);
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

    public interface SendObjectIMF
    {
        void sendObjectMF(String data);
    }
}
