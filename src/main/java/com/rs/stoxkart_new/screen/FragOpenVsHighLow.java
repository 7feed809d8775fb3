/*
 * Lists securities fetched from an analytics service for a chosen exchange and sector, split
 * across two pager pages that send the type flag "H" or "L". onActivityCreated calls init, which
 * builds the column header, pager and spinners and ends by clicking the high tab; each tab click
 * or spinner change goes through callApi, which sends the request through a fresh OpenVsHIghLowP
 * whose callbacks fill the current page or show an error. The shared field isFirstTab decides
 * which page's views initilisedSwitcher binds, and hlCode, sectorCode and segment together make up
 * every request. Row actions arrive through sendBuySell, fetch the symbol's details, and are then
 * routed in successSymDetail by actionP.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.rs.stoxkart_new.adapter.ILBA_OpenVsHighLow;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetOpenVsHighLow;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.OpenVsHIghLowP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the list, symbol-detail, alert, refresh, column-header and row-action
 * callbacks, so every screen event returns to this fragment.
 */
public class FragOpenVsHighLow extends Fragment implements SymbolDetailP.SymDetailI,
        AlertsP.AlertsI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface,
        OpenVsHIghLowP.OpenVsHIghLowI, ILBA_OpenVsHighLow.SendBuySellI {

    private String TAG = "screen.FragOpenVsHighLow";
    private ViewSwitcher viewSwitch;
    private TextView tvLoad;

    private SwipeRefreshLayout swipeView;
    private Dialog dialog;
    private RecyclerView recyclerView;

    private SymbolDetailP symbolDetailP;
    private OpenVsHIghLowP hIghLowP;
    private ArrayList<GetSetOpenVsHighLow> list;
    private ILBA_OpenVsHighLow adapter;

    /**
     * Pager adapter that supplies the two pages; each page holds its own switcher, list and
     * refresh view.
     */
    private CustomAdapter iAdapter;
    @BindView(R.id.spSector)
    Spinner spSector;

    @BindView(R.id.rlLowOHL)
    RelativeLayout rlLow;
    @BindView(R.id.rlHighOHL)
    RelativeLayout rlHigh;
    @BindView(R.id.lowOHL)
    TextView lowOHL;
    @BindView(R.id.highOHL)
    TextView highOHL;

    @BindView(R.id.spExch)
    Spinner spExch;
    /**
     * True while the "H" tab is active; initilisedSwitcher uses it to choose which page's views to
     * bind, and the tab click handlers use it to ignore a repeat click on the tab already shown.
     */
    private boolean isFirstTab;
    /**
     * Column header whose text is switched between the high and low labels when the tab changes.
     */
    private TextView currentSelected;
    /**
     * Request code passed to RequestHeader when building the list request.
     */
    private int requestCodeOHL = 108;
    /**
     * Maps a sector display name to the code sent as SecIdxCode; "All" always maps to -1, which is
     * also sectorCode's starting value.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private int sectorCode = -1;
    private String hlCode = "H";
    /**
     * Static, so the window is shared by every instance of this fragment; createESMap reads it and
     * may shrink endCount, and an exchange change resets both to 0.
     */
    private static int startCount, endCount;
    private String highLow;
    ViewPager pager;
    /**
     * Sent as "Seg"; starts at 1 and is replaced by ESI_Master's segment id when another exchange
     * is picked.
     */
    private int segment = 1;

    /**
     * Sent as DayLevelIndicator; nothing in this class changes it from 0.
     */
    private int dayLevelIndicator = 0;
    /**
     * Set on pause so that onResume reloads only after a real pause, not on the first resume after
     * creation.
     */
    private boolean isPaused = false;
    Unbinder unbinder;
    /**
     * Row action waiting for its symbol details; set in sendBuySell and read in successSymDetail
     * once the details arrive.
     */
    private String actionP = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_openvshighlow, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, because the bound views belong to the view being
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Casting to Main assumes this fragment is hosted by that activity; any exception here
            // is reported, and init still runs after the catch.
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.open_h_and_l));
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);

                ((Main) getActivity()).ChangeHeaderColor(true);
                ((Main) getActivity()).enableViews(true);
            }

            FBEvents.stratScans(getActivity(), "Open VS HighLow");
            // Starting false lets the rlHigh.performClick at the end of init pass its guard, which
            // returns when isFirstTab is already true.
            isFirstTab = false;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    /*REFRESH*/
    @Override
    public void onRefresh() {
        // Waits one second, stops the spinner and then reloads the current tab with the current
        // sector.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000L);
    }

    /**
     * Column 0 sorts by symbol, 1 by the high or low value and 2 by last traded price; an enabled
     * toggle passes order 0, which calls SortArrayList.sort with true, otherwise false.
     */
    @Override
    public void onColClick(int pos, boolean isToggleEnabled) {
        switch (pos) {
            case 0:
                if (isToggleEnabled) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }

                break;
            case 1:
                if (isToggleEnabled) {
                    second(0);
                } else {
                    second(1);

                }
                break;
            case 2:
                if (isToggleEnabled) {
                    sortLast(0);
                } else {
                    sortLast(1);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds name-plus-index entries, sorts them, and then rebuilds the list by original index;
     * the copy into temp_list must finish before list.clear, because the stored indices point into
     * the old order.
     */
    private void sortSym(int order) {
        if (list != null) {

            SortArrayList sortedlist = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetOpenVsHighLow data = list.get(i);
                GetSetSort sortedData = new GetSetSort();
                sortedData.setName(data.getSSymbol());
                sortedData.setIndex(i);
                sortedlist.add(sortedData);
            }

            if (order == 0) {
                sortedlist = sortedlist.sort(0, true);
            } else if (order == 1) {
                sortedlist = sortedlist.sort(0, false);
            }

            ArrayList<GetSetOpenVsHighLow> temp_list = new ArrayList<>();
            for (int i = 0; i < sortedlist.size(); i++) {
                temp_list.add(list.get(sortedlist.get(i).getIndex()));
            }
            list.clear();
            list.addAll(temp_list);
            notifyAdapter();
        }

    }

    /**
     * Sorts on the high or low string set in successOpenVsHIghLow, parsed back to a double; a
     * string that cannot be parsed throws NumberFormatException out of this method.
     */
    private void second(int order) {
        if (list != null) {

            SortArrayList sortedlist = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetOpenVsHighLow data = list.get(i);
                GetSetSort sortedData = new GetSetSort();
                sortedData.setdValue(parseDecimal(data.getHigLow()));
                sortedData.setIndex(i);
                sortedlist.add(sortedData);
            }

            if (order == 0) {
                sortedlist = sortedlist.sort(1, true);
            } else if (order == 1) {
                sortedlist = sortedlist.sort(1, false);
            }

            ArrayList<GetSetOpenVsHighLow> temp_list = new ArrayList<>();
            for (int i = 0; i < sortedlist.size(); i++) {
                temp_list.add(list.get(sortedlist.get(i).getIndex()));
            }
            list.clear();
            list.addAll(temp_list);
            notifyAdapter();
        }
    }


    private void sortLast(int order) {
        if (list != null) {

            SortArrayList sortedlist = new SortArrayList();
            DecimalFormat df = new DecimalFormat("#0.00");
            for (int i = 0; i < list.size(); i++) {
                GetSetOpenVsHighLow data = list.get(i);
                GetSetSort sortedData = new GetSetSort();
                // The last traded price is formatted to two decimals before parsing, so the sort
                // key is the rounded value, e.g. 101.456 gives "101.46" and sorts as 101.46.
                sortedData.setdValue(parseDecimal(df.format(data.getBcastdata().getFLastTradedPrice())));
                sortedData.setIndex(i);
                sortedlist.add(sortedData);
            }

            if (order == 0) {
                sortedlist = sortedlist.sort(1, true);
            } else if (order == 1) {
                sortedlist = sortedlist.sort(1, false);
            }

            ArrayList<GetSetOpenVsHighLow> temp_list = new ArrayList<>();
            for (int i = 0; i < sortedlist.size(); i++) {
                temp_list.add(list.get(sortedlist.get(i).getIndex()));
            }
            list.clear();
            list.addAll(temp_list);
            notifyAdapter();
        }
    }

    /**
     * Parses with a DecimalFormat in the default locale, matching the locale used when the same
     * values were formatted; a ParseException is rethrown as NumberFormatException carrying the
     * input text.
     */
    private double parseDecimal(String value) {
        try {
            return new DecimalFormat("#0.00").parse(value).doubleValue();
        } catch (ParseException e) {
            throw new NumberFormatException(value);
        }
    }

    /**
     * Creates and attaches the adapter on first use; afterwards it only signals that the reordered
     * list changed.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_OpenVsHighLow(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Request body for the list: TypeFlag "H" or "L", SecIdxCode -1 for all sectors or a sector
     * code, plus segment and day level; a JSONException is ignored and returns whatever keys were
     * already put.
     */
    private String createOpenVsHL(String typeFlag, int sectorCode) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("DayLevelIndicator", dayLevelIndicator);
            jObj.put("SecIdxCode", sectorCode);
            jObj.put("Seg", segment);
            jObj.put("TypeFlag", typeFlag);

        } catch (JSONException e) {
        }
        return jObj.toString();
    }

    /**
     * Groups security IDs by each item's key for rows in [startCount, endCount); an end beyond the
     * list is clamped and written back, e.g. 5 rows with endCount 8 gives end 5 and endCount 5,
     * and an empty or null list gives an empty map.
     */
    private HashMap<String, ArrayList<String>> createESMap(boolean isVisibleToUser) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        if (list != null && list.size() != 0) {
            int start = startCount;
            int end = endCount;

            if (end > list.size()) {
                end = list.size();
                endCount = end;
            }
            for (int i = start; i < end; i++) {

                GetSetOpenVsHighLow item = list.get(i);
                String key = item.getKey();
                String value = String.valueOf(item.getBcastdata().getISecurityID());
                if (map.containsKey(key)) {
                    map.get(key).add(value);
                } else {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(value);
                    map.put(key, arrayList);
                }
            }
        }
        return map;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    private void init() {
        // Without an activity or a visible fragment nothing is wired, so no listeners are set and
        // no first load happens.
        if (getActivity() == null || !isVisible()) {
            return;
        }

        final Activity activity = getActivity();

        // Set table header
        ColHeads colHeads = new ColHeads(activity.findViewById(R.id.colHeadOHL), 0, this);
        colHeads.setHeaderText(2, getString(R.string.last));
        colHeads.setHeaderText(3, getString(R.string.volume));
        colHeads.setHeaderText(5, getString(R.string.per_change));

        iAdapter = new CustomAdapter(getActivity());
        //Setting pager listener
        PageSelector onPageChange = new PageSelector();
        pager.addOnPageChangeListener(onPageChange);
        pager.setAdapter(iAdapter);

        currentSelected = activity.findViewById(R.id.colHeadOHL).findViewById(R.id.tvColumn1_CH);

        ArrayList<String> indexList = new ArrayList<>();
        indexList.add(getString(R.string.all));
        // "All" is always the first sector entry and maps to -1, meaning no sector filter.
        sectorIndexMap.put(getString(R.string.all), -1);

        AppVarHandler handler = new AppVarHandler(activity);
        final ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
        // With no exchanges the rest of setup is skipped, including the first load.
        if (exchList == null || exchList.size() == 0) return;

        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinnertv_list, exchList);
        adapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(adapter);
        // The tag holds the last handled position; starting at 0 makes the spinner's initial
        // selection of position 0 return early instead of rebuilding the sectors.
        spExch.setTag(0);
        spExch.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                startCount = 0;
                endCount = 0;
                int storedIndex = (int) adapterView.getTag();
                if (storedIndex == i) return;
                String exch = adapterView.getSelectedItem().toString();

                ESI_Master esiMaster = new ESI_Master();
                // The exchange is switched before the sectors are rebuilt, so the load started by
                // the sector spinner already uses the new segment.
                segment = esiMaster.getSegID(exch, "E");

                AppVarHandler handler = new AppVarHandler(getActivity());
                // A new map replaces the old one so that sector names from the previous exchange
                // cannot resolve to codes.
                sectorIndexMap = new HashMap<>();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> newMap = ((MyApplication) getActivity().getApplication()).getHashMap(exch);
                sectorIndexMap.putAll(newMap);

                ArrayList<String> indexList = new ArrayList<>();
                indexList.add(getString(R.string.all));
                indexList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exch));

                ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, indexList);
                adapter.setDropDownViewResource(R.layout.splist);
                spSector.setAdapter(adapter);
                // A tag of -1 never equals a real position, so the sector spinner's next
                // selection, normally "All" at position 0, sets sectorCode and calls callApi for
                // the new exchange.
                spSector.setTag(-1);
                adapterView.setTag(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The first exchange in the list fills the sectors at startup, matching the exchange
        // spinner's initial position 0.
        HashMap<String, Integer> newMap = ((MyApplication) getActivity().getApplication()).getHashMap(exchList.get(0));
        sectorIndexMap.putAll(newMap);

        indexList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchList.get(0)));
        ArrayAdapter subtxn_values = new ArrayAdapter(activity, R.layout.spinnertv_sectors_and_indicator_list, indexList);
        subtxn_values.setDropDownViewResource(R.layout.splist);
        spSector.setAdapter(subtxn_values);
        spSector.setTag(0);

        //select default from settings
        String defaultCode = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
        if (defaultCode != null && !defaultCode.equalsIgnoreCase("")) {
            spSector.setSelection(indexList.indexOf(defaultCode));
        } else {
            spSector.setSelection(indexList.indexOf(indexList.get(0)));
        }


        spSector.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips a callback for the position already handled; for a new position the name
                // is turned into its code and the tab is reloaded.
                int storedIndex = (int) adapterView.getTag();
                if (storedIndex == i) return;
                String name = adapterView.getSelectedItem().toString();
                sectorCode = sectorIndexMap.get(name);
                adapterView.setTag(i);
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        rlHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a click on the tab already shown; isFirstTab is set before
                // setCurrentItem, so the onPageSelected callback that setCurrentItem may trigger
                // clicks this tab again and returns here.
                if (isFirstTab)
                    return;

                hlCode = "H";
                isFirstTab = true;
                currentSelected.setText(getString(R.string.high_rupee));

                rlHigh.setSelected(true);
                rlLow.setSelected(false);
                getActivity().findViewById(R.id.viewHighOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                getActivity().findViewById(R.id.viewLowOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

                highOHL.setSelected(true);
                lowOHL.setSelected(false);
                pager.setCurrentItem(0);
                // Clearing viewSwitch leaves the views to be rebound by callApi through
                // initilisedSwitcher, which now picks the first page's views.
                viewSwitch = null;
                callApi();
            }
        });

        rlLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the high tab, reversed: it runs only when the high tab is active,
                // and the page's views are rebound for the second page before loading.
                if (!isFirstTab)
                    return;

                hlCode = "L";
                isFirstTab = false;
                currentSelected.setText(getString(R.string.low_rupee));

                rlHigh.setSelected(false);
                rlLow.setSelected(true);

                highOHL.setSelected(false);
                lowOHL.setSelected(true);
                pager.setCurrentItem(1);


                getActivity().findViewById(R.id.viewHighOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewLowOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                viewSwitch = null;
                callApi();

            }
        });

        // Triggers the first load with the "H" flag and the sector selected above.
        rlHigh.performClick();
    }

    private void callApi() {
        if (ifNotVisible()) {
            return;
        }
        // Binds the views of the page chosen by isFirstTab, then shows the loading child with the
        // standard text until a callback replaces it.
        initilisedSwitcher();

        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        String[] urlData = new RequestHeader().createRequestHeader(requestCodeOHL, createOpenVsHL(hlCode, sectorCode), Service.analyticUrl);
        // The second element of RequestHeader's result is the JSON body; it is parsed into a Gson
        // object for the presenter.
        JsonObject jsonObject = new JsonParser().parse(urlData[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (hIghLowP != null) hIghLowP.cancel();
        hIghLowP = new OpenVsHIghLowP(this, getActivity());
        hIghLowP.openVsHighLow(jsonObject);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after onPause ran, so returning to the screen refreshes prices without
        // repeating the load that init started.
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    /**
     * Each error callback is ignored once the fragment is hidden or detached, because its views
     * may be gone; otherwise the matching message is shown.
     */
    @Override
    public void errorOpenVsHIghLow() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.openVsHighLow));
    }

    @Override
    public void paramErrorOpenVsHIghLow() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorOpenVsHIghLow() {
        if (ifNotVisible()) {
            return;
        }
        showMsg(getString(R.string.internetError));
    }

    /**
     * Shows the message in the loading child and reattaches the refresh listener, so the user can
     * swipe to retry after a failure.
     */
    private void showMsg(String msg) {
        if (ifNotVisible()) {
            return;
        }
        if (viewSwitch == null) {
            initilisedSwitcher();
        }

        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
    }

    private boolean ifNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each pager page has its own switcher, list, loading text and refresh view; the ids are
     * looked up through the activity, so the page must already be inflated.
     */
    private void initilisedSwitcher() {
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
     * Replaces the list, sets each row's high or low column from the broadcast high or low price
     * to two decimals (e.g. 1234.5 gives "1234.50"), then attaches a new adapter and shows the
     * list child; any exception is reported rather than crashing.
     */
    @Override
    public void successOpenVsHIghLow(ArrayList<GetSetOpenVsHighLow> hList) {
        try {
            if (ifNotVisible()) {
                return;
            }

            list = hList;

            if (viewSwitch == null) {
                initilisedSwitcher();
            }
            DecimalFormat df1 = new DecimalFormat("#0.00");
            // hlCode is only ever "H" or "L" in this class, so highLow is always set before the
            // loop reads it.
            if (hlCode.equals("H")) {
                highLow = "High";
            } else if (hlCode.equals("L")) {
                highLow = "Low";
            }
            for (int i = 0; i < list.size(); i++) {
                GetSetOpenVsHighLow mainData = list.get(i);

                if (highLow.equals("High")) {

                    mainData.setHigLow(df1.format(mainData.getBcastdata().getFHighPrice()));
                } else if (highLow.equals("Low")) {
                    mainData.setHigLow(df1.format(mainData.getBcastdata().getFLowPrice()));
                }

                list.set(i, mainData);
            }

            adapter = new ILBA_OpenVsHighLow(getActivity(), list, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            swipeView.setOnRefreshListener(this);
            viewSwitch.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*PAGE CHANGE*/
    private void onTabClick(int position) {
        // Page 0 maps to the high tab and page 1 to the low tab; the tab's own guard prevents a
        // reload when that tab is already active.
        switch (position) {
            case 0:
                rlHigh.performClick();
                break;
            case 1:
                rlLow.performClick();
                break;
        }
    }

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

    /*PAGER ADAPTER*/
    class CustomAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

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
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        /**
         * POSITION_NONE makes the pager recreate both pages whenever the adapter reports a change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /*SYMBOL DETAIL*/
    @Override
    public void successSymDetail(GetSetSymbol symbol) {
        if (isNotVisibleActivity()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(symbol, "BUY");
                break;
            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(symbol, "SELL");
                break;
            case "details":
                ((Main) getActivity()).gotoSnapQuote(symbol);
                break;
            case "chart":
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(symbol));
                intent.putExtra("object", symbol);
                startActivity(intent);
                break;
            case "alert":
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    (new AlertsP(getActivity(), this)).createAlertDialog(symbol);
                }
                break;
        }
    }

    private boolean isNotVisibleActivity() {
        if (getActivity() == null || !isVisible()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each detail failure only closes the progress dialog; the pending actionP is left as it is
     * until the next row action replaces it.
     */
    @Override
    public void errorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Chart parameters: the exchange and segment ids are resolved from the symbol's exchange and
     * segment, and the saved login ID is included; an exception is reported and the keys added so
     * far are still returned.
     */
    private String sendData(GetSetSymbol symbol) {
        JSONObject jObject = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int eID = master.getExchID(symbol.getExch());
            int sID = master.getSegID(symbol.getExch(), symbol.getSeg());

            jObject.put("eid", eID);
            jObject.put("sid", sID);
            jObject.put("exch", symbol.getExch());
            jObject.put("seg", symbol.getSeg());
            jObject.put("inst", symbol.getInst());
            jObject.put("expCode", symbol.getExpCode());
            jObject.put("optnType", symbol.getOptnType());
            jObject.put("strkPrc", symbol.getStrkPrc());
            jObject.put("src", "A");
            jObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jObject.put("Series", symbol.getSeries());
            jObject.put("symbol", symbol.getUnderlying());
            jObject.put("secID", symbol.getSecID());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return jObject.toString();
    }

    /**
     * Turns the adapter's lowercase action into actionP and fetches the row's symbol details; an
     * unknown action does nothing.
     */
    @Override
    public void sendBuySell(GetSetOpenVsHighLow item, String action) {
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "buy":
                actionP = "BUY";
                getSymDetail(item);
                break;

            case "sell":
                actionP = "SELL";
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

    private void getSymDetail(GetSetOpenVsHighLow item) {

        // Any exchange other than NSE (case-insensitive) is requested as BSE, always in segment
        // "E", using the row's exchange security id as the token.
        String selectexchange = spExch.getSelectedItem().toString();
        String exchange1 = "NSE";
        if (!selectexchange.equalsIgnoreCase("NSE"))
            exchange1 = "BSE";

        ESI_Master master = new ESI_Master();
        int eID = master.getExchID(exchange1);
        int sID = master.getSegID(exchange1, "E");
        String token = item.getBcastdata().getIExchSecurityId() + "";
        String object = new RequestObj().createScriptObject(eID, sID, token);

        String[] urlData = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, object, Service.getScripData());

        // Closes any dialog still showing before a new one opens, so that only one progress dialog
        // is visible.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, urlData[1]);
    }

    /*ALERTS*************************************************************/

    @Override
    public void successAlerts(List<GetSetAlerts> alerts) {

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
}
