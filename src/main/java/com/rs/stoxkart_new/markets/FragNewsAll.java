/*
 * Hosts the tabbed news screen. Once the activity exists, it sets the toolbar title, hides the
 * fund action and asks a NewsP for the section list through corpNewsSector, with this fragment as
 * the NewsI listener. It then links the TabLayout to the ViewPager. successNewsSection fills the
 * pager with two fixed pages followed by one FragNewsSection per section, each given its name as
 * the "section" argument. The three error callbacks close the progress dialog and show a
 * one-button message, but only while the fragment is visible. The other NewsI callbacks do nothing
 * here.
 */
package com.rs.stoxkart_new.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetBotNews;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.utility.FBEvents;

import java.util.List;

public class FragNewsAll extends Fragment implements NewsP.NewsI {

    @BindView(R.id.tabNews)
    TabLayout tabNews;
    @BindView(R.id.viewPagerNewsAll)
    ViewPager viewPagerNewsAll;

    private int subWhich;
    private NewsP newsP;
    Unbinder unbinder;
    /**
     * Progress dialog assigned in init. Each callback that ends loading checks it for null before
     * dismissing, because it is only assigned there.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_all, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {

                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.news).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                newsP = new NewsP(this, getActivity());
                newsP.corpNewsSector();
            }
            // Sits outside the activity check, so the screen is tracked even without an activity.
            // Any exception in this block goes to crash reporting instead of propagating.
            FBEvents.screenTrack("News", "FragNewsAll");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Runs even if the block above threw. It returns early without an activity, so the tabs
        // and dialog are then never set up.
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;
        // TabLayout builds its tabs from the pager's current adapter and rebuilds them when
        // successNewsSection sets a new one. That is why the tabs can be linked before the data
        // arrives.
        tabNews.setupWithViewPager(viewPagerNewsAll);
        dialog = new StatUI(getActivity()).progressDialog("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void successNews(List<GetSetNewsNew> listGsnn) {

    }

    @Override
    public void errorNews() {
        // Drops the result when the fragment is detached or hidden, so no dialog is built for a
        // screen that is not shown.
        if (ifNotVisible())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        new StatUI(getActivity()).createOneBtnDialog(false, "No news at th moment").show();
    }

    @Override
    public void paramErrorNews() {
        if (ifNotVisible())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        new StatUI(getActivity()).createOneBtnDialog(false, getString(R.string.paramError)).show();
    }

    @Override
    public void internetErrorNews() {
        if (ifNotVisible())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        new StatUI(getActivity()).createOneBtnDialog(false, getString(R.string.internetError)).show();
    }

    /**
     * True when there is no activity or isVisible is false, that is, when the fragment is not
     * added, is hidden, or its view is not attached and shown.
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> listSections) {
        // Unlike the error callbacks, this checks only for an activity, so the pager is still
        // built while the fragment is hidden.
        if (getActivity() == null)
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Uses the child fragment manager, so the nested pages belong to this fragment rather than
        // to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        FragLiveNews fragAll = null;
        FragNews fragLive = new FragNews();
        // This bundle, with empty "whichFrag" and "sym", is set on the FragNews page. The
        // FragLiveNews page receives no arguments.
        Bundle bundles = new Bundle();
        bundles.putString("whichFrag", "");
        bundles.putString("sym", "");
        fragLive.setArguments(bundles);
        fragAll = new FragLiveNews();
        fragLive.setArguments(bundles);

        // Page order is fixed: "Exclusive" at index 0, "Trending" at index 1, and the sections
        // from index 2 on.
        adapter.addFrag(fragAll, "Exclusive");
        adapter.addFrag(fragLive, "Trending");
        Bundle bundle = null;
        FragNewsSection fragNewsSection = null;
        // Each section page gets its own bundle, so pages never share argument state. The tab
        // title and the "section" argument are the same name.
        for (int i = 0; i < listSections.size(); i++) {
            bundle = new Bundle();
            fragNewsSection = new FragNewsSection();
            bundle.putString("section", listSections.get(i).getSectionName());
            fragNewsSection.setArguments(bundle);
            adapter.addFrag(fragNewsSection, listSections.get(i).getSectionName());
        }
        viewPagerNewsAll.setAdapter(adapter);
        // With 4 sections the pager has 6 pages, and a limit of 4 keeps up to 4 pages on either
        // side alive. An empty list gives 0, which ViewPager raises to its minimum of 1.
        viewPagerNewsAll.setOffscreenPageLimit(listSections.size());
    }

    @Override
    public void successBotNews(List<GetSetBotNews> list) {

    }

    @Override
    public void errorBotNews() {

    }

    @Override
    public void successLiveNews(List<GetSetLiveNews> listGsln) {

    }

    @Override
    public void errorLiveNews() {

    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> listGscn) {

    }
}
