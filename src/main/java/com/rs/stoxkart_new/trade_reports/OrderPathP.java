/*
 * Submits an order-entry body and reports the outcome to an OrderPathI listener, optionally
 * waiting until a set number of successful responses has arrived. The Service comes from the
 * application object, and the count field is shared by every call on one instance.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPathP {
    private String TAG = "Presenters.OrderPathP";
    private Service service;
    private Activity activity;
    private OrderPathI orderPathI;
    /**
     * Counts successful HTTP responses across all ordersEntry calls on this instance, and nothing
     * here resets it.
     */
    private int count = 0;

    public OrderPathP(OrderPathI presenterI, Activity activity) {
        this.activity = activity;
        this.orderPathI = presenterI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * With multiply true, only the response that brings count to count_response is reported. For
     * example, with three orders and a count_response of 3, only the third success is reported.
     * modify_cancel is handed back to the listener unchanged.
     */
    public void ordersEntry(JsonObject body, boolean multiply, int count_response, String modify_cancel) {
        service.getService().orderEntry(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The count is raised before parsing, so a response whose body fails to
                        // parse still counts toward count_response.
                        count++;
                        JSONObject json = new JSONObject(response.body().toString());
                        boolean sessionCheck = StatMethod.sessionCheck(json, activity);
                        if (sessionCheck) {
                            if (multiply) {
                                if (count == count_response) {
                                    orderPathI.successOrderPath(json, modify_cancel);
                                }
                            } else
                                orderPathI.successOrderPath(json, modify_cancel);
                        }
                    } catch (Exception e) {
                        orderPathI.errorOrderPath();
                        StatMethod.sendCrashlytics(e);
                    }
                } else
                    orderPathI.errorOrderPath();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                orderPathI.internetErrorOrderPath();
            }
        });
    }

    public interface OrderPathI {
        void successOrderPath(JSONObject object, String modify_cancel);

        void errorOrderPath();

        void internetErrorOrderPath();

        void paramErrorOrderPath();
    }
}
