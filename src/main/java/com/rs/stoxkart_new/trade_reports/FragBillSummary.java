/*
 * Shows bill-summary rows in a RecyclerView, taking them from the list held on MyApplication
 * rather than requesting them. It implements LedgerP.LedgerI, but every success callback is empty
 * and the error callbacks only return early. The rows shown therefore come solely from that shared
 * list, read once when the activity is created.
 */
package com.rs.stoxkart_new.trade_reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragBillSummary extends Fragment implements LedgerP.LedgerI {

    RecyclerView rvBillSummary;
    private ILBA_BillSummary adapList;
    private List<GetSetBillSummary> listB;
    private Unbinder unbinder;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        return view;
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // The rows are whatever was last stored on MyApplication; this fragment never stores
            // them itself.
            listB = ((MyApplication) getActivity().getApplication()).getListBill();
            adapList = new ILBA_BillSummary(listB, getActivity());
            rvBillSummary.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvBillSummary.setAdapter(adapList);
        } catch (Exception e) {
            // A failure while wiring the list is sent to crash reporting instead of stopping the
            // screen.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * True when the fragment is detached or not shown; the error callbacks use it to return early
     * for replies that arrive late.
     */
    private boolean ifNotVisibleAct() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void succesStockDetails(JSONArray jsonArray) {

    }

    @Override
    public void successLedgerDetails(ArrayList<GetSetDateBalance> listExcel) {

    }

    @Override
    public void successStockList(List<GetSetStockList> stocklist) {

    }

    @Override
    public void successBillSummary(List<GetSetBillSummary> listB) {

    }

    @Override
    public void successComm(JSONObject obj) {

    }

    @Override
    public void successEQ(JSONObject obj) {

    }

    @Override
    public void error() {
        if (ifNotVisibleAct()) return;
    }

    @Override
    public void paramError() {
        if (ifNotVisibleAct()) return;
    }

    @Override
    public void internetError() {
        if (ifNotVisibleAct()) return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

}
