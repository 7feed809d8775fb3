/*
 * Requests strong-and-weak data from the analytics service, decodes the JSON array into
 * GetSetStrongWeak items with Gson and reports through StrongWeakI. The latest call is stored so
 * that cancel can stop it, and the failure of a cancelled call is neither logged nor reported.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetStrongWeak;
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

public class StrongWeakP {


    private StrongWeakI strongWeakI;
    private Service service;
    private Activity activity;
    /**
     * Holds only the latest strongWeak call; each request overwrites it.
     */
    private Call<JsonArray> call;
    private String TAG = "Presenters.StrongWeakP";
    private ArrayList<GetSetStrongWeak> strongWeakArrayList;

    /**
     * The activity's application must be MyApplication, or the cast throws.
     */
    public StrongWeakP(StrongWeakI strongWeakI, Activity activity){
        this.strongWeakI = strongWeakI;
        MyApplication objMyApplication = (MyApplication) activity.getApplication();
        service = objMyApplication.getService();
        this.activity = activity;
    }


    public interface StrongWeakI{
        /**
         * Receives a non-empty list only.
         */
        public void successStrongWeak(ArrayList<GetSetStrongWeak> StrongWeakArrayList);
        public void paramErrorStrongWeak();
        public void internetErrorStrongWeak();
        public void errorStrongWeak();

    }

    public void strongWeak(JsonObject jsonObject){
        // jsonObject is the request body; the outcome arrives later on one listener callback.
        call = service.getData(service.analyticUrl).strongWeakData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Logs every response before its status is checked.
                Logger.log(TAG, response);
                if(response.isSuccessful()) {
                    try {
                        // A null body reaches the outer catch, which reports paramErrorStrongWeak.
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder().create();
                        try {
                            // Gson errors, such as an element that does not fit GetSetStrongWeak,
                            // reach the inner catch and paramErrorStrongWeak.
                            ArrayList<GetSetStrongWeak> strongWeakArrayList = new ArrayList<GetSetStrongWeak>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetStrongWeak[].class)));
                            // A 2xx reply of [] reports errorStrongWeak, not an empty success.
                            if(strongWeakArrayList.size()==0){
                                strongWeakI.errorStrongWeak();
                            } else{
                                strongWeakI.successStrongWeak(strongWeakArrayList);
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            strongWeakI.paramErrorStrongWeak();
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        strongWeakI.paramErrorStrongWeak();
                    }
                } else {
                    // A non-2xx reply reports errorStrongWeak without reading the body.
                    strongWeakI.errorStrongWeak();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A request cancelled for a newer one reports nothing.
                if (call.isCanceled()) return;
                Logger.logFail(TAG, t);
                strongWeakI.internetErrorStrongWeak();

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
