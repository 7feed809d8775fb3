/*
 * Requests a page of top movers from the analytics endpoint and passes the list, or an error, to a
 * TopMoversOverviewI listener. Each callback carries the viewType of its request, so one listener
 * can run several requests at once and route every reply. The Service comes from MyApplication, so
 * the activity's Application must be of that class.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopMoversOverviewP {

    private String TAG = "Presenters.TopMoversOverviewP";

    private TopMoversOverviewI topMoversI;
    private Service service;

    public TopMoversOverviewP(TopMoversOverviewI topMoversI, Activity activity) {
        this.topMoversI = topMoversI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public void gainers(int exchange, int pagesize, int pageno, int status, int sec, String viewType) {
        // All six arguments go unchanged into RequestObj.getMovers.
        JsonObject jsonObject = new RequestObj().getMovers(exchange, pagesize, pageno, status, sec, viewType);
        Call<JsonArray> jCallTop = service.getAnalytical(Service.analyticUrl).topGainers(jsonObject);
        jCallTop.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {


                if (response.isSuccessful()) {
                    try {

                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder().create();
                        List<GetSetTopGainers> list = new ArrayList<>();

                        try {
                            // On a mapping failure the list stays empty, so paramErrorMoversOver
                            // is followed below by errorMoversOver for the same viewType.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetTopGainers[].class));
                        } catch (Exception e) {
                            topMoversI.paramErrorMoversOver(viewType);
                        }

                        // An empty array from the server is reported as an error, not as an empty
                        // success.
                        if (list.size() == 0) {
                            topMoversI.errorMoversOver(viewType);
                        } else {
                            topMoversI.successMoversOver(list, viewType);
                        }


                    } catch (Exception e) {
                        // Covers a null body or text that org.json cannot parse.
                        topMoversI.errorMoversOver(viewType);
                        StatMethod.sendCrashlytics(e);
                    }

                } else {
                    topMoversI.errorMoversOver(viewType);
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Transport failures are reported separately from HTTP and parse errors.
                topMoversI.internetErrorMoversOver(viewType);
            }
        });
    }


    /**
     * Every method receives the viewType of the call that produced it.
     */
    public interface TopMoversOverviewI {
        void successMoversOver(List<GetSetTopGainers> list, String viewType);

        void errorMoversOver(String viewType);

        void internetErrorMoversOver(String viewType);

        void paramErrorMoversOver(String viewType);
    }
}
