/*
 * Launch screen that decides where the app opens. After EventBus delivers a true MessageEvent,
 * init runs once: it seeds the default sector, starts the version check in SplashP, shares the
 * index list on the application and saves notification extras into preferences. The version reply
 * either opens UpdateScreen or calls checkSession, which goes to Login when no login ID is saved
 * and otherwise asks MktStatusP about the session. Session replies lead to Main, or to the saved
 * quick-login method (PIN, pattern or device credential) through SimplifiedLoginP, with Login as
 * the fallback when a step fails.
 */
package com.rs.stoxkart_new.splash;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.login.PatternCode;
import com.rs.stoxkart_new.login.PinLock;
import com.rs.stoxkart_new.markets.GetSetIndices;
import com.rs.stoxkart_new.markets.GetSetMktStatus;
import com.rs.stoxkart_new.markets.MktStatusP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Splash extends Activity implements SplashP.SplashI,
        MktStatusP.MktStatusI, SimplifiedLoginP.SimplifiedLoginI {

    SplashP splashP;
    /**
     * Set when the first true MessageEvent arrives, so init and its version check run at most once
     * per activity instance even if more events come.
     */
    private boolean check = false;
    SimplifiedLoginP simplifiedLoginP;
    String loginID;
    /**
     * Progress dialog shown while the device-credential login request runs; the session and
     * simplified-login callbacks dismiss it if it is still showing.
     */
    Dialog dialog;
    /**
     * Matched in onActivityResult to recognise the device-credential confirmation started by
     * callFingerPrint.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ButterKnife.bind(this);
        try {
            // Both presenters take this activity as their callback target, so their replies come
            // back through the interface methods below.
            splashP = new SplashP(Splash.this, this);
            simplifiedLoginP = new SimplifiedLoginP(Splash.this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the activity is visible, so a MessageEvent posted while it
        // is stopped is not delivered here and does not start init.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The snackbar is shown for every event, true or false; only the first true one goes on to
        // init.
        StatUI.showSnack(event.getMessage(), Splash.this, R.id.rlSplash);
        if (event.getMessage() && !check) {
            check = true;
            try {
                init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void successVersion(JSONObject jObject) {
        try {
            // A Status of STVC sends the user to UpdateScreen with the raw JSON, unless Flag is
            // OPT and the user already postponed the update today, in which case the launch
            // continues to the session check as for any other status.
            if (jObject.getString("Status").equalsIgnoreCase("STVC")) {
                boolean isOpt = jObject.has("Flag") && jObject.getString("Flag").equalsIgnoreCase("OPT");
                if (isOptionalDialogReq() && isOpt) {
                    checkSession();
                } else {
                    Intent in = new Intent(this, UpdateScreen.class);
                    in.putExtra("jObject", jObject.toString());
                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The splash is finished before the update screen starts, so going back from
                    // that screen does not return here.
                    finish();
                    startActivity(in);
                }
            } else {
                checkSession();
            }
        } catch (Exception e) {
            // A parse failure, such as a missing Status key, falls through to the session check
            // instead of halting the launch.
            checkSession();
            StatMethod.sendCrashlytics(e);
        }
    }

    private void checkSession() {
        try {
            // A saved login ID means an earlier login, so the market-status presenter is asked to
            // check that session; the flow continues in the callbacks it invokes.
            if (StatMethod.hasPrefKey(this, StatVar.loginID_pref, StatVar.loginID_pref)) {
                loginID = StatMethod.getStrPref(Splash.this, StatVar.loginID_pref, StatVar.loginID_pref);
                new MktStatusP(Splash.this, this).getMktStatusCheckSession();
            } else {
                gotoLogin();
            }
        } catch (Exception e) {
            gotoLogin();
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * True only when the updateLater preference holds today's date in ddMMyyyy form, which
     * UpdateScreen saves when Later is tapped; no value, or a value from any earlier day, yields
     * false.
     */
    private boolean isOptionalDialogReq() {
        boolean isUpdateLater = StatMethod.hasPrefKey(getApplicationContext(), StatVar.updateLater, StatVar.updateLater);
        if (isUpdateLater && !StatMethod.getStrPref(getApplicationContext(), StatVar.updateLater, StatVar.updateLater).equals(getCurrDate())) {
            return false;
        } else {
            return isUpdateLater;
        }
    }

    private String getCurrDate() {
        Date now = Calendar.getInstance().getTime();
        // The fixed locale keeps this string in the same form as the one UpdateScreen stores, so
        // the equality check in isOptionalDialogReq compares like with like.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        return dateFormat.format(now);
    }

    private void init() {
        // The master list is read under the app name key; when it is null or empty the presenter
        // is asked to fetch it instead of building the indices here.
        ArrayList<GetSetSectorIndexMaster> master = StatMethod.getSectorIndexMasterList(this, getString(R.string.app_name));
        String strPref = StatMethod.getStrPref(Splash.this, StatVar.prefSector, StatVar.prefSector);
        if (strPref == null || strPref.equalsIgnoreCase("")) {
            // Seeds the selected sector with NIFTY 50 only when nothing has been stored yet.
            StatMethod.savePrefs(Splash.this, StatVar.prefSector, StatVar.prefSector, "NIFTY 50");
        }
        // The version check is started before the index work; its reply later arrives in
        // successVersion.
        splashP.checkVersion();
        if (master != null && master.size() != 0) {
            // The list is read again; if this second read is empty the method returns early and
            // gotoSplashNew is skipped.
            ArrayList<GetSetSectorIndexMaster> tempMaster = StatMethod.getSectorIndexMasterList(this, getString(R.string.app_name));
            if (tempMaster == null || tempMaster.size() == 0)
                return;

            ArrayList<GetSetIndices> indices = new ArrayList<>(tempMaster.size());
            // Index ids left out of the indices list
            ArrayList<Integer> iString = new ArrayList<>();
            iString.add(14);
            iString.add(15);
            iString.add(16);
            iString.add(21);
            iString.add(22);
            iString.add(35);
            iString.add(37);
            for (GetSetSectorIndexMaster getSetIndices : tempMaster) {
                if (getSetIndices.getType().equalsIgnoreCase("I") && !iString.contains(getSetIndices.getIndexSecId())) {
                    GetSetIndices getSetIndices1 = new GetSetIndices();

                    getSetIndices1.getBHeader().setEi(getSetIndices.getExchId());
                    getSetIndices1.setiIdxId(getSetIndices.getIndexSecId());
                    getSetIndices1.setsIndexName(getSetIndices.getName());

                    indices.add(getSetIndices1);
                }
            }

            ((MyApplication) getApplication()).setIndicesList(indices);
        } else {
            splashP.masterData();
        }

        // Reached only when the index branch did not return early.
        gotoSplashNew();
    }


    private void getBrokerMessages(String era) {
        new SplashP(Splash.this, this).brokerMessages(era);
    }

    /**
     * Copies the extras of a launching push notification into preferences, where gotoMain reads
     * the screen trackers to choose Main's start screen. Research extras take precedence;
     * StradeEasy ones are read only when no research key is present. Missing values fall back to 5
     * for the screen tracker and -1 for the other value.
     */
    private void gotoSplashNew() {
        // Store the notification extras the app was opened with
        if (getIntent().hasExtra(StatVar.researchNotiPref)) {
            Bundle bundle = getIntent().getExtras();
            String resTag = bundle.getString(StatVar.researchNotiPref, "");
            int screenTrack = bundle.getInt(StatVar.screenTracker, 5);
            int resTrack = bundle.getInt(StatVar.researchNotiPref1, -1);

            StatMethod.savePrefs(getApplicationContext(), StatVar.researchNotiPref, StatVar.researchNotiPref, resTag);
            StatMethod.saveIntPrefs(getApplicationContext(), StatVar.screenTracker, StatVar.screenTracker, screenTrack);
            StatMethod.saveIntPrefs(getApplicationContext(), StatVar.researchNotiPref1, StatVar.researchNotiPref1, resTrack);
        }
        //StradeEasy Push Notification----
        else if (getIntent().hasExtra(StatVar.stradeeasyNotiPref)) {
            Bundle bundle = getIntent().getExtras();
            String resTag = bundle.getString(StatVar.stradeeasyNotiPref, "");
            int screenTrack = bundle.getInt(StatVar.screenTracker1, 5);
            int resTrack = bundle.getInt(StatVar.stradeeasyNotiPref1, -1);
            StatMethod.savePrefs(getApplicationContext(), StatVar.stradeeasyNotiPref, StatVar.stradeeasyNotiPref, resTag);
            StatMethod.saveIntPrefs(getApplicationContext(), StatVar.screenTracker1, StatVar.screenTracker1, screenTrack);
            StatMethod.saveIntPrefs(getApplicationContext(), StatVar.stradeeasyNotiPref1, StatVar.stradeeasyNotiPref1, resTrack);
        }
    }

    private void gotoMain() {
        try {
            // Marks the session as active and sets the global file name and user type before Main
            // opens.
            StatMethod.savePrefs(Splash.this, StatVar.isSession, StatVar.isSession, "true");
            StatVar.fileName = StatMethod.getStrPref(Splash.this, StatVar.loginID_pref, StatVar.loginID_pref);
            StatVar.userType = "C";

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        try {
            Intent intent = new Intent(Splash.this, Main.class);
            int screenTrack = StatMethod.getIntPref(Splash.this, StatVar.screenTracker, StatVar.screenTracker);
            int screenTrack1 = StatMethod.getIntPref(Splash.this, StatVar.screenTracker1, StatVar.screenTracker1);
            // -1 counts as unset: the research tracker wins, then the StradeEasy one, and screen 2
            // is the default. For example, a research notification without a screen extra saved 5
            // in gotoSplashNew, so Main opens with whichScreen 5.
            if (screenTrack != -1) {
                intent.putExtra("whichScreen", screenTrack);
            } else if (screenTrack1 != -1) {
                intent.putExtra("whichScreen", screenTrack1);
            } else {
                intent.putExtra("whichScreen", 2);
            }
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            // The catch branch repeats the same navigation so a failure above still moves on to
            // Main, then reports the exception.
            Intent intent = new Intent(Splash.this, Main.class);
            int screenTrack = StatMethod.getIntPref(Splash.this, StatVar.screenTracker, StatVar.screenTracker);
            int screenTrack1 = StatMethod.getIntPref(Splash.this, StatVar.screenTracker1, StatVar.screenTracker1);
            if (screenTrack != -1) {
                intent.putExtra("whichScreen", screenTrack);
            } else if (screenTrack1 != -1) {
                intent.putExtra("whichScreen", screenTrack1);
            } else {
                intent.putExtra("whichScreen", 2);
            }
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            StatMethod.sendCrashlytics(e);
        }
    }

    private void gotoLogin() {
        startActivity(new Intent(Splash.this, Login.class));
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void error() {
        // An error callback does not stop the launch; the session check runs instead.
        checkSession();
    }

    @Override
    public void successSession() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        gotoMain();
    }

    @Override
    public void sessionCheck(boolean is2FAStatus) {
        try {
            // With two-factor on and twoFAVerify already true, Main opens at once; every other
            // case sends the saved login ID to the quick-login registration check, whose reply is
            // handled by the simplified-login callbacks.
            if (is2FAStatus) {
                if (StatMethod.hasPrefKey(Splash.this, StatVar.twoFAVerify, StatVar.twoFAVerify)) {
                    if (StatMethod.getStrPref(Splash.this, StatVar.twoFAVerify, StatVar.twoFAVerify).equalsIgnoreCase("true")) {
                        gotoMain();
                    } else {
                        String loginId = StatMethod.getStrPref(Splash.this, StatVar.loginID_pref, StatVar.loginID_pref);
                        simplifiedLoginP.checkSimpReg(loginId, Splash.this);
                    }
                } else {
                    String loginId = StatMethod.getStrPref(Splash.this, StatVar.loginID_pref, StatVar.loginID_pref);
                    simplifiedLoginP.checkSimpReg(loginId, Splash.this);
                }
            } else {
                String loginId = StatMethod.getStrPref(Splash.this, StatVar.loginID_pref, StatVar.loginID_pref);
                simplifiedLoginP.checkSimpReg(loginId, Splash.this);
            }
        } catch (Exception e) {
            // Any exception here ends at the login screen.
            gotoLogin();
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedLogin(int status, String era, String errCode) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        try {
            // Uses the login ID captured in checkSession; saving twoFAVerify as true lets a later
            // sessionCheck with two-factor on go straight to Main.
            StatVar.fileName = loginID;
            StatVar.userType = "C";
            StatMethod.savePrefs(Splash.this, StatVar.twoFAVerify, StatVar.twoFAVerify, "true");
            gotoMain();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void successSimplifiedReg(String resp) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedCheck(String resp) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        try {
            // getString throws when reg_flag, device_regf, salt or type is missing, and the catch
            // turns that into a trip to Login; dayfirstflag is optional and leaves isFirstLogin
            // empty when absent.
            JSONObject jObject = new JSONObject(resp);
            String stat = jObject.getString("reg_flag");
            String device_regf = jObject.getString("device_regf");
            String salt = jObject.getString("salt");
            String type = jObject.getString("type");
            StatVar.isFirstLogin = "";
            if (jObject.has("dayfirstflag")) {
                StatVar.isFirstLogin = jObject.getString("dayfirstflag");
            }
            // The flag, type and salt are kept both in preferences and in the static StatVar
            // fields.
            StatMethod.savePrefs(Splash.this, StatVar.isSimplified_pref, StatVar.isSimplified_pref, stat);
            StatMethod.savePrefs(Splash.this, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, type);
            StatMethod.savePrefs(Splash.this, StatVar.simplifiedSalt_pref, StatVar.simplifiedSalt_pref, salt);
            StatVar.isSimplified = stat;
            StatVar.isDeviceSimplified = device_regf;
            StatVar.simplifiedSalt = salt;
            // reg_flag Y picks the saved method by type: PIN, PTR and FIG open the PIN, pattern
            // and device-credential checks; any other type starts nothing and the splash stays
            // open. Any reg_flag other than Y goes to Login.
            if (stat.equalsIgnoreCase("Y")) {
                StatVar.simplifiedType = jObject.getString("type");
                switch (StatVar.simplifiedType) {
                    case "PIN":
                        callPin();
                        break;
                    case "PTR":
                        callPattern();
                        break;
                    case "FIG":
                        callFingerPrint();
                        break;
                }
            } else {
                gotoLogin();
            }
        } catch (Exception e) {
            gotoLogin();
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedCheck() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            gotoLogin();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedReg(String errNo) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimplifiedLogin(String errNo, String errCode) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        try {
            // The error dialog is shown first; Login opens only when the user dismisses it.
            Dialog errDialog = new StatUI(Splash.this).createOneBtnDialog(true, getString(R.string.stdErrMsg));
            errDialog.show();
            errDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoLogin();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSimplifiedDelete(String resp) {
    }

    @Override
    public void successSimplifiedVerify() {
    }

    private void callPin() {
        try {
            Intent intent = new Intent(Splash.this, PinLock.class);
            intent.putExtra("from", "login-splash");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callPattern() {
        try {
            Intent intent = new Intent(Splash.this, PatternCode.class);
            intent.putExtra("from", "login-splash");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFingerPrint() {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // Without a secure lock screen there is no device credential to confirm, so a dialog
            // says so and Login opens when it is dismissed.
            if (!mKeyguardManager.isKeyguardSecure()) {
                Dialog errDialog = new StatUI(Splash.this).createOneBtnDialog(false, "Lock screen security not enabled in Settings");
                errDialog.show();
                errDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        gotoLogin();
                    }
                });
            } else {
                // Below API 21, or when the system returns no intent, nothing is started and the
                // splash stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent("STOXKART", null);
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the credential confirmation is handled here: success sends a FIG login with an
        // empty first argument and shows the progress dialog that the login callbacks dismiss; a
        // cancelled or failed confirmation goes to Login.
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            try {
                if (resultCode == RESULT_OK) {
                    new SimplifiedLoginP(Splash.this, this).simpLogin("", "FIG");
                    dialog = new StatUI(Splash.this).progressDialog("");
                    dialog.show();
                } else {
                    gotoLogin();
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    @Override
    public void successStatus(ArrayList<GetSetMktStatus> statList) {

    }


    @Override
    public void internetErrorExchMS() {
    }

    @Override
    public void paramErrorExchMS() {
    }

}
