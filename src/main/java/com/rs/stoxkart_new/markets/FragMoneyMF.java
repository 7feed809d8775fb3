/*
 * Shows two mutual-fund lists, "Liquid Fund" and "Gilt Fund", in two RecyclerViews for a chosen
 * period. For "1M" it renders both lists from a map cached in MyApplication. For any other period
 * it makes two MutualFundP requests, one per fund, and successMF sends each reply to its view by
 * fund name. The period comes from StatVar.year at start-up, from "year" broadcasts while the
 * fragment is resumed, and from sendObject. sendObject always sends the requests, even for "1M".
 */
package com.rs.stoxkart_new.markets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class FragMoneyMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI {

    private Unbinder unbinder;

    RecyclerView rvMktMf;
    RecyclerView rvMktGiltFund;

    private ILBA_SnapMF adapterLF;
    private ILBA_SnapMF adapterGF;
    /**
     * Fund name to fund list, taken from MyApplication only on the "1M" branch; null until then.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;
    private MutualFundP mutualFundP;
    /**
     * Holds whichever list showData displayed last.
     */
    private List<GetSetMF> list;

    public FragMoneyMF() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_market_money, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until onActivityCreated so that getActivity is available to init.
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        callAPi(StatVar.year);
    }

    private void callAPi(String year) {
        // The comparison ignores case, so "1m" also uses the cached map.
        if (year.equalsIgnoreCase("1M")) {
            map = ((MyApplication) getActivity().getApplication()).getMapMkt();
            // With no cached map, the lists keep whatever they showed before and no request is
            // made.
            if (map == null)
                return;

            showData("Liquid Fund");
            showData("Gilt Fund");

        } else {
            // Each reply names its fund, so successMF does not rely on the two replies arriving in
            // order.
            mutualFundP = new MutualFundP(this);
            mutualFundP.getMF("MoneyMarket", "Liquid Fund", year);
            mutualFundP.getMF("MoneyMarket", "Gilt Fund", year);
        }
    }

    /**
     * onReceive ignores broadcasts that carry no "year" extra.
     */
    private BroadcastReceiver year = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String year = intent.getStringExtra("year");
            if (year == null) return;
            callAPi(year);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered in onResume and removed in onPause, so broadcasts are handled only while the
        // fragment is resumed.
        registerRcvr();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterRcvr();
    }

    private void registerRcvr() {
        try {
            getActivity().registerReceiver(year, new IntentFilter("year"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterRcvr() {
        try {
            // Android throws IllegalArgumentException when a receiver that is not registered is
            // removed; the catch only logs it.
            getActivity().unregisterReceiver(year);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showData(String fund) {

        // A fund name that is missing from the map leaves that RecyclerView unchanged.
        switch (fund) {
            case "Liquid Fund":
                list = map.get(fund);
                if (list != null) {

                    adapterLF = new ILBA_SnapMF(getActivity(), list, fund);
                    rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvMktMf.setAdapter(adapterLF);
                    rvMktMf.setNestedScrollingEnabled(false);
                }
                break;

            case "Gilt Fund":
                list = map.get(fund);
                if (list != null) {

                    adapterGF = new ILBA_SnapMF(getActivity(), list, fund);
                    rvMktGiltFund.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvMktGiltFund.setAdapter(adapterGF);
                    rvMktGiltFund.setNestedScrollingEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void sendObject(String year) {
        // Period changes that arrive while the fragment is hidden or detached are dropped, not
        // queued.
        if (ifNotVisible())
            return;

        mutualFundP = new MutualFundP(this);
        mutualFundP.getMF("MoneyMarket", "Liquid Fund", year);
        mutualFundP.getMF("MoneyMarket", "Gilt Fund", year);
    }

    @Override
    public void successMF(List<GetSetMF> list, String type,String fundName) {
        if (ifNotVisible())
            return;

        // Any fund name other than these two is ignored.
        switch (fundName) {
            case "Liquid Fund":
                adapterLF = new ILBA_SnapMF(getActivity(), list, fundName);
                rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktMf.setAdapter(adapterLF);
                rvMktMf.setNestedScrollingEnabled(false);
                break;

            case "Gilt Fund":
                adapterGF = new ILBA_SnapMF(getActivity(), list, fundName);
                rvMktGiltFund.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktGiltFund.setAdapter(adapterGF);
                rvMktGiltFund.setNestedScrollingEnabled(false);
                break;
        }
    }

    private boolean ifNotVisible() {
        if (getActivity() == null || !isVisible())
            return true;
        return false;
    }

    @Override
    public void errorMF() {
        if (ifNotVisible())
            return;
    }

    @Override
    public void paramErrorMF() {
        if (ifNotVisible())
            return;
    }

    @Override
    public void internetError() {
        if (ifNotVisible())
            return;
    }
}
