/*
 * Hosts the technical-analysis tabs for one symbol. It reads the symbol from the "object"
 * argument, then builds a ViewPager of child fragments and links it to the TabLayout. Every child
 * receives the same Bundle holding that symbol. Pivot Levels is always added, and Performance and
 * Indicators follow only when the symbol's segment is "E", so the pager has one or three pages.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

public class FragTechnical extends Fragment {

    @BindView(R.id.tabsTech)
    TabLayout tabsTech;
    @BindView(R.id.viewPagerTech)
    ViewPager viewPagerTech;

    Unbinder unbinder;
    /**
     * Null when the arguments are missing; addTabs then throws on getSeg.
     */
    private GetSetSymbol object;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.technicals,null);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A failing read is reported, init still runs, and object keeps its previous value.
        try {
            Bundle bundle = getArguments();
            if (bundle != null)
                object = (GetSetSymbol) bundle.getSerializable("object");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    private void init() {
        // Skips setup when the fragment is no longer attached.
        if (getActivity() == null)
            return;

        tabsTech.setupWithViewPager(viewPagerTech);
        addTabs(viewPagerTech);
    }

    private void addTabs(ViewPager viewPager) {

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // One Bundle is shared by all pages, and each page reads the symbol under "object".
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);

        FragPivot fragPivot = new FragPivot();
        fragPivot.setArguments(bundle);
        adapter.addFrag(fragPivot, "Pivot Levels");

        // Performance and indicators are only offered for the equity segment
        if(object.getSeg().equals("E")) {

            FragPerformance fragPerformance = new FragPerformance();
            fragPerformance.setArguments(bundle);
            adapter.addFrag(fragPerformance, "Performance");

            FragIndicators fragIndicators = new FragIndicators();
            fragIndicators.setArguments(bundle);
            adapter.addFrag(fragIndicators, "Indicators");
        }

        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every page loaded at once, since there are at most three.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * True when the fragment is detached or not visible.
     */
    private boolean ifNotVisible() {
        if (getActivity() == null || !isVisible())
            return true;

        return false;
    }
}
