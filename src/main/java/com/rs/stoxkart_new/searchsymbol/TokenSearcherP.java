/*
 * Looks up the exchange listings of one security. It sends a search string and an instrument type
 * to the analytics endpoint, then keeps only the results whose ISIN matches the one given. Each
 * constructor takes the shared Service from the application object and sets exactly one of the two
 * listener fields, leaving the other null. The asynchronous callback uses that to choose between
 * reporting both NSE and BSE matches and reporting a single preferred match. A network failure, a
 * non-2xx response or an empty result list gives the caller no callback at all.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenSearcherP {
    private String TAG = "Presenters.TokenSearcherP";
    private TokenSearchI tokenSearchI;
    private TokenSearchAI tokenSearchAI;
    private Service service;

    /**
     * Binds the single-result listener; tokenSearchI stays null, so onResponse takes the
     * successObject branch.
     */
    public TokenSearcherP(TokenSearchAI tokenSearchAI, Activity activity) {
        service = ((MyApplication)activity.getApplication()).getService();
        this.tokenSearchAI = tokenSearchAI;
    }

    public TokenSearcherP(TokenSearchI tokenSearchI, Activity activity) {
        service = ((MyApplication)activity.getApplication()).getService();
        this.tokenSearchI = tokenSearchI;
    }

    /**
     * srchStr and inst only shape the request; isinNo is used solely to filter the returned list.
     * The result arrives later through the Retrofit callback, not as a return value.
     */
    public void getTokenSearch(final String srchStr,final String isinNo,String inst) {
        JsonObject requestObj = new RequestObj().getTokenSearch(srchStr,inst);
        service.getData(Service.analyticUrl).tokenSearch(requestObj).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        ArrayList<GetSetSymbol> mList =
                                new JsonReader().srchSymbol(response.body().toString());
                        // Returns without telling either listener, so a caller waiting on a
                        // callback gets nothing for an empty search.
                        if (mList==null||mList.size()==0)return;
                        Iterator<GetSetSymbol> iterator = mList.iterator();
                        GetSetSymbol nseScrip=null,bseScrip=null;
                        while(iterator.hasNext()){
                            GetSetSymbol gss = iterator.next();
                            // An item with a null ISIN throws here; the catch below sends that to
                            // crash reporting and no listener is called.
                            if (gss.getIsin().equals(isinNo)){
                                String ex = gss.getExch();
                                // Exchange names compare case-insensitively, and other exchanges
                                // are ignored. If several items match on the same exchange, the
                                // last one seen wins.
                                if (ex.equalsIgnoreCase("nse")) {
                                    nseScrip = gss;
                                }else if (ex.equalsIgnoreCase("bse")) {
                                    bseScrip = gss;
                                }
                            }
                        }
                        // Both scrips may still be null when nothing matched the ISIN, and the
                        // listener is called with nulls in that case.
                        if (tokenSearchI != null) {
                            tokenSearchI.successList(nseScrip, bseScrip);
                        } else if (tokenSearchAI != null) {
                            // NSE is preferred: matches on both exchanges pass the NSE item, a
                            // BSE-only match passes the BSE item, and no match passes null.
                            tokenSearchAI.successObject(nseScrip != null ? nseScrip : bseScrip, isinNo);
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });


    }

    public interface TokenSearchAI {
        void successObject(GetSetSymbol gss, String isinNo);
    }

    public interface TokenSearchI {
        void successList(GetSetSymbol nseScrip, GetSetSymbol bseScrip);
    }
}
