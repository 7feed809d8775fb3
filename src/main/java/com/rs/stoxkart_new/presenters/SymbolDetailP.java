/*
 * Fetches one symbol's details from a URL the caller gives and hands the first symbol of the reply
 * to SymDetailI. The request body arrives as JSON text and is parsed into a Gson object.
 * JsonReader.srchSymbol then reads the reply into a list of GetSetSymbol.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SymbolDetailP {

    private String TAG = "Presenters.SymbolDetailP";
    private Service service;
    private SymDetailI symDetailI;
    private Activity activity;

    /**
     * The activity's application must be MyApplication, or the cast throws.
     */
    public SymbolDetailP(SymDetailI symDetailI, Activity activity) {
        this.activity = activity;
        this.symDetailI = symDetailI;
        MyApplication objMyApplication = (MyApplication) activity.getApplication();
        service = objMyApplication.getService();
    }

    public interface SymDetailI {
        public void successSymDetail(GetSetSymbol objMain);

        public void errorSymDetail();

        public void paramErrorSymDetail();

        public void internetErrorSymDetail();

    }

    public void getSymDetails(String url, String jsonObject) {
        // JSON text that is malformed or not an object throws here, on the caller's thread, before
        // any request is sent.
        JsonParser parser = new JsonParser();
        Call<JsonObject> call = service.getData(url).getBuySell(parser.parse(jsonObject).getAsJsonObject());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        GetSetSymbol object;
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        JsonReader jsonReader = new JsonReader();
                        ArrayList<GetSetSymbol> symbolList = jsonReader.srchSymbol(jsonObject.toString());
                        // Only the first symbol is used; an empty list throws
                        // IndexOutOfBoundsException, which reports paramErrorSymDetail.
                        object = symbolList.get(0);

                        symDetailI.successSymDetail(object);
                    } catch (Exception e) {
                        symDetailI.paramErrorSymDetail();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    // A non-2xx reply reports errorSymDetail without reading the body.
                    symDetailI.errorSymDetail();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Every transport failure is logged and reported, with no cancellation check.
                Logger.logFail(TAG, t);
                symDetailI.internetErrorSymDetail();

            }
        });
    }

}
