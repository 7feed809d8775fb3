/*
 * Lists the news for one section in a RecyclerView and opens a detail screen when an item is
 * chosen. After the activity exists, it reads the section name from the "section" argument, hides
 * the fund action, shows the message child of the ViewSwitcher and asks a NewsP for that section's
 * news through corpNews. successCorpNews builds an ILBA_CorpNews adapter, with this fragment as
 * its SendNewsDataI listener, and switches to the list; the error callbacks instead put a message
 * in tvLoadCorp. A chosen item comes back through sendNewsData, which starts NewsDetails with the
 * item as the "object" extra.
 */
package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetBotNews;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.List;

public class FragNewsSection extends Fragment implements NewsP.NewsI, ILBA_CorpNews.SendNewsDataI {
    @BindView(R.id.rvCorpNews)
    RecyclerView rvCorpNews;
    @BindView(R.id.tvLoadCorp)
    TextView tvLoadCorp;
    @BindView(R.id.vsCorpNews)
    ViewSwitcher vsCorpNews;
    Unbinder unbinder;
    private ILBA_CorpNews adapCorpNews;
    private NewsP newsP;
    /**
     * Starts as "ALL" from the constructor. When arguments exist it is replaced by their "section"
     * value, and if that key is absent Bundle.getString returns null, which is then passed to
     * corpNews.
     */
    private String section;

    public FragNewsSection() {
        section = "ALL";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.corp_news, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null)
                section = bundle.getString("section");
            if (getActivity() != null)
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Called outside the try, so the request is still made if reading the arguments failed,
        // using whatever section was set.
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;
        // Shows the message child while loading, so a stale list is not displayed during the
        // request.
        vsCorpNews.setDisplayedChild(0);
        newsP = new NewsP(this, getActivity());
        newsP.corpNews(section);
    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> listGscn) {
        // Checks only for an activity, not for visibility, so the list is filled even while the
        // fragment is a hidden page of the pager.
        if (getActivity() == null)
            return;
        fillData(listGscn);
    }

    private void fillData(List<GetSetCorpNewsGson> list) {
        // Passing this fragment as the listener is what routes item selections back to
        // sendNewsData.
        adapCorpNews = new ILBA_CorpNews(getActivity(), list, this);
        rvCorpNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCorpNews.setAdapter(adapCorpNews);
        vsCorpNews.setDisplayedChild(1);
    }

    @Override
    public void errorNews() {
        if (ifNotVisible())
            return;
        tvLoadCorp.setText("No news at the moment");
        vsCorpNews.setDisplayedChild(0);
    }

    @Override
    public void paramErrorNews() {
        if (ifNotVisible())
            return;
        tvLoadCorp.setText(getString(R.string.paramError));
        vsCorpNews.setDisplayedChild(0);
    }

    @Override
    public void internetErrorNews() {
        if (ifNotVisible())
            return;
        tvLoadCorp.setText(getString(R.string.internetError));
        vsCorpNews.setDisplayedChild(0);
    }

    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void successNews(List<GetSetNewsNew> list) {

    }

    @Override
    public void successBotNews(List<GetSetBotNews> list) {

    }

    @Override
    public void sendNewsData(GetSetCorpNewsGson gscn) {
        if (getActivity() == null)
            return;
        Intent i = new Intent(getActivity(), NewsDetails.class);
        // NewsDetails receives the whole item under the key "object".
        i.putExtra("object", gscn);
        startActivity(i);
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
    public void successNewsSection(List<GetSetSectionNGson> list) {

    }
}
