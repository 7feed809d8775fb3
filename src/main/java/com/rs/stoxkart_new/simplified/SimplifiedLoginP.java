/*
 * Drives a PIN-based "simplified" login: checking whether a user is registered, registering a
 * device, verifying an mPIN, updating the stored password or PIN, deleting a registration, and
 * finally a full login. Most request methods read device and session values from preferences, hash
 * a non-empty mPIN with CryptoLib and simplifiedSalt, and build a JSON body. They pass that body,
 * the user id and a request type string to the inherited simplifiedCheckReg. Replies come back
 * through the overridden returnDecrypted and returnDecryptedError, which switch on the same type
 * strings and forward results to the SimplifiedLoginI listener. A successful "Login" reply carries
 * a password that login then submits to the regular login service.
 */
package com.rs.stoxkart_new.simplified;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.Encrypt;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.security.KeyPair;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.cyrpto.CryptoLib;

import static com.rs.stoxkart_new.global.StatMethod.*;
import static com.rs.stoxkart_new.global.StatVar.*;

public class SimplifiedLoginP extends Service {
    private String TAG = "Presenters.SimplifiedP";
    private SimplifiedLoginI simplifiedLoginI;
    private Activity activity;
    private CryptoLib cryptoLib;
    private java.security.KeyPair keyPair;
    /**
     * verifyDevice and simpLogin both send the request type "Login", so this flag is the only
     * thing that tells the reply handlers which of the two is pending. It is set by verifyDevice
     * and cleared by the first Login reply or Login error.
     */
    private boolean isVerify=false;

    /**
     * If building CryptoLib throws, the exception goes to crash reporting and cryptoLib stays
     * null. A later hash call would then throw inside its caller's own try block.
     */
    public SimplifiedLoginP(SimplifiedLoginI simplifiedLoginI, Activity activity) {
        try {
            this.activity = activity;
            this.simplifiedLoginI = simplifiedLoginI;
            cryptoLib = new CryptoLib(false);
        }catch (Exception e){
            sendCrashlytics(e);
        }
    }

