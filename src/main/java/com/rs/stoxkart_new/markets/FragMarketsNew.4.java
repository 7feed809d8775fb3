package com.rs.stoxkart_new.markets;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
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
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import java.util.List;

/**
 * Markets screen fragment that shows top stock gainers and losers, portfolio gainers and losers,
 * and news. It implements many presenter callback interfaces, so the presenters it creates deliver
 * their results back to this fragment.
 */
public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI,
        TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener,
        PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM,
        IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI,
        ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI,
        TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener,
        MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI,
        Risk_ProfilerP.Risk_ProfilerI {

    private String loginID;
    private PortfolioP portfolioP;
    private ViewSwitcher vwStocks, vwPortfolio;
    private TextView tvLoadStocks, tvLoadPortfolio;
    private LinearLayout llStockGainLos, llPortGainLos, llPortGainer[], llPortLosers[], llStockGain[], llStockLoss[], llPortGain, llPortLoss;
    private TextView gNameArray[], lNameArray[], gLtpArray[], gPercChangeArray[], lLtpArray[], lPercChangeArray[], gPortNameArray[], lPortNameArray[], gPortLtpArray[], gPortPercChangeArray[], lPortLtpArray[], lPortPercChangeArray[];

    private void populateStocks(View v) {
        try {
            vwStocks = (ViewSwitcher) v.findViewById(R.id.vwStocks);
            tvLoadStocks = (TextView) v.findViewById(R.id.tvLoadStocks);
            llStockGainLos = (LinearLayout) v.findViewById(R.id.llStockGainLos);
            llStockGainLos.setOnClickListener(this);
            // All stock arrays hold four slots, and index i in every array belongs to row i.
            // Resizing one array without the others, or without the matching layout rows, would
            // misalign name, price and change.
            llStockGain = new LinearLayout[4];
            llStockGain[0] = (LinearLayout) v.findViewById(R.id.greenS1M);
            llStockGain[1] = (LinearLayout) v.findViewById(R.id.greenS2M);
            llStockGain[2] = (LinearLayout) v.findViewById(R.id.greenS3M);
            llStockGain[3] = (LinearLayout) v.findViewById(R.id.greenS4M);
            llStockLoss = new LinearLayout[4];
            llStockLoss[0] = (LinearLayout) v.findViewById(R.id.redS1M);
            llStockLoss[1] = (LinearLayout) v.findViewById(R.id.redS2M);
            llStockLoss[2] = (LinearLayout) v.findViewById(R.id.redS3M);
            llStockLoss[3] = (LinearLayout) v.findViewById(R.id.redS4M);
            lNameArray = new TextView[4];
            // Each row layout reuses the same child ids, so the lookup starts from that row. A
            // lookup from the root would return only the first match in the tree, and all four
            // entries would point at the same row.
            lNameArray[0] = (TextView) v.findViewById(R.id.redS1M).findViewById(R.id.tvSymNameHMI);
            lNameArray[1] = (TextView) v.findViewById(R.id.redS2M).findViewById(R.id.tvSymNameHMI);
            lNameArray[2] = (TextView) v.findViewById(R.id.redS3M).findViewById(R.id.tvSymNameHMI);
            lNameArray[3] = (TextView) v.findViewById(R.id.redS4M).findViewById(R.id.tvSymNameHMI);
            gNameArray = new TextView[4];
            gNameArray[0] = (TextView) v.findViewById(R.id.greenS1M).findViewById(R.id.tvSymNameHMI);
            gNameArray[1] = (TextView) v.findViewById(R.id.greenS2M).findViewById(R.id.tvSymNameHMI);
            gNameArray[2] = (TextView) v.findViewById(R.id.greenS3M).findViewById(R.id.tvSymNameHMI);
            gNameArray[3] = (TextView) v.findViewById(R.id.greenS4M).findViewById(R.id.tvSymNameHMI);
            gLtpArray = new TextView[4];
            gLtpArray[0] = (TextView) v.findViewById(R.id.greenS1M).findViewById(R.id.tvLTPValueHMI);
            gLtpArray[1] = (TextView) v.findViewById(R.id.greenS2M).findViewById(R.id.tvLTPValueHMI);
            gLtpArray[2] = (TextView) v.findViewById(R.id.greenS3M).findViewById(R.id.tvLTPValueHMI);
            gLtpArray[3] = (TextView) v.findViewById(R.id.greenS4M).findViewById(R.id.tvLTPValueHMI);
            gPercChangeArray = new TextView[4];
            gPercChangeArray[0] = (TextView) v.findViewById(R.id.greenS1M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[1] = (TextView) v.findViewById(R.id.greenS2M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[2] = (TextView) v.findViewById(R.id.greenS3M).findViewById(R.id.tvValueHMI);
            gPercChangeArray[3] = (TextView) v.findViewById(R.id.greenS4M).findViewById(R.id.tvValueHMI);
            lLtpArray = new TextView[4];
            lLtpArray[0] = (TextView) v.findViewById(R.id.redS1M).findViewById(R.id.tvLTPValueHMI);
            lLtpArray[1] = (TextView) v.findViewById(R.id.redS2M).findViewById(R.id.tvLTPValueHMI);
            lLtpArray[2] = (TextView) v.findViewById(R.id.redS3M).findViewById(R.id.tvLTPValueHMI);
            lLtpArray[3] = (TextView) v.findViewById(R.id.redS4M).findViewById(R.id.tvLTPValueHMI);
            lPercChangeArray = new TextView[4];
            lPercChangeArray[0] = (TextView) v.findViewById(R.id.redS1M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[1] = (TextView) v.findViewById(R.id.redS2M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[2] = (TextView) v.findViewById(R.id.redS3M).findViewById(R.id.tvValueHMI);
            lPercChangeArray[3] = (TextView) v.findViewById(R.id.redS4M).findViewById(R.id.tvValueHMI);
            // This runs only after every array is filled, because the cached-list branch in
            // callStocks writes into these views right away.
            callStocks();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populatePortfolio(View v) {
        try {
            vwPortfolio = (ViewSwitcher) v.findViewById(R.id.vwPortfolio);
            tvLoadPortfolio = (TextView) v.findViewById(R.id.tvLoadPortfolio);
            llPortGainLos = (LinearLayout) v.findViewById(R.id.llPortGainLos);
            llPortGain = (LinearLayout) v.findViewById(R.id.llPortGain);
            llPortLoss = (LinearLayout) v.findViewById(R.id.llPortLoss);
            llPortGainLos.setOnClickListener(this);
            // Same four-row rule as the stock arrays: index i of each portfolio array refers to
            // the same row.
            llPortGainer = new LinearLayout[4];
            llPortGainer[0] = (LinearLayout) v.findViewById(R.id.greenP1M);
            llPortGainer[1] = (LinearLayout) v.findViewById(R.id.greenP2M);
            llPortGainer[2] = (LinearLayout) v.findViewById(R.id.greenP3M);
            llPortGainer[3] = (LinearLayout) v.findViewById(R.id.greenP4M);
            llPortLosers = new LinearLayout[4];
            llPortLosers[0] = (LinearLayout) v.findViewById(R.id.redP1M);
            llPortLosers[1] = (LinearLayout) v.findViewById(R.id.redP2M);
            llPortLosers[2] = (LinearLayout) v.findViewById(R.id.redP3M);
            llPortLosers[3] = (LinearLayout) v.findViewById(R.id.redP4M);
            lPortNameArray = new TextView[4];
            lPortNameArray[0] = (TextView) v.findViewById(R.id.redP1M).findViewById(R.id.tvSymNameHMI);
            lPortNameArray[1] = (TextView) v.findViewById(R.id.redP2M).findViewById(R.id.tvSymNameHMI);
            lPortNameArray[2] = (TextView) v.findViewById(R.id.redP3M).findViewById(R.id.tvSymNameHMI);
            lPortNameArray[3] = (TextView) v.findViewById(R.id.redP4M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray = new TextView[4];
            gPortNameArray[0] = (TextView) v.findViewById(R.id.greenP1M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray[1] = (TextView) v.findViewById(R.id.greenP2M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray[2] = (TextView) v.findViewById(R.id.greenP3M).findViewById(R.id.tvSymNameHMI);
            gPortNameArray[3] = (TextView) v.findViewById(R.id.greenP4M).findViewById(R.id.tvSymNameHMI);
            gPortLtpArray = new TextView[4];
            gPortLtpArray[0] = (TextView) v.findViewById(R.id.greenP1M).findViewById(R.id.tvLTPValueHMI);
            gPortLtpArray[1] = (TextView) v.findViewById(R.id.greenP2M).findViewById(R.id.tvLTPValueHMI);
            gPortLtpArray[2] = (TextView) v.findViewById(R.id.greenP3M).findViewById(R.id.tvLTPValueHMI);
            gPortLtpArray[3] = (TextView) v.findViewById(R.id.greenP4M).findViewById(R.id.tvLTPValueHMI);
            gPortPercChangeArray = new TextView[4];
            gPortPercChangeArray[0] = (TextView) v.findViewById(R.id.greenP1M).findViewById(R.id.tvValueHMI);
            gPortPercChangeArray[1] = (TextView) v.findViewById(R.id.greenP2M).findViewById(R.id.tvValueHMI);
            gPortPercChangeArray[2] = (TextView) v.findViewById(R.id.greenP3M).findViewById(R.id.tvValueHMI);
            gPortPercChangeArray[3] = (TextView) v.findViewById(R.id.greenP4M).findViewById(R.id.tvValueHMI);
            lPortLtpArray = new TextView[4];
            lPortLtpArray[0] = (TextView) v.findViewById(R.id.redP1M).findViewById(R.id.tvLTPValueHMI);
            lPortLtpArray[1] = (TextView) v.findViewById(R.id.redP2M).findViewById(R.id.tvLTPValueHMI);
            lPortLtpArray[2] = (TextView) v.findViewById(R.id.redP3M).findViewById(R.id.tvLTPValueHMI);
            lPortLtpArray[3] = (TextView) v.findViewById(R.id.redP4M).findViewById(R.id.tvLTPValueHMI);
            lPortPercChangeArray = new TextView[4];
            lPortPercChangeArray[0] = (TextView) v.findViewById(R.id.redP1M).findViewById(R.id.tvValueHMI);
            lPortPercChangeArray[1] = (TextView) v.findViewById(R.id.redP2M).findViewById(R.id.tvValueHMI);
            lPortPercChangeArray[2] = (TextView) v.findViewById(R.id.redP3M).findViewById(R.id.tvValueHMI);
            lPortPercChangeArray[3] = (TextView) v.findViewById(R.id.redP4M).findViewById(R.id.tvValueHMI);
            // The loading text and child 0 are set before the request, so the loading state stays
            // visible until a callback switches the view.
            tvLoadPortfolio.setText(getString(R.string.stdLoad));
            vwPortfolio.setDisplayedChild(0);
            callPortfolio();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callPortfolio() {
        try {
            // getActivity() returns null while the fragment is detached. The presenter,
            // preferences and cookies all need a context, so the call is skipped.
            if (getActivity() == null) {
                return;
            }
            // The presenter is created once and reused on later refreshes.
            if (portfolioP == null) {
                portfolioP = new PortfolioP(this, getActivity());
            }
            loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
            // A null login id is mapped to an empty string so the cookie lookup below always gets
            // a non-null key.
            if (loginID == null) {
                loginID = "";
            }
            // With no stored cookies for this login, the portfolio presenter logs in first.
            // Otherwise both the portfolio and holdings requests are sent directly.
            if (StatMethod.getCookies(getActivity(), loginID).size() == 0) {
                portfolioP.portfolioLogin();
            } else {
                portfolioP.getPortfolioData();
                portfolioP.getPortfolioHoldingData();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the loading state, then fills from the lists cached on MyApplication or requests the
     * missing ones. It can be called again to refresh.
     */
    private void callStocks() {
        try {
            if (getActivity() == null) {
                return;
            }
            // The loading state is reset on every call, even when the cached data is filled
            // immediately below.
            tvLoadStocks.setText(getString(R.string.stdLoad));
            vwStocks.setDisplayedChild(0);
            List<GetSetTopGainers> gainerList = ((MyApplication) getActivity().getApplication()).getTopGainersList();
            List<GetSetTopGainers> loserList = ((MyApplication) getActivity().getApplication()).getTopLoserList();
            List<GetSetTopGainers> volumeList = ((MyApplication) getActivity().getApplication()).getTopVolumeList();
            // Use the cached lists when present, otherwise request them
            if (gainerList == null || gainerList.size() == 0) {
                // The gainer and loser requests differ only in the final type flag, "G" or "L".
                new TopMoversP(this).gainers(120, 1, 1, 13, 1, "G", false);
            } else {
                // The gainer list feeds both the row views and the market-status data, both tagged
                // "G".
                fillGainerLoserValue(gainerList, "G");
                fillMktStatData(gainerList, "G");
            }
            if (loserList == null || loserList.size() == 0) {
                new TopMoversP(this).gainers(120, 1, 1, 13, 1, "L", false);
            } else {
                fillGainerLoserValue(loserList, "L");
                fillMktStatData(loserList, "L");
            }
            // Volume data is never requested from here. It is shown only if already cached, and an
            // empty type tag is passed.
            if (volumeList != null && volumeList.size() != 0) {
                fillMktStatData(volumeList, "");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Unlike the other loaders, this method has no try/catch, so an exception thrown here reaches
     * the caller.
     */
    private void initNews() {
        if (getActivity() == null) {
            return;
        }
        // A new presenter is made for each call, so repeated calls send repeated news requests.
        new NewsP(this, getActivity()).lmBotNews("", "", "", 1, 100);
    }

}
