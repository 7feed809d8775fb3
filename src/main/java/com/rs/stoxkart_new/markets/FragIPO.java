/*
 * Hosts four IPO lists as tabs over a swipeable pager. After the view is bound, init fills the
 * pager with child fragments and then links the tab strip to it, so the tabs take their titles
 * from the pager's pages.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;

public class FragIPO extends Fragment {


    private Unbinder unbinder;
    TabLayout tabsIPO;
    ViewPager viewPagerIPO;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ipos, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        if (getActivity() == null) return;

        // The adapter has to be on the pager before setupWithViewPager, which builds its tabs from
        // the adapter's pages.
        addTabs(viewPagerIPO);
        tabsIPO.setupWithViewPager(viewPagerIPO);
    }

    private void addTabs(ViewPager vpoi) {
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFrag(new FragTopIPO(), "Top");
        viewPagerAdapter.addFrag(new FragOngoingIPO(), "OnGoing");
        viewPagerAdapter.addFrag(new FragUpComingIPO(), "UpComing");
        viewPagerAdapter.addFrag(new FragListedIPO(), "Listed");
        vpoi.setAdapter(viewPagerAdapter);
        // With four pages, a limit of 4 keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        vpoi.setOffscreenPageLimit(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
