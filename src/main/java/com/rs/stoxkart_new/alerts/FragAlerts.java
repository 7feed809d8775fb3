/*
 * Shows the user's price alerts in a list and turns taps on each alert into follow-up actions.
 * When the activity is created it asks AlertsP for alerts, and AlertsP answers through the AlertsI
 * callbacks, which either fill the RecyclerView with an ILBA_Alerts adapter or show an error text.
 * Row taps arrive through sendObject: delete asks for confirmation and calls AlertsP directly,
 * while the other actions first fetch full symbol details through SymbolDetailP. The chosen action
 * and alert are kept in fields so that successSymDetail, which runs later, knows whether to edit,
 * place an order, open a quote or open a chart.
 */
package com.rs.stoxkart_new.alerts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.Action;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.List;

import org.json.JSONObject;

public class FragAlerts extends Fragment implements AlertsP.AlertsI, ILBA_Alerts.AlertI,SymbolDetailP.SymDetailI {
    Unbinder unbinder;
    @BindView(R.id.tvLoadAL)
    TextView tvLoadAL;
    @BindView(R.id.rvAlertsAL)
    RecyclerView rvAlertsAL;
    private AlertsP alertsP;
    /**
     * The last action passed to searchSym, read by successSymDetail to decide what to do with the
     * fetched symbol.
     */
    private String action = "", actionP = "";
    /**
     * Progress dialog shown while symbol details load; each symbol-detail callback dismisses it if
     * it is still showing.
     */
    private Dialog dialog;
    /**
     * The alert whose symbol is being looked up; the edit branch hands it to AlertsP so the edit
     * dialog starts from the saved alert.
     */
    private GetSetAlerts object;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alerts_list, null);
        // ButterKnife fills tvLoadAL and rvAlertsAL from the layout; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The host activity must be Main, because the cast below throws otherwise and the
            // catch only reports the error. The toolbar title becomes the watchlist string in
            // upper case, and the fund action is hidden.
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.watchlist).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).enableViews(false);

                // find alerts
                alertsP = new AlertsP(getActivity(), this);
                // Results come back through successAlerts, errorAlerts, paramAlertsError or
                // internetAlertsError on this fragment.
                alertsP.getAlerts();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // true when the fragment is detached or hidden and the UI must not be touched
    private boolean ifNotVisible() {
        // Returns true when the UI must not be touched, so callbacks return early on true.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {
        try {
            if (ifNotVisible())
                return;
            // A new layout manager and a new adapter are set on each successful load, so a reload
            // replaces the whole list. The loading text is hidden only once the adapter is in
            // place.
            rvAlertsAL.setLayoutManager(new LinearLayoutManager(getActivity()));
            ILBA_Alerts adapter = new ILBA_Alerts(list, getActivity(), this);
            rvAlertsAL.setAdapter(adapter);
            tvLoadAL.setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Each error callback maps to a code for showError: 1 for a general alert error, 2 for a
     * parameter error, 3 for no internet.
     */
    @Override
    public void errorAlerts() {
        showError(1);
    }

    @Override
    public void paramAlertsError() {
        showError(2);
    }

    @Override
    public void internetAlertsError() {
        showError(3);
    }

    /**
     * Dispatches row actions from the adapter. Delete asks for confirmation first and, on Yes,
     * sends the alert id to deleteAlert. Edit, buy, sell, details and chart all go through
     * searchSym, because they need the full symbol rather than the alert record. An action string
     * not listed here does nothing.
     */
    @Override
    public void sendObject(final GetSetAlerts alert, String action) {
        try {
            switch (action) {
                case "edit":
                    searchSym(alert, action);
                    break;
                case "delete":
                    // delete alert
                    AlertDialog.Builder dialog = new StatUI(getActivity()).createTwoBtnDialog(true, "Do you want to delete this Alert ?", "Yes", "No");
                    dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // delete alert api
                            alertsP = new AlertsP(getActivity(), FragAlerts.this);
                            alertsP.deleteAlert(alert.getAlertID());
                        }
                    });
                    dialog.create().show();
                    break;
                case "buy":
                    searchSym(alert, action);
                    break;
                case "sell":
                    searchSym(alert, action);
                    break;
                case "details":
                    searchSym(alert, action);
                    break;
                case "chart":
                    searchSym(alert, action);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Puts the message for code i into tvLoadAL; a code other than 1 to 3 leaves the previous
     * text. Returns early when the fragment is not visible.
     */
    private void showError(int i) {
        try {
            if (ifNotVisible())
                return;
            switch (i) {
                case 1:
                    tvLoadAL.setText(getActivity().getString(R.string.alertsError));
                    break;
                case 2:
                    tvLoadAL.setText(getActivity().getString(R.string.paramError));
                    break;
                case 3:
                    tvLoadAL.setText(getActivity().getString(R.string.internet_Error));
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        tvLoadAL.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the symbol lookup for an alert and shows a progress dialog until a SymDetailI
     * callback arrives.
     */
    private void searchSym(GetSetAlerts object, String action) {
        try {
            if (getActivity() == null) return;
            // These fields must be set before the request goes out, because successSymDetail reads
            // them to finish the action.
            this.action = action;
            this.object = object;
            String[] request;

            // ESI_Master gives two numeric ids from the alert's exchange and instrument. Together
            // with the alert's scrip id they form the script object, which RequestHeader wraps
            // using the token request code and the scrip-data service; only element 1 of the
            // resulting array is sent.
            ESI_Master master = new ESI_Master();
            int segID = master.getExchID(object.getExchID());
            int scripID = master.getSegIDSMC(object.getExchID(), object.getInst());
            String scriptObject = new RequestObj().createScriptObject(segID, scripID, object.getScripID());
            request = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scriptObject, Service.getScripData());

            // Dismissing any earlier dialog first keeps a single progress dialog on screen when
            // taps come quickly.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();

            SymbolDetailP symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, request[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Completes the pending action with the fetched symbol. Edit builds an AlertsP in edit mode
     * with the stored alert and opens the alert dialog filled from the symbol. Buy and sell open
     * order placement with "BUY" or "SELL", details opens the snap quote, and chart starts the
     * Chart activity.
     */
    @Override
    public void successSymDetail(GetSetSymbol object) {
        try {
            if (ifNotVisible())
                return;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            switch (action) {
                case "edit":
                    // start edit dialog
                    alertsP = new AlertsP(getActivity(), this.object, true, this);
                    alertsP.createAlertDialog(object);
                    break;
                case "buy":
                    ((Main) getActivity()).gotoPlaceOrder(object, "BUY");
                    break;
                case "sell":
                    ((Main) getActivity()).gotoPlaceOrder(object, "SELL");
                    break;
                case "details":
                    ((Main) getActivity()).gotoSnapQuote(object);
                    break;
                case "delete":
                    new Action().action(object, action, getActivity());
                    break;
                case "chart":
                    Intent intent = new Intent(getActivity(), Chart.class);
                    // Chart receives both the JSON string from sendData and the symbol object
                    // itself.
                    intent.putExtra("data", sendData(object));
                    intent.putExtra("object", object);
                    startActivity(intent);
                    break;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the JSON summary passed to Chart: the numeric exchange and segment ids from
     * ESI_Master, the symbol's contract fields, source "A" and the logged-in user id. If any step
     * throws, the fields added so far are still returned as a string.
     */
    private String sendData(GetSetSymbol object) {

        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int scripId = master.getExchID(object.getExch());
            int segID = master.getSegID(object.getExch(), object.getSeg());

            jsonObject.put("eid", scripId);
            jsonObject.put("sid", segID);
            jsonObject.put("exch", object.getExch());
            jsonObject.put("seg", object.getSeg());
            jsonObject.put("inst", object.getInst());
            jsonObject.put("expCode", object.getExpCode());
            jsonObject.put("optnType", object.getOptnType());
            jsonObject.put("strkPrc", object.getStrkPrc());
            jsonObject.put("src", "A");
            // The preference key also serves as the default value when no login id is stored.
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", object.getSeries());
            jsonObject.put("symbol", object.getUnderlying());
            jsonObject.put("secID", object.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return jsonObject.toString();
    }

    /**
     * The three symbol-detail error callbacks only close the progress dialog; the pending action
     * is dropped and no message is shown.
     */
    @Override
    public void errorSymDetail() {
        if (ifNotVisible())
            return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void paramErrorSymDetail() {
        if (ifNotVisible())
            return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void internetErrorSymDetail() {
        if (ifNotVisible())
            return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
