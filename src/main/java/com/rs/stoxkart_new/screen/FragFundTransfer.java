/*
 * Shows the fund transfer screen as swipeable tabs, each holding a WebView that loads a server
 * page. The page address is built from the login, group and session values read from preferences.
 * onCreateView inflates the layout and binds the views. onActivityCreated then sets up the host
 * activity's header and calls init, which reads the preferences and then calls initAdapter to
 * attach CustomAdapter and the tab strip. As the pager builds pages, CustomAdapter.instantiateItem
 * calls a populatePage method, which configures the shared webViewPayinFT field and calls
 * loadWebView; that in turn builds the address through getUrl. PageSelector toggles the note text
 * as the user switches tabs.
 */
package com.rs.stoxkart_new.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.FBEvents;

import java.net.URLEncoder;
import java.nio.charset.Charset;

public class FragFundTransfer extends Fragment {
    /**
     * Tab strip linked to the pager in initAdapter; its labels come from
     * CustomAdapter.getPageTitle.
     */
    @BindView(R.id.tlTopFundtranser)
    TabLayout tlTopFundtranser;
    @BindView(R.id.viewPagerFundtranfer)
    ViewPager viewPagerFundtranfer;
    /**
     * Note text hidden only while the tab at position 1 is selected; see PageSelector.
     */
    @BindView(R.id.tvNote)
    TextView tvNote;

