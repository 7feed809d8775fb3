/*
 * Registers this device for push notifications with the backend. getNotification gathers the
 * stored imei, build and model, the push token and the user type, wraps them with RequestObj and
 * posts them asynchronously to the push URL. The reply is not used, and failures are only logged.
 */
package com.rs.stoxkart_new.notification;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifyP {
    private String TAG = "Presenters.NotifyP";
    private Service service;
    private Activity activity;

    /**
     * The Activity's Application must be MyApplication, because the cast supplies the Retrofit
     * service.
     */
    public NotifyP(Activity activity) {
        this.activity = activity;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public void getNotification() {
        final String imei = StatMethod.getStrPref(activity, StatVar.imei_Pref, StatVar.imei_Pref);
        final String build = StatMethod.getStrPref(activity, StatVar.build_Pref, StatVar.build_Pref);
        final String model = StatMethod.getStrPref(activity, StatVar.model_Pref, StatVar.model_Pref);
        // Uses the saved token when its pref key exists, otherwise asks GCMRegister for one.
        final String token = StatMethod.hasPrefKey(activity, StatVar.gcm_Pref,
                StatVar.gcm_Pref) ? StatMethod.getStrPref(activity, StatVar.gcm_Pref,
                StatVar.gcm_Pref) : new GCMRegister(activity).getToken();
        final String type = StatVar.userType;
        JsonObject obj = new RequestObj().getNotify(imei, build, model, token, type);

        service.getpushNoti(Service.pushUrl).pushNoti(obj).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }
}
