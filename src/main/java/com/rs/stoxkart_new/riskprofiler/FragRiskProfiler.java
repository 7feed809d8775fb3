/*
 * Runs an equity advisory flow inside one fragment: a questionnaire that scores the user's risk
 * appetite, a page that turns an amount, a horizon and the stored risk profile into a suggested
 * basket of stocks, and a step that places one market buy order per basket row. Presenter classes
 * do the network work and call back into this fragment: successprofque, sendData, sendAnswer and
 * successGetScore drive the questionnaire; validateAmt, successRisk and FetchScripCode build the
 * basket; submitOrder and successOrderPath handle orders. Once the basket's scrips are resolved,
 * one background task polls prices and posts row, valuation and total updates to the UI thread
 * until onPause or a restart stops it. Progress such as the score, the profile name and whether
 * the flow is fresh lives in static StatVar fields, so reopening the screen resumes at the stored
 * step, and basketList is shared by sorting, polling and ordering.
 */
package com.rs.stoxkart_new.riskprofiler;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.AlphaInAnimationAdapter;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.FontCache;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.Onswipetouchlistener;
import com.rs.stoxkart_new.custom.ScaleInAnimationAdapter;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.FragWatchlist;
import com.rs.stoxkart_new.screen.GetSetSuccessAnswer;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.trade_reports.FragReports;
import com.rs.stoxkart_new.trade_reports.GetSetLimitPeriods;
import com.rs.stoxkart_new.trade_reports.GetSetOrderbook;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderPathP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of the limit, risk-profiler, order-path and order-book
 * presenters plus the adapters' send-data hooks, so every network result and row action lands on
 * this fragment's methods; several of those callbacks have empty bodies and leave the screen
 * unchanged.
 */
