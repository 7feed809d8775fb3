/*
 * Fetches and submits risk-profile data over Retrofit and reports every outcome to the
 * Risk_ProfilerI listener passed to the constructor. Each public method builds a JSON request,
 * enqueues it asynchronously, and in the callback parses the body with org.json and Gson: report
 * rows, the user's saved profile, the questionnaire, and the score returned after saving answers.
 * getProfileData takes its ids as arguments, and the other three methods read them from
 * preferences. Transport failures go to internetErrorRisk, non-2xx responses and empty results to
 * errorRisk, and parse errors or missing keys to paramErrorRisk.
 */
package com.rs.stoxkart_new.riskprofiler;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.GetSetSuccessAnswer;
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

public class Risk_ProfilerP {

    private String TAG = "markets.ExchMsgP";
    private Risk_ProfilerI risk_profilerI;
    /**
     * Latest parsed results of getProfileData, getprofque and sendAnswer, overwritten on each
     * successful parse.
     */
    private ArrayList<GetSetProfileReport> list;
    private List<GetSetProfQues> newlist;
    private List<GetSetSuccessAnswer> templist;

    Activity activity;
    Service service;

    /**
     * The Service comes from the MyApplication instance; if that cast fails the error is only
     * reported and service stays null, so every later request throws.
     */
    public Risk_ProfilerP(Activity activity, Risk_ProfilerI risk_profilerI) {
        try {
            this.activity = activity;
            this.risk_profilerI = risk_profilerI;
             service = ((MyApplication) activity.getApplication()).getService();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Requests report rows for the given ids from the endpoint selected by Service.riskProfile.
     */
    public void getProfileData( int loginId, String sessionId,String transId){
        JsonObject object =new RequestObj().getProfile( loginId,  sessionId, transId);
        Call<JsonObject> jsonObjectCall = service.getData(Service.riskProfile).getProData(object);

        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                // A non-2xx response is reported to the caller through errorRisk.
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        // When sessionCheck returns false, or IsSessionExpired is "true", the
                        // callback ends without notifying the listener; a missing IsSessionExpired
                        // key throws and ends in paramErrorRisk.
                        if (!StatMethod.sessionCheck(obj, activity)) {
                            return;
                        }
                        if (obj.getString("IsSessionExpired").equalsIgnoreCase("true")) {
                            return;
                        }

                        // Required keys: a missing one throws and is reported as a parameter error.
                        obj.getString("RespCode");
                        obj.getString("RespMsg");
                        JSONArray array = obj.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        // Gson maps each element of data to a GetSetProfileReport by key name, and
                        // the rows are copied into a resizable ArrayList that is also passed to
                        // successRisk.
                        list = new ArrayList<>(Arrays.asList(gson.fromJson(array.toString(), GetSetProfileReport[].class)));

                        if(list.size() == 0) {
                            risk_profilerI.errorRisk();
                        } else {
                            risk_profilerI.successRisk(list);
                        }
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
     * Reads the four ids from preferences on every call, so a new session is used without
     * recreating the presenter.
     */
    public void getUserProfile() {

        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref,StatVar.loginID_pref);
        String groupId = StatMethod.getStrPref(activity, StatVar.groupID_pref,StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref,StatVar.sessionID_pref);
        String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref,StatVar.transnID_pref);
        JsonObject jsonObject =new RequestObj().riskUserData(loginId,groupId,sessionId,transId);
        Call<JsonObject> call = service.getService().getriskUserData(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (!StatMethod.sessionCheck(responseJson, activity)) {
                            return;
                        }

                        // ResponseObject must be a JSON object and ErrorMessages must be present,
                        // or the lookup throws and ends in paramErrorRisk; the whole
                        // ResponseObject goes to successUserRiskProf unparsed.
                        JSONObject mainData = responseJson.getJSONObject("ResponseObject");
                        responseJson.getString("ErrorMessages");
                        if (mainData == null) {
                            risk_profilerI.errorRisk();
                        } else {
                            risk_profilerI.successUserRiskProf( mainData);
                        }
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
     * Loads the questionnaire with the same request body as getUserProfile, sent to a different
     * endpoint, and without a session check.
     */
    public void getprofque() {

        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref,StatVar.loginID_pref);
        String groupId = StatMethod.getStrPref(activity, StatVar.groupID_pref,StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref,StatVar.sessionID_pref);
        String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref,StatVar.transnID_pref);
        JsonObject jsonObject =new RequestObj().riskUserData(loginId,groupId,sessionId,transId);
        Call<JsonObject> call = service.getService().getprofque(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());


                        JSONArray mainData = responseJson.getJSONArray("ResponseObject");
                        Gson gson = new GsonBuilder().create();
                        newlist = new ArrayList<GetSetProfQues>();
                        // Arrays.asList returns a fixed-size list backed by the parsed array, so
                        // receivers cannot add or remove questions from it.
                        newlist = Arrays.asList(gson.fromJson(mainData.toString(), GetSetProfQues[].class));

                        if (newlist.size() == 0) {
                            risk_profilerI.errorRisk();
                        } else {
                            risk_profilerI.successprofque(newlist);
                        }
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
     * Saves the answers passed in as a JSON array and reports the score that comes back.
     */
    public void sendAnswer(JSONArray jsonArray) {
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref,StatVar.loginID_pref);
        String groupId = StatMethod.getStrPref(activity, StatVar.groupID_pref,StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref,StatVar.sessionID_pref);
        String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref,StatVar.transnID_pref);

         JsonObject jsonObject =new RequestObj().sendQueAns(loginId, groupId, sessionId, transId,jsonArray);
        Call<JsonObject> call = service.getService().saveRiskProfile(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());

                        JSONObject mainData = responseJson.getJSONObject("ResponseObject");
                        if (mainData == null) {
                            risk_profilerI.error();
                        } else {
                            // Only the first UserRiskProfile entry is read; an empty array throws
                            // at index 0 and ends in paramErrorRisk.
                            JSONArray profileSuccess = mainData.getJSONArray("UserRiskProfile");
                            if(profileSuccess == null) {
                                risk_profilerI.error();
                            } else {
                                JSONObject obj = profileSuccess.getJSONObject(0);
                                Gson gson = new GsonBuilder().create();
                                templist = new ArrayList<GetSetSuccessAnswer>();
                                // The single entry is parsed into one GetSetSuccessAnswer and
                                // wrapped in a one-element list for successGetScore.
                                templist = Arrays.asList(gson.fromJson(obj.toString(), GetSetSuccessAnswer.class));

                                if (templist.size() == 0) {
                                    risk_profilerI.errorRisk();
                                } else {
                                    risk_profilerI.successGetScore(templist);
                                }
                            }
                        }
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
     * Listener for every request outcome; within this presenter, error() is called only by
     * sendAnswer.
     */
    public interface Risk_ProfilerI {
        void errorRisk();
        void internetErrorRisk();
        void paramErrorRisk();
        void successRisk(ArrayList<GetSetProfileReport> list);

        void successUserRiskProf(JSONObject object);

        void successprofque(List<GetSetProfQues> newlist);

        void successGetScore(List<GetSetSuccessAnswer> templist);

        void error();
    }
}
