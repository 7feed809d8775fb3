/*
 * Polls live-feed quotes for a set of indices and delivers parsed results to an IndicesI receiver
 * on the UI thread. getIndices builds a request either for sector indices from the stored sector
 * master list or for the user's four chosen index codes. It then starts an IndexPull on a
 * single-thread executor that sends the same request repeatedly until killAllDataTimer shuts it
 * down. Each getIndices call first stops any earlier poller, so at most one runs per presenter.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.GetSetIdxCode;
import com.rs.stoxkart_new.utility.RequestHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndicesP {
    /**
     * Tag for the poller's exception logs.
     */
    private String TAG = "Presenters.IndicesP";
    private Activity activity;


    /**
     * Executor running the current IndexPull; null when none has started or after
     * killAllDataTimer.
     */
    private ScheduledExecutorService threadSvcAll;

    /**
     * shutdownNow interrupts the poller's sleep or its next loop check; the field is cleared only
     * when the executor was still live.
     */
    public void killAllDataTimer(){
        if (threadSvcAll != null && !threadSvcAll.isShutdown()) {
            threadSvcAll.shutdownNow();
            threadSvcAll = null;
        }

    }

    public void getIndices(boolean isSectorIndex){
        // Stopping first means switching between sector and chosen indices never leaves two
        // pollers writing to list.
        killAllDataTimer();
        try {
            String[] reqMbpMsg;
            // true selects the sector master list; false selects the four stored index codes.
            if(isSectorIndex)
                reqMbpMsg = createIndicesUrl();
            else
                reqMbpMsg = createIndexParams();

            threadSvcAll = Executors.newSingleThreadScheduledExecutor();
            // If the chosen builder caught an exception and returned null, IndexPull's first array
            // access throws and its outer catch logs it, so no polling happens.
            threadSvcAll.submit(new IndexPull(reqMbpMsg));
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private String[] createIndicesUrl(){
        String[] reqMbpMsg = null;
        // Needs the activity from the constructor; only entries of type "I" are kept below.
        ArrayList<GetSetSectorIndexMaster> list = StatMethod.getSectorIndexMasterList(activity, activity.getString(R.string.app_name));

        // Index security ids 14, 15, 16, 21, 22, 35 and 37 are left out of the sector request even
        // when the master list contains them.
        ArrayList<Integer> newHigList = new ArrayList<>();
        newHigList.add(14);
        newHigList.add(15);
        newHigList.add(16);
        newHigList.add(21);
        newHigList.add(22);
        newHigList.add(35);
        newHigList.add(37);
        ArrayList<String> listIdx = new ArrayList<>(list.size());
        for (GetSetSectorIndexMaster item : list) {
            // Ids are added as strings, so an id of 5 is sent as "5" in ScripIdLst.
            if ((item.getType().equalsIgnoreCase("I")))
                if (!newHigList.contains(item.getIndexSecId()))
                    listIdx.add(""+item.getIndexSecId());
        }

        try {
            JSONArray jsonArray = new JSONArray(listIdx);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Exch", 0);
            jsonObject.put("SecIdxCode", -1);
            jsonObject.put("Seg", 0);
            jsonObject.put("ScripIdLst", jsonArray);
            RequestHeader requestHeader = new RequestHeader();
            // Both builders use the same MBP request code and live-feed endpoint; only the
            // ScripIdLst contents differ.
            reqMbpMsg = requestHeader.createRequestHeader(StatVar.tlMbpReqCode, jsonObject.toString(), Service.getLiveFeed());
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return reqMbpMsg;
    }

    private String[] createIndexParams() {
        String[] reqMbpMsg=null;

        try {
            // The login-id preference, read with its own key as the default, is the key under
            // which the chosen index list is both read and saved.
            String moduleName = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            JSONArray jsonArray = new JSONArray();

            ArrayList<GetSetIdxCode> idxList = StatMethod.getArrayList(activity, StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref));

            if (idxList != null) {
                // A stored list of exactly four codes overwrites StatVar.idx1 to idx4; a stored
                // list of any other size is ignored and the current StatVar values are sent.
                if (idxList.size() == 4) {
                    StatVar.idx1 = idxList.get(0).getIdxCode();
                    StatVar.idx2 = idxList.get(1).getIdxCode();
                    StatVar.idx3 = idxList.get(2).getIdxCode();
                    StatVar.idx4 = idxList.get(3).getIdxCode();
                }

                jsonArray.put(StatVar.idx1);
                jsonArray.put(StatVar.idx2);
                jsonArray.put(StatVar.idx3);
                jsonArray.put(StatVar.idx4);

            } else {
                // With nothing stored, four default codes are sent as strings and also saved, so
                // the next call takes the stored branch.
                jsonArray.put("13");
                jsonArray.put("25");
                jsonArray.put("50");
                jsonArray.put("51");


                ArrayList<GetSetIdxCode> idxCodeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    GetSetIdxCode getSet = new GetSetIdxCode();
                    // Each default is turned back into an int for GetSetIdxCode; "13" becomes 13.
                    getSet.setIdxCode(Integer.parseInt("" + jsonArray.get(i)));
                    idxCodeList.add(getSet);
                }
                // Saved under the same key read at the top of this method, so the next call finds
                // these four codes.
                StatMethod.saveArrayList(activity, idxCodeList, moduleName);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Exch", 0);
            jsonObject.put("SecIdxCode", -1);
            jsonObject.put("Seg", 0);
            jsonObject.put("ScripIdLst", jsonArray);
            RequestHeader requestHeader = new RequestHeader();
            reqMbpMsg = requestHeader.createRequestHeader(StatVar.tlMbpReqCode, jsonObject.toString(), Service.getLiveFeed());
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return reqMbpMsg;
    }

    private class IndexPull extends Thread{
        /**
         * Two strings from createRequestHeader, passed in order to postJsonUrl on every pass.
         */
        private String[] urlParams;

        public IndexPull(String[] urlParams) {
            this.urlParams = urlParams;
        }

        @Override
        public void run() {
            super.run();
            try{
                // The loop runs until interrupted.
                while (!Thread.currentThread().isInterrupted()) {
                    Log.e("Fragmarkets", "Request_data_indices");
                    final String response = new HttpFetch().postJsonUrl(urlParams[0], urlParams[1]);
                    // A null or empty response skips only this pass; the wait below still runs
                    // and the next pass asks again.
                    if(response != null && !response.equals("")) {
                        Log.e("Fragmarkets", "response aaya indices");

                        // Parsing and the callback run on the UI thread, so list and indicesI are
                        // used only there; response is final so the Runnable can capture it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    JSONArray jArray = new JSONArray(response);
                                    Gson gson = new GsonBuilder().create();
                                    list = new ArrayList<>();
                                    // Arrays.asList returns a fixed-size list backed by the parsed
                                    // array, and that list is what the receiver gets.
                                    list = Arrays.asList(gson.fromJson(jArray.toString(), GetSetIndices[].class));

                                    // An empty array gives no callback, and the empty catch below
                                    // drops unparsable replies without telling the receiver.
                                    if (list.size() == 0)
                                        return;
                                    indicesI.successIndex(list);
                                }catch (Exception e){
                                }
                            }
                        });
                    }

                    // Waits ceil(sleeper / 1000) whole seconds; with sleeper 3500 it sleeps at i =
                    // 0, 1000, 2000, 3000, four seconds in all, and a sleeper of zero or less
                    // means no wait between requests.
                    for (int i = 0; i < StatVar.sleeper; i = i + 1000) {
                        Thread.sleep(1000);
                    }
                }
            }catch (InterruptedException ie) {
                // Interruption from killAllDataTimer lands here and ends the poller.
                Log.e("Fragmarkets", "thread bund indices");
                Log.e(TAG, ie.toString());
            }catch (Exception e){
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Within this presenter only successIndex is invoked; the other methods belong to the receiver
     * contract.
     */
    public interface IndicesI {
        void errorIndex();
        void successIndex(List<GetSetIndices> list);
        void paramErrorIndex();
        void internetErrorIndex();
    }

    private IndicesI indicesI;
    private List<GetSetIndices> list;

    /**
     * The activity supplies the preferences, the string resources and the UI thread that
     * everything else here relies on.
     */
    public IndicesP(IndicesI indicesI, Activity activity){
        this.activity = activity;
        this.indicesI = indicesI;
    }

}
