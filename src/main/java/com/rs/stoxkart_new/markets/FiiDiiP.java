/*
 * Fetches FiiDii data through the static-data service and splits it with JsonReader. getFiiDii
 * parses with fetchFiiDii and getFiiDiiDerv parses with fetchFiiDerv, and both send the same
 * request body. Each method passes the caller's which to its parser and back to the listener. The
 * two methods share the list field and the internetError callback, while parse failures and
 * non-2xx responses go to callbacks specific to each method.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FiiDiiP {
    private Activity activity;
    private ArrayList<GetSetFiiDii> list;
    FiiDiiI fiiDiiI;
    Service service;

    public FiiDiiP(FiiDiiI fiiDiiI, Activity activity){
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
        this.fiiDiiI = fiiDiiI;
    }

    /**
     * which is passed to fetchFiiDii and echoed to successFii; the request body does not depend on
     * it.
     */
    public void getFiiDii(final int which) {

        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getFiiDii();

        service.getData(Service.staticData).fiiDii(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        // Converts the Gson body to an org.json array for JsonReader; a null body
                        // or a parse error ends in paramerrorFii.
                        JSONArray jArr = new JSONArray(response.body().toString());

                        JsonReader jsonReader = new JsonReader();
                        list = jsonReader.fetchFiiDii(jArr, which);
                        if(list.size()==0){
                            fiiDiiI.errorFii();
                        }
                        fiiDiiI.successFii(list, which);

                    } catch (Exception e) {
                        fiiDiiI.paramerrorFii();
                    }
                } else {
                    // A non-2xx response reports errorFii.
                    fiiDiiI.errorFii();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable e) {
                fiiDiiI.internetError();
            }
        });
    }

    public void getFiiDiiDerv(final int which) {

        // Sends the same request as getFiiDii; only the parser and the callbacks differ.
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getFiiDii();

        service.getData(Service.staticData).fiiDii(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONArray jArr = new JSONArray(response.body().toString());
                        JsonReader jsonReader = new JsonReader();
                        // fetchFiiDerv gets the same which that is echoed to successFiiDerv.
                        list = jsonReader.fetchFiiDerv(jArr, which);
                        if(list.size()==0){
                            fiiDiiI.errorFii();
                        }
                        fiiDiiI.successFiiDerv(list, which);

                    } catch (Exception e) {
                        // A null body or a parse error here reports paramerrorFiiDerv rather than
                        // paramerrorFii.
                        fiiDiiI.paramerrorFiiDerv();
                    }
                } else {
                    fiiDiiI.errorFiiDerv();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable e) {
                // Transport failures from either method share internetError.
                fiiDiiI.internetError();
            }
        });
    }

    /**
     * which arrives exactly as the caller gave it to getFiiDii or getFiiDiiDerv.
     */
    public interface FiiDiiI{
        void successFii(ArrayList<GetSetFiiDii> list, int which);
        void errorFii();
        void paramerrorFii();
        void successFiiDerv(ArrayList<GetSetFiiDii> list, int which);
        void errorFiiDerv();
        void paramerrorFiiDerv();
        void internetError();
    }
}
