// Stand-in for the broker's back-office service (backofficeUrl, MobService.svc): the client's
// ledger, bills and settlements, trade confirmations and stock holdings, from stubs/data/broker.json.
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static broker.BrokerServer.num;
import static broker.BrokerServer.str;

/**
 * Back-office routes. The data file's backOffice object holds, by client id, the ledger
 * entries, bills, trades and stocks; their dates are given in days before today (daysAgo), so the
 * reports always have rows in the ranges the screens ask for. Requests name the client in
 * ClientCode and carry dates as yyyyMMdd.
 */
final class BackOffice {

    private static final DateTimeFormatter ASKED = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private BackOffice() {
    }

    static void register() {
        BrokerServer.ROUTES.put("MobService.svc/FinancialSummary", BackOffice::ledgerSummary);
        BrokerServer.ROUTES.put("MobService.svc/getfinled", BackOffice::ledgerDetails);
        BrokerServer.ROUTES.put("MobService.svc/CLNTNETBILL", BackOffice::bill);
        BrokerServer.ROUTES.put("MobService.svc/ClntDayNet_Com", BackOffice::bill);
        BrokerServer.ROUTES.put("MobService.svc/ClntDayNet", BackOffice::billTotal);
        BrokerServer.ROUTES.put("MobService.svc/ClntSettlementNet", BackOffice::settlements);
        BrokerServer.ROUTES.put("MobService.svc/TradeConfirmation", BackOffice::tradeConfirmation);
        BrokerServer.ROUTES.put("MobService.svc/StockList", BackOffice::stockList);
        BrokerServer.ROUTES.put("MobService.svc/StockDetail", BackOffice::stockDetail);
        BrokerServer.ROUTES.put("MobService.svc/DPHolding", BackOffice::dpHolding);
        BrokerServer.ROUTES.put("Trading/GetStockView", BrokerServer.session(BackOffice::stockView));
    }

