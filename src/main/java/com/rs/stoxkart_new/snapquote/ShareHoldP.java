/*
 * Requests a symbol's shareholding rows from the fundamental endpoint and reports the outcome to a
 * SnapHoldPI listener. A non-empty array goes to successShareHolding and an empty array to
 * errorShareholding. A parsing exception goes to paramError, and a failed call to internetError.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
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

public class ShareHoldP {

    private Service service;
    /**
     * Holds the last parsed result; every successful response replaces it.
     */
    private List<GetSetShareHold> listShareHolding;
    private SnapHoldPI snapHoldPI;

    private String TAG = "Presenters.SnapQuoteP";
    private Activity activity;


    public ShareHoldP(SnapHoldPI snapHoldPI, Activity activity) {
        this.activity = activity;
        this.snapHoldPI = snapHoldPI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public void getShareHold(GetSetSymbol getSetSymbol) {
        JsonObject jObj = new RequestObj().getShareHold(getSetSymbol);
        // RequestObj builds the request body from the symbol, and the reply is a JSON array.
        service.getData(Service.fundamentalUrl).fundamental(jObj).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // A non-successful HTTP response is reported as errorShareholding.
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();

                        listShareHolding = new ArrayList<>();

                        // Arrays.asList wraps the parsed array in a fixed-size list, so listeners
                        // cannot add or remove rows.
                        listShareHolding = Arrays.asList(gson.fromJson(response.body().toString(), GetSetShareHold[].class));

                        if (listShareHolding.size() == 0) {
                            snapHoldPI.errorShareholding();
                            return;
                        }

                        snapHoldPI.successShareHolding(listShareHolding);
                    } catch (Exception ex) {
                        // This is also reached when successShareHolding itself throws, after that
                        // callback has already run.
                        snapHoldPI.paramError();
                        StatMethod.sendCrashlytics(ex);
                    }
                } else {
                    snapHoldPI.errorShareholding();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // onFailure covers transport failures such as no connection, as opposed to HTTP
                // error statuses.
                snapHoldPI.internetError();
            }
        });
    }

    /**
     * Each method matches one outcome of getShareHold and runs on Retrofit's callback thread.
     */
    public interface SnapHoldPI {
        void successShareHolding(List<GetSetShareHold> listShareHolding);

        void errorShareholding();

        void paramError();

        void internetError();
    }

}
