/*
 * Tests the live price feed in two ways. The first test signs in and watches the dashboard
 * subscribe its indices on TickFeed, then checks that the header values move and that the
 * subscription ends when the screen is left. The second test drives WebSocketNew directly and
 * collects the GetSetWebSocket ticks it posts on EventBus into a shared list. It then asserts each
 * packet type and the decoded prices. The class must be registered with EventBus before connecting
 * and unregistered afterwards.
 */
package websocket;

import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.screen.Main;

import com.rs.stoxkart_new.network.Service;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import broker.BrokerServer;
import broker.TickFeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebSocketNewTest extends StandInTest {

    /**
     * The dashboard subscribes its indices on the stand-in's feed, and the index header moves
     * with the ticks, Main's polled header with them; leaving the screen unsubscribes them.
     */
    @Test
    public void dashboardIndexHeaderFollowsTicksUntilUnsubscribed() throws Exception {
        // Setting the market's moving flag in BrokerServer's data makes the ticks change price, so
        // the header has distinct values to collect.
        BrokerServer.data().getAsJsonObject("market").addProperty("moving", true);
        final Main main = StandIn.signIn();
        // The test waits until the index token appears among TickFeed's subscriptions before
        // reading the header.
        StandIn.idleUntil(() -> TickFeed.subscribed().contains("0|13:24"), 30);
        final TextView nifty = main.findViewById(R.id.tvIndex1ltpMD);
        final TextView polled = main.findViewById(R.id.tvLtpN_I);
        final Set<String> seen = new HashSet<>();
        final Set<String> polls = new HashSet<>();
        // Collects distinct texts from both headers on each poll and stops when the dashboard has
        // shown three or more values and the polled header two or more.
        StandIn.idleUntil(() -> {
            if (nifty.length() > 0) {
                seen.add(nifty.getText().toString());
            }
            if (polled.length() > 0) {
                polls.add(polled.getText().toString());
            }
            return seen.size() > 2 && polls.size() > 1;
        }, 30);
        // The polled values are checked against the same range as the tick values.
        seen.addAll(polls);
        for (String value : seen) {
            // The data file's 21702.30, moved by at most four steps of 0.50.
            assertTrue(seen.toString(), Math.abs(Double.parseDouble(value) - 21702.30) <= 2.0);
        }

        // Buy/sell replaces the dashboard, whose pause deletes its index subscriptions.
        main.findViewById(R.id.llBuySell).performClick();
        // Runs the fragment replacement now, so the dashboard pauses and drops its subscriptions
        // during the wait below.
        main.getSupportFragmentManager().executePendingTransactions();
        StandIn.idleUntil(() -> !TickFeed.subscribed().contains("0|13:24"), 10);
    }

    /**
     * A copy-on-write list lets last() iterate while onTick appends ticks from the thread that
     * posts them.
     */
    private final List<GetSetWebSocket> ticks = new CopyOnWriteArrayList<>();

    /**
     * Receives ticks only between the register and unregister calls in
     * tradeAndDepthPacketsUntilDeleted.
     */
    @Subscribe
    public void onTick(GetSetWebSocket tick) {
        ticks.add(tick);
    }

    /**
     * Scans every tick and keeps the last RELIANCE tick of the given type; returns null if none
     * has arrived.
     */
    private GetSetWebSocket last(int type) {
        GetSetWebSocket found = null;
        for (GetSetWebSocket tick : ticks) {
            found = tick.getType() == type && tick.getKey().equals("2885-E-NSE") ? tick : found;
        }
        return found;
    }

    /**
     * A trade and depth subscription of RELIANCE (NSE equity, segment 1) gets every packet type
     * decoded with the data file's prices; a token the feed does not know gets nothing; deleting
     * the subscription stops the packets.
     */
    @Test
    public void tradeAndDepthPacketsUntilDeleted() throws Exception {
        EventBus.getDefault().register(this);
        WebSocketNew feed = new WebSocketNew(Service.webSocket, "AB1234", RuntimeEnvironment.getApplication());
        feed.ConnectToWebSocket();
        // The unknown token 99999 is subscribed first; later the test checks that no tick for it
        // ever arrives.
        feed.addScrips(new ArrayList<>(Arrays.asList("1|99999")), true, false, false, true, false);
        feed.addScrips(new ArrayList<>(Arrays.asList("1|2885")), true, true, false, true, false);
        // Waits for the trade, depth and 52-week packets; the other types are then expected to be
        // present as well.
        StandIn.idleUntil(() -> last(WebSocketNew.Trade) != null && last(WebSocketNew.MBP) != null && last(WebSocketNew.HL52WK) != null, 10);
        for (int type : new int[]{WebSocketNew.PCLOSE, WebSocketNew.TOPBIDASK, WebSocketNew.PRICE_TICKER, WebSocketNew.OHLC, WebSocketNew.CKTLimit}) {
            assertNotNull("type " + type, last(type));
        }
        GetSetWebSocket trade = last(WebSocketNew.Trade);
        double ltp = Double.parseDouble(trade.getLtp());
        assertTrue(trade.getLtp(), Math.abs(ltp - 2873.15) <= 2.0);
        // Change is last price minus 2850.4; for example, 2873.15 gives 22.75.
        assertEquals(ltp - 2850.4, Double.parseDouble(trade.getChange()), 0.01);
        // The upper and lower circuit limits equal 2850.4 × 1.2 and 2850.4 × 0.8.
        assertEquals(3420.48, Double.parseDouble(last(WebSocketNew.CKTLimit).getuCkt()), 0.01);
        assertEquals(2280.32, Double.parseDouble(last(WebSocketNew.CKTLimit).getlCkt()), 0.01);
        assertEquals(3563.0, Double.parseDouble(last(WebSocketNew.HL52WK).getYrHigh()), 0.01);
        GetSetWebSocket depth = last(WebSocketNew.MBP);
        // In the decoded depth, the best bid is below the best ask.
        assertTrue(Double.parseDouble(depth.getBpArray()[0]) < Double.parseDouble(depth.getApArray()[0]));
        for (GetSetWebSocket tick : ticks) {
            assertFalse(tick.getKey(), tick.getKey().startsWith("99999"));
        }

        feed.deleteRequest(true, true, false, false);
        // Waits until the feed has removed the subscription, so packets already in flight are
        // counted before the snapshot.
        StandIn.idleUntil(() -> !TickFeed.subscribed().toString().contains("1|2885"), 10);
        int count = ticks.size();
        Thread.sleep(1500);
        // No tick arrives in the 1.5 seconds after deletion, so the count is unchanged.
        assertEquals(count, ticks.size());
        // Unregistering keeps this instance from receiving later tests' events.
        EventBus.getDefault().unregister(this);
        feed.mWebSocketClient.close();
    }
}
