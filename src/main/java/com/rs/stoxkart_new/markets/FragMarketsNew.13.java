package com.rs.stoxkart_new.markets;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI,
        AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI,
        ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI,
        ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI,
        ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {

    private DecimalFormat df = new DecimalFormat("#0.00");
    private TopMoversP moversP;
    private TopMoversP losersP;
    private TopMoversP volGainP;

    private TextView tvLoadGain, tvLoadLos, tvLoadVolGainers, tvLoadStocks;
    private ViewSwitcher vsGain, vsLosers, vsVolGainers, vwStocks;
    private ILBA_TopMovers adapGainers, adapLosers, adapVolGainers;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvGainers, rvLosers, rvVolGainers;
    private ArrayList<GetSetTopGainers> listG, listL, listV, listGFull, listLFull, listVFull;
    private ArrayList<GetSetTopGainers> listTopGainLoser;
    private ArrayList<GetSetTopGainers> listAllMS = new ArrayList<>();
    private int exchCodeTGL = 1;
    private int sectorCodeTGL = -1;
    private int indicatorTGL = 1;
    private int segmentTGL = 1;

    private LinearLayout[] llGainer, llLosers;

    private TextView[] gNameArray, gPercChangeArray, lNameArray, lPercChangeArray,
            gLtpArray, lLtpArray, topGainTradeSym, topGainSym, topGainLtp, topGainChange,
            topLossTradeSym, topLossSym, topLossLtp, topLossChange,
            topVolTradeSym, topVolSym, topVolLtp, topVolChange;

    /**
     * Unlike callLosers and callVolume, this has no activity check and no catch, and it reuses the
     * presenter once created. The 120 request is tagged "G".
     */
    private void callGainers() {
        if (moversP == null) {
            moversP = new TopMoversP(this);
        }
        moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, "G", true);
    }

    private void callLosers() {
        try {
            if (getActivity() == null) {
                return;
            }
            // A new presenter is made on every call, whereas the gainer and volume presenters are
            // reused.
            losersP = new TopMoversP(this);
            losersP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, "L", true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callVolume() {
        try {
            if (getActivity() == null) {
                return;
            }
            if (volGainP == null) {
                volGainP = new TopMoversP(this);
            }
            // Volume uses request 121 with indicator 0 and an empty type string, which later
            // routes every volume response to the default branches.
            volGainP.gainers(121, 0, exchCodeTGL, sectorCodeTGL, segmentTGL, "", true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMovers(List<GetSetTopGainers> list, String request, boolean isMktStat) {
        try {
            if (getActivity() == null) {
                return;
            }
            // isMktStat selects the output. True fills the three recycler-view cards; false fills
            // the fixed four-row gainer or loser grid and also stores the list on the application
            // object.
            if (isMktStat) {
                fillMktStatData(list, request);
            } else {
                try {
                    switch (request) {
                        // Only "G" and "L" are stored on the application object; any other request
                        // string is passed on to fillGainerLoserValue, which ignores it.
                        case "G":
                            ((MyApplication) getActivity().getApplication()).setTopGainersList(list);
                            break;
                        case "L":
                            ((MyApplication) getActivity().getApplication()).setTopLoserList(list);
                            break;
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

                fillGainerLoserValue(list, request);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillGainerLoserValue(List<GetSetTopGainers> list, String request) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }
            // Kept as a copy so the error callbacks can tell whether an earlier load already put
            // rows on screen, and leave those rows in place.
            listTopGainLoser = new ArrayList<>(list);
            if (request.equalsIgnoreCase("G")) {
                ArrayList<GetSetTopGainers> listObj = new ArrayList<>(list);
                int iterate = 4, bgDrawable;

                // Always reads exactly four rows. A response with one to three entries passes the
                // empty check above, then throws IndexOutOfBoundsException at the missing row. The
                // catch below logs it and skips setDisplayedChild(1), so rows already filled stay
                // on screen.
                for (int i = 0; i < iterate; i++) {
                    double perChange = listObj.get(i).getTperChange();
                    // Background by percentage change. Changes above 0 up to 1 get the dark shade,
                    // above 1 up to 3 the medium shade, and anything higher the light shade. For
                    // example, 2.5 maps to med_green_gradient. Zero or negative values fall back
                    // to gray.
                    if (perChange > 0) {
                        if (perChange <= 1) {
                            bgDrawable = R.drawable.dark_green_gradient;
                        } else if (perChange <= 3) {
                            bgDrawable = R.drawable.med_green_gradient;
                        } else {
                            bgDrawable = R.drawable.light_green_gradient;
                        }
                    } else {
                        bgDrawable = R.drawable.gray_gradient;
                    }

                    llGainer[i].setBackgroundResource(bgDrawable);

                    gNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    gPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));

                    gNameArray[i].setText(list.get(i).getSSymbol());
                    gLtpArray[i].setText("" + list.get(i).getBcastdata().getFLastTradedPrice());
                    gPercChangeArray[i].setText(df.format(listObj.get(i).getBcastdata().getFNetPriceChange()) + " (" + listObj.get(i).getTperChange() + "%)");

                    gNameArray[i].setSelected(true);
                }
            } else if (request.equalsIgnoreCase("L")) {
                ArrayList<GetSetTopGainers> listObj = new ArrayList<>(list);
                int iterate = 4, bgDrawable;

                // Same fixed count of four as the gainers branch, with the same failure when fewer
                // than four losers arrive.
                for (int i = 0; i < iterate; i++) {
                    double perChange = listObj.get(i).getTperChange();
                    // Mirror of the gainer bands for negative changes. Changes from 0 down to -1
                    // (exclusive of 0) get dark red, down to -3 medium red, and lower values light
                    // red. For example, -4.2 maps to light_red_gradient. Zero or positive values
                    // get gray.
                    if (perChange < 0) {
                        if (perChange >= -1) {
                            bgDrawable = R.drawable.dark_red_gradient;
                        } else if (perChange >= -3) {
                            bgDrawable = R.drawable.med_red_gradient;
                        } else {
                            bgDrawable = R.drawable.light_red_gradient;
                        }
                    } else {
                        bgDrawable = R.drawable.gray_gradient;
                    }

                    llLosers[i].setBackgroundResource(bgDrawable);

                    lNameArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));
                    lPercChangeArray[i].setTextColor(getResources().getColor(R.color.overflow_bg));

                    lNameArray[i].setText(list.get(i).getSSymbol());
                    lLtpArray[i].setText("" + list.get(i).getBcastdata().getFLastTradedPrice());
                    lPercChangeArray[i].setText(df.format(listObj.get(i).getBcastdata().getFNetPriceChange()) + " (" + listObj.get(i).getTperChange() + "%)");

                    lNameArray[i].setSelected(true);
                }
            }
            vwStocks.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillMktStatData(List<GetSetTopGainers> list, String type) {
        // Any type other than "G" or "L", including the empty string used by callVolume, is
        // treated as volume gainers.
        switch (type.toUpperCase()) {
            case "G":
                listGFull = new ArrayList<>();
                listGFull.addAll(list);
                break;
            case "L":
                listLFull = new ArrayList<>();
                listLFull.addAll(list);
                break;
            default:
                listVFull = new ArrayList<>();
                listVFull.addAll(list);
                break;
        }

        // only the first three entries are shown in the overview
        ArrayList<GetSetTopGainers> listTopGainers = new ArrayList<>();
        listTopGainers.addAll(list);
        if (listTopGainers.size() > 3) {
            // Clears through list.size(), not listTopGainers.size(); the two sizes are equal here
            // because listTopGainers was just filled from list alone.
            listTopGainers.subList(3, list.size()).clear();
        }

        // listAllMS is never cleared in this class, so every market-status response adds up to
        // three more rows. A repeated refresh leaves duplicate entries, and createESMapMS then
        // lists the same security ID more than once under its key.
        listAllMS.addAll(listTopGainers);

        switch (type.toUpperCase()) {
            case "G":
                listG = new ArrayList<>();
                listG.addAll(listTopGainers);
                adapGainers = new ILBA_TopMovers(listG, getActivity(), this, true, true);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.isAutoMeasureEnabled();
                rvGainers.setLayoutManager(linearLayoutManager);
                rvGainers.setAdapter(adapGainers);
                vsGain.setDisplayedChild(1);
                break;
            case "L":
                listL = new ArrayList<>();
                listL.addAll(listTopGainers);
                adapLosers = new ILBA_TopMovers(listL, getActivity(), this, true, true);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.isAutoMeasureEnabled();
                rvLosers.setLayoutManager(linearLayoutManager);
                rvLosers.setAdapter(adapLosers);
                vsLosers.setDisplayedChild(1);
                break;
            default:
                listV = new ArrayList<>();
                listV.addAll(listTopGainers);
                adapVolGainers = new ILBA_TopMovers(listV, getActivity(), this, true, true);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.isAutoMeasureEnabled();
                rvVolGainers.setLayoutManager(linearLayoutManager);
                rvVolGainers.setAdapter(adapVolGainers);
                vsVolGainers.setDisplayedChild(1);
                break;
        }

    }

    private void startThreadGainers() {
        try {
            // Groups every row collected in listAllMS by exchange and segment, then passes the
            // groups to addToAllMap.
            HashMap<String, ArrayList<String>> allGainerMap = createESMapMS();
            addToAllMap(allGainerMap);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateTopGainValue(ArrayList<GetSetTopGainers> listTopGainers) {
        // Writes one label per list entry, so the label arrays must be at least as long as the
        // list.
        for (int i = 0; i < listTopGainers.size(); i++) {
            GetSetTopGainers topGainers = listTopGainers.get(i);
            String symbol = topGainers.getSSymbol();
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // A symbol containing "|" is split into fields. Field 0 is the short symbol and field
            // 1 the display name. Only a five-field symbol also yields a strike (field 2) and an
            // expiry (field 3). Any other field count leaves this trade-symbol label unchanged.
            if (topGainers.getSSymbol().contains("|")) {
                String[] tempSym = symbol.split("\\|");
                symbol = tempSym[0];
                String secName = tempSym[1];
                if (tempSym.length == 5) {
                    // Throws NumberFormatException if field 2 is not numeric; nothing in this
                    // method catches it.
                    double strke = Double.parseDouble(tempSym[2]);
                    String expDate = tempSym[3];
                    // An expiry of "XX" shows only the name, without strike or expiry.
                    if (expDate.equalsIgnoreCase("XX")) {
                        topGainTradeSym[i].setText(secName);
                    } else {
                        topGainTradeSym[i].setText(secName + " - " + format.format(strke) + " - " + expDate);
                    }
                }
            } else {
                topGainTradeSym[i].setText(topGainers.getSSymbol() + " - " + topGainers.getSSeries());
            }
            topGainSym[i].setText(symbol);
            topGainLtp[i].setText(format.format(topGainers.getBcastdata().getFLastTradedPrice()));
            topGainChange[i].setText(
                    format.format(topGainers.getBcastdata().getFNetPriceChange()) + " (" + format.format(topGainers.getTperChange()) + "%) ");
            // The red colour is chosen from the sign of the text form of the change. The colour is
            // never reset to another colour here, so a reused label keeps red after the value
            // turns positive.
            if (String.valueOf(topGainers.getTperChange()).startsWith("-")) {
                topGainChange[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
        }
    }

    private void populateTopLossValue(ArrayList<GetSetTopGainers> listTopLoser) {
        for (int i = 0; i < listTopLoser.size(); i++) {
            GetSetTopGainers topLosser = listTopLoser.get(i);
            String symbol = topLosser.getSSymbol();
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // Same "|" field layout and five-field rule as the gainers method.
            if (topLosser.getSSymbol().contains("|")) {
                String[] tempSym = symbol.split("\\|");
                symbol = tempSym[0];
                String secName = tempSym[1];
                if (tempSym.length == 5) {
                    double strke = Double.parseDouble(tempSym[2]);
                    String expDate = tempSym[3];
                    if (expDate.equalsIgnoreCase("XX")) {
                        topLossTradeSym[i].setText(secName);
                    } else {
                        topLossTradeSym[i].setText(secName + " - " + format.format(strke) + " - " + expDate);
                    }
                }
            } else {
                topLossTradeSym[i].setText(topLosser.getSSymbol() + " - " + topLosser.getSSeries());
            }
            topLossSym[i].setText(symbol);
            topLossLtp[i].setText(format.format(topLosser.getBcastdata().getFLastTradedPrice()));
            topLossChange[i].setText(
                    format.format(topLosser.getBcastdata().getFNetPriceChange()) + " (" + format.format(topLosser.getTperChange()) + "%) ");
            if (String.valueOf(topLosser.getTperChange()).startsWith("-")) {
                topLossChange[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
        }
    }

    private void populateTopVolValue(ArrayList<GetSetTopGainers> listTopVolGainers) {
        for (int i = 0; i < listTopVolGainers.size(); i++) {
            GetSetTopGainers topVolGainers = listTopVolGainers.get(i);
            String symbol = topVolGainers.getSSymbol();
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            // Same "|" field layout and five-field rule as the gainers method.
            if (topVolGainers.getSSymbol().contains("|")) {
                String[] tempSym = symbol.split("\\|");
                symbol = tempSym[0];
                String secName = tempSym[1];
                if (tempSym.length == 5) {
                    double strke = Double.parseDouble(tempSym[2]);
                    String expDate = tempSym[3];
                    if (expDate.equalsIgnoreCase("XX")) {
                        topVolTradeSym[i].setText(secName);
                    } else {
                        topVolTradeSym[i].setText(secName + " - " + format.format(strke) + " - " + expDate);
                    }
                }
            } else {
                topVolTradeSym[i].setText(topVolGainers.getSSymbol() + " - " + topVolGainers.getSSeries());
            }
            topVolSym[i].setText(symbol);
            topVolLtp[i].setText(format.format(topVolGainers.getBcastdata().getFLastTradedPrice()));
            topVolChange[i].setText(
                    format.format(topVolGainers.getBcastdata().getFNetPriceChange()) + " (" + format.format(topVolGainers.getTperChange()) + "%) ");
            if (String.valueOf(topVolGainers.getTperChange()).startsWith("-")) {
                topVolChange[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
        }
    }

    private HashMap<String, ArrayList<String>> createESMapMS() {
        HashMap<String, ArrayList<String>> ESMap = new HashMap<String, ArrayList<String>>();
        String key;
        for (int i = 0; i < listAllMS.size(); i++) {
            GetSetTopGainers getSet = listAllMS.get(i);
            // Key format is "<ei>-<seg>" from the broadcast header; rows sharing that pair are
            // collected under one list of security IDs as strings.
            key = getSet.getBcastdata().getBHeader().getEi() + "-" + getSet.getBcastdata().getBHeader().getSeg();
            if (ESMap.containsKey(key)) {
                ESMap.get(key).add("" + getSet.getBcastdata().getIExchSecurityId());
            } else {
                ArrayList<String> SID = new ArrayList<>();
                SID.add("" + getSet.getBcastdata().getIExchSecurityId());
                ESMap.put(key, SID);
            }
        }
        return ESMap;
    }

    @Override
    public void errorMovers(String request, boolean isMktStat) {
        try {
            // Returns early when ifVisible() is true, so the error UI below is updated only when
            // that check is false.
            if (ifVisible()) {
                return;
            }
            if (isMktStat) {
                // Error callbacks chain the market-status loads: a gainer failure still starts the
                // loser request, and a loser failure starts the volume request. This keeps the
                // three cards loading one after another even when an earlier one fails.
                if (request.equalsIgnoreCase("G")) {
                    listGFull = new ArrayList<>();
                    tvLoadGain.setText("No Gainers at this moment");
                    vsGain.setDisplayedChild(0);
                    callLosers();
                } else if (request.equalsIgnoreCase("L")) {
                    listLFull = new ArrayList<>();
                    tvLoadLos.setText("No Losers at this moment");
                    vsLosers.setDisplayedChild(0);
                    callVolume();
                } else {
                    listVFull = new ArrayList<>();
                    tvLoadVolGainers.setText("No Volume Gainers at this moment");
                    vsVolGainers.setDisplayedChild(0);
                }
            } else {
                // The "no data" view replaces the grid only when nothing was loaded before, so a
                // later failed refresh keeps the last good rows.
                if (listTopGainLoser == null || listTopGainLoser.size() == 0) {
                    tvLoadStocks.setText(getString(R.string.looks_like_no_data));
                    vwStocks.setDisplayedChild(0);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMovers(String request, boolean isMktStat) {
        try {
            if (ifVisible()) {
                return;
            }
            if (isMktStat) {
                if (request.equalsIgnoreCase("G")) {
                    listGFull = new ArrayList<>();
                    tvLoadGain.setText(getString(R.string.paramError));
                    vsGain.setDisplayedChild(0);
                    callLosers();
                } else if (request.equalsIgnoreCase("L")) {
                    listLFull = new ArrayList<>();
                    tvLoadLos.setText(getString(R.string.paramError));
                    vsLosers.setDisplayedChild(0);
                    callVolume();
                } else {
                    listVFull = new ArrayList<>();
                    tvLoadVolGainers.setText(getString(R.string.paramError));
                    vsVolGainers.setDisplayedChild(0);
                }
            } else {
                if (listTopGainLoser == null || listTopGainLoser.size() == 0) {
                    tvLoadStocks.setText(getString(R.string.paramError));
                    vwStocks.setDisplayedChild(0);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMovers(String request, boolean isMktStat) {
        try {
            if (ifVisible()) {
                return;
            }
            if (isMktStat) {
                if (request.equalsIgnoreCase("G")) {
                    // Only the internet-error path also nulls the short display list; the other
                    // error paths leave it as it was.
                    listG = null;
                    listGFull = new ArrayList<>();
                    tvLoadGain.setText(getString(R.string.internetError));
                    vsGain.setDisplayedChild(0);
                    callLosers();
                } else if (request.equalsIgnoreCase("L")) {
                    listL = null;
                    listLFull = new ArrayList<>();
                    tvLoadLos.setText(getString(R.string.internetError));
                    vsLosers.setDisplayedChild(0);
                    callVolume();
                } else {
                    listV = null;
                    listVFull = new ArrayList<>();
                    tvLoadVolGainers.setText(getString(R.string.internetError));
                    vsVolGainers.setDisplayedChild(0);
                }
            } else {
                if (listTopGainLoser == null || listTopGainLoser.size() == 0) {
                    // Uses internet_Error here, a different resource from the internetError used
                    // by the market-status branch above.
                    tvLoadStocks.setText(getString(R.string.internet_Error));
                    vwStocks.setDisplayedChild(0);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void gotoPlaceOrder(GetSetSymbol placeOrderObj, String buySell) {
        // Stops without opening the order screen when the login check fails; the true argument is
        // passed on to that check.
        if (!(StatMethod.checkUserIsLogin(getActivity(), true))) {
            return;
        }
        Intent intent = new Intent(getActivity(), PlaceOrder.class);
        intent.putExtra("whichScreen", 1);
        intent.putExtra("object", placeOrderObj);
        intent.putExtra("buySell", buySell);
        startActivity(intent);
        // Needs the fragment to be attached; getActivity() is dereferenced without a null check.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void gotoSnapQuote(GetSetSymbol detailsObj) {
        Intent intent = new Intent(getActivity(), Snapquote.class);
        intent.putExtra("object", detailsObj);
        startActivity(intent);
    }

    private String displayChart(String symbol, int SecurityID) {
        // Builds the chart request as JSON text. If a put throws, the failure is logged and the
        // fields added so far are still returned.
        JSONObject input = new JSONObject();
        try {
            // Exchange and security IDs are fixed at 0 with index exchange fields; the chart is
            // identified by the symbol and secID arguments instead.
            input.put("eid", 0);
            input.put("sid", 0);
            input.put("exch", "IDX");
            input.put("seg", "I");
            input.put("inst", "IDX");
            input.put("expCode", 0);
            input.put("optnType", "");
            input.put("strkPrc", "");
            input.put("src", "M");
            // The preference key is also passed as the default value, so the key name itself is
            // sent when no login ID is stored.
            input.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            input.put("userType", "C");
            input.put("Series", "");
            input.put("symbol", symbol);
            input.put("secID", SecurityID);
            input.put("intHist", "I");
            input.put("ispull", true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return input.toString();
    }

}
