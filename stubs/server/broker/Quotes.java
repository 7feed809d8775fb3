package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static broker.BrokerServer.data;
import static broker.BrokerServer.num;
import static broker.BrokerServer.str;

/**
 * The quote screen: the live quote of one scrip with its depth, pivots and ranges (LiveFeed
 * code 203), the scrip lookup on both exchanges (ScripData TokenSearch), the futures of an
 * underlying (Quotes Futures, code 117) and its option chain (Quotes Options, SData/OptChainGeeks),
 * the security record of a scrip (Trading/ScripDetails) and the contract details of a commodity
 * contract (Trading/GetContractInfo), technical averages and oscillators from the recent daily closes
 * (StaticScanner/GetScripDet) and the company fundamentals (FData Overview, PnL). Prices come
 * from the symbols of the data file, the day figures and closes from quoteDays, the contracts
 * from derivatives and the company rows from fundamentals.
 */
final class Quotes {

    private Quotes() {
    }

    static void register() {
        Dashboard.byCode("LiveFeed", 203, Quotes::quote);
        // before the RequestType cases of the same path, which pass other bodies on to it
        Dashboard.byCode("Quotes", 117, Quotes::futuresByRank);
        Markets.Dispatcher.on("ScripData", "RequestType").cases.put("TokenSearch", Quotes::tokenSearch);
        Markets.Dispatcher.on("Quotes", "RequestType").cases.put("Futures", Quotes::futures);
        Markets.Dispatcher.on("Quotes", "RequestType").cases.put("Options", Quotes::options);
        Markets.Dispatcher.on("FData", "RequestType").cases.put("Overview", (req, query) -> fundamentals(str(req, "ISIN"), "Overview"));
        Markets.Dispatcher.on("FData", "RequestType").cases.put("PnL", (req, query) -> fundamentals(str(req, "ISIN"), str(req, "RequestCode")));
        Markets.Dispatcher.on("FData", "RequestType").cases.put("ShareHolding", (req, query) -> fundamentals(str(req, "ISIN"), "ShareHolding"));
        Markets.Dispatcher.on("FData", "RequestType").cases.put("CompanyInfo", Quotes::companyInfo);
        Markets.Dispatcher.on("SD/StaticData", "RequestType").cases.put("DeliveryDetails", Quotes::delivery);
        BrokerServer.ROUTES.put("StaticScanner/GetScripDet", Quotes::technicals);
        BrokerServer.ROUTES.put("SD/StockDetails", Quotes::peers);
        BrokerServer.ROUTES.put("Tick/OHLCInt", Quotes::timeAndSales);
        BrokerServer.ROUTES.put("SData/OptChainGeeks", Quotes::optionChain);
        BrokerServer.ROUTES.put("Trading/GetContractInfo", BrokerServer.session(Quotes::contractInfo));
        BrokerServer.ROUTES.put("Trading/ScripDetails", BrokerServer.session(Quotes::securityInfo));
    }

    // region quote

    /**
     * Data {Exch, Seg, SecIdxCode}: Bcastdata with the prices and five levels of depth, one tick
     * apart around the last price, and the 52-week, month and week ranges of the closes, the
     * circuit limits (20% of the close) and the classic pivots of the day. Unknown scrip: {}.
     */
    private static JsonElement quote(JsonObject req, Map<String, String> query) {
        JsonObject in = envelopeData(req);
        JsonObject scrip = scrip(num(in, "Seg"), str(in, "SecIdxCode"));
        if (scrip == null) {
            return new JsonObject();
        }
        JsonObject day = day(str(scrip, "token"));
        double ltp = dbl(scrip, "ltp");
        double close = dbl(scrip, "close");
        double tick = dbl(scrip, "tick");
        double high = day.has("high") ? dbl(day, "high") : Math.max(ltp, close);
        double low = day.has("low") ? dbl(day, "low") : Math.min(ltp, close);
        long volume = day.has("volume") ? day.get("volume").getAsLong() : 0;
        String[] exchSeg = exchSeg(num(scrip, "segId"));

        JsonObject feed = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("ei", exchSeg[0]);
        header.addProperty("seg", exchSeg[1]);
        feed.add("bHeader", header);
        feed.addProperty("iExchSecurityId", str(scrip, "token"));
        feed.addProperty("fLastTradedPrice", ltp);
        feed.addProperty("fClosePrice", close);
        feed.addProperty("fNetPriceChange", round(ltp - close, 0.01));
        feed.addProperty("fOpenPrice", day.has("open") ? dbl(day, "open") : close);
        feed.addProperty("fHighPrice", high);
        feed.addProperty("fLowPrice", low);
        feed.addProperty("fAverageTradePrice", round((high + low + ltp) / 3, tick));
        feed.addProperty("iLastTradeQty", num(scrip, "lot"));
        String now = ZonedDateTime.now(ZoneId.of(str(data.getAsJsonObject("market"), "timeZone")))
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss", Locale.ENGLISH));
        feed.addProperty("sLastTradeTime", now);
        feed.addProperty("sLastUpdateTime", now);
        feed.addProperty("iVolTradedToday", volume);
        JsonArray depth = new JsonArray();
        long buyTotal = 0;
        long sellTotal = 0;
        for (int level = 1; level <= 5; level++) {
            JsonObject row = new JsonObject();
            long qty = (long) num(scrip, "lot") * 100 * level;
            row.addProperty("fBuyprice", round(ltp - tick * level, tick));
            row.addProperty("iBuyqty", qty);
            row.addProperty("iBuyordno", level * 2);
            row.addProperty("fSellprice", round(ltp + tick * level, tick));
            row.addProperty("iSellqty", qty + num(scrip, "lot") * 50L);
            row.addProperty("iSellordno", level * 2 + 1);
            depth.add(row);
            buyTotal += qty;
            sellTotal += qty + num(scrip, "lot") * 50L;
        }
        feed.add("submbp", depth);
        feed.addProperty("iTotalBuyQty", buyTotal);
        feed.addProperty("iTotalSellQty", sellTotal);

        JsonObject reply = new JsonObject();
        reply.add("Bcastdata", feed);
        reply.addProperty("Tper_change", close == 0 ? 0 : (ltp - close) * 100 / close);
        List<Double> closes = closes(day);
        reply.addProperty("_52WeekHigh", Math.max(high, extreme(closes, closes.size(), true)));
        reply.addProperty("_52WeekLow", Math.min(low, extreme(closes, closes.size(), false)));
        reply.addProperty("MonthHigh", Math.max(high, extreme(closes, 20, true)));
        reply.addProperty("MonthLow", Math.min(low, extreme(closes, 20, false)));
        reply.addProperty("_2WeekHigh", Math.max(high, extreme(closes, 10, true)));
        reply.addProperty("_2WeekLow", Math.min(low, extreme(closes, 10, false)));
        reply.addProperty("_1WeekHigh", Math.max(high, extreme(closes, 5, true)));
        reply.addProperty("_1WeekLow", Math.min(low, extreme(closes, 5, false)));
        reply.addProperty("UpperCircut", round(close * 1.2, tick));
        reply.addProperty("LowerCircut", round(close * 0.8, tick));
        double pivot = (high + low + close) / 3;
        reply.addProperty("PivotPoint", pivot);
        reply.addProperty("R1", 2 * pivot - low);
        reply.addProperty("S1", 2 * pivot - high);
        reply.addProperty("R2", pivot + high - low);
        reply.addProperty("S2", pivot - high + low);
        reply.addProperty("R3", high + 2 * (pivot - low));
        reply.addProperty("S3", low - 2 * (high - pivot));
        reply.addProperty("OI", scrip.has("oi") ? scrip.get("oi").getAsLong() : 0);
        return reply;
    }

