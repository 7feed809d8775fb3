package com.rs.stoxkart_new.markets;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen fragment that builds several market sections (FII/DII activity, IPOs, mutual fund
 * returns, exchange messages) and receives each presenter's results through the callback
 * interfaces it implements.
 */
public class FragMarketsNew extends PullFragment implements
        OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI,
        View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM,
        IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI,
        AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI,
        TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI,
        FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI{

    private Spinner spinSeg, spYearMF;
    private TextView  tvSymbolSQ, tvNavDate, tvLoad, tvLoadOG, tvLoadE, tvLoadDiiCash;
    private String year = "1";
    private SwipeRefreshLayout swipeViewExchMsg;
    private View parentExchMsg, viewSQLine;
    private RecyclerView rvExch, rvOngoingIpo,  rvDiiCash;
    private ViewSwitcher vsExchMsg, vwOG;
    private List<GetSetExchMsg> exchMsgList;
    private ViewPager viewPagerTOP;
    private TabLayout tabsMFAll, tabsIPO, tabFiiDii;
    private ArrayList<GetSetIpos> ipoList;
    private FrameLayout flFiiDiiDerv;

    private IpoP ipoP;
    private ExchMsgP exchMsgP;
    private ILBA_IPOs adapIPO;
    private LinearLayoutManager   lvmExchMsg;
    private FiiDiiP fiiDiiP;
    private ILBA_FiiDii listAdapter;

    private ILBA_ExchMsg adapterExchMsg;
    private boolean isFirst = false, isFirstExchMSg = true;
    private int mktSegID = 1;
    private int  hrs = 1;


    private ILBA_SelectonView adapter;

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
        if (ifVisible()) return;
        tvLoadDiiCash.setText(getString(R.string.paramError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> arrayList, int type) {
        if (ifVisible()) return;
        // A new adapter is made for each response, so switching tabs replaces the list and does
        // not merge it.
        listAdapter=new ILBA_FiiDii(getActivity(),arrayList, type,rvDiiCash);
        rvDiiCash.setAdapter(listAdapter);
        rvDiiCash.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvLoadDiiCash.setVisibility(View.GONE);
    }

    @Override
    public void errorFii() {
        if (ifVisible()) return;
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
        if (ifVisible()) return;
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
            if (ifVisible()) return;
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
        if (ifVisible()) return;
        tvLoadOG.setText(getString(R.string.paramError));
        vwOG.setDisplayedChild(0);
    }

    private void populateMF(View view) {
        viewPagerTOP = (ViewPager) view.findViewById(R.id.viewPagerTOP);
        tvSymbolSQ = (TextView) view.findViewById(R.id.tvSymbolSQ);
        viewSQLine = (View) view.findViewById(R.id.viewSQLine);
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
                    // arguments. Android then calls this listener again for the new item, and
                    // spinString and mktSegID are read from that item. isFirstExchMSg is cleared
                    // first, so that second call keeps the user's choice and cannot loop.
                    spinSeg.setSelection(position_spin);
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
        if (ifVisible()) return;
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
            if (ifVisible()) return;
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




}
