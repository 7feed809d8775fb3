/*
 * Shows delivery figures for one stock: weekly and monthly average volume and delivery as progress
 * bars and percentages, plus a per-day delivery list. Each can be switched between a combined view
 * and NSE or BSE. onActivityCreated reads the symbol from the arguments, and init starts two
 * requests. Their replies arrive in successTech (averages, split into listALL, listNSE and
 * listBSE) and successFiveDay (daily rows, split into listMALL, listMNSE and listMBSE). onClick
 * picks which pair of lists showList and showMonth render, and sets check, which showMonth reads
 * to choose its sort value.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyTextView;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Acts as the callback target of both TechnicalP and FiveDayDP and as the click listener of the
 * three exchange tabs.
 */
public class FragFiveDayDelivery extends Fragment implements TechnicalP.TechnicalI, FiveDayDP.FiveDayDI, View.OnClickListener {

    /**
     * Package-private so FragFiveDayDelivery_ViewBinding can assign them; they are null again once
     * onDestroy unbinds.
     */
    ProgressBar volProgW1, volProgM1, delProgW1, delProgM1;
    MyTextView tvVolDW1, tvDelDW1, tvVolDM1;
    TextView tvDelDM1, tvALLD, tvNSED, tvBSED, tvLoadDel;
    View vAllD, vNSED, vBSED;
    LinearLayout llNseD, llBseD, llAllD;
    ListView rvDelivery;

    private Unbinder unbinder;
    /**
     * object is the stock shown, taken from the "object" argument; objectNSE and objectBSE are
     * read only in init, to decide whether the NSE and BSE tab rows appear.
     */
    private GetSetSymbol object, objectNSE, objectBSE;
    /**
     * Daily rows per tab; null until successFiveDay runs, so a tab click before then makes
     * showMonth throw inside its catch.
     */
    private List<GetSetGDDross> listMALL, listMNSE, listMBSE;
    /**
     * Average rows per tab, created empty so showList can run before successTech arrives and then
     * shows zero totals.
     */
    private List<GetSetTech> listALL = new ArrayList<>(), listNSE = new ArrayList<>(), listBSE = new ArrayList<>();
    /**
     * Tab key read by showMonth: "all", "nse" or "bse" after a tab click, empty before any click.
     */
    private String check = "";
    private ILBA_delivery adapDelivery;
    private TechnicalP technicalP;
    private FiveDayDP fiveDayDP;
    private HashMap<String, String> hashMap;

