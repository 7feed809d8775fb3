/*
 * Builds a settings screen that loads stored preferences into its switches and spinners and writes
 * each user change back to shared preferences. init runs from onActivityCreated, after ButterKnife
 * has bound the views. It fills the sector, security-type, theme, data-saver and order-preference
 * controls, restoring saved state before it attaches most listeners. Each onResume asks
 * SimplifiedLoginP whether the device has quick login registered; successSimplifiedCheck stores
 * the reply in StatVar and fillspSec moves the security spinner to match. Changing or removing an
 * existing PIN, pattern or fingerprint login goes through callVerify first, which confirms the
 * current credential in ConPin, in ConPattern, or through the device lock screen whose result
 * onActivityResult handles.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.ConPattern;
import com.rs.stoxkart_new.login.ConPin;
import com.rs.stoxkart_new.login.RegPattern;
import com.rs.stoxkart_new.login.RegPin;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;
import com.rs.stoxkart_new.utility.JsonReader;

import java.util.ArrayList;

import org.json.JSONObject;

import websocket.WebSocketNew;

public class FragSettings extends Fragment implements View.OnClickListener, SimplifiedLoginP.SimplifiedLoginI {

    /**
     * Holds the Unbinder from ButterKnife.bind in onCreateView; onDestroy releases it.
     */
    Unbinder unbinder;
    /**
     * successSimplifiedDelete dismisses this dialog when it is non-null.
     */
    private Dialog dialog;

    /**
     * Request code for the lock-screen confirmation started in callVerify. onActivityResult
     * compares against the literal 1, so the two values must stay equal.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1;
    /**
     * Remembers which action (ChangeP, ChangeT, Delete or ChangeF) callVerify was asked for, so
     * onActivityResult can choose the follow-up step once the device credential is confirmed.
     */
    String updateType;
    @BindView(R.id.tvChngPwdS)
    TextView tvChngPwdS;
    @BindView(R.id.tvMemberID)
    TextView tvMemberID;
    @BindView(R.id.tvProfile)
    TextView tvProfile;
    @BindView(R.id.linksS)
    TextView linksS;
    @BindView(R.id.tvOptCal)
    TextView tvOptCal;
    @BindView(R.id.spSectorS)
    Spinner spSectorS;
    @BindView(R.id.spSecTypeS)
    Spinner spSecTypeS;

    /**
     * Sector indices parsed from the stored JSON in init.
     */
    private ArrayList<GetSetSectorIndexMaster> list;
    private ILBA_IndexL adap;

    /**
     * Label of the sector last chosen in spSectorS; it is saved under prefSector.
     */
    private String prefSec;
    /**
     * Security-type labels in a fixed order: None, PIN, Pattern and, when supported, FingerPrint.
     * fillspSec selects by these positions, while the spinner listener matches on the lowercased
     * label text.
     */
    ArrayList<String> secType;

    @BindView(R.id.spOPS)
    Spinner spOPS;
    @BindView(R.id.themeSwitcher)
    SwitchCompat themeSwitcher;

    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.rlChangeThemeS)
    RelativeLayout rlChangeThemeS;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvNight)
    TextView tvNight;

    @BindView(R.id.switchSaveData)
    SwitchCompat switchSaveData;


    /**
     * Stored theme name. Theme1 leaves themeSwitcher off and any other value turns it on.
     */
    private String useAlternativeTheme = "";

    /**
     * Screen indexes read from preferences in gotoMain; -1 means no screen was recorded.
     */
    private int iScreenTracker=-1, iScreenTracker1=-1;

    /**
     * Rebuilt on each onResume, and replaced again in onActivityResult before the device
     * registration is deleted.
     */
    SimplifiedLoginP simplifiedLoginP;

    // Set when the user touches the security type spinner, so only user-driven selections take effect
    boolean isTouched = false;

    @BindView(R.id.llSectorS)
    LinearLayout llSectorS;


    /**
     * Inflates the settings layout without a parent and binds the annotated views, keeping the
     * Unbinder so onDestroy can release the bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.settings, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Sets the host toolbar title and hides its fund action, then calls init. A failed lookup in
     * the host is sent to crash reporting, so init still runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try
        {
            if(getActivity()!=null)
            {
                TextView title = (TextView) getActivity().findViewById(R.id.tvTitle);
                title.setText(getString(R.string.action_settings).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
        init();
    }

    @Override
    public void onResume()
    {
        String regStatus;

        super.onResume();

        // The stored login ID is sent to checkSimpReg. Because this happens on every resume,
        // coming back from a PIN or pattern registration screen refreshes the registration state
        // and the security spinner through successSimplifiedCheck.
        regStatus = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);



        simplifiedLoginP = new SimplifiedLoginP(this,getActivity());

        simplifiedLoginP.checkSimpReg(regStatus,getActivity());
    }

    /**
     * Every control below needs getActivity(), so init does nothing once the fragment is detached.
     */
    private void init() {
        if(getActivity()==null)
        {
            return;
        }

        // Sector choices begin with the localized All entry, so position 0 is always the no-filter
        // option.
        ArrayList<String> index = new ArrayList<String>();
        String sp;
        index.add(getString(R.string.all));
        // Reads the stored sector-index JSON string, which JsonReader then parses into list.
        sp = StatMethod.getStrPref(getActivity(), StatVar.prefSectorIndices, StatVar.prefSectorIndices);



        JsonReader jsonReader = new JsonReader();

        list = jsonReader.fetchIndex(sp);


        // Restores the data-saver switch. A stored true or false sets both StatVar.isWebsocket and
        // the switch; with no stored key both default to on. Any other stored string leaves both
        // untouched.
        if(StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck))
        {
            String isWeb = StatMethod.getStrPref(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck);

            if(isWeb.equalsIgnoreCase("true"))
            {
                StatVar.isWebsocket = true;
                switchSaveData.setChecked(true);
            }
            else if(isWeb.equalsIgnoreCase("false"))
            {
                StatVar.isWebsocket = false;
                switchSaveData.setChecked(false);
            }
        }
        else
        {
            StatVar.isWebsocket = true;
            switchSaveData.setChecked(true);
        }




        // The listener is attached after the restore above, so restoring the saved state neither
        // saves it again nor opens a connection.
        switchSaveData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on stores true and opens the shared socket. It uses the login
                // ID for user type C and the guest ID for any other user type.
                if(isChecked)
                {
                    StatMethod.savePrefs(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck, "true");

                    StatVar.isWebsocket = true;

                    if(StatVar.isWebsocket)
                    {
                        String url = Service.webSocket;
                        String id = "";
                        if(StatVar.userType.equalsIgnoreCase("C"))
                        {
                            id =  StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                        }
                        else
                        {
                            id = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                        }

                        // Only one socket is kept in StatVar.webSocketNew; if one already exists
                        // it is left as is and not reconnected.
                        if(StatVar.webSocketNew == null) {
                            StatVar.webSocketNew = new WebSocketNew(url, id, getActivity());
                            StatVar.webSocketNew.ConnectToWebSocket();
                        }
                    }
                }
                else
                {
                    // Turning the switch off stores false, sends deleteRequest on any open socket
                    // and clears the shared reference, so the next switch-on builds a new socket.
                    StatMethod.savePrefs(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck, "false");
                    StatVar.isWebsocket = false;

                    if(StatVar.webSocketNew != null)
                        StatVar.webSocketNew.deleteRequest(true, false, false, false);
                    StatVar.webSocketNew = null;
                }
            }
        });



        // Appends the NSE sector names held by the application object after the All entry.
        MyApplication myApp = (MyApplication) getActivity().getApplication();
        index.addAll(myApp.getSINameList("NSE"));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), R.layout.spinnertv_list,
                index);
        adapter.setDropDownViewResource(R.layout.splist);
        spSectorS.setAdapter(adapter);

        spSectorS.setTag(-1);

        // Restores the saved sector by its label; with no saved value the first entry, All, is
        // selected.
        String sector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
        if(sector!=null && !sector.equalsIgnoreCase("")) {
            spSectorS.setSelection(index.indexOf(sector));
        } else {
            spSectorS.setSelection(index.indexOf(index.get(0)));
        }

        spSectorS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection, including the one a Spinner reports after its first layout,
                // saves the chosen label under prefSector.
                prefSec = spSectorS.getSelectedItem().toString();

                StatMethod.savePrefs(getActivity(), StatVar.prefSector, StatVar.prefSector, prefSec);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The order of these labels sets the positions fillspSec uses: 0 None, 1 PIN, 2 Pattern, 3
        // FingerPrint.
        secType = new ArrayList<String>();

        secType.add("None");
        secType.add("PIN");
        secType.add("Pattern");

        // FingerprintManager exists from API 23 onward. The FingerPrint choice is offered only
        // there and only when sensor hardware is present; enrolled fingerprints are checked later,
        // when the choice is picked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

            if(isFingerprintAuthAvailable())
            {
                secType.add("FingerPrint");
            }
        }

        ArrayAdapter<String> adapterT = new ArrayAdapter<String>(
                getActivity(), R.layout.spinnertv_list,
                secType);
        adapterT.setDropDownViewResource(R.layout.splist);
        spSecTypeS.setAdapter(adapterT);

        spSecTypeS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try
                {
                    // Matches on the lowercased label, so None, Pattern, PIN and FingerPrint map
                    // to 0, 1, 2 and 3. Any other label gives -1, and no branch below acts on it.
                    String selectedType = spSecTypeS.getSelectedItem().toString().trim().toLowerCase();

                    int selectionTemp;

                    switch (selectedType)
                    {
                        case "pattern":
                            selectionTemp = 1;
                            break;
                        case "pin":
                            selectionTemp = 2;
                            break;
                        case "fingerprint":
                            selectionTemp = 3;
                            break;
                        case "none":
                            selectionTemp = 0;
                            break;

                        default:
                            selectionTemp = -1;
                    }

                    // Choosing None while a PTR, PIN or FIG login is registered asks for the
                    // current credential before it is deleted. Each guarded branch clears
                    // isTouched, so later programmatic selections, such as those made by
                    // fillspSec, are ignored.
                    if(selectionTemp==0)
                    {
                        if(StatVar.simplifiedType.equalsIgnoreCase("PTR") || StatVar.simplifiedType.equalsIgnoreCase("PIN") || StatVar.simplifiedType.equalsIgnoreCase("FIG"))
                        {

                            if(isTouched)
                            {
                                isTouched = false;
                                callVerify("Delete");
                            }
                        }
                    }
                    else if(selectionTemp == 1)
                    {
                        // Choosing Pattern with a login already registered confirms the current
                        // one first (ChangeT). With no login registered, RegPattern opens straight
                        // away.
                        if(StatVar.simplifiedType.equalsIgnoreCase("PTR") || StatVar.simplifiedType.equalsIgnoreCase("PIN") || StatVar.simplifiedType.equalsIgnoreCase("FIG"))
                        {
                            if(isTouched)
                            {
                                isTouched = false;
                                callVerify("ChangeT");
                            }
                        }
                        else
                        {
                            if(isTouched)
                            {
                                isTouched = false;
                                Intent intent = new Intent(getActivity(), RegPattern.class);
                                intent.putExtra("from", "setting-reg");
                                startActivity(intent);
                            }
                        }
                    }
                    else if(selectionTemp == 2)
                    {
                        // PIN follows the same split: ChangeP confirmation when a login is
                        // registered, otherwise RegPin directly.
                        if(StatVar.simplifiedType.equalsIgnoreCase("PTR") || StatVar.simplifiedType.equalsIgnoreCase("PIN") || StatVar.simplifiedType.equalsIgnoreCase("FIG"))
                        {
                            if(isTouched) {
                                isTouched = false;
                                callVerify("ChangeP");
                            }
                        }
                        else
                        {
                            if(isTouched)
                            {
                                isTouched = false;
                                Intent intent = new Intent(getActivity(), RegPin.class);
                                intent.putExtra("from", "setting-reg");
                                startActivity(intent);
                            }
                        }
                    }
                    else if(selectionTemp == 3)
                    {
                        try
                        {
                            // Choosing FingerPrint when FIG is already active only builds a
                            // message that points to phone settings. With PIN or PTR active, it
                            // confirms the current credential first (ChangeF).
                            if(StatVar.simplifiedType.equalsIgnoreCase("PTR") || StatVar.simplifiedType.equalsIgnoreCase("PIN") || StatVar.simplifiedType.equalsIgnoreCase("FIG"))
                            {
                                if(isTouched)
                                {
                                    isTouched = false;
                                    if(StatVar.simplifiedType.equalsIgnoreCase("FIG")) {
                                        StatUI statUI = new StatUI(getActivity());
                                        statUI.createOneBtnDialog(false, "Please go to phone settings and and change your finger print");

                                    } else {
                                        callVerify("ChangeF");
                                    }

                                }
                            }
                            else
                            {
                                try
                                {
                                    // With no login registered, fingerprint registration needs at
                                    // least one enrolled fingerprint and a secure lock screen.
                                    // When both hold, SimplifiedLoginP registers the device as FIG
                                    // with an empty value, with this fragment passed as its
                                    // listener.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        KeyguardManager keyguardManager = (KeyguardManager)getActivity().getSystemService(
                                                Context.KEYGUARD_SERVICE);
                                        FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(
                                                Context.FINGERPRINT_SERVICE);

                                        if (!fingerprintManager.hasEnrolledFingerprints())
                                        {
                                            showToast("Register at least one fingerprint in Settings or Choose another option");
                                        }
                                        else if(!keyguardManager.isKeyguardSecure())
                                        {
                                            showToast("Register at least one fingerprint in Settings or Choose another option");
                                        }
                                        else
                                        {
                                            SimplifiedLoginP simplifiedLoginP = new SimplifiedLoginP(FragSettings.this,getActivity());

                                            simplifiedLoginP.regDevice("","FIG");
                                        }
                                    }

                                }
                                catch (Exception ex)
                                {
                                    StatMethod.sendCrashlytics(ex);
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            StatMethod.sendCrashlytics(ex);
                        }
                    }
                }
                catch (Exception ex)
                {
                    StatMethod.sendCrashlytics(ex);
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spSecTypeS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the spinner still handle the touch and open its dropdown;
                // the flag only marks the next selection as made by the user.
                isTouched= true;
                return false;
            }
        });


        // A missing theme preference is treated as Theme1 and written back, so later reads find a
        // value.
        useAlternativeTheme = StatMethod.getStrPref(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme);
        if (useAlternativeTheme == null) {
            useAlternativeTheme = "Theme1";
            StatMethod.savePrefs(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "Theme1");
        }

        if (useAlternativeTheme.equalsIgnoreCase("Theme1")) {
            themeSwitcher.setChecked(false);
        } else {
            themeSwitcher.setChecked(true);
        }

        // This is a click listener rather than a checked-change listener, so the setChecked calls
        // above do not fire it. Each click saves Theme2 when the switch is on or Theme1 when it is
        // off, then recreates the host activity, which must be Main, to apply the theme.
        themeSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (themeSwitcher.isChecked()) {
                    StatMethod.savePrefs(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "Theme2");
                } else {
                    StatMethod.savePrefs(getActivity(), StatVar.useAlternativeTheme, StatVar.useAlternativeTheme, "Theme1");
                }

                ((Main) getActivity()).recreate();

            }
        });



        callOrderPreference();

        // These five rows all route through onClick.
        linksS.setOnClickListener(this);
        tvProfile.setOnClickListener(this);
        tvOptCal.setOnClickListener(this);
        tvChngPwdS.setOnClickListener(this);
        tvMemberID.setOnClickListener(this);




    }

    FingerprintManager fingerprintManager;

    /**
     * Returns true only when a FingerprintManager was obtained and it reports sensor hardware; it
     * does not check for enrolled fingerprints.
     */
    public boolean isFingerprintAuthAvailable() throws SecurityException {
        if (fingerprintManager == null) {
            return false;
        }
        if (fingerprintManager.isHardwareDetected()) {
            return true;
        }
        return false;
    }


    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(unbinder!=null)
        {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v)
    {
        // Each row replaces the content of flFrameMain with its screen and adds the change to the
        // back stack, so Back returns here. executePendingTransactions applies the change at once
        // rather than on a later main-thread pass.
        switch (v.getId())
        {
            case R.id.tvChngPwdS:
            {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flFrameMain, new FragChangePwd())
                        .addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            }
            case R.id.tvMemberID:
            {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flFrameMain, new FragMemberID())
                        .addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            }
            case R.id.tvProfile:
            {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flFrameMain, new FragProfile())
                        .addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            }
            case R.id.tvOptCal:
            {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flFrameMain, new FragOptionCalculator())
                        .addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            }
            case R.id.linksS:
            {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flFrameMain, new FragLinks())
                        .addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Shows a toast through StatUI, using the host activity as context.
     */
    private void showToast(String itemId) {
        StatUI statUI = new StatUI(getActivity());
        statUI.showToast(getActivity(), itemId);
    }

    /**
     * Confirms the user's current quick-login credential before a change or removal. An unknown
     * action name does nothing. For a known one, the action is kept in updateType and the check is
     * chosen from StatVar.simplifiedType; any type other than FIG, PIN or PTR leads to no check.
     */
    private void callVerify(String updateType) {

        int updateTypeI, simplified;

        //0 for PIN, 1 for PTR, 2 for FINGERPRINT
        simplified = -1;

        switch (updateType)
        {
            case "ChangeP":
                updateTypeI = 0;
                break;
            case "ChangeT":
                updateTypeI = 1;
                break;
            case "Delete":
                updateTypeI = 2;
                break;
            case "ChangeF":
                updateTypeI = 3;
                break;
            default:
                updateTypeI = -1;
        }

        if(updateTypeI==0 || updateTypeI==1 || updateTypeI==2 || updateTypeI==3)
        {
            this.updateType = updateType;

            switch (StatVar.simplifiedType)
            {
                case "FIG":
                    simplified = 2;
                    break;

                case "PIN":
                    simplified = 0;
                    break;

                case "PTR":
                    simplified = 1;
                    break;

                default:
                    simplified = -1;
            }

            // PIN and pattern logins are confirmed in their own screens, which receive the action
            // as the from extra. For example, a registered PIN with Delete opens ConPin with from
            // set to Delete.
            if(simplified==0)
            {
                Intent intent = new Intent(getActivity(), ConPin.class);
                intent.putExtra("from",updateType);
                startActivity(intent);
            }
            else if(simplified==1)
            {
                Intent intent = new Intent(getActivity(), ConPattern.class);
                intent.putExtra("from",updateType);
                startActivity(intent);
            }
            else if(simplified==2)
            {
                // Fingerprint logins are confirmed through the device lock screen, which needs a
                // secure keyguard; without one, a one-button dialog says so.
                KeyguardManager keyguardManager = (KeyguardManager)getActivity().getSystemService( Context.KEYGUARD_SERVICE );
                if (!keyguardManager.isKeyguardSecure())
                {
                    StatUI statUI = new StatUI(getActivity());

                    Dialog dialog = statUI.createOneBtnDialog(false, "Lock screen security not enabled in Settings");
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                else if (Build.VERSION.SDK_INT >= 21)
                {
                    // createConfirmDeviceCredentialIntent can return null when no secure lock is
                    // set, hence the null check. The result comes back in onActivityResult with
                    // request code 1.
                    Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null,null);

                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
                    }
                }
            }
        }
    }

    @Override
    public void successSimplifiedReg(String msg) {
        try
        {
            // Shows the registration message; when the dialog closes, Main is restarted with the
            // session marked active.
            StatUI statUI = new StatUI(getActivity());

            Dialog dialog = statUI.createOneBtnDialog(false, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoMain(false);
                }
            });
            dialog.show();
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Empty: a failed registration check leaves the spinners as init set them.
     */
    @Override
    public void errorSimplifiedCheck() {

    }

    /**
     * Empty: nothing on this screen reacts to a verification result.
     */
    @Override
    public void successSimplifiedVerify() {

    }

    @Override
    public void successSimplifiedDelete(String msg) {

        try
        {
            // Closes any open dialog, then resets the in-memory quick-login state to none and N
            // before showing the message and restarting Main.
            if(this.dialog!=null)
            {
                this.dialog.dismiss();
            }

            StatVar.simplifiedType = "none";
            StatVar.isSimplified = "N";

            StatUI statUI = new StatUI(getActivity());

            Dialog dialog = statUI.createOneBtnDialog(false, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoMain(false);
                }
            });
            dialog.show();
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }

    }

    @Override
    public void errorSimplifiedReg(String msg) {
        try
        {
            // Failures are shown the same way as success and also restart Main once the dialog is
            // dismissed.
            StatUI statUI = new StatUI(getActivity());

            Dialog dialog = statUI.createOneBtnDialog(false, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoMain(false);
                }
            });
            dialog.show();
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Login callbacks are required by the interface but are not used by this screen.
     */
    @Override
    public void successSimplifiedLogin(int errorCode, String errorMsg, String sToken) {

    }

    @Override
    public void errorSimplifiedLogin(String title, String msg) {

    }

    /**
     * Fills the order-preference spinner from the orderPreference array and restores the saved
     * choice by its lowercased text. delivery/carryforward selects position 1, intraday/margin
     * selects position 0, and anything else keeps the default selection.
     */
    public void callOrderPreference()
    {
        try
        {
            ArrayAdapter<CharSequence> adapterOP = ArrayAdapter.createFromResource(getActivity(),
                    R.array.orderPreference, R.layout.spinnertv_list);
            adapterOP.setDropDownViewResource(R.layout.splist);

            spOPS.setAdapter(adapterOP);

            if(StatMethod.hasPrefKey(getActivity(),StatVar.opsSelected,StatVar.opsSelected))
            {
                try
                {
                    String opreference = StatMethod.getStrPref(getActivity(),StatVar.opsSelected,StatVar.opsSelected);
                    if(opreference.equalsIgnoreCase("delivery/carryforward"))
                    {
                        spOPS.setSelection(1);
                    }
                    else if(opreference.equalsIgnoreCase("intraday/margin"))
                    {
                        spOPS.setSelection(0);
                    }

                }
                catch (Exception ex)
                {
                    StatMethod.sendCrashlytics(ex);
                }
            }

            spOPS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Saves both an int and the lowercased label under opsSelected:
                    // delivery/carryforward stores 1 and intraday/margin stores 0, matching the
                    // positions used on restore. For example, picking Intraday/Margin stores 0 and
                    // the text intraday/margin; an unmatched label saves nothing.
                    String selectOption = parent.getSelectedItem().toString().toLowerCase();

                    int temp;

                    switch (selectOption)
                    {
                        case "delivery/carryforward":
                            temp = 0;
                            break;
                        case "intraday/margin":
                            temp = 1;
                            break;
                        default:
                            temp = -1;
                    }

                    switch (temp)
                    {
                        case 0:
                            StatMethod.saveIntPrefs(getActivity(), StatVar.opsSelected, StatVar.opsSelected, 1);
                            StatMethod.savePrefs(getActivity(), StatVar.opsSelected, StatVar.opsSelected, selectOption);
                            break;

                        case 1:
                            StatMethod.saveIntPrefs(getActivity(), StatVar.opsSelected, StatVar.opsSelected, 0);
                            StatMethod.savePrefs(getActivity(), StatVar.opsSelected, StatVar.opsSelected, selectOption);
                            break;

                        default:
                            break;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }

    }

    /**
     * Restarts Main and finishes the host activity. Every call in this class passes false, which
     * stores isSession as true.
     */
    private void gotoMain(boolean issession)
    {
        try
        {
            Intent gotoMain;


            gotoMain = new Intent(getActivity(), Main.class);

            if(issession)
            {
                StatMethod.savePrefs(getActivity(), StatVar.isSession, StatVar.isSession, "false");
            }
            else
            {
                StatMethod.savePrefs(getActivity(), StatVar.isSession, StatVar.isSession, "true");
            }

            // Chooses the screen to reopen: screenTracker if it is set, otherwise screenTracker1,
            // otherwise 0. For example, trackers of -1 and 4 give whichScreen 4.
            iScreenTracker = StatMethod.getIntPref(getActivity(), StatVar.screenTracker, StatVar.screenTracker);
            iScreenTracker1 = StatMethod.getIntPref(getActivity(), StatVar.screenTracker1, StatVar.screenTracker1);

            if(iScreenTracker!=-1)
            {
                gotoMain.putExtra("whichScreen", iScreenTracker);
            }
            else if(iScreenTracker1!=-1)
            {
                gotoMain.putExtra("whichScreen", iScreenTracker1);
            }
            else
            {
                gotoMain.putExtra("whichScreen", 0);
            }


            // finish follows startActivity so the new Main takes the place of this activity, and
            // the slide animation applies to that switch.
            startActivity(gotoMain);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successSimplifiedCheck(String msg)
    {
        try
        {
            // Expects a JSON reply with reg_flag, type and salt. All three are read before any is
            // stored, so a missing key throws JSONException, which is reported and leaves StatVar
            // unchanged.
            JSONObject jsonObject = new JSONObject(msg);


            String reg_flag = jsonObject.getString("reg_flag");
            String type = jsonObject.getString("type");
            String salt = jsonObject.getString("salt");

            StatVar.isSimplified = reg_flag;
            StatVar.simplifiedType = type;
            StatVar.simplifiedSalt = salt;

            // The flag and the type are saved to preferences; the salt is kept only in StatVar.
            StatMethod.savePrefs(getContext(), StatVar.isSimplified_pref, StatVar.isSimplified_pref, StatVar.isSimplified);
            StatMethod.savePrefs(getContext(), StatVar.simplifiedType_pref, StatVar.simplifiedType_pref, StatVar.simplifiedType);

            fillspSec();
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Moves the security spinner to the registered method. A flag of Y with FIG, PIN or PTR
     * selects position 3, 1 or 2; any other type, or a flag other than Y, selects None at position
     * 0. secType.indexOf(secType.get(n)) equals n because the labels are distinct. These
     * selections are programmatic, so the spinner listener acts on them only if isTouched is still
     * set.
     */
    private void fillspSec()
    {
        int selectionTemp;

        if(StatVar.isSimplified.equalsIgnoreCase("Y"))
        {
            switch (StatVar.simplifiedType)
            {
                case "FIG":
                    selectionTemp = 3;
                    break;

                case "PIN":
                    selectionTemp = 1;
                    break;

                case "PTR":
                    selectionTemp = 2;
                    break;

                default:
                    selectionTemp = 0;
            }

            switch (selectionTemp)
            {
                case 1:
                    spSecTypeS.setSelection(secType.indexOf(secType.get(1)));
                    break;

                case 2:
                    spSecTypeS.setSelection(secType.indexOf(secType.get(2)));
                    break;

                case 3:
                    spSecTypeS.setSelection(secType.indexOf(secType.get(3)));
                    break;

                default:
                    spSecTypeS.setSelection(secType.indexOf(secType.get(0)));
                    break;
            }
        }
        else
        {
            spSecTypeS.setSelection(secType.indexOf(secType.get(0)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result from the lock-screen check (request code 1) continues. ChangeP
        // then opens RegPin, ChangeT opens RegPattern, and Delete asks a new SimplifiedLoginP to
        // remove the device registration; no other updateType starts a step here.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            try
            {
                if (updateType.equalsIgnoreCase("ChangeP"))
                {
                    Intent intent = new Intent(getActivity(), RegPin.class);
                    intent.putExtra("from","setting-reg");
                    startActivity(intent);
                }
                else if(updateType.equalsIgnoreCase("ChangeT"))
                {
                    Intent intent = new Intent(getActivity(),RegPattern.class);
                    intent.putExtra("from","setting-reg");
                    startActivity(intent);
                }
                else if(updateType.equalsIgnoreCase("Delete"))
                {
                    simplifiedLoginP = new SimplifiedLoginP(FragSettings.this, getActivity());
                    simplifiedLoginP.deleteDevice();
                }
            }
            catch (Exception ex)
            {
                StatMethod.sendCrashlytics(ex);
            }
        }
    }
}
