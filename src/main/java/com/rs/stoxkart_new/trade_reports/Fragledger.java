/*
 * Shows a user's ledger balances in an equity tab and a commodity tab, and opens a detail list
 * when a balance tile is tapped. After ButterKnife binds the views in onCreateView,
 * onActivityCreated runs init, which reads the user id, wires the tiles to onClick and clicks the
 * equity tab so its summary is requested first. Each request builds a new LedgerP with this
 * fragment as the LedgerI listener. The LedgerI callbacks fill the tiles, put a message in
 * tvLoadCL on failure, or hand a detail list to FragLedgerDetails. The mrg, mtf and segment fields
 * and the progress dialog link the click that starts a detail request to the callback that
 * finishes it.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements LedgerP.LedgerI so it can be passed as the first LedgerP constructor argument; the
 * three empty overrides at the end belong to that interface and do nothing here.
 */
public class Fragledger extends Fragment implements LedgerP.LedgerI, View.OnClickListener {
	/**
	 * mrg, mtf and segment hold the flags of the last tapped tile; successLedgerDetails reads mtf
	 * and segment again after the response arrives. userId is set once in init and sent with every
	 * request.
	 */
	private String mtf = "", mrg = "", userId = "";

	/**
	 * Assigned by Fragledger_ViewBinding, which is why they are not private; they stay null until
	 * onCreateView binds them.
	 */
	TextView tvLedgerMargin, tvLedgerNoMargin, tvMtfMargin, tvMtfNoMargin, tvTotalMargin, tvTotalNoMargin, tvUnbilled, tvLoadCL, tvCommodityNoMargin, tvCommodityMargin, tvCommodityUnbilled;
	LinearLayout llLedger, llHiddenEquity, llHiddenCommodity;
	private String toDate = "", fromDate = "", segment;
	/**
	 * Progress dialog of the latest detail request; callbacks dismiss it only while it is showing,
	 * so dismissing twice is harmless.
	 */
	private Dialog dialog;
	/**
	 * Replaced with a new instance on every request.
	 */
	private LedgerP ledgerP;
	TextView tvEquity, tvCommodity;
	Unbinder unbinder;
	private Context mContext;
	private Service service;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ledger, container, false);
		// Binding must happen here, before init, because init dereferences every bound view.
		unbinder = ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs here, after onCreateView, so the views are bound and getActivity is attached.
		init();
	}

	public void init() {
		try {
			if (getActivity() == null) {
				return;
			}

			userId = StatMethod.getStrPref(getActivity(),
					StatVar.loginID_pref, StatVar.loginID_pref);
			tvEquity.setOnClickListener(this);
			tvCommodity.setOnClickListener(this);
			llLedger.setOnClickListener(this);
			tvLedgerMargin.setOnClickListener(this);
			tvLedgerNoMargin.setOnClickListener(this);
			tvMtfMargin.setOnClickListener(this);
			tvMtfNoMargin.setOnClickListener(this);
			tvCommodityNoMargin.setOnClickListener(this);
			tvCommodityMargin.setOnClickListener(this);
			tvTotalNoMargin.setOnClickListener(this);
			tvTotalMargin.setOnClickListener(this);

			// performClick runs onClick with tvEquity, so the equity tab starts selected and its
			// summary loads without a tap.
			tvEquity.performClick();

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}


	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Tab ids toggle the panels and fetch a summary; tile ids set mrg, mtf and segment and
		// fetch details. llLedger is registered but matches no case, so its clicks do nothing.
		switch (v.getId()) {
			case R.id.tvEquity:
				tvEquity.setSelected(true);
				tvCommodity.setSelected(false);
				// Only one panel is shown at a time: the chosen one becomes VISIBLE, the other
				// GONE.
				llHiddenEquity.setVisibility(View.VISIBLE);
				llHiddenCommodity.setVisibility(View.GONE);
				callEqLedger();
				break;

			case R.id.tvCommodity:
				tvEquity.setSelected(false);
				tvCommodity.setSelected(true);
				llHiddenEquity.setVisibility(View.GONE);
				llHiddenCommodity.setVisibility(View.VISIBLE);

				callCommLedger();
				break;

			case R.id.tvLedgerMargin:
				// segment is "N" for the six tiles up to tvTotalNoMargin and "Y" for the two
				// commodity tiles. The values go into fields because successLedgerDetails reads
				// them later.
				segment = "N";
				mrg = "Y";
				mtf = "N";
				callEqLegDetail(mrg, mtf, segment);
				break;

			case R.id.tvLedgerNoMargin:
				segment = "N";
				mrg = "N";
				mtf = "N";
				callEqLegDetail(mrg, mtf, segment);
				break;

			case R.id.tvMtfMargin:
				segment = "N";
				mrg = "Y";
				mtf = "Y";
				callEqLegDetail(mrg, mtf, segment);
				break;

			case R.id.tvMtfNoMargin:
				segment = "N";
				mrg = "N";
				mtf = "Y";
				callEqLegDetail(mrg, mtf, segment);
				break;

			// Sends the same Y/Y flags as tvMtfMargin, just as tvTotalNoMargin sends the same
			// flags as tvMtfNoMargin.
			case R.id.tvTotalMargin:
				segment = "N";
				mrg = "Y";
				mtf = "Y";
				callEqLegDetail(mrg, mtf, segment);
				break;

			case R.id.tvTotalNoMargin:
				segment = "N";
				mrg = "N";
				mtf = "Y";
				callEqLegDetail(mrg, mtf, segment);
				break;

			case R.id.tvCommodityMargin:
				segment = "Y";
				mrg = "Y";
				mtf = "N";
				callEqLegDetail(mrg, mtf, segment);
				break;

			case R.id.tvCommodityNoMargin:
				segment = "Y";
				mrg = "N";
				mtf = "N";
				callEqLegDetail(mrg, mtf, segment);
				break;
		}
	}

	@Override
	public void successComm(JSONObject financialSumm) {
		// Responses can arrive after the user has left or hidden this screen; they are dropped
		// then.
		if (ifNotVisibleAct()) return;
		try {
			// getJSONObject and getString throw on a missing key. The catch then leaves later
			// tiles unchanged while earlier tiles keep their new text.
			JSONObject fin = financialSumm.getJSONObject("FinancialSumm");
			JSONObject ledgerSumm = fin.getJSONObject("LedgeSumm");
			final String drCrFlg = ledgerSumm.getString("amount");
			tvCommodityMargin.setText(drCrFlg);
			// A leading minus picks red and anything else green: "-250.00" shows red, while "0.00"
			// and "250.00" show green.
			if (drCrFlg.startsWith("-")) {
				tvCommodityMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvCommodityMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			fin = financialSumm.getJSONObject("FinancialSummNoMarg");
			ledgerSumm = fin.getJSONObject("LedgeSumm");
			final String drCrFlg1 = ledgerSumm.getString("amount");
			tvCommodityNoMargin.setText(drCrFlg1);
			if (drCrFlg1.startsWith("-")) {
				tvCommodityNoMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvCommodityNoMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			// fin now holds FinancialSummNoMarg, so the unbilled total comes from that block.
			// getJSONObject(0) throws on an empty array.
			JSONArray fin_Unbill = fin.getJSONArray("Unbill");
			JSONObject obj = fin_Unbill.getJSONObject(0);
			String total = obj.getString("TOTAL");
			tvCommodityUnbilled.setText(total);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private String getCurrDate() {
		Date c = Calendar.getInstance().getTime();
		// Locale.ENGLISH keeps the eight digits ASCII whatever the device locale is.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		String formattedDate = df.format(c);
		return formattedDate;
	}

	// Date one month before today, as yyyyMMdd
	private String getPrevDate() {
		Calendar c = Calendar.getInstance();
		// Calendar clamps the day when the earlier month is shorter, so a day 31 becomes that
		// month's last day.
		c.add(Calendar.MONTH, -1);
		int date = c.get(Calendar.DATE);
		// Calendar.MONTH is zero-based, hence the +1.
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR);
		// "00" only sets a minimum of two digits: month 3 becomes "03" and the year keeps all four
		// digits. The rounding mode has no effect on these integers.
		DecimalFormat myFormatter = new DecimalFormat("00");
		myFormatter.setRoundingMode(RoundingMode.DOWN);
		String output = myFormatter.format(year) + myFormatter.format(month) + myFormatter.format(date);
		return output;
	}

	@Override
	public void successLedgerDetails(ArrayList<GetSetDateBalance> listData) {
		Bundle bundle;
		try {
			if (ifNotVisibleAct()) return;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			((MyApplication) (getActivity().getApplication())).setListLedgerDetails(listData);

			bundle = new Bundle();
			// These are the field values from the most recent tile click. If another tile was
			// tapped before this response arrived, they belong to that newer click.
			bundle.putString("mtf", mtf);
			bundle.putString("segment", segment);
			FragLedgerDetails fragLegDetail = new FragLedgerDetails();
			fragLegDetail.setArguments(bundle);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			// The replace is added to the back stack, so Back returns to the summary tiles.
			fm.beginTransaction().replace(R.id.flFrameMain, fragLegDetail)
					.addToBackStack("FragLedgerDetails")
					.commit();
			// Runs the commit at once rather than on a later main-thread pass.
			getActivity().getSupportFragmentManager().executePendingTransactions();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	/**
	 * The parameters shadow the fields of the same names; onClick has already stored the same
	 * values in those fields.
	 */
	private void callEqLegDetail(String mrg, String mtf, String segment) {
		try {
			if (getActivity() == null) {
				return;
			}
			// Created before the request and dismissed by successLedgerDetails or by one of the
			// error callbacks.
			dialog = new StatUI(getActivity()).progressDialog("Loading...");
			dialog.show();
			// The range runs from one month back to today, both in yyyyMMdd form.
			fromDate = getPrevDate();
			toDate = getCurrDate();
			ledgerP = new LedgerP(this, getActivity());
			ledgerP.getLedgerDetails(mrg, mtf, fromDate, toDate, "", "", "", segment, userId);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void error() {
		try {
			if (ifNotVisibleAct()) return;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// All three error callbacks report only through tvLoadCL; the tiles keep whatever they
			// last showed.
			tvLoadCL.setText(getString(R.string.no_data));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void paramError() {
		try {
			if (ifNotVisibleAct()) return;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			tvLoadCL.setText(getString(R.string.paramError));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void internetError() {
		try {
			if (ifNotVisibleAct()) return;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			tvLoadCL.setText(getString(R.string.internet_Error));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void callEqLedger() {
		try {
			if (getActivity() == null) {
				return;
			}
			// Summary requests open no dialog; successEQ still dismisses one left open by a detail
			// request.
			ledgerP = new LedgerP(this, getActivity());
			ledgerP.getEqLedger(userId);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void callCommLedger() {
		try {
			if (getActivity() == null) {
				return;
			}
			ledgerP = new LedgerP(this, getActivity());
			ledgerP.getCommLedger(userId);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void successEQ(JSONObject financialSumm) {
		try {
			if (ifNotVisibleAct()) return;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			JSONObject fin = financialSumm.getJSONObject("FinancialSummMTF");
			JSONObject ledgerSumm = fin.getJSONObject("LedgeSumm");
			final String drCrFlg1 = ledgerSumm.getString("amount");
			// Gets text but no colour change, unlike the tiles below.
			tvMtfMargin.setText(drCrFlg1);
			fin = financialSumm.getJSONObject("FinancialSumm");
			ledgerSumm = fin.getJSONObject("LedgeSumm");
			final String drCrFlg = ledgerSumm.getString("amount");
			tvTotalMargin.setText(drCrFlg);
			if (drCrFlg.startsWith("-")) {
				tvTotalMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvTotalMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			fin = financialSumm.getJSONObject("FinancialSummMarg");
			ledgerSumm = fin.getJSONObject("LedgeSumm");
			final String drCrFlg2 = ledgerSumm.getString("amount");
			tvLedgerMargin.setText(drCrFlg2);
			if (drCrFlg2.startsWith("-")) {
				tvLedgerMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvLedgerMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			// FinancialSummNoMarg feeds both tvLedgerNoMargin and tvTotalNoMargin, and its
			// Unbill[0].TOTAL feeds tvUnbilled.
			fin = financialSumm.getJSONObject("FinancialSummNoMarg");
			ledgerSumm = fin.getJSONObject("LedgeSumm");
			final String drCrFlg3 = ledgerSumm.getString("amount");
			// Read before any no-margin tile is set, so a missing or empty Unbill array leaves all
			// three unchanged while the margin tiles above are already updated.
			JSONArray fin_Unbill = fin.getJSONArray("Unbill");
			JSONObject obj = fin_Unbill.getJSONObject(0);
			String total = obj.getString("TOTAL");
			tvLedgerNoMargin.setText(drCrFlg3);
			if (drCrFlg3.startsWith("-")) {
				tvLedgerNoMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvLedgerNoMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			tvTotalNoMargin.setText(drCrFlg3);
			if (drCrFlg3.startsWith("-")) {
				tvTotalNoMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvTotalNoMargin.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			tvUnbilled.setText(total);
			if (total.startsWith("-")) {
				tvUnbilled.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvUnbilled.setTextColor(
						ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	// True when the fragment is detached or hidden and callbacks should be ignored
	private boolean ifNotVisibleAct() {
		return getActivity() == null || !isVisible();
	}

	@Override
	public void succesStockDetails(JSONArray isinDetails) {

	}

	@Override
	public void successBillSummary(List<GetSetBillSummary> billSummary) {
	}

	@Override
	public void successStockList(List<GetSetStockList> listSet) {
	}

}
