/*
 * Shows the neutral strategy scan both as a three-column grid and as a sortable list, fed by one
 * network request. onActivityCreated sets up the host toolbar and calls init, which labels the
 * column header, wires pull-to-refresh and the grid/list toggle, then calls callApi. callApi shows
 * the loading text and hands a JSON request to NeutralP, which answers through the NeutralI
 * callbacks. successNeutral keeps the rows in list and builds both adapters; column taps reorder
 * that same list in place and refresh the list adapter. Error callbacks put a message into both
 * loading switchers.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_NeutralGrid;
import com.rs.stoxkart_new.adapter.ILBA_NeutralList;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetNeutral;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.NeutralP;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class FragNeutral extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, NeutralP.NeutralI
{
    // widgets
    ViewSwitcher viewSwitchGrid;
    /**
     * In each switcher, child 0 shows the loading or error text and child 1 shows the recycler, as
     * set by callApi, showMsg and successNeutral.
     */
    ViewSwitcher viewSwitchList;
    TextView tvLoadGrid;
    TextView tvLoadList;
    RecyclerView rvViewGrid;
    RecyclerView rvViewList;
    SwipeRefreshLayout swipeView;
    ImageSwitcher imageSwitchNeutral;
    LinearLayout llIndicator;
    TextView tvLtp1;
    TextView tvLtp2;
    TextView tvSpot;

    // variables
    Unbinder unbinder;
    /**
     * Pattern gives at least one integer digit and exactly two decimals, e.g. 0.5 is formatted as
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Only shut down by killThreadSvc.
     */
    private ScheduledExecutorService tlThreadSvc;
    private ILBA_NeutralGrid adapterGrid;
    private ILBA_NeutralList adapterList;
    /**
     * Null until the first successful response; each sort method does nothing while it is null.
     */
    private ArrayList<GetSetNeutral> list;
    private Dialog dialogResult;
    /**
     * Request code passed to RequestHeader to build this scan's request.
     */
    private int requestCodeN = 113;
    private String TAG = "screen.FragNeutral";
    /**
     * Registered in onResume and unregistered in onPause for the action "neutral".
     */
    private BroadcastReceiver ListOnClick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared without regard to case.
            if(intent.getAction().equalsIgnoreCase("neutral")){
                String type = StatVar.userType;
            }
        }
    };

    private String entityID = "";
    private String tokenID = "";
    private String exchClientID = "";
    private String clientType = "";
    private String userID = "";
    private String userType = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View vwMain = inflater.inflate(R.layout.frag_neutral, null);
        unbinder = ButterKnife.bind(this, vwMain);

        return vwMain;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are cleared when the view goes; any callback arriving later must not touch the
        // view fields, which ifNotVisible guards against.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null){
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.neutral));
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).ChangeHeaderColor(true);
                ((Main) getActivity()).enableViews(true);
                // Logs a scan-opened event tagged "Neutral".
                FBEvents.stratScans(getActivity(),"Neutral");
            }

        } catch (Exception e) {
            // A failure here, such as a host that is not Main, is reported, and init still runs
            // afterwards.
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init()
    {
        if (getActivity() == null)
            return;
        try {
            // ColHeads gets this fragment as its OnClickInterface, so header taps arrive in
            // onColClick with the column index and direction.
            ColHeads heads = new ColHeads(getActivity().findViewById(R.id.colHeadN), 0, this);
            heads.setHeaderText(0, getString(R.string.contract));
            heads.setHeaderText(1, getString(R.string.min_swing));
            heads.setHeaderText(2, getString(R.string.call_ltp));
            heads.setHeaderText(4, getString(R.string.underlying_ltp));
            heads.setHeaderText(5, getString(R.string.put_ltp));
            swipeView.setOnRefreshListener(this);
            // The first load starts as soon as the refresh listener is attached.
            callApi();

            imageSwitchNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child 0 is the list mode: showing child 1 reveals llIndicator and hides both
                    // the column header and the list switcher, and tapping again restores them.
                    if(imageSwitchNeutral.getDisplayedChild()==0){
                        imageSwitchNeutral.setDisplayedChild(1);
                        llIndicator.setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.colHeadN).setVisibility(View.GONE);
                        getActivity().findViewById(R.id.viewSwitchListN).setVisibility(View.GONE);
                    }else{
                        imageSwitchNeutral.setDisplayedChild(0);
                        llIndicator.setVisibility(View.GONE);
                        getActivity().findViewById(R.id.colHeadN).setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.viewSwitchListN).setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // method to call the api
    private void callApi()
    {
        try {
            // Both are reset so that a reload after an error shows the loading text again.
            tvLoadGrid.setText(getString(R.string.stdLoad));
            viewSwitchGrid.setDisplayedChild(0);

            // Element 1 of the returned array is parsed as the JSON request body; a parse failure
            // is caught below and no request is sent.
            String[] request = new RequestHeader().createRequestHeader(requestCodeN,"", Service.analyticUrl);
            JsonObject jReq = new JsonParser().parse(request[1]).getAsJsonObject();
            // A new presenter is made for each call, and its outcome comes back through
            // successNeutral or one of the error callbacks.
            new NeutralP(this, getActivity())
                    .neutral(jReq);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh()
    {
        try {
            // After a 1000 ms delay the spinner is stopped and a fresh request is sent; the
            // spinner does not wait for the response.
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeView.setRefreshing(false);
                    callApi();
                }
            }, 1000);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onColClick(int col, boolean isAscending)
    {
        try {
            // Columns 0, 1 and 2 sort by symbol, minimum swing and call LTP; a tap on any other
            // column leaves the order unchanged.
            switch (col) {
                case 0:
                    // Ascending maps to how = 0 and descending to how = 1, the codes the sort
                    // methods expect.
                    if (isAscending)
                        sortSym(0);
                    else
                        sortSym(1);
                    break;

                case 1:
                    if (isAscending)
                        sortMinSwing(0);
                    else
                        sortMinSwing(1);
                    break;

                case 2:{
                    if (isAscending)
                        sortCall(0);
                    else
                        sortCall(1);
                    break;
            }
        }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void sortSym(int how) {
        try {
            if (list != null) {
                GetSetSort sort;
                // Each row is wrapped with its original index, the wrappers are sorted, and the
                // rows are rebuilt from those indices; e.g. if the sort returns indices 2, 0, 1
                // for rows A, B, C, temp becomes C, A, B.
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < list.size(); i++) {
                    GetSetNeutral obj = list.get(i);
                    sort = new GetSetSort();
                    sort.setName(obj.getSymbolName());
                    sort.setIndex(i);
                    sortArrayList.add(sort);
                }
                // Key 0 is used with the name set through setName, while the numeric sorts use key
                // 1 with setdValue.
                if (how == 0) sortArrayList = sortArrayList.sort(0, true);
                else if (how == 1) sortArrayList = sortArrayList.sort(0, false);

                ArrayList<GetSetNeutral> temp = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    temp.add(list.get(sortArrayList.get(i).getIndex()));
                }
                // Clearing and refilling keeps the same ArrayList object that successNeutral
                // handed to the adapters, instead of assigning a new list.
                list.clear();
                list.addAll(temp);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void sortMinSwing(int how) {
        try {
            if (list != null) {
                GetSetSort sort;
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < list.size(); i++) {
                    GetSetNeutral obj = list.get(i);
                    sort = new GetSetSort();
                    // Same index-rebuild as sortSym, keyed on the minimum swing value.
                    sort.setdValue(obj.getMinSwing());
                    sort.setIndex(i);
                    sortArrayList.add(sort);
                }
                if (how == 0) sortArrayList = sortArrayList.sort(1, true);
                else if (how == 1) sortArrayList = sortArrayList.sort(1, false);

                ArrayList<GetSetNeutral> temp = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    temp.add(list.get(sortArrayList.get(i).getIndex()));
                }
                list.clear();
                list.addAll(temp);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }



    private void sortCall(int how) {
        // Same as sortMinSwing but keyed on call LTP; it has no try block of its own, so an
        // exception here is caught by onColClick.
        if (list != null) {
            GetSetSort sort;
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetNeutral obj = list.get(i);
                sort = new GetSetSort();
                sort.setdValue(obj.getCallLtp());
                sort.setIndex(i);
                sortArrayList.add(sort);
            }
            if (how == 0) sortArrayList = sortArrayList.sort(1, true);
            else if (how == 1) sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetNeutral> temp = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                temp.add(list.get(sortArrayList.get(i).getIndex()));
            }
            list.clear();
            list.addAll(temp);
            notifyAdapter();
        }
    }





    private void notifyAdapter()
    {
        // Builds the list adapter if a sort comes before one exists; otherwise it redraws the
        // reordered rows.
        if (adapterList == null) {
            adapterList = new ILBA_NeutralList(getActivity(), list);
            rvViewList.setAdapter(adapterList);
        } else
            adapterList.notifyDataSetChanged();
    }

    @Override
    public void successNeutral(ArrayList<GetSetNeutral> arrayList) {
        // The response can arrive after the view is gone or hidden, and the bound fields may
        // already be null by then.
        if (ifNotVisible())
            return;

        list = arrayList;

        // Grid mode lays the rows out three per row over the same list the list adapter uses.
        viewSwitchGrid.setDisplayedChild(1);
        adapterGrid = new ILBA_NeutralGrid(getActivity(), list, this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        rvViewGrid.setLayoutManager(layoutManager);
        rvViewGrid.setAdapter(adapterGrid);
        rvViewGrid.setHasFixedSize(true);

        // The list view gets its own adapter and a vertical LinearLayoutManager, replacing any
        // adapter made earlier by notifyAdapter.
        viewSwitchList.setDisplayedChild(1);
        adapterList = new ILBA_NeutralList(getActivity(), list);
        rvViewList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvViewList.setAdapter(adapterList);

    }

    @Override
    public void errorNeutral() {
        if (ifNotVisible())
            return;
        // The error text replaces the loading text in both the grid and the list switchers.
        showMsg(getString(R.string.neutralError));
    }

    @Override
    public void paramErrorNeutral() {
        if (ifNotVisible())
            return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorNeutral() {
        try {
            // getString throws if the fragment is no longer attached, so the call is wrapped;
            // showMsg does the visibility check itself.
            showMsg(getString(R.string.internetError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showMsg(String msg) {
        if (ifNotVisible())
            return;

        // The message is written into both modes so it shows whichever one is active.
        tvLoadGrid.setText(msg);
        viewSwitchGrid.setDisplayedChild(0);

        tvLoadList.setText(msg);
        viewSwitchList.setDisplayedChild(0);
        // The refresh listener is attached again so the user can pull to retry after an error.
        swipeView.setOnRefreshListener(this);
    }

    /**
     * Returns true when the UI must not be touched.
     */
    private boolean ifNotVisible() {
        // isVisible is false while the fragment is hidden, detached or its view is not attached,
        // so callbacks do nothing in those states.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void getPosI(int pos, String what) {
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; that and a null activity are swallowed here.
            getActivity().unregisterReceiver(ListOnClick);
        } catch (Exception e){

        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        try {
            // The receiver only listens while the fragment is resumed, paired with the unregister
            // in onPause.
            getActivity().registerReceiver(ListOnClick, new IntentFilter("neutral"));
        } catch (Exception e){

        }

    }

    private void killThreadSvc() {
        // shutdownNow interrupts running tasks and drops queued ones; nothing happens while no
        // executor is set.
        if (tlThreadSvc != null)
            tlThreadSvc.shutdownNow();
    }
}
