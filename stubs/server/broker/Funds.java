package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static broker.BrokerServer.num;
import static broker.BrokerServer.response;
import static broker.BrokerServer.str;

/**
 * Fund transfer and E-DIS routes. The payment gateway (UPI collect requests on the client's registered bank
 * accounts, data "bankAccounts"): a request is kept in the data's "upiPayments" as PENDING (FAILED
 * when its VPA is none of the client's) and no route ever marks one paid; only a test sets a
 * payment's STATUS to SUCCESS there. The fund transfer pages keep their pay-in and pay-out
 * requests in "fundTransfers" alike. The depository's E-DIS authorisation: the client's config
 * and limits (data "edis"), its authorisation page, the DP holdings from the back office's
 * stocks, and the quantities approved today, kept in memory.
 */
final class Funds {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    /** By client id: ISIN -> quantity approved today. */
    private static final Map<String, Map<String, Integer>> approved = new HashMap<>();
    /** By client id: the day's approval requests and their value. */
    private static final Map<String, double[]> usage = new HashMap<>();

    private Funds() {
    }

    static void register() {
        BrokerServer.ROUTES.put("BackOffice.svc/GetBankDetail", Funds::bankAccounts);
        BrokerServer.ROUTES.put("PAYUPI.svc/InitiatePayment", Funds::initiate);
        BrokerServer.ROUTES.put("PAYUPI.svc/CheckStatus", Funds::status);
        BrokerServer.ROUTES.put("PAYUPI.svc/UpiTransReport", Funds::report);
        BrokerServer.ROUTES.put("UserAuthentication/AuthenticateUser.aspx", Funds::transferPage);
        BrokerServer.ROUTES.put("eDIS/VerifyDIS", Funds::depositoryPage);
        BrokerServer.ROUTES.put("Trading/FetchEDISConfigDetails", BrokerServer.session(Funds::edisConfig));
        BrokerServer.ROUTES.put("Trading/FetchEDISQuantityDetails", BrokerServer.session(Funds::edisQuantities));
        BrokerServer.ROUTES.put("Trading/UpdateEDISApprovedQuantity", BrokerServer.session(Funds::edisApprove));
        BrokerServer.ROUTES.put("Trading/InsertEDISReqResponse", BrokerServer.session(Funds::edisRecord));
    }

    static void clear() {
        approved.clear();
        usage.clear();
    }

    // region UPI payments

    /** LoginID: {"data": [bankacct, bankbrch, bankname, banktype, ifccode, micr, vpa]}, empty when none. */
    private static JsonElement bankAccounts(JsonObject req, Map<String, String> query) {
        JsonObject reply = new JsonObject();
        reply.add("data", accounts(str(req, "LoginID")));
        return reply;
    }

    /**
     * BankAccount (one of the client's), VPA, Amount (whole rupees, at least 1), Remark, LoginID:
     * OrderNumber, UPITransactionReferenceID and amount of the new request; HTTP 400 otherwise.
     */
    private static JsonElement initiate(JsonObject req, Map<String, String> query) {
        String client = str(req, "LoginID").trim().toUpperCase();
        String vpa = str(req, "VPA").trim();
        boolean registered = false, known = false;
        for (JsonElement e : accounts(client)) {
            known |= str(e.getAsJsonObject(), "bankacct").equals(str(req, "BankAccount").trim());
            registered |= str(e.getAsJsonObject(), "vpa").equalsIgnoreCase(vpa);
        }
        if (!known || num(req, "Amount") < 1 || vpa.isEmpty()) {
            throw new BrokerServer.Refusal(400, "Invalid payment request");
        }
        JsonArray payments = BrokerServer.data.getAsJsonArray("upiPayments");
        JsonObject payment = new JsonObject();
        payment.addProperty("PARTYCODE", client);
        payment.addProperty("ORDERNO", String.valueOf(100001 + payments.size()));
        payment.addProperty("UPITRANSACTIONREFERENCEID", String.valueOf(ThreadLocalRandom.current().nextLong(100000000000L, 999999999999L)));
        payment.addProperty("AMOUNT", String.valueOf(num(req, "Amount")));
        payment.addProperty("BANKAC", str(req, "BankAccount").trim());
        payment.addProperty("PAYEEVPA", vpa);
        payment.addProperty("CUSTREFNO", str(req, "Remark"));
        payment.addProperty("STATUS", registered ? "PENDING" : "FAILED");
        payment.addProperty("STATUSDESCRIPTION", registered ? "Awaiting approval in the UPI app" : "VPA is not linked to a registered bank account");
        payment.addProperty("TRNAUTHDATE", LocalDateTime.now().format(STAMP));
        payments.add(payment);
        JsonObject reply = new JsonObject();
        reply.addProperty("OrderNumber", str(payment, "ORDERNO"));
        reply.addProperty("UPITransactionReferenceID", str(payment, "UPITRANSACTIONREFERENCEID"));
        reply.addProperty("amount", str(payment, "AMOUNT"));
        return reply;
    }

