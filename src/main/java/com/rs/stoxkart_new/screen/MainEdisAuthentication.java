/*
 * Shows the securities for which an E-DIS authorisation is needed and totals the rows the user
 * selects. It checks that total against the single-transaction, per-day value and per-day count
 * limits passed in by the caller. If the checks pass, it opens a web view on an authorisation URL
 * built from stored login preferences and the selected rows. The incoming order fields go along
 * unchanged to that screen. onCreate reads the extras, init wires the views and calls filldata,
 * which builds the adapter. fillvalue re-totals on the select-all checkbox and on each "SellQty"
 * broadcast, and validate runs on submit.
 */
package com.rs.stoxkart_new.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.rs.stoxkart_new.trade_reports.ILBA_Main_EdisAuth;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainEdisAuthentication extends AppCompatActivity implements View.OnClickListener {

    /**
     * Limits and usage figures from the bundle; singletrans caps the selected total, perdaytrans
     * and valueutilized bound the day's value, and maxtranscount and usertranscount bound the
     * day's count.
     */
    private int dpcheck = 0, maxtranscount = 0, usertranscount = 0;
    private double singletrans = 0, valueutilized = 0, perdaytrans = 0;
    private String isin = "", exch = "";
    /**
     * Order details read from the intent extras; this screen never uses them itself and only
     * copies them into the web-view intent in validate.
     */
    private String inst = "", qty1 = "", price = "", tickSize = "", ordType = "", product = "", symbol = "", action = "",
            trigPrc = "", dQty = "", validity = "", slPrice = "",
            pfPrice = "", slJPrice = "", ltpJPrice = "", ordValue = "",
            secID = "", segment = "", series = "", gateWayOrderNo = "",
            showSym = "", symLong = "", sposType = "";
    private boolean isBracket=false;

    RecyclerView rvedis;
    TextView tvloadedis;
    ViewSwitcher vsedis;
    private ILBA_Main_EdisAuth adapteredisauth;
    private List<GetSetEDISQTYDetail> edisscripList,list;
    ImageView ivBackedis;
    TextView tvReqVal, tvApprVal, tvReqCount;
    LinearLayout tvSubmitedis, btnCancel;
    CheckBox cball;
    private String expiryValue="0",ordTime = "";
    private String strikeValue, basePrice, ExchOrdNo = "0";
    private double slOrdPrc;
    private String mPFirstLegPrice;
    private long countOrders = 0;
    private boolean isAmo = false, isModify = false;


    Unbinder unbinder;
    /**
     * Alphabet of 36 characters that randomAlphaNumeric draws from to build the request id.
     */
    private String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";


    /**
     * Re-totals the selection from the adapter's live list each time a "SellQty" broadcast
     * arrives; it is registered only between onResume and onPause.
     */
    private BroadcastReceiver SellQty = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("SellQty")) {
               ArrayList<GetSetEDISQTYDetail> email_list=adapteredisauth.getList();
               fillvalue(email_list);
            }
        }
    };

    private List<GetSetEDISQTYDetail> list1;
    private List<GetSetEDISQTYDetail> list2;

    /**
     * Sums close price times requested quantity over the checked rows only and syncs the
     * select-all box with the rows. Example: checked rows at 100 x 5 and 50 x 2 plus one unchecked
     * row give 600; with singletrans 5000 the label reads the formatted 600 followed by "/5.0K".
     */
    private void fillvalue(List<GetSetEDISQTYDetail> email_list) {
        try{
        list2 = new ArrayList<>();
        double increasingAmt = 0.0;
        for (int x = 0; x < email_list.size(); x++) {

            GetSetEDISQTYDetail item = email_list.get(x);

            // isChecked is read as a field here, so the row's checked flag decides inclusion
            // whatever quantity it holds.
            if (item.isChecked) {

                increasingAmt += item.getClosePrice()*item.getEDISRequestQty();

                list2.add(email_list.get(x));

            } else if (!item.isChecked) {
                // Any unchecked row clears the select-all box.
                cball.setChecked(false);
            }


            // The two sizes can only match after the last row, when every row was checked, so the
            // select-all box is set only when all rows are selected.
            if (email_list.size() == list2.size()) {
                cball.setChecked(true);
            }

        }

        // A total over singletrans shows a dialog instead of updating the label, so the label
        // keeps its previous text.
        if (increasingAmt>this.singletrans) {
            StatUI dialog87 = new StatUI(MainEdisAuthentication.this);
            dialog87.createOneBtnDialog(true, "Request per day value should not be greater than single transaction value !!").show();
        }
        else
            {
                // Shown in thousands: 5000 / 1000 gives 5.0 and prints as "5.0K".
                double format_singletra = singletrans / 1000;
                tvReqVal.setText(StatVar.EQUITY_FORMATTER.format(increasingAmt) + "/" + format_singletra + "K");
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }


        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.edis_auth);

            ButterKnife.bind(this);
            Intent intent = getIntent();


            // The list, the limits, isin, exch and inst come from the extras bundle; when it is
            // null they keep their field defaults.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                list = (List<GetSetEDISQTYDetail>) bundle.getSerializable("list");
                dpcheck = bundle.getInt("dpcheck", 0);
                maxtranscount = bundle.getInt("maxtranscount", 0);
                singletrans = bundle.getDouble("singletrans", 0);
                usertranscount = bundle.getInt("usertranscount", 0);
                valueutilized = bundle.getDouble("valueutilized", 0);
                perdaytrans = bundle.getDouble("perdaytrans", 0);
                isin = bundle.getString("isin");
                exch = bundle.getString("exch");
                inst = bundle.getString("inst");
            }

            // exch and inst are read a second time here from the same extras.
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
            countOrders = intent.getLongExtra("count", 0);

           expiryValue=intent.getStringExtra("expiryValue");
            strikeValue=intent.getStringExtra("strikeValue");
           basePrice=intent.getStringExtra("basePrice");
           mPFirstLegPrice=intent.getStringExtra("mPFirstLegPrice");
            slOrdPrc=intent.getDoubleExtra("slOrdPrc",0);
            ordTime=intent.getStringExtra("ordTime");
            isAmo=intent.getBooleanExtra("isAmo",false);
            isModify=intent.getBooleanExtra("isModify",false);
            isBracket=intent.getBooleanExtra("isBracket",false);

            // Runs after setContentView and the binding, so every bound view exists when init uses
            // it.
            init();

    }

    /**
     * The select-all box is set before filldata, so the first load preselects the rows that hold
     * DP quantity.
     */
    private void init() {
        try {
            cball.setChecked(true);
            cball.setOnClickListener(this);
            tvSubmitedis.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            ivBackedis.setOnClickListener(this);

            filldata();

            tvReqCount.setText(usertranscount + "/" + maxtranscount);
            // Example: valueutilized 20000 and perdaytrans 50000 print "20000.0/50.0K", with the
            // used value unscaled and the limit in thousands.
            double format_pertra = perdaytrans / 1000;
            tvApprVal.setText(valueutilized + "/" + format_pertra + "K");
        }catch (Exception e){StatMethod.sendCrashlytics(e);}

    }



    @Override
    protected void onResume () {
        super.onResume();
        // Pairs with unRegRcvr in onPause, so the receiver is registered only while the screen is
        // resumed.
        regRcvr();
    }

    @Override
    protected void onPause () {
        super.onPause();
        unRegRcvr();
    }

    private void regRcvr () {
        registerReceiver(SellQty, new IntentFilter("SellQty"));
    }

    private void unRegRcvr () {
        unregisterReceiver(SellQty);
    }

    /**
     * With no rows the switcher stays on the loading view with a message. Otherwise the rows are
     * prepared, handed to the adapter and totalled.
     */
    private void filldata() {
        try{
            if (list == null || list.size() == 0) {
                vsedis.setDisplayedChild(0);
                tvloadedis.setText("No data found!!");
            } else {

                for (int j = 0; j < list.size(); j++) {
                    GetSetEDISQTYDetail scrip = list.get(j);
                    // Copies each row's requested quantity into its qty1 before the adapter gets
                    // the list.
                    scrip.setQty1(scrip.getEDISRequestQty());
                }

                // Only rows with DP quantity above zero start checked; rows with none cannot be
                // preselected.
                if (cball.isChecked()) {
                    for (int x = 0; x < list.size(); x++) {
                        GetSetEDISQTYDetail deals = list.get(x);

                        if (cball.isChecked()) {
                            if (deals.getEDISDPQty() == 0)
                                deals.setChecked(false);
                            else
                                deals.setChecked(true);
                        } else
                            deals.setChecked(false);
                    }

                }
                // The adapter gets the same list object, so edits made through it show up in
                // adapteredisauth.getList().
                adapteredisauth = new ILBA_Main_EdisAuth(list, this,isin);
                rvedis.setAdapter(adapteredisauth);
                rvedis.setLayoutManager(new LinearLayoutManager(this));
                vsedis.setDisplayedChild(1);

                // Sets the value label for the first time from the preselected rows.
                fillvalue(list);
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}

    }

    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    @Override
    public void onClick (View v){
        try{
            switch (v.getId()) {
                case R.id.btnCancel:
                case R.id.ivBackedis:
                    onBackPressed();
                    break;
                case R.id.cball:

                    // Rebuilt on each tap: filled with all rows when the box is checked, emptied
                    // when it is not.
                    edisscripList = new ArrayList<>();

                    // Checking select-all selects every row that has DP quantity, the same rule
                    // filldata uses.
                    if (cball.isChecked()) {

                        for (int i = 0; i < adapteredisauth.getList().size(); i++) {

                            GetSetEDISQTYDetail deals = adapteredisauth.getList().get(i);

                            if (cball.isChecked()) {
                                if (deals.getEDISDPQty() == 0)
                                    deals.setChecked(false);
                                else
                                    deals.setChecked(true);
                            } else
                                deals.setChecked(false);

                            adapteredisauth.updateRow(i, deals);
                        }
                        edisscripList.addAll(adapteredisauth.getList());

                    } else {

                        // Unchecking select-all deselects every row except those whose ISIN
                        // matches this screen's isin, compared case-insensitively; those stay
                        // checked.
                        for (int i = 0; i < adapteredisauth.getList().size(); i++) {
                            GetSetEDISQTYDetail deals = adapteredisauth.getList().get(i);

                            if (cball.isChecked())
                                deals.setChecked(true);
                            else if (deals.getSISINCode().equalsIgnoreCase(isin))
                                deals.setChecked(true);
                            else
                                deals.setChecked(false);
                            adapteredisauth.updateRow(i, deals);
                        }

                        edisscripList.clear();

                    }
                    // Re-totals after either branch, so the label follows the new selection.
                    fillvalue(adapteredisauth.getList());

                    break;
                case R.id.tvSubmitedis:
                    validate();
                    break;
                default:
                    break;
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }


    /**
     * Checks run in a fixed order and the first failure shows one dialog and stops: DP quantity,
     * day count, single-transaction value, then daily value. Only then are the checked rows packed
     * into a URL and the web view is started. Any exception, such as a malformed beneficiary
     * preference, goes to the crash reporter and nothing is launched.
     */
    private void validate() {
        try{
            int check = 0;
            String SSecurityDesc = "";
            // This scan covers every row, checked or not, and reports only the first row whose
            // requested quantity exceeds its DP quantity.
            for (int i = 0; i < adapteredisauth.getList().size(); i++) {
                GetSetEDISQTYDetail scrip = adapteredisauth.getList().get(i);
                if (scrip.getEDISDPQty() < scrip.getEDISRequestQty()) {
                    check = 1;
                    SSecurityDesc = scrip.getSSecurityDesc();
                    break;
                }
            }

            if (check != 0) {
                StatUI dialog = new StatUI(MainEdisAuthentication.this);
               dialog.createOneBtnDialog(true, "Request quantity for the " + SSecurityDesc + " cannot be greater than DP quantity").show();

            } else if (usertranscount > maxtranscount) {
                StatUI dialog118 = new StatUI(MainEdisAuthentication.this);
                dialog118.createOneBtnDialog(true, "You have reached the maximum count for the day !").show();

            } else {
                // This sum covers only the checked rows, the same as the value shown by fillvalue.
                double increasingAmt = 0;
                for (int x = 0; x < adapteredisauth.getList().size(); x++) {
                    GetSetEDISQTYDetail item = adapteredisauth.getList().get(x);
                    if (item.isChecked)
                        increasingAmt += item.getClosePrice() * item.getEDISRequestQty();

                }
                // The daily check fails when the day's value is already used up or when adding
                // this total would pass it. Example: perdaytrans 50000, valueutilized 45000 and
                // total 6000 fail, while a total of 5000 passes.
                if (increasingAmt > singletrans) {
                    StatUI dialog91 = new StatUI(MainEdisAuthentication.this);
                    dialog91.createOneBtnDialog(true, "Request per day value should not be greater than single transaction value !!").show();

                } else if (valueutilized >= perdaytrans || valueutilized + increasingAmt > perdaytrans) {
                    StatUI dialog88 = new StatUI(MainEdisAuthentication.this);
                    dialog88.createOneBtnDialog(true, "Approved value has reached the maximum limit for the day !!").show();

                } else {

                    String userCode = StatMethod.getStrPref(this, StatVar.userCode, StatVar.userCode);
                     String managerIP = StatMethod.getStrPref(this, StatVar.managerIP, StatVar.managerIP);
                    // A null manager IP becomes empty so the URL does not hold the text "null".
                    if (managerIP == null) managerIP = "";
                    String sessionID = StatMethod.getStrPref(this, StatVar.sessionID, StatVar.sessionID);
                    String loginID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref);
                    String groupID = StatMethod.getStrPref(this, StatVar.groupID_pref, StatVar.groupID_pref);


                    JSONArray jsonarray = new JSONArray();

                    // Only checked rows go into the JSON array, each as ISIN, Quantity and
                    // ISINName.
                    for (int j = 0; j < adapteredisauth.getList().size(); j++) {
                        GetSetEDISQTYDetail scrip = adapteredisauth.getList().get(j);

                        if (scrip.isChecked) {
                            String isin = scrip.getSISINCode();
                            String securityDesc = scrip.getSSecurityDesc();
                            int EDISRequestQty = scrip.getEDISRequestQty();

                            // A checked row with zero quantity stops the whole submit, even after
                            // earlier rows were added.
                            if (EDISRequestQty == 0) {
                                StatUI dialog10 = new StatUI(MainEdisAuthentication.this);
                                dialog10.createOneBtnDialog(true, "Edis qty can not be 0.").show();
                                return;
                            } else {
                                JSONObject objectrule = new JSONObject();

                                try {
                                    objectrule.put("ISIN", isin);
                                    objectrule.put("Quantity", EDISRequestQty);
                                    objectrule.put("ISINName", securityDesc);

                                    jsonarray.put(objectrule);
                                } catch (Exception exception) {
                                    StatMethod.sendCrashlytics(exception);
                                }
                            }
                        }
                    }



                    // Reached when no row is checked, since every checked row either aborts above
                    // or adds an entry.
                    if (jsonarray.length() == 0) {
                        StatUI dialog11 = new StatUI(MainEdisAuthentication.this);
                        dialog11.createOneBtnDialog(true, "Please select atleast one scrip.").show();
                        return;
                    }

                    // The JSON array is URL-encoded as UTF-8 so it can travel as the ScripDetails
                    // query value.
                    String full_json_Data = URLEncoder.encode(jsonarray.toString(), "utf-8");
                    String MarketSegId = "";
                    // NSE, compared case-insensitively, maps to segment "1" and any other exchange
                    // to "3".
                    if (exch.equalsIgnoreCase("NSE"))
                        MarketSegId = "1";
                    else
                        MarketSegId = "3";
                    String dpIdandClientID = StatMethod.getStrPref(this, StatVar.benificiaryid, StatVar.benificiaryid);
                    // The stored value must hold at least two '#'-separated parts and a first part
                    // of two or more characters. Example: "AB12#34" gives dpId "12" and clientId
                    // "AB1234".
                    String[] dpidclientid = dpIdandClientID.split("#");
                    String dp_id = dpidclientid[0].substring(2, dpidclientid[0].length());
                    String Client_id = dpidclientid[0] + dpidclientid[1];
                    // Each submit gets a fresh 16-character request id.
                    String ReqId = randomAlphaNumeric(16);
                    String Depository = StatMethod.getStrPref(this, StatVar.depository, StatVar.depository);
                    String url = StatMethod.getStrPref(this, StatVar.url, StatVar.url);
                    // Only ScripDetails is encoded; the other values are joined into the query
                    // string as they stand.
                    String full_url = url + "?" + "userCode=" + userCode + "&managerIP=" + managerIP + "&sessionID=" + sessionID + "&channel=MOBILE&exchangeCd=" + exch + "&instrument=" + inst + "&dpId=" + dp_id + "&clientId=" + Client_id + "&depository=" + Depository + "&productcode=MOBILEAPI&MarketSegId=" + MarketSegId + "&ScripDetails=" + full_json_Data + "&ReqId=" + ReqId + "&userId=" + loginID + "&groupId=" + groupID + "&ProductType=D&AMO=N";


                    // The web view receives the URL and title plus every order extra read in
                    // onCreate, with isin here being the screen's field.
                    Intent listMsgs = new Intent(MainEdisAuthentication.this, MainLinksWebView.class);
                    listMsgs.putExtra("url", full_url);
                    listMsgs.putExtra("text", "E-DIS Authentication");

                    listMsgs.putExtra("exch", exch);
                    listMsgs.putExtra("tradeSym", symbol);
                    listMsgs.putExtra("buySell", action);
                    listMsgs.putExtra("validity", validity);
                    listMsgs.putExtra("qty", qty1);
                    listMsgs.putExtra("price", price);
                    listMsgs.putExtra("tickSize", tickSize);
                    listMsgs.putExtra("trgPrc", trigPrc);
                    listMsgs.putExtra("orderType", ordType);
                    listMsgs.putExtra("prod", product);
                    listMsgs.putExtra("dqty", dQty);
                    listMsgs.putExtra("SPOSType", sposType);
                    listMsgs.putExtra("ordValue", ordValue);
                    listMsgs.putExtra("secID", secID);
                    listMsgs.putExtra("segment", segment);
                    listMsgs.putExtra("inst", inst);
                    listMsgs.putExtra("series", series);
                    listMsgs.putExtra("count", countOrders);
                    listMsgs.putExtra("isAmo",isAmo);
                    listMsgs.putExtra("isModify",isModify);
                    listMsgs.putExtra("gateWayOrderNo", gateWayOrderNo);
                    listMsgs.putExtra("orderNum", ExchOrdNo);
                    listMsgs.putExtra("slBO", slPrice);
                    listMsgs.putExtra("sqOffBO", pfPrice);
                    listMsgs.putExtra("slJPrice", slJPrice);
                    listMsgs.putExtra("ltpJPrice", ltpJPrice);
                    listMsgs.putExtra("symLong",symLong );
                    listMsgs.putExtra("showSym", showSym);
                    listMsgs.putExtra("isBracket",isBracket);
                    listMsgs.putExtra("expiryValue",expiryValue);
                    listMsgs.putExtra("strikeValue",strikeValue);
                    listMsgs.putExtra("basePrice",basePrice);
                    listMsgs.putExtra("isin",isin);
                    listMsgs.putExtra("mPFirstLegPrice",mPFirstLegPrice);
                    startActivity(listMsgs);
                }
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}



    }

    /**
     * Builds count characters, each picked by scaling Math.random() in [0, 1) to an index from 0
     * to 35 of the alphabet.
     */
    public String randomAlphaNumeric ( int count){
        StringBuilder builder = new StringBuilder();
        // The count is decremented after the test, so a count of 16 runs the loop exactly 16
        // times.
        while (count-- != 0) {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }
}
