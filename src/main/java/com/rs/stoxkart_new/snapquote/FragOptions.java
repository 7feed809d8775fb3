/*
 * Shows the option chain for one symbol, pairing call and put rows by strike, and keeps the rows
 * on screen updated by polling. init reads the symbol from the arguments, resolves exchange and
 * segment ids and asks OptionsP for expiry position "1"; the arrow buttons move exp between "1",
 * "2" and "3" and ask again. successOptions builds mapCEPE keyed by strike, marks the rows around
 * the underlying LTP and gives the map and a high-to-low strike list to ILBA_Options. A position
 * event of 3 runs OptDataPull on a single-thread executor, which polls prices for the visible
 * range recorded by ThreadScroll, writes them into the shared row objects and refreshes the
 * adapter on the UI thread. Row actions go through a Put/Call choice and a symbol-detail request,
 * then on to the order, quote or chart screen chosen by actionP.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragOptions extends Fragment implements OptionsP.OptionsI, ILBA_Options.SendBuySellI,
        SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    /**
     * Created in successOptions and read by ThreadScroll to find which rows are visible.
     */
    private LinearLayoutManager lvm;
    /**
     * Static, so the value is shared by every instance of this class; written by ThreadScroll on
     * the UI thread and read by the poller thread in createESMap.
     */
    private static int startCount;
    /**
     * Exclusive upper bound of the visible rows, one past the last visible position; while it
     * equals startCount, createESMap returns an empty map.
     */
    private static int endCount;

    private Unbinder unbinder;

    private OptionsP optionsP;
    private ILBA_Options adapOptions;

    @BindView(R.id.rvOptions)
    RecyclerView rvOptions;
    @BindView(R.id.tvLoadO)
    TextView tvLoadO;
    @BindView(R.id.viewSwitchSF)
    ViewSwitcher viewSwitchSF;
    @BindView(R.id.imgPrevO)
    ImageView imgPrevO;
    @BindView(R.id.tvExpDateO)
    TextView tvExpDateO;
    @BindView(R.id.imgNextO)
    ImageView imgNextO;

    /**
     * Expiry position sent to OptionsP as mthExp; the arrow buttons keep it within "1" to "3".
     */
    private String exp = "1";

    /**
     * Null means no poller is running; killOptTimer sets it back to null, and onValObj starts a
     * poller only while it is null.
     */
    private ScheduledExecutorService threadSvcOpt;
    /**
     * Strike string to row; replaced on every successful load and shared by the adapter, the
     * poller and sendBuySell, so it is null until successOptions first runs.
     */
    private HashMap<String, GetSetCEPE> mapCEPE;
    /**
     * Once nonzero it is never replaced, so the highlight uses the first price seen for the
     * symbol.
     */
    private double underLyingLtp = 0d;
    /**
     * One progress dialog shared by chain reloads and detail requests; every result callback
     * dismisses it if it is showing.
     */
    private Dialog dialog;
    /**
     * Symbol passed in the arguments under "object"; its key is matched against price events and
     * its ids drive the chain request.
     */
    private GetSetSymbol object;

    private SymbolDetailP symbolDetailP;
    /**
     * Set by sendAction just before a detail request; successSymDetail chooses the screen to open
     * from it.
     */
    private String actionP = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife then binds the annotated views from this root, and
        // the unbinder is released in onDestroy.
        View v = inflater.inflate(R.layout.options, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // A failed read is reported and init still runs; init reads object directly, so
                // this argument is required.
                object = (GetSetSymbol) bundle.getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void callOptions(int eid, int seg, String secId, String mthExp) {
        // Each call makes a new presenter bound to this fragment; the answer comes back through
        // successOptions or errorOptions, errorParams or internetError.
        optionsP = new OptionsP(this, getActivity());
        optionsP.getOptions(eid, seg, secId, mthExp);
    }

    /**
     * Returns true when the fragment is NOT usable (no activity or not
     * visible). Callers return early on true.
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The poller is stopped here as well as in onPause, then the view bindings are released.
        killOptTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public GetSetCEPE getMapCEPE(String strike) {
        // Precondition: successOptions has run, because mapCEPE is null before that; the key is a
        // strike string as stored there.
        return mapCEPE.get(strike);
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        tvLoadO.setText(getString(R.string.stdLoad));
        tvLoadO.setText(getString(R.string.stdLoad));
        // Child 1 shows the loading or error text and child 0 shows the list; successOptions
        // switches to 0.
        viewSwitchSF.setDisplayedChild(1);
        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
        String exch = object.getExch();
        final int eid = master.getExchID(exch);
        String seg = object.getSeg();
        // A segment of "D" is looked up as "E"; any other segment is used as given.
        final int sid = master.getSegID(exch, seg.equalsIgnoreCase("D") ? "E" : seg);
        final String secId;
        // For segment "E" the symbol's own security id is sent; otherwise the underlying security
        // id is sent.
        if (object.getSeg().equalsIgnoreCase("E")) {
            secId = object.getSecID();
        } else {
            secId = object.getUnderlyingSecID();
        }
        // First request is for expiry position "1", with the Prev arrow state left as the layout
        // sets it.
        callOptions(eid, sid, secId, exp);

        // Next moves exp from "1" to "2" with both arrows shown, and from "2" to "3" with Next
        // hidden, so it cannot go past "3".
        imgNextO.setOnClickListener(v -> {
            switch (exp) {
                case "1":
                    exp = "2";
                    imgPrevO.setVisibility(View.VISIBLE);
                    imgNextO.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    exp = "3";
                    imgPrevO.setVisibility(View.VISIBLE);
                    imgNextO.setVisibility(View.INVISIBLE);
                    break;
            }
            // The dialog is dismissed by successOptions or by one of the error callbacks.
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            callOptions(eid, sid, secId, exp);
        });
        // Prev mirrors Next: "3" goes to "2" with both arrows shown, and "2" goes to "1" with Prev
        // hidden.
        imgPrevO.setOnClickListener(v -> {
            switch (exp) {
                case "2":
                    exp = "1";
                    imgPrevO.setVisibility(View.INVISIBLE);
                    imgNextO.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    exp = "2";
                    imgNextO.setVisibility(View.VISIBLE);
                    imgPrevO.setVisibility(View.VISIBLE);
                    break;
            }

            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            callOptions(eid, sid, secId, exp);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so position and price events arrive
        // only while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The poller stops whenever the fragment pauses; the next position event of 3 after
        // resuming starts a new one.
        killOptTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void successOptions(JSONObject data) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // the poller of the chain before stops; the next position starts one for this chain
            killOptTimer();
            // getJSONArray throws if either array is missing; the catch below then shows the
            // no-options message.
            JSONArray arrayCE = data.getJSONArray("CE");
            JSONArray arrayPE = data.getJSONArray("PE");
            Gson gson = new GsonBuilder().create();
            List<GetSetOptions> listCE = new ArrayList<>();
            List<GetSetOptions> listPE = new ArrayList<>();
            listCE = Arrays.asList(gson.fromJson(arrayCE.toString(), GetSetOptions[].class));
            listPE = Arrays.asList(gson.fromJson(arrayPE.toString(), GetSetOptions[].class));
            mapCEPE = new HashMap<>();
            GetSetCEPE mainObj = new GetSetCEPE();
            // Each call gets its own row keyed by strike; a repeated strike replaces the earlier
            // row, and mainObj ends as the row of the last call.
            for (int i = 0; i < listCE.size(); i++) {
                GetSetCEPE obj = new GetSetCEPE();
                GetSetOptions CE = listCE.get(i);
                obj.setCallObj(CE);
                // The key is built with the literal "NSE"; OptDataPull later rebuilds leg keys
                // from each leg's own exchange.
                obj.setKey(CE.getSId() + "-" + CE.getSeg() + "-" + "NSE");
                mapCEPE.put(CE.getStk(), obj);
                mainObj = obj;
            }

            // A put is attached only when a call with the same strike exists; puts with no
            // matching call are dropped.
            for (int i = 0; i < listPE.size(); i++) {
                GetSetOptions PE = listPE.get(i);
                GetSetCEPE object = getMapCEPE(PE.getStk());
                if (object != null) {
                    object.setPutObj(PE);
                    // mainObj's key is set again for each matched put, so it ends with the key of
                    // the last matched put.
                    mainObj.setKey(PE.getSId() + "-" + PE.getSeg() + "-" + "NSE");
                    mapCEPE.put(PE.getStk(), object);
                }
            }
            // The expiry label comes from mainObj's put; if that row has no put, the exception
            // reaches the catch and errorOptions runs.
            String mthStr = mainObj.getPutObj().getExp();
            // The expiry arrives as ddMMMyy and is shown as dd-MMM-yyyy, for example 28MAR24
            // becomes 28-Mar-2024. The expiry is read with English month names and shown in the
            // default locale.
            Date mthExpiry = new SimpleDateFormat("ddMMMyy", Locale.ENGLISH).parse(mthStr);
            // Formatted with the default locale, so month names follow the device language.
            String dateStr = new SimpleDateFormat("dd-MMM-yyyy").format(mthExpiry);
            tvExpDateO.setVisibility(View.VISIBLE);
            tvExpDateO.setText(dateStr);
            //set default highlight
            ArrayList<String> mainList = new ArrayList<String>(mapCEPE.keySet());
            // Strikes are compared as numbers, then reversed so the highest comes first: "950",
            // "1000", "1050" become 1050, 1000, 950, where a plain string sort would give "1000",
            // "1050", "950".
            Collections.sort(mainList, (a, b) -> Double.compare(Double.parseDouble(a), Double.parseDouble(b)));
            Collections.reverse(mainList);
            int i;
            int nextInt = -1;
            // Looks for the index i where the underlying LTP lies strictly between strike i and
            // strike i+1, reading the list high to low. If no pair brackets the LTP, or the bracket
            // is too near the end, the marked rows move to the top or the bottom of the list.
            for (i = 0; i < mainList.size() - 1; i++) {
                double currentStr = Double.parseDouble(mainList.get(i));
                nextInt = i + 1;
                double lastStr = Double.parseDouble(mainList.get(nextInt));
                // The websocket price is read only while no LTP has been received yet.
                if (StatVar.isWebsocket && underLyingLtp == 0d) {
                    underLyingLtp = Double.parseDouble(StatVar.webSocketNew.getLTPP(object.getKey()));
                }
                if (underLyingLtp < currentStr &&
                        underLyingLtp > lastStr) {
                    break;
                }
            }
            // With strikes 1100, 1050, 1000, 950, 900 and LTP 1020, the loop stops at i = 1,
            // nextInt = 2 and this branch is skipped. With LTP 1120 the loop ends at nextInt = 4,
            // so i becomes 0 and rows 0 to 2 are marked; with LTP 880, i becomes 2 and rows 1 to 4
            // are marked.
            if (nextInt + 1 >= mainList.size()) {
                i = underLyingLtp >= Double.parseDouble(mainList.get(0)) ? 0 : Math.max(0, mainList.size() - 3);
                nextInt = i + 1;
            }
            // When i is above 0 the row above it is marked too, so four rows are marked around the
            // LTP; at i = 0 only three are.
            if (i != 0 && i != -1) {
                GetSetCEPE obj = mapCEPE.get(mainList.get(i - 1));
                obj.setHighlight(true);
                mapCEPE.put(mainList.get(i - 1), obj);
            }

            GetSetCEPE obj = mapCEPE.get(mainList.get(i));
            obj.setHighlight(true);
            mapCEPE.put(mainList.get(i), obj);

            GetSetCEPE obj1 = mapCEPE.get(mainList.get(nextInt));
            obj1.setHighlight(true);
            mapCEPE.put(mainList.get(nextInt), obj1);

            // nextInt + 1 is in range after the check above whenever there are at least three
            // strikes; with fewer, the index error reaches the catch and the no-options message
            // shows.
            GetSetCEPE obj2 = mapCEPE.get(mainList.get(nextInt + 1));
            obj2.setHighlight(true);
            mapCEPE.put(mainList.get(nextInt + 1), obj2);

            lvm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            // The scroll listener keeps startCount and endCount in step with the visible rows,
            // which is all the poller uses to pick what to fetch.
            rvOptions.addOnScrollListener(new ThreadScroll());
            // The adapter holds the same map and row objects the poller updates, so
            // notifyDataSetChanged is enough to show new prices.
            adapOptions = new ILBA_Options(getActivity(), mapCEPE, this, mainList);
            rvOptions.setLayoutManager(lvm);
            rvOptions.setAdapter(adapOptions);
            // Scrolls to the row just above the first marked row so the marked rows come into
            // view.
            rvOptions.scrollToPosition(i - 1);
            viewSwitchSF.setDisplayedChild(0);
        } catch (Exception e) {
            errorOptions();
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successOptionsnew(JSONObject data) {

    }

    @Override
    public void successExpiry(List<GetSetExpiry> listExpiry) {

    }

    /**
     * Dismisses the detail progress dialog, then opens the screen chosen by actionP with the
     * returned symbol.
     */
    @Override
    public void successSymDetail(GetSetSymbol symDet) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (actionP) {
                case "BUY":
                    gotoPlaceOrder(symDet, "BUY");
                    break;
                case "SELL":
                    gotoPlaceOrder(symDet, "SELL");
                    break;
                case "details":
                    gotoSnapQuote(symDet);
                    break;
                case "chart":
                    Intent in = new Intent(getActivity(), Chart.class);
                    // The chart screen gets both the JSON built by sendData and the symbol object
                    // itself.
                    in.putExtra("data", sendData(symDet));
                    in.putExtra("object", symDet);
                    startActivity(in);
                    break;
                case "alert":
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        // The alert dialog is built for the fragment's own symbol, not for the
                        // option returned in symDet.
                        new AlertsP(getActivity(), this).
                                createAlertDialog(object);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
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

    @Override
    public void successAlerts(List<GetSetAlerts> listAlerts) {

    }

    @Override
    public void errorSymDetail() {

    }

    @Override
    public void internetErrorSymDetail() {

    }

    @Override
    public void paramErrorSymDetail() {

    }

    /**
     * shutdownNow interrupts the poller, and its next sleep or interrupt check ends run; clearing
     * the field lets a later position event start a new poller. Calling it with no poller does
     * nothing.
     */
    private void killOptTimer() {
        if (threadSvcOpt != null && !threadSvcOpt.isShutdown()) {
            threadSvcOpt.shutdownNow();
            threadSvcOpt = null;
        }
    }

    /**
     * A position event of 3 starts the polling thread. onPause always stops it. The position comes
     * again with every price update: a poller already running is kept, since each start forces
     * garbage collections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetPosView obj) {
        if (obj.getPos() == 3 && threadSvcOpt == null) {
            startOptTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues obj) {
        // The key is compared case-insensitively; after the first matching tick sets
        // underLyingLtp, later ticks change nothing.
        if (object.getKey().equalsIgnoreCase(obj.getKey())) {
            double ltp = Double.parseDouble(obj.getLtp());
            if (underLyingLtp == 0d) {
                underLyingLtp = ltp;
            }

        }
    }

    private void startOptTimer() {
        try {
            // Built before the checks below, and its field initializer copies mapCEPE.values() at
            // once; a null mapCEPE throws here and is only reported.
            OptDataPull optDataPull = new OptDataPull();
            killOptTimer();
            // No adapter means no chain has loaded yet, so nothing is polled; threadSvcOpt stays
            // null and a later position event can try again.
            if (adapOptions == null) {
                return;
            }
            threadSvcOpt = Executors.newSingleThreadScheduledExecutor();
            // The Thread object is used only as a Runnable: its run executes on the executor's
            // thread and it is never started on its own.
            threadSvcOpt.submit(optDataPull);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Groups the security IDs of the visible rows, startCount up to but not including endCount, by
     * an "NSE-<put segment>" key. Each row with a put adds both its call ID and its put ID.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> esMap = new HashMap<>();
        int start = startCount;
        int end = endCount;
        // The rows follow the adapter's strike order, highest strike first, so visible positions
        // select the strikes on screen.
        ArrayList<String> strikes = new ArrayList<String>(mapCEPE.keySet());
        Collections.sort(strikes, (a, b) -> Double.compare(Double.parseDouble(a), Double.parseDouble(b)));
        Collections.reverse(strikes);
        ArrayList<GetSetCEPE> objectList = new ArrayList<GetSetCEPE>();
        for (String strike : strikes) {
            objectList.add(mapCEPE.get(strike));
        }
        // endCount is clamped in the static field too, so later reads stay within the row count.
        if (endCount > objectList.size()) {
            end = objectList.size();
            endCount = end;
        }

        while (start < end) {
            GetSetCEPE object = objectList.get(start);
            if (object.getPutObj() == null) {
                start++;
                continue;
            }

            // Rows are grouped only by their put's segment, so if every visible put has segment S
            // there is one group "NSE-S" holding call id, put id, call id, put id and so on, in
            // row order.
            String esKey = "NSE" + "-" + object.getPutObj().getSeg();
            ArrayList<String> sidList = new ArrayList<>();

            sidList.add(object.getCallObj().getSId());
            sidList.add(object.getPutObj().getSId());

            // An existing group is extended in place; the first row of a segment creates the list
            // and stores it.
            if (esMap.containsKey(esKey)) {
                sidList = esMap.get(esKey);
                sidList.add(object.getCallObj().getSId());
                sidList.add(object.getPutObj().getSId());
            } else {
                sidList = new ArrayList<>();
                sidList.add(object.getCallObj().getSId());
                sidList.add(object.getPutObj().getSId());
                esMap.put(esKey, sidList);
            }
            start++;
        }
        return esMap;
    }

    /**
     * Polls prices in rounds until interrupted; each round fetches every group from createESMap,
     * writes the results into the rows and refreshes the adapter once.
     */
    private class OptDataPull extends Thread {

        String[] ltpParams;

        public OptDataPull() {
        }

        /**
         * These are the same row objects mapCEPE holds, so writes here show through the adapter; a
         * reload builds new rows, but successOptions stops this poller first.
         */
        ArrayList<GetSetCEPE> objectList = new ArrayList<GetSetCEPE>(mapCEPE.values());

        @Override
        public void run() {
            super.run();
            try {
                System.gc();
            } catch (Exception e) {
            }

            try {
                Runtime.getRuntime().gc();
            } catch (Exception e) {
            }

            try {
                while (true) {
                    // The interrupt flag is checked once per round; an interrupt during a sleep
                    // ends the loop through the InterruptedException catch instead.
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }

                    HashMap<String, ArrayList<String>> esMap = createESMap();
                    // If the fragment is detached, getActivity returns null and the resulting
                    // exception reaches the outer catch, ending the poller.
                    ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
                    Set<String> setES = esMap.keySet();
                    ArrayList<String> list = new ArrayList();
                    list.addAll(setES);

                    for (String key : list) {
                        // A 100 ms pause comes before each group's request, so a round with two
                        // groups waits at least 200 ms on top of the requests.
                        Thread.sleep(100);

                        // The group key "NSE-<seg>" splits into the exchange name and the segment
                        // used to look up the ids.
                        String[] splitES = key.split("-");
                        String esi_Key = splitES[0];
                        String seg = splitES[1];
                        int eid = master.getExchID(esi_Key);
                        int sid = master.getSegID(esi_Key, seg);

                        JSONArray mJSONArr = new JSONArray();
                        ArrayList<String> currList = esMap.get(key);
                        for (String currSecID : currList) {
                            mJSONArr.put(currSecID);
                        }

                        // fetchTlLargeStr builds the request pair, and its first and second parts
                        // are passed to postJsonUrlI in that order.
                        ltpParams = StatMethod.fetchTlLargeStr(eid, sid, mJSONArr);
                        HttpFetch httpFetch = new HttpFetch();
                        String response = httpFetch.postJsonUrlI(ltpParams[0], ltpParams[1]);
                        // An empty or null response skips only this group for this round.
                        if (response != null && !response.equals("")) {
                            // a bad row stops the rest of this response
                            try {
                                // Records are split on '^' and fields on '|'. Fields used: 0
                                // exchange (quotes removed), 1 segment, 2 id, 3 LTP, 4 ATP, 5 to 8
                                // open, high, low, close, 9 change, 10 percent, 16 OI, 19 volume,
                                // and 23 depth split on '#', with parts 1, 2, 4, 5 as buy qty, buy
                                // price, sell qty, sell price.
                                String[] ar = response.split("\\^");
                                DecimalFormat df = new DecimalFormat("#0.00");

                                GetSetCEPE firstObj;
                                // Prices use four decimals when the first row's call has segment
                                // "C", otherwise two.
                                if (objectList.get(0).getCallObj().getSeg().equalsIgnoreCase("C")) {
                                    df = new DecimalFormat("#0.0000");
                                }
                                DecimalFormat df1 = new DecimalFormat("#0.00");
                                // The LTP round trip uses dfParse, which has df's pattern but
                                // always writes '.' as the decimal separator, so the parse works
                                // under any locale.
                                DecimalFormat dfParse = new DecimalFormat(df.toPattern(), DecimalFormatSymbols.getInstance(Locale.US));

                                for (int i = 0; i < ar.length; i++) {
                                    String[] values = ar[i].split("\\|");
                                    String exch = values[0].replace("\"", "");
                                    String segment = values[1];
                                    String sId = values[2];

                                    // Built in the same sId-segment-exch order as the leg keys set
                                    // below, so the match is a plain string comparison.
                                    String key1 = sId + "-" + segment + "-" + exch;
                                    String priceStr = values[3];
                                    String atpStr = values[4];
                                    String volume = values[19];
                                    String openPriceStr = values[5];
                                    String highPriceStr = values[6];
                                    String lowPriceStr = values[7];
                                    String closePriceStr = values[8];
                                    String changeStr = values[9];
                                    String percStr = values[10];
                                    String[] arGrid = values[23].split("#");
                                    String bQtyStr = arGrid[1];
                                    String bPrcStr = arGrid[2];
                                    String sQtyStr = arGrid[4];
                                    String sPrcStr = arGrid[5];
                                    String openInt = values[16];

                                    double atpStrNewVal = Double.parseDouble(atpStr);
                                    double openPriceStrNewVal = Double.parseDouble(openPriceStr);
                                    double highPriceStrNewVal = Double.parseDouble(highPriceStr);
                                    double lowPriceStrNewVal = Double.parseDouble(lowPriceStr);
                                    double closePriceStrNewVal = Double.parseDouble(closePriceStr);
                                    double changeStrNewVal = Double.parseDouble(changeStr);
                                    double percStrNewVal = Double.parseDouble(percStr);
                                    // Quantities must be whole numbers; a decimal quantity throws,
                                    // and the inner catch drops the rest of this response.
                                    int bQtyStrNewVal = Integer.parseInt(bQtyStr);
                                    double bPrcStrNewVal = Double.parseDouble(bPrcStr);
                                    int sQtyStrNewVal = Integer.parseInt(sQtyStr);
                                    double sPrcStrNewVal = Double.parseDouble(sPrcStr);

                                    // Only the row whose call or put key equals sId-segment-exch
                                    // receives this record's ATP, OHLC, change, volume and depth,
                                    // and the LTP and OI are applied to that single call or put.
                                    int j = 0;
                                    // Every row with a put is scanned for every record, so a round
                                    // costs records times rows comparisons.
                                    while (j < objectList.size()) {
                                        firstObj = objectList.get(j);
                                        if (firstObj.getPutObj() == null) {
                                            j++;
                                            continue;
                                        }
                                        // Leg keys are rebuilt from each leg's own exchange on
                                        // every pass, replacing the keys set in successOptions.
                                        firstObj.getCallObj().setKey(firstObj.getCallObj().getSId() + "-" + firstObj.getCallObj().getSeg() + "-" +
                                                firstObj.getCallObj().getXch());
                                        firstObj.getPutObj().setKey(firstObj.getPutObj().getSId() + "-" + firstObj.getPutObj().getSeg() + "-" +
                                                firstObj.getPutObj().getXch());

                                        // Both legs of a row share one set of these fields, so
                                        // when the call and put records come in the same round,
                                        // the one later in the response is what remains.
                                        if (firstObj.getCallObj().getKey().equalsIgnoreCase(key1) ||
                                                firstObj.getPutObj().getKey().equalsIgnoreCase(key1)) {
                                            firstObj.setAtp(df.format(atpStrNewVal));
                                            firstObj.setOpen(df.format(openPriceStrNewVal));
                                            firstObj.setHigh(df.format(highPriceStrNewVal));
                                            firstObj.setLow(df.format(lowPriceStrNewVal));
                                            firstObj.setClose(df.format(closePriceStrNewVal));
                                            firstObj.setChange(df.format(changeStrNewVal));
                                            firstObj.setPercChng(df.format(percStrNewVal));
                                            firstObj.setVolume(volume);
                                            firstObj.setQtyB(bQtyStrNewVal + "");
                                            firstObj.setQtyS(sQtyStrNewVal + "");
                                            firstObj.setPrcB(df.format(bPrcStrNewVal));
                                            firstObj.setPrcS(df.format(sPrcStrNewVal));
                                        }

                                        // oldVal holds the incoming price. The colour is -1 when
                                        // the stored LTP is higher, 1 when it is lower and 0 when
                                        // equal; for example stored 10.5 and incoming 11.0 gives
                                        // 1.
                                        if (!firstObj.getCallObj().getKey().equalsIgnoreCase(key1)) {
                                            if (firstObj.getPutObj().getKey().equalsIgnoreCase(key1)) {
                                                double oldVal = Double.parseDouble(priceStr);
                                                double currentVal = firstObj.getPutObj().getLtp();
                                                if (currentVal > oldVal) {
                                                    firstObj.getPutObj().setLtpColor(-1);
                                                } else if (currentVal < oldVal) {
                                                    firstObj.getPutObj().setLtpColor(1);
                                                } else {
                                                    firstObj.getPutObj().setLtpColor(0);
                                                }
                                                // The price is rounded to df's decimals before
                                                // storing: with "#0.00", 11.237 becomes "11.24" and
                                                // is stored as 11.24.
                                                firstObj.getPutObj().setLtp(Double.parseDouble(dfParse.format(oldVal)));
                                                // OI is stored divided by 100000, so 2500000 is
                                                // stored as 25.0.
                                                double openIntVal = Double.parseDouble(openInt) / 100000;
                                                firstObj.getPutObj().setOI(openIntVal);
                                            }
                                        } else {
                                            double oldVal = Double.parseDouble(priceStr);
                                            double currentVal = firstObj.getCallObj().getLtp();
                                            if (currentVal > oldVal) {
                                                firstObj.getCallObj().setLtpColor(-1);
                                            } else if (currentVal < oldVal) {
                                                firstObj.getCallObj().setLtpColor(1);
                                            } else {
                                                firstObj.getCallObj().setLtpColor(0);
                                            }
                                            firstObj.getCallObj().setLtp(Double.parseDouble(dfParse.format(oldVal)));
                                            double openIntVal = Double.parseDouble(openInt) / 100000;
                                            firstObj.getCallObj().setOI(openIntVal);
                                        }
                                        // The list already holds this object, so setting it back
                                        // leaves the list unchanged; the row was updated in place.
                                        objectList.set(j, firstObj);
                                        j++;
                                    }
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        } else {
                            continue;
                        }
                    }
                    // The adapter is refreshed once per round, after all groups, on the UI thread
                    // as RecyclerView requires.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapOptions.notifyDataSetChanged();
                        }
                    });

                    // The loop body runs once, since 0 < 750 and then 1000 >= 750, so each round
                    // waits one second plus the group pauses and request time.
                    int ms = 0;
                    while (ms < 750) {
                        Thread.sleep(1000);
                        ms = ms + 1000;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt from shutdownNow ends the poller quietly; any other failure is
                // reported and also ends it.
                return;
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    @Override
    public void errorOptions() {
        try {
            // The dialog is dismissed before the visibility check, so it closes even when the
            // fragment cannot show the message.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (ifNotVisible()) {
                return;
            }
            // Child 1 holds the message text, so switching to it replaces the list with the error.
            tvLoadO.setText("No Options at the moment");
            viewSwitchSF.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorParams() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (ifNotVisible()) {
                return;
            }
            tvLoadO.setText(getString(R.string.paramError));
            viewSwitchSF.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (ifNotVisible()) {
                return;
            }
            tvLoadO.setText(getString(R.string.internetError));
            viewSwitchSF.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * key is a strike string from the adapter, used to find the row whose call or put the user
     * will pick.
     */
    @Override
    public void sendBuySell(String key, String action) {
        try {
            StatMethod.hideKeyboard(getActivity());
            GetSetCEPE object = mapCEPE.get(key);
            object.setChange(object.getChange());
            object.setPercChng(object.getPercChng());
            showCallPutDialog(object, action);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Positive is "Put" and negative is "Call"; each sends the chosen leg with the same action and
     * closes the dialog.
     */
    private void showCallPutDialog(GetSetCEPE object, String action) {
        AlertDialog.Builder dialog = new StatUI(getActivity()).createTwoBtnDialog(false,
                "Select OptionType", "Put", "Call");
        dialog.setCancelable(true);
        dialog.setPositiveButton("Put", (dialog1, which) -> {
            sendAction(object.getPutObj(), action);
            dialog1.dismiss();
        });
        dialog.setNegativeButton("Call", (dialog1, which) -> {
            sendAction(object.getCallObj(), action);
            dialog1.dismiss();
        });
        dialog.create().show();
    }

//    BUY, SELL, details, chart, alert

    private void sendAction(GetSetOptions object, String action) {
        StatMethod.hideKeyboard(getActivity());
        // The adapter's lowercase action becomes the actionP value that successSymDetail reads;
        // "alert" only shows a message, and any other action does nothing.
        switch (action) {
            case "buy":
                actionP = "BUY";
                getSymDetail(object);
                break;
            case "sell":
                actionP = "SELL";
                getSymDetail(object);
                break;
            case "details":
                actionP = "details";
                getSymDetail(object);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(object);
                break;
            case "alert":
                new StatUI(getActivity()).
                        createOneBtnDialog(false, "Coming Soon...").show();
                break;
        }
    }

    private void getSymDetail(GetSetOptions object) {
        try {
            String key = object.getKey();
            String[] splitKey = key.split("-");

            // A new ESI_Master is made here, where init uses the one held by the application.
            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(object.getXch());
            int sid = master.getSegID(object.getXch(), object.getSeg());

            RequestObj obj = new RequestObj();
            String scripObj = obj.createScriptObject(eid, sid, object.getSId());

            RequestHeader reqHeader = new RequestHeader();
            // Only the second part of the header result is sent with the detail request.
            String[] sendDetails = reqHeader.createRequestHeader(StatVar.tokenReqCode, scripObj, Service.getScripData());

            // Any open dialog is closed before the new one so only one progress dialog shows at a
            // time.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, sendDetails[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private String sendData(GetSetSymbol symDet) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put fails, the error is reported and the JSON built so far is still returned.
            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(symDet.getExch());
            int sid = master.getSegID(symDet.getExch(), symDet.getSeg());
            jsonObject.put("eid", eid);
            jsonObject.put("sid", sid);
            jsonObject.put("exch", symDet.getExch());
            jsonObject.put("seg", symDet.getSeg());
            jsonObject.put("inst", symDet.getInst());
            jsonObject.put("expCode", symDet.getExpCode());
            jsonObject.put("optnType", symDet.getOptnType());
            jsonObject.put("strkPrc", symDet.getStrkPrc());
            jsonObject.put("src", "A");
            // The login-id preference key is also passed as the default value.
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(),
                    StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", symDet.getSeries());
            jsonObject.put("symbol", symDet.getUnderlying());
            jsonObject.put("secID", symDet.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    public void gotoPlaceOrder(GetSetSymbol symDet, String buySell) {
        try {
            // Nothing opens unless the user is logged in; the check is called with true.
            if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                Intent in = new Intent(getActivity(), PlaceOrder.class);
                in.putExtra("whichScreen", 1);
                in.putExtra("object", symDet);
                in.putExtra("buySell", buySell);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the quote screen for the returned option with no login check.
     */
    public void gotoSnapQuote(GetSetSymbol symDet) {
        try {
            Intent in = new Intent(getActivity(), Snapquote.class);
            in.putExtra("object", symDet);
            startActivity(in);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private class ThreadScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * endCount is the last visible position plus one: first visible 3 and last visible 9 give
         * startCount 3 and endCount 10, which covers rows 3 to 9.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            startCount = lvm.findFirstVisibleItemPosition();
            endCount = lvm.findLastVisibleItemPosition() + 1;
        }
    }
}
