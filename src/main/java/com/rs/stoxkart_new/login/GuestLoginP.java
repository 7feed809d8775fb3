/*
 * Presenter for guest OTP validation. validOtp builds the request with RequestObj and posts it
 * through the service bound to Service.pushUrl. It then maps each outcome of the asynchronous call
 * to one GuestLoginI callback. The caller supplies the activity, whose application provides the
 * shared Service.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestLoginP {
    private String TAG = "Presenters.GuestLoginP";
    private Activity activity;
    private GuestLoginI guestLoginI;
    private Service service;

    public GuestLoginP(GuestLoginI guestLoginI, Activity activity) {
        this.activity = activity;
        this.guestLoginI = guestLoginI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public void validOtp(int otpValid, String otp, String code) {
        JsonObject jsonObject = new RequestObj().getGuestObject(otpValid, otp, code);
        service.getData(Service.pushUrl).getValidOtp(jsonObject).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // A 2xx response with an empty body gives a null Integer. Unboxing it for
                        // successOtp throws, and the caller gets paramError instead.
                        guestLoginI.successOtp(response.body());
                    } catch (Exception e) {
                        guestLoginI.paramError();
                    }
                } else {
                    // A non-2xx status means the server answered but rejected the request.
                    guestLoginI.errorOtp();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Reached only for transport failures such as no connection or timeout, not for
                // HTTP error codes.
                guestLoginI.internetError();
            }
        });
    }

    public interface GuestLoginI {
        void successOtp(int otpCode);

        void errorOtp();

        void internetError();

        void paramError();
    }
}
