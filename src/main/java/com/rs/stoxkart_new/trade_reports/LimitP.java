/*
 * Fetches a client's fund limits and the available report periodicities from the trading back end,
 * and hands the results to a LimitI listener. Each request builds its body from session values
 * stored in preferences and sends it asynchronously through Service. When the response arrives,
 * the code checks the session, unwraps ResponseObject and maps one named array with Gson. For
 * limits, calculateLimit folds the rows into a map of formatted display values keyed by label,
 * while periodicities are passed on as a list. Every result reaches the listener from the Retrofit
 * callbacks, not as a return value of the public methods.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.Logger;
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

public class LimitP {
    private String TAG = "reports.LimitsP";
    private Service service;
    private Activity activity;
    private LimitI limitI;
    /**
     * These hold the last parsed limit rows and periodicities, and each successful response
     * replaces them.
     */
    private List<GetSetLimits> listL;
    private List<GetSetLimitPeriods> list;


    /**
     * This creates its own Service. If construction throws, the exception is only passed to
     * StatMethod.sendCrashlytics and service stays null, so later requests throw inside their
     * outer try.
     */
    public LimitP(Activity activity, LimitI limitI) {
        try {
            this.activity = activity;
            this.limitI = limitI;
            service = new Service();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Requests the limits for amount and reports back through limitI: successLimit with the
     * computed map, error() on a non-2xx response, a network failure or no rows, and paramError()
     * when unwrapping the response throws.
     */
    public void limits(long amount) {
        try {
            // The login, group, session and transaction ids are read from preferences on every
            // call, so each request carries the values stored at that moment.
            String login_id = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String group_id = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String trans_id = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject body = new RequestObj().getLimits(login_id, group_id, sessionId, trans_id, amount);
            service.getService().limits(body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A non-2xx response skips parsing and goes straight to error().
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            // When the session check returns false, no limitI method is called
                            // here.
                            boolean sessionCheck = StatMethod.sessionCheck(json, activity);
                            if (sessionCheck) {
                                // ResponseObject is read as text and parsed again into its own
                                // JSONObject before the dtAdvanceFundsView array is taken from it.
                                String response_object = json.getString("ResponseObject");
                                JSONObject jsonObject = new JSONObject(response_object);
                                Gson gson = new GsonBuilder().create();
                                String dtDeposits = jsonObject.getString("dtAdvanceFundsView");
                                JSONArray jsonArray = new JSONArray(dtDeposits);
                                try {
                                    listL = new ArrayList<>();
                                    // If Gson fails here, error() is reported, but listL keeps the
                                    // empty list set on the line above. So execution continues,
                                    // and the size check calls error() again, then returns.
                                    listL = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetLimits[].class));
                                } catch (Exception ex) {
                                    limitI.error();
                                }
                                // An empty array reports error() and returns before calculateLimit
                                // runs.
                                if (listL.size() == 0) {
                                    limitI.error();
                                    return;
                                }

                                // This line is reached only with at least one row. calculateLimit
                                // catches its own exceptions, so successLimit always receives a
                                // map, even if the fold stopped early.
                                HashMap<String, String> supportHashMap = calculateLimit(listL);

                                limitI.successLimit(supportHashMap);
                            }
                        } catch (Exception e) {
                            // A missing key or malformed JSON anywhere in the body ends up here as
                            // paramError rather than error.
                            limitI.paramError();
                        }
                    } else
                        limitI.error();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures such as no connection or a timeout are logged and
                    // reported the same way as a non-2xx response.
                    Logger.logFail(TAG, t);
                    limitI.error();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Folds the advance-funds rows into display strings. Each row is matched case-insensitively on
     * its description and, for deposits and positions, also on its indicator. Some figures keep
     * the last matching row's nTrading value and others add up across rows. Any exception, such as
     * a null description or indicator, is reported and the map is returned as filled so far, which
     * is empty if the exception happens inside the loop.
     */
    private HashMap<String, String> calculateLimit(List<GetSetLimits> list) {

        HashMap<String, String> hashMap = new HashMap<>();

        try {
            double allocation_withdrawal_amount = 0.00;
            double allotted_amount = 0.00;
            double ledger_balance = 0.00;
            double fund_transfer = 0.00;
            double realised_cheque_amount = 0.00;
            double credit_for_sale_amount = 0.00;
            double margin_against_orders = 0.00;
            double net_m2m_loss = 0.00;
            double net_profit_loss = 0.00;
            double mtf_balance = 0.00;
            double margin_used = 0.00;
            double dNet_m2m_loss = 0.00;
            double dNet_profit_loss = 0.00;
            double cMargin_used = 0.00;
            double cNet_m2m_loss = 0.00;
            double cNet_profit_loss = 0.00;
            double coMargin_used = 0.00;
            double coNet_m2m_loss = 0.00;
            double coNet_profit_loss = 0.00;
            double total_margin = 0.00;
            double equity = 0.00;
            double fno = 0.00;
            double currency = 0.00;
            double commodity = 0.00;
            double margin_utilised = 0.00;
            double net_available_funds = 0.00;
            double cash_margin = 0.00;
            double collateral = 0.00;
            double non_cash_margin = 0.00;

            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            for (int i = 0; i < list.size(); i++) {
                GetSetLimits getSetLimits = list.get(i);
                // For deposit rows, a cash deposit overwrites ledger_balance, so the last such row
                // wins. The other listed kinds add up: adhoc 500 and overdraft 1000 give
                // realised_cheque_amount 1500. Any other deposit description falls through the
                // switch and is ignored.
                if (getSetLimits.getSIndicator().equalsIgnoreCase("Deposit")) {
                    String lowerCase = getSetLimits.getSDescription().toLowerCase();
                    switch (lowerCase) {
                        case "cash deposit":
                            ledger_balance = getSetLimits.getNTrading();
                            break;

                        case "adhoc deposit":
                        case "overdraft limit":
                        case "notional deposit":
                        case "misc. deposit":
                        case "manual collateral":
                            realised_cheque_amount = realised_cheque_amount + getSetLimits.getNTrading();
                            break;
                    }
                }
                // Fund transfer, cash margin, total margin, collateral, total utilization and net
                // available funds each keep only the last matching row's amount and are never
                // summed.
                if (getSetLimits.getSDescription().equalsIgnoreCase("Funds Transferred Today")) {
                    fund_transfer = getSetLimits.getNTrading();
                }
                if (getSetLimits.getSDescription().equalsIgnoreCase("Deposit")) {
                    cash_margin = getSetLimits.getNTrading();
                }
                if (getSetLimits.getSDescription().equalsIgnoreCase("For Trading")) {
                    total_margin = getSetLimits.getNTrading();
                }
                // Option CFS and Credit For Sale rows are added together into one credit-for-sale
                // figure.
                if (getSetLimits.getSDescription().equalsIgnoreCase("Option CFS") || getSetLimits.getSDescription().equalsIgnoreCase("Credit For Sale")) {
                    credit_for_sale_amount = credit_for_sale_amount + getSetLimits.getNTrading();
                }
                if (getSetLimits.getSDescription().equalsIgnoreCase("Collateral")) {
                    collateral = getSetLimits.getNTrading();
                }
                // This is recomputed after every row, so after the loop it equals the final
                // credit-for-sale total plus the last collateral value. For example, CFS 200 and
                // collateral 300 give 500.
                non_cash_margin = credit_for_sale_amount + collateral;
                // Each position block keeps the latest utilization, MTM and booked values for its
                // segment and recomputes the segment total whenever a row of that segment appears.
                // For example, equity rows of 1000, -200 and 50 leave equity at 850. The indicator
                // is lowercased before the switch, so its case does not matter either.
                if (getSetLimits.getSDescription().equalsIgnoreCase("Equity Position")) {
                    String lowerCase = getSetLimits.getSIndicator().toLowerCase();
                    switch (lowerCase) {
                        case "limit utilization":
                            margin_against_orders = getSetLimits.getNTrading();
                            break;
                        case "mtm profit/loss":
                            net_m2m_loss = getSetLimits.getNTrading();
                            break;
                        case "booked profit/loss":
                            net_profit_loss = getSetLimits.getNTrading();
                            break;
                    }
                    equity = margin_against_orders + net_profit_loss + net_m2m_loss;
                }
                // The derivative, currency and commodity blocks follow the equity pattern, each
                // with its own three variables, so values from different segments never mix.
                if (getSetLimits.getSDescription().equalsIgnoreCase("Derivative Position")) {
                    String lowerCase = getSetLimits.getSIndicator().toLowerCase();
                    switch (lowerCase) {
                        case "limit utilization":
                            margin_used = getSetLimits.getNTrading();
                            break;
                        case "mtm profit/loss":
                            dNet_m2m_loss = getSetLimits.getNTrading();
                            break;
                        case "booked profit/loss":
                            dNet_profit_loss = getSetLimits.getNTrading();
                            break;
                    }
                    fno = margin_used + dNet_profit_loss + dNet_m2m_loss;
                }
                if (getSetLimits.getSDescription().equalsIgnoreCase("Currency Position")) {
                    String lowerCase = getSetLimits.getSIndicator().toLowerCase();
                    switch (lowerCase) {
                        case "limit utilization":
                            cMargin_used = getSetLimits.getNTrading();
                            break;
                        case "mtm profit/loss":
                            cNet_m2m_loss = getSetLimits.getNTrading();
                            break;
                        case "booked profit/loss":
                            cNet_profit_loss = getSetLimits.getNTrading();
                            break;
                    }
                    currency = cMargin_used + cNet_profit_loss + cNet_m2m_loss;
                }
                if (getSetLimits.getSDescription().equalsIgnoreCase("Commodity Position")) {
                    String lowerCase = getSetLimits.getSIndicator().toLowerCase();
                    switch (lowerCase) {
                        case "limit utilization":
                            coMargin_used = getSetLimits.getNTrading();
                            break;
                        case "mtm profit/loss":
                            coNet_m2m_loss = getSetLimits.getNTrading();
                            break;
                        case "booked profit/loss":
                            coNet_profit_loss = getSetLimits.getNTrading();
                            break;
                    }
                    commodity = coMargin_used + coNet_m2m_loss + coNet_profit_loss;
                }
                if (getSetLimits.getSDescription().equalsIgnoreCase("Total Utilization")) {
                    margin_utilised = getSetLimits.getNTrading();
                }
                if (getSetLimits.getSDescription().equalsIgnoreCase("Net Available Funds")) {
                    net_available_funds = getSetLimits.getNTrading();
                }
                // Each allocation/withdrawal row adds to two separate totals, so Withdrawal Amount
                // and Mutual Fund always end up with the same value.
                if (getSetLimits.getSDescription().equalsIgnoreCase("For Allocation/Withdrawal")) {
                    allocation_withdrawal_amount = allocation_withdrawal_amount + getSetLimits.getNTrading();
                    allotted_amount = allotted_amount + getSetLimits.getNTrading();
                }
            }

            // The keys are display labels. Equity and derivative entries differ only by the space
            // before the bracket, as in "Net M2M Loss (-)" versus "Net M2M Loss(-)", so consumers
            // must use these exact strings.
            hashMap.put("Ledger Balance", df.format(ledger_balance));
            hashMap.put("Fund Transfer (+)", df.format(fund_transfer));
            hashMap.put("Realised Cheque Amt (+)", df.format(realised_cheque_amount));
            hashMap.put("Credit for Sale (+)", df.format(credit_for_sale_amount));
            hashMap.put("Collateral (+)", df.format(collateral));
            hashMap.put("Margin against Orders (-)", df.format(margin_against_orders));
            hashMap.put("Net M2M Loss (-)", df.format(net_m2m_loss));
            hashMap.put("Net Profit/Loss (+/-)", df.format(net_profit_loss));
            hashMap.put("MTF Balance (-)", df.format(mtf_balance));
            hashMap.put("Margin Used(-)", df.format(margin_used));
            hashMap.put("Net M2M Loss(-)", df.format(dNet_m2m_loss));
            hashMap.put("Net Profit/Loss(+/-)", df.format(dNet_profit_loss));
            hashMap.put("CMargin Used(-)", df.format(cMargin_used));
            hashMap.put("CNet M2M Loss(-)", df.format(cNet_m2m_loss));
            hashMap.put("CNet Profit/Loss(+/-)", df.format(cNet_profit_loss));
            hashMap.put("CoMargin Used(-)", df.format(coMargin_used));
            hashMap.put("CoNet M2M Loss(-)", df.format(coNet_m2m_loss));
            hashMap.put("CoNet Profit/Loss(+/-)", df.format(coNet_profit_loss));
            hashMap.put("Total Margin", df.format(total_margin));
            hashMap.put("Cash Margin", df.format(cash_margin));
            hashMap.put("Non-Cash Margin", df.format(non_cash_margin));
            hashMap.put("Margin Utilised", df.format(margin_utilised));
            hashMap.put("Equity", df.format(equity));
            hashMap.put("FNO", df.format(fno));
            hashMap.put("Currency", df.format(currency));
            hashMap.put("Commodity", df.format(commodity));
            hashMap.put("Net Available Funds", df.format(net_available_funds));
            hashMap.put("Withdrawal Amount", df.format(allocation_withdrawal_amount));
            hashMap.put("CoNet Profit/Loss(+/-))", df.format(coNet_profit_loss));
            hashMap.put("Mutual Fund", df.format(allotted_amount));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return hashMap;
    }

    /**
     * Requests the available periodicities. A success delivers the parsed list through
     * successPeriod and a non-2xx response calls error(). When parsing throws or the request
     * fails, the exception is ignored or only logged, and the listener gets no call.
     */
    public void periodicities() {
        try {
            String login_id = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String group_id = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String trans_id = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject body = new RequestObj().getPeriodicities(login_id, group_id, sessionId, trans_id);
            service.getService().periodicities(body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            boolean sessionCheck = StatMethod.sessionCheck(json, activity);
                            if (sessionCheck) {
                                String response_object = json.getString("ResponseObject");
                                JSONObject jsonObject = new JSONObject(response_object);
                                Gson gson = new GsonBuilder().create();
                                String dtDeposits = jsonObject.getString("dtPeriodicities");

                                JSONArray jsonArray = new JSONArray(dtDeposits);

                                // This replaces the list field on each success. Arrays.asList
                                // gives a fixed-size list, so the receiver cannot add or remove
                                // entries.
                                list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetLimitPeriods[].class));

                                limitI.successPeriod(list);
                            }
                        } catch (Exception ignored) {
                        }
                    } else
                        limitI.error();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Callbacks shared by both requests: successLimit and successPeriod carry data, and error and
     * paramError report failures. A screen that issues both requests can therefore receive error()
     * from either one.
     */
    public interface LimitI {
        void successLimit(HashMap<String, String> supportHashMap);

        void error();

        void paramError();

        void successPeriod(List<GetSetLimitPeriods> list);
    }
}
