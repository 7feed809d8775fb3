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

/**
 * Upcoming IPO list. It mirrors FragTopIPO but sends the request with "1" and uses adapter modes 2
 * and 3.
 */
public class FragUpComingIPO extends Fragment implements IpoP.IpoI, OnClickInterface {

    private Unbinder unbinder;
    RecyclerView rvUpcomingIpo;
    ViewSwitcher vwUC;
    TextView tvLoadUC;

    private ArrayList<GetSetIpos> ipoList;
    private ILBA_IPOs adapIPO;//adapter
    private IpoP ipoP;

    public FragUpComingIPO() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upcoming_ipo, null);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }

        tvLoadUC.setText(getString(R.string.stdLoad));
        vwUC.setDisplayedChild(0);

        // The header is looked up in the activity view, not in this fragment's own layout.
        ColHeads colHeadsUC = new ColHeads(getActivity().findViewById(R.id.colHeadUC), -1, this);
        colHeadsUC.setHeaderText(0, "Comp Name");
        colHeadsUC.setHeaderText(1, "Close Date");
        colHeadsUC.setHeaderText(2, "Issue Price");
        colHeadsUC.setHeaderText(3, "Issue Type");
        colHeadsUC.setHeaderText(4, "Lot Size");
        // Column 5 gets an empty label.
        colHeadsUC.setHeaderText(5, "");

        ipoP = new IpoP(getActivity(), this);
        // The same code 4005 as the top list, with "1" selecting upcoming IPOs.
        ipoP.getIpo(4005, "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void successIPO(List<GetSetIpos> response, String tag) {
        if (ifNotVisible()) return;
        ipoList = new ArrayList<>();
        ipoList.addAll(response);
        // Mode 2 is used here, but notifyAdapterIPO creates the adapter with mode 3.
        adapIPO = new ILBA_IPOs(getActivity(), response, 2);
        rvUpcomingIpo.setAdapter(adapIPO);
        rvUpcomingIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
        vwUC.setDisplayedChild(1);
    }

    @Override
    public void errorIPO(String error) {
        if (ifNotVisible()) return;
        tvLoadUC.setText("No UpComing IPO at the moment");
        vwUC.setDisplayedChild(0);
    }

    @Override
    public void errorParam() {
        if (ifNotVisible()) return;
        tvLoadUC.setText(getString(R.string.paramError));
        vwUC.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if (ifNotVisible()) return;
        tvLoadUC.setText(getString(R.string.internetError));
        vwUC.setDisplayedChild(0);
    }

    //COLUMN HEADER CLICK SORTING
    @Override
    public void onColClick(int which, boolean isAscending) {
        switch (which) {
            case 0:
                if (isAscending) {
                    sortIPO(0);
                } else {
                    sortIPO(1);
                }
                break;
            case 1:
                if (isAscending) {
                    sortFaceVal(0);
                } else {
                    sortFaceVal(1);
                }
                break;
            case 2:
                if (isAscending) {
                    sortIssuePrc(0);
                } else {
                    sortIssuePrc(1);
                }
                break;
        }
    }

    //SORT THE IPO LIST
    private void sortIPO(int ifAsc) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos tempData = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setName(tempData.getLNAME());
                sort.setIndex(i);

                //ADD ITEM
                sortArrayList.add(sort);
            }

            //SORT
            if (ifAsc == 0) {
                sortArrayList = sortArrayList.sort(0, true);
            } else if (ifAsc == 1) {
                sortArrayList = sortArrayList.sort(0, false);
            }

            //ADD FINAL LIST
            ArrayList<GetSetIpos> tempFinal = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                int pos = sortArrayList.get(i).getIndex();
                tempFinal.add(ipoList.get(pos));
            }

            //ASSIGN TO LIST
            ipoList = new ArrayList<>();
            ipoList.addAll(tempFinal);

            notifyAdapterIPO();
        }
    }

    //SORT BY OPEN DATE
    private void sortFaceVal(int ifAsc) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos tempData = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                try {
                    sort.setName(tempData.getOPENDATE());
                } catch (Exception e) {
                    // If the date cannot be read, a numeric value is set instead. Name mode
                    // ignores it, so the name stays unset.
                    sort.setdValue(0);
                }

                sort.setIndex(i);

                //ADD ITEM
                sortArrayList.add(sort);
            }

            //SORT
            if (ifAsc == 0) {
                sortArrayList = sortArrayList.sort(0, true);
            } else if (ifAsc == 1) {
                sortArrayList = sortArrayList.sort(0, false);
            }

            //ADD FINAL LIST
            ArrayList<GetSetIpos> tempFinal = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                int pos = sortArrayList.get(i).getIndex();
                tempFinal.add(ipoList.get(pos));
            }

            //ASSIGN TO LIST
            ipoList = new ArrayList<>();
            ipoList.addAll(tempFinal);

            notifyAdapterIPO();
        }
    }

    //SORT BY ISSUE PRICE
    private void sortIssuePrc(int ifAsc) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos tempData = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(tempData.getISSUEPRICE1());
                sort.setIndex(i);

                //ADD ITEM
                sortArrayList.add(sort);
            }

            //SORT
            if (ifAsc == 0) {
                sortArrayList = sortArrayList.sort(1, true);
            } else if (ifAsc == 1) {
                sortArrayList = sortArrayList.sort(1, false);
            }

            //ADD FINAL LIST
            ArrayList<GetSetIpos> tempFinal = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                int pos = sortArrayList.get(i).getIndex();
                tempFinal.add(ipoList.get(pos));
            }

            //ASSIGN TO LIST
            ipoList = new ArrayList<>();
            ipoList.addAll(tempFinal);

            notifyAdapterIPO();
        }
    }

    //NOTIFY ADAPTER
    private void notifyAdapterIPO() {
        if (getActivity() == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        if (adapIPO == null) {
            // Mode 3 applies only when sorting runs before any successful load.
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 3);
            rvUpcomingIpo.setAdapter(adapIPO);
        } else {
            adapIPO.datasetChange(ipoList);
        }
    }

    /**
     * True means the fragment cannot update its views. Callbacks return early in that case.
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }
}
