/*
 * Drives one account-help screen whose mode comes from the launching intent's action: "forgot",
 * "unblock", "reset2FA" or "change". init relabels and hides the shared text fields for that mode,
 * and the validate button routes to valUnblock, valChange or a hand-off to LoginQA. Validated
 * input goes to ChangeP, which reports back through the ChangeI callbacks here. Success callbacks
 * show a message and finish the activity on dismiss, while error callbacks clear all fields and
 * show a message. The progress dialog held in dialog is shared: the validators create it and
 * showOneBtnDialog closes it.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Serves as the callback target for both ChangeP and SimplifiedLoginP, and as the click listener
 * for its own validate button.
 */
public class Login_Help extends Activity implements ChangeP.ChangeI, View.OnClickListener, SimplifiedLoginP.SimplifiedLoginI {
    @BindView(R.id.tvText1)
    EditText tvText1;
    @BindView(R.id.tvText2)
    EditText tvText2;
    @BindView(R.id.tvText3)
    EditText tvText3;
    @BindView(R.id.tvLine1)
    View tvLine1;
    @BindView(R.id.tvText4)
    EditText tvText4;
    @BindView(R.id.tvActionL)
    TextView tvActionL;
    @BindView(R.id.llNewPwd)
    LinearLayout llNewPwd;
    @BindView(R.id.btnValidateL)
    TextView btnValidateL;
    private AlertDialog addDialog;
    private TextView btnlogin;
    private TextView tvtimer;
    /**
     * Shared between the countdown thread and the UI thread; once true, it ends the countdown loop
     * and makes any queued UI update return without touching the views.
     */
    private boolean isInterrupt = false;
    /**
     * Elapsed countdown in milliseconds, raised by 1000 after each one-second sleep and reset to 0
     * each time the countdown dialog opens.
     */
    private long time = 0;
    /**
     * Countdown length in milliseconds, so the wait is ten one-second steps.
     */
    private long maxTime = 10000;
    /**
     * Mode read from the intent in init; every later branch in init and onClick switches on it.
     */
    private String action;
    /**
     * Progress dialog created by valUnblock and valChange; showOneBtnDialog dismisses it when it
     * is showing.
     */
    private Dialog dialog;
    private ChangeP changeP;
    private LoginQAP loginQAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The intent must carry an action, since switching on a null String throws
        // NullPointerException. An action outside the four cases keeps the layout's default
        // labels, and onClick then matches no branch.
        action = getIntent().getAction();
        initRegex();
        // Letters typed into the user ID field are forced to upper case.
        tvText1.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        StatMethod.disableCopyPasteET(tvText1);
        StatMethod.disableCopyPasteET(tvText2);
        StatMethod.disableCopyPasteET(tvText3);

