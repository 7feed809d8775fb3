/*
 * Captures a drawn unlock pattern and either checks it against the user's existing pattern or
 * confirms a new one. The "from" extra, read in onCreate before init installs the listener, picks
 * the flow. Change and delete flows first verify the old pattern. Forgot flows, setting-reg and
 * first-time flows compare the new drawing with the pattern passed in as PatternNum. Every server
 * call goes through SimplifiedLoginP with this activity as its listener, so results come back as
 * the SimplifiedLoginI callbacks below, which show dialogs, open follow-up screens or store the
 * refreshed registration status.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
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

/**
 * Each SimplifiedLoginP is created with this activity as both context and callback receiver, so
 * each request's outcome lands in one of the overrides in this class.
 */
public class ConPattern extends Activity implements SimplifiedLoginP.SimplifiedLoginI {
    @BindView(R.id.pattern_lock_view_con)
    PatternLockView mPatternLockView;
    @BindView(R.id.tvPatternMsg)
    TextView tvPatternMsg;
    private String showPattern;
    /**
     * Pattern string drawn on the previous screen and passed as the PatternNum extra; it stays
     * null when that extra is absent.
     */
    private String patternNumOld;
    private String patternNumbersNew;
    private boolean fromNo;
    private boolean fromP;
    private String action;
    private String TAG = "screen.PatternCode";
    /**
     * from drives both init and successSimplifiedVerify, and it starts as an empty string so those
     * checks have a value when the from extra is missing.
     */
    private String from = "", loginID, imei, token, pan;
    /**
     * -1 means no saved screen; gotoMain overwrites both from preferences before using them.
     */
    private int iScreenTracker = -1, iScreenTracker1 = -1;
    private CryptoLib cryptoLib;Unbinder unbinder;
    /**
     * Holds the progress dialog shown while a delete runs, so successSimplifiedDelete can dismiss
     * it later.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_pat);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        action = intent.getAction();
        // hasExtra only tests whether the key is present, which decides whether the matching value
        // is read at all.
        fromNo = intent.hasExtra("PatternNum");
        fromP = intent.hasExtra("from");
        if (fromNo) {
            patternNumOld = intent.getStringExtra("PatternNum");
        }
        if (fromP) {
            from = intent.getStringExtra("from");
        }
        // The upper-cased login id is what successSimplifiedReg sends when it re-checks the
        // registration.
        loginID = StatMethod.getStrPref(ConPattern.this, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        imei = StatMethod.getStrPref(ConPattern.this, StatVar.imei_Pref, StatVar.imei_Pref);
        token = ((MyApplication) getApplication()).getTokenID();
        cryptoLib = new CryptoLib(false);
        // init must run after ButterKnife.bind, because it uses the bound views, and after from is
        // read, because it branches on it.
        init();
    }

    private void init() {
        // In change and delete flows the user first proves the current pattern, so the prompt asks
        // for the old one.
        if (from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("ChangeF")
        || from.equalsIgnoreCase("Delete")) {
            tvPatternMsg.setText("Draw Your Old PatternCode");
        }
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The library encodes the drawn dots as a string, and comparing these strings is
                // how this screen decides whether two drawings are the same pattern.
                String patternNumbersNewPrev = PatternLockUtils.patternToString(mPatternLockView, pattern);
                // Changing or deleting requires verifying the existing pattern first
                if (from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("ChangeF")
                || from.equalsIgnoreCase("Delete")) {
                    callVerifyT(patternNumbersNewPrev);
                } else if (!from.equalsIgnoreCase("setting-reg")) {
                    // Forgot flows update the existing registration rather than registering the
                    // device anew.
                    if (from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat")) {
                        if (patternNumOld.equals(patternNumbersNewPrev)) {
                            callUpdateApi(patternNumbersNewPrev);
                        } else {
                            StatUI.showToast(ConPattern.this, "Wrong PatternCode");
                            // Clearing the view lets the user redraw immediately without leaving
                            // the screen.
                            mPatternLockView.clearPattern();
                        }
                    } else {
                        // Any other from, including the empty default, registers the device with a
                        // new pattern.
                        if (patternNumbersNewPrev.equals(patternNumOld)) {
                            callinputApi(patternNumbersNewPrev);
                        } else {
                            StatUI.showToast(ConPattern.this, "Confirmed pattern does not match with entered pattern");
                            mPatternLockView.clearPattern();
                        }
                    }
                } else {
                    // The stored type picks the call: PTR updates in place, an empty type
                    // registers the device, and any other type is updated to PTR.
                    if (StatVar.simplifiedType.equalsIgnoreCase("PTR")) {
                        if (patternNumOld.equals(patternNumbersNewPrev)) {
                            callUpdateApi(patternNumbersNewPrev);
                        }
                    } else if (StatVar.simplifiedType.equalsIgnoreCase("")) {
                        if (patternNumOld.equals(patternNumbersNewPrev)) {
                            callinputApi(patternNumbersNewPrev);
                        } else {
                            StatUI.showToast(ConPattern.this, "Confirmed pattern does not match with entered pattern");
                            mPatternLockView.clearPattern();
                        }
                    } else {
                        if (patternNumOld.equals(patternNumbersNewPrev)) {
                            callUpdateApi(patternNumbersNewPrev);
                        } else {
                            StatUI.showToast(ConPattern.this, "Confirmed pattern does not match with entered pattern");
                            mPatternLockView.clearPattern();
                        }
                    }
                }
            }


            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * Update and register both send the pattern string as the pin with type PTR; exceptions are
     * reported through StatMethod.sendCrashlytics and the screen stays open.
     */
    private void callUpdateApi(String pin) {
        try {
            new SimplifiedLoginP(ConPattern.this, this).updateSimplified(pin, "PTR");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Saves the session flag as the string "false" or "true", then opens Main at a saved screen.
     * It tries screenTracker first, then screenTracker1, else screen 2. For example, screenTracker
     * -1 and screenTracker1 4 opens screen 4.
     */
    private void gotoMain(boolean clearSession) {
        try {
            Intent intent = new Intent(ConPattern.this, Main.class);

            if (clearSession) {
                StatMethod.savePrefs(ConPattern.this, StatVar.isSession, StatVar.isSession, "false");
            } else {
                StatMethod.savePrefs(ConPattern.this, StatVar.isSession, StatVar.isSession, "true");
            }

            iScreenTracker = StatMethod.getIntPref(ConPattern.this,
                    StatVar.screenTracker, StatVar.screenTracker);
            iScreenTracker1 = StatMethod.getIntPref(ConPattern.this,
                    StatVar.screenTracker1, StatVar.screenTracker1);

            if (iScreenTracker != -1) {
                intent.putExtra("whichScreen", iScreenTracker);
            } else {
                if (iScreenTracker1 != -1) {
                    intent.putExtra("whichScreen", iScreenTracker1);
                } else {
                    intent.putExtra("whichScreen", 2);
                }
            }
            startActivity(intent);
            finish();

            // Called after startActivity and finish so the slide animation applies to this
            // transition.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callinputApi(String _tPin) {
        new SimplifiedLoginP(ConPattern.this, this).regDevice(_tPin, "PTR");
    }

    private void callVerifyT(String patternNumbersNewPrev) {
        try {
            // The outcome is handled in successSimplifiedVerify, which branches on from.
            new SimplifiedLoginP(ConPattern.this, this).verifyDevice(patternNumbersNewPrev, "PTR");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedLogin(int simpfrom, String pan1, String balanceMoney) {

    }

    @Override
    public void errorSimplifiedLogin(String errCode, String msg) {

    }

    /**
     * After a successful register or update, re-fetches the registration status (stored by
     * successSimplifiedCheck) and shows the server message. The dialog is non-cancelable through
     * the false argument, so the dismiss listener carries the flow forward.
     */
    @Override
    public void successSimplifiedReg(String msg) {
        try {
            new SimplifiedLoginP(ConPattern.this, this).checkSimpReg(loginID, this);
            Dialog dialog = new StatUI(ConPattern.this).createOneBtnDialog(false, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Broadcasts the ConPat-finish action so other screens listening for it can
                    // close along with this one.
                    Intent intent = new Intent("ConPat-finish");
                    sendBroadcast(intent);
                    finish();
                    // Only the forgot and login-splash flows continue to Main, with the session
                    // kept as active.
                    if (from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat") || from.equalsIgnoreCase("login-splash")) {
                        gotoMain(false);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Any registration or update error is shown once, and dismissing it closes the screen.
     */
    @Override
    public void errorSimplifiedReg(String msg) {
        try {
            Dialog dialog = new StatUI(ConPattern.this).createOneBtnDialog(false, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedCheck() {

    }

    /**
     * Runs after the old pattern is accepted and routes by from: to fingerprint setup, to PIN or
     * pattern re-registration, or to device deletion.
     */
    @Override
    public void successSimplifiedVerify() {
        try {
            switch (from) {
                case "ChangeF":
                    try {
                        // Fingerprint APIs exist only from API 23 (M); on older devices the
                        // ChangeF case does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

                            // Switching to fingerprint needs both an enrolled finger and a secure
                            // lock screen. The update sends an empty pin with type FIG because
                            // nothing is drawn for fingerprint.
                            if (fingerprintManager.hasEnrolledFingerprints()) {
                                if (keyguardManager.isKeyguardSecure()) {
                                    new SimplifiedLoginP(ConPattern.this, this).updateSimplified("", "FIG");
                                } else {
                                    Dialog dialoger = new StatUI(ConPattern.this).
                                            createOneBtnDialog(false,
                                                    "Lock screen security not enabled in Settings");
                                    dialoger.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            finish();
                                        }
                                    });
                                    dialoger.show();
                                }
                            } else {
                                Dialog dialoger = new StatUI(ConPattern.this).
                                        createOneBtnDialog(false,
                                                "Register at least one fingerprint in Settings or Choose another option");
                                dialoger.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        finish();
                                    }
                                });
                                dialoger.show();
                            }
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        Dialog dialog = new StatUI(ConPattern.this).
                                createOneBtnDialog(false,
                                        getString(R.string.stdErrRetryMsg));
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    break;
                case "ChangeP":
                    Intent i2p = new Intent(ConPattern.this, RegPin.class);
                    // setting-reg makes the next screen's confirmation step use the
                    // re-registration branch seen in onComplete.
                    i2p.putExtra("from", "setting-reg");
                    startActivity(i2p);
                    finish();
                    break;
                case "ChangeT":
                    Intent i2 = new Intent(ConPattern.this, RegPattern.class);
                    i2.putExtra("from", "setting-reg");
                    startActivity(i2);
                    finish();
                    break;
                case "Delete":
                    // Assigned to the field, not a local, so successSimplifiedDelete can dismiss
                    // it when the delete finishes.
                    dialog = new StatUI(ConPattern.this).progressDialog("");
                    dialog.show();
                    new SimplifiedLoginP(ConPattern.this, this).deleteDevice();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callDeleteT() {
    }

    @Override
    public void successSimplifiedDelete(String s) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Resets the in-memory flags so the rest of the app treats simplified login as turned
            // off.
            StatVar.simplifiedType = "none";
            StatVar.isSimplified = "N";
            // This local shadows the field, which still refers to the progress dialog just
            // dismissed.
            Dialog dialog = new StatUI(ConPattern.this).createOneBtnDialog(false, s);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedCheck(String pErr) {
        // Parses the status JSON. getString throws if a key is missing, in which case the fields
        // set before it keep their new values and neither pref is saved.
        try {
            JSONObject jsonObject = new JSONObject(pErr);
            StatVar.simplifiedType = jsonObject.getString("type");
            StatVar.isSimplified = jsonObject.getString("reg_flag");
            StatVar.isDeviceSimplified = jsonObject.getString("device_regf");
            StatVar.simplifiedSalt = jsonObject.getString("salt");

            // Only the registration flag and the type are persisted; the device flag and salt stay
            // in memory.
            StatMethod.savePrefs(ConPattern.this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, StatVar.isSimplified);
            StatMethod.savePrefs(ConPattern.this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
