/*
 * Confirmation screen for a numeric pin. The pin-lock view reports each completed entry, and the
 * "from" extra decides how it is handled. In some modes the pin is sent to the server for
 * verification. In the others it must equal the pin passed in from the previous screen and is then
 * sent as a register or update request. Each request goes through SimplifiedLoginP with type
 * "PIN", and that presenter answers through the SimplifiedLoginI callbacks implemented below. A
 * successful verify leads on to pin or pattern re-registration, fingerprint setup or device
 * deletion. A successful registration refreshes the stored registration status and may open the
 * main screen.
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
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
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

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

public class ConPin extends Activity implements SimplifiedLoginP.SimplifiedLoginI {
    private String TAG = "screen.Pin";
    @BindView(R.id.pin_lock_viewC)
    PinLockView mPinLockView;
    @BindView(R.id.indicator_dotsC)
    IndicatorDots mIndicatorDots;
    @BindView(R.id.tvPinMsg)
    TextView tvPinMsg;
    /**
     * pinNo is set only when the "PinNo" extra is present, and the confirming entry is compared
     * with it. loginID is upper-cased in onCreate, so every request that uses it sends the
     * upper-cased form.
     */
    private String pinNo, token, loginID, imei, patternNumbersNew, pan;
    private CryptoLib cryptoLib;
    private Dialog dialog;
    /**
     * Starts as "" so the equalsIgnoreCase checks work without the extra. An empty value matches
     * no named mode and falls to the final confirm-and-register branch.
     */
    private String from = "";

    /**
     * -1 means no saved screen. Both are reloaded from preferences in gotoMain.
     */
    private int iScreenTracker = -1, iScreenTracker1 = -1;
    private boolean fromNo, fromP;
    /**
     * Elapsed-realtime timestamp of the last accepted completion, used by the one-second guard in
     * onComplete.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_pin);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Presence flags are recorded first so that a missing extra leaves the field defaults
        // untouched.
        fromNo = intent.hasExtra("PinNo");
        fromP = intent.hasExtra("from");
        if (fromNo) {
            pinNo = intent.getStringExtra("PinNo");
        }
        if (fromP) {
            from = intent.getStringExtra("from");
        }
        loginID = StatMethod.getStrPref(ConPin.this, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
        imei = StatMethod.getStrPref(ConPin.this, StatVar.imei_Pref, StatVar.imei_Pref);
        // Read from the application object, and used only when building the JSON in setObjV.
        token = ((MyApplication) getApplication()).getTokenID();
        cryptoLib = new CryptoLib(false);

        // Must run after ButterKnife.bind, because init touches the bound views.
        init();
    }

    private void init() {
        // The four verification modes change the prompt only. Every other mode keeps the layout's
        // default text.
        if (from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("ChangeF") || from.equalsIgnoreCase("Delete")) {
            tvPinMsg.setText("Verify mPin");
        }

        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setTextColor(ContextCompat.getColor(ConPin.this, R.color.text_button));
        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // ignore repeated completions within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // The timestamp moves only when a completion is accepted. With completions at 0,
                // 600 and 1200 ms, the 600 ms one is dropped and the 1200 ms one passes, since
                // 1200 - 0 >= 1000.
                lastClickTime = SystemClock.elapsedRealtime();

                // Verification modes never compare against pinNo. The raw entry goes straight to
                // the server, and the answer arrives in successSimplifiedVerify.
                if (from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("ChangeF") || from.equalsIgnoreCase("Delete")) {
                    callVerifyP(pin);
                } else if (from.equalsIgnoreCase("setting-reg")) {
                    if (StatVar.simplifiedType.equalsIgnoreCase("PIN")) {
                        if (!pinNo.equals(pin)) {
                            StatUI.showToast(ConPin.this, "Wrong Pin");
                            // Resetting clears the entered digits so the user can try again. The
                            // return stops any request from being sent.
                            mPinLockView.resetPinLockView();
                            return;
                        }
                        callUpdateApi(pin);
                    } else if (StatVar.simplifiedType.equalsIgnoreCase("")) {
                        if (!pinNo.equals(pin)) {
                            StatUI.showToast(ConPin.this, "Confirmed pin does not matches with entered pin");
                            mPinLockView.resetPinLockView();
                            return;
                        }
                        callinputApi(pin);
                    } else {
                        if (!pinNo.equals(pin)) {
                            StatUI.showToast(ConPin.this, "Confirmed pin does not matches with entered pin");
                            mPinLockView.resetPinLockView();
                            return;
                        }
                        callUpdateApi(pin);
                    }
                } else if (from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat")) {
                    if (!pinNo.equals(pin)) {
                        StatUI.showToast(ConPin.this, "Wrong Pin");
                        mPinLockView.resetPinLockView();
                        return;
                    }
                    callUpdateApi(pin);
                } else {
                    if (!pinNo.equals(pin)) {
                        StatUI.showToast(ConPin.this, "Confirmed pin does not matches with entered pin");
                        mPinLockView.resetPinLockView();
                        return;
                    }
                    callinputApi(pin);
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });
    }

    /**
     * Registers the device with this pin. The outcome comes back through successSimplifiedReg or
     * errorSimplifiedReg. A thrown exception is only reported to crash logging, and the user sees
     * nothing.
     */
    private void callinputApi(final String pin) {
        try {
            new SimplifiedLoginP(ConPin.this, this).regDevice(pin, "PIN");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callDeleteP() {
    }

    /**
     * Updates an existing registration to type "PIN". callBiomP uses the same call with an empty
     * pin and type "FIG".
     */
    private void callUpdateApi(final String pin) {
        try {
            new SimplifiedLoginP(ConPin.this, this).updateSimplified(pin, "PIN");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callVerifyP(final String pin) {
        try {
            new SimplifiedLoginP(ConPin.this, this).verifyDevice(pin, "PIN");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the device, token and client payload as a JSON string. The imei preference is re-read
     * here rather than taken from the field.
     */
    private String setObjV() {
        String imeiNo = StatMethod.getStrPref(ConPin.this, StatVar.imei_Pref, StatVar.imei_Pref);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mrm_imei_number", imeiNo);
            jsonObject.put("token_id", token);
            jsonObject.put("client_id", loginID);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    private String setObjV(String pwd) {
        String imeiNo = StatMethod.getStrPref(ConPin.this, StatVar.imei_Pref, StatVar.imei_Pref);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mrm_imei_number", imeiNo);
            jsonObject.put("token_id", token);
            jsonObject.put("client_id", loginID);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * isRestart decides the stored session flag: true stores "false", and false stores "true". The
     * screen sent to Main is the first tracker if it is not -1, then the second tracker, then 2.
     * For example, trackers -1 and 5 give whichScreen 5.
     */
    private void gotoMain(boolean isRestart) {
        try {
            Intent intent = new Intent(ConPin.this, Main.class);
            if (isRestart) {
                StatMethod.savePrefs(ConPin.this, StatVar.isSession, StatVar.isSession, "false");
            } else {
                StatMethod.savePrefs(ConPin.this, StatVar.isSession, StatVar.isSession, "true");
            }

            iScreenTracker = StatMethod.getIntPref(ConPin.this, StatVar.screenTracker, StatVar.screenTracker);
            iScreenTracker1 = StatMethod.getIntPref(ConPin.this, StatVar.screenTracker1, StatVar.screenTracker1);

            if (iScreenTracker != -1) {
                intent.putExtra("whichScreen", iScreenTracker);
            } else if (iScreenTracker1 != -1) {
                intent.putExtra("whichScreen", iScreenTracker1);
            } else {
                intent.putExtra("whichScreen", 2);
            }
            startActivity(intent);
            finish();
            // Called after startActivity and finish so that the slide animation applies to this
            // transition.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedLogin(int simplifiedLoginSucc, String msg, String saltSig) {

    }

    @Override
    public void successSimplifiedDelete(String msg) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Resets only the in-memory flags here. Unlike successSimplifiedCheck, nothing is
            // written to preferences.
            StatVar.simplifiedType = "none";
            StatVar.isSimplified = "N";
            // The activity closes when the message dialog is dismissed.
            Dialog praDialog = new StatUI(ConPin.this).createOneBtnDialog(false, msg);
            praDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            praDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedVerify() {
        try {
            int witchOption = -1;
            // This switch matches exact case, unlike the checks in init. A "from" value that
            // differs only in case leaves witchOption at -1, and the verify result is then
            // ignored.
            switch (from) {
                case "ChangeP":
                    witchOption = 0;
                    break;
                case "ChangeT":
                    witchOption = 1;
                    break;
                case "ChangeF":
                    witchOption = 2;
                    break;
                case "Delete":
                    witchOption = 3;
                    break;
                default:
                    break;
            }

            switch (witchOption) {
                case 0:
                    // Sends "setting-reg" to the next screen, so that screen handles its later
                    // confirmation as a settings registration.
                    Intent intent = new Intent(ConPin.this, RegPin.class);
                    intent.putExtra("from", "setting-reg");
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    intent = new Intent(ConPin.this, RegPattern.class);
                    intent.putExtra("from", "setting-reg");
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    callBiomP();
                    break;
                case 3:
                    // Kept in the field so that successSimplifiedDelete or errorSimplifiedReg can
                    // dismiss it when the delete request answers.
                    dialog = new StatUI(ConPin.this).progressDialog("");
                    dialog.show();
                    new SimplifiedLoginP(ConPin.this, this).deleteDevice();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedCheck(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Every key is required. If getString throws partway through, the assignments already
            // made stay in StatVar and neither preference is saved.
            StatVar.simplifiedType = jsonObject.getString("type");
            StatVar.isSimplified = jsonObject.getString("reg_flag");
            StatVar.isDeviceSimplified = jsonObject.getString("device_regf");
            StatVar.simplifiedSalt = jsonObject.getString("salt");

            // Only the registration flag and the type are persisted. The device flag and the salt
            // live only in memory.
            StatMethod.savePrefs(ConPin.this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, StatVar.isSimplified);
            StatMethod.savePrefs(ConPin.this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedCheck() {

    }

    @Override
    public void errorSimplifiedReg(String msg) {
        try {
            // A progress dialog exists only if the delete path created one.
            if (dialog != null) {
                dialog.dismiss();
            }

            Dialog praDialog = new StatUI(ConPin.this).createOneBtnDialog(false, msg);
            praDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            praDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedLogin(String title, String msg) {

    }

    @Override
    public void successSimplifiedReg(String msg) {
        try {
            // Status refresh runs independently of the dialog. Its response lands in
            // successSimplifiedCheck and updates the stored type and flag.
            new SimplifiedLoginP(ConPin.this, this).checkSimpReg(loginID, this);
            Dialog praDialog = new StatUI(ConPin.this).createOneBtnDialog(false, msg);
            praDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The "ConPin-finish" broadcast goes out before this screen finishes, so
                    // receivers registered for that action can close too. Only the forgot and
                    // splash flows then open Main with a live session.
                    Intent intent = new Intent("ConPin-finish");
                    sendBroadcast(intent);
                    finish();
                    if (from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat") || from.equalsIgnoreCase("login-splash")) {
                        gotoMain(false);
                    }
                }
            });
            praDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Does nothing below API 23. Fingerprint enrolment is checked before lock-screen security.
     * Either missing shows a message and closes the screen. Only when both pass is the
     * registration switched to type "FIG".
     */
    private void callBiomP() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Dialog praDialog = new StatUI(ConPin.this).createOneBtnDialog(false, "Register at least one fingerprint in Settings or Choose another option");
                    praDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    praDialog.show();
                    return;
                }

                if (!keyguardManager.isKeyguardSecure()) {
                    Dialog praDialog = new StatUI(ConPin.this).createOneBtnDialog(false, "Lock screen security not enabled in Settings");
                    praDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    praDialog.show();
                    return;
                }

                new SimplifiedLoginP(ConPin.this, this).updateSimplified("", "FIG");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
