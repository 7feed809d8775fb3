/*
 * Shows the user's executed trades, filtered by market segment, and keeps their prices live.
 * TradeBookP fetches the trades, which are kept whole in list_trades, and a filtered copy goes to
 * an ILBA_TradeBook adapter inside a ViewSwitcher: child 0 holds the message or loading view and
 * child 1 the list. When websocket mode is on, the trades' scrips are subscribed on the shared
 * StatVar.webSocketNew. EventBus then delivers GetSetWebSocket messages on the main thread, which
 * update row prices or the market-depth dialog. A row action (Buy, Sell, Chart, Depth) is stored
 * in type and triggers a symbol-detail request, and successSymDetail branches on type once the
 * details arrive.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Acts as the callback target for the trade presenter, the symbol-detail presenter, column header
 * clicks, pull-to-refresh and the adapter's row actions, so most of its methods are entered from
 * outside rather than called locally.
 */
public class FragTradeBook extends Fragment implements TradeBookP.TradeBookI, OnClickInterface, SwipeRefreshLayout.OnRefreshListener, ILBA_TradeBook.TradebookI, SymbolDetailP.SymDetailI {
    /**
     * Holds the ButterKnife bindings made in onCreateView; they are released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.spinSeg_T)
    Spinner spinSegT;
    @BindView(R.id.RvTradeBook)
    RecyclerView rvT;
    @BindView(R.id.llMainT)
    LinearLayout llMainT;
    @BindView(R.id.tvLoadT)
    TextView tvLoadT;
    @BindView(R.id.vsTradeB)
    ViewSwitcher vsTradeB;
    private boolean isFirst = true;
    private SwipeRefreshLayout swipeView;
    /**
     * Full unfiltered result of the last successful fetch. It is null before the first fetch and
     * after an internet error, and filterList, sortSym and webSocketConnection all read from it.
     */
    private ArrayList<GetSetTradeBook> list_trades;
    /**
     * Adapter for the currently displayed filtered subset. It is replaced on every spinner
     * selection and every successful fetch, so live price updates always go to whichever subset is
     * on screen.
     */
    private ILBA_TradeBook adapterT;
    SymbolDetailP symbolDetailP;
    private Dialog dialog;
    /**
     * Last row action received in sendsymbolT. successSymDetail reads it to decide what to open,
     * and webSocketConnection reads it to decide whether to add a depth subscription; it is not
     * reset after the dialog closes.
     */
    private String type = "";
    private AlertDialog addDialog1;
    private ImageView ivClosemailob;
    /**
     * The six arrays below hold five TextViews each for the depth dialog rows: ask quantity, ask
     * price, ask orders, bid orders, bid price and bid quantity. They stay null until the first
     * Depth dialog is built.
     */
    private TextView aqArray[];
    private TextView apArray[];
    private TextView aoArray[];
    private TextView boArray[];
    private TextView bpArray[];
    private TextView bqArray[];
    private TextView totalSell, totalBuy;
    /**
     * Symbol details behind the open depth dialog. Its key filters incoming depth messages, and
     * its segment chooses the price formatter.
     */
    private GetSetSymbol object;

