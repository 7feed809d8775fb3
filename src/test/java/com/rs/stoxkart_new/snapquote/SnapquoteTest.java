package com.rs.stoxkart_new.snapquote;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.custom.HeaderListView;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.PlaceOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quote of a scrip of the data file and its tabs, on the stand-in (polled quotes, or ticks). */
@RunWith(RobolectricTestRunner.class)
public class SnapquoteTest extends StandInTest {

    private Main main;
    private ActivityController<Snapquote> controller;
    private Snapquote quote;

    /**
     * Signs in, in a fresh process (no tick socket left by an earlier test); the websocket switch
     * of Settings is as a new user has it (on), so the quote follows the stand-in's ticks.
     */
    @Before
    public void signIn() throws Exception {
        StatVar.webSocketNew = null;
        StatVar.isWebsocket = true;
        main = StandIn.signIn();
    }

    /** Opens the quote as Main does for a scrip picked in search. */
    private void open(String exch, String seg, String inst, String token, String isin, String symbol) {
        open(scrip(exch, seg, inst, token, isin, symbol));
    }

    private void open(GetSetSymbol scrip) {
        main.gotoSnapQuote(scrip);
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(Snapquote.class, intent).setup();
        quote = controller.get();
    }

    /** A scrip as search hands it over. */
    private static GetSetSymbol scrip(String exch, String seg, String inst, String token, String isin, String symbol) {
        GetSetSymbol scrip = new GetSetSymbol();
        scrip.setExch(exch);
        scrip.setSeg(seg);
        scrip.setInst(inst);
        scrip.setSecID(token);
        scrip.setIsin(isin);
        scrip.setSymShort(symbol);
        scrip.setTradeSym(symbol);
        scrip.setUnderlying(symbol);
        scrip.setUnderlyingSecID("0");
        scrip.setKey(token + "-" + seg + "-" + exch);
        return scrip;
    }

