/*
 * Requests pages of top movers using the helpers inherited from Service. The last call is kept in
 * jCallTop so it can be cancelled, and viewType and isShowFullList are passed back to every
 * listener method. A new gainers call replaces jCallTop, so cancel only affects the latest
 * request. The most recently mapped list is kept in listGainers.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.snapquote.PullSimpleP;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopMoversP extends Service {

    private Activity activity;
    private String TAG = "Presenters.TopMoversP";

    private TopMoversI topMoversI;
    private Service service;

    private List<GetSetTopGainers> listGainers;
    private PullSimpleP pullSimpleP;
    private Call<JsonArray> jCallTop;

    public TopMoversP(TopMoversI topMoversI) {
        this.topMoversI = topMoversI;
    }


    /**
     * Stops the pull thread only when a PullSimpleP is set; when the field is null this does
     * nothing.
     */
    public void killAllDataTimer(){
            if (pullSimpleP!=null){pullSimpleP.stopThread();}
    }

    /**
     * Cancels the last request sent by gainers, if any; its answer then reaches no callback.
     */
    public void cancel() {
        if (jCallTop != null) jCallTop.cancel();
    }

    /**
     * isShowFullList plays no part in the request; it is only passed back so the listener knows
     * which view asked.
     */
    public void gainers(int exchange, int pagesize, int pageno, int status, int sec, String viewType, boolean isShowFullList) {
        JsonObject jsonObject = new RequestObj().getMovers(exchange, pagesize, pageno, status, sec, viewType);
        jCallTop = getAnalytical(Service.analyticUrl).topGainers(jsonObject);
        jCallTop.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                // Every response is logged before it is handled, whether it succeeded or not.
                Logger.log(TAG, response);

                if (response.isSuccessful()) {
                    try {

                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder().create();
                        listGainers = new ArrayList<>();

                        try {
                            listGainers = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetTopGainers[].class));
                        } catch (Exception e) {
                            // After a mapping failure listGainers is still the empty list from
                            // above, so errorMovers follows for the same request.
                            topMoversI.paramErrorMovers(viewType, isShowFullList);
                        }

                        if (listGainers.size() == 0) {
                            topMoversI.errorMovers(viewType, isShowFullList);
                        } else {
                            topMoversI.successMovers(listGainers, viewType, isShowFullList);
                        }

                    } catch (Exception e) {
                        topMoversI.errorMovers(viewType, isShowFullList);
                        e.printStackTrace();
                    }
                } else {
                    topMoversI.errorMovers(viewType, isShowFullList);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Retrofit reports a cancelled call through onFailure, so this check keeps cancel
                // from showing as a network error; the failure has still been logged.
                if (call.isCanceled()) return;
                topMoversI.internetErrorMovers(viewType, isShowFullList);
            }
        });
    }


    public interface TopMoversI {
        void successMovers(List<GetSetTopGainers> list, String viewType, boolean isShowFullList);

        void errorMovers(String viewType, boolean isShowFullList);

        void internetErrorMovers(String viewType, boolean isShowFullList);

        void paramErrorMovers(String viewType, boolean isShowFullList);
    }
}
