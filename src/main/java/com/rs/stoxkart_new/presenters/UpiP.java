/*
 * Sends UPI and payment requests through the inherited Service and reports each outcome to the
 * UpiI listener given to the constructor. Each public method builds its request body with
 * RequestObj, enqueues an asynchronous Retrofit call and returns at once, so results arrive only
 * through the callbacks. upi turns the response into a list of GetSetPayment objects, while
 * initiatePayment and checkstatus pass the whole response body on as a JSONObject. A successful
 * HTTP status, a non-success status and a network failure each lead to a different UpiI method.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpiP extends Service {
    private Activity activity;
    private UpiI upiI ;
    private boolean gotoMain = false;
    private String  TAG = "Presenters.LoginP";

    public UpiP(UpiI upiI, Activity activity) {
        try {
            this.activity = activity;
            this.upiI = upiI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Posts the request built from upi_id through getData(bankdetail) and delivers the parsed
     * payment list to successUPI; a non-success status calls errorUPI and a network failure calls
     * internetError.
     */
    public void upi(String upi_id) {
        JsonObject jsonObject = new RequestObj().callupi(upi_id);
        getData(bankdetail).payment(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ArrayList<GetSetPayment> NAVModelList = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        // Only the "data" array of the body is used, and Gson maps each element to
                        // one GetSetPayment; a body without "data" throws and ends in the catch
                        // below.
                        JSONArray jsonArray = new JSONObject(response.body().toString()).getJSONArray("data");
                        ArrayList<GetSetPayment> paymentList = new ArrayList<GetSetPayment>(Arrays.asList(new GsonBuilder().create().fromJson(jsonArray.toString(), GetSetPayment[].class)));

                        upiI.successUPI(paymentList);

                    } catch (Exception e) {
                        // A parse failure is only reported to Crashlytics, so no UpiI method is
                        // called and the listener hears nothing for this request.
                        StatMethod.sendCrashlytics(e);
                    }

                } else
                {
                    upiI.errorUPI();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
               upiI.internetError();
            }
        });
    }

    /**
     * Sends the payment details through getData(paymentInitiate) and hands the full response body
     * to successInitiate without picking out any field.
     */
    public void initiatePayment(String key_id,String amount,int currency,String order_id,String name) {
        JsonObject jsonObject = new RequestObj().initiatePayment(key_id,amount,currency,order_id,name);
        getData(paymentInitiate).payment1(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        upiI.successInitiate(jsonObject);

                    } catch (Exception e) {

                        // Unlike upi, a parse failure here still notifies the listener through
                        // errorInitiate before the Crashlytics report.
                        upiI.errorInitiate();
                        StatMethod.sendCrashlytics(e);
                    }

                } else
                {
                    upiI.errorInitiate();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                upiI.internetError();
            }
        });
    }

    /**
     * Queries payment status. A non-success response calls paramError and a network failure
     * internetError; a parse failure produces no UpiI callback.
     */
    public void checkstatus(String order_id,String status) {
        JsonObject jsonObject = new RequestObj().checkStatus(order_id,status);
        // Uses the same getData(paymentInitiate) base as initiatePayment, but the checkstatus
        // call.
        getData(paymentInitiate).checkstatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        upiI.successStatus(jsonObject);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    upiI.paramError();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                upiI.internetError();
            }
        });
    }


    /**
     * Callbacks for the three requests; internetError is shared by all three and carries no hint
     * of which request failed.
     */
    public interface UpiI {
        void errorUPI();
        void paramError();
        void successUPI(ArrayList<GetSetPayment> paymentList);
        void successInitiate(JSONObject jsonObject);
        void successStatus(JSONObject jsonObject);
        void errorInitiate();
        void internetError();
    }
}
