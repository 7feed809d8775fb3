/*
 * Shows the user's stock holdings as a list sorted by symbol, with a total market value, and sends
 * row actions to order, quote, alert and chart screens. On resume it reuses the in-memory list,
 * else the list saved under "holding", else asks StockViewP to fetch one. StockViewP reports back
 * through successStovkV, updateAdap and the three error callbacks. A row action stores the row and
 * its action, then requests symbol details through SymbolDetailP behind a progress dialog, and
 * successSymDetail opens the screen for the stored action. StockViewP's thread is stopped in
 * onPause, in onDestroy and before each refresh.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FragStockView extends Fragment implements StockViewP.StockViewI,
        SwipeRefreshLayout.OnRefreshListener, ILBA_StockView.SendActionI,
        SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    private StockViewP stockViewP;
    private SwipeRefreshLayout swipeView;

    /**
     * Holding rows in display order. sortSym and successStovkV replace this list rather than
     * change it in place, and it survives a pause so onResume can rebuild the screen without a
     * fetch.
     */
    private List<GetSetStockView> list_stockViewF;
    private ILBA_StockView adapter;

    private SymbolDetailP symbolDetailP;
    private Dialog dialog;
    /**
     * Upper-case action from the latest sendAction. successSymDetail switches on it, so when
     * details arrive only the most recent tap's action is carried out.
     */
    private String actionP;

    /**
     * Sum of the market values that parse, reset to zero on each successStovkV or updateAdap.
     */
    private double totMktValue = 0;
    @BindView(R.id.tvLoadSV)
    TextView tvLoadSV;

    @BindView(R.id.tvTotalMV)
    TextView tvTotalMV;

    @BindView(R.id.rvSV)
    RecyclerView rvSV;

    @BindView(R.id.vsStockV)
    ViewSwitcher vsStockV;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stockview, null);
        // The Unbinder kept here is released in onDestroy, which nulls the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.reports).toUpperCase());

        FBEvents.screenTrack("StockView", "FragStockView");

        init();
    }

    private void init() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the presenter's thread before the fragment goes away, as onPause does.
        if (stockViewP != null)
            stockViewP.stopThread();

        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Sources are tried in turn: the in-memory list from an earlier load, then the list
            // saved under "holding", then a network fetch through callStockView.
            if (list_stockViewF != null && list_stockViewF.size() != 0) {
                // Created only if missing, so a presenter kept from before the pause is reused.
                if (stockViewP == null)
                    stockViewP = new StockViewP(this, getActivity());

                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvSV.setLayoutManager(linearLayoutManager);

                // Sorting must run before the adapter is built, because sortSym swaps
                // list_stockViewF for a new list and an adapter made earlier would keep the old
                // one.
                sortSym(0);

                swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listSV);
                swipeView.setOnRefreshListener(this);

                adapter = new ILBA_StockView(getActivity(), list_stockViewF, this);
                rvSV.setAdapter(adapter);

                tvLoadSV.setVisibility(View.GONE);
                // Child 1 holds the list and child 0 holds the loading or error text.
                vsStockV.setDisplayedChild(1);

                stockViewP.callMapper(list_stockViewF);

            } else {
                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvSV.setLayoutManager(linearLayoutManager);
                // Falls back to the rows that successStovkV or updateAdap saved under "holding".
                list_stockViewF = StatMethod.getHoldingList(getActivity(), "holding");

                if (list_stockViewF != null && list_stockViewF.size() != 0) {
                    sortSym(0);

                    swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listSV);
                    swipeView.setOnRefreshListener(this);

                    adapter = new ILBA_StockView(getActivity(), list_stockViewF, this);
                    rvSV.setAdapter(adapter);

                    tvLoadSV.setVisibility(View.GONE);
                    vsStockV.setDisplayedChild(1);

                    if (stockViewP == null)
                        stockViewP = new StockViewP(this, getActivity());
                    stockViewP.callMapper(list_stockViewF);
                } else {
                    // Nothing saved either, so show the loading text and fetch.
                    callStockView();
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (stockViewP != null)
                stockViewP.stopThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * sort 0 orders by symbol ascending, 1 descending, any other value keeps the current order.
     * The map is keyed by symbol and holds every index with that symbol, so rows sharing a symbol
     * keep their original relative order: two rows "A" at 0 and 2 give [row0, row2].
     */
    private void sortSym(int sort) {
        try {
            if (list_stockViewF != null) {

                // rateList collects each row's symbol for sorting, and proMap keeps, per symbol,
                // the queue of row indexes still to be placed.
                ArrayList<String> rateList = new ArrayList<>(list_stockViewF.size());
                HashMap<String, ArrayList<Integer>> proMap = new HashMap<>();

                for (int i = 0; i < list_stockViewF.size(); i++) {
                    String symbol = list_stockViewF.get(i).getSymbol();

                    rateList.add(symbol);
                    if (!proMap.containsKey(symbol))
                        proMap.put(symbol, new ArrayList<Integer>());
                    proMap.get(symbol).add(i);
                }

                //0-> asc, 1 -> desc, anything else keeps the order
                if (sort == 0) {
                    Collections.sort(rateList);
                } else if (sort == 1) {
                    Collections.sort(rateList);
                    Collections.reverse(rateList);
                }

                ArrayList<GetSetStockView> orderedData = new ArrayList<>();

                // Example: symbols [B, A, B] give proMap {B:[0,2], A:[1]}; the ascending rateList
                // [A, B, B] takes indexes 1, 0, 2 in that order.
                for (int i = 0; i < rateList.size(); i++) {

                    // Throws if a symbol has no entry; the catch then leaves the list
                    // unsorted.
                    int index = proMap.get(rateList.get(i)).remove(0);
                    orderedData.add(list_stockViewF.get(index));
                }

                // The reordered rows go into a fresh list, so an adapter holding the old list no
                // longer shares list_stockViewF.
                list_stockViewF = new ArrayList<>();
                list_stockViewF.addAll(orderedData);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void callStockView() {
        try {
            tvLoadSV.setText(R.string.stdLoad);
            vsStockV.setDisplayedChild(0);

            // A new presenter is made on every call; onRefresh stops the previous one's thread
            // before calling here.
            stockViewP = new StockViewP(this, getActivity());
            stockViewP.getStockView();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when the fragment is NOT visible or is detached; callers
     * return early on true.
     */
    private boolean isNotVisibleSV() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    //call the method when Parameter error has occured
    @Override
    public void paramErrorStovkV() {
        try {
            if (isNotVisibleSV())
                return;

            // Error callbacks show their text on child 0 and attach pull-to-refresh to
            // swipe_loadSV, the layout on that screen, so the user can retry from the error view.
            showError(getString(R.string.paramError));
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadSV);
            swipeView.setOnRefreshListener(this);
            vsStockV.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showError(String errString) {
        try {
            if (isNotVisibleSV())
                return;

            tvLoadSV.setText(errString);
            tvLoadSV.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    //call the method when any other error has occured during procedure
    @Override
    public void errorStovkV() {
        try {
            if (isNotVisibleSV())
                return;

            // Same screen switch as paramErrorStovkV, with the no-stocks text.
            showError(getString(R.string.no_stocks));
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadSV);
            swipeView.setOnRefreshListener(this);
            vsStockV.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //call the method when all the procedure has run successfullly.
    @Override
    public void successStovkV(List<GetSetStockView> list_stockV) {
        try {
            if (isNotVisibleSV())
                return;

            // Copies the presenter's list, so the sorting and saving below do not touch the
            // caller's list.
            list_stockViewF = new ArrayList<>();
            list_stockViewF.addAll(list_stockV);

            sortSym(0);

            ArrayList<GetSetStockView> copyStockView = new ArrayList<>(list_stockViewF);
            // The sorted rows are saved under "holding", which lets onResume show them next time
            // without a fetch.
            StatMethod.saveHoldingList(getActivity(), copyStockView, "holding");

            totMktValue = 0.0;

            for (int ii = 0; ii < list_stockViewF.size(); ii++) {

                GetSetStockView getSetStockView = list_stockViewF.get(ii);

                // A value that fails to parse is reported and skipped: "100.5", "abc" and "20"
                // total 120.5.
                try {
                    double mktVal = Double.parseDouble(getSetStockView.getMktValue());
                    totMktValue = totMktValue + mktVal;
                } catch (Exception ex) {
                    StatMethod.sendCrashlytics(ex);
                }
            }

            tvTotalMV.setText(StatVar.EQUITY_FORMATTER.format(totMktValue));


            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listSV);
            swipeView.setOnRefreshListener(this);

            // Built after sortSym, on the new list that it produced.
            adapter = new ILBA_StockView(getActivity(), list_stockViewF, this);
            rvSV.setAdapter(adapter);

            tvLoadSV.setVisibility(View.GONE);
            vsStockV.setDisplayedChild(1);




        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //call the method when all the procedure has run successfullly.
    @Override
    public void updateAdap(List<GetSetStockView> list_stockV) {
        try {
            if (isNotVisibleSV())
                return;

            // Unlike successStovkV, the incoming list is not sorted; it is saved and passed to the
            // existing adapter as it is. The adapter must already exist from onResume or
            // successStovkV, otherwise datasetChange throws and the catch reports it.
            ArrayList<GetSetStockView> copyStockView = new ArrayList<>(list_stockV);
            StatMethod.saveHoldingList(getActivity(), copyStockView, "holding");

            totMktValue = 0.0;

            for (int ii = 0; ii < list_stockV.size(); ii++) {

                GetSetStockView getSetStockView = list_stockV.get(ii);

                try {
                    double mktVal = Double.parseDouble(getSetStockView.getMktValue());
                    totMktValue = totMktValue + mktVal;
                } catch (Exception ex) {
                    StatMethod.sendCrashlytics(ex);
                }
            }

            tvTotalMV.setText(StatVar.EQUITY_FORMATTER.format(totMktValue));

            adapter.datasetChange(list_stockV);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //call the method when any Internet problem has occurred
    @Override
    public void internetErrorstovkV() {
        try {
            if (isNotVisibleSV())
                return;

            // Same screen switch as paramErrorStovkV, with the internet error text.
            showError(getString(R.string.internet_Error));
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadSV);
            swipeView.setOnRefreshListener(this);
            vsStockV.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {

        try {
            // After 1000 ms the current presenter's thread is stopped before callStockView starts
            // a new presenter, and then the spinner of whichever swipe layout was last attached is
            // hidden.
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //reload after 1 second

                    try {
                        if (stockViewP != null)
                            stockViewP.stopThread();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }


                    callStockView();
                    swipeView.setRefreshing(false);
                }
            }, 1000);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private GetSetStockView getSetStockView;

    @Override
    public void sendAction(GetSetStockView getSetStockView,
                           String action) {
        try {

            // Kept for gotoPlaceOrder, which reads this row's holding quantities after the details
            // arrive.
            this.getSetStockView = getSetStockView;
            StatMethod.hideKeyboard(getActivity());

            // Any other action string stores the row but sends no request.
            switch (action) {
                case "buy":
                    actionP = "BUY";
                    getSymDetail(getSetStockView);
                    break;

                case "sell":
                    actionP = "SELL";
                    getSymDetail(getSetStockView);
                    break;

                case "details":
                    actionP = "DETAILS";
                    getSymDetail(getSetStockView);
                    break;

                case "alert":
                    actionP = "ALERT";
                    getSymDetail(getSetStockView);
                    break;

                case "chart":
                    actionP = "CHART";
                    getSymDetail(getSetStockView);
                    break;

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void getSymDetail(GetSetStockView getSetStockView) {
        try {
            String SEG = getSetStockView.getSeg();
            String EXCH = getSetStockView.getExch();
            String SECID = getSetStockView.getSecID();

            ESI_Master eMaster = new ESI_Master();

            // The row's exchange and segment names become numeric ids for the script object, and
            // the second entry of the header array is the one sent to the analytic URL.
            int exch = eMaster.getExchID(EXCH);
            int seg = eMaster.getSegID(EXCH, SEG);

            RequestObj reqObj = new RequestObj();
            String scriptObj = reqObj.createScriptObject(exch, seg, SECID);
            RequestHeader reqHeader = new RequestHeader();
            String[] headers = reqHeader.createRequestHeader(StatVar.tokenReqCode,
                    scriptObj, Service.getScripData());

            StatUI sUI = new StatUI(getActivity());
            // Dismissed by successSymDetail or by any of the three symbol-detail error callbacks.
            dialog = sUI.progressDialog("Loading...");
            dialog.show();

            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, headers[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol symbol) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // actionP was set by the sendAction that started this request.
            switch (actionP) {
                case "BUY":
                    gotoPlaceOrder(symbol, "BUY");
                    break;

                case "SELL":
                    gotoPlaceOrder(symbol, "SELL");
                    break;

                case "DETAILS":
                    gotoSnapQuote(symbol);
                    break;

                case "ALERT":
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        AlertsP alertsP = new AlertsP(getActivity(), this);
                        alertsP.createAlertDialog(symbol);
                    }
                    break;

                case "CHART":
                    Intent chart = new Intent(getActivity(), Chart.class);
                    // The chart screen receives both the JSON from sendData and the symbol object.
                    chart.putExtra("data", sendData(symbol));
                    chart.putExtra("object", symbol);
                    startActivity(chart);
                    break;
            }



        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private String sendData(GetSetSymbol symbol) {
        // If a lookup or put throws, the returned JSON holds only the keys added before the
        // failure.
        JSONObject jsonObject = new JSONObject();

        try {
            ESI_Master eMaster = new ESI_Master();

            int exch = eMaster.getExchID(symbol.getExch());
            int seg = eMaster.getSegID(symbol.getExch(), symbol.getSeg());

            jsonObject.put("eid", exch);
            jsonObject.put("sid", seg);
            jsonObject.put("exch", symbol.getExch());
            jsonObject.put("seg", symbol.getSeg());
            jsonObject.put("inst", symbol.getInst());
            jsonObject.put("expCode", symbol.getExpCode());
            jsonObject.put("optnType", symbol.getOptnType());
            jsonObject.put("strkPrc", symbol.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID",
                    StatMethod.getStrPref(getActivity(),
                            StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", symbol.getSeries());
            jsonObject.put("symbol", symbol.getUnderlying());
            jsonObject.put("secID", symbol.getSecID());

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public void gotoPlaceOrder(GetSetSymbol getSymbol, String action) {
        try {
            if (StatMethod.checkUserIsLogin(getActivity(), true)) {

                // The offered quantity is the sum of the row's four free-quantity fields, e.g. 10
                // + 0 + 5 + 2 = 17, sent as a string. A field that is not a whole number makes
                // parseLong throw, so the order screen does not open.
                long qty = Long.parseLong(getSetStockView.getdPFree()) +
                        Long.parseLong(getSetStockView.getFreewithPOOL()) +
                        Long.parseLong(getSetStockView.getRecvFree()) +
                        Long.parseLong(getSetStockView.getTodayFree());

                //normal place order
                Intent intent = new Intent(getActivity(), PlaceOrder.class);
                intent.putExtra("whichScreen", 1);
                intent.putExtra("object", getSymbol);
                intent.putExtra("buySell", action);
                intent.putExtra("action", "stoxview");
                intent.putExtra("qty", qty + "");
                intent.putExtra("product", "delivery");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void gotoSnapQuote(GetSetSymbol getSymbol) {
        try {
            Intent snapIntent = new Intent(getActivity(), Snapquote.class);
            snapIntent.putExtra("object", getSymbol);
            // SINGLE_TOP reuses a Snapquote already at the top of the task instead of stacking
            // another one.
            snapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(snapIntent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Symbol-detail failures only close the progress dialog from getSymDetail.
     */
    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void errorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alertsList) {
    }

    @Override
    public void internetAlertsError() {
    }

    @Override
    public void errorAlerts() {
    }

    @Override
    public void paramAlertsError() {
    }
}
