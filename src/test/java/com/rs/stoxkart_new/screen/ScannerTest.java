package com.rs.stoxkart_new.screen;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScannerTest extends StandInTest {

    /** Signs in and opens Analytics, Scanners from the drawer; returns the scanner menu. */
    public static Fragment scanners(Main main) {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        drawer.expandGroup(7);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(7, 1)), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment analytics = main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        ViewPager pager = analytics.getView().findViewById(R.id.viewPagerAnalMkt);
        assertEquals(1, pager.getCurrentItem());
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(1);
    }

    /** The menu of the pager's page (0 strategies, 1 scanners) of Analytics, opened from the drawer. */
    public static Fragment menu(Main main, int page) {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        drawer.expandGroup(7);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(7, page)), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment analytics = main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        ViewPager pager = analytics.getView().findViewById(R.id.viewPagerAnalMkt);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(page);
    }

    /** Waits until the rows of the list listId show the texts in view id. */
    public static void shows(final View screen, final int listId, final int id, final List<String> texts) throws Exception {
        try {
            StandIn.idleUntil(() -> screen.findViewById(listId) != null && ((RecyclerView) screen.findViewById(listId)).getAdapter() != null
                    && texts.equals(column((RecyclerView) screen.findViewById(listId), id)), 30);
        } catch (AssertionError e) {
            assertEquals(texts, column(screen, listId, id));
        }
    }

    /** The texts of one view id in the rows of the list listId, once it has an adapter. */
    public static List<String> column(final View screen, final int listId, int id) throws Exception {
        StandIn.idleUntil(() -> screen.findViewById(listId) != null
                && ((RecyclerView) screen.findViewById(listId)).getAdapter() != null, 30);
        return column((RecyclerView) screen.findViewById(listId), id);
    }

    /** The texts of one view id in the rows the list's adapter binds. */
    @SuppressWarnings("unchecked")
    public static List<String> column(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Rise/Fall lists the index's scrips traded above their average volume, the risers on
     * the first page and the fallers on the second, with their changes.
     */
    @Test
    public void riseFallListsRisersAndFallers() throws Exception {
        Main main = StandIn.signIn();
        scanners(main).getView().findViewById(R.id.llRiseFallSS).performClick();
        assertEquals(FragRiseFall.class, main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain).getClass());
        View screen = main.getWindow().getDecorView();
        assertEquals(Arrays.asList("RELIANCE", "TCS"), column(screen, R.id.rvOne, R.id.tvSymbolLRF));
        assertEquals(Arrays.asList("2873.15", "3741.35"), column(screen, R.id.rvOne, R.id.tvLastLRF));
        assertEquals(Arrays.asList("23.43%", "29.69%"), column(screen, R.id.rvOne, R.id.tv3DVolChngLRF));
        assertEquals(Arrays.asList("0.80 (0.80%)", "0.57 (0.57%)"), column(screen, R.id.rvOne, R.id.tvPercChngLRF));
        main.findViewById(R.id.rlVUPD_RF).performClick();
        assertEquals(Arrays.asList("SBIN"), column(screen, R.id.rvTwo, R.id.tvSymbolLRF));
    }

    /**
     * The other scanners of the menu list their rows: high/low the scrips at their 52-week high
     * and low; circuit breakers, with none at a circuit, show the code's message.
     */
    @Test
    public void scannersListTheirRows() throws Exception {
        final Main main = StandIn.signIn();
        final View screen = main.getWindow().getDecorView();
        Fragment menu = scanners(main);
        menu.getView().findViewById(R.id.llHighLowSS).performClick();
        assertEquals(Arrays.asList("RELIANCE"), column(screen, R.id.rvOne, R.id.tvSymNameLHL));
        assertEquals(Arrays.asList("52 Week"), column(screen, R.id.rvOne, R.id.tvIndiLHL));
        main.findViewById(R.id.rllowHL).performClick();
        assertEquals(Arrays.asList("INFY"), column(screen, R.id.rvTwo, R.id.tvSymNameLHL));

        main.getSupportFragmentManager().popBackStackImmediate();
        menu.getView().findViewById(R.id.llCirBreakSS).performClick();
        StandIn.idleUntil(() -> ((TextView) main.findViewById(R.id.tvLoad1)).getText().toString()
                .equals(main.getString(R.string.circuitbreakersError)), 30);
    }

    /**
     * Each scanner of the two menus opens on its default choices and lists the stand-in's rows in
     * its order: volume shockers and strong scrips the most first, spreads the biggest change,
     * resistance the breaches of R3, open = high, the calls (bullish) and puts (bearish) in the
     * money by return, neutral straddles the smallest swing first, the calls by implied volatility,
     * the NIFTY calls of index analytics by strike.
     */
    @Test
    public void eachScannerListsItsRows() throws Exception {
        Main main = StandIn.signIn();
        View screen = main.getWindow().getDecorView();
        Object[][] scans = {
                {1, R.id.llVolumeSS, R.id.rvOne, R.id.symNameUP, Arrays.asList("TCS", "RELIANCE")},
                {1, R.id.llStrongWeakSS, R.id.rvOne, R.id.tvSymNameLLSB, Arrays.asList("RELIANCE")},
                {1, R.id.llSpreadSS, R.id.rvOne, R.id.tvSymSC, Arrays.asList("RELIANCE", "NIFTY")},
                {1, R.id.llRnSSS, R.id.rvViewRNS, R.id.tvsymNameLSB, Arrays.asList("TCS")},
                {1, R.id.llOpenHLSS, R.id.rvOne, R.id.tvSymLOHL, Arrays.asList("SBIN")},
                {0, R.id.llBullSS, R.id.rvOne, R.id.tvCol2LI, Arrays.asList("139.45", "105.10", "101.60", "64.90", "258.05", "165.85")},
                {0, R.id.llBearSS, R.id.rvOne, R.id.tvCol2LI, Arrays.asList("74.45", "49.80")},
                {0, R.id.llNeutSS, R.id.recyclerviewGrid, R.id.tvMiddleHI, Arrays.asList("21700.00", "2900.00", "2850.00", "2800.00", "2900.00", "2850.00", "2800.00")},
                {0, R.id.llIVScanSS, R.id.rvOne, R.id.tvCol3LI, Arrays.asList("165.98", "155.35", "149.62", "96.96", "87.41", "81.81", "56.27", "35.92", "32.22")},
                {0, R.id.llIndSS, R.id.rvOne, R.id.tvstrikePNA, Arrays.asList("21700", "21800")}};
        for (Object[] scan : scans) {
            menu(main, (int) scan[0]).getView().findViewById((int) scan[1]).performClick();
            shows(screen, (int) scan[2], (int) scan[3], (List<String>) scan[4]);
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** A swipe to bearish's second page lists the puts out of the money, not those of the first page. */
    @Test
    public void bearishSwipeListsOutOfMoney() throws Exception {
        Main main = StandIn.signIn();
        View screen = main.getWindow().getDecorView();
        menu(main, 0).getView().findViewById(R.id.llBearSS).performClick();
        shows(screen, R.id.rvOne, R.id.tvCol2LI, Arrays.asList("74.45", "49.80"));
        ((ViewPager) main.findViewById(R.id.pagerBullBear)).setCurrentItem(1);
        shows(screen, R.id.rvTwo, R.id.tvCol2LI, Arrays.asList("51.30", "34.90", "26.05", "97.40", "11.35"));
    }

    /**
     * The other side of each scanner: potential volume shockers (at least half the 5-day
     * average), the breaches of support S1, open = low; with no narrowed spread the screen shows
     * the code's message.
     */
    @Test
    public void secondChoicesListTheirRows() throws Exception {
        final Main main = StandIn.signIn();
        View screen = main.getWindow().getDecorView();
        Object[][] scans = {
                {R.id.llVolumeSS, R.id.rlPV, R.id.rvTwo, R.id.symNameUP, Arrays.asList("INFY", "SBIN")},
                {R.id.llRnSSS, R.id.llS1, R.id.rvViewRNS, R.id.tvsymNameLSB, Arrays.asList("INFY")},
                {R.id.llOpenHLSS, R.id.rlLowOHL, R.id.rvTwo, R.id.tvSymLOHL, Arrays.asList("TCS")}};
        for (Object[] scan : scans) {
            menu(main, 1).getView().findViewById((int) scan[0]).performClick();
            StandIn.idleUntil(() -> true, 1);
            main.findViewById((int) scan[1]).performClick();
            shows(screen, (int) scan[2], (int) scan[3], (List<String>) scan[4]);
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        menu(main, 1).getView().findViewById(R.id.llSpreadSS).performClick();
        main.findViewById(R.id.rlShortSC).performClick();
        StandIn.idleUntil(() -> main.getString(R.string.spread_no_data).equals(((TextView) main.findViewById(R.id.tvLoad2)).getText().toString()), 30);
    }

    /**
     * The second side tapped before the first side's reply has come: that late reply fills
     * nothing on the second page, which shows its own message (no spread narrowed, no scrip weak;
     * with RELIANCE at its upper circuit, none at a lower).
     */
    @Test
    public void lateFirstSideReplyListsNothingOnSecond() throws Exception {
        final Main main = StandIn.signIn();
        int[][] scans = {{R.id.llSpreadSS, R.id.rlShortSC, R.string.spread_no_data},
                {R.id.llStrongWeakSS, R.id.rlShort, R.string.lsb_no_data},
                {R.id.llCirBreakSS, R.id.rlLower, R.string.circuitbreakersError}};
        JsonObject reliance = BrokerServer.data().getAsJsonArray("symbols").get(0).getAsJsonObject();
        JsonElement ltp = reliance.get("ltp");
        try {
            for (final int[] scan : scans) {
                if (scan[0] == R.id.llCirBreakSS) {
                    reliance.addProperty("ltp", 3420.5);
                }
                menu(main, 1).getView().findViewById(scan[0]).performClick();
                main.findViewById(scan[1]).performClick();
                StandIn.idleUntil(() -> main.getString(scan[2]).equals(((TextView) main.findViewById(R.id.tvLoad2)).getText().toString()), 30);
                final long settled = System.currentTimeMillis() + 2000;
                StandIn.idleUntil(() -> System.currentTimeMillis() > settled, 10);
                assertNull(((RecyclerView) main.findViewById(R.id.rvTwo)).getAdapter());
                main.getSupportFragmentManager().popBackStackImmediate();
            }
        } finally {
            reliance.add("ltp", ltp);
        }
    }

    /** A pull to refresh on the IV scanner, and the user goes back within the second: no crash. */
    @Test
    public void ivScannerRefreshThenBack() throws Exception {
        Main main = StandIn.signIn();
        menu(main, 0).getView().findViewById(R.id.llIVScanSS).performClick();
        column(main.getWindow().getDecorView(), R.id.rvOne, R.id.tvCol3LI);
        ((FragIVScanner) main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain)).onRefresh();
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Index analytics' strike price header, tapped, orders the calls by strike, the highest first. */
    @Test
    public void indexAnalyticsSortsByStrike() throws Exception {
        Main main = StandIn.signIn();
        View screen = main.getWindow().getDecorView();
        menu(main, 0).getView().findViewById(R.id.llIndSS).performClick();
        shows(screen, R.id.rvOne, R.id.tvstrikePNA, Arrays.asList("21700", "21800"));
        final long settled = System.currentTimeMillis() + 2000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > settled, 10);
        main.findViewById(R.id.colHeadNA).findViewById(R.id.rlColSym_CH).performClick();
        assertEquals(Arrays.asList("21800", "21700"), column(screen, R.id.rvOne, R.id.tvstrikePNA));
    }

    /**
     * Strong/weak lists the scrips with futures (none has fallen: the weak page says so); Buy on a
     * strong row opens the order entry of its near future, the contract the screen asks for.
     */
    @Test
    public void strongRowBuyOrdersItsFuture() throws Exception {
        final Main main = StandIn.signIn();
        assertEquals("52101", buyFirstRow(main, R.id.llStrongWeakSS, R.id.tvSymNameLLSB, "RELIANCE"));
        main.findViewById(R.id.rlShort).performClick();
        StandIn.idleUntil(() -> main.getString(R.string.lsb_no_data).equals(((TextView) main.findViewById(R.id.tvLoad2)).getText().toString()), 30);
    }

    /** Buy on a scanner's row asks the stand-in for the scrip's details and opens its order entry. */
    @Test
    public void rowBuyOpensOrderEntry() throws Exception {
        assertEquals("11536", buyFirstRow(StandIn.signIn(), R.id.llVolumeSS, R.id.symNameUP, "TCS", "RELIANCE"));
    }

    /**
     * Opens a scanner from its tile, waits for its rows and taps Buy on the first: the security id
     * of the order entry that opens.
     */
    private static String buyFirstRow(Main main, int tile, int name, String... rows) throws Exception {
        menu(main, 1).getView().findViewById(tile).performClick();
        shows(main.getWindow().getDecorView(), R.id.rvOne, name, Arrays.asList(rows));
        RecyclerView list = main.findViewById(R.id.rvOne);
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llBuyW).performClick();
        StandIn.idleUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null, 30);
        android.content.Intent order = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceOrder.class.getName(), order.getComponent().getClassName());
        return ((com.rs.stoxkart_new.getset.GetSetSymbol) order.getSerializableExtra("object")).getSecID();
    }
}
