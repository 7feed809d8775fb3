/*
 * Hosts the back-office section as a tabbed ViewPager of five report fragments: ledger, holdings,
 * trade confirmation, outstanding position and bill summary. onCreateView inflates and binds the
 * layout. onActivityCreated sets the host activity's title bar, reads the optional subWhich
 * argument and only then builds the tabs, so the pager can open on the requested tab. Each pause
 * clears two data holders on MyApplication.
 */
package com.rs.stoxkart_new.trade_reports;

import android.os.Bundle;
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
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.MyApplication;

public class FragBackOffice extends Fragment {

    TabLayout tabsBk;
    ViewPager viewPagerBk;
    Unbinder unbinder;
    /**
     * Index of the tab to open first, taken from the subWhich argument; it is 0, the ledger tab,
     * when no argument is given.
     */
    private int subWhich;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.backoffice, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view and fund button belong to the host activity's layout; if a lookup finds
        // no view, the resulting exception is sent to crash reporting and init still runs.
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.back_office).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.VISIBLE);
            }
            if (getArguments() != null)
                subWhich = getArguments().getInt("subWhich", 0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Runs after subWhich is read, because addTabs uses it to choose the starting page.
        init();
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // Links the tab strip to the pager, whose adapter supplies the tab titles.
            tabsBk.setupWithViewPager(viewPagerBk);
            addTabs(viewPagerBk);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of these calls fixes the meaning of subWhich: 0 ledger, 1 holdings, 2 trade
        // confirmation, 3 outstanding position, 4 bill summary.
        adapter.addFrag(new Fragledger(), "Client Ledger");
        adapter.addFrag(new FragStockList(), "My Holdings");
        adapter.addFrag(new FragTradeCon(), "Trade Confirmation");
        adapter.addFrag(new FragOutPosition(), "Outstanding Position");
        adapter.addFrag(new FragBillSummaryOverView(), "Bill Summary");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(subWhich);
        // ViewPager treats a limit below 1 as its default of 1, so neighbouring pages are still
        // created.
        viewPager.setOffscreenPageLimit(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // setLedData and setLedCommData are both set to null on every pause, whichever tab is
            // showing.
            if (getActivity() == null) return;
            ((MyApplication) (getActivity().getApplication())).setLedData(null);
            ((MyApplication) (getActivity().getApplication())).setLedCommData(null);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
