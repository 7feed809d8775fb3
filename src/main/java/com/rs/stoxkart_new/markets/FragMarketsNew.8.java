package com.rs.stoxkart_new.markets;

import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.GetSetLimitPeriods;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragMarketsNew extends PullFragment implements
        OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI,
        RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI,
        LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI,
        SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {

    private ViewSwitcher viewSwitchReccos;
    private AdvDecP advDecP;
    private int lot = 0;
    private TextView tvLoadStocks, listGainer, listLosers, listVolG,
            tvAdvP, tvDecP, tvloadR, tvAdvDecRatio, tvLoadGain, tvLoadLos, tvLoadVolGainers, tvAvailD, tvMgnUtil, tvNetMgnAvl;
    private TabLayout tabsIPO;
    private RecyclerView rvReccos;
    private ArrayList<GetSetTopGainers> listTopGainLoser, listG, listL, listV, listGOver, listLOver;
    private ProgressBar advProgress;
    private LinearLayout[] llGainer, llLosers;
    private ViewSwitcher vwStocks, vsGain, vsLosers, vsVolGainers;
    private ArrayList<GetSetCorp> listCorporate;
    private ArrayList<GetSetBulkB> listB;
    private TextView[] tvLtpHG;
    private TextView[] gNameArray, gLtpArray, lNameArray, lLtpArray, gPercChangeArray;
    private TextView[] tvLtpHR, lPercChangeArray;
    private int positionMain = 0;
    public PositionsP positionsP;
    private ILBA_ResearchR adapResearch;
    public ArrayList<GetSetPosition> list_position;
    private int sectorCodeTAD = -1;
    private ArrayList<GetSetIpos> ipoList;
    private String exch = "NSE";
    private LimitP limitP;
    private List<GetSetExchMsg> exchMsgList;
    private DecimalFormat df = new DecimalFormat("#0.00");
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();
    // Number of "offline" events received since the connection was last up
    private int countInternet = 0;

    @Override
    public void successMoversOver(List<GetSetTopGainers> listGainLoose, String type) {
        try {
            if (getActivity() == null) return;
            // The list is copied so later changes to the caller's list do not affect the tiles or
            // listGOver/listLOver.
            listTopGainLoser = new ArrayList<>(listGainLoose);
            if (type.equalsIgnoreCase("G")) {
                listGOver = new ArrayList<>();
                listGOver.addAll(listTopGainLoser);
                // Only the first four movers are shown, one per tile. A list with fewer than four
                // entries throws here. The exception is reported, and vwStocks is not switched to
                // the data view.
                for (int i = 0; i < 4; i++) {
                    double d = listTopGainLoser.get(i).getTperChange();
                    int resid;
                    if (d > 0) {
                        // Every positive change gets the same green tile, so the inner thresholds
                        // do not change the result. Zero or negative changes get gray.
                        if (d <= 1) {
                            resid = R.drawable.light_green_gradient;
                        } else if (d < 3) {
                            resid = R.drawable.light_green_gradient;
                        } else if (d == 3) {
                            resid = R.drawable.light_green_gradient;
                        } else {
                            resid = R.drawable.light_green_gradient;
                        }
                    } else {
                        resid = R.drawable.gray_gradient;
                    }
                    tvLtpHG[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));
                    gLtpArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));
                    llGainer[i].setBackgroundResource(resid);
                    gNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    gPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    gNameArray[i].setText(listGainLoose.get(i).getSSymbol());
                    gPercChangeArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + df.format(listTopGainLoser.get(i).getTperChange()) + "%)");

                    // Selection turns on marquee scrolling for long symbol names.
                    gNameArray[i].setSelected(true);
                }
            } else if (type.equalsIgnoreCase("L")) {
                listLOver = new ArrayList<>();
                listLOver.addAll(listTopGainLoser);
                for (int i = 0; i < 4; i++) {
                    double d = listTopGainLoser.get(i).getTperChange();
                    int resid;
                    // Mirror of the gainers case: any negative change gets red, and zero or
                    // positive gets gray.
                    if (d < 0) {
                        if (d >= -1) {
                            resid = R.drawable.light_red_gradient;
                        } else if (d > -3) {
                            resid = R.drawable.light_red_gradient;
                        } else if (d == -3) {
                            resid = R.drawable.light_red_gradient;
                        } else {
                            resid = R.drawable.light_red_gradient;
                        }
                    } else {
                        resid = R.drawable.gray_gradient;
                    }
                    tvLtpHR[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));

                    lLtpArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFLastTradedPrice()));
                    llLosers[i].setBackgroundResource(resid);
                    lNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    lPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));

                    lNameArray[i].setText(listGainLoose.get(i).getSSymbol());
                    lPercChangeArray[i].setText("" + df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + df.format(listTopGainLoser.get(i).getTperChange()) + "%)");


                    lNameArray[i].setSelected(true);
                }
            }
            // This is reached for any type, including one that is neither "G" nor "L", in which
            // case no tiles are updated.
            vwStocks.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ifVisible() is true when detached or hidden, so events arriving then are dropped
        // entirely and countInternet is not incremented for them.
        if (ifVisible()) return;

        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMarketMain);

        // A true message means the connection is up; false only counts an offline event.
        if (event.getMessage()) {
            // Subscriptions are rebuilt only after at least one offline event has been seen.
            // Repeated "online" events while already connected do nothing here.
            if (countInternet > 0) {
                countInternet = 0;

                countInternet = 0;

                // Live prices are resubscribed only for the first tab. The other tabs reload their
                // data in the switch below.
                if (positionMain == 0) {
                    if (StatVar.isWebsocket) {
                        if (StatVar.webSocketNew != null) {
                            // Both subscription lists are cleared before webSocketIndices() so the
                            // index feed is requested again from scratch instead of being skipped
                            // as already subscribed.
                            StatVar.webSocketNew.resetListIndex();
                            StatVar.webSocketNew.resetListStock();
                        }
                        webSocketIndices();
                    }
                    if (list_position != null && list_position.size() != 0) {
                        if (StatVar.isWebsocket) {
                            if (StatVar.webSocketNew != null) {
                                // Drops the existing subscription before reconnecting for the open
                                // positions.
                                StatVar.webSocketNew.deleteRequest(true, false, false, false);
                            }
                            try {
                                // Waits 500 ms between dropping the subscription and reconnecting.
                                // This handler runs on the main thread, so the UI pauses for that
                                // time.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            callWebSocketConnect();

                        } else {
                            // Without the socket, LTPs for the positions are pulled through
                            // PositionsP, which is created on first use.
                            if (positionsP == null)
                                positionsP = new PositionsP(this, getActivity());
                            positionsP.createLtpReq(list_position);
                        }
                    }
                }
            }

            // A null list means that tab has never loaded. It is set to an empty list before the
            // request, so later online events do not request it again even if the call fails.
            switch (positionMain) {
                case 1:
                    if (iIndexList == null) {
                        iIndexList = new ArrayList<>();
                        callIndices();
                    }
                    break;

                case 2:

                    if (listG == null) {
                        listG = new ArrayList<>();
                        callGainers();
                    }
                    if (listL == null) {
                        listL = new ArrayList<>();
                        callLosers();
                    }
                    if (listV == null) {
                        listV = new ArrayList<>();
                        callVolume();
                    }

                    break;
                case 3:

                    if (listCorporate == null) {
                        listCorporate = new ArrayList<>();
                        callCorporateAction();
                    }
                    break;
                case 4:

                    if (listB == null) {
                        listB = new ArrayList<>();
                        callBulkBlock(123);
                    }
                    break;
                case 5:
                    if (ipoList == null) {
                        ipoList = new ArrayList<>();
                        // The IPO tab loads by simulating a click on the tab layout instead of
                        // calling a loader directly.
                        tabsIPO.performClick();
                    }
                    break;
                case 6:
                    if (exchMsgList == null) {
                        exchMsgList = new ArrayList<>();
                        callExchMsg();
                    }
                    break;
            }
        } else {
            countInternet++;
        }
    }

    @Override
    public void success(List<GetSetRsrchModel> listOverview) {
        try {
            if (ifVisible()) return;
            // A new adapter replaces any previous one on each successful load.
            adapResearch = new ILBA_ResearchR(getActivity(), listOverview);
            rvReccos.setAdapter(adapResearch);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            // Auto-measure is turned off on the layout manager for the research list.
            llm.setAutoMeasureEnabled(false);
            rvReccos.setLayoutManager(llm);
            viewSwitchReccos.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * To register receiver
     */
    private void regReceiver() {
        try {
            if (getActivity() == null) return;
            // This must be paired with unRegReceiver() using the same intentResearch instance.
            // Exceptions from registering or unregistering are reported, not thrown.
            getActivity().registerReceiver(intentResearch, new IntentFilter("intentResearch"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Unregister receiver
     */

    private void unRegReceiver() {
        try {
            if (getActivity() == null) return;
            // Unregistering a receiver that was never registered throws, and the exception is
            // caught and reported here.
            getActivity().unregisterReceiver(intentResearch);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when the fragment is detached or not visible
     */
    private boolean ifVisible() {

        // This returns true for "not usable". Callers return early when it is true, despite the
        // name.
        return getActivity() == null || (!isVisible());
    }

    @Override
    public void errorMoversOver(String error) {
        try {
            if (getActivity() == null) return;
            // Errors reset the whole movers block to its message view, whatever list was
            // requested.
            tvLoadStocks.setText(getString(R.string.looks_like_no_data));
            vwStocks.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMoversOver(String error) {
        try {
            if (getActivity() == null) return;
            tvLoadStocks.setText(getString(R.string.paramError));
            vwStocks.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMoversOver(String type) {
        try {
            // Type "G" and "L" pick their own panel. Any other type falls through to the volume
            // gainers panel.
            if (ifVisible()) return;

            switch (type) {
                case "G":
                    tvLoadGain.setText(getString(R.string.stdLoad));
                    vsGain.setDisplayedChild(0);
                    break;
                case "L":
                    tvLoadLos.setText(getString(R.string.stdLoad));
                    vsLosers.setDisplayedChild(0);
                    break;
                default:
                    tvLoadVolGainers.setText(getString(R.string.stdLoad));
                    vsVolGainers.setDisplayedChild(0);
                    break;

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successLimit(HashMap<String, String> mapValues) {
        try {
            if (ifVisible()) return;
            tvAvailD.setSelected(true);
            tvMgnUtil.setSelected(true);
            tvNetMgnAvl.setSelected(true);
            // All three keys must be present and numeric. A missing key or a bad number throws
            // here, the exception is reported, and the remaining fields keep their previous text.
            tvAvailD.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(mapValues.get("Total Margin"))));
            tvMgnUtil.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(mapValues.get("Margin Utilised"))));
            tvNetMgnAvl.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(mapValues.get("Net Available Funds"))));

            // The colour is chosen from the formatted text, so it depends on EQUITY_FORMATTER
            // writing negatives with a leading "-".
            if (tvNetMgnAvl.getText().toString().startsWith("-"))
                tvNetMgnAvl.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            else
                tvNetMgnAvl.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_green));

            if (tvAvailD.getText().toString().startsWith("-"))
                tvAvailD.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            else
                tvAvailD.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_green));


            if (tvMgnUtil.getText().toString().startsWith("-"))
                tvMgnUtil.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            else
                tvMgnUtil.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_green));

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }



    @Override
    public void parseError() {
        if (ifVisible()) return;
        tvloadR.setText(getString(R.string.paramError));
        viewSwitchReccos.setDisplayedChild(0);
    }


    @Override
    public void successPeriod(List<GetSetLimitPeriods> listPeriods) {
        try {
            if (ifVisible()) return;
            // A new LimitP is created for every period response.
            limitP = new LimitP(getActivity(), this);
            // Only the first periodicity is used to request limits. An empty list throws, and the
            // exception is reported.
            long period = listPeriods.get(0).getNPeriodicity();
            limitP.limits(period);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successAdvDec(List<GetSetAdvDecline> listAdvDecline, int advDecCode, boolean checkTAD ) {
        try {
            if (ifVisible()) return;

            for (int i = 0; i < listAdvDecline.size(); i++) {
                GetSetAdvDecline advDecline = listAdvDecline.get(i);

                // Only the entry whose ID equals advDecCode updates the views. Other entries in
                // the response are ignored.
                if (advDecCode == advDecline.getID()) {
                    int total = advDecline.getAdv() + advDecline.getDec();
                    // The total count in the three list headers is set only when checkTAD is
                    // false.
                    if (!checkTAD) {
                        lot = total;
                        listGainer.setText("" + lot);
                        listLosers.setText("" + lot);
                        listVolG.setText("" + lot);
                    }
                    int adv, dec;
                    // Codes 13, 51 and 25 set the advance and decline labels. For any other
                    // matching code, the ratio and progress bar still update, but the labels keep
                    // their old text.
                    if (advDecCode == 13) {
                        tvAdvP.setText("" + advDecline.getAdv());
                        tvDecP.setText("" + advDecline.getDec());
                    }

                    if (advDecCode == 51) {
                        tvAdvP.setText("" + advDecline.getAdv());
                        tvDecP.setText("" + advDecline.getDec());
                    }

                    if (advDecCode == 25) {
                        tvAdvP.setText("" + advDecline.getAdv());
                        tvDecP.setText("" + advDecline.getDec());
                    }

                    adv = advDecline.getAdv();
                    dec = advDecline.getDec();

                    // The larger side is rounded and the other side takes the rest of 4. For
                    // example, adv 300 and dec 100 give 3 and 1, shown as "3:1". Equal counts give
                    // 1:3 because the else branch handles ties.
                    int ratio1;
                    int ratio2;
                    if (adv > dec) {
                        ratio1 = (int) Math.round(adv / dec);
                        ratio2 = 4 - ratio1;
                    } else {
                        ratio2 = (int) Math.round(dec / adv);
                        ratio1 = 4 - ratio2;
                    }

                    tvAdvDecRatio.setText(ratio1 + ":" + (ratio2));
                    // The bar spans all advancing plus declining stocks, and the filled part is
                    // the advancing count.
                    advProgress.setMax(total);
                    advProgress.setProgress(advDecline.getAdv());
                }
            }
            for (int i = 0; i < listAdvDecline.size(); i++) {
                GetSetAdvDecline advDecline = listAdvDecline.get(i);
            }

            // After each response, another request is made with sectorCodeTAD, which starts at -1,
            // and the current exch. Updates for that code come back through successUpdatedAdvDec.
            advDecP.pullAdvDec(sectorCodeTAD, exch);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void successUserRiskProf(JSONObject job) {
        try {
            // A missing nStatus throws before isFirst is set.
            String riskStatus = job.getString("nStatus");
            StatVar.isFirst = true;
            // For a status other than "0" or "1", isFirst is still set, but the other risk fields
            // stay as they were. For "1", all five fields must be present, or the assignments stop
            // at the first missing one.
            switch (riskStatus) {
                case "0":
                    StatVar.nScore = "0";
                    break;
                case "1":
                    StatVar.nScore = job.getString("nScore");
                    StatVar.dtDateTime = job.getString("dtDateTime");
                    StatVar.sRiskProfile = job.getString("sRiskProfile");
                    StatVar.nRemainAttemptCount = job.getString("nRemainAttemptCount");
                    StatVar.nMaxEscapeAttempt = job.getString("nMaxEscapeAttempt");
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void networkError() {
        if (ifVisible()) return;
        viewSwitchReccos.setDisplayedChild(0);
        // A network failure for recommendations shows a fixed message instead of a resource
        // string.
        tvloadR.setText("No Calls at the moment");
    }

    @Override
    public void successUpdatedAdvDec(List<GetSetAdvDecline> listAdvDecline) {
        try {
            if (ifVisible()) return;
            // A null or empty update is ignored so the last shown values stay.
            if (listAdvDecline == null || listAdvDecline.size() == 0)
                return;

            for (int i = 0; i < listAdvDecline.size(); i++) {
                GetSetAdvDecline advDecline = listAdvDecline.get(i);

                // Only the entry for sectorCodeTAD updates the labels and bar. The ratio text and
                // list totals are left unchanged.
                if (sectorCodeTAD == advDecline.getID()) {
                    int total = advDecline.getAdv() + advDecline.getDec();

                    tvAdvP.setText("" + advDecline.getAdv());
                    tvDecP.setText("" + advDecline.getDec());

                    advProgress.setMax(total);
                    advProgress.setProgress(advDecline.getAdv());
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
