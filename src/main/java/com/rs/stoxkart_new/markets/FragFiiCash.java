/*
 * Shows one list of activity rows. On start it asks FiiDiiP for its data with getFiiDii(1), and
 * successFii fills rvFiiCash through ILBA_FiiDii and hides the status text. The three error
 * callbacks write their message into that same status text and show it. The derivative callbacks
 * do nothing in this fragment. Every callback with a body is dropped while the fragment is
 * detached or hidden.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;

public class FragFiiCash extends Fragment implements FiiDiiP.FiiDiiI {

    @BindView(R.id.rvFiiCash)
    RecyclerView rvFiiCash;
    @BindView(R.id.tvMonthlyFiiC)
    TextView tvMonthlyFiiC;
    @BindView(R.id.rlMonthFiiC)
    RelativeLayout rlMonthlyFiiC;
    @BindView(R.id.viewMonthFiiC)
    View viewMonthlyFiiC;
    @BindView(R.id.tvDailyFiiC)
    TextView tvDailyFiiC;
    @BindView(R.id.rlDailyFiiC)
    RelativeLayout rlDailyFiiC;
    @BindView(R.id.viewDailyFiiC)
    View viewDailyFiiC;
    @BindView(R.id.tvYearlyFiiC)
    TextView tvYearlyFiiC;
    @BindView(R.id.rlYearlyFiiC)
    RelativeLayout rlYearlyFiiC;
    @BindView(R.id.viewYearlyFiiC)
    View viewYearlyFiiC;
    @BindView(R.id.tvLoadFiiCash)
    TextView tvLoadFiiCash;
    Unbinder unbinder;
    private FiiDiiP fiiDiiP;
    private ILBA_FiiDii listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fiii_cash, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        if(getActivity()==null)return;
        fiiDiiP = new FiiDiiP(this, getActivity());
        // Only one request is made, when the activity is created. This fragment has no refresh or
        // retry.
        fiiDiiP.getFiiDii(1);
    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> list, int frag) {
        if(ifNotVisible())return;
        // The frag argument is not used here. The adapter is always given 1 and also receives the
        // RecyclerView itself.
        listAdapter = new ILBA_FiiDii(getActivity(), list, 1, rvFiiCash);
        rvFiiCash.setAdapter(listAdapter);
        rvFiiCash.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The status text is hidden only on success. Each error path makes it visible again with
        // its own message.
        tvLoadFiiCash.setVisibility(View.GONE);

    }

    @Override
    public void errorFii() {

        if(ifNotVisible())return;
        tvLoadFiiCash.setText("No Activities at the moment");
        tvLoadFiiCash.setVisibility(View.VISIBLE);


    }

    @Override
    public void paramerrorFii() {
        if(ifNotVisible())return;
        tvLoadFiiCash.setText(getString(R.string.paramError));
        tvLoadFiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {

        if(ifNotVisible())return;
        tvLoadFiiCash.setText(getString(R.string.internetError));
        tvLoadFiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void successFiiDerv(ArrayList<GetSetFiiDii> list, int frag) {

    }

    @Override
    public void errorFiiDerv() {

    }

    @Override
    public void paramerrorFiiDerv() {

    }

    private boolean ifNotVisible(){
        // True while the fragment is detached, hidden or without a shown view. Replies arriving
        // then are ignored.
        return getActivity()==null || !isVisible();
    }

}
