/*
 * Robolectric tests of push messaging: after sign-in the device's Firebase token is registered
 * with BrokerServer, the drawer leads to a list of the client's messages, and
 * MyFirebaseMessagingService turns a RemoteMessage into a posted notification. Where a tap goes is
 * checked through the NotificationManager shadow: each notification's contentIntent is unwrapped
 * to the saved Intent it would launch, and that Intent's component and extras are compared.
 * generalMessage builds the data of a plain message for two of the tests; pushBecomesNotification
 * then changes its own copy into a research push and delivers it again.
 */
package com.rs.stoxkart_new.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.splash.Splash;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device's push registration, the notification a push becomes and the listed messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends StandInTest {

    /**
     * Main registers the device's token with the stand-in; Notifications lists the stand-in's
     * messages newest first, and a message's link opens in the browser.
     */
    @Test
    public void registersDeviceAndListsMessages() throws Exception {
        Main main = StandIn.signIn();
        // Registration runs in the background after sign-in, so the test polls, with a limit of
        // 20, until pushDevices has an entry keyed by the current token; checking
        // has("pushDevices") first keeps getAsJsonObject from failing before the object exists.
        StandIn.idleUntil(() -> BrokerServer.data().has("pushDevices")
                && BrokerServer.data().getAsJsonObject("pushDevices").has(FirebaseInstanceId.getInstance().getToken()), 20);
        // The entry must record the signed-in client code, AB1234, as its UserId.
        assertEquals("AB1234", BrokerServer.data().getAsJsonObject("pushDevices")
                .getAsJsonObject(FirebaseInstanceId.getInstance().getToken()).get("UserId").getAsString());
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // Group 9 is expanded first so that the packed position of its child 0 maps to a flat list
        // position that performItemClick can use.
        drawer.expandGroup(9);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(9, 0)), 0);
        // The list and its adapter appear only once the messages have loaded, so both are waited
        // for before the count is read.
        StandIn.idleUntil(() -> main.findViewById(R.id.listViewN) != null
                && ((ListView) main.findViewById(R.id.listViewN)).getAdapter() != null, 20);
        ListView list = main.findViewById(R.id.listViewN);
        // Two messages are listed, and row 0 must be the newer one, which its message text and
        // time confirm.
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("New margin rules apply from next month: read the circular.", ((TextView) newest.findViewById(R.id.tvMsgLN)).getText().toString());
        assertEquals("16:30:00", ((TextView) newest.findViewById(R.id.tvTimeLN)).getText().toString());
        // The row is built through getView and never added to the ListView, so this click reaches
        // only listeners set on the row itself; the ACTION_VIEW intent it starts carries the
        // message's link.
        newest.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://circulars.example/margin", browser.getDataString());
    }

    /**
     * A general push becomes a notification with its text that counts one unread message; a
     * research push taps through to Splash with the research extras.
     */
    @Test
    public void pushBecomesNotification() throws Exception {
        // This test does not sign in, so StatVar.userType is set to empty by hand before the
        // service handles the push.
        StatVar.userType = "";
        Map<String, String> data = generalMessage();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the only notification posted so far.
        Notification general = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Markets close early today", general.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A single received push leaves the unread counter stored in preferences at 1.
        assertEquals(1, StatMethod.getIntPref(app, StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref));

        // The same map becomes a research push: MsgType "r", a new Research text and an RData
        // JSON, while Date and the empty media keys stay as before.
        data.put("Research", "Buy RELIANCE above 2860");
        data.put("MsgType", "r");
        data.put("RData", "{\"Exch\":\"NSE\",\"Seg\":\"E\",\"ScripID\":\"2885\",\"Action\":\"BUY\"}");
        // A short pause keeps the second push from arriving in the same millisecond as the first.
        Thread.sleep(5);
        service.onMessageReceived(new RemoteMessage(data));
        // Two notifications show that the research push was posted alongside the general one
        // rather than in its place.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        Notification research = shadowOf(manager).getAllNotifications().get(0);
        // The test does not rely on the manager's ordering; the research notification is picked as
        // the one whose text starts with "Buy".
        if (!research.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Buy")) {
            research = shadowOf(manager).getAllNotifications().get(1);
        }
        Intent tap = shadowOf(research.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());
        // The RData JSON is passed to Splash unchanged under researchNotiPref, and screenTracker
        // is 5; the default 0 would show that the extra was missing.
        assertEquals(data.get("RData"), tap.getStringExtra(StatVar.researchNotiPref));
        assertEquals(5, tap.getIntExtra(StatVar.screenTracker, 0));
    }

    /** Signed in, a general message's notification taps through to Main on the Notifications tab. */
    @Test
    public void generalPushOpensNotificationsTab() throws Exception {
        // Signed in this time, so the general message's tap is expected to lead into Main.
        StandIn.signIn();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(generalMessage()));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Main is started with the tap's Intent, and the page its viewPagerNA opens on must be
        // titled Notifications.
        Main opened = Robolectric.buildActivity(Main.class, tap).setup().get();
        android.support.v4.view.ViewPager tabs = opened.findViewById(R.id.viewPagerNA);
        assertEquals("Notifications", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
    }

    /** The data of a general message push. */
    private static Map<String, String> generalMessage() {
        // A new HashMap is built on each call, so a test that changes its copy leaves the others'
        // data as it was.
        Map<String, String> data = new HashMap<>();
        data.put("Research", "Markets close early today");
        data.put("Date", "12-12-2026 13:30:00");
        data.put("MsgType", "s");
        data.put("Weburl", "");
        data.put("DownloadPath", "");
        data.put("MediaType", "");
        return data;
    }
}
