/*
 * Registers six session-checked routes that list, read, create or replace, rename, delete and set
 * the default of watchlist profiles, plus a LiveFeed handler for request code 801. Profiles are
 * held in BrokerServer.data under "watchlists", keyed by the client's id, and lists creates an
 * empty array for a client the first time one is looked up. Changes made by one request therefore
 * show in later requests against the same data. Sparkline points are not recorded ticks: there are
 * six prices spaced evenly from close to ltp, stamped from 09:15 to 15:30 at 75-minute steps.
 */
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Watchlist routes: the client's watchlists (market watch profiles) kept in the loaded data's
 * "watchlists" by client id, so each change shows in the next list, and the sparkline points of
 * the tick service (LiveFeed, RequestCode 801), drawn from each symbol's close to its last price.
 */
final class Watchlists {

    /** The most scrips a profile holds (the manage screen shows "n/50"). */
    private static final int MAX_SCRIPS = 50;

    private Watchlists() {
    }

    static void register() {
        BrokerServer.ROUTES.put("Trading/GetProfileList", BrokerServer.session(Watchlists::profiles));
        BrokerServer.ROUTES.put("Trading/GetProfileScrips", BrokerServer.session(Watchlists::scrips));
        BrokerServer.ROUTES.put("Trading/SaveMarketWatchProfile", BrokerServer.session(Watchlists::save));
        BrokerServer.ROUTES.put("Trading/RenameMarketWatchProfile", BrokerServer.session(Watchlists::rename));
        BrokerServer.ROUTES.put("Trading/RemoveMarketWatchProfile", BrokerServer.session(Watchlists::remove));
        BrokerServer.ROUTES.put("Trading/SetDefaultProfile", BrokerServer.session(Watchlists::setDefault));
        Dashboard.byCode("LiveFeed", 801, Watchlists::sparkLine);
    }

