/*
 * Shows one market index: a header with its value, change and open, high, low and close figures,
 * and a list of the stocks in it, which the user can sort and act on. The intent extras feed
 * init(), which asks the IndexCompositionP presenter for the header and for the list of stocks.
 * Header updates arrive as GetSetIndices events on the EventBus, and the list arrives through
 * successIndexScrip. Once the list adapter exists, a FetchLtp loop on a single-thread executor
 * polls prices only for the rows the scroll listener last recorded as visible, and merges the
 * replies into the rows on the UI thread. onResume restarts both polls and registers for events;
 * onPause unregisters and stops them.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.LinearLayoutManagerSmooth;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description : IndexComposition is a class. It is used for displaying the details of a particular index.
 * It displays Header of the index details like index-value,% gain,high,low,open,close. Details of the stocks
 * that are part of that index are also displayed.<br>
 * User can place order,see snapquote,view chart, create an alert of any stocks which is part of that index.
 * </p>
 */
public class IndexComposition extends Activity implements View.OnClickListener, IndexCompositionP.IndexCompositionI,
        OnClickInterface, ILBA_IndexComp.SendBuySellI, AlertsP.AlertsI {
    @BindView(R.id.tvExchIC)
    TextView tvExchIC;
    @BindView(R.id.tvLoadIC)
    TextView tvLoadIC;
    @BindView(R.id.imgBackIC)
    ImageView imgBackIC;
    @BindView(R.id.llDetailIC)
    LinearLayout llDetailIc;
    @BindView(R.id.symShortIC)
    TextView symShortIC;
    @BindView(R.id.tvLTPIC)
    TextView tvLTPIC;
    @BindView(R.id.tvChangeIC)
    TextView tvChangeIC;
    @BindView(R.id.tvPercChngIC)
    TextView tvPercChngIC;
    @BindView(R.id.tvOpenIC)
    TextView tvOpenIC;
    @BindView(R.id.tvHighIC)
    TextView tvHighIC;
    @BindView(R.id.tvLowIC)
    TextView tvLowIC;
    @BindView(R.id.tvCloseIC)
    TextView tvCloseIC;
    @BindView(R.id.listIC)
    RecyclerView listIC;
    @BindView(R.id.viewSwitchIC)
    ViewSwitcher viewSwitchIC;
    @BindView(R.id.imgExpndIC)
    ImageView imgExpandIC;
    ViewFlipper imgFlipCol1CH;
    ViewFlipper imgFlipCol2CH;
    ViewFlipper imgFlipSymCH;
    LinearLayout rlCol1CH;
    LinearLayout rlCol2CH;
    LinearLayout rlColSymCH;
    TextView tvColSymCH;
    TextView tvColumn1CH;
    TextView tvColumn1SubCH;
    TextView tvColumn2CH;
    TextView tvColumn2SubCH;
    TextView tvColumnSubCH;

    /**
     * Created lazily by whichever of requestIndex or callIndexList runs first; both then share
     * this one instance.
     */
    private IndexCompositionP indexCompositionP;
    /**
     * Executor running the FetchLtp loop; replaced by each startThreadList and set to null when
     * stopped.
     */
    private ScheduledExecutorService tlThreadL;
    /**
     * Rows backing the adapter. Sorting swaps in a new list, while displayList updates elements by
     * index, so an index here must match the adapter position passed to updateRow.
     */
    private List<GetSetSymbol> listIndicesScrip;
    private String TAG = "screen." + IndexComposition.class.getSimpleName();
    /**
     * Stays -1 when the intent carries only "symname" and no "secId".
     */
    private int secId = -1;
    private String symName;
    /**
     * Last row action picked in sendBuySell.
     */
    private String actionP = "";
    private String exch;
    /**
     * Static, so shared by every instance of this screen. Together with endCount it holds the
     * visible window as a half-open range. Both stay 0 until onScrolled first fires, and until
     * then createESMap returns an empty map.
     */
    private static int startCount;
    private static int endCount;
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Built once in notifyAdapterList; FetchLtp quits at once while this is still null.
     */
    private ILBA_IndexComp listAdapter;
    /**
     * Latest header received from the event bus, read by populateDetails.
     */
    private GetSetIndices object;

    /**
     * Sets up the screen from the intent. Without either extra, init never runs and no presenter
     * exists, so the null checks in onResume, onPause and onDestroy skip all presenter calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.index_comp);
        ButterKnife.bind(IndexComposition.this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Either extra is enough, so the fields read below may be -1 or null.
        if (intent.hasExtra("secId") || intent.hasExtra("symname")) {
            secId = intent.getIntExtra("secId", -1);
            symName = intent.getStringExtra("symname");
            exch = intent.getStringExtra("exch");
            init();
        }
    }

    /**
     * Restarts work stopped in onPause, and registers for header events to match the unregister in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the adapter is not built yet, this FetchLtp returns at once; successIndexScrip starts
        // polling again later.
        startThreadList();
        if (indexCompositionP != null) {
            // Stopping before starting keeps just one header poll running after repeated resumes.
            indexCompositionP.stopThread();
            indexCompositionP.startThread(secId);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Stops both polls again in case onPause did not run first; stopThreadList does nothing
        // when already stopped.
        super.onDestroy();
        stopThreadList();
        if (indexCompositionP != null) {
            indexCompositionP.stopThread();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops header events from reaching this screen while it is hidden.
        EventBus.getDefault().unregister(this);
        // Polling for rows and the index header both stop while the screen is in the background.
        // onResume() restarts both.
        stopThreadList();
        if (indexCompositionP != null) {
            indexCompositionP.stopThread();
        }
    }

    /**
     * Sets up the column header, then starts both requests.
     */
    private void init() {
        // This activity implements OnClickInterface and is passed in here; column taps are handled
        // in onColClick.
        ColHeads colHeads = new ColHeads(findViewById(R.id.colHeadIC), -1, this);
        colHeads.setHeaderText(2, getString(R.string.change));
        colHeads.setHeaderText(4, getString(R.string.vol));
        colHeads.setHeaderText(5, getString(R.string.per_change));
        colHeads.setRatio(4.5f, 3.5f, 3.5f);
        requestIndex();
        callIndexList();
        imgBackIC.setOnClickListener(this);
    }

    /**
     * It is used for getting the stocks that are part of the index.
     */
    private void callIndexList() {
        if (indexCompositionP == null) {
            indexCompositionP = new IndexCompositionP(this, this);
        }
        indexCompositionP.getIndexScrip(secId, exch);
    }

    /**
     * It is used for getting the details of the index.
     */
    private void requestIndex() {
        // Fetches the header once now and starts its periodic refresh, with results arriving later
        // through getIndices.
        if (indexCompositionP == null) {
            indexCompositionP = new IndexCompositionP(this, this);
        }
        indexCompositionP.requestIndex(secId);
        indexCompositionP.startThread(secId);
    }

    /**
     * Receives the index details posted on the event bus and populates them
     * in the header of the index.
     *
     * @param object {@link GetSetIndices}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIndices(GetSetIndices object) {
        // Runs on the main thread because of ThreadMode.MAIN, so views can be touched here. Events
        // arrive only between onResume and onPause.
        this.object = object;
        populateDetails();
    }

    /**
     * This method is used for populating the index details.
     */
    private void populateDetails() {
        // The exchange shown comes from the header, and it also replaces the value taken from the
        // intent.
        exch = object.getBHeader().getEi();
        // The name is written only when it differs, ignoring case and surrounding spaces, so
        // repeated polls don't reset the text.
        if (!symShortIC.getText().toString().trim().equalsIgnoreCase(object.getsIndexName())) {
            symShortIC.setText(object.getsIndexName());
        }
        tvLTPIC.setText(getString(R.string.rupee) + " " + StatVar.EQUITY_FORMATTER.format(object.getfIndexValue()));
        tvChangeIC.setText(StatVar.EQUITY_FORMATTER.format(object.getfChange()));
        tvPercChngIC.setText("(" + StatVar.EQUITY_FORMATTER.format(object.getfPercentChange()) + "%" + ")");
        tvOpenIC.setText(StatVar.EQUITY_FORMATTER.format(object.getfOpeningIndex()));
        tvCloseIC.setText(StatVar.EQUITY_FORMATTER.format(object.getfClosingIndex()));
        tvHighIC.setText(StatVar.EQUITY_FORMATTER.format(object.getfHighIndexValue()));
        tvLowIC.setText(StatVar.EQUITY_FORMATTER.format(object.getfLowIndexValue()));

        tvExchIC.setText(object.getBHeader().getEi());
        // A change of exactly 0 counts as a gain: -0.5 turns both change fields red, and 0 or more
        // turns them green.
        if (object.getfChange() < 0) {
            tvChangeIC.setTextColor(ContextCompat.getColor(this, R.color.red));
            tvPercChngIC.setTextColor(ContextCompat.getColor(this, R.color.red));

        } else{
            tvChangeIC.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvPercChngIC.setTextColor(ContextCompat.getColor(this, R.color.green));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @OnClick({R.id.imgBackIC})
    public void onClick(View view) {
        if (view.getId() == R.id.imgBackIC) {
            onBackPressed();
        }
    }

    @Override
    public void onColClick(int id, boolean isAscending) {
        // Id 0 sorts by symbol, 1 by last price and 2 by change. Ascending passes 0 and descending
        // passes 1 to the sort helpers; any other id does nothing.
        switch (id) {
            case 0:
                if (isAscending) {
                    sortSymI(0);
                } else {
                    sortSymI(1);
                }
                break;
            case 1:
                if (isAscending) {
                    sortLastI(0);
                } else {
                    sortLastI(1);
                }
                break;
            case 2:
                if (isAscending) {
                    sortChangeI(0);
                } else {
                    sortChangeI(1);
                }
                break;
        }
    }

    /**
     * Reorders the rows by short symbol name, using SortArrayList key 0, which is the name set on
     * each entry.
     */
    private void sortSymI(int which) {
        if (listIC == null) {
            return;
        }

        if (listIndicesScrip != null) {
            // Each entry keeps the row's current position, so the sorted entries can point back to
            // the rows. For rows [TCS, INFY, ACC], a result ordered ACC, INFY, TCS carries indices
            // 2, 1, 0.
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < listIndicesScrip.size(); i++) {
                GetSetSymbol mSym = listIndicesScrip.get(i);
                GetSetSort mSort = new GetSetSort();
                mSort.setName(mSym.getSymShort());
                mSort.setIndex(i);
                sortArrayList.add(mSort);
            }

            if (which == 0)
                sortArrayList = sortArrayList.sort(0, true);
            else if (which == 1)
                sortArrayList = sortArrayList.sort(0, false);

            // Rebuilds the rows in sorted order from the stored indices. Row objects are reused,
            // not copied.
            ArrayList<GetSetSymbol> listSc = new ArrayList<>();
            for (int j = 0; j < sortArrayList.size(); j++) {
                int index = sortArrayList.get(j).getIndex();
                listSc.add(listIndicesScrip.get(index));
            }

            // A new list replaces the field; datasetChange then hands it to the adapter, and the
            // next createESMap reads the visible window in this new order.
            listIndicesScrip = new ArrayList<>();
            listIndicesScrip.addAll(listSc);

            notifyAdapterList();
        }
    }

    /**
     * Same steps as sortSymI, but it sorts on last price with key 1, the numeric value set below.
     */
    private void sortLastI(int which) {
        if (listIndicesScrip != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < listIndicesScrip.size(); i++) {
                GetSetSymbol mSym = listIndicesScrip.get(i);
                GetSetSort mSort = new GetSetSort();
                mSort.setdValue(mSym.getLtp());
                mSort.setIndex(i);
                sortArrayList.add(mSort);
            }

            if (which == 0)
                sortArrayList = sortArrayList.sort(1, true);
            else if (which == 1)
                sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetSymbol> listSc = new ArrayList<>();
            for (int j = 0; j < sortArrayList.size(); j++) {
                int index = sortArrayList.get(j).getIndex();
                listSc.add(listIndicesScrip.get(index));
            }

            listIndicesScrip = new ArrayList<>();
            listIndicesScrip.addAll(listSc);

            notifyAdapterList();
        }
    }

    /**
     * Same steps as sortLastI, but the value sorted on is the absolute change, not the percent
     * change.
     */
    private void sortChangeI(int which) {

        if (listIndicesScrip != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < listIndicesScrip.size(); i++) {
                GetSetSymbol mSym = listIndicesScrip.get(i);
                GetSetSort mSort = new GetSetSort();
                mSort.setdValue(mSym.getChange());
                mSort.setIndex(i);
                sortArrayList.add(mSort);
            }

            if (which == 0)
                sortArrayList = sortArrayList.sort(1, true);
            else if (which == 1)
                sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetSymbol> listSc = new ArrayList<>();
            for (int j = 0; j < sortArrayList.size(); j++) {
                int index = sortArrayList.get(j).getIndex();
                listSc.add(listIndicesScrip.get(index));
            }

            listIndicesScrip = new ArrayList<>();
            listIndicesScrip.addAll(listSc);

            notifyAdapterList();
        }
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> listIndexComposition) {

    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> indexScrip) {
        try {
            // Stores the presenter's list as is and shows it.
            listIndicesScrip = indexScrip;
            notifyAdapterList();
            // Gives the list a scroll listener that keeps startCount and endCount current for
            // price polling.
            listIC.addOnScrollListener(new ThreadScroll());
            // Restarts polling now that the adapter exists, because a FetchLtp started earlier
            // returns at once while listAdapter is null.
            startThreadList();
        } catch (Exception e) {
            // Failures are reported and not rethrown, so the screen stays open.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * This method is used for adding the stocks data to list.
     * If data is present in listIndicesScrip then it is shown in the list, else nothing changes.
     */
    private void notifyAdapterList() {
        // A null or empty list leaves the view switcher showing what it already had.
        if (listIndicesScrip != null && listIndicesScrip.size() != 0) {
            if (listAdapter == null) {
                // Builds the adapter only once. ThreadScroll casts the layout manager to
                // LinearLayoutManager, so the manager set here must remain one.
                listAdapter = new ILBA_IndexComp(listIndicesScrip, this, this, listIC);
                listIC.setLayoutManager(new LinearLayoutManagerSmooth(this));
                listIC.setAdapter(listAdapter);
                // Child 1 shows the list; child 0 is the text the error callbacks fill in.
                viewSwitchIC.setDisplayedChild(1);
            } else {
                listAdapter.datasetChange(listIndicesScrip, this);
                viewSwitchIC.setDisplayedChild(1);
            }
        }
    }

    @Override
    public void errorIndexComposition() {

    }

    @Override
    public void errorIndexScrip() {
        // Shows the standard error text on child 0 in place of any list.
        if (tvLoadIC != null) {
            tvLoadIC.setText(getString(R.string.stdErrMsg));
        }
        if (viewSwitchIC != null) {
            viewSwitchIC.setDisplayedChild(0);
        }
    }

    @Override
    public void paramError() {
        if (tvLoadIC != null) {
            tvLoadIC.setText(getString(R.string.paramError));
        }
        if (viewSwitchIC != null) {
            viewSwitchIC.setDisplayedChild(0);
        }
    }

    @Override
    public void internetError() {
        if (tvLoadIC != null) {
            tvLoadIC.setText(getString(R.string.internet_Error));
        }
        if (viewSwitchIC != null) {
            viewSwitchIC.setDisplayedChild(0);
        }
    }

    /**
     * This method is used for starting the thread which is used for fetching the data from the server on a particular interval.
     */
    private void startThreadList() {
        // Stopping first keeps at most one FetchLtp running. submit runs it once; the repeating
        // comes from its own loop.
        stopThreadList();
        tlThreadL = Executors.newSingleThreadScheduledExecutor();
        tlThreadL.submit(new FetchLtp());
    }

    /**
     * This method is used for stopping the thread if it is running.
     */
    private void stopThreadList() {
        if (tlThreadL != null) {
            // shutdownNow interrupts the worker, which ends the FetchLtp loop through its
            // interrupt check or an InterruptedException during sleep.
            tlThreadL.shutdownNow();
            tlThreadL = null;
        }
    }

    @Override
    public void sendBuySell(GetSetSymbol object, String sendString) {
        StatMethod.hideKeyboard(this);
        // Action strings come from the adapter; buy and sell go to the order screen, details to
        // the snapquote screen. Unknown strings do nothing.
        switch (sendString) {
            case "buy":
                actionP = "BUY";
                gotoPlaceOrder(object, "BUY");
                break;
            case "sell":
                actionP = "SELL";
                gotoPlaceOrder(object, "SELL");
                break;
            case "details":
                actionP = "details";
                gotoSnapQuote(object);
                break;
            case "chart":
                actionP = "chart";
                // The chart screen gets both a JSON summary of the stock and the stock object
                // itself.
                Intent intent = new Intent(this, Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);
                break;
            case "alert":
                actionP = "alert";
                // Creating an alert needs a logged-in user; the check takes true, as
                // gotoPlaceOrder's does.
                if (StatMethod.checkUserIsLogin(this, true)) {
                    new AlertsP(this, this).createAlertDialog(object);
                }
                break;
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alertsList) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    /**
     * This method is used for creating the json object which will be passed to chart screen.
     *
     * @param object {@link GetSetSymbol}
     * @return this contains the json object.
     */
    private String sendData(GetSetSymbol object) {
        // Builds the chart request, with the exchange and segment ids looked up from the stock's
        // exchange and segment names.
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master es = new ESI_Master();
            int eid = es.getExchID(object.getExch());
            int sid = es.getSegID(object.getExch(), object.getSeg());

            jsonObject.put("eid", eid);
            jsonObject.put("sid", sid);
            jsonObject.put("exch", object.getExch());
            jsonObject.put("seg", object.getSeg());
            jsonObject.put("inst", object.getInst());
            jsonObject.put("expCode", object.getExpCode());
            jsonObject.put("optnType", object.getOptnType());
            jsonObject.put("strkPrc", object.getStrkPrc());
            jsonObject.put("src", "A");
            // If no login id is stored, the preference key itself comes back as the default value.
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
     * This method is used for passing the buySell details to Placeorder screen.
     *
     * @param object  {@link GetSetSymbol}
     * @param buySell "BUY" or "SELL" string.
     */
    public void gotoPlaceOrder(GetSetSymbol object, String buySell) {
        // Opens the order screen only if the login check passes, with whichScreen 1 and the buy or
        // sell side.
        if (StatMethod.checkUserIsLogin(this, true)) {
            Intent intentBSC = new Intent(IndexComposition.this, PlaceOrder.class);
            intentBSC.putExtra("whichScreen", 1);
            intentBSC.putExtra("object", object);
            intentBSC.putExtra("buySell", buySell);
            startActivity(intentBSC);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * This method is for snapquote for a particular stock.
     *
     * @param object {@link GetSetSymbol}
     */
    public void gotoSnapQuote(GetSetSymbol object) {
        Intent intent = new Intent(this, Snapquote.class);
        intent.putExtra("object", object);
        startActivity(intent);
    }

    /**
     * This is a recycler view on scroll listener, it is used for storing the count of the items
     * which are being displayed currently on the list.
     */
    private class ThreadScroll extends RecyclerView.OnScrollListener {

        /**
         * Records the visible rows as a half-open range: if rows 3 to 9 are on screen, startCount
         * is 3 and endCount is 10.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            startCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            endCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * This method is creating ESMap which consists of combination of exch and seg.
     *
     * @return map of "exch-seg" keys to the security ids of the visible stocks.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        // Groups the visible rows' security ids by an "exch-seg" key, so FetchLtp can send one
        // request per exchange and segment.
        HashMap<String, ArrayList<String>> mapES = new HashMap<>();
        if (listIndicesScrip != null && listIndicesScrip.size() != 0) {
            // Works on local copies because the UI thread may change the static counts while this
            // runs on the polling thread.
            int startChange = startCount;
            int endChange = endCount;

            // Clamps the end to the list size and stores it back: with 8 rows and endCount 10,
            // both become 8.
            if (endChange > listIndicesScrip.size()) {
                endChange = listIndicesScrip.size();
                endCount = endChange;
            }

            for (int i = startChange; i < endChange; i++) {
                GetSetSymbol object = listIndicesScrip.get(i);
                // Rows with an empty exchange or segment are left out of polling.
                if (!object.getExch().equals("") && !object.getSeg().equals("")) {
                    // A row with exchange A, segment B and id 5 adds "5" to the list under key
                    // "A-B", creating the list on first use.
                    String es = object.getExch() + "-" + object.getSeg();
                    if (mapES.containsKey(es)) {
                        mapES.get(es).add(object.getSecID());
                    } else {
                        ArrayList<String> listSid = new ArrayList<>();
                        listSid.add(object.getSecID());
                        mapES.put(es, listSid);
                    }
                }
            }
        }
        return mapES;
    }

    /**
     * This method is used for displaying the data if any from the server.
     *
     * @param response Response string from the server.
     */
    private void displayList(String response) {
        // Runs on the UI thread, posted by FetchLtp. Each row is matched to any parsed value whose
        // security id, as text, equals the row's id.
        ArrayList<GetSetValues> list = new JsonReader().readLTP(response);
        for (int i = 0; i < listIndicesScrip.size(); i++) {
            GetSetSymbol object = listIndicesScrip.get(i);
            for (GetSetValues values : list) {
                if (String.valueOf(values.getSecId()).equals(object.getSecID())) {
                    // Kept before the row is overwritten, so the new price can be compared with
                    // the old one.
                    double prevLtp = object.getLtp();
                    double ltp = Double.parseDouble(values.getLtp());
                    double percChng = Double.parseDouble(values.getPercChng());
                    // Volume is trimmed and rounded: "1234.6" becomes 1235.
                    long volume = Math.round(Double.parseDouble(values.getVolume().trim()));
                    double change = Double.parseDouble(values.getChange());
                    object.setLtp(ltp);
                    object.setPercChng(percChng);
                    object.setVolume(volume);
                    object.setChange(change);

                    int colorOfLtp = compareData(prevLtp, ltp);

                    if (prevLtp == ltp) {
                        object.setLtpBgColor(0);
                    } else if (prevLtp < ltp) {
                        object.setLtpBgColor(R.color.green);
                    } else {
                        object.setLtpBgColor(R.color.red);
                    }
                    // This later call decides the stored colour: the StatVar value from
                    // compareData replaces the resource id set just above.
                    object.setLtpBgColor(colorOfLtp);
                    listIndicesScrip.set(i, object);
                    // Redraws just this row, at the same position it has in listIndicesScrip.
                    listAdapter.updateRow(i, object, this);
                }
            }
        }
    }

    /**
     * This method is compares price with the previous recieved price.
     *
     * @param prevLtp Previous price.
     * @param ltp     Current Price.
     * @return StatVar.GREEN if the current price is more than the previous price, StatVar.RED if it is less,
     * else StatVar.WHITE.
     */
    private int compareData(double prevLtp, double ltp) {
        // A fall from 101.5 to 100 gives RED, a rise gives GREEN, and an equal price gives WHITE.
        if (prevLtp > ltp) {
            return StatVar.RED;
        } else if (prevLtp < ltp) {
            return StatVar.GREEN;
        } else
            return StatVar.WHITE;
    }

    /**
     * This is a fetchLtp thread which fetch Ltp data from the server.
     */
    private class FetchLtp extends Thread {
        /**
         * Written by the polling thread and read by the Runnable posted to the UI thread.
         */
        String response;

        @Override
        public void run() {
            super.run();
            // Quits without polling while the adapter is missing; successIndexScrip starts a new
            // loop once it exists.
            if (listAdapter == null) {
                return;
            }

            try {
                // Each pass rebuilds the grouping, so scrolling changes which rows the next pass
                // fetches.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        HashMap<String, ArrayList<String>> mapES = createESMap();
                        ESI_Master eMaster = new ESI_Master();

                        Set<String> setES = mapES.keySet();
                        ArrayList<String> listES = new ArrayList<>();
                        listES.addAll(setES);

                        for (String stringES : listES) {
                            // Waits 200 ms before each request in a pass.
                            Thread.sleep(200);
                            // The exchange and segment are the first two parts of the key around
                            // "-".
                            String[] es = stringES.split("-");
                            String exch = es[0];
                            String seg = es[1];
                            int eid = eMaster.getExchID(exch);
                            int sid = eMaster.getSegID(exch, seg);

                            JSONArray jsonArray = new JSONArray();
                            for (String secId : mapES.get(stringES)) {
                                jsonArray.put(secId);
                            }

                            // fetchTlMbpParams returns the URL in slot 0 and the request body in
                            // slot 1.
                            String[] url_body = StatMethod.fetchTlMbpParams(eid, sid, jsonArray);
                            HttpFetch httpFetch = new HttpFetch();
                            response = httpFetch.postJsonUrl(url_body[0], url_body[1]);
                            // An empty response is skipped, and polling goes on with the next request.
                            if (response == null || response.equals("")) {
                                continue;
                            }
                            // The parsed reply is applied on the UI thread, since displayList
                            // changes rows and adapter views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    displayList(response);
                                }
                            });

                        }

                    } catch (InterruptedException e) {
                        // Rethrown so the outer catch ends the loop; other errors are reported and
                        // polling goes on.
                        throw e;
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    // Waits about 1000 ms plus StatVar.sleeper, in 500 ms steps and rounded up:
                    // sleeper 0 gives 2 sleeps (1 s), 250 gives 3 (1.5 s), and 1000 gives 4 (2 s).
                    for (int i = 0; i < 1000 + StatVar.sleeper; i = i + 500) {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt from stopThreadList ends the run method here.
                Log.e(TAG, "interrupted");
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }
}