    public FragFiveDayDelivery() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.five_day_delivery, null);
        // ButterKnife builds FragFiveDayDelivery_ViewBinding for this fragment and fills the view
        // fields from v; the Unbinder is kept to clear them in onDestroy.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Without arguments init is never reached, so no request is sent and no tab gets a
            // click listener.
            if (getArguments() == null)
                return;
            object = (GetSetSymbol) getArguments().getSerializable("object");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    private void init() {
        try {
            if (getActivity() == null)
                return;

            // Requests are sent only when a symbol was passed; otherwise the screen keeps its
            // loading text.
            if (object != null)
                callDelivery(object);

            objectNSE = ((MyApplication) getActivity().getApplication()).getNseObjP();
            objectBSE = ((MyApplication) getActivity().getApplication()).getBseObjP();

            // The NSE and BSE tab rows are shown only when MyApplication holds a symbol for that
            // exchange.
            if (objectNSE != null)
                llNseD.setVisibility(View.VISIBLE);
            if (objectBSE != null)
                llBseD.setVisibility(View.VISIBLE);

            tvALLD.setOnClickListener(this);
            tvNSED.setOnClickListener(this);
            tvBSED.setOnClickListener(this);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callDelivery(GetSetSymbol object) {
        try {
            if (getActivity() == null)
                return;
            // Two independent requests go out; their replies can arrive in either order, and each
            // fills only its own lists.
            technicalP = new TechnicalP(this, getActivity());
            JSONArray arrSec = new JSONArray();
            // The security id must parse as an int; a NumberFormatException lands in the catch and
            // neither request is sent.
            arrSec.put(Integer.parseInt(object.getSecID()));
            // The segment id is looked up by exchange and segment and passed on as a string.
            int segid = new ESI_Master().getSegID(object.getExch(), object.getSeg());
            technicalP.getTechDelivery("-1", segid + "", arrSec);

            fiveDayDP = new FiveDayDP(this, getActivity());
            fiveDayDP.getMonthDel("ALL", object.getSymShort(), object.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successTech(List<GetSetTech> l) {
        try {
            // Replies that come back after the fragment is hidden or detached are dropped, since
            // the bound views may already be null.
            if (ifNotVisible())
                return;

            // The lists are cleared first, so a repeated successTech call replaces the rows. A
            // row from any other exchange goes only into listALL.
            listALL.clear();
            listNSE.clear();
            listBSE.clear();
            for (int i = 0; i < l.size(); i++) {
                GetSetTech o = l.get(i);
                if (o.getStockEodData().getExch().equalsIgnoreCase("NSE")) {
                    listNSE.add(o);
                } else if (o.getStockEodData().getExch().equalsIgnoreCase("BSE")) {
                    listBSE.add(o);
                }
                listALL.add(o);
            }
            // Redraws the averages for the selected tab; when neither ALL nor NSE is selected, as
            // before any click, the BSE list is used.
            if (tvALLD.isSelected())
                showList(listALL);
            else if (tvNSED.isSelected())
                showList(listNSE);
            else
                showList(listBSE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so onExchObj receives no events while the fragment is
        // paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted GetSetSymbol and stores it as the NSE or BSE symbol
     * by its exchange; other exchanges are ignored, and the tab rows' visibility is not changed
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchObj(GetSetSymbol objectNSE) {
        if (getActivity() == null)
            return;
        if (objectNSE.getExch().equalsIgnoreCase("NSE"))
            this.objectNSE = objectNSE;
        else if (objectNSE.getExch().equalsIgnoreCase("BSE"))
            this.objectBSE = objectNSE;
    }

    @Override
    public void successFiveDay(List<GetSetGDDross> l) {
        try {
            if (ifNotVisible())
                return;
            // New list objects on each reply instead of clearing the previous ones.
            listMALL = new ArrayList();
            listMNSE = new ArrayList();
            listMBSE = new ArrayList();

            // lNSE mirrors listMNSE; lBSE starts empty and below receives whichever exchange list
            // is not copied into listMALL.
            List<GetSetGDDross> lNSE = new ArrayList<>();
            List<GetSetGDDross> lBSE = new ArrayList<>();

            for (int i = 0; i < l.size(); i++) {
                GetSetGDDross o = l.get(i);
                // Rows of any exchange other than NSE or BSE go into none of the lists.
                if (o.getExch().getExch().equalsIgnoreCase("NSE")) {
                    listMNSE.add(o);
                    lNSE.add(o);
                } else if (o.getExch().getExch().equalsIgnoreCase("BSE")) {
                    listMBSE.add(o);
                }
            }

            // the longer exchange list becomes the combined list; rows of the other one are added in by date
            if (lNSE.size() > listMBSE.size()) {
                // On equal sizes the else branch runs, so BSE rows form the combined list and NSE
                // rows are matched into it.
                listMALL.addAll(lNSE);
                lBSE.addAll(listMBSE);
            } else {
                listMALL.addAll(listMBSE);
                lBSE.addAll(lNSE);
            }

            // Each combined row takes the first other-exchange row with the same date, compared
            // ignoring case, and stores the summed totals on itself; a row with no match keeps
            // whatever Totvol, Totdel and TotPerD it already had.
            for (int i = 0; i < listMALL.size(); i++) {
                GetSetGDDross o = listMALL.get(i);
                for (int j = 0; j < lBSE.size(); j++) {
                    GetSetGDDross p = lBSE.get(j);
                    if (o.getGDate().equalsIgnoreCase(p.getGDate())) {
                        // A non-numeric TotTQ or GDQ throws NumberFormatException, which ends the
                        // method in the catch before any tab is clicked.
                        double vol = Double.parseDouble(o.getTotTQ()) + Double.parseDouble(p.getTotTQ());
                        double del = Double.parseDouble(o.getGDQ()) + Double.parseDouble(p.getGDQ());

                        // Quantities are divided by 100000, which does not change the percentage.
                        // Example: TotTQ 300000 + 200000 gives totVol 5.0, GDQ 150000 + 50000
                        // gives totDel 2.0, so totPerDel is 40.0; two zero volumes give 0/0, which
                        // is NaN.
                        double totVol = (vol / 100000);
                        double totDel = (del / 100000);
                        double totPerDel = (totDel / totVol) * 100;

                        o.setTotvol(totVol);
                        o.setTotdel(totDel);
                        o.setTotPerD(totPerDel);

                        listMALL.set(i, o);
                        break;
                    }
                }
            }

            // Opens the tab of the stock's own exchange; performClick goes through onClick, which
            // redraws the averages and builds the daily list. For any other exchange no tab is
            // opened and the daily list is not shown.
            if (object.getExch().equalsIgnoreCase("NSE"))
                tvNSED.performClick();
            else if (object.getExch().equalsIgnoreCase("BSE"))
                tvBSED.performClick();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sums the weekly and monthly figures over every row, in thousands. With more than one row,
     * the percentage shown is the combined delivery over the combined volume.
     */
    private void showList(List<GetSetTech> l) {
        if (l == null)
            return;
        try {
            DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
            double W1Vol = 0, M1Vol = 0, W1Del = 0, M1Del = 0, M1PerDel = 0, W1PerDel = 0;
            for (int i = 0; i < l.size(); i++) {
                GetSetTech o = l.get(i);
                // Raw averages are divided by 1000 to match the K suffix written below.
                double w1Vol = (o.getStockEodData().getW1AvgVol() / 1000.0);
                double m1Vol = (o.getStockEodData().getM1AvgVol() / 1000.0);
                double w1Del = (o.getStockEodData().getW1AvgDel() / 1000.0);
                double m1Del = (o.getStockEodData().getM1AvgDel() / 1000.0);
                double m1PerDel = o.getStockEodData().getM1PerAvgDel();
                double w1PerDel = o.getStockEodData().getW1PerAvgDel();

                W1Vol += w1Vol;
                W1Del += w1Del;
                M1Vol += m1Vol;
                M1Del += m1Del;
                M1PerDel += m1PerDel;
                W1PerDel += w1PerDel;
            }
            // Example: weekly volumes 300K and 200K with deliveries 100K and 50K give W1PerDel 150
            // / 500 * 100 = 30; a zero total volume shows 0 instead of dividing.
            if (l.size() > 1) {
                M1PerDel = M1Vol != 0 ? (M1Del / M1Vol) * 100 : 0;
                W1PerDel = W1Vol != 0 ? (W1Del / W1Vol) * 100 : 0;
            }

            // All four bars share one max, the larger of weekly and monthly volume truncated to
            // int, so volume and delivery bars use the same scale; totals under 1K show as 0.
            double max1 = (W1Vol > M1Vol) ? W1Vol : M1Vol;
            int max = (int) max1;

            volProgW1.setMax(max);
            delProgW1.setMax(max);
            volProgM1.setMax(max);
            delProgM1.setMax(max);

            volProgW1.setProgress((int) W1Vol);
            delProgW1.setProgress((int) W1Del);
            volProgM1.setProgress((int) M1Vol);
            delProgM1.setProgress((int) M1Del);

            tvVolDM1.setText(formatter.format(M1Vol) + "K");
            tvVolDW1.setText(formatter.format(W1Vol) + "K");


            // Negative percentages are coloured red, zero and above green.
            if (M1PerDel < 0) tvDelDM1.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            else tvDelDM1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            tvDelDM1.setText(formatter.format(M1PerDel) + "%");

            if (W1PerDel < 0) tvDelDW1.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            else tvDelDW1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            tvDelDW1.setText(formatter.format(W1PerDel) + "%");

            // The loading text is hidden once figures are drawn, even for an empty list.
            tvLoadDel.setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showMonth(List<GetSetGDDross> l) {
        try {
            // Each sort entry keeps its row's index in l so the sorted order can be mapped back to
            // rows; the combined tab sorts by Totvol, the exchange tabs by TotTQ parsed as a
            // double.
            SortArrayList arr = new SortArrayList();
            for (int i = 0; i < l.size(); i++) {
                GetSetGDDross o = l.get(i);
                GetSetSort s = new GetSetSort();
                if (check.equalsIgnoreCase("all"))
                    s.setdValue(o.getTotvol());
                else
                    s.setdValue(Double.parseDouble(o.getTotTQ()));
                s.setIndex(i);
                arr.add(s);
            }

            // Both sorts go through SortArrayList, and the first entry of the result supplies max
            // below.
            arr = arr.sort(1, true).sort(1, false);

            ArrayList<GetSetGDDross> newList = new ArrayList<>();

            // newList only provides the first row for max; the adapter is given l in its original
            // order.
            for (int i = 0; i < arr.size(); i++) {
                GetSetGDDross o = l.get(arr.get(i).getIndex());
                newList.add(o);
            }
            String max = "";
            // With an empty l, get(0) throws, and the catch leaves the list and the loading text
            // as they were; a null l already throws in the first loop.
            if (check.equalsIgnoreCase("all"))
                max = newList.get(0).getTotvol() + "";
            else
                max = newList.get(0).getTotTQ();

            // A zero max, as the text "0.00" or a double rendered through + "" as "0.0", falls
            // back to the raw quantity.
            if (max.equalsIgnoreCase("0.00") || max.equalsIgnoreCase("0.0")) {
                max = newList.get(0).getTotTQ();
            }

            // The adapter receives the tab key along with max.
            adapDelivery = new ILBA_delivery(l, getActivity(), max, check);
            rvDelivery.setAdapter(adapDelivery);

            tvLoadDel.setVisibility(View.GONE);
        } catch (Exception e) {

            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind every bound view field of this fragment is null.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void errorDel() {
        if (ifNotVisible())
            return;
        // The loading text view also carries errors; a later successful reply hides it again in
        // showList or showMonth.
        tvLoadDel.setText("No Deliveries at the moment");
        tvLoadDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramError() {
        if (ifNotVisible())
            return;
        tvLoadDel.setText(getString(R.string.paramError));
        tvLoadDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (ifNotVisible())
            return;
        tvLoadDel.setText(getString(R.string.internetError));
        tvLoadDel.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the fragment cannot update its UI: either it has no
     * activity or it is not visible.
     */
    private boolean ifNotVisible() {
        if (getActivity() == null || !isVisible())
            return true;
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each case marks one tab selected, shows only its underline view, sets check and then
        // redraws both sections; check has to be set before showMonth, which reads it.
        switch (view.getId()) {
            case R.id.tvALLD:
                check = "all";
                tvALLD.setSelected(true);
                tvNSED.setSelected(false);
                tvBSED.setSelected(false);

                vAllD.setVisibility(View.VISIBLE);
                vNSED.setVisibility(View.INVISIBLE);
                vBSED.setVisibility(View.INVISIBLE);

                showList(listALL);
                showMonth(listMALL);
                break;
            case R.id.tvNSED:
                check = "nse";
                tvNSED.setSelected(true);
                tvBSED.setSelected(false);
                tvALLD.setSelected(false);

                vAllD.setVisibility(View.INVISIBLE);
                vNSED.setVisibility(View.VISIBLE);
                vBSED.setVisibility(View.INVISIBLE);

                showList(listNSE);
                showMonth(listMNSE);
                break;
            case R.id.tvBSED:
                check = "bse";
                tvNSED.setSelected(false);
                tvBSED.setSelected(true);
                tvALLD.setSelected(false);

                vAllD.setVisibility(View.INVISIBLE);
                vNSED.setVisibility(View.INVISIBLE);
                vBSED.setVisibility(View.VISIBLE);

                showList(listBSE);
                showMonth(listMBSE);
                break;
        }
    }
}
