/*
 * Requests exchange market status for the logged-in session, building the request from four values
 * read from preferences: login, group, session and transaction IDs. getMktStatus parses the first
 * MarketStatus entry into GetSetMktStatus items for successStatus. getMktStatusCheckSession sends
 * the same request only to decide whether the session is still valid, and reports a boolean
 * through sessionCheck. Both calls go through getService from the Service superclass and complete
 * asynchronously via Retrofit enqueue.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MktStatusP extends Service {

    private String TAG="markets.MktStatusP";
    MktStatusI mktStatusI;
    private List<GetSetMktStatus> list;
    Activity activity;

    public MktStatusP(Activity activity,MktStatusI mktStatusI){
        this.activity=activity;
        this.mktStatusI=mktStatusI;
    }

    /**
     * Preferences are read on every call, so the request always carries the session values
     * currently stored.
     */
    public void getMktStatus(){
        String loginID=StatMethod.getStrPref(activity, StatVar.loginID_pref,StatVar.loginID_pref);
        String groupID=StatMethod.getStrPref(activity, StatVar.groupID_pref,StatVar.groupID_pref);
        String sessionID=StatMethod.getStrPref(activity,StatVar.sessionID_pref,StatVar.sessionID_pref);
        String transID=StatMethod.getStrPref(activity,StatVar.transnID_pref,StatVar.transnID_pref);

        JsonObject jsonObject=new RequestObj().getMktStatus(loginID,groupID,sessionID,transID);

        getService().getMktStatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG,response);
                // An unsuccessful HTTP status is reported as a parameter error; only a transport
                // failure reaches internetErrorExchMS.
                if (response.isSuccessful()){
                    try {
                        JSONObject rootObj=new JSONObject(response.body().toString());

                        // When the session check fails, the method returns without calling any
                        // MktStatusI method, so the listener receives no result for this request.
                        if (!StatMethod.sessionCheck(rootObj,activity))
                            return;

                        JSONArray jsonArray=rootObj.getJSONObject("ResponseObject").getJSONArray("MarketStatus");
                        // Only the first MarketStatus element is read. An empty array throws here
                        // and is reported as paramErrorExchMS.
                        ArrayList<GetSetMktStatus> list=new JsonReader().mktStatus(jsonArray.getJSONObject(0));
                        mktStatusI.successStatus(list);
                    }catch (Exception e){
                        mktStatusI.paramErrorExchMS();
                    }
                } else {
                    mktStatusI.paramErrorExchMS();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                mktStatusI.internetErrorExchMS();
            }
        });

    }

    /**
     * Every outcome (valid session, rejected session, parse failure, HTTP error or transport
     * failure) leads to a sessionCheck call with true only for the valid case.
     */
    public void getMktStatusCheckSession(){
        // A one-element array lets the anonymous callback assign the flag, since captured locals
        // must be effectively final.
        final boolean[] isSession = {false};
        String loginID=StatMethod.getStrPref(activity, StatVar.loginID_pref,StatVar.loginID_pref);
        String groupID=StatMethod.getStrPref(activity, StatVar.groupID_pref,StatVar.groupID_pref);
        String sessionID=StatMethod.getStrPref(activity,StatVar.sessionID_pref,StatVar.sessionID_pref);
        String transID=StatMethod.getStrPref(activity,StatVar.transnID_pref,StatVar.transnID_pref);

        JsonObject jsonObject=new RequestObj().getMktStatus(loginID,groupID,sessionID,transID);

        getService().getMktStatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Splash","getMktStatusCheckSession_Response");
                Logger.log(TAG,response);
                if (response.isSuccessful()){
                    try {
                        JSONObject rootObj=new JSONObject(response.body().toString());
                        // Uses sessionCheckLogin rather than the sessionCheck used by
                        // getMktStatus, and reports a rejected session as false.
                        if (!StatMethod.sessionCheckLogin(rootObj,activity)){
                            isSession[0] = false;
                            mktStatusI.sessionCheck(isSession[0]);
                            return;
                        }

                        JSONArray jsonArray=rootObj.getJSONObject("ResponseObject").getJSONArray("MarketStatus");
                        // The parsed list is discarded; parsing only confirms the expected
                        // structure, and a throw here reports the session as false.
                        new JsonReader().mktStatus(jsonArray.getJSONObject(0));
                        isSession[0] = true;
                        mktStatusI.sessionCheck(isSession[0]);
                    }catch (Exception e){
                        isSession[0] = false;
                        mktStatusI.sessionCheck(isSession[0]);
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    isSession[0] = false;
                    mktStatusI.sessionCheck(isSession[0]);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                isSession[0] = false;
                Logger.logFail(TAG,t);
                mktStatusI.sessionCheck(isSession[0]);
            }
        });

    }

    /**
     * Callbacks for MktStatusP. getMktStatus uses the first three, and getMktStatusCheckSession
     * uses only sessionCheck.
     */
    public interface MktStatusI{
        void successStatus(ArrayList<GetSetMktStatus> list);
        void paramErrorExchMS();
        void internetErrorExchMS();
        void sessionCheck(boolean isSessionCheck);
    }
}
