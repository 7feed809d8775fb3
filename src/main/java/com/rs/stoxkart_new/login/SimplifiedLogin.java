/*
 * Offers a choice of quick sign-in method (PIN, pattern or fingerprint) plus a button that goes
 * straight to the main screen, and routes the user by the "from" extra it was started with. PIN
 * and pattern open their own setup screens and close this one. Fingerprint first checks enrolment
 * and lock-screen security, then shows a progress dialog and asks SimplifiedLoginP either to
 * update or to register the device. The presenter answers through the SimplifiedLoginI callbacks,
 * which clear that shared progress dialog; a registration result is shown in a message whose
 * dismissal either opens Main or closes this screen.
 */
package com.rs.stoxkart_new.login;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;

import org.json.JSONObject;

public class SimplifiedLogin extends AppCompatActivity implements View.OnClickListener, SimplifiedLoginP.SimplifiedLoginI {
    /*Button | Start*/
    @BindView(R.id.btnPin)
    TextView btnPin;
    @BindView(R.id.btnPattern)
    TextView btnPattern;
    @BindView(R.id.btnFigP)
    TextView btnFigP;
    @BindView(R.id.btnRegister)
    TextView btnRegister;
    /*Button | End*/

      private int iScreenTracker = -1;
    /**
     * Both trackers are reread from preferences in gotoMain before use, so their starting -1
     * matters only until the first call.
     */
    private int iScreenTracker1 = -1;

    /**
     * Both managers are set only on API 23 and later and stay null below it;
     * isFingerprintAuthAvailable treats null as unavailable, and the fingerprint click path
     * repeats the version check before using them.
     */
    KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;
    /**
     * Progress dialog shown while a fingerprint request is running; the callbacks dismiss
     * whichever dialog was assigned last, if it is still showing.
     */
    private Dialog dialog;
    /**
     * Entry reason, read once in onCreate: "forgot-pin" or "forgot-pat" in any letter case marks a
     * reset flow, and any other value is treated as first-time setup.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simplified_login);
        ButterKnife.bind(this);

        // The launching intent must carry this extra; a null value makes the equalsIgnoreCase call
        // below throw, and nothing here catches it.
        from = getIntent().getStringExtra("from");
        if(from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat"))
        {
            btnRegister.setVisibility(View.GONE);
        }
        else
        {
            btnRegister.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get an instance of KeyguardManager and FingerprintManager//
            keyguardManager =
                    (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager =
                    (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

            // Only hardware presence decides visibility here; enrolled fingerprints and a secure
            // lock screen are checked when the button is pressed.
            if (!isFingerprintAuthAvailable()) {
                btnFigP.setVisibility(View.GONE);
            }
            else
            {
                btnFigP.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            btnFigP.setVisibility(View.GONE);
        }

        init();
    }

    /**
     * Returns false when no FingerprintManager was obtained, otherwise whether fingerprint
     * hardware is present; the hardware query can throw SecurityException if the fingerprint
     * permission is not granted.
     */
    public boolean isFingerprintAuthAvailable()
            throws SecurityException {
        if (fingerprintManager == null) {
            return false;
        } else {
            return fingerprintManager.isHardwareDetected();
        }
    }

