/*
 * Loads one list from FiiDiiP, requested with code 2, into a RecyclerView, and uses tvLoadDiiCash
 * as the message line. init starts the request once, as soon as the activity is created. FiiDiiP
 * answers through the FiiDiiI callbacks: success builds an ILBA_FiiDii adapter and hides the
 * message, while each error path puts its own text there. Every callback first checks
 * ifNotVisible, so nothing is drawn into a hidden or detached fragment.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

public class FragDiiCash extends Fragment implements FiiDiiP.FiiDiiI {

    TextView tvDailyDiiC;
    TextView tvLoadDiiCash;
    View viewDailyDiiC;
    RelativeLayout rlDailyDiiC;
    TextView tvMonthlyDiiC;
    View viewMonthlyDiiC;
    RelativeLayout rlMonthlyDiiC;
    TextView tvYearlyDiiC;
    View viewYearlyDiiC;
    RelativeLayout rlYearlyDiiC;
    RecyclerView rvDiiCash;
    private Unbinder unbinder;
    private ILBA_FiiDii listAdapter;
    private FiiDiiP fiiDiiP;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diii_cash, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        // The presenter gets this fragment as the callback target and the activity; the request is
        // made once here and is not repeated on resume.
        fiiDiiP = new FiiDiiP(FragDiiCash.this, getActivity());
        fiiDiiP.getFiiDii(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy reached without onCreateView having bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> list, int status) {
        if (ifNotVisible()) {
            return;
        }

        // The same code 2 passed to FiiDiiP is handed to the adapter, along with the RecyclerView
        // itself.
        listAdapter = new ILBA_FiiDii(getActivity(), list, 2, rvDiiCash);
        rvDiiCash.setAdapter(listAdapter);
        rvDiiCash.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The message line is hidden only here, after a successful load.
        tvLoadDiiCash.setVisibility(View.GONE);
    }

    @Override
    public void errorFii() {
        if (ifNotVisible()) {
            return;
        }
        // Errors reuse tvLoadDiiCash for their text and make it visible again in case a success
        // hid it.
        tvLoadDiiCash.setText("No Activities at the moment");
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramerrorFii() {
        if (ifNotVisible()) {
            return;
        }
        tvLoadDiiCash.setText(getString(R.string.paramError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (ifNotVisible()) {
            return;
        }
        tvLoadDiiCash.setText(getString(R.string.internetError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    private boolean ifNotVisible() {
        // isVisible is false until the fragment is added, and also while it is hidden or its view
        // is not shown.
        if (getActivity() == null || !isVisible()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void successFiiDerv(ArrayList<GetSetFiiDii> list, int status) {

    }

    @Override
    public void errorFiiDerv() {

    }

    @Override
    public void paramerrorFiiDerv() {

    }


}
