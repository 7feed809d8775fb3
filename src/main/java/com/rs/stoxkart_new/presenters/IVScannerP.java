/*
 * Fetches delta rows from the analytics service and reports them through IVScannerI. It passes the
 * parsed list on success, calls errorIVScanner for an error status or an empty list,
 * paramErrorIVScanner when the body cannot be parsed, and internetErrorIVScanner on network
 * failure. The latest call is kept in a field so cancel can stop it before a newer request
 * replaces it.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetDelta;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IVScannerP {

    private String TAG = "Presenters.DeltaP";
    private IVScannerI iVScannerI;
    private Service service;
    private Activity activity;
    /**
     * Only the most recent call is kept, so an older call still in flight can no longer be
     * cancelled through this field.
     */
    private Call<JsonArray> call;

    public IVScannerP(IVScannerI iVScannerI, Activity activity) {
        this.iVScannerI = iVScannerI;
        service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    public void delta(JsonObject object) {
        // The caller's object is sent unchanged as the request body to the analytics base URL.
        call = service.getData(Service.analyticUrl).deltaData(object);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                Gson gson = new GsonBuilder().create();
                ArrayList<GetSetDelta> list = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into text, read as a JSONArray and then given to
                        // Gson. A missing body or one that is not an array throws and ends at
                        // paramErrorIVScanner.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        try {
                            list = new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetDelta[].class)));
                            if (list.size() == 0) {
                                iVScannerI.errorIVScanner();
                            } else {
                                iVScannerI.successIVScanner(list);
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            iVScannerI.paramErrorIVScanner();
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        iVScannerI.paramErrorIVScanner();
                    }
                } else {
                    iVScannerI.errorIVScanner();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A request cancelled for a newer one reports nothing.
                if (call.isCanceled()) return;
                Logger.logFail(TAG, t);
                iVScannerI.internetErrorIVScanner();
            }
        });
    }

    /**
     * Cancels the request in flight, whose reply is then not reported; a screen calls it before it
     * sends a newer request, so a late reply cannot fill the list of a tab chosen since.
     */
    public void cancel() {
        if (call != null) call.cancel();
    }

    public interface IVScannerI {

        void successIVScanner(ArrayList<GetSetDelta> getSetDeltaArrayList);

        void errorIVScanner();

        void internetErrorIVScanner();

        void paramErrorIVScanner();
    }
}
