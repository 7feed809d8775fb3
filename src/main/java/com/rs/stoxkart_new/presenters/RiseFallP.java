/*
 * Requests a rise-and-fall list from the analytics service, decodes the JSON array into
 * GetSetRiseFall items with Gson and reports the result through RiseFallI. The latest call is kept
 * so that cancel can stop it before a newer request is sent, and a cancelled call reports nothing.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetRiseFall;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiseFallP {

    private RiseFallI riseFallI;
    private String  TAG = "Presenters.RiseFallP";
    private Service service;
    private Activity activity;
    /**
     * Holds only the latest riseFall call; cancel acts on this one.
     */
    private Call<JsonArray> call;
    private ArrayList<GetSetRiseFall> getSetRiseFallList;
    private int sectorCode= 13;

    private int exchCode=1;
    private int segCode=1;

    /**
     * The activity's application must be MyApplication, or the cast throws.
     */
    public RiseFallP(RiseFallI riseFallI, Activity activity){
        this.riseFallI = riseFallI;
        MyApplication objMyApplication = (MyApplication) activity.getApplication();
        service = objMyApplication.getService();
        this.activity = activity;
    }

    public interface RiseFallI{
        /**
         * Receives a non-empty list only.
         */
        public void successRiseFall(ArrayList<GetSetRiseFall> riseFallArrayList);
        public void paramErrorRiseFall();
        public void internetErrorRiseFall();
        public void errorRiseFall();
    }

    public void riseFall(JsonObject jsonObject){
        // Each request replaces the stored call; an earlier request still in flight keeps running
        // unless cancel was called first.
        call = service.getData(service.analyticUrl).riseFallUp(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Logs every response before its status is checked.
                Logger.log(TAG, response);
                if(response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetRiseFall> arrayList = new ArrayList<>();
                        try {
                            // Gson errors reach the inner catch, and a null body reaches the outer
                            // one; both report paramErrorRiseFall.
                            arrayList = new ArrayList<GetSetRiseFall>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetRiseFall[].class)));
                            // A 2xx reply of [] reports errorRiseFall rather than an empty
                            // success.
                            if(arrayList.size()==0){
                                riseFallI.errorRiseFall();
                            } else{
                                riseFallI.successRiseFall(arrayList);
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            riseFallI.paramErrorRiseFall();
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        riseFallI.paramErrorRiseFall();
                    }
                } else {
                    // A non-2xx reply reports errorRiseFall without reading the body.
                    riseFallI.errorRiseFall();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Logging happens before the cancellation check, so cancelled calls are logged
                // too.
                Logger.logFail(TAG, t);
                // A call cancelled for a newer request reports nothing; other failures reach
                // internetErrorRiseFall.
                if (call.isCanceled()) {
                    Log.e("gif", "request was cancelled");
                    return;
                } else {
                    Log.e("gif", "other larger issue, i.e. no network connection?");
                }
                riseFallI.internetErrorRiseFall();
            }
        });
    }

    /**
     * Cancels the request in flight, whose reply is then not reported; a screen calls it before it
     * sends a newer request, so a late reply cannot fill the list of a tab chosen since.
     */
    public void cancel() {
        if (call != null) call.cancel();
    }
}
