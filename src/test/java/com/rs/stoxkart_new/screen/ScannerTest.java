package com.rs.stoxkart_new.screen;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
public class ScannerTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        BrokerServer.stop();
    }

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
     * J24: Rise/Fall lists the index's scrips traded above their average volume, the risers on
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
}
