/*
 * Shows the futures contracts of one symbol as a list of expiries with live prices, plus a
 * web-page bar chart of open interest per expiry. onActivityCreated reads the symbol from the
 * "object" argument, and init asks FuturesP for its futures; the reply reaches successFutures,
 * which builds the list adapter and the chart data. Live polling starts only when a GetSetPosView
 * event with position 2 arrives after the futures have loaded: background threads write fresh
 * values into the shared futObj and hand its array to the adapter on the UI thread. onPause
 * unregisters from EventBus and stops those threads. A row action goes through sendSelectedFut,
 * which records it in actionP and fetches full symbol details; successSymDetail then opens the
 * matching screen.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PullLargeP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for FuturesP results, adapter row actions, SymbolDetailP lookups and
 * AlertsP callbacks; several of those callbacks have empty bodies.
 */
public class FragFutures extends Fragment implements FuturesP.FuturesI, ILBA_FutChain.ILBA_FutI, SymbolDetailP.SymDetailI, View.OnClickListener, AlertsP.AlertsI {
    @BindView(R.id.wvStockSF)
    WebView wvStockSF;
    @BindView(R.id.rvViewSF)
    RecyclerView rvViewSF;
    @BindView(R.id.tvLoadF)
    TextView tvLoadF;
    @BindView(R.id.viewSwitchSF)
    ViewSwitcher viewSwitchSF;
    @BindView(R.id.tvSpotPrcSF)
    TextView tvSpotPrcSF;
    @BindView(R.id.tvSpotVolSF)
    TextView tvSpotVolSF;
    @BindView(R.id.llSpotVolSF)
    LinearLayout llSpotVolSF;


    @BindView(R.id.llWebview)
    LinearLayout llWebview;
    /**
     * Expiry rows from the last successFutures call; sendUpdatedOLValues reads it to build the
     * chart and label the rows.
     */
    GetSetFutures.GetSetFutData[] array;
    private ILBA_FutChain adapFut;
    private PullLargeP pullLargeP;
    private FuturesP futuresP;
    private Unbinder unbinder;
    private GetSetSymbol object;
    private Dialog dialog;
    private SymbolDetailP symbolDetailP;
    /**
     * Null means no pollers are running; onValObj checks this before starting new ones, and
     * killFutTimer resets it.
     */
    private ScheduledExecutorService threadSvcFut;
    /**
     * Shared between the UI thread and the polling threads, which write prices into it and into
     * the row objects it holds.
     */
    private GetSetFutures futObj;
    /**
     * Chart points handed to the page's showChart function once the page finishes loading.
     */
    private JSONArray jArrStocks;
    /**
     * Row containers for at most five expiries; rows beyond the number of expiries are hidden.
     */
    private LinearLayout llArrayD[] = new LinearLayout[5];


    private OptionsP optionsP;


    private TextView[] nameArrayD;


