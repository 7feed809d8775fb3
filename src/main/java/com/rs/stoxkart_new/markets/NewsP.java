/*
 * Sends four kinds of news request through the app-wide Retrofit Service from MyApplication and
 * reports the results to one NewsI listener. Each public method builds a JSON body with RequestObj
 * and enqueues the call. The reply body is read into org.json and then mapped to a typed list with
 * Gson. HTTP errors and mapping failures go to error callbacks and transport failures go to
 * internetErrorNews, while lmBotNews has its own bot and live channels. Calls run asynchronously,
 * so across methods the callbacks arrive in no fixed order.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetBotNews;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsP {

    private String TAG = "Presenters.NewsP";

    private NewsI newsI;
    private Service service;
    private Activity activity;

    public NewsP(NewsI newsI, Activity activity) {
        this.activity = activity;
        this.newsI = newsI;
        // Requires the activity's Application to be MyApplication, otherwise this cast fails.
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * The arguments go unchanged into the request body, followed by a fixed string argument; the
     * reply is expected as a JSON array of GetSetNewsNew.
     */
    public void allNews(String exchangeId, String priceBandName, String PageCount, int DisplayCount, int status) {
        JsonObject jsonObject = new RequestObj().newsObj(exchangeId, priceBandName, PageCount, DisplayCount, status, "SMC123456");
        Call<JsonArray> jCall = service.getData(Service.newsAll).allNews(jsonObject);
        jCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here and is reported as errorNews with a crash
                        // report.
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        List<GetSetNewsNew> list = new ArrayList<>();
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Arrays.asList gives a fixed-size list backed by the array, so
                            // listeners cannot add or remove items.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetNewsNew[].class));

                        } catch (Exception e) {
                            // The mapping failure is reported, but control goes on, so successNews
                            // still receives the empty list created above.
                            newsI.paramErrorNews();
                        }

                        newsI.successNews(list);

                    } catch (Exception e) {
                        newsI.errorNews();
                        StatMethod.sendCrashlytics(e);
                    }


                } else {
                    // A non-2xx status is reported without reading the body.
                    newsI.errorNews();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Connection or conversion failures both end here, and the listener is not told
                // which one happened.
                newsI.internetErrorNews();
            }
        });

    }

    /**
     * Fetches the corporate news sections with the same flow as allNews and delivers
     * GetSetSectionNGson items through successNewsSection.
     */
    public void corpNewsSector() {

        JsonObject jsonObject = new RequestObj().getCorpNewsSector();

        Call<JsonArray> jCall = service.getData(Service.fundamentalUrl).corpNews(jsonObject);
        jCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {

                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        List<GetSetSectionNGson> list = new ArrayList<>();
                        Gson gson = new GsonBuilder().create();
                        try {

                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSectionNGson[].class));

                        } catch (Exception e) {
                            // As in allNews, successNewsSection still follows with the empty list.
                            newsI.paramErrorNews();
                        }


                        newsI.successNewsSection(list);

                    } catch (Exception e) {
                        newsI.errorNews();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    newsI.errorNews();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                newsI.internetErrorNews();
            }
        });

    }

    /**
     * The section is passed unchanged to RequestObj.getCorpNews; the items are GetSetCorpNewsGson,
     * the type NewsDetails reads from its Intent.
     */
    public void corpNews(String section) {

        JsonObject jsonObject = new RequestObj().getCorpNews(section);
        Call<JsonArray> jCall = service.getData(Service.fundamentalUrl).corpNews(jsonObject);
        jCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                if (response.isSuccessful()) {

                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        List<GetSetCorpNewsGson> list = new ArrayList<>();
                        Gson gson = new GsonBuilder().create();
                        try {

                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetCorpNewsGson[].class));

                        } catch (Exception e) {
                            // successCorpNews still follows with the empty list.
                            newsI.paramErrorNews();
                        }

                        newsI.successCorpNews(list);

                    } catch (Exception e) {
                        newsI.errorNews();
                        StatMethod.sendCrashlytics(e);
                    }


                } else {
                    newsI.errorNews();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                newsI.internetErrorNews();
            }
        });
    }

    /**
     * Requests bot and live news in one call. The reply object must hold both a "bot" and a "live"
     * array; if either key is missing, the outer catch fails both channels.
     */
    public void lmBotNews(String pnCode, String pnConid, String fdate, int from, int to) {
        // Reads the login ID preference, using the key itself as the default when nothing is
        // stored.
        String clientID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        JsonObject jsonObject = new RequestObj().lmBotNewsObj(pnCode, pnConid, fdate, from, to, clientID);
        Call<JsonObject> jCall = service.getLmNews().lmBotNews(jsonObject);
        jCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response.body().toString());
                        JSONArray jsonArrayBot = jsonObject1.getJSONArray("bot");
                        JSONArray jsonArrayLive = jsonObject1.getJSONArray("live");

                        List<GetSetBotNews> listBot = new ArrayList<>();
                        List<GetSetLiveNews> listLive = new ArrayList<>();
                        Gson gson = new GsonBuilder().create();
                        try {
                            listBot = Arrays.asList(gson.fromJson(jsonArrayBot.toString(), GetSetBotNews[].class));
                            listLive = Arrays.asList(gson.fromJson(jsonArrayLive.toString(), GetSetLiveNews[].class));

                            // These checks run in order and end the handling: an empty bot list
                            // reports only errorBotNews and drops the live items, and an empty
                            // live list reports only errorLiveNews and drops the bot items.
                            if (listBot.size() == 0) {
                                newsI.errorBotNews();
                                return;
                            }
                            if (listLive.size() == 0) {
                                newsI.errorLiveNews();
                                return;
                            }
                        } catch (Exception e) {
                            // After a mapping failure both success callbacks still run, with
                            // whatever lists were assigned before the exception.
                            newsI.paramErrorNews();
                        }

                        // Both lists are delivered only when neither was empty, bot before live.
                        newsI.successBotNews(listBot);
                        newsI.successLiveNews(listLive);

                    } catch (Exception e) {
                        newsI.errorBotNews();
                        newsI.errorLiveNews();
                        e.printStackTrace();
                    }
                } else {
                    newsI.errorBotNews();
                    newsI.errorLiveNews();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Log.e needs a non-null message, so a missing one is logged as text.
                Log.e(TAG, String.valueOf(t.getMessage()));
                newsI.internetErrorNews();
            }
        });
    }

    /**
     * Every method of NewsP reports through this contract. successNews, successNewsSection and
     * successCorpNews answer allNews, corpNewsSector and corpNews, and the bot and live pairs
     * answer lmBotNews.
     */
    public interface NewsI {
        void successNews(List<GetSetNewsNew> list);

        void errorNews();

        void internetErrorNews();

        void paramErrorNews();

        void successNewsSection(List<GetSetSectionNGson> list);

        void successCorpNews(List<GetSetCorpNewsGson> list);

        void successBotNews(List<GetSetBotNews> list);

        void errorBotNews();

        void successLiveNews(List<GetSetLiveNews> list);

        void errorLiveNews();
    }
}
