/*
 * Screen that asks the user to authorise E-DIS quantities before a sell order continues, then
 * opens the authentication page in LinksWebView. onCreate reads the holding rows, the daily limits
 * and every order field from the launching intent. init wires the click listeners and calls
 * filldata, which builds the ILBA_EdisAuth adapter and the running totals. While the screen is
 * resumed, a "SellQty" broadcast re-runs fillvalue on the adapter's rows. Submitting runs
 * validate, which checks quantities, DP holdings and the daily count and value limits in that
 * order, then builds the request URL and forwards all order extras.
 */
package com.rs.stoxkart_new.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.trade_reports.ILBA_EdisAuth;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.rs.stoxkart_new.global.StatMethod.getStrPref;
import static com.rs.stoxkart_new.global.StatMethod.sendCrashlytics;
import static com.rs.stoxkart_new.global.StatVar.EQUITY_FORMATTER;
import static com.rs.stoxkart_new.global.StatVar.benificiaryid;
import static com.rs.stoxkart_new.global.StatVar.depository;
import static com.rs.stoxkart_new.global.StatVar.groupID_pref;
import static com.rs.stoxkart_new.global.StatVar.loginID_pref;
import static com.rs.stoxkart_new.global.StatVar.managerIP;
import static com.rs.stoxkart_new.global.StatVar.sessionID;
import static com.rs.stoxkart_new.global.StatVar.userCode;

public class EdisAuthentication extends AppCompatActivity implements View.OnClickListener {

    /**
     * list holds every row passed in the "list" extra; list1 holds the rows whose ISIN matches the
     * order's isin and is what the adapter shows.
     */
    private List<GetSetEDISQTYDetail> list, list1;
    private int dpcheck = 0;
    /**
     * Daily request limits from the extras. maxtranscount and usertranscount are counts,
     * singletrans caps one request's value, and perdaytrans caps the day's approved value, of
     * which valueutilized is already used.
     */
    private int maxtranscount = 0;
    private int usertranscount = 0;
    private double singletrans = 0;
    private double valueutilized = 0;
    private double perdaytrans = 0;
    /**
     * Filled with the adapter rows when select-all is checked and cleared when it is unchecked.
     */
    private List<GetSetEDISQTYDetail> edisscripList;

    @BindView(R.id.rvedis)
    RecyclerView rvedis;


    /**
     * Order fields read from the intent in onCreate and passed unchanged to LinksWebView by
     * validate; only exch, inst, isin, qty1 and isAmo are also used to build the request.
     */
    private String isin = "";
    private String exch = "";
    private String inst = "";
    private String qty1 = "";
    private String price = "";
    private String tickSize = "";
    private String ordType = "";
    private String product = "";
    private String symbol = "";
    private String action = "";
    private String trigPrc = "";
    private String dQty = "";
    private String validity = "";
    private String slPrice = "";
    private String pfPrice = "";
    private String slJPrice = "";
    private String ltpJPrice = "";
    private String ordValue = "";
    private String secID = "";
    private String segment = "";
    private String series = "";
    private String gateWayOrderNo = "";
    private String showSym = "";
    private String symLong = "";

    private String sposType = "";

    private String strikeValue;
    private String basePrice;
    private String mPFirstLegPrice;
    private double slOrdPrc;

    private boolean isBracket = false;
    @BindView(R.id.llcb)
    LinearLayout llcb;
    @BindView(R.id.lledisaut)
    LinearLayout lledisaut;
    @BindView(R.id.cball)
    CheckBox cball;
    @BindView(R.id.tvSubmitedis)
    LinearLayout tvSubmitedis;
    @BindView(R.id.tvloadedis)
    TextView tvloadedis;
    @BindView(R.id.vsedis)
    ViewSwitcher vsedis;
    @BindView(R.id.btnCancel)
    LinearLayout btnCancel;
    @BindView(R.id.tvReqCount)
    TextView tvReqCount;
    @BindView(R.id.tvApprVal)
    TextView tvApprVal;
    @BindView(R.id.tvReqVal)
    TextView tvReqVal;

