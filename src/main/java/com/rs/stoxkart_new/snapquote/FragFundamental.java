/*
 * Hosts a two-page tab view for one stock, a Result page followed by a Ratios page.
 * onActivityCreated reads the symbol from the "object" argument. init then ties the tabs to the
 * pager before addTabs gives the pager its adapter. Both child fragments receive the same Bundle
 * carrying that symbol.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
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
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

public class FragFundamental extends Fragment {

    TabLayout tabsFund;
    ViewPager viewPagerFund;

    private Unbinder unbinder;
    private GetSetSymbol object;
    public FragFundamental() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fundamental, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Without arguments init is skipped, so the pager gets no adapter and no tabs appear.
            if (getArguments() == null)
                return;
            object = (GetSetSymbol) getArguments().getSerializable("object");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    private void init() {
        // setupWithViewPager runs before the adapter exists; the TabLayout follows the pager's
        // adapter, so its tabs come from the titles added in addTabs.
        tabsFund.setupWithViewPager(viewPagerFund);
        addTabs(viewPagerFund);
    }

    private void addTabs(ViewPager viewPager) {

        // The child fragment manager keeps both pages tied to this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        FragKeyRatios ratios = new FragKeyRatios();
        FragResult result = new FragResult();

        // One Bundle is shared by both pages; the order of the addFrag calls sets the page and tab
        // order.
        Bundle b = new Bundle();
        b.putSerializable("object", object);

        ratios.setArguments(b);
        result.setArguments(b);

        adapter.addFrag(result, "Result");
        adapter.addFrag(ratios, "Ratios");

        viewPager.setAdapter(adapter);
    }
}
