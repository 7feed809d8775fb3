/*
 * Polls one symbol's live values on a background thread and hands each value found to the listener
 * on the UI thread. getPullLarge stops any earlier poll and submits a FetchLTP task to a new
 * single-thread executor. The task posts the request, parses the reply into a map by symbol key,
 * delivers this symbol's entry, waits and repeats. It stops when shut down, or when a reply is
 * empty, unparsable or lacks the symbol.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;
import android.util.Log;

import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class PullLargeP {

    private String  TAG = "Presenters.PullLargeP";
    private GetSetSymbol object;
    /**
     * Null until the first poll starts and again after killAllDataTimer.
     */
    private ScheduledExecutorService threadSvcAll;
    private Activity activity;
    private PullLargeI pullLargeI;
    /**
     * The UI-thread runnable reads this field when it runs rather than a copy taken when it was
     * posted.
     */
    private GetSetValues valObj;
    private HttpFetch httpFetch;


    public PullLargeP(PullLargeI pullLargeI,Activity activity){
        this.activity = activity;
        this.pullLargeI = pullLargeI;
        httpFetch = new HttpFetch();
    }

    public interface PullLargeI{
        void successPullLarge(GetSetValues valObj);
    }

    public void killAllDataTimer() {

        // shutdownNow interrupts the worker, which then stops at the loop head or through an
        // InterruptedException from Thread.sleep.
        if (threadSvcAll != null && !threadSvcAll.isShutdown()) {
            threadSvcAll.shutdownNow();
            threadSvcAll = null;
        }
    }

    public void getPullLarge(GetSetSymbol object) {
        this.object = object;
        ESI_Master esiMaster = new ESI_Master();
        int exch = esiMaster.getExchID(object.getExch());
        int seg = esiMaster.getSegID(object.getExch(), object.getSeg());
        // A secID that is not a whole number throws here, before the running poll is stopped.
        long secID = Long.parseLong(object.getSecID());
        String[] param = StatMethod.fetchScriptParams(exch, seg, secID);
        // Only one poll runs per presenter: the previous executor is shut down before a new one is
        // made.
        killAllDataTimer();
        threadSvcAll = Executors.newSingleThreadScheduledExecutor();
        FetchLTP fillScrip = new FetchLTP(param);
        threadSvcAll.submit(fillScrip);
    }


    private class FetchLTP extends Thread {

        private String url;
        private String param;
        private String response;

        /**
         * param[0] is used as the URL and param[1] as the POST body.
         */
        FetchLTP(String[] param){
            this.url = param[0];
            this.param = param[1];
        }

        public void run() {
            super.run();
            try{
                while (!Thread.currentThread().isInterrupted()) {
                    response = httpFetch.postJsonUrl(url,param);
                    // An empty or null reply ends the poll; only a new getPullLarge call starts
                    // another.
                    if(response==null || response.equals("")) {
                        return;
                    }else {
                        JSONObject jsonObject = new JSONObject(response);
                        JsonReader jsonReader = new JsonReader();
                        HashMap<String, GetSetValues> map = jsonReader.readAllData(jsonObject.toString());
                        if (map == null || map.size() == 0) {
                            return;
                        }

                        String key = object.getKey();
                        valObj = map.get(key);
                        if (valObj == null) {
                            return;
                        }

                        PullLargeP.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pullLargeI.successPullLarge(valObj);
                            }
                        });

                        // Waits StatVar.sleeper milliseconds in one-second steps, rounded up: 2500
                        // gives three sleeps of 1000 ms each, and 0 or less gives no wait at all.
                        for (int i = 0; i < StatVar.sleeper; i = i + 1000) {
                            Thread.sleep(1000);
                        }
                    }
                }

            }catch (Exception e){
                Log.e(TAG,e.toString());
            }
        }
    }

}
