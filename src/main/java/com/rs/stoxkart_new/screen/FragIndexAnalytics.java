/*
 * Shows option analytics for one of two tabs, picked by swiping the ViewPager or tapping the
 * rlNiftyNA and rlBankNiftyNA rows, with spCallPutNA choosing between "CE" and "PE". callIndexAnal
 * sends a JSON request built from isFirstTab and the spinner to IndicesAnalyticsP. successIndices
 * puts the returned rows into the current tab's RecyclerView through ILBA_IndicesAnalytics. While
 * the fragment is resumed, a scheduler polls every two seconds for spot and futures prices and for
 * a ratio value, keyed by the first row's UId. Row actions come back through sendBuySell, fetch
 * symbol details under a progress dialog, then open a quote, a chart or an alert dialog as chosen
 * by actionP.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_IndicesAnalytics;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.CE;
import com.rs.stoxkart_new.getset.Fut;
import com.rs.stoxkart_new.getset.GetSetIndicesAnalytics;
import com.rs.stoxkart_new.getset.GetSetIndicesFut;
import com.rs.stoxkart_new.getset.GetSetIndicesPut;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.IndicesAnalyticsP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as the callback target for the presenters it creates and for the row adapter. Most
 * presenter callbacks first check ifNotVisible or isNotVisibleActivity, so a reply that arrives
 * after the fragment is hidden or detached touches no views.
 */
