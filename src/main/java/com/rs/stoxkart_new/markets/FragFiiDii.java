/*
 * Hosts three FII/DII pages in a ViewPager with a sliding tab strip. onActivityCreated sets the
 * activity's title text, hides its action_fund view, and then runs init. init passes the bound
 * pager to addTabs, which builds a ViewPagerAdapter with FragFiiCash, FragDiiCash and FragFiiDerv
 * in that order and links the tab strip to the pager.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;

public class FragFiiDii extends Fragment {

    ViewPager viewPagerFiiDii;
    SlidingTabLayout tabFiiDii;

    private ViewPager viewPager;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fii_dii, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Title and menu changes are made on the host activity, so they are skipped when the
            // fragment has no activity.
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.fii_dii).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // init runs even if the title update failed, since that exception is caught above.
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        addTabs(viewPagerFiiDii);
    }

    private void addTabs(ViewPager viewPager) {
        // The child fragment manager is used so the pages are owned by this fragment and not by
        // the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new FragFiiCash(), "FII CASH MARKET");  // 0
        adapter.addFrag(new FragDiiCash(), "DII CASH MARKET");  // 1
        adapter.addFrag(new FragFiiDerv(), "FII DERIVATIVES");  // 2
        viewPager.setAdapter(adapter);
        // Page 0 is FII CASH MARKET.
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);

        tabFiiDii.setDistributeEvenly(false);

        // The indicator color is the same for every position.
        tabFiiDii.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return StatMethod.convertAttToColorSwipeBlue(getActivity());
            }
        });
        // Each tab is inflated from R.layout.tab, and its title is placed in tvTabNameT.
        tabFiiDii.setCustomTabView(R.layout.tab, R.id.tvTabNameT);
        // This call comes last so the strip is built from the adapter already set on the pager.
        tabFiiDii.setViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound when the view is destroyed, while the fragment itself may live on.
        if (unbinder != null)
            unbinder.unbind();
    }
}
