/*
 * Sends position-conversion requests to the trading service, authenticated with the login, group,
 * session and transaction ids read from preferences, and reports each result to the ConvertI
 * listener. convertPos submits a product and quantity conversion and passes back the reply's
 * Status and any OrderId. getpositionbyid queries a position by BookId and passes back the outer
 * ResponseStatus and the inner RejectionReason. Both requests log the raw response and echo the
 * caller's symbol and quantity into their success callback. Non-2xx replies go to errorConvert and
 * transport failures go to internetErrorConvert.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConvertP {
    @SuppressWarnings("FieldCanBeLocal")
    private String TAG = "presenters.ConvertP";
    private ConvertI convertI;
    private Service service;
    private Activity activity;

    public ConvertP(ConvertI convertI, Activity activity) {
        this.activity = activity;
        this.convertI = convertI;
        // The cast requires the Application to be a MyApplication.
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * type, segment and the from/to exchange, product and quantity are forwarded as given; only
     * Symbol and ToQty are used again, in the success callback.
     */
    public void convertPos(int type, String segment, String Symbol, String Exchange, long BookId, String FromProductCode, int FromQty, int ToQty, String ToExchang, String ToProductCode) {

        // Each preference lookup uses the key itself as its default value, so a missing preference
        // is sent as the key name; the login id is upper-cased before it is sent.
        String LoginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        String GroupId = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String SessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String TransnId = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);


        JsonObject jsonObject = new RequestObj().convertPos(LoginId, GroupId, SessionId, TransnId, type, segment, Symbol, Exchange, BookId, FromProductCode, FromQty, ToQty, ToExchang, ToProductCode);
        service.getService().getConvertPos(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // The result is nested under ResponseObject. A missing ResponseObject or
                        // Status throws JSONException, while OrderId is optional and becomes ""
                        // when absent.
                        JSONObject jsonObjectInner = jsonObject.getJSONObject("ResponseObject");
                        // This Status value is what the listener receives as its first argument.
                        String RejectionReason = jsonObjectInner.getString("Status");
                        String OrderId = jsonObjectInner.has("OrderId") ? jsonObjectInner.getString("OrderId") : "";

                        convertI.successConvert(RejectionReason, OrderId, Symbol, ToQty);
                    } catch (JSONException e) {
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    convertI.errorConvert();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                convertI.internetErrorConvert();
            }
        });
    }

    /**
     * BookId is a String here, unlike the long in convertPos; symbol and qty are only echoed back
     * through successConvertbyid.
     */
    public void getpositionbyid(String BookId, String symbol, int qty) {

        String LoginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        String GroupId = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String SessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String TransnId = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        JsonObject jsonObject = new RequestObj().convertPosbyid(BookId, LoginId, GroupId, SessionId, TransnId);
        service.getService().getConvertPosbyid(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject jsonObjectInner = jsonObject.getJSONObject("ResponseObject");
                        // ResponseStatus is read from the outer object and RejectionReason from
                        // the inner ResponseObject; both must be present, or the reply ends in the
                        // JSONException branch.
                        String status = jsonObject.getString("ResponseStatus");
                        String RejectionReason = jsonObjectInner.getString("RejectionReason");
                        convertI.successConvertbyid(status, RejectionReason, symbol, qty);
                    } catch (JSONException e) {
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    convertI.errorConvert();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                convertI.internetErrorConvert();
            }
        });
    }


    /**
     * errorConvert and internetErrorConvert are shared by both requests, so they do not say which
     * request failed.
     */
    public interface ConvertI {

        void successConvert(String rejectionReason, String orderID, String symbol, int qty);

        void successConvertbyid(String status, String rejectionReason, String symbol, int qty);

        void errorConvert();

        void internetErrorConvert();

    }


}
