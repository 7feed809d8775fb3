/*
 * Fetches technical indicator data for one instrument. It builds a request from the token, the
 * exchange and a JSON array, then sends it asynchronously to the staticData service's tech
 * endpoint. When a response succeeds, Gson turns the JSON array body into GetSetTech objects and
 * passes them to the IndicatorI listener. The Service instance is taken from the MyApplication
 * object when the presenter is constructed.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IndicatorP {
    private IndicatorI indicatorI;
    private List<GetSetTech> list;
    private Activity activity;
    private Service service;

    public IndicatorP(IndicatorI indicatorI, Activity activity) {
        this.indicatorI = indicatorI;
        this.activity = activity;
        // Requires the activity's Application to be a MyApplication; any other type throws
        // ClassCastException here.
        this.service = ((MyApplication) activity.getApplication()).getService();
    }

    public void getIndicator(String token, String exc, JSONArray jsonArray) {
        JsonObject object = new RequestObj(StatVar.fileName, "A").getTech(token, exc, jsonArray);
        Call<JsonArray> call = service.getData(Service.staticData).tech(object);
        // Only a successful response whose body converts to GetSetTech[] reaches successIndica. A
        // non-success response or a failed call produces no callback, and conversion errors are
        // only sent to Crashlytics.
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList returns a fixed-size list backed by the converted array,
                        // so the listener cannot add to it or remove from it.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetTech[].class));
                        int t = list.size();
                        indicatorI.successIndica(list);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }

    /**
     * Receives the converted indicator list on success.
     */
    public interface IndicatorI {
        void successIndica(List<GetSetTech> list);
    }
}
