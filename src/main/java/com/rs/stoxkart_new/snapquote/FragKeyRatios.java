/*
 * Builds the key-ratio table for one symbol from yearly fundamental records already held by the
 * application. onActivityCreated reads the symbol argument and calls init. init then fetches the
 * records by the symbol key, picks section headers and row labels by sector code, and shows the
 * latest year-end. It also turns each ratio into a per-year JSON series. Sector code 6 yields four
 * sections and ten series, handed to ILBA_FundamentalBank; any other code yields five sections and
 * nineteen series, handed to ILBA_SEFundamental. The loading label shows a no-data message when
 * there are no records and is hidden once an adapter is set.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.HeaderListView;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.MyApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragKeyRatios extends Fragment {

    /**
     * tvLoadKeyRatio carries the status or no-data text; tvDateSF shows the year of the latest
     * record.
     */
    TextView tvLoadKeyRatio,tvDateSF;
    HeaderListView hlvListSF;
    /**
     * Yearly records taken from the application cache in init; both the series and the adapter are
     * built from this list.
     */
    private ArrayList<GetSetOverviewFundamental> list;
    private GetSetSymbol object;
    private SnapQuoteP snapQuoteP;
    private Unbinder unbinder;

    public FragKeyRatios() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.key_ratios,null);
        // Binding fills the view fields above before onActivityCreated uses hlvListSF and init
        // writes to the labels.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // With no arguments the method returns before init, so nothing is loaded and the
            // loading label keeps whatever the layout gave it.
            if (getArguments() == null)
                return;
            Bundle bundle = this.getArguments();
            object = (GetSetSymbol) bundle.getSerializable("object");
            hlvListSF.getListView().setId(-1);
        }catch (Exception e){
            // Failures here are reported and init still runs, so object may not have been set from
            // the bundle.
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void  init(){

        // Nothing is built when the fragment has no activity or is not visible at this point.
        if (isNotVisible())
            return;

        // The application object holds the fundamentals map, keyed by symbol key.
        MyApplication application = (MyApplication) getActivity().getApplication();
        list = application.getFundMap(object.getKey());
        // An empty result shows the no-data message and stops before any header, date or adapter
        // work.
        if (list.size() == 0) {
            tvLoadKeyRatio.setText(getString(R.string.looks_like_no_data));
            tvLoadKeyRatio.setVisibility(View.VISIBLE);
            return;
        }

        DecimalFormat df = new DecimalFormat("#,##,##0.00");
        // Two fixed decimals without grouping, for example 1234.5 becomes 1234.50; every series
        // value below is formatted with this.
        DecimalFormat dfCurr = new DecimalFormat("#0.00");

        if (object.getInst().equalsIgnoreCase("Curr"))
            df = new DecimalFormat("#,##,##0.0000");

        LinkedHashMap<String, String[]> hashMap = new LinkedHashMap<>();
        ArrayList<String> listHeader = new ArrayList<>();

        // The sector code is read from the first record only; code 6 selects the four-section
        // layout. A non-numeric code throws NumberFormatException.
        if (Integer.parseInt(list.get(0).getsECTORCODE()) == 6) {

            listHeader.add("Margin Ratios (%)");
            listHeader.add("Growth Ratios (%)");
            listHeader.add("Provision (x)");
            listHeader.add("Growth (%)");

            String[] margin_ratioB = getResources().getStringArray(R.array.marginRatioArrB);
            String[] growth_ratio = getResources().getStringArray(R.array.growthRatio);
            String[] provision = getResources().getStringArray(R.array.provision);
            String[] growth = getResources().getStringArray(R.array.growth);

            // LinkedHashMap keeps insertion order, so sections come out in listHeader order, each
            // mapped to its row-label array from resources.
            hashMap.put(listHeader.get(0), margin_ratioB);
            hashMap.put(listHeader.get(1), growth_ratio);
            hashMap.put(listHeader.get(2), provision);
            hashMap.put(listHeader.get(3), growth);
        } else {
            listHeader.add("Key Financial Ratios (x)");
            listHeader.add("Return Ratios (%)");
            listHeader.add("Turnover Ratios (x)");
            listHeader.add("Profitability Ratios (%)");
            listHeader.add("Growth (%)");

            String[] keyFinRatio = getResources().getStringArray(R.array.keyFinRatio);
            String[] returnRatio = getResources().getStringArray(R.array.returnRatioArr);
            String[] turnOverRatio = getResources().getStringArray(R.array.turnOverRatioArr);
            String[] profitabilityRatio = getResources().getStringArray(R.array.profitabilityRatio);
            String[] growth = getResources().getStringArray(R.array.growth);

            hashMap.put(listHeader.get(0), keyFinRatio);
            hashMap.put(listHeader.get(1), returnRatio);
            hashMap.put(listHeader.get(2), turnOverRatio);
            hashMap.put(listHeader.get(3), profitabilityRatio);
            hashMap.put(listHeader.get(4), growth);
        }

        GetSetOverviewFundamental fundamental = new GetSetOverviewFundamental();

        // Keeps the record with the largest yrEnd. Starting from 0 means any positive value wins
        // the first comparison, and the strict comparison keeps the earliest of equal values.
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            int year = Integer.parseInt(list.get(i).getYrEnd());
            if (year > max) {
                max = year;
                fundamental = list.get(i);
            }
        }

        SimpleDateFormat formatA = new SimpleDateFormat("yyyyMM");
        try {
            // yrEnd is read as yyyyMM and only the year part is shown; if it fails to parse, the
            // error is reported and the date label keeps its previous text.
            Date date = formatA.parse(String.valueOf(max));
            SimpleDateFormat formatB = new SimpleDateFormat("yyyy");
            String reformat = formatB.format(date);
            tvDateSF.setText(reformat);
        } catch (ParseException e) {
            StatMethod.sendCrashlytics(e);
        }

        // The section count set above, four for sector 6 and five otherwise, decides which series
        // set and adapter are built.
        if (hashMap.size() == 4) {
            JSONArray dNIM = new JSONArray();
            JSONArray PGNPA = new JSONArray();
            JSONArray PNNPA = new JSONArray();
            JSONArray PROFIT = new JSONArray();
            JSONArray CRDR = new JSONArray();
            JSONArray LLP = new JSONArray();
            JSONArray OP = new JSONArray();
            JSONArray STO = new JSONArray();
            JSONArray EG = new JSONArray();
            JSONArray NPP = new JSONArray();

            // Walks the records from last to first, so each series lists them in reverse list
            // order. Each point is an object with the record's year under "letter" and the
            // formatted value under "frequency".
            for (int i = list.size() - 1; i >= 0; i--) {

                GetSetOverviewFundamental fun = list.get(i);

                try {
                    JSONObject objectA = new JSONObject();
                    objectA.put("letter", fun.getYear());
                    objectA.put("frequency", dfCurr.format(fun.getnIM()));
                    dNIM.put(objectA);

                    JSONObject objectB = new JSONObject();
                    objectB.put("letter", fun.getYear());
                    objectB.put("frequency", dfCurr.format(fun.getpGNPA()));
                    PGNPA.put(objectB);


                    JSONObject objectC = new JSONObject();
                    objectC.put("letter", fun.getYear());
                    objectC.put("frequency", dfCurr.format(fun.getpNNPA()));
                    PNNPA.put(objectC);


                    JSONObject objectD = new JSONObject();
                    objectD.put("letter", fun.getYear());
                    objectD.put("frequency", dfCurr.format(fun.getProfit()));
                    PROFIT.put(objectD);


                    JSONObject objectE = new JSONObject();
                    objectE.put("letter", fun.getYear());
                    objectE.put("frequency", dfCurr.format(fun.getCrDR()));
                    CRDR.put(objectE);


                    JSONObject objectF = new JSONObject();
                    objectF.put("letter", fun.getYear());
                    objectF.put("frequency", dfCurr.format(fun.getlLP()));
                    LLP.put(objectF);


                    JSONObject objectG = new JSONObject();
                    objectG.put("letter", fun.getYear());
                    objectG.put("frequency", dfCurr.format(fun.getoP()));
                    OP.put(objectG);


                    JSONObject objectH = new JSONObject();
                    objectH.put("letter", fun.getYear());
                    objectH.put("frequency", dfCurr.format(fun.getsTO()));
                    STO.put(objectH);


                    JSONObject objectI = new JSONObject();
                    objectI.put("letter", fun.getYear());
                    objectI.put("frequency", dfCurr.format(fun.geteG()));
                    EG.put(objectI);


                    JSONObject objectJ = new JSONObject();
                    objectJ.put("letter", fun.getYear());
                    objectJ.put("frequency", dfCurr.format(fun.getnP()));
                    NPP.put(objectJ);

                } catch (Exception e) {
                    // A failure while formatting one value skips the rest of that record's points
                    // but keeps the ones already added, so series can end up with different
                    // lengths.
                    StatMethod.sendCrashlytics(e);
                }

            }

            // Series are handed over by position along with the section map and the raw records;
            // reordering this array changes which series sits at each index.
            JSONArray[] jsonArrays = new JSONArray[]{dNIM, PGNPA, PNNPA, PROFIT,
                    CRDR, LLP, OP, STO, EG, NPP};

            ILBA_FundamentalBank mArrayAdapter = new ILBA_FundamentalBank(getActivity(), hashMap,list, jsonArrays);
            hlvListSF.setAdapter(mArrayAdapter);

        } else {
            // Nineteen series for the general layout, one per ratio, filled the same way as in the
            // sector-6 branch.
            JSONArray dEBT_EQRATIO = new JSONArray();
            JSONArray LTDEQ = new JSONArray();
            JSONArray CR_RATIO = new JSONArray();
            JSONArray PAYOUT = new JSONArray();
            JSONArray RET_CM_PER = new JSONArray();
            JSONArray RET_NW_PER = new JSONArray();
            JSONArray FXD_ASSETS = new JSONArray();
            JSONArray INV = new JSONArray();
            JSONArray DEBTORS = new JSONArray();
            JSONArray TOT_TO = new JSONArray();
            JSONArray DOUBLE_COVER_RATIO = new JSONArray();
            JSONArray OP_PFT_MRGN_PER = new JSONArray();
            JSONArray PROFIT_BFR = new JSONArray();
            JSONArray GROSS_PM_PER = new JSONArray();
            JSONArray CASH_PM_PER = new JSONArray();
            JSONArray AD_NPM_PER = new JSONArray();
            JSONArray STOKK = new JSONArray();
            JSONArray EGG = new JSONArray();
            JSONArray NPN = new JSONArray();

            // Same reverse walk as above, so these series also hold the records in reverse list
            // order.
            for (int i = list.size() - 1; i >= 0; i--) {

                GetSetOverviewFundamental fun = list.get(i);
                try {

                    JSONObject objectA = new JSONObject();
                    objectA.put("letter", fun.getYear());
                    objectA.put("frequency", dfCurr.format(fun.getDebtEQRatio()));
                    dEBT_EQRATIO.put(objectA);

                    JSONObject objectB = new JSONObject();
                    objectB.put("letter", fun.getYear());
                    objectB.put("frequency", dfCurr.format(fun.getlTDEQ()));
                    LTDEQ.put(objectB);

                    JSONObject objectC = new JSONObject();
                    objectC.put("letter", fun.getYear());
                    objectC.put("frequency", dfCurr.format(fun.getCrRatio()));
                    CR_RATIO.put(objectC);

                    JSONObject objectD = new JSONObject();
                    objectD.put("letter", fun.getYear());
                    objectD.put("frequency", dfCurr.format(fun.getPayOut()));
                    PAYOUT.put(objectD);

                    JSONObject objectE = new JSONObject();
                    objectE.put("letter", fun.getYear());
                    objectE.put("frequency", dfCurr.format(fun.getRetCMPer()));
                    RET_CM_PER.put(objectE);

                    JSONObject objectF = new JSONObject();
                    objectF.put("letter", fun.getYear());
                    objectF.put("frequency", dfCurr.format(fun.getRetNWPer()));
                    RET_NW_PER.put(objectF);

                    JSONObject objectG = new JSONObject();
                    objectG.put("letter", fun.getYear());
                    objectG.put("frequency", dfCurr.format(fun.getFxdAssets()));
                    FXD_ASSETS.put(objectG);

                    JSONObject objectH = new JSONObject();
                    objectH.put("letter", fun.getYear());
                    objectH.put("frequency", dfCurr.format(fun.getInv()));
                    INV.put(objectH);

                    JSONObject objectI = new JSONObject();
                    objectI.put("letter", fun.getYear());
                    objectI.put("frequency", dfCurr.format(fun.getDebtors()));
                    DEBTORS.put(objectI);

                    JSONObject objectJ = new JSONObject();
                    objectJ.put("letter", fun.getYear());
                    objectJ.put("frequency", dfCurr.format(fun.getTotTO()));
                    TOT_TO.put(objectJ);

                    JSONObject objectK = new JSONObject();
                    objectK.put("letter", fun.getYear());
                    objectK.put("frequency", dfCurr.format(fun.getIntCoverRatio()));
                    DOUBLE_COVER_RATIO.put(objectK);

                    JSONObject objectL = new JSONObject();
                    objectL.put("letter", fun.getYear());
                    objectL.put("frequency", dfCurr.format(fun.getOpPftMrginPer()));
                    OP_PFT_MRGN_PER.put(objectL);

                    JSONObject objectM = new JSONObject();
                    objectM.put("letter", fun.getYear());
                    objectM.put("frequency", dfCurr.format(fun.getProfitBfrInt()));
                    PROFIT_BFR.put(objectM);

                    JSONObject objectN = new JSONObject();
                    objectN.put("letter", fun.getYear());
                    objectN.put("frequency", dfCurr.format(fun.getGrossPMPer()));
                    GROSS_PM_PER.put(objectN);

                    JSONObject objectO = new JSONObject();
                    objectO.put("letter", fun.getYear());
                    objectO.put("frequency", dfCurr.format(fun.getCashPMPer()));
                    CASH_PM_PER.put(objectO);

                    JSONObject objectP = new JSONObject();
                    objectP.put("letter", fun.getYear());
                    objectP.put("frequency", dfCurr.format(fun.getAdNPMPer()));
                    AD_NPM_PER.put(objectP);

                    JSONObject objectQ = new JSONObject();
                    objectQ.put("letter", fun.getYear());
                    objectQ.put("frequency", dfCurr.format(fun.getsTO()));
                    STOKK.put(objectQ);

                    JSONObject objectR = new JSONObject();
                    objectR.put("letter", fun.getYear());
                    objectR.put("frequency", dfCurr.format(fun.geteG()));
                    EGG.put(objectR);

                    JSONObject objectS = new JSONObject();
                    objectS.put("letter", fun.getYear());
                    objectS.put("frequency", dfCurr.format(fun.getnP()));
                    NPN.put(objectS);

                } catch (Exception e) {
                    // As above, a failing value drops the remaining points of that record only,
                    // leaving earlier series one entry longer.
                    StatMethod.sendCrashlytics(e);
                }

            }

            // Positional order again matters: each index of this array is a fixed ratio series
            // passed to ILBA_SEFundamental with the map and records.
            JSONArray[] jsonArrays = new JSONArray[]{dEBT_EQRATIO, LTDEQ, CR_RATIO, PAYOUT, RET_CM_PER,
                    RET_NW_PER, FXD_ASSETS, INV, DEBTORS, TOT_TO, DOUBLE_COVER_RATIO, OP_PFT_MRGN_PER, PROFIT_BFR,
                    GROSS_PM_PER, CASH_PM_PER, AD_NPM_PER, STOKK, EGG, NPN};
            ILBA_SEFundamental mArrayAdapter = new ILBA_SEFundamental(getActivity(), hashMap,list, jsonArrays);
            hlvListSF.setAdapter(mArrayAdapter);
        }
        // Reached only after an adapter has been set; the early no-data return leaves the message
        // visible instead.
        tvLoadKeyRatio.setVisibility(View.GONE);
    }

    /**
     * True when the fragment is detached from its activity or not currently visible; init then
     * skips all loading.
     */
    private boolean isNotVisible(){
        return getActivity() == null || !isVisible();
    }
}
