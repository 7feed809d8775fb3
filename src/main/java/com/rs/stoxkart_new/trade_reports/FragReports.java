/*
 * Hosts the reports screen: a tab strip over a ViewPager with five report fragments, opened at a
 * tab chosen by the caller. onCreateView inflates and binds the views, and onActivityCreated sets
 * the activity title and reads the arguments before init builds the tabs, because the start tab
 * and the order book's spinner choice come from those arguments. While the fragment is resumed, a
 * broadcast with action "report" can switch the page. The receiver is registered in onResume and
 * unregistered in onPause, so it only acts while the screen is in front.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;

public class FragReports extends Fragment {

    /**
     * Kept so onDestroy can release the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.viewPagerR)
    ViewPager viewPagerR;
    @BindView(R.id.tabsR)
    TabLayout tabsR;

    /**
     * subWhich is the tab index to open on and spinItem is forwarded to the order book; both stay
     * 0 when no arguments were set.
     */
    private int subWhich, spinItem;

    public FragReports() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's XML layout parameters are not
        // resolved against the container.
        View rootView = inflater.inflate(R.layout.reports, null);

        unbinder = ButterKnife.bind(FragReports.this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            Activity activity;
            if ((activity = getActivity()) != null) {
                // The title view is looked up in the activity's own layout, not in this fragment's
                // view; if it is absent, setText throws and the catch below reports it.
                TextView tvTitle = (activity).findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.reports).toUpperCase());

                Bundle b;
                if ((b = getArguments()) != null) {
                    subWhich = b.getInt("subWhich", 0);
                    // Without a default, a missing "spinItem" key yields 0.
                    spinItem = b.getInt("spinItem");
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Runs outside the try, so the tabs are built even when the title or argument step failed,
        // in which case the start tab falls back to 0.
        init();
    }

    private void regRcvr() {
        try {
            Activity activity;
            if ((activity = getActivity()) == null)
                return;
            // Registered on the activity, so the matching unregister in onPause must use the same
            // activity.
            activity.registerReceiver(report, new IntentFilter("report"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void unRegRcvr() {
        try {
            Activity activity;
            if ((activity = getActivity()) == null)
                return;

            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which the catch reports instead of crashing.
            getActivity().unregisterReceiver(report);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Moves the pager to the int extra "which" without animation; for example, which = 2 jumps to
     * NET POSITION, and a missing extra goes to ORDER BOOK at 0.
     */
    public BroadcastReceiver report = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int which = intent.getIntExtra("which", 0);
                viewPagerR.setCurrentItem(which, false);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    };

    @Override
    public void onResume() {
        try {
            super.onResume();
            regRcvr();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            unRegRcvr();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        if(getActivity() == null)
            return;

        // The tab strip is tied to the pager before the adapter is set, so the tabs follow the
        // pager's pages and titles.
        tabsR.setupWithViewPager(viewPagerR);
        addTabs(viewPagerR);
    }

    private void addTabs(ViewPager vPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        FragOrderBook fragOrderBook = new FragOrderBook();
        Bundle b = new Bundle();
        // Only the order book receives the spinner choice; the other tabs are created without
        // arguments.
        b.putInt("spinItem", spinItem);
        fragOrderBook.setArguments(b);

        // The order of these adds fixes the page indices 0 to 4 that subWhich and the "which"
        // broadcast extra refer to.
        adapter.addFrag(fragOrderBook, "ORDER BOOK");
        adapter.addFrag(new FragTradeBook(), "TRADE BOOK");
        adapter.addFrag(new FragNetPosition(), "NET POSITION");
        adapter.addFrag(new FragStockView(), "STOCK VIEW");
        adapter.addFrag(new FragLimits(), "FUNDS VIEW");

        vPager.setAdapter(adapter);
        // ViewPager clamps an index outside 0 to 4 to the nearest valid page.
        vPager.setCurrentItem(subWhich);
        // With five pages, a limit of 4 keeps every page alive from any position, so switching
        // tabs never recreates a report fragment.
        vPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (unbinder != null) {
                // The views are released in onDestroy, not onDestroyView, so they stay bound as
                // long as the fragment object exists.
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
