/*
 * Requests contract details for one symbol and exchange using the logged-in session's ids. It
 * checks the session and the ResponseStatus flag, then turns the ResponseObject into a list of
 * GetSetSymInfo through JsonReader. getContractInfo sends the request built by RequestObj, and the
 * Retrofit callback reports the outcome to ContractInfoI through successContract, errorontract or
 * internetError.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractInfoP {
    Service service;
    Activity activity;
    private ContractInfoI contractInfoI;

    public ContractInfoP(Activity activity, ContractInfoI contractInfoI) {
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
        this.contractInfoI = contractInfoI;
    }

    public interface ContractInfoI {
        void successContract(ArrayList<GetSetSymInfo> secur);

        void errorParams();

        void internetError();

        void errorontract();
    }

    public void getContractInfo(int exch, GetSetSymbol symbol) {
        // The four session values are read from preferences, with each key constant also passed as
        // the third argument, and all go into the request body alongside the exchange id and
        // symbol.
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String tranID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        JsonObject jsonObject = new RequestObj().getContract(loginID, groupID, sessionId, tranID, exch, symbol);
        service.getService().getContractInfo(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // When sessionCheck rejects the response, the method returns
                                // without calling any ContractInfoI method, so the caller gets no
                                // callback at all.
                                if (!StatMethod.sessionCheck(jsonObject, activity)) {
                                    return;
                                }
                                // A false ResponseStatus is reported as errorontract and a
                                // non-success HTTP code as internetError.
                                if (jsonObject.getBoolean("ResponseStatus")) {
                                    JSONObject respoObj = jsonObject.getJSONObject("ResponseObject");
                                    ArrayList<GetSetSymInfo> secur = new JsonReader().securityInfo(respoObj);
                                    // An empty parse result is treated like a false status and
                                    // reported as errorontract.
                                    if (secur.size() == 0) {
                                        contractInfoI.errorontract();
                                        return;
                                    }
                                    contractInfoI.successContract(secur);
                                } else {
                                    contractInfoI.errorontract();
                                }
                            } catch (Exception e) {
                                // Parse failures, such as a missing ResponseStatus or
                                // ResponseObject key, reach the caller as internetError, the same
                                // callback used for network failures, so the caller cannot tell
                                // the two apart.
                                contractInfoI.internetError();
                            }

                        } else {
                            contractInfoI.internetError();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Calls that fail without an HTTP response also report internetError.
                        contractInfoI.internetError();
                    }
                });
    }
}
