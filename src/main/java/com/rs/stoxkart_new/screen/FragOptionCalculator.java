/*
 * Lets the user pick a listed option contract and prices it with Black-Scholes, showing the
 * premium and greeks. The exchange is fixed to NSE and the instrument type comes from a popup
 * list. Text typed in the auto-complete box is searched on a background filter thread, and the
 * names found fill a list shown through a view switcher. An "optionCalculate" broadcast carrying a
 * row position starts a second fetch for that name's contracts, which fills mainList and the
 * strike spinner in the same order. Calculate then validates the five inputs into the ed* strings
 * before calculateOption reads them. The receiver is registered only between onResume and onPause.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.searchsymbol.GetSetSS;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;
import com.rs.stoxkart_new.utility.RequestHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds its views in onActivityCreated rather than onCreateView, looking every widget up through
 * the host activity, so the layout must be attached before init runs.
 */
public class FragOptionCalculator extends Fragment implements View.OnClickListener{
	/*****************This is the main fragment for the option calculator**********************/

	private ListPopupWindow instWindow;
	private TextView tvExch, tvInst, tvLoad;
	private Spinner spStrikePriceOC;
	/**
	 * exch and inst pick the exchange and instrument ids for both the name search and the contract
	 * fetch; strikePrice mirrors the strike currently shown.
	 */
	private String strikePrice, inst, exch;
	private EditText etSpotPriceOC, etDividendRateOC, etVoltilityOC,
			etInterestOC, etMaturityOC;

	private ViewSwitcher viewSwitcher;
	private ListView listView;
	private ILBA_OC adapter;
	/**
	 * Contracts from the last fetch, in the same order as the strike spinner's items, so a spinner
	 * position indexes straight into this list.
	 */
	private ArrayList<GetSetSymbol> mainList;
	private EditText etSearch;
	/************** Auto============complete Text View ***********/
	static final String[] from = new String[] { "symbol_name" };
	/**
	 * The cursor column "symbol_name" is bound to the standard text1 row view of the auto-complete
	 * popup.
	 */
	static final int[] to = new int[] { android.R.id.text1 };
	private AutoCompleteTextView ACTV;
	private FrameLayout flSearch;
	/************* AutoCompleteTextView Ends **************/
	String edSpotPriceOC, edDividendRateOC, edVoltilityOC, edInterestOC,
			edMaturityOC;

