/*
 * Shows the results of two analytic scans on a two-page pager, fetches each page's rows from the
 * analytics service, and lets the user sort the rows or open a row's alert, chart or detail view.
 * init wires the tab headers and the pager so that a header tap, a swipe and the first
 * performClick all pass through the same click handlers. Those handlers set isFirstTab and
 * requestCode, then call callApi. callApi sends the scan through BullishAndBearishP, whose
 * callbacks rebind the current page's views and then fill the list or show a message. Row actions
 * from ILBA_BullBear store the action in actionP and look up the symbol through SymbolDetailP;
 * successSymDetail carries out the action once the reply arrives.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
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
 * The host must be Main, because onActivityCreated and successSymDetail cast getActivity() to it.
 * The fragment passes itself as the listener to each helper and presenter, so their results come
 * back through the interface methods below.
 */
public class FragBearish extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        OnClickInterface,
        BullishAndBearishP.BullishI,
        ILBA_BullBear.SendBuySellI,
        SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    @BindView(R.id.rlInB)
    RelativeLayout inMoney;
    @BindView(R.id.rlOutB)
    RelativeLayout outMoney;
    @BindView(R.id.tvInMoney)
    TextView tvInMoney;
    @BindView(R.id.tvOutMoney)
    TextView tvOutMoney;
    @BindView(R.id.pagerBullBear)
    ViewPager pager;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    /**
     * Selects the scan that is requested, 111 for the first tab and 112 for the second. The tab
     * click handlers set it before they call callApi, so each fetch uses the code of its tab.
     */
    private int requestCode = 111;
    /**
     * Passed unchanged as the data argument of every scan request header, whichever tab is
     * selected.
     */
    private String data = "PE";
    /**
     * Request code for the symbol lookup in getSymDetail, separate from the scan codes held in
     * requestCode.
     */
    private int tokenLookup = 207;
    private boolean isEquity = false;
    /**
     * swipeView, viewSwitch, recyclerView and tvLoad point at the views of whichever page was
     * current when the last reply arrived. populatSuccess and populatError rebind them, so they
     * stay null until the first reply.
     */
    private SwipeRefreshLayout swipeView;
    private CustomAdapter iAdapter;
    private ViewSwitcher viewSwitch;
    private RecyclerView recyclerView;
    private String entityID = "", tokenID = "", exchClientID = "", clientType = "", userID = "", userType = "";
    private TextView tvSpot, tvLtp1, tvLtp2, tvLoad;
    private ScheduledExecutorService tlThreadSvc;
    private DecimalFormat df = new DecimalFormat("#0.00");
    GetSetSymbol futSymObj, optSymObj, eqSymObj;
    Dialog dialog;
    private SymbolDetailP symbolDetailP;
    private BullishAndBearishP bullishAndBearishP;
    /**
     * Row action picked in sendBuySell, read later when the symbol lookup returns.
     */
    private String actionP = "";
    /**
     * True while the first tab is selected. It also decides which page's views populatSuccess and
     * populatError bind.
     */
    private boolean isFirstTab;
    private ILBA_BullBear adapter;
    /**
     * Rows of the last successful scan. Null until then; the sort methods reorder it in place.
     */
    private ArrayList<GetSetBullBear> list;
    private Dialog dialogResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root takes no layout params from the container.
        // ButterKnife then fills the @BindView fields from this view.
        View view = inflater.inflate(R.layout.frag_bullbear, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //titlebar title
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.bearish));
        // Each requireNonNull throws NullPointerException if the host lacks that toolbar view, so
        // the host layout must contain all three.
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_fund)).setVisibility(View.GONE);
        ((Main) Objects.requireNonNull(getActivity())).ChangeHeaderColor(true);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        FBEvents.stratScans(getActivity(), "Bearish");
        // Must be false before init runs, because inMoney's handler returns early while isFirstTab
        // is true. With false, the performClick at the end of init selects the first tab and
        // starts the first fetch.
        isFirstTab = false;
        init();
    }

    private void init() {
        if (getActivity() == null) return;
        // Clicks on this header bar come back through onColClick, since this fragment is passed as
        // its listener.
        ColHeads dptHead = new ColHeads(getActivity().findViewById(R.id.colHeadBB), 0, this);
        dptHead.setHeaderText(0, getString(R.string.contract));
        dptHead.setHeaderText(1, getString(R.string.bid_price));
        dptHead.setHeaderText(2, getString(R.string.return_perc));
        dptHead.setHeaderText(4, getString(R.string.tot_premium));
        dptHead.setHeaderText(5, getString(R.string.underlying_price));
        dptHead.setRatio(3, 2, 2);
        iAdapter = new CustomAdapter(getActivity());
        PageSelector pageSelector = new PageSelector();
        this.pager.addOnPageChangeListener(pageSelector);
        this.pager.setAdapter(iAdapter);
        inMoney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This guard stops re-entry: setCurrentItem below can fire onPageSelected, which
                // clicks this same tab again. Because isFirstTab is already true by then, that
                // second click returns at once.
                if (isFirstTab) {
                    return;
                }
                isFirstTab = true;
                requestCode = 111;
                getActivity().findViewById(R.id.viewInMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                getActivity().findViewById(R.id.viewOutMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                pager.setCurrentItem(0);
                tvInMoney.setSelected(true);
                tvOutMoney.setSelected(false);
                // Clearing viewSwitch stops callApi from putting the old page's views into the
                // loading state. The new page's views are bound only when the reply arrives.
                viewSwitch = null;
                callApi();
            }
        });
        outMoney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the guard above: the handler runs only when switching away from the
                // first tab.
                if (!isFirstTab) {
                    return;
                }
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
        });
        // Starts the first fetch, which uses code 111.
        inMoney.performClick();
    }

    private void callApi() {
        // Skips the fetch while the fragment is detached or hidden.
        if (ifNotVisible()) return;
        // Non-null only on a refresh, which shows the loading text on the current page while
        // waiting.
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        RequestHeader requestHeader = new RequestHeader();
        // headerList[1] must be the text of a JSON object; otherwise parse or getAsJsonObject
        // throws.
        String[] headerList = requestHeader.createRequestHeader(
                requestCode, data, Service.analyticUrl);
        JsonParser jsonParser = new JsonParser();
        JsonObject finalPartialObj = jsonParser.parse(headerList[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (bullishAndBearishP != null) bullishAndBearishP.cancel();
        // A new presenter is made for every fetch, and its callbacks report back to this fragment.
        bullishAndBearishP = new BullishAndBearishP(FragBearish.this, getActivity());
        bullishAndBearishP.bullAndBear(finalPartialObj);
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, hides the spinner, then refetches with the requestCode left by the last
        // tab switch.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                if (isFirstTab) {
                    callApi();
                } else {
                    callApi();
                }
            }
        }, 1000);
    }

    @Override
    public void onColClick(int colNo, boolean sortOrderASC) {
        // Only columns 0 to 2 sort. Clicks on any other column fall through the switch and leave
        // the list unchanged.
        switch (colNo) {
            case 0:
                if (sortOrderASC) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (sortOrderASC) {
                    sortBidPrice(0);
                } else {
                    sortBidPrice(1);
                }
                break;
            case 2:
                if (sortOrderASC) {
                    sortReturn(0);
                } else {
                    sortReturn(1);
                }
                break;
        }
    }

    /**
     * @param sortType: 0 = ASC, 1 = DESC
     */
    private void sortSym(int sortType) {
        // Sorting before the first successful scan does nothing; an empty list passes through both
        // loops unchanged.
        if (list == null) return;
        // Each row's symbol is paired with its position, the pairs are sorted by name, and the
        // rows are rebuilt from the sorted positions. Example: symbols [B, A, C] give pairs (B,0),
        // (A,1), (C,2); sorted ascending they become (A,1), (B,0), (C,2), so rows 1, 0 and 2 are
        // copied out in that order.
        SortArrayList sortArrayList = new SortArrayList();
        //add values
        int listSize = list.size();
        for (int j = 0; j < listSize; j++) {
            GetSetBullBear bullBear = list.get(j);
            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setName(bullBear.getSymbol());
            getSetSort.setIndex(j);
            sortArrayList.add(getSetSort);
        }
        //sort list
        if (sortType == 0) {
            sortArrayList = sortArrayList.sort(0, true);
        } else if (sortType == 1) {
            sortArrayList = sortArrayList.sort(0, false);
        }
        //put values back to original
        ArrayList<GetSetBullBear> templist = new ArrayList<>();
        int sortArrLstSize = sortArrayList.size();
        for (int i = 0; i < sortArrLstSize; i++) {
            int index = sortArrayList.get(i).getIndex();
            GetSetBullBear bullBear = list.get(index);
            templist.add(bullBear);
        }
        // The rows are first copied to templist, because reordering list while reading it by index
        // would pick up rows that have already moved. Clearing and refilling keeps the same list
        // object.
        list.clear();
        list.addAll(templist);
        notifyAdapter();
    }

    /**
     * @param sortType: 0 = ASC, 1 = DESC
     */
    private void sortBidPrice(int sortType) {
        if (list == null) return;
        SortArrayList sortArrayList = new SortArrayList();
        //add values
        int listSize = list.size();
        for (int j = 0; j < listSize; j++) {
            GetSetBullBear bullBear = list.get(j);
            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setdValue(bullBear.getBidPrice());
            getSetSort.setIndex(j);
            sortArrayList.add(getSetSort);
        }
        //sort list
        if (sortType == 0) {
            // Key 1 sorts on the double set with setdValue, while sortSym uses key 0 to sort on
            // the name.
            sortArrayList = sortArrayList.sort(1, true);
        } else if (sortType == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }
        //put values back to original
        ArrayList<GetSetBullBear> templist = new ArrayList<>();
        int sortArrLstSize = sortArrayList.size();
        for (int i = 0; i < sortArrLstSize; i++) {
            int index = sortArrayList.get(i).getIndex();
            GetSetBullBear bullBear = list.get(index);
            templist.add(bullBear);
        }
        list.clear();
        list.addAll(templist);
        notifyAdapter();
    }

    /**
     * @param sortType: 0 = ASC, 1 = DESC
     */
    private void sortReturn(int sortType) {
        if (list == null) return;
        SortArrayList sortArrayList = new SortArrayList();
        //add values
        int listSize = list.size();
        for (int j = 0; j < listSize; j++) {
            GetSetBullBear bullBear = list.get(j);
            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setdValue(bullBear.getPerReturn());
            getSetSort.setIndex(j);
            sortArrayList.add(getSetSort);
        }
        //sort list
        if (sortType == 0) {
            // Same steps as sortBidPrice, but ordered by the per-row return.
            sortArrayList = sortArrayList.sort(1, true);
        } else if (sortType == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }
        //put values back to original
        ArrayList<GetSetBullBear> templist = new ArrayList<>();
        int sortArrLstSize = sortArrayList.size();
        for (int i = 0; i < sortArrLstSize; i++) {
            int index = sortArrayList.get(i).getIndex();
            GetSetBullBear bullBear = list.get(index);
            templist.add(bullBear);
        }
        list.clear();
        list.addAll(templist);
        notifyAdapter();
    }

    /**
     * Builds the adapter and layout manager if none exists yet; otherwise it re-renders the
     * reordered rows.
     */
    private void notifyAdapter() {
        if (isFirstTab) {
            if (adapter == null) {
                adapter = new ILBA_BullBear(getActivity(), list, this, recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManagerSmooth(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter == null) {
                adapter = new ILBA_BullBear(getActivity(), list, this, recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManagerSmooth(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void successBullish(ArrayList<GetSetBullBear> list) {
        if (ifNotVisible()) return;
        this.list = list;
        // Binds the page that isFirstTab names at reply time, which is why callApi cancels the
        // older request when the tab changes.
        populatSuccess();
        adapter = new ILBA_BullBear(getActivity(), this.list, this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerSmooth(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeView.setOnRefreshListener(this);
        // Child 1 of the switcher holds the list; child 0 holds tvLoad, where loading and error
        // text appear.
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorBullish() {
        if (ifNotVisible()) return;
        // Rebinding first ensures showMsg writes to the page that is current now.
        populatError();
        showMsg(getString(R.string.bearishError));
    }

    @Override
    public void paramErrorBullish() {
        if (ifNotVisible()) return;
        populatError();
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorBullish() {
        if (ifNotVisible()) return;
        populatError();
        showMsg(getString(R.string.internetError));
    }

    /**
     * Two fixed pages. Their inflated layouts hold the switchers, lists and swipe views that
     * populatSuccess and populatError look up by ID on the activity.
     */
    class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild both pages whenever this adapter is notified
            // of a change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View v = null;

            switch (position) {
                case 0:
                    v = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    v = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }

            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The root of each page layout must be a LinearLayout, or this cast throws
            // ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Returns true when the fragment is detached or hidden, and callers return
     * on true.
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Turns a swipe to a page into a click on the matching tab header, so swiping and tapping
     * share one path.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            onTabClick(position);
        }
    }

    /**
     * requestCode is set before the click, and the handler sets the same code again. If that tab
     * is already selected, the handler's guard returns without refetching.
     */
    private void onTabClick(int position) {
        switch (position) {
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

    /**
     * Builds a one-button dialog, shows it, and returns it so the caller can dismiss it.
     */
    private Dialog showDialog(String message) {
        Dialog d = new StatUI(getActivity()).createOneBtnDialog(true, message);
        d.show();
        return d;
    }

    /**
     * Shows msg in place of the list on the current page, and keeps pull-to-refresh enabled so the
     * user can retry.
     */
    private void showMsg(String msg) {
        if (ifNotVisible()) return;
        populatError();
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
    }

    /**
     * Chooses the first or second page's views by isFirstTab. It differs from populatSuccess only
     * in binding swipe_view11 or swipe_view21 rather than swipe_view12 or swipe_view22.
     */
    private void populatError() {
        if (isFirstTab) {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = getActivity().findViewById(R.id.rvOne);
            tvLoad = getActivity().findViewById(R.id.tvLoad1);
            swipeView = getActivity().findViewById(R.id.swipe_view11);
        } else {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = getActivity().findViewById(R.id.rvTwo);
            tvLoad = getActivity().findViewById(R.id.tvLoad2);
            swipeView = getActivity().findViewById(R.id.swipe_view21);
        }
    }

    private void populatSuccess() {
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
     * shutdownNow interrupts running tasks and drops queued ones; nothing happens while
     * tlThreadSvc is null.
     */
    private void killThreadSvc() {
        if (tlThreadSvc != null) {
            tlThreadSvc.shutdownNow();
        }
    }

    @Override
    public void sendBuySell(GetSetBullBear getSetBullBear, String pAction) {
        StatMethod.hideKeyboard(getActivity());
        switch (pAction) {
            case "alert":
                actionP = "alert";
                getSymDetail(getSetBullBear);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(getSetBullBear);
                break;
            case "details":
                actionP = "details";
                getSymDetail(getSetBullBear);
                break;
        }
    }

    /**
     * Looks up the full symbol for a row in the exchange's D segment, keyed by its scrip ID. A
     * progress dialog stays up until one of the SymbolDetailP callbacks below closes it.
     */
    private void getSymDetail(GetSetBullBear GetSetBullBear) {
        String exch = GetSetBullBear.getExch();
        ESI_Master eSI_Master = new ESI_Master();
        int eid = eSI_Master.getExchID(exch);
        int segID = eSI_Master.getSegID(exch, "D");//GetSetBullBear always send here is only D seg
        String scriptCode = "" + GetSetBullBear.getScripId();
        RequestObj requestObj = new RequestObj();
        String[] headerList = new RequestHeader().createRequestHeader(
                tokenLookup, requestObj.createScriptObject(eid, segID, scriptCode), Service.getScripData());
        // Closes any dialog left from an earlier lookup before showing the new one.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(FragBearish.this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, headerList[1]);
    }

    /**
     * Same check as ifNotVisible: true means detached or hidden.
     */
    private boolean isNotVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successSymDetail(GetSetSymbol getSetSymbol) {
        // A detached or hidden fragment returns here before the dialog is dismissed.
        if (isNotVisibleActivity())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // actionP is read at reply time, so it holds the action from the latest sendBuySell call.
        switch (actionP) {
            case "alert":
                // Only a logged-in user gets the alert dialog; otherwise nothing further happens
                // here.
                boolean isLoggedIn = StatMethod.checkUserIsLogin(getActivity(), true);
                if (isLoggedIn) {
                    AlertsP alertsP = new AlertsP(getActivity(), this);
                    alertsP.createAlertDialog(getSetSymbol);
                }
                break;
            case "chart":
                Intent i = new Intent(getActivity(), Chart.class);
                // The symbol goes along twice: as JSON text under data and as the object itself
                // under object. This putExtra call compiles only because GetSetSymbol is
                // Serializable or Parcelable.
                i.putExtra("data", sendData(getSetSymbol));
                i.putExtra("object", getSetSymbol);
                startActivity(i);
                break;
            case "details":
                ((Main) getActivity()).gotoSnapQuote(getSetSymbol);
                break;
        }
    }

    @Override
    public void errorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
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

    /**
     * Builds the JSON payload for Chart. eid and sid come from ESI_Master, based on the symbol's
     * exchange and segment.
     */
    private String sendData(GetSetSymbol getSetSymbol) {
        JSONObject jMainObject = new JSONObject();
        try {
            ESI_Master eSI_Master = new ESI_Master();
            int eid = eSI_Master.getExchID(getSetSymbol.getExch());
            int sid = eSI_Master.getSegID(getSetSymbol.getExch(), getSetSymbol.getSeg());
            jMainObject.put("eid", eid);
            jMainObject.put("sid", sid);
            jMainObject.put("exch", getSetSymbol.getExch());
            jMainObject.put("seg", getSetSymbol.getSeg());
            jMainObject.put("inst", getSetSymbol.getInst());
            jMainObject.put("expCode", getSetSymbol.getExpCode());
            jMainObject.put("optnType", getSetSymbol.getOptnType());
            jMainObject.put("strkPrc", getSetSymbol.getStrkPrc());
            jMainObject.put("src", "A");
            jMainObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jMainObject.put("Series", getSetSymbol.getSeries());
            jMainObject.put("symbol", getSetSymbol.getUnderlying());
            jMainObject.put("secID", getSetSymbol.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jMainObject.toString();
    }

    /**
     * All four AlertsP callbacks are empty, so alert results leave this screen unchanged.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> alert) {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void errorAlerts() {

    }

}
