/*
 * Fetches company records for one exchange and symbol from the fundamental-data service and groups
 * them by their getdIRDESG value. getCompanyInfo builds the request, and the asynchronous callback
 * parses the JSON array into GetSetCompanyId objects. It then builds the grouping map and hands
 * it, with its key list, to CompanyInfoI. HTTP errors, network failures and an empty array end in
 * errorInfo, while an exception during parsing or grouping ends in errorParamInfo.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyInfoP {
    private CompanyInfoI companyInfoI;
    private Service service;
    private String TAG = "Presenter.CompanyInfoP";
    /**
     * Holds the most recently parsed response; reassigned on every successful response.
     */
    private List<GetSetCompanyId> list;

    public CompanyInfoP(CompanyInfoI companyInfoI, Activity activity) {
        this.companyInfoI = companyInfoI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public interface CompanyInfoI {
        void returnMap(HashMap<String, ArrayList<GetSetCompanyId>> map, ArrayList<String> keyList);

        void errorParamInfo();

        void errorInfo();
    }

    public void getCompanyInfo(String exch, String symbol) {

        // ESI_Master maps the exchange name to its numeric id before the request is built.
        int exhangeID = new ESI_Master().getExchID(exch);
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").getCompanyInfo(exhangeID, symbol);
        service.getData(Service.fundamentalUrl).companyInfo(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList wraps the parsed array in a fixed-size list, replacing the
                        // empty ArrayList made just before; a null body throws here and is
                        // reported through errorParamInfo.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetCompanyId[].class));
                        if (list.size() == 0) {
                            companyInfoI.errorInfo();
                            return;
                        }
                        HashMap<String, ArrayList<GetSetCompanyId>> mapInfo = new HashMap<>();
                        for (int i = 0; i < list.size(); i++) {
                            GetSetCompanyId getSetCompanyId = list.get(i);
                            String key = getSetCompanyId.getdIRDESG();
                            // Records keep their response order inside each group; for keys "A",
                            // "B", "A" the map becomes A -> [first, third] and B -> [second].
                            if (mapInfo.containsKey(key)) {
                                ArrayList<GetSetCompanyId> listInfo = mapInfo.get(key);
                                listInfo.add(getSetCompanyId);
                                mapInfo.put(key, listInfo);
                            } else {
                                ArrayList<GetSetCompanyId> listInfo = new ArrayList<>();
                                listInfo.add(getSetCompanyId);
                                mapInfo.put(key, listInfo);
                            }
                        }
                        Set<String> keys = mapInfo.keySet();
                        // keyList follows HashMap iteration order, not the order in which the
                        // designations appeared in the response.
                        ArrayList<String> keyArray = new ArrayList<>(keys);
                        companyInfoI.returnMap(mapInfo, keyArray);


                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        companyInfoI.errorParamInfo();
                    }
                } else {
                    companyInfoI.errorInfo();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                companyInfoI.errorInfo();
                // The caller is told of the failure before the throwable is logged.
                Logger.logFail(TAG, t);

            }
        });
    }

}
