/*
 * Shows a two-tab list of bullish scan results, fetches each tab's list from the analytics
 * service, and acts on the row and column-header actions. onActivityCreated sets up the host
 * toolbar and calls init, which builds the headers, the two-page pager and the tab listeners, then
 * clicks the first tab to start the first load. A tab click sets isFirstTab and requestCode and
 * calls callApi; the presenter answers through successBullish or an error callback, which look up
 * the current page's views through populateSuccess or populateError. The chart, alert and details
 * actions fetch symbol details first and are finished in successSymDetail, with actionP carrying
 * the chosen action across that call. Buy and sell start a two-leg order and ask OrderbookP for a
 * count, which comes back through countOrder.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_BullBear;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.LinearLayoutManagerSmooth;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetBullBear;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.BullishAndBearishP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.trade_reports.GetSetOrderbook;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Registers as the listener for the swipe refresh, the column header, the scan presenter, the row
 * adapter, the symbol-detail presenter, alerts and the order book; the alert and order callbacks
 * other than countOrder are empty.
 */
public class FragBullish extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnClickInterface, BullishAndBearishP.BullishI, ILBA_BullBear.SendBuySellI, SymbolDetailP.SymDetailI,AlertsP.AlertsI,OrderbookP.OrderbookI {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * These four views and pager are package-private so FragBullish_ViewBinding can assign them.
     */
    RelativeLayout inMoney, outMoney;
    TextView tvInMoney, tvOutMoney;
    ViewPager pager;

    /**
     * Selects the scan that is requested, 111 for the first tab and 112 for the second. The tab
     * click handlers set it before they call callApi, so each fetch uses the code of its tab.
     */
    private int requestCode = 111;
    /**
     * Sent as the payload of every scan request and handed to TwoLegOrdersP for buy and sell.
     */
    private String data = "CE";

    /**
     * Holds the rows of the last successful fetch and stays null until one arrives, so the sort
     * methods do nothing before that.
     */
    private ArrayList<GetSetBullBear> list;
    private ILBA_BullBear adapter;
    private RecyclerView recyclerView;
    /**
     * Child 0 shows tvLoad with a loading or error text, and child 1 shows the list.
     */
    private ViewSwitcher viewSwitch;
    private TextView tvLoad;
    private SwipeRefreshLayout swipeView;
    private CustomAdapter iAdapter;
    /**
     * Chooses which page's views populateSuccess and populateError look up, and guards the tab
     * handlers so that a tab already selected is not fetched again.
     */
    private boolean isFirstTab;
    private boolean isEquity=false;
    private String entityID = "";
    private String tokenID = "";
    private String exchClientID = "";
    private String clientType = "";
    private String userID = "";
    private String userType = "";

    Dialog dialog;
    private SymbolDetailP symbolDetailP;
    private BullishAndBearishP bullishAndBearishP;
    private DecimalFormat df = new DecimalFormat("#0.00");
    private TextView tvSpot;
    private TextView tvLtp1;
    private TextView tvLtp2;
    /**
     * Remembers the row action across the asynchronous symbol fetch so that successSymDetail knows
     * what to do with the reply.
     */
    private String actionP = "";
    private long count = 0;

    private TwoLegOrdersP twoLegOrdersP;
    private ScheduledExecutorService tlThreadSvc;
    private Dialog dialogResult;


