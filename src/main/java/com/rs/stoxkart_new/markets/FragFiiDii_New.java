/*
 * Shows FII/DII figures under a three-tab TabLayout without a pager. The two cash tabs share one
 * list: selecting tab 0 or 1 asks a new FiiDiiP for type 1 or 2, and successFii shows the result
 * only if that type still equals the selected position plus 1. The derivatives tab hides the list
 * and places a FragFiiDerv into the flFiiDiiDerv frame through the activity's fragment manager.
 * init adds the tabs, then the listener, and then starts the first load itself.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class FragFiiDii_New extends Fragment implements FiiDiiP.FiiDiiI {

    TabLayout tabFiiDii;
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
    FrameLayout flFiiDiiDerv;

    private Unbinder unbinder;
    private FiiDiiP fiiDiiP;
    private ILBA_FiiDii listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fii_dii_new, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.fii_dii).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        // Tab order fixes the codes: position 0 asks for type 1 and position 1 for type 2.
        tabFiiDii.addTab(tabFiiDii.newTab().setText("FII CASH MARKET"));
        tabFiiDii.addTab(tabFiiDii.newTab().setText("DII CASH MARKET"));
        tabFiiDii.addTab(tabFiiDii.newTab().setText("FII DERIVATIVES"));
        // The listener is attached after the tabs are added, so selecting the first tab while
        // adding it does not fire it, and the first load is started explicitly at the end of init.
        tabFiiDii.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the layout and not from the tab argument.
                switch (tabFiiDii.getSelectedTabPosition()) {
                    case 0:
                        rvDiiCash.setVisibility(View.VISIBLE);
                        flFiiDiiDerv.setVisibility(View.GONE);

                        fiiDiiP = new FiiDiiP(FragFiiDii_New.this, getActivity());
                        fiiDiiP.getFiiDii(1);
                        break;
                    case 1:
                        rvDiiCash.setVisibility(View.VISIBLE);
                        flFiiDiiDerv.setVisibility(View.GONE);

                        fiiDiiP = new FiiDiiP(FragFiiDii_New.this, getActivity());
                        fiiDiiP.getFiiDii(2);
                        break;
                    case 2:
                        // The derivative list is shown in the frame, so the cash list and its
                        // label are hidden.
                        rvDiiCash.setVisibility(View.GONE);
                        tvLoadDiiCash.setVisibility(View.GONE);
                        flFiiDiiDerv.setVisibility(View.VISIBLE);

                        // This transaction uses the activity's fragment manager, not the child
                        // manager, and adds a back-stack entry every time tab 2 is selected.
                        final android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        final FragFiiDerv fiiDerv = new FragFiiDerv();
                        transaction.replace(R.id.flFiiDiiDerv, fiiDerv).addToBackStack(null).commit();
                        // Pending transactions are run at once, so the frame holds the new
                        // FragFiiDerv before this handler returns.
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // These lines repeat the tab 0 case, because the listener does not run for the first tab.
        rvDiiCash.setVisibility(View.VISIBLE);
        flFiiDiiDerv.setVisibility(View.GONE);

        fiiDiiP = new FiiDiiP(this, getActivity());
        fiiDiiP.getFiiDii(1);
    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> list, int type) {
        // A stale reply is dropped: if DII CASH MARKET (position 1) is selected, only type 2 is
        // shown, and a late type-1 reply is ignored.
        if (ifNotVisible() || type != tabFiiDii.getSelectedTabPosition() + 1)
            return;

        // The response type is passed to the adapter so it can lay out the list for that market.
        listAdapter = new ILBA_FiiDii(getActivity(), list, type, rvDiiCash);
        rvDiiCash.setAdapter(listAdapter);
        rvDiiCash.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvLoadDiiCash.setVisibility(View.GONE);
    }

    @Override
    public void errorFii() {
        // Unlike successFii, the error callbacks do not check which tab is selected.
        if (ifNotVisible())
            return;

        tvLoadDiiCash.setText("No Activities at the moment");
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramerrorFii() {
        if (ifNotVisible())
            return;

        tvLoadDiiCash.setText(getString(R.string.paramError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    /**
     * Derivative results are handled by the embedded FragFiiDerv, so these callbacks do nothing
     * here.
     */
    @Override
    public void successFiiDerv(ArrayList<GetSetFiiDii> list, int type) {

    }

    @Override
    public void errorFiiDerv() {

    }

    @Override
    public void paramerrorFiiDerv() {

    }

    @Override
    public void internetError() {
        if (ifNotVisible())
            return;

        tvLoadDiiCash.setText(getString(R.string.internetError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    private boolean ifNotVisible() {
        // Callbacks must not touch views once the fragment is detached or hidden, so this check
        // comes first in each of them.
        if (getActivity() == null || !isVisible())
            return true;

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound views are cleared here, and the null check covers a destroy that happens before
        // onCreateView.
        if (unbinder != null)
            unbinder.unbind();
    }

}