    @BindView(R.id.ivBackedis)
    ImageView ivBackedis;
    private String expiryValue = "0";
    private String ordTime = "";
    private String ExchOrdNo = "0";
    private long countOrders = 0;

    private boolean isAmo = false;
    private boolean isModify = false;
    Unbinder unbinder;
    private ILBA_EdisAuth adapteredisauth;

    /**
     * 36-character alphabet that randomAlphaNumeric picks from.
     */
    private String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Registered in onResume and unregistered in onPause, so it only recomputes totals while this
     * screen is in the foreground. The rows come from the adapter, so edits the user made in the
     * list are included.
     */
    private BroadcastReceiver SellQty = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("SellQty")) {

                ArrayList<GetSetEDISQTYDetail> list = adapteredisauth.getList();
                fillvalue(list);
            }
        }
    };

    /**
     * Sums close price times request quantity over the checked rows only. If the sum exceeds
     * singletrans it shows a dialog and leaves tvReqVal unchanged; otherwise it shows
     * "total/limitK". Example: two checked rows of 10 shares at 150 give 3000, and singletrans
     * 200000 gives the label suffix "200.0K", since the division produces a double.
     */
    private void fillvalue(List<GetSetEDISQTYDetail> list) {
        double total = 0;
        try {
            for (int i = 0; i < list.size(); i++) {

                GetSetEDISQTYDetail getSetEDISQTYDetail = list.get(i);
                if (getSetEDISQTYDetail.isChecked) {
                    total += getSetEDISQTYDetail.getClosePrice() * getSetEDISQTYDetail.getEDISRequestQty();
                }
            }

            if (total > singletrans) {
                new StatUI(EdisAuthentication.this).createOneBtnDialog(true, "Request per day value should not be greater than single transaction value !!").show();
            } else {
                double trans = singletrans / 1000;
                tvReqVal.setText(EQUITY_FORMATTER.format(total) + "/" + trans + "K");

            }
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * The extras Bundle and getStringExtra read the same intent extras, so the second reads of
     * exch and inst return the same values as the Bundle reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edis_auth);
        ButterKnife.bind(this);

        // The select-all row is hidden, so cball stays unchecked unless it is shown elsewhere.
        llcb.setVisibility(View.GONE);

        lledisaut.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        Intent intent = getIntent();

        Bundle b = getIntent().getExtras();
        if (b != null) {

            list = (List<GetSetEDISQTYDetail>) b.getSerializable("list");
            dpcheck = b.getInt("dpcheck", 0);
            maxtranscount = b.getInt("maxtranscount", 0);
            singletrans = b.getDouble("singletrans", 0);
            usertranscount = b.getInt("usertranscount", 0);
            valueutilized = b.getDouble("valueutilized", 0);
            perdaytrans = b.getDouble("perdaytrans", 0);
            isin = b.getString("isin");
            exch = b.getString("exch");
            inst = b.getString("inst");

        }

        showSym = intent.getStringExtra("showSym");
        sposType = intent.getStringExtra("SPOSType");
        symLong = intent.getStringExtra("symLong");
        qty1 = intent.getStringExtra("qty");
        price = intent.getStringExtra("price");
        tickSize = intent.getStringExtra("tickSize");
        ordType = intent.getStringExtra("orderType");
        product = intent.getStringExtra("prod");
        exch = intent.getStringExtra("exch");
        symbol = intent.getStringExtra("tradeSym");
        action = intent.getStringExtra("buySell");
        trigPrc = intent.getStringExtra("trgPrc");
        dQty = intent.getStringExtra("dqty");
        validity = intent.getStringExtra("validity");
        ordValue = intent.getStringExtra("ordValue");
        secID = intent.getStringExtra("secID");
        segment = intent.getStringExtra("segment");
        inst = intent.getStringExtra("inst");
        series = intent.getStringExtra("series");
        gateWayOrderNo = intent.getStringExtra("gateWayOrderNo");
        slPrice = intent.getStringExtra("slBO");
        pfPrice = intent.getStringExtra("sqOffBO");
        slJPrice = intent.getStringExtra("slJPrice");
        ltpJPrice = intent.getStringExtra("ltpJPrice");
        ExchOrdNo = intent.getStringExtra("orderNum");
        // Missing long, double and boolean extras fall back to the defaults given; missing strings
        // stay null.
        countOrders = intent.getLongExtra("count", 0);
        expiryValue = intent.getStringExtra("expiryValue");
        strikeValue = intent.getStringExtra("strikeValue");
        basePrice = intent.getStringExtra("basePrice");
        mPFirstLegPrice = intent.getStringExtra("mPFirstLegPrice");
        slOrdPrc = intent.getDoubleExtra("slOrdPrc", 0.0);
        ordTime = intent.getStringExtra("ordTime");
        isAmo = intent.getBooleanExtra("isAmo", false);
        isModify = intent.getBooleanExtra("isModify", false);
        isBracket = intent.getBooleanExtra("isBracket", false);

        // Must run after the extras are read, because filldata and the labels depend on list and
        // the limit fields.
        init();
    }

    private void init() {

        try {

            cball.setOnClickListener(EdisAuthentication.this);
            tvSubmitedis.setOnClickListener(EdisAuthentication.this);
            btnCancel.setOnClickListener(EdisAuthentication.this);
            ivBackedis.setOnClickListener(EdisAuthentication.this);
            filldata();

            // Shows the used count against the daily maximum, and the used value against
            // perdaytrans in thousands; for example 1500.0 used of 50000 shows "1500.0/50.0K".
            tvReqCount.setText(usertranscount + "/" + maxtranscount);
            double trans = perdaytrans / 1000;
            tvApprVal.setText(valueutilized + "/" + trans + "K");

        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        regRcvr();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegRcvr();
    }

    /**
     * Each registerReceiver here is matched by unregisterReceiver in onPause; unregistering a
     * receiver that is not registered throws, so the two calls must stay paired with the
     * lifecycle.
     */
    private void regRcvr() {
        registerReceiver(SellQty, new IntentFilter("SellQty"));
    }

    private void unRegRcvr() {
        unregisterReceiver(SellQty);
    }

    /**
     * Child 0 of the ViewSwitcher shows the message text and child 1 shows the RecyclerView; an
     * empty or missing list stops here with the message shown.
     */
    private void filldata() {
        try {

            if (list == null || list.size() == 0) {

                vsedis.setDisplayedChild(0);
                tvloadedis.setText("No data found!!");
                return;
            }

            // Copies each row's EDIS request quantity into qty1 before the adapter is built, so
            // the row keeps the quantity it started with.
            for (int i = 0; i < list.size(); i++) {

                GetSetEDISQTYDetail getSetEDISQTYDetail = list.get(i);
                getSetEDISQTYDetail.setQty1(getSetEDISQTYDetail.getEDISRequestQty());
            }

            if (cball.isChecked()) {
                for (int j = 0; j < list.size(); j++) {
                    GetSetEDISQTYDetail getSetEDISQTYDetail = list.get(j);
                    if (cball.isChecked()) {
                        getSetEDISQTYDetail.setChecked(true);
                    } else {
                        getSetEDISQTYDetail.setChecked(false);
                    }
                }
            }
            // Rows are matched to the order's ISIN ignoring case.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSISINCode().equalsIgnoreCase(isin)) {
                    list1 = new ArrayList<>();
                    list1.add(list.get(i));
                }
            }

            // The adapter also receives isin; every later read and update of rows goes through
            // adapteredisauth.getList().
            adapteredisauth = new ILBA_EdisAuth(list1, EdisAuthentication.this,isin);
            rvedis.setAdapter(adapteredisauth);
            rvedis.setLayoutManager(new LinearLayoutManager(this));
            vsedis.setDisplayedChild(1);
            // Computes the initial value label from the full list rather than from the adapter
            // rows.
            fillvalue(list);
        } catch (Exception e) {

            sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {

        try {
            // Cancel and the back arrow both behave like the system back action.
            switch (view.getId()) {

                case R.id.tvSubmitedis:
                    validate();
                    break;

                case R.id.btnCancel:
                case R.id.ivBackedis:
                    onBackPressed();
                    break;

                // Checking select-all marks every adapter row as checked and copies them into
                // edisscripList. Unchecking clears every row except those matching the order's
                // ISIN, which stay checked; with rows for ISINs A (the order) and B, A stays
                // checked and B is cleared. Both branches push each row back through updateRow and
                // then refresh the value label.
                case R.id.cball:
                    edisscripList = new ArrayList<>();
                    if (cball.isChecked()) {
                        for (int i = 0; i < adapteredisauth.getList().size(); i++) {
                            GetSetEDISQTYDetail getSetEDISQTYDetail = adapteredisauth.getList().get(i);
                            if (cball.isChecked()) {
                                getSetEDISQTYDetail.setChecked(true);
                            } else {
                                getSetEDISQTYDetail.setChecked(false);
                            }
                            adapteredisauth.updateRow(i, getSetEDISQTYDetail);
                        }
                        edisscripList.addAll(adapteredisauth.getList());

                    } else {
                        for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                            GetSetEDISQTYDetail getSetEDISQTYDetail = adapteredisauth.getList().get(i);

                            if (cball.isChecked()) {
                                getSetEDISQTYDetail.setChecked(true);
                            } else {

                                if (getSetEDISQTYDetail.getSISINCode().equalsIgnoreCase(isin)) {
                                    getSetEDISQTYDetail.setChecked(true);

                                } else {

                                    getSetEDISQTYDetail.setChecked(false);
                                }
                            }
                            adapteredisauth.updateRow(i, getSetEDISQTYDetail);
                        }

                        edisscripList.clear();
                    }

                    fillvalue(adapteredisauth.getList());

                    break;
            }

        } catch (Exception e) {

            sendCrashlytics(e);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a dialog and returns: order
     * quantity against the authorised quantity, DP holdings, daily request count, then request
     * value against the single and daily limits. Only when every check passes is the URL built and
     * LinksWebView started.
     */
    private void validate() {


        try {

            boolean isqty = false, isSCRIPdp = false;
            String secName = "";
            for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                GetSetEDISQTYDetail getSetEDISQTYDetail = adapteredisauth.getList().get(i);

                // Only the row for the order's ISIN is tested. qty1 must parse as an integer, or
                // the exception is caught at the end of the method and no dialog appears.
                if (isin.equalsIgnoreCase(getSetEDISQTYDetail.getSISINCode())) {

                    if (isModify) {

                        // When modifying, the row's request quantity is first taken off the order
                        // quantity. Example: order 100, request 50, check 20, free today 10 gives
                        // (100-50)-30 = 20, which is not above 50, so it passes.
                        if ((Integer.parseInt(qty1) - getSetEDISQTYDetail.getEDISRequestQty()) - (getSetEDISQTYDetail.getEDISCheckQty() + getSetEDISQTYDetail.getTodayFreeQty()) > getSetEDISQTYDetail.getEDISRequestQty()) {
                            isqty = true;
                            secName = getSetEDISQTYDetail.getSSecurityDesc();
                            break;
                        }
                    } else {

                        // For a new order with quantity 100, check 20, free today 10 and request
                        // 50, the result is 100-30 = 70, which is above 50, so this row is
                        // flagged.
                        if ((Integer.parseInt(qty1) - (getSetEDISQTYDetail.getEDISCheckQty() + getSetEDISQTYDetail.getTodayFreeQty())) > getSetEDISQTYDetail.getEDISRequestQty()) {
                            isqty = true;
                            secName = getSetEDISQTYDetail.getSSecurityDesc();
                            break;
                        }
                    }
                }
            }

            // Unlike the value checks, this test covers every row, checked or not, and stops at
            // the first row whose DP quantity is below its request quantity.
            for (int i = 0; i < adapteredisauth.getList().size(); i++) {
                GetSetEDISQTYDetail getSetEDISQTYDetail = adapteredisauth.getList().get(i);

                if (getSetEDISQTYDetail.getEDISDPQty() < getSetEDISQTYDetail.getEDISRequestQty()) {

                    isSCRIPdp = true;
                    secName = getSetEDISQTYDetail.getSSecurityDesc();
                    break;
                }
            }

            if (isqty) {
                new StatUI(EdisAuthentication.this).createOneBtnDialog(true, "Request quantity for the "+secName+" cannot be less than Selling quantity").show();
                return;
            } else if (isSCRIPdp) {

                new StatUI(EdisAuthentication.this).createOneBtnDialog(true, "Request quantity for the "+secName+" cannot be greater than DP quantity").show();
                return;

            } else if (usertranscount > maxtranscount) {
                new StatUI(EdisAuthentication.this).createOneBtnDialog(true, "You have reached the maximum count for the day !").show();
                return;
            } else {

                double total = 0;

                // Like fillvalue, this total covers only the checked rows.
                for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                    GetSetEDISQTYDetail getSetEDISQTYDetail = adapteredisauth.getList().get(i);
                    if (getSetEDISQTYDetail.isChecked)
                        total += getSetEDISQTYDetail.getClosePrice() * getSetEDISQTYDetail.getEDISRequestQty();
                }
                // The same per-request limit that fillvalue applies, checked again so a submit
                // cannot pass it.
                if (total > singletrans) {

                    new StatUI(EdisAuthentication.this).createOneBtnDialog(true, "Request per day value should not be greater than single transaction value !!").show();
                    return;

                } else if (valueutilized >= perdaytrans || valueutilized + total > perdaytrans) {

                    new StatUI(EdisAuthentication.this).createOneBtnDialog(true, "Approved value has reached the maximum limit for the day !!").show();
                } else {

                    String uCode = getStrPref(EdisAuthentication.this, userCode, userCode);
                    String managerIp = getStrPref(EdisAuthentication.this, managerIP, managerIP);
                    // A missing manager IP becomes an empty string so the URL does not contain the
                    // text "null".
                    managerIp = managerIp == null ? "" : managerIp;
                    String sessionId = getStrPref(EdisAuthentication.this, sessionID, sessionID);

                    String loginID = getStrPref(EdisAuthentication.this, loginID_pref, loginID_pref);
                    String gropupID = getStrPref(EdisAuthentication.this, groupID_pref, groupID_pref);
                    JSONArray jArr = new JSONArray();
                    // Only checked rows become scrip entries, each holding ISIN, quantity and
                    // name.
                    for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                        GetSetEDISQTYDetail getSetEDISQTYDetail = adapteredisauth.getList().get(i);
                        if (getSetEDISQTYDetail.isChecked) {

                            // These locals shadow the isin and qty1 fields inside the loop only;
                            // after the loop, the isin and qty1 names refer to the fields again.
                            String isin = getSetEDISQTYDetail.getSISINCode();
                            String scripname = getSetEDISQTYDetail.getSSecurityDesc();
                            int qty1 = getSetEDISQTYDetail.getEDISRequestQty();

                            JSONObject job = new JSONObject();
                            try {

                                if (isAmo) {

                                    // AMO requests carry the order quantity instead of the row's request quantity
                                    job.put("ISIN", isin);
                                    job.put("Quantity", EdisAuthentication.this.qty1);
                                    job.put("ISINName", scripname);
                                } else {

                                    job.put("ISIN", isin);
                                    job.put("Quantity", qty1);
                                    job.put("ISINName", scripname);
                                }
                                jArr.put(job);
                            } catch (Exception e) {
                                sendCrashlytics(e);
                            }
                        }
                    }

                    // The JSON array is URL-encoded as UTF-8 because it is placed into a query
                    // parameter; the other parameters are appended as they are.
                    String scrip = URLEncoder.encode(jArr.toString(), "utf-8");

                    String marketSegID = "";

                    // The exchange name is matched ignoring case: NSE gives market segment 1 and
                    // any other exchange gives 3.
                    if (exch.equalsIgnoreCase("NSE")) {
                        marketSegID = "1";
                    } else {
                        marketSegID = "3";
                    }

                    String isAmociden = "";

                    isAmociden = isAmo ? "Y" : "N";

                    // The beneficiary preference must hold at least two parts separated by '#',
                    // and the first part must have at least two characters; otherwise an exception
                    // is thrown here and handled by the outer catch. Example: "XY123#456" gives
                    // dpId "123" and clientId "XY123456".
                    String dpData = getStrPref(EdisAuthentication.this, benificiaryid, benificiaryid);

                    String[] dpId = dpData.split("#");

                    String fDPId = dpId[0].substring(2, dpId[0].length());

                    String clientID = dpId[0] + dpId[1];

                    // A fresh 16-character request ID is generated for each submit.
                    String requestID = randomAlphaNumeric(16);
                    String dept = getStrPref(EdisAuthentication.this, depository, depository);

                    String url = getStrPref(EdisAuthentication.this, StatVar.url, StatVar.url);

                    // The request URL carries the session, exchange, DP, client and scrip details;
                    // ProductType is always D and AMO is Y or N from isAmo.
                    String finalurl = url + "?userCode=" + uCode + "&managerIP=" + managerIp + "&sessionID=" + sessionId + "&channel=MOBILE&exchangeCd=" + exch + "&instrument=" + inst + "&dpId=" + fDPId + "&clientId=" + clientID + "&depository=" + dept + "&productcode=MOBILEAPI&MarketSegId=" + marketSegID + "&ScripDetails=" + scrip + "&ReqId=" + requestID + "&userId=" + loginID + "&groupId=" + gropupID + "&ProductType=D&AMO=" + isAmociden;
                    Intent intent1 = new Intent(EdisAuthentication.this, LinksWebView.class);
                    intent1.putExtra("url", finalurl);
                    intent1.putExtra("text", "E-DIS Authentication");
                    intent1.putExtra("exch", exch);
                    intent1.putExtra("tradeSym", symbol);
                    intent1.putExtra("buySell", action);
                    intent1.putExtra("validity", validity);
                    // The loop locals are out of scope here, so the "qty" and "isin" extras come
                    // from the order's fields and not from a row.
                    intent1.putExtra("qty", qty1);
                    intent1.putExtra("price", price);
                    intent1.putExtra("tickSize", tickSize);
                    intent1.putExtra("trgPrc", trigPrc);
                    intent1.putExtra("orderType", ordType);
                    intent1.putExtra("prod", product);
                    intent1.putExtra("dqty", dQty);
                    intent1.putExtra("SPOSType", sposType);
                    intent1.putExtra("ordValue", ordValue);
                    intent1.putExtra("secID", secID);
                    intent1.putExtra("segment", segment);
                    intent1.putExtra("inst", inst);
                    intent1.putExtra("series", series);
                    intent1.putExtra("count", countOrders);
                    intent1.putExtra("isAmo", isAmo);
                    intent1.putExtra("isModify", isModify);
                    intent1.putExtra("gateWayOrderNo", gateWayOrderNo);
                    intent1.putExtra("orderNum", ExchOrdNo);
                    intent1.putExtra("slBO", slPrice);
                    intent1.putExtra("sqOffBO", pfPrice);
                    intent1.putExtra("slJPrice", slJPrice);
                    intent1.putExtra("ltpJPrice", ltpJPrice);
                    intent1.putExtra("symLong", symLong);
                    intent1.putExtra("showSym", showSym);
                    intent1.putExtra("isBracket", isBracket);
                    intent1.putExtra("expiryValue", expiryValue);
                    intent1.putExtra("strikeValue", strikeValue);
                    intent1.putExtra("basePrice", basePrice);
                    intent1.putExtra("isin", isin);
                    intent1.putExtra("mPFirstLegPrice", mPFirstLegPrice);
                    startActivity(intent1);


                }
            }
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * Appends count characters, each chosen by scaling Math.random by the alphabet length; because
     * the result is below 1, the index stays within 0 to 35. A count of 0 returns an empty string.
     */
    public String randomAlphaNumeric(int count) {
        StringBuilder builder = new StringBuilder();
        while (count-- != 0) {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }
}