    public FragTradeBook() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tradebook, null);
        // Binding must happen before init, because init uses spinSegT, vsTradeB and the other
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                // The title and the column header live in the host activity's layout, not this
                // fragment's, so they are looked up through getActivity().
                TextView tvHead = (TextView) getActivity().findViewById(R.id.tvTitle);
                tvHead.setText(getString(R.string.reports).toUpperCase());
                // Hides the flip icons on header columns 1 and 2.
                getActivity().findViewById(R.id.ColHeadsTradebook).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
                getActivity().findViewById(R.id.ColHeadsTradebook).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
                ((Main) getActivity()).ChangeHeaderColor(true);
                FBEvents.screenTrack("TradeBook","FragTradeBook");
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Placed outside the try so the spinner and first fetch are set up even if header setup
        // failed.
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no bus events reach the hidden screen.
        EventBus.getDefault().unregister(this);
        // In websocket mode, asks the shared socket to delete its requests when the screen pauses.
        // The list subscription is restored in onResume.
        if (StatVar.isWebsocket) {
            if (StatVar.webSocketNew != null) {
                StatVar.webSocketNew.deleteRequest(true, false, false, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart has already registered on a first show, and EventBus throws if the same
        // subscriber registers twice, so registration is conditional here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            // A stored "true" or "false" sets the global websocket flag; a missing key or any
            // other value leaves the flag unchanged.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck)) {
                String isWebsocketPref = StatMethod.getStrPref(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck);
                if (isWebsocketPref.equalsIgnoreCase("true")) {
                    StatVar.isWebsocket = true;


                } else if (isWebsocketPref.equalsIgnoreCase("false")) {
                    StatVar.isWebsocket = false;

                }
            }
            // On the first resume the fetch has not finished and list_trades is null, so the
            // subscription happens on later resumes once trades exist.
            if (list_trades != null && list_trades.size() != 0 && StatVar.isWebsocket) {
                webSocketConnection();
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Creates the shared socket lazily, then subscribes every distinct scrip in list_trades. When
     * the last action was Depth, it also subscribes the depth feed for the dialog's symbol.
     */
    private void webSocketConnection() {
        try {
            if (StatVar.webSocketNew == null) {
                //create
                String socketURL = Service.webSocket;
                String userID;
                // User type "C" connects with the login ID; any other type uses the guest ID.
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    userID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    userID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }

                StatVar.webSocketNew = new WebSocketNew(socketURL, userID, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }

            ESI_Master esiMaster = new ESI_Master();
            ArrayList<String> list = new ArrayList<>();
            // Keys take the form "segmentID|scripCode" and duplicates are skipped. For example,
            // two trades of scrip 500325 in segment 1 yield a single "1|500325" entry.
            for (int i = 0; i < list_trades.size(); i++) {
                GetSetTradeBook data = list_trades.get(i);
                String segment = esiMaster.getSegSMC(data.getExch(), data.getInst());
                int segmentID = esiMaster.getSegID(data.getExch(), segment);
                if (!list.contains(segmentID + "|" + data.getScripCode())) {
                    list.add(segmentID + "|" + data.getScripCode());
                }
            }
            // The list subscription and the depth subscription below pass different flag
            // combinations, which WebSocketNew interprets.
            StatVar.webSocketNew.addScrips(list, true, false, false, true, false);
            // Because type is not cleared, a later resume after a Depth action resubscribes depth
            // for the same symbol as well.
            if (type.equalsIgnoreCase("Depth")) {
                if (object != null) {
                    ArrayList<String> listToadd = new ArrayList<String>();
                    ESI_Master esiMasterD = new ESI_Master();
                    String exchD = object.getExch();
                    String segD = object.getSeg();
                    String secIDD = object.getSecID();
                    // The segment here comes from the symbol's exchange and segment, whereas the
                    // trade list derives it from exchange and instrument.
                    String segmentIDD = esiMasterD.getSegID(exchD, segD) + "";
                    listToadd.add(segmentIDD + "|" + secIDD);
                    StatVar.webSocketNew.addScrips(listToadd, false, true, false, true, false);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs on the main thread, so views can be changed directly. Type 1 updates list rows, type 2
     * fills the five depth levels and type 6 fills the depth totals; depth messages apply only
     * when their key matches the dialog's symbol, compared case-insensitively.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket msg) {
        try {
            switch (msg.getType()) {
                case 1:
                    webSocketResponseTrade(msg);
                    break;
                case 2:
                    if (object.getKey().equalsIgnoreCase(msg.getKey())) {
                        fillMBPWebSocket(msg);
                    }
                    break;
                case 6:
                    if (object.getKey().equalsIgnoreCase(msg.getKey())) {
                        fillMBPTOTAL(msg);
                    }
                    break;
            }

        } catch (Exception e) {
            // A nested try keeps a failure inside the crash reporter from escaping the event
            // handler.
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Copies five levels of the message's order, quantity and price arrays into the dialog's
     * TextViews. Each array must hold at least five entries.
     */
    private void fillMBPWebSocket(GetSetWebSocket msg) {
        String aoARR[] = msg.getaOrdArray();
        String boARR[] = msg.getbOrdArray();
        String apARR[] = msg.getApArray();
        String bpARR[] = msg.getBpArray();
        String aqARR[] = msg.getAqArray();
        String bqARR[] = msg.getBqArray();
        // A null array means the depth dialog has never been built, so there is nothing to fill.
        if (aoArray == null) return;
        for (int i = 0; i < 5; i++) {
            setIDash(aoARR[i], aoArray[i]);
            setIDash(aqARR[i], aqArray[i]);
            setIDash(boARR[i], boArray[i]);
            setIDash(bqARR[i], bqArray[i]);
            setDDash(apARR[i], apArray[i]);
            setDDash(bpARR[i], bpArray[i]);
        }
    }

    private void fillMBPTOTAL(GetSetWebSocket msg) {
        setIDash(msg.getTotalBuy(), totalBuy);
        setIDash(msg.getTotalSell(), totalSell);
    }

    /**
     * Formats one price cell. "0.00" and "0.0000" show "-", and "-1" and "42949672.95" show "ATO".
     * Any other value is parsed as a double and formatted with CURRENCY_FORMATTER for segment "C"
     * and EQUITY_FORMATTER for every other segment; for example, "1234.5" in segment "E" goes
     * through EQUITY_FORMATTER.
     */
    private void setDDash(String s, TextView tvArray) {
        switch (s) {
            case "0.00":
            case "0.0000":
                tvArray.setText("-");
                break;
            case "-1":
            case "42949672.95":
                tvArray.setText("ATO");
                break;
            default:
                if (object.getSeg().equalsIgnoreCase("C")) {
                    tvArray.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(s)));
                } else {
                    tvArray.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(s)));
                }
                break;
        }
    }

    /**
     * Only the exact string "0" becomes "-"; values such as "00" or "0.0" are shown as received.
     */
    private void setIDash(String s, TextView tvArray) {
        switch (s) {
            case "0":
                tvArray.setText("-");
                break;
            default:
                tvArray.setText(s);
                break;
        }
    }

    /**
     * Scans the adapter's current filtered list and rebuilds each row's socket key from scrip code
     * and market segment ID. Every row whose key matches the message is updated, so several trades
     * in the same scrip all receive the tick.
     */
    private void webSocketResponseTrade(GetSetWebSocket msg) {
        try {
            List<GetSetTradeBook> dataSet = adapterT.getList();
            if (dataSet == null) return;
            for (int i = 0; i < dataSet.size(); i++) {
                GetSetTradeBook data = dataSet.get(i);
                ESI_Master esiMaster = new ESI_Master();
                String key = msg.getKey();
                esiMaster.getSegSMC(data.getExch(), data.getInst());
                int id = esiMaster.getMktSegID(data.getExch(), data.getInst());
                // The key must be built the same way as msg.getKey(), or no row will ever match.
                String keyGet = esiMaster.getKey(data.getScripCode(), String.valueOf(id));
                if (keyGet.equalsIgnoreCase(key)) {
                    double ltp = Double.parseDouble(msg.getLtp());
                    msg.getAtp();
                    long volume = Long.parseLong(msg.getVolume());
                    double percentage = Double.parseDouble(msg.getPercChng());
                    double change = Double.parseDouble(msg.getChange());
                    data.setLtp(ltp);
                    data.setVolume(volume);
                    // The old rate is formatted and parsed back, so the comparison uses its
                    // rounded value. For example, 101.256 formatted to two places becomes 101.26
                    // and is compared with the new LTP.
                    String resultValue = StatVar.EQUITY_FORMATTER.format(data.getmKTRate());
                    int oldPrice = StatMethod.compareData(Double.parseDouble(resultValue), ltp);
                    // The comparison result is kept as the row's color indicator.
                    data.setResultColor(oldPrice);
                    try {
                        // The rate is overwritten with the new LTP, so the next tick is compared
                        // against this one.
                        data.setmKTRate(ltp);
                        dataSet.set(i, data);
                        // The adapter refreshes only row i rather than the whole list.
                        adapterT.updateRow(i, data);

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }


                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Register the object with the event bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister the object from the event bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives a boolean message event and shows it as a snackbar. On true, it refetches only when
     * no list is held, as after an internet error. Creating an empty list first keeps repeated
     * true events from starting more fetches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (!isVisibleActivity()) return;
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainT);


        if (event.getMessage()) {
            if (list_trades == null) {
                list_trades = new ArrayList<GetSetTradeBook>();
                callApi();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released here, in onDestroy, rather than when the view is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void init() {

        if (getActivity() == null) return;
        // Passing this routes header column clicks to onColClick.
        ColHeads c = new ColHeads(getActivity().findViewById(R.id.ColHeadsTradebook), 0, this);
        c.setHeaderText(1, getString(R.string.excute_qty));
        c.setHeaderText(2, getString(R.string.avg_prc));
        c.setHeaderText(3, getString(R.string.buy_sell));
        c.setHeaderText(4, getString(R.string.total_qty));
        c.setHeaderText(5, getString(R.string.total_value));

        ArrayAdapter<CharSequence> adapterSpin = ArrayAdapter.createFromResource(getActivity(), R.array.segList, R.layout.spinnertv_sectors_and_indicator_list);
        adapterSpin.setDropDownViewResource(R.layout.splist);
        spinSegT.setAdapter(adapterSpin);
        spinSegT.setTag(0);

        // Android also reports the initial selection once the spinner is laid out. If trades have
        // not arrived by then, the empty subset shows the no-trades text until successTrade
        // replaces the view.
        spinSegT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                List<GetSetTradeBook> listTrade = filterList();
                // An empty subset shows the message child and leaves the old adapter attached but
                // hidden.
                if (listTrade.size() == 0) {
                    tvLoadT.setText(getString(R.string.no_trades));
                    vsTradeB.setDisplayedChild(0);
                    return;
                }
                // A new adapter per selection means live updates from then on go to this subset.
                adapterT = new ILBA_TradeBook(getActivity(), listTrade, FragTradeBook.this);

                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvT.setLayoutManager(horizontalLayoutManagaer);
                rvT.setAdapter(adapterT);
                vsTradeB.setDisplayedChild(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // First fetch; the result arrives in successTrade or in one of the error callbacks.
        callApi();

    }

    /**
     * Maps the lowercased spinner label to a set of instrument types. For example, "Derivative"
     * becomes "derivative" and keeps OPTIDX, FUTIDX, OPTSTK and FUTSTK. A label matching no case
     * returns an empty list. The returned list is new, but it holds the same trade objects as
     * list_trades, so changes to a row show in both.
     */
    private List<GetSetTradeBook> filterList() {
        if (list_trades == null) return new ArrayList<GetSetTradeBook>();
        List<GetSetTradeBook> tempList = new ArrayList();
        // The case labels must match the lowercased entries of R.array.segList exactly, or that
        // segment always appears empty.
        String selectedText = spinSegT.getSelectedItem().toString().toLowerCase();

        switch (selectedText) {
            case "all":
                for (GetSetTradeBook trade : list_trades) {
                    tempList.add(trade);
                }
                break;

            case "equity":
                for (GetSetTradeBook trade : list_trades) {
                    String inst = trade.getInst().toLowerCase();
                    if (inst.equalsIgnoreCase("EQUITY") || inst.equalsIgnoreCase("EQUITIES")) {
                        tempList.add(trade);
                    }
                }
                break;
            case "derivative":
                for (GetSetTradeBook trade : list_trades) {
                    String inst = trade.getInst().toLowerCase();
                    if (inst.equalsIgnoreCase("OPTIDX") || inst.equalsIgnoreCase("FUTIDX")
                            || inst.equalsIgnoreCase("OPTSTK") || inst.equalsIgnoreCase("FUTSTK")) {
                        tempList.add(trade);
                    }
                }
                break;
            case "commodities":
                for (GetSetTradeBook trade : list_trades) {
                    String inst = trade.getInst().toLowerCase();
                    if (inst.equalsIgnoreCase("FUTCOM") || inst.equalsIgnoreCase("OPTCOM")
                            || inst.equalsIgnoreCase("OPTFUT")) {
                        tempList.add(trade);
                    }
                }
                break;
            case "currency":
                for (GetSetTradeBook trade : list_trades) {
                    String inst = trade.getInst().toLowerCase();
                    if (inst.equalsIgnoreCase("FUTCUR") || inst.equalsIgnoreCase("OPTCUR")) {
                        tempList.add(trade);
                    }
                }
                break;
        }

        return tempList;

    }

    /**
     * Switches to the loading child, then starts the request. The vsTradeB check guards a call
     * made while views are unbound.
     */
    private void callApi() {
        if (vsTradeB != null) {
            vsTradeB.setDisplayedChild(0);
        }
        TradeBookP tradePresenter = new TradeBookP(FragTradeBook.this, getActivity());
        tradePresenter.trades();

    }

    /**
     * Ignores results that arrive after the fragment is hidden or detached. The list is copied
     * into a fresh ArrayList, so later sorting leaves the presenter's list untouched. The live
     * subscription is not started here; onResume starts it once trades exist.
     */
    @Override
    public void successTrade(List<GetSetTradeBook> listTradebook) {
        if (!isVisibleActivity()) return;

        list_trades = new ArrayList<>();
        list_trades.addAll(listTradebook);

        // The list child has its own swipe layout, swipe_listT, while the error callbacks attach
        // to swipe_loadT, so pull-to-refresh works on whichever child is showing.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listT);
        swipeView.setOnRefreshListener(this);
        adapterT = new ILBA_TradeBook(getActivity(), filterList(), this);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvT.setLayoutManager(horizontalLayoutManagaer);
        rvT.setAdapter(adapterT);
        vsTradeB.setDisplayedChild(1);
    }

    /**
     * Keeps any previously loaded list_trades and shows the no-trades message.
     */
    @Override
    public void errorTrade() {
        if (!isVisibleActivity()) return;
        tvLoadT.setText(getString(R.string.no_trades));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
        vsTradeB.setDisplayedChild(0);
    }

    @Override
    public void paramErrorTrade() {
        if (!isVisibleActivity()) return;
        tvLoadT.setText(getString(R.string.paramError));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
        vsTradeB.setDisplayedChild(0);
    }

    @Override
    public void internetErrorTrade() {
        if (!isVisibleActivity()) return;
        // Clearing the list lets the next true MessageEvent trigger a refetch.
        list_trades = null;
        tvLoadT.setText(getString(R.string.internet_Error));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
        vsTradeB.setDisplayedChild(0);
    }

    /**
     * Only column 0 sorts: ascending maps to sortSym(0) and descending to sortSym(1). Other
     * columns are ignored.
     */
    @Override
    public void onColClick(int colID, boolean isAsc) {
        if (colID == 0) {
            if (isAsc) {
                sortSym(0);
            } else {
                sortSym(1);
            }
        }
    }

    /**
     * Pairs each symbol with its index, sorts the pairs with SortArrayList, and rebuilds
     * list_trades in the sorted order. For example, [TCS, INFY, ACC] sorted ascending yields
     * indices 2, 1, 0, giving [ACC, INFY, TCS].
     */
    private void sortSym(int type) {
        if (list_trades != null) {
            SortArrayList sort = new SortArrayList();
            for (int i = 0; i < list_trades.size(); i++) {
                GetSetTradeBook gl = list_trades.get(i);
                GetSetSort gsCL = new GetSetSort();
                gsCL.setName(gl.getSym());
                gsCL.setIndex(i);
                sort.add(gsCL);
            }
            if (type == 0) {
                sort = sort.sort(0, true);
            } else if (type == 1) {
                sort = sort.sort(0, false);
            }


            ArrayList<GetSetTradeBook> listN = new ArrayList<GetSetTradeBook>();
            for (int i = 0; i < sort.size(); i++) {
                listN.add(list_trades.get(sort.get(i).getIndex()));
            }
            // The list is cleared and refilled in place, so every holder of the list_trades
            // reference sees the new order.
            list_trades.clear();
            list_trades.addAll(listN);

            notifyAdapter();
        }
    }

    /**
     * With an existing adapter, it pushes a fresh copy of the filtered subset, so the new order
     * applies within the selected segment.
     */
    private void notifyAdapter() {
        if (getActivity() == null) return;
        if (adapterT == null) {
            adapterT = new ILBA_TradeBook(getActivity(), list_trades, this);
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvT.setLayoutManager(horizontalLayoutManagaer);
        } else {
            adapterT.datasetChange(new ArrayList<GetSetTradeBook>(filterList()));
        }
    }


    /**
     * False when detached or not visible; the callbacks use it to drop late results.
     */
    private boolean isVisibleActivity() {
        if (getActivity() == null) return false;
        return this.isVisible();
    }

    @Override
    public void onRefresh() {
        // Issues the request after a one-second delay and stops the refresh indicator immediately,
        // without waiting for the result.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {

                callApi();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Called by the adapter for a row action. Buy, Sell, Chart and Depth all fetch symbol details
     * the same way; any other value is still stored in type but starts no request.
     */
    @Override
    public void sendsymbolT(GetSetTradeBook object, String from) {
        try {
            type = from;
            switch (from) {
                case "Buy":
                case "Sell":
                case "Chart":
                    getSymDetailD(object);
                    break;

                case "Depth":
                    getSymDetailD(object);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a scrip request from the exchange ID, the segment ID (derived from exchange and
     * instrument) and the scrip code, then wraps it in a request header; only element 1 of the
     * header result is sent. The result arrives in successSymDetail or in one of the three error
     * callbacks, each of which dismisses the progress dialog.
     */
    private void getSymDetailD(GetSetTradeBook object) {
        try {
            if (getActivity() == null) return;
            String exchange = object.getExch();
            ESI_Master esiMaster = new ESI_Master();
            int exchangeID = esiMaster.getExchID(exchange);
            int segment = esiMaster.getSegIDSMC(exchange, object.getInst());

            RequestObj requestObj = new RequestObj();
            String symData = requestObj.createScriptObject(exchangeID, segment, object.getScripCode());

            RequestHeader requestHeader = new RequestHeader();
            String[] requestObject = requestHeader.createRequestHeader(StatVar.tokenReqCode, symData, Service.getScripData());
            // Reuses an already showing progress dialog, so repeated taps do not stack dialogs.
            if (dialog == null || !dialog.isShowing()) {
                StatUI statUIn = new StatUI(getActivity());
                dialog = statUIn.progressDialog("Loading...");
                dialog.show();
            }

            symbolDetailP = new SymbolDetailP(FragTradeBook.this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, requestObject[1]);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Dismisses the progress dialog, then acts on the stored action. Buy and Sell open the order
     * screen with the matching side, Chart starts the Chart activity with the JSON from sendData
     * plus the symbol, and Depth builds and shows the market-depth dialog.
     */
    @Override
    public void successSymDetail(GetSetSymbol object) {
        try {
            if (!isVisibleActivity()) return;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (type.equalsIgnoreCase("Buy")) {
                ((Main) getActivity()).gotoPlaceOrder(object, "BUY");
            } else if (type.equalsIgnoreCase("Sell")) {
                ((Main) getActivity()).gotoPlaceOrder(object, "SELL");
            } else if (type.equalsIgnoreCase("Chart")) {
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);

            } else if (type.equalsIgnoreCase("Chart")) {
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("Depth")) {

                // Must be set before the dialog and the subscription, because depth key matching
                // and price formatting read it.
                this.object = object;

                // A new dialog is built for every Depth action.
                addDialog1 = new AlertDialog.Builder(getActivity()).create();
                addDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                LayoutInflater inflater = addDialog1.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.depth_tradebook, null);

                ivClosemailob = (ImageView) dialogView.findViewById(R.id.ivClosemailtb);


                // Index i of each array is row i+1 of the layout, matching the loop index in
                // fillMBPWebSocket.
                boArray = new TextView[5];
                boArray[0] = (TextView) dialogView.findViewById(R.id.tvBOR1_SQMT);
                boArray[1] = (TextView) dialogView.findViewById(R.id.tvBOR2_SQMT);
                boArray[2] = (TextView) dialogView.findViewById(R.id.tvBOR3_SQMT);
                boArray[3] = (TextView) dialogView.findViewById(R.id.tvBOR4_SQMT);
                boArray[4] = (TextView) dialogView.findViewById(R.id.tvBOR5_SQMT);

                bqArray = new TextView[5];
                bqArray[0] = (TextView) dialogView.findViewById(R.id.tvBQR1_SQMT);
                bqArray[1] = (TextView) dialogView.findViewById(R.id.tvBQR2_SQMT);
                bqArray[2] = (TextView) dialogView.findViewById(R.id.tvBQR3_SQMT);
                bqArray[3] = (TextView) dialogView.findViewById(R.id.tvBQR4_SQMT);
                bqArray[4] = (TextView) dialogView.findViewById(R.id.tvBQR5_SQMT);

                bpArray = new TextView[5];
                bpArray[0] = (TextView) dialogView.findViewById(R.id.tvBPR1_SQMT);
                bpArray[1] = (TextView) dialogView.findViewById(R.id.tvBPR2_SQMT);
                bpArray[2] = (TextView) dialogView.findViewById(R.id.tvBPR3_SQMT);
                bpArray[3] = (TextView) dialogView.findViewById(R.id.tvBPR4_SQMT);
                bpArray[4] = (TextView) dialogView.findViewById(R.id.tvBPR5_SQMT);

                apArray = new TextView[5];
                apArray[0] = (TextView) dialogView.findViewById(R.id.tvAPR1_SQMT);
                apArray[1] = (TextView) dialogView.findViewById(R.id.tvAPR2_SQMT);
                apArray[2] = (TextView) dialogView.findViewById(R.id.tvAPR3_SQMT);
                apArray[3] = (TextView) dialogView.findViewById(R.id.tvAPR4_SQMT);
                apArray[4] = (TextView) dialogView.findViewById(R.id.tvAPR5_SQMT);

                aqArray = new TextView[5];
                aqArray[0] = (TextView) dialogView.findViewById(R.id.tvAQR1_SQMT);
                aqArray[1] = (TextView) dialogView.findViewById(R.id.tvAQR2_SQMT);
                aqArray[2] = (TextView) dialogView.findViewById(R.id.tvAQR3_SQMT);
                aqArray[3] = (TextView) dialogView.findViewById(R.id.tvAQR4_SQMT);
                aqArray[4] = (TextView) dialogView.findViewById(R.id.tvAQR5_SQMT);

                aoArray = new TextView[5];
                aoArray[0] = (TextView) dialogView.findViewById(R.id.tvAOR1_SQMT);
                aoArray[1] = (TextView) dialogView.findViewById(R.id.tvAOR2_SQMT);
                aoArray[2] = (TextView) dialogView.findViewById(R.id.tvAOR3_SQMT);
                aoArray[3] = (TextView) dialogView.findViewById(R.id.tvAOR4_SQMT);
                aoArray[4] = (TextView) dialogView.findViewById(R.id.tvAOR5_SQMT);

                totalBuy = (TextView) dialogView.findViewById(R.id.tvTotalBidSQMT);
                totalSell = (TextView) dialogView.findViewById(R.id.tvTotalAskSQMT);

                ivClosemailob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        EventBus.getDefault().unregister(this);
                        addDialog1.dismiss();
                    }
                });
                addDialog1.setView(dialogView);
                // The dialog cannot be cancelled or dismissed by touching outside; only the close
                // icon dismisses it.
                addDialog1.setCancelable(false);
                addDialog1.setCanceledOnTouchOutside(false);
                addDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                addDialog1.show();
                // Runs without checking StatVar.isWebsocket, creating the socket if none exists.
                // Since type is "Depth", the depth feed is subscribed along with the list.
                webSocketConnection();
            }


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the JSON handed to Chart. A failing put is printed and the partly filled object is
     * still returned. userID always comes from the login preference, whatever the user type.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master esiMaster = new ESI_Master();
            int eID = esiMaster.getExchID(object.getExch());
            int sID = esiMaster.getSegID(object.getExch(), object.getSeg());

            jsonObject.put("eid", eID);
            jsonObject.put("sid", sID);
            jsonObject.put("exch", object.getExch());
            jsonObject.put("seg", object.getSeg());
            jsonObject.put("inst", object.getInst());
            jsonObject.put("expCode", object.getExpCode());
            jsonObject.put("optnType", object.getOptnType());
            jsonObject.put("strkPrc", object.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", object.getSeries());
            jsonObject.put("symbol", object.getUnderlying());
            jsonObject.put("secID", object.getSecID());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * This and the two error callbacks below only dismiss the progress dialog; no screen opens and
     * type keeps its value.
     */
    @Override
    public void errorSymDetail() {
        try {
            if (!isVisibleActivity()) return;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorSymDetail() {
        try {
            if (!isVisibleActivity()) return;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorSymDetail() {
        try {
            if (!isVisibleActivity()) return;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }
}
