/*
 * Sends three back-office report requests through the application's shared Service and turns each
 * JSON reply into a call on the BillSummaryI listener given to the constructor. Every reply is
 * read the same way: a non-empty RespMsg becomes an error, otherwise the data field is handed on.
 * getBillSummary passes data on as a raw string, while the settlement-number and net-bill requests
 * parse it with Gson into lists. Parse failures go to paramErrorBill and transport failures go to
 * internetErrorBill. The requests are enqueued asynchronously, so their callbacks may arrive in
 * any order.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the bill-summary back-office reports; each request reports its outcome to
 * BillSummaryI exactly once per branch; a non-2xx response is reported through errorBill("").
 */
public class BillSummaryP {

    Activity activity;
    Service service;
    private BillSummaryI billSummaryI;
    /**
     * Replaced on each settlement-number reply, first with an empty list and then with the Gson
     * result once RespMsg is empty; it is otherwise only passed to the listener.
     */
    private List<GetSetSettleNo> settleNoList;
    private List<GetSetBillSummary> billSummaryList;

    public BillSummaryP(Activity activity, BillSummaryI billSummaryI) {
        this.activity = activity;

        this.billSummaryI = billSummaryI;

        // The Service comes from the Application, so this cast throws ClassCastException unless
        // the activity's Application is a MyApplication.
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * Requests the overview from fromDate up to today; fromDate is forwarded unchanged, so it must
     * already be in the form RequestObj and the server accept.
     */
    public void getBillSummary(String clientCode, String fromDate) {

        // The end date is today's device date as eight digits, year then month then day, with no
        // separators, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date currdate = new Date();
        String toDate = format.format(currdate);
        // Argument order matters here: toDate is passed before fromDate.
        JsonObject object = new RequestObj().getBillSummaryOVi(clientCode, toDate, fromDate);
        service.getData(Service.backofficeUrl).totalOVI(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-successful HTTP status is reported through errorBill with an empty message.
                if (response.isSuccessful()) {
                    try {
                        // Re-parsing with org.json makes getString throw if RespMsg or data is
                        // missing; that JSONException, or a NullPointerException from a null body,
                        // is caught below and becomes paramErrorBill.
                        JSONObject obj = new JSONObject(response.body().toString());
                        String respMsg = obj.getString("RespMsg");
                        String resOb = obj.getString("data");

                        // Only an empty RespMsg counts as success; any other text is treated as a
                        // server-side error and forwarded as the message.
                        if (!respMsg.equalsIgnoreCase("")) {
                            billSummaryI.errorBill(respMsg);
                            return;
                        }
                        billSummaryI.successBill(resOb);

                    } catch (Exception e) {
                        billSummaryI.paramErrorBill();
                    }
                } else {
                    billSummaryI.errorBill("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                billSummaryI.internetErrorBill();
            }
        });
    }

    /**
     * Fetches settlement numbers for a client, a date range and an exchange; all four arguments go
     * to RequestObj unchanged.
     */
    public void getSettleNo(String clientCode, String fromdate, String trdate, String exchange) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date currdate = new Date();
        JsonObject object = new RequestObj().getSettleNo(clientCode, fromdate, trdate, exchange);
        service.getData(Service.backofficeUrl).settleNo(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        String respMsg = obj.getString("RespMsg");
                        // Here data must be a JSON array; an object or a missing key throws and
                        // ends in paramErrorBill.
                        JSONArray resOb = obj.getJSONArray("data");
                        // The field is reset before the RespMsg check, so after an error reply it
                        // holds an empty list rather than the previous result.
                        settleNoList = new ArrayList<>();
                        if (!respMsg.equalsIgnoreCase("")) {
                            billSummaryI.errorBill(respMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().create();
                        // Arrays.asList wraps the Gson array in a fixed-size list. An empty data
                        // array gives size 0, which is reported as errorBill("") rather than as a
                        // success with no rows.
                        settleNoList = Arrays.asList(gson.fromJson(resOb.toString(), GetSetSettleNo[].class));
                        if (settleNoList.size() == 0) {
                            billSummaryI.errorBill("");
                            return;
                        }
                        billSummaryI.successSettleNoI(settleNoList);

                    } catch (Exception e) {
                        billSummaryI.paramErrorBill();
                    }
                } else {
                    billSummaryI.errorBill("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // An exception thrown by the listener during failure handling is sent to crash
                // reporting instead of propagating out of onFailure.
                try {
                    billSummaryI.internetErrorBill();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
    }

    /**
     * Fetches net bill rows for one exchange, client and trade date; the reply is handled like
     * getSettleNo, with GetSetBillSummary rows and successNetBill on success.
     */
    public void getNetBillData(String exchange, String clientCode, String trdate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date currdate = new Date();
        JsonObject object = new RequestObj().getBillNet(exchange, clientCode, trdate);
        service.getData(Service.backofficeUrl).billsummaryEq(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        String respMsg = obj.getString("RespMsg");
                        JSONArray resOb = obj.getJSONArray("data");
                        billSummaryList = new ArrayList<>();
                        if (!respMsg.equalsIgnoreCase("")) {
                            billSummaryI.errorBill(respMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().create();
                        billSummaryList = Arrays.asList(gson.fromJson(resOb.toString(), GetSetBillSummary[].class));
                        if (billSummaryList.size() == 0) {
                            billSummaryI.errorBill("");
                            return;
                        }
                        billSummaryI.successNetBill(billSummaryList);

                    } catch (Exception e) {
                        billSummaryI.paramErrorBill();
                    }
                } else {
                    billSummaryI.errorBill("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    billSummaryI.internetErrorBill();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
    }

    /**
     * Each success callback belongs to one request, but errorBill, internetErrorBill and
     * paramErrorBill are shared by all three requests, so an error callback does not say which
     * request failed.
     */
    public interface BillSummaryI {

        void successBill(String bill);

        void errorBill(String msg);

        void internetErrorBill();

        void paramErrorBill();

        void successSettleNoI(List<GetSetSettleNo> settleNoList);

        void successNetBill(List<GetSetBillSummary> billSummaryList);
    }
}
