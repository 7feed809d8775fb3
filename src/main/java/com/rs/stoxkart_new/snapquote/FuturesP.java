/*
 * Fetches futures data from the analytics service and reports the outcome through FuturesI.
 * getFutures builds a JSON request from fp, sp and time and sends it asynchronously with Retrofit.
 * On a successful response it converts the Gson body to an org.json JSONObject and passes that to
 * successFutures.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FuturesP {
    private FuturesI futuresI;
    private List<GetSetFutures> list;
    Service service;
    Activity activity;

    /**
     * If creating the Service throws, the error is reported and the fields assigned after it stay
     * null.
     */
    public FuturesP(FuturesI futuresI, Activity activity) {
        try {
            this.service = new Service();
            this.activity = activity;
            this.futuresI = futuresI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void getFutures(int fp, int sp, long time) {
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject json = requestObj.getFutures(fp,sp,time);
        // The request goes to Service.analyticUrl; enqueue runs it off the calling thread.
        Call<JsonObject> futureData = service.getData(Service.analyticUrl).futures(json);


        futureData.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Non-2xx responses and transport failures both end in errorFutures.
                if (response.isSuccessful()) {
                    JSONObject jObj = null;
                    try {
                        // A null body, or text that JSONObject cannot parse, throws here and is
                        // reported through errorParams.
                        jObj = new JSONObject(response.body().toString());
                    } catch (Exception e) {
                        futuresI.errorParams();
                        return;
                    }
                    futuresI.successFutures(jObj);
                } else {
                    futuresI.errorFutures();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                futuresI.errorFutures();
            }
        });

    }

    /**
     * Implemented by the caller to receive results; for each request getFutures ends in one of
     * successFutures, errorFutures or errorParams.
     */
    public interface FuturesI{
        void successFutures(JSONObject jsonObject);
        void errorFutures();
        void errorParams();
        void internetError();
    }

}
