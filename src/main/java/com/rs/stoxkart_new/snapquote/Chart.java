/*
 * Shows a full-screen chart for one symbol in a WebView, with shortcuts to trading, the quote
 * screen, buy and sell orders and price alerts. onCreate reads the symbol, the chart payload and
 * an optional source tag from the Intent. init then wires the buttons and loads about:blank.
 * MyWebViewClient chains the page loads: when about:blank finishes it opens Service.chartHtmlUrl,
 * and when that http page finishes it passes the payload to the page's displayChart function. Buy,
 * sell and alert actions first pass StatMethod.checkUserIsLogin, and a launch tagged "dashboard"
 * hides them.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;

import java.util.List;

public class Chart extends AppCompatActivity implements View.OnClickListener, AlertsP.AlertsI {

    @BindView(R.id.webViewCC)
    WebView webViewCC;
    @BindView(R.id.tvLoadCL)
    TextView tvLoadCL;
    @BindView(R.id.llBuyChart)
    LinearLayout llBuyChart;
    @BindView(R.id.llSellChart)
    LinearLayout llSellChart;
    @BindView(R.id.tvBackCC)
    ImageView tvBackCC;
    @BindView(R.id.imgAlerts)
    ImageView imgAlerts;
    @BindView(R.id.ivTradeCC)
    ImageView ivTradeCC;
    @BindView(R.id.ivQuoteCC)
    ImageView ivQuoteCC;
    @BindView(R.id.ivAddCC)
    ImageView ivAddCC;

    /**
     * Chart payload, spliced as-is into the displayChart JavaScript call once the chart page has
     * loaded.
     */
    private String data;
    /**
     * Source screen tag; stays null when the Intent has no "from" extra, which init checks for.
     */
    private String from;
    /**
     * Symbol received under the "object" extra and forwarded to the quote screen, PlaceOrder and
     * the alert dialog.
     */
    private GetSetSymbol object;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_land);
        ButterKnife.bind(this);
        Intent i = getIntent();
        object = (GetSetSymbol) i.getSerializableExtra("object");
        data = i.getStringExtra("data");
        if (i.hasExtra("from")) {
            from = i.getStringExtra("from");

        }
        init();

    }

    private void init() {
        tvBackCC.setOnClickListener(this);
        ivTradeCC.setOnClickListener(this);
        ivQuoteCC.setOnClickListener(this);
        ivAddCC.setOnClickListener(this);
        llBuyChart.setOnClickListener(this);
        llSellChart.setOnClickListener(this);
        imgAlerts.setOnClickListener(this);
        webViewCC.setBackgroundColor(Color.WHITE);
/*Load chart into webview*/
        webViewCC.loadUrl("about:blank");
        WebSettings webSetting = webViewCC.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // The client must be attached before the next about:blank load, because its onPageFinished
        // is what turns that blank page into the chart page.
        MyWebViewClient client = new MyWebViewClient();
        webViewCC.setWebViewClient(client);
        webViewCC.loadUrl("about:blank");

        // Only a launch from the dashboard hides buy, sell and alerts; the null check covers
        // launches without the extra.
        if (from != null && from.equalsIgnoreCase("dashboard")) {
            llBuyChart.setVisibility(View.GONE);
            llSellChart.setVisibility(View.GONE);
            imgAlerts.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches each tapped view by id; ivAddCC is registered in init but has no case, so a tap
     * on it falls through the switch.
     */
    @Override
    public void onClick(View v) {
        ((MyApplication) getApplication()).getMaster();
        switch (v.getId()) {
            case R.id.tvBackCC:
                onBackPressed();
                break;

            case R.id.ivTradeCC:
                // Opens Main with "which" set to 3 and finishes this activity, so going back from
                // there does not return to the chart.
                Intent intent = new Intent(this, Main.class).putExtra("which", 3);
                startActivity(intent);
                finish();
                break;

            case R.id.ivQuoteCC:
                startActivity(StatMethod.snapQuote(this, object, StatVar.fileName));
                break;

            case R.id.llBuyChart:
                // With a logged-in user, opens PlaceOrder for the same symbol with "buySell" set
                // to "BUY"; otherwise nothing is started here.
                if (StatMethod.checkUserIsLogin(this, true)) {
                    Intent i1 = new Intent(this, PlaceOrder.class);
                    i1.putExtra("object", object);
                    i1.putExtra("buySell", "BUY");
                    startActivity(i1);
                }

                break;

            case R.id.llSellChart:
                if (StatMethod.checkUserIsLogin(this, true)) {
                    Intent i2 = new Intent(this, PlaceOrder.class);
                    i2.putExtra("object", object);
                    i2.putExtra("buySell", "SELL");

                    startActivity(i2);
                }
                break;

            case R.id.imgAlerts:
                if (StatMethod.checkUserIsLogin(this, true)) {
                    new AlertsP(Chart.this, this).createAlertDialog(object);
                }

                break;
        }

    }

    /**
     * AlertsP reports back through these four callbacks, and all are empty, so this screen shows
     * nothing after the alert dialog succeeds or fails.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> alerts) {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }


    /**
     * Ends the activity after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Closes the chart when the device leaves landscape, judged from raw sensor angles in degrees.
     */
    private void checkOrientation() {
        OrientationEventListener myOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Angles 60–120 and 240–300 count as landscape; for example 90 keeps the chart
                // open, while 0, 180 or ORIENTATION_UNKNOWN (-1) calls finish().
                if ((orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    // Landscape: keep the chart open
                } else {
                    finish();
                }
            }
        };
        // The listener is enabled only when the device can report orientation.
        if (myOrientationEventListener.canDetectOrientation()) {
            myOrientationEventListener.enable();
        } else {
            myOrientationEventListener.disable();
        }
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // startsWith("http") also matches https; any other finished URL except about:blank is
            // ignored.
            if (url.startsWith("http")) {
                // data is concatenated unquoted, so it must already be a JavaScript expression
                // such as a JSON array; a null field yields displayChart(null,true). The two calls
                // after it turn volume on and select the 'day' theme.
                String escapedHTML = "javascript:displayChart(" + data + ",true)";
                webViewCC.loadUrl(escapedHTML);
                webViewCC.loadUrl("javascript:toggleVolume(true)");
                webViewCC.loadUrl("javascript:changeTheme('day')");
            } else {
                if (url.equalsIgnoreCase("about:blank")) {
                    webViewCC.loadUrl(Service.chartHtmlUrl);
                }
            }

        }
    }
}
