/*
 * Loads peer companies for one instrument. It sends the token, the exchange and finalVal to the
 * staticData service's peers endpoint, converts the JSON array response into GetSetPeers objects,
 * and reports the result through PeersI. The Service comes from MyApplication at construction, and
 * network failures are logged under this class's tag.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeersP {
    private PeersI peersI;
    private Activity activity;
    private String TAG = "Presenter.PeersP";
    private Service service;

    public PeersP(PeersI peersI, Activity activity) {
        this.peersI = peersI;
        this.activity = activity;
        this.service = ((MyApplication) activity.getApplication()).getService();
    }

    public void getPeers(String token, String exc, String finalVal) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").getPeers(token, exc, finalVal);
        // The error callbacks are not mutually exclusive. A conversion failure calls
        // errorParamPeers, then errorPeers because the list is still empty, and then successPeers
        // with that empty list.
        Call<JsonArray> call = service.getData(Service.staticData).peers(jsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        List<GetSetPeers> list = new ArrayList<>();
                        // The body is reparsed into an org.json JSONArray, so a body that is not a
                        // JSON array throws here and goes to the outer catch, which calls
                        // errorPeers.
                        JSONArray jsonArray1 = new JSONArray(response.body().toString());
                        try {
                            list = Arrays.asList(gson.fromJson(jsonArray1.toString(), GetSetPeers[].class));
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            peersI.errorParamPeers();
                        }
                        // An empty list fires errorPeers, and successPeers still follows with that
                        // empty list, so the listener must handle both calls.
                        if (list.size() == 0)
                            peersI.errorPeers();
                        peersI.successPeers(list);
                    } catch (Exception e) {
                        peersI.errorPeers();
                    }
                } else {
                    peersI.errorPeers();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A transport failure is logged under the presenter's tag before errorPeers is
                // called.
                Logger.logFail(TAG, t);
                peersI.errorPeers();
            }
        });

    }

    public interface PeersI {
        void successPeers(List<GetSetPeers> list);

        void errorPeers();

        void errorParamPeers();

        void internetError();
    }
}
