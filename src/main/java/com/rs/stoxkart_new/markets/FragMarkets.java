/*
 * Hosts the markets section as a tab strip over a ViewPager of child fragments. onActivityCreated
 * sets the host activity's title and header, which needs that activity to be Main, and then runs
 * init. init styles the tabs, and addTabs builds seven pages, or nine when
 * StatMethod.checkUserIsLogin reports a login. While resumed the fragment listens on the default
 * EventBus, and a GetSetMarketPos event with its click flag set moves the pager to that page.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.searchsymbol.GetSetMarketPos;
import com.rs.stoxkart_new.snapquote.FragResearch;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The IndicesI callbacks below have empty bodies.
 */
public class FragMarkets extends Fragment implements IndicesP.IndicesI{

    @BindView(R.id.tabMkt)
    SlidingTabLayout tabMkt;
    @BindView(R.id.viewPagerMkt)
    ViewPager viewPagerMkt;
    Unbinder unbinder;

    private ViewPagerAdapter adapter;

    public FragMarkets() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.markets, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so market-position events reach this fragment
        // only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (getActivity() != null) {
                // If the host is not Main, the cast throws ClassCastException; it is reported and
                // init still runs.
                TextView tvHeading = getActivity().findViewById(R.id.tvTitle);
                tvHeading.setText(getString(R.string.markets).toUpperCase());
                ((Main) getActivity()).ChangeHeaderColor(true);
                ((Main) getActivity()).enableViews(false);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();

    }

    private void init(){
        if (getActivity() == null) {
            return;
        }

        tabMkt.setDistributeEvenly(true);

        tabMkt.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The same indicator colour is used for every position.
                return ContextCompat.getColor(getActivity(), R.color.orange_text);
            }
        });

        // Set before addTabs calls setViewPager on the strip.
        tabMkt.setCustomTabView(R.layout.tab, R.id.tvTabNameT);
        addTabs();
    }

    private void addTabs() {

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        FragOverView fragOverView = new FragOverView();
        FragIndices fragIndices = new FragIndices();
        FragCorporate fragCorporate = new FragCorporate();
        FragDeals fragDeals = new FragDeals();
        FragFiiDii fragFiiDii = new FragFiiDii();
        FragIPO_New fragIPO = new FragIPO_New();
        FragTopMF fragTopMF = new FragTopMF();
        FragResearch fragResearch = new FragResearch();
        FragExchMsg fragExchMsg = new FragExchMsg();
        FragMktStatus fragMktStatus = new FragMktStatus();

        // Add order fixes page positions: 0 OVERVIEW to 6 Mutual Fund, then 7 Exchange Message and
        // 8 Market Status only for a logged-in user.
        adapter.addFrag(fragOverView, "OVERVIEW");
        adapter.addFrag(fragIndices, "INDICES");
        adapter.addFrag(fragCorporate, "CORPORATE ACTION");
        adapter.addFrag(fragDeals, "DEALS");
        adapter.addFrag(fragFiiDii, "Fii/Dii");
        adapter.addFrag(fragIPO, "IPO's");
        adapter.addFrag(fragTopMF, "Mutual Fund");
        if (StatMethod.checkUserIsLogin(getActivity(),false)){
            adapter.addFrag(fragExchMsg, "Exchange Message");
            adapter.addFrag(fragMktStatus, "Market Status");
        }

        viewPagerMkt.setAdapter(adapter);
        tabMkt.setViewPager(viewPagerMkt);
        // Keeps up to three pages on each side of the current one alive.
        viewPagerMkt.setOffscreenPageLimit(3);

        PagerSelector pagerSelector = new PagerSelector();
        pagerSelector.onPageSelected(0);
        viewPagerMkt.addOnPageChangeListener(pagerSelector);
    }

    private class PagerSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

    }

    /**
     * Delivered on the main thread. Events whose click flag is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMarketPos(GetSetMarketPos set){

        boolean isClicked = set.isClick();
        int posi = set.getMarketPos();

        if (isClicked){
            // The position is not checked here, but ViewPager clamps it to its page range. For
            // example, position 8 with seven pages lands on page 6.
            setCurrentPager(posi);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    private void initilizedPager() {
        viewPagerMkt.setOffscreenPageLimit(8);
        adapter.notifyDataSetChanged();
    }

    private void setCurrentPager(final int posi) {
        // Since the subscriber already runs on the main thread, runOnUiThread runs this
        // immediately.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewPagerMkt.setCurrentItem(posi, true);
            }
        });
    }

    @Override
    public void successIndex(List<GetSetIndices> list) {

    }

    @Override
    public void errorIndex() {

    }

    @Override
    public void paramErrorIndex() {

    }

    @Override
    public void internetErrorIndex() {

    }
}
