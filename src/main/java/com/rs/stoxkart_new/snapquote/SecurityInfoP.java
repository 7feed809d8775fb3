/*
 * Fetches the details of one security through the app's Retrofit service and passes them to a
 * SecurityInfoI listener, parsed with Gson into GetSetSecurityInfo. The request carries session,
 * transaction, login and group IDs read from stored preferences, together with the token and the
 * exchange.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecurityInfoP {

    private SecurityInfoI securityInfoI;
    private Service service;
    private Activity activity;
    private String TAG = "Presenters.TokenSearcherP";

    public SecurityInfoP(SecurityInfoI securityInfoI, Activity activity) {
        service = ((MyApplication) activity.getApplication()).getService();

        this.securityInfoI = securityInfoI;
        this.activity = activity;
    }

    public void getSecInfo(int token, String exch) {
        // All four IDs are read on every call, so each request uses the session that is current at
        // that moment.
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String transN = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        String session = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);

        JsonObject jObj = new RequestObj().getSecInfo(session, transN, loginID, groupID, token, exch);

        // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on Android's
        // main thread.
        service.getService().getSecInfo(jObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        JSONObject jRoot = new JSONObject(response.body().toString());

                        // When sessionCheck rejects the response, the listener gets no callback.
                        if (!StatMethod.sessionCheck(jRoot, activity))
                            return;

                        // ResponseObject is read as a string holding JSON, which Gson then parses
                        // into the model.
                        String respObj = jRoot.getString("ResponseObject");

                        Gson gson = new GsonBuilder().create();

                        GetSetSecurityInfo secInfo = gson.fromJson(respObj.toString(), GetSetSecurityInfo.class);


                        // Only a successful, session-valid and parseable response reaches the
                        // listener; HTTP errors, exceptions and onFailure all end without a
                        // callback.
                        securityInfoI.successSecInfo(secInfo);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    public interface SecurityInfoI {
        void successSecInfo(GetSetSecurityInfo secInfo);
    }
}
