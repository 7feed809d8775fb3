/*
 * Shows listed IPOs fetched through IpoP and lets the user sort them by column. onActivityCreated
 * runs init, which shows the loading message, sets the column headers and sends the request.
 * successIPO copies the result into ipoList and builds an ILBA_IPOs adapter, while the error
 * callbacks put a message on child 0 of the view switcher. Each sort pairs one row key with its
 * position in GetSetSort entries, sorts them through SortArrayList, rebuilds ipoList in that order
 * and hands it on through notifyAdapterIPO. Callbacks that arrive while the fragment is detached
 * or not visible are ignored.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;

import java.util.ArrayList;
import java.util.List;

public class FragListedIPO extends Fragment implements IpoP.IpoI, OnClickInterface {

    @BindView(R.id.rvListedIpo)
    RecyclerView rvListedIpo;
    @BindView(R.id.vwLP)
    ViewSwitcher vwLP;
    @BindView(R.id.tvLoadLP)
    TextView tvLoadLP;

    /**
     * Null until successIPO, so a sort requested before data arrives does nothing.
     */
    private ArrayList<GetSetIpos> ipoList;
    private IpoP ipoP;
    private Unbinder unbinder;
    /**
     * Built by successIPO, or by notifyAdapterIPO if a sort runs while none exists.
     */
    private ILBA_IPOs adapIPO;

    public FragListedIPO() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listed_ipo, null);
        // Fills the @BindView fields through FragListedIPO_ViewBinding; released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs once per activity creation, so the request is sent once rather than on every
        // resume.
        init();
    }

    private void init() {
        if (getActivity() == null) return;
        tvLoadLP.setText(getString(R.string.stdLoad));
        // Child 0 shows tvLoadLP, which holds the loading text until a callback replaces it.
        vwLP.setDisplayedChild(0);
        // Headers live in the activity's layout; this is the click listener, so header taps reach
        // onColClick.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadLP), -1, this);
        colHeads.setHeaderText(0, "IPO Name");
        colHeads.setHeaderText(1, getString(R.string.perc_change));
        colHeads.setHeaderText(2, "Closed Price");
        colHeads.setHeaderText(3, "List Date");
        colHeads.setHeaderText(4, "Issue Price");
        colHeads.setHeaderText(5, "List Price");
        ipoP = new IpoP(getActivity(), this);
        ipoP.getIpo(4005, "3");
    }

    @Override
    public void successIPO(List<GetSetIpos> iposList, String loggedURL) {
        if (ifNotVisible()) return;
        ipoList = new ArrayList<>();
        // ipoList is a copy; the adapter is built with the callback's own list, and later sorts
        // hand it the new ipoList instead.
        ipoList.addAll(iposList);
        adapIPO = new ILBA_IPOs(getActivity(), iposList, 1);
        rvListedIpo.setAdapter(adapIPO);
        rvListedIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Child 1 shows the list once the adapter is set.
        vwLP.setDisplayedChild(1);
    }

    @Override
    public void errorIPO(String loggedURL) {
        if (ifNotVisible()) return;
        tvLoadLP.setText("No UpComing IPO at the moment");
        vwLP.setDisplayedChild(0);
    }

    @Override
    public void errorParam() {
        if (ifNotVisible()) return;
        tvLoadLP.setText(getString(R.string.paramError));
        vwLP.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if (ifNotVisible()) return;
        tvLoadLP.setText(getString(R.string.internetError));
        vwLP.setDisplayedChild(0);
    }

    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Columns 0, 1 and 2 sort by name, percent change and closed price; other columns do nothing.
     */
    @Override
    public void onColClick(int type, boolean isClicked) {
        switch (type) {
            case 0:
                if (isClicked) sortIPO(0);
                else sortIPO(1);
                break;
            case 1:
                if (isClicked) sortFaceVal(0);
                else sortFaceVal(1);
                break;
            case 2:
                if (isClicked) sortIssuePrc(0);
                else sortIssuePrc(1);
                break;
        }
    }

    /**
     * Sorts by name through GetSetSort.setName and SortArrayList key 0, passing true for type 0
     * and false for type 1; other types leave the order unchanged.
     */
    private void sortIPO(int type) {
        if (ipoList != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos lipo = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setName(lipo.getLNAME());
                sort.setIndex(i);
                sortList.add(sort);
            }
            if (type == 0) sortList = sortList.sort(0, true);
            else if (type == 1) sortList = sortList.sort(0, false);

            ArrayList<GetSetIpos> sortedList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) sortedList.add(ipoList.get(sortList.get(i).getIndex()));
            // A new list object is made on each sort, so the adapter only sees the new order
            // through datasetChange.
            ipoList = new ArrayList<>();
            ipoList.addAll(sortedList);
            notifyAdapterIPO();
        }
    }

    /**
     * A percent change that throws on read sorts as 0.
     */
    private void sortFaceVal(int type) {
        if (ipoList != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos lipo = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                try {
                    sort.setdValue(lipo.getPERCHANGE());
                } catch (Exception e) {
                    sort.setdValue(0);
                }
                sort.setIndex(i);
                sortList.add(sort);
            }
            if (type == 0) sortList = sortList.sort(1, true);
            else if (type == 1) sortList = sortList.sort(1, false);

            ArrayList<GetSetIpos> sortedList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) sortedList.add(ipoList.get(sortList.get(i).getIndex()));
            ipoList = new ArrayList<>();
            ipoList.addAll(sortedList);
            notifyAdapterIPO();
        }
    }

    private void sortIssuePrc(int type) {
        if (ipoList != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos lipo = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                // The key is getCLOSE, the value under the "Closed Price" header of column 2.
                sort.setdValue(lipo.getCLOSE());
                sort.setIndex(i);
                sortList.add(sort);
            }
            if (type == 0) sortList = sortList.sort(1, true);
            else if (type == 1) sortList = sortList.sort(1, false);

            ArrayList<GetSetIpos> sortedList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) sortedList.add(ipoList.get(sortList.get(i).getIndex()));
            ipoList = new ArrayList<>();
            ipoList.addAll(sortedList);
            notifyAdapterIPO();
        }
    }

    /**
     * Skips the update when the fragment is detached or not visible; ipoList is still reordered
     * and is shown at the next adapter update.
     */
    private void notifyAdapterIPO() {
        if (getActivity() == null) return;
        if (!isVisible()) return;
        if (adapIPO == null) {
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 4);
            rvListedIpo.setAdapter(adapIPO);
        } else adapIPO.datasetChange(ipoList);
    }
}
