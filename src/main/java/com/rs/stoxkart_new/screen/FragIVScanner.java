/*
 * Shows rows of option contracts (contract, bid price, IV %) on two pager pages, one for calls
 * ("CE") and one for puts ("PE"), and fetches each page's rows through IVScannerP. A tap on a tab
 * header or a swipe of the pager goes through onTabClick and the rlCall/rlPut click handlers,
 * which set the option type in data, move the pager and call callApi. The reply arrives in
 * successIVScanner or an error callback, which first rebinds the shared view fields to the page
 * now selected. Column header taps re-sort the shared list in place. Row actions fetch symbol
 * details through SymbolDetailP, then open a quote screen, a chart or an alert dialog according to
 * actionP.
 */
package com.rs.stoxkart_new.screen;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_IVScanner;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetDelta;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.IVScannerP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives callbacks from the column headers, the row adapter, pull-to-refresh, IVScannerP,
 * SymbolDetailP and AlertsP.
 */
public class FragIVScanner extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnClickInterface, IVScannerP.IVScannerI, ILBA_IVScanner.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    /**
     * recyclerView, tvLoad, swipeView and viewSwitch are not fixed views: they point at whichever
     * page populateSucces or populateError last bound.
     */
    private RecyclerView recyclerView;
    private TextView tvLoad;
    Unbinder unbinder;

    /**
     * True while the call page is selected; the tab click handlers use it as a guard, so a click
     * on the tab already selected, or a nested click fired by the pager, does nothing.
     */
    private boolean isFirstTab;
    /**
     * Request code passed with the option type to RequestHeader for every scanner request.
     */
    private int requestCodeDelta = 114;
    private SwipeRefreshLayout swipeView;
    /**
     * Option type sent as the request payload: "CE" for the call page, "PE" for the put page;
     * onTabClick sets it before callApi reads it.
     */
    private String data = "CE";
    RelativeLayout rlCall;
    RelativeLayout rlPut;
    TextView tvCall;
    TextView tvPut;

    private ILBA_IVScanner adapter;
    private ViewSwitcher viewSwitch;
    /**
     * Rows of the current page; the adapter is built on this same list object, so sorting reorders
     * it in place rather than replacing it.
     */
    private ArrayList<GetSetDelta> list;
    private Dialog dialog;
    private SymbolDetailP symbolDetailP;
    private IVScannerP iVScannerP;
    /**
     * Row action (details, alert or chart) to carry out when the symbol-detail reply arrives.
     */
    private String actionP = "";
    ViewPager pager;
    private FragIVScanner.CustomAdapter iAdapter;

    public FragIVScanner() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_ivscanner, null);
        // Fills rlCall, rlPut, tvCall, tvPut and pager from the inflated view; init depends on
        // them, and they stay null until this runs.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets those fields back to null, so nothing may use them after this.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (getActivity() != null) {
                ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.iv_scanner));
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).enableViews(true);
                ((Main) getActivity()).ChangeHeaderColor(true);

                FBEvents.stratScans(getActivity(), "IV Scanner");
                // Starts with the call tab unselected so that the performClick at the end of init
                // gets past the rlCall guard.
                isFirstTab = false;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void init() {
        if (getActivity() == null) return;

        // Header indexes 0, 1 and 2 are the ones onColClick sorts on; this fragment receives the
        // header clicks.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadDel), 0, this);
        colHeads.setHeaderText(0, getString(R.string.contract));
        colHeads.setHeaderText(1, getString(R.string.bid_price));
        colHeads.setHeaderText(2, getString(R.string.iv_caps_perc));
        colHeads.setHeaderText(4, getString(R.string.price));
        colHeads.setHeaderText(5, getString(R.string.underlyingVol));
        colHeads.setRatio(3f,2f,2f);

        iAdapter = new FragIVScanner.CustomAdapter(getActivity());
        PageSelector pageSelector = new PageSelector();
        // Every page change, including setCurrentItem from the tab handlers below, reaches
        // onTabClick through PageSelector.
        pager.addOnPageChangeListener(pageSelector);
        pager.setAdapter(iAdapter);

        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirstTab) {
                    // The flag flips before setCurrentItem because moving the pager calls
                    // onTabClick, which sets data and clicks this tab again; that nested click
                    // must hit the guard so only one request goes out. Example: from the put page,
                    // a tap on Call sets the flag true, setCurrentItem(0) sets data to "CE" and
                    // its nested click returns at once, then callApi sends "CE".
                    isFirstTab = true;
                    getActivity().findViewById(R.id.viewCall).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    getActivity().findViewById(R.id.viewPut).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    tvCall.setSelected(true);
                    tvPut.setSelected(false);

                    // Cleared so that callApi does not write the loading text into the views of
                    // the page shown before; the fields are rebound when the reply arrives.
                    viewSwitch = null;
                    pager.setCurrentItem(0);
                    callApi();
                }
            }
        });

        rlPut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstTab) {
                    isFirstTab = false;
                    getActivity().findViewById(R.id.viewCall).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    getActivity().findViewById(R.id.viewPut).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tvCall.setSelected(false);
                    tvPut.setSelected(true);
                    viewSwitch = null;
                    pager.setCurrentItem(1);
                    callApi();
                }
            }
        });

        // Selects the call tab and sends the first request with data still at its default "CE".
        rlCall.performClick();
    }


    @Override
    public void onColClick(int which, boolean isAscending) {
        // Columns 0, 1 and 2 sort by symbol, bid price and IV; any other column index leaves the
        // list unchanged.
        switch (which){
            case 0 :
                if(isAscending){
                    sortSym(0);
                }else{
                    sortSym(1);
                }break;
            case 1 :
                if(isAscending){
                    sortBidPrice(0);
                }else{
                    sortBidPrice(1);
                }break;
            case 2 :
                if(isAscending){
                    sortIV(0);
                }else{
                    sortIV(1);
                }break;
        }
    }

    /**
     * Pairs each row's symbol with its position, sorts the pairs, then rebuilds the rows in that
     * order. Example: symbols B, A, C at 0, 1, 2 sort to A(1), B(0), C(2), so the list becomes
     * rows 1, 0, 2.
     */
    private void sortSym(int sort){ // 0 : A to Z, 1 : Z to A
        if(list == null) return;

        SortArrayList sortList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {
            GetSetDelta getSetDelta = list.get(i);

            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setName(getSetDelta.getSymbol());
            getSetSort.setIndex(i);
            sortList.add(getSetSort);
        }

        // Key 0 sorts on the name; a sort value other than 0 or 1 leaves sortList in insertion
        // order, so the rows keep their order.
        if(sort == 0)
            sortList = sortList.sort(0, true);
        else if(sort == 1)
            sortList = sortList.sort(0, false);

        ArrayList<GetSetDelta> arrayList = new ArrayList<>();

        for (int i = 0; i < sortList.size(); i++) {
            GetSetSort getSetSort = sortList.get(i);
            arrayList.add(list.get(getSetSort.getIndex()));
        }

        // Refilled in place because the adapter holds this same list object; assigning a new list
        // would leave the adapter showing the old order.
        list.clear();
        list.addAll(arrayList);

        notifyAdapter();
    }

    /**
     * Works like sortSym but puts the bid price in the double value and sorts on key 1.
     */
    private void sortBidPrice(int sort){ // 0 : low to high, 1 : high to low
        if(list == null) return;

        SortArrayList sortList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {
            GetSetDelta getSetDelta = list.get(i);

            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setdValue(getSetDelta.getBidPrice());
            getSetSort.setIndex(i);
            sortList.add(getSetSort);
        }

        if(sort == 0)
            sortList = sortList.sort(1, true);
        else if(sort == 1)
            sortList = sortList.sort(1, false);

        ArrayList<GetSetDelta> arrayList = new ArrayList<>();

        for (int i = 0; i < sortList.size(); i++) {
            GetSetSort getSetSort = sortList.get(i);
            arrayList.add(list.get(getSetSort.getIndex()));
        }

        list.clear();
        list.addAll(arrayList);

        notifyAdapter();
    }

    /**
     * Works like sortBidPrice, with the IV as the double value.
     */
    private void sortIV(int sort){ // 0 : low to high, 1 : high to low
        if(list == null) return;

        SortArrayList sortList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {
            GetSetDelta getSetDelta = list.get(i);

            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setdValue(getSetDelta.getIV());
            getSetSort.setIndex(i);
            sortList.add(getSetSort);
        }

        if(sort == 0)
            sortList = sortList.sort(1, true);
        else if(sort == 1)
            sortList = sortList.sort(1, false);

        ArrayList<GetSetDelta> arrayList = new ArrayList<>();

        for (int i = 0; i < sortList.size(); i++) {
            GetSetSort getSetSort = sortList.get(i);
            arrayList.add(list.get(getSetSort.getIndex()));
        }

        list.clear();
        list.addAll(arrayList);

        notifyAdapter();
    }

    /**
     * Creates the adapter on first use only; otherwise the existing adapter, which shares list,
     * just redraws.
     */
    private void notifyAdapter(){
        if(adapter == null) {
            adapter = new ILBA_IVScanner(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        }
        else adapter.notifyDataSetChanged();
    }

    @Override
    public void successIVScanner(ArrayList<GetSetDelta> list) {
        // Views are rebound first because the reply belongs to the page selected now; each reply
        // sets a new adapter and layout manager on that page's RecyclerView, and child 1 of the
        // switcher shows the list.
        if(ifNotVisible()) return;

        this.list = list;
        populateSucces();
        adapter = new ILBA_IVScanner(getActivity(), this.list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorIVScanner() {
        if(ifNotVisible()) return;

        showMsg(getString(R.string.ivScannerError));
    }

    @Override
    public void paramErrorIVScanner() {
        if(ifNotVisible()) return;

        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorIVScanner() {
        if(ifNotVisible()) return;

        showMsg(getString(R.string.internetError));
    }

    private void showMsg(String msg) {
        if(ifNotVisible()) return;

        // Child 0 of the page's switcher shows the text; the same child shows the loading text in
        // callApi.
        populateError();
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        // Refresh is armed on the error state's own swipe layout, so the user can pull to retry.
        swipeView.setOnRefreshListener(this);
    }

    /**
     * True when the fragment cannot show anything.
     */
    private boolean ifNotVisible(){
        return getActivity() == null || !isVisible();
    }

    /**
     * Same ids as populateSucces except the swipe layout: the error state uses swipe_view11/21 and
     * the success state swipe_view12/22, so each state of a page has its own SwipeRefreshLayout.
     */
    private void populateError(){
        if(isFirstTab){
            viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = getActivity().findViewById(R.id.rvOne);
            tvLoad = getActivity().findViewById(R.id.tvLoad1);
            swipeView = getActivity().findViewById(R.id.swipe_view11);
        }else{
            viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = getActivity().findViewById(R.id.rvTwo);
            tvLoad = getActivity().findViewById(R.id.tvLoad2);
            swipeView = getActivity().findViewById(R.id.swipe_view21);
        }
    }

    private void populateSucces(){
        if(isFirstTab){
            viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = getActivity().findViewById(R.id.rvOne);
            tvLoad = getActivity().findViewById(R.id.tvLoad1);
            swipeView = getActivity().findViewById(R.id.swipe_view12);
        }else{
            viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = getActivity().findViewById(R.id.rvTwo);
            tvLoad = getActivity().findViewById(R.id.tvLoad2);
            swipeView = getActivity().findViewById(R.id.swipe_view22);
        }
    }

    // The option type must be set before the click, which triggers the request
    private void onTabClick(int pos){
        switch (pos) {
            case 0:
                data = "CE";
                rlCall.performClick();
                break;
            case 1:
                data = "PE";
                rlPut.performClick();
                break;
        }
    }

    private void callApi(){
        // Skips the request when the fragment is detached or hidden, as a refresh that fires after
        // the user has left the screen does.
        if(ifNotVisible()) return;
        // Skipped when viewSwitch is null, as it is right after a tab switch.
        if(viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }

        // resp[1] holds the JSON body, which is parsed back into a JsonObject for the presenter.
        String[] resp = new RequestHeader().createRequestHeader(requestCodeDelta, data, Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonObject payload = parser.parse(resp[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (iVScannerP != null) iVScannerP.cancel();
        // A new presenter for each request, so the cancel above only reaches the one superseded.
        iVScannerP = new IVScannerP(this, getActivity());
        iVScannerP.delta(payload);
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then hides the refresh spinner and sends the request again (callApi skips
        // it if the user has left); both branches do the same, and data already holds the current
        // option type.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                if(isFirstTab) callApi();
                else callApi();
            }
        }, 1000);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    public void sendBuySell(GetSetDelta d, String actionCode) {
        StatMethod.hideKeyboard(getActivity());

        // All three actions take the same detail request; only actionP decides what happens when
        // it returns.
        switch (actionCode) {
            case "details":
                actionP = "details";
                getSymDetail(d);
                break;
            case "alert":
                actionP = "alert";
                getSymDetail(d);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(d);
                break;
        }
    }

    private void getSymDetail(GetSetDelta a) {
        String exch = a.getExch();
        ESI_Master esi_master = new ESI_Master();
        // The segment is looked up with a fixed "D", whereas sendData uses the symbol's own
        // segment.
        int eId = esi_master.getExchID(exch);
        int sId = esi_master.getSegID(exch, "D");

        String tSym = "" + a.getScripId();

        RequestObj reqObj = new RequestObj();
        String payload2 = reqObj.createScriptObject(eId, sId, tSym);

        String[] resp2 = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, payload2, Service.getScripData());

        // Closes any earlier progress dialog before replacing the field, so an open dialog is
        // never left without a reference.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();

        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, resp2[1]);
    }

    private boolean isNotVisibleActivity(){
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successSymDetail(GetSetSymbol getSetSymbol) {
        // Same check as ifNotVisible: a response that arrives after the fragment is gone is dropped,
        // and its dialog stays open.
        if(isNotVisibleActivity()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        // Any other actionP value does nothing beyond closing the dialog.
        switch (actionP) {
            case "details":
                ((Main) getActivity()).gotoSnapQuote(getSetSymbol);
                break;
            case "chart":
                Intent intent = new Intent(getActivity(), Chart.class);
                // Chart receives both the JSON built by sendData and the symbol object itself.
                intent.putExtra("data", sendData(getSetSymbol));
                intent.putExtra("object", getSetSymbol);
                startActivity(intent);
                break;
            case "alert":
                // checkUserIsLogin, called with true, must succeed before the alert dialog opens.
                if (StatMethod.checkUserIsLogin(getActivity(), true))
                    new AlertsP(getActivity(), this).createAlertDialog(getSetSymbol);
                break;
        }
    }

    @Override
    public void errorSymDetail() {
        // The error callbacks only close the progress dialog; no message is shown.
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

    /**
     * Builds the JSON string passed to Chart; on any exception the keys put so far are still
     * returned, so the chart can receive partial JSON.
     */
    private String sendData(GetSetSymbol a) {
        JSONObject json = new JSONObject();
        try {
            ESI_Master esi_master = new ESI_Master();

            int eId=  esi_master.getExchID(a.getExch());
            int sId = esi_master.getSegID(a.getExch(),a.getSeg());

            json.put("eid", eId);
            json.put("sid", sId);
            json.put("exch", a.getExch());
            json.put("seg", a.getSeg());
            json.put("inst", a.getInst());
            json.put("expCode", a.getExpCode());
            json.put("optnType", a.getOptnType());
            json.put("strkPrc", a.getStrkPrc());
            json.put("src", "A");
            json.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref,
                    StatVar.loginID_pref));
            json.put("Series", a.getSeries());
            json.put("symbol", a.getUnderlying());
            json.put("secID", a.getSecID());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return json.toString();
    }

    @Override
    public void successAlerts(List<GetSetAlerts> listA) {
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

    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection acts; scroll events are ignored.
            onTabClick(position);
        }
    }

    /**
     * Supplies the two static pager pages; the lists inside them are filled later through
     * findViewById in populateSucces and populateError.
     */
    class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate its pages whenever the adapter is told its
            // data changed.
            return POSITION_NONE;
        }

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View view = null;

            // getCount returns 2, so position is 0 or 1 and view is never null here.
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.pagercontent1, collection, false);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.pagercontent2, collection, false);
                    break;
            }

            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The cast needs both page layouts to have a LinearLayout root.
            collection.removeView((LinearLayout) view);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, as instantiateItem returns it.
            return view == object;
        }
    }
}
