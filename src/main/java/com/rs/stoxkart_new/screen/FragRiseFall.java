/*
 * Shows two lists of stocks from an analytics service, one on each of two pager pages, filtered by
 * exchange and sector spinners. onActivityCreated sets up the host header and calls init, which
 * builds the column headers, pager and spinners and then clicks the first tab. Each tab click sets
 * rfCode and calls callApi, which sends exchCode, sectorCode, segCode and rfCode to a RiseFallP
 * presenter. Its callbacks bind the views of the page chosen by isFirstTab, then show the rows or
 * a message. Tapping a row action sets actionP and fetches symbol details through SymbolDetailP
 * behind a progress dialog; successSymDetail then opens the order, quote, chart or alert screen.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.rs.stoxkart_new.adapter.ILBA_RiseFall;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetRiseFall;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.RiseFallP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class FragRiseFall extends Fragment implements ILBA_RiseFall.SendBuySellI, SymbolDetailP.SymDetailI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, RiseFallP.RiseFallI, AlertsP.AlertsI {
    private Unbinder unbinder;
    /**
     * Passed as the request code to createRequestHeader for every list request built in callApi.
     */
    private int requestCode = 110;
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.spSectorSH2)
    Spinner spSector;
    /**
     * segCode, sectorCode and exchCode go into the request body; they change only through the
     * spinner listeners.
     */
    private int segCode = 1;
    /**
     * Maps each sector display name to the code sent as SecIdxCode; the "all" entry always maps to
     * -1. The exchange listener replaces the whole map.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private int sectorCode = -1;
    private int exchCode = 1;
    /**
     * Sent as TypeFlag: 1 after the first tab is clicked, -1 after the second, and 0 before
     * either.
     */
    private int rfCode = 0;
    private ILBA_RiseFall adapter;
    /**
     * Holds the rows of the last successful reply; the sort methods reorder this same object in
     * place, so an adapter built on it sees the new order.
     */
    private ArrayList<GetSetRiseFall> list;
    private RiseFallP riseFallP;
    private ScheduledExecutorService tlThreadSvc;
    private String TAG = "screen.FragRiseFall";
    @BindView(R.id.rlVUPU_RF)
    RelativeLayout rlFirst;
    @BindView(R.id.rlVUPD_RF)
    RelativeLayout rlSecond;
    @BindView(R.id.tvVolUpPriceUp)
    TextView tvVolUpPriceUp;
    @BindView(R.id.tvVolUpPriceDown)
    TextView tvVolUpPriceDown;
    private ViewPager pager;
    private CustomAdapter iAdapter;
    /**
     * Chooses which page's views populateSuccess and populateError bind. It starts false so that
     * the first tab's click guard lets the initial performClick through.
     */
    private boolean isFirstTab;
    /**
     * viewSwitch, recyclerView, tvLoad and swipeView point into the current page. A null
     * viewSwitch means no page is bound yet, or the tab has just changed, so callApi skips the
     * loading state.
     */
    private ViewSwitcher viewSwitch;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeView;
    private TextView tvLoad;
    private SymbolDetailP symbolDetailP;
    /**
     * Set by sendBuySell before the detail request and read by successSymDetail once the details
     * arrive.
     */
    private String actionP = "";
    /**
     * Progress dialog shown while symbol details load; each SymDetail callback dismisses it.
     */
    private Dialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_risefall, null);
        // Binds the @BindView fields to this view; onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Everything below casts the host activity to Main, so a missing activity ends the
            // setup here.
            if (getActivity() == null) return;
            ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
            ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.rise_fall));
            Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
            Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
            Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_fund)).setVisibility(View.GONE);
            ((Main) Objects.requireNonNull(getActivity())).ChangeHeaderColor(true);
            // Records an analytics event naming this screen.
            FBEvents.stratScans(getActivity(), "Rise Fall");
            // Cleared before init so that rlFirst's handler, which returns early when isFirstTab
            // is true, runs on the click at the end of init.
            isFirstTab = false;

            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            Activity activity = getActivity();
            // Attaches column headers to the header row; header clicks come back through
            // onColClick with this fragment as the listener.
            ColHeads clh = new ColHeads(activity.findViewById(R.id.colHeadRF), 0, this);
            clh.setHeaderText(1, getString(R.string.three_day_vol_chng));
            clh.setHeaderText(2, getString(R.string.last));
            clh.setHeaderText(3, getString(R.string.exch));
            clh.setHeaderText(4, getString(R.string.three_day_price_chg));
            clh.setHeaderText(5, getString(R.string.chng));

            // These views and the tab layouts below are looked up again from the activity,
            // replacing the values set by the binding.
            tvVolUpPriceUp = activity.findViewById(R.id.tvVolUpPriceUp);
            tvVolUpPriceDown = activity.findViewById(R.id.tvVolUpPriceDown);
            pager = getActivity().findViewById(R.id.pagerRF);
            iAdapter = new CustomAdapter(getActivity());
            FragRiseFall.PageSelector selector = new FragRiseFall.PageSelector();
            // The page listener routes swipes through onTabClick, so a swipe and a tap both run
            // the same tab handler.
            pager.addOnPageChangeListener(selector);
            pager.setAdapter(iAdapter);

            // Spinners are set up before the first tab click, so their defaults are in place when
            // the first request is built.
            initSpin();

            rlFirst = activity.findViewById(R.id.rlVUPU_RF);
            rlSecond = activity.findViewById(R.id.rlVUPD_RF);

            rlFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() == null) return;
                        // A click on the tab that is already active does nothing, so repeated taps
                        // send no extra request.
                        if (isFirstTab) return;
                        pager.setCurrentItem(0);
                        isFirstTab = true;
                        getActivity().findViewById(R.id.viewRiseRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                        getActivity().findViewById(R.id.viewFallRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                        tvVolUpPriceUp.setSelected(true);
                        tvVolUpPriceDown.setSelected(false);
                        // rfCode 1 goes out as TypeFlag "1" for this tab.
                        rfCode = 1;
                        // Dropping the switcher means callApi does not show a loading view on the
                        // previous page's views; the reply binds this page's views.
                        viewSwitch = null;
                        callApi();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

            rlSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() == null) return;
                        if (!isFirstTab) return;
                        // Cleared before paging: setCurrentItem fires onPageSelected, which clicks
                        // this same tab again, and that nested click then stops at the guard
                        // above.
                        isFirstTab = false;
                        pager.setCurrentItem(1);
                        getActivity().findViewById(R.id.viewRiseRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                        getActivity().findViewById(R.id.viewFallRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                        tvVolUpPriceUp.setSelected(false);
                        tvVolUpPriceDown.setSelected(true);
                        // rfCode -1 goes out as TypeFlag "-1" for this tab.
                        rfCode = -1;
                        viewSwitch = null;
                        callApi();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

            // Runs the first tab's handler, which sends the first request of the screen.
            rlFirst.performClick();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpin() {
        try {
            if (getActivity() == null) return;
            Activity activity = getActivity();
            spExch = activity.findViewById(R.id.spExchSH2);
            spSector = activity.findViewById(R.id.spSectorSH2);
            ArrayList<String> sectors = new ArrayList<>();
            sectors.add(getString(R.string.all));
            // The "all" entry uses -1, the same as sectorCode's default.
            sectorIndexMap.put(getString(R.string.all), -1);

            new AppVarHandler(activity);

            ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
            // With no exchanges the spinners get no adapters or listeners. exchCode, segCode and
            // sectorCode then keep their defaults of 1, 1 and -1.
            if (exchList == null || exchList.size() == 0) {
                return;
            }
            ArrayAdapter<String> adapterEx = new ArrayAdapter<>(activity, R.layout.spinnertv_list, exchList);
            adapterEx.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(adapterEx);
            // Each spinner's tag holds the last position already handled; the listeners compare
            // against it to ignore a selection report that repeats it.
            spExch.setTag(0);
            // Sector names and codes come from the first exchange, matching the exchange spinner's
            // starting position 0.
            HashMap<String, Integer> temphash = ((MyApplication) getActivity().getApplication()).getHashMap(exchList.get(0));
            sectorIndexMap.putAll(temphash);
            sectors.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchList.get(0)));
            ArrayAdapter<String> adapterSe = new ArrayAdapter<>(activity, R.layout.spinnertv_sectors_and_indicator_list, sectors);
            adapterSe.setDropDownViewResource(R.layout.splist);
            spSector.setAdapter(adapterSe);
            spSector.setTag(0);

            // Restores a saved sector name. In the empty case indexOf of the first entry is always
            // 0, the "all" entry.
            String sPref = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
            if (sPref == null || sPref.equalsIgnoreCase("")) {
                spSector.setSelection(sectors.indexOf(sectors.get(0)));
            } else {
                spSector.setSelection(sectors.indexOf(sPref));
            }

            spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        // With the tag at 0, the report for the starting position 0 is ignored, so
                        // setting up the spinner sends no request. A restored sector at another
                        // position passes and sends one.
                        if ((int) (adapterView.getTag()) == pos) return;
                        String item = adapterView.getSelectedItem().toString();
                        // A name missing from the map unboxes null and throws; the catch reports
                        // it, and no request is sent.
                        sectorCode = sectorIndexMap.get(item);
                        adapterView.setTag(pos);
                        callApi();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        if (getActivity() == null) return;
                        // Same tag guard as the sector spinner; the tag starts at 0, so
                        // reselecting the first exchange does nothing.
                        if ((int) (adapterView.getTag()) == pos) return;
                        String item = adapterView.getSelectedItem().toString();

                        ESI_Master esi_master = new ESI_Master();
                        // Exchange and segment ids come from the displayed exchange name; the
                        // segment lookup uses the fixed argument "E", as getSymDetail does.
                        exchCode = esi_master.getExchID(item);
                        segCode = esi_master.getSegID(item, "E");

                        new AppVarHandler(getActivity());

                        // A fresh map is built, so codes from the previous exchange cannot carry
                        // over.
                        sectorIndexMap = new HashMap<>();
                        sectorIndexMap.put(getString(R.string.all), -1);

                        HashMap<String, Integer> hash = ((MyApplication) getActivity().getApplication()).getHashMap(item);
                        sectorIndexMap.putAll(hash);

                        ArrayList<String> sectors = new ArrayList<>();
                        sectors.add(getString(R.string.all));
                        sectors.addAll(((MyApplication) getActivity().getApplication()).getSINameList(item));
                        ArrayAdapter<String> adapterSe = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, sectors);
                        adapterSe.setDropDownViewResource(R.layout.splist);
                        spSector.setAdapter(adapterSe);
                        // No request is sent here. With the sector tag at -1, the new adapter's
                        // report of position 0 no longer matches it, so the sector listener runs:
                        // it sets sectorCode to -1 ("all") and calls callApi.
                        spSector.setTag(-1);
                        adapterView.setTag(pos);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callApi() {
        try {
            // Requests made while the fragment is hidden or detached are dropped.
            if (ifNotVisible()) return;
            if (viewSwitch != null) {
                // Child 0 is the message view; it shows the loading text until a reply switches to
                // the list.
                viewSwitch.setDisplayedChild(0);
                tvLoad.setText(getString(R.string.stdLoad));
            }

            String req = createRiseFallObj(rfCode);
            // Element 1 of the header array is the body sent; it is parsed into a Gson object for
            // the presenter.
            String[] requestObj = new RequestHeader().createRequestHeader(requestCode, req, Service.analyticUrl);
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(requestObj[1]).getAsJsonObject();

            // A new presenter is built for every request; the one still in flight is cancelled
            // first, so its late reply cannot fill the list of the tab chosen since.
            if (riseFallP != null) riseFallP.cancel();
            riseFallP = new RiseFallP(this, getActivity());
            riseFallP.riseFall(object);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the request body. For example, on the first tab with all sectors and the defaults it
     * holds DayLevelIndicator 0, Exch 1, SecIdxCode -1, Seg 1 and TypeFlag "1". TypeFlag is sent
     * as a string because of flag + "".
     */
    private String createRiseFallObj(int flag) {
        JSONObject object = new JSONObject();
        try {
            object.put("DayLevelIndicator", 0);
            object.put("Exch", exchCode);
            object.put("SecIdxCode", sectorCode);
            object.put("Seg", segCode);
            // A failure in put is reported, and the partly filled object is still returned.
            object.put("TypeFlag", flag + "");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return object.toString();
    }


    @Override
    public void onRefresh() {
        try {
            // After one second the indicator is stopped and the list is requested again with the
            // current codes and tab.
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeView.setRefreshing(false);
                        callApi();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }, 1000);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onColClick(int pos, boolean isSort) {
        try {
            // Column 0 sorts by symbol, 1 by three-day volume change, 2 by last price; columns 3
            // and 4 do not sort. isSort true becomes flag 0 and false becomes flag 1, which select
            // the boolean passed to SortArrayList.sort.
            switch (pos) {
                case 0:
                    if (isSort) sortSym(0);
                    else sortSym(1);
                    break;
                case 1:
                    if (isSort) sort3dVol(0);
                    else sort3dVol(1);
                    break;
                case 2:
                    if (isSort) sortLast(0);
                    else sortLast(1);
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Pairs each row's symbol with its current index, sorts the pairs in mode 0, then rebuilds the
     * rows in the pairs' order. For example, rows [B, A] give pairs (B,0),(A,1); if the sort
     * yields (A,1),(B,0), the new order is [row 1, row 0]. A flag other than 0 or 1 keeps the
     * order unchanged.
     */
    private void sortSym(int flag) {
        if (list != null) {
            SortArrayList sArr = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetRiseFall obj = list.get(i);

                GetSetSort sObj = new GetSetSort();
                sObj.setName(obj.getRSSYMBOL());
                sObj.setIndex(i);
                sArr.add(sObj);
            }

            if (flag == 0) sArr = sArr.sort(0, true);
            else if (flag == 1) sArr = sArr.sort(0, false);

            ArrayList<GetSetRiseFall> temp = new ArrayList<>();
            for (int i = 0; i < sArr.size(); i++) {
                temp.add(list.get(sArr.get(i).getIndex()));
            }
            // Clearing and refilling keeps the same list object, so the adapter already holding it
            // sees the new order.
            list.clear();
            list.addAll(temp);
            notifyAdapter();
        }
    }

    /**
     * Same steps as sortSym, but keyed on the three-day volume change percentage, with mode 1 used
     * for numeric values.
     */
    private void sort3dVol(int flag) {
        if (list != null) {
            SortArrayList sArr = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetRiseFall obj = list.get(i);

                GetSetSort sObj = new GetSetSort();
                sObj.setdValue(obj.getRSVOLCHANGEPER());
                sObj.setIndex(i);
                sArr.add(sObj);
            }

            if (flag == 0) sArr = sArr.sort(1, true);
            else if (flag == 1) sArr = sArr.sort(1, false);

            ArrayList<GetSetRiseFall> temp = new ArrayList<>();
            for (int i = 0; i < sArr.size(); i++) {
                temp.add(list.get(sArr.get(i).getIndex()));
            }
            list.clear();
            list.addAll(temp);
            notifyAdapter();
        }
    }

    /**
     * Same steps as sort3dVol, keyed on the last traded price.
     */
    private void sortLast(int flag) {
        if (list != null) {
            SortArrayList sArr = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetRiseFall obj = list.get(i);

                GetSetSort sObj = new GetSetSort();
                sObj.setdValue(obj.getLTP());
                sObj.setIndex(i);
                sArr.add(sObj);
            }

            if (flag == 0) sArr = sArr.sort(1, true);
            else if (flag == 1) sArr = sArr.sort(1, false);

            ArrayList<GetSetRiseFall> temp = new ArrayList<>();
            for (int i = 0; i < sArr.size(); i++) {
                temp.add(list.get(sArr.get(i).getIndex()));
            }
            list.clear();
            list.addAll(temp);
            notifyAdapter();
        }
    }

    /**
     * Builds the adapter the first time there is one to show; after that it only reports that the
     * shared list changed.
     */
    private void notifyAdapter() {
        try {
            if (getActivity() == null) return;
            if (adapter == null) {
                adapter = new ILBA_RiseFall(getActivity(), list, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else adapter.notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successRiseFall(ArrayList<GetSetRiseFall> objList) {
        try {
            if (ifNotVisible()) return;
            list = objList;
            populateSuccess();

            swipeView.setOnRefreshListener(this);

            adapter = new ILBA_RiseFall(getActivity(), list, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            viewSwitch.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Each failure callback shows its own message text through showMsg.
     */
    @Override
    public void errorRiseFall() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.rise_no_data));
    }

    @Override
    public void paramErrorRiseFall() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorRiseFall() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.internet_Error));
    }

    /**
     * Binds the message-side views of the current page, shows the text on child 0 and keeps
     * pull-to-refresh working so the user can retry.
     */
    private void showMsg(String msg) {
        try {
            if (ifNotVisible()) return;
            populateError();
            tvLoad.setText(msg);
            swipeView.setOnRefreshListener(this);
            viewSwitch.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Pager positions 0 and 1 become clicks on the matching tab; the pager has only two pages.
     */
    private void onTabClick(int position) {
        switch (position) {
            case 0:
                rlFirst.performClick();
                break;
            case 1:
                rlSecond.performClick();
                break;
        }
    }

    private boolean ifNotVisible() {
        // Kept as a separate method from isNotVisibleActivity(), which has the same body. Both read
        // true when the fragment should ignore a callback.
        return getActivity() == null || !isVisible();
    }

    /**
     * Binds the current page's views for the message state; this uses swipe_view11 or
     * swipe_view21, while populateSuccess uses swipe_view12 or swipe_view22.
     */
    private void populateError() {
        try {
            if (ifNotVisible()) return;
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
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateSuccess() {
        try {
            if (ifNotVisible()) return;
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
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Turns page changes from swipes into tab clicks; scroll progress and scroll state are
     * ignored.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.w(TAG, "onPageSelected===" + position);
            onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Supplies the pager's two fixed page layouts. Each inflated page is also its own key object,
     * which isViewFromObject checks.
     */
    private class CustomAdapter extends PagerAdapter {
        // context
        Context context;
        // inflate the layout
        LayoutInflater inflater;

        /**
         * constructor of CustomAdapter class
         */
        public CustomAdapter(Context context) {
            try {
                this.context = context;
                inflater = LayoutInflater.from(context);

            } catch (Exception ee) {
                StatMethod.sendCrashlytics(ee);
            }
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
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter is notified.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = null;
            switch (position) {
                case 0:
                    layout = inflater.inflate(R.layout.pagercontent1, container,
                            false);
                    break;
                case 1:
                    layout = inflater.inflate(R.layout.pagercontent2, container,
                            false);
                    break;
            }
            // The page is added to the container before it is returned, as the pager requires of
            // instantiateItem.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects the root of each inflated page layout to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    public void sendBuySell(GetSetRiseFall obj, String action) {
        try {
            if (getActivity() == null) return;
            StatMethod.hideKeyboard(getActivity());
            switch (action) {
                case "buy":
                    actionP = "BUY";
                    break;
                case "sell":
                    actionP = "SELL";
                    break;
                case "details":
                    actionP = "details";
                    break;
                case "chart":
                    actionP = "chart";
                    break;
                case "alert":
                    actionP = "alert";
                    break;
            }

            getSymDetail(obj);
        } catch (Exception ee) {
            StatMethod.sendCrashlytics(ee);
        }
    }


    /**
     * Looks up exchange and segment ids from the row's exchange string and posts the script
     * request to the analytics URL. Any dialog still showing is dismissed first, so only one is
     * shown.
     */
    private void getSymDetail(GetSetRiseFall obj) {
        try {
            if (getActivity() == null) return;
            String exchSeg = obj.getRSEXCHID();
            ESI_Master esi_master = new ESI_Master();
            int eId = esi_master.getExchID(exchSeg);
            int sId = esi_master.getSegID(exchSeg, "E");
            String secId = obj.getRSSECURITYID() + "";

            String req = new RequestObj().createScriptObject(eId, sId, secId);
            String[] sendObj = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, req, Service.getScripData());
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, sendObj[1]);
        } catch (Exception ee) {
            StatMethod.sendCrashlytics(ee);
        }
    }

    private boolean isNotVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Routes by actionP once the details arrive. The chart receives both a JSON summary from
     * sendData and the symbol object. The alert dialog opens only when checkUserIsLogin passes.
     */
    @Override
    public void successSymDetail(GetSetSymbol scripObj) {
        try {
            if (isNotVisibleActivity()) return;
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            switch (actionP) {
                case "BUY":
                    ((Main) getActivity()).gotoPlaceOrder(scripObj, "BUY");
                    break;
                case "SELL":
                    ((Main) getActivity()).gotoPlaceOrder(scripObj, "SELL");
                    break;
                case "details":
                    ((Main) getActivity()).gotoSnapQuote(scripObj);
                    break;
                case "chart":
                    Intent intent = new Intent(getActivity(), Chart.class);
                    intent.putExtra("data", sendData(scripObj));
                    intent.putExtra("object", scripObj);
                    startActivity(intent);
                    break;
                case "alert":
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        new AlertsP(getActivity(), this).createAlertDialog(scripObj);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The three failure callbacks only dismiss the dialog; no message is shown and no screen
     * opens.
     */
    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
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

    /**
     * Builds the chart's JSON summary. Unlike getSymDetail, the segment id here uses the symbol's
     * own segment, and src is fixed to "A". userID is read from saved preferences.
     */
    private String sendData(GetSetSymbol scripObj) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master esi_master = new ESI_Master();
            int eId = esi_master.getExchID(scripObj.getExch());
            int sId = esi_master.getSegID(scripObj.getExch(), scripObj.getSeg());
            object.put("eid", eId);
            object.put("sid", sId);
            object.put("exch", scripObj.getExch());
            object.put("seg", scripObj.getSeg());
            object.put("inst", scripObj.getInst());
            object.put("expCode", scripObj.getExpCode());
            object.put("optnType", scripObj.getOptnType());
            object.put("strkPrc", scripObj.getStrkPrc());
            object.put("src", "A");
            object.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            object.put("Series", scripObj.getSeries());
            object.put("symbol", scripObj.getUnderlying());
            object.put("secID", scripObj.getSecID());
        } catch (Exception ee) {
            StatMethod.sendCrashlytics(ee);
        }
        return object.toString();
    }

    /**
     * AlertsP reports to these empty bodies, so alert results change nothing on this screen.
     */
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
