/*
 * Shows a live overview of one security: a web-view price chart driven through JavaScript calls,
 * day high and low with a position bar, circuit limits, 52-week range, top bid and ask, volume,
 * VWAP, trade value, fundamentals and scrip details. The GetSetSymbol in the arguments under
 * "object" must be set before init runs, because nearly every method reads it and compares its key
 * against incoming data. Quote data arrives as EventBus events (GetSetValues, GetSetWebSocket,
 * GetSetOverviewFundamental, MessageEvent) while the fragment is registered between onStart and
 * onStop. Cached application data and the SecurityInfoP callback successSecInfo also feed the
 * screen. The chart loads in two steps: onResume loads about:blank, MyWebViewClient then loads the
 * chart page, and when that page finishes it pushes the symbol JSON and replays the stored period
 * and chart type.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

public class FragSnapOverview extends Fragment implements SecurityInfoP.SecurityInfoI, View.OnClickListener {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.spChart)
    Spinner spChart;
    @BindView(R.id.tvHigh)
    TextView tvHigh;
    @BindView(R.id.tvLow)
    TextView tvLow;
    @BindView(R.id.seekBarHighLow)
    SeekBar seekBarHighLow;
    @BindView(R.id.tv5MCh)
    TextView tv5MCh;
    @BindView(R.id.tv15MCh)
    TextView tv15MCh;
    @BindView(R.id.tv1HCh)
    TextView tv1HCh;
    @BindView(R.id.tv1WeCh)
    TextView tv1WeCh;
    @BindView(R.id.tv1MCh)
    TextView tv1MCh;
    @BindView(R.id.tv1YCh)
    TextView tv1YCh;
    @BindView(R.id.tvBidSO)
    TextView tvBidSO;
    @BindView(R.id.tvAskSO)
    TextView tvAskSO;
    @BindView(R.id.tvHightCircuitO)
    TextView tvHightCircuitO;
    @BindView(R.id.tvLowCircuitO)
    TextView tvLowCircuitO;
    @BindView(R.id.seekBarCircuitO)
    AppCompatSeekBar seekBarCircuitO;
    @BindView(R.id.tvtv52WeekLowO)
    TextView tvtv52WeekLowO;
    @BindView(R.id.tv52WeekHighO)
    TextView tv52WeekHighO;
    @BindView(R.id.seekBar52Week)
    AppCompatSeekBar seekBar52Week;
    @BindView(R.id.tvPrevCloseO)
    TextView tvPrevCloseO;
    @BindView(R.id.tvOpenO)
    TextView tvOpenO;
    @BindView(R.id.tvVolumeO)
    TextView tvVolumeO;
    @BindView(R.id.tvVWAPO)
    TextView tvVWAPO;
    @BindView(R.id.tvTradeVal)
    TextView tvTradeVal;
    @BindView(R.id.lut)
    TextView tvlut;
    @BindView(R.id.tvOI)
    TextView tvOI;
    @BindView(R.id.tvLTQO)
    TextView tvLTQO;
    @BindView(R.id.tvLttQO)
    TextView tvLttQO;

    @BindView(R.id.tvIndustryO)
    TextView tvIndustryO;

    @BindView(R.id.tvPBV)
    TextView tvPBV;
    @BindView(R.id.tvPEO)
    TextView tvPEO;
    @BindView(R.id.tvMidCapO)
    TextView tvMidCapO;
    @BindView(R.id.tvDivYO)
    TextView tvDivYO;
    @BindView(R.id.tvEPSO)
    TextView tvEPSO;
    @BindView(R.id.tvPBVO)
    TextView tvPBVO;

    @BindView(R.id.tveventO)
    TextView tveventO;
    @BindView(R.id.llcircuit)
    LinearLayout llcircuit;
    @BindView(R.id.llcirValue)
    LinearLayout llcirValue;
    @BindView(R.id.ll52WeekHnL)
    LinearLayout ll52WeekHnL;
    @BindView(R.id.vwCircuit)
    View vwCircuit;
    @BindView(R.id.llEventBook)
    LinearLayout llEventBook;

    @BindView(R.id.tvFaceVSO)
    TextView tvFaceVSO;
    @BindView(R.id.tvmarginO)
    TextView tvmarginO;
    @BindView(R.id.tvsymO)
    TextView tvscripO;
    @BindView(R.id.tvExMulSO)
    TextView tvExMulSO;
    @BindView(R.id.tvInstSO)
    TextView tvInstSO;
    @BindView(R.id.tvIsinSO)
    TextView tvIsinSO;
    @BindView(R.id.tvStartDSO)
    TextView tvStartDSO;
    @BindView(R.id.tvExpDSO)
    TextView tvExpDSO;
    @BindView(R.id.tvEndDSO)
    TextView tvEndDSO;
    @BindView(R.id.tvPurpSO)
    TextView tvPurpSO;
    @BindView(R.id.tvSpPSO)
    TextView tvSpPSO;

    @BindView(R.id.tvIssCapSO)
    TextView tvIssCapSO;
    @BindView(R.id.tvPreOpSO)
    TextView tvPreOpSO;
    @BindView(R.id.tvQtySO)
    TextView tvQtySO;
    @BindView(R.id.tvCallSO)
    TextView tvCallSO;
    @BindView(R.id.tvGsmSO)
    TextView tvGsmSO;
    @BindView(R.id.tvCatSO)
    TextView tvCatSO;
    @BindView(R.id.llScripInfo)
    LinearLayout llScripInfo;
    @BindView(R.id.imgRotateSO)
    ImageView imgRotateSO;

    /**
     * Reset to false on every onResume; the landscape orientation handler sets it before starting
     * Chart, so only one Chart launch happens per resume.
     */
    private boolean rotateCheck = false;
    Unbinder unbinder;
    /**
     * Symbol shown by this screen, taken from the arguments; its key filters every quote event and
     * its exchange, segment and instrument decide which rows are shown.
     */
    private GetSetSymbol object;
    /**
     * Created only for a logged-in user in init; its result comes back through successSecInfo.
     */
    private SecurityInfoP securityInfoP;
    /**
     * Index 0 to 5 of the last period chosen in callPeriod; MyWebViewClient replays it after the
     * chart page reloads, because the page starts without the earlier JavaScript state.
     */
    private int chosenPeriod = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.snap_overview, null);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        // Registration is undone in onStop, so events posted while the fragment is stopped are not
        // delivered here.
        super.onStart();
        // A failure to register is passed to StatMethod.sendCrashlytics instead of crashing the
        // screen.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The argument key "object" must match what the caller put in the bundle; if the
            // arguments are missing, object stays null and init still runs.
            Bundle bundle = getArguments();
            if (getArguments() != null) {
                object = (GetSetSymbol) bundle.getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // init needs both the bound views from onCreateView and the symbol read above, so it runs
        // only after both exist.
        init();
    }

    /**
     * Fills the top-of-book prices and then recomputes the day-range bar from the same quote;
     * onValObj calls this after fillValData.
     */
    private void fillData(GetSetValues valObj) {
        calculateBidAsk(valObj);
        calculateHighLow(valObj.getHigh(), valObj.getLow(), valObj.getLtp());
    }

    private void calculateCircuitLowHigh(String high, String low, String ltp) {
        seekBarCircuitO.setEnabled(true);

        double yrHigh = Double.parseDouble(high);
        double yrLow = Double.parseDouble(low);

        double ltpLeft = Double.parseDouble(ltp) - yrLow;

        double high2 = yrHigh - yrLow;
        double averagePer = (ltpLeft / high2) * 100;
        seekBarCircuitO.setProgress((int) averagePer);
    }

    private void calculate52WeekHighLow(String high, String low, String ltp) {
        seekBar52Week.setEnabled(true);

        double leg1 = Double.parseDouble(high);
        double leg2 = Double.parseDouble(low);

        double lower = Double.parseDouble(ltp) - leg2;

        double higher = leg1 - leg2;
        double averagePer = (lower / higher) * 100;

        seekBar52Week.setProgress((int) averagePer);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            if (!isVisibleActivity()) {
                return;
            }

            StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues valObj) {
        try {
            if (!isVisibleActivity()) {
                return;
            }
            if (object.getKey().equalsIgnoreCase(valObj.getKey())) {
                fillValData(valObj);
                fillData(valObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows element 0 of the bid-price and ask-price arrays as the best bid and best ask; an empty
     * array throws out to the catch in onValObj.
     */
    private void calculateBidAsk(GetSetValues valObj) {

        double totalBuyQty = 0;
        if (!valObj.getTotalBuy().equalsIgnoreCase(""))
            totalBuyQty = Double.parseDouble(valObj.getTotalBuy());

        double totalSellQty = 0;
        if (!valObj.getTotalSell().equalsIgnoreCase(""))
            totalSellQty = Double.parseDouble(valObj.getTotalSell());

        tvBidSO.setText(valObj.getBpArray()[0]);
        tvAskSO.setText(valObj.getApArray()[0]);

    }

    /**
     * Places the last price inside the day range as a percentage. Example: low 100, high 120, ltp
     * 115 gives (115 - 100) / (120 - 100) * 100 = 75, so the bar shows 75. If high equals low the
     * division gives NaN or infinity and the int cast turns it into 0 or an extreme value. A
     * non-numeric string throws NumberFormatException to the caller.
     */
    private void calculateHighLow(String high, String low, String ltp) {
        tvHigh.setText(high);
        tvLow.setText(low);

        // The bar is disabled in init until a quote arrives; it is enabled again here when a value
        // is about to be shown.
        seekBarHighLow.setEnabled(true);

        double leg1 = Double.parseDouble(high);
        double leg2 = Double.parseDouble(low);

        double lower = Double.parseDouble(ltp) - leg2;

        double higher = leg1 - leg2;
        double averagePer = (lower / higher) * 100;

        seekBarHighLow.setProgress((int) averagePer);
    }

    @Override
    public void onDestroy() {
        // Views are unbound here rather than in onDestroyView, so the bound fields stay usable
        // until the fragment itself is destroyed.
        super.onDestroy();
        try {
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        // Runs only while attached, since the fund cache, SecurityInfoP and the spinner adapter
        // all need the activity.
        if (getActivity() == null) return;
        // Cached fundamentals are shown at once; onFundObj replaces them when a fresh
        // GetSetOverviewFundamental event arrives.
        fillfund();

        // The rotate icon opens the full Chart screen with the JSON from sendData and the symbol
        // itself as extras.
        imgRotateSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);
            }
        });

        FragmentActivity activity = getActivity();
        // All three bars start disabled so they cannot be dragged and show no stale position; the
        // calculate methods enable them once real numbers are set.
        seekBarHighLow.setEnabled(false);
        seekBarCircuitO.setEnabled(false);
        seekBar52Week.setEnabled(false);

        // For segment "M" the circuit and 52-week views are hidden. fillValData and yarHL later
        // set ll52WeekHnL's visibility again from the exchange, so that part of the hiding lasts
        // only until the first quote.
        if (object.getSeg().equals("M")) {
            llcircuit.setVisibility(View.GONE);
            seekBarCircuitO.setVisibility(View.GONE);
            llcirValue.setVisibility(View.GONE);
            vwCircuit.setVisibility(View.GONE);
            ll52WeekHnL.setVisibility(View.GONE);
        }

        // Security details are requested only for a logged-in user; the segment id comes from the
        // exchange and instrument via getSegIDSMC, and the reply lands in successSecInfo.
        if (StatMethod.checkUserIsLogin(activity, false)) {
            securityInfoP = new SecurityInfoP(this, getActivity());
            ESI_Master esi_master = new ESI_Master();
            int segid = esi_master.getSegIDSMC(object.getExch(), object.getInst());
            securityInfoP.getSecInfo(segid, object.getSecID());
        }

        tv5MCh.setOnClickListener(this);
        tv15MCh.setOnClickListener(this);
        tv1HCh.setOnClickListener(this);
        tv1WeCh.setOnClickListener(this);
        tv1MCh.setOnClickListener(this);
        tv1YCh.setOnClickListener(this);

        // Runs onClick for the 5-minute tab so it starts selected and chosenPeriod is 0. The
        // JavaScript call may be dropped by loadWeb if the fragment is not yet visible, but
        // MyWebViewClient replays chosenPeriod once the chart page loads.
        tv5MCh.performClick();

        // Scrip info and event book sections apply only to instruments whose name starts with
        // "equity", compared in lower case.
        if (object.getInst().toLowerCase().startsWith("equity")) {
            llScripInfo.setVisibility(View.VISIBLE);
            llEventBook.setVisibility(View.VISIBLE);
        } else {
            llScripInfo.setVisibility(View.GONE);
            llEventBook.setVisibility(View.GONE);
        }
        initSpin();

        // In websocket mode the screen is pre-filled from the last cached snapshot, because socket
        // updates only come in as individual message types. The flag here is its value before
        // onResume reads the preference again.
        if (StatVar.isWebsocket) {
            checkDataLoaded();
        }
    }

    private void loadChart() {
        try {
            webView.setBackgroundColor(Color.WHITE);
            // Loading about:blank first starts the two-step chain: MyWebViewClient loads the chart
            // page when about:blank finishes. loadUrl returns before the page is done, so the
            // client set a few lines below still receives that callback.
            webView.loadUrl("about:blank");
            WebSettings settings;
            settings = webView.getSettings();
            // JavaScript must be on for every javascript: call sent through loadWeb; DOM storage
            // is enabled for the chart page.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            MyWebViewClient webViewClient = new MyWebViewClient();
            webView.setWebViewClient(webViewClient);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpin() {
        spChart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 to 2 match the adapter's icon order (area, candlestick, line) and
                // are forwarded unchanged to callChartType; any other position does nothing.
                switch (position) {
                    case 0:
                        callChartType(position);
                        break;
                    case 1:
                        callChartType(position);
                        break;
                    case 2:
                        callChartType(position);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        MySpinnerAdaper chartSpinnerAdap = new MySpinnerAdaper(getActivity().getApplicationContext(),
                new int[]{R.drawable.ic_area, R.drawable.ic_candlestick, R.drawable.ic_line});

        spChart.setAdapter(chartSpinnerAdap);
        // Selecting position 0 makes area the default type; MyWebViewClient reads
        // getSelectedItemPosition after each page load, so the spinner itself stores the chosen
        // type.
        spChart.setSelection(0);
    }

    /**
     * Maps the spinner index to the chart page's type code: 0 sends 'M', 1 sends 'C', 2 sends 'L'.
     * Other values send nothing.
     */
    private void callChartType(int checkType) {
        switch (checkType) {
            case 0:
                loadWeb("javascript:changeChartType('M')");
                break;
            case 1:
                loadWeb("javascript:changeChartType('C')");
                break;
            case 2:
                loadWeb("javascript:changeChartType('L')");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv5MCh:
                callPeriod(0);
                tv5MCh.setSelected(true);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv15MCh:
                callPeriod(1);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(true);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1HCh:
                callPeriod(2);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(true);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1WeCh:
                callPeriod(3);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(true);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1MCh:
                callPeriod(4);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(true);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1YCh:
                callPeriod(5);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(true);
                break;
        }
    }

    private void callPeriod(int checkPeriod) {
        // Stored before the JavaScript call, so the choice survives even when loadWeb drops the
        // call because the page is not ready or the fragment is hidden.
        chosenPeriod = checkPeriod;
        // Index to period code: 0 sends '5', 1 sends '15', 2 sends 'D', 3 sends 'W', 4 sends 'M',
        // 5 sends 'Y'. An index outside 0 to 5 only updates chosenPeriod.
        switch (checkPeriod) {
            case 0:
                loadWeb("javascript:changePeriod('5')");
                break;
            case 1:
                loadWeb("javascript:changePeriod('15')");
                break;
            case 2:
                loadWeb("javascript:changePeriod('D')");
                break;
            case 3:
                loadWeb("javascript:changePeriod('W')");
                break;
            case 4:
                loadWeb("javascript:changePeriod('M')");
                break;
            case 5:
                loadWeb("javascript:changePeriod('Y')");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Clearing the flag lets the landscape handler open Chart again after the user comes
            // back from it.
            rotateCheck = false;
            // The chart is rebuilt from about:blank on every resume, and the stored period and
            // type are replayed once the page loads.
            loadChart();

            try {
                // The saved preference overrides StatVar.isWebsocket only when it reads "true" or
                // "false", ignoring case; any other stored value leaves the global flag as it was.
                if (StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck)) {
                    String auto = StatMethod.getStrPref(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck);
                    if (auto.equalsIgnoreCase("true")) {
                        StatVar.isWebsocket = true;
                    } else if (auto.equalsIgnoreCase("false")) {
                        StatVar.isWebsocket = false;
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            // Subscription happens on every resume; callWebSocketConnect reuses the shared
            // connection if one already exists.
            if (StatVar.isWebsocket)
                callWebSocketConnect();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void checkOrientation() {
        OrientationEventListener orientationEventListener = new OrientationEventListener(getActivity(),
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                if (object != null) {
                    if (orientation >= 240 && orientation <= 300) {
                        if (StatVar.posSnap == 0) {
                            if (!rotateCheck) {
                                rotateCheck = true;

                                if (getActivity() == null)
                                    return;

                                Intent intent = new Intent(getActivity(), Chart.class);
                                intent.putExtra("data", sendData(object));
                                intent.putExtra("object", object);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        };

        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    /**
     * Builds the JSON that describes the symbol, used both as the Chart intent extra and as the
     * argument of displayChart in the chart page. Exchange and segment ids come from ESI_Master,
     * and the user id comes from the saved login preference.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject jsonObjPost = new JSONObject();
        try {
            ESI_Master esi_master = new ESI_Master();

            int exchId = esi_master.getExchID(object.getExch());
            int segId = esi_master.getSegID(object.getExch(), object.getSeg());

            jsonObjPost.put("eid", exchId);
            jsonObjPost.put("sid", segId);
            jsonObjPost.put("exch", object.getExch());
            jsonObjPost.put("seg", object.getSeg());
            jsonObjPost.put("inst", object.getInst());
            jsonObjPost.put("expCode", object.getExpCode());
            jsonObjPost.put("optnType", object.getOptnType());
            jsonObjPost.put("strkPrc", object.getStrkPrc());
            jsonObjPost.put("src", "A");
            jsonObjPost.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObjPost.put("Series", object.getSeries());
            jsonObjPost.put("symbol", object.getUnderlying());
            jsonObjPost.put("secID", object.getSecID());
            jsonObjPost.put("intHist", "H");
            jsonObjPost.put("ispull", true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return jsonObjPost.toString();
    }

    /**
     * Handles both steps of the chart load. When a page whose URL starts with "http" finishes, it
     * sends the symbol data, hides OHLC, runs the page's onload hook and sets the day theme. It
     * then replays chosenPeriod and the spinner's current type, because choices made before the
     * page was ready were lost. When about:blank finishes, it loads Service.chartHtmlUrl.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.startsWith("http")) {
                String data = "javascript:displayChart(" + sendData(object) + ",true)";
                loadWeb(data);
                loadWeb("javascript:showOHLC(false)");
                loadWeb("javascript:smc_onload()");
                loadWeb("javascript:changeTheme('day')");
                // Replaying here is what applies the 5-minute default set in init and any tab or
                // spinner change made while the page was loading.
                callPeriod(chosenPeriod);
                callChartType(spChart.getSelectedItemPosition());
            } else if (url.equalsIgnoreCase("about:blank")) {
                loadWeb(Service.chartHtmlUrl);
            }
        }
    }

    /**
     * Every page load and every javascript: call goes through here, so nothing reaches the WebView
     * while the fragment is detached or not visible; such calls are dropped, not queued.
     */
    private void loadWeb(String hitUrl) {

        if (isNotVisibleI()) {
            return;
        }

        webView.loadUrl(hitUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFundObj(GetSetOverviewFundamental objFund) {
        try {
            if (getActivity() == null)
                return;

            fillFundData(objFund);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean isNotVisibleI() {
        return getActivity() == null || !isVisible();
    }

    private void fillfund() {
        try {
            // Reads the application's fundamentals cached under the symbol key and shows only the
            // first entry. An empty list leaves the fields unchanged, and a null list or failed
            // cast is caught and reported.
            ArrayList<GetSetOverviewFundamental> arrFundData = ((MyApplication) getActivity().getApplication()).getFundMap(object.getKey());
            if (arrFundData.size() != 0) {
                fillFundData(arrFundData.get(0));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillFundData(GetSetOverviewFundamental objFund) {

        // Instruments starting with "CURR" use the currency formatter; all others use the equity
        // formatter.
        DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
        if (object.getInst().startsWith("CURR")) {
            decimalFormat = StatVar.CURRENCY_FORMATTER;
        }

        tvPBV.setText(decimalFormat.format(objFund.getfDBKVAL()));
        tvPEO.setText(decimalFormat.format(objFund.getcDCOPE()));
        tvMidCapO.setText(decimalFormat.format(objFund.getcDCOMCAP()));
        tvDivYO.setText(decimalFormat.format(objFund.getYield()));
        tvEPSO.setText(decimalFormat.format(objFund.getfDEPS()));
        tvPBVO.setText(decimalFormat.format(objFund.getpB()));
    }

    /**
     * Writes a full GetSetValues quote into the text fields. The 52-week values are shown only for
     * equity instruments and appear as "-" for others, and the 52-week row is hidden for MCX and
     * NCDEX.
     */
    private void fillValData(GetSetValues objVal) {
        tvPrevCloseO.setText(objVal.getClose());
        tvOpenO.setText(objVal.getOpen());
        tvVolumeO.setText(objVal.getVolume());
        tvVWAPO.setText(objVal.getAtp());
        tvHightCircuitO.setText(objVal.getuCkt());

        try {
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            // Trade value is shown in lakhs. Example: trade value 2,500,000 with multiplier 1
            // gives 2,500,000 / 100000 = 25, shown as the formatted 25 followed by "L". A failure
            // here is printed and only this field is skipped.
            double totalVal = objVal.getTradeValue() * object.getMultiplier();
            double finalTv = totalVal / 100000;
            tvTradeVal.setText(decimalFormat.format(finalTv) + "L");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty last-update time is shown as "-"; otherwise it is trimmed before display.
        if (!objVal.getLut().equals("")) {
            tvlut.setText(objVal.getLut().trim());
        } else {
            tvlut.setText("-");
        }
        tvOI.setText(objVal.getOi());

        // The 52-week row is hidden for MCX and NCDEX and shown for every other exchange, on each
        // quote.
        if (object.getExch().equalsIgnoreCase("MCX") || object.getExch().equalsIgnoreCase("NCDEX")) {
            ll52WeekHnL.setVisibility(View.GONE);
        } else {
            ll52WeekHnL.setVisibility(View.VISIBLE);
        }
        if (object.getInst().toLowerCase().startsWith("equity")) {
            tvtv52WeekLowO.setText(objVal.getYrLow());
            tv52WeekHighO.setText(objVal.getYrHigh());
        } else {
            tvtv52WeekLowO.setText("-");
            tv52WeekHighO.setText("-");
        }
        tvLowCircuitO.setText(objVal.getlCkt());

        tvHigh.setText(objVal.getHigh());
        tvLow.setText(objVal.getLow());
        tvLTQO.setText(objVal.getLtq());
        tvLttQO.setText(objVal.getLtt());
    }

    /**
     * The opposite of isNotVisibleI; the event handlers use it to ignore updates while the
     * fragment is detached or hidden.
     */
    private boolean isVisibleActivity() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void successSecInfo(GetSetSecurityInfo objInfo) {
        try {
            if (getActivity() == null)
                return;

            String issCap = "";
            try {
                // Issued capital is scaled for display. Above 10,000,000 it is divided into
                // crores, so 250,000,000 becomes 25 "Cr". Above 100,000 it becomes lakhs, so
                // 5,000,000 becomes 50 "Lakhs". Otherwise the raw double is shown, such as
                // "50000.0". Any failure leaves the text empty.
                double dbIssuCapt = objInfo.getNIssuedCapital();
                if (dbIssuCapt > 10000000) {
                    dbIssuCapt = dbIssuCapt / 10000000;
                    issCap = StatVar.EQUITY_FORMATTER.format(dbIssuCapt) + " Cr";
                } else if (dbIssuCapt > 100000) {
                    dbIssuCapt = dbIssuCapt / 100000;
                    issCap = StatVar.EQUITY_FORMATTER.format(dbIssuCapt) + " Lakhs";
                } else {
                    issCap = dbIssuCapt + "";
                }
            } catch (Exception e) {
            }

            tvIssCapSO.setText(issCap);
            tvFaceVSO.setText(objInfo.getNFaceValue() + "");
            // The margin multiplier is shown divided by 100.0, so 500 displays as "5.0"; the next
            // line shows the raw value.
            tvmarginO.setText((objInfo.getNMarginMultiplier() / 100.0) + "");
            tvExMulSO.setText(objInfo.getNMarginMultiplier() + "");
            tvInstSO.setText(objInfo.getNInstrumentType() + "");
            tvIsinSO.setText(objInfo.getSISINCode());
            // A book-closure start of "0" means no date and is shown as "-". The ex-date below has
            // no such check, so "0" would show as 01 Jan 1980.
            if (objInfo.getNBookClosureStartDate().equalsIgnoreCase("0")) {
                tvStartDSO.setText("-");
            } else {
                tvStartDSO.setText(getProperDate((objInfo.getNBookClosureStartDate())));
            }

            tvExpDSO.setText(getProperDate((objInfo.getNExDate())));
            if (objInfo.getNBookClosureEndDate().equalsIgnoreCase("0")) {
                tvEndDSO.setText("-");
            } else {
                tvEndDSO.setText(getProperDate((objInfo.getNBookClosureEndDate())));
            }
            tvPurpSO.setText(objInfo.getSRemarks());

            tvSpPSO.setText(objInfo.getSPOS() + "");
            tvIssCapSO.setSelected(true);
            tvPreOpSO.setText(objInfo.getPreOpen() + "");
            tvSpPSO.setText(objInfo.getSpecialPreOpen() + "");
            tvQtySO.setText(objInfo.getSQtyUnit());
            tvCallSO.setText(objInfo.getCallAuction() + "");
            tvGsmSO.setText("0");
            tvCatSO.setText("0");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Converts a count of seconds since 1 Jan 1980 into a display date
    private String getProperDate(String secondSin) {
        // The string must parse as an int count of seconds; a non-numeric or out-of-range value
        // throws NumberFormatException, which stops successSecInfo at its catch. Example: "86400"
        // gives 02 Jan 1980.
        int miliisecond = Integer.parseInt(secondSin);
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields before set(), so the base is midnight of 1 Jan 1980 in
        // the device time zone; month 0 is January.
        calendar.clear();
        calendar.set(1980, 0, 1);
        calendar.add(Calendar.SECOND, miliisecond);
        Date date = calendar.getTime();

        // The date is formatted with the device's default locale and time zone, so month names
        // follow the device language.
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = sdf2.format(date);

        return formattedDate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Subscribes this symbol to the live socket feed. The scrip string is the segment id and
     * security id joined by "|", for example segment id 1 and security id "2885" give "1|2885".
     */
    private void callWebSocketConnect() {
        try {
            ArrayList<String> arrScrips = new ArrayList<>();

            ESI_Master esi_master = new ESI_Master();
            String exchCode = object.getExch();
            String segCode = object.getSeg();
            String secId = object.getSecID();

            int segId = esi_master.getSegID(exchCode, segCode);

            String strScrips = segId + "|" + secId;
            arrScrips.add(strScrips);

            // The connection is a single shared object in StatVar; it is created and connected
            // only when none exists yet. A client of user type "C" uses the saved login id, and
            // any other type uses the guest id.
            if (StatVar.webSocketNew == null) {
                String url = Service.webSocket;
                String userId;
                if (StatVar.userType.equalsIgnoreCase("C"))
                    userId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    userId = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);

                StatVar.webSocketNew = new WebSocketNew(url, userId, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            // The symbol is added whether the connection was just made or already existed, so each
            // resume asks again for this scrip.
            StatVar.webSocketNew.addScrips(arrScrips, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket getSetWebSocket) {
        try {
            if (object.getKey().equalsIgnoreCase(getSetWebSocket.getKey())) {
                switch (getSetWebSocket.getType()) {
                    case 1:
                        fillValDataWebSocket(getSetWebSocket);
                        break;
                    case 3:
                        calculateHighLowWebsocket(getSetWebSocket);
                        break;
                    case 6:
                        calculateBidAskWebSocket(getSetWebSocket);
                        break;
                    case 32:
                        populateClosedWS(getSetWebSocket);
                        break;
                    case 33:
                        upperLowerCkt(getSetWebSocket);
                        break;
                    case 36:
                        yarHL(getSetWebSocket);
                        break;
                    default:

                        break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateClosedWS(GetSetWebSocket getSetWebSocket) {
        tvPrevCloseO.setText(getSetWebSocket.getClose());
    }

    /**
     * Unlike fillValData, trade value here is derived as average price times volume times
     * multiplier over 100000. Example: 250.5 x 10,000 x 1 = 2,505,000, shown as about 25.05
     * followed by "L". A parse failure is printed and skips only the trade value.
     */
    private void fillValDataWebSocket(GetSetWebSocket objVal) {
        try {
            tvVolumeO.setText(objVal.getVolume());
            tvVWAPO.setText(objVal.getAtp());

            try {
                DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
                double totalVal = Double.parseDouble(objVal.getAtp()) * Double.parseDouble(objVal.getVolume()) * object.getMultiplier();
                double finalTv = totalVal / 100000;
                tvTradeVal.setText(decimalFormat.format(finalTv) + "L");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!objVal.getLut().equals("")) {
                tvlut.setText(objVal.getLut().trim());
            } else {
                tvlut.setText("-");
            }

            tvOI.setText(objVal.getOi());
            tvLTQO.setText(objVal.getLtq());
            tvLttQO.setText(objVal.getLtt());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same percentage as calculateHighLow, but it also sets previous close and open from the
     * socket message. A parse error is reported after the texts are already set.
     */
    private void calculateHighLowWebsocket(GetSetWebSocket getSetWebSocket) {
        try {
            tvHigh.setText(getSetWebSocket.getHigh());
            tvLow.setText(getSetWebSocket.getLow());
            tvPrevCloseO.setText(getSetWebSocket.getClose());
            tvOpenO.setText(getSetWebSocket.getOpen());

            seekBarHighLow.setEnabled(true);

            double leg1 = Double.parseDouble(getSetWebSocket.getHigh());
            double leg2 = Double.parseDouble(getSetWebSocket.getLow());

            double lower = Double.parseDouble(getSetWebSocket.getLtp()) - leg2;

            double higher = leg1 - leg2;
            double averagePer = (lower / higher) * 100;

            seekBarHighLow.setProgress((int) averagePer);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void upperLowerCkt(GetSetWebSocket getSetWebSocket) {
        tvHightCircuitO.setText(getSetWebSocket.getuCkt());
        tvLowCircuitO.setText(getSetWebSocket.getlCkt());
    }

    /**
     * Shows the 52-week values for every instrument type, unlike fillValData, which limits them to
     * equity; the row's visibility still depends on the exchange.
     */
    private void yarHL(GetSetWebSocket getSetWebSocket) {
        if (object.getExch().equalsIgnoreCase("MCX") || object.getExch().equalsIgnoreCase("NCDEX")) {
            ll52WeekHnL.setVisibility(View.GONE);
        } else {
            ll52WeekHnL.setVisibility(View.VISIBLE);
        }

        tv52WeekHighO.setText(getSetWebSocket.getYrHigh());
        tvtv52WeekLowO.setText(getSetWebSocket.getYrLow());
    }

    private void calculateBidAskWebSocket(GetSetWebSocket getSetWebSocket) {
        try {
            double totalBuyQty = 0;
            if (!getSetWebSocket.getTotalBuy().equalsIgnoreCase(""))
                totalBuyQty = Double.parseDouble(getSetWebSocket.getTotalBuy());

            double totalSellQty = 0;
            if (!getSetWebSocket.getTotalSell().equalsIgnoreCase(""))
                totalSellQty = Double.parseDouble(getSetWebSocket.getTotalSell());

            // Socket messages carry single best prices rather than arrays, so they are shown
            // directly.
            tvBidSO.setText(getSetWebSocket.getPriceB());
            tvAskSO.setText(getSetWebSocket.getPriceS());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fills from the cached snapshot StatVar.rsdata only if it belongs to this symbol. Each Old
     * method writes only fields still showing "-", so values already set by live messages are not
     * overwritten by older cached data.
     */
    private void checkDataLoaded() {
        try {
            GetSetValues objVal = StatVar.rsdata;
            if (objVal != null) {
                if (object.getKey().equalsIgnoreCase(objVal.getKey())) {
                    calculateHighLowOld(objVal);
                    upperLowerCktOld(objVal);
                    yarHLOld(objVal);
                    volumeatpOld(objVal);
                    topbidaskOld(objVal);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void calculateHighLowOld(GetSetValues valObj) {
        try {
            // If any of the four fields still shows "-", all four are overwritten together and the
            // day-range bar is recomputed with the same percentage as calculateHighLow.
            if (tvHigh.getText().toString().equalsIgnoreCase("-") ||
                    tvLow.getText().toString().equalsIgnoreCase("-") ||
                    tvPrevCloseO.getText().toString().equalsIgnoreCase("-") ||
                    tvOpenO.getText().toString().equalsIgnoreCase("-")) {
                tvHigh.setText(valObj.getHigh());
                tvLow.setText(valObj.getLow());
                tvPrevCloseO.setText(valObj.getClose());
                tvOpenO.setText(valObj.getOpen());

                seekBarHighLow.setEnabled(true);

                double leg1 = Double.parseDouble(valObj.getHigh());
                double leg2 = Double.parseDouble(valObj.getLow());

                double lower = Double.parseDouble(valObj.getLtp()) - leg2;

                double higher = leg1 - leg2;
                double averagePer = (lower / higher) * 100;

                seekBarHighLow.setProgress((int) averagePer);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void upperLowerCktOld(GetSetValues valObj) {
        // Either circuit field still showing "-" makes both get the cached values.
        if (tvHightCircuitO.getText().toString().equalsIgnoreCase("-") ||
                tvLowCircuitO.getText().toString().equalsIgnoreCase("-")) {
            tvHightCircuitO.setText(valObj.getuCkt());
            tvLowCircuitO.setText(valObj.getlCkt());
        }
    }

    private void yarHLOld(GetSetValues valObj) {
        if (tv52WeekHighO.getText().toString().equalsIgnoreCase("-") ||
                tvtv52WeekLowO.getText().toString().equalsIgnoreCase("-")) {

            // The 52-week row follows the same exchange rule as fillValData.
            if (object.getExch().equalsIgnoreCase("MCX") || object.getExch().equalsIgnoreCase("NCDEX")) {
                ll52WeekHnL.setVisibility(View.GONE);
            } else {
                ll52WeekHnL.setVisibility(View.VISIBLE);
            }

            tv52WeekHighO.setText(valObj.getYrHigh());
            tvtv52WeekLowO.setText(valObj.getYrLow());
        }
    }

    private void volumeatpOld(GetSetValues valObj) {
        // Volume and VWAP, LTQ and OI, and the last trade time are checked as separate groups;
        // each group is refilled only where one of its own fields still shows "-".
        if (tvVolumeO.getText().toString().equalsIgnoreCase("-") ||
                tvVWAPO.getText().toString().equalsIgnoreCase("-")) {
            tvVolumeO.setText(valObj.getVolume());
            tvVWAPO.setText(valObj.getAtp());
        }

        if (tvLTQO.getText().toString().equalsIgnoreCase("-") ||
                tvOI.getText().toString().equalsIgnoreCase("-")) {
            tvLTQO.setText(valObj.getLtq());
            tvOI.setText(valObj.getOi());
        }

        if (tvLttQO.getText().toString().equalsIgnoreCase("-")) {
            tvLttQO.setText(valObj.getLtt());
        }

        if (tvTradeVal.getText().toString().equalsIgnoreCase("-")) {
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;

            // Uses the same lakh formula as fillValDataWebSocket. Because it is not wrapped in its
            // own try, a parse failure throws out to checkDataLoaded's catch and topbidaskOld is
            // then not reached.
            double totalVal = Double.parseDouble(valObj.getAtp()) * Double.parseDouble(valObj.getVolume()) * object.getMultiplier();
            double finalTv = totalVal / 100000;
            tvTradeVal.setText(decimalFormat.format(finalTv) + "L");
        }
    }

    private void topbidaskOld(GetSetValues valObj) {
        try {
            // Unlike the other Old methods, both bid and ask must still show "-" before the cached
            // prices are written; an empty price array is caught and reported.
            if (tvBidSO.getText().toString().equalsIgnoreCase("-") &&
                    tvAskSO.getText().toString().equalsIgnoreCase("-")) {

                double totalBuyQty = 0;
                if (!valObj.getTotalBuy().equalsIgnoreCase(""))
                    totalBuyQty = Double.parseDouble(valObj.getTotalBuy());

                double totalSellQty = 0;
                if (!valObj.getTotalSell().equalsIgnoreCase(""))
                    totalSellQty = Double.parseDouble(valObj.getTotalSell());

                tvBidSO.setText(valObj.getBpArray()[0]);
                tvAskSO.setText(valObj.getApArray()[0]);

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
