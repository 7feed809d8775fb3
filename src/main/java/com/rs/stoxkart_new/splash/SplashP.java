/*
 * Runs the network work of the splash screen and reports outcomes to a SplashI listener, using the
 * Activity it was built with. generateKey makes an RSA key pair and sends its PEM public key,
 * Base64-encoded again, under the tag "PreLogin". returnDecrypted later uses the private half of
 * that same pair to unwrap the reply and store it in preferences, so generateKey must run first on
 * the same instance. masterData fetches the master arrays and spreads them into preferences,
 * static StatVar fields and the MyApplication object. checkVersion and brokerMessages each end in
 * successVersion, successSession or error.
 */
package com.rs.stoxkart_new.splash;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.GetSetIndices;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.io.UnsupportedEncodingException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.cyrpto.CryptoLib;
import rs.cyrpto.Utils;

/**
 * Builds on Service for its plumbing. simplifiedApiCall, the getData, getpushNoti and getService
 * factories, and the static deviceKey, masterDataUrl and pushUrl fields all come from that parent.
 * returnDecrypted is the parent's hook for decrypted replies and is overridden here, so the parent
 * decides when it runs. The key pair lives in this instance, so the PreLogin reply has to reach
 * the same presenter that called generateKey for the private key to be there.
 */
public class SplashP extends Service {

    /**
     * Tag handed to Logger.log and Logger.logFail in masterData and checkVersion. The Log.e calls
     * in checkVersion use the literal "Splash", and returnDecrypted logs with an empty tag, so
     * filtering on this tag alone does not show those lines.
     */
    private String TAG = "Presenters.SplashP";
    /**
     * Listener for the checkVersion and brokerMessages outcomes, assigned once in the constructor.
     * Every path calls it with no null check, so it must be non-null before either of those
     * methods is called.
     */
    private SplashI splashI;
    /**
     * Serves as the Context for preferences, string resources and the content resolver. In
     * masterData its application object is cast to MyApplication, so the app's Application class
     * must be MyApplication. Otherwise the cast throws ClassCastException inside the masterData
     * callback, at a point no try block covers.
     */
    private Activity activity;
    /**
     * Replaced by a new CryptoLib(false) on every generateKey and returnDecrypted call. The
     * private key this class needs is held in keyPair, not in this object, so replacing the
     * instance does not lose it.
     */
    private CryptoLib cryptoLib;
    /**
     * Assigned only in generateKey and read only in the PreLogin case of returnDecrypted. If that
     * case runs on an instance where generateKey never ran, keyPair is null and
     * keyPair.getPrivate() throws NullPointerException. A second generateKey call replaces the
     * pair, so any later PreLogin reply is decrypted with the newest private key.
     */
    private KeyPair keyPair;

    /**
     * Only stores the listener and the Activity. No request is sent until generateKey, masterData,
     * checkVersion or brokerMessages is called.
     */
    public SplashP(SplashI splashI, Activity activity) {
        try {

            this.activity = activity;
            this.splashI = splashI;

        }catch (Exception e){ StatMethod.sendCrashlytics(e); }
    }

