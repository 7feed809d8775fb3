/*
 * Shows an options premium or discount scanner for NSE, MCX or NCDEX, chosen with two spinners,
 * with per-row details, order, chart and alert actions. Each spinner selection runs callApi, which
 * sets segID, inst, UNDID and flag, relabels two headers and asks PremiumDiscountP for the list.
 * The reply arrives in successInfo, errorInfo or errorParamInfo. A row tap goes through
 * sendBuySell and getSymDetail to SymbolDetailP, and successSymDetail passes the symbol to the
 * static act. FragLongShortBuild also calls act, and act uses sendData to build the chart's JSON.
 */
package com.rs.stoxkart_new.derivative_scanners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragPremiumDiscount extends Fragment implements PremiumDiscountP.PremiumDiscountI, OnClickInterface, ILBA_PremiumDiscount.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    Spinner spExch;

    Spinner spIndi;
    /**
     * Labels of the last request; spIndicator is also passed to the list adapter in successInfo.
     */
    private String spin1,spIndicator;

    TextView tvLoadPD;
    RecyclerView rvPD;
    private ColHeads colhead_PD;

    /**
     * Request parameters set by callApi; a label that matches no case keeps the previous value, or
     * these defaults on the first call.
     */
    private String flag = "";
    private int segID = 0;
    private String inst="";
    private int UNDID=0;
    Unbinder unbinder;
    /**
     * Holds the presenter of the most recent detail request.
     */
    private SymbolDetailP symbolDetailP;
    private Dialog dialog;
    private String actionP="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup containerT, @Nullable Bundle bundle) {
        View rootV=inflater.inflate(R.layout.premium_discount,null);
        unbinder = ButterKnife.bind(this,rootV);
        return rootV;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike FragLongShortBuild this unbind is not wrapped, so a second unbind here would
        // throw.
        if (unbinder != null)
            unbinder.unbind();
    }

    private boolean ifNotVisible() {
        if (getActivity() == null)
            return true;
        else if (!isVisible())
            return true;
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FBEvents.stratScans(getActivity(),"Premium Discount");
        init();
    }

    @Override
    public void onColClick(int j, boolean sort) {

    }

    @Override
    public void successAlerts(List<GetSetAlerts> getSetAlertsList) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void errorInfo() {
        showError(getString(R.string.no_prem_disc));
    }

    @Override
    public void errorParamInfo() {
        showError(getString(R.string.paramError));
    }

    private void init() {
        if (getActivity() == null)
            return;
        // Only the labels matter downstream: callApi switches on these exact strings.
        ArrayList<String> indilist1 = new ArrayList<String>();/* Exchange List */
        indilist1.add("NSE Options");
        indilist1.add("MCX Options");
        indilist1.add("NCDEX Options");

        ArrayList<String> indilist = new ArrayList<String>();/* Indicator List*/
        indilist.add("Premium");
        indilist.add("Discount");

        ArrayAdapter<String> sectors1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, indilist1);
        sectors1.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(sectors1);
        spExch.setTag(0);

        ArrayAdapter<String> scr = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, indilist);
        scr.setDropDownViewResource(R.layout.splist);
        spIndi.setAdapter(scr);
        spIndi.setTag(0);

        // Columns are addressed by index 1 to 5; callApi relabels columns 1 and 4.
        colhead_PD = new ColHeads(getActivity().findViewById(R.id.colhead_PD), 0, this);
        colhead_PD.setHeaderText(1, "Premium");
        colhead_PD.setHeaderText(2, "Spot Ltp");
        colhead_PD.setHeaderText(3, "Exchange");
        colhead_PD.setHeaderText(4, "Premium %");
        colhead_PD.setHeaderText(5, "Spot %");

        rvPD.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each exchange or indicator change sends a new request with both current labels.
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spIndi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Maps labels to request values. For example, "MCX Options" with "Discount" gives segID 5,
     * inst "M", UNDID 5 and flag "D", and columns 1 and 4 become "Discount" and "Discount %".
     */
    private void callApi() {
        spin1 = spExch.getSelectedItem().toString();
        spIndicator = spIndi.getSelectedItem().toString();

        switch (spin1) {
            case "NSE Options":
                segID = 2;
                inst="D";
                UNDID=1;
                break;
            case "MCX Options":
                segID=5;
                inst="M";
                UNDID=5;
                break;
            case "NCDEX Options":
                segID= 6;
                inst="M";
                UNDID=6;
                break;
        }

        switch (spIndicator) {
            case "Premium":
                flag = "P";
				colhead_PD.setHeaderText(1, "Premium");
				colhead_PD.setHeaderText(4, "Premium %");
                break;
            case "Discount":
                flag = "D";
				colhead_PD.setHeaderText(1, "Discount");
				colhead_PD.setHeaderText(4, "Discount %");
                break;
        }

        // A new presenter per request; the answer returns through successInfo or the error
        // callbacks.
        new PremiumDiscountP(this, getActivity()).getPremiumDiscount(segID, inst, flag, UNDID);
    }

    @Override
    public void successInfo(List<GetSetPremiumDiscount> getSetSecurityInfoList) {
        if(ifNotVisible())
            return;
        // The adapter gets the indicator label current at reply time along with the rows.
        ILBA_PremiumDiscount premDisc= new ILBA_PremiumDiscount(getActivity(),getSetSecurityInfoList,spIndicator,this);
        rvPD.setAdapter(premDisc);
        tvLoadPD.setVisibility(View.GONE);
    }

    private void showError(String error) {
        // Messages reuse the loading text view.
        if (ifNotVisible())
            return;

        tvLoadPD.setText(error);
        tvLoadPD.setVisibility(View.VISIBLE);
    }

    /**
     * Same test as ifNotVisible: true means the fragment cannot touch its UI.
     */
    private boolean isNotVisibleActivity() {
        if (getActivity() == null)
            return true;
        else if (!isVisible())
            return true;
        return false;
    }

    @Override
    public void sendBuySell(GetSetPremiumDiscount data, String buySell) {
        StatMethod.hideKeyboard(getActivity());
        // Row action words become act's keys: "buy" and "sell" are upper-cased and the others
        // kept; an unknown word leaves the previous actionP.
        switch (buySell){
            case "buy":
                actionP="BUY";
                break;
            case "sell":
                actionP="SELL";
                break;
            case "details":
                actionP="details";
                break;
            case "chart":
                actionP="chart";
                break;
            case "alert":
                actionP="alert";
                break;
        }
        getSymDetail(data);
    }

    /**
     * Looks up the row's futures script with the segID of the last list request, showing a
     * progress dialog until one of the SymDetailI callbacks runs.
     */
    private void getSymDetail(GetSetPremiumDiscount data) {

        String exch = data.getExch();
        ESI_Master esi_master = new ESI_Master();
        int exchID=esi_master.getExchID(exch);

        String s = "" + data.getFutScripId();
        String availableData = new RequestObj().createScriptObject(exchID, segID, s);
        // Element 1 of the returned array is the body sent to the analytic URL.
        String[] asreq = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, availableData, Service.getScripData());

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();

        symbolDetailP = new SymbolDetailP(FragPremiumDiscount.this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, asreq[1]);
    }

    /**
     * Builds the JSON handed to the Chart screen. It carries exchange and segment ids from
     * ESI_Master, the contract fields, a fixed source of "A", and the user id from preferences,
     * whose default is the preference key itself.
     */
    static String sendData(Context context, GetSetSymbol data) {

        JSONObject jSon = new JSONObject();
        try {
            ESI_Master esi = new ESI_Master();

            int eid = esi.getExchID(data.getExch());
            int sid = esi.getSegID(data.getExch(), data.getSeg());

            jSon.put("eid", eid);
            jSon.put("sid", sid);
            jSon.put("exch", data.getExch());
            jSon.put("seg", data.getSeg());
            jSon.put("inst", data.getInst());
            jSon.put("expCode", data.getExpCode());
            jSon.put("optnType", data.getOptnType());
            jSon.put("strkPrc", data.getStrkPrc());
            jSon.put("src", "A");
            jSon.put("userID", StatMethod.getStrPref(context, StatVar.loginID_pref, StatVar.loginID_pref));
            jSon.put("Series", data.getSeries());
            jSon.put("symbol", data.getUnderlying());
            jSon.put("secID", data.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // If a put or lookup throws, the keys added so far are still returned.
        return jSon.toString();
    }

    @Override
    public void successSymDetail(GetSetSymbol getSetSymbol) {
        // When the fragment is hidden, it returns before closing the dialog.
        if (isNotVisibleActivity())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        act(this, this, actionP, getSetSymbol);
    }

    /**
     * Carries out a row's action on the looked-up symbol; FragLongShortBuild's rows use it too.
     */
    static void act(Fragment fragment, AlertsP.AlertsI alertsI, String actionP, GetSetSymbol getSetSymbol) {
        // actionP must be one of these keys; any other value, including the empty start value,
        // does nothing.
        switch (actionP){
            case "details":
                ((Main) fragment.getActivity()).gotoSnapQuote(getSetSymbol);
                break;
            case "BUY":
				((Main) fragment.getActivity()).gotoPlaceOrder(getSetSymbol, "BUY");
				break;
			case "SELL":
				((Main) fragment.getActivity()).gotoPlaceOrder(getSetSymbol, "SELL");
				break;
            case "chart":
                Intent inChart =new Intent(fragment.getActivity(),Chart.class);
                // Chart receives both the JSON from sendData and the symbol object itself.
                inChart.putExtra("data",sendData(fragment.getActivity(), getSetSymbol));
                inChart.putExtra("object",getSetSymbol);
                fragment.startActivity(inChart);
                break;
            case "alert":
                // Returns without opening the alert dialog when the login check fails.
                if(!StatMethod.checkUserIsLogin(fragment.getActivity(),true))
                    return;
                // The alert result callbacks go to alertsI, which each caller passes as itself.
                AlertsP alertsP=new AlertsP(fragment.getActivity(),alertsI);
                alertsP.createAlertDialog(getSetSymbol);
                break;
        }
    }

    @Override
    public void errorSymDetail() {
        // All three detail failures just close the progress dialog, and only while the fragment is
        // visible.
        if (isNotVisibleActivity())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        // Parameter errors only close the dialog, as in errorSymDetail.
        if (isNotVisibleActivity())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void internetErrorSymDetail() {
        // Network errors only close the dialog as well.
        if (isNotVisibleActivity())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
