/*
 * Loads a user's portfolio from the portfolio service and keeps its holdings priced with live
 * quotes, reporting each outcome to the PortfolioI passed in by the screen. Login, summary,
 * holdings and transaction requests go out through Retrofit with the stored login ID, and summary
 * and holdings come from the MyApplication cache when it has them. After a fresh holdings fetch,
 * the ISINs are searched in batches to fill in each holding's exchange, segment and security ID.
 * startThread then groups those IDs by exchange and segment and hands them to PullSimpleP, whose
 * getData callback recomputes market value and gains for each row. The listPHolding field is
 * shared by all of these steps and is reassigned several times along the way.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.portfolio.GetSetPSummary;
import com.rs.stoxkart_new.portfolio.GetSetPortTran;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.searchsymbol.GetSetSymbolNew;
import com.rs.stoxkart_new.snapquote.PullSimpleP;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortfolioP extends Service implements PullSimpleP.PullSimpleI {

    private Activity activity;
    private PortfolioI portfolioI;
    /**
     * Created on the first startThread call and reused after that; killAllDataTimer stops it.
     */
    private PullSimpleP pullSimpleP;
    /**
     * listPHolding is the working list that getData prices; the holdings fetch, returnJsonArray,
     * createESMap and setList each reassign it. listISIN keeps the holdings sent for ISIN lookup
     * so that returnJsonArray can match the search answers back to them.
     */
    private List<GetSetPHolding> listPHolding, listISIN;
    private List<GetSetPSummary> listPSummary;
    private List<GetSetPortTran> listTrans;
    private ArrayList<GetSetPHolding> list;
    private String TAG = "Presenters.PortfolioP";

    public PortfolioP(PortfolioI portfolioI, Activity activity) {
        try {
            this.activity = activity;
            this.portfolioI = portfolioI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Callbacks the screen implements; some failures fire two of them in sequence, for example
     * errorPSummary followed by errorMarket.
     */
    public interface PortfolioI {
        void updateRowPort(int pos, GetSetPHolding obj);

        void updateAdap(List<GetSetPHolding> list);

        void errorPLogin();

        void successPLogin();

        void successPSummary(GetSetPSummary obj);

        void errorPSummary();

        void successPHolding(List<GetSetPHolding> list);

        void errorPHolding();

        void successPTrans(List<GetSetPortTran> list);

        void errorPTrans();

        void paramError();

        void internetError();

        void errorMarket();

    }

    /**
     * Logs the stored login ID into the portfolio service. Only RespCode 200 calls successPLogin.
     * A successful HTTP reply with any other RespCode calls nothing. An unparsable body or an HTTP
     * error calls errorPLogin, and a network failure calls internetError.
     */
    public void portfolioLogin() {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        JsonObject jsonObject = new RequestObj().getPortfolioLogin(loginID);
        Call<JsonObject> call = getPortfolio(Service.portfolioUrl).portfolioLogin(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Logger.log(TAG, response);

                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        int respCode = object.getInt("RespCode");

                        if (respCode == 200) {
                            portfolioI.successPLogin();
                        }

                    } catch (Exception e) {
                        portfolioI.errorPLogin();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    portfolioI.errorPLogin();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);

                portfolioI.internetError();
            }
        });
    }

    /**
     * Fetches the portfolio summary, but returns the cached MyApplication copy at once if one
     * exists, so the network is used only until a successful load has stored it.
     */
    public void getPortfolioData() {
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        JsonObject jsonObject = new RequestObj().getPortfolioData(loginId);

        GetSetPSummary obj = ((MyApplication) activity.getApplication()).getListPSummary();

        if (obj != null) {
            portfolioI.successPSummary(obj);
            return;
        }

        Call<JsonObject> call = getPortfolio(Service.portfolioUrl).getPortfolioData(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);

                if (response.isSuccessful()) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());

                        // An expired session triggers portfolioLogin and ends here, so no summary
                        // is delivered for this response.
                        if (jObj.getBoolean("IsSessionExpired")) {
                            portfolioLogin();
                            return;
                        }

                        JSONObject dataObj = jObj.getJSONObject("data");

                        if (dataObj == null) {
                            portfolioI.errorPSummary();
                            portfolioI.errorMarket();
                            return;
                        }


                        // Any RespCode other than 200 leaves the screen with no callback.
                        int respCode = jObj.getInt("RespCode");

                        if (respCode == 200) {
                            GetSetPSummary getSet = new GetSetPSummary();
                            Gson gson = new GsonBuilder().create();

                            // The parsed summary is cached so that later calls skip the network.
                            getSet = gson.fromJson(dataObj.toString(), GetSetPSummary.class);
                            ((MyApplication) activity.getApplication()).setListPSummary(getSet);

                            portfolioI.successPSummary(getSet);
                        }

                    } catch (Exception e) {
                        portfolioI.errorPSummary();
                        portfolioI.errorMarket();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    portfolioI.errorPSummary();
                    portfolioI.errorMarket();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);

                portfolioI.internetError();
            }
        });
    }

    /**
     * Fetches holdings, or returns the cached list if it is non-empty. Only a fresh fetch goes on
     * to ISIN lookup and live pricing; the cached path does neither.
     */
    public void getPortfolioHoldingData() {
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        JsonObject jsonObject = new RequestObj().getPortfolioData(loginId);

        listPHolding = ((MyApplication) activity.getApplication()).getListPHolding();

        if (listPHolding != null && listPHolding.size() != 0) {
            portfolioI.successPHolding(listPHolding);
            return;
        }

        Call<JsonObject> call = getPortfolio(Service.portfolioUrl).getPortfolioHoldingData(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);

                if (response.isSuccessful()) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        int respCode = jObj.getInt("RespCode");
                        // getJSONArray throws when "data" is missing or is not an array, which
                        // ends in the catch block with paramError plus errorMarket.
                        JSONArray dataArray = jObj.getJSONArray("data");

                        if (respCode == 200) {
                            listPHolding = new ArrayList<>();
                            listISIN = new ArrayList<>();
                            Gson gson = new GsonBuilder().create();

                            // Arrays.asList gives a fixed-size list backed by the parsed array, so
                            // set() works on it but add() does not.
                            listPHolding = Arrays.asList(gson.fromJson(dataArray.toString(), GetSetPHolding[].class));

                            if (listPHolding.size() == 0) {
                                portfolioI.errorPHolding();
                                portfolioI.errorMarket();
                                return;
                            }

                            // The screen gets the raw holdings first; the enriched list follows
                            // from returnJsonArray once the ISIN search answers.
                            portfolioI.successPHolding(listPHolding);

                            ((MyApplication) activity.getApplication()).setListPHolding(listPHolding);

                            if (listPHolding != null || listPHolding.size() != 0) {
                                // addAll copies references, so listISIN holds the same holding
                                // objects and the ISIN step updates them in place.
                                listISIN.addAll(listPHolding);

                                callISIN(listISIN);
                            }
                        }

                    } catch (Exception e) {
                        portfolioI.paramError();
                        portfolioI.errorMarket();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    portfolioI.errorPHolding();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);

                portfolioI.internetError();
            }
        });
    }

    /**
     * Collects each holding's ISIN in list order, nulls included, and passes the count and the
     * list to sendISINDetail; a null or empty list does nothing.
     */
    private void callISIN(List<GetSetPHolding> listISIN) {
        try {
            if (listISIN == null || listISIN.size() == 0) {
                return;
            }

            List<String> list = new ArrayList<>();

            for (int i = 0; i < listISIN.size(); i++) {
                list.add(listISIN.get(i).getISIN());
            }

            sendISINDetail(listISIN.size(), list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Queries the ISIN details in batches of 40
    private void sendISINDetail(int count, List<String> listISIN) {

        try {
            int len = 40;

            if (count > 40) {
                // count / 40 is integer division, so ceil has no effect and the loop runs count/40
                // + 1 times. For 85 ISINs that gives 3 passes over [0,40), [40,80) and [80,85),
                // with the last end clamped by len = count.
                int loopCount = (int) Math.ceil(count / 40) + 1;
                int start = 0;

                for (int j = 1; j <= loopCount; j++) {
                    if (len > count) {
                        len = count;
                    }

                    List<String> list = listISIN.subList(start, len);
                    start = len;

                    // Each batch goes out with request code 1, which is the code returnJsonArray
                    // handles, so every batch's answer is processed on its own.
                    solar(1, (list.size() * 2), ISIN, makeQuery(list), true, "", "", "_Exch_s", "desc", "", "scrip");

                    len = start + 40;
                }
            } else {
                solar(1, (count * 2), ISIN, makeQuery(listISIN), true, "", "", "_Exch_s", "desc", "", "scrip");
            }


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Joins the non-empty ISINs into one OR group; for example [A, null, B] gives "(A OR B)",
     * where the four characters cut off are the trailing " OR ".
     */
    private String makeQuery(List<String> list) {
        try {
            String query = "";
            query += "(";

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && !list.get(i).equalsIgnoreCase("")) {
                    query += list.get(i) + " OR ";
                }
            }

            query = query.substring(0, query.length() - 4);
            query += ")";

            return query;

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return "";
        }
    }

    @Override
    public void returnJsonArray(JSONArray response, int requestCode) {
        super.returnJsonArray(response, requestCode);

        Gson gson = new GsonBuilder().create();
        listPHolding = new ArrayList<>();

        // Runs once per batch answer. Each run rebuilds listPHolding from the full listISIN and
        // restarts polling. Matches are written into the shared holding objects, so fields set by
        // earlier batches persist.
        if (requestCode == 1) {
            List<GetSetSymbolNew> list = Arrays.asList(gson.fromJson(response.toString(), GetSetSymbolNew[].class));

            JsonReader jsonReader = new JsonReader();
            ArrayList<GetSetSymbol> listSymbol = jsonReader.srchSymbol2(list);

            if (listSymbol == null || listSymbol.size() == 0) {
                return;
            }

            if (listISIN == null || listISIN.size() == 0) {
                return;
            }

            // For each holding, an NSE hit overwrites exchange, security ID and segment. A BSE hit
            // is taken only while the holding's exchange is the empty string, so NSE wins whatever
            // order the hits come in. Holdings with no hit are still added unchanged.
            for (int j = 0; j < listISIN.size(); j++) {
                GetSetPHolding getSetP = listISIN.get(j);

                for (int i = 0; i < listSymbol.size(); i++) {
                    GetSetSymbol getSetS = listSymbol.get(i);

                    if (getSetP.getISIN().equalsIgnoreCase(getSetS.getIsin())) {
                        if (getSetS.getExch().equalsIgnoreCase("NSE")) {
                            getSetP.setExch(getSetS.getExch());
                            getSetP.setSecID(getSetS.getSecID());
                            getSetP.setSeg(getSetS.getSeg());
                        } else if (getSetS.getExch().equalsIgnoreCase("BSE") && getSetP.getExch().equalsIgnoreCase("")) {
                            getSetP.setExch(getSetS.getExch());
                            getSetP.setSecID(getSetS.getSecID());
                            getSetP.setSeg(getSetS.getSeg());
                        }
                    }
                }
                listPHolding.add(getSetP);
            }

            portfolioI.successPHolding(listPHolding);

            // startThread builds the polling map from the MyApplication cache, not from the list
            // built here.
            startThread();
        }
    }

    /**
     * Builds a scrip lookup body with fixed Exch and Seg values and every held ISIN, wraps it with
     * RequestHeader under request code 215, and posts it on a background AsyncTask.
     */
    private void fillJonArray() {
        try {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < listPHolding.size(); i++) {
                jsonArray.put(listPHolding.get(i).getISIN());
            }

            JSONObject object = new JSONObject();

            try {
                object.put("Exch", 1);
                object.put("Seg", 1);
                object.put("ScripIdISIN", jsonArray);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            RequestHeader header = new RequestHeader();
            String[] strings = header.createRequestHeader(215, object.toString(), Service.getScripData());

            new FetchScripCode().execute(strings[0], strings[1]);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Posts the lookup off the main thread. A null, empty or "[]" response, or no parsed symbols,
     * ends with no update. Otherwise onPostExecute applies to listPHolding the same rule that
     * returnJsonArray uses, where NSE is preferred over BSE, and then starts the poll.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {

        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpFetch httpFetch = new HttpFetch();
            response = httpFetch.postJsonUrl(params[0], params[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null || result.equals("") || result.equals("[]")) {
                return;
            }

            JsonReader jsonReader = new JsonReader();
            ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(result);

            if (list == null || list.size() == 0) {
                return;
            }

            for (int i = 0; i < listPHolding.size(); i++) {
                GetSetPHolding getSetP = listPHolding.get(i);

                for (int j = 0; j < list.size(); j++) {
                    GetSetSymbol getSetS = list.get(j);

                    if (getSetP.getISIN().equalsIgnoreCase(getSetS.getIsin())) {
                        if (getSetS.getExch().equalsIgnoreCase("NSE")) {
                            getSetP.setExch(getSetS.getExch());
                            getSetP.setSecID(getSetS.getSecID());
                            getSetP.setSeg(getSetS.getSeg());
                        } else if (getSetS.getExch().equalsIgnoreCase("BSE") && getSetP.getExch().equalsIgnoreCase("")) {
                            getSetP.setExch(getSetS.getExch());
                            getSetP.setSecID(getSetS.getSecID());
                            getSetP.setSeg(getSetS.getSeg());
                        }
                    }
                }
            }

            startThread();
            Log.e("startThread", "=============PortfolioP");
        }
    }

    //GET PORTFOLIO TRANSACTION DATA
    public void getPortTransact(String seriesID) {
        // Transactions for one series are fetched fresh each time, with no cache. An empty list
        // gives errorPTrans and a bad body gives paramError; an HTTP or network failure reports
        // errorPHolding.
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        JsonObject jsonObject = new RequestObj().getPortTransact(loginId, seriesID);

        Call<JsonObject> call = getPortfolio(Service.portfolioUrl).getPortTransact(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);

                if (response.isSuccessful()) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        JSONArray dataArray = jObj.getJSONArray("data");
                        int respCode = jObj.getInt("RespCode");

                        if (respCode == 200) {
                            listTrans = new ArrayList<>();
                            Gson gson = new GsonBuilder().create();

                            listTrans = Arrays.asList(gson.fromJson(dataArray.toString(), GetSetPortTran[].class));

                            if (listTrans.size() == 0) {
                                portfolioI.errorPTrans();
                                return;
                            }

                            portfolioI.successPTrans(listTrans);

                        }

                    } catch (Exception e) {
                        portfolioI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    portfolioI.errorPHolding();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);

                portfolioI.errorPHolding();
            }
        });
    }

    /**
     * Does nothing if startThread has never run.
     */
    public void killAllDataTimer() {
        if (pullSimpleP != null) {
            pullSimpleP.stopThread();
        }
    }

    /**
     * Groups the cached holdings by "Exch-Seg", each key mapping to its security IDs in list
     * order. For example, holdings (NSE,A,101), (NSE,A,102) and (BSE,A,201) give
     * {"NSE-A":[101,102], "BSE-A":[201]}. It also reassigns listPHolding to the cached list, which
     * is the list getData then prices.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        listPHolding = ((MyApplication) activity.getApplication()).getListPHolding();

        HashMap<String, ArrayList<String>> map = new HashMap<>();

        if (listPHolding == null || listPHolding.size() == 0) {
            return map;
        }

        ArrayList<String> recentList;

        for (int index = 0; index < listPHolding.size(); index++) {
            GetSetPHolding getSetSymbol = listPHolding.get(index);

            String key = getSetSymbol.getExch() + "-" + getSetSymbol.getSeg();

            if (map.containsKey(key)) {
                recentList = map.get(key);
                recentList.add(getSetSymbol.getSecID());
            } else {
                recentList = new ArrayList<>();
                recentList.add(getSetSymbol.getSecID());
            }
            map.put(key, recentList);
        }
        return map;
    }

    /**
     * Prices each holding from the quote map, which is keyed by security ID. Holdings without a
     * quote keep their old values and get no updateRowPort call. When the map is non-empty,
     * updateAdap receives the whole list after the loop.
     */
    @Override
    public void getData(HashMap<String, GetSetTL> map) {
        try {
            if (map == null || map.size() == 0) {
                return;
            }

            DecimalFormat formatter = StatVar.EQUITY_FORMATTER;

            for (int i = 0; i < listPHolding.size(); i++) {
                GetSetPHolding getSetSymbol = listPHolding.get(i);
                GetSetTL getSet = map.get(getSetSymbol.getSecID());

                // For example, LTP 110, change 2, close 108 and 10 shares with a holding value of
                // 1000 give market value 1100, today's gain 20, a day change of 2/108*100 ≈ 1.85%,
                // an overall gain of 100 and an overall change of 10%.
                double dLtp = 0, dChange = 0, dPrevRate = 0, dHolding = 0, dHoldVal = 0;

                if (getSet != null) {
                    // If parsing fails partway, the values read so far are kept and the rest stay
                    // 0, yet the row is still computed below.
                    try {
                        dLtp = Double.parseDouble(getSet.getLtp());
                        dChange = Double.parseDouble(getSet.getChange());
                        dPrevRate = getSetSymbol.getCloseRate();
                        dHolding = getSetSymbol.getHolding();
                        dHoldVal = getSetSymbol.getHoldVal();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                if(getSet != null) {
                    double dMKTValue = dLtp * dHolding;
                    double dTodaysChane = dHolding * dChange;
                    double dTodPerRate = (dChange/dPrevRate)*100;
                    double dLosGain = dMKTValue - dHoldVal;
                    double dMktRate = (dLosGain/dHoldVal)*100;

                    getSetSymbol.setMKTValue(dMKTValue);
                    getSetSymbol.setMKTRate(dLtp);
                    getSetSymbol.setGain(dTodaysChane);
                    getSetSymbol.setDayPerChange(dTodPerRate);
                    getSetSymbol.setLgain(dLosGain);
                    getSetSymbol.setOverAllperchange(dMktRate);

                    listPHolding.set(i, getSetSymbol);
                    portfolioI.updateRowPort(i, getSetSymbol);
                }
            }
            portfolioI.updateAdap(listPHolding);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Copies the given holdings into a new ArrayList, so the list that getData's set() calls write
     * to is separate from the caller's list.
     */
    public void setList(List<GetSetPHolding> listPHolding) {
        try {
            this.listPHolding = new ArrayList<>();

            this.listPHolding.addAll(listPHolding);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops any running poll, builds the exchange-segment map from the cache, creates PullSimpleP
     * once and reuses it, then asks it to poll that map. PullSimpleP receives this presenter as
     * its PullSimpleI, and the getData override above handles its quotes.
     */
    public void startThread() {

        try {
            killAllDataTimer();

            HashMap<String, ArrayList<String>> map = createESMap();

            if (pullSimpleP == null) {
                pullSimpleP = new PullSimpleP(this, activity);
            }

            pullSimpleP.getPullLarge(map);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
