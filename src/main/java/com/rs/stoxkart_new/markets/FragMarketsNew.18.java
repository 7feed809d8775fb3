package com.rs.stoxkart_new.markets;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetBotNews;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.portfolio.GetSetPortTran;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.GetSetSuccessAnswer;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.GetSetSymbolNew;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.GetSetOrderbook;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI,
        TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI,
        LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI,
        OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI,
        CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI,
        SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI,
        Risk_ProfilerP.Risk_ProfilerI {
    ArrayList<String> scripListWS;
    public ArrayList<GetSetPosition> list_position;
    private DecimalFormat df = new DecimalFormat("#0.00");
    private TextView[] lTextSectorNameArray;
    private TextView[] lTextSectorLtpArray;
    private TextView[] lTextSectorPercChangeArray;
    private TextView[] gSectorNameArray, gSectorLtpArray, gSectorPercChangeArray;
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>(), templist = new ArrayList<>();
    private TextView tvIndex1ltpMD, tvIndex2ltpMD, tvIndex3ltpMD, tvIndex1ChngMD, tvIndex1PerChngMD,
            tvIndex2ChngMD, tvIndex2PerChngMD, tvIndex3ChngMD, tvIndex3PerChngMD;
    private ViewSwitcher vwSector;
    private ILBA_Indices adapIndices;

    /**
     * Builds "segID|token" keys for every open position and subscribes them on the shared socket.
     * It does nothing when there are no positions.
     */
    private void callWebSocketConnect() {
        try {
            if (list_position == null || list_position.size() == 0)
                return;

            scripListWS = new ArrayList<>();

            ESI_Master esiMaster = new ESI_Master();
            for (int i = 0; i < list_position.size(); i++) {
                GetSetPosition gp = list_position.get(i);
                String smc = esiMaster.getSegSMC(gp.getExch(), gp.getInst());
                int segID = esiMaster.getSegID(gp.getExch(), smc);

                scripListWS.add(segID + "|" + gp.getToken());
            }

            String USER;

            // The socket is a single shared instance kept in StatVar. It is created and connected
            // only once. Later calls only add scrips to it.
            if (StatVar.webSocketNew == null) {
                String strURL = Service.webSocket;
                // Client users connect with their login ID preference, and all other users connect
                // with the guest ID.
                if (StatVar.userType.equalsIgnoreCase("C"))
                    USER = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    USER = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);

                StatVar.webSocketNew = new WebSocketNew(strURL, USER, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }

            StatVar.webSocketNew.addScrips(scripListWS, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * EventBus delivers this on the main thread, so the handlers below may touch views directly.
     * Type 1 is a position tick and type 5 is an index tick. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket gsWS) {
        try {
            switch (gsWS.getType()) {
                case 1:
                    webSocketResponseTrade(gsWS);
                    break;
                case 5:
                    fillIndicesValueWebSocket(gsWS);
                    break;
            }
        } catch (Exception e) {
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Copies the ticked LTP into every position whose key matches, then recalculates P&L across
     * all positions. This assumes list_position is non-null. A null list throws out to onValObj's
     * catch.
     */
    private void webSocketResponseTrade(GetSetWebSocket gsWS) {
        ESI_Master esiMaster = new ESI_Master();

        for (int i = 0; i < list_position.size(); i++) {
            GetSetPosition gp = list_position.get(i);

            String key = esiMaster.getKey(gp.getToken(), gp.getSegmentId());

            if (gsWS.getKey().equalsIgnoreCase(key)) {

                // If either value fails to parse, it stays 0, and compareData then sees a change
                // from or to 0. The new LTP text is stored either way.
                double prevLTP = 0;
                double currLTP = 0;
                try {
                    prevLTP = Double.parseDouble(gp.getlTP());
                    currLTP = Double.parseDouble(gsWS.getLtp());
                } catch (Exception e) {
                    Log.e("FragMarkets_Position", e.toString());
                }

                gp.setLtpColor(compareData(prevLTP, currLTP));
                gp.setlTP(gsWS.getLtp());

                list_position.set(i, gp);
            }
        }

        calculateValue();
    }

    /**
     * Recomputes Realised and MTM for every position from its string fields, then pushes the
     * totals and the per-segment subtotals to the UI.
     */
    private void calculateValue() {
        try {
            // Update Realised and MTM for each position
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            double realised, mtm, avgBuy, avgSell, ltp;
            double totReal = 0.0, totMTM = 0.0;
            long netQty, buyQty, sellQty;
            int totRow = 0;
            double derivReal = 0.0, derivMTM = 0.0;
            double equityReal = 0.0, equityMTM = 0.0;
            double currencyReal = 0.0, currencyMTM = 0.0;
            double commodityReal = 0.0, commodityMTM = 0.0;

            for (int i = 0; i < list_position.size(); i++) {
                GetSetPosition gp = list_position.get(i);
                // Values parsed before a failure are kept, the rest stay 0
                avgBuy = 0.0;
                avgSell = 0.0;
                ltp = 0.0;
                try {
                    avgBuy = Double.parseDouble(gp.getAvgBuyPrc());
                    avgSell = Double.parseDouble(gp.getAvgSellPrc());
                    ltp = Double.parseDouble(gp.getlTP());
                } catch (Exception ex) {
                    StatMethod.sendCrashlytics(ex);
                }

                String segSMC = new ESI_Master().getSegSMC(gp.getExch(), gp.getInst());
                if (segSMC.equalsIgnoreCase("C")) {
                    // Segment "C" uses a fixed multiplier of 1000, and netQty is also multiplied
                    // by 1000 below, so MTM for these rows is already scaled.
                    gp.setMultiplier(1000.0);
                } else {
                    try {
                        if (segSMC.equalsIgnoreCase("M")) {
                            double priceNum = Long.parseLong(gp.getPriceNum());
                            double priceDen = Long.parseLong(gp.getPriceDen());
                            double genNum = Long.parseLong(gp.getGenNum());
                            double genDen = Long.parseLong(gp.getGenDen());
                            double regLot = 1.0;
                            if (gp.getExch().equalsIgnoreCase("MCX")) {
                                try {
                                    regLot = Long.parseLong(gp.getRegularLot());
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
                            // Multiplier = (priceNum / priceDen) * (genNum / genDen) * regLot. For
                            // example, 1/1 * 100/1 * 1 gives 100. If a denominator is "0", the
                            // double division yields Infinity or NaN rather than throwing. regLot
                            // stays 1.0 for non-MCX exchanges, and also when the lot text cannot
                            // be parsed.
                            gp.setMultiplier((priceNum / priceDen) * (genNum / genDen) * regLot);
                        }
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }

                try {
                    // A quantity that fails to parse is rethrown. That aborts the whole loop, so
                    // updateAdapter and updateSegment are skipped for this tick, and the outer
                    // catch reports the error.
                    netQty = Long.parseLong(gp.getNetQty());
                    buyQty = Long.parseLong(gp.getBuyQty());
                    sellQty = Long.parseLong(gp.getSellQty());

                    if (segSMC.equalsIgnoreCase("C")) {
                        netQty *= 1000;
                    } else if (segSMC.equalsIgnoreCase("M")) {
                        // Calculate net Qty based on Mulitiplier
                        if (gp.getMultiplier() != 0)
                            netQty *= gp.getMultiplier();
                    }

                    // Realised = (Average Sell Price - Average Buy Price)*(Min(BuySell)Qty) * multiplier
                    realised = (avgSell - avgBuy) * (Math.min(buyQty, sellQty)) * gp.getMultiplier();
                    mtm = 0;
                    // MTM = (ltp - avgBuy)*NetQty
                    if (netQty > 0)
                        mtm = (ltp - avgBuy) * netQty;
                    else if (netQty < 0)
                        mtm = (ltp - avgSell) * netQty;

                    totReal = totReal + realised;
                    totMTM = totMTM + mtm;

                    // totRow counts only positions that are still open, meaning netQty is not
                    // zero. Squared-off positions still add to totReal.
                    if (netQty != 0d) totRow++;

                    // The per-segment subtotals match on the instrument text. Any instrument not
                    // listed here still counts toward totReal and totMTM, but falls into none of
                    // the segment totals.
                    if (gp.getInst().equalsIgnoreCase("equities")) {
                        equityReal = equityReal + realised;
                        equityMTM = equityMTM + mtm;
                    } else if (gp.getInst().equalsIgnoreCase("FUTIDX") || gp.getInst().equalsIgnoreCase("FUTSTK")
                            || gp.getInst().equalsIgnoreCase("OPTIDX") || gp.getInst().equalsIgnoreCase("OPTSTK")) {
                        derivReal = derivReal + realised;
                        derivMTM = derivMTM + mtm;
                    } else if (gp.getInst().equalsIgnoreCase("FUTCUR") || gp.getInst().equalsIgnoreCase("OPTCUR")) {
                        currencyReal = currencyReal + realised;
                        currencyMTM = currencyMTM + mtm;
                    } else if (gp.getInst().equalsIgnoreCase("FUTCOM") || gp.getInst().equalsIgnoreCase("OPTFUT")) {
                        commodityReal = commodityReal + realised;
                        commodityMTM = commodityMTM + mtm;
                    }
                    gp.setRealised(df.format(realised));
                    gp.setmTM(df.format(mtm));
                    list_position.set(i, gp);
                } catch (Exception ex) {
                    throw ex;
                }
            }
            updateAdapter(list_position, totReal, totMTM, totRow);
            updateSegment(equityReal, equityMTM, derivReal, derivMTM, currencyReal, currencyMTM, commodityReal, commodityMTM);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Updates the three header indices, the index list rows, and the sector gainer and loser tiles
     * from a single index tick.
     */
    private void fillIndicesValueWebSocket(GetSetWebSocket gsWS) {
        try {
            if (getActivity() == null)
                return;

            fillDashIndexListNewWebSocket(gsWS);

            for (int idxRef = 0; idxRef < iIndexList.size(); idxRef++) {
                GetSetIndices getIndices = iIndexList.get(idxRef);

                // Only the matching index changes value. updateRow still runs for every row, so
                // rows that did not match are redrawn with their old data.
                if (gsWS.getSecId().equalsIgnoreCase(getIndices.getiIdxId() + "")) {
                    double prev = 0.0;
                    double present = 0.0;

                    try {
                        prev = getIndices.getfIndexValue();
                        present = Double.parseDouble(gsWS.getLtp());
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                    // These parses are outside the inner try. A bad value aborts the rest of this
                    // method, including the sector tiles, via the outer catch.
                    getIndices.setfIndexValue(Double.parseDouble(gsWS.getLtp()));
                    getIndices.setfChange(Double.parseDouble(gsWS.getChange()));
                    getIndices.setfPercentChange(Double.parseDouble(gsWS.getPercChng()));

                    // The background colour changes only when the value moves. If it is equal, the
                    // previous colour is kept.
                    if (prev > present) {
                        getIndices.setLtpBgColor(-1);
                    } else if (prev < present) {
                        getIndices.setLtpBgColor(1);
                    }
                }

                try {
                    iIndexList.set(idxRef, getIndices);
                    adapIndices.updateRow(idxRef, getIndices);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            int indexSector = 0;

            // With no sector list, the tiles are left as they are, and the switcher is not moved
            // to child 1.
            if (templist == null || templist.size() == 0)
                return;
            vwSector.setDisplayedChild(1);
            for (int ref = 0; ref < templist.size(); ref++) {
                GetSetIndices gI = templist.get(ref);
                if (gsWS.getSecId().equalsIgnoreCase(gI.getiIdxId() + "")) {
                    gI.setfIndexValue(Double.parseDouble(gsWS.getLtp()));
                    gI.setfChange(Double.parseDouble(gsWS.getChange()));
                    gI.setfPercentChange(Double.parseDouble(gsWS.getPercChng()));
                    templist.set(ref, gI);
                }
            }
            // templist is ready
            SortArrayList sortPairs = new SortArrayList();
            for (int ref = 0; ref < templist.size(); ref++) {
                GetSetIndices getIdx = templist.get(ref);
                GetSetSort pair = new GetSetSort();
                pair.setdValue(getIdx.getfPercentChange());
                pair.setIndex(ref);
                sortPairs.add(pair);
            }
            // Ordering comes from SortArrayList; its sort(1, true) result is sorted again with
            // sort(1, false), and the pairs keep each sector's position in templist so the rows
            // can be rebuilt below in that order.
            sortPairs = sortPairs.sort(1, true).sort(1, false);
            ArrayList<GetSetIndices> fullIndexList = new ArrayList<>();
            for (int i = 0; i < sortPairs.size(); i++)
                fullIndexList.add(templist.get(sortPairs.get(i).getIndex()));
            for (int i = 0; i < fullIndexList.size(); i++) {
                // Only the first four sorted sectors go into the g-arrays, which must hold at
                // least four TextViews each.
                if (i > 3)
                    break;
                gSectorNameArray[i].setText(fullIndexList.get(i).getsIndexName());
                gSectorLtpArray[i].setText(fullIndexList.get(i).getfIndexValue() + "");
                gSectorPercChangeArray[i].setText(df.format(fullIndexList.get(i).getfChange()) + "(" + df.format(fullIndexList.get(i).getfPercentChange()) + "%)");
            }
            // If there are fewer than four sectors, startLocal is zero or negative, so the loop
            // runs over the whole list in reverse.
            int startLocal = (fullIndexList.size() - 4);
            // Walks the list backwards and stops below size - 4, so it can fill up to five rows
            // into the l-arrays, starting with the last index after sorting. With 10 sectors,
            // startLocal is 6 and i runs 10, 9, 8, 7, 6, which writes l-array slots 0 to 4. The
            // l-arrays therefore need at least five entries.
            for (int i = fullIndexList.size(); i > 0; i--) {
                if (i < startLocal)
                    break;
                lTextSectorNameArray[indexSector].setText(fullIndexList.get(i - 1).getsIndexName());
                lTextSectorLtpArray[indexSector].setText(fullIndexList.get(i - 1).getfIndexValue() + "");
                lTextSectorPercChangeArray[indexSector].setText(df.format(fullIndexList.get(i - 1).getfChange()) + "(" + df.format(fullIndexList.get(i - 1).getfPercentChange()) + "%)");
                indexSector++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Secid 13, 51 and 25 map to header slots 1, 2 and 3. Other ids leave the header alone. A
     * non-numeric secId throws here and is only reported.
     */
    private void fillDashIndexListNewWebSocket(GetSetWebSocket gsWS) {
        try {
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            DecimalFormat df = StatVar.CURRENCY_FORMATTER;

            int idxNum = 0;
            idxNum = Integer.parseInt(gsWS.getSecId());
            int mColor = 0;
            if (idxNum == 51) {
                String prv_ltp = tvIndex2ltpMD.getText().toString();
                String ltp = decimalFormat.format(Double.parseDouble(gsWS.getLtp()));

                // The previous LTP is compared as displayed text against the newly formatted text,
                // so both sides use the EQUITY_FORMATTER pattern.
                mColor = compare(prv_ltp, ltp);

                tvIndex2ltpMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getLtp())));
                tvIndex2ltpMD.setTextColor(ContextCompat.getColor(getActivity(), mColor));
                tvIndex2ChngMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getChange())));
                tvIndex2PerChngMD.setText("(" + decimalFormat.format(Double.parseDouble(gsWS.getPercChng())) + "%)");

                // The sign is read from the raw change text. Anything not starting with "-",
                // including "0", is shown green.
                if (String.valueOf(gsWS.getChange()).startsWith("-")) {
                    tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                } else {
                    tvIndex2ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    tvIndex2PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }

            } else if (idxNum == 13) {
                String prv_ltp = tvIndex1ltpMD.getText().toString();
                String ltp = decimalFormat.format(Double.parseDouble(gsWS.getLtp()));

                mColor = compare(prv_ltp, ltp);
                tvIndex1ltpMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getLtp())));
                tvIndex1ltpMD.setTextColor(ContextCompat.getColor(getActivity(), mColor));
                tvIndex1ChngMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getChange())));
                tvIndex1PerChngMD.setText("(" + decimalFormat.format(Double.parseDouble(gsWS.getPercChng())) + "%)");

                if (String.valueOf(gsWS.getChange()).startsWith("-")) {
                    tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                } else {
                    tvIndex1ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    tvIndex1PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }

            } else if (idxNum == 25) {
                String prv_ltp = tvIndex3ltpMD.getText().toString();
                String ltp = decimalFormat.format(Double.parseDouble(gsWS.getLtp()));

                mColor = compare(prv_ltp, ltp);
                tvIndex3ltpMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getLtp())));
                tvIndex3ltpMD.setTextColor(ContextCompat.getColor(getActivity(), mColor));
                tvIndex3ChngMD.setText(decimalFormat.format(Double.parseDouble(gsWS.getChange())));
                tvIndex3PerChngMD.setText("(" + decimalFormat.format(Double.parseDouble(gsWS.getPercChng())) + "%)");

                if (String.valueOf(gsWS.getChange()).startsWith("-")) {
                    tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                } else {
                    tvIndex3ChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    tvIndex3PerChngMD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }

            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void sendObject(int dsBulkResponse) {

    }

    @Override
    public void error() {

    }

    @Override
    public void internetErrorRisk() {

    }

    @Override
    public void errorRisk() {

    }

    @Override
    public void paramErrorRisk() {

    }

    @Override
    public void sessionCheck(boolean b) {

    }

    @Override
    public void countOrder(long count) {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void errorOrder() {

    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void successOrderbynumber(List<GetSetOrderbook> getSetOrderbooks) {

    }

    @Override
    public void internetErrorPos() {

    }

    @Override
    public void errorPos() {

    }

    @Override
    public void paramErrorPos() {

    }

    @Override
    public void internetErrorSymDetail() {

    }

    @Override
    public void paramErrorSymDetail() {

    }

    @Override
    public void errorSymDetail() {

    }

    @Override
    public void errorBotNews() {

    }

    @Override
    public void successBotNews(List<GetSetBotNews> list) {

    }

    @Override
    public void internetErrorNews() {

    }

    @Override
    public void errorLiveNews() {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void sendSelectedObj(GetSetSymbolNew gssns, String TAG) {

    }


    @Override
    public void refreshData(JSONArray jsonArray) {


    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void successAlerts(List<GetSetAlerts> alerts) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void errorIndexScrip() {

    }

    @Override
    public void paramerrorFiiDerv() {

    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> list) {

    }

    @Override
    public void getPosI(final int Val, String message) {

    }

    @Override
    public void successFiiDerv(ArrayList<GetSetFiiDii> list, int val) {

    }

    @Override
    public void errorFiiDerv() {

    }

    @Override
    public void successCate(List<GetSetRsrchCate> list) {

    }

    @Override
    public void successGetScore(List<GetSetSuccessAnswer> list) {

    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> threadSections) {

    }

    @Override
    public void successPTrans(List<GetSetPortTran> pg) {

    }

    @Override
    public void errorPHolding() {

    }

    @Override
    public void errorPLogin() {

    }

    @Override
    public void errorPSummary() {

    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {

    }
}