    /**
     * Starts the PreLogin exchange. It builds a new RSA key pair, wraps the public key in PEM
     * header and footer lines, Base64-encodes that whole text again and records the device's
     * ANDROID_ID in Service.deviceKey. It then hands the encoded text to the inherited
     * simplifiedApiCall with the tag "PreLogin". It returns nothing; the answer comes back through
     * returnDecrypted under the same tag. Being package-private, it can only be started from the
     * splash package.
     */
    void generateKey()
    {
        // The false argument goes to CryptoLib as given. This instance is used here only for key
        // generation and key encoding.
        cryptoLib = new CryptoLib(false);
        // Kept in the field rather than a local variable so that returnDecrypted can reach the
        // private key when the reply for this request arrives.
        keyPair = cryptoLib.genRSAKeyPair();
        // keyToBase64String gives the key body. The framing puts it between the BEGIN and END
        // lines, with a newline after the header, another before the footer, and a trailing
        // newline after the footer.
        String AES_ENCRPT = "-----BEGIN PUBLIC KEY-----\n" +
                cryptoLib.keyToBase64String(keyPair.getPublic()) +
                "\n-----END PUBLIC KEY-----\n";

        try {
            // The whole PEM text, framing lines included, is turned into UTF-8 bytes and
            // Base64-encoded a second time. The value sent is therefore Base64 of a text that
            // itself contains Base64.
            AES_ENCRPT = (new Utils().getBase64FromStr(AES_ENCRPT.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is one of the charsets every Java platform must support, so this catch is not
            // reached in practice. If it were, AES_ENCRPT would still hold the plain PEM text, and
            // that is what simplifiedApiCall would receive.
            e.printStackTrace();
        }

        // Written to a static field on Service, so every Service instance sees the new value, not
        // just this presenter. It is assigned before simplifiedApiCall runs. The value comes from
        // Settings.Secure.ANDROID_ID through the Activity's content resolver.
        Service.deviceKey = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The tag must match the case label in returnDecrypted exactly. A switch on a String
        // compares with equals, so a different spelling or letter case falls past every label and
        // the reply is dropped without any sign.
        simplifiedApiCall(AES_ENCRPT,"PreLogin");
    }

    /**
     * Receives text the parent class has already decrypted, plus a tag saying which request it
     * answers; the third parameter is not read. For "PreLogin" the value is RSA-decrypted and
     * saved, for "Check_Reg" it is only logged, and any other tag does nothing. A null tag throws
     * NullPointerException from the switch itself.
     */
    @Override
    public void returnDecrypted(String decryptedData, String text,String data) {
        // A new CryptoLib(false) is made here instead of reusing the field. The private key comes
        // from keyPair, so decryption depends only on generateKey having run earlier on this same
        // presenter.
        cryptoLib = new CryptoLib(false);
        switch (text) {
            case "PreLogin":

                // The server sends the AES session key encrypted with our RSA public key
                String decryptedstring = cryptoLib.decryptStringRSA(keyPair.getPrivate(),decryptedData);

                // Saves the RSA-decrypted value in preferences, with StatVar.aESKey passed as both
                // the file and key arguments; every savePrefs call in this class passes one name
                // twice the same way. Nothing sits between decryption and saving, so whatever
                // decryptStringRSA returns is what gets stored.
                StatMethod.savePrefs(activity, StatVar.aESKey, StatVar.aESKey,decryptedstring);

                break;
            case "Check_Reg":

                // Only logs the decrypted text at error level with an empty tag. No preference,
                // field or SplashI callback is touched for this tag.
                Log.e("",decryptedData);

                break;
        }
    }

    /**
     * Callback contract between this presenter and the splash screen. Calls usually arrive from
     * Retrofit callbacks, after the response or failure is delivered. checkVersion can also call
     * error synchronously, before it returns, when building or queuing its request throws.
     */
    public interface SplashI {

        /**
         * Receives the object parsed from the text held in the response's Version field, not the
         * whole response body.
         */
        void successVersion(JSONObject version);

        /**
         * Called only by brokerMessages, and only when the response JSON has a ResponseStatus that
         * reads as true.
         */
        void successSession();

        /**
         * Shared failure signal for checkVersion and brokerMessages. It carries no detail, so the
         * screen cannot tell which call failed or why. masterData and generateKey never call it.
         */
        void error();

    }

    public void returnDecryptedError(String data)
    {

    }

    /*master*/

    private String masterString = "[\n" +
            "    [\n" +
            "        {\n" +
            "            \"EXCH_ID\": \"1\",\n" +
            "            \"EXCH_NAME\": \"NSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"EXCH_ID\": \"2\",\n" +
            "            \"EXCH_NAME\": \"BSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"EXCH_ID\": \"3\",\n" +
            "            \"EXCH_NAME\": \"MCX\"\n" +
            "        }\n" +
            "    ],\n" +
            "    [\n" +
            "        {\n" +
            "            \"SegId\": 1,\n" +
            "            \"SegCode\": \"E\",\n" +
            "            \"SegName\": \"EQUITY\",\n" +
            "            \"ExchID\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 2,\n" +
            "            \"SegCode\": \"D\",\n" +
            "            \"SegName\": \"DERIVATIVE\",\n" +
            "            \"ExchID\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 3,\n" +
            "            \"SegCode\": \"C\",\n" +
            "            \"SegName\": \"CURRENCY\",\n" +
            "            \"ExchID\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 4,\n" +
            "            \"SegCode\": \"E\",\n" +
            "            \"SegName\": \"EQUITY\",\n" +
            "            \"ExchID\": 2\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 5,\n" +
            "            \"SegCode\": \"M\",\n" +
            "            \"SegName\": \"COM\",\n" +
            "            \"ExchID\": 3\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 6,\n" +
            "            \"SegCode\": \"M\",\n" +
            "            \"SegName\": \"COM\",\n" +
            "            \"ExchID\": 4\n" +
            "        }\n" +
            "    ],\n" +
            "    [\n" +
            "        {\n" +
            "            \"INST_ID\": 1,\n" +
            "            \"SEG_ID\": 1,\n" +
            "            \"INST_NAME\": \"EQUITY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 2,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"FUTIDX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 3,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"FUTSTK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 4,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"OPTIDX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 5,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"OPTSTK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 6,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"FUTIVX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 7,\n" +
            "            \"SEG_ID\": 3,\n" +
            "            \"INST_NAME\": \"OPTCUR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 8,\n" +
            "            \"SEG_ID\": 3,\n" +
            "            \"INST_NAME\": \"FUTCUR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 9,\n" +
            "            \"SEG_ID\": 4,\n" +
            "            \"INST_NAME\": \"EQUITY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 10,\n" +
            "            \"SEG_ID\": 5,\n" +
            "            \"INST_NAME\": \"FUTCOM\"\n" +
            "        }\n" +
            "    ],\n" +
            "    [\n" +
            "        {\n" +
            "            \"IndexSecId\": 13,\n" +
            "            \"Name\": \"NIFTY 50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 14,\n" +
            "            \"Name\": \"NIFTY AUTO\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY AUTO\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 15,\n" +
            "            \"Name\": \"NIFTY PVT BANK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY PVT BANK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 16,\n" +
            "            \"Name\": \"NIFTY MID LIQ 15\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MID LIQ 15\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 17,\n" +
            "            \"Name\": \"NIFTY 100\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY 100\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 18,\n" +
            "            \"Name\": \"NIFTY 200\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY 200\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 19,\n" +
            "            \"Name\": \"NIFTY 500\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY 500\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 20,\n" +
            "            \"Name\": \"NIFTY MIDCAP 50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYMCAP50\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 21,\n" +
            "            \"Name\": \"INDIA VIX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"INDIA VIX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 22,\n" +
            "            \"Name\": \"NNIFTY SML100 FREE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY SML100 FREE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 25,\n" +
            "            \"Name\": \"NIFTY BANK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"BANKNIFTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 27,\n" +
            "            \"Name\": \"NIFTY FIN SERVICE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY FIN SERVICE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 28,\n" +
            "            \"Name\": \"NIFTY FMCG\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY FMCG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 29,\n" +
            "            \"Name\": \"NIFTY IT\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYIT\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 30,\n" +
            "            \"Name\": \"NIFTY MEDIA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MEDIA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 31,\n" +
            "            \"Name\": \"NIFTY METAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY METAL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 32,\n" +
            "            \"Name\": \"NIFTY PHARMA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY PHARMA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 33,\n" +
            "            \"Name\": \"NIFTY PSU BANK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY PSU BANK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 34,\n" +
            "            \"Name\": \"NIFTY REALTY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY REALTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 35,\n" +
            "            \"Name\": \"NIFTY100 LIQ 15\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY100 LIQ 15\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 37,\n" +
            "            \"Name\": \"NIFTY MID100 FREE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MID100 FREE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 38,\n" +
            "            \"Name\": \"NIFTY NEXT 50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY NEXT 50\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 39,\n" +
            "            \"Name\": \"NIFTY COMMODITIES\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY COMMODITIES\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 40,\n" +
            "            \"Name\": \"NIFTY CONSUMPTION\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY CONSUMPTION\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 41,\n" +
            "            \"Name\": \"NIFTY PSE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYPSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 42,\n" +
            "            \"Name\": \"NIFTY ENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY ENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 43,\n" +
            "            \"Name\": \"NIFTY INFRA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYINFRA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 44,\n" +
            "            \"Name\": \"NIFTY MNC\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MNC\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 45,\n" +
            "            \"Name\": \"NIFTY CPSE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYCPSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 46,\n" +
            "            \"Name\": \"NIFTY SERV SECTOR\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY SERV SECTOR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 47,\n" +
            "            \"Name\": \"GBPINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"GBPINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 48,\n" +
            "            \"Name\": \"EURINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"EURINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 49,\n" +
            "            \"Name\": \"JPYINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"JPYINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 50,\n" +
            "            \"Name\": \"USDINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"USDINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 51,\n" +
            "            \"Name\": \"SENSEX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SENSEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 64,\n" +
            "            \"Name\": \"MIDCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"MIDCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 65,\n" +
            "            \"Name\": \"BSE100\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE100\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 66,\n" +
            "            \"Name\": \"BSE200\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE200\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 67,\n" +
            "            \"Name\": \"BSE500\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE500\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 68,\n" +
            "            \"Name\": \"AUTO\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"AUTO\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 69,\n" +
            "            \"Name\": \"BANKEX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BANKEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 70,\n" +
            "            \"Name\": \"BSE CD\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE CD\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 71,\n" +
            "            \"Name\": \"BSE CG\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE CG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 72,\n" +
            "            \"Name\": \"BSEFMC\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSEFMC\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 73,\n" +
            "            \"Name\": \"BSE HC\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE HC\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 74,\n" +
            "            \"Name\": \"BSE IT\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE IT\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 75,\n" +
            "            \"Name\": \"METAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"METAL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 76,\n" +
            "            \"Name\": \"OILGAS\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"OILGAS\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 77,\n" +
            "            \"Name\": \"POWER\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"POWER\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 78,\n" +
            "            \"Name\": \"BSEPSU\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSEPSU\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 79,\n" +
            "            \"Name\": \"REALTY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"REALTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 80,\n" +
            "            \"Name\": \"TECK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"TECK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 81,\n" +
            "            \"Name\": \"SHAHRIAH 500\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SHAHRIAH 500\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 82,\n" +
            "            \"Name\": \"SMLCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SMLCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 83,\n" +
            "            \"Name\": \"SNSX50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SNSX50\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 84,\n" +
            "            \"Name\": \"ALLCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"ALLCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 85,\n" +
            "            \"Name\": \"INFRA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"INFRA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 86,\n" +
            "            \"Name\": \"CPSE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"CPSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 87,\n" +
            "            \"Name\": \"MFG\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"MFG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 88,\n" +
            "            \"Name\": \"UTILS\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"UTILS\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 89,\n" +
            "            \"Name\": \"TELCOM\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"TELCOM\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 90,\n" +
            "            \"Name\": \"SMLSEL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SMLSEL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 91,\n" +
            "            \"Name\": \"BASMTR\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BASMTR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 92,\n" +
            "            \"Name\": \"ENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"ENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 93,\n" +
            "            \"Name\": \"FIN\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"FIN\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 94,\n" +
            "            \"Name\": \"LRGCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"LRGCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 95,\n" +
            "            \"Name\": \"MIDSEL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"MIDSEL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 96,\n" +
            "            \"Name\": \"CDGS\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"CDGS\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 97,\n" +
            "            \"Name\": \"INDSTR\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"INDSTR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 101,\n" +
            "            \"Name\": \"Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 102,\n" +
            "            \"Name\": \"Crude Oil & Natural Gas\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Crude Oil & Natural Gas\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 103,\n" +
            "            \"Name\": \"Cement - Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Cement - Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 104,\n" +
            "            \"Name\": \"Sanitaryware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Sanitaryware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 105,\n" +
            "            \"Name\": \"Entertainment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Entertainment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 106,\n" +
            "            \"Name\": \"ETF\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"ETF\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 107,\n" +
            "            \"Name\": \"Leather\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Leather\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 108,\n" +
            "            \"Name\": \"Air Transport Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Air Transport Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 109,\n" +
            "            \"Name\": \"Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 110,\n" +
            "            \"Name\": \"Bearings\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Bearings\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 111,\n" +
            "            \"Name\": \"Miscellaneous\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Miscellaneous\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 112,\n" +
            "            \"Name\": \"Auto Ancillaries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Auto Ancillaries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 113,\n" +
            "            \"Name\": \"Indices\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Indices\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 114,\n" +
            "            \"Name\": \"Castings, Forgings & Fastners\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Castings, Forgings & Fastners\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 115,\n" +
            "            \"Name\": \"Cement\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Cement\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 116,\n" +
            "            \"Name\": \"Insurance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Insurance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 117,\n" +
            "            \"Name\": \"Construction\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Construction\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 118,\n" +
            "            \"Name\": \"Pharmaceuticals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Pharmaceuticals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 119,\n" +
            "            \"Name\": \"Capital Goods-Non Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Capital Goods-Non Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 120,\n" +
            "            \"Name\": \"Mining & Mineral products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Mining & Mineral products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 121,\n" +
            "            \"Name\": \"Ceramic Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Ceramic Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 122,\n" +
            "            \"Name\": \"Printing & Stationery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Printing & Stationery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 123,\n" +
            "            \"Name\": \"Engineering\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Engineering\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 124,\n" +
            "            \"Name\": \"Online Media\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Online Media\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 125,\n" +
            "            \"Name\": \"Packaging\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Packaging\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 126,\n" +
            "            \"Name\": \"Healthcare\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Healthcare\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 127,\n" +
            "            \"Name\": \"Logistics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Logistics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 128,\n" +
            "            \"Name\": \"Alcoholic Beverages\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Alcoholic Beverages\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 129,\n" +
            "            \"Name\": \"Stock/ Commodity Brokers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Stock/ Commodity Brokers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 130,\n" +
            "            \"Name\": \"Non Ferrous Metals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Non Ferrous Metals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 131,\n" +
            "            \"Name\": \"Steel\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Steel\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 132,\n" +
            "            \"Name\": \"Capital Goods - Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Capital Goods - Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 133,\n" +
            "            \"Name\": \"Textiles\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Textiles\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 134,\n" +
            "            \"Name\": \"Computer Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Computer Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 135,\n" +
            "            \"Name\": \"Telecomm Equipment & Infra Services\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Telecomm Equipment & Infra Services\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 136,\n" +
            "            \"Name\": \"Refineries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Refineries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 137,\n" +
            "            \"Name\": \"Glass & Glass Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Glass & Glass Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 138,\n" +
            "            \"Name\": \"Readymade Garments/ Apparells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Readymade Garments/ Apparells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 139,\n" +
            "            \"Name\": \"Agro Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Agro Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 140,\n" +
            "            \"Name\": \"Media - Print/Television/Radio\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Media - Print/Television/Radio\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 141,\n" +
            "            \"Name\": \"Tobacco Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Tobacco Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 142,\n" +
            "            \"Name\": \"Plantation & Plantation Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Plantation & Plantation Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 143,\n" +
            "            \"Name\": \"Electronics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Electronics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 144,\n" +
            "            \"Name\": \"Fertilizers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Fertilizers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 145,\n" +
            "            \"Name\": \"Gas Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Gas Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 146,\n" +
            "            \"Name\": \"Automobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Automobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 147,\n" +
            "            \"Name\": \"Paints/Varnish\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Paints/Varnish\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 148,\n" +
            "            \"Name\": \"Infrastructure Developers & Operators\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Infrastructure Developers & Operators\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 149,\n" +
            "            \"Name\": \"Telecomm-Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Telecomm-Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 150,\n" +
            "            \"Name\": \"Cables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Cables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 151,\n" +
            "            \"Name\": \"Consumer Durables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Consumer Durables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 152,\n" +
            "            \"Name\": \"Sugar\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Sugar\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 153,\n" +
            "            \"Name\": \"Hotels & Restaurants\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Hotels & Restaurants\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 154,\n" +
            "            \"Name\": \"IT - Hardware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"IT - Hardware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 155,\n" +
            "            \"Name\": \"Plastic products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Plastic products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 156,\n" +
            "            \"Name\": \"Paper\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Paper\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 157,\n" +
            "            \"Name\": \"Diversified\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Diversified\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 158,\n" +
            "            \"Name\": \"Edible Oil\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Edible Oil\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 159,\n" +
            "            \"Name\": \"Retail\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Retail\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 160,\n" +
            "            \"Name\": \"FMCG\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"FMCG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 161,\n" +
            "            \"Name\": \"Tyres\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Tyres\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 162,\n" +
            "            \"Name\": \"Oil Drill/Allied\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Oil Drill/Allied\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 163,\n" +
            "            \"Name\": \"Banks\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Banks\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 164,\n" +
            "            \"Name\": \"Power Generation & Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Power Generation & Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 165,\n" +
            "            \"Name\": \"Realty\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Realty\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 166,\n" +
            "            \"Name\": \"Petrochemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Petrochemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 167,\n" +
            "            \"Name\": \"Finance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Finance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 168,\n" +
            "            \"Name\": \"Dry cells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Dry cells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 169,\n" +
            "            \"Name\": \"Telecom-Handsets/Mobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Telecom-Handsets/Mobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 170,\n" +
            "            \"Name\": \"Trading\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Trading\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 171,\n" +
            "            \"Name\": \"IT - Software\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"IT - Software\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 172,\n" +
            "            \"Name\": \"Diamond, Gems and Jewellery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Diamond, Gems and Jewellery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 173,\n" +
            "            \"Name\": \"Shipping\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Shipping\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 174,\n" +
            "            \"Name\": \"Refractories\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Refractories\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 175,\n" +
            "            \"Name\": \"Ship Building\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Ship Building\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 201,\n" +
            "            \"Name\": \"Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 202,\n" +
            "            \"Name\": \"Crude Oil & Natural Gas\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Crude Oil & Natural Gas\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 203,\n" +
            "            \"Name\": \"Cement - Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Cement - Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 204,\n" +
            "            \"Name\": \"Sanitaryware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Sanitaryware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 205,\n" +
            "            \"Name\": \"Entertainment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Entertainment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 206,\n" +
            "            \"Name\": \"ETF\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"ETF\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 207,\n" +
            "            \"Name\": \"Leather\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Leather\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 208,\n" +
            "            \"Name\": \"Air Transport Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Air Transport Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 209,\n" +
            "            \"Name\": \"Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 210,\n" +
            "            \"Name\": \"Bearings\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Bearings\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 211,\n" +
            "            \"Name\": \"Miscellaneous\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Miscellaneous\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 212,\n" +
            "            \"Name\": \"Auto Ancillaries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Auto Ancillaries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 213,\n" +
            "            \"Name\": \"Indices\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Indices\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 214,\n" +
            "            \"Name\": \"Castings, Forgings & Fastners\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Castings, Forgings & Fastners\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 215,\n" +
            "            \"Name\": \"Cement\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Cement\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 216,\n" +
            "            \"Name\": \"Insurance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Insurance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 217,\n" +
            "            \"Name\": \"Construction\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Construction\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 218,\n" +
            "            \"Name\": \"Pharmaceuticals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Pharmaceuticals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 219,\n" +
            "            \"Name\": \"Capital Goods-Non Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Capital Goods-Non Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 220,\n" +
            "            \"Name\": \"Mining & Mineral products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Mining & Mineral products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 221,\n" +
            "            \"Name\": \"Ceramic Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Ceramic Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 222,\n" +
            "            \"Name\": \"Printing & Stationery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Printing & Stationery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 223,\n" +
            "            \"Name\": \"Engineering\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Engineering\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 224,\n" +
            "            \"Name\": \"Online Media\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Online Media\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 225,\n" +
            "            \"Name\": \"Packaging\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Packaging\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 226,\n" +
            "            \"Name\": \"Healthcare\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Healthcare\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 227,\n" +
            "            \"Name\": \"Logistics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Logistics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 228,\n" +
            "            \"Name\": \"Alcoholic Beverages\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Alcoholic Beverages\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 229,\n" +
            "            \"Name\": \"Stock/ Commodity Brokers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Stock/ Commodity Brokers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 230,\n" +
            "            \"Name\": \"Non Ferrous Metals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Non Ferrous Metals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 231,\n" +
            "            \"Name\": \"Steel\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Steel\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 232,\n" +
            "            \"Name\": \"Capital Goods - Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Capital Goods - Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 233,\n" +
            "            \"Name\": \"Textiles\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Textiles\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 234,\n" +
            "            \"Name\": \"Computer Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Computer Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 235,\n" +
            "            \"Name\": \"Telecomm Equipment & Infra Services\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Telecomm Equipment & Infra Services\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 236,\n" +
            "            \"Name\": \"Refineries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Refineries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 237,\n" +
            "            \"Name\": \"Glass & Glass Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Glass & Glass Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 238,\n" +
            "            \"Name\": \"Readymade Garments/ Apparells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Readymade Garments/ Apparells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 239,\n" +
            "            \"Name\": \"Agro Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Agro Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 240,\n" +
            "            \"Name\": \"Media - Print/Television/Radio\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Media - Print/Television/Radio\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 241,\n" +
            "            \"Name\": \"Tobacco Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Tobacco Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 242,\n" +
            "            \"Name\": \"Plantation & Plantation Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Plantation & Plantation Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 243,\n" +
            "            \"Name\": \"Electronics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Electronics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 244,\n" +
            "            \"Name\": \"Fertilizers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Fertilizers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 245,\n" +
            "            \"Name\": \"Gas Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Gas Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 246,\n" +
            "            \"Name\": \"Automobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Automobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 247,\n" +
            "            \"Name\": \"Paints/Varnish\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Paints/Varnish\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 248,\n" +
            "            \"Name\": \"Infrastructure Developers & Operators\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Infrastructure Developers & Operators\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 249,\n" +
            "            \"Name\": \"Telecomm-Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Telecomm-Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 250,\n" +
            "            \"Name\": \"Cables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Cables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 251,\n" +
            "            \"Name\": \"Consumer Durables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Consumer Durables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 252,\n" +
            "            \"Name\": \"Sugar\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Sugar\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 253,\n" +
            "            \"Name\": \"Hotels & Restaurants\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Hotels & Restaurants\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 254,\n" +
            "            \"Name\": \"IT - Hardware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"IT - Hardware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 255,\n" +
            "            \"Name\": \"Plastic products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Plastic products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 256,\n" +
            "            \"Name\": \"Paper\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Paper\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 257,\n" +
            "            \"Name\": \"Diversified\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Diversified\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 258,\n" +
            "            \"Name\": \"Edible Oil\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Edible Oil\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 259,\n" +
            "            \"Name\": \"Retail\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Retail\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 260,\n" +
            "            \"Name\": \"FMCG\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"FMCG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 261,\n" +
            "            \"Name\": \"Tyres\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Tyres\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 262,\n" +
            "            \"Name\": \"Oil Drill/Allied\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Oil Drill/Allied\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 263,\n" +
            "            \"Name\": \"Banks\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Banks\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 264,\n" +
            "            \"Name\": \"Power Generation & Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Power Generation & Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 265,\n" +
            "            \"Name\": \"Realty\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Realty\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 266,\n" +
            "            \"Name\": \"Petrochemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Petrochemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 267,\n" +
            "            \"Name\": \"Finance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Finance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 268,\n" +
            "            \"Name\": \"Dry cells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Dry cells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 269,\n" +
            "            \"Name\": \"Telecom-Handsets/Mobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Telecom-Handsets/Mobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 270,\n" +
            "            \"Name\": \"Trading\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Trading\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 271,\n" +
            "            \"Name\": \"IT - Software\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"IT - Software\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 272,\n" +
            "            \"Name\": \"Diamond, Gems and Jewellery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Diamond, Gems and Jewellery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 273,\n" +
            "            \"Name\": \"Shipping\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Shipping\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 274,\n" +
            "            \"Name\": \"Refractories\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Refractories\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 275,\n" +
            "            \"Name\": \"Ship Building\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Ship Building\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 276,\n" +
            "            \"Name\": \"MCXAGRI\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXAGRI\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 277,\n" +
            "            \"Name\": \"MCXCOMDEX\\r\\n\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXCOMDEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 278,\n" +
            "            \"Name\": \"MCXENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 279,\n" +
            "            \"Name\": \"MCXMETAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXMETAL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 280,\n" +
            "            \"Name\": \"MCXSAGRI\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSAGRI\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 281,\n" +
            "            \"Name\": \"MCXSCOMDEX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSCOMDEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 282,\n" +
            "            \"Name\": \"MCXSENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 283,\n" +
            "            \"Name\": \"MCXSMETAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSMETAL\"\n" +
            "        }\n" +
            "    ]\n" +
            "]";

    /**
     * Fetches the master arrays and fans them out. On a 2xx status the body is read as a JSON
     * array whose fourth element is the index and sector list. That list is saved to preferences,
     * turned into StatVar ids by saveIndexArray, stored in MyApplication and filtered into the
     * indices list; the whole array feeds JsonReader.esiMaster. On an HTTP error or network
     * failure only the prefSectorIndices preference is written, with masterString. No SplashI
     * callback is made on any path, so the screen gets no completion signal from this method.
     */
    public void masterData() {
        try {
            RequestHeader requestHeader = new RequestHeader();
            // createRequestHeader returns an array, and only element 1 is used here, as the JSON
            // request body. The 220 and the empty string are passed as given.
            String[] header = requestHeader.createRequestHeader(220, "", Service.masterDataUrl);

            JsonParser parser = new JsonParser();
            // JsonParser.parse throws on malformed text, getAsJsonObject throws if header[1] is
            // not a JSON object, and a shorter array throws on the index. The outer catch reports
            // any of these, and no request is sent.
            JsonObject requestBody = parser.parse(header[1]).getAsJsonObject();
            // The request is queued asynchronously, so masterData returns at once and the callback
            // runs later. Code that runs right after masterData cannot count on the master data,
            // StatVar ids or MyApplication lists being updated yet.
            getData(Service.masterDataUrl).masterData(requestBody).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    // Every response, successful or not, is logged before the status check.
                    Logger.log(TAG, response);

                    // isSuccessful is true for HTTP codes 200 to 299. Any other status goes to the
                    // else branch, which writes masterString instead of parsed data.
                    if (response.isSuccessful()) {

                        // Gson is used only to map the index array into GetSetSectorIndexMaster
                        // objects; the rest of the body is read through org.json.
                        Gson gson = new GsonBuilder().create();

                        // Declared outside the try so both arrays stay in scope after it. Past the
                        // catch they are always non-null, because any failure inside returns
                        // early.
                        JSONArray mArray = null, idxArr = null;
                        try {

                            // body() is a Gson JsonArray, and its toString gives JSON text that
                            // org.json parses again. A 2xx reply with a null body throws here.
                            // getJSONArray(3) throws when there are fewer than four elements or
                            // when the fourth is not an array.
                            mArray = new JSONArray(response.body().toString());
                            idxArr = mArray.getJSONArray(3);

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            // Returning here means a malformed 2xx response writes nothing at all.
                            // prefSectorIndices, the StatVar ids and MyApplication keep whatever
                            // they held before this call.
                            return;
                        }

                        // If parsing above failed, the exception has already been reported and
                        // the callback has returned before reaching this point.
                        ArrayList<GetSetSectorIndexMaster> sectoralIndices = new ArrayList<>(Arrays.asList(gson.fromJson(idxArr.toString(), GetSetSectorIndexMaster[].class)));

                        // Only the fourth array is stored under prefSectorIndices here, as JSON
                        // text produced by org.json rather than the server's original text.
                        StatMethod.savePrefs(activity, StatVar.prefSectorIndices, StatVar.prefSectorIndices, idxArr.toString());
                        // Runs before the MyApplication updates. It sets StatVar.index1 to index4
                        // and the iArray preference from this same list.
                        saveIndexArray(sectoralIndices);

                        // The master object currently held by MyApplication is passed to esiMaster
                        // together with the full array. The object esiMaster returns is what
                        // setMaster stores at the end of this branch.
                        ESI_Master master = ((MyApplication) activity.getApplicationContext()).getMaster();
                        // Hands the same list to StatMethod for storage, with the app_name string
                        // from resources as the third argument.
                        StatMethod.saveSectorIndexMasterList(activity, sectoralIndices, activity.getString(R.string.app_name));

                        ((MyApplication) activity.getApplicationContext()).setsList(sectoralIndices);

                        JsonReader reader = new JsonReader();
                        // master is reassigned to whatever esiMaster returns. The later
                        // createESIList and setMaster calls act on that returned object, which
                        // need not be the one fetched from MyApplication.
                        master = reader.esiMaster(master,mArray);

                        // A new list is built on every successful response. It holds six exchange
                        // codes in this order: NSE, NFO, BSE, CDS, MCX, NCDEX.
                        ArrayList<String> exch = new ArrayList<>();
                        exch.add("NSE");
                        exch.add("NFO");
                        exch.add("BSE");
                        exch.add("CDS");
                        exch.add("MCX");
                        exch.add("NCDEX");

                        // Runs on the object esiMaster returned, after that call has received the
                        // full master array.
                        master.createESIList(exch);

                        // Capacity is the size of the full sector list, which is an upper bound,
                        // since only some entries pass the filter below.
                        ArrayList<GetSetIndices> indicesList = new ArrayList<>(sectoralIndices.size());
                        // Index ids left out of the indices list
                        ArrayList<Integer> extra = new ArrayList<>();
                        // Worked example with ids from masterString: 13 (NIFTY 50, type I) is
                        // kept. 14 (NIFTY AUTO, type I) is dropped because it appears in this
                        // list. 47 (GBPINR, type C) and 101 (Education, type S) are dropped by the
                        // type test.
                        extra.add(14);
                        extra.add(15);
                        extra.add(16);
                        extra.add(21);
                        extra.add(22);
                        extra.add(35);
                        extra.add(37);

                        // Iterates in the order the server sent, so indicesList keeps that order
                        // for the entries that pass.
                        for (GetSetSectorIndexMaster indices : sectoralIndices) {

                            // equalsIgnoreCase accepts "I" or "i". An entry whose getType returns
                            // null throws here, outside any try block, so the exception leaves
                            // onResponse and the two MyApplication setters after the loop are
                            // skipped. extra.contains matches with equals against boxed Integer
                            // values.
                            if (indices.getType().equalsIgnoreCase("I") && !extra.contains(indices.getIndexSecId())) {

                                GetSetIndices indices1 = new GetSetIndices();

                                // The exchange id text from the entry, such as "NSE" or "BSE" in
                                // masterString, goes to the object returned by getBHeader through
                                // setEi. The id and name are set on the GetSetIndices object
                                // itself.
                                indices1.getBHeader().setEi(indices.getExchId());
                                indices1.setiIdxId(indices.getIndexSecId());
                                indices1.setsIndexName(indices.getName());

                                indicesList.add(indices1);

                            }
                        }


                        ((MyApplication) activity.getApplication()).setIndicesList(indicesList);
                        ((MyApplication) activity.getApplication()).setMaster(master);

                    } else {
                        // On a non-2xx status, masterString is written under prefSectorIndices. It
                        // holds four arrays: exchanges, segments, instruments, and index and
                        // sector entries. The StatVar ids, the iArray preference and MyApplication
                        // are left unchanged.
                        StatMethod.savePrefs(activity, StatVar.prefSectorIndices, StatVar.prefSectorIndices, masterString);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    // A network failure, or a body Retrofit could not convert, is logged.
                    // masterString is then written to prefSectorIndices the same way as for an
                    // HTTP error, and nothing else is updated.
                    StatMethod.savePrefs(activity, StatVar.prefSectorIndices, StatVar.prefSectorIndices, masterString);
                }
            });

        } catch (Exception e) {
            // Catches only failures while building or queuing the request. Exceptions inside the
            // callbacks happen later and are not caught here.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sends the installed app version to the push endpoint and passes the server's version object
     * to successVersion. The response body must hold a field Version whose value is JSON text, so
     * it is parsed twice. Every other outcome calls splashI.error(): a non-2xx status, a missing
     * or malformed Version, a network failure, or an exception while building the request.
     */
    public void checkVersion() {
        try {

            // If getAppVersion throws, the outer catch calls error synchronously, before
            // checkVersion returns.
            String appVersion = StatMethod.getAppVersion(activity);

            JsonObject request = new RequestObj().checkVersion(appVersion);
            Log.e("Splash","Version_Check_Request");
            // Built through getpushNoti with Service.pushUrl, a different factory and address from
            // the ones masterData and brokerMessages use.
            Call<JsonObject> call = getpushNoti(Service.pushUrl).checkVersion(request);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        Log.e("Splash","Version_Check_Response_Aaya");
                        if (response.isSuccessful()) {
                            try {
                                JSONObject versionObj = null;
                                JSONObject obj = new JSONObject(response.body().toString());
                                // getString returns the Version value as text. For example, a body
                                // {"Version":"{\"k\":1}"} yields {"k":1}, which is parsed again
                                // into the object passed to successVersion. If Version already
                                // holds a nested object, getString returns its JSON text and the
                                // second parse still works. A missing key throws JSONException,
                                // which leads to error.
                                String versionArr = obj.getString("Version");
                                versionObj = new JSONObject(versionArr);

                                // Called inside the inner try, so an exception thrown by the
                                // listener itself is caught below and followed by an error call.
                                // For one response the screen can then see successVersion and then
                                // error.
                                splashI.successVersion(versionObj);
                            } catch (Exception e) {
                                Log.e("Splash","Version_Check_response_Exception");
                                // A parse failure on a 2xx reply is logged, reported as error, and
                                // sent to the crash report.
                                splashI.error();
                                StatMethod.sendCrashlytics(e);
                            }
                        } else {
                            Log.e("Splash","Version_Check_response_NULLL");
                            // A non-2xx status ends in error with only a Log.e line; the response
                            // body is not read.
                            splashI.error();
                        }
                    } catch (Exception e) {
                        // Covers exceptions that escape the inner handlers. That includes one
                        // thrown by splashI.error() itself, in which case error is called a second
                        // time.
                        splashI.error();
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("Splash","Version_Check_onFailure");
                    // A network failure, a timeout or a body Retrofit could not convert lands
                    // here, and error is called before the failure is logged.
                    splashI.error();
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            // Runs synchronously when building or queuing the request throws, so error can reach
            // the screen before checkVersion returns.
            splashI.error();
            Log.e("Splash","Version_Check_Exception");
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sends the stored group, session and transaction ids with iQuest. successSession fires only
     * when ResponseStatus is true. error fires otherwise: on an HTTP error status, a false
     * ResponseStatus with any ResponseObject value, a parse exception, or a network failure.
     */
    public void brokerMessages(String iQuest) {

        // The group, session and transaction ids are read from preferences when the call is made,
        // each using one name for both file and key. The values saved by earlier code are what
        // gets sent, and getStrPref's result for a missing key is passed on unchanged.
        String sGrpID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sSesID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String sTransID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        // iQuest is passed as given, together with the three ids, to build the request body.
        JsonObject request = new RequestObj().getQuest(iQuest, sGrpID, sSesID, sTransID);

        // Unlike checkVersion, this method has no surrounding try. An exception while reading
        // preferences, building the request or queuing it goes to the caller, and no SplashI
        // callback fires.
        Call<JsonObject> call = getService().brokerMsg(request);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        // The Gson body is turned back into text and parsed with org.json. A null
                        // body throws here, and the catch turns that into error.
                        JSONObject obj = new JSONObject(response.body().toString());

                        // getBoolean accepts a JSON boolean or the strings "true" and "false" in
                        // any letter case. A missing key or any other value throws JSONException,
                        // which the catch turns into error. For example, ResponseStatus "TRUE"
                        // gives successSession, while ResponseStatus 1 gives error.
                        if (obj.getBoolean("ResponseStatus")) {
                            splashI.successSession();
                        } else {
                            splashI.error();
                        }

                    } else {
                        splashI.error();
                    }
                } catch (Exception e) {
                    // The exception is dropped without a crash report. An exception thrown by
                    // successSession also lands here and is followed by error.
                    splashI.error();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network and conversion failures end in error, with nothing logged.
                splashI.error();
            }
        });

    }

