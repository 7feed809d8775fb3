package com.rs.stoxkart_new.markets;

import android.animation.ObjectAnimator;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.portfolio.GetSetPHolding;
import com.rs.stoxkart_new.portfolio.GetSetPSummary;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.GetSetPosition;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragMarketsNew extends PullFragment implements
		OrderbookP.OrderbookI, PositionsP.PositionsI,
		TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI,
		AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI,
		ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM,
		IndexCompositionP.IndexCompositionI, OnClickInterface,
		TopMoversP.TopMoversI, SymbolDetailP.SymDetailI,
		ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI,
		BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener,
		IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI,
		FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI,
		ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {

	private TextView tvAddPort;
	private TextView tvRealizedOver;
	private TextView tvUnrealizedOver;
	private TextView tvTotalPL;
	private TextView tvEquityReal;
	private TextView tvEquityUnreal;
	private TextView tvCommodityReal;
	private TextView tvCommodityUnreal;
	private TextView tvFuturesReal;
	private TextView tvFutureUnreal;

	private TextView tvCurrencyReal;
	private TextView tvCurrencyUnreal;
	private TextView tvLoadPortfolio;

	private LinearLayout tvPortM;

	public PositionsP positionsP;
	private PortfolioP portfolioP;

	public List<GetSetTopGainers> listTopVolumeFF;
	private ObjectAnimator animation;
	private ObjectAnimator animation1;

	private ProgressBar posRealised;
	private ProgressBar posMTM;
	double newTotReal = 0;
	double newTotMTM = 0;
	private ProgressBar negRealised;
	private ProgressBar negMTM;

	// indices scroll
	private ILBA_Indices adapIndices;
	private LinearLayout llWebview;
	private LinearLayout llPortValue;

	private ArrayList<GetSetIndices> iIndexList = new ArrayList<GetSetIndices>();
	private ArrayList<GetSetIndices> templist = new ArrayList<GetSetIndices>();
	private ArrayList<GetSetTopGainers> listAllMS = new ArrayList<GetSetTopGainers>();

	private ViewSwitcher vwPortfolio;
	private ArrayList<GetSetPHolding> portList;
	private boolean isLoadPortfolio = true;
	public ArrayList<GetSetPosition> list_position;


	/**
	 * Builds the default list of dashboard sections, all enabled.
	 * @return
	 */
	private ArrayList<GetSetSelectionViews> getDefaultList() {
		ArrayList<GetSetSelectionViews> list_preferences = new ArrayList<>();
		GetSetSelectionViews defaultLists = new GetSetSelectionViews();
		defaultLists.setKey("Advance/Decline");
		defaultLists.setValue(true);
		list_preferences.add(defaultLists);
		GetSetSelectionViews defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("My Portfolio");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("Stocks Last Visited");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("Order Status");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("My Position");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);
		defaultList_ = new GetSetSelectionViews();
		defaultList_.setKey("News");
		defaultList_.setValue(true);
		list_preferences.add(defaultList_);

		return list_preferences;
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			if (getActivity() == null)
				return;
			// The stored websocket flag overrides StatVar.isWebsocket only when it reads "true" or
			// "false", ignoring case. Any other stored text leaves the current mode unchanged.
			if (StatMethod.hasPrefKey(getActivity(), StatVar.websocketCheck,
					StatVar.websocketCheck)) {
				String websocketCheck = StatMethod.getStrPref(getActivity(),
						StatVar.websocketCheck, StatVar.websocketCheck);
				if (websocketCheck.equalsIgnoreCase("true")) {
					StatVar.isWebsocket = true;
				} else if (websocketCheck.equalsIgnoreCase("false")) {
					StatVar.isWebsocket = false;
				}
			}

			// Re-armed on every resume so the next non-empty holdings result redraws the portfolio
			// chart once.
			isLoadPortfolio = true;

			regReceiver();
			registerRcvr();
			// EventBus throws if the same subscriber registers twice, so every resume needs a
			// matching unregister before the next one. Otherwise the exception is caught below and
			// the rest of onResume is skipped.
			EventBus.getDefault().register(this);

			// Index data comes either from the socket feed or from a polled request, never both,
			// chosen by the flag read above.
			if (StatVar.isWebsocket) {
				webSocketIndices();
			} else {
				getIndices(true);
			}

			// Live prices for positions are requested only when a position list from an earlier
			// load exists and is non-empty.
			if (list_position != null && list_position.size() != 0) {
				if (StatVar.isWebsocket) {
					callWebSocketConnect();
				} else {
					if (positionsP == null) {
						positionsP = new PositionsP(this, getActivity());
					}
					positionsP.createLtpReq(list_position);
				}
			}

			// Sector indices are fetched only while the cached list is empty, so later resumes
			// reuse it.
			if (templist == null || templist.size() == 0) {
				callSectorIndices();
			}

			if (portfolioP == null) {
				portfolioP = new PortfolioP(this, getActivity());
			}
			portfolioP.startThread();

			// These lists come from the application object, and subList(...).clear() trims them in
			// place to at most four rows. The shared lists stay shortened for every other reader.
			List<GetSetTopGainers> listGG = ((MyApplication) getActivity()
					.getApplication()).getTopGainersList();
			if (listGG.size() > 4) {
				listGG.subList(4, listGG.size()).clear();
			}
			List<GetSetTopGainers> listLL = ((MyApplication) getActivity()
					.getApplication()).getTopLoserList();
			if (listLL.size() > 4) {
				listLL.subList(4, listLL.size()).clear();
			}
			listTopVolumeFF = ((MyApplication) getActivity().getApplication())
					.getTopVolumeList();
			if (listTopVolumeFF.size() > 4) {
				listTopVolumeFF.subList(4, listTopVolumeFF.size()).clear();
			}

			// Gainers, losers and volume are merged only when both gainers and losers have rows.
			// Volume may add zero rows.
			if (listGG != null && listGG.size() != 0 && listLL != null
					&& listLL.size() != 0) {
				// listAllMS is never cleared here, so each resume appends the same rows again.
				// With four of each, the second resume leaves 24 entries.
				listAllMS.addAll(listGG);
				listAllMS.addAll(listLL);
				listAllMS.addAll(listTopVolumeFF);
				if (listAllMS != null && listAllMS.size() != 0) {
					Log.e("OnResume", "Thread Start Gainer.......");
					startThreadGainers();
				}
			}

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	/**
	 * Method to update the position totals and progress bars.
	 * @param positions
	 * @param totReal
	 * @param totMTM
	 * @param totPos
	 */
	@Override
	public void updateAdapter(ArrayList<GetSetPosition> positions,
			double totReal, double totMTM, int totPos) {
		try {
			if (getActivity() == null)
				return;
			double total;
			tvRealizedOver.setText(StatVar.EQUITY_FORMATTER.format(totReal));
			tvUnrealizedOver.setText(StatVar.EQUITY_FORMATTER.format(totMTM));
			total = totReal + totMTM;
			tvTotalPL.setText(StatVar.EQUITY_FORMATTER.format(total));

			// Colour is chosen from the formatted text rather than the number. A small negative
			// value that formats without a leading "-" shows green.
			if (tvRealizedOver.getText().toString().startsWith("-")) {
				tvRealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.ask_red));
			} else {
				tvRealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.green_bid));
			}

			if (tvUnrealizedOver.getText().toString().startsWith("-")) {
				tvUnrealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.ask_red));
			} else {
				tvUnrealizedOver.setTextColor(ContextCompat.getColor(
						getActivity(), R.color.green_bid));
			}

			if (tvTotalPL.getText().toString().startsWith("-")) {
				tvTotalPL.setTextColor(ContextCompat.getColor(getActivity(),
						R.color.ask_red));
			} else {
				tvTotalPL.setTextColor(ContextCompat.getColor(getActivity(),
						R.color.green_bid));
			}

			// Skips the animation when the realised total is unchanged. This return also skips the
			// MTM block below, so MTM bars animate only in calls where the realised total changed.
			if (newTotReal == totReal) {
				return;
			}
			newTotReal = totReal;

			if (newTotReal > 0) {

				// Progress is the total cast to int, so fractions are dropped. For example, 1234.9
				// becomes 1234.
				animation = ObjectAnimator.ofInt(posRealised, "progress", 0,
						(int) (newTotReal));
				animation.setDuration(3000);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negRealised, "progress", 0,
						(int) (0));
				animation1.setDuration(3000);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			} else {
				animation = ObjectAnimator.ofInt(posRealised, "progress", 0,
						Math.abs(0));
				animation.setDuration(2500);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negRealised, "progress", 0,
						Math.abs((int) (newTotReal)));
				// Rotation stays at 180 once set and is never reset here.
				negRealised.setRotation(180);

				animation1.setDuration(2500);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			}

			if (newTotMTM == totMTM) {
				return;
			}
			newTotMTM = totMTM;
			if (newTotMTM > 0) {

				animation = ObjectAnimator.ofInt(posMTM, "progress", 0,
						(int) (newTotMTM));
				animation.setDuration(3000);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negMTM, "progress", 0,
						(int) (0));
				animation1.setDuration(3000);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			} else {
				animation = ObjectAnimator.ofInt(posMTM, "progress", 0,
						Math.abs(0));
				animation.setDuration(2500);
				animation.setInterpolator(new OvershootInterpolator());

				animation1 = ObjectAnimator.ofInt(negMTM, "progress", 0,
						Math.abs((int) (newTotMTM)));
				negMTM.setRotation(180);

				animation1.setDuration(2500);
				animation1.setInterpolator(new OvershootInterpolator());

				animation1.start();
				animation.start();
			}

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	/**
	 * Letters pair as realised/unrealised for equity (t), futures (f), currency (c) and commodity
	 * (x). Only currency uses CURRENCY_FORMATTER. A value of exactly 0 is coloured green.
	 */
	@Override
	public void updateSegment(double tr, double tu, double fr, double fu,
			double cr, double cu, double xr, double xu) {
		if (getActivity() == null)
			return;
		tvEquityReal.setText(StatVar.EQUITY_FORMATTER.format(tr));
		tvEquityUnreal.setText(StatVar.EQUITY_FORMATTER.format(tu));
		tvFuturesReal.setText(StatVar.EQUITY_FORMATTER.format(fr));
		tvFutureUnreal.setText(StatVar.EQUITY_FORMATTER.format(fu));

		tvCurrencyReal.setText(StatVar.CURRENCY_FORMATTER.format(cr));
		tvCurrencyUnreal.setText(StatVar.CURRENCY_FORMATTER.format(cu));
		tvCommodityReal.setText(StatVar.EQUITY_FORMATTER.format(xr));
		tvCommodityUnreal.setText(StatVar.EQUITY_FORMATTER.format(xu));

		if (tr < 0) {
			tvEquityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvEquityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (tu < 0) {
			tvEquityUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvEquityUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (fr < 0) {
			tvFuturesReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvFuturesReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (fu < 0) {
			tvFutureUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvFutureUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (cr < 0) {
			tvCurrencyReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvCurrencyReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (cu < 0) {
			tvCurrencyUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvCurrencyUnreal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (xr < 0) {
			tvCommodityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.ask_red));
		} else {
			tvCommodityReal.setTextColor(ContextCompat.getColor(getActivity(),
					R.color.green_bid));
		}

		if (xu < 0) {
			tvCommodityUnreal.setTextColor(ContextCompat.getColor(
					getActivity(), R.color.ask_red));
		} else {
			tvCommodityUnreal.setTextColor(ContextCompat.getColor(
					getActivity(), R.color.green_bid));
		}

	}

	@Override
	public void successPLogin() {
		try {
			// Returns early when ifVisible() is true, so data is requested only in the other
			// state.
			if (ifVisible())
				return;
			if (portfolioP == null) {
				portfolioP = new PortfolioP(this, getActivity());
			}
			portfolioP.getPortfolioData();
			portfolioP.getPortfolioHoldingData();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void errorMarket() {
		try {
			if (getActivity() == null)
				return;
			// Child 0 of the portfolio switcher is the message/loading view and child 1 the
			// holdings view.
			tvLoadPortfolio.setText(getString(R.string.looks_like_no_data));
			vwPortfolio.setDisplayedChild(0);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void successPSummary(GetSetPSummary get) {
		try {
			// format is unused. The summary formatting happens inside populateSummary.
			DecimalFormat format = StatVar.EQUITY_COMMA_FORMATTER;
			populateSummary(get.getMktValue(), get.getGain(),
					get.getDayGainPerc(), get.getOverallGain(),
					get.getOverallPerc(), get.getPrvValue());
			llPortValue.setVisibility(View.VISIBLE);
			tvAddPort.setVisibility(View.GONE);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void successPHolding(List<GetSetPHolding> list) {
		try {
			// An empty holdings result shows the add-portfolio prompt and hides the chart
			// container, keeping the previous portList.
			if (list.size() == 0) {
				tvAddPort.setVisibility(View.VISIBLE);
				llWebview.setVisibility(View.GONE);
				return;
			}
			portList = new ArrayList<GetSetPHolding>();
			portList.addAll(list);
			if (vwPortfolio != null) {
				vwPortfolio.setDisplayedChild(1);
				fillPort(list);
			}
			llWebview.setVisibility(View.VISIBLE);
			// Loads the chart only on the first non-empty result after each resume. Later results
			// refresh rows through fillPort only.
			if (isLoadPortfolio) {
				loadchart(list);
				isLoadPortfolio = false;
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

	}

	@Override
	public void updateAdap(List<GetSetPHolding> list) {
		try {
			// Unlike successPHolding, an empty update here leaves the chart container visible.
			if (list.size() == 0) {
				tvAddPort.setVisibility(View.VISIBLE);
				return;
			}
			tvPortM.setOnClickListener(this);
			if (vwPortfolio != null) {
				vwPortfolio.setDisplayedChild(1);
			}
			fillPort(list);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * For each displayed index, copies value and change from any same-named entry in list,
	 * compared case-insensitively. Text colour is -1 for a fall and 1 otherwise. Background is 0
	 * when unchanged, the green tint on a rise and the red tint on a fall.
	 */
	private void fillIndicesValue(List<GetSetIndices> list) {
		fillDashBoardIndices(list);
		for (int i = 0; i < iIndexList.size(); i++) {
			GetSetIndices templay = iIndexList.get(i);
			for (int j = 0; j < list.size(); j++) {
				GetSetIndices temp = list.get(j);
				if (temp.getsIndexName().equalsIgnoreCase(
						templay.getsIndexName())) {
					// Both start at 0, so if reading either value throws, the row is treated as
					// unchanged.
					double prev_ltp = 0;
					double g = 0;
					try {
						prev_ltp = templay.getfIndexValue();
						g = temp.getfIndexValue();
					} catch (Exception e1) {
						StatMethod.sendCrashlytics(e1);
					}

					if (g < prev_ltp) {
						templay.setLtpColor(-1);
					} else {
						templay.setLtpColor(1);
					}
					if (prev_ltp == g) {
						templay.setLtpBgColor(0);
					} else if (prev_ltp < g) {
						templay.setLtpBgColor(R.color.green_row_trans);
					} else {
						templay.setLtpBgColor(R.color.red_row_trans);
					}

					templay.setfIndexValue(temp.getfIndexValue());

					templay.setfChange(temp.getfChange());

					templay.setfPercentChange(temp.getfPercentChange());
				}
			}

			// Row update and fillSSO run once per displayed index, even when no entry in list
			// matched.
			try {
				iIndexList.set(i, templay);
				adapIndices.updateRow(i, templay);
				fillSSO();
			} catch (Exception e) {
				StatMethod.sendCrashlytics(e);
			}

		}

	}

}
