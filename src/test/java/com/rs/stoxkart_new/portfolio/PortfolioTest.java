package com.rs.stoxkart_new.portfolio;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;

/** J17: the portfolio opened from Main's drawer: its login, summary, holdings and sectors. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    private Main main;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        BrokerServer.stop();
    }


    /** The holdings worked out from the client's transactions, their value and the sectors they are in. */
    @Test
    public void portfolioShowsHoldingsSummaryAndSectors() throws Exception {
        main = StandIn.signIn();
        openPortfolio();
        StandIn.idleUntil(() -> rows() == 2, 20);
        StandIn.idleUntil(() -> text(R.id.tvPortValue).equals(StatVar.EQUITY_COMMA_FORMATTER.format(73069.25)), 20);
        assertEquals(StatVar.EQUITY_COMMA_FORMATTER.format(3119.25), text(R.id.tvProfitLoss));
        Spinner sectors = main.findViewById(R.id.spSector);
        Set<Object> shown = new HashSet<>();
        for (int i = 0; i < sectors.getAdapter().getCount(); i++) {
            shown.add(sectors.getAdapter().getItem(i));
        }
        assertEquals(new HashSet<Object>(Arrays.asList("Refineries", "IT - Software")), shown);
    }

    /** A client whose transactions leave nothing held sees the code's no-holding message. */
    @Test
    public void noHoldingSaysSo() throws Exception {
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
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3)), 0);
        StandIn.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragPortfolio, 20);
    }

    private int rows() {
        RecyclerView list = main.findViewById(R.id.rvScrip);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
