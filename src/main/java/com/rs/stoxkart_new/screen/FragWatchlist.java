/*
 * Runs the watchlist screen. It fills a spinner in the host activity with the user's watchlist
 * names and loads the chosen list's scrips into a RecyclerView. It keeps prices live either
 * through web-socket packets delivered by EventBus or through a background polling loop, and shows
 * two chosen market indices in a header bar. Control flows init → callWatch → successWatchList →
 * initSpin → spinner selection → callgetScrip → successGetScrips → fillList, which starts the
 * price feed. onResume and onPause start and stop the feeds and the EventBus registration. Shared
 * state such as the socket, the selected watchlist name and the two index codes lives in static
 * StatVar fields that other screens also read.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_Watchlist;
import com.rs.stoxkart_new.adapter.ILBA_WatchlistGrid;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.getset.GetSetWatchlist;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.global.GetSetCurrWatch;
import com.rs.stoxkart_new.global.MyListPopupWindow;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.GetSetIndex;
import com.rs.stoxkart_new.markets.GetSetMcxDash;
import com.rs.stoxkart_new.markets.MainP;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.presenters.WatchlistP;
import com.rs.stoxkart_new.searchsymbol.FragSearch;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.sparkline.SparkLineP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Serves as the callback target for several presenters: WatchlistP for names, scrips and creation,
 * SymbolDetailP for row actions, SparkLineP for mini charts, AlertsP, MainP for polled indices,
 * and both row adapters. Each callback checks visibility where the code does, then updates the
 * views bound below.
 */
public class FragWatchlist extends Fragment implements WatchlistP.WatchtlistI, OnClickInterface, View.OnClickListener, ILBA_Watchlist.SendBuySellI, SymbolDetailP.SymDetailI, SparkLineP.SparkLineI, AlertsP.AlertsI, ILBA_WatchlistGrid.SendBuySellI, MainP.MainI {

    @BindView(R.id.colHeadW)
    LinearLayout colHeadW;
    @BindView(R.id.rvListW)
    RecyclerView rvListW;
    @BindView(R.id.tvLoadW)
    TextView tvLoadW;
    @BindView(R.id.viewSwitchW)
    ViewSwitcher viewSwitchW;
    @BindView(R.id.imageSwitchW)
    ImageSwitcher imageSwitchW;
    @BindView(R.id.spWatchName)
    Spinner spWatchName;
    @BindView(R.id.tvAddErrW)
    TextView tvAddErr;
    @BindView(R.id.llMainW)
    LinearLayout llMainW;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;
    @BindView(R.id.tvNameI1)
    TextView tvNameI1;
    @BindView(R.id.tvSensexLtp)
    TextView tvSensexLtp;
    @BindView(R.id.tvSenCPc)
    TextView tvSenCPc;
    @BindView(R.id.tvNameI2)
    TextView tvNameI2;
    @BindView(R.id.tvNiftyLtp)
    TextView tvNiftyLtp;
    @BindView(R.id.tvNiftyCPc)
    TextView tvNiftyCPc;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    /**
     * Executor that runs the FetchLtp polling loop. It is created by startThread and set back to
     * null by stopThread, so a non-null value means a poller may be running.
     */
    private ScheduledExecutorService tlThreadSvc;
    Unbinder unbinder;
    private Menu menu;
    private LinearLayoutManager lvm;
    private MyListPopupWindow window;
    private MainP mainP;
    private Dialog dialog;
    private MenuInflater inflater;
    /**
     * Menu items found in onPrepareOptionsMenu and hidden while this screen is shown;
     * onDestroyView makes them visible again, so it depends on onPrepareOptionsMenu having run
     * first.
     */
    private MenuItem item, itema;
    /**
     * Spinner entries in display order: two fixed action entries at positions 0 and 1, then one
     * entry per profile. initSpin, onPause and the add-dialog duplicate check all rely on this
     * layout.
     */
    private ArrayList<String> watchNameList;
    private CustomSpinnerAdapter customSpinnerAdapter;
    private ILBA_Watchlist adapter;
    private ILBA_WatchlistGrid adapGrid;
    /**
     * Scrips of the selected watchlist. fillList replaces it, sortSym and sortLast reorder it in
     * place, and createESMap and webSocketConnection read it to build price requests.
     */
    private ArrayList<GetSetWatchlistScrips> scripList;
    private Thread thread;
    private SymbolDetailP symbolDetailP;
    /**
     * Pending row action set by sendBuySell and read later in successSymDetail, once the symbol
     * details arrive, to choose between order entry, quote, chart or alert.
     */
    private String actionP = "";
    private EditText etWatch;
    /**
     * Working reference to the adapter's list, used by dataPoints to find the row whose sparkline
     * just arrived.
     */
    private ArrayList<GetSetWatchlistScrips> adapList;
    /**
     * Counts offline events from onMessageEvent; a later online event reloads data only if at
     * least one offline event came before it.
     */
    private int countInternet = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the root means the layout's own root layout params are not applied
        // against the container.
        View v = inflater.inflate(R.layout.watchlist, null);
        // Binds the @BindView fields to the inflated view; onDestroy releases the binding through
        // the stored Unbinder.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Activity activity = getActivity();
            // The header tweaks need the host activity and assume it is Main, whose cast inside
            // the try means a different host only reports the exception.
            if (activity != null) {
                ((TextView) activity.findViewById(R.id.tvTitle)).setVisibility(View.GONE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.VISIBLE);
                ((Main) getActivity()).enableViews(false);
                ((Main) getActivity()).ChangeHeaderColor(true);
            }
            FBEvents.screenTrack("Watchlist", "FragWatchlist");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        // Called outside the try so the list still loads even when the header setup above throws.
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragmenta_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides two activity menu items for this screen; they are stored in fields so
        // onDestroyView can show them again.
        item = menu.findItem(R.id.action_index);
        itema = menu.findItem(R.id.action_alert);

