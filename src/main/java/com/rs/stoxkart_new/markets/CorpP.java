/*
 * Supplies the corporate-actions list to CorpI. It returns the list cached on MyApplication when
 * that list is non-empty, and otherwise requests it through the static-data Retrofit service and
 * caches the result. The callbacks separate an HTTP error (errorCorp), a body that fails to parse
 * (paramErrorCorp) and a transport failure (internetErrotCorp).
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorpP {
    private Activity activity;
    private Service service;
    private CorpI corpI;
    private ArrayList<GetSetCorp> list;

    public void getCorp() {
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getCorpData();

        // The cached list must be non-null, because its size is read without a check.
        list = ((MyApplication) activity.getApplication()).getListCorp();
        // An empty cache, including an empty list stored by an earlier fetch, falls through to a
        // new request.
        if(list.size()!=0){
            corpI.successCorp(list);
            return;
        }

        service.getData(Service.staticData).corpData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Wrapped in a new ArrayList because the listener and the cache take an
                        // ArrayList, while Arrays.asList returns a fixed-size List.
                        list = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetCorp[].class)));
                        if(list.size()==0){
                            corpI.errorCorp();
                        }
                        // The listener and the cache receive the same list instance.
                        corpI.successCorp(list);
                        ((MyApplication) activity.getApplication()).setListCorp(list);
                    } catch (Exception e) {
                        // A null body or a Gson mapping failure ends here.
                        corpI.paramErrorCorp();
                    }
                } else {
                    corpI.errorCorp();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable e) {
                corpI.internetErrotCorp();
            }
        });
    }

    public interface CorpI{
        void successCorp(ArrayList<GetSetCorp> list);
        void errorCorp();
        void paramErrorCorp();
        void internetErrotCorp();
    }

    /**
     * The service is taken from MyApplication, so the activity's application must be a
     * MyApplication.
     */
    public CorpP(CorpI corpI, Activity activity){
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
        this.corpI = corpI;
    }
}
