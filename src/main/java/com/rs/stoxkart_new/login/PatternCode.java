/*
 * Screen where a returning user draws an unlock pattern to sign in through the simplified login
 * flow. onCreate reads the caller's "from" extra, the stored login ID, the IMEI and the app token,
 * then init wires the two text links and the pattern listener. A finished pattern of at least four
 * characters goes to passAuth. passAuth sends it to SimplifiedLoginP with type "PTR" and shows a
 * progress dialog held in the shared dialog field, and the results come back through the
 * SimplifiedLoginI callbacks. Success marks the session in preferences and opens Main on a
 * remembered screen. Errors show dialogs, and the third counted error, or either text link, opens
 * Login instead.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;

import java.util.List;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

public class PatternCode extends Activity implements SimplifiedLoginP.SimplifiedLoginI, View.OnClickListener {

    private String TAG = "screen.PatternCode";
    PatternLockView mPatternLockView;
    Unbinder unbinder;
    /**
     * loginID is upper-cased in onCreate and later copied into StatVar.fileName on a successful
     * login.
     */
    private String loginID, token, imei, pan, showPattern;
    TextView tvLoginPC, tvFogotPC;
    private Dialog dialog;
    private CryptoLib cryptoLib;
    /**
     * check decides whether back works and starts false. isForgot is set by the forgot link and
     * makes gotoLogin add the forgot-pattern extra.
     */
    private boolean check = false, isForgot = false;
    private String from;
    /**
     * These hold the last screen-tracker values read in gotoMain, and gotoMain treats -1 as no
     * screen recorded.
     */
    private int iScreenTracker = -1, iScreenTracker1 = -1;
    /**
     * Counts the error dialogs shown by showOneBtnDialog toward the three-attempt limit; gotoLogin
     * resets it to 0.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_pattern);
        ButterKnife.bind(this);

        // The launching intent must carry a "from" extra, because equalsIgnoreCase is called on it
        // here and again in the pattern listener, so a missing extra throws a
        // NullPointerException. The values handled in this class are login-splash, invalidate and
        // setting.
        from = getIntent().getStringExtra("from");
        if (from.equalsIgnoreCase("login-splash")) {

        } else if (from.equalsIgnoreCase("invalidate")) {

        }

        loginID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
        token = ((MyApplication) getApplication()).getTokenID();
        cryptoLib = new CryptoLib(false);
        // init uses the views filled by ButterKnife.bind above, so it must run after that call.
        init();
    }

    private void init() {
        tvLoginPC.setOnClickListener(this);
        tvFogotPC.setOnClickListener(this);
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {

            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Turns the drawn dots into the string that is sent as the credential.
                String sPattern = PatternLockUtils.patternToString(mPatternLockView, pattern);
                // Short patterns are rejected before any request is made: the user sees a toast
                // and the grid is cleared for another try.
                if (sPattern.length() < 4) {
                    StatUI.showToast(PatternCode.this, "Kindly select minimum 4 dots");
                    mPatternLockView.clearPattern();
                    return;
                }
                // setting routes to callinputApi, and login-splash and invalidate route to
                // passAuth. Any other "from" value leaves the drawn pattern on screen and sends no
                // request.
                if (from.equalsIgnoreCase("setting")) {
                    callinputApi(sPattern);
                } else if (from.equalsIgnoreCase("login-splash") || from.equalsIgnoreCase("invalidate")) {
                    passAuth(sPattern);
                }

            }

            @Override
            public void onCleared() {
            }
        });
    }

    private void passAuth(String sPattern) {
        // The request goes out with type PTR, and its answer arrives through this activity's
        // SimplifiedLoginI methods. The progress dialog is kept in the field so
        // successSimplifiedLogin and errorSimplifiedLogin can close it.
        new SimplifiedLoginP(this, this).simpLogin(sPattern, "PTR");
        dialog = new StatUI(this).progressDialog("");
        dialog.show();
    }

    /**
     * Sets the session flags, then opens Main. isLogout true only sets isSession to "false"; false
     * sets both isSession and twoFAVerify to "true", which is what the success callback passes.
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

            // screenTracker takes precedence over screenTracker1, and 2 is the fallback. With
            // trackers -1 and 5, Main gets whichScreen 5; with -1 and -1 it gets 2.
            if (iScreenTracker != -1) {
                intent.putExtra("whichScreen", iScreenTracker);
            } else if (iScreenTracker1 != -1) {
                intent.putExtra("whichScreen", iScreenTracker1);
            } else {
                intent.putExtra("whichScreen", 2);
            }
            startActivity(intent);
            // finish removes this lock screen from the back stack, and the transition call after
            // it sets the slide animation for the switch.
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves this screen when check is true. Because it starts false, the user must
        // sign in or use one of the text links.
        if (check)
            super.onBackPressed();
    }

    /**
     * Shows an error dialog that counts toward the attempt limit. The new dialog is a local that
     * shadows the field, so the field still refers to the progress dialog closed just above.
     */
    private Dialog showOneBtnDialog(String errorMessage) {

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        count++;

        Dialog dialog = new StatUI(this).createOneBtnDialog(true, errorMessage);
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> {

            // Each dismissal clears the grid for another try. For example, three failed attempts
            // raise count to 1, 2 and 3, and dismissing the third dialog sets isSimplified to N
            // and calls gotoLogin, which returns count to 0.
            mPatternLockView.clearPattern();
            // After three failed attempts fall back to the regular login
            if (count == 3) {
                StatVar.isSimplified = "N";
                gotoLogin();
            }
        });

        return dialog;
    }

    /**
     * Works like showOneBtnDialog but does not raise count. Dismissing it always calls gotoLogin,
     * and the grid is left as drawn.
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
     * Resets the attempt count, then replaces this screen with Login. When the forgot link started
     * the call, it adds the extra from=forgot-pat. isForgot is not cleared here.
     */
    private void gotoLogin() {
        count = 0;
        if (isForgot) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("from", "forgot-pat");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            startActivity(new Intent(this, Login.class));
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    /**
     * This stores the server's simplified-login settings in StatVar. Only reg_flag and type are
     * written to preferences, each under its fixed pref name. A missing field throws from
     * getString, so the fields after it stay unchanged.
     */
    @Override
    public void successSimplifiedCheck(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            StatVar.simplifiedType = jObj.getString("type");
            StatVar.isSimplified = jObj.getString("reg_flag");
            StatVar.isDeviceSimplified = jObj.getString("device_regf");
            StatVar.simplifiedSalt = jObj.getString("salt");

            StatMethod.savePrefs(PatternCode.this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, StatVar.isSimplified);
            StatMethod.savePrefs(PatternCode.this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedLogin(int code, String stat, String msg) {
        // Every success closes the progress dialog, records the login ID as StatVar.fileName and
        // the user type as C, then opens Main. The stat 3 with msg 9 case and every other case
        // both end in gotoMain(false).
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
            // The progress dialog is closed first so that only the error dialog stays on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            final AlertDialog alertDialog = new AlertDialog.Builder(PatternCode.this).create();
            // Back presses and outside touches cannot close this dialog; only its two buttons do.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            View dialogLayout = alertDialog.getLayoutInflater().inflate(R.layout.login_help, null);
            TextView tvCancel = (TextView) dialogLayout.findViewById(R.id.tvCancel);
            TextView tvErrMsg = (TextView) dialogLayout.findViewById(R.id.errMsg);
            TextView tvLogout = (TextView) dialogLayout.findViewById(R.id.tvLogout);

            // Both buttons just dismiss the dialog by default, and the two error-code cases below
            // replace the second button's action.
            tvCancel.setOnClickListener(view -> alertDialog.dismiss());

            tvLogout.setOnClickListener(view -> alertDialog.dismiss());

            // Code 10003 shows a fixed message, and its button opens Login with action unblock.
            // Code 10007 shows the server text, and its button opens Login_Help with action
            // change. This screen stays open under either. Any other code picks a one-button
            // dialog based on errMsg, which must be non-null or the catch below reports the
            // exception.
            switch (errCode) {
                case "10003":
                    tvLogout.setText("OK");
                    tvErrMsg.setText("Your Password has been changed. Please Login using Login ID and Password.");
                    tvLogout.setOnClickListener(view -> {
                        alertDialog.dismiss();
                        Intent intent = new Intent(PatternCode.this, Login.class);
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
                        Intent intent = new Intent(PatternCode.this, Login_Help.class);
                        intent.setAction("change");
                        startActivity(intent);
                    });
                    alertDialog.setView(dialogLayout);
                    alertDialog.show();
                    break;
                default:
                    // An empty message shows a no-response error and counts toward the limit. A
                    // message that starts with the incorrect-ID text opens Login on dismissal
                    // without counting. Any other message is shown as it is and counted.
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
        // tvLoginPC opens Login directly. tvFogotPC sets isForgot first so that gotoLogin adds the
        // forgot-pattern extra.
        switch (v.getId()) {
            case R.id.tvLoginPC:
                gotoLogin();
                break;
            case R.id.tvFogotPC:
                isForgot = true;
                gotoLogin();
                break;
        }
    }

    private void callinputApi(String sPattern) {

    }
}
