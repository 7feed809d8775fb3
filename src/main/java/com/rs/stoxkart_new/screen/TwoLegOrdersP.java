/*
 * Builds and runs a two-leg "Covered Call" order screen for one underlying: leg 1 buys its future
 * or its equity, and leg 2 sells the chosen option. The constructor shows a progress dialog and
 * starts a worker thread that finds the future whose expiry matches the option. The worker then
 * searches symbol details for the equity, option and future legs, and opens the entry dialog on
 * the UI thread only when all three are found. Choosing the leg 1 symbol (re)starts three pollers
 * that refresh last-traded prices until the dialog is dismissed. Submitting validates the form,
 * shows a preview, and on confirm sends both legs through OrderPathP, whose callbacks report the
 * outcome.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetBullBear;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.trade_reports.OrderPathP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the order-path callbacks for the two legs it submits and turns each into a one-button
 * message dialog.
 */
public class TwoLegOrdersP implements OrderPathP.OrderPathI {

    /**
     * Host activity; every view change from a worker thread goes through its runOnUiThread.
     */
    private Activity activity;
    private TextView tvSpot, tvLtp1, tvLtp2;
    /**
     * One slot reused in turn for the progress dialog, the entry dialog and the preview dialog, so
     * each step dismisses the one before it.
     */
    private Dialog dialog;
    /**
     * The option the screen was opened for; it supplies the exchange, underlying id, scrip id,
     * expiry and the bid price that pre-fills leg 2.
     */
    private GetSetBullBear object;
    private HttpFetch httpFetch;
    /**
     * Base order number: leg 1 is sent as count and leg 2 as count + 1.
     */
    private long count = 0;
    /**
     * True when leg 1 is the equity rather than the future; set on the UI thread by the leg 1
     * symbol spinner and read by the pollers' UI runnables.
     */
    private boolean isEquity = false;
    /**
     * Assigned in showOrderEntry and used by the +/- price buttons, so those buttons work only
     * after the entry dialog exists.
     */
    private DecimalFormat df;
    /**
     * Executor running the three price pollers; replaced on each leg 1 choice and shut down when
     * the entry dialog is dismissed.
     */
    private ScheduledExecutorService tlThreadSvc;