    /**
     * One listener serves all four buttons, and onClick tells them apart by view id.
     */
    private void init() {
        try {
            btnPin.setOnClickListener(this);
            btnPattern.setOnClickListener(this);
            btnFigP.setOnClickListener(this);
            btnRegister.setOnClickListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPin:
                try {
                    Intent inPin = new Intent(this, RegPin.class);
                    // Reset flows pass their "from" value on unchanged; every other entry reaches
                    // RegPin labelled "login-splash".
                    if(from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat"))
                    {
                        inPin.putExtra("from", from);
                    }
                    else
                    {
                        inPin.putExtra("from", "login-splash");
                    }
                    startActivity(inPin);
                    // Finishing removes this chooser from the back stack, so going back from
                    // RegPin does not return here.
                    finish();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;

            case R.id.btnPattern:
                try {
                    Intent inPat = new Intent(this, RegPattern.class);
                    if(from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat"))
                    {
                        inPat.putExtra("from", from);
                    }
                    else
                    {
                        inPat.putExtra("from", "login-splash");
                    }
                    startActivity(inPat);
                    finish();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;

            case R.id.btnFigP:
                try {
                    // Below API 23 a tap does nothing, in line with the button being hidden there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Each failed check shows a one-button message and returns before any
                        // dialog or network call, leaving the user here to pick another method.
                        if (!fingerprintManager.hasEnrolledFingerprints()) {
                            new StatUI(this).createOneBtnDialog(false, "Register at least one fingerprint in Settings or Choose another option").show();
                            return;
                        }

                        if (!keyguardManager.isKeyguardSecure()) {
                            new StatUI(this).createOneBtnDialog(false, "Lock screen security not enabled in Settings").show();
                            return;
                        }

                        // For example, from = "Forgot-PIN" matches case-insensitively and takes
                        // the update path, while from = "login" registers the device; both send an
                        // empty value with the type "FIG".
                        if(from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat"))
                        {
                            dialog = new StatUI(this).progressDialog("");
                            dialog.show();

                            SimplifiedLoginP simpleLoginP = new SimplifiedLoginP(this, this);
                            simpleLoginP.updateSimplified("", "FIG");
                        }
                        else
                        {
                            dialog = new StatUI(this).progressDialog("");
                            dialog.show();

                            SimplifiedLoginP simpleLoginP = new SimplifiedLoginP(this, this);
                            simpleLoginP.regDevice("", "FIG");
                        }
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;

            case R.id.btnRegister: {
                try {
                    // The only path that opens Main without a method being set up; it still marks
                    // the session active.
                    gotoMain(false);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            }
        }
    }

    /**
     * Stores session flags and opens Main on a remembered tab. With isLogout false, the only value
     * passed here, both the session and two-factor flags are saved as "true". The tab comes from
     * the first tracker that is not -1, else 2: screenTracker = -1 and screenTracker1 = 4 give
     * whichScreen 4, and both at -1 give 2.
     */
    private void gotoMain(boolean isLogout) {
        try {
            Intent inMain = new Intent(this, Main.class);

            if (isLogout) {
                StatMethod.savePrefs(this, StatVar.isSession, StatVar.isSession, "false");
            } else {
                StatMethod.savePrefs(this, StatVar.isSession, StatVar.isSession, "true");
                StatMethod.savePrefs(this, StatVar.twoFAVerify, StatVar.twoFAVerify, "true");
            }

            iScreenTracker = StatMethod.getIntPref(this, StatVar.screenTracker, StatVar.screenTracker);
            iScreenTracker1 = StatMethod.getIntPref(this, StatVar.screenTracker1, StatVar.screenTracker1);

            if(iScreenTracker != -1){
                inMain.putExtra("whichScreen", iScreenTracker);
            }else{
                if(iScreenTracker1 != -1){
                    inMain.putExtra("whichScreen", iScreenTracker1);
                }else{
                    inMain.putExtra("whichScreen", 2);
                }
            }

            startActivity(inMain);
            finish();

            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*Callback | Start*/
    @Override
    public void successSimplifiedReg(String response) {
        // After clearing the progress dialog, the server's message is shown, and Main opens only
        // once the user dismisses it.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        try {
            Dialog dialog1 = new StatUI(this).createOneBtnDialog(false, response);
            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoMain(false);
                }
            });
            dialog1.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Only clears the progress dialog; the position, PIN and type it receives are not used.
     */
    @Override
    public void successSimplifiedLogin(int pos, String finalPin, String type) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedDelete(String response) {
    }

    @Override
    public void successSimplifiedVerify() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Copies the check response into the shared StatVar fields, then saves the registration flag
     * and type. getString throws on a missing key, so fields are set in order up to the first
     * absent one: a response without "salt" updates the first three fields but saves nothing,
     * because the exception skips both savePrefs calls.
     */
    @Override
    public void successSimplifiedCheck(String response) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        try {
            JSONObject inEquity = new JSONObject(response);

            StatVar.simplifiedType = inEquity.getString("type");
            StatVar.isSimplified   = inEquity.getString("reg_flag");
            StatVar.isDeviceSimplified   = inEquity.getString("device_regf");
            StatVar.simplifiedSalt = inEquity.getString("salt");

            // The saved values are those just parsed above.
            StatMethod.savePrefs(this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, StatVar.isSimplified);
            StatMethod.savePrefs(this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A failed check only clears the progress dialog; the StatVar values keep whatever they held.
     */
    @Override
    public void errorSimplifiedCheck() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Unlike the success path, dismissing this message closes the screen instead of opening Main.
     */
    @Override
    public void errorSimplifiedReg(String response) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        try {
            Dialog dialog1 = new StatUI(this).createOneBtnDialog(false, response);
            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog1.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Clears the progress dialog; the message and PIN are neither shown nor used.
     */
    @Override
    public void errorSimplifiedLogin(String response, String finalPin) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /*Callback | End*/
}
