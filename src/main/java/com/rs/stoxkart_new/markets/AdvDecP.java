/*
 * Fetches advance/decline rows for an index code and hands them to the AdvDecI listener, either
 * once through the analytics Retrofit service (advDecline) or repeatedly through a background
 * poller (pullAdvDec with AdvPull). Both paths share threadAdvDec, and each entry point calls
 * killAllTimer first, so at most one poller runs per presenter. The poller writes the response and
 * listAdvD fields on its worker thread and posts each list to successUpdatedAdvDec on the UI
 * thread. The one-shot path calls successAdvDec only when the parsed list is non-empty.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvDecP {

    /**
     * Tag passed to Log and Logger for this presenter's output.
     */
    private String TAG = "Presenters.AdvDecP";

    /**
     * Executor holding the current poller; it is null before the first poll and after
     * killAllTimer.
     */
    private ScheduledExecutorService threadAdvDec;
    private Service service;
    private Activity activity;
    private AdvDecI advDecI;
    private List<GetSetAdvDecline> listAdvD;
    /**
     * Last raw poll reply, written by the AdvPull thread on every pass.
     */
    private String response;
    /**
     * Replaced each time an AdvPull is constructed, so it always belongs to the newest poller.
     */
    private HttpFetch httpFetch;

    /**
     * successAdvDec gets the one-shot result with the index code and the caller's flag passed back
     * unchanged; successUpdatedAdvDec gets each polled list.
     */
    public interface AdvDecI {
        void successAdvDec(List<GetSetAdvDecline> list, int code, boolean advP);
        void successUpdatedAdvDec(List<GetSetAdvDecline> list);
    }

    public AdvDecP(AdvDecI advDecI, Activity activity) {
        this.advDecI = advDecI;
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    // region Timer
    public void killAllTimer(){
        // shutdownNow interrupts the running AdvPull, so its interrupt check or its sleep ends the
        // loop; nulling the field makes the next poll build a fresh executor.
        if(threadAdvDec!=null && !threadAdvDec.isShutdown()) {
            threadAdvDec.shutdownNow();
            threadAdvDec = null;
        }
    }

    /**
     * Every exchange value builds the same request with Seg 1; the body sends Exch 2 for BSE and
     * Exch 1 for any other exch.
     */
    public void pullAdvDec(int code, String exch) {
        try {
            switch (exch) {
                case "BSE":
                case "NSE":
                default:
                    JSONObject object = new JSONObject();
                    object.put("DayLevelIndicator", 0);
                    object.put("SecIdxCode", code);
                    object.put("Seg", 1);
                    object.put("TypeFlag", "I");
                    object.put("Exch", "BSE".equals(exch) ? 2 : 1);
                    RequestHeader requestHeader = new RequestHeader();
                    // RequestHeader wraps request type 134 and the advance/decline endpoint;
                    // AdvPull posts to urlArray[0] with urlArray[1] as the body.
                    String[] urlArray = requestHeader.createRequestHeader(134, object.toString(), Service.getAdvDec());
                    // Stops any earlier poller before starting this one, so switching index codes
                    // leaves a single loop running.
                    killAllTimer();
                    threadAdvDec = Executors.newSingleThreadScheduledExecutor();
                    // AdvPull is a Thread subclass but is submitted as a Runnable, so its run
                    // method executes on the executor's thread, where shutdownNow's interrupt is
                    // seen.
                    threadAdvDec.submit(new AdvPull(code, urlArray));
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public class AdvPull extends Thread {
        int  sectorCodeTAD = 0;
        private String[] urlArray;
        AdvPull(int sectorCode, String[] urlP) {
            sectorCodeTAD = sectorCode;
            urlArray = urlP;
            // Overwrites the presenter's shared httpFetch field with a new instance.
            httpFetch = new HttpFetch();
        }

        public void run() {
            super.run();
            try {
                // Repeats until interrupted, or until an empty parsed list ends polling for good.
                // An empty response only skips this pass; the last list is sent again after the
                // wait.
                while (true) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    response = httpFetch.postJsonUrl(urlArray[0], urlArray[1]);
                    if(response!=null && !response.equals("")) {
                        try {
                            JSONArray objJSOAr = new JSONArray(response);
                            Gson gson = new GsonBuilder().create();
                            listAdvD = new ArrayList<>();
                            try {
                                // If Gson fails, the fresh empty list is kept, and the size check
                                // below then ends polling.
                                listAdvD = Arrays.asList(gson.fromJson(objJSOAr.toString(), GetSetAdvDecline[].class));
                            } catch (Exception ignored){ }
                            if(listAdvD.size()==0){
                                break;
                            }

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                    // The loop runs StatVar.sleeper / 1000 times, rounded up, but each step sleeps
                    // 2000 ms, so the wait is about twice sleeper in milliseconds; for example,
                    // sleeper 5000 gives five steps and 10 s, and sleeper 0 gives no wait.
                    for (int i = 0; i < StatVar.sleeper; i = i + 1000) {
                        Thread.sleep(2000);
                    }
                    // Posts whatever listAdvD holds now: the previous list after an empty reply,
                    // or null if no reply has parsed yet.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            advDecI.successUpdatedAdvDec(listAdvD);
                        }
                    });
                }
            } catch (InterruptedException e) {
                // Interruption from killAllTimer lands here, is reported, and the thread ends.
                StatMethod.sendCrashlytics(e);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }
    // endregion

    // region AdvDicliner Data
    public void advDecline(final int code, final String exch, final boolean callLessObj) {
        // Stops any running poller before the one-shot request; callLessObj is only echoed back to
        // successAdvDec.
        killAllTimer();
        RequestObj requestObj = new RequestObj();
        final JsonObject jObj = requestObj.getAdvDec(code, exch);

        service.getAnalytical(Service.analyticUrl).advDecline(jObj).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // A non-2xx response produces no listener callback.
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is re-parsed as an org.json array and serialized again
                        // before Gson maps it; if mapping fails, the list stays empty and the
                        // method returns at the size check.
                        JSONArray objJSOAr = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        List<GetSetAdvDecline> list = new ArrayList<>();
                        try {
                            list = Arrays.asList(gson.fromJson(objJSOAr.toString(), GetSetAdvDecline[].class));
                        } catch (Exception ignored){
                        }
                        if(list.size()==0){
                            return;
                        }
                        advDecI.successAdvDec(list, code, callLessObj);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable e) {
                // Transport failures are only logged, and the listener is not called.
                Logger.logFail(TAG, e);
            }
        });
      }
    // endregion

}
