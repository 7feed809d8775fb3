/*
 * Loads back-office ledger, bill summary and stock holding reports and passes the results to a
 * LedgerI listener. Each public method builds a request body with RequestObj and sends it
 * asynchronously through the application's Service against the back-office URL. It then pulls the
 * "data" field from the reply, as an object or an array. An unsuccessful HTTP status and a
 * transport failure both go to error(), and any exception while parsing goes to paramError().
 * Equity and commodity ledgers are cached on MyApplication: once a reply has been stored, later
 * calls hand back the cached object at once without a network request.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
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

/**
 * Holds the last parsed lists in fields, so each new response replaces the lists from an earlier
 * call rather than adding to them.
 */
public class LedgerP
{

    /**
     * Tag passed to Logger when a request fails at the transport level.
     */
    private String TAG = "reports.Ledger";
    private Service service;
    private LedgerI ledgerI;
    private Activity activity;
    private List<GetSetBillSummary> listBill;
    private List<GetSetStockList> listStock;
    /**
     * Ledger detail rows are split by the server into an "mtf" group and a "normal" group, which
     * are joined into totList.
     */
    private List<GetSetDateBalance> listMtf, listNrm;
    private ArrayList<GetSetDateBalance> totList;

    /**
     * The activity must belong to MyApplication, because both the service and the ledger caches
     * are read from that application object.
     */
    public LedgerP(LedgerI ledgerI, Activity activity)
    {
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
        this.ledgerI = ledgerI;
    }

