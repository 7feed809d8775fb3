/*
 * Looks up each of FragOverView's 56 view fields by id in the given source view and assigns it,
 * typed by the Class argument, when constructed; unbind sets all 56 back to null. Every lookup is
 * required, so a layout lacking an id, or holding it under another view type, makes the
 * constructor throw partway through. The binding holds the fragment as target only until unbind,
 * and a second unbind throws IllegalStateException. Adding or removing a view field means editing
 * both the constructor and unbind so the two lists stay matched.
 */
package com.rs.stoxkart_new.markets;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragOverView_ViewBinding implements Unbinder {
	private FragOverView target;

	public FragOverView_ViewBinding(FragOverView target, View source) {
		this.target = target;

		// Lookups run top to bottom, so if a later id is missing, the fields before it are already
		// set when the exception is thrown.
		target.viewPagerNewsO = Utils.findRequiredViewAsType(source, R.id.viewPagerNewsO, "field 'viewPagerNewsO'", ViewPager.class);
		// rvReccos and rvVisitedList are the only RecyclerViews bound here; the two ViewSwitchers
		// follow on the next lines.
		target.rvReccos = Utils.findRequiredViewAsType(source, R.id.rvReccos, "field 'rvReccos'", RecyclerView.class);
		target.rvVisitedList = Utils.findRequiredViewAsType(source, R.id.rvVisitedList, "field 'rvVisitedList'", RecyclerView.class);
		target.viewSwitchReccos = Utils.findRequiredViewAsType(source, R.id.viewSwitchReccos, "field 'viewSwitchReccos'", ViewSwitcher.class);
		target.viewSwitchVisited = Utils.findRequiredViewAsType(source, R.id.viewSwitchVisited, "field 'viewSwitchVisited'", ViewSwitcher.class);
		target.llPositionOver = Utils.findRequiredViewAsType(source, R.id.llPositionOver, "field 'llPositionOver'", LinearLayout.class);
		// This line and the next nine bind ten TextViews: two totals, then four Real and four
		// Unreal fields split by name into equity, futures, currency and commodity. The names
		// differ between the groups (tvFuturesReal versus tvFutureUnreal), so use them exactly as
		// declared.
		target.tvRealizedOver = Utils.findRequiredViewAsType(source, R.id.tvRealizedOver, "field 'tvRealizedOver'", TextView.class);
		target.tvUnrealizedOver = Utils.findRequiredViewAsType(source, R.id.tvUnrealizedOver, "field 'tvUnrealizedOver'", TextView.class);
		target.tvEquityReal = Utils.findRequiredViewAsType(source, R.id.tvEquityReal, "field 'tvEquityReal'", TextView.class);
		target.tvFuturesReal = Utils.findRequiredViewAsType(source, R.id.tvFuturesReal, "field 'tvFuturesReal'", TextView.class);
		target.tvCurrencyReal = Utils.findRequiredViewAsType(source, R.id.tvCurrencyReal, "field 'tvCurrencyReal'", TextView.class);
		target.tvCommodityReal = Utils.findRequiredViewAsType(source, R.id.tvCommodityReal, "field 'tvCommodityReal'", TextView.class);
		target.tvEquityUnreal = Utils.findRequiredViewAsType(source, R.id.tvEquityUnreal, "field 'tvEquityUnreal'", TextView.class);
		target.tvFutureUnreal = Utils.findRequiredViewAsType(source, R.id.tvFutureUnreal, "field 'tvFutureUnreal'", TextView.class);
		target.tvCurrencyUnreal = Utils.findRequiredViewAsType(source, R.id.tvCurrencyUnreal, "field 'tvCurrencyUnreal'", TextView.class);
		target.tvCommodityUnreal = Utils.findRequiredViewAsType(source, R.id.tvCommodityUnreal, "field 'tvCommodityUnreal'", TextView.class);
		target.tvPendingOver = Utils.findRequiredViewAsType(source, R.id.tvPendingOver, "field 'tvPendingOver'", TextView.class);
		target.tvExecuteOver = Utils.findRequiredViewAsType(source, R.id.tvExecuteOver, "field 'tvExecuteOver'", TextView.class);
		target.tvOtherOver = Utils.findRequiredViewAsType(source, R.id.tvOtherOver, "field 'tvOtherOver'", TextView.class);
		// tvLoadReccos and tvLoadVisitedl are TextViews; the second name ends in an extra l, and
		// both the field and the id use that spelling.
		target.tvLoadReccos = Utils.findRequiredViewAsType(source, R.id.tvLoadReccos, "field 'tvLoadReccos'", TextView.class);
		target.tvfundT = Utils.findRequiredViewAsType(source, R.id.tvfundT, "field 'tvfundT'", TextView.class);
		target.tvLoadVisitedl = Utils.findRequiredViewAsType(source, R.id.tvLoadVisitedl, "field 'tvLoadVisitedl'", TextView.class);
		target.tvDecP = Utils.findRequiredViewAsType(source, R.id.tvDecP, "field 'tvDecP'", TextView.class);
		target.tvAdvP = Utils.findRequiredViewAsType(source, R.id.tvAdvP, "field 'tvAdvP'", TextView.class);
		target.tvAddPort = Utils.findRequiredViewAsType(source, R.id.tvAddPort, "field 'tvAddPort'", TextView.class);
		target.tvNewsMo = Utils.findRequiredViewAsType(source, R.id.tvNewsMo, "field 'tvNewsMo'", TextView.class);
		// llPortValue and llStockVisited are LinearLayouts bound between the TextView groups; the
		// Class argument, not the order, ties each to its field.
		target.llPortValue = Utils.findRequiredViewAsType(source, R.id.llPortValue, "field 'llPortValue'", LinearLayout.class);
		target.llStockVisited = Utils.findRequiredViewAsType(source, R.id.llStockVisited, "field 'llStockVisited'", LinearLayout.class);
		target.tvMktVal = Utils.findRequiredViewAsType(source, R.id.tvMktVal, "field 'tvMktVal'", TextView.class);
		target.tvMktValP = Utils.findRequiredViewAsType(source, R.id.tvMktValP, "field 'tvMktValP'", TextView.class);
		target.tvDayPL = Utils.findRequiredViewAsType(source, R.id.tvDayPL, "field 'tvDayPL'", TextView.class);
		target.tvPDayPL = Utils.findRequiredViewAsType(source, R.id.tvPDayPL, "field 'tvPDayPL'", TextView.class);
		target.tvOvPL = Utils.findRequiredViewAsType(source, R.id.tvOvPL, "field 'tvOvPL'", TextView.class);
		target.tvPOvPL = Utils.findRequiredViewAsType(source, R.id.tvPOvPL, "field 'tvPOvPL'", TextView.class);
		// tvPortM is bound as a LinearLayout despite its tv prefix, so its field must be declared
		// with a type that accepts a LinearLayout; tvResearch below is the same.
		target.tvPortM = Utils.findRequiredViewAsType(source, R.id.tvPortM, "field 'tvPortM'", LinearLayout.class);
		target.tvAvailD = Utils.findRequiredViewAsType(source, R.id.tvAvailD, "field 'tvAvailD'", TextView.class);
		target.tvMgnUtil = Utils.findRequiredViewAsType(source, R.id.tvMgnUtil, "field 'tvMgnUtil'", TextView.class);
		// spSectorAdv is the only Spinner and advProgress the only ProgressBar in this binding.
		target.spSectorAdv = Utils.findRequiredViewAsType(source, R.id.spSectorAdv, "field 'spSectorAdv'", Spinner.class);
		target.advProgress = Utils.findRequiredViewAsType(source, R.id.advProgress, "field 'advProgress'", ProgressBar.class);
		// The LinearLayouts from here to llOther are looked up one per id; renaming any of these
		// ids in the layout makes the constructor throw at that line.
		target.llGainLos = Utils.findRequiredViewAsType(source, R.id.llGainLos, "field 'llGainLos'", LinearLayout.class);
		target.llMyPosition = Utils.findRequiredViewAsType(source, R.id.llMyPosition, "field 'llMyPosition'", LinearLayout.class);
		target.llLimits = Utils.findRequiredViewAsType(source, R.id.llLimits, "field 'llLimits'", LinearLayout.class);
		target.llOrderStatus = Utils.findRequiredViewAsType(source, R.id.llOrderStatus, "field 'llOrderStatus'", LinearLayout.class);
		target.llPending = Utils.findRequiredViewAsType(source, R.id.llPending, "field 'llPending'", LinearLayout.class);
		target.llExecute = Utils.findRequiredViewAsType(source, R.id.llExecute, "field 'llExecute'", LinearLayout.class);
		target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
		target.editViews = Utils.findRequiredViewAsType(source, R.id.editViews, "field 'editViews'", LinearLayout.class);
		target.llPort = Utils.findRequiredViewAsType(source, R.id.llPort, "field 'llPort'", LinearLayout.class);
		// llMarketMS and llNews are bound as RelativeLayout despite the ll prefix, and rlExpand as
		// LinearLayout despite rl; only the Class argument decides the required type.
		target.llMarketMS = Utils.findRequiredViewAsType(source, R.id.llMarketMS, "field 'llMarketMS'", RelativeLayout.class);
		target.tvResearch = Utils.findRequiredViewAsType(source, R.id.tvResearch, "field 'tvResearch'", LinearLayout.class);
		target.rlExpand = Utils.findRequiredViewAsType(source, R.id.rlExpand, "field 'rlExpand'", LinearLayout.class);
		target.llIndexes = Utils.findRequiredViewAsType(source, R.id.llIndexes, "field 'llIndexes'", LinearLayout.class);
		target.llAdvDec = Utils.findRequiredViewAsType(source, R.id.llAdvDec, "field 'llAdvDec'", LinearLayout.class);
		target.llMainNews = Utils.findRequiredViewAsType(source, R.id.llMainNews, "field 'llMainNews'", LinearLayout.class);
		target.llNews = Utils.findRequiredViewAsType(source, R.id.llNews, "field 'llNews'", RelativeLayout.class);
		// Last lookup; tabsNews needs the TabLayout from the android.support.design library.
		target.tabsNews = Utils.findRequiredViewAsType(source, R.id.tabsNews, "field 'tabsNews'", TabLayout.class);
	}

	@Override
	public void unbind() {
		// The local copy lets target be cleared before the fields, so any repeated call stops at
		// the check instead of nulling the fields again.
		FragOverView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears fields in the same order as the constructor's lookups; a field bound above but
		// not cleared here would keep its view reference after unbind.
		target.viewPagerNewsO = null;
		target.rvReccos = null;
		target.rvVisitedList = null;
		target.viewSwitchReccos = null;
		target.viewSwitchVisited = null;
		target.llPositionOver = null;
		target.tvRealizedOver = null;
		target.tvUnrealizedOver = null;
		target.tvEquityReal = null;
		target.tvFuturesReal = null;
		target.tvCurrencyReal = null;
		target.tvCommodityReal = null;
		target.tvEquityUnreal = null;
		target.tvFutureUnreal = null;
		target.tvCurrencyUnreal = null;
		target.tvCommodityUnreal = null;
		target.tvPendingOver = null;
		target.tvExecuteOver = null;
		target.tvOtherOver = null;
		target.tvLoadReccos = null;
		target.tvfundT = null;
		target.tvLoadVisitedl = null;
		target.tvDecP = null;
		target.tvAdvP = null;
		target.tvAddPort = null;
		target.tvNewsMo = null;
		target.llPortValue = null;
		target.llStockVisited = null;
		target.tvMktVal = null;
		target.tvMktValP = null;
		target.tvDayPL = null;
		target.tvPDayPL = null;
		target.tvOvPL = null;
		target.tvPOvPL = null;
		target.tvPortM = null;
		target.tvAvailD = null;
		target.tvMgnUtil = null;
		target.spSectorAdv = null;
		target.advProgress = null;
		target.llGainLos = null;
		target.llMyPosition = null;
		target.llLimits = null;
		target.llOrderStatus = null;
		target.llPending = null;
		target.llExecute = null;
		target.llOther = null;
		target.editViews = null;
		target.llPort = null;
		target.llMarketMS = null;
		target.tvResearch = null;
		target.rlExpand = null;
		target.llIndexes = null;
		target.llAdvDec = null;
		target.llMainNews = null;
		target.llNews = null;
		// After this, FragOverView code reading any of these fields gets null until a new binding
		// is made.
		target.tabsNews = null;
	}
}
