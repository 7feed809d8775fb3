/*
 * Reports user activity as analytics custom events through Crashlytics Answers. Each logging
 * method first checks isReleaseBuild, then builds a CustomEvent with string attributes and hands
 * it to Answers.getInstance().logCustom. Several methods identify the user from StatVar.userType
 * and stored preferences: "GUEST" for type "G", otherwise the login ID and account ID joined by a
 * hyphen. Every exception is caught, either silently or by printing the stack trace, so a failed
 * event never reaches the caller. getFirebaseAnalytics only forwards to MyApplication.
 */
package com.rs.stoxkart_new.utility;

import android.app.Activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.Calendar;

public class FBEvents {

    /**
     * These are the event names passed to CustomEvent. The exception is actionP, which actionP()
     * uses as an attribute key.
     */
    private static String screenTrack = "screenTrack";
    private static String symbolSearch = "symbolSearch";
    private static String actionP = "action";
    private static String orderEntry = "orderEntry";
    private static String stratScans = "stratScans";
    private static String loginSlot = "loginSlot";
    private static String clientWiseActon = "clientWiseActon";


    /**
     * Every guarded method checks this first. Because it returns true, those methods always go on
     * to build and log their event.
     */
    private static boolean isReleaseBuild() {
        return true;
    }

    public static void sendEvent(String... arr) {
    }

    public static void login(String... arr) {
    }

    public static void logout(String... arr) {
    }

    public static void scrip_search(String... arr) {
    }

    public static void trade(String... arr) {
    }


    public static void fav_scrips(String... arr) {
    }

    public static void sip_trade(String... arr) {
    }

    public static void mf_trade(String... arr) {
    }

    public static void setUserProperty(String... arr) {

    }

    public static void sendScreenName(Activity activity, String screenName) {
    }

