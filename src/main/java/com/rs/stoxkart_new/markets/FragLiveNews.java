/*
 * Shows a live news feed split into three tabs (general, results, block deals) inside a
 * ViewSwitcher, where child 0 is the tvLoadLiveNews message and child 1 is the RecyclerView. init
 * wires the tab clicks and selects the general tab. It then either requests the feed through NewsP
 * or, if a feed is already held, shows it at once. successLiveNews keeps the whole list, sorts it
 * by category into three lists and draws the list of whichever tab is selected. Each draw or error
 * path also fetches a SwipeRefreshLayout from the host activity, which onRefresh needs in order to
 * redraw and request again.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.OnItemClickListenerLiveNews;
import com.rs.stoxkart_new.getset.GetSetBotNews;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class FragLiveNews extends Fragment implements NewsP.NewsI, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener{

    @BindView(R.id.tvLoadLiveNews)
    TextView tvLoadLiveNews;
    @BindView(R.id.tvGeneralNews)
    TextView tvGeneralNews;
    @BindView(R.id.tvResultNews)
    TextView tvResultNews;
    @BindView(R.id.tvBlockDealsNews)
    TextView tvBlockDealsNews;
    @BindView(R.id.viewSwitchLiveNews)
    ViewSwitcher viewSwitchLiveNews;
    @BindView(R.id.lvLiveNews)
    RecyclerView lvLiveNews;
    @BindView(R.id.llmainnews)
    LinearLayout llmainnews;

    /**
     * Rebuilt on every draw over the list being shown, so it only ever reflects the current tab's
     * list.
     */
    private ILBA_LiveNews adapterLive;
    /**
     * Taken from the host activity, not from this fragment's layout: draw paths look up
     * R.id.swipe_view12 and error paths R.id.swipe_viewR11. It stays null until one of those paths
     * has run.
     */
    private SwipeRefreshLayout swipeView1;
    private String whichFrag = "", sym = "";
    Unbinder unbinder;
    /**
     * list_liveNews is the last feed in full. The three category lists are only built by
     * successLiveNews with a non-empty feed, so they are null before that and get passed as null
     * to the draw methods.
     */
    private List<GetSetLiveNews> list_liveNews, generalList, resultlist, blocklist;

    public FragLiveNews(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_news, null);
        // Fills the @BindView fields through FragLiveNews_ViewBinding; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the host activity's action_fund view while this screen is created; nothing here
        // shows it again.
        if(getActivity() != null)
           getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
        // Runs after the activity exists because the swipe layout lookups go through getActivity.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second unbind throws IllegalStateException, so the catch reports it instead of
        // crashing.
        try{
            if(unbinder != null)
                unbinder.unbind();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init() {
        try{
            if (getActivity() == null) {
                return;
            }

            tvGeneralNews.setOnClickListener(this);
            tvResultNews.setOnClickListener(this);
            tvBlockDealsNews.setOnClickListener(this);
            // performClick goes through onClick, so the general tab is marked selected before any
            // data arrives. successLiveNews later reads that selection to pick which list to draw.
            tvGeneralNews.performClick();

            // list_liveNews outlives the view when the same fragment instance is reused, so a held
            // feed is drawn without a new request. This branch shows the whole unfiltered feed,
            // not generalList.
            if (list_liveNews == null) {
                callLiveNews();
            }
            else {
                adapterLive = new ILBA_LiveNews(getActivity(), list_liveNews, new OnItemListenerLive());
                llmainnews.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
                lvLiveNews.setLayoutManager(mLayoutManager);
                lvLiveNews.getLayoutManager().canScrollVertically();
                lvLiveNews.setAdapter(adapterLive);
                lvLiveNews.setNestedScrollingEnabled(false);
                adapterLive.notifyDataSetChanged();
                swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view12);
                swipeView1.setOnRefreshListener(this);
                // Child 1 is the list; the error callbacks switch back to child 0.
                viewSwitchLiveNews.setDisplayedChild(1);
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callLiveNews() {
        // Each request builds a new NewsP with this fragment as its NewsI listener; the arguments
        // are passed exactly as written: three empty strings, then 1 and 100.
        NewsP mNewsP = new NewsP(FragLiveNews.this, getActivity());
        mNewsP.lmBotNews("","", "",1,100);
    }

    @Override
    public void successLiveNews(List<GetSetLiveNews> list) {
        // Results arriving while the fragment is hidden or detached are dropped whole, so
        // list_liveNews keeps its older value.
        if (ifNotVisible()){
            return;
        }

        list_liveNews = list;
        llmainnews.setVisibility(View.VISIBLE);
        // On an empty feed only the message is shown, and the three category lists keep whatever
        // they held before.
        if (list_liveNews.size() == 0){
            tvLoadLiveNews.setText("No news at this moment");
            viewSwitchLiveNews.setDisplayedChild(0);
            return;
        }

        // New lists on every success, so a refresh replaces the old entries rather than adding to
        // them.
        generalList = new ArrayList<>();
        resultlist = new ArrayList<>();
        blocklist = new ArrayList<>();

        for (int i=0; i<list.size(); i++){

            GetSetLiveNews set = list.get(i);

            // Matching ignores case and anything not matched falls through to general. For
            // example, categories "result", "BLOCK_DETAILS" and "Economy" give one item each to
            // resultlist, blocklist and generalList.
            if (set.getSlCategories().equalsIgnoreCase("Result")){
                resultlist.add(set);
            }else if (set.getSlCategories().equalsIgnoreCase("Block_Details")){
                blocklist.add(set);
            }else {
                generalList.add(set);
            }

        }

        // Only the selected tab is rendered. On a first load this is general, because
        // performClick selects the general tab in init.
        if (tvResultNews.isSelected()){
            resultNews(resultlist);
        }else if (tvBlockDealsNews.isSelected()){
            blockDealsNews(blocklist);
        }else {
            generalNews(generalList);
        }
    }

    /**
     * Builds a fresh adapter and a vertical LinearLayoutManager over the given list, sets the
     * refresh listener and shows the list child. resultNews and blockDealsNews repeat these same
     * steps with their own lists.
     */
    private void generalNews(List<GetSetLiveNews> list){
        try{
            if (getActivity() == null){
                return;
            }

            adapterLive = new ILBA_LiveNews(getActivity(), list, new OnItemListenerLive());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
            lvLiveNews.setLayoutManager(mLayoutManager);
            lvLiveNews.getLayoutManager().canScrollVertically();
            lvLiveNews.setAdapter(adapterLive);
            // With nested scrolling off, the RecyclerView does not hand its scroll deltas to a
            // nested-scrolling parent.
            lvLiveNews.setNestedScrollingEnabled(false);
            adapterLive.notifyDataSetChanged();
            // If the activity has no view with this id, the null result throws on the next line
            // and the catch reports it.
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view12);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same steps as generalNews, applied to resultlist.
     */
    private void resultNews (List<GetSetLiveNews> list){
        try{
            if (getActivity() == null){
                return;
            }

            adapterLive = new ILBA_LiveNews(getActivity(), list, new OnItemListenerLive());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
            lvLiveNews.setLayoutManager(mLayoutManager);
            lvLiveNews.getLayoutManager().canScrollVertically();
            lvLiveNews.setAdapter(adapterLive);
            lvLiveNews.setNestedScrollingEnabled(false);
            adapterLive.notifyDataSetChanged();
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view12);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same steps as generalNews, applied to blocklist.
     */
    private void blockDealsNews(List<GetSetLiveNews> list) {
        try{
            if (getActivity() == null){
                return;
            }

            adapterLive = new ILBA_LiveNews(getActivity(), list, new OnItemListenerLive());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
            lvLiveNews.setLayoutManager(mLayoutManager);
            lvLiveNews.getLayoutManager().canScrollVertically();
            lvLiveNews.setAdapter(adapterLive);
            lvLiveNews.setNestedScrollingEnabled(false);
            adapterLive.notifyDataSetChanged();
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view12);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorBotNews() {
        try{
            if (ifNotVisible()){
                return;
            }

            tvLoadLiveNews.setText("No news at this moment");
            // getActivity is non-null here because ifNotVisible returned false.
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_viewR11);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorLiveNews() {
        try{
            if (ifNotVisible()){
                return;
            }

            tvLoadLiveNews.setText("No news at this moment");
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_viewR11);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens an item's link through any activity that handles ACTION_VIEW; an empty link leaves the
     * click with no effect.
     */
    private class OnItemListenerLive implements OnItemClickListenerLiveNews{
        @Override
        public void onItemClick(GetSetLiveNews set) {
            String url = set.getSlLink();
            if (url.equalsIgnoreCase("")) {
                return;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity throws ActivityNotFoundException when nothing can handle the URI, and
            // nothing here catches it.
            startActivity(browserIntent);
        }
    }

    /**
     * After one second refresh re-renders the selected tab from the cached lists and requests the
     * feed again. swipeView1 must already be set, which only happens after a display or error callback.
     */
    @Override
    public void onRefresh() {
        swipeView1.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    swipeView1.setRefreshing(false);
                    // The redraw uses the category lists already held; a newly fetched feed only
                    // shows once successLiveNews runs again for it.
                    if (tvGeneralNews.isSelected()){
                        generalNews(generalList);
                    }else if (tvResultNews.isSelected()){
                        resultNews(resultlist);
                    }else if (tvBlockDealsNews.isSelected()){
                        blockDealsNews(blocklist);
                    }
                    callLiveNews();
                }catch (Exception e){
                    StatMethod.sendCrashlytics(e);
                }
            }
        }, 1000);
    }

    @Override
    public void errorNews() {
        try{
            if (ifNotVisible()){
                return;
            }

            tvLoadLiveNews.setText("No news at this moment");
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_viewR11);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorNews() {
        try{
            if (ifNotVisible()){
                return;
            }
            // Unlike the other error paths, this one takes its message from a string resource.
            tvLoadLiveNews.setText(getString(R.string.paramError));
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_viewR11);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorNews() {
        try{
            if (ifNotVisible()){
                return;
            }
            tvLoadLiveNews.setText(getString(R.string.internetError));
            swipeView1 = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_viewR11);
            swipeView1.setOnRefreshListener(this);
            viewSwitchLiveNews.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Required by NewsI; this screen ignores these four results.
     */
    @Override
    public void successNews(List<GetSetNewsNew> list) {

    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {

    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> list) {

    }

    @Override
    public void successBotNews(List<GetSetBotNews> list) {

    }

    /**
     * Returns true when the fragment cannot be updated: no activity or not
     * visible.
     */
    private boolean ifNotVisible() {
        // For example, an attached fragment that is currently hidden yields true, so every
        // callback returns early.
        return !(getActivity() != null && isVisible());
    }

    @Override
    public void onClick(View v) {
        // If no categorized data exists yet, this requests the feed, but the tab below is still
        // switched and drawn at once with the current (possibly null) list.
        if (generalList == null)
            callLiveNews();

        // Exactly one tab is left selected. The TextViews' selected flags are the only record of
        // the current tab, and successLiveNews and onRefresh read them.
        switch (v.getId()) {

            case R.id.tvGeneralNews:
                tvGeneralNews.setSelected(true);
                tvResultNews.setSelected(false);
                tvBlockDealsNews.setSelected(false);
                generalNews(generalList);
                break;
            case R.id.tvResultNews:
                tvGeneralNews.setSelected(false);
                tvResultNews.setSelected(true);
                tvBlockDealsNews.setSelected(false);
                resultNews(resultlist);
                break;
            case R.id.tvBlockDealsNews:
                tvGeneralNews.setSelected(false);
                tvResultNews.setSelected(false);
                tvBlockDealsNews.setSelected(true);
                blockDealsNews(blocklist);
                break;

        }
    }
}
