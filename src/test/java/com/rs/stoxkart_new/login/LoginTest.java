package com.rs.stoxkart_new.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with client id and password, its second factor, errors, guest login, help, log off. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {

    /** No failed attempts left over from another test. */
    @Before
    public void noFailedLogins() {
        // The first client's failed count is what the "attempt(s) left" text is worked out from,
        // and the wrong passwords in these tests raise it.
        BrokerServer.data().getAsJsonArray("clients").get(0).getAsJsonObject().addProperty("failedLogins", 0);
    }

    /** Id, password and PAN as second factor reach the quick-login offer; skipping it opens Main, log off returns to Login. */
    @Test
    public void signInThroughSecondFactorThenLogOff() throws Exception {
        Main main = StandIn.signIn();
        assertEquals("Asha Rao", StatMethod.getStrPref(main, StatVar.userName_pref, StatVar.userName_pref));
        Screens.logOff(main);
    }

    /** A wrong password shows the server's reason; an empty id or password is refused by the screen itself. */
    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        Login login = Screens.next(Screens.launch(), Login.class);
        assertEquals("Client ID", String.valueOf(((EditText) login.findViewById(R.id.etLoginIDL)).getHint()));
        Screens.type(login, R.id.etLoginIDL, "AB1234");
        Screens.type(login, R.id.etPwdL, "Trade@124");
        login.findViewById(R.id.btnValidateL).performClick();
        // From a failed count of 0, one wrong password leaves 2 attempts.
        assertEquals("Incorrect Client ID or Password. 2 attempt(s) left.", Screens.message());
        Screens.confirm();

        // The password is emptied while the id is kept, so the password message comes first; the
        // id is emptied only after that.
        Screens.type(login, R.id.etPwdL, "");
        login.findViewById(R.id.btnValidateL).performClick();
        assertEquals("Please enter your Password!", Screens.message());
        Screens.confirm();
        Screens.type(login, R.id.etLoginIDL, "");
        login.findViewById(R.id.btnValidateL).performClick();
        assertEquals("Please enter your User ID!", Screens.message());
    }

    /** Guest login: a mobile number gets an OTP; a wrong OTP is refused, the right one opens Main as a guest. */
    @Test
    public void guestLoginWithOtp() throws Exception {
        Login login = Screens.next(Screens.launch(), Login.class);
        login.findViewById(R.id.tvGuest).performClick();
        Screens.type(login, R.id.etNumber, "9812345678");
        login.findViewById(R.id.btnValidateL).performClick();
        // Waits until the OTP row is visible and the button's label starts with "V", the sign that
        // the OTP step is showing.
        StandIn.idleUntil(() -> login.findViewById(R.id.rlOtp).getVisibility() == View.VISIBLE
                && ((TextView) login.findViewById(R.id.btnValidateL)).getText().toString().startsWith("V"), 20);
        Screens.type(login, R.id.etEnterOTP, "111111");
        login.findViewById(R.id.btnValidateL).performClick();
        assertTrue(Screens.message().startsWith("Looks like you have entered an invalid OTP."));
        Screens.confirm();

        Screens.type(login, R.id.etEnterOTP, BrokerServer.data().get("otp").getAsString());
        login.findViewById(R.id.btnValidateL).performClick();
        assertEquals("Thank you for registering with BROKERAPP!", Screens.message());
        Screens.confirm();
        Screens.next(login, Main.class);
        // The guest id is stored as "G" followed by the mobile number.
        assertEquals("G9812345678", StatMethod.getStrPref(login, StatVar.GuestID_pref, StatVar.GuestID_pref));
    }

    /** Forgot password: the id and registered e-mail send the password; details that do not match are refused. */
    @Test
    public void forgotPassword() throws Exception {
        Login login = Screens.next(Screens.launch(), Login.class);
        login.findViewById(R.id.tvForgotPwdL).performClick();
        Login_Help help = Screens.next(login, Login_Help.class);
        Screens.type(help, R.id.tvText1, "AB1234");
        Screens.type(help, R.id.tvText2, "someone@example.com");
        help.findViewById(R.id.btnValidateL).performClick();
        // The id is right but the e-mail is not the client's, so it is refused.
        assertEquals("Details do not match our records", Screens.message());
        Screens.confirm();

        Screens.type(help, R.id.tvText1, "AB1234");
        Screens.type(help, R.id.tvText2, "asha.rao@example.com");
        help.findViewById(R.id.btnValidateL).performClick();
        assertTrue(Screens.message().contains("sent successfully"));
    }

    /** Reset 2FA: the client's secret questions are shown, all must be answered, the answers are saved and Main is opened. */
    @Test
    public void resetSecondFactorQuestions() throws Exception {
        Login login = Screens.next(Screens.launch(), Login.class);
        Screens.type(login, R.id.etLoginIDL, "AB1234");
        // A wrong password is sent first, and its message is read and dismissed before Reset 2FA
        // is tapped; it also raises the failed count that the next test's reset clears.
        Screens.type(login, R.id.etPwdL, "forgotten");
        login.findViewById(R.id.btnValidateL).performClick();
        Screens.message();
        Screens.confirm();
        login.findViewById(R.id.tvReset2FA).performClick();
        Login_Help help = Screens.next(login, Login_Help.class);
        Screens.type(help, R.id.tvText1, "AB1234");
        help.findViewById(R.id.btnValidateL).performClick();
        LoginQA qa = Screens.next(help, LoginQA.class);
        RecyclerView questions = qa.findViewById(R.id.rvQuest);
        // The client has two questions, and the wait ends once both rows exist.
        StandIn.idleUntil(() -> questions.getChildCount() == 2, 20);
        assertEquals("What is your favourite colour?", ((TextView) questions.getChildAt(0).findViewById(R.id.tvQuest)).getText().toString());
        // Submitting with both answers empty is refused.
        qa.findViewById(R.id.btnSubQ).performClick();
        assertEquals("Please answer all questions!", Screens.message());
        Screens.confirm();

        ((EditText) questions.getChildAt(0).findViewById(R.id.etAns)).setText("green");
        ((EditText) questions.getChildAt(1).findViewById(R.id.etAns)).setText("nagpur");
        qa.findViewById(R.id.btnSubQ).performClick();
        // peekNextStartedActivity leaves the intent in place, so the check below can read it
        // again.
        StandIn.idleUntil(() -> shadowOf(qa).peekNextStartedActivity() != null, 20);
        assertEquals(Main.class.getName(), shadowOf(qa).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("green", BrokerServer.data().getAsJsonArray("clients").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().get("answer").getAsString());
    }
}
