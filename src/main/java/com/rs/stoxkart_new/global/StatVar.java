/*
 * Holds app-wide values in static fields. These are text keys, numeric request and index codes,
 * default settings, shared helper objects and number formatters. Nearly every field is non-final,
 * so any class can reassign it, and the change is seen by every other reader. The object fields
 * snackbar, anaTracker, rsdata and webSocketNew have no initializer, so they stay null until some
 * code assigns them. The watch holders and formatters are created when the class loads.
 */
package com.rs.stoxkart_new.global;

import android.support.design.widget.Snackbar;

import com.google.android.gms.analytics.Tracker;
import com.rs.stoxkart_new.getset.GetSetValues;

import java.text.DecimalFormat;

import websocket.WebSocketNew;

/**
 * Declares no methods or instance fields, so all of its state lives in the static fields below.
 */
public class StatVar {

    public static String gcm_Pref="gcm";
    public static String userName_pref="userName";
    public static String loginID_pref="loginID";
    public static String groupCode_pref="groupCode";
    public static String uCode_pref="uCode";
    public static String encodedID_pref="encodedID";
    public static String sessionID_pref="sessionID";
    public static String groupID_pref="groupID";
    public static String prefSector="prefSector";
    public static String prefSectorIndices="response";
    public static String transnID_pref="transnID";
    public static String productTypeName_pref = "productTypeName";

    /**
     * A separate field from sessionID_pref: this one starts as "sessionID1", while the key field
     * holds "sessionID".
     */
    public static String sessionID = "sessionID1";
    public static int sleeper = 1000;
    public static String navDate="";
     /**
      * Both internetConnectedCount and countInternet start at 0 and are independent counters;
      * changing one leaves the other untouched.
      */
     public static int internetConnectedCount =0;
    public static int scriptCount =30;
    public static int tlMbpReqCode=103;
    public static int tlMiniReqCode=131;
    /**
     * These are final, unlike index1 to index4 on the next line. Those mutable fields start with
     * copies of some of these values: index1 equals nifty (13), index2 equals bnifty (25) and
     * index4 equals usdinr (50). index3 (20) matches none of the constants.
     */
    public static final int nifty=13,   bnifty=25,   usdinr=50, eurinr=48,   jpyinr=49,   sensex=51;
    public static int index3=20,index2=25,index1=13,index4=50;
    public static int posSnap=0;
    public static String iArray_Pref="iarray";
    public static int searchFragPos=0;
    public static int volleyTimeOut = 15000;
    public static String userType="";
    /**
     * These two final codes differ (1001 and 1000), so a result can be matched to its request. By
     * name they pair with SMS_PERM and PHONE_PERM.
     */
    public static final int READ_SMS=1001;
    public static final int PHONE_STATE=1000;

    public static String recFav="recFav";
    public static String fundResume="never";
    public static String screen="";
    public static String subScreen="";
    public static String filter1="",filter2="",filter3="";
    public static int recentSize=30;

    public static Snackbar snackbar;
    /**
     * BLACK and WHITE share the value 0, so a comparison against either gives the same answer. RED
     * and GREEN are -1 and 1.
     */
    public static int BLACK = 0, WHITE = 0, RED = -1, GREEN=1;
    /**
     * tlReqCode holds 131, the same value as tlMiniReqCode.
     */
    public static int tlReqCode=131,tlReqCode1=146;
    public static int scripReqCode=203;
    public static int tokenReqCode=207;

    public static String accountID_Pref="accountID";
    public static String token_Pref="token";
    public static String entityID_Pref="broker";
    public static String eClientID_Pref="exchClientID";
    public static String userID_Pref="userID";
    public static String clientType_Pref="clientType";
    public static String userType_Pref="userType";
    public static String imei_Pref="imei";
    public static String build_Pref="build";
    public static String model_Pref="model";
    public static String pass="pass";
    /**
     * These hold the standard Android permission names as plain strings.
     */
    public static String PHONE_PERM="android.permission.READ_PHONE_STATE";
    public static String SMS_PERM="android.permission.READ_SMS";
    public static String gcmCounter_Pref="gcmCount";

    public static String researchNotiPref="rsrch";
    public static String researchNotiPref1="rsrch1";
    public static String screenTracker="screenTracker";
    public static String stradeeasyNotiPref="strade";
    public static String stradeeasyNotiPref1="strade1";
    public static String screenTracker1="screenTracker1";
    public static String opsSelected="opsSelected";

    public static Tracker anaTracker;

    public static String savePass="savePass";
    public static String watchSpinner="watchSpinner";
    public static int watchSpinnerpos=2;
    public static String isFUTCUR="";

