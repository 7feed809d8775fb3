/*
 * Shows ledger entries in a list with a signed total, and lets the user query them again through a
 * filter dialog. init reads the cached list from MyApplication, sums the amounts and binds the
 * adapter. Tapping llFilter builds the dialog: its spinners write the selected* fields, and its
 * period radio group picks one of three date-picker setups that share the from/to year, month and
 * day fields. Apply reads the two date labels, converts them to yyyyMMdd and passes them with the
 * selections to LedgerP, whose LedgerI callbacks redraw the list. Tapping a row asks for a bill
 * summary and, on success, replaces this screen with FragBillSummary.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.rs.stoxkart_new.global.StatMethod.getStrPref;
import static com.rs.stoxkart_new.global.StatMethod.sendCrashlytics;
import static com.rs.stoxkart_new.global.StatVar.EQUITY_COMMA_FORMATTER;
import static com.rs.stoxkart_new.global.StatVar.loginID_pref;

/**
 * Serves as the click listener for the filter row and the dialog views, the selection listener for
 * the five dialog spinners, the receiver of LedgerP results and the receiver of row taps from the
 * adapter.
 */
public class FragLedgerDetails extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
								LedgerP.LedgerI,ILBA_LedDetails.SendObjectI
{
	/**
	 * Bound by ButterKnife in onCreateView; shows the summed amount, green when above zero and red
	 * when zero or negative.
	 */
	@BindView(R.id.tvTotAmtD) TextView tvTotAmtD;

	//variables
	private String  selectedSegment, selectedExchange, selectedCombined, selectedFilter, selectedMargin, mtf = "";
	/**
	 * Set true by the from-date listeners of the one- and three-month setups; after that, a
	 * to-date tap opens its picker at the stored from fields and caps it with calTo, calTo3 or
	 * calTo6, instead of opening at the to fields with no cap.
	 */
	private boolean check = false;
	private ILBA_LedDetails adapDetails;
	/**
	 * idx is the position of the checked period button (0, 1 or 2), refreshed by setAllDate before
	 * each click is routed. fromMonth is 1-based after an initDatePicker* call or a from pick, but
	 * 0-based after setAllDate.
	 */
	private int idx, fromYear, fromMonth, fromDate, toYear, toMonth, toDate, radioButtonID;
	/**
	 * d/M/yyyy strings with 1-based months, set by initDatePicker* and by from picks; the picker
	 * listeners compare each new pick against them.
	 */
	private String dateFrom, dateTo;
	/**
	 * Looked up on the activity, not the fragment's own view, so init must run after the activity
	 * has its layout.
	 */
	private RecyclerView rvLedDetails;
	//Calendar
	private Calendar calFrom = null, calTo = null, calTo3 = null, calFrom3 = null, calTo6 = null, calFrom6 = null;

	//Dialog
	private Dialog dialog, dialogL;
	//views
	private LinearLayout llFilter, llDateFrom, lldateTo;
	/**
	 * These labels live in the filter dialog; their "dd MMM yyyy" text is the only place
	 * getLedDetails reads the query range from.
	 */
	private TextView tvDateFrom, tvDateTo, tvClear, tvApply;
	/**
	 * Recreated and rebound every time llFilter is tapped, so they always refer to the newest
	 * dialog.
	 */
	private Spinner spinnerSegment, spinnerExchange, spinnerGroupFamily, spinnerCombined, spinnerFilter;
	private RadioButton radioButton1;
	private RadioGroup periodicity, radioGroupMargin;

	//variables
	private String userId;

	//presenter
	private LedgerP ledgerP;

	//listLedger
	private ArrayList<GetSetDateBalance> listDetails;

	//DatePicker
	private DatePickerDialog dpd, dpdm, dpdn, dpd1, dpd2, dpd3;
	/**
	 * pickerListener handles from-date picks and pickerListener2 handles to-date picks; every
	 * initDatePicker* call replaces both, so the listeners in use follow the last period chosen.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener, pickerListener2;

	//Static Method
	public static String eliminatedExtraString(String strToBeModified) {
		// Turns a label such as "dd MMM yyyy" (day, short month name, four-digit year) into the
		// compact yyyyMMdd form the request uses. Month names are parsed in the device's default
		// locale because no locale is given. If parsing fails, the error is reported and the input
		// comes back unchanged.
		try {
			String inputPattern = "dd MMM yyyy";
			String outputPattern = "yyyyMMdd";
			SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
			SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
			Date date = inputFormat.parse(strToBeModified);
			strToBeModified = outputFormat.format(date);
		} catch (Exception e) {
			sendCrashlytics(e);
		}
		return strToBeModified;
	}

	/*Method onActivityCreated */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init runs here rather than in onCreateView because it looks up llFilter and rvLedDetails
		// through the activity.
		super.onActivityCreated(savedInstanceState);
		//initialization
		init();
	}

	/*Method onCreateView*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ledger_details, container, false);
		ButterKnife.bind(this, rootView);
		// Arguments are optional: "mtf" goes with every ledger request, and "segment" decides
		// which bill-summary call sendData makes. A missing key leaves the field null.
		Bundle bundle = getArguments();
		((Main) Objects.requireNonNull(getActivity())).enableViews(true);
		if(bundle != null) {  //arguments are optional
			mtf =  bundle.getString("mtf");
			selectedSegment  =  bundle.getString("segment");
		}
		return rootView;
	}

	/*Method init*/
	public void init() {
		// Without an activity there is nothing to bind, so the screen stays empty.
		if(getActivity()==null) {
			return;
		}

		// The login preference key is also passed as the default value.
		userId = getStrPref(getActivity(), loginID_pref, loginID_pref);
		llFilter = getActivity().findViewById(R.id.llFilter);
		rvLedDetails = getActivity().findViewById(R.id.rvLedDetails);
		llFilter.setOnClickListener(this);

		// The list is shared through the application object and filled before this screen opens;
		// init only reads it.
		listDetails = ((MyApplication) getActivity().getApplication()).getListLedgerDetails();

		// Empty amounts are skipped; any other text must parse as a double. For example, "100", ""
		// and "-250.5" sum to -150.5, which is shown in red.
		double amtD = 0.0;
		for(GetSetDateBalance l : listDetails){
			if(!l.getAmount().equalsIgnoreCase(""))
				amtD += Double.parseDouble(l.getAmount());
		}
		tvTotAmtD.setText(EQUITY_COMMA_FORMATTER.format(amtD));
		// A total of exactly zero falls into the red branch.
		if(amtD > 0.0)
			tvTotAmtD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
		else
			tvTotAmtD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

		// Passing this as SendObjectI routes row taps to sendData.
		adapDetails = new ILBA_LedDetails(getActivity(), listDetails,this);
		rvLedDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvLedDetails.setAdapter(adapDetails);
	}


	/*Method FillSpinner*/
	private void fillSpinner() {
		// Called on every dialog build, so the adapters are always fresh. Once the spinners report
		// their first selection, each selected* field takes the code of its first entry.
		List<String> labels = new ArrayList<>();
		labels.add("Equity");
		labels.add("Commodity");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
				R.layout.spinnertv_list_blue , labels);
		dataAdapter.setDropDownViewResource(R.layout.splist);
		spinnerSegment.setAdapter(dataAdapter);

		// The chosen label is passed as is to ESI_Master.getBackOExch in onItemSelected, so these
		// texts are the input that call receives.
		List<String> labels1 = new ArrayList<>();
		labels1.add("All");
		labels1.add("NMCE");
		labels1.add("BSE CM");
		labels1.add("NSE CD");
		labels1.add("DGCX");
		labels1.add("BSE DEBT");
		labels1.add("BSECD");
		labels1.add("MSEI CD");
		labels1.add("ICEX");
		labels1.add("MSEI CM");
		labels1.add("NSE MF");
		labels1.add("ACE");
		labels1.add("MCX");
		labels1.add("NSE");
		labels1.add("BSE MF");
		labels1.add("NSE DEBT");
		labels1.add("NSE SLBM");
		labels1.add("BSE SLBM");
		labels1.add("NSEL");
		labels1.add("UCX");
		labels1.add("MSEI FO");
		labels1.add("BSE FO");
		labels1.add("NCDEX");
		labels1.add("NSE FO");
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(getActivity(),
				R.layout.spinnertv_list_blue, labels1);
		dataAdapter1.setDropDownViewResource(R.layout.splist);
		spinnerExchange.setAdapter(dataAdapter1);

		List<String> labels2 = new ArrayList<>();
		labels2.add("Code");
		labels2.add("code1");
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(getActivity(),
				R.layout.spinnertv_list_blue, labels2);
		dataAdapter2.setDropDownViewResource(R.layout.splist);
		spinnerGroupFamily.setAdapter(dataAdapter2);

		List<String> labels3 = new ArrayList<>();
		labels3.add("FAMILY");
		labels3.add("SUBCODE");
		labels3.add("Individual");
		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(getActivity(),
				R.layout.spinnertv_list_blue, labels3);
		dataAdapter3.setDropDownViewResource(R.layout.splist);
		spinnerCombined.setAdapter(dataAdapter3);

		// onItemSelected turns these labels into upper-case filter codes, and "All Entries"
		// becomes an empty string.
		List<String> labels4 = new ArrayList<>();
		labels4.add("All Entries");
		labels4.add("Debit");
		labels4.add("Credit");
		labels4.add("Cheque");
		labels4.add("Bill");
		ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<>(getActivity(),
				R.layout.spinnertv_list_blue, labels4);
		dataAdapter4.setDropDownViewResource(R.layout.splist);
		spinnerFilter.setAdapter(dataAdapter4);

		// Starts each new dialog in the one-month setup: the labels show one month back through
		// today and the one-month listeners are installed.
		initDatePickerOne();
		// "Y" is the margin default until the margin group reports a change.
		selectedMargin = "Y";
		radioGroupMargin = dialog.findViewById(R.id.radioGroupMargin);
		radioGroupMargin.performClick();
		radioGroupMargin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position picks the value: 0 gives "Y" and 1 gives "N". Any
				// other position leaves the previous value.
				int id = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));

				switch (id) {
					case 0:
						selectedMargin = "Y";
						break;
					case 1:
						selectedMargin = "N";
						break;
				}
			}
		});
		// On each change the position of the checked button picks the setup, and each setup
		// overwrites the labels, the from/to fields and both picker listeners.
		periodicity = dialog.findViewById(R.id.RadioGroup);
		periodicity.performClick();
		radioButton1 =  dialog.findViewById(R.id.radioButton1);
		periodicity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is looked up through the dialog, which holds the group, so
				// this finds the same child as a lookup through the group would.
				int id = periodicity.indexOfChild(dialog.findViewById(periodicity.getCheckedRadioButtonId()));

				switch (id) {

					case 0:
						initDatePickerOne();
						break;

					case 1:
						initDatePickerThree();
						break;

					case 2:
						initDatePickerSix();
						break;
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Reverses the enableViews(true) call made in onCreateView.
		super.onDestroyView();
		((Main) Objects.requireNonNull(getActivity())).enableViews(false);
	}

	/**
	 * Calendar.add clamps the day, so day 31 minus one month lands on the last day of a 30-day
	 * month rather than rolling over.
	 */
	private void initDatePickerOne(){

		Calendar now = Calendar.getInstance();
		now.add(Calendar.MONTH, -1);
		fromYear = now.get(Calendar.YEAR);
		fromMonth = now.get(Calendar.MONTH);
		// Calendar.MONTH is 0-based, while the d/M/yyyy strings built below need 1-based months.
		fromMonth = fromMonth + 1;
		fromDate = now.get(Calendar.DAY_OF_MONTH);

		now = Calendar.getInstance();
		toYear = now.get(Calendar.YEAR);
		toMonth = now.get(Calendar.MONTH);
		toMonth = toMonth + 1;
		toDate = now.get(Calendar.DAY_OF_MONTH);

		// The day and month are not zero-padded, which the dd/MM/yyyy parser below still accepts.
		dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
		dateTo = toDate + "/" + toMonth + "/" + toYear;

		SimpleDateFormat inputformat = null;
		Date date = null;
		Date date1 = null;
		String str1 = null;
		String str2 = null;

		// Parsing and then formatting turns the numeric strings into the "dd MMM yyyy" labels; on
		// failure the error is reported and the labels keep their old text.
		inputformat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			date = inputformat.parse(String.valueOf(dateFrom));
			date1 = inputformat.parse(String.valueOf(dateTo));

			SimpleDateFormat outputformat = new SimpleDateFormat("dd MMM yyyy");
			str1 = outputformat.format(date);
			str2 = outputformat.format(date1);
			tvDateFrom.setText(str1);
			tvDateTo.setText(str2);

		} catch (Exception e) {
			sendCrashlytics(e);
		}


		// Fires when a to date is picked. The picker's month m is 0-based; after adding one,
		// toMonth is 1-based, while fromMonth = m builds intFrom one month before the picked date.
		// The from fields keep these values for the next to-date picker.
		pickerListener2 = new DatePickerDialog.OnDateSetListener() {
			@Override
	        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

				selectedMonth = selectedMonth+1;
	            Log.e("", "selectedYear"+selectedYear + "selectedMonth"+selectedMonth  + "selectedDay"+selectedDay);
	            fromYear = selectedYear;
	            fromMonth = selectedMonth - 1;
	            fromDate = selectedDay;
	            toYear = selectedYear;
	            toMonth = selectedMonth;
	            toDate = selectedDay;
	            dateTo = toDate + "/" + toMonth + "/" + toYear;
	            String intTo = toYear + "-" + toMonth + "-" + toDate;
	            String intFrom = fromDate + "/" + fromMonth + "/" + fromYear;

	            SimpleDateFormat inputformat = null;
	            Date date = null;
	            Date date1 = null;
	            Date date2 = null;
	            String str1 = null;
	            String str2 = null;
	            String str22 = null;

				inputformat = new SimpleDateFormat("dd/MM/yyyy");
	            try {
	                date = inputformat.parse(String.valueOf(dateTo));
	                date1 = inputformat.parse(String.valueOf(dateFrom));
					date2 = inputformat.parse(String.valueOf(intFrom));
	                str1 = inputformat.format(date);

	                SimpleDateFormat outputformat = new SimpleDateFormat("dd MMM yyyy");
	                str2 = outputformat.format(date);
					str22 = outputformat.format(date2);
	                tvDateTo.setText(str2);

	                // The from label moves only when the picked to date is earlier than dateFrom.
	                // Because parsing is lenient, picking a January to date in that case gives a
	                // from label on the same day of the previous December (month 0).
	                if (date.getTime() < date1.getTime()) {
	                    tvDateFrom.setText(str22);
	                }

	            } catch (Exception e) {
	                sendCrashlytics(e);
	            }
	        }
	    };

		// Fires when a from date is picked: it sets check, stores the pick in dateFrom with a
		// 1-based month and builds intTo one month later. With lenient parsing, a December pick
		// (fromMonth 12, toMonth 13) gives a to date in January of the next year.
		pickerListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int selectedYear,
							      int selectedMonth, int selectedDay) {
				check = true;
				selectedMonth = selectedMonth+1;
				Log.e("", "selectedYear"+selectedYear + "selectedMonth"+selectedMonth  + "selectedDay"+selectedDay);
				fromYear = selectedYear;
				fromMonth =selectedMonth;
				fromDate = selectedDay;
				toYear = selectedYear;
				toMonth = (selectedMonth+1);
				toDate = selectedDay;
				dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
				String intTo = toDate + "/" + toMonth + "/" + toYear;

				SimpleDateFormat m_ONLY_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
				Date date = null;
				Date date1 = null;
				String str1 = null;

				try {
					date = m_ONLY_DATE_FORMAT.parse(String.valueOf(dateFrom));
					date1 = m_ONLY_DATE_FORMAT.parse(String.valueOf(dateTo));
					Date date2 = m_ONLY_DATE_FORMAT.parse(String.valueOf(intTo));

					SimpleDateFormat year = new SimpleDateFormat("dd MMM yyyy");
					str1 = year.format(date);
					tvDateFrom.setText(str1);
					// The to label is replaced only when the new from date is earlier than dateTo;
					// otherwise it keeps its text.
					if(date.getTime()<date1.getTime()) {
						tvDateTo.setText(year.format(date2));
					}
				} catch (Exception e) {
					sendCrashlytics(e);
				}
			}
		};
	}

	/*Method onClick*/
	@Override
	public void onClick(View view) {

		// Apply sends a request built from the dialog's current state. Clear only dismisses the
		// dialog and leaves every selection as it was.
		switch (view.getId()) {

			case R.id.tvApply:
				getLedDetails();
				break;

			case R.id.tvClear:
				dialog.dismiss();
				break;
		}

		// periodicity stays null until the first dialog is built. After that, every click,
		// including a new llFilter tap, first resets the fields and calendars for the checked
		// period, so the date cases below always find their calendar set.
		if (periodicity != null){
			setAllDate();
		}

		switch (view.getId()) {

			case R.id.llFilter:

				// A new dialog is created on each tap; fillSpinner then resets the margin default,
				// the one-month labels and both listeners.
				dialog = new Dialog(getActivity());
				dialog.setContentView(R.layout.dialog_demo);
				spinnerSegment = dialog.findViewById(R.id.spinnerSegment);
				spinnerSegment.setOnItemSelectedListener(this);

				spinnerExchange = dialog.findViewById(R.id.spinnerExchange);
				spinnerExchange.setOnItemSelectedListener(this);

				spinnerGroupFamily = dialog.findViewById(R.id.spinnerFamilyGroup);
				spinnerGroupFamily.setOnItemSelectedListener(this);

				spinnerCombined = dialog.findViewById(R.id.spinnerCombined);
				spinnerCombined.setOnItemSelectedListener(this);

				spinnerFilter = dialog.findViewById(R.id.spinnerFilter);
				spinnerFilter.setOnItemSelectedListener(this);

				llDateFrom = dialog.findViewById(R.id.llDateFrom);
				llDateFrom.setOnClickListener(this);

				lldateTo = dialog.findViewById(R.id.llDateTo);
				lldateTo.setOnClickListener(this);

				tvDateFrom = dialog.findViewById(R.id.tvDateFrom);
				tvDateTo = dialog.findViewById(R.id.tvDateTo);

				tvClear = dialog.findViewById(R.id.tvClear);
				tvClear.setOnClickListener(this);

				tvApply = dialog.findViewById(R.id.tvApply);
				tvApply.setOnClickListener(this);

				fillSpinner();
				dialog.show();

				break;

			case R.id.llDateTo:
				// The case follows the checked period. The else branches open at toYear,
				// toMonth-1, toDate; after setAllDate toMonth is 1-based, so subtracting one gives
				// the picker's 0-based month, and no maximum date is set there.
				switch (idx) {

					case 0:
						if(check) {
							dpd1 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener2,
									fromYear, fromMonth+1, fromDate);
							dpd1.getDatePicker().setMaxDate(calTo.getTimeInMillis());
							dpd1.show();
						} else {
							dpd1 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener2,
									toYear, toMonth-1, toDate);
							calTo.add(Calendar.DATE, 0);
							dpd1.show();
						}
						break;

					case 1:
						if(check) {
							dpd2 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener2,
									fromYear, fromMonth+3, fromDate);
							dpd2.getDatePicker().setMaxDate(calTo3.getTimeInMillis());
							dpd2.show();
						} else {
							dpd2 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener2,
									toYear, toMonth-1, toDate);
							calTo3.add(Calendar.DATE, 0);
							dpd2.show();
						}
						break;

					case 2:
						if(check) {
							dpd3 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener2,
									toYear, toMonth-6, toDate);
							dpd3.getDatePicker().setMaxDate(calTo6.getTimeInMillis());
							dpd3.show();
						} else {
							dpd3 = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener2,
									toYear, toMonth-1, toDate);
							calTo6.add(Calendar.DATE, 0);
							dpd3.show();
						}
						break;
				}
				break;

			case R.id.llDateFrom:
				// Each from picker opens at the from fields and cannot go past calFrom, calFrom3
				// or calFrom6, which setAllDate puts one, three or six months before today.
				switch (idx) {

					case 0:

						dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener,
								fromYear, fromMonth, fromDate);

						calFrom.add(Calendar.DATE, 0);
						dpd.getDatePicker().setMaxDate(calFrom.getTimeInMillis());
						dpd.show();

						break;

					case 1:
						dpdn = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener,
								fromYear, fromMonth, fromDate);

						calFrom3.add(Calendar.DATE, 0);
						dpdn.getDatePicker().setMaxDate(calFrom3.getTimeInMillis());
						dpdn.show();
						break;

					case 2:
						dpdm = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, pickerListener,
								fromYear, fromMonth, fromDate);

						calFrom6.add(Calendar.DATE, 0);
						dpdm.getDatePicker().setMaxDate(calFrom6.getTimeInMillis());
						dpdm.show();
						break;
				}
				break;
		}
	}

	/**
	 * The from fields take today's values, read before the calendar shifts, with a 0-based month;
	 * the to fields take today with a 1-based month. Calendar.set normalises negative months:
	 * month index 1 minus 3 gives -2, which becomes index 10 of the previous year. calTo6 is set
	 * with the 1-based toMonth, so it lands one month after today.
	 */
	private void setAllDate() {
		radioButtonID = periodicity.getCheckedRadioButtonId();
		View radioButton = periodicity.findViewById(radioButtonID);
		idx = periodicity.indexOfChild(radioButton);

		switch (idx) {
			case 0:
				calTo = Calendar.getInstance();
				calFrom = Calendar.getInstance();
				fromYear = calFrom.get(Calendar.YEAR);
				fromMonth = calFrom.get(Calendar.MONTH);
				fromDate = calFrom.get(Calendar.DAY_OF_MONTH);
				calFrom.set(fromYear, fromMonth-1, fromDate);
				toYear = calTo.get(Calendar.YEAR);
				toMonth = calTo.get(Calendar.MONTH)+1;
				toDate = calTo.get(Calendar.DAY_OF_MONTH);
				calTo.set(toYear, toMonth-1, toDate);
				break;

			case 1:

				calTo3 = Calendar.getInstance();
				calFrom3 = Calendar.getInstance();
				fromYear = calFrom3.get(Calendar.YEAR);
				fromMonth = calFrom3.get(Calendar.MONTH);
				fromDate = calFrom3.get(Calendar.DAY_OF_MONTH);
				calFrom3.set(fromYear, fromMonth-3, fromDate);
				toYear = calTo3.get(Calendar.YEAR);
				toMonth = calTo3.get(Calendar.MONTH)+1;
				toDate = calTo3.get(Calendar.DAY_OF_MONTH);
				calTo3.set(toYear, toMonth-1, toDate);
				break;

			case 2:

				calTo6 = Calendar.getInstance();
				calFrom6 = Calendar.getInstance();
				fromYear = calFrom6.get(Calendar.YEAR);
				fromMonth = calFrom6.get(Calendar.MONTH);
				fromDate = calFrom6.get(Calendar.DAY_OF_MONTH);
				calFrom6.set(fromYear, fromMonth - 6, fromDate);
				toYear = calTo6.get(Calendar.YEAR);
				toMonth = calTo6.get(Calendar.MONTH)+1;
				toDate = calTo6.get(Calendar.DAY_OF_MONTH);
				calTo6.set(toYear, toMonth, toDate);
				break;

			default:
				break;
		}
	}

	/**
	 * The progress dialog opened here is dismissed by whichever LedgerI callback answers. Any
	 * selection the spinners never reported stays null, and so does segment when no argument gave
	 * it one.
	 */
	public void getLedDetails() {
        dialogL = new StatUI(getActivity()).progressDialog("Loading...");
        dialogL.show();

		String dateFrm = tvDateFrom.getText().toString().trim();
		String dateTo = tvDateTo.getText().toString().trim();
		// When a label cannot be parsed, eliminatedExtraString returns it unchanged, and that raw
		// text is what gets sent.
		String from = eliminatedExtraString(dateFrm);
		String to = eliminatedExtraString(dateTo);

        String segment      = selectedSegment;
        String exch         = selectedExchange;
        String combinedType = selectedCombined;
        String type			= selectedFilter;

        callEqLegDetail(selectedMargin, from, to, combinedType, exch, type, segment);
	}

	/*Method onItemSelected*/
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {

		// Each case turns the visible label into the code the request expects. For the segment,
		// "Equity" becomes "N" and every other label becomes "M".
		switch (parent.getId()) {

			case R.id.spinnerSegment:
				selectedSegment = parent.getItemAtPosition(position).toString();

				if (selectedSegment.equalsIgnoreCase("Equity")) {
					selectedSegment = "N";
				} else {
					selectedSegment = "M";
				}
				break;

			case R.id.spinnerExchange:
				selectedExchange = (String) parent.getItemAtPosition(position);
				ESI_Master obj = new ESI_Master();
				// Turns the display name into the exchange code the request expects.
				selectedExchange = obj.getBackOExch(selectedExchange);
				break;

			case R.id.spinnerCombined:
				selectedCombined = (String) parent.getItemAtPosition(position);
				// "FAMILY" maps to "F" and "SUBCODE" to "S". Individual is sent as an empty
				// string.
				if (selectedCombined.equalsIgnoreCase("FAMILY")) {
					selectedCombined = "F";
				} else if (selectedCombined.equalsIgnoreCase("SUBCODE")) {
					selectedCombined = "S";
				} else {
					selectedCombined = "";
				}
				break;

			case R.id.spinnerFilter:
				// The final else covers "Bill", the only label left in that spinner.
				selectedFilter =  parent.getItemAtPosition(position).toString();
				if (selectedFilter.equalsIgnoreCase("All Entries")) {
					selectedFilter = "";
				} else if (selectedFilter.equalsIgnoreCase("Debit")) {
					selectedFilter = "DEBIT";
				} else if (selectedFilter.equalsIgnoreCase("Credit")) {
					selectedFilter = "CREDIT";
				} else if (selectedFilter.equalsIgnoreCase("Cheque")) {
					selectedFilter = "CHEQUE";
				} else {
					selectedFilter = "BILL";
				}
				break;
		}
	}

	/**
	 * With nothing selected, the previous selection is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Works like the one-month setup, but with a three-month window and its own pair of listeners.
	 */
	private void initDatePickerThree(){

		Calendar now = Calendar.getInstance();
		now.add(Calendar.MONTH, -3);
		fromYear = now.get(Calendar.YEAR);
		fromMonth = now.get(Calendar.MONTH);
		fromMonth = fromMonth+1;
		fromDate = now.get(Calendar.DAY_OF_MONTH);

		now = Calendar.getInstance();
		toYear = now.get(Calendar.YEAR);
		toMonth = now.get(Calendar.MONTH);
		toMonth = toMonth + 1;
		toDate = now.get(Calendar.DAY_OF_MONTH);

		dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
		dateTo = toDate + "/" + toMonth + "/" + toYear;

		SimpleDateFormat inputformat = null;
		Date date = null;
		Date date1 = null;
		String str1 = null;
		String str2 = null;

		inputformat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			date = inputformat.parse(String.valueOf(dateFrom));
			date1 = inputformat.parse(String.valueOf(dateTo));

			SimpleDateFormat outputformat = new SimpleDateFormat("dd MMM yyyy");
			str1 = outputformat.format(date);
			str2 = outputformat.format(date1);
			tvDateFrom.setText(str1);
			tvDateTo.setText(str2);

		} catch (Exception e) {
			sendCrashlytics(e);
		}

		// For a to pick with 0-based month m, toMonth is m+1 and fromMonth is m-1, so intFrom
		// falls two months before the picked month.
		pickerListener2 = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

				selectedMonth = selectedMonth+1;
				Log.e("", "selectedYear"+selectedYear + "selectedMonth"+selectedMonth  + "selectedDay"+selectedDay);
				fromYear = selectedYear;
				fromMonth = selectedMonth - 2;
				fromDate = selectedDay;
				toYear = selectedYear;
				toMonth = selectedMonth;
				toDate = selectedDay;
				dateTo = toDate + "/" + toMonth + "/" + toYear;
				String intTo = toYear + "-" + toMonth + "-" + toDate;
				String intFrom = fromDate + "/" + fromMonth + "/" + fromYear;

				SimpleDateFormat inputformat = null;
				Date date = null;
				Date date1 = null;
				Date date2 = null;
				String str1 = null;
				String str2 = null;
				String str22 = null;

				inputformat = new SimpleDateFormat("dd/MM/yyyy");
				try {
					date = inputformat.parse(String.valueOf(dateTo));
					date1 = inputformat.parse(String.valueOf(dateFrom));
					date2 = inputformat.parse(String.valueOf(intFrom));
					str1 = inputformat.format(date);

					SimpleDateFormat outputformat = new SimpleDateFormat("dd MMM yyyy");
					str2 = outputformat.format(date);
					str22 = outputformat.format(date2);
					tvDateTo.setText(str2);

					if (date.getTime() < date1.getTime()) {
						tvDateFrom.setText(str22);
					}

				} catch (Exception e) {
					sendCrashlytics(e);
				}
			}
		};

		// For a from pick with 0-based month m, fromMonth is m+1 and toMonth is m+4, so intTo
		// falls three months after the pick; months past 12 roll into the next year when parsed.
		pickerListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int selectedYear,
								  int selectedMonth, int selectedDay) {
				check = true;
				selectedMonth = selectedMonth+1;
				Log.e("", "selectedYear"+selectedYear + "selectedMonth"+selectedMonth  + "selectedDay"+selectedDay);
				fromYear = selectedYear;
				fromMonth =selectedMonth;
				fromDate = selectedDay;
				toYear = selectedYear;
				toMonth = (selectedMonth+3);
				toDate = selectedDay;
				dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
				String intTo = toDate + "/" + toMonth + "/" + toYear;

				SimpleDateFormat m_ONLY_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
				Date date = null;
				Date date1 = null;
				String str1 = null;

				try {
					date = m_ONLY_DATE_FORMAT.parse(String.valueOf(dateFrom));
					date1 = m_ONLY_DATE_FORMAT.parse(String.valueOf(dateTo));
					Date date2 = m_ONLY_DATE_FORMAT.parse(String.valueOf(intTo));

					SimpleDateFormat year = new SimpleDateFormat("dd MMM yyyy");
					str1 = year.format(date);
					tvDateFrom.setText(str1);
					if(date.getTime()<date1.getTime()) {
						tvDateTo.setText(year.format(date2));
					}
				} catch (Exception e) {
					sendCrashlytics(e);
				}
			}
		};
	}

	//API
    private void callEqLegDetail(String mgn, String fDate, String tDate, String combinedType, String exch, String type, String segment) {
		// Each request builds a new presenter with this as the callback receiver, and adds the mtf
		// argument and the stored userId to the dialog values.
		ledgerP = new LedgerP(this, getActivity());
		ledgerP.getLedgerDetails(mgn, mtf, fDate, tDate, combinedType, exch, type, segment, userId);
    }

	//API response
	@Override
	public void successLedgerDetails(ArrayList<GetSetDateBalance> list) {
		// A result that arrives after the fragment is hidden or detached is dropped before any
		// view is touched.
		if (ifNotVisibleAct()) {
			return;
		}
		if (dialogL != null && dialogL.isShowing()) {
			dialogL.dismiss();
		}
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		// Uses the same sum and colour rule as init. The new list is only displayed; the copy held
		// by MyApplication is not changed.
		double amtD = 0.0;
		for(GetSetDateBalance l : list){
			if(!l.getAmount().equalsIgnoreCase("")){
				amtD += Double.parseDouble(l.getAmount());
			}
		}
		tvTotAmtD.setText(EQUITY_COMMA_FORMATTER.format(amtD));
		if(amtD > 0.0)
			tvTotAmtD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
		else
			tvTotAmtD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

		adapDetails = new ILBA_LedDetails(getActivity(), list,this);
		rvLedDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvLedDetails.setAdapter(adapDetails);
	}

	@Override
	public void error() {
		// Only the progress dialog closes, so the filter dialog stays open for another try.
		if (ifNotVisibleAct()) {
			return;
		}
		if (dialogL != null && dialogL.isShowing()) {
			dialogL.dismiss();
		}
		new StatUI(getActivity()).showToast("No data at the moment", Gravity.CENTER, Toast.LENGTH_SHORT, 0);
	}

	@Override
	public void paramError() {
		if (ifNotVisibleAct()) {
			return;
		}
		if (dialogL != null && dialogL.isShowing()) {
			dialogL.dismiss();
		}
		new StatUI(getActivity()).showToast(getString(R.string.paramError), Gravity.CENTER, Toast.LENGTH_SHORT, 0);
	}

	@Override
	public void internetError() {
		if (ifNotVisibleAct()) {
			return;
		}
		if (dialogL != null && dialogL.isShowing()) {
			dialogL.dismiss();
		}
		new StatUI(getActivity()).showToast(getString(R.string.internet_Error), Gravity.CENTER, Toast.LENGTH_SHORT, 0);
	}

	/**
	 * Works like the one-month setup, but with a six-month window and its own pair of listeners.
	 */
	private void initDatePickerSix(){

		Calendar now = Calendar.getInstance();
		now.add(Calendar.MONTH, -6);
		fromYear = now.get(Calendar.YEAR);
		fromMonth = now.get(Calendar.MONTH);
		fromMonth = fromMonth+1;
		fromDate = now.get(Calendar.DAY_OF_MONTH);

		now = Calendar.getInstance();
		toYear = now.get(Calendar.YEAR);
		toMonth = now.get(Calendar.MONTH);
		toMonth = toMonth+1;
		toDate = now.get(Calendar.DAY_OF_MONTH);

		dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
		dateTo = toDate + "/" + toMonth + "/" + toYear;

		SimpleDateFormat inputformat = null;
		Date date = null;
		Date date1;
		String str1;
		String str2;

		inputformat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			date = inputformat.parse(String.valueOf(dateFrom));
			date1 = inputformat.parse(String.valueOf(dateTo));

			SimpleDateFormat outputformat = new SimpleDateFormat("dd MMM yyyy");
			str1 = outputformat.format(date);
			str2 = outputformat.format(date1);
			tvDateFrom.setText(str1);
			tvDateTo.setText(str2);

		} catch (Exception e) {
			sendCrashlytics(e);
		}

		// This to listener does not add one to the picker's month m: toMonth is m+1 and fromMonth
		// is m-4, so intFrom falls five months before the picked month.
		pickerListener2 = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

				Log.e("", "selectedYear"+selectedYear + "selectedMonth"+(selectedMonth+6)  + "selectedDay"+selectedDay);
				fromYear = selectedYear;
				fromMonth = selectedMonth - 4;
				fromDate = selectedDay;
				toYear = selectedYear;
				toMonth = selectedMonth+1;
				toDate = selectedDay;
				dateTo = toDate + "/" + toMonth + "/" + toYear;
				String intTo = toYear + "-" + toMonth + "-" + toDate;
				String intFrom = fromDate + "/" + fromMonth + "/" + fromYear;

				SimpleDateFormat inputformat = null;
				Date date = null;
				Date date1 = null;
				Date date2 = null;
				String str1 = null;
				String str2 = null;
				String str22 = null;

				inputformat = new SimpleDateFormat("dd/MM/yyyy");
				try {
					date = inputformat.parse(String.valueOf(dateTo));
					date1 = inputformat.parse(String.valueOf(dateFrom));
					date2 = inputformat.parse(String.valueOf(intFrom));
					str1 = inputformat.format(date);

					SimpleDateFormat outputformat = new SimpleDateFormat("dd MMM yyyy");
					str2 = outputformat.format(date);
					str22 = outputformat.format(date2);
					tvDateTo.setText(str2);

					if (date.getTime() < date1.getTime()) {
						tvDateFrom.setText(str22);
					}

				} catch (Exception e) {
					sendCrashlytics(e);
				}
			}
		};

		// This from listener leaves check as it was; fromMonth is m+1 and toMonth is m+7, so intTo
		// falls six months after the pick.
		pickerListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int selectedYear,
								  int selectedMonth, int selectedDay) {

				Log.e("", "selectedYear"+selectedYear + "selectedMonth"+(selectedMonth+6)  + "selectedDay"+selectedDay);
				fromYear = selectedYear;
				fromMonth =selectedMonth+1;
				fromDate = selectedDay;
				toYear = selectedYear;
				toMonth = (selectedMonth+7);
				toDate = selectedDay;
				dateFrom = fromDate + "/" + fromMonth + "/" + fromYear;
				String intTo = toDate + "/" + toMonth + "/" + toYear;

				SimpleDateFormat m_ONLY_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
				Date date = null;
				Date date1 = null;
				String str1 = null;

				try {
					date = m_ONLY_DATE_FORMAT.parse(String.valueOf(dateFrom));
					date1 = m_ONLY_DATE_FORMAT.parse(String.valueOf(dateTo));
					Date date2 = m_ONLY_DATE_FORMAT.parse(String.valueOf(intTo));

					SimpleDateFormat year = new SimpleDateFormat("dd MMM yyyy");
					str1 = year.format(date);
					tvDateFrom.setText(str1);
					if(date.getTime()<date1.getTime()) {
						tvDateTo.setText(year.format(date2));
					}
				} catch (Exception e) {
					sendCrashlytics(e);
				}
			}
		};
	}

	//ILBA_LedDetails.SendObjectI
	@Override
	public void sendData(GetSetDateBalance obj) {
		// Runs when a row is tapped. The row's exchange is translated with getBackOExch, and its
		// bill number and settlement are trimmed before the request.
		dialogL = new StatUI(getActivity()).progressDialog("Loading...");
		dialogL.show();
		ledgerP = new LedgerP(this, getActivity());
		ESI_Master obje = new ESI_Master();

		// selectedSegment can come from the arguments or the segment spinner. If neither has set
		// it, the non-equity bill summary call is used.
		if("N".equalsIgnoreCase(selectedSegment)) {
			ledgerP.getBillSummaryEq(userId, obje.getBackOExch(obj.getExcd()),
					obj.getBillNo().trim(), obj.getSettlement().trim());
		} else {
			ledgerP.getBillSummary(userId, obje.getBackOExch(obj.getExcd()),
					obj.getBillNo().trim(), obj.getSettlement().trim());
		}
	}

	@Override
	public void successBillSummary(List<GetSetBillSummary> list) {
		// The list goes through MyApplication because FragBillSummary is created with no
		// arguments. executePendingTransactions makes the replacement happen at once instead of on
		// a later pass.
		if (ifNotVisibleAct()) {
			return;
		}
		if (dialogL != null && dialogL.isShowing()) {
			dialogL.dismiss();
		}
		((MyApplication) getActivity().getApplication()).setListBill(list);
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,new FragBillSummary())
				.addToBackStack("FragBillSummary").commit();
		getActivity().getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * True when the fragment is detached or not visible; every callback checks it first so it
	 * never touches views that are gone.
	 */
	private boolean ifNotVisibleAct() {
		return getActivity() == null || !isVisible();
	}

	/**
	 * These four callbacks are part of LedgerP.LedgerI; this screen ignores stock, commodity and
	 * equity responses.
	 */
	@Override
	public void succesStockDetails(JSONArray details) {

	}

	@Override
	public void successComm(JSONObject response) {

	}

	@Override
	public void successEQ(JSONObject success) {

	}

	@Override
	public void successStockList(List<GetSetStockList> list) {

	}
}
