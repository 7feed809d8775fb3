/*
 * Shows a two-page list of strong and weak symbols, one page per tab (lsCode 1 or -1), filtered by
 * an exchange spinner and a sector spinner. Every tab or filter change ends in callApi, which
 * builds a JSON request from exchCode, segCode, sectorCode and lsCode and hands it to a
 * StrongWeakP presenter; the presenter answers through successStrongWeak or the error callbacks.
 * Those callbacks look up the views of the page chosen by isFirstTab, then fill the RecyclerView
 * or show a message. Header clicks reorder the shared list in place, and row actions fetch symbol
 * details first and then act on the remembered actionP.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.rs.stoxkart_new.adapter.ILBA_StrongWeak;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetStrongWeak;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.StrongWeakP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for pull-to-refresh, header column clicks, list replies, row actions,
 * symbol-detail replies and alert replies, so all the callbacks below share the fields declared
 * here.
 */
public class FragStrongWeak extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnClickInterface, StrongWeakP.StrongWeakI, ILBA_StrongWeak.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    @BindView(R.id.spExch)
    Spinner spExch;
    @BindView(R.id.spSector)
    Spinner spSector;
    @BindView(R.id.rlLong)
    RelativeLayout rlLong;
    @BindView(R.id.rlShort)
    RelativeLayout rlShort;
    @BindView(R.id.tvLong)
    TextView tvLong;
    @BindView(R.id.tvShort)
    TextView tvShort;
    @BindView(R.id.pager)
    ViewPager pager;
    Unbinder unbinder;
    private String TAG = "screen.FragLongShortBuiltUp";
    private ViewSwitcher viewSwitch;
    private RecyclerView recyclerView;
    private TextView tvLoad;
    private SwipeRefreshLayout swipeView;
    private ArrayList<GetSetStrongWeak> list;
    private ILBA_StrongWeak adapter;
    /**
     * Request code passed to createRequestHeader for every list request.
     */
    private int requestCodeLSB = 105;
    private ScheduledExecutorService tlThreadSvc;
    private CustomAdapter iAdapter;
    /**
     * Exchange and segment IDs sent as Exch and Seg; both start at 1 and change only when the
     * exchange spinner picks another entry.
     */
    private int exchCode = 1;
    private int segCode = 1;
    private int sectorCode = -1;
    /**
     * Selected tab: 1 for the first page, -1 for the second, sent as TypeFlag. It starts at 0 so
     * that the default click in init passes the same-tab guard and sends the first request.
     */
    private int lsCode = 0;
    /**
     * Maps each sector name shown in spSector to the code sent as SecIdxCode; rebuilt whenever the
     * exchange changes.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<String, Integer>();
    /**
     * Set in onPause so that onResume refetches only when coming back from a pause, not on the
     * first resume.
     */
    private boolean isPaused = false;
    /**
     * Chooses which pager page's views populateSuccess and populateError bind: true for the first
     * page, false for the second.
     */
    private boolean isFirstTab;
    /**
     * Action chosen on a row while its symbol details load; successSymDetail switches on it. Only
     * the latest choice is kept, so a reply acts on the last action picked.
     */
    private String actionP="";
    private SymbolDetailP symbolDetailP;
    /**
     * Presenter of the request in flight, kept so callApi can cancel it before starting another.
     */
    private StrongWeakP presObj;
    /**
     * Progress dialog shown while symbol details load; getSymDetail dismisses any earlier one, and
     * the symbol-detail callbacks dismiss it.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container; ButterKnife then binds the spinners, tabs and pager from this view.
        View view = inflater.inflate(R.layout.frag_strongweak, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView so the fields no longer point
        // into the destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The toolbar setup casts the host to Main; any failure here is reported to
            // Crashlytics and init still runs afterwards.
            if (getActivity() != null) {
                TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
                // setting toolbar title
                tvTitle.setText(getString(R.string.strong_weak));
                // setting visibicility of alert icon
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                // setting visibicility of index icon
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                // setting visibicility of fund icon
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                // enable views of the main screen
                ((Main) getActivity()).enableViews(true);
                ((Main) getActivity()).ChangeHeaderColor(true);
                FBEvents.stratScans(getActivity(), "Strong Weak");
                // The tab click handlers set this again on every tab change.
                isFirstTab = false;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Initializing all data handlers and visual elements of the screen
        init();
    }

    /**
     * Wires the header, pager, spinners and tab clicks, then fires the default tab; it does
     * nothing when the fragment is detached or not visible.
     */
    private void init() {
        // Validating method for handling lifecycle
        if (getActivity() == null || !isVisible())
            return;

        Activity mActivity = getActivity();
        //ColHeads Object creates the Top header containing dynamic headers and sort arrows
        ColHeads colHeads = new ColHeads(mActivity.findViewById(R.id.colHeadLSB), 0, this);
        colHeads.setHeaderText(1, mActivity.getString(R.string.two_day_price_percChng));
        colHeads.setHeaderText(2, getString(R.string.last));
        colHeads.setHeaderText(5, getString(R.string.oi_change_caps));
        //Custom Adapter supplying the two viewpager pages
        iAdapter = new CustomAdapter(getActivity());
        // Swiping between pages goes through PageSelector to onTabClick, which clicks the matching
        // tab so a swipe behaves like a tap.
        PageSelector pageSelect = new PageSelector();
        // dynamically switching the viewpager one to another
        pager.addOnPageChangeListener(pageSelect);
        //setting the viewpager adapter
        pager.setAdapter(iAdapter);
        //Method for initializing all spinner data and its functions
        initSpinner();
        // Handlind Long Tab Click Functionality here
        rlLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a click on the tab already active. Since lsCode becomes 1 before
                // setCurrentItem(0), a page-change callback that comes back through PageSelector
                // and clicks this tab again stops here.
                if (lsCode == 1)
                    return;
                // setting View white
                getActivity().findViewById(R.id.viewLongLSB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                // setting View transparent
                getActivity().findViewById(R.id.viewShortLSB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                isFirstTab = true;
                lsCode = 1;
                pager.setCurrentItem(0);
                tvLong.setSelected(true);
                tvShort.setSelected(false);
                // Dropped so callApi does not show the loading text on the other page's switcher;
                // the selected page's views are looked up again in populateSuccess or
                // populateError when the reply arrives.
                viewSwitch = null;
                // Api call for Long LIst
                callApi();
            }
        });
        // Handlind Short Tab Click Functionality here
        rlShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a click on the tab already active.
                if (lsCode == -1)
                    return;
                // setting View transparent
                getActivity().findViewById(R.id.viewLongLSB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                // setting View white
                getActivity().findViewById(R.id.viewShortLSB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                isFirstTab = false;
                pager.setCurrentItem(1);
                lsCode = -1;
                tvLong.setSelected(false);
                tvShort.setSelected(true);
                viewSwitch = null;
                // Api call for Short LIst
                callApi();
            }
        });
        // default it is set as Long
        rlLong.performClick();
    }

    /**
     * Fills the exchange spinner from the application's list and the sector spinner with "All"
     * plus the sectors of the first exchange, then attaches listeners. Each spinner's tag holds
     * the last index it handled, and a listener returns when the reported index equals the tag.
     */
    private void initSpinner() {
        if (getActivity() == null) {
            return;
        }
        final FragmentActivity mActivity = getActivity();
        // Creating sector list for spinner to show
        List<String> sectorList = new ArrayList<>();
        // Default value of sector would be all
        sectorList.add(getString(R.string.all));
        // "All" maps to sector code -1. sectorCode itself starts at -1 until the user picks a
        // sector.
        sectorIndexMap.put(getString(R.string.all), -1);
        AppVarHandler appVarHandler = new AppVarHandler(mActivity);

        final ArrayList<String> arrayList = ((MyApplication) getActivity().getApplication()).getExchList();
        ArrayAdapter<String> adapter = new ArrayAdapter(mActivity, R.layout.spinnertv_list, arrayList);
        adapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(adapter);
        // Tag 0 makes the listener ignore the selection event for the initially shown first
        // exchange.
        spExch.setTag(0);
        // With no exchanges the sector spinner gets no adapter and neither spinner gets a
        // listener, so the filters never change.
        if (arrayList.size() == 0)
            return;

        // Sector names and codes are taken for the first exchange in the list.
        HashMap<String, Integer> localList = ((MyApplication) getActivity().getApplication()).getHashMap(arrayList.get(0));
        sectorIndexMap.putAll(localList);
        sectorList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(arrayList.get(0)));
        adapter = new ArrayAdapter(mActivity, R.layout.spinnertv_sectors_and_indicator_list, sectorList);
        adapter.setDropDownViewResource(R.layout.splist);
        spSector.setAdapter(adapter);
        spSector.setTag(0);
        // A saved sector name selects its entry; an empty or missing preference selects index 0,
        // "All".
        String sector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
        if (sector == null || sector.equalsIgnoreCase(""))
            spSector.setSelection(sectorList.indexOf(sectorList.get(0)));
        else
            spSector.setSelection(sectorList.indexOf(sector));
        spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // Skips an event for the index already handled, such as the first selection
                // matching the tag set above.
                if ((Integer) adapterView.getTag() == index)
                    return;
                String si = adapterView.getSelectedItem().toString();
                // Looks up the code for the chosen name, records the index as handled and requests
                // data with the new SecIdxCode.
                sectorCode = sectorIndexMap.get(si);
                adapterView.setTag(index);
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                if ((Integer) adapterView.getTag() == index) {
                    return;
                }
                String exch = adapterView.getSelectedItem().toString();
                ESI_Master esiMaster = new ESI_Master();
                // The list request uses segment type "E" for the chosen exchange; row actions use
                // "D" when fetching symbol details.
                exchCode = esiMaster.getExchID(exch);
                segCode = esiMaster.getSegID(exch, "E");
                // for every exchange seperate indices and sectors list
                sectorIndexMap.clear();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> localList = ((MyApplication) getActivity().getApplication()).getHashMap(exch);
                sectorIndexMap.putAll(localList);

                List<String> sectorList = new ArrayList<>();
                sectorList.add(getString(R.string.all));
                sectorList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exch));
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, sectorList);
                adapter.setDropDownViewResource(R.layout.splist);
                spSector.setAdapter(adapter);
                // -1 matches no index, so the next selection event from the new sector adapter
                // passes the guard in the sector listener, which sets sectorCode and calls
                // callApi. This listener sends no request itself, and sectorCode keeps its old
                // value until then.
                spSector.setTag(-1);
                adapterView.setTag(index);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // after refresh is finished api is called again for updating data
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);
    }

    @Override
    public void onColClick(int colId, boolean isClickStatus) {
        // isClickStatus true maps to ascFlag 0 and false to 1. Column 0 sorts by symbol name, 1 by
        // percentage change and 2 by last price; any other column ID does nothing.
        switch (colId) {
            case 0:
                if (isClickStatus)
                    sortSym(0);
                else
                    sortSym(1);
                break;

            case 1:
                if (isClickStatus)
                    price2D(0);
                else
                    price2D(1);
                break;
            case 2:
                if (isClickStatus)
                    sortLast(0);
                else
                    sortLast(1);
                break;

        }
    }

    /**
     * Sorts by symbol name without losing rows: each row's name is paired with its position, the
     * pairs are sorted, and rows are copied back in that order. For names C, A, B at positions 0,
     * 1, 2 the sorted pairs hold positions 1, 2, 0, giving A, B, C. Flag 0 passes true to sort and
     * flag 1 passes false; a null list, before the first reply, is left alone.
     */
    private void sortSym(int ascFlag) {
        if (list != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetStrongWeak obj = list.get(i);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setName(obj.getSymbol());
                getSetSort.setIndex(i);
                sortList.add(getSetSort);
            }
            if (ascFlag == 0) {
                sortList = sortList.sort(0, true);
            } else if (ascFlag == 1) {
                sortList = sortList.sort(0, false);
            }
            ArrayList<GetSetStrongWeak> lbaList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                lbaList.add(list.get(sortList.get(i).getIndex()));
            }
            // The new order goes back into the same list object the adapter holds, so notifying it
            // is enough; clearing only after lbaList is built matters because lbaList reads rows
            // from list by position.
            list.clear();
            list.addAll(lbaList);
            notifyAdapter();
        }
    }

    /**
     * Same position-pairing sort as sortSym, keyed on each row's percentage change as a double
     * with sort mode 1.
     */
    private void price2D(int ascFlag) {
        if (list != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetStrongWeak obj = list.get(i);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(obj.getPerChange());
                getSetSort.setIndex(i);
                sortList.add(getSetSort);
            }
            if (ascFlag == 0) {
                sortList = sortList.sort(1, true);
            } else if (ascFlag == 1) {
                sortList = sortList.sort(1, false);
            }
            ArrayList<GetSetStrongWeak> lbaList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                lbaList.add(list.get(sortList.get(i).getIndex()));
            }
            list.clear();
            list.addAll(lbaList);
            notifyAdapter();
        }
    }

    /**
     * Same position-pairing sort, keyed on getLtp() with sort mode 1.
     */
    private void sortLast(int ascFlag) {
        if (list != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetStrongWeak obj = list.get(i);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(obj.getLtp());
                getSetSort.setIndex(i);
                sortList.add(getSetSort);
            }
            if (ascFlag == 0) {
                sortList = sortList.sort(1, true);
            } else if (ascFlag == 1) {
                sortList = sortList.sort(1, false);
            }
            ArrayList<GetSetStrongWeak> lbaList = new ArrayList<GetSetStrongWeak>();
            for (int i = 0; i < sortList.size(); i++) {
                lbaList.add(list.get(sortList.get(i).getIndex()));
            }
            list.clear();
            list.addAll(lbaList);
            notifyAdapter();
        }
    }

    /**
     * Normally the adapter already exists from successStrongWeak and only needs a refresh;
     * building a new one here needs recyclerView already bound.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_StrongWeak(getActivity(), list, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so onResume refetches; the executor is then shut down and dropped, with
        // any exception ignored.
        isPaused = true;
        try {
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only after a pause, since the first display already requests data through
        // init.
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    /**
     * Builds the list request body. On the first page with "All" sector and default exchange it
     * carries Exch 1, Seg 1, SecIdxCode -1, TypeFlag "1" and DayLevelIndicator 0; TypeFlag is sent
     * as a string. A JSONException leaves out the fields not yet put.
     */
    private String createLongShortObj() {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("DayLevelIndicator", 0);
            dataObj.put("Exch", exchCode);
            dataObj.put("SecIdxCode", sectorCode);
            dataObj.put("Seg", segCode);
            dataObj.put("TypeFlag", lsCode + "");
        } catch (JSONException e) {
        }
        return dataObj.toString();
    }

    private void callApi() {
        // Skips the request when the fragment is detached or hidden, as a refresh that fires after
        // the user has left the screen does.
        if (ifNotVisible()) {
            return;
        }
        Activity mActivity = getActivity();
        // Switches the current page to its loading text; after a tab change viewSwitch is null and
        // this step is skipped.
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        String data = createLongShortObj();
        RequestHeader requestHeader = new RequestHeader();
        // The second element of the returned array is parsed into a Gson object and passed to the
        // presenter.
        String[] req = requestHeader.createRequestHeader(requestCodeLSB, data, Service.analyticUrl);
        JsonParser jsonParser = new JsonParser();
        JsonObject obj = jsonParser.parse(req[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (presObj != null) presObj.cancel();
        presObj = new StrongWeakP(this, mActivity);
        presObj.strongWeak(obj);
    }

    //api handlers after request is complete
    @Override
    public void successStrongWeak(ArrayList<GetSetStrongWeak> list) {
        // ifNotVisible() returns true when the fragment is detached or hidden, so late responses are
        // dropped.
        if (ifNotVisible()) {
            return;
        }
        // The reply list replaces the field, so later sorts reorder this list and the adapter
        // created below.
        this.list = list;
        // Binds the views of the page chosen by isFirstTab; they are found only once that pager
        // page has been inflated.
        populateSuccess();
        adapter = new ILBA_StrongWeak(getActivity(), this.list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeView.setOnRefreshListener(this);
        // Child 1 shows the list; child 0 holds the loading or message text.
        viewSwitch.setDisplayedChild(1);
    }

    /**
     * Binds the message-state views of the current page. It differs from populateSuccess only in
     * the SwipeRefreshLayout it binds: swipe_view11 or swipe_view21 here, swipe_view12 or
     * swipe_view22 there. Each path wires onRefresh to the layout it binds.
     */
    private void populateError() {
        if (isFirstTab) {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvOne);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad1);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view11);
        } else {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvTwo);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad2);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view21);
        }
    }

    /**
     * Binds the list-state views: the first page uses the IDs ending in 1, the second those ending
     * in 2.
     */
    private void populateSuccess() {
        if (isFirstTab) {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvOne);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad1);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view12);
        } else {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvTwo);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad2);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view22);
        }
    }

    @Override
    public void errorStrongWeak() {
        if (ifNotVisible()) {
            return;
        }
        // Shows the no-data text on the current page.
        showMsg(getString(R.string.lsb_no_data));
    }

    @Override
    public void paramErrorStrongWeak() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorStrongWeak() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.internet_Error));
    }

    /**
     * Maps a pager position to a tab click: 0 clicks the first tab, 1 the second.
     */
    private void onTabClick(int selectedTab) {
        switch (selectedTab) {
            case 0:
                rlLong.performClick();
                break;

            case 1:
                rlShort.performClick();
                break;
        }
    }

    /**
     * Rebinds the current page's message views, switches to child 0, shows the text and enables
     * pull-to-refresh so the user can retry.
     */
    private void showMsg(String msg) {
        if (ifNotVisible()) {
            return;
        }
        populateError();
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
    }

    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void sendBuySell(GetSetStrongWeak obj, String from) {
        StatMethod.hideKeyboard(getActivity());
        StatMethod.hideKeyboard(getActivity());

        switch (from) {
            // if alerts icon is clicked
            case "alert":
                actionP="alert";
                getSymDetail(obj);
                break;
            case "chart":
                actionP="chart";
                getSymDetail(obj);
                break;
            case "details":
                actionP="details";
                getSymDetail(obj);
                break;
            case "buy":
                actionP="BUY";
                getSymDetail(obj);
                break;
            case "sell":
                actionP="SELL";
                getSymDetail(obj);
                break;
        }
    }

    /**
     * Requests full details for a row's scrip using its exchange and segment type "D". Any earlier
     * progress dialog is dismissed before a new one is shown, and a new SymbolDetailP is created
     * per request.
     */
    private void getSymDetail(GetSetStrongWeak obj){
        final String exch = obj.getExch();
        ESI_Master esiMaster = new ESI_Master();
        int eid = esiMaster.getExchID(exch);
        int sid = esiMaster.getSegID(exch, "D");
        String secID = obj.getScripId() +"";
        RequestObj createScripData = new RequestObj();
        final String data = createScripData.createScriptObject(eid, sid, secID);
        int requestCode = 207;
        RequestHeader requestHeader = new RequestHeader();
        final String[] req1 = requestHeader.createRequestHeader(requestCode, data,
                Service.getScripData());
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, req1[1]);
    }

    private boolean isNotVisibleActivity() {
        // return true if activity/view is destroyed
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successSymDetail(GetSetSymbol symDetail) {
        if (isNotVisibleActivity()) {
            return;
        }
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Buy and sell open the order screen, alert opens the alert dialog only when
        // checkUserIsLogin passes, chart starts Chart with a JSON string and the symbol object,
        // and details opens the quote screen.
        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(symDetail, "BUY");
                break;
            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(symDetail, "SELL");
                break;
            case "alert":
                if (StatMethod.checkUserIsLogin(getActivity(), true))
                    new AlertsP(getActivity(), this).createAlertDialog(symDetail);
                break;
            case "chart":
                Intent chart = new Intent(getActivity(), Chart.class);
                chart.putExtra("data", sendData(symDetail));
                chart.putExtra("object", symDetail);
                startActivity(chart);
                break;
            case "details":
                ((Main) getActivity()).gotoSnapQuote(symDetail);
                break;
        }
    }

    /**
     * Builds the JSON string sent to Chart as the "data" extra. Here the segment ID comes from the
     * symbol's own segment rather than a fixed type. Any exception is reported and the fields set
     * so far are still returned.
     */
    private String sendData(GetSetSymbol obj) {
        JSONObject dataObj = new JSONObject();
        try {
            ESI_Master esiName = new ESI_Master();
            int exchID = esiName.getExchID(obj.getExch());
            int segID = esiName.getSegID(obj.getExch(), obj.getSeg());

            dataObj.put("eid", exchID);
            dataObj.put("sid", segID);
            dataObj.put("exch", obj.getExch());
            dataObj.put("seg", obj.getSeg());
            dataObj.put("inst", obj.getInst());
            dataObj.put("expCode", obj.getExpCode());
            dataObj.put("optnType", obj.getOptnType());
            dataObj.put("strkPrc", obj.getStrkPrc());
            dataObj.put("src", "A");
            dataObj.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            dataObj.put("Series", obj.getSeries());
            dataObj.put("symbol", obj.getUnderlying());
            dataObj.put("secID", obj.getSecID());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return dataObj.toString();
    }

    /**
     * The four alert callbacks are empty, so results from the alert dialog leave this screen
     * unchanged.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> list) {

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

    /**
     * Symbol-detail failures only close the progress dialog.
     */
    @Override
    public void errorSymDetail() {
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

    /**
     * Supplies two pages, pagercontent1 at position 0 and pagercontent2 at position 1.
     */
    private class CustomAdapter extends PagerAdapter {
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
        public boolean isViewFromObject(View view, Object instObj) {
            return view == instObj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                view = inflater.inflate(R.layout.pagercontent1, container, false);
            } else if (position == 1) {
                view = inflater.inflate(R.layout.pagercontent2, container, false);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The cast requires each page's root view to be a LinearLayout.
            container.removeView((LinearLayout) view);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and re-create every page whenever this adapter
            // reports a data change.
            return PagerAdapter.POSITION_NONE;
        }
    }

    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Turns a swipe into the matching tab click, so the same guards and request apply.
            FragStrongWeak.this.onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