    /**
     * Returns the FirebaseAnalytics instance held by MyApplication.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return MyApplication.getFirebaseAnalytics();
    }

    /**
     * The caller's searchScreen string becomes an attribute key whose value is the typed search
     * text. The symbol's segment, exchange, instrument, trade symbol and security ID are added
     * alongside it. A null getset or a null StatVar.userType throws inside the try, so no event is
     * logged.
     */
    public static void symbolSearch(Activity activity, GetSetSymbol getset, String desScreen, String searchScreen, String seacrhText) {
        if (!isReleaseBuild()) return;
        try {
            String type;
            // The identity is two stored preference values joined by "-", for example "A1" and
            // "B2" give "A1-B2".
            if (!StatVar.userType.equals("G")) {
                type = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref) + "-" + StatMethod.getStrPref(activity, StatVar.accountID_Pref, StatVar.loginID_pref);
            } else {
                type = "GUEST";
            }
            CustomEvent event = new CustomEvent(symbolSearch);
            event.putCustomAttribute(searchScreen, seacrhText);
            event.putCustomAttribute("seg", getset.getSeg());
            event.putCustomAttribute("exch", getset.getExch());
            event.putCustomAttribute("inst", getset.getInst());
            event.putCustomAttribute("type", type);
            event.putCustomAttribute("des_screen", desScreen);
            event.putCustomAttribute("symbol", getset.getTradeSym());
            event.putCustomAttribute("secid", getset.getSecID());

            Answers.getInstance().logCustom(event);
        } catch (Exception ignored) {

        }

    }

    /**
     * Logs under the symbolSearch event name with just two attributes. The first is searchScreen
     * mapped to the search text; the second is the "action" key mapped to action.
     */
    public static void actionP(Activity activity, String action, String searchScreen, String seacrhText) {
        if (!isReleaseBuild()) return;
        try {
            String type;
            if (!StatVar.userType.equals("G")) {
                type = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref) + "-" + StatMethod.getStrPref(activity, StatVar.accountID_Pref, StatVar.loginID_pref);
            }
            CustomEvent event = new CustomEvent(symbolSearch);
            event.putCustomAttribute(searchScreen, seacrhText);
            event.putCustomAttribute(actionP, action);
            Answers.getInstance().logCustom(event);
        } catch (Exception ignored) {

        }

    }

    /**
     * The action string is the attribute key and screenName is its value, so each distinct action
     * shows up as its own attribute.
     */
    public static void screenTrack(String action, String screenName) {
        if (!isReleaseBuild()) return;
        try {

            CustomEvent event = new CustomEvent(screenTrack);
            event.putCustomAttribute(action, screenName);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads eleven positional values, from arr[0] for the identity to arr[10] for the amo flag, in
     * the order shown. Passing fewer than eleven throws ArrayIndexOutOfBoundsException, which is
     * caught and printed, and no event is sent.
     */
    public static void orderEntry(String... arr) {
        if (!isReleaseBuild()) return;
        try {
            CustomEvent event = new CustomEvent(orderEntry);
            event.putCustomAttribute("id_name", arr[0]);
            event.putCustomAttribute("exch-seg", arr[1]);
            event.putCustomAttribute("tradesymbol", arr[2]);
            event.putCustomAttribute("price", arr[3]);
            event.putCustomAttribute("qty", arr[4]);
            event.putCustomAttribute("trig_prc", arr[5]);
            event.putCustomAttribute("dqty", arr[6]);
            event.putCustomAttribute("product", arr[7]);
            event.putCustomAttribute("order_type", arr[8]);
            event.putCustomAttribute("action", arr[9]);
            event.putCustomAttribute("amo", arr[10]);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the strategy scan the user opened, tagged with the same login-account identity, or
     * "GUEST".
     */
    public static void stratScans(Activity activity, String scanName) {
        if (!isReleaseBuild()) return;
        try {
            String id_name = "";
            if (!StatVar.userType.equals("G")) {
                id_name = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref) + "-" + StatMethod.getStrPref(activity, StatVar.accountID_Pref, StatVar.accountID_Pref);
            } else {
                id_name = "GUEST";
            }
            CustomEvent event = new CustomEvent(stratScans);
            event.putCustomAttribute("id_name", id_name);
            event.putCustomAttribute("screenName", scanName);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies the identity string. The event adds the two-hour slot in which the login
     * happened.
     */
    public static void loginSlot(String idName) {
        if (!isReleaseBuild()) return;
        try {

            String slot = getSlot();
            CustomEvent event = new CustomEvent(loginSlot);
            event.putCustomAttribute("id_name", idName);
            event.putCustomAttribute("slot", slot);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calendar.getInstance uses the device's default time zone, so the slot follows local time.
     * HOUR_OF_DAY is always between 0 and 23, and every value has a case, so the empty default is
     * never returned. For example, hour 15 falls into case 14/15 and gives "14.00-16.00".
     */
    private static String getSlot() {
        String slot = "";
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        // Two-hour slot label for the current hour of day
        switch (hour) {
            case 0:
            case 1: {
                slot = "00.00-02.00";
                break;
            }
            case 2:
            case 3: {
                slot = "02.00-04.00";
                break;
            }
            case 4:
            case 5: {
                slot = "04.00-06.00";
                break;
            }
            case 6:
            case 7: {
                slot = "06.00-08.00";
                break;
            }
            case 8:
            case 9: {
                slot = "08.00-10.00";
                break;
            }
            case 10:
            case 11: {
                slot = "10.00-12.00";
                break;
            }
            case 12:
            case 13: {
                slot = "12.00-14.00";
                break;
            }
            case 14:
            case 15: {
                slot = "14.00-16.00";
                break;
            }
            case 16:
            case 17: {
                slot = "16.00-18.00";
                break;
            }
            case 18:
            case 19: {
                slot = "18.00-20.00";
                break;
            }
            case 20:
            case 21: {
                slot = "20.00-22.00";
                break;
            }
            case 22:
            case 23: {
                slot = "22.00-24.00";
                break;
            }
        }
        return slot;
    }

    /**
     * Here the action is the attribute key and the user identity is its value. This lets one event
     * type count actions per client.
     */
    public static void clientWiseActon(Activity activity, String action) {
        if (!isReleaseBuild()) return;
        try {
            String id_name = "";
            if (!StatVar.userType.equals("G")) {
                id_name = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref) + "-" + StatMethod.getStrPref(activity, StatVar.accountID_Pref, StatVar.accountID_Pref);
            } else {
                id_name = "GUEST";
            }
            CustomEvent event = new CustomEvent(clientWiseActon);
            event.putCustomAttribute(action, id_name);
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
