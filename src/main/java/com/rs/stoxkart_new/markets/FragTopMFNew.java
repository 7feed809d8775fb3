/*
 * Shows lists of top mutual funds, split across up to four category pages (equity, debt, hybrid
 * and money market), with a spinner that picks the return period. Each page's RecyclerViews are
 * first filled by showData from the category maps cached in MyApplication. That happens when the
 * equity page is first built and whenever a tab is selected. Picking a new period sets
 * periodChanged and asks MutualFundP for every subcategory of the current category; each answer
 * reaches successMF, which binds a fresh ILBA_SnapMF to the matching list. After a period change,
 * every tab selected later is fetched again for that period. Between onResume and onPause, a
 * broadcast receiver resolves a tapped row from its subcategory name and position.
 */
package com.rs.stoxkart_new.markets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.SlidingTabLayout;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.GetSetMF;
import com.rs.stoxkart_new.screen.MutualFundP;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements MutualFundI so MutualFundP can hand fund lists and error signals back to this
 * fragment.
 */
public class FragTopMFNew extends Fragment implements MutualFundP.MutualFundI {

    private String TAG = "FragTopMF";

    private ViewPager viewPager;
    /**
     * Page listener that refills the selected tab's lists from the cache and, after a period
     * change, refetches them.
     */
    private PageSelector selector;
    /**
     * Builds one page per tab title and wires that page's RecyclerViews into the fields below.
     */
    private CustomAdapter mainAdapter;

    private Spinner spYearMF;

    /**
     * year is the period code sent with every fetch; the spinner listener rewrites it, so "3 Year"
     * becomes "3" and "1 Month" becomes "1M". category picks which subcategory set showData and
     * the spinner reload work on, and pages set it to "EQUITY", "DEBT", "HYBRID" or "MoneyMarket".
     */
    private String year = "1", category = "Equity";

    /**
     * Presenter from the most recent callTopMF; each call replaces it with a new one.
     */
    private MutualFundP mutualFundP;
    private TextView tvLoad, tvNavDate;

    // Equity
    private RecyclerView rvEqMfLargeCap, rvEqMfSMCap, rvEqMfSmallCap, rvEqMfElss, rvEqMfMulCap;
    /**
     * True until the equity page has filled its lists from the cached map once; init sets it back
     * so a rebuilt view fills again.
     */
    private boolean isFirst = true;
    /**
     * Each adapter stays null until its list is first bound; showData uses that null to choose
     * between creating and binding an adapter and updating the one already bound.
     */
    private ILBA_SnapMF adapterLarge, adapterSmallMid, adapterSmallEQ, adapterMulti, adapterElss;
    // Debt
    private RecyclerView rvDebtMfIF, rvDebtMfSTIF, rvDebtMfUSTF, rvDebtMfGFL, rvDebtMfFMP;
    /**
     * Debt adapters, keyed in showData, successMF and the receiver by the exact debt subcategory
     * names.
     */
    private ILBA_SnapMF adapterIF, adapterSIF, adapterUSTF, adapterGFM, adapterFMP;
    // Hybrid
    private RecyclerView rvHybMIP, rvHybDO, rvHybCP, rvHybAF, rvHybEO;
    /**
     * Hybrid adapters, looked up by the hybrid subcategory names in the same three places.
     */
    private ILBA_SnapMF adapterMIP, adapterDO, adapterSCP, adapterAF, adapterEO;

    // Money Market
    private RecyclerView rvMktMf, rvMktGilt_Fund;
    /**
     * Money market adapters for the "Liquid Fund" and "Gilt Fund" lists.
     */
    private ILBA_SnapMF adapterLF, adapterGF;

    // Other
    private List<GetSetMF> list, listEq, listDebt, listHybrid, listMkt, smallList;
    /**
     * Cached lists for the current category, keyed by subcategory name; showData reads it, so it
     * must point at the right category's map before showData runs.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;

    /**
     * Stays false until the spinner's first selection event after init has passed, and true from
     * then on.
     */
    private boolean isFirstCall = false;

