/*
 * Loads the overview fundamentals for a symbol and orders the rows by their year-end value. It
 * then caches the ordered list in MyApplication under the symbol's key and posts its first row on
 * the default EventBus. An empty reply, a parse failure or a network failure reports nothing back;
 * those paths only log or record the exception.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SnapQuoteP {

    private Service service;
    /**
     * Overwritten by each response; the ordered copy, not this list, is what gets cached.
     */
    private List<GetSetOverviewFundamental> list;

    private String TAG = "Presenters.SnapQuoteP";
    private Activity activity;

    public SnapQuoteP(Activity activity) {
        try {
            this.activity = activity;
            // If this lookup fails, service stays null and the call in getOverFundamental throws
            // into its outer catch.
            service = ((MyApplication) activity.getApplication()).getService();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void getOverFundamental(final GetSetSymbol getSetSymbol) {

        try {
            final JsonObject jObj = new RequestObj().getOverviewFundamental(getSetSymbol);
            service.getData(Service.fundamentalUrl).fundamental(jObj).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    Logger.log(TAG, response);

                    if (response.isSuccessful()) {

                        try {
                            Gson gson = new GsonBuilder().create();

                            list = new ArrayList<>();
                            list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetOverviewFundamental[].class));

                            // An empty array leaves the cache untouched and posts no event.
                            if (list.size() == 0)
                                return;

                            // Sort entries by year end
                            SortArrayList sortArrayList = new SortArrayList();

                            for (int i = 0; i < list.size(); i++) {
                                GetSetOverviewFundamental getSetOverviewFund = list.get(i);

                                GetSetSort getSetSortTmp = new GetSetSort();
                                // yrEnd must parse as a number; a single non-numeric value throws
                                // NumberFormatException, so nothing is cached or posted for this
                                // response.
                                getSetSortTmp.setdValue(Double.parseDouble(getSetOverviewFund.getYrEnd()));
                                // The index records the row's position in list, so the sorted
                                // entries can be mapped back to their rows.
                                getSetSortTmp.setIndex(i);
                                sortArrayList.add(getSetSortTmp);
                            }

                            SortArrayList sortedList = sortArrayList.sort(1, true)
                                    .sort(1, false);


                            List<GetSetOverviewFundamental> fundList = new ArrayList<>();
                            for (int i = 0; i < sortedList.size(); i++) {
                                int index = sortedList.get(i).getIndex();
                                // Each sorted entry pulls in its original row, so fundList holds
                                // the same rows as list, in sorted order.
                                fundList.add(list.get(index));
                            }

                            MyApplication application = (MyApplication) activity.getApplication();
                            // Caches fundList in the application object under
                            // getSetSymbol.getKey().
                            application.setFundMap(getSetSymbol.getKey(), fundList);

                            // Subscribers receive only the first row of the ordered list; fundList
                            // is never empty here because list was non-empty.
                            EventBus.getDefault().post(fundList.get(0));
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    // Network failures are only logged, and no event is posted.
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
