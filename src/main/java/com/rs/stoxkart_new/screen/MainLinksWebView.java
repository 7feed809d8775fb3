/*
 * Shows a titled web page in a WebView, loaded from the "url" extra, whose finished page leaves
 * its outcome in a hidden form field. The screen reads that field with JavaScript, reports the
 * approved quantities through IPOP, and returns to the main screen. onCreate copies the intent
 * extras into fields and calls init, which configures the WebView and its client. onPageFinished
 * keeps the entries whose status is success in successList and isin1 and posts them. The IPOP.IPOI
 * callbacks carry the chain on: successupdateappqty sends the kept ISINs, successLtp builds the
 * approval request from the returned scrips, and successinsertappqty goes back when the server
 * answers false.
 */
package com.rs.stoxkart_new.screen;

import android.annotation.SuppressLint;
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

public class MainLinksWebView extends Activity implements IPOP.IPOI {
	private String url="";
	private String text="";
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
	private String pfPrice="";
	private String mPFirstLegPrice;
	private String slJPrice="";
	private String ltpJPrice="";

	private String ordValue = "";
	private String secID = "";
	private String segment = "";
	private String series = "";
	private String gateWayOrderNo = "";
	private String showSym = "";
	private String symLong = "";
	private String sposType = "";
	private boolean isBracket=false;
    private String expiryValue="0",ordTime="",ExchOrdNo="0";
	private long countOrders = 0;
	private boolean isAmo = false;
	private boolean isModify = false;
	private String strikeValue,basePrice,exch="",inst="";
	private double slOrdPrc;

	private TextView tvTextLinks;
	private ImageView imgBackLinks;
	private WebView webView;
	 /**
	  * Filled only in onPageFinished and never cleared in this class, so entries from every
	  * finished page accumulate; successupdateappqty passes its size and contents on.
	  */
	 List<GetSetEDISScrip> successList = new ArrayList<>();
	 /**
	  * ISINs of successList in the same order, added while the quantity array is built.
	  */
	 List<String> isin1=new ArrayList<>() ;
	/**
	 * error holds the ResponseStatus of the last insert reply; isin is read from the intent.
	 */
	private String error="",isin;

