/*
 * Shows a detailed quote screen for the symbol passed in the intent extra "object", with a live
 * price header, a tabbed set of fragments and buttons for buy, sell, alerts and watchlist.
 * onCreate stores the symbol, asks TokenSearcherP for the symbol's listings, and builds the tabs
 * through init; the successList callback then lets the user switch between the NSE and BSE
 * listings. onResume reads a stored preference to choose the live feed: polling through
 * PullLargeP, or a snapshot from PullLargeOneP plus a subscription on the websocket shared in
 * StatVar.webSocketNew. onPause stops whichever feed is active. Incoming prices are drawn into the
 * header and re-posted on EventBus, together with the selected tab position, for the fragments to
 * use. EventBus registration in onResume and unregistration in onPause must stay paired.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.Action;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.FragNews;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PullLargeOneP;
import com.rs.stoxkart_new.presenters.PullLargeP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.searchsymbol.TokenSearcherP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

public class Snapquote extends AppCompatActivity implements PullLargeP.PullLargeI, PullLargeOneP.PullLargeOneI,
        TokenSearcherP.TokenSearchI, View.OnClickListener, AlertsP.AlertsI {

    /**
     * Symbol from the launching intent. It never changes after onCreate, so tab choices, header
     * text formatting and analytics keep following it even after the user switches exchange.
     */
    private GetSetSymbol object;
    /**
     * NSE listing of the symbol, set from the intent when it is an NSE symbol or later from
     * successList; a non-null value at startup selects the NSE toggle.
     */
    private GetSetSymbol nseObj;
    private GetSetSymbol bseObj;
    /**
     * Symbol currently on screen. It starts equal to object and is replaced by init when the user
     * switches exchange; feed requests, websocket subscriptions, orders, alerts and watchlist
     * actions all use it.
     */
    private GetSetSymbol currObj;
    /**
     * Latest full quote for currObj. successPullLargeOne replaces it, onValObj patches it field by
     * field from websocket ticks, and both also publish it through StatVar.rsdata.
     */
    private GetSetValues rsData;

    @BindView(R.id.tvLttSQ)
    TextView tvLttSQ;

    @BindView(R.id.tvAddSQ)
    ImageView tvAddSQ;

    @BindView(R.id.tabsSnap)
    SlidingTabLayout tabsSnap;

    @BindView(R.id.viewPagerSnap)
    ViewPager viewPagerSnap;

    @BindView(R.id.llBuySQ)
    LinearLayout llBuySQ;

    @BindView(R.id.llSellSQ)
    LinearLayout llSellSQ;

    @BindView(R.id.llAlertSQ)
    LinearLayout llAlertSQ;

    @BindView(R.id.tvExhNse)
    TextView tvExhNse;

    @BindView(R.id.tvExhBse)
    TextView tvExhBse;

    @BindView(R.id.tvSynNameO)
    TextView tvSynNameO;

    @BindView(R.id.tvExchO)
    TextView tvExchO;

    @BindView(R.id.tvChangePer)
    TextView tvChangePer;

    @BindView(R.id.tvLtpO)
    TextView tvLtpO;

    @BindView(R.id.tvChngO)
    TextView tvChngO;

    @BindView(R.id.imgSwitchO)
    ImageSwitcher imgSwitchO;

    @BindView(R.id.llExchObj)
    LinearLayout llExchObj;

    @BindView(R.id.imgBackSQ)
    ImageView imgBackSQ;

    private SnapQuoteP snapQuoteP;
    /**
     * prevLtp is read back from the price text already shown and currLtp is the incoming price;
     * comparing them picks the header price colour on each update.
     */
    double prevLtp = 0;
    double currLtp = 0;
    /**
     * Holds the selected tab index; it is posted on EventBus after each price update so fragments
     * can tell which page is visible.
     */
    private GetSetPosView getSetPosView = new GetSetPosView();

    private PullLargeP pullLargeP;
    private PullLargeOneP pullLargeOneP;
    /**
     * Counts connection-lost events from onMessageEvent; a later "connected" event reconnects only
     * when this is above zero, then resets it.
     */
    private int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snapquote);
        ButterKnife.bind(this);
        try
        {
            // If the extra is missing or not a GetSetSymbol, a later call on object throws and the
            // catch below only reports it, leaving the screen unfilled.
            object = (GetSetSymbol) getIntent().getSerializableExtra("object");
            currObj = object;
            FBEvents.screenTrack("Snapquote", "Snapquote");
            new AppVarHandler(this).readObject(StatVar.fileName);
            // The symbol is saved to the recent list before any UI work, so it is recorded even if
            // building the screen fails later.
            StatMethod.saveRecent(this, object);
            // Exchanges other than NSE and BSE leave both nseObj and bseObj null, so the else
            // branch below selects the BSE toggle. For example, an MCX symbol ends up with
            // tvExhBse selected, and init then also builds the BSE tab set.
            if(object.getExch().equalsIgnoreCase("nse"))
            {
                nseObj = object;
            }
            else if (object.getExch().equalsIgnoreCase("bse"))
            {
                bseObj = object;
            }
            if(nseObj != null)
            {
                tvExhNse.setSelected(true);
                tvExhBse.setSelected(false);
            }
            else
            {
                tvExhBse.setSelected(true);
                tvExhNse.setSelected(false);
            }
            // Looks up the listings by underlying, ISIN and instrument; the results arrive in
            // successList, which enables the exchange toggles.
            new TokenSearcherP(this, Snapquote.this).getTokenSearch(object.getUnderlying(), object.getIsin(), object.getInst());
            // At this point currObj equals object, so init's key check fails and no feed is
            // started here; onResume starts it.
            init(object);
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            super.onBackPressed();
            finish();
            // Runs after finish so the slide-right animation replaces the default exit transition.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Registered on every resume and unregistered in onPause, so events are only handled
            // while the screen is in the foreground.
            EventBus.getDefault().register(this);
            try
            {
                // A stored "true" or "false" overrides the global websocket flag; any other stored
                // value, or a missing key, leaves StatVar.isWebsocket as it was.
                if(StatMethod.hasPrefKey(this, StatVar.websocketCheck, StatVar.websocketCheck)){
                    String isConnect = StatMethod.getStrPref(this, StatVar.websocketCheck, StatVar.websocketCheck);
                    if(isConnect.equalsIgnoreCase("true")){
                        StatVar.isWebsocket = true;
                    }else if (isConnect.equalsIgnoreCase("false")){
                        StatVar.isWebsocket = false;
                    }
                }
            }
            catch (Exception e1)
            {
                StatMethod.sendCrashlytics(e1);
            }
            // Websocket mode fetches the current values through PullLargeOneP and then subscribes
            // currObj on the socket; otherwise PullLargeP polls. Presenters are created once and
            // reused on later resumes.
            if (StatVar.isWebsocket)
            {
                if(pullLargeOneP == null)
                    pullLargeOneP = new PullLargeOneP(this, this);
                pullLargeOneP.getPullLargeOne(currObj);
                callWebSocketConnect();
            }
            else
            {
                if(pullLargeP == null)
                    pullLargeP = new PullLargeP(this, this);
                pullLargeP.getPullLarge(currObj);
            }
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause()
    {
        try
        {
            super.onPause();
            // Teardown follows the flag's current value, stopping the timer of the matching
            // presenter and removing the socket request.
            if (StatVar.isWebsocket)
            {
                if (pullLargeOneP != null)
                    pullLargeOneP.killAllDataTimerOne();

                if(StatVar.webSocketNew != null)
                {
                    StatVar.webSocketNew.deleteRequest(true, true, false, false);
                }
            }
            else
            {
                if (pullLargeP != null)
                    pullLargeP.killAllDataTimer();
            }
            // Unregistered last so no price or connection events reach the activity after it
            // pauses.
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Stops polling timers when the activity goes away; the websocket presenter is handled
            // in onPause only.
            if (pullLargeP != null)
                pullLargeP.killAllDataTimer();
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The parameter shadows the field: currObj is the symbol to show, and this.currObj is the one
     * shown so far. It is called from onCreate with the same symbol, and from the exchange toggles
     * with the other listing.
     */
    private void init(final GetSetSymbol currObj)
    {
        try
        {
            // Switching to another exchange's symbol restarts the live feed for it
            if(!this.currObj.getKey().equalsIgnoreCase(currObj.getKey()))
            {
                // The field is updated before callWebSocketConnect and the pull requests, because
                // both read this.currObj to decide what to subscribe.
                this.currObj = currObj;
                if (StatVar.isWebsocket)
                {
                    if(StatVar.webSocketNew != null)
                    {
                        // The old symbol's socket request is removed before the new symbol is
                        // subscribed, so ticks for the previous key stop.
                        StatVar.webSocketNew.deleteRequest(true, true, false, false);
                    }
                    callWebSocketConnect();
                    if(pullLargeOneP == null)
                        pullLargeOneP = new PullLargeOneP(this, this);
                    pullLargeOneP.getPullLargeOne(this.currObj);
                }
                else
                {
                    if(pullLargeP == null)
                        pullLargeP = new PullLargeP(this, this);
                    pullLargeP.getPullLarge(this.currObj);
                }
            }
            // Created once and reused; fundamentals are requested again on every call, including
            // each exchange switch.
            if (snapQuoteP == null)
                snapQuoteP = new SnapQuoteP(this);
            snapQuoteP.getOverFundamental(currObj);
            // The NSE tab set is always built first. When the BSE toggle is selected, addTabsBSE
            // runs right after and sets a new adapter, so the BSE tab set is the one that stays.
            addTabsNSE(viewPagerSnap);
            if(tvExhBse.isSelected())
                addTabsBSE(viewPagerSnap);
            // The exchange toggle row is shown only for equity segment "E"; other segments hide it
            // entirely.
            if (currObj.getSeg().equalsIgnoreCase("E"))
                llExchObj.setVisibility(View.VISIBLE);
            else
                llExchObj.setVisibility(View.GONE);

            // Fills the header from the symbol's stored values until the first live update
            // arrives.
            fillSymData(currObj);
            tabsSnap.setDistributeEvenly(false);
            tabsSnap.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return ContextCompat.getColor(Snapquote.this, R.color.orange);
                }
            });

            // setViewPager comes after the adapter is set, so the tab strip is built from the
            // adapter just installed.
            tabsSnap.setCustomTabView(R.layout.tab, R.id.tvTabNameT);
            tabsSnap.setViewPager(viewPagerSnap);
            // Listeners are set again on each call; each view keeps a single OnClickListener, so
            // repeated calls just replace it.
            imgBackSQ.setOnClickListener(this);
            llBuySQ.setOnClickListener(this);
            llSellSQ.setOnClickListener(this);
            llAlertSQ.setOnClickListener(this);
            tvAddSQ.setOnClickListener(this);
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillSymData(GetSetSymbol currObj)
    {
        try
        {
            // LTP and change are shown with plain string concatenation, while the percent change
            // goes through EQUITY_FORMATTER and is wrapped as " (x%)".
            tvSynNameO.setText(currObj.getTradeSym());
            tvExchO.setText(currObj.getExch());
            tvLtpO.setText("" + currObj.getLtp());
            tvChngO.setText("" + currObj.getChange());
            double percChng = currObj.getPercChng();
            tvChangePer.setText(" (" + StatVar.EQUITY_FORMATTER.format(percChng) +
                    "%)");
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the tab list, passing currObj as "object" while the tab choices follow the
     * originally opened symbol. Equity segment "E" adds the
     * fundamentals-style tabs, and segments "C" and "D" use the newer options tab.
     */
    private void addTabsNSE(final ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            FragSnapOverview fragOver = new FragSnapOverview();
            FragDepth fragDepth = new FragDepth();
            FragFinancials fragFinancials = new FragFinancials();
            FragFundamental fundamental = new FragFundamental();
            FragChart fragChart = new FragChart();
            FragTechnical fragTechnical = new FragTechnical();
            FragShareHolding fragShareHolding = new FragShareHolding();
            FragFiveDayDelivery fiveDayDelivery = new FragFiveDayDelivery();
            FragFutures fragFutures = new FragFutures();
            FragOptions fragOptions = new FragOptions();
            FragOptionsNew fragOptionsNew = new FragOptionsNew();
            FragPeers fragPeers = new FragPeers();
            FragTimeSales fragTimeSales = new FragTimeSales();
            String sym = object.getUnderlying();
            FragNews fragNews = new FragNews();
            FragCompanyInfo fragCI = new FragCompanyInfo();

            // One Bundle is shared. Every fragment gets "object"; the chart is given the bundle
            // after "data" is added, and news and delivery after "whichFrag" and "sym" are added
            // as well.
            Bundle b = new Bundle();
            b.putSerializable("object", currObj);
            fragDepth.setArguments(b);
            fragFinancials.setArguments(b);
            fragOver.setArguments(b);
            fragShareHolding.setArguments(b);
            fragTechnical.setArguments(b);
            fragFutures.setArguments(b);
            fragOptions.setArguments(b);
            fragOptionsNew.setArguments(b);
            fragPeers.setArguments(b);
            fragTimeSales.setArguments(b);
            fragCI.setArguments(b);
            fundamental.setArguments(b);

            // The chart receives the JSON built by sendData from the originally opened symbol, not
            // from currObj.
            String data = sendData(object);
            b.putString("data", data);
            fragChart.setArguments(b);
            b.putString("whichFrag", "snapquote");
            b.putString("sym", sym);
            fragNews.setArguments(b);
            fiveDayDelivery.setArguments(b);
            adapter.addFrag(fragOver, getString(R.string.overview));
            adapter.addFrag(fragDepth, getString(R.string.depth));
            adapter.addFrag(fragFutures, "Futures");
            // Segments "C" and "D" get FragOptionsNew; every other segment, including equity, gets
            // FragOptions under the same "Options" title.
            if (object.getSeg().equalsIgnoreCase("C") || object.getSeg().equalsIgnoreCase("D"))
                adapter.addFrag(fragOptionsNew, "Options");
            else
                adapter.addFrag(fragOptions, "Options");

            adapter.addFrag(fragTechnical, getString(R.string.technical));
            // Five equity-only tabs are added between Technical and Time & Sales. For an NSE
            // equity symbol the full order is Overview, Depth, Futures, Options, Technical,
            // Financials, Fundamental, Delivery, Share Holding, Peers, Time & Sales, News, Company
            // Info: 13 tabs.
            if (object.getSeg().equalsIgnoreCase("E")) {
                adapter.addFrag(fragFinancials, "Financials");
                adapter.addFrag(fundamental, "Fundamental");
                adapter.addFrag(fiveDayDelivery, "Delivery");
                adapter.addFrag(fragShareHolding, "Share Holding");
                adapter.addFrag(fragPeers, "Peers");
            }
            adapter.addFrag(fragTimeSales, "Time & Sales");
            adapter.addFrag(fragNews, "News");
            if(object.getSeg().equalsIgnoreCase("e"))
                adapter.addFrag(fragCI, "Company Info");
            String exch = object.getExch();
            // Contract Info is added only for MCX or NCDEX symbols and only when the user is
            // logged in.
            if(exch.equalsIgnoreCase("mcx") || exch.equalsIgnoreCase("ncdex")) {
                FragContractInfo fragContractInfo = new FragContractInfo();
                fragContractInfo.setArguments(b);
                boolean isLogged = StatMethod.checkUserIsLogin(this, false);
                if (isLogged)
                    adapter.addFrag(fragContractInfo, "Contract Info");
            }

            viewPager.setAdapter(adapter);
            // Keeps up to three pages on each side of the current one alive while swiping.
            viewPager.setOffscreenPageLimit(3);
            PagerSelector pagerSelector = new PagerSelector();
            viewPager.addOnPageChangeListener(pagerSelector);
            // Called by hand so getSetPosView and StatVar.posSnap record page 0 for the new
            // adapter before any swipe happens.
            pagerSelector.onPageSelected(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same pattern as addTabsNSE, with these differences: there is no chart tab, Futures and
     * Options appear only for MCX or NCDEX symbols, and Fundamental comes before Financials. For a
     * BSE equity symbol this gives Overview, Depth, Technical, Fundamental, Financials, Delivery,
     * Share Holding, Peers, Time & Sales, News, Company Info: 11 tabs.
     */
    private void addTabsBSE(final ViewPager viewPager){
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            FragSnapOverview fragOver = new FragSnapOverview();
            FragDepth fragDepth = new FragDepth();
            FragFinancials fragFinancials = new FragFinancials();
            FragTechnical fragTechnical = new FragTechnical();
            FragFundamental fundamental = new FragFundamental();
            FragFutures fragFutures = new FragFutures();
            FragOptions fragOptions = new FragOptions();
            FragOptionsNew fragOptionsNew = new FragOptionsNew();
            FragFiveDayDelivery fiveDayDelivery = new FragFiveDayDelivery();
            FragPeers fragPeers = new FragPeers();
            FragTimeSales fragTimeSales = new FragTimeSales();
            String sym = object.getUnderlying();
            FragNews fragNews = new FragNews();
            FragCompanyInfo fragCI = new FragCompanyInfo();
            FragShareHolding fragShareHolding = new FragShareHolding();

            // Every fragment except news gets the bundle before "data", "whichFrag" and "sym" are
            // added; news gets it after.
            Bundle b = new Bundle();
            b.putSerializable("object", currObj);
            fragDepth.setArguments(b);
            fragFinancials.setArguments(b);
            fragOver.setArguments(b);
            fragFinancials.setArguments(b);
            fragTechnical.setArguments(b);
            fragFutures.setArguments(b);
            fragOptions.setArguments(b);
            fragOptionsNew.setArguments(b);
            fragPeers.setArguments(b);
            fiveDayDelivery.setArguments(b);
            fragTimeSales.setArguments(b);
            fragCI.setArguments(b);
            fundamental.setArguments(b);
            fragShareHolding.setArguments(b);
            String data = sendData(object);
            b.putString("data", data);
            b.putString("whichFrag", "snapquote");
            b.putString("sym", sym);
            fragNews.setArguments(b);
            adapter.addFrag(fragOver, getString(R.string.overview));
            adapter.addFrag(fragDepth, getString(R.string.depth));
            // Futures and Options are decided by the exchange of the originally opened symbol, and
            // the options variant by its segment.
            if(object.getExch().equalsIgnoreCase("mcx") || object.getExch().equalsIgnoreCase("ncdex")){
                adapter.addFrag(fragFutures, "Futures");
                if(object.getSeg().equalsIgnoreCase("C") || object.getSeg().equalsIgnoreCase("D"))
                    adapter.addFrag(fragOptionsNew, "Options");
                else
                    adapter.addFrag(fragOptions, "Options");
            }

            adapter.addFrag(fragTechnical, getString(R.string.technical));
            if (object.getSeg().equalsIgnoreCase("E"))
            {
                adapter.addFrag(fundamental, "Fundamental");
                adapter.addFrag(fragFinancials, "Financials");
                adapter.addFrag(fiveDayDelivery, "Delivery");
                adapter.addFrag(fragShareHolding, "Share Holding");
                adapter.addFrag(fragPeers, "Peers");
            }
            adapter.addFrag(fragTimeSales, "Time & Sales");
            adapter.addFrag(fragNews, "News");
            if(object.getSeg().equalsIgnoreCase("e"))
                adapter.addFrag(fragCI, "Company Info");

            if(object.getExch().equalsIgnoreCase("mcx") || object.getExch().equalsIgnoreCase("ncdex")) {
                FragContractInfo fragContractInfo = new FragContractInfo();
                fragContractInfo.setArguments(b);
                boolean isLogged = StatMethod.checkUserIsLogin(this, false);
                if(isLogged)
                    adapter.addFrag(fragContractInfo, "Contract Info");
            }

            viewPager.setAdapter(adapter);
            PagerSelector pagerSelector = new PagerSelector();
            // The position is recorded before the listener is attached; later swipes are tracked
            // by the listener.
            pagerSelector.onPageSelected(0);
            viewPager.addOnPageChangeListener(pagerSelector);
            viewPager.setOffscreenPageLimit(3);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the chart request as a JSON string. Exchange and segment IDs come from ESI_Master,
     * the user ID from preferences, and "src" is fixed at "A". If any step throws, the JSON built
     * so far, possibly partial or empty, is still returned.
     */
    private String sendData(GetSetSymbol object)
    {
        JSONObject dataToSend = new JSONObject();
        try
        {
            ESI_Master esi_master = new ESI_Master();
            int exch = esi_master.getExchID(object.getExch());
            int seg = esi_master.getSegID(object.getExch(), object.getSeg());
            dataToSend.put("eid", exch);
            dataToSend.put("sid", seg);
            dataToSend.put("exch", object.getExch());
            dataToSend.put("seg", object.getSeg());
            dataToSend.put("inst", object.getInst());
            dataToSend.put("expCode", object.getExpCode());
            dataToSend.put("optnType", object.getOptnType());
            dataToSend.put("strkPrc", object.getStrkPrc());
            dataToSend.put("src", "A");
            dataToSend.put("userID", StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref));
            dataToSend.put("Series", object.getSeries());
            dataToSend.put("symbol", object.getUnderlying());
            dataToSend.put("secID", object.getSecID());
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
        return dataToSend.toString();
    }

    @Override
    public void successPullLarge(GetSetValues currObj) {
        try
        {
            // The header is redrawn before the quote and the tab position are posted, so fragments
            // receive the update after the header has changed.
            fillTLData(currObj);
            EventBus.getDefault().post(currObj);
            EventBus.getDefault().post(getSetPosView);

        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillTLData(GetSetValues rsData)
    {
        // A null quote leaves the header unchanged.
        if (rsData == null)
            return;

        try
        {
            // The previous price is read from the text shown on screen, so the colour compares
            // against the last drawn value. For example, shown "101.5" and new "102" gives green,
            // new "100" gives red, and an equal price gives white.
            prevLtp = Double.parseDouble(tvLtpO.getText().toString().trim());
            currLtp = Double.parseDouble(rsData.getLtp());
            // A change string starting with "-" shows the second image in the switcher; zero or
            // positive change shows the first.
            if (rsData.getChange().startsWith("-"))
                imgSwitchO.setDisplayedChild(1);
            else
                imgSwitchO.setDisplayedChild(0);
            if (currLtp > prevLtp)
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            else if (currLtp < prevLtp)
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            else
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.white));

            tvLtpO.setText(rsData.getLtp());
            tvChngO.setText(rsData.getChange());
            double percChng = Double.parseDouble(rsData.getPercChng());
            tvChangePer.setText(" (" + StatVar.EQUITY_FORMATTER.format(percChng) +
                    "%)");

            // The long name always comes from the originally opened symbol.
            tvLttSQ.setText(object.getSymLong());

            // Change and percent are coloured only by the sign of the change string; a change of
            // "0" counts as positive and is shown in green.
            if (rsData.getChange().startsWith("-")) {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
                tvChangePer.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            } else {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
                tvChangePer.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            }
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Analytics events log object, the originally opened symbol, while the order, alert
            // and watchlist actions use currObj, the symbol on screen.
            switch (v.getId())
            {
                case R.id.llBuySQ:
                    FBEvents.symbolSearch(this, object, "BUY", "Snapquote", "Snapquote");
                    // Passing true to the login check here, unlike in the tab builders, gates each
                    // action; nothing happens when it returns false.
                    boolean isLoggedBuy = StatMethod.checkUserIsLogin(this, true);
                    if(isLoggedBuy) {
                        Intent intentBuySQ = new Intent(this, PlaceOrder.class);
                        intentBuySQ.putExtra("object", currObj);
                        intentBuySQ.putExtra("buySell", "BUY");
                        // SINGLE_TOP reuses an existing PlaceOrder instance if one is already on
                        // top of the stack, instead of stacking a second one.
                        intentBuySQ.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intentBuySQ);
                    }
                    break;

                case R.id.llSellSQ:
                    FBEvents.symbolSearch(this, object, "SELL", "", "Snapquote");
                    boolean isLoggedSell = StatMethod.checkUserIsLogin(this, true);
                    if(isLoggedSell) {
                        Intent intentSell = new Intent(this, PlaceOrder.class);
                        intentSell.putExtra("object", currObj);
                        intentSell.putExtra("buySell", "SELL");
                        intentSell.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intentSell);
                    }
                    break;

                case R.id.llAlertSQ:
                    FBEvents.symbolSearch(this, object, "ALERTS", "Snapquote", "Snapquote");
                    boolean isLoggedAlert = StatMethod.checkUserIsLogin(this, true);
                    if(isLoggedAlert)
                        new AlertsP(this, this).createAlertDialog(currObj);
                    break;

                case R.id.imgBackSQ:
                    finish();
                    break;

                case R.id.tvAddSQ:
                    FBEvents.symbolSearch(this, object, "ADD WATCHLIST", "Snapquote", "Snapquote");
                    // Adding to the watchlist has no login check on this screen.
                    new Action().action(currObj, "add", this);
                    break;
            }
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successList(final GetSetSymbol nseObjP, final GetSetSymbol bseObjP) {
        try {
            if (nseObjP != null) {
                nseObj = nseObjP;
                tvExhNse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!tvExhNse.isSelected()) {
                            tvExhNse.setSelected(true);
                            tvExhBse.setSelected(false);
                            init(nseObjP);
                        }
                    }
                });
                ((MyApplication) getApplication()).setNseObjP(nseObjP);
                EventBus.getDefault().post(nseObjP);
            }
            if (bseObjP != null) {
                bseObj = bseObjP;
                tvExhBse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!tvExhBse.isSelected()) {
                            tvExhNse.setSelected(false);
                            tvExhBse.setSelected(true);
                            init(bseObjP);
                        }
                    }
                });
                ((MyApplication) getApplication()).setBseObjP(bseObjP);
                EventBus.getDefault().post(bseObjP);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The event's boolean reports connectivity: false means the connection was lost, true means it
     * is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            StatUI.showSnack(event.getMessage(), this, R.id.llSnapquoteMain);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        try {
            StatUI.showSnack(event.getMessage(), this, R.id.llSnapquoteMain);
            // Sequence example: false, false, true gives count 1, then 2, then a reconnect with
            // count reset to 0. A true with count 0 only shows the snackbar.
            if (event.getMessage()) {
                // Reconnect only after at least one lost-connection event
                if (count > 0) {
                    count = 0;

                    if (StatVar.isWebsocket) {
                        // The shared socket is rebuilt only if none exists; the login is the
                        // customer ID when userType is "C", otherwise the guest ID.
                        if (StatVar.webSocketNew == null) {
                            String webSocket = Service.webSocket;
                            String login = StatVar.userType.equalsIgnoreCase("C") ?
                                    StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref(this, StatVar.GuestID_pref, StatVar.GuestID_pref);
                            StatVar.webSocketNew = new WebSocketNew(webSocket, login, this);
                            StatVar.webSocketNew.ConnectToWebSocket();
                        }
                        callWebSocketConnect();
                    } else {
                        // In polling mode, the reconnect restarts polling for the symbol on
                        // screen.
                        if (pullLargeP == null)
                            pullLargeP = new PullLargeP(this, this);
                        pullLargeP.getPullLarge(currObj);
                    }
                }
            } else {
                count++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPullLargeOne(GetSetValues rsData) {
        try {
            // rsData is reset to an empty quote first and keeps the response only when its key
            // matches currObj. A response for a symbol the user has already switched away from
            // therefore leaves an empty quote.
            this.rsData = new GetSetValues();
            if (currObj.getKey().equalsIgnoreCase(rsData.getKey())) {
                this.rsData = rsData;
                StatVar.rsdata = null;
                StatVar.rsdata = this.rsData;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Subscribes currObj on the shared websocket using one "segmentID|secID" entry; for example,
     * segment ID 2 and secID "500" give "2|500". If the shared socket does not exist yet, it is
     * created and connected first with the same login choice as in onMessageEvent.
     */
    private void callWebSocketConnect() {
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            ESI_Master esi_master = new ESI_Master();
            String exch = currObj.getExch();
            String seg = currObj.getSeg();
            String secID = currObj.getSecID();
            int sid = esi_master.getSegID(exch, seg);
            arrayList.add(sid + "|" + secID);
            if (StatVar.webSocketNew == null) {
                String webSocket = Service.webSocket;
                String login = StatVar.userType.equalsIgnoreCase("C") ?
                        StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref
                        (this, StatVar.GuestID_pref, StatVar.GuestID_pref);
                StatVar.webSocketNew = new WebSocketNew(webSocket, login, this);
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            StatVar.webSocketNew.addScrips(arrayList, true, true, false, true, false);
        } catch (Exception e1) {
            StatMethod.sendCrashlytics(e1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket wsObj) {
        try {
            // Ticks for any key other than currObj are dropped, so after an exchange switch only
            // the new listing updates the screen.
            if (currObj.getKey().equalsIgnoreCase(wsObj.getKey())) {
                switch (wsObj.getType()) {
                    // Each tick type updates a different group of fields. Types 33, 36 and 3 only
                    // patch rsData. Type 1 redraws the header, copies the trade fields and
                    // re-posts the tab position. Type 32 updates close and change and redraws
                    // through fillPclosedWS. Any other type is ignored.
                    case 33:
                        rsData.setuCkt(wsObj.getuCkt());
                        rsData.setlCkt(wsObj.getlCkt());
                        break;

                    case 36:
                        rsData.setYrHigh(wsObj.getYrHigh());
                        rsData.setYrLow(wsObj.getYrLow());
                        break;

                    case 3:
                        rsData.setOpen(wsObj.getOpen());
                        rsData.setClose(wsObj.getClose());
                        rsData.setHigh(wsObj.getHigh());
                        rsData.setLow(wsObj.getLow());
                        break;

                    case 1:
                        fillTLDataWebSocket(wsObj);
                        // The header is drawn before rsData is updated; the header reads the tick
                        // itself, not rsData.
                        rsData.setLtp(wsObj.getLtp());
                        rsData.setChange(wsObj.getChange());
                        rsData.setPercChng(wsObj.getPercChng());
                        rsData.setVolume(wsObj.getVolume());
                        rsData.setAtp(wsObj.getAtp());
                        rsData.setOi(wsObj.getOi());
                        rsData.setLtq(wsObj.getLtq());
                        EventBus.getDefault().post(getSetPosView);
                        StatVar.rsdata = null;
                        // The same rsData instance is published so other code reading
                        // StatVar.rsdata sees the ticks applied after this one.
                        StatVar.rsdata = rsData;
                        break;

                    case 32:
                        rsData.setClose(wsObj.getClose());
                        rsData.setChange(wsObj.getChange());
                        rsData.setPercChng(wsObj.getPercChng());
                        fillPclosedWS(wsObj);
                        break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Websocket version of fillTLData. Price and change go through CURRENCY_FORMATTER for segment
     * "C" of the originally opened symbol and through EQUITY_FORMATTER otherwise.
     */
    private void fillTLDataWebSocket(GetSetWebSocket wsObj) {
        if (wsObj == null)
            return;
        try {
            prevLtp = Double.parseDouble(tvLtpO.getText().toString().trim());
            currLtp = Double.parseDouble(wsObj.getLtp());
            if(wsObj.getChange().startsWith("-"))
                imgSwitchO.setDisplayedChild(1);
            else
                imgSwitchO.setDisplayedChild(0);
            if(currLtp > prevLtp)
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            else if(currLtp < prevLtp)
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            else
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.white));

            double change = Double.parseDouble(wsObj.getChange());
            if (object.getSeg().equalsIgnoreCase("C")) {
                tvLtpO.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble
                        (wsObj.getLtp())));
                tvChngO.setText(StatVar.CURRENCY_FORMATTER.format(change));
            } else {
                tvLtpO.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble
                        (wsObj.getLtp())));
                tvChngO.setText(StatVar.EQUITY_FORMATTER.format(change));
            }

            double percChng = Double.parseDouble(wsObj.getPercChng());
            // Here the percent is appended as the raw double, so 1.5 shows as " (1.5%)", without
            // the formatter used elsewhere.
            tvChangePer.setText(" (" + percChng + "%)");
            tvLttSQ.setText(object.getSymLong());

            if(wsObj.getChange().startsWith("-"))
            {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
                tvChangePer.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            }
            else
            {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
                tvChangePer.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Redraws the header for type-32 ticks. It uses the same colour and format rules as
     * fillTLDataWebSocket, but formats the percent with EQUITY_FORMATTER and leaves tvLttSQ
     * unchanged.
     */
    private void fillPclosedWS(GetSetWebSocket wsObj) {
        if (wsObj == null)
            return;


        try {
            prevLtp = Double.parseDouble(tvLtpO.getText().toString().trim());
            // The tick's LTP is parsed and shown, so a type-32 tick also replaces the displayed
            // price.
            currLtp = Double.parseDouble(wsObj.getLtp());

            if (wsObj.getChange().startsWith("-"))
                imgSwitchO.setDisplayedChild(1);
            else
                imgSwitchO.setDisplayedChild(0);

            if (currLtp > prevLtp)
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            else if (currLtp < prevLtp)
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            else
                tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.white));

            double change = Double.parseDouble(wsObj.getChange());
            if (object.getSeg().equalsIgnoreCase("C")) {
                tvLtpO.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble
                        (wsObj.getLtp())));
                tvChngO.setText(StatVar.CURRENCY_FORMATTER.format(change));
            } else {
                tvLtpO.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble
                        (wsObj.getLtp())));
                tvChngO.setText(StatVar.EQUITY_FORMATTER.format(change));
            }

            double percChng = Double.parseDouble(wsObj.getPercChng());
            tvChangePer.setText(" (" + StatVar.EQUITY_FORMATTER.format(percChng) +
                    "%)");

            if (wsObj.getChange().startsWith("-")) {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
                tvChangePer.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            } else {
                tvChngO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
                tvChangePer.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Alert callbacks are empty; this screen only opens the alert dialog and ignores its results.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> list) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    /**
     * Records the selected tab index in both getSetPosView, which is posted with price updates,
     * and the global StatVar.posSnap.
     */
    private class PagerSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int posSnap) {
            try {
                getSetPosView.setPos(posSnap);
                StatVar.posSnap = posSnap;
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
