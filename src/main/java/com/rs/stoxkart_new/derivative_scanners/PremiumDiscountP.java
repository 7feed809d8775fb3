/*
 * Requests the premium/discount derivative scanner data and reports the outcome to a view through
 * PremiumDiscountI. getPremiumDiscount builds a JSON body with RequestObj and queues it on the
 * derivative scanner service. The Retrofit callback then parses the returned array into
 * GetSetPremiumDiscount items and calls either successInfo or one of the two error methods.
 */
package com.rs.stoxkart_new.derivative_scanners;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremiumDiscountP {


    private String TAG = "Presenter.PremiumDiscountP";
    private PremiumDiscountI premiumDiscountI;
    private Service service;
    private List<GetSetPremiumDiscount> list;

    /**
     * The Activity's Application must be a MyApplication, or the cast throws ClassCastException.
     */
    public PremiumDiscountP(PremiumDiscountI premiumDiscountI, Activity activity) {
        this.premiumDiscountI = premiumDiscountI;
        service = ((MyApplication) activity.getApplication()).getService();
    }


    /**
     * errorInfo covers HTTP errors, network failures and empty results; errorParamInfo covers
     * exceptions thrown while parsing the body or handing over the list.
     */
    public interface PremiumDiscountI {
        void errorInfo();

        void errorParamInfo();

        void successInfo(List<GetSetPremiumDiscount> list);
    }

    public void getPremiumDiscount(int typeId, String firstFilter, String secondFilter, int modeId) {
        JsonObject param = new RequestObj(StatVar.fileName, "A").getPremiumDiscount(typeId, firstFilter, secondFilter, modeId);
        service.getData(Service.derivative_Scanners).premiumDiscount(param).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList gives a fixed-size list, so items can be replaced but add
                        // or remove throws UnsupportedOperationException.
                        list = Arrays.asList(gson.fromJson(response.body().toString(),
                                GetSetPremiumDiscount[].class));
                        // An empty array is treated as an error, not as an empty success.
                        if (list.size() == 0) {
                            premiumDiscountI.errorInfo();
                            return;
                        }
                        premiumDiscountI.successInfo(list);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        premiumDiscountI.errorParamInfo();
                    }
                } else {
                    premiumDiscountI.errorInfo();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                premiumDiscountI.errorInfo();
                Logger.logFail(TAG, t);
            }
        });
    }

}
