package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI
        , RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI
        , LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface
        , TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI
        , ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener
        , MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {
    private int positionMain = 0;
    private TabLayout tabsSnap;
    private ViewPager viewPagerBulk;
    private CorpP corpP;
    private BulkBlockP bulkBlockP;
    private ArrayList<GetSetCorp> listCorporate;
    private RecyclerView rvCorp;
    private ILBA_Corp adapCorp;
    private ILBA_BulkB adapBulkB;
    private RecyclerView rvBulkB;
    private TextView tvLoadBB;
    private ViewSwitcher vsBulkB;
    private int reqCode = 123;
    private RecyclerView rvBlokB;
    private ViewSwitcher vsBlokB;
    private ViewSwitcher vsCorp;
    private TextView tvLoadBBBlock;
    private ArrayList<GetSetBulkB> listB;
    private TabLayout tabFiiDii;
    private FrameLayout flFiiDiiDerv;
    private TextView tvDailyDiiC;
    private RelativeLayout rlDailyDiiC;
    private TextView tvLoadDiiCash;
    private View viewDailyDiiC;
    private TextView tvMonthlyDiiC;
    private RelativeLayout rlMonthlyDiiC;
    private View viewMonthlyDiiC;
    private View viewYearlyDiiC;
    private RelativeLayout rlYearlyDiiC;
    private TextView tvYearlyDiiC;
    private RecyclerView rvDiiCash;
    private TextView tvLoadC;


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
     * date (sortBidPrice) and column 2 by expiry date (sortReturn). The int passed down is 0 for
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
                            sortBidPrice(0);
                            break;
                        case 5:
                            sortFaceVal(0);
                            break;
                    }
                } else {
                    switch (positionMain) {
                        case 3:
                            sortBidPrice(1);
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
                            sortReturn(0);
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
                            sortReturn(1);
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
     * Despite its name, this orders the corporate list by record date. Each date in dd-MMM-yyyy
     * form is turned into epoch milliseconds and compared as a long (sort key 2).
     */
    private void sortBidPrice(int sort) {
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
    private void sortReturn(int sort) {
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
        // Returns without touching the views when ifVisible() is true. Otherwise the incoming list
        // becomes the sort source and a fresh adapter replaces any earlier one, so the next sort
        // goes through datasetChange on this adapter.
        if (ifVisible())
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
            if (ifVisible())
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
            if (ifVisible())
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
            if (ifVisible())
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
            if (ifVisible())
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
     * Unlike successBulk, this hops onto the UI thread before touching views, and ifVisible is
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
                        if (ifVisible())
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
            if (ifVisible())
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
            if (ifVisible())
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
            if (ifVisible())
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




}
