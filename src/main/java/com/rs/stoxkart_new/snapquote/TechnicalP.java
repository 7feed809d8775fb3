/*
 * Fetches technical data for an instrument through the app's Retrofit service and passes the
 * parsed GetSetTech list to a TechnicalI listener. The constructor takes the Service from the
 * Activity's MyApplication. getTech and getTechDelivery each build a request with RequestObj,
 * enqueue it asynchronously and parse the JSON array reply in the callback. Both write to the
 * shared list field, and the listener is called only after a successful, parsable response.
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
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TechnicalP {
    private Service service;
    private TechnicalI technicalI;
    private String TAG = "Presenter.TechnicalP";
    private List<GetSetTech> list;

    public interface TechnicalI {
        void successTech(List<GetSetTech> list);
    }

    /**
     * The Activity's Application is cast to MyApplication, so an app whose Application is any
     * other class throws ClassCastException here.
     */
    public TechnicalP(TechnicalI technicalI, Activity activity) {
        this.technicalI = technicalI;
        MyApplication myApplication = (MyApplication) activity.getApplication();
        service = myApplication.getService();
    }

    /**
     * Returns immediately, and the result arrives later through successTech. The listener hears
     * nothing on an HTTP error, a network failure, an empty array or a parse exception.
     */
    public void getTech(String scId, String xch, JSONArray jsonArray) {
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getTech(scId, xch, jsonArray);
        Call<JsonArray> call = service.getData(Service.staticData).tech(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList wraps the parsed array in a fixed-size list, so adding or
                        // removing entries throws; a null body throws here and goes to the catch
                        // below.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetTech[].class));
                        // An empty reply such as [] ends here without calling the listener.
                        if (list.size() == 0)
                            return;
                        technicalI.successTech(list);

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * segment and symbol go into the same two RequestObj.getTech arguments that getTech fills with
     * scId and xch.
     */
    public void getTechDelivery(String segment, String symbol, JSONArray jsonArray) {
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getTech(segment, symbol, jsonArray);
        Call<JsonArray> call = service.getData(Service.staticData).tech(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        // the delivery data comes wrapped in an outer array
                        JSONArray jsonArray1 = new JSONArray(response.body().toString());
                        // Expects a reply such as [[{...},{...}]] and keeps only the first inner
                        // array, which here gives a two-item list. An empty outer array or a
                        // non-array first element throws JSONException, caught below. There is no
                        // empty check, so [[]] reaches the listener as an empty list.
                        JSONArray jsonArray2 = jsonArray1.getJSONArray(0);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        list = Arrays.asList(gson.fromJson(jsonArray2.toString(), GetSetTech[].class));
                        technicalI.successTech(list);

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }

}
