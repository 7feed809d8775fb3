/*
 * Builds the JSON envelopes that the network layer sends with each request. Most builders combine
 * fixed fields (Source "A", DoCompress false, a Reserved code) with this instance's UserId and
 * UserType and the caller's request code and data. The variants differ in the Count value, the
 * Reserved code, and the output form: a bare string, a pair of URL and string, a header nested
 * into a caller's object, or a Gson JsonObject. A JSONException is reported to Crashlytics, and
 * the object is still returned with whatever fields were set before the failure. Two other
 * builders produce a different shape carrying a device key and an init vector.
 */
package com.rs.stoxkart_new.utility;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHeader {

    private String TAG = "getset.RequestHeader";
    private String userType = "";
    private String userID = "";

    /**
     * Copies StatVar.fileName and StatVar.userType once, falling back to "guest" and "G" when
     * either is null or empty. Headers built later by this instance do not see any later change to
     * StatVar, such as a login.
     */
    public RequestHeader() {
        if (StatVar.fileName != null && !StatVar.fileName.equals("")) {
            userID = StatVar.fileName;
        } else {
            userID = "guest";
        }

        if (StatVar.userType != null && !StatVar.userType.equals("")) {
            userType = StatVar.userType;
        } else {
            userType = "G";
        }
    }

    /**
     * Stores the values as given, with no fallback. Android's JSONObject.put drops a key whose
     * value is null, so a null here leaves UserId or UserType out of the JSON.
     */
    public RequestHeader(String userID, String userType) {
        this.userID = userID;
        this.userType = userType;
    }

    /**
     * Returns a two-element array holding url at index 0 and the JSON text at index 1. Count is
     * taken from the caller.
     */
    public String[] createRequestHeader(int count, int requestCode, String data, String url) {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("Count", count);
            jsonObject.put("Data", data);

            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "PL0511");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return new String[] { url, jsonObject.toString() };
    }

    /**
     * Builds the same envelope as the four-argument version, but with Count fixed at 50.
     */
    public String[] createRequestHeader(int requestCode, String data, String url) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", 50);
            jsonObject.put("Data", data);

            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "PL0511");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return new String[] { url, jsonObject.toString() };
    }

    /**
     * Returns only the JSON text, with Count 50.
     */
    public String createSingleRequestHeader(int requestCode, String data) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", 50);
            jsonObject.put("Data", data);

            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "PL0511");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    /**
     * Sets Count to 1 and otherwise builds the same fields as createSingleRequestHeader.
     */
    public String createTimeRequestHeader(int requestCode, String data) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", 1);
            jsonObject.put("Data", data);

            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "PL0511");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }


    /**
     * Produces the same JSON as createSingleRequestHeader.
     */
    public String createRequestHeaderSingle(int requestCode, String data) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", 50);
            jsonObject.put("Data", data);

            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "PL0511");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    /**
     * Writes the header into the caller's jsonObject under "Header" and returns that object as
     * text, so the caller's object is changed. The header is stored as a JSON string rather than a
     * nested object, and it has Status "" in place of Data. A null jsonObject throws
     * NullPointerException, which the JSONException handlers do not catch.
     */
    public String createRequestHeaderDetails(int requestCode, JSONObject jsonObject) {
        JSONObject Header = new JSONObject();
        try {
            Header.put("Count", 50);
            Header.put("Status", "");

            Header.put("DoCompress", false);
            Header.put("RequestCode", requestCode);
            Header.put("Reserved", "PL0511");
            Header.put("Source", "A");
            Header.put("UserId", userID);
            Header.put("UserType", userType);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }

        try {
            jsonObject.put("Header", Header.toString());
        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }

        return jsonObject.toString();
    }

    /**
     * Uses the lowercase key "header" and nests the header as a real JSON object, with Count 100
     * and an empty Data field. Like createRequestHeaderDetails, it changes the caller's
     * jsonObject.
     */
    public String createRequestHeaderNew(int requestCode, JSONObject jsonObject) {
        JSONObject Header = new JSONObject();
        try {
            Header.put("RequestCode", requestCode);
            Header.put("UserId", userID);
            Header.put("UserType", userType);
            Header.put("Source", "A");
            Header.put("DoCompress", false);
            Header.put("Reserved", "PL0511");
            Header.put("Data", "");
            Header.put("Count", 100);
        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }

        try {
            jsonObject.put("header", Header);
        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    /**
     * Sets Count to 100 and an empty Reserved value. Any exception is swallowed without reporting.
     */
    public String[] createSrchReqHeader(int requestCode, String data, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", 100);
            jsonObject.put("Data", data);
            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (Exception e) {

        }
        return new String[] { url, jsonObject.toString() };
    }

    /**
     * Builds the same fields as createSrchReqHeader, then converts the org.json text into a Gson
     * JsonObject for callers that post Gson bodies.
     */
    public JsonObject createSrchReqHeaderJson(int requestCode, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", 100);
            jsonObject.put("Data", data);
            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (Exception e) {

        }
        return new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
    }

    /**
     * Builds a differently shaped body: client_id empty, data passed through unchanged, a fixed
     * numeric broker_code, utype "C", and the device key read from Service.deviceKey at call time.
     */
    public String createSimplifiedHeader(String data, String init_vector) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", "");
            jsonObject.put("data", data);
            jsonObject.put("source", "A");
            jsonObject.put("broker_code", 99235);
            jsonObject.put("utype", "C");
            jsonObject.put("d_key", Service.deviceKey);
            jsonObject.put("init_vector", init_vector);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    /**
     * Encrypts data with StatMethod.simplifiedAESEncryp, using the activity and init_vector,
     * before building the same shape as createSimplifiedHeader. Unlike that method, it uses the
     * caller's client_id.
     */
    public String createCheckSimpRegHeader(String data, String client_id, String init_vector, Activity activity) {

        JSONObject jsonObject = new JSONObject();
        String enc_data = StatMethod.simplifiedAESEncryp(activity, data, init_vector);
        try {
            jsonObject.put("client_id", client_id);
            jsonObject.put("data", enc_data);
            jsonObject.put("source", "A");
            jsonObject.put("broker_code", 99235);
            jsonObject.put("utype", "C");
            jsonObject.put("d_key", Service.deviceKey);
            jsonObject.put("init_vector", init_vector);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    /**
     * Matches createSingleRequestHeader except for its own Reserved code.
     */
    public String createSingleRequestHeader1(int requestCode, String data) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Count", 50);
            jsonObject.put("Data", data);

            jsonObject.put("DoCompress", false);
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("Reserved", "HEM0122");
            jsonObject.put("Source", "A");
            jsonObject.put("UserId", userID);
            jsonObject.put("UserType", userType);

        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

}
