/*
 * Fetches back-office position records for a login name and a date, and reports the outcome to a
 * PositionBackOfficeI listener. The constructor takes the Service held by the application object.
 * getPositionBack builds the request and sends it asynchronously. Later, the Retrofit callback
 * parses the response's "data" array into GetSetPositionBackOffice objects and calls
 * successPosBackOffice, error or paramError on the listener.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutPositionP {
    /**
     * Holds the rows from the latest parse. Each parse replaces it with a fixed-size list view of
     * the parsed array.
     */
    private List<GetSetPositionBackOffice> list;
    private String TAG = "reports.Ledger";
    private PositionBackOfficeI positionBackOfficeI;
    private Service service;

    public OutPositionP(PositionBackOfficeI positionBackOfficeI, Activity activity) {
        service = ((MyApplication) activity.getApplication()).getService();
        this.positionBackOfficeI = positionBackOfficeI;
    }

    public void getPositionBack(String loginName, String toDate) {
        JsonObject jsonObject = new RequestObj().getPositionBackOffice(loginName, toDate);
        // Unlike the default service, this request goes to the back-office base URL. The callback
        // below runs once the call completes, not before this method returns.
        service.getData(Service.backofficeUrl).positionbackoffice(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object1 = new JSONObject(response.body().toString());
                        JSONArray arrayData = object1.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        try {
                            list = Arrays.asList(gson.fromJson(arrayData.toString(), GetSetPositionBackOffice[].class));
                        } catch (Exception e) {
                            positionBackOfficeI.paramError();
                        }
                        // An empty "data" array goes to error rather than to successPosBackOffice
                        // with no rows.
                        if (list.size() == 0) {
                            positionBackOfficeI.error();
                        } else {
                            positionBackOfficeI.successPosBackOffice(list);
                        }
                    } catch (Exception e) {
                        positionBackOfficeI.paramError();
                    }
                } else {
                    positionBackOfficeI.error();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure with no HTTP response also goes to error. This class never
                // calls internetError.
                positionBackOfficeI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    public interface PositionBackOfficeI {
        void successPosBackOffice(List<GetSetPositionBackOffice> list);

        void paramError();

        void error();

        void internetError();
    }
}
