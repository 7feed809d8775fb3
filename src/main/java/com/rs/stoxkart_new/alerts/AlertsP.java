/*
 * Manages price alerts for one trading symbol. It builds a dialog where the user picks a condition
 * (>= or <=), a target price and a message. While the dialog is open, a background executor
 * fetches a quote every two seconds to keep the last price and change figures current. The alert
 * is then sent to the server, either as a new alert or, in edit mode, as an update of an existing
 * one. The same presenter also fetches the alert list and deletes alerts, reporting through the
 * AlertsI callbacks or one-button dialogs. createAlertDialog must run before the price buttons,
 * validation or polling, because it sets symObject, decimalFormat and the views they use.
 */
package com.rs.stoxkart_new.alerts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsP {

    private Activity activity;
    private AlertsI alertsI;
    private Service service;
    private String TAG = "alerts.AlertsP";
    /**
     * When true, createAlertDialog pre-fills the form from getSetAlerts, and callAlertApi sends an
     * update carrying that alert's id instead of creating a new alert; only the four-argument
     * constructor sets it.
     */
    private boolean isEdit = false;

    private AlertDialog.Builder builder;
    private AlertDialog addDialog;
    private EditText etPrcA, etMessageA;

    private TextView tvLtpA, tvChngA, tvChngPerA, negQtyA, posQtyA, tvSymNameA;

    /**
     * Formatter for prices shown and typed in the dialog; createAlertDialog picks it per symbol,
     * so it is null until that runs.
     */
    private DecimalFormat decimalFormat;
    /**
     * Single-thread scheduler that runs the quote poll; it is null whenever polling is stopped,
     * which startThread and stopThread rely on.
     */
    private ScheduledExecutorService threadD;

    /**
     * Symbol the open dialog works on; its tick size, segment, exchange and security id drive
     * price stepping, validation, the request body and polling.
     */
    private GetSetSymbol symObject;
    private GetSetAlerts getSetAlerts;
    /**
     * Progress dialog shown while an alert request is in flight; every callback of that request
     * dismisses it.
     */
    private Dialog dialogLoad;
    private Spinner spinCondA;
    /**
     * Most recent result dialog; each response overwrites the reference.
     */
    private Dialog dialog;

    /**
     * Use for listing and deleting alerts, or for adding a new alert; isEdit stays false.
     */
    public AlertsP(Activity activity, AlertsI alertsI) {
        try {
            this.activity = activity;
            this.alertsI = alertsI;
            service = new Service();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Use to edit an existing alert: getSetAlerts supplies the message, formula and alert id that
     * createAlertDialog and callAlertApi read.
     */
    public AlertsP(Activity activity, GetSetAlerts getSetAlerts, boolean isEdit, AlertsI alertsI) {
        try {
            this.activity = activity;
            this.alertsI = alertsI;
            this.getSetAlerts = getSetAlerts;
            this.isEdit = isEdit;
            service = new Service();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds and shows the add/edit dialog for one symbol, wires its buttons, fills the form in
     * edit mode and starts quote polling. Any exception is reported, and the steps after the
     * failing one are not run.
     */
    public void createAlertDialog(GetSetSymbol symObject) {
        try {
            this.symObject = symObject;
            builder = new AlertDialog.Builder(activity);
            addDialog = builder.create();
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = addDialog.getLayoutInflater();
            View view = inflater.inflate(R.layout.alert_dialog, null);

            tvSymNameA = (TextView) view.findViewById(R.id.tvSymNameA);
            tvLtpA = (TextView) view.findViewById(R.id.tvLtpA);
            tvChngA = (TextView) view.findViewById(R.id.tvChngA);
            tvChngPerA = (TextView) view.findViewById(R.id.tvChngPerA);

            // Segment "C" gets the currency formatter and every other segment the equity one; the
            // same test decides four or two decimals in getPrice.
            decimalFormat = StatVar.EQUITY_FORMATTER;
            if (symObject.getSeg().equalsIgnoreCase("C")) {
                decimalFormat = StatVar.CURRENCY_FORMATTER;
            }

            tvSymNameA.setText(symObject.getTradeSym());

            negQtyA = (TextView) view.findViewById(R.id.negPrcA);
            posQtyA = (TextView) view.findViewById(R.id.posPrcA);

            // The minus and plus labels move the typed price down or up by one tick size through
            // changeValue.
            negQtyA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeValue(0);
                }
            });

            posQtyA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeValue(1);
                }
            });

            etPrcA = (EditText) view.findViewById(R.id.etPrcA);
            etMessageA = (EditText) view.findViewById(R.id.etMessageA);
            spinCondA = (Spinner) view.findViewById(R.id.spinCondA);

            // Spinner order fixes position meaning: 0 is >= and 1 is <=. The edit branch selects
            // by these positions, and callAlertApi sends the selected text as the condition.
            ArrayList<String> sectorList = new ArrayList<>();
            sectorList.add(">=");
            sectorList.add("<=");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_sectors_and_indicator_list, sectorList);
            dataAdapter.setDropDownViewResource(R.layout.splist);
            spinCondA.setAdapter(dataAdapter);
            // The view is attached before show so the dialog displays the inflated layout.
            addDialog.setView(view);
            addDialog.show();

            spinCondA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            if (isEdit) {
                // An empty stored message leaves the field blank and shows a hint instead.
                if (!getSetAlerts.getMsg().equals("")) {
                    etMessageA.setText(getSetAlerts.getMsg());
                } else {
                    etMessageA.setHint("Type Message");
                }

                // The condition operator sits at positions 4-5 of the formula, the price follows it
                switch (getSetAlerts.getFormula().substring(4, 6)) {
                    // An operator other than these two leaves the spinner on its default first
                    // item, >=. A formula shorter than six characters makes substring throw, and
                    // the outer catch reports it, so polling and the Done and Cancel handlers are
                    // then not set up.
                    case ">=":
                        spinCondA.setSelection(0);
                        break;
                    case "<=":
                        spinCondA.setSelection(1);
                        break;
                }

                // The price text is copied untrimmed, and only when something other than spaces
                // follows the operator.
                if (!getSetAlerts.getFormula().substring(6, getSetAlerts.getFormula().length()).trim().equals("")) {
                    etPrcA.setText(getSetAlerts.getFormula().substring(6, getSetAlerts.getFormula().length()));
                }
            }

            // Polling starts after the form is filled; its first run comes two seconds later.
            startThread();

            view.findViewById(R.id.tvDoneA).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAlert();
                }
            });

            view.findViewById(R.id.tvCancelA).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });

            // Any dismissal, whether from Cancel or from the request callbacks, stops the poller
            // so no further quote fetches run for this dialog.
            addDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    stopThread();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Steps the price field by one tick: 0 moves down, 1 moves up, and any other value does
     * nothing. An empty or unparsable field counts as 0, and the result is written back through
     * decimalFormat with the cursor at the end.
     */
    private void changeValue(int val) {
        String prc;
        double tempPrc;
        switch (val) {
            case 0:
                try {
                    prc = etPrcA.getText().toString().trim();
                    if (!prc.equals("")) {
                        try {
                            tempPrc = Double.parseDouble(prc);
                        } catch (Exception e) {
                            tempPrc = 0;
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        tempPrc = 0;
                    }

                    // The down step subtracts first and then snaps to the tick grid. With tick
                    // 0.05, 101.07 becomes 101.02, which snaps to 101.00. An empty field gives
                    // -0.05, which getPrice clamps back to 0.
                    double ts = symObject.getTickSize();
                    tempPrc = tempPrc - ts;

                    boolean isCurrency = false;
                    if (symObject.getSeg().equalsIgnoreCase("C")) {
                        isCurrency = true;
                    }

                    tempPrc = getPrice(tempPrc, ts, isCurrency);
                    etPrcA.setText(decimalFormat.format(tempPrc));
                    etPrcA.setSelection(etPrcA.length());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 1:
                try {
                    prc = etPrcA.getText().toString().trim();
                    if (!prc.equals("")) {
                        try {
                            tempPrc = Double.parseDouble(prc);
                        } catch (Exception e) {
                            tempPrc = 0;
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        tempPrc = 0;
                    }

                    double ts = symObject.getTickSize();

                    boolean isCurrency = false;
                    if (symObject.getSeg().equalsIgnoreCase("C")) {
                        isCurrency = true;
                    }

                    // The up step snaps first and then adds. With tick 0.05, 101.07 snaps to
                    // 101.05 and becomes 101.10. An empty field gives 0 + 0.05 = 0.05.
                    tempPrc = getPrice(tempPrc, ts, isCurrency) + ts;
                    etPrcA.setText(decimalFormat.format(tempPrc));
                    etPrcA.setSelection(etPrcA.length());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
        }
    }

    /**
     * Rounds a price down to a multiple of the tick size and clamps negatives to 0. The remainder
     * is rounded to four decimals for currency and two otherwise before it is compared, so
     * floating-point noise such as 0.049999 reads as 0.05 and counts as on the grid. With tick
     * 0.05, 101.07 % 0.05 is about 0.02, which is neither 0 nor 0.05, so the result is
     * (int)(2021.4) * 0.05 = 101.05. 101.05 itself comes back unchanged. A formatting or parsing
     * failure returns 0.
     */
    private double getPrice(double tempPrc, double ts, boolean isCurrency) {
        if (tempPrc < 0) {
            tempPrc = 0;
        }

        double remainder = ((tempPrc % ts) * 100) / 100;
        try {
            DecimalFormat df;
            if (isCurrency) {
                // Locale.US keeps the dot as decimal separator, so Double.valueOf can parse the
                // formatted text back.
                df = new DecimalFormat("#0.0000", DecimalFormatSymbols.getInstance(Locale.US));
            } else {
                df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            }
            double mod = Double.valueOf(df.format(remainder));

            if (mod != ts && mod != 0) {
                // The int cast truncates the tick count, which floors the price because it is
                // already non-negative here.
                return (int) (tempPrc / ts) * ts;
            } else {
                return tempPrc;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return 0;
        }
    }

    /**
     * Checks the form in order and stops at the first failure, showing a toast. The checks are:
     * empty price, a price that parses to 0 (non-numeric text is treated as 0), blank message,
     * then StatMethod.decimalCheck against the instrument and tick size. Only when all pass is the
     * request sent.
     */
    private void validateAlert() {
        String prc = "", msg = "";
        double tempPrc;
        try {
            prc = etPrcA.getText().toString().trim();
            msg = etMessageA.getText().toString().trim();
            if (prc.equals("")) {
                StatUI.showToast(activity, "Enter valid price");
                return;
            }

            if (!prc.equals("")) {
                try {
                    tempPrc = Double.parseDouble(prc);
                } catch (Exception e) {
                    tempPrc = 0;
                    StatUI.showToast(activity, "Enter valid price");
                    StatMethod.sendCrashlytics(e);
                }
            } else {
                tempPrc = 0;
            }

            if (tempPrc == 0.0d) {
                StatUI.showToast(activity, "Enter valid price");
                return;
            }

            if (msg.equals("")) {
                StatUI.showToast(activity, "Msg cannot be blank");
                return;
            }

            double ts = symObject.getTickSize();

            if (!StatMethod.decimalCheck(activity, tempPrc + "", symObject.getInst(), ts, false)) {
                return;
            }

            callAlertApi(tempPrc);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callAlertApi(double tempPrc) {
        try {
            // Polling stops before the request, so the quote freezes while the request runs; every
            // callback then closes the add dialog.
            stopThread();

            StatUI statUI = new StatUI(activity);
            dialogLoad = statUI.progressDialog("Loading...");
            dialogLoad.show();

            ESI_Master master = ((MyApplication) activity.getApplication()).getMaster();
            // The condition is the spinner's text, >= or <=. The price is the parsed double turned
            // back into text, so a typed 101.10 is sent as 101.1.
            String condition = spinCondA.getSelectedItem().toString();
            String alertPrice = tempPrc + "";
            String msg = etMessageA.getText().toString();
            int exch = master.getExchID(symObject.getExch());
            int segment = master.getSegID(symObject.getExch(), symObject.getSeg());
            String scripId = symObject.getSecID();

            RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
            // Edit path: the request carries the existing alert id with the new fields and expects
            // a plain-text reply. That reply is shown as is, and then the alert list is reloaded
            // through getAlerts.
            if (isEdit) {
                String alertId = getSetAlerts.getAlertID().trim();
                JsonObject jsonObject = requestObj.deleteAlertObj(alertId, scripId, msg, exch, segment, condition, alertPrice);
                Call<String> request = service.getData(Service.tickPub).alertsString(jsonObject);
                request.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Logger.log(TAG, response);

                        // Null and isShowing checks let the callback run even if a dialog is
                        // already gone.
                        if (dialogLoad != null && dialogLoad.isShowing()) {
                            dialogLoad.dismiss();
                        }

                        if (addDialog != null && addDialog.isShowing()) {
                            addDialog.dismiss();
                        }

                        if (response.isSuccessful()) {
                            StatUI statUI = new StatUI(activity);
                            dialog = statUI.createOneBtnDialog(true, response.body().toString());
                            dialog.show();
                            getAlerts();
                        } else {
                            StatUI statUI = new StatUI(activity);
                            dialog = statUI.createOneBtnDialog(true, activity.getString(R.string.stdErrMsg));
                            dialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Logger.logFail(TAG, t);

                        if (dialogLoad != null && dialogLoad.isShowing()) {
                            dialogLoad.dismiss();
                        }

                        if (addDialog != null && addDialog.isShowing()) {
                            addDialog.dismiss();
                        }

                        StatUI statUI = new StatUI(activity);
                        dialog = statUI.createOneBtnDialog(true, activity.getString(R.string.internet_Error));
                        dialog.show();
                    }
                });
            } else {
                // Create path: the reply is JSON whose Formula field is echoed to the user. A
                // missing field or unparsable body falls to the paramError message. Unlike the
                // edit path, this path does not reload the list.
                JsonObject jsonObject = requestObj.getAlertsObj(scripId, msg, exch, segment, condition, alertPrice);
                Call<JsonObject> request = service.getData(Service.tickPub).alerts(jsonObject);

                request.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Logger.log(TAG, response);
                        if (dialogLoad != null && dialogLoad.isShowing()) {
                            dialogLoad.dismiss();
                        }

                        if (addDialog != null && addDialog.isShowing()) {
                            addDialog.dismiss();
                        }

                        if (response.isSuccessful()) {
                            try {
                                String resp = response.body().toString();
                                JSONObject jsonObject = new JSONObject(resp);
                                String formula = jsonObject.getString("Formula").trim();

                                String dialogMsg = "Alert Set successful for " + symObject.getTradeSym() + " on \n" + formula +
                                        "\nTo check the status, kindly go to 'Scrip Alert' tab in Notifications";
                                StatUI statUI = new StatUI(activity);
                                dialog = statUI.createOneBtnDialog(true, dialogMsg);
                                dialog.show();
                            } catch (Exception e) {
                                StatUI statUI = new StatUI(activity);
                                dialog = statUI.createOneBtnDialog(true, activity.getString(R.string.paramError));
                                dialog.show();
                            }
                        } else {
                            StatUI statUI = new StatUI(activity);
                            dialog = statUI.createOneBtnDialog(true, activity.getString(R.string.stdErrMsg));
                            dialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Logger.logFail(TAG, t);

                        if (dialogLoad != null && dialogLoad.isShowing()) {
                            dialogLoad.dismiss();
                        }

                        if (addDialog != null && addDialog.isShowing()) {
                            addDialog.dismiss();
                        }

                        StatUI statUI = new StatUI(activity);
                        dialog = statUI.createOneBtnDialog(true, activity.getString(R.string.internet_Error));
                        dialog.show();
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fetches all alerts and reports through alertsI. An unsuccessful status or network failure
     * calls errorAlerts, and an empty array calls errorAlerts and returns. A non-empty list goes
     * to successAlerts. If parsing throws, paramAlertsError is called and execution still reaches
     * successAlerts with the empty list created before the try.
     */
    public void getAlerts() {
        try {
            RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
            JsonObject jsonObject = requestObj.getAlerts();
            Call<JsonArray> request = service.getData(Service.tickPub).alert(jsonObject);
            request.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        Gson gson = new GsonBuilder().create();
                        List<GetSetAlerts> getSetAlertsList = new ArrayList<>();
                        try {
                            // Arrays.asList wraps the parsed array in a fixed-size list, so
                            // receivers cannot add or remove entries.
                            getSetAlertsList = Arrays.asList(gson.fromJson(response.body().toString(),
                                    GetSetAlerts[].class));
                            if (getSetAlertsList.size() == 0) {
                                alertsI.errorAlerts();
                                return;
                            }
                        } catch (Exception e) {
                            alertsI.paramAlertsError();
                        }
                        alertsI.successAlerts(getSetAlertsList);
                    } else {
                        alertsI.errorAlerts();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    alertsI.errorAlerts();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Deletes one alert by id and shows either the server's reply text or the standard error. It
     * reloads the list through getAlerts after a success, an HTTP error or a network failure.
     */
    public void deleteAlert(String alertId) {
        try {
            RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
            JsonObject jsonObject = requestObj.deleteAlert(alertId);
            Call<JsonObject> request = service.getData(Service.tickPub).alerts(jsonObject);
            request.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        StatUI statUI = new StatUI(activity);
                        dialog = statUI.createOneBtnDialog(true, response.body().toString());
                        dialog.show();
                    } else {
                        StatUI statUI = new StatUI(activity);
                        dialog = statUI.createOneBtnDialog(true, activity.getString(R.string.stdErrMsg));
                        dialog.show();
                    }
                    getAlerts();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    getAlerts();
                    StatUI statUI = new StatUI(activity);
                    dialog = statUI.createOneBtnDialog(true, activity.getString(R.string.stdErrMsg));
                    dialog.show();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Restarts polling: any previous executor is shut down first, so at most one poller exists.
     * With a fixed delay, the first run waits 2 seconds and each later run starts 2 seconds after
     * the previous one ends. A slow fetch therefore delays the next one instead of overlapping it.
     */
    private void startThread() {
        try {
            stopThread();
            threadD = Executors.newSingleThreadScheduledExecutor();
            threadD.scheduleWithFixedDelay(new ThreadPullD(), 2, 2, TimeUnit.SECONDS);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * shutdownNow interrupts a run in progress and cancels future ones. Nulling the field makes
     * repeated calls do nothing.
     */
    private void stopThread() {
        try {
            if (threadD != null) {
                threadD.shutdownNow();
                threadD = null;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs as a Runnable under the executor, not as its own thread; Thread.run with no target does
     * nothing, so super.run() has no effect. Each run fetches one quote for symObject and pushes
     * last price, change and percent change into the dialog.
     */
    private class ThreadPullD extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Garbage-collection requests run before each fetch; any exception is ignored so
                // the fetch still happens.
                System.gc();
            } catch (Exception e) {
                // do nothing
            }

            try {
                Runtime.getRuntime().gc();
            } catch (Exception e) {
                // do nothing
            }

            try {
                ESI_Master master = ((MyApplication) activity.getApplication()).getMaster();
                int exch = master.getExchID(symObject.getExch());
                int segment = master.getSegID(symObject.getExch(), symObject.getSeg());

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(symObject.getSecID());

                String resp = "";
                // Exchange and segment ids come from the application's master data, and
                // fetchMiniTlParams builds the two arguments postJsonUrl takes.
                String[] params = StatMethod.fetchMiniTlParams(exch, segment, jsonArray);
                HttpFetch fetch = new HttpFetch();
                resp = fetch.postJsonUrl(params[0], params[1]);

                // A null or empty reply skips the update, and the dialog keeps its old figures.
                // Only the first array element is read, since a single security id was requested.
                if (resp != null && !resp.equals("")) {
                    JSONArray jsonArray1 = new JSONArray(resp);

                    JSONObject jsonObject = jsonArray1.getJSONObject(0);
                    final double ltp = jsonObject.getDouble("ltp");
                    final double chg = jsonObject.getDouble("Chg");
                    final double pChg = jsonObject.getDouble("PChg");

                    // View changes must happen on the UI thread, so the parsed values are captured
                    // as finals and posted with runOnUiThread.
                    if (addDialog != null) {
                        activity.runOnUiThread(new Runnable() {
                            @SuppressLint("ResourceType")
                            @Override
                            public void run() {
                                if (tvLtpA == null) {
                                    return;
                                }

                                tvLtpA.setText(decimalFormat.format(ltp) + "");
                                tvChngA.setText(decimalFormat.format(chg) + "");
                                tvChngPerA.setText("(" + decimalFormat.format(pChg) + "%)");

                                // A negative percent change colors both change fields red; zero or
                                // positive colors them green.
                                if (pChg < 0) {
                                    tvChngA.setTextColor(ContextCompat.getColor(activity, R.color.red));
                                    tvChngPerA.setTextColor(ContextCompat.getColor(activity, R.color.red));
                                } else {
                                    tvChngA.setTextColor(ContextCompat.getColor(activity, R.color.green_bid));
                                    tvChngPerA.setTextColor(ContextCompat.getColor(activity, R.color.green_bid));
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Callbacks through which getAlerts reports the alert list, or its failure, to the screen that
     * owns this presenter.
     */
    public interface AlertsI {
        void successAlerts(List<GetSetAlerts> getSetAlerts);

        void internetAlertsError();

        void paramAlertsError();

        void errorAlerts();
    }
}
