// Stand-in for the broker's portfolio service (portfolioUrl, PortfolioAPI.svc): the portfolio
// login and the client's holdings, summary and transactions, valued at the data file's prices.
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static broker.BrokerServer.num;
import static broker.BrokerServer.str;

/**
 * Portfolio routes. The portfolio login answers a session cookie, which the app sends back
 * with every later call; a call without a live one gets IsSessionExpired (summary) or RespCode
 * 401. Holdings are worked out from the client's transactions in the data file's portfolio
 * object and its delivery trades on the order gateway (average buying cost), valued at each
 * ISIN's NSE symbol (ltp, close).
 */
final class Portfolio {

    private static final String COOKIE = "PortfolioSession";
    /** Portfolio sessions: cookie value to client id. */
    private static final Map<String, String> sessions = new HashMap<>();

    private Portfolio() {
    }

    static void register() {
        BrokerServer.ROUTES.put("PortfolioAPI.svc/Login", Portfolio::login);
        BrokerServer.ROUTES.put("PortfolioAPI.svc/PortfolioSummary", Portfolio::summary);
        BrokerServer.ROUTES.put("PortfolioAPI.svc/HoldingReport", Portfolio::holdings);
        BrokerServer.ROUTES.put("PortfolioAPI.svc/ScripWiseTran", Portfolio::transactions);
    }

    static void clear() {
        sessions.clear();
    }

    /** LoginID of a client with a portfolio: RespCode 200 and the session cookie; else RespCode 401. */
    private static JsonElement login(JsonObject req, Map<String, String> query) {
        String id = str(req, "LoginID").trim().toUpperCase(Locale.ROOT);
        JsonObject reply = new JsonObject();
        if (!BrokerServer.data.getAsJsonObject("portfolio").has(id)) {
            reply.addProperty("RespCode", 401);
            reply.addProperty("RespMsg", "Invalid login id");
            return reply;
        }
        String token = BrokerServer.token(16);
        sessions.put(token, id);
        BrokerServer.current.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        reply.addProperty("RespCode", 200);
        reply.addProperty("RespMsg", "");
        return reply;
    }