    GetSetSymbol eqSymObj;
    GetSetSymbol futSymObj;
    GetSetSymbol optSymObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.frag_bullbear, null);
        // Must run before init, which uses inMoney, outMoney and pager; onActivityCreated, which
        // calls init, comes after onCreateView.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.bullish));
                Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
                Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
                Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_fund)).setVisibility(View.GONE);
                ((Main) Objects.requireNonNull(getActivity())).ChangeHeaderColor(true);
                ((Main) Objects.requireNonNull(getActivity())).enableViews(true);

                FBEvents.stratScans(getActivity(), "Bullish");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Starting as false lets the performClick at the end of init pass the !isFirstTab guard
        // and load the first tab.
        isFirstTab = false;
        init();
    }

    private void init() {
        if(getActivity() == null)
            return;
        // Labels header columns 0, 1, 2, 4 and 5 and leaves column 3 blank; taps on a header come
        // back through onColClick.
        ColHeads colHead = new ColHeads(getActivity().findViewById(R.id.colHeadBB), 0, this);
        colHead.setHeaderText(0, getString(R.string.contract));
        colHead.setHeaderText(1, getString(R.string.bid_price));
        colHead.setHeaderText(2, getString(R.string.return_perc));
        colHead.setHeaderText(4, getString(R.string.tot_premium));
        colHead.setHeaderText(5, getString(R.string.underlying_price));
        colHead.setRatio(3, 2, 2);

        iAdapter = new CustomAdapter(getActivity());
        // Swipes between pages go through onTabClick, which clicks the matching tab, so a swipe
        // and a tap follow the same path.
        PageSelector pageSelector = new PageSelector();
        pager.addOnPageChangeListener(pageSelector);
        pager.setAdapter(iAdapter);

        inMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() == null)
                    return;
                if (!isFirstTab) {
                    // isFirstTab is set before setCurrentItem because that call fires
                    // onPageSelected and a second click on this tab; the guard then stops that
                    // second click from fetching again.
                    isFirstTab = true;
                    requestCode = 111;
                    getActivity().findViewById(R.id.viewInMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    getActivity().findViewById(R.id.viewOutMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    pager.setCurrentItem(0);
                    tvInMoney.setSelected(true);
                    tvOutMoney.setSelected(false);
                    // Cleared so that callApi does not write the loading text into the other
                    // page's switcher; the new page's views are looked up only when a reply
                    // arrives.
                    viewSwitch = null;
                    callApi();
                }
            }
        });

        outMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() == null)
                    return;
                if (isFirstTab) {
                    // Mirrors the first-tab handler: setting the flag before setCurrentItem makes
                    // the click fired back by onPageSelected return without fetching.
                    isFirstTab = false;
                    requestCode = 112;
                    pager.setCurrentItem(1);
                    tvInMoney.setSelected(false);
                    tvOutMoney.setSelected(true);
                    getActivity().findViewById(R.id.viewInMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    getActivity().findViewById(R.id.viewOutMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    viewSwitch = null;
                    callApi();
                }
            }
        });
        // Starts the first load: isFirstTab is still false here, so the first-tab branch runs with
        // requestCode 111.
        inMoney.performClick();
    }

    private void callApi() {
        try {
            // Returns without fetching while the fragment is detached or hidden, and any failure
            // while building the request is reported rather than thrown.
            if (ifNotVisible()) return;
            if (viewSwitch != null) {
                viewSwitch.setDisplayedChild(0);
                tvLoad.setText(getString(R.string.stdLoad));
            }
            // Element 1 of the returned array is the request body as a JSON string, which is
            // parsed into a Gson JsonObject for the presenter.
            String[] getQue = new RequestHeader().createRequestHeader(requestCode, data, Service.analyticUrl);
            JsonObject jOb = new JsonParser().parse(getQue[1]).getAsJsonObject();
            // Cancels the request still in flight, so its late reply cannot fill the list of the
            // tab chosen since.
            if (bullishAndBearishP != null) bullishAndBearishP.cancel();
            // Creates a new presenter for each fetch with this fragment as its listener, so
            // replies arrive through successBullish or the error callbacks.
            bullishAndBearishP = new BullishAndBearishP(this, getActivity());
            bullishAndBearishP.bullAndBear(jOb);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {
        // Stops the spinner after 1000 ms and then fetches again, using the requestCode of the tab
        // that is currently selected.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                if (isFirstTab)
                    callApi();
                else
                    callApi();
            }
        }, 1000);
    }

    @Override
    public void onColClick(int col, boolean isReverse) {
        // Sorts by symbol for column 0, by bid price for column 1 and by return for column 2; taps
        // on any other column are ignored. A reversed header passes order 0 and a normal one
        // passes order 1.
        switch (col) {
            case 0:
                if (isReverse)
                    sortSym(0);
                else
                    sortSym(1);
                break;
            case 1:
                if (isReverse)
                    sortBidPrice(0);
                else
                    sortBidPrice(1);
                break;
            case 2:
                if (isReverse)
                    sortReturn(0);
                else
                    sortReturn(1);
                break;
        }
    }

    /**
     * Pairs each row's symbol with its position, sorts the pairs by name (sort key type 0) and
     * rebuilds the rows in that index order. For example, rows [B, A, C] give pairs (B,0), (A,1),
     * (C,2); if the sort returns indices 1, 0, 2, the rows become [A, B, C].
     */
    private void sortSym(int order) {
        if (list != null) {
            int j;
            SortArrayList sortArrayList = new SortArrayList();
            for (j = 0; j < list.size(); j++) {
                GetSetBullBear getSetArrList = list.get(j);
                GetSetSort sOb = new GetSetSort();
                sOb.setName(getSetArrList.getSymbol());
                sOb.setIndex(j);
                sortArrayList.add(sOb);
            }
            if (order == 0)
                sortArrayList = sortArrayList.sort(0, true);
            else if (order ==1)
                sortArrayList = sortArrayList.sort(0, false);

            ArrayList<GetSetBullBear> sortList = new ArrayList<>();
            for (j = 0; j < sortArrayList.size(); j++) {
                sortList.add(list.get(sortArrayList.get(j).getIndex()));
            }
            // Refills the same ArrayList instead of replacing it, so the object that was handed to
            // the adapter keeps the new order.
            list.clear();
            list.addAll(sortList);
            notifyAdapter();
        }
    }

    /**
     * Works like sortSym but sorts on the numeric key (type 1) filled with each row's bid price.
     */
    private void sortBidPrice(int order) {
        if (list != null) {
            int j;
            SortArrayList sortArrayList = new SortArrayList();
            for (j = 0; j < list.size(); j++) {
                GetSetBullBear getSetArrList = list.get(j);
                GetSetSort sOb = new GetSetSort();
                sOb.setdValue(getSetArrList.getBidPrice());
                sOb.setIndex(j);
                sortArrayList.add(sOb);
            }
            if (order == 0)
                sortArrayList = sortArrayList.sort(1, true);
            else if (order ==1)
                sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetBullBear> sortList = new ArrayList<>();
            for (j = 0; j < sortArrayList.size(); j++) {
                sortList.add(list.get(sortArrayList.get(j).getIndex()));
            }
            list.clear();
            list.addAll(sortList);
            notifyAdapter();
        }
    }

    /**
     * Works like sortBidPrice with each row's percentage return as the numeric key.
     */
    private void sortReturn(int order) {
        if (list != null) {
            int j;
            SortArrayList sortArrayList = new SortArrayList();
            for (j = 0; j < list.size(); j++) {
                GetSetBullBear getSetArrList = list.get(j);
                GetSetSort sOb = new GetSetSort();
                sOb.setdValue(getSetArrList.getPerReturn());
                sOb.setIndex(j);
                sortArrayList.add(sOb);
            }
            if (order == 0)
                sortArrayList = sortArrayList.sort(1, true);
            else if (order ==1)
                sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetBullBear> sortList = new ArrayList<>();
            for (j = 0; j < sortArrayList.size(); j++) {
                sortList.add(list.get(sortArrayList.get(j).getIndex()));
            }
            list.clear();
            list.addAll(sortList);
            notifyAdapter();
        }
    }

    @Override
    public void errorBullish() {
        // Each error callback shows its message on the current tab's page through showMsg.
        if (ifNotVisible()) return;
        showMsg(getString(R.string.bullishError));
    }

    @Override
    public void paramErrorBullish() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorBullish() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    /**
     * Builds the adapter and layout manager if none exists yet; otherwise it only tells the
     * existing adapter that its rows changed.
     */
    private void notifyAdapter() {
        if (isFirstTab) {
            if (adapter == null) {
                adapter = new ILBA_BullBear(getActivity(), list, this, recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManagerSmooth(getActivity()));
                recyclerView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
        } else {
            if (adapter == null) {
                adapter = new ILBA_BullBear(getActivity(), list, this, recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManagerSmooth(getActivity()));
                recyclerView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successBullish(ArrayList<GetSetBullBear> list) {
        if (ifNotVisible()) return;
        // Every success replaces the rows and builds a new adapter, so an earlier sort order is
        // not kept.
        this.list = list;
        // Must run before recyclerView, swipeView and viewSwitch are used, because a tab switch
        // sets viewSwitch to null and these fields must point at the current page.
        populateSuccess();
        adapter = new ILBA_BullBear(getActivity(), this.list, this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerSmooth(getActivity()));
        recyclerView.setAdapter(adapter);
        // The pull-to-refresh listener is registered only once a reply has arrived, here or in
        // showMsg.
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(1);
    }

    /**
     * Returns true when the fragment can NOT show results. Every caller
     * treats true as "return early".
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    private Dialog showDialog(String objOne) {
        StatUI sUI = new StatUI(getActivity());
        Dialog dialog = sUI.createOneBtnDialog(true, objOne);
        dialog.show();
        return dialog;
    }

    /**
     * Maps a page position to a click on its tab; the click does nothing if that tab is already
     * selected, so only a real change of page fetches.
     */
    private void onTabClick(int which) {
        switch (which) {
            case 0:
                requestCode = 111;
                inMoney.performClick();
                break;
            case 1:
                requestCode = 112;
                outMoney.performClick();
                break;
        }
    }

    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            onTabClick(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    /**
     * Inflates pagercontent1 for position 0 and pagercontent2 for position 1. Their inner views,
     * such as viewSwitch1 and rvOne, are later found by id through the activity, so they can only
     * be found while the page is attached.
     */
    class CustomAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages whenever the adapter is notified of
            // a change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = null;
            switch (position) {
                case 0:
                    layout = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    layout = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast needs the root view of both page layouts to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches only its
            // own key.
            return view == object;
        }
    }

    private void showMsg(String message) {
        try {
            if (ifNotVisible()) return;
            // Points the fields at the current tab's views first, then shows the message in place
            // of the list and enables pull-to-refresh so the user can retry.
            populateError();
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(message);
            swipeView.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void killThreadSvc() {
        if (tlThreadSvc != null)
            tlThreadSvc.shutdownNow();
    }

    @Override
    public void sendBuySell(GetSetBullBear bear, String action) {
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "buy":
            case "sell":
                actionP = "SELL";
                twoLegOrdersP = new TwoLegOrdersP(getActivity(), bear, data);
                new OrderbookP(this, getActivity()).orders();
                break;
            case "alert":
                // The remaining actions record the action and fetch the symbol's details;
                // successSymDetail acts on it when the reply arrives.
                actionP = "alert";
                getSymDetail(bear);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(bear);
                break;
            case "details":
                actionP = "details";
                getSymDetail(bear);
                break;
        }
    }

    /**
     * Same check as ifNotVisible: true means the screen cannot be updated.
     */
    private boolean isNotVisibleActivity() {
        return getActivity() == null || !this.isVisible();
    }

    /**
     * Derives the exchange and segment ids from the row's exchange with segment "D", builds the
     * request with StatVar.tokenReqCode, and dismisses any progress dialog still showing so only
     * one is open. Every reply callback dismisses the new dialog.
     */
    private void getSymDetail(GetSetBullBear bear) {
        try {
            if (getActivity() == null) return;
            String exch = bear.getExch();
            ESI_Master esi = new ESI_Master();
            int eid = esi.getExchID(exch);
            int sid = esi.getSegID(exch, "D");
            String scripId = "" + bear.getScripId();
            String scripObj = new RequestObj().createScriptObject(eid, sid, scripId);
            String[] getQue = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scripObj, Service.getScripData());
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, getQue[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol getSetSym) {
        {
            try {
                // "details" opens the snap quote through Main, and "chart" starts Chart with the
                // JSON from sendData and the symbol object as extras. "alert" opens the alert
                // dialog only when checkUserIsLogin returns true.
                if (isNotVisibleActivity()) return;
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                switch (actionP) {
                    case "buy":
                        actionP = "BUY";
                        break;
                    case "sell":
                        break;
                    case "details":
                        ((Main) getActivity()).gotoSnapQuote(getSetSym);
                        break;
                    case "chart":
                        Intent intent = new Intent(getActivity(), Chart.class);
                        intent.putExtra("data", sendData(getSetSym));
                        intent.putExtra("object", getSetSym);
                        startActivity(intent);
                        break;
                    case "alert":
                        if (StatMethod.checkUserIsLogin(getActivity(), true))
                            new AlertsP(getActivity(), this).createAlertDialog(getSetSym);
                        break;
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Finds the views through the activity, so the selected page must already be attached to the
     * pager.
     */
    private void populateError() {
        if(getActivity() == null)
            return;
        if (isFirstTab) {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = getActivity().findViewById(R.id.rvOne);
            tvLoad = getActivity().findViewById(R.id.tvLoad1);
            swipeView = getActivity().findViewById(R.id.swipe_view11);
        } else {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = getActivity().findViewById(R.id.rvTwo);
            tvLoad = getActivity().findViewById(R.id.tvLoad2);
            swipeView = getActivity().findViewById(R.id.swipe_view12);
        }
    }

    private void populateSuccess() {
        if(getActivity() == null)
            return;
        if (isFirstTab) {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = getActivity().findViewById(R.id.rvOne);
            tvLoad = getActivity().findViewById(R.id.tvLoad1);
            swipeView = getActivity().findViewById(R.id.swipe_view12);
        } else {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = getActivity().findViewById(R.id.rvTwo);
            tvLoad = getActivity().findViewById(R.id.tvLoad2);
            swipeView = getActivity().findViewById(R.id.swipe_view22);
        }
    }

    /**
     * Builds the JSON that Chart receives as "data". eid and sid come from the symbol's exchange
     * and segment, and userID falls back to the preference key itself when nothing is stored. If a
     * step throws, the fields put in before it are still returned.
     */
    private String sendData(GetSetSymbol symObj) {
        JSONObject jObj = new JSONObject();

        try {
            ESI_Master esi = new ESI_Master();
            int eid = esi.getExchID(symObj.getExch());
            int sid = esi.getSegID(symObj.getExch(), symObj.getSeg());

            jObj.put("eid", eid);
            jObj.put("sid", sid);
            jObj.put("exch", symObj.getExch());
            jObj.put("seg", symObj.getSeg());
            jObj.put("inst", symObj.getInst());
            jObj.put("expCode", symObj.getExpCode());
            jObj.put("optnType", symObj.getOptnType());
            jObj.put("strkPrc", symObj.getStrkPrc());
            jObj.put("src", "A");
            jObj.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jObj.put("Series", symObj.getSeries());
            jObj.put("symbol", symObj.getUnderlying());
            jObj.put("secID", symObj.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jObj.toString();
    }

    @Override
    public void errorSymDetail() {
        // The symbol-detail error callbacks only dismiss the progress dialog; actionP keeps its
        // value until the next row action.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void successOrderbynumber(List<GetSetOrderbook> list) {

    }

    @Override
    public void countOrder(long count) {
        // Stores the next count, one more than the value received, and hands it on to the two-leg
        // order that sendBuySell opened.
        this.count=(count+1);
        twoLegOrdersP.count(this.count);
    }

    @Override
    public void successOrder(List<GetSetOrderbook> list) {

    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void errorOrder() {

    }
}
