/*
 * Shows derivative figures for one of four selectable tabs and reloads them whenever a tab is
 * picked. onCreateView inflates and binds the layout, then onActivityCreated runs init. init
 * attaches a click handler to each of the four RelativeLayout tabs and clicks the first one. Each
 * handler records a code from 1 to 4 in whichDerv, shows only its own underline view, marks only
 * its own label selected, and calls fetchData. fetchData sends the request through a new FiiDiiP
 * with this fragment as the callback. The presenter answers through the FiiDiiI methods, but only
 * the derivative callbacks and internetError touch the screen, and each returns early when the
 * fragment is detached or hidden.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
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
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class FragFiiDerv extends Fragment implements FiiDiiP.FiiDiiI {

    TextView tvIdxFut;
    TextView tvLoadFiiDerv;
    RecyclerView rvFiiDerv;
    TextView tvIdxOpt;
    TextView tvStkFut;
    TextView tvStkOpt;
    View viewIdxFut;
    RelativeLayout rlIdxFut;
    View viewIdxOpt;
    RelativeLayout rlIdxOpt;
    View viewStkFut;
    RelativeLayout rlStkFut;
    View viewStkOpt;
    RelativeLayout rlStkOpt;

    private Unbinder unbinder;
    private FiiDiiP fiiDiiP;
    private ArrayList<GetSetFiiDii> list;
    private ILBA_FiiDii listAdapter;
    /**
     * Code of the selected tab: 1 for rlIdxFut, 2 for rlIdxOpt, 3 for rlStkFut, 4 for rlStkOpt. It
     * starts at 1 to match the first tab, which init clicks.
     */
    private int whichDerv = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fiii_dii_derv, null);
        // The unbinder is kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView assigned the unbinder.
        if (unbinder != null)
            unbinder.unbind();
    }

    private void init() {
        try {
            // Without an activity the handlers could not reach their views, so setup is skipped
            // entirely.
            if (getActivity() == null)
                return;

            rlIdxFut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whichDerv = 1;
                    // These views are found through the activity's view tree rather than the bound
                    // fields, so they must be attached to the activity when the click happens.
                    getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewStkFut).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.GONE);

                    getActivity().findViewById(R.id.tvIdxFut).setSelected(true);
                    getActivity().findViewById(R.id.tvIdxOpt).setSelected(false);
                    getActivity().findViewById(R.id.tvStkFut).setSelected(false);
                    getActivity().findViewById(R.id.tvStkOpt).setSelected(false);

                    // The current tab code is passed on, so the request matches what is
                    // highlighted.
                    fetchData(whichDerv);
                }
            });

            rlIdxOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whichDerv = 2;
                    getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.viewStkFut).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.GONE);

                    getActivity().findViewById(R.id.tvIdxOpt).setSelected(true);
                    getActivity().findViewById(R.id.tvIdxFut).setSelected(false);
                    getActivity().findViewById(R.id.tvStkFut).setSelected(false);
                    getActivity().findViewById(R.id.tvStkOpt).setSelected(false);

                    fetchData(whichDerv);
                }
            });

            rlStkFut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whichDerv = 3;
                    getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewStkFut).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.GONE);

                    getActivity().findViewById(R.id.tvStkFut).setSelected(true);
                    getActivity().findViewById(R.id.tvIdxOpt).setSelected(false);
                    getActivity().findViewById(R.id.tvIdxFut).setSelected(false);
                    getActivity().findViewById(R.id.tvStkOpt).setSelected(false);

                    fetchData(whichDerv);
                }
            });

            rlStkOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whichDerv = 4;
                    getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewStkFut).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.VISIBLE);

                    getActivity().findViewById(R.id.tvStkOpt).setSelected(true);
                    getActivity().findViewById(R.id.tvIdxOpt).setSelected(false);
                    getActivity().findViewById(R.id.tvIdxFut).setSelected(false);
                    getActivity().findViewById(R.id.tvStkFut).setSelected(false);

                    fetchData(whichDerv);
                }
            });

            // performClick runs the first handler at once, so the first tab is highlighted and the
            // first load starts during setup.
            rlIdxFut.performClick();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fetchData(int whichDerv) {
        if (getActivity() == null)
            return;

        // Each fetch builds a new presenter and overwrites the field.
        fiiDiiP = new FiiDiiP(this, getActivity());
        fiiDiiP.getFiiDiiDerv(whichDerv);
    }

    /**
     * This fragment does not act on the cash-market callbacks.
     */
    @Override
    public void errorFii() {

    }

    @Override
    public void paramerrorFii() {

    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> list, int type) {

    }

    @Override
    public void successFiiDerv(ArrayList<GetSetFiiDii> list, int type) {
        // A response that arrives after the fragment is detached or hidden is dropped, so no view
        // is touched then.
        if (ifNotVisible())
            return;

        // The adapter always gets 3 as its type, whatever whichDerv is, and the callback's own
        // type argument is ignored.
        listAdapter = new ILBA_FiiDii(getActivity(), list, 3, rvFiiDerv);
        rvFiiDerv.setAdapter(listAdapter);
        rvFiiDerv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loading or error label is hidden once a list is shown.
        tvLoadFiiDerv.setVisibility(View.GONE);
    }

    @Override
    public void errorFiiDerv() {
        if (ifNotVisible())
            return;

        // The label is reused to show the error text in place of the list content.
        tvLoadFiiDerv.setText("No Activities at the moment");
        tvLoadFiiDerv.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramerrorFiiDerv() {
        if (ifNotVisible())
            return;

        tvLoadFiiDerv.setText(getString(R.string.paramError));
        tvLoadFiiDerv.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (ifNotVisible())
            return;

        tvLoadFiiDerv.setText(getString(R.string.internetError));
        tvLoadFiiDerv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the fragment can NOT be updated: no activity or not
     * visible.
     */
    private boolean ifNotVisible() {
        if (getActivity() == null || !isVisible())
            return true;

        return false;
    }

}