    /** {"IsSessionExpired", "RespCode", "data": {HoldVal, MktValue, PrvValue, Gain, DayGainPerc, OverallGain, OverallPerc}}. */
    private static JsonElement summary(JsonObject req, Map<String, String> query) {
        String id = sessionClient(req);
        JsonObject reply = new JsonObject();
        reply.addProperty("IsSessionExpired", id == null);
        if (id == null) {
            return reply;
        }
        double hold = 0, market = 0, previous = 0;
        for (JsonElement e : holdingRows(id)) {
            JsonObject row = e.getAsJsonObject();
            hold += row.get("HoldVal").getAsDouble();
            market += row.get("MKTValue").getAsDouble();
            previous += row.get("CloseRate").getAsDouble() * row.get("Holding").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.addProperty("HoldVal", round(hold));
        data.addProperty("MktValue", round(market));
        data.addProperty("PrvValue", round(previous));
        data.addProperty("Gain", round(market - previous));
        data.addProperty("DayGainPerc", round(previous == 0 ? 0 : (market - previous) / previous * 100));
        data.addProperty("OverallGain", round(market - hold));
        data.addProperty("OverallPerc", round(hold == 0 ? 0 : (market - hold) / hold * 100));
        reply.addProperty("RespCode", 200);
        reply.add("data", data);
        return reply;
    }

    /** {"RespCode": 200, "data": [one row per stock still held]}. */
    private static JsonElement holdings(JsonObject req, Map<String, String> query) {
        String id = sessionClient(req);
        return reply(id == null ? new JsonArray() : holdingRows(id), id != null);
    }

    /** The client's transactions in Security (the holding's Secu): [{TrDate, Type, Qty, AvgRate, Value}]. */
    private static JsonElement transactions(JsonObject req, Map<String, String> query) {
        String id = sessionClient(req);
        JsonArray list = new JsonArray();
        if (id != null) {
            for (JsonObject tran : transactionsOf(id)) {
                if (str(BackOffice.symbol(str(tran, "isin")), "token").equals(str(req, "Security"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("TrDate", BackOffice.date(tran).toString());
                    row.addProperty("Type", str(tran, "type"));
                    row.addProperty("Qty", num(tran, "qty"));
                    row.addProperty("AvgRate", tran.get("rate").getAsDouble());
                    row.addProperty("Value", round(num(tran, "qty") * tran.get("rate").getAsDouble()));
                    list.add(row);
                }
            }
        }
        return reply(list, id != null);
    }

    /**
     * Per ISIN, in the order first bought: the quantity held, its average cost, the profit booked
     * by sales at that cost, and its value and gains at the last price and the previous close.
     */
    private static JsonArray holdingRows(String id) {
        JsonObject client = client(id);
        Map<String, double[]> held = new LinkedHashMap<>();
        for (JsonObject tran : transactionsOf(id)) {
            double[] h = held.computeIfAbsent(str(tran, "isin"), k -> new double[3]);
            double qty = num(tran, "qty");
            double rate = tran.get("rate").getAsDouble();
            if (str(tran, "type").equalsIgnoreCase("BUY")) {
                h[1] = (h[0] * h[1] + qty * rate) / (h[0] + qty);
                h[0] += qty;
            } else {
                h[2] += qty * (rate - h[1]);
                h[0] -= qty;
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> entry : held.entrySet()) {
            double[] h = entry.getValue();
            if (h[0] <= 0) {
                continue;
            }
            JsonObject symbol = BackOffice.symbol(entry.getKey());
            JsonObject sector = client.getAsJsonObject("sectors").getAsJsonObject(entry.getKey());
            double ltp = symbol.get("ltp").getAsDouble();
            double close = symbol.get("close").getAsDouble();
            double cost = h[0] * h[1];
            double value = h[0] * ltp;
            JsonObject row = new JsonObject();
            row.addProperty("ISIN", entry.getKey());
            row.addProperty("Secu", str(symbol, "token"));
            row.addProperty("Name", str(symbol, "name"));
            row.addProperty("NSESymbol", str(symbol, "symbol"));
            row.addProperty("BSECode", str(bseListing(entry.getKey()), "token"));
            row.addProperty("Industry", str(sector, "industry"));
            row.addProperty("cap", str(sector, "cap"));
            row.addProperty("Holding", (long) h[0]);
            row.addProperty("AVGRate", round(h[1]));
            row.addProperty("HoldVal", round(cost));
            row.addProperty("CloseRate", close);
            row.addProperty("MKTRate", ltp);
            row.addProperty("MKTValue", round(value));
            row.addProperty("Gain", round(h[0] * (ltp - close)));
            row.addProperty("DayPerChange", round((ltp - close) / close * 100));
            row.addProperty("lgain", round(value - cost));
            row.addProperty("Unrealise", round(value - cost));
            row.addProperty("OverAllperchange", round((value - cost) / cost * 100));
            row.addProperty("PL", round(h[2]));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The data file's transactions of the client, then its delivery trades on the order gateway
     * (made today) in the same shape: {daysAgo, isin, type, qty, rate}.
     */
    private static List<JsonObject> transactionsOf(String id) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : client(id).getAsJsonArray("transactions")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonObject trade : Trading.trades(id)) {
            JsonObject symbol = BrokerServer.symbol("exch", str(trade, "Exch"), "token", str(trade, "ScripCode"));
            if (!str(trade, "ProdType").equals("DELIVERY") || symbol == null) {
                continue;
            }
            JsonObject tran = new JsonObject();
            tran.addProperty("daysAgo", 0);
            tran.addProperty("isin", str(symbol, "isin"));
            tran.addProperty("type", str(trade, "BuySell").equals("B") ? "BUY" : "SELL");
            tran.addProperty("qty", num(trade, "Qty"));
            tran.addProperty("rate", trade.get("Prc").getAsDouble());
            all.add(tran);
        }
        return all;
    }

    /** The client id of the session cookie the request carries, or null. */
    private static String sessionClient(JsonObject req) {
        List<String> cookies = BrokerServer.current.getRequestHeaders().get("Cookie");
        for (String cookie : cookies == null ? Collections.<String>emptyList() : cookies) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv[0].equals(COOKIE) && kv.length > 1 && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    private static JsonObject client(String id) {
        return BrokerServer.data.getAsJsonObject("portfolio").getAsJsonObject(id);
    }

    private static JsonObject bseListing(String isin) {
        return BrokerServer.symbol("isin", isin, "exch", "BSE");
    }

    private static JsonObject reply(JsonArray data, boolean live) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RespCode", live ? 200 : 401);
        reply.add("data", data);
        return reply;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
