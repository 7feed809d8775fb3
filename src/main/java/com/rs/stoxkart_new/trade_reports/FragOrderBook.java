package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.BORangeP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.PullSimpleP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Each presenter this fragment creates is constructed with this fragment as its callback, and it
 * reports results through the matching success, error, paramError and internetError methods.
 * Several of those methods are left empty, so those outcomes cause no visible change.
 */
public class FragOrderBook extends Fragment implements OrderbookP.OrderbookI, OnClickInterface, SwipeRefreshLayout.OnRefreshListener,
        OrderPathP.OrderPathI, SymbolDetailP.SymDetailI, SposTypeP.SposTypeI, ILBA_OrderBook.OrderBookI, BORangeP.BORangeI,
        PullSimpleP.PullSimpleI {
    RecyclerView rvO;
    /**
     * spinSegO is filled from R.array.orderFilter and its label drives the order-status switch in
     * segFilter. spinStatO is filled from R.array.segList and its label drives the
     * instrument-group switch in filterList.
     */
    Spinner spinSegO, spinStatO;
    /**
     * Child 0 holds tvLoad, which shows loading, error or no-order text. Child 1 holds the order
     * list. Every load path and every empty filter result switches back to child 0.
     */
    ViewSwitcher vsOrderB;
    Unbinder unbinder;
    private Context context;
    private Activity activity;
    /**
     * addDialog is the bracket-order modify dialog. onResume restarts the price poller only while
     * it is showing, and the order-path callbacks dismiss it. addDialog1 is the full-screen
     * market-depth dialog.
     */
    private AlertDialog addDialog, addDialog1;
    private OrderbookP orderbookP;
    TextView tvLoad, tvSLRange1, tvSLRange1Main, tvPORange1Main;
    private ILBA_OrderBook adapterO;
    private BORangeP boRangeP;
    private TextView totalBuy, totalSell;
    /**
     * These hold the five depth rows of the depth dialog: order counts, quantities and prices on
     * each side. They are created only when a "Depth" action succeeds, so fillMBPWebSocket treats
     * a null aoArray as "no depth dialog built yet".
     */
    private TextView[] boArray, bqArray, bpArray, apArray, aqArray, aoArray;
    /**
     * Only startThread creates this executor, and stopThread shuts it down and nulls it. At most
     * one ThreadPullD schedule therefore runs at a time.
     */
    private ScheduledExecutorService threadD;
    private PullSimpleP pullSimpleP;
    /**
     * DelayCall's timer sets this flag so that the next enableBO takes the range base price from
     * the typed price field rather than from the main leg's booked price. enableBO clears it after
     * reading the field.
     */
    private boolean isPrcChnge = false;
    /**
     * Set to true by a modify broadcast and to false by a cancel confirmation and by sendsymbolO.
     * successSymDetail reads it to choose between the modify and cancel paths once symbol details
     * arrive.
     */
    private boolean isModify = false;
    /**
     * Progress dialog shown during symbol-detail fetches. ThreadPullD also posts its price updates
     * only while this field is non-null, and createModifyIntent is the only place that nulls it.
     */
    private Dialog dialog;
    private EditText etQty_CO, etTP_CO, etSL_CO, etPO_CO, etDQ_CO;

    private EditText etTSL_MC;
    private ImageView ivClosemailob;
    /**
     * object is the symbol of the open depth dialog, and its key filters incoming depth and total
     * events. cancelSymbol is matched against SPOS entries in successSposType. symObject is the
     * symbol the bracket modify dialog and its poller work on.
     */
    private GetSetSymbol object, cancelSymbol, symObject;
    /**
     * Holds the full, unfiltered book. It stays null until the first successful load and is set
     * back to null after an internet error. onMessageEvent uses that null to decide whether to
     * reload, and onResume uses it to decide whether to start live updates.
     */
    private ArrayList<GetSetOrderbook> list_orders;
    /**
     * orderObj is the row targeted by a cancel or modify broadcast, and sendsymbolO clears it.
     * orderObj1 is the row for the Buy, Sell, Chart, Depth and Reorder actions handled through
     * getSymDetailD.
     */
    private GetSetOrderbook orderObj, orderObj1;
    OrderPathP orderPathP;
    /**
     * Scratch value overwritten by segFilter on each row it checks; nothing else in this class
     * reads it afterwards.
     */
    private String status;
    private SwipeRefreshLayout swipeView;
    private boolean isFirst = true;
    private DecimalFormat decimalFormat;
    /**
     * Initial index for spinSegO, read from the fragment arguments. initSpin applies it only when
     * arguments exist.
     */
    private int spinItem;
    SymbolDetailP symbolDetailP;
    /**
     * Last row action passed to sendsymbolO. The broadcast path resets it to "". successSymDetail
     * reads it to pick the follow-up screen, and webSocketConnection adds a depth subscription
     * when it equals "Depth".
     */
    private String type = "";
    TextView tvSymName, tvLtp, tvChng1, tvChngPer;
    LinearLayout llMainO, llltp, llLtp, llslmodify, llpomodify, lltslModify;
    /**
     * Sent in every cancel and modify header. It starts as "0", successSposType replaces it with
     * "1" or "0", and it is set to "" just before a header is built for an order type of "sl".
     */
    String spostType = "0";
    /**
     * Band prices copied as strings from successBO replies. They stay null until the first
     * successful range reply. The modify checks compare the typed prices against them only when at
     * least one bound of the pair is non-null.
     */
    private String lmtLowPrc, overPrcLow, trigLowPrc, proLowPrc;
    private String lmtHighPrc, overPrcHigh, trigHighPrc, proPrcHigh;
    /**
     * Listens for the "OrderBook" action. The adapter sends it with the row position and the
     * action name. It is registered in onResume and removed in onPause, so broadcasts sent while
     * the fragment is paused are not handled.
     */
    private BroadcastReceiver OrderBook = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("OrderBook")) {
                // pos indexes adapterO's current list, which after filtering can be a subset of
                // list_orders. The -1 default, and any position outside that list, is ignored.
                int pos = intent.getIntExtra("pos", -1);
                if (adapterO != null && adapterO.getList() != null
                        && pos >= 0 && pos < adapterO.getList().size()) {
                    // Clearing type stops successSymDetail from also replaying a row action left
                    // over from an earlier sendsymbolO call when the details for this cancel or
                    // modify arrive.
                    type = "";
                    String types = intent.getStringExtra("type");
                    if (types == null)
                        return;
                    GetSetOrderbook object = adapterO.getList().get(pos);
                    if (types.equalsIgnoreCase("cancel")) {
                        String msgStr = "Are you sure you want to cancel Order no. " + object.getExOrderNo() + " ?";
                        // The status is lowercased before the prefix test, so any "AMO..." status
                        // gets the generic AMO prompt instead of the order number.
                        if (object.getOrdStat().toLowerCase().startsWith("amo")) {
                            msgStr = "Are you sure you want to cancel AMO Order ?";
                        }
                        AlertDialog.Builder adb = new StatUI(getActivity()).createTwoBtnDialog(true, msgStr, "Yes", "No");


                        // Only the Yes button starts the cancel. isModify is set to false first,
                        // so the symbol-detail reply takes the cancel branch of successSymDetail.
                        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                isModify = false;
                                getSymDetail(object);
                            }
                        });

                        AlertDialog ad = adb.create();
                        ad.show();
                    } else if (types.equalsIgnoreCase("modify")) {
                        // Modify goes straight to the detail fetch without confirmation;
                        // successSymDetail then opens either the bracket dialog or the PlaceOrder
                        // screen.
                        isModify = true;
                        getSymDetail(object);
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife binds the annotated views.
        // onDestroy releases the Unbinder.
        View view = inflater.inflate(R.layout.orderbook, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.reports).toUpperCase());
                getActivity().findViewById(R.id.ColHeadsOrderbook).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
                getActivity().findViewById(R.id.ColHeadsOrderbook).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
                ((Main) getActivity()).ChangeHeaderColor(true);
                FBEvents.screenTrack("OrderBook", "FragOrderBook");

            }
            if (getArguments() != null)
                spinItem = getArguments().getInt("spinItem");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits onMessageEvent and onValObj to the
        // time between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // This returns true when the fragment is not visible, so events are
        // dropped while hidden.
        if (isNotVisibleActivity()) return;
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainO);
        if (event.getMessage()) {
            if (list_orders == null) {
                list_orders = new ArrayList<>();
                callOrderBook();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unbinding drops the ButterKnife view references, and stopThread makes sure no
        // ThreadPullD run continues after the fragment is gone.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        stopThread();
    }

    /**
     * Labels header columns 1 to 5. Column 0 keeps its layout text and is the only column
     * onColClick sorts on. The first load then starts.
     */
    private void init() {
        if (getActivity() == null)
            return;
        ColHeads chNSE = new ColHeads(getActivity().findViewById(R.id.ColHeadsOrderbook), 0, this);
        chNSE.setHeaderText(1, getString(R.string.excute_qty));
        chNSE.setHeaderText(2, getString(R.string.avg_prc));
        chNSE.setHeaderText(3, getString(R.string.buy_sell));
        chNSE.setHeaderText(4, getString(R.string.total_qty));
        chNSE.setHeaderText(5, getString(R.string.status));
        callOrderBook();
    }

    /**
     * Shows the loading child first so old rows disappear while the request runs. The presenter is
     * created once and reused, and its reply arrives in successOrder or in one of the three error
     * callbacks.
     */
    private void callOrderBook() {
        if (vsOrderB != null)
            vsOrderB.setDisplayedChild(0);
        if (orderbookP == null)
            orderbookP = new OrderbookP(this, getActivity());
        orderbookP.orders();
    }

    /**
     * Runs after every successful load, so both adapters and both listeners are rebuilt on every
     * reload. Each listener filters the freshly loaded list_orders.
     */
    private void initSpin() {
        if (getActivity() == null)
            return;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.orderFilter,
                R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spinSegO.setAdapter(adapter);
        spinSegO.setTag(0);

        if (getArguments() != null)
            spinSegO.setSelection(spinItem);

        ArrayAdapter<CharSequence> adapterStat = ArrayAdapter.createFromResource(getActivity(), R.array.segList,
                R.layout.spinnertv_sectors_and_indicator_list);
        adapterStat.setDropDownViewResource(R.layout.splist);
        spinStatO.setAdapter(adapterStat);
        spinStatO.setTag(0);

        // A selection filters list_orders by both spinners and either shows the no-order text or
        // installs a new adapter over the filtered rows. Live updates then start for every scrip
        // in list_orders, not only for the filtered rows.
        spinSegO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                List<GetSetOrderbook> newList = filterList();
                if (newList == null || newList.size() == 0) {
                    tvLoad.setText(getString(R.string.no_order));
                    vsOrderB.setDisplayedChild(0);
                } else {

                    adapterO = new ILBA_OrderBook(getActivity(), newList, FragOrderBook.this);
                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(llm);
                    rvO.setAdapter(adapterO);
                    vsOrderB.setDisplayedChild(1);
                    if (StatVar.isWebsocket)
                        webSocketConnection();
                    else
                        pullOrders();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same handling as the status spinner above. Either spinner's change re-reads both
        // selections through filterList.
        spinStatO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                List<GetSetOrderbook> newList = filterList();
                if (newList == null || newList.size() == 0) {
                    tvLoad.setText(getString(R.string.no_order));
                    vsOrderB.setDisplayedChild(0);
                } else {

                    adapterO = new ILBA_OrderBook(getActivity(), newList, FragOrderBook.this);
                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(llm);
                    rvO.setAdapter(adapterO);
                    vsOrderB.setDisplayedChild(1);
                    if (StatVar.isWebsocket)
                        webSocketConnection();
                    else
                        pullOrders();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });


    }


    /**
     * Builds a new list from list_orders in two stages. spinStatO's label picks an instrument
     * group here, and each row that passes is handed to segFilter, which applies spinSegO's status
     * filter. Example: "equity" with "pending" keeps EQUITY or EQUITIES rows whose status is
     * pending or modified.
     */
    private List<GetSetOrderbook> filterList() {
        ArrayList<GetSetOrderbook> newList = new ArrayList<>();
        String segment = spinSegO.getSelectedItem().toString().toLowerCase();
        String status = spinStatO.getSelectedItem().toString().toLowerCase();
        // A label outside the five cases falls through the switch and returns an empty list, which
        // the callers show as "no order".
        switch (status) {
            case "all":
                for (GetSetOrderbook object : list_orders) {
                    segFilter(segment, newList, object);
                }
                break;

            case "equity":
                for (GetSetOrderbook object : list_orders) {
                    // The instrument is lowercased and then compared ignoring case, so "Equity",
                    // "EQUITY" and "equities" all match this group.
                    String seg = object.getInst().toLowerCase();
                    if (seg.equalsIgnoreCase("EQUITY") || seg.equalsIgnoreCase("EQUITIES")) {
                        segFilter(segment, newList, object);
                    }
                }
                break;

            case "derivative":
                for (GetSetOrderbook object : list_orders) {
                    String seg = object.getInst().toLowerCase();
                    if (seg.equalsIgnoreCase("OPTIDX") || seg.equalsIgnoreCase("FUTIDX")
                            || seg.equalsIgnoreCase("OPTSTK") || seg.equalsIgnoreCase("FUTSTK")) {
                        segFilter(segment, newList, object);
                    }
                }
                break;

            case "commodities":
                for (GetSetOrderbook object : list_orders) {
                    String seg = object.getInst().toLowerCase();
                    if (seg.equalsIgnoreCase("FUTCOM") || seg.equalsIgnoreCase("OPTCOM") || seg.equalsIgnoreCase("OPTFUT")) {
                        segFilter(segment, newList, object);
                    }
                }
                break;

            case "currency":
                for (GetSetOrderbook object : list_orders) {
                    String seg = object.getInst().toLowerCase();
                    if (seg.equalsIgnoreCase("FUTCUR") || seg.equalsIgnoreCase("OPTCUR")) {
                        segFilter(segment, newList, object);

                    }
                }
                break;
        }
        return newList;
    }

    /**
     * Appends the row to newList when its status passes the spinSegO label. An unrecognised label
     * adds nothing. The shared status field is overwritten on each call as scratch.
     */
    public void segFilter(String segment, ArrayList<GetSetOrderbook> newList, GetSetOrderbook object) {
        switch (segment.toLowerCase()) {
            case "all":
                newList.add(object);
                break;
            case "traded":
                status = object.getOrdStat().toLowerCase();
                if (status.equalsIgnoreCase("traded") || status.equalsIgnoreCase("part-traded") || status.equalsIgnoreCase("executed")) {
                    newList.add(object);
                }
                break;
            case "after market":
                status = object.getOrdStat().toLowerCase();
                if (status.equalsIgnoreCase("after market"))
                    newList.add(object);
                break;
            case "pending":
                status = object.getOrdStat().toLowerCase();
                // Here the label is "pending", so the equals test keeps rows whose lowercased
                // status is exactly "pending"; "modified" rows are grouped with them.
                if (status.equals(segment) || status.equalsIgnoreCase("modified")) {
                    newList.add(object);
                }
                break;
            case "cancelled":
                status = object.getOrdStat().toLowerCase();
                if (status.equals(segment) || status.equalsIgnoreCase("cancelled")) {
                    newList.add(object);
                }
                break;
            case "other":
                // Keeps every row whose status is none of the listed names, so statuses such as
                // rejected or open that have no own label appear here.
                status = object.getOrdStat().toLowerCase();
                //others filter
                if ((!status.equalsIgnoreCase("pending") && !status.equalsIgnoreCase("modified") && !status.equalsIgnoreCase("traded") && !status.equalsIgnoreCase("part_traded") && !status.equalsIgnoreCase("cancelled") && !status.equalsIgnoreCase("executed")) || (status.startsWith("O")))
                    newList.add(object);
                break;
        }

    }

    /**
     * The reload starts after a one-second delay, and the refresh indicator is cleared right after
     * the request is sent rather than when the reply arrives.
     */
    @Override
    public void onRefresh() {
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callOrderBook();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void countOrder(long count) {

    }

    /**
     * Copies the presenter's list into a fresh list_orders, shows all rows unfiltered, then
     * rebuilds the spinners, whose selections re-filter the rows. Replies that arrive after the
     * fragment is hidden are dropped.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> list) {
        if (isNotVisibleActivity()) return;
        // The list child's swipe layout gets the refresh listener here, while the error paths
        // attach it to R.id.swipe_loadO on the loading child, so pull-to-refresh works on
        // whichever child is displayed.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listO);
        swipeView.setOnRefreshListener(this);

        list_orders = new ArrayList<>();
        list_orders.addAll(list);
        adapterO = new ILBA_OrderBook(getContext(), list_orders, this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvO.setLayoutManager(llm);
        rvO.setAdapter(adapterO);
        vsOrderB.setDisplayedChild(1);
        initSpin();
    }

    /**
     * Keeps any previous list_orders and only switches to the no-order text, unlike
     * internetErrorOrder.
     */
    @Override
    public void errorOrder() {
        if (isNotVisibleActivity()) return;
        tvLoad.setText(getString(R.string.no_order));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);

        vsOrderB.setDisplayedChild(0);
    }

    @Override
    public void paramErrorOrder() {
        if (isNotVisibleActivity()) return;
        tvLoad.setText(getString(R.string.paramError));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);

        vsOrderB.setDisplayedChild(0);
    }

    @Override
    public void internetErrorOrder() {
        if (isNotVisibleActivity()) return;
        // Clearing the list makes the next true MessageEvent reload the book, and makes onResume
        // skip starting live updates.
        list_orders = null;
        tvLoad.setText(getString(R.string.internet_Error));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);

        vsOrderB.setDisplayedChild(0);
    }

    @Override
    public void successCO(JSONObject response) {

    }

    @Override
    public void successOrderbynumber(List<GetSetOrderbook> orderBook) {

    }

    /**
     * Only column 0 (symbol) sorts. isAscending maps to sort mode 0 and its opposite to mode 1;
     * clicks on other columns are ignored.
     */
    @Override
    public void onColClick(int col, boolean isAscending) {
        if (col == 0) {
            if (isAscending) {
                sortSymI(0);
            } else
                sortSymI(1);
        }
    }

    /**
     * The receiver is registered before anything else so broadcasts work even if the later steps
     * throw. The websocket choice is then refreshed from preferences, and live updates restart
     * only for a non-empty book.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerB();
        try {
            // Only the stored strings "true" and "false" change StatVar.isWebsocket; a missing key
            // or any other value leaves the current global choice in place.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck)) {
                String chacksokect = StatMethod.getStrPref(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck);
                if (chacksokect.equalsIgnoreCase("true"))
                    StatVar.isWebsocket = true;
                else if (chacksokect.equalsIgnoreCase("false"))
                    StatVar.isWebsocket = false;
            }
            // Live updates start only once orders are loaded; an empty book starts nothing. The
            // bracket modify dialog's own price poll restarts if it is still open.
            if (list_orders == null)
                return;
            if (list_orders.size() == 0)
                return;
            if (StatVar.isWebsocket)
                webSocketConnection();
            else
                pullOrders();
            // Restarts the bracket dialog's price poller that onPause stopped. The depth dialog
            // relies instead on the websocket resubscription above.
            if (addDialog != null && addDialog.isShowing())
                startThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Subscribes every distinct scrip in list_orders for last-price updates on the shared socket.
     * When the current action is "Depth", it also subscribes the depth of that symbol. Updates
     * come back as GetSetWebSocket events in onValObj.
     */
    private void webSocketConnection() {
        try {
            // One socket object lives in StatVar and is created only once. Customers (userType
            // "C") connect with the login ID and all others with the guest ID from preferences.
            if (StatVar.webSocketNew == null) {
                String url = Service.webSocket;
                String ID = "";
                if (StatVar.userType.equalsIgnoreCase("C"))
                    ID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    ID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);

                StatVar.webSocketNew = new WebSocketNew(url, ID, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            ESI_Master master = new ESI_Master();
            //-----ltp start---------
            ArrayList<String> arrL = new ArrayList<>();
            // Keys take the form segment id, "|", scrip code. Example: two rows with segment id 1
            // and scrip code 500 produce one key "1|500", so each scrip is subscribed once.
            for (int i = 0; i < list_orders.size(); i++) {
                GetSetOrderbook orderBookObj = list_orders.get(i);
                String seg = master.getSegSMC(orderBookObj.getExch(), orderBookObj.getInst());
                int segId = master.getSegID(orderBookObj.getExch(), seg);
                String key = segId + "|" + orderBookObj.getScripCode();
                if (!arrL.contains(key)) {
                    arrL.add(key);
                }
            }
            StatVar.webSocketNew.addScrips(arrL, true, false, false, true, false);
            //----------ltp end-------------
            if (type.equalsIgnoreCase("Depth")) {
                if (object == null)
                    return;
                ArrayList<String> arr1 = new ArrayList<>();
                ESI_Master master1 = new ESI_Master();
                String exch = object.getExch();
                String seg = object.getSeg();
                String scripCode = object.getSecID();
                int segId = master1.getSegID(exch, seg);
                String key = segId + "|" + scripCode;
                arr1.add(key);
                StatVar.webSocketNew.addScrips(arr1, false, true, false, true, false);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);

        }
    }

    /**
     * Runs on the main thread through EventBus. Type 1 updates row prices. Depth (2) and total (6)
     * events are applied only when their key equals the depth dialog symbol's key. Any exception,
     * including one from a missing depth symbol, is reported and the event dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket response) {

        try {
            int type = response.getType();
            // 1: ltp update, 2: market depth, 6: total bid/ask quantities
            switch (type) {
                case 1:
                    webSocketResponseTrade(response);
                    break;
                case 2:
                    String obj = response.getKey();
                    if (object.getKey().equalsIgnoreCase(obj)) {
                        fillMBPWebSocket(response);
                    }
                    break;
                case 6:
                    String obj1 = response.getKey();
                    if (object.getKey().equalsIgnoreCase(obj1)) {
                        fillMBPTOTAL(response);
                    }
                    break;
            }
        } catch (Exception e) {
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }

    /**
     * Copies the five best levels of both sides into the depth dialog. Counts and quantities go
     * through setIDash, and prices through setDDash so they use the segment's formatter.
     */
    private void fillMBPWebSocket(GetSetWebSocket obj) {
        String[] aoOrdArr = obj.getaOrdArray();
        String[] boOrdArr = obj.getbOrdArray();
        String[] apArray = obj.getApArray();
        String[] bpArray = obj.getBpArray();
        String[] aqArray = obj.getAqArray();
        String[] bqArray = obj.getBqArray();
        if (this.aoArray == null)
            return;
        // The loop reads exactly five entries from each event array, so an event carrying fewer
        // levels throws and is reported by onValObj's catch.
        for (int i = 0; i < 5; i++) {
            setIDash(aoOrdArr[i], this.aoArray[i]);
            setIDash(aqArray[i], this.aqArray[i]);
            setIDash(boOrdArr[i], this.boArray[i]);
            setIDash(bqArray[i], this.bqArray[i]);
            setDDash(apArray[i], this.apArray[i]);
            setDDash(bpArray[i], this.bpArray[i]);
        }
    }

    private void fillMBPTOTAL(GetSetWebSocket response) {
        String totBOrdStr = response.getTotalBuy();
        String totSOrdStr = response.getTotalSell();
        setIDash(totBOrdStr, this.totalBuy);
        setIDash(totSOrdStr, this.totalSell);
    }

    /**
     * Zero prices in either formatting show "-". The two special values in the switch are shown as
     * "ATO". Any other price is parsed and formatted with the currency formatter for segment "C"
     * and the equity formatter otherwise.
     */
    private void setDDash(String strValue, TextView textView) {
        switch (strValue) {
            case "0.0000":
            case "0.00":
                textView.setText("-");
                break;
            case "42949672.95":
            case "-1":
                textView.setText("ATO");
                break;
            default:
                if (object.getSeg().equalsIgnoreCase("C"))
                    textView.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(strValue)));
                else
                    textView.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(strValue)));
                break;
        }
    }

    /**
     * A quantity or count of exactly "0" shows "-". Every other string, including "0.0", is shown
     * unchanged.
     */
    private void setIDash(String strValue, TextView textView) {
        switch (strValue) {
            case "0":
                textView.setText("-");
                break;
            default:
                textView.setText(strValue);
                break;
        }

    }

    /**
     * Finds every row of the displayed list whose computed key equals the event key, then stores
     * the new last price, volume, colour and market rate on it. Rows sharing a scrip all update
     * from one event.
     */
    private void webSocketResponseTrade(GetSetWebSocket response) {
        try {
            List<GetSetOrderbook> list = adapterO.getList();
            if (list == null)
                return;
            for (int i = 0; i < list.size(); i++) {
                GetSetOrderbook orderBookObj = list.get(i);
                ESI_Master master = new ESI_Master();
                String result = response.getKey();
                String seg = master.getSegSMC(orderBookObj.getExch(), orderBookObj.getInst());
                // The row key is built through master.getKey from the scrip code and the
                // market-segment id, and it must match the event key exactly (ignoring case) for
                // the row to change.
                int segId = master.getMktSegID(orderBookObj.getExch(), orderBookObj.getInst());
                String key = master.getKey(orderBookObj.getScripCode(), segId + "");
                if (key.equalsIgnoreCase(result)) {
                    // A parse failure here leaves the outer try, so the remaining rows are skipped
                    // for this event and the error is reported.
                    double ltp = Double.parseDouble(response.getLtp());
                    response.getAtp();
                    long volume = Long.parseLong(response.getVolume());
                    double percentage = Double.parseDouble(response.getPercChng());
                    double change = Double.parseDouble(response.getChange());
                    orderBookObj.setLtp(ltp);
                    orderBookObj.setVolume(volume);
                    // The row colour compares the previous market rate, rounded to 2 decimals with
                    // US symbols, with the new ltp before the rate is overwritten.
                    int color = StatMethod.compareData(Double.parseDouble(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(orderBookObj.getmKTRate())), ltp);
                    orderBookObj.setResultColor(color);
                    try {
                        orderBookObj.setmKTRate(ltp);
                        list.set(i, orderBookObj);
                        // The row is written back to the list and redrawn individually, and the
                        // rest of the adapter is not refreshed.
                        adapterO.updateRow(i, orderBookObj);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    /**
     * Without the websocket, polls the last price of every scrip in the book (as
     * webSocketConnection subscribes them); getData puts it on the rows. onPause stops it and
     * onResume starts it again.
     */
    private void pullOrders() {
        ESI_Master master = new ESI_Master();
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        for (GetSetOrderbook orderBookObj : list_orders) {
            // Groups scrip codes by exchange and segment, with each code listed once per group.
            // Example: two NSE equity rows for one scrip and one for another give a single key
            // holding two codes.
            String key = orderBookObj.getExch() + "-" + master.getSegSMC(orderBookObj.getExch(), orderBookObj.getInst());
            if (!map.containsKey(key))
                map.put(key, new ArrayList<>());
            if (!map.get(key).contains(orderBookObj.getScripCode()))
                map.get(key).add(orderBookObj.getScripCode());
        }
        if (pullSimpleP == null)
            pullSimpleP = new PullSimpleP(this, getActivity());
        // The presenter is created once and reused. onPause stops its thread, and onResume or a
        // spinner change calls this method again.
        pullSimpleP.getPullLarge(map);
    }

    /** The polled prices by scrip code, put on the rows as webSocketResponseTrade does. */
    @Override
    public void getData(HashMap<String, GetSetTL> map) {
        try {
            if (adapterO == null || adapterO.getList() == null)
                return;
            List<GetSetOrderbook> list = adapterO.getList();
            for (int i = 0; i < list.size(); i++) {
                GetSetOrderbook orderBookObj = list.get(i);
                // The reply map is keyed only by scrip code, so a row without a matching entry is
                // left untouched and every row sharing a code gets the same values.
                GetSetTL tl = map.get(orderBookObj.getScripCode());
                if (tl == null)
                    continue;
                double ltp = Double.parseDouble(tl.getLtp());
                orderBookObj.setLtp(ltp);
                orderBookObj.setVolume(Long.parseLong(tl.getVolume()));
                // Colour and market-rate handling mirrors webSocketResponseTrade: the old rate,
                // rounded to two decimals, is compared with the new ltp before the rate is
                // replaced.
                orderBookObj.setResultColor(StatMethod.compareData(Double.parseDouble(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(orderBookObj.getmKTRate())), ltp));
                orderBookObj.setmKTRate(ltp);
                adapterO.updateRow(i, orderBookObj);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Undoes onResume: the broadcast receiver goes away, the bracket price poller and the pull
     * thread stop, and the websocket price request is withdrawn when the socket mode is active.
     */
    @Override
    public void onPause() {
        super.onPause();
        unRegisterB();
        stopThread();
        if (pullSimpleP != null)
            pullSimpleP.stopThread();
        if (StatVar.isWebsocket) {
            if (StatVar.webSocketNew != null)
                StatVar.webSocketNew.deleteRequest(true, false, false, false);
        }
    }

    /**
     * Sorts list_orders by symbol through SortArrayList, using name/index pairs and mapping the
     * sorted indexes back. Example: ["TCS","INFY"] becomes [INFY, TCS] in mode 0. A null book is
     * left alone.
     */
    private void sortSymI(int orderSort) {
        if (list_orders == null) {
            return;
        }
        SortArrayList utilIndex = new SortArrayList();
        for (int i = 0; i < list_orders.size(); i++) {
            GetSetOrderbook orderbook = (GetSetOrderbook) list_orders.get(i);
            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setName(orderbook.getSym());
            getSetSort.setIndex(i);
            utilIndex.add(getSetSort);
        }
        switch (orderSort) {
            case 0:
                utilIndex = utilIndex.sort(0, true);//sort symbol ascending
                break;
            case 1:
                utilIndex = utilIndex.sort(0, false);//sort symbol descending
                break;
        }

        List<GetSetOrderbook> sortedOrderList = new ArrayList<>();

        for (int i = 0; i < utilIndex.size(); i++) {
            sortedOrderList.add(list_orders.get(utilIndex.get(i).getIndex())); // map sorted indexes back to orders
        }

        // The list is refilled in place so that references to list_orders stay valid, and the
        // adapter then receives the sorted full book.
        list_orders.clear();
        list_orders.addAll(sortedOrderList);
        notifyAdapter();
    }

    /**
     * With an existing adapter the new list is handed over through datasetChange. Without one, an
     * adapter and a layout manager are prepared.
     */
    private void notifyAdapter() {
        if (getActivity() == null)
            return;
        if (adapterO == null) {
            adapterO = new ILBA_OrderBook(getActivity(), list_orders, FragOrderBook.this);
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvO.setLayoutManager(llm);
        } else {
            adapterO.datasetChange(list_orders);
        }
    }

    /**
     * True when the fragment is detached or hidden. Presenter callbacks use it to drop replies
     * that arrive after the user has left.
     */
    private boolean isNotVisibleActivity() {
        return getActivity() == null || !isVisible();
    }


    /**
     * Stores the target row in orderObj for successSymDetail and requests the symbol details for
     * its exchange, segment and scrip code. The reply decides the cancel or modify path.
     */
    private void getSymDetail(GetSetOrderbook object) {
        orderObj = object;
        String exch = orderObj.getExch();
        ESI_Master master = new ESI_Master();
        int eid = master.getExchID(exch);
        int sid = master.getSegIDSMC(exch, orderObj.getInst());
        RequestObj requestObj = new RequestObj();
        String scrips = requestObj.createScriptObject(eid, sid, object.getScripCode());
        RequestHeader requestHeader = new RequestHeader();
        // create request body
        String[] requestData = requestHeader.createRequestHeader(StatVar.tokenReqCode, scrips, Service.getScripData());

        // A new progress dialog is created when none exists or the current one is still showing. A
        // created but dismissed dialog is reused and not shown again.
        if (dialog == null || dialog.isShowing()) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
        }
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, requestData[1]);

    }

    /**
     * Both request paths end here. After a broadcast, type is "" and orderObj is set, so only the
     * first block acts. After sendsymbolO, orderObj is null and isModify is false, so only the
     * type chain acts.
     */
    @Override
    public void successSymDetail(GetSetSymbol object) {
        try {
            if (isNotVisibleActivity()) return;
            if (dialog != null) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            // Bracket orders open the in-place modify dialog, MARGINPLUS orders get no action, and
            // every other product goes to PlaceOrder in modify mode.
            if (isModify) {
                if (orderObj.getProdType().equalsIgnoreCase("bracket order")) {
                    modifyBOObject(orderObj, object);
                } else if (!orderObj.getProdType().equalsIgnoreCase("MARGINPLUS")) {
                    createModifyIntent(orderObj, object);
                }
            } else {
                // Cancels are sent directly with the fetched symbol. Bracket orders need the
                // leg-aware cancelBOOrder.
                if (orderObj != null) {
                    if (orderObj.getProdType().equalsIgnoreCase("bracket order")) {
                        cancelBOOrder(orderObj, object);
                    } else {
                        cancelOrder(orderObj, object);
                    }
                }
            }
            // Buy and Sell open the order screen through the Main activity, Chart starts the chart
            // activity, Depth opens the depth dialog and Reorder opens PlaceOrder prefilled from
            // orderObj1.
            if (type.equalsIgnoreCase("Buy")) {
                ((Main) getActivity()).gotoPlaceOrder(object, "BUY");
            } else if (type.equalsIgnoreCase("Sell")) {
                ((Main) getActivity()).gotoPlaceOrder(object, "SELL");
            } else if (type.equalsIgnoreCase("Chart")) {
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("Depth")) {
                // Saved so that onValObj can match depth events and webSocketConnection can
                // subscribe this symbol's depth.
                this.object = object;
                addDialog1 = new AlertDialog.Builder(getActivity()).create();
                addDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                LayoutInflater factory = addDialog1.getLayoutInflater();

                final View view1 = factory.inflate(R.layout.depth_orderbook, null);
                ivClosemailob = (ImageView) view1.findViewById(R.id.ivClosemailob);
                boArray = new TextView[5];
                boArray[0] = (TextView) view1.findViewById(R.id.tvBOR1_SQMO);
                boArray[1] = (TextView) view1.findViewById(R.id.tvBOR2_SQMO);
                boArray[2] = (TextView) view1.findViewById(R.id.tvBOR3_SQMO);
                boArray[3] = (TextView) view1.findViewById(R.id.tvBOR4_SQMO);
                boArray[4] = (TextView) view1.findViewById(R.id.tvBOR5_SQMO);

                bqArray = new TextView[5];
                bqArray[0] = (TextView) view1.findViewById(R.id.tvBQR1_SQMO);
                bqArray[1] = (TextView) view1.findViewById(R.id.tvBQR2_SQMO);
                bqArray[2] = (TextView) view1.findViewById(R.id.tvBQR3_SQMO);
                bqArray[3] = (TextView) view1.findViewById(R.id.tvBQR4_SQMO);
                bqArray[4] = (TextView) view1.findViewById(R.id.tvBQR5_SQMO);

                bpArray = new TextView[5];
                bpArray[0] = (TextView) view1.findViewById(R.id.tvBPR1_SQMO);
                bpArray[1] = (TextView) view1.findViewById(R.id.tvBPR2_SQMO);
                bpArray[2] = (TextView) view1.findViewById(R.id.tvBPR3_SQMO);
                bpArray[3] = (TextView) view1.findViewById(R.id.tvBPR4_SQMO);
                bpArray[4] = (TextView) view1.findViewById(R.id.tvBPR5_SQMO);

                apArray = new TextView[5];
                apArray[0] = (TextView) view1.findViewById(R.id.tvAPR1_SQMO);
                apArray[1] = (TextView) view1.findViewById(R.id.tvAPR2_SQMO);
                apArray[2] = (TextView) view1.findViewById(R.id.tvAPR3_SQMO);
                apArray[3] = (TextView) view1.findViewById(R.id.tvAPR4_SQMO);
                apArray[4] = (TextView) view1.findViewById(R.id.tvAPR5_SQMO);

                aqArray = new TextView[5];
                aqArray[0] = (TextView) view1.findViewById(R.id.tvAQR1_SQMO);
                aqArray[1] = (TextView) view1.findViewById(R.id.tvAQR2_SQMO);
                aqArray[2] = (TextView) view1.findViewById(R.id.tvAQR3_SQMO);
                aqArray[3] = (TextView) view1.findViewById(R.id.tvAQR4_SQMO);
                aqArray[4] = (TextView) view1.findViewById(R.id.tvAQR5_SQMO);


                aoArray = new TextView[5];
                aoArray[0] = (TextView) view1.findViewById(R.id.tvAOR1_SQMO);
                aoArray[1] = (TextView) view1.findViewById(R.id.tvAOR2_SQMO);
                aoArray[2] = (TextView) view1.findViewById(R.id.tvAOR3_SQMO);
                aoArray[3] = (TextView) view1.findViewById(R.id.tvAOR4_SQMO);
                aoArray[4] = (TextView) view1.findViewById(R.id.tvAOR5_SQMO);

                totalBuy = (TextView) view1.findViewById(R.id.tvTotalBidSQMO);
                totalSell = (TextView) view1.findViewById(R.id.tvTotalAskSQMO);

                // Closing hides the keyboard and dismisses the depth dialog. The depth
                // subscription itself is not withdrawn here.
                ivClosemailob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        EventBus.getDefault().unregister(this);
                        addDialog1.dismiss();

                    }
                });
                addDialog1.setView(view1);
                addDialog1.setCancelable(false);
                addDialog1.setCanceledOnTouchOutside(false);
                addDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                addDialog1.show();
                // Called after the dialog views exist, so the first depth events can fill the
                // arrays. The type is still "Depth", so the depth subscription is added.
                webSocketConnection();


            } else if (type.equalsIgnoreCase("Reorder")) {

                // Reorder reuses the modify extras from orderObj1's row, while isModify is false,
                // which sendsymbolO set before the fetch.
                Intent intent = new Intent(getActivity(), PlaceOrder.class);

                intent.putExtra("object", object);
                intent.putExtra("action", "modify");
                intent.putExtra("qty", orderObj1.getPendQty());
                intent.putExtra("ordType", orderObj1.getOrderType());
                intent.putExtra("price", orderObj1.getPrc());
                intent.putExtra("dqty", orderObj1.getDiscQty());
                intent.putExtra("trigPrc", orderObj1.getTrigPrc());
                intent.putExtra("product", orderObj1.getProdType());
                intent.putExtra("validity", orderObj1.getValidity());
                intent.putExtra("buySell", orderObj1.getBuySell());
                intent.putExtra("tradeSym", orderObj1.getSym());
                intent.putExtra("orderNum", orderObj1.getExOrderNo());
                intent.putExtra("gateWayOrderNo", orderObj1.getGatewayOrdNo());
                intent.putExtra("isModify", isModify);

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Builds the chart request JSON from the symbol's exchange and segment ids, contract fields
     * and the stored login ID. A failing put is printed, and the JSON built up to that point is
     * returned.
     */
    private String sendData(GetSetSymbol getSetSymbol) {
        JSONObject obj = new JSONObject();
        try {

            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(getSetSymbol.getExch());
            int sid = master.getSegID(getSetSymbol.getExch(), getSetSymbol.getSeg());
            obj.put("eid", eid);
            obj.put("sid", sid);
            obj.put("exch", getSetSymbol.getExch());
            obj.put("seg", getSetSymbol.getSeg());
            obj.put("inst", getSetSymbol.getInst());
            obj.put("expCode", getSetSymbol.getExpCode());
            obj.put("optnType", getSetSymbol.getOptnType());
            obj.put("strkPrc", getSetSymbol.getStrkPrc());
            obj.put("src", "A");
            obj.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            obj.put("Series", getSetSymbol.getSeries());

            obj.put("symbol", getSetSymbol.getUnderlying());
            obj.put("secID", getSetSymbol.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    /**
     * Cancels a bracket-order row through OrderPathP with path type "C". It first asks for the
     * SPOS type of the symbol, then builds a cancel header from the row's fields. The gateway and
     * exchange order numbers come from the executed order of the same bracket when the row is not
     * leg 9.
     */
    private void cancelBOOrder(GetSetOrderbook object, GetSetSymbol getSetSymbol) {
        try {
            cancelSymbol = null;
            cancelSymbol = getSetSymbol;
            String LoginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
            String GroupID = StatMethod.getStrPref(getActivity(), StatVar.groupID_pref, StatVar.groupID_pref);
            String SessionID = StatMethod.getStrPref(getActivity(), StatVar.sessionID_pref, StatVar.sessionID_pref);
            String TransactionID = StatMethod.getStrPref(getActivity(), StatVar.transnID_pref, StatVar.transnID_pref);
            String Symbol = object.getSym();
            String gatewayOrderNo = object.getGatewayOrdNo();
            String ExchOrderID = object.getExOrderNo();
            String OrderType = object.getOrderType();

            RequestObj requestObj = new RequestObj();
            // The SPOS reply arrives in successSposType, which matches entries against
            // cancelSymbol, so cancelSymbol is set just before this request.
            JsonObject jsonObj = requestObj.getSposType(LoginID, GroupID, Symbol, SessionID, TransactionID);
            SposTypeP spostypeP = new SposTypeP(this, getActivity());
            spostypeP.ordersEntry(jsonObj);

            // a non-main leg is cancelled using the executed order of the same bracket
            if (!object.getLegIndicator().equalsIgnoreCase("9")) {
                // When several rows of the bracket are executed, the last one in list traversal
                // order provides the numbers. If none is executed, the row's own numbers stay.
                for (int i = 0; i < list_orders.size(); i++) {
                    GetSetOrderbook orderbook = list_orders.get(i);
                    if (orderbook.getBracketOrdId().equalsIgnoreCase(object.getBracketOrdId())
                            && orderbook.getOrdStat().equalsIgnoreCase("EXECUTED")) {
                        gatewayOrderNo = orderbook.getGatewayOrdNo();
                        ExchOrderID = orderbook.getExOrderNo();
                    }
                }
            }

            String exchange = getSetSymbol.getExch();

            String segment = getSetSymbol.getSeg();
            String disScrip = object.getDiscQty();
            String Prcs = object.getPrc();
            String prctyp = object.getPrcTick();
            String TrigPrc = object.getTrigPrc();
            String BuySell = object.getBuySell();
            String Qty = object.getQty();
            String Validity = object.getValidity();
            String Productype = object.getProdType();
            String CupmCode = object.getScripCode();
            String Insi = object.getInst();
            String Slorderprice = object.getsLOrdPrc();
            String sltriggerprice = object.getsLTrigPrc();
            String profitorderprice = object.getProfitOrdPrc();
            String slmjumpprice = object.getsLJumpPrc();
            String BrokerOrderID = object.getBracketOrdId();
            String legIndicator = object.getLegIndicator();
            String series = object.getSeries();

            ESI_Master master = new ESI_Master();
            String Organisation;
            Organisation = master.getProduct(Productype, true);
            String sendOrderType = master.getOrderSide(BuySell);

            int Sid = master.getMktSegID(exchange, Insi);
            int OrdType = master.getOrderType(OrderType);
            int ActionType = master.getBuySell(sendOrderType);
            int Vail = master.getValidity(Validity);
            // An empty client order number is sent as 0; any other value must parse as a long.
            long clientOrderNo = !object.getClientOrdNo().equalsIgnoreCase("") ? Long.parseLong(object.getClientOrdNo()) : 0;
            // Blank numeric fields become "0" so the parses below do not fail on empty strings.
            if (disScrip.equalsIgnoreCase(""))
                disScrip = "0";
            if (Prcs.equalsIgnoreCase(""))
                Prcs = "0";
            if (prctyp.equalsIgnoreCase(""))
                prctyp = "0";
            if (TrigPrc.equalsIgnoreCase(""))
                TrigPrc = "0";
            double purchaseOrderQty = (!Qty.equals("")) ? Double.parseDouble(Qty) : 0.0;
            double purchaseDisclosedQty = (!disScrip.equals("")) ? Double.parseDouble(disScrip) : 0.0;
            double OrderPriceData = (!prctyp.equals("")) ? Double.parseDouble(prctyp) : 0.0;
            double purchaseOrderPrice = (!Prcs.equals("")) ? Double.parseDouble(Prcs) : 0.0;
            double sstopPrice = (!TrigPrc.equals("")) ? Double.parseDouble(TrigPrc) : 0.0;
            // The "sl" order type clears the shared spostType, and the field keeps "" for later
            // requests until the next SPOS reply sets it again.
            if (OrderType.equalsIgnoreCase("sl"))
                spostType = "";
            // A participant ID stored as the text "null" is sent as an empty string.
            String participantCode = ESI_Master.getParticipantID(getActivity(), Insi, exchange);
            if (participantCode.equalsIgnoreCase("null") || participantCode == null) {
                participantCode = "";
            }
            // Bracket products get sector "421", and every other product gets "121".
            String sectorID = (Productype.equalsIgnoreCase("BRACKET ORDER")) ? "421" : "121";
            RequestObj obj = new RequestObj();
            // Uses the same orderModify builder as the bracket modify, but with the third flag set
            // instead of the second. It sends the row's own stop-loss, profit and jump prices, leg
            // fields, and the gateway number picked above as the last argument.
            JsonObject orderHeader = obj.orderModify(participantCode, LoginID, GroupID, SessionID, TransactionID, false, false, true, sendOrderType, Sid,
                    CupmCode, OrdType, OrderPriceData, ActionType, purchaseOrderQty, purchaseDisclosedQty, purchaseOrderPrice,
                    sstopPrice, Vail, clientOrderNo, object.getInst(), 0, ExchOrderID, Organisation, object.getSym(),
                    object.getSeries(), Sid, object.getGatewayOrdNo(), Double.parseDouble(sltriggerprice), Double.parseDouble(profitorderprice),
                    Double.parseDouble(slmjumpprice), 0, spostType, sectorID, "0", "", "", "", Double.parseDouble(Slorderprice),
                    BrokerOrderID, legIndicator, 0, object.getOrderTime(), gatewayOrderNo);
            orderPathP = new OrderPathP(this, getActivity());
            orderPathP.ordersEntry(orderHeader, false, 0, "C");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens an AlertDialog to change a leg's price or trigger price (and quantity for leg 1). It
     * validates the value with StatMethod.decimalCheck and sends an orderEntry header with path
     * type "M". It also starts the price poller used by the bracket dialog.
     */
    private void modifyCOObject(GetSetOrderbook object, GetSetSymbol getSetSymbol) {
        try {
            symObject = getSetSymbol;
            String LoginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
            String GroupID = StatMethod.getStrPref(getActivity(), StatVar.groupID_pref, StatVar.groupID_pref);
            String SessionID = StatMethod.getStrPref(getActivity(), StatVar.sessionID_pref, StatVar.sessionID_pref);
            String TransactionID = StatMethod.getStrPref(getActivity(), StatVar.transnID_pref, StatVar.transnID_pref);
            int legNo = Integer.parseInt(object.getLegIndicator());

            double diff = 1;
            String segment = getSetSymbol.getSeg();
            DecimalFormat df;
            // Currency symbols get four decimals and the currency percentage; other segments get
            // two decimals and a percentage chosen by segment E, D or M. Other segments keep the
            // default of 1.
            if (segment.equalsIgnoreCase("C")) {
                df = new DecimalFormat("#0.0000");
                diff = StatVar.coCurr;
            } else {
                df = new DecimalFormat("#0.00");
                if (segment.equalsIgnoreCase("E"))
                    diff = StatVar.coEq;
                else if (segment.equalsIgnoreCase("D"))
                    diff = StatVar.coFno;
                else if (segment.equalsIgnoreCase("M"))
                    diff = StatVar.coComm;
            }

            double ltp = 2010;
            // The percentage becomes an amount of the ltp used here. Example: a percentage of 2
            // gives 40.2, so a buy allows triggers from 2010 to 2050.2 and a sell from 1969.8 to
            // 2010.
            diff = (diff / 100) * ltp;
            try {
                if (object.getBuySell().toLowerCase().startsWith("b")) {
                    minTrigPrc = ltp;
                    maxTrigPrc = ltp + diff;
                } else {
                    minTrigPrc = ltp - diff;
                    maxTrigPrc = ltp;
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            final double tickSize = getSetSymbol.getTickSize();
            String symbol = object.getSym();
            AlertDialog.Builder withEditDialog = new StatUI(getActivity()).createTwoBtnDialog(true, "", "MODIFY", "EXIT");

            final AlertDialog modifyDialog = withEditDialog.create();
            LayoutInflater factory = modifyDialog.getLayoutInflater();
            final View view1 = factory.inflate(R.layout.dialog_modify_co, null);

            decimalFormat = StatVar.EQUITY_FORMATTER;
            tvSymName = (TextView) view1.findViewById(R.id.tvSymName);
            tvLtp = (TextView) view1.findViewById(R.id.tvLtp);
            tvChng1 = (TextView) view1.findViewById(R.id.tvChng1);
            tvChngPer = (TextView) view1.findViewById(R.id.tvChngPer);

            tvSLRange1 = (TextView) view1.findViewById(R.id.tvSLRange1);
            if (object.getLegIndicator().equalsIgnoreCase("10") ||
                    object.getLegIndicator().equalsIgnoreCase("11")) {
                tvSLRange1.setVisibility(View.VISIBLE);
                tvSLRange1.setVisibility(View.VISIBLE);
            }
            etTP_CO = (EditText) view1.findViewById(R.id.etTP_MC);

            tvSymName.setText(symbol);

            String prc = object.getTrigPrc() + "";
            long lotSize = getSetSymbol.getLotSize();

            // Leg 1 edits the order price and pending quantity instead of the trigger price, so
            // the label and the prefilled value switch over.
            if (legNo == 1) {
                LinearLayout llField2 = (LinearLayout) view1.findViewById(R.id.llField2MC);
                etQty_CO = (EditText) view1.findViewById(R.id.etQ_MC);
                llField2.setVisibility(View.VISIBLE);
                TextView tvLbl1DMC = (TextView) view1.findViewById(R.id.tvLbl1DMC);
                tvLbl1DMC.setText(getString(R.string.price));
                prc = object.getPrc();
                etQty_CO.setText(object.getPendQty());
            }
            // Steps the quantity down by one lot, never below one lot. Example with lot 50: 100
            // becomes 50 and 75 clamps to 50. An empty field becomes one lot.
            view1.findViewById(R.id.negQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = etQty_CO.getText().toString().trim();
                    if (value.equals("")) {
                        etQty_CO.setText(lotSize + "");
                        return;
                    }
                    long val = Long.parseLong(value);
                    val = val - lotSize;
                    if (val <= lotSize) {
                        val = lotSize;
                    }
                    etQty_CO.setText(val + "");
                }
            });

            view1.findViewById(R.id.posQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = etQty_CO.getText().toString().trim();
                    if (value.equals("")) {
                        etQty_CO.setText(lotSize + "");
                        return;
                    }
                    long val = Long.parseLong(value);
                    val = val + lotSize;
                    etQty_CO.setText(val + "");
                }
            });


            etTP_CO.setText(df.format(Double.parseDouble(prc.replace(",", ""))));


            // For leg 2 an empty field resets to minTrigPrc, and a value at or below it snaps to
            // minTrigPrc. Other legs fall back to the row price. The decrement then stops at one
            // tick.
            view1.findViewById(R.id.negTP_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = etTP_CO.getText().toString().trim();
                    if (value.equals("")) {
                        if (legNo == 2)
                            etTP_CO.setText(df.format(minTrigPrc));
                        else
                            etTP_CO.setText(object.getPrc());
                        return;
                    }
                    double val;
                    if (legNo == 2) {
                        try {
                            val = Double.parseDouble(value);
                        } catch (Exception e) {
                            val = minTrigPrc;
                        }

                        if (val <= minTrigPrc) {
                            etTP_CO.setText(df.format(minTrigPrc));
                            return;
                        }

                    } else {
                        try {
                            val = Double.parseDouble(value);
                        } catch (Exception e) {
                            val = Double.parseDouble(object.getPrc());
                        }
                    }

                    // Example with tick 0.05: 2010.50 becomes 2010.45. Any value at or below one
                    // tick is raised to the tick size.
                    val = val - tickSize;

                    if (val <= tickSize) {
                        val = tickSize;
                    }
                    etTP_CO.setText(df.format(val));
                }
            });

            // Mirror of the minus button. For leg 2, values at or above maxTrigPrc snap to it, and
            // otherwise the field rises by one tick without an upper cap for other legs.
            view1.findViewById(R.id.posTP_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = etTP_CO.getText().toString().trim();
                    if (value.equals("")) {
                        if (legNo == 2)
                            etTP_CO.setText(df.format(maxTrigPrc));
                        else
                            etTP_CO.setText(object.getPrc());
                        return;
                    }
                    double val;
                    if (legNo == 2) {
                        try {
                            val = Double.parseDouble(value);
                        } catch (Exception e) {
                            val = maxTrigPrc;
                        }
                        if (val >= maxTrigPrc) {
                            etTP_CO.setText(df.format(maxTrigPrc));
                            return;
                        }

                    } else {
                        try {
                            val = Double.parseDouble(value);
                        } catch (Exception e) {
                            val = Double.parseDouble(object.getPrc());
                        }

                    }

                    val = val + tickSize;

                    etTP_CO.setText(df.format(val));
                }
            });

            // Blank or zero input shows an error. Otherwise the text must pass
            // StatMethod.decimalCheck for the instrument's tick size before a header is built.
            modifyDialog.setButton(DialogInterface.BUTTON_POSITIVE, "MODIFY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    String OrderPrice = etTP_CO.getText().toString().trim();

                    if (StatMethod.isZeroBlankNull(OrderPrice)) {
                        String error = (legNo == 2) ?
                                "Please enter valid Trigger Price!" : "Please enter valid Price!";
                        showErrorMsg(error);
                        return;
                    }
                    if (legNo == 2)
                        Double.parseDouble(OrderPrice);

                    // For leg 2 the typed value replaces the trigger price and the row price is
                    // kept. Otherwise it replaces the price and the row's trigger price is kept.
                    boolean isTriggerPrice = legNo == 2;

                    String instrument = getSetSymbol.getInst();
                    double tickSize = getSetSymbol.getTickSize();

                    if (!StatMethod.decimalCheck(getActivity(), OrderPrice, instrument, tickSize, isTriggerPrice))
                        return;

                    String ExchOrderID = object.getExOrderNo();
                    String OrderType = object.getOrderType();

                    String exchange = getSetSymbol.getExch();
                    String segment = getSetSymbol.getSeg();
                    String disScrip = object.getDiscQty();
                    String sltriggerprice = object.getsLTrigPrc();
                    String profitorderprice = object.getProfitOrdPrc();
                    String TrigPrc = null;
                    String Prcs = null;
                    if (isTriggerPrice) {
                        TrigPrc = OrderPrice;
                        Prcs = object.getPrc();
                    } else {
                        Prcs = OrderPrice;
                        TrigPrc = object.getTrigPrc();
                    }

                    String prctyp = object.getPrcTick();
                    String BuySell = object.getBuySell();
                    String Qty = object.getQty();
                    if (object.getLegIndicator().equalsIgnoreCase("1")) {
                        Qty = etQty_CO.getText().toString().trim();
                    }
                    if (Qty.equals(""))
                        Qty = object.getQty();
                    String Validity = object.getValidity();
                    String Productype = object.getProdType();
                    String CupmCode = object.getScripCode();
                    String Insi = object.getInst();
                    String Slorderprice = object.getsLOrdPrc();
                    String slmjumpprice = object.getsLJumpPrc();
                    String BrokerOrderID = object.getBracketOrdId();
                    String legIndicator = object.getLegIndicator();
                    String series = object.getSeries();
                    String gatewayOrderNo = object.getGatewayOrdNo();

                    ESI_Master master = new ESI_Master();
                    String Organisation;
                    Organisation = master.getProduct(Productype, true);
                    String sendOrderType = master.getOrderSide(BuySell);

                    int Sid = master.getMktSegID(exchange, Insi);
                    int OrdType = master.getOrderType(OrderType);
                    int ActionType = master.getBuySell(sendOrderType);
                    int Vail = master.getValidity(Validity);
                    long clientOrderNo = !object.getClientOrdNo().equalsIgnoreCase("") ? Long.parseLong(object.getClientOrdNo()) : 0;
                    if (disScrip.equalsIgnoreCase(""))
                        disScrip = "0";
                    if (Prcs.equalsIgnoreCase(""))
                        Prcs = "0";
                    if (prctyp.equalsIgnoreCase(""))
                        prctyp = "0";
                    if (TrigPrc.equalsIgnoreCase(""))
                        TrigPrc = "0";
                    double purchaseOrderQty = (!Qty.equals("")) ? Double.parseDouble(Qty) : 0.0;
                    double purchaseDisclosedQty = (!disScrip.equals("")) ? Double.parseDouble(disScrip) : 0.0;
                    double OrderPriceData = (!prctyp.equals("")) ? Double.parseDouble(prctyp) : 0.0;
                    double purchaseOrderPrice = (!Prcs.equals("")) ? Double.parseDouble(Prcs) : 0.0;
                    double sstopPrice = (!TrigPrc.equals("")) ? Double.parseDouble(TrigPrc) : 0.0;
                    if (OrderType.equalsIgnoreCase("sl"))
                        spostType = "";
                    String participantCode = ESI_Master.getParticipantID(getActivity(), Insi, exchange);
                    if (participantCode.equalsIgnoreCase("null") || participantCode == null) {
                        participantCode = "";
                    }
                    RequestObj obj = new RequestObj();
                    // Unlike the cancel and bracket modify paths, this header comes from
                    // orderEntry, and the stop-loss order price is multiplied by 100. Example:
                    // 12.5 is sent as 1250.0.
                    JsonObject orderHeader = obj.orderEntry(participantCode, LoginID, GroupID, SessionID, TransactionID, false, true, false, sendOrderType, Sid,
                            CupmCode, OrdType, OrderPriceData, ActionType, purchaseOrderQty, purchaseDisclosedQty, purchaseOrderPrice,
                            sstopPrice, Vail, clientOrderNo, object.getInst(), 0, ExchOrderID, Organisation, object.getSym(),
                            object.getSeries(), Sid, object.getGatewayOrdNo(), Double.parseDouble(sltriggerprice), Double.parseDouble(profitorderprice),
                            Double.parseDouble(slmjumpprice), 0, spostType, "121", "0", "", "", "", Double.parseDouble(Slorderprice) * 100,
                            BrokerOrderID, legIndicator, 0, object.getOrderTime(), "");
                    orderPathP = new OrderPathP(FragOrderBook.this, getActivity());
                    orderPathP.ordersEntry(orderHeader, false, 0, "M");
                }
            });


            modifyDialog.setView(view1);
            modifyDialog.show();
            // Resetting isFirstBO lets the first poller reply call enableBO once with the fresh
            // close price.
            isFirstBO = true;
            startThread();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a one-button dialog and returns it already shown. When building it fails, the error is
     * reported and null is returned.
     */
    private Dialog showErrorMsg(String msg) {

        try {
            StatUI statUI = new StatUI(getActivity());
            Dialog dialog = statUI.createOneBtnDialog(true, msg);
            dialog.show();
            return dialog;

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /**
     * Opens the bracket modify dialog for a pending row. The SPOS type is requested first, and the
     * fields shown depend on the order type and whether the row is a leg. A poller starts that
     * shows the live price and triggers the first band lookup. On success the Modify button sends
     * an orderModify header with path type "M".
     */
    private void modifyBOObject(final GetSetOrderbook object, final GetSetSymbol getSetSymbol) {
        try {
            symObject = getSetSymbol;
            cancelSymbol = getSetSymbol;
            DecimalFormat df = new DecimalFormat("#0.00");

            String LoginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
            String GroupID = StatMethod.getStrPref(getActivity(), StatVar.groupID_pref, StatVar.groupID_pref);
            String SessionID = StatMethod.getStrPref(getActivity(), StatVar.sessionID_pref, StatVar.sessionID_pref);
            String TransactionID = StatMethod.getStrPref(getActivity(), StatVar.transnID_pref, StatVar.transnID_pref);
            String Symbol = object.getSym();

            RequestObj requestObj = new RequestObj();
            // cancelSymbol is set above so successSposType can match the reply against this
            // symbol.
            JsonObject jsonObj = requestObj.getSposType(LoginID, GroupID, Symbol, SessionID, TransactionID);
            SposTypeP spostypeP = new SposTypeP(this, getActivity());
            spostypeP.ordersEntry(jsonObj);

            // Currency prices are shown with four decimals; other segments keep two.
            if (symObject.getSeg().equalsIgnoreCase("C"))
                df = new DecimalFormat("#0.0000");
            String status = object.getOrdStat().toLowerCase().trim();
            // Only these lowercased statuses can be modified. Any other status gets an error
            // dialog and no dialog opens.
            if (!(status.equals("open") || status.equals("open pending") ||
                    status.equals("pending") || status.equals("trigger pending") ||
                    status.equals("modify pending") || status.equals("modify pending") ||
                    status.equals("modified") || status.equals("part-traded"))) {

                showErrorMsg("Only pending orders can be modified!");

                return;
            }


            final double tickSize = symObject.getTickSize();
            final long lotSize = symObject.getLotSize();
            String symbol = object.getSym();
            LayoutInflater factory;
            View view1;

            // The dialog has no title and wraps its content. It is kept in addDialog so that
            // onResume and the order-path callbacks can reach it.
            addDialog = new AlertDialog.Builder(getActivity()).create();
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            factory = addDialog.getLayoutInflater();
            view1 = factory.inflate(R.layout.dialog_modify_co, null);


            tvSymName = (TextView) view1.findViewById(R.id.tvSymName);
            TextView tvLbl1DMC = (TextView) view1.findViewById(R.id.tvLbl1DMC);
            TextView tvCancelBON = (TextView) view1.findViewById(R.id.tvCancelBON);
            TextView tvModifyBON = (TextView) view1.findViewById(R.id.tvModifyBON);

            decimalFormat = StatVar.EQUITY_FORMATTER;
            tvSymName = (TextView) view1.findViewById(R.id.tvSymName);
            tvLtp = (TextView) view1.findViewById(R.id.tvLtp);
            tvChng1 = (TextView) view1.findViewById(R.id.tvChng1);
            tvChngPer = (TextView) view1.findViewById(R.id.tvChngPer);

            llltp = (LinearLayout) view1.findViewById(R.id.llltp);
            llLtp = (LinearLayout) view1.findViewById(R.id.llLtp);

            llslmodify = (LinearLayout) view1.findViewById(R.id.llslmodify);
            llpomodify = (LinearLayout) view1.findViewById(R.id.llpoModify);
            lltslModify = (LinearLayout) view1.findViewById(R.id.lltslModify);


            tvSymName.setText(symbol);
            etTP_CO = (EditText) view1.findViewById(R.id.etTP_MC);
            etSL_CO = (EditText) view1.findViewById(R.id.etSL_MC);
            etPO_CO = (EditText) view1.findViewById(R.id.etPO_MC);


            etTSL_MC = (EditText) view1.findViewById(R.id.etTSL_MC);

            tvSLRange1 = (TextView) view1.findViewById(R.id.tvSLRange1);
            tvSLRange1Main = (TextView) view1.findViewById(R.id.tvSLRange1Main);
            tvPORange1Main = (TextView) view1.findViewById(R.id.tvPORange1Main);

            // Legs 10 and 11 show a single range line, which setRange fills with the trigger or
            // profit band.
            if (object.getLegIndicator().equalsIgnoreCase("10") ||
                    object.getLegIndicator().equalsIgnoreCase("11")) {
                tvSLRange1.setVisibility(View.VISIBLE);
            }

            // isLeg decides whether quantity, disclosed quantity, stop-loss, profit and trailing
            // fields are editable. A leg row edits only the one price in etTP_CO.
            boolean isLeg = object.isLeg();
            ESI_Master master1 = new ESI_Master();
            String segSMC = master1.getSegSMC(object.getExch(), object.getInst());
            final DecimalFormat finalDf = df;
            // Stop-loss order types edit the trigger price, shown as stored. Other types edit the
            // limit price, formatted with df.
            if (object.getOrderType().toLowerCase().contains("sl")) {

                tvLbl1DMC.setText("Trigger Price");

                String trigPrice = object.getTrigPrc();
                etTP_CO.setText(trigPrice + "");

            } else {
                tvLbl1DMC.setText("Price");
                etTP_CO.setText(df.format(Double.parseDouble(object.getPrc())));

                // A non-leg limit order shows the stop-loss, profit and trailing fields with their
                // band labels, prefilled from the row and formatted with df.
                if (!isLeg) {
                    view1.findViewById(R.id.llField2MC).setVisibility(View.VISIBLE);
                    llslmodify.setVisibility(View.VISIBLE);
                    llpomodify.setVisibility(View.VISIBLE);
                    tvSLRange1Main.setVisibility(View.VISIBLE);
                    tvPORange1Main.setVisibility(View.VISIBLE);

                    etQty_CO = (EditText) view1.findViewById(R.id.etQ_MC);
                    etSL_CO.setText(df.format(Double.parseDouble(object.getsLTrigPrc())));
                    etPO_CO.setText(df.format(Double.parseDouble(object.getProfitOrdPrc())));
                    // Typing a price schedules a band refresh through DelayCall, so the ranges
                    // follow the new entry price.
                    etTP_CO.addTextChangedListener(new OnTextChange());
                    // All minus buttons here step by one tick and floor at one tick. An empty
                    // field becomes one tick. Example with tick 0.05: 100.00 becomes 99.95.
                    view1.findViewById(R.id.negSL_MC).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String value = etSL_CO.getText().toString().trim();
                            if (value.equals("")) {
                                etSL_CO.setText(finalDf.format(tickSize));
                                return;
                            }
                            double val = Double.parseDouble(value);
                            val = val - tickSize;
                            if (val <= tickSize) {
                                val = tickSize;
                            }
                            etSL_CO.setText(finalDf.format(val));
                        }
                    });

                    view1.findViewById(R.id.posSL_MC).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String value = etSL_CO.getText().toString().trim();
                            if (value.equals("")) {
                                etSL_CO.setText(finalDf.format(tickSize));
                                return;
                            }
                            double val = Double.parseDouble(value);
                            val = val + tickSize;
                            etSL_CO.setText(finalDf.format(val));
                        }
                    });

                    view1.findViewById(R.id.negPO_MC).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String value = etPO_CO.getText().toString().trim();
                            if (value.equals("")) {
                                etPO_CO.setText(finalDf.format(tickSize));
                                return;
                            }
                            double val = Double.parseDouble(value);
                            val = val - tickSize;
                            if (val <= tickSize) {
                                val = tickSize;
                            }
                            etPO_CO.setText(finalDf.format(val));
                        }
                    });

                    view1.findViewById(R.id.posPO_MC).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String value = etPO_CO.getText().toString().trim();
                            if (value.equals("")) {
                                etPO_CO.setText(finalDf.format(tickSize));
                                return;
                            }
                            double val = Double.parseDouble(value);
                            val = val + tickSize;
                            etPO_CO.setText(finalDf.format(val));
                        }
                    });

                    // The trailing field starts from the row's jump price and uses the same
                    // one-tick stepping as the price fields.
                    lltslModify.setVisibility(View.VISIBLE);
                    etTSL_MC.setText(df.format(Double.parseDouble(object.getsLJumpPrc())));


                    view1.findViewById(R.id.negTSL_MC).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String value = etTSL_MC.getText().toString().trim();
                            if (value.equals("")) {
                                etTSL_MC.setText(finalDf.format(tickSize));
                                return;
                            }
                            double val = Double.parseDouble(value);
                            val = val - tickSize;
                            if (val <= tickSize) {
                                val = tickSize;
                            }
                            etTSL_MC.setText(finalDf.format(val));
                        }
                    });

                    view1.findViewById(R.id.posTSL_MC).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String value = etTSL_MC.getText().toString().trim();
                            if (value.equals("")) {
                                etTSL_MC.setText(finalDf.format(tickSize));
                                return;
                            }
                            double val = Double.parseDouble(value);
                            val = val + tickSize;
                            etTSL_MC.setText(finalDf.format(val));
                        }
                    });

                }
            }

            // Non-leg rows can change quantity and disclosed quantity. The third field row is
            // hidden unless the segment code from getSegSMC is "d".
            if (!isLeg) {
                view1.findViewById(R.id.llField2MC).setVisibility(View.VISIBLE);
                if (!segSMC.equalsIgnoreCase("d")) {
                    view1.findViewById(R.id.llField3MC).setVisibility(View.GONE);
                }

                etQty_CO = (EditText) view1.findViewById(R.id.etQ_MC);
                etDQ_CO = (EditText) view1.findViewById(R.id.etDQ_MC);

                etQty_CO.setText(object.getPendQty() + "");
                String discQty = object.getDiscQty();
                // A disclosed quantity of "0" leaves the field empty, which the change check
                // treats as no disclosed quantity.
                if (!discQty.equals("0"))
                    etDQ_CO.setText(discQty + "");
                view1.findViewById(R.id.negQ_MC).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = etQty_CO.getText().toString().trim();
                        if (value.equals("")) {
                            etQty_CO.setText(lotSize + "");
                            return;
                        }
                        long val = Long.parseLong(value);
                        val = val - lotSize;
                        if (val <= lotSize) {
                            val = lotSize;
                        }
                        etQty_CO.setText(val + "");
                    }
                });

                view1.findViewById(R.id.posQ_MC).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = etQty_CO.getText().toString().trim();
                        if (value.equals("")) {
                            etQty_CO.setText(lotSize + "");
                            return;
                        }
                        long val = Long.parseLong(value);
                        val = val + lotSize;
                        etQty_CO.setText(val + "");
                    }
                });

                // An empty disclosed quantity starts at 1. The steps then move by one lot and
                // floor at one lot.
                view1.findViewById(R.id.negDQ_MC).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = etDQ_CO.getText().toString().trim();
                        if (value.equals("")) {
                            etDQ_CO.setText("1");
                            return;
                        }
                        long val = Long.parseLong(value);
                        val = val - lotSize;
                        if (val <= lotSize) {
                            val = lotSize;
                        }
                        etDQ_CO.setText(val + "");
                    }
                });

                view1.findViewById(R.id.posDQ_MC).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = etDQ_CO.getText().toString().trim();
                        if (value.equals("")) {
                            etDQ_CO.setText("1");
                            return;
                        }
                        long val = Long.parseLong(value);
                        val = val + lotSize;
                        etDQ_CO.setText(val + "");
                    }
                });

            }

            // Shared by every row type: the edited price or trigger price steps by one tick and
            // floors at one tick. An empty field becomes one tick.
            view1.findViewById(R.id.negTP_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = etTP_CO.getText().toString().trim();
                    if (value.equals("")) {
                        etTP_CO.setText(finalDf.format(tickSize));
                        return;
                    }
                    double val = Double.parseDouble(value);
                    val = val - tickSize;
                    if (val <= tickSize) {
                        val = tickSize;
                    }
                    etTP_CO.setText(finalDf.format(val));
                }
            });

            view1.findViewById(R.id.posTP_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = etTP_CO.getText().toString().trim();
                    if (value.equals("")) {
                        etTP_CO.setText(finalDf.format(tickSize));
                        return;
                    }
                    double val = Double.parseDouble(value);
                    val = val + tickSize;
                    etTP_CO.setText(finalDf.format(val));
                }
            });

            try {
                tvModifyBON.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in order: price present and on tick, quantity and disclosed
                        // quantity, any field changed, then band limits. The first failure shows
                        // an error and stops, and nothing is sent.
                        String prcStr = etTP_CO.getText().toString().trim();

                        if (StatMethod.isZeroBlankNull(prcStr)) {
                            String error = (object.getOrderType().toLowerCase().contains("sl")) ?
                                    "Please enter valid Trigger Price!" : "Please enter valid Price!";
                            showErrorMsg(error);
                            return;
                        }

                        // Stop-loss order types validate the typed value as a trigger price, while
                        // other types validate it as a limit price.
                        boolean isTriggerPrice = object.getOrderType().toLowerCase().contains("sl");

                        if (!StatMethod.decimalCheck(getActivity(), prcStr, symObject.getInst(), symObject.getTickSize(), isTriggerPrice))
                            return;

                        String qtyStr = "", disQtyStr = "";
                        long qty = 0, disQty = 0;
                        // Disclosed quantity may not exceed the quantity or fall under 10 percent
                        // of it. Example: quantity 500 rejects 40, because 40 < 50, and accepts
                        // 50.
                        if (!isLeg) {
                            qtyStr = etQty_CO.getText().toString().trim();
                            disQtyStr = etDQ_CO.getText().toString().trim();
                            if (StatMethod.isZeroBlankNull(qtyStr)) {
                                showErrorMsg("Please enter valid Quantity!");
                                return;
                            }

                            qty = Long.parseLong(qtyStr);
                            if (!disQtyStr.equals("") && !disQtyStr.equals("0")) {
                                disQty = Long.parseLong(disQtyStr);

                                if (disQty > qty) {
                                    showErrorMsg("Disclose quantity cannot be greater than quantity!").show();
                                    return;
                                }

                                if (disQty < qty * 0.10) {
                                    showErrorMsg("Disclose quantity cannot be less than 10% of Quantity !").show();
                                    return;
                                }
                            }

                        }


                        double srtrigPrice = Double.parseDouble(prcStr);
                        double chkPrice = Double.parseDouble(object.getPrc());

                        // Legs 10 and 11 compare against their own trigger or profit price instead
                        // of the row price, and they hide the live-price rows.
                        if (object.getLegIndicator().equalsIgnoreCase("10")) {
                            chkPrice = Double.parseDouble(object.getTrigPrc());
                            llltp.setVisibility(View.GONE);
                            llLtp.setVisibility(View.GONE);
                        } else if (object.getLegIndicator().equalsIgnoreCase("11")) {
                            chkPrice = Double.parseDouble(object.getProfitOrdPrc());
                            llltp.setVisibility(View.GONE);
                            llLtp.setVisibility(View.GONE);
                        }

                        // legEnum collects bit flags of the changed fields
                        boolean isChange = false;
                        int legEnum = 0;
                        // legEnum sums flags for what changed. Example: a non-leg row with a new
                        // price and new quantity gives 1 + 2 = 3. A leg 10 price change alone
                        // gives 4, and a leg 11 change gives 16.
                        if (chkPrice != srtrigPrice) {
                            isChange = true;
                            if (object.getLegIndicator().equalsIgnoreCase("10"))
                                legEnum = 4;
                            else if (object.getLegIndicator().equalsIgnoreCase("11"))
                                legEnum = 16;
                            else
                                legEnum = 1;
                        }

                        if (!isLeg) {
                            String sltriggerPriStr = etSL_CO.getText().toString().trim();
                            String profitPriceStr = etPO_CO.getText().toString().trim();

                            qtyStr = etQty_CO.getText().toString().trim();
                            disQtyStr = etDQ_CO.getText().toString().trim();

                            long qtyOF_Qty = Long.parseLong(object.getQty());
                            long discQty = Long.parseLong(object.getDiscQty());

                            double SlTrigPrice = Double.parseDouble(object.getsLTrigPrc());
                            double profitPrice = Double.parseDouble(object.getProfitOrdPrc());

                            // Quantity is compared with the row's total quantity, although the
                            // field was prefilled with the pending quantity.
                            if (qtyOF_Qty != Long.parseLong(qtyStr)) {
                                isChange = true;
                                legEnum = legEnum + 2;
                            }
                            double sltriggerPricesStr = Double.parseDouble(sltriggerPriStr);
                            double profitPricesStr = Double.parseDouble(profitPriceStr);

                            if (SlTrigPrice != sltriggerPricesStr) {
                                isChange = true;
                                legEnum = legEnum + 4;
                            }
                            if (profitPrice != profitPricesStr) {
                                isChange = true;
                                legEnum = legEnum + 16;
                            }

                            String modifySloatumbstr = etTSL_MC.getText().toString().trim();
                            double modifySloatumb = Double.parseDouble(object.getsLJumpPrc());
                            if (modifySloatumb != Double.parseDouble(modifySloatumbstr)) {
                                isChange = true;
                                legEnum = legEnum + 8;
                            }
                            // Both halves of the first test reduce to "field not empty". An
                            // entered value is compared with the booked one. An empty field counts
                            // as a change only when the booked value is non-zero. Such a change
                            // sets isChange but adds no flag.
                            if ((!disQtyStr.equals("") && discQty != 0) || (!disQtyStr.equals("") && discQty == 0)) {
                                if (discQty != Long.parseLong(disQtyStr)) {
                                    isChange = true;
                                }
                            } else if (disQtyStr.equals("") && discQty != 0) {
                                isChange = true;
                            }


                        }

                        if (!isChange) {
                            showErrorMsg("No parameters have been changed for modification !!!");
                            return;
                        }
                        String ExchOrderID = object.getExOrderNo();
                        String OrderType = object.getOrderType();

                        String gatewayOrderNo = object.getGatewayOrdNo();


                        // For rows other than leg 9, the executed order of the same bracket
                        // supplies the gateway number and order type sent below. When several are
                        // executed, the last one in the list wins.
                        if (!object.getLegIndicator().equalsIgnoreCase("9")) {
                            for (int i = 0; i < list_orders.size(); i++) {
                                GetSetOrderbook orderbook = list_orders.get(i);
                                if (orderbook.getBracketOrdId().equalsIgnoreCase(object.getBracketOrdId())) {
                                    if (orderbook.getOrdStat().equalsIgnoreCase("EXECUTED")) {
                                        gatewayOrderNo = orderbook.getGatewayOrdNo();
                                        OrderType = orderbook.getOrderType();
                                    }

                                }

                            }

                        }

                        String LoginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
                        String GroupID = StatMethod.getStrPref(getActivity(), StatVar.groupID_pref, StatVar.groupID_pref);
                        String SessionID = StatMethod.getStrPref(getActivity(), StatVar.sessionID_pref, StatVar.sessionID_pref);
                        String TransactionID = StatMethod.getStrPref(getActivity(), StatVar.transnID_pref, StatVar.transnID_pref);
                        String Symbol = object.getSym();

                        RequestObj requestObj = new RequestObj();

                        // The SPOS type is requested again at send time, using the shared
                        // cancelSymbol set when the dialog opened.
                        JsonObject jsonObj = requestObj.getSposType(LoginID, GroupID, Symbol, SessionID, TransactionID);
                        SposTypeP spostypeP = new SposTypeP(FragOrderBook.this, getActivity());
                        spostypeP.ordersEntry(jsonObj);


                        String exchange = symObject.getExch();
                        String segment = symObject.getSeg();
                        String disScrip = object.getDiscQty();
                        String sltriggerprice = object.getsLTrigPrc();
                        String profitorderprice = object.getProfitOrdPrc();
                        String slmjumpprice = object.getsLJumpPrc();
                        String Prcs = null;
                        // Non-leg rows send the typed prices and fall back to the row's values
                        // when a field is empty. Leg 10 sends the typed value as stop-loss
                        // trigger, and leg 11 as profit price. Both take the price from leg 9 of
                        // the same bracket, or "" when there is none.
                        if (!isLeg) {
                            Prcs = etTP_CO.getText().toString().trim();
                            if (Prcs.equals(""))
                                Prcs = object.getPrc();

                            sltriggerprice = etSL_CO.getText().toString().trim();
                            if (sltriggerprice.equals(""))
                                sltriggerprice = object.getsLTrigPrc();

                            profitorderprice = etPO_CO.getText().toString().trim();
                            if (profitorderprice.equals(""))
                                profitorderprice = object.getProfitOrdPrc();

                            slmjumpprice = etTSL_MC.getText().toString();
                            if (slmjumpprice.equals(""))
                                slmjumpprice = object.getsLJumpPrc();

                        } else if (object.getLegIndicator().equals("10")) {
                            sltriggerprice = etTP_CO.getText().toString().trim();
                            Prcs = "";
                            for (int i = 0; i < list_orders.size(); i++) {
                                GetSetOrderbook orderbook = list_orders.get(i);
                                if (orderbook.getBracketOrdId().equalsIgnoreCase(orderObj.getBracketOrdId())
                                        && orderbook.getLegIndicator().equalsIgnoreCase("9"))
                                    Prcs = orderbook.getPrc();

                            }
                        } else {
                            profitorderprice = etTP_CO.getText().toString().trim();
                            Prcs = "";
                            for (int i = 0; i < list_orders.size(); i++) {
                                GetSetOrderbook orderbook = list_orders.get(i);
                                if (orderbook.getBracketOrdId().equalsIgnoreCase(orderObj.getBracketOrdId())
                                        && orderbook.getLegIndicator().equalsIgnoreCase("9"))
                                    Prcs = orderbook.getPrc();
                            }
                        }

                        // Leg 10's typed stop-loss trigger must lie within the trigger band from
                        // the last range reply; leg 11 below checks its profit price against the
                        // profit band.
                        if (object.getLegIndicator().equalsIgnoreCase("10")) {
                            if (trigHighPrc != null || trigLowPrc != null) {
                                if (Float.parseFloat(sltriggerprice) < Float.parseFloat(trigLowPrc)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter Stop loss order price in given range!").show();
                                    etTP_CO.requestFocus();
                                    return;
                                } else if (Float.parseFloat(sltriggerprice) > Float.parseFloat(trigHighPrc)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter Stop loss order price in given range!").show();
                                    etTP_CO.requestFocus();
                                    return;
                                }
                            }
                        }

                        if (object.getLegIndicator().equalsIgnoreCase("11")) {
                            if (proLowPrc != null || proPrcHigh != null) {
                                if (Float.parseFloat(profitorderprice) < Float.parseFloat(proLowPrc)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter profit order price in given range!").show();
                                    etTP_CO.requestFocus();
                                    return;
                                } else if (Float.parseFloat(profitorderprice) > Float.parseFloat(proPrcHigh)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter profit order price in given range!").show();
                                    etTP_CO.requestFocus();
                                    return;
                                }
                            }
                        }


                        // Leg 9 checks both bands, then requires the stop-loss, profit and
                        // trailing values to pass StatMethod.decimalCheck for the tick size. Focus
                        // moves to the first failing field.
                        if (object.getLegIndicator().equalsIgnoreCase("9")) {
                            if (trigHighPrc != null || trigLowPrc != null) {
                                if (Float.parseFloat(sltriggerprice) < Float.parseFloat(trigLowPrc)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter Stop loss order price in given range!").show();
                                    etSL_CO.requestFocus();
                                    return;
                                } else if (Float.parseFloat(sltriggerprice) > Float.parseFloat(trigHighPrc)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter Stop loss order price in given range!").show();
                                    etSL_CO.requestFocus();
                                    return;
                                }
                            }

                            if (proLowPrc != null || proPrcHigh != null) {
                                if (Float.parseFloat(profitorderprice) < Float.parseFloat(proLowPrc)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter profit order price in given range!").show();
                                    etPO_CO.requestFocus();
                                    return;
                                } else if (Float.parseFloat(profitorderprice) > Float.parseFloat(proPrcHigh)) {
                                    new StatUI(getContext()).createOneBtnDialog(true, "Please enter profit order price in given range!").show();
                                    etPO_CO.requestFocus();
                                    return;
                                }
                            }
                            if (!StatMethod.decimalCheck(getActivity(), sltriggerprice, object.getInst(), tickSize, false)) {
                                etSL_CO.requestFocus();
                                return;
                            }
                            if (!StatMethod.decimalCheck(getActivity(), profitorderprice, object.getInst(), tickSize, false)) {
                                etPO_CO.requestFocus();
                                return;
                            }
                            if (!StatMethod.decimalCheck(getActivity(), slmjumpprice, object.getInst(), tickSize, false)) {
                                etTSL_MC.requestFocus();
                                return;
                            }
                        }

                        String prctyp = object.getPrcTick();
                        String BuySell = object.getBuySell();
                        String Qty = object.getQty();
                        // Only leg 9 sends the typed quantity. Other rows send the booked
                        // quantity, and an empty field also falls back to it.
                        if (object.getLegIndicator().equalsIgnoreCase("9")) {
                            Qty = etQty_CO.getText().toString().trim();
                        }
                        if (Qty.equals(""))

                            Qty = object.getQty();
                        String Validity = object.getValidity();
                        String Productype = object.getProdType();
                        String CupmCode = object.getScripCode();
                        String Insi = object.getInst();
                        String Slorderprice = "";
                        // For bracket legs the stop-loss order price is normally not taken from the row. It
                        // is the high limit band for a buy entry and the low band for a sell
                        // entry, picked by the main leg's side. If no band or main leg is found,
                        // the row's own value is used.
                        if (object.getLegIndicator().equalsIgnoreCase("9") ||
                                object.getLegIndicator().equalsIgnoreCase("11") ||
                                object.getLegIndicator().equalsIgnoreCase("10")) {
                            for (int i = 0; i < list_orders.size(); i++) {
                                GetSetOrderbook orderbook = list_orders.get(i);
                                if (orderbook.getBracketOrdId().equalsIgnoreCase(orderObj.getBracketOrdId())
                                        && orderbook.getLegIndicator().equalsIgnoreCase("9")) {
                                    if (orderbook.getBuySell().equalsIgnoreCase("b")) {
                                        if (lmtHighPrc != null){
                                            Slorderprice = lmtHighPrc;

                                        }
                                    } else {
                                        if (lmtLowPrc != null){
                                            Slorderprice = lmtLowPrc;
                                        }
                                    }
                                }
                            }

                        } else {
                            Slorderprice = object.getsLOrdPrc();
                        }
                        // Example: leg 9 buying with lmtHighPrc "105.5" sends 105.5. If no band
                        // has arrived, the row's stop-loss order price is used, and "" becomes
                        // "0".
                        if (Slorderprice.equals(""))
                            Slorderprice = checkEmpty(object.getsLOrdPrc());
                        String BrokerOrderID = object.getBracketOrdId();
                        String legIndicator = object.getLegIndicator();
                        String series = object.getSeries();

                        ESI_Master master = new ESI_Master();
                        String Organisation;
                        Organisation = master.getProduct(Productype, true);
                        String sendOrderType = master.getOrderSide(BuySell);

                        int Sid = master.getMktSegID(exchange, Insi);
                        int OrdType = master.getOrderType(OrderType);
                        int ActionType = master.getBuySell(sendOrderType);
                        int Vail = master.getValidity(Validity);
                        long clientOrderNo = !object.getClientOrdNo().equalsIgnoreCase("") ? Long.parseLong(object.getClientOrdNo()) : 0;
                        // Blank strings become "0" and parse to 0.0 through checkNotEmpty, so
                        // empty row fields never reach parseDouble here.
                        disScrip = checkEmpty(disScrip);
                        Prcs = checkEmpty(Prcs);
                        prctyp = checkEmpty(prctyp);
                        double purchaseOrderQty = checkNotEmpty(Qty);
                        double purchaseDisclosedQty = checkNotEmpty(disScrip);
                        double OrderPriceData = checkNotEmpty(prctyp);
                        double purchaseOrderPrice = checkNotEmpty(Prcs);
                        // The trigger slot of this header is always 0. Trigger changes travel in
                        // the stop-loss trigger argument instead.
                        double sstopPrice = 0;
                        if (OrderType.equalsIgnoreCase("sl"))
                            spostType = "";
                        String participantCode = ESI_Master.getParticipantID(getActivity(), Insi, exchange);
                        if (participantCode.equalsIgnoreCase("null") || participantCode == null) {
                            participantCode = "";
                        }
                        String sectorID = (Productype.equalsIgnoreCase("BRACKET ORDER")) ? "421" : "121";
                        RequestObj obj = new RequestObj();
                        // The jump price fills two slots, and legEnum tells the receiver which
                        // fields changed. The reply comes back through successOrderPath with type
                        // "M".
                        JsonObject orderHeader = obj.orderModify(participantCode, LoginID, GroupID, SessionID, TransactionID, false, true, false, sendOrderType, Sid,
                                CupmCode, OrdType, OrderPriceData, ActionType, purchaseOrderQty, purchaseDisclosedQty, purchaseOrderPrice,
                                sstopPrice, Vail, clientOrderNo, object.getInst(), 0, ExchOrderID, Organisation, object.getSym(),
                                object.getSeries(), Sid, object.getGatewayOrdNo(), Double.parseDouble(sltriggerprice), Double.parseDouble(profitorderprice),
                                Double.parseDouble(slmjumpprice), Double.parseDouble(slmjumpprice), spostType, sectorID, "0", "", "", "", Double.parseDouble(Slorderprice),
                                BrokerOrderID, legIndicator, legEnum, object.getOrderTime(), gatewayOrderNo);
                        orderPathP = new OrderPathP(FragOrderBook.this, getActivity());
                        orderPathP.ordersEntry(orderHeader, false, 0, "M");

                    }
                });

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }


            // Exiting hides the keyboard, closes the dialog and stops the price poller. Without
            // stopThread the poller would keep fetching for a closed dialog.
            tvCancelBON.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    addDialog.dismiss();
                    stopThread();
                }
            });

            // The dialog can be left only through its own buttons or the order-path callbacks,
            // which keeps stopThread paired with every close.
            addDialog.setView(view1);
            addDialog.setCancelable(false);
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            addDialog.show();
            // The poller's first reply sets the close price that enableBO needs, so the first band
            // lookup waits for it.
            isFirstBO = true;
            startThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Only afterTextChanged acts. It forwards each edit of the price field to DelayCall, and
     * errors are reported without affecting typing.
     */
    private class OnTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                DelayCall();
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

        }
    }

    /**
     * Ignores an empty field. Otherwise each edit schedules its own one-shot timer, so several
     * quick edits each lead to a band lookup about four seconds later. Only leg 9 rows use the
     * typed price.
     */
    private void DelayCall() {
        try{
            String priceStr = etTP_CO.getText().toString().trim();
            if (priceStr.equals(""))
                return;
            try {
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (orderObj.getLegIndicator().equalsIgnoreCase("9")) {
                                isPrcChnge = true;
                                enableBO();
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }

                    }
                };
                // The task runs on the Timer's background thread, and enableBO reads the price
                // field and sends the range request from there.
                timer.schedule(timerTask, 4000);

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }



    }

    /**
     * Fills the range labels from the current band strings: legs 11 and 10 use the single line,
     * leg 9 both main lines. Bounds that have not arrived print as "null".
     */
    private void setRange() {
        try {
            if (orderObj.getLegIndicator().equalsIgnoreCase("11")) {
                tvSLRange1.setText("(Min:" + proLowPrc + "-Max:" + proPrcHigh + ")");
            } else if (orderObj.getLegIndicator().equalsIgnoreCase("10")) {
                tvSLRange1.setText("(Min:" + trigLowPrc + "-Max:" + trigHighPrc + ")");
            }


            if (orderObj.getLegIndicator().equalsIgnoreCase("9")) {
                tvSLRange1Main.setText("(Min:" + trigLowPrc + "-Max:" + trigHighPrc + ")");
                tvPORange1Main.setText("(Min:" + proLowPrc + "-Max:" + proPrcHigh + ")");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * One run of the bracket dialog's poller fetches the symbol's last price, change and percent
     * change. It posts them to the dialog, updates symObject (including the derived close price),
     * and on the first run after the dialog opens starts the band lookup.
     */
    private class ThreadPullD extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Requests garbage collection before each fetch. Any error from these calls is
                // ignored.
                System.gc();
            } catch (Exception e) {
            }
            try {
                Runtime.getRuntime().gc();
            } catch (Exception e) {
            }

            try {
                ESI_Master espMaster = ((MyApplication) getActivity().getApplication()).getMaster();
                int eid = espMaster.getExchID(symObject.getExch());
                int sid = espMaster.getSegID(symObject.getExch(), symObject.getSeg());
                //---------------fetch ltp-----------------
                JSONArray marketWatchScrips = new JSONArray();
                marketWatchScrips.put(symObject.getSecID());

                // The helper returns the URL at index 0 and the JSON body at index 1, for one
                // security of the symbol's exchange and segment.
                String reqArr1[] = StatMethod.fetchMiniTlParams(eid, sid, marketWatchScrips);
                String url = reqArr1[0];
                String json = reqArr1[1];

                HttpFetch httpFetch = new HttpFetch();
                String result = httpFetch.postJsonUrl(url, json);
                if (result != null && !result.equals("")) {
                    JSONArray array = new JSONArray(result);
                    JSONObject arrayObject = array.getJSONObject(0);
                    double ltp = arrayObject.getDouble("ltp");
                    double chngePoint = arrayObject.getDouble("Chg");
                    double chngPer = arrayObject.getDouble("PChg");
                    // UI work is posted only while the progress-dialog field is non-null. The
                    // tvLtp check inside skips the update when no modify dialog views have been
                    // bound.
                    if (dialog != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tvLtp == null) return;
                                tvLtp.setText(decimalFormat.format(ltp) + "");
                                tvChng1.setText(decimalFormat.format(chngePoint) + "");
                                tvChngPer.setText("(" + decimalFormat.format(chngPer) + "%)");
                                // The close price is derived as ltp minus change. Example: ltp 105
                                // with change 5 stores "100.0", which enableBO parses.
                                double cPrice = ltp - chngePoint;

                                symObject.setChange(chngePoint);
                                symObject.setLtp(ltp);
                                symObject.setPercChng(chngPer);
                                symObject.setClosePrc(cPrice + "");

                                if (chngPer < 0) {
                                    tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                                    tvChngPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                                } else {
                                    tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                    tvChngPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                }

                                // enableBO runs once per dialog opening and only for legs 9, 10
                                // and 11, after the close price above has been stored.
                                if (isFirstBO) {
                                    if (orderObj.getLegIndicator().equalsIgnoreCase("9") ||
                                            orderObj.getLegIndicator().equalsIgnoreCase("11") ||
                                            orderObj.getLegIndicator().equalsIgnoreCase("10")) {
                                        enableBO();
                                    }

                                    isFirstBO = false;
                                }

                            }
                        });


                    }
                }

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

        }
    }

    /**
     * Replaces any running poller with a new single-thread schedule: first run after 2 seconds,
     * then 2 seconds after each run ends. stopThread in onPause, onDestroy and on closing the
     * modify dialog tears it down, besides the next restart.
     */
    private void startThread() {

        try {
            stopThread();
            threadD = Executors.newSingleThreadScheduledExecutor();
            // Fixed delay counts from the end of each run, so a slow fetch never overlaps the next
            // one on the single thread.
            threadD.scheduleWithFixedDelay(new FragOrderBook.ThreadPullD(), 2, 2, TimeUnit.SECONDS);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * shutdownNow also interrupts a run in progress. Clearing the field lets startThread and the
     * callers test for "no poller".
     */
    private void stopThread() {

        try {
            if (threadD != null) {
                threadD.shutdownNow();
                threadD = null;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Reset to true by both modify dialogs; ThreadPullD sets it false after its first reply.
     */
    private boolean isFirstBO = true;
    /**
     * Trigger bounds computed by modifyCOObject from the percentage and used by its leg-2 step
     * buttons.
     */
    private double minTrigPrc = 0, maxTrigPrc = 0;
    // value of Context.RECEIVER_NOT_EXPORTED
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    /**
     * Reads the band prices from "ResponseObject" and refreshes the range labels. A non-empty
     * "Desc" returns without changing the bands, so earlier values stay in use by the modify
     * checks.
     */
    @Override
    public void successBO(JSONObject response) {

        try {


            JSONObject object = response.getJSONObject("ResponseObject");

            int status = object.getInt("Status");
            String desc = object.getString("Desc");
            if (!desc.equalsIgnoreCase("")) return;

            lmtLowPrc = object.getString("Limit Price Low");
            lmtHighPrc = object.getString("Limit Price High");

            trigLowPrc = object.getString("Trigger Price Low");
            trigHighPrc = object.getString("Trigger Price High");

            proLowPrc = object.getString("Profit Price Low");
            proPrcHigh = object.getString("Profit Price High");

            overPrcLow = object.getString("Overall Price Low");
            overPrcHigh = object.getString("Overall Price High");
            setRange();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            // After a parse failure the labels are still redrawn from whatever band values the
            // fields hold.
            setRange();
        }

    }

    @Override
    public void errorBO() {

    }

    @Override
    public void paramErrorBO() {

    }

    @Override
    public void internetErrorBO() {

    }

    /**
     * Requests the bracket price bands from BORangeP for the dialog's symbol. It sends the entry
     * price, close price and circuit limits scaled by getAmtinPaise, plus contract details. The
     * reply arrives in successBO.
     */
    private void enableBO() {

        try {
            double strPrice = 0;
            ESI_Master master = new ESI_Master();
            int Sid = master.getMktSegID(symObject.getExch(), symObject.getInst());
            String SScriptCode = symObject.getUnderlying();
            // Buy rows send "1" and sell rows "2". For legs 10 and 11 this is reversed further
            // down.
            String TransType = orderObj.getBuySell().toUpperCase().startsWith("B") ? "1" : "2";

            // After a typed price change the field's value is used. Otherwise leg 9's booked price
            // in the same bracket is used, or 0 when there is no such row.
            if (isPrcChnge) {
                String strPrcs = etTP_CO.getText().toString().trim();
                strPrice = Double.parseDouble(strPrcs);
                isPrcChnge = false;
            } else {
                for (int i = 0; i < list_orders.size(); i++) {
                    GetSetOrderbook orderbook = list_orders.get(i);
                    if (orderbook.getBracketOrdId().equalsIgnoreCase(orderObj.getBracketOrdId())
                            && orderbook.getLegIndicator().equalsIgnoreCase("9"))
                        strPrice = Double.parseDouble(orderbook.getPrc());

                }

            }

            // The close price comes from ThreadPullD, so enableBO must not run before the first
            // poller reply has set it.
            String strtPrc = symObject.getClosePrc();
            double hghPrice = Double.parseDouble(strtPrc);

            // Example: 12.5 on a non-currency instrument becomes 1250. For instruments containing
            // "CUR" it is multiplied by 10000000 instead.
            double strtPrcs = getAmtinPaise(hghPrice);
            double strPrices = getAmtinPaise(strPrice);
            double hghPrices = getAmtinPaise(symObject.getuCkt());
            double lowPrices = getAmtinPaise(symObject.getlCkt());

            String InstrumentName = symObject.getInst();
            String expiryDate = symObject.getExpDate();
            // Dashes are removed so the "ddMMMyy" parse below can read the expiry.
            expiryDate = expiryDate.replace("-", "");

            String optionType = "";
            String strikePrice = "";
            if (InstrumentName.startsWith("OPT")) {
                optionType = symObject.getOptnType();
                // Option strikes are sent as a string of 100 times the strike. Example: "250"
                // becomes "25000.0".
                double strike = 100 * Double.parseDouble(symObject.getStrkPrc());
                strikePrice = (strike) + "";
            }

            double EndPrice = getAmtinPaise(Double.parseDouble(orderObj.getPrc()));

            if (boRangeP == null)
                boRangeP = new BORangeP(getActivity(), this);
            // A two-digit-year expiry is reformatted with a four-digit year. If parsing fails, the
            // dashless text is sent unchanged.
            SimpleDateFormat s = new SimpleDateFormat("ddMMMyy");
            Date d = new Date();

            try {
                d = s.parse(expiryDate);
                s = new SimpleDateFormat("ddMMMyyyy");
                expiryDate = s.format(d);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            // Every shown caller uses leg 9, 10 or 11, so the end price sent is always the scaled
            // base price rather than the row's own price.
            if (orderObj.getLegIndicator().equalsIgnoreCase("9"))
                EndPrice = strPrices;

            if (orderObj.getLegIndicator().equalsIgnoreCase("10") ||
                    orderObj.getLegIndicator().equalsIgnoreCase("11")) {
                TransType = orderObj.getBuySell().toUpperCase().startsWith("B") ? "2" : "1";
                EndPrice = strPrices;
            }

            boRangeP.getBORange(symObject.getSecID(), Sid, symObject.getInst(), SScriptCode,
                    symObject.getSeries(), expiryDate, strikePrice, optionType, "B", TransType,
                    strPrices, strtPrcs, hghPrices, lowPrices, EndPrice, 0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Scales a price for the range request, using 100 for most instruments and 10000000 when the
     * symbol's instrument contains "CUR".
     */
    private double getAmtinPaise(double neworderPrice) {
        return (neworderPrice * (symObject.getInst().contains("CUR") ? 10000000 : 100));
    }

    /**
     * Maps "" to "0" and returns any other value unchanged.
     */
    private String checkEmpty(String data) {
        return (data.equalsIgnoreCase("")) ? "0" : data;
    }

    /**
     * Records the row action in type, clears isModify and orderObj so successSymDetail skips the
     * cancel and modify branches, and fetches symbol details for the five symbol actions. Funds
     * opens the reports screen directly.
     */
    @Override
    public void sendsymbolO(GetSetOrderbook symbolName, String type) {
        try {
            this.type = type;
            isModify = false;
            orderObj=null;
            switch (type) {
                case "Buy":
                    getSymDetailD(symbolName);
                    break;
                case "Sell":
                    getSymDetailD(symbolName);
                    break;
                case "Chart":
                    getSymDetailD(symbolName);
                    break;
                case "Depth":
                    getSymDetailD(symbolName);
                    break;
                case "Reorder":
                    getSymDetailD(symbolName);
                    break;
                // Funds first requires a logged-in user, then replaces the main frame with
                // FragReports (subWhich 4) on the back stack. The transaction is executed
                // immediately.
                case "Funds":
                    if (!StatMethod.checkUserIsLogin(getActivity(), true)) return;
                    FragReports frg = new FragReports();
                    Bundle bundle = new Bundle();
                    bundle.putInt("subWhich", 4);
                    frg.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,
                            frg).addToBackStack("FragLimit").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same detail request as getSymDetail but stores the row in orderObj1, which the Reorder
     * branch reads. Without an activity nothing is sent.
     */
    private void getSymDetailD(GetSetOrderbook object) {
        try {
            if (getActivity() == null) return;
            orderObj1 = object;
            String exch = orderObj1.getExch();
            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(exch);
            int sid = master.getSegIDSMC(exch, orderObj1.getInst());
            RequestObj requestObj = new RequestObj();
            String scrips = requestObj.createScriptObject(eid, sid, object.getScripCode());
            RequestHeader requestHeader = new RequestHeader();
            // create request body
            String[] requestData = requestHeader.createRequestHeader(StatVar.tokenReqCode, scrips, Service.getScripData());

            if (dialog == null || dialog.isShowing()) {
                dialog = new StatUI(getActivity()).progressDialog("Loading...");
                dialog.show();
            }

            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, requestData[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Parses a non-empty string as a double and returns 0.0 for "".
     */
    private double checkNotEmpty(String s) {
        return !s.equals("") ? Double.parseDouble(s) : 0.0;
    }

    /**
     * Each detail failure only dismisses the progress dialog, so the pending action is dropped
     * silently.
     */
    @Override
    public void errorSymDetail() {
        if (isNotVisibleActivity()) return;
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    @Override
    public void paramErrorSymDetail() {
        if (isNotVisibleActivity()) return;
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    @Override
    public void internetErrorSymDetail() {
        if (isNotVisibleActivity()) return;
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Starts PlaceOrder in modify mode with the fetched symbol and the row's quantity, prices,
     * product, validity, side and order numbers. A showing progress dialog is dismissed and
     * cleared first.
     */
    private void createModifyIntent(GetSetOrderbook object, GetSetSymbol getSetSymbol) {

        if (getActivity() == null)
            return;

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        Intent intent = new Intent(getActivity(), PlaceOrder.class);

        intent.putExtra("object", getSetSymbol);
        intent.putExtra("action", "modify");
        intent.putExtra("qty", object.getPendQty());
        intent.putExtra("ordType", object.getOrderType());
        intent.putExtra("price", object.getPrc());
        intent.putExtra("dqty", object.getDiscQty());
        intent.putExtra("trigPrc", object.getTrigPrc());
        intent.putExtra("product", object.getProdType());
        intent.putExtra("validity", object.getValidity());
        intent.putExtra("buySell", object.getBuySell());
        intent.putExtra("tradeSym", object.getSym());
        intent.putExtra("orderNum", object.getExOrderNo());
        intent.putExtra("gateWayOrderNo", object.getGatewayOrdNo());
        intent.putExtra("clientOrderNumber", object.getClientOrdNo());
        intent.putExtra("isModify", isModify);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);


    }

    /**
     * Non-bracket counterpart of cancelBOOrder. It requests the SPOS type, then sends the row's
     * own fields as a cancel header with path type "C". Unlike the bracket version, it passes ""
     * as the final gateway argument.
     */
    private void cancelOrder(GetSetOrderbook object, GetSetSymbol getSetSymbol) {
        cancelSymbol = null;
        cancelSymbol = getSetSymbol;
        String LoginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        String GroupID = StatMethod.getStrPref(getActivity(), StatVar.groupID_pref, StatVar.groupID_pref);
        String SessionID = StatMethod.getStrPref(getActivity(), StatVar.sessionID_pref, StatVar.sessionID_pref);
        String TransactionID = StatMethod.getStrPref(getActivity(), StatVar.transnID_pref, StatVar.transnID_pref);
        String Symbol = object.getSym();

        RequestObj requestObj = new RequestObj();
        JsonObject jsonObj = requestObj.getSposType(LoginID, GroupID, Symbol, SessionID, TransactionID);
        SposTypeP spostypeP = new SposTypeP(this, getActivity());
        spostypeP.ordersEntry(jsonObj);

        String exchange = getSetSymbol.getExch();

        String segment = getSetSymbol.getSeg();
        String disScrip = object.getDiscQty();
        String Prcs = object.getPrc();
        String prctyp = object.getPrcTick();
        String TrigPrc = object.getTrigPrc();
        String BuySell = object.getBuySell();
        String Qty = object.getQty();
        String Validity = object.getValidity();
        String Productype = object.getProdType();
        String CupmCode = object.getScripCode();
        String ExchOrderID = object.getExOrderNo();
        String OrderType = object.getOrderType();
        String Insi = object.getInst();
        String Slorderprice = object.getsLOrdPrc();
        String sltriggerprice = object.getsLTrigPrc();
        String profitorderprice = object.getProfitOrdPrc();
        String slmjumpprice = object.getsLJumpPrc();
        String BrokerOrderID = object.getBracketOrdId();
        String legIndicator = object.getLegIndicator();
        String series = object.getSeries();
        String gatewayOrderNo = object.getGatewayOrdNo();


        ESI_Master master = new ESI_Master();
        String Organisation;
        Organisation = master.getProduct(Productype, true);
        String sendOrderType = master.getOrderSide(BuySell);

        int Sid = master.getMktSegID(exchange, Insi);
        int OrdType = master.getOrderType(OrderType);
        int ActionType = master.getBuySell(sendOrderType);
        int Vail = master.getValidity(Validity);
        long clientOrderNo = !object.getClientOrdNo().equalsIgnoreCase("") ? Long.parseLong(object.getClientOrdNo()) : 0;
        if (disScrip.equalsIgnoreCase(""))
            disScrip = "0";
        if (Prcs.equalsIgnoreCase(""))
            Prcs = "0";
        if (prctyp.equalsIgnoreCase(""))
            prctyp = "0";
        if (TrigPrc.equalsIgnoreCase(""))
            TrigPrc = "0";
        double purchaseOrderQty = (!Qty.equals("")) ? Double.parseDouble(Qty) : 0.0;
        double purchaseDisclosedQty = (!disScrip.equals("")) ? Double.parseDouble(disScrip) : 0.0;
        double OrderPriceData = (!prctyp.equals("")) ? Double.parseDouble(prctyp) : 0.0;
        double purchaseOrderPrice = (!Prcs.equals("")) ? Double.parseDouble(Prcs) : 0.0;
        double sstopPrice = (!TrigPrc.equals("")) ? Double.parseDouble(TrigPrc) : 0.0;
        if (OrderType.equalsIgnoreCase("sl"))
            spostType = "";
        String participantCode = ESI_Master.getParticipantID(getActivity(), Insi, exchange);
        if (participantCode.equalsIgnoreCase("null") || participantCode == null) {
            participantCode = "";
        }
        String sectorID = (Productype.equalsIgnoreCase("BRACKET ORDER")) ? "421" : "121";
        RequestObj obj = new RequestObj();
        // Same orderModify argument order and cancel flag pattern as cancelBOOrder, built entirely
        // from this row's values.
        JsonObject orderHeader = obj.orderModify(participantCode, LoginID, GroupID, SessionID, TransactionID, false, false, true, sendOrderType, Sid,
                CupmCode, OrdType, OrderPriceData, ActionType, purchaseOrderQty, purchaseDisclosedQty, purchaseOrderPrice,
                sstopPrice, Vail, clientOrderNo, object.getInst(), 0, ExchOrderID, Organisation, object.getSym(),
                object.getSeries(), Sid, object.getGatewayOrdNo(), Double.parseDouble(sltriggerprice), Double.parseDouble(profitorderprice),
                Double.parseDouble(slmjumpprice), 0, spostType, sectorID, "0", "", "", "", Double.parseDouble(Slorderprice),
                BrokerOrderID, legIndicator, 0, object.getOrderTime(), "");
        orderPathP = new OrderPathP(this, getActivity());
        orderPathP.ordersEntry(orderHeader, false, 0, "C");


    }

    /**
     * Builds a JSON object with keys "Exch", "ScripId" and "Segment". A failing put is reported,
     * and the JSON built so far is returned.
     */
    private String createScriptObject(int eid, int sid, String cupmCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Exch", eid);
            obj.put("ScripId", cupmCode);
            obj.put("Segment", sid);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return obj.toString();

    }

    /**
     * When "ResponseStatus" is true, shows a success message for the path type, closes the modify
     * dialog and its poller for "M", and reloads the book. A false status changes nothing.
     */
    @Override
    public void successOrderPath(JSONObject response, String type) {
        try {
            boolean status = response.getBoolean("ResponseStatus");
            if (status) {
                String responses = response.getString("ResponseObject");
                String msg = "Order Cancelled successfully!\n";
                if (type.equalsIgnoreCase("M"))
                    msg = "Order Modified successfully!\n";
                new StatUI(getContext()).createOneBtnDialog(true, msg).show();

                if (type.equalsIgnoreCase("m")) {
                    addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    addDialog.dismiss();
                    stopThread();
                }
                callOrderBook();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Closes the bracket dialog if one exists, stops the poller and reloads, so a failed send
     * never leaves the dialog and poller running.
     */
    @Override
    public void errorOrderPath() {
        if (addDialog != null) {
            addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            addDialog.dismiss();
            stopThread();
        }
        callOrderBook();
    }

    /**
     * Only reloads; the modify dialog stays open for another try.
     */
    @Override
    public void paramErrorOrderPath() {
        callOrderBook();
    }

    @Override
    public void internetErrorOrderPath() {
        if (addDialog != null) {
            addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            addDialog.dismiss();
            stopThread();
        }
        callOrderBook();
    }

    /**
     * Registers the receiver for the "OrderBook" action only. From API 33 the not-exported flag is
     * passed, so only broadcasts from this app reach it.
     */
    private void registerB() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                getActivity().registerReceiver(OrderBook, new IntentFilter("OrderBook"), RECEIVER_NOT_EXPORTED_FLAG);
            } else {
                getActivity().registerReceiver(OrderBook, new IntentFilter("OrderBook"));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    /**
     * Failures, such as unregistering a receiver that was never registered, are reported instead
     * of crashing.
     */
    private void unRegisterB() {
        try {
            getActivity().unregisterReceiver(OrderBook);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * For each SPOS entry whose instrument name prefixes cancelSymbol's instrument, or whose
     * series matches, it sets spostType. Codes "12" and "2" become "1", and every other code "0".
     * When several entries match, the last one decides.
     */
    @Override
    public void successSposType(List<GetSetSposType> spos) {
        GetSetSposType obj;
        for (int i = 0; i < spos.size(); i++) {
            obj = spos.get(i);
            if (cancelSymbol.getInst().toLowerCase().startsWith(obj.getsInstrumentName().toLowerCase())
                    || cancelSymbol.getSeries().equalsIgnoreCase(obj.getsSeries())) {
                String spostTypeStr = obj.getnSPOS();
                spostType = spostTypeStr;
                if (spostTypeStr.equalsIgnoreCase("12") || (spostTypeStr.equalsIgnoreCase("2"))) {

                    spostType = "1";
                } else {
                    spostType = "0";
                }
            }
        }
    }

    @Override
    public void errorSposType() {

    }

    @Override
    public void paramErrorSposType() {

    }

    @Override
    public void internetErrorSposType() {

    }
}
