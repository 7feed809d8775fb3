/*
 * Second-factor login screen: the user types a PAN, mobile number or date of birth, and the screen
 * sends it to LoginQAP.authenticateUser with the loginID from the launching Intent and the stored
 * group, session and transaction IDs. A progress dialog is shown while the request runs, and every
 * error callback and successAuth dismiss it first. successAuth either opens Main or shows the
 * server's message. The question-related callbacks are empty, since this screen only calls
 * authenticateUser.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.screen.Main;

import java.util.List;

import org.json.JSONObject;

import static com.rs.stoxkart_new.global.StatMethod.getStrPref;
import static com.rs.stoxkart_new.global.StatMethod.hideKeyboard;
import static com.rs.stoxkart_new.global.StatMethod.sendCrashlytics;
import static com.rs.stoxkart_new.global.StatVar.groupID_pref;
import static com.rs.stoxkart_new.global.StatVar.sessionID_pref;
import static com.rs.stoxkart_new.global.StatVar.transnID_pref;

public class Login_2FA extends Activity implements View.OnClickListener, LoginQAP.LoginQAI {

    @BindView(R.id.ivBackLHelp2FA)
    ImageView ivBackLHelp2FA;
    @BindView(R.id.tvPanMobileDOB)
    EditText etPanMobileDOB;
    @BindView(R.id.llClient)
    LinearLayout llClient;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.btnValidateLPAN)
    TextView btnValidateLPAN;
    /**
     * Progress dialog from the latest validation attempt; the callbacks dismiss it before showing
     * anything else.
     */
    private Dialog dialog;
    private String loginID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.twofa_validation);
        // Binding must happen before init(), which dereferences the bound views.
        ButterKnife.bind(this);

        Intent intentData = getIntent();

        if (intentData != null) {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default.
            loginID = intentData.getStringExtra("loginID");
        }
        init();
    }

    private void init() {

        try {
            ivBackLHelp2FA.setOnClickListener(this);

            btnValidateLPAN.setOnClickListener(this);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {

        try {
            int id = v.getId();

            if (id == R.id.btnValidateLPAN) {
                twoFAValidation();
            } else if (id == R.id.ivBackLHelp2FA) {
                onBackPressed();
            }
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    private void twoFAValidation() {

        try {
            String panMobileDOB = etPanMobileDOB.getText().toString().trim();

            // No format check is made here; any non-blank text after trimming is sent to the
            // server.
            if (panMobileDOB.equalsIgnoreCase("")) {
                showOneBtnDialog("Please enter valid pan/mobile number/dob !");
                return;
            }

            dialog = new StatUI(this).progressDialog("Loading...");
            dialog.show();


            String groupID = getStrPref(this, groupID_pref, groupID_pref);
            String sessionID = getStrPref(this, sessionID_pref, sessionID_pref);
            String transnID = getStrPref(this, transnID_pref, transnID_pref);

            // A new presenter is made for each attempt, and this activity serves both as the
            // callback receiver and as the Activity used to reach the Service.
            LoginQAP loginQAP = new LoginQAP(Login_2FA.this, Login_2FA.this);
            loginQAP.authenticateUser(loginID, groupID, sessionID, transnID, panMobileDOB);
        } catch (Exception e) {
            sendCrashlytics(e);
        }

    }

    private void showOneBtnDialog(String msg) {

        try {
            // The null check guards against createOneBtnDialog returning no dialog.
            Dialog dialog1 = new StatUI(this).createOneBtnDialog(true, msg);

            if (dialog1 != null) {
                dialog1.show();
            }

        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            showOneBtnDialog(getString(R.string.paramError));
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            showOneBtnDialog(getString(R.string.paramError));
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    @Override
    public void error() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            showOneBtnDialog(getString(R.string.paramError));
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    @Override
    public void successQuest(List<GetSetQuest> list) {

    }

    @Override
    public void successSave(boolean statusSave) {

    }

    /**
     * Param2 equal to "0" means success and opens Main; any other value shows Param3 in a dialog.
     * For example, {"Param2":"0","Param3":""} goes to Main, and {"Param2":"1","Param3":"Invalid
     * PAN"} shows that text. Both keys are read before branching, so a missing one throws even on
     * success, and the error is only sent to Crashlytics.
     */
    @Override
    public void successAuth(JSONObject resObj) {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            hideKeyboard(this);
            String param2 = resObj.getString("Param2");
            String param3 = resObj.getString("Param3");

            if (param2.equalsIgnoreCase("0")) {
                hideKeyboard(this);
                gotoMain();
            } else {
                new StatUI(this).createOneBtnDialog(false, param3).show();
            }

        } catch (Exception e) {
            sendCrashlytics(e);
        }

    }

    /**
     * Opens Main with whichScreen set to 2 and finishes this activity so that Back does not return
     * to the 2FA screen.
     */
    private void gotoMain() {
        Intent intent = new Intent(Login_2FA.this, Main.class);
        intent.putExtra("whichScreen", 2);
        startActivity(intent);
        finish();
        // Called after startActivity so that the slide-left animation applies to this transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
