package com.rs.stoxkart_new.markets;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI,
        PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI,
        AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI,
        GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface,
        TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI,
        AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI,
        TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI,SwipeRefreshLayout.OnRefreshListener,
        MktStatusP.MktStatusI, FiiDiiP.FiiDiiI,MainP.MainI,NewsP.NewsI,ILBA_Recents.SendDetailsOnjI,Risk_ProfilerP.Risk_ProfilerI{
    private AppVar appObj;
    private TopMoversOverviewP topMoversP,topLosersP;
    private ArrayList<GetSetSymbol> mainList,recentList;
    private ILBA_SelectonView adapter;
    private TextView tvLtp1M3,tvLtp2M3,tvLtp3M3,tvChng1M3,tvChng2M3,
            tvChng3M3,tvPC1M3,tvPC2M3,tvPC3M3,tvIName1M3,tvIName2M3,tvIName3M3,tvIName1M2,
            tvIName2M2,tvIName3M2,tvChng1M2,tvPC1M2,tvLtp1M2,tvChng2M2,tvPC2M2,
            tvLtp2M2,tvChng3M2,tvPC3M2,tvLtp3M2,tvIndex1ltpMD,tvIndex2ltpMD,
            tvIndex3ltpMD,tvIndex1ChngMD,tvIndex2ChngMD,
            tvIndex3ChngMD,tvIndex1PerChngMD,tvIndex2PerChngMD,tvIndex3PerChngMD,tvLoadVisitedl;
    private ViewSwitcher  viewSwitchVisited;
    private MainP mainP;
    private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();
    private Spinner spSectorAdv;
    private int sectorCodeTAD = -1;
    private int whichIndex=0;
    @Override
    public void successIndexMain(List<GetSetIndex> mIndexLists) {
        try {
            // whichIndex picks which block of views an index list fills. Ids not listed in a case
            // are ignored, and if an id appears twice, the last entry in the list wins.
            switch (whichIndex){
                case 0:{
                    DecimalFormat df = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex indexMd : mIndexLists) {
                        int idxId=indexMd.getIIdxId();
                        if(idxId == 51){
                            // The previous price must be read before setText overwrites it.
                            // Otherwise compare would see the new value on both sides and always
                            // return red.
                            int color = compare(tvIndex2ltpMD.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIndex2ltpMD.setText(df.format(indexMd.getFIndexValue()));
                            tvIndex2ltpMD.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvIndex2ChngMD.setText(df.format(indexMd.getFChange()));
                            tvIndex2PerChngMD.setText("("+df.format(indexMd.getFPercentChange())+"%)");
                            // The sign check is done on the float's string form. A negative zero
                            // ("-0.0") is painted red, and any positive value or plain zero is
                            // painted green.
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId == 13){
                            int color = compare(tvIndex1ltpMD.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIndex1ltpMD.setText(df.format(indexMd.getFIndexValue()));
                            tvIndex1ltpMD.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvIndex1ChngMD.setText(df.format(indexMd.getFChange()));
                            tvIndex1PerChngMD.setText("("+df.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId == 25){
                            int color = compare(tvIndex3ltpMD.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIndex3ltpMD.setText(df.format(indexMd.getFIndexValue()));
                            tvIndex3ltpMD.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvIndex3ChngMD.setText(df.format(indexMd.getFChange()));
                            tvIndex3PerChngMD.setText("("+df.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }
                    }
                }break;
                case 1:{
                    // In this block the index value uses the currency formatter, while change and
                    // percent change use the equity formatter.
                    DecimalFormat df = StatVar.CURRENCY_FORMATTER;
                    DecimalFormat df1 = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex indexMd : mIndexLists) {
                        int idxId=indexMd.getIIdxId();
                        if(idxId==50){
                            // As in case 0, the old price is compared before it is replaced, so
                            // the tick color reflects the direction of this update only.
                            int color=compare(tvLtp1M2.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIName1M2.setText(indexMd.getSIndexName());
                            tvLtp1M2.setText(df.format(indexMd.getFIndexValue()));
                            tvLtp1M2.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvChng1M2.setText(df1.format(indexMd.getFChange()));
                            tvPC1M2.setText("("+df1.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvChng1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvPC1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvChng1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvPC1M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId==48){
                            int color=compare(tvLtp2M2.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIName2M2.setText(indexMd.getSIndexName());
                            tvLtp2M2.setText(df.format(indexMd.getFIndexValue()));
                            tvLtp2M2.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvChng2M2.setText(df1.format(indexMd.getFChange()));
                            tvPC2M2.setText("("+df1.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvChng2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvPC2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvChng2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvPC2M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }else if(idxId==49){
                            int color=compare(tvLtp3M2.getText().toString(),df.format(indexMd.getFIndexValue()));
                            tvIName3M2.setText(indexMd.getSIndexName());
                            tvLtp3M2.setText(df.format(indexMd.getFIndexValue()));
                            tvLtp3M2.setTextColor(ContextCompat.getColor(getActivity(),color));
                            tvChng3M2.setText(df1.format(indexMd.getFChange()));
                            tvPC3M2.setText("("+df1.format(indexMd.getFPercentChange())+"%)");
                            if(String.valueOf(indexMd.getFChange()).startsWith("-")){
                                tvChng3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                                tvPC3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            }else {
                                tvChng3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                                tvPC3M2.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            }
                        }
                    }
                }break;
            }
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    /**
     * This may arrive off the main thread, so all view updates are posted to the UI thread.
     * Exceptions inside the runnable are caught there because the outer try cannot see them.
     */
    @Override
    public void successMCXIndex(final ArrayList<GetSetMcxDash> list) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GetSetMcxDash obj = list.get(0);
                        int color=compare(tvLtp1M3.getText().toString(),obj.getLtp());
                        tvIName1M3.setText(obj.getSymbol());
                        tvLtp1M3.setText(obj.getLtp());
                        tvLtp1M3.setTextColor(ContextCompat.getColor(getActivity(),color));
                        tvChng1M3.setText(obj.getPriceChange());
                        tvPC1M3.setText("("+obj.getPc()+"%)");
                        // Here the color follows the sign of the percent-change string rather than
                        // the price change, both for the change view and for the percent view.
                        if(obj.getPc().startsWith("-")){
                            tvChng1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            tvPC1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                        }else {
                            tvChng1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            tvPC1M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                        }
                        // The second and third rows are filled only when the list is long enough.
                        // With one entry, only the first row changes and the others keep their
                        // earlier values.
                        if(list.size()<2)
                            return;
                        GetSetMcxDash obj1 = list.get(1);
                        int color1=compare(tvLtp2M3.getText().toString(),obj1.getLtp());
                        tvIName2M3.setText(obj1.getSymbol());
                        tvLtp2M3.setText(obj1.getLtp());
                        tvLtp2M3.setTextColor(ContextCompat.getColor(getActivity(),color1));
                        tvChng2M3.setText(obj1.getPriceChange());
                        tvPC2M3.setText("("+obj1.getPc()+"%)");
                        if(obj1.getPc().startsWith("-")){
                            tvChng2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            tvPC2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                        }else {
                            tvChng2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            tvPC2M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                        }
                        if(list.size()<3)
                            return;
                        GetSetMcxDash obj2 = list.get(2);
                        int color2=compare(tvLtp3M3.getText().toString(),obj2.getLtp());
                        tvIName3M3.setText(obj2.getSymbol());
                        tvLtp3M3.setText(obj2.getLtp());
                        tvLtp3M3.setTextColor(ContextCompat.getColor(getActivity(),color2));
                        tvChng3M3.setText(obj2.getPriceChange());
                        tvPC3M3.setText("("+obj2.getPc()+"%)");
                        if(obj2.getPc().startsWith("-")){
                            tvChng3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                            tvPC3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.ask_red));
                        }else {
                            tvChng3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                            tvPC3M3.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_bid));
                        }
                    }catch (Exception e){StatMethod.sendCrashlytics(e);}
                }
            });
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    /**
     * Returns a color resource, not a color value. Green only when the new price is strictly above
     * the displayed one, so an unchanged price shows red. If either string fails to parse, it
     * falls back to the neutral text color; an empty view before the first update does this.
     */
    private int compare(String oldV,String newV){
        try{
            double lastClose = Double.parseDouble(oldV);
            double close = Double.parseDouble(newV);
            if(lastClose < close){
                return R.color.green_bid;
            }else {
                return R.color.ask_red;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
            return R.color.textColor;
        }
    }

    /**
     * The presenter is built only once. The int passed here takes effect only if no presenter
     * exists yet; later calls from any callIndex method reuse the first presenter and its int.
     */
    private void callIndexFirst(){
        if(mainP==null)
            mainP=new MainP(this,getActivity(),0);
        mainP.getIndex();
    }

    private void callIndexSecond(){
        if(mainP==null)
            mainP=new MainP(this,getActivity(),1);
        mainP.getIndex();
    }

    private void callIndexThree(){
        if(mainP==null)
            mainP=new MainP(this,getActivity(),2);
        mainP.getIndex();
    }

    /**
     * Fills the sector/index spinner from the stored master list and starts the gainer and loser
     * requests. If the master list is null, the whole method returns early and neither request is
     * made.
     */
    private void initSpinAdv(){
        try {
            final ArrayList<String> temp=new ArrayList<>();
            final ArrayList<GetSetSectorIndexMaster> mainList=StatMethod.
                    getSectorIndexMasterList(getActivity(),getActivity().getString(R.string.app_name));
            if(mainList==null)
                return;
            // temp holds display names and tempList holds the matching objects. They must stay in
            // the same order, because the spinner position is used to index tempList.
            final ArrayList<GetSetSectorIndexMaster> tempList=new ArrayList<>();
            // The "all" entry maps to -1 in this map. It is not added to the spinner lists.
            sectorIndexMapTGL.put(getString(R.string.all), -1);
            for(int i=0;i<mainList.size();i++){
                String sName=mainList.get(i).getName();
                switch (sName) {
                    case "NIFTY 50": {
                        // "NIFTY 50" is inserted at the front of both lists so it becomes position
                        // 0, which is the default selection when no preference is stored.
                        temp.add(0,sName);
                        tempList.add(0,mainList.get(i));
                    }break;
                    case "NIFTY BANK":
                    case "NIFTY IT":
                    case "NIFTY 100":
                    case "NIFTY 200":
                    case "NIFTY COMMODITIES":
                    case "BSE100":
                    case "BSE200":
                    case "SENSEX":
                    case "BANKEX":
                    case "INDIA VIX":
                    case "NIFTY MIDCAP 50":
                    case "NIFTY SMALLCAP 100":
                    case "USDINR":
                    case "EURINR":
                    case "GBPINR":
                    // Only the names listed here are kept. Any other entry from the master list is
                    // dropped from the spinner.
                    case "JPYINR": {
                        tempList.add(mainList.get(i));
                        temp.add(sName);
                    }break;
                }
            }
            ArrayAdapter<String> sectorIndexists_Tgl = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinnertv_sectors_and_indicator_list, temp);
            sectorIndexists_Tgl.setDropDownViewResource(R.layout.splist);
            spSectorAdv.setAdapter(sectorIndexists_Tgl);
            spSectorAdv.setTag(0);
            String prefSector = StatMethod.getStrPref(getActivity(), StatVar.prefSector,
                    StatVar.prefSector);
            // A stored preference, if non-empty, selects by name. Otherwise the first entry is
            // selected, which is "NIFTY 50" when it is present.
            if (prefSector != null && !prefSector.equalsIgnoreCase(""))
                spSectorAdv
                        .setSelection(sectorIndexists_Tgl.getPosition(prefSector));
            else
                spSectorAdv.setSelection(sectorIndexists_Tgl.getPosition(temp.get(0)));
            spSectorAdv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Reads the selected position from the parent and uses the same position in
                    // tempList. This relies on temp and tempList being built in parallel.
                    int index = parent.getSelectedItemPosition();
                    GetSetSectorIndexMaster obj = tempList.get(index);
                    sectorCodeTAD = obj.getIndexSecId();
                    // Each selection stores the chosen sector code and triggers an advance/decline
                    // request for that sector and its exchange.
                    callAdvDecline(sectorCodeTAD, obj.getExchId(),false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Gainers and losers use separate presenter instances with the same arguments,
            // differing only in the final "G" or "L" flag.
            topMoversP = new TopMoversOverviewP(this, getActivity());
            topMoversP.gainers(120, 1, 1, 13, 1, "G");
            topLosersP = new TopMoversOverviewP(this,getActivity());
            topLosersP.gainers(120,1 , 1, 13, 1, "L");
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    /**
     * Rebuilds the recent-symbols list from the app-wide map. An empty or null map clears the
     * adapter and stops there.
     */
    private void getStockVisit(final int intLastRendered){
        try{
            HashMap<?,GetSetSymbol> mapSymbol = appObj.recentMap ;
            if(mapSymbol==null || mapSymbol.size()==0 ){
                notifyAdapter(new ArrayList<GetSetSymbol>());
                return;
            }
            Collection<GetSetSymbol> values = mapSymbol.values();
            int sizeValues = values.size();
            mainList = new ArrayList<>(sizeValues);
            mainList.addAll(values);
            // The map's values are reversed before display, so the list shows them in the opposite
            // order from the map's iteration order.
            Collections.reverse(mainList);
            recentList = new ArrayList<>();
            for (int i=0;i<mainList.size();i++){
                GetSetSymbol getSetSymbol = mainList.get(i);
                getSetSymbol.getInst();
                // Symbols are collected only when intLastRendered is 0. For any other value,
                // recentList stays empty and the "no recents" message is shown instead.
                if(intLastRendered == 0)
                    recentList.add(getSetSymbol);
            }

            int sizeList = recentList.size();
            // With nothing to show, the switcher shows child 0 with the message text, and the
            // adapter is not updated.
            if(sizeList==0){
                tvLoadVisitedl.setText(getString(R.string.no_recents));
                viewSwitchVisited.setDisplayedChild(0);
            }else notifyAdapter(recentList);
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

    private void startThreadRecentList(){
        try{
            // Exceptions from building or merging the map are only reported, so a failure here
            // leaves the existing map contents as they were.
            addToAllMap(createESMap());
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }

}
