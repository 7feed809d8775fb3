package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.splash.Splash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app from its launcher intent, follows it from screen to screen as the
 * app starts them, types into fields and reads or answers the dialog on top.
 */
public final class Screens {

    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    /**
     * The launcher activity, created from the manifest's launcher intent, on a fresh event bus as
     * in a new process.
     */
    public static Splash launch() throws Exception {
        // A fresh bus, so a second launch within one test does not share it with the screens of
        // the first.
        StandIn.freshEventBus();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Splash.class, launch).setup().get();
    }

    /** Waits for the app to start its next screen, checks it is the given one and creates it from the app's intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // A one-element array because the lambda cannot assign a local; it holds the intent that
        // getNextStartedActivity takes off the queue.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so each started screen can be followed only
        // once.
        StandIn.idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 20);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // Built from the app's own intent, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs the data file's client in (id, password, PAN) from the launcher up to the quick-login offer. */
    public static SimplifiedLogin signIn() throws Exception {
        return signIn(next(launch(), Login.class));
    }

    /** Signs the data file's client in on the given Login screen, up to the quick-login offer. */
    public static SimplifiedLogin signIn(Login login) throws Exception {
        // The first client in the broker data; LoginTest's "Trade@124" is the wrong password for
        // it.
        return signIn(login, "AB1234", "Trade@123", "ABCPR1234F");
    }

    /** Signs the data file's client of this id, password and PAN in on the given Login screen. */
    public static SimplifiedLogin signIn(Login login, String id, String password, String pan) throws Exception {
        type(login, R.id.etLoginIDL, id);
        type(login, R.id.etPwdL, password);
        login.findViewById(R.id.btnValidateL).performClick();
        // The second factor is asked in a dialog; dialogView skips progress dialogs, so this waits
        // for the PAN field itself.
        StandIn.idleUntil(() -> dialogView(R.id.etDobL) != null, 20);
        ((EditText) dialogView(R.id.etDobL)).setText(pan);
        dialogView(R.id.tvVal2faL).performClick();
        return next(login, SimplifiedLogin.class);
    }

    /** Logs off from Main's exit button and returns the Login screen it opens. */
    public static Login logOff(Main main) throws Exception {
        main.findViewById(R.id.ivExit).performClick();
        // Answers the log-off confirmation.
        confirm();
        return next(main, Login.class);
    }

    /** Taps the digits on a PIN keypad, a few seconds after the last PIN (the screens ignore quicker repeats). */
    public static void typePin(Activity activity, int keypad, String pin) {
        // Moves the main looper's clock 2 seconds ahead first; without it, a PIN typed right after
        // the previous one is ignored.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (char digit : pin.toCharArray()) {
            // Keys are found by a Character tag equal to the digit; findViewWithTag compares with
            // equals, so a String "1" or Integer 1 tag would not match.
            activity.findViewById(keypad).findViewWithTag(digit).performClick();
        }
    }

    /** Draws through the given dots (0-8, row by row) of a pattern view with one finger. */
    public static void draw(Activity activity, int patternView, int... dots) {
        PatternLockView view = activity.findViewById(patternView);
        // Each dot sits in the centre of its third, e.g. a 300 by 300 view puts dot 5 at (250,
        // 150).
        float cellWidth = view.getWidth() / 3f;
        float cellHeight = view.getHeight() / 3f;
        long time = SystemClock.uptimeMillis();
        // Runs dots.length + 1 times: DOWN on the first dot, MOVE through the rest, then UP on the
        // last dot again through the clamped index. Dots 0, 1, 2 give DOWN 0, MOVE 1, MOVE 2, UP
        // 2. An empty dots array throws.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are 1 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action,
                    (dot % 3 + 0.5f) * cellWidth, (dot / 3 + 0.5f) * cellHeight, 0));
        }
    }

    /** A view of the message dialog on top, or null when none (or only a progress dialog) shows. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at, so a dialog still showing beneath it is never
        // found.
        return dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog ? null : dialog.findViewById(id);
    }

    /** Waits for a message dialog and returns its text. */
    public static String message() throws Exception {
        StandIn.idleUntil(() -> dialogView(android.R.id.message) != null, 20);
        return ((TextView) dialogView(android.R.id.message)).getText().toString();
    }

    /** Presses the positive button of the dialog on top. */
    public static void confirm() throws Exception {
        StandIn.idleUntil(() -> dialogView(android.R.id.button1) != null, 20);
        dialogView(android.R.id.button1).performClick();
        // Gives the app a chance to handle the click before the caller goes on.
        StandIn.idleUntil(() -> true, 1);
    }
}
