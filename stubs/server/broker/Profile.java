// Stand-in for the broker's risk profiler (smcUrl NetNet/...): the questionnaire, the scoring of
// the client's answers into a risk profile, the profile kept for the client and the smart-invest
// basket of a profile (riskProfile PhcFundScrip).
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static broker.BrokerServer.data;
import static broker.BrokerServer.num;
import static broker.BrokerServer.response;
import static broker.BrokerServer.str;

/**
 * Risk profiler routes. The data's "riskProfile" object holds the questions (GetSetProfQues shape), the
 * profiles by highest total score, the number of profilings a client may save and, under
 * "clients", each client's saved profile. Saving needs one valid option for every question; the
 * profile is the first whose upTo is not below the sum of the options' scores. Its "baskets" give
 * the smart-invest shares of each profile.
 */
final class Profile {

    private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private Profile() {
    }

    static void register() {
        BrokerServer.ROUTES.put("NetNet/RiskProfileQuestionnaire", BrokerServer.session(Profile::questionnaire));
        BrokerServer.ROUTES.put("NetNet/SaveRiskProfile", BrokerServer.session(Profile::save));
        BrokerServer.ROUTES.put("NetNet/UserRiskProfile", BrokerServer.session(Profile::userProfile));
        // The smart-invest basket (Risk_ProfilerP.getProfileData) and its ISINs' scrips (code 215).
        BrokerServer.ROUTES.put("PhcFundScrip", Profile::basket);
        Markets.Dispatcher.on("ScripData", "RequestCode").cases.put("215", Profile::isinScrips);
    }

    private static JsonObject risk() {
        return data.getAsJsonObject("riskProfile");
    }

    private static JsonElement questionnaire(JsonObject req, JsonObject session, JsonObject client) {
        return response(true, risk().get("questions"));
    }

    /** Answers [{QID, OPT}]: UserRiskProfile [{nScore, sRiskProfile, dtDateTime}], or a refusal. */
    private static JsonElement save(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject saved = saved(str(client, "id"));
        if (saved != null && num(saved, "attempts") >= num(risk(), "maxAttempts")) {
            return response(false, new JsonPrimitive("No profiling attempts left"));
        }
        JsonArray answers = req.has("Answers") ? req.getAsJsonArray("Answers") : new JsonArray();
        Set<Integer> answered = new HashSet<>();
        int score = 0;
        for (JsonElement a : answers) {
            JsonObject option = option(num(a.getAsJsonObject(), "QID"), str(a.getAsJsonObject(), "OPT"));
            if (option == null || !answered.add(num(a.getAsJsonObject(), "QID"))) {
                return response(false, new JsonPrimitive("Invalid answer"));
            }
            score += num(option, "optScore");
        }
        if (answered.size() != risk().getAsJsonArray("questions").size()) {
            return response(false, new JsonPrimitive("Please answer all the questions"));
        }
        String profile = "";
        for (JsonElement p : risk().getAsJsonArray("profiles")) {
            if (profile.isEmpty() && score <= num(p.getAsJsonObject(), "upTo")) {
                profile = str(p.getAsJsonObject(), "name");
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("nScore", String.valueOf(score));
        result.addProperty("sRiskProfile", profile);
        result.addProperty("dtDateTime", LocalDateTime.now().format(WHEN));
        JsonObject kept = result.deepCopy();
        kept.addProperty("attempts", saved == null ? 1 : num(saved, "attempts") + 1);
        risk().getAsJsonObject("clients").add(str(client, "id"), kept);
        JsonArray list = new JsonArray();
        list.add(result);
        JsonObject reply = new JsonObject();
        reply.add("UserRiskProfile", list);
        return response(true, reply);
    }

    /** nStatus "0" when the client has no saved profile, else "1" with the saved one. */
    private static JsonElement userProfile(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject saved = saved(str(client, "id"));
        JsonObject result = new JsonObject();
        result.addProperty("nStatus", saved == null ? "0" : "1");
        result.addProperty("nScore", saved == null ? "0" : str(saved, "nScore"));
        result.addProperty("dtDateTime", str(saved, "dtDateTime"));
        result.addProperty("sRiskProfile", str(saved, "sRiskProfile"));
        result.addProperty("nRemainAttemptCount", String.valueOf(num(risk(), "maxAttempts") - num(saved, "attempts")));
        result.addProperty("nMaxEscapeAttempt", str(risk(), "maxAttempts"));
        JsonObject reply = response(true, result);
        reply.addProperty("ErrorMessages", "");
        return reply;
    }

    /**
     * {Amount, Horizon, PortfolioType}: the profile's basket, each ISIN bought for its weight of
     * the amount in whole shares at the last price (GetSetProfileReport rows under "data").
     */
    private static JsonElement basket(JsonObject req, Map<String, String> query) {
        JsonObject baskets = risk().getAsJsonObject("baskets");
        double amount = req.has("Amount") ? req.get("Amount").getAsDouble() : 0;
        if (!baskets.has(str(req, "PortfolioType")) || amount <= 0) {
            throw new BrokerServer.Refusal(400, "Invalid Amount or PortfolioType");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : baskets.getAsJsonArray(str(req, "PortfolioType"))) {
            JsonObject share = e.getAsJsonObject();
            JsonObject symbol = nseEquity(str(share, "isin"));
            double ltp = symbol.get("ltp").getAsDouble();
            long qty = (long) (amount * share.get("weight").getAsDouble() / ltp);
            JsonObject row = new JsonObject();
            row.addProperty("Industry", str(share, "industry"));
            row.addProperty("Isin", str(symbol, "isin"));
            row.addProperty("MktRate", String.valueOf(ltp));
            row.addProperty("MktValue", Math.round(qty * ltp * 100) / 100.0);
            row.addProperty("Name", str(symbol, "symbol"));
            row.addProperty("Qty", String.valueOf(qty));
            row.addProperty("Remarks", str(req, "Horizon"));
            row.addProperty("Secu", str(symbol, "token"));
            rows.add(row);
        }
        JsonObject reply = response(true, new JsonPrimitive(""));
        reply.addProperty("IsSessionExpired", "false");
        reply.addProperty("RespCode", "0");
        reply.addProperty("RespMsg", "Success");
        reply.add("data", rows);
        return reply;
    }

    /** Envelope code 215, {Exch, Seg, ScripIdISIN}: the NSE equity scrips of those ISINs. */
    private static JsonElement isinScrips(JsonObject req, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        for (JsonElement isin : Dashboard.envelope(req).getAsJsonArray("ScripIdISIN")) {
            rows.add(Quotes.scripRow(nseEquity(isin.getAsString())));
        }
        return rows;
    }

    private static JsonObject nseEquity(String isin) {
        JsonObject symbol = BrokerServer.symbol("exch", "NSE", "inst", "EQUITY", "isin", isin);
        if (symbol == null) {
            throw new BrokerServer.Refusal(400, "Unknown ISIN " + isin);
        }
        return symbol;
    }

    private static JsonObject saved(String clientId) {
        JsonObject clients = risk().getAsJsonObject("clients");
        return clients.has(clientId) ? clients.getAsJsonObject(clientId) : null;
    }

    private static JsonObject option(int qid, String optId) {
        for (JsonElement q : risk().getAsJsonArray("questions")) {
            if (num(q.getAsJsonObject(), "nQid") == qid) {
                for (JsonElement o : q.getAsJsonObject().getAsJsonArray("qOptions")) {
                    if (str(o.getAsJsonObject(), "optId").equals(optId)) {
                        return o.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }
}