    /**
     * Set by init for instruments starting with "E"; it decides which pollers startFutTimer runs.
     */
    private boolean isEquity = false;
    private boolean isChart = false;
    /**
     * True means the next sendUpdatedOLValues loads the chart page; it is reset on every resume.
     */
    private boolean isLoad = true;
    /**
     * The pending row action, set in sendSelectedFut and read when symbol details arrive.
     */
    private String actionP = "";
    private String TAG = "Snapquote.FragFutures";
    /**
     * Becomes true once any expiry has a nonzero OI; after that the chart container's visibility
     * is left alone.
     */
    private boolean isWebviewVisiable = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in unbinder and released in onDestroy.
        View view  = inflater.inflate(R.layout.futures, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (getActivity() != null) {
                // Any failure while reading the argument goes to crash reporting, and init still
                // runs afterwards.
                Bundle extras = getArguments();
                if (extras != null)
                    object = (GetSetSymbol) extras.getSerializable("object");

            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the next sendUpdatedOLValues reload the chart page after the fragment comes back.
        isLoad = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Stops the pollers so that no background thread keeps posting into a paused fragment.
        killFutTimer();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetPosView obj) {
        // The position comes again with every price update: pollers already running are kept,
        // since each start forces garbage collections (FutDataPull, EqDataPull).
        if (obj.getPos() == 2 && threadSvcFut == null) {
            startFutTimer();
        }
    }

    private void init() {
        if (getActivity() == null) return;
        wvStockSF.loadUrl("about:blank");
        tvLoadF.setText(getString(R.string.stdLoad));
        // Child 1 holds the loading or message text and child 0 the list; successFutures switches
        // to 0 only when expiries exist.
        viewSwitchSF.setDisplayedChild(1);
        futuresP = new FuturesP(this, getActivity());
        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
        String exch = object.getExch();
        int eid = master.getExchID(exch);
        String seg = object.getSeg();
        // isEquity later makes startFutTimer run the futures and chart pollers instead of the spot
        // and futures pollers.
        if (object.getInst().startsWith("E")) {
            isEquity = true;
        }
        // Segment "D" is looked up as "E", so a symbol in segment "D" gets getSegID(exch, "E").
        if (seg.equalsIgnoreCase("D")) {
            seg = "E";
        }
        int sid = master.getSegID(exch, seg);
        // Equity-segment symbols are queried by their own secID, all others by the underlying's
        // secID; Long.parseLong throws on a non-numeric id.
        long key = Long.parseLong(object.getSeg().equalsIgnoreCase("E") ? object.getSecID() : object.getUnderlyingSecID());
        futuresP.getFutures(eid, sid, key);
    }

    /**
     * True when the fragment is detached or hidden; the network callbacks return early so that
     * views are not touched.
     */
    private boolean ifNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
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
    public void successAlerts(List<GetSetAlerts> alertsData) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void successFutures(JSONObject object) {
        if (ifNotVisible()) return;
        // The reply is turned back into a string and parsed by JsonReader; array keeps the parsed
        // expiries.
        futObj = new JsonReader().fetchSymFutData(object.toString());
        array = futObj.getArray();
        // With no expiries, the "no data" text replaces the loading text and the list stays
        // hidden.
        if (array.length == 0) {
            tvLoadF.setText(getString(R.string.no_data));
            viewSwitchSF.setDisplayedChild(1);
            return;
        }


        // The fragment is passed as listener, so row actions come back through sendSelectedFut.
        adapFut = new ILBA_FutChain(getActivity(), array, rvViewSF, this);
        rvViewSF.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvViewSF.setAdapter(adapFut);
        sendUpdatedOLValues();
        viewSwitchSF.setDisplayedChild(0);
    }

    private boolean isNotVisibleI() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the chart points and expiry labels from array; it runs once from successFutures and
     * then every 5000 ms from ChartDataPull, but the page is loaded only while isLoad is true.
     */
    private void sendUpdatedOLValues() {
        if (isNotVisibleI()) return;
        try {
            // Colours are assigned by position, so expiry i gets colour i.
            ArrayList<String> colorList = new ArrayList<>();
            colorList.add("#347ca4");
            colorList.add("#e37b40");
            colorList.add("#f0ca4d");
            colorList.add("#14b378");
            colorList.add("#ed3752");
            jArrStocks = new JSONArray();
            for (int i = 0; i < array.length; i++) {

                JSONObject jObjY = new JSONObject();
                GetSetFutures.GetSetFutData data = array[i];
                String oi = data.getOi();
                // Until some OI is nonzero, each zero-OI row hides the container; with OIs "0",
                // "0", "1200" it is hidden, hidden, then shown and kept shown.
                if (!isWebviewVisiable) {
                    if (oi.equalsIgnoreCase("0")) {
                        llWebview.setVisibility(View.GONE);
                    } else {
                        isWebviewVisiable = true;
                        llWebview.setVisibility(View.VISIBLE);
                    }
                }

                try {

                    jObjY.put("label", data.getExpDate());
                    // A value that fails to parse only drops that point, because the inner catch
                    // lets the loop go on.
                    jObjY.put("y", Double.parseDouble(oi));
                    jObjY.put("color", colorList.get(i));
                    jArrStocks.put(jObjY);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


        // The labels and rows are found through the activity's view tree, not the fragment's own
        // view.
        nameArrayD = new TextView[5];
        nameArrayD[0] = (TextView) getActivity().findViewById(R.id.tv1);
        nameArrayD[1] = (TextView) getActivity().findViewById(R.id.tv2);
        nameArrayD[2] = (TextView) getActivity().findViewById(R.id.tv3);
        nameArrayD[3] = (TextView) getActivity().findViewById(R.id.tv4);
        nameArrayD[4] = (TextView) getActivity().findViewById(R.id.tv5);

        llArrayD[0] = (LinearLayout) getActivity().findViewById(R.id.ll1);
        llArrayD[1] = (LinearLayout) getActivity().findViewById(R.id.ll2);
        llArrayD[2] = (LinearLayout) getActivity().findViewById(R.id.ll3);
        llArrayD[3] = (LinearLayout) getActivity().findViewById(R.id.ll4);
        llArrayD[4] = (LinearLayout) getActivity().findViewById(R.id.ll5);


        // Hides the rows that have no expiry: 2 expiries hide rows 3 to 5, while 5 or more hide
        // none.
        switch (array.length) {
            case 1:
                llArrayD[1].setVisibility(View.GONE);
                llArrayD[2].setVisibility(View.GONE);
                llArrayD[3].setVisibility(View.GONE);
                llArrayD[4].setVisibility(View.GONE);

                break;
            case 2:
                llArrayD[2].setVisibility(View.GONE);
                llArrayD[3].setVisibility(View.GONE);
                llArrayD[4].setVisibility(View.GONE);

                break;
            case 3:
                llArrayD[3].setVisibility(View.GONE);
                llArrayD[4].setVisibility(View.GONE);
                break;
            case 4:
                llArrayD[4].setVisibility(View.GONE);
                break;

        }


        // At most five labels are filled, matching the five rows.
        for (int i = 0; i < array.length; i++) {
            if (i > 4) {
                break;
            }
            GetSetFutures.GetSetFutData data = array[i];
            nameArrayD[i].setText(data.getExpDate());
        }

        // The page is loaded once per resume; its onPageFinished passes the jArrStocks of that
        // moment to showChart, and later calls only rebuild jArrStocks and the rows.
        if (isLoad) {
            WebSettings webSettings = wvStockSF.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            wvStockSF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            wvStockSF.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                    if (wvStockSF != null) {
                        // The array's string form is a JSON literal such as
                        // [{"label":"...","y":1200,"color":"#347ca4"}], placed directly into the
                        // script call.
                        wvStockSF.loadUrl("javascript:showChart(" + jArrStocks + ")");
                    }
                }
            });

            wvStockSF.loadUrl("file:///android_asset/html/portchart.html");


            isLoad = false;
        }
    }

    @Override
    public void errorFutures() {
        if (ifNotVisible()) return;
        tvLoadF.setText("No Futures at the moment");
        viewSwitchSF.setDisplayedChild(1);
    }

    @Override
    public void errorParams() {
        // A parameter error shows the same message as a failed futures request.
        errorFutures();
    }

    @Override
    public void internetError() {
        if (ifNotVisible()) return;
        tvLoadF.setText(getString(R.string.internet_Error));
        viewSwitchSF.setDisplayedChild(1);
    }

    /**
     * shutdownNow interrupts the polling loops, which end on the interrupt flag or on an
     * InterruptedException from sleep; resetting to null lets onValObj start them again.
     */
    private void killFutTimer() {
        if (threadSvcFut != null && !threadSvcFut.isShutdown()) {
            threadSvcFut.shutdownNow();
            threadSvcFut = null;
        }
    }

    private void startFutTimer() {
        // futObj is null until successFutures runs, so events arriving earlier start nothing.
        if (futObj == null) return;

        // The pollers are built before the old executor is stopped; their constructors read futObj
        // and the symbol to prepare their requests.
        FutDataPull futDataPull = new FutDataPull();
        EqDataPull eqDataPull = new EqDataPull();
        ChartDataPull chartDataPull = new ChartDataPull();
        killFutTimer();
        String segment = object.getSeg();
        // With no expiry array, only the spot-price poller runs, on a single thread.
        if (futObj.getArray() == null) {
            threadSvcFut = Executors.newSingleThreadScheduledExecutor();
            threadSvcFut.submit(eqDataPull);
        } else if (isEquity) {
            threadSvcFut = Executors.newScheduledThreadPool(2);
            threadSvcFut.submit(futDataPull);
            threadSvcFut.submit(chartDataPull);
        } else {
            // A pool of two threads lets the spot-price loop and the futures loop run side by
            // side. Each loop only ends on interrupt.
            threadSvcFut = Executors.newScheduledThreadPool(2);
            threadSvcFut.submit(eqDataPull);
            threadSvcFut.submit(futDataPull);
        }

    }

    private boolean isNotVisibleActivity() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }


