/*
 * Shows a price chart for one symbol in a WebView and lets the user pick one of six periods. init
 * wires the period labels and loads about:blank. MyWebViewClient then chains the pages: when
 * about:blank finishes it loads Service.chartHtmlUrl, and when that http page finishes it calls
 * displayChart with the "data" argument. Period clicks then run changePeriod inside the loaded
 * page. While the fragment is resumed, an orientation listener opens the Chart activity with the
 * same data and symbol.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;

public class FragChart extends Fragment implements View.OnClickListener {
    private String TAG = "FragChart";
    /**
     * text view for five minutes
     */
    @BindView(R.id.tv5MCh)
    TextView tv5MCh;

    /**
     * text view for 15 minutes
     */
    @BindView(R.id.tv15MCh)
    TextView tv15MCh;

    /**
     * text view for one hour
     */
    @BindView(R.id.tv1HCh)
    TextView tv1HCh;

    /**
     * text view for 1 week
     */
    @BindView(R.id.tv1WeCh)
    TextView tv1WeCh;

    /**
     * text view for 1 month
     */
    @BindView(R.id.tv1MCh)
    TextView tv1MCh;

    /**
     * text view for 1 year
     */
    @BindView(R.id.tv1YCh)
    TextView tv1YCh;

    /**
     * Concatenated verbatim into the displayChart script and forwarded to the Chart activity, so
     * it must be text that the page accepts as a JavaScript argument.
     */
    private String data = "";

    private Unbinder unbinder;

    /**
     * symbol passed in the fragment arguments, forwarded to the full screen chart
     */
    private GetSetSymbol object;

    @BindView(R.id.webViewC)
    WebView webView;

    /**
     * Set after launching Chart so that further orientation events during the same resume start no
     * second activity. onResume clears it again.
     */
    private boolean rotateCheck = false;

    /**
     * Replaced with a new instance on every resume and disabled on pause, so sensor events arrive
     * only while the fragment is in the foreground.
     */
    private OrientationEventListener orientationEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chart, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() != null) {
                data = getArguments().getString("data");
                object = (GetSetSymbol) getArguments().getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag allows one launch per resume. For example, returning from Chart and
        // rotating again opens it once more.
        rotateCheck = false;
        // A new listener is created and enabled on every resume, and disabled again in onPause.
        checkOrientation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    private void checkOrientation() {
        orientationEventListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Orientation arrives in degrees, and ORIENTATION_UNKNOWN is -1, which falls
                // outside the range. A reading of 270 launches when StatVar.posSnap is 2 and no
                // launch has happened yet, while 90 or 0 does nothing. With no symbol, nothing
                // launches.
                if (object != null)
                    if (orientation >= 240 && orientation <= 300 &&
                            StatVar.posSnap == 2 && !rotateCheck) {
                        rotateCheck = true;
                        Intent intent1 = new Intent(getActivity(), Chart.class);
                        intent1.putExtra("data", data);
                        intent1.putExtra("object", object);
                        startActivity(intent1);
                    }
            }
        };

        // On devices whose sensor cannot report orientation the listener stays disabled, so Chart
        // is never opened by rotation.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }


    private void init() {
        tv5MCh.setOnClickListener(this);
        tv15MCh.setOnClickListener(this);
        tv1HCh.setOnClickListener(this);
        tv1WeCh.setOnClickListener(this);
        tv1MCh.setOnClickListener(this);
        tv1YCh.setOnClickListener(this);
        // performClick marks the 5-minute label selected and routes changePeriod('5') through
        // loadWeb, which drops the script whenever the fragment is not visible yet.
        tv5MCh.performClick();
        webView.loadUrl("about:blank");
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the javascript: URLs that call changePeriod and displayChart
        // to run in the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        MyWebViewClient WebViewClient = new MyWebViewClient();
        webView.setWebViewClient(WebViewClient);

        // This load comes after MyWebViewClient is installed, so its finish is seen by
        // onPageFinished and starts the page chain.
        webView.loadUrl("about:blank");
    }

    @Override
    public void onClick(View v) {
        // Each case passes its index to callPeriod and marks only its own label selected. For
        // example, tv1HCh sends index 2, which becomes changePeriod('D').
        switch (v.getId()) {
            case R.id.tv5MCh:
                callPeriod(0);
                tv5MCh.setSelected(true);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;

            case R.id.tv15MCh:
                callPeriod(1);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(true);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;

            case R.id.tv1HCh:
                callPeriod(2);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(true);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;

            case R.id.tv1WeCh:
                callPeriod(3);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(true);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;

            case R.id.tv1MCh:
                callPeriod(4);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(true);
                tv1YCh.setSelected(false);
                break;

            case R.id.tv1YCh:
                callPeriod(5);
                tv5MCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1WeCh.setSelected(false);
                tv1MCh.setSelected(false);
                tv1YCh.setSelected(true);
                break;
        }
    }

    private void callPeriod(int number) {
        // Maps the index to the period code handed to the page. An index outside 0–5 matches no
        // case and loads nothing.
        switch (number) {
            case 0:
                loadWeb("javascript:changePeriod('5')");
                break;

            case 1:
                loadWeb("javascript:changePeriod('15')");
                break;

            case 2:
                loadWeb("javascript:changePeriod('D')");
                break;

            case 3:
                loadWeb("javascript:changePeriod('W')");
                break;

            case 4:
                loadWeb("javascript:changePeriod('M')");
                break;

            case 5:
                loadWeb("javascript:changePeriod('Y')");
                break;
        }
    }

    private void loadWeb(String url) {
        // isNotVisibleI returns true when the fragment cannot draw, and in that
        // case the load is skipped.
        if (isNotVisibleI())
            return;
        webView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Any http or https page counts as the chart page. Its finish calls displayChart with
            // the data argument and true.
            if (url.startsWith("http")) {
                String url1;
                    url1 = "javascript:displayChart(" + data + ",true)";
                    loadWeb(url1);
            } else if (url.equalsIgnoreCase("about:blank")) {
                loadWeb(Service.chartHtmlUrl);
            }
        }
    }

    /**
     * True when the fragment is detached or when isVisible is false, for example when it is hidden
     * or its view is not in a window.
     */
    private boolean isNotVisibleI() {
        return getActivity() == null || !isVisible();
    }
}
