/*
 * Queries payment status through the Service it extends and reports the results to StatusI.
 * getStatus decodes the reply's "data" array into GetSetStatus items. getRefresh sends a
 * check-status request and passes the reply's "RespMsg" text to successRefresh. Neither method
 * keeps its call, so these requests cannot be cancelled from here.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends Service, so getData, paymentStatus and paymentInitiate come from the superclass instead
 * of from the application's shared Service instance.
 */
public class StatusP extends Service{



    private StatusI statusI;
    private Activity activity;
    private String TAG = "Presenters.LoginP";
    private  boolean gotoMain=false;

    /**
     * Unlike the other presenters, it does not fetch a Service from the application, because it is
     * one.
     */
    public StatusP(StatusI statusI, Activity activity){
        try {
            this.activity = activity;
            this.statusI = statusI;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public interface StatusI{
        public void successStatus(ArrayList<GetSetStatus> statusArray);
        public void successRefresh(String str);
        public void paramError();
        public void internetError();
        public void errorRefresh();
        public void errorstatus();

    }

    /**
     * Only a successful response with a "data" array calls successStatus, even when the array is
     * empty. A parse failure calls nothing, a non-2xx response calls errorstatus, and a transport
     * failure calls internetError.
     */
    public void getStatus(JsonObject jsonObject){
        // Passes the inherited paymentStatus value to getData to choose where the request goes.
        Call<JsonObject> call = super.getData(paymentStatus).paymentstatus(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ArrayList<GetSetStatus> paymentArrayList = new ArrayList<>();
                if(response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        // A missing "data" key, a null body or an element Gson cannot map all land
                        // in the catch below.
                        paymentArrayList = new ArrayList<GetSetStatus>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetStatus[].class)));
                        statusI.successStatus(paymentArrayList);


                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);

                    }
                } else {
                    statusI.errorstatus();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                statusI.internetError();
            }
        });

    }
    /**
     * Sends jsonObject by way of the inherited paymentInitiate value; only a 2xx reply with a
     * "RespMsg" string reaches the listener. A non-2xx reply, a parse failure or a transport
     * failure reports nothing.
     */
    public void getRefresh(JsonObject jsonObject){
        Call<JsonObject> call = super.getData(paymentInitiate).checkstatus(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // getString throws JSONException when RespMsg is missing, and that goes to
                        // the catch rather than to errorRefresh.
                        String msg=jsonObject.getString("RespMsg");
                        if(msg!=null){
                            statusI.successRefresh(msg);
                        }
                        else {
                            statusI.errorRefresh();
                        }

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


}
