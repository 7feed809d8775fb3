/*
 * Sends a session check for a user code and session to the push endpoint and reports the outcome
 * through VerifySessionI. The request runs asynchronously through Retrofit. A successful HTTP
 * response hands its raw string body to successVerify, while a non-success status and a network
 * failure both call error with an empty string, so a listener cannot tell those two cases apart.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;

import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifySessionP extends Service {
    private String TAG = "Presenters.LoginP";
    private Activity activity;
    private VerifySessionI verifySessionI;
    /**
     * Requests go through this separate instance, even though the class itself extends Service.
     */
    private Service service;

    public VerifySessionP(Activity activity, VerifySessionI verifySessionI){
        this.activity     = activity;
        this.verifySessionI   = verifySessionI;
        this.service      = new Service();
    }

    public void verifySession(String iUserCode, String iSession) {
        try{
            // A problem while building or enqueuing the call goes to crash reporting, and then no
            // callback fires at all.
            Call<String> call = service.getData(Service.pushUrl).verifySession(iUserCode, iSession);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.log(TAG, response);

                    // isSuccessful is true only for 2xx statuses.
                    if(response.isSuccessful()){
                        // An exception thrown by the listener's successVerify is caught and
                        // printed here, so it never reaches error.
                        try {
                            String body   = response.body();

                            verifySessionI.successVerify(body);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        verifySessionI.error("");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure is logged and reported to error with an empty string.
                    Logger.logFail(TAG, t);
                    verifySessionI.error("");
                }
            });
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public interface VerifySessionI {
        void successVerify(String response);
        void error(String response);
    }
}
