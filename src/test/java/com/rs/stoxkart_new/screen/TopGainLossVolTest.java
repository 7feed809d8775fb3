package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.google.gson.JsonElement;
import com.rs.stoxkart_new.markets.MarketsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopGainLossVolTest extends StandInTest {

    private static List<String> symbols(Activity screen) {
        List<String> symbols = new ArrayList<>();
        for (String text : MarketsTest.texts(screen.findViewById(R.id.rvAllTopGainers))) {
            if (text.matches("INFY|RELIANCE|SBIN|TCS")) {
                symbols.add(text);
            }
        }
        return symbols;
    }

    /** Opens the volume gainers the way the dashboard does. */
    private static TopGainLossVol volumeGainers() throws Exception {
        return open(MarketsTest.start(), R.id.llVolumeGainers);
    }

    /** Opens the movers list of a dashboard tile. */
    private static TopGainLossVol open(Main main, int tile) throws Exception {
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TopGainLossVol.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TopGainLossVol.class, intent).setup().get();
    }

    /** The dashboard's volume gainers list the stand-in's NSE equities by volume traded today. */
    @Test
    public void volumeGainersListByVolume() throws Exception {
        final TopGainLossVol screen = volumeGainers();
        StandIn.idleUntil(() -> symbols(screen).equals(Arrays.asList("SBIN", "RELIANCE", "INFY", "TCS")), 20);
    }

    /** Top gainers list only the NSE equities that rose, top losers only the ones that fell. */
    @Test
    public void gainersRoseAndLosersFell() throws Exception {
        Main main = MarketsTest.start();
        final TopGainLossVol gainers = open(main, R.id.llTopGainers);
        StandIn.idleUntil(() -> symbols(gainers).equals(Arrays.asList("RELIANCE", "TCS")), 20);
        final TopGainLossVol losers = open(main, R.id.llTopLosers);
        StandIn.idleUntil(() -> symbols(losers).equals(Arrays.asList("INFY", "SBIN")), 20);
    }

    /**
     * The Last header sorts the rows by price (SortArrayList), again reverses them; a segment with
     * no equities gets an empty answer and the screen's message.
     */
    @Test
    public void lastHeaderSortsAndEmptySegmentShowsMessage() throws Exception {
        final TopGainLossVol screen = volumeGainers();
        StandIn.idleUntil(() -> symbols(screen).size() == 4, 20);
        View last = screen.findViewById(R.id.colHeadBB).findViewById(R.id.rlCol2_CH);
        last.performClick();
        StandIn.idleUntil(() -> symbols(screen).equals(Arrays.asList("SBIN", "INFY", "RELIANCE", "TCS")), 5);
        last.performClick();
        StandIn.idleUntil(() -> symbols(screen).equals(Arrays.asList("TCS", "RELIANCE", "INFY", "SBIN")), 5);

        ((Spinner) screen.findViewById(R.id.spSegmentG)).setSelection(1);
        StandIn.idleUntil(() -> "No Gainers at the moment".equals(
                ((android.widget.TextView) screen.findViewById(R.id.tvLoadGain)).getText().toString()), 20);
    }

    /** A sector picked, then a segment changed: the sector spinner is back at all, and so is the list. */
    @Test
    public void segmentChangeResetsSector() throws Exception {
        final TopGainLossVol screen = volumeGainers();
        StandIn.idleUntil(() -> symbols(screen).size() == 4, 20);
        // the sector spinner the screen fills (its binding takes spIndicesG)
        final Spinner sectors = screen.findViewById(R.id.spIndicesG);
        final TextView message = screen.findViewById(R.id.tvLoadGain);
        for (int i = 0; i < sectors.getCount(); i++) {
            if (sectors.getItemAtPosition(i).toString().equals("NIFTY BANK")) {
                sectors.setSelection(i);
            }
        }
        StandIn.idleUntil(() -> "No Gainers at the moment".equals(message.getText().toString()), 20);

        Spinner segments = screen.findViewById(R.id.spSegmentG);
        segments.setSelection(1);
        StandIn.idleUntil(() -> sectors.getVisibility() == View.INVISIBLE && "No Gainers at the moment".equals(message.getText().toString()), 20);
        segments.setSelection(0);
        final ViewSwitcher shown = screen.findViewById(R.id.vsGainers);
        StandIn.idleUntil(() -> sectors.getVisibility() == View.VISIBLE
                && (shown.getDisplayedChild() == 1 || "No Gainers at the moment".equals(message.getText().toString())), 20);
        assertEquals(screen.getString(R.string.all), sectors.getSelectedItem().toString());
        assertEquals(message.getText().toString(), 1, shown.getDisplayedChild());
        StandIn.idleUntil(() -> symbols(screen).equals(Arrays.asList("SBIN", "RELIANCE", "INFY", "TCS")), 5);
    }

    /** Back on the gainers from another screen, the rows take the prices polled again: RELIANCE's moved one. */
    @Test
    public void resumedGainersShowMovedPrice() throws Exception {
        Main main = MarketsTest.start();
        main.findViewById(R.id.llTopGainers).performClick();
        ActivityController<TopGainLossVol> controller =
                Robolectric.buildActivity(TopGainLossVol.class, shadowOf(main).getNextStartedActivity()).setup();
        final TopGainLossVol screen = controller.get();
        StandIn.idleUntil(() -> MarketsTest.texts(screen.findViewById(R.id.rvAllTopGainers)).contains("2873.15"), 20);
        controller.pause();
        try {
            setLtp(2885, 2880.0);
            controller.resume();
            StandIn.idleUntil(() -> MarketsTest.texts(screen.findViewById(R.id.rvAllTopGainers)).contains("2880.00"), 20);
        } finally {
            setLtp(2885, 2873.15);
        }
    }

    /** Changes the last price of the scrip of this token in the stand-in's data. */
    private static void setLtp(int token, double ltp) {
        for (JsonElement symbol : BrokerServer.data().getAsJsonArray("symbols")) {
            if (symbol.getAsJsonObject().get("token").getAsInt() == token) {
                symbol.getAsJsonObject().addProperty("ltp", ltp);
            }
        }
    }
}
