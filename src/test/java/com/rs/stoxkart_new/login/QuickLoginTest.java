package com.rs.stoxkart_new.login;

import android.graphics.Rect;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Quick login registered after sign-in (PIN or pattern) and used at the next start, sealed end to end. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest extends StandInTest {

    /** Each test starts with no quick login registered for the client. */
    @Before
    public void noQuickLogin() {
        BrokerServer.data().getAsJsonArray("clients").get(0).getAsJsonObject().add("quickLogin", new JsonObject());
    }

    /** A PIN registered at sign-in on the keypad shown is kept under the quick-login prefs and opens Main at the next start; a wrong PIN is refused. */
    @Test
    public void pinRegisteredThenUsedAtNextStart() throws Exception {
        SimplifiedLogin offer = Screens.signIn();
        assertEquals("SET PIN", ((TextView) offer.findViewById(R.id.btnPin)).getText().toString());
        offer.findViewById(R.id.btnPin).performClick();
        RegPin reg = Screens.next(offer, RegPin.class);
        StandIn.idleUntil(() -> reg.findViewById(R.id.pin_lock_viewR).getHeight() > 0, 5);
        Screens.typePin(reg, R.id.pin_lock_viewR, "1357");
        ConPin con = Screens.next(reg, ConPin.class);
        Screens.typePin(con, R.id.pin_lock_viewC, "1357");
        assertEquals("PIN registered successfully", Screens.message());
        Screens.confirm();
        Login login = Screens.logOff(Screens.next(con, Main.class));
        assertEquals("Y", StatMethod.getStrPref(login, StatVar.isSimplified_pref, StatVar.isSimplified_pref));
        assertEquals("PIN", StatMethod.getStrPref(login, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref));

        PinLock lock = Screens.next(Screens.launch(), PinLock.class);
        Screens.typePin(lock, R.id.pin_lock_viewR, "2468");
        assertEquals("Invalid mPin", Screens.message());
        Screens.confirm();
        Screens.typePin(lock, R.id.pin_lock_viewR, "1357");
        Screens.next(lock, Main.class);
    }

    /** A pattern registered at sign-in opens Main at the next start. */
    @Test
    public void patternRegisteredThenUsedAtNextStart() throws Exception {
        SimplifiedLogin offer = Screens.signIn();
        offer.findViewById(R.id.btnPattern).performClick();
        RegPattern reg = Screens.next(offer, RegPattern.class);
        Screens.draw(reg, R.id.pattern_lock_view_reg, 0, 1, 2, 5, 8);
        assertTrue(reg.findViewById(R.id.tvNextP).getGlobalVisibleRect(new Rect()));
        reg.findViewById(R.id.tvNextP).performClick();
        ConPattern con = Screens.next(reg, ConPattern.class);
        Screens.draw(con, R.id.pattern_lock_view_con, 0, 1, 2, 5, 8);
        assertEquals("Pattern registered successfully", Screens.message());
        Screens.confirm();
        Screens.logOff(Screens.next(con, Main.class));

        PatternCode code = Screens.next(Screens.launch(), PatternCode.class);
        Screens.draw(code, R.id.pattern_lock_viewP, 0, 1, 2, 5, 8);
        Screens.next(code, Main.class);
    }
}
