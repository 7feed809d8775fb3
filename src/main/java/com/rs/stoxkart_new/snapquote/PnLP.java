/*
 * Fetches a symbol's profit-and-loss and balance-sheet figures from the fundamental endpoint and
 * turns each reply into chart series for a listener. Each of the four fetch methods follows the
 * same steps. It builds a request with RequestObj.getPNL and enqueues it on the Retrofit service
 * taken from the application when the object is built. In the callback it parses the JSON array
 * with Gson into row objects, finds the latest year end, and picks a bank or non-bank layout from
 * the first row. It then builds one JSONArray of {letter, frequency} points per metric. Results
 * and errors go back only through the PnLI listener. The parsed rows are also kept in fields that
 * later replies of the same kind replace. Nothing orders the calls, so several requests can be in
 * flight at once and each reports on its own.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only state shared between calls is the service, the listener and the last parsed row lists.
 * One instance can therefore issue any of the four fetches, and each call builds its own request,
 * formatter and series arrays inside its callback.
 */
public class PnLP {
	/**
	 * Looked up once in the constructor. Every fetch asks it for the client bound to
	 * Service.fundamentalUrl and does not hold that client itself.
	 */
	private Service service;
	private Activity activity;
	/**
	 * Receives every result and error. It is stored without a null check and called later from the
	 * Retrofit callbacks, so it must still be usable when a request that is already in flight
	 * completes.
	 */
	private PnLI pnLI;
	/**
	 * Passed to Logger for both logged responses and logged failures of all four fetches.
	 */
	private String TAG = "Presenters.PnLP";
	/**
	 * Rows from the latest standalone profit-and-loss reply, handed to successStandalone. It is
	 * reassigned before the empty check, so an empty reply also replaces it. A reply whose parse
	 * throws leaves it as an empty ArrayList.
	 */
	private List<GetSetStandalone> listStandalone;
	/**
	 * Rows from the latest consolidated profit-and-loss reply, handed to successConsolited. It is
	 * replaced on every 2xx reply of that kind, in the same way as listStandalone.
	 */
	private List<GetSetConsolited> listConsolited;
	/**
	 * Written by both balance-sheet fetches, so whichever reply is parsed last is what the field
	 * holds. Each callback reads it straight after assigning it and passes that list to its own
	 * success method.
	 */
	private List<GetSetBalanceSheet> listBal;

	/**
	 * Casts the activity's application to MyApplication to reach the shared service. A different
	 * Application class makes this throw ClassCastException at construction rather than at the
	 * first fetch.
	 */
	public PnLP(PnLI pnLI, Activity activity) {
		this.activity = activity;
		this.pnLI = pnLI;
		service = ((MyApplication) activity.getApplication()).getService();

	}

