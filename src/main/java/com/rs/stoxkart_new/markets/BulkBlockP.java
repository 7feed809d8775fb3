/*
 * Loads bulk-deal (which 123) or block-deal (which 124) rows for the BulkI listener. Both methods
 * first try the list cached on MyApplication and otherwise fetch from the network. getBulkBlock
 * queries a Solr select URL on a raw background thread and posts its callbacks to the UI thread.
 * getBulkB sends a static-data request through the inherited getData Retrofit service. Both write
 * the shared list field and, after a non-empty result, store it back in the cache, so later calls
 * return without a request.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulkBlockP extends Service {
    private Activity activity;
    private BulkI bulkI;
    /**
     * Holds the last list read from the cache or parsed, and is written by both fetch paths,
     * including from the background thread.
     */
    private List<GetSetBulkB> list;

    public interface BulkI {
        void successBulk(List<GetSetBulkB> list);
        void successBlock(List<GetSetBulkB> list);
        void errorBulkB();
        void internetError();
        void paramErrorBulk();
    }

    public BulkBlockP(BulkI bulkI, Activity activity){
        try {
            this.activity = activity;
            this.bulkI = bulkI;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public void getBulkBlock(final int which){
        try {
            String type = "";
            // Only 123 and 124 choose a cache and a Solr core; for any other value, type stays
            // empty and list keeps its earlier content.
            switch (which){
                case 123:
                    list = ((MyApplication) activity.getApplication()).getListBulk();
                    type = "BulkDeals";
                    break;

                case 124:
                    list = ((MyApplication) activity.getApplication()).getListBLock();
                    type = "BlockDeals";
                    break;
            }

            // A non-empty cache answers synchronously on the caller's thread and makes no request.
            if(list!=null && list.size()!=0) {
                if (which == 123) {
                    bulkI.successBulk(list);
                    return;
                } else if (which == 124) {
                    bulkI.successBlock(list);
                    return;
                }
            }

            try{
                final String finalBulkBlock = type;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Asks the chosen core for all documents, newest first by Date_dt; the
                            // rows are read from response.docs below.
                            String url = Service.solr +finalBulkBlock+ "/select?q=*&sort=Date_dt%20desc";
                            HttpFetch httpFetch = new HttpFetch();
                            String result = httpFetch.getUrl(url);

                            // A null reply, an empty string or a literal [] posts errorBulkB to
                            // the UI thread.
                            if(result==null || result.equals("") || result.equals("[]")){
                                activity.runOnUiThread(bulkI::errorBulkB);
                                return;
                            }
                            JSONArray objJSOAr = new JSONObject(result).getJSONObject("response").getJSONArray("docs");
                            Gson gson = new GsonBuilder().create();
                            list = new ArrayList<>();
                            // A Gson failure here is not swallowed; it reaches the catch below,
                            // and no listener callback is made.
                            list = Arrays.asList(gson.fromJson(objJSOAr.toString(), GetSetBulkB[].class));

                            if(list.size()==0) {
                                activity.runOnUiThread(bulkI::errorBulkB);
                                return;
                            }

                            // An effectively final copy so that the lambda can capture the list.
                            final List<GetSetBulkB> found = list;
                            activity.runOnUiThread(() -> {
                                if (which == 123) {
                                    bulkI.successBulk(found);
                                } else if (which == 124) {
                                    bulkI.successBlock(found);
                                }
                            });

                            // The cache is written on the background thread after the UI callback
                            // has been posted.
                            switch (which){
                                case 123:
                                    ((MyApplication) activity.getApplication()).setListBulk(list);
                                    break;

                                case 124:
                                    ((MyApplication) activity.getApplication()).setListBLock(list);
                                    break;
                            }

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                }).start();
            }catch (Exception ignored){
                // Only a failure to create or start the thread lands here; errors inside the
                // thread go to its own catch.
                bulkI.paramErrorBulk();
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public void getBulkB(final int which){
        // Builds the static-data request body for the given which.
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getBulkB(which);
        switch (which){
            case 123:
                list = ((MyApplication) activity.getApplication()).getListBulk();
                break;

            case 124:
                list = ((MyApplication) activity.getApplication()).getListBLock();
                break;
        }

        // Same cache short-cut as getBulkBlock: a non-empty cached list is returned synchronously.
        if(list!=null && list.size()!=0) {
            if (which == 123) {
                bulkI.successBulk(list);
                return;
            } else if (which == 124) {
                bulkI.successBlock(list);
                return;
            }
        }

        getData(Service.staticData).corpData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // A null body or a Gson failure throws here and is reported as
                        // paramErrorBulk.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetBulkB[].class));
                        // An empty list reports errorBulkB and skips caching, so the next call
                        // requests again.
                        if(list.size()==0){
                            bulkI.errorBulkB();
                            return;
                        }
                        if (which == 123) {
                            bulkI.successBulk(list);
                        } else if (which == 124) {
                            bulkI.successBlock(list);
                        }

                        // The cache is stored only after the listener has been called.
                        switch (which){
                            case 123:
                                ((MyApplication) activity.getApplication()).setListBulk(list);
                                break;

                            case 124:
                                ((MyApplication) activity.getApplication()).setListBLock(list);
                                break;
                        }

                    } catch (Exception e) {
                        bulkI.paramErrorBulk();
                    }
                } else {
                    // A non-2xx response reports errorBulkB; transport failures go to
                    // internetError below.
                    bulkI.errorBulkB();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable e) {
                bulkI.internetError();
            }
        });
    }
}
