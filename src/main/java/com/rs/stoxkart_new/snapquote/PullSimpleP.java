/*
 * Runs a repeating quote poll for a presenter. getPullLarge stores a map of exchange-segment keys
 * to symbol lists, builds one request body per chunk of at most 45 symbols and starts this
 * Runnable on a single-thread executor. Each round posts every body to one url, merges the parsed
 * responses into totalMap, hands that map to PullSimpleI.getData on the activity's UI thread and
 * then sleeps. Calling getPullLarge again stops the running loop before rebuilding, and stopThread
 * ends it by interrupting the worker.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;
import android.util.Log;

import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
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

public class PullSimpleP implements Runnable {
    private PullSimpleI pullSimpleI;
    private JsonReader jReader;
    private HttpFetch httpFetch;

    /**
     * Null whenever no loop is running; it is set only when reqList is non-empty.
     */
    private ScheduledExecutorService tlThreadSvc;
    private HashMap<String, ArrayList<String>> keyMap;
    private ArrayList<String> keyList;
    private ESI_Master master;

    private ArrayList<String> reqList;
    private String url = "", allData = "";
    /**
     * The worker clears and fills this same instance, and the UI callback reads it.
     */
    private HashMap<String, GetSetTL> totalMap;

    private String TAG = "Presenters.PullSimpleP";
    private Activity activity;

    public PullSimpleP(PullSimpleI pullSimpleI, Activity activity) {
        this.activity = activity;
        this.pullSimpleI = pullSimpleI;
        jReader = new JsonReader();
        httpFetch = new HttpFetch();
        totalMap = new HashMap<>();
        master = ((MyApplication) activity.getApplication()).getMaster();
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // Holds responses for the current round only, so stale symbols are not carried
                // over.
                totalMap.clear();
                allData = "";

                String data = "";
                for (String value : reqList) {
                    // A null or empty response is skipped without the 200 ms pause.
                    data = httpFetch.postJsonUrlI(url, value);

                    if (data == null || data.equals(""))
                        continue;

                    Thread.sleep(200);

                    try {
                        // allData is reset at the start of each round and collects that round's
                        // responses with "^" separators.
                        allData = allData + "^" + data;
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        continue;
                    }

                    HashMap<String, GetSetTL> tlMap = jReader.readMiniTlString(data);

                    totalMap.putAll(tlMap);
                }

                if (!allData.equals("")) {
                    allData = allData.replaceFirst("\\^", "");
                }

                // Posted even when every request came back empty, in which case the listener gets
                // an empty map.
                refreshData(totalMap);

                // Sleeps StatVar.sleeper milliseconds rounded up to whole seconds: a value of 2500
                // runs the body at i = 0, 1000 and 2000, giving three seconds.
                for (int i = 0; i < StatVar.sleeper; i += 1000)
                    Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "thread interrupted");
        } catch (Exception e) {
            // Any other exception, such as a parse error, ends the loop until startThread is
            // called again.
            Log.e(TAG, "poll loop stopped", e);
            StatMethod.sendCrashlytics(e);
        }
    }

    private void refreshData(final HashMap<String, GetSetTL> totalMap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener receives the worker's own map, not a copy.
                pullSimpleI.getData(totalMap);
            }
        });
    }

    public void getPullLarge(HashMap<String, ArrayList<String>> keyMap) {
        setKeyMap(keyMap);
        startThread();
    }

    private void startThread() {
        // Stopping first means a new key map never polls alongside the old one.
        stopThread();

        createRequest();

        // An empty key map still stops the old loop but starts nothing new.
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

    private void setKeyMap(HashMap<String, ArrayList<String>> keyMap) {
        this.keyMap = keyMap;
        if (keyMap != null && keyMap.size() != 0) {
            keyList = new ArrayList<>(keyMap.keySet());
        } else {
            // Resetting to an empty list makes createRequest produce no requests.
            keyList = new ArrayList<>();
        }
    }

    private void createRequest() {
        reqList = new ArrayList<>();
        String[] param = new String[2];

        for (String key : keyList) {
            // A failure for one key, such as a key without "-" or a failed ID lookup, skips only
            // that key.
            try {
                String[] splitKey = key.split("-");
                String exch = splitKey[0];
                String seg = splitKey[1];

                int intExch = 0, intSeg = 0;

                intExch = master.getExchID(exch);
                intSeg = master.getSegID(exch, seg);
                JSONArray innerArray = new JSONArray();

                ArrayList<String> symbolList = keyMap.get(key);

                if (symbolList == null || symbolList.size() == 0) {
                    continue;
                }

                // Symbols are sent in chunks of at most 45 per request
                int loopCount, remainingCount = symbolList.size();
                if (symbolList.size() <= 45) {
                    param = StatMethod.fetchMiniTlParamsStr(intExch, intSeg, new JSONArray(symbolList));
                    reqList.add(param[1]);
                } else {
                    // For 46 symbols, 46 / 45 is 1, so loopCount is 2 and the chunks are 0-45 and
                    // 45-46.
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
            } catch (Exception e) {

            }
        }

        // param holds the values from the last chunk built, so url comes from that chunk when it
        // is first set.
        if (url.equals("") && param[0] != null)
            url = param[0];
    }

    /**
     * Implemented by the screen that shows the polled quotes; getData is called on the UI thread.
     */
    public interface PullSimpleI {
        void getData(HashMap<String, GetSetTL> totalMap);
    }
}
