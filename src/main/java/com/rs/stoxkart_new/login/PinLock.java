/*
 * Screen where a returning user enters a PIN to sign in through the simplified login flow.
 * onCreate reads the caller's "from" extra, the stored login ID, the IMEI and the app token. init
 * then links the indicator dots, the digit colour, the two text links and the PIN listener. Each
 * completed PIN, at most one per second, goes to passAuth, which sends it to SimplifiedLoginP with
 * type "PIN" and shows a progress dialog held in the shared dialog field, and results return
 * through the SimplifiedLoginI callbacks. Success marks the session and opens Main on a remembered
 * screen, while errors show dialogs. The third counted error or either text link opens Login, and
 * each finish call sets the slide transition through the override.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.custompin.IndicatorDots;
import com.rs.stoxkart_new.custom.custompin.PinLockListener;
import com.rs.stoxkart_new.custom.custompin.PinLockView;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

public class PinLock extends Activity implements SimplifiedLoginP.SimplifiedLoginI, View.OnClickListener {

    public static final String TAG = "PinLockView";
    private String loginID, token, imei, pan;
    /**
     * ButterKnife.bind in onCreate fills these four views from the pin_lock layout, so they are
     * null before that call.
     */
    @BindView(R.id.pin_lock_view)
    PinLockView mPinLockView;
    @BindView(R.id.indicator_dots)
    IndicatorDots mIndicatorDots;
    @BindView(R.id.tvLoginPL)
    TextView tvLoginPL;
    @BindView(R.id.tvFogotPL)
    TextView tvFogotPL;

    private Dialog dialog;
    private CryptoLib cryptoLib;
    /**
     * gotoMain fills these from preferences and treats -1 as no screen recorded.
     */
    private int iScreenTracker = -1, iScreenTracker1 = -1;
    /**
     * check decides whether back works and starts false. isForgot is set by the forgot link and
     * cleared again inside gotoLogin.
     */
    private boolean check = false, isForgot = false;
    private String from;
    /**
     * Counts the error dialogs shown by showOneBtnDialog toward the three-attempt limit; gotoLogin
     * resets it to 0.
     */
    private int count = 0;

    /**
     * Holds the elapsedRealtime millisecond value of the last accepted PIN. Its starting value of
     * 0 lets the first completion through.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_lock);
        ButterKnife.bind(this);

        // The launching intent must carry a "from" extra, because equalsIgnoreCase on a missing
        // value throws a NullPointerException.
        from = getIntent().getStringExtra("from");
        if (from.equalsIgnoreCase("login-splash")) {

        } else if (from.equalsIgnoreCase("invalidate")) {

        }

        loginID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
        token = ((MyApplication) getApplication()).getTokenID();
        cryptoLib = new CryptoLib(false);
        // init uses the views bound above, so it must follow ButterKnife.bind.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
        // Links the dots to the PIN view so that they track the digits entered.
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.text_button));
        tvLoginPL.setOnClickListener(this);
        tvFogotPL.setOnClickListener(this);

        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }

            @Override
            public void onComplete(String pin) {
                // Ignore repeated completions within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                passAuth(pin);

            }

            @Override
            public void onEmpty() {
            }
        });
    }

    private void passAuth(String sPin) {
        // The PIN is sent with type PIN. The progress dialog is kept in the field so the success
        // and error callbacks can close it.
        new SimplifiedLoginP(this, this).simpLogin(sPin, "PIN");
        dialog = new StatUI(this).progressDialog("");
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (check)
            super.onBackPressed();
    }

    /**
     * Sets the session flags, then opens Main. isLogout false, which the success callback passes,
     * sets isSession and twoFAVerify to "true"; true only sets isSession to "false".
     */
    private void gotoMain(boolean isLogout) {
        try {
            Intent intent = new Intent(this, Main.class);

            if (isLogout) {
                StatMethod.savePrefs(this, StatVar.isSession, StatVar.isSession, "false");
            } else {
                StatMethod.savePrefs(this, StatVar.isSession, StatVar.isSession, "true");
                StatMethod.savePrefs(this, StatVar.twoFAVerify, StatVar.twoFAVerify, "true");
            }

            iScreenTracker = StatMethod.getIntPref(this, StatVar.screenTracker, StatVar.screenTracker);
            iScreenTracker1 = StatMethod.getIntPref(this, StatVar.screenTracker1, StatVar.screenTracker1);

            // screenTracker takes precedence, then screenTracker1, then 2. For example, trackers 4
            // and 7 send whichScreen 4, and -1 and -1 send 2.
            if (iScreenTracker != -1) {
                intent.putExtra("whichScreen", iScreenTracker);
            } else if (iScreenTracker1 != -1) {
                intent.putExtra("whichScreen", iScreenTracker1);
            } else {
                intent.putExtra("whichScreen", 2);
            }
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows an error dialog that counts toward the attempt limit. The local dialog shadows the
     * field, so the field keeps the progress dialog closed above.
     */
    private Dialog showOneBtnDialog(String errorMessage) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        count++;
        Dialog dialog = new StatUI(this).createOneBtnDialog(true, errorMessage);
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> {

            // Each dismissal empties the PIN and the dots for another try. Three failures take
            // count to 3, so dismissing the third dialog sets isSimplified to N and opens Login.
            mPinLockView.resetPinLockView();

            // After three failed attempts fall back to the regular login
            if (count == 3) {
                StatVar.isSimplified = "N";
                gotoLogin();
            }
        });

        return dialog;
    }

    /**
     * Works like showOneBtnDialog but does not count. Dismissing it always goes to Login.
     */
    private Dialog showOneBtnDialog1(String errorMessage) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        Dialog dialog = new StatUI(this).createOneBtnDialog(true, errorMessage);
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> {
            gotoLogin();
        });

        return dialog;
    }

    /**
     * Resets count, clears isForgot, then replaces this screen with Login. When the forgot link
     * started the call, it adds from=forgot-pin. The finish override sets the slide transition.
     */
    private void gotoLogin() {
        count = 0;
        if (isForgot) {
            isForgot = false;
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("from", "forgot-pin");
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, Login.class));
            finish();
        }
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        super.finish();
    }

    /**
     * Cuts text into consecutive pieces of size characters, with the last piece shorter when the
     * length is not a multiple of size. For example, "1234567" with size 3 gives "123", "456" and
     * "7". Empty text gives an empty array, and size must be positive for the loop to advance.
     */
    private String[] splitToNChar(String text, int size) {
        List<String> parts = new ArrayList<>();

        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }
        return parts.toArray(new String[0]);
    }

    /**
     * This stores the server's simplified-login settings. Only reg_flag and type are written to
     * preferences, under their fixed pref names. A missing field throws and leaves the later fields
     * unchanged.
     */
    @Override
    public void successSimplifiedCheck(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            StatVar.simplifiedType = jObj.getString("type");
            StatVar.isSimplified = jObj.getString("reg_flag");
            StatVar.isDeviceSimplified = jObj.getString("device_regf");
            StatVar.simplifiedSalt = jObj.getString("salt");

            StatMethod.savePrefs(PinLock.this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, StatVar.isSimplified);
            StatMethod.savePrefs(PinLock.this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedLogin(int code, String stat, String msg) {
        // Every success closes the progress dialog, records the login ID and user type C, and
        // opens Main. The stat 3 with msg 9 case returns right after gotoMain, while the other
        // path also calls finish.
        try {
            if (dialog != null)
                dialog.dismiss();
            StatVar.fileName = loginID;
            StatVar.userType = "C";

            if (stat.equals("3") && msg.equals("9")) {
                gotoMain(false);
                return;
            }

            gotoMain(false);
            finish();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedReg(String response) {

    }

    @Override
    public void successSimplifiedVerify() {

    }

    @Override
    public void successSimplifiedDelete(String response) {

    }

    @Override
    public void errorSimplifiedLogin(String errCode, String errMsg) {
        try {
            // The progress dialog is closed first so that only the error dialog remains.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            final AlertDialog alertDialog = new AlertDialog.Builder(PinLock.this).create();
            // Back presses and outside touches cannot close this dialog; only its buttons do.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            View dialogLayout = alertDialog.getLayoutInflater().inflate(R.layout.login_help, null);
            TextView tvCancel = (TextView) dialogLayout.findViewById(R.id.tvCancel);
            TextView tvErrMsg = (TextView) dialogLayout.findViewById(R.id.errMsg);
            TextView tvLogout = (TextView) dialogLayout.findViewById(R.id.tvLogout);

            // Both buttons just dismiss by default, and the two error-code cases below replace the
            // second button's action.
            tvCancel.setOnClickListener(view -> alertDialog.dismiss());

            tvLogout.setOnClickListener(view -> alertDialog.dismiss());

            // Code 10003 opens Login with action unblock. Code 10007 shows the server text and
            // opens Login_Help with action change. This screen stays open under both. Other codes
            // choose a one-button dialog based on errMsg, which must be non-null or the catch
            // reports the exception.
            switch (errCode) {
                case "10003":
                    tvLogout.setText("OK");
                    tvErrMsg.setText("Your Password has been changed. Please Login using Login ID and Password.");
                    tvLogout.setOnClickListener(view -> {
                        alertDialog.dismiss();
                        Intent intent = new Intent(PinLock.this, Login.class);
                        intent.setAction("unblock");
                        startActivity(intent);
                    });
                    alertDialog.setView(dialogLayout);
                    alertDialog.show();
                    break;
                case "10007":
                    tvLogout.setText("Change");
                    tvErrMsg.setText(errMsg);
                    tvLogout.setOnClickListener(view -> {
                        alertDialog.dismiss();
                        Intent intent = new Intent(PinLock.this, Login_Help.class);
                        intent.setAction("change");
                        startActivity(intent);
                    });
                    alertDialog.setView(dialogLayout);
                    alertDialog.show();
                    break;
                default:
                    // An empty message shows a no-response error and counts. A message that starts
                    // with the incorrect-ID text opens Login on dismissal without counting.
                    // Anything else is shown as it is and counted.
                    if (errMsg.equalsIgnoreCase("")) {
                        showOneBtnDialog("No Response from Server");
                    } else if (errMsg.startsWith("Incorrect Client ID or Password.")) {
                        showOneBtnDialog1("Your Password has been changed. Please login again using Login ID and Password.");
                    } else {
                        showOneBtnDialog(errMsg);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedCheck() {

    }

    @Override
    public void errorSimplifiedReg(String message) {

    }

    @Override
    public void onClick(View v) {
        // tvLoginPL opens Login directly. tvFogotPL sets isForgot first so that gotoLogin adds the
        // forgot-pin extra.
        switch (v.getId()) {
            case R.id.tvLoginPL:
                gotoLogin();
                break;
            case R.id.tvFogotPL:
                isForgot = true;
                gotoLogin();
                break;
        }
    }

}