    /**
     * Returns the cached equity ledger when one exists; otherwise it fetches, caches, then reports
     * it, so only the first successful call hits the network.
     */
    public void getEqLedger(String client)
    {
        JsonObject jsonObject = new RequestObj().getEqLedger(client);
        try
        {
            // A failure while reading the cache is only reported, and the method then falls
            // through to the network request.
            if (((MyApplication) activity.getApplication()).getLedData() != null)
            {
                ledgerI.successEQ(((MyApplication) activity.getApplication()).getLedData());
                return;
            }
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
        service.getData(Service.backofficeUrl).eqled(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        // The cache is set before the listener is called, so a call made from
                        // inside successEQ already finds the stored data.
                        JSONObject jsonObject = new JSONObject(response.body().toString()).getJSONObject("data");
                        ((MyApplication) activity.getApplication()).setLedData(jsonObject);
                        ledgerI.successEQ(jsonObject);
                    }
                    catch (Exception e)
                    {
                        // A body without a "data" object, or one that cannot be parsed, ends here
                        // instead of in error().
                        ledgerI.paramError();
                    }
                }
                else
                {
                    ledgerI.error();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t)
            {
                ledgerI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Asks for ledger detail rows over a date range, with filters passed through unchanged to
     * RequestObj, and returns the MTF and normal rows as one list.
     */
    public void getLedgerDetails(String client_code, String from_date, String to_date,
                                  String type, String group, String script,
                                  String srch_type, String y_trans, String bstype)
    {
        JsonObject jsonObject = new RequestObj().getEqLedDetails(client_code, from_date, to_date, type,
                group, script, srch_type, y_trans, bstype);
        service.getData(Service.backofficeUrl).eqledDetails(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response.body().toString()).getJSONObject("data");
                        String strMtf = jsonObject.getString("mtf");
                        String strNrm = jsonObject.getString("normal");
                        Gson gson = new GsonBuilder().create();
                        listMtf = new ArrayList<>();
                        listNrm = new ArrayList<>();
                        totList = new ArrayList<>();
                        // The text "null" means that group is absent, so that list stays empty
                        // instead of being parsed.
                        if (!strMtf.equalsIgnoreCase("null"))
                        {
                            JSONArray jsonArray = new JSONArray(strMtf);
                            // Arrays.asList gives a fixed-size list; totList copies it into a
                            // growable list before it goes to the listener.
                            listMtf = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetDateBalance[].class));
                        }
                        if (!strNrm.equalsIgnoreCase("null"))
                        {
                            JSONArray jsonArray = new JSONArray(strNrm);
                            listNrm = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetDateBalance[].class));
                        }
                        // MTF rows come first, then normal rows, e.g. 3 MTF and 4 normal entries
                        // give 7 rows with the MTF rows at indexes 0 to 2.
                        totList.addAll(listMtf);
                        totList.addAll(listNrm);
                        if (totList.size() == 0)
                            ledgerI.error();
                        ledgerI.successLedgerDetails(totList);
                    }
                    catch (Exception e)
                    {
                        ledgerI.paramError();
                    }
                }
                else
                {
                    ledgerI.error();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t)
            {
                ledgerI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Requests the bill summary list for a date range and buy/sell type; an empty "data" array
     * counts as error(), not success.
     */
    public void getBillSummary(String beid,String fromDate,String toDate,String bsType)
    {
        JsonObject jsonObject = new RequestObj().getBillSummary(beid, fromDate, toDate, bsType);
        service.getData(Service.backofficeUrl).billsummary(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        JSONArray jsonArray = new JSONObject(response.body().toString()).getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        listBill = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetBillSummary[].class));
                        if (listBill.size() == 0)
                            ledgerI.error();
                        else
                            ledgerI.successBillSummary(listBill);
                    }
                    catch (Exception e)
                    {
                        ledgerI.paramError();
                    }
                }
                else
                {
                    ledgerI.error();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t)
            {
                ledgerI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Sends the same request body as getBillSummary to the equity bill summary endpoint and
     * reports through the same successBillSummary callback and shared listBill field.
     */
    public void getBillSummaryEq(String beid,String fromDate,String toDate,String bsType)
    {
        JsonObject jsonObject = new RequestObj().getBillSummary(beid, fromDate, toDate, bsType);
        service.getData(Service.backofficeUrl).billsummaryEq(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        JSONArray jsonArray = new JSONObject(response.body().toString()).getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        listBill = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetBillSummary[].class));
                        if (listBill.size() == 0)
                            ledgerI.error();
                        else
                            ledgerI.successBillSummary(listBill);
                    }
                    catch (Exception e)
                    {
                        ledgerI.paramError();
                    }
                }
                else
                {
                    ledgerI.error();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t)
            {
                ledgerI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Like getEqLedger, but uses the separate commodity cache slot on MyApplication and the
     * successComm callback.
     */
    public void getCommLedger(String client)
    {
        JsonObject jsonObject = new RequestObj().getCommLedger(client);
        JSONObject jsonObject1 = ((MyApplication) activity.getApplication()).getLedCommData();
        // Unlike getEqLedger, the cache read here has no try block, so an exception from it
        // reaches the caller.
        if (jsonObject1 != null)
        {
            ledgerI.successComm(jsonObject1);
            return;
        }
        service.getData(Service.backofficeUrl).eqled(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        JSONObject jsonObject1 = new JSONObject(response.body().toString()).getJSONObject("data");
                        ((MyApplication) activity.getApplication()).setLedCommData(jsonObject1);
                        ledgerI.successComm(jsonObject1);
                    }
                    catch (Exception e)
                    {
                        ledgerI.paramError();
                    }
                }
                else
                {
                    ledgerI.error();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t)
            {
                ledgerI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Fetches the client's stock holding list; an empty array goes to error() so the screen is
     * never handed an empty success.
     */
    public void getStockList(String client_code)
    {
        JsonObject jsonObject = new RequestObj().getStockList(client_code);
        service.getData(Service.backofficeUrl).stockList(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        JSONArray jsonArray = new JSONObject(response.body().toString()).getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        listStock = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetStockList[].class));
                        if (listStock.size() == 0)
                            ledgerI.error();
                        else
                            ledgerI.successStockList(listStock);
                    }
                    catch (Exception e)
                    {
                        ledgerI.paramError();
                    }
                }
                else
                {
                    ledgerI.error();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t)
            {
                ledgerI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Fetches details for one company in the client's holdings and forwards the raw "data" array
     * without mapping it to model objects.
     */
    public void getStockListDetails(String client_code, String comp_name)
    {
        JsonObject jsonObject = new RequestObj().getStockListDetails(client_code, comp_name);
        service.getData(Service.backofficeUrl).stockListDetails(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        JSONArray jsonArray = new JSONObject(response.body().toString()).getJSONArray("data");
                        // An empty array is passed on as success here, unlike the list methods
                        // above, which treat empty as error().
                        ledgerI.succesStockDetails(jsonArray);
                    }
                    catch (Exception e)
                    {
                        ledgerI.paramError();
                    }
                }
                else
                {
                    ledgerI.error();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable t)
            {
                ledgerI.error();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Receives the results of the calls above: a success method per report kind, error() for HTTP
     * or transport failures and empty lists, and paramError() for replies that cannot be parsed.
     */
    public interface LedgerI
    {
        void successBillSummary(List<GetSetBillSummary> listBill);
        void successLedgerDetails(ArrayList<GetSetDateBalance> totList);
        void successComm(JSONObject jsonObject);
        void successEQ(JSONObject jsonObject);
        void successStockList(List<GetSetStockList> listStock);
        void succesStockDetails(JSONArray jsonArray);
        void error();
        void paramError();
        void internetError();
    }
}
