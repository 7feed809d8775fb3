// Routes of the stand-in for the scanners (rise/fall, high/low, circuit breakers, volume
// shockers, strong/weak, spreads, open vs high/low, resistance/support, long/short build-up,
// premium/discount), the option strategies and index analytics, worked out from the symbols' prices,
// quoteDays, the day's volumes of "markets", the contracts of "derivatives" and the "scanners" key of
// broker.json; the option calculator's search.
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of the scanner screens. Their bodies are GetData envelopes told apart by RequestCode
 * (added to Dashboard's dispatcher); the scan's choices (segment, index) are in the envelope's
 * Data. A scan lists the segment's equities, or only the index's members when the data file has
 * the index's composition. The derivative scanners take plain bodies (RequestObj).
 */
final class Scanners {

    private Scanners() {
    }

    static void register() {
        // Rise/fall (RiseFallP): volume above average with the price up (TypeFlag 1) or down (-1).
        Dashboard.byCode("GetData", 110, Scanners::riseFall);
        // High/low (HighLowP): last price at or beyond the 52-week high (TypeFlag H) or low (L).
        Dashboard.byCode("GetData", 100, Scanners::highLow);
        // Circuit breakers (CircuitBreakersP): last price at the upper (H) or lower (L) circuit.
        Dashboard.byCode("GetData", 101, Scanners::circuitBreakers);
        // Derivative scanners (LongShortBuildP, PremiumDiscountP) on Service.derivative_Scanners.
        BrokerServer.ROUTES.put("DRVScan/BuilDS", Scanners::longShortBuild);
        BrokerServer.ROUTES.put("DRVScan/PreNDis", Scanners::premiumDiscount);
        // Option calculator's symbol search (FragOptionCalculator): ScripData code 201.
        Dashboard.byCode("ScripData", 201, Scanners::optionSearch);
        // Volume shockers (VolumeShockerP): unusual (106) and potential (107) volume.
        Dashboard.byCode("GetData", 106, (req, query) -> volumeShockers(req, true));
        Dashboard.byCode("GetData", 107, (req, query) -> volumeShockers(req, false));
        // Strong/weak (StrongWeakP), spread changes (SpreadChangesP), open vs high/low (OpenVsHIghLowP).
        Dashboard.byCode("GetData", 105, Scanners::strongWeak);
        Dashboard.byCode("GetData", 109, Scanners::spreadChanges);
        Dashboard.byCode("GetData", 108, Scanners::openVsHighLow);
        // Resistance/support (ResistanceSupportP): level breaches (102) and their counts (115).
        Dashboard.byCode("GetData", 102, Scanners::levelBreaches);
        Dashboard.byCode("GetData", 115, Scanners::levelCounts);
        // Option strategies on Service's "Stratergy" path: bullish/bearish in (111) or out of (112)
        // the money, neutral straddles (113), IV scanner (114).
        Dashboard.byCode("Stratergy", 111, (req, query) -> bullBear(req, true));
        Dashboard.byCode("Stratergy", 112, (req, query) -> bullBear(req, false));
        Dashboard.byCode("Stratergy", 113, Scanners::neutral);
        Dashboard.byCode("Stratergy", 114, Scanners::ivScanner);
        // Index analytics (IndicesAnalyticsP.indices): the index's options, code 132.
        Dashboard.byCode("Stratergy", 132, Scanners::indexAnalytics);
        // Its polls on the Quotes path: the index's futures (code 117, Quotes.futuresByRank), put/call ratio (119).
        Markets.Dispatcher.on("Quotes", "RequestCode").cases.put("119", Scanners::indexPutCall);
    }

    private static JsonObject scanners() {
        return BrokerServer.data.getAsJsonObject("scanners");
    }

    /** The equities of the segment Seg, or only the members of the index SecIdxCode where the data has them. */
    static List<JsonObject> equities(JsonObject choice) {
        JsonObject composition = BrokerServer.data.getAsJsonObject("markets").getAsJsonObject("indexComposition");
        JsonArray members = composition.getAsJsonArray(BrokerServer.str(choice, "SecIdxCode"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject symbol = element.getAsJsonObject();
            if (!"EQUITY".equals(BrokerServer.str(symbol, "inst"))
                    || BrokerServer.num(symbol, "segId") != BrokerServer.num(choice, "Seg")
                    || members != null && !members.contains(symbol.get("token"))) {
                continue;
            }
            rows.add(symbol);
        }
        return rows;
    }

    static double ltp(JsonObject symbol) {
        return symbol.get("ltp").getAsDouble();
    }

    static double change(JsonObject symbol) {
        double close = symbol.get("close").getAsDouble();
        return round((ltp(symbol) - close) / close * 100);
    }

    static long volume(JsonObject symbol) {
        JsonElement volume = BrokerServer.data.getAsJsonObject("markets").getAsJsonObject("volumes").get(symbol.get("token").getAsString());
        return volume == null ? 0 : volume.getAsLong();
    }

    static long averageVolume(JsonObject symbol) {
        JsonElement average = scanners().getAsJsonObject("averageVolumes").get(symbol.get("token").getAsString());
        return average == null ? 0 : average.getAsLong();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * GetSetRiseFall rows of the scrips traded above their average volume whose price rose
     * (TypeFlag 1) or fell (-1), the biggest move first.
     */
    private static JsonElement riseFall(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        int sign = BrokerServer.num(choice, "TypeFlag");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject symbol : equities(choice)) {
            long average = averageVolume(symbol);
            if (average == 0 || volume(symbol) <= average || Math.signum(change(symbol)) != sign) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("RS_SECURITY_ID", symbol.get("token").getAsInt());
            row.addProperty("RS_SYMBOL", BrokerServer.str(symbol, "symbol"));
            row.addProperty("RS_AVG_VOL", average);
            row.addProperty("RS_VOL_CHANGE_PER", round((volume(symbol) - average) * 100.0 / average));
            row.addProperty("RS_PRICE_CHANGE_PER", change(symbol));
            row.addProperty("RS_EXCH_ID", BrokerServer.str(symbol, "exch"));
            row.addProperty("RS_FLAG", String.valueOf(sign));
            row.addProperty("RS_GROUP_SERIES_INDICATOR", BrokerServer.str(symbol, "series"));
            row.addProperty("LTP", ltp(symbol));
            row.addProperty("PERCHNG", change(symbol));
            rows.add(row);
        }
        return biggestFirst(rows, "PERCHNG");
    }

    /**
     * Scrip search of the option calculator: the exchange's scrips and contracts of the instrument
     * (master INST_ID) whose symbol starts with Search; ReqNo 0 answers their distinct names,
     * ReqNo 1 the contracts of the name Search as scrip rows (JsonReader.srchSymbol).
     */
    private static JsonElement optionSearch(JsonObject req, Map<String, String> query) {
        JsonObject search = Dashboard.envelope(req);
        String instrument = "";
        for (JsonElement row : BrokerServer.data.getAsJsonArray("master").get(2).getAsJsonArray()) {
            if (BrokerServer.num(row.getAsJsonObject(), "INST_ID") == BrokerServer.num(search, "InstrumentId")) {
                instrument = BrokerServer.str(row.getAsJsonObject(), "INST_NAME");
            }
        }
        String term = BrokerServer.str(search, "Search").toUpperCase();
        JsonArray answer = new JsonArray();
        for (JsonObject symbol : Quotes.scrips()) {
            String name = BrokerServer.str(symbol, "symbol");
            if (BrokerServer.num(symbol, "exchId") != BrokerServer.num(search, "Exchid")
                    || !instrument.equals(BrokerServer.str(symbol, "inst")) || !name.startsWith(term)) {
                continue;
            }
            if (BrokerServer.num(search, "ReqNo") == 0) {
                if (!answer.contains(symbol.get("symbol"))) {
                    answer.add(name);
                }
            } else if (name.equals(term)) {
                JsonObject row = Quotes.scripRow(symbol);
                row.addProperty("OPTION_TYPE", BrokerServer.str(symbol, "optType"));
                row.addProperty("STRIKE_PRICE", BrokerServer.str(symbol, "strike"));
                answer.add(row);
            }
        }
        return answer;
    }

    /**
     * GetSetCircuitBreakers rows of the scrips whose last price reached the 52-week high (TypeFlag
     * H) or low (L); DayLevelIndicator -1 (any period) or 52 asks for them, the other periods find
     * none.
     */
    private static JsonElement highLow(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        boolean high = "H".equals(BrokerServer.str(choice, "TypeFlag"));
        int period = BrokerServer.num(choice, "DayLevelIndicator");
        JsonArray rows = new JsonArray();
        for (JsonObject symbol : equities(choice)) {
            JsonArray weeks52 = scanners().getAsJsonObject("weeks52").getAsJsonArray(symbol.get("token").getAsString());
            if (weeks52 == null || period != -1 && period != 52) {
                continue;
            }
            double level = weeks52.get(high ? 0 : 1).getAsDouble();
            if (high ? ltp(symbol) >= level : ltp(symbol) <= level) {
                rows.add(breach(symbol, 52, level, (high ? "52 week high " : "52 week low ") + level));
            }
        }
        return rows;
    }

    /**
     * GetSetCircuitBreakers rows of the scrips whose last price is at the upper (TypeFlag H) or
     * lower (L) circuit, orderRanges.circuitPercent from the close.
     */
    private static JsonElement circuitBreakers(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        boolean upper = "H".equals(BrokerServer.str(choice, "TypeFlag"));
        double percent = BrokerServer.data.getAsJsonObject("orderRanges").get("circuitPercent").getAsDouble();
        JsonArray rows = new JsonArray();
        for (JsonObject symbol : equities(choice)) {
            double close = symbol.get("close").getAsDouble();
            double level = round(close * (upper ? 1 + percent / 100 : 1 - percent / 100));
            if (upper ? ltp(symbol) >= level : ltp(symbol) <= level) {
                rows.add(breach(symbol, 0, level, (upper ? "Upper circuit " : "Lower circuit ") + level));
            }
        }
        return rows;
    }

    /** A GetSetCircuitBreakers row: the breach and the scrip's touchline. */
    private static JsonObject breach(JsonObject symbol, int period, double level, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("SymbolName", BrokerServer.str(symbol, "symbol"));
        row.addProperty("DayLevelIndicator", period);
        row.addProperty("Price", level);
        row.addProperty("Message", message);
        row.addProperty("RawMsg", message);
        row.addProperty("Time", LocalTime.now(ZoneId.of(BrokerServer.str(BrokerServer.data.getAsJsonObject("market"), "timeZone")))
                .format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        row.add("TouchLineMbp", touchline(symbol));
        return row;
    }

    /** The scrip's touchline (Bcastdata): prices, volume and, where quoteDays has them, the day's open, high and low. */
    private static JsonObject touchline(JsonObject symbol) {
        JsonObject header = new JsonObject();
        header.addProperty("seg", "E");
        header.addProperty("ei", BrokerServer.str(symbol, "exch"));
        JsonObject touchline = new JsonObject();
        touchline.add("bHeader", header);
        touchline.add("iSecurityID", symbol.get("token"));
        touchline.add("iExchSecurityId", symbol.get("token"));
        touchline.addProperty("fLastTradedPrice", ltp(symbol));
        touchline.addProperty("fClosePrice", symbol.get("close").getAsDouble());
        touchline.addProperty("fNetPriceChange", round(ltp(symbol) - symbol.get("close").getAsDouble()));
        touchline.addProperty("iVolTradedToday", volume(symbol));
        JsonObject day = day(symbol);
        if (day.has("open")) {
            touchline.add("fOpenPrice", day.get("open"));
            touchline.add("fHighPrice", day.get("high"));
            touchline.add("fLowPrice", day.get("low"));
        }
        return touchline;
    }

    /** The scrip's day figures of quoteDays, empty when the data file has none. */
    static JsonObject day(JsonObject symbol) {
        JsonElement day = BrokerServer.data.getAsJsonObject("quoteDays").get(BrokerServer.str(symbol, "token"));
        return day == null ? new JsonObject() : day.getAsJsonObject();
    }

    /** The scrip's daily closes of quoteDays, the latest (its close) last; only its close when there are none. */
    static List<Double> closes(JsonObject symbol) {
        List<Double> closes = new ArrayList<>();
        if (day(symbol).has("closes")) {
            day(symbol).getAsJsonArray("closes").forEach(close -> closes.add(close.getAsDouble()));
        } else {
            closes.add(symbol.get("close").getAsDouble());
        }
        return closes;
    }

    /**
     * The futures of the segment: each "derivatives" entry of a FUT instrument, completed from the
     * symbols entry of its token; with firstOnly, only the first (near) one of each underlying.
     */
    private static List<JsonObject> futures(int segId, boolean firstOnly) {
        List<JsonObject> futures = new ArrayList<>();
        List<String> underlyings = new ArrayList<>();
        for (JsonObject future : contracts()) {
            String underlying = BrokerServer.str(future, "underlying");
            if (!BrokerServer.str(future, "inst").startsWith("FUT") || BrokerServer.num(future, "segId") != segId
                    || firstOnly && underlyings.contains(underlying)) {
                continue;
            }
            underlyings.add(underlying);
            futures.add(future);
        }
        return futures;
    }

    /** The derivative contracts of the data file (the scrips with an underlying), completed as {@link Quotes#scrips} lists them. */
    private static List<JsonObject> contracts() {
        List<JsonObject> contracts = new ArrayList<>();
        for (JsonObject scrip : Quotes.scrips()) {
            if (scrip.has("underlying")) {
                contracts.add(scrip);
            }
        }
        return contracts;
    }

    /** The cash scrip or index of a future's underlying token on its exchange. */
    private static JsonObject underlying(JsonObject future) {
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject symbol = element.getAsJsonObject();
            if (symbol.get("token").equals(future.get("underlying")) && BrokerServer.str(symbol, "exch").equals(BrokerServer.str(future, "exch"))) {
                return symbol;
            }
        }
        throw new BrokerServer.Refusal(500, "No underlying for " + BrokerServer.str(future, "token"));
    }

    /**
     * GetSetLongShortBuild rows of the segment's futures by their price change and their open
     * interest against the previous day's: BuildType 1 long build-up (price and OI up), 2 short
     * build-up (price down, OI up), 3 long unwinding (price and OI down), 4 short unwinding (price
     * up, OI down); the biggest OI change first.
     */
    private static JsonElement longShortBuild(JsonObject req, Map<String, String> query) {
        int type = BrokerServer.num(req, "BuildType");
        if (type < 1 || type > 4) {
            throw new BrokerServer.Refusal(400, "Unknown BuildType " + type);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject future : futures(BrokerServer.num(req, "SegID"), false)) {
            JsonElement previous = scanners().getAsJsonObject("previousOi").get(BrokerServer.str(future, "token"));
            if (previous == null || BrokerServer.num(future, "exchId") != BrokerServer.num(req, "ExchID")) {
                continue;
            }
            long oi = future.get("oi").getAsLong(), oiChange = oi - previous.getAsLong();
            boolean priceUp = change(future) > 0;
            boolean wanted = type == 1 ? priceUp && oiChange > 0 : type == 2 ? !priceUp && oiChange > 0
                    : type == 3 ? !priceUp && oiChange < 0 : priceUp && oiChange < 0;
            if (!wanted) {
                continue;
            }
            JsonObject spot = underlying(future);
            JsonObject row = new JsonObject();
            row.addProperty("Exch", BrokerServer.str(future, "exch"));
            // As the screen splits it: symbol, expiry day and month, instrument ("NIFTY-25JAN-FUT").
            String expiry = LocalDate.parse(BrokerServer.str(future, "expiry"), DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                    .format(DateTimeFormatter.ofPattern("ddMMM", Locale.ENGLISH)).toUpperCase();
            row.addProperty("Symbol", BrokerServer.str(future, "symbol") + "-" + expiry + "-FUT");
            row.addProperty("NearLTP", ltp(future));
            row.addProperty("NearChange", round(ltp(future) - future.get("close").getAsDouble()));
            row.addProperty("NearPChange", change(future));
            row.addProperty("UndLTP", ltp(spot));
            row.addProperty("UndChange", round(ltp(spot) - spot.get("close").getAsDouble()));
            row.addProperty("UndPChange", change(spot));
            row.addProperty("CumulativeOI", oi);
            row.addProperty("NearOI", oi);
            row.addProperty("OIChange", oiChange);
            row.addProperty("OIPChange", round(oiChange * 100.0 / previous.getAsLong()));
            row.add("PrevOI", previous);
            row.add("NearVolume", future.has("volume") ? future.get("volume") : new com.google.gson.JsonPrimitive(volume(future)));
            row.add("NearSecID", future.get("token"));
            row.addProperty("UndVolume", volume(spot));
            rows.add(row);
        }
        return biggestFirst(rows, "OIChange");
    }

    /**
     * GetSetPremiumDiscount rows of the segment's near futures trading above (Flag P) or below
     * (D) their underlying; the biggest gap in percent first.
     */
    private static JsonElement premiumDiscount(JsonObject req, Map<String, String> query) {
        boolean premium = "P".equals(BrokerServer.str(req, "Flag"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject future : futures(BrokerServer.num(req, "SegID"), true)) {
            JsonObject spot = underlying(future);
            double gap = round(ltp(future) - ltp(spot));
            if (premium ? gap <= 0 : gap >= 0) {
                continue;
            }
            double percent = round(gap * 100 / ltp(spot));
            JsonObject row = new JsonObject();
            row.addProperty("Exch", BrokerServer.str(future, "exch"));
            row.addProperty("Symbol", BrokerServer.str(future, "symbol"));
            row.add("UnderLyingId", spot.get("token"));
            row.add("FutScripId", future.get("token"));
            row.add("UndelyingVolume", future.has("volume") ? future.get("volume") : new com.google.gson.JsonPrimitive(volume(future)));
            row.addProperty("SpotVolume", volume(spot));
            row.addProperty("UnderLyingLtp", ltp(future));
            row.addProperty("UnderLyingChng", round(ltp(future) - future.get("close").getAsDouble()));
            row.addProperty("UnderLyingPChange", change(future));
            row.addProperty("SpotLtp", ltp(spot));
            row.addProperty("SpotChng", round(ltp(spot) - spot.get("close").getAsDouble()));
            row.addProperty("SpotPchng", change(spot));
            row.addProperty("Premium", premium ? gap : 0);
            row.addProperty("PremiumPer", premium ? percent : 0);
            row.addProperty("Discount", premium ? 0 : -gap);
            row.addProperty("DiscountPer", premium ? 0 : -percent);
            rows.add(row);
        }
        return biggestFirst(rows, premium ? "PremiumPer" : "DiscountPer");
    }

    /** The list sorted by one number of its rows, the biggest (by size) first. */
    private static JsonArray biggestFirst(List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparingDouble(row -> -Math.abs(row.get(key).getAsDouble())));
        return Markets.array(rows);
    }

    /**
     * GetSetUnusualPotentialVolume rows: unusual, the scrips traded above their average volume of
     * DayLevelIndicator (5 or 22) days; potential, those that traded at least half of their 5-day
     * average but not above it. The most above the average first.
     */
    private static JsonElement volumeShockers(JsonObject req, boolean unusual) {
        JsonObject choice = Dashboard.envelope(req);
        int days = BrokerServer.num(choice, "DayLevelIndicator");
        if (unusual && days != 5 && days != 22) {
            throw new BrokerServer.Refusal(400, "Unknown DayLevelIndicator " + days);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject symbol : equities(choice)) {
            JsonArray averages = scanners().getAsJsonObject("volumeAverages").getAsJsonArray(BrokerServer.str(symbol, "token"));
            if (averages == null) {
                continue;
            }
            long volume = volume(symbol), average = averages.get(days == 22 ? 1 : 0).getAsLong();
            if (unusual ? volume <= average : volume > average || volume * 2 < average) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("ScripId", symbol.get("token"));
            row.addProperty("Symbol", BrokerServer.str(symbol, "symbol"));
            row.addProperty("Ltp", ltp(symbol));
            row.addProperty("Net_Price_Change", change(symbol));
            row.addProperty("Volume_Traded", volume);
            row.add("AvgVol5", averages.get(0));
            row.add("AvgVol22", averages.get(1));
            row.addProperty("PerAbvAgvVol5", round((volume - averages.get(0).getAsLong()) * 100.0 / averages.get(0).getAsLong()));
            row.addProperty("PerAbvAgvVol22", round((volume - averages.get(1).getAsLong()) * 100.0 / averages.get(1).getAsLong()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(row -> -row.get(days == 22 ? "PerAbvAgvVol22" : "PerAbvAgvVol5").getAsDouble()));
        return Markets.array(rows);
    }

    /**
     * GetSetStrongWeak rows of the scrips with futures whose last price rose (TypeFlag 1, strong) or
     * fell (-1, weak) against the close two sessions back (quoteDays), with the open interest change
     * of their near future, whose contract is the row's ScripId (the screen asks its details in the
     * derivative segment); the biggest move first.
     */
    private static JsonElement strongWeak(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        int sign = BrokerServer.num(choice, "TypeFlag");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject symbol : equities(choice)) {
            List<Double> closes = closes(symbol);
            JsonObject future = nearFuture(symbol);
            if (closes.size() < 2 || future == null) {
                continue;
            }
            double before = closes.get(closes.size() - 2), percent = round((ltp(symbol) - before) * 100 / before);
            if (Math.signum(percent) != sign) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("ScripId", future.get("token"));
            row.addProperty("Exch", BrokerServer.str(symbol, "exch"));
            row.addProperty("Symbol", BrokerServer.str(symbol, "symbol"));
            row.addProperty("BuildType", sign > 0 ? "Strong" : "Weak");
            row.addProperty("Ltp", ltp(symbol));
            row.addProperty("PerChange", percent);
            row.addProperty("OI", oiChange(symbol));
            rows.add(row);
        }
        return biggestFirst(rows, "PerChange");
    }

    /** The scrip's first future (the near one) on its exchange; null when it has none. */
    private static JsonObject nearFuture(JsonObject symbol) {
        for (JsonObject future : contracts()) {
            if (BrokerServer.str(future, "inst").startsWith("FUT") && symbol.get("token").equals(future.get("underlying"))
                    && BrokerServer.str(future, "exch").equals(BrokerServer.str(symbol, "exch"))) {
                return future;
            }
        }
        return null;
    }

    /** The open interest change of the scrip's first future with a previous day's open interest; 0 when none. */
    private static long oiChange(JsonObject symbol) {
        for (JsonObject future : contracts()) {
            JsonElement previous = scanners().getAsJsonObject("previousOi").get(BrokerServer.str(future, "token"));
            if (previous != null && symbol.get("token").equals(future.get("underlying"))) {
                return future.get("oi").getAsLong() - previous.getAsLong();
            }
        }
        return 0;
    }

    /**
     * GetSetSpreadChanges rows of the segment's near futures whose spread over their underlying
     * widened (TypeFlag L) or narrowed (S) since DayLevelIndicator sessions back (the closes of
     * quoteDays, both needed); the biggest change in percent first.
     */
    private static JsonElement spreadChanges(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        int days = BrokerServer.num(choice, "DayLevelIndicator");
        boolean widened = "L".equals(BrokerServer.str(choice, "TypeFlag"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject future : futures(BrokerServer.num(choice, "Seg"), true)) {
            JsonObject spot = underlying(future);
            List<Double> futureCloses = closes(future), spotCloses = closes(spot);
            if (days < 1 || futureCloses.size() < days || spotCloses.size() < days) {
                continue;
            }
            double initial = round(futureCloses.get(futureCloses.size() - days) - spotCloses.get(spotCloses.size() - days));
            double current = round(ltp(future) - ltp(spot)), change = round(current - initial);
            if (widened ? change <= 0 : change >= 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("ScripId", future.get("token"));
            row.addProperty("SymbolName", BrokerServer.str(future, "symbol"));
            row.addProperty("FutPrice", ltp(future));
            row.addProperty("SpotPrice", ltp(spot));
            row.addProperty("ICurSpread", initial);
            row.addProperty("CurSpread", current);
            row.addProperty("Change", change);
            row.addProperty("PerChange", round(change * 100 / Math.abs(initial)));
            row.addProperty("Flag", widened ? "L" : "S");
            rows.add(row);
        }
        return biggestFirst(rows, "PerChange");
    }

    /**
     * GetSetOpenVsHighLow rows of the scrips whose day (quoteDays) opened at its high (TypeFlag H)
     * or low (L), with their touchline; the biggest change first.
     */
    private static JsonElement openVsHighLow(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        String level = "H".equals(BrokerServer.str(choice, "TypeFlag")) ? "high" : "low";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject symbol : equities(choice)) {
            JsonObject day = day(symbol);
            if (!day.has("open") || day.get("open").getAsDouble() != day.get(level).getAsDouble()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("sSymbol", BrokerServer.str(symbol, "symbol"));
            row.addProperty("Tper_change", change(symbol));
            row.add("bcastdata", touchline(symbol));
            rows.add(row);
        }
        return biggestFirst(rows, "Tper_change");
    }

    /**
     * The classic pivot levels of the scrip from the previous day's high and low (scanners.previousDay)
     * and its close: pivot, R1-R3, S1-S3; null when the data file has no previous day.
     */
    private static double[] levels(JsonObject symbol) {
        JsonArray previous = scanners().getAsJsonObject("previousDay").getAsJsonArray(BrokerServer.str(symbol, "token"));
        if (previous == null) {
            return null;
        }
        double high = previous.get(0).getAsDouble(), low = previous.get(1).getAsDouble();
        double pivot = (high + low + symbol.get("close").getAsDouble()) / 3;
        return new double[]{round(pivot), round(2 * pivot - low), round(pivot + high - low), round(high + 2 * (pivot - low)),
                round(2 * pivot - high), round(pivot - high + low), round(low - 2 * (high - pivot))};
    }

    /** Whether the last price is at or above the pivot (level 0) or the resistance (R) level, or at or below the support (S) one. */
    private static boolean breached(JsonObject symbol, double[] levels, int level, String type) {
        return level == 0 ? ltp(symbol) >= levels[0] : "S".equals(type) ? ltp(symbol) <= levels[3 + level] : ltp(symbol) >= levels[level];
    }

    /**
     * GetSetResistanceSupport rows of the scrips whose last price breached the pivot
     * (DayLevelIndicator 0) or the resistance (TypeFlag R) or support (S) level 1-3.
     */
    private static JsonElement levelBreaches(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        int level = BrokerServer.num(choice, "DayLevelIndicator");
        String type = BrokerServer.str(choice, "TypeFlag");
        boolean support = "S".equals(type);
        JsonArray rows = new JsonArray();
        for (JsonObject symbol : equities(choice)) {
            double[] levels = levels(symbol);
            if (levels == null || !breached(symbol, levels, level, type)) {
                continue;
            }
            String name = level == 0 ? "Pivot" : type + level;
            JsonObject row = breach(symbol, level, levels[level == 0 ? 0 : support ? 3 + level : level], name + " " + levels[level == 0 ? 0 : support ? 3 + level : level]);
            row.addProperty("Pivot", levels[0]);
            for (int i = 1; i <= 3; i++) {
                row.addProperty("Price" + i, levels[support ? 3 + i : i]);
            }
            rows.add(row);
        }
        return rows;
    }

    /** The counts of the scrips at or beyond each level (R1Count ... S3Count, PivotCount). */
    private static JsonElement levelCounts(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        int[] counts = new int[7];
        for (JsonObject symbol : equities(choice)) {
            double[] levels = levels(symbol);
            for (int i = 0; levels != null && i < 7; i++) {
                counts[i] += breached(symbol, levels, i == 0 ? 0 : (i - 1) % 3 + 1, i > 3 ? "S" : "R") ? 1 : 0;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("PivotCount", counts[0]);
        for (int i = 1; i <= 3; i++) {
            answer.addProperty("R" + i + "Count", counts[i]);
            answer.addProperty("S" + i + "Count", counts[3 + i]);
        }
        return answer;
    }

    /** The option contracts of derivatives of the type (CE, PE), all for an empty type. */
    private static List<JsonObject> options(String type) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject contract : contracts()) {
            if (BrokerServer.str(contract, "inst").startsWith("OPT") && (type.isEmpty() || type.equals(BrokerServer.str(contract, "optType")))) {
                options.add(contract);
            }
        }
        return options;
    }

    /** The lot of the option's underlying: that of its futures, 1 without any. */
    private static int lot(JsonObject option) {
        for (JsonObject future : contracts()) {
            if (BrokerServer.str(future, "inst").startsWith("FUT") && future.get("underlying").equals(option.get("underlying"))) {
                return BrokerServer.num(future, "lot");
            }
        }
        return 1;
    }

    /** The days from today to the contract's expiry, at least 1. */
    private static int remainingDays(JsonObject contract) {
        LocalDate expiry = LocalDate.parse(BrokerServer.str(contract, "expiry"), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        ZoneId zone = ZoneId.of(BrokerServer.str(BrokerServer.data.getAsJsonObject("market"), "timeZone"));
        return (int) Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(zone), expiry));
    }

    /** The standard deviation in percent of the daily changes of the scrip's closes (quoteDays) and last price. */
    private static double dailyVolatility(JsonObject symbol) {
        List<Double> prices = closes(symbol);
        prices.add(ltp(symbol));
        double sum = 0, squares = 0;
        for (int i = 1; i < prices.size(); i++) {
            double change = Math.log(prices.get(i) / prices.get(i - 1));
            sum += change;
            squares += change * change;
        }
        int n = prices.size() - 1;
        return n < 2 ? 0 : round(Math.sqrt((squares - sum * sum / n) / (n - 1)) * 100);
    }

    /** The standard normal distribution (Abramowitz and Stegun 26.2.17). */
    private static double normal(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double tail = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI)
                * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        return x >= 0 ? 1 - tail : tail;
    }

    /**
     * Black-Scholes value and greeks of a call or put with the data file's interest rate: price,
     * delta, gamma, theta (a day), vega and rho (a point of volatility and rate).
     */
    static double[] blackScholes(boolean call, double spot, double strike, double years, double volatility) {
        double rate = scanners().get("interestRate").getAsDouble() / 100;
        double d1 = (Math.log(spot / strike) + (rate + volatility * volatility / 2) * years) / (volatility * Math.sqrt(years));
        double d2 = d1 - volatility * Math.sqrt(years), discount = Math.exp(-rate * years);
        double density = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
        double price = call ? spot * normal(d1) - strike * discount * normal(d2) : strike * discount * normal(-d2) - spot * normal(-d1);
        double theta = -spot * density * volatility / (2 * Math.sqrt(years))
                + (call ? -rate * strike * discount * normal(d2) : rate * strike * discount * normal(-d2));
        return new double[]{price, call ? normal(d1) : normal(d1) - 1, density / (spot * volatility * Math.sqrt(years)),
                theta / 365, spot * density * Math.sqrt(years) / 100,
                (call ? strike * years * discount * normal(d2) : -strike * years * discount * normal(-d2)) / 100};
    }

    /** The volatility at which Black-Scholes gives the option's last price (bisection between 0.01% and 500%). */
    private static double impliedVolatility(boolean call, double spot, double strike, double years, double price) {
        double low = 0.0001, high = 5;
        for (int i = 0; i < 60; i++) {
            double middle = (low + high) / 2;
            if (blackScholes(call, spot, strike, years, middle)[0] > price) {
                high = middle;
            } else {
                low = middle;
            }
        }
        return (low + high) / 2;
    }

    /**
     * The fields the strategy rows share: the contract, its underlying, volatilities (daily and
     * annualised of the underlying's closes, implied of its price) and the greeks at the implied
     * volatility with the theoretical price at the annualised one (OptGeek).
     */
    private static JsonObject optionRow(JsonObject option, String annualKey) {
        JsonObject spot = underlying(option);
        boolean call = "CE".equals(BrokerServer.str(option, "optType"));
        double strike = option.get("strike").getAsDouble(), years = remainingDays(option) / 365.0;
        double daily = dailyVolatility(spot), annual = round(daily * Math.sqrt(365));
        double implied = impliedVolatility(call, ltp(spot), strike, years, ltp(option));
        double[] greeks = blackScholes(call, ltp(spot), strike, years, implied);
        JsonObject geeks = new JsonObject();
        geeks.addProperty("Delta", round(greeks[1]));
        geeks.addProperty("Gamma", Math.round(greeks[2] * 10000) / 10000.0);
        geeks.addProperty("Theta", round(greeks[3]));
        geeks.addProperty("Vega", round(greeks[4]));
        geeks.addProperty("Rho", round(greeks[5]));
        geeks.addProperty("TheoreticalPrc", annual == 0 ? 0 : round(blackScholes(call, ltp(spot), strike, years, annual / 100)[0]));
        JsonObject row = new JsonObject();
        row.add("ScripId", option.get("token"));
        row.addProperty("Symbol", BrokerServer.str(option, "symbol"));
        row.addProperty("Exch", BrokerServer.str(option, "exch"));
        row.addProperty("OptType", BrokerServer.str(option, "optType"));
        row.addProperty("Expiry", LocalDate.parse(BrokerServer.str(option, "expiry"), DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                .format(DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.ENGLISH)).toUpperCase());
        row.addProperty("StrikePrice", BrokerServer.str(option, "strike"));
        row.addProperty("RemDays", remainingDays(option));
        row.addProperty("DailyV", daily);
        row.addProperty(annualKey, annual);
        row.addProperty("IV", round(implied * 100));
        row.add("Volume", option.get("volume"));
        row.addProperty("BidPrice", ltp(option));
        row.add("OptGeek", geeks);
        return row;
    }

    /**
     * GetSetBullBear rows of the calls (Data CE, bullish) or puts (PE, bearish) in or out of the
     * money: the premium of a lot against the underlying's value of a lot (PerReturn, and a year's
     * at that rate, YrPerReturn); the best return first.
     */
    private static JsonElement bullBear(JsonObject req, boolean inTheMoney) {
        String type = BrokerServer.str(req, "Data");
        if (!"CE".equals(type) && !"PE".equals(type)) {
            throw new BrokerServer.Refusal(400, "Unknown option type " + type);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject option : options(type)) {
            JsonObject spot = underlying(option);
            double strike = option.get("strike").getAsDouble();
            if ((strike < ltp(spot) == "CE".equals(type)) != inTheMoney) {
                continue;
            }
            JsonObject row = optionRow(option, "AnnualV");
            int lot = lot(option);
            double premium = round(ltp(option) * lot), invested = round(ltp(spot) * lot);
            row.add("UnderlyingId", spot.get("token"));
            row.addProperty("UnderlyingPrice", ltp(spot));
            row.addProperty("OptionPrice", ltp(option));
            row.addProperty("TotPremium", premium);
            row.addProperty("UnderLyingInvstAmt", invested);
            row.addProperty("PerReturn", round(premium * 100 / invested));
            row.addProperty("YrPerReturn", round(premium * 100 / invested * 365 / remainingDays(option)));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(row -> -row.get("PerReturn").getAsDouble()));
        return Markets.array(rows);
    }

    /** GetSetDelta rows of the calls (Data CE) or puts (PE) with their greeks; the highest implied volatility first. */
    private static JsonElement ivScanner(JsonObject req, Map<String, String> query) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject option : options(BrokerServer.str(req, "Data"))) {
            JsonObject row = optionRow(option, "AnnualisedV");
            row.addProperty("LTP", ltp(option));
            row.addProperty("AskPrice", ltp(option));
            row.add("OI", option.get("oi"));
            row.addProperty("UnderlyingVolume", volume(underlying(option)));
            rows.add(row);
        }
        return biggestFirst(rows, "IV");
    }

    /**
     * GetSetNeutral rows: the straddles (the call and the put of one strike and expiry) with their
     * premium, and the move of the underlying in percent that the premium covers (MinSwing); the
     * smallest swing first.
     */
    private static JsonElement neutral(JsonObject req, Map<String, String> query) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject call : options("CE")) {
            for (JsonObject put : options("PE")) {
                if (!put.get("underlying").equals(call.get("underlying")) || !put.get("strike").equals(call.get("strike"))
                        || !BrokerServer.str(put, "expiry").equals(BrokerServer.str(call, "expiry"))) {
                    continue;
                }
                JsonObject spot = underlying(call), row = optionRow(call, "AnnualV");
                double premium = round(ltp(call) + ltp(put));
                row.addProperty("SymbolName", BrokerServer.str(spot, "name"));
                row.add("UnderLyingId", spot.get("token"));
                row.addProperty("UnderLyingLtp", ltp(spot));
                row.addProperty("Strike", BrokerServer.str(call, "strike"));
                row.add("CallScripId", call.get("token"));
                row.add("PutScripId", put.get("token"));
                row.addProperty("CallLtp", ltp(call));
                row.addProperty("PutLtp", ltp(put));
                row.add("CallOI", call.get("oi"));
                row.add("PutOI", put.get("oi"));
                row.add("CallVolume", call.get("volume"));
                row.add("PutVolume", put.get("volume"));
                row.addProperty("LotSize", lot(call));
                row.addProperty("TAskPremium", premium);
                row.addProperty("MinSwing", round(premium * 100 / ltp(spot)));
                row.addProperty("IV", Math.round(row.get("IV").getAsDouble()));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(row -> row.get("MinSwing").getAsDouble()));
        return Markets.array(rows);
    }

    /**
     * GetSetIndicesAnalytics rows of the calls or puts (OP) of the index IID's ExpCode-th expiry (1
     * the nearest), the options of its futures' symbol: implied volatility now (IV) and at the closes
     * (PIV), greeks, prices; the lowest strike first.
     */
    private static JsonElement indexAnalytics(JsonObject req, Map<String, String> query) {
        JsonObject choice = Dashboard.envelope(req);
        JsonElement id = new com.google.gson.JsonPrimitive(BrokerServer.num(choice, "IID"));
        String name = null;
        for (JsonObject future : contracts()) {
            if (BrokerServer.str(future, "inst").startsWith("FUT") && id.equals(future.get("underlying"))) {
                name = BrokerServer.str(future, "symbol");
            }
        }
        List<JsonObject> options = new ArrayList<>();
        java.util.TreeSet<LocalDate> expiries = new java.util.TreeSet<>();
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject option = element.getAsJsonObject().deepCopy();
            if (BrokerServer.str(option, "inst").startsWith("OPT") && BrokerServer.str(option, "symbol").equals(name)
                    && BrokerServer.str(option, "optType").equals(BrokerServer.str(choice, "OP"))) {
                option.add("underlying", id);
                options.add(option);
                expiries.add(LocalDate.parse(BrokerServer.str(option, "expiry"), DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            }
        }
        int nth = BrokerServer.num(choice, "ExpCode");
        options.removeIf(option -> nth < 1 || nth > expiries.size() || !LocalDate.parse(BrokerServer.str(option, "expiry"),
                DateTimeFormatter.ofPattern("dd-MM-yyyy")).equals(new ArrayList<>(expiries).get(nth - 1)));
        options.sort(Comparator.comparingDouble(option -> option.get("strike").getAsDouble()));
        JsonArray rows = new JsonArray();
        for (JsonObject option : options) {
            JsonObject spot = underlying(option), base = optionRow(option, "AnnualV");
            double close = option.get("close").getAsDouble();
            double before = round(100 * impliedVolatility("CE".equals(BrokerServer.str(option, "optType")), spot.get("close").getAsDouble(),
                    option.get("strike").getAsDouble(), (remainingDays(option) + 1) / 365.0, close));
            JsonObject row = new JsonObject();
            row.add("SId", option.get("token"));
            row.add("UId", id);
            row.addProperty("Sym", BrokerServer.str(option, "name"));
            row.addProperty("Stk", BrokerServer.str(option, "strike"));
            row.addProperty("OTyp", BrokerServer.str(option, "optType"));
            row.add("Exp", base.get("Expiry"));
            row.addProperty("OI", BrokerServer.num(option, "oi"));
            row.addProperty("Vol", BrokerServer.num(option, "volume"));
            row.addProperty("PChng", change(option));
            row.add("IV", base.get("IV"));
            row.addProperty("PIV", before);
            row.addProperty("IVChng", round(base.get("IV").getAsDouble() - before));
            row.addProperty("IVPChng", round((base.get("IV").getAsDouble() - before) * 100 / before));
            row.addProperty("SpotP", ltp(spot));
            row.addProperty("SpotC", round(ltp(spot) - spot.get("close").getAsDouble()));
            row.addProperty("StockP", ltp(option));
            row.addProperty("StockC", round(ltp(option) - close));
            row.addProperty("StkBid", ltp(option));
            row.add("OGeeks", base.get("OptGeek"));
            rows.add(row);
        }
        return rows;
    }

    /** The index of the token (SecIdxCode) and the contracts of its futures' symbol (inst FUT or OPT). */
    private static List<JsonObject> indexContracts(JsonObject index, String inst) {
        String name = null;
        for (JsonObject future : contracts()) {
            if (BrokerServer.str(future, "inst").startsWith("FUT") && index.get("token").equals(future.get("underlying"))) {
                name = BrokerServer.str(future, "symbol");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject contract = element.getAsJsonObject();
            if (BrokerServer.str(contract, "inst").startsWith(inst) && BrokerServer.str(contract, "symbol").equals(name)) {
                found.add(contract);
            }
        }
        found.sort(Comparator.comparing(contract -> LocalDate.parse(BrokerServer.str(contract, "expiry"), DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
        return found;
    }

    /** The index of an envelope's SecIdxCode; refused when the data file has none. */
    private static JsonObject index(JsonObject choice) {
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject symbol = element.getAsJsonObject();
            if ("INDEX".equals(BrokerServer.str(symbol, "inst")) && BrokerServer.str(symbol, "token").equals(BrokerServer.str(choice, "SecIdxCode"))) {
                return symbol;
            }
        }
        throw new BrokerServer.Refusal(400, "Unknown index " + BrokerServer.str(choice, "SecIdxCode"));
    }

    /**
     * GetSetIndicesPut of index analytics' poll (Quotes, code 119): for each expiry (exp 1 the
     * nearest) the open interest of the index's calls and puts and their ratio, puts to calls.
     */
    private static JsonElement indexPutCall(JsonObject req, Map<String, String> query) {
        JsonObject index = index(Dashboard.envelope(req));
        List<String> expiries = new ArrayList<>();
        List<long[]> interest = new ArrayList<>();
        for (JsonObject option : indexContracts(index, "OPT")) {
            if (!expiries.contains(BrokerServer.str(option, "expiry"))) {
                expiries.add(BrokerServer.str(option, "expiry"));
                interest.add(new long[2]);
            }
            interest.get(expiries.indexOf(BrokerServer.str(option, "expiry")))["PE".equals(BrokerServer.str(option, "optType")) ? 1 : 0]
                    += BrokerServer.num(option, "oi");
        }
        JsonArray ratios = new JsonArray();
        for (int i = 0; i < expiries.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("OIC", interest.get(i)[0]);
            row.addProperty("OIP", interest.get(i)[1]);
            row.addProperty("Rto", interest.get(i)[0] == 0 ? 0 : round(interest.get(i)[1] / (double) interest.get(i)[0]));
            row.addProperty("exp", String.valueOf(i + 1));
            ratios.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("SId", index.get("token"));
        reply.addProperty("SpotP", ltp(index));
        reply.addProperty("SpotV", volume(index));
        reply.add("CE", ratios);
        return reply;
    }
}
