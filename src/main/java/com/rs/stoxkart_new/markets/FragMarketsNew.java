package com.rs.stoxkart_new.markets;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.FragResearch;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import org.json.JSONArray;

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
    private View parentExchMsg;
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
    private TextView tvResearch;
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
    private HashMap<String, ArrayList<String>> allMap = new HashMap<>();
    private int positionMain = 0;
    private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();
    private int sectorCodeTAD = -1;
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
    private int pos = 1;

    private ArrayList<GetSetSymbol> listAll = new ArrayList<>();
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();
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
}