	/**
	 * Fetches standalone profit and loss rows for the symbol. requestCode is passed unchanged into the
	 * request body. isLandScape only affects the unused consolidated net-profit copy in the bank
	 * branch.
	 */
	public void getStandalone(final GetSetSymbol symbol, int requestCode,
			boolean isLandScape) {

		// All four fetches call getPNL and post to the same endpoint. Within this class, the
		// symbol and requestCode are the only inputs that tell the requests apart, so the caller's
		// code must match the statement this method parses.
		JsonObject jsonObject = new RequestObj().getPNL(symbol, requestCode);
		// getData picks the base URL, and fundamental posts the body and declares a top-level JSON
		// array as the reply type. Nothing is sent until the call is enqueued below.
		Call<JsonArray> callApi = service.getData(Service.fundamentalUrl)
				.fundamental(jsonObject);
		// enqueue returns at once. The listener hears back later, from one of the two callbacks
		// below, never from getStandalone itself.
		callApi.enqueue(new Callback<JsonArray>() {
			@Override
			public void onResponse(Call<JsonArray> call,
					Response<JsonArray> response) {
				// Every response is logged before any branching, including non-2xx ones whose body
				// is never read.
				Logger.log(TAG, response);
				// Only 2xx replies are parsed. Any other status skips the body and goes to
				// errorStandalone.
				if (response.isSuccessful()) {
					// This one catch covers parsing, the year-end scan, bank detection, array
					// assembly and the listener call. Any exception there that escapes the per-row
					// guards is reported as paramError, including one thrown by successStandalone
					// itself.
					try {
						Gson gson = new GsonBuilder().create();
						listStandalone = new ArrayList<>();
						// The JsonArray is turned back into a string and parsed into
						// GetSetStandalone[]. Arrays.asList wraps that array in a fixed-size list,
						// so code receiving it cannot add or remove rows. A null body throws here
						// and ends in paramError.
						listStandalone = Arrays.asList(gson.fromJson(response
								.body().toString(),
								GetSetStandalone[].class));
						// An empty array is a valid reply, not a parse error. It is reported with
						// the same errorStandalone used for non-2xx statuses, so the listener
						// cannot tell those two cases apart.
						if (listStandalone.size() == 0) {
							pnLI.errorStandalone();
						} else {
							new DecimalFormat("#,##,###0.00");
							// Every metric value is formatted with this pattern. There is no
							// grouping, at least one integer digit and exactly two decimals, so
							// 1234.5 becomes "1234.50" and 3.456 becomes "3.46". The
							// single-argument constructor uses the default locale's symbols, so
							// the decimal separator can differ by device.
							DecimalFormat decimalFormat_2DaysPnl = new DecimalFormat(
									"#0.00");
							if (symbol.getInst().equalsIgnoreCase("Curr")) {
								new DecimalFormat("#,##,##0.0000");
							}
							new GetSetStandalone();

							// latest year end (yyyyMM) across all rows
							int maxYrEnd = 0;
							// Rows need not arrive sorted by year end, so the maximum comes from a
							// full scan. A yrEnd that is not an integer string, or is null, throws
							// NumberFormatException and the whole reply ends in paramError.
							for (int i = 0; i < listStandalone.size(); i++) {
								int yrEnd = Integer.parseInt(listStandalone
										.get(i).getYrEnd());
								if (yrEnd > maxYrEnd) {
									maxYrEnd = yrEnd;
								}
							}
							// Converts the maximum yyyyMM back into a year label. For example,
							// 202403 parses as March 2024 and formats as "2024".
							SimpleDateFormat yyyy_MM = new SimpleDateFormat(
									"yyyyMM");
							Date date;
							// Stays empty if parsing fails, because the ParseException is only
							// logged. The series are still sent, with a blank year label.
							String YearEndDate = "";
							try {
								date = yyyy_MM.parse(String.valueOf(maxYrEnd));
								SimpleDateFormat yyyy = new SimpleDateFormat(
										"yyyy");
								YearEndDate = yyyy.format(date);
							} catch (ParseException e) {
								StatMethod.sendCrashlytics(e);
							}

							// Both metric sets are declared as nulls so the code after the if/else
							// can name them. Only the set for the chosen layout is allocated; the
							// other stays null.
							JSONArray totIncHylValues = null, totExpHylValues = null, npValues = null, depnValues = null, intValues = null, pbtValues = null, taxValues = null, bvValues = null, epsValues = null, detailsConsolidatedValues = null, detailsHylandStandaloneValues = null;
							JSONArray bankNiiValues = null, bankExpensesValues = null, bankTotIncValues = null, bankPbtValues = null, bankTaxValues = null, bankNpValues = null, bankBvValues = null, bankEpsValues = null, bankStoValues = null, bankIntValues = null, bankNpConsValues = null;

							// Only the first row decides the layout: its sector code string must
							// parse to 6 for the bank set, and later rows are not checked. A null
							// or non-numeric code throws NumberFormatException and ends in
							// paramError.
							boolean isBank = Integer.parseInt(listStandalone
									.get(0).getsECTORCODE()) == 6;
							if (isBank) {
								bankTotIncValues = new JSONArray();
								bankExpensesValues = new JSONArray();
								bankNiiValues = new JSONArray();
								bankPbtValues = new JSONArray();
								bankTaxValues = new JSONArray();
								bankNpValues = new JSONArray();
								bankBvValues = new JSONArray();
								bankEpsValues = new JSONArray();
								bankStoValues = new JSONArray();
								bankIntValues = new JSONArray();
								bankNpConsValues = new JSONArray();
								// Walks the rows from last to first, so every series lists points
								// in reverse reply order. If the reply lists 2024, 2023, 2022,
								// each array comes out as 2022, 2023, 2024.
								for (int i = listStandalone.size() - 1; i >= 0; i--) {
									GetSetStandalone getSet_pnlvalues = listStandalone
											.get(i);
									// The try wraps a single row. If a format or put throws
									// partway through, that row's remaining metrics are skipped,
									// while the arrays already filled for it keep their point, so
									// series can end up with different lengths.
									try {
										// Each point is a two-key object. letter holds the row's
										// getYear label, not its yrEnd, and frequency holds the
										// value as a formatted string rather than a number, so
										// consumers must parse it to do arithmetic.
										JSONObject jo_tot_inc = new JSONObject();
										jo_tot_inc.put("letter",
												getSet_pnlvalues.getYear());
										jo_tot_inc
												.put("frequency",
														decimalFormat_2DaysPnl
																.format(getSet_pnlvalues
																		.getnII()));
										bankNiiValues.put(jo_tot_inc);

										JSONObject jo_exp = new JSONObject();
										jo_exp.put("letter",
												getSet_pnlvalues.getYear());
										jo_exp.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.geteXPENSES()));
										bankExpensesValues.put(jo_exp);

										// Despite the variable name, this point carries gettOTINC
										// and goes into bankTotIncValues; only the target array
										// matters for the result.
										JSONObject jo_pat = new JSONObject();
										jo_pat.put("letter",
												getSet_pnlvalues.getYear());
										jo_pat.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.gettOTINC()));
										bankTotIncValues.put(jo_pat);

										JSONObject jo_pbt = new JSONObject();
										jo_pbt.put("letter",
												getSet_pnlvalues.getYear());
										jo_pbt.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getpBT()));
										bankPbtValues.put(jo_pbt);

										JSONObject jo_tax = new JSONObject();
										jo_tax.put("letter",
												getSet_pnlvalues.getYear());
										jo_tax.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.gettAX()));
										bankTaxValues.put(jo_tax);

										JSONObject jo_np = new JSONObject();
										jo_np.put("letter",
												getSet_pnlvalues.getYear());
										jo_np.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getnP()));
										bankNpValues.put(jo_np);
										if (isLandScape) {
											JSONObject jo_cons_np = new JSONObject();
											jo_cons_np
													.put("letter",
															getSet_pnlvalues
																	.getYear());
											jo_cons_np
													.put("frequency",
															decimalFormat_2DaysPnl
																	.format(getSet_pnlvalues
																			.getnP()));
											bankNpConsValues.put(jo_cons_np);
										}
										JSONObject jo_bv = new JSONObject();
										jo_bv.put("letter",
												getSet_pnlvalues.getYear());
										jo_bv.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getbV()));
										bankBvValues.put(jo_bv);

										JSONObject jo_eps = new JSONObject();
										jo_eps.put("letter",
												getSet_pnlvalues.getYear());
										jo_eps.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getePS()));
										bankEpsValues.put(jo_eps);

										JSONObject jo_sto = new JSONObject();
										jo_sto.put("letter",
												getSet_pnlvalues.getYear());
										jo_sto.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getsTO()));
										bankStoValues.put(jo_sto);

										JSONObject jo_int = new JSONObject();
										jo_int.put("letter",
												getSet_pnlvalues.getYear());
										jo_int.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getiNT()));
										bankIntValues.put(jo_int);

									} catch (Exception e) {
										// The failed row is sent to StatMethod.sendCrashlytics and
										// the loop continues with the next row, so one bad row
										// does not cost the whole reply.
										StatMethod.sendCrashlytics(e);
									}
								}
							} else {
								// The non-bank set uses the HYL income and expense getters and
								// adds dEPN and iNT series. It has no nII, eXPENSES, sTO or plain
								// tOTINC series.
								totIncHylValues = new JSONArray();
								totExpHylValues = new JSONArray();
								npValues = new JSONArray();
								depnValues = new JSONArray();
								intValues = new JSONArray();
								pbtValues = new JSONArray();
								taxValues = new JSONArray();
								bvValues = new JSONArray();
								epsValues = new JSONArray();
								detailsConsolidatedValues = new JSONArray();
								detailsHylandStandaloneValues = new JSONArray();
								// Same reverse walk and per-row guard as the bank loop, so
								// non-bank series also run oldest-last-in-reply first.
								for (int i = listStandalone.size() - 1; i >= 0; i--) {
									GetSetStandalone getSet_pnlvalues = listStandalone
											.get(i);
									try {
										JSONObject jo_tot_inc = new JSONObject();
										jo_tot_inc.put("letter",
												getSet_pnlvalues.getYear());
										jo_tot_inc
												.put("frequency",
														decimalFormat_2DaysPnl
																.format(getSet_pnlvalues
																		.gettOTINCHYL()));
										totIncHylValues.put(jo_tot_inc);

										JSONObject jo_exp = new JSONObject();
										jo_exp.put("letter",
												getSet_pnlvalues.getYear());
										jo_exp.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.gettOTEXPHYL()));
										totExpHylValues.put(jo_exp);

										JSONObject jo_np = new JSONObject();
										jo_np.put("letter",
												getSet_pnlvalues.getYear());
										jo_np.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getnP()));
										npValues.put(jo_np);

										JSONObject jo_depn = new JSONObject();
										jo_depn.put("letter",
												getSet_pnlvalues.getYear());
										jo_depn.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getdEPN()));
										depnValues.put(jo_depn);

										JSONObject jo_int = new JSONObject();
										jo_int.put("letter",
												getSet_pnlvalues.getYear());
										jo_int.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getiNT()));
										intValues.put(jo_int);

										JSONObject jo_pbt = new JSONObject();
										jo_pbt.put("letter",
												getSet_pnlvalues.getYear());
										jo_pbt.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getpBT()));
										pbtValues.put(jo_pbt);

										JSONObject jo_tax = new JSONObject();
										jo_tax.put("letter",
												getSet_pnlvalues.getYear());
										jo_tax.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.gettAX()));
										taxValues.put(jo_tax);

										JSONObject jo_bv = new JSONObject();
										jo_bv.put("letter",
												getSet_pnlvalues.getYear());
										jo_bv.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getbV()));
										bvValues.put(jo_bv);

										JSONObject jo_eps = new JSONObject();
										jo_eps.put("letter",
												getSet_pnlvalues.getYear());
										jo_eps.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getePS()));
										epsValues.put(jo_eps);

									} catch (Exception e) {
										StatMethod.sendCrashlytics(e);
									}
								}
							}
							// The same isBank value that chose which arrays to fill now chooses
							// which to send, so the null set from the branch not taken is never
							// passed.
							JSONArray[] jsonArrays = null;
							if (isBank) {
								// Bank layout, 10 series, in this index order: 0 nII, 1 eXPENSES,
								// 2 tOTINC, 3 pBT, 4 tAX, 5 nP, 6 bV, 7 ePS, 8 sTO, 9 iNT. The
								// receiver reads by index, so reordering this literal changes what
								// each slot shows.
								jsonArrays = new JSONArray[] { bankNiiValues,
										bankExpensesValues, bankTotIncValues,
										bankPbtValues, bankTaxValues,
										bankNpValues, bankBvValues,
										bankEpsValues, bankStoValues,
										bankIntValues };
								// The last argument names the layout: 1 for the 10-series bank set
								// and 0 for the 9-series non-bank set.
								pnLI.successStandalone(jsonArrays,
										listStandalone, YearEndDate, 1);
							} else {
								// Non-bank layout, 9 series: 0 tOTINCHYL, 1 tOTEXPHYL, 2 nP, 3
								// dEPN, 4 iNT, 5 pBT, 6 tAX, 7 bV, 8 ePS.
								jsonArrays = new JSONArray[] { totIncHylValues,
										totExpHylValues, npValues, depnValues,
										intValues, pbtValues, taxValues,
										bvValues, epsValues };
								pnLI.successStandalone(jsonArrays,
										listStandalone, YearEndDate, 0);
							}
						}
					} catch (Exception e) {

						// Reached only for exceptions outside the per-row try blocks. The listener
						// is told before the exception is logged.
						pnLI.paramError();
						StatMethod.sendCrashlytics(e);
					}
				} else {

					// A non-2xx status reports the same callback as an empty reply.
					pnLI.errorStandalone();
				}

			}

			@Override
			public void onFailure(Call<JsonArray> call, Throwable t) {
				// Transport failures and Retrofit conversion errors arrive here with no response
				// object.
				Logger.logFail(TAG, t);

				// Only this fetch maps onFailure to internetError. The other three report failures
				// through errorConsolited or errorStandalone.
				pnLI.internetError();
			}
		});
	}

	// getConsolidated
	public void getConsolited(final GetSetSymbol symbol, int requestCode,
			boolean isLandScape) {
		// Same request, parse, year-end and bank steps as getStandalone, but rows parse as
		// GetSetConsolited. Empty, non-2xx and transport-failure outcomes all report
		// errorConsolited. isLandScape here changes which getters feed the first two non-bank
		// series.
		JsonObject jsonObject = new RequestObj().getPNL(symbol, requestCode);
		Call<JsonArray> callApi = service.getData(Service.fundamentalUrl)
				.fundamental(jsonObject);
		callApi.enqueue(new Callback<JsonArray>() {

			@Override
			public void onResponse(Call<JsonArray> call,
					Response<JsonArray> response) {
				Logger.log(TAG, response);
				// Non-2xx statuses skip parsing and report errorConsolited, as do empty replies.
				if (response.isSuccessful()) {
					try {
						Gson gson = new GsonBuilder().create();
						listConsolited = new ArrayList<>();
						// listConsolited is replaced by every 2xx reply of this kind. The list is
						// fixed-size, as in the standalone fetch, and a null body throws into
						// paramError.
						listConsolited = Arrays.asList(gson.fromJson(response
								.body().toString(),
								GetSetConsolited[].class));
						// An empty consolidated reply reports errorConsolited, not
						// errorStandalone.
						if (listConsolited.size() == 0) {
							pnLI.errorConsolited();
						} else {

							new DecimalFormat("#,##,###0.00");
							// Same two-decimal pattern as the standalone fetch, so both statements
							// show values at the same precision, for example "-12.30".
							DecimalFormat decimalFormat_2DaysPnl = new DecimalFormat(
									"#0.00");
							if (symbol.getInst().equalsIgnoreCase("Curr")) {
								new DecimalFormat("#,##,##0.0000");
							}
							new GetSetConsolited();

							// latest year end (yyyyMM) across all rows
							int maxYrEnd = 0;
							// With rows ending 202303 and 202403, maxYrEnd becomes 202403 and the
							// label below becomes "2024". With a single row, that row's year end
							// is used.
							for (int i = 0; i < listConsolited.size(); i++) {
								int yrEnd = Integer.parseInt(listConsolited
										.get(i).getYrEnd());
								if (yrEnd > maxYrEnd) {
									maxYrEnd = yrEnd;
								}
							}

							SimpleDateFormat yyyy_MM = new SimpleDateFormat(
									"yyyyMM");
							Date date;
							String YearEndDate = "";
							// On a ParseException YearEndDate stays empty and the series are still
							// sent to successConsolited.
							try {
								date = yyyy_MM.parse(String.valueOf(maxYrEnd));
								SimpleDateFormat yyyy = new SimpleDateFormat(
										"yyyy");
								YearEndDate = yyyy.format(date);
							} catch (ParseException e) {
								StatMethod.sendCrashlytics(e);
							}

							JSONArray totIncHylValues = null, totExpHylValues = null, npValues = null, depnValues = null, intValues = null, pbtValues = null, taxValues = null, bvValues = null, epsValues = null, detailsConsolidatedValues = null, detailsHylandStandaloneValues = null;
							JSONArray bankNiiValues = null, bankExpensesValues = null, bankTotIncValues = null, bankPbtValues = null, bankTaxValues = null, bankNpValues = null, bankBvValues = null, bankEpsValues = null, bankStoValues = null, bankIntValues = null;

							// Bank detection matches getStandalone: only row 0's sector code,
							// parsed as an int and compared with 6.
							boolean isBank = Integer.parseInt(listConsolited
									.get(0).getsECTORCODE()) == 6;
							if (isBank) {
								bankNiiValues = new JSONArray();
								bankExpensesValues = new JSONArray();
								bankTotIncValues = new JSONArray();
								bankPbtValues = new JSONArray();
								bankTaxValues = new JSONArray();
								bankNpValues = new JSONArray();
								bankBvValues = new JSONArray();
								bankEpsValues = new JSONArray();
								bankStoValues = new JSONArray();
								bankIntValues = new JSONArray();
								detailsConsolidatedValues = new JSONArray();
								// Reverse walk again, so points run opposite to the reply order.
								// The bank series here are the same ten as in the standalone bank
								// layout.
								for (int i = listConsolited.size() - 1; i >= 0; i--) {
									GetSetConsolited getSet_pnlvalues = listConsolited
											.get(i);
									// Per-row guard. A throw drops that row's remaining series
									// points and moves on, so array lengths can differ.
									try {
										JSONObject jo_nii = new JSONObject();
										jo_nii.put("letter",
												getSet_pnlvalues.getYear());
										jo_nii.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getnII()));
										bankNiiValues.put(jo_nii);

										JSONObject jo_exp = new JSONObject();
										jo_exp.put("letter",
												getSet_pnlvalues.getYear());
										jo_exp.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.geteXPENSES()));
										bankExpensesValues.put(jo_exp);

										JSONObject jo_tot_inc = new JSONObject();
										jo_tot_inc.put("letter",
												getSet_pnlvalues.getYear());
										jo_tot_inc
												.put("frequency",
														decimalFormat_2DaysPnl
																.format(getSet_pnlvalues
																		.gettOTINC()));
										bankTotIncValues.put(jo_tot_inc);

										JSONObject jo_pbt = new JSONObject();
										jo_pbt.put("letter",
												getSet_pnlvalues.getYear());
										jo_pbt.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getpBT()));
										bankPbtValues.put(jo_pbt);

										JSONObject jo_tax = new JSONObject();
										jo_tax.put("letter",
												getSet_pnlvalues.getYear());
										jo_tax.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.gettAX()));
										bankTaxValues.put(jo_tax);

										JSONObject jo_np = new JSONObject();
										jo_np.put("letter",
												getSet_pnlvalues.getYear());
										jo_np.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getnP()));
										bankNpValues.put(jo_np);

										JSONObject jo_bv = new JSONObject();
										jo_bv.put("letter",
												getSet_pnlvalues.getYear());
										jo_bv.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getbV()));
										bankBvValues.put(jo_bv);

										JSONObject jo_eps = new JSONObject();
										jo_eps.put("letter",
												getSet_pnlvalues.getYear());
										jo_eps.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getePS()));
										bankEpsValues.put(jo_eps);

										JSONObject jo_sto = new JSONObject();
										jo_sto.put("letter",
												getSet_pnlvalues.getYear());
										jo_sto.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getsTO()));
										bankStoValues.put(jo_sto);

										JSONObject jo_int = new JSONObject();
										jo_int.put("letter",
												getSet_pnlvalues.getYear());
										jo_int.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getiNT()));
										bankIntValues.put(jo_int);
									} catch (Exception e) {
										StatMethod.sendCrashlytics(e);
									}
								}
							} else {
								totIncHylValues = new JSONArray();
								totExpHylValues = new JSONArray();
								npValues = new JSONArray();
								depnValues = new JSONArray();
								intValues = new JSONArray();
								pbtValues = new JSONArray();
								taxValues = new JSONArray();
								bvValues = new JSONArray();
								epsValues = new JSONArray();
								detailsConsolidatedValues = new JSONArray();
								detailsHylandStandaloneValues = new JSONArray();
								for (int i = listConsolited.size() - 1; i >= 0; i--) {
									GetSetConsolited getSet_pnlvalues = listConsolited
											.get(i);
									try {
										// Landscape switches slots 0 and 1 to gettOTINC and
										// gettOTEXP; otherwise they use the HYL getters. Both
										// branches write the same two arrays and the flag stays 0,
										// so the listener gets the same layout with different
										// figures in those slots depending on orientation.
										if (isLandScape) {
											JSONObject jo_tot_inc = new JSONObject();
											jo_tot_inc
													.put("letter",
															getSet_pnlvalues
																	.getYear());
											jo_tot_inc.put("frequency",
													decimalFormat_2DaysPnl
															.format(getSet_pnlvalues
																	.gettOTINC()));
											totIncHylValues.put(jo_tot_inc);

											JSONObject jo_exp = new JSONObject();
											jo_exp.put("letter",
													getSet_pnlvalues.getYear());
											jo_exp.put("frequency",
													decimalFormat_2DaysPnl
															.format(getSet_pnlvalues
																	.gettOTEXP()));
											totExpHylValues.put(jo_exp);

										} else {
											JSONObject jo_tot_inc = new JSONObject();
											jo_tot_inc
													.put("letter",
															getSet_pnlvalues
																	.getYear());
											jo_tot_inc.put("frequency",
													decimalFormat_2DaysPnl
															.format(getSet_pnlvalues
																	.gettOTINCHYL()));
											totIncHylValues.put(jo_tot_inc);

											JSONObject jo_exp = new JSONObject();
											jo_exp.put("letter",
													getSet_pnlvalues.getYear());
											jo_exp.put("frequency",
													decimalFormat_2DaysPnl
															.format(getSet_pnlvalues
																	.gettOTEXPHYL()));
											totExpHylValues.put(jo_exp);
										}
										// From here every non-bank row gets the same seven series
										// regardless of orientation.
										JSONObject jo_np = new JSONObject();
										jo_np.put("letter",
												getSet_pnlvalues.getYear());
										jo_np.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getnP()));
										npValues.put(jo_np);

										JSONObject jo_depn = new JSONObject();
										jo_depn.put("letter",
												getSet_pnlvalues.getYear());
										jo_depn.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getdEPN()));
										depnValues.put(jo_depn);

										JSONObject jo_int = new JSONObject();
										jo_int.put("letter",
												getSet_pnlvalues.getYear());
										jo_int.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getiNT()));
										intValues.put(jo_int);

										JSONObject jo_pbt = new JSONObject();
										jo_pbt.put("letter",
												getSet_pnlvalues.getYear());
										jo_pbt.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getpBT()));
										pbtValues.put(jo_pbt);

										JSONObject jo_tax = new JSONObject();
										jo_tax.put("letter",
												getSet_pnlvalues.getYear());
										jo_tax.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.gettAX()));
										taxValues.put(jo_tax);

										JSONObject jo_bv = new JSONObject();
										jo_bv.put("letter",
												getSet_pnlvalues.getYear());
										jo_bv.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getbV()));
										bvValues.put(jo_bv);

										JSONObject jo_eps = new JSONObject();
										jo_eps.put("letter",
												getSet_pnlvalues.getYear());
										jo_eps.put(
												"frequency",
												decimalFormat_2DaysPnl
														.format(getSet_pnlvalues
																.getePS()));
										epsValues.put(jo_eps);

									} catch (Exception e) {
										StatMethod.sendCrashlytics(e);
									}
								}
							}
							// Same index layouts and the same 1/0 flag as the standalone result,
							// handed to successConsolited instead.
							JSONArray[] jsonArrays = null;
							if (isBank) {
								jsonArrays = new JSONArray[] { bankNiiValues,
										bankExpensesValues, bankTotIncValues,
										bankPbtValues, bankTaxValues,
										bankNpValues, bankBvValues,
										bankEpsValues, bankStoValues,
										bankIntValues };
								pnLI.successConsolited(jsonArrays,
										listConsolited, YearEndDate, 1);
							} else {
								jsonArrays = new JSONArray[] { totIncHylValues,
										totExpHylValues, npValues, depnValues,
										intValues, pbtValues, taxValues,
										bvValues, epsValues };
								pnLI.successConsolited(jsonArrays,
										listConsolited, YearEndDate, 0);
							}
						}
					} catch (Exception e) {

						// Any exception outside the row guards, including a null body or a bad
						// year end, is reported as paramError.
						pnLI.paramError();
						StatMethod.sendCrashlytics(e);
					}
				} else {

					// A non-2xx status reports the same errorConsolited as an empty reply.
					pnLI.errorConsolited();
				}

			}

			@Override
			public void onFailure(Call<JsonArray> call, Throwable t) {
				Logger.logFail(TAG, t);

				// A transport failure here reports errorConsolited rather than internetError, so
				// the listener sees it the same way as an empty consolidated reply.
				pnLI.errorConsolited();
			}
		});

	}

	// getStandalone Balance
	public void getStandaloneBal(final GetSetSymbol bseVoTemp, int requestCode) {
		// Fetches balance-sheet rows with the same request builder and endpoint. The rows parse as
		// GetSetBalanceSheet into listBal, which getConsolidatedBal also writes.
		JsonObject jsonObject = new RequestObj().getPNL(bseVoTemp, requestCode);
		Call<JsonArray> callApi = service.getData(Service.fundamentalUrl)
				.fundamental(jsonObject);
		callApi.enqueue(new Callback<JsonArray>() {
			@Override
			public void onResponse(Call<JsonArray> call,
					Response<JsonArray> response) {
				Logger.log(TAG, response);
				if (response.isSuccessful()) {
					try {
						Gson gson = new GsonBuilder().create();
						listBal = new ArrayList<>();
						// The JsonArray is turned into a string and parsed into an array, then
						// wrapped as a fixed-size list. A null body throws here and becomes
						// paramError.
						listBal = Arrays.asList(gson.fromJson(response.body()
								.toString(), GetSetBalanceSheet[].class));

						// An empty reply reports errorStandalone. A non-2xx status reports
						// errorConsolited and a transport failure reports errorStandalone, so this
						// fetch's outcomes are spread over both error callbacks.
						if (listBal.size() == 0) {
							pnLI.errorStandalone();
						} else {
							new DecimalFormat("#,##,###0.00");
							// Same two-decimal, ungrouped, locale-dependent pattern as the
							// profit-and-loss fetches. For example, 98765.4 becomes "98765.40".
							DecimalFormat decimalFormat_2Decimals = new DecimalFormat(
									"#0.00");
							if (bseVoTemp.getInst().equalsIgnoreCase("Curr")) {
								new DecimalFormat("#,##,##0.0000");
							}

							new GetSetBalanceSheet();
							// latest year end (yyyyMM) across all rows
							int maxYrEnd = 0;
							// Year ends here come from getYREND rather than getYrEnd, with the
							// same full scan and the same NumberFormatException path into
							// paramError.
							for (int i = 0; i < listBal.size(); i++) {
								int yrEnd = Integer.parseInt(listBal.get(i)
										.getYREND());
								if (yrEnd > maxYrEnd) {
									maxYrEnd = yrEnd;
								}
							}

							SimpleDateFormat yyyy_MM = new SimpleDateFormat(
									"yyyyMM");
							Date date;
							String YearEndDate = "";
							try {
								// With a maximum of 201903 this yields "2019". A ParseException
								// only leaves YearEndDate empty.
								date = yyyy_MM.parse(String.valueOf(maxYrEnd));
								SimpleDateFormat yyyy = new SimpleDateFormat(
										"yyyy");
								YearEndDate = yyyy.format(date);
							} catch (ParseException e) {
								StatMethod.sendCrashlytics(e);
							}

							JSONArray fixAssetsValues = null, investValues = null, advansValues = null, mexpValues = null, otherAssetValues = null, cashRbiValues = null, otherCashValues = null, loansValues = null, moneyValues = null, totCliabValues = null, xoLiabValues = null, shareCapValues = null, resTotValues = null, mininTlValues = null, polHldFundValues = null, nbxAssetsValues = null, sloanValues = null, totoLoanValues = null, eqShWrntValues = null, eqWrapMyValues = null, otherLiabValues = null;
							JSONArray bankFixAssetsValues = null, bankLnFundsValues = null, bankInvestValues = null, bankAdvansValues = null, bankNwCapValues = null, bankMexpValues = null, bankOtherAssetValues = null, bankBxAssetsValues = null, bankXoLiabValues = null, bankShareCapValues = null, bankResTotValues = null, bankMininTlValues = null, bankPolHldFundValues = null, bankEqShWrntValues = null, bankEqWrapMyValues = null, bankOtherLiabValues = null, bankSloanValues = null, bankTotoLoanValues = null;

							// The bank test for balance sheets differs from the profit-and-loss
							// one. The first row is a bank if its sector name equals "banks"
							// ignoring case, or its numeric sector code equals 6. A null sector
							// name throws before the code is checked and ends in paramError.
							if (listBal.get(0).getSECTORNAME()
									.equalsIgnoreCase("banks")
									|| listBal.get(0).getSECTORCODE() == 6L) {
								// Allocates the 18 bank arrays. All of them get one point per row
								// that completes without throwing.
								bankFixAssetsValues = new JSONArray();
								bankLnFundsValues = new JSONArray();
								bankInvestValues = new JSONArray();
								bankAdvansValues = new JSONArray();
								bankNwCapValues = new JSONArray();
								bankMexpValues = new JSONArray();
								bankOtherAssetValues = new JSONArray();
								bankBxAssetsValues = new JSONArray();
								bankShareCapValues = new JSONArray();
								bankResTotValues = new JSONArray();
								bankMininTlValues = new JSONArray();
								bankSloanValues = new JSONArray();
								bankTotoLoanValues = new JSONArray();
								bankEqShWrntValues = new JSONArray();
								bankEqWrapMyValues = new JSONArray();
								bankOtherLiabValues = new JSONArray();
								bankPolHldFundValues = new JSONArray();
								bankXoLiabValues = new JSONArray();
								// Reverse walk, so each series runs from the reply's last row to
								// its first.
								for (int i = listBal.size() - 1; i >= 0; i--) {
									GetSetBalanceSheet getSet_bsvalues = listBal
											.get(i);
									// Per-row guard. A throw drops the row's remaining balance
									// points only, not earlier rows or later rows.
									try {
										JSONObject jo_fa = new JSONObject();
										jo_fa.put("letter",
												getSet_bsvalues.getYear());
										jo_fa.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getFIXASSETS()));
										bankFixAssetsValues.put(jo_fa);

										JSONObject jo_lf = new JSONObject();
										jo_lf.put("letter",
												getSet_bsvalues.getYear());
										jo_lf.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getLNFUNDS()));
										bankLnFundsValues.put(jo_lf);

										JSONObject jo_inv = new JSONObject();
										jo_inv.put("letter",
												getSet_bsvalues.getYear());
										jo_inv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getINVEST()));
										bankInvestValues.put(jo_inv);

										JSONObject jo_adv = new JSONObject();
										jo_adv.put("letter",
												getSet_bsvalues.getYear());
										jo_adv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getADVANS()));
										bankAdvansValues.put(jo_adv);

										JSONObject jo_nwc = new JSONObject();
										jo_nwc.put("letter",
												getSet_bsvalues.getYear());
										jo_nwc.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getNWCAP()));
										bankNwCapValues.put(jo_nwc);

										JSONObject jo_mex = new JSONObject();
										jo_mex.put("letter",
												getSet_bsvalues.getYear());
										jo_mex.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMEXP()));
										bankMexpValues.put(jo_mex);

										JSONObject jo_oas = new JSONObject();
										jo_oas.put("letter",
												getSet_bsvalues.getYear());
										jo_oas.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERASSET()));
										bankOtherAssetValues.put(jo_oas);

										JSONObject jo_ba = new JSONObject();
										jo_ba.put("letter",
												getSet_bsvalues.getYear());
										jo_ba.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getBXASSETS()));
										bankBxAssetsValues.put(jo_ba);

										JSONObject jo_sc = new JSONObject();
										jo_sc.put("letter",
												getSet_bsvalues.getYear());
										jo_sc.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSHARECAP()));
										bankShareCapValues.put(jo_sc);

										JSONObject jo_ert = new JSONObject();
										jo_ert.put("letter",
												getSet_bsvalues.getYear());
										jo_ert.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getRESTOT()));
										bankResTotValues.put(jo_ert);

										JSONObject jo_mi = new JSONObject();
										jo_mi.put("letter",
												getSet_bsvalues.getYear());
										jo_mi.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMININTL()));
										bankMininTlValues.put(jo_mi);

										JSONObject jo_slo = new JSONObject();
										jo_slo.put("letter",
												getSet_bsvalues.getYear());
										jo_slo.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSLOAN()));
										bankSloanValues.put(jo_slo);

										JSONObject jo_tlo = new JSONObject();
										jo_tlo.put("letter",
												getSet_bsvalues.getYear());
										jo_tlo.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getTOTOLOAN()));
										bankTotoLoanValues.put(jo_tlo);

										JSONObject jo_eqs = new JSONObject();
										jo_eqs.put("letter",
												getSet_bsvalues.getYear());
										jo_eqs.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQSHWRNT()));
										bankEqShWrntValues.put(jo_eqs);

										JSONObject jo_eq = new JSONObject();
										jo_eq.put("letter",
												getSet_bsvalues.getYear());
										jo_eq.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQWRAPMY()));
										bankEqWrapMyValues.put(jo_eq);

										JSONObject jo_ol2 = new JSONObject();
										jo_ol2.put("letter",
												getSet_bsvalues.getYear());
										jo_ol2.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERLIAB()));
										bankOtherLiabValues.put(jo_ol2);

										JSONObject jo_ol3 = new JSONObject();
										jo_ol3.put("letter",
												getSet_bsvalues.getYear());
										jo_ol3.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getPOLHLDFUND()));
										bankPolHldFundValues.put(jo_ol3);

										JSONObject jo_eqs2 = new JSONObject();
										jo_eqs2.put("letter",
												getSet_bsvalues.getYear());
										jo_eqs2.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getXOLIAB()));
										bankXoLiabValues.put(jo_eqs2);
									} catch (Exception e) {
										StatMethod.sendCrashlytics(e);
									}
								}
							} else {
								// Allocates the 21 non-bank arrays. This set includes CASHRBI,
								// OTHCASH, MONEY, LOANS, TOTCLIAB and NBXASSETS, and leaves out
								// LNFUNDS, NWCAP and BXASSETS.
								fixAssetsValues = new JSONArray();
								investValues = new JSONArray();
								advansValues = new JSONArray();
								mexpValues = new JSONArray();
								otherAssetValues = new JSONArray();
								cashRbiValues = new JSONArray();
								otherCashValues = new JSONArray();
								loansValues = new JSONArray();
								moneyValues = new JSONArray();
								totCliabValues = new JSONArray();
								xoLiabValues = new JSONArray();
								shareCapValues = new JSONArray();
								resTotValues = new JSONArray();
								mininTlValues = new JSONArray();
								polHldFundValues = new JSONArray();
								nbxAssetsValues = new JSONArray();
								sloanValues = new JSONArray();
								totoLoanValues = new JSONArray();
								eqShWrntValues = new JSONArray();
								eqWrapMyValues = new JSONArray();
								otherLiabValues = new JSONArray();
								// Same reverse walk as the bank branch.
								for (int i = listBal.size() - 1; i >= 0; i--) {
									GetSetBalanceSheet getSet_bsvalues = listBal
											.get(i);
									// Per-row guard. MONEY is filled before LOANS here, though the
									// result array lists them the other way round.
									try {
										JSONObject jo_fa = new JSONObject();
										jo_fa.put("letter",
												getSet_bsvalues.getYear());
										jo_fa.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getFIXASSETS()));
										fixAssetsValues.put(jo_fa);

										JSONObject jo_inv = new JSONObject();
										jo_inv.put("letter",
												getSet_bsvalues.getYear());
										jo_inv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getINVEST()));
										investValues.put(jo_inv);

										JSONObject jo_adv = new JSONObject();
										jo_adv.put("letter",
												getSet_bsvalues.getYear());
										jo_adv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getADVANS()));
										advansValues.put(jo_adv);

										JSONObject jo_mex = new JSONObject();
										jo_mex.put("letter",
												getSet_bsvalues.getYear());
										jo_mex.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMEXP()));
										mexpValues.put(jo_mex);

										JSONObject jo_oas = new JSONObject();
										jo_oas.put("letter",
												getSet_bsvalues.getYear());
										jo_oas.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERASSET()));
										otherAssetValues.put(jo_oas);

										JSONObject jo_cah = new JSONObject();
										jo_cah.put("letter",
												getSet_bsvalues.getYear());
										jo_cah.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getCASHRBI()));
										cashRbiValues.put(jo_cah);

										JSONObject jo_cah2 = new JSONObject();
										jo_cah2.put("letter",
												getSet_bsvalues.getYear());
										jo_cah2.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHCASH()));
										otherCashValues.put(jo_cah2);

										JSONObject jo_cah3 = new JSONObject();
										jo_cah3.put("letter",
												getSet_bsvalues.getYear());
										jo_cah3.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMONEY()));
										moneyValues.put(jo_cah3);

										JSONObject jo_cah4 = new JSONObject();
										jo_cah4.put("letter",
												getSet_bsvalues.getYear());
										jo_cah4.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getLOANS()));
										loansValues.put(jo_cah4);

										JSONObject jo_cal = new JSONObject();
										jo_cal.put("letter",
												getSet_bsvalues.getYear());
										jo_cal.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getTOTCLIAB()));
										totCliabValues.put(jo_cal);

										JSONObject jo_nxa = new JSONObject();
										jo_nxa.put("letter",
												getSet_bsvalues.getYear());
										jo_nxa.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getNBXASSETS()));
										nbxAssetsValues.put(jo_nxa);

										JSONObject jo_sc = new JSONObject();
										jo_sc.put("letter",
												getSet_bsvalues.getYear());
										jo_sc.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSHARECAP()));
										shareCapValues.put(jo_sc);

										JSONObject jo_sr = new JSONObject();
										jo_sr.put("letter",
												getSet_bsvalues.getYear());
										jo_sr.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getRESTOT()));
										resTotValues.put(jo_sr);

										JSONObject jo_mi = new JSONObject();
										jo_mi.put("letter",
												getSet_bsvalues.getYear());
										jo_mi.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMININTL()));
										mininTlValues.put(jo_mi);

										JSONObject jo_sl = new JSONObject();
										jo_sl.put("letter",
												getSet_bsvalues.getYear());
										jo_sl.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSLOAN()));
										sloanValues.put(jo_sl);

										JSONObject jo_tl = new JSONObject();
										jo_tl.put("letter",
												getSet_bsvalues.getYear());
										jo_tl.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getTOTOLOAN()));
										totoLoanValues.put(jo_tl);

										JSONObject jo_es = new JSONObject();
										jo_es.put("letter",
												getSet_bsvalues.getYear());
										jo_es.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQSHWRNT()));
										eqShWrntValues.put(jo_es);

										JSONObject jo_el = new JSONObject();
										jo_el.put("letter",
												getSet_bsvalues.getYear());
										jo_el.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQWRAPMY()));
										eqWrapMyValues.put(jo_el);

										JSONObject jo_ol = new JSONObject();
										jo_ol.put("letter",
												getSet_bsvalues.getYear());
										jo_ol.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERLIAB()));
										otherLiabValues.put(jo_ol);

										JSONObject jo_ol3 = new JSONObject();
										jo_ol3.put("letter",
												getSet_bsvalues.getYear());
										jo_ol3.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getPOLHLDFUND()));
										polHldFundValues.put(jo_ol3);

										JSONObject jo_eq = new JSONObject();
										jo_eq.put("letter",
												getSet_bsvalues.getYear());
										jo_eq.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getXOLIAB()));
										xoLiabValues.put(jo_eq);
									} catch (Exception e) {
										StatMethod.sendCrashlytics(e);
									}
								}
							}
							// Repeats the bank test instead of keeping its result. Both tests must
							// stay identical, or the null set from the branch not taken would be
							// sent.
							JSONArray[] jsonArrays = null;
							if (listBal.get(0).getSECTORNAME()
									.equalsIgnoreCase("banks")
									|| listBal.get(0).getSECTORCODE() == 6L) {
								// Bank layout, 18 series, flag 1: 0 FIXASSETS, 1 LNFUNDS, 2
								// INVEST, 3 ADVANS, 4 NWCAP, 5 MEXP, 6 OTHERASSET, 7 BXASSETS, 8
								// SHARECAP, 9 RESTOT, 10 MININTL, 11 SLOAN, 12 TOTOLOAN, 13
								// EQSHWRNT, 14 EQWRAPMY, 15 OTHERLIAB, 16 POLHLDFUND, 17 XOLIAB.
								jsonArrays = new JSONArray[] {
										bankFixAssetsValues, bankLnFundsValues,
										bankInvestValues, bankAdvansValues,
										bankNwCapValues, bankMexpValues,
										bankOtherAssetValues,
										bankBxAssetsValues, bankShareCapValues,
										bankResTotValues, bankMininTlValues,
										bankSloanValues, bankTotoLoanValues,
										bankEqShWrntValues, bankEqWrapMyValues,
										bankOtherLiabValues,
										bankPolHldFundValues,
										bankXoLiabValues };
								pnLI.successStandaloneBal(jsonArrays, listBal,
										YearEndDate, 1);
							} else {
								// Non-bank layout, 21 series, flag 0: 0 FIXASSETS, 1 INVEST, 2
								// ADVANS, 3 MEXP, 4 OTHERASSET, 5 CASHRBI, 6 OTHCASH, 7 MONEY, 8
								// LOANS, 9 TOTCLIAB, 10 NBXASSETS, 11 SHARECAP, 12 RESTOT, 13
								// MININTL, 14 SLOAN, 15 TOTOLOAN, 16 EQSHWRNT, 17 EQWRAPMY, 18
								// OTHERLIAB, 19 POLHLDFUND, 20 XOLIAB. This literal, not the fill
								// order, defines the indices.
								jsonArrays = new JSONArray[] { fixAssetsValues,
										investValues, advansValues,
										mexpValues, otherAssetValues,
										cashRbiValues, otherCashValues,
										moneyValues, loansValues,
										totCliabValues, nbxAssetsValues,
										shareCapValues, resTotValues,
										mininTlValues, sloanValues,
										totoLoanValues, eqShWrntValues,
										eqWrapMyValues, otherLiabValues,
										polHldFundValues, xoLiabValues };

								pnLI.successStandaloneBal(jsonArrays, listBal,
										YearEndDate, 0);
							}
						}
					} catch (Exception e) {

						// Exceptions outside the row guards are reported as paramError, for
						// example a null sector name or a non-numeric year end.
						pnLI.paramError();
						StatMethod.sendCrashlytics(e);
					}
				} else {

					// A non-2xx status reports errorConsolited, not errorStandalone, so the
					// listener has to expect either one from this fetch.
					pnLI.errorConsolited();
				}

			}

			@Override
			public void onFailure(Call<JsonArray> call, Throwable t) {
				Logger.logFail(TAG, t);

				// A transport failure reports errorStandalone, the same callback as an empty
				// reply.
				pnLI.errorStandalone();
			}
		});
	}

	/**
	 * Consolidated balance-sheet counterpart of getStandaloneBal, with the same request, parse,
	 * year-end scan and bank test, but with the two layouts swapped. Bank rows get the 21-series
	 * CASHRBI/LOANS set. Non-bank rows get the LNFUNDS/NWCAP/BXASSETS set plus one more slot. An
	 * empty reply reports errorStandalone, while non-2xx statuses and transport failures report
	 * errorConsolited.
	 */
	public void getConsolidatedBal(final GetSetSymbol bseVoTemp, int requestCode) {
		JsonObject jsonObject = new RequestObj().getPNL(bseVoTemp, requestCode);
		Call<JsonArray> callApi = service.getData(Service.fundamentalUrl)
				.fundamental(jsonObject);
		callApi.enqueue(new Callback<JsonArray>() {
			@Override
			public void onResponse(Call<JsonArray> call,
					Response<JsonArray> response) {
				Logger.log(TAG, response);
				if (response.isSuccessful()) {
					try {
						Gson gson = new GsonBuilder().create();
						listBal = new ArrayList<>();
						// This overwrites the listBal shared with the standalone balance fetch,
						// and the same fixed-size list is then passed to successConsolidatedBal.
						listBal = Arrays.asList(gson.fromJson(response.body()
								.toString(), GetSetBalanceSheet[].class));
						// An empty consolidated balance reply reports errorStandalone.
						if (listBal.size() == 0) {
							pnLI.errorStandalone();
						} else {
							new DecimalFormat("#,##,###0.00");
							DecimalFormat decimalFormat_2Decimals = new DecimalFormat(
									"#0.00");
							// Same ungrouped two-decimal pattern as every other fetch here, so 0.5
							// is shown as "0.50".
							if (bseVoTemp.getInst().equalsIgnoreCase("Curr")) {
								new DecimalFormat("#,##,##0.0000");
							}
							new GetSetBalanceSheet();
							// latest year end (yyyyMM) across all rows
							int maxYrEnd = 0;
							// Uses getYREND like the standalone balance fetch. With rows ending
							// 202203 and 202303, the label below is "2023".
							for (int i = 0; i < listBal.size(); i++) {
								int yrEnd = Integer.parseInt(listBal.get(i)
										.getYREND());
								if (yrEnd > maxYrEnd) {
									maxYrEnd = yrEnd;
								}
							}
							SimpleDateFormat yyyy_MM = new SimpleDateFormat(
									"yyyyMM");
							Date date;
							String YearEndDate = "";
							// A ParseException only leaves YearEndDate empty, and the series are
							// still delivered.
							try {
								date = yyyy_MM.parse(String.valueOf(maxYrEnd));
								SimpleDateFormat yyyy = new SimpleDateFormat(
										"yyyy");
								YearEndDate = yyyy.format(date);
							} catch (ParseException e) {
								StatMethod.sendCrashlytics(e);
							}

							JSONArray fixAssetsValues = null, lnFundsValues = null, investValues = null, advansValues = null, nwCapValues = null, mexpValues = null, otherAssetValues = null, xoLiabValues = null, shareCapValues = null, resTotValues = null, mininTlValues = null, polHldFundValues = null, bxAssetsValues = null, extraValues = null, sloanValues = null, totoLoanValues = null, eqShWrntValues = null, eqWrapMyValues = null, otherLiabValues = null;
							JSONArray bankFixAssetsValues = null, bankInvestValues = null, bankAdvansValues = null, bankMexpValues = null, bankOtherAssetValues = null, bankCashRbiValues = null, bankOtherCashValues = null, bankMoneyValues = null, bankLoansValues = null, bankTotCliabValues = null, bankNbxAssetsValues = null, bankXoLiabValues = null, bankShareCapValues = null, bankResTotValues = null, bankMininTlValues = null, bankPolHldFundValues = null, bankEqShWrntValues = null, bankEqWrapMyValues = null, bankOtherLiabValues = null, bankSloanValues = null, bankTotoLoanValues = null;

							// Same first-row test as the standalone balance fetch: sector name
							// "banks" ignoring case, or sector code 6. A null name throws into
							// paramError.
							if (listBal.get(0).getSECTORNAME()
									.equalsIgnoreCase("banks")
									|| listBal.get(0).getSECTORCODE() == 6L) {
								// The bank set here matches the standalone non-bank set: 21 arrays
								// including CASHRBI, OTHCASH, MONEY, LOANS, TOTCLIAB and
								// NBXASSETS.
								bankFixAssetsValues = new JSONArray();
								bankInvestValues = new JSONArray();
								bankAdvansValues = new JSONArray();
								bankMexpValues = new JSONArray();
								bankOtherAssetValues = new JSONArray();
								bankCashRbiValues = new JSONArray();
								bankOtherCashValues = new JSONArray();
								bankMoneyValues = new JSONArray();
								bankLoansValues = new JSONArray();
								bankTotCliabValues = new JSONArray();
								bankNbxAssetsValues = new JSONArray();
								bankShareCapValues = new JSONArray();
								bankResTotValues = new JSONArray();
								bankMininTlValues = new JSONArray();
								bankSloanValues = new JSONArray();
								bankTotoLoanValues = new JSONArray();
								bankEqShWrntValues = new JSONArray();
								bankEqWrapMyValues = new JSONArray();
								bankOtherLiabValues = new JSONArray();
								bankPolHldFundValues = new JSONArray();
								bankXoLiabValues = new JSONArray();
								// Reverse walk, so points run from the reply's last row to its
								// first.
								for (int i = listBal.size() - 1; i >= 0; i--) {
									GetSetBalanceSheet getSet_bsvalues = listBal
											.get(i);
									// Per-row guard. A throw drops only that row's remaining
									// points, which can leave series with different lengths.
									try {
										JSONObject jo_fa = new JSONObject();
										jo_fa.put("letter",
												getSet_bsvalues.getYear());
										jo_fa.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getFIXASSETS()));
										bankFixAssetsValues.put(jo_fa);

										JSONObject jo_inv = new JSONObject();
										jo_inv.put("letter",
												getSet_bsvalues.getYear());
										jo_inv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getINVEST()));
										bankInvestValues.put(jo_inv);

										JSONObject jo_adv = new JSONObject();
										jo_adv.put("letter",
												getSet_bsvalues.getYear());
										jo_adv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getADVANS()));
										bankAdvansValues.put(jo_adv);

										JSONObject jo_mex = new JSONObject();
										jo_mex.put("letter",
												getSet_bsvalues.getYear());
										jo_mex.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMEXP()));
										bankMexpValues.put(jo_mex);

										JSONObject jo_oas = new JSONObject();
										jo_oas.put("letter",
												getSet_bsvalues.getYear());
										jo_oas.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERASSET()));
										bankOtherAssetValues.put(jo_oas);

										JSONObject jo_cah = new JSONObject();
										jo_cah.put("letter",
												getSet_bsvalues.getYear());
										jo_cah.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getCASHRBI()));
										bankCashRbiValues.put(jo_cah);

										JSONObject jo_cah2 = new JSONObject();
										jo_cah2.put("letter",
												getSet_bsvalues.getYear());
										jo_cah2.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHCASH()));
										bankOtherCashValues.put(jo_cah2);

										JSONObject jo_cah3 = new JSONObject();
										jo_cah3.put("letter",
												getSet_bsvalues.getYear());
										jo_cah3.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMONEY()));
										bankMoneyValues.put(jo_cah3);

										JSONObject jo_cah4 = new JSONObject();
										jo_cah4.put("letter",
												getSet_bsvalues.getYear());
										jo_cah4.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getLOANS()));
										bankLoansValues.put(jo_cah4);

										JSONObject jo_cal = new JSONObject();
										jo_cal.put("letter",
												getSet_bsvalues.getYear());
										jo_cal.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getTOTCLIAB()));
										bankTotCliabValues.put(jo_cal);

										JSONObject jo_nxa = new JSONObject();
										jo_nxa.put("letter",
												getSet_bsvalues.getYear());
										jo_nxa.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getNBXASSETS()));
										bankNbxAssetsValues.put(jo_nxa);

										JSONObject jo_sc = new JSONObject();
										jo_sc.put("letter",
												getSet_bsvalues.getYear());
										jo_sc.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSHARECAP()));
										bankShareCapValues.put(jo_sc);

										JSONObject jo_sr = new JSONObject();
										jo_sr.put("letter",
												getSet_bsvalues.getYear());
										jo_sr.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getRESTOT()));
										bankResTotValues.put(jo_sr);

										JSONObject jo_mi = new JSONObject();
										jo_mi.put("letter",
												getSet_bsvalues.getYear());
										jo_mi.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMININTL()));
										bankMininTlValues.put(jo_mi);

										JSONObject jo_sl = new JSONObject();
										jo_sl.put("letter",
												getSet_bsvalues.getYear());
										jo_sl.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSLOAN()));
										bankSloanValues.put(jo_sl);

										JSONObject jo_tl = new JSONObject();
										jo_tl.put("letter",
												getSet_bsvalues.getYear());
										jo_tl.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getTOTOLOAN()));
										bankTotoLoanValues.put(jo_tl);

										JSONObject jo_es = new JSONObject();
										jo_es.put("letter",
												getSet_bsvalues.getYear());
										jo_es.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQSHWRNT()));
										bankEqShWrntValues.put(jo_es);

										JSONObject jo_el = new JSONObject();
										jo_el.put("letter",
												getSet_bsvalues.getYear());
										jo_el.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQWRAPMY()));
										bankEqWrapMyValues.put(jo_el);

										JSONObject jo_ol = new JSONObject();
										jo_ol.put("letter",
												getSet_bsvalues.getYear());
										jo_ol.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERLIAB()));
										bankOtherLiabValues.put(jo_ol);

										JSONObject jo_ol3 = new JSONObject();
										jo_ol3.put("letter",
												getSet_bsvalues.getYear());
										jo_ol3.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getPOLHLDFUND()));
										bankPolHldFundValues.put(jo_ol3);

										JSONObject jo_eq = new JSONObject();
										jo_eq.put("letter",
												getSet_bsvalues.getYear());
										jo_eq.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getXOLIAB()));
										bankXoLiabValues.put(jo_eq);
									} catch (Exception e) {
										StatMethod.sendCrashlytics(e);
									}
								}
							} else {
								// The non-bank set here carries LNFUNDS, NWCAP and BXASSETS
								// instead of the cash and current-liability series.
								fixAssetsValues = new JSONArray();
								lnFundsValues = new JSONArray();
								investValues = new JSONArray();
								advansValues = new JSONArray();
								nwCapValues = new JSONArray();
								mexpValues = new JSONArray();
								otherAssetValues = new JSONArray();
								sloanValues = new JSONArray();
								totoLoanValues = new JSONArray();
								xoLiabValues = new JSONArray();
								shareCapValues = new JSONArray();
								resTotValues = new JSONArray();
								mininTlValues = new JSONArray();
								polHldFundValues = new JSONArray();
								bxAssetsValues = new JSONArray();
								extraValues = new JSONArray();
								eqShWrntValues = new JSONArray();
								eqWrapMyValues = new JSONArray();
								otherLiabValues = new JSONArray();
								// Same reverse walk and per-row guard as the bank branch.
								for (int i = listBal.size() - 1; i >= 0; i--) {
									GetSetBalanceSheet getSet_bsvalues = listBal
											.get(i);
									try {
										JSONObject jo_fa = new JSONObject();
										jo_fa.put("letter",
												getSet_bsvalues.getYear());
										jo_fa.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getFIXASSETS()));
										fixAssetsValues.put(jo_fa);

										JSONObject jo_lf = new JSONObject();
										jo_lf.put("letter",
												getSet_bsvalues.getYear());
										jo_lf.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getLNFUNDS()));
										lnFundsValues.put(jo_lf);

										JSONObject jo_inv = new JSONObject();
										jo_inv.put("letter",
												getSet_bsvalues.getYear());
										jo_inv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getINVEST()));
										investValues.put(jo_inv);

										JSONObject jo_adv = new JSONObject();
										jo_adv.put("letter",
												getSet_bsvalues.getYear());
										jo_adv.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getADVANS()));
										advansValues.put(jo_adv);

										JSONObject jo_nwc = new JSONObject();
										jo_nwc.put("letter",
												getSet_bsvalues.getYear());
										jo_nwc.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getNWCAP()));
										nwCapValues.put(jo_nwc);

										JSONObject jo_mex = new JSONObject();
										jo_mex.put("letter",
												getSet_bsvalues.getYear());
										jo_mex.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMEXP()));
										mexpValues.put(jo_mex);

										JSONObject jo_oas = new JSONObject();
										jo_oas.put("letter",
												getSet_bsvalues.getYear());
										jo_oas.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERASSET()));
										otherAssetValues.put(jo_oas);

										JSONObject jo_ba = new JSONObject();
										jo_ba.put("letter",
												getSet_bsvalues.getYear());
										jo_ba.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getBXASSETS()));
										bxAssetsValues.put(jo_ba);

										JSONObject jo_sc = new JSONObject();
										jo_sc.put("letter",
												getSet_bsvalues.getYear());
										jo_sc.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSHARECAP()));
										shareCapValues.put(jo_sc);

										JSONObject jo_sr = new JSONObject();
										jo_sr.put("letter",
												getSet_bsvalues.getYear());
										jo_sr.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getRESTOT()));
										resTotValues.put(jo_sr);

										JSONObject jo_mi = new JSONObject();
										jo_mi.put("letter",
												getSet_bsvalues.getYear());
										jo_mi.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getMININTL()));
										mininTlValues.put(jo_mi);

										JSONObject jo_sl = new JSONObject();
										jo_sl.put("letter",
												getSet_bsvalues.getYear());
										jo_sl.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getSLOAN()));
										sloanValues.put(jo_sl);

										JSONObject jo_tl = new JSONObject();
										jo_tl.put("letter",
												getSet_bsvalues.getYear());
										jo_tl.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getTOTOLOAN()));
										totoLoanValues.put(jo_tl);

										JSONObject jo_es = new JSONObject();
										jo_es.put("letter",
												getSet_bsvalues.getYear());
										jo_es.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQSHWRNT()));
										eqShWrntValues.put(jo_es);

										JSONObject jo_el = new JSONObject();
										jo_el.put("letter",
												getSet_bsvalues.getYear());
										jo_el.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getEQWRAPMY()));
										eqWrapMyValues.put(jo_el);

										JSONObject jo_ol = new JSONObject();
										jo_ol.put("letter",
												getSet_bsvalues.getYear());
										jo_ol.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getOTHERLIAB()));
										otherLiabValues.put(jo_ol);

										JSONObject jo_ol3 = new JSONObject();
										jo_ol3.put("letter",
												getSet_bsvalues.getYear());
										jo_ol3.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getPOLHLDFUND()));
										polHldFundValues.put(jo_ol3);

										JSONObject jo_ol4 = new JSONObject();
										jo_ol4.put("letter",
												getSet_bsvalues.getYear());
										jo_ol4.put("frequency",
												decimalFormat_2Decimals
														.format(getSet_bsvalues
																.getXOLIAB()));
										xoLiabValues.put(jo_ol4);
									} catch (Exception e) {
										StatMethod.sendCrashlytics(e);
									}
								}
							}
							// The bank test is repeated below and must match the one that chose
							// which arrays to fill, or a null array set would be sent.
							JSONArray[] jsonArrays = null;

							if (listBal.get(0).getSECTORNAME()
									.equalsIgnoreCase("banks")
									|| listBal.get(0).getSECTORCODE() == 6L) {
								// Bank layout, 21 series, in the same order as the standalone
								// non-bank layout: 0 FIXASSETS, 1 INVEST, 2 ADVANS, 3 MEXP, 4
								// OTHERASSET, 5 CASHRBI, 6 OTHCASH, 7 MONEY, 8 LOANS, 9 TOTCLIAB,
								// 10 NBXASSETS, 11 SHARECAP, 12 RESTOT, 13 MININTL, 14 SLOAN, 15
								// TOTOLOAN, 16 EQSHWRNT, 17 EQWRAPMY, 18 OTHERLIAB, 19 POLHLDFUND,
								// 20 XOLIAB.
								jsonArrays = new JSONArray[] {
										bankFixAssetsValues, bankInvestValues,
										bankAdvansValues, bankMexpValues,
										bankOtherAssetValues, bankCashRbiValues,
										bankOtherCashValues, bankMoneyValues,
										bankLoansValues, bankTotCliabValues,
										bankNbxAssetsValues,
										bankShareCapValues, bankResTotValues,
										bankMininTlValues, bankSloanValues,
										bankTotoLoanValues, bankEqShWrntValues,
										bankEqWrapMyValues,
										bankOtherLiabValues,
										bankPolHldFundValues,
										bankXoLiabValues };
								// Banks get flag 0 here. Across both balance fetches the flag
								// follows the layout rather than the sector: 0 always marks the
								// 21-series CASHRBI/LOANS set and 1 the LNFUNDS/NWCAP set.
								pnLI.successConsolidatedBal(jsonArrays, listBal,
										YearEndDate, 0);
							} else {
								// Non-bank layout, 19 series: 0 FIXASSETS, 1 LNFUNDS, 2 INVEST, 3
								// ADVANS, 4 NWCAP, 5 MEXP, 6 OTHERASSET, 7 BXASSETS, 8 SHARECAP, 9
								// RESTOT, 10 MININTL, 11 SLOAN, 12 TOTOLOAN, 13 EQSHWRNT, 14
								// EQWRAPMY, 15 OTHERLIAB, 16 POLHLDFUND, 17 XOLIAB, 18
								// extraValues. The first 18 slots match the standalone bank layout
								// index for index.
								jsonArrays = new JSONArray[] { fixAssetsValues,
										lnFundsValues, investValues,
										advansValues, nwCapValues, mexpValues,
										otherAssetValues, bxAssetsValues,
										shareCapValues, resTotValues,
										mininTlValues, sloanValues,
										totoLoanValues, eqShWrntValues,
										eqWrapMyValues, otherLiabValues,
										polHldFundValues, xoLiabValues,
										extraValues };

								pnLI.successConsolidatedBal(jsonArrays, listBal,
										YearEndDate, 1);
							}

						}
					} catch (Exception e) {

						// Exceptions outside the row guards report paramError, the same as in the
						// other three fetches.
						pnLI.paramError();
						StatMethod.sendCrashlytics(e);
					}
				} else {

					// A non-2xx status reports errorConsolited.
					pnLI.errorConsolited();
				}

			}

			@Override
			public void onFailure(Call<JsonArray> call, Throwable t) {
				Logger.logFail(TAG, t);

				// A transport failure reports errorConsolited, whereas the standalone balance
				// fetch reports errorStandalone for the same case.
				pnLI.errorConsolited();
			}
		});
	}

	/**
	 * Every fetch reports back only through these methods. A success callback that throws inside
	 * onResponse is followed by paramError, so more than one method can fire for a single reply.
	 */
	public interface PnLI {
		/**
		 * Sent for empty, non-2xx or failed consolidated profit-and-loss fetches, for non-2xx
		 * replies of both balance fetches, and for consolidated balance transport failures.
		 */
		void errorConsolited();
		/**
		 * Sent only by getStandalone's onFailure.
		 */
		void internetError();
		/**
		 * jsonArrays follows the 10-series bank layout when isBank is 1 and the 9-series layout
		 * when it is 0. yearEndDate is a four-digit year, or empty if parsing failed.
		 */
		void successStandalone(JSONArray[] jsonArrays,
				List<GetSetStandalone> listStandalone2, String yearEndDate,
				int isBank);
		/**
		 * Sent by getStandalone for empty or non-2xx replies, by both balance fetches for empty
		 * replies, and by getStandaloneBal for transport failures.
		 */
		void errorStandalone();
		/**
		 * j is 0 for the 21-series CASHRBI/LOANS layout, used for banks, and 1 for the 19-series
		 * LNFUNDS/NWCAP layout.
		 */
		void successConsolidatedBal(JSONArray[] jsonArrays,
				List<GetSetBalanceSheet> listBal2, String yearEndDate, int j);
		/**
		 * Sent by any of the four fetches when parsing or assembly throws outside the per-row
		 * guards.
		 */
		void paramError();
		/**
		 * j is 1 for the 18-series LNFUNDS/NWCAP layout, used for banks, and 0 for the 21-series
		 * CASHRBI/LOANS layout.
		 */
		void successStandaloneBal(JSONArray[] jsonArrays,
				List<GetSetBalanceSheet> listBal2, String yearEndDate, int j);
		/**
		 * Same array layouts and flag meaning as successStandalone. In the non-bank layout, slots
		 * 0 and 1 depend on the orientation passed to getConsolited.
		 */
		void successConsolited(JSONArray[] jsonArrays,
				List<GetSetConsolited> listConsolited2, String yearEndDate,
				int isBank);

	}
}