    /** The profiles by SequenceNum: ProfileId, ProfileName, DefaultProfile, SequenceNum, ScripCount. */
    private static JsonElement profiles(JsonObject req, JsonObject session, JsonObject client) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement profile : lists(client)) {
            sorted.add(profile.getAsJsonObject());
        }
        sorted.sort(Comparator.comparingInt(p -> BrokerServer.num(p, "SequenceNum")));
        JsonArray result = new JsonArray();
        for (JsonObject profile : sorted) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ProfileId", "ProfileName", "DefaultProfile", "SequenceNum"}) {
                row.add(key, profile.get(key));
            }
            row.addProperty("ScripCount", profile.getAsJsonArray("scrips").size());
            result.add(row);
        }
        return BrokerServer.response(true, result);
    }

    /** ProfileID: its scrips in the order saved, each described from the data's symbols. */
    private static JsonElement scrips(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject profile = profile(client, BrokerServer.str(req, "ProfileID"));
        if (profile == null) {
            return BrokerServer.response(false, new JsonPrimitive("Invalid profile"));
        }
        JsonArray result = new JsonArray();
        for (JsonElement entry : profile.getAsJsonArray("scrips")) {
            JsonObject scrip = entry.getAsJsonObject();
            result.add(describe(BrokerServer.symbol("token", BrokerServer.str(scrip, "Token"), "mktSegId", BrokerServer.str(scrip, "_MktSegId"))));
        }
        return BrokerServer.response(true, result);
    }

    /**
     * ProfileID -1 creates ProfileName with ScripList; another id replaces that profile's scrips
     * with ScripList (adding or deleting scrips). status "0" on success, else "1" with Message.
     */
    private static JsonElement save(JsonObject req, JsonObject session, JsonObject client) {
        String name = BrokerServer.str(req, "ProfileName").trim();
        JsonArray scrips = req.has("ScripList") && req.get("ScripList").isJsonArray() ? req.getAsJsonArray("ScripList") : new JsonArray();
        JsonArray stored = new JsonArray();
        for (JsonElement entry : scrips) {
            JsonObject scrip = entry.getAsJsonObject();
            String token = BrokerServer.str(scrip, "Token");
            String segment = BrokerServer.str(scrip, "_MktSegId");
            if (BrokerServer.symbol("token", token, "mktSegId", segment) == null) {
                return status("1", "Invalid scrip " + token);
            }
            for (JsonElement other : stored) {
                if (BrokerServer.str(other.getAsJsonObject(), "Token").equals(token)
                        && BrokerServer.str(other.getAsJsonObject(), "_MktSegId").equals(segment)) {
                    return status("1", "Scrip already exists in " + name);
                }
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("Token", token);
            kept.addProperty("_MktSegId", segment);
            stored.add(kept);
        }
        if (stored.size() == 0 || stored.size() > MAX_SCRIPS) {
            return status("1", "A watchlist holds 1 to " + MAX_SCRIPS + " scrips");
        }
        if (BrokerServer.str(req, "ProfileID").equals("-1")) {
            if (name.isEmpty() || named(client, name) != null) {
                return status("1", name.isEmpty() ? "Watchlist name is required" : "Watchlist name already exists");
            }
            int id = 0;
            int sequence = 0;
            for (JsonElement p : lists(client)) {
                id = Math.max(id, BrokerServer.num(p.getAsJsonObject(), "ProfileId"));
                sequence = Math.max(sequence, BrokerServer.num(p.getAsJsonObject(), "SequenceNum"));
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("ProfileId", id + 1);
            profile.addProperty("ProfileName", name);
            profile.addProperty("DefaultProfile", lists(client).size() == 0);
            profile.addProperty("SequenceNum", sequence + 1);
            profile.add("scrips", stored);
            lists(client).add(profile);
            return status("0", "Watchlist saved successfully");
        }
        JsonObject profile = profile(client, BrokerServer.str(req, "ProfileID"));
        if (profile == null) {
            return status("1", "Invalid profile");
        }
        profile.add("scrips", stored);
        return status("0", "Watchlist saved successfully");
    }

    /** ProfileID and NewProfileName, which no other profile of the client may bear. */
    private static JsonElement rename(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject profile = profile(client, BrokerServer.str(req, "ProfileID"));
        String name = BrokerServer.str(req, "NewProfileName").trim();
        JsonObject same = named(client, name);
        if (profile == null || name.isEmpty() || (same != null && same != profile)) {
            return status("1", profile == null ? "Invalid profile" : "Invalid or existing watchlist name");
        }
        profile.addProperty("ProfileName", name);
        return status("0", "Watchlist renamed successfully");
    }

    /** ProfileID: removed; the first remaining profile becomes the default if it was. */
    private static JsonElement remove(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject profile = profile(client, BrokerServer.str(req, "ProfileID"));
        if (profile == null) {
            return status("1", "Invalid profile");
        }
        JsonArray lists = lists(client);
        lists.remove(profile);
        if (profile.get("DefaultProfile").getAsBoolean() && lists.size() > 0) {
            lists.get(0).getAsJsonObject().addProperty("DefaultProfile", true);
        }
        return status("0", "Watchlist deleted successfully");
    }

    /** ProfileID becomes the only default; ResponseObject is the message to show. */
    private static JsonElement setDefault(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject profile = profile(client, BrokerServer.str(req, "ProfileID"));
        if (profile == null) {
            return BrokerServer.response(false, new JsonPrimitive("Invalid profile"));
        }
        for (JsonElement p : lists(client)) {
            p.getAsJsonObject().addProperty("DefaultProfile", p == profile);
        }
        return BrokerServer.response(true, new JsonPrimitive(BrokerServer.str(profile, "ProfileName") + " is now the default watchlist"));
    }

    /**
     * RequestCode 801, Data {Exch, Seg, ScripId: [tokens]}: a JSON string holding an array of
     * {token: "time|open|high|close#..."}, six points from the close to the last price, for the
     * tokens of that exchange and segment letter.
     */
    private static JsonElement sparkLine(JsonObject req, Map<String, String> query) {
        JsonObject data = Dashboard.envelope(req);
        JsonArray result = new JsonArray();
        for (JsonElement token : data.getAsJsonArray("ScripId")) {
            for (JsonElement s : BrokerServer.data.getAsJsonArray("symbols")) {
                JsonObject symbol = s.getAsJsonObject();
                if (BrokerServer.str(symbol, "token").equals(token.getAsString())
                        && BrokerServer.str(symbol, "exch").equals(BrokerServer.str(data, "Exch"))
                        && Search.segment(symbol).equals(BrokerServer.str(data, "Seg"))) {
                    double close = symbol.get("close").getAsDouble();
                    double ltp = symbol.get("ltp").getAsDouble();
                    StringBuilder points = new StringBuilder();
                    double previous = close;
                    for (int i = 0; i <= 5; i++) {
                        double price = Math.round((close + (ltp - close) * i / 5) * 100) / 100.0;
                        points.append(i == 0 ? "" : "#").append(String.format("%02d:%02d", 9 + (15 + 75 * i) / 60, (15 + 75 * i) % 60))
                                .append('|').append(previous).append('|').append(Math.max(previous, price)).append('|').append(price);
                        previous = price;
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty(token.getAsString(), points.toString());
                    result.add(entry);
                }
            }
        }
        return new JsonPrimitive(result.toString());
    }

    /** A row of GetProfileScrips as the app's GetSetWatchlistScrips reads it. */
    private static JsonObject describe(JsonObject symbol) {
        JsonObject row = new JsonObject();
        boolean option = symbol.has("strike");
        row.addProperty("symbol", BrokerServer.str(symbol, "symbol"));
        row.addProperty("scripToken", BrokerServer.str(symbol, "token"));
        row.addProperty("mktSegId", BrokerServer.str(symbol, "mktSegId"));
        row.addProperty("instruName", BrokerServer.str(symbol, "inst"));
        row.addProperty("instruId", BrokerServer.str(symbol, "instId"));
        row.addProperty("series", BrokerServer.str(symbol, "series"));
        row.addProperty("expiryDate", BrokerServer.str(symbol, "expiry"));
        // Option strikes are sent in paise, as the list divides them by the decimal locator.
        row.addProperty("strikePrice", option ? String.valueOf(Math.round(symbol.get("strike").getAsDouble() * 100)) : "");
        row.addProperty("optionType", option ? BrokerServer.str(symbol, "optType") : "");
        row.addProperty("decLoc", "100");
        row.addProperty("marketLot", BrokerServer.str(symbol, "lot"));
        row.addProperty("priceTick", BrokerServer.str(symbol, "tick"));
        row.addProperty("secDec", BrokerServer.str(symbol, "name"));
        row.addProperty("isinNo", BrokerServer.str(symbol, "isin"));
        return row;
    }

    private static JsonArray lists(JsonObject client) {
        JsonObject all = BrokerServer.data.getAsJsonObject("watchlists");
        String id = BrokerServer.str(client, "id");
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static JsonObject profile(JsonObject client, String id) {
        for (JsonElement p : lists(client)) {
            if (BrokerServer.str(p.getAsJsonObject(), "ProfileId").equals(id.trim())) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject named(JsonObject client, String name) {
        for (JsonElement p : lists(client)) {
            if (BrokerServer.str(p.getAsJsonObject(), "ProfileName").equalsIgnoreCase(name)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(String status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("Message", message);
        return BrokerServer.response(true, result);
    }
}
