/*
 * Shows a bill summary list in a RecyclerView, taken from the list that the application object
 * holds, with no request of its own. onCreateView binds the view and calls enableViews(true) on
 * the hosting activity, which must be a Main activity or the cast fails. init in onActivityCreated
 * reads the list once, and when it is null or empty no adapter is attached, so the list stays
 * blank.
 */
package com.rs.stoxkart_new.trade_reports;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.List;
import java.util.Objects;

public class FragSettleDetailsOvi extends Fragment {

    private List<GetSetBillSummary> listB;
    private ILBA_BillSummary adapList;

    private Unbinder unbinder;
    @BindView(R.id.rvBillSummary)
    RecyclerView rvBillSummary;

    public FragSettleDetailsOvi() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bill_summary, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        return rootView;
    }

    private void init() {
        if(getActivity() == null)
            return;

        // The shared list is read once when the fragment is set up; it is not read again while
        // this fragment stays open.
        listB = ((MyApplication)getActivity().getApplication()).getListBill();

        // A null or empty list leaves the RecyclerView without a layout manager or adapter.
        if (listB != null && listB.size() != 0) {
            adapList = new ILBA_BillSummary(listB, getActivity());
            rvBillSummary.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvBillSummary.setAdapter(adapList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreateView never ran, so the guard avoids a null call in that
        // case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
