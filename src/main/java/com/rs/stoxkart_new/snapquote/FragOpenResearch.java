/*
 * Shows a list of research calls with live prices, and lets the user narrow them by category and
 * sub-category and act on any one of them. init asks RsrchReccoP for the calls, and success keeps
 * those matching the status argument in the field list, which then feeds the spinners. The spinner
 * listeners filter that list, and fillData shows the result and asks PullSimpleP for prices;
 * getData writes each price update back into the items. Card actions arrive through sendAction
 * (symbol detail, then quote, chart or alert) or sendObject (symbol lookup, then exchange choice,
 * then the order screen). The actionP field and the dialogIsin progress dialog are shared state
 * across these asynchronous steps, and the price stream is stopped on pause and on each filter
 * change.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.GetSetRsrchCate;
import com.rs.stoxkart_new.markets.GetSetRsrchModel;
import com.rs.stoxkart_new.markets.RsrchReccoP;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragOpenResearch extends Fragment implements RsrchReccoP.RsrchReccoI, PullSimpleP.PullSimpleI,
        ILBA_MainRsrch.SendDataI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    /**
     * Price streaming presenter, created lazily on the first price request and reused after that;
     * onPause and both filter methods stop its thread before a new request is made.
     */
    private PullSimpleP pullSimpleP;
    private RsrchReccoP rsrchReccoP;
    private ILBA_MainRsrch adapReccos;
    /**
     * The calls that matched the status argument in success. The spinner filters, onResume and
     * getData all read this list, and getData also rewrites its items in place.
     */
    private ArrayList<GetSetRsrchModel> list;
    /**
     * dialogIsin is the single progress dialog shared by getSymDetail, successSymDetail and both
     * AsyncTasks. Whichever step shows a new one replaces the reference, so only the latest dialog
     * can be dismissed.
     */
    private Dialog dialogIsin,dialog;
    /**
     * Hold the NSE and BSE matches found by the latest checkFlag run, so that the exchange-choice
     * dialog buttons can read them after checkFlag has returned.
     */
    private GetSetSymbol nseObject, bseObject;
    private SymbolDetailP symbolDetailP;
    /**
     * status is the call status to keep ("all" keeps every call). actionP is the card action
     * waiting for a symbol-detail reply, and successSymDetail reads it to choose where to go.
     */
    private String status = "", actionP = "";
    /**
     * Child 0 shows the tvLoadRes message and child 1 shows the rvRsrsch list, as the error
     * callbacks and fillData switch between them.
     */
    ViewSwitcher vsResearch;
    ImageView imgFilterR;
    Spinner spTypeR, spCatR, spSubCatR;
    RecyclerView rvRsrsch;
    TextView tvLoadRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.open_resarch, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the "status" key is missing, getString returns null and status becomes null. The
        // equalsIgnoreCase call in success then throws, and that catch only reports the error.
        try {
            if (getArguments() != null) {
                status = getArguments().getString("status");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        FBEvents.screenTrack("Research", "FragOpenResearch");
        init();
    }

    private void init() {
        try {
            // Leaves without loading anything when the fragment is not attached, because both
            // presenters need a Context.
            if (getActivity() == null)
                return;
            rsrchReccoP = new RsrchReccoP(this, getActivity());
            rsrchReccoP.getCalls();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Keeps the calls whose status matches, ignoring case, then builds the category and
     * sub-category spinners from them. This method never calls fillData itself; the list first
     * appears when a spinner listener reports its selection.
     */
    @Override
    public void success(List<GetSetRsrchModel> list) {
        try {
            if (ifNotVisibleAct())
                return;

            this.list = new ArrayList<>();
            // Example: with status "open", an item whose status is "OPEN" is kept and one whose
            // status is "closed" is left out. With "all", every item is copied without checking.
            if (!status.equalsIgnoreCase("all")) {
                int lst = list.size();
                for (int i = 0; i < lst; i++) {
                    GetSetRsrchModel item = list.get(i);
                    if (status.equalsIgnoreCase(item.getStatus())) {
                        this.list.add(item);
                    }
                }
            } else
                this.list.addAll(list);

            // When nothing survives the status filter, the empty-message view is shown and the
            // spinners are never built.
            if (this.list.size() == 0) {
                errorR();
                return;
            }
            /*Spinner Categories added from here*/

            List<String> listCat = new ArrayList<>();
            List<String> listSubCat = new ArrayList<>();

            // "ALL" goes first in both lists so that the first position of each spinner means no
            // filter; filterList and filterSubCat test for this text.
            listCat.add("ALL");
            listSubCat.add("ALL");

            GetSetRsrchModel rt;
            // Each category and sub-category is added once, in the order it first appears. For
            // categories A, B, A the list becomes ALL, A, B.
            for (int i = 0; i < this.list.size(); i++) {
                rt = this.list.get(i);
                if (!listCat.contains(rt.getCategory())) {
                    listCat.add(rt.getCategory());
                }
                if (!listSubCat.contains(rt.getSubcategory())) {
                    listSubCat.add(rt.getSubcategory());
                }
            }
            // The type spinner gets a fixed list from a resource, and no selection listener is set
            // on it here.
            ArrayAdapter<CharSequence> typeAdap = ArrayAdapter
                    .createFromResource(getActivity(),
                            R.array.research_type,
                            R.layout.spinnertv_sectors_and_indicator_list);
            typeAdap
                    .setDropDownViewResource(R.layout.splist);
            spTypeR.setAdapter(typeAdap);
            spTypeR.setTag(0);
            ArrayAdapter<String> catAdap = new ArrayAdapter<>(getActivity(),
                    R.layout.spinnertv_sectors_and_indicator_list, listCat);
            catAdap
                    .setDropDownViewResource(R.layout.splist);
            spCatR.setAdapter(catAdap);
            spCatR.setTag(0);

            ArrayAdapter<String> subCatAdap = new ArrayAdapter<>(getActivity(),
                    R.layout.spinnertv_sectors_and_indicator_list, listSubCat);
            subCatAdap
                    .setDropDownViewResource(R.layout.splist);
            spSubCatR.setAdapter(subCatAdap);
            spSubCatR.setTag(0);

            // Any sub-category choice filters again using both spinners, through filterSubCat, and
            // rebuilds the list and the price request from the result.
            spSubCatR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        List<GetSetRsrchModel> list = filterSubCat();
                        fillData(list);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // A new category narrows the sub-category choices to those found in that category,
            // resets the sub-category spinner with a fresh adapter, and shows every call in the
            // category.
            spCatR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        List<GetSetRsrchModel> list = filterList();

                        GetSetRsrchModel rt;
                        List<String> listSubCat1 = new ArrayList<>();
                        listSubCat1.add("ALL");
                        int lst = list.size();
                        for (int i = 0; i < lst; i++) {
                            rt = list.get(i);
                            if (!listSubCat1.contains(rt.getSubcategory())) {
                                listSubCat1.add(rt.getSubcategory());
                            }
                        }
                        ArrayAdapter<String> subCatAdap1 = new ArrayAdapter<>(getActivity(),
                                R.layout.spinnertv_sectors_and_indicator_list, listSubCat1);
                        subCatAdap1
                                .setDropDownViewResource(R.layout.splist);
                        spSubCatR.setAdapter(subCatAdap1);
                        spSubCatR.setTag(0);
                        fillData(list);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    private void fillData(List<GetSetRsrchModel> list) {
        try {
            // An empty filter result shows the "No Calls" message in place of the list, and no
            // price request is sent.
            if (list.size() == 0) {
                errorR();
                return;
            }
            // A new adapter is built for every filter result. The adapter receives this fragment
            // as its SendDataI, so its card actions come back through sendAction and sendObject.
            adapReccos = new ILBA_MainRsrch(list, getActivity(), this);
            rvRsrsch.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvRsrsch.setAdapter(adapReccos);
            vsResearch.setDisplayedChild(1);
            createLtpReq(list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Groups the shown scrip IDs under an "exchange-segment" key and sends all groups in one
     * getPullLarge call. For example, two NSE calls and one BSE call become two keys: one holding
     * two IDs, the other holding one. The segment part of each key is whatever
     * ESI_Master.getSegSMC returns.
     */
    private void createLtpReq(List<GetSetRsrchModel> list) {
        try {
            /*Creating Batches for live data*/
            HashMap<String, ArrayList<String>> totalScripHashmap = new HashMap<>();
            ArrayList<String> scrips;
            int sizeRsrch = list.size();
            GetSetRsrchModel r;
            String expCode, scripCode, mapKey;
            ESI_Master esi_master = new ESI_Master();
            String segId;
            for (int i = 0; i < sizeRsrch; i++) {
                r = list.get(i);
                segId = esi_master.getSegSMC(r.getExch(), r.getSeg());
                expCode = r.getExch() + "-" + segId;
                scripCode = r.getScripID();
                mapKey = expCode;
                // A duplicate scrip ID is added to its group again; nothing removes duplicates
                // here.
                if (totalScripHashmap.containsKey(mapKey)) {
                    totalScripHashmap.get(mapKey).add(scripCode);
                } else {
                    scrips = new ArrayList<>();
                    scrips.add(scripCode);
                    totalScripHashmap.put(mapKey, scrips);
                }
            }
            if (pullSimpleP == null)
                pullSimpleP = new PullSimpleP(this, getActivity());
            pullSimpleP.getPullLarge(totalScripHashmap);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol symbolObj) {
        try {
            if (ifNotVisibleAct())
                return;

            if (dialogIsin != null && dialogIsin.isShowing()) {
                dialogIsin.dismiss();
            }

            switch (actionP) {
                case "detail":
                    ((Main) getActivity()).gotoSnapQuote(symbolObj);
                    break;
                case "chart": {

                    Intent objIntent = new Intent(getActivity(), Chart.class);
                    objIntent.putExtra("data", sendData(symbolObj));
                    objIntent.putExtra("object", symbolObj);
                    startActivity(objIntent);
                    break;
                }
                case "alert": {
                    // Guest users ("G") see the login prompt instead of the alert dialog, and this
                    // return skips the break.
                    if (StatVar.userType.equalsIgnoreCase("G")) {
                        StatUI statUI = new StatUI(getActivity());
                        statUI.showGuestLoginDialog();
                        return;
                    }
                    AlertsP alertsP = new AlertsP(getActivity(), this);
                    alertsP.createAlertDialog(symbolObj);
                    break;
                }
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the JSON string passed to the chart screen as its "data" extra. The exchange and
     * segment numbers come from ESI_Master, and the login ID falls back to the preference key name
     * when it has not been stored. If a put fails, the fields added before that point are still
     * returned.
     */
    private String sendData(GetSetSymbol bseObject) {

        JSONObject json = new JSONObject();
        try {

            ESI_Master esi_master = new ESI_Master();
            int expCode1 = esi_master.getExchID(bseObject.getExch());
            int segCode1 = esi_master.getSegID(bseObject.getExch(),
                    bseObject.getSeg());

            json.put("eid", expCode1);
            json.put("sid", segCode1);
            json.put("exch", bseObject.getExch());
            json.put("seg", bseObject.getSeg());
            json.put("inst", bseObject.getInst());
            json.put("expCode", bseObject.getExpCode());
            json.put("optnType", bseObject.getOptnType());
            json.put("strkPrc", bseObject.getStrkPrc());
            json.put("src", "A");
            json.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            json.put("Series", bseObject.getSeries());
            json.put("symbol", bseObject.getUnderlying());
            json.put("secID", bseObject.getSecID());


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return json.toString();
    }

    /**
     * Every server callback checks this first, so that replies arriving after the fragment is
     * detached or hidden do not touch views or call getActivity.
     */
    private boolean ifNotVisibleAct() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Returns the calls in the selected category. "ALL" returns the field list itself rather than
     * a copy. Live prices are stopped first, because the caller sends a new price request for the
     * filtered result.
     */
    private List<GetSetRsrchModel> filterList() {
        List<GetSetRsrchModel> filterList = new ArrayList<>();
        try {
            if (list == null)
                return new ArrayList<>();

            if (pullSimpleP != null)
                pullSimpleP.stopThread();

            // Lowercasing has no effect on the result, because each comparison below already
            // ignores case.
            String catStr = spCatR.getSelectedItem().toString().toLowerCase();

            if (catStr.equalsIgnoreCase("all"))
                return list;

            for (GetSetRsrchModel item : list) {
                if (catStr.equalsIgnoreCase(item.getCategory())) {
                    filterList.add(item);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return filterList;
    }

    /**
     * Filters by both spinners. ALL/ALL returns the whole list. ALL in one spinner matches on the
     * other field alone, and otherwise both fields must match. Example: category "ALL" with
     * sub-category "x" keeps every call whose sub-category is "x", whatever its category.
     */
    private List<GetSetRsrchModel> filterSubCat() {
        List<GetSetRsrchModel> filterList = new ArrayList<>();
        try {
            if (list == null)
                return new ArrayList<>();

            if (pullSimpleP != null)
                pullSimpleP.stopThread();

            String catStr = spCatR.getSelectedItem().toString().toLowerCase();
            String subCatStr = spSubCatR.getSelectedItem().toString().toLowerCase();

            if (subCatStr.equalsIgnoreCase("all") && catStr.equalsIgnoreCase("all"))
                return list;

            for (GetSetRsrchModel item : list) {
                if (subCatStr.equalsIgnoreCase("all") && catStr.equalsIgnoreCase(item.getCategory())) {
                    filterList.add(item);
                } else if (catStr.equalsIgnoreCase("all") && subCatStr.equalsIgnoreCase(item.getSubcategory())) {
                    filterList.add(item);
                } else if (catStr.equalsIgnoreCase(item.getCategory()) && subCatStr.equalsIgnoreCase(item.getSubcategory())) {
                    filterList.add(item);
                }
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return filterList;
    }

    @Override
    public void parseError() {
        try {
            if (ifNotVisibleAct())
                return;

            tvLoadRes.setText("No Calls at the moment");
            vsResearch.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorR() {
        try {
            if (ifNotVisibleAct())
                return;

            tvLoadRes.setText("No Calls at the moment");
            vsResearch.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * These alert callbacks do nothing here; this fragment uses AlertsP only to open the
     * create-alert dialog in successSymDetail.
     */
    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {

    }

    /**
     * Symbol-detail failures have no handler here, so the loading dialog that getSymDetail opened
     * stays up until another step dismisses it.
     */
    @Override
    public void internetErrorSymDetail() {

    }

    @Override
    public void paramErrorSymDetail() {

    }

    @Override
    public void errorSymDetail() {

    }

    @Override
    public void networkError() {
        try {
            if (ifNotVisibleAct())
                return;

            tvLoadRes.setText("No Calls at the moment");
            vsResearch.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void getData(HashMap<String, GetSetTL> tl) {
        try {

            if (tl == null || tl.size() == 0)
                return;

            // This loops over the whole status-filtered list, not just the shown subset. The
            // filtered lists hold the same item objects, so shown cards get the update too.
            int rsrchSize = list.size();
            GetSetRsrchModel result;
            GetSetTL tlObject;
            double rsrchCmp, ltp;
            int ltpColor = 0;
            for (int i = 0; i < rsrchSize; i++) {
                result = list.get(i);
                tlObject = tl.get(result.getScripID());
                if (tlObject == null) {
                    continue;
                }
                // If the stored price cannot be parsed, both values become 0 and the flag is 0. If
                // only the LTP fails, ltp is 0, so a positive stored price gives -1.
                try {
                    rsrchCmp = Double.parseDouble(result.getCmp());
                    try {
                        ltp = Double.parseDouble(tlObject.getLtp());
                    } catch (Exception e) {
                        ltp = 0;
                    }
                } catch (Exception e) {
                    rsrchCmp = 0;
                    ltp = 0;
                }
                // Example: stored cmp 100 and LTP 102 gives 1. setCmp then stores 102, so the next
                // update is compared with 102, not with the research price.
                ltpColor = compareData(rsrchCmp, ltp);
                result.setLtpColor(ltpColor);
                result.setCmp(tlObject.getLtp());
                // A change or percent value that does not parse throws into the outer catch. That
                // stops the loop, and the adapter is not refreshed for that update.
                result.setChng(Double.parseDouble(tlObject.getChange()));
                result.setPerChng(Double.parseDouble(tlObject.getPercChng()));
                list.set(i, result);
            }
            adapReccos.notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Live price streaming starts again for the shown calls when the fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The adapter check means prices restart only once the list has been shown.
            // filterSubCat uses the current spinner choices, so streaming covers only the calls on
            // screen.
            if (list != null && adapReccos != null)
                createLtpReq(filterSubCat());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        // Stops streaming while the fragment is paused; onResume starts it again.
        super.onPause();
        try {
            if (pullSimpleP != null)
                pullSimpleP.stopThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void sendAction(GetSetRsrchModel object, String action) {
        try {
            if (ifNotVisibleAct()) {
                return;
            }
                this.actionP = action;
            switch (action) {
                case "detail":
                    getSymDetail(object);
                    break;
                case "chart":
                    getSymDetail(object);
                    break;
                case "alert":
                    getSymDetail(object);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a scrip-data request from the call's exchange, segment and scrip ID, shows a loading
     * dialog, and sends the second element of the built header to the analytics URL. The reply
     * comes to successSymDetail.
     */
    private void getSymDetail(GetSetRsrchModel list) {
        try {
            String[] requestHeader, requestCode;
            String request;

            ESI_Master esi_master = new ESI_Master();
            int sExpCode = esi_master.getExchID(list.getExch());
            int sSegCode = esi_master.getSegID1(list.getExch(),
                    list.getSeg());
            RequestObj Robj = new RequestObj();
            request = Robj.createScriptObject(sExpCode, sSegCode,
                    list.getScripID());
            RequestHeader Rheader = new RequestHeader();
            requestCode = Rheader.createRequestHeader(
                    StatVar.tokenReqCode,
                    request, Service.getScripData());
            requestHeader = new String[2];
            requestHeader[0] = requestCode[0];
            requestHeader[1] = requestCode[1];

            // An earlier loading dialog is closed first, because dialogIsin is about to point to
            // the new one and the old one could not be dismissed afterwards.
            if (dialogIsin != null && dialogIsin.isShowing()) {
                dialogIsin.dismiss();
            }

            StatUI statUI = new StatUI(getActivity());
            dialogIsin = statUI.progressDialog("Loading...");
            dialogIsin.show();

            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(com.rs.stoxkart_new.network.Service.analyticUrl, requestHeader[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Card callback that starts the order flow. A call with no ISIN is looked up by its scrip code
     * through FetchSym, and a call with an ISIN is looked up by ISIN through FetchScripCode. Both
     * paths end in checkFlag.
     */
    @Override
    public void sendObject(GetSetRsrchModel object) {
        try {
            if (ifNotVisibleAct())
                return;

            String isin = object.getIsin();
            String scripCode = object.getScripID();
            String exch = object.getExch();
            String seg = object.getSeg();

            // A null ISIN throws here and is caught below, so no lookup starts.
            if (isin.equals("")) {
                ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
                // Segment codes longer than one character are converted with getSegID1, and
                // shorter ones with getSegID.
                String[] reqBody = StatMethod.fetchSymDetailParams(master.getExchID(exch), seg.length() > 1 ?
                        master.getSegID1(object.getExch(), seg) : master.getSegID(object.getExch(), seg),
                        scripCode);
                new FetchSym(object).execute(reqBody);
            } else {
                // The ISIN request wraps the single ISIN in a JSON array and uses fixed exchange
                // and segment values. The header is built with request code 215.
                JSONArray jsonarr = new JSONArray();
                jsonarr.put(isin);
                JSONObject json = new JSONObject();
                try {
                    json.put("Exch", 1);
                    json.put("Seg", 1);
                    json.put("ScripIdISIN", jsonarr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestHeader hdr = new RequestHeader();
                String[] arrReqHDr = hdr.createRequestHeader(215,
                        json.toString(), com.rs.stoxkart_new.network.Service.getScripData());
                new FetchScripCode(object).execute(arrReqHDr[0], arrReqHDr[1]);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Chooses the exchange for the order from the lookup results. Any NSE entry counts, and the
     * last one wins. A BSE entry counts only when its short symbol equals the call's symbol.
     * Listed on both, the user picks in a dialog; listed on one, the order screen opens directly;
     * listed on neither, nothing happens.
     */
    private void checkFlag(ArrayList<GetSetSymbol> symList, GetSetRsrchModel adapList) {
        try {
            /*When the scrip is on both BSE and NSE, the user picks the exchange in a dialog*/
            boolean bse = false, nse = false;

            GetSetSymbol symbol;
            String exch, symShort;
            for (int i = 0; i < symList.size(); i++) {
                symbol = symList.get(i);
                exch = symbol.getExch();
                symShort = symbol.getSymShort();

                if (exch.equalsIgnoreCase("nse")) {
                    nse = true;
                    nseObject = symList.get(i);
                } else if (exch.equalsIgnoreCase("bse")) {
                    if (symShort.equalsIgnoreCase(adapList.getSymbol())) {
                        bse = true;
                        bseObject = symList.get(i);
                    }
                }
            }

            // The call type is uppercased here and passed to the order screen as the buy/sell
            // side.
            final String buySell = adapList.getCalltype().toUpperCase();
            if (bse && nse) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog.Builder builder = statUI.createTwoBtnDialog(false,
                        "Select Exchange", "BSE", "NSE");

                // The positive button is BSE and the negative button is NSE. Each button checks
                // its object and opens the order screen with that exchange's symbol.
                builder.setPositiveButton("BSE", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bseObject == null) {
                            StatUI statUI = new StatUI(getActivity());
                            statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                            return;
                        }

                        FBEvents.symbolSearch(getActivity(), bseObject, buySell.toUpperCase(), "Research", "FragResearch");
                        ((Main) getActivity()).gotoPlaceOrder(bseObject, buySell.toUpperCase());
                    }
                });
                builder.setNegativeButton("NSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (nseObject == null) {
                            StatUI statUI = new StatUI(getActivity());
                            statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                            return;
                        }

                        FBEvents.symbolSearch(getActivity(), nseObject, buySell.toUpperCase(), "Research", "FragResearch");
                        ((Main) getActivity()).gotoPlaceOrder(nseObject, buySell.toUpperCase());
                    }
                });

                final AlertDialog alertExchange = builder.create();

                builder.setCancelable(true);
                alertExchange.setCanceledOnTouchOutside(true);

                alertExchange.show();
                // This return keeps the single-exchange branches below from also running after the
                // dialog is shown.
                return;
            } else if (nse) {
                if (nseObject == null) {
                    StatUI statUI = new StatUI(getActivity());
                    statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                    return;
                }
                FBEvents.symbolSearch(getActivity(), nseObject, buySell.toUpperCase(), "Research", "FragResearch");
                ((Main) getActivity()).gotoPlaceOrder(nseObject, buySell.toUpperCase());
            } else if (bse) {
                if (bseObject == null) {
                    StatUI statUI = new StatUI(getActivity());
                    statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                    return;
                }
                FBEvents.symbolSearch(getActivity(), bseObject, buySell.toUpperCase(), "Research", "FragResearch");
                ((Main) getActivity()).gotoPlaceOrder(bseObject, buySell.toUpperCase());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successCate(List<GetSetRsrchCate> list) {

    }

    /**
     * Returns 1 when the new price is above the stored price, -1 when it is below, and 0 when they
     * are equal. getData saves the result as the item's LTP colour flag.
     */
    private int compareData(double rsrchCmp, double ltp) {
        return (rsrchCmp < ltp ? 1 : (rsrchCmp > ltp ? -1 : 0));
    }

    /**
     * Looks up the symbols for an ISIN. It posts the header and body to the URL given as the first
     * argument, and hands the parsed list to checkFlag.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {

        private GetSetRsrchModel object;
        private String response = "";

        FetchScripCode(GetSetRsrchModel object) {
            this.object = object;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogIsin = new StatUI(getActivity()).progressDialog("");
            dialogIsin.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            response = new HttpFetch().postJsonUrl(strings[0], strings[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String response1) {
            super.onPostExecute(response1);

            // The dialog is dismissed before the activity check, so it is closed even when the
            // fragment has already been detached.
            dialogIsin.dismiss();

            if (getActivity() == null)
                return;

            // An empty, missing or "[]" reply shows the standard error dialog instead of parsing.
            if (response1 == null || response1.equals("") || response1.equals("[]")) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                return;
            }

            ArrayList<GetSetSymbol> symList = new JsonReader().srchSymbol(response1);

            if (symList == null || symList.size() == 0) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                return;
            }

            checkFlag(symList, object);
        }
    }

    /**
     * Same flow as FetchScripCode, but the request body comes from StatMethod.fetchSymDetailParams
     * for calls that have no ISIN.
     */
    private class FetchSym extends AsyncTask<String, Void, String> {
        String response;
        private GetSetRsrchModel object;

        FetchSym(GetSetRsrchModel object) {
            this.object = object;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogIsin = new StatUI(getActivity()).progressDialog("");
            dialogIsin.show();
        }

        @Override
        protected String doInBackground(String... params) {
            response = new HttpFetch().postJsonUrl(params[0], params[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String response1) {
            super.onPostExecute(response1);

            dialogIsin.dismiss();

            if (getActivity() == null)
                return;

            // The same empty-reply and empty-parse checks as in FetchScripCode come before
            // checkFlag.
            if (response1 == null || response1.equals("") || response1.equals("[]")) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                return;
            }

            ArrayList<GetSetSymbol> symList = new JsonReader().srchSymbol(response1);

            if (symList == null || symList.size() == 0) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                return;
            }
            checkFlag(symList, object);
        }
    }

}
