/*
 * Turns server responses into the app's holder objects: sector and index lists, symbol search
 * results, futures and options chains, quote snapshots with market depth, tick updates, FII/DII
 * bar data and security info rows. Responses arrive as JSON text, as already parsed JSON objects
 * or arrays, or as strings split on '^', '|', '#' and '~'. The public methods are independent and
 * keep no shared state, so they can be called in any order. Two private probes check whether a
 * response is a JSON array or object before parsing, and readJsonObjSym is the JSON-to-symbol
 * mapper shared by srchSymbol and fetchNonEq. Most methods catch their own exceptions and return
 * what they had built by then, an empty collection, or in a few cases null.
 */
package com.rs.stoxkart_new.utility;

import android.util.Log;

import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.getset.GetSetTL2;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.markets.GetSetFiiDii;
import com.rs.stoxkart_new.markets.GetSetMktStatus;
import com.rs.stoxkart_new.screen.GetSetFutSymbols;
import com.rs.stoxkart_new.searchsymbol.GetSetNonEq;
import com.rs.stoxkart_new.searchsymbol.GetSetSymbolNew;
import com.rs.stoxkart_new.snapquote.GetSetFutures;
import com.rs.stoxkart_new.snapquote.GetSetSymInfo;
import com.rs.stoxkart_new.snapquote.GetSetTimeSales;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonReader {
    String TAG = "utility.JsonReader";

    /**
     * Keeps only rows whose trimmed Type is "S" or "I". fetchIndex below keeps only "I", and
     * fetchIndexCurr keeps "I" or "C"; the parsing is otherwise the same in all three. A null,
     * empty or non-array response gives an empty list. Each row must have IndexSecId readable as
     * an int and Name, Type and ExchId present. The first row that fails stops the loop, and rows
     * already added are still returned.
     */
    public ArrayList<GetSetSectorIndexMaster> fetchSectorIndexMaster(String response) {
        ArrayList<GetSetSectorIndexMaster> listData = new ArrayList<>();
        try {
            boolean isJsonArray = instanceOfJsonArray(response);
            if (isJsonArray) {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // All four fields are read before the Type filter, so a row of a skipped
                        // type that lacks one of them still throws and ends the whole parse.
                        int mIndexSecId = jsonObject.getInt("IndexSecId");
                        String mName = jsonObject.getString("Name").trim();
                        String mType = jsonObject.getString("Type").trim();
                        String mExchId = jsonObject.getString("ExchId").trim();
                        if (mType.equals("S") || mType.equals("I")) {
                            GetSetSectorIndexMaster obj = new GetSetSectorIndexMaster();

                            obj.setIndexSecId(mIndexSecId);
                            obj.setName(mName);
                            obj.setType(mType);
                            obj.setExchId(mExchId);
                            listData.add(obj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("fetchSectorIndexMaster", e.toString());
        }
        return listData;
    }

    /**
     * Same parsing as fetchSectorIndexMaster, but only rows whose trimmed Type is exactly "I" are
     * kept. For example, rows typed "S", "I" and "C" yield one entry.
     */
    public ArrayList<GetSetSectorIndexMaster> fetchIndex(String response) {
        ArrayList<GetSetSectorIndexMaster> listData = new ArrayList<>();
        try {
            boolean isJsonArray = instanceOfJsonArray(response);
            if (isJsonArray) {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int mIndexSecId = jsonObject.getInt("IndexSecId");
                        String mName = jsonObject.getString("Name").trim();
                        String mType = jsonObject.getString("Type").trim();
                        String mExchId = jsonObject.getString("ExchId").trim();
                        if (mType.equals("I")) {
                            GetSetSectorIndexMaster obj = new GetSetSectorIndexMaster();

                            obj.setIndexSecId(mIndexSecId);
                            obj.setName(mName);
                            obj.setType(mType);
                            obj.setExchId(mExchId);
                            listData.add(obj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("fetchSectorIndexMaster", e.toString());
        }
        return listData;
    }

    /**
     * Same parsing as fetchSectorIndexMaster, but rows typed "I" or "C" are kept and "S" rows are
     * dropped.
     */
    public ArrayList<GetSetSectorIndexMaster> fetchIndexCurr(String response) {
        ArrayList<GetSetSectorIndexMaster> listData = new ArrayList<>();
        try {
            boolean isJsonArray = instanceOfJsonArray(response);
            if (isJsonArray) {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int mIndexSecId = jsonObject.getInt("IndexSecId");
                        String mName = jsonObject.getString("Name").trim();
                        String mType = jsonObject.getString("Type").trim();
                        String mExchId = jsonObject.getString("ExchId").trim();
                        if (mType.equals("I") || mType.equals("C")) {
                            GetSetSectorIndexMaster obj = new GetSetSectorIndexMaster();

                            obj.setIndexSecId(mIndexSecId);
                            obj.setName(mName);
                            obj.setType(mType);
                            obj.setExchId(mExchId);
                            listData.add(obj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("fetchSectorIndexMaster", e.toString());
        }
        return listData;
    }

    /**
     * Returns true only when the first value the tokenizer reads is a JSON array. Null and empty
     * strings return false without tokenizing. A tokenizer error is logged and also gives false,
     * so callers treat malformed text the same as "not an array".
     */
    private boolean instanceOfJsonArray(String str) {
        boolean isJsonArray = false;
        try {
            if (str != null && !str.equals("")) {
                Object json = new JSONTokener(str).nextValue();
                if (json instanceof JSONArray)
                    isJsonArray = true;
            }
        } catch (Exception e) {
            Log.e("instanceOfJsonArray", e.toString());
        }
        return isJsonArray;
    }

    /**
     * Returns each element of a top-level JSON array as a string. Text that is not an array throws
     * inside the try, is logged, and yields an empty list, as an empty array does.
     */
    public ArrayList<String> readOptnNames(String response) {
        ArrayList<String> listData = new ArrayList<>();
        JSONArray jsonArray;
        try {

            jsonArray = new JSONArray(response);
            if (jsonArray.length() == 0)
                return listData;


            for (int i = 0; i < jsonArray.length(); i++)
                listData.add(jsonArray.getString(i));

        } catch (Exception e) {
            Log.e("readOptnNames", e.toString());
        }
        return listData;
    }

    /**
     * Builds one GetSetTL2 per array element, keyed "secID-seg-exch", so a later element with the
     * same key replaces an earlier one. Unlike most readers here it returns null, not an empty
     * map, when the response is not a JSON array. A failing element stops the loop; the map built
     * so far is returned and the exception is reported.
     */
    public HashMap<String, GetSetTL2> fetchTlData(String res) {
        HashMap<String, GetSetTL2> hMap = new HashMap<>();
        JSONArray jsonArray;

        boolean isJsonArray = instanceOfJsonArray(res);
        if (!isJsonArray) return null;
        try {
            jsonArray = new JSONArray(res);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                GetSetTL2 tl = new GetSetTL2();
                tl.setSeg(jsonObj.getJSONObject("bHeader").getString("seg"));
                // Prices use two decimals, or four when the element's segment is "C". This format
                // is created anew for each element, so one element's segment never affects the
                // next.
                DecimalFormat df;
                df = new DecimalFormat("#0.00");
                if (tl.getSeg().equals("C"))
                    df = new DecimalFormat("#0.0000");

                // Percent change always uses two decimals, whatever the segment.
                DecimalFormat df2 = new DecimalFormat("#0.00");

                tl.setSecID(jsonObj.getString("iExchSecurityId"));
                tl.setExch(jsonObj.getJSONObject("bHeader").getString("ei"));
                tl.setLtp(df.format(jsonObj.getDouble("fLastTradedPrice")));
                tl.setAvgPrc(df.format(jsonObj.getDouble("fAverageTradePrice")));
                tl.setPrevClose(df.format(jsonObj.getDouble("fClosePrice")));
                tl.setOpen(df.format(jsonObj.getDouble("fOpenPrice")));
                tl.setHigh(df.format(jsonObj.getDouble("fHighPrice")));
                tl.setLow(df.format(jsonObj.getDouble("fLowPrice")));
                tl.setBidPrc(df.format(jsonObj.getDouble("fTouchBuyPrice")));
                tl.setAskPrc(df.format(jsonObj.getDouble("fTouchSellPrice")));
                // Quantities, volume, trade time and OI are copied as raw strings with no
                // formatting.
                tl.setBidQty(jsonObj.getString("iTouchBuyQty"));
                tl.setAskQty(jsonObj.getString("iTouchSellQty"));
                tl.setVolume(jsonObj.getString("iVolTradedToday"));
                tl.setLtt(jsonObj.getString("sLastTradeTime"));
                tl.setOi(jsonObj.getString("iOI"));
                // The percent is computed locally from net change over previous close rather than
                // read from the feed. For example, change 5 and close 200 give 2.5, stored as
                // "2.50". A zero close leaves the percent at 0, which avoids dividing by zero.
                double change = jsonObj.getDouble("fNetPriceChange");
                double perChg = 0.0;
                double close = jsonObj.getDouble("fClosePrice");
                if (close != 0.0)
                    perChg = (change / close) * 100;


                tl.setPercChng(df2.format(perChg));
                tl.setChange(df.format(change));
                // The key joins security id, segment and exchange with hyphens, the same
                // "secID-seg-exch" layout used by readAllData, readJsonObjSym and the futures
                // readers.
                tl.setKey(tl.getSecID() + "-" + tl.getSeg() + "-" + tl.getExch());

                hMap.put(tl.getKey(), tl);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return hMap;
    }

    /**
     * Fills the given ESI_Master in place from a JSON array of three arrays: exchanges at index 0,
     * segments at 1 and instruments at 2. All three are fetched before any loop runs, so if one of
     * them is missing nothing at all is registered. A bad row inside a loop stops processing
     * there, keeping rows already registered. The same object that was passed in is returned.
     */
    public ESI_Master esiMaster(ESI_Master esiMaster, JSONArray JsonArray) {
        try {
            JSONArray jsonExchArray = JsonArray.getJSONArray(0);
            JSONArray jsonSegArray = JsonArray.getJSONArray(1);
            JSONArray jsonInstArray = JsonArray.getJSONArray(2);

            // EXCHANGE
            if (jsonExchArray != null) {

                for (int i = 0; i < jsonExchArray.length(); i++) {

                    JSONObject jonsObj = jsonExchArray.getJSONObject(i);

                    int eId = jonsObj.getInt("EXCH_ID");
                    String eName = jonsObj.getString("EXCH_NAME");
                    // Each exchange is registered as name to id.
                    esiMaster.setExchID(eName, eId);
                }
            }

            // SEGMENT
            if (jsonSegArray != null) {

                for (int i = 0; i < jsonSegArray.length(); i++) {

                    JSONObject jonsObj = jsonSegArray.getJSONObject(i);

                    int eId = jonsObj.getInt("ExchID");
                    String sName = jonsObj.getString("SegCode");
                    int sId = jonsObj.getInt("SegId");
                    // Each segment is registered together with the id of its exchange.
                    esiMaster.setSegID(eId, sName, sId);
                }
            }

            // INSTRUMENT
            if (jsonInstArray != null) {

                for (int i = 0; i < jsonInstArray.length(); i++) {

                    JSONObject jonsObj = jsonInstArray.getJSONObject(i);

                    int iId = jonsObj.getInt("INST_ID");
                    String iName = jonsObj.getString("INST_NAME");
                    int segId = jonsObj.getInt("SEG_ID");
                    // Each instrument is registered together with the id of its segment.
                    esiMaster.setInstID(segId, iName, iId);
                }
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return esiMaster;
    }

    /**
     * Accepts either a JSON array of symbol objects or one bare symbol object, and maps each one
     * through readJsonObjSym. An empty array returns at once. Text that is neither an array nor an
     * object gives an empty list. Exceptions are swallowed with no logging.
     */
    public ArrayList<GetSetSymbol> srchSymbol(String res) {
        ArrayList<GetSetSymbol> symList = new ArrayList<>();
        JSONArray jsonArray;
        GetSetSymbol symbol;
        try {
            boolean isJsonArray = instanceOfJsonArray(res);
            if (isJsonArray) {
                jsonArray = new JSONArray(res);
                if (jsonArray.length() == 0) {
                    return symList;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    symbol = readJsonObjSym(jsonObj);

                    // readJsonObjSym returns a partly filled symbol when a field is missing, not
                    // null, so this check only drops elements for which no object was created.
                    if (symbol != null) symList.add(symbol);
                }
            } else {
                // Reached when the text is not an array; a single object yields a one-element
                // list.
                boolean isJsonObj = instanceOfJsonObject(res);
                if (isJsonObj) {
                    JSONObject jsonObj = new JSONObject(res);
                    symbol = readJsonObjSym(jsonObj);
                    symList.add(symbol);
                }
            }
        } catch (Exception e) {
        }
        return symList;
    }

    /**
     * Returns true only when the first tokenized value is a JSON object. Any exception while
     * tokenizing gives false. Unlike instanceOfJsonArray, there is no early check for null or
     * empty input.
     */
    private boolean instanceOfJsonObject(String res) {
        boolean isJsonObj = false;
        try {
            Object json = new JSONTokener(res).nextValue();
            if (json instanceof JSONObject) {
                isJsonObj = true;
            }
        } catch (Exception e) {
            isJsonObj = false;
        }
        return isJsonObj;
    }

    /**
     * Maps one search-result object into a GetSetSymbol. Fields are read in order inside one try,
     * so when one is missing or of the wrong type every later field stays unset and the partly
     * filled object is still returned, with no logging. MULTIPLIER comes last, so it is set only
     * when every earlier field was read.
     */
    private GetSetSymbol readJsonObjSym(JSONObject json) {
        GetSetSymbol symbol = null;
        try {
            symbol = new GetSetSymbol();
            symbol.setExch(json.getString("EXCHANGE_ID").trim());
            symbol.setSeg(json.getString("SEGMENTCODE").trim());
            symbol.setInst(json.getString("INSTRUMENT_NAME").trim());
            symbol.setSecID(json.getString("EXCH_SECURITY_ID").trim());
            symbol.setSeries(json.getString("GROUP_SERIES_INDICATOR").trim());
            symbol.setIsin(json.getString("ISIN_CODE").trim());

            // For segment "E" (any case), the long name comes from SYMBOL_NAME and the short name
            // from SYMBOL. For every other segment, SYMBOL becomes the long name and
            // TRADING_SYMBOL the short one.
            if (symbol.getSeg().equalsIgnoreCase("E")) {
                symbol.setSymLong(json.getString("SYMBOL_NAME").trim());
                symbol.setSymShort(json.getString("SYMBOL").trim());
            } else {
                symbol.setSymLong(json.getString("SYMBOL").trim());
                symbol.setSymShort(json.getString("TRADING_SYMBOL").trim());
            }
            symbol.setTradeSym(json.getString("TRADING_SYMBOL").trim());
            symbol.setTickSize(json.getDouble("NSE_TICK_SIZE"));
            symbol.setlCkt(json.getDouble("LOWER_CURCUIT_LIMIT"));
            symbol.setuCkt(json.getDouble("UPPER_CURCUIT_LIMIT"));
            symbol.setExpDate(json.getString("EXPIRY_DATE").trim());
            symbol.setLotSize(json.getLong("NSE_REGULAR_LOT"));
            symbol.setOptnType(json.getString("OPTION_TYPE").trim());
            symbol.setUnderlying(json.getString("UNDERLYING_SYM").trim());
            symbol.setUnderlyingSecID(json.getString("UNDERLYING_ASSET").trim());
            symbol.setExpiry(json.getString("EXP_DATE").trim());
            symbol.setExpCode(json.getString("EXPIRY_ROW_NO").trim());
            // The key is built here, after the id, segment and exchange fields above are set;
            // moving it earlier would give a key made of unset values.
            symbol.setKey(symbol.getSecID() + "-" + symbol.getSeg() + "-" + symbol.getExch());
            // A non-empty strike is reformatted with at most two decimals and no trailing zeros.
            // For example, "24500.000000" becomes "24500" and "102.456" becomes "102.46". An empty
            // strike is stored as "". A value that cannot be parsed as a number throws and leaves
            // the strike and multiplier unset.
            String strikePrc = json.getString("STRIKE_PRICE").trim();
            if (!strikePrc.equals("")) {
                DecimalFormat df = new DecimalFormat("#.##");
                strikePrc = df.format(Double.parseDouble(strikePrc));
            }
            symbol.setStrkPrc(strikePrc);
            // LOT_UNIT is read only when the exchange is "mcx" in any case; other exchanges need
            // not carry that field.
            if (symbol.getExch().toLowerCase().equals("mcx")) {
                symbol.setLotUnit(json.getString("LOT_UNIT"));
            }

            symbol.setMultiplier(json.getDouble("MULTIPLIER"));
        } catch (Exception e) {
        }
        return symbol;
    }

    /**
     * Collects the non-empty strings of a JSON array in order. Text that is not an array is
     * reported and gives an empty list.
     */
    public ArrayList<String> fetchOthers(String apiRes) {
        ArrayList<String> arlList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(apiRes);

            for (int i = 0; i < jsonArray.length(); i++) {
                String pName = jsonArray.getString(i);
                if (pName != null && !pName.equals(""))
                    arlList.add(pName);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return arlList;
    }

    /**
     * Sorts derivative rows into futures, calls and puts. Only objects that carry a MKT_TYPE field
     * are considered. Futures are picked by the five FUT* instrument names and options by the four
     * OPT* names. Rows with any other instrument name are skipped.
     */
    public GetSetNonEq fetchNonEq(String apiRes) {
        GetSetNonEq nonEq = new GetSetNonEq();
        ArrayList<GetSetSymbol> futList = new ArrayList<>();
        ArrayList<GetSetSymbol> callList = new ArrayList<>();
        ArrayList<GetSetSymbol> putList = new ArrayList<>();

        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(apiRes);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("MKT_TYPE")) {
                    String inst = jsonObject.getString("INSTRUMENT_NAME").trim();

                    switch (inst.toUpperCase()) {
                        case "FUTCUR":
                        case "FUTIDX":
                        case "FUTSTK":
                        case "FUTIVX":
                        case "FUTCOM":
                            futList.add(readJsonObjSym(jsonObject));
                            break;
                        case "OPTIDX":
                        case "OPTSTK":
                        case "OPTFUT":
                        case "OPTCUR":
                            // Options are split by OPTION_TYPE: "CE" goes to the call list and
                            // "PE" to the put list. Any other value drops the row.
                            String optnType = jsonObject.getString("OPTION_TYPE").trim().toUpperCase();
                            switch (optnType) {
                                case "CE":
                                    callList.add(readJsonObjSym(jsonObject));
                                    break;
                                case "PE":
                                    putList.add(readJsonObjSym(jsonObject));
                                    break;
                            }
                            break;
                    }
                }
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // The lists are stored after the catch, so a failure partway through still returns every
        // row sorted before it.
        nonEq.setFutList(futList);
        nonEq.setCallList(callList);
        nonEq.setPutList(putList);
        return nonEq;
    }

    /**
     * Parses one quote snapshot into a one-entry map keyed "secID-seg-exch". The feed fields
     * (prices, times, depth and totals) come from the nested "Bcastdata" object. Percent change,
     * 52-week, month, week and two-week ranges, circuit limits, pivot levels and OI come from the
     * top-level object. Any missing field makes the method return an empty map, because the entry
     * is put only at the very end and the catch swallows the error.
     */
    public HashMap<String, GetSetValues> readAllData(String res) {
        HashMap<String, GetSetValues> hMap = new HashMap<>();
        JSONObject jsonObj;

        // Built with US symbols so its output always uses a dot as the decimal separator, which
        // Double.parseDouble at the Tper_change line needs. The df format below follows the device
        // locale and is used only for display strings.
        DecimalFormat df2 = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        try {
            boolean isJsonObj = instanceOfJsonObject(res);
            if (!isJsonObj)
                return hMap;
            jsonObj = new JSONObject(res);

            JSONObject jsonObjFeed = jsonObj.getJSONObject("Bcastdata");

            DecimalFormat df = new DecimalFormat("#0.00");
            GetSetValues AllData = new GetSetValues();
            String exch = jsonObjFeed.getJSONObject("bHeader").getString("ei");
            String seg = jsonObjFeed.getJSONObject("bHeader").getString("seg");
            // Segment "C" (any case) switches every display value of this quote to four decimals,
            // including depth prices and pivots.
            if (seg.equalsIgnoreCase("C"))
                df = new DecimalFormat("#0.0000");
            double mLTP = jsonObjFeed.getDouble("fLastTradedPrice");
            double yClose = jsonObjFeed.getDouble("fClosePrice");
            double change = jsonObjFeed.getDouble("fNetPriceChange");
            double open = jsonObjFeed.getDouble("fOpenPrice");
            double high = jsonObjFeed.getDouble("fHighPrice");
            double low = jsonObjFeed.getDouble("fLowPrice");

            double atp = jsonObjFeed.getDouble("fAverageTradePrice");
            String lastTradeQty = jsonObjFeed.getString("iLastTradeQty");
            String lastTradeTime = jsonObjFeed.getString("sLastTradeTime");
            String lastUpdateTime = jsonObjFeed.getString("sLastUpdateTime");

            String volume = jsonObjFeed.getString("iVolTradedToday");
            // The percent is rounded to two decimals first, then shown through df. For example,
            // 1.23456 becomes "1.23", then 1.23, shown as "1.23", or "1.2300" for segment "C".
            double perChg = Double.parseDouble(df2.format(jsonObj.getDouble("Tper_change")));
            String secID = jsonObjFeed.getString("iExchSecurityId");
            String key = secID + "-" + seg + "-" + exch;

            AllData.setLtp(df.format(mLTP));
            AllData.setPercChng(df.format(perChg));
            AllData.setVolume(volume);
            AllData.setChange(df.format(change));
            AllData.setClose(df.format(yClose));
            AllData.setOpen(df.format(open));
            AllData.setAtp(df.format(atp));
            AllData.setHigh(df.format(high));
            AllData.setLow(df.format(low));
            AllData.setLtt(lastTradeTime);
            AllData.setLtq(lastTradeQty);
            AllData.setLut(lastUpdateTime);

            double bid = 0;
            double ask = 0;
            String bidQ = "";
            String askQ = "";
            String askOrdNo;
            String bidOrdNo;
            // Each "submbp" level fills position i of six parallel arrays (ask price, ask
            // quantity, bid price, bid quantity, bid order count and ask order count), so index i
            // refers to the same depth level in every array. An empty depth list gives six
            // zero-length arrays.
            JSONArray jsonArray = jsonObjFeed.getJSONArray("submbp");
            String[] aPlist = new String[jsonArray.length()];
            String[] aQlist = new String[jsonArray.length()];
            String[] bPlist = new String[jsonArray.length()];
            String[] bQlist = new String[jsonArray.length()];
            String[] bOrderList = new String[jsonArray.length()];
            String[] aOrderList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjBS = jsonArray.getJSONObject(i);
                bidQ = jsonObjBS.getString("iBuyqty");
                askQ = jsonObjBS.getString("iSellqty");
                bid = jsonObjBS.getDouble("fBuyprice");
                ask = jsonObjBS.getDouble("fSellprice");
                askOrdNo = jsonObjBS.getString("iSellordno");
                bidOrdNo = jsonObjBS.getString("iBuyordno");

                aPlist[i] = df.format(ask);
                aQlist[i] = askQ;
                bPlist[i] = df.format(bid);
                bQlist[i] = bidQ;
                bOrderList[i] = bidOrdNo;
                aOrderList[i] = askOrdNo;
            }
            AllData.setApArray(aPlist);
            AllData.setAqArray(aQlist);
            AllData.setBpArray(bPlist);
            AllData.setBqArray(bQlist);
            AllData.setaOrdArray(aOrderList);
            AllData.setbOrdArray(bOrderList);

            AllData.setTotalBuy(jsonObjFeed.getString("iTotalBuyQty"));
            AllData.setTotalSell(jsonObjFeed.getString("iTotalSellQty"));

            double hi52wk = jsonObj.getDouble("_52WeekHigh");
            double lo52wk = jsonObj.getDouble("_52WeekLow");
            double moLow = jsonObj.getDouble("MonthLow");
            double moHigh = jsonObj.getDouble("MonthHigh");
            double _1wkLo = jsonObj.getDouble("_1WeekLow");
            double _1wkHigh = jsonObj.getDouble("_1WeekHigh");
            double _2wkLo = jsonObj.getDouble("_2WeekLow");
            double _2wkHigh = jsonObj.getDouble("_2WeekHigh");
            double cktLo = jsonObj.getDouble("LowerCircut");
            double cktHigh = jsonObj.getDouble("UpperCircut");

            double R1 = jsonObj.getDouble("R1");
            double R2 = jsonObj.getDouble("R2");
            double R3 = jsonObj.getDouble("R3");
            double pivot = jsonObj.getDouble("PivotPoint");
            double S1 = jsonObj.getDouble("S1");
            double S2 = jsonObj.getDouble("S2");
            double S3 = jsonObj.getDouble("S3");

            // OI must be readable as a long; it is turned into a string by concatenation, without
            // decimal formatting.
            String OI = jsonObj.getLong("OI") + "";
            AllData.setR1(df.format(R1));
            AllData.setR2(df.format(R2));
            AllData.setR3(df.format(R3));

            AllData.setPivot(df.format(pivot));
            AllData.setS1(df.format(S1));
            AllData.setS2(df.format(S2));
            AllData.setS3(df.format(S3));

            AllData.setlCkt(df.format(cktLo));
            AllData.setuCkt(df.format(cktHigh));

            AllData.setYrHigh(df.format(hi52wk));
            AllData.setYrLow(df.format(lo52wk));
            AllData.setMonthLow(df.format(moLow));
            AllData.setMonthHigh(df.format(moHigh));

            AllData.setWeekLow(df.format(_1wkLo));
            AllData.setWeekHigh(df.format(_1wkHigh));
            AllData.setTwoWeekLow(df.format(_2wkLo));
            AllData.setTwoWeekHigh(df.format(_2wkHigh));
            AllData.setOi(OI);
            AllData.setKey(key);
            // Trade value is average price times volume. For example, 250.5 × 1000 gives 250500.0.
            // A volume string that is not a whole number makes Long.parseLong throw before the
            // put, so the method returns an empty map.
            AllData.setTradeValue(atp * Long.parseLong(volume));
            hMap.put(key, AllData);
        } catch (Exception e) {
        }
        return hMap;
    }

    /**
     * Builds bar data for one investor category: pos 1 keeps "EQUITY-FIICM" rows and pos 2 keeps
     * "EQUITY-DIICM" rows, matched in any case. Any other pos returns an empty list. A first pass
     * collects NetInv values to find the scale. A second pass builds one item per matching row,
     * keeping the array order, with its bar length scaled to the largest value on the same side of
     * zero.
     */
    public ArrayList<GetSetFiiDii> fetchFiiDii(JSONArray jsonArray, int pos) {
        ArrayList<GetSetFiiDii> listFiiData = new ArrayList<>();
        try {
            // This array has one slot per row of the input. Rows of other categories keep 0 here,
            // so they take part in the max and min below as zeros.
            double[] arr = new double[jsonArray.length()];

            switch (pos) {
                case 1:
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("EQUITY-FIICM")) {
                            arr[i] = jsonObject.getDouble("NetInv");
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("EQUITY-DIICM")) {
                            arr[i] = jsonObject.getDouble("NetInv");
                        }
                    }
                    break;
            }

            // Starting at -1 means that when every value is negative, the zeros of unmatched rows
            // (if any) or -1 remain the maximum. Positive bars are only scaled against this value.
            double maxNIValue = -1.0;
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] > maxNIValue) {
                    maxNIValue = arr[i];
                }
            }
            double minNIValue = maxNIValue; // No value in array can be greater than this
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] < minNIValue) {
                    minNIValue = arr[i];
                }
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GetSetFiiDii getSetFiiDii = new GetSetFiiDii();

                switch (pos) {
                    case 1:
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("EQUITY-FIICM")) {
                            double netInvestment = jsonObject.getDouble("NetInv");
                            double grossSales = jsonObject.getDouble("GRSales");
                            double grossPurchase = jsonObject.getDouble("GRPurchase");
                            String usdInr = jsonObject.getString("USDToINR");
                            double netInvUsd = jsonObject.getDouble("InvInUSDMil");
                            String date = jsonObject.getString("Date").trim();

                            // Bar length runs up to 80: a positive value is scaled by the largest
                            // value and a negative one by the smallest. For example, with 200, 100
                            // and -50, the value 100 gives |100/200 × 80| = 40 and -50 gives
                            // |-50/-50 × 80| = 80. A zero gives length 0.
                            if (netInvestment == 0) {
                                getSetFiiDii.setLength(0);
                            } else if (netInvestment < 0) {
                                getSetFiiDii.setLength(Math.abs((netInvestment / minNIValue) * 80));
                            } else {
                                getSetFiiDii.setLength(Math.abs((netInvestment / maxNIValue) * 80));
                            }

                            getSetFiiDii.setGrossSale(grossSales);
                            getSetFiiDii.setGrossPur(grossPurchase);
                            getSetFiiDii.setUsdInr(usdInr);
                            getSetFiiDii.setNetInvUsd(netInvUsd);
                            getSetFiiDii.setDate(date);
                            getSetFiiDii.setNetInv(netInvestment);
                            listFiiData.add(getSetFiiDii);
                        }
                        break;
                    case 2:
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("EQUITY-DIICM")) {
                            double netInvestment = jsonObject.getDouble("NetInv");
                            String date = jsonObject.getString("Date").trim();
                            double grossSales = jsonObject.getDouble("GRSales");
                            double grossPurchase = jsonObject.getDouble("GRPurchase");
                            String usdInr = jsonObject.getString("USDToINR");
                            double netInvUsd = jsonObject.getDouble("InvInUSDMil");
                            if (netInvestment == 0) {
                                getSetFiiDii.setLength(0);
                            } else if (netInvestment < 0) {
                                getSetFiiDii.setLength(Math.abs((netInvestment / minNIValue) * 80));
                            } else {
                                getSetFiiDii.setLength(Math.abs((netInvestment / maxNIValue) * 80));
                            }
                            getSetFiiDii.setDate(date);
                            getSetFiiDii.setNetInv(netInvestment);
                            getSetFiiDii.setGrossPur(grossPurchase);
                            getSetFiiDii.setGrossSale(grossSales);
                            getSetFiiDii.setUsdInr(usdInr);
                            getSetFiiDii.setNetInvUsd(netInvUsd);
                            listFiiData.add(getSetFiiDii);
                        }
                        break;
                }
            }

        } catch (JSONException e) {
            // Only JSONException is caught here. Other runtime exceptions reach the caller, and on
            // a caught failure the items built so far are returned.
            StatMethod.sendCrashlytics(e);
        }
        return listFiiData;
    }

    /**
     * The same two-pass scaling as fetchFiiDii, applied to derivative categories. type 1 keeps
     * "INDEX FUTURES", 2 "Index Options", 3 "Stock Futures" and 4 "Stock Options", compared
     * ignoring case. Any other type returns an empty list. Rows of other categories leave zeros in
     * the scale array, and bar lengths again run up to 80.
     */
    public ArrayList<GetSetFiiDii> fetchFiiDerv(JSONArray jsonArray, int type) {
        ArrayList<GetSetFiiDii> listFiiData = new ArrayList<>();
        try {
            double[] arr = new double[jsonArray.length()];
            switch (type) {
                case 1:
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("INDEX FUTURES")) {
                            arr[i] = jsonObject.getDouble("NetInv");
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Index Options")) {
                            arr[i] = jsonObject.getDouble("NetInv");
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Stock Futures")) {
                            arr[i] = jsonObject.getDouble("NetInv");
                        }
                    }
                    break;
                case 4:
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Stock Options")) {
                            arr[i] = jsonObject.getDouble("NetInv");
                        }
                    }
                    break;
            }

            // As in fetchFiiDii, the -1 start and the zeros of unmatched rows bound the maximum
            // used for positive bars.
            double maxNIValue = -1.0;
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] > maxNIValue) {
                    maxNIValue = arr[i];
                }
            }
            double minNIValue = maxNIValue; // No value in array can be greater than this
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] < minNIValue) {
                    minNIValue = arr[i];
                }
            }


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GetSetFiiDii getSetFiiDii = new GetSetFiiDii();

                switch (type) {
                    case 1:
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("INDEX FUTURES")) {
                            double netInvestment = jsonObject.getDouble("NetInv");
                            double grossSales = jsonObject.getDouble("GRSales");
                            double grossPurchase = jsonObject.getDouble("GRPurchase");
                            String usdInr = jsonObject.getString("USDToINR");
                            double netInvUsd = jsonObject.getDouble("InvInUSDMil");
                            String date = jsonObject.getString("Date").trim();

                            // Zero, negative and positive values are scaled the same way as in
                            // fetchFiiDii. For example, with a smallest value of -400, a value of
                            // -100 gets length 20.
                            if (netInvestment == 0) {
                                getSetFiiDii.setLength(0);
                            } else if (netInvestment < 0) {
                                getSetFiiDii.setLength(Math.abs((netInvestment / minNIValue) * 80));
                            } else {
                                getSetFiiDii.setLength(Math.abs((netInvestment / maxNIValue) * 80));
                            }


                            getSetFiiDii.setGrossSale(grossSales);
                            getSetFiiDii.setGrossPur(grossPurchase);
                            getSetFiiDii.setUsdInr(usdInr);
                            getSetFiiDii.setNetInvUsd(netInvUsd);
                            getSetFiiDii.setDate(date);
                            getSetFiiDii.setNetInv(netInvestment);
                            listFiiData.add(getSetFiiDii);
                        }

                        break;
                    case 2:
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Index Options")) {
                            double netInvestment = jsonObject.getDouble("NetInv");
                            String date = jsonObject.getString("Date").trim();
                            double grossSales = jsonObject.getDouble("GRSales");
                            double grossPurchase = jsonObject.getDouble("GRPurchase");
                            String usdInr = jsonObject.getString("USDToINR");
                            double netInvUsd = jsonObject.getDouble("InvInUSDMil");
                            if (netInvestment == 0) {
                                getSetFiiDii.setLength(0);
                            } else if (netInvestment < 0) {
                                getSetFiiDii.setLength(Math.abs((netInvestment / minNIValue) * 80));
                            } else {
                                getSetFiiDii.setLength(Math.abs((netInvestment / maxNIValue) * 80));
                            }
                            getSetFiiDii.setDate(date);
                            getSetFiiDii.setNetInv(netInvestment);
                            getSetFiiDii.setGrossPur(grossPurchase);
                            getSetFiiDii.setGrossSale(grossSales);
                            getSetFiiDii.setUsdInr(usdInr);
                            getSetFiiDii.setNetInvUsd(netInvUsd);
                            listFiiData.add(getSetFiiDii);
                        }
                        break;
                    case 3:
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Stock Futures")) {
                            double netInvestment = jsonObject.getDouble("NetInv");
                            double grossSales = jsonObject.getDouble("GRSales");
                            double grossPurchase = jsonObject.getDouble("GRPurchase");
                            String usdInr = jsonObject.getString("USDToINR");
                            double netInvUsd = jsonObject.getDouble("InvInUSDMil");
                            String date = jsonObject.getString("Date").trim();
                            if (netInvestment == 0) {
                                getSetFiiDii.setLength(0);
                            } else if (netInvestment < 0) {
                                getSetFiiDii.setLength(Math.abs((netInvestment / minNIValue) * 80));
                            } else {
                                getSetFiiDii.setLength(Math.abs((netInvestment / maxNIValue) * 80));
                            }
                            getSetFiiDii.setGrossSale(grossSales);
                            getSetFiiDii.setGrossPur(grossPurchase);
                            getSetFiiDii.setUsdInr(usdInr);
                            getSetFiiDii.setNetInvUsd(netInvUsd);
                            getSetFiiDii.setDate(date);
                            getSetFiiDii.setNetInv(netInvestment);
                            listFiiData.add(getSetFiiDii);
                        }

                        break;
                    case 4:
                        if (jsonObject.getString("InstrumentType").equalsIgnoreCase("Stock Options")) {
                            double netInvestment = jsonObject.getDouble("NetInv");
                            double grossSales = jsonObject.getDouble("GRSales");
                            double grossPurchase = jsonObject.getDouble("GRPurchase");
                            String usdInr = jsonObject.getString("USDToINR");
                            double netInvUsd = jsonObject.getDouble("InvInUSDMil");
                            String date = jsonObject.getString("Date").trim();

                            if (netInvestment == 0) {
                                getSetFiiDii.setLength(0);
                            } else if (netInvestment < 0) {
                                getSetFiiDii.setLength(Math.abs((netInvestment / minNIValue) * 80));
                            } else {
                                getSetFiiDii.setLength(Math.abs((netInvestment / maxNIValue) * 80));
                            }
                            getSetFiiDii.setGrossSale(grossSales);
                            getSetFiiDii.setGrossPur(grossPurchase);
                            getSetFiiDii.setUsdInr(usdInr);
                            getSetFiiDii.setNetInvUsd(netInvUsd);
                            getSetFiiDii.setDate(date);
                            getSetFiiDii.setNetInv(netInvestment);
                            listFiiData.add(getSetFiiDii);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }

        return listFiiData;
    }

    /**
     * Reads spot price and volume, then one futures row per element of "Fut", into a
     * GetSetFutures. It returns null when the text is not a JSON object. If "Fut" is absent or not
     * an array, the exception is logged and the object is returned with only the spot fields set.
     */
    public GetSetFutures fetchSymFutData(String res) {
        GetSetFutures getSetFutures;
        JSONObject jsonObj;

        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat df2 = new DecimalFormat("#0.00");
        getSetFutures = new GetSetFutures();

        try {
            boolean isJsonObj = instanceOfJsonObject(res);
            if (!isJsonObj)
                return null;
            jsonObj = new JSONObject(res);

            String spotVol = jsonObj.getString("SpotV");
            DecimalFormat dfR = new DecimalFormat("#0.00");
            // Spot price always uses two decimals, whatever the segment of the rows.
            getSetFutures.setSpotPrc(dfR.format(jsonObj.getDouble("SpotP")));
            getSetFutures.setSpotVol(spotVol);

            Object obj = jsonObj.get("Fut");
            if (obj == null)
                return getSetFutures;

            JSONArray jArray = null;

            // The cast succeeds only when "Fut" is a JSON array; any other type throws and ends
            // the method through the catch.
            jArray = (JSONArray) obj;
            // The row storage is sized before the loop, so that setDataObj(i, …) can place each
            // row at its own index.
            getSetFutures.createArray(jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);

                String sid = jsonObject.getString("SId");
                String seg = jsonObject.getString("Seg");
                String xch = jsonObject.getString("Xch");
                String sym = jsonObject.getString("Sym");
                String key = sid + "-" + seg + "-" + xch;
                // df is not reset inside the loop. Once a row with segment "C" is seen, that row
                // and every later row in this call use four decimals, including the close and
                // percent fields.
                if (seg.equalsIgnoreCase("C"))
                    df = new DecimalFormat("#0.0000");
                String c = df.format(jsonObject.getDouble("C"));
                String ltp = df.format(jsonObject.getDouble("Ltp"));
                String perChng = df.format(jsonObject.getDouble("PC"));
                String vol = jsonObject.getString("Vol").trim();
                String expDate = jsonObject.getString("exp").trim();
                String expCode = jsonObject.getString("ExpCd").trim();
                String oi = jsonObject.getString("OI");

                GetSetFutures.GetSetFutData getSetFutData = getSetFutures.createDataObj();
                getSetFutData.setExch(xch);
                getSetFutData.setSecID(sid);
                getSetFutData.setSeg(seg);
                getSetFutData.setKey(key);
                getSetFutData.setLtp(ltp);
                getSetFutData.setPercChng(perChng);
                getSetFutData.setVolume(vol);
                getSetFutData.setExpDate(expDate);
                getSetFutData.setOi(oi);
                getSetFutData.setExpCode(expCode);
                getSetFutData.setSymbol(sym);
                getSetFutData.setC(c);
                getSetFutures.setDataObj(i, getSetFutData);
            }
        } catch (Exception e) {
            Log.e("fetchSymFutData", e.toString());
        }
        return getSetFutures;
    }

    /**
     * The variant for an already parsed JSONObject fills a GetSetFutSymbols. It differs from the
     * string version by not reading symbol or close, and by scaling OI. Spot fields are set first,
     * so a failure in the rows still returns them.
     */
    public GetSetFutSymbols fetchSymFutData(JSONObject jsonObj) {
        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat df2 = new DecimalFormat("#0.00");
        GetSetFutSymbols getSetFutures = new GetSetFutSymbols();

        try {
            String spotVol = jsonObj.getString("SpotV");
            DecimalFormat dfR = new DecimalFormat("#0.00");
            getSetFutures.setSpotPrc(dfR.format(jsonObj.getDouble("SpotP")));
            getSetFutures.setSpotVol(spotVol);

            Object obj = jsonObj.get("Fut");
            if (obj == null)
                return getSetFutures;

            JSONArray jArray = null;

            jArray = (JSONArray) obj;
            getSetFutures.createArray(jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);

                String sid = jsonObject.getString("SId");
                String seg = jsonObject.getString("Seg");
                String xch = jsonObject.getString("Xch");
                String key = sid + "-" + seg + "-" + xch;
                // As in the string version, the four-decimal format stays in force for every row
                // after the first "C" row.
                if (seg.equalsIgnoreCase("C"))
                    df = new DecimalFormat("#0.0000");

                String ltp = df.format(jsonObject.getDouble("Ltp"));
                String perChng = df.format(jsonObject.getDouble("PC"));
                String vol = jsonObject.getString("Vol").trim();
                String expDate = jsonObject.getString("exp").trim();
                String expCode = jsonObject.getString("ExpCd").trim();
                // OI is divided by 100000 and shown with two decimals. For example, 2500000
                // becomes "25.00" and 12345 becomes "0.12".
                String oi = df2.format(jsonObject.getDouble("OI") / 100000);

                GetSetFutSymbols.GetSetFutData getSetFutData = getSetFutures.createDataObj();
                getSetFutData.setExch(xch);
                getSetFutData.setSecID(sid);
                getSetFutData.setSeg(seg);
                getSetFutData.setKey(key);
                getSetFutData.setLtp(ltp);
                getSetFutData.setPercChng(perChng);
                getSetFutData.setVolume(vol);
                getSetFutData.setExpDate(expDate);
                getSetFutData.setOi(oi);
                getSetFutData.setExpCode(expCode);
                getSetFutures.setDataObj(i, getSetFutData);
            }
        } catch (Exception e) {
            Log.e("fetchSymFutData", e.toString());
        }
        return getSetFutures;
    }

    /**
     * Parses a compact tick string made of records separated by '^', each with fields separated by
     * '|'. Each record gives one GetSetTL with price, change, percent and volume, keyed by its
     * field 2. A later record with the same key replaces the earlier one. Too few fields or a
     * non-numeric value stops parsing, and the entries already read are returned.
     */
    public HashMap<String, GetSetTL> readMiniTlString(String res) {
        HashMap<String, GetSetTL> hMap = new HashMap<>();

        try {
            // Removes one double quote at the very start and one at the very end, if present, so a
            // string that arrives wrapped in quotes splits the same as a bare one.
            String json = res.replaceAll("^\"|\"$", "");
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat df2 = new DecimalFormat("#0.00");
            String[] aStr = json.split("\\^");
            // split drops trailing empty strings, so input made only of '^' separators gives zero
            // records. An empty string still gives one empty record, which then fails on field 1.
            if (aStr.length == 0) return hMap;

            // Field 1 of the first record alone decides four decimals for the whole batch, so a
            // mixed batch is formatted by its first record's segment.
            String[] aStr2 = aStr[0].split("\\|");
            if (aStr2[1].equals("C"))
                df = new DecimalFormat("#0.0000");

            for (int v = 0; v < aStr.length; v++) {
                String[] aStr3 = aStr[v].split("\\|");

                GetSetTL tl = new GetSetTL();

                // Field positions: 2 is the key, 3 the last price, 4 the change, 5 the percent
                // change and 6 the volume.
                String key = aStr3[2];
                String vol = aStr3[6];
                double lastV = Double.parseDouble(aStr3[3]);
                double chgV = Double.parseDouble(aStr3[4]);
                double chgPV = Double.parseDouble(aStr3[5]);

                tl.setLtp(df.format(lastV));
                tl.setChange(df.format(chgV));
                tl.setPercChng(df2.format(chgPV));
                tl.setVolume(vol);

                //overwrite existing entries
                hMap.put(key, tl);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return hMap;
    }

    /**
     * The larger tick format uses the same '^' records, '|' fields and first-record decimal rule
     * as readMiniTlString, with many more fields. Each record needs at least 23 fields, and its
     * field 22 must hold at least six '#'-separated parts. A shorter record stops parsing there,
     * keeping what was read before it.
     */
    public HashMap<String, GetSetTL> readLargeTlString(String res) {
        HashMap<String, GetSetTL> hMap = new HashMap<>();

        try {
            String json = res.replaceAll("^\"|\"$", "");
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat df2 = new DecimalFormat("#0.00");
            String[] aStr = json.split("\\^");
            if (aStr.length == 0) return hMap;
            String[] aStr2 = aStr[0].split("\\|");
            if (aStr2[1].equals("C"))
                df = new DecimalFormat("#0.0000");

            for (int v = 0; v < aStr.length; v++) {
                String[] aStr3 = aStr[v].split("\\|");

                GetSetTL tl = new GetSetTL();

                String key = aStr3[2];
                // Positions 3 to 10 are last, average, open, high, low, close, change and percent
                // change; 19 is the volume.
                double lastV = Double.parseDouble(aStr3[3]);
                double avgV = Double.parseDouble(aStr3[4]);
                double openV = Double.parseDouble(aStr3[5]);
                double highV = Double.parseDouble(aStr3[6]);
                double lowV = Double.parseDouble(aStr3[7]);
                double closeV = Double.parseDouble(aStr3[8]);
                double chgV = Double.parseDouble(aStr3[9]);
                double chgPV = Double.parseDouble(aStr3[10]);
                String vol = aStr3[19];
                // Within field 22, parts 1 and 2 are the buy quantity and price, and parts 4 and 5
                // the sell quantity and price. Quantities must fit in an int.
                String[] sBuyBest = aStr3[22].split("#");//BestPrices
                int qtyB = Integer.parseInt(sBuyBest[1]);
                double prcB = Double.parseDouble(sBuyBest[2]);
                int qtyS = Integer.parseInt(sBuyBest[4]);
                double prcS = Double.parseDouble(sBuyBest[5]);

                tl.setLtp(df.format(lastV));
                tl.setAtp(df.format(avgV));
                tl.setOpen(df.format(openV));
                tl.setHigh(df.format(highV));
                tl.setLow(df.format(lowV));
                tl.setClose(df.format(closeV));
                tl.setChange(df.format(chgV));
                tl.setPercChng(df2.format(chgPV));
                tl.setVolume(vol);
                tl.setQtyB(qtyB + "");
                tl.setQtyS(qtyS + "");
                tl.setPrcB(df.format(prcB));
                tl.setPrcS(df.format(prcS));

                //overwrite existing entries
                hMap.put(key, tl);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return hMap;
    }

    /**
     * Converts search results from the GetSetSymbolNew shape into GetSetSymbol, using the same
     * long and short name rule as readJsonObjSym. Each symbol must carry an expiry in
     * "yyyy-MM-dd'T'HH:mm:ss" form. One that does not, including an equity with no expiry, throws
     * and ends the loop, which returns only the symbols converted before it.
     */
    public ArrayList<GetSetSymbol> srchSymbol2(List<GetSetSymbolNew> symbolsNew) {
        ArrayList<GetSetSymbol> symList = new ArrayList<>();
        GetSetSymbol symbol;
        try {
            for (int i = 0; i < symbolsNew.size(); i++) {
                symbol = new GetSetSymbol();

                GetSetSymbolNew symbolNew = symbolsNew.get(i);
                symbol.setExch(symbolNew.getExchS().trim());
                symbol.setSeg(symbolNew.getSegS().trim());
                symbol.setInst(symbolNew.getInstS().trim());
                symbol.setSecID(symbolNew.getSidS().trim());
                symbol.setSeries(symbolNew.getSeriesS().trim());
                symbol.setIsin(symbolNew.getISINCodeS().trim());

                if (symbol.getSeg().equalsIgnoreCase("E")) {
                    symbol.setSymLong(symbolNew.getCompNameT().trim());
                    symbol.setSymShort(symbolNew.getSymT().trim());
                } else {
                    symbol.setSymLong(symbolNew.getSymT().trim());
                    symbol.setSymShort(symbolNew.getTradeSymT().trim());
                }
                symbol.setTradeSym(symbolNew.getTradeSymT().trim());
                symbol.setTickSize(symbolNew.getNSETickSizeD());
                symbol.setlCkt(symbolNew.getLoweCktD());
                symbol.setuCkt(symbolNew.getUpperCktD());
                symbol.setLotSize(symbolNew.getnSERegularLotI());
                symbol.setOptnType(symbolNew.getOptTypeS().trim());
                symbol.setUnderlying(symbolNew.getTickerT().trim());
                symbol.setUnderlyingSecID(symbolNew.getUnderLyingIdS().trim());
                // The expiry is read as UTC and printed as a calendar day in Asia/Kolkata, which
                // is 5:30 ahead. A timestamp at 20:00 UTC therefore lands on the next day. The
                // format-then-parse-then-format round trip gives back the same dd-MMM-yyyy text.
                // Month names follow the device locale.
                SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdfP.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date d = sdfP.parse(symbolNew.getExpDateS());
                String pattern = "dd-MMM-yyyy";
                SimpleDateFormat sf = new SimpleDateFormat(pattern);
                sf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                String dateIndia = sf.format(d);
                Date d2 = sf.parse(dateIndia);
                dateIndia = sf.format(d2);

                symbol.setExpiry(dateIndia);
                symbol.setExpDate(dateIndia);
                symbol.setExpCode(symbolNew.getExpCodeS().trim());
                symbol.setKey(symbol.getSecID().trim() + "-" + symbol.getSeg().trim() + "-" + symbol.getExch().trim());
                // Strike formatting follows the rule of readJsonObjSym: at most two decimals with
                // trailing zeros dropped, and an empty strike kept as "".
                String strikePrc = symbolNew.getStrikeD();
                if (!strikePrc.equals("")) {
                    DecimalFormat df = new DecimalFormat("#.##");
                    strikePrc = df.format(Double.parseDouble(strikePrc));
                }
                symbol.setStrkPrc(strikePrc);
                if (symbol.getExch().toLowerCase().equals("mcx")) {
                    symbol.setLotUnit(symbolNew.getLOTUNITSS().trim());
                }

                symbol.setMultiplier(symbolNew.getMcxMultiplierI());

                symList.add(symbol);
            }
        } catch (Exception e) {
            Log.e("readJsonObjSym", e.toString());
        }
        return symList;
    }

    /**
     * Converts GetSetSymbol items back into the GetSetSymbolNew shape. The company name ends up as
     * the long name in both segment branches. Expiry is converted only for instruments other than
     * "EQUITY". A failure ends the loop, and the symbols converted before it are returned.
     */
    public ArrayList<GetSetSymbolNew> srchSymbolSolar(List<GetSetSymbol> symbols) {
        ArrayList<GetSetSymbolNew> symList = new ArrayList<>();
        GetSetSymbolNew symbolNew;
        try {
            for (int i = 0; i < symbols.size(); i++) {
                symbolNew = new GetSetSymbolNew();

                GetSetSymbol symbol = symbols.get(i);
                symbolNew.setExchS(symbol.getExch().trim());
                symbolNew.setSegS(symbol.getSeg().trim());
                symbolNew.setInstS(symbol.getInst().trim());
                symbolNew.setSidS(symbol.getSecID().trim());
                symbolNew.setSeriesS(symbol.getSeries().trim());
                symbolNew.setiSINCodeS(symbol.getIsin().trim());

                // For segment "E" the symbol field takes the short name, and for other segments it
                // takes the trading symbol.
                if (symbolNew.getSegS().equalsIgnoreCase("E")) {
                    symbolNew.setCompNameT(symbol.getSymLong().trim());
                    symbolNew.setSymT(symbol.getSymShort().trim());
                } else {
                    symbolNew.setCompNameT(symbol.getSymLong().trim());
                    symbolNew.setSymT(symbol.getTradeSym().trim());
                }
                symbolNew.setTradeSymT(symbol.getTradeSym().trim());
                symbolNew.setTickerT(symbol.getUnderlying() + "");
                symbolNew.setLoweCktD(symbol.getlCkt());
                symbolNew.setUpperCktD(symbol.getuCkt());
                symbolNew.setnSERegularLotI(symbol.getLotSize());
                symbolNew.setOptTypeS(symbol.getOptnType().trim());
                symbolNew.setCompNameT(symbol.getSymLong().trim());
                symbolNew.setUnderLyingIdS(symbol.getUnderlyingSecID().trim());
                // The stored expiry must already be in dd-MMM-yyyy form. It is parsed and printed
                // back in Asia/Kolkata, so its text stays the same.
                if (!symbol.getInst().equalsIgnoreCase("EQUITY")) {
                    String pattern = "dd-MMM-yyyy";
                    SimpleDateFormat sf = new SimpleDateFormat(pattern);
                    sf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    String dateIndia = sf.format(sf.parse(symbol.getExpDate()));
                    Date d2 = sf.parse(dateIndia);
                    dateIndia = sf.format(d2);

                    symbolNew.setExpDateS(dateIndia);
                    symbolNew.setExpDateS(dateIndia);
                }
                symbolNew.setExpCodeS(symbol.getExpCode().trim());
                symbolNew.setKey(symbolNew.getSidS().trim() + "-" + symbolNew.getSegS().trim() + "-" + symbolNew.getExchS().trim());
                // The strike is copied through string concatenation, so a null strike becomes the
                // text "null".
                String strikePrc = symbol.getStrkPrc() + "";
                symbolNew.setStrikeD(strikePrc);
                if (symbolNew.getExchS().toLowerCase().equals("mcx")) {
                    symbolNew.setlOTUNITSS(symbol.getLotUnit().trim());
                }

                symbolNew.setMcxMultiplierI(symbol.getMultiplier());

                symList.add(symbolNew);
            }
        } catch (Exception e) {
            Log.e("readJsonObjSym", e.toString());
        }
        return symList;
    }

    /**
     * Converts one GetSetSymbolNew into a GetSetSymbol, including its last price. Unlike
     * srchSymbol2, it skips the expiry for empty expiries and for segment "E", so equities convert
     * without one. On failure, the stack trace is printed and the partly filled symbol is
     * returned.
     */
    public GetSetSymbol getSetSymbol(GetSetSymbolNew symbolNew) {
        GetSetSymbol symbol = new GetSetSymbol();
        try {
            symbol.setExch(symbolNew.getExchS().trim());
            symbol.setSeg(symbolNew.getSegS().trim());
            symbol.setInst(symbolNew.getInstS().trim());
            symbol.setSecID(symbolNew.getSidS().trim());
            symbol.setSeries(symbolNew.getSeriesS().trim());
            symbol.setIsin(symbolNew.getISINCodeS().trim());
            symbol.setLtp(symbolNew.getLtp());

            if (symbol.getSeg().equalsIgnoreCase("E")) {
                symbol.setSymLong(symbolNew.getCompNameT().trim());
                symbol.setSymShort(symbolNew.getSymT().trim());
            } else {
                symbol.setSymLong(symbolNew.getSymT().trim());
                symbol.setSymShort(symbolNew.getTradeSymT().trim());
            }
            symbol.setTradeSym(symbolNew.getTradeSymT().trim());
            symbol.setTickSize(symbolNew.getNSETickSizeD());
            symbol.setlCkt(symbolNew.getLoweCktD());
            symbol.setuCkt(symbolNew.getUpperCktD());
            symbol.setLotSize(symbolNew.getnSERegularLotI());
            symbol.setOptnType(symbolNew.getOptTypeS().trim());
            symbol.setUnderlying(symbolNew.getTickerT().trim());
            symbol.setUnderlyingSecID(symbolNew.getUnderLyingIdS().trim());
            // Expiry and expiry code are set only when an expiry exists and the segment is not
            // "E". In that case the same UTC to Asia/Kolkata day conversion as srchSymbol2 is
            // used.
            if (!symbolNew.getExpDateS().equalsIgnoreCase("") && !symbolNew.getSegS().equalsIgnoreCase("E")) {
                SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdfP.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date d = sdfP.parse(symbolNew.getExpDateS());

                String pattern = "dd-MMM-yyyy";
                SimpleDateFormat sf = new SimpleDateFormat(pattern);
                sf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                String dateIndia = sf.format(d);
                Date d2 = sf.parse(dateIndia);
                dateIndia = sf.format(d2);

                symbol.setExpiry(dateIndia);
                symbol.setExpDate(dateIndia);
                symbol.setExpCode(symbolNew.getExpCodeS().trim());
            }
            symbol.setKey(symbol.getSecID().trim() + "-" + symbol.getSeg().trim() + "-" + symbol.getExch().trim());
            String strikePrc = symbolNew.getStrikeD();
            if (!strikePrc.equals("")) {
                DecimalFormat df = new DecimalFormat("#.##");
                strikePrc = df.format(Double.parseDouble(strikePrc));
            }
            symbol.setStrkPrc(strikePrc);
            if (symbol.getExch().toLowerCase().equals("mcx")) {
                symbol.setLotUnit(symbolNew.getLOTUNITSS().trim());
            }

            symbol.setMultiplier(symbolNew.getMcxMultiplierI());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return symbol;
    }

    /**
     * Splits a time-and-sales string into records on '~' and fields on '|': last price, indicator,
     * quantity traded and time, kept as raw strings. There is no try here, so a null input or a
     * record with fewer than four fields throws to the caller.
     */
    public ArrayList<GetSetTimeSales> fetchTimeSales(String apiRes) {
        ArrayList<GetSetTimeSales> tList = new ArrayList<>();
        GetSetTimeSales obj;
        String[] data = apiRes.split("~");
        // Records are read from last to first, so the list comes out in the reverse of the
        // server's order.
        for (int i = data.length - 1; i >= 0; i--) {
            obj = new GetSetTimeSales();
            String[] data1 = data[i].split("\\|");

            obj.setLtp(data1[0]);
            obj.setIndicator(data1[1]);
            obj.setQtyTraded(data1[2]);
            obj.setTime(data1[3]);
            tList.add(obj);
        }
        return tList;
    }

    /**
     * Reads last price, net change, percent change, volume and security id for each array element.
     * A missing field or non-array text is reported, and the items parsed so far are returned.
     */
    public ArrayList<GetSetValues> readLTP(String res) {
        ArrayList<GetSetValues> listData = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(res);
            DecimalFormat df = new DecimalFormat("#0.00");
            for (int i = 0; i < jsonArr.length(); i++) {
                GetSetValues data = new GetSetValues();
                JSONObject jsonObject = jsonArr.getJSONObject(i);
                double mNetPriceChg = jsonObject.getDouble("fNetPriceChange");
                double mPer_Chng = jsonObject.getDouble("fPer_Chng");
                double mLastTradedPrice = jsonObject.getDouble("fLastTradedPrice");
                double iVolTradedToday = jsonObject.getDouble("iVolTradedToday");
                // The security id must be an int here; the readers above keep it as a string
                // instead.
                int mExchSecurityId = jsonObject.getInt("iExchSecurityId");

                data.setChange(df.format(mNetPriceChg));
                data.setLtp(df.format(mLastTradedPrice));
                data.setPercChng(df.format(mPer_Chng));
                // Volume is read as a double and shown with two decimals, so 1500 becomes
                // "1500.00".
                data.setVolume(df.format(iVolTradedToday));
                data.setSecId(mExchSecurityId + "");

                listData.add(data);

            }
        } catch (JSONException e) {
            StatMethod.sendCrashlytics(e);
        }
        return listData;
    }

    /**
     * Turns every key of the object into a key and value pair, with the value read through
     * getString. The list follows the order in which the object's key iterator returns the keys.
     */
    public ArrayList<GetSetMktStatus> mktStatus(JSONObject response) {
        ArrayList<GetSetMktStatus> listData = new ArrayList<>();
        try {
            for (Iterator<String> iter = response.keys(); iter.hasNext(); ) {
                String key = iter.next();
                GetSetMktStatus obj = new GetSetMktStatus();
                obj.setKey(key);
                obj.setValue(response.getString(key));
                listData.add(obj);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return listData;
    }

    /**
     * Builds display rows from a security info object. Only the listed keys produce rows, each
     * under a readable label; every other key is skipped. Range, tick and decimal fields go
     * through getProperRange, and date fields go through getProperDate. A bad value ends the loop,
     * and the rows already added are returned.
     */
    public ArrayList<GetSetSymInfo> securityInfo(JSONObject securityInfo) {
        ArrayList<GetSetSymInfo> listData = new ArrayList<>();
        try {
            for (Iterator<String> iter = securityInfo.keys(); iter.hasNext(); ) {
                GetSetSymInfo securityInfoObj = new GetSetSymInfo();
                String key = iter.next();
                String value = securityInfo.getString(key);
                switch (key) {
                    case "sSymbol":
                        securityInfoObj.setKey("Symbol");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "sInstrumentName":
                        securityInfoObj.setKey("Instrument Name");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "nHighPriceRange":
                        // For example, "125050" becomes 1250.5 and is shown as "1250.5", with
                        // Double's own string form and no grouping.
                        String high = String.valueOf(getProperRange(value));
                        securityInfoObj.setKey("High Price Range");
                        securityInfoObj.setValue(high);
                        listData.add(securityInfoObj);
                        break;
                    case "nLowPriceRange":
                        String low = String.valueOf(getProperRange(value));
                        securityInfoObj.setKey("Low Price Range");
                        securityInfoObj.setValue(low);
                        listData.add(securityInfoObj);
                        break;
                    case "nPriceTick":
                        String PriceTick = String.valueOf(getProperRange(value));
                        securityInfoObj.setKey("PriceTick");
                        securityInfoObj.setValue(PriceTick);
                        listData.add(securityInfoObj);
                        break;
                    case "sPriceQuotUnit":
                        securityInfoObj.setKey("Price Quot Unit");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "sQtyUnit":
                        securityInfoObj.setKey("Qty Unit");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "sDeliveryUnit":
                        securityInfoObj.setKey("Delivery Unit");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "nIssueStartDate":
                        String properDate = getProperDate(value);
                        securityInfoObj.setKey("Issue Start Date");
                        securityInfoObj.setValue(properDate);
                        listData.add(securityInfoObj);
                        break;
                    case "nIssueMaturityDate":
                        String properDate1 = getProperDate(value);
                        securityInfoObj.setKey("Issue Maturity Date");
                        securityInfoObj.setValue(properDate1);
                        listData.add(securityInfoObj);
                        break;
                    case "nRegularLot":
                        securityInfoObj.setKey("Regular Lot");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "nMaxSingleTransactionQty":
                        securityInfoObj.setKey("Max Single Transaction Qty");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "nExpiryDate":
                        String properDate2 = getProperDate(value);
                        securityInfoObj.setKey("Expiry Date");
                        securityInfoObj.setValue(properDate2);
                        listData.add(securityInfoObj);
                        break;
                    case "nDecimalLocator":
                        String nDecimalLocator = String.valueOf(getProperRange(value));
                        securityInfoObj.setKey("Decimal Locator");
                        securityInfoObj.setValue(nDecimalLocator);
                        listData.add(securityInfoObj);
                        break;
                    case "nPriceQuotFactor":
                        securityInfoObj.setKey("PriceQuotFactor");
                        securityInfoObj.setValue(value);
                        listData.add(securityInfoObj);
                        break;
                    case "nExerciseStartDate":
                        String properDate4 = getProperDate(value);
                        securityInfoObj.setKey("Exercise Start Date");
                        securityInfoObj.setValue(properDate4);
                        listData.add(securityInfoObj);
                        break;
                    case "nExerciseEndDate":
                        String properDate5 = getProperDate(value);
                        securityInfoObj.setKey("Exercise End Date");
                        securityInfoObj.setValue(properDate5);
                        listData.add(securityInfoObj);
                        break;
                    case "nNoDeliveryStartDate":
                        String properDate6 = getProperDate(value);
                        securityInfoObj.setKey("Delivery Start Date");
                        securityInfoObj.setValue(properDate6);
                        listData.add(securityInfoObj);
                        break;
                    case "nNoDeliveryEndDate":
                        String properDate7 = getProperDate(value);
                        securityInfoObj.setKey("Delivery End Date");
                        securityInfoObj.setValue(properDate7);
                        listData.add(securityInfoObj);
                        break;
                    case "nMarketSegmentId":
                        // A segment id of "16" is labelled MCX and "64" NCDEX. Any other id still
                        // adds a "Market Type" row, but with its value left unset.
                        if (value.equalsIgnoreCase("16")) {
                            securityInfoObj.setValue("MCX");
                        } else if (value.equalsIgnoreCase("64")) {
                            securityInfoObj.setValue("NCDEX");
                        }
                        securityInfoObj.setKey("Market Type");
                        listData.add(securityInfoObj);

                        break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return listData;
    }

    /**
     * Divides the numeric text by 100 and returns the double. The grouped string produced by
     * format2 is not part of the result. Non-numeric text throws NumberFormatException to
     * securityInfo.
     */
    private Double getProperRange(String value) {
        DecimalFormat format2 = new DecimalFormat("#,###,##0.00");
        Double doubleValue = Double.parseDouble(value);
        doubleValue = doubleValue / 100;
        String formatH = format2.format(doubleValue);
        return doubleValue;
    }

    // value is a count of seconds since 1 Jan 1980
    private String getProperDate(String value) {
        // The count must fit in an int; a larger value throws to securityInfo, which stops at that
        // key. clear() zeroes the time fields, so the base moment is midnight in the device's
        // default time zone. Month 0 in Calendar is January. For example, a value of 86400 moves
        // the result exactly one day past the base.
        int intvalue = Integer.parseInt(value);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1980, 0, 1);
        calendar.add(Calendar.SECOND, intvalue);
        Date time = calendar.getTime();
        // The hours use 12-hour "hh" with no AM/PM marker, so 01:00 and 13:00 print the same.
        // Month names follow the device locale.
        SimpleDateFormat fomat = new SimpleDateFormat("dd/MMM/yyyy  hh:mm:ss");
        String format = fomat.format(time);
        return format;
    }

    /**
     * Parses ticks for one segment given by the caller. Segment "C" gives four-decimal prices;
     * percent change always has two. A non-array or empty response gives an empty map. A failure
     * prints its stack trace and returns the entries parsed so far.
     */
    public HashMap<String, GetSetTL> readTl(String res, String seg) {
        HashMap<String, GetSetTL> hMap = new HashMap<>();
        JSONArray jsonArray;
        JSONObject jsonObj;

        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            if (seg.equals("C"))
                df = new DecimalFormat("#0.0000");

            DecimalFormat df2 = new DecimalFormat("#0.00");

            boolean isJsonArray = instanceOfJsonArray(res);
            if (!isJsonArray)
                return hMap;
            jsonArray = new JSONArray(res);

            if (jsonArray.length() == 0)
                return hMap;

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObj = jsonArray.getJSONObject(i);

                GetSetTL tl = new GetSetTL();

                String secID = jsonObj.getString("iExchSecurityId");
                String volume = jsonObj.getString("iVolTradedToday");

                double ltp = jsonObj.getDouble("fLastTradedPrice");
                double chg = jsonObj.getDouble("fNetPriceChange");
                double per_chg = jsonObj.getDouble("fPer_Chng");

                tl.setLtp(df.format(ltp));
                tl.setChange(df.format(chg));
                tl.setPercChng(df2.format(per_chg));
                tl.setVolume(volume);
                // Entries are keyed by security id alone, not by "secID-seg-exch" as elsewhere, so
                // a repeated id replaces the earlier entry.
                hMap.put(secID, tl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hMap;
    }
}
