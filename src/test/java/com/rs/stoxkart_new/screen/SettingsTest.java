/*
 * Robolectric tests that drive the Settings screens of Main through its drawer and check what they
 * show and what they change in BrokerServer.data(). Each test signs in and stores the activity in
 * main, which every helper reads, so a test must assign it before calling any of them. Screens
 * open by a click followed by polling until the fragment in flFrameMain has the expected class,
 * because the transaction does not land at once. Password tests fill the change-password form,
 * then read either Screens.message() or a showing dialog, and compare the client's stored
 * password; tests that change it restore "Trade@123" in finally, because that JSON is shared by
 * later tests.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings with the profile, password change, links and the settings it keeps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInTest {

    /**
     * Set by each test; settingsKeptAcrossRestart replaces it with a newly built activity, so the
     * helpers called after that act on the new one.
     */
    private Main main;

    /** The profile shows the signed-in client; a password change makes the stand-in keep only the new one. */
    @Test
    public void profileAndPasswordChange() throws Exception {
        main = StandIn.signIn();
        openSettings();
        assertEquals("Profile", text(R.id.tvProfile));
        open(R.id.tvProfile, FragProfile.class);
        assertEquals("Asha Rao", text(R.id.tvUserName));
        assertEquals("5208", text(R.id.tvUserCode));
        assertEquals("RETAIL", text(R.id.tvGroupCode));

        // The live object the broker reads and writes, so a change the server makes is seen here
        // without another fetch.
        JsonObject client = BrokerServer.data().getAsJsonArray("clients").get(0).getAsJsonObject();
        try {
            changePassword("Trade@123", "Trade@456", "Trade@456");
            // The success reply arrives as a dialog after the request completes, hence polling for
            // up to 20 rather than an immediate assertion.
            StandIn.idleUntil(() -> shownMessage("Password changed successfully."), 20);
            assertEquals("Trade@456", client.get("password").getAsString());
        } finally {
            client.addProperty("password", "Trade@123");
        }
    }

    /** The code's own checks, then a wrong old password refused by the stand-in, which keeps the password. */
    @Test
    public void passwordChangeChecks() throws Exception {
        main = StandIn.signIn();
        // "Trade456" has no special character, and the form's own check rejects it; its message is
        // asserted right after the click, with no waiting.
        changePassword("Trade@123", "Trade456", "Trade456");
        assertEquals("one special character Required", Screens.message());
        changePassword("Trade@123", "Trade@456", "Trade@789");
        assertEquals("Confirm Password not same as New Password", Screens.message());
        // The form's checks pass here, so the old password goes to the server, whose refusal shows
        // in a dialog; the stored password must stay "Trade@123".
        changePassword("Wrong@123", "Trade@456", "Trade@456");
        StandIn.idleUntil(() -> shownMessage("Incorrect Client ID or Password. 2 attempt(s) left."), 20);
        assertEquals("Trade@123", BrokerServer.data().getAsJsonArray("clients").get(0).getAsJsonObject().get("password").getAsString());
    }

    /** A client whose current password has no special character (the app asks it of new ones only) can change it. */
    @Test
    public void passwordWithoutSpecialCharacterChanged() throws Exception {
        main = StandIn.signIn();
        JsonObject client = BrokerServer.data().getAsJsonArray("clients").get(0).getAsJsonObject();
        try {
            // Stored directly in the data so the old password sent from the form matches it, even
            // though the new-password rule would not allow it.
            client.addProperty("password", "Trade1234");
            changePassword("Trade1234", "Trade@456", "Trade@456");
            assertEquals("Password changed successfully.", Screens.message());
            assertEquals("Trade@456", client.get("password").getAsString());
        } finally {
            client.addProperty("password", "Trade@123");
        }
    }

    /** Links open their page in the links web view, SEBI registration its own screen. */
    @Test
    public void linksOpenTheirPages() throws Exception {
        main = StandIn.signIn();
        openSettings();
        open(R.id.linksS, FragLinks.class);
        assertEquals("NSE", text(R.id.nseL));
        open(R.id.nseL, FragLinksWebView.class);
        assertEquals("NSE", text(R.id.tvTitle));
        assertEquals(main.getString(R.string.nseUrl), shadowOf((WebView) main.findViewById(R.id.linksWebViewLBW)).getLastLoadedUrl());
        main.getSupportFragmentManager().popBackStackImmediate();
        open(R.id.sebiRegisterL, FragSebiRegistration.class);
        assertEquals("SEBI REGISTRATION", text(R.id.tvTitle));
    }

    /** The live-feed switch and the night theme set in Settings are read again after a restart. */
    @Test
    public void settingsKeptAcrossRestart() throws Exception {
        main = StandIn.signIn();
        openSettings();
        ((CompoundButton) main.findViewById(R.id.switchSaveData)).performClick();
        assertFalse(StatVar.isWebsocket);
        main.findViewById(R.id.themeSwitcher).performClick();

        // Forced back to true so the next assertion proves the restarted activity read the off
        // setting back, rather than keeping the value the click left.
        StatVar.isWebsocket = true;
        // A fresh activity built and set up without signing in; openSettings now works on its
        // drawer.
        main = Robolectric.buildActivity(Main.class).setup().get();
        openSettings();
        assertFalse(((CompoundButton) main.findViewById(R.id.switchSaveData)).isChecked());
        assertFalse(StatVar.isWebsocket);
        assertTrue(((CompoundButton) main.findViewById(R.id.themeSwitcher)).isChecked());
    }

    private void openSettings() throws Exception {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // The packed position of group 11 is turned into a flat list position; 11 is also passed
        // as the item id.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(11)), 11);
        StandIn.idleUntil(() -> shown() instanceof FragSettings, 20);
    }

    private void open(int id, Class<? extends Fragment> screen) throws Exception {
        main.findViewById(id).performClick();
        StandIn.idleUntil(() -> screen.isInstance(shown()), 20);
    }

    private void changePassword(String old, String password, String confirm) throws Exception {
        // Skips navigation when the form is already shown, so repeated calls in
        // passwordChangeChecks refill the same form after a refusal.
        if (!(shown() instanceof FragChangePwd)) {
            openSettings();
            open(R.id.tvChngPwdS, FragChangePwd.class);
        }
        ((EditText) main.findViewById(R.id.tvText1)).setText("AB1234");
        ((EditText) main.findViewById(R.id.tvText2)).setText(old);
        ((EditText) main.findViewById(R.id.tvText3)).setText(password);
        ((EditText) main.findViewById(R.id.tvText4)).setText(confirm);
        main.findViewById(R.id.btnValidateL).performClick();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    private boolean shownMessage(String message) {
        // Only dialogs still showing are examined, so a dismissed dialog with the same text does
        // not satisfy the wait.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // android.R.id.message is where an alert dialog puts its message; a dialog without
            // that view gives null and is skipped.
            TextView text = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (text != null && text.getText().toString().equals(message)) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
