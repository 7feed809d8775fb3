/*
 * Builds a buy/sell order form for one scrip, checks the entries, and then opens either an order
 * preview screen or an EDIS authorisation screen. The scrip arrives as a serialized argument, or
 * is fetched over HTTP by security id or by ISIN in an AsyncTask. After that, init and initParams
 * wire the widgets, spinners and presenter requests. Presenter callbacks (order book, limits, SPOS
 * type, BO/CO ranges, EDIS quantities) fill shared fields that validate and redirectToEDIS later
 * copy into Intent extras. On submit, a modify with a client order number first re-reads that
 * order, then verifyEdis decides between the EDIS quantity check and validate. Quote and message
 * events arrive through EventBus only between onStart and onStop.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyEditText;
import com.rs.stoxkart_new.custom.MyTextView;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.getset.GetSetEDISScrip;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.IPOP;
import com.rs.stoxkart_new.trade_reports.GetSetLimitPeriods;
import com.rs.stoxkart_new.trade_reports.GetSetOrderbook;
import com.rs.stoxkart_new.trade_reports.GetSetSposType;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderPathP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.SposTypeP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance acts as the callback target for every presenter it creates, as the click listener
 * for the stepper buttons and as the item listener for all three spinners. The field object must
 * be set before init, initSpinner or any callback that reads it runs, because almost every method
 * dereferences it without a null check.
 */
