/*
 * Shows the spreads screen: a two-page pager with one page for the long ("L") list and one for the
 * short ("S") list, each fed by a request carrying the chosen day-level indicator and the
 * long/short flag. Tab taps, page swipes and spinner picks all end in callApi. callApi binds that
 * page's views, shows loading text, cancels any request still running and starts a new
 * SpreadChangesP, whose callbacks fill the list or show a message. Column-header clicks reorder
 * the shared list in place. Row actions set actionP and fetch symbol details, and successSymDetail
 * then opens order entry, quote, chart or alert creation.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SpreadChanges;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSpreadChanges;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SpreadChangesP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Serves as the listener for every presenter and adapter it creates, so responses and row clicks
 * all come back to this one instance; the host activity must be Main, since several methods cast
 * getActivity() to it.
 */
public class FragSpreadChanges extends Fragment implements SymbolDetailP.SymDetailI, AlertsP.AlertsI, SwipeRefreshLayout.OnRefreshListener,
        OnClickInterface, SpreadChangesP.SpreadChangesI, ILBA_SpreadChanges.SendBuySellI {

    /**
     * Filled by ButterKnife in onCreateView and cleared in onDestroy; tvLongSC and tvShortSC carry
     * the selected state of the two tabs.
     */
    @BindView(R.id.tvLongSC) TextView tvLongSC;
    @BindView(R.id.tvShortSC) TextView tvShortSC;
    @BindView(R.id.rlLongSC) RelativeLayout rlLongSC;
    @BindView(R.id.rlShortSC) RelativeLayout rlShortSC;
    @BindView(R.id.pagerSC) ViewPager pager;

    /**
     * Request code passed to RequestHeader for the spreads request; the symbol detail request uses
     * StatVar.tokenReqCode instead.
     */
    private int requestCodeSC = 109;
    /**
     * viewSwitch, tvLoad, recyclerView and swipeView point into whichever pager page is current,
     * and are looked up again by initilisedSwitcher.
     */
    private ViewSwitcher viewSwitch;
    private TextView tvLoad;
    private RecyclerView recyclerView;
    private ILBA_SpreadChanges adapter;
    private SwipeRefreshLayout swipeView;
    /**
     * Day-level indicator sent in the request, 1 to 3, mapped from the spinner position.
     */
    private int indicatorSC = 1;
    private Spinner spDayLevel;
    /**
     * Long/short flag sent as TypeFlag: "L" for the first tab, "S" for the second.
     */
    private String lsCode = "L";
    /**
     * Latest rows from successSpreadChanges; the sorts rearrange this same object, and it stays
     * null until the first response, which the sort methods check.
     */
    private ArrayList<GetSetSpreadChanges> list;
    /**
     * True while the long tab is selected; it picks the page 0 views in initilisedSwitcher and
     * guards both tab handlers against running twice.
     */
    private boolean isFirstTab;
    private SymbolDetailP symbolDetailP;
    private SpreadChangesP spreadChangesP;
    /**
     * Action chosen on a row, read by successSymDetail when symbol details arrive; the empty value
     * matches no case.
     */
    private String actionP = "";
    /**
     * Progress dialog shown while symbol details load and dismissed by every symbol-detail
     * callback.
     */
    private Dialog dialog;
    Unbinder unbinder;
    private CustomAdapter iAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_spreadchanges, null);
        // The Unbinder is kept so onDestroy can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the host toolbar title, shows the alert and index actions and hides the fund
        // action; requireNonNull throws if a view is missing.
        Objects.requireNonNull(getActivity()).<TextView>findViewById(R.id.tvTitle).setText(getString(R.string.spreads));
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_fund)).setVisibility(View.GONE);

        ((Main) Objects.requireNonNull(getActivity())).ChangeHeaderColor(true);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);

        FBEvents.stratScans(getActivity(), "Spread");

        // Cleared before init so the long tab's handler, fired at the end of init, passes its
        // guard and makes the first request.
        isFirstTab = false;
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Sets up the column headers, pager, spinner and tab handlers, then selects the long tab; if
     * the fragment is detached or not visible, nothing is set up.
     */
    private void init() {
        Activity activity = getActivity();
        if (activity == null || !isVisible()) return;

        // Passing this routes header clicks to onColClick.
        ColHeads colHeads = new ColHeads(activity.findViewById(R.id.colHeadSC), 0, this);
        colHeads.setHeaderText(1, getString(R.string.change));
        colHeads.setHeaderText(2, getString(R.string.initial_spread));
        colHeads.setHeaderText(4, getString(R.string.current_spread));
        colHeads.setHeaderText(5, getString(R.string.per_change));

        iAdapter = new CustomAdapter(getActivity());
        PageSelector pageListener = new PageSelector();
        pager.addOnPageChangeListener(pageListener);
        pager.setAdapter(iAdapter);

        initSpin();

        // The guard stops a repeat run, because setCurrentItem can fire onPageSelected, which
        // calls performClick on a tab layout again.
        rlLongSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstTab) return;
                lsCode = "L";
                isFirstTab = true;
                getActivity().findViewById(R.id.viewLongSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                getActivity().findViewById(R.id.viewShortSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                tvLongSC.setSelected(true);
                tvShortSC.setSelected(false);
                pager.setCurrentItem(0);
                viewSwitch = null;
                callApi();
            }
        });

        // Example: tapping short while on long sets isFirstTab false, then setCurrentItem(1) fires
        // onPageSelected(1), onTabClick(1) and rlShortSC.performClick(), which now returns at the
        // guard, so only one request is made.
        rlShortSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirstTab) return;
                lsCode = "S";
                isFirstTab = false;
                getActivity().findViewById(R.id.viewLongSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewShortSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvLongSC.setSelected(false);
                tvShortSC.setSelected(true);
                pager.setCurrentItem(1);
                viewSwitch = null;
                callApi();
            }
        });

        // Selects the long tab and issues the first request.
        rlLongSC.performClick();
    }

    @Override
    public void onRefresh() {
        // Stops the refresh spinner after one second, then reloads; callApi shows the loading text
        // in place of the list.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);
    }

    @Override
    public void onColClick(int id, boolean isAsc) {
        // Column 0 sorts by symbol, 1 by change and 2 by initial spread; isAsc picks order 0
        // (ascending) or 1 (descending), and other ids do nothing.
        switch (id) {
            case 0:
                if (isAsc)
                    sortSym(0);
                else
                    sortSym(1);
                break;
            case 1:
                if (isAsc)
                    sortAvgPrice(0);
                else
                    sortAvgPrice(1);
                break;
            case 2:
                if (isAsc)
                    sortLast(0);
                else
                    sortLast(1);
                break;
        }
    }

    /**
     * Sorts rows by symbol name: each row becomes a GetSetSort holding its key and original index,
     * SortArrayList orders those, and rows are copied out in that index order. For names [B, A, C]
     * ascending, indices come back 1, 0, 2, giving [A, B, C]. Order values other than 0 or 1 keep
     * the current order.
     */
    private void sortSym(int order) {
        if (list == null) return;
        SortArrayList sList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetSpreadChanges item = list.get(i);

            GetSetSort gsSort = new GetSetSort();
            gsSort.setName(item.getSymbolName());
            gsSort.setIndex(i);
            sList.add(gsSort);
        }
        // Key type 0 goes with the name field; sortAvgPrice and sortLast use type 1 with dValue
        // set.
        if (order == 0)
            sList = sList.sort(0, true);
        else if (order == 1)
            sList = sList.sort(0, false);

        // Rows are gathered into a copy first, since list is still read by index while the new
        // order is built.
        ArrayList<GetSetSpreadChanges> tempList = new ArrayList<>();
        for (int i = 0; i < sList.size(); i++) {
            GetSetSpreadChanges item = list.get(sList.get(i).getIndex());
            tempList.add(item);
        }
        // Refilling rather than reassigning keeps list the same object that was handed to the
        // adapter.
        list.clear();
        list.addAll(tempList);

        notifyAdapter();
    }

    /**
     * Sorts rows by their change value, the column headed change, like sortSym but on the numeric
     * key.
     */
    private void sortAvgPrice(int order) {
        if (list == null) return;
        SortArrayList sList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetSpreadChanges item = list.get(i);

            GetSetSort gsSort = new GetSetSort();
            gsSort.setdValue(item.getChange());
            gsSort.setIndex(i);
            sList.add(gsSort);
        }
        if (order == 0)
            sList = sList.sort(1, true);
        else if (order == 1)
            sList = sList.sort(1, false);

        ArrayList<GetSetSpreadChanges> tempList = new ArrayList<>();
        for (int i = 0; i < sList.size(); i++) {
            GetSetSpreadChanges item = list.get(sList.get(i).getIndex());
            tempList.add(item);
        }
        list.clear();
        list.addAll(tempList);

        notifyAdapter();
    }

    /**
     * Sorts by the initial spread (ICurSpread, the column headed initial spread), same scheme as
     * sortAvgPrice.
     */
    private void sortLast(int order) {
        if (list == null) return;
        SortArrayList sList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetSpreadChanges item = list.get(i);

            GetSetSort gsSort = new GetSetSort();
            gsSort.setdValue(item.getICurSpread());
            gsSort.setIndex(i);
            sList.add(gsSort);
        }
        if (order == 0)
            sList = sList.sort(1, true);
        else if (order == 1)
            sList = sList.sort(1, false);

        ArrayList<GetSetSpreadChanges> tempList = new ArrayList<>();
        for (int i = 0; i < sList.size(); i++) {
            GetSetSpreadChanges item = list.get(sList.get(i).getIndex());
            tempList.add(item);
        }
        list.clear();
        list.addAll(tempList);

        notifyAdapter();
    }


    /**
     * Creates the adapter on first use and otherwise signals that the rows changed; recyclerView
     * must already be bound by initilisedSwitcher.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_SpreadChanges(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void successSpreadChanges(ArrayList<GetSetSpreadChanges> arr) {
        // Drops a late response once the fragment is hidden or detached. ifNotVisible is true when
        // the view is not usable.
        if (ifNotVisible()) return;
        // Replaces the shared list, so any earlier sort order is lost.
        list = arr;

        // Binds the current page's views if they are not bound yet.
        if (viewSwitch == null) {
            initilisedSwitcher();
        }

        // A fresh adapter is built for each response, so notifyAdapter's reuse only covers sorts
        // between responses.
        adapter = new ILBA_SpreadChanges(getActivity(), list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The refresh listener is attached here and in showMsg, so pull-to-refresh works only once
        // a result or message has been shown.
        swipeView.setOnRefreshListener(this);
        // Child 1 is the list; child 0 is the message and loading text.
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorSpreadChanges() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.spread_no_data));
    }

    @Override
    public void paramErrorSpreadChanges() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorSpreadChanges() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    /**
     * Puts msg in the current page's message view and shows it in place of the list.
     */
    private void showMsg(String msg) {
        if (ifNotVisible()) return;

        if (viewSwitch == null) {
            initilisedSwitcher();
        }

        viewSwitch.setDisplayedChild(0);
        this.tvLoad.setText(msg);

        swipeView.setOnRefreshListener(this);
    }

    /**
     * Returns true when the fragment is detached or hidden, and callers
     * then return.
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    // Binds the list views of the currently selected tab's page
    private void initilisedSwitcher() {
        // Page 0 (long) uses the views ending in 1, page 1 (short) those ending in 2; they are
        // found through the activity, so a page the pager has not created yet leaves these fields
        // null.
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

    /**
     * Maps a pager page to its tab so swiping behaves like tapping; ids other than 0 and 1 are
     * ignored.
     */
    private void onTabClick(int tabId) {
        switch (tabId) {
            case 0:
                rlLongSC.performClick();
                break;
            case 1:
                rlShortSC.performClick();
                break;
        }
    }

    private void initSpin() {
        Activity activity = getActivity();
        spDayLevel = activity.findViewById(R.id.spIndicatorSC);
        // Entries come from R.array.spreadIndicators; positions 0 to 2 map to indicatorSC 1 to 3.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                activity, R.array.spreadIndicators, R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spDayLevel.setAdapter(adapter);

        spDayLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 sets 3. Any selection triggers a request, including the initial one
                // fired when the adapter is set.
                switch (position) {
                    case 0:
                        indicatorSC = 1;
                        break;
                    case 1:
                        indicatorSC = 2;
                        break;
                    case 2:
                        indicatorSC = 3;
                        break;
                }
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reloads the current tab: binds its page views, shows loading text, builds the body from
     * indicatorSC and lsCode, wraps it with RequestHeader and starts a new SpreadChangesP.
     */
    private void callApi() {
        if (ifNotVisible()) return;
        initilisedSwitcher();

        // When the page views are not found, no loading text is shown, but the request still goes
        // out.
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            this.tvLoad.setText(getString(R.string.stdLoad));
        }
        String jsonPost = createSpreadChange(indicatorSC, lsCode);
        String[] requestHeaders = new RequestHeader().createRequestHeader(requestCodeSC, jsonPost, Service.analyticUrl);
        // Element 1 of the header array is parsed as JSON and sent as the request object.
        JsonObject object = new JsonParser().parse(requestHeaders[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (spreadChangesP != null) spreadChangesP.cancel();
        spreadChangesP = new SpreadChangesP(this, getActivity());
        spreadChangesP.spreadChanges(object);
    }

    /**
     * Builds the request body; for the short tab at spinner position 1 it holds Exch 1, Seg 2,
     * DayLevelIndicator 2, SecIdxCode -1 and TypeFlag "S". An exception while putting leaves only
     * the fields added so far.
     */
    private String createSpreadChange(int day, String lsCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("Exch", 1);
            object.put("Seg", 2);
            object.put("DayLevelIndicator", day);
            object.put("SecIdxCode", -1);
            object.put("TypeFlag", lsCode);
        } catch (Exception ignored) {
        }
        return object.toString();
    }

    /**
     * Supplies the two fixed pages, each inflated from its own layout and used as its own key.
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and re-create its pages whenever
            // notifyDataSetChanged is called on this adapter.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires both page layouts to have a LinearLayout root; otherwise removal
            // throws ClassCastException.
            container.removeView((LinearLayout) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // getCount is 2, so position is always 0 or 1 and v is set.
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
    }

    /**
     * Only page selection is used, and it is forwarded to onTabClick.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            onTabClick(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Same test as ifNotVisible.
     */
    private boolean isNotVisibleActivity() {
        return getActivity() == null || !isVisible();
    }


    /**
     * Completes the row action stored in actionP with the fetched symbol: order entry for buy or
     * sell, the quote for details, the Chart activity for chart, and an alert dialog for alert
     * only when the user is logged in.
     */
    @Override
    public void successSymDetail(GetSetSymbol item) {
        if (isNotVisibleActivity()) return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();


        switch (actionP) {
            case "buy":
                ((Main) Objects.requireNonNull(getActivity())).gotoPlaceOrder(item, "BUY");
                break;

            case "sell":
                ((Main) Objects.requireNonNull(getActivity())).gotoPlaceOrder(item, "SELL");
                break;

            case "details":
                ((Main) Objects.requireNonNull(getActivity())).gotoSnapQuote(item);
                break;

            case "chart":
                Intent chartIntent = new Intent(getActivity(), Chart.class);
                // Chart receives both the JSON from sendData and the symbol object.
                chartIntent.putExtra("data", sendData(item));
                chartIntent.putExtra("object", item);
                startActivity(chartIntent);
                break;

            case "alert":
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    AlertsP alertsP = new AlertsP(getActivity(), this);
                    alertsP.createAlertDialog(item);
                }
                break;
        }
    }

    @Override public void successAlerts(List<GetSetAlerts> arrAlerts) { }

    /**
     * Symbol-detail failures only close the progress dialog and show no message; the alert
     * callbacks do nothing.
     */
    @Override public void errorSymDetail() { if (dialog != null && dialog.isShowing()) dialog.dismiss(); }
    @Override public void errorAlerts() { }

    @Override public void internetErrorSymDetail() { if (dialog != null && dialog.isShowing()) dialog.dismiss(); }
    @Override public void internetAlertsError() { }

    @Override public void paramErrorSymDetail() { if (dialog != null && dialog.isShowing()) dialog.dismiss(); }
    @Override public void paramAlertsError() { }

    /**
     * Builds the chart's JSON description of the symbol, with exchange and segment ids looked up
     * by ESI_Master; an exception goes to StatMethod.sendCrashlytics and the fields put so far are
     * still returned.
     */
    private String sendData(GetSetSymbol gsSymbol) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int exid = master.getExchID(gsSymbol.getExch());
            int sid = master.getSegID(gsSymbol.getExch(), gsSymbol.getSeg());

            object.put("eid", exid);
            object.put("sid", sid);
            object.put("exch", gsSymbol.getExch());
            object.put("seg", gsSymbol.getSeg());
            object.put("inst", gsSymbol.getInst());
            object.put("expCode", gsSymbol.getExpCode());
            object.put("optnType", gsSymbol.getOptnType());
            object.put("strkPrc", gsSymbol.getStrkPrc());
            object.put("src", "A");
            // The preference key doubles as its own default value when no login id is stored.
            object.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref,
                    StatVar.loginID_pref));
            object.put("Series", gsSymbol.getSeries());
            object.put("symbol", gsSymbol.getUnderlying());
            object.put("secID", gsSymbol.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return object.toString();
    }

    /**
     * Records the action so successSymDetail knows what to do once details arrive; unknown actions
     * do nothing.
     */
    @Override
    public void sendBuySell(GetSetSpreadChanges item, String action) {
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "buy":
                actionP = "buy";
                getSymDetail(item);
                break;

            case "sell":
                actionP = "sell";
                getSymDetail(item);
                break;

            case "details":
                actionP = "details";
                getSymDetail(item);
                break;

            case "chart":
                actionP = "chart";
                getSymDetail(item);
                break;

            case "alert":
                actionP = "alert";
                getSymDetail(item);
                break;
        }
    }

    /**
     * Requests full symbol data for the row's scrip id, always under exchange "NSE" and segment
     * "D", with a progress dialog covering the wait.
     */
    private void getSymDetail(GetSetSpreadChanges item) {
        ESI_Master master = new ESI_Master();
        int exch = master.getExchID("NSE");
        int seg = master.getSegID("NSE", "D");
        String token = "" + item.getScripId();
        String jsonPost = new RequestObj().createScriptObject(exch, seg, token);
        String[] requestHeaders = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, jsonPost, Service.getScripData());
        // Closes any dialog still showing so only one stays on screen.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        // Replies come back through the SymDetailI callbacks on this fragment.
        symbolDetailP.getSymDetails(Service.analyticUrl, requestHeaders[1]);
    }
}
