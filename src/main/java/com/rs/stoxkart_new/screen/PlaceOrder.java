/*
 * Shows one instrument's order screen: a header with its symbol, exchange, subtitle, last price
 * and change, over a tabbed pager of order entry, depth, chart and, for the equity segment,
 * fundamentals. The instrument either comes as a serialized symbol in the intent, or is looked up
 * over HTTP by security id or ISIN for notification launches, and that lookup's result then drives
 * initParams and init. Live prices come from PullLargeP polling or from the shared StatVar web
 * socket through EventBus, as StatVar.isWebsocket selects. onResume registers and starts the feed
 * and onPause undoes it. A settings dialog picks two indices, saved under "Trade" and streamed as
 * StatVar.idx1 and idx2.
 */
package com.rs.stoxkart_new.screen;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PullLargeP;
import com.rs.stoxkart_new.snapquote.FragChart;
import com.rs.stoxkart_new.snapquote.FragDepth;
import com.rs.stoxkart_new.snapquote.FragFundamental;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Implementing PullLargeP.PullLargeI lets the polling presenter hand each fetched quote back
 * through successPullLarge.
 */
public class PlaceOrder extends AppCompatActivity implements
        PullLargeP.PullLargeI {


    @BindView(R.id.tvSymO)
    TextView tvSyMNameO;
    @BindView(R.id.tvExchO)
    TextView tvExchO;
    @BindView(R.id.tvFutO)
    TextView tvFutO;
    @BindView(R.id.tvLtpO)
    TextView tvLtpO;
    @BindView(R.id.tvChngO)
    TextView tvChngO;
    @BindView(R.id.tvChngPerO)
    TextView tvChangePerO;
    @BindView(R.id.r_viewpager)
    ViewPager viewPagerR;
    @BindView(R.id.r_tabs)
    TabLayout tabsR;
    Unbinder unbinder;
    @BindView(R.id.imgPO)
    ImageView imgPO;
    @BindView(R.id.imgSwitchP)
    ImageSwitcher imgSwitchP;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    /**
     * Index subscription keys in "0|code" form for the chosen pair. callWebSocketConnect and
     * showHideIndex rebuild it, and onPause and the dialog's submit handler read it to unsubscribe
     * the current pair.
     */
    public ArrayList<String> scripListSocket1 = new ArrayList<>();

    /**
     * The instrument on screen. It stays null until the intent or an async lookup fills it, and
     * onResume skips starting any feed while it is null.
     */
    private GetSetSymbol object;
    private PullLargeP pullLargeP;
    /**
     * Header subtitle built by init and passed to the order-entry fragment under "date".
     */
    String date = "";
    /**
     * Defaults to "BUY" and is replaced by the intent extras. After an async lookup, its first
     * letter in upper case becomes the symbol's type.
     */
    private String buySell = "BUY";
    private DecimalFormat df;
    private String TAG = "screen.PlaceOrder";
    /**
     * Filled only on the "StradeEasy" launch path. addTabs forwards qty to the order fragment when
     * it is non-empty.
     */
    private String qty = "", price = "", orderType = "";
    private DecimalFormat tick_df;
    /**
     * The single "segId|secId" key of the shown instrument, rebuilt by callWebSocketConnect for
     * the web socket subscription.
     */
    public ArrayList<String> scripListSocket = new ArrayList<>();

    /**
     * Index strip written by webSocketResponseINDEX. The Sensex-named views receive whatever index
     * StatVar.idx1 holds, and the Nifty-named views receive StatVar.idx2.
     */
    TextView tvNameI1, tvNameI2, tvSensexLtp, tvSenCPc, tvNiftyCPc, tvNiftyLtp;

    /**
     * Number of false MessageEvents since the last reconnect. A true event reconnects only when
     * this is above zero.
     */
    private int count = 0;

    /**
     * Picks one of three launch paths. A serialized "object" extra renders at once. The
     * "researchnoti" and "StradeEasy" actions cancel their notification and fetch the scrip first,
     * and the fetch's onPostExecute then runs initParams and init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.orders);
        ButterKnife.bind(this);

        // Direct path: init runs without initParams, so the formatters stay unset until the first
        // web socket tick calls initParams.
        if (getIntent().hasExtra("object")) {
            object = (GetSetSymbol) getIntent().getSerializableExtra("object");

            if (getIntent().hasExtra("buySell"))
                buySell = getIntent().getStringExtra("buySell");
            init();
        } else {
            Intent intent = getIntent();
            // An id of -1, the default when the extra is absent, means there is no notification to
            // cancel.
            if (intent.getAction().equalsIgnoreCase("researchnoti")) {
                if (intent.getAction().equalsIgnoreCase("researchnoti")) {
                    int notification_id = intent.getIntExtra("noti_id", -1);
                    if (notification_id != -1) {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(notification_id);
                    }
                }

                String exch = intent.getStringExtra("exch");
                String seg = intent.getStringExtra("seg");
                buySell = intent.getStringExtra("buysell");

                // Without a segment no request is sent and the screen stays empty, with object
                // null.
                if (seg != null && !seg.equals("")) {
                    if (intent.hasExtra("secid")) {
                        String secID = intent.getStringExtra("secid");

                        ESI_Master esiMaster = new ESI_Master();
                        int eid = esiMaster.getExchID(exch);
                        // A segment text longer than one character goes through getSegID1 and a
                        // single letter through getSegID; both are upper-cased. For example, "e"
                        // becomes "E" and goes to getSegID.
                        int sid = (seg.length() > 1) ? esiMaster.getSegID1(exch, seg.toUpperCase()) : esiMaster.getSegID(exch, seg.toUpperCase());

                        RequestHeader hr = new RequestHeader();

                        // The body is {Exch, ScripId, Segment} from createScriptObject.
                        // GetScripDetail later keeps only the first symbol in the reply.
                        final String[] req = hr.createRequestHeader(StatVar.tokenReqCode, createScriptObject(eid, sid, secID), Service.getScripData());
                        new GetScripDetail(buySell).execute(req);
                    } else {
                        // With no security id, the lookup goes by ISIN. It uses request code 215
                        // with the ISIN in a one-element array, and FetchScripCode keeps the
                        // returned symbol whose exchange matches exch.
                        String isin = intent.getStringExtra("isin");
                        JSONArray isinArr = new JSONArray();
                        isinArr.put(isin);

                        ESI_Master esiMaster = new ESI_Master();
                        int eid = esiMaster.getExchID(exch);
                        int sid = esiMaster.getSegID(exch, seg);

                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("Exch", eid);
                            jsonObject.put("Seg", sid);
                            jsonObject.put("ScripIdISIN", isinArr);
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }

                        RequestHeader hr = new RequestHeader();

                        final String[] req = hr.createRequestHeader(215, jsonObject.toString(), Service.getScripData());
                        // Only the first two header strings are passed, since doInBackground reads
                        // just params[0] and params[1].
                        new FetchScripCode(exch, buySell).execute(new String[]{req[0], req[1]});
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("StradeEasy")) {
                if (intent.getAction().equalsIgnoreCase("StradeEasy")) {
                    int notification_id = intent.getIntExtra("stradeeas_id", -1);
                    if (notification_id != -1) {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(notification_id);
                    }
                }

                String exch = intent.getStringExtra("exch");
                String seg = intent.getStringExtra("seg");
                buySell = intent.getStringExtra("buysell");
                orderType = intent.getStringExtra("orderType");
                qty = intent.getStringExtra("qty");
                price = intent.getStringExtra("price");


                if (seg != null && !seg.equals("")) {
                    if (intent.hasExtra("secid")) {
                        String secID = intent.getStringExtra("secid");

                        ESI_Master esiMaster = new ESI_Master();
                        int eid = esiMaster.getExchID(exch);
                        int sid = (seg.length() > 1) ? esiMaster.getSegID1(exch, seg.toUpperCase()) : esiMaster.getSegID(exch, seg.toUpperCase());

                        RequestHeader hr = new RequestHeader();

                        final String[] req = hr.createRequestHeader(StatVar.tokenReqCode, createScriptObject(eid, sid, secID), Service.getScripData());
                        new GetScripDetail(buySell).execute(req);
                    }
                }
            }
        }
    }

    /**
     * Sets the quote formatters from the segment: four decimals for "C" and two otherwise. It
     * needs object to be non-null.
     */
    private void initParams() {
        tick_df = new DecimalFormat("#");
        if (object.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
        } else {
            df = new DecimalFormat("#0.00");
        }
    }

    /**
     * Lets the default back handling run first. For notification launches it then looks at the top
     * activity of the running task, and if that class name ends in "Main" it clears that path's
     * screen tracker when it equals 5 and starts Main. finish then runs on every path unless an
     * earlier step throws into the catch.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("ResearchNoti")) {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task and reads index 0 as the current one.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                Log.e(TAG, "" + taskInfo.get(0).topActivity.getClassName().endsWith("Main"));
                Log.e(TAG, "" + (taskInfo.get(0).topActivity.getClassName()));

                // Each launch action keeps its own tracker preference: screenTracker for research
                // notifications and screenTracker1 for "StradeEasy".
                int screenTracker = StatMethod.getIntPref(this, StatVar.screenTracker, StatVar.screenTracker);

                Log.e(TAG, "screenTracker======" + screenTracker);
                if (taskInfo.get(0).topActivity.getClassName().endsWith("Main")) {
                    if (screenTracker == 5) {
                        StatMethod.saveIntPrefs(this, StatVar.screenTracker, StatVar.screenTracker, 0);
                    }
                    startActivity(new Intent(this, Main.class));
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            } else if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("StradeEasy")) {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                Log.e(TAG, "" + taskInfo.get(0).topActivity.getClassName().endsWith("Main"));
                Log.e(TAG, "" + (taskInfo.get(0).topActivity.getClassName()));

                int screenTracker = StatMethod.getIntPref(this, StatVar.screenTracker1, StatVar.screenTracker1);

                Log.e(TAG, "screenTracker======" + screenTracker);
                if (taskInfo.get(0).topActivity.getClassName().endsWith("Main")) {
                    if (screenTracker == 5) {
                        StatMethod.saveIntPrefs(this, StatVar.screenTracker1, StatVar.screenTracker1, 0);
                    }
                    startActivity(new Intent(this, Main.class));
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the security-id lookup body. For example, (1, 2, "123") gives
     * {"Exch":1,"ScripId":"123","Segment":2}. A failing put is swallowed and the object built so
     * far is returned.
     */
    private String createScriptObject(int exch, int seg, String scripID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("Exch", exch);
            jsonObject.put("ScripId", scripID);
            jsonObject.put("Segment", seg);
        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

    /**
     * Needs object to be set. It starts a PullLargeP poll for the instrument, builds the tabs, and
     * fills the header from the symbol's stored values. Any failure is only reported to
     * Crashlytics, leaving a partly filled screen.
     */
    private void init() {
        try {
            imgPO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // A new presenter is made each time init runs; onResume reuses whichever one is held.
            pullLargeP = new PullLargeP(this, this);
            pullLargeP.getPullLarge(object);

            tabsR.setupWithViewPager(viewPagerR);
            addTabs(viewPagerR);


            tvSyMNameO.setText(object.getTradeSym());
            tvExchO.setText(object.getExch());
            // Subtitle rule: segment "E" shows the long symbol name, instruments starting with
            // "FUT" show "<expiry> FUT", and everything else shows "<expiry> OPT <option type>".
            // For example, option type "CE" gives "<expiry> OPT CE".
            if (object.getSeg().equals("E")) {
                date = object.getSymLong();
            } else if (object.getInst().startsWith("FUT")) {
                date = object.getExpDate() + " FUT";
            } else {
                date = object.getExpDate() + " OPT " + object.getOptnType();
            }
            tvFutO.setText(date);
            tvLtpO.setText("" + object.getLtp());
            tvChngO.setText("" + object.getChange());
            tvChangePerO.setText(" (" + object.getPercChng() + "%" + ")");

            ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a checklist of whitelisted indices with the saved pair ticked. Submitting exactly two
     * checked entries saves them, swaps the index subscription and closes the dialog.
     */
    private void showDialog() {
        // Re-subscribes the saved pair, or the default pair, before the picker opens.
        showHideIndex();
        String prefSctr = StatMethod.getStrPref(PlaceOrder.this, StatVar.prefSectorIndices, StatVar.prefSectorIndices);

        // The index master list is parsed from JSON cached in preferences.
        ArrayList<GetSetSectorIndexMaster> indexMasters = new JsonReader().fetchIndexCurr(prefSctr);

        String loginID_DEL = StatMethod.getStrPref(PlaceOrder.this, StatVar.loginID_pref, StatVar.loginID_pref);

        final AlertDialog aDialog = new AlertDialog.Builder(PlaceOrder.this).create();
        aDialog.setCancelable(true);
        aDialog.setCanceledOnTouchOutside(true);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = aDialog.getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.index_dialogt, null);

        final RecyclerView rvIndex = dialogView.findViewById(R.id.rvIndexSt);
        final TextView submitBtn = dialogView.findViewById(R.id.tvSubmitIt);
        final TextView clearBtn = dialogView.findViewById(R.id.tvClearIt);

        final ArrayList<GetSetIdxCode> indexList = new ArrayList<>();

        // Only names in this list are offered; any other master entry is dropped.
        ArrayList<GetSetSectorIndexMaster> finalList = new ArrayList<GetSetSectorIndexMaster>();
        for (int i = 0; i < indexMasters.size(); i++) {
            switch (indexMasters.get(i).getName()) {
                case "NIFTY 50":
                case "NIFTY 100":
                case "NIFTY 200":
                case "NIFTY BANK":
                case "NIFTY MIDCAP 50":
                case "NIFTY SMALLCAP 100":
                case "NIFTY COMMODITIES":
                case "NIFTY IT":
                case "INDIA VIX":
                case "SENSEX":
                case "BSE100":
                case "BSE200":
                case "BANKEX":
                case "USDINR":
                case "JPYINR":
                case "GBPINR":
                case "EURINR":
                    finalList.add(indexMasters.get(i));
                    break;
            }
        }

        // The previous selection under "Trade". An entry is pre-ticked when its security id
        // matches a saved code; with nothing saved, no entry is ticked.
        ArrayList<GetSetIdxCode> savedList = StatMethod.getArrayList1(PlaceOrder.this, "Trade");
        if (savedList == null || savedList.size() == 0) {
            for (int i = 0; i < finalList.size(); i++) {
                GetSetSectorIndexMaster getSetSectorIndexMaster = finalList.get(i);
                GetSetIdxCode idxCode = new GetSetIdxCode();
                idxCode.setIdxCode(getSetSectorIndexMaster.getIndexSecId());
                idxCode.setName(getSetSectorIndexMaster.getName());
                indexList.add(idxCode);
            }
        } else {
            for (int i = 0; i < finalList.size(); i++) {
                GetSetSectorIndexMaster getSetSectorIndexMaster = finalList.get(i);

                GetSetIdxCode idxCode = new GetSetIdxCode();
                idxCode.setIdxCode(getSetSectorIndexMaster.getIndexSecId());
                idxCode.setName(getSetSectorIndexMaster.getName());
                for (int j = 0; j < savedList.size(); j++) {
                    GetSetIdxCode idxCode1 = savedList.get(j);
                    if (getSetSectorIndexMaster.getIndexSecId() == idxCode1.getIdxCode()) {
                        idxCode.setChecked(true);
                        break;
                    }
                }
                indexList.add(idxCode);
            }
        }

        final ILBA_IndexT adapter = new ILBA_IndexT(indexList, PlaceOrder.this);
        rvIndex.setLayoutManager(new LinearLayoutManager(PlaceOrder.this));
        rvIndex.setAdapter(adapter);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly two entries must be checked. Three gives "Only 2 index can be selected",
                // one gives "Atleast 2 index should be selected", and the dialog stays open in
                // both cases.
                if (adapter.getCheckList().size() > 2) {
                    StatUI statUI = new StatUI(PlaceOrder.this);
                    AlertDialog noConnDialog = statUI.createOneBtnDialog(false, "Only 2 index can be selected");
                    noConnDialog.show();
                    return;
                } else if (adapter.getCheckList().size() < 2) {
                    StatUI statUI = new StatUI(PlaceOrder.this);
                    AlertDialog noConnDialog = statUI.createOneBtnDialog(false, "Atleast 2 index should be selected");
                    noConnDialog.show();
                    return;
                }

                // Saved before showHideIndex runs, because showHideIndex reads the pair back from
                // "Trade".
                StatMethod.saveArrayList1(PlaceOrder.this, adapter.getCheckList(), "Trade");

                // scripListSocket1 still holds the old pair here, since showHideIndex rebuilds it
                // only afterwards. That is why the old index streams are dropped first.
                if (scripListSocket1 != null && scripListSocket1.size() != 0) {
                    StatVar.webSocketNew.deleteIndexRequest(scripListSocket1, false, false, true, false, false);
                }

                showHideIndex();
                aDialog.dismiss();
            }
        });

        // Only closes the dialog; the ticks and the saved pair are left as they were.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
            }
        });

        aDialog.setView(dialogView);
        aDialog.show();
    }

    /**
     * Fills the pager with ORDER, DEPTH and CHART pages, plus Fundamental only for segment "E", so
     * it has three or four pages. An offscreen limit of 2 keeps up to two neighbouring pages alive
     * on each side of the current one.
     */
    private void addTabs(ViewPager viewPagerR) {

        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            FragOrderEntry fragDepthR = new FragOrderEntry();
            Bundle bundleR = new Bundle();
            bundleR.putSerializable("object", object);
            bundleR.putString("buySell", buySell);
            bundleR.putString("date", date);
            // The "StradeEasy" qty goes in first and is overwritten when "action" extras are
            // present.
            if (qty != null && !qty.equals("")) {
                bundleR.putString("qty", qty);
            }

            // Modify flow: the "action" extras carry the existing order's fields, with isModify
            // defaulting to false. Their buySell and qty replace the values put into the bundle
            // above.
            if (getIntent().hasExtra("action")) {
                bundleR.putString("action", getIntent().getStringExtra("action"));
                bundleR.putString("qty", getIntent().getStringExtra("qty"));
                bundleR.putString("ordType", getIntent().getStringExtra("ordType"));
                bundleR.putString("price", getIntent().getStringExtra("price"));
                bundleR.putString("dqty", getIntent().getStringExtra("dqty"));
                bundleR.putString("trigPrc", getIntent().getStringExtra("trigPrc"));
                bundleR.putString("product", getIntent().getStringExtra("product"));
                bundleR.putString("validity", getIntent().getStringExtra("validity"));
                bundleR.putString("buySell", getIntent().getStringExtra("buySell"));
                bundleR.putString("tradeSym", getIntent().getStringExtra("tradeSym"));
                bundleR.putString("orderNum", getIntent().getStringExtra("orderNum"));
                bundleR.putString("orderNum", getIntent().getStringExtra("orderNum"));
                bundleR.putString("gateWayOrderNo", getIntent().getStringExtra("gateWayOrderNo"));
                bundleR.putString("clientOrderNumber", getIntent().getStringExtra("clientOrderNumber"));
                bundleR.putBoolean("isModify", getIntent().getBooleanExtra("isModify", false));
            }
            fragDepthR.setArguments(bundleR);
            adapter.addFrag(fragDepthR, "ORDER");

            FragDepth fragDepthR1 = new FragDepth();
            Bundle bundleR1 = new Bundle();
            bundleR1.putSerializable("object", object);
            fragDepthR1.setArguments(bundleR1);
            adapter.addFrag(fragDepthR1, "DEPTH");


            FragChart fragChartR = new FragChart();
            Bundle bundleRCh = new Bundle();
            // The chart page gets a JSON description from sendData instead of the serialized
            // symbol.
            bundleRCh.putString("data", sendData(object));
            fragChartR.setArguments(bundleRCh);
            adapter.addFrag(fragChartR, "CHART");

            if (object.getSeg().equalsIgnoreCase("E")) {

                FragFundamental fragFundamental = new FragFundamental();
                Bundle bundle1F = new Bundle();
                bundle1F.putSerializable("object", object);
                fragFundamental.setArguments(bundle1F);
                adapter.addFrag(fragFundamental, "Fundamental");
            }
            viewPagerR.setAdapter(adapter);
            viewPagerR.setOffscreenPageLimit(2);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops the presenter's polling timers so no quote callbacks reach a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null)
                unbinder.unbind();

            if (pullLargeP != null) {
                pullLargeP.killAllDataTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Describes the instrument for the chart page. It holds the exchange and segment ids resolved
     * through ESI_Master, the raw symbol fields, "src" fixed to "A", and the login id from
     * preferences. If a put fails, the fields added so far are still returned.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master esiMaster = new ESI_Master();
            int eid = esiMaster.getExchID(object.getExch());
            int sid = esiMaster.getSegID(object.getExch(), object.getSeg());

            jsonObject.put("eid", eid);
            jsonObject.put("sid", sid);
            jsonObject.put("exch", object.getExch());
            jsonObject.put("seg", object.getSeg());
            jsonObject.put("inst", object.getInst());
            jsonObject.put("expCode", object.getExpCode());
            jsonObject.put("optnType", object.getOptnType());
            jsonObject.put("strkPrc", object.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", object.getSeries());
            jsonObject.put("symbol", object.getUnderlying());
            jsonObject.put("secID", object.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }


    /**
     * A polled quote updates the header, then the same GetSetValues is posted on EventBus for any
     * subscribers.
     */
    @Override
    public void successPullLarge(GetSetValues sVal) {
        try {
            fillTLData(sVal);
            EventBus.getDefault().post(sVal);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Colours the price by comparing the new LTP with the header text: strictly higher is green
     * and anything else, including equal, is red. For example, "100.5" to "101" is green and "101"
     * to "101" is red. The new value is parsed first, so when only the header text fails to parse,
     * the old value counts as 0 and a positive price shows green.
     */
    private void fillTLData(GetSetValues sVal) {
        if (sVal == null)
            return;

        try {
            String ltp = tvLtpO.getText().toString().trim();
            double newLtp = 0.00, oldLtpValue = 0.00;
            try {
                newLtp = Double.parseDouble(sVal.getLtp());
                oldLtpValue = Double.parseDouble(ltp);
            } catch (NumberFormatException ex) {
                StatMethod.sendCrashlytics(ex);
            }

            if (newLtp > oldLtpValue) {
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            } else {
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));

            }

            tvLtpO.setText(sVal.getLtp());
            tvChngO.setText(sVal.getChange());
            tvChangePerO.setText(" (" + sVal.getPercChng() + " %)");
            // Only the leading sign of the change text matters. "-1.20" turns the change red and
            // shows switcher child 1, while "0.00" counts as a rise and shows child 0.
            if (sVal.getChange().startsWith("-")) {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
                tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
                imgSwitchP.setDisplayedChild(1);
            } else {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
                tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
                imgSwitchP.setDisplayedChild(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fetches a scrip by security id without a loading dialog. It takes the first symbol in the
     * reply and sets its type to the action's first letter in upper case, so "sell" gives "S". It
     * then runs initParams and init. An empty result list throws inside the try and is only
     * reported, so object keeps its earlier value.
     */
    private class GetScripDetail extends AsyncTask<String, Void, String> {

        private Dialog dialog;
        private String action = "";

        private GetScripDetail(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpFetch httpFetch = new HttpFetch();
            return httpFetch.postJsonUrl(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    if (!response.equals("")) {
                        JsonReader jsonReader = new JsonReader();
                        ArrayList<GetSetSymbol> symbolList = jsonReader.srchSymbol(response);
                        object = symbolList.get(0);

                        object.setType(action.substring(0, 1).toUpperCase());

                        initParams();
                        init();
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }
    }

    /**
     * Fetches scrips by ISIN behind a loading dialog. It keeps the symbol whose exchange equals
     * exch, ignoring case, and then runs initParams and init. If none matches, object keeps its
     * earlier value; when that is null, initParams throws and the catch reports it.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {

        private Dialog dialog;
        private String exch = "", action = "";

        private FetchScripCode(String exch, String action) {
            this.exch = exch;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new StatUI(PlaceOrder.this).createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpFetch httpFetch = new HttpFetch();
            return httpFetch.postJsonUrl(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The loading dialog is dismissed on any reply, also a null or empty one or one that
            // fails to parse.
            dialog.dismiss();
            if (response != null) {
                try {
                    if (!response.equals("")) {
                        JsonReader jsonReader = new JsonReader();
                        ArrayList<GetSetSymbol> symbolList = jsonReader.srchSymbol(response);
                        // The loop doesn't break, so if several symbols match the exchange, the
                        // last one wins.
                        for (GetSetSymbol sym : symbolList) {
                            if (sym.getExch().equalsIgnoreCase(exch)) {
                                object = sym;
                                object.setType(action.substring(0, 1).toUpperCase());
                            }
                        }

                        initParams();
                        init();
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }
    }

    /**
     * Connection status events. Each false adds one to count, and a true after at least one false
     * resets count and reconnects. For example, false, false, true gives one reconnect, while
     * true, true gives none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            if (event.getMessage() == true) {
                if (count > 0) {
                    count = 0;
                    WebSocketNew webSocketNew = StatVar.webSocketNew;
                    callWebSocketConnect();
                }
            } else {
                count++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }



    /**
     * Builds the instrument key "segId|secId", for example segment id 1 and security id "123" give
     * "1|123", and the index keys "0|code". If the shared socket doesn't exist it creates and
     * connects it, then subscribes both lists. It needs object to be set.
     */
    private void callWebSocketConnect() {

        try {
            scripListSocket = new ArrayList<>();
            scripListSocket1 = new ArrayList<>();
            ESI_Master esiMaster = new ESI_Master();
            String esiExchange = object.getExch();
            String esiSegment = object.getSeg();
            String secId = object.getSecID();

            int esiSegID = esiMaster.getSegID(esiExchange, esiSegment);
            scripListSocket.add(esiSegID + "|" + secId);

            ArrayList<GetSetIdxCode> listIdxCode = StatMethod.getArrayList1(PlaceOrder.this, "Trade");
            if (listIdxCode != null) {
                // A saved list whose size isn't two leaves StatVar.idx1 and idx2 at whatever they
                // held before, and those values are still subscribed.
                if (listIdxCode.size() == 2) {
                    StatVar.idx1 = listIdxCode.get(0).getIdxCode();
                    StatVar.idx2 = listIdxCode.get(1).getIdxCode();

                }
                scripListSocket1.add("0" + "|" + StatVar.idx1);
                scripListSocket1.add("0" + "|" + StatVar.idx2);
            } else {
                // When nothing is saved, codes 13 and 51 become the pair; getIndexName labels them
                // "NIFTY 50" and "SENSEX". The pair is stored in StatVar and persisted under
                // "Trade" so later reads find it.
                scripListSocket1.add("0" + "|" + 13);
                scripListSocket1.add("0" + "|" + 51);

                StatVar.idx1 = 13;
                StatVar.idx2 = 51;

                ArrayList<GetSetIdxCode> list = new ArrayList<>();
                ArrayList<Integer> listCode = new ArrayList<>();
                listCode.add(13);
                listCode.add(51);
                for (int i = 0; i < listCode.size(); i++) {
                    GetSetIdxCode idxCode = new GetSetIdxCode();
                    idxCode.setIdxCode(listCode.get(i));
                    list.add(idxCode);
                }
                // default index pair is saved only when nothing was stored yet
                StatMethod.saveArrayList1(PlaceOrder.this, list, "Trade");
            }

            // The socket is one instance shared through StatVar and is created only when absent.
            // userType "C" connects with the login id preference, and any other user type connects
            // with the guest id.
            if (StatVar.webSocketNew == null) {
                String url = StatVar.userType.equalsIgnoreCase("C") ?
                        Service.webSocket : Service.webSocket;

                String loginId = (StatVar.userType.equalsIgnoreCase("C")) ?
                        StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref) :
                        StatMethod.getStrPref(this, StatVar.GuestID_pref, StatVar.GuestID_pref);


                StatVar.webSocketNew = new WebSocketNew(url, loginId, PlaceOrder.this);

                StatVar.webSocketNew.ConnectToWebSocket();

            }


            StatVar.webSocketNew.addScrips(scripListSocket, true, true, false, true, false);
            StatVar.webSocketNew.addINDEX(scripListSocket1, false, false, true, true, false, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Routes socket events by type. Types 1 and 32 update the header only when their key equals
     * the shown instrument's key, type 5 goes to the index strip, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket socket) {
        try {
            switch (socket.getType()) {
                case 1:
                case 32:
                    if (object.getKey().equalsIgnoreCase(socket.getKey()))
                        fillTLDataWebSocket(socket);
                    break;

                case 5:
                    webSocketResponseINDEX(socket);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Matches the event's security id, parsed as an int, against StatVar.idx1 and then idx2; an id
     * equal to neither is ignored. The LTP, change and percent are shown through the equity
     * formatter. A non-numeric id or value throws and is only reported.
     */
    private void webSocketResponseINDEX(GetSetWebSocket sVal) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            String secIDTrade = sVal.getSecId();

            int secID = Integer.parseInt(secIDTrade);
            if (secID == StatVar.idx1) {
                // Both sides of the comparison are text at the same precision, so a move too small
                // to change the displayed digits compares as equal and shows red.
                int color = compare(tvSensexLtp.getText().toString(), df.format(Double.parseDouble(sVal.getLtp()))); // pass previous LTP and new LTP

                tvNameI1.setText(getIndexName(StatVar.idx1));
                tvSensexLtp.setText(df.format(Double.parseDouble(sVal.getLtp())));
                tvSensexLtp.setTextColor(ContextCompat.getColor(PlaceOrder.this, color));

                tvSenCPc.setText((df.format(Double.parseDouble(sVal.getChange()))) + " (" + df.format(Double.parseDouble(sVal.getPercChng())) + "%" + ")"); // change

                if (String.valueOf(sVal.getChange()).startsWith("-")) {
                    tvSenCPc.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.ask_red));
                } else {
                    tvSenCPc.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.green_bid));
                }
            } else if (secID == StatVar.idx2) {
                int color = compare(tvNiftyLtp.getText().toString(), df.format(Double.parseDouble(sVal.getLtp())));

                tvNameI2.setText(getIndexName(StatVar.idx2));
                tvNiftyLtp.setText(df.format(Double.parseDouble(sVal.getLtp())));
                tvNiftyLtp.setTextColor(ContextCompat.getColor(PlaceOrder.this, color));

                tvNiftyCPc.setText((df.format(Double.parseDouble(sVal.getChange()))) + " (" + df.format(Double.parseDouble(sVal.getPercChng())) + "%" + ")"); // change

                if (String.valueOf(sVal.getChange()).startsWith("-")) {
                    tvNiftyCPc.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.ask_red));
                } else {
                    tvNiftyCPc.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.green_bid));
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Web socket version of the header update, with three colours: green when the price rose, red
     * when it fell and white when unchanged. The header text is parsed first, so if it isn't
     * numeric both values stay 0 and the price shows white. It calls initParams on every tick.
     */
    private void fillTLDataWebSocket(GetSetWebSocket sVal) {
        if (sVal == null) {
            return;
        }

        try {
            initParams();
            String ltp = tvLtpO.getText().toString().trim();
            double newLtp = 0.00, oldLtpValue = 0.00;
            try {
                oldLtpValue = Double.parseDouble(ltp);
                newLtp = Double.parseDouble(sVal.getLtp());
            } catch (NumberFormatException ex) {
                StatMethod.sendCrashlytics(ex);
            }
            if (newLtp > oldLtpValue) {
                tvLtpO.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.green_bid));
            } else if (newLtp < oldLtpValue) {
                tvLtpO.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.ask_red));
            } else {
                tvLtpO.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.white));
            }

            // A non-numeric change throws here, after the price colour is set but before any text
            // changes, and is only reported.
            double change = Double.parseDouble(sVal.getChange());

            // Segment "C" uses the currency formatter for both price and change, and all other
            // segments use the equity formatter. The percent is shown unformatted.
            if (object.getSeg().equalsIgnoreCase("C")) {
                tvLtpO.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(sVal.getLtp())));
                tvChngO.setText(StatVar.CURRENCY_FORMATTER.format(change));
            } else {
                tvLtpO.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(sVal.getLtp())));
                tvChngO.setText(StatVar.EQUITY_FORMATTER.format(change));
            }
            tvChangePerO.setText(" (" + sVal.getPercChng() + " %)");

            if (sVal.getChange().startsWith("-")) {
                tvChngO.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.ask_red));
                tvChangePerO.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.ask_red));
                imgSwitchP.setDisplayedChild(1);
            } else {
                tvChngO.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.green_bid));
                tvChangePerO.setTextColor(ContextCompat.getColor(PlaceOrder.this, R.color.green_bid));
                imgSwitchP.setDisplayedChild(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Returns a colour resource id. Unparseable input gives white, a strictly higher new value
     * gives green, and an equal or lower one gives red; for example, "100.00" against "100.00" is
     * red.
     */
    private int compare(String oldLtp, String newLtp) {
        double old_Ltp = 0;
        double new_Ltp = 0;
        try {
            old_Ltp = Double.parseDouble(oldLtp);
            new_Ltp = Double.parseDouble(newLtp);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return R.color.white;
        }
        if (old_Ltp < new_Ltp) {
            return R.color.green_bid;
        } else {
            return R.color.ask_red;
        }

    }

    /**
     * Rebuilds scripListSocket1 from the saved pair and subscribes it. When nothing is saved it
     * persists 13 and 51 but, unlike callWebSocketConnect, leaves StatVar.idx1 and idx2 unchanged.
     * It needs StatVar.webSocketNew; a null socket throws and the failure is only reported.
     */
    private void showHideIndex() {
        try {
            scripListSocket1 = new ArrayList<>();

            String loginId = StatMethod.getStrPref(PlaceOrder.this, StatVar.loginID_pref, StatVar.loginID_pref);

            ArrayList<GetSetIdxCode> setIdxCodes = StatMethod.getArrayList1(PlaceOrder.this, "Trade");

            if (setIdxCodes != null) {
                if (setIdxCodes.size() == 2) {
                    StatVar.idx1 = setIdxCodes.get(0).getIdxCode();
                    StatVar.idx2 = setIdxCodes.get(1).getIdxCode();
                }
                scripListSocket1.add("0" + "|" + StatVar.idx1);
                scripListSocket1.add("0" + "|" + StatVar.idx2);
            } else {
                scripListSocket1.add("0" + "|" + 13);
                scripListSocket1.add("0" + "|" + 51);

                ArrayList<GetSetIdxCode> list = new ArrayList<>();
                ArrayList<Integer> listCode = new ArrayList<>();
                listCode.add(13);
                listCode.add(51);
                for (int i = 0; i < listCode.size(); i++) {
                    GetSetIdxCode idxCode = new GetSetIdxCode();
                    idxCode.setIdxCode(listCode.get(i));
                    list.add(idxCode);
                }

                StatMethod.saveArrayList1(PlaceOrder.this, list, "Trade");
            }

            StatVar.webSocketNew.addINDEX(scripListSocket1, false, false, true, true, false, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Maps fourteen index codes to display names, and any other code gives "". "NIFTY SMALLCAP
     * 100", "NIFTY COMMODITIES" and "INDIA VIX" are offered in the picker but have no case here.
     */
    public String getIndexName(int idxCode) {
        String name = "";
        switch (idxCode) {
            case 13: {
                name = "NIFTY 50";
                break;
            }
            case 65: {
                name = "BSE100";
                break;
            }
            case 17: {
                name = "NIFTY 100";
                break;
            }
            case 66: {
                name = "BSE200";
                break;
            }
            case 20: {
                name = "NIFTY MIDCAP 50";
                break;
            }
            case 18: {
                name = "NIFTY 200";
                break;
            }
            case 51: {
                name = "SENSEX";
                break;
            }
            case 48: {
                name = "EURINR";
                break;
            }
            case 49: {
                name = "JPYINR";
                break;
            }
            case 47: {
                name = "GBPINR";
                break;
            }
            case 50: {
                name = "USDINR";
                break;
            }
            case 69: {
                name = "BANKEX";
                break;
            }
            case 29: {
                name = "NIFTY IT";
                break;
            }
            case 25: {
                name = "NIFTY BANK";
                break;
            }
        }
        return name;
    }

    /**
     * Registers for EventBus events and reads the stored web socket choice; only "true" or "false"
     * change StatVar.isWebsocket. It then starts either the socket subscription or polling. While
     * an async lookup is still pending, object is null and nothing starts here; init later starts
     * polling in either mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            EventBus.getDefault().register(this);
            if (StatMethod.hasPrefKey(this, StatVar.websocketCheck, StatVar.websocketCheck)) {
                String loginID = StatMethod.getStrPref(this, StatVar.websocketCheck, StatVar.websocketCheck);
                if (loginID.equalsIgnoreCase("true"))
                    StatVar.isWebsocket = true;
                else if (loginID.equalsIgnoreCase("false"))
                    StatVar.isWebsocket = false;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        if (StatVar.isWebsocket) {
            if (object != null) {
                callWebSocketConnect();
            }
        } else {
            if (object != null) {
                // Reuses the presenter from init when there is one, so repeated resumes don't
                // stack new presenters.
                if (pullLargeP == null) {
                    pullLargeP = new PullLargeP(PlaceOrder.this, this);
                }
                pullLargeP.getPullLarge(object);
            }
        }

    }

    /**
     * Undoes onResume: socket mode drops the instrument and index subscriptions, polling mode
     * stops the timers, and the EventBus registration always ends.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (StatVar.isWebsocket) {
            try {
                if (StatVar.webSocketNew != null) {
                    StatVar.webSocketNew.deleteRequest(true, true, false, false);
                    StatVar.webSocketNew.deleteIndexRequest(scripListSocket1, false, false, true, false, false);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } else {
            if (pullLargeP != null) {
                pullLargeP.killAllDataTimer();
            }
        }
        EventBus.getDefault().unregister(this);

    }

}
