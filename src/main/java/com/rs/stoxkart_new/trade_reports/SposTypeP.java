/*
 * Sends a caller-built JSON request to the sposType endpoint and delivers the parsed
 * GetSetSposType list to a SposTypeI listener. The constructor creates its own Service instance
 * instead of taking the application's. ordersEntry enqueues the call, and its callback clears the
 * service field on either outcome before reporting to the listener.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SposTypeP {
    private String TAG = "Presenters.OrderPathP";
    private Activity activity;
    private SposTypeI sposTypeI;
    private Service service;

    public SposTypeP(SposTypeI sposTypeI, Activity activity) {
        this.activity = activity;
        this.sposTypeI = sposTypeI;
        service = new Service();
    }

    public void ordersEntry(JsonObject jsonObject) {

        // The request body is used exactly as passed in, and no session fields are added here.
        service.getService().sposType(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // In this response, "ResponseObject" is itself the array of rows, with no
                        // nested array field. When sessionCheck returns false, nothing is
                        // reported.
                        if (StatMethod.sessionCheck(object, activity)) {
                            JSONArray resposeArr = object.getJSONArray("ResponseObject");
                            Gson gson = new GsonBuilder().create();
                            List<GetSetSposType> getSetOrderBooks = new ArrayList<>();
                            try {
                                getSetOrderBooks = Arrays
                                        .asList(gson.fromJson(resposeArr.toString(), GetSetSposType[].class));
                            } catch (Exception e) {
                                // A parse failure leaves the list empty, so the listener receives
                                // paramErrorSposType followed by errorSposType.
                                sposTypeI.paramErrorSposType();
                            }
                            // An empty array is reported as errorSposType rather than as a success
                            // with no rows.
                            if (getSetOrderBooks.size() == 0) {
                                sposTypeI.errorSposType();
                            } else {
                                sposTypeI.successSposType(getSetOrderBooks);
                            }
                        }
                    } catch (Exception e) {
                        sposTypeI.errorSposType();
                        Crashlytics.logException(e);
                    }
                } else
                    sposTypeI.errorSposType();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // Only transport failures reach internetErrorSposType. HTTP error codes and parse
                // exceptions go to errorSposType.
                sposTypeI.internetErrorSposType();
            }
        });

    }


    public interface SposTypeI {
        void successSposType(List<GetSetSposType> getSetOrderBooks);

        void paramErrorSposType();

        void errorSposType();

        void internetErrorSposType();

    }
}
