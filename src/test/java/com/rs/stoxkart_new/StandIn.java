package com.rs.stoxkart_new;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import broker.BrokerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the broker stand-in on a free loopback port and points the app at it (the
 * app.server setting that MyApplication reads), and idles the main looper until a condition holds.
 */
public final class StandIn {

    private StandIn() {
    }

    /** Call before the application starts (a @BeforeClass, or the test's constructor). */
    public static void start() throws IOException {
        System.setProperty("app.server", "127.0.0.1:" + BrokerServer.start(0));
    }

    /** Runs the main looper until the condition is true; fails after the given seconds. */
    public static void idleUntil(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            Thread.sleep(20);
        }
    }
}
