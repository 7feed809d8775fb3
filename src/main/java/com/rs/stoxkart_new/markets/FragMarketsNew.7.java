package com.rs.stoxkart_new.markets;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import butterknife.Unbinder;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import websocket.WebSocketNew;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI
        , AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI
        , ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI
        , SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI
        , TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI
        , SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI
        , MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {
    private ViewSwitcher viewSwitchReccos, viewSwitchNewsM, viewSwitchVisited, viewSwitchI;
    private TextView tvAddPort, tvloadR, tvLoadNewsM, tvLoadVisitedl;
    private LinearLayout llPortValue, llPortGain, llPortLoss;
    private TextView[] lPortNameArray, lPortLtpArray, lPortPercChangeArray;
    private LinearLayout[] llPortLosers;
    private TextView[] gPortNameArray, gPortLtpArray, gPortPercChangeArray;
    private LinearLayout[] llPortGainer;
    private AdvDecP advDecP;
    private RsrchReccoP rsrchReccoP;
    private PortfolioP portfolioP;
    private ILBA_Indices adapIndices;
    private TabLayout tabsNews;
    private TabLayout tabsGainlose;
    private ViewPager viewPagerGainlose;
    private ViewPager viewPagerNewsO;
    private LimitP limitP;
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();
    private MainP mainP;
    private RecyclerView rvListI;
    ArrayList<String> addindexListSocket = new ArrayList<>();
    private String exchindices = "NSE";
    Unbinder unbinder;

    private HashMap<String, ArrayList<String>> allMap = new HashMap<>();
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ArrayList<GetSetPosition> list_position;
    public PositionsP positionsP;

    private void fillPort(List<GetSetPHolding> list) {
        try {
            int countGain = 0, countLoss = 0;
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            double todayGain = 0.0, totalGain = 0.0, todayChange = 0.0, totalChange = 0.0, curHoldVal = 0.0, totalVal = 0.0, mktValue = 0.0;

            for (int i = 0; i < list.size(); i++) {
                GetSetPHolding getSetPHolding = list.get(i);
                todayGain += getSetPHolding.getGain();
                totalGain += getSetPHolding.getLgain();
                curHoldVal += getSetPHolding.getHoldVal();
                totalVal += (getSetPHolding.getCloseRate() * getSetPHolding.getHolding());
                mktValue += getSetPHolding.getMKTValue();
            }
            // Day change is measured against yesterday's close value of all holdings. If every
            // close rate or holding is zero, the double division gives NaN or Infinity rather than
            // an exception, and that value flows into the summary unchecked.
            todayChange = (todayGain / totalVal) * 100;
            // Total change is the return on holding cost, for example a market value of 1100 on a
            // holding value of 1000 gives ((1100 - 1000) / 1000) * 100 = 10. A zero holding value
            // again yields NaN or Infinity, not an exception.
            totalChange = ((mktValue - curHoldVal) / curHoldVal) * 100;

            populateSummary(mktValue, todayGain, todayChange, totalGain, totalChange, curHoldVal);

            llPortValue.setVisibility(View.VISIBLE);
            tvAddPort.setVisibility(View.GONE);
            // order holdings by their day change, highest first
            SortArrayList parr = new SortArrayList();
            for (int geti = 0; geti < list.size(); geti++) {
                GetSetPHolding getSetPHolding = list.get(geti);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(getSetPHolding.getDayPerChange());
                getSetSort.setIndex(geti);
                parr.add((getSetSort));
            }
            // The chained sort leaves the holdings ordered by day percent change, highest first,
            // so gainers sit at the front of finalList and losers at the back.
            parr = parr.sort(1, true).sort(1, false);
            ArrayList<GetSetPHolding> finalList = new ArrayList<>();
            // Each sorted entry keeps only the index it had in the original list, so the holdings
            // are rebuilt from that list in sorted order.
            for (int geti = 0; geti < parr.size(); geti++) {
                finalList.add(list.get(parr.get(geti).getIndex()));
            }
            // A holding whose day change is exactly zero counts as neither a gainer nor a loser,
            // so it never fills a gainer or loser row.
            for (int d = 0; d < finalList.size(); d++) {
                if (finalList.get(d).getDayPerChange() > 0) {
                    countGain++;
                } else if (finalList.get(d).getDayPerChange() < 0) {
                    countLoss++;
                }
            }
            // Without both container views the row arrays cannot be filled either, so the method
            // stops here after the summary has already been shown.
            if (llPortGain != null && llPortLoss != null) {
                if (countGain == 0) {
                    llPortGain.setVisibility(View.GONE);
                } else {
                    llPortGain.setVisibility(View.VISIBLE);
                }
                if (countLoss == 0) {
                    llPortLoss.setVisibility(View.GONE);
                } else {
                    llPortLoss.setVisibility(View.VISIBLE);
                }
            } else {
                return;
            }
            // Only four gainer rows exist. Any count of four or more shows all four, and rows
            // beyond the count are hidden so stale entries from an earlier call do not stay on
            // screen.
            switch (countGain) {
                case 0:
                    llPortGain.setVisibility(View.GONE);
                    break;
                case 1:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.GONE);
                    llPortGainer[2].setVisibility(View.GONE);
                    llPortGainer[3].setVisibility(View.GONE);
                    break;
                case 2:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.GONE);
                    llPortGainer[3].setVisibility(View.GONE);
                    break;
                case 3:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.VISIBLE);
                    llPortGainer[3].setVisibility(View.GONE);
                    break;
                case 4:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.VISIBLE);
                    llPortGainer[3].setVisibility(View.VISIBLE);
                    break;
                default:
                    llPortGainer[0].setVisibility(View.VISIBLE);
                    llPortGainer[1].setVisibility(View.VISIBLE);
                    llPortGainer[2].setVisibility(View.VISIBLE);
                    llPortGainer[3].setVisibility(View.VISIBLE);
                    break;
            }
            // The loser rows follow the same rule as the gainer rows: show up to four and hide the
            // rest.
            switch (countLoss) {
                case 0:
                    llPortLoss.setVisibility(View.GONE);
                    break;
                case 1:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.GONE);
                    llPortLosers[2].setVisibility(View.GONE);
                    llPortLosers[3].setVisibility(View.GONE);
                    break;
                case 2:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.GONE);
                    llPortLosers[3].setVisibility(View.GONE);
                    break;
                case 3:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.VISIBLE);
                    llPortLosers[3].setVisibility(View.GONE);
                    break;
                case 4:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.VISIBLE);
                    llPortLosers[3].setVisibility(View.VISIBLE);
                    break;
                default:
                    llPortLosers[0].setVisibility(View.VISIBLE);
                    llPortLosers[1].setVisibility(View.VISIBLE);
                    llPortLosers[2].setVisibility(View.VISIBLE);
                    llPortLosers[3].setVisibility(View.VISIBLE);
                    break;
            }
            int temp;
            // The count is capped at four so the loop below never indexes past the four gainer
            // views.
            if (countGain > 4) {
                countGain = 4;
            }
            // temp is the list position where the loser rows start. For example, with 10 holdings
            // and 6 losers, temp = 10 - 4 = 6, so positions 9 down to 6 fill loser rows 0 to 3.
            temp = finalList.size() - (countLoss <= 4 ? countLoss : 4);

            // Gainers are taken from the front of the sorted list. Because gainers come first,
            // positions 0 to countGain-1 all have a positive day change.
            for (int j = 0; j < finalList.size() && j < countGain; j++) {
                if (finalList.get(j).getDayPerChange() > 0) {
                    gPortNameArray[j].setText(finalList.get(j).getNSESymbol());
                    gPortLtpArray[j].setText(finalList.get(j).getMKTRate() + "");
                    gPortPercChangeArray[j].setText(df.format(finalList.get(j).getMKTValue() - finalList.get(j).getHoldVal())
                            + "(" + df.format(finalList.get(j).getDayPerChange()) + "%)");
                    // The row colour follows the overall gain on holding value, not the day
                    // change, so a stock that is up today can still show red. The value is rounded
                    // through the same two-decimal format used for display, so a loss that rounds
                    // to -0.00 counts as negative while one that rounds to 0.00 shows green.
                    if (Double.parseDouble(df.format(finalList.get(j).getMKTValue() - finalList.get(j).getHoldVal())) < 0) {
                        llPortGainer[j].setBackgroundResource(R.drawable.light_red_gradient);
                        notifyAdapter();
                    } else {
                        llPortGainer[j].setBackgroundResource(R.drawable.light_green_gradient);
                        notifyAdapter();
                    }
                }
            }
            //Loser
            for (int j = finalList.size(), k = 0; j > 0 && j > temp; j--, k++) {
                if (finalList.get(j - 1).getDayPerChange() < 0) {
                    lPortNameArray[k].setText(finalList.get(j - 1).getNSESymbol());
                    lPortLtpArray[k].setText(finalList.get(j - 1).getMKTRate() + "");
                    lPortPercChangeArray[k].setText(df.format(finalList.get(j - 1).getMKTValue() - finalList.get(j - 1).getHoldVal())
                            + "(" + df.format(finalList.get(j - 1).getDayPerChange()) + "%)");
                    if (Double.parseDouble(df.format(finalList.get(j - 1).getMKTValue() - finalList.get(j - 1).getHoldVal())) < 0) {
                        llPortLosers[k].setBackgroundResource(R.drawable.light_red_gradient);
                        notifyAdapter();
                    } else {
                        llPortLosers[k].setBackgroundResource(R.drawable.light_green_gradient);
                        notifyAdapter();
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorNews() {
        // Error callbacks do nothing while ifVisible() returns true.
        if (ifVisible()) {
            return;
        }
        tvLoadNewsM.setText("No news at this moment");
        viewSwitchNewsM.setDisplayedChild(0);
    }

    private void callIndices() {
        try {
            String name = getActivity().getString(R.string.app_name);
            ArrayList<GetSetSectorIndexMaster> list = StatMethod.getSectorIndexMasterList(getActivity(), name);
            ArrayList<Integer> indexSecId = new ArrayList<>();
            // These index ids are left out of the index list that is shown.
            indexSecId.add(14);
            indexSecId.add(15);
            indexSecId.add(16);
            indexSecId.add(21);
            indexSecId.add(22);
            indexSecId.add(35);
            indexSecId.add(37);
            // With no master data the previous index list and adapter are kept as they are.
            if (list == null || list.size() == 0) {
                return;
            } else {
                iIndexList = new ArrayList<>(list.size());
            }
            for (GetSetSectorIndexMaster i : list) {
                if (i.getType().equalsIgnoreCase("I") && !indexSecId.contains(i.getIndexSecId())) {
                    GetSetIndices getSetIndices = new GetSetIndices();
                    getSetIndices.getBHeader().setEi(i.getExchId());
                    getSetIndices.setiIdxId(i.getIndexSecId());
                    getSetIndices.setsIndexName(i.getName());

                    // Only indices on the selected exchange, NSE by default, are listed. Entries
                    // of other types or on other exchanges are dropped.
                    if (exchindices.equalsIgnoreCase(i.getExchId())) {
                        iIndexList.add(getSetIndices);
                    }
                }
            }
            adapIndices = new ILBA_Indices(getActivity(), this, iIndexList, this);
            rvListI.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvListI.setAdapter(adapIndices);
            viewSwitchI.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorNews() {
        if (ifVisible()) {
            return;
        }
        tvLoadNewsM.setText(getString(R.string.paramError));
        viewSwitchNewsM.setDisplayedChild(0);
    }

    @Override
    public void errorR() {
        if (ifVisible()) {
            return;
        }
        tvloadR.setText("No research at this moment");
        viewSwitchReccos.setDisplayedChild(0);
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // The view bindings are released here in onDestroy, not in onDestroyView.
            if (unbinder != null) {
                unbinder.unbind();
            }
            // The advance/decline timers are stopped again here in case onPause did not run or a
            // timer was restarted after it.
            if (advDecP != null) {
                advDecP.killAllTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callOverview() {
        // The sections are loaded one after another from a background thread, with a 500 ms sleep
        // between posts to the UI thread, so that each request and view pager setup starts at a
        // different time. getActivity() is checked only before the first post. A later call on a
        // detached fragment throws, and the outer catch reports it and skips the remaining
        // sections.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() == null) {
                        return;
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Portfolio, order book, positions and limits are requested only
                                // for a logged-in user. The other sections load either way.
                                if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                                    try {
                                        callPortfolio();
                                        OrderbookP orderbookP = new OrderbookP(FragMarketsNew.this, getActivity());
                                        orderbookP.orders();
                                        // The existing PositionsP is reused so that onPause can
                                        // stop the same thread it started.
                                        if (positionsP == null) {
                                            positionsP = new PositionsP(FragMarketsNew.this, getActivity());
                                        }
                                        positionsP.positions();
                                        limitP = new LimitP(getActivity(), FragMarketsNew.this);
                                        limitP.periodicities();
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                            }
                        });
                    }
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                initSpinAdv();
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                CustomAdapterGainLose viewPagerAdapter = new CustomAdapterGainLose(getActivity());
                                viewPagerGainlose.setAdapter(viewPagerAdapter);
                                // One offscreen page is kept on each side of the current
                                // gainers/losers tab.
                                viewPagerGainlose.setOffscreenPageLimit(1);
                                tabsGainlose.setupWithViewPager(viewPagerGainlose);
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                tvloadR.setText(getString(R.string.stdLoad));
                                viewSwitchReccos.setDisplayedChild(0);
                                rsrchReccoP = new RsrchReccoP(FragMarketsNew.this, getActivity());
                                rsrchReccoP.getCalls();
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                    Thread.sleep(500);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                CustomAdapterNews viewPagerAdapter = new CustomAdapterNews(getActivity());
                                viewPagerNewsO.setAdapter(viewPagerAdapter);
                                viewPagerNewsO.setCurrentItem(0);
                                tabsNews.setupWithViewPager(viewPagerNewsO);
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

            }
        }).start();

        // The recently visited section is filled on the calling thread right away and does not
        // wait for the background sequence.
        tvLoadVisitedl.setText(getString(R.string.stdLoad));
        viewSwitchVisited.setDisplayedChild(0);

        ArrayList<GetSetSelectionViews> list = getfromShared();
        if (list != null) {
            updateViews(list);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unRegReceiver();
            unRegisterRcvr();
            if (advDecP != null) {
                advDecP.killAllTimer();
            }
            if (portfolioP != null) {
                portfolioP.killAllDataTimer();
            }
            // Position streaming is stopped only when positions were loaded. With a websocket the
            // position request is removed. Without one the polling thread is stopped.
            if (list_position != null && list_position.size() != 0) {
                if (StatVar.isWebsocket) {
                    if (StatVar.webSocketNew != null) {
                        StatVar.webSocketNew.deleteRequest(true, true, false, false);
                    }
                } else {
                    if (positionsP != null) {
                        positionsP.stopThread();
                    }
                }
            }
            // The map is replaced with a new empty one rather than reused after the pause.
            allMap = new HashMap<>();
            if (StatVar.isWebsocket) {
                // If no shared socket exists, one is created and connected before the index
                // subscriptions are deleted, so the delete call never runs on a null socket. A
                // user type of "C" connects with the login id, and any other user type connects
                // with the guest id.
                if (StatVar.webSocketNew == null) {
                    String socketUrl = Service.webSocket;
                    String uName = StatVar.userType.equalsIgnoreCase("C") ? StatMethod.getStrPref(getActivity(),
                            StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref(getActivity()
                            , StatVar.GuestID_pref, StatVar.GuestID_pref);
                    StatVar.webSocketNew = new WebSocketNew(socketUrl, uName, getActivity());
                    StatVar.webSocketNew.ConnectToWebSocket();
                }
                StatVar.webSocketNew.deleteIndexRequest(addindexListSocket, false,
                        false, true, false, true);
            } else {
                stopIndicesTick();
            }
            try {
                if (mainP != null) {
                    mainP.killAllDataTimer();
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            // EventBus throws if it is asked to unregister a subscriber that is not registered.
            // The outer catch reports that error, and it also skips the stopThread() call that
            // follows.
            EventBus.getDefault().unregister(this);
            stopThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