@SuppressWarnings({"MissingPermission", "unchecked"})
public class FragRiskProfiler extends Fragment implements OnClickListener, LimitP.LimitI,
        Risk_ProfilerP.Risk_ProfilerI, OnClickInterface, OrderPathP.OrderPathI, OrderbookP.OrderbookI,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, ILBA_RiskPro.SendDataI, ILBA_ProfQues.SendDataI {
    // Start button on the first page; its click clears StatVar.first, flips to the question page
    // and requests the questions.
    @BindView(R.id.btnStartRF)
    TextView btnStartRF;
    // Loading text on the question page, reset to the standard loading string whenever questions
    // are requested again.
    @BindView(R.id.tvloadR)
    TextView tvloadR;
    @BindView(R.id.tvSmartInvestR)
    TextView tvSmartInvestR;
    // Three-page flipper for the flow: child 0 is the start page, child 1 the questionnaire, child
    // 2 the result and invest pages held by thirdStepR.
    @BindView(R.id.viewFlipRF)
    ViewFlipper viewFlipRF;
    // Inside the third flipper page, child 0 shows the score band images and child 1 the invest
    // form with amount, horizon and profile.
    @BindView(R.id.thirdStepR)
    ViewSwitcher thirdStepR;
    @BindView(R.id.tvreProfile)
    TextView tvreProfile;
    // Amount typed by the user; validateAmt parses it with Integer.parseInt, so only whole rupee
    // values pass.
    @BindView(R.id.etAmountInvest)
    EditText etAmountInvest;
    @BindView(R.id.etRiskProfile)
    TextView etRiskProfile;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.llrecyclerview)
    LinearLayout llrecyclerview;
    @BindView(R.id.btnPreviewPO)
    TextView btnPreviewPO;
    // Shows the "Total Margin" value from successLimit; validateAmt parses this text back as the
    // available fund, so it must hold a plain number.
    @BindView(R.id.AvailFund)
    TextView AvailFund;
    // Basket list; its adapter is rebuilt by showList and refreshed by the sort helpers and the
    // polling task.
    @BindView(R.id.rvList)
    ListView rvList;
    // Sum of every basket row's market value, rewritten after each polling response.
    @BindView(R.id.tvTotalVal)
    TextView tvTotalVal;
    @BindView(R.id.spinInvstHorizn)
    Spinner spinInvstHorizn;

    @BindView(R.id.btnBuy)
    TextView btnBuy;
    // Switches the invest page between the input form (child 0) and the basket list (child 1),
    // which successRisk selects once a basket arrives.
    @BindView(R.id.vsMain)
    ViewSwitcher vsMain;
    // Question area switch: child 0 is the loading state, child 1 the question pager shown by
    // successprofque.
    @BindView(R.id.vwRiskP)
    ViewSwitcher vwRiskP;
    // The five ivQue indicators mark the current question page; taps on them scroll the pager and
    // selectImage keeps exactly one marked.
    @BindView(R.id.ivQue1)
    ImageView ivQue1;
    @BindView(R.id.ivQue2)
    ImageView ivQue2;
    @BindView(R.id.ivQue3)
    ImageView ivQue3;
    @BindView(R.id.ivQue4)
    ImageView ivQue4;
    @BindView(R.id.ivQue5)
    ImageView ivQue5;
    // Exactly one of the three band images is made visible by getTotalScore for the computed
    // score.
    @BindView(R.id.ivConservative)
    ImageView ivConservative;
    @BindView(R.id.ivModerate)
    ImageView ivModerate;
    @BindView(R.id.ivAggressive)
    ImageView ivAggressive;
    // Horizontal question pager driven by scrollToPosition calls because its layout manager blocks
    // user scrolling.
    @BindView(R.id.rvQueAns)
    RecyclerView rvQueAns;
    @BindView(R.id.llcolumn_heading)
    LinearLayout columHead;
    // Basket adapter; null until showList or notifyAdapter creates it, and read by the polling
    // task for the current rows.
    private ILBA_RiskPro adapter;
    private ILBA_ProfQues adapterQue;
    // Tab labels and their underline views for the three steps, filled in init and indexed 0 to 2
    // by selectTab.
    private TextView[] tvTabRF;
    private View[] viewTabRF;
    private Typeface bold, light;
    private LimitP limitP;
    private GetSetSymbol nseObject, bseObject;
    // Copy of the questions from successprofque; sendData compares against its size to decide when
    // the proceed button appears.
    private ArrayList<GetSetProfQues> listProf;
    Unbinder unbinder;
    private LinearLayoutManager lvmPro;
    private Risk_ProfilerP risk_profilerP;
    // Basket rows from the last successRisk call, later enriched with scrip fields by
    // FetchScripCode and reordered in place by the sort helpers; submitOrder sends one order per
    // entry.
    private ArrayList<GetSetProfileReport> basketList;
    // Symbol records parsed from the scrip lookup; createESMap groups their security IDs for price
    // polling.
    ArrayList<GetSetSymbol> list = null;
    // dialogLoad is created by submitOrder and reused by the order callbacks to show each result
    // and link to reports or the watchlist.
    private Dialog dialogIsin, dialogLoad;
    // Order fields shared across calls to callPlaceOrder; empty values are defaulted to "0" there
    // before parsing, and some are overwritten from each basket row.
    private String qty = "", price = "", tickSize = "", ordType = "", product = "", exch = "",
            symbol = "", action = "", trigPrc = "", dQty = "", validity = "", slPrice = "",
            pfPrice = "", slJPrice = "", ltpJPrice = "", ordValue = "", secID = "", segment = "", inst = "", series = "";
    private String gateWayOrderNo = "";
    // Risk profile name copied from StatVar.sRiskProfile in setInvestNow and sent with the basket
    // request.
    private String portfolioType;
    // Label text of the chosen horizon, written by the spinner listener and sent with the basket
    // request.
    private String selectedHorizon;
    private boolean allAnswer;
    private LinearLayout[] llAge, llPrimInv, llRiskRet, llInvTime, llExp;
    // Per-question scores set by the select helpers, each from 0 to 3 depending on the option
    // picked.
    private int ageScore = 0, iPrimInv = 0, iRiskRet = 0, iInvTime = 0, expScore = 0, totalScore = 0;
    // Last "Total Margin" string from successLimit.
    private String fundAvail = "0.00";
    // Base for order numbers; countOrder sets it to the reported count plus one and callPlaceOrder
    // adds the basket position, e.g. a report of 41 gives orders 42, 43 and 44 for three rows.
    private long countOrders = 1;

    // Inflates the profiler layout and binds the annotated views; unbinder keeps the binding for
    // later release.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.risk_profiler, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText("Equity Advisory");
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        FBEvents.screenTrack("stoxkart robo advisory", "FragRiskProfiler");
        init();
    }

    // Restarts profiling from scratch: score reset, first tab and first page selected, then the
    // stored profile is requested; the answer arrives in successUserRiskProf, which loads
    // questions when none is stored.
    private void callFirstStep() {
        try {
            StatVar.nScore = "0";
            selectTab(0);
            viewFlipRF.setDisplayedChild(0);
            risk_profilerP = new Risk_ProfilerP(getActivity(), FragRiskProfiler.this);
            risk_profilerP.getUserProfile();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Asks the presenter for the question list and shows the loading child until successprofque
    // swaps in the pager.
    private void callUserDetail() {
        try {
            risk_profilerP = new Risk_ProfilerP(getActivity(), FragRiskProfiler.this);
            risk_profilerP.getprofque();
            tvloadR.setText(getString(R.string.stdLoad));
            vwRiskP.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Counts the selected option in each of the five question groups over their first three
    // entries and shows a toast unless the count is exactly five, one choice per group.
    private void validateQuesAns() {
        try {
            int count = 0;
            for (int i = 0; i < 3; i++) {
                if (llAge[i].isSelected()) {
                    count += 1;
                }
                if (llPrimInv[i].isSelected()) {
                    count += 1;
                }
                if (llRiskRet[i].isSelected()) {
                    count += 1;
                }
                if (llInvTime[i].isSelected()) {
                    count += 1;
                }
                if (llExp[i].isSelected()) {
                    count += 1;
                }
            }
            if (count != 5) {
                new StatUI(getContext()).showToast("Select All Questions ", 16, 0, 0);
                return;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // countreq grows by one per order request sent, count by one per basket row looped in
    // submitOrder and is handed to the order presenter as the list count.
    private int countreq = 0, countRes = 0, count = 0;

    // Shows the loading dialog, then sends one order per basket row in list order without waiting
    // between them; each response comes back through successOrderPath or one of the order-path
    // error callbacks.
    private void submitOrder() {
        try {
            dialogLoad = new StatUI(getActivity()).createLoadingDialog("Sending Order....", "");
            dialogLoad.show();
            for (int i = 0; i < basketList.size(); i++) {
                callPlaceOrder(basketList.get(i), i);
                count++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Builds and sends a market, day-validity delivery buy for one basket row: quantity from the
    // row's qty string and price from its ltp, so qty "10" and ltp 245.5 give odQty 10.0 and
    // odPrice 245.5; session values come from preferences.
    private void callPlaceOrder(GetSetProfileReport object, int posi) {
        try {
            if (getActivity() == null) {
                return;
            }
            // Empty shared fields are replaced by "0" so the parseDouble calls below do not fail
            // on an empty string.
            if (dQty.equalsIgnoreCase(""))
                dQty = "0";
            if (price.equalsIgnoreCase(""))
                price = "0";
            if (tickSize.equalsIgnoreCase(""))
                tickSize = "0";
            if (trigPrc.equalsIgnoreCase(""))
                trigPrc = "0";
            ESI_Master esi = new ESI_Master();
            double odType = esi.getOrderType("market");
            double validOrder = esi.getValidity("day");

            // qty and price are taken from the current row each time, so values from the previous
            // row do not carry over.
            qty = object.getQty();
            double odQty = !qty.equals("") ? Double.parseDouble(qty) : 0;
            double odDQty = !dQty.equals("") ? Double.parseDouble(dQty) : 0;
            price = String.valueOf(object.getLtp());
            double odPrice = !price.equals("") ? Double.parseDouble(price) : 0;
            // Both branches yield 0.0, so the tick size sent is zero whatever tickSize holds.
            double odtickSize = !tickSize.equals("") ? Double.parseDouble("0.00") : 0;
            double odTrigPrc = !trigPrc.equals("") ? Double.parseDouble(trigPrc) : 0;
            double odSLPrice = !slPrice.equals("") ? Double.parseDouble(slPrice) : 0;
            double odPfPrice = !pfPrice.equals("") ? Double.parseDouble(pfPrice) : 0;
            double odslJPrice = !slJPrice.equals("") ? Double.parseDouble(slJPrice) : 0;
            double odLtpJPrice = !ltpJPrice.equals("") ? Double.parseDouble(ltpJPrice) : 0;
            exch = object.getExch();
            secID = object.getSecID();
            inst = object.getInst();
            symbol = object.getUnderlying();
            series = object.getSeries();
            // Market segment and participant are derived from the row's instrument before it is
            // renamed, so they see the value as returned by the scrip lookup.
            int mktSegID = esi.getMktSegID(exch, inst);
            product = esi.getProduct("cnc", false);
            String loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
            String groupID = StatMethod.getStrPref(getActivity(), StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(getActivity(), StatVar.sessionID_pref, StatVar.sessionID_pref);
            String accountID = StatMethod.getStrPref(getActivity(), StatVar.transnID_pref, StatVar.transnID_pref);
            String participantID = ESI_Master.getParticipantID(getActivity(), inst, exch);
            // The rename to "EQUITIES" affects only the inst value placed in the request below.
            if (inst.equalsIgnoreCase("EQUITY")) {
                inst = "EQUITIES";
            }
            // Arguments are positional and must follow RequestObj.orderEntry's parameter order;
            // the order number is countOrders plus the basket position so each row gets its own
            // number.
            JsonObject reqData = new RequestObj().orderEntry(participantID, loginID, groupID,
                    sessionID, accountID, false, false, false, "BUY", mktSegID, secID, odType,
                    odtickSize, 1, odQty, odDQty, odPrice, odTrigPrc, validOrder,
                    (countOrders + posi), inst, 0.0, "", product,
                    symbol, series, 1, "", odSLPrice, odPfPrice, odslJPrice, odLtpJPrice,
                    "12", "121", "", "", "", "", 0.0, "",
                    "", 0, "", "");
            OrderPathP orderP = new OrderPathP(FragRiskProfiler.this, getActivity());
            countreq = countreq + 1;
            orderP.ordersEntry(reqData, true, count, "");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Checks the amount before asking for a basket: empty input shows a toast, the available fund
    // and the amount must each exceed 25000, and the amount may not exceed the fund. For example
    // fund 50000 and amount 30000 pass, amount 25000 is rejected, and fund 20000 is rejected
    // before the amount is looked at.
    private void validateAmt() {
        try {
            if (etAmountInvest.getText().toString().trim().equalsIgnoreCase("")) {
                new StatUI(getContext()).showToast("Enter valid Amount ", 16, 0, 0);
                return;
            }
            // Decimal or non-numeric text throws here; the catch below reports it and no toast is
            // shown.
            int amt = Integer.parseInt(etAmountInvest.getText().toString());
            double availBal = Double.parseDouble(AvailFund.getText().toString().trim());
            if (availBal <= 25000) {
                new StatUI(getContext()).showToast("Fund available should be greater than min investment amt(Rs.) 25000", 16, 0, 0);
                return;
            }
            if (amt <= 25000) {
                new StatUI(getContext()).showToast("Amount invested should be greater than min investment amt(Rs.) 25000", 16, 0, 0);
                return;
            }
            if (amt > availBal) {
                new StatUI(getContext()).showToast("Amount invested should be less than fund available", 16, 0, 0);
                return;
            }
            risk_profilerP = new Risk_ProfilerP(getActivity(), this);
            // The basket reply arrives in successRisk.
            risk_profilerP.getProfileData(amt, selectedHorizon, portfolioType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Marks one of the three experience options and scores it 3, 2 or 1 for positions 0, 1 or 2;
    // any other position leaves the score at 0.
    private void selectExp(int posit) {
        try {
            for (int i = 0; i < 3; i++) {
                if (i == posit) {
                    llExp[i].setSelected(true);
                } else {
                    llExp[i].setSelected(false);
                }
            }
            expScore = 0;
            switch (posit) {
                case 0:
                    expScore += 3;
                    break;
                case 1:
                    expScore += 2;
                    break;
                case 2:
                    expScore += 1;
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Marks one of four time options; positions 0 to 2 score 1, 2 and 3, while position 3 leaves
    // the score at 0.
    private void selectInvTime(int posit) {
        try {
            for (int i = 0; i < 4; i++) {
                if (i == posit) {
                    llInvTime[i].setSelected(true);
                } else {
                    llInvTime[i].setSelected(false);
                }
            }
            iInvTime = 0;
            switch (posit) {
                case 0:
                    iInvTime += 1;
                    break;
                case 1:
                    iInvTime += 2;
                    break;
                case 2:
                    iInvTime += 3;
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Marks one of three risk options; the mapping is not in order: position 0 scores 3, position
    // 1 scores 1 and position 2 scores 2.
    private void selectRisk(int posit) {
        try {
            for (int i = 0; i < 3; i++) {
                if (i == posit) {
                    llRiskRet[i].setSelected(true);
                } else {
                    llRiskRet[i].setSelected(false);
                }
            }
            iRiskRet = 0;
            switch (posit) {
                case 0:
                    iRiskRet += 3;
                    break;
                case 1:
                    iRiskRet += 1;
                    break;
                case 2:
                    iRiskRet += 2;
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Marks one of three options for this question and scores positions 0, 1 and 2 as 3, 2 and 1.
    private void selectPrim(int posit) {
        try {
            for (int i = 0; i < 3; i++) {
                if (i == posit) {
                    llPrimInv[i].setSelected(true);
                } else {
                    llPrimInv[i].setSelected(false);
                }
            }
            iPrimInv = 0;
            switch (posit) {
                case 0:
                    iPrimInv += 3;
                    break;
                case 1:
                    iPrimInv += 2;
                    break;
                case 2:
                    iPrimInv += 1;
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Marks one of three age options and scores positions 0, 1 and 2 as 3, 2 and 1.
    private void selectAge(int posit) {
        try {
            for (int i = 0; i < 3; i++) {
                if (i == posit) {
                    llAge[i].setSelected(true);
                } else {
                    llAge[i].setSelected(false);
                }
            }
            ageScore = 0;
            switch (posit) {
                case 0:
                    ageScore += 3;
                    break;
                case 1:
                    ageScore += 2;
                    break;
                case 2:
                    ageScore += 1;
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Maps a total score to a band image: 5 or less shows conservative, 6 to 10 moderate, above 10
    // aggressive; for example 7 shows only the moderate image.
    private void getTotalScore(int total) {
        try {
            if (total <= 5) {
                ivConservative.setVisibility(View.VISIBLE);
                ivModerate.setVisibility(View.GONE);
                ivAggressive.setVisibility(View.GONE);
            } else if (total >= 6 && total <= 10) {
                ivConservative.setVisibility(View.GONE);
                ivModerate.setVisibility(View.VISIBLE);
                ivAggressive.setVisibility(View.GONE);
            } else {
                ivConservative.setVisibility(View.GONE);
                ivModerate.setVisibility(View.GONE);
                ivAggressive.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Sets up the basket column headers, fonts and tab references, restores the step stored in
    // StatVar, starts the fund and order-book requests and registers click listeners; it stops
    // early if the fragment is detached.
    private void init() {
        try {
            if (getActivity() == null){
                return;
            }
            // Column heads and tab views are looked up through the activity rather than the bound
            // fragment view; header indexes here are the ones onColClick receives.
            ColHeads colHeads=new ColHeads(getActivity().findViewById(R.id.columHead),-1,FragRiskProfiler.this);
            colHeads.setHeaderText(0, getString(R.string.symbol));
            colHeads.setHeaderText(1, getString(R.string.Qty));
            colHeads.setHeaderText(2, getString(R.string.ltp_caps));
            colHeads.setHeaderText(3,getString(R.string.company_name));
            colHeads.setHeaderText(4,"");
            colHeads.setHeaderText(5,getString(R.string.valuation));

            bold = FontCache.getFont(getContext(), "fonts/rbold.ttf");
            light = FontCache.getFont(getContext(), "fonts/rlight.ttf");
            tvTabRF = new TextView[]{(TextView) getActivity().findViewById(R.id.tvStartRF),
                    (TextView) getActivity().findViewById(R.id.tvStep1RF),
                    (TextView) getActivity().findViewById(R.id.tvStep2RF)};
            viewTabRF = new View[]{getActivity().findViewById(R.id.viewStartRF),
                    getActivity().findViewById(R.id.viewStep1RF),
                    getActivity().findViewById(R.id.viewStep2RF)};
            tvTabRF[0].setSelected(true);
            tvTabRF[0].setTypeface(bold);
            // When StatVar.first is true nothing is restored; otherwise a score of "0" shows the
            // start tab and any other score jumps straight to the result page with its band.
            if (!StatVar.first) {
                if (StatVar.nScore.equalsIgnoreCase("0")) {
                    selectTab(0);
                    vsMain.setDisplayedChild(0);
                } else {
                    viewFlipRF.setDisplayedChild(2);
                    thirdStepR.setDisplayedChild(0);
                    // A non-numeric stored score throws here, and the catch then skips the rest of
                    // init, including the listeners.
                    int total = Integer.parseInt(StatVar.nScore);
                    selectTab(2);
                    getTotalScore(total);
                }
            }
            limitP = new LimitP(getActivity(), FragRiskProfiler.this);
            // Periodicities are fetched first; successPeriod then uses the first one to request
            // limits, which fill the available fund.
            limitP.periodicities();
            new OrderbookP(FragRiskProfiler.this, getActivity()).orders();
            btnBuy.setSelected(true);
            btnStartRF.setOnClickListener(this);
            btnPreviewPO.setOnClickListener(this);
            tvSmartInvestR.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            btnBuy.setOnClickListener(this);
            tvreProfile.setOnClickListener(this);
            ivQue1.setSelected(true);
            ivQue1.setOnClickListener(this);
            ivQue2.setOnClickListener(this);
            ivQue3.setOnClickListener(this);
            ivQue4.setOnClickListener(this);
            ivQue5.setOnClickListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Fills the horizon spinner with two fixed labels; the listener stores the chosen label's
    // text, which validateAmt later sends, so the labels double as request values.
    private void initSpinner() {
        try {
            ArrayList<String> horizOptions = new ArrayList<>();
            horizOptions.add("Medium to Long Term");
            horizOptions.add("Short to Medium Term");
            ArrayAdapter<String> adptr = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, horizOptions);
            adptr.setDropDownViewResource(R.layout.splist);
            spinInvstHorizn.setAdapter(adptr);
            spinInvstHorizn.setTag(0);
            spinInvstHorizn.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adap, View v, int position, long id) {
                    try {
                        selectedHorizon = adap.getSelectedItem().toString();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(android.widget.AdapterView<?> arg0) {
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // True when the fragment is detached or hidden, letting callbacks skip view updates.
    private boolean ifNotVisible() {
        return !(getActivity() != null && isVisible());
    }

    // Highlights the tab at index with the selected state and bold font and resets the others to
    // light; every underline view is set GONE in both branches, so only text state marks the tab.
    // An exception reports and stops the loop.
    private void selectTab(int index) {
        int j = 0;
        while (j < 3) {
            try {
                if (j == index) {
                    tvTabRF[j].setSelected(true);
                    tvTabRF[j].setTypeface(bold);
                    viewTabRF[j].setVisibility(View.GONE);
                } else {
                    tvTabRF[j].setSelected(false);
                    tvTabRF[j].setTypeface(light);
                    viewTabRF[j].setVisibility(View.GONE);
                }
                j++;
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
                break;
            }
        }
    }

    // Shows the "Total Margin" value from the limits reply, in red when it starts with a minus
    // sign and green otherwise; a missing key gives null and the catch reports it.
    public void successLimit(HashMap<String, String> details) {
        try {
            if (ifNotVisible()) {
                return;
            }
            fundAvail = details.get("Total Margin");
            AvailFund.setText(fundAvail);
            if (fundAvail.startsWith("-")) {
                AvailFund.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                AvailFund.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Takes the first periodicity from the reply and requests limits for it; an empty list throws
    // and is reported, leaving the fund unset.
    public void successPeriod(List<GetSetLimitPeriods> orderList) {
        try {
            if (ifNotVisible()) {
                return;
            }
            limitP = new LimitP(getActivity(), FragRiskProfiler.this);
            long valuePeriod = orderList.get(0).getNPeriodicity();
            limitP.limits(valuePeriod);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Stores a fresh copy of the suggested basket, switches to the list view and immediately
    // resolves the basket's ISINs to scrip details via sendObject.
    public void successRisk(ArrayList<GetSetProfileReport> arl) {
        try {
            if (getActivity() == null) {
                return;
            }
            basketList = new ArrayList<>();
            basketList.addAll(arl);
            vsMain.setDisplayedChild(1);
            sendObject();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Handles the stored-profile reply: status "0" means no profile, so the score is reset and
    // questions are requested; status "1" copies score, date, profile name and attempt counters
    // into StatVar without changing the visible page; any other status does nothing.
    @Override
    public void successUserRiskProf(JSONObject json) {
        try {
            String status = json.getString("nStatus");
            if (status.equalsIgnoreCase("0")) {
                StatVar.nScore = "0";
                risk_profilerP = new Risk_ProfilerP(getActivity(), FragRiskProfiler.this);
                risk_profilerP.getprofque();
                tvloadR.setText(getString(R.string.stdLoad));
                vwRiskP.setDisplayedChild(0);
            } else if (status.equalsIgnoreCase("1")) {
                StatVar.nScore = json.getString("nScore");
                StatVar.dtDateTime = json.getString("dtDateTime");
                StatVar.sRiskProfile = json.getString("sRiskProfile");
                StatVar.nRemainAttemptCount = json.getString("nRemainAttemptCount");
                StatVar.nMaxEscapeAttempt = json.getString("nMaxEscapeAttempt");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Collects each answered question as a QID/OPT pair; the first question with score 0 shows a
    // toast and stops the loop, and only when every question is answered does the screen move to
    // the result page and send the answers, whose score returns in successGetScore. For example,
    // with five questions and the third unanswered, nothing is sent.
    private void sendAnswer() {
        try {
            allAnswer = false;
            JSONArray jsonArray = new JSONArray();

            for (GetSetProfQues object : adapterQue.getList()) {
                if (object.getScore() == 0) {
                    allAnswer = true;
                    StatUI.showToast(getActivity(), "Please answer for all the Question..!!");
                    break;
                }
                JSONObject json = new JSONObject();
                json.put("QID", object.getnQid());
                json.put("OPT", object.getAnswer());
                jsonArray.put(json);
            }
            if (!allAnswer) {
                viewFlipRF.setDisplayedChild(2);
                thirdStepR.setDisplayedChild(0);
                selectTab(2);
                risk_profilerP.sendAnswer(jsonArray);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Dispatches taps by view id; every handled button except the question indicators clears
    // StatVar.first so a later init restores the stored step.
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnStartRF:
                    StatVar.first = false;
                    viewFlipRF.setDisplayedChild(1);
                    selectTab(1);
                    callUserDetail();
                    break;
                case R.id.tvStep1RF:
                    StatVar.first = false;
                    viewFlipRF.setDisplayedChild(1);
                    selectTab(1);
                    break;
                case R.id.btnSubmit:
                    StatVar.first = false;
                    validateAmt();
                    break;
                case R.id.btnPreviewPO:
                    StatVar.first = false;
                    // The label reads "PROCEED" once the last question page is shown by
                    // selectImage; any other label still reading "NEXT" only repeats the
                    // answer-all toast.
                    if (!btnPreviewPO.getText().toString().trim().equals("NEXT")) {
                        sendAnswer();
                    } else {
                        StatUI.showToast(getActivity(), "Please answer for all the Question..!!");
                    }
                    break;
                case R.id.btnBuy:
                    // Before ordering, the oe_product preference must hold an entry for exchange 1
                    // whose product list includes DELIVERY; otherwise a dialog explains the
                    // missing permission and its Ok button opens Main with whichScreen 11.
                    StatVar.first = false;
                    String exchList = "";
                    if (StatMethod.hasPrefKey(getActivity(), StatVar.oe_product, StatVar.oe_product)) {
                        exchList = StatMethod.getStrPref(getActivity(), StatVar.oe_product, StatVar.oe_product);
                    }
                    if (!exchList.contains("1:")) {
                        AlertDialog.Builder alertDialog = new StatUI(getActivity()).createTwoBtnDialog(true, "Sorry!You do not have permission to place order in NSE EQUITY", "Ok", "");
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(FragRiskProfiler.this.getActivity(), Main.class);
                                intent.putExtra("whichScreen", 11);
                                startActivity(intent);
                            }
                        });
                        alertDialog.create().show();
                        return;
                    } else if (exchList.contains("1:") && !getProductList(exchList.split(";"), 1).contains("DELIVERY")) {
                        AlertDialog.Builder alertDialog = new StatUI(getActivity()).createTwoBtnDialog(true, "Sorry!You do not have permission to place order in NSE EQUITY", "Ok", "");
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(FragRiskProfiler.this.getActivity(), Main.class);
                                intent.putExtra("whichScreen", 11);
                                startActivity(intent);
                            }
                        });
                        alertDialog.create().show();
                        return;
                    }
                    // Orders go out only after the user confirms with Yes in this dialog.
                    AlertDialog.Builder alertDialog = new StatUI(getActivity()).createTwoBtnDialog(true, "Are sure you want to Place Order?", "Yes", "No");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            submitOrder();
                        }
                    });
                    alertDialog.create().show();
                    break;
                // Opens the invest form on the third page and fills the profile label and horizon
                // spinner.
                case R.id.tvSmartInvestR:
                    StatVar.first = false;
                    viewFlipRF.setDisplayedChild(2);
                    thirdStepR.setDisplayedChild(1);
                    selectTab(2);
                    setInvestNow();
                    break;
                // Marks the flow as fresh and clears the stored score before starting over.
                case R.id.tvreProfile:
                    StatVar.first = true;
                    StatVar.nScore = "0";
                    callFirstStep();
                    break;
                // Indicator taps move the pager directly to that question page and mark the
                // matching indicator.
                case R.id.ivQue1:
                    rvQueAns.scrollToPosition(0);
                    selectImage(0);
                    break;
                case R.id.ivQue2:
                    rvQueAns.scrollToPosition(1);
                    selectImage(1);
                    break;
                case R.id.ivQue3:
                    rvQueAns.scrollToPosition(2);
                    selectImage(2);
                    break;
                case R.id.ivQue4:
                    rvQueAns.scrollToPosition(3);
                    selectImage(3);
                    break;
                case R.id.ivQue5:
                    rvQueAns.scrollToPosition(4);
                    selectImage(4);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Parses entries of the form exchange:product$product and returns the products of the first
    // entry whose exchange number equals exchangeId; later entries with the same exchange are
    // skipped because productData already holds it. For example ["1:DELIVERY$MARGIN",
    // "2:INTRADAY"] with id 1 gives [DELIVERY, MARGIN]. An entry without a colon throws, and the
    // products gathered so far are returned.
    private ArrayList<String> getProductList(String[] arr, int exchangeId) {
        ArrayList<String> productList = new ArrayList<>();
        try {
            LinkedHashMap<String, ArrayList<String>> productData = new LinkedHashMap<>();
            // entries equity : 1:INTRADAY$CO;1:DELIVERY$MARGIN
            String[] spt, spt1;
            for (int i = 0; i < arr.length; i++) {
                spt = arr[i].split(":");
                String exh = spt[0];
                spt1 = spt[1].split("\\$");
                if (!productData.containsKey(exh)) {
                    if (Integer.parseInt(exh) == exchangeId) {
                        for (int j = 0; j < spt1.length; j++) {
                            productList.add(spt1[j]);
                        }
                        productData.put(exh, productList);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return productList;
    }

    // Copies the stored profile name into portfolioType and colours the label by exact,
    // case-sensitive match on "conservative", "Moderate" or "Aggressive"; any other name leaves
    // the label as it was. The spinner is set up each time this runs.
    private void setInvestNow() {
        try {
            if (getActivity() == null) {
                return;
            }
            if (!StatVar.sRiskProfile.equalsIgnoreCase("")) {
                portfolioType = StatVar.sRiskProfile;
                switch (portfolioType) {
                    case "conservative":
                        etRiskProfile.setText(portfolioType);
                        etRiskProfile.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_r));
                        break;
                    case "Moderate":
                        etRiskProfile.setText(portfolioType);
                        etRiskProfile.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow));
                        break;
                    case "Aggressive":
                        etRiskProfile.setText(portfolioType);
                        etRiskProfile.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_r));
                        break;
                }
            }
            initSpinner();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Shows the fetched questions in a one-row horizontal pager whose layout manager blocks
    // dragging, wraps the adapter in alpha and then scale entry animations that run once per item
    // for 1500 ms, and replaces user scrolling with a swipe-right handler.
    public void successprofque(List<GetSetProfQues> listQues) {
        try {
            if (getActivity() == null){
                return;
            }
            listProf = new ArrayList<>();
            listProf.addAll(listQues);
            adapterQue = new ILBA_ProfQues(getActivity(), listQues, FragRiskProfiler.this);
            rvQueAns.setLayoutManager(new CustomGridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
            rvQueAns.setAdapter(adapterQue);
            vwRiskP.setDisplayedChild(1);
            AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapterQue);
            animationAdapter.setInterpolator(new FastOutSlowInInterpolator());
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(1500);
            rvQueAns.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
            rvQueAns.setOnTouchListener(new Onswipetouchlistener(getActivity()) {
                // Moves back one page: for example post 3 scrolls to page 2 and marks indicator 2.
                public void onSwipeRight() {
                    if (post < 0) {
                        post = 0;
                    }
                    rvQueAns.scrollToPosition(--post);
                    selectImage(post);
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    // Index of the question page currently shown, shared by sendData, the swipe handler and
    // selectImage calls.
    private int post = 0;

    // Marks the indicator for question pos and hides the proceed button except on the fifth page,
    // where it is shown and labelled "PROCEED"; other values change no indicator. The question
    // list is refreshed afterwards in every case.
    private void selectImage(int pos) {
        switch (pos) {
            case 0:
                ivQue1.setSelected(true);
                ivQue2.setSelected(false);
                ivQue3.setSelected(false);
                ivQue4.setSelected(false);
                ivQue5.setSelected(false);
                btnPreviewPO.setVisibility(View.GONE);
                break;
            case 1:
                ivQue1.setSelected(false);
                ivQue2.setSelected(true);
                ivQue3.setSelected(false);
                ivQue4.setSelected(false);
                ivQue5.setSelected(false);
                btnPreviewPO.setVisibility(View.GONE);
                break;
            case 2:
                ivQue1.setSelected(false);
                ivQue2.setSelected(false);
                ivQue3.setSelected(true);
                ivQue4.setSelected(false);
                ivQue5.setSelected(false);
                btnPreviewPO.setVisibility(View.GONE);
                break;
            case 3:
                ivQue1.setSelected(false);
                ivQue2.setSelected(false);
                ivQue3.setSelected(false);
                ivQue4.setSelected(true);
                ivQue5.setSelected(false);
                btnPreviewPO.setVisibility(View.GONE);
                break;
            case 4:
                ivQue1.setSelected(false);
                ivQue2.setSelected(false);
                ivQue3.setSelected(false);
                ivQue4.setSelected(false);
                ivQue5.setSelected(true);
                btnPreviewPO.setVisibility(View.VISIBLE);
                btnPreviewPO.setText("PROCEED");
                break;
        }
        notifyAdapterQue();
    }

    // Called by the question adapter when question Qid is answered; it advances to the next page,
    // e.g. Qid 1 moves to page 2. Qid 4 returns without moving, and the proceed button appears
    // when Qid is the last index of listProf.
    @Override
    public void sendData(int Qid) {
        if (Qid == 4) {
            return;
        }
        post = Qid + 1;
        selectImage(post);
        rvQueAns.scrollToPosition(post);
        if (Qid == listProf.size() - 1) {
            btnPreviewPO.setVisibility(View.VISIBLE);
        }
    }

    // Risk-profiler failures leave the screen as it is; the loading state stays until another
    // request succeeds.
    @Override
    public void errorRisk() {

    }

    @Override
    public void paramErrorRisk() {

    }

    @Override
    public void internetErrorRisk() {

    }

    // Stores the score, profile name and date from the reply; with several entries the last one
    // wins, and with an empty list the earlier StatVar values stay. The result page then shows the
    // band for the stored score.
    public void successGetScore(List<GetSetSuccessAnswer> list) {
        try {
            int j = 0;
            if (list.size() != 0) {
                while (j < list.size()) {
                    GetSetSuccessAnswer ob = list.get(j);
                    StatVar.nScore = ob.getNScore();
                    StatVar.sRiskProfile = ob.getSRiskProfile();
                    StatVar.dtDateTime = ob.getDtDateTime();
                    j++;
                }
            }
            viewFlipRF.setDisplayedChild(2);
            thirdStepR.setDisplayedChild(0);
            selectTab(2);
            int total = Integer.parseInt(StatVar.nScore);
            getTotalScore(total);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void error() {

    }

    @Override
    public void paramError() {

    }

    public void errorOrder() {

    }

    // An order-path error closes the loading dialog, broadcasts "finish", restarts Main on
    // whichScreen 1 / subWhich 1 and closes this activity with a slide transition.
    @Override
    public void errorOrderPath() {
        try {
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }
            if (getActivity() == null){
                return;
            }
            getActivity().sendBroadcast(new Intent("finish"));
            startActivity(new Intent(getActivity(), Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 1));
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Parameter errors on an order take the same exit route as errorOrderPath.
    @Override
    public void paramErrorOrderPath() {
        try {
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }
            if (getActivity() == null){
                return;
            }
            getActivity().sendBroadcast(new Intent("finish"));
            startActivity(new Intent(getActivity(), Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 1));
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    // Order-book results are requested in init but not used on this screen.
    @Override
    public void successOrder(List<GetSetOrderbook> orderList) {

    }

    @Override
    public void successOrderbynumber(List<GetSetOrderbook> orderbooks) {

    }

    // Sorts the basket by the clicked column: 0 by trade symbol, 2 by last price, 3 by market
    // value; isClk true sorts ascending and false descending, and other columns do nothing.
    public void onColClick(int clickedItem, boolean isClk) {
        try {
            switch (clickedItem) {
                case 0:
                    if (isClk) {
                        sortSym(0);
                    } else {
                        sortSym(1);
                    }
                    break;
                case 2:
                    if (isClk) {
                        sortLast(0);
                    } else {
                        sortLast(1);
                    }
                    break;
                case 3:
                    if (isClk) {
                        sortVal(0);
                    } else {
                        sortVal(1);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    // Pairs each row's market value with its index, sorts the pairs with SortArrayList and
    // rebuilds the list from the sorted indexes. For example values [300, 100, 200] sorted
    // ascending give rows 1, 2, 0.
    private void sortVal(int flag) {//flag 0 means sort in ascending order
        //flag 1 means sort in descending order
        try {
            if (basketList == null) {
                return;
            }
            SortArrayList sort = new SortArrayList();
            for (int i = 0; i < basketList.size(); i++) {
                GetSetProfileReport gp = basketList.get(i);
                GetSetSort gs = new GetSetSort();
                gs.setdValue(gp.getMktValue());
                gs.setIndex(i);
                sort.add(gs);
            }
            if (flag == 0) {
                // The same sort key argument and direction flag are used in sortLast.
                sort = sort.sort(1, true);
            } else if (flag == 1) {
                sort = sort.sort(1, false);
            }

            ArrayList<GetSetProfileReport> arrl = new ArrayList<>();
            for (int i = 0; i < sort.size(); i++) {
                arrl.add(basketList.get(sort.get(i).getIndex()));
            }
            basketList.clear();
            basketList.addAll(arrl);
            notifyAdapter();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Same index-pair approach as sortVal but keyed on each row's last price.
    private void sortLast(int flag) {//flag 0 means sort in ascending order
        //flag 1 means sort in descending order
        try {
            if (basketList == null) {
                return;
            }
            SortArrayList sort = new SortArrayList();
            for (int i = 0; i < basketList.size(); i++) {
                GetSetProfileReport gp = basketList.get(i);
                GetSetSort gs = new GetSetSort();
                gs.setdValue(gp.getLtp());
                gs.setIndex(i);
                sort.add(gs);
            }
            if (flag == 0) {
                sort = sort.sort(1, true);
            } else if (flag == 1) {
                sort = sort.sort(1, false);
            }

            ArrayList<GetSetProfileReport> arrl = new ArrayList<>();
            for (int i = 0; i < sort.size(); i++) {
                arrl.add(basketList.get(sort.get(i).getIndex()));
            }
            basketList.clear();
            basketList.addAll(arrl);
            notifyAdapter();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Sorts the trade symbols as strings and uses a symbol-to-index map to rebuild the rows; for
    // example [TCS, INFY] ascending become INFY, TCS, and descending is the ascending order
    // reversed.
    private void sortSym(int flag) {
        //flag 0 means sort in ascending order
        //flag 1 means sort in descending order
        try {
            if (basketList != null) {
                ArrayList<String> symList = new ArrayList<>(basketList.size());
                HashMap<String, Integer> hm = new HashMap<>();
                for (int i = 0; i < basketList.size(); i++) {
                    String tradeSym = basketList.get(i).getTradeSym();
                    symList.add(tradeSym);
                    hm.put(tradeSym, i);
                }

                if (flag == 0) {
                    Collections.sort(symList);
                } else if (flag == 1) {
                    Collections.sort(symList);
                    Collections.reverse(symList);
                }

                ArrayList<GetSetProfileReport> arrl = new ArrayList<>();
                for (int i = 0; i < symList.size(); i++) {
                    int index = hm.get(symList.get(i));
                    arrl.add(basketList.get(index));
                }
                basketList.clear();
                basketList.addAll(arrl);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Creates the basket adapter on first use and otherwise hands it the reordered list and
    // activity to redraw.
    private void notifyAdapter() {
        try {
            if (adapter == null) {
                adapter = new ILBA_RiskPro(getActivity(), basketList, FragRiskProfiler.this);
                rvList.setAdapter(adapter);
            } else {
                adapter.dataSetChanged(basketList, getActivity());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Rebinds listProf to the question pager so that indicator and answer changes are redrawn;
    // called at the end of every selectImage.
    private void notifyAdapterQue() {
        try {
            if (adapter == null) {
                adapterQue = new ILBA_ProfQues(getActivity(), listProf, FragRiskProfiler.this);
                rvQueAns.setAdapter(adapterQue);
            } else {
                adapterQue.dataSetChanged(listProf, getActivity());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Row actions from the basket adapter are ignored on this screen.
    @Override
    public void sendObject(GetSetProfileReport details, String action) {

    }

    // Sends all basket ISINs in one scrip lookup for exchange 1, segment 1 using request code 215;
    // the two strings from createRequestHeader are handed to FetchScripCode as its two arguments
    // in that order.
    public void sendObject() {
        try {
            JSONArray jsarr = new JSONArray();
            for (int i = 0; i < basketList.size(); i++) {
                jsarr.put(basketList.get(i).getIsin());
            }
            JSONObject params = new JSONObject();
            try {
                params.put("Exch", 1);
                params.put("Seg", 1);
                params.put("ScripIdISIN", jsarr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] tab = new RequestHeader().createRequestHeader(215, params.toString(), Service.getScripData());
            new FetchScripCode().execute(tab[0], tab[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Runs once per order response: on a true ResponseStatus it clears the dialog message and
    // shows the success text, and in every case it wires the dialog's order-book, net-position and
    // watchlist links, which replace the main frame with the matching screen and close the dialog.
    @Override
    public void successOrderPath(JSONObject response, String listcount) {
        boolean orderOk = false;
        try {
            boolean ResponseStatus = response.getBoolean("ResponseStatus");
            if (ResponseStatus) {
                String ResponseObject = response.getString("ResponseObject");
                // Any exception from here on skips the success text, and orderOk stays false so
                // the success image below is not set.
                String[] splitStr = ResponseObject.split("|");
                String orderId = splitStr[0];
                String scripList = splitStr[1];
                TextView tvMsg = (TextView) dialogLoad.findViewById(R.id.tvMsg_SO);
                tvMsg.setText("");
                TextView tvSuccessDesc = (TextView) dialogLoad.findViewById(R.id.tvSuccessMsg);
                tvSuccessDesc.setText(getString(R.string.order_success));
                orderOk = true;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        TextView tvOrderBook = (TextView) dialogLoad.findViewById(R.id.tvOdBook);
        tvOrderBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragReports frag_watchlist = new FragReports();
                    Bundle bundle = new Bundle();
                    // Reports screen tab 0 for the order book; the net-position link uses tab 2.
                    bundle.putInt("subWhich", 0);
                    frag_watchlist.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, frag_watchlist).addToBackStack("FragReports").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    dialogLoad.dismiss();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
        TextView tvNetPos = (TextView) dialogLoad.findViewById(R.id.tvNetPos);
        tvNetPos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    FragReports frag_watchlist = new FragReports();
                    Bundle bundle = new Bundle();
                    bundle.putInt("subWhich", 2);
                    frag_watchlist.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, frag_watchlist).addToBackStack("FragReports").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    dialogLoad.dismiss();
                }catch (Exception e){
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
        TextView tvWlist = (TextView) dialogLoad.findViewById(R.id.tvWlist);
        tvWlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragWatchlist frag_watchlist = new FragWatchlist();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, frag_watchlist).addToBackStack("FragWatchlist").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    dialogLoad.dismiss();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
        // The success image is set only when ResponseStatus is true and parsing completed above.
        if (orderOk) {
            ImageView ivStatus = (ImageView) dialogLoad.findViewById(R.id.ivLoadSO);
            ivStatus.setBackgroundResource(R.drawable.order_success);
            ivStatus.setImageResource(R.drawable.order_success);
        }
    }

    // Network failure on an order takes the same exit route as errorOrderPath.
    @Override
    public void internetErrorOrderPath() {
        try {
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }
            if (getActivity() == null) {
                return;
            }
            getActivity().sendBroadcast(new Intent("finish"));
            startActivity(new Intent(getActivity(), Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 1));
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Records the order count reported by the presenter so the next batch of order numbers starts
    // one above it.
    @Override
    public void countOrder(long order) {
        countOrders = order + 1;
    }

    // Posts the scrip lookup off the main thread and, back on it, shows an error dialog for a
    // null, empty or "[]" reply or for an empty parse; otherwise it copies scrip fields onto
    // matching basket rows, rebuilds the list and starts price polling.
    private class FetchScripCode extends AsyncTask<String, Void, String> {
        private GetSetProfileReport object;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private String response = "";

        @Override
        protected String doInBackground(String... params) {
            // postJsonUrl runs on the AsyncTask worker thread, keeping the network call off the
            // main thread.
            response = new HttpFetch().postJsonUrl(params[0], params[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                if (response == null || response.equals("") || response.equals("[]")) {
                    new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                } else {
                    list = new JsonReader().srchSymbol(response);
                    if (list == null || list.size() == 0) {
                        new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg)).show();
                        return;
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            GetSetSymbol gp = list.get(i);
                            for (int j = 0; j < basketList.size(); j++) {
                                GetSetProfileReport object = basketList.get(j);
                                // Only NSE entries are copied, matched to a basket row by
                                // case-insensitive ISIN; the inner break stops at the first
                                // matching row for each symbol.
                                if (gp.getExch().equalsIgnoreCase("NSE")) {
                                    if (object.getIsin().equalsIgnoreCase(gp.getIsin())) {
                                        object.setUnderlying(gp.getUnderlying());
                                        object.setTradeSym(gp.getTradeSym());
                                        object.setExch(gp.getExch());
                                        object.setSecID(gp.getSecID());
                                        object.setSeg(gp.getSeg());
                                        object.setSeries(gp.getSeries());
                                        object.setInst(gp.getInst());
                                        break;
                                    }
                                }
                            }
                        }
                        // Polling needs both the enriched rows and the symbol list, so it starts
                        // only after the copy loop.
                        showList();
                        startThread();
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    // Seeds each row's modQty from its qty and creates a new basket adapter, replacing any earlier
    // one.
    private void showList() {
        try {
            for (int j = 0; j < basketList.size(); j++) {
                GetSetProfileReport object = basketList.get(j);
                object.setModQty(object.getQty());
            }
            adapter = new ILBA_RiskPro(getActivity(), basketList, FragRiskProfiler.this);
            rvList.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //_____________________________ Thread Code Start

    private ScheduledExecutorService tlThreadSvc;
    // Set by onPause when polling was running, so onResume restarts it only in that case.
    private boolean pollingStopped;

    // Stops any earlier poller first so only one polling loop runs, then runs a FetchLtp on a new
    // single-thread executor; the Thread subclass is used only as a Runnable there.
    private void startThread() {
        try {
            stopThread();
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            tlThreadSvc.submit(new FetchLtp());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Loops until its thread is interrupted: each pass groups the symbols' security IDs by segment
    // and exchange, posts one price request per group 100 ms apart, and applies each reply on the
    // UI thread; between passes it waits StatVar.sleeper in 500 ms steps.
    private class FetchLtp extends Thread {
        String response;

        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // The grouping is rebuilt every pass from list.
                    HashMap<String, ArrayList<String>> map = createESMap();

                    ESI_Master o = new ESI_Master();
                    Set<String> keys = map.keySet();
                    List<String> slist = new ArrayList<>();
                    slist.addAll(keys);
                    for (String s : slist) {
                        // Thread.sleep throws InterruptedException when stopThread calls
                        // shutdownNow, which ends the loop through the catch below.
                        Thread.sleep(100);
                        try {
                            String[] sa = s.split("-");
                            // Keys from createESMap have the form segment-exchange, so part 1 is
                            // the exchange name and part 0 the segment.
                            String exchNm = sa[1]; //NSE
                            String segNm = sa[0];
                            int ex = o.getExchID(exchNm);
                            int seg = o.getSegID(exchNm, segNm);

                            JSONArray arl = new JSONArray();
                            ArrayList<String> val = map.get(s);
                            for (String str : val) {
                                arl.put(str);
                            }

                            String[] httpRToken = StatMethod.fetchTlLargeStr(ex, seg, arl);

                            response = new HttpFetch().postJsonUrlI(httpRToken[0], httpRToken[1]);

                            // An empty or null reply skips this group for the current pass, and
                            // polling carries on.
                            if (response == null || response.equals(""))
                                continue;
                            // A detached fragment ends this task entirely; only a later
                            // startThread begins polling again.
                            if (getActivity() == null){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have left the screen between posting and
                                    // running, so the update is skipped unless it is still
                                    // attached and visible.
                                    if (getActivity() != null && isVisible()) {
                                        JsonReader reader = new JsonReader();
                                        HashMap<String, GetSetTL> map = reader.readLargeTlString(response);
                                        GetSetTL object;
                                        if (map == null || map.size() == 0) {
                                            return;
                                        }
                                        // Rows are read through the adapter's list and matched to
                                        // quotes by security ID; rows without a quote in this
                                        // reply keep their earlier values.
                                        ArrayList<GetSetProfileReport> arlDummy = adapter.getList();
                                        if (arlDummy == null) {
                                            return;
                                        }
                                        double ltp;
                                        double atp;
                                        double change;
                                        double PercentageChange;
                                        double valuation;
                                        String open, high, low;
                                        double close;
                                        int QtyB, QtyS;
                                        double PrcQtyB, PrcQtyS;
                                        for (int i = 0; i < arlDummy.size(); i++) {
                                            GetSetProfileReport temp = arlDummy.get(i);
                                            object = map.get(temp.getSecID());
                                            if (object == null) {
                                                continue;
                                            }
                                            ltp = Double.parseDouble(object.getLtp());
                                            atp = Double.parseDouble(object.getAtp());
                                            PercentageChange = Double.parseDouble(object.getPercChng());
                                            change = Double.parseDouble(object.getChange());
                                            PrcQtyB = Double.parseDouble(object.getPrcB());
                                            PrcQtyS = Double.parseDouble(object.getPrcS());
                                            QtyB = Integer.parseInt(object.getQtyB());
                                            QtyS = Integer.parseInt(object.getQtyS());
                                            open = object.getOpen();
                                            high = object.getHigh();
                                            low = object.getLow();
                                            close = Double.parseDouble(object.getClose());
                                            // Market value is quantity times the new last price,
                                            // e.g. qty "10" at 245.5 gives 2455.0.
                                            valuation = Double.parseDouble(temp.getQty()) * ltp;
                                            // The colour compares the stored price with the new
                                            // one, so it must be computed before setLtp overwrites
                                            // the row.
                                            temp.setLtpBgColor(compareData(temp.getLtp(), ltp));
                                            // An empty volume string leaves the volume at 0
                                            // instead of failing to parse.
                                            long vol = 0;
                                            if (!object.getVolume().equalsIgnoreCase("")) {
                                                vol = Long.parseLong(object.getVolume());
                                            }

                                            temp.setLtp(ltp);
                                            temp.setMktValue(valuation);
                                            temp.setAtp(atp);
                                            temp.setChange(change);
                                            temp.setPercChng(PercentageChange);
                                            temp.setOpen(open);
                                            temp.setHigh(high);
                                            temp.setLow(low);
                                            temp.setClose(close + "");
                                            temp.setQtyB(QtyB + "");
                                            temp.setQtyS(QtyS + "");
                                            temp.setPrcB(StatVar.EQUITY_FORMATTER.format(PrcQtyB));
                                            temp.setPrcS(StatVar.EQUITY_FORMATTER.format(PrcQtyS));
                                            temp.setVolume(vol);

                                            try {
                                                arlDummy.set(i, temp);
                                                adapter.updateRow(i, temp, getActivity());
                                            } catch (Exception e) {
                                                StatMethod.sendCrashlytics(e);
                                            }
                                        }
                                        // Total value is the sum of every row's market value after
                                        // this update, e.g. 2455.0 and 1200.0 show 3655.00 through
                                        // the equity formatter.
                                        double totalVal = 0;
                                        for (int i = 0; i < arlDummy.size(); i++) {
                                            totalVal = totalVal + arlDummy.get(i).getMktValue();
                                        }
                                        tvTotalVal.setText("" + StatVar.EQUITY_FORMATTER.format(totalVal));
                                    }
                                }
                            }); // end runOnUI
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    } // end for

                    // Sleeping in 500 ms steps means a pass ends after at least StatVar.sleeper
                    // ms, e.g. 2000 gives four sleeps.
                    for (int p = 0; p < StatVar.sleeper; p += 500) {
                        Thread.sleep(500);
                    }
                } // end while
            } catch (InterruptedException i) {
                // stopped via stopThread()
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        } // end run method
    } // end FetchLtp class


    // Groups security IDs by the second and third dash-separated parts of each symbol key, e.g.
    // keys x-A-B and y-A-B both go under "A-B"; a key with fewer than three parts throws, which
    // the polling loop's catch reports before polling ends.
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            GetSetSymbol gp = list.get(i);
            String[] temp = gp.getKey().split("-");
            String key = temp[1] + "-" + temp[2];

            if (map.containsKey(key)) {
                map.get(key).add(gp.getSecID());
            } else {
                ArrayList<String> al = new ArrayList<>();
                al.add(gp.getSecID());
                map.put(key, al);
            }
        }
        return map;
    }

    // colour for a price move from before to after
    private int compareData(double before, double after) {
        // For example 100 then 101 gives GREEN, 101 then 100 gives RED, and an unchanged price
        // gives WHITE.
        if (before > after) {
            return StatVar.RED;
        } else if (before < after) {
            return StatVar.GREEN;
        } else {
            return StatVar.WHITE;
        }
    }

    // shutdownNow interrupts the running FetchLtp; the field is cleared so onPause and startThread
    // can tell whether polling is active.
    private void stopThread() {
        try {
            if (tlThreadSvc != null) {
                tlThreadSvc.shutdownNow();
                tlThreadSvc = null;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //______________________________Thread Code End

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    // Polling resumes here only if onPause found it running.
    @Override
    public void onResume() {
        super.onResume();
        if (pollingStopped) {
            pollingStopped = false;
            startThread();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment is paused, so no network calls or UI posts run while
        // it is off screen. onResume restarts it if it was running.
        pollingStopped = tlThreadSvc != null;
        // pollingStopped is read before stopThread clears tlThreadSvc; in the other order it would
        // always be false and polling would never restart.
        stopThread();
    }

    // Grid layout manager whose scrolling in both directions follows one flag, false by default;
    // user drags then do nothing while scrollToPosition still repositions the pager.
    public class CustomGridLayoutManager extends GridLayoutManager {
        private boolean isScrollEnabled = false;

        public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled;
        }

        @Override
        public boolean canScrollHorizontally() {
            return isScrollEnabled;
        }

    }


}
