/*
 * Shows five lists of debt funds, one RecyclerView per fund category, for a chosen period. The
 * period comes in three ways: StatVar.year when the activity is created, a "year" broadcast while
 * the fragment is resumed, and sendObject through FragTopMF.SendObjectIMF. For "1M" the lists come
 * from a map cached on MyApplication. For any other period MutualFundP.getMF is called once per
 * category, and each result comes back through successMF, which matches the category name to its
 * list. ButterKnife fills the five RecyclerView fields in onCreateView and clears them in
 * onDestroy, so they are only valid between those calls.
 */
package com.rs.stoxkart_new.markets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class FragDebtMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI {

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroy calls unbind on it, which sets the
     * five list fields to null.
     */
    Unbinder unbinder;
    RecyclerView rvDebtMfIF;
    RecyclerView rvDebtMfSTIF;
    RecyclerView rvDebtMfUSTF;
    RecyclerView rvDebtMfGFL;
    RecyclerView rvDebtMfFMP;
    /**
     * Category name to fund list, read from MyApplication.getMapDebt only on the "1M" path;
     * showData looks it up with the same five category strings.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;
    /**
     * One adapter per category; each is replaced with a new instance, not updated, whenever data
     * for that category arrives.
     */
    private ILBA_SnapMF adapterIF, adapterSIF, adapterUSTF, adapterGFM, adapterFMP;
    /**
     * Presenter that reports back to this fragment through the MutualFundI callbacks; a new one is
     * created for each batch of five requests.
     */
    private MutualFundP mutualFundP;
    /**
     * Holds the list last read from map in showData; each category overwrites it in turn.
     */
    private List<GetSetMF> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_debt, null);
        // Binding happens here, before onActivityCreated, so the RecyclerView fields exist when
        // init shows cached "1M" data synchronously.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The "1M" path needs getActivity() to reach MyApplication; with no activity nothing is
        // loaded.
        if (getActivity() == null) {
            return;
        }
        // StatVar.year supplies the period already selected when this fragment is created; it must
        // be non-null for callAPi.
        callAPi(StatVar.year);
    }

    /**
     * year must not be null, because equalsIgnoreCase is called on it. A broadcast without a
     * "year" extra is ignored by the receiver before it gets here.
     */
    private void callAPi(String year) {
        // The match ignores case, so "1M" or "1m" is served from the cached map with no request;
        // any other value goes through the presenter.
        if (year.equalsIgnoreCase("1M")) {
            map = ((MyApplication) getActivity().getApplication()).getMapDebt();
            // With no cached map yet, the lists keep whatever adapters they already have.
            if (map == null) {
                return;
            }
            // Each call fills one RecyclerView; a category with no entry in the map is skipped in
            // showData.
            showData("Gilt Funds - Medium & Long Term");
            showData("Income Funds");
            showData("Short Term Income Funds");
            showData("Ultra Short Term Funds");
            showData("Fixed Maturity Plans");
        } else {
            // The five requests go out back to back. Their results return through successMF in
            // whatever order the presenter delivers them, each tagged with its category name.
            mutualFundP = new MutualFundP(FragDebtMF.this);
            mutualFundP.getMF("DEBT", "Gilt Funds - Medium & Long Term", year);
            mutualFundP.getMF("DEBT", "Income Funds", year);
            mutualFundP.getMF("DEBT", "Short Term Income Funds", year);
            mutualFundP.getMF("DEBT", "Ultra Short Term Funds", year);
            mutualFundP.getMF("DEBT", "Fixed Maturity Plans", year);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so it listens only while
        // resumed; broadcasts sent while paused are missed and not replayed.
        registerRcvr();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterRcvr();
    }

    //rcvr
    private BroadcastReceiver year = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("year");
            if (name == null) return;
            callAPi(name);
        }
    };

    private void registerRcvr() {
        try {
            // Exceptions are printed and swallowed, for example a NullPointerException when no
            // activity is attached.
            getActivity().registerReceiver(year, new IntentFilter("year"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterRcvr() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, for example when registration failed. It is caught here so onPause still
            // completes.
            getActivity().unregisterReceiver(year);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one category from the cached map. The first switch turns the name into an index from
     * 0 to 4. A name outside the five leaves -1, so the second switch does nothing.
     */
    private void showData(String s) {
        int name = -1;

        switch (s) {
            case "Gilt Funds - Medium & Long Term":
                name = 0;
                break;
            case "Income Funds":
                name = 1;
                break;
            case "Short Term Income Funds":
                name = 2;
                break;
            case "Ultra Short Term Funds":
                name = 3;
                break;
            case "Fixed Maturity Plans":
                name = 4;
                break;
        }

        switch (name) {
            case 0:
                // A null list means the map has no entry for this category, so the RecyclerView
                // keeps its current adapter.
                list = map.get(s);
                if (list != null) {
                    adapterGFM = new ILBA_SnapMF(getActivity(), list, s);
                    // Every refresh sets a new LinearLayoutManager together with the new adapter.
                    rvDebtMfGFL.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfGFL.setAdapter(adapterGFM);
                    // With nested scrolling disabled, the list does not run its own nested scroll
                    // and scrolls with its enclosing container.
                    rvDebtMfGFL.setNestedScrollingEnabled(false);
                }
                break;
            case 1:
                list = map.get(s);
                if (list != null) {
                    adapterIF = new ILBA_SnapMF(getActivity(), list, s);
                    rvDebtMfIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfIF.setAdapter(adapterIF);
                    rvDebtMfIF.setNestedScrollingEnabled(false);
                }
                break;
            case 2:
                list = map.get(s);
                if (list != null) {
                    adapterSIF = new ILBA_SnapMF(getActivity(), list, s);
                    rvDebtMfSTIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfSTIF.setAdapter(adapterSIF);
                    rvDebtMfSTIF.setNestedScrollingEnabled(false);
                }
                break;
            case 3:
                list = map.get(s);
                if (list != null) {
                    adapterUSTF = new ILBA_SnapMF(getActivity(), list, s);
                    rvDebtMfUSTF.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfUSTF.setAdapter(adapterUSTF);
                    rvDebtMfUSTF.setNestedScrollingEnabled(false);
                }
                break;
            case 4:
                list = map.get(s);
                if (list != null) {
                    adapterFMP = new ILBA_SnapMF(getActivity(), list, s);
                    rvDebtMfFMP.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfFMP.setAdapter(adapterFMP);
                    rvDebtMfFMP.setNestedScrollingEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the five RecyclerView fields through FragDebtMF_ViewBinding.
        unbinder.unbind();
    }

    @Override
    public void sendObject(String year) {
        if (ifNotVisible()) {
            return;
        }

        mutualFundP = new MutualFundP(FragDebtMF.this);
        mutualFundP.getMF("DEBT", "Gilt Funds - Medium & Long Term", year);
        mutualFundP.getMF("DEBT", "Income Funds", year);
        mutualFundP.getMF("DEBT", "Short Term Income Funds", year);
        mutualFundP.getMF("DEBT", "Ultra Short Term Funds", year);
        mutualFundP.getMF("DEBT", "Fixed Maturity Plans", year);
    }

    @Override
    public void successMF(List<GetSetMF> list, String s, String year) {
        // Results that arrive after the fragment is hidden or detached are dropped, so the
        // RecyclerViews are not touched.
        if (ifNotVisible()) {
            return;
        }
        int name = -1;

        switch (year) {
            case "Gilt Funds - Medium & Long Term":
                name = 0;
                break;
            case "Income Funds":
                name = 1;
                break;
            case "Short Term Income Funds":
                name = 2;
                break;
            case "Ultra Short Term Funds":
                name = 3;
                break;
            case "Fixed Maturity Plans":
                name = 4;
                break;
        }

        // The list goes to the adapter as received. An unrecognised category leaves name at -1,
        // and no list is updated.
        switch (name) {
            case 0:
                adapterGFM = new ILBA_SnapMF(getActivity(), list, year);
                rvDebtMfGFL.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfGFL.setAdapter(adapterGFM);
                rvDebtMfGFL.setNestedScrollingEnabled(false);
                break;
            case 1:
                adapterIF = new ILBA_SnapMF(getActivity(), list, year);
                rvDebtMfIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfIF.setAdapter(adapterIF);
                rvDebtMfIF.setNestedScrollingEnabled(false);
                break;
            case 2:
                adapterSIF = new ILBA_SnapMF(getActivity(), list, year);
                rvDebtMfSTIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfSTIF.setAdapter(adapterSIF);
                rvDebtMfSTIF.setNestedScrollingEnabled(false);
                break;
            case 3:
                adapterUSTF = new ILBA_SnapMF(getActivity(), list, year);
                rvDebtMfUSTF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfUSTF.setAdapter(adapterUSTF);
                rvDebtMfUSTF.setNestedScrollingEnabled(false);
                break;
            case 4:
                adapterFMP = new ILBA_SnapMF(getActivity(), list, year);
                rvDebtMfFMP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfFMP.setAdapter(adapterFMP);
                rvDebtMfFMP.setNestedScrollingEnabled(false);
                break;
        }
    }

    /**
     * Returns true when the fragment is not usable: either no activity or not
     * visible.
     */
    private boolean ifNotVisible() {
        // isVisible is false until the fragment is added, and also while it is hidden or its view
        // is not attached and shown.
        if (getActivity() == null || !isVisible()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void errorMF() {
        if (ifNotVisible()) {
            return;
        }

    }

    @Override
    public void paramErrorMF() {
        if (ifNotVisible()) {
            return;
        }

    }

    @Override
    public void internetError() {
        if (ifNotVisible()) {
            return;
        }

    }
}
