/*
 * Drives live market dashboards by polling. getIndex starts a single-thread executor running
 * IndexPull, which posts a fixed list of index scrip IDs to the live-feed service and passes each
 * parsed GetSetIndex list to MainI.successIndexMain on the UI thread. When which is 2 it also
 * builds an MCX commodity list: near-expiry future IDs are fetched at most once per day by
 * FutSymThread or read back from preferences, resolved to symbols by secIDSearch, and turned into
 * GetSetMcxDash items stored on MyApplication. ScripPull then polls those items on a second
 * executor and updates them in place. killAllDataTimer interrupts both pollers, and getIndex calls
 * it first so restarts never stack index threads.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainP {
    private MainI mainI;
    private Activity activity;
    /**
     * Last index list parsed by IndexPull; it is written on the UI thread.
     */
    private List<GetSetIndex> list;
    private String TAG="Presenters.LoginP";
    /**
     * Runs IndexPull. parseFutList also reads it as a liveness flag and starts ScripPull only
     * while it is non-null.
     */
    private ScheduledExecutorService threadSvcAll;
    /**
     * Runs ScripPull; it is replaced every time parseFutList publishes a new MCX list.
     */
    private ScheduledExecutorService threadSvcAll2;
    private ArrayList<GetSetMcxDash> mcxList;
    /**
     * Bare MCX security IDs, filled by FutSymThread from the network or by getMcxArray from
     * preferences; parseFutList passes them to fetchTlMbpParams to build the ScripPull request.
     */
    private JSONArray mcxArray;
    /**
     * Only the value 2 enables the MCX part of getIndex.
     */
    private int which=0;

    public MainP(MainI mainI, Activity activity,int which){
        try {
            this.activity=activity;
            this.mainI=mainI;
            this.which=which;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * shutdownNow interrupts the running pull thread, which then leaves its loop through the
     * interrupt check or an InterruptedException from Thread.sleep. Nulling the fields lets
     * parseFutList see that polling has been stopped.
     */
    public void killAllDataTimer() {
        if(threadSvcAll != null) {
            if (!threadSvcAll.isShutdown()) {

                    threadSvcAll.shutdownNow();
                    threadSvcAll = null;

            }
        }
        if(threadSvcAll2 != null) {
            if (!threadSvcAll2.isShutdown()) {

                threadSvcAll2.shutdownNow();
                threadSvcAll2 = null;

            }
        }
    }

    /**
     * The FutSymThread currently in flight; onPostExecute clears it.
     */
    private FutSymThread futSymThread;
    public void getIndex(){

        try{
            killAllDataTimer();
            String[] urlParameters=createIndexParams();
            threadSvcAll = Executors.newSingleThreadScheduledExecutor();
            // IndexPull extends Thread but is submitted as a Runnable, so its run executes on the
            // executor's thread and start is never called.
            threadSvcAll.submit(new IndexPull(urlParameters));
            // MCX setup begins only after threadSvcAll exists, because parseFutList refuses to
            // start ScripPull without it.
            if(which==2)
                callMCX();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Chooses between a network refresh and the cached IDs. Empty stored data, or a stored date
     * other than today, leads to FutSymThread; otherwise a plain background thread resolves the
     * cached IDs. Both paths end in parseFutList on the UI thread.
     */
    private void callMCX() {

        try{
            String data=StatMethod.getStrPref(activity,StatVar.mcxDash,StatVar.mcxDash);
            String date=StatMethod.getStrPref(activity,StatVar.mcxDashDate,StatVar.mcxDashDate);

            // the cached MCX list is refreshed once per day
            boolean flag=false;
            // Day, month and year are all compared, so the same day in a different month counts
            // as changed, for example stored 050324 against today 05 April.
            if(date!=null && !date.equals("")){
                SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy",Locale.US);
                try {
                    Calendar prev=Calendar.getInstance();
                    prev.setTime(dateFormat.parse(date));

                    Calendar cal=Calendar.getInstance(Locale.US);
                    if(cal.get(Calendar.DAY_OF_MONTH) !=prev.get(Calendar.DAY_OF_MONTH)
                            || cal.get(Calendar.MONTH) !=prev.get(Calendar.MONTH)
                            || cal.get(Calendar.YEAR) !=prev.get(Calendar.YEAR)){
                        flag=true;
                    }

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            // If the stored date cannot be parsed, flag stays false, so existing stored data is
            // reused instead of refreshed.
            if(data==null || data.equals("") || flag){
                Log.e(TAG, "update required");

                // Each of these three codes produces one request. Its URL and body are appended as
                // a pair, so urlList ends with six entries that FutSymThread reads two at a time.
                int[] mcx={114,115,152};
                ESI_Master master=new ESI_Master();
                int exch=master.getExchID("MCX");
                int seg=master.getSegID("MCX","M");
                // 8 is only the initial capacity; the list grows as needed.
                ArrayList<String> urlList=new ArrayList<>(8);

                for(int i=0;i<mcx.length;i++){

                    JSONObject jKey=new JSONObject();
                    try {
                        jKey.put("Exch",exch);
                        jKey.put("SecIdxCode",mcx[i]);
                        jKey.put("Seg",seg);
                        jKey.put("ScripIdLst","");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RequestHeader reqHeader=new RequestHeader();
                    String[] url= reqHeader.
                            createRequestHeader(117,jKey.toString(),Service.getQuotes());
                    urlList.add(url[0]);
                    urlList.add(url[1]);
                }

                String[] mcxUrl=new String[urlList.size()];
                urlList.toArray(mcxUrl);
                futSymThread = new FutSymThread();
                futSymThread.execute(mcxUrl);
            }else{
                Log.e(TAG, "update not required");
                // The cached path still makes a blocking HTTP call in secIDSearch, so it runs on a
                // new thread and returns to the UI thread for parseFutList.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mcxArray=getMcxArray();
                        final ArrayList<GetSetSymbol> list=secIDSearch("MCX","MCX",mcxArray);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(activity==null)
                                    return;
                                parseFutList(list);
                            }
                        });
                    }
                }).start();

            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Builds the ID array from preferences only when mcxArray is still null, so IDs already set by
     * FutSymThread are used directly. The field is assigned only after every entry has been split;
     * a parse failure leaves it null and null is returned.
     */
    private JSONArray getMcxArray(){

        if(mcxArray==null){
            String data=StatMethod.getStrPref(activity,StatVar.mcxDash,StatVar.mcxDash);
            try {
                JSONArray mcxArray1=new JSONArray(data);
                JSONArray mcxArray=new JSONArray();

                // stored entries are "secID-seg-exch"; keep only the secID
                for(int i=0;i<mcxArray1.length();i++){
                    String[] arr=mcxArray1.getString(i).split("-");
                    mcxArray.put(arr[0]);
                }
                this.mcxArray=mcxArray;
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
        return mcxArray;
    }

    /**
     * Builds the index request with Exch 0, Seg 0, SecIdxCode -1 and the six fixed scrip IDs,
     * wrapped by RequestHeader. It returns null if building fails.
     */
    private String[] createIndexParams(){
        String[] res = null;
        try{
            JSONArray jsonArray=new JSONArray();
            jsonArray.put("13");
            jsonArray.put("25");
            jsonArray.put("50");
            jsonArray.put("51");
            jsonArray.put("48");
            jsonArray.put("49");

            //******* CREATING JSON BODY ********
            JSONObject jKey=new JSONObject();
            int type =-1;
            jKey.put("Exch",0);
            jKey.put("SecIdxCode",type);
            jKey.put("Seg",0);
            jKey.put("ScripIdLst",jsonArray);
            //******* CREATING JSON BODY ********
            RequestHeader reqHeader=new RequestHeader();
            res= reqHeader.
                    createRequestHeader(StatVar.tlMbpReqCode,jKey.toString(),Service.getLiveFeed());

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return res;
    }

    /**
     * Receives URL and body pairs, so the loop steps by two. From each response it keeps only the
     * first "Fut" entry whose ExpCd is 1, which yields at most one future per request and at most
     * three in total.
     */
    private class FutSymThread extends AsyncTask<String,Void, ArrayList<GetSetSymbol>> {

        @Override
        protected ArrayList<GetSetSymbol> doInBackground(String... params) {

            JSONArray symArray=new JSONArray();
            JSONArray keyArray=new JSONArray();
            for(int i=0;i<params.length;i=i+2){
                String urlResponse = new HttpFetch().postJsonUrl(params[i], params[i + 1]);
                if(urlResponse !=null && !urlResponse.equals("")){

                    try {
                        JSONObject jsonObject=new JSONObject(urlResponse);
                        JSONArray array=jsonObject.getJSONArray("Fut");

                        for(int j=0;j<array.length();j++){
                            JSONObject jo=array.getJSONObject(j);
                            if(jo.getInt("ExpCd")==1){
                                String sid=jo.getString("SId");
                                String seg=jo.getString("Seg");
                                String exch=jo.getString("Xch");
                                symArray.put(sid);
                                keyArray.put(sid+"-"+seg+"-"+exch);

                                break;
                            }
                        }
                    }catch (Exception e){
                        // A malformed response only skips that request; the other pairs are still
                        // processed.
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }
            if(symArray.length()==0)
                return null;
            try {
                // Pricing uses the bare IDs, while the preferences keep the "sid-seg-exch" keys
                // plus today's date in ddMMyy, which callMCX compares on its next run.
                mcxArray=symArray;
                Calendar calendar=Calendar.getInstance(Locale.US);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("ddMMyy",Locale.US);
                StatMethod.savePrefs(activity, StatVar.mcxDash,StatVar.mcxDash,keyArray.toString());
                StatMethod.savePrefs(activity, StatVar.mcxDashDate,StatVar.mcxDashDate,dateFormat2.format(calendar.getTime()));
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            // secIDSearch is a blocking network call, so it is made here in doInBackground rather
            // than in onPostExecute.
            return secIDSearch("MCX","MCX",symArray);
        }
        @Override
        protected void onPostExecute(ArrayList<GetSetSymbol> list) {
            super.onPostExecute(list);
            try {
                futSymThread = null;
                parseFutList(list);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Maps each symbol to a GetSetMcxDash with its underlying name, expiry and security ID, and
     * publishes the list on MyApplication, where ScripPull reads it. After that it starts price
     * polling. Null or empty input changes nothing.
     */
    private void parseFutList(ArrayList<GetSetSymbol> list){

        try {

            if(activity==null)
                return;
            if(list==null || list.size()==0)
                return;

            ArrayList<GetSetMcxDash> mcxList=new ArrayList<>();
            for(GetSetSymbol sym:list){
                GetSetMcxDash item=new GetSetMcxDash();
                item.setSymbol(sym.getUnderlying());
                String expiry=sym.getExpDate();
                try{
                    // Converts the expiry from ddMMMyy to dd-MMM-yyyy, which expands a two-digit
                    // year to four digits. If parsing fails, the expiry stays unset but the item
                    // is still added.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMyy", Locale.US);
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    Date date = dateFormat.parse(expiry);
                    item.setExpiry(dateFormat2.format(date));
                }catch (Exception e){
                    e.printStackTrace();
                }


                item.setSecID(sym.getSecID());

                mcxList.add(item);
            }
            ((MyApplication)activity.getApplication()).setMcxList(mcxList);


            String[] params=StatMethod.fetchTlMbpParams(ESI_Master.iMCX,ESI_Master.iMCX_M,mcxArray);
            // If killAllDataTimer has already run, no MCX poller starts, so a late FutSymThread
            // result cannot restart polling after the screen stopped it.
            if(threadSvcAll==null)
                return;
            // Any earlier ScripPull is stopped first so only one MCX poller runs.
            if(threadSvcAll2!=null)
                threadSvcAll2.shutdownNow();
            threadSvcAll2 = Executors.newSingleThreadScheduledExecutor();
            threadSvcAll2.submit(new ScripPull(params));

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Each response is a JSON array of quotes. Each quote is matched by iExchSecurityId against
     * the shared list from MyApplication and updates the matching item in place. The same list
     * object is then passed to successMCXIndex, on this executor thread rather than the UI thread.
     */
    private class ScripPull extends Thread{

        private String[] urlParams;
        public ScripPull(String[] params) {
            this.urlParams=params;
        }
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {

                    // This loop does not sleep between answered requests, unlike IndexPull.
                    String urlResponse = new HttpFetch().postJsonUrl(urlParams[0], urlParams[1]);

                    if(urlResponse !=null && !urlResponse.equals("")){

                        mcxList=getMcxList();
                        // An empty shared list ends polling for good, because return leaves the
                        // loop.
                        if(mcxList==null || mcxList.size()==0)
                            return;
                        String ltp;
                        DecimalFormat decimalFormat=StatVar.EQUITY_FORMATTER;

                        JSONObject scripRoot;
                        JSONArray scripArray=new JSONArray(urlResponse);

                        for (int i=0;i<scripArray.length();i++){
                            scripRoot=scripArray.getJSONObject(i);
                            for(GetSetMcxDash items:mcxList){
                                if(items.getSecID().equals(scripRoot.getString("iExchSecurityId"))){
                                    double lastTrdPrice=scripRoot.getDouble("fLastTradedPrice");
                                    double percCng=scripRoot.getDouble("fPer_Chng");
                                    double priceChange=scripRoot.getDouble("fNetPriceChange");

                                    ltp=items.getLtp();
                                    // The previously shown price is kept for the colour test
                                    // below. For example, if it was 100.50 and the new last traded
                                    // price is 101.00, cmp is less than lastTrdPrice and the
                                    // colour becomes GREEN.
                                    double cmp=Double.parseDouble(ltp);

                                    items.setLtp(decimalFormat.format(lastTrdPrice));
                                    items.setPc(decimalFormat.format(percCng));
                                    items.setPriceChange(decimalFormat.format(priceChange));
                                    items.setOi(scripRoot.getString("iOI"));

                                    // The change colour follows only the sign of the percentage
                                    // change, while the price colour compares the new price with
                                    // the previous one.
                                    if(percCng<0){
                                        items.setPcColor(StatVar.RED);
                                    }else if(percCng>0){
                                        items.setPcColor(StatVar.GREEN);
                                    }else{
                                        items.setPcColor(StatVar.WHITE);
                                    }

                                    if(cmp<lastTrdPrice){
                                        items.setLtpColor(StatVar.GREEN);
                                    }else if(cmp>lastTrdPrice){
                                        items.setLtpColor(StatVar.RED);
                                    }else{
                                        items.setLtpColor(StatVar.WHITE);
                                    }

                                    // Each quote updates at most one item; the first one with a
                                    // matching security ID.
                                    break;
                                }
                            }
                        }
                        mainI.successMCXIndex(mcxList);
                    }else{
                        // An empty or failed response is retried after a wait, so polling goes on
                        // without spinning.
                        for (int i = 0; i < StatVar.sleeper; i += 1000) {
                            Thread.sleep(1000);
                        }
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Read on every polling pass, so ScripPull always uses the list last published by
     * parseFutList.
     */
    private ArrayList<GetSetMcxDash> getMcxList(){
        return ((MyApplication)activity.getApplication()).getMcxList();
    }

    /**
     * Blocking HTTP post that maps the exchange and segment names to IDs through ESI_Master and
     * resolves the given security IDs into symbols. It must run off the UI thread. An empty or
     * null response gives an empty list.
     */
    private ArrayList<GetSetSymbol> secIDSearch(String exch, String seg,JSONArray jsonArray){

        JSONObject jKey=new JSONObject();
        ESI_Master master=new ESI_Master();

        try {

            jKey.put("Exch",master.getExchID(exch));
            jKey.put("Seg",master.getSegID(exch,seg));
            jKey.put("ScripIdLst",jsonArray);
            jKey.put("SecIdxCode",-1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHeader reqHeader=new RequestHeader();
        String[] url= reqHeader.
                createRequestHeader(213,jKey.toString(),Service.getScripData());

        String result=new HttpFetch().postJsonUrl(url[0],url[1]);
        if(result!=null && !result.equals("")){
            return new JsonReader().srchSymbol(result);
        }
        return new ArrayList<>();
    }

    /**
     * Polls index quotes until interrupted, pausing StatVar.sleeper milliseconds between rounds.
     */
    private class IndexPull extends Thread{

        private String[] urlParams;
        public IndexPull(String[] params) {
            this.urlParams=params;
        }
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {

                    String urlResponse = new HttpFetch().postJsonUrl(urlParams[0], urlParams[1]);

                    if(urlResponse !=null && !urlResponse.equals("")){

                        // urlResponse is captured by the UI-thread task, so parsing and the
                        // callback both run on the UI thread while this thread goes on to sleep.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    JSONArray jsonArray = new JSONArray(urlResponse);
                                    Gson gson = new GsonBuilder().create();
                                    list=new ArrayList<>();

                                    list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetIndex[].class));

                                    // An empty parsed list produces no callback, so the listener
                                    // keeps the last values it received.
                                    if (list.size() == 0) {
                                        return;
                                    }
                                    mainI.successIndexMain(list);

                                } catch (Exception e) {
                                    StatMethod.sendCrashlytics(e);
                                }
                            }
                        });
                    }

                    // An empty or failed response only skips this pass. Sleeping in 1000 ms steps
                    // keeps a shutdownNow interrupt from waiting longer than one second; for
                    // example a sleeper of 3000 gives three one-second sleeps.
                    for (int i = 0; i < StatVar.sleeper; i += 1000) {
                        Thread.sleep(1000);
                    }
                }
            } catch (InterruptedException e) {
               // An interrupt from shutdownNow arrives here during sleep and ends the thread.
               Log.e(TAG,e.toString());
            }catch (Exception e){
                Log.e(TAG,e.toString());
            }
        }
    }



    /**
     * successIndexMain is called on the UI thread. successMCXIndex is called on the ScripPull
     * executor thread, and its list is the same object that later passes keep changing.
     */
    public interface MainI{
        void successIndexMain(List<GetSetIndex> list);
        void successMCXIndex(ArrayList<GetSetMcxDash> list);
    }
}
