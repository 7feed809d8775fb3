/*
 * Fetches delivery details for one exchange, token and series from the static-data service and
 * returns them as GetSetGDDross records through FiveDayDI. getMonthDel posts the request built by
 * RequestObj, and the Retrofit callback parses the JSON array with Gson and chooses the callback.
 * Several outcomes trigger more than one callback, as traced below.
 */
package com.rs.stoxkart_new.snapquote;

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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FiveDayDP {
    private Service service;
    private FiveDayDI fiveDayDI;
    private Activity activity;
    private List<GetSetGDDross> list;
    private String TAG = "Presenters.FiveDayDP";

    public FiveDayDP(FiveDayDI fiveDayDI, Activity activity) {
        this.activity = activity;
        this.fiveDayDI = fiveDayDI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public interface FiveDayDI {
        void successFiveDay(List<GetSetGDDross> getSetGDDross);

        void internetError();

        void paramError();

        void errorDel();
    }

    public void getMonthDel(String exchange, String token, String series) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").getDelDetails(exchange, token,series);
        service.getData(Service.staticData).delDetails(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // If parsing fails, paramError is called and list stays the empty
                        // ArrayList, so the code goes on to call errorDel and then successFiveDay
                        // with that empty list: three callbacks for one response.
                        try {
                            list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetGDDross[].class));
                        } catch (Exception e) {
                            fiveDayDI.paramError();
                        }
                        // There is no return after errorDel, so an empty array also reaches
                        // successFiveDay with zero items.
                        if (list.size() == 0) {
                            fiveDayDI.errorDel();
                        }
                        fiveDayDI.successFiveDay(list);
                    } catch (Exception e) {
                        fiveDayDI.errorDel();
                    }


                } else {
                    fiveDayDI.errorDel();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network failures report errorDel, the same as HTTP errors, and nothing is
                // logged.
                fiveDayDI.errorDel();

            }
        });
    }
}
