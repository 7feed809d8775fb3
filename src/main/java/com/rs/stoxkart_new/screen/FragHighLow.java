/*
 * Shows a high/low scan screen with two pager tabs, high ("H") and low ("L"), each listing
 * instruments from an analytics request filtered by exchange, sector and a day-level indicator.
 * Tab clicks, spinner changes, swipe-to-refresh and resume all lead to callApi, which builds the
 * request from the shared fields hlCode, exchCode, segment, sectorCode and indicator and hands it
 * to HighLowP. HighLowP answers through successHighLow or the error callbacks, which look up the
 * current tab's views by isFirstTab and show either the list or a message. Row actions go through
 * sendBuySell, which first fetches symbol details; successSymDetail then opens order entry, chart,
 * alert or quote according to the stored actionP.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_HighLow;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetCircuitBreakers;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.HighLowP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the row adapter, the refresh layout, the column headers and three
 * presenters. The list and detail success callbacks first check that the fragment is still
 * attached and visible, because replies can arrive after it is hidden.
 */
public class FragHighLow extends Fragment implements ILBA_HighLow.SendBuySellI,
        SwipeRefreshLayout.
                OnRefreshListener, OnClickInterface, HighLowP.HighLowI, View.OnClickListener,
        SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    private RecyclerView recyclerView;
    private String TAG = "screen.FragHighLow";
    private SwipeRefreshLayout swipeView;
    private TextView tvLoad;
    private ViewSwitcher viewSwitch;
    /**
     * Created either by successHighLow, which builds a fresh one on each reply, or by
     * notifyAdapter when no adapter exists yet.
     */
    private ILBA_HighLow adapter;

    ViewPager pager;
    private CustomAdapter iAdapter;
    /**
     * True while the high tab (page 0) is current. The tab click handlers use it as a guard, and
     * populateSuccess and populateError use it to pick that tab's views.
     */
    private boolean isFirstTab;
    RelativeLayout rlHigh;

    RelativeLayout rlLow;
    Spinner spIndicator;
    /**
     * Request code passed to RequestHeader for every high/low request.
     */
    private int requestCodeHlSb = 100;

    Spinner spExch;
    Spinner spSector;
    /**
     * Rows from the last successful reply; null until the first one arrives. The sort methods
     * reorder it in place.
     */
    private ArrayList<GetSetCircuitBreakers> list;

    /**
     * Maps a sector name shown in spSector to its code. The "All" entry maps to -1, which becomes
     * SecIdxCode in the request.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap();
    private int sectorCode = -1;
    private int exchCode = 1;
    private int indicator = -1;
    private int segment = 1;
    /**
     * "H" or "L" after the first tab click. It becomes TypeFlag in the request and sets the
     * adapter's direction flag, which is true only for "H".
     */
    private String hlCode = "";
    /**
     * Set in onPause so that onResume reloads only after a real pause, never on the first resume.
     */
    private boolean isPaused = false;
    /**
     * Action chosen on a row ("BUY", "SELL", "details", "chart" or "alert"), kept until the symbol
     * detail reply decides what to open.
     */
    private String actionP = "";
    private Dialog dialog;
    private SymbolDetailP symbolDetailP;
    /**
     * The high/low presenter for the latest request, kept so that callApi can cancel it before
     * starting the next one.
     */
    private HighLowP hlSbBreach;
    TextView highHL;
    TextView lowHL;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_highandlow, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Sets up the host's toolbar, then calls init. Exceptions from the toolbar setup go to crash
     * reporting and do not stop init from running.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                final TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.hign_and_low));
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).enableViews(true);
                ((Main) getActivity()).ChangeHeaderColor(true);
                FBEvents.stratScans(getActivity(),"High Low");
                // Must be false before init runs, so that init's rlHigh.performClick gets past the
                // high tab's guard and issues the first request.
                isFirstTab = false;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Wires headers, pager, spinners and tabs in that order, then simulates a click on the high
     * tab. That click produces the first request, using the field defaults (exch 1, seg 1, sector
     * -1, indicator -1) rather than ids derived from the first exchange in the list.
     */
    private void init() {
        if (getActivity() == null || !isVisible()) {
            return;
        }
        Activity activity = getActivity();
        // Column 0 is sorted by symbol name in onColClick; only headers 1 to 5 get text here.
        ColHeads head = new ColHeads(activity.findViewById(R.id.colHeadHL), 0, this);
        head.setHeaderText(1, getString(R.string.indicator));
        head.setHeaderText(2, getString(R.string.last));
        head.setHeaderText(3, getString(R.string.volume));
        head.setHeaderText(4, getString(R.string.time));
        head.setHeaderText(5, getString(R.string.per_change));
        iAdapter = new CustomAdapter(getActivity());
        PageSelector pageSelect = new PageSelector();
        pager.addOnPageChangeListener(pageSelect);
        pager.setAdapter(iAdapter);
        initSpin();
        // High tab: when it is not already current, it switches the pager to page 0, highlights
        // its underline and label, sets hlCode to "H" and reloads.
        rlHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swiping to page 0 also ends here through PageSelector, so the guard keeps an
                // already current tab from reloading.
                if (isFirstTab) {
                    return;
                }
                pager.setCurrentItem(0);
                isFirstTab = true;
                pager.setCurrentItem(0);
                getActivity().findViewById(R.id.viewHighHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                getActivity().findViewById(R.id.viewLowHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                hlCode = "H";
                highHL.setSelected(true);
                lowHL.setSelected(false);
                // Clearing viewSwitch makes callApi skip the loading text. Until a reply callback
                // looks up this tab's views, the field still points at the other tab's switcher.
                viewSwitch = null;
                callApi();
            }
        });
        // Low tab: mirrors the high handler with page 1, hlCode "L" and the opposite highlights.
        rlLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirstTab) {
                    return;
                }
                pager.setCurrentItem(1);
                isFirstTab = false;
                pager.setCurrentItem(1);
                highHL.setSelected(false);
                lowHL.setSelected(true);
                getActivity().findViewById(R.id.viewHighHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewLowHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                hlCode = "L";
                viewSwitch = null;
                callApi();
            }
        });
        rlHigh.performClick();
    }

    /**
     * Fills the exchange, sector and indicator spinners. Each spinner's tag holds the last
     * position it handled, starting at 0, so the automatic first selection at position 0 is
     * ignored and does not send a request. The sector list starts with "All" plus the names of the
     * first exchange, so the exchange list must not be empty.
     */
    private void initSpin() {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        ArrayList<String> secName = new ArrayList<>();
        secName.add(getString(R.string.all));
        sectorIndexMap.put(getString(R.string.all), -1);
        AppVarHandler handler = new AppVarHandler(activity);
        MyApplication myApp = (MyApplication) getActivity().getApplication();
        ArrayList<String> eidArray = myApp.getExchList();
        ArrayAdapter<String> adap = new ArrayAdapter<>(activity, R.layout.spinnertv_list, eidArray);
        adap.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(adap);
        spExch.setTag(0);
        HashMap<String, Integer> temp = myApp.getHashMap(eidArray.get(0));
        sectorIndexMap.putAll(temp);
        secName.addAll(myApp.getSINameList(eidArray.get(0)));
        ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list, secName);
        sectorAdapter.setDropDownViewResource(R.layout.splist);
        spSector.setAdapter(sectorAdapter);
        spSector.setTag(0);
        ArrayAdapter<CharSequence> indicatorAdap = ArrayAdapter.createFromResource
                (activity, R.array.indicatorList, R.layout.spinnertv_sectors_and_indicator_list);
        indicatorAdap.setDropDownViewResource(R.layout.splist);
        spIndicator.setAdapter(indicatorAdap);
        spIndicator.setTag(0);
        // Switching exchange recomputes exchCode and segment (equity segment "E") and rebuilds the
        // sector map and the sector adapter. It sends no request itself; the sector listener does
        // that when the new adapter selects position 0.
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((int) parent.getTag() == position) {
                    return;
                }
                String spinValue = parent.getSelectedItem().toString();
                ESI_Master esiMaster = new ESI_Master();
                exchCode = esiMaster.getExchID(spinValue);
                segment = esiMaster.getSegID(spinValue, "E");
                AppVarHandler snHandler = new AppVarHandler(getActivity());
                // The map is rebuilt from scratch so that sector names of the previous exchange
                // cannot resolve to codes.
                sectorIndexMap.clear();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> secIndexMap;
                MyApplication myApp = (MyApplication) getActivity().getApplication();
                secIndexMap = myApp.getHashMap(spinValue);
                sectorIndexMap.putAll(secIndexMap);
                ArrayList<String> sectorName = new ArrayList<>();
                sectorName.add(getString(R.string.all));
                sectorName.addAll(myApp.getSINameList(spinValue));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity
                        (), R.layout.spinnertv_list, sectorName);
                adapter.setDropDownViewResource(R.layout.splist);
                spSector.setAdapter(adapter);
                // -1 forces the sector listener to react to the new adapter's first selection
                spSector.setTag(-1);
                parent.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Example after an exchange change: the tag is -1, the new adapter selects position 0, -1
        // differs from 0, sectorCode becomes the "All" code -1 and a request is sent. Picking the
        // same position again afterwards does nothing.
        spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((int) parent.getTag() == position) {
                    return;
                }
                String spinnerMarket;
                spinnerMarket = parent.getSelectedItem().toString();
                sectorCode = sectorIndexMap.get(spinnerMarket);
                parent.setTag(position);
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Positions not covered by the switch leave indicator unchanged but still store the tag
        // and reload.
        spIndicator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((int) parent.getTag() == position) {
                    return;
                }
                // maps the spinner position to the request's DayLevelIndicator code
                switch (position) {
                    case 0:
                        indicator = -1;
                        break;
                    case 1:
                        // Example: choosing position 1 sets indicator to 52, which callApi sends
                        // as DayLevelIndicator.
                        indicator = 52;
                        break;
                    case 2:
                        indicator = 2;
                        break;
                    case 3:
                        indicator = 1;
                        break;
                    case 4:
                        indicator = 4;
                        break;
                    case 5:
                        indicator = 0;
                        break;
                }
                parent.setTag(position);
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Waits one second, hides the refresh spinner, then reissues the current request with the
     * current filters.
     */
    @Override
    public void onRefresh() {
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000L);
    }

    /**
     * Only columns 0 (symbol), 1 (indicator) and 2 (last price) sort. Clicks on the other headers
     * are ignored. Ascending maps to value 0 and descending to value 1 in the sort methods.
     */
    @Override
    public void onColClick(int index, boolean isAsc) {
        switch (index) {
            case 0:
                if (isAsc) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isAsc) {
                    sortIndicator(0);
                } else {
                    sortIndicator(1);
                }
                break;
            case 2:
                if (isAsc) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
        }
    }

    /**
     * Sorts list by symbol name. It pairs each name with its original index, sorts the pairs with
     * key type 0, then rebuilds the rows in that index order. Example: names [B, A, C] sort to
     * indexes [1, 0, 2], giving rows [A, B, C]. It does nothing before the first reply.
     */
    private void sortSym(int value) {
        if (list == null) {
            return;
        }
        SortArrayList arrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers getSet = list.get(i);
            GetSetSort gSort = new GetSetSort();
            gSort.setName(getSet.getSymbolName());
            gSort.setIndex(i);
            arrayList.add(gSort);
        }
        if (value == 0) {
            arrayList = arrayList.sort(0, true);
        } else if (value == 1) {
            arrayList = arrayList.sort(0, false);
        }
        ArrayList<GetSetCircuitBreakers> tempArray = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            tempArray.add(list.get(arrayList.get(i).getIndex()));
        }
        // The list object is refilled rather than replaced, so the field keeps the same instance
        // that was handed to the adapter.
        list.clear();
        list.addAll(tempArray);
        notifyAdapter();
    }

    /**
     * Same index-pairing sort as sortSym, but on the numeric day-level indicator with key type 1.
     */
    private void sortIndicator(int value) {
        if (list == null) {
            return;
        }
        SortArrayList arrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers getSet = list.get(i);
            GetSetSort gSort = new GetSetSort();
            gSort.setdValue(getSet.getDayLevelIndicator());
            gSort.setIndex(i);
            arrayList.add(gSort);
        }
        if (value == 0) {
            arrayList = arrayList.sort(1, true);
        } else if (value == 1) {
            arrayList = arrayList.sort(1, false);
        }
        ArrayList<GetSetCircuitBreakers> tempArray = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            tempArray.add(list.get(arrayList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(tempArray);
        notifyAdapter();
    }

    /**
     * Same index-pairing sort on the last traded price from each row's touchline data, using key
     * type 1.
     */
    private void sortLast(int value) {
        if (list == null) {
            return;
        }
        SortArrayList arrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers getSet = list.get(i);
            GetSetSort gSort = new GetSetSort();
            gSort.setdValue(getSet.getTouchLineMbp().getFLastTradedPrice());
            gSort.setIndex(i);
            arrayList.add(gSort);
        }
        if (value == 0) {
            arrayList = arrayList.sort(1, true);
        } else if (value == 1) {
            arrayList = arrayList.sort(1, false);
        }
        ArrayList<GetSetCircuitBreakers> tempArray = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            tempArray.add(list.get(arrayList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(tempArray);
        notifyAdapter();
    }

    /**
     * Refreshes the list after a sort. It builds and attaches an adapter only if none exists yet,
     * passing direction true for the high tab.
     */
    private void notifyAdapter() {
        boolean direction = false;
        if (hlCode.equals("H")) direction = true;
        if (adapter == null) {
            adapter = new ILBA_HighLow(getActivity(), list, direction, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Builds the high/low request body. Example for the high tab with all sectors on the default
     * exchange: DayLevelIndicator -1, Exch 1, SecIdxCode -1, Seg 1, TypeFlag "H". Segment is read
     * from the field, not from a parameter. A JSONException leaves the fields put so far.
     */
    private String createHighLowServiceBreach(String typeFlag, int secIdxCode, int exch,
                                              int dayLevelIndicator) {
        JSONObject object = new JSONObject();
        try {
            object.put("DayLevelIndicator", dayLevelIndicator);
            object.put("Exch", exch);
            object.put("SecIdxCode", secIdxCode);
            object.put("Seg", segment);
            object.put("TypeFlag", typeFlag);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    private void callApi() {
        // ifNotVisible returns true when the fragment is detached or hidden. Every callback returns early in that case, which stops view lookups and
        // getString on a detached fragment.
        if (ifNotVisible()) {
            return;
        }
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        RequestHeader rHeader = new RequestHeader();
        // The body is wrapped by RequestHeader for the analytics URL, and element 1 of the result
        // is the JSON text sent on.
        String[] headerData = rHeader.createRequestHeader(requestCodeHlSb, createHighLowServiceBreach
                (hlCode, sectorCode, exchCode, indicator), Service.analyticUrl);
        JsonObject js = new JsonParser().parse(headerData[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (hlSbBreach != null) hlSbBreach.cancel();
        hlSbBreach = new HighLowP(this, getActivity());
        hlSbBreach.highLow(js);
    }

    private void connectHub() {
    }

    /**
     * Reloads after a pause so the list reflects data that changed while the screen was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    /**
     * Stores the rows, looks up the current tab's views and attaches a fresh adapter and layout
     * manager on every reply. The new adapter's direction follows hlCode, and child 1 of the
     * switcher (the list) is shown.
     */
    @Override
    public void successHighLow(ArrayList<GetSetCircuitBreakers> list) {
        if (ifNotVisible()) {
            return;
        }
        this.list = list;
        populateSuccess();
        boolean direction = false;
        if (hlCode.equals("H")) direction = true;
        adapter = new ILBA_HighLow(getActivity(), this.list, direction, FragHighLow.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(1);
    }

    /**
     * The three error callbacks differ only in the message they show through showMsg.
     */
    @Override
    public void errorHighLow() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.high_no_data));
    }

    @Override
    public void paramErrorHighLow() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorHighLow() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.internetError));
    }

    /**
     * Binds the current tab's message-state views. It uses swipe_view11 or swipe_view21, while
     * populateSuccess uses swipe_view12 or swipe_view22, so the refresh listener is attached to a
     * different SwipeRefreshLayout in each state.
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

    /**
     * Shows child 0 of the current tab's switcher with the message, and attaches the refresh
     * listener so that pulling down retries.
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

    /**
     * Turns a swipe between pages into a click on the matching tab, so swiping and tapping share
     * one code path.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void onTabClick(int position) {
        switch (position) {
            case 0:
                rlHigh.performClick();
                break;
            case 1:
                rlLow.performClick();
                break;
        }
    }

    /**
     * Supplies the two pages, page 0 (pagercontent1) and page 1 (pagercontent2). The reply
     * callbacks find the page views through the activity by id.
     */
    class CustomAdapter extends PagerAdapter {

        LayoutInflater inflater;
        Context context;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed and recreate it whenever
         * the adapter is notified.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Marks the pause so that onResume knows to reload.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Stores the action under the name successSymDetail expects, then fetches the row's symbol
     * details. Unknown action strings are ignored.
     */
    @Override
    public void sendBuySell(GetSetCircuitBreakers data, String action) {
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "buy":
                actionP = "BUY";
                getSymDetail(data);
                break;
            case "sell":
                actionP = "SELL";
                getSymDetail(data);
                break;
            case "details":
                actionP = "details";
                getSymDetail(data);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(data);
                break;
            case "alert":
                actionP = "alert";
                getSymDetail(data);
                break;
        }
    }

    /**
     * Builds a script request from the row's exchange (equity segment "E") and exchange security
     * id. Any dialog still showing is dismissed before a new loading dialog opens, so only one is
     * ever held in the field.
     */
    private void getSymDetail(GetSetCircuitBreakers data) {
        String exch = data.getTouchLineMbp().getBHeader().getEi();
        ESI_Master esiMaster = new ESI_Master();
        int eid = esiMaster.getExchID(exch);
        int sid = esiMaster.getSegID(exch, "E");
        String secID = data.getTouchLineMbp().getIExchSecurityId()+"";
        String scriptData = new RequestObj().createScriptObject(eid, sid, secID);
        RequestHeader rHeader = new RequestHeader();
        String[] headerData = rHeader.createRequestHeader(StatVar.tokenReqCode, scriptData, Service.getScripData());
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl,headerData[1]);
    }

    private boolean isNotVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    /**
     * The progress dialog is dismissed on success and by the error callbacks.
     */
    @Override
    public void successSymDetail(GetSetSymbol data) {
        if (isNotVisibleActivity()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Picks what to open from the action stored by sendBuySell.
        switch (actionP) {
            case "BUY":
                ((Main)getActivity()).gotoPlaceOrder(data, "BUY");
                break;
            case "SELL":
                ((Main)getActivity()).gotoPlaceOrder(data, "SELL");
                break;
            case "chart":
                Intent chart = new Intent(getActivity(), Chart.class);
                chart.putExtra("data", sendData(data));
                chart.putExtra("object", data);
                startActivity(chart);
                break;
            case "alert":
                // Users of type "G" get the guest login dialog instead of the alert dialog.
                if(StatVar.userType.equalsIgnoreCase("G")){
                    new StatUI(getActivity()).showGuestLoginDialog();
                } else {
                    AlertsP alertsP = new AlertsP(getActivity(), this);
                    alertsP.createAlertDialog(data);
                }
                break;
            case "details":
                ((Main)getActivity()).gotoSnapQuote(data);
                break;
        }
    }

    /**
     * Builds the JSON passed to the chart screen, with ids derived from the symbol's exchange and
     * segment and the stored login id. Any exception goes to crash reporting and returns the
     * fields already put.
     */
    private String sendData(GetSetSymbol data) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master esiMaster = new ESI_Master();
            int eid = esiMaster.getExchID(data.getExch());
            int sid = esiMaster.getSegID(data.getExch(), data.getSeg());
            object.put("eid", eid);
            object.put("sid", sid);
            object.put("exch", data.getExch());
            object.put("seg", data.getSeg());
            object.put("inst", data.getInst());
            object.put("expCode", data.getExpCode());
            object.put("optnType", data.getOptnType());
            object.put("strkPrc", data.getStrkPrc());
            object.put("src", "A");
            object.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            object.put("Series", data.getSeries());
            object.put("symbol", data.getUnderlying());
            object.put("secID", data.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return object.toString();
    }

    /**
     * The symbol detail errors only close the loading dialog; they show no message.
     */
    @Override
    public void errorSymDetail() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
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
}
