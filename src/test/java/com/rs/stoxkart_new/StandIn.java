package com.rs.stoxkart_new;

import android.content.Intent;
import android.os.Looper;

import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.login.SimplifiedLogin;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.splash.Splash;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import broker.BrokerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the broker stand-in on a free loopback port and points the app at it (the
 * app.server setting that MyApplication reads), idles the main looper until a condition holds, and
 * signs the data file's client in.
 */
public final class StandIn {

    private StandIn() {
    }

    /**
     * Call before the application starts (StandInTest does it before each test class). The prices
     * are held at the data file's (market.moving false), so that what a test reads does not hang
     * on the moment it reads it; a test of the moving prices sets it back to true.
     */
    public static void start() throws IOException {
        System.setProperty("app.server", "127.0.0.1:" + BrokerServer.start(0));
        BrokerServer.data().getAsJsonObject("market").addProperty("moving", false);
    }

    /** Runs the main looper until the condition is true; fails after the given seconds. */
    public static void idleUntil(Callable<Boolean> condition, int seconds) throws Exception {
        // The long multiply keeps a large seconds value from overflowing int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // Runs every task queued on the main looper before the condition is checked. A
            // condition already true still costs one idle pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so even zero seconds checks the
            // condition once.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Gives the app a new default event bus, as a new process has: the bus of an earlier test may
     * wait for a main-thread message that Robolectric dropped when it reset the looper.
     */
    public static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clears the static default. The next EventBus.getDefault() then builds a new bus.
        bus.set(null, null);
    }

    /**
     * Signs the data file's client in as a user does: the app started from the launcher (Splash
     * loads the master data and opens Login), then id and password, the PAN as the second factor,
     * the quick-login offer skipped; returns the Main screen. Where Splash finds the session of an
     * earlier sign-in of the same test class alive and opens Main, that session is logged off first.
     */
    public static Main signIn() throws Exception {
        return signIn("AB1234", "Trade@123", "ABCPR1234F");
    }

    /** Signs in, as {@link #signIn()} does, the data file's client of this id, password and PAN. */
    public static Main signIn(String id, String password, String pan) throws Exception {
        final Splash splash = Screens.launch();
        // Waits for both: the master list loaded and the next screen started. Either alone can
        // come first.
        idleUntil(() -> StatMethod.getSectorIndexMasterList(splash, splash.getString(R.string.app_name)) != null
                && shadowOf(splash).peekNextStartedActivity() != null, 30);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Splash opens Main when an earlier session of the class is still alive. Logging off leads
        // back to Login, so both paths continue the same way.
        Login login = next.getComponent().getClassName().equals(Main.class.getName())
                ? Screens.logOff(Robolectric.buildActivity(Main.class, next).setup().get())
                : Robolectric.buildActivity(Login.class, next).setup().get();
        SimplifiedLogin offer = Screens.signIn(login, id, password, pan);
        // This click moves past the quick-login offer to Main.
        offer.findViewById(R.id.btnRegister).performClick();
        return Screens.next(offer, Main.class);
    }
}
