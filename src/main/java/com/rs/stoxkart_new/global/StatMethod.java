/*
 * Static helpers shared across the app's screens. They store strings, ints, cookie sets and
 * Gson-serialised lists in SharedPreferences, parse XML text into DOM nodes, and check server JSON
 * replies for a lost session, sending the user to the PIN, pattern or login screen. They also
 * build request headers for scrip, live-feed and sparkline calls through RequestHeader. Other
 * helpers fetch one symbol on a background thread and then open the trade, quote or chart screen
 * or run a watch-list action, and validate typed prices against tick size and decimal places. The
 * static dialog and service fields are written by action and read later by its network callbacks,
 * and StatVar.anaTracker is filled lazily by sendScreenName and sendEvent.
 */
package com.rs.stoxkart_new.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.login.PatternCode;
import com.rs.stoxkart_new.login.PinLock;
import com.rs.stoxkart_new.markets.GetSetIndices;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.GetSetIdxCode;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.trade_reports.GetSetStockView;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestHeader;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.cyrpto.CryptoLib;
import rs.cyrpto.Utils;

public class StatMethod {

    /**
     * Progress dialog created by action. Its network callbacks dismiss whatever dialog is stored
     * here when they run, so a later call to action replaces the one an earlier call's callback
     * will close.
     */
    private static Dialog dialog;
    /**
     * Retrofit wrapper that action builds anew on each call, before the background thread uses it.
     */
    private static Service service;

    /**
     * Request code that fetchSymDetailParams passes to RequestHeader.
     */
    private static int tokenLookup = 207;
    String loginID = "";

    /**
     * An instance is only needed to call fetchWatchNames, the one non-static method here.
     */
    public StatMethod() {

    }

/*--------------------------Shared Preference Code--------------------------------------*/

    // Save string preferences.
    public static void savePrefs(Context context, String prefName, String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns. removePrefs and
        // saveIntPrefs use apply instead, which writes in the background.
        SharedPreferences.Editor editor = getSharedPref(context, prefName).edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Delete data from prefs.
    public static void removePrefs(Context context, String pref, String key) {
        // apply updates the in-memory prefs at once and writes to disk later. Removing a key that
        // is absent does nothing.
        SharedPreferences.Editor settings = getSharedPref(context, pref).edit();
        settings.remove(key);
        settings.apply();
    }

    //Get doc object
    public static Document getDomElement(String xml) {
        // Returns null on any parser-configuration, SAX or I/O failure, so callers must check for
        // null before walking the document. A null xml string makes the StringReader throw, and
        // that exception is not caught here.
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Keep external entities out of the parsed document
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // Parser does not support these features
        }
        // A failure to set the entity features is swallowed above, so parsing still goes ahead
        // with the factory's defaults.
        try {

            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

        } catch (ParserConfigurationException e) {
            return null;
        } catch (SAXException e) {

            return null;
        } catch (IOException e) {
            return null;
        }
        return doc;
    }