public class FragIndexAnalytics extends Fragment implements OnClickInterface, SwipeRefreshLayout.OnRefreshListener, IndicesAnalyticsP.IndicesAnalyticsI, ILBA_IndicesAnalytics.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    /**
     * Two-page pager whose page changes are forwarded to the tab rows through PageSelector, so
     * swiping and tapping follow the same path.
     */
    ViewPager pager;
    @BindView(R.id.spCallPutNA)
    Spinner spCallPutNA;
    @BindView(R.id.rlNiftyNA)
    RelativeLayout rlNiftyNA;
    @BindView(R.id.rlBankNiftyNA)
    RelativeLayout rlBankNiftyNA;
    @BindView(R.id.tvNiftyNA)
    TextView tvNiftyNA;
    @BindView(R.id.tvBankNiftyNA)
    TextView tvBankNiftyNA;
    @BindView(R.id.imgExpandNA)
    ImageView imgExpandNA;

    @BindView(R.id.tvSpot)
    TextView tvSpot;
    @BindView(R.id.tvNear)
    TextView tvNear;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvFar)
    TextView tvFar;

    /**
     * The last row action requested ("details", "chart" or "alert"); successSymDetail reads it to
     * decide what to open once details arrive, and while it is still empty no case matches.
     */
    String actionP = "";
    Unbinder unbinder;
    /**
     * Selects the IID sent by callIndexAnal and the view ids looked up by populateError and
     * populateSuccess; true means the rlNiftyNA tab is current.
     */
    private boolean isFirstTab;
    private CustomAdapter iAdapter;
    /**
     * Polling scheduler, created again on every resume and shut down on every pause.
     */
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Rows of the current tab, replaced by each successIndices; the sort methods reorder this same
     * object in place, so the adapter built from it can be refreshed with notifyDataSetChanged.
     */
    private ArrayList<GetSetIndicesAnalytics> list;
    /**
     * Prices from the previous poll, in the order spot, then one entry per future; compared with
     * the next poll to colour each value.
     */
    private ArrayList<Double> priceList;
    private ILBA_IndicesAnalytics adapter;
    private RecyclerView recyclerView;
    private TextView tvLoad;
    private ViewSwitcher viewSwitch;
    private SwipeRefreshLayout swipeView;
    private SymbolDetailP symbolDetailP;
    private IndicesAnalyticsP indicesAnalyticsP;
    /**
     * Progress dialog shown while symbol details load; each symbol detail callback dismisses it.
     */
    private Dialog dialog;
    /**
     * Two decimals with at least one integer digit: 5 becomes "5.00" and 0.456 becomes "0.46".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root are not applied by the
        // inflater.
        View root = inflater.inflate(R.layout.frag_indices, null);
        // Binds the @BindView fields to views inside root; init relies on this having happened
        // first.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header setup casts the activity to Main and looks up its views, so it is wrapped
        // here; any exception goes to Crashlytics and init still runs.
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.indices));
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).ChangeHeaderColor(true);
                ((Main) getActivity()).enableViews(true);
                FBEvents.stratScans(getActivity(), "Indices");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // The click guard on rlNiftyNA returns when isFirstTab is true, so it starts false; that
        // lets the performClick at the end of init select and load the first tab.
        isFirstTab = false;
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both polling tasks while paused, so no requests go out for a screen that is not
        // showing.
        stopThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startThread shuts down any previous scheduler before creating a new one, so repeated
        // resumes never leave two running.
        startThread();
    }


    private void callIndexAnal() {
        String param;

        // Position 0 maps to "CE" and position 1 to "PE"; any other value, such as -1 when nothing
        // is selected, falls back to "CE".
        int spPos = spCallPutNA.getSelectedItemPosition();
        if (spPos == 0) {
            param = "CE";
        } else if (spPos == 1) {
            param = "PE";
        } else
            param = "CE";
        JSONObject dataObjIndices = new JSONObject();

        try {

            // The tab alone decides IID; the values are sent exactly as written.
            if (isFirstTab)
                dataObjIndices.put("IID", "13");
            else
                dataObjIndices.put("IID", "25");

            dataObjIndices.put("OP", param);
            dataObjIndices.put("ExpCode", "1");
        } catch (Exception e) {
        }

        // The request body is built first, but the check comes before any view is touched.
        if (ifNotVisible()) return;
        // viewSwitch stays null until populateError or populateSuccess has run once; child 0 holds
        // tvLoad for messages and loading text, child 1 holds the list.
        if (null != viewSwitch) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        RequestHeader getHeader = new RequestHeader();
        String header[] = getHeader.createRequestHeader(132, dataObjIndices.toString(), Service.analyticUrl);
        JsonParser jp = new JsonParser();
        // header[1] is the request body, parsed into a Gson JsonObject because that is what the
        // presenter takes.
        JsonObject rootobj = jp.parse(header[1]).getAsJsonObject();
        // Cancels the request still in flight, so its late reply cannot fill the list of the tab
        // chosen since.
        if (indicesAnalyticsP != null) indicesAnalyticsP.cancel();
        indicesAnalyticsP = new IndicesAnalyticsP(this, getActivity());
        indicesAnalyticsP.indices(rootobj);
    }

    @Override
    public void onRefresh() {
        // Hides the refresh spinner after one second and then reloads; if the fragment is hidden
        // by then, callIndexAnal returns before sending anything.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callIndexAnal();
            }
        }, 1000);
    }

    /**
     * Zeroes the ratio and the four price values when the analytics request fails; tvPutCallRatio
     * is looked up on the activity, not bound.
     */
    private void resetDetail() {
        ((TextView) getActivity().findViewById(R.id.tvPutCallRatio)).setText("0.00");
        tvNear.setText("0.00");
        tvNext.setText("0.00");
        tvFar.setText("0.00");
        tvSpot.setText("0.00");
    }

    private void startThread() {
        stopThread();
        // Two threads let the futures poll and the ratio poll run independently. The first starts
        // at once, the second after two seconds, and each repeats two seconds after its previous
        // run ends, so the two stay staggered.
        tlThreadSvc = Executors.newScheduledThreadPool(2);
        tlThreadSvc.scheduleWithFixedDelay(new FutThread(), 0, 2, TimeUnit.SECONDS);
        tlThreadSvc.scheduleWithFixedDelay(new putThread(), 2, 2, TimeUnit.SECONDS);
    }

    private void stopThread() {
        // shutdownNow interrupts a poll that is still running and drops any pending ones.
        if (null != tlThreadSvc)
            tlThreadSvc.shutdownNow();
    }

    @Override
    public void successIndices(ArrayList<GetSetIndicesAnalytics> data) {
        if (ifNotVisible()) return;
        // populateSuccess has to run before the adapter is built, because it points recyclerView,
        // viewSwitch and swipeView at the current tab's views.
        list = data;
        populateSuccess();
        adapter = new ILBA_IndicesAnalytics(getActivity(), list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The listener is set again because populateSuccess may have swapped swipeView for a
        // different layout.
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(1);

    }

    @Override
    public void errorIndices() {
        if (ifNotVisible()) return;
        // Only this error zeroes the detail values; parameter and network errors keep the last
        // values shown.
        showMsg(getString(R.string.spreadError));
        resetDetail();
    }

    @Override
    public void paramErrorIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    @Override
    public void successFutIndices(ArrayList<GetSetIndicesFut> data) {
        if (ifNotVisible()) return;
        // temp holds the spot price at index 0 and then each future's ltp in list order; data must
        // have at least one element.
        final ArrayList<Double> temp = new ArrayList<>();
        temp.add(data.get(0).getSpotP());
        for (int i = 0; i < data.get(0).getFut().size(); i++) {
            temp.add(((Fut) data.get(0).getFut().get(i)).getLtp());
        }
        // Posted to the UI thread and checked again inside, because the fragment can be detached
        // between posting and running.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null)
                    return;
                if (!isVisible())
                    return;

                // At most four values are displayed; futures beyond the third are not shown but
                // are still kept in priceList.
                tvSpot.setText(df.format(temp.get(0)));
                if (temp.size() > 1) {
                    tvNear.setText(df.format(temp.get(1)));
                    if (temp.size() > 2) {
                        tvNext.setText(df.format(temp.get(2)));
                        if (temp.size() > 3) {
                            tvFar.setText(df.format(temp.get(3)));
                        }
                    }
                }

                // Colours are set only when the previous poll had the same number of values, so
                // the first poll after a load sets none. Example: previous [100.0, 101.5] and now
                // [100.0, 101.0]. Index 0 has a=100, b=100, so it stays green because a tie counts
                // as green. Index 1 has a=101.5 > b=101.0, so it turns red.
                if ((null != priceList) && (priceList.size() == temp.size())) {
                    for (int i = 0; i < priceList.size(); i++) {
                        double a = priceList.get(i);
                        double b = temp.get(i);

                        int color = R.color.green;
                        if (a > b) color = R.color.red;

                        switch (i) {
                            case 0:
                                tvSpot.setTextColor(ContextCompat.getColor(getActivity(), color));
                                break;
                            case 1:
                                tvNear.setTextColor(ContextCompat.getColor(getActivity(), color));
                                break;
                            case 2:
                                tvNext.setTextColor(ContextCompat.getColor(getActivity(), color));
                                break;
                            case 3:
                                tvFar.setTextColor(ContextCompat.getColor(getActivity(), color));
                                break;
                        }
                    }
                }
                // Stored on the UI thread, the same thread that reads it on the next poll.
                priceList = temp;
            }
        });
    }

    @Override
    public void errorFutIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.indicesFutError));
    }

    @Override
    public void paramErrorFutIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorFutIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    @Override
    public void successPutIndices(ArrayList<GetSetIndicesPut> data) {

        if (ifNotVisible()) return;
        // Keeps the ratio of the last CE entry whose exp equals "1", or 0.00 if there is none.
        // Example: entries (exp "1", 0.8) and (exp "2", 1.1) display "0.80".
        double rto = 0.00;
        for (int i = 0; i < data.get(0).getCE().size(); i++) {
            double tempRto = ((CE) data.get(0).getCE().get(i)).getRto();
            if (((CE) data.get(0).getCE().get(i)).getExp().equals("1")) {
                rto = tempRto;
            }
        }
        final double finalRto = rto;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null)
                    return;
                if (!isVisible())
                    return;
                ((TextView) getActivity().findViewById(R.id.tvPutCallRatio)).setText(df.format(finalRto));

            }
        });
    }

    @Override
    public void errorPutIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.indicesPutError));
    }

    @Override
    public void paramErrorPutIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorPutIndices() {
        if (ifNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    /**
     * populateError picks the current tab's views, then the message replaces the list in child 0;
     * the refresh listener lets the user pull to retry.
     */
    private void showMsg(String msg) {
        if (ifNotVisible()) return;
        populateError();
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
    }

    /**
     * Returns true when the fragment cannot touch its UI (no activity or
     * not visible); callers return early on true.
     */
    private boolean ifNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    /**
     * Differs from populateSuccess only in the swipe layout id (swipe_view11 or swipe_view21 here,
     * swipe_view12 or swipe_view22 there), so which layout gets the refresh listener depends on
     * whether the last load succeeded.
     */
    private void populateError() {
        if (isFirstTab) {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvOne);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad1);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view11);
        } else {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvTwo);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad2);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view21);
        }
    }


    private void populateSuccess() {
        if (isFirstTab) {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvOne);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad1);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view12);
        } else {
            viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvTwo);
            tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad2);
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view22);
        }
    }

    @Override
    public void onColClick(int index, boolean ascending) {
        switch (index) {
            case 0:
                if (ascending)
                    sortFirst(0);
                else
                    sortFirst(1);
                break;
            case 1:
                if (ascending)
                    sortSecond(0);
                else
                    sortSecond(1);
                break;
            case 2:
                if (ascending)
                    sortThird(0);
                else
                    sortThird(1);
                break;
        }
    }

    /**
     * Pairs each row's value with its original position, lets SortArrayList order those pairs,
     * then rebuilds the rows from the positions. Example: if the sort returns indexes [1, 2, 0],
     * the new order is list[1], list[2], list[0]. getStk goes through Double.parseDouble, so a
     * non-numeric strike throws NumberFormatException.
     */
    private void sortFirst(int ascending) {
        if (null != list) {

            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetIndicesAnalytics current = list.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(Double.parseDouble(current.getStk()));
                sort.setIndex(i);

                sortList.add(sort);
            }
            if (ascending == 0)
                sortList = sortList.sort(1, true);
            else if (ascending == 1)
                sortList = sortList.sort(1, false);

            // A separate copy is needed because rows are read from list by their original index;
            // clearing list first would lose them.
            ArrayList<GetSetIndicesAnalytics> temp = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                int index = sortList.get(i).getIndex();
                temp.add(list.get(index));
            }
            list.clear();
            list.addAll(temp);

            notifyAdapter();
        }
    }

    /**
     * Same steps as sortFirst, keyed on getOIChng.
     */
    private void sortSecond(int ascending) {
        if (null != list) {

            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetIndicesAnalytics current = list.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(current.getOIChng());
                sort.setIndex(i);

                sortList.add(sort);
            }
            if (ascending == 0)
                sortList = sortList.sort(1, true);
            else if (ascending == 1)
                sortList = sortList.sort(1, false);

            ArrayList<GetSetIndicesAnalytics> temp = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                int index = sortList.get(i).getIndex();
                temp.add(list.get(index));
            }
            list.clear();
            list.addAll(temp);

            notifyAdapter();
        }

    }

    /**
     * Same steps as sortFirst, keyed on getIVPChng.
     */
    private void sortThird(int ascending) {
        if (null != list) {

            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetIndicesAnalytics current = list.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(current.getIVPChng());
                sort.setIndex(i);

                sortList.add(sort);
            }
            if (ascending == 0)
                sortList = sortList.sort(1, true);
            else if (ascending == 1)
                sortList = sortList.sort(1, false);

            ArrayList<GetSetIndicesAnalytics> temp = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                int index = sortList.get(i).getIndex();
                temp.add(list.get(index));
            }
            list.clear();
            list.addAll(temp);

            notifyAdapter();
        }

    }

    /**
     * Creates and attaches an adapter if none exists yet, otherwise refreshes the existing one.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_IndicesAnalytics(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * Supplies the two pager pages from pagercontent1 and pagercontent2. Returning POSITION_NONE
     * makes the ViewPager recreate its pages whenever the adapter reports a change.
     */
    private class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // setting up the pager items
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.pagercontent2, container, false);

                    break;
                default:
                    break;
            }
            // Any position other than 0 or 1 would add a null view; getCount returning 2 keeps
            // positions to those two.
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Expects each page's root view to be a LinearLayout; any other root type fails this
            // cast.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page object is its view itself, so identity is the match.
            return v == o;
        }

    }

    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe clicks the matching tab row, so the row listeners alone switch tabs and
            // reload.
            onTabClick(position);

        }

    }

    /**
     * performClick runs the row's listener, whose guard makes a click on the tab that is already
     * current do nothing.
     */
    private void onTabClick(int position) {
        switch (position) {
            case 0:
                rlNiftyNA.performClick();
                break;
            case 1:
                rlBankNiftyNA.performClick();
                break;
            default:
                break;
        }
    }

    private void init() {

        // init only runs while the fragment is attached; otherwise no listeners or
        // adapters are set.
        if (getActivity() == null)
            return;

        // Held in a final local so the expand listener can use it.
        final Activity activity = getActivity();
        imgExpandNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on every click; scaleY -1 flips the expand icon vertically while the
                // detail panel is open.
                final LinearLayout llDetailNA = (LinearLayout) activity.findViewById(R.id.llDetailNA);
                if (llDetailNA.getVisibility() == View.VISIBLE) {
                    llDetailNA.setVisibility(View.GONE);
                    imgExpandNA.setScaleY(1);
                } else {
                    llDetailNA.setVisibility(View.VISIBLE);
                    imgExpandNA.setScaleY(-1);
                }
            }
        });

        // The order of the entries in R.array.niftyAnal must match the position-to-"CE"/"PE"
        // mapping in callIndexAnal.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                R.array.niftyAnal, R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spCallPutNA.setAdapter(adapter);
        // The pager field has no @BindView; FragIndexAnalytics_ViewBinding binds it to pagerNA.
        iAdapter = new CustomAdapter(getActivity());
        PageSelector psInd = new PageSelector();
        pager.addOnPageChangeListener(psInd);
        pager.setAdapter(iAdapter);
        // Six header texts are set, but onColClick sorts only for columns 0 to 2.
        ColHeads colHeads = new ColHeads(activity.findViewById(R.id.colHeadNA), 0, this);
        colHeads.setHeaderText(0, getString(R.string.strike_prc));
        colHeads.setHeaderText(1, getString(R.string.oi_perc_change));
        colHeads.setHeaderText(2, getString(R.string.perc_iv_change));
        colHeads.setHeaderText(3, getString(R.string.volume));
        colHeads.setHeaderText(4, getString(R.string.oi_change_caps));
        colHeads.setHeaderText(5, getString(R.string.iv_caps));

        // isFirstTab has to be set before callIndexAnal, because that method reads it to choose
        // the IID.
        rlNiftyNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstTab)
                    return;
                pager.setCurrentItem(0);
                getActivity().findViewById(R.id.viewNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                getActivity().findViewById(R.id.viewBankNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                tvNiftyNA.setSelected(true);
                tvBankNiftyNA.setSelected(false);
                isFirstTab = true;
                callIndexAnal();
            }
        });
        rlBankNiftyNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirstTab)
                    return;
                pager.setCurrentItem(1);
                getActivity().findViewById(R.id.viewNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewBankNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvNiftyNA.setSelected(false);
                tvBankNiftyNA.setSelected(true);
                isFirstTab = false;
                callIndexAnal();

            }
        });
        // Any new call/put selection reloads the current tab with the chosen side.
        spCallPutNA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                callIndexAnal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The initial load: isFirstTab is false at this point, so the guard lets the first tab be
        // selected and fetched.
        rlNiftyNA.performClick();
    }

    @Override
    public void sendBuySell(GetSetIndicesAnalytics data, String action) {
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "details":
                actionP = "details";
                getSymDetail(data);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(data);
                break;
            case "alert":
                actionP = "alert";
                getSymDetail(data);
                break;
            default:
                break;
        }

    }

    private void getSymDetail(GetSetIndicesAnalytics data) {
        // The row's security id is looked up under the NSE exchange with segment "D".
        ESI_Master master = new ESI_Master();
        final int eid = master.getExchID("NSE");
        final int seg = master.getSegID("NSE", "D");
        String secid = data.getSId() + "";
        String scriptObj = new RequestObj().createScriptObject(eid, seg, secid);
        RequestHeader getHeader = new RequestHeader();
        String[] header = getHeader.createRequestHeader(StatVar.tokenReqCode, scriptObj, Service.getScripData());
        // Closes any dialog still open so only one progress dialog shows; a new presenter is
        // created for every request.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, header[1]);
    }

    private boolean isNotVisibleActivity() {
        // Same meaning as ifNotVisible(): true means the fragment is detached or hidden and the
        // callback must do nothing.
        return (getActivity() == null || !FragIndexAnalytics.this.isVisible());
    }

    @Override
    public void successSymDetail(final GetSetSymbol data) {
        // The progress dialog stays open if the fragment is hidden when details arrive.
        if (isNotVisibleActivity()) return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // When actionP is "alert", the dialog opens only if checkUserIsLogin returns true.
        switch (actionP) {
            case "details":
                ((Main) getActivity()).gotoSnapQuote(data);
                break;
            case "chart":
                Intent intentChart = new Intent(getActivity(), Chart.class);
                // The chart receives both the JSON built by sendData and the symbol object itself.
                intentChart.putExtra("data", sendData(data));
                intentChart.putExtra("object", data);
                startActivity(intentChart);
                break;
            case "alert":
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    AlertsP alertsP = new AlertsP(getActivity(), this);
                    alertsP.createAlertDialog(data);
                }
                break;
        }
    }

    /**
     * Builds the chart's JSON from the symbol's fields, with eid and sid resolved from its
     * exchange and segment names. If any put throws, the exception is reported and the JSON built
     * up to that point is returned.
     */
    private String sendData(GetSetSymbol data) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int eId = master.getExchID(data.getExch());
            int sId = master.getSegID(data.getExch(), data.getSeg());
            jsonObject.put("eid", eId);
            jsonObject.put("sid", sId);
            jsonObject.put("exch", data.getExch());
            jsonObject.put("seg", data.getSeg());
            jsonObject.put("inst", data.getInst());
            jsonObject.put("expCode", data.getExpCode());
            jsonObject.put("optnType", data.getOptnType());
            jsonObject.put("strkPrc", data.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(),
                    StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", data.getSeries());
            jsonObject.put("symbol", data.getUnderlying());
            jsonObject.put("secID", data.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();

    }

    @Override
    public void errorSymDetail() {
        // The symbol detail error callbacks only close the dialog; no message is shown.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void internetErrorSymDetail() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    /**
     * The alert callbacks are required by AlertsI and do nothing here.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> data) {
    }

    @Override
    public void errorAlerts() {
    }

    @Override
    public void paramAlertsError() {
    }

    @Override
    public void internetAlertsError() {
    }

    /**
     * Runs on a scheduler thread and reads list without any lock. It returns at once while list is
     * null or empty, so polling starts only after the first successful load. A new presenter is
     * created on every run, and the reply arrives in successFutIndices.
     */
    private class FutThread extends Thread {

        @Override
        public void run() {
            if (list == null || list.size() == 0) return;
            long secID = list.get(0).getUId();
            JSONObject dataObjIndices = new JSONObject();
            try {
                dataObjIndices.put("Exch", "1");
                // The index code is sent as a string here, while putThread sends the same value as
                // a number.
                dataObjIndices.put("SecIdxCode", secID + "");
                dataObjIndices.put("Seg", "1");
                dataObjIndices.put("ScripIdLst", "");
            } catch (Exception e) {
            }
            RequestHeader getHeader = new RequestHeader();
            String header[] = getHeader.createRequestHeader(117, dataObjIndices.toString(), Service.analyticUrl);
            JsonParser jp = new JsonParser();
            JsonObject rootobj = jp.parse(header[1]).getAsJsonObject();
            new IndicesAnalyticsP(FragIndexAnalytics.this, getActivity()).FutIndices(rootobj);
        }
    }

    /**
     * Same shape as FutThread but with request code 119; the reply arrives in successPutIndices.
     */
    private class putThread extends Thread {
        @Override
        public void run() {
            if (list == null || list.size() == 0) return;
            JSONObject dataObjIndices = new JSONObject();
            long secId = list.get(0).getUId();
            try {
                dataObjIndices.put("Exch", "1");
                dataObjIndices.put("Seg", "1");
                dataObjIndices.put("SecIdxCode", secId);
                dataObjIndices.put("ScripIdLst", "");
            } catch (Exception e) {
            }
            RequestHeader getHeader = new RequestHeader();
            String header[] = getHeader.createRequestHeader(119, dataObjIndices.toString(), Service.analyticUrl);
            JsonParser jp = new JsonParser();
            JsonObject rootobj = jp.parse(header[1]).getAsJsonObject();
            new IndicesAnalyticsP(FragIndexAnalytics.this, getActivity()).putIndices(rootobj);
        }
    }
}
