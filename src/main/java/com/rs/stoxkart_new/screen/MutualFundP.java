/*
 * Holds two flows that share this presenter. getMF posts a category, sub-category and plan code
 * request to the hosted endpoint. It parses the JSON array reply into GetSetMF rows and reports
 * them to a MutualFundI listener, recording the first row's as-on date in StatVar.navDate on the
 * way. generateKey creates an RSA key pair, stores both keys in preferences and sends the public
 * key under the "PreLogin" identifier. The inherited Service machinery hands the reply back to
 * returnDecrypted, which decrypts it with the private key and saves the result as the AES key.
 * generateKey must run before a "PreLogin" reply arrives, because cryptoLib, keyPair and
 * myApplication are only set there.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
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

public class MutualFundP extends Service {
    private MutualFundI mutualFundI;

    private List<GetSetMF> list;

    private Activity activity;
    private CryptoLib cryptoLib;
    private KeyPair keyPair;
    private boolean isKeyGen = false;
    private String privateKeyS;
    private MyApplication myApplication;
    /**
     * Separate Service instance used for the getMF request. The key exchange calls
     * simplifiedApiCall on this presenter itself, so its reply comes back through this class's
     * returnDecrypted override.
     */
    private Service service = new Service();
    public interface MutualFundI {
        void successMF(List<GetSetMF> list, String category, String subCategory);

        void errorMF();

        void paramErrorMF();

        void internetError();
    }

    public MutualFundP(MutualFundI mutualFundI) {
        this.mutualFundI = mutualFundI;
    }

    /**
     * Results arrive asynchronously on the listener. category and SubCat are echoed back unchanged
     * in successMF so the caller can tell which query the rows belong to.
     */
    public void getMF(final String category , final String SubCat,final String plancode) {
        RequestObj requestObj = new RequestObj(StatVar.fileName,"A");
        final JsonObject jsonObject = requestObj.getMF(category, SubCat,plancode);
        service.getData(Service.hosted).MF(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        // The as-on date is taken from the first row only. An empty array throws
                        // here and the reply is reported as paramErrorMF.
                        JSONObject object = jsonArray.getJSONObject(0);
                        String ason = object.getString("AsOnDate");

                        ason = StatMethod.convertDate(ason);
                        // navDate is set only while it is still empty, so the first successful
                        // reply fixes the displayed NAV date and later replies do not overwrite
                        // it.
                        if (StatVar.navDate.equalsIgnoreCase(""))
                            StatVar.navDate = ason;

                        list = new ArrayList<>();

                        Gson gson = new GsonBuilder().create();

                        // Arrays.asList gives a fixed-size list backed by the parsed array, and it
                        // replaces the empty ArrayList created just above.
                        list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetMF[].class));

                        if (list.size() == 0){
                            mutualFundI.errorMF();
                        }
                        mutualFundI.successMF(list, category,SubCat);

                    } catch (Exception e) {
                        // JSON parsing, a missing "AsOnDate" key, date conversion and Gson mapping
                        // failures all end up here as a parameter error.
                        mutualFundI.paramErrorMF();
                    }
                } else {
                    mutualFundI.errorMF();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                mutualFundI.internetError();
            }
        });
    }
    void generateKey(MyApplication application){
        myApplication=application;
        cryptoLib = new CryptoLib(false);
        if (StatMethod.hasPrefKey(myApplication, StatVar.privateKey, StatVar.privateKey)) {
            StatMethod.hasPrefKey(myApplication, StatVar.publicKey, StatVar.publicKey);
        }
        isKeyGen = true;
        keyPair = cryptoLib.genRSAKeyPair();
        privateKeyS = cryptoLib.keyToBase64String(keyPair.getPrivate());
        String publicKey = cryptoLib.keyToBase64String(keyPair.getPublic());
        // The Base64 public key is wrapped as PEM text with header and footer lines. Then the
        // whole PEM string, as UTF-8 bytes, is Base64-encoded again below before it is stored and
        // sent.
        publicKey = "-----BEGIN PUBLIC KEY-----\n" + publicKey + "\n" + "-----END PUBLIC KEY-----\n";

        Utils utils = new Utils();
        try {
            publicKey = utils.getBase64FromStr(publicKey.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding fails, publicKey keeps the plain PEM text and that value is what
            // gets saved and sent.
            e.printStackTrace();
        }
        StatMethod.savePrefs(myApplication, StatVar.privateKey, StatVar.privateKey, privateKeyS);
        StatMethod.savePrefs(myApplication, StatVar.publicKey, StatVar.publicKey, publicKey);
        privateKeyS = StatMethod.getStrPref(myApplication, StatVar.privateKey, StatVar.privateKey);
        // Sends the public key just saved to preferences, tagged "PreLogin", so that
        // returnDecrypted can pick the matching case when the reply comes back.
        simplifiedApiCall(StatMethod.getStrPref(myApplication, StatVar.publicKey, StatVar.publicKey), "PreLogin");
    }
    @Override
    public void returnDecrypted(String response, String requestIdentifier, String subRequestIdentifer) {
        String mainStr;
        switch (requestIdentifier) {
            case "Check_Reg":
                mainStr = response;
                Log.e("",mainStr);
                break;
            case "PreLogin":
                // The server's reply is expected to be encrypted with the public key sent from
                // generateKey. It can only be read with the private half of the same keyPair, so a
                // new key pair generated in between makes this decryption use the new key.
                mainStr = cryptoLib.decryptStringRSA(keyPair.getPrivate(), response);
                StatMethod.savePrefs(myApplication, StatVar.aESKey, StatVar.aESKey, mainStr);
                break;
        }
    }

    public void returnDecryptedError(String info) {

    }
}
