/*
 * Fetches index data from the analytics service for a screen and reports results through the
 * IndexCompositionI callbacks. getIndexComposition and getIndexScrip each send one Retrofit
 * request and parse the returned array into GetSetSymbol lists with JsonReader. Each then reports
 * success, an empty result or an error. requestIndex fetches one index snapshot and posts its
 * first entry on the EventBus. startThread runs FetchIndex on a single-thread executor that keeps
 * posting the latest snapshot until stopThread or another startThread shuts that executor down;
 * indiceList is written both by requestIndex and by that polling thread.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexCompositionP {

    /**
     * Log tag used only by the polling thread's exception handlers.
     */
    private String TAG = "Presenters.IndicesP";
    private Service service;
    private Activity activity;

    /**
     * Last composition result; each getIndexComposition response replaces it.
     */
    private List<GetSetSymbol> list;
    private List<GetSetSymbol> indexScripList;
    private List<GetSetIndices> indiceList;

    /**
     * Receiver for every outcome; calls come from Retrofit callbacks and, for
     * errorIndexComposition, also from the polling thread.
     */
    private IndexCompositionI indexCompositionI;
    /**
     * Executor holding the current poller; it is null before the first startThread and after
     * stopThread.
     */
    private ScheduledExecutorService tlThreadSvc;

    /**
     * paramError is raised when a reply parses to no symbols; internetError is raised when
     * Retrofit reports the call itself failed; the error methods cover HTTP errors and parse
     * exceptions.
     */
    public interface IndexCompositionI  {
        void errorIndexComposition();
        void errorIndexScrip();
        void successIndexComposition(List<GetSetSymbol> list);
        void successIndexScrip(List<GetSetSymbol> list);
        void internetError();
        void paramError();
    }

    public IndexCompositionP(IndexCompositionI indexCompositionI, Activity activity) {
        this.activity = activity;
        this.indexCompositionI = indexCompositionI;
        // The cast assumes the activity's application is MyApplication; any other application
        // class throws ClassCastException here.
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /*To Get Index composition list*/
    public void getIndexComposition(int exch, int expCode, int indexCode, String enc) {

        /*Show required data in IndexComposition on the basis exch , seg, SecIdxCode*/
        JsonObject param = new RequestObj(StatVar.fileName,"A")
                .getIndexcomposition(exch,expCode,indexCode,enc);
        /*Json object call*/
        service.getData(Service.analyticUrl).tokenSearch(param).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        // A body that serializes to "[]" goes straight to errorIndexComposition,
                        // so an empty array counts as an error here rather than as a paramError.
                        if (!response.body().toString().isEmpty() && !response.body().toString().equalsIgnoreCase("[]")) {
                            // The list starts empty, so if parsing throws, errorIndexComposition
                            // is called and the size check below then also calls paramError.
                            list = new ArrayList<>();
                            try {
                                JsonReader jsonReader = new JsonReader();
                                list = jsonReader.srchSymbol(response.body().toString());
                            } catch (Exception e) {
                                indexCompositionI.errorIndexComposition();
                            }
                            if (list.size() == 0) {
                                indexCompositionI.paramError();
                                return;
                            }
                            indexCompositionI.successIndexComposition(list);
                        } else {
                            indexCompositionI.errorIndexComposition();
                        }
                    } catch (Exception e) {
                        indexCompositionI.errorIndexComposition();
                    }
                } else {
                    indexCompositionI.errorIndexComposition();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Transport failures go to internetError; HTTP error codes are handled above by
                // errorIndexComposition.
                indexCompositionI.internetError();
            }
        });
    }

    /*To request the last Index Update*/
    public void requestIndex(int indexCode) {

        // Builds the request for a single index code; the reply is read as an array of
        // GetSetIndices.
        JsonObject param = new RequestObj(StatVar.fileName,"A").getIndexObject(indexCode);
        service.getData(Service.analyticUrl).requestIndex(param).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        indiceList = new ArrayList<>();
                        try {
                            // Arrays.asList gives a fixed-size list backed by the parsed array;
                            // the field is replaced, not appended to.
                            indiceList = Arrays.asList(gson.fromJson(response.body().toString(),
                                    GetSetIndices[].class));
                        } catch (Exception e) {
                            indexCompositionI.errorIndexComposition();
                        }
                        // Unlike the composition call, an empty reply reports
                        // errorIndexComposition instead of paramError, and nothing is posted.
                        if (indiceList.size() == 0) {
                            indexCompositionI.errorIndexComposition();
                            return;
                        }
                       /*Post latest index data via EventBus*/
                        if(indiceList.size()>0) {
                            // Only the first element is posted; subscribers receive a
                            // GetSetIndices event rather than a call on indexCompositionI.
                            EventBus.getDefault().post(indiceList.get(0));
                        }
                    } catch (Exception e) {
                        indexCompositionI.errorIndexComposition();
                    }
                } else {
                    indexCompositionI.errorIndexComposition();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Transport failures here report errorIndexComposition, whereas the other two
                // requests use internetError.
                indexCompositionI.errorIndexComposition();
            }
        });
    }

    /*To Search Scrip list of an Index*/
    public void getIndexScrip(int exch, String sym) {
        // Searches by exchange and symbol through the same tokenSearch endpoint as
        // getIndexComposition, so the reply is parsed the same way.
        JsonObject param = new RequestObj(StatVar.fileName,"A").getIndexScrip(exch, sym);
        service.getData(Service.analyticUrl).tokenSearch(param).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        indexScripList = new ArrayList<>();
                        try {
                            JsonReader jsonReader = new JsonReader();
                            indexScripList = jsonReader.srchSymbol(response.body().toString());
                        } catch (Exception e) {
                            indexCompositionI.errorIndexScrip();
                        }
                        // An empty result, including the empty list left by a failed parse,
                        // reports paramError; other failures go to errorIndexScrip.
                        if (indexScripList.size() == 0) {
                            indexCompositionI.paramError();
                            return;
                        }
                        indexCompositionI.successIndexScrip(indexScripList);
                    } catch (Exception e) {
                        indexCompositionI.errorIndexScrip();
                    }
                } else {
                    indexCompositionI.errorIndexScrip();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                indexCompositionI.internetError();
            }
        });
    }

    /*Stops the old thread first, then polls the server periodically for the last Index Update*/
    public void startThread(int indexCode) {
        // Stopping first keeps at most one poller per presenter, so switching index does not leave
        // the old code being fetched.
        stopThread();
        try {
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            // FetchIndex is a Thread subclass but is used here only as a Runnable; the executor's
            // worker runs it, and shutdownNow interrupts that worker.
            tlThreadSvc.submit(new FetchIndex(indexCode));
        }catch (Exception e){
            // If creating or submitting fails, the error is sent to Crashlytics and no poller
            // runs.
            StatMethod.sendCrashlytics(e);
        }
    }

    /*If selected index from list changed , in that case first it stop tlThreadSvc(Abandoned Indexcode)*/
    public void stopThread() {
        if (tlThreadSvc != null) {
            if(!tlThreadSvc.isShutdown()) {
                // shutdownNow interrupts the running FetchIndex, which then leaves through its
                // loop check or its InterruptedException handler; the field is cleared only when
                // the executor was still running.
                tlThreadSvc.shutdownNow();
                tlThreadSvc = null;
            }
        }
    }

    /*Header & run on diffrent thread*/
    private class FetchIndex extends Thread{
        /**
         * Index code sent in every request of this poller; fixed for its lifetime.
         */
        int secID;
        public FetchIndex(int secID) {
            this.secID = secID;
        }

        @Override
        public void run() {
            super.run();
            try {
                // The interrupt flag is checked once per pass, so an interrupt during the HTTP
                // call ends the loop at the next sleep or the next check.
                while (!Thread.currentThread().isInterrupted()){
                    // Request code 103 with the single-index body from createIndexObject, aimed at
                    // the live-feed endpoint; the two returned strings are passed in order to
                    // postJsonUrlI.
                    String[] reqMbpMsg = new RequestHeader()
                            .createRequestHeader(103, createIndexObject(secID)
                                    , Service.getLiveFeed());
                    String str = new HttpFetch().postJsonUrlI(reqMbpMsg[0], reqMbpMsg[1]);
                    try {
                        // A reply that is not a JSON array throws here and goes to Crashlytics;
                        // the loop still waits and then asks again.
                        JSONArray jsonArray = new JSONArray(str);
                        indiceList = new ArrayList<>();
                        Gson gson = new GsonBuilder().create();
                        try {
                            indiceList = Arrays.asList(gson.fromJson(jsonArray.toString(),
                                    GetSetIndices[].class));
                        } catch (Exception e) {
                            indexCompositionI.errorIndexComposition();
                        }
                       /*Post latest index data via EventBus*/
                        if(indiceList.size()>0) {
                            EventBus.getDefault().post(indiceList.get(0));
                        }
                    }catch (Exception ex){
                        StatMethod.sendCrashlytics(ex);
                    }
                    // Sleeps in 500 ms slices, ceil((sleeper + 1000) / 500) of them; with sleeper
                    // 4000 the loop runs for i = 0, 500, ..., 4500, ten sleeps or 5 s.
                    for (int i = 0; i < (StatVar.sleeper + 1000); i=i+500){
                        Thread.sleep(500);
                    }
                }
            }catch (InterruptedException ie) {
                // Interruption from stopThread ends up here; this is the normal way the poller
                // stops.
                Log.e(TAG, "interrupted");
            }catch (Exception e){
                // Any other exception that escapes a pass also ends the poller, since this handler
                // sits outside the while loop.
                Log.e(TAG, e.toString());
            }
        }
    }

    /*Create Index Object for request header*/
    private String createIndexObject(int indexCode){
        // Produces an object with Exch 0, Seg 0, SecIdxCode -1 and ScripIdLst holding just
        // indexCode; a failure in either step is only sent to Crashlytics, and whatever was built
        // is still returned.
        JSONObject jsonObjIdxCode = new JSONObject();
        JSONArray jarray = new JSONArray();
        try {
            jarray.put(indexCode);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

        try {
            jsonObjIdxCode.put("Exch",0);
            jsonObjIdxCode.put("Seg",0);
            jsonObjIdxCode.put("ScripIdLst",jarray);
            jsonObjIdxCode.put("SecIdxCode",-1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return jsonObjIdxCode.toString();
    }

}
