/*
 * Shows the update prompt that Splash opens with the version JSON in the jObject extra. init
 * chooses the mandatory layout, whose whole panel opens the store listing, or the optional layout
 * with Update and Later buttons, and fills either from the same version fields. Later saves
 * today's date in the updateLater preference, which isOptionalDialogReq here and in Splash read to
 * skip an optional prompt for the rest of that day; Update clears that preference.
 */
package com.rs.stoxkart_new.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.screen.Main;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class UpdateScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Raw version reply from Splash; when the extra is missing, parsing in init fails and the
     * exception is only reported.
     */
    private String jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        ButterKnife.bind(this);
        Intent in = getIntent();
        if (in != null)
            jsonObject = in.getStringExtra("jObject");
        init();
    }

    private void init() {
        try {
            JSONObject jObject = new JSONObject(jsonObject);
            if (jObject.getString("Status").equalsIgnoreCase("STVC")) {
                boolean isOptional = jObject.has("Flag") && jObject.getString("Flag").equalsIgnoreCase("OPT");
                // If this optional version was already postponed today, Login is started and this
                // screen finishes.
                if (isOptionalDialogReq() && isOptional) {
                    gotoLogin();
                }
                // A missing or non-OPT Flag counts as a mandatory update.
                if (!isOptional) {
                    ((LinearLayout) findViewById(R.id.llMandatory)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.llOptional)).setVisibility(View.GONE);
                    setContent(jObject);
                    (findViewById(R.id.llMandatory)).setOnClickListener(this);

                } else {
                    ((LinearLayout) findViewById(R.id.llMandatory)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.llOptional)).setVisibility(View.VISIBLE);
                    setContent(jObject);
                    ((TextView) findViewById(R.id.tvUpdateBtnS)).setOnClickListener(this);
                    ((TextView) findViewById(R.id.tvLaterBtnS)).setOnClickListener(this);
                }

            } else {
                // A reply without STVC status has no update to show, so the user goes to Login.
                gotoLogin();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void setContent(JSONObject jObject) {
        try {
            // Each field is read with getString, so a missing UpdatedVersion, ReleaseDate or
            // Description stops filling at that point; the catch reports it and the prompt stays
            // on screen.
            String content = "A New version of Stoxkart(" + jObject.getString("UpdatedVersion") + ") is now available.";
            ((TextView) findViewById(R.id.tvVersionContent)).setText(content);
            ((TextView) findViewById(R.id.tvVerValSV)).setText(jObject.getString("UpdatedVersion"));
            ((TextView) findViewById(R.id.tvRelDateSV)).setText(jObject.getString("ReleaseDate"));
            ((TextView) findViewById(R.id.tvUpdateTextSV)).setText(jObject.getString("Description"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same rule as in Splash: true only when updateLater equals today's ddMMyyyy string.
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
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        return dateFormat.format(now);
    }

    private void gotoMain() {
        Intent in = new Intent(UpdateScreen.this, Main.class);
        in.putExtra("whichScreen", 2);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void gotoLogin() {
        Intent in = new Intent(UpdateScreen.this, Login.class);
        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.llMandatory:
                case R.id.tvUpdateBtnS:
                    try {
                        // The store app is tried first through its market scheme; if starting it
                        // throws, for example because no app handles that scheme, the web listing
                        // is opened instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rs.stoxkart_new"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rs.stoxkart_new"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        e.printStackTrace();
                    }

                    // Choosing Update clears any earlier postponement so the prompt is not skipped
                    // later today.
                    if (StatMethod.hasPrefKey(this, StatVar.updateLater, StatVar.updateLater)) {
                        StatMethod.removePrefs(this, StatVar.updateLater, StatVar.updateLater);
                    }
                    break;

                case R.id.tvLaterBtnS:
                    gotoLogin();
                    // Saving today's date makes Splash and init here skip an optional prompt for
                    // the rest of this day.
                    StatMethod.savePrefs(this, StatVar.updateLater, StatVar.updateLater, getCurrDate());
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