    /** Leaves the quote, which stops its polling. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Switches to the tab of that title, as a tap on it does, and returns its page. */
    private static Fragment tab(ViewPager pager, String title) {
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getPageTitle(i).toString().equals(title)) {
                pager.setCurrentItem(i);
                return adapter.getItem(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Polled (the websocket switch off): price, depth and the day's trades; buy, alert, and the switch to the other exchange. */
    @Test
    public void quoteShowsPriceAndDepth() throws Exception {
        StatMethod.savePrefs(main, StatVar.websocketCheck, StatVar.websocketCheck, "false");
        open("NSE", "E", "EQUITY", "2885", "INE002A01018", "RELIANCE");
        StandIn.idleUntil(() -> text(root(), R.id.tvLtpO).equals("2873.15"), 30);
        assertEquals("22.75", text(root(), R.id.tvChngO));
        // the security's details show below the circuit row
        StandIn.idleUntil(() -> text(root(), R.id.tvIsinSO).equals("INE002A01018") && root().findViewById(R.id.tvIsinSO).getHeight() > 0, 20);
        // five levels one tick apart around the last price, lot x 100 per level
        StandIn.idleUntil(() -> text(root(), R.id.tvBPR1_SQM).equals("2873.10"), 10);
        assertEquals("2873.20", text(root(), R.id.tvAPR1_SQM));
        assertEquals("2872.90", text(root(), R.id.tvBPR5_SQM));
        assertEquals("1500", text(root(), R.id.tvTotalBidSQM));
        Fragment trades = tab(pager(), "Time & Sales");
        StandIn.idleUntil(() -> trades.getView() != null && ((RecyclerView) trades.getView().findViewById(R.id.rvTimeS)).getAdapter() != null, 30);
        assertEquals(6, ((RecyclerView) trades.getView().findViewById(R.id.rvTimeS)).getAdapter().getItemCount());
        // buy hands the scrip to PlaceOrder, alert opens the alert dialog for it; the BSE button
        // switches to the BSE listing found by the lookup
        quote.findViewById(R.id.llBuySQ).performClick();
        Intent order = shadowOf(quote).getNextStartedActivity();
        assertEquals(PlaceOrder.class.getName(), order.getComponent().getClassName());
        assertEquals("BUY", order.getStringExtra("buySell"));
        quote.findViewById(R.id.llAlertSQ).performClick();
        assertEquals("RELIANCE", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tvSymNameA));
        ShadowDialog.getLatestDialog().dismiss();
        StandIn.idleUntil(() -> quote.findViewById(R.id.tvExhBse).hasOnClickListeners(), 30);
        quote.findViewById(R.id.tvExhBse).performClick();
        StandIn.idleUntil(() -> text(root(), R.id.tvLtpO).equals("2872.80"), 30);
        // and its own pages under the BSE tabs
        Fragment technical = tab(pager(), getString(R.string.technical));
        StandIn.idleUntil(() -> technical.getView() != null && technical.getView().isShown(), 30);
    }

    /** Opened on BSE and switched to NSE: the depth under the tabs is NSE's, one tick around its price. */
    @Test
    public void switchToNseShowsNseDepth() throws Exception {
        StatMethod.savePrefs(main, StatVar.websocketCheck, StatVar.websocketCheck, "false");
        open("BSE", "E", "EQUITY", "500325", "INE002A01018", "RELIANCE");
        StandIn.idleUntil(() -> text(root(), R.id.tvLtpO).equals("2872.80") && quote.findViewById(R.id.tvExhNse).hasOnClickListeners(), 30);
        quote.findViewById(R.id.tvExhNse).performClick();
        StandIn.idleUntil(() -> text(root(), R.id.tvLtpO).equals("2873.15"), 30);
        StandIn.idleUntil(() -> text(root(), R.id.tvBPR1_SQM).equals("2873.10"), 20);
        assertEquals("2873.20", text(root(), R.id.tvAPR1_SQM));
    }

    /** With the websocket switch on, the price and depth follow the stand-in's ticks. */
    @Test
    public void quoteFollowsLiveTicks() throws Exception {
        StatMethod.savePrefs(main, StatVar.websocketCheck, StatVar.websocketCheck, "true");
        open("NSE", "E", "EQUITY", "2885", "INE002A01018", "RELIANCE");
        StandIn.idleUntil(() -> !text(root(), R.id.tvLtpO).equals("0.0") && !text(root(), R.id.tvBPR1_SQM).isEmpty(), 30);
        // the ticks walk a few ticks around the data file's last price
        assertEquals(2873.15, Double.parseDouble(text(root(), R.id.tvLtpO)), 5);
        assertEquals(2873.15, Double.parseDouble(text(root(), R.id.tvBPR1_SQM)), 5);
        // levels are whole ticks, shown as prices
        assertTrue(text(root(), R.id.tvBPR1_SQM).matches("\\d+\\.\\d{1,2}"));
    }

    /** Overview figures and security record, balance sheet and P&L (consolidated, standalone), results, ratios, peers, holding, company. */
    @Test
    public void fundamentalsShowTheLatestYear() throws Exception {
        open("NSE", "E", "EQUITY", "2885", "INE002A01018", "RELIANCE");
        StandIn.idleUntil(() -> text(root(), R.id.tvPEO).equals("27.90") && text(root(), R.id.tvFaceVSO).equals("10"), 30);
        assertEquals("Dividend - Rs 10 Per Share", text(root(), R.id.tvPurpSO));
        Fragment financials = tab(pager(), "Financials");
        StandIn.idleUntil(() -> financials.getView() != null, 10);
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) financials.getView().findViewById(R.id.viewPagerFin)).getAdapter();
        View balance = pages.getItem(0).getView();
        ListView balanceRows = balance.findViewById(R.id.lvStandAloneF);
        StandIn.idleUntil(() -> balanceRows.getAdapter() instanceof ILBA_ConsolidatedBal, 30);
        assertEquals("Mar 2024", text(balance, R.id.tvCurYrs));
        // its total assets, the sum of the asset lines
        assertEquals("Total Assets " + getString(R.string.rupee) + " 1,635,201.00", text(balanceRows.getAdapter().getView(7, null, balanceRows), R.id.tvItemPNL)
                + " " + text(balanceRows.getAdapter().getView(7, null, balanceRows), R.id.tvValuePNL));
        // refreshed with the year before alone, it shows that year's fixed assets
        ILBA_ConsolidatedBal consolidatedBal = (ILBA_ConsolidatedBal) balanceRows.getAdapter();
        consolidatedBal.datasetChange(consolidatedBal.getList().subList(1, 2));
        assertEquals(getString(R.string.rupee) + " 743,010.00", text(consolidatedBal.getView(0, null, balanceRows), R.id.tvValuePNL));
        ((Spinner) balance.findViewById(R.id.spBal)).setSelection(1);
        StandIn.idleUntil(() -> balanceRows.getAdapter() instanceof ILBA_StandaloneBal, 30);
        // refreshed with the year before alone, it shows that year's fixed assets
        ILBA_StandaloneBal standaloneBal = (ILBA_StandaloneBal) balanceRows.getAdapter();
        standaloneBal.datasetChange(standaloneBal.getList().subList(1, 2));
        assertEquals(getString(R.string.rupee) + " 423,021.00", text(standaloneBal.getView(0, null, balanceRows), R.id.tvValuePNL));
        ListView profitRows = pages.getItem(1).getView().findViewById(R.id.lvStandAloneF);
        StandIn.idleUntil(() -> profitRows.getAdapter() instanceof ILBA_Consolited, 30);
        // the standalone P&L, refreshed with the year before alone, shows that year's depreciation
        ((Spinner) pages.getItem(1).getView().findViewById(R.id.spBal)).setSelection(1);
        StandIn.idleUntil(() -> profitRows.getAdapter() instanceof ILBA_Standalone, 30);
        ILBA_Standalone standalone = (ILBA_Standalone) profitRows.getAdapter();
        standalone.datasetChange(standalone.getList().subList(1, 2));
        assertEquals(getString(R.string.rupee) + " 24,910.00", text(standalone.getView(3, null, profitRows), R.id.tvValuePNL));
        Fragment fundamental = tab(pager(), "Fundamental");
        StandIn.idleUntil(() -> fundamental.getView() != null, 10);
        ViewPagerAdapter fundPages = (ViewPagerAdapter) ((ViewPager) fundamental.getView().findViewById(R.id.viewPagerFund)).getAdapter();
        ListView results = fundPages.getItem(0).getView().findViewById(R.id.lvStandAloneF);
        StandIn.idleUntil(() -> results.getAdapter() instanceof ILBA_ConsolitedRes, 30);
        // read with its fractional operating expense, the latest year's row shows its depreciation
        assertEquals("50,832.00", text(results.getAdapter().getView(3, null, results), R.id.tvValuePNL));
        // refreshed with the year before alone, it shows that year's depreciation
        ILBA_ConsolitedRes consolitedRes = (ILBA_ConsolitedRes) results.getAdapter();
        consolitedRes.datasetChange(consolitedRes.getList().subList(1, 2));
        assertEquals("40,303.00", text(consolitedRes.getView(3, null, results), R.id.tvValuePNL));
        // and so do the standalone results
        ((Spinner) fundPages.getItem(0).getView().findViewById(R.id.spRes)).setSelection(1);
        StandIn.idleUntil(() -> results.getAdapter() instanceof ILBA_StandalonRes, 30);
        ILBA_StandalonRes standalonRes = (ILBA_StandalonRes) results.getAdapter();
        standalonRes.datasetChange(standalonRes.getList().subList(1, 2));
        assertEquals(getString(R.string.rupee) + " 24,910.00", text(standalonRes.getView(3, null, results), R.id.tvValuePNL));
        HeaderListView ratios = fundPages.getItem(1).getView().findViewById(R.id.hlvListKeyRatio);
        assertTrue(ratios.getListView().getAdapter().getCount() > 0);
        Fragment peers = tab(pager(), "Peers");
        StandIn.idleUntil(() -> peers.getView() != null && ((ViewSwitcher) peers.getView().findViewById(R.id.vsPeers)).getDisplayedChild() == 1, 30);
        assertEquals("Market Cap (Rs. Cr)", text(peers.getView(), R.id.tvTypeP));
        // read with its fractional debt-to-equity ratio, the company ranks first by market cap
        assertEquals("RELIANCE", text(peers.getView(), R.id.tvSym1));
        Fragment holding = tab(pager(), "Share Holding");
        StandIn.idleUntil(() -> holding.getView() != null && text(holding.getView(), R.id.tvName5F)
                .equals("Promoters - 34,032 L (50.3%)"), 30);
        Fragment info = tab(pager(), "Company Info");
        StandIn.idleUntil(() -> info.getView() != null && text(info.getView(), R.id.tvSectorCI).equals("Refineries"), 30);
        assertEquals("500325", text(info.getView(), R.id.tvBseSecIdCI));
    }

    /** Futures (a contract's quote and chart), pivots, averages, indicators, performance, deliveries, option chain. */
    @Test
    public void derivativesAndTechnicals() throws Exception {
        open("NSE", "E", "EQUITY", "2885", "INE002A01018", "RELIANCE");
        StandIn.idleUntil(() -> text(root(), R.id.tvLtpO).equals("2873.15"), 30);
        Fragment futures = tab(pager(), "Futures");
        StandIn.idleUntil(() -> futures.getView() != null && ((RecyclerView) futures.getView().findViewById(R.id.rvViewSF)).getAdapter() != null, 30);
        RecyclerView contracts = futures.getView().findViewById(R.id.rvViewSF);
        assertEquals(2, contracts.getAdapter().getItemCount());
        // the list shows in the switcher's place of "Loading..."
        assertTrue(contracts.isShown());
        // the details of the near month open its own quote
        RecyclerView.Adapter rows = contracts.getAdapter();
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(contracts, rows.getItemViewType(0));
        rows.onBindViewHolder(row, 0);
        // its details show the polled day's low, below the previous close 2861.20
        StandIn.idleUntil(() -> { rows.onBindViewHolder(row, 0); return text(row.itemView, R.id.tvLowW).equals("2855.30"); }, 30);
        row.itemView.findViewById(R.id.llDetailW).performClick();
        StandIn.idleUntil(() -> shadowOf(quote).peekNextStartedActivity() != null, 30);
        GetSetSymbol contract = (GetSetSymbol) shadowOf(quote).getNextStartedActivity().getSerializableExtra("object");
        assertEquals("52101-D-NSE", contract.getKey());
        // its chart: once the blank page is done, the chart page is loaded in the WebView
        row.itemView.findViewById(R.id.llChartW).performClick();
        StandIn.idleUntil(() -> shadowOf(quote).peekNextStartedActivity() != null, 30);
        Chart chart = Robolectric.buildActivity(Chart.class, shadowOf(quote).getNextStartedActivity()).setup().get();
        WebView page = chart.findViewById(R.id.webViewCC);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertEquals(Service.chartHtmlUrl, shadowOf(page).getLastLoadedUrl());
        // and the chart's quote button opens the contract's quote
        chart.findViewById(R.id.ivQuoteCC).performClick();
        assertEquals("52101-D-NSE", ((GetSetSymbol) shadowOf(chart).getNextStartedActivity().getSerializableExtra("object")).getKey());
        Fragment technical = tab(pager(), getString(R.string.technical));
        StandIn.idleUntil(() -> technical.getView() != null && text(technical.getView(), R.id.tv20DMAST).equals("2,783.09"), 30);
        // pivots of the day's high, low and close; 50 closes are not there yet
        assertEquals("2871.92", text(technical.getView(), R.id.tvR1T));
        assertEquals("--", text(technical.getView(), R.id.tv50DMAST));
        StandIn.idleUntil(() -> text(technical.getView(), R.id.tvValRsi).equals("89.96")
                && text(technical.getView(), R.id.tvW1Chng).equals("1.39%"), 30);
        // the other indicators of the closes: CCI, ADX, ATR, and Williams %R at the top of its range
        assertEquals("110.07 74.84 9.89 Negative", text(technical.getView(), R.id.tvValCci) + " " + text(technical.getView(), R.id.tvValAdx)
                + " " + text(technical.getView(), R.id.tvValAtr) + " " + text(technical.getView(), R.id.tvRangeW));
        // five sessions of NSE deliveries: 49.52% of the traded quantity on average
        Fragment delivery = tab(pager(), "Delivery");
        StandIn.idleUntil(() -> delivery.getView() != null && text(delivery.getView(), R.id.tvDelDW1).equals("49.52%"), 30);
        assertEquals(5, ((ListView) delivery.getView().findViewById(R.id.rvDelivery)).getAdapter().getCount());
        // last: the chain marks the strikes around the price, which the page has by now
        View options = tab(pager(), "Options").getView();
        RecyclerView chain = options.findViewById(R.id.rvOptions);
        StandIn.idleUntil(() -> chain.getAdapter() != null, 30);
        options.findViewById(R.id.imgNextO).performClick();
        StandIn.idleUntil(() -> text(options, R.id.tvExpDateO).equals("29-Feb-2024"), 30);
        assertEquals(3, chain.getAdapter().getItemCount());
        // a row's details show the polled quote of the contracts: best bid and offer
        StandIn.idleUntil(() -> {
            RecyclerView.ViewHolder top = chain.getAdapter().onCreateViewHolder(chain, chain.getAdapter().getItemViewType(0));
            chain.getAdapter().onBindViewHolder(top, 0);
            return text(top.itemView, R.id.tvBidPrcW).matches("\\d+\\.\\d\\d") && text(top.itemView, R.id.tvAskPrcW).matches("\\d+\\.\\d\\d");
        }, 30);
        // and the day's low, the put's (polled after the call), not its previous close 79.90
        StandIn.idleUntil(() -> lowOfTopStrike(chain).equals("74.45"), 30);
    }

    /** On a phone set to Hindi (India) the equity option chain still reads the expiry and lists its strikes. */
    @Test
    public void optionChainOnHindiPhone() throws Exception {
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("hi", "IN"));
        try {
            open("NSE", "E", "EQUITY", "2885", "INE002A01018", "RELIANCE");
            View options = tab(pager(), "Options").getView();
            RecyclerView chain = options.findViewById(R.id.rvOptions);
            StandIn.idleUntil(() -> chain.getAdapter() != null || text(options, R.id.tvLoadO).equals("No Options at the moment"), 30);
            assertEquals("3 strikes", chain.getAdapter() == null ? text(options, R.id.tvLoadO) : chain.getAdapter().getItemCount() + " strikes");
        } finally {
            Locale.setDefault(phone);
        }
    }

    /** A company without fundamentals or options: the texts of the balance sheet, options and ratios; it goes into a watchlist. */
    @Test
    public void noFundamentals() throws Exception {
        open("NSE", "E", "EQUITY", "1594", "INE009A01021", "INFY");
        Fragment financials = tab(pager(), "Financials");
        StandIn.idleUntil(() -> financials.getView() != null, 10);
        View balance = ((ViewPagerAdapter) ((ViewPager) financials.getView().findViewById(R.id.viewPagerFin)).getAdapter()).getItem(0).getView();
        StandIn.idleUntil(() -> text(balance, R.id.tvLoadSF).equals(getString(R.string.stdErrMsg)), 30);
        View options = tab(pager(), "Options").getView();
        StandIn.idleUntil(() -> text(options, R.id.tvLoadO).equals("No Options at the moment"), 30);
        // no trades today: Time & Sales shows its message
        Fragment trades = tab(pager(), "Time & Sales");
        StandIn.idleUntil(() -> trades.getView() != null && text(trades.getView(), R.id.tvLoadTS).equals("No data at the moment"), 30);
        assertTrue(trades.getView().findViewById(R.id.tvLoadTS).isShown());
        Fragment fundamental = tab(pager(), "Fundamental");
        StandIn.idleUntil(() -> fundamental.getView() != null && text(fundamental.getView(), R.id.tvLoadKeyRatio)
                .equals(getString(R.string.looks_like_no_data)), 30);
        quote.findViewById(R.id.tvAddSQ).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spADN) != null, 30);
        // DEFAULT is not offered: the first other list is
        assertEquals("MYSTOCKS", ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spADN)).getSelectedItem());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddADN).performClick();
        StandIn.idleUntil(() -> "Scrip added successfully".equals(ShadowToast.getTextOfLatestToast()), 30);
    }

    /** A future's option chain comes from its underlying, by expiry, near month first. */
    @Test
    public void futureShowsItsOptionChain() throws Exception {
        GetSetSymbol future = scrip("NSE", "D", "FUTSTK", "52101", "", "RELIANCE");
        future.setUnderlyingSecID("2885");
        open(future);
        View options = tab(pager(), "Options").getView();
        Spinner expiries = options.findViewById(R.id.spinExpiryDate);
        RecyclerView chain = options.findViewById(R.id.rvOptions);
        StandIn.idleUntil(() -> chain.getAdapter() != null, 30);
        assertEquals(Arrays.asList("25-Jan-2024", "29-Feb-2024"), Arrays.asList(expiries.getItemAtPosition(0), expiries.getItemAtPosition(1)));
        assertEquals(3, chain.getAdapter().getItemCount());
        assertEquals("37.25", callLtpOfTopStrike(chain));
        // the details' day low is the put's (polled after the call), not its previous close 54.10
        StandIn.idleUntil(() -> lowOfTopStrike(chain).equals("49.80"), 30);
        RecyclerView.Adapter near = chain.getAdapter();
        expiries.setSelection(1);
        StandIn.idleUntil(() -> chain.getAdapter() != near, 30);
        assertEquals("77.60", callLtpOfTopStrike(chain));
    }

    private static String callLtpOfTopStrike(RecyclerView chain) {
        RecyclerView.ViewHolder row = chain.getAdapter().onCreateViewHolder(chain, chain.getAdapter().getItemViewType(0));
        chain.getAdapter().onBindViewHolder(row, 0);
        return text(row.itemView, R.id.tvLtpCE);
    }

    private static String lowOfTopStrike(RecyclerView chain) {
        RecyclerView.ViewHolder row = chain.getAdapter().onCreateViewHolder(chain, chain.getAdapter().getItemViewType(0));
        chain.getAdapter().onBindViewHolder(row, 0);
        return text(row.itemView, R.id.tvLowW);
    }

    /** An MCX future has a contract info tab, filled from the stand-in's contract. */
    @Test
    public void commodityShowsContractInfo() throws Exception {
        open("MCX", "M", "FUTCOM", "234230", "", "GOLD");
        View info = tab(pager(), "Contract Info").getView();
        ListView rows = info.findViewById(R.id.rvSCI);
        StandIn.idleUntil(() -> rows.getAdapter() != null, 30);
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            GetSetSymInfo row = (GetSetSymInfo) rows.getAdapter().getItem(i);
            shown.put(row.getKey(), row.getValue());
        }
        assertEquals("MCX", shown.get("Market Type"));
        assertEquals("10 GRMS", shown.get("Price Quot Unit"));
        assertEquals("74772.0", shown.get("High Price Range"));
        assertEquals("FUTCOM", shown.get("Instrument Name"));
    }

    /** SnapquoteNew takes the same extra; it polls the quote and lays out its pages. */
    @Test
    public void snapquoteNewShowsThePolledPrice() throws Exception {
        Intent intent = new Intent(main, SnapquoteNew.class).putExtra("object",
                scrip("NSE", "E", "EQUITY", "2885", "INE002A01018", "RELIANCE"));
        ActivityController<SnapquoteNew> other = Robolectric.buildActivity(SnapquoteNew.class, intent).setup();
        View root = other.get().getWindow().getDecorView();
        StandIn.idleUntil(() -> text(root, R.id.tvLtpO).equals("2873.15"), 30);
        assertEquals(" (0.80%)", text(root, R.id.tvChangePer));
        assertEquals("Overview", ((ViewPager) root.findViewById(R.id.viewPagerSnap)).getAdapter().getPageTitle(0).toString());
        other.pause().stop().destroy();
    }

    private View root() {
        return quote.getWindow().getDecorView();
    }

    private ViewPager pager() {
        return quote.findViewById(R.id.viewPagerSnap);
    }

    private String getString(int id) {
        return quote.getString(id);
    }
}
