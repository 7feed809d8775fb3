/*
 * The depth cells are six arrays of five TextViews each, plus two totals, looked up from the
 * activity's views in init after the activity is created. onStart registers with the EventBus and
 * may turn websocket mode on or off from a stored preference. In websocket mode it also subscribes
 * this symbol's token on the shared socket; onStop unregisters from the bus. Incoming updates are
 * matched to the symbol by key before any cell is written. Zero values show as "-", and two price
 * values show as "ATO".
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.MessageEvent;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Five-level market depth for one symbol, filled from websocket updates or polled quotes delivered
 * on the EventBus.
 */
public class FragDepth extends Fragment {

    /**
     * object is the symbol read from the arguments; its key filters every incoming update, and its
     * exchange, segment and security id build the websocket token.
     */
    private GetSetSymbol symObject, object;

    /**
     * Each array is indexed by depth row 0 to 4 and stays null until init runs; the fill methods
     * test aoArray as the sign that all of them are ready.
     */
    private TextView boArray[];
    private TextView bqArray[];
    private TextView bpArray[];
    private TextView apArray[];
    private TextView aqArray[];
    private TextView aoArray[];

    private TextView totalBuy, totalSell;
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.depth, null);
         unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            object = (GetSetSymbol) bundle.getSerializable("object");
        }
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The stored preference overrides the global flag only when it reads "true" or "false" in
        // any case; any other value leaves StatVar.isWebsocket as it was.
        if (StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck)) {
            String str_Websocket = StatMethod.getStrPref(getActivity(), StatVar.websocketCheck, StatVar.websocketCheck);
            if (str_Websocket.equalsIgnoreCase("true")) {
                StatVar.isWebsocket = true;
            } else if (str_Websocket.equalsIgnoreCase("false")) {
                StatVar.isWebsocket = false;
            }
        }
        // Without the websocket, nothing is subscribed here and the depth is driven by
        // GetSetValues events instead.
        if (StatVar.isWebsocket) {
            callWebSocketConnect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registration in onStart and removal in onStop are paired, because EventBus rejects
        // registering the same subscriber twice; no depth updates reach the fragment while it is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent messageEvents) {
        // Messages are dropped when the fragment has no activity or is not visible, so the
        // snackbar is shown only on screen.
        if (!isVisibleActivity()) return;
        StatUI.showSnack(messageEvents.getMessage(), getActivity(),R.id.llMainD);
        messageEvents.getMessage();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if onCreateView never ran.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    private void init() {
        // findViewById on the activity searches the whole activity view tree, so the first view
        // with each id anywhere in it is taken.
        if (getActivity() == null) return;
        Activity activity = getActivity();

        //BUY ORDERS
        boArray = new TextView[5];
        // Row 1 of the layout (R1) goes into index 0, and so on down to R5 at index 4.
        boArray[0] = activity.findViewById(R.id.tvBOR1_SQM);
        boArray[1] = activity.findViewById(R.id.tvBOR2_SQM);
        boArray[2] = activity.findViewById(R.id.tvBOR3_SQM);
        boArray[3] = activity.findViewById(R.id.tvBOR4_SQM);
        boArray[4] = activity.findViewById(R.id.tvBOR5_SQM);

        //BUY QUANTITY
        bqArray = new TextView[5];
        bqArray[0] = activity.findViewById(R.id.tvBQR1_SQM);
        bqArray[1] = activity.findViewById(R.id.tvBQR2_SQM);
        bqArray[2] = activity.findViewById(R.id.tvBQR3_SQM);
        bqArray[3] = activity.findViewById(R.id.tvBQR4_SQM);
        bqArray[4] = activity.findViewById(R.id.tvBQR5_SQM);

        //BUY PRICE
        bpArray = new TextView[5];
        bpArray[0] = activity.findViewById(R.id.tvBPR1_SQM);
        bpArray[1] = activity.findViewById(R.id.tvBPR2_SQM);
        bpArray[2] = activity.findViewById(R.id.tvBPR3_SQM);
        bpArray[3] = activity.findViewById(R.id.tvBPR4_SQM);
        bpArray[4] = activity.findViewById(R.id.tvBPR5_SQM);

        //ASK PRICE
        apArray = new TextView[5];
        apArray[0] = activity.findViewById(R.id.tvAPR1_SQM);
        apArray[1] = activity.findViewById(R.id.tvAPR2_SQM);
        apArray[2] = activity.findViewById(R.id.tvAPR3_SQM);
        apArray[3] = activity.findViewById(R.id.tvAPR4_SQM);
        apArray[4] = activity.findViewById(R.id.tvAPR5_SQM);

        //ASK QUANTITY
        aqArray = new TextView[5];
        aqArray[0] = activity.findViewById(R.id.tvAQR1_SQM);
        aqArray[1] = activity.findViewById(R.id.tvAQR2_SQM);
        aqArray[2] = activity.findViewById(R.id.tvAQR3_SQM);
        aqArray[3] = activity.findViewById(R.id.tvAQR4_SQM);
        aqArray[4] = activity.findViewById(R.id.tvAQR5_SQM);


        //ASK ORDER
        aoArray = new TextView[5];
        aoArray[0] = activity.findViewById(R.id.tvAOR1_SQM);
        aoArray[1] = activity.findViewById(R.id.tvAOR2_SQM);
        aoArray[2] = activity.findViewById(R.id.tvAOR3_SQM);
        aoArray[3] = activity.findViewById(R.id.tvAOR4_SQM);
        aoArray[4] = activity.findViewById(R.id.tvAOR5_SQM);

        totalBuy =  activity.findViewById(R.id.tvTotalBidSQM);
        totalSell = activity.findViewById(R.id.tvTotalAskSQM);
    }

    private boolean isVisibleActivity() {
        if (getActivity() == null) return false;
        return isVisible();
    }

    /**
     * Fills all five rows and both totals from a polled quote; each of the six source arrays must
     * hold at least five entries.
     */
    private void fillMBP(GetSetValues sym) {
        String[] aoArray = sym.getaOrdArray();
        String[] boArray = sym.getbOrdArray();

        String[] apArray = sym.getApArray();
        String[] bpArray = sym.getBpArray();

        String[] aqArray = sym.getAqArray();
        String[] bqArray = sym.getBqArray();

        // Returns before touching any cell if init has not built the arrays yet, for example when
        // no activity was present.
        if (this.aoArray == null) return;

        // The same index pairs a source value with its cell; orders and quantities go through
        // setIDash, prices through setDDash.
        for (int i = 0; i < 5; i++) {

            setIDash(aoArray[i], this.aoArray[i]);
            setIDash(aqArray[i], this.aqArray[i]);

            setIDash(boArray[i], this.boArray[i]);
            setIDash(bqArray[i], this.bqArray[i]);

            setDDash(apArray[i], this.apArray[i]);
            setDDash(bpArray[i], this.bpArray[i]);
        }

        setIDash(sym.getTotalBuy(), totalBuy);
        setIDash(sym.getTotalSell(), totalSell);
    }

    /**
     * Only the exact text "0" becomes "-", so "00" or "0.0" pass through unchanged; a null string
     * makes the switch throw NullPointerException.
     */
    private void setIDash(String string, TextView textView) {
        switch (string) {
            case "0":
                textView.setText("-");
                break;
            default:
                textView.setText(string);
                break;
        }
    }

    /**
     * "0.0000" and "0.00" show as "-", "42949672.95" and "-1" show as "ATO", and anything else is
     * shown as given, e.g. "0.000" stays "0.000".
     */
    private void setDDash(String string, TextView textView) {
        switch (string) {
            case "0.0000":
                textView.setText("-");
                break;
            case "0.00":
                textView.setText("-");
                break;
            case "42949672.95":
                textView.setText("ATO");
                break;
            case "-1":
                textView.setText("ATO");
                break;
            default:

                textView.setText(string);
                break;
        }
    }

    /**
     * Builds the token as segment id, a bar, then security id; for example, segment id 1 and
     * security id "2885" give "1|2885". Any failure here, including a missing symbol, is reported
     * and swallowed.
     */
    private void callWebSocketConnect() {
        try {
            ArrayList<String> scripArray = new ArrayList<>();
            ESI_Master esi_master = new ESI_Master();
            String exchange = object.getExch();
            String segment = object.getSeg();
            String token = object.getSecID();
            int mktSegID = esi_master.getSegID(exchange, segment);
            String strToken = mktSegID + "|" + token;

            scripArray.add(strToken);
            // The socket lives in StatVar and is shared, so only the first caller creates and
            // connects it; later calls just add this token.
            if (StatVar.webSocketNew == null) {
                String socketUrl = Service.webSocket;
                String username = "";
                // Users of type "C" connect with the stored login id, and everyone else with the
                // guest id.
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    username = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    username = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }

                StatVar.webSocketNew = new WebSocketNew(socketUrl, username, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            StatVar.webSocketNew.addScrips(scripArray, false, true, false, true, false);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(final GetSetWebSocket valObj) {

        // The subscriber already runs on the main thread, so runOnUiThread runs the block at once
        // rather than posting it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetSetSymbol sym = object;
                try {
                    // Keys are compared without case, so updates for other symbols on the same bus
                    // are ignored.
                    if (sym.getKey().equalsIgnoreCase(valObj.getKey())) {
                        // Type 6 carries only the totals and type 2 only the five levels; other
                        // types change nothing.
                        switch (valObj.getType()) {
                            case 6:
                                fillMBPTOTAL(valObj);
                                break;
                            case 2:
                                fillMBPWebSocket(valObj);
                                break;
                        }
                    }

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
    }

    /**
     * Polled quotes (websocket off) carry the whole depth with its totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues valObj) {
        // A polled quote carries levels and totals together, so one fill covers both.
        if (object.getKey().equalsIgnoreCase(valObj.getKey())) {
            fillMBP(valObj);
        }
    }

    /**
     * Like fillMBP but without the totals, which arrive separately as type 6 messages.
     */
    private void fillMBPWebSocket(GetSetWebSocket sym) {

        String[] aoArray = sym.getaOrdArray();
        String[] boArray = sym.getbOrdArray();

        String[] apArray = sym.getApArray();
        String[] bpArray = sym.getBpArray();

        String[] aqArray = sym.getAqArray();
        String[] bqArray = sym.getBqArray();

        if (this.aoArray == null) return;

        for (int i = 0; i < 5; i++) {

            setIDash(aoArray[i], this.aoArray[i]);
            setIDash(aqArray[i], this.aqArray[i]);

            setIDash(boArray[i], this.boArray[i]);
            setIDash(bqArray[i], this.bqArray[i]);

            setDDash(apArray[i], this.apArray[i]);
            setDDash(bpArray[i], this.bpArray[i]);
        }
    }

    private void fillMBPTOTAL(GetSetWebSocket sym) {
        setIDash(sym.getTotalBuy(), totalBuy);
        setIDash(sym.getTotalSell(), totalSell);
    }
}
