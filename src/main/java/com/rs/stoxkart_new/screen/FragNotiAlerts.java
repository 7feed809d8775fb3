/*
 * Hosts two tabs, notifications and price alerts, in a ViewPager linked to a TabLayout.
 * onActivityCreated updates the host toolbar, reads the optional start tab from the arguments and
 * calls init. init links the tabs to the pager and then fills the pager, selecting the requested
 * tab. onDestroy releases the view bindings.
 */
package com.rs.stoxkart_new.screen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.FragAlerts;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.notification.FragNoti;

public class FragNotiAlerts extends Fragment
{
    TabLayout tabsNA;
    ViewPager viewPagerNA;

    Unbinder unbinder;
    private int subWhich;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated with a null parent; ButterKnife then fills tabsNA and viewPagerNA through
        // FragNotiAlerts_ViewBinding.
        View vwMain = inflater.inflate(R.layout.noti_alert, null);
        unbinder = ButterKnife.bind(this, vwMain);

        return vwMain;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.notifications).toUpperCase());
                ((Main) getActivity()).enableViews(false);
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);

                // subWhich is the start tab index: 0 selects Notifications and 1 selects Price
                // Alert; without arguments it stays 0.
                if (getArguments() != null)
                    subWhich = getArguments().getInt("subWhich", 0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        // Runs even when the toolbar setup above failed, so the tabs still appear.
        init();
    }

    // method to set up the tabs
    private void init()
    {
        try {
            if (getActivity() == null)
                return;

            // The tabs are linked before the adapter exists; TabLayout rebuilds its tabs when the
            // pager's adapter is set in addTabs.
            tabsNA.setupWithViewPager(viewPagerNA);
            addTabs();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // method to add tabs
    private void addTabs()
    {
        try {
            // The child fragment manager is used because the two pages are fragments nested inside
            // this one.
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            // The order of addFrag calls sets the tab indices that subWhich refers to.
            viewPagerAdapter.addFrag(new FragNoti(), "Notifications");
            viewPagerAdapter.addFrag(new FragAlerts(), "Price Alert");
            viewPagerNA.setAdapter(viewPagerAdapter);
            // Must come after setAdapter, since the pager has no pages to select before that.
            viewPagerNA.setCurrentItem(subWhich);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy()
    {
        // super.onDestroy is inside the try, so an exception there is reported and the unbind is
        // skipped.
        try {
            super.onDestroy();
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
