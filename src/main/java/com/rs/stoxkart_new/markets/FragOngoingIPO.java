/*
 * Shows the ongoing IPO list in a RecyclerView under a row of sortable column headers. Once the
 * activity is created, init shows the loading text, labels the headers and asks IpoP for data.
 * IpoP answers through one of the four IpoI callbacks, which either fill ipoList and the adapter
 * or put a message on the ViewSwitcher's first child. Header clicks reorder ipoList and pass it
 * back to the adapter. Each callback checks ifNotVisible first, because replies may arrive after
 * the views were unbound or while the fragment is hidden.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;

import java.util.ArrayList;
import java.util.List;

public class FragOngoingIPO extends Fragment implements IpoP.IpoI, OnClickInterface {

	private Unbinder unbinder;

	/**
	 * Package-private so FragOngoingIPO_ViewBinding can assign these three views; they are null
	 * before onCreateView binds them and after onDestroy unbinds them.
	 */
	RecyclerView rvOngoingIpo;
	ViewSwitcher vwOG;
	TextView tvLoadOG;

	private ILBA_IPOs adapIPO;
	private IpoP ipoP;
	/**
	 * Null until the first successIPO, so a header click before data arrives does nothing; each
	 * sort replaces it with a new list rather than reordering it in place.
	 */
	private ArrayList<GetSetIpos> ipoList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ongoing_ipo, null);
		// The returned Unbinder is kept so onDestroy can clear the bound view fields.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * Runs from onActivityCreated because the header row is looked up through the activity's view
	 * tree, which needs an attached activity; without one it returns early.
	 */
	private void init() {
		if (getActivity() == null) return;
		tvLoadOG.setText(getString(R.string.stdLoad));
		// Child 0 of vwOG holds the tvLoadOG message; child 1 is shown only from successIPO.
		vwOG.setDisplayedChild(0);
		ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadOG), -1, this);
		colHeads.setHeaderText(0, "Comp Name");
		colHeads.setHeaderText(1, "Close Date");
		colHeads.setHeaderText(2, "Issue Price");
		colHeads.setHeaderText(3, "Issue Type");
		colHeads.setHeaderText(4, "Lot Size");
		// Six headers are labelled, but onColClick sorts only for columns 0 to 2, and clicks on
		// the others are ignored.
		colHeads.setHeaderText(5, "");

		ipoP = new IpoP(getActivity(), this);
		// The reply arrives later through successIPO or one of the three error callbacks below.
		ipoP.getIpo(4005, "2");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the bound views; any later callback must go through ifNotVisible first or it would
		// dereference null fields.
		if (unbinder != null) unbinder.unbind();
	}

	@Override
	public void onColClick(int x, boolean y) {
		if (ifNotVisible()) return;
		// x is the clicked column and y picks the direction: true passes 0 to the sort method,
		// which calls SortArrayList.sort with true, and false passes 1, which calls it with false.
		switch (x) {
			case 0:
				if (y) sortIPO(0);
				else sortIPO(1);
				break;
			case 1:
				// Column 1 is labelled Close Date, and sortFaceVal keys each row on getCLOSDATE
				// stored as its name.
				if (y) sortFaceVal(0);
				else sortFaceVal(1);
				break;
			case 2:
				if (y) sortIssuePrc(0);
				else sortIssuePrc(1);
		}
	}

	/**
	 * Sorts through indices: each row's LNAME is paired with its position j, SortArrayList orders
	 * those pairs, and rows are copied out in the sorted index order. For example, if sort returns
	 * pairs with indices 2, 0, 1, the new list holds old rows 2, 0 and 1.
	 */
	private void sortIPO(int i) {

		if (ipoList != null) {
			SortArrayList sortArrayList = new SortArrayList();
			for (int j = 0; j < ipoList.size(); j++) {
				GetSetIpos getSetIpos = ipoList.get(j);
				GetSetSort getSetSort = new GetSetSort();
				getSetSort.setName(getSetIpos.getLNAME());
				getSetSort.setIndex(j);
				sortArrayList.add(getSetSort);
			}
			if (i == 0) sortArrayList = sortArrayList.sort(0, true);
			else if (i == 1) sortArrayList = sortArrayList.sort(0, false);

			ArrayList<GetSetIpos> list = new ArrayList<>();
			for (int j = 0; j < sortArrayList.size(); j++) {
				list.add(ipoList.get(sortArrayList.get(j).getIndex()));
			}
			ipoList = new ArrayList<>();
			ipoList.addAll(list);
			notifyAdapterIPO();
		}
	}

	private void sortFaceVal(int i) {

		if (ipoList != null) {
			SortArrayList sortArrayList = new SortArrayList();
			for (int j = 0; j < ipoList.size(); j++) {
				GetSetIpos getSetIpos = ipoList.get(j);
				GetSetSort getSetSort = new GetSetSort();
				try {
					// If getCLOSDATE throws, the entry's name stays unset and dValue is set to 0.0
					// instead.
					getSetSort.setName(getSetIpos.getCLOSDATE());
				} catch (Exception e) {
					getSetSort.setdValue(0.0);
				}
				getSetSort.setIndex(j);
				sortArrayList.add(getSetSort);
			}
			if (i == 0) sortArrayList = sortArrayList.sort(0, true);
			else if (i == 1) sortArrayList = sortArrayList.sort(0, false);

			ArrayList<GetSetIpos> list = new ArrayList<>();
			for (int j = 0; j < sortArrayList.size(); j++) {
				list.add(ipoList.get(sortArrayList.get(j).getIndex()));
			}
			ipoList = new ArrayList<>();
			ipoList.addAll(list);
			notifyAdapterIPO();
		}
	}

	private void sortIssuePrc(int i) {

		if (ipoList != null) {
			SortArrayList sortArrayList = new SortArrayList();
			for (int j = 0; j < ipoList.size(); j++) {
				GetSetIpos getSetIpos = ipoList.get(j);
				GetSetSort getSetSort = new GetSetSort();
				getSetSort.setdValue(getSetIpos.getISSUEPRICE1());
				getSetSort.setIndex(j);
				sortArrayList.add(getSetSort);
			}
			// The dValue-keyed sort passes 1 as the first argument where the name-keyed sorts pass
			// 0.
			if (i == 0) sortArrayList = sortArrayList.sort(1, true);
			else if (i == 1) sortArrayList = sortArrayList.sort(1, false);

			ArrayList<GetSetIpos> list = new ArrayList<>();
			for (int j = 0; j < sortArrayList.size(); j++) {
				list.add(ipoList.get(sortArrayList.get(j).getIndex()));
			}
			ipoList = new ArrayList<>();
			ipoList.addAll(list);
			notifyAdapterIPO();
		}
	}

	/**
	 * Builds the adapter on first use and otherwise hands the new list to datasetChange; does
	 * nothing when the fragment is detached or not visible.
	 */
	private void notifyAdapterIPO() {

		if (getActivity() == null) return;
		if (!isVisible()) return;

		if (adapIPO == null) {
			adapIPO = new ILBA_IPOs(getActivity(), ipoList, 2);
			rvOngoingIpo.setAdapter(adapIPO);
		} else adapIPO.datasetChange(ipoList);
	}

	@Override
	public void successIPO(List<GetSetIpos> arrIPO, String title) {
		if (ifNotVisible()) return;
		ipoList = new ArrayList<>();
		ipoList.addAll(arrIPO);
		// The adapter receives arrIPO itself while ipoList is a separate copy; later sorts pass
		// ipoList to datasetChange.
		adapIPO = new ILBA_IPOs(getActivity(), arrIPO, 2);
		rvOngoingIpo.setAdapter(adapIPO);
		// A new adapter and layout manager are set on every success, replacing any from an earlier
		// reply.
		rvOngoingIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
		vwOG.setDisplayedChild(1);
	}

	@Override
	public void errorIPO(String title) {
		if (ifNotVisible()) return;
		// Errors leave ipoList and any adapter from an earlier success as they were and only
		// switch back to the message child.
		tvLoadOG.setText("No Ongoing IPO at the moment");
		vwOG.setDisplayedChild(0);
	}

	@Override
	public void errorParam() {
		if (ifNotVisible()) return;
		tvLoadOG.setText(getString(R.string.paramError));
		vwOG.setDisplayedChild(0);
	}

	@Override
	public void internetError() {
		if (ifNotVisible()) return;
		tvLoadOG.setText(getString(R.string.internetError));
		vwOG.setDisplayedChild(0);
	}

	// True when the fragment is detached or hidden and its views must not be touched.
	private boolean ifNotVisible() {
		return getActivity() == null || !isVisible();
	}
}
