/*
 * Hosts a web page that reports approval statuses per ISIN in a hidden field, reads that result
 * and routes an order onward. onCreate copies the order's details from the launching Intent into
 * fields. init then configures the WebView and loads the given url. When a page finishes loading,
 * the client parses the hidden field's JSON array and posts the successful ISINs through IPOP. If
 * this order's own ISIN succeeded, it starts PreviewOrder with the same order fields; otherwise it
 * goes back. The IPOP.IPOI overrides carry the later steps: successupdateappqty sends ISIN
 * details, successLtp builds order-entry records, and erroripo or a "false" insert status closes
 * the screen.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.IPOP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the IPOP.IPOI listener as well: each IPOP built here gets this activity for both
 * constructor arguments, and the IPOP results are handled by the overrides below.
 */
public class LinksWebView extends Activity implements IPOP.IPOI {
    private WebView webView;
    private ImageView imgBackLinks;
    private TextView tvTextLinks;
    /**
     * Address loaded into the WebView; stays empty when the launching Intent has no extras bundle.
     */
    private String url = "";
    private TextView tvtogeneratepin;
    private String mPFirstLegPrice;

    /**
     * Caption shown in tvTextLinks above the page.
     */
    private String text = "";
    //Links Html Details//
    private String qty1 = "";
    private String price = "";
    private String tickSize = "";
    private String ordType = "";
    private String product = "";
    private String symbol = "";
    private String action = "";
    private String trigPrc = "";
    private String dQty = "";
    private String validity = "";
    private String slPrice = "";
    private String pfPrice = "";
    private String slJPrice = "";
    private String ltpJPrice = "";
    private String ordValue = "";
    private String secID = "";
    private String segment = "";
    private String series = "";
    private String gateWayOrderNo = "";
    private String showSym = "";
    private String symLong = "";
    private String sposType = "";
    private boolean isBracket = false;
    //Optional Links Html Details//
    private String expiryValue = "0";
    private String strikeValue;
    private String basePrice;
    private double slOrdPrc;
    private String ordTime = "";
    private String ExchOrdNo = "0";
    /**
     * Read with getLongExtra, so a missing "count" keeps the value 0.
     */
    private long countOrders = 0;
    private boolean isAmo = false;
    private boolean isModify = false;
    private String exch = "";
    private String inst = "";
    /**
     * ISIN of the order itself, matched against the page's statuses to decide whether PreviewOrder
     * opens.
     */
    private String isin;
       //edis//
    List<GetSetEDISScrip> successList = new ArrayList<>();
    /**
     * ISINs of every successful entry, collected alongside successList and handed to
     * sendISINDetails. Nothing here clears either list, so each finished page appends to earlier
     * results.
     */
    List<String> isin1 = new ArrayList<>();
    private String error = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.links_webviewedis);

        try {
            // extras is null when the Intent carries no extras; text and url then keep their empty
            // defaults, while the per-key reads below still run.
            Bundle extras = getIntent().getExtras();
            Intent localIntent = getIntent();
            if (extras != null) {
                text = extras.getString("text");
                url = extras.getString("url");
            }

            //Link Html Details//
            showSym = localIntent.getStringExtra("showSym");
            sposType = localIntent.getStringExtra("SPOSType");
            symLong = localIntent.getStringExtra("symLong");
            qty1 = localIntent.getStringExtra("qty");
            price = localIntent.getStringExtra("price");
            tickSize = localIntent.getStringExtra("tickSize");
            ordType = localIntent.getStringExtra("orderType");
            product = localIntent.getStringExtra("prod");
            exch = localIntent.getStringExtra("exch");
            symbol = localIntent.getStringExtra("tradeSym");
            action = localIntent.getStringExtra("buySell");
            trigPrc = localIntent.getStringExtra("trgPrc");
            dQty = localIntent.getStringExtra("dqty");
            validity = localIntent.getStringExtra("validity");
            ordValue = localIntent.getStringExtra("ordValue");
            secID = localIntent.getStringExtra("secID");
            segment = localIntent.getStringExtra("segment");
            inst = localIntent.getStringExtra("inst");
            series = localIntent.getStringExtra("series");
            gateWayOrderNo = localIntent.getStringExtra("gateWayOrderNo");
            slPrice = localIntent.getStringExtra("slBO");
            pfPrice = localIntent.getStringExtra("sqOffBO");
            slJPrice = localIntent.getStringExtra("slJPrice");
            ltpJPrice = localIntent.getStringExtra("ltpJPrice");
            ExchOrdNo = localIntent.getStringExtra("orderNum");
            countOrders = localIntent.getLongExtra("count", 0);

            //Additional Details//
            expiryValue = localIntent.getStringExtra("expiryValue");
            strikeValue = localIntent.getStringExtra("strikeValue");
            basePrice = localIntent.getStringExtra("basePrice");
            mPFirstLegPrice = localIntent.getStringExtra("mPFirstLegPrice");
            // Number and boolean extras fall back to the given default when absent, unlike the
            // String extras above.
            slOrdPrc=localIntent.getDoubleExtra("slOrdPrc", 0);
            ordTime = localIntent.getStringExtra("ordTime");
            isin = localIntent.getStringExtra("isin");
            isAmo=localIntent.getBooleanExtra("isAmo", false);
            isModify=localIntent.getBooleanExtra("isModify", false);
            isBracket=localIntent.getBooleanExtra("isBracket", false);

            // These views are looked up before init runs, because init sets a click listener on
            // imgBackLinks.
            tvTextLinks = (TextView) findViewById(R.id.tvTextLinks);
            imgBackLinks = (ImageView) findViewById(R.id.imgBackLinks);
            tvTextLinks.setText(text);

            init();
        } catch (Exception e) {
            // Any failure here is logged and leaves the screen open. If it happens before init, no
            // page is loaded and no listeners are set.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Wires the buttons and sets up the WebView and its client, whose onPageFinished drives the
     * whole flow. The url is loaded last, so every handler is in place before the first page
     * event.
     */
    private void init() {
        tvtogeneratepin = findViewById(R.id.tvtogeneratepin);
        // Opens the PIN generation page in an outside app through ACTION_VIEW instead of inside
        // this WebView.
        tvtogeneratepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://edis.cdslindia.com/home/generatepin"));
                startActivity(intent);
            }
        });
        webView = (WebView) findViewById(R.id.linksWebViewLBWE);

        imgBackLinks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Makes this activity reachable from page scripts as window.Android; only methods marked
        // @JavascriptInterface, here onData, can be called from the page.
        webView.addJavascriptInterface(this, "Android");
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events count. On Back with WebView history, the page steps back
                // and the key is consumed. Otherwise false lets the activity handle Back, which
                // closes it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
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
        // Scripts must be enabled for evaluateJavascript in onPageFinished to read the hidden
        // field.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                        return true;
                    }
                    return false;

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                // Reached only after an exception, for example when no app can open the link. The
                // error is logged, and true still keeps the WebView from loading that url.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Read the EDIS response left in the page's hidden field.
                view.evaluateJavascript("document.getElementById('hdfldresponse').value",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String result) {
                                    try{
                                    String value  ="";

                                    if (!result.equalsIgnoreCase("null")) {
                                        // Strip escapes and the surrounding quotes, then pull out the embedded JSON array.
                                        result = result.replace("\\", "");
                                        result = result.substring(1, result.length() - 1);
                                        result = result.trim();
                                        // Splitting on '[' separates the text before and after the
                                        // first bracket. An empty field value arrives as two
                                        // quotes, trims to an empty string and yields one piece,
                                        // which takes the branch that goes back.
                                        String varresult[] = result.split("\\[");
                                        if (varresult.length == 1) {
                                            // With no array in the text, this thread pauses 2000
                                            // ms and then goes back, closing the screen.
                                            Thread.sleep(2000);
                                            onBackPressed();
                                        } else {
                                            // Only the text between the first '[' and the next ']'
                                            // is kept, so the entries must hold no brackets of
                                            // their own. In the example, {"Status":"success"} is
                                            // rewrapped as [{"Status":"success"}].
                                            String value1 = varresult[1];
                                            String valueponinta[] = value1.split("]");
                                            String jsonarry = "[" + valueponinta[0] + "]";

                                            Gson gson = new GsonBuilder().create();
                                            // Gson maps each array element to a GetSetEDISScrip.
                                            // Malformed JSON throws and lands in the outer catch,
                                            // so nothing is posted and no screen opens.
                                            List<GetSetEDISScrip> posts = Arrays.asList(gson.fromJson(jsonarry, GetSetEDISScrip[].class));
                                            for (int i = 0; i < posts.size(); i++) {
                                                GetSetEDISScrip v = posts.get(i);
                                               String status= v.getStatus();
                                                // getStatus must return a value: a null status
                                                // throws and ends the whole callback before any
                                                // posting.
                                                if (status.equalsIgnoreCase("success")) {
                                                    successList.add(v);
                                                } else if (status.equalsIgnoreCase("success")) {

                                                }
                                            }
                                            // Successful entries are reduced to ISIN and Quantity
                                            // objects and posted through updateedisapprovedqty.
                                            // Their ISINs also go into the isin1 list for
                                            // successupdateappqty.
                                            if (successList.size() > 0) {
                                                JSONArray jArryBillDesk = new JSONArray();

                                                for (int i = 0; i < successList.size(); i++) {
                                                    GetSetEDISScrip v = successList.get(i);
                                                        String isin = v.getISIN();
                                                        int qty = v.getQty();
                                                        isin1.add(v.getISIN());
                                                        JSONObject jsonObject = new JSONObject();
                                                        try {
                                                            jsonObject.put("ISIN", isin);
                                                            jsonObject.put("Quantity", qty);

                                                            jArryBillDesk.put(jsonObject);
                                                        } catch (Exception e) {
                                                            StatMethod.sendCrashlytics(e);
                                                        }
                                                }
                                                new IPOP(LinksWebView.this, LinksWebView.this).updateedisapprovedqty(jArryBillDesk);
                                            }
                                            // This looks up the order's own ISIN. The isin
                                            // compared here is the field from the Intent, since
                                            // the one declared in the loop above is out of scope.
                                            // isin1 here is a local String that hides the field
                                            // list. The first match's status wins; with no match,
                                            // value stays empty.
                                            for (int i = 0; i < posts.size(); i++) {
                                                GetSetEDISScrip v = posts.get(i);
                                                String isin1 = v.getISIN();
                                                if (isin.equalsIgnoreCase(isin1)) {
                                                    value = v.getStatus();
                                                    break;

                                                }
                                            }
                                            // Only a success status for this order's ISIN opens
                                            // PreviewOrder. Any other status, or no matching
                                            // entry, goes back instead.
                                            if (value.equalsIgnoreCase("success")) {
                                                // Each order field read in onCreate is put back
                                                // under the key it was read from, so PreviewOrder
                                                // receives the same order; slOrdPrc and ordTime are
                                                // not among them.
                                                Intent returnIntent = new Intent(LinksWebView.this, PreviewOrder.class);
                                                returnIntent.putExtra("exch", exch);
                                                returnIntent.putExtra("tradeSym", symbol);
                                                returnIntent.putExtra("buySell", action);
                                                returnIntent.putExtra("validity", validity);
                                                returnIntent.putExtra("qty", qty1);
                                                returnIntent.putExtra("price", price);
                                                returnIntent.putExtra("tickSize", tickSize);
                                                returnIntent.putExtra("trgPrc", trigPrc);
                                                returnIntent.putExtra("orderType", ordType);
                                                returnIntent.putExtra("prod", product);
                                                returnIntent.putExtra("dqty", dQty);
                                                returnIntent.putExtra("SPOSType", sposType);
                                                returnIntent.putExtra("ordValue", ordValue);
                                                returnIntent.putExtra("secID", secID);
                                                returnIntent.putExtra("segment", segment);
                                                returnIntent.putExtra("inst", inst);
                                                returnIntent.putExtra("series", series);
                                                returnIntent.putExtra("count", countOrders);
                                                returnIntent.putExtra("isAmo", isAmo);
                                                returnIntent.putExtra("isModify", isModify);
                                                returnIntent.putExtra("gateWayOrderNo", gateWayOrderNo);
                                                returnIntent.putExtra("orderNum", ExchOrdNo);
                                                returnIntent.putExtra("slBO", slPrice);
                                                returnIntent.putExtra("sqOffBO", pfPrice);
                                                returnIntent.putExtra("slJPrice", slJPrice);
                                                returnIntent.putExtra("ltpJPrice", ltpJPrice);
                                                returnIntent.putExtra("symLong", symLong);
                                                returnIntent.putExtra("showSym", showSym);
                                                returnIntent.putExtra("isBracket", isBracket);
                                                returnIntent.putExtra("expiryValue", expiryValue);
                                                returnIntent.putExtra("strikeValue", strikeValue);
                                                returnIntent.putExtra("basePrice", basePrice);
                                                returnIntent.putExtra("isin", isin);
                                                returnIntent.putExtra("mPFirstLegPrice", mPFirstLegPrice);
                                                // This activity is not finished here, so it stays on
                                                // the back stack beneath PreviewOrder.
                                                startActivity(returnIntent);
                                            } else {
                                                onBackPressed();
                                            }
                                        }
                                    }
                                    }catch (Exception e){
                                        // Any parse, cast or navigation failure is only logged,
                                        // and the current page stays open.
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                            });
            }
        });
        webView.loadUrl(url);

    }


    /**
     * Page scripts can call Android.onData(value); such calls run on a WebView background thread,
     * not the UI thread.
     */
    @JavascriptInterface
    public void onData(final String value) {


    }

    /**
     * Network failure reported by IPOP leaves the page as it is.
     */
    @Override
    public void internetError() {

    }

    @Override
    public void successedisqtydetail(List<GetSetEDISQTYDetail> listqty, int approveqty, int approvefqty, double ltp, int qty1, double MTFPer, double mtvaluamts) {

    }

    @Override
    public void successipo(String msg) {

    }

    /**
     * An IPOP error closes the screen through the normal back handling.
     */
    @Override
    public void erroripo() {
        onBackPressed();
    }

    /**
     * Follows the approved-quantity update by sending the count, ISINs and entries of successList.
     * These still hold every success gathered since the activity started.
     */
    @Override
    public void successupdateappqty() {

        new IPOP(LinksWebView.this, this).sendISINDetails(successList.size(),isin1,successList);
    }

    /**
     * Builds one order-entry record per scrip in list1, merged with the app-wide collateral list
     * held by MyApplication, and posts the batch through insertupdateedisapprovedqty.
     */
    @Override
    public void successLtp(List<GetSetEDISScrip> list1) {
        List<GetSetEDISQTYDetail> listedis;
        try {
            // getApplication must return MyApplication; otherwise the cast throws and the whole
            // method is only logged.
            listedis = ((MyApplication) this.getApplication()).getListCollateral();

            JSONArray jArryBillDesk = new JSONArray();
            String userCode = StatMethod.getStrPref(LinksWebView.this, StatVar.userCode, StatVar.userCode);

            for (int i = 0; i < list1.size(); i++) {
                GetSetEDISScrip v = list1.get(i);

                String isin = v.getISIN();
                // For each collateral row whose ISIN matches (ignoring case), ApprovedFree becomes
                // the row's checked quantity plus the scrip's quantity, e.g. checked 5 and qty 10
                // give 15. TotalAvailableQuantity becomes the row's DP quantity. If several rows
                // match, the last one sets the values.
                for (int j = 0; j < listedis.size(); j++) {
                    GetSetEDISQTYDetail v1 = listedis.get(j);
                    String isin1 = v1.getSISINCode();
                    if (isin.equalsIgnoreCase(isin1)) {
                        int checked = v1.getEDISCheckQty();
                        int toavilqty = v.getQty();
                        toavilqty = checked + toavilqty;
                        int tatalqty = v1.getEDISDPQty();
                        v.setapprovedfree(toavilqty);
                        v.settotavailqty(tatalqty);

                    }
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The stored beneficiary id must contain '#': its first two parts are joined,
                    // so "12#34" gives "1234". Without '#', indexing [1] throws; the catch logs it
                    // and this scrip gets no record.
                    String clientID = (StatMethod.getStrPref(LinksWebView.this, StatVar.benificiaryid, StatVar.benificiaryid));
                    clientID = clientID.split("#")[0] + clientID.split("#")[1];
                    jsonObject.put("ApprovedFree", v.getapprovedfree());
                    jsonObject.put("Depository", "CDSL");
                    jsonObject.put("DPId", clientID);
                    jsonObject.put("ISIN", isin);
                    // The exchange from the Intent picks the segment id: NSE gives 1 and anything
                    // else gives 3. A null exch throws, which also drops this scrip's record.
                    if (exch.equalsIgnoreCase("NSE")) {
                        jsonObject.put("MktSegId", 1);
                    } else {
                        jsonObject.put("MktSegId", 3);
                    }
                    // OrderQty is the order quantity string from the Intent, the same for every
                    // record, not the scrip's own quantity.
                    jsonObject.put("OrderQty", qty1);
                    jsonObject.put("RequestType", "OrderEntry");
                    jsonObject.put("ProductCode", "Mob API");
                    jsonObject.put("Token", v.getToken());
                    jsonObject.put("TotalAvailableQuantity", v.gettotavailqty());
                    jsonObject.put("UserCode", userCode);
                    jArryBillDesk.put(jsonObject);

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }


            new IPOP(LinksWebView.this, this).insertupdateedisapprovedqty(jArryBillDesk);
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }

    }

    @Override
    public void successLtpMain(List<GetSetEDISQTYDetail> list1) {

    }

    /**
     * Only a ResponseStatus of "false" (ignoring case) closes the screen; any other value keeps it
     * open. A missing key is printed and otherwise ignored.
     */
    @Override
    public void successinsertappqty(JSONObject jsonObject) {
        try {
            String status = jsonObject.getString("ResponseStatus");
            if (status.equalsIgnoreCase("false")) {
                onBackPressed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A WebViewClient subclass whose overrides each forward straight to the superclass, so it
     * behaves like the default client.
     */
    private class MyWebViewClient extends WebViewClient {


        public MyWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

}
