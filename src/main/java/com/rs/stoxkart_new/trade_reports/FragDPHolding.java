/*
 * Fragment for the DP holdings screen. On activity creation, init builds a DPHoldingP with this
 * fragment as its callback and shows the ViewSwitcher's first child with the fixed text "Coming
 * Soon". Each DPHoldingI callback begins by returning when the fragment is detached or hidden.
 */
package com.rs.stoxkart_new.trade_reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.List;

public class FragDPHolding extends Fragment implements DPHoldingP.DPHoldingI{


    @BindView(R.id.rvDpHolding)
    RecyclerView rvDpHolding;
    private DPHoldingP dpHoldingP;
    @BindView(R.id.vsDpHold)
    ViewSwitcher vsDpHold;
    @BindView(R.id.tvLoadHo)
    TextView tvLoadHo;
    private ILBA_StockList adapList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container without attaching it lets the fragment manager add the
        // view, while its layout params still come from the parent.
        final View view = inflater.inflate(R.layout.dpholding, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    private void init() {
        StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);

         dpHoldingP=new DPHoldingP(this,getActivity());
        vsDpHold.setDisplayedChild(0);
        tvLoadHo.setText("Coming Soon");
    }

    private boolean ifNotVisibleAct() {
        // True when the fragment has no activity or is not visible, which covers callbacks that
        // arrive after it is gone.
        return  getActivity() == null || !isVisible();
    }

    @Override
    public void successDpholding(List<GetSetDpHolding> listDpHolding) {
        if(ifNotVisibleAct()) return;

    }

    @Override
    public void error() {
        if(ifNotVisibleAct()) return;
    }

    @Override
    public void paramError() {
        if(ifNotVisibleAct()) return;
    }

    @Override
    public void internetError() {
        if(ifNotVisibleAct()) return;
    }
}
