/*
 * Fetches three kinds of index analytics from the analytic service and reports each result through
 * IndicesAnalyticsI. indices, FutIndices and putIndices each post the given JSON body
 * asynchronously and map a successful reply to a list of their getset type with Gson. A parse
 * exception goes to that request's paramError callback, an unsuccessful HTTP status to its error
 * callback, and a network failure to its internetError callback. The service field is shared by
 * all three and is replaced by some failure handlers. Only the request from indices is kept in
 * call, so cancel reaches that one alone.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetIndicesAnalytics;
import com.rs.stoxkart_new.getset.GetSetIndicesFut;
import com.rs.stoxkart_new.getset.GetSetIndicesPut;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndicesAnalyticsP {

    private String TAG = "Presenters.HoldingsP";
    /**
     * Each request reports only to its own group of four callbacks.
     */
    private IndicesAnalyticsI indicesAnalyticsI;
    /**
     * Taken from MyApplication at construction and again after a failure in indices or FutIndices,
     * so each request uses whichever instance was set last.
     */
    private Service service;
    /**
     * Kept only to reach the application when service is fetched again.
     */
    private Activity activity;
    /**
     * Newest request from indices; each call overwrites it, so cancel can stop only that request
     * and never one from FutIndices or putIndices.
     */
    private Call<JsonArray> call;

    public IndicesAnalyticsP(IndicesAnalyticsI indicesAnalyticsI, Activity activity) {
        this.indicesAnalyticsI = indicesAnalyticsI;
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    /**
     * Each request has its own success, paramError, error and internetError methods: the first
     * receives the parsed list, the second a parse exception, the third an unsuccessful HTTP
     * status, the last a missing response.
     */
    public interface IndicesAnalyticsI {
        void successIndices(ArrayList<GetSetIndicesAnalytics> holdingsArrayList);

        void paramErrorIndices();

        void errorIndices();

        void internetErrorIndices();

        void successFutIndices(ArrayList<GetSetIndicesFut> getSetIndicesFuts);

        void paramErrorFutIndices();

        void errorFutIndices();

        void internetErrorFutIndices();

        void successPutIndices(ArrayList<GetSetIndicesPut> getSetIndicesPuts);

        void paramErrorPutIndices();

        void errorPutIndices();

        void internetErrorPutIndices();
    }

    /**
     * The call is stored before it is enqueued so that cancel can reach it while it is in flight.
     */
    public void indices(JsonObject jsonObject) {

        call = service.getData(Service.analyticUrl).indicesData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);

                ArrayList<GetSetIndicesAnalytics> holdingsArrayList = new ArrayList<>();

                if (response.isSuccessful()) {

                    try {
                        // The Gson body is printed, re-parsed by org.json and printed again for
                        // Gson. Text org.json rejects throws JSONException into the outer catch,
                        // and a null body throws at toString and lands there too, so both give
                        // paramErrorIndices.
                        JSONArray jsonObjectS = new JSONArray(response.body().toString());

                        Gson gson1 = new GsonBuilder().create();

                        try {
                            // A body of two objects becomes a two-element list; JSON values that
                            // do not fit the GetSetIndicesAnalytics fields make Gson throw into
                            // the inner catch.
                            holdingsArrayList = new ArrayList<>(Arrays.asList(gson1.fromJson(jsonObjectS.toString(), GetSetIndicesAnalytics[].class)));

                            if (holdingsArrayList.size() == 0)
                                indicesAnalyticsI.paramErrorIndices();

                            indicesAnalyticsI.successIndices(holdingsArrayList);

                        } catch (Exception e) {
                            // Both catches pass the exception to StatMethod.sendCrashlytics before
                            // reporting, so the screen sees the same paramError from either stage.
                            StatMethod.sendCrashlytics(e);
                            indicesAnalyticsI.paramErrorIndices();
                        }
                    } catch (Exception w) {
                        StatMethod.sendCrashlytics(w);
                        indicesAnalyticsI.paramErrorIndices();
                    }
                } else
                    indicesAnalyticsI.errorIndices();

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A request cancelled for a newer one reports nothing.
                if (call.isCanceled()) return;
                // After any network failure the service field is taken again from the application,
                // so a later call to indices, FutIndices or putIndices on this presenter still works.
                service = ((MyApplication) activity.getApplication()).getService();
                indicesAnalyticsI.internetErrorIndices();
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

    /**
     * futIndicesData answers with one JSON object rather than an array, and this call is not
     * stored.
     */
    public void FutIndices(JsonObject jsonObject) {

        service.getData(Service.analyticUrl).futIndicesData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);

                Gson gson1 = new GsonBuilder().create();


                ArrayList<GetSetIndicesFut> getSetIndicesFuts = new ArrayList<>();

                if (response.isSuccessful()) {

                    try {
                        // A null or unparsable body throws here and is reported as
                        // paramErrorFutIndices by the outer catch.
                        JSONObject jsonObjectS = new JSONObject(response.body().toString());
                        // the single response object is wrapped in an array so it parses as a list
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObjectS);
                        try {
                            // The one-element wrapper parses to a list holding exactly one
                            // GetSetIndicesFut.
                            getSetIndicesFuts = new ArrayList<>(Arrays.asList(gson1.fromJson(jsonArray.toString(), GetSetIndicesFut[].class)));
                            if (getSetIndicesFuts.size() == 0) {
                                indicesAnalyticsI.errorFutIndices();
                            } else
                                indicesAnalyticsI.successFutIndices(getSetIndicesFuts);
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            indicesAnalyticsI.paramErrorFutIndices();
                        }
                    } catch (Exception w) {
                        StatMethod.sendCrashlytics(w);
                        indicesAnalyticsI.paramErrorFutIndices();
                    }
                } else
                    indicesAnalyticsI.errorFutIndices();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // There is no isCanceled check here because this call is never stored for cancel.
                service = ((MyApplication) activity.getApplication()).getService();
                Logger.logFail(TAG, t);
                indicesAnalyticsI.internetErrorFutIndices();
            }
        });
    }

    /**
     * Uses the same futIndicesData endpoint as FutIndices but reads the single reply object as
     * GetSetIndicesPut; the call is not stored either.
     */
    public void putIndices(JsonObject jsonObject) {

        service.getData(Service.analyticUrl).futIndicesData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);

                Gson gson1 = new GsonBuilder().create();


                ArrayList<GetSetIndicesPut> getSetIndicesPuts = new ArrayList<>();

                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObjectS = new JSONObject(response.body().toString());
                        // the single response object is wrapped in an array so it parses as a list
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObjectS);
                        try {
                            // The one-element wrapper yields a one-item list, and fields that do
                            // not fit make Gson throw into the inner catch.
                            getSetIndicesPuts = new ArrayList<>(new ArrayList<>(Arrays.asList(gson1.fromJson(jsonArray.toString(), GetSetIndicesPut[].class))));
                            if (getSetIndicesPuts.size() == 0) {
                                indicesAnalyticsI.errorPutIndices();
                            } else {
                                indicesAnalyticsI.successPutIndices(getSetIndicesPuts);
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            indicesAnalyticsI.paramErrorPutIndices();
                        }
                    } catch (Exception w) {
                        StatMethod.sendCrashlytics(w);
                        indicesAnalyticsI.paramErrorPutIndices();
                    }
                } else
                    indicesAnalyticsI.errorPutIndices();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // This failure handler leaves service in place, so
                // putIndices can be called again after a failure.
                Logger.logFail(TAG, t);
                indicesAnalyticsI.internetErrorPutIndices();
            }
        });
    }


}
