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
 * Shows the top IPO list with a loading/message view and a sortable list view in one ViewSwitcher.
 * Child 0 is the text view for loading or error messages, child 1 is the list.
 */
public class FragTopIPO extends Fragment implements IpoP.IpoI, OnClickInterface {

    private Unbinder unbinder;
    TextView tvLoadIPO;
    RecyclerView rvTopIpo;
    ViewSwitcher vwTopIPO;

    private ArrayList<GetSetIpos> ipoList;
    private ILBA_IPOs adapIPO;
    private IpoP ipoP;

    public FragTopIPO() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root element are not applied
        // against the container.
        View v = inflater.inflate(R.layout.top_ipo, null);
        // Binding fills tvLoadIPO, rvTopIpo and vwTopIPO. Every view access below depends on this
        // having run and unbind not yet having cleared them.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound views back to null. Any callback arriving after this would hit
        // null views unless ifNotVisible() stops it first.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, not in onCreateView, because it looks up the column header through
        // getActivity(), which needs the activity view to exist.
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }

        tvLoadIPO.setText(getString(R.string.stdLoad));
        vwTopIPO.setDisplayedChild(0);

        // The header is looked up in the activity's hierarchy, not in this fragment's view. If the
        // activity layout has no colHeadTopIpo, the lookup returns null.
        ColHeads colHeadsIPOs = new ColHeads(getActivity().findViewById(R.id.colHeadTopIpo), -1, this);
        colHeadsIPOs.setHeaderText(0, "IPO Name");
        colHeadsIPOs.setHeaderText(1, getString(R.string.perc_change));
        colHeadsIPOs.setHeaderText(2, "Closed Price");
        colHeadsIPOs.setHeaderText(3, "List Date");
        colHeadsIPOs.setHeaderText(4, "Issue Price");
        colHeadsIPOs.setHeaderText(5, "List Price");

        // The fragment is registered as the IpoI callback, so successIPO or one of the error
        // methods reports the result of this request.
        ipoP = new IpoP(getActivity(), this);
        // "0" selects the top list. The upcoming-IPO fragment sends "1" with the same 4005.
        ipoP.getIpo(4005, "0");
    }

    @Override
    public void successIPO(List<GetSetIpos> response, String tag) {
        // Drops results that arrive after the fragment was detached or hidden, so no views are
        // touched then. ifNotVisible() returns true when the screen is NOT usable.
        if (ifNotVisible()) return;
        // A private copy is kept for sorting. The sort methods replace ipoList with a new list,
        // never editing the response.
        ipoList = new ArrayList<>();
        ipoList.addAll(response);
        // The adapter gets the raw response rather than ipoList. Sorted order reaches it only
        // through datasetChange in notifyAdapterIPO.
        adapIPO = new ILBA_IPOs(getActivity(), response, 1);
        rvTopIpo.setAdapter(adapIPO);
        rvTopIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is shown only on success. An empty response still switches to the list, leaving
        // it blank.
        vwTopIPO.setDisplayedChild(1);
    }

    @Override
    public void errorIPO(String error) {
        if (ifNotVisible()) return;
        tvLoadIPO.setText("No Top IPO at the moment");
        vwTopIPO.setDisplayedChild(0);
    }

    @Override
    public void errorParam() {
        if (ifNotVisible()) return;
        tvLoadIPO.setText(getString(R.string.paramError));
        vwTopIPO.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if (ifNotVisible()) return;
        tvLoadIPO.setText(getString(R.string.internetError));
        vwTopIPO.setDisplayedChild(0);
    }

    //COLUMN HEADER CLICK SORTING
    @Override
    public void onColClick(int which, boolean isAscending) {
        if (ifNotVisible()) return;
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
                // sort returns a new list that must be reassigned. Any ifAsc other than 0 or 1
                // leaves the original order.
                sortArrayList = sortArrayList.sort(0, true);
            } else if (ifAsc == 1) {
                sortArrayList = sortArrayList.sort(0, false);
            }

            //ADD FINAL LIST
            ArrayList<GetSetIpos> tempFinal = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                int pos = sortArrayList.get(i).getIndex();
                // Indexes point into the pre-sort ipoList, so they must be read before ipoList is
                // replaced below.
                tempFinal.add(ipoList.get(pos));
            }

            //ASSIGN TO LIST
            ipoList = new ArrayList<>();
            ipoList.addAll(tempFinal);

            // Sorting with no adapter yet creates one here with ipoList.
            notifyAdapterIPO();
        }
    }

    //SORT BY PERCENT CHANGE
    private void sortFaceVal(int ifAsc) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos tempData = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                try {
                    sort.setdValue(tempData.getPERCHANGE());
                } catch (Exception e) {
                    // If reading the value fails, the row sorts as 0, so it lands among any zero
                    // values.
                    sort.setdValue(0);
                }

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

    //SORT BY CLOSE PRICE
    private void sortIssuePrc(int ifAsc) {
        if (ipoList != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < ipoList.size(); i++) {
                GetSetIpos tempData = ipoList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(tempData.getCLOSE());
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
        // Sorting can be triggered while the screen is going away. Both guards keep the adapter
        // and the RecyclerView untouched then.
        if (getActivity() == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        if (adapIPO == null) {
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 1);
            rvTopIpo.setAdapter(adapIPO);
        } else {
            adapIPO.datasetChange(ipoList);
        }
    }

    /**
     * True when the fragment cannot update its views, either because it is detached or not
     * visible. Callers return early on true.
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

}
