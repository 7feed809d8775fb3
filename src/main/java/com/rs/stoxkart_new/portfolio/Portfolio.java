/*
 * Runs the portfolio screen: it logs in to the portfolio service if no cookies are stored for the
 * user, then asks the PortfolioP presenter for the summary and the holdings, and fills the totals,
 * the holdings list, a pie chart and two sets of bar charts. Holdings come back through
 * successPHolding and then updateAdap on each refresh. Both copy them into portList, which the
 * adapter, the sorters and both chart builders share. The chart uses holdP from the summary. A row
 * action from the list is recorded in actionP, and a symbol detail request follows.
 * successSymDetail then routes to the order, quote, alert or transaction screens. The presenter's
 * refresh timers stop in onPause and restart in onResume.
 */
package com.rs.stoxkart_new.portfolio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that receives the presenter callbacks for portfolio, symbol detail and alerts, the row
 * actions from the holdings adapter through sendData, and the sort clicks from the column header
 * through onColClick.
 */
public class Portfolio extends AppCompatActivity implements PortfolioP.PortfolioI, View.OnClickListener, ILBA_Port.SendTransactI, SymbolDetailP.SymDetailI, AlertsP.AlertsI, OnClickInterface {

    /**
     * Views bound by ButterKnife in onCreate, so none of them can be used before that call.
     */
    @BindView(R.id.ivBackP) ImageView ivBackP;
    @BindView(R.id.spinPortHead) Spinner spinPortHead;
    @BindView(R.id.rvListedPort) RecyclerView rvListedPort;
    @BindView(R.id.tvPortScore) TextView tvPortScore;
    @BindView(R.id.tvOverviewPort) TextView tvOverviewPort;
    @BindView(R.id.tvAnalysisPort) TextView tvAnalysisPort;
    @BindView(R.id.tvMarketValuePort) TextView tvMarketValuePort;
    @BindView(R.id.tvDaysPLPort) TextView tvDaysPLPort;
    @BindView(R.id.tvOpenPLPort) TextView tvOpenPLPort;
    @BindView(R.id.tvOpenPLPercPort) TextView tvOpenPLPercPort;
    @BindView(R.id.tvOverallPLPort) TextView tvOverallPLPort;
    @BindView(R.id.tvOverallPLPercPort) TextView tvOverallPLPercPort;
    @BindView(R.id.tvInvestedAmt) TextView tvInvestedAmt;
    @BindView(R.id.tvDaysPLPercPort) TextView tvDaysPLPercPort;

    LinearLayout colHeadPort;
    @BindView(R.id.llChartM) LinearLayout llChartM;

    @BindView(R.id.vsPortWeb) ViewSwitcher vsPortWeb;
    @BindView(R.id.wvStockI) WebView wvStockI;
    @BindView(R.id.tvStockScan) TextView tvStockScan;
    @BindView(R.id.tvSecScan) TextView tvSecScan;

    @BindView(R.id.tvOvMovShk) TextView tvOvMovShk;
    @BindView(R.id.tvTodMovShk) TextView tvTodMovShk;
    @BindView(R.id.tvShakersP) TextView tvShakersP;
    @BindView(R.id.tvMoversP) TextView tvMoversP;
    @BindView(R.id.vsPortP) ViewSwitcher vsPortP;
    @BindView(R.id.tvLoadPort) TextView tvLoadPort;

    /**
     * isSec picks the chart mode, sectors when true and single stocks when false. isTod picks
     * whether the movers and shakers bars use today's change or the overall change.
     */
    private boolean isSec,isTod;

    private PortfolioP portfolioP;
    /**
     * Market value from the last summary. It stays 0 until successPSummary runs, and until then
     * loadChart draws nothing in stock mode, since each slice is a holding's value divided by it.
     */
    private double holdP;
    private String loginID;
    /**
     * Pending row action ("BUY", "SELL", "details", "alert" or "trans"), set by sendData and read
     * when the symbol detail answer comes back in successSymDetail.
     */
    private String actionP;
    /**
     * Slice data for the chart page. It is a field because the WebView callback reads it only when
     * the page has finished loading.
     */
    private JSONArray jArrStocks;
    /**
     * Holding that the last row action was taken on. callTransact uses it for the request, and the
     * transaction screen receives it as an extra.
     */
    private GetSetPHolding objectHol;
    /**
     * Symbol detail from the last successful request, passed on to the transaction screen.
     */
    private GetSetSymbol object;
    /**
     * Five bars each for movers and shakers, filled from index 0 down. Index 0 is the largest
     * gain, or the largest loss for shakers.
     */
    private ProgressBar[] progmov,progshk;
    private TextView[] tvMov,tvShk,nameArrayD;
    /**
     * Legend rows and their labels for the pie chart. They are looked up in successPHolding, so
     * loadChart can fill them only after that call has run.
     */
    private LinearLayout[] llArrayD;

    private ILBA_Port adapPort;
    /**
     * Holdings as currently shown. The sort methods reorder this list in place, and the adapter is
     * pointed at it. It is replaced with a fresh copy on each holdings update.
     */
    private ArrayList<GetSetPHolding> portList;

