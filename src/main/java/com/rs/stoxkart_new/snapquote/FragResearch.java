/*
 * Shows research items in three tabs, ALL, OPEN and CLOSED, each a FragOpenResearch told which
 * items to list by its "status" argument: "all", "a" or "closed". onActivityCreated first sets the
 * host activity's title and hides its action_fund view, then builds the tabs.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;

public class FragResearch extends Fragment {

	@BindView(R.id.tabsResearch) TabLayout tabsResearch;
	@BindView(R.id.viewResearch)  ViewPager viewResearch;

	public FragResearch() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.research, null);
		ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			if (getActivity() != null) {
				((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.reasearch).toUpperCase());
				getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
		init();
	}

	private void init() {
		if (getActivity()==null){
			return;
		}
		// The tabs are linked before the adapter exists; TabLayout follows adapter changes, so
		// titles appear once addTabs sets it.
		tabsResearch.setupWithViewPager(viewResearch);
		addTabs(viewResearch);
	}

	private void addTabs(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

		Bundle bundleAll = new Bundle();
		bundleAll.putString("status", "all");
		FragOpenResearch fragOpenResearchAll = new FragOpenResearch();
		fragOpenResearchAll.setArguments(bundleAll);
		adapter.addFrag(fragOpenResearchAll, "ALL");

		FragOpenResearch fragOpenResearch = new FragOpenResearch();
		Bundle bundleOpen = new Bundle();
		bundleOpen.putString("status", "a");
		fragOpenResearch.setArguments(bundleOpen);
		adapter.addFrag(fragOpenResearch, "OPEN");

		FragOpenResearch fragClosedResearch = new FragOpenResearch();
		Bundle bundleClose = new Bundle();
		bundleClose.putString("status", "closed");
		fragClosedResearch.setArguments(bundleClose);
		adapter.addFrag(fragClosedResearch, "CLOSED");
		viewPager.setAdapter(adapter);
		// With three pages, keeping two off-screen on each side keeps all three FragOpenResearch
		// pages alive while switching.
		viewPager.setOffscreenPageLimit(2);
	}

}
