/*
 * Sends device and user registration details to the push service endpoint. Both userInfo and
 * pushReg build a JSON body with RequestObj and enqueue it on the Service taken from the
 * application object. Their success and failure callbacks do nothing, so callers get no result
 * back.
 */
package com.rs.stoxkart_new.splash;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.nio.charset.Charset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainP {
    private String TAG = "Presenters.SplashP";
    private Activity activity;
    private Service service;

    public MainP(Activity activity) {
        this.activity = activity;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public void userInfo(String email_id, String mobile_no, String device_id, String token_id, String UID, String app_version) {
        // Reads the stored session ID from preferences under the StatVar.sessionID_pref key.
        String sessionPref = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        try {
            byte[] temp1;
            // getBytes uses the platform default charset; NO_WRAP keeps the Base64 output on one
            // line with no trailing newline.
            temp1 = sessionPref.getBytes();
            sessionPref = new String(Base64.encode(temp1, Base64.NO_WRAP), Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject param = new RequestObj().userInfo(email_id, mobile_no, device_id, token_id, UID, app_version, sessionPref);

        service.getData(Service.pushUrl).userInfo(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply body is never read; the call is fire-and-forget.
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public void pushReg(String deviceID, String token, String rmsID, String email, String mobile) {
        JsonObject param = new RequestObj().pushReg(deviceID, token, rmsID, email, mobile);
        // Follows the same pattern as userInfo but expects a String response; the outcome is
        // ignored.
        service.getData(Service.pushUrl).pushReg(param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

}
