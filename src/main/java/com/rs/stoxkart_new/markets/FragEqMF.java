/*
 * Shows five lists of equity mutual funds, one RecyclerView each for the categories LARGE, MID,
 * MULTI, SMALL and ELSS. The data comes from one of two places. When the filter is "1M" it is read
 * from a map cached on MyApplication and drawn at once by showData. Any other filter starts five
 * MutualFundP requests, and each reply is drawn in successMF according to its category. The filter
 * comes from StatVar.year at start-up, from a "year" broadcast while the fragment is resumed, or
 * from sendObject.
 */
package com.rs.stoxkart_new.markets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.GetSetMF;
import com.rs.stoxkart_new.screen.MutualFundP;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FragEqMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI {

    @BindView(R.id.rvEqMfLargeCap)
    RecyclerView rvEqMfLargeCap;
    @BindView(R.id.rvEqMfSMCap)
    RecyclerView rvEqMfSMCap;
    @BindView(R.id.rvEqMfSmallCap)
    RecyclerView rvEqMfSmallCap;
    @BindView(R.id.rvEqMfElss)
    RecyclerView rvEqMfElss;
    @BindView(R.id.rvEqMfMulCap)
    RecyclerView rvEqMfMulCap;

    /**
     * Receives the "year" broadcast only between onResume and onPause, so a change sent while the
     * fragment is paused is never seen. Each broadcast reloads all five lists with the new filter.
     */
    private BroadcastReceiver year = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "year" extra gives null here and is ignored.
            String val = intent.getStringExtra("year");
            if (val == null) return;
            callAPi(val);
        }
    };
    /**
     * A new presenter is made for each round of five requests. Only the latest one is kept here.
     */
    private MutualFundP mutualFundP;
    /**
     * One adapter per list. Each is built anew whenever its data arrives, not updated in place.
     */
    private ILBA_SnapMF adapterLarge, adapterSmallEQ, adapterSmallMid, adapterMulti, adapterElss;
    /**
     * Scratch value that showData's cases share. It holds whichever category was read from map
     * last.
     */
    private List<GetSetMF> list;
    private Unbinder unbinder;
    /**
     * Category name mapped to its funds, as read from MyApplication.getMapEq. showData looks lists
     * up by the same keys it was called with.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_eq, null);
        // The views must be bound before init runs, because showData writes to them directly. The
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the first load finds the RecyclerViews already bound.
        init();
    }

    private void init() {
        if (getActivity() == null) return;
        // The first load uses the shared StatVar.year filter. Later loads come from the broadcast
        // or from sendObject.
        callAPi(StatVar.year);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause, so the receiver is registered only while the fragment is resumed.
        registerRcvr();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterRcvr();
    }

    private void registerRcvr() {
        try {
            // A failed registration is printed and swallowed, and the lists then simply stop
            // following year changes.
            getActivity().registerReceiver(year, new IntentFilter("year"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void unregisterRcvr() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is caught here, so an unmatched onPause does not crash.
            getActivity().unregisterReceiver(year);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The check ignores case, so "1m" also reads the cache. Any other value, for example "1Y",
     * sends five network requests with that value.
     */
    private void callAPi(String filter) {
        if(filter.equalsIgnoreCase("1M")){
            map = ((MyApplication) getActivity().getApplication()).getMapEq();
            // If nothing is cached the method returns without drawing anything and without falling
            // back to the network, so the lists keep whatever they showed before.
            if (map == null) return;
            showData("LARGE");
            showData("MID");
            showData("MULTI");
            showData("SMALL");
            showData("ELSS");
        }else{
            // All five requests share this presenter. Each reply names its category, and successMF
            // uses that name to choose the list.
            mutualFundP = new MutualFundP(this);
            mutualFundP.getMF("EQUITY", "LARGE", filter);
            mutualFundP.getMF("EQUITY", "MID", filter);
            mutualFundP.getMF("EQUITY", "MULTI", filter);
            mutualFundP.getMF("EQUITY", "SMALL", filter);
            mutualFundP.getMF("EQUITY", "ELSS", filter);
        }
    }

    /**
     * The table name is also the map key. A key missing from the map leaves its RecyclerView as it
     * was: if "ELSS" is absent, rvEqMfElss keeps its earlier adapter or stays empty.
     */
    private void showData(String table) {
        switch (table) {

            case "LARGE":
                list = map.get(table);
                if (list != null) {
                    adapterLarge = new ILBA_SnapMF(getActivity(), list, table);
                    rvEqMfLargeCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfLargeCap.setAdapter(adapterLarge);
                    // Turning off nested scrolling makes the list leave scrolling to its parent
                    // instead of scrolling on its own.
                    rvEqMfLargeCap.setNestedScrollingEnabled(false);
                }
                break;
            case "MID":
                list = map.get(table);
                if (list != null) {

                    // MID data goes to rvEqMfSMCap through adapterSmallMid. SMALL goes to a
                    // separate view, rvEqMfSmallCap.
                    adapterSmallMid = new ILBA_SnapMF(getActivity(), list, table);
                    rvEqMfSMCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfSMCap.setAdapter(adapterSmallMid);
                    rvEqMfSMCap.setNestedScrollingEnabled(false);
                }
                break;
            case "MULTI":
                list = map.get(table);
                if (list != null) {

                    adapterMulti = new ILBA_SnapMF(getActivity(), list, table);
                    rvEqMfMulCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfMulCap.setAdapter(adapterMulti);
                    rvEqMfMulCap.setNestedScrollingEnabled(false);
                }
                break;
            case "SMALL":
                list = map.get(table);
                if (list != null) {

                    adapterSmallEQ = new ILBA_SnapMF(getActivity(), list, table);
                    rvEqMfSmallCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfSmallCap.setAdapter(adapterSmallEQ);
                    rvEqMfSmallCap.setNestedScrollingEnabled(false);
                }
                break;
            case "ELSS":
                list = map.get(table);

                if (list != null) {

                    adapterElss = new ILBA_SnapMF(getActivity(), list, table);
                    rvEqMfElss.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfElss.setAdapter(adapterElss);
                    rvEqMfElss.setNestedScrollingEnabled(false);
                }
                break;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a reply arriving after this must be stopped by the ifNotVisible
        // check before it touches them.
        unbinder.unbind();
    }

    @Override
    public void sendObject(String i) {
        // Unlike callAPi, this path never reads the cache, so even "1M" is fetched over the
        // network. The call is ignored while the fragment is detached or hidden.
        if(ifNotVisible())return;
        mutualFundP = new MutualFundP(this);
        mutualFundP.getMF("EQUITY", "LARGE", i);
        mutualFundP.getMF("EQUITY", "MID", i);
        mutualFundP.getMF("EQUITY", "MULTI", i);
        mutualFundP.getMF("EQUITY", "SMALL", i);
        mutualFundP.getMF("EQUITY", "ELSS", i);
    }

    @Override
    public void successMF(List<GetSetMF> list, String table, String category) {
        // Replies can arrive after the views are unbound. The visibility check drops them before
        // any bound field is touched.
        if(ifNotVisible())return;
        // Only the table name is upper-cased; the category must match exactly. A reply with table
        // "equity" and category "LARGE" is drawn, but one with category "large" matches no case
        // and is dropped.
        switch (table.toUpperCase()) {
            case "EQUITY":
                switch (category) {

                    case "LARGE":
                        adapterLarge = new ILBA_SnapMF(getActivity(), list, category);
                        rvEqMfLargeCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfLargeCap.setAdapter(adapterLarge);
                        rvEqMfLargeCap.setNestedScrollingEnabled(false);
                        break;
                    case "MID":
                        adapterSmallMid = new ILBA_SnapMF(getActivity(), list, category);
                        rvEqMfSMCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfSMCap.setAdapter(adapterSmallMid);
                        rvEqMfSMCap.setNestedScrollingEnabled(false);
                        break;
                    case "MULTI":

                        adapterMulti = new ILBA_SnapMF(getActivity(), list, category);
                        rvEqMfMulCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfMulCap.setAdapter(adapterMulti);
                        rvEqMfMulCap.setNestedScrollingEnabled(false);

                        break;
                    case "SMALL":

                        adapterSmallEQ = new ILBA_SnapMF(getActivity(), list, category);
                        rvEqMfSmallCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfSmallCap.setAdapter(adapterSmallEQ);
                        rvEqMfSmallCap.setNestedScrollingEnabled(false);
                        break;
                    case "ELSS":

                        adapterElss = new ILBA_SnapMF(getActivity(), list, category);
                        rvEqMfElss.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfElss.setAdapter(adapterElss);
                        rvEqMfElss.setNestedScrollingEnabled(false);

                        break;


                }
                break;

        }
    }

    private boolean ifNotVisible(){
        // isVisible is true only while the fragment is added, not hidden, and its view is attached
        // and shown. Any other state counts as not visible.
        return getActivity()==null || !isVisible();
    }

    @Override
    public void errorMF() {
        if(ifNotVisible())return;
    }

    @Override
    public void paramErrorMF() {
        if(ifNotVisible())return;
    }

    @Override
    public void internetError() {
        if(ifNotVisible())return;
    }
}