    /** OrderNo and RefId: {"RespMsg": PENDING, FAILED or SUCCESS}; HTTP 404 for an unknown payment. */
    private static JsonElement status(JsonObject req, Map<String, String> query) {
        for (JsonElement e : BrokerServer.data.getAsJsonArray("upiPayments")) {
            JsonObject payment = e.getAsJsonObject();
            if (str(payment, "ORDERNO").equals(str(req, "OrderNo")) && str(payment, "UPITRANSACTIONREFERENCEID").equals(str(req, "RefId"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("RespMsg", str(payment, "STATUS"));
                return reply;
            }
        }
        throw new BrokerServer.Refusal(404, "Unknown payment");
    }

    /** PartyCode: {"data": the client's payments, newest first}. */
    private static JsonElement report(JsonObject req, Map<String, String> query) {
        JsonArray payments = BrokerServer.data.getAsJsonArray("upiPayments");
        JsonArray list = new JsonArray();
        for (int i = payments.size() - 1; i >= 0; i--) {
            if (str(payments.get(i).getAsJsonObject(), "PARTYCODE").equalsIgnoreCase(str(req, "PartyCode").trim())) {
                list.add(payments.get(i));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    /**
     * The fund transfer pages (FragFundTransfer's web view) of a live session's UserId and GroupId:
     * PageNo 1 pays in from one of the client's bank accounts, PageNo 6 asks for a pay-out to one.
     * Their form comes back with BankAccount and Amount (whole rupees); the request is kept in the
     * data's "fundTransfers" as PENDING, and only a test sets its STATUS to SUCCESS.
     */
    private static JsonElement transferPage(JsonObject req, Map<String, String> query) {
        String title = "1".equals(query.get("PageNo")) ? "Pay In" : "6".equals(query.get("PageNo")) ? "Pay Out" : null;
        if (title == null) {
            throw new BrokerServer.Refusal(404, "No page " + query.get("PageNo"));
        }
        JsonObject client = null;
        for (JsonObject session : BrokerServer.sessions.values()) {
            if (str(session, "LoginID").equalsIgnoreCase(query.getOrDefault("UserId", "")) && str(session, "GroupID").equals(query.get("GroupId"))) {
                client = BrokerServer.client(str(session, "LoginID"));
            }
        }
        if (client == null) {
            return page(title, "<p>Your session has expired. Please sign in again.</p>");
        }
        StringBuilder body = new StringBuilder();
        StringBuilder options = new StringBuilder();
        boolean known = false;
        for (JsonElement e : accounts(str(client, "id"))) {
            String account = str(e.getAsJsonObject(), "bankacct");
            known |= account.equals(query.get("BankAccount"));
            options.append("<option value=\"").append(html(account)).append("\">").append(html(str(e.getAsJsonObject(), "bankname") + " " + account)).append("</option>");
        }
        if (query.containsKey("Amount")) {
            if (!known || !query.get("Amount").matches("[1-9][0-9]*")) {
                body.append("<p>Choose one of your bank accounts and enter the amount in whole rupees.</p>");
            } else {
                JsonArray transfers = BrokerServer.data.getAsJsonArray("fundTransfers");
                JsonObject transfer = new JsonObject();
                transfer.addProperty("PARTYCODE", str(client, "id"));
                transfer.addProperty("ORDERNO", String.valueOf(300001 + transfers.size()));
                transfer.addProperty("TYPE", title);
                transfer.addProperty("AMOUNT", query.get("Amount"));
                transfer.addProperty("BANKAC", query.get("BankAccount"));
                transfer.addProperty("STATUS", "PENDING");
                transfer.addProperty("TRNAUTHDATE", LocalDateTime.now().format(STAMP));
                transfers.add(transfer);
                body.append("<p>").append(title).append(" request ").append(str(transfer, "ORDERNO")).append(" of Rs. ")
                        .append(str(transfer, "AMOUNT")).append(": PENDING, until the bank confirms it.</p>");
            }
        }
        body.append("<form method=\"get\">").append(hidden(query, "BankAccount", "Amount"))
                .append("<p>Bank account <select name=\"BankAccount\">").append(options).append("</select></p>")
                .append("<p>Amount (Rs.) <input name=\"Amount\" type=\"number\" min=\"1\"></p>")
                .append("<input type=\"submit\" value=\"").append(title).append("\"></form>");
        return page(title + ": " + str(client, "name"), body.toString());
    }

    private static JsonArray accounts(String client) {
        JsonElement list = BrokerServer.data.getAsJsonObject("bankAccounts").get(client.trim().toUpperCase());
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    // endregion

    // region E-DIS authorisation

    /**
     * URL of the depository's authorisation page (edis.url, a path on this server, at the address
     * the app called), BeneficiaryId (DP id#client id) and Depository.
     */
    private static JsonElement edisConfig(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject config = edis(client);
        JsonObject result = new JsonObject();
        java.net.InetSocketAddress local = BrokerServer.current.getLocalAddress();
        result.addProperty("URL", "http://" + local.getHostString() + ":" + local.getPort() + str(config, "url"));
        result.addProperty("BeneficiaryId", str(config, "beneficiaryId"));
        result.addProperty("Depository", str(config, "depository"));
        return response(true, result);
    }

    /**
     * Table: a row per stock held in the demat account (eDISDPQty, approved today as eDISCheckQty,
     * the rest as eDISRequestQty, previous close); Table1: the day's limits and use, as text.
     */
    private static JsonElement edisQuantities(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject config = edis(client);
        String id = str(client, "id");
        Map<String, Integer> done = approved.computeIfAbsent(id, k -> new HashMap<>());
        JsonArray table = new JsonArray();
        for (JsonElement e : BrokerServer.data.getAsJsonObject("backOffice").getAsJsonObject(id).getAsJsonArray("stocks")) {
            JsonObject stock = e.getAsJsonObject();
            JsonObject symbol = BackOffice.symbol(str(stock, "isin"));
            int dpQty = num(stock, "dpQty"), checked = done.getOrDefault(str(stock, "isin"), 0);
            if (dpQty == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("sDealerCode", str(client, "userCode"));
            row.addProperty("sISINCode", str(stock, "isin"));
            row.addProperty("sSecurityDesc", str(symbol, "name"));
            row.addProperty("TotalFreeQty", dpQty);
            row.addProperty("TodayFreeQty", 0);
            row.addProperty("ApprovedQuantity", checked);
            row.addProperty("ClosePrice", symbol.get("close").getAsDouble());
            row.addProperty("eDISDPQty", dpQty);
            row.addProperty("eDISCheckQty", checked);
            row.addProperty("eDISRequestQty", dpQty - checked);
            table.add(row);
        }
        double[] day = usage.computeIfAbsent(id, k -> new double[2]);
        JsonObject limits = new JsonObject();
        limits.addProperty("DPCheck", str(config, "dpCheck"));
        limits.addProperty("MaxTranCount", str(config, "maxTranCount"));
        limits.addProperty("Singletrans", str(config, "singleTrans"));
        limits.addProperty("UserTranCount", String.valueOf((int) day[0]));
        limits.addProperty("ValueUtilized", String.valueOf(day[1]));
        limits.addProperty("PerDayTransactionvalue", str(config, "perDayValue"));
        JsonArray table1 = new JsonArray();
        table1.add(limits);
        JsonObject result = new JsonObject();
        result.add("Table", table);
        result.add("Table1", table1);
        return response(true, result);
    }

    /**
     * ApprovedQty [{ISIN, Quantity}] that the depository authorised: added to the day's approvals,
     * one request more and its value at the previous close; refused past the DP quantity.
     */
    private static JsonElement edisApprove(JsonObject req, JsonObject session, JsonObject client) {
        String id = str(client, "id");
        Map<String, Integer> done = approved.computeIfAbsent(id, k -> new HashMap<>());
        JsonArray stocks = BrokerServer.data.getAsJsonObject("backOffice").getAsJsonObject(id).getAsJsonArray("stocks");
        Map<String, Integer> next = new HashMap<>(done);
        double value = 0;
        for (JsonElement e : req.has("ApprovedQty") ? req.getAsJsonArray("ApprovedQty") : new JsonArray()) {
            String isin = str(e.getAsJsonObject(), "ISIN");
            int qty = num(e.getAsJsonObject(), "Quantity"), dpQty = 0;
            for (JsonElement s : stocks) {
                dpQty = str(s.getAsJsonObject(), "isin").equals(isin) ? num(s.getAsJsonObject(), "dpQty") : dpQty;
            }
            if (qty <= 0 || next.getOrDefault(isin, 0) + qty > dpQty) {
                return response(false, new JsonPrimitive("Approved quantity exceeds the DP quantity of " + isin));
            }
            next.merge(isin, qty, Integer::sum);
            value += qty * BackOffice.symbol(isin).get("close").getAsDouble();
        }
        done.putAll(next);
        double[] day = usage.computeIfAbsent(id, k -> new double[2]);
        day[0]++;
        day[1] += value;
        return response(true, new JsonPrimitive("Approved quantity updated"));
    }

    /** ApprovedQty: the order entry's requests with the depository's answer; the count recorded. */
    private static JsonElement edisRecord(JsonObject req, JsonObject session, JsonObject client) {
        if (!req.has("ApprovedQty") || !req.get("ApprovedQty").isJsonArray()) {
            return response(false, new JsonPrimitive("ApprovedQty is required"));
        }
        return response(true, new JsonPrimitive(req.getAsJsonArray("ApprovedQty").size()));
    }

    /**
     * The depository's authorisation page that the E-DIS screens open: the holdings of
     * ScripDetails that the client (userId, with its beneficiary as clientId) asks to release,
     * and an Authorise button. Sent back with Authorise, the page leaves the depository's answer
     * in its hidden field hdfldresponse, as the app's web views read it: a Status row per ISIN,
     * "success" for a quantity within the DP quantity, else "failed".
     */
    private static JsonElement depositoryPage(JsonObject req, Map<String, String> query) {
        String title = "E-DIS authorisation";
        JsonObject client = BrokerServer.client(query.getOrDefault("userId", ""));
        JsonElement config = client == null ? null : BrokerServer.data.getAsJsonObject("edis").get(str(client, "id"));
        if (config == null || !str(config.getAsJsonObject(), "beneficiaryId").replace("#", "").equals(query.get("clientId"))) {
            return page(title, "<p>Unknown beneficiary account.</p><input type=\"hidden\" id=\"hdfldresponse\" value=\"Unknown beneficiary account\">");
        }
        StringBuilder rows = new StringBuilder();
        JsonArray statuses = new JsonArray();
        for (JsonElement e : new JsonParser().parse(query.getOrDefault("ScripDetails", "[]")).getAsJsonArray()) {
            String isin = str(e.getAsJsonObject(), "ISIN");
            int qty = num(e.getAsJsonObject(), "Quantity"), dpQty = 0;
            for (JsonElement s : BrokerServer.data.getAsJsonObject("backOffice").getAsJsonObject(str(client, "id")).getAsJsonArray("stocks")) {
                dpQty = str(s.getAsJsonObject(), "isin").equals(isin) ? num(s.getAsJsonObject(), "dpQty") : dpQty;
            }
            rows.append("<tr><td>").append(html(isin)).append("</td><td>").append(html(str(e.getAsJsonObject(), "ISINName")))
                    .append("</td><td>").append(qty).append("</td></tr>");
            JsonObject status = new JsonObject();
            status.addProperty("ISIN", isin);
            status.addProperty("Qty", qty);
            status.addProperty("Status", qty > 0 && qty <= dpQty ? "success" : "failed");
            status.addProperty("RefNo", query.getOrDefault("ReqId", ""));
            statuses.add(status);
        }
        String body = "<p>" + html(str(config.getAsJsonObject(), "depository") + " beneficiary " + query.get("clientId")) + "</p><table>" + rows + "</table>";
        if (!query.containsKey("Authorise")) {
            return page(title, body + "<form method=\"get\">" + hidden(query) + "<input type=\"submit\" name=\"Authorise\" value=\"Authorise\"></form>");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ReqId", query.get("ReqId"));
        answer.add("Status", statuses);
        return page(title, body + "<input type=\"hidden\" id=\"hdfldresponse\" value=\"" + html(answer.toString()) + "\">");
    }

    /** A plain web page: the route's answer, sent as HTML (see BrokerServer.handle). */
    private static JsonElement page(String title, String body) {
        BrokerServer.current.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>"
                + html(title) + "</h3>" + body + "</body></html>");
    }

    /** The query's parameters, but the ones named, as hidden fields of a form that comes back to the page. */
    private static String hidden(Map<String, String> query, String... except) {
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (!Arrays.asList(except).contains(entry.getKey())) {
                fields.append("<input type=\"hidden\" name=\"").append(html(entry.getKey())).append("\" value=\"").append(html(entry.getValue())).append("\">");
            }
        }
        return fields.toString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject edis(JsonObject client) {
        JsonElement config = BrokerServer.data.getAsJsonObject("edis").get(str(client, "id"));
        if (config == null) {
            throw new BrokerServer.Refusal(400, "E-DIS is not enabled for this client");
        }
        return config.getAsJsonObject();
    }

    // endregion
}
