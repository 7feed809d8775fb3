/*
 * Shows IPO lists in a tabbed fragment. Each tab selection asks an IpoP presenter for one request
 * type, and the presenter calls back into successIPO or one of the error methods. Those callbacks
 * switch the ViewSwitcher between a message and the RecyclerView. Header clicks reach onColClick,
 * which reorders the stored ipoList by name, close date or issue price and hands it to the
 * adapter. ButterKnife fills the view fields in onCreateView, so init, which needs them, runs
 * later from onActivityCreated, and onDestroy releases them.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

public class FragIPO_New extends Fragment implements IpoP.IpoI, OnClickInterface,
        TabLayout.OnTabSelectedListener {

    /**
     * These four fields are package-visible and non-private because the binding class assigns and
     * clears them directly.
     */
    TabLayout tabsIPO;
    RecyclerView rvOngoingIpo;
    ViewSwitcher vwOG;
    TextView tvLoadOG;

    /**
     * Reused by notifyAdapterIPO after a sort; successIPO replaces it on every accepted response.
     */
    private ILBA_IPOs adapIPO;
    /**
     * The fragment's own copy of the last accepted response, which the sort methods reorder. It
     * stays null until the first success, so before then every sort does nothing.
     */
    private ArrayList<GetSetIpos> ipoList;
    private IpoP ipoP;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the binding then looks up the four views inside this tree.
        View v = inflater.inflate(R.layout.ipos_new, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so that the views are already bound and the
        // activity is available.
        init();
    }

    private void init() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Child 0 shows the loading text until a callback switches the view.
        tvLoadOG.setText(getString(R.string.stdLoad));
        vwOG.setDisplayedChild(0);

        // The header row is found through the activity's view tree, and passing this routes header
        // clicks to onColClick.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadOG),
                -1, this);
        colHeads.setHeaderText(0, "Comp Name");
        colHeads.setHeaderText(1, "Close Date");
        colHeads.setHeaderText(2, "Issue Price");
        colHeads.setHeaderText(3, "Issue Type");
        colHeads.setHeaderText(4, "Lot Size");
        colHeads.setHeaderText(5, "");

        // The first added tab becomes selected before the listener is attached, so no
        // onTabSelected fires here; the explicit request below loads the Top tab with type "0".
        tabsIPO.addTab(tabsIPO.newTab().setText("Top"));
        tabsIPO.addTab(tabsIPO.newTab().setText("OnGoing"));
        tabsIPO.addTab(tabsIPO.newTab().setText("UpComing"));
        tabsIPO.addTab(tabsIPO.newTab().setText("Listed"));
        tabsIPO.addOnTabSelectedListener(this);

        ipoP = new IpoP(getActivity(), this);
        ipoP.getIpo(4005, "0");
    }

    /**
     * Orders by LNAME. Each entry pairs the key with its original index; the pairs are sorted and
     * the list is rebuilt by index. For example, names [B, A, C] give (B,0), (A,1), (C,2);
     * ascending yields indices 1, 0, 2 and the list A, B, C. An order other than 0 or 1 keeps the
     * current order but still refreshes the adapter.
     */
    private void sortIPO(int order) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos ipos = ipoList.get(i);

                GetSetSort sort = new GetSetSort();

                sort.setName(ipos.getLNAME());

                sort.setIndex(i);

                sortArrayList.add(sort);
            }

			/*0-Ascending 1-Descending*/
            if (order == 0) {
                // The first argument picks the key: 0 is paired with values set through setName, 1
                // with values set through setdValue.
                sortArrayList = sortArrayList.sort(0, true);
            } else if (order == 1) {
                sortArrayList = sortArrayList.sort(0, false);
            }

            ArrayList<GetSetIpos> tempList = new ArrayList<>();

            for (int x = 0; x < sortArrayList.size(); x++) {
                GetSetSort sort = sortArrayList.get(x);

                tempList.add(ipoList.get(sort.getIndex()));
            }

            ipoList = new ArrayList<>();

            ipoList.addAll(tempList);
            notifyAdapterIPO();
        }
    }

    /**
     * Orders by the close-date value placed in the name key, the same key sortIPO uses, then
     * rebuilds the list by index in the same way.
     */
    private void sortFaceVal(int order) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos ipos = ipoList.get(i);

                GetSetSort sort = new GetSetSort();

                try {
                    sort.setName(ipos.getCLOSDATE());
                } catch (Exception e) {
                    // If reading the close date throws, the entry gets a numeric value of 0 and
                    // its name stays unset.
                    sort.setdValue(0);
                }

                sort.setIndex(i);

                sortArrayList.add(sort);
            }

			/*0-Ascending 1-Descending*/
            if (order == 0) {
                sortArrayList = sortArrayList.sort(0, true);
            } else if (order == 1) {
                sortArrayList = sortArrayList.sort(0, false);
            }

            ArrayList<GetSetIpos> tempList = new ArrayList<>();

            for (int x = 0; x < sortArrayList.size(); x++) {
                GetSetSort sort = sortArrayList.get(x);

                tempList.add(ipoList.get(sort.getIndex()));
            }

            ipoList = new ArrayList<>();

            ipoList.addAll(tempList);
            notifyAdapterIPO();
        }
    }

    /**
     * Orders by ISSUEPRICE1 held in the numeric key, so the sort uses key selector 1.
     */
    private void sortIssuePrc(int order) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos ipos = ipoList.get(i);

                GetSetSort sort = new GetSetSort();

                sort.setdValue(ipos.getISSUEPRICE1());

                sort.setIndex(i);

                sortArrayList.add(sort);
            }

			/*0-Ascending 1-Descending*/
            if (order == 0) {
                sortArrayList = sortArrayList.sort(1, true);
            } else if (order == 1) {
                sortArrayList = sortArrayList.sort(1, false);
            }

            ArrayList<GetSetIpos> tempList = new ArrayList<>();

            for (int x = 0; x < sortArrayList.size(); x++) {
                GetSetSort sort = sortArrayList.get(x);

                tempList.add(ipoList.get(sort.getIndex()));
            }

            ipoList = new ArrayList<>();

            ipoList.addAll(tempList);
            notifyAdapterIPO();
        }
    }

    /**
     * Updates the RecyclerView only while the fragment is attached and visible. A sort done
     * otherwise leaves ipoList reordered but not shown.
     */
    private void notifyAdapterIPO() {
        if (getActivity() == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        if (adapIPO == null) {
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 2);
            rvOngoingIpo.setAdapter(adapIPO);
        } else {
            // Hands the reordered copy to the existing adapter.
            adapIPO.datasetChange(ipoList);
        }
    }

    @Override
    public void successIPO(List<GetSetIpos> ipoList, String type) {
        // ifNotVisible() is true when the fragment is detached or hidden, so
        // results that arrive after the user leaves are dropped before they touch views.
        if (ifNotVisible()) {
            return;
        }

        int iType = Integer.parseInt(type);

        // Drops a response whose type does not belong to the tab selected now.
        int[] tabTypes = {0, 2, 1, 3};
        // onTabSelected maps positions 0 to 3 to request types 0, 2, 1 and 3. A type 1 response is
        // therefore kept only while position 2 is selected, and with no selection (-1) every
        // response is accepted.
        int pos = tabsIPO.getSelectedTabPosition();
        if (pos >= 0 && pos < tabTypes.length && tabTypes[pos] != iType) {
            return;
        }

        // The sort methods work on this copy; the adapter built below is given the received list
        // itself.
        this.ipoList = new ArrayList<>();

        this.ipoList.addAll(ipoList);

        // A fresh adapter is built per response; the adapter's modes for upcoming (3) and listed
        // (1) are the request types 1 and 3 swapped. A non-numeric type makes parseInt throw
        // before any state changes.
        adapIPO = new ILBA_IPOs(getActivity(), ipoList, iType == 1 ? 3 : iType == 3 ? 1 : iType);

        rvOngoingIpo.setAdapter(adapIPO);

        // A new layout manager is set on every accepted response.
        rvOngoingIpo.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Child 1 shows the list once data is in place.
        vwOG.setDisplayedChild(1);
    }

    @Override
    public void errorIPO(String msg) {
        if (ifNotVisible()) {
            return;
        }

        // The same fixed text appears whichever tab's request failed.
        tvLoadOG.setText("No Ongoing IPO at the moment");

        vwOG.setDisplayedChild(0);
    }

    @Override
    public void errorParam() {
        if (ifNotVisible()) {
            return;
        }

        tvLoadOG.setText(getString(R.string.paramError));

        vwOG.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if (ifNotVisible()) {
            return;
        }

        tvLoadOG.setText(getString(R.string.internetError));

        vwOG.setDisplayedChild(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switches on the TabLayout's current position, not the tab argument. Each case builds a
        // new presenter and requests the type that successIPO's tabTypes table expects for that
        // position.
        switch (tabsIPO.getSelectedTabPosition()) {
            case 0:
                ipoP = new IpoP(getActivity(), FragIPO_New.this);
                ipoP.getIpo(4005, "0");
                break;

            case 1:
                ipoP = new IpoP(getActivity(), FragIPO_New.this);
                ipoP.getIpo(4005, "2");
                break;

            case 2:
                ipoP = new IpoP(getActivity(), FragIPO_New.this);
                ipoP.getIpo(4005, "1");
                break;

            case 3:
                ipoP = new IpoP(getActivity(), FragIPO_New.this);
                ipoP.getIpo(4005, "3");
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Every callback and onColClick checks this first, so nothing touches views without an
     * activity or while hidden.
     */
    private boolean ifNotVisible() {
        FragmentActivity activity = getActivity();

        return activity == null || !isVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder is null if onCreateView never ran; unbind nulls the four view fields and would
        // throw if called twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onColClick(int column, boolean ascending) {
        if (ifNotVisible()) {
            return;
        }

        // Ascending maps to order 0 and descending to 1. Columns 3 to 5 (issue type, lot size and
        // the blank header) have no case, so clicks on them change nothing.
        switch (column) {
            case 0:
                if (ascending) {
                    sortIPO(0);
                } else {
                    sortIPO(1);
                }
                break;

            case 1:
                if (ascending) {
                    sortFaceVal(0);
                } else {
                    sortFaceVal(1);
                }
                break;

            case 2:
                if (ascending) {
                    sortIssuePrc(0);
                } else {
                    sortIssuePrc(1);
                }
                break;
        }
    }
}
