/*
 * Hosts two tabs, bulk and block, each a FragBulkB set up with its own request code. The tab strip
 * is linked to a ViewPager whose adapter uses the child fragment manager, so the pages belong to
 * this fragment. The view fields are released in onDestroy.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class FragDeals extends Fragment{

    TabLayout tabsSnap;

    ViewPager viewPagerBulk;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bulkblock, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init(){
        if(getActivity() == null){
            return;
        }
        // The tabs are linked before the adapter is set. TabLayout then rebuilds its tabs from the
        // adapter's page titles once addTabs sets it.
        tabsSnap.setupWithViewPager(viewPagerBulk);
        addTabs(viewPagerBulk);
    }

    private void addTabs(ViewPager viewPager){
        // getChildFragmentManager makes the pages child fragments of this one rather than of the
        // activity.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        FragBulkB fragBulk = new FragBulkB();
        Bundle args1 = new Bundle();
        // 123 selects bulk in FragBulkB, where 123 is also the default.
        args1.putInt("reqCode", 123);
        fragBulk.setArguments(args1);

        viewPagerAdapter.addFrag(fragBulk, "BULK");

        FragBulkB fragBlock = new FragBulkB();
        Bundle args = new Bundle();
        // 124 makes FragBulkB use its block wording, since only 123 counts as bulk there.
        args.putInt("reqCode", 124);
        fragBlock.setArguments(args);

        viewPagerAdapter.addFrag(fragBlock, "BLOCK");

        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 keeps both pages created, so each tab starts its request without waiting to
        // be selected.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