    /**
     * True once the user has picked a period, so tabs shown later fetch that period.
     */
    private boolean periodChanged = false;

    public FragTopMFNew() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; init later finds these views through the activity, which works
        // once this view is attached to it.
        return inflater.inflate(R.layout.mutual_fund, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title lookup is guarded so that a failure is sent to crash reporting and setup still
        // continues.
        try {
            if (getActivity() != null) {
                TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.top_mutual_fund).toUpperCase());
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Runs after the view is attached, so the ids looked up through the activity resolve to
        // this fragment's views.
        init();
    }

    /**
     * Finds the shared views, resets per-view state, sets up the period spinner and its reload
     * listener, and then builds the pager. It does nothing when the fragment has no activity,
     * because every lookup goes through it.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPagerMF);
        spYearMF = (Spinner) getActivity().findViewById(R.id.spYearMF);
        tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad);
        tvNavDate = (TextView) getActivity().findViewById(R.id.tvNavDate);
        // StatVar.navDate is read only here, so a later change to it shows only when init runs
        // again.
        tvNavDate.setText("Returns as on " + StatVar.navDate);

        listEq = new ArrayList<>();
        listDebt = new ArrayList<>();
        listHybrid = new ArrayList<>();
        listMkt = new ArrayList<>();

        // A new view has no adapters bound yet, so every list is filled again on this setup.
        isFirst = true;
        isFirstCall = false;
        periodChanged = false;
        adapterLarge = adapterSmallMid = adapterSmallEQ = adapterMulti = adapterElss = null;
        adapterIF = adapterSIF = adapterUSTF = adapterGFM = adapterFMP = null;
        adapterMIP = adapterDO = adapterSCP = adapterAF = adapterEO = null;
        adapterLF = adapterGF = null;

        // The loading label starts hidden; onPageSelected hides it again on every tab change.
        tvLoad.setVisibility(View.GONE);

        // onItemSelected parses these labels into the year code, so each must end in " Year" or "
        // Month" to be shortened; "Inception" matches neither and is sent as it is.
        List<String> listYear = new ArrayList<>();
        listYear.add("1 Month");
        listYear.add("3 Month");
        listYear.add("1 Year");
        listYear.add("3 Year");
        listYear.add("5 Year");
        listYear.add("Inception");
        ArrayAdapter<String> adapterYear = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, listYear);
        adapterYear.setDropDownViewResource(R.layout.splist);
        spYearMF.setAdapter(adapterYear);
        spYearMF.setTag(0);
        spYearMF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Worked: "5 Year" contains "Year" and gives "5"; "3 Month" goes to the else
                // branch and gives "3M"; "Inception" passes through the else branch unchanged.
                if (parent.getSelectedItem().toString().contains("Year")) {
                    year = parent.getSelectedItem().toString().replace(" Year", "");
                } else {
                    year = parent.getSelectedItem().toString().replace(" Month", "M");
                }
                // The first selection happens on setup; only later changes reload the lists
                if (isFirstCall) {
                    periodChanged = true;
                    // Only the current category is refetched here; other tabs keep their cached
                    // data until they are selected, when onPageSelected runs this listener again
                    // for them.
                    switch (category) {
                        case "EQUITY":
                            // Each call makes its own request, and each answer carries its
                            // category and subcategory, which successMF uses to choose the list to
                            // replace.
                            callTopMF(category, "LARGE");
                            callTopMF(category, "MID");
                            callTopMF(category, "MULTI");
                            callTopMF(category, "SMALL");
                            callTopMF(category, "ELSS");
                            break;
                        case "DEBT":
                            callTopMF(category, "Gilt Funds - Medium & Long Term");
                            callTopMF(category, "Income Funds");
                            callTopMF(category, "Short Term Income Funds");
                            callTopMF(category, "Ultra Short Term Funds");
                            callTopMF(category, "Fixed Maturity Plans");
                            break;
                        case "HYBRID":
                            callTopMF(category, "Monthly Income Plans - Short Term");
                            callTopMF(category, "Hybrid - Debt Oriented");
                            callTopMF(category, "Hybrid - Capital Protection");
                            callTopMF(category, "Arbitrage Funds");
                            callTopMF(category, "Hybrid - Equity Oriented");
                            break;
                        case "MoneyMarket":
                            callTopMF(category, "Liquid Fund");
                            callTopMF(category, "Gilt Fund");
                            break;
                    }
                }
                // Set after the check so that the selection made during setup is skipped and every
                // later one reloads.
                isFirstCall = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The pager is built last, so the spinner listener is already in place before any page is
        // created.
        initAdapters();
    }

    private void initAdapters() {
        if (getActivity() == null) {
            return;
        }
        // The page count actually used comes from the tab title array in getCount.
        mainAdapter = new CustomAdapter(getContext(), 5);
        viewPager.setAdapter(mainAdapter);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Tilts pages by their offset from the centre. Worked: the current page (0) is
                // flat, the page one to the right (1) turns -20 degrees, and a page halfway left
                // (-0.5) turns 10 degrees.
                page.setRotationY(position * -20);
            }
        });

        SlidingTabLayout pagerStrip = (SlidingTabLayout) getActivity().findViewById(R.id.pagerStripMF);
        pagerStrip.setDistributeEvenly(false);
        pagerStrip.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab gets the same indicator colour, whatever its position.
                return ContextCompat.getColor(getActivity(), R.color.orange_text);
            }
        });
        pagerStrip.setCustomTabView(R.layout.tab, R.id.tvTabNameT);
        pagerStrip.setViewPager(viewPager);
        LinearLayout pagerTabStrip = (LinearLayout) pagerStrip.getChildAt(0);
        // The page listener is added only after this call, so page 0 never reaches onPageSelected
        // at setup; populateEquity fills it instead, guarded by isFirst.
        viewPager.setCurrentItem(0);
        // Pages up to three away from the current one stay built, so the RecyclerView fields set
        // while instantiating pages keep pointing at attached views.
        viewPager.setOffscreenPageLimit(3);

        selector = new PageSelector();
        // From here on, each tab change goes through PageSelector.onPageSelected.
        viewPager.addOnPageChangeListener(selector);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is active only while the fragment is resumed, so row broadcasts are handled
        // only while it is in the foreground.
        regReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with regReceiver in onResume, so each resume registers once and each pause
        // removes that registration.
        unRegReceiver();
    }

    @Override
    public void successMF(List<GetSetMF> list, String category, String subCategory) {
        switch (category) {
            case "EQUITY":
                switch (subCategory) {
                    case "LARGE":
                        adapterLarge = new ILBA_SnapMF(getActivity(), list, subCategory);
                        // Every list gets a vertical linear layout with nested scrolling turned
                        // off, the same setup showData uses, so a list looks the same whichever
                        // path bound it.
                        rvEqMfLargeCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfLargeCap.setAdapter(adapterLarge);
                        rvEqMfLargeCap.setNestedScrollingEnabled(false);
                        break;
                    case "MID":
                        adapterSmallMid = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvEqMfSMCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfSMCap.setAdapter(adapterSmallMid);
                        rvEqMfSMCap.setNestedScrollingEnabled(false);
                        break;
                    case "SMALL":
                        adapterSmallEQ = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvEqMfSmallCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfSmallCap.setAdapter(adapterSmallEQ);
                        rvEqMfSmallCap.setNestedScrollingEnabled(false);
                        break;
                    case "MULTI":
                        adapterMulti = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvEqMfMulCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfMulCap.setAdapter(adapterMulti);
                        rvEqMfMulCap.setNestedScrollingEnabled(false);
                        break;
                    case "ELSS":
                        adapterElss = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvEqMfElss.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvEqMfElss.setAdapter(adapterElss);
                        rvEqMfElss.setNestedScrollingEnabled(false);
                        break;
                }
                break;

            // These debt keys must match the names sent by the spinner reload, otherwise an answer
            // would match no case and its list would stay as it was.
            case "DEBT":
                switch (subCategory) {
                    case "Gilt Funds - Medium & Long Term":
                        adapterGFM = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvDebtMfGFL.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvDebtMfGFL.setAdapter(adapterGFM);
                        rvDebtMfGFL.setNestedScrollingEnabled(false);
                        break;
                    case "Income Funds":
                        adapterIF = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvDebtMfIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvDebtMfIF.setAdapter(adapterIF);
                        rvDebtMfIF.setNestedScrollingEnabled(false);
                        break;
                    case "Short Term Income Funds":
                        adapterSIF = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvDebtMfSTIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvDebtMfSTIF.setAdapter(adapterSIF);
                        rvDebtMfSTIF.setNestedScrollingEnabled(false);
                        break;
                    case "Ultra Short Term Funds":
                        adapterUSTF = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvDebtMfUSTF.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvDebtMfUSTF.setAdapter(adapterUSTF);
                        rvDebtMfUSTF.setNestedScrollingEnabled(false);
                        break;
                    case "Fixed Maturity Plans":
                        adapterFMP = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvDebtMfFMP.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvDebtMfFMP.setAdapter(adapterFMP);
                        rvDebtMfFMP.setNestedScrollingEnabled(false);
                        break;
                }
                break;

            case "HYBRID":
                switch (subCategory) {
                    case "Monthly Income Plans - Short Term":
                        adapterMIP = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvHybMIP.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvHybMIP.setAdapter(adapterMIP);
                        rvHybMIP.setNestedScrollingEnabled(false);
                        break;
                    case "Hybrid - Debt Oriented":
                        adapterDO = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvHybDO.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvHybDO.setAdapter(adapterDO);
                        rvHybDO.setNestedScrollingEnabled(false);
                        break;
                    case "Hybrid - Capital Protection":
                        adapterSCP = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvHybCP.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvHybCP.setAdapter(adapterSCP);
                        rvHybCP.setNestedScrollingEnabled(false);
                        break;
                    case "Arbitrage Funds":
                        adapterAF = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvHybAF.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvHybAF.setAdapter(adapterAF);
                        rvHybAF.setNestedScrollingEnabled(false);
                        break;
                    case "Hybrid - Equity Oriented":
                        adapterEO = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvHybEO.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvHybEO.setAdapter(adapterEO);
                        rvHybEO.setNestedScrollingEnabled(false);
                        break;
                }
                break;

            // "MoneyMarket" is compared case-sensitively and differs in case from the other
            // category keys, so callers must use this exact spelling.
            case "MoneyMarket":
                switch (subCategory) {
                    case "Liquid Fund":
                        adapterLF = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvMktMf.setAdapter(adapterLF);
                        rvMktMf.setNestedScrollingEnabled(false);
                        break;

                    case "Gilt Fund":
                        adapterGF = new ILBA_SnapMF(getActivity(), list, subCategory);
                        rvMktGilt_Fund.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvMktGilt_Fund.setAdapter(adapterGF);
                        rvMktGilt_Fund.setNestedScrollingEnabled(false);
                        break;
                }
                break;
        }
    }

    @Override
    public void errorMF() {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramErrorMF() {

    }

    /**
     * Binds the cached list for subCat under the current category. It switches on the category
     * field rather than taking it as an argument, so category and map must be set together first.
     * A null map entry leaves that list alone. Worked: with category "DEBT" and subCat "LARGE", no
     * inner case matches and nothing happens.
     */
    private void showData(String subCat) {
        switch (category) {
            case "EQUITY":
                switch (subCat) {
                    case "LARGE":
                        list = map.get(subCat);
                        if (list != null) {
                            // The first bind creates the adapter and attaches it; later calls pass
                            // the new list to the same adapter through datasetChange instead of
                            // rebuilding it.
                            if (adapterLarge == null) {
                                adapterLarge = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvEqMfLargeCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvEqMfLargeCap.setAdapter(adapterLarge);
                                rvEqMfLargeCap.setNestedScrollingEnabled(false);
                            } else {
                                adapterLarge.datasetChange(list);
                            }
                        }
                        break;
                    case "MID":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterSmallMid == null) {
                                adapterSmallMid = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvEqMfSMCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvEqMfSMCap.setAdapter(adapterSmallMid);
                                rvEqMfSMCap.setNestedScrollingEnabled(false);
                            } else {
                                adapterSmallMid.datasetChange(list);
                            }
                        }
                        break;
                    case "SMALL":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterSmallEQ == null) {
                                adapterSmallEQ = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvEqMfSmallCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvEqMfSmallCap.setAdapter(adapterSmallEQ);
                                rvEqMfSmallCap.setNestedScrollingEnabled(false);
                            } else {
                                adapterSmallEQ.datasetChange(list);
                            }
                        }
                        break;
                    case "MULTI":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterMulti == null) {
                                adapterMulti = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvEqMfMulCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvEqMfMulCap.setAdapter(adapterMulti);
                                rvEqMfMulCap.setNestedScrollingEnabled(false);
                            } else {
                                adapterMulti.datasetChange(list);
                            }
                        }
                        break;
                    case "ELSS":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterElss == null) {
                                adapterElss = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvEqMfElss.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvEqMfElss.setAdapter(adapterElss);
                                rvEqMfElss.setNestedScrollingEnabled(false);
                            } else {
                                adapterElss.datasetChange(list);
                            }
                        }
                        break;
                }
                break;

            case "DEBT":
                switch (subCat) {
                    case "Gilt Funds - Medium & Long Term":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterGFM == null) {
                                adapterGFM = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvDebtMfGFL.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvDebtMfGFL.setAdapter(adapterGFM);
                                rvDebtMfGFL.setNestedScrollingEnabled(false);
                            } else {
                                adapterGFM.datasetChange(list);
                            }
                        }
                        break;
                    case "Income Funds":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterIF == null) {
                                adapterIF = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvDebtMfIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvDebtMfIF.setAdapter(adapterIF);
                                rvDebtMfIF.setNestedScrollingEnabled(false);
                            } else {
                                adapterIF.datasetChange(list);
                            }
                        }
                        break;
                    case "Short Term Income Funds":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterSIF == null) {
                                adapterSIF = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvDebtMfSTIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvDebtMfSTIF.setAdapter(adapterSIF);
                                rvDebtMfSTIF.setNestedScrollingEnabled(false);
                            } else {
                                adapterSIF.datasetChange(list);
                            }
                        }
                        break;
                    case "Ultra Short Term Funds":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterUSTF == null) {
                                adapterUSTF = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvDebtMfUSTF.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvDebtMfUSTF.setAdapter(adapterUSTF);
                                rvDebtMfUSTF.setNestedScrollingEnabled(false);
                            } else {
                                adapterUSTF.datasetChange(list);
                            }
                        }
                        break;
                    case "Fixed Maturity Plans":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterFMP == null) {
                                adapterFMP = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvDebtMfFMP.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvDebtMfFMP.setAdapter(adapterFMP);
                                rvDebtMfFMP.setNestedScrollingEnabled(false);
                            } else {
                                adapterFMP.datasetChange(list);
                            }
                        }
                        break;
                }
                break;

            case "HYBRID":
                switch (subCat) {
                    case "Monthly Income Plans - Short Term":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterMIP == null) {
                                adapterMIP = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvHybMIP.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvHybMIP.setAdapter(adapterMIP);
                                rvHybMIP.setNestedScrollingEnabled(false);
                            } else {
                                adapterMIP.datasetChange(list);
                            }
                        }
                        break;
                    case "Hybrid - Debt Oriented":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterDO == null) {
                                adapterDO = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvHybDO.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvHybDO.setAdapter(adapterDO);
                                rvHybDO.setNestedScrollingEnabled(false);
                            } else {
                                adapterDO.datasetChange(list);
                            }
                        }
                        break;
                    case "Hybrid - Capital Protection":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterSCP == null) {
                                adapterSCP = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvHybCP.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvHybCP.setAdapter(adapterSCP);
                                rvHybCP.setNestedScrollingEnabled(false);
                            } else {
                                adapterSCP.datasetChange(list);
                            }
                        }
                        break;
                    case "Arbitrage Funds":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterAF == null) {
                                adapterAF = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvHybAF.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvHybAF.setAdapter(adapterAF);
                                rvHybAF.setNestedScrollingEnabled(false);
                            } else {
                                adapterAF.datasetChange(list);
                            }
                        }
                        break;
                    case "Hybrid - Equity Oriented":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterEO == null) {
                                adapterEO = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvHybEO.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvHybEO.setAdapter(adapterEO);
                                rvHybEO.setNestedScrollingEnabled(false);
                            } else {
                                adapterEO.datasetChange(list);
                            }
                        }
                        break;
                }
                break;

            case "MoneyMarket":
                switch (subCat) {
                    case "Liquid Fund":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterLF == null) {
                                adapterLF = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvMktMf.setAdapter(adapterLF);
                                rvMktMf.setNestedScrollingEnabled(false);
                            } else {
                                adapterLF.datasetChange(list);
                            }
                        }
                        break;

                    case "Gilt Fund":
                        list = map.get(subCat);
                        if (list != null) {
                            if (adapterGF == null) {
                                adapterGF = new ILBA_SnapMF(getActivity(), list, subCat);
                                rvMktGilt_Fund.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvMktGilt_Fund.setAdapter(adapterGF);
                                rvMktGilt_Fund.setNestedScrollingEnabled(false);
                            } else {
                                adapterGF.datasetChange(list);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Starts one fetch for the pair, using the year value current at call time; results reach
     * successMF and failures reach the three error callbacks. The parameters shadow the fields of
     * the same names, so this does not change the fragment's category.
     */
    private void callTopMF(final String category, final String subCategory) {
        mutualFundP = new MutualFundP(this);
        mutualFundP.getMF(category, subCategory, year);
    }

    /**
     * Stores the equity RecyclerViews of a newly built page. Only on its first run does it also
     * fill them from the cached equity map, because page 0 never reaches onPageSelected at setup.
     * As a side effect it sets category and map to equity, which the spinner reload then uses.
     */
    private void populateEquity(View v) {
        rvEqMfLargeCap = (RecyclerView) v.findViewById(R.id.rvEqMfLargeCap);
        rvEqMfSMCap = (RecyclerView) v.findViewById(R.id.rvEqMfSMCap);
        rvEqMfSmallCap = (RecyclerView) v.findViewById(R.id.rvEqMfSmallCap);
        rvEqMfElss = (RecyclerView) v.findViewById(R.id.rvEqMfElss);
        rvEqMfMulCap = (RecyclerView) v.findViewById(R.id.rvEqMfMulCap);
        if (isFirst) {
            category = "EQUITY";
            map = ((MyApplication) getActivity().getApplication()).getMapEq();
            showData("LARGE");
            showData("MID");
            showData("MULTI");
            showData("SMALL");
            showData("ELSS");
            isFirst = false;
        }
    }

    /**
     * Only stores the references; these lists are filled when tab 1 is selected or when a fetch
     * answers through successMF.
     */
    private void populateDebt(View v) {
        rvDebtMfIF = (RecyclerView) v.findViewById(R.id.rvDebtMfIF);
        rvDebtMfSTIF = (RecyclerView) v.findViewById(R.id.rvDebtMfSTIF);
        rvDebtMfUSTF = (RecyclerView) v.findViewById(R.id.rvDebtMfUSTF);
        rvDebtMfGFL = (RecyclerView) v.findViewById(R.id.rvDebtMfGFL);
        rvDebtMfFMP = (RecyclerView) v.findViewById(R.id.rvDebtMfFMP);
    }

    /**
     * The hybrid lists are filled only when tab 2 is selected or when a fetch answers.
     */
    private void populateHybrid(View v) {
        rvHybMIP = (RecyclerView) v.findViewById(R.id.rvHybMIP);
        rvHybDO = (RecyclerView) v.findViewById(R.id.rvHybDO);
        rvHybCP = (RecyclerView) v.findViewById(R.id.rvHybCP);
        rvHybAF = (RecyclerView) v.findViewById(R.id.rvHybAF);
        rvHybEO = (RecyclerView) v.findViewById(R.id.rvHybEO);
    }

    /**
     * The money market lists are filled only when tab 3 is selected or when a fetch answers.
     */
    private void populateMktMoney(View v) {
        rvMktMf = (RecyclerView) v.findViewById(R.id.rvMktMf);
        rvMktGilt_Fund = (RecyclerView) v.findViewById(R.id.rvMktGiltFund);
    }

    /**
     * Receives row taps as "mutualFund" broadcasts carrying the extras "pos", "type" and
     * "subcategory", and resolves the matching fund from the adapter bound for that subcategory.
     */
    private BroadcastReceiver posRcvr = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action ignoring case, in addition to the exact-match filter used at
            // registration.
            if (intent.getAction().equalsIgnoreCase("mutualFund")) {
                StatMethod.hideKeyboard(getActivity());

                // -1 stands for a missing position, and such broadcasts are skipped by the check
                // below.
                int pos = intent.getIntExtra("pos", -1);
                String typeFrom = intent.getStringExtra("type");
                String subName = intent.getStringExtra("subcategory");

                // Only broadcasts whose type equals "snapquote", ignoring case, go on to the
                // lookup.
                if (pos != -1 && typeFrom.equalsIgnoreCase("snapquote")) {
                    GetSetMF getset = null;
                    // The subcategory name picks the adapter whose list was shown; that adapter
                    // must be bound and pos must lie within its list for get to succeed.
                    switch (subName) {
                        case "LARGE":
                            getset = adapterLarge.getList().get(pos);
                            break;
                        case "MID":
                            getset = adapterSmallMid.getList().get(pos);
                            break;
                        case "SMALL":
                            getset = adapterSmallEQ.getList().get(pos);
                            break;
                        case "MULTI":
                            getset = adapterMulti.getList().get(pos);
                            break;
                        case "ELSS":
                            getset = adapterElss.getList().get(pos);
                            break;
                        case "Gilt Funds - Medium & Long Term":
                            getset = adapterGFM.getList().get(pos);
                            break;
                        case "Income Funds":
                            getset = adapterIF.getList().get(pos);
                            break;
                        case "Short Term Income Funds":
                            getset = adapterSIF.getList().get(pos);
                            break;
                        case "Ultra Short Term Funds":
                            getset = adapterUSTF.getList().get(pos);
                            break;
                        case "Fixed Maturity Plans":
                            getset = adapterFMP.getList().get(pos);
                            break;
                        case "Monthly Income Plans - Short Term":
                            getset = adapterMIP.getList().get(pos);
                            break;
                        case "Hybrid - Debt Oriented":
                            getset = adapterDO.getList().get(pos);
                            break;
                        case "Hybrid - Capital Protection":
                            getset = adapterSCP.getList().get(pos);
                            break;
                        case "Arbitrage Funds":
                            getset = adapterAF.getList().get(pos);
                            break;
                        case "Hybrid - Equity Oriented":
                            getset = adapterEO.getList().get(pos);
                            break;
                        case "Liquid Fund":
                            getset = adapterLF.getList().get(pos);
                            break;
                        case "Gilt Fund":
                            getset = adapterGF.getList().get(pos);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Registers for the "mutualFund" action on the host activity; any failure is only printed.
     */
    private void regReceiver() {
        try {
            getActivity().registerReceiver(posRcvr, new IntentFilter("mutualFund"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which this
     * catch absorbs along with any other failure.
     */
    private void unRegReceiver() {
        try {
            getActivity().unregisterReceiver(posRcvr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per entry of R.array.mutualFund. Positions 0 to 3 get their category layout
     * and wire its RecyclerViews into the fragment fields; any other position gets a placeholder
     * page.
     */
    private class CustomAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;
        private String[] titleArray;
        private int count = 5;

        public CustomAdapter(Context context, int count) {
            this.context = context;
            titleArray = context.getResources().getStringArray(R.array.mutualFund);
            inflater = LayoutInflater.from(context);
            this.count = count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come straight from the array, so position must stay below its length.
            return titleArray[position];
        }

        @Override
        public int getCount() {
            // The page count is the number of titles, so adding a title adds a page, and positions
            // past 3 show the placeholder.
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            // Each case calls its populate method so that the fragment fields point at the newly
            // inflated lists before any data is bound.
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.mf_eq, container, false);
                    populateEquity(view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.mf_debt, container, false);
                    populateDebt(view);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.mf_hybrid, container, false);
                    populateHybrid(view);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.mf_market_money, container, false);
                    populateMktMoney(view);
                    break;
            }
            // Any position outside 0 to 3 falls through to here and gets the placeholder layout.
            if (view == null) {
                view = inflater.inflate(R.layout.no_data_pager, container, false);
            }

            // The page must be added to the container here, and the view itself is returned as the
            // page's key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so removing it from the container undoes
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    /**
     * On each tab change, refills that tab's lists from the cache and, after a period change,
     * refetches them for the chosen period.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Hides the loading label whenever the user changes tab.
            tvLoad.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    category = "EQUITY";
                    // category and map are set before the showData calls because showData reads
                    // both fields.
                    map = ((MyApplication) getActivity().getApplication()).getMapEq();
                    showData("LARGE");
                    showData("MID");
                    showData("MULTI");
                    showData("SMALL");
                    showData("ELSS");
                    break;
                case 1:
                    category = "DEBT";
                    map = ((MyApplication) getActivity().getApplication()).getMapDebt();
                    showData("Gilt Funds - Medium & Long Term");
                    showData("Income Funds");
                    showData("Short Term Income Funds");
                    showData("Ultra Short Term Funds");
                    showData("Fixed Maturity Plans");
                    break;
                case 2:
                    category = "HYBRID";
                    map = ((MyApplication) getActivity().getApplication()).getMapHybrid();
                    showData("Monthly Income Plans - Short Term");
                    showData("Hybrid - Debt Oriented");
                    showData("Hybrid - Capital Protection");
                    showData("Arbitrage Funds");
                    showData("Hybrid - Equity Oriented");
                    break;
                case 3:
                    category = "MoneyMarket";
                    map = ((MyApplication) getActivity().getApplication()).getMapMkt();
                    showData("Liquid Fund");
                    showData("Gilt Fund");
                    break;
            }
            // Once a period has been picked, the shown tab is fetched for that period.
            if (periodChanged) {
                // Calls the spinner listener directly with the current selection. periodChanged is
                // set only when isFirstCall is already true, so this always refetches every
                // subcategory of the new tab, and successMF then replaces the lists just filled
                // from the cache.
                spYearMF.getOnItemSelectedListener().onItemSelected(spYearMF, spYearMF.getSelectedView(),
                        spYearMF.getSelectedItemPosition(), spYearMF.getSelectedItemId());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
