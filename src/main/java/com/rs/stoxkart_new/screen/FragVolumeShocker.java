/*
 * Drives the volume shocker screen, which shows two ViewPager tabs listing stocks with unusual
 * volume and with potential volume, each filtered by exchange and sector, and the unusual tab also
 * by a day-level indicator. Tab clicks, pager swipes, spinner picks and pull-to-refresh all end in
 * callApiUV or callApiPV, which build a JSON request and hand it to VolumeShockerP. That presenter
 * calls back into the success or error methods, which bind the result to the RecyclerView on the
 * active page. The isFirstTab flag is shared state: sorting, refreshing, view lookup and resume
 * all use it to decide which tab and which list they act on. Row actions (buy, sell, alert, chart,
 * details) first fetch full symbol details through SymbolDetailP, then open the matching screen
 * once successSymDetail runs.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_PotentialVolume;
import com.rs.stoxkart_new.adapter.ILBA_UnusualVolume;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetUnusualPotentialVolume;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.presenters.VolumeShockerP;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks of both list adapters, both presenters, the column header and the swipe
 * layout, so every asynchronous result for this screen comes back to this one object.
 */
public class FragVolumeShocker extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnClickInterface, VolumeShockerP.VolumeShockerI, ILBA_PotentialVolume.SendBuySellI, ILBA_UnusualVolume.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    private String TAG = "screen.FragVolume";
    private Unbinder unbinder;
    Spinner spinSectors;
    Spinner spinIndicator;
    Spinner spExch;

    private RecyclerView recyclerView;
    private ViewSwitcher viewSwitch;
    private TextView tvLoad;
    private AppVar appVar;
    private String exch;
    private CustomAdapter iAdapter;
    /**
     * Request codes passed to RequestHeader for the unusual and potential volume requests.
     */
    private int requestCodeUV = 106;
    private int requestCodePV = 107;
    private SwipeRefreshLayout swipeView;
    private ILBA_UnusualVolume adapterUV;
    private ILBA_PotentialVolume adapterPV;
    private RelativeLayout rlUV;
    private RelativeLayout rlPV;
    private ViewPager pager;
    TextView tvUV;
    TextView tvPV;
    /**
     * True while the unusual volume tab is active, false for the potential volume tab; it selects
     * the list, views and API used by nearly every method below.
     */
    private boolean isFirstTab;
    private Dialog dialog;
    private Activity activity;
    /**
     * Maps sector display names to the sector codes sent as SecIdxCode; the "All" entry always
     * maps to -1, and the map is rebuilt whenever the exchange changes.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private ScheduledExecutorService tlThreadSvcUV;
    private ScheduledExecutorService tlThreadSvcPV;
    /**
     * Starts at -1, the code stored for "All", so the first request is not filtered by sector.
     */
    private int sectorCode = -1;
    /**
     * Day-level indicator for the unusual volume request; 5 matches the first indicator spinner
     * entry and is replaced by 22 when the second entry is picked.
     */
    private int indicator = 5;
    private String TypeFlag = "0";
    /**
     * Segment ID sent as Seg; it is recalculated from the selected exchange by
     * ESI_Master.getSegID.
     */
    private int segment = 1;
    /**
     * Set in onPause so onResume knows it must reload the active tab.
     */
    private boolean isPaused = false;
    private SymbolDetailP symbolDetailP;
    /**
     * Action chosen on a row, kept until successSymDetail runs, because symbol details arrive
     * asynchronously and the action must be applied afterwards.
     */
    private String actionP = "";
    /**
     * Rows of the potential volume tab; sorting reorders this same object in place.
     */
    private ArrayList<GetSetUnusualPotentialVolume> list;
    /**
     * Rows of the unusual volume tab; sorting reorders this same object in place.
     */
    private ArrayList<GetSetUnusualPotentialVolume> unusualVolumeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound with ButterKnife, and the Unbinder is released in onDestroyView to
        // match.
        View v = inflater.inflate(R.layout.frag_volumeshocker, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the host activity for later callbacks, such as the login check on the alert path.
        activity = getActivity();
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.volume_shocker));
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
        // Adjusts the shared toolbar of the host: this screen shows the alert and index actions
        // and hides the fund action.
        Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_fund)).setVisibility(View.GONE);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        ((Main) Objects.requireNonNull(getActivity())).ChangeHeaderColor(true);
        FBEvents.stratScans(getActivity(), "Volume Shocker");

        // Must be false before init, because init ends with rlUV.performClick, whose guard returns
        // early if isFirstTab is already true; starting false lets that click select the unusual
        // tab and fire the first request.
        isFirstTab = false;
        init();
    }

    /**
     * Init spinner and others items
     */
    private void init() {
        // Column headers for the unusual volume list; this fragment receives header clicks through
        // onColClick for sorting.
        ColHeads colHeadsObject = new ColHeads(getActivity().findViewById(R.id.colHeadUV), 0, this);
        colHeadsObject.setHeaderText(1, "Avg vol");
        colHeadsObject.setHeaderText(2, getString(R.string.last));
        colHeadsObject.setHeaderText(3, "Volume");
        colHeadsObject.setHeaderText(4, "% Above");
        colHeadsObject.setHeaderText(5, "% Chng");
        colHeadsObject.setRatio(2, 1, 1);

        rlUV = getActivity().findViewById(R.id.rlUV);
        rlPV = getActivity().findViewById(R.id.rlPV);
        tvUV = getActivity().findViewById(R.id.tvUV);
        tvPV = getActivity().findViewById(R.id.tvPV);
        pager = getActivity().findViewById(R.id.pagerUV);
        iAdapter = new CustomAdapter(getActivity());
        // Swiping the pager routes through PageSelector to the same click handlers as tapping a
        // tab, so both paths update the indicator bar and load data the same way.
        PageSelector listener = new PageSelector();
        pager.addOnPageChangeListener(listener);
        pager.setAdapter(iAdapter);

        // Spinners must be set up before the tab listeners fire, since the first performClick
        // below calls callApiUV, which reads sectorCode, indicator and segment.
        initSpinner();

        rlUV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard against reloading the tab that is already active; it also stops the loop
                // where setCurrentItem triggers onPageSelected, which clicks this tab again.
                if (isFirstTab) {
                    return;
                }
                isFirstTab = true;

                getActivity().findViewById(R.id.viewUV).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                getActivity().findViewById(R.id.viewPV).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                // Only the unusual volume request uses the indicator, so its spinner is shown on
                // this tab and hidden on the other.
                spinIndicator.setVisibility(View.VISIBLE);
                pager.setCurrentItem(0);
                tvUV.setSelected(true);
                tvPV.setSelected(false);
                callApiUV();
            }
        });

        rlPV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the unusual tab guard: returns when the potential tab is already
                // active, which also stops the re-entry from setCurrentItem.
                if (!isFirstTab) {
                    return;
                }
                isFirstTab = false;
                pager.setCurrentItem(1);

                getActivity().findViewById(R.id.viewUV).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewPV).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

                // The potential volume request always sends a day-level indicator of 1, so the
                // indicator spinner is hidden here.
                spinIndicator.setVisibility(View.GONE);
                tvUV.setSelected(false);
                tvPV.setSelected(true);
                callApiPV();
            }
        });
        // Selects the unusual volume tab and loads its data as soon as the screen is built.
        rlUV.performClick();
    }

    /**
     * Sectors
     */
    private void initSpinner() {
        if (getActivity() == null)
            return;
        Activity activity = getActivity();
        spinSectors = activity.findViewById(R.id.spSectorSH3);
        spinIndicator = activity.findViewById(R.id.spIndicatorSH3);
        spExch = activity.findViewById(R.id.spExchSH3);

        AppVarHandler appVarHandler = new AppVarHandler(activity);
        // Returns before any spinner gets an adapter or listener when no object is stored under
        // StatVar.recFav, leaving the screen without filters.
        appVar = appVarHandler.readObject(StatVar.recFav);
        if (appVar == null) {
            return;
        }

        final ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
        sectorIndexMap.put(getString(R.string.all), -1);
        // The first exchange in the list supplies the initial sectors; this matches spExch
        // starting at position 0.
        HashMap<String, Integer> sectors = ((MyApplication) getActivity().getApplication()).getHashMap(exchList.get(0));
        sectorIndexMap.putAll(sectors);

        ArrayList<String> _sectors = new ArrayList<>();
        _sectors.add(getString(R.string.all));
        _sectors.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchList.get(0)));

        ArrayAdapter<String> exchAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list, exchList);
        exchAdapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(exchAdapter);
        // The tag holds the last exchange position acted on, so the selection callback fired for
        // the initial position 0 is ignored and does not rebuild the sectors.
        spExch.setTag(0);

        // Changing the exchange recalculates the segment and rebuilds the sector map and sector
        // spinner for the new exchange; it sends no request itself.
        spExch.setOnItemSelectedListener(new
                AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Same position as the tag means the callback came from setup or from
                        // re-picking the same exchange, so nothing changes.
                        int exchPosition = (int) parent.getTag();
                        if (exchPosition == pos) {
                            return;
                        }
                        String exch = parent.getSelectedItem().toString().trim();
                        ESI_Master esi_master = new ESI_Master();
                        segment = esi_master.getSegID(exch, "E");
                        new AppVarHandler(getActivity());
                        sectorIndexMap = new HashMap<>();
                        sectorIndexMap.put(getString(R.string.all), -1);
                        HashMap<String, Integer> sectors = ((MyApplication) getActivity().getApplication()).getHashMap(exch);
                        sectorIndexMap.putAll(sectors);

                        ArrayList<String> _sectors = new ArrayList<>();
                        _sectors.add(getString(R.string.all));
                        _sectors.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exch));

                        ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, _sectors);
                        sectorAdapter.setDropDownViewResource(R.layout.splist);
                        spinSectors.setAdapter(sectorAdapter);
                        // Tag -1 matches no position, so the next selection reported on the new
                        // sector adapter (normally position 0, "All") passes the sector guard,
                        // sets sectorCode to -1 and reloads the active tab.
                        spinSectors.setTag(-1);
                        parent.setTag(pos);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list, _sectors);
        sectorAdapter.setDropDownViewResource(R.layout.splist);
        spinSectors.setAdapter(sectorAdapter);
        // Tag 0 makes the sector callback skip position 0 ("All") on setup, since sectorCode
        // already starts at -1.
        spinSectors.setTag(0);

        //Function to populate spinner elements
        ArrayAdapter indicatorAdapter = ArrayAdapter.createFromResource(activity, R.array.unusualIndicators, R.layout.spinnertv_sectors_and_indicator_list);
        indicatorAdapter.setDropDownViewResource(R.layout.splist);
        spinIndicator.setAdapter(indicatorAdapter);

        // Preselects the sector name saved in preferences when it is non-empty; otherwise selects
        // the first entry, "All".
        String sectorPref = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
        if (sectorPref != null && !sectorPref.equalsIgnoreCase("")) {
            spinSectors.setSelection(_sectors.indexOf(sectorPref));
        } else {
            spinSectors.setSelection(_sectors.indexOf(_sectors.get(0)));
        }
        //Populate spinner by clicking and selection
        spinSectors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                  @Override
                                                  public void onItemSelected(AdapterView<?> v, View view, int pos, long id) {
                                                      // The tag holds the last handled position, so only a
                                                      // real change of sector sends a new request.
                                                      int sectorPosition = (int) v.getTag();
                                                      if (sectorPosition == pos) {
                                                          return;
                                                      }

                                                      String element;
                                                      element = v.getSelectedItem().toString();
                                                      // Display name to sector code; for example picking
                                                      // "All" gives -1, which is sent as SecIdxCode.
                                                      sectorCode = sectorIndexMap.get(element);
                                                      if (isFirstTab) {
                                                          callApiUV();
                                                      } else {
                                                          callApiPV();
                                                      }
                                                      v.setTag(pos);
                                                  }

                                                  @Override
                                                  public void onNothingSelected(AdapterView<?> v) {
                                                  }
                                              }
        );
        // Has no tag guard, so the initial selection also calls callApiUV; position 0 gives
        // indicator 5 and position 1 gives 22, and any other position keeps the previous value.
        spinIndicator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> v, View view, int pos, long id) {

                                                        if (pos == 0) {
                                                            indicator = 5;
                                                        } else if (pos == 1) {
                                                            indicator = 22;
                                                        }
                                                        callApiUV();
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> v) {
                                                    }
                                                }
        );
    }

    @Override
    public void onColClick(int pos, boolean isASC) {
        // Only columns 0 to 2 (symbol, avg vol, last) have a sort; clicks on the volume, percent
        // above and percent change columns fall through and leave the order as it is.
        switch (pos) {
            case 0:
                if (isASC) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isASC) {
                    sortAvgVol(0);
                } else {
                    sortAvgVol(1);
                }
                break;
            case 2:
                if (isASC) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
        }
    }

    /**
     * Function to sort according to sym
     *
     * @param buySell 0->ASC, 1->DSC
     */
    private void sortSym(int buySell) {
        // Sorts indirectly: each row becomes a GetSetSort holding its symbol and its index in the
        // list, SortArrayList orders those, and the rows are then collected by index. For symbols
        // TCS, INFY, ACC at indices 0, 1, 2, ascending order gives indices 2, 1, 0, so the list
        // becomes ACC, INFY, TCS.
        if (isFirstTab) {
            if (unusualVolumeList != null) {
                SortArrayList sortObjArryList = new SortArrayList();
                for (int index = 0; index < unusualVolumeList.size(); index++) {
                    GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = unusualVolumeList.get(index);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setName(getSetUnusualPotentialVolume.getSymbol());
                    getSetSort.setIndex(index);
                    sortObjArryList.add(getSetSort);
                }
                if (buySell == 0) {
                    // Key type 0 is used with the name field; the boolean picks ascending (true)
                    // or descending (false).
                    sortObjArryList = sortObjArryList.sort(0, true);
                } else if (buySell == 1) {
                    sortObjArryList = sortObjArryList.sort(0, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> _details = new ArrayList<>();
                for (int index = 0; index < sortObjArryList.size(); index++) {
                    int pos = sortObjArryList.get(index).getIndex();
                    _details.add(unusualVolumeList.get(pos));
                }
                // The list is cleared and refilled rather than replaced, so it stays the same
                // object that was given to the adapter, and notifyAdapter only has to refresh.
                unusualVolumeList.clear();
                unusualVolumeList.addAll(_details);
                notifyAdapter();
            }
        } else {
            // Potential volume tab: same index-based sort, applied to list.
            if (list != null) {
                SortArrayList sortObjArryList = new SortArrayList();
                for (int index = 0; index < list.size(); index++) {
                    GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = list.get(index);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setName(getSetUnusualPotentialVolume.getSymbol());
                    getSetSort.setIndex(index);
                    sortObjArryList.add(getSetSort);
                }
                if (buySell == 0) {
                    sortObjArryList = sortObjArryList.sort(0, true);
                } else if (buySell == 1) {
                    sortObjArryList = sortObjArryList.sort(0, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> _details = new ArrayList<>();
                for (int index = 0; index < sortObjArryList.size(); index++) {
                    int pos = sortObjArryList.get(index).getIndex();
                    _details.add(list.get(pos));
                }
                list.clear();
                list.addAll(_details);
                notifyAdapter();
            }
        }

    }

    /**
     * Function to sort according to avg vol
     *
     * @param buySell 0->ASC, 1->DSC
     */
    private void sortAvgVol(int buySell) {
        // Same indirect sort as sortSym, but keyed on the numeric value from getAvgVol5.
        if (isFirstTab) {
            if (unusualVolumeList != null) {
                SortArrayList sortObjArryList = new SortArrayList();
                for (int index = 0; index < unusualVolumeList.size(); index++) {
                    GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = unusualVolumeList.get(index);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(getSetUnusualPotentialVolume.getAvgVol5());
                    getSetSort.setIndex(index);
                    sortObjArryList.add(getSetSort);
                }
                if (buySell == 0) {
                    // Key type 1 is used with the numeric dValue field.
                    sortObjArryList = sortObjArryList.sort(1, true);
                } else if (buySell == 1) {
                    sortObjArryList = sortObjArryList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> _details = new ArrayList<>();
                for (int index = 0; index < sortObjArryList.size(); index++) {
                    int pos = sortObjArryList.get(index).getIndex();
                    _details.add(unusualVolumeList.get(pos));
                }
                unusualVolumeList.clear();
                unusualVolumeList.addAll(_details);
                notifyAdapter();
            }

        } else {
            // Potential volume tab: same avg-vol sort, applied to list.
            if (list != null) {
                SortArrayList sortObjArryList = new SortArrayList();
                for (int index = 0; index < list.size(); index++) {
                    GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = list.get(index);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(getSetUnusualPotentialVolume.getAvgVol5());
                    getSetSort.setIndex(index);
                    sortObjArryList.add(getSetSort);
                }
                if (buySell == 0) {
                    sortObjArryList = sortObjArryList.sort(1, true);
                } else if (buySell == 1) {
                    sortObjArryList = sortObjArryList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> _details = new ArrayList<>();
                for (int index = 0; index < sortObjArryList.size(); index++) {
                    int pos = sortObjArryList.get(index).getIndex();
                    _details.add(list.get(pos));
                }
                list.clear();
                list.addAll(_details);
                notifyAdapter();
            }

        }
    }

    /**
     * Function to sort according to LTP
     *
     * @param buySell 0->ASC, 1->DSC
     */
    private void sortLast(int buySell) {
        // Same indirect sort, keyed on the last traded price from getLtp with the numeric key type
        // 1.
        if (isFirstTab) {
            if (unusualVolumeList != null) {
                SortArrayList sortObjArryList = new SortArrayList();
                for (int index = 0; index < unusualVolumeList.size(); index++) {
                    GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = unusualVolumeList.get(index);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(getSetUnusualPotentialVolume.getLtp());
                    getSetSort.setIndex(index);
                    sortObjArryList.add(getSetSort);
                }
                if (buySell == 0) {
                    sortObjArryList = sortObjArryList.sort(1, true);
                } else if (buySell == 1) {
                    sortObjArryList = sortObjArryList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> _details = new ArrayList<>();
                for (int index = 0; index < sortObjArryList.size(); index++) {
                    int pos = sortObjArryList.get(index).getIndex();
                    _details.add(unusualVolumeList.get(pos));
                }
                unusualVolumeList.clear();
                unusualVolumeList.addAll(_details);
                notifyAdapter();
            }
        } else {
            // Potential volume tab: same price sort, applied to list.
            if (list != null) {
                SortArrayList sortObjArryList = new SortArrayList();
                for (int index = 0; index < list.size(); index++) {
                    GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = list.get(index);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(getSetUnusualPotentialVolume.getLtp());
                    getSetSort.setIndex(index);
                    sortObjArryList.add(getSetSort);
                }
                if (buySell == 0) {
                    sortObjArryList = sortObjArryList.sort(1, true);
                } else if (buySell == 1) {
                    sortObjArryList = sortObjArryList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> _details = new ArrayList<>();
                for (int index = 0; index < sortObjArryList.size(); index++) {
                    int pos = sortObjArryList.get(index).getIndex();
                    _details.add(list.get(pos));
                }
                list.clear();
                list.addAll(_details);
                notifyAdapter();
            }
        }

    }

    /**
     * Notifying adapter according to selection
     */
    private void notifyAdapter() {
        // Creates the adapter for the active tab and attaches it to recyclerView if none exists
        // yet; otherwise only tells the existing adapter its list changed.
        if (isFirstTab) {
            if (adapterUV == null) {
                adapterUV = new ILBA_UnusualVolume(getActivity(), unusualVolumeList, this);
                recyclerView.setAdapter(adapterUV);
            } else
                adapterUV.notifyDataSetChanged();
        } else {
            if (adapterPV == null) {
                adapterPV = new ILBA_PotentialVolume(getActivity(), list, this);
                recyclerView.setAdapter(adapterPV);
            } else
                adapterPV.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so onResume reloads the active tab's data.
        isPaused = true;
        // Each shutdown has its own try block, so an exception on the first (for example a
        // NullPointerException from a null service) still lets the second run.
        try {
            tlThreadSvcUV.shutdownNow();
            tlThreadSvcUV = null;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            tlThreadSvcPV.shutdownNow();
            tlThreadSvcPV = null;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the unusual tab the first block clears isPaused, so the second block is skipped; on
        // the potential tab only the second block runs, reloading potential volume.
        if (isPaused && isFirstTab) {
            isPaused = false;
            callApiUV();
        }
        if (isPaused) {
            isPaused = false;
            callApiPV();
        }
    }

    /**
     * Calling API for potential volume
     */
    private void callApiPV() {
        // Skips the request when the fragment is detached or hidden, as a refresh that fires after
        // the user has left the screen does.
        if (ifNotVisible())
            return;
        final FragmentActivity activity = getActivity();
        // Points viewSwitch, recyclerView, tvLoad and swipeView at the page of the active tab
        // before switching it to the loading child.
        initilisedSwitcher();
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }

        String[] srcUV;
        RequestHeader rh = new RequestHeader();
        // Request body built with day-level indicator 1 instead of the spinner value; element 1 of
        // the returned array is the JSON that is parsed and sent.
        srcUV = rh.createRequestHeader(requestCodePV, createUnusualVolume(sectorCode, 1), Service.analyticUrl);

        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(srcUV[1]);
        JsonObject jsObjPV = jsonElement.getAsJsonObject();
        VolumeShockerP volumeShockerP = new VolumeShockerP(this, activity);
        // The presenter reports back through successPotentialVol or one of the error callbacks.
        volumeShockerP.potentialVolumeShocker(this.indicator, jsObjPV, exch);
    }

    /**
     * Calling API for unusual volume
     */
    private void callApiUV() {
        // Skips the request when the fragment is detached or hidden, so a callback from a spinner
        // or refresh after leaving the screen does not touch its views.
        if (ifNotVisible())
            return;
        final FragmentActivity activity = getActivity();

        initilisedSwitcher();
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        String[] srcUV;
        RequestHeader rh = new RequestHeader();
        // Uses the indicator from the indicator spinner; element 1 of the returned array is the
        // JSON passed on to the presenter.
        srcUV = rh.createRequestHeader(requestCodeUV, createUnusualVolume(sectorCode, indicator), Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(srcUV[1]);
        JsonObject jsObjUV = jsonElement.getAsJsonObject();
        VolumeShockerP volumeShockerP = new VolumeShockerP(this, activity);
        // The presenter reports back through successUnusualVol or one of the error callbacks.
        volumeShockerP.unusualVolumeShocker(this.indicator, jsObjUV, exch);
    }

    /**
     * Creating request for unusual volume
     *
     * @param sectorCode
     * @param daylevelindicator
     * @return
     */
    private String createUnusualVolume(int sectorCode, int daylevelindicator) {

        // Builds the request body. With sectorCode -1, indicator 5, segment 1 and TypeFlag "0" the
        // object holds DayLevelIndicator 5, SecIdxCode -1, Seg 1 and TypeFlag "0".
        JSONObject obEN1 = new JSONObject();
        try {
            obEN1.put("DayLevelIndicator", daylevelindicator);
            obEN1.put("SecIdxCode", sectorCode);
            obEN1.put("Seg", segment);
            obEN1.put("TypeFlag", TypeFlag);
        } catch (JSONException jex) {

        }
        // A JSONException is swallowed, so the string returned then holds only the keys put before
        // the failure.
        return obEN1.toString();
    }

    /**
     * Refreshing list
     */
    @Override
    public void onRefresh() {
        // After a one second delay the spinner is stopped and the active tab is reloaded; the
        // request itself shows the loading text on the page.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                if (isFirstTab) {
                    callApiUV();
                } else {
                    callApiPV();
                }
            }
        }, 1000);
    }

    /**
     * If unusual vol API success
     *
     * @param list
     */
    @Override
    public void successUnusualVol(ArrayList<GetSetUnusualPotentialVolume> list) {

        // Unlike successPotentialVol, the list is stored only when the fragment is visible.
        if (ifNotVisible())
            return;
        this.unusualVolumeList = list;
        // Looks the page 1 views up again rather than relying on the fields, since the pager may
        // have recreated its pages; this refresh layout is swipe_view12, while initilisedSwitcher
        // uses swipe_view11.
        viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch1);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvOne);
        tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad1);
        // A new adapter is built on each result, so the sort methods then act on this new list and
        // adapter.
        adapterUV = new ILBA_UnusualVolume(activity, this.unusualVolumeList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterUV);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view12);
        swipeView.setOnRefreshListener(this);
        // Child 1 shows the list; child 0 is the loading or message text.
        viewSwitch.setDisplayedChild(1);
    }

    /**
     * If Potential Vol API is success
     *
     * @param list
     */
    @Override
    public void successPotentialVol(ArrayList<GetSetUnusualPotentialVolume> list) {
        // The list is kept even when the fragment is not visible; only the view binding is
        // skipped.
        this.list = list;
        if (ifNotVisible())
            return;

        // Binds to the page 2 views; this refresh layout is swipe_view22, while initilisedSwitcher
        // uses swipe_view21.
        viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch2);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvTwo);
        tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad2);

        adapterPV = new ILBA_PotentialVolume(getActivity(),  this.list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterPV);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view22);
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorVolumeShocker() {
        if (ifNotVisible())
            return;
        // Each presenter error is shown as a message on the active page in place of the list.
        showMsg(getString(R.string.volumeshockerError));
    }

    @Override
    public void paramErrorVolumeShocker() {
        if (ifNotVisible())
            return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorVolumeShocker() {
        if (ifNotVisible())
            return;
        showMsg(getString(R.string.internetError));
    }

    /**
     * Function to display message
     *
     * @param msg message to be displayed
     */
    private void showMsg(String msg) {
        if (ifNotVisible())
            return;
        // Looks the page views up for the active tab when no switcher has been found yet, so
        // tvLoad and swipeView are set before use.
        if (viewSwitch == null)
            initilisedSwitcher();
        tvLoad.setText(msg);
        // The refresh listener is attached here too, so the user can pull to retry after an error.
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(0);
    }

    private boolean ifNotVisible() {
        // True when the fragment should not touch the UI: it is detached or not visible.
        return getActivity() == null || !isVisible();
    }

    /**
     * Positions 0 and 1 map to the unusual and potential tabs; the tab guards turn the repeat
     * click after a tab tap into a no-op.
     */
    private void onTabClick(int pos) {
        switch (pos) {
            case 0:
                rlUV.performClick();
                break;
            case 1:
                rlPV.performClick();
                break;
        }
    }


    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onTabClick(position);
        }
    }

    /**
     * Supplies exactly two pages, position 0 from pagercontent1 and position 1 from pagercontent2;
     * their views are found later by ID through the activity.
     */
    class CustomAdapter extends PagerAdapter {

        LayoutInflater inflater;
        Context context;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View layout = null;
            switch (position) {
                case 0:
                    layout = inflater.inflate(R.layout.pagercontent1, collection, false);
                    break;
                case 1:
                    layout = inflater.inflate(R.layout.pagercontent2, collection, false);
                    break;
            }
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position,
                                Object view) {
            // Casts to LinearLayout, so the root view of both page layouts must be a LinearLayout.
            collection.removeView((LinearLayout) view);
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
            // POSITION_NONE makes the ViewPager rebuild both pages on every notifyDataSetChanged
            // instead of reusing them.
            return POSITION_NONE;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Picks the page 1 or page 2 views according to isFirstTab; callApiUV, callApiPV and showMsg
     * rely on this before using viewSwitch, tvLoad and swipeView.
     */
    private void initilisedSwitcher() {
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


    @Override
    public void sendBuySell(GetSetUnusualPotentialVolume obj, String action) {
        StatMethod.hideKeyboard(getActivity());
        // Records the chosen row action and fetches the symbol's full details; "buy" and "sell"
        // are stored as "BUY" and "SELL" for gotoPlaceOrder, and unknown actions do nothing.
        switch (action) {
            case "alert":
                actionP = "alert";
                getSymDetail(obj);
                break;
            case "buy":
                actionP = "BUY";
                getSymDetail(obj);
                break;
            case "sell":
                actionP = "SELL";
                getSymDetail(obj);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(obj);
                break;
            case "details":
                actionP = "details";
                getSymDetail(obj);
                break;
        }

    }

    /**
     * Function to get script details of particular object
     *
     * @param obj
     */
    private void getSymDetail(GetSetUnusualPotentialVolume obj) {
        String marketFeedObj = "";
        String[] marketFeedReq;
        RequestObj reqObj = new RequestObj();
        // Both branches do the same thing: any exchange spinner value other than "NSE" (ignoring
        // case) is treated as BSE, and the script object is built from that exchange's IDs and the
        // row's scrip ID.
        if (isFirstTab) {
            String exchange = "";
            if (spExch.getSelectedItem().toString().equalsIgnoreCase("NSE")) {
                exchange = "NSE";
            } else {
                exchange = "BSE";
            }
            ESI_Master esi_master = new ESI_Master();
            marketFeedObj = reqObj.createScriptObject(esi_master.getExchID(exchange), esi_master.getSegID(exchange, "E"), String.valueOf(obj.getScripId()));
        } else {
            String exchange = "";
            if (spExch.getSelectedItem().toString().equalsIgnoreCase("NSE")) {
                exchange = "NSE";
            } else {
                exchange = "BSE";
            }
            ESI_Master esi_master = new ESI_Master();
            marketFeedObj = reqObj.createScriptObject(esi_master.getExchID(exchange), esi_master.getSegID(exchange, "E"), String.valueOf(obj.getScripId()));
        }
        RequestHeader rh = new RequestHeader();
        // The script object is wrapped with the token request code; element 1 of the result is the
        // body sent by SymbolDetailP.
        marketFeedReq = rh.createRequestHeader(StatVar.tokenReqCode, marketFeedObj, Service.getScripData());
        // Closes a dialog still open from an earlier row action so only one progress dialog is on
        // screen at once.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        // Results come back through successSymDetail or one of the SymDetail error callbacks, each
        // of which closes the progress dialog.
        symbolDetailP.getSymDetails(Service.analyticUrl, marketFeedReq[1]);
    }

    @Override
    public void errorSymDetail() {
        // On failure only the dialog is closed; no message is shown and actionP keeps its value
        // until the next row action.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Same check as ifNotVisible.
     */
    private boolean isNotVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successSymDetail(GetSetSymbol obj) {
        if (isNotVisibleActivity())
            return;
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        // Applies the action stored by sendBuySell now that the symbol details have arrived.
        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(obj, "BUY");
                break;
            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(obj, "SELL");
                break;
            case "alert":
                // When StatMethod.checkUserIsLogin returns true, no alert dialog is created.
                if (StatMethod.checkUserIsLogin(activity, true))
                    return;
                AlertsP alertsP;
                alertsP = new AlertsP(getActivity(), this);
                alertsP.createAlertDialog(obj);
                break;
            case "chart":
                Intent intent = new Intent(getActivity(), Chart.class);
                // The Chart activity receives both a JSON summary from sendData and the symbol
                // object itself.
                intent.putExtra("data", sendData(obj));
                intent.putExtra("object", obj);
                startActivity(intent);
                break;
            case "details":
                ((Main) getActivity()).gotoSnapQuote(obj);
                break;
        }

    }

    /**
     * Builds the JSON passed to the Chart activity: the exchange and segment IDs from ESI_Master,
     * the contract fields of the symbol and the login ID from preferences.
     */
    private String sendData(GetSetSymbol obj) {
        JSONObject obEN1 = new JSONObject();

        try {
            ESI_Master esi_master = new ESI_Master();
            int eid = esi_master.getExchID(obj.getExch());
            int sid = esi_master.getSegID(obj.getExch(), obj.getSeg());
            obEN1.put("eid", eid);
            obEN1.put("sid", sid);
            obEN1.put("exch", obj.getExch());
            obEN1.put("seg", obj.getSeg());
            obEN1.put("inst", obj.getInst());
            obEN1.put("expCode", obj.getExpCode());
            obEN1.put("optnType", obj.getOptnType());
            obEN1.put("strkPrc", obj.getStrkPrc());
            obEN1.put("src", "A");
            obEN1.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            obEN1.put("Series", obj.getSeries());
            obEN1.put("symbol", obj.getUnderlying());
            obEN1.put("secID", obj.getSecID());

        } catch (Exception ignored) {
            // Any exception is sent to crash reporting and the JSON built up to that point is
            // still returned.
            StatMethod.sendCrashlytics(ignored);
        }
        return obEN1.toString();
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
     * The AlertsP callbacks have empty bodies; here AlertsP is only used to open the create-alert
     * dialog.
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
