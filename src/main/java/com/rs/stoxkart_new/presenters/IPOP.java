/*
 * Sends account requests built from the login, group, session and transaction IDs kept in
 * preferences, and reports the results through the IPOI callbacks. Each network method enqueues
 * one Retrofit call. On a successful reply it parses the body and calls a matching IPOI method;
 * most parse failures only go to Crashlytics and report nothing. The two sendISIN methods copy the
 * caller's list into a field, then look up symbols by ISIN in batches through the inherited solar
 * call. returnJsonArray gets those results, tagged 1 or 2, and matches them back to the stored
 * lists by ISIN, so each new sendISIN call replaces the lists the previous one left.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.getset.GetSetEDISScrip;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.searchsymbol.GetSetSymbolNew;
import com.rs.stoxkart_new.utility.JsonReader;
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

/**
 * Extends Service to use its request builders and the solar search, and overrides returnJsonArray
 * to receive that search's results.
 */
public class IPOP extends Service {
    private IPOP.IPOI ipoi;
    private String TAG = "Presenters.PortfolioP";
    private String loginId;
    private Activity activity;
    /**
     * Holds the caller's scrip list from sendISINDetails (1) and the list rebuilt from it with
     * tokens after each search reply (2).
     */
    private List<GetSetEDISScrip> successList1,successList2;
    /**
     * Holds the caller's quantity-detail list from sendISINDetailsScrip (3) and the matched rows
     * that build up across every batch reply of that call (4); both are reset only when
     * sendISINDetailsScrip runs again.
     */
    private List<GetSetEDISQTYDetail> successList3,successList4;

    public IPOP(IPOI ipoi, Activity activity) {
        loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        this.activity = activity;
        this.ipoi = ipoi;
    }

