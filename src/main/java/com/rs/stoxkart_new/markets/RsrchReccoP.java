/*
 * Fetches research call recommendations and general messages through the request helpers inherited
 * from Service and reports them to a listener. Each constructor stores only one listener and the
 * other stays null. So an instance built with RsrchReccoI can use only getCalls, and one built
 * with RsrchReccoIG only getGenMsgs. Each reply becomes a list, an empty list counts as a parse
 * error, and the latest list is kept in callList or msgsList.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RsrchReccoP extends Service {

    private Activity activity;
    private RsrchReccoI rsrchReccoI;
    private RsrchReccoIG rsrchReccoIG;

    private String TAG = "Presenters.BasketP";
    private List<GetSetRsrchCate> list;
    private List<GetSetRsrchModel> callList;
    private List<GetSetGenMsgs> msgsList;

    public RsrchReccoP(RsrchReccoI rsrchReccoI, Activity activity) {
        try{
        this.activity = activity;
        this.rsrchReccoI = rsrchReccoI;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public RsrchReccoP(RsrchReccoIG rsrchReccoIG, Activity activity){
        try{
        this.activity = activity;
        this.rsrchReccoIG = rsrchReccoIG;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Builds the body from StatVar.fileName, "A" and request code 758; Retrofit converts the reply
     * directly into GetSetRsrchModel objects.
     */
    public void getCalls() {

        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").getPnMainObj("", 758);
        Call<List<GetSetRsrchModel>> callMsgs = getData(Service.pnRsrchUrl).rsrchMsgs(jsonObject);
        callMsgs.enqueue(new Callback<List<GetSetRsrchModel>>() {
            @Override
            public void onResponse(Call<List<GetSetRsrchModel>> call, Response<List<GetSetRsrchModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        callList = response.body();
                        // An empty list goes to parseError; a null body throws here and also ends
                        // in parseError through the catch.
                        if (callList.size() == 0) {
                            rsrchReccoI.parseError();
                        } else {
                            rsrchReccoI.success(callList);
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        rsrchReccoI.parseError();
                    }
                } else {
                    // A non-2xx status goes to errorR, kept apart from the networkError raised in
                    // onFailure.
                    rsrchReccoI.errorR();
                }
            }

            @Override
            public void onFailure(Call<List<GetSetRsrchModel>> call, Throwable t) {
                rsrchReccoI.networkError();
            }
        });
    }

    /**
     * Follows the getCalls pattern through getPnRsrchAPI with request code 713, but maps the JSON
     * array with Gson here.
     */
    public void getGenMsgs(){
        JsonObject jsonObject = new RequestObj().getPnMainObj("", 713);
        Call<JsonArray> call = getPnRsrchAPI().gnrlMsgs(jsonObject);

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                if (response.isSuccessful()){
                    try {
                        Gson gson = new GsonBuilder().create();
                        msgsList = new ArrayList<>();
                        // Replaces the empty list above with a fixed-size list backed by the Gson
                        // array.
                        msgsList = Arrays.asList(gson.fromJson(response.body().toString(), GetSetGenMsgs[].class));
                        if (msgsList.size()==0){
                            rsrchReccoIG.parseError();
                        }else{
                            rsrchReccoIG.successGenMsgs(msgsList);
                        }
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                        rsrchReccoIG.parseError();
                    }
                }else {
                    rsrchReccoIG.error();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Unlike getCalls, a transport failure is reported through error, not
                // networkError.
                rsrchReccoIG.error();
            }
        });
    }


    /**
     * Listener for getCalls, with separate methods for network, HTTP and parse failures.
     */
    public interface RsrchReccoI {
        void success(List<GetSetRsrchModel> list);

        void successCate(List<GetSetRsrchCate> list);

        void networkError();

        void errorR();

        void parseError();


    }

    public interface RsrchReccoIG{
        void successGenMsgs(List<GetSetGenMsgs> list);

        void networkError();

        void error();

        void parseError();

    }
}
