/*
 * Shows the user's net positions, filters them, keeps their profit and loss current, and starts
 * square-off, conversion, order, chart and depth actions from each row. PositionsP loads the list
 * into successPos, which keeps two list copies: list_positionsF for filtering and list_positions,
 * which sorting and live ticks rewrite. In websocket mode this class computes realised and MTM P&L
 * itself on each tick; otherwise PositionsP polls prices through createLtpReq and reports back
 * through updateAdapter. A row action reaches getObj, which saves the action in type.
 * successSymDetail later reads type to choose the next screen, and conversions run through
 * ConvertP, with an E-DIS holding check through IPOP in one case. The shared dialog field holds
 * whichever progress dialog the current flow opened, and the counter that OrderbookP reports
 * numbers the conversion and square-off requests.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.LinearLayoutManagerSmooth;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.getset.GetSetEDISScrip;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.IPOP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.EdisAuthenticationNP;
import com.rs.stoxkart_new.screen.FragManageFund;
import com.rs.stoxkart_new.screen.FragWatchlist;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Each presenter reports back through one of the interfaces listed here, so most public methods
 * below are callbacks. They can arrive after the view has gone, which is why most of them check
 * visibility first.
 */
@SuppressWarnings("ALL")
public class FragNetPosition extends Fragment implements PositionsP.PositionsI, OnClickInterface,
        ILBA_NetPosition.Ilba_netposI, ConvertP.ConvertI, SymbolDetailP.SymDetailI,
        OrderbookP.OrderbookI, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OrderPathP.OrderPathI, IPOP.IPOI {
    Unbinder unbinder;
    @BindView(R.id.rvO)
    RecyclerView rvO;
    @BindView(R.id.vsNetPos)
    ViewSwitcher vsNetPos;
    @BindView(R.id.tvLoad)
    TextView tvLoad;
    @BindView(R.id.spinSegO)
    Spinner spinSegO;
    @BindView(R.id.spinProd)
    Spinner spinProd;
    @BindView(R.id.llMainO)
    LinearLayout llMainO;
    @BindView(R.id.btnsquareoff)
    LinearLayout btnsquareoff;
    @BindView(R.id.valPositionPL)
    TextView valPositionPL;
    @BindView(R.id.valmtmPL)
    TextView valmtmPL;
    @BindView(R.id.valrealPL)
    TextView valrealPL;
    /**
     * Log tag, used when a websocket tick carries an LTP that cannot be parsed.
     */
    private String TAG = "reports.Position";
    private SwipeRefreshLayout swipeView;
    private boolean isFirst = false;
    private ILBA_NetPosition adapterP;
    /**
     * Result of the most recent spinner filter. It is rebound to the list and handed to
     * PositionsP.setList so polling works on the visible rows.
     */
    private List<GetSetPosition> tempList;
    /**
     * list_positionsF is the full list from the last successPos and is the source for every filter
     * and for rebinding on resume. list_positions is the working copy that sortSym reorders,
     * websocket ticks update, and the spinner listeners replace with the filtered rows in
     * websocket mode.
     */
    private ArrayList<GetSetPosition> list_positions, list_positionsF;
    /**
     * Set by countOrder to the order count plus one. convertPos receives it as its running number,
     * and redirectToEDIS passes it on.
     */
    private long count = 0;
    private PositionsP positionsP;
    /**
     * exch1 and seg describe the row last passed to getObj. fromprod and toprod are the product
     * names of a conversion. All four are read back later when building result messages and the
     * E-DIS bundle.
     */
    private String exch1 = "", seg = "", fromprod = "", toprod = "";
    private boolean internetError = false;
    /**
     * Counts disconnect events. onMessageEvent only reloads or resubscribes on reconnect when this
     * is above zero, so a first "connected" event does nothing extra.
     */
    private int countInternet = 0;
    /**
     * Action name from the last getObj call ("squareOff", "convert", "Buy", "Sell", "Depth",
     * "Chart"). successSymDetail and callWebSocketConnect branch on it after the asynchronous
     * symbol lookup.
     */
    private String type = "";
    /**
     * One progress or loading dialog shared by the convert, symbol lookup and square-off flows.
     * Each result callback dismisses or updates whatever dialog is stored here at that moment.
     */
    private Dialog dialog;
    /**
     * Seg holds the segment spinner text and prodName the product spinner text. Both are only used
     * to build the square-off confirmation message.
     */
    private String Seg = "", prodName = "";
    /**
     * Incremented once per square-off order sent and passed as the request tag. Nothing resets it,
     * so it keeps growing across batches.
     */
    private int count1 = 0;
    /**
     * Base for square-off order numbers. callsquareoff adds the row index to it, so each order in
     * a batch gets a distinct number.
     */
    private long countOrders = 1;
    /**
     * listPositionAll holds the adapter's current rows. finalListAll holds only the rows with a
     * nonzero net quantity, which are the ones squared off.
     */
    private List<GetSetPosition> listPositionAll, finalListAll;
    /**
     * Regular lot of the row being converted. It is shown in currency and commodity rejection
     * messages and sent to the E-DIS screen.
     */
    private long lotsize = 0;
    /**
     * Quantity accepted by the convert dialog. It is kept in a field because the E-DIS path reads
     * it back in later callbacks.
     */
    private int newqty = 0;
    /**
     * Code of the product being converted from, for example "M" for an intraday row. It is set in
     * the convert dialog and reused by the E-DIS path.
     */
    private String fromProduct = "";
    private int currDay;
    private int month;
    private int year;
    private Calendar calendar;
    private AlertDialog addDialog, addDialog1;
    private TextView btnSendstcg, tvwarnstcg;
    private ImageView ivClosemailnp, ivClosemailstcg;
    /**
     * Order fields used by callsquareoff. Empty strings are replaced with "0" or treated as 0
     * there before parsing.
     */
    private String qty = "", price = "", tickSize = "", ordType = "";
    private String dQty = "";
    private String product1 = "", action = "", trigPrc = "", exch = "", symbol = "", secID = "",
            inst = "", product, slPrice = "", pfPrice = "", slJPrice = "",
            ltpJPrice = "", ordValue = "", series = "", segment = "";
    private SymbolDetailP symbolDetailP;
    /**
     * Code of the product to convert to, set by the convert dialog spinner. "MTF" becomes "MF",
     * "INTRADAY" becomes "M", "CARRYFORWARD" becomes "D", and anything else becomes its first
     * letter, so "DELIVERY" becomes "D".
     */
    private String prodSelected;
    private TextView totalBuy, totalSell;
    /**
     * Text views of the depth dialog, five levels each: order counts, quantities and prices for
     * bid and ask. aoArray stays null until a depth dialog has been built, and fillMBPWebSocket
     * checks it for that.
     */
    private TextView[] boArray, bqArray, bpArray, apArray, aqArray, aoArray;
    /**
     * Symbol whose depth dialog is open. onValObj compares incoming depth keys against it.
     */
    private GetSetSymbol object1;
    /**
     * Row being converted. It carries the ISIN and other details through the symbol lookup and the
     * E-DIS callbacks.
     */
    private GetSetPosition objectnp;
    private OrderbookP orderbookP;
    private String gateWayOrderNo = "";
    /**
     * Unique "segmentId|token" keys for the full position list, rebuilt on each
     * callWebSocketConnect call.
     */
    ArrayList<String> scripListWS;
    /**
     * Products offered in the convert dialog, with the row's current product removed.
     */
    private ArrayList<String> prods;
    /**
     * Row chosen for square-off. successSymDetail reads its quantity, value, product and side
     * after the lookup.
     */
    private GetSetPosition orderPos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife binds the annotated views, and the binding is
        // kept in unbinder for onDestroy.
        View v = inflater.inflate(R.layout.net_position, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity views touched here (column header icons and title) belong to the host
        // layout, so they are only touched while attached.
        try {
            if (getActivity() != null) {
//		CHANGE TITLE OF ACTIONBAR
                getActivity().findViewById(R.id.ColHeadsPosition).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
                getActivity().findViewById(R.id.ColHeadsPosition).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.reports).toUpperCase());
                orderbookP = new OrderbookP(this, getActivity());
                // Starts the order book request. Its countOrder callback seeds count and
                // countOrders before any conversion or square-off needs a number.
                orderbookP.orders();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        FBEvents.screenTrack("NetPosition","FragNetPosition");
        // Runs even when the activity was null above. init returns early in that case.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so connectivity events and websocket ticks only
        // arrive while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Stops the live price feed while paused: the websocket subscription in websocket mode,
        // otherwise PositionsP's polling thread. onResume restarts whichever one applies.
        try {
            super.onPause();
            if (StatVar.isWebsocket) {
                if (StatVar.webSocketNew != null) {
                    StatVar.webSocketNew.deleteRequest(true, false, false, false);
                }
            } else {
                if (positionsP != null) {
                    positionsP.stopThread();
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling even if onPause already did, then releases the ButterKnife bindings.
        if (positionsP != null) {
            positionsP.stopThread();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored preference, "true" or "false", sets the global websocket flag before anything
        // below branches on it. A missing key or any other value leaves the flag as it was.
        if (StatMethod.hasPrefKey(getActivity(),StatVar.websocketCheck,StatVar.websocketCheck)){
            String websocketCheck = StatMethod.getStrPref(getActivity(),StatVar.websocketCheck,StatVar.websocketCheck);
            if (websocketCheck.equalsIgnoreCase("true")){
                StatVar.isWebsocket = true;
            }else  if (websocketCheck.equalsIgnoreCase("false")){
                StatVar.isWebsocket = false;
            }
        }
        // When a list is already loaded, the view is rebuilt from the full list and the price feed
        // restarted without a new positions request. Otherwise a full fetch runs.
        if (list_positionsF != null && list_positionsF.size() != 0) {
            // swipe_listNP is the refresh layout around the list. The error callbacks attach to
            // swipe_loadNP instead.
            swipeView = getActivity().findViewById(R.id.swipe_listNP);
            swipeView.setOnRefreshListener(this);

            adapterP = new ILBA_NetPosition(getContext(), list_positionsF, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManagerSmooth(getActivity());
            rvO.setLayoutManager(linearLayoutManager);
            rvO.setAdapter(adapterP);

            // Child 1 of the switcher is the list and child 0 the loading or message view.
            vsNetPos.setDisplayedChild(1);
            if (StatVar.isWebsocket) {
                callWebSocketConnect();
            } else {
                if (positionsP == null) {
                    positionsP = new PositionsP(this, getActivity());
                }
                // In polling mode PositionsP is created on demand and given the full list to
                // request LTPs for.
                positionsP.createLtpReq(list_positionsF);
            }
        } else {
            callApi();
        }
    }

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }
//        ---- setting of ColHeads
            ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.ColHeadsPosition), 0, this);
            colHeads.setHeaderText(1, getString(R.string.ltp_caps));
            colHeads.setHeaderText(2, getString(R.string.mtm_pl));
            colHeads.setHeaderText(3, getString(R.string.qty_price));
            colHeads.setHeaderText(4, getString(R.string.volume));
            colHeads.setHeaderText(5, getString(R.string.relised_pl));
            // Attaching the spinner adapters makes their listeners run once the spinners lay out,
            // so filtering code runs even before data arrives.
            initSpin();

            btnsquareoff.setOnClickListener(this);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callApi() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Shows the loading view before the request. successPos switches back to the list.
            vsNetPos.setDisplayedChild(0);
            // PositionsP is created once and reused, so stopThread in onPause and onDestroy stops
            // the same instance that started polling.
            if (positionsP == null) {
                positionsP = new PositionsP(this, getActivity());
            }
            positionsP.positions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpin() {
        try {
            if (getActivity() == null) {
                return;
            }
            // spinProd is filled from segList, the segment choices, and spinSegO from prodFilter,
            // the product choices. filterList reads them the same way: spinProd chooses instrument
            // types and spinSegO chooses product types.
            ArrayAdapter<CharSequence> spinAdapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.segList, R.layout.spinnertv_sectors_and_indicator_list);
            spinAdapter.setDropDownViewResource(R.layout.splist);
            spinProd.setAdapter(spinAdapter);
            spinProd.setTag(0);

            ArrayAdapter<CharSequence> spinAdapter1 = ArrayAdapter.createFromResource(getActivity(),
                    R.array.prodFilter, R.layout.spinnertv_sectors_and_indicator_list);
            spinAdapter1.setDropDownViewResource(R.layout.splist);
            spinSegO.setAdapter(spinAdapter1);
            spinSegO.setTag(0);
            // Product filter listener. It re-filters, recomputes P&L in websocket mode, and
            // rebinds the list. Before any data is loaded filterList returns null, and the null
            // check below skips the view update.
            spinSegO.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        prodName = spinSegO.getSelectedItem().toString();
                        // tempList keeps the filtered rows in the order of list_positionsF.
                        tempList = filterList();

                        // In websocket mode list_positions is replaced by the filtered rows, so
                        // later ticks and the summary totals only cover what is visible.
                        if (StatVar.isWebsocket) {
                            list_positions = new ArrayList<>();
                            list_positions.addAll(tempList);
                        }
                        if (StatVar.isWebsocket) {
                            // Per-row P&L, repeated in the other listener, in
                            // webSocketResponseTrade and in calculateValue. realised adds up rPL,
                            // mtm adds up mtmPL, and openPositions counts rows whose scaled net
                            // quantity is not zero.
                            int openPositions = 0;
                            double realised = 0, mtm = 0;
                            DecimalFormat df = StatVar.EQUITY_FORMATTER;
                            boolean isEquity = true;
                            ESI_Master eSI_Master = new ESI_Master();
                            for (int i = 0; i < list_positions.size(); i++) {
                                GetSetPosition obj = list_positions.get(i);

                                double avgBuyPrc = 0, avgSellPrc = 0, LTP = 0;
                                // If a price string fails to parse, the remaining prices stay 0
                                // and the row is still computed. The quantity parses below are not
                                // guarded here, so a bad quantity ends the whole recalculation in
                                // the outer catch.
                                try {
                                    avgBuyPrc = Double.parseDouble(obj.getAvgBuyPrc());
                                    avgSellPrc = Double.parseDouble(obj.getAvgSellPrc());
                                    LTP = Double.parseDouble(obj.getlTP());
                                } catch (Exception e) {
                                    StatMethod.sendCrashlytics(e);
                                }
                                // The segment code drives the multiplier. "C" sets 1000. "M"
                                // derives it from price and general fractions. Any other code
                                // keeps the multiplier already on the row.
                                String multi = eSI_Master.getSegSMC(obj.getExch(), obj.getInst());
                                if (multi.equals("C")) {
                                    obj.setMultiplier(1000);
                                } else if (multi.equals("M")) {
                                    try {
                                        double x = Long.parseLong(obj.getPriceNum());
                                        double y = Long.parseLong(obj.getPriceDen());
                                        double z = Long.parseLong(obj.getGenNum());
                                        double t = Long.parseLong(obj.getGenDen());
                                        double lotSize = 1;
                                        if (obj.getExch().equalsIgnoreCase("MCX")) {
                                            try {
                                                lotSize = Long.parseLong(obj.getRegularLot());
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Example: price fraction 1/100, general fraction 10/1,
                                        // MCX regular lot 5 gives 0.01 * 10 * 5 = 0.5. Outside MCX
                                        // the lot factor stays 1. A zero denominator gives an
                                        // infinite or NaN multiplier in double arithmetic rather
                                        // than an exception.
                                        double multiplierValue = x / y * (z / t) * lotSize;
                                        obj.setMultiplier(multiplierValue);
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                                // netQty is scaled by the same multiplier for "C" and "M" rows
                                // before the MTM step. Example: a currency row with net 2 becomes
                                // 2000.
                                double netQty = Long.parseLong(obj.getNetQty());
                                long buyQty = Long.parseLong(obj.getBuyQty());
                                long sellQty = Long.parseLong(obj.getSellQty());
                                if (multi.equalsIgnoreCase("C")) {
                                    netQty = netQty * 1000;
                                } else if (multi.equalsIgnoreCase("M")) {
                                    if (obj.getMultiplier() != 0) {
                                        // For "M" the scaled quantity keeps its fraction. A
                                        // multiplier of 0 leaves the quantity unscaled rather than
                                        // zeroing it.
                                        netQty = netQty * (obj.getMultiplier());
                                    }
                                }

                                // Realised P&L uses the matched quantity, the smaller of bought
                                // and sold. Example: avg buy 100, avg sell 105, bought 10, sold 6,
                                // multiplier 1 gives 5 * 6 * 1 = 30.
                                double rPL = (avgSellPrc - avgBuyPrc) * Math.min(buyQty, sellQty) * obj.getMultiplier();
                                double buyUMTM, sellUMTM, mtmPL = 0;
                                // MTM applies only to the open side. Long: net 4, LTP 110, avg buy
                                // 100 gives 4 * 10 = 40. Short: net -3, LTP 95, avg sell 100 gives
                                // -3 * -5 = 15, a gain. A zero net adds no MTM and is not counted
                                // as open.
                                if (netQty > 0) {//buy
                                    buyUMTM = LTP - avgBuyPrc;
                                    mtmPL = netQty * buyUMTM;
                                    openPositions++;
                                } else if (netQty < 0) {//sell
                                    sellUMTM = LTP - avgSellPrc;
                                    mtmPL = netQty * sellUMTM;
                                    openPositions++;
                                }
                                realised += rPL;
                                mtm += mtmPL;

                                if (obj.getInst().equalsIgnoreCase("equities")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("FUTIDX")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("FUTSTK")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("OPTIDX")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("OPTSTK")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("FUTCUR")) {
                                    isEquity = false;
                                } else if (obj.getInst().equalsIgnoreCase("OPTCUR")) {
                                    isEquity = false;
                                } else if (obj.getInst().equalsIgnoreCase("FUTCOM")) {
                                    isEquity = false;
                                } else if (obj.getInst().equalsIgnoreCase("OPTFUT")) {
                                    isEquity = false;
                                }

                                // Every row is formatted with the equity formatter whatever its
                                // segment. These strings are what the adapter rows display.
                                obj.setRealised(df.format(rPL));
                                obj.setmTM(df.format(mtmPL));
                                list_positions.set(i, obj);
                            }
                            // updateAdapter only refreshes the three summary text views. The rows
                            // themselves are rebound from tempList below.
                            updateAdapter(list_positions, realised, mtm, openPositions);
                        }

                        // An empty filter result shows the no-data text on the loading child. A
                        // non-empty one binds a new adapter and gives PositionsP the same rows.
                        if (tempList != null) {
                            if (tempList.size() == 0) {
                                tvLoad.setText(getString(R.string.no_data));
                                vsNetPos.setDisplayedChild(0);
                            } else {
                                adapterP = new ILBA_NetPosition(getContext(), tempList, FragNetPosition.this);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManagerSmooth(getActivity());
                                rvO.setLayoutManager(linearLayoutManager);
                                positionsP.setList(tempList);
                                rvO.setAdapter(adapterP);
                                vsNetPos.setDisplayedChild(1);
                            }
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Segment filter listener. It does the same re-filter and P&L step as the product
            // listener, then swaps the product spinner's choices to match the chosen segment.
            spinProd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // s is upper-cased only for the switch below. Seg keeps the spinner text
                        // unchanged for the confirmation message.
                        String s = spinProd.getSelectedItem().toString().toUpperCase();
                        Seg = spinProd.getSelectedItem().toString();

                        tempList = filterList();
                        if (StatVar.isWebsocket) {
                            list_positions = new ArrayList<>();
                            list_positions.addAll(tempList);
                        }
                        if (StatVar.isWebsocket) {
                            int openPositions = 0;
                            double realised = 0, mtm = 0;
                            DecimalFormat df = StatVar.EQUITY_FORMATTER;
                            boolean isEquity = true;
                            ESI_Master eSI_Master = new ESI_Master();
                            for (int i = 0; i < list_positions.size(); i++) {
                                GetSetPosition obj = list_positions.get(i);

                                double avgBuyPrc = 0, avgSellPrc = 0, LTP = 0;
                                try {
                                    avgBuyPrc = Double.parseDouble(obj.getAvgBuyPrc());
                                    avgSellPrc = Double.parseDouble(obj.getAvgSellPrc());
                                    LTP = Double.parseDouble(obj.getlTP());
                                } catch (Exception e) {
                                    StatMethod.sendCrashlytics(e);
                                }
                                String multi = eSI_Master.getSegSMC(obj.getExch(), obj.getInst());
                                if (multi.equals("C")) {
                                    obj.setMultiplier(1000);
                                } else if (multi.equals("M")) {
                                    try {
                                        double x = Long.parseLong(obj.getPriceNum());
                                        double y = Long.parseLong(obj.getPriceDen());
                                        double z = Long.parseLong(obj.getGenNum());
                                        double t = Long.parseLong(obj.getGenDen());
                                        double lotSize = 1;
                                        if (obj.getExch().equalsIgnoreCase("MCX")) {
                                            try {
                                                lotSize = Long.parseLong(obj.getRegularLot());
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        double multiplierValue = x / y * (z / t) * lotSize;
                                        obj.setMultiplier(multiplierValue);
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                                double netQty = Long.parseLong(obj.getNetQty());
                                long buyQty = Long.parseLong(obj.getBuyQty());
                                long sellQty = Long.parseLong(obj.getSellQty());
                                if (multi.equalsIgnoreCase("C")) {
                                    netQty = netQty * 1000;
                                } else if (multi.equalsIgnoreCase("M")) {
                                    if (obj.getMultiplier() != 0) {
                                        netQty = netQty * (obj.getMultiplier());
                                    }
                                }

                                double rPL = (avgSellPrc - avgBuyPrc) * Math.min(buyQty, sellQty) * obj.getMultiplier();
                                double buyUMTM, sellUMTM, mtmPL = 0;
                                if (netQty > 0) {//buy
                                    buyUMTM = LTP - avgBuyPrc;
                                    mtmPL = netQty * buyUMTM;
                                    openPositions++;
                                } else if (netQty < 0) {//sell
                                    sellUMTM = LTP - avgSellPrc;
                                    mtmPL = netQty * sellUMTM;
                                    openPositions++;
                                }
                                realised += rPL;
                                mtm += mtmPL;

                                if (obj.getInst().equalsIgnoreCase("equities")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("FUTIDX")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("FUTSTK")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("OPTIDX")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("OPTSTK")) {
                                    isEquity = true;
                                } else if (obj.getInst().equalsIgnoreCase("FUTCUR")) {
                                    isEquity = false;
                                } else if (obj.getInst().equalsIgnoreCase("OPTCUR")) {
                                    isEquity = false;
                                } else if (obj.getInst().equalsIgnoreCase("FUTCOM")) {
                                    isEquity = false;
                                } else if (obj.getInst().equalsIgnoreCase("OPTFUT")) {
                                    isEquity = false;
                                }

                                obj.setRealised(df.format(rPL));
                                obj.setmTM(df.format(mtmPL));
                                list_positions.set(i, obj);
                            }
                            updateAdapter(list_positions, realised, mtm, openPositions);
                        }

                        if (tempList != null) {
                            if (tempList.size() == 0) {
                                tvLoad.setText(getString(R.string.no_positions));
                                vsNetPos.setDisplayedChild(0);
                            } else {
                                adapterP = new ILBA_NetPosition(getContext(), tempList, FragNetPosition.this);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManagerSmooth(getActivity());
                                rvO.setLayoutManager(linearLayoutManager);
                                positionsP.setList(tempList);
                                rvO.setAdapter(adapterP);
                                vsNetPos.setDisplayedChild(1);

                                // Only reached when the filtered list is non-empty, so an empty
                                // segment keeps the previous product choices. "ALL" loads
                                // prodFilter, "EQUITY" loads prodFilter_equity, and any other
                                // segment loads prodFilter_derv.
                                switch (s) {
                                    case "ALL":
                                        // Setting a new adapter resets the product spinner to its
                                        // first entry, which typically fires the product listener
                                        // again with that selection.
                                        spinSegO.setTag(0);
                                        ArrayAdapter<CharSequence> spinAdapter12 = ArrayAdapter.createFromResource(getActivity(),
                                                R.array.prodFilter, R.layout.spinnertv_sectors_and_indicator_list);
                                        spinAdapter12.setDropDownViewResource(R.layout.splist);
                                        spinSegO.setAdapter(spinAdapter12);
                                        break;
                                    case "EQUITY":
                                        spinSegO.setTag(0);
                                        ArrayAdapter<CharSequence> spinAdapter123 = ArrayAdapter.createFromResource(getActivity(),
                                                R.array.prodFilter_equity, R.layout.spinnertv_sectors_and_indicator_list);
                                        spinAdapter123.setDropDownViewResource(R.layout.splist);
                                        spinSegO.setAdapter(spinAdapter123);
                                        break;
                                    default:
                                        spinSegO.setTag(0);
                                        ArrayAdapter<CharSequence> spinAdapter1234 = ArrayAdapter.createFromResource(getActivity(),
                                                R.array.prodFilter_derv, R.layout.spinnertv_sectors_and_indicator_list);
                                        spinAdapter1234.setDropDownViewResource(R.layout.splist);
                                        spinSegO.setAdapter(spinAdapter1234);
                                        break;
                                }
                            }
                        }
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

    /**
     * Applies both filters to the full list. The segment spinner picks allowed instrument types,
     * then segFilter checks the product type. Returns null when nothing is loaded, and an empty
     * list when the segment text matches no case. Example: segment "Derivative" with product
     * "Intraday" keeps an OPTIDX INTRADAY row and drops an FUTCUR row.
     */
    private List<GetSetPosition> filterList() {
        if (list_positionsF == null) {
            return null;
        }
        ArrayList<GetSetPosition> tempList = new ArrayList<>();
        try {
            // Both spinner texts are lower-cased so the switch cases here and in segFilter match
            // whatever the resources' capitalisation is.
            String pos = spinSegO.getSelectedItem().toString().toLowerCase();
            String prod = spinProd.getSelectedItem().toString().toLowerCase();
            switch (prod) {
                case "all":
                    for (GetSetPosition obj : list_positionsF) {
                        segFilter(pos, tempList, obj);
                    }
                    break;
                case "equity":
                    for (GetSetPosition obj : list_positionsF) {
                        String inst = obj.getInst().toLowerCase();
                        // Both "EQUITY" and "EQUITIES" count as equity instruments in this filter.
                        if (inst.equalsIgnoreCase("EQUITY") || inst.equalsIgnoreCase("EQUITIES")) {
                            segFilter(pos, tempList, obj);
                        }
                    }
                    break;
                case "derivative":
                    for (GetSetPosition obj : list_positionsF) {
                        String inst = obj.getInst().toLowerCase();
                        if (inst.equalsIgnoreCase("OPTIDX") ||
                                inst.equalsIgnoreCase("FUTIDX") ||
                                inst.equalsIgnoreCase("OPTSTK") ||
                                inst.equalsIgnoreCase("FUTSTK")) {
                            segFilter(pos, tempList, obj);
                        }
                    }
                    break;
                case "commodities":
                    for (GetSetPosition obj : list_positionsF) {
                        String inst = obj.getInst().toLowerCase();
                        if (inst.equalsIgnoreCase("FUTCOM") ||
                                inst.equalsIgnoreCase("OPTCOM") ||
                                inst.equalsIgnoreCase("OPTFUT")) {
                            segFilter(pos, tempList, obj);
                        }
                    }
                    break;
                case "currency":
                    for (GetSetPosition obj : list_positionsF) {
                        String inst = obj.getInst().toLowerCase();
                        if (inst.equalsIgnoreCase("FUTCUR") ||
                                inst.equalsIgnoreCase("OPTCUR")) {
                            segFilter(pos, tempList, obj);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return tempList;
    }

    /**
     * Adds obj to actualList only when its product type matches pos. "all" accepts every row, and
     * any other pos text adds nothing. As a side effect it overwrites the product field with the
     * row's lower-cased product type.
     */
    public void segFilter(String pos, ArrayList<GetSetPosition> actualList, GetSetPosition obj) {
        try {
            switch (pos.toLowerCase()) {
                case "all":
                    actualList.add(obj);
                    break;
                case "delivery":
                    product = obj.getProdType().toLowerCase();
                    if (product.equalsIgnoreCase("delivery")) {
                        actualList.add(obj);
                    }
                    break;
                case "margin":
                    product = obj.getProdType().toLowerCase();
                    if (product.equalsIgnoreCase("margin")) {
                        actualList.add(obj);
                    }
                    break;
                case "carryforward":
                    product = obj.getProdType().toLowerCase();
                    if (product.equalsIgnoreCase("carryforward")) {
                        actualList.add(obj);
                    }
                    break;
                case "intraday":
                    product = obj.getProdType().toLowerCase();
                    if (product.equalsIgnoreCase("intraday")) {
                        actualList.add(obj);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onColClick(int col, boolean ascending) {
        // Only column 0 (symbol) sorts. ascending selects mode 0, otherwise mode 1.
        if (col == 0) {
            if (ascending)
                sortSym(0);
            else
                sortSym(1);
        }
    }

    /**
     * Sorts list_positions by symbol through name/index pairs, then rebuilds the list in the
     * sorted index order. Example: [TCS, ABB, INFY] at indices 0, 1, 2 sorts ascending to ABB(1),
     * INFY(2), TCS(0). list_positionsF keeps its original order.
     */
    private void sortSym(int type) {
        try {
            if (list_positions != null) {
                SortArrayList sel1 = new SortArrayList();

                for (int i = 0; i < list_positions.size(); i++) {
                    GetSetPosition obj = list_positions.get(i);
                    GetSetSort setSort = new GetSetSort();
                    setSort.setName(obj.getSym());
                    setSort.setIndex(i);

                    sel1.add(setSort);
                }

                switch (type) {
                    case 0:
                        sel1 = sel1.sort(0, true);
                        break;
                    case 1:
                        sel1 = sel1.sort(0, false);
                        break;
                }

                ArrayList<GetSetPosition> temp = new ArrayList<>();
                for (int i = 0; i < sel1.size(); i++) {
                    temp.add(list_positions.get(sel1.get(i).getIndex()));
                }
                // Clears and refills the same list object rather than replacing it, so anything
                // holding list_positions sees the new order.
                list_positions.clear();
                list_positions.addAll(temp);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Connectivity event. A snackbar shows every change. A disconnect only increments
        // countInternet. A reconnect acts only after a disconnect was seen.
        if (isNotVisibleActivity()) {
            return;
        }
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainO);
        if (event.getMessage()) {
            if (countInternet > 0) {
                countInternet = 0;

                // list_positions is null after internetErrorPos, so that case needs a full fetch.
                // It is set to an empty list first, so another reconnect before the response takes
                // the resubscribe branch instead.
                if (list_positions == null) {
                    list_positions = new ArrayList<>();
                    callApi();
                } else {
                    if (StatVar.isWebsocket) {
                        if (StatVar.webSocketNew != null) {
                            // In websocket mode the old subscription is dropped before
                            // callWebSocketConnect subscribes the full list again.
                            StatVar.webSocketNew.deleteRequest(true, true, false, false);
                        }
                        callWebSocketConnect();
                    } else {
                        positionsP.createLtpReq(list_positions);
                    }
                }
            }
        } else {
            countInternet++;
        }
    }

    private void notifyAdapter() {
        try {
            if (getActivity() == null) {
                return;
            }
            // With an adapter already present, it just pushes the reordered list_positions into it
            // through datasetChange.
            if (adapterP == null) {
                adapterP = new ILBA_NetPosition(getActivity(), list_positions, this);
                rvO.setLayoutManager(new LinearLayoutManagerSmooth(getActivity()));
            } else {
                adapterP.datasetChange(list_positions);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean isNotVisibleActivity() {
        // True when detached or hidden. Callbacks use it to avoid touching views that are not on
        // screen.
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void successPos(List<GetSetPosition> list) {
        try {
            if (isNotVisibleActivity()) {
                return;
            }
            swipeView = getActivity().findViewById(R.id.swipe_listNP);
            swipeView.setOnRefreshListener(this);
            list_positions = new ArrayList<>();
            list_positions.addAll(list);

            list_positionsF = new ArrayList<>();
            list_positionsF.addAll(list);
            // In websocket mode P&L is computed here before binding. In polling mode PositionsP
            // supplies it through updateAdapter.
            if (StatVar.isWebsocket) {
                calculateValue();
            }
            // The full list is bound without reapplying the current spinner filters.
            adapterP = new ILBA_NetPosition(getContext(), list_positionsF, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManagerSmooth(getActivity());
            rvO.setLayoutManager(linearLayoutManager);
            rvO.setAdapter(adapterP);

            vsNetPos.setDisplayedChild(1);
            if (StatVar.isWebsocket) {
                callWebSocketConnect();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Per-segment totals from calculateValue arrive here and are not displayed.
     */
    @Override
    public void updateSegment(double realisedEQ, double mtmEQ, double realisedFXO, double mtmFXO,
                              double realisedFC, double mtmFC, double realisedMCX, double mtmMCX) {

    }

    @Override
    public void updateAdapter(ArrayList<GetSetPosition> list, double realisedTotal,
                              double mtmTotal, int openPositions) {
        try {
            if (isNotVisibleActivity()) {
                return;
            }

            valPositionPL.setText("" + openPositions);
            if (mtmTotal < 0) {
                valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }

            if (realisedTotal < 0) {
                valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else if (realisedTotal > 0) {
                valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            valmtmPL.setText(StatVar.EQUITY_FORMATTER.format(mtmTotal));
            valrealPL.setText(StatVar.EQUITY_FORMATTER.format(realisedTotal));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorPos() {
        try {
            if (isNotVisibleActivity()) {
                return;
            }
            tvLoad.setText(getString(R.string.no_positions));
            swipeView = getActivity().findViewById(R.id.swipe_loadNP);
            swipeView.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorPos() {
        try {
            if (isNotVisibleActivity()) {
                return;
            }
            tvLoad.setText(getString(R.string.paramError));
            swipeView = getActivity().findViewById(R.id.swipe_loadNP);
            swipeView.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorPos() {
        try {
            if (isNotVisibleActivity()) {
                return;
            }
            // Clearing list_positions marks the data as missing, so the next reconnect in
            // onMessageEvent does a full fetch.
            list_positions = null;
            tvLoad.setText(getString(R.string.internet_Error));
            swipeView = getActivity().findViewById(R.id.swipe_loadNP);
            swipeView.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void getObj(GetSetPosition obj, String type) {
        try {
            this.type = type;
            exch1 = obj.getExch();

            seg = new ESI_Master().getSegSMC(obj.getExch(), obj.getInst());
            if (seg.equalsIgnoreCase("e")) {
                seg = "EQUITY";
            } else if (seg.equalsIgnoreCase("d")) {
                seg = "FNO";
            } else if (seg.equalsIgnoreCase("C")) {
                seg = "CURRENCY";
            } else {
                seg = "COMMODITY";
            }
            if (isNotVisibleActivity()) {
                return;
            }
            if (type.equalsIgnoreCase("squareOff")) {
                // Bracket order rows cannot be squared off from here. The user is sent to the
                // order book instead.
                if (obj.getProdType().toUpperCase().equalsIgnoreCase("bracket order")) {
                    showError("For Bracket order squareoff, use order book only.");
                    return;
                }

                // The quantity is parsed as a double, so both "0" and "0.0" count as no position.
                if (Double.parseDouble(obj.getNetQty()) == 0) {
                    new StatUI(getActivity()).createOneBtnDialog(false, "No position left to " + type).show();
                } else {
                    // The row is kept in orderPos because successSymDetail builds the square-off
                    // order from it after the symbol lookup.
                    orderPos = obj;
                    if (StatMethod.checkUserIsLogin(getActivity(),true)) {
                        getSymDetail(obj);
                    }
                }
            } else if (type.equalsIgnoreCase("convert")) {

                if (Double.parseDouble(obj.getNetQty()) == 0) {
                    new StatUI(getActivity()).createOneBtnDialog(false, "No position left to " + type).show();
                } else {
                    FBEvents.actionP(getActivity(),type,"Net Position","FragNetPosition");

                    String s = obj.getProdType().toUpperCase();
                    if (s.equalsIgnoreCase("bracket order")) {
                        showError("Bracket order can not be converted in other product.");
                        return;
                    }

                    fromprod = obj.getProdType().toUpperCase();

                    prods = new ArrayList<>();

                    // Equity rows offer MARGIN, DELIVERY and MTF; all others offer CARRYFORWARD
                    // and INTRADAY. The current product is then removed. Example: an INTRADAY
                    // FUTSTK row leaves only CARRYFORWARD. If the current product is not in the
                    // list, nothing is removed.
                    if (obj.getInst().equalsIgnoreCase("EQUITIES")) {
                        prods.add("MARGIN");
                        prods.add("DELIVERY");
                        prods.add("MTF");
                    } else {
                        prods.add("CARRYFORWARD");
                        prods.add("INTRADAY");
                    }

                    prods.remove(s);

                    final AlertDialog addDialog = new AlertDialog.Builder(getActivity()).create();
                    addDialog.setCanceledOnTouchOutside(false);
                    addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    final View dialogView = addDialog.getLayoutInflater().inflate(R.layout.convert_dialog, null);

                    ArrayAdapter watchlistAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, prods);
                    watchlistAdapter.setDropDownViewResource(R.layout.splist);

                    TextView tvAdd = dialogView.findViewById(R.id.tvAddADN);
                    TextView tvCancel = dialogView.findViewById(R.id.tvCancelADN);

//		    from dialog
                    final EditText etCOnvertQty = dialogView.findViewById(R.id.etCOnvertQty);
                    final TextView negQtyView = dialogView.findViewById(R.id.negQtyPO);
                    final TextView posQtyView = dialogView.findViewById(R.id.posQtyPO);
                    // lotSize is final so the dialog listeners can read it, and the lotsize field
                    // keeps a copy for messages and E-DIS. A non-integer regular lot throws here
                    // and the dialog is not shown.
                    final int lotSize = Integer.parseInt(obj.getRegularLot());
                    lotsize = Integer.parseInt(obj.getRegularLot());
                    // Minus button. Segment id "2" steps down by one lot but never below one lot;
                    // other segments step by 1, never below 1. Example: lot 50, quantity 120 gives
                    // 70; quantity 60 gives 10, which is raised to 50. An empty field is ignored.
                    negQtyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (etCOnvertQty.getText().toString().trim().equals("")) {
                                return;
                            }
                            int qty = Integer.parseInt(etCOnvertQty.getText().toString().trim());
                            if (obj.getSegmentId().equalsIgnoreCase("2")) {
                                qty = qty - lotSize;
                                if (qty < lotSize) {
                                    qty = lotSize;
                                }
                            } else if (!obj.getSegmentId().equalsIgnoreCase("2")) {
                                qty = qty - 1;
                                if (qty < 1) {
                                    qty = 1;
                                }
                            }
                            etCOnvertQty.setText("" + qty);
                            etCOnvertQty.setSelection(etCOnvertQty.length());
                        }
                    });

                    // Plus button. It uses the same steps, capped at the absolute net quantity.
                    // Example: lot 50, net -150, quantity 120 gives 170, capped to 150. The cap
                    // can produce a non-multiple of the lot, which the Convert check rejects.
                    posQtyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int netQty = Math.abs(Integer.parseInt(obj.getNetQty()));
                            if (etCOnvertQty.getText().toString().trim().equals("")) {
                                return;
                            }
                            int qty = Integer.parseInt(etCOnvertQty.getText().toString().trim());
                            if (obj.getSegmentId().equalsIgnoreCase("2")) {
                                qty = qty + lotSize;
                            } else if (!obj.getSegmentId().equalsIgnoreCase("2")) {
                                qty = qty + 1;
                            }
                            if (qty > netQty) {
                                qty = netQty;
                            }
                            etCOnvertQty.setText("" + qty);
                            etCOnvertQty.setSelection(etCOnvertQty.length());
                        }
                    });

                    // The field starts at the full absolute net quantity, so by default the whole
                    // position is converted.
                    etCOnvertQty.setText("" + Math.abs(Integer.parseInt(obj.getNetQty())));
                    etCOnvertQty.setSelection(etCOnvertQty.length());

                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        // Convert button. Outside segment "2" the quantity must be between 1 and
                        // the absolute net quantity. In segment "2" it must be between one lot and
                        // the net quantity and also a whole number of lots. Example: lot 25,
                        // quantity 60 leaves remainder 10 and is rejected.
                        @Override
                        public void onClick(View v) {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                if (etCOnvertQty.getText().toString().trim().equals("")) {
                                    return;
                                }
                                int qty = Integer.parseInt(etCOnvertQty.getText().toString().trim());
                                int maxQty = Math.abs(Integer.parseInt(obj.getNetQty()));

                                if (!obj.getSegmentId().equals("2")) {
                                    if (qty > maxQty) {
                                        new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be greater than " + maxQty
                                                + "!").show();
                                        return;
                                    } else if (qty < 1) {
                                        new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be less than 1!").show();
                                        return;
                                    }
                                } else {
                                    if (qty < lotSize) {
                                        new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be less than " + lotSize
                                                + "!").show();
                                        return;
                                    } else if (qty > maxQty) {
                                        new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be greater than " + maxQty
                                                + "!").show();
                                        return;
                                    }
                                }
//                Checking for multiples of lotSize for derivatives trading -->
                                if (obj.getSegmentId().equals("2")) {
                                    if (qty % lotSize != 0) {
                                        new StatUI(getActivity()).createOneBtnDialog(true, "Quantity should be multiple of " + lotSize
                                                + " !").show();
                                        etCOnvertQty.requestFocus();
                                        return;
                                    }
                                }
                                // The progress dialog goes into the shared dialog field, so the
                                // convert and symbol callbacks can dismiss it.
                                dialog = new StatUI(getActivity()).progressDialog("Converting...");
                                dialog.show();

                                addDialog.dismiss();

                                // Source product code: MTF becomes "MF", anything starting with
                                // INTRADAY becomes "M", CARRYFORWARD becomes "D", and anything
                                // else becomes its first letter. So MARGIN and INTRADAY both give
                                // "M", and DELIVERY gives "D".
                                String prod;
                                if (obj.getProdType().equalsIgnoreCase("MTF")) {
                                    prod = "MF";
                                } else if (obj.getProdType().startsWith("INTRADAY")) {
                                    prod = "M";
                                } else {
                                    prod = obj.getProdType().charAt(0) + "";
                                }
                                if (obj.getProdType().equalsIgnoreCase("carryforward")) {
                                    prod = "D";
                                }
                                // Quantity, source product and row are kept in fields because the
                                // E-DIS branch continues in later callbacks.
                                newqty = qty;
                                fromProduct = prod;
                                objectnp = new GetSetPosition();
                                objectnp = obj;

                                String poascpref = "";
                                if (StatMethod.hasPrefKey(getContext(),StatVar.poastatus,StatVar.poastatus)){
                                    poascpref = StatMethod.getStrPref(getContext(),StatVar.poastatus,StatVar.poastatus);
                                }

                                // Converts directly unless the stored poastatus preference exists
                                // and is not "true" and the depository is CDSL. In that case only
                                // a short equity position converting to "D" goes through the
                                // symbol lookup and then the E-DIS check; every other conversion
                                // goes directly.
                                String depository = StatMethod.getStrPref(getActivity(), StatVar.depository, StatVar.depository);
                                if (poascpref.equals("") || poascpref.equalsIgnoreCase("true") || !depository.equalsIgnoreCase("cdsl")) {
                                    convertPosition(newqty, fromProduct, obj);
                                } else {
                                    if (Integer.parseInt(obj.getNetQty()) < 0 && prodSelected.equalsIgnoreCase("d") &&
                                            (obj.getInst().equalsIgnoreCase("equities") || obj.getInst().equalsIgnoreCase("equity"))) {
                                        // The conversion progress dialog is closed before the
                                        // lookup. With type "convert", successSymDetail then
                                        // copies the ISIN and starts the E-DIS fetch.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        getSymDetailD(obj);
                                    } else {
                                        convertPosition(newqty, fromProduct, obj);
                                    }
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            addDialog.dismiss();
                        }
                    });

                    Spinner spWatchName = dialogView.findViewById(R.id.spWatchNameDWN);
                    spWatchName.setAdapter(watchlistAdapter);
                    addDialog.setView(dialogView);
                    addDialog.show();
                    // Each selection sets toprod and the target code prodSelected. The spinner
                    // selects its first entry once shown, so a target is normally set before
                    // Convert is tapped.
                    spWatchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int id, long position) {
                            String s = spWatchName.getSelectedItem().toString();
                            toprod = spWatchName.getSelectedItem().toString();
                            if (s.equalsIgnoreCase("MTF")) {
                                prodSelected = "MF";
                            } else if (s.equalsIgnoreCase("INTRADAY")) {
                                prodSelected = "M";
                            } else if (s.equalsIgnoreCase("CARRYFORWARD")) {
                                prodSelected = "D";
                            } else {
                                prodSelected = s.charAt(0) + "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    addDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Convert", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }

            } else if (type.equalsIgnoreCase("Buy")) {
                getSymDetailD(obj);
            } else if (type.equalsIgnoreCase("Sell")) {
                getSymDetailD(obj);
            } else if (type.equalsIgnoreCase("Depth")) {
                getSymDetailD(obj);
            } else if (type.equalsIgnoreCase("Chart")) {
                getSymDetailD(obj);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void convertPosition(int newqty2, String prod, GetSetPosition obj) {
        // Builds and sends a conversion request: market segment id, token, symbol and series of
        // the row. Side 2 is used for a short position (negative net) and 1 otherwise. Also sent
        // are count as the running number, the quantity, prodSelected as the target and prod as
        // the source. ConvertP reports back through the *Convert callbacks.
        try {
            ConvertP convertP = new ConvertP(this, getActivity());

            ESI_Master eSI_Master = new ESI_Master();
            int exchId = eSI_Master.getMktSegID(obj.getExch(),obj.getInst());
            String secid = obj.getToken();
            String trdSym = obj.getSym();
            String series = obj.getSeries();

            int buysell;
            if (Integer.parseInt(obj.getNetQty()) < 0) {
                buysell = 2;
            } else {
                buysell = 1;
            }
            convertP.convertPos(exchId, secid, trdSym, series, count, "", buysell, newqty2,
                    prodSelected, prod);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void getSymDetailD(GetSetPosition obj) {
        // Fetches full symbol details for a row by building a script request from exchange id,
        // segment id and token and sending it with the generated headers. Results return through
        // successSymDetail or the error callbacks.
        try {
            if (getActivity() == null) {
                return;
            }

            String exch = obj.getExch();

            ESI_Master eSI_Master = new ESI_Master();
            int _ExchID = eSI_Master.getExchID(exch);
            int _SegID = eSI_Master.getSegIDSMC(exch,obj.getInst());
            String Scripcode = obj.getToken();

            String jsonString = new RequestObj().createScriptObject(_ExchID, _SegID, Scripcode);

            RequestHeader rh = new RequestHeader();
            String[] headers = rh.createRequestHeader(StatVar.tokenReqCode, jsonString,
                    Service.getScripData());

            // Opens a new loading dialog only when none exists or the stored one is showing. A
            // stored dialog that was already dismissed is left as it is.
            if (dialog == null || dialog.isShowing()) {
                dialog = new StatUI(getActivity()).progressDialog("Loading...");
                dialog.show();
            }

            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, headers[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void getSymDetail(GetSetPosition obj) {
        // Same lookup as getSymDetailD, used for square-off. Here any showing dialog is always
        // closed and replaced by a fresh loading dialog.
        try {
            if (getActivity() == null) {
                return;
            }

            String exch = obj.getExch();

            ESI_Master eSI_Master = new ESI_Master();
            int _ExchID = eSI_Master.getExchID(exch);
            int _SegID = eSI_Master.getSegIDSMC(exch,obj.getInst());
            String Scripcode = obj.getToken();

            String jsonString = new RequestObj().createScriptObject(_ExchID, _SegID, Scripcode);

            RequestHeader rh = new RequestHeader();
            String[] headers = rh.createRequestHeader(StatVar.tokenReqCode, jsonString,
                    Service.getScripData());

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, headers[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successConvert(String response, String orderNumber, String status, int response1) {
        try {

            if (isNotVisibleP()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!orderNumber.equals("")) {
                Thread.sleep(1000);
                ConvertP convertP = new ConvertP(this, getActivity());
                convertP.getpositionbyid(orderNumber, status, response1);
            } else {
                showError("Please check Net Position for final conversion status.");
                callApi();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showError(String msg) {
        try {
            // Shared single-button message dialog used for every error and result text here.
            new StatUI(getActivity()).createOneBtnDialog(false, msg).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorConvert() {
        try {
            if (isNotVisibleP()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showError(getString(R.string.stdErrMsg));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorConvert() {
        try {
            if (isNotVisibleP()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showError(getString(R.string.internetError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successConvertbyid(String response, String errorMsg, String statTrack, int response1) {

        calendar = Calendar.getInstance();
        currDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, hence the +1 for display.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        // Date.toString gives space-separated fields with the time as the fourth token, so
        // split[3] is "HH:mm:ss".
        String time = calendar.getTime().toString();
        String[] split = time.split(" ");
        String currentTIme = split[3];
        String[] spT = currentTIme.split(":");
        String amPM = "AM";
        // AM or PM is chosen from the 24-hour hour, and the time itself stays 24-hour. Example:
        // "14:07:09" is shown as "14:07:09 PM".
        if (Integer.parseInt(spT[0]) < 12) {
            amPM = "AM";
        } else {
            amPM = "PM";
        }

        if (response.equalsIgnoreCase("true")) {
            showError(fromprod + "  to " + toprod + "  Position Conversion Placed Successfully for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + ".\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM);
            callApi();

        } else {
            // The error text is lower-cased once, and the reason branches below match it against
            // lower-case phrases.
            String error = errorMsg.toLowerCase();
            double sfallamt;
            if (error.contains("shortfall") || error.contains("sfall")) {
                // Shortfall amount: the first comma-separated piece mentioning sfall or shortfall
                // is taken, then the text after "=" up to the first space. Example: "rejected,
                // sfall=1520.50 inr" gives "1520.50", which parses to 1520.5. The piece must have
                // that "key=amount" shape.
                String[] errorsplit = error.split(",");
                String sfall = "";
                for (int i = 0; i < errorsplit.length; i++) {
                    if (errorsplit[i].contains("sfall") || errorsplit[i].contains("shortfall")) {
                        sfall = errorsplit[i];
                        break;
                    }
                }
                String shortfall = sfall.split("=")[1];
                String sfallarray = shortfall.split(" ")[0];
                sfallamt = Double.parseDouble(sfallarray);

                addDialog = new AlertDialog.Builder(getActivity()).create();
                addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                final View dialogView = addDialog.getLayoutInflater().inflate(R.layout.addfund_dialog, null);

                btnSendstcg = dialogView.findViewById(R.id.btnSendstcg);
                ivClosemailstcg = dialogView.findViewById(R.id.ivClosemailstcg);
                tvwarnstcg = dialogView.findViewById(R.id.tvwarnstcg);
                tvwarnstcg.setText(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + ".\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Shortfall Amount of Rs. " + sfallamt);
                // The dialog's button goes to the funds screen (subWhich 0) for logged-in users.
                btnSendstcg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDialog.dismiss();
                            if (StatMethod.checkUserIsLogin(getActivity(),true)){
                                FragManageFund fragManageFund = new FragManageFund();
                                Bundle bundle = new Bundle();
                                bundle.putInt("subWhich", 0);
                                fragManageFund.setArguments(bundle);
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,
                                        fragManageFund).addToBackStack("FragFundDP").commit();
                                getActivity().getSupportFragmentManager().executePendingTransactions();
                            }
                    }
                });
                ivClosemailstcg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        addDialog.dismiss();
                    }
                });
                addDialog.setView(dialogView);
                addDialog.setCancelable(false);
                addDialog.setCanceledOnTouchOutside(false);
                addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                addDialog.show();
            } else if (error.contains("conversion not allowed after squareoff")) {
                // For currency and commodity a second dialog that also shows the lot size opens on
                // top of the first one. The same pattern repeats in the next two reason branches.
                showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Position Conversion is not allowed after Square off session.");
                if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                    showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + " (Lot size: " + lotsize + ")\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Position Conversion is not allowed after Square off session.");
                }
            } else if (error.contains("position conversion for the given scrip is not allowed")) {
                showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Position conversion for the given scrip is not allowed. Please contact Branch or Customer support.");
                if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                    showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + " (Lot size: " + lotsize + ")\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Position conversion for the given scrip is not allowed. Please contact Branch or Customer support.");
                }
            } else if (error.contains("price not available for position conversion")) {
                showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Scrip Price not available for Position conversion.");
                if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                    showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + " (Lot size: " + lotsize + ")\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Scrip Price not available for Position conversion.");
                }
            } else if (error.contains("crp not set")) {
                String loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Product " + toprod + " not Allowed to Client " + loginID);
                if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                    showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + " (Lot size: " + lotsize + ")\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Product " + toprod + " not Allowed to Client " + loginID);
                }
            } else {
                // Any error text that matches none of the known phrases gets a generic message
                // pointing to the net position screen.
                showError(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch1 + " " + seg + " " + statTrack + ".\n\nQuantity: " + response1 + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + currentTIme + " " + amPM + "\n\nReason: Please check net position for final status!");
            }
            callApi();
        }
    }

    private boolean isNotVisibleP() {
        // Same check as isNotVisibleActivity, used by the convert and symbol-detail callbacks.
        if (getActivity() == null || !isVisible()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol obj) {
        try {
            if (isNotVisibleP()) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (type.equalsIgnoreCase("squareOff")) {
                FBEvents.actionP(getActivity(),"squareOff","Net_Position","FragNetPosition");

                // Square-off order screen. It receives the signed net quantity and the net value
                // as price. The side is the opposite of the position: net -75 gives "B", and any
                // zero or positive net gives "S".
                Intent intent = new Intent(getActivity(), PlaceOrder.class);
                intent.putExtra("object", obj);
                intent.putExtra("action", "squareOff");
                intent.putExtra("qty", orderPos.getNetQty());
                intent.putExtra("price", orderPos.getNetValue());
                intent.putExtra("product", orderPos.getProdType());
                intent.putExtra("buySell", Double.parseDouble(orderPos.getNetQty()) < 0 ? "B" : "S");
                intent.putExtra("tradeSym", orderPos.getSym());
                intent.putExtra("isModify", false);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else if (type.equalsIgnoreCase("Buy")) {
                ((Main) getActivity()).gotoPlaceOrder(obj, "BUY");
            } else if (type.equalsIgnoreCase("Sell")) {
                ((Main) getActivity()).gotoPlaceOrder(obj, "SELL");
            } else if (type.equalsIgnoreCase("Chart")) {
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(obj));
                intent.putExtra("object",obj);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("Depth")) {
                // object1 becomes the depth symbol, and onValObj matches incoming depth updates
                // against it.
                object1 = obj;
                addDialog1 = new AlertDialog.Builder(getActivity()).create();
                addDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDialog1.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                final View dialogView = addDialog1.getLayoutInflater().inflate(R.layout.depth_netposition, null);

                ivClosemailnp = dialogView.findViewById(R.id.ivClosemailnp);
//            --------------------------- initialization-------------------
                boArray = new TextView[5];
                boArray[0] = dialogView.findViewById(R.id.tvBOR1_SQMP);
                boArray[1] = dialogView.findViewById(R.id.tvBOR2_SQMP);
                boArray[2] = dialogView.findViewById(R.id.tvBOR3_SQMP);
                boArray[3] = dialogView.findViewById(R.id.tvBOR4_SQMP);
                boArray[4] = dialogView.findViewById(R.id.tvBOR5_SQMP);

                bqArray = new TextView[5];
                bqArray[0] = dialogView.findViewById(R.id.tvBQR1_SQMP);
                bqArray[1] = dialogView.findViewById(R.id.tvBQR2_SQMP);
                bqArray[2] = dialogView.findViewById(R.id.tvBQR3_SQMP);
                bqArray[3] = dialogView.findViewById(R.id.tvBQR4_SQMP);
                bqArray[4] = dialogView.findViewById(R.id.tvBQR5_SQMP);

                bpArray = new TextView[5];
                bpArray[0] = dialogView.findViewById(R.id.tvBPR1_SQMP);
                bpArray[1] = dialogView.findViewById(R.id.tvBPR2_SQMP);
                bpArray[2] = dialogView.findViewById(R.id.tvBPR3_SQMP);
                bpArray[3] = dialogView.findViewById(R.id.tvBPR4_SQMP);
                bpArray[4] = dialogView.findViewById(R.id.tvBPR5_SQMP);

                apArray = new TextView[5];
                apArray[0] = dialogView.findViewById(R.id.tvAPR1_SQMP);
                apArray[1] = dialogView.findViewById(R.id.tvAPR2_SQMP);
                apArray[2] = dialogView.findViewById(R.id.tvAPR3_SQMP);
                apArray[3] = dialogView.findViewById(R.id.tvAPR4_SQMP);
                apArray[4] = dialogView.findViewById(R.id.tvAPR5_SQMP);

                aqArray = new TextView[5];
                aqArray[0] = dialogView.findViewById(R.id.tvAQR1_SQMP);
                aqArray[1] = dialogView.findViewById(R.id.tvAQR2_SQMP);
                aqArray[2] = dialogView.findViewById(R.id.tvAQR3_SQMP);
                aqArray[3] = dialogView.findViewById(R.id.tvAQR4_SQMP);
                aqArray[4] = dialogView.findViewById(R.id.tvAQR5_SQMP);

                aoArray = new TextView[5];
                aoArray[0] = dialogView.findViewById(R.id.tvAOR1_SQMP);
                aoArray[1] = dialogView.findViewById(R.id.tvAOR2_SQMP);
                aoArray[2] = dialogView.findViewById(R.id.tvAOR3_SQMP);
                aoArray[3] = dialogView.findViewById(R.id.tvAOR4_SQMP);
                aoArray[4] = dialogView.findViewById(R.id.tvAOR5_SQMP);

                totalBuy = dialogView.findViewById(R.id.tvTotalBidSQMP);
                totalSell = dialogView.findViewById(R.id.tvTotalAskSQMP);
//            --------------------------------------------------------------
                ivClosemailnp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        EventBus.getDefault().unregister(this);
                        addDialog1.dismiss();
                    }
                });
                addDialog1.setView(dialogView);
                addDialog1.setCancelable(false);
                addDialog1.setCanceledOnTouchOutside(false);
                addDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                addDialog1.show();
                // Subscribes positions and, because type is "Depth", this symbol's depth. If no
                // shared socket exists yet, one is created here even when websocket mode is off.
                callWebSocketConnect();
            } else if (type.equalsIgnoreCase("convert")) {
//		    fetch E-DIS quantity details for the scrip
                objectnp.setIsin(obj.getIsin());
                setDataforEDIS();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private String sendData(GetSetSymbol obj) {

        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master eSI_Master = new ESI_Master();
            int _ExchID = eSI_Master.getExchID(obj.getExch());
            int _SegID = eSI_Master.getSegID(obj.getExch(), obj.getSeg());
            jsonObject.put("eid", _ExchID);
            jsonObject.put("sid", _SegID);
            jsonObject.put("exch", obj.getExch());
            jsonObject.put("seg", obj.getSeg());
            jsonObject.put("inst", obj.getInst());
            jsonObject.put("expCode", obj.getExpCode());
            jsonObject.put("optnType", obj.getOptnType());
            jsonObject.put("strkPrc", obj.getStrkPrc());
            jsonObject.put("src", "A");
            String loginId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
            jsonObject.put("userID", loginId);
            jsonObject.put("Series",obj.getSeries());
            jsonObject.put("symbol",obj.getUnderlying());
            jsonObject.put("secID",obj.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void errorSymDetail() {
        try {
            if (isNotVisibleP()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorSymDetail() {
        try {
            if (isNotVisibleP()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorSymDetail() {
        try {
            if (isNotVisibleP()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successOrder(List<GetSetOrderbook> orderBooklist) {

    }

    @Override
    public void successOrderbynumber(List<GetSetOrderbook> CancelList) {

    }

    @Override
    public void errorOrder() {

    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void countOrder(long count1) {
        try {
            // Both counters become the reported count plus one. Example: 7 existing orders gives
            // 8, so a square-off batch is numbered 8, 9, 10 and so on.
            count = count1 + 1;
            countOrders = count1 + 1;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Waits one second before reloading and stopping the spinner. swipeView is whichever
            // refresh layout a callback last stored, the list one or the loading one.
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callApi();
                    swipeView.setRefreshing(false);
                }
            }, 1000);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callWebSocketConnect() {
        // Subscribes live prices for every loaded position. Keys are "segmentId|token", built from
        // the exchange and its segment code, with duplicates skipped. Example: the same token held
        // as intraday and delivery gives one key. The shared socket in StatVar is created on first
        // use.
        try {
            if (list_positionsF == null || list_positionsF.size() == 0) {
                return;
            }
            scripListWS = new ArrayList<>();
            ESI_Master eSI_Master = new ESI_Master();
            for (int i = 0; i < list_positionsF.size(); i++) {
                GetSetPosition obj = list_positionsF.get(i);

                String segment = eSI_Master.getSegSMC(obj.getExch(), obj.getInst());
                String exchID = eSI_Master.getSegID(obj.getExch(),segment) + "";

                if (!scripListWS.contains(exchID+"|"+obj.getToken())){
                    scripListWS.add(exchID+"|"+obj.getToken());
                }
            }

            if (StatVar.webSocketNew == null) {
                String url = Service.webSocket;
                String loginID1;
                // User type "C" connects with the stored login id; any other type uses the guest
                // id.
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    loginID1 = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    loginID1 = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }
                StatVar.webSocketNew = new WebSocketNew(url, loginID1, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            StatVar.webSocketNew.addScrips(scripListWS, true, false, false, true, false);

            if (type.equalsIgnoreCase("Depth")) {
                if (object1 != null) {
                    // This local list shadows the scripListWS field, so the field keeps the
                    // position keys while only the depth key is sent here with the depth flags.
                    ArrayList<String> scripListWS = new ArrayList<>();
                    ESI_Master eSI_Master1 = new ESI_Master();
                    String exch = object1.getExch();
                    String seg = object1.getSeg();
                    String token = object1.getSecID();

                    String exchID = eSI_Master1.getSegID(exch, seg) + "";
                    scripListWS.add(exchID + "|" + token);
                    StatVar.webSocketNew.addScrips(scripListWS, false, true, false, true, false);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket getSetWebSocket) {
        try {
            switch (getSetWebSocket.getType()) {
                case 1:
                    webSocketResponseTrade(getSetWebSocket);
                    break;
                case 2:
                    if (object1.getKey().equalsIgnoreCase(getSetWebSocket.getKey())) {
                        fillMBPWebSocket(getSetWebSocket);
                    }
                    break;
                case 6:
                    if (object1.getKey().equalsIgnoreCase(getSetWebSocket.getKey())) {
                        fillMBPTOTAL(getSetWebSocket);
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

    private void fillMBPWebSocket(GetSetWebSocket getSetWebSocket) {
        // ap, bp, aq and bq are local arrays that shadow the fields of the same names, so
        // this.-prefixed names are the dialog's text views. The order-count arrays have different
        // local names and need no prefix.
        String[] aOrdArray = getSetWebSocket.getaOrdArray();
        String[] bOrdArray = getSetWebSocket.getbOrdArray();
        String[] apArray = getSetWebSocket.getApArray();
        String[] bpArray = getSetWebSocket.getBpArray();
        String[] aqArray = getSetWebSocket.getAqArray();
        String[] bqArray = getSetWebSocket.getBqArray();

        // aoArray is only built with the depth dialog, so updates before it exists are dropped.
        if (aoArray == null) {
            return;
        }

        for (int i = 0; i < 5; i++) {
            String ao = aOrdArray[i];
            setIDash(ao, aoArray[i]);
            String aq = aqArray[i];
            setIDash(aq, this.aqArray[i]);
            String bo = bOrdArray[i];
            setIDash(bo, boArray[i]);
            String bq = bqArray[i];
            setIDash(bq, this.bqArray[i]);
            String ap = apArray[i];
            setDDash(ap, this.apArray[i]);
            String bp = bpArray[i];
            setDDash(bp, this.bpArray[i]);
        }
    }

    private void fillMBPTOTAL(GetSetWebSocket getSetWebSocket) {
        // Total bid and ask quantities follow the same "0" becomes "-" rule as the ladder
        // quantities.
        setIDash(getSetWebSocket.getTotalBuy(), totalBuy);
        setIDash(getSetWebSocket.getTotalSell(), totalSell);
    }

    private void setDDash(String str, TextView textView) {
        // Price cell: "0.00" and "0.0000" show "-", and the two listed special values show "ATO".
        // Other values are parsed and shown with the currency formatter when the depth symbol's
        // segment is "C", otherwise the equity formatter.
        switch (str) {
            case "0.00":
            case "0.0000":
                textView.setText("-");
                break;
            case "42949672.95":
            case "-1":
//					ATO/ATC
                textView.setText("ATO");
                break;
            default:
                if (object1.getSeg().equalsIgnoreCase("C")) {
                    textView.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(str)));
                } else {
                    textView.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(str)));
                }
                break;
        }
    }

    private void setIDash(String ao, TextView textView) {
        // Count or quantity cell: exactly "0" shows "-", and any other text is shown as sent.
        switch (ao) {
            case "0":
                textView.setText("-");
                break;
            default:
                textView.setText(ao);
                break;
        }
    }

    private void webSocketResponseTrade(GetSetWebSocket getSetWebSocket) {
        // Trade tick. Only the row whose key matches gets the new LTP, colour and volume and a row
        // refresh, but P&L is recomputed for every row in list_positions so the summary totals
        // stay complete.
        ESI_Master eSI_Master = new ESI_Master();
        DecimalFormat df = StatVar.EQUITY_FORMATTER;
        int openPositions = 0;
        double realised = 0, mtm = 0;
        boolean isEquity = true;
        for (int i = 0; i < list_positions.size(); i++) {
            GetSetPosition obj = list_positions.get(i);
            // The key is built from token and segment id the same way the websocket keys its
            // messages, and matched case-insensitively.
            String key = eSI_Master.getKey(obj.getToken(), obj.getSegmentId());
            if (getSetWebSocket.getKey().equalsIgnoreCase(key)) {
                double LTP = 0;
                double newLTP;
                try {
                    String tempLTP = obj.getlTP();
                    LTP = Double.parseDouble(tempLTP);
                    String template = getSetWebSocket.getLtp();
                    // An empty LTP counts as 0 for the colour comparison only. The empty text is
                    // still stored on the row, so its P&L below is computed with LTP 0.
                    if (template.equalsIgnoreCase("")) {
                        newLTP = 0;
                    } else {
                        newLTP = Double.parseDouble(template);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    newLTP = 0;
                }
                // The colour is decided before the LTP is overwritten, by comparing the previous
                // value with the new one.
                int color = compareData(LTP, newLTP);
                obj.setLtpColor(color);
                obj.setlTP(getSetWebSocket.getLtp());
                obj.setVolume(Long.parseLong(getSetWebSocket.getVolume()));
                list_positions.set(i, obj);

                double avgBuyPrc = 0, avgSellPrc = 0, LTP1 = 0;
                try {
                    avgBuyPrc = Double.parseDouble(obj.getAvgBuyPrc());
                    avgSellPrc = Double.parseDouble(obj.getAvgSellPrc());
                    LTP1 = Double.parseDouble(obj.getlTP());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                String multi = eSI_Master.getSegSMC(obj.getExch(), obj.getInst());
                if (multi.equals("C")) {
                    obj.setMultiplier(1000);
                } else if (multi.equals("M")) {
                    try {
                        double x = Long.parseLong(obj.getPriceNum());
                        double y = Long.parseLong(obj.getPriceDen());
                        double z = Long.parseLong(obj.getGenNum());
                        double t = Long.parseLong(obj.getGenDen());
                        double lotSize = 1;
                        if (obj.getExch().equalsIgnoreCase("MCX")) {
                            try {
                                lotSize = Long.parseLong(obj.getRegularLot());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        double multiplierValue = x / y * (z / t) * lotSize;
                        obj.setMultiplier(multiplierValue);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                double netQty = Long.parseLong(obj.getNetQty());
                long buyQty = Long.parseLong(obj.getBuyQty());
                long sellQty = Long.parseLong(obj.getSellQty());
                if (multi.equalsIgnoreCase("C")) {
                    netQty = netQty * 1000;
                } else if (multi.equalsIgnoreCase("M")) {
                    if (obj.getMultiplier() != 0) {
                        netQty = netQty * (obj.getMultiplier());
                    }
                }
                double rPL = (avgSellPrc - avgBuyPrc) * Math.min(buyQty, sellQty) * obj.getMultiplier();
                double buyUMTM, sellUMTM, mtmPL = 0;
                if (netQty > 0) {//buy
                    buyUMTM = LTP1 - avgBuyPrc;
                    mtmPL = netQty * buyUMTM;
                    openPositions++;
                } else if (netQty < 0) {//sell
                    sellUMTM = LTP1 - avgSellPrc;
                    mtmPL = netQty * sellUMTM;
                    openPositions++;
                }
                realised += rPL;
                mtm += mtmPL;

                if (obj.getInst().equalsIgnoreCase("equities")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("FUTIDX")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("FUTSTK")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("OPTIDX")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("OPTSTK")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("FUTCUR")) {
                    isEquity = false;
                } else if (obj.getInst().equalsIgnoreCase("OPTCUR")) {
                    isEquity = false;
                } else if (obj.getInst().equalsIgnoreCase("FUTCOM")) {
                    isEquity = false;
                } else if (obj.getInst().equalsIgnoreCase("OPTFUT")) {
                    isEquity = false;
                }

                obj.setRealised(df.format(rPL));
                obj.setmTM(df.format(mtmPL));
                list_positions.set(i, obj);

                // Only the ticked row is redrawn. Other rows get fresh P&L strings that show when
                // they are next bound.
                adapterP.updateRow(i, obj);
            } else {
                // Rows without a matching key are recomputed with their stored LTP, because the
                // totals below are rebuilt from zero on every tick.
                double avgBuyPrc = 0, avgSellPrc = 0, LTP = 0;
                try {
                    avgBuyPrc = Double.parseDouble(obj.getAvgBuyPrc());
                    avgSellPrc = Double.parseDouble(obj.getAvgSellPrc());
                    LTP = Double.parseDouble(obj.getlTP());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                String multi = eSI_Master.getSegSMC(obj.getExch(), obj.getInst());
                if (multi.equals("C")) {
                    obj.setMultiplier(1000);
                } else if (multi.equals("M")) {
                    try {
                        double x = Long.parseLong(obj.getPriceNum());
                        double y = Long.parseLong(obj.getPriceDen());
                        double z = Long.parseLong(obj.getGenNum());
                        double t = Long.parseLong(obj.getGenDen());
                        double lotSize = 1;
                        if (obj.getExch().equalsIgnoreCase("MCX")) {
                            try {
                                lotSize = Long.parseLong(obj.getRegularLot());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        double multiplierValue = x / y * (z / t) * lotSize;
                        obj.setMultiplier(multiplierValue);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
                double netQty = Long.parseLong(obj.getNetQty());
                long buyQty = Long.parseLong(obj.getBuyQty());
                long sellQty = Long.parseLong(obj.getSellQty());
                if (multi.equalsIgnoreCase("C")) {
                    netQty = netQty * 1000;
                } else if (multi.equalsIgnoreCase("M")) {
                    if (obj.getMultiplier() != 0) {
                        netQty = netQty * (obj.getMultiplier());
                    }
                }
                double rPL = (avgSellPrc - avgBuyPrc) *
                        Math.min(buyQty, sellQty) * obj.getMultiplier();
                double buyUMTM, sellUMTM, mtmPL = 0;
                if (netQty > 0) {//buy
                    buyUMTM = LTP - avgBuyPrc;
                    mtmPL = netQty * buyUMTM;
                    openPositions++;
                } else if (netQty < 0) {//sell
                    sellUMTM = LTP - avgSellPrc;
                    mtmPL = netQty * sellUMTM;
                    openPositions++;
                }
                realised += rPL;
                mtm += mtmPL;

                if (obj.getInst().equalsIgnoreCase("equities")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("FUTIDX")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("FUTSTK")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("OPTIDX")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("OPTSTK")) {
                    isEquity = true;
                } else if (obj.getInst().equalsIgnoreCase("FUTCUR")) {
                    isEquity = false;
                } else if (obj.getInst().equalsIgnoreCase("OPTCUR")) {
                    isEquity = false;
                } else if (obj.getInst().equalsIgnoreCase("FUTCOM")) {
                    isEquity = false;
                } else if (obj.getInst().equalsIgnoreCase("OPTFUT")) {
                    isEquity = false;
                }

                obj.setRealised(df.format(rPL));
                obj.setmTM(df.format(mtmPL));
                list_positions.set(i, obj);
            }
        }
        // The summary covers list_positions, which is the filtered list if a spinner filter ran in
        // websocket mode, otherwise the full list.
        updateAdapter(list_positions, realised, mtm, openPositions);
    }

    private void calculateValue() {
        // Initial websocket-mode P&L for the full list, using the same per-row formula as the tick
        // handler. It also adds each row into one segment bucket by instrument type.
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            int openPositions = 0;
            double realised = 0, mtm = 0, realisedEQ = 0, mtmEQ = 0,
                    realisedFXO = 0, mtmFXO = 0, realisedMCX = 0, mtmMCX = 0, realisedFC = 0, mtmFC = 0;
            for (int i = 0; i < list_positionsF.size(); i++) {
                GetSetPosition obj = list_positionsF.get(i);

                double avgBuyPrc = 0, avgSellPrc = 0, LTP = 0;
                try {
                    avgBuyPrc = Double.parseDouble(obj.getAvgBuyPrc());
                    avgSellPrc = Double.parseDouble(obj.getAvgSellPrc());
                    LTP = Double.parseDouble(obj.getlTP());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                String multi = new ESI_Master().getSegSMC(obj.getExch(), obj.getInst());
                if (multi.equals("C")) {
                    obj.setMultiplier(1000);
                } else if (multi.equals("M")) {
                    try {
                        double x = Long.parseLong(obj.getPriceNum());
                        double y = Long.parseLong(obj.getPriceDen());
                        double z = Long.parseLong(obj.getGenNum());
                        double t = Long.parseLong(obj.getGenDen());
                        double lotSize = 1;
                        if (obj.getExch().equalsIgnoreCase("MCX")) {
                            try {
                                lotSize = Long.parseLong(obj.getRegularLot());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        double multiplierValue = x / y * (z / t) * lotSize;
                        obj.setMultiplier(multiplierValue);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
                double netQty = Long.parseLong(obj.getNetQty());
                long buyQty = Long.parseLong(obj.getBuyQty());
                long sellQty = Long.parseLong(obj.getSellQty());
                if (multi.equalsIgnoreCase("C")) {
                    netQty = netQty * 1000;
                } else if (multi.equalsIgnoreCase("M")) {
                    if (obj.getMultiplier() != 0) {
                        netQty = netQty * (obj.getMultiplier());
                    }
                }

                double rPL = (avgSellPrc - avgBuyPrc) * Math.min(buyQty, sellQty) * obj.getMultiplier();
                double buyUMTM, sellUMTM, mtmPL = 0;
                if (netQty > 0) {//buy
                    buyUMTM = LTP - avgBuyPrc;
                    mtmPL = netQty * buyUMTM;
                    openPositions++;
                } else if (netQty < 0) {//sell
                    sellUMTM = LTP - avgSellPrc;
                    mtmPL = netQty * sellUMTM;
                    openPositions++;
                }
                realised += rPL;
                mtm += mtmPL;

                // Buckets: "equities" goes to equity; FUTIDX, FUTSTK, OPTIDX and OPTSTK go to F&O;
                // FUTCUR and OPTCUR go to currency; FUTCOM and OPTFUT go to commodity. Any other
                // instrument text adds only to the overall totals.
                if (obj.getInst().equalsIgnoreCase("equities")) {
                    realisedEQ += rPL;
                    mtmEQ += mtmPL;
                } else if (obj.getInst().equalsIgnoreCase("FUTIDX")) {
                    realisedFXO += rPL;
                    mtmFXO += mtmPL;
                } else if (obj.getInst().equalsIgnoreCase("FUTSTK")) {
                    realisedFXO += rPL;
                    mtmFXO += mtmPL;
                } else if (obj.getInst().equalsIgnoreCase("OPTIDX")) {
                    realisedFXO += rPL;
                    mtmFXO += mtmPL;
                } else if (obj.getInst().equalsIgnoreCase("OPTSTK")) {
                    realisedFXO += rPL;
                    mtmFXO += mtmPL;
                } else if (obj.getInst().equalsIgnoreCase("FUTCUR")) {
                    realisedFC += rPL;
                    mtmFC += mtmPL;
                } else if (obj.getInst().equalsIgnoreCase("OPTCUR")) {
                    realisedFC += rPL;
                    mtmFC += mtmPL;
                } else if (obj.getInst().equalsIgnoreCase("FUTCOM") || obj.getInst().equalsIgnoreCase("OPTFUT")) {
                    realisedMCX += rPL;
                    mtmMCX += mtmPL;
                }

                obj.setRealised(df.format(rPL));
                obj.setmTM(df.format(mtmPL));
                list_positionsF.set(i, obj);
            }
            updateAdapter(list_positionsF, realised, mtm, openPositions);
            // The bucket totals go to updateSegment, which does not use them.
            updateSegment(realisedEQ, mtmEQ, realisedFXO, mtmFXO, realisedFC, mtmFC, realisedMCX, mtmMCX);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void squareofAll() {
        try {
            // Squares off exactly the rows the adapter currently shows, so the active filters
            // decide what gets closed. Rows with zero net quantity are skipped.
            listPositionAll = new ArrayList<>();
            finalListAll = new ArrayList<>();
            listPositionAll = adapterP.getList();
            for (int i = 0; i < listPositionAll.size(); i++) {
                GetSetPosition obj = listPositionAll.get(i);
                if (Integer.parseInt(obj.getNetQty()) != 0) {
                    finalListAll.add(obj);
                }
            }
            callPlaceorder(finalListAll);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callPlaceorder(List<GetSetPosition> finalListg) {
        try {
            // One loading dialog covers the whole batch, and every order result updates or
            // dismisses it.
            dialog = new StatUI(getActivity()).createLoadingDialog("Sending Order....", "");
            dialog.show();
            // Orders are sent one after another without waiting for replies. The row index keeps
            // order numbers distinct within the batch.
            for (int i = 0; i < finalListg.size(); i++) {
                GetSetPosition obj = finalListg.get(i);
                callsquareoff(obj, i);
                count1++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callsquareoff(GetSetPosition obj, int countt) {
        // Builds and sends one market, day-validity order that closes the row's position. Blank
        // price and trigger fields are treated as 0.
        try {
            if (dQty.equalsIgnoreCase("")) {
                dQty = "0";
            }
            if (price.equalsIgnoreCase("")) {
                price = "0";
            }
            if (tickSize.equalsIgnoreCase("")) {
                tickSize = "0";
            }
            if (trigPrc.equalsIgnoreCase("")) {
                trigPrc = "0";
            }
            ESI_Master hash = new ESI_Master();
            double ordertype = hash.getOrderType("market");
            double validity = hash.getValidity("day");
            qty = obj.getNetQty();
            // The quantity is the absolute net quantity. Example: net "-40" gives 40.
            if (qty.startsWith("-")) {
                qty = qty.replace("-", "");
            }

            double quantity = 0.0;

            if (!qty.equals("")) {
                quantity = Double.parseDouble(qty);
            }
            double presentqty = 0.0;

            if (!dQty.equals("")) {
                presentqty = Double.parseDouble(dQty);
            }


            double prce = 0.0;
            if (!price.equals("")) {
                prce = Double.parseDouble(price);
            }

            double ticksize = 0.0;
            if (!tickSize.equals("")) {
                ticksize = Double.parseDouble("0.00");
            }
            double trigerprice = 0.0;
            if (!trigPrc.equals("")) {
                trigerprice = Double.parseDouble(trigPrc);
            }

            double stoploss = 0.0;
            if (!slPrice.equals("")) {
                stoploss = Double.parseDouble(slPrice);
            }


            double profitprice = 0.0;
            if (!pfPrice.equals("")) {
                profitprice = Double.parseDouble(pfPrice);
            }
            double slJumpPrice = 0;
            if (!slJPrice.equals("")) {
                slJumpPrice = Double.parseDouble(slJPrice);
            }


            double ltpJumpPrice = 0.0;
            if (!ltpJPrice.equals("")) {
                ltpJumpPrice = Double.parseDouble(ltpJPrice);
            }

            // The side is opposite to the position: a short (net below 0) is bought back with code
            // 1, and anything else is sold with code 2.
            int buySell = 2;
            String bs = "SELL";
            if (Double.parseDouble(obj.getNetQty()) < 0) {
                buySell = 1;
                bs = "BUY";
            }
            exch = obj.getExch();
            secID = obj.getToken();
            inst = obj.getInst();
            symbol = obj.getSym();
            series = obj.getSeries();
            ESI_Master eSI_Master = new ESI_Master();
            // Market segment id and the product code for the order come from the row's exchange,
            // instrument and product type.
            int _SegementID = eSI_Master.getMktSegID(exch,inst);
            product1 = eSI_Master.getProduct(obj.getProdType(), false);
            String stopLossTrigPrice = "";
            int productType = 1;
            // The login id (upper-cased), group, session and transaction ids come from stored
            // preferences and go into the order request.
            String loginId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
            loginId = loginId.toUpperCase();
            String groupId = StatMethod.getStrPref(getActivity(), StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(getActivity(), StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transId = StatMethod.getStrPref(getActivity(), StatVar.transnID_pref, StatVar.transnID_pref);
            String mcx_instru_chk = ESI_Master.getParticipantID(getActivity(), inst, exch);

            // The order number is countOrders plus the row index. Example: countOrders 8 and the
            // third row (index 2) gives 10.
            JsonObject req = new RequestObj().orderEntry(mcx_instru_chk, loginId, groupId, sessionID, transId, false, false, false, bs,
                    _SegementID, secID, ordertype, ticksize, buySell, quantity, presentqty, prce, trigerprice, validity,
                    countOrders + countt, inst, 0.0, "0", product1, symbol, series, productType, stopLossTrigPrice,
                    stoploss, profitprice, slJumpPrice, ltpJumpPrice, "",
                    "121", "", "", "", "", 0.0, "", "", 0, "", "");
            // A new OrderPathP per order. Each reply comes back to the *OrderPath callbacks with
            // the shared dialog still open.
            OrderPathP orderPathP = new OrderPathP(this, getActivity());
            orderPathP.ordersEntry(req, false, count1, "");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnsquareoff:
                    if (Integer.parseInt(valPositionPL.getText().toString()) == 0) {
                        new StatUI(getActivity()).createOneBtnDialog(false, "No position left to Squareoff!!").show();
                    } else {
                        String messageText;
                        // Example: segment "Equity" with product "Intraday" asks whether "Equity
                        // Intraday open positions" should be squared off. When both are "all",
                        // only the segment word is used.
                        messageText = Seg + " " + prodName + " open positions will be squared off at market price ?";

                        if (Seg.equalsIgnoreCase("all") && prodName.equalsIgnoreCase("all")) {
                            messageText = Seg + "  open positions will be squared off at market price ?";
                        }
                        AlertDialog.Builder builder = new StatUI(getActivity()).
                                createTwoBtnDialog(true, messageText, "Square off", "Not Now");
                        builder.setPositiveButton("Square off", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                squareofAll();
                            }
                        });
                        AlertDialog dialog1 = builder.create();
                        dialog1.show();
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successOrderPath(JSONObject objResponse, String requestTag) {
        try {
            if (objResponse.getBoolean("ResponseStatus")) {
                String orderNo, displayMsg;
                String[] s = objResponse.getString("ResponseObject").split("|");
                orderNo = s[0];
                displayMsg = s[1];
                ((TextView) dialog.findViewById(R.id.tvMsg_SO)).setText("");

                ((TextView) dialog.findViewById(R.id.tvSuccessMsg)).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.tvSuccessMsg)).setText(getString(R.string.order_success));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        ((TextView) dialog.findViewById(R.id.tvOdBook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() == null) {
                        return;
                    }

                    // subWhich 0 opens the reports screen on the order book page and 2 on the net
                    // position page, going by the link views they are attached to.
                    FragReports fragReports = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 0);
                    fragReports.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports)
                            .addToBackStack(FragReports.class.getSimpleName()).commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    dialog.dismiss();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
        ((TextView) dialog.findViewById(R.id.tvNetPos)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() == null) {
                        return;
                    }

                    FragReports fragReports = new FragReports();
                    Bundle args = new Bundle();
                    args.putInt("subWhich", 2);
                    fragReports.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports)
                            .addToBackStack(FragReports.class.getSimpleName()).commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    dialog.dismiss();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
        ((TextView) dialog.findViewById(R.id.tvWlist)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() == null) {
                        return;
                    }

                    FragWatchlist cf = new FragWatchlist();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,
                            cf).addToBackStack(FragWatchlist.class.getSimpleName()).commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    dialog.dismiss();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
        final ImageView ivLoad = dialog.findViewById(R.id.ivLoadSO);
        if (objResponse.optBoolean("ResponseStatus")) {
            ivLoad.setBackgroundResource(R.drawable.order_success);
            ivLoad.setImageResource(R.drawable.order_success);
        }
    }

    @Override
    public void errorOrderPath() {
        try {
            FragReports fragReports = new FragReports();
            Bundle args = new Bundle();
            args.putInt("subWhich", 0);
            fragReports.setArguments(args);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).
                    addToBackStack(FragReports.class.getSimpleName()).commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.dismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorOrderPath() {
        try {
            FragReports fragReports = new FragReports();
            Bundle args = new Bundle();
            args.putInt("subWhich", 0);
            fragReports.setArguments(args);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports)
                    .addToBackStack(FragReports.class.getSimpleName()).commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.dismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorOrderPath() {
        try {
            FragReports fragReports = new FragReports();
            Bundle args = new Bundle();
            args.putInt("subWhich", 0);
            fragReports.setArguments(args);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).
                    addToBackStack(FragReports.class.getSimpleName()).commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.dismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // E-DIS functions
    private void setDataforEDIS() {
        try {
            // Requests the user's E-DIS holding details. They return in successedisqtydetail with
            // the request limits.
            IPOP ipop = new IPOP(this, getActivity());
            ipop.fetchedisqtydetail();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successedisqtydetail(List<GetSetEDISQTYDetail> listegetset, int dpCheck, int maxTransCount, double singleTrans, int usrTransCount, double cumlVlu, double perDayTransLmt) {
        try {
            if (maxTransCount == usrTransCount) {
                new StatUI(getActivity()).createOneBtnDialog(true, "You have reached maximum E-dis request Count for a day!!").show();
                return;
            }

            int TotaldpAvailQty = 0, todayFreeQty = 0, DPAvailQty = 0, EDISCheckQty = 0;
            int isExist = 0;

            for (int i = 0; i < listegetset.size(); i++) {
                GetSetEDISQTYDetail object = listegetset.get(i);
                // Each entry's qty is set to its DP quantity before the list goes to the E-DIS
                // screen.
                object.setQty(object.getEDISDPQty());
                if (object.getSISINCode().equalsIgnoreCase(objectnp.getIsin())) {
                    isExist = 1;
                    EDISCheckQty = object.getEDISCheckQty();
                    DPAvailQty = object.getEDISDPQty();
                    todayFreeQty = object.getTodayFreeQty();
                    break;
                }
            }
            // The available total is DP quantity plus today's free quantity. Both stay 0 when the
            // ISIN is missing.
            TotaldpAvailQty += DPAvailQty;
            TotaldpAvailQty += todayFreeQty;

            int checkQty = newqty - 0;

            // Example: check 10, DP 30, today-free 5, total 35. A quantity of 8 converts directly,
            // 20 opens the E-DIS screen, and 40 is refused as insufficient. A quantity of 0 or
            // less also converts directly.
            if (isExist == 1) {
                if (newqty <= 0) {
                    convertPosition(newqty, fromProduct, objectnp);
                } else if (newqty <= EDISCheckQty) {
                    convertPosition(newqty, fromProduct, objectnp);
                } else if (newqty > TotaldpAvailQty) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "You do not have sufficient qty or the scrip in DP !!").show();
                } else {
                    // Both branches open the E-DIS screen with the same arguments.
                    if (newqty > 0 && newqty <= DPAvailQty) {
                        redirectToEDIS(0, checkQty, EDISCheckQty, listegetset, dpCheck, maxTransCount, singleTrans, usrTransCount, cumlVlu, perDayTransLmt);
                    } else {
                        redirectToEDIS(0, checkQty, EDISCheckQty, listegetset, dpCheck, maxTransCount, singleTrans, usrTransCount, cumlVlu, perDayTransLmt);
                    }
                }
            } else {
                new StatUI(getActivity()).createOneBtnDialog(true, "You do not have sufficient qty or the scrip in DP !!").show();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successipo(String s) {

    }

    @Override
    public void erroripo() {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void successLtp(List<GetSetEDISScrip> list) {

    }

    @Override
    public void successLtpMain(List<GetSetEDISQTYDetail> list) {

    }

    @Override
    public void successinsertappqty(JSONObject object) {

    }

    @Override
    public void successupdateappqty() {

    }

    //passed to edis screen for POST edis request
    private void redirectToEDIS(int message, int newqty2, int reseponse1, List<GetSetEDISQTYDetail> listSend, int dpCheck, int maxTransCount, double singleTrans, int usrTransCount, double cumlVlu, double perDayTransLmt) {
        try {
            // Bundles the E-DIS limits, the holding list and the full conversion context, so
            // EdisAuthenticationNP can authorise and then place the conversion itself. The
            // quantity comes from the newqty field.
            Intent intent = new Intent(getActivity(), EdisAuthenticationNP.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) listSend);
            bundle.putInt("dpcheck", dpCheck);
            bundle.putInt("maxtranscount", maxTransCount);
            bundle.putDouble("singletrans", singleTrans);
            bundle.putInt("usertranscount", usrTransCount);
            bundle.putDouble("valueutilized", cumlVlu);
            bundle.putDouble("perdaytrans", perDayTransLmt);
            bundle.putString("isin", objectnp.getIsin());
            bundle.putString("exch", exch1);
            bundle.putString("inst", objectnp.getInst());
            bundle.putInt("Qty", newqty);
            bundle.putLong("lotsize", lotsize);
            bundle.putLong("count", count);
            bundle.putString("seg", seg);
            bundle.putString("toprod", toprod);
            bundle.putString("fromprod", fromprod);
            bundle.putString("fromProduct", fromProduct);
            bundle.putString("prodSelected", prodSelected);
            bundle.putSerializable("object", objectnp);

            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private int compareData(double LTP, double LTP1) {
        // Tick direction used as the row colour: 1 when the price rose, -1 when it fell, 0 when
        // unchanged. Example: 101.5 followed by 102 gives 1.
        int color = 0;
        if (LTP < LTP1) {
            color = 1;
        } else if (LTP > LTP1) {
            color = -1;
        }
        return color;
    }
}
