/*
 * Shows an option chain for the symbol passed in the fragment arguments. The fragment asks
 * OptionsP for expiry dates and fills a spinner with up to twelve distinct dates. Each selection
 * turns the chosen date into a seconds count and requests the call and put lists for that expiry.
 * The reply is merged into a map keyed by strike, sorted high to low for the RecyclerView adapter,
 * with the rows near the underlying price highlighted. A background poller, started when a
 * GetSetPosView event reports position 3, keeps fetching quotes for the visible rows and redraws
 * the adapter on the UI thread. Row taps go through a Put/Call dialog and a symbol-detail lookup,
 * then open an order, quote or chart screen according to the stored action.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_OptionsNew;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.global.VolleyRequestJsonObject;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.GetSetFutSymbols;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for several sources: OptionsP delivers expiries and chains, SymbolDetailP returns a
 * full symbol before any navigation, and the adapter reports row taps through sendBuySell. Every
 * AlertsP callback is empty here.
 */
public class FragOptionsNew extends Fragment implements OptionsP.OptionsI, SymbolDetailP.SymDetailI, AlertsP.AlertsI, ILBA_OptionsNew.SendBuySellI {

    /**
     * The symbol whose chain is shown, read from the "object" argument in onActivityCreated. init,
     * callFutures and the GetSetValues handler use it without a null check, so that argument must
     * be supplied.
     */
    private GetSetSymbol object;

    private OptionsP optionsP;
    private SymbolDetailP symbolDetailP;

    /**
     * Spinner labels in dd-MMM-yyyy form, rebuilt by successExpiry with no duplicates and at most
     * 12 entries.
     */
    public ArrayList<String> listExpiry;
    Spinner spinExpiryDate;
    TextView tvLoadO;
    TextView tvExpDateO;
    ViewSwitcher viewSwitchSF;
    ImageView imgNextO;
    ImageView imgPrevO;

    /**
     * Steps between "1", "2" and "3" in the two arrow handlers set up in init; a step past either
     * end leaves it unchanged.
     */
    private String exp = "1";

    RecyclerView rvOptions;

    private ILBA_OptionsNew adapOptions;
    /**
     * Holds the action chosen in sendAction ("BUY", "SELL", "details" or "chart") until
     * successSymDetail arrives, carrying the choice across the asynchronous detail request. A
     * newer tap overwrites it.
     */
    private String actionP="";
    private LinearLayoutManager lvm;
    private Unbinder unbinder;
    private Dialog dialog;

    private RequestQueue queue;
    private GetSetFutSymbols futObj;

    /**
     * Underlying price used to place the highlighted band. It is set once, from whichever comes
     * first: a GetSetValues event for this symbol or the near-expiry future's LTP. While nonzero
     * it is never overwritten.
     */
    private double underLyingLtp=0;
    /**
     * Filled by the futures reply in callFutures for expiry codes "1", "2" and "3". A code missing
     * from the reply leaves its defaults in place.
     */
    private String nearLTP="0",nextLTP="0",farLTP="0",nearOI="0",nextOI="0",farOI="0",nearExp="NA",nextExp="NA",farExp="NA";

    /**
     * Chain rows keyed by strike, each pairing the call and the put of that strike. It is rebuilt
     * on every chain reply and read by createESMap, the poller, sendBuySell and getMapCEPE.
     */
    private HashMap<Double,GetSetCEPE> mapCEPE;

    /**
     * Single-thread executor that runs OptDataPull. killOptTimer stops it with shutdownNow, whose
     * interrupt ends the poller's sleeps.
     */
    private ScheduledExecutorService threadSvcOpt;
    private Future<?> optFuture;

    //variable to track event ScrollChange
    private static int startCount,endCount;

    /**
     * Computed in init, with segment "D" looked up as "E", and passed to populateOptions on every
     * expiry selection.
     */
    private int exchID,segID;



    /**
     * Constant arguments of the expiry request made in callSolarExDate.
     */
    public int isinID = 1;
    public String UnderLyingId_s = "UnderLyingId_s";
    public String ExpDate_s = "ExpDate_s";

