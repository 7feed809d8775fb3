/*
 * Exercises the trade book, net positions and back-office position screens after orders placed
 * through PlaceOrderTest's helpers. Earlier tests in the class also trade, so the lists can hold
 * rows from them. The private texts helper therefore scrolls each list to its newest row before
 * collecting texts. The private shown helper searches the whole window for an exact text. Several
 * steps wait for a RecyclerView to get a new adapter object, because sorting, filtering and
 * reloading are detected that way.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.screen.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import static com.rs.stoxkart_new.screen.PlaceOrderTest.niftyFuture;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.preview;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.reliance;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.signIn;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.submit;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A traded order in the trade book and the net positions, a position converted, outstanding positions. */
@RunWith(RobolectricTestRunner.class)
public class TradeBookTest extends StandInTest {

    /** A market buy trades at the last price; its position is converted from MARGIN to DELIVERY, then squared off. */
    @Test
    public void marketBuyTradedIntoPositionThenConverted() throws Exception {
        Main main = submit(preview(signIn(), reliance(), "BUY", "10", "MARKET", ""), "Order placed successfully");
        // The order list shows the market order as executed at once, before the trade and position
        // rows are checked.
        assertEquals("EXECUTED", text(main, R.id.tvStatusLO));
        StandIn.idleUntil(() -> main.findViewById(R.id.tvSymbolLT) != null && main.findViewById(R.id.tvProduct) != null, 20);
        assertEquals("RELIANCE", text(main, R.id.tvSymbolLT));
        assertEquals("10", text(main, R.id.tvQtyLT));
        assertEquals("2873.15", text(main, R.id.tvAvgPriceLT));
        // The position cell joins quantity and average price as qty@price.
        assertEquals("10@2873.15", text(main, R.id.tvqtyNAvgPrc));
        assertEquals("MARGIN", text(main, R.id.tvProduct));

        main.findViewById(R.id.btnConvert).performClick();
        // The conversion dialog is awaited before its tvAddADN entry is clicked to confirm.
        StandIn.idleUntil(() -> Screens.dialogView(R.id.tvAddADN) != null, 20);
        Screens.dialogView(R.id.tvAddADN).performClick();
        // Only the prefix is compared; the double spaces are part of the expected message.
        assertTrue(Screens.message().startsWith("MARGIN  to DELIVERY  Position Conversion Placed Successfully"));
        Screens.confirm();
        // Conversion changes only the product; the next line checks that quantity and average
        // price stay the same.
        StandIn.idleUntil(() -> text(main, R.id.tvProduct).equals("DELIVERY"), 20);
        assertEquals("10@2873.15", text(main, R.id.tvqtyNAvgPrc));

        // Square-off of the open positions at market: the order-status dialog reports the order.
        main.findViewById(R.id.btnsquareoff).performClick();
        // Accepts the square-off prompt, after which the order-status dialog appears.
        Screens.confirm();
        StandIn.idleUntil(() -> Screens.dialogView(R.id.tvSuccessMsg) != null
                && ((TextView) Screens.dialogView(R.id.tvSuccessMsg)).getText().toString().equals("Order placed successfully"), 20);
        // Robolectric's shadow reports which drawable resource the icon was created from, so the
        // success icon is identified by resource id.
        assertEquals(R.drawable.order_success, shadowOf(((ImageView) Screens.dialogView(R.id.ivLoadSO)).getDrawable()).getCreatedFromResId());
    }

    /** A limit sell of the NIFTY future below its price trades at the price into a short position. */
    @Test
    public void futureLimitSellThroughPriceTradedShort() throws Exception {
        // The limit of 21700.00 is below the market, so the sell fills at the market price of
        // 21765.00 and leaves a short position of −50.
        Main main = submit(preview(signIn(), niftyFuture(), "SELL", "50", "LIMIT", "21700.00"), "Order placed successfully");
        // Searching from the decor view covers every list in the window, not just one screen.
        View screen = main.getWindow().getDecorView();
        // Each list is scrolled to its last row, so the newest position is bound and its text can
        // be found.
        StandIn.idleUntil(() -> texts(screen, R.id.tvqtyNAvgPrc).contains("-50@21765.00"), 20);
        assertTrue(texts(screen, R.id.tvActionLT).contains("SELL"));
        assertTrue(texts(screen, R.id.tvProduct).contains("MARGIN"));
    }

