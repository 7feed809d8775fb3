/*
 * Loads the whole order book, or the orders for one id, and passes the parsed rows to an
 * OrderbookI listener. The class extends Service and builds its requests with the inherited
 * getService(). Both methods read the session values from preferences, unwrap
 * ResponseObject.objJSONRows and map it with Gson. The full load also reports the highest client
 * order number it finds.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderbookP extends Service {
    private String TAG = "Presenters.OrderbookP";
    private Activity activity;
    private OrderbookI orderbookI;

    public OrderbookP(OrderbookI orderbookI, Activity activity) {
        try {
            this.activity = activity;
            this.orderbookI = orderbookI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * On data the listener gets successOrder and then countOrder. It gets errorOrder on an HTTP or
     * parse failure and internetErrorOrder on a transport failure. This method has no outer try,
     * so anything thrown while building the request reaches the caller.
     */
    public void orders() {
        String login_id = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String group_id = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String trans_id = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject body = new RequestObj().getOrdersTrades(login_id, group_id, sessionId, trans_id);
        getService().orders(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        boolean sessionCheck = StatMethod.sessionCheck(json, activity);
                        // When the session check returns false, no listener method is called here.
                        if (sessionCheck) {
                            JSONObject response_object = json.getJSONObject("ResponseObject");
                            JSONArray array = response_object.getJSONArray("objJSONRows");

                            // throws when there are no rows
                            array.getJSONObject(0);

                            Gson gson = new GsonBuilder().create();
                            List<GetSetOrderbook> list = new ArrayList<>();
                            // An empty array has already thrown above, so the list stays empty
                            // only when Gson fails. In that case the listener receives
                            // paramErrorOrder followed by errorOrder.
                            try {
                                list = Arrays.asList(gson.fromJson(array.toString(), GetSetOrderbook[].class));
                            } catch (Exception ex) {
                                orderbookI.paramErrorOrder();
                            }
                            if (list.size() == 0)
                                orderbookI.errorOrder();
                            else {
                                // successOrder is called before the scan. If a client order number
                                // then fails to parse, the listener has already received the list
                                // and also gets errorOrder from the outer catch.
                                orderbookI.successOrder(list);
                                // Tracks the largest ClientOrdNo: values 12, 40 and 7 give 40.
                                // Because max starts at 0, negative numbers never raise it.
                                long max = 0;
                                for (GetSetOrderbook orderbook : list) {
                                    // ClientOrdNo must be a decimal int. Anything else throws
                                    // NumberFormatException, which the outer catch handles.
                                    int clientOrdNo = Integer.parseInt(orderbook.getClientOrdNo());
                                    if (max <= clientOrdNo) {
                                        max = clientOrdNo;
                                    }
                                }
                                orderbookI.countOrder(max);
                            }
                        }
                    } catch (Exception e) {
                        orderbookI.errorOrder();
                        StatMethod.sendCrashlytics(e);
                    }
                } else
                    orderbookI.errorOrder();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                orderbookI.internetErrorOrder();
            }
        });
    }

    /**
     * Follows the same path as orders but builds its body with getOrdersTradesbynumber for a
     * single id, sends it to the same orders endpoint, reports through successOrderbynumber and
     * does not call countOrder.
     */
    public void ordersbynumber(String id) {
        String login_id = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String group_id = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String trans_id = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject body = new RequestObj().getOrdersTradesbynumber(login_id, group_id, sessionId, trans_id, id);
        getService().orders(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        boolean sessionCheck = StatMethod.sessionCheck(json, activity);
                        if (sessionCheck) {
                            JSONObject response_object = json.getJSONObject("ResponseObject");
                            JSONArray array = response_object.getJSONArray("objJSONRows");

                            // throws when there are no rows
                            array.getJSONObject(0);

                            Gson gson = new GsonBuilder().create();
                            List<GetSetOrderbook> list = new ArrayList<>();
                            try {
                                list = Arrays.asList(gson.fromJson(array.toString(), GetSetOrderbook[].class));
                            } catch (Exception ex) {
                                orderbookI.paramErrorOrder();
                            }
                            if (list.size() == 0)
                                orderbookI.errorOrder();
                            else {
                                orderbookI.successOrderbynumber(list);
                            }
                        }
                    } catch (Exception e) {
                        orderbookI.errorOrder();
                        StatMethod.sendCrashlytics(e);
                    }
                } else
                    orderbookI.errorOrder();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                orderbookI.internetErrorOrder();
            }
        });
    }

    /**
     * Listener for both methods. paramErrorOrder comes only from a Gson mapping failure and is
     * always followed by errorOrder.
     */
    public interface OrderbookI {
        void successOrder(List<GetSetOrderbook> orderbookList);

        void successOrderbynumber(List<GetSetOrderbook> orderbookList);

        void countOrder(long i);

        void errorOrder();

        void internetErrorOrder();

        void paramErrorOrder();
    }
}
