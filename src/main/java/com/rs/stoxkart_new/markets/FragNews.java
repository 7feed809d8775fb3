/*
 * Shows a news list from NewsP with a spinner that filters by stock symbol. onActivityCreated
 * reads the "whichFrag" and "sym" arguments and hides the activity's action_fund view. init then
 * either requests news or, if this instance already holds a list, rebuilds the adapter without a
 * request. For "snapquote" the request is narrowed to sym and the spinner row is hidden.
 * successNews relabels blank symbols as "Others", collects the distinct symbols for the spinner
 * and shows every item. Tapping an item with a link opens it with ACTION_VIEW.
 */
package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.AdapAllNews;
import com.rs.stoxkart_new.custom.OnItemClickListener;
import com.rs.stoxkart_new.getset.GetSetBotNews;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class FragNews extends Fragment implements NewsP.NewsI,
        SwipeRefreshLayout.OnRefreshListener {



    Unbinder unbinder;

    RecyclerView lvRNNews;
    ViewSwitcher viewSwitchRNNews;
    TextView tvLoadRNNews;

    private AdapAllNews adapter;
    /**
     * Set only in successNews. When the same fragment instance creates its view again, init reuses
     * this list instead of requesting.
     */
    private List<GetSetNewsNew> list_RNNews;
    /**
     * Points at swipe_viewR12 while the list shows and at swipe_viewR11 while a message shows.
     */
    private SwipeRefreshLayout swipeView1;

    Spinner spStockN;
    LinearLayout llSpStock;

    /**
     * whichFrag and sym stay empty unless the arguments supply them.
     */
    private String whichFrag = "";
    private String sym = "";

    public FragNews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rupee_news, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A failure while reading arguments or hiding the action bar is only reported through
        // StatMethod.sendCrashlytics; init still runs afterwards.
        try {
            if (getArguments() != null) {
                whichFrag = getArguments().getString("whichFrag");
                sym = getArguments().getString("sym");
            }
            if(getActivity() != null) {
                View actionbar = getActivity().findViewById(R.id.action_fund);
                actionbar.setVisibility(View.GONE);
            }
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

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        if (getActivity() == null)
            return;

        // Reusing the held list also re-registers the refresh listener, so pull-to-refresh works
        // without a new answer.
        if(list_RNNews == null)
            callALLNews();
        else  {
            adapter = new AdapAllNews(getActivity(), list_RNNews,new OnItemListener());
            LinearLayoutManager lvmRNNews = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            lvRNNews.setLayoutManager(lvmRNNews);
            lvRNNews.getLayoutManager().canScrollVertically();
            lvRNNews.setAdapter(adapter);
            lvRNNews.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();
            swipeView1 = getActivity().findViewById(R.id.swipe_viewR12);
            swipeView1.setOnRefreshListener(this);
            viewSwitchRNNews.setDisplayedChild(1);
        }
    }

    private void callALLNews(){
        NewsP newsP = new NewsP(this, getActivity());
        if (whichFrag.equalsIgnoreCase("snapquote")) {
            // Passes sym as the second argument and otherwise the same arguments as the general
            // request.
            newsP.allNews("", sym, "", 1, 100);
            llSpStock.setVisibility(View.GONE);
        } else {
            newsP.allNews("", "", "", 1, 100);
        }
    }

    @Override
    public void successNews(final List<GetSetNewsNew> list) {
        if (ifNotVisible())
            return;

        list_RNNews = list;

        // An empty result shows the same message that errorNews shows.
        if (list_RNNews.size() == 0) {
            tvLoadRNNews.setText("No news at this moment");
            swipeView1 = getActivity().findViewById(R.id.swipe_viewR11);
            swipeView1.setOnRefreshListener(this);
            viewSwitchRNNews.setDisplayedChild(0);
            return;
        }


        // Example: symbols "X", "", "X", "Y" give the entries Filter By Stock, X, Others, Y.
        // contains is case-sensitive here, but the filter below ignores case.
        List<String> categories = new ArrayList<String>();
        categories.add("Filter By Stock");
        for (int i = 0; i < list_RNNews.size(); i++) {
            if (list_RNNews.get(i).getRnSymbol().equalsIgnoreCase("")) {
                // The blank symbol is changed on the item itself, so selecting "Others" later
                // matches these items.
                list_RNNews.get(i).setRnSymbol("Others");
            }
            if (!categories.contains(list_RNNews.get(i).getRnSymbol())) {
                categories.add(list_RNNews.get(i).getRnSymbol());
            }
        }

        // list and list_RNNews are the same object here.
        fillList(list);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, categories);
        dataAdapter.setDropDownViewResource(R.layout.splist);
        spStockN.setAdapter(dataAdapter);
        spStockN.setTag(0);

        swipeView1 = getActivity().findViewById(R.id.swipe_viewR12);
        swipeView1.setOnRefreshListener(this);
        viewSwitchRNNews.setDisplayedChild(1);

        spStockN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any entry that contains "Filter By Stock" brings back the full list.
                String sp_string = parent.getSelectedItem().toString().trim();
                if (sp_string.contains("Filter By Stock")) {
                    fillList(list);
                } else {
                    List<GetSetNewsNew> newlist = new ArrayList<>();
                    // Each selection filters the full reply, not the result of the previous
                    // filter.
                    for (int i = 0; i < list.size(); i++) {
                        GetSetNewsNew gsnn = list.get(i);
                        String rnSymbol = gsnn.getRnSymbol().trim();
                        if (rnSymbol.equalsIgnoreCase(sp_string)) {
                            newlist.add(gsnn);
                        }
                    }
                    fillList(newlist);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void fillList(List<GetSetNewsNew> list){
        // Each call builds a new adapter and layout manager instead of updating the current ones.
        adapter = new AdapAllNews(getActivity(), list, new OnItemListener());
        LinearLayoutManager lvmRNNews = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        lvRNNews.setLayoutManager(lvmRNNews);
        lvRNNews.getLayoutManager().canScrollVertically();
        lvRNNews.setAdapter(adapter);
        lvRNNews.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, hides the spinner and reloads, unless the fragment has been detached
        // meanwhile. swipeView1 is set only after a callback has arrived.
        swipeView1.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView1.setRefreshing(false);
                if (getActivity() == null)
                    return;
                callALLNews();
            }
        }, 1000);
    }

    /**
     * The other NewsI callbacks are not used by this fragment and leave the UI unchanged.
     */
    @Override
    public void successLiveNews(List<GetSetLiveNews> list) {

    }

    @Override
    public void successBotNews(List<GetSetBotNews> list) {

    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {

    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> list) {

    }

    @Override
    public void errorNews() {
        if (ifNotVisible())
            return;

        tvLoadRNNews.setText("No news at this moment");
        swipeView1 = getActivity().findViewById(R.id.swipe_viewR11);
        swipeView1.setOnRefreshListener(this);
        viewSwitchRNNews.setDisplayedChild(0);
    }

    @Override
    public void paramErrorNews() {
        if (ifNotVisible())
            return;

        // The paramError and internetError callbacks show their own string resources; errorNews
        // uses the fixed no-news text.
        tvLoadRNNews.setText(getString(R.string.paramError));
        swipeView1 = getActivity().findViewById(R.id.swipe_viewR11);
        swipeView1.setOnRefreshListener(this);
        viewSwitchRNNews.setDisplayedChild(0);
    }

    @Override
    public void internetErrorNews() {
        if (ifNotVisible())
            return;

        tvLoadRNNews.setText(getString(R.string.internetError));
        swipeView1 = getActivity().findViewById(R.id.swipe_viewR11);
        swipeView1.setOnRefreshListener(this);
        viewSwitchRNNews.setDisplayedChild(0);
    }

    @Override
    public void errorLiveNews() {

    }

    @Override
    public void errorBotNews() {

    }

    /**
     * Opens a tapped news item's link with ACTION_VIEW.
     */
    private class OnItemListener implements OnItemClickListener {
        @Override
        public void onItemClick(GetSetNewsNew gs) {
            String link = gs.getRnLink();
            // Items with an empty link do nothing when tapped.
            if (!link.equalsIgnoreCase("")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(i);
            }
        }
    }

    /**
     * True when the fragment is detached or hidden. Callbacks then skip all UI work.
     */
    private boolean ifNotVisible() {
        if(getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

}
