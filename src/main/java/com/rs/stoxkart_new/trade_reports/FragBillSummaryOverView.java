/*
 * Shows a bill summary for the logged-in user: a total bill amount, a list of settlements for a
 * chosen segment and date range, and, once a settlement is picked, a net-bill detail screen. The
 * segment spinner maps its choice to "N" or "M", and the radio group picks a one-, three- or
 * six-month range, which the initDatePicker methods turn into yyyyMMdd strings in dateFrom and
 * dateTo. Each request goes through a fresh BillSummaryP with this fragment as its callback, and
 * the BillSummaryI methods fill tvTotBill, build the list adapter or open FragSettleDetailsOvi. A
 * "settleNo" broadcast carrying a "pos" extra selects a settlement, and the receiver maps that
 * position through the current adapter. The ViewSwitcher shows the loading or no-data text on
 * child 0 and the list on child 1.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragBillSummaryOverView extends Fragment implements BillSummaryP.BillSummaryI {

    @BindView(R.id.tvTotBill)
    TextView tvTotBill;
    @BindView(R.id.tvLoadBSOV)
    TextView tvLoadBSOV;
    @BindView(R.id.spinSeg)
    Spinner spinSeg;
    @BindView(R.id.RadioGroupOV)
    RadioGroup periodicity;
    @BindView(R.id.rvBillSummaryOV)
    RecyclerView rvBillSummaryOV;
    @BindView(R.id.vsBillSummOV)
    ViewSwitcher vsBillSummOV;
    Unbinder unbinder;

    private LinearLayoutManager lvm;
    /**
     * Built in successSettleNoI from the latest settlement list; the SettleNo receiver reads rows
     * from it, so it stays null until the first non-empty list arrives.
     */
    private ILBA_BillSummaryOVI adapter;
    private BillSummaryP billSummaryP;
    private String userId;
    /**
     * Progress dialog opened by callApiNetBill; every success and error callback except
     * successBill dismisses it if it is still showing.
     */
    private Dialog dialogL;
    private Calendar calFrom3, calTo3;
    /**
     * Start of the requested range as a yyyyMMdd string, set by the initDatePicker methods and
     * sent with dateTo to getSettleNo.
     */
    private String dateFrom;
    private int idx;
    private int fromDate;
    private int fromMonth;
    private int fromYear;
    private Calendar calFrom6, calTo6,calFrom,calTo;
    private int toYear;
    private int toMonth;
    private int toDate;
    private int radioButtonID;
    /**
     * Segment code passed with every request: "N" for Equity and "M" otherwise; it starts as "N",
     * matching the spinner's first entry.
     */
    private String selectedSegment = "N";
    private String dateTo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bill, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs first, so the total is requested once with the default segment before the
        // spinner listener exists.
        init();
        initSpin();
    }

    private void initSpin() {
        try {
            List<String> listSeg = new ArrayList<>();
            listSeg.add("Equity");
            listSeg.add("Commodity");
            // Fills dateFrom and dateTo with a one-month range before any listener is attached, so
            // the first callApiDate triggered by a spinner selection has a range to send.
            initDatePickerOne();
            ArrayAdapter<String> adapterSeg = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_blue, listSeg);
            adapterSeg.setDropDownViewResource(R.layout.splist);
            spinSeg.setAdapter(adapterSeg);
            spinSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        selectedSegment = parent.getItemAtPosition(position).toString();
                        // Only "Equity" maps to "N"; any other entry, here just "Commodity", maps
                        // to "M".
                        if (selectedSegment.equalsIgnoreCase("Equity")) {
                            selectedSegment = "N";
                        } else {
                            selectedSegment = "M";
                        }
                        // A segment change refreshes both the total and the settlement list, using
                        // whichever date range was computed last.
                        callAmtApi();
                        callApiDate();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }


                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            periodicity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        View radioButton = group.findViewById(checkedId);
                        // idx is the checked button's position in the group. Positions 0, 1 and 2
                        // pick ranges of one, three and six months back from today. Any other
                        // index, such as -1 when the view is not a child, leaves the range and the
                        // list unchanged.
                        int idx = periodicity.indexOfChild(radioButton);
                        switch (idx) {
                            case 0:
                                initDatePickerOne();
                                callApiDate();
                                break;
                            case 1:
                                initDatePickerThree();
                                callApiDate();
                                break;
                            case 2:
                                initDatePickerSix();
                                callApiDate();
                                break;
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                }
            });
            periodicity.performClick();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Computes a range from one month ago to today and stores it in dateFrom and dateTo; the Three
     * and Six variants differ only in the month offset. Calendar.add clamps the day, so stepping
     * one month back from day 31 into a 30-day month lands on day 30.
     */
    private void initDatePickerOne() {
        try {
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.MONTH, -1);
            fromYear = c1.get(Calendar.YEAR);
            // Calendar months are 0-based, hence the +1 before the d/M/yyyy text is built.
            fromMonth = c1.get(Calendar.MONTH) + 1;
            fromDate = c1.get(Calendar.DATE);

            Calendar c2 = Calendar.getInstance();
            toYear = c2.get(Calendar.YEAR);
            toMonth = c2.get(Calendar.MONTH) + 1;
            toDate = c2.get(Calendar.DATE);

            // These strings are not zero-padded; for example, day 7 of month 2 gives "7/2/" plus
            // the year. The dd/MM/yyyy parse accepts single digits, and the yyyyMMdd format below
            // writes that as the year followed by "0207".
            dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
            dateTo = toDate + "/" + toMonth + "/" + toYear;

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date df = sdf.parse(String.valueOf(dateFrom));
            Date dt = sdf.parse(String.valueOf(dateTo));

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            dateFrom = sdf2.format(df);
            dateTo = sdf2.format(dt);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    private void initDatePickerThree() {
        try {
            Calendar c1 = Calendar.getInstance();
            // Three months back; the rest matches initDatePickerOne.
            c1.add(Calendar.MONTH, -3);
            fromYear = c1.get(Calendar.YEAR);
            fromMonth = c1.get(Calendar.MONTH) + 1;
            fromDate = c1.get(Calendar.DATE);

            Calendar c2 = Calendar.getInstance();
            toYear = c2.get(Calendar.YEAR);
            toMonth = c2.get(Calendar.MONTH) + 1;
            toDate = c2.get(Calendar.DATE);

            dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
            dateTo = toDate + "/" + toMonth + "/" + toYear;

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date df = sdf.parse(String.valueOf(dateFrom));
            Date dt = sdf.parse(String.valueOf(dateTo));

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            dateFrom = sdf2.format(df);
            dateTo = sdf2.format(dt);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initDatePickerSix() {
        try {
            Calendar c1 = Calendar.getInstance();
            // Six months back; the rest matches initDatePickerOne.
            c1.add(Calendar.MONTH, -6);
            fromYear = c1.get(Calendar.YEAR);
            fromMonth = c1.get(Calendar.MONTH) + 1;
            fromDate = c1.get(Calendar.DATE);

            Calendar c2 = Calendar.getInstance();
            toYear = c2.get(Calendar.YEAR);
            toMonth = c2.get(Calendar.MONTH) + 1;
            toDate = c2.get(Calendar.DATE);

            dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
            dateTo = toDate + "/" + toMonth + "/" + toYear;

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date df = sdf.parse(String.valueOf(dateFrom));
            Date dt = sdf.parse(String.valueOf(dateTo));

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            dateFrom = sdf2.format(df);
            dateTo = sdf2.format(dt);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Handles the "settleNo" broadcast, which selects a settlement row by its "pos" extra and
     * fetches that row's net bill; it is registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver SettleNo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("settleNo")) {
                // -1 is the default when the extra is absent, and the check below rejects it.
                int pos = intent.getIntExtra("pos", -1);
                if (pos != -1 && adapter != null && pos >= 0 && pos < adapter.getList().size()) {
                    // Only handled once successSettleNoI has built the adapter and pos is within
                    // its list.
                    String date = adapter.getList().get(pos).getSett().trim();
                    // The trimmed settlement value is sent as the date argument of getNetBillData.
                    callApiNetBill(date);
                }
            }
        }
    };

    private void init() {
        try {
            // The login id is read from preferences, with the key itself as the fallback value.
            userId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
            // setAllDate needs the bound radio group; it fills the calendar fields for the checked
            // period.
            if(periodicity!=null) {
                setAllDate();
            }
            // Child 0 holds the loading or no-data text, and it stays on screen until
            // successSettleNoI receives rows.
            vsBillSummOV.setDisplayedChild(0);
            tvLoadBSOV.setText(getString(R.string.stdLoad));
            callAmtApi();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Requests the total bill for userId and selectedSegment; the presenter reports back through
     * this fragment's BillSummaryI methods, with successBill filling tvTotBill.
     */
    private void callAmtApi() {
        try {
            // A new presenter is created for each request, with this fragment as its callback.
            billSummaryP = new BillSummaryP(getActivity(), this);
            billSummaryP.getBillSummary(userId, selectedSegment);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Sets calFrom/calTo, calFrom3/calTo3 or calFrom6/calTo6 according to the checked radio
     * button, using the same index mapping as the check-change listener.
     */
    private void setAllDate() {
        try {
            radioButtonID = periodicity.getCheckedRadioButtonId();
            View radioButton = periodicity.findViewById(radioButtonID);
            idx = periodicity.indexOfChild(radioButton);

            switch (idx) {
                case 0:
                    // one-month range
                    calTo = Calendar.getInstance();
                    calFrom = Calendar.getInstance();
                    fromYear = calFrom.get(Calendar.YEAR);
                    fromMonth = calFrom.get(Calendar.MONTH);
                    fromDate = calFrom.get(Calendar.DATE);
                    // fromMonth is 0-based here, so subtracting 1 steps one month back. Calendar's
                    // default lenient set rolls a negative month into the year before; for
                    // example, month 0 minus 1 becomes month 11 of the previous year.
                    calFrom.set(fromYear, fromMonth - 1, fromDate);
                    toYear = calTo.get(Calendar.YEAR);
                    toMonth = calTo.get(Calendar.MONTH) + 1;
                    toDate = calTo.get(Calendar.DATE);
                    calTo.set(toYear, toMonth - 1, toDate);
                    break;
                case 1:
                    // three-month range
                    calTo3 = Calendar.getInstance();
                    calFrom3 = Calendar.getInstance();
                    fromYear = calFrom3.get(Calendar.YEAR);
                    fromMonth = calFrom3.get(Calendar.MONTH);
                    fromDate = calFrom3.get(Calendar.DATE);
                    // For example, month index 1 minus 3 gives -2, which normalizes to index 10 of
                    // the previous year.
                    calFrom3.set(fromYear, fromMonth - 3, fromDate);
                    toYear = calTo3.get(Calendar.YEAR);
                    toMonth = calTo3.get(Calendar.MONTH) + 1;
                    toDate = calTo3.get(Calendar.DATE);
                    calTo3.set(toYear, toMonth - 1, toDate);
                    break;
                case 2:
                    // six-month range
                    calTo6 = Calendar.getInstance();
                    calFrom6 = Calendar.getInstance();
                    fromYear = calFrom6.get(Calendar.YEAR);
                    fromMonth = calFrom6.get(Calendar.MONTH);
                    fromDate = calFrom6.get(Calendar.DATE);
                    calFrom6.set(fromYear, fromMonth - 6, fromDate);
                    toYear = calTo6.get(Calendar.YEAR);
                    toMonth = calTo6.get(Calendar.MONTH) + 1;
                    toDate = calTo6.get(Calendar.DATE);
                    calTo6.set(toYear, toMonth, toDate);
                    break;

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Switches to child 0 while the settlement list for the current segment and date range is
     * fetched; successSettleNoI later switches to the list.
     */
    private void callApiDate() {
        try {
            vsBillSummOV.setDisplayedChild(0);
            billSummaryP = new BillSummaryP(getActivity(), this);
            billSummaryP.getSettleNo(userId, selectedSegment, dateFrom, dateTo);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void regSearchPos() {
        // Registered on resume and removed on pause, so settlement selections are handled only
        // while the fragment is resumed.
        getActivity().registerReceiver(SettleNo, new IntentFilter("settleNo"));
    }

    private void unRegSearchPos() {
        getActivity().unregisterReceiver(SettleNo);
    }

    /**
     * Shows a progress dialog and asks for the net bill of one settlement for the current user and
     * segment.
     */
    private void callApiNetBill(String date) {
        try {
            dialogL = new StatUI(getActivity()).progressDialog("Loading...");
            dialogL.show();
            billSummaryP = new BillSummaryP(getActivity(), this);
            billSummaryP.getNetBillData(userId, selectedSegment, date);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successBill(String amt) {
        try {
            // Strips brackets and quotes from the raw reply, so ["1520.75"] becomes 1520.75; an
            // empty remainder shows 0.
            amt = amt.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
            if (amt.equalsIgnoreCase("")) {
                tvTotBill.setText("0");
            } else {
                tvTotBill.setText(amt);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void errorBill(String error) {
        try {
            if (dialogL != null && dialogL.isShowing()) {
                dialogL.dismiss();
            }
            // A failed bill request replaces the content with the no-data text on child 0, hiding
            // any list shown before.
            vsBillSummOV.setDisplayedChild(0);
            tvLoadBSOV.setText(getString(R.string.no_data));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorBill() {
        try {
            // Returns while the fragment is not visible, so the error dialog only appears when it
            // is visible.
            if (!isVisible()) {
                return;
            }
            showError(getString(R.string.internetError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorBill() {
        try {
            if (!isVisible()) {
                return;
            }
            showError(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showError(String message) {
        try {
            // Same visibility check repeated here, so showError is a no-op while the fragment is
            // not visible.
            if (!isVisible()) return;
            // Closes the net-bill progress dialog before the message dialog opens, so the two do
            // not stack.
            if (dialogL != null && dialogL.isShowing()) {
                dialogL.dismiss();
            }
            new StatUI(getActivity()).createOneBtnDialog(false,message).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSettleNoI(List<GetSetSettleNo> listSetSettleNOS) {
        try {
            if (dialogL != null && dialogL.isShowing()) {
                dialogL.dismiss();
            }
            // A null or empty result shows the no-data text instead of an empty list.
            if(listSetSettleNOS==null || listSetSettleNOS.size()==0){
                tvLoadBSOV.setText(getString(R.string.no_data));
                vsBillSummOV.setDisplayedChild(0);
                return;
            }

            // Replacing the adapter field changes what the receiver reads, so later positions
            // refer to this list.
            adapter = new ILBA_BillSummaryOVI(listSetSettleNOS, getActivity());
            rvBillSummaryOV.setAdapter(adapter);
            lvm = new LinearLayoutManager(getActivity());
            rvBillSummaryOV.setLayoutManager(lvm);
            vsBillSummOV.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void successNetBill(List<GetSetBillSummary> listBillSumm) {
        try {
            if (dialogL != null && dialogL.isShowing()) {
                dialogL.dismiss();
            }
            ((MyApplication) getActivity().getApplication()).setListBill(listBillSumm);

            // The list reaches the detail screen through the shared MyApplication object set just
            // above, and FragSettleDetailsOvi then replaces the content of flFrameMain. The
            // back-stack entry lets Back return here, and executePendingTransactions applies the
            // swap at once.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSettleDetailsOvi()).addToBackStack("FragBillSummary").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unRegSearchPos();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            regSearchPos();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
