/*
 * Acts as the Android Application object: it starts crash reporting, a crash handler, a
 * once-a-second connectivity poller and startup requests for mutual fund and market-mover data,
 * and then serves as a process-wide cache that screens read and write through getters and setters.
 * onCreate captures the static context, sets the device key and fires the mover and fund requests.
 * Their results come back through successMovers and successMF, which fill the gainer, loser and
 * volume lists and four category maps. Most other fields are plain holders filled by other code,
 * and several getters create an empty collection on first read so callers never get null from
 * them. Sector-index lookups read the cached list or fall back to a stored preference string,
 * while exchange and instrument lists come from a lazily built ESI_Master.
 */
package com.rs.stoxkart_new.screen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetEDISQTYDetail;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.getset.GetSetWatchlist;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.markets.GetSetBulkB;
import com.rs.stoxkart_new.markets.GetSetCorp;
import com.rs.stoxkart_new.markets.GetSetIndices;
import com.rs.stoxkart_new.markets.GetSetIpos;
import com.rs.stoxkart_new.markets.GetSetMcxDash;
import com.rs.stoxkart_new.markets.TopMoversP;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.portfolio.GetSetPSummary;
import com.rs.stoxkart_new.portfolio.GetSetPortTran;
import com.rs.stoxkart_new.snapquote.GetSetOverviewFundamental;
import com.rs.stoxkart_new.trade_reports.GetSetBillSummary;
import com.rs.stoxkart_new.trade_reports.GetSetDateBalance;
import com.rs.stoxkart_new.trade_reports.GetSetTradeConComm;
import com.rs.stoxkart_new.trade_reports.GetSetTradeConDer;
import com.rs.stoxkart_new.trade_reports.GetSetTradeConEq;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements both presenter callback interfaces so the startup fund and mover results are written
 * straight into this object's fields.
 */
