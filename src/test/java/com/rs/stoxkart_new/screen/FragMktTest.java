/*
 * Signs in, opens the first child of drawer group 7, and finds the analytics fragment in
 * flFrameMain with FragMkt on page 0 of its pager. The test then clicks each strategy row of that
 * menu and checks which scan class replaces the frame. After each row it pops the back stack and
 * checks that the same analytics fragment comes back before the next row. The rows and scans
 * arrays are parallel, index for index.
 */
package com.rs.stoxkart_new.screen;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FragMktTest extends StandInTest {

    /** The strategies menu (Analytics, Strategies) opens each row's scan in the main frame; Back returns to the menu. */
    @Test
    public void strategyRowsOpenTheirScans() throws Exception {
        Main main = StandIn.signIn();
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // A child row has a flat list position to click only while its group is expanded.
        drawer.expandGroup(7);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(7, 0)), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment analytics = main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        ViewPager pager = analytics.getView().findViewById(R.id.viewPagerAnalMkt);
        Fragment menu = ((ViewPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals(FragMkt.class, menu.getClass());
        int[] rows = {R.id.llBullSS, R.id.llBearSS, R.id.llNeutSS, R.id.llIVScanSS, R.id.llIndSS};
        Class<?>[] scans = {FragBullish.class, FragBearish.class, FragNeutral.class, FragIVScanner.class, FragIndexAnalytics.class};
        for (int i = 0; i < rows.length; i++) {
            menu.getView().findViewById(rows[i]).performClick();
            assertEquals(scans[i], main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain).getClass());
            main.getSupportFragmentManager().popBackStackImmediate();
            // Fragment equality is identity, so this checks that the analytics fragment was
            // restored, not recreated.
            assertEquals(analytics, main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain));
        }
    }
}