    /**
     * Progress dialog shared by the symbol detail request and the transaction request. Each error
     * or success callback dismisses it.
     */
    private Dialog dialog;
    private SymbolDetailP symbolDetailP;
    /**
     * True until the first updateAdap call, which then draws the chart and bars once by simulating
     * the tab clicks.
     */
    private boolean isFirst;
    /**
     * Set only when onPause actually stopped the timers, so onResume restarts polling only in that
     * case.
     */
    private boolean pollingStopped;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio);

        // Binding has to happen before init, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this);

        // Default modes: a stock chart and today's movers and shakers.
        isSec = false;
        isTod = true;
        isFirst = true;
        actionP = "";

        // With this false, the switcher takes its size from the child it is showing rather than
        // the larger of its two children.
        vsPortWeb.setMeasureAllChildren(false);

        // Records a screen view event for analytics.
        FBEvents.screenTrack("Portfolio","Portfolio");

        init();
    }

    private void init() {
        // The presenter is created once and reused. successPLogin, sendData and callTransact
        // create it only if it is still null.
        if (portfolioP == null) {
            portfolioP = new PortfolioP(this, this);
        }

        // Wires the column header view with this activity as its click listener, so header taps
        // arrive in onColClick.
        new ColHeadPort(findViewById(R.id.colHeadPort),0, this);

        // A null login ID becomes an empty string, because the ID is used below as the key for
        // looking up cookies.
        loginID = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
        if (loginID == null) {
            loginID = "";
        }

        // The header spinner has a single entry.
        ArrayList<String> arrGSDet = new ArrayList<String>();
        arrGSDet.add("MY PORTFOLIO");
        ArrayAdapter<String> spinAdap = new ArrayAdapter<String>(this,R.layout.spinnertv_sectors_and_indicator_list_portfolio, arrGSDet);
        spinAdap.setDropDownViewResource(R.layout.splist_port);
        spinPortHead.setAdapter(spinAdap);
        spinPortHead.setTag(0);

        // The chart WebView stays blank until loadChart loads the chart page.
        wvStockI.loadUrl("about:blank");

        tvOverviewPort.setOnClickListener(this);
        tvAnalysisPort.setOnClickListener(this);
        tvSecScan.setOnClickListener(this);
        tvStockScan.setOnClickListener(this);

        tvTodMovShk.setOnClickListener(this);
        tvOvMovShk.setOnClickListener(this);

        // Listeners are set before this simulated click, so onClick runs and selects the Overview
        // tab, showing switcher child 1.
        tvOverviewPort.performClick();
        vsPortP.setDisplayedChild(0);

        // The five slots in each array match the five bars and labels in the layout. The bar loops
        // never go past index 4.
        progmov = new ProgressBar[5];
        progshk = new ProgressBar[5];

        tvMov = new TextView[5];
        tvShk = new TextView[5];

        progmov[0] = (ProgressBar) findViewById (R.id.progMov1);
        progmov[1] = (ProgressBar) findViewById (R.id.progMov2);
        progmov[2] = (ProgressBar) findViewById (R.id.progMov3);
        progmov[3] = (ProgressBar) findViewById (R.id.progMov4);
        progmov[4] = (ProgressBar) findViewById (R.id.progMov5);

        progshk[0] = (ProgressBar) findViewById (R.id.progSh1);
        progshk[1] = (ProgressBar) findViewById (R.id.progSh2);
        progshk[2] = (ProgressBar) findViewById (R.id.progSh3);
        progshk[3] = (ProgressBar) findViewById (R.id.progSh4);
        progshk[4] = (ProgressBar) findViewById (R.id.progSh5);

        tvShk[0] = (TextView) findViewById (R.id.tvShk1);
        tvShk[1] = (TextView) findViewById (R.id.tvShk2);
        tvShk[2] = (TextView) findViewById (R.id.tvShk3);
        tvShk[3] = (TextView) findViewById (R.id.tvShk4);
        tvShk[4] = (TextView) findViewById (R.id.tvShk5);

        tvMov[0] = (TextView) findViewById (R.id.tvMov1);
        tvMov[1] = (TextView) findViewById (R.id.tvMov2);
        tvMov[2] = (TextView) findViewById (R.id.tvMov3);
        tvMov[3] = (TextView) findViewById (R.id.tvMov4);
        tvMov[4] = (TextView) findViewById (R.id.tvMov5);

        ivBackP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The score view only shows a single-button "Coming Soon" dialog.
        tvPortScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StatUI(Portfolio.this).createOneBtnDialog(false,"Coming Soon").show();
            }
        });

        // An empty cookie set for this login triggers a fresh portfolio login before any data
        // call; successPLogin then asks for the summary and holdings. They are asked last, as a
        // cached answer comes back at once and fills the views set up above.
        if (StatMethod.getCookies(MyApplication.getContext(), loginID).size() == 0) {
            portfolioP.portfolioLogin();
        } else {
            portfolioP.getPortfolioData();
            portfolioP.getPortfolioHoldingData();
        }
    }

    @Override
    public void onClick(View v) {
        // Each pair of tabs marks one side selected and the other unselected, then updates the
        // view or redraws using the current portList.
        switch (v.getId()) {
            case R.id.tvOverviewPort:
                tvOverviewPort.setSelected(true);
                tvAnalysisPort.setSelected(false);
                // Child 1 of vsPortWeb is the overview and child 0 is the chart.
                vsPortWeb.setDisplayedChild(1);
                break;

            case R.id.tvAnalysisPort:
                tvAnalysisPort.setSelected(true);
                tvOverviewPort.setSelected(false);
                // With no holdings yet, the chart container is hidden and the switcher is left as
                // it was. successPHolding later shows the container and switches to the chart if
                // this tab is still selected.
                if(portList == null)
                {
                    llChartM.setVisibility(View.GONE);
                }else {
                    vsPortWeb.setDisplayedChild(0);
                }

                break;

            case R.id.tvStockScan:
                tvSecScan.setSelected(false);
                tvStockScan.setSelected(true);
                isSec = false;
                // loadChart returns at once while portList is null, so tapping here before
                // holdings arrive only changes the tab state.
                loadChart(portList);
                break;

            case R.id.tvSecScan:
                tvSecScan.setSelected(true);
                tvStockScan.setSelected(false);
                isSec = true;
                loadChart(portList);
                break;

            case R.id.tvTodMovShk:
                tvTodMovShk.setSelected(true);
                tvOvMovShk.setSelected(false);
                tvShakersP.setText("Today's Shakers");
                tvMoversP.setText("Today's Movers");
                isTod = true;
                // loadProgBar also ignores a null or empty list.
                loadProgBar(portList);
                break;

            case R.id.tvOvMovShk:
                tvOvMovShk.setSelected(true);
                tvTodMovShk.setSelected(false);
                tvShakersP.setText("Overall Shakers");
                tvMoversP.setText("Overall Movers");
                isTod = false;
                loadProgBar(portList);
                break;

            default:
                break;
        }
    }

    @Override
    public void successPLogin() {
        // Reached after the portfolio login that init or sendData starts. It then asks for the
        // summary and the holdings, as init does when cookies are already stored.
        if (portfolioP == null) {
            portfolioP = new PortfolioP(this, this);
        }
        portfolioP.getPortfolioData();
        portfolioP.getPortfolioHoldingData();
    }

    @Override
    public void errorPLogin() {

    }

    @Override
    public void successPSummary(GetSetPSummary objectS) {
        DecimalFormat formatter = StatVar.EQUITY_COMMA_FORMATTER;

        // The values go to the views as read from the summary. The day percent view gets
        // getDayGainPerc and the open P&L view gets getHoldVal.
        double mktV = objectS.getMktValue();
        double dayPL = objectS.getGain();
        double openPLPer = objectS.getDayGainPerc();
        double openPl = objectS.getHoldVal();
        double ovPl = objectS.getOverallGain();
        double ovPLPer = objectS.getOverallPerc();
        double investedAmt = objectS.getPrvValue();

        tvMarketValuePort.setText(formatter.format(mktV));
        tvDaysPLPort.setText(formatter.format(dayPL));
        tvOpenPLPort.setText(formatter.format(openPl));
        tvOverallPLPort.setText(formatter.format(ovPl));
        tvOverallPLPercPort.setText(formatter.format(ovPLPer)+"%");
        tvInvestedAmt.setText(formatter.format(investedAmt));
        tvDaysPLPercPort.setText(formatter.format(openPLPer)+"%");

        // The market value is stored first because loadChart needs it in stock mode. The redraw
        // does nothing while portList is still null.
        this.holdP=mktV;
        loadChart(portList);

    }

    @Override
    public void successPHolding(List<GetSetPHolding> portfolioLst) {
      // Copies the presenter's list, so the in-place sorts below never reorder the caller's list.
      this.portList = new ArrayList<GetSetPHolding>();
      portList.addAll(portfolioLst);
        adapPort = new ILBA_Port(this, portList, this);
        rvListedPort.setLayoutManager(new LinearLayoutManager(this));
        rvListedPort.setAdapter(adapPort);

        // Child 1 of vsPortP is the list. Child 0 is the loading or error text.
        vsPortP.setDisplayedChild(1);
        llChartM.setVisibility(View.VISIBLE);
        if (tvAnalysisPort.isSelected()) {
            vsPortWeb.setDisplayedChild(0);
        }

        // The legend views are found here, after the holdings layout is in use, and loadChart
        // relies on them being set.
        nameArrayD = new TextView[5];
        llArrayD = new LinearLayout[5];

        nameArrayD[0] = (TextView) findViewById (R.id.tv1);
        nameArrayD[1] = (TextView) findViewById (R.id.tv2);
        nameArrayD[2] = (TextView) findViewById (R.id.tv3);
        nameArrayD[3] = (TextView) findViewById (R.id.tv4);
        nameArrayD[4] = (TextView) findViewById (R.id.tv5);

        llArrayD[0] = (LinearLayout) findViewById (R.id.ll1);
        llArrayD[1] = (LinearLayout) findViewById (R.id.ll2);
        llArrayD[2] = (LinearLayout) findViewById (R.id.ll3);
        llArrayD[3] = (LinearLayout) findViewById (R.id.ll4);
        llArrayD[4] = (LinearLayout) findViewById (R.id.ll5);

        // These simulated clicks run onClick, which draws the stock chart and today's bars for the
        // new list.
        tvStockScan.performClick();
        tvTodMovShk.performClick();
    }

    /**
     * Fills the five movers bars with the largest positive changes and the five shakers bars with
     * the largest negative changes. It reads today's percent change or the overall one, depending
     * on isTod. Any exception is reported and the bars are left as they were.
     */
    private void loadProgBar(ArrayList<GetSetPHolding> portList) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            if (portList == null || portList.size() == 0) {
                return;
            }

            SortArrayList sortArrayList = new SortArrayList();

            if (isTod) {

    /* MOVERS */
                for (int i = 0; i < portList.size(); i++) {
                    GetSetPHolding getSet = portList.get(i);
                    GetSetSort sort = new GetSetSort();
                    sort.setdValue(getSet.getDayPerChange());
                    sort.setIndex(i);
                    sortArrayList.add(sort);
                }

                // The list used afterwards is the result of the descending call that follows.
                sortArrayList = sortArrayList.sort(1, true);

                /* DESCENDING */
                sortArrayList = sortArrayList.sort(1, false);

                ArrayList<GetSetPHolding> arrayList = new ArrayList<GetSetPHolding>();

                for (int j = 0; j < sortArrayList.size(); j++) {
                    int index = sortArrayList.get(j).getIndex();
                    arrayList.add(portList.get(index));
                }

                // Bar lengths are scaled to the top mover, with percentages times 100 and cut to
                // int. For example, a top mover of 4.50% sets the max to 450, and a holding at
                // 2.25% gets progress 225, half a bar. A row is shown only for a positive change.
                for (int x = 0; x < arrayList.size() && x <= 4; x++) {
                    progmov[x].setMax((int) (arrayList.get(0).getDayPerChange() * 100));
                    progmov[x].setProgress((int) (arrayList.get(x).getDayPerChange() * 100));

                    if (arrayList.get(x).getDayPerChange() > 0) {
                        tvMov[x].setText(arrayList.get(x).getNSESymbol() + "   (" + df.format(arrayList.get(x).getDayPerChange()) + "%)");
                        progmov[x].setVisibility(View.VISIBLE);
                        tvMov[x].setVisibility(View.VISIBLE);
                    } else {
                        progmov[x].setVisibility(View.GONE);
                        tvMov[x].setVisibility(View.GONE);
                    }
                }
        /* MOVERS */
      /* SHAKERS */
                int z = 0;
                // Walks back from the end of the descending list, most negative first, taking at
                // most five rows because y runs from size down to size-4. For example, with 8
                // holdings y goes 8 to 4 and reads indices 7 to 3. With 3 holdings it reads 2, 1
                // and 0.
                for (int y = arrayList.size(); y > 0 && y >= arrayList.size() - 4; y--) {
                    // Max is the absolute value of the most negative change, so the worst shaker
                    // fills its bar. A row is shown only for a negative change.
                    progshk[z].setMax(Math.abs((int) (arrayList.get(arrayList.size() - 1).getDayPerChange() * 100)));
                    progshk[z].setProgress(Math.abs((int) (arrayList.get(y - 1).getDayPerChange() * 100)));

                    if (arrayList.get(y - 1).getDayPerChange() < 0) {
                        tvShk[z].setText(arrayList.get(y - 1).getNSESymbol() + "   (" + df.format(arrayList.get(y - 1).getDayPerChange()) + "%)");
                        progshk[z].setVisibility(View.VISIBLE);
                        tvShk[z].setVisibility(View.VISIBLE);
                    } else {
                        progshk[z].setVisibility(View.GONE);
                        tvShk[z].setVisibility(View.GONE);
                    }
                    z++;
                }
                /* SHAKERS */

            } else {
        /* MOVERS */
                for (int i = 0; i < portList.size(); i++) {
                    GetSetPHolding getSet = portList.get(i);
                    GetSetSort sort = new GetSetSort();
                    sort.setdValue(getSet.getOverAllperchange());
                    sort.setIndex(i);
                    sortArrayList.add(sort);
                }

                sortArrayList = sortArrayList.sort(1, true);

        /* DESCENDING */
                sortArrayList = sortArrayList.sort(1, false);

                ArrayList<GetSetPHolding> arrayList = new ArrayList<GetSetPHolding>();

                for (int j = 0; j < sortArrayList.size(); j++) {
                    int index = sortArrayList.get(j).getIndex();
                    arrayList.add(portList.get(index));
                }

                for (int x = 0; x < arrayList.size() && x <= 4; x++) {
                    progmov[x].setMax((int) (arrayList.get(0).getOverAllperchange() * 100));
                    progmov[x].setProgress((int) (arrayList.get(x).getOverAllperchange() * 100));

                    if (arrayList.get(x).getOverAllperchange() > 0) {
                        tvMov[x].setText(arrayList.get(x).getNSESymbol() + "   (" + df.format(arrayList.get(x).getOverAllperchange()) + "%)");
                        progmov[x].setVisibility(View.VISIBLE);
                        tvMov[x].setVisibility(View.VISIBLE);
                    } else {
                        progmov[x].setVisibility(View.GONE);
                        tvMov[x].setVisibility(View.GONE);
                    }
                }
        /* MOVERS */
      /* SHAKERS */
                int z = 0;
                for (int y = arrayList.size(); y > 0 && y >= arrayList.size() - 4; y--) {
                    progshk[z].setMax(Math.abs((int) (arrayList.get(arrayList.size() - 1).getOverAllperchange() * 100)));
                    progshk[z].setProgress(Math.abs((int) (arrayList.get(y - 1).getOverAllperchange() * 100)));

                    if (arrayList.get(y - 1).getOverAllperchange() < 0) {
                        tvShk[z].setText(arrayList.get(y - 1).getNSESymbol() + "   (" + df.format(arrayList.get(y - 1).getOverAllperchange()) + "%)");
                        progshk[z].setVisibility(View.VISIBLE);
                        tvShk[z].setVisibility(View.VISIBLE);
                    } else {
                        progshk[z].setVisibility(View.GONE);
                        tvShk[z].setVisibility(View.GONE);
                    }
                    z++;
                }
                /* SHAKERS */
            }
        }catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the pie chart slices, either holdings counted per industry (isSec) or each holding's
     * share of market value. It then fills the legend and reloads the chart page, which draws from
     * jArrStocks. It returns early without a list, or in stock mode before the summary has set
     * holdP.
     */
    private void loadChart(ArrayList<GetSetPHolding> portList) {
        try {
            if(portList == null || portList.size() == 0 || (!isSec && holdP == 0)) {
                return;
            }

            SortArrayList sortArrayList = new SortArrayList();

            for (int i = 0; i < portList.size(); i++) {
                GetSetPHolding getSet = portList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(getSet.getOverAllperchange());
                sort.setIndex(i);
                sortArrayList.add(sort);
            }

sortArrayList = sortArrayList.sort(1, true);

            /* DESCENDING */
            sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetPHolding> arrayList = new ArrayList<GetSetPHolding>();

            for (int j = 0; j < sortArrayList.size(); j++) {
                int index = sortArrayList.get(j).getIndex();
                arrayList.add(portList.get(index));
            }

            // One industry string per holding, counted in the map below.
            ArrayList<String> arrLstInd = new ArrayList<String>();

            for(int i = 0 ;i < portList.size() ; i++)
            {
                arrLstInd.add(portList.get(i).getIndustry());
            }

            /* holdings per industry */
            HashMap duplicates = new HashMap ();
            for(String s1 : arrLstInd) {
                if(duplicates.containsKey(s1)) {
                    duplicates.put(s1, (int) duplicates.get(s1) + 1);
                } else {
                    duplicates.put(s1, 1);
                }
            }
            ArrayList<GetSetSectors> listSectors = new ArrayList<GetSetSectors>();

            // Map order is not defined, so the entries are sorted by count in sortListSectors.
            Iterator<Map.Entry<String, Integer>> entries = duplicates.entrySet().iterator();
            while (entries.hasNext()) {
                GetSetSectors getSet = new GetSetSectors();
                Map.Entry<String, Integer> entry = entries.next();
                String sectName = entry.getKey();
                int total = entry.getValue();
                getSet.setSectorID(sectName);
                getSet.setCount(total);
                listSectors.add(getSet);
            }

            ArrayList<GetSetSectors> arraySect = sortListSectors(listSectors);

            ArrayList<String> arrLabel;
            ArrayList<Integer> arrData;

            int countAll = arraySect.size();

            if(isSec) {
                arrLabel = new ArrayList<String>();
                arrData = new ArrayList<Integer>();
                // With five or fewer sectors each one gets its own slice. With more, the four
                // largest are kept and the rest are summed into "Others", which gives five slices.
                if (countAll <= 5) {
                    for (int i = 0; i < arraySect.size(); i++) {
                        GetSetSectors getSect = arraySect.get(i);
                        arrLabel.add(getSect.getSectorID());
                        arrData.add(getSect.getCount());
                    }
                } else if (countAll > 5) {
                    int others = 0;
                    for (int i = 0; i < arraySect.size(); i++) {
                        GetSetSectors getSect = arraySect.get(i);

                        if(i < 4)
                        {
                            arrLabel.add(getSect.getSectorID());
                            arrData.add(getSect.getCount());
                        }else {
                            others = others + getSect.getCount();
                        }
                    }

                    arrData.add(others);
                    arrLabel.add("Others");
                }
            }else   {

                // Stock mode sorts holdings by holding value, largest first, so the biggest
                // positions get their own slices.
                SortArrayList sortArrayListH = new SortArrayList();

                for (int i = 0; i < portList.size(); i++) {
                    GetSetPHolding getSet = portList.get(i);
                    GetSetSort sort = new GetSetSort();
                    sort.setdValue(getSet.getHoldVal());
                    sort.setIndex(i);
                    sortArrayListH.add(sort);
                }

sortArrayListH = sortArrayListH.sort(1, true);

        /* DESCENDING */
                sortArrayListH = sortArrayListH.sort(1, false);

                ArrayList<GetSetPHolding> arrayListH = new ArrayList<GetSetPHolding>();

                for (int j = 0; j < sortArrayListH.size(); j++) {
                    int index = sortArrayListH.get(j).getIndex();
                    arrayListH.add(portList.get(index));
                }

                arrLabel = new ArrayList<String>();
                arrData = new ArrayList<Integer>();

                if (arrayListH.size() <= 5) {
                    for (int i = 0; i < arrayListH.size(); i++) {
                        GetSetPHolding getSect = arrayListH.get(i);
                        // Share of market value as a whole percent, truncated. For example, 25000
                        // / 200000 * 100 gives 12. holdP is non-zero here, as the stock view waits
                        // for the summary.
                        double perc = (getSect.getHoldVal() / holdP) * 100;
                        arrLabel.add(getSect.getName());
                        arrData.add((int)perc);
                    }
                } else if (arrayListH.size() > 5) {
                    // The "Others" share is summed as doubles and cut to int once. For example,
                    // 3.6 and 2.7 give 6, where cutting each first would give 5.
                    double others = 0;
                    for (int i = 0; i < arrayListH.size(); i++) {
                        GetSetPHolding getSect = arrayListH.get(i);

                        // Here only four holdings are kept before "Others", so the chart has at
                        // most five slices, as in the sector branch.
                        if(i < 4)
                        {
                            double perc = (getSect.getHoldVal() / holdP) * 100;
                            arrLabel.add(getSect.getName());
                            arrData.add((int)perc);
                        }else {
                            double percB = (getSect.getHoldVal() / holdP) * 100;
                            others = others + percB;
                        }
                    }

                    arrData.add((int)others);
                    arrLabel.add("Others");
                }


            }

/*  COLORS   */
            ArrayList<String> arrColors = new ArrayList<String>();
            arrColors.add("#fda10e");
            arrColors.add("#fe7800");
            arrColors.add("#e23c30");
            arrColors.add("#67a4e3");
            arrColors.add("#3db381");
            /*  COLORS   */
            jArrStocks = new JSONArray();

            for(int j= 0; j < arrData.size() ; j++) {

                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("label", arrLabel.get(j));
                    jsonObj.put("y", arrData.get(j));
                    // There are five colours, one for each of the at most five slices.
                    jsonObj.put("color", arrColors.get(j));
                    jArrStocks.put(jsonObj);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            int size = arrData.size();
            // Shows all legend rows, then hides those past the number of slices.
            for (int r = 0; r < llArrayD.length; r++) {
                llArrayD[r].setVisibility(View.VISIBLE);
            }
            // Hides legend rows at index size and above. A size of 5 hides none, and so does a
            // size of 0.
            switch (size) {
                case 0:
                    break;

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

                default:
                    break;
                }

                // Legend labels follow slice order, matching the colour order above.
                for (int x = 0; x < arrLabel.size() && x <= 4; x++) {
                    nameArrayD[x].setText(arrLabel.get(x));
                }

                    // JavaScript has to be on for the showChart call made once the page has
                    // loaded.
                    final WebSettings settings = wvStockI.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvStockI.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // The page is reloaded on every redraw, and each load calls showChart with the jArrStocks
        // value current when loading finishes.
        wvStockI.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (wvStockI != null) {
                    Log.e("Port Chart","javascript:showChart(" + String.valueOf(jArrStocks) + ")");
                    wvStockI.loadUrl("javascript:showChart(" + String.valueOf(jArrStocks) + ")");
                }
            }
        });
        wvStockI.loadUrl("file:///android_asset/html/portfolio_chart.html");
        }catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the sectors reordered by holding count, largest first. A null input gives an empty
     * list.
     */
    private ArrayList<GetSetSectors> sortListSectors(ArrayList<GetSetSectors> listSectors) {
        ArrayList<GetSetSectors> arrayListSec = new ArrayList<GetSetSectors>();

        if (listSectors == null) {
            return arrayListSec;
        }

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < listSectors.size(); i++) {
            GetSetSectors getSet = listSectors.get(i);
            GetSetSort sort = new GetSetSort();
            sort.setdValue(getSet.getCount());
            sort.setIndex(i);
            sortArrayList.add(sort);
        }

        // The order returned is the one from the descending call below.
        sortArrayList = sortArrayList.sort(1, true);

        /* DESCENDING */
        sortArrayList = sortArrayList.sort(1, false);

        arrayListSec = new ArrayList<GetSetSectors>();

        for (int i = 0; i < sortArrayList.size(); i++) {
            int index = sortArrayList.get(i).getIndex();
            arrayListSec.add(listSectors.get(index));
        }

        return arrayListSec;
    }

    @Override
    public void errorPHolding() {
        try {
            // Shows the message on the loading child of vsPortP, in place of the list.
            tvLoadPort.setText("No Holdings at the moment");
            vsPortP.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void updateAdap(List<GetSetPHolding> listHolding) {

        this.portList = new ArrayList<GetSetPHolding>();
        portList.addAll(listHolding);

        // The adapter is created here only if successPHolding has not run. Otherwise the existing
        // adapter gets the new data.
        if(adapPort == null)
        {
            adapPort = new ILBA_Port(this, portList, this);
            rvListedPort.setAdapter(adapPort);
            adapPort.notifyDataSetChanged();
        }else {
            adapPort.datasetChange(listHolding, this);
        }

        GetSetPHolding ob;
        DecimalFormat formatter = StatVar.EQUITY_COMMA_FORMATTER;
        DecimalFormat dfOpen = StatVar.EQUITY_FORMATTER;

        // Sums over every holding in the update.
        double marketV = 0;
        double dayGl = 0;
        double ovGl = 0;
        double investedVal = 0;
        double purVal = 0;

        for(int i= 0; i < listHolding.size() ; i++) {
            ob = listHolding.get(i);
            dayGl += ob.getGain();
            ovGl += ob.getLgain();
            investedVal += ob.getHoldVal();
            purVal += ob.getCloseRate() * ob.getHolding();
            marketV += ob.getMKTValue();
        }

        // Day percent is the day gain over the sum of close rate times quantity. For example, a
        // gain of 500 on 20000 gives 2.5%.
        double perBal = (dayGl/purVal)*100;
        // Overall percent compares market value with the summed holding value. For example, 110000
        // against 100000 gives 10%.
        double ovPerBal = ((marketV -  investedVal) / investedVal) * 100;

        tvMarketValuePort.setText(formatter.format(marketV));
        tvDaysPLPort.setText(formatter.format(dayGl));
        // This path clears the open P&L view, while the summary path fills it.
        tvOpenPLPort.setText("");
        tvOverallPLPort.setText(formatter.format(ovGl));
        tvOverallPLPercPort.setText(dfOpen.format(ovPerBal) + "%");
        tvInvestedAmt.setText(formatter.format(investedVal));
        tvDaysPLPercPort.setText(dfOpen.format(perBal) + "%");

        tvInvestedAmt.setTextColor(ContextCompat.getColor(this, R.color.green_bid));

        // Each figure is coloured by the sign of its formatted text, red when it starts with "-"
        // and green otherwise.
        if (formatter.format(ovGl).startsWith("-")) {
            tvOverallPLPort.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {
            tvOverallPLPort.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }

        if (formatter.format(ovPerBal).startsWith("-")) {
            tvOverallPLPercPort.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {
            tvOverallPLPercPort.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }

        if (formatter.format(dayGl).startsWith("-")) {
            tvDaysPLPort.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {
            tvDaysPLPort.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }

        if (formatter.format(perBal).startsWith("-")) {
            tvDaysPLPercPort.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {
            tvDaysPLPercPort.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }

        // Only the first refresh forces the redraw, because later taps and updates keep the
        // current tab choices.
        if(isFirst) {
            isFirst = false;
            tvStockScan.performClick();
            tvTodMovShk.performClick();
        }
    }

    @Override
    public void paramError() {
        // Both error paths swap the list for the message child.
        tvLoadPort.setText(getString(R.string.paramError));
        vsPortP.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        tvLoadPort.setText(getString(R.string.internet_Error));
        vsPortP.setDisplayedChild(0);
    }

    @Override
    public void errorPSummary() {

    }


    @Override
    public void sendData(GetSetPHolding objectH, String action) {
        if (portfolioP == null) {
            portfolioP = new PortfolioP(this, this);
        }

        if (StatMethod.getCookies(MyApplication.getContext(), loginID).size() == 0) {
            portfolioP.portfolioLogin();
        }

        // The action code is lowercased before matching, so "B" and "b" both mean buy. An unknown
        // code does nothing and leaves actionP as it was.
        switch (action.toLowerCase()) {
            case "b":
                actionP = "BUY";
                getSymDetail(objectH);
                break;

            case "s":
                actionP = "SELL";
                getSymDetail(objectH);
                break;

            case "d":
                actionP = "details";
                getSymDetail(objectH);
                break;

            case "a":
                actionP = "alert";
                getSymDetail(objectH);
                break;

            case "t":
                actionP = "trans";
                getSymDetail(objectH);
                break;
            default:
                break;
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> listAlerts) {

    }


    @Override
    public void updateRowPort(int getPosition, GetSetPHolding objectH) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void errorMarket() {

    }

    /**
     * Builds the scrip request from the holding's security ID, segment and exchange, then starts
     * the detail request behind a progress dialog.
     */
    private void getSymDetail(GetSetPHolding objectH) {
        objectHol=objectH;
        // The key has the form secID-seg-exch, and the split below reads it back as parts 0, 1 and
        // 2.
        objectH.setKey(objectH.getSecID() + "-" + objectH.getSeg() + "-" + objectH.getExch());
        String keyArr = objectH.getKey();

        // A key containing "--" has an empty part, so no request is made and no dialog is shown.
        if(keyArr.contains("--")) {
            return;
        }

        String[] keyArray = keyArr.split("-");
        ESI_Master ob = new ESI_Master();

        String exhType = keyArray[2];

        // Exchange and segment IDs are looked up from the exchange name and the segment text.
        int uc_exID = ob.getExchID(exhType);
        int uc_segID = ob.getSegID(exhType, keyArray[1]);
        String objScrip = new RequestObj().createScriptObject(uc_exID, uc_segID, keyArray[0]);

        // Element 1 of the header array is what the request sends.
        String[] reqHeaderData = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, objScrip, Service.getScripData());

        // Shown before the request. Each detail callback dismisses it if it is still showing.
        dialog = new StatUI(this).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, this);
        symbolDetailP.getSymDetails(Service.analyticUrl, reqHeaderData[1]);

    }

    @Override
    public void errorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        new StatUI(this).createOneBtnDialog(false, "No details available for the selected scrip").show();
    }

    @Override
    public void successSymDetail(GetSetSymbol object) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Kept for the transaction screen, which is opened later from successPTrans.
        this.object = object;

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

            case "alert":
                // An alert dialog opens only if the login check passes.
                if (StatMethod.checkUserIsLogin(this, true)) {
                new AlertsP(this, this).createAlertDialog(this.object);
            }
                break;

            case "trans":
                // A second progress dialog covers the transaction request. errorPTrans or
                // successPTrans dismisses it.
                this.dialog = new StatUI(this).progressDialog("Loading...");
                dialog.show();
                callTransact();
                break;

            default:
                break;
        }
    }

    private void callPlaceOrder(GetSetSymbol object, String buySell) {
        // The symbol and the side go to the order screen as extras.
        Intent intent = new Intent(this, PlaceOrder.class);
        intent.putExtra("whichScreen", 1);
        intent.putExtra("object", object);
        intent.putExtra("buySell", buySell);
        startActivity(intent);
    }

    private void callSnapQuote(GetSetSymbol object) {
        Intent intent = new Intent(this, Snapquote.class);
        intent.putExtra("object", object);
        startActivity(intent);
    }

    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        new StatUI(this).createOneBtnDialog(false, getString(R.string.paramError)).show();
    }

    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        new StatUI(this).createOneBtnDialog(false, getString(R.string.internet_Error)).show();
    }

    private void callTransact() {
        // The screen's presenter serves the transaction request too, so onPause stops and
        // onResume restarts the one poller it runs.
        if (portfolioP == null)
            portfolioP = new PortfolioP(this, this);
        // Needs objectHol, which getSymDetail set before this path could be reached.
        portfolioP.getPortTransact(objectHol.getSecu());
    }


    @Override
    public void errorPTrans() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        new StatUI(this).createOneBtnDialog(false, "No transactions at the moment").show();
    }

    @Override
    public void successPTrans(List<GetSetPortTran> listTrans) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The transaction list goes through the application object rather than the intent, and the
        // symbol and holding go as extras.
        MyApplication application = (MyApplication) getApplication();
        application.setListTrans(listTrans);

        Intent intent = new Intent(this, Transaction.class);
        intent.putExtra("object", object);
        intent.putExtra("objectH", objectHol);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the presenter's refresh timers while the screen is hidden; onResume restarts them.
        if (portfolioP != null) {
            portfolioP.killAllDataTimer();
            pollingStopped = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling only if onPause stopped it, so the first resume after onCreate starts
        // nothing extra.
        if (pollingStopped && portfolioP != null) {
            pollingStopped = false;
            portfolioP.startThread();
        }
    }

    @Override
    public void onColClick(int whichCol, boolean isAsc) {
        switch (whichCol) {
            case 0:
                if (isAsc) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }

                break;

            case 1:
                if (isAsc) {
                    sortMkt(0);
                } else {
                    sortMkt(1);
                }

                break;


            case 2:
                if (isAsc) {
                    sortDay(0);
                } else {
                    sortDay(1);
                }

                break;

            case 3:
                 if (isAsc) {
                    sortOv(0);
                } else {
                    sortOv(1);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Sorts by holding name. Names are sorted as plain strings and then mapped back to holdings,
     * so repeated names keep their original relative order.
     */
    private void sortSym(int sort) {
        if (portList != null) {
            ArrayList<String> symArray = new ArrayList<String>(portList.size());
            HashMap<String, Integer> arrMap = new HashMap<String, Integer>();
            ArrayList<GetSetPHolding> elementsSorted;

            for (int x = 0; x < portList.size(); x++) {
                String sym = portList.get(x).getName();
                symArray.add(sym);
                // Names are used as map keys. Each name maps to the first holding with it, and the
                // entry moves on to the next holding of that name once one has been taken.
                if (!arrMap.containsKey(sym)) {
                    arrMap.put(sym, x);
                }
            }

            if (sort == 0) {
      /* ASCENDING */
                Collections.sort(symArray);
            } else if (sort == 1) {
      /* DESCENDING */
                Collections.sort(symArray);
                Collections.reverse(symArray);
            }

            elementsSorted = new ArrayList<GetSetPHolding>();

            // Example: names [A, B, A] sort to [A, A, B]. The first A takes index 0 and the map
            // moves to 2, the second A takes 2, and B takes 1.
            for (int j = 0; j < symArray.size(); j++) {
                int index = arrMap.get(symArray.get(j));
                elementsSorted.add(portList.get(index));
                for (int n = index + 1; n < portList.size(); n++) {
                    if (symArray.get(j).equals(portList.get(n).getName())) {
                        arrMap.put(symArray.get(j), n);
                        break;
                    }
                }
            }

            // Refills the same list in place, so an adapter that holds this list sees the new
            // order.
            portList.clear();
            portList.addAll(elementsSorted);

            notifyAdapter();
        }
    }

    /**
     * Shows the current portList. It creates the adapter if none exists, or else passes it the
     * list.
     */
    private void notifyAdapter() {
        if (adapPort == null) {
            adapPort = new ILBA_Port(this, portList, this);
            rvListedPort.setAdapter(adapPort);
        } else {
            adapPort.dataChange(portList);
        }
    }

    /**
     * Sorts by market value through index-tagged entries, then rebuilds the list in that order.
     */
    private void sortMkt(int sort) {
        if (portList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            ArrayList<GetSetPHolding> elementsSorted;

            for (int i = 0; i < portList.size(); i++) {
                GetSetPHolding getSet = portList.get(i);
                GetSetSort sortSet = new GetSetSort();
                sortSet.setdValue(getSet.getMKTValue());
                sortSet.setIndex(i);
                sortArrayList.add(sortSet);
            }

            if (sort == 0) {
      /* ASCENDING */
                sortArrayList = sortArrayList.sort(1, true);
            } else if (sort == 1) {
      /* DESCENDING */
                sortArrayList = sortArrayList.sort(1, false);
            }

            elementsSorted = new ArrayList<GetSetPHolding>();

            for (int j = 0; j < sortArrayList.size(); j++) {
                int index = sortArrayList.get(j).getIndex();
                elementsSorted.add(portList.get(index));
            }

            portList.clear();
            portList.addAll(elementsSorted);

            notifyAdapter();
        }
    }

    /**
     * Same approach, keyed on the day gain value.
     */
    private void sortDay(int sort) {
        if (portList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            ArrayList<GetSetPHolding> elementsSorted;

            for (int i = 0; i < portList.size(); i++) {
                GetSetPHolding getSet = portList.get(i);
                GetSetSort sortSet = new GetSetSort();
                sortSet.setdValue(getSet.getGain());
                sortSet.setIndex(i);
                sortArrayList.add(sortSet);
            }

            if (sort == 0) {
      /* ASCENDING */
                sortArrayList = sortArrayList.sort(1, true);
            } else if (sort == 1) {
      /* DESCENDING */
                sortArrayList = sortArrayList.sort(1, false);
            }

            elementsSorted = new ArrayList<GetSetPHolding>();

            for (int j = 0; j < sortArrayList.size(); j++) {
                int index = sortArrayList.get(j).getIndex();
                elementsSorted.add(portList.get(index));
            }

            portList.clear();
            portList.addAll(elementsSorted);

            notifyAdapter();
        }
    }

    /**
     * Same approach, keyed on getLgain, which updateAdap adds up as the overall gain.
     */
    private void sortOv(int sort) {
        if (portList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            ArrayList<GetSetPHolding> elementsSorted;

            for (int i = 0; i < portList.size(); i++) {
                GetSetPHolding getSet = portList.get(i);
                GetSetSort sortSet = new GetSetSort();
                sortSet.setdValue(getSet.getLgain());
                sortSet.setIndex(i);
                sortArrayList.add(sortSet);
            }

            if (sort == 0) {
      /* ASCENDING */
                sortArrayList = sortArrayList.sort(1, true);
            } else if (sort == 1) {
      /* DESCENDING */
                sortArrayList = sortArrayList.sort(1, false);
            }

            elementsSorted = new ArrayList<GetSetPHolding>();

            for (int j = 0; j < sortArrayList.size(); j++) {
                int index = sortArrayList.get(j).getIndex();
                elementsSorted.add(portList.get(index));
            }

            portList.clear();
            portList.addAll(elementsSorted);

            notifyAdapter();
        }
    }


}
