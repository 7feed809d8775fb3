/*
 * Fetches resistance and support levels, and the count for each level, from the analytics service
 * and reports each outcome to a listener. resistanceSupport decodes a JSON array into
 * GetSetResistanceSupport items and keeps its call so that cancel can drop it. rsCount reads seven
 * integer counts from a JSON object into one GetSetRsCount. A 2xx reply that parses goes to a
 * success callback, a parse failure to paramErrorResistanceSupport, a non-2xx reply to
 * errorResistanceSupport and a transport failure to internetErrorResistanceSupport.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetResistanceSupport;
import com.rs.stoxkart_new.getset.GetSetRsCount;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResistanceSupportP {

    private ResistanceSupportI resistanceSupportI;
    private String TAG = "Presenters.ResistanceSupportP";
    /**
     * Shared Retrofit service from the application, used by both requests.
     */
    private Service service;
    private Activity activity;
    /**
     * Holds only the latest resistanceSupport call; rsCount keeps its call local, so cancel never
     * affects it.
     */
    private Call<JsonArray> call;



    /**
     * The activity's application must be MyApplication, or the cast throws ClassCastException.
     */
    public ResistanceSupportP(ResistanceSupportI resistanceSupportI, Activity activity){
        this.resistanceSupportI = resistanceSupportI;
        MyApplication objMyApplication = (MyApplication) activity.getApplication();
        service = objMyApplication.getService();
        this.activity = activity;

    }

    public interface ResistanceSupportI{
        /**
         * Called with a non-empty list only.
         */
        public void successResistanceSupport(ArrayList<GetSetResistanceSupport> loginArrayList);

        public void paramErrorResistanceSupport();

        public void internetErrorResistanceSupport();

        public void errorResistanceSupport();

        public void successRscount(ArrayList<GetSetRsCount> rsCountArrayList);

    }

    /**
     * Sends jsonObject as the request body and returns at once; the outcome arrives later on one
     * listener callback.
     */
    public void resistanceSupport(JsonObject jsonObject){

        // Each request overwrites the stored call, so cancel reaches only the most recent one.
        call = service.getData(service.analyticUrl).resistanceSupportData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                ArrayList<GetSetResistanceSupport> resistanceSupportArrayList = new ArrayList<>();
                if(response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder().create();
                        try {
                            // Gson errors, such as an element that does not fit
                            // GetSetResistanceSupport, reach the inner catch and
                            // paramErrorResistanceSupport.
                            resistanceSupportArrayList = new ArrayList<GetSetResistanceSupport>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetResistanceSupport[].class)));
                            // A 2xx reply of [] counts as an error, not as an empty success.
                            if(resistanceSupportArrayList.size()==0){
                                resistanceSupportI.errorResistanceSupport();
                            } else{
                                resistanceSupportI.successResistanceSupport(resistanceSupportArrayList);
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            resistanceSupportI.paramErrorResistanceSupport();
                        }
                    } catch (JSONException e) {
                        StatMethod.sendCrashlytics(e);
                        resistanceSupportI.paramErrorResistanceSupport();
                    }
                } else {
                    // A non-2xx reply reports errorResistanceSupport without reading the body.
                    resistanceSupportI.errorResistanceSupport();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A request cancelled for a newer one reports nothing.
                if (call.isCanceled()) return;
                // The service is taken again from the application after a network failure, so
                // later calls on this presenter keep working.
                service = ((MyApplication) activity.getApplication()).getService();
                resistanceSupportI.internetErrorResistanceSupport();
                Logger.logFail(TAG, t);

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

    public void rsCount(JsonObject jsonObject){

        // Local call that is not kept in the field, so it cannot be cancelled from outside.
        Call<JsonObject> call = service.getData(service.analyticUrl).getRsCountData(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ArrayList<GetSetRsCount> rsCountArrayList = new ArrayList<>();
                if(response.isSuccessful()) {
                    try {
                        GetSetRsCount getSetRsCount = new GetSetRsCount();

                        // Any failure from here on goes to the catch below and
                        // paramErrorResistanceSupport, including a null body or a count key that
                        // is missing or not an integer.
                        JSONObject jsonObject = new JSONObject(response.body().toString());



                        getSetRsCount.setR1Count(jsonObject.getInt("R1Count"));
                        getSetRsCount.setR2Count(jsonObject.getInt("R2Count"));
                        getSetRsCount.setR3Count(jsonObject.getInt("R3Count"));
                        getSetRsCount.setPivotCount(jsonObject.getInt("PivotCount"));
                        getSetRsCount.setS1Count(jsonObject.getInt("S1Count"));
                        getSetRsCount.setS2Count(jsonObject.getInt("S2Count"));
                        getSetRsCount.setS3Count(jsonObject.getInt("S3Count"));

                        // The listener receives the seven counts as a one-element list.
                        rsCountArrayList.add(getSetRsCount);

                        if(rsCountArrayList.size()==0){
                            resistanceSupportI.errorResistanceSupport();
                        } else{
                            resistanceSupportI.successRscount(rsCountArrayList);
                        }

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        resistanceSupportI.paramErrorResistanceSupport();
                    }
                } else {
                    resistanceSupportI.errorResistanceSupport();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Unlike resistanceSupport, this failure path logs first, does not check for
                // cancellation and does not take the service again.
                Logger.logFail(TAG, t);
                resistanceSupportI.internetErrorResistanceSupport();

            }
        });
    }
}
