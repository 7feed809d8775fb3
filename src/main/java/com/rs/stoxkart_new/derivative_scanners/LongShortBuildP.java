/*
 * Fetches long/short build scan rows from the derivative scanners service and reports the outcome
 * to a LongShortBuildI listener. The constructor takes the shared Service from the application
 * object. getLongShortBuild sends the request asynchronously and, in the Retrofit callback, parses
 * the JSON array into GetSetLongShortBuild rows. The listener receives successLSB for a non-empty
 * list, errorLSB for an empty list, an unsuccessful status or a network failure, and errorParamLSB
 * when parsing fails.
 */
package com.rs.stoxkart_new.derivative_scanners;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LongShortBuildP {

    private String TAG = "derivative_scanners.LongShortBuildP";
    private Service service;
    private LongShortBuildI longShortBuildI;
    private List<GetSetLongShortBuild> list;

    /**
     * The activity's Application must be MyApplication; otherwise the cast fails, the error goes
     * to crash reporting and service stays null, so a later fetch throws inside its try block and
     * the listener is never called.
     */
    public LongShortBuildP(LongShortBuildI longShortBuildI, Activity activity) {
        try {
            this.longShortBuildI = longShortBuildI;
            MyApplication application = (MyApplication) activity.getApplication();
            service = application.getService();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void getLongShortBuild(int exchangeId, int indicesId, int locationId) {
        try {
            // The three ids go through RequestObj to build the request body; enqueue returns at
            // once, so listener methods run later from the callback.
            RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
            JsonObject param = requestObj.getLongShortBuild(exchangeId, indicesId, locationId);
            Call<JsonArray> call = service.getData(Service.derivative_Scanners).longShortBuild(param);
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful())
                        try {
                            Gson gson = new GsonBuilder().create();
                            list = new ArrayList<>();
                            // Gson parses the body text into an array, and Arrays.asList wraps it
                            // in a fixed-size list, so the listener cannot add or remove rows.
                            GetSetLongShortBuild[] arrayList = gson.fromJson(response.body().toString(), GetSetLongShortBuild[].class);
                            list = Arrays.asList(arrayList);
                            // An empty array, e.g. a body of "[]", is reported as an error rather
                            // than as an empty success.
                            if (list.size() == 0) {
                                longShortBuildI.errorLSB();
                            } else {
                                longShortBuildI.successLSB(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            longShortBuildI.errorParamLSB();
                        }
                    else {
                        longShortBuildI.errorLSB();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    longShortBuildI.errorLSB();
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * The caller must implement all three outcomes; exactly one is called per completed request,
     * unless setup throws first.
     */
    public interface LongShortBuildI {
        void successLSB(List<GetSetLongShortBuild> list);

        void errorLSB();

        void errorParamLSB();
    }
}
