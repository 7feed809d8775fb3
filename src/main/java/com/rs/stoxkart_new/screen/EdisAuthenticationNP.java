/*
 * Shows the e-DIS request rows passed in by the caller and checks them against the day's limits.
 * It builds an authorization URL and hands it to a web-view screen. onCreate copies the intent
 * extras into fields, then init fills the list and the request-count and approved-value labels.
 * Ticking the select-all box or receiving a "SellQty" broadcast re-totals close price × request
 * quantity over the checked rows. Submit runs validate, which checks quantities and limits, packs
 * the checked rows as URL-encoded JSON with session values from preferences, and opens
 * LinksWebViewNP before closing this screen. The receiver is registered only between onResume and
 * onPause.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.ILBA_EdisAuth;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields have no access modifier so that EdisAuthenticationNP_ViewBinding, in the same
 * package, can assign and clear them.
 */
public class EdisAuthenticationNP extends AppCompatActivity implements View.OnClickListener {
    Unbinder unbinder;
    TextView tvReqVal, tvApprVal, tvReqCount;
    private int dpcheck = 0;
    /**
     * The counts and the money limits come from the intent extras and default to 0 when an extra
     * is absent.
     */
    private int maxtranscount = 0, usertranscount = 0;
    private double singletrans = 0, valueutilized = 0, perdaytrans = 0;
    ImageView ivBackedis;
    LinearLayout tvSubmitedis, btnCancel;
    RecyclerView rvedis;
    CheckBox cball;
    private ILBA_EdisAuth adapteredisauth;
    TextView tvloadedis;
    ViewSwitcher vsedis;
    /**
     * list holds every row from the intent; list1 holds the rows whose ISIN matches isin and is
     * what the adapter displays.
     */
    private List<GetSetEDISQTYDetail> list, list1;
    /**
     * Most of these strings are not used here; validate copies them unchanged into the extras for
     * the next screen.
     */
    private String isin = "", exch = "", inst = "", seg = "", toprod = "", fromprod = "", fromProduct = "", prodSelected = "";
    private int qty1 = 0;
    private long count = 0, lotsize = 0;
    LinearLayout llcb, lledisaut;
    private GetSetPosition object;
    private List<GetSetEDISQTYDetail> edisscripList;
    /**
     * The 36 characters that randomAlphaNumeric draws from.
     */
    private String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edis_auth);
        ButterKnife.bind(this);
        llcb.setVisibility(View.GONE);
        lledisaut.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getIntent();
        // With no extras, every field keeps its default and list stays null, so filldata shows the
        // "No data found!!" state.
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
            qty1 = b.getInt("Qty");
            count = b.getLong("count");
            lotsize = b.getLong("lotsize");

            seg = b.getString("seg");
            toprod = b.getString("toprod");
            fromprod = b.getString("fromprod");
            fromProduct = b.getString("fromProduct");
            prodSelected = b.getString("prodSelected");
            object = (GetSetPosition) b.getSerializable("object");

        }
        // init must run after the extras are read, because filldata and the labels use list and
        // the limit fields.
        init();
    }

    private void init() {
        try {
            // The box is ticked before filldata runs, so filldata marks every row as checked on
            // first display.
            cball.setChecked(true);
            cball.setOnClickListener(this);
            tvSubmitedis.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            ivBackedis.setOnClickListener(this);
            filldata();
            tvReqCount.setText(usertranscount + "/" + maxtranscount);
            // The per-day limit is shown in thousands, for example 250000 gives "…/250.0K" after
            // the utilized value.
            double temp = perdaytrans / 1000;
            tvApprVal.setText(valueutilized + "/" + temp + "K");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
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

    private void regRcvr() {
        registerReceiver(SellQty, new IntentFilter("SellQty"));
    }

    private void unRegRcvr() {
        unregisterReceiver(SellQty);
    }

    private void filldata() {
        try {
            // On a null or empty list, only the switcher's first child and the message are shown;
            // the adapter and totals are never set up.
            if (list == null || list.size() == 0) {
                vsedis.setDisplayedChild(0);
                tvloadedis.setText("No data found!!");
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                GetSetEDISQTYDetail object = list.get(i);
                // Each row's Qty1 starts equal to its request quantity.
                object.setQty1(object.getEDISRequestQty());

            }
            if (cball.isChecked()) {
                for (int i = 0; i < list.size(); i++) {
                    GetSetEDISQTYDetail object = list.get(i);
                    if (cball.isChecked()) {
                        object.setChecked(true);
                    } else {
                        object.setChecked(false);
                    }

                }
            }

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSISINCode().equalsIgnoreCase(isin)) {
                    list1 = new ArrayList<>();
                    list1.add(list.get(i));
                }
            }
            adapteredisauth = new ILBA_EdisAuth(list1, EdisAuthenticationNP.this, isin);
            rvedis.setAdapter(adapteredisauth);
            rvedis.setLayoutManager(new LinearLayoutManager(EdisAuthenticationNP.this));
            vsedis.setDisplayedChild(1);
            // The first total is taken over the full list, not just the rows shown in the adapter.
            fillvalue(list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        try {
            // The back icon and the Cancel button both fall through to onBackPressed.
            switch (view.getId()) {
                case R.id.ivBackedis:
                case R.id.btnCancel:
                    onBackPressed();

                    break;
                case R.id.cball:
                    // A fresh list is made on every tap; it is filled only when the box ends up
                    // ticked.
                    edisscripList = new ArrayList<>();
                    if (cball.isChecked()) {
                        for (int i = 0; i < adapteredisauth.getList().size(); i++) {
                            GetSetEDISQTYDetail object = adapteredisauth.getList().get(i);
                            if (cball.isChecked()) {
                                object.setChecked(true);
                            } else {
                                object.setChecked(false);
                            }
                            adapteredisauth.updateRow(i, object);

                        }
                        edisscripList.addAll(adapteredisauth.getList());
                    } else {
                        for (int i = 0; i < adapteredisauth.getList().size(); i++) {
                            GetSetEDISQTYDetail object = adapteredisauth.getList().get(i);
                            if (cball.isChecked()) {
                                object.setChecked(true);
                            } else {
                                if (object.getSISINCode().equalsIgnoreCase(isin)) {
                                    object.setChecked(true);
                                } else {
                                    object.setChecked(false);
                                }
                            }
                            adapteredisauth.updateRow(i, object);

                        }
                        edisscripList.clear();

                    }
                    // The totals are recomputed from the adapter's list after the ticks change.
                    fillvalue(adapteredisauth.getList());
                    break;
                case R.id.tvSubmitedis:
                    validate();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    private void fillvalue(List<GetSetEDISQTYDetail> list) {
        try {
            // Sums close price × request quantity over checked rows only: rows 100×10 and 50×4,
            // both checked, give 1200.
            double reqVal = 0;
            for (int i = 0; i < list.size(); i++) {
                GetSetEDISQTYDetail detail = list.get(i);
                if (detail.isChecked) {
                    reqVal = reqVal + (detail.getClosePrice() * detail.getEDISRequestQty());
                }
            }

            // If the total exceeds the single-transaction limit, a dialog is shown and the label
            // keeps its previous value; otherwise the label reads "total/limitK", e.g. 1200
            // against 5000 shows "1,200…/5.0K" in the app's equity format.
            if (reqVal > singletrans) {
                new StatUI(EdisAuthenticationNP.this).createOneBtnDialog(true,
                        "Request per day value should not be greater than single transaction value !!").show();

            } else {
                double temp = singletrans / 1000;
                tvReqVal.setText(StatVar.EQUITY_FORMATTER.format(reqVal) + "/" + temp + "K");
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs the checks in a fixed order and shows the first failure in a one-button dialog; only
     * when every check passes does it build the URL and leave the screen.
     */
    private void validate() {
        try {
            boolean f = false;
            String msg = "";
            for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                GetSetEDISQTYDetail detail = adapteredisauth.getList().get(i);

                if (isin.equalsIgnoreCase(detail.getSISINCode())) {
                    // For the current security, the sell quantity minus checked and free
                    // quantities must not exceed the request quantity: 100 − (20 + 30) = 50
                    // against a request of 40 fails.
                    if (qty1 - (detail.getEDISCheckQty() + detail.getTodayFreeQty()) > detail.getEDISRequestQty()) {
                        f = true;
                        msg = detail.getSSecurityDesc();
                        break;
                    }
                }
            }

            boolean f1 = false;
            for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                GetSetEDISQTYDetail detail = adapteredisauth.getList().get(i);

                // The second loop checks every row, ticked or not, and fails when the request
                // exceeds the DP quantity.
                if (detail.getEDISDPQty() < detail.getEDISRequestQty()) {
                    f1 = true;
                    msg = detail.getSSecurityDesc();
                    break;
                }
            }

            if (f) {
                new StatUI(EdisAuthenticationNP.this).createOneBtnDialog(true, "Request quantity for the " + msg + " cannot be less than Selling quantity").show();
            } else if (f1) {
                new StatUI(EdisAuthenticationNP.this).createOneBtnDialog(true, "Request quantity for the " + msg + " cannot be greater than DP quantity").show();
            } else if (usertranscount > maxtranscount) {
                new StatUI(EdisAuthenticationNP.this).createOneBtnDialog(true, "You have reached the maximum count for the day !").show();
            } else {
                // Like fillvalue, this total counts only the checked rows.
                double reqVal = 0;
                for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                    GetSetEDISQTYDetail detail = adapteredisauth.getList().get(i);
                    if (detail.isChecked)
                        reqVal = reqVal + (detail.getClosePrice() * detail.getEDISRequestQty());
                }

                if (reqVal > singletrans) {
                    new StatUI(EdisAuthenticationNP.this).createOneBtnDialog(true, "Request per day value should not be greater than single transaction value !!").show();
                } else if (valueutilized >= perdaytrans || valueutilized + reqVal > perdaytrans) {
                    new StatUI(EdisAuthenticationNP.this).createOneBtnDialog(true, "Approved value has reached the maximum limit for the day !!").show();
                } else {
                    String userid = StatMethod.getStrPref(this, StatVar.userCode, StatVar.userCode);
                    String managerip = StatMethod.getStrPref(this, StatVar.managerIP, StatVar.managerIP);
                    // A missing manager IP becomes an empty string in the URL rather than the text
                    // "null".
                    if (managerip == null) managerip = "";
                    String sessionid = StatMethod.getStrPref(this, StatVar.sessionID, StatVar.sessionID);
                    String loginid = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref);
                    String groupid = StatMethod.getStrPref(this, StatVar.groupID_pref, StatVar.groupID_pref);

                    JSONArray jsonArray = new JSONArray();

                    // Only checked rows go into the ScripDetails array, each as ISIN, Quantity and
                    // ISINName.
                    for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                        GetSetEDISQTYDetail detail = adapteredisauth.getList().get(i);
                        if (detail.isChecked) {

                            String ISINCode = detail.getSISINCode();
                            String securityDesc = detail.getSSecurityDesc();
                            int qty = detail.getEDISRequestQty();

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ISIN", ISINCode);
                                jsonObject.put("Quantity", qty);
                                jsonObject.put("ISINName", securityDesc);
                                jsonArray.put(jsonObject);

                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    }
                    // Only the JSON array is URL-encoded; the other values are joined into the
                    // query as they are.
                    String scripdetails = URLEncoder.encode(jsonArray.toString(), "utf-8");

                    // MarketSegId is "1" when exch is NSE (any case) and "3" for any other
                    // exchange.
                    String marketsegid = "3";
                    if (exch.equalsIgnoreCase("NSE")) marketsegid = "1";


                    String bid = StatMethod.getStrPref(this, StatVar.benificiaryid, StatVar.benificiaryid);
                    // The stored beneficiary value must have a "#" with text on both sides, or
                    // indexing benid[1] throws; the catch then reports it and nothing is opened.
                    String[] benid = bid.split("#");
                    // dpId drops the first two characters of the first part; clientId joins both
                    // parts, so "AB123#456" gives dpId "123" and clientId "AB123456".
                    String dpid = benid[0].substring(2, benid[0].length());

                    String clientid = benid[0] + benid[1];
                    // A new 16-character request id is generated on every submit.
                    String reqid = randomAlphaNumeric(16);


                    String depo = StatMethod.getStrPref(this, StatVar.depository, StatVar.depository);

                    String uurl = StatMethod.getStrPref(this, StatVar.url, StatVar.url);
                    String url = uurl + "?userCode=" + userid + "&managerIP=" + managerip +
                            "&sessionID=" + sessionid + "&channel=MOBILE" +
                            "&exchangeCd=" + exch + "&instrument=" + inst + "&dpId=" + dpid + "&clientId=" + clientid + "&depository=" + depo + "&productcode=MOBILEAPI" +
                            "&MarketSegId=" + marketsegid + "&ScripDetails=" + scripdetails + "&ReqId=" + reqid
                            + "&userId=" + loginid + "&groupId=" + groupid + "&ProductType=D&AMO=N";


                    Intent intent = new Intent(this, LinksWebViewNP.class);
                    intent.putExtra("url", url);
                    intent.putExtra("text", "E-DIS Authentication");
                    intent.putExtra("exch", exch);
                    intent.putExtra("isin", isin);
                    // The product, position and quantity values from this screen's own extras are
                    // passed on unchanged to the web-view screen.
                    Bundle b = new Bundle();
                    b.putString("seg", seg);
                    b.putString("toprod", toprod);
                    b.putString("fromprod", fromprod);
                    b.putString("fromProduct", fromProduct);
                    b.putString("prodSelected", prodSelected);
                    b.putSerializable("object", object);
                    b.putInt("Qty", qty1);
                    b.putLong("count", count);
                    b.putLong("lotsize", lotsize);
                    intent.putExtras(b);
                    startActivity(intent);
                    // Finishing here removes this screen, so going back from the web view does not
                    // return to it.
                    finish();
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Each pass picks an index from 0 to 35, because Math.random() is below 1; a size of 0 returns
     * an empty string.
     */
    public String randomAlphaNumeric(int sizeOfRandomString) {
        StringBuilder builder = new StringBuilder();
        while (sizeOfRandomString-- != 0) {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }


    /**
     * Re-totals the adapter's current rows whenever a "SellQty" broadcast arrives while the screen
     * is resumed.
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
}
