/*
 * Displays bill-summary rows delivered through LedgerP.LedgerI callbacks, switching a ViewSwitcher
 * between a message view (child 0) and the list (child 1). successBillSummary builds a fresh
 * adapter from the rows it receives and shows the list. error, paramError and internetError write
 * a message into tvLoadBS and show child 0. Only these four callbacks do anything; the others are
 * empty.
 */
package com.rs.stoxkart_new.trade_reports;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class FragBillSummaryMain extends Fragment implements LedgerP.LedgerI {

    RecyclerView rvBillSummary;
    TextView tvLoadBS;
    ViewSwitcher vsBillSumm;
    private ILBA_BillSummary adapList;
    private List<GetSetBillSummary> listB;
    private Unbinder unbinder;
    private LedgerP ledgerP;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_summary_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void init() {
        if (getActivity() == null) return;
    }

    /**
     * True when the fragment is detached or not visible, so late replies leave the views alone.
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
        // Every delivery builds a new adapter and layout manager, replacing the ones set before.
        adapList = new ILBA_BillSummary(listB, getActivity());
        rvBillSummary.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBillSummary.setAdapter(adapList);
        vsBillSumm.setDisplayedChild(1);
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
        // A fixed English text, whereas the other two messages come from string resources.
        tvLoadBS.setText("No data at the moment");
        vsBillSumm.setDisplayedChild(0);
    }

    @Override
    public void paramError() {
        if (ifNotVisibleAct()) return;
        tvLoadBS.setText(getString(R.string.paramError));
        vsBillSumm.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if (ifNotVisibleAct()) return;
        tvLoadBS.setText(getString(R.string.internet_Error));
        vsBillSumm.setDisplayedChild(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreateView never ran, hence the check before unbinding.
        if (unbinder != null)
            unbinder.unbind();
    }

}
