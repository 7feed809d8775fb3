/*
 * Shows the stocks sitting at a chosen resistance, pivot or support level for one exchange and
 * sector, along with a count for each of the seven levels. On start-up, init sets up the column
 * headers, the exchange and sector spinners and the seven level tabs. It then taps the R3 tab,
 * which runs callApi, and asks for the level counts. Tab clicks set currLevel and currentTypeFlag
 * and spinner changes set segment and sectorCode; callApi reads all four to build the list
 * request. Row actions store actionP, fetch full symbol details, and successSymDetail uses actionP
 * to route to order entry, quote, chart or alert.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_ResistanceSupport;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.MyTextView;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetResistanceSupport;
import com.rs.stoxkart_new.getset.GetSetRsCount;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.ResistanceSupportP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for the list adapter, the tabs, pull-to-refresh, the column headers
 * and three presenters, so each reply comes back to a method of this fragment.
 */
public class FragResistanceSupport extends Fragment implements ILBA_ResistanceSupport.SendBuySellI,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, ResistanceSupportP.ResistanceSupportI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    private String TAG = "screen.FragResitanceSupport";
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Rows for the current level. Each successResistanceSupport replaces it, and the sort methods
     * reorder it in place.
     */
    private ArrayList<GetSetResistanceSupport> list;
    private TextView currentSelectedTab;
    private ILBA_ResistanceSupport adapter;
    /**
     * Maps sector display name to sector code. "All" is always present with code -1, and the
     * entries of the selected exchange are added after it.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private AppVar appVar;
    /**
     * Sent as SecIdxCode in both requests. initSpinner overwrites it with the code of the first
     * sector entry, which is -1 for "All".
     */
    private int sectorCode = 13;
    /**
     * Request codes passed to createRequestHeader: 102 for the level list and 115 for the level
     * counts.
     */
    private int requestCodeSB = 102;
    private int requestCodeCount = 115;
    /**
     * Numbers sent as DayLevelIndicator. R and S levels share 1 to 3 and are told apart only by
     * the type flag, so level1 with "R" means R1 and with "S" means S1.
     */
    private int level1 = 1, level2 = 2, level3 = 3, pivot = 0;
    /**
     * Defaults to R3, the same level as the tab that init clicks first.
     */
    private int currLevel = level3;
    private String currentTypeFlag = "R";
    /**
     * Sent as Seg in both requests. It changes only when the exchange spinner picks a new
     * exchange, via getSegID.
     */
    private int segment = 1;
    private boolean isPaused = false;
    private SymbolDetailP symbolDetailP;
    private ResistanceSupportP resistanceSupportP;
    /**
     * Holds the row action across the asynchronous symbol lookup. It is written in sendBuySell and
     * read in successSymDetail.
     */
    private String actionP = "";
    private ArrayList<GetSetRsCount> rsList;
    private Dialog dialog;
    /**
     * Underline views, with indexes matching tvLinear and tvCount: 0 to 2 are R3, R2, R1, 3 is
     * pivot, and 4 to 6 are S1, S2, S3.
     */
    private View[] viewArray;

    @BindView(R.id.viewSwitchRNS) ViewSwitcher viewSwitch;
    @BindView(R.id.rvViewRNS) RecyclerView recyclerView;
    @BindView(R.id.tvLoadRNS) MyTextView tvLoad;
    @BindView(R.id.swipe_viewRS) SwipeRefreshLayout swipeView;
    @BindView(R.id.spExchSH2) Spinner spExch;
    @BindView(R.id.spSectorSH2) Spinner spinnerSI;
    private LinearLayout[] tvLinear;
    private TextView[] tvCount;

    Unbinder unbinder;

    /**
     * Inflates the layout and binds the annotated views. The returned Unbinder is released in
     * onDestroyView.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_resistancesupport, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sets up the host toolbar first; the casts require the host activity to be Main. Any
     * exception is reported, and init still runs afterwards.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.r_and_s));
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).enableViews(true);
                ((Main) getActivity()).ChangeHeaderColor(true);

                FBEvents.stratScans(getActivity(), "Resistance Support");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        // Does nothing unless the fragment is attached and visible, so no views are looked up on a
        // hidden screen.
        if (getActivity() == null || !isVisible()) return;

        ColHeads colHeadsNSE = new ColHeads(getActivity().findViewById(R.id.colHeadRS), 0, this);
        colHeadsNSE.setHeaderText(2, getString(R.string.last));
        colHeadsNSE.setHeaderText(3, getString(R.string.exch));
        colHeadsNSE.setHeaderText(5, getString(R.string.per_change));
        colHeadsNSE.setRatio(2, 1, 1);
        // The first column header shows the selected level's name; onClick rewrites its text on
        // each tab change.
        currentSelectedTab = (TextView) getActivity().findViewById(R.id.colHeadRS).findViewById(R.id.tvColumn1_CH);
        swipeView.setOnRefreshListener(this);
        // The order matters. initSpinner sets sectorCode and the exchange spinner that rnsCount
        // reads, and initTabs must fill tvLinear before the first tab can be clicked.
        initSpinner();
        initTabs();
        tvLinear[0].performClick();
        rnsCount();
    }

    /**
     * Builds three parallel arrays in the fixed order R3, R2, R1, P, S1, S2, S3. onClick,
     * successRscount and the underline highlight all index into them by that order.
     */
    private void initTabs() {
        if(getActivity() == null) return;
        Activity activity = getActivity();
        tvLinear = new LinearLayout[7];
        tvLinear[0] = (LinearLayout) activity.findViewById(R.id.llR3);
        tvLinear[1] = (LinearLayout) activity.findViewById(R.id.llR2);
        tvLinear[2] = (LinearLayout) activity.findViewById(R.id.llR1);
        tvLinear[3] = (LinearLayout) activity.findViewById(R.id.llP);
        tvLinear[4] = (LinearLayout) activity.findViewById(R.id.llS1);
        tvLinear[5] = (LinearLayout) activity.findViewById(R.id.llS2);
        tvLinear[6] = (LinearLayout) activity.findViewById(R.id.llS3);
        for(int i = 0; i < tvLinear.length; i++) {
            tvLinear[i].setOnClickListener(this);
        }
        tvCount = new TextView[7];
        tvCount[0] = (TextView) activity.findViewById(R.id.tvValR3);
        tvCount[1] = (TextView) activity.findViewById(R.id.tvValR2);
        tvCount[2] = (TextView) activity.findViewById(R.id.tvValR1);
        tvCount[3] = (TextView) activity.findViewById(R.id.tvValP);
        tvCount[4] = (TextView) activity.findViewById(R.id.tvValS1);
        tvCount[5] = (TextView) activity.findViewById(R.id.tvValS2);
        tvCount[6] = (TextView) activity.findViewById(R.id.tvValS3);

        viewArray = new View[7];
        viewArray[0] = (View) activity.findViewById(R.id.viewR3);
        viewArray[1] = (View) activity.findViewById(R.id.viewR2);
        viewArray[2] = (View) activity.findViewById(R.id.viewR1);
        viewArray[3] = (View) activity.findViewById(R.id.viewP);
        viewArray[4] = (View) activity.findViewById(R.id.viewS1);
        viewArray[5] = (View) activity.findViewById(R.id.viewS2);
        viewArray[6] = (View) activity.findViewById(R.id.viewS3);
    }

    private void initSpinner() {
        if(getActivity()  == null) return;
        Activity activity = getActivity();
        // Looks the spinners up again from the activity, replacing the values bound by
        // ButterKnife.
        spinnerSI = (Spinner) activity.findViewById(R.id.spSectorSH2);
        spExch = (Spinner) activity.findViewById(R.id.spExchSH2);

        ArrayList<String> sectorList = new ArrayList<String>();
        sectorList.add(getString(R.string.all));
        sectorIndexMap.put(getString(R.string.all), -1);
        appVar = new AppVarHandler(getActivity()).readObject(StatVar.recFav);
        // If either early return below is taken, the spinners get no adapter or listener and
        // appVar may stay null. successResistanceSupport then marks no rows as favourites.
        if (appVar == null) return;

        ArrayList<String> listExch = ((MyApplication) getActivity().getApplication()).getExchList();
        if (listExch == null || listExch.size() == 0) return;


        ArrayAdapter<String> adapterSpin = new ArrayAdapter<String>(activity, R.layout.spinnertv_list, listExch);
        adapterSpin.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(adapterSpin);
        // The tag holds the last position already applied. The listener ignores a callback for
        // that same position, such as the initial selection at 0.
        spExch.setTag(0);
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((Integer) parent.getTag() == position) return;

                // On a new exchange, segment is recomputed, and the sector map and sector list are
                // rebuilt from "All" plus that exchange's sectors.
                String selectedExch = parent.getSelectedItem().toString();
                ESI_Master esi_master = new ESI_Master();
                segment = esi_master.getSegID(selectedExch, "E");
                new AppVarHandler(getActivity());
                sectorIndexMap.clear();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> sectorIndexMapTemp = ((MyApplication) getActivity().getApplication()).getHashMap(selectedExch);
                sectorIndexMap.putAll(sectorIndexMapTemp);
                ArrayList<String> sectorList = new ArrayList<String>();
                sectorList.add(getString(R.string.all));
                sectorList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(selectedExch));
                ArrayAdapter spinnerArrayAdapter2 = new ArrayAdapter(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, sectorList);
                spinnerArrayAdapter2.setDropDownViewResource(R.layout.splist);
                spinnerSI.setAdapter(spinnerArrayAdapter2);
                // A -1 tag lets any selection on the new sector adapter, position 0 included, pass
                // the tag check in the sector listener.
                spinnerSI.setTag(-1);
                parent.setTag(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The sector map and list start with the first exchange in the list, matching the exchange
        // spinner's initial position 0.
        HashMap<String, Integer> sectorIndexMapTemp = ((MyApplication) getActivity().getApplication()).getHashMap(listExch.get(0));
        sectorIndexMap.putAll(sectorIndexMapTemp);
        sectorList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(listExch.get(0)));
        ArrayAdapter spinnerArrayAdapter2 = new ArrayAdapter(activity, R.layout.spinnertv_sectors_and_indicator_list, sectorList);
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.splist);
        spinnerSI.setAdapter(spinnerArrayAdapter2);
        spinnerSI.setTag(0);
        // Looks up "All", the first entry, so sectorCode starts at -1.
        sectorCode = sectorIndexMap.get(sectorList.get(0));
        // Restores a saved sector name when one is stored; otherwise it selects the first entry.
        String sectorString = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);

       if (sectorString == null || sectorString.equalsIgnoreCase("")) {
           spinnerSI.setSelection(sectorList.indexOf(sectorList.get(0)));
       } else {
           spinnerSI.setSelection(sectorList.indexOf(sectorString));
       }

        spinnerSI.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((int) parent.getTag() == position) return;

                String selSector = parent.getSelectedItem().toString();
                // A sector change refreshes both the level counts and the current list, then
                // records the position so the same choice is not reloaded twice.
                sectorCode = sectorIndexMap.get(selSector);
                rnsCount();
                callApi();
                parent.setTag(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Re-tapping the selected tab does nothing. Otherwise, each tab maps to an array index and a
     * level and flag pair. For example, llS2 gives index 5, level 2 and "S". The other tabs are
     * deselected with clear underlines, the tapped one gets an orange underline, and the list is
     * reloaded.
     */
    @Override public void onClick(View v) {
        int index = 0;
        if(v.isSelected()) return;

        switch (v.getId()) {
            case R.id.llR3 :
                index = 0;
                currentSelectedTab.setText(getResources().getString(R.string.R3_rupee));
                selectLevel(level3, "R");
                break;
            case R.id.llR2 :
                index = 1;
                currentSelectedTab.setText(getResources().getString(R.string.R2_rupee));
                selectLevel(level2, "R");
                break;
            case R.id.llR1 :
                index = 2;
                currentSelectedTab.setText(getResources().getString(R.string.R1_rupee));
                selectLevel(level1, "R");
                break;

            case R.id.llP :
                index = 3;
                currentSelectedTab.setText(getResources().getString(R.string.P_rupee));
                selectLevel(pivot, "P");
                break;

            case R.id.llS1 :
                index = 4;
                currentSelectedTab.setText(getResources().getString(R.string.S1_rupee));
                selectLevel(level1, "S");
                break;
            case R.id.llS2 :
                index = 5;
                currentSelectedTab.setText(getResources().getString(R.string.S2_rupee));
                selectLevel(level2, "S");
                break;
            case R.id.llS3 :
                index = 6;
                currentSelectedTab.setText(getResources().getString(R.string.S3_rupee));
                selectLevel(level3, "S");
                break;
        }
        // index stays 0 for an id outside the seven tabs, so the R3 underline would be
        // highlighted.
        for(int i = 0; i < tvLinear.length; i++) {
            if(i != index) {
                tvLinear[i].setSelected(false);
                viewArray[i].setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
        }
        v.setSelected(true);
        viewArray[index].setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orange));

        callApi();
    }

    /**
     * Hides the refresh indicator after one second and then reloads the current level.
     */
    @Override public void onRefresh() {
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);
    }

    /**
     * Column 0 sorts by symbol name, column 1 by the level value in currentLabel, and column 2 by
     * last traded price. isAsc chooses type 0 (ascending) or type 1 (descending).
     */
    @Override public void onColClick(int id, boolean isAsc) {
        switch (id) {
            case 0:
                if (isAsc) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isAsc) {
                    second(0);
                } else {
                    second(1);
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
     * Pairs each symbol name with its row index and sorts the pairs with mode 0. It then rebuilds
     * the rows in the sorted order from the stored indexes, and refills the existing list in place
     * so the object handed to the adapter keeps the new order.
     */
    private void sortSym(int type) {
        if (list == null) return;
        SortArrayList sortedKeyList = new SortArrayList();
        for (int row = 0; row < list.size(); row++) {
            GetSetResistanceSupport d = list.get(row);
            GetSetSort d1 = new GetSetSort();
            d1.setName(d.getSymbolName());
            d1.setIndex(row);
            sortedKeyList.add(d1);
        }
        // A type other than 0 or 1 leaves the keys unsorted, so the rows keep their order.
        if (type == 0) {
            sortedKeyList = sortedKeyList.sort(0, true);
        } else if (type == 1) {
            sortedKeyList = sortedKeyList.sort(0, false);
        }

        ArrayList<GetSetResistanceSupport> tempL = new ArrayList();
        for (int i = 0; i < sortedKeyList.size(); i++) {
            int oldPos = sortedKeyList.get(i).getIndex();
            GetSetResistanceSupport tsd = list.get(oldPos);
            tempL.add(tsd);
        }
        list.clear();
        list.addAll(tempL);
        notifyAdapter();
    }

    /**
     * Works like sortSym but keys on the numeric currentLabel with mode 1.
     * successResistanceSupport sets currentLabel to the price of the selected level.
     */
    private void second(int type) {
        if (list == null) return;
        SortArrayList sortedKeyList = new SortArrayList();
        for (int row = 0; row < list.size(); row++) {
            GetSetResistanceSupport d = list.get(row);
            GetSetSort d1 = new GetSetSort();
            d1.setdValue(d.getCurrentLabel());
            d1.setIndex(row);
            sortedKeyList.add(d1);
        }
        if (type == 0) {
            sortedKeyList = sortedKeyList.sort(1, true);
        } else if (type == 1) {
            sortedKeyList = sortedKeyList.sort(1, false);
        }

        ArrayList<GetSetResistanceSupport> tempL = new ArrayList();
        for (int i = 0; i < sortedKeyList.size(); i++) {
            int oldPos = sortedKeyList.get(i).getIndex();
            GetSetResistanceSupport tsd = list.get(oldPos);
            tempL.add(tsd);
        }
        list.clear();
        list.addAll(tempL);
        notifyAdapter();
    }

    /**
     * Works like second but keys on the last traded price from each row's touchline data.
     */
    private void sortLast(int type) {
        if (list == null) return;
        SortArrayList sortedKeyList = new SortArrayList();
        for (int row = 0; row < list.size(); row++) {
            GetSetResistanceSupport d = list.get(row);
            GetSetSort d1 = new GetSetSort();
            d1.setdValue(d.getTouchLineMbp().getFLastTradedPrice());
            d1.setIndex(row);
            sortedKeyList.add(d1);
        }
        if (type == 0) {
            sortedKeyList = sortedKeyList.sort(1, true);
        } else if (type == 1) {
            sortedKeyList = sortedKeyList.sort(1, false);
        }

        ArrayList<GetSetResistanceSupport> tempL = new ArrayList();
        for (int i = 0; i < sortedKeyList.size(); i++) {
            int oldPos = sortedKeyList.get(i).getIndex();
            GetSetResistanceSupport tsd = list.get(oldPos);
            tempL.add(tsd);
        }
        list.clear();
        list.addAll(tempL);
        notifyAdapter();
    }



    /**
     * Creates the adapter the first time it is needed; after that it only tells the adapter that
     * the rows changed.
     */
    private void notifyAdapter() {
        if(adapter == null) {
            adapter = new ILBA_ResistanceSupport(getActivity(), list, FragResistanceSupport.this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list request body. For the S2 tab, sector "All" and segment 1, it holds
     * DayLevelIndicator 2, SecIdxCode -1, Seg 1 and TypeFlag "S". A JSONException is ignored, so
     * the body then holds whatever keys were added before it.
     */
    private String createRNSlevelBreach(int level, String type, int sector) {
        JSONObject req = new JSONObject();
        try {
            req.put("DayLevelIndicator", level);
            req.put("SecIdxCode", sector);
            req.put("Seg", segment);
            req.put("TypeFlag", type);
        } catch (JSONException e) {

        }
        return req.toString();
    }
    /**
     * Builds the level-count request body. Unlike the list request, it carries Exch instead of a
     * level and type flag.
     */
    private String createRnsCount(int sector, int exch) {
        JSONObject req = new JSONObject();
        try {
            req.put("Exch", exch);
            req.put("SecIdxCode", sector);
            req.put("Seg", segment);
        } catch (JSONException e) {

        }
        return req.toString();
    }

    /**
     * Stores the level and flag pair that callApi sends and that the success and error callbacks
     * read back.
     */
    private void selectLevel(int level, String currentTypeFlag) {
        this.currLevel = level;
        this.currentTypeFlag = currentTypeFlag;
    }

    /**
     * Marks the screen as paused so onResume knows to reload. Any exception from stopping the
     * executor is ignored.
     */
    @Override public void onPause() {
        super.onPause();
        isPaused = true;
        try {
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        } catch (Exception e) {

        }
    }

    /**
     * Reloads only after a pause, because the first load comes from init and not from resume.
     */
    @Override public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    private void callApi() {
        // ifNotVisible() returns true when the fragment is detached or hidden, so no request is sent
        // while the screen is not shown.
        if(ifNotVisible()) return;
        // Re-fetches the views from the activity and shows child 0, the loading text, until a
        // reply arrives.
        initilisedSwitcher();
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        RequestHeader requestHeader = new RequestHeader();
        // The second element of the returned array is the request JSON, which is parsed into a
        // Gson object for the presenter.
        String req[] = requestHeader.createRequestHeader(requestCodeSB, createRNSlevelBreach(currLevel, currentTypeFlag, sectorCode), Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonObject jsonObj = parser.parse(req[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (resistanceSupportP != null) resistanceSupportP.cancel();
        resistanceSupportP = new ResistanceSupportP(FragResistanceSupport.this, getActivity());
        resistanceSupportP.resistanceSupport(jsonObj);
    }

    /**
     * Sends 1 as Exch when the first exchange is selected and 2 for any other position. A new
     * presenter is made each time, and earlier count requests are not cancelled.
     */
    private void rnsCount() {
        RequestHeader requestHeader = new RequestHeader();
        int peposition = spExch.getSelectedItemPosition();
        int exch = 1;
        if(peposition == 0) {
            exch = 1;
        } else {
            exch = 2;
        }
        String req[] = requestHeader.createRequestHeader(requestCodeCount, createRnsCount(sectorCode, exch), Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonObject jsonObj = parser.parse(req[1]).getAsJsonObject();
        new ResistanceSupportP(FragResistanceSupport.this, getActivity()).rsCount(jsonObj);
    }

    /**
     * Fills currentLabel for each row from the selected level: 0 takes the pivot, 1 takes price1,
     * 2 takes price2 and 3 takes price3. For example, both R2 and S2 read price2, because the
     * request flag already chose which rows came back. It then marks favourites, builds a fresh
     * adapter and layout manager, and shows child 1, the list.
     */
    @Override public void successResistanceSupport(ArrayList<GetSetResistanceSupport> list) {
        if(ifNotVisible()) return;

        this.list = list;
        if (viewSwitch == null) {
            initilisedSwitcher();
        }
        FragmentActivity activity = getActivity();
        for (int row = 0; row < this.list.size(); row++) {
            GetSetResistanceSupport getSetResistanceSupport = this.list.get(row);
            switch (currLevel) {
                case 0:
                    getSetResistanceSupport.setCurrentLabel(getSetResistanceSupport.getPivot());
                    break;
                case 1:
                    getSetResistanceSupport.setCurrentLabel(getSetResistanceSupport.getPrice1());
                    break;
                case 2:
                    getSetResistanceSupport.setCurrentLabel(getSetResistanceSupport.getPrice2());
                    break;
                case 3:
                    getSetResistanceSupport.setCurrentLabel(getSetResistanceSupport.getPrice3());
                    break;
            }
            this.list.set(row, getSetResistanceSupport);
        }
        // appVar is loaded in initSpinner() and may be null. Rows whose key is in the favourites map
        // get a star.
        LinkedHashMap<String, GetSetSymbol> FAVList = appVar != null ? appVar.favMap : null;
        if (FAVList != null && FAVList.size() != 0) {
            for (int row = 0; row < this.list.size(); row++) {
                GetSetResistanceSupport getSetResistanceSupport = this.list.get(row);
                if (FAVList.containsKey(getSetResistanceSupport.getKey())) {
                    getSetResistanceSupport.setStar(true);
                    this.list.set(row, getSetResistanceSupport);
                }
            }
        }

        // A new adapter replaces the old one on every reply, so notifyAdapter afterwards works on
        // this list.
        adapter = new ILBA_ResistanceSupport(activity, this.list,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        viewSwitch.setDisplayedChild(1);
    }

    /**
     * Appends the level name to the no-data text. For example, the R1 tab gives " R1 level" and
     * the pivot tab gives " Pivot level".
     */
    @Override public void errorResistanceSupport() {
        if(ifNotVisible()) return;
        String errorStr = getString(R.string.rns_no_data);
        switch (currLevel) {
            case 0:
                errorStr = errorStr+" Pivot level";
                break;
            case 1:
                errorStr = errorStr+" "+currentTypeFlag+"1 level";
                break;
            case 2:
                errorStr = errorStr+" "+currentTypeFlag+"2 level";
                break;
            case 3:
                errorStr = errorStr+" "+currentTypeFlag+"3 level";
                break;
        }
        showMsg(errorStr);
    }

    @Override public void paramErrorResistanceSupport() {
        if(ifNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override public void internetErrorResistanceSupport() {
        if(ifNotVisible()) return;
        showMsg(getString(R.string.internet_Error));
    }

    /**
     * Shows a message in the loading text on child 0, which replaces the list until the next
     * successful reply.
     */
    private void showMsg(String msg) {
        if(ifNotVisible()) return;

        if (viewSwitch == null) {
            initilisedSwitcher();
        }
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
    }

    /**
     * Looks the four views up from the activity. It is used where a bound field may be null.
     */
    private void initilisedSwitcher() {
        viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitchRNS);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvViewRNS);
        tvLoad = (MyTextView) getActivity().findViewById(R.id.tvLoadRNS);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_viewRS);
    }

    /**
     * True when the fragment is detached or not visible; replies received then are dropped.
     */
    private boolean ifNotVisible()  {
       return  getActivity() == null || !isVisible();
    }

    /**
     * Only the first element of the reply is read. Its seven counts fill the tab labels in the
     * same R3 to S3 order as tvCount.
     */
    @Override public void successRscount(ArrayList<GetSetRsCount> list) {
        this.rsList = list;
        tvCount[0].setText(""+this.rsList.get(0).getR3Count());
        tvCount[1].setText(""+this.rsList.get(0).getR2Count());
        tvCount[2].setText(""+this.rsList.get(0).getR1Count());
        tvCount[3].setText(""+this.rsList.get(0).getPivotCount());
        tvCount[4].setText(""+this.rsList.get(0).getS1Count());
        tvCount[5].setText(""+this.rsList.get(0).getS2Count());
        tvCount[6].setText(""+this.rsList.get(0).getS3Count());
    }

    /**
     * Turns the adapter's lowercase action into a code and then into actionP, and starts the
     * symbol lookup. An unrecognised action leaves code at -1, so nothing happens.
     */
    @Override public void sendBuySell(GetSetResistanceSupport getSet, String action) {
        StatMethod.hideKeyboard(getActivity());
        int code = -1;
        switch (action) {
            case "buy":
               code = 0;
                break;
            case "sell" :
                code = 1;
                break;
            case "details" :
                code = 2;
                break;
            case "chart":
                code = 3;
                break;
            case "alert":
                code = 4;
                break;
        }
        switch (code) {
            case 0:
                actionP = "BUY";
                getSymDetail(getSet);
                break;
            case 1:
                actionP = "SELL";
                getSymDetail(getSet);
                break;
            case 2:
                actionP = "details";
                getSymDetail(getSet);
                break;
            case 3:
                actionP = "chart";
                getSymDetail(getSet);
                break;
            case 4:
                actionP = "alert";
                getSymDetail(getSet);
                break;
        }
    }
    /**
     * Gets the exchange and segment ids from the row's exchange string and builds the script
     * request from them and the security id. Any open progress dialog is closed first so only one
     * is shown. The reply arrives in successSymDetail or in one of the error callbacks, and each
     * of these closes the dialog.
     */
    private void getSymDetail(GetSetResistanceSupport getSetResistanceSupport) {
        String Ei = getSetResistanceSupport.getTouchLineMbp().getBHeader().getEi();
        ESI_Master esi_master = new ESI_Master();
        int exchId = esi_master.getExchID(Ei);
        int segId = esi_master.getSegID(Ei, "E");

        String secId = "" + getSetResistanceSupport.getTouchLineMbp().getIExchSecurityId();

        String param = new RequestObj().createScriptObject(exchId, segId, secId);
        String[] recieve = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, param, Service.getScripData());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(FragResistanceSupport.this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, recieve[1]);
    }

    /**
     * Closes the dialog and routes on actionP. BUY and SELL open order entry, details opens the
     * quote screen, chart starts the Chart activity with a JSON summary plus the symbol object,
     * and alert opens the alert dialog.
     */
    @Override public void successSymDetail(GetSetSymbol result) {
        if (isNotVisibleActivity()) return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        int code = -1;
        switch (actionP) {
            case "BUY":
                code = 0;
                break;
            case "SELL" :
                code = 1;
                break;
            case "details" :
                code = 2;
                break;
            case "chart":
                code = 3;
                break;
            case "alert":
                code = 4;
                break;
        }
        switch (code) {
            case 0:
                ((Main) getActivity()).gotoPlaceOrder(result, "BUY");
                break;
            case 1:
                ((Main) getActivity()).gotoPlaceOrder(result, "SELL");
                break;
            case 2:
                ((Main) getActivity()).gotoSnapQuote(result);
                break;
            case 3:
                Intent I2 = new Intent(getActivity(), Chart.class);
                I2.putExtra("data", sendData(result));
                I2.putExtra("object", result);
                startActivity(I2);
                break;
            case 4:
                // Alerts need a logged-in user; without one, the method returns before any dialog
                // is created.
                if (!StatMethod.checkUserIsLogin(getActivity(), true)) return;
                new AlertsP(getActivity(), this).createAlertDialog(result);
                break;
        }

    }

    /**
     * Same test as ifNotVisible: detached or not visible.
     */
    private boolean isNotVisibleActivity() {
        if(getActivity() == null || !isVisible()) return true;
        return false;
    }

    /**
     * Each symbol-lookup failure only closes the progress dialog; no message is shown.
     */
    @Override public void errorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
    /**
     * Builds the chart's JSON summary, with exchange and segment ids, contract fields and the
     * stored login id. Any exception is reported, and the keys added up to that point are
     * returned.
     */
    private String sendData(GetSetSymbol result) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master esi_master = new ESI_Master();
            int exchId = esi_master.getExchID(result.getExch());
            int segId = esi_master.getSegID(result.getExch(), result.getSeg());
            jsonObject.put("eid", exchId);
            jsonObject.put("sid", segId);
            jsonObject.put("exch", result.getExch());
            jsonObject.put("seg", result.getSeg());
            jsonObject.put("inst", result.getInst());
            jsonObject.put("expCode", result.getExpCode());
            jsonObject.put("optnType", result.getOptnType());
            jsonObject.put("strkPrc", result.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", result.getSeries());
            jsonObject.put("symbol", result.getUnderlying());
            jsonObject.put("secID", result.getSecID());
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
        return jsonObject.toString();
    }

    /**
     * AlertsP reports back through these four callbacks; this screen takes no action on them.
     */
    @Override public void successAlerts(List<GetSetAlerts> result) {

    }

    @Override public void internetAlertsError() {

    }

    @Override public void errorAlerts() {

    }

    @Override public void paramAlertsError() {

    }
}
