package com.rs.stoxkart_new.markets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonArray;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.portfolio.Portfolio;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.PlaceOrderTest;
import com.rs.stoxkart_new.screen.ScannerTest;
import com.rs.stoxkart_new.snapquote.Snapquote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Markets dashboard and overview, checked against the broker server's data after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FragMarketsNewTest extends StandInTest {

    /** The text of a view under root; "" while either is not there yet. */
    private static String text(View root, int id) {
        // Returns "" instead of failing while a view is not inflated yet, so the polls below can
        // call length() or equals().
        View view = root == null ? null : root.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * The dashboard fills from the stand-in: top gainers and losers of NIFTY 50, its advances
     * and declines, portfolio value and P&L, funds, research calls and news.
     */
    @Test
    public void dashboardWidgetsFill() throws Exception {
        final Main main = StandIn.signIn();
        final View root = main.getWindow().getDecorView();
        StandIn.idleUntil(() -> text(root.findViewById(R.id.greenS1M), R.id.tvSymNameHMI).length() > 0
                && text(root.findViewById(R.id.redS1M), R.id.tvSymNameHMI).length() > 0, 30);
        View gainer = root.findViewById(R.id.greenS1M);
        assertEquals("RELIANCE", text(gainer, R.id.tvSymNameHMI));
        assertEquals("2873.15", text(gainer, R.id.tvLTPValueHMI));
        // First drawn from the movers list, then redrawn by the price poll ("0.8%").
        assertTrue(text(gainer, R.id.tvValueHMI), text(gainer, R.id.tvValueHMI).matches("22\\.75 \\(0\\.80?%\\)"));
        assertEquals("INFY", text(root.findViewById(R.id.redS1M), R.id.tvSymNameHMI));
        assertEquals("SBIN", text(root.findViewById(R.id.redS2M), R.id.tvSymNameHMI));
        StandIn.idleUntil(() -> text(root, R.id.tvAdvP).length() > 0 && text(root, R.id.tvMktVal).length() > 0
                && text(root, R.id.tvAvailD).length() > 0, 30);
        // Two advances and two declines give the ratio "1:1".
        assertEquals("2", text(root, R.id.tvAdvP));
        assertEquals("2", text(root, R.id.tvDecP));
        assertEquals("1:1", text(root, R.id.tvAdvDecRatio));
        final RecyclerView reccos = root.findViewById(R.id.rvReccos);
        // The research list must reach both calls in the data.
        StandIn.idleUntil(() -> reccos.getAdapter() != null && reccos.getAdapter().getItemCount() == 2, 30);
        // the News tab shows the news in the research list's place
        root.findViewById(R.id.tvNews).performClick();
        // Child 1 of the switcher is the news list.
        StandIn.idleUntil(() -> root.findViewById(R.id.viewSwitchNewsM) != null
                && ((ViewSwitcher) root.findViewById(R.id.viewSwitchNewsM)).getDisplayedChild() == 1, 30);
        RecyclerView newsList = root.findViewById(R.id.lvNewsM);
        assertEquals(3, newsList.getAdapter().getItemCount());
    }

    /** A quote opened from the app is listed, with its price, under the stocks last visited when the dashboard shows again. */
    @Test
    public void visitedStocksListTheQuotesOpened() throws Exception {
        Main main = StandIn.signIn();
        // Built as a quote opens it; the key is the security id, segment and exchange, e.g. "2885"
        // gives "2885-E-NSE".
        GetSetSymbol reliance = new GetSetSymbol();
        reliance.setExch("NSE");
        reliance.setSeg("E");
        reliance.setInst("EQUITY");
        reliance.setSecID("2885");
        reliance.setSymShort("RELIANCE");
        reliance.setUnderlying("RELIANCE");
        reliance.setSeries("EQ");
        reliance.setKey("2885-E-NSE");
        main.gotoSnapQuote(reliance);
        Screens.next(main, Snapquote.class);
        // A new Main with an empty intent: a dashboard built after the quote was opened, so it
        // reads the visited stocks then.
        Main dashboard = Robolectric.buildActivity(Main.class, new Intent()).setup().get();
        final View root = dashboard.getWindow().getDecorView();
        final RecyclerView visited = root.findViewById(R.id.rvVisitedList);
        StandIn.idleUntil(() -> visited.getAdapter() != null, 30);
        // Symbol and series together, e.g. "RELIANCE" and "EQ" give "RELIANCE EQ".
        assertEquals(Arrays.asList("RELIANCE EQ"), ScannerTest.column(visited, R.id.tvSymNameSS));
        // Its price follows the stand-in's touchline poll.
        StandIn.idleUntil(() -> ScannerTest.column(visited, R.id.tvLtpSS).equals(Arrays.asList("2873.15")), 30);

        // A second quote, then Watchlist and Back: the dashboard made anew lists both, latest first.
        dashboard.gotoSnapQuote(infy());
        Screens.next(dashboard, Snapquote.class);
        watchlistAndBack(dashboard);
        // The list is looked up again each time because Back makes the dashboard's views anew;
        // visited still holds the old view.
        StandIn.idleUntil(() -> ((RecyclerView) root.findViewById(R.id.rvVisitedList)).getAdapter() != null
                && ScannerTest.column((RecyclerView) root.findViewById(R.id.rvVisitedList), R.id.tvSymNameSS)
                .equals(Arrays.asList("INFY EQ", "RELIANCE EQ")), 30);
    }

    /** INFY on NSE, as a quote is opened with it. */
    private static GetSetSymbol infy() {
        GetSetSymbol infy = new GetSetSymbol();
        infy.setExch("NSE");
        infy.setSeg("E");
        infy.setInst("EQUITY");
        infy.setSecID("1594");
        infy.setSymShort("INFY");
        infy.setUnderlying("INFY");
        infy.setSeries("EQ");
        infy.setKey("1594-E-NSE");
        return infy;
    }

    /** Main's drawer opens the watchlist in the dashboard's place; Back brings the dashboard back, its views made anew. */
    private static void watchlistAndBack(Main main) {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // The position goes through the flat list, so expanded groups above the one clicked do not
        // shift it.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4)), 0);
        // Runs the fragment change at once instead of on a later looper pass, so onBackPressed
        // pops it.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** The order status counts a pending and an executed order once, also after Watchlist and Back. */
    @Test
    public void orderCountsAfterComingBack() throws Exception {
        // The finally restarts the server even when an assertion fails, as the placed orders would
        // otherwise carry into other tests.
        try {
            // A LIMIT buy at 2850.00 and a MARKET buy; the counts below expect one pending and one
            // executed.
            Main book = PlaceOrderTest.submit(PlaceOrderTest.preview(StandIn.signIn(), PlaceOrderTest.reliance(),
                    "BUY", "5", "LIMIT", "2850.00"), "Order placed successfully");
            PlaceOrderTest.submit(PlaceOrderTest.preview(book, PlaceOrderTest.reliance(), "BUY", "1", "MARKET", ""),
                    "Order placed successfully");
            Main main = Robolectric.buildActivity(Main.class, new Intent()).setup().get();
            final View root = main.getWindow().getDecorView();
            StandIn.idleUntil(() -> text(root, R.id.tvPendingOver).equals("1") && text(root, R.id.tvExecuteOver).equals("1"), 30);
            watchlistAndBack(main);
            // The decor view is read again after Back, as the one before it held the replaced
            // views.
            final View again = main.getWindow().getDecorView();
            StandIn.idleUntil(() -> text(again, R.id.tvPendingOver).length() > 0 && text(again, R.id.tvExecuteOver).length() > 0, 30);
            assertEquals("1", text(again, R.id.tvPendingOver));
            assertEquals("1", text(again, R.id.tvExecuteOver));
        } finally {
            // A fresh stand-in for the other tests: the gateway keeps the orders.
            StandIn.start();
        }
    }

    /**
     * Research with no open calls shows the no-data text; pulling the exchange-messages page to
     * refresh reloads it with the messages the stand-in has by then.
     */
    @Test
    public void emptyResearchAndPullToRefresh() throws Exception {
        // The research list is emptied before sign-in, so the dashboard's first load finds no
        // calls.
        BrokerServer.data().add("research", new JsonArray());
        final Main main = StandIn.signIn();
        final View root = main.getWindow().getDecorView();
        // The no-data text is the paramError string.
        StandIn.idleUntil(() -> text(root, R.id.tvLoadReccos).equals(main.getString(R.string.paramError)), 30);

        ((ViewPager) root.findViewById(R.id.viewPagerMkt)).setCurrentItem(6, false);
        // Page 6 of viewPagerMkt holds the exchange messages; setCurrentItem(…, false) switches
        // without the scroll animation.
        final RecyclerView messages = root.findViewById(R.id.rvExchMsg);
        StandIn.idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() > 0, 30);
        final int shown = messages.getAdapter().getItemCount();
        JsonArray all = BrokerServer.data().getAsJsonObject("markets").getAsJsonArray("exchangeMessages");
        // Doubling the messages in place means a reload must show exactly twice as many rows.
        all.addAll(all.deepCopy());
        // The fragment in flFrameMain is the refresh listener; calling onRefresh stands for the
        // swipe gesture.
        SwipeRefreshLayout.OnRefreshListener page = (SwipeRefreshLayout.OnRefreshListener)
                main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        page.onRefresh();
        // The page shows the spinner for a second before it reloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.idleUntil(() -> messages.getAdapter().getItemCount() == 2 * shown, 30);
    }

    /** The deals page lists the stand-in's bulk deals, and its block tab the block deal. */
    @Test
    public void bulkAndBlockDeals() throws Exception {
        final Main main = StandIn.signIn();
        final View root = main.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.viewPagerMkt)).setCurrentItem(4, false);
        // Page 4 of viewPagerMkt holds the deals.
        StandIn.idleUntil(() -> root.findViewById(R.id.rvBulkB) != null
                && ((RecyclerView) root.findViewById(R.id.rvBulkB)).getAdapter() != null, 30);
        // The data holds two bulk deals.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rvBulkB)).getAdapter().getItemCount());
        ((ViewPager) root.findViewById(R.id.viewPagerBulk)).setCurrentItem(1, false);
        // Tab 1 of viewPagerBulk is the block deals.
        StandIn.idleUntil(() -> root.findViewById(R.id.rvBulkBBlock) != null
                && ((RecyclerView) root.findViewById(R.id.rvBulkBBlock)).getAdapter() != null, 30);
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rvBulkBBlock)).getAdapter().getItemCount());
    }

    /** An index of the indices page opens its composition, as the stand-in lists it. */
    @Test
    public void indexOpensItsComposition() throws Exception {
        final Main main = StandIn.signIn();
        final View root = main.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.viewPagerMkt)).setCurrentItem(1, false);
        final RecyclerView indices = root.findViewById(R.id.rvListI);
        StandIn.idleUntil(() -> indices.getChildCount() > 0, 30);
        indices.getChildAt(0).findViewById(R.id.llIndicesMain).performClick();
        // peek waits without taking the intent off the queue; the next line then takes it.
        StandIn.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 30);
        Intent composition = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexComposition.class.getName(), composition.getComponent().getClassName());
        // Defaults to 0 when the extra is absent, so a missing secId fails here.
        assertEquals(13, composition.getIntExtra("secId", 0));
        assertEquals("NIFTY 50", composition.getStringExtra("symname"));
    }

    /**
     * The overview page of Markets as Main's drawer opens it: top gainers and losers, NIFTY
     * 50's advances and declines (the spinner's first entry), portfolio value, limits, news and the
     * quote opened before fill; the tile settings hide a tile; the portfolio box opens the portfolio.
     */
    @Test
    public void marketsOverviewFills() throws Exception {
        final Main main = StandIn.signIn();
        // INFY's quote is opened first so the overview's visited list has one entry.
        main.gotoSnapQuote(infy());
        Screens.next(main, Snapquote.class);
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6)), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        // The overview is the first child fragment of the fragment in flFrameMain.
        FragOverView overview = (FragOverView) main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain)
                .getChildFragmentManager().getFragments().get(0);
        final View root = overview.getView();
        StandIn.idleUntil(() -> text(root.findViewById(R.id.green1M), R.id.tvSymNameHMI).length() > 0
                && text(root.findViewById(R.id.red1M), R.id.tvSymNameHMI).length() > 0 && text(root, R.id.tvAdvP).length() > 0
                && text(root, R.id.tvMktVal).length() > 0 && text(root, R.id.tvAvailD).length() > 0, 30);
        assertEquals("RELIANCE", text(root.findViewById(R.id.green1M), R.id.tvSymNameHMI));
        assertEquals("INFY", text(root.findViewById(R.id.red1M), R.id.tvSymNameHMI));
        assertEquals("2", text(root, R.id.tvAdvP));
        assertEquals("2", text(root, R.id.tvDecP));
        // The summary's 73,069.25, or the holdings' sum when they come second.
        assertEquals("73069.25", text(root, R.id.tvMktVal).replace(",", ""));
        // The funds are shown with two decimals and no grouping commas.
        assertEquals("290000.00", text(root, R.id.tvAvailD));
        // The overview's news is the first child fragment inside it, a ListView here, where the
        // dashboard uses a RecyclerView.
        final ListView news = overview.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lvNewsM);
        StandIn.idleUntil(() -> news.getCount() == 3, 30);
        assertEquals(Arrays.asList("INFY EQ"), ScannerTest.column(root, R.id.rvVisitedList, R.id.tvSymNameSS));
        // with its price polled
        StandIn.idleUntil(() -> !ScannerTest.column(root, R.id.rvVisitedList, R.id.tvLtpSS).get(0).startsWith("0.00"), 20);

        // Edit views lists the tiles (apart from the header's index codes); unticking the first,
        // Advance/Decline, and applying hides it.
        root.findViewById(R.id.editViews).performClick();
        // The edit-views dialog is the latest one shown.
        Dialog views = ShadowDialog.getLatestDialog();
        final RecyclerView tiles = views.findViewById(R.id.rvCustlist);
        StandIn.idleUntil(() -> tiles.getChildCount() > 0, 10);
        tiles.getChildAt(0).findViewById(R.id.cbSV).performClick();
        views.findViewById(R.id.tvApply).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.llAdvDec).getVisibility());
        // and its figures with it
        assertFalse(root.findViewById(R.id.tvAdvP).isShown());

        root.findViewById(R.id.llPortValue).performClick();
        final Portfolio portfolio = Screens.next(main, Portfolio.class);
        // The portfolio screen keeps the grouping commas that the overview check above strips.
        StandIn.idleUntil(() -> PlaceOrderTest.text(portfolio, R.id.tvMarketValuePort).equals("73,069.25"), 30);
        // Two holdings make up the 73,069.25.
        assertEquals(2, ((RecyclerView) portfolio.findViewById(R.id.rvListedPort)).getAdapter().getItemCount());
    }
}