    /**
     * Picks up to three configured ids from the index list by name and saves them together with a
     * fixed fourth id. Names from the string resources index_id1 to index_id3 are compared with
     * each entry's name, both lowercased, so the match ignores letter case but not spacing. Each
     * match is added to the front of a comma-separated text and stored in StatVar.index1, index2
     * or index3. Afterwards StatVar.index4 is set to 50, 50 is appended, and the text is saved
     * under iArray_Pref.
     */
    private void saveIndexArray(List<GetSetSectorIndexMaster> idxList) {

        // Lowercased with the default locale, as the entry names are below, so both sides get the
        // same case mapping.
        String sIndex1 = activity.getString(R.string.index_id1).toLowerCase();
        String sIndex2 = activity.getString(R.string.index_id2).toLowerCase();
        String sIndex3 = activity.getString(R.string.index_id3).toLowerCase();
        activity.getString(R.string.index_id4).toLowerCase();

        // Starts empty and grows from the front, so ids end up in reverse list order. Example:
        // matches with ids 13, then 25, then 51 give "13,", then "25,13,", then "51,25,13,", and
        // after the final append "51,25,13,50".
        String iArray = "";

        // The list is scanned to the end with no early exit, so a name that occurs more than once
        // matches every time. Each copy is added to the front, and the StatVar field ends up
        // holding the last one's id. In masterString, sector names such as Banks appear twice,
        // once for NSE (163) and once for BSE (263).
        for (GetSetSectorIndexMaster master : idxList) {

            // getName must not return null. A null name throws NullPointerException here, and when
            // called from masterData that happens outside any try block.
            String name = master.getName().toLowerCase();
            if (name.equals(sIndex1)) {
                // The checks run in the order index1, index2, index3, and continue skips the rest.
                // If two resource names were equal, only the first matching field would be set for
                // a given entry.
                iArray = master.getIndexSecId() + "," + iArray;
                StatVar.index1 = master.getIndexSecId();
                continue;
            }

            if (name.equals(sIndex2)) {
                iArray = master.getIndexSecId() + "," + iArray;
                StatVar.index2 = master.getIndexSecId();
                continue;
            }

            if (name.equals(sIndex3)) {
                iArray = master.getIndexSecId() + "," + iArray;
                StatVar.index3 = master.getIndexSecId();
                continue;
            }
        }

        // Set whatever the list holds. With no matches the saved text is just "50", and
        // StatVar.index1 to index3 keep the values they had before this call.
        StatVar.index4 = 50;
        iArray = iArray + "50";

        // Written on every call, replacing any earlier value, including when the list produced no
        // matches.
        StatMethod.savePrefs(activity, StatVar.iArray_Pref, StatVar.iArray_Pref, iArray);
    }

}
