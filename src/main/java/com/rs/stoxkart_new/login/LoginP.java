/*
 * Sends the login, log-off, auth-check, cipher and guest-registration requests through the app's
 * Retrofit service, and reports each outcome to a LoginI callback. A successful login writes the
 * session details to shared preferences. logOff, checkAuthStatus and generateEcipher later read
 * the login ID, group, session and transaction ID back from those preferences, so they depend on
 * that stored state. Every request is enqueued asynchronously, and its result arrives in a
 * Retrofit callback. An exception thrown while building or enqueueing a request is sent to crash
 * reporting and produces no LoginI callback.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Encrypt;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginP {

    private LoginI loginI;
    private Activity activity;
    private Service service;
    /**
     * Set to true by checkAuthStatus for any validation type other than "3" or "4", and never
     * reset afterwards, so later successAuth calls on the same presenter also receive true.
     */
    private boolean gotoMain = false;

    private String TAG = "Presenters.LoginP";

    public LoginP(LoginI loginI, Activity activity) {
        this.activity = activity;
        this.loginI = loginI;
        // The cast requires the activity's Application to be MyApplication; any other Application
        // class throws ClassCastException in the constructor.
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * Sends the credentials and, when the status is "10000", saves the session fields to
     * preferences before calling success; other statuses go to error.
     */
    public void login(final String loginId, final String secret) { // NormalLogin
        try {
            JsonObject jsonObjReq = new RequestObj().getLoginObj(loginId, secret);
            Call<JsonObject> call = service.getService().login(jsonObjReq);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            // A null body or a missing ResponseObject throws inside this try and
                            // ends in paramError instead of crashing the callback.
                            JSONObject jObj = new JSONObject(response.body().toString()).getJSONObject("ResponseObject");
                            // LogonStatus is matched as a trimmed string, so the status must equal
                            // "10000", "10034" or "1" exactly to reach those cases.
                            String nLogonStatus = jObj.getString("LogonStatus").trim();
                            String sErrStr = jObj.getString("ErrStr").trim();

                            switch (nLogonStatus) {
                                case "10000":
                                    String sessionID = jObj.getString("SessionId").trim();

                                    // The same SessionId is read twice: the first copy is
                                    // encrypted and stored under sessionID_pref, and this copy is
                                    // stored unchanged under StatVar.sessionID.
                                    String organic_sessionID = jObj.getString("SessionId").trim();
                                    Encrypt encrypt = new Encrypt();
                                    sessionID = encrypt.encrypt(sessionID);
                                    // An empty encrypted value ends the handler here, so no LoginI
                                    // method is called and none of the later fields are saved.
                                    if (sessionID.equalsIgnoreCase("")) {
                                        new StatUI(activity).createOneBtnDialog(true, "No Response From server");
                                        return;
                                    } else StatMethod.savePrefs(activity, StatVar.sessionID_pref, StatVar.sessionID_pref, sessionID);

                                    /*to make it unencripted*/
                                    StatMethod.savePrefs(activity, StatVar.sessionID, StatVar.sessionID, organic_sessionID);

                                    // ManagerIP and UserCode are optional here, but the keys read
                                    // below without has() are required. A missing one throws to
                                    // paramError, and any preferences saved before that point stay
                                    // written.
                                    if (jObj.has("ManagerIP")) {
                                        String managerIP = jObj.getString("ManagerIP").trim();
                                        StatMethod.savePrefs(activity, StatVar.managerIP, StatVar.managerIP, managerIP);
                                    }

                                    if (jObj.has("UserCode")) {
                                        String uCode = jObj.getString("UserCode").trim();
                                        StatMethod.savePrefs(activity, StatVar.userCode, StatVar.userCode, uCode);
                                    }

                                    String groupId = jObj.getString("GroupId").trim();
                                    StatMethod.savePrefs(activity, StatVar.groupID_pref, StatVar.groupID_pref, groupId);
                                    String m_sJKey = jObj.getString("TransnID").trim();
                                    StatMethod.savePrefs(activity, StatVar.transnID_pref, StatVar.transnID_pref, m_sJKey);
                                    String userName = jObj.getString("UserName").trim();
                                    StatMethod.savePrefs(activity, StatVar.userName_pref, StatVar.userName_pref, userName);
                                    String nsePartCode = jObj.getString("NSEPartCode").trim();
                                    // The four exchange part codes are stored under the
                                    // userID_Pref group, each with its own key, while most other
                                    // fields pass the same constant as both arguments.
                                    StatMethod.savePrefs(activity, StatVar.userID_Pref, StatVar.nsePartCode, nsePartCode);
                                    String nseFaoPartCode = jObj.getString("NSEFAOPartCode").trim();
                                    StatMethod.savePrefs(activity, StatVar.userID_Pref, StatVar.nseFAOPartCode, nseFaoPartCode);
                                    String bsePartType = jObj.getString("BSEPartType").trim();
                                    StatMethod.savePrefs(activity, StatVar.userID_Pref, StatVar.bsePartType, bsePartType);
                                    String nseCDSPartCode = jObj.getString("NSECDSPartCode").trim();
                                    StatMethod.savePrefs(activity, StatVar.userID_Pref, StatVar.nseCDSPartCode, nseCDSPartCode);

                                    String ea = jObj.getString("EA").trim();
                                    StatMethod.savePrefs(activity, StatVar.exchange_allowed, StatVar.exchange_allowed, ea);
                                    String oe_product = jObj.getString("OEPRODUCT").trim();
                                    StatMethod.savePrefs(activity, StatVar.oe_product, StatVar.oe_product, oe_product);

                                    // POAStatus is written on every successful login, as an empty
                                    // string when absent, so a value from an earlier login does
                                    // not persist.
                                    if (!jObj.has("POAStatus")) {
                                        StatMethod.savePrefs(activity, StatVar.poastatus, StatVar.poastatus, "");
                                    }

                                    if (jObj.has("POAStatus")) {
                                        String poaStatus = jObj.getString("POAStatus").trim();
                                        StatMethod.savePrefs(activity, StatVar.poastatus, StatVar.poastatus, poaStatus);
                                    }

                                    // These are process-wide static fields in StatVar. The
                                    // getString calls here throw when UserCode, GroupCode or
                                    // OEPRODUCT is absent, which sends the flow to paramError.
                                    StatVar.uCode_pref = jObj.getString("UserCode");
                                    StatVar.groupCode_pref = jObj.getString("GroupCode");
                                    // Stores the secret passed into login, not a value from the
                                    // response.
                                    StatMethod.savePrefs(activity, StatVar.pass, StatVar.pass, secret);
                                    StatVar.productTypeName_pref = jObj.getString("OEPRODUCT");

                                    // PTN and SecondLevelVendorID default to empty strings when
                                    // the response omits them.
                                    String PTN = "";
                                    String secondLeve = "";

                                    if (jObj.has("PTN")) {
                                        PTN = jObj.getString("PTN");
                                    }
                                    if (jObj.has("SecondLevelVendorID")) {
                                        secondLeve = jObj.getString("SecondLevelVendorID");
                                    }
                                    // The status argument is always 1; the vendor ID goes in the
                                    // second parameter and PTN in the third.
                                    loginI.success(1, secondLeve, PTN);
                                    break;
                                // "10034" and "1" get fixed messages, while every other status
                                // passes the server's ErrStr through unchanged.
                                case "10034":
                                    loginI.error(nLogonStatus, "STOXKART login not allowed. Please contact customer care on 000-00000000.");
                                    break;
                                case "1":
                                    loginI.error(nLogonStatus, "We will be back soon.");
                                    break;
                                default:
                                    loginI.error(nLogonStatus, sErrStr);
                                    break;
                            }
                        } catch (Exception e) {
                            loginI.paramError();
                        }
                    } else loginI.error("", "Authentication Error");
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Logger.logFail(TAG, t);
                    loginI.internetError();
                }
            });
        } catch (Exception e) {
            // Reached only when building or enqueueing the request throws, and then loginI
            // receives no callback.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Every outcome of the request, including HTTP errors, parse exceptions and network failure,
     * ends in sucessLogOff, so the caller can always finish logging out. Only an exception before
     * enqueueing skips the callback.
     */
    public void logOff() {
        try {
            String userId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupId = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            // Reads the encrypted session ID from sessionID_pref, not the plain copy.
            String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String jKey = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject jsonObject = new RequestObj().logOff(userId, groupId, sessionId, jKey);
            Call<JsonObject> call = service.getService().logOff(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            loginI.sucessLogOff();
                        } catch (Exception e) {
                            loginI.sucessLogOff();
                        }
                    }
                    else{
                        loginI.sucessLogOff();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Logger.logFail(TAG, t);
                    loginI.sucessLogOff();
                }
            });
        }
        catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * ValidationOf chooses the response model, compared case-insensitively. "3" fills
     * GetSetAuthCheck, "4" fills GetSetAuthCheckOtp, and any other value leaves both null and sets
     * gotoMain. For example, "5" results in successAuth(null, null, true). A null ValidationOf
     * throws inside the try, which leads to paramError.
     */
    public void checkAuthStatus(final String ValidationOf) {
        try {
            String userID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String jKey = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject jsonObject = new RequestObj().checkAuth(userID, groupID, sessionID, jKey, ValidationOf);
            Call<JsonObject> call = service.getService().checkAuth(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jObj = new JSONObject(response.body().toString()).getJSONObject("ResponseObject");
                            Gson gson = new GsonBuilder().create();
                            GetSetAuthCheck authCheck = null;
                            GetSetAuthCheckOtp authCheckOtp = null;

                            if (ValidationOf.equalsIgnoreCase("3")) {
                                // Gson maps the ResponseObject keys onto the model's fields by
                                // name; missing keys leave those fields at their defaults.
                                authCheck = gson.fromJson(jObj.toString(), GetSetAuthCheck.class);
                            } else if (ValidationOf.equalsIgnoreCase("4")) {
                                authCheckOtp = gson.fromJson(jObj.toString(), GetSetAuthCheckOtp.class);
                            } else gotoMain = true;
                            loginI.successAuth(authCheck, authCheckOtp, gotoMain);
                        } catch (Exception e) {
                            loginI.paramError();
                        }
                    } else loginI.error("", "Authentication Error");
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Logger.logFail(TAG, t);
                    loginI.internetError();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Uses the stored login, group, session and transaction values to request a cipher, then hands
     * the parsed GetSetEcipherCode to sendEcipher.
     */
    public void generateEcipher() {
        try {
            String userID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String jKey = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject jsonObject = new RequestObj().generateEcipher(userID, groupID, sessionID, jKey);
            Call<JsonObject> call = service.getService().generateEcipher(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jObj = new JSONObject(response.body().toString()).getJSONObject("ResponseObject");
                            Gson gson = new Gson();
                            // A builder taken from a default Gson produces a parser with the
                            // default configuration.
                            GsonBuilder gsonBuilder = gson.newBuilder();
                            Gson gsonParser = gsonBuilder.create();

                            GetSetEcipherCode getSetEcipherCode = gsonParser.fromJson(jObj.toString(), GetSetEcipherCode.class);
                            loginI.sendEcipher(getSetEcipherCode);
                        } catch (Exception e) {
                            loginI.paramError();
                        }
                    } else loginI.error("", "Authentication Error");
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Logger.logFail(TAG, t);
                    loginI.internetError();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Takes the identity values as arguments instead of reading preferences. It has no outer try,
     * so an exception while building or enqueueing the request propagates to the caller.
     */
    public void regenerateEcipher(String userID, String groupID, String sessionID, String jKey) {
        JsonObject jsonObject = new RequestObj().regenerateEcipher(userID, groupID, sessionID, jKey);
        Call<JsonObject> call = service.getService().regenerateEcipher(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString()).getJSONObject("ResponseObject");
                        Gson gson = new Gson();
                        GsonBuilder gsonBuilder = gson.newBuilder();
                        Gson gsonParser = gsonBuilder.create();

                        GetSetRegEcipherCode getSetRegEcipherCode = gsonParser.fromJson(jObj.toString(), GetSetRegEcipherCode.class);
                        loginI.sendRegenateEcipher(getSetRegEcipherCode);
                    } catch (Exception e) {
                        loginI.paramError();
                    }
                } else loginI.error("", "Authentication Error");
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Logger.logFail(TAG, t);
                loginI.internetError();
            }
        });
    }

    /**
     * Posts to the service returned by getData(Service.pushUrl) rather than the login service, and
     * passes the whole response body rather than ResponseObject to successGuestReg.
     */
    public void regGuest(String memberID, String number) {
        try {
            JsonObject jsonObject = new RequestObj().userReg(memberID, number);
            Call<JsonObject> call = service.getData(Service.pushUrl).guestReg(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject result = new JSONObject(response.body().toString());
                            loginI.successGuestReg(result);
                        } catch (Exception e) {
                            // A parse failure here is only printed, so loginI gets no callback for
                            // a successful response it cannot parse.
                            e.printStackTrace();
                        }
                    } else loginI.error("", "Authentication Error");
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Logger.logFail(TAG, t);

                    loginI.internetError();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Callbacks for this presenter; each one is invoked from a Retrofit response or failure
     * handler above.
     */
    public interface LoginI {

        void success(int status, String errCode, String postAuth);

        /**
         * Receives at most one non-null model, chosen by the ValidationOf passed to
         * checkAuthStatus.
         */
        void successAuth(GetSetAuthCheck authCheck, GetSetAuthCheckOtp authCheckOtp, boolean gotoMAin);

        void sucessLogOff();

        void sendEcipher(GetSetEcipherCode ecipherCode);

        void sendRegenateEcipher(GetSetRegEcipherCode regEcipherCode);

        void internetError();

        void paramError();

        void error(String statCode, String errMsg);

        void successGuestReg(JSONObject jsonObject);
    }
}