    /** A segment picked in the trade book stays applied when the symbol head sorts the rows and when a pull refreshes them. */
    @Test
    public void segmentKeptBySortAndRefresh() throws Exception {
        Main first = submit(preview(signIn(), reliance(), "BUY", "10", "MARKET", ""), "Order placed successfully");
        // The second order starts from the first one's Main, so both trades are in the same trade
        // book.
        Main main = submit(preview(first, niftyFuture(), "SELL", "50", "LIMIT", "21700.00"), "Order placed successfully");
        ((ViewPager) main.findViewById(R.id.viewPagerR)).setCurrentItem(1, false);
        Fragment reports = main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        // Keeps the last FragTradeBook among the reports fragment's child pages.
        FragTradeBook book = null;
        for (Fragment page : reports.getChildFragmentManager().getFragments()) {
            book = page instanceof FragTradeBook ? (FragTradeBook) page : book;
        }
        RecyclerView trades = book.getView().findViewById(R.id.rvT);
        // Two or more rows means both of this test's trades are loaded before a filter is applied.
        StandIn.idleUntil(() -> trades.getAdapter() != null && trades.getAdapter().getItemCount() >= 2, 20);
        // The adapter object is kept so that the swap to a new adapter shows the segment filter
        // has run.
        RecyclerView.Adapter<?> all = trades.getAdapter();
        ((Spinner) book.getView().findViewById(R.id.spinSegT)).setSelection(1);
        StandIn.idleUntil(() -> trades.getAdapter() != all, 20);
        int equity = trades.getAdapter().getItemCount();
        // The chosen segment must drop some rows but not all, so the filter is shown to have an
        // effect.
        assertTrue(equity > 0 && equity < all.getItemCount());

        book.getView().findViewById(R.id.ColHeadsTradebook).findViewById(R.id.rlColSym_CH).performClick();
        // Sorting by the symbol head must keep the filtered row count instead of bringing back
        // every segment.
        assertEquals(equity, trades.getAdapter().getItemCount());

        RecyclerView.Adapter<?> sorted = trades.getAdapter();
        // The reference to the sorted adapter lets the wait below detect the reload.
        book.onRefresh();
        // The page shows the spinner for a second before it reloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.idleUntil(() -> trades.getAdapter() != sorted, 20);
        // After the reload the count still equals the filtered count, so the segment is reapplied.
        assertEquals(equity, trades.getAdapter().getItemCount());
    }

    /** The back office's outstanding commodity positions, with their value at the average rate. */
    @Test
    public void outstandingCommodityPositionsShown() throws Exception {
        Main main = signIn();
        // Builds a second Main whose intent extras choose the screen, instead of opening it
        // through the menu.
        Main office = Robolectric.buildActivity(Main.class, new Intent(main, Main.class)
                .putExtra("whichScreen", 7).putExtra("subWhich", 3)).setup().get();
        StandIn.idleUntil(() -> office.findViewById(R.id.spSegmentPB) != null, 20);
        Spinner segments = office.findViewById(R.id.spSegmentPB);
        // Picks the third entry of the segment spinner, the one whose rows are the commodity
        // positions checked below.
        segments.setSelection(2);
        StandIn.idleUntil(() -> shown(office.getWindow().getDecorView(), "GOLD 05FEB2024"), 20);
        assertTrue(shown(office.getWindow().getDecorView(), "124900.00"));
        ((RecyclerView) office.findViewById(R.id.rvDpHolding)).scrollToPosition(1);
        // Scrolling to position 1 binds the second row so its symbol can be found.
        StandIn.idleUntil(() -> shown(office.getWindow().getDecorView(), "CRUDEOIL 19JAN2024"), 5);
    }

    /**
     * The texts of every view with this id under the view, each list scrolled to its last row (the
     * newest order, trade or position: the class's earlier tests traded too).
     */
    private static List<String> texts(View view, int id) {
        // Collects depth-first, with the view's own match before its children's.
        List<String> texts = new ArrayList<>();
        // Scrolls only when an adapter is attached; otherwise there is no row count to scroll by.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop test also checks for ViewGroup, so a leaf view runs zero iterations and needs
        // no separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; it stops at the first
     * match.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
