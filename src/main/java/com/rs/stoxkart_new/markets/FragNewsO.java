/*
 * Shows a single list of news items and fetches it again every time the fragment resumes. onResume
 * asks a new NewsP for all news, with this fragment as the NewsI listener. successNews fills the
 * ListView, resizes it and flips the ViewSwitcher to the list. An empty result, or any of the
 * three error callbacks, instead writes a message to tvLoadNewsM and flips back to child 0.
 * Results that arrive while the fragment is hidden or detached are dropped, and the other NewsI
 * callbacks do nothing here.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.OnItemClickListener;
import com.rs.stoxkart_new.getset.GetSetBotNews;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class FragNewsO extends Fragment implements NewsP.NewsI {

    @BindView(R.id.lvNewsM)
    ListView lvNewsM;
    @BindView(R.id.viewSwitchNewsM)
    ViewSwitcher viewSwitchNewsM;
    @BindView(R.id.tvLoadNewsM)
    TextView tvLoadNewsM;

    private Unbinder unbinder;
    /**
     * Copy of the last result. Only its size is read in this class.
     */
    private ArrayList<GetSetNewsNew> listNewsNew;
    private ILBA_NewsAll adapterNews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_overview, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always issues a fresh request.
        initNews();
    }

    private void initNews() {
        if (getActivity() == null)
            return;
        // Creates a new NewsP for each request, with this fragment receiving the callbacks.
        NewsP newsP = new NewsP(this, getActivity());
        newsP.allNews("", "", "", 1, 30);
    }

    @Override
    public void successNews(List<GetSetNewsNew> list) {
        if (ifNotVisible())
            return;
        // Copies the result before checking it, so later changes to the caller's list do not
        // affect this check.
        listNewsNew = new ArrayList<>(list);
        // An empty result is handled like an error: the message child is shown and no adapter is
        // set.
        if (listNewsNew.size() == 0) {
            tvLoadNewsM.setText("No news at this moment");
            viewSwitchNewsM.setDisplayedChild(0);
            return;
        }
        // The adapter is given the original list, not the copy kept in listNewsNew.
        adapterNews = new ILBA_NewsAll(getActivity(), list);
        lvNewsM.setAdapter(adapterNews);
        // Called after setAdapter, so the height helper works on the rows the new adapter
        // supplies.
        StatMethod.setListViewHeightBasedOnChildren(lvNewsM, 1000);
        // Child 0 of the switcher holds the message text and child 1 holds the list.
        viewSwitchNewsM.setDisplayedChild(1);
    }

    @Override
    public void errorNews() {
        if (ifNotVisible())
            return;
        tvLoadNewsM.setText("No research at this moment");
        viewSwitchNewsM.setDisplayedChild(0);
    }

    @Override
    public void paramErrorNews() {
        if (ifNotVisible())
            return;
        tvLoadNewsM.setText(getString(R.string.paramError));
        viewSwitchNewsM.setDisplayedChild(0);
    }

    @Override
    public void internetErrorNews() {
        if (ifNotVisible())
            return;
        tvLoadNewsM.setText(getString(R.string.internetError));
        viewSwitchNewsM.setDisplayedChild(0);
    }

    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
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

    @Override
    public void successNewsSection(List<GetSetSectionNGson> listSections) {

    }

    private class OnItemListener implements OnItemClickListener {

        @Override
        public void onItemClick(GetSetNewsNew object) {
            object.getRnLink();
        }
    }
}
