/*
 * Exercises Main, the hub activity, by reading which fragment fills flFrameMain after drawer
 * clicks, footer buttons and Back, and by following the exit dialog through to Login. It also
 * checks that gating follows the static StatVar.userType, which the third test sets and changes on
 * a live activity. Every fragment read goes through shown(), which first applies pending fragment
 * transactions.
 */
package com.rs.stoxkart_new.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.markets.FragMarkets;
import com.rs.stoxkart_new.markets.FragMarketsNew;
import com.rs.stoxkart_new.portfolio.FragPortfolio;
import com.rs.stoxkart_new.riskprofiler.FragRiskProfiler;
import com.rs.stoxkart_new.searchsymbol.FragSearch;
import com.rs.stoxkart_new.snapquote.FragResearch;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.trade_reports.FragBackOffice;
import com.rs.stoxkart_new.trade_reports.FragReports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends StandInTest {

    /**
     * A click commits its fragment transaction without applying it, so findFragmentById could
     * still return the previous fragment unless the pending transactions run first.
     */
    private static Fragment shown(Main main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    /**
     * Signed in, the hub shows the dashboard, the header shows the stand-in's four indices, and
     * every drawer group and child opens its screen with the child as the starting tab.
     */
    @Test
    public void hubShowsIndicesAndDrawerOpensEveryScreen() throws Exception {
        final Main main = StandIn.signIn();
        assertEquals(FragMarketsNew.class, shown(main).getClass());
        final TextView nifty = main.findViewById(R.id.tvLtpN_I);
        // The header values are filled in later than sign-in, so the index values below are read
        // only once NIFTY's last price has text.
        StandIn.idleUntil(() -> nifty.getText().length() > 0, 30);
        assertEquals("NIFTY 50", ((TextView) main.findViewById(R.id.tvIdx1)).getText().toString());
        assertEquals("21702.30", nifty.getText().toString());
        assertEquals("51.55", ((TextView) main.findViewById(R.id.tvChngN_I)).getText().toString());
        assertEquals("47655.45", ((TextView) main.findViewById(R.id.tvLtpBN_I)).getText().toString());
        assertEquals("(-0.39%)", ((TextView) main.findViewById(R.id.tvPChngBN_I)).getText().toString());
        assertEquals("71995.10", ((TextView) main.findViewById(R.id.tvLtpS_I)).getText().toString());
        assertEquals("83.0825", ((TextView) main.findViewById(R.id.tvLtpU_I)).getText().toString());

        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // Indexed by drawer group position: index g is the fragment class that group, or any of
        // its children, must show. Index 7 is the Analytics group that FragMktTest expands.
        Class<?>[] groups = {FragMarketsNew.class, FragReports.class, FragBackOffice.class, FragPortfolio.class,
                FragWatchlist.class, FragRiskProfiler.class, FragMarkets.class, FragAnalytic.class,
                FragResearch.class, FragNotiAlerts.class, FragManageFund.class, FragSettings.class};
        for (int g = 0; g < groups.length; g++) {
            int children = drawer.getExpandableListAdapter().getChildrenCount(g);
            // A group with no children gets one pass with c = -1, which clicks the group row
            // itself. A group with children clicks only its children. For example, 0 children
            // gives c = -1 only, and 3 children gives c = 0, 1, 2.
            for (int c = children == 0 ? -1 : 0; c < children; c++) {
                if (c >= 0) {
                    drawer.expandGroup(g);
                }
                long packed = c < 0 ? ExpandableListView.getPackedPositionForGroup(g)
                        : ExpandableListView.getPackedPositionForChild(g, c);
                drawer.performItemClick(null, drawer.getFlatListPosition(packed), 0);
                Fragment fragment = shown(main);
                // The message names the group and child index, so a failure points at the drawer
                // entry.
                assertEquals(drawer.getExpandableListAdapter().getGroup(g) + "/" + c, groups[g], fragment.getClass());
                // The group-row pass (c = -1) expects subWhich 0, which is why Math.max is used.
                assertEquals(Math.max(c, 0), fragment.getArguments().getInt("subWhich"));
                // Collapsing leaves the drawer as it started, so later groups' flat positions are
                // not shifted by this group's children.
                drawer.collapseGroup(g);
            }
        }
    }

    /**
     * The footer buttons and settings open their screens on the back stack, Back walks it to the
     * dashboard; exit asks first ("No" stays), then logs off and returns to Login.
     */
    @Test
    public void buttonsBackAndExit() throws Exception {
        final Main main = StandIn.signIn();
        // Parallel to screens. Each click stacks its screen on top of the previous one, so after
        // the loop FragSettings is shown with three screens under it.
        int[] buttons = {R.id.llBuySell, R.id.llFundTran, R.id.llCustCare, R.id.ivSetting};
        Class<?>[] screens = {FragSearch.class, FragFundTransfer.class, FragLinks.class, FragSettings.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], shown(main).getClass());
        }
        // Starts at length - 2 because the last screen is the one already shown. With 4 buttons, i
        // runs 2, 1, 0, expecting FragLinks, FragFundTransfer, then FragSearch.
        for (int i = buttons.length - 2; i >= 0; i--) {
            main.onBackPressed();
            assertEquals(screens[i], shown(main).getClass());
        }
        main.onBackPressed();
        assertEquals(FragMarketsNew.class, shown(main).getClass());

        main.findViewById(R.id.ivExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.ivExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logging off finishes Main later, so the test waits before reading the started activity.
        StandIn.idleUntil(main::isFinishing, 30);
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The session flag is stored as the string "false", not a boolean.
        assertEquals("false", StatMethod.getStrPref(main, StatVar.isSession, StatVar.isSession));
    }

    /**
     * A guest gets the login prompt instead of reports, back office, portfolio and order entry;
     * a client's gotoPlaceOrder and gotoSnapQuote open those screens with the scrip handed in.
     */
    @Test
    public void guestIsAskedToLoginAndClientReachesOrderAndQuote() throws Exception {
        // A guest as guest registration leaves one: type "G" with a guest id.
        StatVar.userType = "G";
        // The guest id and userType are set before Main is built, so the activity starts as a
        // guest.
        StatMethod.savePrefs(RuntimeEnvironment.getApplication(), StatVar.GuestID_pref, StatVar.GuestID_pref, "G1001");
        Main guest = Robolectric.buildActivity(Main.class, new Intent()).setup().get();
        ExpandableListView drawer = guest.findViewById(R.id.listGlobalMenu);
        // Groups 1 to 3 are reports, back office and portfolio, per the class array of the first
        // test. Each is clicked on its first child, or on the group row when it has no children.
        for (int g = 1; g <= 3; g++) {
            drawer.expandGroup(g);
            long item = drawer.getExpandableListAdapter().getChildrenCount(g) == 0
                    ? ExpandableListView.getPackedPositionForGroup(g) : ExpandableListView.getPackedPositionForChild(g, 0);
            drawer.performItemClick(null, drawer.getFlatListPosition(item), 0);
            drawer.collapseGroup(g);
            // The refused screen leaves the dashboard in place and only shows the login prompt.
            assertEquals(FragMarketsNew.class, shown(guest).getClass());
            assertEquals("Please login to use this feature", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        GetSetSymbol scrip = new GetSetSymbol();
        guest.gotoPlaceOrder(scrip, "BUY");
        assertNull(shadowOf(guest).getNextStartedActivity());

        // Same activity, new user type: gotoPlaceOrder is expected to read userType at call time,
        // since the same call now starts PlaceOrder.
        StatVar.userType = "C";
        guest.gotoPlaceOrder(scrip, "SELL");
        Intent order = shadowOf(guest).getNextStartedActivity();
        assertEquals(PlaceOrder.class.getName(), order.getComponent().getClassName());
        assertEquals("SELL", order.getStringExtra("buySell"));
        assertNotNull(order.getSerializableExtra("object"));
        guest.gotoSnapQuote(scrip);
        assertEquals(Snapquote.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }
}