        item.setVisible(false);
        itema.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumes the settings item without doing anything, so it never reaches super.
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.editW) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragManageWatch()).addToBackStack("FragLimit")
                        .commit();
                // Runs the replace at once rather than on the next loop pass, so the new fragment
                // is in place before this method returns.
                getActivity().getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.addW) {
            try {
                // Scrips cannot be added to a watchlist named "default" in any letter case; that
                // case shows a one-button dialog instead of opening search.
                if (!spWatchName.getSelectedItem().toString().equalsIgnoreCase("default")) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, new FragSearch()).addToBackStack("FragLimit")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                } else {
                    new StatUI(getActivity()).createOneBtnDialog(false,
                            "Cannot add scrips for DEFAULT watchlist").show();
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading text on the first switcher child and asks WatchlistP for the watchlist
     * names; the answer comes back through successWatchList or one of the error callbacks.
     */
    private void callWatch() {
        tvLoadW.setText(getString(R.string.stdLoad));
        viewSwitchW.setDisplayedChild(0);
        WatchlistP watchP = new WatchlistP(this, getActivity());
        watchP.watchlist();
    }

    private void init() {
        final Activity activity = getActivity();

        if (getActivity() == null) {
            return;
        }

        // The spinner lives in the activity's toolbar, so it is looked up there and replaces
        // whatever ButterKnife bound, then made visible; onDestroyView hides it again.
        spWatchName = (Spinner) getActivity().findViewById(R.id.spWatchName);
        spWatchName.setVisibility(View.VISIBLE);
        // Started before the listeners below are attached; the answer arrives asynchronously
        // through a presenter callback.
        callWatch();

        getActivity().findViewById(R.id.editW).setOnClickListener(this);
        getActivity().findViewById(R.id.addW).setOnClickListener(this);

        // Passes this fragment as the click callback, so header taps arrive in onColClick with the
        // column number and sort direction.
        ColHeads head = new ColHeads(activity.findViewById(R.id.colHeadW), 0, this);
        getActivity().findViewById(R.id.colHeadW).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
        head.setHeaderText(0, getString(R.string.symbol));
        head.setHeaderText(1, getString(R.string.last));
        head.setHeaderText(2, getString(R.string.bid));
        // Column 3 gets no title, while column 4 gets a literal label rather than a string
        // resource.
        head.setHeaderText(3, "");
        head.setHeaderText(4, "Chng(%Chng)");
        head.setHeaderText(5, getString(R.string.ask));

        lvm = new LinearLayoutManager(getActivity());

        // Flips the image switcher between its two children on each tap; any exception is ignored.
        imageSwitchW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (imageSwitchW.getDisplayedChild() == 0) {
                        imageSwitchW.setDisplayedChild(1);
                    } else {
                        imageSwitchW.setDisplayedChild(0);
                    }

                } catch (Exception e) {
                }
            }
        });


        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    /**
     * Opens a dialog for choosing the two header indices from a fixed set of names, pre-checking
     * the pair saved under the "Watch" key.
     */
    private void showDialog() {

        // Called first so scripListSocket holds the currently subscribed pair; the submit handler
        // below uses that list to drop the old subscription before subscribing the new one.
        showHideIndex();
        // Reads the stored index master JSON and parses it into index rows; the key and the
        // default value are the same string.
        String st = StatMethod.getStrPref(getActivity(), StatVar.prefSectorIndices, StatVar.prefSectorIndices);
        JsonReader json = new JsonReader();
        final ArrayList<GetSetSectorIndexMaster> mainIndexList = new ArrayList<>();
        mainIndexList.addAll(json.fetchIndexCurr(st));


        StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);

        final android.app.AlertDialog aDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        aDialog.setCancelable(true);
        aDialog.setCanceledOnTouchOutside(true);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = aDialog.getLayoutInflater().inflate(R.layout.index_dialogt, null);

        RecyclerView rvIndexSt = (RecyclerView) view.findViewById(R.id.rvIndexSt);
        TextView tvSubmitIt = (TextView) view.findViewById(R.id.tvSubmitIt);
        TextView tvClearIt = (TextView) view.findViewById(R.id.tvClearIt);

        ArrayList<GetSetIdxCode> tmpIndexL = new ArrayList<>();

        ArrayList<GetSetSectorIndexMaster> indexList = new ArrayList<>();

        // Keeps only rows whose name matches one of the listed names; any other name falls through
        // the switch and is left out of the dialog.
        for (int i = 0; i < mainIndexList.size(); i++) {
            GetSetSectorIndexMaster obj = mainIndexList.get(i);


            switch (obj.getName()) {
                case "NIFTY 50":
                case "NIFTY 100":
                case "NIFTY 200":
                case "NIFTY BANK":
                case "NIFTY MIDCAP 50":
                case "NIFTY SMALLCAP 100":
                case "NIFTY COMMODITIES":
                case "NIFTY IT":
                case "INDIA VIX":
                case "SENSEX":
                case "BSE100":
                case "BSE200":
                case "BANKEX":
                case "USDINR":
                case "JPYINR":
                case "GBPINR":
                case "EURINR":
                    indexList.add(mainIndexList.get(i));
                    break;

            }


        }


        ArrayList<GetSetIdxCode> indexListS = StatMethod.getArrayList2(getActivity(), "Watch");
        // With no saved pair, every row is shown unchecked.
        if (indexListS == null || indexListS.size() == 0) {
            for (int i = 0; i < indexList.size(); i++) {

                GetSetSectorIndexMaster obj = indexList.get(i);

                GetSetIdxCode objR = new GetSetIdxCode();
                objR.setIdxCode(obj.getIndexSecId());
                objR.setName(obj.getName());

                tmpIndexL.add(objR);

            }
        } else {
            for (int i = 0; i < indexList.size(); i++) {

                GetSetSectorIndexMaster obj = indexList.get(i);

                GetSetIdxCode objR = new GetSetIdxCode();
                objR.setIdxCode(obj.getIndexSecId());
                objR.setName(obj.getName());


                // Checks a row when its security ID equals a saved code, stopping at the first
                // match, so each row is checked at most once.
                for (int j = 0; j < indexListS.size(); j++) {

                    GetSetIdxCode objShow = indexListS.get(j);

                    if (obj.getIndexSecId() == objShow.getIdxCode()) {
                        objR.setChecked(true);
                        break;
                    }

                }


                tmpIndexL.add(objR);

            }
        }


        final ILBA_IndexT adap = new ILBA_IndexT(tmpIndexL, getActivity());

        rvIndexSt.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIndexSt.setAdapter(adap);


        tvSubmitIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Submit enforces exactly two checked rows: more or fewer shows an alert and keeps
                // the dialog open.
                ArrayList<GetSetIdxCode> list = adap.getCheckList();

                if (list.size() > 2) {
                    //show alert

                    new StatUI(getActivity()).createOneBtnDialog(false, "Only 2 index can be selected").show();


                } else if (list.size() < 2) {
                    //give alert

                    new StatUI(getActivity()).createOneBtnDialog(false, "Atleast 2 index should be selected").show();


                } else {


                    // Saved before showHideIndex runs, because that method reads the pair back
                    // from preferences to build the new subscription.
                    StatMethod.saveArrayList2(getActivity(), list, "Watch");


                    // Unsubscribes the pair that was in scripListSocket when the dialog opened; it
                    // is skipped when there is no socket or the list is empty.
                    if (StatVar.webSocketNew != null && scripListSocket != null && scripListSocket.size() != 0) {
                        StatVar.webSocketNew.deleteIndexRequest(scripListSocket, false, false, true, false, false);

                    }


                    // Rebuilds scripListSocket from the freshly saved pair and subscribes it, then
                    // closes the dialog.
                    showHideIndex();
                    aDialog.dismiss();


                }


            }
        });

        // Labelled clear, but it only closes the dialog without saving anything.
        tvClearIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
            }
        });

        aDialog.setView(view);
        aDialog.show();


    }

    /**
     * Index subscription strings of the form "segment|code". showHideIndex, onResume and
     * onMessageEvent rebuild it, and showDialog and onPause use it to unsubscribe.
     */
    ArrayList<String> scripListSocket = new ArrayList<>();

    /**
     * Subscribes the two saved header indices on the socket, or stores and subscribes the default
     * codes 13 and 51 when no pair has been saved. Any exception, including a null socket, is only
     * reported.
     */
    private void showHideIndex() {


        try {


            // Starts from an empty list so the strings from an earlier pair never remain.
            scripListSocket = new ArrayList<>();


            StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);


            ArrayList<GetSetIdxCode> arrayList2 = StatMethod.getArrayList2(getActivity(), "Watch");


            if (arrayList2 != null) {


                // StatVar.idx1 and idx2 change only when exactly two codes are saved; otherwise
                // the previous values are sent again.
                if (arrayList2.size() == 2) {

                    StatVar.idx1 = arrayList2.get(0).getIdxCode();
                    StatVar.idx2 = arrayList2.get(1).getIdxCode();

                }

                // Uses segment 0 with the index code, for example idx1 = 25 gives "0|25".
                scripListSocket.add("0|" + StatVar.idx1);
                scripListSocket.add("0|" + StatVar.idx2);


            } else {

                scripListSocket.add("0|13");
                scripListSocket.add("0|51");


                ArrayList<GetSetIdxCode> indexL = new ArrayList<>();

                ArrayList<Integer> listIndexCode = new ArrayList<>();
                listIndexCode.add(13);
                listIndexCode.add(51);


                for (int i = 0; i < listIndexCode.size(); i++) {

                    GetSetIdxCode objIdx = new GetSetIdxCode();

                    objIdx.setIdxCode(listIndexCode.get(i));

                    indexL.add(objIdx);


                }

                // Stores the default pair so later reads of the "Watch" key find two entries and
                // take the branch above.
                StatMethod.saveArrayList2(getActivity(), indexL, "Watch");


            }


            StatVar.webSocketNew.addINDEX(scripListSocket, false, false, true, true, false, false);


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Releases the view binding and stops any polling executor when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }


        if (tlThreadSvc != null) {
            stopThread();
        }


    }

    /*Watchlist Profile Pre success*/

    @Override
    public void successWatchList(List<GetSetWatchlist> listWatch) {
        // Builds the spinner entries from the profiles the server returned and hands both lists to
        // initSpin, which relies on the same order to map a spinner position back to a profile.
        try {
            // Counts how many times the names have loaded, kept in a static shared with other
            // code.
            StatVar.watchCount++;
            watchNameList = new ArrayList<>();
            // These two action entries always occupy positions 0 and 1, so profile i appears at
            // spinner position i + 2.
            watchNameList.add("Create Watchlist");
            watchNameList.add("Manage Watchlist");

            for (GetSetWatchlist item : listWatch) {
                String profileName = item.getProfileName();
                boolean isDefault = item.isDefaultProfile();


                // Sets the remembered selection to the default profile only when none is
                // remembered yet or it still holds the placeholder "watchSpinner"; a choice
                // already remembered is kept.
                if (StatVar.watchSpinner == null || StatVar.watchSpinner.equalsIgnoreCase("watchSpinner")) {
                    if (isDefault) {
                        StatVar.watchSpinner = profileName;
                    }
                }

                watchNameList.add(profileName);

            }
            initSpin(watchNameList, listWatch);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Installs a new list adapter and a vertical layout over scripList, hides the index bar and
     * shows the content child of the switcher. It does nothing while no scrips have loaded.
     */
    private void showListView() {
        try {
            if (scripList == null) {
                return;
            }

            adapter = new ILBA_Watchlist(scripList, getActivity(), this, rvListW);
            llIndicator.setVisibility(View.GONE);
            lvm = new LinearLayoutManager(getActivity());
            rvListW.setLayoutManager(lvm);
            rvListW.setAdapter(adapter);
            viewSwitchW.setDisplayedChild(1);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows scripList as a four-column grid with the index bar visible; the list adapter is left
     * as it is, so price updates written through it still reach the rows.
     */
    private void showGridView() {
        try {
            if (scripList == null) {
                return;
            }
            llIndicator.setVisibility(View.VISIBLE);
            adapGrid = new ILBA_WatchlistGrid(scripList, getActivity(), this);
            rvListW.setAdapter(adapGrid);
            lvm = new GridLayoutManager(getActivity(), 4);
            rvListW.setLayoutManager(lvm);
            viewSwitchW.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Wires the spinner to load scrips on selection and picks the first selection; setting the
     * selection fires the listener, which starts loading the chosen list.
     */
    private void initSpin(final List<String> watchName, final List<GetSetWatchlist> watchListGlobal) {
        try {
            CustomSpinnerAdapter customSpinAdapter = new CustomSpinnerAdapter(getActivity().getApplicationContext(), watchName);
            spWatchName.setAdapter(customSpinAdapter);

            spWatchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                    // Positions 0 and 1 are the action entries and load nothing; any other
                    // position loads that profile's scrips.
                    int selected = arg0.getSelectedItemPosition();
                    if (selected == 0 || selected == 1) {
                    } else {

                        StatVar.watchSpinner = watchName.get(position);
                        String profileName = arg0.getSelectedItem().toString().trim();
                        // Maps the spinner position back to the profile list by removing the two
                        // action entries, for example position 3 gives profile index 1.
                        int profileID = watchListGlobal.get(selected - 2).getProfileId();
                        /*get selected name*/
                        callgetScrip(profileName, profileID);
                    }

                    switch (selected) {
                        case 0:
                            // Moves the selection back to the first profile before opening the
                            // create dialog, so the spinner does not stay on the action entry;
                            // that change fires the listener again and reloads that list.
                            spWatchName.setSelection(2);
                            showAddDialog();
                            break;
                        case 1:
                            toManage();
                            break;
                        default:
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            // indexOf returns -1 for an unknown name, and 0 or 1 for an action entry; all of these
            // fall through to the first profile.
            int pos = 0;
            if (StatVar.watchSpinner != null && !StatVar.watchSpinner.equals("")) {
                pos = watchName.indexOf(StatVar.watchSpinner);
            }

            if (pos > 1) {
                // Right after a watchlist has been created, the last entry is selected instead of
                // the remembered one.
                if (StatVar.isAdd) {
                    spWatchName.setSelection(watchName.size() - 1);
                    StatVar.currWatchname = spWatchName.getSelectedItem().toString();
                } else {
                    spWatchName.setSelection(pos);
                    StatVar.currWatchname = spWatchName.getSelectedItem().toString();
                }

            } else {
                spWatchName.setSelection(2);
                StatVar.currWatchname = spWatchName.getSelectedItem().toString();
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the manage screen in the main frame and runs the transaction at once.
     */
    private void toManage() {
        try {
            if (getActivity() == null) {
                return;
            }


            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flFrameMain, new FragManageWatch()).addToBackStack("FragManageWatch")
                    .commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }


    /**
     * Requests the scrips of one profile, showing a progress dialog that successGetScrips or an
     * error callback dismisses. It returns early when the fragment is not visible.
     */
    private void callgetScrip(String watchName, int watchID) {
        try {
            if (ifNotVisible()) {
                return;
            }
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();

            WatchlistP watchP = new WatchlistP(this, getActivity());
            // The profile ID is sent as a string, for example 42 becomes "42".
            watchP.getScrips(watchID + "", watchName);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*watchlist scrip success*/
    @Override
    public void successGetScrips(List<GetSetWatchlistScrips> listScrips) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // Passes the result on after closing the dialog; fillList repeats the visibility check
            // before touching views.
            fillList(listScrips);

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /*callback*/

    @Override
    public void onColClick(int h, boolean isAscending) {
        // Only the symbol column (0) and the last-price column (1) sort; taps on other columns are
        // ignored. Ascending maps to order 0 and descending to order 1.
        switch (h) {
            case 0:  // Symbol
                if (isAscending) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:  // LTP
                if (isAscending) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
            default:
        }
    }

    /**
     * Sorts scripList by symbol as text and then refreshes the adapter. Each row's sort key is its
     * symbol joined to its token, and mapSort records which original index each key came from.
     */
    private void sortSym(int order) {
        if (scripList != null) {
            ArrayList<String> values = new ArrayList<String>(scripList.size());
            HashMap<String, Integer> mapSort = new HashMap<String, Integer>();
            String key = "";
            for (int j = 0; j < scripList.size(); j++) {
                GetSetWatchlistScrips obj = scripList.get(j);
                // Adding the token keeps rows that share a symbol apart, for example "ABC" with
                // token "10" gives the key "ABC10".
                key = obj.getSymbol() + obj.getScripToken();
                values.add(key);
                mapSort.put(key, j);
            }

            // Order 0 sorts ascending, and order 1 sorts and then reverses for descending; any
            // other value keeps the original order.
            if (order == 0) {
                Collections.sort(values);
            } else if (order == 1) {
                Collections.sort(values);
                Collections.reverse(values);
            }
            ArrayList<GetSetWatchlistScrips> beanList = new ArrayList<>();
            int index = 0;
            for (int k = 0; k < values.size(); k++) {
                index = mapSort.get(values.get(k));
                beanList.add(scripList.get(index));
            }
            // The list is cleared and refilled in place rather than replaced, so the same list
            // object keeps the new order.
            scripList.clear();

            this.scripList.addAll(beanList);
            notifyAdapter();
        }
    }

    /**
     * Creates the list adapter on first use; after that it passes the reordered list to the
     * existing adapter.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_Watchlist(scripList, getActivity(), this, rvListW);
            rvListW.setAdapter(adapter);
        } else {
            adapter.dataSetChanged(scripList, getActivity());
        }
    }

    /**
     * Stops any running poller first so at most one FetchLtp loop runs, then starts a new one on a
     * fresh single-thread executor.
     */
    private void startThread() {
        stopThread();
        tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
        tlThreadSvc.submit(new FetchLtp());
    }

    /**
     * Sorts scripList by last traded price, using SortArrayList to sort (value, original index)
     * pairs and rebuilding the list from those indices.
     */
    private void sortLast(int order) {

        if (scripList != null) {
            SortArrayList sort = new SortArrayList();

            for (int i = 0; i < scripList.size(); i++) {
                GetSetWatchlistScrips data = scripList.get(i);
                GetSetSort sortSet = new GetSetSort();
                // The price is stored together with its position, so the sorted pairs say which
                // row goes where.
                sortSet.setdValue(data.getLtp());
                sortSet.setIndex(i);
                sort.add(sortSet);
            }

            // Order 0 passes true and order 1 passes false to SortArrayList.sort; any other order
            // leaves the pairs unsorted.
            if (order == 0) {
                sort = sort.sort(1, true);
            } else if (order == 1) {
                sort = sort.sort(1, false);
            }
            ArrayList<GetSetWatchlistScrips> beanList = new ArrayList<>();

            for (int k = 0; k < sort.size(); k++) {
                int index = sort.get(k).getIndex();

                beanList.add(scripList.get(index));
            }

            scripList.clear();
            scripList.addAll(beanList);

            notifyAdapter();

        }

    }


    /**
     * shutdownNow interrupts the poller's sleeps, which ends FetchLtp through its
     * InterruptedException catch; clearing the field lets startThread create a new executor.
     */
    private void stopThread() {
        if (tlThreadSvc != null) {
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        }
    }

    /*Fetch*/

    private HashMap<String, ArrayList<String>> createESMap() {
        // Groups scrip tokens by segment and exchange so the poller can send one request per
        // group. Each row key splits on "-" into token, segment and exchange, and the map key is
        // "segment-exchange".
        HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

        for (int i = 0; i < scripList.size(); i++) {
            GetSetWatchlistScrips esi = scripList.get(i);

            String[] tempString = esi.getKey().split("-");

            // For example a key "500-S-E" gives the map key "S-E", to which this row's token is
            // added; a key with fewer than three parts throws.
            String key = tempString[1] + "-" + tempString[2];

            if (map.containsKey(key)) {
                map.get(key).add(esi.getScripToken());
            } else {
                ArrayList<String> esiArray = new ArrayList<String>();
                esiArray.add(esi.getScripToken());
                map.put(key, esiArray);
            }
        }
        return map;
    }

    /**
     * Polling loop used when web sockets are off. Each round groups scrips by segment and
     * exchange, posts one request per group and applies the prices to adapter rows on the UI
     * thread, then waits StatVar.sleeper milliseconds.
     */
    private class FetchLtp extends Thread {

        String response;

        @Override
        public void run() {
            super.run();

            try {
                // Loops until the executor thread is interrupted; stopThread does this through
                // shutdownNow.
                while (!Thread.currentThread().isInterrupted()) {

                    // Rebuilt every round, so changes to scripList show up on the next round.
                    HashMap<String, ArrayList<String>> mapESI = createESMap();
                    ESI_Master esImaster = new ESI_Master();

                    Set<String> set = mapESI.keySet();
                    ArrayList<String> keyESI = new ArrayList<String>();
                    keyESI.addAll(set);

                    for (String key : keyESI) {
                        // A short pause between group requests; an interrupt here also ends the
                        // loop.
                        Thread.sleep(100);
                        try {
                            // The map key is "segment-exchange", so part 1 is the exchange and
                            // part 0 the segment.
                            String[] tempKey = key.split("-");

                            String exch = tempKey[1]; // csv Exch

                            String seg = tempKey[0]; // csv Seg

                            int eID = esImaster.getExchID(exch);
                            int sID = esImaster.getSegID(exch, seg);

                            JSONArray arrTokens = new JSONArray();

                            ArrayList<String> listToken = mapESI.get(key);

                            for (String token : listToken) {
                                arrTokens.put(token);
                            }

                            // Builds the request for this group's tokens; the two returned strings
                            // are passed on to postJsonUrlI.
                            String[] out = StatMethod.fetchTlLargeStr(eID, sID, arrTokens);

                            HttpFetch fetch = new HttpFetch();

                            response = fetch.postJsonUrlI(out[0], out[1]);

                            // An empty or null reply skips only this group; the next poll
                            // requests it again.
                            if (response == null || response.equals("")) {
                                continue;
                            } else {
                                // View and adapter changes must run on the main thread, so the
                                // reply is parsed and applied there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fragment may have left the screen while the request
                                        // was in flight; its views are then left alone.
                                        if (getActivity() == null || !isVisible()) {
                                            return;
                                        }

                                        JsonReader jsonR = new JsonReader();

                                        // The parsed reply maps each token to its quote; an empty
                                        // or unparsable reply leaves every row unchanged.
                                        HashMap<String, GetSetTL> jsonStr = jsonR.readLargeTlString(response);

                                        if (jsonStr == null || jsonStr.size() == 0) {
                                            return;
                                        }

                                        // Updates go through the adapter's list, and rows whose
                                        // token is not in the reply keep their old values.
                                        ArrayList<GetSetWatchlistScrips> watchList = adapter.getList();

                                        if (watchList == null) {
                                            return;
                                        }

                                        try {
                                        for (int i = 0; i < watchList.size(); i++) {

                                            GetSetWatchlistScrips obj = watchList.get(i);

                                            GetSetTL objMo = jsonStr.get(obj.getScripToken());

                                            if (objMo == null) {

                                            } else {


                                                // Any unparsable numeric field throws here. The
                                                // catch around this row loop then skips the rest
                                                // of this exchange/segment group for this round.
                                                double ltp = Double.parseDouble(objMo.getLtp());
                                                String atp = objMo.getAtp();
                                                double perChng = Double.parseDouble(objMo.getPercChng());
                                                double change = Double.parseDouble(objMo.getChange());


                                                double bPrice = Double.parseDouble(objMo.getPrcB());
                                                double sPrice = Double.parseDouble(objMo.getPrcS());
                                                int bQty = Integer.parseInt(objMo.getQtyB());
                                                int sQty = Integer.parseInt(objMo.getQtyS());

                                                String open0 = objMo.getOpen();
                                                String high0 = objMo.getHigh();
                                                String low0 = objMo.getLow();
                                                String close0 = objMo.getClose();

                                                // Compares against the row's old price before
                                                // overwriting it: a drop gives red, a rise green and
                                                // no change white.
                                                int color = compareData(obj.getLtp(), ltp);


                                                long volumn = 0;
                                                // An empty volume string counts as 0 instead of
                                                // throwing in Long.parseLong.
                                                if (objMo.getVolume().equalsIgnoreCase("")) {
                                                    volumn = 0;
                                                } else {
                                                    volumn = Long.parseLong(objMo.getVolume());
                                                }

                                                obj.setLtpBgColor(color);
                                                obj.setLtp(ltp);
                                                obj.setAtp(atp);
                                                obj.setChange(change);
                                                obj.setPercChng(perChng);
                                                obj.setOpen(open0);
                                                obj.setHigh(high0);
                                                obj.setLow(low0);
                                                obj.setClose(close0);


                                                obj.setQtyB(bQty + "");
                                                obj.setQtyS(sQty + "");
                                                // Bid and ask prices are stored as text formatted by
                                                // the shared equity formatter.
                                                obj.setPrcB(StatVar.EQUITY_FORMATTER.format(bPrice) + "");
                                                obj.setPrcS(StatVar.EQUITY_FORMATTER.format(sPrice) + "");


                                                obj.setVolume(volumn);


                                                try {
                                                    watchList.set(i, obj);
                                                    adapter.updateRow(i, obj, getActivity());

                                                } catch (Exception e) {
                                                    StatMethod.sendCrashlytics(e);
                                                }
                                            }

                                        }
                                        } catch (Exception e) {
                                            StatMethod.sendCrashlytics(e);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            StatMethod.sendCrashlytics(ex);
                        }
                    }
                    // Waits StatVar.sleeper milliseconds in 500 ms steps, rounded up. For example
                    // 2000 gives four sleeps, and 1200 gives sleeps at 0, 500 and 1000, so 1500
                    // ms.
                    for (int i = 0; i < StatVar.sleeper; i = i + 500) {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException ex) {
            } catch (Exception e) {
                // An exception thrown outside the per-group try, for example by createESMap, ends
                // the loop; polling resumes only when startThread runs again.
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Returns the colour for a price move, with previous compared to present. For example 100 then
     * 99.5 gives RED and 100 then 100 gives WHITE.
     */
    private int compareData(double previous, double present) {
        int bgColor;
        if (previous > present) {
            bgColor = StatVar.RED;
        } else if (previous < present) {
            bgColor = StatVar.GREEN;
        } else {
            bgColor = StatVar.WHITE;
        }
        return bgColor;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles taps in the popup window: position 0 opens search and position 1 opens the create
     * dialog. The window is dismissed first, and nothing happens once the fragment is detached.
     */
    private class OverflowListener implements AdapterView.OnItemClickListener {

        private GetSetWatchlist object;

        public OverflowListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getActivity() == null) {
                return;
            }
            window.dismiss();

            switch (position) {
                case 0:
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, new FragSearch()).addToBackStack("FragLimit")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case 1:
                    showAddDialog();
                    break;

                default:
            }

        }

    }


    /*Add Watch*/

    @Override
    public void successAddWatch() {
        // After a watchlist is created, the names are reloaded and isAdd is set, so initSpin
        // selects the last entry once they arrive.
        if (ifNotVisible()) {
            return;
        }
        new StatUI(getActivity()).showToast("Watchlist created successfully", Gravity.CENTER, Toast.LENGTH_SHORT, 0);
        callWatch();
        StatVar.isAdd = true;
    }

    @Override
    public void successDeleteWatch() {

    }

    @Override
    public void successRenameeWatch() {

    }

    @Override
    public void successSetDefault(String msg) {

    }

    /**
     * Shows a message in place of the list for the two known error codes and arms the error text
     * to act on it: code 1 has no watchlists, code 2 an empty watchlist.
     */
    @Override
    public void errorWatch(final int errCode) {
        if (ifNotVisible()) {
            return;
        }
        // Closes any progress dialog left from callgetScrip so it does not stay over the error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // For any other code the text and visibility of tvAddErr are left as they were, though its
        // click listener is still replaced.
        switch (errCode) {
            case 1:
                showErr(getString(R.string.noWatchNamesError));
                tvAddErr.setText("Create Now +");
                tvAddErr.setVisibility(View.VISIBLE);
                break;

            case 2:
                showErr(getString(R.string.noWatchScrips));
                tvAddErr.setText("Add Now +");
                tvAddErr.setVisibility(View.VISIBLE);
                break;
        }

        // Tapping the error text runs openAdd with the same code.
        tvAddErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdd(errCode);
            }
        });

    }

    /**
     * True when the fragment is detached or hidden; callbacks use it to avoid touching views that
     * are no longer on screen.
     */
    private boolean ifNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Reuses the loading slot of the switcher to show the message.
     */
    private void showErr(String msg) {
        tvLoadW.setText(msg);
        viewSwitchW.setDisplayedChild(0);
    }

    @Override
    public void paramErrorWatch(int cde) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            tvLoadW.setText(getString(R.string.paramError));
            viewSwitchW.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorWatch(int cde) {
        // Closes any progress dialog and shows the network error in the loading slot.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            tvLoadW.setText(getString(R.string.internetError));
            viewSwitchW.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void onDestroyView() {
        // Restores the shared toolbar: the title is shown, the spinner hidden and the two menu
        // items shown again. This runs only while an activity is attached.
        try {
            if (getActivity() == null) {
                return;
            }
            super.onDestroyView();
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setVisibility(View.VISIBLE);
            spWatchName.setVisibility(View.GONE);
            item.setVisible(true);
            itema.setVisible(true);
            // Removes this fragment's menu contribution; onResume turns it back on.
            setHasOptionsMenu(false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Acts on an errorWatch code: 1 opens the create dialog and 2 opens search to add scrips.
     * Other codes do nothing.
     */
    private void openAdd(int err) {
        if (ifNotVisible()) {
            return;
        }
        switch (err) {
            case 1:
                showAddDialog();
                break;

            case 2:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragSearch()).addToBackStack("FragSearch")
                        .commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
        }

    }

    /**
     * Shows a modal dialog for naming a new watchlist. Each failed check shows a toast and opens a
     * fresh dialog, and the current dialog is always dismissed afterwards.
     */
    private void showAddDialog() {
        final android.support.v7.app.AlertDialog aDialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();
        // The dialog cannot be cancelled by back or an outside touch; only the two buttons close
        // it.
        aDialog.setCancelable(false);
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View dialogView = aDialog.getLayoutInflater().inflate(R.layout.add_dialog, null);

        TextView tvAdd = (TextView) dialogView.findViewById(R.id.tvAddW);
        TextView tvback = (TextView) dialogView.findViewById(R.id.tvCancelW);
        // Stored in a field, and the add button reads it; every new dialog overwrites it.
        etWatch = (EditText) dialogView.findViewById(R.id.etWatchName);

        tvback.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View arg0) {
                                          aDialog.dismiss();
                                      }
                                  }

        );

        tvAdd.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View arg0) {
                                         // Surrounding spaces are trimmed before the checks, so "
                                         // abc " is checked as "abc".
                                         String watchN = etWatch.getText().toString().trim();
                                         if (!watchN.equals("")) {
                                             // The duplicate check compares the upper-cased name
                                             // with the spinner entries as they are, so it only
                                             // matches entries stored in upper case.
                                             if (watchNameList == null || !watchNameList.contains(watchN.toUpperCase())) {

                                                 // Names longer than 10 characters are refused, for
                                                 // example "MyLongList1" has 11 and is refused.
                                                 if (watchN.length() <= 10) {
                                                     WatchlistP addSP = new WatchlistP(FragWatchlist.this,
                                                             getActivity());

                                                     // The create request carries one fixed seed entry
                                                     // built here; any JSON error is only reported, and
                                                     // the request is sent anyway.
                                                     JSONObject object = new JSONObject();
                                                     JSONArray array = new JSONArray();

                                                     try {
                                                         object.put("IsGlobal", 0);
                                                         object.put("_MktSegId", "1");
                                                         object.put("Token", "11536");
                                                         array.put(object);
                                                     } catch (Exception ex) {
                                                         StatMethod.sendCrashlytics(ex);
                                                     }
                                                     // The result comes back in successAddWatch or one of
                                                     // the error callbacks.
                                                     addSP.newWatch("-1", watchN, array);
                                                 } else {
                                                     new StatUI(getActivity()).showToast("Watchlist Name maximum length should be 10", Gravity.CENTER, Toast.LENGTH_SHORT, 0);
                                                     showAddDialog();
                                                 }


                                             } else {
                                                 new StatUI(getActivity()).showToast("Watchlist Name Already Exist", Gravity.CENTER, Toast.LENGTH_SHORT, 0);
                                                 showAddDialog();
                                             }
                                         } else {
                                             new StatUI(getActivity()).showToast("Watchlist Name Cannot be Blank", Gravity.CENTER, Toast.LENGTH_SHORT, 0);
                                             showAddDialog();
                                         }
                                         // Runs after every branch, so a failed check has already
                                         // opened the replacement dialog by the time this one
                                         // closes.
                                         aDialog.dismiss();
                                     }


                                 }
        );
        aDialog.setView(dialogView);
        aDialog.show();
    }

    /**
     * Same check as ifNotVisible, used by the row action callback.
     */
    private boolean isNotVisibleSS() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void sendBuySell(GetSetWatchlistScrips object, String action) {
        // Handles a row action from either adapter: it records the action in actionP and fetches
        // the symbol details, and successSymDetail then acts on them.
        try {
            if (isNotVisibleSS()) {
                return;
            }

            int pos;
            // Maps the action text to a position; the match is case-sensitive, and an unknown
            // action gives -1, which the second switch ignores.
            switch (action) {
                case "buy":
                    pos = 0;
                    break;
                case "sell":
                    pos = 1;
                    break;
                case "details":
                    pos = 2;
                    break;
                case "chart":
                    pos = 3;
                    break;
                case "alert":
                    pos = 4;
                    break;
                default:
                    pos = -1;
            }

            switch (pos) {
                case 0:
                    actionP = "BUY";
                    getSymDetail(object);
                    break;
                case 1:
                    actionP = "SELL";
                    getSymDetail(object);
                    break;
                case 2:
                    actionP = "details";
                    getSymDetail(object);
                    break;
                case 3:
                    actionP = "chart";
                    getSymDetail(object);
                    break;
                case 4:
                    actionP = "alert";
                    getSymDetail(object);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Builds the JSON text handed to the chart screen, with exchange and segment IDs resolved
     * through ESI_Master and the stored login ID. A put failure is reported and the fields added
     * so far are still returned.
     */
    private String sendData(GetSetSymbol item) {
        JSONObject obj = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(item.getExch());
            int sid = master.getSegID(item.getExch(), item.getSeg());

            obj.put("eid", eid);
            obj.put("sid", sid);
            obj.put("exch", item.getExch());
            obj.put("seg", item.getSeg());
            obj.put("inst", item.getInst());
            obj.put("expCode", item.getExpCode());
            obj.put("optnType", item.getOptnType());
            obj.put("strkPrc", item.getStrkPrc());
            obj.put("src", "A");
            obj.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            obj.put("Series", item.getSeries());
            obj.put("symbol", item.getUnderlying());
            obj.put("secID", item.getSecID());
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
        return obj.toString();
    }

    /**
     * Requests full symbol details for one row. The row key splits on "-" into token, segment and
     * exchange, which become the exchange ID, segment ID and token of the request, and the answer
     * comes back through successSymDetail or an error callback.
     */
    private void getSymDetail(GetSetWatchlistScrips data) {

        // A key with fewer than three parts throws here, and the exception goes back to the
        // caller, which reports it.
        String[] tempkey = data.getKey().split("-");

        String seg = tempkey[1];
        String exch = tempkey[2];
        String token = tempkey[0];
        ESI_Master emaster = new ESI_Master();
        int eid = emaster.getExchID(exch);
        int sid = emaster.getSegID(exch, seg);

        RequestObj reqObj = new RequestObj();
        String req = reqObj.createScriptObject(eid, sid, token);

        RequestHeader header = new RequestHeader();
        String ScriptData = Service.getScripData();
        // Only the second element of the header result is sent as the request body.
        String[] getHead = header.createRequestHeader(StatVar.tokenReqCode, req, ScriptData);

        // Closes any progress dialog still showing before a new one replaces the field, so the old
        // one cannot stay on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();

        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, getHead[1]);
    }

    @Override
    public void successSymDetail(GetSetSymbol symObj) {
        // Acts on the pending actionP once details arrive, after checking visibility and closing
        // the progress dialog.
        if (isNotVisibleActivity()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Logs the symbol and the pending action as an analytics event before leaving the screen.
        FBEvents.symbolSearch(getActivity(), symObj, actionP, "WatchList", "FragWatchlist");
        // The "BUY" and "SELL" values are upper case, while "details", "chart" and "alert" are
        // lower case, matching what sendBuySell stores.
        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(symObj, "BUY");
                break;
            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(symObj, "SELL");
                break;
            case "details":
                ((Main) getActivity()).gotoSnapQuote(symObj);
                break;
            case "chart":
                Intent in = new Intent(getActivity(), Chart.class);
                in.putExtra("data", sendData(symObj));
                in.putExtra("object", symObj);
                startActivity(in);
                break;
            case "alert":
                // Alerts need a logged-in user; otherwise nothing is opened here.
                boolean check = StatMethod.checkUserIsLogin(getActivity(), true);
                if (check) {
                    AlertsP presenter = new AlertsP(getActivity(), this);
                    presenter.createAlertDialog(symObj);
                }
                break;
        }
    }

    /**
     * Fetches the header indices through MainP on the polling path; MainP is created once and
     * reused, and onPause stops its timers.
     */
    public void callIndex() {

        if (mainP == null) {
            mainP = new MainP(this, getActivity(), 1);
        }

        mainP.getIndex();

    }

    @Override
    public void errorSymDetail() {
        // On failure the progress dialog closes and a one-button error dialog opens, but only
        // while the fragment is visible.
        if (isNotVisibleActivity()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showErrorDialog(getString(R.string.stdErrMsg));
    }


    @Override
    public void paramErrorSymDetail() {
        if (isNotVisibleActivity()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showErrorDialog(getString(R.string.paramError));
    }

    /**
     * Same visibility check again, used by the symbol detail, sparkline and web-socket callbacks.
     */
    private boolean isNotVisibleActivity() {

        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void internetErrorSymDetail() {
        if (isNotVisibleActivity()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showErrorDialog(getString(R.string.internet_Error));
    }

    @Override
    public void dataPoints(final String secID, final float[] dataPoints) {
        // May be called off the main thread, so the update is posted to it; the visibility check
        // runs there, just before the views are touched.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNotVisibleActivity()) {
                    return;
                }
                adapList = adapter.getList();
                for (int l = 0; l < adapList.size(); l++) {
                    GetSetWatchlistScrips obj = adapList.get(l);
                    // Matches rows by token ignoring case and updates every matching row's
                    // sparkline, not just the first.
                    if (obj.getScripToken().equalsIgnoreCase(secID)) {
                        obj.setDataPoints(dataPoints);
                        adapter.updateSparkLine(l, obj, getActivity());
                    }
                }
            }
        });
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alertList) {
        // Only closes any progress dialog; the alert list itself is not used here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void successIndexMain(List<GetSetIndex> objects) {


        try {

            Log.e("Time for index","Test");

            DecimalFormat format = StatVar.EQUITY_FORMATTER;


            // The polling path fills only index IDs 51 and 13, which getIndexName names SENSEX and
            // NIFTY 50, into the first and second slot; other IDs are skipped.
            for (GetSetIndex obj : objects) {

                int indexID = obj.getIIdxId();

                switch (indexID) {
                    case 51:

                        // The colour compares the shown text with the new value before the text is
                        // overwritten; a text that does not parse as a number throws and ends this
                        // update in the catch below.
                        int color = compare(tvSensexLtp.getText().toString(), format.format(obj.getFIndexValue()));


                        tvNameI1.setText(obj.getSIndexName());
                        tvSensexLtp.setText(format.format(obj.getFIndexValue()));

                        tvSensexLtp.setTextColor(ContextCompat.getColor(getActivity(), color));
                        tvSenCPc.setText(format.format(obj.getFChange()) + " (" + format.format(obj.getFPercentChange()) + "%)");


                        // The sign is read from the number's text, so a negative change turns red
                        // and zero or above turns green.
                        if (String.valueOf(obj.getFChange()).startsWith("-")) {
                            tvSenCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        } else {
                            tvSenCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                        }


                        break;

                    case 13:

                        int color1 = compare(tvNiftyLtp.getText().toString(), format.format(obj.getFIndexValue()));

                        tvNameI2.setText(obj.getSIndexName());
                        tvNiftyLtp.setText(format.format(obj.getFIndexValue()));
                        tvNiftyLtp.setTextColor(ContextCompat.getColor(getActivity(), color1));
                        tvNiftyCPc.setText(format.format(obj.getFChange()) + " (" + format.format(obj.getFPercentChange()) + "%)");

                        if (String.valueOf(obj.getFChange()).startsWith("-")) {
                            tvNiftyCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        } else {
                            tvNiftyCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

                        }
                        break;

                }

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    @Override
    public void successMCXIndex(ArrayList<GetSetMcxDash> list) {

    }


    /**
     * Returns a colour resource for two numeric strings: green when the current value is higher,
     * red otherwise, so an equal value is red. Text that does not parse throws
     * NumberFormatException to the caller.
     */
    private int compare(String valuePrev, String valueCurr) {

        if (Double.parseDouble(valuePrev) < Double.parseDouble(valueCurr)) {
            return R.color.green;
        } else {
            return R.color.red;
        }

    }

    @Override
    public void paramAlertsError() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void internetAlertsError() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the progress dialog, then shows the message in a one-button dialog.
     */
    private void showErrorDialog(String msg) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        new StatUI(getActivity()).createOneBtnDialog(true, msg).show();
    }

    @Override
    public void errorAlerts() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the scrips, shows them as a list and starts sparkline loading and the price feed that
     * the settings choose. It returns early when the fragment is not visible.
     */
    private void fillList(List<GetSetWatchlistScrips> scrips) {

        try {

            if (ifNotVisible()) {
                return;
            }
            // A new list replaces the old one, and showListView creates a new adapter over it.
            scripList = new ArrayList<>();
            scripList.addAll(scrips);

            if (getActivity() == null || !isVisible()) {
                return;
            }

            showListView();
            // Constructing SparkLineP starts the fetch for each segment and exchange group; the
            // points come back through dataPoints.
            new SparkLineP(this, createESMap());


            if (StatVar.isWebsocket) {

                if (StatVar.webSocketNew == null) {

                    String url = Service.webSocket;
                    String clientID = "";

                    // Client users connect with their login ID and everyone else with the guest
                    // ID.
                    if (StatVar.userType.equalsIgnoreCase("C")) {
                        clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                    } else {
                        clientID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                    }

                    StatVar.webSocketNew = new WebSocketNew(url, clientID, getActivity());
                    StatVar.webSocketNew.ConnectToWebSocket();


                }

                // Clears earlier scrip subscriptions on the shared socket before the current list
                // subscribes, so the socket only carries this list's rows.
                StatVar.webSocketNew.deleteRequest(true, false, false, false);

                webSocketConnection();

            } else {
                // Without web sockets the polling loop starts, replacing any loop already running.
                startThread();

            }


        } catch (Exception ee) {

            StatMethod.sendCrashlytics(ee);
        }

    }


    /**
     * Stops live updates while the screen is paused and stores the current watchlist name and
     * scrips in StatVar.getSetCurrWatch for other screens.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            // Unregistered here and registered again in onResume, so socket packets and network
            // events reach this fragment only while it is resumed.
            EventBus.getDefault().unregister(this);

            if (StatVar.isWebsocket) {
                if (StatVar.webSocketNew != null) {
                    StatVar.webSocketNew.deleteRequest(true, false, false, false);
                }
            } else {
                stopThread();
            }


            // Creates the socket if it is missing just so the unsubscribe below has a target.
            if (StatVar.isWebsocket) {

                if (StatVar.webSocketNew == null) {

                    String url = Service.webSocket;
                    String clientID = "";

                    if (StatVar.userType.equalsIgnoreCase("C")) {
                        clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                    } else {
                        clientID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                    }

                    StatVar.webSocketNew = new WebSocketNew(url, clientID, getActivity());
                    StatVar.webSocketNew.ConnectToWebSocket();
                }


                // Always unsubscribes codes 13 and 51, whatever pair was subscribed.
                scripListSocket = new ArrayList<>();
                scripListSocket.add("0|13");
                scripListSocket.add("0|51");
                StatVar.webSocketNew.deleteIndexRequest(scripListSocket, false, false, true, false, false);

            } else {
                // On the polling path the index timers of MainP are stopped instead.
                if (mainP != null)
                    mainP.killAllDataTimer();
            }


            if (StatVar.getSetCurrWatch == null) {
                StatVar.getSetCurrWatch = new GetSetCurrWatch();
            }
            StatVar.getSetCurrWatch.setCurrWatchName(StatVar.watchSpinner);
            StatVar.getSetCurrWatch.setWatchList(scripList);
            StatVar.getSetCurrWatch.setChange(false);
            // Puts the spinner back on the remembered profile, or on the first profile when that
            // name is missing or is an action entry, and stores its text as the remembered name.
            int pos = 0;
            if (StatVar.watchSpinner != null && !StatVar.watchSpinner.equals("")) {
                pos = watchNameList.indexOf(StatVar.watchSpinner);
            }
            if (pos > 1) {
                spWatchName.setSelection(pos);
            } else {
                spWatchName.setSelection(2);
            }
            StatVar.watchSpinner = spWatchName.getSelectedItem().toString();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Restarts what onPause stopped: EventBus, the options menu, the header index feed and, when
     * scrips are loaded, the scrip price feed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            EventBus.getDefault().register(this);
            setHasOptionsMenu(true);


            // A stored "true" or "false" under the web-socket key overrides StatVar.isWebsocket;
            // any other value leaves it unchanged.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck)) {

                String valKey = StatMethod.getStrPref(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck);

                if (valKey.equalsIgnoreCase("true")) {
                    StatVar.isWebsocket = true;

                } else if (valKey.equalsIgnoreCase("false")) {
                    StatVar.isWebsocket = false;

                }
            }

            if (StatVar.isWebsocket) {

                if (StatVar.isWebsocket) {

                    if (StatVar.webSocketNew == null) {

                        String url = Service.webSocket;
                        String clientID = "";

                        if (StatVar.userType.equalsIgnoreCase("C")) {
                            clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                        } else {
                            clientID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                        }

                        StatVar.webSocketNew = new WebSocketNew(url, clientID, getActivity());
                        StatVar.webSocketNew.ConnectToWebSocket();


                    }


                    scripListSocket = new ArrayList<>();

                    // Same pair lookup as showHideIndex, except that the default branch also sets
                    // idx1 and idx2 to 13 and 51 so the index handler can match incoming packets.
                    ArrayList<GetSetIdxCode> arrayList2 = StatMethod.getArrayList2(getActivity(), "Watch");


                    if (arrayList2 != null) {


                        if (arrayList2.size() == 2) {
                            StatVar.idx1 = arrayList2.get(0).getIdxCode();
                            StatVar.idx2 = arrayList2.get(1).getIdxCode();
                        }

                        scripListSocket.add("0|" + StatVar.idx1);
                        scripListSocket.add("0|" + StatVar.idx2);


                    } else {

                        scripListSocket.add("0|13");
                        scripListSocket.add("0|51");
                        StatVar.idx1 = 13;
                        StatVar.idx2 = 51;
                        ArrayList<GetSetIdxCode> indexL = new ArrayList<>();

                        ArrayList<Integer> listIndexCode = new ArrayList<>();
                        listIndexCode.add(13);
                        listIndexCode.add(51);


                        for (int i = 0; i < listIndexCode.size(); i++) {

                            GetSetIdxCode objIdx = new GetSetIdxCode();

                            objIdx.setIdxCode(listIndexCode.get(i));

                            indexL.add(objIdx);


                        }

                        StatMethod.saveArrayList2(getActivity(), indexL, "Watch");


                    }


                    // Subscribes the two header indices on the socket.
                    StatVar.webSocketNew.addINDEX(scripListSocket, false, false, true, true, false, false);


                }


            } else {
                // Without web sockets the header indices come from MainP polling.
                callIndex();
            }


            // Before the first scrips arrive only the index feed starts; fillList later starts the
            // scrip feed.
            if (scripList == null || scripList.size() == 0) {
                return;
            }


            if (StatVar.isWebsocket) {
                webSocketConnection();

            } else {
                startThread();

            }


        } catch (Exception e) {


            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Receives network state changes on the main thread: a false message counts an outage, and the
     * next true message reloads after at least one outage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (isNotVisibleActivity()) {
            return;
        }

        // Shows the connection state in a snackbar on every event while visible.
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llWatchListMain);


        // For example false, false, then true: the counter reaches 2, is reset to 0, and the
        // reload runs once.
        if (event.getMessage()) {
            if (countInternet > 0) {
                countInternet = 0;


                // With nothing loaded the whole flow starts again from the names; otherwise only
                // the feeds restart.
                if (scripList == null || scripList.size() == 0) {
                    scripList = new ArrayList<>();
                    callWatch();
                } else {
                    if (StatVar.isWebsocket) {


                        // Resubscribes the scrips, creating the socket if it is missing, before
                        // the index subscription below.
                        webSocketConnection();

                        if (StatVar.webSocketNew == null) {

                            String url = Service.webSocket;
                            String clientID = "";

                            if (StatVar.userType.equalsIgnoreCase("C")) {
                                clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                            } else {
                                clientID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                            }

                            StatVar.webSocketNew = new WebSocketNew(url, clientID, getActivity());
                            StatVar.webSocketNew.ConnectToWebSocket();

                        }


                        scripListSocket = new ArrayList<>();

                        ArrayList<GetSetIdxCode> arrayList2 = StatMethod.getArrayList2(getActivity(), "Watch");


                        if (arrayList2 != null) {


                            if (arrayList2.size() == 2) {
                                StatVar.idx1 = arrayList2.get(0).getIdxCode();
                                StatVar.idx2 = arrayList2.get(1).getIdxCode();
                            }

                            scripListSocket.add("0|" + StatVar.idx1);
                            scripListSocket.add("0|" + StatVar.idx2);


                        } else {

                            scripListSocket.add("0|13");
                            scripListSocket.add("0|51");
                            StatVar.idx1 = 13;
                            StatVar.idx2 = 51;
                            ArrayList<GetSetIdxCode> indexL = new ArrayList<>();

                            ArrayList<Integer> listIndexCode = new ArrayList<>();
                            listIndexCode.add(13);
                            listIndexCode.add(51);


                            for (int i = 0; i < listIndexCode.size(); i++) {

                                GetSetIdxCode objIdx = new GetSetIdxCode();

                                objIdx.setIdxCode(listIndexCode.get(i));

                                indexL.add(objIdx);


                            }

                            StatMethod.saveArrayList2(getActivity(), indexL, "Watch");


                        }


                        StatVar.webSocketNew.addINDEX(scripListSocket, false, false, true, true, false, false);


                    } else {
                        startThread();
                    }
                }
            }
        } else {
            // Offline events only count; nothing is stopped here.
            ++countInternet;
        }
    }


    /**
     * Subscribes every scrip of scripList on the socket, creating and connecting the socket first
     * if none exists. Each key gives its token, segment and exchange, which become
     * "segmentID|token".
     */
    private void webSocketConnection() {

        try {

            // An empty or missing list subscribes nothing.
            if (scripList == null || scripList.size() == 0)
                return;


            if (StatVar.webSocketNew == null) {

                String url = Service.webSocket;
                String clientID = "";

                if (StatVar.userType.equalsIgnoreCase("C")) {
                    clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    clientID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }

                StatVar.webSocketNew = new WebSocketNew(url, clientID, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();

            }


            ESI_Master master = new ESI_Master();
            ArrayList<String> jsonArray = new ArrayList<>();
            for (int counter = 0; counter < scripList.size(); counter++) {


                GetSetWatchlistScrips scrips = scripList.get(counter);


                String[] split = scrips.getKey().split("-");
                String secId = split[0];
                String segment = split[1];
                String exchange = split[2];

                int sID = master.getSegID(exchange, segment);

                // For example a key "500-S-E" whose segment resolves to 4 gives "4|500".
                String scripID = sID + "|" + secId;

                jsonArray.add(scripID);


            }


            StatVar.webSocketNew.addScrips(jsonArray, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Receives socket packets on the main thread and dispatches on packet type: 1 trade, 5 index,
     * 3 OHLC, 32 close and 6 best bid and ask. Other types are ignored, and exceptions from the
     * handlers are reported here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket valObject) {

        try {


            int type = valObject.getType();


            // Handlers for types 1, 3, 32 and 6 match rows by comparing the full key, ignoring
            // case, with the packet key.
            switch (type) {
                case 1:
                    webSocketResponseTrade(valObject);
                    break;
                case 5:

                    webSocketResponseINDEX(valObject);

                    break;
                case 3:
                    webSocketResponseOHLC(valObject);
                    break;
                case 32:
                    webSocketResponseClosed(valObject);
                    break;
                case 6:
                    webSocketResponseTOPBIDASK(valObject);
                    break;


            }


        } catch (Exception ex) {

            StatMethod.sendCrashlytics(ex);

        }


    }

    /**
     * Applies a trade packet to every row with the same key: price, average price, volume and
     * change, with the price colour taken from the row's previous price.
     */
    public void webSocketResponseTrade(GetSetWebSocket valObject) {

        ArrayList<GetSetWatchlistScrips> watchList = adapter.getList();

        if (watchList == null) {
            return;
        }


        for (int i = 0; i < watchList.size(); i++) {

            GetSetWatchlistScrips obj = watchList.get(i);

            if (obj.getKey().equalsIgnoreCase(valObject.getKey())) {
                double ltp = Double.parseDouble(valObject.getLtp());
                String atp = valObject.getAtp();
                long volumn = Long.parseLong(valObject.getVolume());
                double perChng = Double.parseDouble(valObject.getPercChng());
                double change = Double.parseDouble(valObject.getChange());

                // For example 250 then 251 gives GREEN.
                int color = compareData(obj.getLtp(), ltp);

                obj.setLtpBgColor(color);
                obj.setLtp(ltp);
                obj.setAtp(atp);
                obj.setVolume(volumn);
                obj.setChange(change);
                obj.setPercChng(perChng);


                try {
                    watchList.set(i, obj);
                    adapter.updateRow(i, obj, getActivity());
                    // Inside the try, so an exception from either adapter is reported and the loop
                    // goes on with the next row.
                    adapGrid.updateRow(i, obj);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }


    }

    /**
     * Applies a close packet: close price and change only; the last price and its colour stay as
     * they were.
     */
    public void webSocketResponseClosed(GetSetWebSocket valObject) {

        ArrayList<GetSetWatchlistScrips> watchList = adapter.getList();

        if (watchList == null) {
            return;
        }

        for (int i = 0; i < watchList.size(); i++) {

            GetSetWatchlistScrips obj = watchList.get(i);

            if (obj.getKey().equalsIgnoreCase(valObject.getKey())) {
                String closeP = valObject.getClose();
                double perChng = Double.parseDouble(valObject.getPercChng());
                double change = Double.parseDouble(valObject.getChange());

                obj.setClose(closeP);
                obj.setChange(change);
                obj.setPercChng(perChng);


                try {
                    watchList.set(i, obj);
                    adapter.updateRow(i, obj, getActivity());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }


        }
    }

    /**
     * Applies an OHLC packet to every row with the same key by storing the four strings as
     * received.
     */
    public void webSocketResponseOHLC(GetSetWebSocket valObject) {

        ArrayList<GetSetWatchlistScrips> watchList = adapter.getList();

        if (watchList == null) {
            return;
        }

        for (int i = 0; i < watchList.size(); i++) {

            GetSetWatchlistScrips obj = watchList.get(i);

            if (obj.getKey().equalsIgnoreCase(valObject.getKey())) {
                String openP = valObject.getOpen();
                String high = valObject.getHigh();
                String low = valObject.getLow();
                String closeP = valObject.getClose();

                // An OHLC packet has no change: the row keeps the one of the trade packets.
                obj.setOpen(openP);
                obj.setHigh(high);
                obj.setLow(low);
                obj.setClose(closeP);


                try {
                    watchList.set(i, obj);
                    adapter.updateRow(i, obj, getActivity());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }
    }


    /**
     * Applies a best bid and ask packet: the quantities are stored as integers turned into text,
     * and the prices as formatted text.
     */
    public void webSocketResponseTOPBIDASK(GetSetWebSocket valObject) {

        ArrayList<GetSetWatchlistScrips> watchList = adapter.getList();

        if (watchList == null) {
            return;
        }


        for (int i = 0; i < watchList.size(); i++) {

            GetSetWatchlistScrips obj = watchList.get(i);

            if (obj.getKey().equalsIgnoreCase(valObject.getKey())) {
                double bPrice = Double.parseDouble(valObject.getPriceB());
                double sPrice = Double.parseDouble(valObject.getPriceS());
                int bQty = Integer.parseInt(valObject.getQtyB());
                int sQty = Integer.parseInt(valObject.getQtyS());

                obj.setQtyB(bQty + "");
                obj.setQtyS(sQty + "");
                obj.setPrcB(StatVar.EQUITY_FORMATTER.format(bPrice) + "");
                obj.setPrcS(StatVar.EQUITY_FORMATTER.format(sPrice) + "");

                try {
                    watchList.set(i, obj);
                    adapter.updateRow(i, obj, getActivity());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }
    }


    /**
     * Shows an index packet in the header slot whose code matches: idx1 fills the first slot and
     * idx2 the second, whatever index each holds. A packet for any other code is ignored.
     */
    private void webSocketResponseINDEX(GetSetWebSocket valObject) {


        try {

            DecimalFormat format = StatVar.EQUITY_FORMATTER;


            // A security ID that is not an integer throws, and the catch below drops the packet.
            int indxID = Integer.parseInt(valObject.getSecId());


            if (indxID == StatVar.idx1) {
                int color = compare(tvSensexLtp.getText().toString(), format.format(Double.parseDouble(valObject.getLtp())));


                // The label comes from getIndexName, so a code with no name there leaves the label
                // empty.
                tvNameI1.setText(getIndexName(StatVar.idx1));
                tvSensexLtp.setText(format.format(Double.parseDouble(valObject.getLtp())));

                tvSensexLtp.setTextColor(ContextCompat.getColor(getActivity(), color));
                tvSenCPc.setText(format.format(Double.parseDouble(valObject.getChange())) + " (" + format.format(Double.parseDouble(valObject.getPercChng())) + "%)");

                // The sign is read from the raw change text of the packet, so "-0.5" turns red.
                if (String.valueOf(valObject.getChange()).startsWith("-")) {
                    tvSenCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvSenCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }


            } else if (indxID == StatVar.idx2) {
                int color1 = compare(tvNiftyLtp.getText().toString(), format.format(Double.parseDouble(valObject.getLtp())));

                tvNameI2.setText(getIndexName(StatVar.idx2));
                tvNiftyLtp.setText(format.format(Double.parseDouble(valObject.getLtp())));
                tvNiftyLtp.setTextColor(ContextCompat.getColor(getActivity(), color1));
                tvNiftyCPc.setText(format.format(Double.parseDouble(valObject.getChange())) + " (" + format.format(Double.parseDouble(valObject.getPercChng())) + "%)");

                if (String.valueOf(valObject.getChange()).startsWith("-")) {
                    tvNiftyCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvNiftyCPc.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

                }

            }


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    private void displayList() {

    }


    /**
     * Maps an index code to the display name used in the header. For example 25 gives "NIFTY
     * BANK"; any code without a case gives the empty string.
     */
    public String getIndexName(int indexID) {

        String indexNAme = "";

        switch (indexID) {
            case 13:
                indexNAme = "NIFTY 50";
                break;
            case 17:
                indexNAme = "NIFTY 100";
                break;
            case 18:
                indexNAme = "NIFTY 200";
                break;
            case 21:
                indexNAme = "INDIA VIX";
                break;

            case 20:
                indexNAme = "NIFTY MIDCAP 50";
                break;
            case 25:
                indexNAme = "NIFTY BANK";
                break;
            case 29:
                indexNAme = "NIFTY IT";
                break;
            case 51:
                indexNAme = "SENSEX";
                break;
            case 65:
                indexNAme = "BSE100";
                break;
            case 66:
                indexNAme = "BSE200";
                break;
            case 69:
                indexNAme = "BANKEX";
                break;
            case 50:
                indexNAme = "USDINR";
                break;
            case 49:
                indexNAme = "JPYINR";
                break;
            case 47:
                indexNAme = "GBPINR";
                break;
            case 48:
                indexNAme = "EURINR";
                break;


        }


        return indexNAme;

    }

}
