package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.GetSetIdxCode;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.RequestHeader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import websocket.WebSocketNew;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI,
        TopMoversOverviewP.TopMoversOverviewI,
        RsrchReccoP.RsrchReccoI,
        AdvDecP.AdvDecI,
        View.OnClickListener,
        PortfolioP.PortfolioI,
        LimitP.LimitI,
        ILBA_SS.ILBA_SSI,
        GetPosI,
        ILBA_Indices.IndexCompositionIM,
        IndexCompositionP.IndexCompositionI,
        OnClickInterface,
        TopMoversP.TopMoversI,
        SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {
    ViewPager viewPagerMkt;
    private IndexPull indexPullObj;
    private View parentExchMsg, parentMktStat;
    private TextView tvLoadE, tvLoadMktS;
    private RecyclerView rvMktStatus;
    private ILBA_MktStatus adapterMS;
    private LinearLayoutManager lvmMS;
    private ViewSwitcher vsExchMsg, vsMktStatus;
    private MktStatusP mktStatusP;
    public ArrayList<GetSetPosition> list_position;
    private int positionMain = 0;
    private SwipeRefreshLayout swipeViewMS, swipeViewExchMsg;

    @Override
    public void paramErrorExch() {
        try {
            // Nothing is updated while ifVisible() returns true.
            if (ifVisible())
                return;

            swipeViewExchMsg = (SwipeRefreshLayout) parentExchMsg.findViewById(R.id.swipe_loadE);
            swipeViewExchMsg.setOnRefreshListener(this);
            tvLoadE.setText(getString(R.string.paramError));
            vsExchMsg.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {

        switch (positionMain) {

            case 6:
                // Position 6 is the exchange-message tab. The spinner is left showing for one
                // second before it is cleared and the reload starts.
                swipeViewExchMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeViewExchMsg.setRefreshing(false);
                        callExchMsg();
                    }
                }, 1000);

                break;
            // Position 7 is the market-status tab. Any other position does nothing, so the spinner
            // on other tabs is never cleared here.
            case 7:
                swipeViewMS.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeViewMS.setRefreshing(false);
                        callMktStatus();
                    }
                }, 1000);

                break;

        }
    }

    private void populateMS(View view) {
        try {
            rvMktStatus = (RecyclerView) view.findViewById(R.id.rvMktStatus);
            vsMktStatus = (ViewSwitcher) view.findViewById(R.id.vsMktStatus);
            tvLoadMktS = (TextView) view.findViewById(R.id.tvLoadMktS);
            lvmMS = new LinearLayoutManager(getActivity());
            lvmMS.setAutoMeasureEnabled(false);
            initMS();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callMktStatus() {
        try {
            tvLoadMktS.setText(getString(R.string.stdLoad));
            vsMktStatus.setDisplayedChild(0);
            mktStatusP = new MktStatusP(getActivity(), FragMarketsNew.this);
            mktStatusP.getMktStatus();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean isLoad = true;

    @Override
    public void successStatus(ArrayList<GetSetMktStatus> array_list) {
        try {

            if (getActivity() == null)
                return;

            // On success the refresh listener is attached to the list's swipe layout
            // (swipe_listMS). The error paths attach it to the loading view's layout
            // (swipe_loadMS), so pull-to-refresh works from whichever child is showing.
            swipeViewMS = (SwipeRefreshLayout) parentMktStat.findViewById(R.id.swipe_listMS);
            swipeViewMS.setOnRefreshListener(this);
            ESI_Master master = new ESI_Master();
            GetSetMktStatus oS;
            ArrayList<GetSetMktStatus> array_listTemp = new ArrayList<>();
            for (int i = 0; i < array_list.size(); i++) {
                oS = array_list.get(i);
                // Only statuses whose key maps to a non-empty exchange code are kept. For example,
                // if three statuses arrive and one key maps to "", the list shows two rows.
                if (!master.getExchSMC(oS.getKey()).equalsIgnoreCase("")) {
                    array_listTemp.add(oS);
                }
            }
            adapterMS = new ILBA_MktStatus(array_listTemp, getActivity());
            rvMktStatus.setLayoutManager(lvmMS);
            rvMktStatus.setAdapter(adapterMS);
            // Child 1 is the list and child 0 is the loading or error text.
            vsMktStatus.setDisplayedChild(1);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initMS() {
        callMktStatus();
    }


    @Override
    public void internetErrorExchMS() {
        try {
            if (ifVisible())
                return;

            swipeViewMS = (SwipeRefreshLayout) parentMktStat.findViewById(R.id.swipe_loadMS);
            swipeViewMS.setOnRefreshListener(this);
            tvLoadMktS.setText(getString(R.string.internetError));
            vsMktStatus.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorExchMS() {
        try {
            if (ifVisible())
                return;

            swipeViewMS = (SwipeRefreshLayout) parentMktStat.findViewById(R.id.swipe_loadMS);
            swipeViewMS.setOnRefreshListener(this);
            tvLoadMktS.setText(getString(R.string.paramError));
            vsMktStatus.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callOtherTab() {
        // This runs only once per fragment instance. Logged-in users keep 7 off-screen pages alive
        // and guests keep 5.
        if (isLoad) {
            if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                viewPagerMkt.setOffscreenPageLimit(7);
            } else {
                viewPagerMkt.setOffscreenPageLimit(5);
            }
            isLoad = false;
        }
    }

    @Override
    public void sendBuySell(GetSetSymbol oj, String mType) {
        // The action is matched without regard to case. Any action not listed is ignored.
        switch (mType.toLowerCase()) {
            case "buy":
                gotoPlaceOrder(oj, "BUY");
                break;
            case "sell":
                gotoPlaceOrder(oj, "SELL");
                break;
            case "details":
                gotoSnapQuote(oj);
                break;
            case "chart":
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(oj));
                intent.putExtra("object", oj);
                startActivity(intent);
                break;
            case "alert":
                // An alert can be created only after the login check passes.
                if (StatMethod.checkUserIsLogin(getActivity(), true))
                    new AlertsP(getActivity(), FragMarketsNew.this).createAlertDialog(oj);

                break;

        }
    }

    private void callChartType() {
        try {
            loadWeb("javascript:changeChartType('M')");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void refreshData(HashMap<String, GetSetTL> tickBCastHM) {

        try {

            fillGainerLoserBcastData(tickBCastHM);
            fillRecentBcastData(tickBCastHM);
        } catch (Exception e) {
            // A failure in the crash report itself is caught and reported again, so a tick refresh
            // never throws out of this method.
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception ex) {
                StatMethod.sendCrashlytics(ex);
            }
        }
    }

    private void fillRecentBcastData(HashMap<String, GetSetTL> tickBCastHM) {
        try {
            if (tickBCastHM == null || tickBCastHM.size() == 0)
                return;
            // Only rows whose security ID has an entry in this tick map are updated. Every other
            // row keeps its last values.
            for (int i = 0; i < recentList.size(); i++) {
                GetSetSymbol oS = recentList.get(i);

                GetSetTL oTL = tickBCastHM.get(oS.getSecID());

                if (oTL != null) {
                    double d_ltp = Double.parseDouble(oTL.getLtp());
                    double d_chng = Double.parseDouble(oTL.getPercChng());
                    double d_netChng = Double.parseDouble(oTL.getChange());
                    // The colour is computed before setLtp, because it compares the stored
                    // previous LTP with the new tick. Moving it after setLtp would always compare
                    // a value with itself.
                    int curColor = compareData(oS.getLtp(), d_ltp);
                    oS.setLtpBgColor(curColor);
                    long longVol;
                    // An empty volume string is treated as 0, because Long.parseLong would throw
                    // on it.
                    if (oTL.getVolume().equalsIgnoreCase(""))
                        longVol = 0;
                    else
                        longVol = Long.parseLong(oTL.getVolume());

                    oS.setLtp(d_ltp);
                    oS.setChange(d_netChng);
                    oS.setPercChng(d_chng);
                    oS.setVolume(longVol);

                    try {
                        recentList.set(i, oS);
                        // This runs in its own try block, so a failure on one row is reported and
                        // the loop goes on with the remaining rows.
                        adapterVisited.updateRow(i, oS);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private ILBA_SelectonView adapter;
    private Spinner spExchIndices;
    private String exchindices = "NSE";
    private ILBA_Recents adapterVisited;
    private ArrayList<String> indexListWebSocket = new ArrayList<>();
    private ArrayList<GetSetSymbol> recentList;
    private GetSetIndices object;
    private void stopIndicesTick() {
        try {
            killAllDataTimer();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void killAllDataTimer() {
        Log.e("FragMarket", "==========killAllDataTimer");
        if (indexPullObj != null) {
            indexPullObj.interrupt();
            indexPullObj = null;
        }
    }

    public void getIndices(boolean isWebSocket) {
        // Any running pull thread is stopped first. indexPullObj is therefore always null below,
        // and a new IndexPull is built with the new headers each time.
        killAllDataTimer();
        try {
            String[] headerinput = null;
            if (isWebSocket)
                headerinput = createIndicesUrl();
            else
                headerinput = createIndexParams();

            if (indexPullObj == null) {
                indexPullObj = new IndexPull(headerinput);
            }
            indexPullObj.start();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private String[] createIndicesUrl() {
        String[] header = null;
        ArrayList<GetSetSectorIndexMaster> lst = StatMethod.getSectorIndexMasterList(getActivity(), getActivity().getString(R.string.app_name));
        // index ids left out of the request
        ArrayList<Integer> tempLst = new ArrayList<Integer>();
        tempLst.add(14);
        tempLst.add(15);
        tempLst.add(16);
        tempLst.add(21);

        tempLst.add(22);
        tempLst.add(35);
        tempLst.add(37);


        // index ids always requested
        ArrayList<Integer> tmpLst = new ArrayList<Integer>();
        tmpLst.add(13);
        tmpLst.add(25);
        tmpLst.add(50);
        tmpLst.add(51);
        tmpLst.add(48);
        tmpLst.add(49);

        ArrayList<String> list = new ArrayList<String>(lst.size());
        // A master entry is used only if it is of type "I", is not excluded, and belongs to the
        // exchange picked in the spinner.
        for (GetSetSectorIndexMaster data : lst) {
            if (data.getType().equalsIgnoreCase("I"))
                if (!tempLst.contains(data.getIndexSecId()))
                    if (exchindices.equalsIgnoreCase(data.getExchId())) {
                        list.add("" + data.getIndexSecId());
                    }


        }
        // The fixed IDs are added only when they are missing, so none appears twice. For example,
        // master IDs "13" and "26" give "13","26","25","50","51","48","49".
        for (int i = 0; i < tmpLst.size(); i++) {
            if (!list.contains("" + tmpLst.get(i)))
                list.add("" + tmpLst.get(i));
        }

        try {
            JSONArray jsonArray = new JSONArray(list);
            JSONObject jObForLogin = new JSONObject();
            jObForLogin.put("Exch", 0);
            jObForLogin.put("SecIdxCode", -1);
            jObForLogin.put("Seg", 0);
            jObForLogin.put("ScripIdLst", jsonArray);
            RequestHeader requestHeader = new RequestHeader();
            // If building the JSON throws, header stays null and null is returned to the caller.
            header = requestHeader.createRequestHeader(StatVar.tlMbpReqCode, jObForLogin.toString(), Service.getLiveFeed());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return header;
    }

    private String[] createIndexParams() {
        String[] header = null;
        try {
            String strLoginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
            JSONArray array = new JSONArray();
            ArrayList<GetSetIdxCode> array_listIdxCode = StatMethod.getArrayList(getActivity(), StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            if (array_listIdxCode != null) {
                // The four stored codes replace StatVar.idx1..idx4 only when exactly four were
                // saved. With any other count, the current StatVar values are sent unchanged.
                if (array_listIdxCode.size() == 4) {
                    StatVar.idx1 = array_listIdxCode.get(0).getIdxCode();
                    StatVar.idx2 = array_listIdxCode.get(1).getIdxCode();
                    StatVar.idx3 = array_listIdxCode.get(2).getIdxCode();
                    StatVar.idx4 = array_listIdxCode.get(3).getIdxCode();
                }
                array.put(StatVar.idx1);
                array.put(StatVar.idx2);
                array.put(StatVar.idx3);
                array.put(StatVar.idx4);
            } else {
                // When nothing is saved for this login, four default codes are sent. They are also
                // saved under the login ID, so the next call takes the saved-list branch.
                array.put("13");
                array.put("25");
                array.put("50");
                array.put("51");
                ArrayList<GetSetIdxCode> array_listIdx = new ArrayList<GetSetIdxCode>();
                GetSetIdxCode oS;
                for (int i = 0; i < array.length(); i++) {
                    oS = new GetSetIdxCode();
                    // The JSON values are stored as strings, so each is turned into text before it
                    // is parsed as an int.
                    oS.setIdxCode(Integer.parseInt("" + array.get(i)));
                    array_listIdx.add(oS);
                }
                StatMethod.saveArrayList(getActivity(), array_listIdx, strLoginID);
            }

            JSONObject jObForLogin = new JSONObject();
            jObForLogin.put("Exch", 0);
            jObForLogin.put("SecIdxCode", -1);
            jObForLogin.put("Seg", 0);
            jObForLogin.put("ScripIdLst", array);
            RequestHeader requestHeader = new RequestHeader();
            header = requestHeader.createRequestHeader(StatVar.tlMbpReqCode, jObForLogin.toString(), Service.getLiveFeed());
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
        return header;
    }


    @Override
    public void successPos(List<GetSetPosition> positions) {
        // A new list is made each time, so the previous positions are replaced rather than added
        // to.
        list_position = new ArrayList<>();
        list_position.addAll(positions);
        if (StatVar.isWebsocket) {
            callWebSocketConnect();
        }

    }

    private void initSpinIndices() {
        try {
            if (getActivity() == null)
                return;

            ArrayList<String> array_spin = ((MyApplication) getActivity().getApplication()).getExchList();
            // NCDEX is removed from the list shared by the application before the adapter is
            // built.
            array_spin.remove("NCDEX");
            if (array_spin == null || array_spin.size() == 0)
                return;

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list, array_spin);
            adapter.setDropDownViewResource(R.layout.splist);
            spExchIndices.setAdapter(adapter);
            // The tag holds the last position that was handled. Starting at 0 makes the first
            // automatic selection of item 0 return early.
            spExchIndices.setTag(0);
            spExchIndices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    if ((int) parent.getTag() == position) {
                        return;
                    }
                    String selected = parent.getSelectedItem().toString();
                    // Choosing the exchange that is already active does not resubscribe.
                    if (exchindices.equalsIgnoreCase(selected))
                        return;


                    // Only NSE, BSE and MCX change exchindices. Any other name keeps the previous
                    // exchange, but the tag and the reload below still run.
                    switch (selected.toLowerCase()) {

                        case "nse":
                            exchindices = "NSE";
                            break;
                        case "bse":
                            exchindices = "BSE";
                            break;
                        case "mcx":
                            exchindices = "MCX";
                            break;


                    }

                    parent.setTag(position);
                    callIndices();
                    if (StatVar.isWebsocket) {
                        // If no subscription was ever sent, there is nothing to replace, so the
                        // method returns before the new exchange is subscribed.
                        if (addindexListSocket == null || addindexListSocket.size() == 0)
                            return;
                        if (StatVar.webSocketNew == null) {
                            String url = Service.webSocket;
                            // User type "C" connects with the login ID as its session. Any other
                            // type uses the guest ID.
                            String sessionId = StatVar.userType.equalsIgnoreCase("C") ? StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                            StatVar.webSocketNew = new WebSocketNew(url, sessionId, getActivity());
                            StatVar.webSocketNew.ConnectToWebSocket();
                        }
                        // The previous exchange's index subscription is removed before the new one
                        // is added by webSocketIndices.
                        StatVar.webSocketNew.deleteIndexRequest(addindexListSocket, false, false, true, false, true);

                        webSocketIndices();

                    } else {
                        // In polling mode the old thread is stopped, and a new one is started with
                        // the list for the new exchange.
                        killAllDataTimer();
                        if (indexPullObj == null)
                            getIndices(true);
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }

    }

    /**
     * This holds the exact "0|id" strings last subscribed, so they can be sent again on
     * unsubscribe.
     */
    ArrayList<String> addindexListSocket = new ArrayList<>();

    private void webSocketIndices() {
        ArrayList<GetSetSectorIndexMaster> lst = StatMethod.getSectorIndexMasterList(getActivity(), getActivity().getString(R.string.app_name));
        // index ids left out of the subscription
        ArrayList<Integer> tempLst = new ArrayList<Integer>();
        tempLst.add(14);
        tempLst.add(15);
        tempLst.add(16);
        tempLst.add(21);

        tempLst.add(22);
        tempLst.add(35);
        tempLst.add(37);


        // index ids always subscribed
        ArrayList<Integer> tmpLst = new ArrayList<Integer>();
        tmpLst.add(13);
        tmpLst.add(25);
        tmpLst.add(50);
        tmpLst.add(51);
        tmpLst.add(48);
        tmpLst.add(49);


        // The list is rebuilt from scratch for the current exchange, using the same rules as
        // createIndicesUrl.
        indexListWebSocket = new ArrayList<>(lst.size());
        for (GetSetSectorIndexMaster data : lst) {
            if (data.getType().equalsIgnoreCase("I"))
                if (!tempLst.contains(data.getIndexSecId()))
                    if (exchindices.equalsIgnoreCase(data.getExchId())) {
                        indexListWebSocket.add("" + data.getIndexSecId());
                    }

        }

        for (int i = 0; i < tmpLst.size(); i++) {
            if (!indexListWebSocket.contains("" + tmpLst.get(i)))
                indexListWebSocket.add("" + tmpLst.get(i));
        }

        callWebSocketIndices();
    }

    private void callWebSocketIndices() {

        // An empty list skips both connecting and subscribing.
        if (indexListWebSocket == null || indexListWebSocket.size() == 0)
            return;
        // The socket is shared through StatVar and created lazily. An existing connection is
        // reused.
        if (StatVar.webSocketNew == null) {
            String url = Service.webSocket;
            String sessionId = StatVar.userType.equalsIgnoreCase("C") ? StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref) : StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
            StatVar.webSocketNew = new WebSocketNew(url, sessionId, getActivity());
            StatVar.webSocketNew.ConnectToWebSocket();
        }
        // A new list is assigned here, so a later unsubscribe sends exactly what this call
        // subscribed. For example, ID "13" becomes "0|13".
        addindexListSocket = new ArrayList<>();
        for (int i = 0; i < indexListWebSocket.size(); i++) {
            addindexListSocket.add("0|" + indexListWebSocket.get(i));
        }
        StatVar.webSocketNew.addINDEX(addindexListSocket, false, false, true, true, true, false);
    }


}
