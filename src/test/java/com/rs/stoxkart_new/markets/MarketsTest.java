package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MarketsTest extends StandInTest {

    /** Every text under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Starts the app from the launcher and signs in. */
    public static Main start() throws Exception {
        return StandIn.signIn();
    }

    /** Opens Markets from Main's drawer, as a user does. */
    public static FragMarkets openMarkets(Main main) {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6)), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        return (FragMarkets) main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    /** Taps the tab of that title and returns the page it shows. */
    public static Fragment tab(FragMarkets markets, String title) {
        ViewGroup strip = (ViewGroup) ((SlidingTabLayout) markets.getView().findViewById(R.id.tabMkt)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).contains(title)) {
                strip.getChildAt(i).performClick();
                ViewPager pager = markets.getView().findViewById(R.id.viewPagerMkt);
                assertEquals(i, pager.getCurrentItem());
                return ((ViewPagerAdapter) pager.getAdapter()).getItem(i);
            }
        }
        throw new AssertionError("no tab " + title + " in " + texts(strip));
    }

    /**
     * Signed in, Markets from the drawer shows its nine tabs, and each tab lists what the
     * stand-in serves: index values, corporate actions, deals, FII/DII flows, IPOs, mutual funds,
     * exchange messages and the market status.
     */
    @Test
    public void marketsTabsListTheStandInsData() throws Exception {
        Main main = start();
        FragMarkets markets = openMarkets(main);
        assertEquals(9, ((ViewGroup) ((ViewGroup) markets.getView().findViewById(R.id.tabMkt)).getChildAt(0)).getChildCount());
        String[][] expected = {
                {"INDICES", "21702.30"},
                {"CORPORATE ACTION", "Interim Dividend - Rs 18.00 per share"},
                {"DEALS", "Alpha Capital Fund"},
                {"Fii/Dii", "₹ -1,360.35"},
                {"IPO's", "Aster Textiles Ltd"},
                {"Mutual Fund", "Apex Bluechip Fund - Growth"},
                {"Exchange Message", "Trading in RELIANCE will be in the price band of 10 percent from tomorrow."},
                {"Market Status", "NSE Cash"},
        };
        for (final String[] tab : expected) {
            final Fragment page = tab(markets, tab[0]);
            try {
                StandIn.idleUntil(() -> page.getView() != null && texts(page.getView()).contains(tab[1]), 20);
            } catch (AssertionError e) {
                throw new AssertionError(tab[0] + ": " + (page.getView() == null ? null : texts(page.getView())), e);
            }
        }
    }

    private static List<String> ipoNames(Fragment page) {
        List<String> names = new ArrayList<>();
        for (String text : texts(page.getView().findViewById(R.id.rvOngoingIpo))) {
            if (text.endsWith(" Ltd")) {
                names.add(text);
            }
        }
        return names;
    }

    /**
     * Tapping a column header orders the rows by that column (SortArrayList on GetSetSort keys);
     * tapping it again reverses them. The stand-in lists the top IPOs by issue size.
     */
    @Test
    public void columnHeaderSortsRowsAndAgainReverses() throws Exception {
        Main main = start();
        final Fragment ipos = tab(openMarkets(main), "IPO's");
        final List<String> bySize = Arrays.asList("Beacon Power Systems Ltd", "Aster Textiles Ltd", "Cobalt Logistics Ltd");
        StandIn.idleUntil(() -> ipoNames(ipos).equals(bySize), 20);
        View nameHeader = main.findViewById(R.id.colHeadOG).findViewById(R.id.rlColSym_CH);
        nameHeader.performClick();
        final List<String> ascending = Arrays.asList("Aster Textiles Ltd", "Beacon Power Systems Ltd", "Cobalt Logistics Ltd");
        StandIn.idleUntil(() -> ipoNames(ipos).equals(ascending), 5);
        nameHeader.performClick();
        final List<String> descending = Arrays.asList("Cobalt Logistics Ltd", "Beacon Power Systems Ltd", "Aster Textiles Ltd");
        StandIn.idleUntil(() -> ipoNames(ipos).equals(descending), 5);
    }

    /** The IPOs' UpComing tab lists the issue opening later; Listed shows its row with the listing price. */
    @Test
    public void upcomingAndListedIpoTabsList() throws Exception {
        final Fragment ipos = tab(openMarkets(start()), "IPO's");
        StandIn.idleUntil(() -> ipoNames(ipos).size() == 3, 20);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ipos.getView().findViewById(R.id.tabsIPO)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        StandIn.idleUntil(() -> ipoNames(ipos).equals(Arrays.asList("Beacon Power Systems Ltd")), 20);
        tabs.getChildAt(3).performClick();
        StandIn.idleUntil(() -> ipoNames(ipos).equals(Arrays.asList("Cobalt Logistics Ltd")), 20);
        assertEquals(View.VISIBLE, ipos.getView().findViewById(R.id.tvTradePrice).getVisibility());
    }

    /**
     * Exchange messages cover the last hour (ten for NSE F&O) and a segment without any shows the
     * screen's message; an index row opens its composition, and an index without constituents
     * (an empty answer) gets the code's toast instead.
     */
    @Test
    public void messageWindowsEmptyAnswersAndIndexComposition() throws Exception {
        final Main main = start();
        FragMarkets markets = openMarkets(main);
        final Fragment messages = tab(markets, "Exchange Message");
        StandIn.idleUntil(() -> texts(messages.getView()).contains("Trading in RELIANCE will be in the price band of 10 percent from tomorrow."), 20);
        assertFalse(texts(messages.getView()).contains("Members are requested to note the revised settlement calendar."));
        Spinner segment = messages.getView().findViewById(R.id.spinSeg);
        segment.setSelection(1);
        StandIn.idleUntil(() -> texts(messages.getView()).contains("NIFTY 25JAN FUT: revised quantity freeze limit of 1800."), 20);
        segment.setSelection(3);
        StandIn.idleUntil(() -> texts(messages.getView()).contains("No Exchange Messages at the moment"), 20);

        final Fragment indices = tab(markets, "INDICES");
        final RecyclerView rows = indices.getView().findViewById(R.id.rvListI);
        StandIn.idleUntil(() -> texts(rows).contains("13466.85"), 20);
        rows.getChildAt(1).findViewById(R.id.llIndicesMain).performClick();
        StandIn.idleUntil(() -> "No Composition Available".equals(ShadowToast.getTextOfLatestToast()), 20);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the row starts counts
        }
        rows.getChildAt(0).findViewById(R.id.llIndicesMain).performClick();
        StandIn.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 20);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("NIFTY 50", intent.getStringExtra("symname"));
        IndexComposition composition = Robolectric.buildActivity(IndexComposition.class, intent).setup().get();
        final View list = composition.findViewById(R.id.listIC);
        StandIn.idleUntil(() -> texts(list).containsAll(Arrays.asList("RELIANCE", "INFY", "TCS", "SBIN")), 20);
    }

    /**
     * Mutual Fund opened early after a start, no period chosen yet (StatVar.year empty) and the
     * 1 Month lists the app loads at its start not in: its pages ask with an empty period and list
     * the spinner's first one, 1 Month.
     */
    @Test
    public void mutualFundsListedBeforeAPeriodIsChosen() throws Exception {
        Main main = start();
        StatVar.year = "";
        ((MyApplication) main.getApplication()).setMapEq(null);
        ((MyApplication) main.getApplication()).setMapDebt(null);
        final Fragment funds = tab(openMarkets(main), "Mutual Fund");
        StandIn.idleUntil(() -> texts(funds.getView()).containsAll(Arrays.asList("Apex Bluechip Fund - Growth", "Fortune Gilt Fund - Growth")), 20);
    }

    /**
     * A pull to refresh on the exchange messages and on the market status, then Back within the
     * second: the pages left behind do not reload.
     */
    @Test
    public void refreshThenBackWithinASecond() throws Exception {
        Main main = start();
        FragMarkets markets = openMarkets(main);
        final Fragment messages = tab(markets, "Exchange Message");
        StandIn.idleUntil(() -> texts(messages.getView()).contains("Trading in RELIANCE will be in the price band of 10 percent from tomorrow."), 20);
        final Fragment status = tab(markets, "Market Status");
        StandIn.idleUntil(() -> texts(status.getView()).contains("NSE Cash"), 20);
        ((SwipeRefreshLayout.OnRefreshListener) messages).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) status).onRefresh();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(messages.isAdded() || status.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
