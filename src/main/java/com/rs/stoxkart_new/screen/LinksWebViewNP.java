/*
 * Hosts a web page for approving eDIS share authorisations, then acts on the result the page
 * leaves behind. onCreate reads the position and conversion details from the launching Intent, and
 * init loads the given URL in a JavaScript-enabled WebView. When a page finishes loading, its
 * hidden response field is parsed. Approved ISINs are reported through the IPOP presenter, whose
 * successupdateappqty and successLtp callbacks chain further requests. If this screen's own ISIN
 * was approved, a position conversion starts through ConvertP; its result arrives in
 * successConvert and successConvertbyid, which show a summary dialog and then return to the Main
 * activity.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.getset.GetSetEDISScrip;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.presenters.IPOP;
import com.rs.stoxkart_new.trade_reports.ConvertP;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.rs.stoxkart_new.global.StatMethod.getStrPref;
import static com.rs.stoxkart_new.global.StatMethod.sendCrashlytics;
import static com.rs.stoxkart_new.global.StatVar.benificiaryid;
import static com.rs.stoxkart_new.global.StatVar.loginID_pref;
import static com.rs.stoxkart_new.global.StatVar.userCode;

/**
 * Acts as the view for both presenters: IPOP and ConvertP are each built with this activity as
 * context and as callback target, so their results arrive in the overridden methods below.
 */
public class LinksWebViewNP  extends Activity implements IPOP.IPOI, ConvertP.ConvertI {

