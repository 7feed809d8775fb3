/*
 * Supplies IPO lists for four categories, chosen by the type strings "0" to "3", to an IpoI
 * listener. getIpo first reads the list cached on the MyApplication instance for that type. A
 * non-empty cached list is delivered at once. Otherwise the list is requested from the service's
 * fundamentalUrl endpoint, parsed with Gson, delivered, and written back into the same cache slot
 * so later calls skip the network. Network results reach the listener asynchronously through the
 * Retrofit callback.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IpoP {
    private Service service;
    private Activity activity;
    private IpoI ipoI;
    /**
     * The list most recently read from the cache or parsed from a response, shared between getIpo
     * and its callback.
     */
    private List<GetSetIpos> list;
    public IpoP(Activity activity, IpoI ipoI){
        this.service=((MyApplication)activity.getApplication()).getService();
        this.activity=activity;
        this.ipoI=ipoI;
    }

    /**
     * type selects both the cache slot and the request, and it is passed back in every callback so
     * one listener can tell the categories apart.
     */
    public void getIpo(int clientId,String type){

        switch (type) {
            case "0":
               list = ((MyApplication)activity.getApplication()).getTopIpo();
                break;
            case "1":
                list = ((MyApplication)activity.getApplication()).getUpComingIpo();
                break;
            case "2":
                list = ((MyApplication)activity.getApplication()).getOnGoingIpo();
                break;
            case "3":
                list = ((MyApplication)activity.getApplication()).getListedIpo();
                break;
        }
        // A cached list of size zero counts as not cached and leads to a network request.
        if (list.size()!=0){
            ipoI.successIPO(list,type);
        }else{

            JsonObject jb=new RequestObj(StatVar.fileName,"A").getIpo(clientId,type);
            service.getData(Service.fundamentalUrl).iPO(jb).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    if (response.isSuccessful()){

                        try{
                            Gson gson= new GsonBuilder().create();
                            list=new ArrayList<>();
                            try{
                                // Arrays.asList returns a fixed-size list backed by the parsed
                                // array, and this same list object is the one stored in the
                                // application cache below.
                                list= Arrays.asList(gson.fromJson(response.body().toString(),GetSetIpos[].class));
                            }catch (Exception e){
                                ipoI.errorIPO(type);
                            }

                            if (list.size()==0){
                                ipoI.errorIPO(type);
                            }
                            ipoI.successIPO(list,type);
                            // Storing the list under its type means the next getIpo for that type
                            // is answered from the cache without a request.
                            switch (type) {
                                case "0":
                                    ((MyApplication)activity.getApplication()).setTopIpo(list);
                                    break;
                                case "1":
                                    ((MyApplication)activity.getApplication()).setUpComingIpo(list);
                                    break;
                                case "2":
                                    ((MyApplication)activity.getApplication()).setOnGoingIpo(list);
                                    break;
                                case "3":
                                    ((MyApplication)activity.getApplication()).setListedIpo(list);
                                    break;
                            }
                        }catch (Exception e){
                            // This outer catch is reached for failures after parsing, such as a
                            // throwing listener or cache setter, and reports errorParam instead of
                            // errorIPO.
                            ipoI.errorParam();
                        }
                    }else{
                        ipoI.errorIPO(type);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    // Transport failures are also reported through errorIPO, not through
                    // internetError.
                    ipoI.errorIPO(type);
                }
            });
        }
    }

    /**
     * Callbacks for IpoP; every call except errorParam carries the type string that getIpo
     * received.
     */
    public interface IpoI{
        void successIPO(List<GetSetIpos> list,String type);
        void errorIPO(String type);
        void internetError();
        void errorParam();
    }

}
