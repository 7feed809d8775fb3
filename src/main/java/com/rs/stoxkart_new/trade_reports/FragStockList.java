/*
 * Shows the user's stock holdings with a total valuation and loads per-row details when a row is
 * tapped. init shows the loading page and asks LedgerP for the list under the stored login ID.
 * successStockList copies the rows, adds up their net values for the coloured total and shows the
 * list. When the adapter reports a tap, sendObject makes a new LedgerP whose listener remembers
 * that row, and succesStockDetails writes the reply's quantities into it and refreshes the
 * adapter. Error callbacks put a message on the loading page, and the list and error results are
 * dropped when the fragment has no activity or is not visible.
 */
package com.rs.stoxkart_new.trade_reports;

import static com.rs.stoxkart_new.global.StatMethod.checkUserIsLogin;
import static com.rs.stoxkart_new.global.StatVar.EQUITY_FORMATTER;
import static com.rs.stoxkart_new.global.StatVar.loginID_pref;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragStockList extends Fragment implements LedgerP.LedgerI, ILBA_StockList.SendObjectI {

    /**
     * Rows shown in the list; null until the first successStockList, so a details reply before
     * that throws inside the try and is only reported.
     */
    private ArrayList<GetSetStockList> slist;
    private ILBA_StockList adapList;

    /**
     * userID is read in init and reused for every details request made from a row tap.
     */
    private String userID, actionP = "";
    private GetSetSymbol nseObject, bseObject;

    /**
     * Replaced by a new presenter on each row tap, while earlier requests still reply to this
     * fragment.
     */
    private LedgerP ledgerP;

    @BindView(R.id.rvStockList)
    RecyclerView rvStockList;
    @BindView(R.id.vsStockL)
    ViewSwitcher vsStockL;
    @BindView(R.id.tvLoadSTL)
    TextView tvLoadSTL;
    @BindView(R.id.tvValuationS)
    TextView tvValuationS;

    /**
     * Index of the row that the next details reply is written to; set on each tap and reset by the
     * per-tap listener before each reply is handled.
     */
    private int pos = 0;

    public FragStockList() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stocklist, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void init() {
        if(getActivity() == null)
            return;

        // Child 0 is the loading and message page and child 1 is the list.
        vsStockL.setDisplayedChild(0);
        ledgerP = new LedgerP(FragStockList.this, getActivity());

        // The preference key is also passed as the default value.
        userID = StatMethod.getStrPref(getActivity(), loginID_pref, loginID_pref);
        ledgerP.getStockList(userID);
    }

    /**
     * True when the fragment should ignore a result: no activity or not visible.
     */
    private boolean ifNotVisibleAct() {
        // isVisible is false before the view is attached, after it is detached and while the
        // fragment is hidden.
        return (getActivity() == null || !isVisible());
    }

    @Override
    public void successStockList(List<GetSetStockList> stockList) {
        try {
            if (ifNotVisibleAct())
                return;

            // Rows are copied into a new list, so later set calls change slist and not the list
            // the presenter delivered.
            slist = new ArrayList<>();
            slist.addAll(stockList);

            // The total is the sum of every row's net value; for example, 1200.50, -300 and 50
            // give 950.50 shown in green, while a total of -10 is red and exactly 0 is green.
            double netVal = 0;
            // Loops to stockList.size() but reads slist, which has the same length because it was
            // just filled from stockList.
            for (int i = 0; i < stockList.size(); i++) {
                GetSetStockList item = slist.get(i);
                netVal += item.getNetvalue();
            }

            tvValuationS.setText(EQUITY_FORMATTER.format(netVal));
            if (netVal < 0)
                tvValuationS.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            else
                tvValuationS.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

            // A new adapter replaces any earlier one on each list result.
            adapList = new ILBA_StockList(slist, FragStockList.this, getActivity());
            rvStockList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvStockList.setAdapter(adapList);

            vsStockL.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void succesStockDetails(JSONArray response) {
        try {
            // Only the first object of the reply is used; an empty array or any missing key throws
            // JSONException, so the row is left unchanged.
            JSONObject obj = response.getJSONObject(0);
            String nse = obj.getString("nsependqty"), dpQty = obj.getString("dpQty"), onBehalf = obj.getString("Onbehalf"),
                    margin = obj.getString("margin"), bsePendQty = obj.getString("bsependqty"), shortage = obj.getString("shortage");

            // Uses the position saved for the request this reply answers.
            GetSetStockList item = slist.get(pos);
            item.setBsePend(bsePendQty);
            item.setNsePend(nse);
            item.setMargin(margin);
            item.setDpQty(dpQty);
            item.setOnBehalf(onBehalf);
            item.setShortage(shortage);

            // Stores the updated row back at the same index before the adapter is refreshed.
            slist.set(pos, item);

            // A new adapter is built only when none exists yet; otherwise the current one gets the
            // updated list.
            if (adapList == null) {
                adapList = new ILBA_StockList(slist, FragStockList.this, getActivity());
                rvStockList.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvStockList.setAdapter(adapList);
            } else
                adapList.dataSetChange(slist);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void error() {
        try {
            if (ifNotVisibleAct())
                return;

            // Every error reply is shown as having no holdings, and the view goes back to the
            // message page.
            tvLoadSTL.setText("No holdings at the moment");
            vsStockL.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            if (ifNotVisibleAct())
                return;

            tvLoadSTL.setText(getString(R.string.paramError));
            vsStockL.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // opens the PlaceOrder screen with the selected script
    public void gotoPlaceOrder(GetSetSymbol selectedSymbol, String buySell) {
        // PlaceOrder is only started when checkUserIsLogin returns true.
        boolean isLoggedIn = checkUserIsLogin(getActivity(), true);

        if (isLoggedIn) {
            Intent placeOrder = new Intent(getActivity(), PlaceOrder.class);
            placeOrder.putExtra("whichScreen", 1);
            // The selected symbol and the buy or sell string travel to PlaceOrder as intent
            // extras.
            placeOrder.putExtra("object", selectedSymbol);
            placeOrder.putExtra("buySell", buySell);
            startActivity(placeOrder);
            // Called right after startActivity so that the slide animation applies to this
            // transition.
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    // this function takes to the snap quote
    public void gotoSnapQuote(GetSetSymbol selectedScript) {
        Intent input = new Intent(getActivity(), Snapquote.class);
        input.putExtra("object", selectedScript);
        startActivity(input);
    }

    /**
     * Builds a JSON string describing a symbol, with exchange and segment IDs looked up through
     * ESI_Master, the fixed source "A" and the stored login ID.
     */
    private String sendData(GetSetSymbol obj) {
        int eID, sID;
        JSONObject j = new JSONObject();
        try {

            ESI_Master esiMaster = new ESI_Master();
            eID = esiMaster.getExchID(obj.getExch());
            sID = esiMaster.getSegID(obj.getExch(), obj.getSeg());

            j.put("eid", eID);
            j.put("sid", sID);
            j.put("exch", obj.getExch());
            j.put("seg", obj.getSeg());
            j.put("inst", obj.getInst());
            j.put("expCode", obj.getExpCode());
            j.put("optnType", obj.getOptnType());
            j.put("strkPrc", obj.getStrkPrc());
            j.put("src", "A");
            j.put("userID", StatMethod.getStrPref(getActivity(), loginID_pref, loginID_pref));
            j.put("Series", obj.getSeries());
            j.put("symbol", obj.getUnderlying());
            j.put("secID", obj.getSecID());
        } catch (Exception e) {
            // On an exception the fields put so far are kept, so the returned string may describe
            // the symbol only in part.
            e.printStackTrace();
        }
        return j.toString();
    }

    @Override
    public void internetError() {
        try {
            if (ifNotVisibleAct())
                return;

            tvLoadSTL.setText(getString(R.string.internet_Error));
            vsStockL.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Called by the stock list adapter when a row is tapped, with that row's item and position.
     */
    @Override
    public void sendObject(GetSetStockList object, int position) {
        pos = position;
        // A new presenter is made on each tap; earlier requests still deliver to this fragment,
        // each with the row it was made for.
        final int rowPos = position;
        ledgerP = new LedgerP(new LedgerP.LedgerI() {
            @Override
            public void successStockList(List<GetSetStockList> stockList) {
                FragStockList.this.successStockList(stockList);
            }

            @Override
            public void succesStockDetails(JSONArray response) {
                // pos is reset before delegating; for example, if row 3 and then row 5 are tapped
                // and the reply for row 3 arrives last, pos goes back to 3 and row 3 is updated.
                pos = rowPos;
                FragStockList.this.succesStockDetails(response);
            }

            @Override
            public void error() {
                // The other callbacks go straight to this fragment, so an error from any tap
                // replaces the list with the message page.
                FragStockList.this.error();
            }

            @Override
            public void paramError() {
                FragStockList.this.paramError();
            }

            @Override
            public void internetError() {
                FragStockList.this.internetError();
            }

            @Override
            public void successLedgerDetails(ArrayList<GetSetDateBalance> list) {
                FragStockList.this.successLedgerDetails(list);
            }

            @Override
            public void successComm(JSONObject obj) {
                FragStockList.this.successComm(obj);
            }

            @Override
            public void successEQ(JSONObject obj) {
                FragStockList.this.successEQ(obj);
            }

            @Override
            public void successBillSummary(List<GetSetBillSummary> list) {
                FragStockList.this.successBillSummary(list);
            }
        }, getActivity());
        // Details are requested by the tapped row's security code under the user ID read in init.
        ledgerP.getStockListDetails(userID, object.getSecu());
    }

    /**
     * The ledger, commodity, equity and bill summary callbacks are part of LedgerP.LedgerI but do
     * nothing on this screen.
     */
    @Override
    public void successLedgerDetails(ArrayList<GetSetDateBalance> list) {

    }

    @Override
    public void successComm(JSONObject obj) {

    }

    @Override
    public void successEQ(JSONObject obj) {

    }

    @Override
    public void successBillSummary(List<GetSetBillSummary> list) {
    }
}
