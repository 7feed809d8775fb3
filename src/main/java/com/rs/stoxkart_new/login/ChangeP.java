/*
 * Runs the login-help requests: change password, parameter list, unblock and forgot password. Each
 * method builds a body with RequestObj and enqueues it on the Retrofit service taken from
 * MyApplication. Each callback reads "ResponseObject" from the reply and reports the outcome to
 * ChangeI. A non-2xx status gives the standard error string, a transport failure gives
 * internetError, and any parse exception gives paramError. The methods other than change read the
 * stored group, session and transaction IDs from preferences, so a session must already be saved
 * for them to send meaningful values.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeP {

    /**
     * Used for preferences, string resources and, in the constructor, to reach the Application.
     */
    private Activity activity;
    private ChangeI changeI;
    private Service service;
    private String TAG = "Presenters.LoginP";

    /**
     * The activity's Application must be MyApplication, or the cast throws ClassCastException.
     */
    public ChangeP(ChangeI changeI, Activity activity) {
        this.activity = activity;
        this.changeI = changeI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * Goes through the login endpoint, and only the LogonStatus code decides success.
     */
    public void change(String loginID, String currentpwd, String newPwd) {
        JsonObject changeObj = new RequestObj().getChangeObj(loginID, currentpwd, newPwd);

        service.getService().login(changeObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is re-parsed with org.json; a null body throws inside the
                        // try and ends in paramError.
                        JSONObject reObj1 = new JSONObject(response.body().toString());
                        JSONObject reObj = reObj1.getJSONObject("ResponseObject");
                        // The values are trimmed, so a padded status such as " 10006 " still
                        // matches the case below.
                        String logonStatus = reObj.getString("LogonStatus").trim();
                        String errStr = reObj.getString("ErrStr").trim();

                        // For example, LogonStatus "10006" saves the password and calls
                        // successPwdChg(ErrStr), while "10001" calls error(ErrStr).
                        switch (logonStatus) {
                            case "10006":
                                // The new password is written to preferences before the listener
                                // is told of success.
                                StatMethod.savePrefs(activity, StatVar.pass, StatVar.pass, newPwd);
                                changeI.successPwdChg(errStr);
                                break;
                            default:
                                changeI.error(errStr);
                                break;
                        }
                    } catch (Exception ignore) {
                        changeI.paramError();
                    }
                } else {
                    // The server body is not read on a non-2xx reply; only the fixed message is
                    // shown.
                    changeI.error(activity.getString(R.string.stdErrMsg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Network or conversion failures never reach the parsing code above.
                changeI.internetError();
            }
        });
    }


    /**
     * The login ID and the three session values all come from preferences; nothing is passed in.
     */
    public void paramlist() {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String pref = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String pref1 = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject changeObj = new RequestObj().getParamList(loginID, groupID, pref, pref1);

        service.getService().paramlist(changeObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject reObj1 = new JSONObject(response.body().toString());
                        // A reply without ResponseObject throws here and is reported as
                        // paramError.
                        JSONObject reObj = reObj1.getJSONObject("ResponseObject");
                    } catch (Exception ignore) {
                        changeI.paramError();
                    }
                } else {
                    changeI.error(activity.getString(R.string.stdErrMsg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                changeI.internetError();
            }
        });
    }

    /**
     * Only loginID is supplied by the caller; one, two and three go into the unlock body
     * unchanged.
     */
    public void unblock(String loginID, String one, String two, String three) {

        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject changeObj = new RequestObj().getUnlock(loginID, groupID, sessionId, transID, one, two, three);

        service.getService().help(changeObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject reObj1 = new JSONObject(response.body().toString());
                        JSONObject reObj = reObj1.getJSONObject("ResponseObject");
                        String errStr = reObj.getString("Status");
                        // The contains check is case-sensitive: Status "Success" calls
                        // successUnblock, while "Failed" calls error("Failed").
                        if (errStr.contains("Success")) {
                            changeI.successUnblock();
                        } else {
                            changeI.error(errStr);
                        }
                    } catch (Exception ignore) {
                        changeI.paramError();
                    }
                } else {
                    changeI.error(activity.getString(R.string.stdErrMsg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                changeI.internetError();
            }
        });
    }


    /**
     * Uses the same help endpoint as unblock, with a different body from getforgot.
     */
    public void forgot(String loginID, String one, String two, String three) {
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject changeObj = new RequestObj().getforgot(loginID, groupID, sessionId, transID, one, two, three);
        service.getService().help(changeObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject reObj1 = new JSONObject(response.body().toString());
                        JSONObject reObj = reObj1.getJSONObject("ResponseObject");
                        String errStr = reObj.getString("Status");
                        // This test is lowercase and case-sensitive. For example, "Password reset
                        // successfully" calls successForgot with that text, but "Successfully
                        // reset" goes to error.
                        if (errStr.contains("successfully")) {
                            changeI.successForgot(errStr);
                        } else {
                            changeI.error(errStr);
                        }
                    } catch (Exception ignore) {
                        changeI.paramError();
                    }
                } else {
                    changeI.error(activity.getString(R.string.stdErrMsg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                changeI.internetError();
            }
        });
    }



    /**
     * Receives the outcome of these requests, with at most one method called per response.
     */
    public interface ChangeI {
         void paramError();
         void error(String a);
         void internetError();
         void successPwdChg(String a);
         void successUnblock();
        void successForgot(String a);

    }
}
