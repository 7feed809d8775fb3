package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static broker.BrokerServer.num;
import static broker.BrokerServer.response;
import static broker.BrokerServer.str;

/**
 * J18 and J19 routes. The payment gateway (UPI collect requests on the client's registered bank
 * accounts, data "bankAccounts"): a request is kept in the data's "upiPayments" as PENDING (FAILED
 * when its VPA is none of the client's) and no route ever marks one paid; only a test sets a
 * payment's STATUS to SUCCESS there. The depository's E-DIS authorisation: the client's config
 * and limits (data "edis"), the DP holdings from the back office's stocks, and the quantities
 * approved today, kept in memory.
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
        BrokerServer.ROUTES.put("Trading/FetchEDISConfigDetails", BrokerServer.session(Funds::edisConfig));
        BrokerServer.ROUTES.put("Trading/FetchEDISQuantityDetails", BrokerServer.session(Funds::edisQuantities));
        BrokerServer.ROUTES.put("Trading/UpdateEDISApprovedQuantity", BrokerServer.session(Funds::edisApprove));
        BrokerServer.ROUTES.put("Trading/InsertEDISReqResponse", BrokerServer.session(Funds::edisRecord));
    }

    static void clear() {
        approved.clear();
        usage.clear();
    }

    // region J18: UPI payments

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

    private static JsonArray accounts(String client) {
        JsonElement list = BrokerServer.data.getAsJsonObject("bankAccounts").get(client.trim().toUpperCase());
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    // endregion

    // region J19: E-DIS authorisation

    /** URL of the depository's authorisation page, BeneficiaryId (DP id#client id) and Depository. */
    private static JsonElement edisConfig(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject config = edis(client);
        JsonObject result = new JsonObject();
        result.addProperty("URL", str(config, "url"));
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

    private static JsonObject edis(JsonObject client) {
        JsonElement config = BrokerServer.data.getAsJsonObject("edis").get(str(client, "id"));
        if (config == null) {
            throw new BrokerServer.Refusal(400, "E-DIS is not enabled for this client");
        }
        return config.getAsJsonObject();
    }

    // endregion
}
