/*
 * Acts as the filter behind a symbol autocomplete. The cursor adapter's background query hook
 * builds a Solr search on the scrip index for the typed text, fetches it, and parses response.docs
 * into GetSetSymbolNew objects. Results never pass through a Cursor: the hook returns null and
 * instead posts to a SearchResultsI callback on the UI thread, calling showSearchResults for hits,
 * errorResults (code 1) for no hits and paramErrorResults (code 2) for failures. The instrument
 * filter and row count depend on assType and fnoType, and the match style depends on the static
 * StatVar.selectedCheck flag, which the constructor clears.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.widget.SimpleCursorAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.network.Service;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultsP extends SimpleCursorAdapter {
    /**
     * Maps the symbol_name column to the single text view of the popup row layout; the constructor
     * passes a null cursor, so these only satisfy the parent constructor.
     */
    static final int[] to = {android.R.id.text1};
    static final String[] from = {"symbol_name"};
    /**
     * Holds the last upper-cased and possibly URL-encoded input; checkInstrumenttype reads it, so
     * it has to be set before that method runs.
     */
    private String term = "";
    /**
     * Solr field names, joined below into the fl list that limits which stored fields each
     * returned document carries.
     */
    private String Sid_s = "Sid_s",
            Seg_s = "Seg_s",
            Sym_t = "Sym_t",
            Ticker_t = "Ticker_t",
            TradeSym_t = "TradeSym_t",
            CompName_t = "CompName_t",
            Inst_s = "Inst_s",
            Series_s = "Series_s",
            ExpDate_s = "ExpDate_s",
            OptType_s = "OptType_s",
            Strike_d = "Strike_d",
            ExpCode_s = "ExpCode_s",
            UnderLyingId_s = "UnderLyingId_s",
            _Exch_s = "_Exch_s",
            NSE_tick_size_d = "NSE_tick_size_d",
            NSE_Regular_lot_i = "NSE_Regular_lot_i",
            Mcx_Multiplier_i = "Mcx_Multiplier_i",
            SearcTerm_s = "SearcTerm_s",
            ISIN_code_s = "ISIN_code_s",
            LOT_UNITS_s = "LOT_UNITS_s",
            volume_i = "volume_i",
            ExchTradingSymbol_s = "ExchTradingSymbol_s",
            Upper_ckt_d = "Upper_ckt_d",
            LoweCkt_d = "LoweCkt_d";
    private Activity activity;
    private String assType, fnoType;
    private SearchResultsI searchResultsI;
    private HttpFetch fetchObj;
    private Service service;

    public SearchResultsP(SearchResultsI callback, Activity activity, String assType, String fnoType) {
        super(activity, R.layout.auto_popup, null, from, to);
        try {
            this.assType = assType;
            this.fnoType = fnoType;
            this.activity = activity;
            // Clears the shared selectedCheck flag, so a new adapter starts with the
            // wildcard-in-front query until other code sets the flag.
            StatVar.selectedCheck = false;
            this.searchResultsI = callback;
            service = new Service();
            fetchObj = new HttpFetch();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Takes effect on the next query, because checkInstrumenttype and getRow read fnoType each
     * time a URL is built.
     */
    public void updateFnoType(String fnoType) {
        this.fnoType = fnoType;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A null constraint skips the search entirely, and no callback fires.
        if (constraint != null) {
            try {
                // Upper-casing comes first, so the letter tests below see only capitals and
                // lower-case input searches the same as upper-case input.
                term = constraint.toString().toUpperCase();
                String searchString;
                // A single word made only of letters gets a trailing wildcard, so RELIANCE becomes
                // RELIANCE*; any other single word is URL-encoded and wrapped in wildcards, so M&M
                // becomes *M%26M*.
                if (!term.contains(" ")) {
                    if (!term.matches("^[a-zA-Z]*$")) {
                        term = URLEncoder.encode(term, "UTF-8");
                        searchString = "*" + term + "*";
                    } else {
                        term = URLEncoder.encode(term, "UTF-8");
                        searchString = term + "*";
                    }
                } else {
                    try {
                        // Splitting is on single spaces, so two spaces in a row give an empty
                        // word; the empty word passes the letters-only test and adds a bare *%20*
                        // piece.
                        String[] names = term.split(" ");
                        String matchName = "";
                        for (String name : names) {
                            if (!name.matches("^[a-zA-Z]*$"))
                                matchName += "*" + URLEncoder.encode(name, "UTF-8") + "*" + "%20*";
                            else matchName += name + "*" + "%20*";
                        }
                        // Each word ends with "%20*", and the last "*" is dropped. For example,
                        // "TATA MOT" gives "TATA*%20*MOT*%20" after the trim. Words other than
                        // plain letters are URL-encoded.
                        searchString = matchName.substring(0, matchName.length() - 1).trim();
                    } catch (Exception e) {
                        // Fallback for when building the per-word form fails: the spaces are
                        // removed and the joined text is searched as one prefix.
                        term = term.replace(" ", "");
                        term = URLEncoder.encode(term, "UTF-8");
                        searchString = term + "*";
                    }
                }
                String tempflEquity = Sid_s + "," +
                        Seg_s + "," +
                        Sym_t + "," +
                        Ticker_t + "," +
                        TradeSym_t + "," +
                        CompName_t + "," +
                        Inst_s + "," +
                        Series_s + "," +
                        ExpDate_s + "," +
                        OptType_s + "," +
                        Strike_d + "," +
                        ExpCode_s + "," +
                        UnderLyingId_s + "," +
                        _Exch_s + "," +
                        NSE_tick_size_d + "," +
                        NSE_Regular_lot_i + "," +
                        Mcx_Multiplier_i + "," +
                        SearcTerm_s + "," +
                        ISIN_code_s + "," +
                        LOT_UNITS_s + "," +
                        volume_i + "," +
                        ExchTradingSymbol_s + "," +
                        LoweCkt_d + "," +
                        Upper_ckt_d;

                // The default query puts a * right after the local-params block, so a letters-only
                // term such as RELIANCE* also matches inside SearcTerm_s. The negative filter
                // drops the listed exchange and segment pairs and MCX COM instruments, and hits
                // are sorted by volume_i descending, then by earliest ExpDate_s.
                String urlString = Service.solr + "scrip/select?wt=json&indent=true&q=%7B!q.op=AND%20df=SearcTerm_s%7D*"
                        + searchString + checkInstrumenttype()
                        + "&fq=-((_Exch_s:BSE%20AND%20Seg_s:C)OR(_Exch_s:BSE%20AND%20Seg_s:M)OR(_Exch_s:NSE%20AND%20Seg_s:M)OR(_Exch_s:BSE%20AND%20Seg_s:D)OR(_Exch_s:MCX%20AND%20Inst_s:COM))"
                        + "&rows=" + getRow() + "&sort=volume_i%20desc,ExpDate_s%20asc&fl=" + tempflEquity;
                // index-like or explicitly selected terms are matched from the start only
                if (StatVar.selectedCheck || searchString.toUpperCase().startsWith("NIF") || searchString.toUpperCase().startsWith("BANK"))
                    urlString = Service.solr + "scrip/select?wt=json&indent=true&q=%7B!q.op=AND%20df=SearcTerm_s%7D"
                            + searchString + checkInstrumenttype()
                            + "&fq=-((_Exch_s:BSE%20AND%20Seg_s:C)OR(_Exch_s:BSE%20AND%20Seg_s:M)OR(_Exch_s:NSE%20AND%20Seg_s:M)OR(_Exch_s:BSE%20AND%20Seg_s:D)OR(_Exch_s:MCX%20AND%20Inst_s:COM))"
                            + "&rows=" + getRow() + "&sort=volume_i%20desc,ExpDate_s%20asc&fl=" + tempflEquity;

                // The fetch is synchronous, which is allowed here because the adapter's filter
                // calls this method off the UI thread.
                String ResponseRead = new HttpFetch().getUrl(urlString);
                // An empty body or a bare [] counts as no results (code 1), not as a failure.
                if (ResponseRead == null || ResponseRead.equals("") || ResponseRead.equals("[]")) {
                    sendError(1);
                    return null;
                }

                JSONObject jsonobj = new JSONObject(ResponseRead);
                JSONObject jsonobject1 = jsonobj.getJSONObject("response");
                JSONArray jsonarray2 = jsonobject1.getJSONArray("docs");
                Gson gson = new GsonBuilder().create();
                // A missing response or docs key throws and is reported as code 2; an empty docs
                // array is reported as code 1.
                List<GetSetSymbolNew> templist = Arrays.asList(gson.fromJson(jsonarray2.toString(), GetSetSymbolNew[].class));
                if (templist == null || templist.size() == 0) {
                    sendError(1);
                } else {
                    sendSuccess(templist);
                }
            } catch (Exception e) {
                try {
                    // The inner try keeps a failure while posting the error from escaping the
                    // filter thread.
                    sendError(2);
                } catch (Exception e1) {
                    StatMethod.sendCrashlytics(e1);
                }
            }
        }
        // Always null, so the adapter's own list stays empty and results reach the screen only
        // through the callbacks.
        return null;
    }

    /**
     * Builds the same kind of search as a Retrofit request instead. Query parameters go into a map
     * and the filters into a list, rows is 2000 for CURR and 1000 otherwise, and sorting is by
     * ExpDate_s only. The call is queued, so this method returns null at once, and the outcome
     * arrives later through sendSuccess or sendError.
     */
    public Cursor runQueryOnBackgroundThrea(CharSequence constraint) {
        if (constraint != null) {
            term = constraint.toString().toUpperCase();
            try {
                String searchString = "";
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("wt", "json");
                params.put("indent", "true");
                if (!term.contains(" ")) {
                    if (!term.matches("^[a-zA-Z]*$")) {
                        searchString = "{!q.op=AND df=SearcTerm_s}*" + term + "*";
                    } else {
                        searchString = "{!q.op=AND df=SearcTerm_s}" + term + "*";
                    }
                } else {
                    try {
                        String[] names = term.split(" ");
                        String matchName = "{!q.op=AND df=SearcTerm_s}";
                        for (String name : names) {
                            if (!name.matches("^[a-zA-Z]*$"))
                                matchName += name + " *";
                            else matchName += name + "* *";
                        }
                        // For example, TATA MOT builds {!q.op=AND df=SearcTerm_s}TATA* *MOT* *;
                        // dropping the last character and trimming leaves {!q.op=AND
                        // df=SearcTerm_s}TATA* *MOT*.
                        searchString = matchName.substring(0, matchName.length() - 1).trim();
                    } catch (Exception e) {
                        term = term.replace(" ", "");
                        searchString = "{!q.op=AND df=SearcTerm_s}" + term + "*";
                    }
                }
                params.put("q", searchString);
                List<String> listFq = new ArrayList<>();
                String fq = "Inst_s:" + checkInstrumenttype();
                listFq.add(fq);
                String notLike = "-((_Exch_s:BSE AND Seg_s:C)OR(_Exch_s:NSE AND Seg_s:M)OR(_Exch_s:BSE AND Seg_s:D))";
                listFq.add(notLike);
                if (assType.equalsIgnoreCase("CURR"))
                    params.put("rows", "2000");
                else params.put("rows", "1000");
                params.put("sort", "ExpDate_s asc");
                Log.e("SearchQuery", "searchrequest======requesthit");
                Call<JsonObject> call = service.getData(Service.solr + "scrip/").solrObjS(params, listFq);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response == null || response.equals("") || response.equals("[]")) {
                                sendError(1);
                                return;
                            }
                            // A null body makes the toString call throw, which is reported as code
                            // 2.
                            JSONObject jsonObj = new JSONObject(response.body().toString());
                            JSONObject jsonobject1 = jsonObj.getJSONObject("response");
                            JSONArray jsonarray2 = jsonobject1.getJSONArray("docs");
                            Gson gson = new GsonBuilder().create();
                            List<GetSetSymbolNew> templist = Arrays.asList(gson.fromJson(jsonarray2.toString(), GetSetSymbolNew[].class));
                            Log.e("SearchQuery", "searchrequest======response gya");
                            if (templist == null || templist.size() == 0) {
                                sendError(1);
                            } else {
                                sendSuccess(templist);
                            }
                        } catch (Exception e) {
                            sendError(2);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failures from Retrofit are reported as code 2.
                        sendError(2);
                    }
                });
            } catch (Exception e) {
                sendError(2);
            }
        }
        return null;
    }

    /**
     * Each result method hops to the UI thread with runOnUiThread, so callback implementations may
     * touch views directly.
     */
    private void sendSuccess(final List<GetSetSymbolNew> templist) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchResultsI.showSearchResults(templist);
            }
        });
    }

    /**
     * Makes the same UI-thread hop for a plain string list, which is delivered to showSearchOpt.
     */
    private void sendSuccessOpt(final ArrayList<String> templist) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchResultsI.showSearchOpt(templist);
            }
        });
    }

    /**
     * Code 1 means the search ran but found nothing, and code 2 means it failed; any other code is
     * ignored.
     */
    private void sendError(final int error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (error) {
                    case 1:
                        searchResultsI.errorResults();
                        break;
                    case 2:
                        searchResultsI.paramErrorResults();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private String checkInstrumenttype() {
        String value = "";
        // Returns a whole &fq=Inst_s:... fragment that can be appended straight to a URL. Unlike
        // the plain-value version used for the grouped search, CURR and COMM select by fnoType
        // here. An assType or fnoType that matches no branch returns an empty string, and then no
        // instrument filter is added.
        switch (assType) {
            case "equity":
                value = "&fq=Inst_s:EQUITY";
                break;
            case "FNO":
                if (fnoType.equalsIgnoreCase("fut")) {
                    value = "&fq=Inst_s:(FUTSTK%20OR%20FUTIDX)";
                } else {
                    if (fnoType.equalsIgnoreCase("opt")) {
                        value = "&fq=Inst_s:(OPTSTK%20OR%20OPTIDX)";
                    }
                }
                break;
            case "CURR":
                if (fnoType.equalsIgnoreCase("fut")) {
                    value = "&fq=Inst_s:FUTCUR";
                } else if (fnoType.equalsIgnoreCase("opt")) {
                    value = "&fq=Inst_s:OPTCUR";
                }
                break;
            case "COMM":
                if (fnoType.equalsIgnoreCase("fut")) {
                    value = "&fq=Inst_s:(FUTCOM%20OR%20FUTIDX)";
                } else if (fnoType.equalsIgnoreCase("opt")) {
                    // Depends on term, which by now holds the upper-cased input; GOLDM is letters
                    // only, so URL-encoding leaves it unchanged and the comparison still matches.
                    if (term.equalsIgnoreCase("GOLDM"))
                        value = "&fq=Inst_s:(OPTCOM%20OR%20OPTIDX)";
                    else value = "&fq=Inst_s:(OPTFUT%20OR%20OOPTIDX)";
                }
                break;
        }
        return value;
    }

    // options searches fetch more rows, everything else is capped at 50
    private String getRow() {
        // An assType or fnoType that matches no branch keeps this default; for example, FNO with
        // an empty fnoType returns 50.
        String value = "50";
        switch (assType) {
            case "equity":
                value = "50";
                break;
            case "FNO":
                if (!fnoType.equalsIgnoreCase("fut")) {
                    if (fnoType.equalsIgnoreCase("opt")) {
                        value = "1000";
                    }
                } else {
                    value = "50";
                }
                break;
            case "CURR":
                if (!fnoType.equalsIgnoreCase("fut")) {
                    if (fnoType.equalsIgnoreCase("opt")) {
                        value = "1000";
                    }
                } else {
                    value = "50";
                }
                break;
            case "COMM":
                if (!fnoType.equalsIgnoreCase("fut")) {
                    if (fnoType.equalsIgnoreCase("opt")) {
                        value = "1000";
                    }
                } else {
                    value = "50";
                }
                break;
        }
        return value;
    }

    /**
     * Builds a JSON request body holding the search text, the request number and a segment letter
     * chosen by assType: E for equity and for any unlisted assType, D for FNO, C for CURR and M
     * for COMM. A JSON error is logged, and whatever was built up to that point is returned.
     */
    private String createScripDetail(String symbolName, int req) {
        JSONObject jsonscrip = new JSONObject();
        try {
            jsonscrip.put("Search", symbolName);
            jsonscrip.put("ReqNo", req);
            String segName = "E";
            switch (assType) {
                case "equity":
                    segName = "E";
                    break;
                case "FNO":
                    segName = "D";
                    break;
                case "CURR":
                    segName = "C";
                    break;
                case "COMM":
                    segName = "M";
                    break;
            }
            jsonscrip.put("SegName", segName);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonscrip.toString();
    }

    /**
     * Each of these methods is called on the UI thread by this class.
     */
    interface SearchResultsI {
        void showSearchResults(List<GetSetSymbolNew> list);

        void showSearchOpt(ArrayList<String> list);

        void errorResults();

        void paramErrorResults();
    }
}