    /**
     * Product codes from the Intent: fromprod and toprod only label the summary text, while
     * fromProduct and prodSelected are passed into the conversion request.
     */
    private String toprod="",fromprod="",fromProduct="",prodSelected="";
    /**
     * Set in successConvertbyid from the current Calendar to time-stamp the result messages.
     */
    private int currDay,month,year;
    private Calendar calendar;
    private ImageView imgBackLinks, ivClosemailstcg;
    private TextView tvTextLinks,btnSendstcg,tvwarnstcg,tvtogeneratepin;
    /**
     * url is the page to load, text the header caption, and isin the security whose approval
     * decides whether conversion goes ahead.
     */
    private String url="",text="",isin = "";
    private String exch="",seg="";
    /**
     * Shown next to the quantity in the currency and commodity variants of the rejection messages.
     */
    private long lotsize = 0;
    private WebView webView;
    private AlertDialog addDialog;
    /**
     * Position to convert; it supplies exchange, instrument, token, symbol, series and net
     * quantity to convertPosition.
     */
    private GetSetPosition object;
    /**
     * Quantity to convert; it is also sent as OrderQty for every scrip in successLtp.
     */
    private int qty1= 0;
    /**
     * Passed unchanged as the fifth argument of convertPos.
     */
    private long count=0;
    /**
     * Collects the items the page reported with status success; successupdateappqty reads it again
     * after the update request returns.
     */
    List<GetSetEDISScrip> successList = new ArrayList<>();
    /**
     * ISINs of the successful items, in the same order as successList.
     */
    List<String> isin1List = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.links_webviewedis);
        // Any failure while reading extras or wiring views goes to crash reporting and leaves the
        // screen without a loaded page.
        try {

            Bundle b = getIntent().getExtras();
            Intent intent = getIntent();
            if (b != null) {
                text = b.getString("text");
                url = b.getString("url");
            }

            // The reads after the null check use b directly, so the launching Intent is expected
            // to carry extras; exch and isin are read from the Intent itself.
            exch=intent.getStringExtra("exch");
            isin=intent.getStringExtra("isin");
            seg = b.getString("seg");
            toprod=b.getString("toprod");
            fromprod=b.getString("fromprod");
            fromProduct=b.getString("fromProduct");
            prodSelected=b.getString("prodSelected");
            qty1 = b.getInt("Qty");
            count=b.getLong("count");
            lotsize=b.getLong("lotsize");
            // The sender must have put a GetSetPosition under the key object; any other type fails
            // the cast and ends in the catch.
            object=(GetSetPosition) b.getSerializable("object");

            tvTextLinks = findViewById(R.id.tvTextLinks);
            imgBackLinks = findViewById(R.id.imgBackLinks);
            // init runs only after these views are found because it attaches the back listener to
            // imgBackLinks.
            tvTextLinks.setText(text);
            init();
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * Wires the PIN link and the back button, configures the WebView and its client, and loads url
     * last so the settings and client are in place before the first page arrives.
     */
    private void init() {
        tvtogeneratepin = findViewById(R.id.tvtogeneratepin);
        tvtogeneratepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the depository's PIN generation page in an external browser, not in this
                // WebView.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://edis.cdslindia.com/home/generatepin"));
                startActivity(browserIntent);
            }
        });



        webView = findViewById(R.id.linksWebViewLBWE);

        // Closes the activity at once, whereas the hardware back key first steps back through the
        // WebView history.
        imgBackLinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinksWebViewNP.this.finish();
            }
        });

        // These settings let the page zoom, fit the screen width, open extra windows from script
        // and use DOM storage.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Exposes this activity to page scripts under the name Android; only methods annotated
        // with @JavascriptInterface, here onData, can be called from the page.
        webView.addJavascriptInterface(LinksWebViewNP.this, "Android");

        // On a back key press the WebView goes back one page if it has history and consumes the
        // event; otherwise false lets the activity handle back as usual.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
        // JavaScript must be enabled for evaluateJavascript in onPageFinished to read the hidden
        // field.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    // Otherwise allow the OS to handle it
                    else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    return true;
                }
            }

            // Runs after every page load, so the hidden-field check repeats on each navigation; a
            // script result of the text null makes the callback do nothing.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Read the eDIS response the page leaves in its hidden field
                view.evaluateJavascript("document.getElementById('hdfldresponse').value", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            try {
                                // Stays empty unless this screen's isin is among the parsed items;
                                // then it holds that item's status.
                                String getQtyFinal = "";
                                if (!s.equalsIgnoreCase("null")) {
                                    // The value comes back as a JSON string literal, so the
                                    // escaping backslashes are removed and the substring cuts off
                                    // the surrounding quotes.
                                    String s1 = s.replace("\\", "");
                                    String response = s1.substring(1, s1.length() - 1);
                                    // Splitting on [ isolates the item array inside the response.
                                    // With no [ at all the page holds no item list, and the screen
                                    // goes back after a two-second pause.
                                    String[] field = response.trim().split("\\[");
                                    if (field.length == 1) {
                                        Thread.sleep(2000);
                                        onBackPressed();
                                    } else {
                                        // Keeps the text up to the first ] and wraps it in
                                        // brackets again; for example, a response
                                        // {"k":[{...},{...}]} gives [{...},{...}] for Gson.
                                        String[] field1 = field[1].split("]");
                                        String value = "[" + field1[0] + "]";

                                        GsonBuilder gson = new GsonBuilder();
                                        Gson gson2 = gson.create();
                                        // Gson maps each array element to a GetSetEDISScrip; the
                                        // success check that follows ignores case.
                                        List<GetSetEDISScrip> opdata = Arrays.asList(gson2.fromJson(value, GetSetEDISScrip[].class));
                                        for (int i = 0; i < opdata.size(); i++) {
                                            GetSetEDISScrip item = opdata.get(i);
                                            if (item.getStatus().equalsIgnoreCase("success")) {
                                                successList.add(item);
                                            }
                                        }

                                        // The approved-quantity update is sent only when at least
                                        // one item succeeded, as an array holding one ISIN and
                                        // Quantity object per success item.
                                        if (successList.size() > 0) {
                                            JSONArray json=new JSONArray();
                                            for (int k = 0; k < successList.size(); k++) {
                                                GetSetEDISScrip item = successList.get(k);
                                                String eisinNumber = item.getISIN();
                                                int qty22 = item.getQty();
                                                isin1List.add(item.getISIN());

                                                JSONObject param18=new JSONObject();
                                                try {
                                                    param18.put("ISIN",eisinNumber);
                                                    param18.put("Quantity", qty22);
                                                    json.put(param18);
                                                } catch (Exception e) {
                                                    sendCrashlytics(e);
                                                }
                                            }

                                            // Call for update approved qty
                                            new IPOP(LinksWebViewNP.this,LinksWebViewNP.this).updateedisapprovedqty(json);
                                        }
                                        // The first item whose ISIN matches this screen's isin,
                                        // ignoring case, decides the outcome.
                                        for (int i = 0; i < opdata.size(); i++) {
                                            GetSetEDISScrip item = opdata.get(i);
                                            String isinNumber = item.getISIN();
                                            if (isin.equalsIgnoreCase(isinNumber)) {
                                                getQtyFinal = item.getStatus();
                                                break;
                                            }
                                        }

                                        // Conversion starts only if that item reported success;
                                        // any other status, or no matching item, goes back without
                                        // converting.
                                        if (getQtyFinal.equalsIgnoreCase("success")) {
                                            convertPosition(qty1,fromProduct,object);
                                        } else {
                                            onBackPressed();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Parsing errors here, such as an item without a status, are only
                                // reported, and the screen stays on the current page.
                                sendCrashlytics(e);
                            }
                        }
                    });

                }
        });


        webView.loadUrl(url);

    }
    /**
     * Builds a convertPos request from the stored position. ESI_Master derives the market segment
     * ID from the exchange and instrument, the seventh argument is 2 when the net quantity is
     * negative and 1 otherwise, and the caller supplies the quantity and the from-product.
     */
    private  void convertPosition(int quantity, String fromProduct,GetSetPosition object) {
        try {

            int mktSegId = new ESI_Master().getMktSegID(object.getExch(), object.getInst());
            // convert p call
            ConvertP convertP = new ConvertP(LinksWebViewNP.this, LinksWebViewNP.this);

            // A non-numeric net quantity makes Integer.parseInt throw, which skips the request and
            // reports the exception.
            convertP.convertPos(
                    mktSegId,
                    object.getToken(),
                    object.getSym(),
                    object.getSeries(),
                    count,
                    "",
                    (Integer.parseInt(object.getNetQty()) < 0 ? 2 : 1),
                    quantity,
                    prodSelected,
                    fromProduct
            );
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * A non-empty status string is passed to getpositionbyid together with the symbol and quantity
     * after a one-second pause; an empty one ends with a message pointing the user to Net
     * Position.
     */
    @Override
    public void successConvert(String displayMsg, String diplayStatus, String eqtSym, int eqtQty) {
        try {
            if (!diplayStatus.equals("")) {
                Thread.sleep(1000);
                ConvertP convertP1 = new ConvertP(LinksWebViewNP.this, LinksWebViewNP.this);
                convertP1.getpositionbyid(diplayStatus, eqtSym, eqtQty);
            } else {
                showError1("Please check Net Position for final conversion status.");
            }
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * Required by ConvertP.ConvertI; a conversion error leaves the screen as it is.
     */
    @Override
    public void errorConvert() {}

    @Override
    public void internetErrorConvert() {}

    /**
     * Required by IPOP.IPOI; this screen takes no action for these events.
     */
    @Override
    public void successipo(String ipoListData) {}

    @Override
    public void erroripo() {}

    @Override
    public void internetError() {

    }

    /**
     * Shows a one-button dialog without the return-to-positions handling that showError1 adds.
     */
    private void showError(String message)
    {
        try {
            new StatUI(this).createOneBtnDialog(false, message).show();
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }

    }

    /**
     * Builds the final conversion summary. Date.toString puts HH:mm:ss in 24-hour form as its
     * fourth space-separated token, and the hour picks the suffix, so 14:05:30 is shown as
     * 14:05:30 PM. Month adds one because Calendar months start at zero.
     */
    @Override
    public void successConvertbyid(String status, String msg, String scptosymbol, int netqty) {
        try {
            calendar = Calendar.getInstance();
            currDay = calendar.get(Calendar.DATE);
            month = calendar.get(Calendar.MONTH) +1;
            year = calendar.get(Calendar.YEAR);
            String time = calendar.getTime().toString().split(" ")[3];
            String[] field = time.split(":");
            String newTime = "";
            if (Integer.parseInt(field[0]) < 12) {
                newTime = "AM";
            } else {
                newTime = "PM";
            }
            // A status of true, in any case, is a success. Otherwise the lower-cased message is
            // checked against known rejection texts in order, and the first match picks the reason
            // shown.
            if (status.equalsIgnoreCase("true")) {
                showError1(fromprod + "  to " + toprod + "  Position Conversion Placed Successfully for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + ".\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime);
            } else {
                if (msg.toLowerCase().contains("shortfall") || msg.toLowerCase().contains("sfall")) {
                    // Takes the first comma-separated part that mentions a shortfall and reads the
                    // number after its equals sign up to the next space; for example, "rejected,
                    // sfall=1500.50 rs" gives 1500.5.
                    String[] msgparts = msg.toLowerCase().split(",");
                    String sfallmsgRequired = "";
                    for (int i = 0; i < msgparts.length; i++) {
                        if (msgparts[i].contains("sfall") || msgparts[i].contains("shortfall")) {
                            sfallmsgRequired = msgparts[i];
                            break;
                        }
                    }
                    // A shortfall part without an equals sign or a number throws here and is only
                    // reported, so no dialog appears.
                    String amt2parts = sfallmsgRequired.split("=")[1];
                    double reqamt = Double.parseDouble(amt2parts.split(" ")[0]);
                    // The shortfall dialog has two ways out: the send button opens Main with
                    // whichScreen 9 and closes this activity, while the close icon only dismisses
                    // the dialog and leaves this screen open.
                    addDialog = new AlertDialog.Builder(LinksWebViewNP.this).create();
                    addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LayoutInflater inflater = addDialog.getLayoutInflater();
                    View dialoglayout = inflater.inflate(R.layout.addfund_dialog, null);
                    btnSendstcg = dialoglayout.findViewById(R.id.btnSendstcg);
                    ivClosemailstcg = dialoglayout.findViewById(R.id.ivClosemailstcg);
                    tvwarnstcg = dialoglayout.findViewById(R.id.tvwarnstcg);

                    tvwarnstcg.setText(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + ".\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Shortfall Amount of Rs. " + reqamt);

                    btnSendstcg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDialog.dismiss();
                            Intent intent = new Intent(LinksWebViewNP.this, Main.class);
                            intent.putExtra("whichScreen", 9);
                            startActivity(intent);
                            LinksWebViewNP.this.finish();
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    });
                    ivClosemailstcg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            addDialog.dismiss();
                        }
                    });
                    addDialog.setView(dialoglayout);
                    // Back and outside touches cannot cancel the dialog, so one of its two buttons
                    // must be used.
                    addDialog.setCancelable(false);
                    addDialog.setCanceledOnTouchOutside(false);
                    addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    addDialog.show();
                } else if (msg.toLowerCase().contains("conversion not allowed after squareoff")) {
                    showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Position Conversion is not allowed after Square off session.");
                    if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                        showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + " (Lot size: " + lotsize + ")" + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Position Conversion is not allowed after Square off session.");
                    }
                } else if (msg.toLowerCase().contains("position conversion for the given scrip is not allowed")) {
                    showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Position conversion for the given scrip is not allowed. Please contact Branch or Customer support.");
                    if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                        showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + " (Lot size: " + lotsize + ")" + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Position conversion for the given scrip is not allowed. Please contact Branch or Customer support.");
                    }
                } else if (msg.toLowerCase().contains("price not available for position conversion")) {
                    showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Scrip Price not available for Position conversion.");
                    if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                        showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + " (Lot size: " + lotsize + ")" + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Scrip Price not available for Position conversion.");
                    }
                } else if (msg.toLowerCase().contains("crp not set")) {
                    // The client's login ID from preferences names the client for whom the target
                    // product is not allowed.
                    String loginID = getStrPref(this, loginID_pref, loginID_pref);
                    showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Product " + toprod + " not Allowed to Client " + loginID);
                    if (seg.equalsIgnoreCase("currency") || seg.equalsIgnoreCase("commodity")) {
                        showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + " (Lot size: " + lotsize + ")" + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Product " + toprod + " not Allowed to Client " + loginID);
                    }
                } else {
                    // Any other rejection text falls back to a generic reason.
                    showError1(fromprod + "  to " + toprod + "  Position Conversion Rejected for " + exch + " " + seg + " " + scptosymbol + ".\n\nQuantity: " + netqty + "\n\nTime: " + currDay + "-" + month + "-" + year + " " + time + " " + newTime + "\n\nReason: Please check net position for final status!");
                }
            }
        } catch (Exception e) {
            // Failures while parsing the status or message are only sent to crash reporting.
            sendCrashlytics(e);
        }
    }


    /**
     * Summary and rejection messages from the conversion callbacks come through here. Dismissing
     * the dialog opens Main with whichScreen 1 and subWhich 2 and finishes this activity, so the
     * user does not come back to the web page.
     */
    public void showError1(String errmsg){
      try
      {
          Dialog errordialog = new StatUI(LinksWebViewNP.this).createOneBtnDialog(true, errmsg);
          errordialog.show();

          errordialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                  Intent toPostionPage = new Intent(LinksWebViewNP.this, Main.class);
                  toPostionPage.putExtra("whichScreen", 1);
                  Bundle b = new Bundle();
                  b.putInt("subWhich", 2);
                  toPostionPage.putExtras(b);
                  startActivity(toPostionPage);
                  LinksWebViewNP.this.finish();
                  overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
              }
          });
      }
      catch (Exception e){
          sendCrashlytics(e);
      }

    }


    @Override
    public void successedisqtydetail(List<GetSetEDISQTYDetail> list, int count, int size, double ltp, int qtyavailable, double poaingamt, double totalnetamt) {

    }

    @Override
    public void successinsertappqty(JSONObject response) {

    }

    /**
     * Called once the approved quantities from onPageFinished are stored; it sends the count,
     * ISINs and items collected there, so it relies on successList and isin1List still holding
     * those entries.
     */
    @Override
    public void successupdateappqty() {
        new IPOP(LinksWebViewNP.this,LinksWebViewNP.this).
                sendISINDetails(successList.size(),isin1List,successList);
    }

    /**
     * For each scrip received, finds collateral rows with the same ISIN in the list kept by
     * MyApplication. It sets approved-free to the row's check quantity plus the scrip quantity, so
     * 10 already approved plus 5 gives 15, and sets total available to the row's DP quantity. One
     * request object per scrip then goes out through insertupdateedisapprovedqty.
     */
    @Override
    public void successLtp(List<GetSetEDISScrip> list) {

        try {
            // The collateral list in MyApplication must already be filled; a null list throws in
            // the loop below, and no request is sent.
            List<GetSetEDISQTYDetail> edisqtydetails = ((MyApplication) getApplication()).getListCollateral();

            JSONArray json=new JSONArray();
            String usercode=getStrPref(LinksWebViewNP.this,userCode,userCode);

            for (int i = 0; i < list.size(); i++) {
                GetSetEDISScrip item = list.get(i);
                String isinfromapi = item.getISIN();

                for (int j = 0; j < edisqtydetails.size(); j++) {
                    GetSetEDISQTYDetail getSetEDISQTYDetail = edisqtydetails.get(j);
                    String isinedis = getSetEDISQTYDetail.getSISINCode();
                    // When several rows share an ISIN the last one wins, because each match
                    // overwrites the values.
                    if (isinfromapi.equalsIgnoreCase(isinedis)) {
                        int approvedfree = getSetEDISQTYDetail.getEDISCheckQty();
                        approvedfree = approvedfree + item.getQty();
                        int availableQty = getSetEDISQTYDetail.getEDISDPQty();

                        item.setapprovedfree(approvedfree);
                        item.settotavailqty(availableQty);
                    }
                }
                JSONObject param17 = new JSONObject();
                try {
                    // The beneficiary preference holds two parts joined by #, which are joined
                    // without it, so AB#CD gives ABCD. A value without # throws here and drops
                    // only this scrip's object.
                    String dpid = getStrPref(LinksWebViewNP.this, benificiaryid,benificiaryid);
                    String dpID[] = dpid.split("#");
                    String DPIdfinal = dpID[0]+dpID[1];
                    param17.put("ApprovedFree", item.getapprovedfree());
                    param17.put("Depository", "CDSL");
                    param17.put("DPId", DPIdfinal);
                    param17.put("ISIN", isinfromapi);
                    // MktSegId is 1 when exch equals NSE, ignoring case, and 3 for any other
                    // exchange.
                    if (exch.equalsIgnoreCase("NSE"))
                        param17.put("MktSegId", 1);
                    else
                        param17.put("MktSegId", 3);
                    param17.put("OrderQty",qty1);
                    param17.put("RequestType", "OrderEntry");
                    param17.put("ProductCode", "Mob API");
                    param17.put("Token", item.getToken());
                    param17.put("TotalAvailableQuantity", item.gettotavailqty());
                    param17.put("UserCode",usercode);
                    json.put(param17);
                } catch (Exception e2) {
                    sendCrashlytics(e2);
                }
            }
            // The array is sent even when it is empty, for example when list has no items.
            new IPOP(LinksWebViewNP.this,LinksWebViewNP.this).insertupdateedisapprovedqty(json);

        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    @Override
    public void successLtpMain(List<GetSetEDISQTYDetail> list) {

    }

    /**
     * Page scripts can call this as Android.onData because of the annotation and the interface
     * registered in init; the value passed in is ignored.
     */
    @JavascriptInterface
    public void onData(final String value) {

    }

}
