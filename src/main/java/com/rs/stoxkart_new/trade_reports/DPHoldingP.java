/*
 * Fetches a client's depository holdings from the back-office endpoint and hands the Gson-parsed
 * rows to the DPHoldingI listener. Non-2xx replies and transport failures are reported through
 * error, and replies that cannot be parsed go to paramError. The rows from each successfully
 * parsed reply are kept in the list field, replacing the previous ones.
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

public class DPHoldingP {
    /**
     * Tag used only when logging transport failures.
     */
    private String TAG = "reports.Ledger";

    private Service service;
    private DPHoldingI dpHoldingI;
    private List<GetSetDpHolding> list;
    private List<GetSetDateBalance> listMtf, listNrm;

    public DPHoldingP(DPHoldingI dpHoldingI, Activity activity) {
        service = ((MyApplication) activity.getApplication()).getService();
        this.dpHoldingI = dpHoldingI;
    }

    public void getDpHolding(String clientId) {
        JsonObject object = new RequestObj().getDPHolding(clientId);
        service.getData(Service.backofficeUrl).dpholding(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        // The reply must carry a data array; a missing key, a non-array value or a
                        // null body throws and is caught below as paramError.
                        JSONArray resOb = obj.getJSONArray("data");

                        Gson gson = new GsonBuilder().create();
                        try {
                            list = Arrays.asList(gson.fromJson(resOb.toString(), GetSetDpHolding[].class));
                        } catch (Exception e) {
                            dpHoldingI.paramError();
                        }


                        // An empty data array gives a list of size zero, which is reported through
                        // error.
                        if (list.size() == 0) {
                            dpHoldingI.error();
                        }
                        dpHoldingI.successDpholding(list);

                    } catch (Exception e) {
                        dpHoldingI.paramError();
                    }
                } else
                    dpHoldingI.error();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures use the same error callback as a non-2xx reply, and the
                // throwable is logged.
                dpHoldingI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    public interface DPHoldingI {
        void successDpholding(List<GetSetDpHolding> list);

        void error();

        void paramError();

        void internetError();
    }
}
