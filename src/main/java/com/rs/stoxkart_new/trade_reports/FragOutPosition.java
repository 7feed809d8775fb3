/*
 * Shows outstanding positions for one chosen date and segment. init() puts today's date in
 * tvDateTo and requests data through OutPositionP. The successPosBackOffice callback keeps the
 * full list in listPos, and fillData() filters it by the spinner's segment into a RecyclerView.
 * Picking a new date runs the request again, while picking a new segment only filters again once a
 * list is shown. Each error callback and an empty filter result show a message on child 0 of
 * vsBackPos.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragOutPosition extends Fragment implements OutPositionP.PositionBackOfficeI {

    Spinner spSegmentPB;
    TextView tvDateTo;
    TextView tvLoadBack;
    ViewSwitcher vsBackPos;
    RecyclerView rvDpHolding;

    /**
     * Day parts of the selected date, with toMonth held 1-based; they seed the date picker and are
     * overwritten on each pick.
     */
    private int toYear, toMonth, toDate;
    /**
     * dateTo is the displayed d/M/yyyy text; tdateTo is the yyyyMMdd form sent with the request.
     */
    private String dateTo, tdateTo;
    private String segment;

    private String loginId;

    private DatePickerDialog dpd;
    private OutPositionP outPositionP;
    /**
     * Full unfiltered result of the last request; segment changes filter this list without
     * fetching again.
     */
    private ArrayList<GetSetPositionBackOffice> listPos;

    /**
     * Stays null until a filtered list first has rows, which is how the spinner listener decides
     * whether to fetch again or filter again.
     */
    private ILBA_OutStandingPos adapPos;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.position_backoffice, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void init(){
        try {
            vsBackPos.setDisplayedChild(0);            // first screen

            Calendar cal = Calendar.getInstance();
            toYear = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so one is added for display; day and month are left
            // unpadded.
            toMonth = cal.get(Calendar.MONTH) + 1;
            toDate = cal.get(Calendar.DATE);
            dateTo = toDate + "/" + toMonth + "/" + toYear;

            // set current date
            try {
                tvDateTo.setText(dateTo);
            }catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }

            // The request reads tvDateTo, so it must come after the setText above.
            callBackPos();

            List<String> listSeg = new ArrayList<>();
            listSeg.add("EQUITY");
            listSeg.add("DERIVATIVE");
            listSeg.add("COMMODITY");

            ArrayAdapter<String> adapNpark = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, listSeg);
            adapNpark.setDropDownViewResource(R.layout.splist);
            spSegmentPB.setAdapter(adapNpark);

            spSegmentPB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    segment = parent.getSelectedItem().toString().trim();
                    // With no list shown yet there is nothing to filter, so the selection triggers
                    // a fresh request instead.
                    if(adapPos == null){
                        callBackPos();
                        return;
                    }
                    fillData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            initDatePickerOne();

            loginId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);

        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callBackPos(){
        // Returns to child 0 with the loading text while the request is in flight.
        tvLoadBack.setText(R.string.stdLoad);
        vsBackPos.setDisplayedChild(0);

        tdateTo = tvDateTo.getText().toString().trim();

        // The dd/MM/yyyy parse also accepts an unpadded day and month, and the yyyyMMdd output
        // pads them, so single-digit values come out as two digits. If the text cannot be parsed,
        // the ParseException is reported and no request is made.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = sdf.parse(tdateTo);
            sdf = new SimpleDateFormat("yyyyMMdd");
            tdateTo = sdf.format(date);

            outPositionP = new OutPositionP(this, getActivity());
            outPositionP.getPositionBack(tdateTo, loginId);
        } catch (ParseException e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPosBackOffice(List<GetSetPositionBackOffice> list) {
        try {
            // Ignores results that arrive after the fragment has left the screen or been detached.
            if(ifNotVisibleAct()){ return; }
            listPos = new ArrayList<>();
            listPos.addAll(list);
            fillData();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillData(){
        ArrayList<GetSetPositionBackOffice> listTemp = filterList(listPos);
        // An empty result for the chosen segment is shown as the no-data message, and adapPos
        // keeps its earlier value.
        if(listTemp.size() == 0){
            error();
            return;
        }

        // A new adapter and layout manager are created on each call rather than the old adapter
        // being updated.
        adapPos = new ILBA_OutStandingPos(listTemp, getActivity());
        rvDpHolding.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDpHolding.setAdapter(adapPos);

        vsBackPos.setDisplayedChild(1);
    }

    private ArrayList<GetSetPositionBackOffice> filterList(ArrayList<GetSetPositionBackOffice> listPos){
        ArrayList<GetSetPositionBackOffice> listFilter = new ArrayList<>();

        // Matching lowercases segment and compares exchange codes ignoring case, so "nse fo"
        // counts as derivative just like "NSE FO"; a segment other than the three listed leaves
        // the list empty.
        switch (segment.toLowerCase()){
            case "equity":
                for(GetSetPositionBackOffice getSet : listPos){
                    String excd = getSet.getExcd().toLowerCase();
                    if(excd.equalsIgnoreCase("BSE CM") || excd.equalsIgnoreCase("MSEI CM") || excd.equalsIgnoreCase("NSE")){
                        listFilter.add(getSet);
                    }
                }
                break;

            case "derivative":
                for(GetSetPositionBackOffice getSet : listPos){
                    String excd = getSet.getExcd().toLowerCase();
                    if(excd.equalsIgnoreCase("MSEI FO") || excd.equalsIgnoreCase("BSE FO") || excd.equalsIgnoreCase("NSE FO") ||
                            excd.equalsIgnoreCase("NSE CD") || excd.equalsIgnoreCase("BSECD") || excd.equalsIgnoreCase("MSEI CD")){
                        listFilter.add(getSet);
                    }
                }
                break;

            case "commodity":
                for(GetSetPositionBackOffice getSet : listPos){
                    String excd = getSet.getExcd().toLowerCase();
                    if(excd.equalsIgnoreCase("NCDEX") || excd.equalsIgnoreCase("ICEX") || excd.equalsIgnoreCase("MCX") || excd.equalsIgnoreCase("NSEL")){
                        listFilter.add(getSet);
                    }
                }
                break;
        }

        return listFilter;
    }

    private void initDatePickerOne(){
        // Date picker one
        DatePickerDialog.OnDateSetListener pickerListener2 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selYear, int selMonth, int selDate) {
                // DatePicker months are zero-based; adding one here and subtracting one when the
                // picker opens keeps toMonth 1-based.
                selMonth = selMonth + 1;
                Log.e("", "selectedYear" + selYear + "selectedMonth" + selMonth + "selectedDay" + selDate);

                toYear = selYear;
                toMonth = selMonth;
                toDate = selDate;

                dateTo = toDate + "/" + toMonth + "/" + toYear;

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date date = sdf.parse(dateTo);
                    // Passing the date back through dd/MM/yyyy zero-pads the shown text, unlike
                    // the text set in init().
                    tvDateTo.setText(sdf.format(date));
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                // Runs even if formatting failed; tvDateTo then still holds the previous text, and
                // that date is requested.
                callBackPos();
            }
        };

        tvDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();

                dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener2, toYear, toMonth-1, toDate);
                // Caps the picker at the current moment, so a future date cannot be chosen.
                dpd.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                dpd.show();
            }
        });
    }

    private boolean ifNotVisibleAct(){
        // True when a callback has nothing to update, because the fragment is detached or not on
        // screen.
        return getActivity() == null || !isVisible();
    }

    /**
     * error(), paramError() and internetError() all show the same text on child 0, but only while
     * the fragment is visible.
     */
    @Override
    public void error() {
        try {
            if(ifNotVisibleAct()){ return; }
            tvLoadBack.setText("No data at the moment");
            vsBackPos.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            if(ifNotVisibleAct()){ return; }
            tvLoadBack.setText("No data at the moment");
            vsBackPos.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            if(ifNotVisibleAct()){ return; }
            tvLoadBack.setText("No data at the moment");
            vsBackPos.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
