/*
 * Shows a symbol's peer companies by asking PeersP for the peers of the symbol passed in the
 * fragment arguments. On success it fills a fixed-header table and a spinner-driven bar chart of
 * up to five peers for the chosen ratio. PeersP answers through the PeersI callbacks, and each of
 * them returns early once the fragment is detached or hidden. After a load, the peers' security
 * codes are grouped by key and handed to the PullFragment base, whose thread delivers live prices
 * to refreshData. The thread is stopped in onPause and onDestroy.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyTextView;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.custom.TableFixHeaders;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class FragPeers extends PullFragment implements PeersP.PeersI {

    private String TAG = "snapQuote.FragPeers";
    /**
     * Symbol read from the "object" argument; init uses it directly, so the fragment must be given
     * that argument.
     */
    private GetSetSymbol object;
    private PeersP peersP;
    /**
     * Copy of the loaded peers. createLtpReq builds the price request from it, and refreshData
     * updates its rows in place with the same indexes the table adapter uses.
     */
    private ArrayList<GetSetPeers> list;

    private ILBA_Peers adapPeers;
    /**
     * Five-slot view arrays for the bar chart rows, looked up again through the activity on every
     * showProgressBar call.
     */
    private ProgressBar[] prog;
    private TextView[] comp, sym;
    private LinearLayout[] llProgP;

    TextView tvLoadP;
    MyTextView tvTypeP;
    Spinner spMktType;
    ViewSwitcher vsPeers;
    TextView tvHide;
    LinearLayout llHide;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.peers, null);

        // Binds the annotated view fields; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            Bundle bundle = getArguments();  // Get the Bundle of arguments during the Instantiation stage
            if (bundle != null) {
                object = (GetSetSymbol) bundle.getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        // Runs after the view is bound and the activity exists, since init reads master data and
        // views through the activity.
        init();
    }

    private void init() {
        // Without an activity neither the master data nor the views can be reached, so no request
        // is made.
        if (getActivity() == null)
            return;

        // The application's ESI_Master turns exchange and segment codes into the numeric ids that
        // the peers request sends.
        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
        String exch = object.getExch();
        int exID = master.getExchID(exch);
        String seg = object.getSeg();
        // A segment "D" symbol is resolved under segment "E" of the same exchange when looking up
        // the segment id.
        if (seg.equalsIgnoreCase("D")) {
            seg = "E";
        }
        int segID = master.getSegID(exch, seg);
        String secID = "";
        // Equity symbols use their own security id, and every other segment uses the underlying's
        // id. For example, seg "D" gives segID for "E" and secID = getUnderlyingSecID().
        if (object.getSeg().equalsIgnoreCase("E")) {
            secID = object.getSecID();
        } else {
            secID = object.getUnderlyingSecID();
        }
        peersP = new PeersP(this, getActivity());
        peersP.getPeers("" + exID, "" + segID, secID);

        // Child 0 is the message child whose tvLoadP text the error callbacks fill; successPeers
        // switches to child 1.
        vsPeers.setDisplayedChild(0);

        // These lookups go through the activity's view tree and replace the views ButterKnife
        // bound to the same two fields.
        llHide = (LinearLayout) getActivity().findViewById(R.id.llHide);
        tvHide = (TextView) getActivity().findViewById(R.id.tvHide);
        tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel and keeps the label naming the action the next tap will take.
                if (llHide.isShown()) {
                    llHide.setVisibility(View.GONE);
                    tvHide.setText("Show");
                } else {
                    llHide.setVisibility(View.VISIBLE);
                    tvHide.setText("Hide");
                }
            }
        });
    }

    @Override
    public void successPeers(final List<GetSetPeers> list) {
        try {
            // ifNotVisible() is true when the fragment is detached or hidden;
            // results arriving then are dropped.
            if (ifNotVisible())
                return;

            // Copied so that refreshData can replace entries without touching the caller's list.
            this.list = new ArrayList<>(list);

            // Labels must match the case strings in showProgressBar once lower-cased, e.g. "Div.
            // Yield" becomes "div. yield"; a label with no matching case plots every peer as 0.
            ArrayList<String> marketArray = new ArrayList();
            marketArray.add("Market Cap");
            marketArray.add("Book Value");
            marketArray.add("P/E");
            marketArray.add("Div. Yield");
            marketArray.add("EPS");
            marketArray.add("Growth%");
            ArrayAdapter a = new ArrayAdapter(getActivity(),
                    R.layout.spinnertv_sectors_and_indicator_list, marketArray);
            a.setDropDownViewResource(R.layout.splist);
            spMktType.setAdapter(a);
            spMktType.setTag(0);
            spMktType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String text = parent.getSelectedItem().toString();
                    text = text.trim();
                    // Only market cap gets a unit suffix in the column title.
                    if (text.equalsIgnoreCase("Market Cap"))
                        tvTypeP.setText(text + " (Rs. Cr)");
                    else
                        tvTypeP.setText(text);
                    // Redraws the bars for the newly chosen ratio; the label is lower-cased to
                    // match the switch cases.
                    showProgressBar(list, text.toLowerCase());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The table is found through the activity rather than the bound view.
            final TableFixHeaders tablePeers = (TableFixHeaders) getActivity().findViewById(R.id.tablePeers);

            adapPeers = new ILBA_Peers(getActivity(), list);
            tablePeers.setAdapter(adapPeers);

            vsPeers.setDisplayedChild(1);

            // Price polling starts only after the list field is set, and refreshData relies on
            // that.
            createLtpReq();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorPeers() {
        try {
            if (ifNotVisible())
                return;

            // Falls back to the message child with a fixed text, the same child shown while
            // loading.
            tvLoadP.setText("No Peers at the moment");
            vsPeers.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorParamPeers() {
        try {
            if (ifNotVisible())
                return;

            // Parameter errors show the paramError string in the message child.
            tvLoadP.setText(getString(R.string.paramError));
            vsPeers.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            if (ifNotVisible())
                return;

            // Connection errors show the internetError string in the message child.
            tvLoadP.setText(getString(R.string.internetError));
            vsPeers.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Draws up to five bars for the chosen ratio. It pairs each peer's value with its index, sorts
     * those pairs and rebuilds the peer list in that order, then scales every bar against the
     * value of the first entry.
     */
    private void showProgressBar(List<GetSetPeers> premakedlist, String type) {
        try {
            // Arrays are rebuilt on each call, so they always hold the current activity's views.
            prog = new ProgressBar[5];
            comp = new TextView[5];
            sym = new TextView[5];
            llProgP = new LinearLayout[5];

            prog[0] = (ProgressBar) getActivity().findViewById(R.id.prProg1);
            prog[1] = (ProgressBar) getActivity().findViewById(R.id.prProg2);
            prog[2] = (ProgressBar) getActivity().findViewById(R.id.prProg3);
            prog[3] = (ProgressBar) getActivity().findViewById(R.id.prProg4);
            prog[4] = (ProgressBar) getActivity().findViewById(R.id.prProg5);

            llProgP[0] = (LinearLayout) getActivity().findViewById(R.id.llProgP1);
            llProgP[1] = (LinearLayout) getActivity().findViewById(R.id.llProgP2);
            llProgP[2] = (LinearLayout) getActivity().findViewById(R.id.llProgP3);
            llProgP[3] = (LinearLayout) getActivity().findViewById(R.id.llProgP4);
            llProgP[4] = (LinearLayout) getActivity().findViewById(R.id.llProgP5);

            comp[0] = (TextView) getActivity().findViewById(R.id.tvComp1);
            comp[1] = (TextView) getActivity().findViewById(R.id.tvComp2);
            comp[2] = (TextView) getActivity().findViewById(R.id.tvComp3);
            comp[3] = (TextView) getActivity().findViewById(R.id.tvComp4);
            comp[4] = (TextView) getActivity().findViewById(R.id.tvComp5);

            sym[0] = (TextView) getActivity().findViewById(R.id.tvSym1);
            sym[1] = (TextView) getActivity().findViewById(R.id.tvSym2);
            sym[2] = (TextView) getActivity().findViewById(R.id.tvSym3);
            sym[3] = (TextView) getActivity().findViewById(R.id.tvSym4);
            sym[4] = (TextView) getActivity().findViewById(R.id.tvSym5);

            // Sorting value/index pairs keeps a link back to the rows of premakedlist after
            // reordering.
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < premakedlist.size(); i++) {
                GetSetPeers data = premakedlist.get(i);

                GetSetSort val = new GetSetSort();
                double valOfObj = 0.0;

                // type arrives lower-cased from the spinner; a label no case matches leaves
                // valOfObj at 0.
                switch (type.toLowerCase()) {
                    case "div. yield":
                        valOfObj = data.getDividendYield();
                        break;
                    case "eps":
                        valOfObj = data.getEPSTTM();
                        break;
                    case "book value":
                        valOfObj = data.getLatestBV();
                        break;
                    case "p/e":
                        valOfObj = data.getPE();
                        break;
                    case "market cap":
                        valOfObj = data.getMktCap();
                        break;
                    case "growth%":
                        valOfObj = data.getSalesGrowth();
                        break;
                }
                val.setdValue(valOfObj);
                val.setIndex(i);

                sortList.add(val);
            }
            // Two sorts run on column 1; the order after the second decides which peer lands in
            // each bar, and entry 0 supplies the maximum below.
            sortList = sortList.sort(1, true);
            sortList = sortList.sort(1, false);

            ArrayList<GetSetPeers> list = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                list.add(premakedlist.get(sortList.get(i).getIndex()));
            }
            // With an empty peer list, list.get(0) throws; the catch reports it and no bar is
            // changed.
            double highest = 0;
            switch (type.toLowerCase()) {
                case "div. yield":
                    highest = list.get(0).getDividendYield();
                    break;
                case "eps":
                    highest = list.get(0).getEPSTTM();
                    break;
                case "book value":
                    highest = list.get(0).getLatestBV();
                    break;
                case "p/e":
                    highest = list.get(0).getPE();
                    break;
                case "market cap":
                    highest = list.get(0).getMktCap();
                    break;
                case "growth%":
                    highest = list.get(0).getSalesGrowth();
                    break;
            }
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            // The layout has five bar rows, so at most five peers are drawn; for example, three
            // peers fill rows 0 to 2.
            int lenthOfData = Math.min(5, list.size());
            for (int i = 0; i < lenthOfData; i++) {
                llProgP[i].setVisibility(View.VISIBLE);
                GetSetPeers data = list.get(i);
                double val = 0.0;
                switch (type.toLowerCase()) {
                    case "market cap":
                        val = data.getMktCap();
                        break;
                    case "book value":
                        val = data.getLatestBV();
                        break;
                    case "p/e":
                        val = data.getPE();
                        break;
                    case "eps":
                        val = data.getEPSTTM();
                        break;
                    case "div. yield":
                        val = data.getDividendYield();
                        break;
                    case "growth%":
                        val = data.getSalesGrowth();
                        break;
                }
                // Bars take int values, so fractions are dropped. A maximum of 1234.7 and a value
                // of 617.9 give a bar at 617 of 1234, about half full.
                prog[i].setMax((int) highest);
                sym[i].setText(data.getSymbolName());
                prog[i].setProgress((int) val);
                // Only growth% gets a percent sign; every other type prints the plain formatted
                // number.
                if (type.equalsIgnoreCase("market cap")) {
                    comp[i].setText(df.format(val));
                } else if (type.equalsIgnoreCase("growth%")) {
                    comp[i].setText(df.format(val) + "%");
                } else {
                    comp[i].setText(df.format(val));
                }

                comp[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                sym[i].setText(data.getSymbolName());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Groups the peers' security codes by key and passes the map to the base class, then starts
     * its update thread. For example, keys A, A, B with codes 11, 12, 13 give {A=[11, 12],
     * B=[13]}.
     */
    private void createLtpReq() {
        try {
            HashMap<String, ArrayList<String>> keyMap = new HashMap<>();
            int par = list.size();
            for (int i = 0; i < par; i++) {
                GetSetPeers data = list.get(i);
                String key = data.getKey();
                if (keyMap.containsKey(key)) {
                    ArrayList<String> temp = keyMap.get(key);
                    temp.add(data.getSecIdxCode() + "");
                } else {
                    ArrayList<String> temp = new ArrayList<>();
                    temp.add(data.getSecIdxCode() + "");
                    keyMap.put(key, temp);
                }
            }
            setKeyMap(keyMap);
            startThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the update thread and releases the view bindings; the null check covers a view
        // that was never created.
        stopThread();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Price polling stops whenever the fragment pauses.
        stopThread();
    }

    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void refreshData(HashMap<String, GetSetTL> mapCode) {
        try {
            // A missing or empty update map is ignored.
            if (mapCode == null || mapCode.size() == 0)
                return;

            int count = list.size();
            for (int i = 0; i < count; i++) {
                GetSetPeers data = list.get(i);

                // Peers are matched to updates by security code as a string, the same form
                // createLtpReq sent.
                String arrayCode = data.getSecIdxCode() + "";
                GetSetTL lastClsData = mapCode.get(arrayCode);
                if (lastClsData == null)
                    continue;

                // The old price is kept as preLTP before it is overwritten; ltp 100 followed by an
                // update of 102 leaves preLTP 100 and ltp 102.
                data.setPreLTP(data.getLtp());

                data.setLtp(lastClsData.getLtp());
                data.setpChg(lastClsData.getPercChng());

                // A failing row update is swallowed so that the remaining peers still refresh.
                try {
                    list.set(i, data);
                    adapPeers.updateRow(i, data);
                } catch (Exception ignore) {
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void refreshData(JSONArray array) {
    }

}
