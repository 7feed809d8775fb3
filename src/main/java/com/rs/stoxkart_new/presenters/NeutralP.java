/*
 * Requests neutral analytics from the analytic service and reports the outcome through NeutralI.
 * neutral posts the given JSON body asynchronously, then passes a successful reply from Gson's
 * JsonArray through org.json and back to Gson to build a list of GetSetNeutral. A non-empty list
 * goes to successNeutral, and an empty list or an unsuccessful status goes to errorNeutral. A
 * parse exception goes to paramErrorNeutral and a network failure to internetErrorNeutral.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetNeutral;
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

public class NeutralP {

    private String TAG = "Presenters.NeutralP";
    private NeutralI neutralI;
    /**
     * Set in the constructor and read at the start of each neutral call.
     */
    private Service service;
    private Activity activity;

    public NeutralP(NeutralI neutralI, Activity activity) {
        this.neutralI = neutralI;
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
    }

    public interface NeutralI {
        void successNeutral(ArrayList<GetSetNeutral> getSetNeutrals);

        void paramErrorNeutral();

        void errorNeutral();

        void internetErrorNeutral();

    }

    /**
     * No request is stored, so overlapping calls cannot be cancelled and each reports its own
     * outcome in whatever order the replies arrive.
     */
    public void neutral(JsonObject jsonObject) {

        service.getData(Service.analyticUrl).neutralData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);

                Gson gson1 = new GsonBuilder().create();


                ArrayList<GetSetNeutral> getSetNeutrals = new ArrayList<>();

                if (response.isSuccessful()) {

                    try {
                        // A null body throws at toString and text org.json rejects throws
                        // JSONException; both reach the outer catch and become paramErrorNeutral.
                        JSONArray jsonObjectS = new JSONArray(response.body().toString());

                        try {

                            getSetNeutrals = new ArrayList<>(Arrays.asList(gson1.fromJson(jsonObjectS.toString(), GetSetNeutral[].class)));

                            // A reply of [] parses to an empty list and is reported as
                            // errorNeutral, so successNeutral always gets at least one item.
                            if (getSetNeutrals.size() == 0)
                                neutralI.errorNeutral();
                            else
                                neutralI.successNeutral(getSetNeutrals);


                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            neutralI.paramErrorNeutral();
                        }
                    } catch (Exception w) {
                        StatMethod.sendCrashlytics(w);
                        neutralI.paramErrorNeutral();
                    }
                } else
                    neutralI.errorNeutral();

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Service is taken again from the application, so a later neutral call on this
                // presenter can retry after a network failure.
                service = ((MyApplication) activity.getApplication()).getService();
                Logger.logFail(TAG, t);
                neutralI.internetErrorNeutral();
            }
        });
    }
}
