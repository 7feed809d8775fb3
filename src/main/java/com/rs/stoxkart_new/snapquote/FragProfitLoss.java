/*
 * Hosts a spinner that switches between Consolidated and Standalone profit-and-loss screens for
 * the symbol in the "object" argument. onCreateView binds the views, onActivityCreated reads the
 * symbol and calls init, and onDestroyView unbinds them. Each selection replaces the content of
 * the viewPagerPnL container with a new FragConsolidated or FragStandalone, both carrying the same
 * symbol.
 */
package com.rs.stoxkart_new.snapquote;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class FragProfitLoss extends Fragment {

	@BindView(R.id.tabsPnL) TabLayout tabsPnL;
	@BindView(R.id.spPNL) Spinner spPNL;

	private String myAction;
	private boolean swipeEnabled = false;
	private ArrayList<String> data;
	private ArrayList<String> listCol;
	private ArrayList<GetSetPNL> listPNL;
	private int pos;

	private SnapQuoteP snapQuoteP;
	private GetSetSymbol object;
	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.profitloss, null);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is set in onCreateView, which always runs before this callback.
		unbinder.unbind();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			if (getArguments() != null) {
				object = (GetSetSymbol) getArguments().getSerializable("object");
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
		init();
	}

	private void init() {

		try {

			// Nothing is set up when the fragment has no activity, so the spinner stays empty
			// in that case.
			if (getActivity() == null) {
				return;
			}

			ArrayList<String> pnlList = new ArrayList<>();
			// List order sets the initial selection: index 0, "Consolidated", is selected first.
			pnlList.add("Consolidated");
			pnlList.add("Standalone");

			ArrayAdapter<String> myList = new ArrayAdapter<String>(getActivity(),
					R.layout.spinnertv_list_arr, pnlList);
			myList.setDropDownViewResource(R.layout.splist);
			spPNL.setAdapter(myList);
			spPNL.setTag(0);

			// The spinner also reports its initial selection once the adapter is set, so the
			// consolidated screen loads without user input.
			spPNL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					try {
						String selItem = parent.getSelectedItem().toString();
						Fragment newFrg = null;
						// Matching is on the lowercased display text, so the labels added above
						// and these cases must stay in step.
						switch (selItem.toLowerCase()) {
							case "standalone":
								newFrg = new FragStandalone();
								break;
							case "consolidated":
								newFrg = new FragConsolidated();
								break;
						}

						// Every selection gets a new fragment with the same symbol under "object".
						Bundle bundle = new Bundle();
						bundle.putSerializable("object", object);
						newFrg.setArguments(bundle);
						getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.viewPagerPnL, newFrg).commit();
						// Runs the replace at once instead of waiting for the next main-thread
						// pass.
						getActivity().getSupportFragmentManager().executePendingTransactions();
					} catch (Exception ex) {
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Both tabs share one Bundle instance holding the symbol under "object".
	 */
	private void addTabs(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		FragStandalone tab1 = new FragStandalone();
		FragConsolidated tab2 = new FragConsolidated();

		Bundle bundle = new Bundle();
		bundle.putSerializable("object", object);

		tab1.setArguments(bundle);
		tab2.setArguments(bundle);

		adapter.addFrag(tab1, "Standalone");
		adapter.addFrag(tab2, "Consolidated");

		viewPager.setAdapter(adapter);
	}

	private boolean ifNotVisibleP() {
		return getActivity() == null || !isVisible();
	}

	private void showError(String msg) {
	}

}
