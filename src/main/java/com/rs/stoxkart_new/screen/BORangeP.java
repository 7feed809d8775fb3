/*
 * Sends BO and CO range requests to the server and reports each outcome to a BORangeI listener.
 * Each request method reads four stored session identifiers from preferences, has RequestObj build
 * the JSON body from them plus the order fields, and enqueues it on the Retrofit service taken
 * from the application object. A successful HTTP response is parsed into a JSONObject and passed
 * through StatMethod.sessionCheck before the listener sees it. Both request types share errorBO
 * and internetErrorBO for failures; only their success callbacks differ.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BORangeP {

    /**
     * Used to read preferences, for the session check and to reach the application's Service.
     */
    private Activity activity;
    private Service service;
    /**
     * Receives every outcome of both request types.
     */
    private BORangeI boRangeI;

    /**
     * Called from the Retrofit callbacks, so BO and CO failures alike arrive through errorBO or
     * internetErrorBO.
     */
    public interface BORangeI{
        void successBO(JSONObject result);
        void errorBO();
        void paramErrorBO();
        void internetErrorBO();
        void successCO(JSONObject result);

    }

    /**
     * The activity's Application must be a MyApplication or the cast throws ClassCastException;
     * the Service is fetched once here and reused for every request.
     */
    public BORangeP(Activity activity, BORangeI boRangeI){
        this.activity = activity;
        this.boRangeI = boRangeI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * Unlike getCORange, nothing here is inside a try block, so an exception while reading
     * preferences or building the request reaches the caller rather than the listener.
     */
    public void getBORange(String exchange, int mktSegID, String Token, String orderType, String ordProductType, String validity, String buyOrSell,
                           String quantity, String triggerPrice, String remark, double limitPrice, double target, double stopLoss, double trailing,
                           double lastPrice, double LTP){
        // These four stored identifiers are passed to RequestObj ahead of the order fields.
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String userSID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj requestObj = new RequestObj();
        JsonObject request = requestObj.getBOrange(loginID,groupID,userSID,transID,exchange, mktSegID, Token, orderType,
                ordProductType, validity, buyOrSell,  quantity, triggerPrice,
                remark, limitPrice,  target,stopLoss, trailing, lastPrice, LTP);

        // enqueue returns at once; the outcome arrives later through the callback below.
        service.getService().BORange(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx HTTP response goes straight to errorBO without reading a body.
                if (response.isSuccessful()){
                    try {
                        // A null body makes toString throw NullPointerException and malformed JSON
                        // throws JSONException; either lands in the catch below as errorBO plus a
                        // crash report.
                        JSONObject result = new JSONObject(response.body().toString());
                        // When sessionCheck returns false the handler returns without calling any
                        // listener method, so the screen gets no callback for this request.
                        if (!StatMethod.sessionCheck(result, activity)){
                            return;
                        }
                        boRangeI.successBO(result);

                    } catch (Exception e) {
                        boRangeI.errorBO();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    boRangeI.errorBO();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when the call produced no HTTP response, such as on a network error.
                boRangeI.internetErrorBO();
            }
        });
    }
    /**
     * Same flow as getBORange with the extra sliddingTrg field passed on to RequestObj; success
     * goes to successCO while errors use the shared BO callbacks.
     */
    public void getCORange(String exchange, int mktSegID, String Token, String orderType, String ordProductType, String validity, String buyOrSell,
                           String quantity, String triggerPrice, String remark, double limitPrice, double target, double stopLoss, double trailing,
                           double lastPrice, double LTP, String sliddingTrg){
        // Setup is inside try, so an exception before the call is enqueued is only sent to
        // Crashlytics and the listener hears nothing.
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String userSID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

            RequestObj requestObj = new RequestObj();
            JsonObject request = requestObj.getCOrange(loginID, groupID, userSID, transID, exchange, mktSegID, Token, orderType,
                    ordProductType, validity, buyOrSell, quantity, triggerPrice,
                    remark, limitPrice, target, stopLoss, trailing, lastPrice, LTP, sliddingTrg);

            service.getService().CORange(request).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject result = new JSONObject(response.body().toString());
                            if (!StatMethod.sessionCheck(result, activity)) {
                                return;
                            }
                            boRangeI.successCO(result);

                        } catch (Exception e) {
                            boRangeI.errorBO();
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        boRangeI.errorBO();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    boRangeI.internetErrorBO();
                }
            });
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }


}
