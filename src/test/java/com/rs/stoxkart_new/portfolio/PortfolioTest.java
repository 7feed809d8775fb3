/*
 * Robolectric tests of the portfolio screen, reached through drawer group 3, reading client
 * AB1234's transactions from BrokerServer data. Each test signs in and stores the resulting Main
 * in the main field, which openPortfolio, rows, row(int, int) and text(int) all read, so signIn
 * must come before any of them. A test that changes server data puts it back in a finally block:
 * noHoldingSaysSo restores the transactions array, and the buy test restarts StandIn because the
 * gateway keeps the trade.
 */
package com.rs.stoxkart_new.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.screen.PlaceOrderTest;
import com.rs.stoxkart_new.screen.PreviewOrder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;

/** The portfolio opened from Main's drawer: its login, summary, holdings, sectors and transactions. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest extends StandInTest {

    /**
     * Set by each test from StandIn.signIn; the helpers that take no view argument read it.
     */
    private Main main;


    /** The holdings worked out from the client's transactions, their value and the sectors they are in. */
    @Test
    public void portfolioShowsHoldingsSummaryAndSectors() throws Exception {
        main = StandIn.signIn();
        openPortfolio();
        StandIn.idleUntil(() -> rows() == 2, 20);
        // Expected amounts pass through StatVar's formatters, so the test follows the same number
        // formatting as the screen.
        StandIn.idleUntil(() -> text(R.id.tvPortValue).equals(StatVar.EQUITY_COMMA_FORMATTER.format(73069.25)), 20);
        assertEquals(StatVar.EQUITY_COMMA_FORMATTER.format(3119.25), text(R.id.tvProfitLoss));
        // both holdings are up: two winning, none losing
        StandIn.idleUntil(() -> text(R.id.tvWinningP).equals("Winning Stocks (100%)"), 20);
        // Three fields are joined into one string so a single assert checks two winners, zero
        // losers and the 0% losing share.
        assertEquals("2 0 Losing Stocks (0%)", text(R.id.tvWinning) + " " + text(R.id.tvLossing) + " " + text(R.id.tvLossingP));
        Spinner sectors = main.findViewById(R.id.spSector);
        // A set is compared because the test does not depend on the order of the spinner's
        // sectors.
        Set<Object> shown = new HashSet<>();
        for (int i = 0; i < sectors.getAdapter().getCount(); i++) {
            shown.add(sectors.getAdapter().getItem(i));
        }
        assertEquals(new HashSet<Object>(Arrays.asList("Refineries", "IT - Software")), shown);
        // With exactly two entries, the index of "IT - Software" is 0 if it comes first and
        // otherwise 1.
        sectors.setSelection(sectors.getAdapter().getItem(0).equals("IT - Software") ? 0 : 1);
        // The composition of the IT sector must show INFY holding 100% of it, read from the first
        // laid-out row.
        StandIn.idleUntil(() -> "INFY 100%".equals(text(row(R.id.rvStockComposition, 0), R.id.tvNameSCP) + " "
                + text(row(R.id.rvStockComposition, 0), R.id.tvValueSCP)), 20);
    }

    /**
     * Add a transaction: Buy on a holding's transactions (found by its ISIN) sends a delivery order
     * to the gateway; signed in again, the holding and the header count it.
     */
    @Test
    public void buyFromTransactionsAddsToTheHolding() throws Exception {
        main = StandIn.signIn();
        openPortfolio();
        // Also waits until the first holding in MyApplication has its exchange, NSE, so the row is
        // read only once the holdings are fully loaded.
        StandIn.idleUntil(() -> rows() == 2
                && "NSE".equals(((MyApplication) main.getApplication()).getListPHolding().get(0).getExch()), 20);
        // 15 shares at an average of 2730.
        assertEquals("15@" + StatVar.EQUITY_FORMATTER.format(2730), text(row(R.id.rvScrip, 0), R.id.tvAvgPPort));
        row(R.id.rvScrip, 0).findViewById(R.id.llTransP).performClick();
        Transaction transactions = Screens.next(main, Transaction.class);
        RecyclerView list = transactions.findViewById(R.id.rvListTransP);
        assertEquals(2, list.getAdapter().getItemCount());
        // The invested amount is 15 × 2730 = 40950, matching the average shown on the holding row.
        StandIn.idleUntil(() -> text(transactions.findViewById(android.R.id.content), R.id.tvInvestedAmtT)
                .equals(StatVar.EQUITY_FORMATTER.format(40950)), 20);
        row(list, 0).findViewById(R.id.llBuyW).performClick();
        PlaceOrder place = Screens.next(transactions, PlaceOrder.class);
        Spinner product = place.findViewById(R.id.spinProdPO);
        // There is no break, so if several entries read DELIVERY the last one stays selected.
        for (int i = 0; i < product.getCount(); i++) {
            if (product.getItemAtPosition(i).toString().equals("DELIVERY")) {
                product.setSelection(i);
            }
        }
        // The condition is true at once; the call only lets queued work, such as the spinner's
        // selection callback, run before the order fields are filled.
        StandIn.idleUntil(() -> true, 1);
        // Five shares at MARKET with an empty price.
        PlaceOrderTest.enter(place, "5", "MARKET", "");
        place.findViewById(R.id.btnPreviewPO).performClick();
        PlaceOrderTest.submit(Screens.next(place, PreviewOrder.class), "Order placed successfully");
        try {
            main = StandIn.signIn();
            openPortfolio();
            StandIn.idleUntil(() -> rows() == 2, 20);
            // 15 + 5 gives 20 shares; 20 × 2765.79 = 55315.80, and less the 40950 already invested
            // that puts the five new shares at about 2873.16 each.
            assertEquals("20@" + StatVar.EQUITY_FORMATTER.format(2765.79), text(row(R.id.rvScrip, 0), R.id.tvAvgPPort));
            // The header is the new sign-in's summary: 20 RELIANCE and 20 INFY at their prices.
            StandIn.idleUntil(() -> text(R.id.tvPortValue).equals(StatVar.EQUITY_COMMA_FORMATTER.format(87435.00)), 20);
        } finally {
            // A fresh stand-in for the other tests: the gateway keeps the trade.
            StandIn.start();
        }
    }

    /** A client whose transactions leave nothing held sees the code's no-holding message. */
    @Test
    public void noHoldingSaysSo() throws Exception {
        // The client's transactions are swapped for an empty array so that nothing is held; the
        // original array is kept and put back in finally so that later tests see the usual
        // holdings.
        JsonObject client = BrokerServer.data().getAsJsonObject("portfolio").getAsJsonObject("AB1234");
        JsonArray transactions = client.getAsJsonArray("transactions");
        client.add("transactions", new JsonArray());
        try {
            main = StandIn.signIn();
            openPortfolio();
            StandIn.idleUntil(() -> text(R.id.tvLoadScrip).equals("No Holding Present at this moment"), 20);
        } finally {
            client.add("transactions", transactions);
        }
    }

    private void openPortfolio() throws Exception {
        ExpandableListView menu = main.findViewById(R.id.listGlobalMenu);
        // Group 3 is clicked as a group, not a child, and the test waits until flFrameMain holds a
        // FragPortfolio.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3)), 0);
        StandIn.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragPortfolio, 20);
    }

    private int rows() {
        RecyclerView list = main.findViewById(R.id.rvScrip);
        // Returns -1 while the list or its adapter is not yet there, so the polls comparing it
        // with 2 keep waiting instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A row of the list, laid out on a screen-sized area as the device would. */
    private View row(int id, int position) {
        return row((RecyclerView) main.findViewById(id), position);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates its child views only when laid out, so it is measured and laid
        // out at 1080×1920 first; the position is a child index, which matches the adapter
        // position only while the list is scrolled to its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private String text(int id) {
        return text(main.findViewById(android.R.id.content), id);
    }

    private static String text(View in, int id) {
        // Returns "" for a missing container so that polls simply fail and retry, but a missing id
        // inside a present view still ends in a NullPointerException.
        return in == null ? "" : ((TextView) in.findViewById(id)).getText().toString();
    }
}
