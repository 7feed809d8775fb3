/*
 * Shows a derivatives scanner list of long build-up, short build-up, long unwinding or short
 * unwinding, picked with three spinners for exchange, segment and type, and lets each row open
 * details, an order, a chart or an alert. onCreateView binds the views, and onActivityCreated then
 * runs init, which fills the spinners and attaches their listeners. Segment and type selections
 * call callApi, which turns the labels into ids for LongShortBuildP, and the list comes back
 * through successLSB or the error callbacks. A row tap goes to sendBuySell, which records the
 * action and asks SymbolDetailP for the contract. successSymDetail then passes both to
 * FragPremiumDiscount.act.
 */
package com.rs.stoxkart_new.derivative_scanners;

import android.app.Dialog;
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
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;

public class FragLongShortBuild extends Fragment implements OnClickInterface, LongShortBuildP.LongShortBuildI, ILBA_LongShortBuild.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    /**
     * Filled by FragLongShortBuild_ViewBinding when ButterKnife.bind runs in onCreateView, and set
     * back to null by unbind in onDestroy, as are the other bound views below.
     */
    Spinner spExch;

    Spinner spSeg;

    Spinner spType;

    TextView tvLoadLSB;
    RecyclerView rvLSB;
    private ColHeads colhead_LSB;

    Unbinder unbinder;
    /**
     * Segment choices for the segment spinner: NSE offers Derivative and Currency, MCX and NCDEX
     * only Derivative; the exchange listener swaps between the two lists.
     */
    private ArrayList<String> segNse,segMcxNcdex;
    /**
     * Written by every callApi and read by sendBuySell, so a row's script request uses the segment
     * id of the most recent list request.
     */
    private int segID;
    /**
     * Progress dialog for the pending symbol-detail request; at most one is kept, and an earlier
     * one is dismissed before a new one replaces it.
     */
    private Dialog dialog;
    /**
     * Action of the last row tap, read when the symbol details arrive; empty until a row is
     * tapped.
     */
    private String actionP="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup containerT, @Nullable Bundle bundle) {
        View rootV=inflater.inflate(R.layout.long_short_buildup,null);
        // The returned Unbinder is kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this,rootV);
        return rootV;
    }

    /**
     * Returns true when the fragment cannot show results (no activity or not
     * visible), so callers return early on true.
     */
    private boolean ifNotVisible() {
        if (getActivity() == null)
            return true;
        else if (!isVisible())
            return true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared; the try
        // reports that to Crashlytics instead of crashing.
        try {
            if (unbinder != null)
                unbinder.unbind();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs the screen event before building the controls.
        FBEvents.stratScans(getActivity(),"FragLongShortBuild");
        init();
    }

    private void init() {
        try {
			// Without an activity the adapters and header below cannot be built, so nothing is set
			// up.
			if (getActivity() == null)
				return;
            rvLSB.setLayoutManager(new LinearLayoutManager(getActivity()));

            ArrayList<String> segExch=new ArrayList<String>();
            segExch.add("NSE");
            segExch.add("MCX");
            segExch.add("NCDEX");

            segNse=new ArrayList<String>();
            segNse.add("Derivative");
            segNse.add("Currency");

            segMcxNcdex=new ArrayList<String>();
            segMcxNcdex.add("Derivative");

            ArrayList<String> segInstru=new ArrayList<String>();
            segInstru.add("Long BuildUp");
            segInstru.add("Short BuildUp");
            segInstru.add("Long Unwinding");
            segInstru.add("Short Unwinding");


            // No request is made while the adapters are set here; the first callApi only comes
            // from a selection event on the segment or type spinner.
            ArrayAdapter<String> adp1=new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list,segExch);
            adp1.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(adp1);
            spExch.setSelection(0);
            spExch.setTag(0);

            ArrayAdapter<String> adp2=new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, segNse);
            adp2.setDropDownViewResource(R.layout.splist);
            spSeg.setAdapter(adp2);
            spSeg.setSelection(0);
            spSeg.setTag(0);

            ArrayAdapter<String> adp=new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list,segInstru);
            adp.setDropDownViewResource(R.layout.splist);
            spType.setAdapter(adp);
            spType.setSelection(0);
            spType.setTag(0);

            // The header row is looked up in the activity's views, not in the inflated root, and
            // columns are addressed by index 1 to 5.
            colhead_LSB = new ColHeads(getActivity().findViewById(R.id.colhead_LSB), -1, this);
            colhead_LSB.setHeaderText(1, "Near Ltp");
            colhead_LSB.setHeaderText(2, "Oi Change");
            colhead_LSB.setHeaderText(3, "Exchange");
            colhead_LSB.setHeaderText(4, "Near Volume");
            colhead_LSB.setHeaderText(5, "Spot %");

            // This listener makes no request itself; it only replaces the segment list and resets
            // it to its first entry.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Chooses by label text, so renaming "NSE" in segExch sends NSE to the
                    // MCX/NCDEX list.
                    switch (spExch.getSelectedItem().toString()) {
                        case "NSE":
                            ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, segNse);
                            adp1.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(adp1);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                            break;
                        default:
                            adp1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, segMcxNcdex);
                            adp1.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(adp1);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Every segment change reloads the list with the current exchange and type.
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Every type change reloads the list the same way.
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reads the three labels and converts them to codes. For example, NCDEX, Derivative and Short
     * Unwinding give seg "D" and type 4. eid comes from getExchID("NCDEX") and segID from
     * getSegID("NCDEX", "D").
     */
    private void callApi() {
        try {
            String exch = spExch.getSelectedItem().toString();
            String seg = spSeg.getSelectedItem().toString();
            String spSelecInstru = spType.getSelectedItem().toString();

            // Labels become one-letter segment codes; any other label is passed on unchanged.
            switch (seg) {
                case "Derivative":
                    seg="D";
                    break;
                case "Currency":
                    seg="C";
                    break;
            }

            // Type codes run 1 to 4 in spinner order; a label that matches nothing is sent as 0.
            int longUpBuild=0;
            switch (spSelecInstru) {
                case "Long BuildUp":
                    longUpBuild=1;
                    break;
                case "Short BuildUp":
                    longUpBuild=2;
                    break;
                case "Long Unwinding":
                    longUpBuild=3;
                    break;
                case "Short Unwinding":
                    longUpBuild=4;
                    break;
            }
            ESI_Master esi = new ESI_Master();
            int eid = esi.getExchID(exch);
            // Kept in the field rather than a local because sendBuySell needs it for the row
            // lookup.
            segID = esi.getSegID(exch, seg);
            // A new presenter is made for each request; its reply arrives through successLSB,
            // errorLSB or errorParamLSB below.
            new LongShortBuildP(this, getActivity()).getLongShortBuild(eid, segID, longUpBuild);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successLSB(List<GetSetLongShortBuild> getSetLongShortBuilds) {
		if(ifNotVisible())
			return;
        // A new adapter replaces the whole list on each reply, and the message text is hidden.
        ILBA_LongShortBuild build= new ILBA_LongShortBuild(getActivity(),getSetLongShortBuilds,this);
        rvLSB.setAdapter(build);
        tvLoadLSB.setVisibility(View.GONE);
    }

    @Override
    public void errorLSB() {
        showError(getString(R.string.no_long_short));
    }

    @Override
    public void errorParamLSB() {
        showError(getString(R.string.paramError));
    }

    /**
     * The loading text view doubles as the message view, so an error replaces the list area's
     * message but not the adapter.
     */
    private void showError(String error) {
		if(ifNotVisible())
			return;

        tvLoadLSB.setText(error);
        tvLoadLSB.setVisibility(View.VISIBLE);
    }

    @Override
    public void onColClick(int j, boolean sort) {

    }

    /**
     * As in FragPremiumDiscount, the row's action is carried out once the future's details return,
     * in successSymDetail; the segment is the one of the last callApi.
     */
    @Override
    public void sendBuySell(GetSetLongShortBuild data, String bs) {
        StatMethod.hideKeyboard(getActivity());
        // "buy" and "sell" become the "BUY" and "SELL" that FragPremiumDiscount.act takes.
        actionP = bs.equals("buy") || bs.equals("sell") ? bs.toUpperCase() : bs;
        // The request names the row's exchange id and the near contract's security id.
        String availableData = new RequestObj().createScriptObject(new ESI_Master().getExchID(data.getExch()), segID, "" + data.getNearSecID());
        // Element 1 of the returned array is the request body sent in getSymDetails.
        String[] asreq = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, availableData, Service.getScripData());

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        // Only one detail request is tracked; a second tap before the reply overwrites actionP, so
        // the later action is applied to whichever reply comes back.
        new SymbolDetailP(this, getActivity()).getSymDetails(Service.analyticUrl, asreq[1]);
    }

    @Override
    public void successSymDetail(GetSetSymbol getSetSymbol) {
        if (ifNotVisible())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // act chooses the screen or dialog from actionP.
        FragPremiumDiscount.act(this, this, actionP, getSetSymbol);
    }

    @Override
    public void errorSymDetail() {
        // On failure the dialog is only closed; no message is shown.
        if (!ifNotVisible() && dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        // Parameter errors are handled like any other detail failure.
        errorSymDetail();
    }

    @Override
    public void internetErrorSymDetail() {
        // Network errors are handled the same way.
        errorSymDetail();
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
}
