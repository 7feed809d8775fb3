/*
 * Wraps the watchlist web calls (listing watchlists, loading one list's scrips, adding, renaming,
 * deleting and choosing a default) and reports each outcome to a WatchtlistI listener. Each public
 * method reads the login, group, session and transaction IDs from preferences, builds a body with
 * RequestObj and enqueues it on the Retrofit service, so results arrive later in asynchronous
 * callbacks. Every reply is reparsed with org.json and passed through StatMethod.sessionCheck
 * first; a failed check ends the handler with no listener call. Successful edits raise change
 * flags on the shared StatVar watch objects, and getScrips reads the current-watch flag to decide
 * whether a cached list can be returned without a request.
 */
package com.rs.stoxkart_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetWatchlist;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.global.GetSetCurrWatch;
import com.rs.stoxkart_new.global.GetSetWatch;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;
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

public class WatchlistP {
    private Activity activity;
    private Service service;
    private String TAG = "Presenters.WatchlistP";
    /**
     * Holds the last parsed watchlists; after a successful parse it is the fixed-size list from
     * Arrays.asList, so adding or removing entries throws.
     */
    private List<GetSetWatchlist> list_watchlist;
    private List<GetSetWatchlistScrips> list_Getscripwatchlist;
    /**
     * Receives every result; Retrofit on Android delivers these callbacks on the main thread by
     * default.
     */
    private WatchtlistI watchtlistI;

    /**
     * The int passed to the error methods names the failing operation: 1 listing, 2 scrips, 3 add,
     * 4 rename, 5 delete, 6 set default.
     */
    public interface WatchtlistI {
        void successWatchList(List<GetSetWatchlist> list_watchlist);

        void errorWatch(int code);

        void paramErrorWatch(int code);

        void internetErrorWatch(int code);

        void successGetScrips(List<GetSetWatchlistScrips> list);

        void successRenameeWatch();

        void successAddWatch();

        void successDeleteWatch();

        void successSetDefault(String responseObject);
    }

