/*
 * Runs three asynchronous Retrofit requests for a login check (fetching secret questions, saving
 * answers, and authenticating a PAN/mobile/DOB entry) and reports each outcome through the
 * LoginQAI callbacks. Each public method builds its JSON body with RequestObj, gets the call from
 * the Service held by the application object, and enqueues it; the callback then parses the body
 * with org.json and picks one interface method. A transport failure goes to internetError, a
 * non-2xx HTTP status to error, and a parsing problem to error or paramError depending on the
 * method. An exception thrown while building or enqueuing the request is only passed to
 * sendCrashlytics, so no callback fires in that case.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.rs.stoxkart_new.global.StatMethod.sendCrashlytics;

public class LoginQAP {

    /**
     * Receiver of every outcome of the three requests.
     */
    private LoginQAI loginQAI;
    private Service service;
    private String TAG = "Presenters." + LoginQAP.class.getSimpleName();

    public interface LoginQAI {
        void internetError();

        void paramError();

        void error();

        void successQuest(List<GetSetQuest> list);

        void successSave(boolean statusSave);

        void successAuth(JSONObject param);

    }

    /**
     * The Activity is used only to reach MyApplication and its shared Service; the cast throws
     * ClassCastException if the application object is not a MyApplication.
     */
    public LoginQAP(LoginQAI loginQAI, Activity activity) {
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.loginQAI = loginQAI;
    }


    /**
     * Requests the secret questions and, on a 2xx response, maps the returned array to GetSetQuest
     * objects with Gson.
     */
    public void getQuest(String clientID, String groupID, String sessionID, String transnID) {

        try {
            JsonObject request = new RequestObj().getQuest(clientID, groupID, sessionID, transnID);

            Call<JsonObject> response = service.getService().quest(request);

            response.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                    Logger.log(TAG, response);

                    if (response.isSuccessful()) {
                        try {
                            // requireNonNull turns an empty body into an exception, which the
                            // enclosing catch routes to error().
                            JSONObject resObj = new JSONObject(Objects.requireNonNull(response.body()).toString());
                            // Expected shape is {"ResponseObject":{"SecretQuestions":[...]}}; a
                            // missing key throws JSONException and ends in error().
                            JSONArray resArr = resObj.getJSONObject("ResponseObject").getJSONArray("SecretQuestions");

                            Gson gson = new GsonBuilder().create();

                            List<GetSetQuest> list = null;
                            try {
                                // Arrays.asList gives a fixed-size list backed by the parsed
                                // array, so callers cannot add or remove items.
                                list = Arrays.asList(gson.fromJson(resArr.toString(), GetSetQuest[].class));
                            } catch (Exception e) {
                                loginQAI.paramError();
                            }

                            loginQAI.successQuest(list);
                        } catch (Exception e) {
                            loginQAI.error();
                        }
                    } else {
                        loginQAI.error();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // onFailure covers network-level failures such as no connection or a timeout,
                    // not HTTP error codes, which arrive in onResponse.
                    Logger.logFail(TAG, t);
                    loginQAI.internetError();
                }
            });
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * Sends the answers array and reports the server's ResponseStatus flag; unlike getQuest, a
     * malformed body goes to paramError rather than error.
     */
    public void saveQuest(String clientID, String groupID, String sessionID, String transnID, JSONArray answers) {

        try {

            JsonObject request = new RequestObj().saveQuest(clientID, groupID, sessionID, transnID, answers);

            Call<JsonObject> response = service.getService().savequest(request);

            response.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                    Logger.log(TAG, response);

                    if (response.isSuccessful()) {
                        try {
                            JSONObject resObj = new JSONObject(Objects.requireNonNull(response.body()).toString());
                            // getBoolean also accepts the strings "true" and "false"; any other
                            // value or a missing key throws and leads to paramError.
                            boolean status = resObj.getBoolean("ResponseStatus");
                            loginQAI.successSave(status);
                        } catch (Exception e) {
                            loginQAI.paramError();
                        }
                    } else {
                        loginQAI.error();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Logger.logFail(TAG, t);
                    loginQAI.internetError();
                }
            });
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }


    /**
     * Sends the user's PAN, mobile number or date-of-birth entry and passes the first element of
     * the ResponseObject array to successAuth.
     */
    public void authenticateUser(String clientID, String groupID, String sessionID, String transnID, String pan_mobile_dob) {
        try {

            JsonObject request = new RequestObj().authenticateUser(clientID, groupID, sessionID, transnID, pan_mobile_dob);

            Call<JsonObject> response = service.getService().authenticateuser(request);

            response.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                    Logger.log(TAG, response);

                    if (response.isSuccessful()) {
                        try {
                            JSONObject resObj = new JSONObject(Objects.requireNonNull(response.body()).toString());
                            // Here ResponseObject is an array, not an object as in getQuest; an
                            // empty array makes getJSONObject(0) throw, and the listener gets
                            // paramError.
                            resObj = resObj.getJSONArray("ResponseObject").getJSONObject(0);

                            loginQAI.successAuth(resObj);

                        } catch (Exception e) {
                            loginQAI.paramError();
                        }
                    } else {
                        loginQAI.error();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Logger.logFail(TAG, t);
                    loginQAI.internetError();
                }
            });
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }
}
