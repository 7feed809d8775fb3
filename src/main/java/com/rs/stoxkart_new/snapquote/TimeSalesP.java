/*
 * Requests time-and-sales records for one instrument and reports the outcome to a TimeSalesI
 * listener. The constructor takes the shared Service from the application object. getTimeSales
 * builds the request body with RequestObj, posts it to the tickPub endpoint asynchronously and
 * parses the reply string with JsonReader. Results and errors come back only through the listener
 * callbacks.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSalesP {
    private String TAG = "Presenter.TimeSalesP";
    private Service service;
    private TimeSalesI timeSalesI;

    public TimeSalesP(TimeSalesI timeSalesI, Activity activity) {
        // The activity's Application must be a MyApplication, or this cast throws
        // ClassCastException.
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.timeSalesI = timeSalesI;
    }

    public void getTimeSales(String exToken, String instToken, String baseDate, String baseTime, String stTime, String edTime, String ltp, String timestamp) {
        JsonObject param = new RequestObj(StatVar.fileName, "A").getTimeSales(exToken, instToken, baseDate, baseTime, stTime, edTime, ltp, timestamp);

        service.getData(Service.tickPub).timeSales(param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {

                    // Starts empty so that a parse failure below still reaches the size check with
                    // a non-null list.
                    ArrayList<GetSetTimeSales> timeSalesList = new ArrayList<>();

                    try {
                        String jsonStr = response.body().toString();
                        timeSalesList = new JsonReader().fetchTimeSales(jsonStr);
                    }catch (Exception e) {
                        // A malformed body, or a null body making toString throw
                        // NullPointerException, lands here and reports errorParam.
                        timeSalesI.errorParam();
                    }

                    // An empty list reports errorTimeSales only.
                    if (timeSalesList.size() == 0) {
                        timeSalesI.errorTimeSales();
                        return;
                    }
                    timeSalesI.success(timeSalesList);

                } else {
                    // A non-2xx HTTP status; the body is not parsed.
                    timeSalesI.errorTimeSales();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.logFail(TAG, t);
                // A network or conversion failure is logged under TAG, then reported the same way
                // as an HTTP error.
                timeSalesI.errorTimeSales();
            }
        });

    }

    /**
     * Callbacks the caller implements; getTimeSales invokes errorParam, success and
     * errorTimeSales.
     */
    public interface TimeSalesI {
        void errorParam();

        void internetError();

        void success(ArrayList<GetSetTimeSales> timeSalesList);

        void errorTimeSales();
    }

}
