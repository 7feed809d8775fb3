/*
 * Fetches limit periodicities through LimitP and, once they arrive, turns them into a
 * name-to-period map on the application object and builds equity and commodity tabs.
 * onActivityCreated starts the request with the loading child of vsLimitLL shown. LimitP reports
 * back through the LimitI callbacks: successPeriod switches to the tab child, and each other
 * callback leaves child 0 showing an error text. ButterKnife fills the views in onCreateView, and
 * they are released in onDestroy.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.FBEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a loading/error state until the periodicity list arrives, then stores it in the
 * application object and sets up the equity and commodity tabs.
 */
public class FragLimits extends Fragment implements LimitP.LimitI {

    TabLayout tabsLim;
    ViewPager viewPagerLim;

    ViewSwitcher vsLimitLL;
    TextView tvLoadLAll;

    Unbinder unbinder;

    /**
     * Filled in successPeriod and keyed by periodicity name, so a duplicate name keeps the value
     * of the last entry with that name.
     */
    private HashMap<String, Long> hashPeriod;
    private LimitP limitP;
    private ArrayList<GetSetLimitPeriods> listPer;

    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.limit_all, null);
        // ButterKnife.bind fills tabsLim, viewPagerLim, vsLimitLL and tvLoadLAll from this view;
        // the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must have a tvTitle view: this lookup runs outside the try block, so a
        // missing view throws from here.
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.reports));
        FBEvents.screenTrack("Limits", "FragLimits");
        try {
            init();
        } catch (Exception e){
           StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(unbinder != null){
                // A second unbind throws IllegalStateException from the binding; the catch reports
                // it instead of letting it crash the app.
                unbinder.unbind();
            }
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init(){
        try {
            // Skips the request when the fragment is not attached, since LimitP is built from
            // getActivity().
            if(getActivity() == null){ return; }
            vsLimitLL.setDisplayedChild(0);
            callPeriodicities();
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callPeriodicities(){
        try {
            limitP = new LimitP(getActivity(), this);
            limitP.periodicities();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void addTabs(ViewPager viewPager) {

        try {
            // The child fragment manager makes the two tab fragments belong to this fragment
            // rather than to the activity.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFrag(new FragLimitEQ(), getString(R.string.equity));
            adapter.addFrag(new FragLimitComm(), getString(R.string.commodity));
            viewPager.setAdapter(adapter);
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPeriod(List<GetSetLimitPeriods> list) {
        try {
            if(dialog != null){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            // The incoming list is copied into a new list, so later changes to the caller's list
            // do not reach listPer.
            listPer = new ArrayList<>();
            listPer.addAll(list);

            hashPeriod = new HashMap<>();
            for(int i=0; i<list.size(); i++){
                GetSetLimitPeriods getSet = list.get(i);
                hashPeriod.put(getSet.getPeriodicityName(), getSet.getNPeriodicity());
            }

            ((MyApplication) getActivity().getApplication()).setHashPeriod(hashPeriod);
            // The map is stored first, then the pager gets its adapter, and vsLimitLL flips to
            // child 1, showing the tabs in place of the loading text.
            tabsLim.setupWithViewPager(viewPagerLim);
            addTabs(viewPagerLim);
            vsLimitLL.setDisplayedChild(1);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void error() {
        try {
            if(dialog != null){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            // error(), paramError() and successLimit() all show the same paramError string on
            // child 0, so the user sees one message whichever of these callbacks runs.
            tvLoadLAll.setText(getString(R.string.paramError));
            vsLimitLL.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            if(dialog != null){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            tvLoadLAll.setText(getString(R.string.paramError));
            vsLimitLL.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean isVisibleActivity(){
        return getActivity() != null && isVisible();
    }

    @Override
    public void successLimit(HashMap<String, String> hashValues) {
        try {
            if(dialog != null){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            tvLoadLAll.setText(getString(R.string.paramError));
            vsLimitLL.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
