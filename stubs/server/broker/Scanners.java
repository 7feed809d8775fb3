// J24 and J25 routes of the stand-in: the scanners (rise/fall, high/low, circuit breakers, long/short
// build-up, premium/discount) worked out from the symbols' prices, the day's volumes of "markets",
// the futures of "derivatives" and the "scanners" key of broker.json; the option calculator's search.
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
        rows.sort(Comparator.comparingDouble(row -> -Math.abs(row.get("PERCHNG").getAsDouble())));
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /**
     * Scrip search of the option calculator: the exchange's scrips of the instrument (master
     * INST_ID) whose symbol starts with Search; ReqNo 0 answers their distinct names, ReqNo 1 the
     * contracts of the name Search as scrip rows (JsonReader.srchSymbol).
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
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject symbol = element.getAsJsonObject();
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
                JsonObject row = Markets.scripRow(symbol);
                row.addProperty("TRADING_SYMBOL", BrokerServer.str(symbol, "name"));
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
        JsonObject row = new JsonObject();
        row.addProperty("SymbolName", BrokerServer.str(symbol, "symbol"));
        row.addProperty("DayLevelIndicator", period);
        row.addProperty("Price", level);
        row.addProperty("Message", message);
        row.addProperty("RawMsg", message);
        row.addProperty("Time", LocalTime.now(ZoneId.of(BrokerServer.str(BrokerServer.data.getAsJsonObject("market"), "timeZone")))
                .format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        row.add("TouchLineMbp", touchline);
        return row;
    }

    /**
     * The futures of the segment: each "derivatives" entry of a FUT instrument, completed from the
     * symbols entry of its token; with firstOnly, only the first (near) one of each underlying.
     */
    private static List<JsonObject> futures(int segId, boolean firstOnly) {
        List<JsonObject> futures = new ArrayList<>();
        List<String> underlyings = new ArrayList<>();
        for (JsonElement element : BrokerServer.data.getAsJsonArray("derivatives")) {
            JsonObject future = element.getAsJsonObject().deepCopy();
            for (JsonElement symbol : BrokerServer.data.getAsJsonArray("symbols")) {
                if (symbol.getAsJsonObject().get("token").equals(future.get("token"))) {
                    for (Map.Entry<String, JsonElement> field : symbol.getAsJsonObject().entrySet()) {
                        if (!future.has(field.getKey())) {
                            future.add(field.getKey(), field.getValue());
                        }
                    }
                }
            }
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

    /** The cash scrip or index of a future's underlying token on its exchange. */
    private static JsonObject underlying(JsonObject future) {
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject symbol = element.getAsJsonObject();
            if (symbol.get("token").equals(future.get("underlying")) && BrokerServer.num(symbol, "exchId") == BrokerServer.num(future, "exchId")) {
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
        rows.sort(Comparator.comparingDouble(row -> -Math.abs(row.get("OIChange").getAsDouble())));
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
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
        rows.sort(Comparator.comparingDouble(row -> -Math.abs(row.get(premium ? "PremiumPer" : "DiscountPer").getAsDouble())));
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
