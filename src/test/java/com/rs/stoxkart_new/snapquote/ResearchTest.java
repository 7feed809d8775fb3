/*
 * Robolectric tests open Research from Main's drawer and read its pager's ALL, OPEN and CLOSED
 * pages against the research array in BrokerServer's data. Each page's rows are read column by
 * column and joined per row. The qualifier sets a 2000dp-high screen for the lists. The empty case
 * replaces the research array with an empty one and restores it in finally, so later tests see the
 * original calls.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonArray;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.ScannerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResearchTest extends StandInTest {

    /** Opens Research from the drawer; returns its ALL, OPEN and CLOSED pages. */
    private static List<Fragment> research() throws Exception {
        Main main = StandIn.signIn();
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // The flat position of group 8 is passed, with 0 as the id.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(8)), 0);
        // Running pending transactions puts the fragment in flFrameMain before it is read back.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment research = main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        assertEquals(FragResearch.class, research.getClass());
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) research.getView().findViewById(R.id.viewResearch)).getAdapter();
        return Arrays.asList(pages.getItem(0), pages.getItem(1), pages.getItem(2));
    }

    /** Each row of a page as "symbol status target". */
    private static List<String> calls(Fragment page) throws Exception {
        final RecyclerView list = page.getView().findViewById(R.id.rvRsrsch);
        StandIn.idleUntil(() -> list.getAdapter() != null, 30);
        // ScannerTest.column reads one TextView per row. The three columns are then joined by
        // index, so they must be the same length.
        List<String> symbols = ScannerTest.column(list, R.id.tvSymbolR);
        List<String> status = ScannerTest.column(list, R.id.tvActionR);
        List<String> targets = ScannerTest.column(list, R.id.tvTgt1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            // No space is added after the symbol, so the status text must itself begin with one to
            // give rows like RELIANCE OPEN 3000.00.
            rows.add(symbols.get(i) + status.get(i) + " " + targets.get(i));
        }
        return rows;
    }

    /** The research calls from the stand-in, all of them, the open ones and the closed ones, with their targets. */
    @Test
    public void researchListsCallsByStatus() throws Exception {
        List<Fragment> pages = research();
        assertEquals(Arrays.asList("RELIANCE OPEN 3000.00", "SBIN CLOSED 590.00"), calls(pages.get(0)));
        assertEquals(Arrays.asList("RELIANCE OPEN 3000.00"), calls(pages.get(1)));
        assertEquals(Arrays.asList("SBIN CLOSED 590.00"), calls(pages.get(2)));
    }

    /** No calls from the stand-in: each page shows the code's message instead of a list. */
    @Test
    public void noCallsShowsMessage() throws Exception {
        JsonArray calls = BrokerServer.data().getAsJsonArray("research");
        // The original array is kept by reference, swapped for an empty one and restored in
        // finally, even when the wait or the assertion fails.
        BrokerServer.data().add("research", new JsonArray());
        try {
            final Fragment page = research().get(0);
            StandIn.idleUntil(() -> ((TextView) page.getView().findViewById(R.id.tvLoadRes)).getText().toString()
                    .equals("No Calls at the moment"), 30);
            // With no calls, the switcher shows its child 0, the one carrying the message.
            assertEquals(0, ((ViewSwitcher) page.getView().findViewById(R.id.vsResearch)).getDisplayedChild());
        } finally {
            BrokerServer.data().add("research", calls);
        }
    }
}
