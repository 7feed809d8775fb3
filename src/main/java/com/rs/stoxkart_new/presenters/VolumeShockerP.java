/*
 * Fetches unusual-volume or potential-volume rows from the analytics service and hands reshaped
 * lists to a VolumeShockerI listener. Both public methods post the given request object to the
 * same endpoint and map rows the same way; they differ in how an empty or broken result is
 * reported and in which success callback fires. Each response row is copied into a new
 * GetSetUnusualPotentialVolume, taking the 5-day or 22-day average and percentage by NumberOfDays,
 * rounding the percentage to two decimals and adding a key built from scrip id and exchange. The
 * Service is taken from the application object when the presenter is constructed.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetUnusualPotentialVolume;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VolumeShockerP
{
    private Service service;
    private Activity activity;
    private ArrayList<GetSetUnusualPotentialVolume> unusualVolumeList;
    private VolumeShockerI volumeShockerI;
    private String TAG="Presenters.VolumeShockerP";

    /**
     * Casts the activity's Application to MyApplication to reach the shared Service, so any other
     * Application class throws ClassCastException here and a null activity throws
     * NullPointerException.
     */
    public VolumeShockerP(VolumeShockerI volumeShockerI, Activity activity)
    {
        this.volumeShockerI =volumeShockerI;
        this.activity=activity;
        this.service=((MyApplication)activity.getApplication()).getService();
    }

    /**
     * Requests rows for obj and delivers them to successUnusualVol; NumberOfDays selects the
     * averaging window and exch goes into each row's key. An empty array calls errorVolumeShocker
     * and no success callback.
     */
    public void unusualVolumeShocker(final int NumberOfDays, JsonObject obj, final  String exch)
    {
        service.getData(Service.analyticUrl).unusualPotentialVolumeData(obj).enqueue(new Callback<JsonArray>()
        {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                if(response.isSuccessful())
                {
                    try
                    {
                        // The Gson body is converted to an org.json JSONArray and back to a string
                        // for Gson; a JSONException from this step goes to the outer catch, which
                        // reports to Crashlytics and calls paramErrorVolumeShocker.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetUnusualPotentialVolume> unusualVolumeList = new ArrayList<>();
                        // The pattern "#0.00" keeps at least one integer digit and exactly two
                        // decimals, so 0.5 formats as "0.50"; DecimalFormat rounds HALF_EVEN by
                        // default, so 0.125 becomes "0.12".
                        NumberFormat formatter = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        ArrayList<GetSetUnusualPotentialVolume> currentUnusualVolumeList = new ArrayList<>();
                        try
                        {
                            currentUnusualVolumeList = new ArrayList<GetSetUnusualPotentialVolume>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetUnusualPotentialVolume[].class)));

                            // An empty array returns here, so the listener gets errorVolumeShocker
                            // and successUnusualVol is not called.
                            if(currentUnusualVolumeList.size()==0)
                            {
                                volumeShockerI.errorVolumeShocker();
                                return;
                            }
                            for (int i = 0; i < currentUnusualVolumeList.size(); i++)
                            {
                                GetSetUnusualPotentialVolume getSetUnusualVolume1 = new GetSetUnusualPotentialVolume();
                                // Only 5 and 22 are recognised; for any other NumberOfDays both
                                // setters are skipped and those fields keep whatever a new object
                                // starts with.
                                if (NumberOfDays == 5) {
                                    getSetUnusualVolume1.setAvgVol5(currentUnusualVolumeList.get(i).getAvgVol5());
                                    // Rounds to two decimals by formatting and parsing back; for
                                    // example 12.3456 becomes "12.35" and then 12.35. The
                                    // formatter uses US symbols, so the decimal separator is
                                    // always '.', which Double.parseDouble expects.
                                    getSetUnusualVolume1.setPerAbvAgvVol5(Double.parseDouble(formatter.format(currentUnusualVolumeList.get(i).getPerAbvAgvVol5())));
                                } else if (NumberOfDays == 22) {
                                    // The 22-day values are stored in the same AvgVol5 and
                                    // PerAbvAgvVol5 fields, so consumers read one pair of fields
                                    // whichever window was chosen.
                                    getSetUnusualVolume1.setAvgVol5(currentUnusualVolumeList.get(i).getAvgVol22());
                                    getSetUnusualVolume1.setPerAbvAgvVol5(Double.parseDouble(formatter.format(currentUnusualVolumeList.get(i).getPerAbvAgvVol22())));
                                }
                                getSetUnusualVolume1.setAvgTradePrice(currentUnusualVolumeList.get(i).getAvgTradePrice());
                                getSetUnusualVolume1.setFlag(currentUnusualVolumeList.get(i).getFlag());
                                getSetUnusualVolume1.setHLPrice(currentUnusualVolumeList.get(i).getHLPrice());
                                getSetUnusualVolume1.setLtp(currentUnusualVolumeList.get(i).getLtp());
                                getSetUnusualVolume1.setNetPriceChange(currentUnusualVolumeList.get(i).getNetPriceChange());
                                getSetUnusualVolume1.setScripId(currentUnusualVolumeList.get(i).getScripId());
                                getSetUnusualVolume1.setSymbol(currentUnusualVolumeList.get(i).getSymbol());
                                getSetUnusualVolume1.setTime(currentUnusualVolumeList.get(i).getTime());
                                getSetUnusualVolume1.setVolumeTraded(currentUnusualVolumeList.get(i).getVolumeTraded());
                                // The key joins scrip id, "-E-" and the exchange; scrip id 1234
                                // with exch "NSE" gives "1234-E-NSE".
                                getSetUnusualVolume1.setKey(getSetUnusualVolume1.getScripId()+"-E-"+exch);
                                unusualVolumeList.add(getSetUnusualVolume1);
                            }
                        }
                        catch (Exception e)
                        {
                            // After this call execution falls through to successUnusualVol with
                            // only the rows added before the failing one.
                            volumeShockerI.paramErrorVolumeShocker();
                        }
                        volumeShockerI.successUnusualVol(unusualVolumeList);
                    } catch (JSONException e)
                    {
                        StatMethod.sendCrashlytics(e);
                        volumeShockerI.paramErrorVolumeShocker();
                    }
                }
                else
                {
                    // A non-success status gives the same errorVolumeShocker as an empty result,
                    // so the listener cannot tell the two apart.
                    volumeShockerI.errorVolumeShocker();
                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                volumeShockerI.internetErrorVolumeShocker();
            }
        });

    }
    /**
     * Same request and row mapping as unusualVolumeShocker, but an empty array reaches
     * successPotentialVol as an empty list, and a mapping failure calls only
     * paramErrorVolumeShocker.
     */
    public void potentialVolumeShocker(final int NumberOfDays, JsonObject obj, final  String exch)
    {
        service.getData(Service.analyticUrl).unusualPotentialVolumeData(obj).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        NumberFormat formatter = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        ArrayList<GetSetUnusualPotentialVolume> currentUnusualVolumeList = new ArrayList<>();
                        try {
                            currentUnusualVolumeList = new ArrayList<GetSetUnusualPotentialVolume>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetUnusualPotentialVolume[].class)));
                            ArrayList<GetSetUnusualPotentialVolume> unusualVolumeList = new ArrayList<>();
                            for (int i = 0; i < currentUnusualVolumeList.size(); i++) {
                                GetSetUnusualPotentialVolume getSetUnusualVolume1 = new GetSetUnusualPotentialVolume();
                                if (NumberOfDays == 5) {
                                    getSetUnusualVolume1.setAvgVol5(currentUnusualVolumeList.get(i).getAvgVol5());
                                    // Same two-decimal round trip through the formatter as in
                                    // unusualVolumeShocker.
                                    getSetUnusualVolume1.setPerAbvAgvVol5(Double.parseDouble(formatter.format(currentUnusualVolumeList.get(i).getPerAbvAgvVol5())));
                                } else if (NumberOfDays == 22) {
                                    getSetUnusualVolume1.setAvgVol5(currentUnusualVolumeList.get(i).getAvgVol22());
                                    getSetUnusualVolume1.setPerAbvAgvVol5(Double.parseDouble(formatter.format(currentUnusualVolumeList.get(i).getPerAbvAgvVol22())));
                                }
                                getSetUnusualVolume1.setAvgTradePrice(currentUnusualVolumeList.get(i).getAvgTradePrice());
                                getSetUnusualVolume1.setFlag(currentUnusualVolumeList.get(i).getFlag());
                                getSetUnusualVolume1.setHLPrice(currentUnusualVolumeList.get(i).getHLPrice());
                                getSetUnusualVolume1.setLtp(currentUnusualVolumeList.get(i).getLtp());
                                getSetUnusualVolume1.setNetPriceChange(currentUnusualVolumeList.get(i).getNetPriceChange());
                                getSetUnusualVolume1.setScripId(currentUnusualVolumeList.get(i).getScripId());
                                getSetUnusualVolume1.setSymbol(currentUnusualVolumeList.get(i).getSymbol());
                                getSetUnusualVolume1.setTime(currentUnusualVolumeList.get(i).getTime());
                                getSetUnusualVolume1.setVolumeTraded(currentUnusualVolumeList.get(i).getVolumeTraded());
                                getSetUnusualVolume1.setKey(getSetUnusualVolume1.getScripId()+"-E-"+exch);
                                unusualVolumeList.add(getSetUnusualVolume1);
                            }
                            // Reached only after every row has been mapped, so a failure on any
                            // row gives no partial list.
                            volumeShockerI.successPotentialVol(unusualVolumeList);
                        } catch (Exception e) {
                            volumeShockerI.paramErrorVolumeShocker();
                        }

                    } catch (JSONException e) {
                        StatMethod.sendCrashlytics(e);
                        volumeShockerI.paramErrorVolumeShocker();
                    }
                }
                else
                {
                    volumeShockerI.errorVolumeShocker();
                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                // Logs the failure under TAG before notifying the listener; unusualVolumeShocker
                // notifies without logging.
                Logger.logFail(TAG,t);
                volumeShockerI.internetErrorVolumeShocker();
            }
        });

    }
    /**
     * errorVolumeShocker covers a non-success status, and also an empty unusual-volume result;
     * paramErrorVolumeShocker covers parse and mapping failures; internetErrorVolumeShocker covers
     * network failures of both requests.
     */
    public interface VolumeShockerI
    {
        void successUnusualVol(ArrayList<GetSetUnusualPotentialVolume> unusualVolumeList);
        void successPotentialVol(ArrayList<GetSetUnusualPotentialVolume> getSetUnusualVolumeList);
        void errorVolumeShocker();
        void paramErrorVolumeShocker();
        void internetErrorVolumeShocker();
    }
}
