/*
 * Fetches the trade book for the logged-in account and passes the parsed rows to a TradeBookI
 * view. The constructor takes the shared Service from the application object. trades sends a
 * request built from the stored session preferences and turns the response into exactly one of the
 * view callbacks, except when the session check fails. A network failure goes to
 * internetErrorTrade, and an unsuccessful or unparsable response goes to errorTrade.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradeBookP {

    private String TAG = "Presenters.TradeBookP";
    private Activity activity;
    private TradeBookI tradebookI;
    private Service service;

    public TradeBookP(TradeBookI tradebookI, Activity activity) {
        this.activity = activity;
        this.tradebookI = tradebookI;
        // Assumes the activity's application is MyApplication; the cast throws otherwise.
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public void trades() {
        String login_id = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String group_id = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String session = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        RequestObj p = new RequestObj();
        JsonObject jsonParam = p.getOrdersTrades(login_id, group_id, session, transId);
        service.getService().trades(jsonParam).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        // If the session check fails, the method returns without notifying the
                        // view.
                        if (!StatMethod.sessionCheck(obj,activity))
                            return;
                        JSONObject resObj = obj.getJSONObject("ResponseObject");
                        JSONArray arrDProfile = resObj.getJSONArray("objJSONRows");
                        Gson gson = new GsonBuilder().create();
                        List<GetSetTradeBook> list = new ArrayList<>();
                        // A Gson parse failure calls paramErrorTrade and leaves list empty, so
                        // errorTrade follows.
                        try {
                            list = Arrays.asList(gson.fromJson(arrDProfile.toString(), GetSetTradeBook[].class));
                        } catch (Exception e) {
                            tradebookI.paramErrorTrade();
                        }
                        // An empty row array counts as an error, not as an empty success.
                        if (list.size() == 0) {
                            tradebookI.errorTrade();
                            return;
                        }
                        tradebookI.successTrade(list);
                    } catch (Exception e) {
                        tradebookI.errorTrade();
                        StatMethod.sendCrashlytics(e);
                    }
                } else
                    tradebookI.errorTrade();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                tradebookI.internetErrorTrade();
            }
        });
    }

    public interface TradeBookI {
        void successTrade(List<GetSetTradeBook> list);

        void internetErrorTrade();

        void paramErrorTrade();

        void errorTrade();
    }
}
