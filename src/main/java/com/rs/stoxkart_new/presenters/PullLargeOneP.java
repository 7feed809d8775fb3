/*
 * Fetches live values for one symbol on a background thread and hands the matching entry to the
 * screen on the UI thread. getPullLargeOne turns the symbol's exchange, segment and security ID
 * into request parameters, interrupts any earlier FetchLTP and starts a new one. That thread makes
 * one request, reads the response into a map and looks up the symbol's key.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;
import android.util.Log;

import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;

import java.util.HashMap;

import org.json.JSONObject;

public class PullLargeOneP {

    private PullLargeOneI pullLargeI;
    private HttpFetch httpFetch;
    private FetchLTP ltpObj;
    private String TAG = "Presenters.PullLargeP";
    private Activity activity;
    private GetSetSymbol object;
    private GetSetValues valObj;

    public PullLargeOneP(PullLargeOneI pullLargeI, Activity activity) {
        this.activity = activity;
        this.pullLargeI = pullLargeI;
        httpFetch = new HttpFetch();
    }

    /**
     * Does nothing if no fetch has been started.
     */
    public void killAllDataTimerOne() {
        if (ltpObj != null)
            ltpObj.interrupt();
    }

    /**
     * Long.parseLong throws NumberFormatException for a non-numeric security ID before any thread
     * starts.
     */
    public void getPullLargeOne(GetSetSymbol getSetSymbol) {
        this.object = getSetSymbol;
        ESI_Master master = new ESI_Master();
        String id = getSetSymbol.getExch();
        String segid = getSetSymbol.getSeg();

        String[] params = StatMethod.fetchScriptParams(master.getExchID(id), master.getSegID(id, segid),
                Long.parseLong(getSetSymbol.getSecID()));
        killAllDataTimerOne();
        ltpObj = new FetchLTP(params);
        ltpObj.start();
    }

    private class FetchLTP extends Thread {
        private String url;
        private String param;
        private String response;

        FetchLTP(String[] params) {
            this.url = params[0];
            this.param = params[1];
        }

        @Override
        public void run() {
            super.run();

            try {
                Log.e(TAG, this.toString() + "==============");

                response = httpFetch.postJsonUrl(url, param);

                if (response == null || response.equals(""))
                    return;

                JSONObject object = new JSONObject(response);

                JsonReader jsonReader = new JsonReader();
                HashMap<String, GetSetValues> map = jsonReader.readAllData(object.toString());

                if (map == null || map.size() == 0)
                    return;

                // The key is read from the outer object field when the response arrives, so it
                // matches the symbol most recently passed to getPullLargeOne.
                String key = PullLargeOneP.this.object.getKey();

                // valObj is a field so that the UI Runnable can read it; a missing key ends here
                // with no callback.
                valObj = map.get(key);

                if (valObj == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("PULL_LARGE_ONE", "Snapqoute");
                        pullLargeI.successPullLargeOne(valObj);
                    }
                });

            } catch (Exception e) {
                // Any network or parse error is only logged, and the screen gets no callback.
                Log.e(TAG, e.toString());
            }
        }
    }

    public interface PullLargeOneI {
        void successPullLargeOne(GetSetValues obj);
    }
}
