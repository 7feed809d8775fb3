/*
 * Requests exchange messages for an exchange code and a segment code, using the session values
 * stored in preferences, and reports the rows to ExchMsgI. The reply is a JSON object that must
 * first pass StatMethod.sessionCheck. The rows are read from ResponseObject.objJSONRows and mapped
 * with Gson, and the result is also kept in the list field.
 */
package com.rs.stoxkart_new.markets;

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

public class ExchMsgP {

    private String TAG = "markets.ExchMsgP";
    Service service;
    Activity activity;
    ExchMsgI exchMsgI;
    private List<GetSetExchMsg> list;

    public ExchMsgP(Activity activity, ExchMsgI exchMsgI){
        this.activity = activity;
        this.exchMsgI = exchMsgI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    // region Get Exchange Messages
    public void getExchMsg(int intExch, int intSeg) {

        // Client, group, session and transaction ids are read on every call, so updated preference
        // values are used without recreating the presenter.
        String clientCode = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transnID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.getExchMsg(clientCode, groupID, sessionID, transnID, intExch, intSeg);
        // Goes through service.getService(), unlike the static-data calls in the other presenters.
        service.getService().getExchMsg(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        // When sessionCheck returns false, the method returns without any listener
                        // callback.
                        if (!StatMethod.sessionCheck(json, activity)) {
                            return;
                        }
                        // A missing ResponseObject or objJSONRows throws JSONException, which is
                        // reported as paramErrorExch.
                        JSONArray objJSOAr = json.getJSONObject("ResponseObject").getJSONArray("objJSONRows");
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        list = Arrays.asList(gson.fromJson(objJSOAr.toString(), GetSetExchMsg[].class));
                        // An empty row list is reported the same way as a non-2xx response.
                        if(list.size()==0){
                            exchMsgI.errorExch();
                            return;
                        }
                        exchMsgI.successExch(list);

                    } catch (Exception e) {
                        exchMsgI.paramErrorExch();
                    }
                } else {
                    exchMsgI.errorExch();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // A transport failure is logged first and then reported as internetErrorExch.
                Logger.logFail(TAG, e);
                exchMsgI.internetErrorExch();
            }
        });
    }
    // endregion

    public interface ExchMsgI{
        /**
         * Called only with a non-empty row list.
         */
        void successExch(List<GetSetExchMsg> list);
        void errorExch();
        void paramErrorExch();
        void internetErrorExch();
    }
}
