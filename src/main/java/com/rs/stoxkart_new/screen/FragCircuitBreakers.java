/*
 * Shows circuit-breaker stock lists on a two-page pager: the upper ("H") page and the lower ("L")
 * page, filtered by an exchange-segment spinner and a sector spinner. Tab taps, page swipes,
 * sector changes, pull-to-refresh and resuming after a pause all end in callApi. callApi builds a
 * JSON request from the shared fields type, sectorCode, segment and dayLevelIndicator and hands it
 * to CircuitBreakersP. The success and error callbacks use isFirstTab to look up the active page's
 * views and fill them or show a message. Row actions store actionP, fetch symbol details through
 * SymbolDetailP behind a progress dialog, and successSymDetail dispatches on actionP.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_CktBreakers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetCircuitBreakers;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.presenters.CircuitBreakersP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.FBEvents;
import com.rs.stoxkart_new.utility.RequestHeader;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FragCircuitBreakers extends Fragment implements ILBA_CktBreakers.SendBuySellI,
		SwipeRefreshLayout.OnRefreshListener, OnClickInterface, CircuitBreakersP.CircuitBreakersI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
	private String TAG = "screen.FragCircuitBreakers";
	Unbinder unbinder;
	private AppVar appVar;
	private CustomAdapter iAdapter;
	/**
	 * Maps each sector name shown in spSector to the code sent as SecIdxCode; the "all" entry
	 * always maps to -1.
	 */
	private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
	/**
	 * init overwrites the 13 with the "all" code (-1) before the first request is built;
	 * requestCodeCB is the code passed to createRequestHeader.
	 */
	private int sectorCode = 13, requestCodeCB = 101;
	/**
	 * "H" selects the upper page and "L" the lower one; it is sent as TypeFlag.
	 */
	private String type = "H";
	private int dayLevelIndicator = 0, segment = 1;
	/**
	 * isFirstTab is true while the upper page is active; it guards the tab click handlers and
	 * decides which page's views the populate methods fetch.
	 */
	private boolean isPaused = false, isFirstTab;
	/**
	 * Remembers which row action is waiting on the symbol-detail reply, so successSymDetail knows
	 * what to open.
	 */
	private String actionP = "";
	private SymbolDetailP symbolDetailP;
	private CircuitBreakersP circuitBreakersP;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_circuit_breakers, null);
		// The returned Unbinder is released in onDestroyView, after which the bound views must not
		// be touched.
		unbinder = ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title and action views belong to the hosting activity, not this fragment's layout;
		// requireNonNull throws if the fragment is detached.
		TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.circuit_breakers));
		Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
		Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
		Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_fund)).setVisibility(View.GONE);

		((Main) Objects.requireNonNull(getActivity())).enableViews(true);
		((Main) Objects.requireNonNull(getActivity())).ChangeHeaderColor(true);
		FBEvents.stratScans(getActivity(), "Circuit Breakers");
		// Starting from false lets the rlUpper.performClick at the end of init pass its guard,
		// which returns when the upper page is already active.
		isFirstTab = false;
		init();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@BindView(R.id.rlUpper)
	RelativeLayout rlUpper;
	@BindView(R.id.rlLower)
	RelativeLayout rlLower;
	@BindView(R.id.pager)
	ViewPager pager;
	@BindView(R.id.spExch)
	Spinner spExch;
	@BindView(R.id.spSector)
	Spinner spSector;
	@BindView(R.id.upperCB)
	TextView upperCB;
	@BindView(R.id.lowerCB)
	TextView lowerCB;

	private void init() {

		// If the fragment is not visible at this point, nothing is wired: the pager has no
		// adapter, the spinners have no listeners and no request is sent.
		if (getActivity() == null || !isVisible())
			return;

		Activity activity = getActivity();
		// Passing this as the click interface routes header taps to onColClick with the column
		// index and sort direction.
		ColHeads colHeads = new ColHeads(activity.findViewById(R.id.colHeadCB), 0, this);
		colHeads.setHeaderText(1, "Avg. Price");
		colHeads.setHeaderText(2, getString(R.string.last));
		colHeads.setHeaderText(3, getString(R.string.volume));
		colHeads.setHeaderText(4, getString(R.string.ltt_caps));
		colHeads.setHeaderText(5, "%Chng");
		colHeads.setRatio(2f, 1f, 1f);
		iAdapter = new CustomAdapter(getActivity());
		// Swiping to a page calls onTabClick, which clicks the matching header, so swiping and
		// tapping take the same path.
		PageSelector pgChngLs = new PageSelector();
		pager.addOnPageChangeListener(pgChngLs);
		pager.setAdapter(iAdapter);

		rlUpper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the header of the page already shown does nothing, so it sends no
				// duplicate request.
				if (isFirstTab)
					return;
				type = "H";
				pager.setCurrentItem(0);
				upperCB.setSelected(true);
				lowerCB.setSelected(false);
				isFirstTab = true;
				getActivity().findViewById(R.id.viewUpperCB).setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
				getActivity().findViewById(R.id.viewLowerCB).setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.transparent));
				// Clearing viewSwitch makes callApi skip its loading step, because the held views
				// belong to the page just left. The reply callbacks look up the views of the new
				// page.
				viewSwitch = null;
				callApi();
			}
		});
		rlLower.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isFirstTab)
					return;
				type = "L";
				pager.setCurrentItem(1);
				upperCB.setSelected(false);
				lowerCB.setSelected(true);
				isFirstTab = false;
				getActivity().findViewById(R.id.viewUpperCB).setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.transparent));
				getActivity().findViewById(R.id.viewLowerCB).setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
				viewSwitch = null;
				callApi();

			}
		});

		// The sector list always starts with "all", mapped to -1, and then the sectors of the
		// first exchange segment.
		ArrayList<String> listSector = new ArrayList<>();
		listSector.add(getString(R.string.all));
		sectorIndexMap.put(getString(R.string.all), -1);
		AppVarHandler appVarHandler = new AppVarHandler(activity);
		appVar = appVarHandler.readObject(StatVar.fileName);
		// Without a stored AppVar, init stops here: the spinners are left empty and no first
		// request is made.
		if (appVar == null) return;

		ArrayList<String> seg = ((MyApplication) getActivity().getApplication()).getExchList();
		ArrayAdapter<String> adp = new ArrayAdapter<>(activity,
				R.layout.spinnertv_list, seg);
		adp.setDropDownViewResource(R.layout.splist);
		spExch.setAdapter(adp);
		// The tag holds the last position handled. The listener compares against it, so a
		// selection report for the position already loaded does not rebuild the sectors.
		spExch.setTag(0);
		spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int obj = (int) parent.getTag();
				if (obj == position) return;
				String seg1 = parent.getSelectedItem().toString();
				ESI_Master esi = new ESI_Master();
				// The new segment id is stored in the field, so every later request carries it as
				// Seg.
				segment = esi.getSegID(seg1, "E");
				AppVarHandler appVarHandler = new AppVarHandler(getActivity());
				// The sector map and list are rebuilt from scratch for the chosen segment, so
				// codes from the previous segment cannot leak into lookups.
				sectorIndexMap = new HashMap<>();
				sectorIndexMap.put(getString(R.string.all), -1);
				HashMap<String, Integer> indexMap = ((MyApplication) getActivity().getApplication()).getHashMap(seg1);
				sectorIndexMap.putAll(indexMap);
				ArrayList<String> listSector = new ArrayList<>();
				listSector.add(getString(R.string.all));
				listSector.addAll(((MyApplication) getActivity().getApplication()).getSINameList(seg1));
				ArrayAdapter<String> adapterSectors = new ArrayAdapter<>(getActivity(),
						R.layout.spinnertv_sectors_and_indicator_list, listSector);
				adapterSectors.setDropDownViewResource(R.layout.splist);
				spSector.setAdapter(adapterSectors);
				// Tag -1 never equals a real position, so the selection reported for the new
				// adapter reaches the sector listener. That listener sets sectorCode and calls
				// callApi. For example, position 0 becomes "all", code -1.
				spSector.setTag(-1);
				parent.setTag(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// This local shadows the field segment, so the field keeps its initial 1 until the
		// exchange spinner reports a change.
		String segment = seg.get(0);
		HashMap<String, Integer> indexMap = ((MyApplication) getActivity().getApplication()).getHashMap(segment);

		sectorIndexMap.putAll(indexMap);
		listSector.addAll(((MyApplication) getActivity().getApplication()).getSINameList(segment));
		ArrayAdapter<String> adapterSectors = new ArrayAdapter<>(activity,
				R.layout.spinnertv_sectors_and_indicator_list, listSector);
		adapterSectors.setDropDownViewResource(R.layout.splist);
		spSector.setAdapter(adapterSectors);
		// Tag 0 matches the default selection, so that report is ignored. A stored favourite at
		// another index differs from the tag, and the listener treats it as a change.
		spSector.setTag(0);
		// Reads the "all" entry, so the first request covers all sectors (-1).
		sectorCode = sectorIndexMap.get(getString(R.string.all));
		String fav = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
		// With no stored favourite sector, the first entry ("all", index 0) is selected.
		if (fav == null || fav.equalsIgnoreCase(""))
			spSector.setSelection(listSector.indexOf(listSector.get(0)));
		else {
			spSector.setSelection(listSector.indexOf(fav));
		}

		spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int obj = (int) parent.getTag();
				if (obj == position) return;
				String sector = parent.getSelectedItem().toString();
				sectorCode = sectorIndexMap.get(sector);
				callApi();
				// The tag is updated only after the request is started, so the next report of the
				// same position is skipped.
				parent.setTag(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Starts the first load on the upper page, which also highlights its header.
		rlUpper.performClick();
	}

	@Override
	public void onColClick(int col, boolean isAscnd) {
		switch (col) {
			case 0:
				if (isAscnd)
					sortSym(0);
				else
					sortSym(1);
				break;
			case 1:
				if (isAscnd)
					sortAvgPrice(0);
				else
					sortAvgPrice(1);
				break;
			case 2:
				if (isAscnd)
					sortLast(0);
				else
					sortLast(1);
				break;
		}
	}

	/**
	 * Each row becomes a GetSetSort entry holding its sort key and original index. The rows are
	 * then copied out in sorted index order and written back into the same list object, so the
	 * adapter holding it shows the new order. For example, [B,A,C] gives entries
	 * (B,0),(A,1),(C,2); ascending order yields indexes 1,0,2, and the list becomes [A,B,C].
	 */
	private void sortSym(int ordr) {
		if (list != null) {
			SortArrayList newList = new SortArrayList();
			for (int i = 0; i < list.size(); i++) {
				GetSetCircuitBreakers w = list.get(i);
				GetSetSort gs = new GetSetSort();
				gs.setName(w.getSymbolName());
				gs.setIndex(i);
				newList.add(gs);
			}
			if (ordr == 0)
				newList = newList.sort(0, true);
			else if (ordr == 1)
				newList = newList.sort(0, false);
			// The rows are copied into a second list before clearing, because the sorted indexes
			// refer to positions in the unsorted list.
			ArrayList<GetSetCircuitBreakers> list1 = new ArrayList<>();
			for (int i = 0; i < newList.size(); i++) {
				GetSetCircuitBreakers w = list.get(newList.get(i).getIndex());
				list1.add(w);
			}
			list.clear();
			list.addAll(list1);
			notifyAdapter();
		}
	}

	/**
	 * Same index-sort as sortSym, but it sorts on the row's average trade price as a numeric
	 * value, using sort mode 1.
	 */
	private void sortAvgPrice(int ordr) {
		if (list != null) {
			SortArrayList newList = new SortArrayList();
			for (int i = 0; i < list.size(); i++) {
				GetSetCircuitBreakers w = list.get(i);
				GetSetSort gs = new GetSetSort();
				gs.setdValue(w.getTouchLineMbp().getFAverageTradePrice());
				gs.setIndex(i);
				newList.add(gs);
			}
			if (ordr == 0)
				newList = newList.sort(1, true);
			else if (ordr == 1)
				newList = newList.sort(1, false);
			ArrayList<GetSetCircuitBreakers> list1 = new ArrayList<>();
			for (int i = 0; i < newList.size(); i++) {
				GetSetCircuitBreakers w = list.get(newList.get(i).getIndex());
				list1.add(w);
			}
			list.clear();
			list.addAll(list1);
			notifyAdapter();
		}
	}

	/**
	 * Same index-sort as sortAvgPrice, keyed on the last traded price.
	 */
	private void sortLast(int ordr) {
		if (list != null) {
			SortArrayList newList = new SortArrayList();
			for (int i = 0; i < list.size(); i++) {
				GetSetCircuitBreakers w = list.get(i);
				GetSetSort gs = new GetSetSort();
				gs.setdValue(w.getTouchLineMbp().getFLastTradedPrice());
				gs.setIndex(i);
				newList.add(gs);
			}
			if (ordr == 0)
				newList = newList.sort(1, true);
			else if (ordr == 1)
				newList = newList.sort(1, false);
			ArrayList<GetSetCircuitBreakers> list1 = new ArrayList<>();
			for (int i = 0; i < newList.size(); i++) {
				GetSetCircuitBreakers w = list.get(newList.get(i).getIndex());
				list1.add(w);
			}
			list.clear();
			list.addAll(list1);
			notifyAdapter();
		}
	}

	/**
	 * Creates the adapter only when none exists yet; otherwise it redraws over the list that was
	 * reordered in place.
	 */
	private void notifyAdapter() {
		if (adapterNew == null) {
			adapterNew = new ILBA_CktBreakers(getActivity(), list, this);
			recyclerView.setAdapter(adapterNew);
		} else
			adapterNew.notifyDataSetChanged();
	}

	@Override
	public void successCircuitBreakers(ArrayList<GetSetCircuitBreakers> list) {
		if (ifNotVisible()) return;
		this.list = list;
		FragmentActivity activity = getActivity();
		populateSuccess();
		adapterNew = new ILBA_CktBreakers(activity, this.list, this);
		recyclerView.setAdapter(adapterNew);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		swipeView.setOnRefreshListener(this);
		// Child 1 of the switcher shows the list; child 0 shows the loading or message text.
		viewSwitch.setDisplayedChild(1);
	}

	/**
	 * Differs from populateSuccess only in the swipe-refresh layout it looks up, so the message
	 * state and the list state each get their own refresh listener.
	 */
	private void populateError() {
		if (isFirstTab) {
			viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
			recyclerView = getActivity().findViewById(R.id.rvOne);
			tvLoad = getActivity().findViewById(R.id.tvLoad1);
			swipeView = getActivity().findViewById(R.id.swipe_view11);
		} else {
			viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
			recyclerView = getActivity().findViewById(R.id.rvTwo);
			tvLoad = getActivity().findViewById(R.id.tvLoad2);
			swipeView = getActivity().findViewById(R.id.swipe_view21);
		}
	}

	private void populateSuccess() {
		if (isFirstTab) {
			viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
			recyclerView = getActivity().findViewById(R.id.rvOne);
			tvLoad = getActivity().findViewById(R.id.tvLoad1);
			swipeView = getActivity().findViewById(R.id.swipe_view12);
		} else {
			viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
			recyclerView = getActivity().findViewById(R.id.rvTwo);
			tvLoad = getActivity().findViewById(R.id.tvLoad2);
			swipeView = getActivity().findViewById(R.id.swipe_view22);
		}
	}

	@Override
	public void errorCircuitBreakers() {
		if (ifNotVisible()) return;
		showMsg(getString(R.string.circuitbreakersError));
	}

	@Override
	public void paramErrorCircuitBreakers() {
		if (ifNotVisible()) return;
		showMsg(getString(R.string.paramError));
	}

	@Override
	public void internetErrorCircuitBreakers() {
		if (ifNotVisible()) return;
		showMsg(getString(R.string.internetError));
	}

	/**
	 * Shows the message on the active page and enables pull-to-refresh there, so the user can
	 * retry.
	 */
	private void showMsg(String s) {
		if (ifNotVisible()) return;
		this.populateError();
		tvLoad.setText(s);
		swipeView.setOnRefreshListener(this);
		viewSwitch.setDisplayedChild(0);
	}

	private boolean ifNotVisible() {
		return getActivity() == null || !isVisible();
	}

	private class PageSelector implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			onTabClick(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	private void onTabClick(int pos) {
		switch (pos) {
			case 0:
				rlUpper.performClick();
				break;
			case 1:
				rlLower.performClick();
				break;
		}
	}

	/**
	 * Serves the two fixed pages from pagercontent1 and pagercontent2. Their inner views are
	 * looked up later through the activity by id.
	 */
	class CustomAdapter extends PagerAdapter {
		Context context;
		LayoutInflater inflater;

		public CustomAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = null;
			switch (position) {
				case 0:
					v = inflater.inflate(R.layout.pagercontent1, container, false);
					break;
				case 1:
					v = inflater.inflate(R.layout.pagercontent2, container, false);
					break;
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Casts the page root to LinearLayout, so both page layouts need a LinearLayout root.
			container.removeView((LinearLayout) object);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild both pages whenever the adapter reports a data
			// change.
			return POSITION_NONE;
		}
	}


	@Override
	public void onRefresh() {
		// After one second the refresh spinner is stopped and the same request is sent again with
		// the current tab, sector and segment.
		swipeView.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeView.setRefreshing(false);
				callApi();
			}
		}, 1000);
	}

	/**
	 * For the upper page, all sectors and the initial segment, this builds a body with
	 * DayLevelIndicator 0, SecIdxCode -1, Seg 1 and TypeFlag "H".
	 */
	private String createCircuitBreakers(String type, int index) {
		JSONObject reqObj = new JSONObject();
		try {
			reqObj.put("DayLevelIndicator", dayLevelIndicator);
			reqObj.put("SecIdxCode", index);
			reqObj.put("Seg", segment);
			reqObj.put("TypeFlag", type);
		} catch (JSONException ignored) {

		}
		return reqObj.toString();
	}

	private void callApi() {
		if (ifNotVisible()) return;
		if (viewSwitch != null) {
			viewSwitch.setDisplayedChild(0);
			tvLoad.setText(getString(R.string.stdLoad));
		}
		RequestHeader requestHeader = new RequestHeader();
		// Element 1 of the returned array is the request body; it is parsed into a Gson object for
		// the presenter.
		String[] req = requestHeader.createRequestHeader(requestCodeCB, createCircuitBreakers(type, sectorCode), Service.analyticUrl);
		JsonParser jsonParser = new JsonParser();
		JsonObject jsonObject1 = jsonParser.parse(req[1]).getAsJsonObject();
		// Cancels the request still in flight, so its late reply cannot fill the list of the tab
		// chosen since.
		if (circuitBreakersP != null) circuitBreakersP.cancel();
		circuitBreakersP = new CircuitBreakersP(getActivity(), this);
		circuitBreakersP.CircuitBreakers(jsonObject1);
	}


	private SwipeRefreshLayout swipeView;
	private TextView tvLoad;
	private ViewSwitcher viewSwitch;
	private ArrayList<GetSetCircuitBreakers> list;
	ILBA_CktBreakers adapterNew;
	private RecyclerView recyclerView;

	@Override
	public void onResume() {
		super.onResume();
		if (isPaused) {
			isPaused = false;
			callApi();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	public void sendBuySell(GetSetCircuitBreakers outPut, String type) {
		StatMethod.hideKeyboard(getActivity());
		switch (type) {
			case "buy":
				actionP = "BUY";
				getSymDetail(outPut);
				break;
			case "sell":
				actionP = "SELL";
				getSymDetail(outPut);
				break;
			case "details":
				actionP = type;
				getSymDetail(outPut);
				break;
			case "chart":
				actionP = type;
				getSymDetail(outPut);
				break;
			case "alert":
				actionP = type;
				getSymDetail(outPut);
				break;
		}
	}

	private Dialog dialog;

	/**
	 * Builds the script request from the row's exchange code and exchange security id. A dialog
	 * still showing is dismissed first, so only one progress dialog is ever up.
	 */
	private void getSymDetail(GetSetCircuitBreakers x) {
		String code = x.getTouchLineMbp().getBHeader().getEi();
		ESI_Master esi = new ESI_Master();
		int eid = esi.getExchID(code);
		int sid = esi.getSegID(code, "E");
		String secId = x.getTouchLineMbp().getIExchSecurityId() + "";

		RequestObj requestObj = new RequestObj();
		String reqObj = requestObj.createScriptObject(eid, sid, secId);
		RequestHeader requestHeader = new RequestHeader();
		String[] req = requestHeader.createRequestHeader(StatVar.tokenReqCode, reqObj, Service.getScripData());

		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		StatUI statUI = new StatUI(getActivity());
		dialog = statUI.progressDialog("Loading...");
		dialog.show();

		// The reply arrives at successSymDetail or one of the error callbacks, and each of them
		// dismisses the dialog.
		symbolDetailP = new SymbolDetailP(this, getActivity());
		symbolDetailP.getSymDetails(Service.analyticUrl, req[1]);
	}

	@Override
	public void paramAlertsError() {

	}

	@Override
	public void internetAlertsError() {

	}

	@Override
	public void successSymDetail(GetSetSymbol w1) {
		// If the fragment is no longer visible, the reply is dropped and no screen is opened.
		if (isNotVisibleActivity()) return;
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		switch (actionP) {
			case "BUY": {
				((Main) getActivity()).gotoPlaceOrder(w1, "BUY");
				break;
			}
			case "SELL": {
				((Main) getActivity()).gotoPlaceOrder(w1, "SELL");
				break;
			}
			case "details": {
				((Main) getActivity()).gotoSnapQuote(w1);
				break;
			}
			case "alert": {
				// Alerts open only when the login check passes.
				if (StatMethod.checkUserIsLogin(getActivity(), true)) {
					AlertsP p = new AlertsP(getActivity(), this);
					p.createAlertDialog(w1);
				}
				break;
			}
			case "chart": {
				Intent chart = new Intent(getActivity(), Chart.class);
				// The chart screen receives the symbol both as the JSON string from sendData and
				// as the object itself.
				chart.putExtra("data", sendData(w1));
				chart.putExtra("object", w1);
				startActivity(chart);
				break;
			}
		}
	}
	private boolean isNotVisibleActivity() {
		return getActivity() == null || !isVisible();
	}

	@Override
	public void errorSymDetail() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void successAlerts(List<GetSetAlerts> list) {

	}

	@Override
	public void errorAlerts() {

	}

	@Override
	public void paramErrorSymDetail() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void internetErrorSymDetail() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Describes the symbol for the chart screen: its exchange and segment ids, contract fields,
	 * the source "A" and the stored login id. On any exception it reports to Crashlytics and
	 * returns the fields added so far.
	 */
	private String sendData(GetSetSymbol w) {
		JSONObject jsonObject = new JSONObject();
		try {
			ESI_Master esi = new ESI_Master();
			int I = esi.getExchID(w.getExch());
			int S = esi.getSegID(w.getExch(), w.getSeg());
			jsonObject.put("eid", I);
			jsonObject.put("sid", S);
			jsonObject.put("exch", w.getExch());
			jsonObject.put("seg", w.getSeg());
			jsonObject.put("inst", w.getInst());
			jsonObject.put("expCode", w.getExpCode());
			jsonObject.put("optnType", w.getOptnType());
			jsonObject.put("strkPrc", w.getStrkPrc());
			jsonObject.put("src", "A");
			jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
			jsonObject.put("Series", w.getSeries());
			jsonObject.put("symbol", w.getUnderlying());
			jsonObject.put("secID", w.getSecID());
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
		return jsonObject.toString();
	}
}
