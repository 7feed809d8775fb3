/*
 * Runs a grouped symbol search against a Solr scrip index on a background thread and hands the
 * outcome to a SearchPI callback on the UI thread. searchResults escapes and upper-cases the term,
 * takes the instrument filter from checkInstrumenttype, fetches the JSON with getUrl, and uses
 * Gson to map the documents of the first segment group into templist. successResult then runs on
 * the UI thread, reads that shared templist, converts it through JsonReader.srchSymbol2 and calls
 * either showSearchP or errorSearch.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.JsonReader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchP {
    private String TAG = "searchsymbol.SearchP";
    private String assType, fnoType;
    private Service service;
    private SearchPI searchI;
    private Activity activity;
    /**
     * Written by the search thread and read later inside successResult on the UI thread; each new
     * search replaces it.
     */
    private List<GetSetSymbolNew> templist;

    public SearchP(SearchPI searchI, Activity activity, String assType, String fnoType) {
        service = ((MyApplication) activity.getApplication()).getService();
        this.assType = assType;
        this.fnoType = fnoType;
        this.searchI = searchI;
        this.activity = activity;
    }

    public void searchResults(String term, int SId, String SegName) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The query is a prefix match on SearcTerm_s with AND as the default
                        // operator: for the term "m&m" the text becomes M\&M after upper-casing
                        // and escaping, is then URL-encoded, and is followed by the wildcard *.
                        // Results are grouped by Seg_s, with up to 150 documents per group, and
                        // sorted by Sym_t descending.
                        String myUrl = "https://search.example:8983/solr/scrip/select?wt=json&indent=true&q=%7B!q.op=AND%20df=SearcTerm_s%7D" + URLEncoder.encode(escapeQueryChars(term.toUpperCase()), "UTF-8") + "*&fq=Inst_s:" + checkInstrumenttype() + "&rows=10000&sort=Sym_t%20desc&group=true&group.field=Seg_s&group.limit=150";
                        String ResponseRead = getUrl(myUrl);
                        if (ResponseRead == null)
                            successResult(true);
                        JSONObject json1 = new JSONObject(ResponseRead);
                        JSONObject json2 = json1.getJSONObject("grouped");
                        JSONObject json3 = json2.getJSONObject("Seg_s");
                        JSONArray jsonarray1 = json3.getJSONArray("groups");
                        if (jsonarray1 == null)
                            successResult(true);
                        else {
                            // Only the first segment group is used; an empty groups array makes
                            // getJSONObject throw, and the catch reports an error.
                            JSONObject json7 = jsonarray1.getJSONObject(0);
                            JSONObject json4 = json7.getJSONObject("doclist");
                            JSONArray jsonarray2 = json4.getJSONArray("docs");
                            Gson gson = new GsonBuilder().create();
                            templist = Arrays.asList(gson.fromJson(jsonarray2.toString(), GetSetSymbolNew[].class));
                            if (templist.size() == 0)
                                successResult(true);

                            successResult(false);
                        }
                    } catch (Exception e) {
                        // Any network or parse exception on the worker thread ends in an error
                        // callback on the UI thread.
                        successResult(true);
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }).start();
        } catch (Exception e) {
            successResult(true);
            StatMethod.sendCrashlytics(e);
        }
    }

    private String checkInstrumenttype() {
        String value = "";
        // FNO chooses by fnoType, while CURR and COMM choose by the shared StatVar.isFUTCUR flag;
        // any other assType, or a type that matches no branch, returns an empty string.
        switch (assType) {
            case "equity":
                value = "EQUITY";
                break;
            case "FNO":
                if (fnoType.equalsIgnoreCase("fut")) {
                    value = "(FUTSTK OR FUTIDX)";
                } else {
                    if (fnoType.equalsIgnoreCase("opt")) {
                        value = "(OPTSTK OR OPTIDX)";
                    }
                }
                break;
            case "CURR":
                if (StatVar.isFUTCUR.equalsIgnoreCase("FUT")) {
                    value = "FUTCUR";
                } else if (StatVar.isFUTCUR.equalsIgnoreCase("OPT")) {
                    value = "OPTCUR";
                }
                break;
            case "COMM":
                if (StatVar.isFUTCUR.equalsIgnoreCase("FUT")) {
                    value = "FUTCOM";
                } else if (StatVar.isFUTCUR.equalsIgnoreCase("OPT")) {
                    value = "OPTFUT";
                }
                break;
        }
        return value;
    }


    /**
     * The posted runnable reads templist when it runs, not when it is posted, so the success path
     * depends on templist already being set by the caller.
     */
    private void successResult(final boolean error) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (error) {
                            searchI.errorSearch();
                        } else {
                            if (templist == null || templist.size() == 0) {
                                searchI.errorSearch();
                            } else {
                                // A non-empty raw list can still convert to an empty one, and that
                                // case is also reported as an error.
                                ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol2(templist);
                                if (list == null || list.size() == 0) {
                                    searchI.errorSearch();
                                } else {
                                    searchI.showSearchP(list);
                                }
                            }
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private static String escapeQueryChars(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each Solr query-syntax character gets a backslash in front so that it is matched
            // literally; for example, BAJAJ-AUTO becomes BAJAJ\-AUTO.
            if ("\\+-!():^[]\"{}~*?|&;/".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public String getUrl(String myURL) {
        StringBuilder sb = new StringBuilder();
        try {
            URLConnection con = new URL(myURL).openConnection();
            // Only the connect wait is bounded, at 10 seconds; the read loop takes characters one
            // at a time in the platform default charset.
            if (con != null)
                con.setConnectTimeout(10000);
            InputStreamReader in = null;
            if (con != null && con.getInputStream() != null) {
                in = new java.io.InputStreamReader(con.getInputStream(), Charset.defaultCharset());
                BufferedReader bufferedReader = new BufferedReader(in);
                if (bufferedReader != null) {
                    int cp;
                    while ((cp = bufferedReader.read()) != -1) {
                        sb.append((char) cp);
                    }
                    bufferedReader.close();
                }
            }
            in.close();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return sb.toString();
    }

    interface SearchPI {
        void showSearchP(ArrayList<GetSetSymbol> list);

        void errorSearch();

        void paramErrorSearch();
    }
}
