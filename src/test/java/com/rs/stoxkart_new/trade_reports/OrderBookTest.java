/*
 * Drives the signed-in app under Robolectric to place a limit buy of 5 at 2850.00 on the reliance
 * scrip, then works on the order book. One test checks the empty-book message, changes the order's
 * price to 2840.00 through PlaceOrder and PreviewOrder, then cancels it. The other turns the
 * websocket preference off and checks the row's last price. The PlaceOrderTest helpers sign in,
 * preview and submit; submit returns the Main screen the assertions read.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Intent;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.screen.PreviewOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.rs.stoxkart_new.screen.PlaceOrderTest.preview;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.reliance;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.signIn;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.submit;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.text;
import static org.junit.Assert.assertEquals;

/** The order book's modify and cancel of a pending order. */
@RunWith(RobolectricTestRunner.class)
public class OrderBookTest extends StandInTest {

    /** The empty book says so; a pending limit order is modified to a new price from its row, then cancelled. */
    @Test
    public void pendingOrderModifiedThenCancelled() throws Exception {
        Main main = signIn();
        // A second Main opened with whichScreen 1 shows the book before any order exists, so "No
        // orders" proves it starts empty.
        Main empty = Robolectric.buildActivity(Main.class, new Intent(main, Main.class).putExtra("whichScreen", 1)).setup().get();
        StandIn.idleUntil(() -> text(empty, R.id.tvLoadO).equals("No orders"), 20);

        Main book = submit(preview(main, reliance(), "BUY", "5", "LIMIT", "2850.00"), "Order placed successfully");

        book.findViewById(R.id.btnModifyLO).performClick();
        PlaceOrder modify = Screens.next(book, PlaceOrder.class);
        StandIn.idleUntil(() -> modify.findViewById(R.id.etPricePO) != null, 20);
        Screens.type(modify, R.id.etPricePO, "2840.00");
        modify.findViewById(R.id.btnPreviewPO).performClick();
        // book is reassigned to the Main returned after the modified order is submitted.
        book = submit(Screens.next(modify, PreviewOrder.class), "Order Modified successfully!");
        assertEquals("2840.00", text(book, R.id.tvAvgPriceLO));
        assertEquals("PENDING", text(book, R.id.tvStatusLO));

        book.findViewById(R.id.btnCancelLO).performClick();
        Screens.confirm();
        // The cancel result is read between the two confirm calls.
        assertEquals("Order Cancelled successfully!\n", Screens.message());
        Screens.confirm();
        // The lambda below needs an effectively final local, and book is reassigned on the line
        // that submits the change.
        Main cancelled = book;
        StandIn.idleUntil(() -> text(cancelled, R.id.tvStatusLO).equals("CANCELLED"), 20);
    }

    /** With the websocket switch off, a row of the book shows its scrip's polled last price. */
    @Test
    public void pollingSwitchRowShowsLastPrice() throws Exception {
        Main main = signIn();
        StatMethod.savePrefs(main, StatVar.websocketCheck, StatVar.websocketCheck, "false");
        try {
            Main book = submit(preview(main, reliance(), "BUY", "5", "LIMIT", "2850.00"), "Order placed successfully");
            StandIn.idleUntil(() -> text(book, R.id.tvltp).equals("2873.15"), 20);
        } finally {
            // Runs whether the test passes or fails, so the static websocket flag is set back to
            // true for later tests.
            StatVar.isWebsocket = true;
        }
    }
}
