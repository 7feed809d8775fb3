package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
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

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI,
        PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI,
        AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI,
        LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI,
        ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI,
        OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI,
        ILBA_TopMovers.SendBuySellI,
        AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI,
        ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener,
        IpoP.IpoI, ExchMsgP.ExchMsgI,
        SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI,
        FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI

{


    private WebView webViewChart;
    private LinearLayout llExecute, llPending, llOther, llStockVisited;
    private TextView tvResearch, tvNews,tvNewsMo;
    private TextView tvfundT;
    private LinearLayout llOrderStatus, llMyPosition, llLimits;
    private RelativeLayout llNews,llMarketMS;
    private ViewSwitcher vwSector;
    private TextView tvLoadSector;

    private TextView tvAddPort;
    private LinearLayout editViews, llPortValue;
    private TextView[] lNameArray, lPercChangeArray, gNameArray, gPercChangeArray,tvLtpHR,tvLtpHG;
    private TextView[] gSectorNameArray, gSectorPercChangeArray, lTextSectorNameArray, lTextSectorPercChangeArray;
    private TextView[] gSectorLtpArray, lTextSectorLtpArray;
    private LinearLayout[] llGainer, llLosers;
    private LinearLayout[] llSectorGainer, llSectorLosers;
    private LinearLayout llNiftyD, llSensexD, llNiftyBankD;
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();
    private ArrayList<GetSetIndices> templist = new ArrayList<>();
    private ImageView[] ivArray;
    private LinearLayout llGainLos;
    private String exchindices = "NSE";


    private AppVarHandler handler;
    private AppVar appObj;

    private RecyclerView rvVisitedList;



    private DecimalFormat df = new DecimalFormat("#0.00");


    /**
     * Sets up the overview section: loads the saved AppVar, binds the top-mover row views,
     * attaches click listeners and starts the first data calls. The layout fields used here
     * (llOrderStatus, llLimits, editViews, llMarketMS, tvResearch and the rest) must already be
     * bound before this runs. Otherwise a NullPointerException lands in the catch and every later
     * step is skipped.
     */
    private void initOverView(View rootView) {
        try {
            final Context context = getActivity();
            // A detached fragment has no activity, so nothing is set up and every view array stays
            // null.
            if (context == null)
                return;
            handler = new AppVarHandler(context);
            appObj = handler.readObject(StatVar.fileName);

            // A missing or unreadable saved file falls back to a fresh AppVar, so later code can
            // use appObj without null checks.
            if (appObj == null) {
                appObj = new AppVar();
            }
            if (!StatMethod.checkUserIsLogin(context, false)) {

                llOrderStatus.setVisibility(View.VISIBLE);
                llLimits.setVisibility(View.VISIBLE);
                llMyPosition.setVisibility(View.VISIBLE);
                editViews.setVisibility(View.GONE);
            } else {
                llOrderStatus.setVisibility(View.VISIBLE);
                llLimits.setVisibility(View.VISIBLE);
                llMyPosition.setVisibility(View.VISIBLE);
                editViews.setVisibility(View.GONE);
            }

            // Each array slot i maps to the i-th row view, green1M..green4M or red1M..red4M. The
            // name, LTP and change arrays below share this index, so slot i in each array
            // describes the same row.
            ivArray = new ImageView[3];
            ivArray[0] = (ImageView) rootView.findViewById(R.id.ivSelector1P);
            ivArray[1] = (ImageView) rootView.findViewById(R.id.ivSelector2P);
            ivArray[2] = (ImageView) rootView.findViewById(R.id.ivSelector3P);

            llGainer = new LinearLayout[4];
            llGainer[0] = (LinearLayout) rootView.findViewById(R.id.green1M);
            llGainer[1] = (LinearLayout) rootView.findViewById(R.id.green2M);
            llGainer[2] = (LinearLayout) rootView.findViewById(R.id.green3M);
            llGainer[3] = (LinearLayout) rootView.findViewById(R.id.green4M);

            llLosers = new LinearLayout[4];
            llLosers[0] = (LinearLayout) rootView.findViewById(R.id.red1M);
            llLosers[1] = (LinearLayout) rootView.findViewById(R.id.red2M);
            llLosers[2] = (LinearLayout) rootView.findViewById(R.id.red3M);
            llLosers[3] = (LinearLayout) rootView.findViewById(R.id.red4M);

            lNameArray = new TextView[4];
            // Each row includes the same item layout, so the child ids repeat. Lookups must start
            // from the row view, not from rootView, to reach that row's own TextView.
            lNameArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvSymNameHMI);
            lNameArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvSymNameHMI);
            lNameArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvSymNameHMI);
            lNameArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvSymNameHMI);

            tvLtpHG = new TextView[4];
            tvLtpHG[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHG[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHG[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHG[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvLTPValueHMI);

            tvLtpHR = new TextView[4];
            tvLtpHR[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHR[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHR[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvLTPValueHMI);
            tvLtpHR[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvLTPValueHMI);

            gNameArray = new TextView[4];
            gNameArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvSymNameHMI);
            gNameArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvSymNameHMI);
            gNameArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvSymNameHMI);
            gNameArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvSymNameHMI);

            gPercChangeArray = new TextView[4];
            gPercChangeArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvValueHMI);

            lPercChangeArray = new TextView[4];
            lPercChangeArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvValueHMI);

            webViewChart = (WebView) rootView.findViewById(R.id.webViewChart);


            // Every listener is attached before the performClick calls below. A click fired on a
            // view with no listener does nothing.
            llMarketMS.setOnClickListener(this);
            llOrderStatus.setOnClickListener(this);
            llMyPosition.setOnClickListener(this);

            llNews.setOnClickListener(this);
            tvNewsMo.setOnClickListener(this);
            tvNews.setOnClickListener(this);


            llLimits.setOnClickListener(this);
            tvResearch.setOnClickListener(this);
            llPending.setOnClickListener(this);
            llExecute.setOnClickListener(this);
            llOther.setOnClickListener(this);
            editViews.setOnClickListener(this);
            tvAddPort.setOnClickListener(this);
            llPortValue.setOnClickListener(this);
            llStockVisited.setOnClickListener(this);
            rvVisitedList.setOnClickListener(this);

            tvfundT.setOnClickListener(this);

            llNiftyD.setOnClickListener(this);
            llSensexD.setOnClickListener(this);
            llNiftyBankD.setOnClickListener(this);

            // Simulated clicks run the normal onClick paths, so the Nifty tab and the research tab
            // start out chosen the same way a user tap would choose them.
            llNiftyD.performClick();
            // Selected state is set before the click so the handler already sees tvResearch as
            // selected.
            tvResearch.setSelected(true);
            tvResearch.performClick();

            // The first data requests go out only after the views and listeners exist, so their
            // callbacks have somewhere to write.
            callAdvDecline(13, "NSE", false);
            callOverview();
        } catch (Exception e) {
            // Any failure is only reported. Steps after the failing one do not run, and the screen
            // keeps whatever was set up so far.
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Binds the sector gainer and loser rows, shows the loading child and then fills the rows from
     * templist. These arrays point at the same green1M..red4M row views as the top-mover arrays in
     * initOverView, so whichever fill runs last sets what the rows show.
     */
    private void populateSector(View rootView) {
        try {
            vwSector = (ViewSwitcher) rootView.findViewById(R.id.vwSector);
            tvLoadSector = (TextView) rootView.findViewById(R.id.tvLoadSector);

            llGainLos = (LinearLayout) rootView.findViewById(R.id.llGainLos);
            llGainLos.setOnClickListener(this);

            llSectorGainer = new LinearLayout[4];
            llSectorGainer[0] = (LinearLayout) rootView.findViewById(R.id.green1M);
            llSectorGainer[1] = (LinearLayout) rootView.findViewById(R.id.green2M);
            llSectorGainer[2] = (LinearLayout) rootView.findViewById(R.id.green3M);
            llSectorGainer[3] = (LinearLayout) rootView.findViewById(R.id.green4M);


            gSectorNameArray = new TextView[4];
            gSectorNameArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvSymNameHMI);
            gSectorNameArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvSymNameHMI);
            gSectorNameArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvSymNameHMI);
            gSectorNameArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvSymNameHMI);

            gSectorLtpArray = new TextView[4];
            gSectorLtpArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvLTPValueHMI);
            gSectorLtpArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvLTPValueHMI);
            gSectorLtpArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvLTPValueHMI);
            gSectorLtpArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvLTPValueHMI);


            gSectorPercChangeArray = new TextView[4];
            gSectorPercChangeArray[0] = (TextView) rootView.findViewById(R.id.green1M).findViewById(R.id.tvValueHMI);
            gSectorPercChangeArray[1] = (TextView) rootView.findViewById(R.id.green2M).findViewById(R.id.tvValueHMI);
            gSectorPercChangeArray[2] = (TextView) rootView.findViewById(R.id.green3M).findViewById(R.id.tvValueHMI);
            gSectorPercChangeArray[3] = (TextView) rootView.findViewById(R.id.green4M).findViewById(R.id.tvValueHMI);

            llSectorLosers = new LinearLayout[4];
            llSectorLosers[0] = (LinearLayout) rootView.findViewById(R.id.red1M);
            llSectorLosers[1] = (LinearLayout) rootView.findViewById(R.id.red2M);
            llSectorLosers[2] = (LinearLayout) rootView.findViewById(R.id.red3M);
            llSectorLosers[3] = (LinearLayout) rootView.findViewById(R.id.red4M);

            lTextSectorNameArray = new TextView[4];
            lTextSectorNameArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvSymNameHMI);
            lTextSectorNameArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvSymNameHMI);
            lTextSectorNameArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvSymNameHMI);
            lTextSectorNameArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvSymNameHMI);

            lTextSectorLtpArray = new TextView[4];
            lTextSectorLtpArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvLTPValueHMI);
            lTextSectorLtpArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvLTPValueHMI);
            lTextSectorLtpArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvLTPValueHMI);
            lTextSectorLtpArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvLTPValueHMI);

            lTextSectorPercChangeArray = new TextView[4];
            lTextSectorPercChangeArray[0] = (TextView) rootView.findViewById(R.id.red1M).findViewById(R.id.tvValueHMI);
            lTextSectorPercChangeArray[1] = (TextView) rootView.findViewById(R.id.red2M).findViewById(R.id.tvValueHMI);
            lTextSectorPercChangeArray[2] = (TextView) rootView.findViewById(R.id.red3M).findViewById(R.id.tvValueHMI);
            lTextSectorPercChangeArray[3] = (TextView) rootView.findViewById(R.id.red4M).findViewById(R.id.tvValueHMI);

            // Child 0 is the loading text. fillSSO switches to child 1 once the rows are filled.
            tvLoadSector.setText(getString(R.string.stdLoad));
            vwSector.setDisplayedChild(0);

            fillSSO();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Merges live index values into templist, orders the entries by percent change, and writes the
     * first four to the gainer rows and the last four to the loser rows. An empty templist writes
     * nothing, but the switcher still shows the rows.
     */
    private void fillSSO() {
        try {
            // Copy the live values from iIndexList into the matching sector entries
            for (int i = 0; i < templist.size(); i++) {
                GetSetIndices indMas = templist.get(i);
                for (int j = 0; j < iIndexList.size(); j++) {
                    GetSetIndices ind = iIndexList.get(j);
                    // Names are matched without regard to case. If iIndexList holds the same name
                    // twice, the later entry's values win. A templist entry with no match keeps
                    // its old values.
                    if (ind.getsIndexName().equalsIgnoreCase(indMas.getsIndexName())) {
                        indMas.setfIndexValue(ind.getfIndexValue());
                        indMas.setfChange(ind.getfChange());
                        indMas.setfPercentChange(ind.getfPercentChange());
                        templist.set(i, indMas);
                    }
                }
            }
            SortArrayList sortList = new SortArrayList();
            // With no bound switcher, the row arrays may also be unbound, so no row is touched.
            if (vwSector != null) {
                vwSector.setDisplayedChild(1);

                for (int i = 0; i < templist.size(); i++) {
                    GetSetIndices ind = templist.get(i);
                    final GetSetSort sort = new GetSetSort();
                    sort.setdValue(ind.getfPercentChange());
                    // Each sort key records its position in templist, so the ordered keys can be
                    // turned back into the index objects in dup.
                    sort.setIndex(i);
                    sortList.add(sort);
                }
                // Only the result of the last sort call decides the order used for dup.
                sortList = sortList.sort(1, true);
                sortList = sortList.sort(1, false);
                ArrayList<GetSetIndices> dup = new ArrayList<GetSetIndices>();
                for (int i = 0; i < sortList.size(); i++) {
                    GetSetSort sort = sortList.get(i);
                    GetSetIndices ss = templist.get(sort.getIndex());
                    dup.add(ss);
                }
                // The first four sorted entries fill the gainer rows
                for (int i = 0; i < dup.size(); i++) {   // only 4
                    // Entries past the fourth are skipped, so the four-slot arrays are never
                    // overrun. A list shorter than four leaves the extra gainer rows with their
                    // old text.
                    if (i <= 3) {
                        gSectorNameArray[i].setText(dup.get(i).getsIndexName());
                        gSectorLtpArray[i].setText(dup.get(i).getfIndexValue() + "");

                        gSectorPercChangeArray[i].setText(df.format(dup.get(i).getfChange()) + "(" + df.format(dup.get(i).getfPercentChange()) + "%)");

                        // The color follows the rounded change, not the raw one. For example,
                        // -0.004 formats as "-0.00", which parses to -0.0. That is not below 0, so
                        // the row turns green.
                        if (Double.parseDouble(df.format(dup.get(i).getfChange())) < 0) {
                            llSectorGainer[i].setBackgroundResource(R.drawable.light_red_gradient);
                            notifyAdapter();
                        } else {
                            llSectorGainer[i].setBackgroundResource(R.drawable.light_green_gradient);
                            notifyAdapter();

                        }
                    }
                }
                // The last four sorted entries fill the loser rows, from the end backwards
                int idx = dup.size() >= 1 ? dup.size() - 4 : -1;

                // increment counts the loser rows filled so far and is the row slot for the next
                // entry.
                int increment = 0;
                // The walk goes backwards from the last entry. For example, with 10 entries idx is
                // 6, so positions 10, 9, 8 and 7 (entries 9, 8, 7 and 6) fill loser rows 0 to 3.
                // With 2 entries idx is -2, so both entries are shown, and they are the same two
                // shown in the gainer rows.
                for (int i = dup.size(); i > 0; i--) {


                    if (increment < 4 && i > idx) {
                        lTextSectorNameArray[increment].setText(dup.get(i - 1).getsIndexName());
                        lTextSectorLtpArray[increment].setText(dup.get(i - 1).getfIndexValue() + "");

                        lTextSectorPercChangeArray[increment].setText(df.format(dup.get(i - 1).getfChange()) + "(" + df.format(dup.get(i - 1).getfPercentChange()) + "%)");

                        if (Double.parseDouble(df.format(dup.get(i - 1).getfChange())) < 0) {
                            llSectorLosers[increment].setBackgroundResource(R.drawable.light_red_gradient);
                            notifyAdapter();
                        } else {
                            llSectorLosers[increment].setBackgroundResource(R.drawable.light_green_gradient);
                            notifyAdapter();

                        }

                        increment++;
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Rebuilds templist from the sector index master list. Only entries of type "I" are kept,
     * minus the excluded ids, and only for the exchange in exchindices. Live values are empty
     * until fillSSO copies them in.
     */
    private void callSectorIndices() {
        try {
            final Context context = getActivity();
            // If the fragment is detached, context is null and getString throws. The catch reports
            // it, and templist keeps its previous contents.
            final ArrayList<GetSetSectorIndexMaster> indexList = StatMethod.getSectorIndexMasterList(context, context.getString(R.string.app_name));
            // An absent or empty master list leaves the earlier templist untouched rather than
            // clearing it.
            if (indexList == null)
                return;
            if (indexList.size() == 0)
                return;

            // Replacing the list drops all previously merged values. Sector rows show fresh values
            // only after the next fillSSO.
            templist = new ArrayList<GetSetIndices>(indexList.size());
            // Index ids left out of the sector list
            ArrayList<Integer> al = new ArrayList<Integer>();
            al.add(14);
            al.add(15);
            al.add(16);
            al.add(21);
            al.add(22);
            al.add(35);
            al.add(37);

            for (GetSetSectorIndexMaster ind : indexList) {
                if (ind.getType().equalsIgnoreCase("I")) {
                    // Excluded ids are skipped before anything is created for them.
                    if (al.contains(ind.getIndexSecId()))
                        continue;

                    final GetSetIndices indices = new GetSetIndices();
                    indices.getBHeader().setEi(ind.getExchId());
                    indices.setiIdxId(ind.getIndexSecId());
                    indices.setsIndexName(ind.getName());
                    // The exchange comparison ignores case. exchindices starts as "NSE", so other
                    // exchanges' indices are dropped.
                    if (exchindices.equalsIgnoreCase(ind.getExchId())) {
                        templist.add(indices);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


}