    /**
     * Reassigned by every populatePage call, so loadWebView always acts on the WebView of the page
     * instantiated most recently. Because the pager also builds the neighbouring page, this field
     * ends up pointing at whichever page was populated last, not necessarily the visible one.
     */
    private WebView webViewPayinFT;
    private CustomAdapter adapter;
    private PageSelector selector;
    /**
     * Tab index to open first, taken from the "which" argument; 0 when there are no arguments.
     * ViewPager.setCurrentItem clamps it to the range from 0 to getCount() - 1.
     */
    private int which =0;
    /**
     * Filled by init before initAdapter runs; getUrl reads them when the adapter instantiates
     * pages, so this order must be kept.
     */
    private String userId, groupId, sessionId;
    private static final Charset UTF8CHARSET = Charset.forName("UTF-8");
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fundtransfer, null);
        // Binding must happen here, because initAdapter later uses viewPagerFundtranfer and
        // tlTopFundtranser; a missing id makes bind throw.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any failure here, such as a missing header view or a host activity that is not Main, is
        // reported and skipped. init still runs because it sits outside this try.
        try {
            if (getActivity() != null){
                ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.fund_transfer).toUpperCase());
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main)getActivity()).enableViews(false);
                ((Main)getActivity()).ChangeHeaderColor(true);
                FBEvents.screenTrack("DEPOSIT","FragFundTransfer");
            }
        }catch (Exception exception){StatMethod.sendCrashlytics(exception);}
        init();
    }

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }
            // The same constant is passed as both the key and the third argument of getStrPref.
            userId = StatMethod.getStrPref(getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
            groupId = StatMethod.getStrPref(getContext(), StatVar.groupID_pref, StatVar.groupID_pref);
            sessionId = StatMethod.getStrPref(getContext(), StatVar.sessionID_pref, StatVar.sessionID_pref);
            // Percent-encodes the session so that characters such as '+', '/' or '&' cannot break
            // the query string; for example "a+b/c" becomes "a%2Bb%2Fc". If getStrPref returned
            // null, encode throws, the catch reports it, and initAdapter is never called, so the
            // pager is left without an adapter.
            sessionId = URLEncoder.encode(sessionId, "UTF-8").trim();
            initAdapter(getActivity());
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    private void initAdapter(FragmentActivity activity) {
        try {
            if (getActivity() == null) {
                return;
            }
            // Creating the adapter makes the pager instantiate pages, which load WebViews through
            // getUrl. That is why the user fields must already be filled at this point.
            adapter = new CustomAdapter(activity);
            viewPagerFundtranfer.setAdapter(adapter);
            tlTopFundtranser.setTabGravity(TabLayout.GRAVITY_FILL);
            // Called after setAdapter so that one tab per adapter page is created, labelled from
            // getPageTitle.
            tlTopFundtranser.setupWithViewPager(viewPagerFundtranfer);
            if (getArguments() != null) {
                which = getArguments().getInt("which", 0);
            }
            // The listener is added before setCurrentItem, so a starting index of 1 fires
            // onPageSelected and hides the note. A starting index of 0 fires nothing and leaves
            // the note as the layout defines it.
            selector = new PageSelector();
            viewPagerFundtranfer.addOnPageChangeListener(selector);
            viewPagerFundtranfer.setCurrentItem(which);
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    /**
     * Builds the query string and hands it to Service.fundTransfer to get the address. For pageNo
     * "1", userId "U1", groupId "G1" and sessionId "S%2B1", the string is
     * "UserId=U1&GroupId=G1&SessionId=S%2B1&API=N&PageNo=1&IsMobileDevice=Y&IsHeaderReqd=N&EncryptType=2".
     * Only sessionId is percent-encoded, by init.
     */
    private String getUrl(String pageNo) {
        String str = "UserId=" + userId + "&GroupId=" + groupId + "&SessionId=" + sessionId + "&API=N&PageNo=" + pageNo + "&IsMobileDevice=Y&IsHeaderReqd=N&EncryptType=2";
        return Service.fundTransfer(str);
    }

    private void loadWebView(String pageNo) {
        try {
            webViewPayinFT.getSettings().setJavaScriptEnabled(true);
            // Blanks the view first so that earlier content is cleared before the new page loads.
            webViewPayinFT.loadUrl("about:blank");
            // Set before the real load so that every link and redirect the page triggers loads
            // inside this same WebView. Returning true tells WebView the load has already been
            // handled.
            webViewPayinFT.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });
            webViewPayinFT.loadUrl(getUrl(pageNo));
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    /**
     * Prepares the WebView of tab 0 and loads PageNo 1. The settings enable JavaScript, DOM
     * storage, pop-up windows, zoom and a wide viewport.
     */
    private void populatePage0(View view) {
        try {
            webViewPayinFT = (WebView) view.findViewById(R.id.webViewPayinFT);
            webViewPayinFT.getSettings().setBuiltInZoomControls(true);
            webViewPayinFT.getSettings().setUseWideViewPort(true);
            webViewPayinFT.getSettings().setJavaScriptEnabled(true);
            webViewPayinFT.getSettings().setSupportMultipleWindows(true);
            webViewPayinFT.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webViewPayinFT.getSettings().setLoadsImagesAutomatically(true);
            webViewPayinFT.getSettings().setLightTouchEnabled(true);
            webViewPayinFT.getSettings().setDomStorageEnabled(true);
            webViewPayinFT.getSettings().setLoadWithOverviewMode(true);
            webViewPayinFT.getSettings().setPluginState(WebSettings.PluginState.ON);

            // Back presses step back through the WebView's history. Only a key-down with history
            // left is consumed. Otherwise false is returned, so the back key reaches the activity
            // as usual.
            webViewPayinFT.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            loadWebView("1");
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    /**
     * Same setup as populatePage0, but loads PageNo 3.
     */
    private void populatePage1(View view) {
        try {
            webViewPayinFT = (WebView) view.findViewById(R.id.webViewPayinFT);
            webViewPayinFT.getSettings().setBuiltInZoomControls(true);
            webViewPayinFT.getSettings().setUseWideViewPort(true);
            webViewPayinFT.getSettings().setJavaScriptEnabled(true);
            webViewPayinFT.getSettings().setSupportMultipleWindows(true);
            webViewPayinFT.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webViewPayinFT.getSettings().setLoadsImagesAutomatically(true);
            webViewPayinFT.getSettings().setLightTouchEnabled(true);
            webViewPayinFT.getSettings().setDomStorageEnabled(true);
            webViewPayinFT.getSettings().setLoadWithOverviewMode(true);
            webViewPayinFT.getSettings().setPluginState(WebSettings.PluginState.ON);

            webViewPayinFT.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            loadWebView("3");
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    /**
     * Same setup as populatePage0, but loads PageNo 4.
     */
    private void populatePage2(View view) {
        try {
            webViewPayinFT = (WebView) view.findViewById(R.id.webViewPayinFT);
            webViewPayinFT.getSettings().setBuiltInZoomControls(true);
            webViewPayinFT.getSettings().setUseWideViewPort(true);
            webViewPayinFT.getSettings().setJavaScriptEnabled(true);
            webViewPayinFT.getSettings().setSupportMultipleWindows(true);
            webViewPayinFT.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webViewPayinFT.getSettings().setLoadsImagesAutomatically(true);
            webViewPayinFT.getSettings().setLightTouchEnabled(true);
            webViewPayinFT.getSettings().setDomStorageEnabled(true);
            webViewPayinFT.getSettings().setLoadWithOverviewMode(true);
            webViewPayinFT.getSettings().setPluginState(WebSettings.PluginState.ON);

            webViewPayinFT.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            loadWebView("4");
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    /**
     * Same setup as populatePage0, but loads PageNo 5.
     */
    private void populatePage3(View view) {
        try {
            webViewPayinFT = (WebView) view.findViewById(R.id.webViewPayinFT);
            webViewPayinFT.getSettings().setBuiltInZoomControls(true);
            webViewPayinFT.getSettings().setUseWideViewPort(true);
            webViewPayinFT.getSettings().setJavaScriptEnabled(true);
            webViewPayinFT.getSettings().setSupportMultipleWindows(true);
            webViewPayinFT.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webViewPayinFT.getSettings().setLoadsImagesAutomatically(true);
            webViewPayinFT.getSettings().setLightTouchEnabled(true);
            webViewPayinFT.getSettings().setDomStorageEnabled(true);
            webViewPayinFT.getSettings().setLoadWithOverviewMode(true);
            webViewPayinFT.getSettings().setPluginState(WebSettings.PluginState.ON);

            webViewPayinFT.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            loadWebView("5");
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    /**
     * Same setup as populatePage0, but loads PageNo 6. CustomAdapter uses it for tab position 1.
     */
    private void populatePage4(View view) {
        try {
            webViewPayinFT = (WebView) view.findViewById(R.id.webViewPayinFT);
            webViewPayinFT.getSettings().setBuiltInZoomControls(true);
            webViewPayinFT.getSettings().setUseWideViewPort(true);
            webViewPayinFT.getSettings().setJavaScriptEnabled(true);
            webViewPayinFT.getSettings().setSupportMultipleWindows(true);
            webViewPayinFT.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webViewPayinFT.getSettings().setLoadsImagesAutomatically(true);
            webViewPayinFT.getSettings().setLightTouchEnabled(true);
            webViewPayinFT.getSettings().setDomStorageEnabled(true);
            webViewPayinFT.getSettings().setLoadWithOverviewMode(true);
            webViewPayinFT.getSettings().setPluginState(WebSettings.PluginState.ON);

            webViewPayinFT.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            loadWebView("6");
        } catch (Exception exception) {
            StatMethod.sendCrashlytics(exception);
        }
    }

    /**
     * Reacts only to page selection; the scroll callbacks do nothing.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            int pos = position;
            // Position 1 is the tab filled by populatePage4 (PageNo 6), where the note is hidden.
            // Every other position shows it.
            if (pos == 1)
                tvNote.setVisibility(View.GONE);
            else
                tvNote.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Builds the pager's pages as plain views rather than fragments. The number of tabs comes from
     * the fundTransfer string array, while only positions 0 and 1 get a WebView page.
     */
    private class CustomAdapter extends PagerAdapter {
        private String[] titleArray;
        private LayoutInflater inflater;
        private Context context;

        public CustomAdapter(Context contex) {
            try {
                context = contex;
                // If this fails, the exception is reported and titleArray stays null; getCount and
                // getPageTitle would then throw when the pager queries them.
                titleArray = context.getResources().getStringArray(R.array.fundTransfer);
                inflater = LayoutInflater.from(context);
            } catch (Exception exception) {
                StatMethod.sendCrashlytics(exception);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {// set label of tab
            return titleArray[position];
        }

        @Override
        public int getCount() {// how many tabs
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Position 0 loads PageNo 1 and position 1 loads PageNo 6, both in the fund_payin
            // layout. Any further title in the array falls through to the loading layout below.
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.fund_payin, container, false);
                    populatePage0(view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.fund_payin, container, false);
                    populatePage4(view);
                    break;
            }
            if (view == null) {
                view = inflater.inflate(R.layout.loading, container, false);
            }
            // The view must be added to the container here; the pager only keeps the returned
            // object as the page's key.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it beyond its offscreen limit; it is
            // inflated and loaded again when the user returns.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is also its key object, so the two are matched by identity.
            return view == object;
        }
    }
}
