/*
 * Requests spread-change data from the analytics service, decodes the JSON array into
 * GetSetSpreadChanges items with Gson and reports through SpreadChangesI. The latest call is
 * stored so that cancel can stop it, and the failure of a cancelled call is dropped without
 * logging.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSpreadChanges;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpreadChangesP {


    private SpreadChangesI spreadChangesI;
    private Service service;
    private Activity activity;
    /**
     * Holds only the latest spreadChanges call; each request overwrites it.
     */
    private Call<JsonArray> call;
    private String TAG = "Presenters.SpreadChangesP";


    /**
     * The activity's application must be MyApplication, or the cast throws.
     */
    public SpreadChangesP(SpreadChangesI spreadChangesI, Activity activity){
        this.spreadChangesI = spreadChangesI;
        MyApplication objMyApplication = (MyApplication) activity.getApplication();
        service = objMyApplication.getService();
        this.activity = activity;
    }

    public interface SpreadChangesI{
        /**
         * Receives a non-empty list only.
         */
        public void successSpreadChanges(ArrayList<GetSetSpreadChanges> spreadChangesArrayList);
        public void paramErrorSpreadChanges();
        public void internetErrorSpreadChanges();
        public void errorSpreadChanges();
    }

    public void spreadChanges(JsonObject jsonObject){
        // jsonObject is sent as the request body; the outcome arrives later on one listener
        // callback.
        call = service.getData(service.analyticUrl).spreadChangesData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Logs every response before its status is checked.
                Logger.log(TAG, response);
                if(response.isSuccessful()) {
                    try {
                        // Re-reads the Gson array through org.json before decoding; a
                        // JSONException here reports paramErrorSpreadChanges.
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetSpreadChanges> arrayList = new ArrayList<>();
                        try {
                            // Any Gson failure, such as an element whose fields do not fit
                            // GetSetSpreadChanges, reports paramErrorSpreadChanges.
                            arrayList = new ArrayList<GetSetSpreadChanges>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSpreadChanges[].class)));
                            // A 2xx reply of [] reports errorSpreadChanges, not an empty success.
                            if(arrayList.size()==0){
                                spreadChangesI.errorSpreadChanges();
                            } else{
                                spreadChangesI.successSpreadChanges(arrayList);
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            spreadChangesI.paramErrorSpreadChanges();
                        }
                    } catch (JSONException e) {
                        StatMethod.sendCrashlytics(e);
                        spreadChangesI.paramErrorSpreadChanges();
                    }
                } else {
                    // A non-2xx reply reports errorSpreadChanges without reading the body.
                    spreadChangesI.errorSpreadChanges();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A request cancelled for a newer one reports nothing.
                if (call.isCanceled()) return;
                // Only the failures of calls that were not cancelled are logged and reported.
                Logger.logFail(TAG, t);
                spreadChangesI.internetErrorSpreadChanges();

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
