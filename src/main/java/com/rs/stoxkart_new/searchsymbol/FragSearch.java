/*
 * Builds a six-tab search pager of FragSearchSub pages and reports the selected tab as a
 * GetSetSearchPos event. While resumed, it polls prices for the symbol list a page hands to
 * startThread. Each poll groups recentList by segment and exchange in createESMap, posts one
 * request per group from a background thread, and applies the replies on the UI thread. Each
 * matching symbol's LTP, change, percent change, volume and colour are updated, and the symbol is
 * re-posted on EventBus. The order onResume, then startThread, then onPause starts the poller and
 * stops it; MessageEvent posts appear as snackbars.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.JsonReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Search screen with six tabs of FragSearchSub that differ only in their "assType" and "fno"
 * arguments, plus a polling thread that refreshes the prices of the symbols the page in view shows.
 */
public class FragSearch extends Fragment {

    /**
     * Kept so onDestroy can release the views bound in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.vpSearch)
    ViewPager vpSearch;
    @BindView(R.id.tbSearch)
    TabLayout tbSearch;
    private AppVarHandler handler;
    private AppVar appObj;
    /**
     * Symbols being polled. The background poller reads this list through createESMap, while the
     * UI-thread runnable walks it to apply prices.
     */
    private ArrayList<GetSetSymbol> recentList;
    /**
     * Holds the single poller while one runs, and is null otherwise, which is the state stopThread
     * leaves.
     */
    private ScheduledExecutorService tlThreadSvc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // recentList stays null until a page calls startThread, so the first resume starts no
        // poller. Later resumes restart polling with the last list given.
        if (recentList != null) {
            startThread(recentList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume, so MessageEvent snackbars arrive
        // only while the fragment is resumed.
        EventBus.getDefault().unregister(this);
        stopThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created, in which case there are no bindings to clear.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The casts to Main assume that activity hosts this fragment. Any failure in this
            // header setup is caught below and reported, and the tabs are still built afterwards.
            if (getActivity()!=null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.title_search));
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.VISIBLE);
                ((Main) getActivity()).enableViews(false);
                ((Main) getActivity()).ChangeHeaderColor(true);
            }
            FBEvents.screenTrack("Buy/Sell", "FragSearch");



        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        setupTabsAndPager();
    }

    private void setupTabsAndPager(){
        try {
            handler = new AppVarHandler(getActivity());
            // Loads the stored app state, or falls back to a fresh AppVar, so getRecentList always
            // has an object to read.
            appObj = handler.readObject(StatVar.fileName);
            if (appObj == null) {
                appObj = new AppVar();
            }
            if (getActivity() == null) {
                return;
            }
            tbSearch.setupWithViewPager(vpSearch);
            ViewPagerAdapter vPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            Bundle b;

            // Tab index to arguments: 0 all/"", 1 equity/"", 2 FNO/fut, 3 FNO/opt, 4 CURR/currCom,
            // 5 COMM/currCom. Futures and Options share assType and differ by fno, while Currency
            // and Commodity share fno and differ by assType.
            FragSearchSub fragAll = new FragSearchSub();
            b = new Bundle();
            b.putString("assType", "all");
            b.putString("fno","");
            fragAll.setArguments(b);
            vPagerAdapter.addFrag(fragAll, "All");

            FragSearchSub fragEquity = new FragSearchSub();
            b = new Bundle();
            b.putString("assType", "equity");
            b.putString("fno","");
            fragEquity.setArguments(b);
            vPagerAdapter.addFrag(fragEquity, "Equity");

            FragSearchSub fragFutures = new FragSearchSub();
            b = new Bundle();
            b.putString("assType", "FNO");
            b.putString("fno", "fut");
            fragFutures.setArguments(b);
            vPagerAdapter.addFrag(fragFutures, "Futures");

            FragSearchSub fragOptions = new FragSearchSub();
            b = new Bundle();
            b.putString("assType", "FNO");
            b.putString("fno", "opt");
            fragOptions.setArguments(b);
            vPagerAdapter.addFrag(fragOptions, "Options");

            FragSearchSub fragCurrency = new FragSearchSub();
            b = new Bundle();
            b.putString("assType", "CURR");
            b.putString("fno", "currCom");
            fragCurrency.setArguments(b);
            vPagerAdapter.addFrag(fragCurrency, "Currency");

            FragSearchSub fragCommodity = new FragSearchSub();
            b = new Bundle();
            b.putString("assType", "COMM");
            b.putString("fno", "currCom");
            fragCommodity.setArguments(b);
            vPagerAdapter.addFrag(fragCommodity, "Commodity");


            PageSelector pagesel = new PageSelector();
            vpSearch.addOnPageChangeListener(pagesel);
            // Adding the listener does not report the page already showing, so position 0 is
            // posted by hand.
            pagesel.onPageSelected(0);

            vpSearch.setCurrentItem(0);
            // ViewPager raises an offscreen limit below 1 to 1, so neighbouring pages are still
            // created.
            vpSearch.setOffscreenPageLimit(0);
            vpSearch.setAdapter(vPagerAdapter);


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Only page selection does anything here; it turns the new position into a GetSetSearchPos
     * event for subscribers.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                GetSetSearchPos obj = new GetSetSearchPos();
                obj.setSearchPos(position);
                EventBus.getDefault().post(obj);
            }catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Fills recentList from the stored recent symbols whose instrument matches the group r. Group
     * 0 is an exact "equity" match, ignoring case; 1 and 2 both take FUTSTK/OPTSTK prefixes; 3
     * takes FUTCUR/OPTCUR; 4 takes FUTCOM/OPTCOM. Any other r gives an empty list. For example,
     * with r=1 an "OPTSTK" symbol is kept and an "equity" one is dropped. On an empty or missing
     * map, recentList is left as it was.
     */
    private void getRecentList(int r) {
        HashMap<String, GetSetSymbol> map = appObj.recentMap;
        if (map == null || map.size() == 0) {
            return;
        }
        Collection<GetSetSymbol> values = map.values();
        ArrayList<GetSetSymbol> temp = new ArrayList<GetSetSymbol>();
        temp = new ArrayList<GetSetSymbol>(values.size());
        temp.addAll(values);
        // The list reverses HashMap iteration order, which HashMap does not define, so the order
        // is not insertion order.
        Collections.reverse(temp);

        recentList = new ArrayList<GetSetSymbol>();
        for (int g = 0; g < temp.size(); g++) {
            GetSetSymbol getSetSymbol = temp.get(g);
            String instType = getSetSymbol.getInst();
            switch (r) {
                case 0:
                    if(instType.equalsIgnoreCase("equity")){
                        recentList.add(getSetSymbol);
                    }
                    break;
                case 1:
                case 2:
                    if(instType.startsWith("FUTSTK")||instType.startsWith("OPTSTK")){
                        recentList.add(getSetSymbol);
                    }
                    break;
                case 3:
                    if(instType.startsWith("FUTCUR")||instType.startsWith("OPTCUR")){
                        recentList.add(getSetSymbol);
                    }
                    break;
                case 4:
                    if(instType.startsWith("FUTCOM")||instType.startsWith("OPTCOM")){
                        recentList.add(getSetSymbol);
                    }
                    break;
            }
        }
        if (recentList.size() == 0) {

        }
    }

    /**
     * Poll loop: build the groups, request each group in turn, then wait StatVar.sleeper ms, and
     * repeat until interrupted or recentList becomes empty.
     */
    private class FetchLtp extends Thread {
        String response;
        @Override
        public void run() {
            super.run();
            try {
                while (true) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    // A null map means recentList is null or empty, which ends the thread; a
                    // poller started with no symbols exits at once.
                    HashMap<String, ArrayList<String>> esMap = createESMap();
                    if (esMap == null) {
                        break;
                    }
                    ESI_Master esiMaster = new ESI_Master();
                    ArrayList<String> esList = new ArrayList<String>();
                    Set<String> esSet = esMap.keySet();
                    esList.addAll(esSet);
                    Iterator<String> iterator = esList.iterator();
                    while (iterator.hasNext()) {
                        String esNow = iterator.next();
                        Thread.sleep(100);
                        try {
                            // The group key is "segment-exchange", taken from the second and third
                            // dash-separated parts of a symbol key. For example, "a-SEG-EXCH"
                            // gives segment "SEG" and exchange "EXCH".
                            String[] split = esNow.split("-");
                            String segment = split[0];
                            String exchange = split[1];
                            int exchID = esiMaster.getExchID(exchange);
                            int segID = esiMaster.getSegID(exchange, segment);
                            JSONArray jArr = new JSONArray();
                            ArrayList<String> strings = esMap.get(esNow);
                            for (String str : strings) {
                                jArr.put(str);
                            }
                            // The two returned strings become the two arguments of postJsonUrlI;
                            // the secIDs of this group go in as one JSON array.
                            String[] reqListScrip = StatMethod.fetchTlLargeStr(exchID, segID, jArr);
                            HttpFetch httpFetch = new HttpFetch();
                            response = httpFetch.postJsonUrlI(reqListScrip[0], reqListScrip[1]);
                            // Parsing happens in the UI-thread runnable, which reads the shared
                            // response field when it runs.
                            if(response!=null&&!response.equals("")){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the runnable runs later, by which
                                        // time the fragment may be detached or hidden.
                                        if(getActivity()!=null&&isVisible()){
                                            JsonReader jsonReader = new JsonReader();
                                            HashMap<String, GetSetTL> tlMap = jsonReader.readLargeTlString(response);
                                            if(tlMap==null||tlMap.size()==0){
                                                return;
                                            }
                                            for (int i = 0; i < recentList.size(); i++) {
                                                GetSetSymbol searchObj = recentList.get(i);
                                                // Replies are keyed by secID, so symbols missing
                                                // from this group's reply are simply skipped.
                                                GetSetTL tlObj = tlMap.get(searchObj.getSecID());
                                                if(tlObj!=null){
                                                    double ltpTemp = Double.parseDouble(tlObj.getLtp());
                                                    Double.parseDouble(tlObj.getAtp());
                                                    double prChngTemp = Double.parseDouble(tlObj.getPercChng());
                                                    double chngTemp = Double.parseDouble(tlObj.getChange());
                                                    Double.parseDouble(tlObj.getPrcB());
                                                    Double.parseDouble(tlObj.getPrcS());
                                                    Integer.parseInt(tlObj.getQtyB());
                                                    Integer.parseInt(tlObj.getQtyS());
                                                    tlObj.getOpen();
                                                    tlObj.getHigh();
                                                    tlObj.getLow();
                                                    Double.parseDouble(tlObj.getClose());
                                                    // The colour compares the old LTP with the new one,
                                                    // so it must come before setLtp below. For example,
                                                    // going from 100.5 to 101 gives GREEN.
                                                    searchObj.setLtpBgColor(compareData(searchObj.getLtp(), ltpTemp));
                                                    long totTemp = 0L;
                                                    // An empty volume string is stored as 0 rather than
                                                    // parsed.
                                                    if (!tlObj.getVolume().equalsIgnoreCase("")) {
                                                        totTemp = Long.parseLong(tlObj.getVolume());
                                                    }
                                                    searchObj.setLtp(ltpTemp);
                                                    searchObj.setChange(chngTemp);
                                                    searchObj.setPercChng(prChngTemp);
                                                    searchObj.setVolume(totTemp);
                                                    try {
                                                        // Re-posting the changed symbol lets subscribers
                                                        // redraw the row.
                                                        EventBus.getDefault().post(searchObj);
                                                    } catch (Exception e) {
                                                        // ignored
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }else{
                                // An empty or failed response skips only this group; the next
                                // poll requests it again.
                                continue;
                            }
                        }catch (Exception e){
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                    // wait StatVar.sleeper ms in 500 ms steps before the next poll
                    for(int g = 0; g < StatVar.sleeper; g+=500){
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException ie) {
                //shutting down
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }
    /**
     * Polls the prices of the symbols given (the rows a FragSearchSub page shows). Stops any
     * previous poller first so at most one FetchLtp runs per fragment.
     */
    void startThread(ArrayList<GetSetSymbol> symbols){
        // Stopping first keeps at most one poller per fragment; each call gets a new executor
        // because a shut-down one cannot take tasks.
        recentList = symbols;
        stopThread();
        tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
        // The Thread object is run as a plain Runnable on the executor's worker.
        // Thread.currentThread() in run() is therefore that worker, the thread shutdownNow
        // interrupts.
        tlThreadSvc.submit(new FetchLtp());
    }
    private void stopThread(){
        if(tlThreadSvc!=null){
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        }
    }

    /**
     * Groups secIDs by "segment-exchange" key. For example, keys "a-S1-E1", "b-S1-E1" and
     * "c-S2-E1" give {"S1-E1": [a's secID, b's secID], "S2-E1": [c's secID]}. It returns null for
     * a null or empty list. A key with fewer than three parts throws inside the loop; the
     * exception is reported, and the groups built so far are returned.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        if (recentList == null || recentList.size() == 0) {
            return null;
        }
        HashMap<String, ArrayList<String>> esMap = new HashMap<String, ArrayList<String>>();
        GetSetSymbol getSetSymbol;
        try {
            for (int g = 0; g < recentList.size(); g++) {
                getSetSymbol = recentList.get(g);
                String key = getSetSymbol.getKey();
                String[] split = key.split("-");
                String esKey = split[1] + "-" + split[2];
                if (esMap.containsKey(esKey)) {
                    ArrayList<String> secidList = esMap.get(esKey);
                    secidList.add(getSetSymbol.getSecID());
                } else {
                    ArrayList<String> secidList = new ArrayList<String>();
                    secidList.add(getSetSymbol.getSecID());
                    esMap.put(esKey, secidList);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return esMap;
    }

    /**
     * refData is the previous price and newData the fresh one: a fall gives RED, a rise GREEN, and
     * an equal price WHITE.
     */
    private int compareData(double refData, double newData) {
        if (refData > newData) {
            return StatVar.RED;
        } else if (refData < newData) {
            return StatVar.GREEN;
        }
        return StatVar.WHITE;
    }
    /**
     * MAIN delivery lets the snackbar touch views directly; events arrive only between onResume
     * and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            if(getActivity()==null){
                return;
            }
            StatUI.showSnack(event.getMessage(), getActivity(), R.id.llSearchMain);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


}
