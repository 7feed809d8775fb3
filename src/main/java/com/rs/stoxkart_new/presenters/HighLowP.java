/*
 * Requests high/low rows from the analytic service and passes the result to a HighLowI listener.
 * highLow stores the call for cancel and enqueues it. On reply, the array is mapped with Gson to
 * GetSetCircuitBreakers, the same row type the circuit-breaker presenter uses, so both endpoints
 * must return rows of that shape. A non-empty list calls successHighLow; an empty list or non-2xx
 * status calls errorHighLow; a parse failure calls paramErrorHighLow after crash reporting; a
 * transport failure calls internetErrorHighLow unless the request was cancelled.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetCircuitBreakers;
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

public class HighLowP {


    private String TAG = "Presenters.HighLowP";
    private HighLowI highLowI;
    private Service service;
    private Activity activity;
    /**
     * Holds only the latest request from highLow; earlier ones can no longer be cancelled through
     * this field.
     */
    private Call<JsonArray> call;

    public HighLowP(HighLowI highLowI, Activity activity) {
        this.highLowI = highLowI;
        // Requires the activity's application to be a MyApplication.
        service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    public void highLow(JsonObject jsonObject) {
        // Stored before enqueue, so a cancel that follows straight away still reaches this
        // request.
        call = service.getData(Service.analyticUrl).highLowData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray>
                            response) {
                        Logger.log(TAG, response);
                        if (response.isSuccessful()) {
                            try {
                                // The outer catch handles only JSONException, which org.json
                                // throws when the text is not a JSON array.
                                JSONArray jsonArray = new JSONArray(response.body().toString());
                                Gson gson = new GsonBuilder().create();
                                try {
                                    // Failures inside Gson mapping are caught by the broad inner
                                    // catch and still report paramErrorHighLow. For example, a
                                    // two-row array gives a two-element list and success.
                                    ArrayList<GetSetCircuitBreakers> list = new ArrayList<>(Arrays.asList
                                            (gson.fromJson(jsonArray.toString(),
                                                    GetSetCircuitBreakers[].class)));
                                    if (list.size() == 0) {
                                        highLowI.errorHighLow();
                                    } else {
                                        highLowI.successHighLow(list);
                                    }
                                } catch (Exception e) {
                                    StatMethod.sendCrashlytics(e);
                                    highLowI.paramErrorHighLow();
                                }
                            } catch (JSONException e) {
                                StatMethod.sendCrashlytics(e);
                                highLowI.paramErrorHighLow();

                            }
                        } else {
                            // Non-2xx replies share errorHighLow with the empty-list case.
                            highLowI.errorHighLow();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable
                            t) {
                        // A request cancelled for a newer one reports nothing.
                        if (call.isCanceled()) return;
                        Logger.logFail(TAG, t);
                        highLowI.internetErrorHighLow();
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
     * The screen implements these; the success list is typed as circuit-breaker rows.
     */
    public interface HighLowI {
        void successHighLow(ArrayList<GetSetCircuitBreakers> toplosserList);

        void errorHighLow();

        void internetErrorHighLow();

        void paramErrorHighLow();

    }


}
