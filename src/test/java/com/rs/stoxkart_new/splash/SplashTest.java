package com.rs.stoxkart_new.splash;

import android.content.Intent;

import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.login.Login;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        BrokerServer.stop();
    }

    /** J1: the launcher intent starts Splash, which shows its layout and, with no stored session, goes on to Login. */
    @Test
    public void launcherStartsSplashThenLogin() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).setup();
        final Splash splash = controller.get();
        assertNotNull(splash.findViewById(com.rs.stoxkart_new.R.id.rlSplash));
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30);
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}
