/*
 * Fetches the logged-in user's holdings and tells a HoldingI listener only whether any came back.
 * holdings reads the login, group, session and transaction values from stored preferences at each
 * call, builds the request with RequestObj and posts it through service.getService(), not through
 * the analytic URL. The reply is a JSON object whose ResponseObject.objJSONRows array is mapped to
 * GetSetHolding. Unlike the other presenters, no call is kept, there is no cancel method, and
 * onFailure reports internetErrorHold even for a cancelled request.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetHolding;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoldingsP {

    private String TAG = "Presenters.HoldingsP";
    private HoldingI holdingI;
    private Service service;
    private Activity activity;

    public HoldingsP(HoldingI holdingI, Activity activity) {
        this.activity = activity;
        this.holdingI = holdingI;
        // The cast needs the activity's application to be a MyApplication.
        service = ((MyApplication) activity.getApplication()).getService();
    }

    public void holdings() {
        // Values are read on every call, so a new session saved to preferences is used by the next
        // request.
        String userid = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupnm = StatMethod.getStrPref(activity, StatVar.groupID_pref,
                StatVar.groupID_pref);
        String sessionid = StatMethod.getStrPref(activity, StatVar.sessionID_pref,
                StatVar.sessionID_pref);
        String sessionTransactionNumber = StatMethod.getStrPref(activity, StatVar.transnID_pref,
                StatVar.transnID_pref);

        JsonObject jsonObject = new RequestObj().getHoldings(userid, groupnm, sessionid,
                sessionTransactionNumber);

        service.getService().holdings(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject>
                    response) {
                Logger.log(TAG, response);

                if (response.isSuccessful()) {
                    try {
                        // Missing "ResponseObject" or "objJSONRows" keys, or a null body, throw
                        // here and fall to the outer catch, which calls errorHold and sends a
                        // crash report.
                        JSONArray jsonArray = new JSONObject(response.body().toString()).
                                getJSONObject("ResponseObject").getJSONArray("objJSONRows");
                        Gson gson = new GsonBuilder().create();
                        // Stays empty if the Gson mapping throws, so that case calls
                        // paramErrorHold and then errorHold as well.
                        List<GetSetHolding> listHoldings = new ArrayList<>();
                        try {
                            // For example, an objJSONRows array of four rows gives four
                            // GetSetHolding entries and leads to successHold.
                            listHoldings = Arrays.asList(gson.fromJson(jsonArray.toString(),
                                    GetSetHolding[].class));
                        } catch (Exception e) {
                            holdingI.paramErrorHold();
                        }
                        // A non-empty result calls successHold; the parsed rows are not passed on.
                        if (listHoldings.size() == 0) {
                            holdingI.errorHold();
                        } else {
                            holdingI.successHold();
                        }
                    } catch (Exception e) {
                        // errorHold is called before the crash report is sent, so the listener
                        // hears first.
                        holdingI.errorHold();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    holdingI.errorHold();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Any transport failure maps to internetErrorHold, with no check for cancellation.
                holdingI.internetErrorHold();
            }
        });
    }

    /**
     * successHold carries no data, so listeners needing the rows must obtain them by other means.
     */
    public interface HoldingI {
        void successHold();

        void errorHold();

        void internetErrorHold();

        void paramErrorHold();
    }


}
