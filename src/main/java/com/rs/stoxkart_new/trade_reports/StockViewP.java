/*
 * Loads holding rows for the logged-in account, gives each row an exchange security ID, and keeps
 * its market value and day gain current from live prices. getStockView fetches the rows, keeps the
 * combined ones, and splits them into rows with a usable token and rows that need an ISIN lookup.
 * That lookup is sent through solar and comes back in returnJsonArray. Once the final list is
 * built, sortSym orders it, the view receives it through successStovkV, and callMapper starts a
 * PullSimpleP pull whose quotes arrive in getData. finalStockviewList is the state all of these
 * share, and returnJsonArray and sortSym each replace it with a new list.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.searchsymbol.GetSetSymbolNew;
import com.rs.stoxkart_new.snapquote.PullSimpleP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockViewP extends Service implements PullSimpleP.PullSimpleI {

    private String TAG = "presenters.StockViewP";
    private Activity activity;
    private StockViewI stockViewI;
    /**
     * Rows from the last response whose combined field equals "combined"; returnJsonArray rebuilds
     * the final list from this list.
     */
    private List<GetSetStockView> list_stockView;
    /**
     * listISIN holds combined rows whose token is empty or "0". finalStockviewList is the list
     * that is shown, sorted, priced and streamed.
     */
    private List<GetSetStockView> listISIN, finalStockviewList;
    private Service service;
    private PullSimpleP pullSimpleP;

    public StockViewP(StockViewI stockViewI, Activity activity) {
        this.activity = activity;
        this.stockViewI = stockViewI;
    }

    /**
     * The four session values are read from preferences, using each preference key as its own
     * default.
     */
    public void getStockView() {
        String login_id = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String group_id = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String session = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        RequestObj p = new RequestObj();
        JsonObject jsonParam = p.getStockView(login_id, group_id, session, transId);

        getService().getStockView(jsonParam).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        // When the session check fails, the method returns without calling any
                        // view callback.
                        if (!StatMethod.sessionCheck(obj,activity))
                            return;
                        JSONObject resObj = obj.getJSONObject("ResponseObject");
                        JSONArray arrDProfile = resObj.getJSONArray("objJSONRows");
                        Gson gson = new GsonBuilder().create();
                        list_stockView = new ArrayList<>();
                        listISIN = new ArrayList<>();
                        finalStockviewList = new ArrayList<>();
                        List<GetSetStockView> list = new ArrayList<>();
                        // If Gson cannot parse the rows, paramErrorStovkV is called and list stays
                        // empty, so errorStovkV is then called as well.
                        try {
                            list = Arrays.asList(gson.fromJson(arrDProfile.toString(), GetSetStockView[].class));
                        } catch (Exception e) {
                            stockViewI.paramErrorStovkV();
                        }
                        if (list.size() == 0) {
                            stockViewI.errorStovkV();
                            return;
                        }
                        for (GetSetStockView getSetStockView : list) {
                            if (getSetStockView.getCombined().equalsIgnoreCase("combined")) {
                                list_stockView.add(getSetStockView);
                            }
                        }
                        // A token of "2885", for example, gives exchange NSE, segment E, secID
                        // "2885" and key "2885-E-NSE".
                        for (int a = 0; a < list_stockView.size(); a++) {
                            GetSetStockView getSetStockView = list_stockView.get(a);
                            if (getSetStockView.getToken().equalsIgnoreCase("") ||
                                    getSetStockView.getToken().equalsIgnoreCase("0")) {
                                listISIN.add(getSetStockView);
                            } else {
                                getSetStockView.setExch("NSE");
                                getSetStockView.setSeg("E");
                                getSetStockView.setSecID(getSetStockView.getToken());
                                getSetStockView.setKey(getSetStockView.getToken() + "-"
                                        + getSetStockView.getSeg() + "-" + getSetStockView.getExch());
                                finalStockviewList.add(getSetStockView);
                            }
                        }
                        // When any row needs an ISIN lookup, the view is not notified here;
                        // returnJsonArray sorts the list, notifies the view and starts streaming
                        // once the search replies.
                        if (listISIN != null && listISIN.size() != 0) {
                            callISIN(listISIN);
                        } else {
                            sortSym(0);
                            stockViewI.successStovkV(finalStockviewList);
                            callMapper(finalStockviewList);
                        }
                    } catch (Exception e) {
                        stockViewI.errorStovkV();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    stockViewI.errorStovkV();
                }
            }
            // Network failure is logged and reported to the view as an internet error.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                stockViewI.internetErrorstovkV();
            }
        });
    }

    /**
     * The argument is copied into the field only when the field is null or empty. Any running pull
     * is stopped before a new one starts, and the PullSimpleP instance is created once and then
     * reused.
     */
    public void callMapper(List<GetSetStockView> finalStockviewList){
        try{
            if(this.finalStockviewList == null || this.finalStockviewList.size() == 0) {
                this.finalStockviewList = new ArrayList<>();
                this.finalStockviewList.addAll(finalStockviewList);
            }
            stopThread();
            HashMap<String, ArrayList<String>> map = createESMap();
            if (pullSimpleP == null)
                pullSimpleP = new PullSimpleP(this, activity);
            pullSimpleP.getPullLarge(map);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Null or empty ISIN values are collected too; makeQuery drops them later.
     */
    private void callISIN(List<GetSetStockView> list) {
        try {
            if (list == null || list.size() == 0)
                return;
            List<String> listIsin = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String ISIN = list.get(i).getiSIN();
                listIsin.add(ISIN);
            }
            sendISINDetail(list.size(), listIsin);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    // Queries the ISINs in batches of 40
    private void sendISINDetail(int size, List<String> Isins) {
        try {
            List<String> subList = new ArrayList<>();
            if (size > 40) {
                int count = 40, temp = 0, files = (size / count);
                files = (int) Math.ceil(files) + 1;
                for (int i = 1; i <= files; i++) {
                    if (count > size) count = size;
                    subList = Isins.subList(temp, count);
                    int numOfSize = subList.size() * 2;
                    solar(1, numOfSize, ISIN, makeQuery(subList), true, "", "", "_Exch_s", "desc", "", "scrip");
                    temp = count;
                    count += 40;
                }
            } else {
                int numOfSize = size * 2;
                solar(1, numOfSize, ISIN, makeQuery(Isins), true, "", "", "_Exch_s", "desc", "", "scrip");
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Joins the non-empty ISINs with " OR " inside parentheses, so "X" and "Y" give "(X OR Y)".
     * The substring step cuts off the trailing " OR ". If the method throws, it returns "".
     */
    private String makeQuery(List<String> isin) {
        String isins = "";
        try {
            isins = "(";
            for (int a = 0; a < isin.size(); a++) {
                if (isin.get(a) != null && !isin.get(a).equalsIgnoreCase(""))
                    isins += isin.get(a) + " OR ";
            }
            isins = isins.substring(0, isins.length() - 4);
            isins = isins + ")";
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
            return "";
        }
        return isins;
    }

    @Override
    public void getData(HashMap<String, GetSetTL> realtime1) {
        if(realtime1 == null || realtime1.size() == 0)
            return;
        GetSetStockView stockView;
        DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
        for(int i =0; i<finalStockviewList.size();i++){
            stockView =  finalStockviewList.get(i);
            GetSetTL getSetTL = realtime1.get(stockView.getSecID());
            if(getSetTL != null){
                try {
                    // The price color flag comes from compareData: 1 when the new LTP is higher,
                    // -1 when it is lower, 0 when it is equal. It is set before LTP is
                    // overwritten.
                    stockView.setLtpColor(compareData(Double.parseDouble(stockView.getlTP()), Double.parseDouble(getSetTL.getLtp())));
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }
                stockView.setlTP(getSetTL.getLtp());
                stockView.setChg(getSetTL.getChange());
                finalStockviewList.set(i, stockView);
            }
            // Quantity is the sum of the four free-holding fields. For LTP 100, change 2 and
            // quantities 10, 0, 5 and 0, Qty is 15, market value is 1500 and day gain is 30. If
            // parsing stops partway, the values not yet parsed stay 0.
            double LTP=0, Chg=0;
            long Qty = 0;
            try {
                LTP = Double.parseDouble(stockView.getlTP());
                Chg = Double.parseDouble(stockView.getChg());
                long dPFree = Long.parseLong(stockView.getdPFree());
                long pool = Long.parseLong(stockView.getFreewithPOOL());
                long recvFree = Long.parseLong(stockView.getRecvFree());
                long todayFree = Long.parseLong(stockView.getTodayFree());
                Qty = dPFree + pool + recvFree + todayFree;
            }catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
            double dayGL = Qty * Chg;
            stockView.setMktValue(formatter.format((double)(LTP)*Qty));
            stockView.setDayGl(formatter.format(dayGL));
            finalStockviewList.set(i, stockView);
        }
        stockViewI.updateAdap(finalStockviewList);
    }

    public void stopThread(){
        if(pullSimpleP != null)
            pullSimpleP.stopThread();
    }

    /**
     * Groups secIDs under "exchange-segment" keys such as "NSE-E". This map is the request that
     * callMapper hands to getPullLarge.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> esMap_test = new HashMap<>();
        new ESI_Master();
        for (int i = 0; i < finalStockviewList.size(); i++) {
            GetSetStockView stockKartEquity = finalStockviewList.get(i);
            String key = stockKartEquity.getExch() + "-" + stockKartEquity.getSeg();
            if (esMap_test.containsKey(key))
                esMap_test.get(key).add(stockKartEquity.getSecID());
            else {
                ArrayList<String> list = new ArrayList<>();
                list.add(stockKartEquity.getSecID());
                esMap_test.put(key, list);
            }
        }
        return esMap_test;
    }

    /**
     * Search result for the ISIN query. The final list is rebuilt from the tokened rows plus the
     * ISIN rows. Every batch reply resets it.
     */
    @Override
    public void returnJsonArray(JSONArray jArray, int type) {
        super.returnJsonArray(jArray, type);
        Gson gson = new GsonBuilder().create();
        finalStockviewList = new ArrayList<>();
        // Keeps only the tokened rows, so ISIN rows added by an earlier batch reply are dropped
        // before this reply adds them again.
        for (GetSetStockView row : list_stockView) {
            if (!row.getToken().equalsIgnoreCase("") && !row.getToken().equalsIgnoreCase("0"))
                finalStockviewList.add(row);
        }
        if (type == 1) {
            List<GetSetSymbolNew> list = Arrays.asList(gson.fromJson(jArray.toString(), GetSetSymbolNew[].class));
            ArrayList<GetSetSymbol> list_temp = new JsonReader().srchSymbol2(list);
            // If the search yields no symbols, the method returns before notifying the view. The
            // final list is then left holding only the tokened rows.
            if(list_temp == null || list_temp.size() == 0)
                return;
            if (listISIN != null && listISIN.size()!=0) {
                for (int i = 0; i < listISIN.size(); i++) {
                    GetSetStockView kartStock = listISIN.get(i);
                    for (int j = 0; j < list_temp.size(); j++) {
                        GetSetSymbol symbolkart = list_temp.get(j);
                        if (kartStock.getiSIN().equalsIgnoreCase(symbolkart.getIsin())) {
                            // An NSE match always overwrites the row's fields. A BSE match is used
                            // only while the exchange is still empty, so NSE is preferred whatever
                            // the order of results.
                            if (symbolkart.getExch().equalsIgnoreCase("NSE")) {
                                kartStock.setExch(symbolkart.getExch());
                                kartStock.setSecID(symbolkart.getSecID());
                                kartStock.setSeg(symbolkart.getSeg());
                                kartStock.setSymbolName(symbolkart.getSymShort());
                            } else if (symbolkart.getExch().equalsIgnoreCase("BSE") && kartStock.getExch().equalsIgnoreCase("")) {
                                kartStock.setExch(symbolkart.getExch());
                                kartStock.setSecID(symbolkart.getSecID());
                                kartStock.setSeg(symbolkart.getSeg());
                                kartStock.setSymbolName(symbolkart.getSymShort());
                            }
                        }
                    }
                    // Rows with no match are still added, carrying whatever exchange fields they
                    // already have; rows are shared objects, so earlier batch matches persist.
                    finalStockviewList.add(kartStock);
                }
                sortSym(0);
                stockViewI.successStovkV(finalStockviewList);
                callMapper(finalStockviewList);
            }
        }
    }

    @Override
    public void returnError(int type) {
        super.returnError(type);
    }

    /**
     * Order 0 sorts by symbol ascending and order 1 sorts descending. The map holds every index
     * per symbol, so rows with the same symbol all keep their original relative order.
     */
    private void sortSym(int order) {
        // For symbols B, A, B the map is B:[0,2] and A:[1]. The sorted names A, B, B take
        // positions 1, 0 and 2.
        try{
            if(finalStockviewList == null)
                return;
            ArrayList<String> list = new ArrayList<>(finalStockviewList.size());
            HashMap<String, ArrayList<Integer>> map = new HashMap<>();
            List<GetSetStockView> sortedList = new ArrayList<>();
            for (int i=0; i<finalStockviewList.size(); i++) {
                String sym = finalStockviewList.get(i).getSymbol();
                list.add(sym);
                if (!map.containsKey(sym))
                    map.put(sym, new ArrayList<Integer>());
                map.get(sym).add(i);
            }
            if(order == 0)
                Collections.sort(list);
            else if(order == 1) {
                Collections.sort(list);
                Collections.reverse(list);
            }
            for (int i=0; i<list.size(); i++) {
                // remove(0) uses up each index once, so duplicate symbols map to distinct rows.
                int pos = map.get(list.get(i)).remove(0);
                sortedList.add(finalStockviewList.get(pos));
            }
            finalStockviewList = new ArrayList<>();
            this.finalStockviewList.addAll(sortedList);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    private int compareData(double preLTP, double newLTP){
        if(preLTP < newLTP)
            return 1;
        else if(preLTP > newLTP)
            return -1;
        else
            return 0;
    }

    /**
     * Callbacks to the view. successStovkV delivers the first sorted list, and updateAdap delivers
     * each recalculation after a live quote.
     */
    public interface StockViewI {
        void internetErrorstovkV();

        void successStovkV(List<GetSetStockView> list);

        void paramErrorStovkV();

        void errorStovkV();

        void updateAdap(List<GetSetStockView> stockViews);
    }
}
