package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.FBEvents;

/**
 * Dashboard fragment that binds the overview widgets, hosts the markets tab pager and implements
 * the callback interfaces of many presenters and adapters, so their results arrive on this one
 * object.
 */
public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI , PositionsP.PositionsI
		, TopMoversOverviewP.TopMoversOverviewI ,RsrchReccoP.RsrchReccoI,
		AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI,LimitP.LimitI,ILBA_SS.ILBA_SSI,
		GetPosI, ILBA_Indices.IndexCompositionIM,IndexCompositionP.IndexCompositionI , OnClickInterface
		,TopMoversP.TopMoversI,SymbolDetailP.SymDetailI,ILBA_TopMovers.SendBuySellI
		, AlertsP.AlertsI,CorpP.CorpI,BulkBlockP.BulkI,ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener
		,IpoP.IpoI,ExchMsgP.ExchMsgI,SwipeRefreshLayout.OnRefreshListener,MktStatusP.MktStatusI,FiiDiiP.FiiDiiI,
		MainP.MainI,NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI
{
    private Risk_ProfilerP risk_profilerP;

	private ViewSwitcher viewSwitchReccos,viewSwitchVisited;
	private TextView tvLoadVisitedl, tvfundT,tvTotalPL,tvRealizedOver,tvOtherOver,tvExecuteOver,tvPendingOver, tvUnrealizedOver, tvMOpp,tvCommodityUnreal,tvFutureUnreal,tvCurrencyUnreal,tvEquityUnreal,tvCommodityReal,tvCurrencyReal,tvFuturesReal,tvEquityReal,tvExname,tvAdvDecRatio,tvAdvP,tvDecP,  tvloadR,tvMktValP,tvMktVal,tvDayPL,tvOvPL,tvPDayPL,tvPOvPL, tvAddPort,tvNews,tvNewsMo, tvResearch;
	private TabLayout tabsGainlose,tabsNews;
	private RecyclerView rvReccos, rvVisitedList;
	private ProgressBar negMTM,negRealised,posMTM,posRealised,advProgress;
	private LinearLayout llStockVisited, tvPortM, llPending, llOrderStatus, editViews,  llPort,llPortValue,rlExpand,llIndexes,llArrayD[],llAdvDec,llMainNews, llSensexD,llMyPosition,llOther,llExecute,
			llLimits, llListHeader_CH,llWebview, llNiftyBankD,llNiftyD;
	private RelativeLayout llNews, llMarketMS;
	private ViewPager viewPagerGainlose, viewPagerNewsO;
	ViewPager viewPagerMkt;
	private Spinner spSectorAdv;
	private WebView wvStockI, webViewChart;
	private TextView nameArrayD[],tvIndex3PerChngMD,
			tvAvailD, tvNetMgnAvl, tvMgnUtil, tvIndex3ChngMD, tvIndex3ltpMD, tvIndex3MD, tvIndex2PerChngMD, tvIndex2ChngMD, tvIndex2ltpMD, tvIndex2MD, tvIndex1PerChngMD, tvIndex1ChngMD, tvIndex1ltpMD, tvIndex1MD;
	private ImageSwitcher ivIndexVIGO;
	private ImageView imgRotateSO;
	private View viewNiftyD, viewNiftyBankD,viewSensexD;
	private int sectorCodeTAD = -1;
	private boolean isFirst = false;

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

	private ILBA_SelectonView adapter;

	SlidingTabLayout tabMkt;
	private PageSelectorMain selector;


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
	 * when ifVisible() returns true.
	 */
	private void loadWeb(String s){
		if(ifVisible())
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
			tvResearch = (TextView) view.findViewById(R.id.tvResearch);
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
}