    /**
     * Closes the progress dialog opened by getSymDetail and acts on the action stored in actionP;
     * any other value opens nothing.
     */
    @Override
    public void successSymDetail(GetSetSymbol object) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (actionP) {
            case "BUY":
                gotoPlaceOrder(object, "BUY");
                break;
            case "SELL":
                gotoPlaceOrder(object, "SELL");
                break;
            case "details":
                gotoSnapQuote(object);
                break;
            case "chart":
                Intent go = new Intent(getActivity(), Chart.class);
                go.putExtra("data", sendData(object));
                go.putExtra("object", object);
                startActivity(go);
                break;
            case "alert":
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    // The alert is created for the fragment's own symbol, not for the detail
                    // object just received.
                    new AlertsP(getActivity(), this).createAlertDialog(this.object);
                }
                break;
        }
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
     * Builds the JSON string handed to the Chart screen as "data"; it uses a fresh ESI_Master
     * rather than the application's one.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject jObj = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(object.getExch());
            int sid = master.getSegID(object.getExch(), object.getSeg());
            jObj.put("eid", eid);
            jObj.put("sid", sid);
            jObj.put("exch", object.getExch());
            jObj.put("seg", object.getSeg());
            jObj.put("inst", object.getInst());
            jObj.put("expCode", object.getExpCode());
            jObj.put("optnType", object.getOptnType());
            jObj.put("strkPrc", object.getStrkPrc());
            jObj.put("src", "A");
            // When no login ID is stored, the default is the preference key name itself.
            jObj.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jObj.put("Series", object.getSeries());
            jObj.put("symbol", object.getUnderlying());
            jObj.put("secID", object.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jObj.toString();
    }

    /**
     * Opens the order screen only if checkUserIsLogin passes; whichScreen 1 and the side go along
     * as extras.
     */
    public void gotoPlaceOrder(GetSetSymbol object, String buySell) {
        if (StatMethod.checkUserIsLogin(getActivity(), true)) {
            Intent intent = new Intent(getActivity(), PlaceOrder.class);
            intent.putExtra("whichScreen", 1);
            intent.putExtra("object", object);
            intent.putExtra("buySell", buySell);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public void gotoSnapQuote(GetSetSymbol object) {
        Intent intent = new Intent(getActivity(), Snapquote.class);
        intent.putExtra("object", object);
        startActivity(intent);
    }

    private boolean isNotVisibleSS() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }


    @Override
    public void sendSelectedFut(GetSetFutures.GetSetFutData data, String key) {
        if (isNotVisibleSS()) return;
        StatMethod.hideKeyboard(getActivity());
        switch (key) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getSymDetail(GetSetFutures.GetSetFutData data) {


        // The key is split on "-": the third part is used as the exchange, the second as the
        // segment and the first as the script id.
        String splitKey[] = data.getKey().split("-");
        ESI_Master master = new ESI_Master();
        int eid = master.getExchID(splitKey[2]);
        int sid = master.getSegID(splitKey[2], splitKey[1]);
        RequestObj requestObj = new RequestObj();
        String object = requestObj.createScriptObject(eid, sid, splitKey[0]);
        RequestHeader requestHeader = new RequestHeader();
        String headerN[] = requestHeader.createRequestHeader(StatVar.tokenReqCode, object, Service.getScripData());

        // Any dialog still open is dismissed first, so only one progress dialog is shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();

        symbolDetailP = new SymbolDetailP(this, getActivity());
        // The result comes back through successSymDetail or one of the error callbacks.
        symbolDetailP.getSymDetails(Service.analyticUrl, headerN[1]);
    }


    /**
     * Polls prices for every expiry in a single request, updates the row objects in futObj and
     * refreshes the adapter about once per second.
     */
    private class FutDataPull extends Thread {
        GetSetFutures.GetSetFutData[] futArray;
        String[] ltpParams;

        /**
         * The request covers every expiry's secID but takes the exchange and segment from the
         * first expiry only.
         */
        public FutDataPull() {
            if (futObj == null) return;
            futArray = futObj.getArray();
            if (futArray != null && futArray.length != 0) {
                JSONArray jArr = new JSONArray();
                for (int i = 0; i < futArray.length; i++) {
                    jArr.put(futArray[i].getSecID());
                }
                ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
                String exch = futArray[0].getExch();
                String seg = futArray[0].getSeg();
                int eid = master.getExchID(exch);
                int sid = master.getSegID(exch, seg);
                ltpParams = StatMethod.fetchTlLargeStr(eid, sid, jArr);
            }

        }

        @Override
        public void run() {
            super.run();

            try {
                System.gc();
            } catch (Exception er) {

            }
            try {
                Runtime.getRuntime().gc();
            } catch (Exception er) {
            }

            if (futObj == null)
                return;
            // The array is read again because futObj may have been replaced since construction.
            futArray = futObj.getArray();
            if (futArray == null || futArray.length == 0) {
                return;
            }
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    HttpFetch httpFetch = new HttpFetch();
                    String ltpResponse = httpFetch.postJsonUrlI(ltpParams[0], ltpParams[1]);
                    // An empty or null response skips this pass; the next request follows the
                    // usual 1000 ms wait.
                    if (ltpResponse == null || ltpResponse.equals("")) {
                        sleep(1000);
                        continue;
                    }
                    try {

                        // Records are split on "^" and fields on "|"; the script field loses its
                        // first quote, and fields 3 to 10 are ltp, atp, open, high, low, close,
                        // change and percent change, with volume at field 19.
                        String splitLTP[] = ltpResponse.split("\\^");

                        DecimalFormat df = new DecimalFormat("#0.00");
                        DecimalFormat df_2 = new DecimalFormat("#0.00");
                        for (int i = 0; i < splitLTP.length; i++) {
                            String subSplit[] = splitLTP[i].split("\\|");
                            String script = subSplit[0].replaceFirst("\"", "");
                            String seg = subSplit[1];
                            String exch = subSplit[2];
                            double ltp = Double.parseDouble(subSplit[3]);
                            double atp = Double.parseDouble(subSplit[4]);
                            double open = Double.parseDouble(subSplit[5]);
                            double high = Double.parseDouble(subSplit[6]);
                            double low = Double.parseDouble(subSplit[7]);
                            double close = Double.parseDouble(subSplit[8]);
                            double change = Double.parseDouble(subSplit[9]);
                            double percentageChng = Double.parseDouble(subSplit[10]);
                            String volume = subSplit[19];
                            // Field 23 is split on "#": parts 1 and 2 become qtyB and prcB, and
                            // parts 4 and 5 become qtyS and prcS.
                            String splitMarketAskBid[] = subSplit[23].split("#");

                            int qtyB = Integer.parseInt(splitMarketAskBid[1]);
                            double prcB = Double.parseDouble(splitMarketAskBid[2]);
                            int qtyS = Integer.parseInt(splitMarketAskBid[4]);
                            double prcS = Double.parseDouble(splitMarketAskBid[5]);

                            // Rebuilt as exch-seg-script and compared case-insensitively with each
                            // row's key.
                            String key = exch + "-" + seg + "-" + script;

                            for (int j = 0; j < futArray.length; j++) {
                                GetSetFutures.GetSetFutData obj = futArray[j];
                                if (obj.getKey().equalsIgnoreCase(key)) {
                                    // Segment "C" uses four decimals, so 74.1 is stored as
                                    // "74.1000"; others use two, so 101.5 becomes "101.50".
                                    if (seg.equalsIgnoreCase("C")) {
                                        df = new DecimalFormat("#0.0000");
                                    }
                                    double newLtp = Double.parseDouble(subSplit[3]);
                                    double percentageChngNew = Double.parseDouble(subSplit[10]);

                                    // The colour compares the stored LTP with the new one: stored
                                    // "101.50" and new 102 give 1, a drop gives -1, and no change
                                    // gives 0.
                                    double oldLtp = Double.parseDouble(obj.getLtp());
                                    if (oldLtp > newLtp) {
                                        obj.setLtpColor(-1);
                                    } else if (oldLtp < newLtp) {
                                        obj.setLtpColor(1);
                                    } else {
                                        obj.setLtpColor(0);
                                    }

                                    String percentageChngStr = df.format(percentageChngNew);
                                    String ltpNew = df.format(newLtp);
                                    // LTP and percent change are set twice from the same fields,
                                    // so the later calls give the same values.
                                    obj.setLtp(ltpNew);
                                    obj.setPercChng(percentageChngStr);
                                    obj.setVolume(volume);
                                    obj.setLtp(df.format(ltp));
                                    obj.setAtp(df.format(atp));
                                    obj.setOpen(df.format(open));
                                    obj.setHigh(df.format(high));
                                    obj.setLow(df.format(low));
                                    obj.setClose(df.format(close));
                                    obj.setChange(df.format(change));
                                    obj.setPercChng(df.format(percentageChng));
                                    obj.setVolume(volume);
                                    obj.setQtyB(qtyB + "");
                                    obj.setQtyS(qtyS + "");
                                    obj.setPrcB(df.format(prcB));
                                    obj.setPrcS(df.format(prcS));
                                    // Field 16 is divided by 100000 and kept to two decimals, so
                                    // 2500000 becomes "25.00".
                                    obj.setOi(df_2.format(Double.parseDouble(subSplit[16]) / 100000));
                                    futObj.setDataObj(j, obj);
                                    // Setting j to the length ends the search after the first
                                    // matching row.
                                    j = futArray.length;
                                }
                            }
                        }


                    } catch (Exception e) {
                        // A malformed record drops the rest of this response, but the adapter
                        // refresh below still runs.
                        Log.e(TAG, "FutDataPull");
                    }
                    // The adapter is updated on the UI thread, since views cannot be changed from
                    // this thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetSetFutures.GetSetFutData[] data = futObj.getArray();
                            if (adapFut != null && data != null)
                                adapFut.datasetChange(data, getActivity());
                        }
                    });
                    // The loop body runs once (k goes from 0 to 1000, which is not below 750), so
                    // each pass waits 1000 ms.
                    for (int k = 0; k < 750; k += 1000) {
                        sleep(1000);
                    }
                }

            } catch (InterruptedException e) {
                // An interrupt from shutdownNow during sleep ends the poller here.
                Log.e(TAG, "thread interrupted");
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

        }
    }

    /**
     * Polls the spot price of the symbol, or of its underlying, and stores it with its colour and
     * volume in futObj.
     */
    private class EqDataPull extends Thread {
        String[] ltpParams;
        String secID = "";

        public EqDataPull() {
            // An equity-segment symbol polls its own secID; any other polls its underlying's.
            if (object.getSeg().equalsIgnoreCase("E")) {
                secID = object.getSecID();
            } else {
                secID = object.getUnderlyingSecID();
            }
            JSONArray jArr = new JSONArray();
            jArr.put(secID);
            ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
            String exch = object.getExch();
            int eid = master.getExchID(exch);
            // The segment id is always looked up for "E", whatever the symbol's own segment.
            int sid = master.getSegID(exch, "E");
            ltpParams = StatMethod.fetchTlParamsStr(eid, sid, jArr);
        }

        @Override
        public void run() {
            super.run();
            try {

                while (!Thread.currentThread().isInterrupted()) {
                    HttpFetch httpFetch = new HttpFetch();
                    String ltpResponse = httpFetch.postJsonUrlI(ltpParams[0], ltpParams[1]);
                    try {
                        System.gc();
                    } catch (Exception er) {

                    }
                    try {
                        Runtime.getRuntime().gc();
                    } catch (Exception er) {
                    }
                    // As with futures polling, an empty response skips this pass only.
                    if (ltpResponse == null || ltpResponse.equals("")) {
                        sleep(1000);
                        continue;
                    }
                    try {
                        DecimalFormat df = new DecimalFormat("#0.00");
                        // The reply is parsed into a map keyed by secID, and only this poller's id
                        // is read.
                        HashMap<String, GetSetTL> hashLtp = new JsonReader().readMiniTlString(ltpResponse);
                        GetSetTL tl = hashLtp.get(secID);
                        // A reply without this secID returns from run, so the spot poller stops
                        // until startFutTimer runs again.
                        if (tl == null) return;
                        double newLtp = Double.parseDouble(tl.getLtp());
                        String volume = tl.getVolume();
                        // The colour rule matches the futures rows: a stored price above the new
                        // one gives -1, below gives 1, and equal gives 0.
                        double oldLtp = Double.parseDouble(futObj.getSpotPrc());
                        if (oldLtp > newLtp) {
                            futObj.setSpotPrcColor(-1);
                        } else if (oldLtp < newLtp) {
                            futObj.setSpotPrcColor(1);
                        } else {
                            futObj.setSpotPrcColor(0);
                        }

                        String ltpNew = df.format(newLtp);
                        futObj.setSpotPrc(ltpNew);
                        futObj.setSpotVol(volume);
                    } catch (Exception e) {
                        Log.e(TAG, "EqDataPull");
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetSetFutures.GetSetFutData[] data = futObj.getArray();
                            if (adapFut != null && data != null)
                                adapFut.datasetChange(data, getActivity());
                        }
                    });
                    // As in FutDataPull, the body runs once, giving one 1000 ms wait per pass.
                    for (int k = 0; k < 750; k += 1000) {
                        sleep(1000);
                    }
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "thread interrupted");
            }

        }

    }


    /**
     * Every 5000 ms it runs sendUpdatedOLValues on the UI thread so that the chart points and row
     * labels follow the latest OI values.
     */
    private class ChartDataPull extends Thread {

        @Override
        public void run() {
            super.run();

            try {

                while (!Thread.currentThread().isInterrupted()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendUpdatedOLValues();
                        }
                    });
                    // The body runs once per pass, so the chart data is rebuilt about every 5000
                    // ms until an interrupt.
                    for (int k = 0; k < 750; k += 1000) {
                        sleep(5000);
                    }

                }

            } catch (InterruptedException exInt) {
                Log.e(TAG, "thread interrupted");
            } catch (Exception ex) {
                StatMethod.sendCrashlytics(ex);
            }

        }
    }


}
