/*
 * Shows two tabs, each holding a WebView that loads a page whose address Service.fundTransfer
 * builds from the saved login, group and session IDs. onActivityCreated adjusts the host
 * activity's toolbar and then calls init, which reads the IDs from preferences and sets up the
 * pager through initAdapter. For each tab, CustomAdapter inflates a layout and calls populatePage0
 * or populatePage1; these configure the WebView and call loadWebView with page number "11" or
 * "12". The webViewPayinFT field is shared: each populated tab overwrites it, so loadWebView acts
 * on the WebView set most recently.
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

public class FragFundDP extends Fragment {

	/**
	 * Reassigned by each populatePage call, so only the WebView of the tab created most recently
	 * is reachable through this field.
	 */
	private WebView webViewPayinFT;
	private CustomAdapter adapter;
	/**
	 * Read from preferences in init and placed into the query string by getUrl; sessionId is
	 * URL-encoded first.
	 */
	private String userId, groupId, sessionId;
	@BindView(R.id.tlTopFundtranser) TabLayout tlTopFundtranser;
	@BindView(R.id.viewPagerFundtranfer) ViewPager viewPagerFundtranfer;
	Unbinder unbinder;
	/**
	 * Index of the tab shown first, taken from the "which" argument; it is 0 when no arguments are
	 * passed.
	 */
	private int which = 0;
	private PageSelector selector;
	private final static Charset UTF8CHARSET = Charset.forName("UTF-8");


	public FragFundDP() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fund_dp, null);
		unbinder= ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try{
			if (getActivity() != null) {
				((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.manage_fund).toUpperCase());
				getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
				((Main)getActivity()).enableViews(false);
				((Main)getActivity()).ChangeHeaderColor(true);
				FBEvents.screenTrack("PNB DP Gateway","FragFundDP");
			}
		}catch (Exception e){ StatMethod.sendCrashlytics(e);}
		init();
	}

	private void init() {
		if(getActivity()==null){return;}
		userId = StatMethod.getStrPref(getContext(),StatVar.loginID_pref,StatVar.loginID_pref);
		groupId = StatMethod.getStrPref(getContext(),StatVar.groupID_pref,StatVar.groupID_pref);
		sessionId = StatMethod.getStrPref(getContext(),StatVar.sessionID_pref,StatVar.sessionID_pref);
		// If encoding throws, sessionId keeps the raw value from preferences.
		try{sessionId = URLEncoder.encode(sessionId, "UTF-8");}catch (Exception e){StatMethod.sendCrashlytics(e);}
		initAdapter(getActivity());
	}

	/**
	 * All three callbacks are empty, so the listener is registered but does nothing when the tab
	 * changes.
	 */
	private class PageSelector implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}

	private void initAdapter(FragmentActivity activity) {
		if(getActivity()==null){return;}
		adapter = new CustomAdapter(activity);
		viewPagerFundtranfer.setAdapter(adapter);
		tlTopFundtranser.setTabGravity(TabLayout.GRAVITY_FILL);
		tlTopFundtranser.setupWithViewPager(viewPagerFundtranfer);
		// Without arguments, which stays 0 and the first tab is selected.
		if(getArguments()!=null)
			which = getArguments().getInt("which", 0);
		selector = new PageSelector();
		viewPagerFundtranfer.addOnPageChangeListener(selector);
		viewPagerFundtranfer.setCurrentItem(which);
	}

	private String getUrl(String page) {
		// For page "11" this gives "UserId=<id>&GroupId=<group>&SessionId=<encoded
		// session>&API=N&PageNo=11&IsMobileDevice=Y&IsHeaderReqd=N&EncryptType=2", and the whole
		// string is passed to Service.fundTransfer.
		String urlK = "UserId="
				+ userId
				+ "&GroupId="
				+ groupId
				+ "&SessionId="
				+ sessionId
				+ "&API=N&PageNo="
				+ page
				+ "&IsMobileDevice=Y&IsHeaderReqd=N&EncryptType=2";
		return Service.fundTransfer(urlK);
	}
	private void loadWebView(String page) {
		webViewPayinFT.getSettings().setJavaScriptEnabled(true);
		// Clears any earlier page before the new client is attached and the new address is loaded.
		webViewPayinFT.loadUrl("about:blank");
		webViewPayinFT.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webViewPayinFT.loadUrl(getUrl(page));
	}
	private void populatePage0(View view) {
		try{
			// populatePage1 repeats the same setup; both enable JavaScript, DOM storage and
			// windows opened by scripts before loading a page.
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
				public boolean onKey(View view, int i, KeyEvent keyEvent) {
					// Only key-down is handled: back moves one step back in the page history and
					// consumes the key; otherwise false lets the activity handle back.
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						WebView webView = (WebView) view;

						switch (i) {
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
			// Requests page number "11"; populatePage1 inflates a different layout and requests
			// "12".
			loadWebView("11");
		}catch (Exception e){StatMethod.sendCrashlytics(e);}
	}

	private void populatePage1(View view) {
		try{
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
				public boolean onKey(View view, int i, KeyEvent keyEvent) {
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						WebView webView = (WebView) view;

						switch (i) {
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
			loadWebView("12");
		}catch (Exception e){StatMethod.sendCrashlytics(e);}
	}

	/**
	 * Adapter for View Pagers
	 */
	private class CustomAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private String[] titleArray;

		public CustomAdapter(Context con) {
            titleArray = con.getResources().getStringArray(R.array.dp_holding);
            inflater = LayoutInflater.from(con);
        }

		@Override
		public CharSequence getPageTitle(int position) {
			return titleArray[position];
		}

		@Override
		public int getCount() {
			return titleArray.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View vw = null;
			switch (position) {
				case 0:
					vw = inflater.inflate(R.layout.fund_payin, container, false);
					populatePage0(vw);
					break;
				case 1:
					vw = inflater.inflate(R.layout.fund_statement, container, false);
					populatePage1(vw);
					break;
			}

			// Positions other than 0 and 1 get the loading layout, so every position still yields
			// a view.
			if (vw == null) {
				vw = inflater.inflate(R.layout.loading, container, false);
			}
			// The returned view is itself the page key: isViewFromObject matches it by identity,
			// and destroyItem removes it.
			container.addView(vw);

			return vw;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