        tvText1.setHint("User ID");
        switch (action) {
            // Forgot and unblock share one form: user ID plus email or mobile. Only the button and
            // title text differ, and the check just below sets them.
            case "forgot":
            case "unblock":
                tvText2.setMaxLines(12);
                tvText2.setHint("Email/Mobile");
                tvText3.setHint("PAN");
                // The PAN field gets a hint, a caps filter and masked input but stays hidden, so
                // it cannot be filled in these modes.
                tvText3.setVisibility(View.GONE);
                btnValidateL.setText("Unlock");
                tvActionL.setText("Unlock Account");
                if (action.equals("forgot")) {
                    btnValidateL.setText("Forgot");
                    tvActionL.setText("Forgot Password");
                }
                tvText3.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                tvText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "reset2FA":
                // Reset 2FA needs only the user ID, so the other three inputs are hidden.
                tvText2.setVisibility(View.GONE);
                tvText3.setVisibility(View.GONE);
                tvText4.setVisibility(View.GONE);

                btnValidateL.setText("Reset");
                tvActionL.setText("Reset 2FA");
                break;
            case "change":
                // The user ID is not typed in this mode because valChange reads it from the saved
                // login preference, so the ID field and its divider are hidden.
                tvText1.setVisibility(View.GONE);
                tvLine1.setVisibility(View.GONE);

                tvText2.setHint("Password");
                tvText3.setHint("New Password");
                tvText4.setHint("Confirm Password");

                btnValidateL.setText("Change");
                tvActionL.setText("Change Password");
                llNewPwd.setVisibility(View.VISIBLE);
                tvText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tvText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tvText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // These 12-character caps match the upper bound that valChange enforces on the new
                // password.
                tvText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                tvText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
        }
        btnValidateL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnValidateL:
                StatMethod.hideKeyboard(this);
                switch (action) {
                    case "unblock":
                    case "forgot":
                        valUnblock(action);
                        break;
                    case "change":
                        valChange();
                        break;
                    case "reset2FA":
                        // Goes straight to LoginQA with the trimmed user ID and a from value of
                        // "reset"; nothing here checks the ID first.
                        Intent intent = new Intent(Login_Help.this, LoginQA.class);
                        intent.putExtra("from", "reset");
                        intent.putExtra("userID", tvText1.getText().toString().trim());
                        startActivity(intent);
                        break;
                }
                break;
        }
    }

    /**
     * Validates the forgot/unblock form and sends it to ChangeP, choosing unblock or forgot from
     * the action argument. The progress dialog is shown first, and each rejection goes through
     * showOneBtnDialog, which dismisses it. The contact field is checked before the user ID, so
     * when both are bad the contact error wins. An empty contact fails the email pattern and gives
     * "Please enter valid Email!".
     */
    private void valUnblock(String action) {
        StatUI statUI = new StatUI(Login_Help.this);
        dialog = statUI.progressDialog("Loading...");
        dialog.show();

        String uname = tvText1.getText().toString().trim();
        String email = tvText2.getText().toString().trim();
        String mobile = "";
        String pan = tvText3.getText().toString().trim();

        // A purely numeric entry is treated as a mobile number instead of an email
        if (email.matches("[0-9]+")) {
            // Digits-only input shorter than 10 is rejected, so "98765" fails. "9876543210" passes
            // and is sent as mobile with email emptied. No upper length limit applies.
            if (email.length() < 10) {
                showOneBtnDialog("Please enter valid Mobile Number!");
                tvText2.requestFocus();
                return;
            }
            mobile = email;
            email = "";
        } else if (!validateEmail(email)) {
            showOneBtnDialog("Please enter valid Email!");
            tvText2.requestFocus();
            return;
        }


        if (uname.equals("")) {
            showOneBtnDialog("Please enter user Id!");
            tvText1.requestFocus();
            return;
        }
        // Exactly one of email and mobile is non-empty by the time this runs.
        changeP = new ChangeP(Login_Help.this, this);if(action.equals("unblock"))
        changeP.unblock(uname, email, pan, mobile);
        else
        changeP.forgot(uname, email, pan, mobile);
    }

    /**
     * Validates the change-password form against the user ID stored in preferences, then asks
     * ChangeP to change it. The checks run in order: stored ID present, each field non-empty,
     * confirmation equal to the new password, new length 6 to 12, and new password not equal to
     * the lower-cased ID. The first failure shows its message and stops.
     */
    private void valChange() {
        StatUI statUI = new StatUI(Login_Help.this);
        dialog = statUI.progressDialog("Loading...");

        String uname = StatMethod.getStrPref(Login_Help.this, StatVar.loginID_pref, StatVar.loginID_pref);
        String currpwd = tvText2.getText().toString().trim();
        String newpwd = tvText3.getText().toString().trim();
        String confpwd = tvText4.getText().toString().trim();
        if (uname.equals("")) {
            showOneBtnDialog("Please enter user Id!");
            return;
        }
        if (currpwd.equals("")) {
            showOneBtnDialog("Please enter old password");
            return;
        }
        if (newpwd.equals("")) {
            showOneBtnDialog("Please enter new password!");
            return;
        }
        if (confpwd.equals("")) {
            showOneBtnDialog("Please enter confirm password!");
            return;
        }
        if (!confpwd.equals(newpwd)) {
            showOneBtnDialog("Confirm Password not same as New Password");
            return;
        }
        // "abc12" (5 characters) fails this check; "abc123" passes.
        if (newpwd.length() < 6 || newpwd.length() > 12) {
            showOneBtnDialog("Password should be minimum 6 characters and not greater than 12");
            return;
        }
        // Only the lower-cased ID is compared, and the match is exact: a stored ID "AB12" rejects
        // the new password "ab12" but accepts "AB12".
        if (uname.toLowerCase().equals(newpwd)) {
            showOneBtnDialog("User Id and Password should not be same");
            return;
        }
        changeP = new ChangeP(Login_Help.this, this);
        changeP.change(uname, currpwd, newpwd);
    }

    /**
     * Shows a one-button dialog and moves focus to the given field. Unlike showOneBtnDialog, it
     * neither dismisses the progress dialog nor catches exceptions.
     */
    private void showError(String text, EditText tv_txt) {
        StatUI statUI = new StatUI(Login_Help.this);
        Dialog parm_error = statUI.createOneBtnDialog(true, text);
        parm_error.show();
        tv_txt.requestFocus();
    }

    @Override
    public void successUnblock() {
        StatUI statUI = new StatUI(Login_Help.this);
        final Dialog dialog2 = statUI.createOneBtnDialog(false, "User Unlocked Successfully");
        dialog2.show();
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void successForgot(String response) {
        StatUI statUI = new StatUI(Login_Help.this);
        final Dialog dialog2 = statUI.createOneBtnDialog(false, response);
        dialog2.show();
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void error(String text) {
        clearAll();
        if (text.equalsIgnoreCase("Request has been submitted successfully, Please try after sometime.")) {
            addDialog = new AlertDialog.Builder(Login_Help.this).create();
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater adInflater = addDialog.getLayoutInflater();
            View add_menuLayout = adInflater.inflate(R.layout.dialog_unblock, null);
            btnlogin = (TextView) add_menuLayout.findViewById(R.id.btnlogin);
            tvtimer = (TextView) add_menuLayout.findViewById(R.id.tvtimer);
            try {
                isInterrupt = false;
                time = 0;
                // Background countdown that sleeps one second per step and posts the remaining
                // seconds to tvtimer. After the first step time is 1000 and the label reads "Time
                // Remaining: 00:09 sec"; after the tenth it reads "00:00". When the loop ends,
                // btnlogin is shown and enabled on the UI thread.
                final Runnable r = new Runnable() {
                    public void run() {
                        while (time < maxTime && !isInterrupt) {
                            try {
                                Thread.sleep(1000);
                                time += 1000;
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isInterrupt) {
                                        return;
                                    }
                                    String s = "Time Remaining: 00:0" + (maxTime - time) / 1000 + " sec";
                                    tvtimer.setText(s);
                                }
                            });
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInterrupt) {
                                    return;
                                }
                                btnlogin.setEnabled(true);
                                btnlogin.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                };
                new Thread(r).start();
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            // btnlogin reopens Login with the "unblock" action and closes this screen.
            btnlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Login_Help.this, Login.class);
                    intent.setAction("unblock");
                    startActivity(intent);
                    finish();
                }
            });
            addDialog.setView(add_menuLayout);
            // Made non-cancelable so back presses and outside taps leave it open; btnlogin is its
            // exit.
            addDialog.setCancelable(false);
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            addDialog.show();
        } else {
            showOneBtnDialog(text);
        }
    }

    private void clearAll() {
        tvText1.setText("");
        tvText2.setText("");
        tvText3.setText("");
        tvText4.setText("");
    }

    @Override
    public void successPwdChg(String text) {
        new SimplifiedLoginP(this, this).updatePwd();
        StatUI statUI = new StatUI(Login_Help.this);
        final Dialog dialog2 = statUI.createOneBtnDialog(false, text);
        dialog2.show();
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void internetError() {
        clearAll();
        showOneBtnDialog(getString(R.string.internetError));
    }

    @Override
    public void paramError() {
        clearAll();
        showOneBtnDialog(getString(R.string.paramError));
    }

    /**
     * Shared exit for validation and server errors: it dismisses the progress dialog if showing,
     * re-enables the validate button, then shows the message. Any exception is sent to Crashlytics
     * instead of propagating.
     */
    private void showOneBtnDialog(String msg) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            btnValidateL.setEnabled(true);
            StatUI statUI = new StatUI(Login_Help.this);
            Dialog parm_error = statUI.createOneBtnDialog(true, msg);
            if (parm_error != null) {
                parm_error.show();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens Main with whichScreen 2, finishes this activity and applies the push-left transition.
     * Android applies overridePendingTransition only right after startActivity or finish.
     */
    private void gotoMain() {
        Intent intent = new Intent(Login_Help.this, Main.class);
        intent.putExtra("whichScreen", 2);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private Pattern emailPattern;
    private Pattern panPattern;

    private void initRegex() {
        String USERNAME_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        emailPattern = Pattern.compile(USERNAME_PATTERN);

        String PAN_PAN = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        panPattern = Pattern.compile((PAN_PAN));
    }

    private boolean validateEmail(String s) {
        return emailPattern.matcher(s).matches();
    }

    private boolean validatePAN(String s) {
        return panPattern.matcher(s).matches();
    }

    //-----------------simplified
    @Override
    public void successSimplifiedCheck(String s) {
        // Copies type, reg_flag, device_regf and salt from the JSON into StatVar, then persists
        // only the registration flag and the type. A missing key or bad JSON jumps to the catch:
        // fields read before it stay updated in StatVar, and nothing is saved to preferences.
        try {
            JSONObject jo = new JSONObject(s);
            StatVar.simplifiedType = jo.getString("type");
            StatVar.isSimplified = jo.getString("reg_flag");
            StatVar.isDeviceSimplified = jo.getString("device_regf");
            StatVar.simplifiedSalt = jo.getString("salt");
            StatMethod.savePrefs(Login_Help.this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, StatVar.isSimplified);
            StatMethod.savePrefs(Login_Help.this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedCheck() {
    }

    @Override
    public void successSimplifiedLogin(int errCode, String s, String s1) {
    }

    @Override
    public void errorSimplifiedLogin(String s, String s1) {
    }

    @Override
    public void successSimplifiedReg(String s) {
    }

    @Override
    public void errorSimplifiedReg(String s) {

    }

    @Override
    public void successSimplifiedDelete(String s) {

    }

    @Override
    public void successSimplifiedVerify() {

    }
}
