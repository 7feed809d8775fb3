/*
 * Registers the device with the push endpoint and reports the outcome to a caller-supplied
 * listener. The request is built from stored device preferences and the app version. The
 * constructor takes the network service from the activity's application, so that application must
 * be a MyApplication. The call runs asynchronously, and results come back through the listener
 * methods.
 */
package com.rs.stoxkart_new.simplified;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimplifiedP {
    private Service service;
    private String TAG = "Presenters.SimplifiedP";
    private Activity activity;
    private SimplifiedI simplifiedI;

    public SimplifiedP(SimplifiedI simplifiedI, Activity activity) {
        this.activity = activity;
        this.simplifiedI = simplifiedI;
        service = ((MyApplication)activity.getApplication()).getService();
    }

    public void getSimplifiedData(String logic,char deviceStatus,boolean isDelete) {
        String imeiNo = StatMethod.getStrPref(activity, StatVar.imei_Pref, StatVar.imei_Pref);
        String releaseVersion = StatMethod.getStrPref(activity, StatVar.build_Pref, StatVar.build_Pref);
        String model = StatMethod.getStrPref(activity, StatVar.model_Pref, StatVar.model_Pref);
        String appVersion = StatMethod.getAppVersion(activity);
        JsonObject mJsonObject = new RequestObj().getSimplifiedObject(appVersion,logic, imeiNo, model, releaseVersion,"",deviceStatus,isDelete);

        // enqueue returns at once; one of the callbacks below runs later when the call completes.
        service.getData(Service.pushUrl).pushReg(mJsonObject).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // A null body or text that is not valid JSON throws here and goes to
                        // paramError. An exception thrown inside successSimpliFied is also caught
                        // and reported as paramError.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        simplifiedI.successSimpliFied(jsonObject);
                    } catch (Exception e) {
                        simplifiedI.paramError();
                    }
                } else {
                    // The server answered with a non-2xx status.
                    simplifiedI.errorSimpliFied();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Reached when no HTTP response was obtained, such as on a network failure.
                simplifiedI.internetError();
            }
        });
    }

    public interface SimplifiedI {
        void successSimpliFied(JSONObject response);

        void errorSimpliFied();

        void internetError();

        void paramError();
    }
}
