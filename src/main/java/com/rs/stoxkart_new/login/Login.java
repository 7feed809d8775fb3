/*
 * Runs the login screen for two kinds of user: clients, who sign in with user ID and password and
 * may then need a second factor or an OTP, and guests, who register a mobile number and confirm it
 * with an OTP. Every tap goes through the onClick switch. Presenter objects (LoginP, GuestLoginP,
 * LoginQAP, SimplifiedLoginP) do the network work and call back into the success and error methods
 * here. One progress dialog field is shown before a request and dismissed in its callback. Static
 * StatVar fields and saved preferences carry the user type, file name and simplified-login state
 * onward. Completed logins end in gotoMain, which starts Main and finishes this activity, or in
 * showRegDialog.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;
import com.rs.stoxkart_new.utility.FBEvents;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements the callback interfaces of the login, guest, question/answer and simplified-login
 * presenters, so each presenter created here reports back to this same instance; callbacks this
 * screen has no use for are left empty.
 */
public class Login extends AppCompatActivity implements View.OnClickListener, LoginP.LoginI, GuestLoginP.GuestLoginI, LoginQAP.LoginQAI, ActivityCompat.OnRequestPermissionsResultCallback, SimplifiedLoginP.SimplifiedLoginI {

    @BindView(R.id.tvClient)
    TextView tvClient;
    @BindView(R.id.tvGuest)
    TextView tvGuest;
    @BindView(R.id.iveyeshow)
    ImageView iveyeshow;
    @BindView(R.id.iveyehide)
    ImageView iveyehide;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.rl_otp)
    RelativeLayout rlOtp;
    @BindView(R.id.vsLogin)
    ViewSwitcher vsLogin;
    @BindView(R.id.btnValidateL)
    TextView btnValidateL;
    @BindView(R.id.tvBackScreen)
    TextView tvBackScreen;
    @BindView(R.id.tvReferFrnd)
    TextView tvReferFrnd;
    @BindView(R.id.tvForgotPwdL)
    TextView tvForgotPwdL;
    @BindView(R.id.tvReset2FA)
    TextView tvReset2FA;
    @BindView(R.id.tvUnblockL)
    TextView tvUnblockL;
    @BindView(R.id.etPwdL)
    EditText etPwdL;
    @BindView(R.id.etuserId)
    EditText etLoginIDL;
    @BindView(R.id.tvotpTimer)
    TextView tvotpTimer;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tvotp)
    TextView tvotp;
    @BindView(R.id.tvnote)
    TextView tvnote;
    @BindView(R.id.etEnterOTP)
    EditText etEnterOTP;
    @BindView(R.id.btnResend)
    TextView btnResend;
    @BindView(R.id.llTerms)
    RelativeLayout llTerms;
    @BindView(R.id.llLinksL)
    LinearLayout llLinksL;
    @BindView(R.id.lLoginTabs)
    LinearLayout llLoginTabs;
    @BindView(R.id.llPoweredLN)
    LinearLayout llPoweredLN;
    @BindView(R.id.chSavePass)
    CheckBox chSavePass;


    private Dialog diaLoad;
    /**
     * Progress dialog shared by the requests started on this screen; callbacks dismiss it, and
     * several paths replace it with a new instance, so only the latest one is tracked.
     */
    private Dialog dialog;
    private AlertDialog addDialog;
    private LoginP loginP;
    private AlertDialog.Builder builder;
    /**
     * Read from the form in firstLogin and reused later by the 2FA and OTP dialogs and by success;
     * after device-credential confirmation it is reloaded from preferences instead.
     */
    private String loginID;
    private String password;
    private char userType;
    private String mobile = "";
    private boolean isValid = false;
    /**
     * Elapsed time and limit in milliseconds for both OTP countdowns; the two timer methods share
     * these fields, so starting either resets the count the other reads.
     */
    private long time = 0, maxTime = 60000;
    /**
     * Checked by the timer threads and by the UI updates they post; when true, the loops stop and
     * pending updates return without touching views.
     */
    private boolean isInterrupt = false;
    /**
     * Set when success has already sent updateSimplified, so successSimplifiedCheck does not send
     * it a second time.
     */
    private boolean isUpdateCalled = false;
    /**
     * True only after a password login has succeeded; successSimplifiedCheck sends
     * updateSimplified only when this is set.
     */
    private boolean isLoginFlow = false;
    /**
     * Screen indexes loaded from preferences in gotoMain, where -1 means that no screen is stored.
     */
    private int iScreenTracker = -1, iScreenTracker1 = -1;
    /**
     * Views of the client OTP dialog, assigned each time sendEcipher builds that dialog; the
     * countdown and the error callbacks write to whichever dialog was built last.
     */
    private TextView tvotpTimerLD;
    private TextView tvRegenerateO;
    /**
     * Request code for the device-credential prompt, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1;
    SimplifiedLoginP simplifiedLoginP;
    /**
     * Intent extra naming the caller. StatMethod starts device-credential login in onCreate;
     * forgot-pin and forgot-pat route the user to the simplified-login screen after 2FA.
     */
    private String from = "";
    /**
     * Becomes true when the guest countdown text reaches zero; the resend button calls
     * callGuestReg only while this is true.
     */
    private boolean starttimer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.login_new);
            ButterKnife.bind(this);

            // The extra may be absent, and a null value skips the device-credential path.
            from = getIntent().getStringExtra("from");
            if (from != null) {
                if (from.equalsIgnoreCase("StatMethod")) {
                    // The credential prompt is launched before the presenter and the views are set
                    // up; its result arrives later, in onActivityResult.
                    callFingerPrint();
                }
            }

            // Kept in a field because success, successAuth and successSimplifiedCheck use it after
            // network replies.
            simplifiedLoginP = new SimplifiedLoginP(this, this);
            init();

            FBEvents.screenTrack("Login", "Login");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Wires the clickable views to onClick, then sets the starting state by simulating taps so the
     * code in those cases is reused.
     */
    private void init() {
        try {
            tvClient.setOnClickListener(this);
            tvGuest.setOnClickListener(this);
            btnValidateL.setOnClickListener(this);
            tvBackScreen.setOnClickListener(this);
            tvForgotPwdL.setOnClickListener(this);
            tvReset2FA.setOnClickListener(this);
            tvUnblockL.setOnClickListener(this);
            iveyehide.setOnClickListener(this);
            tvReferFrnd.setOnClickListener(this);
            iveyeshow.setOnClickListener(this);
            llTerms.setOnClickListener(this);
            llPoweredLN.setOnClickListener(this);

            // The simulated tap runs the iveyeshow case: it hides that icon, shows iveyehide and
            // switches the field to masked password input.
            iveyeshow.performClick();
            // Selects the client tab, so the screen opens in user ID and password mode.
            tvClient.performClick();
            // Forces the user ID into capitals as it is typed; for example, typing ab12 yields
            // AB12.
            etLoginIDL.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            etLoginIDL.requestFocus();
            chSavePass.setOnClickListener(this);

            // A login ID saved by an earlier firstLogin fills the field, places the cursor at its
            // end and reveals the login tabs.
            String strLoginID = StatMethod.getStrPref(Login.this, StatVar.loginID_pref, StatVar.loginID_pref);
            if (strLoginID != null) {
                llLoginTabs.setVisibility(View.VISIBLE);
                etLoginIDL.setText(strLoginID);
                etLoginIDL.setSelection(strLoginID.length());
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnValidateL:
                    StatMethod.hideKeyboard(this);

                    // A client login goes through the private requestPermissions chain, which
                    // records device details and then calls firstLogin. On the guest tab, the
                    // button text decides which step runs.
                    if (tvClient.isSelected()) {
                        requestPermissions(StatVar.PHONE_PERM, StatVar.PHONE_STATE);
                    } else {
                        if (tvGuest.isSelected()) {
                            dialog = new StatUI(this).progressDialog("Logging In...");
                            dialog.show();

                            // The text reads GENERATE OTP on the number step and VALIDATE OTP on
                            // the OTP step, so a leading G registers the number and anything else
                            // validates the OTP.
                            if (btnValidateL.getText().toString().startsWith("G")) {
                                callGuestReg();
                            } else {
                                validOtp();
                            }
                        }
                    }
                    break;

                case R.id.chSavePass:
                    // Unchecking clears the stored ID and password pair written by success;
                    // checking stores nothing until the next successful login.
                    if (!chSavePass.isChecked()) {
                        chSavePass.setChecked(false);
                        StatMethod.savePrefs(Login.this, StatVar.savePass, StatVar.savePass, "");
                    }
                    break;

                case R.id.iveyehide:
                    findViewById(R.id.iveyehide).setVisibility(View.GONE);
                    findViewById(R.id.iveyeshow).setVisibility(View.VISIBLE);
                    // Reveals the password text and keeps the cursor at the end of the text after
                    // the input type changes.
                    etPwdL.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPwdL.setSelection(etPwdL.length());
                    break;

                case R.id.iveyeshow:
                    findViewById(R.id.iveyeshow).setVisibility(View.GONE);
                    findViewById(R.id.iveyehide).setVisibility(View.VISIBLE);
                    etPwdL.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPwdL.setSelection(etPwdL.length());
                    break;

                case R.id.llPoweredLN:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.poweredby.example/"));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;

                case R.id.llTerms:
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brokerapp.example/Terms_2019.html"));
                    try {
                        startActivity(intent1);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                    break;

                case R.id.tvBackScreen:
                    // Takes the guest flow from OTP entry back to number entry; showNumber(true)
                    // clears both fields.
                    btnValidateL.setText("GENERATE OTP");
                    showNumber(true);
                    break;


                // Shows the credential view (child 0) and the help links, and hides the guest note
                // and the resend button.
                case R.id.tvClient:
                    tvClient.setSelected(true);
                    tvGuest.setSelected(false);
                    llTerms.setVisibility(View.VISIBLE);
                    btnValidateL.setText("LOGIN");
                    tvReferFrnd.setText("REFER A FRIEND");
                    tvnote.setVisibility(View.GONE);
                    llLinksL.setVisibility(View.VISIBLE);
                    btnResend.setVisibility(View.GONE);
                    vsLogin.setDisplayedChild(0);
                    break;

                // Forgot password, reset 2FA and unblock all open Login_Help; the action string
                // (forgot, reset2FA, unblock) picks the help flow.
                case R.id.tvForgotPwdL:
                    Intent intent1a = new Intent(Login.this, Login_Help.class);
                    intent1a.setAction("forgot");
                    startActivity(intent1a);
                    break;

                case R.id.tvGuest:
                    // A guest whose mobile number is already saved skips registration and goes
                    // straight to Main; the tab updates below still run while this activity
                    // finishes.
                    if (StatMethod.hasPrefKey(Login.this, StatVar.mobileNum_Pref, StatVar.mobileNum_Pref)) {

                        StatVar.userType = "G";
                        StatMethod.savePrefs(this, StatVar.userName_pref, StatVar.userName_pref, "GUEST");
                        gotoMain(true);
                    }
                    tvClient.setSelected(false);
                    tvGuest.setSelected(true);
                    showNumber(true);
                    llTerms.setVisibility(View.GONE);
                    btnValidateL.setText("GENERATE OTP");
                    tvReferFrnd.setText("OPEN ACCOUNT");
                    llLinksL.setVisibility(View.GONE);
                    tvnote.setVisibility(View.VISIBLE);
                    // Child 1 is the guest number and OTP view.
                    vsLogin.setDisplayedChild(1);
                    break;

                case R.id.tvReferFrnd:
                    // This link reads REFER A FRIEND on the client tab and OPEN ACCOUNT on the
                    // guest tab, as set in the two tab cases.
                    if (tvClient.isSelected()) {
                        referFriend();
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.smc_link))));
                    }
                    break;

                case R.id.tvReset2FA:
                    Intent intent1b = new Intent(Login.this, Login_Help.class);
                    intent1b.setAction("reset2FA");
                    startActivity(intent1b);
                    break;

                case R.id.tvUnblockL:
                    Intent intent1c = new Intent(Login.this, Login_Help.class);
                    intent1c.setAction("unblock");
                    startActivity(intent1c);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Registers a guest number through LoginP.regGuest, and the reply arrives in successGuestReg
     * or in an error callback. The resend button also calls this method once the countdown ends.
     */
    private void callGuestReg() {
        try {
            // With an empty number it dismisses the progress dialog shown by onClick and asks for
            // a number; no request is sent.
            if (etNumber.getText().toString().equalsIgnoreCase("")) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                new StatUI(this).createOneBtnDialog(false, "Kindly enter a number").show();
            } else {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                loginP = new LoginP(Login.this, this);
                // Prefixes 91 to the typed digits (12345 becomes 9112345) and sends the device's
                // ANDROID_ID with it.
                loginP.regGuest("91" + etNumber.getText().toString(), androidId);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Switches the guest view between number entry (true) and OTP entry (false). The true branch
     * clears both inputs. The false branch sets the button to VALIDATE OTP and starts the
     * 60-second countdown, so it belongs after an OTP is sent, as on STOK in successGuestReg.
     */
    private void showNumber(boolean show) {
        try {
            if (show) {
                etNumber.setText("");
                etEnterOTP.setText("");
                rlOtp.setVisibility(View.GONE);
                rlNumber.setVisibility(View.VISIBLE);
                tvotpTimer.setVisibility(View.GONE);
                tvBackScreen.setVisibility(View.GONE);
                rlNumber.setVisibility(View.VISIBLE);
                tvotp.setVisibility(View.VISIBLE);
                btnResend.setVisibility(View.GONE);
            } else {
                rlNumber.setVisibility(View.GONE);
                rlOtp.setVisibility(View.VISIBLE);
                btnValidateL.setText("VALIDATE OTP");
                btnResend.setVisibility(View.VISIBLE);
                tvotpTimer.setVisibility(View.VISIBLE);
                tvBackScreen.setVisibility(View.VISIBLE);
                tvotp.setVisibility(View.GONE);
                startTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a one-button message, then moves focus to the field the user must correct.
     */
    private void showError(String message, EditText edt) {
        try {
            new StatUI(this).createOneBtnDialog(true, message).show();
            edt.requestFocus();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A blank or whitespace-only OTP shows an error. Otherwise GuestLoginP validates it against
     * StatVar.fileName, the guest ID set in successGuestReg, and replies through successOtp or
     * errorOtp.
     */
    private void validOtp() {
        try {
            String OTP = etEnterOTP.getText().toString().trim();
            if (OTP.equals("")) {
                showError("Please enter a valid OTP!", etEnterOTP);
            } else {
                GuestLoginP guestLoginP = new GuestLoginP(this, this);
                guestLoginP.validOtp(602, OTP, StatVar.fileName);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs the guest OTP countdown on a background thread and posts each tick to the UI thread,
     * because Android views may only be changed there.
     */
    private void startTimer() {
        try {
            isInterrupt = false;
            time = 0;
            new Thread(new Runnable() {
                public void run() {

                    // Ticks once per second until maxTime passes or isInterrupt is set; with 60000
                    // ms that is 60 ticks.
                    while (time < maxTime && !isInterrupt) {
                        try {
                            Thread.sleep(1000); // Waits for 1 second (1000 milliseconds)
                            time += 1000; // Increments 1 second

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInterrupt) {
                                    return;
                                }
                                // Remaining seconds = (maxTime - time) / 1000. After the first
                                // tick that is (60000 - 1000) / 1000 = 59; after the last tick it
                                // is 0.
                                String time1 = getString(R.string.otp_expire) + " " + ((Login.this.maxTime - Login.this.time) / 1000) + " sec";
                                Login.this.tvotpTimer.setText(time1);
                                Login.this.tvotpTimer.setVisibility(View.VISIBLE);

                                starttimer = false;
                                // starttimer and the blue resend style are set only when the
                                // composed text equals this literal; on every other tick
                                // starttimer is false and the button stays gray.
                                if (time1.equalsIgnoreCase("OTP Expire in 0 sec")) {
                                    starttimer = true;
                                    btnResend.setBackground(ContextCompat.getDrawable(Login.this, R.drawable.rounded_rectangle_blue_filled));
                                    btnResend.setTextColor(ContextCompat.getColor(Login.this, R.color.white));
                                } else {
                                    btnResend.setBackground(ContextCompat.getDrawable(Login.this, R.drawable.rounded_gray_filled));
                                }
                            }
                        });
                    }
                    // When the loop ends without interruption, it shows resend, gives the validate
                    // button weight 1 so the two share the row, and attaches a resend handler that
                    // acts only while starttimer is true.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInterrupt) {
                                return;
                            }
                            btnValidateL.setText(R.string.validate_otp);
                            btnResend.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnValidateL.getLayoutParams();
                            params.weight = 1;
                            btnValidateL.setLayoutParams(params);

                            btnResend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (starttimer) {
                                            callGuestReg();
                                        }
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                            });
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same 60-second countdown for the client OTP dialog built in sendEcipher. It writes to
     * tvotpTimerLD and re-enables tvRegenerateO when the time runs out.
     */
    private void startTimerLoginOtp() {
        try {
            isInterrupt = false;
            time = 0;
            new Thread(new Runnable() {
                public void run() {

                    while (time < maxTime && !isInterrupt) {
                        try {
                            Thread.sleep(1000); // Waits for 1 second (1000 milliseconds)
                            time += 1000; // Increments 1 second

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInterrupt) {
                                    return;
                                }
                                // This local String named time shadows the field only inside the
                                // runnable; the arithmetic reads the field through Login.this.
                                String time = getString(R.string.otp_expire) + " " + ((Login.this.maxTime - Login.this.time) / 1000) + " sec";
                                Login.this.tvotpTimerLD.setText(time);
                            }
                        });
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInterrupt) {
                                return;
                            }
                            tvRegenerateO.setEnabled(true);
                            tvRegenerateO.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Makes no system permission request. The PHONE_STATE step reads IMEI, build and model, stores
     * them in preferences, then calls itself with READ_SMS, and that step starts firstLogin when
     * the client tab is selected.
     */
    private void requestPermissions(String permission, int requestCode) {
        switch (requestCode) {
            case StatVar.PHONE_STATE:
                try {
                    String strIMEI = StatMethod.getIMEIno(this);
                    String strBuild = StatMethod.getBuild();
                    String strModel = StatMethod.getModel();
                    StatMethod.savePrefs(Login.this, StatVar.imei_Pref, StatVar.imei_Pref, strIMEI);
                    StatMethod.savePrefs(Login.this, StatVar.build_Pref, StatVar.build_Pref, strBuild);
                    StatMethod.savePrefs(Login.this, StatVar.model_Pref, StatVar.model_Pref, strModel);

                    requestPermissions(StatVar.SMS_PERM, StatVar.READ_SMS);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;

            case StatVar.READ_SMS:
                try {
                    if (tvClient.isSelected()) {
                        firstLogin();
                    } else if (tvGuest.isSelected()) {

                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
        }
    }

    /**
     * Handles a system permission reply: only a single granted result for PHONE_STATE stores the
     * device details and starts firstLogin; any other reply does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            boolean granted = grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (requestCode == StatVar.PHONE_STATE && granted) {
                String strIMEI = StatMethod.getIMEIno(this);
                String strBuild = StatMethod.getBuild();
                String strModel = StatMethod.getModel();
                StatMethod.savePrefs(Login.this, StatVar.imei_Pref, StatVar.imei_Pref, strIMEI);
                StatMethod.savePrefs(Login.this, StatVar.build_Pref, StatVar.build_Pref, strBuild);
                StatMethod.savePrefs(Login.this, StatVar.model_Pref, StatVar.model_Pref, strModel);

                firstLogin();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Disables the login button and shows progress before validating, so repeated taps cannot send
     * a second request; showOneBtnDialog and the callbacks re-enable it. An empty user ID is
     * reported before an empty password.
     */
    private void firstLogin() {
        try {
            btnValidateL.setEnabled(false);
            dialog = new StatUI(this).progressDialog("");
            dialog.show();
            loginID = etLoginIDL.getText().toString().trim();
            password = etPwdL.getText().toString().trim();
            if (loginID.equals("")) {
                showOneBtnDialog("Please enter your User ID!");
            } else {
                if (password.equals("")) {
                    showOneBtnDialog("Please enter your Password!");
                } else {
                    // The ID is saved before the request, so init can fill it in next time and
                    // later steps can read it from preferences.
                    StatMethod.savePrefs(Login.this, StatVar.loginID_pref, StatVar.loginID_pref, loginID);
                    loginP = new LoginP(this, this);
                    // The reply arrives through the LoginI callbacks, such as success or error.
                    loginP.login(loginID, password);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Called once the password is accepted. It clears cached holdings and summary, marks the user
     * as a client under loginID, and sets twoFAVerify to false until gotoMain(false) sets it to
     * true. Then it branches on message2FA.
     */
    @Override
    public void success(int status, String message2FA, String messageAuth) {
        try {
            SimplifiedLoginP simplifiedLoginP = new SimplifiedLoginP(this, this);
            simplifiedLoginP.updatePwd();
            ((MyApplication) getApplication()).setListPHolding(null);
            ((MyApplication) getApplication()).setListPSummary(null);
            isLoginFlow = true;
            StatVar.fileName = loginID;
            StatVar.userType = "C";


            btnValidateL.setEnabled(true);
            StatMethod.saveHoldingList(this, null, "holding");


            StatMethod.savePrefs(Login.this, StatVar.twoFAVerify, StatVar.twoFAVerify, "false");


            // When the box is ticked it stores the pair as loginID|password, for example AB12|pw,
            // with a pipe between the parts.
            if (chSavePass.isChecked()) {
                final String temp = loginID + "|" + password;
                StatMethod.savePrefs(Login.this, StatVar.savePass, StatVar.savePass, temp);
            }

            // An empty message2FA needs no second factor and opens Main. A value of 3 with auth 7
            // opens the 2FA dialog, while 3 with any other auth value takes no further step here.
            // Every other value goes to LoginP.checkAuthStatus, which is answered in
            // successAuth(GetSetAuthCheck, ...).
            if (message2FA.equalsIgnoreCase("")) {
                gotoMain(false);
            } else {
                if (message2FA.equalsIgnoreCase("3")) {
                    if (messageAuth.equalsIgnoreCase("7")) {
                        if (dialog.isShowing() || dialog != null) {
                            dialog.dismiss();
                        }
                        /* 2FA screen pop-up */
                        twoFAValidation();
                    }
                } else {
                    // Auth Check
                    loginP = new LoginP(this, this);
                    loginP.checkAuthStatus(message2FA);
                }
            }

            // When the simplified flag is already Y, the update is sent here, and isUpdateCalled
            // stops successSimplifiedCheck from sending it again.
            if (StatVar.isSimplified.equalsIgnoreCase("Y")) {
                isUpdateCalled = true;
                simplifiedLoginP.updateSimplified("", "login");
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Has three outcomes. If already authenticated, it opens Main. If only an OTP object is
     * present, it requests an OTP through callGenOtp. Otherwise it opens LoginQA with the auth
     * object and starts a simplified-registration check.
     */
    @Override
    public void successAuth(GetSetAuthCheck object, GetSetAuthCheckOtp objectotp, boolean isAlready) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (isAlready) {
                gotoMain(false);
                return;
            }
            if (object == null && objectotp != null) {
                // call send OTP
                callGenOtp();
                return;
            }
            Intent intent = new Intent(Login.this, LoginQA.class);
            intent.putExtra("object", object);
            final String userId = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
            simplifiedLoginP.checkSimpReg(userId, this);
            startActivity(intent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Asks LoginP to generate an OTP; the reply arrives in sendEcipher, which builds the entry
     * dialog.
     */
    private void callGenOtp() {
        try {
            loginP = new LoginP(this, this);
            loginP.generateEcipher();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a full-screen OTP dialog that cannot be cancelled. Group, session and transaction IDs
     * are read from preferences once, when the dialog is built, and both the validate and the
     * regenerate buttons reuse them.
     */
    @Override
    public void sendEcipher(GetSetEcipherCode object) {
        try {
            AlertDialog aDialog = new AlertDialog.Builder(this).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final LayoutInflater aInflate = aDialog.getLayoutInflater();
            final View aView = aInflate.inflate(R.layout.val_loginotp, null);

            TextView tvCanL = (TextView) aView.findViewById(R.id.tvCanL);
            TextView tvValOtpL = (TextView) aView.findViewById(R.id.tvValOtpL);
            tvRegenerateO = (TextView) aView.findViewById(R.id.tvRegenerateO);
            tvotpTimerLD = (TextView) aView.findViewById(R.id.tvotpTimerLD);
            final TextView etOtpL = (TextView) aView.findViewById(R.id.etOtpL);

            final String groupID = StatMethod.getStrPref(Login.this, StatVar.groupID_pref, StatVar.groupID_pref);
            final String sessionID = StatMethod.getStrPref(Login.this, StatVar.sessionID_pref, StatVar.sessionID_pref);
            final String keyT = StatMethod.getStrPref(Login.this, StatVar.transnID_pref, StatVar.transnID_pref);

            tvCanL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });

            tvValOtpL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        final String OTP = etOtpL.getText().toString().trim();
                        if (OTP.equals("")) {
                            new StatUI(Login.this).showToast("Kindly enter a valid OTP!", Gravity.TOP, 0, 0);
                        } else {
                            // A new progress dialog is created only if one existed before; when
                            // the field is null, authentication runs with no dialog shown.
                            if (dialog != null) {
                                dialog = new StatUI(Login.this).progressDialog("");
                                dialog.show();
                            }
                            LoginQAP loginQAP = new LoginQAP(Login.this, Login.this);
                            // The result comes back through the LoginQAI callbacks:
                            // successAuth(JSONObject) on success, or paramError or error.
                            loginQAP.authenticateUser(loginID, groupID, sessionID, keyT, OTP);
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

            tvRegenerateO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts the countdown and disables regenerate until the countdown ends or
                    // until paramError or error re-enable it, which stops repeated requests.
                    startTimerLoginOtp();
                    tvRegenerateO.setEnabled(false);
                    new LoginP(Login.this, Login.this).regenerateEcipher(loginID, groupID, sessionID, keyT);
                }
            });

            aDialog.setView(aView);
            aDialog.show();

            // Status 1 means the OTP was sent, and 3 means the second factor received today is
            // expected; any other code shows the server's message. The countdown starts in every
            // case.
            int iStatus = object.getStatusCode();
            switch (iStatus) {
                case 1 /* Success */:
                    new StatUI(Login.this).showToast("OTP has been sent to your registered mobile number!", Gravity.CENTER, 0, 0);
                    break;

                case 3:
                    new StatUI(Login.this).showToast("Enter 2FA received today", Gravity.CENTER, 0, 0);
                    break;

                default:
                    showOneBtnDialog(object.getMessage());
                    break;
            }
            startTimerLoginOtp();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens a full-screen dialog that shares the refer text through the system chooser. A
     * non-blank entry is appended to the refer string, so entering X shares the string followed by
     * X.
     */
    private void referFriend() {
        try {
            AlertDialog aDialog = new AlertDialog.Builder(this).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Get the layout inflater
            final LayoutInflater aInflate = aDialog.getLayoutInflater();
            final View aView = aInflate.inflate(R.layout.refer_friend, null);

            TextView tvCan2faL = (TextView) aView.findViewById(R.id.tvCan2faL);
            TextView tvVal2faL = (TextView) aView.findViewById(R.id.tvVal2faL);
            EditText etDobL = (EditText) aView.findViewById(R.id.etDobL);

            tvCan2faL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });

            tvVal2faL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        final String pass = etDobL.getText().toString().trim();

                        String shareBody;
                        if (pass.equals("")) {
                            shareBody = getString(R.string.referfriend);
                        } else {
                            shareBody = getString(R.string.referfriend) + pass.trim();
                        }
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "BROKERAPP");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Refer the app"));
                        aDialog.dismiss();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

            aDialog.setView(aView);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens a full-screen dialog that cannot be cancelled and takes PAN, mobile number or date of
     * birth as the second factor. It sends this through LoginQAP.authenticateUser with the IDs
     * read from preferences at tap time, and the reply arrives in successAuth(JSONObject).
     */
    private void twoFAValidation() {
        try {
            AlertDialog aDialog = new AlertDialog.Builder(this).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Get the layout inflater
            final LayoutInflater aInflate = aDialog.getLayoutInflater();
            final View aView = aInflate.inflate(R.layout.login_2fa, null);

            TextView tvCan2faL = (TextView) aView.findViewById(R.id.tvCan2faL);
            TextView tvVal2faL = (TextView) aView.findViewById(R.id.tvVal2faL);
            EditText etDobL = (EditText) aView.findViewById(R.id.etDobL);

            tvCan2faL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });

            tvVal2faL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        final String pass = etDobL.getText().toString().trim();
                        if (pass.equals("")) {
                            new StatUI(Login.this).showToast("Please enter valid pan/mobile number/dob !", Gravity.TOP, 0, 0);
                        } else {
                            if (dialog != null) {
                                dialog = new StatUI(Login.this).progressDialog("");
                                dialog.show();
                            }
                            // Call 2FA
                            final String groupID = StatMethod.getStrPref(Login.this, StatVar.groupID_pref, StatVar.groupID_pref);
                            final String sessionID = StatMethod.getStrPref(Login.this, StatVar.sessionID_pref, StatVar.sessionID_pref);
                            final String keyT = StatMethod.getStrPref(Login.this, StatVar.transnID_pref, StatVar.transnID_pref);

                            LoginQAP loginQAP = new LoginQAP(Login.this, Login.this);
                            loginQAP.authenticateUser(loginID, groupID, sessionID, keyT, pass);
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

            aDialog.setView(aView);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the server's message after a regenerate request; the countdown started by the tap
     * keeps running.
     */
    @Override
    public void sendRegenateEcipher(GetSetRegEcipherCode object) {
        try {
            new StatUI(Login.this).showToast(object.getMessage(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * For every Msg value, the reply's ID becomes StatVar.fileName, which validOtp later sends.
     * STAR registers the guest at once and opens Main. STOK means an OTP was sent, so the OTP step
     * is shown. STEK and unknown values change nothing beyond dismissing progress.
     */
    @Override
    public void successGuestReg(JSONObject jsonObject) {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String message = jsonObject.getString("Msg");
            StatVar.fileName = jsonObject.getString("ID");
            switch (message) {


                case "STAR":
                    StatVar.userType = "G";
                    StatMethod.savePrefs(Login.this, StatVar.userName_pref, StatVar.userName_pref, "GUEST");
                    StatMethod.savePrefs(this, StatVar.GuestID_pref, StatVar.GuestID_pref, StatVar.fileName);
                    gotoMain(true);
                    break;


                case "STEK":
                    break;

                case "STOK":
                    showNumber(false);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Re-enables the login button. For status 10003 it shows a help dialog offering Unblock, and
     * for 10007 one offering Change; each opens Login_Help with the matching action. Other codes
     * fall back to a one-button dialog.
     */
    @Override
    public void error(String status, String message) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            btnValidateL.setEnabled(true);
            AlertDialog aDialog = new AlertDialog.Builder(this).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final LayoutInflater aInflate = aDialog.getLayoutInflater();
            final View aView = aInflate.inflate(R.layout.login_help, null);

            TextView tvCancel = (TextView) aView.findViewById(R.id.tvCancel);
            TextView tvMessage = (TextView) aView.findViewById(R.id.errMsg);
            TextView tvLogout = (TextView) aView.findViewById(R.id.tvLogout);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });

            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });

            switch (status) {
                case "10003":
                    tvLogout.setText("Unblock");
                    tvMessage.setText(message);
                    // This exact server wording is replaced with guidance pointing to the Unblock
                    // Account option; other 10003 messages are shown as sent.
                    if (message.equalsIgnoreCase("Your account is locked due to repeated failures. Please contact the Administrator")) {
                        tvMessage.setText("Your account is locked due to wrong attempts. Use Unblock Account option on login page to unlock the same.");
                    }
                    tvLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDialog.dismiss();
                            Intent intent1a = new Intent(Login.this, Login_Help.class);
                            intent1a.setAction("unblock");
                            startActivity(intent1a);
                        }
                    });
                    aDialog.setView(aView);
                    aDialog.show();
                    break;

                case "10007":
                    tvLogout.setText("Change");
                    tvMessage.setText(message);
                    tvLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDialog.dismiss();
                            Intent intent1a = new Intent(Login.this, Login_Help.class);
                            intent1a.setAction("change");
                            startActivity(intent1a);
                        }
                    });
                    aDialog.setView(aView);
                    aDialog.show();
                    break;

                default:
                    // An empty message is replaced with No Response from Server, so the dialog is
                    // never blank.
                    if (message.equalsIgnoreCase("")) {
                        showOneBtnDialog("No Response from Server");
                    } else {
                        showOneBtnDialog(message);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A type of 1 means the OTP was wrong. Any other value finishes guest registration: when the
     * thank-you dialog is dismissed, the guest ID from StatVar.fileName is saved and Main opens.
     */
    @Override
    public void successOtp(int type) {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (type == 1) {
                new StatUI(this).createOneBtnDialog(true, "Looks like you have entered an invalid OTP.\nPlease check and try again!").show();
            } else {
                Dialog dialog = new StatUI(this).createOneBtnDialog(false, "Thank you for registering with BROKERAPP!");
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                        StatVar.userType = "G";
                        StatMethod.savePrefs(Login.this, StatVar.userName_pref, StatVar.userName_pref, "Guest");
                        StatMethod.savePrefs(Login.this, StatVar.GuestID_pref, StatVar.GuestID_pref, StatVar.fileName);
                        gotoMain(true);
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorOtp() {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Shows the standard error text; the guest form stays on the same step so the user can
            // retry.
            showOneBtnDialog(getString(R.string.stdErrMsg));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {

        // Dismisses progress, shows the parameter error and re-enables regenerate in the client
        // OTP dialog, so the user can ask for a new OTP.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showOneBtnDialog(getString(R.string.paramError));
            tvRegenerateO.setEnabled(true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void error() {

        // Same handling as paramError, for the general LoginQAI failure.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showOneBtnDialog(getString(R.string.paramError));
            tvRegenerateO.setEnabled(true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Handles the second-factor reply. A Param2 of 0 means it passed, and the route then depends
     * on from and the stored simplified flag. A value of 4 means too many wrong attempts and a new
     * second factor was sent. Any other value shows Param3 as a toast.
     */
    @Override
    public void successAuth(JSONObject object) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String strParam2 = object.getString("Param2");
            String strParam3 = object.getString("Param3");

            if (strParam2.equalsIgnoreCase("0")) {

                // If no flag is stored yet, it asks the server; the answer, in
                // successSimplifiedCheck, may also navigate.
                String isReg = StatMethod.getStrPref(this, StatVar.isSimplified_pref, StatVar.isSimplified_pref);
                if (isReg == null) {
                    final String userId = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
                    simplifiedLoginP.checkSimpReg(userId, this);
                }

                // forgot-pin and forgot-pat open simplified registration, statmethod opens Main,
                // and other non-null values take no step here. With no from, a flag of N opens
                // registration, Y opens Main, and anything else shows progress and checks with the
                // server.
                if (from != null) {
                    if (from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat")) {
                        showRegDialog();
                    } else if (from.equalsIgnoreCase("statmethod")) {
                        gotoMain(false);
                    }
                } else if (StatMethod.getStrPref(this, StatVar.isSimplified_pref, StatVar.isSimplified_pref).equalsIgnoreCase("N")) {
                    showRegDialog();
                } else if (StatMethod.getStrPref(this, StatVar.isSimplified_pref, StatVar.isSimplified_pref).equalsIgnoreCase("Y")) {
                    gotoMain(false);
                } else {
                    dialog = new StatUI(this).progressDialog("");
                    dialog.show();
                    final String userId = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
                    simplifiedLoginP.checkSimpReg(userId, this);
                }
            } else if (strParam2.equalsIgnoreCase("4")) {
                new StatUI(Login.this).showToast("Maximum invalid attempt. New 2Fa send to your register mail id and mobile number.", Gravity.CENTER, 0, 0);
            } else {
                new StatUI(Login.this).showToast(strParam3, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Shown for connection failures from any presenter; the progress dialog is dismissed
            // first.
            showOneBtnDialog(getString(R.string.internet_Error));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shared error display. It closes the progress dialog and re-enables the login button that
     * firstLogin disabled, so the form is usable again after any message shown through it.
     */
    private void showOneBtnDialog(String message) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            btnValidateL.setEnabled(true);
            Dialog dialog1 = new StatUI(Login.this).createOneBtnDialog(true, message);
            dialog1.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void sucessLogOff() {

    }

    /**
     * A guest entry marks the session false; a client entry marks it true and marks 2FA verified.
     * The start screen is the first stored tracker that is not -1, else 2, so trackers -1 and 3
     * give whichScreen 3. finish removes this screen so Back does not return to it.
     */
    private void gotoMain(boolean isGuest) {
        try {
            Intent intent = new Intent(Login.this, Main.class);
            if (isGuest) {
                StatMethod.savePrefs(Login.this, StatVar.isSession, StatVar.isSession, "false");
            } else {
                StatMethod.savePrefs(Login.this, StatVar.isSession, StatVar.isSession, "true");
                StatMethod.savePrefs(Login.this, StatVar.twoFAVerify, StatVar.twoFAVerify, "true");
            }
            iScreenTracker = StatMethod.getIntPref(this, StatVar.screenTracker, StatVar.screenTracker);
            iScreenTracker1 = StatMethod.getIntPref(this, StatVar.screenTracker1, StatVar.screenTracker1);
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
     * Confirms the user with the device lock screen. Without a secure lock it only shows a
     * message. On Lollipop and later it launches the system credential prompt, whose result
     * arrives in onActivityResult, and a null intent starts nothing.
     */
    private void callFingerPrint() {
        try {
            KeyguardManager km = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
            if (!km.isKeyguardSecure()) {
                Dialog dialog = new StatUI(Login.this).createOneBtnDialog(false, "Lock screen security not enabled in Settings");
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent i = km.createConfirmDeviceCredentialIntent("BROKERAPP", null);
                if (i != null) {
                    startActivityForResult(i, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
                }
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A confirmed credential logs in with the saved login ID through simpLogin with type FIG, and
     * the reply arrives in successSimplifiedLogin. A cancel leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            SimplifiedLoginP simplifiedLoginP = new SimplifiedLoginP(this, this);
                            loginID = StatMethod.getStrPref(Login.this, StatVar.loginID_pref, StatVar.loginID_pref);
                            simplifiedLoginP.simpLogin("", "FIG");
                            dialog = new StatUI(this).progressDialog("");
                            dialog.show();
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                        break;

                    case Activity.RESULT_CANCELED:
                        break;
                }
                break;
        }
    }

    /**
     * Sets the client identity from loginID and clears the saved holding list. Both the 3 and 9
     * branch and the block after it call gotoMain(false), so every reply that reaches here opens
     * Main.
     */
    @Override
    public void successSimplifiedLogin(int code, String message2FA, String messageAuth) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            StatVar.fileName = loginID;
            StatVar.userType = "C";
            StatMethod.saveHoldingList(this, null, "holding");

            if (message2FA.equals("3")) {
                if (messageAuth.equals("9")) {
                    gotoMain(false);
                    return;
                }
            }
            {
                gotoMain(false);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedLogin(String code, String message) {

    }

    /**
     * Only writes a log line; it changes no state and does not navigate.
     */
    @Override
    public void successSimplifiedReg(String msg) {
        try {
            Log.e("Login Time", "Main Updated Karke AAYA");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedReg(String message) {

    }

    /**
     * Parses reg_flag, device_regf, salt and type into StatVar, and saves the flag and type in
     * preferences for successAuth to read later. A missing key throws, and the exception is only
     * reported, so the screen stays as it was.
     */
    @Override
    public void successSimplifiedCheck(String json) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.getString("reg_flag");
            String regdFlag = jsonObject.getString("device_regf");
            String regType = jsonObject.getString("salt");
            StatVar.isSimplified = msg;
            StatVar.isDeviceSimplified = regdFlag;
            StatVar.simplifiedSalt = regType;
            StatVar.simplifiedType = jsonObject.getString("type");
            StatMethod.savePrefs(this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, msg);
            StatMethod.savePrefs(this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);

            // On Y it sends the update only if success has not already sent it and a password
            // login took place, then opens Main. Any other flag opens simplified registration.
            if (msg.equalsIgnoreCase("Y")) {
                if (!isUpdateCalled) {
                    if (isLoginFlow) {
                        simplifiedLoginP.updateSimplified("", "login");
                    }
                }

                gotoMain(false);
            } else {
                showRegDialog();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens SimplifiedLogin and finishes this screen. forgot-pin and forgot-pat are passed on, a
     * missing from becomes login-splash, and any other from value is dropped.
     */
    private void showRegDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Login.this, SimplifiedLogin.class);

        if (from != null) {
            if (from.equalsIgnoreCase("forgot-pin") || from.equalsIgnoreCase("forgot-pat")) {
                intent.putExtra("from", from);
            }
        } else {
            intent.putExtra("from", "login-splash");
        }
        startActivity(intent);
        finish();
    }

    /**
     * A failed check still lets the user in, through Main.
     */
    @Override
    public void errorSimplifiedCheck() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            gotoMain(false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedVerify() {

    }

    @Override
    public void successSave(boolean isSave) {

    }

    @Override
    public void successQuest(List<GetSetQuest> list) {

    }

    @Override
    public void successSimplifiedDelete(String msg) {

    }


}
