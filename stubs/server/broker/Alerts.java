// Stand-in for the broker's alert and push services: price alerts (tickPub "Alert"), the general
// messages listed under Notifications (noticlient/GetGenMsg) and the device registration for push
// messages (PushNReq, RequestType PushReg).
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static broker.BrokerServer.data;
import static broker.BrokerServer.num;
import static broker.BrokerServer.str;

/**
 * Alert and notification routes. Alerts are kept in the data's "alerts" object, a list per UserId, each in
 * the shape GetSetAlerts reads; an alert's Formula is "LTP " + condition + price, and it is
 * listed as executed (Status E) once the scrip's last price meets it. Registered devices are kept
 * in the data's "pushDevices" object by token.
 */
final class Alerts {

    private Alerts() {
    }

    static void register() {
        // AlertsP: RequestType AlertList, AlertAdd, AlertModify or AlertDelete (RequestObj).
        BrokerServer.ROUTES.put("Alert", Alerts::alert);
        // RsrchReccoP.getGenMsgs: RequestObj.getPnMainObj with code 713.
        BrokerServer.ROUTES.put("noticlient/GetGenMsg", Alerts::generalMessages);
    }

    private static JsonElement alert(JsonObject req, Map<String, String> query) {
        JsonArray alerts = alerts(str(req, "UserId"));
        switch (str(req, "RequestType")) {
            case "AlertList":
                return list(alerts);
            case "AlertAdd": {
                JsonObject alert = new JsonObject();
                alert.addProperty("AlertID", String.valueOf(num(data, "nextAlertId") + 1));
                data.addProperty("nextAlertId", num(data, "nextAlertId") + 1);
                fill(alert, req);
                alerts.add(alert);
                JsonObject reply = new JsonObject();
                reply.addProperty("AlertID", str(alert, "AlertID"));
                reply.addProperty("Formula", str(alert, "Formula"));
                return reply;
            }
            case "AlertModify":
                fill(pending(alerts, str(req, "AlertID")), req);
                return new JsonPrimitive("Alert modified successfully");
            case "AlertDelete": {
                alerts.remove(pending(alerts, str(req, "AlertID")));
                JsonObject reply = new JsonObject();
                reply.addProperty("Message", "Alert deleted successfully");
                return reply;
            }
            default:
                throw new BrokerServer.Refusal(400, "Unknown RequestType " + str(req, "RequestType"));
        }
    }

    /** The alerts of a user id, made empty on first use. */
    private static JsonArray alerts(String userId) {
        if (!data.has("alerts")) {
            data.add("alerts", new JsonObject());
        }
        JsonObject all = data.getAsJsonObject("alerts");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    /** Every alert, pending ones whose condition the last price now meets turned executed. */
    private static JsonArray list(JsonArray alerts) {
        for (JsonElement e : alerts) {
            JsonObject alert = e.getAsJsonObject();
            JsonObject symbol = symbol(num(alert, "Exch"), str(alert, "ScripID"));
            String formula = str(alert, "Formula");
            double price = Double.parseDouble(formula.substring(6));
            double ltp = symbol.get("ltp").getAsDouble();
            if (str(alert, "Status").equals("P") && (formula.startsWith(">=", 4) ? ltp >= price : ltp <= price)) {
                alert.addProperty("Status", "E");
            }
        }
        return alerts;
    }

    /** Sets an alert's scrip, condition, price and message from an AlertAdd/AlertModify body. */
    private static void fill(JsonObject alert, JsonObject req) {
        String condition = str(req, "Condition");
        double price;
        try {
            price = Double.parseDouble(str(req, "AlertPrice"));
        } catch (NumberFormatException e) {
            throw new BrokerServer.Refusal(400, "Invalid AlertPrice");
        }
        if (!condition.equals(">=") && !condition.equals("<=") || price <= 0) {
            throw new BrokerServer.Refusal(400, "Invalid Condition or AlertPrice");
        }
        JsonObject symbol = symbol(num(req, "Exch"), str(req, "ScripId"));
        alert.addProperty("Exch", num(req, "Exch"));
        alert.addProperty("SymbolName", str(symbol, "symbol"));
        alert.addProperty("Formula", "LTP " + condition + price);
        alert.addProperty("ExpiryDate", str(symbol, "expiry"));
        alert.addProperty("OptionType", str(symbol, "optType"));
        alert.addProperty("Strike", str(symbol, "strike"));
        alert.addProperty("Msg", str(req, "Message"));
        alert.addProperty("ExchID", str(symbol, "exch"));
        alert.addProperty("SegID", num(req, "Seg"));
        alert.addProperty("ScripID", str(symbol, "token"));
        alert.addProperty("Inst", str(symbol, "inst"));
        alert.addProperty("Status", "P");
        alert.addProperty("SendMail", false);
        alert.addProperty("SendMsg", false);
        alert.addProperty("SendPushNoti", true);
    }

    /** A pending alert by id; only those can be modified or deleted. */
    private static JsonObject pending(JsonArray alerts, String id) {
        for (JsonElement e : alerts) {
            if (str(e.getAsJsonObject(), "AlertID").equals(id.trim()) && str(e.getAsJsonObject(), "Status").equals("P")) {
                return e.getAsJsonObject();
            }
        }
        throw new BrokerServer.Refusal(400, "No pending alert " + id);
    }

    private static JsonObject symbol(int exchId, String token) {
        JsonObject symbol = BrokerServer.symbol("exchId", "" + exchId, "token", token);
        if (symbol == null) {
            throw new BrokerServer.Refusal(400, "Unknown scrip " + token);
        }
        return symbol;
    }

    /** The data's general messages (GetSetGenMsgs rows) for code 713. */
    private static JsonElement generalMessages(JsonObject req, Map<String, String> query) {
        if (num(req, "RequestCode") != 713) {
            throw new BrokerServer.Refusal(400, "Unknown RequestCode " + str(req, "RequestCode"));
        }
        return data.get("generalMessages");
    }

    /**
     * PushNReq RequestType PushReg (NotifyP): keeps the device by its token with its IMEI, build,
     * model and user type; a request without a token is refused.
     */
    static JsonElement registerDevice(JsonObject req) {
        if (str(req, "Token").isEmpty()) {
            throw new BrokerServer.Refusal(400, "Token required");
        }
        if (!data.has("pushDevices")) {
            data.add("pushDevices", new JsonObject());
        }
        JsonObject device = new JsonObject();
        for (String key : new String[]{"UserId", "IMEI", "Build", "Model", "UserType"}) {
            device.addProperty(key, str(req, key));
        }
        data.getAsJsonObject("pushDevices").add(str(req, "Token"), device);
        return new JsonPrimitive("Registered");
    }
}
