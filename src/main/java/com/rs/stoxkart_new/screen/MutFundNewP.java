/*
 * Asks the mutual fund endpoint for the logged-in user's PAN and BO id and passes them to a
 * listener. MutFund() reads the login id from preferences and builds the request body with
 * RequestObj. It sends the request through the inherited getData call. The callback routes a
 * parsed first record to successmutfund, a non-2xx reply or a parse failure to errormutfund, and a
 * transport failure to internetError.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MutFundNewP extends Service {
    private String TAG = "Presenters.PortfolioP";

    private MutFundNewI mutFundNewI;
    private Activity activity;

    private String loginId;

    public interface MutFundNewI {
        void successmutfund(String pan, String boID);

        void errormutfund();

        void internetError();
    }

    public MutFundNewP(MutFundNewI mutFundNewI, Activity activity) {
        loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        this.activity = activity;
        this.mutFundNewI = mutFundNewI;
    }

    public void MutFund() {
        // This local shadows the loginId field, so the id sent is read from preferences at call
        // time, not when the presenter was built.
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        RequestObj requestObj = new RequestObj();
        JsonObject userId = requestObj.getMutFundID(loginId);
        getData(Service.mutualfundnew).mutualfund(userId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first element of "data" is read. An empty array, or a missing
                        // "Pan" or "BoId" key, throws inside this try and is reported through
                        // errormutfund.
                        JSONObject object = jsonArray.getJSONObject(0);
                        String pan = object.getString("Pan");
                        String boid = object.getString("BoId");

                        mutFundNewI.successmutfund(pan, boid);

                    } catch (Exception e) {
                        mutFundNewI.errormutfund();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    mutFundNewI.errormutfund();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                mutFundNewI.internetError();
            }
        });
    }


}
