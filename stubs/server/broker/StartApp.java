// The README's start command: the stand-in for the broker's servers on a free loopback port and
// the app launched under Robolectric, its host here (mvn -B -q test -Dtest=StartApp ...).
package broker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in, launches the app from the manifest's launcher intent, follows the screens
 * it opens until none opens for a few seconds, and prints each screen reached with the texts it
 * shows. Not named *Test, so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** How long the app must open no new screen to count as settled. */
    private static final long SETTLED_MS = 5000;

    /** Before the application is created, so MyApplication points the app at the stand-in. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        int port = BrokerServer.start(0);
        System.setProperty("app.server", "127.0.0.1:" + port);
        System.out.println("Stand-in for the broker's servers on 127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopStandIn() {
        BrokerServer.stop();
    }

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        long end = System.currentTimeMillis() + 60000;
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            long settled = System.currentTimeMillis() + SETTLED_MS;
            while (intent == null && System.currentTimeMillis() < Math.min(settled, end)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(20);
            }
            List<String> texts = new ArrayList<>();
            shownTexts(screen.getWindow().getDecorView(), texts);
            System.out.println(screen.getClass().getSimpleName() + ": " + texts);
        }
    }

    private static void shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