    /**
     * Security id whose chain is requested: the symbol's own id for segment "E", otherwise its
     * underlying's id. It is set in init.
     */
    private String secID = "";
    private String spotP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.options, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            object = (GetSetSymbol)bundle.getSerializable("object");
        }
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        killOptTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The isDone check also lets a new poller start after the previous one has ended on its own,
     * for example after an empty HTTP reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetPosView getSetPosView){
        // Live polling starts only when position 3 is reported. The position comes again with
        // every price update: a poller already running is kept, since each start forces garbage
        // collections.
        if(getSetPosView.getPos() == 3 && (threadSvcOpt == null || optFuture == null || optFuture.isDone()))
            startOptTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues getSV){
        // Only events whose key matches this symbol count. Because only the first price is kept,
        // later ticks do not move the highlighted band.
        if(object.getKey().equalsIgnoreCase(getSV.getKey())){
            String ltp = getSV.getLtp();
            double ltpD = Double.parseDouble(ltp);
            if (underLyingLtp==0){
                underLyingLtp = ltpD;
            }
        }
    }

    /**
     * Builds the poller first, which takes its snapshot of the current rows, then ends any running
     * executor so that at most one poller runs. Nothing is submitted until an adapter exists, that
     * is, until a chain reply has been shown. The snapshot holds the same row objects as mapCEPE,
     * so the poller's updates show through the map.
     */
    private void startOptTimer(){
        try {
            OptDataPull optDataPull = new FragOptionsNew.OptDataPull();
            killOptTimer();

            if(adapOptions == null)
                return;

            threadSvcOpt = Executors
                    .newSingleThreadScheduledExecutor();
            optFuture = threadSvcOpt.submit(optDataPull);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * shutdownNow interrupts the running task. Setting the field to null lets the null check in
     * onValObj start a fresh executor later.
     */
    private void killOptTimer(){
        if(threadSvcOpt != null && !threadSvcOpt.isShutdown()) {
            threadSvcOpt.shutdownNow();
            threadSvcOpt = null;
        }
    }

    /**
     * Looks up the views, derives the exchange, segment and security ids from the symbol, then
     * sends the futures request and the expiry request. The chain itself is requested only once
     * the expiry spinner reports a selection.
     */
    private void init() {
        if(getActivity()==null)
            return;

        spinExpiryDate = (Spinner) getActivity().findViewById(R.id.spinExpiryDate);
        tvLoadO = (TextView) getActivity().findViewById(R.id.tvLoadO);
        viewSwitchSF = (ViewSwitcher) getView().findViewById(R.id.viewSwitchSF);
        imgNextO = (ImageView) getActivity().findViewById(R.id.imgNextO);
        imgPrevO = (ImageView) getActivity().findViewById(R.id.imgPrevO);
        rvOptions = (RecyclerView) getActivity().findViewById(R.id.rvOptions);
        tvLoadO.setText(getString(R.string.stdLoad));
        // Shows the loading child until a chain arrives; successOptionsnew switches to child 0.
        viewSwitchSF.setDisplayedChild(1);
        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();

        String exchP = object.getExch();

        exchID = master.getExchID(exchP);

        imgNextO.setVisibility(View.INVISIBLE);

        String segP = object.getSeg();
         // Segment "D" is looked up as "E", so an equity symbol and a derivative symbol resolve to
         // the same segment id for the chain request.
         if (segP.equalsIgnoreCase("D")){
             segP="E";
         }
        segID =master.getSegID(exchP, segP);

        // For a derivative the underlying's id is used, so opening a future or an option shows its
        // underlying's chain.
        if (object.getSeg().equalsIgnoreCase("E")){
            secID = object.getSecID();
        }else{
            secID = object.getUnderlyingSecID();
        }

        String material = secID;

        // The futures request goes first because its reply may set underLyingLtp, which the chain
        // highlighting reads later. Both requests are asynchronous, so the order of their replies
        // is not fixed.
        callFutures();

        callSolarExDate();

        // Moves exp forward by one step, up to "3". After a step both arrows are hidden and a new
        // progress dialog replaces any that is showing.
        imgNextO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (exp){
                    case "1":
                        exp="2";
                        imgPrevO.setVisibility(View.INVISIBLE);
                        imgNextO.setVisibility(View.INVISIBLE);
                        break;
                    case "2":
                        exp="3";
                        imgPrevO.setVisibility(View.INVISIBLE);
                        imgNextO.setVisibility(View.INVISIBLE);
                        break;
                }
                try {
                    // Dismissing the old dialog first keeps the field pointing at the only visible
                    // dialog, so a later dismiss through the field closes it.
                    if(dialog !=null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = new StatUI(getActivity()).progressDialog("Loading...");
                    dialog.show();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });

        // Mirror of the next handler: steps exp back toward "1" and leaves "1" unchanged.
        imgPrevO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (exp){
                    case "3":
                        exp="2";
                        imgNextO.setVisibility(View.INVISIBLE);
                        imgPrevO.setVisibility(View.INVISIBLE);
                        break;
                    case "2":
                        exp="1";
                        imgPrevO.setVisibility(View.INVISIBLE);
                        imgNextO.setVisibility(View.INVISIBLE);
                        break;
                }
                try {
                    if(dialog !=null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = new StatUI(getActivity()).progressDialog("Loading...");
                    dialog.show();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
    }

    /**
     * Asks OptionsP for the underlying's expiry list, creating the presenter on first use;
     * populateOptions reuses the same instance. The reply arrives in successExpiry, which builds
     * the spinner.
     */
    private void callSolarExDate() {
        if(optionsP == null)
            optionsP = new OptionsP(this, getActivity());
        optionsP.solaroptn(isinID, 100, UnderLyingId_s, object.getUnderlyingSecID(), true, "", ExpDate_s, "ExpDate_s", "asc", "", object.getSeg());
    }

    /**
     * Posts a quote request with code 117 for the symbol's futures and stores the LTP, OI and
     * expiry of each expiry code. Failures are only logged, and the near, next and far fields keep
     * their defaults.
     */
    private void callFutures(){
        try {
            ESI_Master master = new ESI_Master();
            String exchP = object.getExch();

            int exchID = master.getExchID(exchP);

            String segP = object.getSeg();

            String inst = object.getInst();
            // Unlike init, a "D" symbol keeps "D" here when its inst is "C" and becomes "E"
            // otherwise. The local exchID and segID shadow the fields, which stay untouched.
            if (segP.equalsIgnoreCase("D")) {
                if (inst.equalsIgnoreCase("C")) {
                    segP = "D";
                } else {
                    segP = "E";
                }
            }
            int segID = master.getSegID(exchP, segP);

            String secIdxStrArg;
            if (object.getSeg().equalsIgnoreCase("E"))
                secIdxStrArg = object.getSecID();
            else
                secIdxStrArg = object.getUnderlyingSecID();

            // With no security id there is nothing to ask for, so no request is queued.
            if (secIdxStrArg == null || secIdxStrArg.equals(""))
                return;

            // A non-numeric id throws NumberFormatException, which the outer catch prints; no
            // request is queued.
            long scrip = Long.parseLong(secIdxStrArg);
            JSONObject eSOb = new JSONObject();
            try {
                eSOb.put("Exch", exchID);
                eSOb.put("SecIdxCode", scrip);
                eSOb.put("Seg", segID);
                eSOb.put("ScripIdLst", "");
            } catch (Exception e) {
                Log.e("FabricGetFutData", e.toString());
            }
            String[] futData = new RequestHeader().createRequestHeader(117, eSOb.toString(), Service.getQuotes());
            String[] a = futData;

            VolleyRequestJsonObject fabricLtpFutVolley = new VolleyRequestJsonObject(Request.Method.POST, a[0], a[1], new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String expCode;
                    if (response != null && !response.equals("")) {
                        futObj = new JsonReader().fetchSymFutData(response);
                        if (futObj == null)
                            return;
                        GetSetFutSymbols.GetSetFutData[] objFutArr = futObj.getArray();
                        // Each element is routed by its expiry code: "1" is near, "2" next and "3"
                        // far, and any other code is ignored. Only the near contract can seed
                        // underLyingLtp, and only while no price has arrived yet.
                        for (int i = 0; i < objFutArr.length; i++) {
                            expCode = objFutArr[i].getExpCode();
                            switch (expCode){
                                case "1":
                                    nearLTP = objFutArr[i].getLtp();
                                    nearOI = objFutArr[i].getOi();
                                    nearExp = objFutArr[i].getExpDate();
                                    if(underLyingLtp==0)
                                        underLyingLtp = Double.parseDouble(nearLTP);
                                    break;
                                case "2":
                                    nextLTP = objFutArr[i].getLtp();
                                    nextOI = objFutArr[i].getOi();
                                    nextExp = objFutArr[i].getExpDate();
                                    break;
                                case "3":
                                    farLTP = objFutArr[i].getLtp();
                                    farOI = objFutArr[i].getOi();
                                    farExp = objFutArr[i].getExpDate();
                                    break;
                            }
                        }
                        spotP = futObj.getSpotPrc();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("Fabric", error.toString());
                }
            });
            // The request is tagged "Fabric" and added to a queue that is created on first use and
            // stopped in onDestroy.
            addToRequestQueue(fabricLtpFutVolley);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addToRequestQueue(Request req) {
        req.setTag("Fabric");
        getQueue().add(req);
    }

    /**
     * Creates the Volley queue on the first call, using the current activity, so the fragment must
     * be attached at that moment.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        return queue;
    }

    /**
     * Groups the security ids of the visible rows under an "exchange-segment" key, two ids per row
     * (call, then put), for the poller's batched requests. The exchange is always "NSE" and the
     * segment comes from the put. Example: with startCount 4 and endCount 10, rows 4 to 9 of
     * segment "D" give one key "NSE-D" holding 12 ids.
     */
    private HashMap<String, ArrayList<String>> createESMap(){
        HashMap<String, ArrayList<String>> seg_SIDMap = new HashMap<>();
        // Local copies keep the loop bounds fixed even if the scroll listener changes the statics
        // on the UI thread while this runs on the poller thread.
        int startCntP = startCount;
        int endCntP = endCount;

        // The rows are taken in descending strike order, the order the adapter shows, so the
        // visible-range indices select the visible rows.
        ArrayList<Double> strikes = new ArrayList<>(mapCEPE.keySet());
        Collections.sort(strikes);
        Collections.reverse(strikes);
        ArrayList<GetSetCEPE> tempList = new ArrayList<>();
        for (Double strike : strikes)
            tempList.add(mapCEPE.get(strike));

        // A range past the end of the chain is clamped to the row count, both locally and in the
        // static. Example: 40 rows with endCount 55 gives 40.
        if (endCount > tempList.size())
            endCount = endCntP = tempList.size();

        for (int i = startCntP; i < endCntP; i++) {
            GetSetCEPE objC = tempList.get(i);
            String xch = "NSE";
            String seg = objC.getPutObj().getSeg();

            String es = xch + "-" + seg;
            ArrayList<String> sIDList = new ArrayList<>();
            sIDList.add(objC.getCallObj().getSId());
            sIDList.add(objC.getPutObj().getSId());
            // Rows of the same segment append to one list, so one request per segment covers all
            // visible rows.
            if (seg_SIDMap.containsKey(es)){
                ArrayList<String> list = seg_SIDMap.get(es);
                list.add(objC.getCallObj().getSId());
                list.add(objC.getPutObj().getSId());
            }else {
                ArrayList<String> list = new ArrayList<>();
                list.add(objC.getCallObj().getSId());
                list.add(objC.getPutObj().getSId());
                seg_SIDMap.put(es, list);
            }
        }
        return seg_SIDMap;
    }

    @Override
    public void successExpiry(List<GetSetExpiry> expiryL) {
        try {
            listExpiry = new ArrayList<>();
            Log.e("Fabric", "success option: ");
            // An empty list shows the no-data text and never builds the spinner, so no chain
            // request follows.
            if (expiryL.size() == 0) {
                tvLoadO.setText(getString(R.string.looks_like_no_data));
                return;
            }
            for (int i = 0; i < expiryL.size(); i++) {
                String expDate = expiryL.get(i).getExpDate_s().split("T")[0];
                // The labels are formatted with the default locale's month abbreviation;
                // callDateToJulian parses them back with the same pattern and locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = dateFormat.parse(expDate);
                String expStr = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                if (listExpiry.size() < 12 && !listExpiry.contains(expStr))
                    listExpiry.add(expStr);
            }
            initExcpirySpinner();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successOptionsnew(JSONObject response) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // the poller of the chain before stops; the next position starts one for this chain
            killOptTimer();
            viewSwitchSF.setDisplayedChild(0);
            // The reply must hold both "CE" and "PE" arrays. A missing one throws a JSONException,
            // which the catch at the end turns into an errorOptions call and a crash report.
            JSONArray ceA = response.getJSONArray("CE");
            JSONArray peA = response.getJSONArray("PE");
            Gson gson = new GsonBuilder().create();
            List<GetSetOptions> cList = Arrays.asList(gson.fromJson(ceA.toString(), GetSetOptions[].class));
            List<GetSetOptions> pList = Arrays.asList(gson.fromJson(peA.toString(), GetSetOptions[].class));

            // The no-data text appears only when both sides are empty; if one side has entries,
            // the chain is still built.
            if(cList.size()==0 && pList.size()==0){
                tvLoadO.setText(getString(R.string.looks_like_no_data));
                viewSwitchSF.setDisplayedChild(1);
                return;
            }

            // Keys are strikes parsed as doubles, so "100" and "100.0" share a row. A later call
            // with the same strike replaces the earlier row.
            mapCEPE = new HashMap<>();
            GetSetCEPE obj = new GetSetCEPE();
            for (int i = 0; i < cList.size(); i++) {
                obj = new GetSetCEPE();
                GetSetOptions optionsObj = cList.get(i);
                obj.setCallObj(optionsObj);
                // Keys take the form sid-seg-NSE here; the poller later rebuilds them from the
                // contract's own exchange.
                obj.setKey(optionsObj.getSId()+"-"+optionsObj.getSeg()+"-NSE");
                optionsObj.setKey(optionsObj.getSId()+"-"+optionsObj.getSeg()+"-NSE");
                mapCEPE.put(Double.parseDouble(optionsObj.getStk()), obj);
            }

            // A put whose strike has no call row is dropped, because getMapCEPE returns null for
            // it.
            for (int i = 0; i < pList.size(); i++) {
                GetSetOptions optionsObj = pList.get(i);
                GetSetCEPE cepeObj = getMapCEPE(optionsObj.getStk());
                if(cepeObj != null) {
                    cepeObj.setPutObj(optionsObj);
                    obj.setKey(optionsObj.getSId()+"-"+optionsObj.getSeg()+"-NSE");
                    optionsObj.setKey(optionsObj.getSId()+"-"+optionsObj.getSeg()+"-NSE");
                    mapCEPE.put(Double.parseDouble(optionsObj.getStk()), cepeObj);
                }
            }

            // Descending order puts the highest strike at index 0. createESMap rebuilds the same
            // order, so the visible-range indices map onto these rows.
            ArrayList<Double> strikePriceList = new ArrayList<>(mapCEPE.keySet());
            Collections.sort(strikePriceList);
            Collections.reverse(strikePriceList);

            // highlight the strikes around the underlying price and remember where to scroll
            int position = -1;
            try {
                // Highlights appear only when the price lies within the strike range. Outside it,
                // position stays -1 and no scroll happens.
                double lowStrike = strikePriceList.get(strikePriceList.size() - 1);
                double highStrike = strikePriceList.get(0);
                if (underLyingLtp >= lowStrike && underLyingLtp <= highStrike) {
                    if (underLyingLtp == lowStrike) {
                        position = 1;
                        for (int k = 1; k <= 3; k++) {
                            GetSetCEPE cepeH = mapCEPE.get(strikePriceList.get(k));
                            cepeH.setHighlight(true);
                            mapCEPE.put(strikePriceList.get(k), cepeH);
                        }
                    } else if (underLyingLtp == highStrike) {
                        position = strikePriceList.size() - 1;
                        for (int k = position - 2; k <= position; k++) {
                            GetSetCEPE cepeH = mapCEPE.get(strikePriceList.get(k));
                            cepeH.setHighlight(true);
                            mapCEPE.put(strikePriceList.get(k), cepeH);
                        }
                    } else {
                        boolean found = false;
                        // Finds the first index whose strike is at or above the price while the
                        // next strike is below it. Example: strikes 140, 130, 120, 110, 100, 90,
                        // 80 and price 105 give position 3 (110 ≥ 105 > 100), and rows 1 to 5 are
                        // marked. At the last index, the lookup of the next strike throws and is
                        // only logged.
                        for (position = 0; position < strikePriceList.size(); position++) {
                            try {
                                double upper = strikePriceList.get(position);
                                double lower = strikePriceList.get(position + 1);
                                if (underLyingLtp <= upper && underLyingLtp > lower) {
                                    found = true;
                                    break;
                                }
                            } catch (Exception e) {
                                Log.e("position========", String.valueOf(position));
                            }
                        }
                        if (!found)
                            position = -1;
                        for (int k = position - 2; k <= position + 2; k++) {
                            GetSetCEPE cepeH = mapCEPE.get(strikePriceList.get(k));
                            cepeH.setHighlight(true);
                            mapCEPE.put(strikePriceList.get(k), cepeH);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fresh layout manager and adapter are made for each reply. ThreadScroll reads lvm,
            // and a non-null adapOptions is what lets startOptTimer go ahead.
            lvm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            adapOptions = new ILBA_OptionsNew(getActivity(), mapCEPE, FragOptionsNew.this, strikePriceList);
            rvOptions.setLayoutManager(lvm);
            rvOptions.setAdapter(adapOptions);
            // The scroll listener keeps startCount and endCount current for createESMap.
            rvOptions.addOnScrollListener(new FragOptionsNew.ThreadScroll());
            // Scrolls two rows above the price row so the band lands below the top. In the example
            // above, position 3 scrolls to row 1.
            if (position != -1)
                rvOptions.scrollToPosition(position - 2);
        } catch (Exception e) {
            // Any failure while building the chain goes to errorOptions, which is empty here, and
            // to the crash report.
            errorOptions();
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Polling task run on the executor. Each pass rebuilds the visible-id map, sends one quote
     * request per segment key with 100 ms between keys, merges every record into its row, and asks
     * the adapter to redraw.
     */
    private class OptDataPull extends Thread {

        String[] ltpParams;
        /**
         * Snapshot of the rows taken at construction. A newer chain reply replaces mapCEPE but not
         * this list, so each chain needs its own poller.
         */
        ArrayList<GetSetCEPE> list = new ArrayList<>(mapCEPE.values());

        @Override
        public void run() {
            super.run();
            try {
                System.gc();
            } catch (Exception e) {}
            try{
                Runtime.getRuntime().gc();
            } catch (Exception e){}

            try {
                while (true) {
                    // An interrupt from shutdownNow ends the loop either here or through the
                    // InterruptedException thrown by a sleep.
                    if(Thread.currentThread().isInterrupted())
                        return;

                    HashMap<String, ArrayList<String>> map = createESMap();

                    // getActivity() is read on this thread on every pass. Once the fragment is
                    // detached, the exception that follows is caught at the end and stops the
                    // poller.
                    ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();

                    Set<String> tempKeys = map.keySet();
                    ArrayList<String> keys = new ArrayList<>();
                    keys.addAll(tempKeys);
                    for (int i = 0; i < keys.size(); i++) {
                        String key = keys.get(i);

                        Thread.sleep(100);

                        // Keys come from createESMap as "exchange-segment", so splitting on the
                        // dash yields the two parts needed for the id lookup.
                        String[] split = key.split("-");
                        String xchange = split[0], segC = split[1];

                        int exchID = master.getExchID(xchange);
                        int segID = master.getSegID(xchange, segC);
                        JSONArray jsonArray = new JSONArray();
                        ArrayList<String> sids = map.get(key);

                        for (String id : sids) {
                            jsonArray.put(id);
                        }

                        // One request carries all the ids of this segment.
                        ltpParams = StatMethod.fetchTlLargeStr(exchID, segID, jsonArray);

                        String resL = new HttpFetch().postJsonUrlI(ltpParams[0], ltpParams[1]);
                        // A null or empty body ends the whole poller, not just this pass. The
                        // future is then done, so a later position-3 event can restart polling.
                        if (resL == null || resL.equals(""))
                            return;

                        try {
                            // Records are separated by '^' and fields by '|'. Field 0 is the
                            // quoted id, 1 the segment, 2 the exchange and 3 the LTP; 4 to 10 fill
                            // atp, open, high, low, close, change and percent change; 16 is OI and
                            // 19 volume. Field 23 is split on '#', and parts 1, 2, 4 and 5 are
                            // read as buy quantity, buy price, sell quantity and sell price.
                            String[] records = resL.split("\\^");
                            DecimalFormat nfs = new DecimalFormat ("#0.00");
                            // The first row's call decides the precision for the whole batch:
                            // segment "C" gets four decimals, others two. Example: 1.23456 formats
                            // as "1.2346" with four and "1.23" with two.
                            if(list.get(0).getCallObj().getSeg().equalsIgnoreCase("C"))
                                nfs = new DecimalFormat ("#0.0000");
                            for (int j = 0; j < records.length; j++) {
                                String data = records[j];
                                String data1[] = data.split("\\|");
                                String sID = data1[0].replace("\"", "");
                                String segm = data1[1];
                                String xch = data1[2];
                                double atp = Double.parseDouble(data1[4]);
                                double open = Double.parseDouble(data1[5]);
                                double high = Double.parseDouble(data1[6]);
                                double low = Double.parseDouble(data1[7]);
                                double close = Double.parseDouble(data1[8]);
                                double change = Double.parseDouble(data1[9]);
                                double percChange = Double.parseDouble(data1[10]);
                                String volume = data1[19];

                                int dummyQntB = Integer.parseInt(data1[23].split("#")[1]);
                                double dummyPrcB = Double.parseDouble(data1[23].split("#")[2]);
                                int dummyQntS = Integer.parseInt(data1[23].split("#")[4]);
                                double dummyPrcS = Double.parseDouble(data1[23].split("#")[5]);

                                // Every record is tested against every row with equalsIgnoreCase,
                                // so each record costs a full scan of the list.
                                String keyRemote = xch+"-"+segm+"-"+sID;

                                for (int k = 0; k < list.size(); k++) {
                                    GetSetCEPE cepe = list.get(k);
                                    // Row keys are rebuilt on every record from the sid, the
                                    // segment and the contract's own exchange.
                                    cepe.getCallObj().setKey(cepe.getCallObj().getSId()+"-"+cepe.getCallObj().getSeg()+"-"+cepe.getCallObj().getXch());
                                    cepe.getPutObj().setKey(cepe.getPutObj().getSId()+"-"+cepe.getPutObj().getSeg()+"-"+cepe.getPutObj().getXch());
                                    // These aggregate fields are written only onto the row whose
                                    // call or put key matches the record.
                                    if (cepe.getCallObj().getKey().equalsIgnoreCase(keyRemote) || cepe.getPutObj().getKey().equalsIgnoreCase(keyRemote)) {
                                    cepe.setAtp(nfs.format(atp));
                                    cepe.setOpen(nfs.format(open));
                                    cepe.setHigh(nfs.format(high));
                                    cepe.setLow(nfs.format(low));
                                    cepe.setClose(nfs.format(close));
                                    cepe.setChange(nfs.format(change));
                                    cepe.setPercChng(nfs.format(percChange));
                                    cepe.setVolume(volume);
                                    cepe.setQtyB(dummyQntB+"");
                                    cepe.setQtyS(""+dummyQntS);
                                    cepe.setPrcB(nfs.format(dummyPrcB));
                                    cepe.setPrcS(nfs.format(dummyPrcS));
                                    }

                                    if (cepe.getCallObj().getKey().equalsIgnoreCase(keyRemote)) {
                                        // The tick colour compares the new price with the stored
                                        // one: -1 for a fall, 1 for a rise, 0 when unchanged.
                                        // Example: stored 10.50 and new 10.25 give -1.
                                        double ltpP = Double.parseDouble(data1[3]);
                                        double oldLtp = cepe.getCallObj().getLtp();
                                        if(oldLtp > ltpP)
                                            cepe.getCallObj().setLtpColor(-1);
                                        else if(oldLtp < ltpP)
                                            cepe.getCallObj().setLtpColor(1);
                                        else
                                            cepe.getCallObj().setLtpColor(0);

                                        // The price is passed through the format and parsed back,
                                        // so the stored value carries the same two or four
                                        // decimals that are displayed.
                                        String ltpS = nfs.format(ltpP);
                                        double ltpSDouble = Double.parseDouble(ltpS);
                                        cepe.getCallObj().setLtp(ltpSDouble);
                                        // Open interest is divided by 100000 before it is stored.
                                        // Example: 2500000 becomes 25.0.
                                        double oiP = Double.parseDouble(data1[16])/100000;
                                        cepe.getCallObj().setOI(oiP);
                                    }else if (cepe.getPutObj().getKey().equalsIgnoreCase(keyRemote)) {
                                        double ltpP = Double.parseDouble(data1[3]);
                                        double oldLtp = cepe.getPutObj().getLtp();
                                        if(oldLtp > ltpP)
                                            cepe.getPutObj().setLtpColor(-1);
                                        else if(oldLtp < ltpP)
                                            cepe.getPutObj().setLtpColor(1);
                                        else
                                            cepe.getPutObj().setLtpColor(0);

                                        String ltpS = nfs.format(ltpP);
                                        double ltpSDouble = Double.parseDouble(ltpS);
                                        cepe.getPutObj().setLtp(ltpSDouble);
                                        double oiP = Double.parseDouble(data1[16])/100000;
                                        cepe.getPutObj().setOI(oiP);
                                    }
                                    this.list.set(k, cepe);
                                }
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }

                    // The adapter must be touched on the UI thread. All rows are redrawn once per
                    // pass, after every segment has been merged.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapOptions.notifyDataSetChanged();
                        }
                    });

                    //--------------cyclic wait--------------
                    int st = 0;
                    int sleepTime = 750;
                    while (st < sleepTime) {
                        Thread.sleep(1000);
                        st += 1000;
                    }

                }
            } catch (InterruptedException e) {
                // An interrupt from killOptTimer ends the task quietly.
                return;
            } catch (Exception e){
                // Any other failure is reported and ends the task. The future then counts as done,
                // so a later position-3 event can start a new poller.
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Records the visible adapter range on every scroll. endCount is one past the last visible
     * item, matching the exclusive bound used in createESMap.
     */
    private class ThreadScroll extends RecyclerView.OnScrollListener{

        ThreadScroll() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            startCount = lvm.findFirstVisibleItemPosition();
            endCount = lvm.findLastVisibleItemPosition() + 1;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alertL) {
    }

    @Override
    public void internetAlertsError() {
    }

    @Override
    public void paramAlertsError() {
    }

    @Override
    public void errorAlerts() {
    }

    /**
     * The adapter calls this with the row's strike. The row is looked up in mapCEPE, and the user
     * then picks its put or its call for the action.
     */
    @Override
    public void sendBuySell(Double key, String actionP) {
        try {
            StatMethod.hideKeyboard(getActivity());
            GetSetCEPE object = mapCEPE.get(key);
            object.setChange(object.getChange());
            object.setPercChng(object.getPercChng());
            showCallPutDialog(object,actionP);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The positive button is Put and the negative one Call, matching the labels given to
     * createTwoBtnDialog. Either path runs sendAction with the chosen contract.
     */
    private void showCallPutDialog(GetSetCEPE object, final String actionP){
        AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(false, "Select OptionType", "Put", "Call");
        builder.setCancelable(true);
        builder.setPositiveButton("Put", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                sendAction(object.getPutObj(), actionP);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Call", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                sendAction(object.getCallObj(), actionP);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Maps the adapter's lowercase action to the value successSymDetail switches on, then fetches
     * full details. "alert" only shows a notice without a request, and an unknown action does
     * nothing.
     */
    private void sendAction(GetSetOptions object, String actionP) {
        StatMethod.hideKeyboard(getActivity());
        switch (actionP) {
            case "buy":
                this.actionP = "BUY";
                getSymDetail(object);
                break;
            case "sell":
                this.actionP = "SELL";
                getSymDetail(object);
                break;
            case "details":
                this.actionP = "details";
                getSymDetail(object);
                break;
            case "chart":
                this.actionP = "chart";
                getSymDetail(object);
                break;
            case "alert":
                new StatUI(getActivity()).createOneBtnDialog(false, "Coming Soon...").show();
                break;
        }
    }

    /**
     * Builds a scrip request from the contract's exchange, segment and sid and sends its body to
     * SymbolDetailP. The loading dialog shown here is dismissed in successSymDetail.
     */
    private void getSymDetail(GetSetOptions object) {
        try {
            if (getActivity() == null)
                return;

            String[] key = object.getKey().split("-");

            ESI_Master master = new ESI_Master();

            int exchID = master.getExchID(object.getXch());
            int segID = master.getSegID(object.getXch(), object.getSeg());

            String scriptObj = new RequestObj().createScriptObject(exchID, segID, object.getSId());
            String[] request = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scriptObj, Service.getScripData());

            if(dialog !=null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();

            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, request[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Packs the symbol into the JSON string passed to Chart as the "data" extra, adding source "A"
     * and the stored login id. If a put fails partway, the keys added so far are still returned.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int exchID = master.getExchID(object.getExch());
            int segID = master.getSegID(object.getExch(), object.getSeg());
            jsonObject.put("eid", exchID);
            jsonObject.put("sid", segID);
            jsonObject.put("exch", object.getExch());
            jsonObject.put("seg", object.getSeg());
            jsonObject.put("inst", object.getInst());
            jsonObject.put("expCode", object.getExpCode());
            jsonObject.put("optnType", object.getOptnType());
            jsonObject.put("strkPrc", object.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID",StatMethod.getStrPref(getActivity(), StatVar.loginID_pref,StatVar.loginID_pref));
            jsonObject.put("Series", object.getSeries());
            jsonObject.put("symbol", object.getUnderlying());
            jsonObject.put("secID",object.getSecID());


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void successSymDetail(GetSetSymbol object) {
        try {

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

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
                    Intent chart = new Intent(getActivity(), Chart.class);
                    String objStr = sendData(object);
                    chart.putExtra("data", objStr);
                    chart.putExtra("object", object);
                    startActivity(chart);
                    break;
                case "alert":
                    // This branch uses the fragment's own symbol, not the one just returned.
                    if (StatMethod.checkUserIsLogin(getActivity(),true)) {
                        AlertsP alertsP = new AlertsP(getActivity(),this);
                        alertsP.createAlertDialog(this.object);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSymDetail() {
    }

    @Override
    public void paramErrorSymDetail() {
    }

    @Override
    public void internetErrorSymDetail() {
    }

    /**
     * Opens the order screen only when checkUserIsLogin passes. It sends screen 1, the symbol and
     * BUY or SELL, with a slide-in transition.
     */
    public void gotoPlaceOrder(GetSetSymbol object, String type) {
        try {
            if (StatMethod.checkUserIsLogin(getActivity(),true)) {
                Intent pOrder = new Intent(getActivity(), PlaceOrder.class);
                pOrder.putExtra("whichScreen", 1);
                pOrder.putExtra("object", object);
                pOrder.putExtra("buySell", type);
                startActivity(pOrder);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void gotoSnapQuote(GetSetSymbol object) {
        try {
            Intent intent = new Intent(getActivity(), Snapquote.class);
            intent.putExtra("object", object);
            startActivity(intent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Android spinners report their initial selection, so the listener fires for the first expiry
     * without a tap and the first chain request goes out.
     */
    private void initExcpirySpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list, listExpiry);
        spinnerAdapter.setDropDownViewResource(R.layout.splist);
        spinExpiryDate.setAdapter(spinnerAdapter);
        spinExpiryDate.setSelection(0);
        spinExpiryDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The label is converted back to a seconds count for the chain request. Labels one
                // day apart give values that differ by 86400.
                String item = spinExpiryDate.getSelectedItem().toString().trim();
                long juliancall = callDateToJulian(item);

                Log.e("Fabric","poulate option: ");
                populateOptions(exchID, segID, secID, juliancall);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Shows the loading text and asks OptionsP for the chain, creating the presenter if needed.
     * The reply arrives in successOptionsnew.
     */
    private void populateOptions(int exchID, int segID, String secID, long julian) {
        try {
            if(optionsP == null)
                optionsP = new OptionsP(this, getActivity());
            tvLoadO.setText(getString(R.string.stdLoad));
            optionsP.getOptionsnew(exchID, segID, secID, julian);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a dd-MMM-yyyy label into whole seconds between a fixed base instant and that day's
     * midnight. Empty input and unparsable labels both return 0.
     */
    private long callDateToJulian(String date) {
        long julianDt = 0;
        try {
            if (date.equalsIgnoreCase(""))
                return 0;

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy");
            Date date2 = dateFormat2.parse(date);
            SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd/MM/yyyy");
            // Reformatting to numeric day/month/year lets the parts be read as integers.
            date = dateFormat3.format(date2);

            String[] str = date.split("/");
            int year = Integer.parseInt(str[2]);
            int month = Integer.parseInt(str[1]);
            int day = Integer.parseInt(str[0]);

            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            //return a Calendar configured with the UTC TimeZone
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTimeZone(timeZone);

            // The base instant is built on a cleared Calendar set to UTC, so it does not depend on
            // the device zone.
            calendar.set(1980, 0, 1, 0, 0, 0);
            long curStampDateSec = calendar.getTimeInMillis() / 1000;

            // The target midnight uses a new Calendar in the device's default zone. The difference
            // below is in seconds, so consecutive days differ by 86400.
            calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day, 0, 0, 0);
            long timeStamp = calendar.getTimeInMillis() / 1000;

            julianDt = timeStamp - curStampDateSec;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return julianDt;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    /**
     * Chains arrive through successOptionsnew; this callback is left empty.
     */
    @Override
    public void successOptions(JSONObject response) {

    }

    @Override
    public void errorOptions() {
    }

    @Override
    public void internetError() {
    }

    @Override
    public void errorParams() {
    }

    /**
     * Parses the strike text the same way the rows were keyed, so "100" finds the row stored under
     * 100.0. A non-numeric strike throws NumberFormatException.
     */
    public GetSetCEPE getMapCEPE(String key){
        return mapCEPE.get(Double.parseDouble(key));
    }


}
