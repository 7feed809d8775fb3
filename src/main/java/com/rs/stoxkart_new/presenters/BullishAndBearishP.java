/*
 * Fetches bull and bear entries from the analytic service and reports the result to a BullishI
 * listener. bullAndBear stores the call it builds in the call field and enqueues it. When the
 * reply comes back, the JSON array is turned into GetSetBullBear objects with Gson, and exactly
 * one listener method fires: success with a non-empty list, error on an empty list or a non-2xx
 * reply, paramError when parsing throws, or internetError on a transport failure. cancel works on
 * the same stored call, so a superseded request ends silently.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetBullBear;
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

public class BullishAndBearishP {

    private String TAG = "Presenters.BullishP";
    private BullishI bullishI;
    private Service service;
    private Activity activity;
    /**
     * Holds only the latest request; each bullAndBear call overwrites it, so cancel reaches that
     * one and not an earlier request still running.
     */
    private Call<JsonArray> call;
    private ArrayList<GetSetBullBear> bullishList;

    public BullishAndBearishP(BullishI bullishI, Activity activity) {
        this.bullishI = bullishI;
        // The activity's application must be a MyApplication, or this cast throws in the
        // constructor.
        service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    public void bullAndBear(JsonObject jsonObject) {
        // The call is stored before it is enqueued so that cancel can reach it at once.
        call = service.getData(Service.analyticUrl).bullishData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray>
                            response) {
                        Logger.log(TAG, response);
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is written back to text and parsed again as an
                                // org.json array; a null body throws here and lands in the outer
                                // catch, which reports paramErrorBullish.
                                JSONArray jsonArray = new JSONArray(response.body().toString());
                                Gson gson = new GsonBuilder().create();
                                try {
                                    bullishList = new ArrayList<>();
                                    // For example, "[]" yields an empty list and reports
                                    // errorBullish, while a two-element array yields two entries
                                    // and successBullish.
                                    bullishList = new ArrayList<>(Arrays.asList
                                            (gson.fromJson(jsonArray.toString(),
                                                    GetSetBullBear[].class)));
                                    if (bullishList.size() == 0) {
                                        bullishI.errorBullish();
                                    } else {
                                        bullishI.successBullish(bullishList);
                                    }
                                } catch (Exception e) {
                                    StatMethod.sendCrashlytics(e);
                                    bullishI.paramErrorBullish();
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                                bullishI.paramErrorBullish();

                            }
                        } else {
                            // A non-2xx status is reported as a plain error, not as a network
                            // error.
                            bullishI.errorBullish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable
                            t) {
                        // A request cancelled for a newer one reports nothing.
                        if (call.isCanceled()) return;
                        Logger.logFail(TAG, t);
                        bullishI.internetErrorBullish();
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
     * Implemented by the screen; each finished, uncancelled request ends in exactly one of these
     * four methods.
     */
    public interface BullishI {
        void successBullish(ArrayList<GetSetBullBear> toplosserList);

        void errorBullish();

        void internetErrorBullish();

        void paramErrorBullish();

    }

}
