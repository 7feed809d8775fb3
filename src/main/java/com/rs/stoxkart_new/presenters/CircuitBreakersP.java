/*
 * Loads circuit-breaker rows from the analytic service and hands the outcome to a CircuitBreakersI
 * listener. CircuitBreakers builds the request from the given body, keeps the call so that cancel
 * can stop it, and enqueues it. On reply, the JSON array is mapped with Gson to
 * GetSetCircuitBreakers objects. A non-empty list goes to successCircuitBreakers; an empty list or
 * a non-2xx status goes to errorCircuitBreakers; a parse exception is sent to crash reporting and
 * then reported as paramErrorCircuitBreakers. A transport failure calls
 * internetErrorCircuitBreakers unless the call was cancelled.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetCircuitBreakers;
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

public class CircuitBreakersP {

    private String TAG = "Presenters.HoldingsP";
    private CircuitBreakersI circuitBreakersI;
    private Service service;
    private Activity activity;
    /**
     * Only the most recent request is kept; calling CircuitBreakers again replaces it, so cancel
     * affects only the newest one.
     */
    private Call<JsonArray> call;

    public CircuitBreakersP(Activity activity, CircuitBreakersI circuitBreakersI) {
        this.circuitBreakersI = circuitBreakersI;
        // The service comes from the application object, so the activity's application must be a
        // MyApplication.
        service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    public void CircuitBreakers(JsonObject jsonObject) {
        // The reference is saved before enqueue, so a cancel made right after this line still
        // stops the request.
        call = service.getData(Service.analyticUrl).circuitBreakersData(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray>
                            response) {
                        Logger.log(TAG, response);
                        // Starts empty and is replaced only when parsing succeeds; on a non-2xx
                        // reply it is never read.
                        ArrayList<GetSetCircuitBreakers> list = new ArrayList<>();
                        if (response.isSuccessful()) {
                            try {
                                // Re-parses the Gson array's text with org.json; a null body
                                // throws and falls to the outer catch, which reports
                                // paramErrorCircuitBreakers.
                                JSONArray jsonArray = new JSONArray(response.body().toString());
                                Gson gson = new GsonBuilder().create();
                                try {
                                    // For example, a three-element array yields three entries and
                                    // calls success, while "[]" yields none and calls
                                    // errorCircuitBreakers.
                                    list = new ArrayList<>(Arrays.asList
                                            (gson.fromJson(jsonArray.toString(),
                                                    GetSetCircuitBreakers[].class)));
                                    if (list.size() == 0) {
                                        circuitBreakersI.errorCircuitBreakers();
                                    } else {
                                        circuitBreakersI.successCircuitBreakers(list);
                                    }
                                } catch (Exception e) {
                                    StatMethod.sendCrashlytics(e);
                                    circuitBreakersI.paramErrorCircuitBreakers();
                                }
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                                circuitBreakersI.paramErrorCircuitBreakers();

                            }
                        } else {
                            // Non-2xx replies share the empty-list path, so the listener cannot
                            // tell them apart.
                            circuitBreakersI.errorCircuitBreakers();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable
                            t) {
                        // A request cancelled for a newer one reports nothing.
                        if (call.isCanceled()) return;
                        Logger.logFail(TAG, t);
                        circuitBreakersI.internetErrorCircuitBreakers();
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


    /**
     * The screen implements these; each uncancelled request triggers exactly one.
     */
    public interface CircuitBreakersI {
        void successCircuitBreakers(ArrayList<GetSetCircuitBreakers> toplosserList);

        void errorCircuitBreakers();

        void internetErrorCircuitBreakers();

        void paramErrorCircuitBreakers();

    }
}
