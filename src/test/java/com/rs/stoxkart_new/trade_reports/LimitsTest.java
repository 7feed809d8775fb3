/*
 * Checks the funds (limits) screen against the broker data after sign-in, driving the app through
 * PlaceOrderTest's static helpers. The first test places an intraday market buy and then reads the
 * equity figures. The second test opens the limits screen from the drawer, switches tabs and reads
 * each ViewPager page's fragment view directly.
 */
package com.rs.stoxkart_new.trade_reports;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.screen.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.rs.stoxkart_new.screen.PlaceOrderTest.preview;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.reliance;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.signIn;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.submit;
import static com.rs.stoxkart_new.screen.PlaceOrderTest.text;
import static org.junit.Assert.assertEquals;

/** The funds view (equity limits) from the deposits less the margin of the trades. */
@RunWith(RobolectricTestRunner.class)
public class LimitsTest extends StandInTest {

    /** After an intraday (MARGIN) buy of 10 at 2873.15 the equity funds show a fifth of its value as used. */
    @Test
    public void equityLimitsLessTheTradedValue() throws Exception {
        // The buy is worth 10 × 2873.15 = 28731.50, and a fifth of that is 5746.30, the used
        // margin asserted below.
        Main main = submit(preview(signIn(), reliance(), "BUY", "10", "MARKET", ""), "Order placed successfully");
        // Net available is 290000.00 − 5746.30 = 284253.70; the poll waits for that exact text
        // because the figures load after the order screen.
        StandIn.idleUntil(() -> main.findViewById(R.id.tvNetAvF) != null
                && text(main, R.id.tvNetAvF).equals("284253.70"), 20);
        assertEquals("290000.00", text(main, R.id.tvTotMgn));
        assertEquals("5746.30", text(main, R.id.tvMgnUtil));
        // The withdrawable amount sits 40000.00 below net available.
        assertEquals("244253.70", text(main, R.id.tvWithDrA));
        assertEquals("5746.30", text(main, R.id.tvEquityMuI));
    }

    /** The funds view has an Equity and a Commodity tab; the latter shows the MCX period's funds. */
    @Test
    public void commodityTabShowsMcxFunds() throws Exception {
        Main main = signIn();
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // The group must be expanded first so that its child rows have flat list positions.
        drawer.expandGroup(1);
        // Packs group 1, child 4 into an expandable position and converts it to the flat index
        // that performItemClick expects.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 4)), 0);
        // Waiting for two tabs rather than only the TabLayout avoids reading the tab texts before
        // both tabs exist.
        StandIn.idleUntil(() -> main.findViewById(R.id.tabsLim) != null
                && ((TabLayout) main.findViewById(R.id.tabsLim)).getTabCount() == 2, 20);
        TabLayout tabs = main.findViewById(R.id.tabsLim);
        assertEquals("Equity Commodity", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        ViewPager pager = main.findViewById(R.id.viewPagerLim);
        // Uses the adapter's fragment at the current item, which is the Commodity page after the
        // tab click, and reads its view's fields.
        View commodity = ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        StandIn.idleUntil(() -> ((TextView) commodity.findViewById(R.id.tvNetAvF)).getText().toString().equals("60000.00"), 20);
        View equity = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // No order is placed in this test, so the equity page shows the whole 290000.00 deposit
        // with no margin used.
        StandIn.idleUntil(() -> ((TextView) equity.findViewById(R.id.tvNetAvF)).getText().toString().equals("290000.00"), 20);
    }
}