public class MyApplication extends Application implements
        MutualFundP.MutualFundI, TopMoversP.TopMoversI {

    /**
     * Holds the handler that was the default when onCreate ran; the custom handler passes each
     * crash on to it after queuing the restart intent.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    private Tracker mTracker;
    private GetSetPSummary portObj;
    private GetSetSymbol nseObjP, bseObjP;
    private ArrayList<GetSetMcxDash> mcxList;
    private ArrayList<GetSetDateBalance> listLedgerDetails;
    public GetSetPSummary listPSummary;
    public List<GetSetPHolding> listPHolding;
    public List<GetSetPortTran> listTrans;
    private List<GetSetEDISQTYDetail> listCollateral;
    public List<GetSetBillSummary> listBill;
    public ArrayList<GetSetTopGainers> listGainers, listLosers;
    private ArrayList<GetSetTopGainers> listMovers;
    /**
     * mapL and hashPeriod are created eagerly, so their getters return null only if a setter has
     * stored null.
     */
    private HashMap<String, String> mapL = new HashMap<>();
    private HashMap<String, Long> hashPeriod = new HashMap<>();
    private List<GetSetTradeConEq> listTConEQ;
    private List<GetSetTradeConComm> listTConComm;
    private List<GetSetTradeConDer> listTConDe;
    /**
     * Keyed by fund subcategory; LinkedHashMap keeps subcategories in the order their first
     * results arrived.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> mapEq, mapDebt,
            mapHybrid, mapMkt;
    private MutualFundP mutualFundP;
    private ESI_Master master;
    private LinkedHashMap<String, ArrayList<GetSetWatchlistScrips>> mapWatchList;
    private ArrayList<GetSetWatchlist> listWatch;
    private ArrayList<GetSetSectorIndexMaster> sList;
    private Service service;
    private JSONObject ledData, ledCommData;
    private List<GetSetBulkB> listBulk, listBLock;
    private List<GetSetIpos> topIpo, onGoingIpo, upComingIpo, listedIpo;
    private ArrayList<GetSetCorp> listCorp;
    private List<GetSetTopGainers> topGainersList, topLoserList, topVolumeList;
    /**
     * Static so getContext and getHashMap can reach it without an instance; it stays null until
     * onCreate assigns it.
     */
    private static Context context;
    private String tokenID;
    private List<GetSetIndices> indicesList;
    /**
     * Static, so entries are shared across instances and last for the life of the process.
     */
    private static HashMap<String, ArrayList<GetSetOverviewFundamental>> fundMap;
    private static FirebaseAnalytics mFirebaseAnalytics;


    public static FirebaseAnalytics getFirebaseAnalytics(){
        return mFirebaseAnalytics;
    }


    public static Context getContext() {
        return context;
    }

    public JSONObject getLedCommData() {
        return ledCommData;
    }

    public void setLedCommData(JSONObject ledCommData) {
        this.ledCommData = ledCommData;
    }

    public JSONObject getLedData() {
        return ledData;
    }

    public void setLedData(JSONObject ledData) {
        this.ledData = ledData;
    }

    public GetSetPSummary getPortObj() {
        return portObj;
    }

    public void setPortObj(GetSetPSummary obj) {
        this.portObj = obj;
    }

    public GetSetSymbol getNseObjP() {
        return nseObjP;
    }

    public void setNseObjP(GetSetSymbol nseObjP) {
        this.nseObjP = nseObjP;
    }

    public GetSetSymbol getBseObjP() {
        return bseObjP;
    }

    public void setBseObjP(GetSetSymbol bseObjP) {
        this.bseObjP = bseObjP;
    }

    public ArrayList<GetSetMcxDash> getMcxList() {
        return mcxList;
    }

    public void setMcxList(ArrayList<GetSetMcxDash> mcxList) {
        this.mcxList = mcxList;
    }

    public List<GetSetBillSummary> getListBill() {
        return listBill;
    }

    public void setListBill(List<GetSetBillSummary> listBill) {
        this.listBill = listBill;
    }

    public List<GetSetTradeConEq> getListTConEQ() {
        return listTConEQ;
    }

    public void setListTConEQ(List<GetSetTradeConEq> listTConEQ) {
        this.listTConEQ = listTConEQ;
    }

    public List<GetSetTradeConComm> getListTConComm() {
        return listTConComm;
    }

    public void setListTConComm(List<GetSetTradeConComm> listTConC) {
        this.listTConComm = listTConC;
    }

    public List<GetSetTradeConDer> getListTConDe() {
        return listTConDe;
    }

    public void setListTConDe(List<GetSetTradeConDer> listTCD) {
        this.listTConDe = listTCD;
    }

    public ArrayList<GetSetDateBalance> getListLedgerDetails() {
        return listLedgerDetails;
    }

    public void setListLedgerDetails(ArrayList<GetSetDateBalance> ledgerDetails) {
        this.listLedgerDetails = ledgerDetails;
    }

    public GetSetPSummary getListPSummary() {
        return listPSummary;
    }

    public void setListPSummary(GetSetPSummary listPSummary) {
        this.listPSummary = listPSummary;
    }

    public List<GetSetPHolding> getListPHolding() {
        return listPHolding;
    }

    public void setListPHolding(List<GetSetPHolding> listPHold) {
        this.listPHolding = listPHold;
    }

    public ArrayList<GetSetTopGainers> getGainersList() {
        return listGainers;
    }

    public void setGainersList(ArrayList<GetSetTopGainers> volume) {
        this.listGainers = volume;
    }

    public ArrayList<GetSetTopGainers> getLosersList() {
        return listLosers;
    }

    public void setLosersList(ArrayList<GetSetTopGainers> volume) {
        this.listLosers = volume;
    }

    public ArrayList<GetSetTopGainers> getMoversList() {
        return listMovers;
    }

    public void setMoversList(ArrayList<GetSetTopGainers> volume) {
        this.listMovers = volume;
    }

    public List<GetSetPortTran> getListTrans() {
        return listTrans;
    }

    public void setListTrans(List<GetSetPortTran> listTrans) {
        this.listTrans = listTrans;
    }

    public HashMap<String, Long> getHashPeriod() {
        return hashPeriod;
    }

    public void setHashPeriod(HashMap<String, Long> hashPeriod) {
        this.hashPeriod = hashPeriod;
    }

    public HashMap<String, String> getMapL() {
        return mapL;
    }

    public void setMapL(HashMap<String, String> mapL) {
        this.mapL = mapL;
    }

    /**
     * Creates the map on first read, so callers can iterate or add without a null check;
     * getMapDebt, getMapHybrid and getMapMkt follow the same rule.
     */
    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapEq() {
        if (mapEq == null)
            mapEq = new LinkedHashMap<>();
        return mapEq;
    }

    public void setMapEq(LinkedHashMap<String, ArrayList<GetSetMF>> mapEq) {
        this.mapEq = mapEq;
    }

    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapDebt() {
        if (mapDebt == null)
            mapDebt = new LinkedHashMap<>();
        return mapDebt;
    }

    public void setMapDebt(LinkedHashMap<String, ArrayList<GetSetMF>> mapDebt) {
        this.mapDebt = mapDebt;
    }

    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapHybrid() {
        if (mapHybrid == null)
            mapHybrid = new LinkedHashMap<>();
        return mapHybrid;
    }

    public void setMapHybrid(LinkedHashMap<String, ArrayList<GetSetMF>> mapHybrid) {
        this.mapHybrid = mapHybrid;
    }

    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapMkt() {
        if (mapMkt == null)
            mapMkt = new LinkedHashMap<>();
        return mapMkt;
    }

    public void setMapMkt(LinkedHashMap<String, ArrayList<GetSetMF>> mapMkt) {
        this.mapMkt = mapMkt;
    }

    /**
     * Returns null for a key that was never stored; only the map itself is created on demand.
     */
    public ArrayList<GetSetWatchlistScrips> getMapWatchList(String key) {
        if (mapWatchList == null)
            mapWatchList = new LinkedHashMap<>();
        return mapWatchList.get(key);
    }

    /**
     * A null list throws away every stored watchlist before mapping key to null, so passing null
     * clears the whole cache rather than one entry.
     */
    public void setMapWatchList(String key,
                                ArrayList<GetSetWatchlistScrips> list) {
        if (list == null || mapWatchList == null)
            mapWatchList = new LinkedHashMap<>();
        mapWatchList.put(key, list);
    }

    /**
     * Builds the master once, from five exchange codes passed to createESIList; later calls reuse
     * it until setMaster replaces it.
     */
    public ESI_Master getMaster() {
        if (master == null) {
            ArrayList<String> esiList = new ArrayList<>();
            esiList.add("NSE");
            esiList.add("NFO");
            esiList.add("BSE");
            esiList.add("CDS");
            esiList.add("MCXSXFO");

            master = new ESI_Master();
            master.createESIList(esiList);
        }
        return master;
    }

    public void setMaster(ESI_Master master) {
        this.master = master;
    }

    public ArrayList<GetSetWatchlist> getListWatch() {
        return listWatch;
    }

    public void setListWatch(ArrayList<GetSetWatchlist> listWatch) {
        this.listWatch = listWatch;
    }

    /**
     * A missing map or missing key yields a fresh empty list that is not stored, so adding to it
     * does not change the cache.
     */
    public ArrayList<GetSetOverviewFundamental> getFundMap(String key) {
        if (fundMap == null) {
            return new ArrayList<>();
        } else {
            if (fundMap.get(key) == null) {
                return new ArrayList<>();
            } else {
                return fundMap.get(key);
            }
        }
    }

    public void setFundMap(String key, List<GetSetOverviewFundamental> list) {
        if (fundMap == null) {
            fundMap = new HashMap<>();
        }
        // Stores a copy of the list, so later changes to the caller's list do not reach the cached
        // entry.
        fundMap.put(key, new ArrayList<>(list));
    }


    /**
     * MultiDex.install has to run here, before onCreate, so classes held in secondary dex files
     * can be loaded on older platform versions.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Created on first use and then reused for every caller of this application object.
     */
    public Service getService() {
        if (service == null)
            service = new Service();
        return service;
    }

    /**
     * Resets all four maps before the new requests so results from an earlier round are not mixed
     * in; successMF depends on these maps being non-null because it reads the fields directly
     * rather than through the lazy getters.
     */
    private void callTopMF() {

        mapEq = new LinkedHashMap<>();
        mapDebt = new LinkedHashMap<>();
        mapHybrid = new LinkedHashMap<>();
        mapMkt = new LinkedHashMap<>();

        // Each getMF call asks for one category and subcategory over the same period string;
        // results are routed by category in successMF.
        mutualFundP = new MutualFundP(this);
        mutualFundP.getMF("EQUITY", "LARGE", "1M");
        mutualFundP.getMF("EQUITY", "MID", "1M");
        mutualFundP.getMF("EQUITY", "MULTI", "1M");
        mutualFundP.getMF("EQUITY", "SMALL", "1M");
        mutualFundP.getMF("EQUITY", "ELSS", "1M");

        mutualFundP.getMF("DEBT", "Gilt Funds - Medium & Long Term", "1M");
        mutualFundP.getMF("DEBT", "Income Funds", "1M");
        mutualFundP.getMF("DEBT", "Short Term Income Funds", "1M");
        mutualFundP.getMF("DEBT", "Ultra Short Term Funds", "1M");
        mutualFundP.getMF("DEBT", "Fixed Maturity Plans", "1M");

        mutualFundP.getMF("HYBRID", "Monthly Income Plans - Short Term", "1M");
        mutualFundP.getMF("HYBRID", "Hybrid - Debt Oriented", "1M");
        mutualFundP.getMF("HYBRID", "Hybrid - Capital Protection", "1M");
        mutualFundP.getMF("HYBRID", "Arbitrage Funds", "1M");
        mutualFundP.getMF("HYBRID", "Hybrid - Equity Oriented", "1M");

        mutualFundP.getMF("MoneyMarket", "Liquid Fund", "1M");
        mutualFundP.getMF("MoneyMarket", "Gilt Fund", "1M");

    }

    /**
     * Starts Login as a new, cleared task, then hands the throwable to the saved handler so crash
     * reporting still sees it, and finally exits the process.
     */
    private void handleUncaughtException(Thread thread, Throwable e) {
        Intent intent = new Intent(MyApplication.this, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        defaultUEH.uncaughtException(thread, e);
        System.exit(0);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two trackers; the tracker id comes
     * from a string resource.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.anaTrackerID));
        }
        return mTracker;
    }


    /**
     * Maps each sector or index name to its security id for one exchange, compared without regard
     * to case; a duplicate name keeps the id of the last matching entry.
     */
    public HashMap<String, Integer> getHashMap(String exchId) {
        HashMap<String, Integer> map = new HashMap<>();
        ArrayList<GetSetSectorIndexMaster> listSIM = getsList();
        // When no list is cached, the JSON saved in preferences is parsed instead; the parsed list
        // is not stored back into sList, so each call parses again until setsList is called.
        if (listSIM == null || listSIM.size() == 0) {
            String result = StatMethod.getStrPref(context,
                    StatVar.prefSectorIndices, StatVar.prefSectorIndices);
            // With neither a cached list nor a saved preference the result is an empty map.
            if (result == null || result.equals(""))
                return map;
            listSIM = new JsonReader().fetchSectorIndexMaster(result);
        }
        for (int i = 0; i < listSIM.size(); i++) {
            GetSetSectorIndexMaster obj = listSIM.get(i);
            if (obj.getExchId().equalsIgnoreCase(exchId)) {
                map.put(obj.getName(), obj.getIndexSecId());
            }
        }
        return map;
    }

    /**
     * Same source and fallback as getHashMap, but returns only the names, in list order apart from
     * the two pinned entries below.
     */
    public ArrayList<String> getSINameList(String exchId) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<GetSetSectorIndexMaster> listSIM = getsList();
        if (listSIM == null || listSIM.size() == 0) {
            String result = StatMethod.getStrPref(context,
                    StatVar.prefSectorIndices, StatVar.prefSectorIndices);
            if (result == null || result.equals(""))
                return list;
            listSIM = new JsonReader().fetchSectorIndexMaster(result);
        }
        for (int i = 0; i < listSIM.size(); i++) {
            GetSetSectorIndexMaster obj = listSIM.get(i);
            if (obj.getExchId().equalsIgnoreCase(exchId))
                list.add(obj.getName());
        }
        // Moves "Nifty 50" to the front and then "Nifty Bank" to second place; for example ["A",
        // "Nifty Bank", "Nifty 50"] becomes ["Nifty 50", "A", "Nifty Bank"] and then ["Nifty 50",
        // "Nifty Bank", "A"].
        int index = list.indexOf("Nifty 50");
        if (index != -1) {
            list.add(0, list.remove(index));
        }

        // Index 1 assumes the first move already happened; when "Nifty 50" is absent, "Nifty Bank"
        // lands at index 1 only if the list still has at least one other entry ahead of it.
        index = list.indexOf("Nifty Bank");
        if (index != -1) {
            list.add(1, list.remove(index));
        }

        return list;
    }

    public ArrayList<GetSetSectorIndexMaster> getsList() {
        return sList;
    }

    public void setsList(ArrayList<GetSetSectorIndexMaster> sList) {
        this.sList = sList;
    }

    /**
     * Returns the exchange keys of the master's map in descending order: sorting and then
     * reversing turns keys such as BSE, MCX, NSE into NSE, MCX, BSE.
     */
    public ArrayList<String> getExchList() {
        HashMap<String, ArrayList<String>> map = getMaster().getEiMap();
        if (map == null)
            return new ArrayList<>();
        Set<String> keys = map.keySet();
        ArrayList<String> list = new ArrayList<>(keys);
        Collections.sort(list);
        Collections.reverse(list);
        return list;
    }

    /**
     * Sorts the list stored in the master's map in place, so the sorted order persists for every
     * later reader of that entry.
     */
    public ArrayList<String> getInstList(String key) {
        HashMap<String, ArrayList<String>> map = getMaster().getEiMap();
        if (map == null)
            return new ArrayList<>();
        ArrayList<String> list = map.get(key);
        Collections.sort(list);
        return list;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so the helpers and the connectivity task can use the static context.
        context = getApplicationContext();
        // The server is switched only when the app.server system property is present; otherwise
        // Service keeps its default.
        if (System.getProperty("app.server") != null) {
            Service.pointAt(System.getProperty("app.server"));
        }
        // Fabric is initialised before the default handler is read, so the saved handler is
        // whichever one is the default at that moment.
        Fabric.with(this, new Crashlytics());
        // setup handler for uncaught exception
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                handleUncaughtException(thread, e);
            }
        });

        // Poll connectivity every second and post the state on the event bus
        timer = new Timer();
        // Runs on the Timer's background thread, starting at once and repeating every 1000 ms for
        // the life of the process; subscribers receive one MessageEvent per tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {


                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo returns null on a device without that network type, hence the
                // null check before isConnectedOrConnecting.
                boolean is3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                        && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
                boolean isWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                        && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

                // With no network, false is posted and the previous-state fields and check stay
                // unchanged. The first connected tick records both flags, marks check, and posts
                // true. Later connected ticks post true while both flags match the recorded ones,
                // and post false once when either changes, recording the new state. For example,
                // mobile to wifi with both flags seen as connected gives one false tick, then true
                // on the next.
                if (!is3g && !isWifi) {

                    EventBus.getDefault().post(new MessageEvent(false));
                } else if (check.equalsIgnoreCase("")) {
                    is3gPrevious = is3g;
                    isWifiPrevious = isWifi;
                    check = "check";

                    EventBus.getDefault().post(new MessageEvent(true));
                } else {
                    if (is3g == is3gPrevious && isWifi == isWifiPrevious) {
                        EventBus.getDefault().post(new MessageEvent(true));
                    } else {
                        is3gPrevious = is3g;
                        isWifiPrevious = isWifi;
                        EventBus.getDefault().post(new MessageEvent(false));
                    }
                }


            }
        }, 0, 1000);
        // The device key is the platform's ANDROID_ID for this device, assigned before any request
        // below is made.
        Service.deviceKey = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // generateKey runs on this presenter before the mover and fund requests are issued;
        // callTopMF then replaces mutualFundP with a new presenter.
        mutualFundP = new MutualFundP(this);
        mutualFundP.generateKey(this);

        callVolumeGainerLoser();

        callTopMF();

    }

    /**
     * Initial values matter only until the first connected tick, which overwrites both flags while
     * check is still empty.
     */
    boolean isWifiPrevious = false, is3gPrevious = true;
    String check = "";
    private Timer timer;


    /**
     * Three requests whose results arrive through successMovers; an exception thrown while
     * starting them is reported to Crashlytics and the other fields stay as they are.
     */
    private void callVolumeGainerLoser() {
        try {
            new TopMoversP(this).gainers(120, 1, 1, 13, 1, "G", false);
            new TopMoversP(this).gainers(120, 1, 1, 13, 1, "L", false);
            new TopMoversP(this).gainers(121, 0, 1, 13, 1, "", false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Routes fund results into the map for their category, matched without regard to case, so
     * "MoneyMarket" becomes "moneymarket" and type 3; an unknown category leaves type at -1 and
     * nothing is added.
     */
    @Override
    public void successMF(List<GetSetMF> list, String category, String subcat) {
        int type = -1;
        switch (category.toLowerCase()) {
            case "equity":
                type = 0;
                break;
            case "debt":
                type = 1;
                break;
            case "hybrid":
                type = 2;
                break;
            case "moneymarket":
                type = 3;
                break;

        }

        switch (type) {
            case 0:
                for (GetSetMF obj : list) {
                    // Appends to any list already stored under subcat, so a repeated callback for
                    // the same subcategory adds its funds to the earlier ones instead of replacing
                    // them.
                    if (mapEq.containsKey(subcat)) {
                        mapEq.get(subcat).add(obj);
                    } else {
                        ArrayList<GetSetMF> listNew = new ArrayList<>();
                        listNew.add(obj);
                        mapEq.put(subcat, listNew);
                    }
                }

                break;
            case 1:
                for (GetSetMF obj : list) {
                    if (mapDebt.containsKey(subcat)) {
                        mapDebt.get(subcat).add(obj);
                    } else {
                        ArrayList<GetSetMF> listNew = new ArrayList<>();
                        listNew.add(obj);
                        mapDebt.put(subcat, listNew);
                    }
                }

                break;
            case 2:
                for (GetSetMF obj : list) {
                    if (mapHybrid.containsKey(subcat)) {
                        mapHybrid.get(subcat).add(obj);
                    } else {
                        ArrayList<GetSetMF> listNew = new ArrayList<>();
                        listNew.add(obj);
                        mapHybrid.put(subcat, listNew);
                    }
                }

                break;

            case 3:
                for (GetSetMF obj : list) {
                    if (mapMkt.containsKey(subcat)) {
                        mapMkt.get(subcat).add(obj);
                    } else {
                        ArrayList<GetSetMF> listNew = new ArrayList<>();
                        listNew.add(obj);
                        mapMkt.put(subcat, listNew);
                    }
                }

                break;

        }
        // Stores the same map references back, so these calls change nothing unless a map was
        // replaced elsewhere.
        setMapEq(mapEq);
        setMapDebt(mapDebt);
        setMapHybrid(mapHybrid);
        setMapMkt(mapMkt);
    }

    /**
     * Like the other list getters below, returns an empty list instead of null; a setter may store
     * null, and the next read then replaces it with a new empty list.
     */
    public ArrayList<GetSetCorp> getListCorp() {
        if (listCorp == null)
            listCorp = new ArrayList<>();
        return listCorp;
    }

    public void setListCorp(ArrayList<GetSetCorp> list) {
        this.listCorp = list;
    }

    public List<GetSetBulkB> getListBulk() {
        if (listBulk == null)
            listBulk = new ArrayList<>();
        return listBulk;
    }

    public void setListBulk(List<GetSetBulkB> listBulk) {
        this.listBulk = listBulk;
    }

    public List<GetSetBulkB> getListBLock() {
        if (listBLock == null)
            listBLock = new ArrayList<>();
        return listBLock;
    }

    public void setListBLock(List<GetSetBulkB> list) {
        this.listBLock = list;
    }

    public List<GetSetIpos> getTopIpo() {
        if (topIpo == null)
            topIpo = new ArrayList<>();
        return topIpo;
    }

    public void setTopIpo(List<GetSetIpos> topIpo) {
        this.topIpo = topIpo;
    }

    public List<GetSetIpos> getOnGoingIpo() {
        if (onGoingIpo == null)
            onGoingIpo = new ArrayList<>();
        return onGoingIpo;
    }

    public void setOnGoingIpo(List<GetSetIpos> ongoingIpo) {
        this.onGoingIpo = ongoingIpo;
    }

    public List<GetSetIpos> getUpComingIpo() {
        if (upComingIpo == null)
            upComingIpo = new ArrayList<>();
        return upComingIpo;
    }

    public void setUpComingIpo(List<GetSetIpos> upcomingIpo) {
        this.upComingIpo = upcomingIpo;
    }

    public List<GetSetIpos> getListedIpo() {
        if (listedIpo == null)
            listedIpo = new ArrayList<>();
        return listedIpo;
    }

    public void setListedIpo(List<GetSetIpos> listedIpo) {
        this.listedIpo = listedIpo;
    }

    public List<GetSetTopGainers> getTopGainersList() {
        return topGainersList;
    }

    public void setTopGainersList(List<GetSetTopGainers> list) {
        this.topGainersList = list;
    }

    public List<GetSetTopGainers> getTopLoserList() {
        return topLoserList;
    }

    public void setTopLoserList(List<GetSetTopGainers> list) {
        this.topLoserList = list;
    }

    public List<GetSetTopGainers> getTopVolumeList() {
        return topVolumeList;
    }

    public void setTopVolumeList(List<GetSetTopGainers> topVolumeList) {
        this.topVolumeList = topVolumeList;
    }

    /**
     * Keeps the first four movers for the type: "G" fills the gainers, "L" the losers, and any
     * other value the volume list.
     */
    @Override
    public void successMovers(List<GetSetTopGainers> listTG, String type, boolean append) {
        try {
            // Copies the results so the stored view does not depend on the caller's list; the
            // sublist is a view over this copy.
            List<GetSetTopGainers> list = new ArrayList<>();
            list.addAll(listTG);
            int typeInt = -1;
            switch (type) {
                case "G":
                    typeInt = 0;
                    break;

                case "L":
                    typeInt = 1;
                    break;

            }

            switch (typeInt) {
                case 0:
                    // With fewer than four results subList throws; the catch reports it to
                    // Crashlytics and the previously stored list stays unchanged.
                    setTopGainersList(list.subList(0, 4));

                    break;

                case 1:
                    setTopLoserList(list.subList(0, 4));

                    break;

                default:
                    setTopVolumeList(list.subList(0, 4));

                    break;

            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * The error callbacks here and below do nothing, so a failed request leaves the cached lists
     * and maps as they were.
     */
    @Override
    public void internetError() {

    }

    @Override
    public void paramErrorMF() {

    }

    @Override
    public void errorMF() {

    }

    @Override
    public void errorMovers(String response, boolean checkParam) {

    }

    @Override
    public void internetErrorMovers(String response, boolean checkParam) {

    }

    @Override
    public void paramErrorMovers(String response, boolean checkParam) {

    }

    public String getTokenID() {
        return tokenID;
    }

    public List<GetSetIndices> getIndicesList() {
        return indicesList;
    }

    public void setIndicesList(List<GetSetIndices> indicesList) {
        this.indicesList = indicesList;
    }

    public List<GetSetEDISQTYDetail> getListCollateral() {
        return listCollateral;
    }

    public void setListCollateral(List<GetSetEDISQTYDetail> listCollateral) {
        this.listCollateral = listCollateral;
    }


}
