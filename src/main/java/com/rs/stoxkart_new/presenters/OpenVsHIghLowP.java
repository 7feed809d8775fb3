/*
 * Fetches open-versus-high/low analytics and reports through OpenVsHIghLowI. openVsHighLow stores
 * its request in call and sends it asynchronously; after cancel stops that request, its failure
 * handler returns without reporting. A successful reply with a body is re-parsed through org.json
 * and mapped with Gson to GetSetOpenVsHighLow. A non-empty list goes to the success callback; an
 * empty list, a missing body or an unsuccessful status goes to errorOpenVsHIghLow. Parse
 * exceptions go to paramError, and other failures go to internetError.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetOpenVsHighLow;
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

public class OpenVsHIghLowP {

    private String TAG = "Presenters.OpenVsHIghLowP";
    private OpenVsHIghLowI openVsHIghLowI;
    /**
     * Set once in the constructor; nothing here replaces it, so every request uses the same
     * instance.
     */
    private Service service;
    /**
     * Used only in the constructor to reach MyApplication.
     */
    private Activity activity;
    /**
     * Each openVsHighLow call overwrites this, so cancel reaches only the latest request; an older
     * request still in flight will still report.
     */
    private Call<JsonArray> call;

    public OpenVsHIghLowP(OpenVsHIghLowI openVsHIghLowI, Activity activity) {
        this.openVsHIghLowI = openVsHIghLowI;
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    public interface OpenVsHIghLowI {
        void successOpenVsHIghLow(ArrayList<GetSetOpenVsHighLow> getSetOpenVsHighLows);

        void paramErrorOpenVsHIghLow();

        void errorOpenVsHIghLow();

        void internetErrorOpenVsHIghLow();

    }

    public void openVsHighLow(JsonObject jsonObject) {

        call = service.getData(Service.analyticUrl).openVsHighLowData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);

                ArrayList<GetSetOpenVsHighLow> getSetOpenAndHighLow = new ArrayList<>();

                if (response.isSuccessful() && response.body() != null) {

                    try {
                        // A null body is reported through errorOpenVsHIghLow by the check above,
                        // so the body is always present when it is parsed here.
                        JSONArray jsonObjectS = new JSONArray(response.body().toString());

                        Gson gson1 = new GsonBuilder().create();

                        try {
                            // JSON values that do not fit the GetSetOpenVsHighLow fields make Gson
                            // throw, and the inner catch reports paramErrorOpenVsHIghLow.
                            getSetOpenAndHighLow = new ArrayList<>(Arrays.asList(gson1.fromJson(jsonObjectS.toString(), GetSetOpenVsHighLow[].class)));

                            // A reply of [] gives an empty list and is reported as an error, so
                            // the success callback never receives an empty list.
                            if (getSetOpenAndHighLow.size() == 0)
                                openVsHIghLowI.errorOpenVsHIghLow();
                            else
                                openVsHIghLowI.successOpenVsHIghLow(getSetOpenAndHighLow);


                        } catch (Exception e) {

                            StatMethod.sendCrashlytics(e);
                            openVsHIghLowI.paramErrorOpenVsHIghLow();
                        }
                    } catch (JSONException w) {
                        // Only org.json rejecting the body text reaches this catch, because Gson
                        // failures are caught by the inner one first.
                        StatMethod.sendCrashlytics(w);
                        openVsHIghLowI.paramErrorOpenVsHIghLow();
                    }
                } else
                    openVsHIghLowI.errorOpenVsHIghLow();

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A request cancelled for a newer one reports nothing.
                if (call.isCanceled()) return;
                // Any failure that was not cancelled, such as a timeout or a lost connection, is
                // reported here without being logged.
                openVsHIghLowI.internetErrorOpenVsHIghLow();
            }
        });
    }

    /**
     * Cancels the request in flight, whose reply is then not reported; a screen calls it before it
     * sends a newer request, so a late reply cannot fill the list of a tab chosen since.
     */
    public void cancel() {
        // Does nothing before the first openVsHighLow call, while call is still null.
        if (call != null) call.cancel();
    }
}
