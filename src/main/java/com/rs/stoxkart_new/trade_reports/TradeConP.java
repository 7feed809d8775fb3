/*
 * Requests trade confirmations for one login, account and exchange from the back-office URL. It
 * splits the reply into equity, commodity and derivative lists for a TradeConI view. A response
 * that cannot be parsed goes to paramError, while an unsuccessful response or a network failure
 * goes to error.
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

public class TradeConP {
    private String TAG = "reports.Ledger";
    private Service service;
    private List<GetSetTradeConEq> listTConEQ;
    private List<GetSetTradeConComm> listTConComm;
    private List<GetSetTradeConDer> listTConDer;
    private List<GetSetDateBalance> listNrm, listMtf;
    private TradeConI tradeConI;

    public TradeConP(TradeConI tradeConI, Activity activity) {
        service = ((MyApplication) activity.getApplication()).getService();
        this.tradeConI = tradeConI;
    }

    public void getTradeCon(String loginId, String accountId, String exchange) {
        RequestObj t = new RequestObj();
        JsonObject jsonParam = t.getTradeList(loginId, accountId, exchange);
        // Unlike the other presenters, this request uses the back-office base URL and runs no
        // session check on the reply.
        service.getData(Service.backofficeUrl).tradeList(jsonParam).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        JSONObject resObj = obj.getJSONObject("data");
                        JSONArray arrDsitEq = resObj.getJSONArray("TradeCommodity");
                        JSONArray arrDsitComm = resObj.getJSONArray("TradeDerrivative");
                        // The local array names pair with the keys by position: arrDsitEq holds
                        // TradeCommodity, arrDsitComm holds TradeDerrivative and arrDsitDeriv
                        // holds TradeEquity.
                        JSONArray arrDsitDeriv = resObj.getJSONArray("TradeEquity");
                        Gson gson = new GsonBuilder().create();
                        // Each list is filled from the key that matches its type: equity from
                        // TradeEquity, commodity from TradeCommodity and derivative from
                        // TradeDerrivative.
                        listTConEQ = Arrays.asList(gson.fromJson(arrDsitDeriv.toString(), GetSetTradeConEq[].class));
                        listTConComm = Arrays.asList(gson.fromJson(arrDsitEq.toString(), GetSetTradeConComm[].class));
                        listTConDer = Arrays.asList(gson.fromJson(arrDsitComm.toString(), GetSetTradeConDer[].class));
                        tradeConI.successTradeConP(listTConEQ, listTConComm, listTConDer);
                    } catch (Exception e) {
                        tradeConI.paramError();
                    }
                } else
                    tradeConI.error();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is reported through error, not internetError.
                tradeConI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    public interface TradeConI {
        void successTradeConP(List<GetSetTradeConEq> listEq,
                              List<GetSetTradeConComm> listComm, List<GetSetTradeConDer> listDer);

        void internetError();

        void paramError();

        void error();
    }
}
