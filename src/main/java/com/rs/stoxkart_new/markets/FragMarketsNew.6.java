package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.OnItemClickListenerLiveNews;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI, PositionsP.PositionsI,
		TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener,
		PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM,
		IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI,
		ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI,
		TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener,
		MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI,
		Risk_ProfilerP.Risk_ProfilerI {

	private ILBA_SelectonView adapter;

	private TextView tvMktVal, tvDayPL, tvPDayPL, tvOvPL, tvPOvPL, tvMktValP;

	private TextView tvIName1, tvLtp1, tvChng1, tvPC1, tvIName2, tvLtp2, tvChng2, tvPC2, tvIName3, tvLtp3, tvChng3, tvPC3;

	private TextView tvIName1M2, tvLtp1M2, tvChng1M2, tvPC1M2, tvIName2M2, tvLtp2M2,
			tvChng2M2, tvPC2M2, tvIName3M2, tvLtp3M2, tvChng3M2, tvPC3M2;

	private TextView tvIName1M3, tvLtp1M3, tvChng1M3, tvPC1M3, tvIName2M3, tvLtp2M3,
			tvChng2M3, tvPC2M3, tvIName3M3, tvLtp3M3, tvChng3M3, tvPC3M3;

	/*News*/
	private RecyclerView lvNewsM;
	private ArrayList<GetSetNewsNew> listNewsNew;
	private ILBA_LiveNews adapterNewsL;
	private ILBA_NewsAll adapterNews;
	private ViewSwitcher viewSwitchNewsM;
	private TextView tvLoadNewsM;
	private List<GetSetLiveNews> list_liveNews;
	/*News*/

	private DecimalFormat df = new DecimalFormat("#0.00");

	/**
	 * Accumulates exchange-segment keys to security-id lists for every symbol subscribed for live
	 * pull. Entries are only added, never removed, here.
	 */
	private HashMap<String, ArrayList<String>> allMap = new HashMap<>();

	private TextView tvLoadVisitedl;
	private ViewSwitcher viewSwitchVisited;
	private RecyclerView rvVisitedList;
	private ILBA_Recents adapterVisited;
	private ArrayList<GetSetSymbol> recentList, listAll = new ArrayList<>();

	private AdvDecP advDecP;

	/**
	 * Opens the story link in an external viewer. An empty link is ignored. A null link throws
	 * NullPointerException.
	 */
	private class OnItemListenerLive implements OnItemClickListenerLiveNews {
		@Override
		public void onItemClick(GetSetLiveNews news) {
			String link = news.getSlLink();
			if(!link.equalsIgnoreCase("")) {
				Intent intentLive = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(intentLive);
			}
		}
	}

	/**
	 * Merges newly subscribed security ids into allMap per exchange-segment key and skips ids
	 * already present. If allMap is empty, map is copied in whole. A null map throws, which the
	 * catch reports.
	 */
	private void addToAllMap(HashMap<String, ArrayList<String>> map) {
		try {
			if(allMap.size() == 0) {
				allMap.putAll(map);
			} else {
				for(String s: map.keySet()) {
					if(allMap.containsKey(s)) {
						ArrayList<String> tempA = map.get(s);
						ArrayList<String> tempO = allMap.get(s);

						for(int j = 0; j < tempA.size(); j++) {
							if(!tempO.contains(tempA.get(j))) {
								tempO.add(tempA.get(j));
							}
						}

						// tempO is the list already stored in allMap, so this put only writes the
						// same reference back.
						allMap.put(s, tempO);
					} else {
						ArrayList<String> tempA = map.get(s);
						allMap.put(s, tempA);
					}
				}
			}

			// The pull restarts after every merge, so the whole merged map is pulled each time,
			// not just the new ids.
			startPull();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Does nothing while there are no keys, so no pull thread starts for an empty subscription.
	 */
	private void startPull() {
		try {
			if(allMap == null || allMap.size() == 0) {
				return;
			}
			setKeyMap(allMap);
			startThread();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * This can be called from a background thread, so view work is posted to the UI thread.
	 * getActivity() is not checked here.
	 */
	private void notifyAdapter(final ArrayList<GetSetSymbol> list) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The adapter is built only on the first non-empty result. Later calls hand the
				// whole list to changeDataset, which does not apply the three-item cap.
				if(adapterVisited == null) {
					if(list.size() == 0) {
						tvLoadVisitedl.setText(getString(R.string.no_data));
						viewSwitchVisited.setDisplayedChild(0);
					} else {

						ArrayList<GetSetSymbol> tempList = new ArrayList<>();
						tempList.addAll(list);

						// The recents card shows at most three symbols. subList(3, list.size())
						// works here because tempList is a full copy of list, so both sizes match
						// at this point.
						if(tempList.size() > 3)
							tempList.subList(3, list.size()).clear();

						// listAll is the list the adapter holds, so it is appended to rather than
						// replaced.
						listAll.addAll(tempList);

						adapterVisited = new ILBA_Recents(getActivity(), listAll, FragMarketsNew.this);
						rvVisitedList.setLayoutManager(new LinearLayoutManager(getActivity()));
						rvVisitedList.setAdapter(adapterVisited);
						viewSwitchVisited.setDisplayedChild(1);
					}
				} else {
					adapterVisited.changeDataset(list);
				}
			}
		});
	}

	// Groups the security ids of the recent symbols by the second and third parts of their key
	private HashMap<String, ArrayList<String>> createESMap() {
		if(recentList == null || recentList.size() == 0) {
			return null;
		}

		HashMap<String, ArrayList<String>> map = new HashMap<>();

		for(int i = 0; i < recentList.size(); i++) {
			GetSetSymbol getSet = recentList.get(i);
			String []ss = getSet.getKey().split("-");
			StringBuilder sb = new StringBuilder();
			sb.append(ss[1]);
			sb.append("-");
			sb.append(ss[2]);

			String key = sb.toString();

			if(map.containsKey(key)) {
				map.get(key).add(getSet.getSecID());
			} else {
				ArrayList<String> tempList = new ArrayList<>();
				tempList.add(getSet.getSecID());
				map.put(key, tempList);
			}
		}

		return map;
	}

	/**
	 * The first argument is compared against the second: a larger val1 gives RED and a smaller one
	 * gives GREEN. The argument order decides the tick colour.
	 */
	private int compareData(double val1, double val2) {
		try {
			if(val1 > val2) {
				return StatVar.RED;
			} else if(val1 < val2) {
				return StatVar.GREEN;
			} else {
				return StatVar.WHITE;
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
			return StatVar.WHITE;
		}
	}

	private void callAdvDecline(int exch, String seg, boolean isDerives) {
		try {
			// Skips the call once the fragment is detached, because the presenter needs an
			// activity context.
			if(getActivity() == null) {
				return;
			}

			// A single presenter is created lazily and reused across segment switches.
			if(advDecP == null) {
				advDecP = new AdvDecP(this, getActivity());
			}
			advDecP.advDecline(exch, seg, isDerives);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void addTabsNews(ViewPager viewPager) {
		try {
			ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
			adapter.addFrag(new FragNewsO(), "News");
			adapter.addFrag(new FragWhatsNew(), "What's New");
			adapter.addFrag(new FragPortAlert(), "Portfolio Alert");
			viewPager.setAdapter(adapter);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void registerRcvr() {
		try {
			// Registering and unregistering must be paired on the same activity. Unregistering a
			// receiver that was never registered throws, and the catch reports it.
			if(getActivity() == null) {
				return;
			}
			getActivity().registerReceiver(overview, new IntentFilter("overview"));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void unRegisterRcvr() {
		try {
			if(getActivity() == null) {
				return;
			}
			getActivity().unregisterReceiver(overview);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void initializePageOneOver(View view) {
		tvIName1 = view.findViewById(R.id.tvIndex1M);
		tvLtp1 = view.findViewById(R.id.tvIndex1ltpM);
		tvChng1 = view.findViewById(R.id.tvIndex1ChngM);
		tvPC1 = view.findViewById(R.id.tvIndex1PerChngM);

		tvIName2 = view.findViewById(R.id.tvIndex2M);
		tvLtp2 = view.findViewById(R.id.tvIndex2ltpM);
		tvChng2 = view.findViewById(R.id.tvIndex2ChngM);
		tvPC2 = view.findViewById(R.id.tvIndex2PerChngM);

		tvIName3 = view.findViewById(R.id.tvIndex3M);
		tvLtp3 = view.findViewById(R.id.tvIndex3ltpM);
		tvChng3 = view.findViewById(R.id.tvIndex3ChngM);
		tvPC3 = view.findViewById(R.id.tvIndex3PerChngM);
	}

	private void initializePageTwoOver(View view) {
		tvIName1M2 = view.findViewById(R.id.tvIndex1M2);
		tvLtp1M2 = view.findViewById(R.id.tvIndex1ltpM2);
		tvChng1M2 = view.findViewById(R.id.tvIndex1ChngM2);
		tvPC1M2 = view.findViewById(R.id.tvIndex1PerChngM2);

		tvIName2M2 = view.findViewById(R.id.tvIndex2M2);
		tvLtp2M2 = view.findViewById(R.id.tvIndex2ltpM2);
		tvChng2M2 = view.findViewById(R.id.tvIndex2ChngM2);
		tvPC2M2 = view.findViewById(R.id.tvIndex2PerChngM2);

		tvIName3M2 = view.findViewById(R.id.tvIndex3M2);
		tvLtp3M2 = view.findViewById(R.id.tvIndex3ltpM2);
		tvChng3M2 = view.findViewById(R.id.tvIndex3ChngM2);
		tvPC3M2 = view.findViewById(R.id.tvIndex3PerChngM2);
	}

	private void initializePageThreeOver(View view) {
		tvIName1M3 = view.findViewById(R.id.tvIndex1M3);
		tvLtp1M3 = view.findViewById(R.id.tvIndex1ltpM3);
		tvChng1M3 = view.findViewById(R.id.tvIndex1ChngM3);
		tvPC1M3 = view.findViewById(R.id.tvIndex1PerChngM3);

		tvIName2M3 = view.findViewById(R.id.tvIndex2M3);
		tvLtp2M3 = view.findViewById(R.id.tvIndex2ltpM3);
		tvChng2M3 = view.findViewById(R.id.tvIndex2ChngM3);
		tvPC2M3 = view.findViewById(R.id.tvIndex2PerChngM3);

		tvIName3M3 = view.findViewById(R.id.tvIndex3M3);
		tvLtp3M3 = view.findViewById(R.id.tvIndex3ltpM3);
		tvChng3M3 = view.findViewById(R.id.tvIndex3ChngM3);
		tvPC3M3 = view.findViewById(R.id.tvIndex3PerChngM3);
	}

	/*News*/
	private void populateNews(View v) {
		lvNewsM = v.findViewById(R.id.lvNewsM);
		viewSwitchNewsM = v.findViewById(R.id.viewSwitchNewsM);
		tvLoadNewsM = v.findViewById(R.id.tvLoadNewsM);

		initNews();
	}
	/*News*/

	/*News*/
	@Override
	public void successNews(List<GetSetNewsNew> newsList) {
		// The early return happens when ifVisible() is true, so results are applied only when it
		// reports false.
		if(ifVisible()) {
			return;
		}

		listNewsNew = new ArrayList<>(newsList);
		if(listNewsNew.size() == 0) {
			tvLoadNewsM.setText("No news at this moment");
			viewSwitchNewsM.setDisplayedChild(0);
		} else {
			// The adapter is created but not attached to lvNewsM here. Only the switcher state
			// changes.
			adapterNews = new ILBA_NewsAll(getActivity(), newsList);

			viewSwitchNewsM.setDisplayedChild(1);
		}
	}
	/*News*/

	@Override
	public void successLiveNews(List<GetSetLiveNews> list_liveNews) {
		// Same visibility guard as successNews. Here lvNewsM gets a new adapter and layout manager
		// on every call.
		if(this.ifVisible()) {
			return;
		} else {
			this.list_liveNews = list_liveNews;
			if(this.list_liveNews.size() == 0) {
				tvLoadNewsM.setText("No news at this moment");
				viewSwitchNewsM.setDisplayedChild(0);
			} else {

				List<GetSetLiveNews> tempList = new ArrayList<>();

				if(this.list_liveNews.size() > 3) {
					for(int i = 0; i < 3; i++) {
						tempList.add(this.list_liveNews.get(i));
					}
				} else {
					tempList.addAll(this.list_liveNews);
				}

				this.adapterNewsL = new ILBA_LiveNews(this.getActivity(), tempList, new OnItemListenerLive());
				this.lvNewsM.setAdapter(this.adapterNewsL);

				LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
				this.lvNewsM.setLayoutManager(mLayoutManager);

				viewSwitchNewsM.setDisplayedChild(1);
			}
		}
	}

	/**
	 * Values are shown with two decimals, for example 1234.5 becomes "1234.50". Colour is picked
	 * from the formatted text, not the raw number.
	 */
	private void populateSummary(double mktValue, double dayPL, double perDayPL, double totalPL, double perovrPL, double marginV) {
		try {
			tvMktVal.setText(df.format(mktValue));
			tvDayPL.setText(df.format(dayPL));
			tvPDayPL.setText(df.format(perDayPL) + "%");
			tvOvPL.setText(df.format(totalPL));
			tvPOvPL.setText(df.format(perovrPL) + "%");
			tvMktValP.setText(df.format(marginV));
			// The margin value is always green, whatever its sign.
			tvMktValP.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

			// Checking the formatted string matters for very small negative values. For example,
			// -0.001 formats as "-0.00", so it is red even though it rounds to zero.
			if (df.format(mktValue).startsWith("-")) {
				tvMktVal.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvMktVal.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			if (df.format(dayPL).startsWith("-")) {
				tvDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			if (df.format(perDayPL).startsWith("-")) {
				tvPDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvPDayPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}

			if (df.format(totalPL).startsWith("-")) {
				tvOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
			if (df.format(perovrPL).startsWith("-")) {
				tvPOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
			} else {
				tvPOvPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}
}
