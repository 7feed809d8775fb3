/*
 * Shows five hybrid mutual fund categories, each in its own RecyclerView, for a selected period.
 * After the view is bound, the period in StatVar.year decides the source: "1M" reads lists cached
 * on MyApplication, and any other value asks MutualFundP for each category, whose successMF
 * callback fills the matching list. While the fragment is resumed, a broadcast with action "year"
 * repeats that choice for a new period, and sendObject requests the five categories again for a
 * given period. Each category name maps to an index from 0 to 4 that picks the RecyclerView and
 * adapter field. Unknown names map to -1 and change nothing.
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

public class FragHyMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI {

    /**
     * Handle returned by ButterKnife.bind; onDestroy releases it, and a second release throws.
     */
    private Unbinder unbinder;
    /**
     * Package-private so the binding class can assign them; they are null before onCreateView
     * binds and after unbind.
     */
    RecyclerView rvHybMIP;
    RecyclerView rvHybDO;
    RecyclerView rvHybCP;
    RecyclerView rvHybAF;
    RecyclerView rvHybEO;
    private ILBA_SnapMF adapterMIP;
    private ILBA_SnapMF adapterDO;
    private ILBA_SnapMF adapterSCP;
    private ILBA_SnapMF adapterAF;
    private ILBA_SnapMF adapterEO;
    /**
     * Holds whichever category list showData read last; each adapter is given its own list.
     */
    private ArrayList<GetSetMF> list;

    /**
     * A new presenter is made for every round of five requests, with this fragment passed as its
     * MutualFundI callback.
     */
    private MutualFundP mutualFundP;
    /**
     * Category name to fund list, taken from MyApplication only on the "1M" path.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes of the XML root are not
        // applied against the container.
        View v = inflater.inflate(R.layout.mf_hybrid, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it needs the activity and the bound
        // RecyclerViews.
        init();
    }

    private void init() {
        if (getActivity() == null) return;


        // StatVar.year is read once at start; later periods arrive through the broadcast or
        // sendObject.
        callAPi(StatVar.year);

    }

    private void callAPi(String year) {

        // Matching ignores case, so "1m" also reads the cache; every other period goes to the
        // presenter, and a null year would throw here.
        if (year.equalsIgnoreCase("1M")) {
            map = ((MyApplication) getActivity().getApplication()).getMapHybrid();
            // With no cache, nothing is shown for "1M" and no request is made to fill it.
            if (map == null) return;
            showData("Monthly Income Plans - Short Term");
            showData("Hybrid - Debt Oriented");
            showData("Hybrid - Capital Protection");
            showData("Arbitrage Funds");
            showData("Hybrid - Equity Oriented");
        } else {
            // Each call starts a separate request for one category, in this fixed order.
            mutualFundP = new MutualFundP(this);
            mutualFundP.getMF("HYBRID", "Monthly Income Plans - Short Term", year);
            mutualFundP.getMF("HYBRID", "Hybrid - Debt Oriented", year);
            mutualFundP.getMF("HYBRID", "Hybrid - Capital Protection", year);
            mutualFundP.getMF("HYBRID", "Arbitrage Funds", year);
            mutualFundP.getMF("HYBRID", "Hybrid - Equity Oriented", year);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens only between onResume and onPause, so period changes broadcast
        // while paused are missed until the next one.
        registerRcvr();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterRcvr();
    }

    private void registerRcvr() {
        try {
            // Failures, such as getActivity() returning null, are caught and only printed.
            getActivity().registerReceiver(year, new IntentFilter("year"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterRcvr() {
        try {
            // Unregistering a receiver that was never registered throws; that is caught and
            // printed here.
            getActivity().unregisterReceiver(year);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered for action "year" and reads an extra also named "year"; callAPi then reloads all
     * five categories for that period.
     */
    private BroadcastReceiver year = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast has no "year" extra, year is null and the broadcast is ignored.
            String year = intent.getStringExtra("year");
            if (year == null) return;
            callAPi(year);

        }
    };

    private void showData(String string) {

        // Maps the category name to 0–4. For example, "Arbitrage Funds" gives 3, which selects
        // rvHybAF and adapterAF, while any other name gives -1 and matches no case.
        int color = string.equals("Monthly Income Plans - Short Term") ? 0 : string.equals("Hybrid - Debt Oriented") ? 1 :
                string.equals("Hybrid - Capital Protection") ? 2 : string.equals("Arbitrage Funds") ? 3 : string.equals("Hybrid - Equity Oriented") ? 4 : -1;

        switch (color) {
            case 0:
                list = map.get(string);
                // A category missing from the map keeps whatever its RecyclerView showed before.
                if (list == null) return;

                adapterMIP = new ILBA_SnapMF(getActivity(), list, string);
                // A fresh adapter and layout manager replace any earlier ones, and nested
                // scrolling is turned off so the list does not take part in its parent's nested
                // scroll.
                rvHybMIP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybMIP.setAdapter(adapterMIP);
                rvHybMIP.setNestedScrollingEnabled(false);
                break;
            case 1:
                list = map.get(string);
                if (list == null) return;

                adapterDO = new ILBA_SnapMF(getActivity(), list, string);
                rvHybDO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybDO.setAdapter(adapterDO);
                rvHybDO.setNestedScrollingEnabled(false);
                break;
            case 2:
                list = map.get(string);
                if (list == null) return;

                adapterSCP = new ILBA_SnapMF(getActivity(), list, string);
                rvHybCP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybCP.setAdapter(adapterSCP);
                rvHybCP.setNestedScrollingEnabled(false);
                break;
            case 3:
                list = map.get(string);
                if (list == null) return;

                adapterAF = new ILBA_SnapMF(getActivity(), list, string);
                rvHybAF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybAF.setAdapter(adapterAF);
                rvHybAF.setNestedScrollingEnabled(false);
                break;
            case 4:
                list = map.get(string);
                if (list == null) return;

                adapterEO = new ILBA_SnapMF(getActivity(), list, string);
                rvHybEO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybEO.setAdapter(adapterEO);
                rvHybEO.setNestedScrollingEnabled(false);
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Not null-checked, so this relies on onCreateView having run; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void sendObject(String string) {

        // Skipped when hidden or detached, so a period sent to an off-screen page is not
        // requested.
        if (ifNotVisible()) return;
        mutualFundP = new MutualFundP(this);
        mutualFundP.getMF("HYBRID", "Monthly Income Plans - Short Term", string);
        mutualFundP.getMF("HYBRID", "Hybrid - Debt Oriented", string);
        mutualFundP.getMF("HYBRID", "Hybrid - Capital Protection", string);
        mutualFundP.getMF("HYBRID", "Arbitrage Funds", string);
        mutualFundP.getMF("HYBRID", "Hybrid - Equity Oriented", string);
    }

    @Override
    public void successMF(List<GetSetMF> list, String param, String response) {
        // Replies that arrive after the fragment is hidden or detached are dropped, so views that
        // were nulled by unbind are not touched.
        if (ifNotVisible()) return;
        // Routes the list by the third argument, which must equal one of the five category names
        // exactly; unlike the period check, case matters here.
        int color = response.equals("Monthly Income Plans - Short Term") ? 0 : response.equals("Hybrid - Debt Oriented") ? 1 :
                response.equals("Hybrid - Capital Protection") ? 2 : response.equals("Arbitrage Funds") ? 3 : response.equals("Hybrid - Equity Oriented") ? 4 : -1;

        switch (color) {
            case 0:
                adapterMIP = new ILBA_SnapMF(getActivity(), list, response);
                rvHybMIP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybMIP.setAdapter(adapterMIP);
                rvHybMIP.setNestedScrollingEnabled(false);
                break;
            case 1:
                adapterDO = new ILBA_SnapMF(getActivity(), list, response);
                rvHybDO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybDO.setAdapter(adapterDO);
                rvHybDO.setNestedScrollingEnabled(false);
                break;
            case 2:
                adapterSCP = new ILBA_SnapMF(getActivity(), list, response);
                rvHybCP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybCP.setAdapter(adapterSCP);
                rvHybCP.setNestedScrollingEnabled(false);
                break;
            case 3:
                adapterAF = new ILBA_SnapMF(getActivity(), list, response);
                rvHybAF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybAF.setAdapter(adapterAF);
                rvHybAF.setNestedScrollingEnabled(false);
                break;
            case 4:
                adapterEO = new ILBA_SnapMF(getActivity(), list, response);
                rvHybEO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybEO.setAdapter(adapterEO);
                rvHybEO.setNestedScrollingEnabled(false);
                break;

        }

    }

    /**
     * Returns true when the fragment should not update its UI.
     */
    private boolean ifNotVisible() {
        // isVisible is true only when the fragment is added, not hidden, and its view is attached
        // and shown; the activity check guards the getActivity() passed to the adapters.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void errorMF() {
        // Error callbacks only check visibility; the lists keep their previous contents and
        // nothing is shown to the user.
        if (ifNotVisible()) return;
    }

    @Override
    public void paramErrorMF() {
        if (ifNotVisible()) return;
    }

    @Override
    public void internetError() {
        if (ifNotVisible()) return;
    }
}