	private TextView tvtogeneratepin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.links_webviewedis);


		// Any failure while reading extras or finding views is reported through sendCrashlytics
		// and leaves the screen without its WebView configured.
		try{
			Bundle extras = getIntent().getExtras();
			Intent intent=getIntent();
			// Without extras, text and url keep their empty defaults.
			if (extras != null) {
				text = extras.getString("text");
				url = extras.getString("url");
			}

			showSym=intent.getStringExtra("showSym");
			sposType=intent.getStringExtra("SPOSType");
			symLong=intent.getStringExtra("symLong");
			qty1=intent.getStringExtra("qty");
			price=intent.getStringExtra("price");
			tickSize=intent.getStringExtra("tickSize");
			ordType=intent.getStringExtra("orderType");
			product=intent.getStringExtra("prod");
			exch=intent.getStringExtra("exch");
			symbol=intent.getStringExtra("tradeSym");
			action=intent.getStringExtra("buySell");
			trigPrc=intent.getStringExtra("trgPrc");
			dQty=intent.getStringExtra("dqty");
			validity=intent.getStringExtra("validity");
			ordValue=intent.getStringExtra("ordValue");
			secID=intent.getStringExtra("secID");
			segment=intent.getStringExtra("segment");
			inst=intent.getStringExtra("inst");
			series=intent.getStringExtra("series");
			gateWayOrderNo=intent.getStringExtra("gateWayOrderNo");
			slPrice=intent.getStringExtra("slBO");
			pfPrice=intent.getStringExtra("sqOffBO");
			slJPrice=intent.getStringExtra("slJPrice");
			ltpJPrice=intent.getStringExtra("ltpJPrice");
			ExchOrdNo=intent.getStringExtra("orderNum");
			// Numeric and boolean extras fall back to 0 or false when absent, while absent string
			// extras become null.
			countOrders=intent.getLongExtra("count", 0);
			expiryValue=intent.getStringExtra("expiryValue");
			strikeValue=intent.getStringExtra("strikeValue");
			basePrice=intent.getStringExtra("basePrice");
			mPFirstLegPrice=intent.getStringExtra("mPFirstLegPrice");
			slOrdPrc = intent.getDoubleExtra("slOrdPrc",0);
			ordTime=intent.getStringExtra("ordTime");
			isin = intent.getStringExtra("isin");
			isAmo=intent.getBooleanExtra("isAmo", false);
			isModify=intent.getBooleanExtra("isModify", false);
			isBracket=intent.getBooleanExtra("isBracket", false);

			tvTextLinks=(TextView)findViewById(R.id.tvTextLinks);
			imgBackLinks=(ImageView)findViewById(R.id.imgBackLinks);
			tvTextLinks.setText(text);
			// init must run after imgBackLinks is found, because it attaches the close listener to
			// it.
			init();
		}
		catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}

	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void init(){
		tvtogeneratepin = (TextView) findViewById(R.id.tvtogeneratepin);
		tvtogeneratepin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens in an external browser through ACTION_VIEW rather than in this WebView.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://edis.cdslindia.com/home/generatepin"));
				startActivity(browserIntent);
			}
		});



		webView=(WebView)findViewById(R.id.linksWebViewLBWE);
		imgBackLinks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		// Exposes this activity to page scripts under the name Android; only methods marked
		// @JavascriptInterface, here onData, are callable from the page.
		webView.addJavascriptInterface(MainLinksWebView.this, "Android");

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled, so one press moves back one page; with no history the
				// false return lets the activity handle back and close.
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


		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				try {
					if (url.startsWith("http:")
							|| url.startsWith("https:")) {
						return false;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				catch (Exception exception)
				{
					Crashlytics.logException(exception);
				}
				return true;

			}

			@Override
			public void onPageFinished(WebView webview, String webUrl) {
				super.onPageFinished(webview, webUrl);
				// The result arrives as a JSON-encoded string, so when the script yields no value
				// the callback gets the text null and nothing happens.
				webview.evaluateJavascript("document.getElementById('hdfldresponse').value", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						try {
							if (!s.equalsIgnoreCase("null")) {
								// Stripping every backslash undoes the escaping of inner quotes,
								// and the substring drops the enclosing quotes; a raw
								// "{\"d\":[{…}]}" becomes {"d":[{…}]}.
								s = s.replace("\\", "");
								s = s.substring(1, s.length() - 1).trim();
								String[] data = s.split("\\[");
								// No [ at all, including an empty field value, means there is no
								// scrip array: after a 2 second pause the screen goes back.
								if (data.length == 1) {
									Thread.sleep(2000);
									onBackPressed();
								} else {
									// Only the text between the first [ and the next ] is kept and
									// rewrapped, so {"d":[{a},{b}]} yields [{a},{b}] for Gson to
									// read as an array.
									s = data[1].split("]")[0];
									s = "[" + s + "]";
									Gson gson = new GsonBuilder().create();
									List<GetSetEDISScrip> pojoArray = Arrays.asList(gson.fromJson(s, GetSetEDISScrip[].class));
									for (int i = 0; i < pojoArray.size(); i++) {
										GetSetEDISScrip scrip = pojoArray.get(i);
										// Status is compared ignoring case, so Success and SUCCESS
										// both count.
										if (scrip.getStatus().equalsIgnoreCase("success")) {
											successList.add(scrip);
										}
									}

									// With no successful scrips nothing is posted, but the screen
									// still closes below.
									if (successList.size() > 0) {
										JSONArray arrayJson = new JSONArray();
										for (int j = 0; j < successList.size(); j++) {
											GetSetEDISScrip scrip = successList.get(j);
											String isin = scrip.getISIN();
											int qty = scrip.getQty();
											isin1.add(scrip.getISIN());
											JSONObject jdata = new JSONObject();
											try {
												jdata.put("ISIN", isin);
												jdata.put("Quantity", qty);
												arrayJson.put(jdata);

											} catch (Exception e) {
												StatMethod.sendCrashlytics(e);
											}
										}

										// Posts one object per successful scrip, holding its ISIN
										// and Quantity, for example [{"ISIN":"X","Quantity":5}].
										new IPOP(MainLinksWebView.this, MainLinksWebView.this).updateedisapprovedqty(arrayJson);

									}

									// Broadcasts the "finish" action, then brings Main forward
									// with whichScreen and subWhich set to 0; SINGLE_TOP reuses
									// Main when it is already on top instead of stacking another.
									sendBroadcast(new Intent("finish"));
									startActivity(new Intent(MainLinksWebView.this, Main.class).putExtra("whichScreen", 0).putExtra("subWhich", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
									finish();
									overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);


								}

							}
						} catch (Exception e) {
							StatMethod.sendCrashlytics(e);
						}
					}

				});


			}
		});
		webView.loadUrl(url);

	}
	@JavascriptInterface
	public void onData(String value){}


	@Override
	public void successipo(String str) {

	}

	@Override
	public void erroripo() {
		// An IPOP failure leaves the screen the same way the back button does.
		onBackPressed();
	}

	@Override
	public void successupdateappqty() {
	// Reads successList and isin1 as filled in onPageFinished, so both must be complete before
	// this callback arrives.
	new IPOP(MainLinksWebView.this,MainLinksWebView.this).sendISINDetails(successList.size(),isin1,successList);
	}

	@Override
	public void successedisqtydetail(List<GetSetEDISQTYDetail> scripsLTP, int totalqty, int totalFreeQty, double minPercent, int availablequantity, double edisTransactionCharges, double totaltransactioncharges) {

	}

	@Override
	public void successLtp(List<GetSetEDISScrip> scripsLTP) {
		try {
			// Holdings list kept on MyApplication, matched against each returned scrip by ISIN.
			List<GetSetEDISQTYDetail> listQTY = ((MyApplication) getApplication()).getListCollateral();
			JSONArray arrayJson = new JSONArray();
			String usercode=StatMethod.getStrPref(MainLinksWebView.this,StatVar.userCode,StatVar.userCode);
			for (int j = 0; j < scripsLTP.size(); j++) {
				GetSetEDISScrip scrip=scripsLTP.get(j);
				String isin=scrip.getISIN();
				for (int i=0;i<listQTY.size();i++){
					GetSetEDISQTYDetail detail=listQTY.get(i);
					// A matching holding sets ApprovedFree to its already checked quantity plus
					// this order's quantity, e.g. 10 + 5 = 15, and TotalAvailableQuantity to its
					// depository quantity. Without a match both keep the values the scrip arrived
					// with; if several holdings share the ISIN, the last one wins.
					if (isin.equalsIgnoreCase(detail.getSISINCode())) {
						int qty=detail.getEDISCheckQty()+scrip.getQty();
						int totqty=detail.getEDISDPQty();
						scrip.setapprovedfree(qty);
						scrip.settotavailqty(totqty);
					}
				}

				JSONObject jdata = new JSONObject();
				try {
					String benfDetail = StatMethod.getStrPref(MainLinksWebView.this, StatVar.benificiaryid, StatVar.benificiaryid);
					// The stored beneficiary value holds two parts separated by #, joined without
					// it for DPId, so A#B becomes AB; a value with no # throws here and that scrip
					// is left out of the array.
					String[]cdsl=benfDetail.split("#");
					String depId=cdsl[0]+cdsl[1];
					jdata.put("ApprovedFree", scrip.getapprovedfree());
					jdata.put("Depository", "CDSL");
					jdata.put("DPId", depId);
					jdata.put("ISIN", isin);
					// MktSegId is 1 for NSE and 3 for any other exchange given in the exch extra.
					if (exch.equalsIgnoreCase("NSE")) {
						jdata.put("MktSegId", 1);
					} else {
						jdata.put("MktSegId", 3);
					}
					jdata.put("OrderQty", scrip.getQty());
					jdata.put("RequestType","OrderEntry");
					jdata.put("ProductCode","Mob API");
					jdata.put("Token", scrip.getToken());
					jdata.put("TotalAvailableQuantity", scrip.gettotavailqty());
					jdata.put("UserCode", usercode);
					arrayJson.put(jdata);
				} catch (Exception e) {
					StatMethod.sendCrashlytics(e);

				}

			}
			// The request is sent only when at least one scrip made it into the array.
			if (arrayJson.length() > 0) {
				new IPOP(this,this).insertupdateedisapprovedqty(arrayJson);
			}
		}
		catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void successLtpMain(List<GetSetEDISQTYDetail> scripsLTP) {

	}

	@Override
	public void successinsertappqty(JSONObject jsonObj) {
		try {
			error=jsonObj.getString("ResponseStatus");
			// Only the text false, in any letter case, closes the screen; other status values
			// leave it open, and a reply without ResponseStatus is only printed.
			if (error.equalsIgnoreCase("false")){
				onBackPressed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void internetError() {

	}

	/**
	 * WebViewClient subclass whose overrides each pass straight to the default behaviour; init
	 * installs its own anonymous client on the WebView.
	 */
	private class MyWebViewClient extends WebViewClient {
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