	private String TAG = "screen.FragOptionCalculator";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout params are not applied against the
		// container.
		return inflater.inflate(R.layout.option_calculator, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// The title and fund button belong to the host activity, and a failure here is only
			// reported so that init still runs.
			if (getActivity() != null) {
				((TextView) getActivity().findViewById(R.id.tvTitle))
						.setText(getString(R.string.option_calculator)
								.toUpperCase());
				getActivity().findViewById(R.id.action_fund).setVisibility(
						View.GONE);
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

		init();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the search bar again on each return, because a result or contract selection may
		// have hidden it.
		getActivity().findViewById(R.id.llSymbolSearchO).setVisibility(
				View.VISIBLE);
		// Registered here and removed in onPause, so contract broadcasts are only handled while
		// the fragment is in the foreground.
		regReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		unRegReceiver();
	}

	private void init() {
		Activity act = getActivity();
		
		act.findViewById(R.id.llSymbolSearchO).setVisibility(View.VISIBLE);

		spStrikePriceOC = (Spinner) act.findViewById(R.id.spStrikePriceOC);

		act.findViewById(R.id.llInstOC).setOnClickListener(this);
		/********* Btn Calculate ----- Button Result dialog *******/

		act.findViewById(R.id.btnCalculateOC).setOnClickListener(this);
		act.findViewById(R.id.btnClearOC).setOnClickListener(this);

		etSpotPriceOC = (EditText) act.findViewById(R.id.edSpotPriceOC);
		etDividendRateOC = (EditText) act
				.findViewById(R.id.edDividendRateOC);
		etVoltilityOC = (EditText) act.findViewById(R.id.edVoltilityOC);

		etInterestOC = (EditText) act.findViewById(R.id.edInterestOC);
		etMaturityOC = (EditText) act.findViewById(R.id.edMaturityOC);

		/***************************** Symbol Search ************************/

		viewSwitcher = (ViewSwitcher) act.findViewById(R.id.viewSwitchOC);
		tvLoad = (TextView) act.findViewById(R.id.tvLoadOC);
		listView = (ListView) act.findViewById(R.id.listOC);
		// Child 0 of the switcher holds the loading/status text, and child 1 holds the result
		// list.
		showView(0);
		setLoadText("");

		// AutoComplete Text View
		ACTV = (AutoCompleteTextView) act.findViewById(R.id.actvSymbolOC);
		ACTV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box empties the result list as well, so stale names are not left
				// showing.
				if (ACTV.getText().toString().trim().equals("")) {
					notifyAdapter(new ArrayList<GetSetSS>());
				}
			}
		});

		// Its background query does the network search and feeds the separate list view; it gives
		// no cursor back to the auto-complete box.
		AutoCompleteAdapter cursorAdapter = new AutoCompleteAdapter(
				getActivity());
		ACTV.setAdapter(cursorAdapter);

		etSearch = (EditText) act.findViewById(R.id.etSymbolOC);
		flSearch = (FrameLayout) act.findViewById(R.id.flEtSrchOC);

		act.findViewById(R.id.ibClearOC).setOnClickListener(this);// Search
																	// Photo
		act.findViewById(R.id.ibClearSymOC).setOnClickListener(this);// closed

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the read-only name field switches back to the editable auto-complete
				// box.
				if (etSearch.getText().toString().trim().equals("")) {
					showACTV(true, "");
				}
			}
		});

		initSpinner();
	}

	/**
	 * When show is false, setting etSearch to "" fires its watcher, which calls back with show
	 * true, so the auto-complete box ends up visible and emptied; its own watcher then clears the
	 * result list. A non-empty text keeps the frame with that name shown.
	 */
	private void showACTV(boolean show, String text) {
		if (show) {
			ACTV.setText("");
			ACTV.setVisibility(View.VISIBLE);
			flSearch.setVisibility(View.GONE);
		} else {
			ACTV.setVisibility(View.GONE);
			flSearch.setVisibility(View.VISIBLE);
			etSearch.setText(text);
		}
	}

	private void showView(final int pos) {
		// The loader is also called from the adapter's background filter thread, so the switch is
		// posted to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viewSwitcher.setDisplayedChild(pos);
			}
		});
	}

	private void setLoadText(final String msg) {
		// Posted to the UI thread for the same reason as showView.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tvLoad.setText(msg);
			}
		});
	}

	private void initSpinner() {
		Activity act = getActivity();

		tvExch = (TextView) act.findViewById(R.id.tvExch_OC);
		tvInst = (TextView) act.findViewById(R.id.tvInst_OC);

		// The exchange is not user-selectable here, and every search uses NSE.
		exch = "NSE";
		tvExch.setText(exch);

		ArrayList<String> instList = new ArrayList<String>();

		instList.add("OPTSTK");
		instList.add("OPTIDX");
		instList.add("OPTCUR");

		instWindow = new ListPopupWindow(act);
		instWindow.setAdapter(new ArrayAdapter<String>(act,
				R.layout.list_symbol_tv, instList));
		instWindow.setAnchorView(act.findViewById(R.id.llInstOC));
		instWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		instWindow.setDropDownGravity(Gravity.LEFT);
		instWindow.setModal(true);

		// The first entry, OPTSTK, is the default until the popup picks another.
		tvInst.setText(instList.get(0));
		inst = instList.get(0);

		instWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// Changing the instrument resets the search, since names found under the old type
				// may not apply.
				showACTV(false, "");
				instWindow.dismiss();
				inst = parent.getItemAtPosition(pos).toString();
				tvInst.setText(inst);
			}
		});
		instWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the underline colour that onClick set to orange when the popup opened.
				getActivity().findViewById(R.id.viewInstOC).setBackgroundResource(R.color.main_bg);
			}
		});

		spStrikePriceOC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
					int pos, long id) {
				// The strikes are listed in the order of the contracts, so pos picks the contract:
				// its option type and expiry with its strike.
				((TextView) getActivity().findViewById(R.id.tvtypeOC)).setText(mainList.get(pos).getOptnType());
				((TextView) getActivity().findViewById(R.id.tvExpiryDateOC)).setText(mainList.get(pos).getExpDate());
				// Also updates the strike text used in the result title.
				setStrikePrice(spStrikePriceOC.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.llInstOC:
			StatMethod.hideKeyboard(getActivity());
			// The popup is sized to the width of the row it drops from.
			int w = v.getWidth();
			instWindow.setWidth(w);
			getActivity().findViewById(R.id.viewInstOC).setBackgroundResource(R.color.orange);
			instWindow.show();
			break;
		case R.id.btnCalculateOC:
			// validate() shows the result only when every check passes.
			validate();
			
			break;
		case R.id.btnClearOC:
			clearAll();
			break;
		case R.id.ibClearOC:
			showACTV(false, "");
			break;
		case R.id.ibClearSymOC:
			// Clears the inputs and resets the search so a new contract can be chosen.
			getActivity().findViewById(R.id.llSymbolSearchO).setVisibility(View.VISIBLE);
			clearAll();
			showACTV(false, "");
			break;
		default:
			break;
		}

	}

	/**
	 * Clears only the five numeric inputs; the chosen contract and the spinner stay as they are.
	 */
	private void clearAll() {
		etSpotPriceOC.setText("");
		etDividendRateOC.setText("");
		etVoltilityOC.setText("");
		etInterestOC.setText("");
		etMaturityOC.setText("");
	}
	
	
	
	
	/**
	 * Standard normal cumulative distribution by polynomial approximation; for |x| > 6 it returns
	 * exactly 0 or 1. At x = 0, t = 1 and the b terms sum to 1.2533, and times c2 this gives 0.5,
	 * so result = 1 - 0.5 = 0.5.
	 */
	private double N(double x) {	
		if (Math.abs(x) > 6.0) { return (x < 0.0) ? 0.0 : 1.0; } 
	    double b1 =  0.31938153; 
	    double b2 = -0.356563782; 
	    double b3 =  1.781477937;
	    double b4 = -1.821255978; 
	    double b5 =  1.330274429; 
	    double p  =  0.2316419; 
	    double c2 =  0.3989423;	    
	    double a=Math.abs(x);
	    double t = 1.0/(1.0+a*p);	    
	    // polynomial approximation of the standard normal CDF
	    double result=1-Math.exp(-x * (x/2.0)) * c2 * 
	            (t * ( b1 + t * ( b2 + t * ( b3 + t * ( b4 + t * b5 ) ) ) ));
	    // The approximation is built for |x|, so negative inputs use the symmetry N(-a) = 1 -
	    // N(a).
	    return (x < 0.0) ? (1.0-result)  : result;
	 }
	
	/**
	 * Standard normal density, for example about 0.3989 at x = 0; it feeds gamma, vega and theta.
	 */
	private double ndist(double x) {
	    return Math.exp(-0.5*Math.pow(x, 2.0))/ Math.sqrt(2.0*Math.PI);
	}
	
	/**
	 * Black-Scholes pricing and greeks for the option chosen in the form, the dividend rate taken
	 * as a continuous yield q. Inputs come from the ed*
	 * strings that validate() fills, so this must only run after validation. Otherwise parseFloat
	 * throws on blank text. Returns {premium, gamma, vega, theta, rho, delta}, and
	 * showOptionResult reads them by these indices.
	 */
	private double[] calculateOption() {
         
		// Maturity is entered in days and converted to years below.
		float maturity = Float.parseFloat(edMaturityOC);
		float S0 = Float.parseFloat(edSpotPriceOC);
		// Strike is taken from the spinner's selected item; validate() has already checked that a
		// contract is picked.
		float K = Float.parseFloat(spStrikePriceOC.getSelectedItem().toString());
		float r = Float.parseFloat(edInterestOC);
		float V0 = Float.parseFloat(edVoltilityOC);
		float q = Float.parseFloat(edDividendRateOC);

		double premium = 0;
		double delta = 0;
		double theta = 0;
		double rho = 0;
		double vega = 0;
		double gamma = 0;

		double result[] = null;

		// Days per year, used both to convert maturity to years and to turn yearly theta into
		// daily theta.
		float y = 365f;

		// Rate, volatility and dividend rate are entered as percentages. For example, 10 becomes
		// 0.10 and 25 becomes 0.25.
		r = r / 100L;
		V0 = V0 / 100L;
		q = q / 100L;
		// For example, 30 days becomes 30 / 365 ≈ 0.0822 years.
		maturity = maturity / y;

		double sqrt_T = Math.sqrt(maturity);
		double sigma = V0;
		double sqr_sigma = Math.pow(sigma, 2);
		// Example: S0 = K = 100, r = 10, volatility 20, q = 0 and 365 days give T = 1, log = 0, d1
		// = (0 + (0.10 + 0.02) × 1) / 0.20 = 0.6 and d2 = 0.4.
		double log_S0K = Math.log(S0 / K);
		double d1 = (log_S0K + (r - q + sqr_sigma / 2) * maturity)
				/ (sigma * sqrt_T);
		double d2 = d1 - (sigma * sqrt_T);
		// Discounts the strike, for example e^(-0.10 × 1) ≈ 0.9048.
		float espRT = (float) Math.exp(-(r * maturity));
		// Dividend discount factor e^(-qT), applied to the spot.
		float espQT = (float) Math.exp(-(q * maturity));

		/*
		 * ------------------ Calculate Delta ------------------
		 */	
		double n1 = N(d1);
		// n3 is the density at d1, shared by theta, vega and gamma in both branches.
		double n2 = N(d2); 
		double n3 = ndist(d1);
		
		TextView tvType = ((TextView)getActivity().findViewById(R.id.tvtypeOC));
		
		// The type text set from the chosen contract decides the branch; "CE" in any case prices a
		// call, and any other text, including an empty one, prices a put. With the example values,
		// the call premium is 100 × 0.7257 - 100 × 0.9048 × 0.6554 ≈ 13.27.
		if(tvType.getText().toString().equalsIgnoreCase("CE")){
			
			delta = espQT * n1;

		/*
		 * ------------------ Calculate Theta ------------------
		 */

			theta = -(S0 * espQT * V0 * n3) / (2 * sqrt_T) - r * K * espRT * n2 + q * S0 * espQT * n1;

		/*
		 * ------------------ Calculate Vega ------------------
		 */

			vega = S0 * espQT * sqrt_T * n3 / 100.0;

		/*
		 * ------------------ Calculate Rho ------------------
		 */

			rho = maturity * K * espRT * n2 / 100.0;

		/*
		 * ------------------ Calculate Gamma ------------------
		 */

			gamma = espQT * n3 / (S0 * V0 * sqrt_T);

		/*
		 * ------------------ Calculate Premium ------------------
		 */

			premium = S0 * espQT * n1 - K * espRT * n2;
		}else{
			
			// For puts, n1 and n2 hold negated tail probabilities, so delta = -e^(-qT) N(-d1) falls
			// in [-1, 0]. The rho and theta lines below depend on this sign convention.
			n1 = -N(-d1);
			n2 = -N(-d2);
			delta = espQT * n1;
		
			
		/*
	     * ------------------ Calculate Theta ------------------
	     */
	        theta = -(S0 * espQT * V0 * n3 / (2 * sqrt_T)) + r * K * espRT * -n2 + q * S0 * espQT * n1;
			
		/*
	     * ------------------ Calculate Rho ------------------
	     */
	        rho = maturity * K * espRT * n2 / 100.0;
			
		/*
	     * ------------------ Calculate Gamma ------------------
	     */
			gamma = espQT * n3 / (S0 * V0 * sqrt_T);

		/*
	     * ------------------ Calculate Vega ------------------
	     */
	        vega = S0 * espQT * sqrt_T * n3 / 100.0;
			
		/*
	     * ------------------ Calculate Premium ------------------
	     */
	        premium = K * espRT * N(-d2) - S0 * espQT * N(-d1); 
			
		}

	/*
	 * Update result
	 */

		result = new double[6];
		// The indices here are the ones showOptionResult maps onto its fields.
		result[0] = premium; // OR - prcVal
		result[1] = gamma; // OR - gammaVal
		result[2] = vega; // OR - vegaVal
		// Turns the yearly theta into a per-day figure, for example -7.3 a year gives -0.02 a day;
		// vega and rho above are divided by 100 to give the change per one percentage point.
		theta = theta / 365.0;
		result[3] = theta; // OR - thetaVal
		result[4] = rho; // OR - rhoVal
		result[5] = delta; // OR - deltaVal
		
		return result;
	}

	

	private void validate() {
		
		// Stores the trimmed texts in fields, because calculateOption reads them rather than the
		// edit texts.
		edSpotPriceOC = etSpotPriceOC.getText().toString().trim();
		edDividendRateOC = etDividendRateOC.getText().toString().trim();
		edVoltilityOC = etVoltilityOC.getText().toString().trim();

		edInterestOC = etInterestOC.getText().toString().trim();
		edMaturityOC = etMaturityOC.getText().toString().trim();

		// Checks run in order, and the first one that fails shows its message and stops the rest.
		if (StatMethod.isZeroBlankNull(edSpotPriceOC)) {
			showErrMsg("Please enter valid spot price!", etSpotPriceOC);

		} else if (edDividendRateOC.equals("")
				|| edDividendRateOC.equals(".")) {
			showErrMsg("Please enter valid dividend rate!",
					etDividendRateOC);

		} else if (StatMethod.isZeroBlankNull(edVoltilityOC)) {
			showErrMsg("Please enter valid volatility!", etInterestOC);

		} else if (StatMethod.isZeroBlankNull(edInterestOC)) {
			showErrMsg("Please enter valid interest rate!", etMaturityOC);

		} else if (StatMethod.isZeroBlankNull(edMaturityOC)) {
			showErrMsg("Please enter valid maturity!", etSpotPriceOC);

		} else if (spStrikePriceOC.getSelectedItem() == null) {
			showDialog("Please select a contract!");

		} else {
			showOptionResult();
		}
	}

	// Show Option Calculation -----------
	private void showOptionResult() {

		// The search and entry panels are hidden so the result panel in the same layout is shown;
		// the OK button restores them.
		getActivity().findViewById(R.id.llSymbolSearchO).setVisibility(
				View.GONE);
		getActivity().findViewById(R.id.lloptionentryOC).setVisibility(
				View.GONE);

		double opr[] = calculateOption();

		TextView tvTitle = (TextView) getActivity().findViewById(
				R.id.dialogTitle_OR);
		TextView prcVal = (TextView) getActivity().findViewById(
				R.id.prcVal_OR);
		TextView gammaVal = (TextView) getActivity().findViewById(
				R.id.gammaVal_OR);
		TextView thetaVal = (TextView) getActivity().findViewById(
				R.id.thetaVal_OR);
		TextView vegaVal = (TextView) getActivity().findViewById(
				R.id.vegaVal_OR);
		TextView rhoVal = (TextView) getActivity().findViewById(R.id.rhoVal_OR);
		TextView deltaVal = (TextView) getActivity().findViewById(
				R.id.deltaVal_OR);

		Button btnOR = (Button) getActivity().findViewById(
				R.id.btnOk_OR);

		// The title is built from the symbol, expiry, option type and strike text views that the
		// contract fetch and spinner selection fill.
		tvTitle.setText(((TextView) getActivity().findViewById(R.id.tvsymnameOC))
				.getText().toString()
				+ " "
				+ ((TextView) getActivity().findViewById(
						R.id.tvExpiryDateOC)).getText().toString()
				+ " "
				+ ((TextView) getActivity().findViewById(R.id.tvtypeOC))
						.getText().toString()
				+ " "
				+ ((TextView) getActivity().findViewById(
						R.id.tvStrikePriceOC)).getText().toString());

		// Four decimals with at least one integer digit, so 12.3456789 shows as "12.3457" and 0.5
		// shows as "0.5000".
		DecimalFormat df = new DecimalFormat("########0.0000");

		// setting result values for theta, vega, etc

		if (opr.length != 0) {
			String[] str = new String[opr.length];
			for (int i = 0; i < opr.length; i++)
				str[i] = df.format(opr[i]);
			prcVal.setText(str[0]);
			gammaVal.setText(str[1]);
			vegaVal.setText(str[2]);
			thetaVal.setText(str[3]);
			rhoVal.setText(str[4]);
			deltaVal.setText(str[5]);
		}
		// OK returns to the entry form
		btnOR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing "" resets the search through the watchers, as described at showACTV.
				showACTV(false, "");
				getActivity().findViewById(R.id.llSymbolSearchO)
						.setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.lloptionentryOC)
						.setVisibility(View.VISIBLE);
				clearAll();
			}
		});
	}

	private void showErrMsg(String str, EditText editText) {
		showDialog(str);
		editText.requestFocus();
	}

	private void showDialog(String str) {
		final Dialog dialog = new StatUI(getActivity())
				.createOneBtnDialog(true, str);
		dialog.show();
	}

	class AutoCompleteAdapter extends SimpleCursorAdapter {

		String term = "";
		ESI_Master master = new ESI_Master();
		HttpFetch fetchObj = new HttpFetch();

		public AutoCompleteAdapter(Context context) {
			// No cursor is given, and from/to map the "symbol_name" column to text1.
			super(context, R.layout.auto_popup, null, from, to);
		}

		/**
		 * Builds the name-search request body: up to 100 matches for the term, within the chosen
		 * exchange and instrument.
		 */
		private String createScripDetail(String term, int exchID, int instID) {
			//*****Initialize JSON() for Symbol =============Name Search
			// values***********
			int ReqNo = 0;
			int count = 100;
			JSONObject reqData = new JSONObject();
			try {
				reqData.put("Count", count);
				reqData.put("Exchid", exchID);
				reqData.put("InstrumentId", instID);
				reqData.put("ReqNo", ReqNo);
				reqData.put("Search", term);
			} catch (JSONException e) {
				StatMethod.sendCrashlytics(e);
			}
			return reqData.toString();
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence arg) {
			if (arg != null) {
				term = arg.toString();
				try {
					showView(0);
					setLoadText(getString(R.string.stdLoad));
					// The ids are read from the current exch and inst, so changing the instrument
					// type changes the search scope.
					int exchId = master.getExchID(exch);
					int instId = master.getInstID(exch, inst);
					String header[] = (new RequestHeader())
							.createSrchReqHeader(
									201,
									createScripDetail(term, exchId, instId),
											Service.getScripData());
					String result = fetchObj.postJsonUrl(header[0], header[1]);
					if (result != null && !result.equals("")) {
						ArrayList<String> listName = new JsonReader()
								.readOptnNames(result);
						// A body starting with "[]" is treated as no data even if parsing returned
						// names.
						if (listName != null && listName.size() != 0
								&& !result.startsWith("[]")) {
							ArrayList<GetSetSS> list = new ArrayList<GetSetSS>();
							for (String name : listName) {
								GetSetSS obj = new GetSetSS();
								obj.setExch(exch);
								obj.setName(name);
								list.add(obj);
							}
							// Each name carries the exchange, so the receiver can rebuild the
							// contract request from the list row alone.
							notifyAdapter(list);
							showView(1);
						} else {
							showView(0);
							setLoadText(getString(R.string.no_data));
						}
					} else {
						showView(0);
						setLoadText(getString(R.string.stdErrMsg));
					}
				} catch (Exception e) {
					showView(0);
					setLoadText(getString(R.string.stdErrMsg));
					StatMethod.sendCrashlytics(e);
				}
			}
			// Always null, so the auto-complete popup gets no rows; results appear only in the
			// list view.
			return null;
		}
	}

	private void notifyAdapter(final ArrayList<GetSetSS> list) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				// The adapter is created on the first result and reused later, so the list view
				// keeps one adapter instance.
				if (adapter == null) {
					adapter = new ILBA_OC(getActivity(), list);
					adapter.setIsOption(true);
					listView.setAdapter(adapter);
				} else {
					adapter.setIsOption(true);
					adapter.changeDataset(list);
				}

			}
		});
	}

	private void setStrikePrice(String strikePrice) {
		// Kept in step with the spinner so the result title shows the strike that was priced.
		this.strikePrice = strikePrice;
		((TextView) getActivity().findViewById(R.id.tvStrikePriceOC))
				.setText(this.strikePrice);

	}

	private void regReceiver() {
		try {
			// Listens for the "optionCalculate" action, matched again in onReceive.
			getActivity().registerReceiver(optionCalculator,
					new IntentFilter("optionCalculate"));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void unRegReceiver() {
		try {
			// Reported rather than thrown if the receiver was not registered.
			getActivity().unregisterReceiver(optionCalculator);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	BroadcastReceiver optionCalculator = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equalsIgnoreCase("optionCalculate")) {
				// pos indexes the current result list; -1 means the extra was missing, and then
				// nothing happens.
				final int pos = intent.getIntExtra("pos", -1);
				String type = intent.getStringExtra("type");

				// Only the "main" type starts a contract fetch.
				if (pos != -1 && type.equalsIgnoreCase("main")) {

					final StatUI ui = new StatUI(getActivity());
					final Dialog dialog = ui
							.progressDialog(getString(R.string.fetching_contracts));
					dialog.show();

					GetSetSS obj = adapter.getList().get(pos);
					final String name = obj.getName();
					final String exch = obj.getExch();

					// Shows the picked name in the read-only field in place of the auto-complete
					// box.
					showACTV(false, name);

					ESI_Master master = new ESI_Master();
					final int exchId = master.getExchID(exch);
					// inst is the instrument type chosen at the time of the broadcast, not one
					// stored with the row.
					final int instId = master.getInstID(exch, inst);
					int ReqNo = 1;
					// The contract request uses ReqNo 1 with up to 50 results, while the name
					// search uses ReqNo 0 with 100.
					final int count = 50;

					JSONObject reqData = new JSONObject();
					try {
						reqData.put("Count", count);
						reqData.put("Exchid", exchId);
						reqData.put("InstrumentId", instId);
						reqData.put("ReqNo", ReqNo);
						reqData.put("Search", name);
					} catch (JSONException e) {
						StatMethod.sendCrashlytics(e);
					}
					RequestHeader request = new RequestHeader();
					final String[] params = request.createSrchReqHeader(201,
							reqData.toString(), Service.getScripData());

					// The fetch runs on its own thread; the progress dialog is dismissed on every
					// outcome.
					new Thread(new Runnable() {
						public void run() {
							HttpFetch fetchObj = new HttpFetch();
							String result = fetchObj.postJsonUrl(params[0],
									params[1]);
							if (result != null && !result.equals("")) {
								JsonReader reader = new JsonReader();
								ArrayList<GetSetSymbol> list = reader
										.srchSymbol(result);
								if (list != null && list.size() != 0) {
									// mainList is replaced before the spinner adapter is set, so
									// onItemSelected indexes into the new contracts.
									mainList = new ArrayList<GetSetSymbol>(list.size());
									mainList.addAll(list);
									ArrayList<GetSetSymbol> listSymbol = new ArrayList<GetSetSymbol>();
									final ArrayList<String> liststrikeprices = new ArrayList<String>();
									DecimalFormat df = new DecimalFormat("#.##");

									for (GetSetSymbol data : list) {
										// Strikes are shown with up to two decimals, so "1250.500"
										// becomes "1250.5".
										liststrikeprices.add(df.format(Double
												.parseDouble(data.getStrkPrc())));
									}

									 Log.d("liststrikeSize=====>  ",""+liststrikeprices.size());

									// The strike spinner starts on the first contract; picking
									// another strike there takes that contract.
									GetSetSymbol data = list.get(0);
									final String name = data.getUnderlying();
									final String optType = data.getOptnType();
									final String expDate = data.getExpDate();

									// The first contract is shown until the spinner fires a
									// selection, and its strike is kept in raw form.
									strikePrice = data.getStrkPrc();
									if (liststrikeprices.size() != 0) {
										dialog.dismiss();
										
										final Activity act = getActivity();
										// If the fragment has lost its activity, the results are
										// dropped and the UI is not updated.
										if (act == null) return;
										act.runOnUiThread(
												new Runnable() {
													public void run() {
														// Checked again because the fragment may detach
														// between posting and running.
														if (getActivity() == null) return;
														ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
																getActivity(),
																R.layout.spinnertv_list,
																liststrikeprices);
														dataAdapter
																.setDropDownViewResource(R.layout.splist);
														// Setting the adapter makes the spinner select
														// position 0, which fires onItemSelected with the
														// first contract.
														spStrikePriceOC
																.setAdapter(dataAdapter);
														spStrikePriceOC
																.setTag(pos);
														((TextView) getActivity()
																.findViewById(R.id.tvsymnameOC))
																.setText(name);
														((TextView) getActivity()
																.findViewById(R.id.tvtypeOC))
																.setText(optType);
														((TextView) getActivity()
																.findViewById(R.id.tvExpiryDateOC))
																.setText(expDate);
														((TextView) getActivity()
																.findViewById(R.id.tvStrikePriceOC))
																.setText(strikePrice);
														// Hides the search bar so the filled form is shown;
														// the clear button on the symbol brings it back.
														getActivity()
																.findViewById(
																		R.id.llSymbolSearchO)
																.setVisibility(
																		View.GONE);

													}
												});
									}

								} else {
									// No DATA
									dialog.dismiss();
									// No contracts found: the status text says no data and the
									// spinner keeps its earlier contents.
									if (getActivity() == null) return;
									showView(0);
									setLoadText(getString(R.string.no_data));
								}
							} else {
								dialog.dismiss();
								// An empty or missing response shows the standard error text
								// instead.
								if (getActivity() == null) return;
								showView(0);
								setLoadText(getString(R.string.stdErrMsg));
							}
						}
					}).start();

				} // if

			}

		}// onReceive
	};// BroadcastReceive

}