    // endregion

    // region scrip lookup and futures

    /** {Symbol, Inst}: every scrip of that symbol (and instrument, when given) on any exchange. */
    private static JsonElement tokenSearch(JsonObject req, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        for (JsonObject scrip : scrips()) {
            if (str(scrip, "symbol").equalsIgnoreCase(str(req, "Symbol"))
                    && (str(req, "Inst").isEmpty() || str(scrip, "inst").equalsIgnoreCase(str(req, "Inst")))) {
                rows.add(scripRow(scrip));
            }
        }
        return rows;
    }

    /**
     * {ExchID, SegID, Token}: the underlying's price and volume (SpotP, SpotV) and its futures
     * (Fut), nearest expiry first.
     */
    private static JsonElement futures(JsonObject req, Map<String, String> query) {
        JsonObject spot = scrip(num(req, "SegID"), str(req, "Token"));
        if (spot == null) {
            throw new BrokerServer.Refusal(400, "Unknown underlying " + str(req, "Token"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("SpotP", dbl(spot, "ltp"));
        reply.addProperty("SpotV", day(str(spot, "token")).has("volume") ? str(day(str(spot, "token")), "volume") : "0");
        reply.addProperty("SChng", round(dbl(spot, "ltp") - dbl(spot, "close"), 0.01));
        reply.addProperty("SPerChng", round((dbl(spot, "ltp") - dbl(spot, "close")) * 100 / dbl(spot, "close"), 0.01));
        JsonArray list = new JsonArray();
        for (JsonObject fut : scrips()) {
            if (str(fut, "underlying").equals(str(req, "Token")) && str(fut, "inst").startsWith("FUT")) {
                double ltp = dbl(fut, "ltp");
                double close = dbl(fut, "close");
                JsonObject row = new JsonObject();
                row.addProperty("SId", str(fut, "token"));
                row.addProperty("Seg", str(fut, "seg"));
                row.addProperty("Xch", str(fut, "exch"));
                row.addProperty("Sym", tradingSymbol(fut));
                row.addProperty("C", round(ltp - close, 0.01));
                row.addProperty("Ltp", ltp);
                row.addProperty("PC", close == 0 ? 0 : (ltp - close) * 100 / close);
                row.addProperty("Vol", fut.has("volume") ? str(fut, "volume") : str(day(str(fut, "token")), "volume"));
                row.addProperty("exp", str(fut, "expiry"));
                row.addProperty("ExpCd", str(fut, "expCode"));
                row.addProperty("OI", str(fut, "oi"));
                list.add(row);
            }
        }
        reply.add("Fut", list);
        return reply;
    }

    /**
     * {MktSegID, Token} with a session: the scrip's security record, its listing fields and, for a
     * company of the data file, its face value, issued capital, margin multiplier, last ex-date
     * (seconds from 1980) and remarks; no book closure ("0"). ResponseStatus false for an unknown
     * scrip.
     */
    private static JsonElement securityInfo(JsonObject req, JsonObject session, JsonObject client) {
        for (JsonObject scrip : scrips()) {
            if (num(scrip, "mktSegId") != num(req, "MktSegID") || !str(scrip, "token").equals(str(req, "Token"))) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("nMarketSegmentId", num(scrip, "mktSegId"));
            info.addProperty("nToken", num(scrip, "token"));
            info.addProperty("sSymbol", str(scrip, "symbol"));
            info.addProperty("sSeries", str(scrip, "series"));
            info.addProperty("sInstrumentName", str(scrip, "inst"));
            info.addProperty("nInstrumentType", num(scrip, "instId"));
            info.addProperty("sISINCode", str(scrip, "isin"));
            info.addProperty("nRegularLot", num(scrip, "lot"));
            info.addProperty("nPriceTick", Math.round(dbl(scrip, "tick") * 100));
            info.addProperty("nBookClosureStartDate", "0");
            info.addProperty("nBookClosureEndDate", "0");
            info.addProperty("nExDate", "0");
            JsonObject company = data.getAsJsonObject("fundamentals").getAsJsonObject(str(scrip, "isin"));
            if (company != null && company.has("security")) {
                for (Map.Entry<String, JsonElement> field : company.getAsJsonObject("security").entrySet()) {
                    info.add(field.getKey(), field.getValue());
                }
                info.addProperty("nExDate", String.valueOf(seconds1980(str(info, "exDate"))));
            }
            return BrokerServer.response(true, info);
        }
        return BrokerServer.response(false, new JsonPrimitive("No scrip " + str(req, "Token")));
    }

    /** Seconds from 1 Jan 1980 to a day (dd-MM-yyyy), as the exchange's records count dates. */
    private static long seconds1980(String day) {
        return (java.time.LocalDate.parse(day, DateTimeFormatter.ofPattern("dd-MM-yyyy")).toEpochDay() - 3652) * 86400;
    }

    /**
     * Data {Exch, Seg, SecIdxCode} (code 117): the futures of that underlying as Futures answers
     * them, with ExpCd the rank of the expiry (1 near, 2 next, 3 far).
     */
    private static JsonElement futuresByRank(JsonObject req, Map<String, String> query) {
        JsonObject in = envelopeData(req);
        JsonObject asked = new JsonObject();
        asked.addProperty("SegID", num(in, "Seg"));
        asked.addProperty("Token", str(in, "SecIdxCode"));
        JsonObject reply = futures(asked, query).getAsJsonObject();
        int rank = 1;
        for (JsonElement row : reply.getAsJsonArray("Fut")) {
            row.getAsJsonObject().addProperty("ExpCd", String.valueOf(rank++));
        }
        return reply;
    }

    /**
     * {MktSegID, Token} with a session: the contract's symbol, instrument, price band (20% around
     * the close) and tick in paise, lot, expiry (seconds from 1980) and its exchange fields from
     * the data file; ResponseStatus false for a contract not in the data.
     */
    private static JsonElement contractInfo(JsonObject req, JsonObject session, JsonObject client) {
        for (JsonObject scrip : scrips()) {
            if (num(scrip, "mktSegId") != num(req, "MktSegID") || !str(scrip, "token").equals(str(req, "Token"))
                    || !scrip.has("contract")) {
                continue;
            }
            JsonObject info = scrip.getAsJsonObject("contract").deepCopy();
            double close = dbl(scrip, "close");
            info.addProperty("sSymbol", str(scrip, "symbol"));
            info.addProperty("sInstrumentName", str(scrip, "inst"));
            info.addProperty("nHighPriceRange", Math.round(round(close * 1.2, dbl(scrip, "tick")) * 100));
            info.addProperty("nLowPriceRange", Math.round(round(close * 0.8, dbl(scrip, "tick")) * 100));
            info.addProperty("nPriceTick", Math.round(dbl(scrip, "tick") * 100));
            info.addProperty("nRegularLot", num(scrip, "lot"));
            info.addProperty("nExpiryDate", seconds1980(str(scrip, "expiry")));
            return BrokerServer.response(true, info);
        }
        return BrokerServer.response(false, new JsonPrimitive("No contract " + str(req, "Token")));
    }

    /**
     * {ExchID, SegID, SecID, Expiry}: the calls (CE) and puts (PE) of the underlying's Expiry-th
     * expiry (1 the nearest); both empty past the last expiry.
     */
    private static JsonElement options(JsonObject req, Map<String, String> query) throws java.text.ParseException {
        SimpleDateFormat dmy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        java.util.TreeSet<java.util.Date> expiries = new java.util.TreeSet<>();
        for (JsonObject option : scrips()) {
            if (str(option, "underlying").equals(str(req, "SecID")) && str(option, "inst").startsWith("OPT")) {
                expiries.add(dmy.parse(str(option, "expiry")));
            }
        }
        int nth = Integer.parseInt(str(req, "Expiry"));
        String expiry = nth > expiries.size() ? "" : dmy.format(new ArrayList<>(expiries).get(nth - 1));
        return chain(str(req, "SecID"), expiry);
    }

    /**
     * {ExchID, SegID, SecID, Expiry}, Expiry the seconds from 1980 to the expiry day's midnight in
     * the app's zone: {"data": the calls and puts of that day (both empty when there are none)}.
     */
    private static JsonElement optionChain(JsonObject req, Map<String, String> query) {
        // the day nearest that instant, whatever the app's zone
        long seconds = req.get("Expiry").getAsLong() + 315532800L + 43200;
        String expiry = java.time.LocalDate.ofEpochDay(Math.floorDiv(seconds, 86400)).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        JsonObject reply = new JsonObject();
        reply.add("data", chain(str(req, "SecID"), expiry));
        return reply;
    }

    /** {CE, PE}: the options of an underlying expiring on that day (dd-MM-yyyy). */
    private static JsonObject chain(String underlying, String expiry) {
        JsonObject reply = new JsonObject();
        reply.add("CE", new JsonArray());
        reply.add("PE", new JsonArray());
        for (JsonObject option : scrips()) {
            if (str(option, "underlying").equals(underlying) && str(option, "inst").startsWith("OPT")
                    && str(option, "expiry").equals(expiry)) {
                double ltp = dbl(option, "ltp");
                double close = dbl(option, "close");
                JsonObject row = new JsonObject();
                row.addProperty("Sym", tradingSymbol(option));
                row.addProperty("Xch", str(option, "exch"));
                row.addProperty("SId", str(option, "token"));
                row.addProperty("Seg", exchSeg(num(option, "segId"))[1]);
                row.addProperty("Ltp", ltp);
                row.addProperty("C", round(ltp - close, 0.01));
                row.addProperty("PC", close == 0 ? 0 : (ltp - close) * 100 / close);
                row.addProperty("Vol", num(option, "volume"));
                row.addProperty("exp", tradingSymbol(option).split(" ")[1]);
                row.addProperty("Stk", str(option, "strike"));
                row.addProperty("OI", num(option, "oi"));
                reply.getAsJsonArray(str(option, "optType")).add(row);
            }
        }
        return reply;
    }

    /**
     * {Exch, Seg, Symbol, Inst, ExpCode, OptnType, StrkPrc, Series}: the day's trades of that scrip
     * as one string, oldest first: "price|U, D or N against the trade before|quantity|time~...".
     */
    private static JsonElement timeAndSales(JsonObject req, Map<String, String> query) {
        StringBuilder trades = new StringBuilder();
        for (JsonObject scrip : scrips()) {
            String[] exchSeg = exchSeg(num(scrip, "segId"));
            if (!exchSeg[0].equalsIgnoreCase(str(req, "Exch")) || !exchSeg[1].equalsIgnoreCase(str(req, "Seg"))
                    || !str(scrip, "symbol").equalsIgnoreCase(str(req, "Symbol")) || !str(scrip, "inst").equals(str(req, "Inst"))
                    || !str(scrip, "expCode").equals(str(req, "ExpCode")) || !day(str(scrip, "token")).has("trades")) {
                continue;
            }
            double before = 0;
            for (JsonElement t : day(str(scrip, "token")).getAsJsonArray("trades")) {
                JsonArray trade = t.getAsJsonArray();
                double price = trade.get(1).getAsDouble();
                trades.append(trades.length() == 0 ? "" : "~").append(trade.get(1).getAsString())
                        .append(before == 0 || price == before ? "|N|" : price > before ? "|U|" : "|D|")
                        .append(trade.get(2).getAsString()).append('|').append(trade.get(0).getAsString());
                before = price;
            }
        }
        return new JsonPrimitive(trades.toString());
    }

    /**
     * A scrip of the data file as the search and scrip-detail rows read it (JsonReader
     * readJsonObjSym, srchSymbol): a cash scrip is its own underlying.
     */
    static JsonObject scripRow(JsonObject scrip) {
        String[] exchSeg = exchSeg(num(scrip, "segId"));
        JsonObject row = new JsonObject();
        row.addProperty("EXCHANGE_ID", exchSeg[0]);
        row.addProperty("SEGMENTCODE", exchSeg[1]);
        row.addProperty("INSTRUMENT_NAME", str(scrip, "inst"));
        row.addProperty("EXCH_SECURITY_ID", str(scrip, "token"));
        row.addProperty("GROUP_SERIES_INDICATOR", str(scrip, "series"));
        row.addProperty("ISIN_CODE", str(scrip, "isin"));
        row.addProperty("SYMBOL_NAME", str(scrip, "name"));
        row.addProperty("SYMBOL", str(scrip, "symbol"));
        row.addProperty("TRADING_SYMBOL", tradingSymbol(scrip));
        row.addProperty("NSE_TICK_SIZE", dbl(scrip, "tick"));
        row.addProperty("LOWER_CURCUIT_LIMIT", round(dbl(scrip, "close") * 0.8, dbl(scrip, "tick")));
        row.addProperty("UPPER_CURCUIT_LIMIT", round(dbl(scrip, "close") * 1.2, dbl(scrip, "tick")));
        row.addProperty("EXPIRY_DATE", str(scrip, "expiry"));
        row.addProperty("NSE_REGULAR_LOT", num(scrip, "lot"));
        row.addProperty("OPTION_TYPE", str(scrip, "optType"));
        row.addProperty("UNDERLYING_SYM", str(scrip, "symbol"));
        row.addProperty("UNDERLYING_ASSET", scrip.has("underlying") ? str(scrip, "underlying") : str(scrip, "token"));
        row.addProperty("EXP_DATE", str(scrip, "expiry"));
        row.addProperty("EXPIRY_ROW_NO", str(scrip, "expCode"));
        row.addProperty("STRIKE_PRICE", str(scrip, "strike"));
        row.addProperty("MULTIPLIER", 1);
        return row;
    }

    /** The symbol itself for cash scrips, "SYMBOL 25JAN24 FUT" or "SYMBOL 25JAN24 2800 CE". */
    private static String tradingSymbol(JsonObject scrip) {
        if (str(scrip, "expiry").isEmpty()) {
            return str(scrip, "symbol");
        }
        try {
            String expiry = new SimpleDateFormat("ddMMMyy", Locale.ENGLISH).format(
                    new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(str(scrip, "expiry")));
            return str(scrip, "symbol") + " " + expiry.toUpperCase(Locale.ENGLISH)
                    + (str(scrip, "inst").startsWith("FUT") ? " FUT" : " " + str(scrip, "strike") + " " + str(scrip, "optType"));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion

    // region technicals and fundamentals

    /**
     * {Exch, SegID, ScripIdLst}: per scrip, the simple and exponential averages, RSI, rate of
     * change, CCI, Williams %R, money flow, ADX and ATR of its daily closes (0 where there are too
     * few closes), their signals and its price changes and delivery averages (StockEodData). Exch
     * -1 asks for the delivery averages of the first scrip on every exchange it is listed on, as
     * one inner array.
     */
    private static JsonElement technicals(JsonObject req, Map<String, String> query) {
        JsonArray list = new JsonArray();
        List<JsonObject> scrips = new ArrayList<>();
        for (JsonElement id : req.getAsJsonArray("ScripIdLst")) {
            JsonObject scrip = scrip(num(req, "SegID"), id.getAsString());
            if (scrip != null) {
                scrips.add(scrip);
            }
        }
        if (str(req, "Exch").equals("-1")) {
            JsonArray listings = new JsonArray();
            for (JsonObject scrip : scrips()) {
                if (!scrips.isEmpty() && !str(scrip, "isin").isEmpty() && str(scrip, "isin").equals(str(scrips.get(0), "isin"))) {
                    JsonObject tech = new JsonObject();
                    tech.add("StockEodData", eodData(scrip));
                    listings.add(tech);
                }
            }
            list.add(listings);
            return list;
        }
        for (JsonObject scrip : scrips) {
            List<Double> closes = closes(day(str(scrip, "token")));
            JsonObject ti = new JsonObject();
            JsonObject signals = new JsonObject();
            for (int n : new int[]{5, 10, 20, 50, 100, 200}) {
                ti.addProperty("SMA" + n, sma(closes, n));
                ti.addProperty("EMA" + n, ema(closes, n));
            }
            double rsi = rsi(closes, 14);
            double roc = closes.size() > 12 ? (last(closes, 0) - last(closes, 12)) * 100 / last(closes, 12) : 0;
            ti.addProperty("RSI14", rsi);
            ti.addProperty("ROC12", roc);
            signals.addProperty("RSI14", closes.size() <= 14 ? "" : rsi > 70 ? "Negative" : rsi < 30 ? "Positive" : "Neutral");
            signals.addProperty("ROC12", closes.size() <= 12 ? "" : roc > 0 ? "Positive" : roc < 0 ? "Negative" : "Neutral");
            double cci = cci(closes, 20);
            double willr = williams(closes, 14);
            // the data has no daily volumes: with the days' volumes alike, the money flow index is the closes' RSI
            double mfi = rsi(closes, 14);
            double[] adx = adx(closes, 14);
            ti.addProperty("CCI20", cci);
            ti.addProperty("WILLR14", willr);
            ti.addProperty("MFI14", mfi);
            ti.addProperty("ADX14", adx[0]);
            ti.addProperty("ATR14", atr(closes, 14));
            signals.addProperty("CCI20", closes.size() < 20 ? "" : cci > 100 ? "Negative" : cci < -100 ? "Positive" : "Neutral");
            signals.addProperty("WILLR14", closes.size() < 14 ? "" : willr > -20 ? "Negative" : willr < -80 ? "Positive" : "Neutral");
            signals.addProperty("MFI14", closes.size() <= 14 ? "" : mfi > 80 ? "Negative" : mfi < 20 ? "Positive" : "Neutral");
            signals.addProperty("ADX14", closes.size() <= 14 ? "" : adx[0] < 25 ? "Neutral" : adx[1] > 0 ? "Positive" : "Negative");
            JsonObject tech = new JsonObject();
            tech.add("TIData", ti);
            tech.add("Tech_indicator", signals);
            tech.add("ChartPattern", new JsonArray());
            tech.add("StockEodData", eodData(scrip));
            list.add(tech);
        }
        return list;
    }

    /**
     * The last price against the close 1 and 2 weeks, 1 and 3 months and 1 and 2 years of sessions
     * ago, and the average traded and delivered quantities of the last 5 and 20 sessions.
     */
    private static JsonObject eodData(JsonObject scrip) {
        JsonObject day = day(str(scrip, "token"));
        List<Double> closes = closes(day);
        JsonObject eod = new JsonObject();
        eod.addProperty("Exch", str(scrip, "exch"));
        eod.addProperty("Segment", exchSeg(num(scrip, "segId"))[1]);
        eod.addProperty("Symbol", str(scrip, "symbol"));
        eod.addProperty("SecID", num(scrip, "token"));
        String[] periods = {"W1", "W2", "M1", "M3", "Y1", "Y2"};
        int[] sessions = {5, 10, 20, 60, 250, 500};
        for (int i = 0; i < periods.length; i++) {
            double then = closes.size() >= sessions[i] ? last(closes, sessions[i] - 1) : 0;
            eod.addProperty(periods[i] + "PriceChange", then == 0 ? 0 : round(dbl(scrip, "ltp") - then, 0.01));
            eod.addProperty(periods[i] + "PerChange", then == 0 ? 0 : round((dbl(scrip, "ltp") - then) * 100 / then, 0.01));
        }
        JsonArray delivery = day.has("delivery") ? day.getAsJsonArray("delivery") : new JsonArray();
        for (int n : new int[]{5, 20}) {
            double traded = 0;
            double delivered = 0;
            int rows = Math.min(n, delivery.size());
            for (int i = 0; i < rows; i++) {
                traded += delivery.get(i).getAsJsonArray().get(1).getAsDouble() / rows;
                delivered += delivery.get(i).getAsJsonArray().get(2).getAsDouble() / rows;
            }
            String period = n == 5 ? "W1" : "M1";
            eod.addProperty(period + "AvgVol", round(traded, 1));
            eod.addProperty(period + "AvgDel", round(delivered, 1));
            eod.addProperty(period + "PerAvgDel", traded == 0 ? 0 : round(delivered * 100 / traded, 0.01));
        }
        return eod;
    }

    /**
     * {Exchange (ALL or one), Symbol, SecID}: the traded and delivered quantities of the recent
     * sessions of the symbol's equity on each exchange, latest first, with that day's close.
     */
    private static JsonElement delivery(JsonObject req, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        for (JsonObject scrip : scrips()) {
            if (!str(scrip, "symbol").equalsIgnoreCase(str(req, "Symbol")) || !str(scrip, "inst").equals("EQUITY")
                    || !(str(req, "Exchange").equals("ALL") || str(req, "Exchange").equalsIgnoreCase(str(scrip, "exch")))) {
                continue;
            }
            JsonObject day = day(str(scrip, "token"));
            List<Double> closes = closes(day);
            JsonArray delivery = day.has("delivery") ? day.getAsJsonArray("delivery") : new JsonArray();
            for (int i = 0; i < delivery.size() && i + 1 < closes.size(); i++) {
                JsonArray d = delivery.get(i).getAsJsonArray();
                double close = last(closes, i);
                double before = last(closes, i + 1);
                JsonObject exch = new JsonObject();
                exch.addProperty("Exch", str(scrip, "exch"));
                JsonObject row = new JsonObject();
                row.addProperty("Symbol", str(scrip, "symbol"));
                row.add("Exch", exch);
                String date = d.get(0).getAsString();
                row.addProperty("GDate", date.substring(6) + "/" + date.substring(4, 6) + "/" + date.substring(0, 4));
                row.addProperty("TotTQ", d.get(1).getAsString());
                row.addProperty("GDQ", d.get(2).getAsString());
                row.addProperty("GDQPer", String.valueOf(round(d.get(2).getAsDouble() * 100 / d.get(1).getAsDouble(), 0.01)));
                row.addProperty("CP", String.valueOf(close));
                row.addProperty("CloseChange", String.valueOf(round(close - before, 0.01)));
                row.addProperty("CloseChangePer", String.valueOf(round((close - before) * 100 / before, 0.01)));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * {ExchID, SegID, SecID}: the companies of the scrip's sector listed on its exchange, with
     * their returns (as in StockEodData) and the ratios of their latest year; [] for a company
     * not in the data.
     */
    private static JsonElement peers(JsonObject req, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        JsonObject scrip = scrip(num(req, "SegID"), str(req, "SecID"));
        JsonObject fundamentals = data.getAsJsonObject("fundamentals");
        if (scrip == null || !fundamentals.has(str(scrip, "isin"))) {
            return rows;
        }
        String sector = str(fundamentals.getAsJsonObject(str(scrip, "isin")).getAsJsonObject("sector"), "SECTOR_NAME");
        for (JsonObject peer : scrips()) {
            JsonObject company = fundamentals.getAsJsonObject(str(peer, "isin"));
            if (company == null || num(peer, "segId") != num(scrip, "segId")
                    || !str(company.getAsJsonObject("sector"), "SECTOR_NAME").equals(sector)) {
                continue;
            }
            JsonArray years = company.getAsJsonArray("Overview");
            JsonObject latest = years.get(0).getAsJsonObject();
            JsonObject eod = eodData(peer);
            JsonObject row = new JsonObject();
            row.addProperty("MarketType", str(peer, "series"));
            row.addProperty("Exch", str(peer, "exch"));
            row.addProperty("SecIdxCode", num(peer, "token"));
            row.addProperty("Seg", exchSeg(num(peer, "segId"))[1]);
            for (JsonObject listing : scrips()) {
                if (str(listing, "exch").equals("BSE") && str(listing, "isin").equals(str(peer, "isin"))) {
                    row.addProperty("BSESecID", num(listing, "token"));
                }
            }
            row.addProperty("SymbolName", str(peer, "symbol"));
            for (String period : new String[]{"W1", "W2", "M1", "M3", "Y1"}) {
                row.add(period + "Rtrns", eod.get(period + "PriceChange"));
                row.add(period + "RtrnsPer", eod.get(period + "PerChange"));
            }
            row.add("MktCap", latest.get("CD_CO_MCAP"));
            row.add("PE", latest.get("CD_CO_PE"));
            row.add("PB", latest.get("PB"));
            row.add("LatestBV", latest.get("FD_BK_VAL"));
            row.add("EPS", latest.get("FD_EPS"));
            row.add("EPSTTM", latest.get("FD_EPS"));
            row.add("DividendYield", latest.get("Yield"));
            row.add("DE", latest.get("Debt_EQ_Ratio"));
            if (years.size() > 1) {
                double before = dbl(years.get(1).getAsJsonObject(), "NP");
                row.addProperty("NetProfitGrowth", round((dbl(latest, "NP") - before) * 100 / before, 0.01));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * {ExchID, SecID}: one row per director of the scrip's company, each with the company's code,
     * symbol, sector, description, ISIN and BSE scrip code; [] for a company not in the data.
     */
    private static JsonElement companyInfo(JsonObject req, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        JsonObject scrip = null;
        for (JsonObject candidate : scrips()) {
            if (num(candidate, "exchId") == num(req, "ExchID") && str(candidate, "token").equals(str(req, "SecID"))) {
                scrip = candidate;
            }
        }
        JsonObject company = scrip == null ? null : data.getAsJsonObject("fundamentals").getAsJsonObject(str(scrip, "isin"));
        if (company == null) {
            return rows;
        }
        String bseCode = "0";
        for (JsonObject listing : scrips()) {
            if (str(listing, "exch").equals("BSE") && str(listing, "isin").equals(str(scrip, "isin"))) {
                bseCode = str(listing, "token");
            }
        }
        int serial = 1;
        for (JsonElement director : company.getAsJsonArray("directors")) {
            JsonObject row = new JsonObject();
            row.addProperty("CO_CODE", num(company, "coCode"));
            row.addProperty("SYMBOL", str(scrip, "symbol"));
            row.addProperty("SECTOR", str(company.getAsJsonObject("sector"), "SECTOR_NAME"));
            row.addProperty("MEMO", str(company, "about"));
            row.addProperty("ISIN", str(scrip, "isin"));
            row.addProperty("BSESECID", bseCode);
            row.addProperty("SLNO", serial++);
            row.addProperty("DIR_DESG", director.getAsJsonArray().get(0).getAsString());
            row.addProperty("DIR_NAME", director.getAsJsonArray().get(1).getAsString());
            rows.add(row);
        }
        return rows;
    }

    /**
     * The company's rows of one kind, each with the company's sector, a balance sheet's (3030,
     * 3031) with its total assets (of either layout) and liabilities summed from its lines; []
     * when there are none.
     */
    private static JsonElement fundamentals(String isin, String kind) {
        JsonObject company = data.getAsJsonObject("fundamentals").getAsJsonObject(isin);
        JsonArray rows = new JsonArray();
        if (company == null || !company.has(kind)) {
            return rows;
        }
        for (JsonElement row : company.getAsJsonArray(kind)) {
            JsonObject copy = row.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> field : company.getAsJsonObject("sector").entrySet()) {
                copy.add(field.getKey(), field.getValue());
            }
            if (kind.equals("3030") || kind.equals("3031")) {
                double assets = sum(copy, "FIXASSETS", "LNFUNDS", "INVEST", "ADVANS", "NWCAP", "MEXP", "OTHERASSET", "CASHRBI", "OTHCASH", "MONEY", "LOANS");
                copy.addProperty("B_XASSETS", assets);
                copy.addProperty("NB_XASSETS", assets);
                copy.addProperty("XOLIAB", sum(copy, "SHARECAP", "RESTOT", "MININTL", "SLOAN", "TOTOLOAN", "EQSHWRNT", "EQWRAPMY", "OTHERLIAB", "POLHLDFUND"));
            }
            rows.add(copy);
        }
        return rows;
    }

    // endregion

    // region helpers

    /** The Data of an analytics envelope: a JSON text. */
    private static JsonObject envelopeData(JsonObject req) {
        return new JsonParser().parse(str(req, "Data")).getAsJsonObject();
    }

    /**
     * The symbols of the data file and the contracts of derivatives (filled from their symbol; a
     * contract without one takes its listing fields from the first future of its underlying).
     */
    static List<JsonObject> scrips() {
        List<JsonObject> scrips = new ArrayList<>();
        Map<String, JsonObject> byToken = new HashMap<>();
        for (JsonElement symbol : data.getAsJsonArray("symbols")) {
            scrips.add(symbol.getAsJsonObject());
            byToken.put(str(symbol.getAsJsonObject(), "token"), symbol.getAsJsonObject());
        }
        for (JsonElement contract : data.getAsJsonArray("derivatives")) {
            JsonObject scrip = contract.getAsJsonObject().deepCopy();
            JsonObject same = byToken.get(str(scrip, "token"));
            if (same != null) {
                scrips.remove(same);
                for (Map.Entry<String, JsonElement> field : same.entrySet()) {
                    if (!scrip.has(field.getKey())) {
                        scrip.add(field.getKey(), field.getValue());
                    }
                }
            }
            if (same == null && scrip.has("underlying")) {
                listedLike(scrip, scrips);
            }
            scrips.add(scrip);
        }
        return scrips;
    }

    /** Gives a contract the listing fields it lacks from the first future of its underlying. */
    private static void listedLike(JsonObject contract, List<JsonObject> scrips) {
        for (JsonObject future : scrips) {
            if (str(future, "underlying").equals(str(contract, "underlying")) && str(future, "inst").startsWith("FUT")) {
                for (String field : new String[]{"name", "exchId", "segId", "mktSegId", "series", "tick", "lot"}) {
                    if (!contract.has(field)) {
                        contract.add(field, future.get(field));
                    }
                }
                return;
            }
        }
    }

    /** The scrip of a token in a market segment id (1 NSE cash, 2 NSE F&O, 4 BSE cash...). */
    private static JsonObject scrip(int segId, String token) {
        return BrokerServer.symbol("segId", "" + segId, "token", token);
    }

    /** Exchange name and segment code of a segment id, from the master data. */
    static String[] exchSeg(int segId) {
        JsonArray master = data.getAsJsonArray("master");
        for (JsonElement seg : master.get(1).getAsJsonArray()) {
            if (num(seg.getAsJsonObject(), "SegId") == segId) {
                for (JsonElement exch : master.get(0).getAsJsonArray()) {
                    if (str(exch.getAsJsonObject(), "EXCH_ID").equals(str(seg.getAsJsonObject(), "ExchID"))) {
                        return new String[]{str(exch.getAsJsonObject(), "EXCH_NAME"), str(seg.getAsJsonObject(), "SegCode")};
                    }
                }
            }
        }
        return new String[]{"", ""};
    }

    private static JsonObject day(String token) {
        JsonElement day = data.getAsJsonObject("quoteDays").get(token);
        return day == null ? new JsonObject() : day.getAsJsonObject();
    }

    private static List<Double> closes(JsonObject day) {
        List<Double> closes = new ArrayList<>();
        if (day.has("closes")) {
            for (JsonElement close : day.getAsJsonArray("closes")) {
                closes.add(close.getAsDouble());
            }
        }
        return closes;
    }

    /** The n-th close from the end (0 is the latest). */
    private static double last(List<Double> closes, int n) {
        return closes.get(closes.size() - 1 - n);
    }

    /** Highest (or lowest) of the last n closes; the opposite infinity when there are none. */
    private static double extreme(List<Double> closes, int n, boolean highest) {
        double value = highest ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        for (int i = 0; i < Math.min(n, closes.size()); i++) {
            value = highest ? Math.max(value, last(closes, i)) : Math.min(value, last(closes, i));
        }
        return value;
    }

    private static double sma(List<Double> closes, int n) {
        if (closes.size() < n) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += last(closes, i);
        }
        return round(sum / n, 0.01);
    }

    /** Seeded with the first n closes' average, then smoothed by 2 / (n + 1). */
    private static double ema(List<Double> closes, int n) {
        if (closes.size() < n) {
            return 0;
        }
        double ema = 0;
        for (int i = 0; i < n; i++) {
            ema += closes.get(i) / n;
        }
        for (int i = n; i < closes.size(); i++) {
            ema += (closes.get(i) - ema) * 2 / (n + 1);
        }
        return round(ema, 0.01);
    }

    /** Average gain against average loss over the last n changes. */
    private static double rsi(List<Double> closes, int n) {
        if (closes.size() <= n) {
            return 0;
        }
        double gain = 0;
        double loss = 0;
        for (int i = 0; i < n; i++) {
            double change = last(closes, i) - last(closes, i + 1);
            gain += Math.max(change, 0);
            loss += Math.max(-change, 0);
        }
        return round(loss == 0 ? 100 : 100 - 100 / (1 + gain / loss), 0.01);
    }

    /** Williams %R: where the latest close stands in the range of the last n closes, 0 at the top, -100 at the bottom. */
    private static double williams(List<Double> closes, int n) {
        if (closes.size() < n) {
            return 0;
        }
        double high = extreme(closes, n, true);
        double low = extreme(closes, n, false);
        return round(high == low ? 0 : (high - last(closes, 0)) * -100 / (high - low), 0.01);
    }

    /** Commodity channel index, the close as the typical price: its distance from the n-close average in 0.015 mean deviations. */
    private static double cci(List<Double> closes, int n) {
        if (closes.size() < n) {
            return 0;
        }
        double mean = 0;
        double deviation = 0;
        for (int i = 0; i < n; i++) {
            mean += last(closes, i) / n;
        }
        for (int i = 0; i < n; i++) {
            deviation += Math.abs(last(closes, i) - mean) / n;
        }
        return round(deviation == 0 ? 0 : (last(closes, 0) - mean) / (0.015 * deviation), 0.01);
    }

    /** Average true range of the closes: their mean move over the last n changes. */
    private static double atr(List<Double> closes, int n) {
        if (closes.size() <= n) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += Math.abs(last(closes, i) - last(closes, i + 1));
        }
        return round(sum / n, 0.01);
    }

    /**
     * Average directional index of the closes: for each run of n changes, the gap between its up
     * and down moves in percent of all its moves (DX), averaged over the runs the closes hold; and
     * the latest run's up less down moves, its direction.
     */
    private static double[] adx(List<Double> closes, int n) {
        if (closes.size() <= n) {
            return new double[]{0, 0};
        }
        double sum = 0;
        double direction = 0;
        int runs = closes.size() - n;
        for (int end = 0; end < runs; end++) {
            double up = 0;
            double down = 0;
            for (int i = end; i < end + n; i++) {
                double change = last(closes, i) - last(closes, i + 1);
                up += Math.max(change, 0);
                down += Math.max(-change, 0);
            }
            sum += up + down == 0 ? 0 : Math.abs(up - down) * 100 / (up + down);
            direction = end == 0 ? up - down : direction;
        }
        return new double[]{round(sum / runs, 0.01), direction};
    }

    private static double round(double value, double step) {
        return Math.round(Math.round(value / step) * step * 10000) / 10000.0;
    }

    private static double sum(JsonObject object, String... keys) {
        double total = 0;
        for (String key : keys) {
            total += dbl(object, key);
        }
        return total;
    }

    private static double dbl(JsonObject object, String key) {
        return str(object, key).isEmpty() ? 0 : object.get(key).getAsDouble();
    }

    // endregion
}
