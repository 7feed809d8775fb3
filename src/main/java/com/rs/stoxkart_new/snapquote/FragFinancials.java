/*
 * Tabbed host for two financial statement pages of one symbol. After the activity is created, the
 * symbol is read from the arguments. The TabLayout is then tied to the ViewPager, and the pager is
 * filled with two FragBalanceSheet pages. The pages get the same symbol and differ only in their
 * "fragmentName" argument. They are held by the child fragment manager, so their lifetime follows
 * this fragment's.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

public class FragFinancials extends Fragment {

    private GetSetSymbol object;
    /**
     * Package-private so FragFinancials_ViewBinding can assign them when ButterKnife.bind runs in
     * onCreateView.
     */
    TabLayout tabsFin;
    ViewPager viewPagerFin;

    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.financials,null);
         unbinder=ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if onCreateView never ran; unbinding clears the tab and pager
        // fields.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() != null) {
                object = (GetSetSymbol) getArguments().getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    private void init() {
        // The tabs are linked before the adapter exists; the TabLayout follows the pager's
        // adapter, so the tab titles appear once addTabs sets it.
        tabsFin.setupWithViewPager(viewPagerFin);
        addTabs(viewPagerFin);
    }

    private void addTabs(ViewPager viewPagerFin) {
        try {
        // Built on the child fragment manager so the pages are nested inside this fragment rather
        // than the activity.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        FragBalanceSheet fragBalanceSheet=new FragBalanceSheet();
        Bundle args = new Bundle();
        // Both pages get the same symbol; "BalanceSheet" or "ProfitLoss" in fragmentName is all
        // that tells the two FragBalanceSheet instances apart.
        args.putSerializable("object", object);
        args.putString("fragmentName", "BalanceSheet");
        fragBalanceSheet.setArguments(args);
        viewPagerAdapter.addFrag(fragBalanceSheet, "Balance Sheet");

            FragBalanceSheet fragProfitLoss=new FragBalanceSheet();
            Bundle args1 = new Bundle();
            args1.putSerializable("object", object);
            args1.putString("fragmentName", "ProfitLoss");
            fragProfitLoss.setArguments(args1);
            viewPagerAdapter.addFrag(fragProfitLoss, "Profit & Loss");

        // If anything above throws, the pager is left without an adapter and the error is only
        // reported.
        viewPagerFin.setAdapter(viewPagerAdapter);

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }
}
