package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.screen.TopGainLossVol;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;
import java.util.ArrayList;
import java.util.HashMap;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI,
        TopMoversOverviewP.TopMoversOverviewI,RsrchReccoP.RsrchReccoI,
        AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI,LimitP.LimitI,
        ILBA_SS.ILBA_SSI,GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI,
        OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI,
        AlertsP.AlertsI,CorpP.CorpI, BulkBlockP.BulkI,ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener,IpoP.IpoI,
        ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener,MktStatusP.MktStatusI,FiiDiiP.FiiDiiI,  MainP.MainI
        ,NewsP.NewsI, ILBA_Recents.SendDetailsOnjI,Risk_ProfilerP.Risk_ProfilerI {

    private TextView[] topGainSym,topLossSym,topVolSym,topGainLtp,topLossLtp,topVolLtp
            ,topGainTradeSym,topLossTradeSym,topVolTradeSym,topGainChange,topLossChange,topVolChange;
    private TextView tvSymbolTG1, tvSymbolTG2, tvSymbolTG3, tvSymbolTL1,tvSymbolTL2,tvSymbolTL3, tvSymbolTV1, tvSymbolTV2, tvSymbolTV3
            , tvLtpTG1, tvLtpTG2, tvLtpTG3, tvLtpTL1,tvLtpTL2,tvLtpTL3,tvLtpTV1,tvLtpTV2, tvLtpTV3
            ,  tvChngTG1, tvChngTG2, tvChngTG3, tvChngTL1,tvChngTL2,tvChngTL3,tvChngTV1, tvChngTV2, tvChngTV3
            , tvTradSymbolTG1, tvTradSymbolTG2, tvTradSymbolTG3, tvTradSymbolTL1,tvTradSymbolTL2,tvTradSymbolTL3
            , tvTradSymbolTV1, tvTradSymbolTV2, tvTradSymbolTV3;
    private String exch = "NSE";
    private ViewSwitcher vsGain, vsLosers, vsVolGainers;
    private RelativeLayout llTopGainers, llTopLosers, llVolumeGainers;
    private ILBA_SelectonView adapter;
    private ArrayList<GetSetTopGainers> listGFull, listLFull;
    private TextView tvLoadLos, tvLoadGain, tvLoadVolGainers;
    private Spinner spSectorG, spExchG, spSegmentG;
    private int sectorCodeTGL = -1;
    private ArrayList<GetSetTopGainers> listAllMS = new ArrayList<>();
    private int count = 0;
    private int exchCodeTGL = 1;
    private int segmentTGL = 1;
    private HashMap<String, Integer> sectorIndexMapTGLMS = new HashMap<>();

    /**
     * Fills the spinners, then connects each summary card so that opening it shows the full list
     * with the current filters.
     */
    private void initMarketStat() {
        initSpinM();
        try {
            llTopGainers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The click can arrive after the fragment has been detached. Without an
                        // activity there is no application or context to start the screen with.
                        if (getActivity() == null) return;
                        MyApplication mainApp = (MyApplication) getActivity().getApplication();
                        // The full list is handed over through the application object, not as an
                        // intent extra. The next screen reads it from there.
                        mainApp.setGainersList(listGFull);
                        Intent intentNotify = new Intent(getActivity(), TopGainLossVol.class);
                        intentNotify.putExtra("whichScreen", "top gainers");
                        // The spinner positions are passed on so the next screen can open with the
                        // same exchange, sector and segment filters.
                        intentNotify.putExtra("posExch", spExchG.getSelectedItemPosition());
                        intentNotify.putExtra("posSec", spSectorG.getSelectedItemPosition());
                        intentNotify.putExtra("posSeg", spSegmentG.getSelectedItemPosition());
                        getActivity().startActivity(intentNotify);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

            llTopLosers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() == null) return;
                        MyApplication mainApp = (MyApplication) getActivity().getApplication();
                        mainApp.setLosersList(listLFull);
                        Intent intentNotify = new Intent(getActivity(), TopGainLossVol.class);
                        intentNotify.putExtra("whichScreen", "top losers");
                        intentNotify.putExtra("posExch", spExchG.getSelectedItemPosition());
                        intentNotify.putExtra("posSec", spSectorG.getSelectedItemPosition());
                        intentNotify.putExtra("posSeg", spSegmentG.getSelectedItemPosition());
                        getActivity().startActivity(intentNotify);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

            llVolumeGainers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() == null) return;
                        MyApplication mainApp = (MyApplication) getActivity().getApplication();
                        mainApp.setMoversList(listLFull);
                        Intent intentNotify = new Intent(getActivity(), TopGainLossVol.class);
                        intentNotify.putExtra("whichScreen", "volume gainers");
                        intentNotify.putExtra("posExch", spExchG.getSelectedItemPosition());
                        intentNotify.putExtra("posSec", spSectorG.getSelectedItemPosition());
                        intentNotify.putExtra("posSeg", spSegmentG.getSelectedItemPosition());
                        getActivity().startActivity(intentNotify);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    /**
     * Groups the three row views of each card into arrays, where index 0 to 2 is the display rank.
     * The callbacks can then fill the rows by index instead of by name.
     */
    private void InitilizeAllField() {
        try {
            topGainSym = new TextView[3];
            topGainSym[0] = tvSymbolTG1;
            topGainSym[1] = tvSymbolTG2;
            topGainSym[2] = tvSymbolTG3;

            topGainLtp = new TextView[3];
            topGainLtp[0] = tvLtpTG1;
            topGainLtp[1] = tvLtpTG2;
            topGainLtp[2] = tvLtpTG3;

            topGainTradeSym = new TextView[3];
            topGainTradeSym[0] = tvTradSymbolTG1;
            topGainTradeSym[1] = tvTradSymbolTG2;
            topGainTradeSym[2] = tvTradSymbolTG3;

            topGainChange = new TextView[3];
            topGainChange[0] = tvChngTG1;
            topGainChange[1] = tvChngTG2;
            topGainChange[2] = tvChngTG3;

            topLossSym = new TextView[3];
            topLossSym[0] = tvSymbolTL1;
            topLossSym[1] = tvSymbolTL2;
            topLossSym[2] = tvSymbolTL3;

            topLossLtp = new TextView[3];
            topLossLtp[0] = tvLtpTL1;
            topLossLtp[1] = tvLtpTL2;
            topLossLtp[2] = tvLtpTL3;

            topLossTradeSym = new TextView[3];
            topLossTradeSym[0] = tvTradSymbolTL1;
            topLossTradeSym[1] = tvTradSymbolTL2;
            topLossTradeSym[2] = tvTradSymbolTL3;

            topLossChange = new TextView[3];
            topLossChange[0] = tvChngTL1;
            topLossChange[1] = tvChngTL2;
            topLossChange[2] = tvChngTL3;

            topVolSym = new TextView[3];
            topVolSym[0] = tvSymbolTV1;
            topVolSym[1] = tvSymbolTV2;
            topVolSym[2] = tvSymbolTV3;

            topVolLtp = new TextView[3];
            topVolLtp[0] = tvLtpTV1;
            topVolLtp[1] = tvLtpTV2;
            topVolLtp[2] = tvLtpTV3;

            topVolTradeSym = new TextView[3];
            topVolTradeSym[0] = tvTradSymbolTV1;
            topVolTradeSym[1] = tvTradSymbolTV2;
            topVolTradeSym[2] = tvTradSymbolTV3;

            topVolChange = new TextView[3];
            topVolChange[0] = tvChngTV1;
            topVolChange[1] = tvChngTV2;
            topVolChange[2] = tvChngTV3;

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }


    /**
     * Sets up the exchange, sector and segment spinners. Each spinner's tag holds the last
     * position it handled, and every change resets the dependent filters before reloading.
     */
    private void initSpinM() {
        try {
            ArrayList<String> listSI = new ArrayList<>();
            listSI.add(getString(R.string.all));
            // The "all" label maps to -1, the same value as the sectorCodeTGL default, meaning no
            // sector filter.
            sectorIndexMapTGLMS.put(getString(R.string.all), -1);
            ArrayList<String> listExch = ((MyApplication) getActivity().getApplication()).getExchList();
            listExch.remove("NCDEX");

            if ((listExch == null) || (listExch.size() == 0)) return;

            ArrayAdapter dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list, listExch);
            dataAdapter.setDropDownViewResource(R.layout.splist);
            spExchG.setAdapter(dataAdapter);
            spExchG.setTag(0);

            // The first exchange is used because the exchange spinner has just been set up at
            // position 0.
            HashMap<String, Integer> sectorinds = ((MyApplication) getActivity().getApplication()).getHashMap(listExch.get(0));
            sectorIndexMapTGLMS.putAll(sectorinds);
            ArrayList listSec = ((MyApplication) getActivity().getApplication()).getSINameList(listExch.get(0));
            listSI.addAll(listSec);

            if (listSI.size() == 0) return;

            ArrayAdapter dataAdapterSec = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, listSI);
            dataAdapterSec.setDropDownViewResource(R.layout.splist);
            spSectorG.setAdapter(dataAdapterSec);
            spSectorG.setTag(0);

            // A sector saved in preferences is restored. If it is empty or missing, the first
            // entry ("all") is selected.
            String pre_sector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
            if (pre_sector == null || pre_sector.equalsIgnoreCase(""))
                spSectorG.setSelection(listSI.indexOf(listSI.get(0)));
            else
                spSectorG.setSelection(listSI.indexOf(pre_sector));

            // The segment list starts with NSE values, matching the default exch field.
            ArrayAdapter<CharSequence> dataAdapterSeg = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
            dataAdapterSeg.setDropDownViewResource(R.layout.splist);
            spSegmentG.setAdapter(dataAdapterSeg);
            spSegmentG.setTag(0);

            // Each spinner's tag holds the last handled position, so repeated selections are ignored
            spExchG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        if (getActivity() == null) return;
                        // Spinners fire onItemSelected when an adapter is attached and on first
                        // layout. The tag was set to 0 when the adapter was attached, so that
                        // first callback at position 0 is ignored, and picking the same exchange
                        // again does nothing.
                        int old = (int) adapterView.getTag();
                        if (old == i) return;

                        // The loading text and views are shown right away, so old rows aren't left
                        // on screen while the new exchange loads.
                        tvLoadLos.setText(getString(R.string.stdLoad));
                        tvLoadGain.setText(getString(R.string.stdLoad));
                        tvLoadVolGainers.setText(getString(R.string.stdLoad));
                        vsGain.setDisplayedChild(0);
                        vsLosers.setDisplayedChild(0);
                        vsVolGainers.setDisplayedChild(0);

                        exch = adapterView.getSelectedItem().toString();

                        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
                        exchCodeTGL = master.getExchID(exch);
                        // Picking an exchange always starts on its "E" segment. This matches the
                        // segment spinner, which is rebuilt below with its tag at 0.
                        segmentTGL = master.getSegID(exch, "E");

                        // The map is cleared first so that sector names from the previous exchange
                        // can't match entries in the new list.
                        sectorIndexMapTGLMS.clear();
                        sectorIndexMapTGLMS.put(getString(R.string.all), -1);
                        HashMap<String, Integer> sectorinds = ((MyApplication) getActivity().getApplication()).getHashMap(exch);
                        sectorIndexMapTGLMS.putAll(sectorinds);
                        ArrayList<String> listSI = new ArrayList<>();
                        listSI.add(getString(R.string.all));
                        ArrayList listSec = ((MyApplication) getActivity().getApplication()).getSINameList(exch);
                        listSI.addAll(listSec);

                        ArrayAdapter dataAdapterSec = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, listSI);
                        dataAdapterSec.setDropDownViewResource(R.layout.splist);
                        spSectorG.setAdapter(dataAdapterSec);
                        // The sector tag is set to 0 together with the new adapter, so the sector
                        // listener ignores the new adapter's initial position-0 callback instead
                        // of starting a second reload.
                        spSectorG.setTag(0);
                        // -1 is the code for the "all" entry in sectorIndexMapTGLMS, which keeps
                        // the filter in line with the spinner, now back at position 0.
                        sectorCodeTGL = -1;

                        // Only BSE, NSE and MCX get their own segment list. For any other exchange
                        // the previous segment adapter and tag stay as they were.
                        switch (exch.toLowerCase()) {
                            case "bse":
                                if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                                ArrayAdapter<CharSequence> dataAdapterSeg = ArrayAdapter.createFromResource(getActivity(), R.array.segListBSE, R.layout.spinnertv_sectors_and_indicator_list);
                                dataAdapterSeg.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(dataAdapterSeg);
                                spSegmentG.setTag(0);
                                break;
                            case "nse":
                                if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                                ArrayAdapter<CharSequence> dataAdapterSegN = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
                                dataAdapterSegN.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(dataAdapterSegN);
                                spSegmentG.setTag(0);
                                break;
                            case "mcx":
                                if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                                ArrayAdapter<CharSequence> dataAdapterSegM = ArrayAdapter.createFromResource(getActivity(), R.array.segListMCX, R.layout.spinnertv_sectors_and_indicator_list);
                                dataAdapterSegM.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(dataAdapterSegM);
                                spSegmentG.setTag(0);
                        }
                        // The tag is updated only after the reload succeeds. If anything above
                        // throws, the old position stays in the tag, and selecting the same
                        // exchange again retries.
                        adapterView.setTag(i);
                        callGainLoser();
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spSectorG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    int old = (int) adapterView.getTag();
                    if (old == i) return;

                    tvLoadLos.setText(getString(R.string.stdLoad));
                    tvLoadGain.setText(getString(R.string.stdLoad));
                    tvLoadVolGainers.setText(getString(R.string.stdLoad));
                    vsGain.setDisplayedChild(0);
                    vsLosers.setDisplayedChild(0);
                    vsVolGainers.setDisplayedChild(0);

                    String selItem = adapterView.getSelectedItem().toString();
                    // Every sector spinner item must be a key in sectorIndexMapTGLMS, because the
                    // Integer is unboxed into an int. Both that map and the spinner list are
                    // rebuilt from the same exchange, with "all" mapped to -1.
                    sectorCodeTGL = sectorIndexMapTGLMS.get(selItem);
                    adapterView.setTag(i);

                    callAdvDecline(sectorCodeTGL, selItem, false);
                    callGainLoser();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            spSegmentG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tag is checked for null here because this spinner's tag is read in a
                    // separate step before the cast. When the tag matches the position, the
                    // selection was already handled.
                    if (adapterView.getTag() != null) {
                        int old = (int) adapterView.getTag();
                        if (old == i) return;
                    }
                    // The sector filter only applies to the first segment entry. For any other
                    // segment the sector spinner is hidden, and below it is reset to "all".
                    if (i != 0) spSectorG.setVisibility(View.INVISIBLE);
                    else spSectorG.setVisibility(View.VISIBLE);

                    ESI_Master master = new ESI_Master();
                    String exch = spExchG.getSelectedItem().toString().trim();
                    // The segment id is looked up by the first letter of the selected label; for
                    // example, a label starting with "F" gives "F". MCX labels are not used this
                    // way, and its segment code is always "M".
                    String segment = adapterView.getSelectedItem().toString().trim().substring(0, 1);
                    if (spExchG.getSelectedItem().toString().trim().startsWith("M"))
                        segment = "M";
                    segmentTGL = master.getSegID(exch, segment);

                    // The tag is set to 0 before the selection is moved to 0, so the sector
                    // listener sees no change and does not start its own reload. The false
                    // argument only turns off the animation.
                    spSectorG.setTag(0);
                    spSectorG.setSelection(0, false);
                    // Resetting to -1 means "all sectors", matching the spinner position set just
                    // above.
                    sectorCodeTGL = -1;
                    adapterView.setTag(i);
                    callGainLoser();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // This is the first load, with the default exchange, segment and sector codes. The
            // spinner listeners above only reload after a real change in position.
            callGainLoser();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Shows the loading state on all three cards and requests gainers, losers and volume again
     * with the current exchCodeTGL, segmentTGL and sectorCodeTGL.
     */
    private void callGainLoser() {
        try {
            if(ifVisible())
                return;
            // The counter and the combined list are reset before the three requests start, so
            // responses from the earlier filter don't add to the new totals.
            count = 0;
            listAllMS = new ArrayList<>();
            tvLoadLos.setText(getString(R.string.stdLoad));
            tvLoadGain.setText(getString(R.string.stdLoad));
            tvLoadVolGainers.setText(getString(R.string.stdLoad));

            // Child 0 of each switcher is the loading view. It stays shown until the matching
            // callback switches it.
            vsGain.setDisplayedChild(0);
            vsVolGainers.setDisplayedChild(0);
            vsLosers.setDisplayedChild(0);
            callGainers();
            callLosers();
            callVolume();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

}
