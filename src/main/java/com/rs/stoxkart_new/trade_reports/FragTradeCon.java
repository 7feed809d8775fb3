/*
 * Shows a trade-confirmation report. The user picks a segment in a spinner and an end date, the
 * fragment asks TradeConP for data, and the result is listed in a RecyclerView through
 * ILBA_TradeCon. The presenter answers through the TradeConI callbacks, which either store the
 * three segment lists and call fillAdap or put a message on the first ViewSwitcher child. The
 * spinner and the date picker are wired in init, which runs from onActivityCreated after
 * onCreateView has bound the views. The views, date fields and loaded lists are instance state
 * shared by these callbacks, and each step catches its own exceptions and reports them with
 * sendCrashlytics.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.AlertDialog;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.rs.stoxkart_new.global.StatMethod.getStrPref;
import static com.rs.stoxkart_new.global.StatMethod.sendCrashlytics;
import static com.rs.stoxkart_new.global.StatVar.loginID_pref;

public class FragTradeCon extends Fragment implements TradeConP.TradeConI
{
    private DatePickerDialog dpd;
    /**
     * spSegment holds the spinner's current text, dateTo the shown date as d/M/yyyy, and tdateTo
     * the same date rewritten as yyyyMMdd for the request.
     */
    private String spSegment,dateTo,tdateTo,userId;
    /**
     * toMonth is kept 1-based (January is 1), unlike Calendar.MONTH, so it is shifted back by one
     * whenever it is handed to the date dialog.
     */
    private int toYear,toMonth,toDate;

    @BindView(R.id.spSegmentTC)
   Spinner spSegmentTC;
    @BindView(R.id.tvApplySL)
   TextView tvApplySL;
    @BindView(R.id.tvDateTo)
   TextView tvDateTo;
    @BindView(R.id.tvLoadTC)
    TextView tvLoadTC;
    @BindView(R.id.rvTradeCon)
    RecyclerView rvTradeCon;
    @BindView(R.id.vsTradeC)
    ViewSwitcher vsTradeC;

    /**
     * These lists are set only by successTradeConP and stay null until a response has arrived.
     */
    private List<GetSetTradeConEq> listTConEQ;
    private List<GetSetTradeConComm> listTConComm;
    private List<GetSetTradeConDer> listTConDer;

    private TradeConP tradeConP;
    /**
     * This stays null until fillAdap succeeds, and the spinner listener uses that to choose
     * between fetching and re-filtering.
     */
    private ILBA_TradeCon adapList;

    private Unbinder unbinder;
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // init touches the bound views, which exist only once onCreateView has run
        // ButterKnife.bind.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_confirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    private void init()
    {
        try
        {
            // Child 0 is the loading or message text and child 1 is the list, so the message shows
            // until data arrives.
            vsTradeC.setDisplayedChild(0);
            userId= getStrPref(getActivity(),loginID_pref,loginID_pref);

            final Calendar calendar = Calendar.getInstance();
            toYear = calendar.get(Calendar.YEAR);
            toMonth = calendar.get(Calendar.MONTH) + 1;
            toDate = calendar.get(Calendar.DAY_OF_MONTH);
            // The date is built without zero padding, so day 5 of month 3 gives "5/3/YYYY". The
            // dd/MM/yyyy parser in callTradeCon still accepts this form.
            dateTo=toDate+"/"+toMonth+"/"+toYear;
            try
            {
                tvDateTo.setText(dateTo);
            }
            catch (Exception e)
            {
                sendCrashlytics(e);
            }

            List<String> list = new ArrayList<String>();
            // These labels must match the strings that fillAdap compares without regard to case.
            list.add("EQUITY");
            list.add("DERIVATIVE");
            list.add("COMMODITY");

            ArrayAdapter<String> adapterCategory = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, list);
            adapterCategory.setDropDownViewResource(R.layout.splist);
            spSegmentTC.setAdapter(adapterCategory);

            spSegmentTC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Before any adapter exists, a selection fetches from the server. After that,
                    // a selection only rebuilds the adapter from the lists already loaded.
                    spSegment = adapterView.getSelectedItem().toString().trim();
                    if (adapList == null) {
                        callTradeCon();
                    } else {
                        fillAdap();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Registers the tap handler on the date text. The first fetch comes from the spinner
            // listener, not from here.
            initDatePickerOne();
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    // True when the fragment is detached or not visible, so UI updates should be skipped
    private boolean ifNotVisibleAct()
    {
        return getActivity() == null || !isVisible();
    }

    private void fillAdap()
    {
        try
        {
            // If the chosen segment's list is empty, the no-data message is shown and the method
            // returns before building an adapter. For example, switching to DERIVATIVE with zero
            // derivative rows ends here. If no adapter was ever built, adapList stays null, so the
            // next selection fetches again.
            if(spSegment.equalsIgnoreCase("equity") && listTConEQ.size()==0){error();return;}
            else if(spSegment.equalsIgnoreCase("derivative") && listTConDer.size()==0){error();return;}
            else if(spSegment.equalsIgnoreCase("commodity") && listTConComm.size()==0){error();return;}


            // A new adapter is built on each call, with all three lists and the selected segment
            // name.
            adapList = new ILBA_TradeCon(listTConEQ,listTConComm,listTConDer,spSegment, getActivity());
            rvTradeCon.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvTradeCon.setAdapter(adapList);

            // The list is shown only after the adapter is attached.
            vsTradeC.setDisplayedChild(1);
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    @Override
    public void successTradeConP(List<GetSetTradeConEq> listTCEq, List<GetSetTradeConComm> listTCComm, List<GetSetTradeConDer> listTCDer)
    {
        try
        {
            // Skips the response when the fragment is detached or hidden, which also leaves the
            // earlier lists in place.
            if(ifNotVisibleAct()){return;}
            // Fresh lists replace those from any earlier response, so switching segments later
            // works on this response only.
            listTConEQ=new ArrayList<>();
            listTConComm=new ArrayList<>();
            listTConDer=new ArrayList<>();

            listTConEQ.addAll(listTCEq);
            listTConComm.addAll(listTCComm);
            listTConDer.addAll(listTCDer);

            fillAdap();
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    @Override
    public void error()
    {
        try
        {
            if(ifNotVisibleAct()){return;}
            // The same message is used when fillAdap finds the selected segment empty.
            tvLoadTC.setText("No data at the moment");
            vsTradeC.setDisplayedChild(0);
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    @Override
    public void paramError()
    {
        try
        {
            if(ifNotVisibleAct()){return;}
            tvLoadTC.setText(R.string.paramError);
            vsTradeC.setDisplayedChild(0);
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    @Override
    public void internetError()
    {
        try
        {
            if(ifNotVisibleAct()){return;}
            tvLoadTC.setText(R.string.internet_Error);
            vsTradeC.setDisplayedChild(0);
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    private void callTradeCon()
    {
        try
        {
            // The loading text stays on child 0 until one of the callbacks replaces it.
            tvLoadTC.setText(R.string.stdLoad);
            vsTradeC.setDisplayedChild(0);
            tdateTo=tvDateTo.getText().toString().trim();
            // Converts the shown date for the request, so "05/03/YYYY" becomes "YYYY0305". If
            // parsing fails, the shown text is sent unconverted.
            SimpleDateFormat formatter=new SimpleDateFormat("dd/MM/yyyy");
            try
            {
                Date date=formatter.parse(tdateTo);
                formatter=new SimpleDateFormat("yyyyMMdd");
                tdateTo=formatter.format(date);
            }
            catch (ParseException e)
            {
                sendCrashlytics(e);
            }
            // A new presenter is created for each request, with this fragment as its callback
            // target.
            tradeConP = new TradeConP(FragTradeCon.this, getActivity());
            tradeConP.getTradeCon(tdateTo,spSegment,userId);
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }
    }

    private void initDatePickerOne()
    {
        try
        {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    int selectedYear = year;
                    // DatePicker months are 0-based, so one is added to match toMonth.
                    int selectedMonth = (monthOfYear + 1);
                    int selectedDay = dayOfMonth;
                    Log.e("", "selectedYear" + selectedYear + "selectedMonth" + selectedMonth + "selectedDay" + selectedDay);
                    toYear = selectedYear;
                    toMonth = selectedMonth;
                    toDate = selectedDay;
                    dateTo=toDate+"/"+toMonth+"/"+toYear;

                    // The parse-and-format round trip pads the date, so "5/3/YYYY" is shown as
                    // "05/03/YYYY".
                    SimpleDateFormat formatter=new SimpleDateFormat("dd/MM/yyyy");
                    Date date;
                    try
                    {
                        date=formatter.parse(dateTo);
                        tvDateTo.setText(formatter.format(date));
                    }
                    catch (Exception e)
                    {
                        sendCrashlytics(e);
                    }
                    // Each picked date triggers a new fetch, whether or not an adapter already
                    // exists.
                    callTradeCon();
                }
            };

            tvDateTo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    final Calendar calendar = Calendar.getInstance();
                    // The dialog opens on the last chosen date, with the month converted back to
                    // 0-based.
                    dpd=new DatePickerDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT,date,toYear,toMonth-1,toDate);
                    // The maximum date is set to the current time, so future dates cannot be
                    // picked.
                    dpd.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                    dpd.show();
                }
            });
        }
        catch (Exception e)
        {
            sendCrashlytics(e);
        }

    }
}
