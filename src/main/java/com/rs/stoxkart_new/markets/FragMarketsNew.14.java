package com.rs.stoxkart_new.markets;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class FragMarketsNew extends PullFragment implements
        OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI,
        AdvDecP.AdvDecI, View.OnClickListener,
        PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM,
        IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI,
        SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI,
        BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener,
        IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI,
        FiiDiiP.FiiDiiI, MainP.MainI,
        NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI
        {

    private RecyclerView rvCorp;

    private LinearLayout[] llGainer, llLosers;

    private TextView[] gLtpArray, gNameArray, gPercChangeArray;
    private TextView[] lLtpArray, lNameArray, lPercChangeArray;

    private TextView tvLoadC;

    private ViewSwitcher vsCorp;

    private Dialog dialog;

    private String actionP = "";


    private ArrayList<GetSetTopGainers> listV, listG, listL;
    private ILBA_TopMovers adapGainers, adapLosers, adapVolGainers;

    private SymbolDetailP symbolDetailP;


    /**
     * Builds the JSON handed to the Chart screen. If any put fails, the exception is printed and
     * the partly filled object is still returned.
     */
    private String sendData(GetSetSymbol gsCD) {
        JSONObject jData = new JSONObject();
        try {

            ESI_Master master = new ESI_Master();
            // Exchange and segment ids are mapped from their names by ESI_Master, and the names
            // are sent as well.
            final int eID = master.getExchID(gsCD.getExch());
            final int sID = master.getSegID(gsCD.getExch(), gsCD.getSeg());

            jData.put("eid", eID);
            jData.put("sid", sID);
            jData.put("exch", gsCD.getExch());
            jData.put("seg", gsCD.getSeg());
            jData.put("inst", gsCD.getInst());
            jData.put("expCode", gsCD.getExpCode());
            jData.put("optnType", gsCD.getOptnType());
            jData.put("strkPrc", gsCD.getStrkPrc());

            jData.put("src", "A");
            // The login-id preference key is also passed as the default value when no login id is
            // stored.
            jData.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref,
                    StatVar.loginID_pref));

            jData.put("Series", gsCD.getSeries());
            jData.put("symbol", gsCD.getUnderlying());
            jData.put("secID", gsCD.getSecID());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jData.toString();
    }


    @Override
    public void successSymDetail(GetSetSymbol obj) {
        try {
            // The progress dialog opened in getSymDetail is closed before routing, even for an
            // action that matches no case.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // actionP was set in sendBuySell before the request was sent, so this response is
            // routed to the action that started it. Only one request at a time is tracked: a
            // second tap before this response arrives overwrites actionP and dialog.
            switch (actionP) {
                case "BUY":
                    gotoPlaceOrder(obj, "BUY");
                    break;
                case "SELL":
                    gotoPlaceOrder(obj, "SELL");
                    break;
                case "details":
                    gotoSnapQuote(obj);
                    break;
                case "chart":
                    Intent intent = new Intent(getActivity(), Chart.class);
                    intent.putExtra("data", sendData(obj));
                    intent.putExtra("object", obj);
                    startActivity(intent);
                    break;
                case "alert":
                    // Passing true to the login check may prompt the user. The alert dialog opens
                    // only when the user is logged in.
                    if(StatMethod.checkUserIsLogin(getActivity(), true)) {
                        AlertsP alertsP = new AlertsP(getActivity(), this);
                        alertsP.createAlertDialog(obj);
                    }
                    break;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void sendBuySell(GetSetTopGainers gsTopG, String actionT) {
        try {
            StatMethod.hideKeyboard(getActivity());

            // Adapter action names are lowercase, while actionP stores "BUY"/"SELL" in uppercase,
            // because successSymDetail switches on the uppercase forms. Any other action string is
            // ignored and no request is sent.
            switch (actionT) {
                case "buy":
                    actionP = "BUY";
                    getSymDetail(gsTopG);
                    break;
                case "sell":
                    actionP = "SELL";
                    getSymDetail(gsTopG);
                    break;
                case "details":
                    actionP = "details";
                    getSymDetail(gsTopG);
                    break;
                case "chart":
                    actionP = "chart";
                    getSymDetail(gsTopG);
                    break;
                case "alert":
                    actionP = "alert";
                    getSymDetail(gsTopG);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Looks up the full symbol details for a mover row and shows a progress dialog. The reply
     * comes back in successSymDetail.
     */
    private void getSymDetail(GetSetTopGainers gsTopG) {
        try {
            String seg = gsTopG.getBcastdata().getBHeader().getSeg();
            String exch = gsTopG.getBcastdata().getBHeader().getEi();
            // Concatenating with an empty string turns the numeric security id into the string
            // that createScriptObject takes.
            String secID = "" + gsTopG.getBcastdata().getIExchSecurityId();

            ESI_Master master = new ESI_Master();
            final int eid = master.getExchID(exch);
            final int sid = master.getSegID(exch, seg);

            // Making object for the symbol detail request
            RequestObj reqObj = new RequestObj();
            final String objJOSN = reqObj.createScriptObject(eid, sid, secID);

            RequestHeader reqHead = new RequestHeader();
            // 207 is the request code sent in the header. Only reqData[1] is used as the request
            // body.
            String[] reqData = reqHead.createRequestHeader(207, objJOSN, Service.getScripData());

            dialog = new StatUI(getActivity()).
                    progressDialog("Loading...");
            dialog.show();
            // A new presenter is created for each request, and the field keeps only the latest
            // one.
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, reqData[1]);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fill ui with bcast data for
     * 1) Top Losers
     * 2) Top Gainers
     * 3) Volume Gainers
     */
    private void fillGainerLoserBcastData(HashMap<String, GetSetTL> hmBcast) {
        try {
            // A null or empty batch returns early, so the screen keeps its last values.
            if (hmBcast == null || hmBcast.size() == 0)
                return;

            // Update all gainers and losers
            fillGainerLOserOverWholeList(hmBcast);

            // Update gainers and losers over list
            fillGainerLoserOverListBcast(hmBcast);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Update the gainers and losers rcv
     * after bcast data.
     *
     * @param hmBcast Bcast container
     */
    private void fillGainerLOserOverWholeList(HashMap<String, GetSetTL> hmBcast) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            // All three lists must hold data. If any one is empty, none of them is updated, even
            // when the other two could be.
            if (listG == null || listG.size() == 0 || listL == null || listL.size() == 0 ||
                    listV == null || listV.size() == 0)
                return;

            for (int i = 0; i < listG.size(); i++) {
                GetSetTopGainers topGainers = listG.get(i);

                // The broadcast map is keyed by the security id as a decimal string. Items with no
                // entry in this batch keep their current values.
                GetSetTL gsBcast = hmBcast.get("" + topGainers.getBcastdata().getIExchSecurityId());
                double closeP = 0.0, ltp = 0.0, chng = 0.0, perChng = 0.0;

                // A parse failure here leaves ltp, chng and perChng at whatever was parsed before
                // the failure, with zero for the rest. The block below still writes them into the
                // item because gsBcast is not null.
                try {
                    if (gsBcast != null) {
                        // Until it is overwritten below, getFLastTradedPrice holds the previous
                        // ltp. Comparing it with the new one sets the flash direction: 100.0 to
                        // 99.5 gives -1 and 100.0 to 100.5 gives 1. An unchanged price leaves the
                        // earlier color as it is.
                        closeP = topGainers.getBcastdata().getFLastTradedPrice();
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());

                        // Set the prev ltp color
                        if(closeP > ltp)
                            topGainers.setLtpBgColor(-1);
                        else if(closeP < ltp)
                            topGainers.setLtpBgColor(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topGainers.setTperChange(perChng);
                    topGainers.getBcastdata().setfLastTradedPrice(ltp);
                    topGainers.getBcastdata().setfNetPriceChange(chng);
                    listG.set(i, topGainers);
                }

            }

            for (int i = 0; i < listL.size(); i++) {
                GetSetTopGainers topLoser = listL.get(i);

                GetSetTL gsBcast = hmBcast.get("" + topLoser.getBcastdata().getIExchSecurityId());
                double closeP = 0.0, ltp = 0.0, chng = 0.0, perChng = 0.0;

                try {
                    if (gsBcast != null) {
                        closeP = topLoser.getBcastdata().getFLastTradedPrice();
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());


                        // Set the prev ltp color
                        if(closeP > ltp)
                            topLoser.setLtpBgColor(-1);
                        else if(closeP < ltp)
                            topLoser.setLtpBgColor(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topLoser.setTperChange(perChng);
                    topLoser.getBcastdata().setfLastTradedPrice(ltp);
                    topLoser.getBcastdata().setfNetPriceChange(chng);
                    listL.set(i, topLoser);
                }
            }


            for (int i = 0; i < listV.size(); i++) {
                GetSetTopGainers topVolGainer = listV.get(i);

                GetSetTL gsBcast = hmBcast.get("" + topVolGainer.getBcastdata().getIExchSecurityId());
                double closeP = 0.0, ltp = 0.0, chng = 0.0, perChng = 0.0;

                try {
                    if (gsBcast != null) {
                        closeP = topVolGainer.getBcastdata().getFLastTradedPrice();
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());

                        // Set the prev ltp color
                        if(closeP > ltp)
                            topVolGainer.setLtpBgColor(-1);
                        else if(closeP < ltp)
                            topVolGainer.setLtpBgColor(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topVolGainer.setTperChange(perChng);
                    topVolGainer.getBcastdata().setfLastTradedPrice(ltp);
                    topVolGainer.getBcastdata().setfNetPriceChange(chng);
                    listV.set(i, topVolGainer);
                }

            }

            // The adapters are refreshed once, after all three lists are updated, not once per
            // item.
            adapGainers.datasetChange(listG, getActivity());
            adapLosers.datasetChange(listL, getActivity());
            adapVolGainers.datasetChange(listV, getActivity());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Update top4 gainers and losers
     * list with bcast data.
     *
     * @param hmBcast Bcast container
     */
    private void fillGainerLoserOverListBcast(HashMap<String, GetSetTL> hmBcast) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            // The tile rows read the application-wide lists, not listG and listL, so they can be
            // refreshed even when this fragment's own lists are empty.
            List<GetSetTopGainers> listG1 = ((MyApplication) getActivity().getApplication()).getTopGainersList(),
                    listL1 = ((MyApplication) getActivity().getApplication()).getTopLoserList();

            if (listG1 == null || listG1.size() == 0 || listL1 == null || listL1.size() == 0)
                return;

            // Creating a top 4 list out of topgainers/losers list
            List<GetSetTopGainers> listG2 = new ArrayList<>(listG1.subList(0, 4)),
                    listL2 = new ArrayList<>(listL1.subList(0, 4));

            // Check whether the rate is > 0
            // Fill the 4 textview with the top 4 gainers details
            int bgColor = R.drawable.gray_gradient, textColor = R.color.thiryfive_white,
                    perChngColor = R.color.thirytwo_white;
            for (int i = 0; i < listG2.size(); i++) {
                GetSetTopGainers topGainers = listG2.get(i);

                // Preparing to handle ltp,change and percChange diff
                GetSetTL gsBcast = hmBcast.get("" + topGainers.getBcastdata().getIExchSecurityId());
                double ltp = 0.0, chng = 0.0, perChng = 0.0;

                try {
                    if (gsBcast != null) {
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(gsBcast != null) {
                    topGainers.setTperChange(perChng);
                    topGainers.getBcastdata().setfLastTradedPrice(ltp);
                    topGainers.getBcastdata().setfNetPriceChange(chng);

                    // Gainer tile shading by percent change: 0.5 gets the dark green gradient, 2.0
                    // the medium one and 5.0 the light one. At zero or below, the shading and text
                    // colors stay as the earlier default or whatever an earlier tile set.
                    if (perChng > 0) {
                        textColor = R.color.overflow_bg;
                        perChngColor = R.color.overflow_bg;
                        if (perChng <= 1)
                            bgColor = R.drawable.dark_green_gradient;
                        else if (perChng <= 3)
                            bgColor = R.drawable.med_green_gradient;
                        else
                            bgColor = R.drawable.light_green_gradient;
                    }

                    // The loop index picks the view, so llGainer and the three gainer TextView
                    // arrays each need at least as many slots as listG2 has items (four).
                    llGainer[i].setBackgroundResource(bgColor);
                    gNameArray[i].setTextColor(getResources().getColor(textColor));
                    gPercChangeArray[i].setTextColor(getResources().getColor(perChngColor));


                    // These values are read back from the item just updated above, so they show
                    // the broadcast ltp and change, not the values loaded first.
                    gLtpArray[i].setText("" + listG2.get(i).getBcastdata().getFLastTradedPrice());
                    gNameArray[i].setText(listG2.get(i).getSSymbol());
                    gPercChangeArray[i].setText("" + df.format(listG2.get(i).getBcastdata().getFNetPriceChange())
                            + " (" + listG2.get(i).getTperChange() + "%)");

                    gNameArray[i].setSelected(true);
                }

            }
            for (int i = 0; i < listL2.size(); i++) {

                GetSetTopGainers topLoser = listL2.get(i);

                // Preparing to handle ltp,change and percChange diff
                GetSetTL gsBcast = hmBcast.get("" + topLoser.getBcastdata().getIExchSecurityId());
                double ltp = 0.0, chng = 0.0, perChng = 0.0;
                try {
                    if (gsBcast != null) {
                        ltp = Double.parseDouble(gsBcast.getLtp());
                        chng = Double.parseDouble(gsBcast.getChange());
                        perChng = Double.parseDouble(gsBcast.getPercChng());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (gsBcast != null) {
                    topLoser.setTperChange(perChng);
                    topLoser.getBcastdata().setfLastTradedPrice(ltp);
                    topLoser.getBcastdata().setfNetPriceChange(chng);

                    // Loser tile shading mirrors the gainers: -0.5 gets the dark red gradient,
                    // -2.0 the medium one and -5.0 the light one.
                    if (perChng < 0) {
                        textColor = R.color.overflow_bg;
                        perChngColor = R.color.overflow_bg;
                        if (perChng >= -1)
                            bgColor = R.drawable.dark_red_gradient;
                        else if (perChng >= -3)
                            bgColor = R.drawable.med_red_gradient;
                        else
                            bgColor = R.drawable.light_red_gradient;
                    }

                    // The loop index picks the view, so llLosers and the three loser TextView
                    // arrays each need at least four slots.
                    llLosers[i].setBackgroundResource(bgColor);
                    lNameArray[i].setTextColor(getResources().getColor(textColor));
                    lPercChangeArray[i].setTextColor(getResources().getColor(perChngColor));


                    lLtpArray[i].setText("" + listL2.get(i).getBcastdata().getFLastTradedPrice());
                    lNameArray[i].setText(listL2.get(i).getSSymbol());
                    lPercChangeArray[i].setText("" + df.format(listL2.get(i).getBcastdata().getFNetPriceChange())
                            + " (" + listL2.get(i).getTperChange() + "%)");

                    lNameArray[i].setSelected(true);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /*   ---------------  Corporate    ------------------*/

    private void populateCorporate(View view) {
        try {
            tvLoadC = (TextView) view.findViewById(R.id.tvLoadC);
            rvCorp = (RecyclerView) view.findViewById(R.id.rvCorp);
            vsCorp = (ViewSwitcher) view.findViewById(R.id.vsCorp);
            initCorporate(view);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

}
