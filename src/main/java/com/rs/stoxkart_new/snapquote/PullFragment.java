/*
 * Polls quote data for a set of exchange-segment keys on a background thread and hands each
 * round's results to the fragment's refresh methods on the UI thread. setKeyMap supplies the
 * symbols for each key. startThread turns them into request bodies through createRequest and
 * submits this Runnable to a single-thread executor, and stopThread interrupts it. Each round
 * posts every request body to one url, merges the parsed responses into totalMap and then sleeps.
 * init must have run, through onActivityCreated, before startThread, because createRequest reads
 * master.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

public abstract class PullFragment extends Fragment implements IPull, Runnable {

    private JsonReader jReader;
    private HttpFetch httpFetch;
    /**
     * Executor that runs the poll loop; it is replaced on every startThread and is null while
     * nothing is polling.
     */
    private ScheduledExecutorService tlThreadSvc;
    private HashMap<String, ArrayList<String>> keyMap;
    /**
     * Snapshot of keyMap's keys, in the order createRequest walks them.
     */
    private ArrayList<String> keyList;
    private ESI_Master master;
    /**
     * Request bodies for one round, one per chunk of at most 45 symbols; each createRequest call
     * rebuilds it.
     */
    private ArrayList<String> reqList;
    /**
     * The worker clears and fills this map each round, and the UI-thread refresh receives this
     * same map instance, not a copy.
     */
    private HashMap<String, GetSetTL> totalMap;
    /**
     * Seconds slept between rounds.
     */
    private int delay = 1;
    private String url = "", allData = "";
    private Thread threadObj;
    private String TAG = "custom.PullFragment";
    private JSONArray jArray;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    public HashMap<String, ArrayList<String>> getKeyMap() {
        return keyMap;
    }

    public void setKeyMap(HashMap<String, ArrayList<String>> keyMap) {
        this.keyMap = keyMap;
        if (keyMap != null && keyMap.size() != 0) {
            keyList = new ArrayList<>(keyMap.keySet());
        }
    }

    public ESI_Master getMaster() {
        return master;
    }

    private void init() {
        master = ((MyApplication) getActivity().getApplication()).getMaster();
        jReader = new JsonReader();
        httpFetch = new HttpFetch();
        totalMap = new HashMap<>();
        jArray = new JSONArray();
    }

    public void startThread() {
        // Stopping first keeps at most one poll loop per fragment.
        stopThread();

        createRequest();

        // With no keys or no symbols nothing is submitted, so the loop never runs on an empty
        // request list.
        if (reqList != null && reqList.size() != 0) {
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            tlThreadSvc.submit(this);
        }
    }

    public void stopThread() {
        try {
            if (tlThreadSvc != null) {
                tlThreadSvc.shutdownNow();
                tlThreadSvc = null;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void createRequest() {
        reqList = new ArrayList<>();
        String[] param = new String[2];

        // If setKeyMap was never given a non-empty map, reqList stays empty and startThread
        // submits nothing.
        if (keyList == null)
            return;

        for (String key : keyList) {
            // Keys must hold the exchange and the segment joined by "-"; a key without "-" throws
            // here and aborts the whole build.
            String[] splitKey = key.split("-");
            String exch = splitKey[0];
            String seg = splitKey[1];

            int loopCount = 0, remainingCount = 0;
            int intExch = 0, intSeg = 0;

            intExch = master.getExchID(exch);
            intSeg = master.getSegID(exch, seg);
            JSONArray innerArray = new JSONArray();

            ArrayList<String> symbolList = keyMap.get(key);

            if (symbolList == null || symbolList.size() == 0) {
                continue;
            }

            remainingCount = symbolList.size();

            // Symbols are sent in chunks of at most 45 per request
            if (symbolList.size() <= 45) {
                param = StatMethod.fetchMiniTlParamsStr(intExch, intSeg, new JSONArray(symbolList));
                reqList.add(param[1]);
            } else {
                // For 100 symbols, 100 / 45 is 2 in integer math, so loopCount is 3 and the chunks
                // are 0-45, 45-90 and 90-100, with the last one capped by max.
                loopCount = (int) Math.ceil(remainingCount / 45) + 1;

                int min = 0, max = 45;

                for (int z = 1; z <= loopCount; z++) {
                    if (max > remainingCount)
                        max = remainingCount;

                    List<String> innerSymbolList = symbolList.subList(min, max);

                    param = StatMethod.fetchMiniTlParamsStr(intExch, intSeg, new JSONArray(innerSymbolList));

                    reqList.add(param[1]);

                    min = max;
                    max += 45;
                }
            }
        }

        // The endpoint is taken only once, from the first build that yields one. Later rebuilds
        // keep the earlier url.
        if (url.equals("") && param[0] != null)
            url = param[0];
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // Each round starts empty, so symbols missing from this round's responses drop out
                // of the map.
                totalMap.clear();
                allData = "";
                String data = "";
                for (String value : reqList) {
                    data = httpFetch.postJsonUrlI(url, value);

                    if (data == null || data.equals(""))
                        continue;

                    // Pauses 200 ms after every non-empty response before the next request.
                    Thread.sleep(200);

                    try {
                        allData = allData + "^" + data;
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        continue;
                    }

                    HashMap<String, GetSetTL> tlMap = jReader.readMiniTlString(data);

                    totalMap.putAll(tlMap);
                }

                if (!allData.equals("")) {
                    // Strips the leading separator, so responses A and B give A^B.
                    allData = allData.replaceFirst("\\^", "");
                }

                // Once the fragment is detached the loop ends.
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(jArray);
                        refreshData(totalMap);
                    }
                });

                // An interrupt from stopThread lands in these sleeps and leaves the loop through
                // the InterruptedException handler.
                for (int i = 0; i < delay; i++)
                    Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "thread interrupted");
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The worker reads this field at the start of its next round, so it goes on with the fresh
        // map.
        totalMap = new HashMap<>();
    }
}
