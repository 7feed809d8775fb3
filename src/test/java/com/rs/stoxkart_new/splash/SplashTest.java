package com.rs.stoxkart_new.splash;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.login.SimplifiedLogin;
import com.rs.stoxkart_new.markets.GetSetIndices;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Start and route: version check, master data, stored-session check. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends StandInTest {

    /** Back to the data file's offer: no newer version. */
    @After
    public void noUpdate() {
        // The forced-update test changes this shared entry, so it is reset after every test;
        // otherwise a later launch could stop at the update screen.
        JsonObject app = BrokerServer.data().getAsJsonObject("app");
        app.addProperty("newerVersion", "none");
        app.addProperty("latestVersion", "3.2.1");
    }

    /** The launcher starts Splash, which loads the master data and, with no stored session, goes on to Login. */
    @Test
    public void launcherStartsSplashThenLogin() throws Exception {
        Splash splash = Screens.launch();
        assertNotNull(splash.findViewById(R.id.rlSplash));
        Screens.next(splash, Login.class);
        List<String> indices = new ArrayList<>();
        for (GetSetIndices index : ((MyApplication) splash.getApplication()).getIndicesList()) {
            indices.add(index.getsIndexName());
        }
        // The comparison uses the list's toString, so the order of the indices matters as well as
        // their names.
        assertEquals("[NIFTY 50, NIFTY MIDCAP 50, NIFTY BANK, SENSEX]", indices.toString());
    }

    /** A live stored session goes straight from Splash to Main. */
    @Test
    public void storedSessionGoesToMain() throws Exception {
        SimplifiedLogin offer = Screens.signIn();
        offer.findViewById(R.id.btnRegister).performClick();
        Screens.next(offer, Main.class);
        // A fresh launch finds the session stored by the sign-in above and skips Login.
        Screens.next(Screens.launch(), Main.class);
    }

    /** A forced update shows only the mandatory block; an optional one can be put off for the day; the offered version itself goes on. */
    @Test
    public void forcedAndOptionalUpdate() throws Exception {
        JsonObject app = BrokerServer.data().getAsJsonObject("app");
        app.addProperty("newerVersion", "forced");
        UpdateScreen forced = Screens.next(Screens.launch(), UpdateScreen.class);
        assertEquals(View.VISIBLE, forced.findViewById(R.id.llMandatory).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.llOptional).getVisibility());
        // The version shown is the offered latestVersion, which the @After method sets.
        assertEquals("3.2.1", ((TextView) forced.findViewById(R.id.tvVerValSV)).getText().toString());

        app.addProperty("newerVersion", "optional");
        UpdateScreen optional = Screens.next(Screens.launch(), UpdateScreen.class);
        assertEquals(View.VISIBLE, optional.findViewById(R.id.llOptional).getVisibility());
        assertEquals(View.GONE, optional.findViewById(R.id.llMandatory).getVisibility());
        // Putting the optional update off still leaves the offer in place for the second launch
        // below.
        optional.findViewById(R.id.tvLaterBtnS).performClick();
        Screens.next(optional, Login.class);
        // On this second launch the offer is still optional, yet the update screen does not appear
        // because it was put off.
        Screens.next(Screens.launch(), Login.class);

        app.addProperty("newerVersion", "forced");
        app.addProperty("latestVersion", "1.0");
        // The offer is still marked forced, but with latestVersion at 1.0 the launch goes straight
        // to Login.
        Screens.next(Screens.launch(), Login.class);
    }
}