    /**
     * Sends an empty body with type "Check_Reg". It uses the activity passed in here rather than
     * the stored field.
     */
    public void checkSimpReg(String loginId,Activity activity){
        try {
            simplifiedCheckReg("", loginId, "Check_Reg", activity);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }
    /**
     * Registers this device with a full description: model, OS version, login type, hashed mPIN,
     * stored password, session key and the salt itself. The reply is routed as "Register" and
     * reports the user id to successSimplifiedReg.
     */
    public void regDevice(String mPin,String loginType){
        try{
            String model = getStrPref(activity,model_Pref,model_Pref);
            String releaseVersion = getStrPref(activity,build_Pref,build_Pref);
            String sessionID = getStrPref(activity,sessionID_pref,sessionID_pref);
            String userID = getStrPref(activity,loginID_pref,loginID_pref);
            String password = getStrPref(activity,pass,pass);
            String hashPin = "";
            // An empty mPin is sent as an empty string instead of a hash of the empty string. The
            // same rule applies in every method that hashes a PIN.
            if (!mPin.equalsIgnoreCase("")) {
                hashPin = cryptoLib.hashString(simplifiedSalt, mPin);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model_number", model);
            jsonObject.put("model_os", "ANDROID");
            jsonObject.put("model_os_ver", releaseVersion);
            jsonObject.put("login_type", loginType);
            jsonObject.put("mpin", hashPin);
            jsonObject.put("password", password);
            jsonObject.put("session_key", sessionID);
            jsonObject.put("salt", simplifiedSalt);
            // The login type is used as the log tag, so the log entry is grouped under whatever
            // type the caller passed.
            Log.e(loginType,"Register");
            simplifiedCheckReg(jsonObject.toString(), userID, "Register", activity);
        }catch (Exception e){
            sendCrashlytics(e);
        }
    }
    /**
     * Marks isVerify before building the request, so the "Login" reply goes to
     * successSimplifiedVerify and a Login error becomes "Invalid mPin". The body carries only the
     * login type and the hashed mPIN.
     */
    public void verifyDevice(String mPin,String loginType){
        try{
            isVerify=true;
            String model = getStrPref(activity,model_Pref,model_Pref);
            String releaseVersion = getStrPref(activity,build_Pref,build_Pref);
            String sessionID = getStrPref(activity,sessionID_pref,sessionID_pref);
            String userID = getStrPref(activity,loginID_pref,loginID_pref);
            String password = getStrPref(activity,pass,pass);
            String hashPin = "";
            if (!mPin.equalsIgnoreCase("")) {
                hashPin = cryptoLib.hashString(simplifiedSalt, mPin);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_type", loginType);
            jsonObject.put("mpin", hashPin);
            Log.e(loginType,"Verify");
            simplifiedCheckReg(jsonObject.toString(), userID, "Login", activity);
        }catch (Exception e){
            sendCrashlytics(e);
        }
    }
    /**
     * Every field except password is set to "-1", so only the stored password carries a real
     * value. The reply arrives as "Update_user", which calls successSimplifiedReg.
     */
    public void updatePwd(){
        try{
            String model = getStrPref(activity,model_Pref,model_Pref);
            String releaseVersion = getStrPref(activity,build_Pref,build_Pref);
            String sessionID = getStrPref(activity,sessionID_pref,sessionID_pref);
            String userID = getStrPref(activity,loginID_pref,loginID_pref);
            String password = getStrPref(activity,pass,pass);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model_number", "-1");
            jsonObject.put("model_os", "-1");
            jsonObject.put("model_os_ver", "-1");
            jsonObject.put("login_type", "-1");
            jsonObject.put("mpin", "-1");
            jsonObject.put("password", password);
            jsonObject.put("session_key", "-1");
            simplifiedCheckReg(jsonObject.toString(), userID, "Update_user", activity);
        }catch (Exception e){
            sendCrashlytics(e);
        }

    }
    /**
     * Only the stored login id is sent, with an empty body. The reply reaches
     * successSimplifiedDelete with that id.
     */
    public void deleteDevice(){
        try{

            String userID = getStrPref(activity,loginID_pref,loginID_pref);
            simplifiedCheckReg("", userID, "Delete", activity);
        }catch (Exception e){
            sendCrashlytics(e);
        }

    }
    /**
     * Mirrors updatePwd but fills login_type and the hashed mPIN while setting password and the
     * other fields to "-1". It uses the same "Update_user" type and the same success callback.
     */
    public void updateSimplified(String mPin,String loginType){
        try{
            String model = getStrPref(activity,model_Pref,model_Pref);
            String releaseVersion = getStrPref(activity,build_Pref,build_Pref);
            String sessionID = getStrPref(activity,sessionID_pref,sessionID_pref);
            String userID = getStrPref(activity,loginID_pref,loginID_pref);
            String password = getStrPref(activity,pass,pass);
            String hashPin = "";
            if (!mPin.equalsIgnoreCase("")) {
                hashPin = cryptoLib.hashString(simplifiedSalt, mPin);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model_number", "-1");
            jsonObject.put("model_os", "-1");
            jsonObject.put("model_os_ver", "-1");
            jsonObject.put("login_type", loginType);
            jsonObject.put("mpin", hashPin);
            jsonObject.put("password", "-1");
            jsonObject.put("session_key", "-1");
            Log.e(loginType,"Update");
            simplifiedCheckReg(jsonObject.toString(), userID, "Update_user", activity);
        }catch (Exception e){
            sendCrashlytics(e);
        }
    }
    public void regUser(){

    }
    /**
     * isVerify is left as it is, normally false, so the "Login" reply is treated as a real login.
     * That reply's password is passed to login together with the stored login id.
     */
    public void simpLogin(String mpin,String loginType) {
        try {
            String model = getStrPref(activity, model_Pref, model_Pref);
            String userID = getStrPref(activity, loginID_pref, loginID_pref);
            String hashPin = "";
            if (!mpin.equalsIgnoreCase("")) {
                hashPin = cryptoLib.hashString(simplifiedSalt, mpin);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_type", loginType);
            jsonObject.put("mPin", hashPin);
            Log.e(loginType,"loginSimplified");
            simplifiedCheckReg(jsonObject.toString(), userID, "Login", activity);
        } catch (Exception e) {
            sendCrashlytics(e);
        }

    }

    /**
     * CryptoLib is rebuilt on every reply before the switch. Each case key matches a type string
     * this class passes to simplifiedCheckReg.
     */
    @Override
    public void returnDecrypted(String decReply,String decRqstType,String userID) {

        cryptoLib = new CryptoLib(false);
        switch (decRqstType) {
            case "PreLogin":

                    // RSA-decrypts the reply with keyPair's private key and stores the result
                    // under the aESKey preference.
                    String dEncKeyAES = cryptoLib.decryptStringRSA(keyPair.getPrivate(), decReply);
                    savePrefs(activity,aESKey,aESKey,dEncKeyAES);
                break;
            case "Check_Reg":
                    Log.e("CheckReg",decReply);
                    // Hands the raw decrypted reply text to the listener, which is left to parse
                    // it.
                    simplifiedLoginI.successSimplifiedCheck(decReply);

                break;
            case "Register":
                Log.e("",decReply);
                    // Reports the user id supplied with the reply, not the reply content.
                    simplifiedLoginI.successSimplifiedReg(userID);

                break;
            case "Login":
                try {
                    if (isVerify){
                        // Clearing the flag before calling back means the next "Login" reply is
                        // treated as a real login again.
                        isVerify=false;
                        simplifiedLoginI.successSimplifiedVerify();
                    }else {
                        // The reply must be JSON with a "password" key. If it is missing,
                        // getString throws, the catch reports it and the listener hears nothing.
                        String jpin = new JSONObject(decReply).getString("password").trim();
                        login(getStrPref(activity, loginID_pref, loginID_pref), jpin);
                    }
                } catch (Exception e) {
                    sendCrashlytics(e);
                }

                break;
            case "Update_user":
                try {
                    Log.e("",decReply);
                    // Both updatePwd and updateSimplified end here, so the listener cannot tell
                    // which update succeeded.
                    simplifiedLoginI.successSimplifiedReg(userID);
                } catch (Exception e) {
                    sendCrashlytics(e);
                }
                break;
            case "Verify":
                try {
                    Log.e("",decReply);
                    simplifiedLoginI.successSimplifiedVerify();
                } catch (Exception e) {
                    // ignored
                }
                break;
            case "Delete":
                try {
                    Log.e("",decReply);
                    simplifiedLoginI.successSimplifiedDelete(userID);
                } catch (Exception e) {
                    // ignored
                }
                break;
        }
    }

    /**
     * Maps failed requests to listener callbacks by the same type strings. Any exception escaping
     * a case is sent to crash reporting.
     */
    @Override
    public void returnDecryptedError(String errReply,String errType) {
        try {
            cryptoLib = new CryptoLib(false);
            switch (errType) {
                case "Login":
                    try {
                        if (isVerify){
                            isVerify=false;
                            // A failed verify shows the fixed text "Invalid mPin" whatever
                            // errReply says, and resets the flag for the next request.
                            simplifiedLoginI.errorSimplifiedReg("Invalid mPin");
                        }else {
                            simplifiedLoginI.errorSimplifiedLogin("", errReply);
                        }
                    } catch (Exception e) {
                        sendCrashlytics(e);
                    }
                    break;
                case "PreLogin":
                    // PreLogin errors are dropped with no listener call.
                    break;
                case "Check_Reg":

                    simplifiedLoginI.errorSimplifiedCheck();
                    break;
                case "Register":
                case "Verify":
                case "Delete":
                case "Update_user":
                    // These four types share one error callback and pass the server's error text
                    // unchanged.
                    simplifiedLoginI.errorSimplifiedReg(errReply);
                    break;

            }
        } catch (Exception e) {

            sendCrashlytics(e);
        }
    }

    /**
     * Posts the user id and password to the login service. LogonStatus "10000" stores the session
     * and account details and calls successSimplifiedLogin; other statuses call
     * errorSimplifiedLogin.
     */
    public void login(String userID,  String pw) {
        try {
            JsonObject mVector = new RequestObj().getLoginObj(userID, pw);
            getService().login(mVector).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            JSONObject responseObject = jsonObject.getJSONObject("ResponseObject");
                            String logonStatus = responseObject.getString("LogonStatus").trim();
                            String errStr = responseObject.getString("ErrStr").trim();

                            switch (logonStatus) {
                                case "10000":
                                    String sessID = responseObject.getString("SessionId").trim();
                                    String sid = responseObject.getString("SessionId").trim();
                                    Encrypt encrypt = new Encrypt();
                                    // The session id is stored twice: encrypted under
                                    // sessionID_pref and as plain text under StatVar.sessionID. An
                                    // empty encryption result shows a dialog instead, and the
                                    // listener is not called.
                                    String encryptedStr = encrypt.encrypt(sessID);
                                    if (encryptedStr.equalsIgnoreCase("")) {
                                        new StatUI(activity).createOneBtnDialog(true, "No Response From server");
                                    } else {
                                        savePrefs(activity, sessionID_pref, sessionID_pref, encryptedStr);
                                        savePrefs(activity, StatVar.sessionID, sessionID, sid);


                                        // ManagerIP and UserCode are optional. The fields read
                                        // after them use getString without a has check, so a
                                        // missing one throws into the catch below, which calls
                                        // errorSimplifiedLogin with empty code and message. Values
                                        // saved before that point remain in preferences.
                                        if (responseObject.has("ManagerIP")) {
                                            String ManagerIP = responseObject.getString("ManagerIP").trim();
                                            savePrefs(activity, managerIP, managerIP, ManagerIP);
                                        }
                                        if (responseObject.has("UserCode")) {
                                            String userCode = responseObject.getString("UserCode").trim();
                                            savePrefs(activity, StatVar.userCode, StatVar.userCode, userCode);
                                        }

                                        String groupID = responseObject.getString("GroupId").trim();
                                        savePrefs(activity, groupID_pref, groupID_pref, groupID);
                                        String transnID = responseObject.getString("TransnID").trim();
                                        savePrefs(activity, transnID_pref, transnID_pref, transnID);
                                        String userName = responseObject.getString("UserName").trim();
                                        savePrefs(activity, userName_pref, userName_pref, userName);
                                        String nsePartCode = responseObject.getString("NSEPartCode").trim();
                                        savePrefs(activity, userID_Pref, StatVar.nsePartCode, nsePartCode);
                                        String nseFAOPartCode = responseObject.getString("NSEFAOPartCode").trim();
                                        savePrefs(activity, userID_Pref, StatVar.nseFAOPartCode, nseFAOPartCode);
                                        String bsePartType = responseObject.getString("BSEPartType").trim();
                                        savePrefs(activity, userID_Pref, StatVar.bsePartType, bsePartType);
                                        String nseCDSPartCode = responseObject.getString("NSECDSPartCode").trim();
                                        savePrefs(activity, userID_Pref, StatVar.nseCDSPartCode, nseCDSPartCode);
                                        String ea = responseObject.getString("EA").trim();
                                        savePrefs(activity,
                                                exchange_allowed,
                                                StatVar.exchange_allowed,
                                                ea);
                                        String productName = responseObject.getString("OEPRODUCT").trim();
                                        savePrefs(activity,
                                                oe_product,
                                                StatVar.oe_product,
                                                productName);

                                        // An absent POAStatus stores an empty string, so this key
                                        // is written on every successful login.
                                        if (!responseObject.has("POAStatus")){
                                            savePrefs(activity,
                                                    poastatus,
                                                    StatVar.poastatus,
                                                    "");
                                        }if (responseObject.has("POAStatus")){
                                            String poaStatus = responseObject.getString("POAStatus").trim();
                                            savePrefs(activity,
                                                    poastatus,
                                                    StatVar.poastatus,
                                                    poaStatus);
                                        }

                                        // GroupCode is also required here. These static fields
                                        // hold session data in memory alongside the saved
                                        // preferences.
                                        StatVar.uCode_pref = responseObject.getString("UserCode");
                                        StatVar.groupCode_pref = responseObject.getString("GroupCode");
                                        // Saves the password that was just accepted. regDevice and
                                        // updatePwd later read it back from this preference.
                                        savePrefs(activity, StatVar.pass, StatVar.pass, pw);
                                        StatVar.productTypeName_pref = responseObject.getString("OEPRODUCT");
                                        String ptn="";
                                        String secondLevelVendorID="";
                                        // PTN and SecondLevelVendorID are optional and default to
                                        // empty strings before being passed to the listener along
                                        // with the case value 1.
                                        if (responseObject.has("PTN"))
                                         ptn = responseObject.getString("PTN");
                                        if (responseObject.has("SecondLevelVendorID"))
                                        secondLevelVendorID = responseObject.getString("SecondLevelVendorID");


                                        simplifiedLoginI.successSimplifiedLogin( 1,secondLevelVendorID,ptn);
                                    }
                                    break;
                                // Statuses "10034" and "1" get fixed messages. Any other status
                                // passes the server's ErrStr through the default case.
                                case "10034":
                                    simplifiedLoginI.errorSimplifiedLogin( logonStatus, "EXAMPLETRADE login not allowed. Please contact customer care on 000-00000000.");
                                    break;
                                case "1":
                                    simplifiedLoginI.errorSimplifiedLogin( logonStatus, "We will be back soon.");
                                    break;
                                default:
                                    simplifiedLoginI.errorSimplifiedLogin( logonStatus, errStr);
                                    break;
                            }
                        } catch (Exception e) {
                            // A parse failure, a non-2xx response and a network failure all report
                            // an empty code and an empty message.
                            simplifiedLoginI.errorSimplifiedLogin("", "");
                        }
                    } else {
                        simplifiedLoginI.errorSimplifiedLogin("", "");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    simplifiedLoginI.errorSimplifiedLogin("", "");

                }
            });
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }
    /**
     * Receives every outcome of the flow. successSimplifiedReg is given the user id by each call
     * in this class, and successSimplifiedCheck gets the raw decrypted reply.
     */
    public interface SimplifiedLoginI {
        void successSimplifiedCheck(String jsonObject);
        void errorSimplifiedCheck();

        void errorSimplifiedReg(String message);

        void successSimplifiedReg(String message);

        void successSimplifiedLogin(int cas,String vendorId,String ptn);

        void errorSimplifiedLogin(String code, String message);

        void successSimplifiedVerify();

        void successSimplifiedDelete(String userId);
    }
}
