package com.rs.stoxkart_new.alerts;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.screen.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Price alerts set from a watchlist row, listed, modified and deleted under Notifications. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends StandInTest {

    /** An alert set on RELIANCE (its price shown live) is kept by the stand-in, listed, modified to a new price and deleted. */
    @Test
    public void setListModifyAndDeleteAlert() throws Exception {
        Main main = StandIn.signIn();
        Dialog add = alertDialogOfFirstScrip(main);
        // the dialog follows the scrip's price from the stand-in
        StandIn.idleUntil(() -> ((TextView) add.findViewById(R.id.tvLtpA)).getText().toString().equals("2873.15"), 20);
        ((EditText) add.findViewById(R.id.etPrcA)).setText("2900");
        ((EditText) add.findViewById(R.id.etMessageA)).setText("Book profit");
        add.findViewById(R.id.tvDoneA).performClick();
        // The message must carry the formula built from the typed price: "2900" is stored as "LTP
        // >=2900.0".
        assertTrue(Screens.message().contains("LTP >=2900.0"));
        assertEquals(1, stored().size());

        openPriceAlerts(main);
        // rows() gives -1 until the list and its adapter exist, so this waits for exactly one
        // listed alert.
        StandIn.idleUntil(() -> rows(main) == 1, 20);
        View row = row(main);
        assertEquals("2900.0", ((TextView) row.findViewById(R.id.tvPriceLA)).getText().toString());
        // The row is tapped first, and Edit is then looked up on a freshly laid-out first row
        // rather than on the earlier row view.
        row.findViewById(R.id.llMainLA).performClick();
        row(main).findViewById(R.id.btnEditLA).performClick();
        // The edit dialog is found by the same price field as the add dialog, and it opens filled
        // with the stored price.
        Dialog edit = dialogWith(R.id.etPrcA);
        assertEquals("2900.0", ((EditText) edit.findViewById(R.id.etPrcA)).getText().toString());
        ((EditText) edit.findViewById(R.id.etPrcA)).setText("2950");
        edit.findViewById(R.id.tvDoneA).performClick();
        StandIn.idleUntil(() -> stored().get(0).getAsJsonObject().get("Formula").getAsString().equals("LTP >=2950.0")
                && rows(main) == 1 && ((TextView) row(main).findViewById(R.id.tvPriceLA)).getText().toString().equals("2950.0"), 20);

        row(main).findViewById(R.id.llMainLA).performClick();
        row(main).findViewById(R.id.btnDeleteLA).performClick();
        Screens.confirm();
        // Once nothing is stored, the empty-state text tvLoadAL is shown with the alertsError
        // string.
        StandIn.idleUntil(() -> stored().size() == 0 && main.findViewById(R.id.tvLoadAL).isShown(), 20);
        assertEquals(main.getString(R.string.alertsError), ((TextView) main.findViewById(R.id.tvLoadAL)).getText().toString());
    }

    /** An empty or non-numeric price gets the code's message and nothing reaches the stand-in. */
    @Test
    public void priceMustBeANumber() throws Exception {
        Dialog add = alertDialogOfFirstScrip(StandIn.signIn());
        ((EditText) add.findViewById(R.id.etMessageA)).setText("Book profit");
        for (String price : new String[]{"", "abc"}) {
            // Clearing the toasts makes the wait below match only this click's toast; otherwise
            // "abc" would pass on the toast left over from "".
            ShadowToast.reset();
            ((EditText) add.findViewById(R.id.etPrcA)).setText(price);
            add.findViewById(R.id.tvDoneA).performClick();
            StandIn.idleUntil(() -> "Enter valid price".equals(ShadowToast.getTextOfLatestToast()), 10);
        }
        assertTrue(add.isShowing());
        assertEquals(0, stored().size());
    }

    /** Opens the Watchlist from the drawer and taps Alert on its first row. */
    private static Dialog alertDialogOfFirstScrip(Main main) throws Exception {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // Group 4 of the drawer, turned into its flat list position, is the Watchlist entry.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4)), 4);
        // The wait ends only when the watchlist has an adapter holding at least one scrip.
        StandIn.idleUntil(() -> main.findViewById(R.id.rvListW) != null
                && ((RecyclerView) main.findViewById(R.id.rvListW)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rvListW)).getAdapter().getItemCount() > 0, 30);
        // Laying the list out first is what makes getChildAt(0) return a row.
        laidOut(main.findViewById(R.id.rvListW)).getChildAt(0).findViewById(R.id.llAlertW).performClick();
        return dialogWith(R.id.etPrcA);
    }

    private static void openPriceAlerts(Main main) {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // The group is expanded so that its children have flat positions; child 1 of group 9 opens
        // the price alerts.
        drawer.expandGroup(9);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(9, 1)), 0);
    }

    private static int rows(Main main) {
        RecyclerView list = main.findViewById(R.id.rvAlertsAL);
        // Returns -1 while the alerts list or its adapter is missing, so it never equals a real
        // count before the list loads.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(Main main) {
        ViewPager pager = main.findViewById(R.id.viewPagerNA);
        // The Notifications pager must be on page 1 for the first row of rvAlertsAL to be the
        // alert being checked.
        assertEquals(1, pager.getCurrentItem());
        return laidOut(main.findViewById(R.id.rvAlertsAL)).getChildAt(0);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at an exact 1000 by 3000 pixels, which creates child
        // views for its first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static Dialog dialogWith(int id) throws Exception {
        Dialog[] found = new Dialog[1];
        // The found dialog is kept in a one-element array because the lambda cannot assign a local
        // variable; of several matching dialogs the last showing one wins.
        StandIn.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        }, 20);
        return found[0];
    }

    /** The alerts the stand-in keeps for the app's user id. */
    private static JsonArray stored() {
        // The alerts object is keyed by user id; when it is absent an empty array is returned, so
        // the count is 0.
        JsonObject all = BrokerServer.data().getAsJsonObject("alerts");
        JsonArray alerts = new JsonArray();
        if (all != null) {
            all.entrySet().forEach(e -> alerts.addAll(e.getValue().getAsJsonArray()));
        }
        return alerts;
    }
}