public class FragOrderEntry extends Fragment implements
        OrderPathP.OrderPathI, OrderbookP.OrderbookI, View.OnClickListener, AdapterView.OnItemSelectedListener,
        LimitP.LimitI, SposTypeP.SposTypeI, BORangeP.BORangeI , IPOP.IPOI {

    /**
     * Closes the host activity when a broadcast with the action "finish" arrives. validate and
     * redirectToEDIS register it just before starting the next screen, so that screen can close
     * this one by sending "finish". It unregisters itself first and ignores a failure, because it
     * may already have been unregistered.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The IntentFilter used for registration only admits "finish", so this comparison is a
            // second check on the same action.
            if (intent.getAction().equalsIgnoreCase("finish")) {
                try {
                    getActivity().unregisterReceiver(finish_activity);
                } catch (Exception e) {
                }
                // getActivity() is read again after unregistering; if the fragment is already
                // detached this throws inside onReceive.
                getActivity().finish();
            }
        }
    };
    /**
     * buy and sell act as a two-way toggle through their selected state, which validate, enableBO,
     * enableCO and verifyEdis read to decide the side of the order.
     */
    TextView buy, sell;
    /**
     * Spinner positions carry meaning elsewhere: product positions are set from product names in
     * the fill methods, and order-type positions 0 to 3 stand for MARKET, LIMIT, SL and SL-M when
     * the ordTypeO array is loaded.
     */
    Spinner spProduct, spOrdType, spValid;
    /**
     * Text fields read as strings in validate and redirectToEDIS; the BO fields etSLBO, etSqOffBO,
     * etTSLBO and etLTPBO are stepped by changeValue and sent as extras.
     */
    EditText etQty, etPrc, etTrgPrc, etDqty, etSLBO, etSqOffBO, etTrailingSL, etTSLBO;
    MyEditText etLTPBO;
    TextView btnMoreLessPO, negQty, posQty, negPrc, posPrc, negTrigPrc, posTrigPrc, negDQ, posDQ, negSLSellBO, posSLSellBO, negTSLSellBO,
            posTSLSellBO, negSqOffSellBO, posSqOffSellBO;
    MyTextView posLTPSellBO, negLTPSellBO;
    private Snackbar snackbar;
    LinearLayout llInfoSL, llInfoTSL;
    TextView tvBid, tvAsk, tvCost, tvTickSize, btnSubmit, tvAvllmt, tvSLRange, tvProORange, tvOrderTypePO, tvBuyRangePO, tvLimtRangeCO;
    /**
     * checkAMO mirrors into isAMO through its change listener; cbTSLBO switches the trailing
     * stop-loss and LTP inputs on and off.
     */
    CheckBox checkAMO, cbTSLBO;
    /**
     * The Abs/Tick radio pairs choose whether the stop-loss and square-off BO fields step and are
     * checked by the tick size or by whole units of 1.
     */
    RadioButton rbAbsSL, rbAbsSO, rbTickSL, rbTickSO;
    LinearLayout llTriggerRangePO, llPrcRange, llAMOPO;
    /**
     * The scrip this form trades. It stays null until it is set from the arguments or by one of
     * the fetch tasks, and nearly every method reads exchange, segment, instrument, lot size or
     * tick size from it.
     */
    private GetSetSymbol object;
    private ArrayAdapter<String> prodAdapter;
    private ArrayAdapter<CharSequence> otAdapter;
    private ArrayAdapter<CharSequence> validAdapter;
    /**
     * Set to "1" or "0" by successSposType and cleared when the order type is SL; it travels to
     * the next screen as the SPOSType extra.
     */
    private String spostype = "";
    /**
     * isAMO follows the AMO checkbox; isModify comes from the "isModify" argument in the fill
     * methods and controls product locking, AMO row visibility and the EDIS quantity path.
     */
    private boolean isAMO = false, isModify = false, fromOrderBook = false;
    /**
     * Values of the order being changed, copied from the arguments with commas removed. orderNum
     * defaults to "0" when no modify data is loaded, and it is sent as an extra either way.
     */
    private String oldQty = "", oldPrc = "", oldTrgPrc = "", oldDQty = "", oldOrdType = "", oldValidity = "", orderNum = "0", fillQty = "", status = "", serialNum = "", TAG = "screen.FragOrderEntry";
    private String action = "";
    /**
     * Refreshed from object at the start of each validation pass; a value of 0 or less skips the
     * decimalCheck calls.
     */
    private double dTickSize = 0.0;
    /**
     * Lets fillOrder write a price only for the first quote after the form opens, or after the
     * user re-selects LIMIT. Later quotes only refresh bid and ask, so the price the user typed is
     * not overwritten.
     */
    private boolean isFirst = true;
    private boolean isCOProd = false;
    /**
     * Order count received from countOrder plus one, sent as the "count" extra; it stays 1 if the
     * order book callback never arrives.
     */
    private long count = 1;
    private String gateWayOrderNo = "";
    /**
     * BO range strings stored by successBO as returned. validate parses the trigger and profit
     * bounds with Float.parseFloat, so until a BO range has arrived they are null and a BO submit
     * ends in the outer catch without opening anything.
     */
    private String lmtHighPrc, lmtLowPrc, trigLowPrc, trigHighPrc, proLowPrc, proPrcHigh, overPrcLow, overPrcHigh, symLong = "";
    /**
     * CO range values stored by successCO. highPriceRange and lowPriceRange start at "0.00", and
     * expiryValue, StrikeValue and basePrice go out as extras even when no CO range was fetched.
     */
    private String highPriceRange = "0.00", lowPriceRange = "0.00", limitTrigPerc, decimalLocator, trigLimitPerc, dprValidation, dprRange, priceTick, basePrice = "",
            limitTrigPercMin;
    private String expiryValue = "", StrikeValue = "", tradingAllowed, profitPricePerc;
    private String etATI;
    /**
     * prcCO, tempPrc and lmtHigh are derived in successCO from the last traded price and
     * LimitTrigPerc.
     */
    private double prcCO;
    private double tempPrc, lmtHigh;
    /**
     * Period map read from the application object when periodicities arrive.
     */
    private HashMap<String, Long> hashP;
    private LimitP limitP;

    //for market protection
    private String ltpMP = "0";
    private String closePriceMP = "0";
    /**
     * Set only in the modify flow; when it is non-empty, the submit button first re-reads that
     * order by number.
     */
    private String clientordernumber="";

    /**
     * pendingqty, objqty and status1 are copied from the matched order in successOrderbynumber.
     * ordermodifyqty is the entered quantity minus the original quantity, which
     * successedisqtydetail treats as the amount EDIS must cover in a modify.
     */
    String pendingqty= "";
    int ordermodifyqty= 0;
    String status1= "";
    private int objqty = 0;

    /**
     * Set once enableBO has converted a seven-character expiry; nothing resets it, so it stays
     * true for the life of the fragment.
     */
    private boolean isSecond = false;

    /**
     * Replaced wholesale by each successOrder call.
     */
    private ArrayList<GetSetOrderbook> list_orders;
    /**
     * df gives four decimals for segment "C" and two otherwise; tick_df writes whole numbers for
     * tick-mode BO fields. Both are created in initParams.
     */
    private DecimalFormat df, tick_df;
    /**
     * LTP from the first quote in the non-modify flow; successCO parses it to place the CO limit
     * price.
     */
    private String valLtp;

    //For BO Range
    private BORangeP boRangeP;

    /**
     * Released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Inflates without attaching to the container; the framework attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.orderentry, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Picks one of three entry modes by argument key: "object" carries the scrip directly,
     * "resrch" and "StradeEasy" carry identifiers that must be fetched first. In the direct mode
     * init runs before initParams, while the fetch tasks call initParams and then init after the
     * response arrives. getArguments() must be non-null, because it is dereferenced at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments().containsKey("object")) {

            object = (GetSetSymbol) getArguments().getSerializable("object");
            // The qty argument later overrides the lot-size default in init.
            qty = getArguments().getString("qty");
            // Read from the host activity's intent, not from the fragment arguments.
            fromOrderBook = getActivity().getIntent().getBooleanExtra("fromOrderBook", false);
            init();
            initParams();
        } else if (getArguments().containsKey("resrch")) {

            // Cancels the notification this screen was opened from when its id is passed; -1 means
            // no id was supplied.
            if (getArguments().containsKey("resrch")) {
                int nid_id = getArguments().getInt("noti_id", -1);
                if (nid_id != -1) {
                    NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(nid_id);
                }

            }
            String Exch = getArguments().getString("exch");
            String Seg = getArguments().getString("seg");
            String buySell = getArguments().getString("buySell");
            // Without a segment nothing is fetched and the form stays unbuilt.
            if (Seg == null || Seg.equals(""))
                return;

            // With a security id the scrip is fetched directly. A segment longer than one
            // character is resolved through getSegID1, a single letter through getSegID, and both
            // are upper-cased first; for example "E" goes through getSegID.
            if (getArguments().containsKey("secid")) {
                String secid = getArguments().getString("secid");

                ESI_Master esiUtils = new ESI_Master();
                int iExch = esiUtils.getExchID(Exch);
                int iSeg = Seg.length() > 1 ? esiUtils.getSegID1(Exch, Seg.toUpperCase()) : esiUtils.getSegID(Exch, Seg.toUpperCase());
                String reqData = createScriptObject(iExch, iSeg, secid);

                RequestHeader rh = new RequestHeader();

                String url = Service.getScripData();
                String[] reqHeader = rh.createRequestHeader(StatVar.tokenReqCode, reqData, url);
                new GetScripDetail(buySell).execute(reqHeader);

            } else {
                // Without a security id the scrip is searched by ISIN. The body holds the exchange
                // id, the segment id and a one-element ISIN array, and FetchScripCode keeps the
                // result whose exchange matches Exch. Here the segment is passed to getSegID
                // without upper-casing.
                String isin = getArguments().getString("isin");

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(isin);

                ESI_Master esiUtils = new ESI_Master();
                int iExch = esiUtils.getExchID(Exch);
                int iSeg = esiUtils.getSegID(Exch, Seg);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Exch", iExch);
                    jsonObject.put("Seg", iSeg);
                    jsonObject.put("ScripIdISIN", jsonArray);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

                int reqCode = 215;

                String url = Service.getScripData();
                RequestHeader rh = new RequestHeader();
                String[] reqHeader = rh.createRequestHeader(reqCode, jsonObject.toString(), url);
                // Only the first two header entries are handed to the task, which posts them as
                // the two arguments of postJsonUrl.
                new FetchScripCode(Exch, buySell).execute(reqHeader[0], reqHeader[1]);
            }

        } else if (getArguments().containsKey("StradeEasy")) {

            if (getArguments().containsKey("StradeEasy")) {
                int sid_id = getArguments().getInt("stradeeas_id", -1);
                if (sid_id != -1) {
                    NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(sid_id);
                }

            }
            String Exch = getArguments().getString("exch");
            String Seg = getArguments().getString("seg");
            // This mode reads the side from the lower-case key "buysell", unlike the "buySell" key
            // of the research mode.
            String buySell = getArguments().getString("buysell");
            qty = getArguments().getString("qty");
            orderType = getArguments().getString("orderType");
            price = getArguments().getString("price");
            if (Seg == null || Seg.equals(""))
                return;

            if (getArguments().containsKey("secid")) {
                String secid = getArguments().getString("secid");

                ESI_Master esiUtils = new ESI_Master();
                int iExch = esiUtils.getExchID(Exch);
                int iSeg = Seg.length() > 1 ? esiUtils.getSegID1(Exch, Seg.toUpperCase()) : esiUtils.getSegID(Exch, Seg.toUpperCase());
                String reqData = createScriptObject(iExch, iSeg, secid);

                RequestHeader rh = new RequestHeader();

                String url = Service.getScripData();
                String[] reqHeader = rh.createRequestHeader(StatVar.tokenReqCode, reqData, url);
                new GetScripDetail(buySell).execute(reqHeader);
            }
        }
    }

    /**
     * Creates the number formats and asks for the order book, whose results come back through
     * successOrder and countOrder.
     */
    private void initParams() {
        tick_df = new DecimalFormat("#");
        // Currency segment "C" prices use four decimals, so the stepper output and the cost label
        // keep that precision.
        if(object.getSeg().equalsIgnoreCase("C"))
            df = new DecimalFormat("#0.0000");
        else
            df = new DecimalFormat("#0.00");

        new OrderbookP(this, getActivity()).orders();
    }

    private String qty = "", orderType = "", price = "";

    /**
     * Builds the JSON body {Exch, ScripId, Segment} for the scrip request; a failing put is
     * ignored, and the body then lacks that key.
     */
    private String createScriptObject(int iExch, int iSeg, String secid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Exch", iExch);
            jsonObject.put("ScripId", secid);
            jsonObject.put("Segment", iSeg);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }



    /**
     * Registering on start and unregistering on stop means quote and message events arrive only
     * while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows each posted message as a snackbar anchored to llMainD, but only while the fragment is
     * attached and visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (isNotVisibleActivity())
            return;

        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        event.getMessage();
    }

    /**
     * Quote updates for the form; they are dropped while the fragment is hidden or detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues val) {
        if (isNotVisibleActivity())
            return;
        fillOrder(val);
    }

    /**
     * Sets bid and ask from the first depth level of every quote. In a modify, the first quote
     * restores the old price, or the LTP when the old price is "" or "0.00". For a product
     * argument of "bracket order" without the isModify flag, it also records the close and fetches
     * the BO range. In a new order, the first quote writes the LTP, stores it in valLtp, records
     * the close, and then lets a price argument override it.
     */
    private void fillOrder(GetSetValues val) {
        if (val != null) {
            tvBid.setText(val.getBpArray()[0]);
            tvAsk.setText(val.getApArray()[0]);

            // Needs object to be set; a quote arriving before the scrip loads throws here.
            tvTickSize.setText(String.valueOf(object.getTickSize()));

            String action = getArguments().getString("action");
            String product = getArguments().getString("product");
            if (action != null && action.equalsIgnoreCase("modify")) {
                if (isFirst) {
                    isFirst = false;
                    etPrc.setText(oldPrc);

                    if (oldPrc.equals("") || oldPrc.equals("0.00"))
                        etPrc.setText(val.getLtp());

                    // Setting the close before enableBO matters, because enableBO parses
                    // object.getClosePrc() for the range request.
                    if(!isModify) {
                        object.setClosePrc(val.getClose());
                        if (product.equalsIgnoreCase("bracket order"))
                            enableBO();
                    }
                }
            } else {
                if (isFirst) {
                    isFirst = false;
                    etPrc.setText(val.getLtp());
                    valLtp = val.getLtp();
                    object.setClosePrc(val.getClose());
                    // A price passed by the caller wins over the live LTP, but only on this first
                    // quote.
                    if(price!=null && !price.equals(""))
                        etPrc.setText(price);
                }
            }
        }
    }

    // True when the fragment is detached or hidden
    private boolean isNotVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Unbinds views so the fragment does not keep references to the destroyed layout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null)
            unbinder.unbind();
    }

    /**
     * Wires click listeners, input filters, the default quantity, cost recalculation and the
     * spinners, then asks for margin periodicities. The cost watcher is attached to etQty before
     * its text is set, so filling the quantity already triggers a cost update.
     */
    private void init() {
        if (getActivity() == null)
            return;

        // The depository, beneficiary id and authorisation page that verifyEdis and the EDIS
        // screens read.
        new IPOP(this, getActivity()).fetchedisconfigdetail();

        // Both side buttons route to onClick; the BO product branch in onItemSelected may later
        // replace these listeners.
        buy.setOnClickListener(this);
        sell.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);

        negPrc.setOnClickListener(this);
        posPrc.setOnClickListener(this);

        negTrigPrc.setOnClickListener(this);
        posTrigPrc.setOnClickListener(this);

        negDQ.setOnClickListener(this);
        posDQ.setOnClickListener(this);

        negQty.setOnClickListener(this);
        posQty.setOnClickListener(this);

        //Bracket Order
        negSLSellBO.setOnClickListener(this);
        posSLSellBO.setOnClickListener(this);

        negTSLSellBO.setOnClickListener(this);
        posTSLSellBO.setOnClickListener(this);

        posLTPSellBO.setOnClickListener(this);
        negLTPSellBO.setOnClickListener(this);

        negSqOffSellBO.setOnClickListener(this);
        posSqOffSellBO.setOnClickListener(this);

        llInfoSL.setOnClickListener(this);
        llInfoTSL.setOnClickListener(this);

        cbTSLBO.setOnClickListener(this);
        cbTSLBO.setChecked(false);

        btnMoreLessPO.setOnClickListener(this);

        // isAMO is only updated here and forced true in redirectToEDIS; it goes out as the "isAmo"
        // extra.
        checkAMO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isAMO = isChecked;
            }
        });

        // Buy is the default side, so validate always finds a side unless a later step deselects
        // both.
        buy.setSelected(true);

        // Currency segment "C" prices get 4 as the filter's second argument and other segments 2,
        // matching the four- and two-decimal formats in df.
        if(object.getSeg().equalsIgnoreCase("C")) {
            etPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 4)});
            etTrgPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 4)});
        } else {
            etPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
            etTrgPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
        }

        // One watcher serves both quantity and price, so editing either recalculates the order
        // value through DelayCall.
        OnTextChange otChange = new OnTextChange();
        etQty.addTextChangedListener(otChange);
        // The lot size is the default quantity; a quantity argument then replaces it. Each setText
        // fires the watcher.
        etQty.setText(object.getLotSize() + "");

        if(qty!=null && !qty.equals(""))
            etQty.setText(qty+"");

        etPrc.addTextChangedListener(otChange);

        initSpinner();

        // Starts the margin chain: successPeriod requests limits for the first periodicity, and
        // successLimit shows the total margin.
        limitP = new LimitP(getActivity(), this);
        limitP.periodicities();

        // Disclosed quantity is switched off and cleared for segment "D".
        if(object.getSeg().equalsIgnoreCase("D"))
            enableDisableDQ(false);

    }

    /**
     * Requests the SPOS type, builds the allowed product list from the oe_product preference, and
     * blocks ordering with a dialog when that list is empty. It then picks a default product,
     * loads the order-type and validity adapters, applies an orderType argument, attaches
     * listeners and calls fillData. Any exception aborts the remaining steps and is reported.
     */
    private void initSpinner() {

        try {

        if(getActivity()==null)
            return;

        // The sessionId variable takes the group-ID preference and token takes the session-ID
        // preference; they are passed to getSposType in that order.
        String loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase(),
                sessionId = StatMethod.getStrPref(getActivity(),
                        StatVar.groupID_pref, StatVar.groupID_pref),
                token = StatMethod.getStrPref(getActivity(),
                        StatVar.sessionID_pref,
                        StatVar.sessionID_pref),
                transId = StatMethod.getStrPref(getActivity(),
                        StatVar.transnID_pref,
                        StatVar.transnID_pref),
                code = object.getSymShort();

        JsonObject jsonObject = new RequestObj().getSposType(loginID, sessionId, code, token, transId);
        new SposTypeP(this, getActivity()).ordersEntry(jsonObject);

        ArrayList<String> prodList = new ArrayList<>();
        String allowedOE;
        // The preference holds ";"-separated entries of the form segmentId:PRODUCT$PRODUCT. The
        // contains test is a plain substring search, so getProductList still does an exact id
        // match afterwards.
        if (StatMethod.hasPrefKey(getActivity(), StatVar.oe_product, StatVar.oe_product))
            allowedOE = StatMethod.getStrPref(getActivity(), StatVar.oe_product, StatVar.oe_product);
        else
            allowedOE = "";

        ESI_Master esiMaster = new ESI_Master();
        int mktSegId = esiMaster.getMktSegID(object.getExch(), object.getInst());

        if (allowedOE.contains(mktSegId + ":")) {
            String[] split = allowedOE.split(";");
            prodList = getProductList(split, mktSegId);
        }
        // With no allowed products, submit is disabled and the dialog's Ok opens Main with
        // whichScreen 4; the order-type and validity spinners are never set up.
        if (prodList.size() == 0) {
            btnSubmit.setEnabled(false);
            String msg = "Sorry!You do not have permission to place order in " + object.getExch() + " " + object.getInst() +
                    ". Please contact Branch/Customer Support team.";
            AlertDialog.Builder dialog = new StatUI(getActivity()).createTwoBtnDialog(true, msg, "Ok", "");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), Main.class);
                    intent.putExtra("whichScreen", 4);
                    startActivity(intent);
                }
            });
            dialog.create().show();
            return;
        }

        btnSubmit.setEnabled(true);

        // The server label "BRACKET ORDER" is shortened to "BO" so the product checks elsewhere,
        // which compare against "BO", match it.
        for (int j = 0; j < prodList.size(); j++) {
            if (prodList.get(j).equals("BRACKET ORDER"))
                prodList.set(j, "BO");
        }
        List<String> prodOrderList = new ArrayList<>();
        prodOrderList.add("Delivery");
        prodOrderList.add("Margin");

        // Default validity choices; BSE scrips use validOBSE instead.
        String[] validO = getResources().getStringArray(R.array.validO);

        if (object.getSeg().equalsIgnoreCase("D") || object.getSeg().equalsIgnoreCase("C") || object.getSeg().equalsIgnoreCase("M")) {
            prodOrderList = new ArrayList<>();
            prodOrderList.add("CarryForward");
            prodOrderList.add("Intraday");
        }

        if(!object.getExch().equalsIgnoreCase("bse"))
            prodOrderList.add("BO");

        prodAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.sp_prod_valid, prodList);
        prodAdapter
                .setDropDownViewResource(R.layout.splist);
        spProduct.setAdapter(prodAdapter);
        // The default product is position 1, falling back to 0 when the list has a single entry or
        // when position 1 is BO. Example: [DELIVERY, BO, MARGIN] selects DELIVERY.
        spProduct.setSelection(1);

        if (prodList.size() == 1){
            spProduct.setSelection(0);
        }
        else {

            spProduct.setSelection(1);
            if(prodList.get(1).equals("BO"))
                spProduct.setSelection(0);
        }

        // A saved preference overrides the default when more than one product exists:
        // "delivery/carryforward" selects 0, and "intraday/margin" selects 1, or 0 when position 1
        // is BO.
        if(prodList.size()!=1 && StatMethod.hasPrefKey(getActivity(), StatVar.opsSelected, StatVar.opsSelected)) {
            try {
                String opsSelected = StatMethod.getStrPref(getActivity(), StatVar.opsSelected, StatVar.opsSelected);

                if (opsSelected.equalsIgnoreCase("delivery/carryforward"))
                    spProduct.setSelection(0);
                else if (opsSelected.equalsIgnoreCase("intraday/margin")) {
                    spProduct.setSelection(1);
                    if(prodList.get(1).equals("BO"))
                        spProduct.setSelection(0);
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        // Loads the full order-type list and starts on LIMIT at position 1.
        otAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.ordTypeO,
                R.layout.sp_ord_type);

        otAdapter.setDropDownViewResource(R.layout.splist);
        spOrdType.setAdapter(otAdapter);
        spOrdType.setSelection(1);

        String[] array;
        if (object.getExch().equalsIgnoreCase("BSE"))
            array = getResources().getStringArray(R.array.validOBSE);
        else
            array = validO;
        // The validity spinner is looked up in the activity's view tree rather than the inflated
        // fragment view.
        spValid = (Spinner) getActivity().findViewById(R.id.spinValidPO);
        validAdapter = new ArrayAdapter<CharSequence>(getActivity(),
                R.layout.sp_prod_valid, array);
        validAdapter
                .setDropDownViewResource(R.layout.splist);
        spValid.setAdapter(validAdapter);

        // BSE scrips start on validity position 1.
        if(object.getExch().equalsIgnoreCase("BSE"))
            spValid.setSelection(1);

        // An orderType argument picks the product by position in every segment: "CNC" selects 0,
        // "BO" selects 2, anything else 1.
        if(orderType!=null && !orderType.equals("")) {
            if(object.getSeg().equalsIgnoreCase("e")) {
                if(orderType.equalsIgnoreCase("CNC"))
                    spProduct.setSelection(0);
                else if(orderType.equalsIgnoreCase("BO"))
                    spProduct.setSelection(2);
                else
                    spProduct.setSelection(1);
            } else {
                if (orderType.equalsIgnoreCase("CNC"))
                    spProduct.setSelection(0);
                else if (orderType.equalsIgnoreCase("BO"))
                    spProduct.setSelection(2);
                else
                    spProduct.setSelection(1);
            }

        }

        // Listeners are attached after the initial selections and adapters are in place.
        spProduct.setOnItemSelectedListener(this);
        spOrdType.setOnItemSelectedListener(this);
        spValid.setOnItemSelectedListener(this);

        // Runs last, so modify, square-off and view pre-fills find the adapters already loaded.
        fillData();

        }catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    /**
     * Returns the products of the first entry whose id equals mktSegID; later entries with the
     * same id are skipped by the map check. Example: split ["1:DELIVERY$MARGIN", "3:DELIVERY"]
     * with id 1 gives [DELIVERY, MARGIN]. An entry without ":" or with a non-numeric id throws,
     * and whatever was gathered before that is returned.
     */
    private ArrayList<String> getProductList(String[] split, int mktSegID) {
        ArrayList<String> newList = new ArrayList<String>();
        try {
            LinkedHashMap<String, ArrayList<String>> linkedHashMap = new LinkedHashMap<>();

            for (int i = 0; i < split.length; i++) {
                String[] mktSeg = split[i].split(":");
                String mktSegId = mktSeg[0];
                String product = mktSeg[1];
                String[] products = product.split("\\$");

                if (!linkedHashMap.containsKey(mktSegId) && Integer.parseInt(mktSegId) == mktSegID) {

                    for (int j = 0; j < products.length; j++) {
                        newList.add(products[j]);
                    }
                    linkedHashMap.put(mktSegId, newList);
                }
            }


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return newList;
    }

    /**
     * The "action" argument picks modify, squareOff or stoxview pre-filling. Otherwise a "buySell"
     * of SELL clicks the sell button, and the form stays on buy by default.
     */
    private void fillData() {
        if (getArguments() != null && getArguments().containsKey("action")) {
            String action = getArguments().getString("action");
            if (action != null && action.equalsIgnoreCase("modify")) {
                fillModifyData();
            }
            else if (action != null && action.equalsIgnoreCase("squareOff")) {
                fillSquareOffData();
            }
            else if (action != null && action.equalsIgnoreCase("stoxview")) {
                fillstoxviewData();
            }
        } else if (getArguments() != null && getArguments().containsKey("buySell")) {
            String buySell = getArguments().getString("buySell");
            if (buySell.equalsIgnoreCase("SELL"))
                sell.performClick();
        }
    }

    /**
     * Pre-fills an order from a held position: the product is locked, the order type is LIMIT,
     * validity is the first entry and the quantity is shown without its sign. Both side buttons
     * are then disabled after the side is clicked.
     */
    private void fillstoxviewData() {
        String buySell = getArguments().getString("buySell");
        // A missing qty or product argument throws here; the try in initSpinner catches it and
        // leaves the form partly filled.
        oldQty = getArguments().getString("qty").replaceAll(",", "");
        isModify = getArguments().getBoolean("isModify", false);
        oldDQty = oldDQty.equals("0") ? "" : oldDQty;
        String prod = getArguments().getString("product").toUpperCase();

        spProduct.setEnabled(false);
        spOrdType.setSelection(1, false);

        // Product positions assume the adapter order for the segment: in "E", delivery names
        // select 0, intraday names 1, nrml 2, co 3 and bo 4. Other segments use their own mapping
        // below.
        if (object.getSeg().equalsIgnoreCase("E")) {
            switch (prod.toLowerCase()) {
                case "cnc":
                case "delivery":
                case "amo delivery":
                case "carryforward":
                    spProduct.setSelection(0, false);
                    break;

                case "margin":
                case "amo margin":
                case "mis":
                case "intraday":
                    spProduct.setSelection(1, false);
                    break;

                case "nrml":
                    spProduct.setSelection(2, false);
                    break;

                case "co":
                    spProduct.setSelection(3, false);
                    break;

                case "bo":
                    spProduct.setSelection(4, false);
            }
        } else {
            switch (prod.toLowerCase()) {

                case "margin":
                case "amo margin":
                case "amo intraday":
                case "mis":
                case "intraday":
                    spProduct.setSelection(1, false);
                    break;

                case "cnc":
                case "amo cnc":
                case "carryforward":
                case "amo carryforward":
                    spProduct.setSelection(0, false);
                    break;

                case "nrml":
                    spProduct.setSelection(0, false);
                    break;

                case "co":
                    spProduct.setSelection(2, false);
                    break;

                case "bo":
                    spProduct.setSelection(3, false);
                    break;
            }
        }

        spValid.setSelection(0, false);

        // A short position passed as "-50" fills the quantity as 50.
        etQty.setText(oldQty.replace("-", ""));

        if (!oldPrc.equals(""))
            etPrc.setText(oldPrc);

        // "b" or "buy" selects buy; any other value selects sell. The click runs onClick before
        // both buttons are locked.
        if (buySell.equalsIgnoreCase("b") || buySell.equalsIgnoreCase("buy")) {

                buy.performClick();
                buy.setEnabled(false);
                sell.setEnabled(false);
        } else {
            sell.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        }


    }


    /**
     * Same pre-fill as the position view. validate later caps the quantity at the absolute value
     * of the qty argument for square-offs.
     */
    private void fillSquareOffData() {
        String buySell = getArguments().getString("buySell");
        oldQty = getArguments().getString("qty").replaceAll(",", "");
        isModify = getArguments().getBoolean("isModify", false);
        oldDQty = oldDQty.equals("0") ? "" : oldDQty;
        String prod = getArguments().getString("product").toUpperCase();

        spProduct.setEnabled(false);
        spOrdType.setSelection(1, false);

        if (object.getSeg().equalsIgnoreCase("E")) {
            switch (prod.toLowerCase()) {
                case "cnc":
                case "delivery":
                case "amo delivery":
                case "carryforward":
                    spProduct.setSelection(0, false);
                    break;

                case "margin":
                case "amo margin":
                case "mis":
                case "intraday":
                    spProduct.setSelection(1, false);
                    break;

                case "nrml":
                    spProduct.setSelection(2, false);
                    break;

                case "co":
                    spProduct.setSelection(3, false);
                    break;

                case "bo":
                    spProduct.setSelection(4, false);
            }
        } else {
            switch (prod.toLowerCase()) {

                case "margin":
                case "amo margin":
                case "amo intraday":
                case "mis":
                case "intraday":
                    spProduct.setSelection(1, false);
                    break;

                case "cnc":
                case "amo cnc":
                case "carryforward":
                case "amo carryforward":
                    spProduct.setSelection(0, false);
                    break;

                case "nrml":
                    spProduct.setSelection(0, false);
                    break;

                case "co":
                    spProduct.setSelection(2, false);
                    break;

                case "bo":
                    spProduct.setSelection(3, false);
                    break;
            }
        }

        spValid.setSelection(0, false);

        etQty.setText(oldQty.replace("-", ""));

        if (!oldPrc.equals(""))
            etPrc.setText(oldPrc);

        if (buySell.equalsIgnoreCase("b") || buySell.equalsIgnoreCase("buy")) {

                buy.performClick();
                buy.setEnabled(false);
                sell.setEnabled(false);
        } else {
            sell.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        }


    }

    /**
     * Loads the order being modified from the arguments: quantity, disclosed quantity, trigger,
     * type, validity and the identifiers used by successOrderbynumber. It then sets product,
     * validity, order type, field states and the side. A missing qty argument fails at
     * requireNonNull, and other missing strings fail at their first method call; initSpinner's
     * catch handles both.
     */
    private void fillModifyData() {
        String buySell = getArguments().getString("buySell");
        oldQty = Objects.requireNonNull(getArguments().getString("qty")).replaceAll(",", "");
        isModify = getArguments().getBoolean("isModify", false);
        oldDQty = getArguments().getString("dqty").replaceAll(",", "");
        oldDQty = oldDQty.equals("0") ? "" : oldDQty;
        oldTrgPrc = getArguments().getString("trigPrc").replaceAll(",", "");
        // A zero trigger becomes empty, e.g. "0.00" parses to 0 and is cleared, so the trigger
        // field is not filled with a zero.
        oldTrgPrc = !oldTrgPrc.equals("") && Double.parseDouble(oldTrgPrc) == 0 ? "" : oldTrgPrc;
        oldOrdType = getArguments().getString("ordType").toLowerCase();
        oldValidity = getArguments().getString("validity");
        orderNum = getArguments().getString("orderNum");
        fillQty = getArguments().getString("fillQty");
        serialNum = getArguments().getString("serialNum");
        status = getArguments().getString("status");
        gateWayOrderNo = getArguments().getString("gateWayOrderNo");
        clientordernumber = getArguments().getString("clientOrderNumber");

        String prod = getArguments().getString("product").toUpperCase();

        // The product is locked only for a real modify; without the isModify flag the user may
        // still change it.
        spProduct.setEnabled(false);
        if (!isModify)
            spProduct.setEnabled(true);

        if (object.getSeg().equalsIgnoreCase("E")) {
            switch (prod.toLowerCase()) {
                case "cnc":
                case "delivery":
                case "amo delivery":
                case "carryforward":
                    spProduct.setSelection(0, false);
                    break;

                case "margin":
                case "amo margin":
                case "mis":
                case "intraday":
                    spProduct.setSelection(1, false);
                    break;

                case "bracket order":
                case "bo":
                    spProduct.setSelection(2, false);
                    break;

                case "co":
                    spProduct.setSelection(3, false);
                    break;

            }
        } else {
            switch (prod.toLowerCase()) {
                case "margin":
                case "amo margin":
                case "amo intraday":
                case "intraday":
                case "mis":
                    spProduct.setSelection(1, false);
                    break;

                case "cnc":
                case "amo cnc":
                case "carryforward":
                case "amo carryforward":
                case "delivery":
                case "amo delivery":
                    spProduct.setSelection(0, false);
                    break;

                case "bracket order":
                case "bo":
                    spProduct.setSelection(2, false);
                    break;

                case "co":
                    spProduct.setSelection(3, false);
                    break;

            }
        }

        // BSE validity: "eotody" selects 0, anything starting with "eos" selects 1, everything
        // else 2. Other exchanges: "day" selects 0, "eos" selects 2, everything else 1.
        if(object.getExch().equalsIgnoreCase("BSE")) {
            if (oldValidity.equalsIgnoreCase("eotody"))
                spValid.setSelection(0, false);
            else if (oldValidity.toLowerCase().startsWith("eos"))
                spValid.setSelection(1, false);
            else
                spValid.setSelection(2, false);
        } else {
            if(oldValidity.equalsIgnoreCase("day"))
                spValid.setSelection(0, false);
            else if (oldValidity.equalsIgnoreCase("eos"))
                spValid.setSelection(2, false);
            else
                spValid.setSelection(1, false);
        }

        // Maps the stored order type to an order-type position: "rl mkt" is MARKET 0, "rl" LIMIT
        // 1, "sl" 2, "sl mkt" 3; unknown types fall back to 0 in the next switch.
        int selId;
        switch (oldOrdType.toLowerCase()) {
            case "rl mkt":
                selId = 0;
                break;

            case "rl":
                selId = 1;
                break;

            case "sl":
                selId = 2;
                break;

            case "sl mkt":
                selId = 3;
                break;

            default:
                selId = -1;
                break;
        }

        // Only LIMIT and SL reload the price argument, and only SL and SL-MKT reload the trigger,
        // so a market order keeps an empty price.
        switch (selId) {
            case 0:
                selId = 0;
                tvOrderTypePO.setText("MARKET");
                break;

            case 1:
                tvOrderTypePO.setText("LIMIT");
                selId = 1;
                oldPrc = getArguments().getString("price").replaceAll(",", "");
                break;

            case 2:
                tvOrderTypePO.setText(oldOrdType.toUpperCase());
                selId = 2;
                oldPrc = getArguments().getString("price").replaceAll(",", "");
                oldTrgPrc = getArguments().getString("trigPrc").replaceAll(",", "");
                break;

            case 3:
                tvOrderTypePO.setText(oldOrdType.toUpperCase());
                selId = 3;
                oldTrgPrc = getArguments().getString("trigPrc").replaceAll(",", "");
                break;

            default:
                selId = 0;
        }

        // The quantity is set before the order type, and the field enabling that follows runs
        // after the selection so it matches the chosen type.
        etQty.setText(oldQty);
        spOrdType.setSelection(selId, false);

        switch (selId) {
            case 0:
                // Disabling price and trigger also clears them, so the old values below are only
                // written back when they are non-empty.
                enableDisablePrc(false);
                enableDisableTrigPrc(false);
                break;

            case 1:
                enableDisableTrigPrc(false);
                break;

            case 2:
                break;

            case 3:
                enableDisablePrc(false);
                break;
        }

        if (!oldPrc.equals(""))
            etPrc.setText(oldPrc);

        // Zero triggers in two- or four-decimal form are not shown.
        if (!oldTrgPrc.equals("") && !oldTrgPrc.equals("00.00") && !oldTrgPrc.equals("0.00") && !oldTrgPrc.equals("0.0000") &&
                !oldTrgPrc.equals("00.0000")) {
            etTrgPrc.setText(oldTrgPrc);
        }

        if (!oldDQty.equals("") && !oldDQty.equals("0"))
            etDqty.setText(oldDQty);

        // Only "b" counts as buy in a modify; "buy" or anything else selects sell.
        if (buySell.equalsIgnoreCase("b")) {

            buy.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        } else {
            sell.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        }


    }

    /**
     * Dispatches every click wired to this fragment: the more/less toggle, submit, side buttons,
     * steppers, the trailing-SL checkbox, radio pairs and info panels.
     */
    @Override
    public void onClick(View v) {
        LinearLayout llMoreOptions;
        LinearLayout llTrgPrc;

        switch (v.getId()) {

            // Expanding shows the extra options, the trigger row and the AMO row; a real modify
            // hides the AMO row. Collapsing hides the trigger row unless the order type starts
            // with "SL" or the product is CO, and hides AMO unless it is checked.
            case R.id.btnMoreLessPO: {
                llMoreOptions = getActivity().findViewById(R.id.llmoreOptionsPO);
                llTrgPrc = getActivity().findViewById(R.id.llTrgPrcPO);
                TextView btn = (TextView) v;

                if (llMoreOptions.getVisibility() == View.GONE) {

                    llMoreOptions.setVisibility(View.VISIBLE);
                    llTrgPrc.setVisibility(View.VISIBLE);
                    btn.setText(getString(R.string.lessFields));
                    btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_more, 0);

                    String action = getArguments().getString("action");
                    if (action != null && action.equals("modify")) {
                        llAMOPO.setVisibility(View.GONE);
                        if (!isModify)
                            llAMOPO.setVisibility(View.VISIBLE);
                    } else {
                        llAMOPO.setVisibility(View.VISIBLE);
                    }

                } else if (llMoreOptions.getVisibility() == View.VISIBLE) {

                    llMoreOptions.setVisibility(View.GONE);
                    try {
                    String ordType = getOrderType().startsWith("SL") ? "sl" : "no";
                    if (!ordType.equalsIgnoreCase("sl"))
                        llTrgPrc.setVisibility(View.GONE);
                    String product = getProduct();
                    if (product.equalsIgnoreCase("co"))
                        llTrgPrc.setVisibility(View.VISIBLE);
                    if(!checkAMO.isChecked())
                    llAMOPO.setVisibility(View.GONE);

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    btn.setText(getString(R.string.moreFields));
                    btn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.down_arrow, 0);
                }

                break;
            }

            // A modify that carries a client order number first re-reads that order so
            // successOrderbynumber can reject changes to an order whose status moved; otherwise
            // the EDIS decision runs directly.
            case R.id.btnPreviewPO: {


                String poaStatus = "";
                if(StatMethod.hasPrefKey(getContext(), StatVar.poastatus, StatVar.poastatus)) {
                    poaStatus = StatMethod.getStrPref(getContext(), StatVar.poastatus, StatVar.poastatus);
                }

                if (clientordernumber!=null && !clientordernumber.equals(""))
                    callOrderBookByNumber(clientordernumber);
                else
                    verifyEdis();

                break;
            }

            // The side is part of the BO range request, so switching side with BO selected
            // refetches the range.
            case R.id.buyPO: {

                try {
                    buy.setSelected(true);
                    sell.setSelected(false);

                    if (getProduct().equalsIgnoreCase("bo"))
                        enableBO();
                }catch (Exception e){
                    e.printStackTrace();
                }


                break;
            }

            case R.id.sellPO: {

                try {

                sell.setSelected(true);
                buy.setSelected(false);

                if (getProduct().equalsIgnoreCase("bo"))
                    enableBO();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            //BO
            case R.id.negSLSellBO:
                changeValue(10);
                break;
            case R.id.posSLSellBO:
                changeValue(11);
                break;
            case R.id.negTSLSellBO:
                changeValue(12);
                break;
            case R.id.posTSLSellBO:
                changeValue(13);
                break;
            case R.id.posLTPSellBO:
                changeValue(15);
                break;
            case R.id.negLTPSellBO:
                changeValue(14);
                break;
            case R.id.negSqOffSellBO:
                changeValue(8);
                break;
            case R.id.posSqOffSellBO:
                changeValue(9);
                break;

            case R.id.negQtyPO:
                changeValue(0);
                break;
            case R.id.posQtyPO:
                changeValue(1);
                break;
            case R.id.negPrcPO:
                changeValue(2);
                break;
            case R.id.posPrcPO:
                changeValue(3);
                break;
            case R.id.negTrigPrcPO:
                changeValue(4);
                break;
            case R.id.posTrigPrcPO:
                changeValue(5);
                break;
            case R.id.negDQPO:
                changeValue(6);
                break;
            case R.id.posDQPO:
                changeValue(7);
                break;

            // Checking the box enables the trailing stop-loss and LTP inputs; unchecking disables
            // and clears them, so empty strings go out as extras.
            case R.id.cbTSLBO:
                if (cbTSLBO.isChecked()) {
                    etTSLBO.setEnabled(true);
                    etLTPBO.setEnabled(true);
                    negTSLSellBO.setEnabled(true);
                    posTSLSellBO.setEnabled(true);
                    negLTPSellBO.setEnabled(true);
                    posLTPSellBO.setEnabled(true);

                } else {
                    etTSLBO.setEnabled(false);
                    etLTPBO.setEnabled(false);
                    etTSLBO.setText("");
                    etLTPBO.setText("");
                    negTSLSellBO.setEnabled(false);
                    posTSLSellBO.setEnabled(false);
                    negLTPSellBO.setEnabled(false);
                    posLTPSellBO.setEnabled(false);
                }
                break;

            // Checking one radio unchecks its partner, so each BO field has exactly one of
            // absolute or tick mode active.
            case R.id.rbAbsSLBO:
                rbTickSL.setChecked(false);
                break;

            case R.id.rbTickSLBO:
                rbAbsSL.setChecked(false);
                break;

            case R.id.rbAbsSOBO:
                rbTickSO.setChecked(false);
                break;

            case R.id.rbTickSOBO:
                rbAbsSO.setChecked(false);
                break;

            // Static help texts shown in one-button dialogs.
            case R.id.llInfoSL:
                new StatUI(getActivity()).createOneBtnDialog(true, "In Trailing Stop loss field, user needs to put absolute value. In a trailing stop loss, it moves" +
                        " upward as the price of scrip/contract moves upward only thus to reduce risk. In Summary, the stop loss moves up as the price " +
                        "of the stock price moves up.").show();
                break;

            case R.id.llInfoTSL:
                new StatUI(getActivity()).createOneBtnDialog(true, "Trigger price is a BUY/SELL order condition that client/system" +
                        " add along with your stop loss order. It is the price at which the system will make your BUY/SELL order active for execution." +
                        " After the stop-loss order has been triggered, your order starts getting executed subject to exchange order matching.").show();
                break;


        }

    }

    /**
     * Decides whether a sell needs EDIS authorisation. When the POA status preference is non-empty
     * and not "true", the depository is "cdsl", the side is sell, the product is "Delivery" and
     * the segment is equity, it requests EDIS quantities, answered in successedisqtydetail. For
     * "nsdl" the same case only shows a notice and places nothing. Every other case goes straight
     * to validate.
     */
    private void verifyEdis() {
        try {
            String poaStatus = "";
            if (StatMethod.hasPrefKey(getContext(), StatVar.poastatus, StatVar.poastatus))
                poaStatus = StatMethod.getStrPref(getContext(), StatVar.poastatus, StatVar.poastatus);

            // Read without a hasPrefKey check; the null test below covers a missing value.
            String depository=StatMethod.getStrPref(getActivity(), StatVar.depository, StatVar.depository);

        if (depository==null || poaStatus==null)
            validate();
        else if (!poaStatus.equals("") && !poaStatus.equalsIgnoreCase("true") && depository.equalsIgnoreCase("cdsl")) {
            if (sell.isSelected() && spProduct.getSelectedItem().toString().equalsIgnoreCase("Delivery") &&
                    (object.getSeg().equalsIgnoreCase("E") || object.getSeg().equalsIgnoreCase("equity"))) {

                setDataforEDIS();

            }
            else
                validate();
        } else if (!poaStatus.equals("") && !poaStatus.equalsIgnoreCase("true") && depository.equalsIgnoreCase("nsdl")) {
            if (sell.isSelected() && spProduct.getSelectedItem().toString().equalsIgnoreCase("Delivery") &&
                    (object.getSeg().equalsIgnoreCase("E") || object.getSeg().equalsIgnoreCase("equity"))) {

                new StatUI(getActivity()).createOneBtnDialog(true,"NSDL E-DIS facility will be available soon!!").show();

            }
            else
                validate();
        }
           else
                validate();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * The answer arrives in successOrderbynumber, which then calls validate or verifyEdis.
     */
    private void callOrderBookByNumber(String orderId) {
        try {
            new OrderbookP(this, getActivity()).ordersbynumber(orderId);
        } catch (Exception e) {
             StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * The answer arrives in successedisqtydetail.
     */
    private void setDataforEDIS() {
        try {

            new IPOP(this, getActivity()).fetchedisqtydetail();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Steps one field up or down. Codes 0/1 are quantity, 2/3 price, 4/5 trigger, 6/7 disclosed
     * quantity, 8/9 square-off, 10/11 stop-loss, 12/13 trailing stop-loss and 14/15 LTP. An empty
     * field counts as 0; text that does not parse throws, which is reported, and the field is left
     * unchanged.
     */
    private void changeValue(int id) {
        switch (id) {
            case 0:
                try {
                    String qty;
                    qty = etQty.getText().toString().trim();
                    // The quantity is snapped to whole lots. Example with lot 25: 75 minus gives
                    // 50, 60 minus gives 50, and 10 gives 25.
                    qty = getQty(qty.equals("") ? 0 : Long.parseLong(qty), object.getLotSize(), false) + "";
                    etQty.setText(qty + "");

                    etQty.setSelection(etQty.length());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 1:
                try {
                    String qty;
                    qty = etQty.getText().toString().trim();
                    qty = getQty(qty.equals("") ? 0 : Long.parseLong(qty), object.getLotSize(), true) + "";
                    etQty.setText(qty + "");

                    etQty.setSelection(etQty.length());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 2:
                try {
                    String prc = etPrc.getText().toString().trim();
                    // The price decreases by one tick and is then snapped down. Example with tick
                    // 0.05: 100.12 becomes 100.07, which snaps to 100.05.
                    double price = prc.equals("") ? 0 : Double.parseDouble(prc), tickSize = object.getTickSize();
                    price = getPrice(price - tickSize, tickSize, object.getSeg().equalsIgnoreCase("C"));

                    etPrc.setText(df.format(price) + "");
                    etPrc.setSelection(etPrc.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 3:
                try {
                    String prc = etPrc.getText().toString().trim();
                    double price = prc.equals("") ? 0 : Double.parseDouble(prc), tickSize = object.getTickSize();

                    // The price is snapped first and then one tick is added. Example with tick
                    // 0.05: 100.12 snaps to 100.10 and becomes 100.15; 100.10 becomes 100.15.
                    price = getPrice(price, tickSize, object.getSeg().equalsIgnoreCase("C")) + tickSize;

                    etPrc.setText(df.format(price) + "");
                    etPrc.setSelection(etPrc.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 4:
                try {
                    String trgPrc = etTrgPrc.getText().toString().trim();

                    double tPrice = -object.getTickSize() + (trgPrc.equals("") ? 0 : Double.parseDouble(trgPrc));
                    boolean seg = object.getSeg().equalsIgnoreCase("C");
                    tPrice = getPrice(tPrice, object.getTickSize(), seg);

                    etTrgPrc.setText(df.format(tPrice) + "");
                    etTrgPrc.setSelection(etTrgPrc.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 5:
                try {
                    String trgPrc = etTrgPrc.getText().toString().trim();

                    double tPrice = (trgPrc.equals("") ? 0 : Double.parseDouble(trgPrc));
                    boolean seg = object.getSeg().equalsIgnoreCase("C");
                    tPrice = getPrice(tPrice, object.getTickSize(), seg) + object.getTickSize();

                    etTrgPrc.setText(df.format(tPrice) + "");
                    etTrgPrc.setSelection(etTrgPrc.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 6:
                try {
                    String dqty = etDqty.getText().toString().trim();

                    // Decreases by one lot but never below one lot; an empty field gives the lot
                    // size.
                    long qty = dqty.equals("") ? 0 : Long.parseLong(dqty);
                    qty -= object.getLotSize();
                    qty = qty < object.getLotSize() ? object.getLotSize() : qty;
                    etDqty.setText(qty + "");
                    etDqty.setSelection(etDqty.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 7:
                try {
                    String dqty = etDqty.getText().toString().trim();
                    long qty = dqty.equals("") ? 0 : Long.parseLong(dqty);
                    // Increases without an upper cap; validate rejects a disclosed quantity larger
                    // than the quantity.
                    qty += object.getLotSize();

                    etDqty.setText(qty + "");
                    etDqty.setSelection(etDqty.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;


            case 8:
                try {
                    String dqty = etSqOffBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    // In tick mode the step is 1 and the value is written as a whole number;
                    // otherwise the step is the tick size with df decimals. Example: absolute
                    // mode, tick 0.05, "2.00" minus gives "1.95".
                    if(rbTickSO.isChecked()) dSqTick = 1;
                    qty -= dSqTick;
                    qty = getPrice(qty, dSqTick, false);

                    if(rbTickSO.isChecked())
                        etSqOffBO.setText(tick_df.format(qty) + "");
                    else
                        etSqOffBO.setText(df.format(qty) + "");
                    etSqOffBO.setSelection(etSqOffBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 9:
                try {
                    String dqty = etSqOffBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    if(rbTickSO.isChecked()) dSqTick = 1;
                    qty = getPrice(qty, dSqTick, false) + dSqTick;

                    if(rbTickSO.isChecked())
                        etSqOffBO.setText(tick_df.format(qty) + "");
                    else
                        etSqOffBO.setText(df.format(qty) + "");

                    etSqOffBO.setSelection(etSqOffBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;

            case 10:
                try {
                    String dqty = etSLBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    if(rbTickSL.isChecked()) dSqTick = 1;
                    qty -= dSqTick;
                    qty = getPrice(qty, dSqTick, false);

                    if(rbTickSL.isChecked())
                        etSLBO.setText(tick_df.format(qty) + "");
                    else
                        etSLBO.setText(df.format(qty) + "");

                    etSLBO.setSelection(etSLBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 11:
                try {
                    String dqty = etSLBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    if(rbTickSL.isChecked()) dSqTick = 1;
                    qty = getPrice(qty, dSqTick, false) + dSqTick;

                    if(rbTickSL.isChecked())
                        etSLBO.setText(tick_df.format(qty) + "");
                    else
                        etSLBO.setText(df.format(qty) + "");
                    etSLBO.setSelection(etSLBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;

            // The trailing stop-loss and LTP fields always step by the tick size and use df.
            case 12:
                try {
                    String dqty = etTSLBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    qty -= dSqTick;
                    qty = getPrice(qty, dSqTick, false);

                    etTSLBO.setText(df.format(qty) + "");
                    etTSLBO.setSelection(etTSLBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 13:
                try {
                    String dqty = etTSLBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    qty = getPrice(qty, dSqTick, false) + dSqTick;

                    etTSLBO.setText(df.format(qty) + "");
                    etTSLBO.setSelection(etTSLBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 14:
                try {
                    String dqty = etLTPBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    qty -= dSqTick;
                    qty = getPrice(qty, dSqTick, false);

                    etLTPBO.setText(df.format(qty) + "");
                    etLTPBO.setSelection(etLTPBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 15:
                try {
                    String dqty = etLTPBO.getText().toString().trim();
                    double qty = dqty.equals("") ? 0 : Double.parseDouble(dqty);
                    double dSqTick = object.getTickSize();
                    qty = getPrice(qty, dSqTick, false) + dSqTick;

                    etLTPBO.setText(df.format(qty) + "");
                    etLTPBO.setSelection(etLTPBO.length());

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
        }
    }

    /**
     * Snaps a price down to a multiple of tickSize and clamps negatives to 0. The remainder is
     * rounded to 2 or 4 decimals first, so one that prints as 0 or as a full tick means the price
     * already sits on a tick and is returned unchanged. Example with tick 0.05: 100.10 has
     * remainder ≈0.05 and stays, while 100.12 has remainder 0.02 and becomes 2002 × 0.05 = 100.10.
     */
    private double getPrice(double price, double tickSize, boolean isCurrency) {
        if (price < 0) price = 0;
        double rem = price % tickSize;
        rem = rem * 100 / 100;

        DecimalFormat decimalFormat;
        if(isCurrency) decimalFormat = new DecimalFormat("#0.0000");
        else decimalFormat = new DecimalFormat("#0.00");

        String rem1 = decimalFormat.format(rem);

        double dRem = Double.valueOf(rem1);
        return dRem == tickSize || dRem == 0 ? price : ((int) (price / tickSize)) * tickSize;
    }

    /**
     * Returns the lot size for anything below one lot, snaps a non-multiple down, and otherwise
     * moves one lot in the requested direction, with a floor of one lot. Example with lot 25: 60
     * gives 50, 50 plus gives 75, 25 minus gives 25. A lot size of 0 throws an
     * ArithmeticException, which the caller reports.
     */
    private long getQty(long qty, long lotSize, boolean plus) {
        if (qty < lotSize)
            return lotSize;
        if (qty % lotSize != 0)
            qty = (qty / lotSize) * lotSize;
        else {
            if (plus)
                qty += lotSize;
            else qty -= lotSize;
        }

        qty = qty < lotSize ? lotSize : qty;
        return qty;
    }

    /**
     * Checks the form in a fixed order: side, quantity and lot multiple, square-off and view caps,
     * price rules by order type, BO ranges, disclosed quantity, and exchange permission. When
     * every check passes, it starts PreviewOrder with the order as extras. Each failure shows a
     * dialog, focuses the field and returns; any unexpected exception is reported and nothing
     * opens.
     */
    private void validate() {
        try {
            String errorMsg = "";

            String qty, prc, dqty, trgPrc, prod, ordType, validity;
            qty = etQty.getText().toString().trim().replaceAll(",", "");
            prc = etPrc.getText().toString().trim().replaceAll(",", "");
            dqty = etDqty.getText().toString().trim().replaceAll(",", "");
            trgPrc = etTrgPrc.getText().toString().trim().replaceAll(",", "");
            prod = spProduct.getSelectedItem().toString();
            ordType = spOrdType.getSelectedItem().toString();
            validity = spValid.getSelectedItem().toString();

            if (buy.isSelected())
                action = "BUY";
            else if (sell.isSelected())
                action = "SELL";
            else {
                createDialog("Please select Buy/Sell").show();
                return;
            }

            String inst = object.getInst();

            dTickSize = object.getTickSize();

            if (StatMethod.isZeroBlankNull(qty)) {
                createDialog("Please enter valid quantity!").show();
                etQty.requestFocus();
                return;
            } else {
                // SL orders send an empty SPOSType.
                if (ordType.equalsIgnoreCase("sl"))
                    spostype = "";

                String seg = object.getSeg().toUpperCase();

                // Non-equity quantities must be whole lots; for example, with lot 25 a quantity of
                // 60 gets "Quantity should be multiple of 25 !". Equity segment "E" skips this
                // check.
                long iQty = Long.parseLong(qty);
                if (!seg.equals("E")) {
                    long lQty = object.getLotSize();
                    if (iQty % lQty != 0) {
                        createDialog("Quantity should be multiple of " + lQty + " !").show();
                        etQty.requestFocus();
                        return;
                    }
                }

                if (getArguments() != null && getArguments().containsKey("action")) {

                    // A square-off may not exceed the position size. The sign is ignored, so a
                    // position of "-100" allows up to 100.
                    if (getArguments().getString("action").equalsIgnoreCase("squareOff")) {
                        String q = getArguments().getString("qty");
                        long sQty = Long.parseLong(q.replaceAll(",", ""));
                        if (iQty > Math.abs(sQty)) {
                            createDialog("Quantity cannot be greater than " +
                                    Math.abs(sQty) + " for Square Off!").show();
                            etQty.requestFocus();
                            return;
                        }
                    }

                    // From the position view, only sells are capped at the available quantity.
                    if (getArguments().getString("action").equalsIgnoreCase("stoxview")) {
                        String q = getArguments().getString("qty");
                        long sQty = Long.parseLong(q.replaceAll(",", ""));

                        if (action.equalsIgnoreCase("sell") && iQty > Math.abs(sQty)) {
                            createDialog("Sell quantity cannot be greater than available quantity ! " +
                                    Math.abs(sQty) + " for Square Off!").show();
                            etQty.requestFocus();
                            return;
                        }
                    }
                }
            }

            // LIMIT and SL need a price; its tick alignment is checked only when the tick size is
            // positive.
            if (ordType.equalsIgnoreCase("limit")) {
                if (StatMethod.isZeroBlankNull(prc)) {
                    createDialog("Please enter valid price!").show();
                    etPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {
                    if (!StatMethod.decimalCheck(getActivity(), prc, inst, dTickSize, false)) {
                        etPrc.requestFocus();
                        return;
                    }
                }
            } else if (ordType.equalsIgnoreCase("sl")) {
                if (StatMethod.isZeroBlankNull(prc)) {
                    createDialog("Please enter valid price!").show();
                    etPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {
                    if (!StatMethod.decimalCheck(getActivity(), prc, inst, dTickSize, false)) {
                        etPrc.requestFocus();
                        return;
                    }
                }
                if (StatMethod.isZeroBlankNull(trgPrc)) {
                    createDialog("Please enter valid trigger price!").show();
                    etTrgPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {
                    if (!StatMethod.decimalCheck(getActivity(), trgPrc, inst, dTickSize, false)) {
                        etTrgPrc.requestFocus();
                        return;
                    }
                }
                // A buy SL needs trigger < price and a sell SL needs trigger > price. Example: buy
                // at 100 with trigger 99.5 passes, with trigger 100 fails. A parse failure is
                // reported and this check is skipped.
                try {
                    float lPrice = Float.parseFloat(prc),
                            lTrgPrice = Float.parseFloat(trgPrc);

                    if (action.equalsIgnoreCase("buy")) {
                        if (!(lTrgPrice < lPrice)) {
                            createDialog("Trigger Price should be less than Price !").show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    } else if (action.equalsIgnoreCase("sell")) {
                        if (!(lTrgPrice > lPrice)) {
                            createDialog("Trigger Price should be greater than Price !").show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            // SL-M, or CO with any type other than SL, needs a trigger price; here decimalCheck
            // gets true as its last argument.
            if (ordType.equalsIgnoreCase("sl-m") || (prod.equalsIgnoreCase("CO") && !ordType.equalsIgnoreCase("sl"))) {
                if (StatMethod.isZeroBlankNull(trgPrc)) {
                    createDialog("Please enter valid trigger price!").show();
                    etTrgPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {

                    if (!StatMethod.decimalCheck(getActivity(), trgPrc, inst, dTickSize, true)) {
                        etTrgPrc.requestFocus();
                        return;
                    }
                }

            }

            boolean isBracket = false;
            // BO orders need a stop-loss within the trigger range and a square-off within the
            // profit range returned by successBO, compared as floats. The pattern accepts an
            // optional minus, digits and an optional decimal part, so "12." and "-3.5" pass but
            // ".5" fails. Tick or absolute mode then sets the step for the decimal checks, and all
            // three prices must be positive.
            if (prod.equalsIgnoreCase("bo") || prod.equalsIgnoreCase("bracket order")) {

                String slBO = etSLBO.getText().toString().trim();
                if (!slBO.matches("^-?\\d+\\.?\\d*$")) {
                    createDialog("Please enter valid Stop Loss price!").show();
                    etSLBO.requestFocus();
                    return;
                }

                if (Float.parseFloat(slBO) < Float.parseFloat(trigLowPrc)) {
                    createDialog("Please enter Stop loss order price in given range!").show();
                    etSLBO.requestFocus();
                    return;
                }
                if (Float.parseFloat(slBO) > Float.parseFloat(trigHighPrc)) {
                    createDialog("Please enter Stop loss order price in given range!").show();
                    etSLBO.requestFocus();
                    return;
                }

                String sqOffBO = etSqOffBO.getText().toString().trim();
                if (!sqOffBO.matches("^-?\\d+\\.?\\d*$")) {
                    createDialog("Please enter valid Square Off price!").show();
                    etSqOffBO.requestFocus();
                    return;
                }

                if (Float.parseFloat(sqOffBO) < Float.parseFloat(proLowPrc)) {
                    createDialog("Please enter profit order price in given range!").show();
                    etSqOffBO.requestFocus();
                    return;
                }
                if (Float.parseFloat(sqOffBO) > Float.parseFloat(proPrcHigh)) {
                    createDialog("Please enter profit order price in given range!").show();
                    etSqOffBO.requestFocus();
                    return;
                }

                String slJPrice = etTSLBO.getText().toString().trim();
                if (!slJPrice.equals("") && !slJPrice.matches("^-?\\d+\\.?\\d*$")) {
                    createDialog("Please enter valid Trailing Stop Loss price!").show();
                    etTSLBO.requestFocus();
                    return;
                }

                String trailingSl = etTrailingSL.getText().toString().trim();

                if (!trailingSl.equals("") && (!StatMethod.decimalCheck(getActivity(), trailingSl, inst, dTickSize, false))) {
                    etTrailingSL.requestFocus();
                    return;
                }

                // In stop-loss tick mode the trailing stop-loss must be a whole number.
                if(rbTickSL.isChecked()) {
                    if(slJPrice.contains(".")) {
                        createDialog("Please enter valid Trailing Stop Loss price!").show();
                        etTSLBO.requestFocus();
                        return;
                    }
                }

                double dSqTick = rbTickSO.isChecked() ? 1 : object.getTickSize();
                if (!(StatMethod.decimalCheck(getActivity(), sqOffBO, object.getInst(), dSqTick, false))) {
                    etSqOffBO.requestFocus();
                    return;
                }

                double dSlTick = rbTickSL.isChecked() ? 1 : object.getTickSize();
                if (!(StatMethod.decimalCheck(getActivity(), slBO, object.getInst(), dSlTick, false))) {
                    etSLBO.requestFocus();
                    return;
                }

                if (!slJPrice.equals("")) {
                    dSlTick = object.getTickSize();
                    if (!(StatMethod.decimalCheck(getActivity(), slJPrice, object.getInst(), dSlTick, false))) {
                        etTSLBO.requestFocus();
                        return;
                    }
                }

                try {
                    if (Double.parseDouble(sqOffBO) <= 0) {
                        createDialog("Please enter valid Square Off price!").show();
                        etSqOffBO.requestFocus();
                        return;
                    }
                    if (Double.parseDouble(slBO) <= 0) {
                        createDialog("Please enter valid Stop Loss price!").show();
                        etSLBO.requestFocus();
                        return;
                    }
                    if (!slJPrice.equals("") && Double.parseDouble(slJPrice) <= 0) {
                        createDialog("Please enter valid Trailing Stop Loss price!").show();
                        etTSLBO.requestFocus();
                        return;
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                isBracket = true;
            }

            // A disclosed quantity may not exceed the quantity and must be at least 10% of it, or
            // 25% on MCX. Example: quantity 100 rejects 9 everywhere and rejects 24 on MCX. Values
            // outside int range throw; the exception is reported and the check is skipped.
            if (!StatMethod.isZeroBlankNull(dqty)) {

                try {
                    int lQty = Integer.parseInt(qty),
                            dQty = Integer.parseInt(dqty);

                    if (dQty > lQty) {
                        createDialog("Disclose quantity cannot be greater than quantity!").show();
                        etDqty.requestFocus();
                        return;
                    }
                    if(!(object.getExch().equalsIgnoreCase("mcx"))) {
                        if (dQty < (lQty * 0.1)) {
                            createDialog("Disclose quantity cannot be less than 10% of Quantity !").show();
                            etDqty.requestFocus();
                            return;
                        }
                    }else{
                        if (dQty < (lQty * 0.25)) {
                            createDialog("Disclose quantity cannot be less than 25% of Quantity !").show();
                            etDqty.requestFocus();
                            return;
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

            }

            // Unregistering before registering keeps the receiver from being registered twice; the
            // first unregister fails silently when nothing is registered.
            try {
                getActivity().unregisterReceiver(finish_activity);

            } catch (Exception e) {

            }

            try {
                getActivity().registerReceiver(finish_activity, new IntentFilter("finish"));

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            // Segment "C" uses "CDS"; other non-equity segments map an exchange starting with N to
            // "NFO" and one starting with B to "BFO". Example: an exchange starting with N in
            // segment "D" becomes "NFO".
            String exch = object.getExch();
            String seg = object.getSeg();
            String newExch = exch;
            if (seg.equalsIgnoreCase("C"))
                newExch = "CDS";
            else if (!seg.equalsIgnoreCase("E")) {
                if (exch.startsWith("N"))
                    newExch = "NFO";
                else if (exch.startsWith("B"))
                    newExch = "BFO";
            }
            String tradeSym, showSym, securityId;

            showSym = object.getSymShort();

            // The long symbol is the scrip's long name in segment "E", "expiry FUT" for futures,
            // and "expiry OPT type" for other instruments.
            symLong = object.getSeg().equals("E") ? object.getSymLong() :
                    object.getInst().startsWith("FUT") ? (object.getExpDate() + " FUT") :
                            (object.getExpDate() + " OPT " + object.getOptnType());

            // The display symbol depends on the instrument's first letter. Options get underlying,
            // expiry, option type, the rupee string resource and the strike.
            if (inst.startsWith("E"))
                showSym = object.getSymShort();
            else if (inst.startsWith("F"))
                showSym = object.getUnderlying() + " FUT " + object.getExpDate();
            else if (inst.startsWith("O"))
                showSym = object.getUnderlying() + " " + object.getExpDate() + " " + object.getOptnType() + " " +
                        getString(R.string.rupee) + " " + object.getStrkPrc();

            tradeSym = object.getUnderlying();

            securityId = object.getSecID();

            // The allowed-segment preference is a "$"-separated list of segment ids. An empty or
            // missing preference skips the permission check entirely; a scrip whose segment id is
            // absent is blocked with a message chosen by instrument.
            ArrayList<String> exchAllowedList = new ArrayList<>();
            String idStr;
            if (StatMethod.hasPrefKey(getActivity(), StatVar.exchange_allowed, StatVar.exchange_allowed))
                idStr = StatMethod.getStrPref(getActivity(), StatVar.exchange_allowed, StatVar.exchange_allowed);
            else
                idStr = "";

            if (!idStr.equalsIgnoreCase("")) {
                String split[] = idStr.split("\\$");
                for (int i = 0; i < split.length; i++) {
                    exchAllowedList.add(split[i]);
                }

                ESI_Master esiMaster = new ESI_Master();
                int segId = esiMaster.getMktSegID(exch, inst);

                if (!exchAllowedList.contains(String.valueOf(segId))) {

                    // The local codes only group instruments for the message: stock derivatives,
                    // currency, commodity futures, index derivatives (MCX when segment is "m") and
                    // equity (by segment id 1 or 3). An unlisted instrument leaves the message
                    // empty, but the dialog still shows and the order is blocked.
                    int switchFileds = -1;
                    switch (inst) {
                        case "FUTCOM":
                            switchFileds = 6;
                            break;

                        case "EQUITY":
                            switchFileds = 0;
                            break;

                        case "OPTCUR":
                            switchFileds = 5;
                            break;

                        case "FUTCUR":
                            switchFileds = 4;
                            break;

                        case "EQUITIES":
                            switchFileds = 1;
                            break;

                        case "OPTIDX":
                            switchFileds = 9;
                            break;

                        case "FUTIDX":
                            switchFileds = 8;
                            break;

                        case "OPTSTK":
                            switchFileds = 3;
                            break;

                        case "FUTSTK":
                            switchFileds = 2;
                            break;

                        case "OPTFUT":
                            switchFileds = 7;
                            break;

                        default:
                            break;

                    }


                    if (switchFileds == 2 || switchFileds == 3) errorMsg = "You are not allowed " +
                            "to place order in NSE Derivative Market!";

                    else if (switchFileds == 4 || switchFileds == 5) errorMsg = "You are not allowed" +
                            " to place order in NSE Currency Market!";

                    else if (switchFileds == 6 || switchFileds == 7) {

                        if (exch.startsWith("NC"))
                            errorMsg = "You are not allowed " +
                                    "to place order in NCDEX Market!";
                        else
                            errorMsg = "You are not allowed " +
                                    "to place order in MCX Market!";
                    }
                    else if (switchFileds == 8 || switchFileds == 9) {
                        if(seg.equalsIgnoreCase("m") )
                            errorMsg = "You are not allowed " +
                                    "to place order in MCX Market!";
                        else
                            errorMsg = "You are not allowed " +
                                    "to place order in NSE Derivative Market!";
                    }
                    else if (switchFileds == 0 || switchFileds == 1) {

                        if (Integer.parseInt(segId + "") == 1)
                            errorMsg = "You are not allowed " +
                                    "to place order in NSE Cash Market!";
                        else if (Integer.parseInt(segId + "") == 3)
                            errorMsg = "You are not allowed " +
                                    "to place order in BSE Cash Market!";
                    }

                    createDialog(errorMsg).show();
                    return;
                }
            }
            // Nearly all extras are the raw field strings. ordValue is the cost label's text and
            // slOrdPrc is the BO limit bound scaled by getAmtinPaise.
            Intent intent = new Intent(getActivity(), PreviewOrder.class);

            intent.putExtra("exch", exch);
            intent.putExtra("newExch", newExch);
            intent.putExtra("tradeSym", tradeSym);
            intent.putExtra("buySell", action);
            intent.putExtra("validity", validity);
            intent.putExtra("qty", qty);
            intent.putExtra("price", prc);
            intent.putExtra("tickSize", object.getTickSize() + "");
            intent.putExtra("trgPrc", trgPrc);
            intent.putExtra("orderType", ordType);
            intent.putExtra("prod", prod);
            intent.putExtra("dqty", dqty);
            intent.putExtra("SPOSType", spostype);
            intent.putExtra("ordValue", tvCost.getText().toString().trim());
            intent.putExtra("secID", securityId);
            intent.putExtra("segment", object.getSeg());
            intent.putExtra("inst", object.getInst());
            intent.putExtra("series", object.getSeries());
            intent.putExtra("count", count);
            intent.putExtra("isAmo", isAMO);

            intent.putExtra("isModify", isModify);
            intent.putExtra("gateWayOrderNo", gateWayOrderNo);
            intent.putExtra("orderNum", orderNum);
            intent.putExtra("slBO", etSLBO.getText().toString().trim());
            intent.putExtra("sqOffBO", etSqOffBO.getText().toString().trim());
            intent.putExtra("slJPrice", etTSLBO.getText().toString().trim());
            intent.putExtra("ltpJPrice", etLTPBO.getText().toString().trim());
            intent.putExtra("symLong", symLong);
            intent.putExtra("isBracket", isBracket);
            //CO
            intent.putExtra("expiryValue", expiryValue);
            intent.putExtra("strikeValue", StrikeValue);
            intent.putExtra("basePrice", basePrice);

            intent.putExtra("ordTime", "");
            double lmtPrice = 0;

            // Buy uses the high limit and sell the low limit; with no BO range the value stays 0.
            // Example: buy with lmtHighPrc "101.5" on an equity scrip sends 10150.0.
            if (buy.isSelected()) {
                if (lmtHighPrc != null)
                    lmtPrice = Double.parseDouble(lmtHighPrc);
            } else {
                if (lmtLowPrc != null)
                    lmtPrice = Double.parseDouble(lmtLowPrc);
            }
            intent.putExtra("slOrdPrc", getAmtinPaise(lmtPrice));

            // A zero LTP, including "0.00", falls back to the close price; an empty LTP is sent
            // unchanged.
            if (!ltpMP.equals("") && Double.parseDouble(ltpMP) == 0) {
                ltpMP = closePriceMP;
            }

            //Market Protection
            intent.putExtra("mPFirstLegPrice", ltpMP);

            intent.putExtra("showSym", showSym);

            startActivity(intent);
            // The slide animation is applied after startActivity so it covers this transition.
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the dialog unshown; every caller calls show() itself.
     */
    private Dialog createDialog(String msg) {
        return new StatUI(getActivity()).createOneBtnDialog(true, msg);
    }

    /**
     * Order-path callbacks are required by OrderPathI; nothing in this fragment reacts to them.
     */
    @Override
    public void errorOrderPath() {

    }

    @Override
    public void internetErrorOrderPath() {

    }

    @Override
    public void paramErrorOrderPath() {

    }

    /**
     * Each spinner's tag holds the last position handled. A repeat of that position returns early,
     * which also lets code pre-set the tag before setSelection to skip the resulting callback, as
     * the MCX modify branch does. The tag is stored as an Integer and compared through toString.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                               long l) {
        String selItem = adapterView.getSelectedItem().toString().trim();

        if (adapterView.getTag() != null
                && adapterView.getTag().toString().equals(i + ""))
            return;

        int lSelId = -1;

        switch (adapterView.getId()) {
            case R.id.spinProdPO:

                StatMethod.hideKeyboard(getActivity());
                // CO switches to the ordTypeIOC_O order types on LIMIT, requests the CO range,
                // shows the price and trigger range rows, enables trigger and disclosed quantity,
                // and hides the BO panel. The loading dialog is shown and dismissed within the
                // same call.
                if (selItem.equalsIgnoreCase("CO")) {
                    llAMOPO.setVisibility(View.GONE);
                    spOrdType.setSelection(1, false);
                    spOrdType.setEnabled(true);
                    enableDisablePrc(true);
                    otAdapter = ArrayAdapter.createFromResource(
                            getActivity(), R.array.ordTypeIOC_O,
                            R.layout.sp_ord_type);

                    otAdapter.setDropDownViewResource(R.layout.splist);
                    spOrdType.setAdapter(otAdapter);
                    spOrdType.setSelection(1);

                    enableCO();
                    llPrcRange.setVisibility(View.VISIBLE);

                    enableDisableTrigPrc(true);
                    enableDisableDQ(true);

                    getActivity().findViewById(R.id.llBOPO).setVisibility(View.GONE);
                    final Dialog dialog = new StatUI(getActivity()).createLoadingDialog(getString(R.string.stdLoad), "");
                    dialog.show();
                    llTriggerRangePO.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    dialog.dismiss();

                } else if (selItem.equalsIgnoreCase("BO") || selItem.equalsIgnoreCase("Bracket order")) {
                    llPrcRange.setVisibility(View.GONE);

                    llAMOPO.setVisibility(View.GONE);
                    llTriggerRangePO.setVisibility(View.GONE);
                    spOrdType.setSelection(1, false);
                    spOrdType.setEnabled(false);
                    enableDisablePrc(true);
                    enableDisableTrigPrc(false);

                    getActivity().findViewById(R.id.llBOPO).setVisibility(View.VISIBLE);
                    spValid.setSelection(0, false);
                    spValid.setEnabled(false);

                    if (!object.getSeg().equalsIgnoreCase("D"))
                        enableDisableDQ(true);

                    if (buy.isSelected()) {
                        ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO))
                                .setText(getString(R.string.square_off_sell));
                        ((TextView) getActivity().findViewById(R.id.tvSLLblBO))
                                .setText(getString(R.string.stop_loss_sell));
                    } else if (sell.isSelected()) {
                        ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO))
                                .setText(getString(R.string.square_off_buy));
                        ((TextView) getActivity().findViewById(R.id.tvSLLblBO))
                                .setText(getString(R.string.stop_loss_buy));
                    } else if (!buy.isSelected() && !sell.isSelected()) {

                        // With neither side selected, these listeners replace the fragment as
                        // click listener for buy and sell. Afterwards a side click only updates
                        // selection and labels and no longer runs onClick.
                        buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                buy.setSelected(true);
                                sell.setSelected(false);
                                ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO))
                                        .setText(getString(R.string.square_off_sell));
                                ((TextView) getActivity().findViewById(R.id.tvSLLblBO))
                                        .setText(getString(R.string.stop_loss_sell));
                            }
                        });

                        sell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sell.setSelected(true);
                                buy.setSelected(false);
                                ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO))
                                        .setText(getString(R.string.square_off_buy));
                                ((TextView) getActivity().findViewById(R.id.tvSLLblBO))
                                        .setText(getString(R.string.stop_loss_buy));
                            }
                        });
                    }
                    // The radio buttons get their click handling only once BO has been chosen.
                    rbAbsSL.setOnClickListener(this);
                    rbTickSL.setOnClickListener(this);
                    rbAbsSO.setOnClickListener(this);
                    rbTickSO.setOnClickListener(this);
                    enableBO();
                } else {

                    // Any other product hides the ranges and the BO panel, re-enables order types,
                    // and restores the AMO row when more options are open, except in a real
                    // modify. The trigger is enabled only for order-type positions 2 and 3.
                    llPrcRange.setVisibility(View.GONE);
                    llTriggerRangePO.setVisibility(View.GONE);
                    spOrdType.setEnabled(true);

                    getActivity().findViewById(R.id.llBOPO).setVisibility(View.GONE);
                    if (!object.getSeg().equalsIgnoreCase("D"))
                        enableDisableDQ(true);

                    if (getActivity().findViewById(R.id.llmoreOptionsPO).getVisibility() == View.VISIBLE) {

                        if (getArguments() != null && getArguments().containsKey("action")) {
                            String action = getArguments().getString("action");
                            if (action != null && action.equalsIgnoreCase("modify")) {
                                llAMOPO.setVisibility(View.GONE);
                                if (!isModify)
                                    llAMOPO.setVisibility(View.VISIBLE);
                            }
                        }else {
                            llAMOPO.setVisibility(View.VISIBLE);
                        }
                    }

                    lSelId = spOrdType.getSelectedItemPosition();

                    if(lSelId == 2 || lSelId == 3){
                        enableDisableTrigPrc(true);
                    }else {
                        enableDisableTrigPrc(false);
                    }

                    try {
                        // The full ordTypeO list is reloaded when the current adapter's count
                        // differs from 3 and the product is not CO, undoing the switch made for CO
                        // or IOC.
                        if (otAdapter.getCount() != 3 && !getProduct().equalsIgnoreCase("co")) {
                            otAdapter = ArrayAdapter.createFromResource(
                                    getActivity(), R.array.ordTypeO,
                                    R.layout.sp_ord_type);
                            otAdapter.setDropDownViewResource(R.layout.splist);
                            spOrdType.setAdapter(otAdapter);
                            spOrdType.setSelection(1);
                        }
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                    }

                }

                break;

            // Adjusts the fields for the chosen order type. LIMIT re-arms isFirst so the next
            // quote refills the price, strips the rupee sign, commas and spaces from the current
            // price (unless it is "0.00"), and keeps a trigger only for CO. MARKET clears the
            // price and stops quote refills. SL and SL-M disable disclosed quantity and force and
            // lock validity to its first entry.
            case R.id.spinOrdTypePO:
                try {
                    StatMethod.hideKeyboard(getActivity());
                    tvOrderTypePO.setText(spOrdType.getSelectedItem().toString().trim());

                    if (selItem.equalsIgnoreCase("LIMIT")) {
                        enableDisablePrc(true);
                        isFirst = true;
                        String lPrice = etPrc.getText().toString().trim();

                        if(!lPrice.equals("0.00")) {
                            lPrice = lPrice.replace("\u20b9", "").replace(",", "").replace(" ", "");
                            etPrc.setText(lPrice);
                            etPrc.setSelection(etPrc.length());
                        }

                        etTrgPrc.setText("");

                        if (getProduct().equalsIgnoreCase("co")) {
                            enableDisableTrigPrc(true);
                        }
                        else
                            enableDisableTrigPrc(false);

                        if (!object.getSeg().equalsIgnoreCase("D"))
                            enableDisableDQ(true);

                        // With BO outside segment "D" disclosed quantity stays on; otherwise
                        // validity is re-enabled unless the product is CO.
                        if (getProduct().equalsIgnoreCase("bo") && !object.getSeg().equalsIgnoreCase("D")) {

                            enableDisableDQ(true);
                        }
                        else if(!getProduct().equalsIgnoreCase("co"))
                            spValid.setEnabled(true);

                    } else if (selItem.equalsIgnoreCase("MARKET")) {

                        etPrc.setText("");
                        isFirst = false;
                        etTrgPrc.setText("");
                        enableDisablePrc(false);

                        if(!getProduct().equalsIgnoreCase("co")) {
                            enableDisableTrigPrc(false);
                            spValid.setEnabled(true);
                        }

                        if (!object.getSeg().equalsIgnoreCase("D"))
                            enableDisableDQ(true);
                        else enableDisableDQ(false);


                    } else if (selItem.equalsIgnoreCase("SL")) {
                        enableDisablePrc(true);
                        enableDisableTrigPrc(true);
                        enableDisableDQ(false);
                        spValid.setSelection(0);
                        spValid.setEnabled(false);
                    } else if (selItem.equalsIgnoreCase("SL-M")) {
                        etPrc.setText("");
                        enableDisablePrc(false);
                        enableDisableTrigPrc(true);
                        enableDisableDQ(false);
                        spValid.setSelection(0);
                        spValid.setEnabled(false);
                    }

                }catch (Exception e){
                    StatMethod.sendCrashlytics(e);
                }

                break;

            // IOC validity drops trigger and disclosed quantity and loads the ordTypeIOC_O types.
            // Other validities enable trigger and disable disclosed quantity for positions 2 and
            // 3. In a modify on MCX, an original SL or SL-MKT order reloads ordTypeO and
            // re-selects position 2 or 3 with the tag pre-set, so that selection's callback is
            // skipped.
            case R.id.spinValidPO:

                StatMethod.hideKeyboard(getActivity());

                int selectedId = spOrdType.getSelectedItemPosition();

                if (selItem.equalsIgnoreCase("IOC")) {

                    enableDisableTrigPrc(false);
                    enableDisableDQ(false);

                    otAdapter = ArrayAdapter.createFromResource(
                            getActivity(), R.array.ordTypeIOC_O,
                            R.layout.sp_ord_type);

                    otAdapter.setDropDownViewResource(R.layout.splist);
                    spOrdType.setAdapter(otAdapter);
                } else {

                    if (spOrdType.getSelectedItemPosition() == 2 || spOrdType.getSelectedItemPosition() == 3)
                        enableDisableTrigPrc(true);

                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        if (spOrdType.getSelectedItemPosition() == 2 || spOrdType.getSelectedItemPosition() == 3)
                            enableDisableDQ(false);
                        else
                            enableDisableDQ(true);
                    }

                    if (getArguments().containsKey("action")) {
                        try {
                            if (getArguments().getString("action").equalsIgnoreCase("modify")) {

                                if (object.getExch().equalsIgnoreCase("MCX")) {
                                    if (oldOrdType.equalsIgnoreCase("sl") || oldOrdType.equalsIgnoreCase("sl mkt")) {

                                        otAdapter = ArrayAdapter.createFromResource(
                                                getActivity(), R.array.ordTypeO,
                                                R.layout.sp_ord_type);

                                        otAdapter.setDropDownViewResource(R.layout.splist);
                                        spOrdType.setAdapter(otAdapter);

                                        enableDisableDQ(false);

                                        if (oldOrdType.equalsIgnoreCase("sl")) {
                                            selectedId = 2;
                                            spOrdType.setSelection(2);
                                            spOrdType.setTag(2);
                                        } else {
                                            selectedId = 3;
                                            spOrdType.setSelection(3);
                                            spOrdType.setTag(3);
                                        }

                                    } else {
                                        otAdapter = ArrayAdapter.createFromResource(
                                                getActivity(), R.array.ordTypeIOC_O,
                                                R.layout.sp_ord_type);

                                        otAdapter.setDropDownViewResource(R.layout.splist);
                                        spOrdType.setAdapter(otAdapter);

                                        enableDisableDQ(true);
                                    }
                                }
                            }

                            else if (otAdapter.getCount() != 3 && !getProduct().equalsIgnoreCase("co")) {
                                otAdapter = ArrayAdapter.createFromResource(
                                        getActivity(), R.array.ordTypeO,
                                        R.layout.sp_ord_type);
                                otAdapter.setDropDownViewResource(R.layout.splist);
                                spOrdType.setAdapter(otAdapter);
                            }
                        }catch (Exception e){
                            StatMethod.sendCrashlytics(e);
                        }
                    }


                }

                // Positions 0 and 1 are re-selected and tagged after a possible adapter swap, so
                // the user's MARKET or LIMIT choice is kept without another callback.
                if (selectedId == 0 || selectedId == 1) {

                    spOrdType.setSelection(selectedId);
                    spOrdType.setTag(selectedId);
                }


                break;
        }
        // Updated last, so the early-return guard compares the next callback against this
        // position.
        adapterView.setTag(i);
    }

    /**
     * Requests the CO range with prices scaled by getAmtinPaise. The side is "1" for buy, "2" for
     * sell and "1" when neither is selected. The series is sent only for equity instruments, and
     * options add their type, strike and a fixed segment value. An empty price field fails to
     * parse, so no request is sent.
     */
    private void enableCO() {
        try {


        ESI_Master esiMaster = new ESI_Master();
        int mktSegId = esiMaster.getMktSegID(object.getExch(), object.getInst());
        String symbol = object.getUnderlying();
        String product = esiMaster.getProduct(spProduct.getSelectedItem().toString(), false),
                buyOrSell = buy.isSelected() ? "1" : sell.isSelected() ? "2" : "1", inst = object.getInst();
        double closePrice = getAmtinPaise(Double.parseDouble(object.getClosePrc()));
        double lastTradedPrice = getAmtinPaise(Double.parseDouble(etPrc.getText().toString().trim()));
        double uCkt = getAmtinPaise(object.getuCkt());
        double lCkt = getAmtinPaise(object.getlCkt());
        String expiryDate = object.getExpDate().replace("-", ""),
                series = inst.equalsIgnoreCase("EQUITIES") || inst.equalsIgnoreCase("EQUITY") ? object.getSeries() : "",
                strikePrice = "", optionType = "", segment = "";

        if (inst.startsWith("OPT")) {
            optionType = object.getOptnType();
            strikePrice = object.getStrkPrc();
            segment = "5";
        }

        double limitPrice = Double.parseDouble(etPrc.getText().toString().trim().replaceAll(",", ""));
        limitPrice = getAmtinPaise(limitPrice);

        if (boRangeP == null)
            boRangeP = new BORangeP(getActivity(), this);
        boRangeP.getCORange(object.getSecID(), mktSegId, object.getInst(), symbol, series, expiryDate, strikePrice,
                optionType, product, buyOrSell, lastTradedPrice, closePrice, uCkt, lCkt, limitPrice, 0, segment);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Requests the BO range like enableCO, but always sends the series and, for options,
     * multiplies the strike by 100; for example "250" becomes "25000.0". The expiry loses its
     * dashes and may be rewritten from ddMMMyy to ddMMMyyyy before sending.
     */
    private void enableBO() {

        try {
            ESI_Master esiMaster = new ESI_Master();
            int mktSegId = esiMaster.getMktSegID(object.getExch(), object.getInst());
            String symbol = object.getUnderlying();
            String product = esiMaster.getProduct(spProduct.getSelectedItem().toString(), false),
                    buyOrSell = buy.isSelected() ? "1" : sell.isSelected() ? "2" : "1", inst = object.getInst();
            double closePrice = getAmtinPaise(Double.parseDouble(object.getClosePrc()));
            double lastTradedPrice = getAmtinPaise(Double.parseDouble(etPrc.getText().toString().trim()));
            double uCkt = getAmtinPaise(object.getuCkt());
            double lCkt = getAmtinPaise(object.getlCkt());
            String expiryDate = object.getExpDate().replace("-", ""),
                    strikePrice = "", optionType = "";

            if (inst.startsWith("OPT")) {
                optionType = object.getOptnType();
                strikePrice = object.getStrkPrc();

                double sPrice = Double.parseDouble(strikePrice);
                sPrice = sPrice * 100;

                strikePrice = sPrice + "";
            }

            double limitPrice = Double.parseDouble(etPrc.getText().toString().trim().replaceAll(",", ""));
            limitPrice = getAmtinPaise(limitPrice);

            if (boRangeP == null)
                boRangeP = new BORangeP(getActivity(), this);

            // Expiry converted from 2-digit to 4-digit year
            String expiryDate2;
            // Only a seven-character expiry is converted here, and a parse failure keeps the
            // original text.
            if (expiryDate.length() == 7) {
                isSecond = true;
                SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMMyy");
                try {
                    Date date = inputFormat.parse(expiryDate);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("ddMMMyyyy");
                    expiryDate2 = outputFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    expiryDate2 = expiryDate;
                }
            } else {
                expiryDate2 = expiryDate;
            }

            // In a modify the conversion is always attempted whatever the length; a parse failure
            // leaves the expiry as it was.
            String action = getArguments().getString("action");
            if (action != null && action.equalsIgnoreCase("modify")) {
                SimpleDateFormat inputFormat1 = new SimpleDateFormat("ddMMMyy");
                try {
                    Date date1 = inputFormat1.parse(expiryDate);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("ddMMMyyyy");
                    String formattedString = outputFormat.format(date1);
                    expiryDate = formattedString;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (isSecond) {
                expiryDate = expiryDate2;
            }

            boRangeP.getBORange(object.getSecID(), mktSegId, object.getInst(), symbol, object.getSeries(), expiryDate, strikePrice,
                    optionType, product, buyOrSell, lastTradedPrice, closePrice, uCkt, lCkt, limitPrice, 0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Scales a rupee amount for the range requests: times 100 normally, or times 10,000,000 when
     * the instrument name contains "CUR". Examples: 12.5 on equity gives 1250.0, and 0.0025 on a
     * currency instrument gives 25000.0.
     */
    private double getAmtinPaise(double rate) {
        double amt = 100;
        String inst = object.getInst();

        if (inst.contains("CUR"))
            amt = 10000000;
        return rate * amt;
    }

    /**
     * Disabling also clears the price, which fires the text watcher and blanks the cost label.
     */
    private void enableDisablePrc(boolean action) {
        etPrc.setEnabled(action);
        negPrc.setEnabled(action);
        posPrc.setEnabled(action);

        if (!action)
            etPrc.setText("");
    }


    /**
     * Also shows or hides the whole trigger row; disabling clears the trigger value.
     */
    private void enableDisableTrigPrc(boolean action) {
        try {
            etTrgPrc.setEnabled(action);
            negTrigPrc.setEnabled(action);
            posTrigPrc.setEnabled(action);

            if (!action) {
                etTrgPrc.setText("");
                getActivity().findViewById(R.id.llTrgPrcPO).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.llTrgPrcPO).setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Disabling clears the disclosed quantity so it is not sent.
     */
    private void enableDisableDQ(boolean action) {

        try {

        etDqty.setEnabled(action);
        negDQ.setEnabled(action);
        posDQ.setEnabled(action);


        if (!action)
            etDqty.setText("");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Throws when the spinner has no selection; callers wrap this in try blocks.
     */
    private String getProduct() {
        return spProduct.getSelectedItem().toString().trim();
    }

    private String getOrderType() {
        return spOrdType.getSelectedItem().toString().trim();
    }

    /**
     * Order-path success is not used by this screen.
     */
    @Override
    public void successOrderPath(JSONObject obj, String orderNum1) {

    }

    /**
     * Keeps a fresh copy of the order book; each call replaces the previous list.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> orders) {

       try {
           list_orders = new ArrayList<>();
           list_orders.addAll(orders);

       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Stores the received count plus one; for example, 4 orders give a count of 5 for the next
     * order.
     */
    @Override
    public void countOrder(long count) {

        count += 1;

        try {
            this.count = count;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finds the order with the same client and gateway numbers. It is reported as changed when
     * executed, or when pending or AMO-submitted with a partial fill (quantity ≠ pending) and the
     * new quantity exceeds the pending part. Example: quantity 100, pending 40, entered 50 shows
     * the dialog. Otherwise ordermodifyqty is the entered minus the original quantity.
     */
    @Override
    public void successOrderbynumber(List<GetSetOrderbook> obj) {
        try {
            boolean flag = false;
            int posqty = 0;


            for (int i = 0; i < obj.size(); i++) {
                GetSetOrderbook objqty1;
                objqty1 = obj.get(i);
                if (clientordernumber.equalsIgnoreCase(objqty1.getClientOrdNo())) {
                    if (gateWayOrderNo.equalsIgnoreCase(objqty1.getGatewayOrdNo())) {
                        String qty = objqty1.getQty();
                        objqty = Integer.parseInt(objqty1.getQty());
                        pendingqty = objqty1.getPendQty();
                        String ordstauts = objqty1.getOrdStat();
                        status1= objqty1.getOrdStat();
                        if (ordstauts.equalsIgnoreCase("executed")) {
                            flag = true;
                            break;
                        }
                        if (ordstauts.equalsIgnoreCase("pending") || ordstauts.equalsIgnoreCase("amo submitted")) {
                            String enteredqty = etQty.getText().toString();
                            posqty = Integer.parseInt(etQty.getText().toString());


                            if (Integer.parseInt(qty) != Integer.parseInt(pendingqty)) {
                                if (Integer.parseInt(enteredqty) > Integer.parseInt(pendingqty)) {
                                    flag = true;

                                    break;
                                }

                            }

                        }

                    }

                }
            }
            if (flag) {
                createDialog("Your order status has been changed. Please check order status again").show();
                return;
            } else {

                ordermodifyqty=(posqty-objqty);
                // For an equity delivery sell that is still pending and was not increased, no
                // extra shares need EDIS, so validate runs directly; an increase goes through
                // verifyEdis. Example: original 100, entered 120 gives ordermodifyqty 20 and calls
                // verifyEdis.
                if(sell.isSelected() && spProduct.getSelectedItem().toString().equalsIgnoreCase("delivery") &&(object.getSeg().equalsIgnoreCase("E") || object.getSeg().equalsIgnoreCase("equity")))
                {
                    if(posqty<=objqty &&(status1.equalsIgnoreCase("pending") || status1.equalsIgnoreCase(("amo submitted")))) {
                        validate();
                    }
                    else {
                        verifyEdis();
                    }

                }
                else {
                    verifyEdis();
                }

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Order-book error callbacks are ignored, so a failed re-read leaves the submit without any
     * follow-up.
     */
    @Override
    public void errorOrder() {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void paramErrorOrder() {

    }

    /**
     * Only afterTextChanged acts; it recalculates the cost on every edit of quantity or price.
     */
    private class OnTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                DelayCall();
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Shows price × quantity × multiplier with df; for example 100.5 × 10 × 1 gives "1005.00". An
     * empty price or quantity blanks the label. Each edit also schedules its own Timer that, 4000
     * ms later on that Timer's thread, refetches the BO range when BO is selected, so several
     * quick edits lead to several requests.
     */
    private void DelayCall() {
        try {
            String prc = etPrc.getText().toString().trim();
            String qty;
            qty = etQty.getText().toString().trim();
            if (!prc.equals("") && !qty.equals("")) {
                try {
                    double tCost;
                    tCost = Double.parseDouble(prc);
                    tCost = tCost * Integer.parseInt(qty);

                    tCost = tCost * object.getMultiplier();
                    tvCost.setText(df.format(tCost) + "");
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            try {
                                if (getProduct().equalsIgnoreCase("bo")) {

                                    enableBO();
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    }, 4000);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

            } else
                tvCost.setText("");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Shows the "Total Margin" entry as the available limit, unless the fragment is hidden or
     * detached.
     */
    @Override
    public void successLimit(HashMap<String, String> hashMap) {
        try {
            if (ifNotVisible()) {
                return;
            }

            tvAvllmt.setText(hashMap.get("Total Margin"));

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }


    /**
     * Uses the first periodicity to ask a new LimitP for limits, which arrive in successLimit;
     * both segment branches make the same call. An empty list throws and is reported.
     */
    @Override
    public void successPeriod(List<GetSetLimitPeriods> periods) {

        try {
            if (ifNotVisible())
                return;

            hashP = ((MyApplication) getActivity().getApplication()).getHashPeriod();
            limitP = new LimitP(getActivity(), FragOrderEntry.this);

            if (!object.getSeg().equals("M")) {
                long period = periods.get(0).getNPeriodicity();
                limitP.limits(period);
            } else {
                long period = periods.get(0).getNPeriodicity();
                limitP.limits(period);
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * For each entry whose instrument name prefixes the scrip's instrument (ignoring case) or
     * whose series matches, "12" or "2" becomes "1" and anything else "0". The last matching entry
     * wins; an empty list keeps the previous value.
     */
    @Override
    public void successSposType(List<GetSetSposType> sposTypeList) {

        for (int i = 0; i < sposTypeList.size(); i++) {
            GetSetSposType type = sposTypeList.get(i);
            if (object.getInst().toLowerCase().startsWith(type.getsInstrumentName().toLowerCase()) || object.getSeries().equalsIgnoreCase(type.getsSeries())) {

                spostype = type.getnSPOS();

                if (spostype.equalsIgnoreCase("12") || spostype.equalsIgnoreCase("2"))
                    spostype = "1";
                else
                    spostype = "0";
            }

        }
    }

    @Override
    public void errorSposType() {

    }

    @Override
    public void internetErrorSposType() {

    }

    @Override
    public void paramErrorSposType() {

    }

    /**
     * A non-empty Desc is shown as an error and the product falls back to position 0. Otherwise
     * the eight range bounds are stored and the stop-loss and profit ranges are displayed. On a
     * parse error, setRange still runs with whatever values were stored before.
     */
    @Override
    public void successBO(JSONObject obj) {

        try {
            JSONObject response = obj.getJSONObject("ResponseObject");
            int status = response.getInt("Status");
            String errandmsg = response.getString("Desc");

            if (!errandmsg.equalsIgnoreCase("")) {
                new StatUI(getActivity()).createOneBtnDialog(false, errandmsg).show();
                spProduct.setSelection(0,false);
                return;
            }
            lmtLowPrc = response.getString("Limit Price Low");
            lmtHighPrc = response.getString("Limit Price High");
            trigLowPrc = response.getString("Trigger Price Low");
            trigHighPrc = response.getString("Trigger Price High");
            proLowPrc = response.getString("Profit Price Low");
            proPrcHigh = response.getString("Profit Price High");
            overPrcLow = response.getString("Overall Price Low");
            overPrcHigh = response.getString("Overall Price High");

            setRange();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            setRange();
        }
    }

    /**
     * When ResponseStatus is true, the CO parameters and the market-protection prices are stored.
     * Then, in every case, the limit price is placed from valLtp: tempPrc is LimitTrigPerc percent
     * of the LTP, and lmtHigh is the LTP minus tempPrc. Example: LTP 200 and 3% give 6, so a buy
     * gets 194.0, while a sell gets lowPriceRange. A missing valLtp throws and is reported.
     */
    @Override
    public void successCO(JSONObject response) {

        try {
            boolean bResponseStatus = response.getBoolean("ResponseStatus");
            if (bResponseStatus) {
                JSONObject jResponseObject = response.getJSONObject("ResponseObject");
                highPriceRange = jResponseObject.getString("HighPriceRange");
                lowPriceRange = jResponseObject.getString("LowPriceRange");
                limitTrigPerc = jResponseObject.getString("LimitTrigPerc");
                expiryValue = jResponseObject.getString("ExpiryValue");
                decimalLocator = jResponseObject.getString("DecimalLocator");
                trigLimitPerc = jResponseObject.getString("TrigLimitPerc");
                dprValidation = jResponseObject.getString("DPRValidation");
                dprRange = jResponseObject.getString("DPRRange");
                priceTick = jResponseObject.getString("PriceTick");
                basePrice = jResponseObject.getString("BasePrice");
                StrikeValue = jResponseObject.getString("StrikeValue");
                tradingAllowed = jResponseObject.getString("TradingAllowed");
                limitTrigPercMin = jResponseObject.getString("LimitTrigPercMin");
                profitPricePerc = jResponseObject.getString("ProfitPricePerc");

                //Market Protection
                ltpMP = jResponseObject.getString("LTP");
                closePriceMP = jResponseObject.getString("ClosePrice");
            }
            double lLtpCo = Double.parseDouble(valLtp);

            tempPrc = (Double.parseDouble(limitTrigPerc) * lLtpCo) / 100;
            lmtHigh = (lLtpCo) - tempPrc;

            if (buy.isSelected())
                prcCO = lmtHigh;
            else prcCO = Double.parseDouble(lowPriceRange);

            etPrc.setText(prcCO + "");
            tvLimtRangeCO.setText(lowPriceRange + " - " + lmtHigh);

            tvBuyRangePO.setText(lowPriceRange + " - " + highPriceRange);

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A failed BO range request moves the product back to position 0.
     */
    @Override
    public void errorBO() {
        try {
            spProduct.setSelection(0,false);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Writes ranges as "(Min:x-Max:y)"; bounds that were never set appear as "null".
     */
    private void setRange() {
        try {
            tvSLRange.setText("(Min:" + trigLowPrc + "-Max:" + trigHighPrc + ")");
            tvProORange.setText("(Min:" + proLowPrc + "-Max:" + proPrcHigh + ")");
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * BO network and parameter errors are ignored.
     */
    @Override
    public void internetErrorBO() {

    }

    @Override
    public void paramErrorBO() {

    }

    /**
     * The IPO and EDIS callbacks below that have empty bodies are required by IPOI and unused by
     * this screen.
     */
    @Override
    public void erroripo() {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void error() {

    }

    @Override
    public void successipo(String obj) {

    }

    @Override
    public void successinsertappqty(JSONObject object) {

    }

    @Override
    public void successupdateappqty() {

    }

    @Override
    public void successLtpMain(List<GetSetEDISQTYDetail> list) {

    }

    /**
     * Decides, for a delivery sell, between placing directly, refusing, and opening EDIS
     * authorisation. It stops when today's EDIS request count equals the maximum, then looks up
     * the DP entry for this scrip's ISIN. It compares the needed quantity (the entered quantity,
     * or ordermodifyqty in a modify) with the already-authorised quantity and with DP plus today's
     * free quantity.
     */
    @Override
    public void successedisqtydetail(List<GetSetEDISQTYDetail> list , int dpCheck, int maxtranscount, double singletrans, int usertranscount, double valueutilized, double perdaytrans) {

       try {
           if(maxtranscount == usertranscount){
               new StatUI(getActivity()).createOneBtnDialog(true,"You have reached maximum E-dis request Count for a day!!").show();
               return;
           }

           int i =0;
           boolean sholdcontinue = false;
           double checkedpendingQty=0, edisDpQty_check= 0, todayfreeQty =0,totalfreeQty=0,edisDpQty=0;

           for (i = 0; i < list.size(); i++) {

               GetSetEDISQTYDetail objqty1;
               objqty1 = list.get(i);

               // Every entry visited up to and including the match gets its quantity replaced by
               // its EDIS DP quantity before the list is passed on.
               objqty1.setQty(objqty1.getEDISDPQty());

               if(objqty1.getSISINCode().equalsIgnoreCase(object.getIsin())){
                   sholdcontinue =true;
                   edisDpQty_check = objqty1.getEDISCheckQty();
                   edisDpQty = objqty1.getEDISDPQty();
                   todayfreeQty =objqty1.getTodayFreeQty();
                   totalfreeQty=objqty1.getTotalFreeQty();


                   if(isModify) {
                       checkedpendingQty = ordermodifyqty ;
                   }
                   break;
               }

           }
           // Example: DP 50, today free 20, authorised 30 and entered 40 on a new order; 40
           // exceeds 30 but not 70, so EDIS opens for 40 unless dpCheck is 1 and 40 exceeds the
           // total free quantity.
           double dpQtyForCheck = (edisDpQty+todayfreeQty);
           double enteredQty1;
           if(!isModify) {
               enteredQty1 = (Integer.parseInt(etQty.getText().toString().trim())-0);
           } else {
               enteredQty1 = (checkedpendingQty-0);
           }

           if(!sholdcontinue){
               new StatUI(getActivity()).createOneBtnDialog(true, "You do not have sufficient qty or the scrip in DP !!").show();
               return;
           }
           else{

                   // A needed quantity of zero or less means nothing new to authorise, so the
                   // order is validated directly.
                   if (isModify ? (checkedpendingQty <= 0) : (Integer.parseInt(etQty.getText().toString().trim()) <= 0)) {
                       validate();
                       return;
                   } else {

                       // In a modify the entered total must fit in DP plus today's free quantity.
                       // An increase already covered by the authorised quantity is validated
                       // directly; a larger one goes to EDIS for just the increase.
                       if (isModify) {
                           if (Integer.parseInt(etQty.getText().toString().trim()) > dpQtyForCheck) {
                               new StatUI(getActivity()).createOneBtnDialog(true, "You do not have sufficient qty or the scrip in DP !!").show();
                               return;
                           } else {
                               if (checkedpendingQty <= edisDpQty_check) {

                                   validate();
                                   return;
                               } else {

                                   if(checkedpendingQty>dpQtyForCheck){
                                       new StatUI(getActivity()).createOneBtnDialog(true,"You do not have sufficient qty or the scrip in DP !!").show();
                                       return;
                                   }
                                   else
                                       redirectToEDIS(0,(int)checkedpendingQty,(int)edisDpQty_check,list,dpCheck, maxtranscount, singletrans, usertranscount, valueutilized, perdaytrans);
                               }

                           }


                       }
                       else if (isAMO && spProduct.getSelectedItem().toString().equalsIgnoreCase("Delivery")) {
                           redirectToEDIS(0,(int)enteredQty1,(int)edisDpQty_check,list,dpCheck, maxtranscount, singletrans, usertranscount, valueutilized, perdaytrans);
                           return;
                       } else if (Integer.parseInt(etQty.getText().toString().trim()) <= edisDpQty_check) {

                           validate();
                           return;
                       } else {
                           if(dpCheck==1 && Integer.parseInt(etQty.getText().toString().trim())> totalfreeQty){
                               new StatUI(getActivity()).createOneBtnDialog(true, "You do not have sufficient qty or the scrip in DP !!").show();
                               return;
                           }


                           else if (Integer.parseInt(etQty.getText().toString().trim()) > dpQtyForCheck) {
                               new StatUI(getActivity()).createOneBtnDialog(true, "You do not have sufficient qty or the scrip in DP !!").show();
                               return;
                           } else {
                               redirectToEDIS(0,(int)enteredQty1,(int)edisDpQty_check,list,dpCheck, maxtranscount, singletrans, usertranscount, valueutilized, perdaytrans);
                               return;
                           }


                       }
                   }

           }
       }

       catch (Exception e) {
                    StatMethod.sendCrashlytics(e);

       }
    }


    /**
     * Re-runs most of validate's checks on the form, then opens EdisAuthentication with the same
     * order extras plus the EDIS quota values and the DP list in a bundle. It differs from
     * validate in a few ways: there is no position-view cap, the SL-M/CO trigger check runs only
     * when the type is neither LIMIT nor SL, OPTCOM is blocked as MCX, and slJPrice is read from
     * etTrailingSL.
     */
    private void redirectToEDIS(int type, int enterType, int todayEdisQty, List<GetSetEDISQTYDetail> edisList, int dpCheck, int maxtranscount, double singletrans, int usertranscount, double valueutilized, double perdaytrans) {
        try {
            String errorMsg = "";

            String qty, prc, dqty, trgPrc, prod, ordType, validity;
            qty = etQty.getText().toString().trim().replaceAll(",", "");
            prc = etPrc.getText().toString().trim().replaceAll(",", "");
            dqty = etDqty.getText().toString().trim().replaceAll(",", "");
            trgPrc = etTrgPrc.getText().toString().trim().replaceAll(",", "");
            prod = spProduct.getSelectedItem().toString();
            ordType = spOrdType.getSelectedItem().toString();
            validity = spValid.getSelectedItem().toString();

            if (buy.isSelected())
                action = "BUY";
            else if (sell.isSelected())
                action = "SELL";
            else {
                createDialog("Please select Buy/Sell").show();
                return;
            }

            String inst = object.getInst();

            dTickSize = object.getTickSize();

            if (StatMethod.isZeroBlankNull(qty)) {
                createDialog("Please enter valid quantity!").show();
                etQty.requestFocus();
                return;
            } else {
                if (ordType.equalsIgnoreCase("sl"))
                    spostype = "";

                String seg = object.getSeg().toUpperCase();

                long iQty = Long.parseLong(qty);
                if (!seg.equals("E")) {
                    long lQty = object.getLotSize();
                    if (iQty % lQty != 0) {
                        createDialog("Quantity should be multiple of " + lQty + " !").show();
                        etQty.requestFocus();
                        return;
                    }
                }

                if (getArguments() != null && getArguments().containsKey("action")) {

                    if (getArguments().getString("action").equalsIgnoreCase("squareOff")) {
                        String q = getArguments().getString("qty");
                        long sQty = Long.parseLong(q.replaceAll(",", ""));
                        if (iQty > Math.abs(sQty)) {
                            createDialog("Quantity cannot be greater than " +
                                    Math.abs(sQty) + " for Square Off!").show();
                            etQty.requestFocus();
                            return;
                        }
                    }
                }
            }

            if (ordType.equalsIgnoreCase("limit")) {
                if (StatMethod.isZeroBlankNull(prc)) {
                    createDialog("Please enter valid price!").show();
                    etPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {
                    if (!StatMethod.decimalCheck(getActivity(), prc, inst, dTickSize, false)) {
                        etPrc.requestFocus();
                        return;
                    }
                }
            } else if (ordType.equalsIgnoreCase("sl")) {
                if (StatMethod.isZeroBlankNull(prc)) {
                    createDialog("Please enter valid price!").show();
                    etPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {
                    if (!StatMethod.decimalCheck(getActivity(), prc, inst, dTickSize, false)) {
                        etPrc.requestFocus();
                        return;
                    }
                }
                if (StatMethod.isZeroBlankNull(trgPrc)) {
                    createDialog("Please enter valid trigger price!").show();
                    etTrgPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {
                    if (!StatMethod.decimalCheck(getActivity(), trgPrc, inst, dTickSize, false)) {
                        etTrgPrc.requestFocus();
                        return;
                    }
                }
                try {
                    float lPrice = Float.parseFloat(prc),
                            lTrgPrice = Float.parseFloat(trgPrc);

                    if (action.equalsIgnoreCase("buy")) {
                        if (!(lTrgPrice < lPrice)) {
                            createDialog("Trigger Price should be less than Price !").show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    } else if (action.equalsIgnoreCase("sell")) {
                        if (!(lTrgPrice > lPrice)) {
                            createDialog("Trigger Price should be greater than Price !").show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            } else if (ordType.equalsIgnoreCase("sl-m") || prod.equalsIgnoreCase("CO")) {
                if (StatMethod.isZeroBlankNull(trgPrc)) {
                    createDialog("Please enter valid trigger price!").show();
                    etTrgPrc.requestFocus();
                    return;
                } else if (dTickSize > 0) {

                    if (!StatMethod.decimalCheck(getActivity(), trgPrc, inst, dTickSize, true)) {
                        etTrgPrc.requestFocus();
                        return;
                    }
                }

            }

            boolean isBracket = false;
            if (prod.equalsIgnoreCase("bo") || prod.equalsIgnoreCase("bracket order")) {

                String slBO = etSLBO.getText().toString().trim();
                if (!slBO.matches("^-?\\d+\\.?\\d*$")) {
                    createDialog("Please enter valid Stop Loss price!").show();
                    etSLBO.requestFocus();
                    return;
                }

                if (Float.parseFloat(slBO) < Float.parseFloat(trigLowPrc)) {
                    createDialog("Please enter Stop loss order price in given range!").show();
                    etSLBO.requestFocus();
                    return;
                }
                if (Float.parseFloat(slBO) > Float.parseFloat(trigHighPrc)) {
                    createDialog("Please enter Stop loss order price in given range!").show();
                    etSLBO.requestFocus();
                    return;
                }

                String sqOffBO = etSqOffBO.getText().toString().trim();
                if (!sqOffBO.matches("^-?\\d+\\.?\\d*$")) {
                    createDialog("Please enter valid Square Off price!").show();
                    etSqOffBO.requestFocus();
                    return;
                }

                if (Float.parseFloat(sqOffBO) < Float.parseFloat(proLowPrc)) {
                    createDialog("Please enter profit order price in given range!").show();
                    etSqOffBO.requestFocus();
                    return;
                }
                if (Float.parseFloat(sqOffBO) > Float.parseFloat(proPrcHigh)) {
                    createDialog("Please enter profit order price in given range!").show();
                    etSqOffBO.requestFocus();
                    return;
                }

                String slJPrice = etTSLBO.getText().toString().trim();
                if (!slJPrice.equals("") && !slJPrice.matches("^-?\\d+\\.?\\d*$")) {
                    createDialog("Please enter valid Trailing Stop Loss price!").show();
                    etTSLBO.requestFocus();
                    return;
                }

                String trailingSl = etTrailingSL.getText().toString().trim();

                if (!trailingSl.equals("") && (!StatMethod.decimalCheck(getActivity(), trailingSl, inst, dTickSize, false))) {
                    etTrailingSL.requestFocus();
                    return;
                }

                if(rbTickSL.isChecked()) {
                    if(slJPrice.contains(".")) {
                        createDialog("Please enter valid Trailing Stop Loss price!").show();
                        etTSLBO.requestFocus();
                        return;
                    }
                }

                double dSqTick = rbTickSO.isChecked() ? 1 : object.getTickSize();
                if (!(StatMethod.decimalCheck(getActivity(), sqOffBO, object.getInst(), dSqTick, false))) {
                    etSqOffBO.requestFocus();
                    return;
                }

                double dSlTick = rbTickSL.isChecked() ? 1 : object.getTickSize();
                if (!(StatMethod.decimalCheck(getActivity(), slBO, object.getInst(), dSlTick, false))) {
                    etSLBO.requestFocus();
                    return;
                }

                if (!slJPrice.equals("")) {
                    dSlTick = object.getTickSize();
                    if (!(StatMethod.decimalCheck(getActivity(), slJPrice, object.getInst(), dSlTick, false))) {
                        etTSLBO.requestFocus();
                        return;
                    }
                }

                try {
                    if (Double.parseDouble(sqOffBO) <= 0) {
                        createDialog("Please enter valid Square Off price!").show();
                        etSqOffBO.requestFocus();
                        return;
                    }
                    if (Double.parseDouble(slBO) <= 0) {
                        createDialog("Please enter valid Stop Loss price!").show();
                        etSLBO.requestFocus();
                        return;
                    }
                    if (!slJPrice.equals("") && Double.parseDouble(slJPrice) <= 0) {
                        createDialog("Please enter valid Trailing Stop Loss price!").show();
                        etTSLBO.requestFocus();
                        return;
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                isBracket = true;
            }

            if (!StatMethod.isZeroBlankNull(dqty)) {

                try {
                    int lQty = Integer.parseInt(qty),
                            dQty = Integer.parseInt(dqty);

                    if (dQty > lQty) {
                        createDialog("Disclose quantity cannot be greater than quantity!").show();
                        etDqty.requestFocus();
                        return;
                    }
                    if(!(object.getExch().equalsIgnoreCase("mcx"))) {
                        if (dQty < (lQty * 0.1)) {
                            createDialog("Disclose quantity cannot be less than 10% of Quantity !").show();
                            etDqty.requestFocus();
                            return;
                        }
                    }else{
                        if (dQty < (lQty * 0.25)) {
                            createDialog("Disclose quantity cannot be less than 25% of Quantity !").show();
                            etDqty.requestFocus();
                            return;
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

            }

            // Re-registered so the authorisation screen, or a later one, can close this form by
            // broadcasting "finish".
            try {
                getActivity().unregisterReceiver(finish_activity);

            } catch (Exception e) {

            }

            try {
                getActivity().registerReceiver(finish_activity, new IntentFilter("finish"));

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            String exch = object.getExch();
            String seg = object.getSeg();
            String newExch = exch;
            if (seg.equalsIgnoreCase("C"))
                newExch = "CDS";
            else if (!seg.equalsIgnoreCase("E")) {
                if (exch.startsWith("N"))
                    newExch = "NFO";
                else if (exch.startsWith("B"))
                    newExch = "BFO";
            }
            String showSym;

            showSym = object.getSymShort();

            symLong = object.getSeg().equals("E") ? object.getSymLong() :
                    object.getInst().startsWith("FUT") ? (object.getExpDate() + " FUT") :
                            (object.getExpDate() + " OPT " + object.getOptnType());

            if (inst.startsWith("E"))
                showSym = object.getSymShort();
            else if (inst.startsWith("F"))
                showSym = object.getUnderlying() + " FUT " + object.getExpDate();
            else if (inst.startsWith("O"))
                showSym = object.getUnderlying() + " " + object.getExpDate() + " " + object.getOptnType() + " " +
                        getString(R.string.rupee) + " " + object.getStrkPrc();

            ArrayList<String> exchAllowedList = new ArrayList<>();
            String idStr;
            if (StatMethod.hasPrefKey(getActivity(), StatVar.exchange_allowed, StatVar.exchange_allowed))
                idStr = StatMethod.getStrPref(getActivity(), StatVar.exchange_allowed, StatVar.exchange_allowed);
            else
                idStr = "";

            if (!idStr.equalsIgnoreCase("")) {
                String split[] = idStr.split("\\$");
                for (int i = 0; i < split.length; i++) {
                    exchAllowedList.add(split[i]);
                }

                ESI_Master esiMaster = new ESI_Master();
                int segId = esiMaster.getMktSegID(exch, inst);

                if (!exchAllowedList.contains(String.valueOf(segId))) {

                    int switchFileds = -1;
                    switch (inst) {
                        case "FUTCOM":
                            switchFileds = 6;
                            break;

                        case "EQUITY":
                            switchFileds = 0;
                            break;

                        case "OPTCUR":
                            switchFileds = 5;
                            break;

                        case "FUTCUR":
                            switchFileds = 4;
                            break;

                        case "EQUITIES":
                            switchFileds = 1;
                            break;

                        case "OPTIDX":
                            switchFileds = 9;
                            break;

                        case "FUTIDX":
                            switchFileds = 8;
                            break;

                        // Options on commodities get their own code, which maps to the MCX message
                        // below.
                        case "OPTCOM":
                            switchFileds = 10;
                            break;

                        case "OPTSTK":
                            switchFileds = 3;
                            break;

                        case "FUTSTK":
                            switchFileds = 2;
                            break;

                        case "OPTFUT":
                            switchFileds = 7;
                            break;

                    }


                    if (switchFileds == 2 || switchFileds == 3) errorMsg = "You are not allowed " +
                            "to place order in NSE Derivative Market!";

                    else if (switchFileds == 4 || switchFileds == 5) errorMsg = "You are not allowed" +
                            " to place order in NSE Currency Market!";

                    else if (switchFileds == 6 || switchFileds == 7) {

                        if (exch.startsWith("NC"))
                            errorMsg = "You are not allowed " +
                                    "to place order in NCDEX Market!";
                        else
                            errorMsg = "You are not allowed " +
                                    "to place order in MCX Market!";
                    }

                    else if (switchFileds == 8 || switchFileds == 9) {

                        if (seg.equalsIgnoreCase("m") )
                            errorMsg = "You are not allowed " +
                                    "to place order in MCX Market!";
                        else
                            errorMsg = "You are not allowed " +
                                    "to place order in NSE Derivative Market!";

                    }

                    else if (switchFileds == 10) {

                        errorMsg = "You are not allowed " +
                                "to place order in MCX Market!";

                    }

                    else if (switchFileds == 0 || switchFileds == 1) {

                        if (Integer.parseInt(segId + "") == 1)
                            errorMsg = "You are not allowed " +
                                    "to place order in NSE Cash Market!";
                        else if (Integer.parseInt(segId + "") == 3)
                            errorMsg = "You are not allowed " +
                                    "to place order in BSE Cash Market!";
                    }

                    createDialog(errorMsg).show();
                    return;
                }
            }
            // The bundle carries the DP list and the EDIS quota values the authorisation screen
            // needs, plus the ISIN, exchange and instrument.
            Intent intent = new Intent(getActivity(), EdisAuthentication.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) edisList);
            bundle.putInt("dpcheck",dpCheck);
            bundle.putInt("maxtranscount",maxtranscount);
            bundle.putDouble("singletrans",singletrans);
            bundle.putInt("usertranscount",usertranscount);
            bundle.putDouble("valueutilized",valueutilized);
            bundle.putDouble("perdaytrans",perdaytrans);
            bundle.putString("isin",object.getIsin());
            bundle.putString("exch",object.getExch());
            bundle.putString("inst",object.getInst());

            intent.putExtra("exch", object.getExch());
            intent.putExtra("newExch", newExch);
            intent.putExtra("tradeSym", object.getUnderlying());
            intent.putExtra("buySell", action);
            intent.putExtra("validity", validity);
            intent.putExtra("qty", qty);
            intent.putExtra("price", prc);
            intent.putExtra("tickSize", object.getTickSize() + "");
            intent.putExtra("trgPrc", trgPrc);
            intent.putExtra("orderType", ordType);
            intent.putExtra("prod", prod);
            intent.putExtra("dqty", dqty);
            intent.putExtra("SPOSType", spostype);
            intent.putExtra("ordValue", tvCost.getText().toString().trim());
            intent.putExtra("secID", object.getSecID());
            intent.putExtra("segment", object.getSeg());
            intent.putExtra("inst", object.getInst());
            intent.putExtra("series", object.getSeries());
            intent.putExtra("count", count);
            // A checked AMO box forces the extra to true even if the listener had not updated
            // isAMO.
            if (checkAMO.isChecked())
                isAMO = true;
            intent.putExtra("isAmo", isAMO);
            intent.putExtra("isModify", isModify);
            intent.putExtra("gateWayOrderNo", gateWayOrderNo);
            intent.putExtra("orderNum", orderNum);
            intent.putExtra("slBO", etSLBO.getText().toString().trim());
            intent.putExtra("sqOffBO", etSqOffBO.getText().toString().trim());
            intent.putExtra("slJPrice", etTrailingSL.getText().toString().trim());
            intent.putExtra("ltpJPrice", etLTPBO.getText().toString().trim());
            intent.putExtra("symLong", symLong);
            intent.putExtra("showSym", showSym);
            intent.putExtra("isBracket", isBracket);
            intent.putExtra("expiryValue", expiryValue);
            intent.putExtra("strikeValue", StrikeValue);
            intent.putExtra("basePrice", basePrice);
            double lmtPrice = 0;
            if (buy.isSelected()) {
                if (lmtHighPrc != null)
                    lmtPrice = Double.parseDouble(lmtHighPrc);
            } else {
                if (lmtLowPrc != null)
                    lmtPrice = Double.parseDouble(lmtLowPrc);

            }
            intent.putExtra("slOrdPrc", getAmtinPaise(lmtPrice));

            if (!ltpMP.equals("") && Double.parseDouble(ltpMP) == 0) {
                ltpMP = closePriceMP;
            }

            //Market Protection
            intent.putExtra("mPFirstLegPrice", ltpMP);

            // The bundle entries are merged into the intent's extras before the activity starts.
            intent.putExtras(bundle);
            startActivity(intent);

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * The EDIS scrip LTP callback is not used here.
     */
    @Override
    public void successLtp(List<GetSetEDISScrip> list) {

    }


    /**
     * Finds the scrip by ISIN and keeps the one on the requested exchange. The side comes from the
     * first letter of action, upper-cased. If nothing is returned, the loading dialog closes and
     * the form is not built.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {
        private String exch = "", action = "";
        private Dialog dialog;

        private FetchScripCode(String exch, String action) {
            this.exch = exch;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new StatUI(getActivity()).createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and returns the raw response body, or whatever postJsonUrl
            // yields on failure.
            return new HttpFetch().postJsonUrl(params[0], params[1]);
        }

        /**
         * The loading dialog closes first, so it also closes when the response is empty.
         */
        @Override
        protected void onPostExecute(String objects) {
            super.onPostExecute(objects);
            dialog.dismiss();
            if (objects != null && !objects.equals("")) {
                JsonReader jsonReader = new JsonReader();
                ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(objects);

                // When several results share the requested exchange, the last one is kept; the
                // side is stored as the first letter of action upper-cased, e.g. "sell" gives "S".
                for (GetSetSymbol objs : list) {
                    if (objs.getExch().equalsIgnoreCase(exch)) {
                        object = objs;
                        object.setType(action.substring(0, 1).toUpperCase());
                    }
                }
                if (object == null)
                    return;
                // initParams runs before init here, so the number formats already exist when init
                // fills the quantity and fires the cost watcher.
                initParams();
                init();
            }
        }
    }

    /**
     * Fetches the scrip by security id, keeps the first result and stores the side as the
     * upper-cased first letter of action, e.g. "buy" gives "B". An empty response or an empty
     * result list leaves the form unbuilt.
     */
    private class GetScripDetail extends AsyncTask<String, Void, String> {
        private String action = "";
        private Dialog dialog;

        private GetScripDetail(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new StatUI(getActivity()).createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpFetch().postJsonUrl(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String objects) {
            super.onPostExecute(objects);
            // Closed before parsing so the dialog never stays open on a failed or empty fetch.
            dialog.dismiss();
            if (objects != null && !objects.equals("")) {
                JsonReader jsonReader = new JsonReader();
                ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(objects);
                if (list.isEmpty())
                    return;

                // The first result is taken.
                object = list.get(0);
                object.setType(action.substring(0, 1).toUpperCase());

                // Same order as FetchScripCode: formats first, then the form.
                initParams();
                init();
            }
        }
    }
}