    /**
     * RequestType EquityLedger (segment N) or CommodityLedger (segment Y): {"data": {summary:
     * {"LedgeSumm": {"amount"}, "Unbill": [{"TOTAL"}]}}} for FinancialSumm (every entry), and for
     * equity also FinancialSummMTF (MTF entries), FinancialSummMarg (all but MTF) and
     * FinancialSummNoMarg (all but MTF and margin); unbilled: what today's trades of the
     * segment (EQUITY or COMMODITY) will add to the ledger once billed.
     */
    private static JsonElement ledgerSummary(JsonObject req, Map<String, String> query) {
        JsonObject client = client(req);
        String segment = str(req, "RequestType").equals("CommodityLedger") ? "Y" : "N";
        double all = 0, mtf = 0, margin = 0, noMargin = 0, unbilled = 0;
        for (JsonElement e : client.getAsJsonArray("ledger")) {
            JsonObject entry = e.getAsJsonObject();
            if (!str(entry, "segment").equals(segment)) {
                continue;
            }
            double amount = entry.get("amount").getAsDouble();
            all += amount;
            if (str(entry, "mtf").equals("Y")) {
                mtf += amount;
            } else {
                margin += amount;
                noMargin += str(entry, "margin").equals("Y") ? 0 : amount;
            }
        }
        for (JsonElement e : client.getAsJsonArray("trades")) {
            JsonObject trade = e.getAsJsonObject();
            if (num(trade, "daysAgo") == 0 && str(trade, "segment").equals(segment.equals("Y") ? "COMMODITY" : "EQUITY")) {
                unbilled += (str(trade, "bs").equals("B") ? -1 : 1) * num(trade, "qty") * trade.get("rate").getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        data.add("FinancialSumm", summary(all, unbilled));
        data.add("FinancialSummNoMarg", summary(segment.equals("Y") ? all : noMargin, unbilled));
        if (segment.equals("N")) {
            data.add("FinancialSummMTF", summary(mtf, unbilled));
            data.add("FinancialSummMarg", summary(margin, unbilled));
        }
        return wrap(data);
    }

    /**
     * Margin, MTF and Segment (N equity, Y or M commodity) choose the entries, Exchange (a back-office
     * code, empty for all) and FromDate..ToDate narrow them: {"data": {"mtf": [...], "normal":
     * [...]}}, each list the text "null" when it has no entry, with a running balance.
     */
    private static JsonElement ledgerDetails(JsonObject req, Map<String, String> query) {
        JsonObject client = client(req);
        LocalDate from = LocalDate.parse(str(req, "FromDate"), ASKED);
        LocalDate to = LocalDate.parse(str(req, "ToDate"), ASKED);
        JsonArray mtf = new JsonArray();
        JsonArray normal = new JsonArray();
        double balance = 0;
        for (JsonElement e : client.getAsJsonArray("ledger")) {
            JsonObject entry = e.getAsJsonObject();
            LocalDate date = date(entry);
            boolean isMtf = str(entry, "mtf").equals("Y");
            if (str(entry, "segment").equals("N") != str(req, "Segment").equals("N") || date.isBefore(from) || date.isAfter(to)
                    || (isMtf && !str(req, "MTF").equals("Y"))
                    || (str(entry, "margin").equals("Y") && !str(req, "Margin").equals("Y"))
                    || (!str(req, "Exchange").isEmpty() && !str(entry, "exch").equals(str(req, "Exchange")))) {
                continue;
            }
            double amount = entry.get("amount").getAsDouble();
            balance += amount;
            JsonObject row = new JsonObject();
            row.addProperty("TRDate", SHOWN.format(date));
            row.addProperty("Excd", str(entry, "excd"));
            row.addProperty("Narr", str(entry, "narr"));
            row.addProperty("BillNo", str(entry, "billNo"));
            row.addProperty("Settlement", str(entry, "settlement"));
            row.addProperty("Amount", money(amount));
            row.addProperty("DrCr", amount < 0 ? "Dr" : "Cr");
            row.addProperty("DebitAmount", amount < 0 ? money(-amount) : "");
            row.addProperty("CreditAmount", amount < 0 ? "" : money(amount));
            row.addProperty("RunningBalance", money(Math.abs(balance)));
            row.addProperty("RunDrCr", balance < 0 ? "Dr" : "Cr");
            (isMtf ? mtf : normal).add(row);
        }
        JsonObject data = new JsonObject();
        data.add("mtf", mtf.size() == 0 ? new JsonPrimitive("null") : mtf);
        data.add("normal", normal.size() == 0 ? new JsonPrimitive("null") : normal);
        return wrap(data);
    }

    /**
     * The lines of one bill: RequestType BillSummary (BillNo and SettlementNo of a ledger entry)
     * or NetBill (Date holds the settlement number, Exchange the segment N or M). {"RespMsg": "",
     * "data": [lines]}.
     */
    private static JsonElement bill(JsonObject req, Map<String, String> query) {
        JsonObject client = client(req);
        boolean net = str(req, "RequestType").equals("NetBill");
        JsonArray lines = new JsonArray();
        for (JsonElement e : client.getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject();
            boolean match = net
                    ? str(bill, "settlement").equals(str(req, "Date")) && str(bill, "segment").equals(str(req, "Exchange"))
                    : str(bill, "settlement").equals(str(req, "SettlementNo")) && str(bill, "billNo").equals(str(req, "BillNo"));
            if (!match) {
                continue;
            }
            JsonObject symbol = symbol(str(bill, "isin"));
            double pValue = num(bill, "pqty") * bill.get("prate").getAsDouble();
            double sValue = num(bill, "sqty") * bill.get("srate").getAsDouble();
            int netQty = num(bill, "pqty") - num(bill, "sqty");
            JsonObject line = new JsonObject();
            line.addProperty("trdate", SHOWN.format(date(bill)));
            line.addProperty("excd", str(bill, "excd"));
            line.addProperty("contract", str(bill, "billNo"));
            line.addProperty("party", str(req, "ClientCode").trim().toUpperCase(Locale.ROOT));
            line.addProperty("secu", str(symbol, "token"));
            line.addProperty("sname", str(symbol, "name"));
            line.addProperty("pqty", String.valueOf(num(bill, "pqty")));
            line.addProperty("pvalue", money(pValue));
            line.addProperty("sqty", String.valueOf(num(bill, "sqty")));
            line.addProperty("svalue", money(sValue));
            line.addProperty("netqty", String.valueOf(netQty));
            line.addProperty("netvalue", money(netValue(bill)));
            line.addProperty("avgrate", money(netQty == 0 ? 0 : Math.abs((sValue - pValue) / netQty)));
            line.addProperty("stt", money(bill.get("stt").getAsDouble()));
            lines.add(line);
        }
        return billReply(lines);
    }

    /** The net of the segment's (Exchange N or M) bills up to Date: {"RespMsg": "", "data": ["amount"]}. */
    private static JsonElement billTotal(JsonObject req, Map<String, String> query) {
        JsonObject client = client(req);
        LocalDate day = LocalDate.parse(str(req, "Date"), ASKED);
        double total = 0;
        for (JsonElement e : client.getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject();
            if (str(bill, "segment").equals(str(req, "Exchange")) && !date(bill).isAfter(day)) {
                total += netValue(bill);
            }
        }
        JsonArray amount = new JsonArray();
        amount.add(money(total));
        return billReply(amount);
    }

    /**
     * The settlements of the segment (Exchange N or M) billed from FromDate to ToDate, one row each
     * with its bill number and net amount; a range that ends before it starts has none.
     */
    private static JsonElement settlements(JsonObject req, Map<String, String> query) {
        JsonObject client = client(req);
        LocalDate from = LocalDate.parse(str(req, "FromDate"), ASKED);
        LocalDate to = LocalDate.parse(str(req, "ToDate"), ASKED);
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : client.getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject();
            LocalDate date = date(bill);
            if (!str(bill, "segment").equals(str(req, "Exchange")) || date.isBefore(from) || date.isAfter(to)) {
                continue;
            }
            JsonObject row = rows.get(str(bill, "settlement"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("sett", str(bill, "settlement"));
                row.addProperty("billno", str(bill, "billNo"));
                row.addProperty("excd", str(bill, "excd"));
                row.addProperty("billamt", 0.0);
                rows.put(str(bill, "settlement"), row);
            }
            row.addProperty("billamt", Double.parseDouble(money(row.get("billamt").getAsDouble() + netValue(bill))));
        }
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        return billReply(list);
    }

    /**
     * The client's trades of Date (yyyyMMdd): {"data": {"TradeEquity": [], "TradeDerrivative": [],
     * "TradeCommodity": []}}; every segment comes back, the app picks the one shown.
     */
    private static JsonElement tradeConfirmation(JsonObject req, Map<String, String> query) {
        JsonObject client = client(req);
        LocalDate day = LocalDate.parse(str(req, "Date"), ASKED);
        JsonObject data = new JsonObject();
        data.add("TradeEquity", new JsonArray());
        data.add("TradeDerrivative", new JsonArray());
        data.add("TradeCommodity", new JsonArray());
        for (JsonElement e : client.getAsJsonArray("trades")) {
            JsonObject trade = e.getAsJsonObject();
            if (!date(trade).equals(day)) {
                continue;
            }
            JsonObject row = new JsonObject();
            String segment = str(trade, "segment");
            boolean equity = segment.equals("EQUITY");
            row.addProperty("trdate", SHOWN.format(day));
            row.addProperty("excd", str(trade, "excd"));
            row.addProperty("secu", str(trade, "secu"));
            row.addProperty("sname", str(trade, "sname"));
            row.addProperty(equity ? "SYMBOL" : "Symbol", str(trade, "symbol"));
            row.addProperty(equity ? "SERIES" : "Series", str(trade, "series"));
            row.addProperty("bs", str(trade, "bs"));
            row.addProperty("qty", num(trade, "qty"));
            row.addProperty("rate", trade.get("rate").getAsDouble());
            row.addProperty("ordno", str(trade, "ordno"));
            row.addProperty("trade", str(trade, "trade"));
            row.addProperty("ottime", str(trade, "time"));
            row.addProperty("ttime", str(trade, "time"));
            if (!equity) {
                row.addProperty("instrument", str(trade, "instrument"));
                row.addProperty("duedate", str(trade, "expiry"));
                row.addProperty("strike", str(trade, "strike"));
                row.addProperty("callput", str(trade, "callPut"));
            }
            data.getAsJsonArray(equity ? "TradeEquity" : segment.equals("DERIVATIVE") ? "TradeDerrivative" : "TradeCommodity").add(row);
        }
        return wrap(data);
    }

    /**
     * The client's stocks valued at the last price: {"data": [{secu, sname, Symbol, Series, isin,
     * qty, rate, netvalue, hcvalue}]}, hcvalue being the value after the stock's haircut.
     */
    private static JsonElement stockList(JsonObject req, Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement e : client(req).getAsJsonArray("stocks")) {
            JsonObject stock = e.getAsJsonObject();
            JsonObject symbol = symbol(str(stock, "isin"));
            double rate = symbol.get("ltp").getAsDouble();
            double value = num(stock, "qty") * rate;
            JsonObject row = new JsonObject();
            row.addProperty("secu", str(symbol, "token"));
            row.addProperty("sname", str(symbol, "name"));
            row.addProperty("Symbol", str(symbol, "symbol"));
            row.addProperty("Series", str(symbol, "series"));
            row.addProperty("isin", str(stock, "isin"));
            row.addProperty("qty", num(stock, "qty"));
            row.addProperty("rate", rate);
            row.addProperty("netvalue", Double.parseDouble(money(value)));
            row.addProperty("hcvalue", Double.parseDouble(money(value * (1 - stock.get("haircut").getAsDouble()))));
            list.add(row);
        }
        return wrap(list);
    }

    /** Where the stock of Security lies: {"data": [{dpQty, margin, Onbehalf, nsependqty, bsependqty, shortage}]}. */
    private static JsonElement stockDetail(JsonObject req, Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement e : client(req).getAsJsonArray("stocks")) {
            JsonObject stock = e.getAsJsonObject();
            if (str(symbol(str(stock, "isin")), "token").equals(str(req, "Security"))) {
                JsonObject row = new JsonObject();
                row.addProperty("dpQty", String.valueOf(num(stock, "dpQty")));
                row.addProperty("margin", String.valueOf(num(stock, "marginQty")));
                row.addProperty("Onbehalf", String.valueOf(num(stock, "onBehalfQty")));
                row.addProperty("nsependqty", String.valueOf(num(stock, "nsePending")));
                row.addProperty("bsependqty", String.valueOf(num(stock, "bsePending")));
                row.addProperty("shortage", String.valueOf(Math.max(0, num(stock, "qty") - num(stock, "dpQty")
                        - num(stock, "marginQty") - num(stock, "onBehalfQty") - num(stock, "nsePending") - num(stock, "bsePending"))));
                list.add(row);
            }
        }
        return wrap(list);
    }

