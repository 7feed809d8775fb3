/*
 * Runs symbol searches for one tab and lists the results. SearchResultsP runs the query behind the
 * autocomplete field and returns through the SearchResultsI callbacks. The full result set is kept
 * in resultList, and showList rebuilds the visible rows from it whenever the exchange,
 * futures/options, expiry or call/put choice changes, without querying again. Each time rows are
 * shown, pollPrices hands their symbols to the parent FragSearch, whose prices then arrive as
 * EventBus events in onPrice. Choosing a row saves it to the recent symbols and then opens the
 * quote, the order screen or the watchlist action.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.Action;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.utility.JsonReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of the search screen. The "assType" and "fno" arguments fix which instruments the typed
 * text is searched in (SearchResultsP); the results can be narrowed by exchange and, for options,
 * by expiry, call or put and strike. A row opens the quote, the order screen or the add-to-
 * watchlist dialog. The prices of the rows of the page shown are polled by FragSearch.
 */
public class FragSearchSub extends Fragment implements SearchResultsP.SearchResultsI, ILBA_SS.ILBA_SSI,
        ILBA_SSOpt.ILBA_SSOptI, View.OnClickListener {

    @BindView(R.id.actvSS)
    AutoCompleteTextView ACTV;
    @BindView(R.id.editSS)
    EditText editSS;
    @BindView(R.id.tvNseSS)
    TextView tvNseSS;
    @BindView(R.id.tvBseSS)
    TextView tvBseSS;
    @BindView(R.id.tvMcxSS)
    TextView tvMcxSS;
    @BindView(R.id.tvNcdexSS)
    TextView tvNcdexSS;
    @BindView(R.id.rvSearchSS)
    RecyclerView rvSearchSS;
    @BindView(R.id.tvloadSS)
    TextView tvloadSS;
    @BindView(R.id.tvExpDateO)
    TextView tvExpDateO;
    @BindView(R.id.imgclearSS)
    ImageView imgclearSS;
    @BindView(R.id.llCurrCommSS)
    LinearLayout llCurrCommSS;
    @BindView(R.id.tvFutSS)
    TextView tvFutSS;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvPut)
    TextView tvPut;
    @BindView(R.id.tvOptSS)
    TextView tvOptSS;
    @BindView(R.id.imgNiftySS)
    ImageSwitcher imgNiftySS;
    @BindView(R.id.llNiftySS)
    LinearLayout llNiftySS;
    @BindView(R.id.imgBankNiftySS)
    ImageSwitcher imgBankNiftySS;
    @BindView(R.id.imgPrevO)
    ImageView imgPrevO;
    @BindView(R.id.imgNextO)
    ImageView imgNextO;
    @BindView(R.id.llBankNiftySS)
    LinearLayout llBankNiftySS;
    @BindView(R.id.llIndexSS)
    LinearLayout llIndexSS;
    @BindView(R.id.llChooseExpiry)
    LinearLayout llChooseExpiry;
    @BindView(R.id.tvHeaderSS)
    TextView tvHeaderSS;
    @BindView(R.id.imgGoldSS)
    ImageSwitcher imgGoldSS;
    @BindView(R.id.llGoldSS)
    LinearLayout llGoldSS;
    @BindView(R.id.viewSwitchLoad)
    ViewSwitcher viewSwitchLoad;
    @BindView(R.id.imgSilverSS)
    ImageSwitcher imgSilverSS;
    @BindView(R.id.llSilverSS)
    LinearLayout llSilverSS;
    @BindView(R.id.imgCrudeSS)
    ImageSwitcher imgCrudeSS;
    @BindView(R.id.llCrudeSS)
    LinearLayout llCrudeSS;
    @BindView(R.id.rlCommSS)
    RelativeLayout rlCommSS;

    private Unbinder unbinder;
    /**
     * assType and fnoType keep these defaults until onActivityCreated reads the arguments. fnoType
     * then changes with the futures/options toggle.
     */
    private String assType = "all", fnoType = "";
    private SearchResultsP searchResultsP;
    private ILBA_SS adapter;
    /**
     * This holds the last full result set. showList only filters it, and clearing or an error
     * empties it so that later filter taps do nothing.
     */
    private List<GetSetSymbolNew> resultList = new ArrayList<>();
    /**
     * Exchanges ticked in the filter row; none ticked shows every exchange.
     */
    private Set<String> exchFilter = new HashSet<>();
    /**
     * expiryList holds the distinct, sorted expiry strings of the option results. expiryPos
     * indexes into it and goes back to 0 with every new result set. optType is "CE" or "PE".
     */
    private ArrayList<String> expiryList = new ArrayList<>();
    private int expiryPos = 0;
    private String optType = "CE";
    /**
     * These are the rows of the recents view. sendSelectedObj uses them to open the symbol saved
     * for a recent row.
     */
    private ArrayList<GetSetSymbol> recents = new ArrayList<>();
    /**
     * This is the last list given to pollPrices, kept so that setUserVisibleHint can start polling
     * again when the page comes into view.
     */
    private ArrayList<GetSetSymbol> shownSymbols = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_sub, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read before init because init's visibility rules and SearchResultsP
        // both depend on them.
        if (getArguments() != null) {
            assType = getArguments().getString("assType", "all");
            fnoType = getArguments().getString("fno", "");
        }
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriber is registered only between onResume and onPause, so onPrice receives
        // prices only while the page is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every visibility change, possibly before the view exists. pollPrices checks
        // both the hint and the view, so a hidden page only remembers the list.
        pollPrices(shownSymbols);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        // Currency and commodity tabs start on futures; tvFutSS and tvOptSS switch between them.
        if (fnoType.equalsIgnoreCase("currCom")) {
            fnoType = "fut";
            llCurrCommSS.setVisibility(View.VISIBLE);
            tvFutSS.setSelected(true);
        } else {
            llCurrCommSS.setVisibility(View.GONE);
        }
        // "COMM" shows only MCX and NCDEX. "all" shows all four exchanges. Any other type, such as
        // equity, FNO or CURR, shows NSE and BSE.
        boolean isComm = assType.equalsIgnoreCase("COMM");
        boolean isAll = assType.equalsIgnoreCase("all");
        tvNseSS.setVisibility(!isComm ? View.VISIBLE : View.GONE);
        tvBseSS.setVisibility(!isComm ? View.VISIBLE : View.GONE);
        tvMcxSS.setVisibility(isComm || isAll ? View.VISIBLE : View.GONE);
        tvNcdexSS.setVisibility(isComm || isAll ? View.VISIBLE : View.GONE);
        llIndexSS.setVisibility(assType.equalsIgnoreCase("FNO") ? View.VISIBLE : View.GONE);
        rlCommSS.setVisibility(isComm ? View.VISIBLE : View.GONE);
        llChooseExpiry.setVisibility(View.GONE);
        // Call starts selected to match optType's default of "CE".
        tvCall.setSelected(true);

        rvSearchSS.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultsP = new SearchResultsP(this, getActivity(), assType, fnoType);
        // SearchResultsP backs the autocomplete field, so typing runs its filter, and the replies
        // arrive in showSearchResults, showSearchOpt or the error callbacks.
        ACTV.setAdapter(searchResultsP);
        editSS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Narrows the shown options to strikes starting with the text.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });

        View[] clickable = {imgclearSS, tvNseSS, tvBseSS, tvMcxSS, tvNcdexSS, tvFutSS, tvOptSS, tvCall, tvPut,
                imgPrevO, imgNextO, llNiftySS, llBankNiftySS, llGoldSS, llSilverSS, llCrudeSS};
        for (View view : clickable) {
            view.setOnClickListener(this);
        }
        showRecents();
    }

    /**
     * With nothing typed the list shows the symbols chosen before (StatMethod.saveRecent), newest
     * first, of this tab's instruments.
     */
    private void showRecents() {
        showMessage(getString(R.string.title_search));
        // inst is a regular expression that must match the whole upper-cased instrument. For
        // example, the FNO options tab gives "OPT(STK|IDX)", which matches OPTSTK and OPTIDX but
        // not FUTSTK, and any unlisted type gives ".*".
        String inst = assType.equalsIgnoreCase("equity") ? "EQUITY"
                : assType.equalsIgnoreCase("FNO") ? (isOption() ? "OPT" : "FUT") + "(STK|IDX)"
                : assType.equalsIgnoreCase("CURR") ? "(FUT|OPT)CUR"
                : assType.equalsIgnoreCase("COMM") ? "(FUT|OPT)(COM|FUT)" : ".*";
        ArrayList<GetSetSymbol> saved = StatMethod.getRecentList(getActivity(), "recents");
        recents = new ArrayList<>();
        // The loop walks the saved list from its last entry to its first. A null list starts it at
        // -1, so it does not run at all.
        for (int i = saved == null ? -1 : saved.size() - 1; i >= 0; i--) {
            if (saved.get(i).getInst().toUpperCase().matches(inst)) {
                recents.add(saved.get(i));
            }
        }
        // With no matching recents, the "title_search" message set above stays on screen.
        if (recents.size() != 0) {
            tvHeaderSS.setText("Recently Visited");
            rvSearchSS.setAdapter(new ILBA_SS(getActivity(), new JsonReader().srchSymbolSolar(recents), this, true, true));
            viewSwitchLoad.setDisplayedChild(1);
            pollPrices(recents);
        }
    }

    /**
     * The symbols of the rows shown have their prices polled by the search screen (FragSearch's
     * FetchLtp) while this page is the one in view; the prices come back in onPrice.
     */
    private void pollPrices(ArrayList<GetSetSymbol> symbols) {
        shownSymbols = symbols;
        // Polling starts only when the page is visible, has a view and sits inside FragSearch;
        // otherwise the list is only remembered.
        if (getUserVisibleHint() && getView() != null && getParentFragment() instanceof FragSearch) {
            ((FragSearch) getParentFragment()).startThread(symbols);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrice(GetSetSymbol price) {
        // Prices are dropped when the view is gone or when the list shows the options underlying
        // adapter, which is not an ILBA_SS.
        if (isGone() || !(rvSearchSS.getAdapter() instanceof ILBA_SS)) {
            return;
        }
        ((ILBA_SS) rvSearchSS.getAdapter()).updatePrice(price);
    }

    private boolean isOption() {
        return fnoType.equalsIgnoreCase("opt");
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgclearSS:
                    // Clearing turns off start-of-name matching, empties the results so that
                    // filter taps do nothing, resets the quick-pick images and shows the recents
                    // again.
                    StatVar.selectedCheck = false;
                    ACTV.setText("");
                    resultList = new ArrayList<>();
                    showSwitcher(null);
                    showRecents();
                    break;
                case R.id.tvNseSS:
                    toggleExch(tvNseSS, "NSE");
                    break;
                case R.id.tvBseSS:
                    toggleExch(tvBseSS, "BSE");
                    break;
                case R.id.tvMcxSS:
                    toggleExch(tvMcxSS, "MCX");
                    break;
                case R.id.tvNcdexSS:
                    toggleExch(tvNcdexSS, "NCDEX");
                    break;
                case R.id.tvFutSS:
                case R.id.tvOptSS:
                    // Switching between futures and options changes what SearchResultsP looks for,
                    // so the current text is searched again, and the reply rebuilds the expiry
                    // list.
                    fnoType = v.getId() == R.id.tvFutSS ? "fut" : "opt";
                    tvFutSS.setSelected(!isOption());
                    tvOptSS.setSelected(isOption());
                    searchResultsP.updateFnoType(fnoType);
                    searchAgain();
                    break;
                case R.id.tvCall:
                case R.id.tvPut:
                    // Call and put only filter the results already held, so no new query is
                    // needed.
                    optType = v.getId() == R.id.tvCall ? "CE" : "PE";
                    tvCall.setSelected(optType.equals("CE"));
                    tvPut.setSelected(optType.equals("PE"));
                    showList();
                    break;
                case R.id.imgPrevO:
                    // These bounds keep expiryPos between 0 and size - 1. showList also hides the
                    // arrow at each end.
                    if (expiryPos > 0) {
                        expiryPos--;
                        showList();
                    }
                    break;
                case R.id.imgNextO:
                    if (expiryPos < expiryList.size() - 1) {
                        expiryPos++;
                        showList();
                    }
                    break;
                case R.id.llNiftySS:
                    searchScrip("NIFTY", imgNiftySS);
                    break;
                case R.id.llBankNiftySS:
                    searchScrip("BANKNIFTY", imgBankNiftySS);
                    break;
                case R.id.llGoldSS:
                    searchScrip("GOLD", imgGoldSS);
                    break;
                case R.id.llSilverSS:
                    searchScrip("SILVER", imgSilverSS);
                    break;
                case R.id.llCrudeSS:
                    searchScrip("CRUDEOIL", imgCrudeSS);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void toggleExch(TextView tv, String exch) {
        // Each tap flips the exchange in or out of the filter. For example, ticking NSE and then
        // BSE shows both, and unticking both shows every exchange again.
        tv.setSelected(!tv.isSelected());
        if (tv.isSelected()) {
            exchFilter.add(exch);
        } else {
            exchFilter.remove(exch);
        }
        showList();
    }

    /**
     * Quick pick: the name is searched from its start (StatVar.selectedCheck) and its image shows
     * the selected state.
     */
    private void searchScrip(String name, ImageSwitcher selected) {
        showSwitcher(selected);
        StatVar.selectedCheck = true;
        // setText runs the autocomplete filter, which queries SearchResultsP.
        ACTV.setText(name);
        ACTV.setSelection(name.length());
    }

    private void showSwitcher(ImageSwitcher selected) {
        // Only the chosen switcher shows its second child. Passing null resets all five switchers
        // to their first child.
        ImageSwitcher[] switchers = {imgNiftySS, imgBankNiftySS, imgGoldSS, imgSilverSS, imgCrudeSS};
        for (ImageSwitcher switcher : switchers) {
            switcher.setDisplayedChild(switcher == selected ? 1 : 0);
        }
    }

    private void searchAgain() {
        String term = ACTV.getText().toString().trim();
        // Blank text is not sent. Otherwise the loading message stays up until a callback replaces
        // it.
        if (!term.equals("")) {
            showMessage(getString(R.string.stdLoad));
            searchResultsP.getFilter().filter(term);
        }
    }

    private void showMessage(String msg) {
        tvloadSS.setText(msg);
        viewSwitchLoad.setDisplayedChild(0);
    }

    /**
     * Applies the exchange filter and, for options, the expiry and call/put choice to the last
     * results, then the strike text.
     */
    private void showList() {
        // With no results held, the list is left as it is, for example when an exchange is tapped
        // before any search.
        if (resultList.size() == 0) {
            return;
        }
        ArrayList<GetSetSymbolNew> shown = new ArrayList<>();
        for (GetSetSymbolNew gssn : resultList) {
            if (exchFilter.size() != 0 && !exchFilter.contains(gssn.getExchS().toUpperCase())) {
                continue;
            }
            // In options mode a row must have the expiry at expiryPos and the chosen call or put
            // type.
            if (isOption() && (!gssn.getExpDateS().equals(expiryList.get(expiryPos))
                    || !gssn.getOptTypeS().equalsIgnoreCase(optType))) {
                continue;
            }
            shown.add(gssn);
        }
        if (isOption()) {
            llChooseExpiry.setVisibility(View.VISIBLE);
            tvExpDateO.setText(formatExpiry(expiryList.get(expiryPos)));
            imgPrevO.setVisibility(expiryPos > 0 ? View.VISIBLE : View.INVISIBLE);
            imgNextO.setVisibility(expiryPos < expiryList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            llChooseExpiry.setVisibility(View.GONE);
        }
        // The count covers the rows left after the exchange, expiry and type filters, before any
        // strike text is applied.
        tvHeaderSS.setText(shown.size() + " Results");
        if (shown.size() == 0) {
            showMessage(getString(R.string.no_data));
            return;
        }
        // The adapter is kept in a field so that the strike text watcher can filter it.
        adapter = new ILBA_SS(getActivity(), shown, this, false, true);
        rvSearchSS.setAdapter(adapter);
        pollPrices(new JsonReader().srchSymbol2(shown));
        // The typed strike text is applied again to the new adapter, so it still holds after a
        // change of expiry or of call/put.
        if (isOption() && editSS.getText().length() != 0) {
            adapter.getFilter().filter(editSS.getText().toString());
        }
        viewSwitchLoad.setDisplayedChild(1);
    }

    /**
     * "2020-01-30T00:00:00" is shown as "30-Jan-2020".
     */
    private String formatExpiry(String expiry) {
        try {
            // The time part after "T" is dropped. Text that does not parse is returned unchanged.
            String date = expiry.split("T")[0];
            return new SimpleDateFormat("dd-MMM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            return expiry;
        }
    }

    /**
     * Replies arrive on the UI thread later and are dropped once the page's view is gone.
     */
    private boolean isGone() {
        return getActivity() == null || getView() == null;
    }

    //region SearchResultsI
    @Override
    public void showSearchResults(List<GetSetSymbolNew> list) {
        if (isGone()) {
            return;
        }
        // The list is copied, and the expiries are collected again for each reply.
        resultList = new ArrayList<>(list);
        expiryList = new ArrayList<>();
        if (isOption()) {
            for (GetSetSymbolNew gssn : resultList) {
                // Each expiry appears once. Sorting the strings orders dates correctly because of
                // their year-month-day layout, so "2020-01-30" comes before "2020-02-27".
                if (!expiryList.contains(gssn.getExpDateS())) {
                    expiryList.add(gssn.getExpDateS());
                }
            }
            Collections.sort(expiryList);
        }
        // Each new result set opens on the earliest expiry.
        expiryPos = 0;
        showList();
    }

    @Override
    public void showSearchOpt(ArrayList<String> list) {
        if (isGone()) {
            return;
        }
        // The options underlying list uses its own adapter, and picking an entry calls sendPos.
        rvSearchSS.setAdapter(new ILBA_SSOpt(getActivity(), list, this));
        viewSwitchLoad.setDisplayedChild(1);
    }

    @Override
    public void errorResults() {
        if (isGone()) {
            return;
        }
        // Emptying the results makes later filter taps do nothing until a new search returns.
        resultList = new ArrayList<>();
        showMessage(getString(R.string.no_data));
    }

    @Override
    public void paramErrorResults() {
        if (isGone()) {
            return;
        }
        resultList = new ArrayList<>();
        showMessage(getString(R.string.stdErrMsg));
    }
    //endregion

    /**
     * An underlying picked from the options list is searched like typed text.
     */
    @Override
    public void sendPos(String name) {
        // Setting the text runs the autocomplete filter, which starts a new search for that
        // underlying.
        ACTV.setText(name);
        ACTV.setSelection(name.length());
    }

    @Override
    public void sendSelectedObj(GetSetSymbolNew gssn, String type) {
        try {
            if (getActivity() == null) {
                return;
            }
            StatMethod.hideKeyboard(getActivity());
            ArrayList<GetSetSymbol> symbols = new JsonReader().srchSymbol2(Collections.singletonList(gssn));
            // A recent row has no expiry for srchSymbol2: it opens the symbol saved for it.
            for (GetSetSymbol saved : recents) {
                // Keys are compared without regard to case. If more than one recent matches, the
                // last match is the one used.
                if (saved.getKey().equalsIgnoreCase(gssn.getKey())) {
                    symbols = new ArrayList<>(Collections.singletonList(saved));
                }
            }
            if (symbols == null || symbols.size() == 0) {
                return;
            }
            GetSetSymbol gss = symbols.get(0);
            // Every symbol opened here is saved to the recents first, before the action runs.
            StatMethod.saveRecent(getActivity(), gss);
            // The type chooses the action. Any other type only saves the recent.
            switch (type) {
                case "main":
                    ((Main) getActivity()).gotoSnapQuote(gss);
                    break;
                case "buy":
                    ((Main) getActivity()).gotoPlaceOrder(gss, "BUY");
                    break;
                case "sell":
                    ((Main) getActivity()).gotoPlaceOrder(gss, "SELL");
                    break;
                case "add":
                    new Action().action(gss, "add", getActivity());
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
