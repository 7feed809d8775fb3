/*
 * Shows a quote screen for the GetSetSymbol passed in the launching Intent under "object". It
 * fills the header from that symbol, starts a repeating price pull through PullLargeP and a
 * fundamentals request through SnapQuoteP, and builds a tabbed ViewPager whose page set depends on
 * whether the symbol is on NSE or on another exchange. Each price result recolours the header and
 * is posted on the default EventBus together with the shared GetSetPosView, which carries the
 * selected tab index. TokenSearcherP looks up the same instrument's NSE and BSE listings, and
 * tapping one of the exchange toggles reruns init with that listing. The lifecycle callbacks stop
 * the pull on pause and destroy, and restart it on resume for the current symbol.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.Action;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PullLargeP;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.searchsymbol.TokenSearcherP;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SnapquoteNew extends AppCompatActivity implements PullLargeP.PullLargeI, TokenSearcherP.TokenSearchI, View.OnClickListener, AlertsP.AlertsI {

    @BindView(R.id.imgSwitchO)
    ImageSwitcher imgSwitchO;
    @BindView(R.id.llBuySQ)
    LinearLayout llBuySQ;
    @BindView(R.id.llSellSQ)
    LinearLayout llSellSQ;
    @BindView(R.id.llAlertSQ)
    LinearLayout llAlertSQ;
    @BindView(R.id.tabsSnap)
    SlidingTabLayout tabsSnap;
    @BindView(R.id.viewPagerSnap)
    ViewPager viewPagerSnap;
    @BindView(R.id.tvSynNameO)
    TextView tvSynNameO;
    @BindView(R.id.tvExchO)
    TextView tvExchO;
    @BindView(R.id.tvLttSQ)
    TextView tvLttSQ;
    @BindView(R.id.tvLtpO)
    TextView tvLtpO;
    @BindView(R.id.tvChngO)
    TextView tvChngO;
    @BindView(R.id.tvChangePer)
    TextView tvChangePer;
    @BindView(R.id.tvExhNse)
    TextView tvExhNse;
    @BindView(R.id.tvExhBse)
    TextView tvExhBse;
    @BindView(R.id.imgBackSQ)
    ImageView imgBackSQ;
    @BindView(R.id.llExchObj)
    LinearLayout llExchObj;
    @BindView(R.id.tvAddSQ)
    ImageView tvAddSQ;

    /**
     * Created once by the first init call and reused when the exchange is switched. The lifecycle
     * methods null-check it because it is only set once init has run.
     */
    private PullLargeP pullLargeP;
    private SnapQuoteP snapQuoteP;

    /**
     * Only one of the two adapters is attached to the pager at a time. init picks it by the
     * exchange of the symbol it is given.
     */
    private CustomAdapterNSE iAdapterN;
    private CustomAdapterBSE iAdapterB;

    /**
     * currObj is the symbol now on screen and changes when the user switches exchange. object is
     * the launch symbol and stays fixed. nseObj or bseObj is set only when the launch symbol is on
     * that exchange, and successList uses it to preselect a toggle.
     */
    private GetSetSymbol currObj, object, nseObj, bseObj;
    /**
     * One instance is kept for the whole screen and posted on every price result. PagerSelector
     * and init keep its position equal to the selected tab.
     */
    private GetSetPosView getSetPosView = new GetSetPosView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snapquote);
        ButterKnife.bind(this);

        // The launching Intent must carry a GetSetSymbol under "object". Without it, the getExch
        // call on the next line throws a NullPointerException.
        object = (GetSetSymbol) getIntent().getSerializableExtra("object");

        // Exchange names are compared case-insensitively. A launch symbol on any other exchange,
        // for example MCX, leaves both fields null, and then successList preselects neither
        // toggle.
        if (object.getExch().equalsIgnoreCase("nse")) {
            nseObj = object;
        } else if (object.getExch().equalsIgnoreCase("bse")) {
            bseObj = object;
        }

        // Searches by the launch symbol's underlying, ISIN and instrument type. The NSE and BSE
        // listings it finds come back through successList.
        new TokenSearcherP(this, this).getTokenSearch(object.getUnderlying(), object.getIsin(), object.getInst());

        init(object);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition runs right after finish, so the slide-right animation applies
        // to the closing of this screen.
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public Resources.Theme getTheme() {
        // The theme is decided each time getTheme is called. A stored value of "Theme2" in any
        // case gives AppThemeLight, and null or any other value gives AppTheme.
        Resources.Theme theme = super.getTheme();
        String thm = StatMethod.getStrPref(this, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme);
        if (thm == null) {
            theme.applyStyle(R.style.AppTheme, true);
        } else {
            if (thm.equalsIgnoreCase("Theme2")) {
                theme.applyStyle(R.style.AppThemeLight, true);
            } else {
                theme.applyStyle(R.style.AppTheme, true);
            }
        }
        return theme;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start, init has already begun a pull from onCreate. This call kills the timers
        // and starts the pull again for currObj, which after an exchange switch is the switched-to
        // symbol.
        if (pullLargeP != null && currObj != null) {
            pullLargeP.killAllDataTimer();
            pullLargeP.getPullLarge(currObj);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops the repeating price pull while the screen is hidden. onResume restarts it.
        if (pullLargeP != null) pullLargeP.killAllDataTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are also killed here, so the pull stops when the activity is destroyed even if
        // the presenter outlives it.
        if (pullLargeP != null) pullLargeP.killAllDataTimer();
    }

    /**
     * Called from onCreate with the launch symbol and from the exchange toggles with the other
     * listing. It makes the given symbol current, asks for a fresh pull and fresh fundamentals,
     * and refills the header. It then swaps in a new page adapter for that exchange and resets the
     * tab position to the first page.
     */
    private void init(GetSetSymbol getSetSymbol) {
        currObj = getSetSymbol;

        if (pullLargeP == null) pullLargeP = new PullLargeP(SnapquoteNew.this, this);
        pullLargeP.getPullLarge(currObj);

        if (snapQuoteP == null) snapQuoteP = new SnapQuoteP(SnapquoteNew.this);
        snapQuoteP.getOverFundamental(currObj);

        // The NSE/BSE toggle row is hidden when the exchange is MCX or the segment is NCDEX. This
        // branch only hides the row.
        if (currObj.getExch().equalsIgnoreCase("MCX") || currObj.getSeg().equalsIgnoreCase("NCDEX")) {
            llExchObj.setVisibility(View.GONE);
        }

        fillSymData(getSetSymbol);

        // Any exchange other than NSE, including BSE, gets the shorter page set. The NSE adapter
        // maps up to thirteen layouts and the other adapter up to eight.
        if (getSetSymbol.getExch().equalsIgnoreCase("NSE")) {
            iAdapterN = new CustomAdapterNSE(SnapquoteNew.this);
            viewPagerSnap.setAdapter(iAdapterN);
        } else {
            iAdapterB = new CustomAdapterBSE(SnapquoteNew.this);
            viewPagerSnap.setAdapter(iAdapterB);
        }
        // A freshly set adapter starts on its first page. The shared object and the static
        // StatVar.posSnap are both set to 0 so that both agree with the pager.
        getSetPosView.setPos(0);
        StatVar.posSnap = 0;

        PagerSelector pagerSelector = new PagerSelector();
        viewPagerSnap.addOnPageChangeListener(pagerSelector);

        tabsSnap.setDistributeEvenly(false);
        // The indicator colour ignores position, so every tab is underlined orange.
        tabsSnap.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(SnapquoteNew.this, R.color.orange);
            }
        });
        tabsSnap.setCustomTabView(R.layout.tab, R.id.tvTabNameT);
        // The strip is attached after setAdapter, so it is bound to the pager that now holds the
        // new adapter.
        tabsSnap.setViewPager(viewPagerSnap);

        // All five views share onClick, which dispatches on the view id.
        imgBackSQ.setOnClickListener(this);
        llBuySQ.setOnClickListener(this);
        llSellSQ.setOnClickListener(this);
        llAlertSQ.setOnClickListener(this);
        tvAddSQ.setOnClickListener(this);
    }

    /**
     * Fills the header from the symbol's stored values before any pull result arrives. The "" +
     * turns the getter values into text. For example, a percent change of 1.25 shows as "
     * (1.25%)".
     */
    private void fillSymData(GetSetSymbol getSetSymbol) {
        tvSynNameO.setText(getSetSymbol.getTradeSym());
        tvExchO.setText(getSetSymbol.getExch());
        tvLtpO.setText("" + getSetSymbol.getLtp());
        tvChngO.setText("" + getSetSymbol.getChange());
        tvChangePer.setText(" (" + getSetSymbol.getPercChng() + "%)");
    }

    /**
     * Builds a JSON string describing the symbol. ESI_Master maps the exchange name to a numeric
     * id, and the exchange plus segment to another id. The string also carries the fixed source
     * "A" and the login id from preferences. If any step throws, the error goes to
     * StatMethod.sendCrashlytics and the fields put so far are still returned.
     */
    private String sendData(GetSetSymbol getSetSymbol) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master esiMaster = new ESI_Master();
            int exchID = esiMaster.getExchID(getSetSymbol.getExch());
            int segID = esiMaster.getSegID(getSetSymbol.getExch(), getSetSymbol.getSeg());
            object.put("eid", exchID);
            object.put("sid", segID);
            object.put("exch", getSetSymbol.getExch());
            object.put("seg", getSetSymbol.getSeg());
            object.put("inst", getSetSymbol.getInst());
            object.put("expCode", getSetSymbol.getExpCode());
            object.put("optnType", getSetSymbol.getOptnType());
            object.put("strkPrc", getSetSymbol.getStrkPrc());
            object.put("src", "A");
            object.put("userID", StatMethod.getStrPref(SnapquoteNew.this, StatVar.loginID_pref, StatVar.loginID_pref));
            object.put("Series", getSetSymbol.getSeries());
            object.put("symbol", getSetSymbol.getUnderlying());
            object.put("secID", getSetSymbol.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return object.toString();
    }

    /**
     * The header is updated first. The values and the shared position object are then posted, so
     * EventBus subscribers get both the new prices and the current tab index.
     */
    @Override
    public void successPullLarge(GetSetValues getSetValues) {
        fillTLData(getSetValues);
        EventBus.getDefault().post(getSetValues);
        EventBus.getDefault().post(getSetPosView);
    }

    /**
     * The tick colour comes from comparing the price shown before this update with the new one.
     * For example, 101.50 then "102.00" turns green, while an equal or lower price turns red. If
     * either parse fails, the affected value stays 0.0. A blank previous price therefore counts as
     * 0.0, and any positive new price turns green.
     */
    private void fillTLData(GetSetValues getSetValues) {
        if (getSetValues == null) return;

        // This must be read before tvLtpO.setText below overwrites it, because the displayed text
        // is the only record of the previous price.
        String prevLtO = tvLtpO.getText().toString().trim();
        double oLtpO = 0.0, nLtpO = 0.0;
        try {
            oLtpO = Double.parseDouble(prevLtO);
            nLtpO = Double.parseDouble(getSetValues.getLtp());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        if (nLtpO > oLtpO) {
            tvLtpO.setTextColor(ContextCompat.getColor(SnapquoteNew.this, R.color.green_bid));
            imgSwitchO.setDisplayedChild(1);
        } else {
            tvLtpO.setTextColor(ContextCompat.getColor(SnapquoteNew.this, R.color.ask_red));
            imgSwitchO.setDisplayedChild(1);
        }

        tvLtpO.setText(getSetValues.getLtp());
        tvChngO.setText(getSetValues.getChange());
        tvChangePer.setText(" (" + getSetValues.getPercChng() + "%)");
        // The long name comes from the launch symbol in object, not from currObj.
        tvLttSQ.setText(object.getSymLong());

        // The sign is read from the change text itself. "-2.35" colours both change fields red,
        // while "0.00" or "2.35" colours them green.
        if (getSetValues.getChange().startsWith("-")) {
            tvChngO.setTextColor(ContextCompat.getColor(SnapquoteNew.this, R.color.ask_red));
            tvChangePer.setTextColor(ContextCompat.getColor(SnapquoteNew.this, R.color.ask_red));
        } else {
            tvChngO.setTextColor(ContextCompat.getColor(SnapquoteNew.this, R.color.green_bid));
            tvChangePer.setTextColor(ContextCompat.getColor(SnapquoteNew.this, R.color.green_bid));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackSQ:
                finish();
                break;
            case R.id.llBuySQ:
                // Buy and Sell differ only in the "buySell" extra. FLAG_ACTIVITY_SINGLE_TOP means
                // a PlaceOrder already at the top of the stack receives the intent instead of a
                // new copy being created.
                if (StatMethod.checkUserIsLogin(SnapquoteNew.this, true)) {
                    Intent intent = new Intent(SnapquoteNew.this, PlaceOrder.class);
                    intent.putExtra("object", currObj);
                    intent.putExtra("buySell", "BUY");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.llSellSQ:
                if (StatMethod.checkUserIsLogin(SnapquoteNew.this, true)) {
                    Intent intent = new Intent(SnapquoteNew.this, PlaceOrder.class);
                    intent.putExtra("object", currObj);
                    intent.putExtra("buySell", "SELL");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.llAlertSQ:
                if (StatMethod.checkUserIsLogin(SnapquoteNew.this, true)) {
                    // The dialog is built for the symbol now shown. Its results come back through
                    // the AlertsI callbacks at the end of this class.
                    new AlertsP(SnapquoteNew.this, this).createAlertDialog(currObj);
                }
                break;
            case R.id.tvAddSQ:
                Action tvAdd = new Action();
                tvAdd.action(currObj, "add", this);
                break;
        }
    }

    @Override
    public void successList(final GetSetSymbol getSetSymbolNse, final GetSetSymbol getSetSymbolBSE) {
        if (getSetSymbolNse != null) {
            tvExhNse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tvExhNse.isSelected()) {
                        tvExhNse.setSelected(true);
                        tvExhBse.setSelected(false);

                        init(getSetSymbolNse);
                    }
                }
            });
            tvExhNse.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(getSetSymbolNse);
        }

        if (getSetSymbolBSE != null) {
            tvExhBse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tvExhBse.isSelected()) {
                        tvExhNse.setSelected(false);
                        tvExhBse.setSelected(true);

                        init(getSetSymbolBSE);
                    }
                }
            });
            tvExhBse.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(getSetSymbolBSE);
        }

        // onCreate sets at most one of nseObj and bseObj, so at most one toggle is preselected.
        // When neither is set, no toggle is selected, and a tap on either one reruns init.
        if (nseObj != null) {
            tvExhNse.setSelected(true);
            tvExhBse.setSelected(false);
        } else if (bseObj != null) {
            tvExhNse.setSelected(false);
            tvExhBse.setSelected(true);
        }
    }

    /**
     * The four alert callbacks are empty, so alert results cause no change on this screen.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> alertsList) {
    }

    @Override
    public void errorAlerts() {
    }

    @Override
    public void internetAlertsError() {
    }

    @Override
    public void paramAlertsError() {
    }

    /**
     * The page count and the tab titles come from the snapquote_nse string array. instantiateItem
     * maps each position to a fixed layout, so the array order must match the case order.
     */
    private class CustomAdapterNSE extends PagerAdapter {
        private String[] titleArray;
        private LayoutInflater inflater;

        public CustomAdapterNSE(Context context) {
            inflater = LayoutInflater.from(context);
            titleArray = getResources().getStringArray(R.array.snapquote_nse);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            switch (position) {
                case 0:
                    itemView = inflater.inflate(R.layout.snap_overview, container, false);
                    break;
                case 1:
                    itemView = inflater.inflate(R.layout.depth, container, false);
                    break;
                case 2:
                    itemView = inflater.inflate(R.layout.futures, container, false);
                    break;
                case 3:
                    itemView = inflater.inflate(R.layout.options, container, false);
                    break;
                case 4:
                    itemView = inflater.inflate(R.layout.technicals, container, false);
                    break;
                case 5:
                    itemView = inflater.inflate(R.layout.financials_new, container, false);
                    break;
                case 6:
                    itemView = inflater.inflate(R.layout.five_day_delivery, container, false);
                    break;
                case 7:
                    itemView = inflater.inflate(R.layout.share_hold, container, false);
                    break;
                case 8:
                    itemView = inflater.inflate(R.layout.peers, container, false);
                    break;
                case 9:
                    itemView = inflater.inflate(R.layout.time_sales, container, false);
                    break;
                case 10:
                    itemView = inflater.inflate(R.layout.rupee_news, container, false);
                    break;
                case 11:
                    itemView = inflater.inflate(R.layout.company_info, container, false);
                    break;
                case 12:
                    itemView = inflater.inflate(R.layout.contract_info, container, false);
                    break;
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires every page layout's root view to be a LinearLayout; any other root
            // throws a ClassCastException here.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed when the data
            // set is reported as changed, so it rebuilds them.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated view itself is the page key, so a page matches only the exact view
            // returned by instantiateItem.
            return view == object;
        }
    }

    /**
     * Works the same way as the NSE adapter, with titles from snapquote_bse. It has no futures,
     * options, shareholding, company info or contract info pages, so the title array must list its
     * eight pages in this order.
     */
    private class CustomAdapterBSE extends PagerAdapter {
        private String[] titleArray;
        private LayoutInflater inflater;

        public CustomAdapterBSE(Context context) {
            inflater = LayoutInflater.from(context);
            titleArray = getResources().getStringArray(R.array.snapquote_bse);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            switch (position) {
                case 0:
                    itemView = inflater.inflate(R.layout.snap_overview, container, false);
                    break;
                case 1:
                    itemView = inflater.inflate(R.layout.depth, container, false);
                    break;
                case 2:
                    itemView = inflater.inflate(R.layout.technicals, container, false);
                    break;
                case 3:
                    itemView = inflater.inflate(R.layout.financials_new, container, false);
                    break;
                case 4:
                    itemView = inflater.inflate(R.layout.five_day_delivery, container, false);
                    break;
                case 5:
                    itemView = inflater.inflate(R.layout.peers, container, false);
                    break;
                case 6:
                    itemView = inflater.inflate(R.layout.time_sales, container, false);
                    break;
                case 7:
                    itemView = inflater.inflate(R.layout.rupee_news, container, false);
                    break;
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only page selection is acted on. The index is copied to the shared GetSetPosView and to
     * StatVar.posSnap, and the next price result posts it on EventBus.
     */
    private class PagerSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int positionSnap, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int posSnap) {
            getSetPosView.setPos(posSnap);
            StatVar.posSnap = posSnap;
        }

        @Override
        public void onPageScrollStateChanged(int positionSnap) {
        }
    }
}