    /**
     * Searches all descendants of item in document order and uses only the first element with that
     * tag. When none exists, item(0) is null and getElementValue returns "".
     */
    public static String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return getElementValue(n.item(0));
    }

    /**
     * Returns the value of the first direct child that is a text node and skips element children,
     * so for <a><b/>x</a> it returns "x". A null node, or one with no text child, gives "".
     */
    public static String getElementValue(Node elem) {
        Node child;
        if (elem != null) {
            if (elem.hasChildNodes()) {
                for (child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child.getNodeType() == Node.TEXT_NODE) {
                        return child.getNodeValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Case and surrounding spaces are ignored, so " Reduce " matches "reduce". Sell, reduce and
     * stbt map to "sell". Buy, btst, accumulate, hold and any unrecognised word map to "buy". A
     * null type throws a NullPointerException.
     */
    public static String isBuySellR(String type) {

        int n = 0;
        //convert String to lowercase and strip of any
        // leading and trailing whitespace
        switch (type.toLowerCase().trim()) {
            case "sell":
                n = 0;
                break;
            case "reduce":
                n = 1;
                break;
            case "stbt":
                n = 2;
                break;
            case "buy":
                n = 3;
                break;
            case "btst":
                n = 4;
                break;
            case "accumulate":
                n = 5;
                break;
            case "hold":
                n = 6;
                break;
            default:
                n = -1;
        }
        // The first switch turns the word into a number and this one turns the number into a side.
        // Codes 0 to 2 are sells, and everything else, including -1 for an unknown word, is a buy.
        switch (n) {
            case 0: {
                return "sell";
            }
            case 1: {
                return "sell";
            }
            case 2: {
                return "sell";
            }
            case 3: {
                return "buy";
            }
            case 4: {
                return "buy";
            }
            case 5: {
                return "buy";
            }
            case 6: {
                return "buy";
            }
            default: {
                return "buy";
            }
        }
    }

    /**
     * Seesion failure check added for all screen
     *
     * @param jsonObj is server response
     */
    public static boolean sessionCheckLogin(JSONObject jsonObj, Context context) {
        // Unlike sessionCheck, this shows no dialog and does no navigation; it only reports the
        // result. False is returned just when ResponseStatus is false and ResponseObject is the
        // integer 112.
        try {
            if (!jsonObj.getBoolean("ResponseStatus")) {
                int check = jsonObj.getInt("ResponseObject");
                return check != 112;
            }
            return true;
        } catch (Exception e) {
            // A missing key or a non-integer ResponseObject makes getBoolean or getInt throw. The
            // error is reported and the session is treated as still valid.
            sendCrashlytics(e);
            return true;
        }
    }

    public static boolean validateUPI(String upiId) {

        // Needs at least one character on each side of an '@'. The greedy groups also accept
        // "a@b@c", while "@bank" and "name@" fail. A null upiId throws.
        Pattern p = Pattern.compile("^(.+)@(.+)$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(upiId);

        return matcher.find();

    }

    public static void sendScreenName(Activity context, String name) {
        // The tracker is taken from MyApplication once and cached in StatVar.anaTracker, where
        // sendEvent also reads it. If the application object is not a MyApplication, the cast
        // fails and only a log line is written.
        try {
            if (StatVar.anaTracker == null) {
                StatVar.anaTracker = ((MyApplication) context.getApplication()).getDefaultTracker();
            }
            StatVar.anaTracker.setScreenName(name);
            StatVar.anaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e("sendScreenName", e.toString());
        }
    }

    /**
     * Seesion failure check added for all screen
     *
     * @param jsonObj is server response
     */
    public static boolean sessionCheck(JSONObject jsonObj, final Activity context) {
        // Returns true when ResponseStatus is true, when the failure code is anything other than
        // 112, or when reading the JSON throws. It returns false only after the
        // session-invalidated dialog has been shown for code 112.
        try {
            if (jsonObj.getBoolean("ResponseStatus")) {
                return true;
            } else {

                // isNull is true for both a missing key and a JSON null, so the code then falls
                // back to ResponseCode. If neither field holds an integer, getInt throws and the
                // method returns true.
                int check = jsonObj.isNull("ResponseObject") ? jsonObj.getInt("ResponseCode") : jsonObj.getInt("ResponseObject");
                //----------response check failed---------
                if (check == 112) {
                    Dialog dialog = new StatUI(context).createOneBtnDialog(false, "Your session has been invalidated! Please login again");
                    // The listener is attached after show. Navigation happens only when the user
                    // dismisses the dialog, so the caller already has false while the dialog is
                    // still on screen.
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // This dialog is the listener's parameter, which hides the outer
                            // local. Calling dismiss again on a dialog that is already closing
                            // does nothing.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Both flags are set to "false" before any screen is opened. Each one
                            // lives in a prefs file whose name equals its key.
                            StatMethod.savePrefs(context, StatVar.isSession, StatVar.isSession, "false");
                            StatMethod.savePrefs(context, StatVar.twoFAVerify, StatVar.twoFAVerify, "false");
                            // If the isSimplified flag was never saved, getStrPref returns null
                            // and the full login is shown.
                            if ("Y".equalsIgnoreCase(getStrPref(context, StatVar.isSimplified_pref, StatVar.isSimplified_pref))) {
                                // The saved simplified type picks the unlock screen. A missing or
                                // unknown type falls through to the full login.
                                switch (String.valueOf(getStrPref(context, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref))) {
                                    case "PIN":
                                        callPin(context);
                                        break;
                                    case "PTR":
                                        callPattern(context);
                                        break;
                                    case "FIG":
                                        // "FIG" goes through callFingerPrint, which opens the full
                                        // Login screen with from=StatMethod.
                                        callFingerPrint(context);
                                        break;
                                    default:
                                        // CLEAR_TOP removes the activities above an existing Login
                                        // in the task. The current screen is then finished and the
                                        // slide animation replaces the default transition.
                                        context.startActivity(new Intent(context, Login.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        context.finish();
                                        context.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                        break;
                                }
                            } else {
                                context.startActivity(new Intent(context, Login.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                context.finish();
                                context.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            }
                        }
                    });
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            sendCrashlytics(e);
            return true;
        }
        // Reached only in the 112 branch, while the dialog is still showing.
        return false;
    }

    /**
     * Opens PinLock with the extra from=login-splash. The Activity casts run after startActivity,
     * so a non-Activity context still starts the screen; the ClassCastException is then caught and
     * reported.
     */
    private static void callPin(Context context) {
        try {
            Intent i = new Intent(context, PinLock.class);
            i.putExtra("from", "login-splash");
            context.startActivity(i);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * Same flow as callPin, but opens PatternCode with the same from=login-splash extra.
     */
    private static void callPattern(Context context) {
        try {
            Intent i = new Intent(context, PatternCode.class);
            i.putExtra("from", "login-splash");
            context.startActivity(i);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * The fingerprint choice has no screen of its own here; it goes to the full login through
     * gotoLogin, and any failure is reported.
     */
    private static void callFingerPrint(Activity context) {
        try {
            gotoLogin(context);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }


    /**
     * Unlike the default branch of sessionCheck, this adds no CLEAR_TOP flag and no transition
     * animation.
     */
    private static void gotoLogin(Activity context) {
        Intent i = new Intent(context, Login.class);
        i.putExtra("from", "StatMethod");
        context.startActivity(i);
        context.finish();
    }


    // Get the device Android ID.
    /**
     * @param context The Activity context .
     */

    public static String getIMEIno(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Get Device Model.
    public static String getModel() {
        // Only one trailing '+' is removed, so "X++" becomes "X+". Models without a trailing '+'
        // are returned unchanged.
        String model = Build.MODEL;
        if (model.endsWith("+")) {
            model = model.substring(0, model.length() - 1);
        }
        return model;

    }

    //Get Build Version.
    public static String getBuild() {
        return Build.VERSION.RELEASE;
    }

    public static int convertAttToColorBackgroud(Context context) {
        // Returns the resource ID that the theme's ILBA_Column attribute points to, not a colour
        // int, so callers must resolve it themselves. If the attribute is missing or is not a
        // reference, white is used.
        TypedArray arr = context.obtainStyledAttributes(new int[]{R.attr.ILBA_Column});
        int res_id = arr.getResourceId(0, android.R.color.white);
        // recycle returns the TypedArray to the shared pool. It must come after getResourceId,
        // because the array is not valid once recycled.
        arr.recycle();
        return res_id;
    }

    public static int convertAttToColor(Context context) {
        // Same lookup for dark_gray, with gray_order as the fallback ID.
        TypedArray arr = context.obtainStyledAttributes(new int[]{R.attr.dark_gray});
        int res_id = arr.getResourceId(0, R.color.gray_order);
        arr.recycle();
        return res_id;
    }

    /**
     * Disable the Copy-Paste option on Long Press.
     */
    public static void disableCopyPasteACTV(AutoCompleteTextView editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            // Returning false here stops the selection action mode from starting, so the cut, copy
            // and paste bar never appears. The other callbacks are never reached.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Disable the Copy-Paste option on Long Press.
     */
    public static void disableCopyPasteET(EditText editText) {
        // Same callback as disableCopyPasteACTV. Because AutoCompleteTextView extends EditText,
        // this method also accepts that view.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Hiding the soft keyboard.
     */

    public static void hideKeyboard(Activity a) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // With no focused view, getCurrentFocus returns null and the exception is
                // swallowed below, so the keyboard is left alone. HIDE_NOT_ALWAYS does not hide a
                // keyboard that was shown with a forced request.
                inputMethodManager.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set Trade screen data and moves to trade screen.
     *
     * @param context The Activity context , obr The GetSetSymbol object.
     */
    public static Intent trade(Context context, GetSetSymbol obr) {
        // Builds the PlaceOrder intent but does not start it; the caller does. As a side effect,
        // the symbol is added to the recents list through saveRecent.
        Intent intent = new Intent(context, PlaceOrder.class);
        intent.setAction("trade");
        intent.putExtra("object", obr);
        AppVarHandler appVarHandler = new AppVarHandler(context);
        appVarHandler.readObject(StatVar.fileName);
        saveRecent(context, obr);
        return intent;
    }

    /**
     * Help Dtialog show
     **/

    public static void showHelp(Activity activity, String currentTag) {
        if (activity == null) {
            return;
        }
        // The caller must pass an activity whose layout contains llMain2. Otherwise view is null
        // and getHeight throws, and that exception is not caught here.
        final Dialog myDialog = new Dialog(activity);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        myDialog.setContentView(R.layout.dialog_help_new);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.setCancelable(true);
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        View view = activity.findViewById(R.id.llMain2);
        int height = view.getHeight();
        wlp.gravity = Gravity.TOP;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Gravity TOP with y set to llMain2's height places the dialog just below that view. For
        // example, a 120 px view puts the dialog's top edge 120 px down. The dim flag is cleared,
        // so the screen behind stays undarkened.
        wlp.y = height;
        window.setAttributes(wlp);

        TextView tv = myDialog.findViewById(R.id.tvInfoDHN);
        tv.setText(currentTag);
        myDialog.show();
    }

    /**
     * Check whether a key exists in the prefs.
     */
    public static boolean hasPrefKey(Context context, String pref, String key) {
        // getStrPref returns null both for a missing key and for no stored value, so use this when
        // the difference matters.
        return getSharedPref(context, pref).contains(key);
    }

    //Get shared Preference
    private static SharedPreferences getSharedPref(Context context, String pref) {
        // Every named-file helper opens its file with the same mode, so one file name always
        // reaches the same preferences. getSKSharedPreferences opens files the same way.
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static String getStrPref(Context context, String pref, String key) {
        // Returns null when the key is missing. If the key holds a non-string value, for example
        // one written by saveIntPrefs, getString throws a ClassCastException.
        return getSharedPref(context, pref).getString(key, null);
    }

    public static void saveArrayList(Context context, ArrayList<GetSetIdxCode> list, String key) {
        // Lists go into the default preferences, not the named files used by savePrefs, as one
        // JSON string per key. apply updates memory at once, so getArrayList sees the list
        // straight away. A null list is stored as the text "null" and read back as null.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }


    /**
     * Writes the same way as saveSectorIndexMasterList; read the list back with
     * getSectorIndexMasterList.
     */
    public static void saveArrayListS(Context context, ArrayList<GetSetSectorIndexMaster> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }

    public static ArrayList<GetSetIdxCode> getArrayList(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The anonymous TypeToken keeps the generic element type, so Gson builds GetSetIdxCode
        // objects rather than maps.
        Type type = new TypeToken<ArrayList<GetSetIdxCode>>() {
        }.getType();
        // When the key is missing, json is null and fromJson returns null, so callers get null
        // rather than an empty list.
        ArrayList<GetSetIdxCode> arrayList = gson.fromJson(json, type);
        return arrayList;
    }

    /**
     * Same body as saveArrayList and saveArrayList2. The key alone decides which slot is written.
     */
    public static void saveArrayList1(Context context, ArrayList<GetSetIdxCode> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }

    public static void saveArrayList2(Context context, ArrayList<GetSetIdxCode> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }

    /**
     * Same body as getArrayList and getArrayList2, and it returns null when the key is missing.
     */
    public static ArrayList<GetSetIdxCode> getArrayList1(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<GetSetIdxCode>>() {
        }.getType();
        ArrayList<GetSetIdxCode> arrayList = gson.fromJson(json, type);
        return arrayList;
    }

    public static ArrayList<GetSetIdxCode> getArrayList2(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<GetSetIdxCode>>() {
        }.getType();
        ArrayList<GetSetIdxCode> arrayList = gson.fromJson(json, type);
        return arrayList;
    }

    /**
     * Element types are not fixed, and Gson writes each element by its runtime class.
     * Serialisation errors are reported, not thrown. Read the list back with getListFromStrPref.
     */
    public static void saveListInStrPref(Context context, String key,
                                         ArrayList<?> value) {
        try {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(value);
            editor.putString(key, json);
            editor.apply();
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    public static void saveSectorIndexMasterList(Context context, ArrayList<GetSetSectorIndexMaster> arrayList, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static ArrayList<GetSetSectorIndexMaster> getSectorIndexMasterList(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<GetSetSectorIndexMaster>>() {
        }.getType();
        ArrayList<GetSetSectorIndexMaster> obj = gson.fromJson(json, type);
        return obj;
    }

    /**
     * Pairs with getIndicesList under the same key.
     */
    public static void saveIndicesList(Context context, ArrayList<GetSetIndices> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }

    /**
     * Stores the whole recents list as one JSON string. saveRecent reads and rewrites it under the
     * key "recents".
     */
    public static void saveRecentList(Context context, ArrayList<GetSetSymbol> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }

    /**
     * Returns null when the key has never been written. saveRecent checks for that case.
     */
    public static ArrayList<GetSetSymbol> getRecentList(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<GetSetSymbol>>() {
        }.getType();
        ArrayList<GetSetSymbol> obj = gson.fromJson(json, type);
        return obj;
    }


    public static ArrayList<GetSetIndices> getIndicesList(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type objectType = new TypeToken<ArrayList<GetSetIndices>>() {
        }.getType();
        ArrayList<GetSetIndices> obj = gson.fromJson(json, objectType);
        return obj;
    }


    /**
     * Starts from an empty list, so any failure returns an empty list, not null. When the key is
     * missing, fromJson returns null and Arrays.asList throws a NullPointerException, which is
     * reported. The method then returns the empty list.
     */
    public static ArrayList<?> getListFromStrPref(Context context, String key,
                                                  Class<GetSetSelectionViews[]> destClass) {
        ArrayList<?> obj = new ArrayList<>();

        try {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String json = prefs.getString(key, null);
            // The array class passed in sets the element type, which is why destClass is an array
            // type rather than a TypeToken.
            Object[] itemsArray = gson.fromJson(json, destClass);
            obj = new ArrayList<>(Arrays.asList(itemsArray));
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return obj;
    }

    /**
     * Get Shared Prefs data.
     */
    private static SharedPreferences getSKSharedPreferences(Context context, String pref) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static HashSet<String> getCookies(Context context, String key) {
        // The prefs file and the key share one name. A missing entry returns a new empty set. By
        // the SharedPreferences contract, a returned set must not be changed in place; copy it
        // before editing.
        SharedPreferences settings = getSKSharedPreferences(context, key);
        return (HashSet<String>) settings.getStringSet(key, new HashSet<String>());
    }

    public static boolean setCookies(Context context, HashSet<String> cookies, String key) {
        // commit writes synchronously and returns whether the write succeeded, and this method
        // passes that result on to the caller.
        return getSKSharedPreferences(context, key).edit().putStringSet(key, cookies).commit();
    }

    public static void saveIntPrefs(Context context, String prefName, String key, int value) {
        // apply writes asynchronously, unlike the commit in savePrefs.
        SharedPreferences.Editor editor = getSharedPref(context, prefName).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Get int preferences.
    public static int getIntPref(Context context, String prefName, String key) {
        // Returns -1 for a missing key, so a stored -1 looks the same. Use hasPrefKey when that
        // matters.
        return getSharedPref(context, prefName).getInt(key, -1);
    }

    public static void fbLog(String value) {
        FirebaseCrash.log(value);
    }

    public static void fbReport(Exception e) {
        FirebaseCrash.report(e);
    }

    /**
     * Fetch the symbol details and run the given action on it.
     *
     * @param exch   The exchange, seg The segment , scrip The security id,
     *               action The particular action identifier,
     *               activity The activity.
     */
    public static void action(final int exch, final int seg, final String scrip,
                              final String action, final Activity activity, final String loginId) {
        // Returns quietly when there is no activity or it is finishing, before any dialog or
        // request is made.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String userType = StatVar.userType;

        if (action.equalsIgnoreCase("trade")) {
            // User types "G" and "P" get the guest dialog for trades before any request is sent.
            // The re-check inside the callback tests only "G".
            if (userType.equals("G") || userType.equals("P")) {
                StatUI ui = new StatUI(activity);
                ui.showGuestLoginDialog();
                return;
            }
        }
        dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
        // The dialog is cancelable, so Back closes it but the request still runs and its callback
        // still acts.
        dialog.setCancelable(true);
        dialog.show();

        service = new Service();

        // The request body is built off the main thread. Retrofit's Android default delivers the
        // enqueue callbacks on the main thread, and the UI work inside them relies on that.
        new Thread(new Runnable() {
            public void run() {
                String[] reqParam = fetchSymDetailParams(exch, seg, scrip);
                // RequestHeader returns an array whose element 1 is the JSON body. It is reparsed
                // into a Gson JsonObject for getBuySell.
                final JsonObject params = new JsonParser().parse(reqParam[1]).getAsJsonObject();
                //---------Rest Instance---------//
                service.getData(Service.analyticUrl).getBuySell(params).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {

                            JsonReader jsonReader = new JsonReader();
                            // Only the first symbol found is used below.
                            ArrayList<GetSetSymbol> buySell = jsonReader.srchSymbol(response.body().toString());

                            // The dialog is closed before the action branches, so the later
                            // dismiss calls repeat it and do nothing. An action string that
                            // matches no branch just closes the dialog.
                            dialog.dismiss();
                            if (buySell != null && buySell.size() != 0) {
                                final GetSetSymbol obGetSetSymbol = buySell.get(0);
                                //--------Call Trade Screen--------//
                                if (action.equalsIgnoreCase("trade")) {
                                    if (StatVar.userType.equalsIgnoreCase("G")) {
                                        StatUI ui = new StatUI(activity);
                                        ui.showGuestLoginDialog();
                                        return;
                                    }
                                    // trade also records the symbol in the recents list.
                                    Intent intentBuy = trade(activity, obGetSetSymbol);
                                    dialog.dismiss();
                                    activity.startActivity(intentBuy);
                                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                } else if (action.equalsIgnoreCase("snapQuote")) {
                                    // Passes an empty loginId, which snapQuote does not read.
                                    Intent snapquote = snapQuote(activity, obGetSetSymbol, "");
                                    dialog.dismiss();
                                    activity.startActivity(snapquote);
                                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                } else if (action.equalsIgnoreCase("add")) {
                                    // "add" is handed to Action.action with the original action
                                    // string.
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            dialog.dismiss();
                                            Action sw = new Action();
                                            sw.action(obGetSetSymbol, action, activity);
                                        }
                                    });
                                }
                                //------Call chart activity---------
                                else if (action.equalsIgnoreCase("chart")) {
                                    // The chart screen gets both the symbol object and the JSON
                                    // built by sendData.
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, Chart.class);
                                    intent.putExtra("object", obGetSetSymbol);
                                    intent.putExtra("data", sendData(obGetSetSymbol, activity));
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                            //-------Show No Data Dialog
                            else {
                                // A null or empty result shows the generic error dialog.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                        StatUI ui = new StatUI(activity);
                                        Dialog nfDialog = ui.createOneBtnDialog(true, activity.getString(R.string.stdErrMsg));
                                        nfDialog.show();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network failure the dialog is closed and the error logged. No
                        // message is shown to the user.
                        dialog.dismiss();
                        Logger.logFail("Statmethod", t);
                    }
                });
            }
        }).start();
    }

    private static String sendData(GetSetSymbol obGetSetSymbol, Activity context) {

        // Combines the symbol's fields, the exchange and segment IDs worked out by ESI_Master,
        // source "A" and the stored login ID. If any step throws, the fields put before it are
        // still returned, so an early failure in getExchID gives "{}".
        JSONObject sendData = new JSONObject();
        try {
            ESI_Master esiMaster = new ESI_Master();
            int eid = esiMaster.getExchID(obGetSetSymbol.getExch());
            int sid = esiMaster.getSegID(obGetSetSymbol.getExch(), obGetSetSymbol.getSeg());
            sendData.put("eid", eid);
            sendData.put("sid", sid);
            sendData.put("exch", obGetSetSymbol.getExch());
            sendData.put("seg", obGetSetSymbol.getSeg());
            sendData.put("inst", obGetSetSymbol.getInst());
            sendData.put("expCode", obGetSetSymbol.getExpCode());
            sendData.put("optnType", obGetSetSymbol.getOptnType());
            sendData.put("strkPrc", obGetSetSymbol.getStrkPrc());
            sendData.put("src", "A");
            sendData.put("userID", getStrPref(context, StatVar.loginID_pref, StatVar.loginID_pref));
            sendData.put("Series", obGetSetSymbol.getSeries());
            sendData.put("symbol", obGetSetSymbol.getUnderlying());
            sendData.put("secID", obGetSetSymbol.getSecID());

        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return sendData.toString();
    }

    /**
     * Set SnapQuote screen data and moves to snapquote screen.
     *
     * @param context The Activity context , obr The GetSetSymbol object,
     *                loginId The user loginId.
     */

    public static Intent snapQuote(Context context, GetSetSymbol obr, String loginId) {
        // loginId and context only set up the intent here. NEW_TASK lets a non-Activity context
        // start the screen. setFlags replaces any flags already set, rather than adding to them.
        Intent i = new Intent(context, Snapquote.class);
        i.setAction("snapQuote");
        i.putExtra("object", obr);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
     * Adds a symbol to the "recents" list unless a stored entry has the same key, ignoring case.
     * New symbols go at the end. Errors are reported, including a stored entry with a null key.
     */
    public static void saveRecent(Context context, GetSetSymbol sData) {
        try {
            ArrayList<GetSetSymbol> recentList = getRecentList(context, "recents");
            if (recentList == null || recentList.size() == 0) {
                recentList = new ArrayList<>();
            } else {
                for (int i = 0; i < recentList.size(); i++) {
                    if (recentList.get(i).getKey().equalsIgnoreCase(sData.getKey())) {
                        return;
                    }
                }
            }
            recentList.add(sData);
            saveRecentList(context, recentList, "recents");
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /**
     * @Params exch is exchange id, scrip is security id, seg is Segment id.
     * Create the json request parameter .
     */
    public static String[] fetchSymDetailParams(int exch, int seg, String scrip) {
        // Body is {"Exch":exch,"ScripId":scrip,"Segment":seg}, sent with request code tokenLookup
        // to the scrip-data URL. action reads element 1 of the result as the request body.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("ScripId", scrip);
            jsons.put("Segment", seg);
        } catch (Exception e) {
        }
        return new RequestHeader().createRequestHeader(tokenLookup, jsons.toString(), Service.getScripData());
    }

    /**
     * @Params exch is exchange id, scrip is security id, seg is Segment id
     * or system id.
     * Create the json request parameter .
     */
    public static String[] fetchTlParams(int exch, int seg, JSONArray scrip) {
        // Sends SecIdxCode -1 together with an explicit list of scrip IDs. fetchTlParamsStr,
        // fetchTlLargeStr, fetchMiniTlParamsStr, fetchTlMbpParams and fetchMiniTlParams build the
        // same body and differ only in request code. Some of them also report JSON errors, which
        // this one swallows.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("SecIdxCode", -1);
            jsons.put("Seg", seg);
            jsons.put("ScripIdLst", scrip);
        } catch (Exception e) {
        }
        return new RequestHeader().createRequestHeader(StatVar.tlReqCode1, jsons.toString(), Service.getLiveFeed());
    }


    /**
     * Check whether the value is zero, blank, null or a lone dot.
     */

    public static boolean isZeroBlankNull(String s) {
        // Returns true for null, "", "." and any number equal to zero, such as "0.00" or "-0".
        // Returns false for non-zero numbers and for text that does not parse, such as "abc" or "
        // ".
        if (s != null && !s.equals("") && !s.equals(".")) {
            try {
                double i = Double.parseDouble(s);
                return i == 0;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check Price Decimals Allowed.
     */
    public static boolean decimalCheck(Context context, String prc, String seg, double multiplier, boolean isTriggerPrice) {
        String message = StatMsg.msgPrcTickMultiple;
        if (isTriggerPrice) {
            message = StatMsg.msgTrgPrcTickMultiple;
        }
        int index;
        double remainder;
        // With no dot, index becomes the last character's position, so the fraction after it is
        // "". For example, "125" gives index 2 and dig "", which passes the digit check.
        index = prc.indexOf(".");
        if (index == -1) {
            index = prc.length() - 1;
        }
        // Currency segments allow 4 decimal places and all others allow 2. Each branch then checks
        // that the price is a multiple of the tick size.
        if (seg.contains("CUR")) {
            String dig = prc.substring(index + 1);
            if (dig.length() > 4) {
                StatUI ui = new StatUI(context);
                Dialog errDialog = ui.createOneBtnDialog(true, StatMsg.msgFourDeciCheck);
                errDialog.show();
                return false;
            }
            // fmod on doubles can come out just below the tick. Rounding to 4 places with a
            // US-locale formatter, so the dot parses back on any device, lets either 0 or exactly
            // the tick pass. For example, 1.0030 with a tick of 0.0025 leaves 0.0005 and is
            // rejected.
            remainder = (Double.parseDouble(prc) % multiplier) * 100 / 100;
            DecimalFormat df = new DecimalFormat("#0.0000", DecimalFormatSymbols.getInstance(Locale.US));
            remainder = Double.valueOf(df.format(remainder));
            // The error text gets the tick size appended. A price that does not parse throws a
            // NumberFormatException, which is not caught here.
            if (remainder != multiplier && remainder != 0) {
                message = message + multiplier;
                StatUI ui = new StatUI(context);
                Dialog errDialog = ui.createOneBtnDialog(true, message);
                errDialog.show();
                return false;
            }
        } else {
            String dig = prc.substring(index + 1);
            if (dig.length() > 2) {
                StatUI ui = new StatUI(context);
                Dialog errDialog = ui.createOneBtnDialog(true, StatMsg.msgTwoDeciCheck);
                errDialog.show();
                return false;
            }
            // For example, "100.05" with a tick of 0.05 leaves about 0.04999. That rounds to 0.05,
            // equals the tick and passes. "100.07" leaves 0.02 and shows the tick error ending in
            // 0.05.
            remainder = (Double.parseDouble(prc) % multiplier) * 100 / 100;
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            remainder = Double.valueOf(df.format(remainder));
            if (remainder != multiplier && remainder != 0) {
                message = message + multiplier;
                StatUI ui = new StatUI(context);
                Dialog errDialog = ui.createOneBtnDialog(true, message);
                errDialog.show();
                return false;
            }
        }
        return true;
    }

    //Send Event
    public static void sendEvent(Activity context, String category, String action) {
        try {
            // Shares the cached tracker with sendScreenName. Any failure while sending is silently
            // ignored.
            if (StatVar.anaTracker == null) {
                StatVar.anaTracker = ((MyApplication) context.getApplication()).getDefaultTracker();
            }
            StatVar.anaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category).setAction(action).build());
        } catch (Exception e) {
        }
    }

    /**
     * Create the json request parameter .
     */
    public static String[] fetchScriptParams(int exch, int seg, long code) {
        // The reverse of fetchTlParams: it sends the given code as SecIdxCode and an empty string
        // as ScripIdLst, with request code scripReqCode.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("SecIdxCode", code);
            jsons.put("Seg", seg);
            jsons.put("ScripIdLst", "");
        } catch (Exception e) {
        }
        return new RequestHeader().createRequestHeader(StatVar.scripReqCode, jsons.toString(), Service.getLiveFeed());
    }

    /**
     * String Encoding to UTF-8 format.
     *
     * @param s The string to encode.
     */
    public static String UTF_8(String s) {
        try {
            // Trims first, then form-encodes, so "a b&c" becomes "a+b%26c". A null input throws
            // inside the try and is returned as null.
            s = s.trim();
            s = URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Returns the version of the app installed on device .
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns "" when the package cannot be found. versionName can also be null if the
            // manifest sets none.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String packageName = packageInfo.packageName;
            int versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        return versionName;
    }


    /**
     * Sets the list's height to the sum of its rows, plus one divider between each pair of rows,
     * plus footer pixels. For example, 3 rows of 100 px with 2 px dividers and a footer of 10 give
     * 314. With no rows, the height is the footer minus one divider height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int footer) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        int count = listAdapter.getCount();
        // UNSPECIFIED mode means the width value does not limit the measurement. Each row reports
        // the size it wants.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < count; i++) {
            // The previous row view is passed back as convertView, the way a recycling adapter
            // reuses rows. Only the first row gets layout params, and the reused view keeps them.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1)) + footer;
        listView.setLayoutParams(params);


    }

    /**
     * Convert date back to required format.
     */
    public static String convertDate(String date) {
        // Converts dd/MM/yyyy text to dd MMM yyyy with month names in the device's default locale.
        // If parsing fails, the error is reported and the input is returned unchanged.
        String t = "dd MMM yyyy";
        try {
            String datestr = date;
            String convertDate = "dd/MM/yyyy";
            DateFormat sdf = new SimpleDateFormat(convertDate);
            Date datetime = new Date();
            datetime = sdf.parse(datestr);
            SimpleDateFormat formatter = new SimpleDateFormat(t);
            date = formatter.format(datetime);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return date;
    }

    /*-----------  Fetch  TLparams for string scrip------------ */
    public static String[] fetchTlParamsStr(int exch, int seg, JSONArray scrip) {
        // Same body as fetchTlParams, sent with request code 103.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("SecIdxCode", -1);
            jsons.put("Seg", seg);
            jsons.put("ScripIdLst", scrip);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return new RequestHeader().createRequestHeader(103, jsons.toString(), Service.getLiveFeed());
    }

    /*-----------  Fetch  TLparams for string scrip------------ */
    public static String[] fetchTlLargeStr(int exch, int seg, JSONArray scrip) {
        // Same body, sent with request code 151.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("SecIdxCode", -1);
            jsons.put("Seg", seg);
            jsons.put("ScripIdLst", scrip);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return new RequestHeader().createRequestHeader(151, jsons.toString(), Service.getLiveFeed());
    }

    /*-----------  Fetch  MiniTLparams for string scrip------------ */
    public static String[] fetchMiniTlParamsStr(int exch, int seg, JSONArray scrip) {
        // Same body, sent with request code 152.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("SecIdxCode", -1);
            jsons.put("Seg", seg);
            jsons.put("ScripIdLst", scrip);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return new RequestHeader().createRequestHeader(152, jsons.toString(), Service.getLiveFeed());
    }

    /**
     * @Params exch is exchange id, scrip is security id, seg is Segment id
     * or system id.
     * Create the json request parameter .
     */
    public static String[] fetchTlMbpParams(int exch, int seg, JSONArray scrip) {
        // Same body, sent with StatVar.tlMbpReqCode.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("SecIdxCode", -1);
            jsons.put("Seg", seg);
            jsons.put("ScripIdLst", scrip);
        } catch (Exception e) {
        }
        return new RequestHeader().createRequestHeader(StatVar.tlMbpReqCode, jsons.toString(), Service.getLiveFeed());
    }

    /**
     * The scrip argument goes under "Seg" and the time array under "ScripId", while FromDate,
     * ToDate and Time are fixed at 1, 1 and 5. It uses the four-argument createRequestHeader with
     * codes 20 and 801 and the tick feed URL.
     */
    public static String[] fetchSparkLineParams(String exch, String scrip, JSONArray time) {
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("Seg", scrip);
            jsons.put("ScripId", time);
            jsons.put("FromDate", 1);
            jsons.put("ToDate", 1);
            jsons.put("Time", 5);
        } catch (Exception e) {
        }
        return new RequestHeader().createRequestHeader(20, 801, jsons.toString(), Service.getLiveFeedTick());
    }

    /*-----------  Fetch  TLparams for string scrip------------ */
    public static String[] fetchMiniTlParams(int exch, int seg, JSONArray scrip) {
        // Same body, sent with StatVar.tlMiniReqCode.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("Exch", exch);
            jsons.put("SecIdxCode", -1);
            jsons.put("Seg", seg);
            jsons.put("ScripIdLst", scrip);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return new RequestHeader().createRequestHeader(StatVar.tlMiniReqCode, jsons.toString(), Service.getLiveFeed());
    }

    //To check that user is Guest or Client
    public static boolean checkUserIsLogin(Context content, boolean isShow) {
        // Only user type "C" counts as logged in. A null context returns false without a dialog.
        // Every other type gets the guest-login dialog when isShow is true.
        if (content == null)
            return false;

        if (!StatVar.userType.equals("C")) {
            if (isShow) {
                StatUI statUI = new StatUI(content);
                statUI.showGuestLoginDialog();
            }
            return false;
        } else
            return true;
    }

    //To send data on crashlytics
    public static void sendCrashlytics(Exception e) {
        try {
            // A failure inside Crashlytics is printed, not thrown, so callers can use this in
            // their own catch blocks without risk of a second exception escaping.
            Crashlytics.logException(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int convertAttToColorSwipe(Context context) {
        // Returns TypedValue.data after resolving references. For a colour attribute this is the
        // colour int itself, unlike the resource IDs from convertAttToColor. If the attribute does
        // not resolve, data keeps its default of 0.
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.tab_text_color, tv, true);
        return tv.data;
    }


    public static int convertAttToColorSwipeBlue(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.textColorAll, tv, true);
        return tv.data;
    }

    /**
     * Encrypts simplifiedData with AES in CBC mode and PKCS7 padding. The key is rebuilt by
     * CryptoLib from the string stored under StatVar.aESKey, and the IV is the base64-decoded
     * session, which must decode to 16 bytes for AES. The result is base64. Any failure is
     * reported and "" is returned.
     */
    public static String simplifiedAESEncryp(Activity activity, String simplifiedData, String session) {
        String encodeBase64 = "";
        try {
            String algo = "AES/CBC/PKCS7Padding";
            CryptoLib cryptoLibObj = new CryptoLib(false);
            Cipher desCipher = Cipher.getInstance(algo);
            SecretKey secretKey = cryptoLibObj.stringToAESKey(getStrPref(activity, StatVar.aESKey, StatVar.aESKey));
            Utils utilObj = new Utils();
            byte[] iv = utilObj.getStrFromBase64(session);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            desCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            byte[] cipherBytes = desCipher.doFinal(simplifiedData.getBytes("UTF-8"));
            encodeBase64 = utilObj.getBase64FromStr(cipherBytes);
        } catch (Exception ex) {
            sendCrashlytics(ex);
        }
        return encodeBase64;
    }

    /**
     * For example, (101, 100) gives StatVar.RED and (99, 100) gives StatVar.GREEN. Equal values
     * return the resource ID R.color.black.
     */
    public static int compareData(double first, double second) {
        if (first > second) {
            return StatVar.RED;
        } else if (first < second) {
            return StatVar.GREEN;
        } else {
            return R.color.black;
        }
    }

    /**
     * Collects the WL_NAME of each object in a JSON array. The first element that fails stops the
     * loop, and the names gathered so far are returned. Text that is not a valid array gives an
     * empty list.
     */
    public ArrayList<String> fetchWatchNames(String watchListName) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(watchListName);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                list.add(object.getString("WL_NAME"));
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Pairs with getHoldingList under the same key.
     */
    public static void saveHoldingList(Context context, ArrayList<GetSetStockView> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();     // This line is IMPORTANT !!!
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static ArrayList<GetSetStockView> getHoldingList(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type objectType = new TypeToken<ArrayList<GetSetStockView>>() {
        }.getType();
        ArrayList<GetSetStockView> obj = gson.fromJson(json, objectType);
        return obj;
    }
}