    public static GetSetValues rsdata;
    /**
     * These start equal to nifty, bnifty, usdinr and sensex (13, 25, 50, 51). They are mutable, so
     * later code may change them without touching the constants.
     */
    public static int idx1=13,idx2=25,idx3=50,idx4=51;

    public static String llPort="llport",llOrderStatus="llOrderStatus",llLimits="llLimits",
            llMyPosition="llMyPosition",llResearch="llResearch",year="";
    public static String mcxDash="mcxdash";
    public static String mcxDashDate="mcxdashDate";
    public  static int limitTMHeight=0,limitMUHeight=0;

    public static String mobileNum_Pref = "mobileNum";

    /**
     * Both watch holders are created once at class load, and every caller shares the same
     * instance.
     */
    public static GetSetCurrWatch getSetCurrWatch = new GetSetCurrWatch();
    public static GetSetWatch getSetWatch = new GetSetWatch();
    public static String updateLater = "update";
    public static String currFrag="currFrag";

    public static boolean selectedCheck=false;
    public static boolean isFirst=false;

    /**
     * GAINERS and LOSERS are final, but VOLGAINERS can be reassigned.
     */
    public static final String GAINERS = "G";
    public static final String LOSERS = "L";
    public static String VOLGAINERS = "VG";

    public static String nScore = "0";
    public static int score = 0;
    public static boolean first = false;
    public static String dtDateTime = "";
    public static String sRiskProfile = "";
    public static String nRemainAttemptCount = "";
    public static String nMaxEscapeAttempt = "";
    public static String recentDate="recentDate";
    public static boolean isAdd=false;
    public static String currWatchname = "";

    public static String nsePartCode = "nsePartCode";
    public static String nseFAOPartCode = "nseFAOPartCode";
    public static String bsePartType = "bsePartType";
    public static String nseCDSPartCode = "nseCDSPartCode";

    public static String defaultWatchlist="";
    public static boolean isDefault = false;
    public static String watchName="watchName";

    public static int watchCount=0;

    public static String GuestID_pref="Guest";
    public static String profileID = "", profileName = "";

    public static String managerIP="managerip";
    public static String userCode="usercode";
    public static String useAlternativeTheme="useAlternativeTheme";
    public static int countInternet=0;
    public static WebSocketNew webSocketNew;
    /**
     * "#0.00" always prints at least one integer digit and exactly two decimals, so 5.678 becomes
     * "5.68". DecimalFormat is not thread-safe, and these shared instances add no locking.
     */
    public static DecimalFormat EQUITY_FORMATTER=new DecimalFormat("#0.00");
    public static DecimalFormat CURRENCY_FORMATTER=new DecimalFormat("#0.0000");
    /**
     * With no required integer digit, "#,###.00" prints 0.5 as ".50". It prints 1234.5 as
     * "1,234.50".
     */
    public static DecimalFormat EQUITY_COMMA_FORMATTER=new DecimalFormat("#,###.00");
    public static DecimalFormat CURRENCY_COMMA_FORMATTER=new DecimalFormat("#,###.0000");
    /**
     * DecimalFormat uses only the last grouping interval, so this pattern groups by three: 1234567
     * prints as "1,234,567".
     */
    public static DecimalFormat VOLUMEFORMATTER=new DecimalFormat("#,##,###");

    /**
     * These hold key names as text, not key material.
     */
    public static String aESKey="AESKey";
    public static String privateKey="privateKey";
    public static String publicKey="publicKey";

    public static String selectScreen="selectScreen";

    public static String exchange_allowed="ea";
    public static String oe_product="oeproduct";
    public static String isSession="isSession";

    /**
     * All four start at 10 and can be changed at run time.
     */
    public static double coEq = 10,coFno = 10,coCurr = 10,coComm = 10;

    /**
     * The pairs simplifiedSalt/simplifiedSalt_pref, isSimplified/isSimplified_pref and
     * simplifiedType/simplifiedType_pref hold identical text, so either field of a pair yields the
     * same key.
     */
    public static String simplifiedSalt="simplifiedSalt";
    public static String isSimplified="isSimplified";
    public static String isDeviceSimplified="isDeviceSimplified";
    public static String simplifiedType="isSimplified1";
    public static String simplifiedSalt_pref="simplifiedSalt";
    public static String isSimplified_pref="isSimplified";
    public static String simplifiedType_pref="isSimplified1";
    public static String isFirstLogin = "isFirstLogin";

    public static String websocketCheck = "websocketCheck";
    public static boolean isWebsocket = true;

    public static String twoFAVerify = "twoFAVerify";

    public static String poastatus = "poastatus";
    public static String fileName="";
    public static String url = "url";

    //cdsl
    public static String benificiaryid = "benificiaryid";
    /**
     * Like benificiaryid, this holds a fixed text name.
     */
    public static String depository = "depository";
}
