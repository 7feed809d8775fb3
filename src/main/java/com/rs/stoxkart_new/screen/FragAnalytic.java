/*
 * Sets up an analytics screen with two tabs, STRATEGIES and SCANNERS, each hosting its own
 * fragment in a ViewPager. onCreateView inflates the layout and binds the tab bar and pager.
 * onActivityCreated retitles the host's toolbar, adjusts its action icons and header through Main,
 * logs the screen view, and reads the tab to open. It then calls init, which links the tabs to the
 * pager and adds the two pages. The host activity must be a Main, or the casts throw and are only
 * reported.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.os.Bundle;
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
import com.rs.stoxkart_new.utility.FBEvents;

public class FragAnalytic extends Fragment {
    private String TAG = "Screen.FragAnalytic";
    private Activity activity;
    private Unbinder unbinder;
    private int subWhich;

    @BindView(R.id.tabAnalMkt)
    TabLayout tabAnalMkt;
    @BindView(R.id.viewPagerAnalMkt)
    ViewPager viewPagerAnalMkt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The unbinder is kept so onDestroy can release the bound views.
        View rootView = inflater.inflate(R.layout.frag_analytic, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.analytics).toUpperCase());
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                // action_index is shown and then hidden in the same pass, so it ends up hidden.
                getActivity().findViewById(R.id.action_index).setVisibility(View.GONE);
                ((Main) getActivity()).enableViews(false);
                ((Main) getActivity()).ChangeHeaderColor(true);
                // Splitting "Screen.FragAnalytic" on the dot sends "FragAnalytic" as the
                // screen-class name.
                FBEvents.screenTrack("Analytics", TAG.split("\\.")[1]);
                if (getArguments() != null) {
                    // subWhich is read before init because addTabs uses it to pick the starting
                    // page; without arguments it stays 0, the STRATEGIES tab.
                    subWhich = getArguments().getInt("subWhich", 0);
                }
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
        activity = getActivity();
    }

    private void init() {
        // init does nothing without an attached activity, so no tabs are built.
        if (getActivity() == null) {
            return;
        }
        tabAnalMkt.setupWithViewPager(viewPagerAnalMkt);
        addTabs();
    }

    private void addTabs() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new FragMkt(), "STRATEGIES");
        adapter.addFrag(new FragScanner(), "SCANNERS");
        viewPagerAnalMkt.setAdapter(adapter);
        // The starting page is selected only after the adapter is set, since the pager has no
        // pages before that.
        viewPagerAnalMkt.setCurrentItem(subWhich);
        // A limit of 2 keeps both tab fragments alive while the other is shown.
        viewPagerAnalMkt.setOffscreenPageLimit(2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreateView never ran, so no binding was made.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
