/*
 * Shows a two-tab funds screen whose pages are FragFundTransfer and FragPaymentUPI. onCreateView
 * inflates the layout and lets ButterKnife fill the tab and pager fields. onActivityCreated then
 * adjusts the host activity's title and toolbar actions and calls init. init links the TabLayout
 * to the ViewPager and fills the pager through addTabs. The starting tab comes from the optional
 * "subWhich" argument.
 */
package com.rs.stoxkart_new.screen;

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

public class FragManageFund extends Fragment{

	TabLayout tlManageFund;
	ViewPager viewPagerManageFund;

	/**
	 * to identify which tab will be shown
	 * <br>0 --> FragFundTransfer -> Fund Transfer
	 * <br>1 --> FragPaymentUPI -> UPI
	 */
	private int which = 0;
	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.manage_fund, null);
		unbinder = ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Host-view changes are wrapped so that a missing view or a host that is not Main is
		// reported to Crashlytics rather than crashing; init still runs afterwards.
		try{
			if(getActivity() != null){
				TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
				tvTitle.setText(getString(R.string.manage_fund));
				getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);

				((Main) getActivity()).enableViews(false);
				((Main) getActivity()).ChangeHeaderColor(true);
			}
		}catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
		init();
	}

	private void init() {
		if (getActivity() == null)
			return;

		// The TabLayout is linked before the pager has an adapter, and it takes its tab titles
		// from the adapter that addTabs sets next.
		tlManageFund.setupWithViewPager(viewPagerManageFund);

		addTabs();
	}

	private void addTabs() {
		// Child fragment manager, so the two pages live and die with this fragment rather than
		// with the activity.
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		adapter.addFrag(new FragFundTransfer(), "Fund Transfer");
		adapter.addFrag(new FragPaymentUPI(), "UPI");
		if(getArguments()!=null){
			// A missing argument gives 0, the Fund Transfer tab. ViewPager clamps an out-of-range
			// value, so 5 would open the last tab, UPI.
			which = getArguments().getInt("subWhich",0);
		}
		viewPagerManageFund.setAdapter(adapter);
		viewPagerManageFund.setCurrentItem(which);
		// With only two pages, a limit of 2 keeps both page fragments alive when switching tabs.
		viewPagerManageFund.setOffscreenPageLimit(2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(unbinder!=null) unbinder.unbind();
	}
}
