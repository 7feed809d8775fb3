/*
 * Presents a menu of market scanners. Clicking a row swaps the host activity's main frame for the
 * matching scanner screen. onCreateView binds the rows, onActivityCreated registers this fragment
 * as their single click listener, and onClick maps the tapped row's id to a new fragment. Every
 * screen opened this way is pushed on the back stack, so pressing back returns to this menu.
 */
package com.rs.stoxkart_new.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.derivative_scanners.FragLongShortBuild;
import com.rs.stoxkart_new.derivative_scanners.FragPremiumDiscount;

/**
 * Serves as the one click listener for all twelve rows instead of creating a listener per row.
 */
public class FragScanner extends Fragment implements View.OnClickListener {

    private Unbinder unbinder;
    @BindView(R.id.llRiseFallSS)
    LinearLayout llRiseFallSS;
    @BindView(R.id.llStrongWeakSS)
    LinearLayout llStrongWeakSS;
    @BindView(R.id.llVolumeSS)
    LinearLayout llVolumeSS;
    @BindView(R.id.llCirBreakSS)
    LinearLayout llCirBreakSS;
    @BindView(R.id.llHighLowSS)
    LinearLayout llHighLowSS;
    @BindView(R.id.llSpreadSS)
    LinearLayout llSpreadSS;
    @BindView(R.id.llRnSSS)
    LinearLayout llRnSSS;
    @BindView(R.id.llOpenHLSS)
    LinearLayout llOpenHLSS;
    @BindView(R.id.llPremDiscFS)
    LinearLayout llPremDiscFS;
    /**
     * The field lllLSBuild is bound from id llLSBuild, and onClick switches on that id, not on the
     * field name.
     */
    @BindView(R.id.llLSBuild)
    LinearLayout lllLSBuild;
    @BindView(R.id.llROPer)
    LinearLayout llROPer;
    @BindView(R.id.llIndOpt)
    LinearLayout llIndOpt;

    public FragScanner() {
    }


    /**
     * Views are bound here and the Unbinder is kept until onDestroy. init relies on this having
     * run, since it sets listeners on these fields.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frag_scanner, null);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * If the fragment is already detached, no listeners are registered and the rows stay
     * unclickable.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }
        llRiseFallSS.setOnClickListener(this);
        llVolumeSS.setOnClickListener(this);
        llStrongWeakSS.setOnClickListener(this);
        llCirBreakSS.setOnClickListener(this);
        llHighLowSS.setOnClickListener(this);
        llSpreadSS.setOnClickListener(this);
        llRnSSS.setOnClickListener(this);
        llOpenHLSS.setOnClickListener(this);
        llPremDiscFS.setOnClickListener(this);
        lllLSBuild.setOnClickListener(this);
        llROPer.setOnClickListener(this);
        llIndOpt.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Ids without a case reach default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRiseFallSS:
                // Replacing flFrameMain takes this fragment out of view, and addToBackStack lets
                // back restore it. Only this entry carries a back stack name ("A"); the others are
                // unnamed. executePendingTransactions runs the commit immediately instead of
                // leaving it queued for later.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragRiseFall()).addToBackStack("A").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llVolumeSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragVolumeShocker()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llStrongWeakSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragStrongWeak()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llCirBreakSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragCircuitBreakers()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llHighLowSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragHighLow()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llSpreadSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSpreadChanges()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llRnSSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragResistanceSupport()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llOpenHLSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragOpenVsHighLow()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            // These three row ids share one branch through stacked case labels.
            case R.id.llPremDiscFS:
            case R.id.llROPer:
            case R.id.llIndOpt:
                // Each click builds a fresh fragment instance, so returning and tapping again does
                // not reuse the earlier screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragPremiumDiscount()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llLSBuild:
                // FragLongShortBuild and FragPremiumDiscount come from the derivative_scanners
                // package; the other targets are in this screen package.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragLongShortBuild()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