    public void IPO() {
        String p_strLogin_ID = StatMethod.getStrPref(activity,StatVar.loginID_pref,StatVar.loginID_pref);
        JsonObject object = new RequestObj().getPortfolioLogin(p_strLogin_ID);
        // The reply is a raw string passed unparsed to successipo. A non-2xx status, or an
        // exception while reading the body, gives erroripo. A call that gets no reply at all gives
        // internetError.
        getPortfolio(applyipo).ipo(object).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        String success = response.body().toString();
                        ipoi.successipo(success);
                    } catch (Exception e) {
                        ipoi.erroripo();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    ipoi.erroripo();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.logFail(TAG, t);
                ipoi.internetError();
            }
        });
    }
    /**
     * Stores the URL, BeneficiaryId and Depository from the reply's ResponseObject in preferences.
     * It calls no IPOI method, so the screen learns of neither success nor failure.
     */
    public void fetchedisconfigdetail() {
        String strLoginID = StatMethod.getStrPref(activity,StatVar.loginID_pref, StatVar.loginID_pref);
        String strGroupID = StatMethod.getStrPref(activity,StatVar.groupID_pref, StatVar.groupID_pref);
        String strSession = StatMethod.getStrPref(activity,StatVar.sessionID_pref, StatVar.sessionID_pref);
        String strTranctionID = StatMethod.getStrPref(activity,StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject object = new RequestObj().Fetchedisdetail(strLoginID, strGroupID, strSession, strTranctionID);
        getService().getedisconfigfetch(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object1 = new JSONObject(response.body().toString());
                        JSONObject object2 = object1.getJSONObject("ResponseObject");
                        String Url = object2.getString("URL");
                        String BeneficiaryId = object2.getString("BeneficiaryId");
                        String Depository = object2.getString("Depository");

                        // All three keys are read before any is saved, so a reply missing one of
                        // them throws first and leaves every stored value unchanged.
                        StatMethod.savePrefs(activity, StatVar.url, StatVar.url, Url);
                        StatMethod.savePrefs(activity, StatVar.benificiaryid, StatVar.benificiaryid, BeneficiaryId);
                        StatMethod.savePrefs(activity, StatVar.depository, StatVar.depository, Depository);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Sends the approved quantities in jsonArray. successupdateappqty fires only when the reply
     * body parses as a JSON object; an error status or a network failure produces no callback.
     */
    public void updateedisapprovedqty(JSONArray jsonArray) {
        String strLoginID = StatMethod.getStrPref(activity,StatVar.loginID_pref, StatVar.loginID_pref);
        String strGroupID = StatMethod.getStrPref(activity,StatVar.groupID_pref, StatVar.groupID_pref);
        String strSession = StatMethod.getStrPref(activity,StatVar.sessionID_pref, StatVar.sessionID_pref);
        String strTranctionID = StatMethod.getStrPref(activity,StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject object = new RequestObj().updateappqty(strLoginID, strGroupID, strSession, strTranctionID,jsonArray);
        getService().getedisappqty(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // Parsed only to check that the body is a JSON object; the result itself
                        // is not read.
                        JSONObject object1 = new JSONObject(response.body().toString());
                        ipoi.successupdateappqty();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }
    /**
     * Works like updateedisapprovedqty but uses another request builder and endpoint. The parsed
     * reply goes to successinsertappqty, and an error status calls erroripo.
     */
    public void insertupdateedisapprovedqty(JSONArray jsonArray) {
        String strLoginID = StatMethod.getStrPref(activity,StatVar.loginID_pref, StatVar.loginID_pref);
        String strGroupID = StatMethod.getStrPref(activity,StatVar.groupID_pref, StatVar.groupID_pref);
        String strSession = StatMethod.getStrPref(activity,StatVar.sessionID_pref, StatVar.sessionID_pref);
        String strTranctionID = StatMethod.getStrPref(activity,StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject object = new RequestObj().updateappqty1(strLoginID, strGroupID, strSession, strTranctionID,jsonArray);
        getService().getinsertedisappqty(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object1 = new JSONObject(response.body().toString());
                        ipoi.successinsertappqty(object1);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    ipoi.erroripo();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Reads the quantity rows from ResponseObject.Table and the limits from the first row of
     * ResponseObject.Table1.
     */
    public void fetchedisqtydetail() {
        String strLoginID = StatMethod.getStrPref(activity,StatVar.loginID_pref, StatVar.loginID_pref);
        String strGroupID = StatMethod.getStrPref(activity,StatVar.groupID_pref, StatVar.groupID_pref);
        String strSession = StatMethod.getStrPref(activity,StatVar.sessionID_pref, StatVar.sessionID_pref);
        String strTranctionID = StatMethod.getStrPref(activity,StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject object = new RequestObj().Fetchedisqtydetail(strLoginID, strGroupID, strSession, strTranctionID);
        getService().getedisqtyfetch(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object1 = new JSONObject(response.body().toString());
                        JSONObject object2 = object1.getJSONObject("ResponseObject");
                        JSONArray jsonArray = object2.getJSONArray("Table");
                        JSONArray jsonArray2 = object2.getJSONArray("Table1");
                        JSONObject jsonObject = jsonArray2.getJSONObject(0);
                        // Each limit arrives as a string and is parsed here. A missing key or a
                        // non-numeric value throws, so the list is neither stored nor passed to
                        // successedisqtydetail.
                        int dpCheck = Integer.parseInt(jsonObject.getString("DPCheck"));
                        int maxTranCount = Integer.parseInt(jsonObject.getString("MaxTranCount"));
                        double singleTrans = Double.parseDouble(jsonObject.getString("Singletrans"));
                        int userTranCount = Integer.parseInt(jsonObject.getString("UserTranCount"));
                        double valueUtilazed = Double.parseDouble(jsonObject.getString("ValueUtilized"));
                        double perDayTransactionvalue = Double.parseDouble(jsonObject.getString("PerDayTransactionvalue"));
                        // Arrays.asList gives a fixed-size list. The same list is stored on the
                        // application object and passed to the callback.
                        List<GetSetEDISQTYDetail> list =  Arrays.asList(new GsonBuilder().create().fromJson(jsonArray.toString(), GetSetEDISQTYDetail[].class));
                        ((MyApplication) activity.getApplication()).setListCollateral(list);
                        ipoi.successedisqtydetail(list,dpCheck,maxTranCount, singleTrans, userTranCount, valueUtilazed,perDayTransactionvalue);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }
   /**
    * Looks up symbols for the ISINs in symbolTokens, whose count the caller passes as size.
    * successList1 copies the references of successList, so tokens set later in returnJsonArray
    * change the caller's objects too.
    */
   public void sendISINDetails(int size, List<String> symbolTokens,List<GetSetEDISScrip> successList) {
        try {
            successList1 = new ArrayList<>();
            successList1.addAll(successList);
            List<String> listtok = new ArrayList<>();
            int a = 1;
            int lastval = 0;
            int maxval = 40;
            // ISINs are queried in batches of 40
            if (size > 40) {
                // With size 100, temp is 2 and Math.ceil leaves that integer unchanged, so the
                // loop runs rem2 = 3 times. It covers entries 0–40, 40–80 and 80–100, with the
                // last end clamped to size by the check below.
                int temp = size / 40;
                int rem = (int) Math.ceil(temp);
                int rem2 = rem + 1;
                for (a = 1; a <= rem2; a++) {
                    if (maxval > size) {
                        maxval = size;
                    }
                    List<String> listtok1 = symbolTokens.subList(lastval, maxval);
                    String IsinNumber = makeQuery(listtok1);
                    // The row count asked for is twice the ISIN count. The first argument, 1,
                    // matches case 1 of returnJsonArray, where these results are handled.
                    int batchSize = listtok1.size() * 2;
                    solar(1, batchSize, ISIN, IsinNumber, true, "", "", "_Exch_s", "desc", "", "scrip");
                    lastval = maxval;
                    maxval = lastval + 40;
                }
            } else {
                // With 40 or fewer ISINs, one query covers them all.
                String IsinNumber = makeQuery(symbolTokens);
                int batchSize = size * 2;
                solar(1, batchSize, ISIN, IsinNumber, true, "", "", "_Exch_s", "desc", "", "scrip");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Joins the non-empty tokens with " OR " inside parentheses; null and empty entries are
     * skipped.
     */
    private String makeQuery(List<String> listSymbolTokens) {
        try {
            String Query = "(";
            for (int a = 0; a < listSymbolTokens.size(); a++) {
                if (listSymbolTokens.get(a) == null || listSymbolTokens.get(a).equalsIgnoreCase("")) {

                } else if (!listSymbolTokens.get(a).equalsIgnoreCase("")) {
                    Query = Query + listSymbolTokens.get(a) + " OR ";
                }
            }
            // Cuts the trailing " OR " (4 characters): ["A", null, "B"] builds "(A OR B OR " and
            // ends as "(A OR B)". If no entry is non-empty, Query is just "(" and the substring
            // throws, so the catch returns an empty string.
            Query = Query.substring(0, Query.length() - 4) + ")";
            return Query;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return "";
        }
    }
    /**
     * WHICH_METHOD is the first argument given to solar: 1 from sendISINDetails and 2 from
     * sendISINDetailsScrip. Each case maps the rows to GetSetSymbol through srchSymbol2. It
     * returns without any callback if there are no symbols or no stored list.
     */
    @Override
    public void returnJsonArray(JSONArray jsonArray, int WHICH_METHOD) {
        super.returnJsonArray(jsonArray, WHICH_METHOD);
        Gson gson = new GsonBuilder().create();
        // Reset on every reply, so successLtp gets a list rebuilt from all of successList1 rather
        // than added to the previous reply's list.
        successList2=new ArrayList<>();
        switch (WHICH_METHOD){
            case 1:
                try {
                    List<GetSetSymbolNew> symbolNewList = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSymbolNew[].class));
                    JsonReader jsonReader = new JsonReader();
                    ArrayList<GetSetSymbol> list2 = jsonReader.srchSymbol2(symbolNewList);
                    if (list2 == null || list2.size() == 0) {
                        return;
                    }
                    if (successList1 == null || successList1.size() == 0) {
                        return;
                    }

                    // Every stored scrip is added whether or not it matched. When it matches an
                    // NSE row by ISIN, its token becomes that row's security ID, and the last such
                    // row wins. The scrip objects are shared, so tokens set by an earlier batch
                    // reply stay set in later lists.
                    for (int a = 0; a < successList1.size(); a++) {
                        GetSetEDISScrip getSetdefaultScrip = successList1.get(a);
                        for (int b = 0; b < list2.size(); b++) {
                            GetSetSymbol getSetSecurityID = list2.get(b);
                            if (getSetdefaultScrip.getISIN().equalsIgnoreCase(getSetSecurityID.getIsin()) && getSetSecurityID.getExch().equalsIgnoreCase("nse")) {
                                getSetdefaultScrip.setToken(getSetSecurityID.getSecID());
                            }
                        }
                        successList2.add(getSetdefaultScrip);
                    }
                    ipoi.successLtp(successList2);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 2:
                try {
                    List<GetSetSymbolNew> symbolNewList2 = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSymbolNew[].class));

                    JsonReader jsonReader2 = new JsonReader();
                    ArrayList<GetSetSymbol> list3 = jsonReader2.srchSymbol2(symbolNewList2);

                    if (list3 == null || list3.size() == 0) {
                        return;
                    }
                    if (successList3 == null || successList3.size() == 0) {
                        return;
                    }

                    // A detail row is added to successList4 once per symbol whose ISIN matches, on
                    // any exchange, so an ISIN found on both NSE and BSE is added twice; rows with
                    // no match are left out. Exchange and instrument are copied only from NSE or
                    // BSE symbols.
                    for (int a = 0; a < successList3.size(); a++) {
                        GetSetEDISQTYDetail getSetEDISQTYDetail = successList3.get(a);
                        for (int b = 0; b < list3.size(); b++) {
                            GetSetSymbol getSetSecurityID = list3.get(b);
                            if (getSetEDISQTYDetail.getSISINCode().equalsIgnoreCase(getSetSecurityID.getIsin())) {
                                if (getSetSecurityID.getExch().equalsIgnoreCase("NSE")) {
                                    getSetEDISQTYDetail.setExch(getSetSecurityID.getExch());
                                    getSetEDISQTYDetail.setInst(getSetSecurityID.getInst());;
                                } else if (getSetSecurityID.getExch().equalsIgnoreCase("BSE")) {
                                    getSetEDISQTYDetail.setExch(getSetSecurityID.getExch());
                                    getSetEDISQTYDetail.setInst(getSetSecurityID.getInst());;
                                }
                                successList4.add(getSetEDISQTYDetail);
                            }
                        }
                    }
                    // successList4 is not cleared per reply, so with several batches each call
                    // passes the rows gathered from all replies so far.
                    ipoi.successLtpMain(successList4);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
        }
    }
    /**
     * Uses the same batching as sendISINDetails but tags the search with 2. It resets
     * successList4, so matches from an earlier call are dropped.
     */
    public void sendISINDetailsScrip(int size, List<String> symbolTokens,List<GetSetEDISQTYDetail> successList) {
        try {
            successList3 = new ArrayList<>();
            successList4 = new ArrayList<>();
            successList3.addAll(successList);
            List<String> listtok = new ArrayList<>();
            int a = 1;
            int lastval = 0;
            int maxval = 40;
            // ISINs are queried in batches of 40
            if (size > 40) {
                int temp = size / 40;
                int rem = (int) Math.ceil(temp);
                int rem2 = rem + 1;
                for (a = 1; a <= rem2; a++) {
                    if (maxval > size) {
                        maxval = size;
                    }
                    List<String> listtok1 = symbolTokens.subList(lastval, maxval);
                    String IsinNumber = makeQuery(listtok1);
                    int batchSize = listtok1.size() * 2;
                    solar(2, batchSize, ISIN, IsinNumber, true, "", "", "_Exch_s", "desc", "", "scrip");
                    lastval = maxval;
                    maxval = lastval + 40;
                }
            } else {
                String IsinNumber = makeQuery(symbolTokens);
                int batchSize = size * 2;
                solar(2, batchSize, ISIN, IsinNumber, true, "", "", "_Exch_s", "desc", "", "scrip");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Implemented by the screen that owns this presenter. successLtp and successLtpMain come from
     * returnJsonArray; the others come from the network methods.
     */
    public interface IPOI {
        void successipo(String success);

        void erroripo();

        void internetError();

        void successupdateappqty();

        void successinsertappqty(JSONObject jsonObject);

        void successedisqtydetail(List<GetSetEDISQTYDetail> list,  int dpCheck, int maxTranCount, double singleTrans, int userTranCount, double valueUtilazed, double perDayTransactionvalue);

        void successLtp(List<GetSetEDISScrip> list);

        void successLtpMain(List<GetSetEDISQTYDetail> successList);
    }

}