    private String bullBearOrNeutral;
    /**
     * Filled by the worker from the symbol searches; showOrderEntry refuses to build the form
     * unless all three are non-null.
     */
    private GetSetSymbol eqSymObj, futSymObj, optSymObj;
    private Thread thread;
    /**
     * Starts loading at once. searchFutures shows the progress dialog directly, so the constructor
     * must run on the UI thread.
     */
    TwoLegOrdersP(Activity activity, GetSetBullBear object, String bullBearOrNeutral) {
        try {
            this.object = object;
            this.activity = activity;
            this.bullBearOrNeutral = bullBearOrNeutral;
            httpFetch = new HttpFetch();
            searchFutures();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Must be set before an order is confirmed, because createOrder numbers the legs from this
     * value.
     */
    public void count(long count) {
        this.count = count;
    }

    /**
     * Shows the progress dialog and does every network step on a new thread, so the UI thread
     * never blocks on HTTP. Each way out of the thread ends in showOrderEntry, which dismisses the
     * progress dialog.
     */
    private void searchFutures() {

        try {
            dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
            dialog.show();
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exchange id and equity segment ("E") for the underlying; the quotes
                        // request below uses them to list the underlying's futures.
                        ESI_Master obj = new ESI_Master();
                        String exch = object.getExch();
                        int exchNo = obj.getExchID(exch);
                        int seg = obj.getSegID(exch, "E");
                        // The underlying id is turned into a string and back to a long, so a
                        // non-numeric id throws here and the catch below reports it and hands
                        // over to showOrderEntry, which shows the error.
                        long scripId = Long.parseLong(object.getUnderlyingId() + "");
                        JSONObject json = new JSONObject();
                        json.put("Exch", exchNo);
                        json.put("SecIdxCode", scripId);
                        json.put("Seg", seg);
                        json.put("ScripIdLst", "");
                        RequestHeader requestHeadObj = new RequestHeader();
                        // Builds the header and body for the quotes request. The response is
                        // parsed into the list of futures for the underlying.
                        String[] request = requestHeadObj.createRequestHeader(117, json.toString(), Service.getQuotes());
                        String quotesResponse = httpFetch.postJsonUrl(request[0], request[1]);
                        JSONObject responseObj = new JSONObject(quotesResponse);
                        JsonReader readObj = new JsonReader();
                        GetSetFutSymbols futSymbols = readObj.fetchSymFutData(responseObj);
                        GetSetFutSymbols.GetSetFutData[] arr = futSymbols.getArray();
                        GetSetFutSymbols.GetSetFutData futObj = null;
                        // Setting i to arr.length stops the loop right after the first future
                        // whose expiry matches the option's. With expiries [A, B, C] and option
                        // expiry B, futObj is B. If none matches, futObj is left at the last
                        // entry, C. It stays null only when the array is empty.
                        for (int i = 0; i < arr.length; i++) {
                            futObj = arr[i];
                            if (futObj.getExpDate().equalsIgnoreCase(object.getExpiry())) {
                                i = arr.length;
                            }
                        }

                        // Collects request pairs in a fixed order: equity at 0–1, option at 2–3,
                        // future at 4–5. Each pair is later passed to postJsonUrl.
                        ArrayList<String> list = new ArrayList<>();
                        String[] temp = StatMethod.fetchSymDetailParams(exchNo, obj.getSegID(object.getExch(), "E"), object.getUnderlyingId() + "");
                        list.add(temp[0]);
                        list.add(temp[1]);

                        // From here on seg is the derivative segment ("D"), which both the option
                        // search and the future search use.
                        seg = obj.getSegID(object.getExch(), "D");
                        String[] temp1 = StatMethod.fetchSymDetailParams(exchNo, seg, object.getScripId() + "");
                        list.add(temp1[0]);
                        list.add(temp1[1]);

                        // No future means no pair at 4–5. futResp then stays "", futSymObj stays
                        // null, and the entry form shows the error.
                        if (futObj != null) {
                            String[] temp2 = StatMethod.fetchSymDetailParams(exchNo, seg, futObj.getSecID());
                            list.add(temp2[0]);
                            list.add(temp2[1]);
                        }

                        String[] detailRequest = new String[list.size()];
                        list.toArray(detailRequest);

                        String eqResp, optResp, futResp = "";
                        // The three searches run one after another on this worker thread, each
                        // with a fresh HttpFetch.
                        eqResp = new HttpFetch().postJsonUrl(detailRequest[0], detailRequest[1]);
                        optResp = new HttpFetch().postJsonUrl(detailRequest[2], detailRequest[3]);
                        if (detailRequest.length > 4) {
                            futResp = new HttpFetch().postJsonUrl(detailRequest[4], detailRequest[5]);
                        }
                        JsonReader readObj2;
                        ArrayList<GetSetSymbol> symList;
                        // Any leg whose search returns no symbol ends the worker through
                        // showOrderEntry, which dismisses the progress dialog and shows the error.
                        if (eqResp != null && !eqResp.equals("")) {
                            readObj2 = new JsonReader();
                            symList = readObj2.srchSymbol(eqResp);
                            if (symList == null || symList.size() == 0) {
                                showOrderEntryOnUi();
                                return;
                            } else {
                                eqSymObj = symList.get(0);
                            }
                        }

                        if (futResp != null && !futResp.equals("")) {
                            readObj2 = new JsonReader();
                            symList = readObj2.srchSymbol(futResp);
                            if (symList == null || symList.size() == 0) {
                                showOrderEntryOnUi();
                                return;
                            } else {
                                futSymObj = symList.get(0);
                            }
                        }

                        if (optResp != null && !optResp.equals("")) {
                            readObj2 = new JsonReader();
                            symList = readObj2.srchSymbol(optResp);
                            if (symList == null || symList.size() == 0) {
                                showOrderEntryOnUi();
                                return;
                            } else {
                                optSymObj = symList.get(0);
                            }
                        }

                        // All three searches succeeded; the view work is posted to the UI thread
                        // because Android dialogs can't be touched from this worker.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showOrderEntry();
                            }
                        });
                    } catch (Exception e) {
                        // Any failure in the chain, such as a bad JSON reply or a non-numeric id,
                        // is reported. Control then still goes to showOrderEntry, so the progress
                        // dialog never stays on screen.
                        StatMethod.sendCrashlytics(e);
                        showOrderEntryOnUi();
                    }
                }
            });
            thread.start();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Posts showOrderEntry to the UI thread so the worker can end the flow on an error path.
     */
    private void showOrderEntryOnUi() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOrderEntry();
            }
        });
    }

    /**
     * Runs on the UI thread. It dismisses the progress dialog first, then either shows the error
     * or builds the entry form in the same dialog field. Leg 1 quantity starts at the future's lot
     * size, leg 2 at the option's lot size, and leg 2 price at the option's bid.
     */
    private void showOrderEntry() {
        dialog.dismiss();
        if (eqSymObj == null || futSymObj == null || optSymObj == null) {
            new StatUI(activity).createOneBtnDialog(true, "Error fetching data! Please try again").show();
            return;
        }
        df = StatVar.EQUITY_FORMATTER;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_leg_order_entry1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Dismissing here also fires the dismiss listener set below, which stops the pollers.
        dialog.findViewById(R.id.ivCloseTLO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitleTLO);
        tvTitle.setText("Covered Call");
        TextView tvSymbol2 = (TextView) dialog.findViewById(R.id.tvSymbol2TLO);
        tvSymbol2.setText(optSymObj.getSymShort());

        EditText etPriceL2 = (EditText) dialog.findViewById(R.id.etPriceL2TLO);
        etPriceL2.setText(df.format(object.getBidPrice()));
        EditText etQty2 = (EditText) dialog.findViewById(R.id.etQtyL2TLO);
        etQty2.setText(optSymObj.getLotSize() + "");

        EditText etQty1 = (EditText) dialog.findViewById(R.id.etQty1TLO);
        etQty1.setText(futSymObj.getLotSize() + "");


        // Both quantity fields are disabled, so only the +/- buttons change them.
        etQty1.setEnabled(false);
        etQty2.setEnabled(false);
        EditText etPriceL1 = (EditText) dialog.findViewById(R.id.etPriceL1TLO);

        // Both order-type spinners share one adapter. Each spinner's tag mirrors its selected
        // position (0 Limit, 1 Market), and validate reads that tag. The tag starts at 0 so
        // validate sees Limit before any selection event.
        final Spinner spinnerLeg1 = (Spinner) dialog.findViewById(R.id.spOrdTypeLeg1TLO);
        ArrayAdapter<CharSequence> adapterLO = ArrayAdapter.createFromResource(activity, R.array.ordTypeLO, R.layout.sp_tl_order);
        adapterLO.setDropDownViewResource(R.layout.splist_tlorder1);
        spinnerLeg1.setAdapter(adapterLO);
        spinnerLeg1.setTag(0);
        spinnerLeg1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> aView, View view, int position, long id) {

                switch (position) {
                    case 0://Limit
                        dialog.findViewById(R.id.etPriceL1TLO).setEnabled(true);
                        dialog.findViewById(R.id.negPrc1TLO).setEnabled(true);
                        dialog.findViewById(R.id.posPrc1TLO).setEnabled(true);
                        break;
                    case 1://Market
                        ((EditText) dialog.findViewById(R.id.etPriceL1TLO)).setText("");
                        dialog.findViewById(R.id.etPriceL1TLO).setEnabled(false);
                        dialog.findViewById(R.id.negPrc1TLO).setEnabled(false);
                        dialog.findViewById(R.id.posPrc1TLO).setEnabled(false);
                        break;
                }
                aView.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final Spinner spinnerLeg2 = (Spinner) dialog.findViewById(R.id.spOrdTypeLeg2TLO);
        spinnerLeg2.setAdapter(adapterLO);
        spinnerLeg2.setTag(0);
        spinnerLeg2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> aView, View view, int position, long id) {

                switch (position) {
                    case 0://Limit
                        dialog.findViewById(R.id.etPriceL2TLO).setEnabled(true);
                        dialog.findViewById(R.id.negPrc2TLO).setEnabled(true);
                        dialog.findViewById(R.id.posPrc2TLO).setEnabled(true);
                        break;
                    case 1://Market
                        ((EditText) dialog.findViewById(R.id.etPriceL2TLO)).setText("");
                        dialog.findViewById(R.id.etPriceL2TLO).setEnabled(false);
                        dialog.findViewById(R.id.negPrc2TLO).setEnabled(false);
                        dialog.findViewById(R.id.posPrc2TLO).setEnabled(false);
                        break;
                }
                aView.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Leg 1 symbol choice. The list order (future, then equity) must match the switch below,
        // and validate reads the tag the same way: tag 1 means equity.
        final Spinner spinnerType1 = (Spinner) dialog.findViewById(R.id.spSymbol1TLO);

        String[] list = {futSymObj.getSymShort(), eqSymObj.getSymShort()};
        ArrayAdapter adapter = new ArrayAdapter<String>(activity, R.layout.sp_name_tlo, list);
        adapter.setDropDownViewResource(R.layout.splist_tlorder);
        spinnerType1.setAdapter(adapter);
        spinnerType1.setTag(0);

        spinnerType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> aView, View view, int position, long id) {

                switch (position) {
                    case 0://Future
                        isEquity = false;
                        break;
                    case 1://Equity
                        isEquity = true;
                        break;
                }

                // Each choice, the first included, rebuilds all three pollers. The new pollers
                // start with isFirst set, so leg 1's price is pre-filled again from whichever leg
                // is now chosen. Polling is started only from here.
                createThreadSvc();
                aView.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Nothing
            }
        });

        tvSpot = (TextView) dialog.findViewById(R.id.tvSpotPrcTLO);
        tvLtp1 = (TextView) dialog.findViewById(R.id.tvLTPL1_LTO);
        tvLtp2 = (TextView) dialog.findViewById(R.id.tvLTPL2_LTO);

        //Link QTY1 and QTY2
        etQty1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = etQty1.getText().toString().trim();
                    etQty2.setText(str);
                }
            }
        });

        etQty2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = etQty2.getText().toString().trim();
                    etQty1.setText(str);
                }
            }
        });

        // One listener serves all eight +/- buttons and dispatches on the view id.
        OnSignClick clicks = new OnSignClick(etQty1, etPriceL1, etQty2, etPriceL2);
        dialog.findViewById(R.id.negQty1TLO).setOnClickListener(clicks);
        dialog.findViewById(R.id.posQty1TLO).setOnClickListener(clicks);
        dialog.findViewById(R.id.negPrc1TLO).setOnClickListener(clicks);
        dialog.findViewById(R.id.posPrc1TLO).setOnClickListener(clicks);
        dialog.findViewById(R.id.negQty2TLO).setOnClickListener(clicks);
        dialog.findViewById(R.id.posQty2TLO).setOnClickListener(clicks);
        dialog.findViewById(R.id.negPrc2TLO).setOnClickListener(clicks);
        dialog.findViewById(R.id.posPrc2TLO).setOnClickListener(clicks);

        dialog.findViewById(R.id.btnSubmitTLO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        // Any dismissal, including a tap outside or back, runs killThreadSvc, so the pollers never
        // outlive the form.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                killThreadSvc();
            }
        });
        dialog.show();
    }

    //Click listener for +/- buttons
    private class OnSignClick implements View.OnClickListener {
        EditText etQty1, etQty2, etPrc1, etPrc2;

        public OnSignClick(EditText etQty1, EditText etPrc1, EditText etQty2, EditText etPrc2) {
            this.etQty1 = etQty1;
            this.etPrc1 = etPrc1;
            this.etPrc2 = etPrc2;
            this.etQty2 = etQty2;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.negQty1TLO:
                    String qtyStr = etQty1.getText().toString().trim();
                    // Compared as text, so "50" matches a lot of 50 and the step is skipped, but "
                    // 050" or "049" would not match.
                    if (qtyStr.equalsIgnoreCase(optSymObj.getLotSize() + "")) {//already at one lot
                        return;
                    }
                    // Blank counts as 0. With a lot of 50, "150" becomes 100; "30" gives -20,
                    // which is raised back to one lot, 50.
                    long qty1 = (qtyStr.equals("") ? 0 : Long.parseLong(qtyStr)) - optSymObj.getLotSize();
                    if (qty1 <= 0) {
                        qty1 = optSymObj.getLotSize();
                    }
                    etQty1.setText(qty1 + "");
                    etQty1.setSelection(etQty1.length());

                    etQty2.setText(qty1 + "");
                    break;
                case R.id.posQty1TLO:
                    qtyStr = etQty1.getText().toString().trim();
                    // Blank counts as 0, so the first tap gives one lot. The reset to 0 only
                    // matters for negative input or long overflow.
                    long qty = (qtyStr.equals("") ? 0 : Long.parseLong(qtyStr)) + optSymObj.getLotSize();
                    if (qty < 0) {
                        qty = 0;
                    }

                    etQty1.setText(qty + "");
                    etQty1.setSelection(etQty1.length());
                    etQty2.setText(qty + "");
                    break;
                case R.id.negPrc1TLO:
                    // Non-numeric text resets the field to "0" and leaves prc at 0. The step then
                    // starts from zero.
                    String price = etPrc1.getText().toString().trim();
                    double prc = 0;
                    if (!price.equals("")) {
                        try {
                            prc = Double.parseDouble(price);
                        } catch (Exception e) {
                            etPrc1.setText("0");
                            e.printStackTrace();
                        }
                    }
                    // Snaps down to the tick grid first, then takes off one tick. With a tick of
                    // 0.05, "100.12" snaps to 100.10 and becomes 100.05; "0.02" snaps to 0 and
                    // gives -0.05, so the field shows "0".
                    double ltpLast1 = getPrice(prc, optSymObj.getTickSize()) - optSymObj.getTickSize();
                    if (ltpLast1 < 0) {
                        etPrc1.setText("0");
                        return;
                    }
                    etPrc1.setText(df.format(ltpLast1));
                    etPrc1.setSelection(etPrc1.length());
                    break;
                case R.id.posPrc1TLO:
                    price = etPrc1.getText().toString().trim();
                    prc = 0;
                    if (!price.equals("")) {
                        try {
                            prc = Double.parseDouble(price);
                        } catch (Exception e) {
                            etPrc1.setText("0");
                            e.printStackTrace();
                        }
                    }
                    // Same snap-then-step upward. With a tick of 0.05, "100.12" becomes 100.15,
                    // and a blank field becomes 0.05.
                    ltpLast1 = getPrice(prc, optSymObj.getTickSize()) + optSymObj.getTickSize();
                    etPrc1.setText(df.format(ltpLast1));
                    etPrc1.setSelection(etPrc1.length());
                    break;
                case R.id.negQty2TLO:
                    qtyStr = etQty2.getText().toString().trim();
                    if (qtyStr.equalsIgnoreCase(optSymObj.getLotSize() + "")) {//already at one lot
                        return;
                    }
                    // Leg 2 mirror of the leg 1 decrement, with the same one-lot floor. The result
                    // is copied back into leg 1.
                    qty1 = (qtyStr.equals("") ? 0 : Long.parseLong(qtyStr)) - optSymObj.getLotSize();
                    if (qty1 <= 0) {
                        qty1 = optSymObj.getLotSize();
                    }
                    etQty2.setText(qty1 + "");
                    etQty2.setSelection(etQty2.length());

                    etQty1.setText(qty1 + "");
                    break;
                case R.id.posQty2TLO:
                    qtyStr = etQty2.getText().toString().trim();
                    qty = (qtyStr.equals("") ? 0 : Long.parseLong(qtyStr)) + optSymObj.getLotSize();
                    if (qty < 0) {
                        qty = 0;
                    }

                    etQty2.setText(qty + "");
                    etQty2.setSelection(etQty2.length());
                    etQty1.setText(qty + "");
                    break;
                case R.id.negPrc2TLO:
                    price = etPrc2.getText().toString().trim();
                    prc = 0;
                    if (!price.equals("")) {
                        try {
                            prc = Double.parseDouble(price);
                        } catch (Exception e) {
                            etPrc2.setText("0");
                            e.printStackTrace();
                        }
                    }
                    // Leg 2 price steps use the same option tick size as leg 1.
                    ltpLast1 = getPrice(prc, optSymObj.getTickSize()) - optSymObj.getTickSize();
                    if (ltpLast1 < 0) {
                        etPrc2.setText("0");
                        return;
                    }
                    etPrc2.setText(df.format(ltpLast1));
                    etPrc2.setSelection(etPrc2.length());
                    break;
                case R.id.posPrc2TLO:
                    price = etPrc2.getText().toString().trim();
                    prc = 0;
                    if (!price.equals("")) {
                        try {
                            prc = Double.parseDouble(price);
                        } catch (Exception e) {
                            etPrc2.setText("0");
                            e.printStackTrace();
                        }
                    }
                    ltpLast1 = getPrice(prc, optSymObj.getTickSize()) + optSymObj.getTickSize();
                    etPrc2.setText(df.format(ltpLast1));
                    etPrc2.setSelection(etPrc2.length());
                    break;
            }
        }
    }

    //Rounds the price down to a multiple of the tick size
    private double getPrice(double ltp, double tickSize) {
        // Negative input is treated as 0. Otherwise the remainder against the tick is rounded to
        // two decimals with a US-format pattern, so floating-point noise near 0 or near a full
        // tick counts as already on the grid. Example with a tick of 0.05: 100.12 leaves 0.02, so
        // n = (int)(2002.4) = 2002 and the result is 100.10. 100.10 leaves about 0.00 or 0.05, so
        // it is returned unchanged.
        if (ltp < 0) {
            ltp = 0;
        }
        double prec = (ltp % tickSize) * 100;
        double perTick = Double.valueOf(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(prec / 100));
        if (perTick != tickSize && perTick != 0) {
            int n = (int) (ltp / tickSize);
            ltp = n * tickSize;
        }
        return ltp;
    }

    /**
     * Builds one poller each for the option, the equity and the future, each with its own price
     * request from fetchTlParams. Any earlier executor is shut down with interrupts before a new
     * three-thread pool takes the three loops. Each task loops by itself, so plain submit is
     * enough and no scheduling is used.
     */
    private void createThreadSvc() {
        ESI_Master espObj = new ESI_Master();
        int exch = espObj.getExchID(optSymObj.getExch()), seg = espObj.getSegID(optSymObj.getExch(), optSymObj.getSeg());
        JSONArray jArr = new JSONArray();
        jArr.put(optSymObj.getSecID());
        String[] ltpParams = StatMethod.fetchTlParams(exch, seg, jArr);
        FetchLtp fetchLtp = new FetchLtp(optSymObj.getExch(), optSymObj.getSeg(), optSymObj.getSecID(), optSymObj.getInst(), ltpParams);

        exch = espObj.getExchID(eqSymObj.getExch());
        seg = espObj.getSegID(eqSymObj.getExch(), eqSymObj.getSeg());
        jArr = new JSONArray();
        jArr.put(eqSymObj.getSecID());
        String[] ltpParams1 = StatMethod.fetchTlParams(exch, seg, jArr);
        // The equity poller is given "EQ" as its instrument. Its "E" segment routes its ticks to
        // the spot label and, when the equity is chosen, to leg 1.
        FetchLtp fetchLtp1 = new FetchLtp(eqSymObj.getExch(), eqSymObj.getSeg(), eqSymObj.getSecID(), "EQ", ltpParams1);

        exch = espObj.getExchID(futSymObj.getExch());
        seg = espObj.getSegID(futSymObj.getExch(), futSymObj.getSeg());
        jArr = new JSONArray();
        jArr.put(futSymObj.getSecID());
        String[] ltpParams2 = StatMethod.fetchTlParams(exch, seg, jArr);
        FetchLtp fetchLtp2 = new FetchLtp(futSymObj.getExch(), futSymObj.getSeg(), futSymObj.getSecID(), futSymObj.getInst(), ltpParams2);

        if (tlThreadSvc != null) {
            tlThreadSvc.shutdownNow();
        }
        tlThreadSvc = new ScheduledThreadPoolExecutor(3);
        tlThreadSvc.submit(fetchLtp2);
        tlThreadSvc.submit(fetchLtp);
        tlThreadSvc.submit(fetchLtp1);
    }

    //Sets individual LTP to three textviews
    private void updateLtp(int textView, String ltp) {
        try {
            switch (textView) {
                case 0://spot
                    tvSpot.setText(ltp);
                    break;
                case 1://leg1
                    tvLtp1.setText(ltp);
                    break;
                case 2://leg2
                    tvLtp2.setText(ltp);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Fetches LTP at regular intervals
    private class FetchLtp extends Thread {
        String[] ltpParams;
        String exch = "", seg = "", secID = "", inst = "";
        /**
         * Written by the polling thread and read inside the posted UI runnable, so a runnable may
         * see a map from a later fetch.
         */
        HashMap<String, GetSetTL> map;
        /**
         * Per instance, so each poller writes a price field at most once. A leg 1 change builds
         * new pollers and so re-arms it.
         */
        boolean isFirst = true;

        public FetchLtp(String exch, String seg, String secID, String inst, String[] ltpParams) {
            this.exch = exch;
            this.seg = seg;
            this.secID = secID;
            this.inst = inst;
            this.ltpParams = ltpParams;
        }

        @Override
        public void run() {
            super.run();
            try {
                // shutdownNow sets the interrupt flag. It ends the loop here, or it throws out of
                // the sleep below.
                while (!Thread.currentThread().isInterrupted()) {
                    Log.w("FetchLtp", "fetch===============================");
                    HttpFetch httpFetch = new HttpFetch();
                    String tlResp = httpFetch.postJsonUrlI(ltpParams[0], ltpParams[1]);

                    // An empty or null reply ends this poller for good. Its label stops updating
                    // until the leg 1 choice is changed again.
                    if (tlResp != null && !tlResp.equals("")) {
                        JsonReader readObj = new JsonReader();
                        map = readObj.readTl(tlResp, seg);
                    } else {
                        return;
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (map != null) {
                                if (map.size() != 0) {
                                    try {
                                        // If secID is missing from the map, tlObj is null. The
                                        // NullPointerException is caught below and that tick is
                                        // skipped.
                                        GetSetTL tlObj = map.get(secID);
                                        switch (seg) {
                                            case "E":
                                                updateLtp(0, tlObj.getLtp());
                                                if (isEquity) {
                                                    updateLtp(1, tlObj.getLtp());
                                                }
                                                break;
                                            case "D":
                                                // Futures feed leg 1 only while the future is the
                                                // chosen leg. Any other derivative whose instrument
                                                // starts with "OPT" feeds leg 2.
                                                if (inst.startsWith("FUT") && !isEquity) {
                                                    updateLtp(1, tlObj.getLtp());
                                                } else if (inst.startsWith("OPT")) {
                                                    updateLtp(2, tlObj.getLtp());
                                                }
                                                break;
                                        }
                                        // Only the first good tick pre-fills the price field;
                                        // after that, polling updates the labels only. The equity
                                        // and future pollers each write leg 1's price only while
                                        // their leg is the chosen one.
                                        if (isFirst) {
                                            switch (seg) {
                                                case "E":
                                                    if (isEquity) {
                                                        ((EditText) dialog.findViewById(R.id.etPriceL1TLO)).setText(tlObj.getLtp());
                                                    }
                                                    break;
                                                case "D":
                                                    if (inst.startsWith("FUT") && !isEquity) {
                                                        ((EditText) dialog.findViewById(R.id.etPriceL1TLO)).setText(tlObj.getLtp());
                                                    } else if (!inst.startsWith("FUT")) {
                                                        ((EditText) dialog.findViewById(R.id.etPriceL2TLO)).setText(tlObj.getLtp());
                                                    }
                                                    break;
                                            }

                                            isFirst = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    // Waits ceil((sleeper + 2000) / 500) steps of 500 ms. If sleeper were 1000, i
                    // runs 0, 500, …, 2500, which is six sleeps and 3000 ms between fetches.
                    for (int i = 0; i < (StatVar.sleeper + 2000); i += 500) {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException iEx) {
                Log.e("FetchLtp", iEx.toString());
            } catch (Exception e) {
                Log.e("FetchLtp", e.toString());
            }

        }
    }

    /**
     * Stops all pollers by interrupt. The field keeps the stopped executor, and createThreadSvc
     * replaces it on the next leg 1 choice.
     */
    private void killThreadSvc() {
        if (tlThreadSvc != null) {
            tlThreadSvc.shutdownNow();
        }
    }

    /**
     * Checks run in order: both quantities are non-blank and not "0", leg 1 lots, leg 2 lots, leg
     * 1 price, then leg 2 price. The first failure shows a message, focuses its field and stops.
     */
    private void validate() {
        int transactionType = (int) dialog.findViewById(R.id.spSymbol1TLO).getTag();
        GetSetSymbol obj = transactionType == 1 ? eqSymObj : futSymObj;
        // After this flip, 0 means equity and 1 means future. Only a future leg 1 must be a
        // multiple of its lot size; equity quantity is free.
        transactionType = transactionType == 1 ? 0 : 1;

        EditText etQty1 = (EditText) dialog.findViewById(R.id.etQty1TLO);
        EditText etQty2 = (EditText) dialog.findViewById(R.id.etQtyL2TLO);
        EditText etPrc1 = (EditText) dialog.findViewById(R.id.etPriceL1TLO);

        EditText etPrc2 = (EditText) dialog.findViewById(R.id.etPriceL2TLO);

        String qty1Str = etQty1.getText().toString().trim();
        String qty2Str = etQty2.getText().toString().trim();

        if (qty1Str.equals("") || qty1Str.equals("0")) {
            showDialog("Quantity cannot be blank !");
            etQty1.requestFocus();
            return;
        } else if (qty2Str.equals("") || qty2Str.equals("0")) {
            showDialog("Quantity cannot be blank !");
            etQty2.requestFocus();
            return;
        }

        long qty1 = Long.parseLong(qty1Str);
        if (transactionType != 0) {
            // Uses the chosen leg's own lot size. With a lot of 50, 120 % 50 = 20 is rejected and
            // 150 passes.
            if (qty1 % obj.getLotSize() != 0) {
                showDialog("Quantity should be multiple of " + obj.getLotSize() + " !");
                etQty1.requestFocus();
                return;
            }
        }

        long qty2 = Long.parseLong(qty2Str);
        if (qty2 % optSymObj.getLotSize() != 0) {
            showDialog("Quantity should be multiple of " + optSymObj.getLotSize() + " !");
            etQty2.requestFocus();
            return;
        }

        int priceType = (int) dialog.findViewById(R.id.spOrdTypeLeg1TLO).getTag();

        // "Market" stays as the price of any leg whose order type is Market. createOrder
        // recognizes that text and sends price 0 with a market order type.
        String price1 = "Market", price2 = "Market";
        if (priceType == 0) {
            price1 = etPrc1.getText().toString().trim();
            // The limit price is checked against the chosen leg 1 symbol's tick size and
            // instrument. The check is skipped when the tick size is not positive.
            double tickSize = obj.getTickSize();
            String instName = obj.getInst();
            if (StatMethod.isZeroBlankNull(price1)) {
                showDialog("Please enter valid price!");
                etPrc1.requestFocus();
                return;
            }
            if (tickSize > 0) {
                boolean valid = StatMethod.decimalCheck(activity, price1, instName, tickSize, false);
                if (!valid) {
                    etPrc1.requestFocus();
                    return;
                }
            }
        }
        priceType = (int) dialog.findViewById(R.id.spOrdTypeLeg2TLO).getTag();
        if (priceType == 0) {
            price2 = etPrc2.getText().toString().trim();
            double tickSize = optSymObj.getTickSize();
            String instName = optSymObj.getInst();
            if (StatMethod.isZeroBlankNull(price2)) {
                showDialog("Please enter valid price!");
                etPrc2.requestFocus();
                return;
            }
            if (tickSize > 0) {
                boolean valid = StatMethod.decimalCheck(activity, price2, instName, tickSize, false);
                if (!valid) {
                    etPrc2.requestFocus();
                    return;
                }
            }
        }
        showPreviewDialog(obj, qty1Str, price1, optSymObj, qty2Str, price2);
    }

    private void showDialog(String message) {
        new StatUI(activity).createOneBtnDialog(true, message).show();
    }

    /**
     * Replaces the entry dialog with a read-only summary. Dismissing the entry dialog here already
     * stops its pollers. The values are passed as final so the confirm listener can hand them on
     * unchanged.
     */
    private void showPreviewDialog(final GetSetSymbol object1, final String qty1, final String prc1, final GetSetSymbol object2, final String qty2, final String prc2) {
        dialog.dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_leg_order_preview);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.ivCloseTLP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        TextView tvSymbol1 = (TextView) dialog.findViewById(R.id.tvSymbol1LTP);
        tvSymbol1.setText(object1.getSymShort());
        ((TextView) dialog.findViewById(R.id.tvQtyL1_LTP)).setText(qty1);
        ((TextView) dialog.findViewById(R.id.tvPriceL1_LTP)).setText(prc1);
        ((TextView) dialog.findViewById(R.id.tvSymbol2LTP)).setText(object2.getSymShort());
        ((TextView) dialog.findViewById(R.id.tvQtyL2_LTP)).setText(qty2);
        ((TextView) dialog.findViewById(R.id.tvPriceL2_LTP)).setText(prc2);

        dialog.findViewById(R.id.btnConfirmLTP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm closes the preview before sending, so it can't be tapped twice for the
                // same pair.
                dialog.dismiss();
                createOrder(object1, qty1, prc1, object2, qty2, prc2);
            }
        });

        dialog.show();
    }

    /**
     * Gathers the delivery product code and the stored login, group, session and transaction ids;
     * each preference key is also passed as its own default value. Then sends both legs through
     * OrderPathP.
     */
    private void createOrder(GetSetSymbol object1, String qty1, String prc1, GetSetSymbol object2, String qty2, String prc2) {
        ESI_Master espObj = new ESI_Master();

        String product = espObj.getProduct("DELIVERY", false);
        String userId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        String groupId = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transactionCode = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj reqObj = new RequestObj();
        // Leg 1 is bought and the option of leg 2 is sold, numbered count and count + 1; the order
        // path reports once, when both replies are in.
        GetSetSymbol[] legs = {object1, object2};
        String[] qtys = {qty1, qty2}, prices = {prc1, prc2}, sides = {"BUY", "SELL"};
        OrderPathP orderPathP = new OrderPathP(this, activity);
        for (int i = 0; i < legs.length; i++) {
            String exch = legs[i].getExch(), inst = legs[i].getInst();
            // Market legs get the market order type and price 0; limit legs parse the validated
            // price text. Quantity is parsed as a double from the validated text.
            boolean isMarket = prices[i].equals("Market");
            // The instrument "EQUITY" is sent as "EQUITIES"; other instrument names pass through
            // unchanged.
            JsonObject req = reqObj.orderEntry(ESI_Master.getParticipantID(activity, inst, exch), userId, groupId,
                    sessionId, transactionCode, false, false, false, sides[i], espObj.getMktSegID(exch, inst),
                    legs[i].getSecID(), espObj.getOrderType(isMarket ? "market" : "limit"), 0, espObj.getBuySell(sides[i]),
                    Double.parseDouble(qtys[i]), 0, isMarket ? 0 : Double.parseDouble(prices[i]), 0,
                    espObj.getValidity("day"), count + i, inst.equalsIgnoreCase("EQUITY") ? "EQUITIES" : inst, 0.0, "",
                    product, legs[i].getUnderlying(), legs[i].getSeries(), 1, "", 0, 0, 0, 0, "", "121", "", "", "", "",
                    0.0, "", "", 0, "", "");
            orderPathP.ordersEntry(req, true, legs.length, "");
        }
    }

    @Override
    public void successOrderPath(JSONObject object, String modify_cancel) {
        showDialog(object.optBoolean("ResponseStatus") ? activity.getString(R.string.order_success)
                : object.optString("ResponseObject", activity.getString(R.string.stdErrMsg)));
    }

    @Override
    public void errorOrderPath() {
        showDialog(activity.getString(R.string.stdErrMsg));
    }

    @Override
    public void internetErrorOrderPath() {
        showDialog(activity.getString(R.string.internetError));
    }

    @Override
    public void paramErrorOrderPath() {
        showDialog(activity.getString(R.string.paramError));
    }

}
