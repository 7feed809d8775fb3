package com.rs.stoxkart_new.markets;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.portfolio.GetSetSectors;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI
{
    // Market Status
    private LinearLayout llMainIndices;
    private TextView tvIndex1ltpMD, tvIndex1ChngMD, tvIndex1PerChngMD, tvIndex2ltpMD, tvIndex2ChngMD, tvIndex2PerChngMD, tvIndex3ltpMD, tvIndex3ChngMD, tvIndex3PerChngMD;

    //glance
    private Spinner spSegmentG;

    //market stat
    private Spinner spSectorG, spExchG;
    private TextView tvLoadGain, tvLoadLos, tvLoadVolGainers;
    private TextView listVolG;
    private ViewSwitcher vsVolGainers;
    private RecyclerView rvVolGainers;
    private TextView listGainer;
    private ViewSwitcher vsGain;
    private RecyclerView rvGainers;
    private TextView listLosers;
    private ViewSwitcher vsLosers;
    private RecyclerView rvLosers;

    // port
    private ViewSwitcher vwPortfolio;
    private TextView tvLoadPortfolio;

    private RelativeLayout llTopGainers;
    private RelativeLayout llTopLosers;
    private RelativeLayout llVolumeGainers;
    //indices
    private ILBA_Indices adapIndices;

    private String sectP;
    ArrayList<String> namesP;
    ArrayList<String> names;

    //indices
    private Spinner spExchIndices;

    private ViewSwitcher viewSwitchI;
    private RecyclerView rvListI;
    private GetSetIndices object;
    private int whichIndex = 0;
    private TextView tvLoadI;
    private Dialog dialogLoad;
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();

    private View mktParent;
    private WebView wvStockI;
    private TextView[] nameArrayD;
    private JSONArray jArrStocks;
    private LinearLayout[] llArrayD;

    /**
     * Writes up to three fixed index ids into the header tiles (13 to the first, 51 to the second,
     * 25 to the third); any other id in the list is ignored. This runs only while whichIndex is 0,
     * so it does nothing for any other index selection.
     */
    private void fillDashBoardIndices(List<GetSetIndices> list) {
        try {
            if (whichIndex == 0) {
                for (GetSetIndices gt : list) {
                    DecimalFormat format = StatVar.EQUITY_FORMATTER;
                    switch (gt.getiIdxId()) {
                        case 51:
                            // The colour is derived by comparing the text already on screen with
                            // the newly formatted value, so this must run before setText
                            // overwrites the old text.
                            int color = compare(tvIndex2ltpMD.getText().toString(), format.format(gt.getfIndexValue()));
                            tvIndex2ltpMD.setText(format.format(gt.getfIndexValue()));
                            tvIndex2ltpMD.setTextColor(ContextCompat.getColor(getActivity(), color));
                            tvIndex2ChngMD.setText(format.format(gt.getfChange()));
                            tvIndex2PerChngMD.setText("(" + format.format(gt.getfPercentChange()) + "%)");
                            // The sign is read from the string form of the float, so a negative
                            // zero such as -0.0 also paints red.
                            if (String.valueOf(gt.getfChange()).startsWith("-")) {
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                            } else {
                                tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                            break;
                        case 13:
                            color = compare(tvIndex1ltpMD.getText().toString(), format.format(gt.getfIndexValue()));
                            tvIndex1ltpMD.setText(format.format(gt.getfIndexValue()));
                            tvIndex1ltpMD.setTextColor(ContextCompat.getColor(getActivity(), color));
                            tvIndex1ChngMD.setText(format.format(gt.getfChange()));
                            tvIndex1PerChngMD.setText("(" + format.format(gt.getfPercentChange()) + "%)");
                            if (String.valueOf(gt.getfChange()).startsWith("-")) {
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                            } else {
                                tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                            break;
                        case 25:
                            color = compare(tvIndex3ltpMD.getText().toString(), format.format(gt.getfIndexValue()));
                            tvIndex3ltpMD.setText(format.format(gt.getfIndexValue()));
                            tvIndex3ltpMD.setTextColor(ContextCompat.getColor(getActivity(), color));
                            tvIndex3ChngMD.setText(format.format(gt.getfChange()));
                            tvIndex3PerChngMD.setText("(" + format.format(gt.getfPercentChange()) + "%)");
                            if (String.valueOf(gt.getfChange()).startsWith("-")) {
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                            } else {
                                tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                            break;
                    }


                }

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Builds the portfolio sector chart from holdings grouped by industry. A null or empty list
     * returns at once and leaves the previous chart and labels on screen. Each industry is counted
     * once per holding, so three holdings in one industry give a count of 3.
     */
    public void loadchart(List<GetSetPHolding> list) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }
            ArrayList<String> temp = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                String ind = list.get(i).getIndustry();

                temp.add((ind));
            }
            // Null industries are counted under a single null key, and a later equals call on that
            // key throws, which the outer catch handles.
            HashMap<String, Integer> duoToCount = new HashMap<String, Integer>();

            for (String i : temp) {
                if (duoToCount.containsKey(i)) {
                    duoToCount.put(i, duoToCount.get(i) + 1);
                } else {
                    duoToCount.put(i, 1);
                }
            }
            ArrayList<GetSetSectors>list1 = new ArrayList<>();

            Iterator it = duoToCount.entrySet().iterator();
            while (it.hasNext()) {
                String pairs = "";
                GetSetSectors getSetSectors = new GetSetSectors();
                Map.Entry pair = (Map.Entry) it.next();
                pairs = (String) pair.getKey();

                int count = (int) pair.getValue();

                getSetSectors.setSectorID(pairs);
                getSetSectors.setCount(count);


                    list1.add(getSetSectors);
            }
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // After this call list1 is in the order produced by sortListSectors, and the top five
            // and the Others bucket are taken in that order.
            list1 = sortListSectors(list1);


            int size = list1.size();
            names = new ArrayList<String>();
            namesP = new ArrayList<String>();
            ArrayList<Integer> valuels = new ArrayList<Integer>();
            // With five sectors or fewer, each gets its own slice. sectP ends up holding only the
            // last sector's percentage, for example 2 of 8 holdings gives 25.
            if (size <= 5) {
                for (int i = 0; i < list1.size(); i++) {
                    GetSetSectors objPfSector = list1.get(i);
                    double count = 0;
                    for (int j = 0; j < list.size(); j++) {
                        GetSetPHolding objPfHolding = list.get(j);
                        if (objPfSector.getSectorID().equals(objPfHolding.getIndustry())) {
                            count += 1;
                        }
                    }
                    sectP = format.format((count / list.size()) * 100);
                    names.add(objPfSector.getSectorID());
                    namesP.add("");
                    valuels.add(objPfSector.getCount());
                }

            } else if (size > 5) {
                int val = 0;
                for (int i = 0; i < list1.size(); i++) {

                    GetSetSectors objPfSector = list1.get(i);

                    for (int j = 0; j < list.size(); j++) {
                        GetSetPHolding objPfHolding = list.get(j);
                        if (objPfSector.getSectorID().equals(objPfHolding.getIndustry())) {

                        }
                    }

                    // temp1 is computed but never read.
                    double temp1 = (double) objPfSector.getCount() / list.size() * 100;
                    if (i < 5) {
                        names.add(objPfSector.getSectorID());
                        namesP.add("");
                        valuels.add(objPfSector.getCount());
                    } else {
                        val += objPfSector.getCount();
                    }

                }
                // namesP gets no entry for Others, so names and namesP differ in length by one on
                // this path.
                valuels.add(val);
                names.add("Others");
            }
            ArrayList<String> sColor = new ArrayList<>();

            // Only five colours exist, which is why the loop below stops at index 4.
            sColor.add("#fda10e");
            sColor.add("#fe7800");
            sColor.add("#e23c30");
            sColor.add("#67a4e3");
            sColor.add("#3db381");

            jArrStocks = new JSONArray();
            // The i <= 4 bound drops the sixth entry, so the Others bucket built above never
            // reaches the chart JSON.
            for (int i = 0; i < valuels.size() && i <= 4; i++) {
                JSONObject toopen = new JSONObject();
                try {
                    toopen.put("label", names.get(i));
                    toopen.put("y", valuels.get(i));
                    toopen.put("color", sColor.get(i));
                    jArrStocks.put(toopen);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            // Hides the unused legend rows. llArrayD is assumed to hold at least five rows, and
            // rows hidden here are never made visible again, so a later call with more sectors
            // keeps them hidden. With five or more entries no row is hidden.
            switch (valuels.size()) {

                case 4:
                    llArrayD[4].setVisibility(View.GONE);
                    break;
                case 3:
                    llArrayD[4].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    break;
                case 2:
                    llArrayD[4].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    llArrayD[2].setVisibility(View.GONE);
                    break;
                case 1:
                    llArrayD[4].setVisibility(View.GONE);
                    llArrayD[3].setVisibility(View.GONE);
                    llArrayD[2].setVisibility(View.GONE);
                    llArrayD[1].setVisibility(View.GONE);
                    break;

            }
            for (int t=0;t<names.size() && t<=4;t++) {

                nameArrayD[t].setText(names.get(t));

            }


            // The blank page is loaded first so that a stale chart is cleared before the client
            // and settings are replaced.
            wvStockI.loadUrl("about:blank");
            WebSettings settings = wvStockI.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            wvStockI.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            // The chart data is pushed only after the asset page finishes loading, because
            // showChart exists only once that page's script has run. jArrStocks is read when the
            // page finishes, not when this client is created, so a later loadchart call replaces
            // what is drawn.
            wvStockI.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (wvStockI != null) {
                        Log.e("Port Chart", "javascript:showChart(" + String.valueOf(jArrStocks) + ")");

                        wvStockI.loadUrl("javascript:showChart(" + String.valueOf(jArrStocks) + ")");
                    }
                }
            });
            wvStockI.loadUrl("file:///android_asset/html/portchart.html");


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns a new list that is reordered by sector count through SortArrayList, using each
     * entry's original index to pick items back from the input. A null input gives an empty list.
     */
    private ArrayList<GetSetSectors> sortListSectors(ArrayList<GetSetSectors> list) {
        ArrayList<GetSetSectors> sectorsArrayList = new ArrayList<>();
        if (list != null) {
            SortArrayList temp = new SortArrayList();

            for (int i = 0; i < list.size(); i++) {
                GetSetSectors getSetSectors = list.get(i);
                GetSetSort srt = new GetSetSort();
                srt.setdValue(getSetSectors.getCount());
                srt.setIndex(i);
                temp.add(srt);
            }
            // The list is sorted twice and only the second sort's result is kept, so the final
            // order is that of sort(1, false).
            temp = temp.sort(1, true);
            temp = temp.sort(1, false);
            sectorsArrayList = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                sectorsArrayList.add(list.get(temp.get(i).getIndex()));
            }

        }
        return sectorsArrayList;

    }


    @Override
    public void errorPTrans() {
        try {
            if (getActivity() == null)
                return;
            tvLoadPortfolio.setText(getString(R.string.looks_like_no_data));
            vwPortfolio.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    ///indices

    private void populateIndices(View rootView) {
        try {
            spExchIndices = (Spinner) rootView.findViewById(R.id.spExchIndices);
            viewSwitchI = (ViewSwitcher) rootView.findViewById(R.id.viewSwitchI);
            llMainIndices = (LinearLayout) rootView.findViewById(R.id.llMainIndices);
            tvLoadI = (TextView) rootView.findViewById(R.id.tvLoadI);
            rvListI = (RecyclerView) rootView.findViewById(R.id.rvListI);
            initIndices(rootView);
            initSpinIndices();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initIndices(View view) {
        try {
            if (getActivity() == null)
                return;

            ColHeads colHeads = new ColHeads(view.findViewById(R.id.colHeadI), -1, this);
            view.findViewById(R.id.colHeadI).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
            colHeads.setHeaderText(0, getString(R.string.symbol));
            colHeads.setHeaderText(1, "");
            colHeads.setHeaderText(2, "Last");
            colHeads.setHeaderText(3, "");
            colHeads.setHeaderText(4, "");
            colHeads.setHeaderText(5, "Chng (%Chng)");
            callIndices();


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reorders the index list by name: type 0 is ascending, type 1 is descending, and any other
     * value keeps the current order. Names are mapped to their position, so duplicate names all
     * resolve to the last item with that name, and the other items with the same name are lost
     * from the list.
     */
    private void sortSym(int type) {
        try {
            if (iIndexList != null) {
                ArrayList<String> symList = new ArrayList<>(iIndexList.size());

                HashMap<String, Integer> symWise = new HashMap<>();

                for (int i = 0; i < iIndexList.size(); i++) {
                    String sym = iIndexList.get(i).getsIndexName();

                    symList.add(sym);
                    symWise.put(sym, i);
                }
                switch (type) {
                    case 0:
                        Collections.sort(symList);
                        // Collections.sort throws on a null name, and the catch then leaves
                        // iIndexList untouched.
                        break;
                    case 1:
                        Collections.sort(symList);
                        Collections.reverse(symList);
                        break;
                }
                ArrayList<GetSetIndices> tempList = new ArrayList<>();
                for (int i = 0; i < symList.size(); i++) {
                    String sym = symList.get(i);
                    int indexOrg = symWise.get(sym);
                    tempList.add(iIndexList.get(indexOrg));
                }
                // The shared list is cleared and refilled in place rather than replaced, so the
                // adapter keeps pointing at the same list object.
                iIndexList.clear();
                iIndexList.addAll(tempList);
                adapIndices.datasetChange(iIndexList);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reorders the index list by last value: type 0 calls sort(1, true), type 1 calls sort(1,
     * false), and any other value keeps the current order. Unlike sortSym, this method has no
     * catch, so an exception here reaches the caller.
     */
    private void sortLast(int type) {
        if (iIndexList != null) {

            SortArrayList temp = new SortArrayList();

            for (int i = 0; i < iIndexList.size(); i++) {
                GetSetIndices getSetSectors = iIndexList.get(i);
                GetSetSort srt = new GetSetSort();
                srt.setdValue(getSetSectors.getfIndexValue());
                srt.setIndex(i);
                temp.add(srt);
            }
            SortArrayList temp1 = temp;
            switch (type) {
                case 0:
                    temp1 = temp.sort(1, true);
                    break;
                case 1:
                    temp1 = temp.sort(1, false);
                    break;
            }

            ArrayList<GetSetIndices> sectorsArrayList = new ArrayList<>();
            for (int i = 0; i < temp1.size(); i++) {
                sectorsArrayList.add(iIndexList.get(temp1.get(i).getIndex()));
            }
            iIndexList.clear();
            iIndexList.addAll(sectorsArrayList);
            adapIndices.datasetChange(iIndexList);
        }
    }

    @Override
    public void indexComposition(int position) {
        try {
            if (ifVisible())
                return;
            if (position != -1) {
                object = iIndexList.get(position);
                int secId = object.getiIdxId();
                String exchange = object.getBHeader().getEi();
                // The exchange code string is converted to a numeric id before the request is sent
                // with the fixed values 213 and "1".
                int exch = new ESI_Master().getExchID(exchange);
                dialogLoad = new StatUI(getActivity()).progressDialog("Loading");
                dialogLoad.show();
                new IndexCompositionP(this, getActivity()).getIndexComposition(213, exch, secId, "1");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> symbols) {
        try {
            // The dialog is dismissed before the visibility check so that it does not stay open
            // when the screen has moved on.
            dialogLoad.dismiss();
            if (ifVisible())
                return;
            ((Main) getActivity()).setList(symbols);
            Intent intent = new Intent(getActivity(), IndexComposition.class);
            intent.putExtra("secId", object.getiIdxId()).putExtra("symname", object.getsIndexName()).putExtra("exch", object.getBHeader().getEi());
            getActivity().startActivity(intent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorIndexComposition() {
        try {
            dialogLoad.dismiss();
            if (ifVisible())
                return;
            Toast.makeText(getActivity(), "No Composition Available", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            // Unlike the two callbacks above, this one checks for null because it can arrive when
            // no dialog was ever created.
            if (dialogLoad != null) {
                if (dialogLoad.isShowing()) {
                    dialogLoad.dismiss();
                }
            }
            if (ifVisible())
                return;
            new StatUI(getActivity()).createOneBtnDialog(true, getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * mktParent keeps the market view so it can be used after this method returns. Note that
     * spSectorG is bound to the view with id spIndicesG.
     */
    private void populateMarketStat(View view) {
        mktParent = view;
        spSectorG = (Spinner) view.findViewById(R.id.spIndicesG);
        spExchG = (Spinner) view.findViewById(R.id.spExchG);
        spSegmentG = (Spinner) view.findViewById(R.id.spSegmentG);

        tvLoadGain = (TextView) view.findViewById(R.id.tvLoadGain);
        tvLoadLos = (TextView) view.findViewById(R.id.tvLoadLos);
        tvLoadVolGainers = (TextView) view.findViewById(R.id.tvLoadVolGainers);

        //volume gainers
        listVolG = (TextView) view.findViewById(R.id.listVolG);


        //gainers
        listGainer = (TextView) view.findViewById(R.id.listGainer);


        //losers
        listLosers = (TextView) view.findViewById(R.id.listLosers);


        //switchers and layouts
        vsGain = (ViewSwitcher) view.findViewById(R.id.vsGain);
        vsLosers = (ViewSwitcher) view.findViewById(R.id.vsLosers);
        vsVolGainers = (ViewSwitcher) view.findViewById(R.id.vsVolGainers);
        llTopGainers = (RelativeLayout) view.findViewById(R.id.llTopGainers);
        llTopLosers = (RelativeLayout) view.findViewById(R.id.llTopLosers);
        llVolumeGainers = (RelativeLayout) view.findViewById(R.id.llVolumeGainers);

        //RecyclerView
        rvGainers = (RecyclerView) view.findViewById(R.id.rvGainers);
        rvLosers = (RecyclerView) view.findViewById(R.id.rvLosers);
        rvVolGainers = (RecyclerView) view.findViewById(R.id.rvVolGainers);

        // This must run last, after every view it relies on has been bound above.
        initMarketStat();
    }
}