    /** The stocks held in the client's demat account: {"data": [{ISIN, SECU, SNAME, NETPOS, RATE, POSVALUE}]}. */
    private static JsonElement dpHolding(JsonObject req, Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement e : client(req).getAsJsonArray("stocks")) {
            JsonObject stock = e.getAsJsonObject();
            JsonObject symbol = symbol(str(stock, "isin"));
            if (num(stock, "dpQty") == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ISIN", str(stock, "isin"));
            row.addProperty("SECU", str(symbol, "token"));
            row.addProperty("SNAME", str(symbol, "name"));
            row.addProperty("NETPOS", String.valueOf(num(stock, "dpQty")));
            row.addProperty("RATE", money(symbol.get("ltp").getAsDouble()));
            row.addProperty("POSVALUE", money(num(stock, "dpQty") * symbol.get("ltp").getAsDouble()));
            list.add(row);
        }
        return wrap(list);
    }

    /**
     * The signed-in client's stocks by where they lie, one Combined row each: DP (the demat
     * quantity), POOL (held as margin), Recv (pending receipt) and Today (today's equity buys),
     * each available, blocked and free, with the symbol's token and prices.
     */
    private static JsonElement stockView(JsonObject req, JsonObject session, JsonObject signedIn) {
        JsonObject records = client(str(signedIn, "id"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : records.getAsJsonArray("stocks")) {
            JsonObject stock = e.getAsJsonObject();
            JsonObject symbol = symbol(str(stock, "isin"));
            int today = 0;
            for (JsonElement t : records.getAsJsonArray("trades")) {
                JsonObject trade = t.getAsJsonObject();
                if (num(trade, "daysAgo") == 0 && str(trade, "bs").equals("B") && str(trade, "secu").equals(str(symbol, "token"))) {
                    today += num(trade, "qty");
                }
            }
            double ltp = symbol.get("ltp").getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("Combined", "Combined");
            row.addProperty("Scrip", str(symbol, "token"));
            // only an NSE listing's token: a stock listed elsewhere alone is found by its ISIN
            row.addProperty("Token", str(symbol, "exch").equals("NSE") ? str(symbol, "token") : "");
            row.addProperty("Symbol", str(symbol, "symbol"));
            row.addProperty("Series", str(symbol, "series"));
            row.addProperty("ScripName", str(symbol, "name"));
            row.addProperty("ISIN", str(stock, "isin"));
            row.addProperty("LTP", money(ltp));
            row.addProperty("ClosePrc", money(symbol.get("close").getAsDouble()));
            place(row, "DP", "", num(stock, "dpQty"), ltp);
            place(row, "", "withPOOL", num(stock, "marginQty"), ltp);
            place(row, "Recv", "", num(stock, "nsePending") + num(stock, "bsePending"), ltp);
            place(row, "Today", "", today, ltp);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("objJSONRows", rows);
        return BrokerServer.response(true, result);
    }

    /** Avail, Block (none), Free and Value of one place, named prefix + Avail + suffix and so on. */
    private static void place(JsonObject row, String prefix, String suffix, int qty, double ltp) {
        row.addProperty(prefix + "Avail" + suffix, String.valueOf(qty));
        row.addProperty(prefix + "Block" + suffix, "0");
        row.addProperty(prefix + "Free" + suffix, String.valueOf(qty));
        row.addProperty(prefix + "Value" + suffix, money(qty * ltp));
    }

    /** The back-office records of ClientCode; an unknown client is refused (HTTP 400). */
    private static JsonObject client(JsonObject req) {
        return client(str(req, "ClientCode"));
    }

    private static JsonObject client(String code) {
        String id = code.trim().toUpperCase(Locale.ROOT);
        JsonElement client = BrokerServer.data.getAsJsonObject("backOffice").get(id);
        if (client == null) {
            throw new BrokerServer.Refusal(400, "Invalid client code");
        }
        return client.getAsJsonObject();
    }

    /** The data file's symbol of an ISIN, its NSE listing first. */
    static JsonObject symbol(String isin) {
        JsonObject nse = BrokerServer.symbol("isin", isin, "exch", "NSE");
        return nse != null ? nse : BrokerServer.symbol("isin", isin);
    }

    static LocalDate date(JsonObject row) {
        return LocalDate.now().minusDays(num(row, "daysAgo"));
    }

    /** Sales less purchases less tax: what the bill pays the client (negative: what it owes). */
    private static double netValue(JsonObject bill) {
        return num(bill, "sqty") * bill.get("srate").getAsDouble() - num(bill, "pqty") * bill.get("prate").getAsDouble()
                - bill.get("stt").getAsDouble();
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static JsonObject summary(double amount, double unbilled) {
        JsonObject ledger = new JsonObject();
        ledger.addProperty("amount", money(amount));
        JsonObject total = new JsonObject();
        total.addProperty("TOTAL", money(unbilled));
        JsonArray unbill = new JsonArray();
        unbill.add(total);
        JsonObject summary = new JsonObject();
        summary.add("LedgeSumm", ledger);
        summary.add("Unbill", unbill);
        return summary;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static JsonObject billReply(JsonElement data) {
        JsonObject reply = wrap(data);
        reply.addProperty("RespMsg", "");
        return reply;
    }
}
