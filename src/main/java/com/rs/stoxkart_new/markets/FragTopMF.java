package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutual fund screen with four category tabs sharing one return-period spinner. The chosen period
 * is kept in StatVar.year and pushed to the current tab and by broadcast.
 */
public class FragTopMF extends Fragment {
    Unbinder unbinder;
    ViewPager viewPagerTOP;
    TextView tvSymbolSQ;
    View viewSQLine;
    TextView tvNavDate;
    Spinner spYearMF;
    TextView tvLoad;
    TabLayout tabsMFAll;

    /**
     * This field is never read. The period actually in use lives in StatVar.year.
     */
    private String year = "1";
    private PageSelectorMF mPageSelectorMF;
    ViewPagerAdapter vpAdapterMF;
    private int posMF = 0;
    /**
     * Stays false until the spinner's first selection callback, which fires on setup. That first
     * callback is not sent to the tab.
     */
    private boolean isFirst = false;

    public FragTopMF() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.top_mf, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }

        tvNavDate.setText("Returns as on " + StatVar.navDate);
        tvLoad.setVisibility(View.GONE);
        List<String> sectors = new ArrayList<>();
        sectors.add("1 Month");
        sectors.add("3 Month");
        sectors.add("1 Year");
        sectors.add("3 Year");
        sectors.add("5 Year");
        sectors.add("Inception");
        // The item labels are parsed into the period code in onItemSelected, so renaming them
        // changes the values that are sent.
        ArrayAdapter<String> sectorsADP = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, sectors);
        sectorsADP.setDropDownViewResource(R.layout.splist);
        spYearMF.setAdapter(sectorsADP);
        // The selection callback ignores this tag.
        spYearMF.setTag(0);

        addTabs(viewPagerTOP);
        tabsMFAll.setupWithViewPager(viewPagerTOP);

        spYearMF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "3 Year" becomes "3" and "1 Month" becomes "1M". "Inception" contains neither
                // word, so it passes through unchanged.
                if (adapterView.getSelectedItem().toString().contains("Year")) {
                    StatVar.year = adapterView.getSelectedItem().toString().replace(" Year", "");
                } else {
                    StatVar.year = adapterView.getSelectedItem().toString().replace(" Month", "M");
                }

                // Only tab fragments that implement SendObjectIMF can take the update, or the cast
                // throws ClassCastException.
                if (isFirst) {
                    ((SendObjectIMF) vpAdapterMF.getItem(posMF)).sendObject(StatVar.year);
                }

                isFirst = true;

                // Every selection, including the first one, is broadcast with action "year", so
                // receivers registered elsewhere get the period.
                getActivity().sendBroadcast(new Intent("year").putExtra("year", StatVar.year));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (getActivity() != null) {
                final TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.mutual_funds).toUpperCase());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Runs even if setting the title failed, since that failure is caught and reported
        // separately above.
        init();
    }

    private void addTabs(ViewPager viewPager) {
        vpAdapterMF = new ViewPagerAdapter(getChildFragmentManager());
        vpAdapterMF.addFrag(new FragEqMF(), "EQUITY");
        vpAdapterMF.addFrag(new FragDebtMF(), "DEBT");
        vpAdapterMF.addFrag(new FragHyMF(), "HYBRID");
        vpAdapterMF.addFrag(new FragMoneyMF(), "MoneyMarket");
        viewPager.setAdapter(vpAdapterMF);
        viewPager.setCurrentItem(0);
        // ViewPager raises limits below 1 up to 1, so neighbouring tabs are still kept.
        viewPager.setOffscreenPageLimit(0);
        mPageSelectorMF = new PageSelectorMF();
        viewPager.addOnPageChangeListener(mPageSelectorMF);
        // Called by hand because the listener is added after page 0 is set, so it would not
        // otherwise record posMF = 0.
        mPageSelectorMF.onPageSelected(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    private class PageSelectorMF implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // posMF tracks the visible tab, and a spinner change targets only that tab.
            posMF = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Implemented by tab fragments that accept a new return-period code such as "3" or "1M".
     */
    public interface SendObjectIMF {
        void sendObject(String s);
    }
}
