// Stand-in routes for the hub and the dashboard: the index header, top movers and
// advance/decline, answered from the data file's symbols and index constituents.
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of Main's index header and the dashboard, with the research calls it lists. The data
 * services "LiveFeed", "GetData" and "Markets" take bodies told apart by their RequestCode (in
 * the body, or for LiveFeed in its envelope): {@link #byCode} registers one dispatcher per path,
 * and every area adds its codes to it.
 */
final class Dashboard {

    /** Routes by path suffix and RequestCode (0 when the body has none). */
    static final Map<String, Map<Integer, BrokerServer.Route>> BY_CODE = new HashMap<>();

    private Dashboard() {
    }

    static void register() {
        // Header and dashboard indices (IndicesP, MainP): Exch 0, SecIdxCode -1, index ids; with
        // an exchange id, its scrips (StatMethod.fetchTlMbpParams).
        byCode("LiveFeed", 103, Dashboard::liveFeed);
        // Last price, change and volume of scrips polled by PullFragment screens (code 152), with
        // the day's prices and best bid and offer for the lists that poll code 151.
        byCode("LiveFeed", 151, (req, query) -> touchline(req, true));
        // The price, change and percent change the alert and order-modify dialogs poll (code 131).
        byCode("LiveFeed", 131, Dashboard::prices);
        byCode("LiveFeed", 152, (req, query) -> touchline(req, false));
        // Top gainers and losers (TopMoversOverviewP): RequestObj.getMovers with code 120.
        byCode("GetData", 120, Dashboard::movers);
        // Advance/decline by sector (AdvDecP.advDecline): SecIdxCode and Exch, no code.
        byCode("Markets", 0, Dashboard::advanceDecline);
        // The same rows polled by AdvDecP.pullAdvDec (code 134): Data {SecIdxCode, Exch id}.
        byCode("Markets", 134, (req, query) -> {
            JsonObject body = new JsonObject();
            for (JsonElement exch : BrokerServer.data.getAsJsonArray("master").get(0).getAsJsonArray()) {
                if (BrokerServer.str(exch.getAsJsonObject(), "EXCH_ID").equals(BrokerServer.str(envelope(req), "Exch"))) {
                    body.addProperty("Exch", BrokerServer.str(exch.getAsJsonObject(), "EXCH_NAME"));
                }
            }
            return advanceDecline(body, query);
        });
        // Research calls (RsrchReccoP.getCalls): RequestObj.getPnMainObj with code 758.
        BrokerServer.ROUTES.put("noticlient/GetResearchMsg", Dashboard::research);
    }

    /** Adds the route of one RequestCode on a path, registering the path's dispatcher once. */
    static synchronized void byCode(String path, int code, BrokerServer.Route route) {
        if (!BY_CODE.containsKey(path)) {
            final Map<Integer, BrokerServer.Route> codes = new HashMap<>();
            BY_CODE.put(path, codes);
            BrokerServer.ROUTES.put(path, (req, query) -> {
                BrokerServer.Route coded = codes.get(BrokerServer.num(req, "RequestCode"));
                if (coded == null) {
                    throw new BrokerServer.Refusal(400, "Unknown RequestCode " + BrokerServer.str(req, "RequestCode"));
                }
                return coded.answer(req, query);
            });
        }
        BY_CODE.get(path).put(code, route);
    }

    /** The JSON inside an envelope's "Data" string. */
    static JsonObject envelope(JsonObject req) {
        return new JsonParser().parse(BrokerServer.str(req, "Data")).getAsJsonObject();
    }

    // region index header

    /**
     * Exch 0: GetSetIndices rows for the index ids of ScripIdLst; another exchange id: the
     * touchline (JsonReader.readLTP) of its scrips. Ids the data file lacks are left out.
     */
    private static JsonElement liveFeed(JsonObject req, Map<String, String> query) {
        JsonObject data = envelope(req);
        int exch = BrokerServer.num(data, "Exch");
        JsonObject volumes = BrokerServer.data.getAsJsonObject("markets").getAsJsonObject("volumes");
        JsonArray rows = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("ScripIdLst")) {
            for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
                JsonObject symbol = element.getAsJsonObject();
                if (!symbol.get("token").getAsString().equals(id.getAsString())) {
                    continue;
                }
                if (exch == 0 && BrokerServer.str(symbol, "inst").equals("INDEX")) {
                    rows.add(indexRow(symbol));
                } else if (exch != 0 && BrokerServer.num(symbol, "exchId") == exch) {
                    double ltp = TickFeed.price(symbol);
                    JsonObject row = new JsonObject();
                    row.add("bHeader", header(symbol));
                    row.addProperty("iExchSecurityId", symbol.get("token").getAsInt());
                    row.addProperty("fLastTradedPrice", ltp);
                    row.addProperty("fClosePrice", symbol.get("close").getAsDouble());
                    row.addProperty("fNetPriceChange", round(ltp - symbol.get("close").getAsDouble()));
                    row.addProperty("fPer_Chng", round(change(symbol)));
                    row.addProperty("iVolTradedToday", volumes.has(id.getAsString()) ? volumes.get(id.getAsString()).getAsLong() : 0);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * The touchline text of the known scrips of ScripIdLst on Exch, a record per scrip joined by
     * "^": JsonReader.readMiniTlString's "exchange|segment|token|ltp|change|percent|volume" (code
     * 152), or readLargeTlString's (code 151) with the average, open, high, low and close after
     * the price (the day's open, high and low from quoteDays where it has the scrip's), the volume
     * at field 19 and the best bid and offer, a tick either side, at 22 and again at 23, where the
     * option chain and futures pages read them; a closing "|" keeps the answer's closing quote,
     * which those pages leave on the last field, off field 23.
     */
    private static JsonElement touchline(JsonObject req, boolean large) {
        JsonObject data = envelope(req);
        JsonObject volumes = BrokerServer.data.getAsJsonObject("markets").getAsJsonObject("volumes");
        StringBuilder records = new StringBuilder();
        for (JsonElement id : data.getAsJsonArray("ScripIdLst")) {
            JsonObject symbol = BrokerServer.symbol("token", id.getAsString(), "exchId", BrokerServer.str(data, "Exch"));
            if (symbol == null) {
                continue;
            }
            double ltp = TickFeed.price(symbol), close = symbol.get("close").getAsDouble();
            long volume = volumes.has(id.getAsString()) ? volumes.get(id.getAsString()).getAsLong() : 0;
            String segment = Quotes.exchSeg(BrokerServer.num(symbol, "segId"))[1];
            records.append(records.length() == 0 ? "" : "^").append(BrokerServer.str(symbol, "exch"))
                    .append('|').append(segment).append('|').append(id.getAsString()).append('|').append(ltp);
            JsonObject day = BrokerServer.data.getAsJsonObject("quoteDays").has(id.getAsString())
                    ? BrokerServer.data.getAsJsonObject("quoteDays").getAsJsonObject(id.getAsString()) : new JsonObject();
            double high = day.has("high") ? day.get("high").getAsDouble() : Math.max(ltp, close);
            double low = day.has("low") ? day.get("low").getAsDouble() : Math.min(ltp, close), tick = symbol.get("tick").getAsDouble();
            if (large) {
                records.append('|').append(round((high + low) / 2)).append('|').append(day.has("open") ? day.get("open").getAsDouble() : close)
                        .append('|').append(high)
                        .append('|').append(low).append('|').append(close);
            }
            records.append('|').append(round(ltp - close)).append('|').append(round(change(symbol)));
            if (large) {
                String best = "#" + volume / 100 + "#" + round(ltp - tick) + "##" + volume / 100 + "#" + round(ltp + tick);
                records.append("|0|0|0|0|0|0|0|0|").append(volume).append("|0|0|").append(best).append('|').append(best).append('|');
            } else {
                records.append('|').append(volume);
            }
        }
        return new JsonPrimitive(records.toString());
    }

    /** Data {Exch, ScripIdLst}: {ltp, Chg, PChg} of each known scrip. */
    private static JsonElement prices(JsonObject req, Map<String, String> query) {
        JsonObject data = envelope(req);
        JsonArray rows = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("ScripIdLst")) {
            JsonObject symbol = BrokerServer.symbol("token", id.getAsString(), "exchId", BrokerServer.str(data, "Exch"));
            if (symbol != null) {
                JsonObject row = new JsonObject();
                row.addProperty("ltp", TickFeed.price(symbol));
                row.addProperty("Chg", round(TickFeed.price(symbol) - symbol.get("close").getAsDouble()));
                row.addProperty("PChg", round(change(symbol)));
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject indexRow(JsonObject index) {
        double ltp = TickFeed.price(index);
        double close = index.get("close").getAsDouble();
        JsonObject row = new JsonObject();
        row.addProperty("iIdxId", index.get("token").getAsInt());
        row.addProperty("sIndexName", BrokerServer.str(index, "name"));
        row.addProperty("fIndexValue", ltp);
        row.addProperty("fClosingIndex", close);
        row.addProperty("fOpeningIndex", close);
        row.addProperty("fHighIndexValue", Math.max(ltp, close));
        row.addProperty("fLowIndexValue", Math.min(ltp, close));
        row.addProperty("fChange", round(ltp - close));
        row.addProperty("fPercentChange", round((ltp - close) * 100 / close));
        row.addProperty("cNetChangeIndicator", ltp < close ? "-" : "+");
        row.add("bHeader", header(index));
        return row;
    }

    // endregion

    // region dashboard

    /**
     * The equities of the sector index SectorCode (all of the exchange's when it has no
     * constituents in the data file), by percent change: "G" the risers, highest first, "L" the
     * fallers, lowest first.
     */
    private static JsonElement movers(JsonObject req, Map<String, String> query) {
        String type = BrokerServer.str(req, "Type");
        if (!type.equalsIgnoreCase("G") && !type.equalsIgnoreCase("L")) {
            throw new BrokerServer.Refusal(400, "Unknown Type " + type);
        }
        List<JsonObject> stocks = constituents(BrokerServer.num(req, "SectorCode"), BrokerServer.num(req, "Exch"));
        stocks.removeIf(stock -> type.equalsIgnoreCase("G") ? change(stock) <= 0 : change(stock) >= 0);
        stocks.sort((a, b) -> Double.compare(change(b), change(a)));
        if (type.equalsIgnoreCase("L")) {
            java.util.Collections.reverse(stocks);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject stock : stocks) {
            double ltp = TickFeed.price(stock);
            double close = stock.get("close").getAsDouble();
            JsonObject bcast = new JsonObject();
            bcast.add("bHeader", header(stock));
            bcast.addProperty("iSecurityID", stock.get("token").getAsInt());
            bcast.addProperty("iExchSecurityId", stock.get("token").getAsInt());
            bcast.addProperty("fLastTradedPrice", ltp);
            bcast.addProperty("fClosePrice", close);
            bcast.addProperty("fOpenPrice", close);
            bcast.addProperty("fHighPrice", Math.max(ltp, close));
            bcast.addProperty("fLowPrice", Math.min(ltp, close));
            bcast.addProperty("fNetPriceChange", round(ltp - close));
            JsonObject row = new JsonObject();
            row.addProperty("sSymbol", BrokerServer.str(stock, "symbol"));
            row.addProperty("sSeries", BrokerServer.str(stock, "series"));
            row.addProperty("PClose", close);
            row.addProperty("Tper_change", round(change(stock)));
            row.add("bcastdata", bcast);
            rows.add(row);
        }
        return rows;
    }

    /**
     * One GetSetAdvDecline row per index of the exchange named in Exch that has constituents:
     * how many of them trade above (Adv) and below (Dec) their close. The screen shows the row
     * whose ID is the SecIdxCode asked for; an unknown exchange gets an empty list.
     */
    private static JsonElement advanceDecline(JsonObject req, Map<String, String> query) {
        String exch = BrokerServer.str(req, "Exch");
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : composition().entrySet()) {
            JsonObject index = BrokerServer.symbol("token", entry.getKey(), "inst", "INDEX");
            if (index == null || !BrokerServer.str(index, "exch").equalsIgnoreCase(exch)) {
                continue;
            }
            int adv = 0;
            int dec = 0;
            for (JsonObject stock : constituents(index.get("token").getAsInt(), 0)) {
                adv += change(stock) > 0 ? 1 : 0;
                dec += change(stock) < 0 ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ID", index.get("token").getAsInt());
            row.addProperty("Name", BrokerServer.str(index, "name"));
            row.addProperty("Ty", "I");
            row.addProperty("Count", entry.getValue().getAsJsonArray().size());
            row.addProperty("Adv", adv);
            row.addProperty("Dec", dec);
            row.addProperty("Net", adv - dec);
            row.addProperty("PChng", round(change(index)));
            rows.add(row);
        }
        return rows;
    }

    /** The data file's open research calls (GetSetRsrchModel rows). */
    private static JsonElement research(JsonObject req, Map<String, String> query) {
        if (BrokerServer.num(req, "RequestCode") != 758) {
            throw new BrokerServer.Refusal(400, "Unknown RequestCode " + BrokerServer.str(req, "RequestCode"));
        }
        return BrokerServer.data.getAsJsonArray("research");
    }

    // endregion

    // region helpers

    private static JsonObject composition() {
        return BrokerServer.data.getAsJsonObject("markets").getAsJsonObject("indexComposition");
    }

    /** The equities of an index; with no constituents listed, every equity of exchange exchId. */
    private static List<JsonObject> constituents(int index, int exchId) {
        JsonArray tokens = composition().getAsJsonArray(String.valueOf(index));
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonElement element : BrokerServer.data.getAsJsonArray("symbols")) {
            JsonObject symbol = element.getAsJsonObject();
            boolean listed = tokens != null ? tokens.contains(symbol.get("token"))
                    : BrokerServer.num(symbol, "exchId") == exchId;
            if (listed && BrokerServer.str(symbol, "inst").equals("EQUITY")) {
                stocks.add(symbol);
            }
        }
        return stocks;
    }

    private static JsonObject header(JsonObject symbol) {
        JsonObject header = new JsonObject();
        header.addProperty("ei", BrokerServer.str(symbol, "exch"));
        header.addProperty("seg", BrokerServer.str(symbol, "segId"));
        return header;
    }

    private static double change(JsonObject symbol) {
        double close = symbol.get("close").getAsDouble();
        return (TickFeed.price(symbol) - close) * 100 / close;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // endregion
}
