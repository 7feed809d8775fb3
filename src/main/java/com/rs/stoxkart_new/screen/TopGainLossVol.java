/*
 * Shows a screen of top gainers, top losers or volume gainers, filtered by exchange, segment and
 * sector spinners, and keeps their prices live. Each filter change runs callAllAPI, which cancels
 * the running TopMoversP and starts a new request built from the shared fields exchCodeTGL,
 * segmentTGL, sectorCodeTGL and whichType. The result arrives in successMovers, which copies it
 * into listGainer and renders it as a list or a four-column grid, depending on the image switcher.
 * It then starts a PullSimpleP poll, whose getData callback rewrites prices in listGainer and in
 * the adapters row by row. Row actions first fetch symbol details through SymbolDetailP, and
 * successSymDetail then opens the matching screen. The poll is stopped on pause, on destroy and
 * before each new request, and it is restarted on resume.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.adapter.ILBA_TopMoversGrid;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.TopMoversP;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.PullSimpleP;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback target for the movers, symbol detail, alerts and price poll presenters and
 * for both row adapters, so every network result comes back into this one activity instance.
 */
public class   TopGainLossVol extends AppCompatActivity implements TopMoversP.TopMoversI, View.OnClickListener, OnClickInterface,
        ILBA_TopMovers.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI, PullSimpleP.PullSimpleI, ILBA_TopMoversGrid.SendBuySellI {
    private static final String TAG="screen.TopGainLossVol";
    @BindView(R.id.ivBackG)
    ImageView ivBackG;
    @BindView(R.id.vsGainers)
    ViewSwitcher vsGainers;
    @BindView(R.id.tvLoadGain)
    TextView tvLoadGain;
    @BindView(R.id.rvGainers)
    RecyclerView rvGainers;
    @BindView(R.id.spSectorG)
    Spinner spSectorG;
    @BindView(R.id.spExchG)
    Spinner spExchG;
    @BindView(R.id.spMovers)
    Spinner spMovers;
    @BindView(R.id.spSegmentG)
    Spinner spSegmentG;

    @BindView(R.id.imageSwitchTGL)
    ImageSwitcher imageSwitchTGL;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;

    private List<GetSetTopGainers> topGainersList;
    /**
     * The list on screen. It is replaced on each successMovers, reordered in place by the sorts
     * and updated in place by getData, and it is handed to whichever adapter is built from it.
     */
    private ArrayList<GetSetTopGainers> listGainer;
    private ILBA_TopMovers adapGainers;
    private ILBA_TopMoversGrid adapGGrid;
    private boolean sorted=false;
    /**
     * -1 means all sectors, which is the code stored for the "all" label in sectorIndexMapTGL.
     */
    private int sectorCodeTGL=-1;
    /**
     * Request parameters sent by callGainers. Exchange and segment are recomputed from ESI_Master
     * when the exchange or segment spinner changes, while indicatorTGL stays 1.
     */
    private int exchCodeTGL=1,indicatorTGL=1,segmentTGL=1;
    /**
     * Mover type label, compared in lower case. It starts from the whichScreen extra and later
     * takes the movers spinner text, so it must read as one of the three labels for a request to
     * be sent.
     */
    private String whichType="";
    /**
     * Maps a sector name to its sector code for the selected exchange. It is rebuilt on each
     * exchange change, and the "all" entry is always put first, mapped to -1.
     */
    private HashMap<String,Integer> sectorIndexMapTGL=new HashMap<>();
    private Dialog dialog;
    /**
     * Action picked on a row, kept until successSymDetail arrives to decide which screen to open.
     * A second tap before the reply replaces it.
     */
    private String actionP="";
    private SymbolDetailP symbolDetailP;

    private TopMoversP moversP;
    private PullSimpleP pullSimpleP;
    private boolean check=true,isFirst=true;
    /**
     * Initial spinner positions taken from the intent, each defaulting to 0.
     */
    private int spSec, spExch, spSeg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_topgainer);
        ButterKnife.bind(this);
        View v= findViewById(R.id.colHeadBB);
        // The flip icon is hidden in this header; only columns 0 and 2 react to clicks in
        // onColClick.
        v.findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        init();
    }

    private void init() {
        // Child 0 holds the status text that the loading and error paths fill; child 1 is shown
        // only once rows are bound.
        vsGainers.setDisplayedChild(0);
        // Column 1 gets a blank string and columns 3 and 4 empty titles, so only symbol, last
        // price and change are labelled.
        ColHeads colHeads=new ColHeads(findViewById(R.id.colHeadBB),-1,this);
        colHeads.setHeaderText(0, getString(R.string.symbol));
        colHeads.setHeaderText(1, getString(R.string.blank));
        colHeads.setHeaderText(2, getString(R.string.last));
        colHeads.setHeaderText(3, "");
        colHeads.setHeaderText(4, "");
        colHeads.setHeaderText(5, "Chng(%Chng)");
        Intent intent=getIntent();
        // The whichScreen extra is expected to be one of the three mover labels. If it is null,
        // the toLowerCase call in initSpinM throws into its catch and spinner setup stops there.
        whichType=intent.getStringExtra("whichScreen");
        spSec = intent.getIntExtra("posSec",0);
        spExch = intent.getIntExtra("posExch",0);
        spSeg = intent.getIntExtra("posSeg",0);
        initSpinM();
       ivBackG.setOnClickListener(this);
    }

    private void initSpinM() {
        try{
            ArrayList<String> sectorList=new ArrayList<>();
            // "all" is added both to the label list and to the code map, so sector position 0
            // always resolves to -1.
            sectorList.add(getString(R.string.all));
            sectorIndexMapTGL.put(getString(R.string.all),-1);
            ArrayList<String> exchList=((MyApplication)getApplication()).getExchList();
            // NCDEX is left out of the exchange choices; remove simply returns false if it is
            // absent.
            exchList.remove("NCDEX");

            // With no exchanges the method returns before any adapter or listener is set, leaving
            // the screen on its loading text.
            if (exchList == null || exchList.size() == 0) {
                return;
            }

            ArrayList<String> whichMovers = new ArrayList<>();

            // These labels become whichType when picked from the spinner, and callGainers matches
            // them in lower case.
            whichMovers.add("Top Gainers");
            whichMovers.add("Top Losers");
            whichMovers.add("Volume Gainers");
            ArrayAdapter<String> moversAdap=new ArrayAdapter<>(this, R.layout.spinnertv_sectors_and_indicator_list_g,whichMovers);
            moversAdap.setDropDownViewResource(R.layout.splist_g);
            spMovers.setAdapter(moversAdap);

            // Preselects the mover type passed in; an unknown label leaves the spinner at its
            // default first position.
            switch (whichType.toLowerCase()){
                case "top gainers":
                    spMovers.setSelection(0);
                    break;
                case "top losers":
                    spMovers.setSelection(1);
                    break;
                case "volume gainers":
                    spMovers.setSelection(2);
                    break;
            }
            // Sectors are first loaded for the first exchange in the list, whatever position
            // posExch selects.
            HashMap<String, Integer> tempMap = ((MyApplication) getApplication()).getHashMap(exchList.get(0));
            sectorIndexMapTGL.putAll(tempMap);
            sectorList.addAll(((MyApplication)getApplication()).getSINameList(exchList.get(0)));

            if (sectorList.size() == 0) {
                return;
            }
            // posSec indexes the sector list including "all", so 0 gives -1; a position past the
            // end throws into the catch.
            sectorCodeTGL = sectorIndexMapTGL.get(sectorList.get(spSec));

            ArrayAdapter<String> sectorAdap = new ArrayAdapter<>(this, R.layout.spinnertv_sectors_and_indicator_list, sectorList);
            sectorAdap.setDropDownViewResource(R.layout.splist);
            spSectorG.setAdapter(sectorAdap);
            // Each filter spinner's tag holds the last position it handled, and its listener
            // returns when a callback repeats that position. With tag 0, a later callback for
            // position 0 is ignored, while any other preselected position sends a request.
            spSectorG.setTag(0);
            spSectorG.setSelection(spSec);

            ArrayAdapter<String> exchAdap=new ArrayAdapter<>(this, R.layout.spinnertv_list,exchList);
            exchAdap.setDropDownViewResource(R.layout.splist);
            spExchG.setAdapter(exchAdap);
            spExchG.setTag(0);
            spExchG.setSelection(spExch);

            // The segment list starts as the NSE one whatever the exchange; the exchange listener
            // swaps in the BSE, NSE or MCX list.
            ArrayAdapter<CharSequence> segAdap = ArrayAdapter.
                    createFromResource(this,R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
            segAdap.setDropDownViewResource(R.layout.splist);
            spSegmentG.setAdapter(segAdap);
            spSegmentG.setTag(0);
            spSegmentG.setSelection(spSeg);

            // On a new exchange this listener recomputes exchCodeTGL, and segmentTGL with segment
            // letter "E". It then rebuilds the sector map and adapter and swaps the segment list
            // before requesting.
            spExchG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    vsGainers.setDisplayedChild(0);
                    if((int)parent.getTag()==position)
                        return;

                    String exchName=parent.getSelectedItem().toString();
                    ESI_Master esiMaster= ((MyApplication)getApplication()).getMaster();
                    exchCodeTGL=esiMaster.getExchID(exchName);
                    segmentTGL=esiMaster.getSegID(exchName,"E");


                    // Clearing first keeps codes from the previous exchange from resolving names
                    // of the new one; "all" is put back at once.
                    sectorIndexMapTGL.clear();
                    sectorIndexMapTGL.put(getString(R.string.all),-1);
                    HashMap<String, Integer> tempMap=((MyApplication)getApplication()).getHashMap(exchName);
                    sectorIndexMapTGL.putAll(tempMap);

                    ArrayList<String> sectorList=new ArrayList<>();
                    sectorList.add(getString(R.string.all));
                    sectorList.addAll(((MyApplication)getApplication()).getSINameList(exchName));

                    ArrayAdapter<String> sectorAdap=new ArrayAdapter<>(TopGainLossVol.this,
                            R.layout.spinnertv_list,sectorList);
                    sectorAdap.setDropDownViewResource(R.layout.splist);
                    spSectorG.setAdapter(sectorAdap);
                    // Tag -1 matches no position, so the sector spinner's next selection callback
                    // always passes its guard. That callback resets sectorCodeTGL from the new map
                    // and sends a request of its own.
                    spSectorG.setTag(-1);

                    // Exchange names other than BSE, NSE and MCX keep the current segment list.
                    // Tag 0 turns the new list's callback for position 0 into a no-op.
                    switch (exchName.toLowerCase()){
                        case "bse":
                            ArrayAdapter<CharSequence> segAdapBSE = ArrayAdapter.
                                    createFromResource(TopGainLossVol.this,R.array.segListBSE, R.layout.spinnertv_sectors_and_indicator_list);
                            segAdapBSE.setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(segAdapBSE);
                            spSegmentG.setTag(0);
                            break;

                        case "nse":
                            ArrayAdapter<CharSequence> segAdapNSE = ArrayAdapter.
                                    createFromResource(TopGainLossVol.this,R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
                            segAdapNSE.setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(segAdapNSE);
                            spSegmentG.setTag(0);
                            break;

                        case "mcx":
                            ArrayAdapter<CharSequence> segAdapMCX = ArrayAdapter.
                                    createFromResource(TopGainLossVol.this,R.array.segListMCX, R.layout.spinnertv_sectors_and_indicator_list);
                            segAdapMCX.setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(segAdapMCX);
                            spSegmentG.setTag(0);
                            break;
                    }

                    // The tag is updated before the request so that a repeated callback for this
                    // position returns early.
                    parent.setTag(position);
                    check=true;
                    callAllAPI();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Looks up the chosen label's code in sectorIndexMapTGL, so the map must be rebuilt
            // together with the sector label list.
            spSectorG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    vsGainers.setDisplayedChild(0);
                    if((int)parent.getTag()==position)
                        return;

                    String name=parent.getSelectedItem().toString();
                    sectorCodeTGL=sectorIndexMapTGL.get(name);
                    parent.setTag(position);
                    check=true;
                    callAllAPI();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });



            // Unlike the other two filter guards, this one checks for a null tag before unboxing
            // it.
            spSegmentG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(parent.getTag()!=null&&(int)parent.getTag()==position){
                        return;
                    }
                    // Sector filtering applies only to the first segment, so the sector spinner is
                    // hidden for any other.
                    if(position!=0){
                        spSectorG.setVisibility(View.INVISIBLE);
                    }else
                        spSectorG.setVisibility(View.VISIBLE);

                    ESI_Master esi_mastera=new ESI_Master();
                    String EName=spExchG.getSelectedItem().toString().trim();
                    // The segment code is looked up by exchange name and the first letter of the
                    // segment label; for example, a label "Xyz" gives "X". Exchanges whose name
                    // starts with M always use "M".
                    String SName=parent.getSelectedItem().toString().trim().substring(0,1);
                    String tempSeg=SName;
                    if(spExchG.getSelectedItem().toString().trim().startsWith("M")){
                        tempSeg="M";
                    }
                    segmentTGL=esi_mastera.getSegID(EName,tempSeg);

                    // Resetting the tag before setSelection(0, false) makes the sector listener
                    // ignore its callback for position 0. The sector code is reset to "all" here.
                    spSectorG.setTag(0);
                    spSectorG.setSelection(0,false);
                    sectorCodeTGL=-1;

                    parent.setTag(position);
                    check=true;
                    callAllAPI();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Selecting again now that the listener is attached lets it see spSeg. When spSeg
            // equals the tag 0 set earlier, the guard drops the callback.
            spSegmentG.setSelection(spSeg);
            // The movers listener has no tag guard. Every selection callback it receives, the
            // initial one included, sets whichType from the label and sends a request.
            spMovers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    whichType = parent.getSelectedItem().toString().trim();
                    check = true;
                    callAllAPI();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Toggles the switcher between child 0 (list) and child 1 (grid), then rebuilds the
            // adapter for that mode from listGainer without a new request.
            imageSwitchTGL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imageSwitchTGL.getDisplayedChild()==0) {
                        imageSwitchTGL.setDisplayedChild(1);
                    } else{
                        imageSwitchTGL.setDisplayedChild(0);
                    }
                    checkView();
                }
            });
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Every filter change goes through this one entry point, which sends the movers request.
     */
    private void callAllAPI() {
        callGainers();
    }

    /**
     * Switcher child 0 selects the list layout; any other child selects the grid.
     */
    private void checkView(){
        if(imageSwitchTGL.getDisplayedChild()==0){
            showGList();
        }else {
            showGGrid();
        }
    }

    /**
     * The price poll is stopped first because its symbols belong to the list about to be replaced;
     * successMovers starts a new one.
     */
    private void callGainers() {
        try{
            if(pullSimpleP!=null){
                pullSimpleP.stopThread();
            }

            tvLoadGain.setText(getString(R.string.stdLoad));
            vsGainers.setDisplayedChild(0);
            // A new presenter is built per request; the earlier request is cancelled first, so its
            // late response cannot overwrite the list of this one.
            if(moversP!=null){
                moversP.cancel();
            }
            moversP=new TopMoversP(this);

            // Gainers and losers share request code 120 and differ by the "G" or "L" flag, while
            // volume gainers uses code 121 with an empty flag. A whichType matching none of the
            // three sends nothing and leaves the loading text showing.
            switch (whichType.toLowerCase()){
                case "top gainers":
                    moversP.gainers(120,indicatorTGL,exchCodeTGL,sectorCodeTGL,segmentTGL,"G",true);
                    break;
                case "top losers":
                    moversP.gainers(120,indicatorTGL,exchCodeTGL,sectorCodeTGL,segmentTGL,"L",true);
                    break;
                case "volume gainers":
                    moversP.gainers(121,indicatorTGL,exchCodeTGL,sectorCodeTGL,segmentTGL,"",true);
                    break;
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Only the back icon is registered with this listener, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBackG:
                finish();
                break;

        }
    }

    /**
     * listGainer is a new ArrayList holding the received items, so later reordering leaves the
     * presenter's list untouched; type and isSubscribe are not used here.
     */
    @Override
    public void successMovers(List<GetSetTopGainers> listGainers,String type, boolean isSubscribe) {
        try{
            listGainer=new ArrayList<GetSetTopGainers>();
            listGainer.addAll(listGainers);
            callTopVolgainersLoser();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * After numbering, it renders the list and replaces any running poll with one that covers
     * exactly the symbols of the new list.
     */
    private void callTopVolgainersLoser(){
        // Each item gets its position within a row of four
        int count=0;
        // Example: six items get counts 0, 1, 2, 3, 0, 1; the cycle length equals the span count
        // of 4 used in showGGrid.
        for(int i=0;i<listGainer.size();i++){
            GetSetTopGainers item=listGainer.get(i);
            item.setCount(count);
            count+=1;
            if(count==4){
                count=0;
            }
        }
        checkView();
        if(pullSimpleP!=null){
            pullSimpleP.stopThread();
        }
        HashMap<String,ArrayList<String>> mapES=createESMap();
        pullSimpleP=new PullSimpleP(this,this);
        pullSimpleP.getPullLarge(mapES);
    }

    /**
     * A new adapter and a new linear layout manager are built on every call, so coming back from
     * the grid restores the row layout. On a null list nothing changes and the status view stays
     * up.
     */
    private void showGList() {
        if (listGainer != null) {
            llIndicator.setVisibility(View.GONE);
            adapGainers = new ILBA_TopMovers(listGainer,this, this, true,false);
            LinearLayoutManager llm=new LinearLayoutManager(this);
            rvGainers.setLayoutManager(llm);
            rvGainers.setAdapter(adapGainers);
            vsGainers.setDisplayedChild(1);
        }
    }

    /**
     * A null or empty list returns before any change, so the status view stays up. Otherwise the
     * rows are laid out four per line and the column header is hidden.
     */
    private void showGGrid(){
        try{

            if (listGainer == null || listGainer.size() == 0) {
                return;
            }
            adapGGrid=new ILBA_TopMoversGrid(listGainer,this,this);
            rvGainers.setAdapter(adapGGrid);
            llIndicator.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
            rvGainers.setLayoutManager(gridLayoutManager);
            vsGainers.setDisplayedChild(1);
            View v=findViewById(R.id.colHeadBB);
            v.setVisibility(View.GONE);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops the poll so that polling does not outlive the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(pullSimpleP!=null){
            pullSimpleP.stopThread();
        }
    }

    /**
     * The three movers error callbacks only replace the status text and show it; listGainer keeps
     * its previous contents.
     */
    @Override
    public void errorMovers(String nodata,boolean isSubscribe) {
        try{
            tvLoadGain.setText("No Gainers at the moment");
            vsGainers.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMovers(String paramError,boolean isSubscribe) {
        try{
            tvLoadGain.setText(getString(R.string.paramError));
            vsGainers.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMovers(String internetError,boolean isSubscribe) {
        try{
            tvLoadGain.setText(getString(R.string.internetError));
            vsGainers.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Only the symbol column (0) and the last price column (2) sort. isLtoH true maps to type 0
     * and false to type 1.
     */
    @Override
    public void onColClick(int colNo, boolean isLtoH) {
        switch (colNo){
            case 0:
                if(isLtoH){
                    sortSym(0);
                }else{
                    sortSym(1);
                }
                break;

            case 2:
                if(isLtoH){
                    sortLast(0);
                }else{
                    sortLast(1);
                }
                break;

        }
    }

    /**
     * Sorts the symbol strings, then maps each one back to its original position through mapIndex
     * to rebuild the list. Example: symbols B, A, C with type 0 sort to A, B, C and rebuild as
     * items 1, 0, 2; type 1 reverses that to 2, 0, 1.
     */
    private void sortSym(int type){
        try{
            if(listGainer!=null){
                ArrayList<String> listSym=new ArrayList<String>(listGainer.size());
                HashMap<String,Integer> mapIndex=new HashMap<String,Integer>();
                for(int i=0;i<listGainer.size();i++){
                    GetSetTopGainers item=listGainer.get(i);
                    String st=item.getSSymbol();
                    listSym.add(st);
                    mapIndex.put(st,i);
                }
                // Strings use their natural compareTo order, so upper case letters sort before
                // lower case.
                if(type==0){
                    Collections.sort(listSym);

                }else if(type==1){
                    Collections.sort(listSym);
                    Collections.reverse(listSym);
                }
                ArrayList<GetSetTopGainers> temp=new ArrayList<GetSetTopGainers>();
                for(int i=0;i<listSym.size();i++){
                    int index=mapIndex.get(listSym.get(i));
                    GetSetTopGainers item=listGainer.get(index);
                    temp.add(item);
                }
                // listGainer is refilled in place rather than replaced, so the sorts and getData
                // keep indexing the same list object.
                listGainer.clear();
                listGainer.addAll(temp);
                adapGainers.datasetChange(listGainer,this);
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Follows the same pattern with prices. Each GetSetSort carries an item's last traded price
     * and its original index; SortArrayList orders them with sort(1, true) for type 0 or sort(1,
     * false) for type 1, and the stored indices rebuild the list.
     */
    private void sortLast(int type){
        try{
            if(listGainer!=null){

                SortArrayList arrNew=new SortArrayList();
                for(int i=0;i<listGainer.size();i++){
                    GetSetTopGainers item=listGainer.get(i);
                    GetSetSort tempObj=new GetSetSort();
                    double ltp;
                    // This is the price as last written by getData, so the order follows the
                    // latest tick.
                    ltp=item.getBcastdata().getFLastTradedPrice();

                    tempObj.setdValue(ltp);
                    tempObj.setIndex(i);
                    arrNew.add(tempObj);
                }
                if(type==0){
                    arrNew=arrNew.sort(1,true);
                }else if(type==1){
                    arrNew=arrNew.sort(1,false);
                }

                ArrayList<GetSetTopGainers> list=new ArrayList<GetSetTopGainers>();
                for(int i=0;i<arrNew.size();i++){
                    int index=arrNew.get(i).getIndex();
                    GetSetTopGainers obj=listGainer.get(index);
                    list.add(obj);
                }
                listGainer.clear();
                listGainer.addAll(list);
                adapGainers.datasetChange(listGainer,this);
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stores the row action in actionP and always fetches symbol details first. Buy and sell are
     * stored in upper case to match successSymDetail, and any other action value does nothing.
     */
    @Override
    public void sendBuySell(final GetSetTopGainers item, final String which) {
        try{
            StatMethod.hideKeyboard(this);
            switch (which){
                case "buy":
                    actionP="BUY";
                    getSymDetail(item);
                    break;

                case "sell":
                    actionP="SELL";
                    getSymDetail(item);
                    break;

                case "details":
                    actionP="details";
                    getSymDetail(item);
                    break;

                case "chart":
                    actionP="chart";
                    getSymDetail(item);
                    break;

                case "alert":
                    actionP="alert";
                    getSymDetail(item);
                    break;
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Builds the scrip request from the row's broadcast header: exchange and segment names become
     * IDs through ESI_Master, the security ID is the instrument, and formatTag[1] is sent.
     */
    private void getSymDetail(GetSetTopGainers item){
        try{
            String seg=item.getBcastdata().getBHeader().getSeg();
            String ei=item.getBcastdata().getBHeader().getEi();
            String inst=""+item.getBcastdata().getIExchSecurityId();
            int eid;
            int sid;
            ESI_Master esi_master=new ESI_Master();
            eid=esi_master.getExchID(ei);
            sid=esi_master.getSegID(ei,seg);
            String scriptObj=new RequestObj().createScriptObject(eid,sid,inst);
            String[] formatTag= new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scriptObj, Service.getScripData());

            // Any earlier progress dialog is dismissed before the field is overwritten, so only
            // the newest one can stay on screen.
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }

            StatUI statUI=new StatUI(this);
            dialog=statUI.progressDialog("Loading...");
            dialog.show();

            // A new presenter is made for each tap. The reply goes to successSymDetail or to one
            // of the three error callbacks, and each of them dismisses the dialog.
            symbolDetailP=new SymbolDetailP(this,this);
            symbolDetailP.getSymDetails(Service.analyticUrl,formatTag[1]);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }



    @Override
    protected void onPause() {
        // Stops the poll while the screen is not in the foreground.
        super.onPause();
        try{
            if(pullSimpleP!=null){
                pullSimpleP.stopThread();
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Starts again, for the list shown, the price poll that onPause stops.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Both checks are needed: the presenter exists only after a first successful load, and
            // createESMap reads listGainer.
            if(pullSimpleP!=null&&listGainer!=null){
                pullSimpleP.getPullLarge(createESMap());
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol symbolDetail) {
        try{
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }

            switch (actionP){
                case "BUY":
                    gotoPlaceOrder(symbolDetail,"BUY");
                    break;

                case "SELL":
                    gotoPlaceOrder(symbolDetail,"SELL");
                    break;

                case "details":
                    gotoSnapQuote(symbolDetail);
                    break;

                case "chart":
                    // The chart screen gets both the JSON string built by sendData and the symbol
                    // object.
                    Intent intent = new Intent(this,Chart.class);
                    intent.putExtra("data",sendData(symbolDetail));
                    intent.putExtra("object",symbolDetail);
                    startActivity(intent);
                    break;

                case "alert":
                    // Alerts need a logged-in user; the same true flag is passed to the login
                    // check as in gotoPlaceOrder.
                    boolean isLogin=StatMethod.checkUserIsLogin(this,true);
                    if(isLogin) {
                        AlertsP alerts = new AlertsP(this, this);
                        alerts.createAlertDialog(symbolDetail);
                    }
                    break;

            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * If a put fails, the exception is only printed and the object is still serialized, so the
     * fields put before the failure are returned. userID reads a preference whose key is also
     * passed as its default.
     */
    private String sendData(GetSetSymbol symbolDetail) {
        JSONObject obj=new JSONObject();
        try{
            ESI_Master esi_master=new ESI_Master();
            int eid=esi_master.getExchID(symbolDetail.getExch());
            int sid=esi_master.getSegID(symbolDetail.getExch(),symbolDetail.getSeg());
            obj.put("eid",eid);
            obj.put("sid",sid);
            obj.put("exch",symbolDetail.getExch());
            obj.put("seg",symbolDetail.getSeg());
            obj.put("inst",symbolDetail.getInst());
            obj.put("expCode",symbolDetail.getExpCode());
            obj.put("optnType",symbolDetail.getOptnType());
            obj.put("strkPrc",symbolDetail.getStrkPrc());
            obj.put("src","A");
            obj.put("userID",StatMethod.getStrPref(this,StatVar.loginID_pref,StatVar.loginID_pref));
            obj.put("Series",symbolDetail.getSeries());
            obj.put("symbol",symbolDetail.getUnderlying());
            obj.put("secID",symbolDetail.getSecID());
        }catch (Exception e){
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * The three symbol detail error callbacks only close the dialog; nothing is shown and actionP
     * keeps its value.
     */
    @Override
    public void errorSymDetail() {
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void paramErrorSymDetail() {
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void internetErrorSymDetail() {
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Opens the order screen only for a logged-in user, passing whichScreen 1, the symbol object
     * and BUY or SELL.
     */
    public void gotoPlaceOrder(GetSetSymbol obj,String which){
        try{
            boolean isLogin= StatMethod.checkUserIsLogin(this,true);
            if(isLogin){
                Intent intent = new Intent(this, PlaceOrder.class);
                intent.putExtra("whichScreen", 1);
                intent.putExtra("object",obj);
                intent.putExtra("buySell",which);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses a Snapquote already at the top of the task instead of
     * stacking another.
     */
    public void gotoSnapQuote(GetSetSymbol symbolDetail){
        try{
            Intent intent1 = new Intent(this, Snapquote.class);
            intent1.putExtra("object", symbolDetail);
            intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Groups security IDs by an exchange-segment key for the poll, keeping list order within each
     * group. Example: items NSE/E 10, NSE/E 20 and BSE/E 30 give {"NSE-E": [10, 20], "BSE-E":
     * [30]}.
     */
    private HashMap<String,ArrayList<String>> createESMap(){
        HashMap<String,ArrayList<String>> mapES=new HashMap<String,ArrayList<String>>();
        for(int i=0;i<listGainer.size();i++){
            GetSetTopGainers gainers=listGainer.get(i);
            String secID=""+gainers.getBcastdata().getIExchSecurityId();
            String ei=gainers.getBcastdata().getBHeader().getEi();
            String seg=gainers.getBcastdata().getBHeader().getSeg();

            String key=ei+"-"+seg;
            if(mapES.containsKey(key)){
                ArrayList<String> listSecIDs=mapES.get(key);
                listSecIDs.add(secID);
            }else{
                ArrayList<String> listSecIDs=new ArrayList<String>();
                listSecIDs.add(secID);
                mapES.put(key,listSecIDs);
            }
        }
        return mapES;
    }

    /**
     * The four alert list callbacks do nothing here, because this screen only opens the
     * create-alert dialog through AlertsP.
     */
    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {

    }


    @Override
    public void getData(HashMap<String, GetSetTL> mapData) {
        try{
            if (mapData == null || mapData.size() == 0) {
                return;
            }

            DecimalFormat DF=StatVar.EQUITY_FORMATTER;
            for(int i=0;i<listGainer.size();i++){
                GetSetTopGainers gainers=listGainer.get(i);
                String inst=""+gainers.getBcastdata().getIExchSecurityId();

                // The lookup uses the security ID alone, so an item matches whatever exchange its
                // tick came from.
                GetSetTL  item = mapData.get(inst);

                // Parsing stops at the first bad field. With ltp "101.5" and change "x", ltp is
                // 101.5 while change and perChng stay 0, and those values are still written. A
                // missing tick throws inside this try, and the null check below then skips the
                // update.
                double ltp=0,change=0,perChng=0;
                try{
                    ltp=Double.parseDouble(item.getLtp());

                    change=Double.parseDouble(item.getChange());

                    perChng=Double.parseDouble(item.getPercChng());
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(item!=null) {
                    gainers.setTperChange(perChng);


                    gainers.getBcastdata().setfLastTradedPrice(ltp);
                    gainers.getBcastdata().setfNetPriceChange(change);

                    listGainer.set(i,gainers);
                }
                // The row is pushed to every adapter built so far; once both views have been
                // shown, both adapters are updated.
                if(adapGainers!=null){
                    adapGainers.updateRow(i,gainers,this);
                }
                if(adapGGrid!=null){
                    adapGGrid.updateRow(i,gainers);
                }
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }



}