    /**
     * The activity's Application must be a MyApplication, because the shared Service is taken from
     * it; the activity is also kept for preference reads and session checks.
     */
    public WatchlistP(WatchtlistI watchtlistI, Activity activity) {
        this.activity = activity;
        this.watchtlistI = watchtlistI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    /**
     * Fetches all of the user's watchlists, reports failures with code 1, and records the first
     * entry as the current profile in StatVar.
     */
    public void watchlist() {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject jsonObject = new RequestObj().getWatchList(loginID, groupID, sessionID, transID);
        service.getService().watchList(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and reparsed with org.json so
                        // sessionCheck and getJSONArray can read it; a null body throws here and
                        // ends as errorWatch(1).
                        JSONObject object = new JSONObject(response.body().toString());
                        if (!StatMethod.sessionCheck(object, activity)) {
                            return;
                        }
                        JSONArray jsonArray = object.getJSONArray("ResponseObject");
                        Gson gson = new GsonBuilder().create();
                        list_watchlist = new ArrayList<>();
                        try {
                            // Gson maps each element of the ResponseObject array to a
                            // GetSetWatchlist; an empty array gives errorWatch(1) instead of
                            // success, and the method returns before StatVar is touched.
                            list_watchlist = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetWatchlist[].class));
                            if (list_watchlist.size() == 0) {
                                watchtlistI.errorWatch(1);
                                return;
                            }
                            watchtlistI.successWatchList(list_watchlist);
                        } catch (Exception e) {
                            watchtlistI.paramErrorWatch(1);
                        }
                        // This runs after successWatchList has returned, so a listener reading
                        // StatVar.profileID inside that callback still sees the previous value;
                        // index 0 is the first watchlist in the server's order.
                        StatVar.profileID = list_watchlist.get(0).getProfileId() + "";
                        StatVar.profileName = list_watchlist.get(0).getProfileName();
                    } catch (Exception e) {
                        watchtlistI.errorWatch(1);
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    // Non-2xx HTTP replies are reported the same way as unreadable content.
                    watchtlistI.errorWatch(1);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures such as no connection or a timeout arrive here rather than in
                // onResponse, and are reported as internetErrorWatch(1).
                Logger.logFail(TAG, t);
                watchtlistI.internetErrorWatch(1);
            }
        });
    }

    /**
     * Loads the scrips of one watchlist, reporting failures with code 2, and gives each scrip a
     * lookup key before handing the list to the listener.
     */
    public void getScrips(String profileID, String profileName) {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject jsonObject = new RequestObj().getScrips(loginID, groupID, sessionID, transID, profileID, profileName);
        // Reuse the cached scrips when the same, unchanged watchlist is requested
        if (StatVar.getSetCurrWatch != null) {
            // Only the name is compared, ignoring case, and profileID plays no part. Example: with
            // the cache holding "Nifty" and its change flag clear, a request for "NIFTY" returns
            // the cached list at once; after newWatch sets the flag, the same request goes to the
            // server.
            if (StatVar.getSetCurrWatch != null && StatVar.getSetCurrWatch.getCurrWatchName() != null && StatVar.getSetCurrWatch.getCurrWatchName().equalsIgnoreCase(profileName) && !StatVar.getSetCurrWatch.isChange()) {
                if (StatVar.getSetCurrWatch.getWatchList() != null) {
                    watchtlistI.successGetScrips(StatVar.getSetCurrWatch.getWatchList());
                    return;
                }
            }
        }

        service.getService().watchListScrips(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject o1 = new JSONObject(response.body().toString());
                        if (!StatMethod.sessionCheck(o1, activity)) {
                            return;
                        }
                        // The scrip list must sit in the ResponseObject array; a missing or
                        // non-array field throws and is reported as errorWatch(2).
                        JSONArray jsonArray = o1.getJSONArray("ResponseObject");
                        Gson gson = new GsonBuilder().create();
                        List<GetSetWatchlistScrips> list_watchlist = new ArrayList<>();
                        try {
                            list_watchlist = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetWatchlistScrips[].class));
                        } catch (Exception e) {
                            watchtlistI.paramErrorWatch(2);
                        }
                        if (list_watchlist.size() == 0) {
                            watchtlistI.errorWatch(2);
                            return;
                        }

                        // Each scrip's key comes from ESI_Master using the scrip's token and
                        // market segment, so the list the listener receives already carries keys.
                        ESI_Master esi_master = new ESI_Master();
                        for (GetSetWatchlistScrips item : list_watchlist) {
                            item.setKey(esi_master.getKey(item.getScripToken(), item.getMktSegId()));
                        }

                        watchtlistI.successGetScrips(list_watchlist);

                    } catch (Exception e) {
                        watchtlistI.errorWatch(2);
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    watchtlistI.errorWatch(2);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                watchtlistI.internetErrorWatch(2);
            }
        });
    }



    /**
     * Creates a watchlist or adds scrips to one, reporting failures with code 3; a profileID of
     * "-1" also raises the change flag on StatVar.getSetWatch.
     */
    public void newWatch(final String profileID, final String profileName, JSONArray scripList) {
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

            JsonObject requestObj = new RequestObj().addWatch(loginID, groupID, sessionID, transID, profileID, profileName, scripList);
            service.getService().addMarketWatch(requestObj).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!StatMethod.sessionCheck(object,activity)) {
                                return;
                            }
                            JSONObject obj = object.getJSONObject("ResponseObject");
                            // The status is trimmed before the comparison, so " 0" still counts as
                            // success; any other value gives errorWatch(3), and a missing field
                            // throws into the catch below with the same code.
                            String status = obj.getString("status").trim();
                            if(status.equals("0")){
                                // The shared current-watch record is created on demand, then named
                                // after this list and flagged as changed, so the next getScrips
                                // for that name goes to the server rather than the cache.
                                if(StatVar.getSetCurrWatch == null){
                                    StatVar.getSetCurrWatch = new GetSetCurrWatch();
                                }
                                // Only this case touches StatVar.getSetWatch; with any other ID
                                // only the current-watch record is updated.
                                if(profileID.equals("-1")){
                                    if(StatVar.getSetWatch==null){
                                        StatVar.getSetWatch = new GetSetWatch();
                                    }
                                    StatVar.getSetWatch.setChange(true);
                                }
                                StatVar.getSetCurrWatch.setCurrWatchName(profileName);
                                StatVar.getSetCurrWatch.setChange(true);
                                watchtlistI.successAddWatch();
                            }else {
                                watchtlistI.errorWatch(3);
                            }
                        } catch (Exception e) {
                            watchtlistI.errorWatch(3);
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        watchtlistI.errorWatch(3);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG,t);
                    watchtlistI.internetErrorWatch(3);
                }
            });
        } catch (Exception e) {
            // An exception while reading preferences, building or enqueuing the request is only
            // sent to Crashlytics; the listener gets no callback.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Renames a watchlist. Callbacks use code 4. Only status "0" triggers a success callback.
     */
    public void renameWatch(String profileID, String oldName, String newName) {
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject jsonObject = new RequestObj().renameWatch(loginID, groupID, sessionID, transID, profileID, oldName, newName);
            service.getService().renameMarketWatch(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!StatMethod.sessionCheck(object,activity)) {
                                return;
                            }
                            JSONObject obj = object.getJSONObject("ResponseObject");
                            // A missing status field lands in this inner catch and is reported as
                            // paramErrorWatch(4), while malformed JSON or a missing ResponseObject
                            // reaches the outer catch as errorWatch(4).
                            try {
                                if (obj.getString("status").equals("0")) {
                                    // Only the overall watch flag is raised;
                                    // StatVar.getSetCurrWatch keeps its old name and flag, so the
                                    // cache check in getScrips still matches against the name held
                                    // before the rename.
                                    if(StatVar.getSetWatch==null){
                                        StatVar.getSetWatch = new GetSetWatch();
                                    }
                                    StatVar.getSetWatch.setChange(true);
                                    watchtlistI.successRenameeWatch();
                                    return;
                                }
                                watchtlistI.errorWatch(4);
                            } catch (Exception e) {
                                watchtlistI.paramErrorWatch(4);
                            }
                        } catch (Exception e) {
                            watchtlistI.errorWatch(4);
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        watchtlistI.errorWatch(4);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchtlistI.internetErrorWatch(4);
                }
            });
        } catch (Exception e) {
            // As in newWatch, failures before the call is enqueued reach only Crashlytics.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Deletes a watchlist, reporting failures with code 5; success depends on a status of "0" and
     * raises only the overall watch change flag, as renameWatch does.
     */
    public void delWatch(String profileID, String profileName) {
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject jsonObject = new RequestObj().delWatch(loginID, groupID, sessionID, transID, profileID, profileName);
            service.getService().delWatch(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!StatMethod.sessionCheck(object,activity)) {
                                return;
                            }
                            JSONObject obj = object.getJSONObject("ResponseObject");
                            // A missing status field is reported as paramErrorWatch(5), any status
                            // other than "0" as errorWatch(5).
                            try {
                                if (obj.getString("status").equals("0")) {

                                    if(StatVar.getSetWatch==null){
                                        StatVar.getSetWatch = new GetSetWatch();
                                    }
                                    StatVar.getSetWatch.setChange(true);

                                    watchtlistI.successDeleteWatch();
                                    return;
                                }
                                watchtlistI.errorWatch(5);
                            } catch (Exception e) {
                                watchtlistI.paramErrorWatch(5);
                            }
                        } catch (Exception e) {
                            watchtlistI.errorWatch(5);
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        watchtlistI.errorWatch(5);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchtlistI.internetErrorWatch(5);
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Marks a watchlist as the default. Unlike the other edits, it judges success by the top-level
     * boolean ResponseStatus and passes the ResponseObject text on to the listener.
     */
    public void setDefaultWatch(String profileId) {

        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject jsonObject = new RequestObj().setDefaultWatch(loginID, groupID, sessionID, transID, profileId);
            service.getService().setDefaultWatch(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!StatMethod.sessionCheck(object,activity)) {
                                return;
                            }
                            try {
                                // Both fields must be present; if either is missing or
                                // ResponseStatus cannot be read as a boolean, the inner catch
                                // reports through paramErrorWatch with code 5.
                                boolean status = object.getBoolean("ResponseStatus");
                                String responseObject = object.getString("ResponseObject");
                                if (status)
                                    watchtlistI.successSetDefault(responseObject);
                                else
                                    watchtlistI.errorWatch(6);
                            } catch (Exception e) {
                                watchtlistI.paramErrorWatch(5);
                            }
                        } catch (Exception e) {
                            watchtlistI.errorWatch(6);
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        // Non-2xx replies, malformed JSON and a false ResponseStatus all end as
                        // errorWatch(6).
                        watchtlistI.errorWatch(6);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchtlistI.internetErrorWatch(6);
                }
            });
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }
}
