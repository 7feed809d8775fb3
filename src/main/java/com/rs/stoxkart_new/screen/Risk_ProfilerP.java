/*
 * Runs the four risk-profile requests for a screen and reports each outcome through a
 * Risk_ProfilerI listener. getProfileData fetches a report from the riskProfile endpoint.
 * getUserProfile, getprofque and sendAnswer go through service.getService() with login id, group
 * id, session id and app token read from preferences. Every callback follows the same mapping: a
 * non-2xx reply gives errorRisk, a parse or missing-key exception gives paramErrorRisk plus a
 * crash report, and a transport failure gives internetErrorRisk. The report and user-profile
 * replies first pass through StatMethod.sessionCheck, which can end handling with no listener
 * call. The shared Service comes from MyApplication in the constructor, so it must exist before
 * any request method is called.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.riskprofiler.GetSetProfQues;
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

public class Risk_ProfilerP {

    private String TAG = "markets.ExchMsgP";

    private ArrayList<GetSetProfileReport> list;
    private List<GetSetProfQues> newlist;
    private List<GetSetSuccessAnswer> templist;

    /**
     * Obtained from the application object in the constructor rather than created here, so all
     * requests share the app-wide Service instance.
     */
    Service service;
    Activity activity;

    private Risk_ProfilerI risk_profilerI;

    public Risk_ProfilerP(Activity activity, Risk_ProfilerI riskProfilerI) {
        try {
            this.activity = activity;
            risk_profilerI = riskProfilerI;
            // The cast requires the activity's Application to be MyApplication. If the cast or the
            // lookup throws, the error goes to crash reporting and service is left null.
            service = ((MyApplication) activity.getApplication()).getService();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //this is for report
    public void getProfileData(int sessionId,String inpoutXml,String outputXml) {
        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.getProfile(sessionId,inpoutXml,outputXml);
        service.getData(Service.riskProfile).getProData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                // A non-2xx response is reported to the caller through errorRisk.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // When the session check fails, handling stops here with no listener
                        // callback, so the screen must not wait on one in that case.
                        if (!StatMethod.sessionCheck(jsonObject, activity))
                            return;

                        // getString throws when "IsSessionExpired" is absent, which sends the
                        // reply to paramErrorRisk. A value of "true" in any letter case returns
                        // without a callback.
                        String isSessionExpiredStr = jsonObject.getString("IsSessionExpired");
                        if (isSessionExpiredStr.equalsIgnoreCase("true")) {
                            return;
                        }
                        // RespCode and RespMsg are not used further, but getString still requires
                        // both keys to be present or the reply becomes a parameter error.
                        String respCode = jsonObject.getString("RespCode");
                        String msg = jsonObject.getString("RespMsg");


                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        Gson gson = new GsonBuilder().create();

                        // The Gson array is copied into a mutable ArrayList because successRisk
                        // takes an ArrayList, not a plain List.
                        list = new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetProfileReport[].class)));

                        // An empty "data" array is treated as an error rather than as an empty
                        // report.
                        if (list.size() == 0)
                            risk_profilerI.errorRisk();
                        else
                            risk_profilerI.successRisk(list);

                    } catch (Exception e) {
                        risk_profilerI.paramErrorRisk();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    risk_profilerI.errorRisk();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                risk_profilerI.internetErrorRisk();
            }
        });
    }

    //this is for user risk
    public void getUserProfile() {
        String transId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String group = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        // The app token sent in the request is the value stored under the transnID preference key.
        String appToken = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.riskUserData(transId,group,sessionId,appToken);
        service.getService().getriskUserData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.sessionCheck(jsonObject, activity))
                            return;

                        // org.json's getJSONObject throws when "ResponseObject" is missing or not
                        // an object, so that case reaches paramErrorRisk through the catch.
                        // "ErrorMessages" must likewise be present.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("ResponseObject");
                        String msg = jsonObject.getString("ErrorMessages");
                        if (jsonObject1 == null)
                            risk_profilerI.errorRisk();
                        else
                            risk_profilerI.successUserRiskProf(jsonObject1);

                    } catch (Exception e) {
                        risk_profilerI.paramErrorRisk();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    risk_profilerI.errorRisk();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                risk_profilerI.internetErrorRisk();
            }
        });
    }

    //this is for question
    public void getprofque() {
        String transId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String group = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String appToken = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj requestObj = new RequestObj();
        // The question request reuses the same four-field body as getUserProfile; only the
        // endpoint differs.
        JsonObject jsonObject = requestObj.riskUserData(transId,group,sessionId,appToken);
        service.getService().getprofque(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Unlike the report and user-profile replies, this one is not run through
                        // sessionCheck, and "ResponseObject" must be a JSON array here.
                        JSONArray jsonArray = jsonObject.getJSONArray("ResponseObject");

                        Gson gson = new GsonBuilder().create();

                        newlist = new ArrayList<>();

                        // Fixed-size list backed by the parsed array; it replaces the empty
                        // ArrayList created just above.
                        newlist = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetProfQues[].class));

                        if (newlist.size() == 0)
                            risk_profilerI.errorRisk();
                        else
                            risk_profilerI.successprofque(newlist);

                    } catch (Exception e) {
                        risk_profilerI.paramErrorRisk();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    risk_profilerI.errorRisk();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                risk_profilerI.internetErrorRisk();
            }
        });
    }

    //this is for answer
    public void sendAnswer(JSONArray jsonArray) {
        String transId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String group = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String appToken = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj requestObj = new RequestObj();
        // Same identity fields as the other calls, plus the caller's answer array, which is passed
        // through unchanged into the request body.
        JsonObject jsonObject = requestObj.sendQueAns(transId,group,sessionId,appToken,jsonArray);
        service.getService().saveRiskProfile(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject responseObj = jsonObject.getJSONObject("ResponseObject");

                        if (responseObj == null){
                            risk_profilerI.error();
                            return;}

                        // Only the first entry of "UserRiskProfile" is used below. An empty or
                        // missing array throws and is reported as paramErrorRisk.
                        JSONArray jsonArray =  responseObj.getJSONArray("UserRiskProfile");
                        if (jsonArray == null){
                            risk_profilerI.error();
                            return;}

                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        Gson gson = new GsonBuilder().create();
                        templist = new ArrayList<>();

                        // The single parsed score is wrapped in a one-element list to fit
                        // successGetScore's List parameter.
                        templist = Arrays.asList(new GetSetSuccessAnswer[]{
                                gson.fromJson(jsonObject1.toString(), GetSetSuccessAnswer.class)});

                        if (templist.size() == 0)
                            risk_profilerI.errorRisk();
                        else
                            risk_profilerI.successGetScore(templist);

                    } catch (Exception e) {
                        risk_profilerI.paramErrorRisk();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    risk_profilerI.errorRisk();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                risk_profilerI.internetErrorRisk();
            }
        });
    }

    /**
     * Callbacks for all four requests. error() is invoked only from sendAnswer's null checks, and
     * the other failure paths use errorRisk, paramErrorRisk and internetErrorRisk.
     */
    public interface Risk_ProfilerI {
        void successRisk(ArrayList<GetSetProfileReport> list);

        void error();

        void errorRisk();

        void paramErrorRisk();

        void internetErrorRisk();

        void successprofque(List<GetSetProfQues> list);

        void successUserRiskProf(JSONObject jsonObject);

        void successGetScore(List<GetSetSuccessAnswer> templist);
    }
}
