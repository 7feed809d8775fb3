package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static broker.BrokerServer.data;
import static broker.BrokerServer.num;
import static broker.BrokerServer.response;
import static broker.BrokerServer.session;
import static broker.BrokerServer.str;

/**
 * The order gateway of the stand-in: order entry, modify and cancel (SendOrderRequest),
 * the order book, trade book and net positions, position conversion, bracket and cover order
 * ranges, the SPOS look-up and the funds view. An accepted order gets a gateway and an exchange
 * number and stays in its state; a market order, or a limit order at or through the symbol's price
 * now ({@link TickFeed#price}), trades at that price at once, which moves the client's net position and
 * the funds used. State lives in memory per client and is cleared by {@link #clear()}.
 */
final class Trading {

    /** Order rows (in the order book's shape) by client id, oldest first. */
    private static final Map<String, List<JsonObject>> orders = new HashMap<>();
    /** Trade rows by client id. */
    private static final Map<String, List<JsonObject>> trades = new HashMap<>();
    /** Net positions by client id, keyed by market segment, token and product name. */
    private static final Map<String, Map<String, JsonObject>> positions = new HashMap<>();
    /** Position conversions by book id: the rejection reason, empty when it went through. */
    private static final Map<String, String> conversions = new HashMap<>();
    private static long nextNumber = 1;

    private Trading() {
    }

    static void register() {
        BrokerServer.ROUTES.put("Trading/SendOrderRequest", session(Trading::sendOrder));
        BrokerServer.ROUTES.put("Trading/GetOrderBook", session(Trading::orderBook));
        BrokerServer.ROUTES.put("Trading/GetTradeBook", session(Trading::tradeBook));
        BrokerServer.ROUTES.put("Trading/GetNetPosition", session(Trading::netPositions));
        BrokerServer.ROUTES.put("Trading/SendPosConvRequest", session(Trading::convert));
        BrokerServer.ROUTES.put("Trading/CheckPositionConversionStatus", session(Trading::conversionStatus));
        BrokerServer.ROUTES.put("Trading/ComputeBracketOrderRange", session(Trading::bracketRange));
        BrokerServer.ROUTES.put("Trading/FetchMarginPlusParams", session(Trading::coverRange));
        BrokerServer.ROUTES.put("Trading/GetUniversalLookUpData", session(Trading::sposLookUp));
        BrokerServer.ROUTES.put("Trading/GetPeriodicitesForFundsSummary", session(Trading::periodicities));
        BrokerServer.ROUTES.put("Trading/GetAdvanceFundsView", session(Trading::funds));
        // The scrip details that the order book and positions fetch before a cancel, modify or
        // conversion (RequestCode 207 in an envelope, on the analytics ScripData path).
        Dashboard.byCode("ScripData", 207, Trading::scripDetail);
        Dashboard.byCode("LiveFeed", 146, Trading::touchline);
        // Outstanding positions, from the back office (backofficeUrl).
        BrokerServer.ROUTES.put("MobService.svc/OutStandingCom", Trading::outstanding);
    }

    static void clear() {
        orders.clear();
        trades.clear();
        positions.clear();
        conversions.clear();
        nextNumber = 1;
    }

    /** The client's trade rows, oldest first (the portfolio counts the delivery ones). */
    static List<JsonObject> trades(String id) {
        return trades.getOrDefault(id, new ArrayList<>());
    }

    // region orders

    /**
     * A new order, or with IsModify / IsCancel a change to the pending order of GatewayOrdNo.
     * Refused (ResponseStatus false, the reason as ResponseObject): an unknown scrip, a quantity
     * that is not a positive multiple of the lot, a limit order without a price, a limit or trigger
     * price outside the scrip's band (orderRanges.circuitPercent either side of the close), or a
     * change to an order that is no longer pending. Accepted: the order's numbers and status.
     */
    private static JsonElement sendOrder(JsonObject req, JsonObject session, JsonObject client) {
        String id = str(client, "id");
        JsonObject symbol = symbol(num(req, "MktSegID"), str(req, "ScripCode"));
        if (symbol == null) {
            return refuse("Invalid scrip");
        }
        if (req.get("IsCancel").getAsBoolean() || req.get("IsModify").getAsBoolean()) {
            JsonObject order = findOrder(id, str(req, "GatewayOrdNo"));
            if (order == null) {
                return refuse("Order not found");
            }
            if (!isPending(order)) {
                return refuse("Order is already " + str(order, "OrdStat").toLowerCase() + "; it cannot be changed");
            }
            if (req.get("IsCancel").getAsBoolean()) {
                order.addProperty("OrdStat", "CANCELLED");
                order.addProperty("CancelFlag", "Y");
                return accepted(order);
            }
        }
        long qty = (long) req.get("Qty").getAsDouble();
        long lot = num(symbol, "lot");
        if (qty <= 0) {
            return refuse("Invalid quantity");
        }
        if (qty % lot != 0) {
            return refuse("Quantity should be multiple of lot size " + lot);
        }
        int type = (int) req.get("OrderType").getAsDouble();
        if (type < 1 || type > 4) {
            return refuse("Invalid order type");
        }
        if ((type == 1 || type == 3) && req.get("Prc").getAsDouble() <= 0) {
            return refuse("Invalid price");
        }
        double close = symbol.get("close").getAsDouble(), tick = symbol.get("tick").getAsDouble();
        double circuit = data.getAsJsonObject("orderRanges").get("circuitPercent").getAsDouble();
        double low = ticks(close * (100 - circuit) / 100, tick), high = ticks(close * (100 + circuit) / 100, tick);
        for (String key : new String[]{"Prc", "TrigPrc"}) {
            double value = req.get(key).getAsDouble();
            if ((key.equals("Prc") ? type == 1 || type == 3 : type >= 3) && (value < low || value > high)) {
                return refuse("Price " + price(value) + " is outside the price band " + price(low) + " - " + price(high));
            }
        }
        JsonObject order;
        if (req.get("IsModify").getAsBoolean()) {
            order = findOrder(id, str(req, "GatewayOrdNo"));
            order.addProperty("ModifyFlag", "Y");
            order.addProperty("ModifiedFrm", "Mobile");
        } else {
            order = newOrder(req, symbol);
            orders.computeIfAbsent(id, k -> new ArrayList<>()).add(order);
        }
        order.addProperty("OrderType", new String[]{"", "RL", "RL MKT", "SL", "SL MKT"}[type]);
        order.addProperty("Qty", String.valueOf(qty));
        order.addProperty("PendQty", String.valueOf(qty));
        order.addProperty("DiscQty", String.valueOf((long) req.get("DiscQty").getAsDouble()));
        order.addProperty("Prc", price(type == 2 || type == 4 ? 0 : req.get("Prc").getAsDouble()));
        order.addProperty("TrigPrc", price(req.get("TrigPrc").getAsDouble()));
        order.addProperty("Validity", validity((int) req.get("Validity").getAsDouble()));
        double ltp = TickFeed.price(symbol);
        boolean buy = str(order, "BuySell").equals("B");
        double limit = req.get("Prc").getAsDouble();
        if (str(order, "OrdStat").equals("PENDING")
                && (type == 2 || type == 1 && (buy ? limit >= ltp : limit <= ltp))) {
            trade(id, order, symbol, qty, ltp);
        }
        return accepted(order);
    }

    private static JsonObject newOrder(JsonObject req, JsonObject symbol) {
        LocalDateTime now = now();
        long number = nextNumber++;
        boolean amo = req.get("IsAMO").getAsBoolean();
        JsonObject order = new JsonObject();
        for (String key : new String[]{"AMOID", "BracketOrdId", "BracketOrderStatus", "BracketOrdSLOrdType", "COL",
                "CancelFlag", "ClientOdrNo", "Days", "Error", "exitOptFlag", "Fill", "GTTTime", "Misc", "ModifiedFrm",
                "ModifyFlag", "OFSMargin", "OptType", "posConvFlag", "PosIndicator", "Private", "PrivateVal", "SORID",
                "SPOSFLAG", "StrPrc"}) {
            order.addProperty(key, "");
        }
        for (String key : new String[]{"SLTrigPrc", "ProfitOrdPrc", "SLJumpPrc", "LTPJumpPrc", "SLOrdPrc"}) {
            order.addProperty(key, price(req.get(key).getAsDouble()));
        }
        order.addProperty("LegIndicator", str(req, "LegIndicator"));
        order.addProperty("BracketOrdModifyBit", str(req, "BracketOrdModifyBit"));
        order.addProperty("GatewayOrdNo", String.valueOf(number));
        order.addProperty("ExOrderNo", amo ? "" : String.valueOf(1100000000000000L + number));
        order.addProperty("OrderId", String.valueOf(number));
        order.addProperty("ClientOrdNo", String.valueOf(req.get("ClientOrdNo").getAsLong()));
        order.addProperty("OrdStat", amo ? "AMO SUBMITTED" : "PENDING");
        order.addProperty("BuySell", req.get("BuySell").getAsInt() == 1 ? "B" : "S");
        order.addProperty("Exch", str(symbol, "exch"));
        order.addProperty("Inst", str(symbol, "inst").equals("EQUITY") ? "EQUITIES" : str(symbol, "inst"));
        order.addProperty("Sym", str(symbol, "symbol"));
        order.addProperty("SecurityDesc", str(symbol, "name"));
        order.addProperty("Series", str(symbol, "series"));
        order.addProperty("ExpDate", str(symbol, "expiry"));
        order.addProperty("ScripCode", str(symbol, "token"));
        order.addProperty("MktLot", str(symbol, "lot"));
        order.addProperty("PrcTick", str(symbol, "tick"));
        order.addProperty("DecimalLoc", num(symbol, "mktSegId") == 13 ? "4" : "2");
        order.addProperty("ParticipantID", str(req, "ParticipantID"));
        order.addProperty("ProdType", product(str(req, "ProdType"), num(symbol, "mktSegId")));
        order.addProperty("InitiatedFrm", "Mobile");
        order.addProperty("OdrFrom", "Mobile");
        order.addProperty("OrderDate", now.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        order.addProperty("OrderTime", String.valueOf(Duration.between(LocalDateTime.of(1980, 1, 1, 0, 0), now).getSeconds()));
        order.addProperty("Time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        order.addProperty("ServerEntryTime", str(order, "Time"));
        return order;
    }

    /** Fills the order at the price: a trade row and the client's net position. */
    private static void trade(String id, JsonObject order, JsonObject symbol, long qty, double price) {
        order.addProperty("OrdStat", "EXECUTED");
        order.addProperty("PendQty", "0");
        order.addProperty("Fill", String.valueOf(qty));
        order.addProperty("Prc", price(price));
        JsonObject trade = new JsonObject();
        for (String key : new String[]{"Exch", "Inst", "Sym", "Series", "ExpDate", "StrPrc", "OptType", "Time",
                "ExOrderNo", "GatewayOrdNo", "BuySell", "InitiatedFrm", "ModifiedFrm", "Misc", "SORID", "ClientOrdNo",
                "OdrFrom", "ScripCode", "OrderType", "ProdType"}) {
            trade.add(key, order.get(key));
        }
        trade.addProperty("TradeNo", String.valueOf(5000000 + nextNumber++));
        trade.addProperty("Qty", String.valueOf(qty));
        trade.addProperty("Prc", price(price));
        trade.addProperty("TradeValue", price(qty * price));
        trade.addProperty("SpreadSym", "");
        trade.addProperty("MappingId", "");
        trade.addProperty("Spread", "");
        trade.addProperty("SpreadPrc", "");
        trades.computeIfAbsent(id, k -> new ArrayList<>()).add(trade);

        JsonObject position = position(id, symbol, str(order, "ProdType"));
        String side = str(order, "BuySell").equals("B") ? "Buy" : "Sell";
        position.addProperty(side + "Qty", position.get(side + "Qty").getAsLong() + qty);
        position.addProperty(side + "Value", position.get(side + "Value").getAsDouble() + qty * price);
    }

    /** Without OrderNo every order of the client; with it (gateway, exchange or client order number), that order. */
    private static JsonElement orderBook(JsonObject req, JsonObject session, JsonObject client) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : orders.getOrDefault(str(client, "id"), new ArrayList<>())) {
            if (str(req, "OrderNo").isEmpty() || str(req, "OrderNo").equals(str(order, "GatewayOrdNo"))
                    || str(req, "OrderNo").equals(str(order, "ExOrderNo")) || str(req, "OrderNo").equals(str(order, "ClientOrdNo"))) {
                rows.add(order);
            }
        }
        return rows(rows);
    }

    private static JsonElement tradeBook(JsonObject req, JsonObject session, JsonObject client) {
        JsonArray rows = new JsonArray();
        for (JsonObject trade : trades.getOrDefault(str(client, "id"), new ArrayList<>())) {
            rows.add(trade);
        }
        return rows(rows);
    }

    private static JsonObject findOrder(String id, String gatewayNo) {
        for (JsonObject order : orders.getOrDefault(id, new ArrayList<>())) {
            if (str(order, "GatewayOrdNo").equals(gatewayNo)) {
                return order;
            }
        }
        return null;
    }

    private static boolean isPending(JsonObject order) {
        return str(order, "OrdStat").equals("PENDING") || str(order, "OrdStat").equals("AMO SUBMITTED");
    }

    // endregion

    // region positions

    /** Net positions with average prices, MTM at the price now and the booked P/L. */
    private static JsonElement netPositions(JsonObject req, JsonObject session, JsonObject client) {
        JsonArray rows = new JsonArray();
        for (JsonObject position : positions.getOrDefault(str(client, "id"), new LinkedHashMap<>()).values()) {
            JsonObject symbol = symbol(num(position, "SegmentId"), str(position, "Token"));
            long buyQty = position.get("BuyQty").getAsLong(), sellQty = position.get("SellQty").getAsLong();
            double buyValue = position.get("BuyValue").getAsDouble(), sellValue = position.get("SellValue").getAsDouble();
            if (buyQty == 0 && sellQty == 0) {
                continue;
            }
            double ltp = TickFeed.price(symbol);
            long net = buyQty - sellQty;
            JsonObject row = position.deepCopy();
            row.addProperty("AvgBuyPrc", price(buyQty == 0 ? 0 : buyValue / buyQty));
            row.addProperty("AvgSellPrc", price(sellQty == 0 ? 0 : sellValue / sellQty));
            row.addProperty("BuyValue", price(buyValue));
            row.addProperty("SellValue", price(sellValue));
            row.addProperty("NetQty", String.valueOf(net));
            row.addProperty("NetValue", price(sellValue - buyValue));
            row.addProperty("AvgNetPrc", price(net == 0 ? 0 : (buyValue - sellValue) / net));
            row.addProperty("LTP", price(ltp));
            row.addProperty("MTM", price(sellValue - buyValue + net * ltp));
            row.addProperty("SquareOff", net == 0 ? "Y" : "N");
            rows.add(row);
        }
        return rows(rows);
    }

    private static JsonObject position(String id, JsonObject symbol, String product) {
        String key = num(symbol, "mktSegId") + "/" + str(symbol, "token") + "/" + product;
        return positions.computeIfAbsent(id, k -> new LinkedHashMap<>()).computeIfAbsent(key, k -> {
            JsonObject position = new JsonObject();
            position.addProperty("Exch", str(symbol, "exch"));
            position.addProperty("Inst", str(symbol, "inst").equals("EQUITY") ? "EQUITIES" : str(symbol, "inst"));
            position.addProperty("Sym", str(symbol, "symbol"));
            position.addProperty("Series", str(symbol, "series"));
            position.addProperty("ExpDate", str(symbol, "expiry"));
            position.addProperty("StrPrc", "");
            position.addProperty("OptType", "");
            position.addProperty("ProdType", product);
            position.addProperty("Token", str(symbol, "token"));
            position.addProperty("SegmentId", str(symbol, "mktSegId"));
            position.addProperty("RegularLot", str(symbol, "lot"));
            position.addProperty("PriceNum", "1");
            position.addProperty("PriceDen", "1");
            position.addProperty("GenNum", "1");
            position.addProperty("GenDen", "1");
            position.addProperty("DecLocator", num(symbol, "mktSegId") == 13 ? "10000" : "100");
            position.addProperty("PrcTick", str(symbol, "tick"));
            position.addProperty("BuyQty", 0L);
            position.addProperty("BuyValue", 0.0);
            position.addProperty("SellQty", 0L);
            position.addProperty("SellValue", 0.0);
            return position;
        });
    }

    /**
     * Moves ToQty of a position to another product, as the net position screen sends it: Type is
     * the market segment, Segment the token, FromQty the side (1 long, 2 short), ToProduct the
     * product code it has and ToExchange the one it should get. The answer's OrderId is the book
     * id that CheckPositionConversionStatus reports on.
     */
    private static JsonElement convert(JsonObject req, JsonObject session, JsonObject client) {
        String id = str(client, "id");
        JsonObject symbol = symbol(num(req, "Type"), str(req, "Segment"));
        String from = product(str(req, "ToProduct"), num(req, "Type"));
        String to = product(str(req, "ToExchange"), num(req, "Type"));
        long qty = num(req, "ToQty");
        String reason = "";
        JsonObject source = symbol == null ? null
                : positions.getOrDefault(id, new LinkedHashMap<>()).get(num(req, "Type") + "/" + str(req, "Segment") + "/" + from);
        boolean longSide = num(req, "FromQty") != 2;
        long open = source == null ? 0 : source.get("BuyQty").getAsLong() - source.get("SellQty").getAsLong();
        if (source == null || to.isEmpty() || to.equals(from)) {
            reason = "Invalid position or product";
        } else if (qty <= 0 || qty % num(symbol, "lot") != 0 || qty > (longSide ? open : -open)) {
            reason = "Invalid quantity for conversion";
        } else {
            String side = longSide ? "Buy" : "Sell";
            double avg = source.get(side + "Value").getAsDouble() / source.get(side + "Qty").getAsLong();
            JsonObject target = position(id, symbol, to);
            source.addProperty(side + "Qty", source.get(side + "Qty").getAsLong() - qty);
            source.addProperty(side + "Value", source.get(side + "Value").getAsDouble() - qty * avg);
            target.addProperty(side + "Qty", target.get(side + "Qty").getAsLong() + qty);
            target.addProperty(side + "Value", target.get(side + "Value").getAsDouble() + qty * avg);
        }
        String bookId = String.valueOf(nextNumber++);
        conversions.put(bookId, reason);
        JsonObject result = new JsonObject();
        result.addProperty("Status", reason.isEmpty() ? "Success" : reason);
        result.addProperty("OrderId", bookId);
        return response(true, result);
    }

    /** BookID: ResponseStatus true when that conversion went through, else the reason. */
    private static JsonElement conversionStatus(JsonObject req, JsonObject session, JsonObject client) {
        String reason = conversions.get(str(req, "BookID"));
        JsonObject result = new JsonObject();
        result.addProperty("RejectionReason", reason == null ? "Unknown conversion" : reason);
        return response(reason != null && reason.isEmpty(), result);
    }

    /**
     * ClientCode and ToDate (yyyyMMdd): {"data": the client's carried positions of the data file
     * opened by that day (days counted on the local clock, as the app dates its request)}, each
     * with its value at the average rate.
     */
    private static JsonElement outstanding(JsonObject req, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        JsonElement positions = data.getAsJsonObject("outstandingPositions").get(str(req, "ClientCode").toUpperCase());
        if (positions != null && str(req, "ToDate").matches("\\d{8}")) {
            java.time.LocalDate to = java.time.LocalDate.parse(str(req, "ToDate"), DateTimeFormatter.BASIC_ISO_DATE);
            for (JsonElement e : positions.getAsJsonArray()) {
                JsonObject position = e.getAsJsonObject();
                if (!java.time.LocalDate.now().minusDays(num(position, "daysAgo")).isAfter(to)) {
                    JsonObject row = position.deepCopy();
                    row.remove("daysAgo");
                    long qty = num(position, "bqty") - num(position, "sqty");
                    row.addProperty("val", price(qty * position.get("avgrate").getAsDouble()));
                    rows.add(row);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", rows);
        return reply;
    }

    // endregion

    // region ranges and look-ups

    /**
     * The bracket order ranges around the symbol's last price, in rupees away from the entry:
     * stop loss and profit from one tick to the data's bracketRange percent of the price. The
     * order entry sends the token as Exchange and the market segment as MktSegID. Desc says why
     * when bracket orders are not allowed for the segment.
     */
    private static JsonElement bracketRange(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject symbol = symbol(num(req, "MktSegID"), str(req, "Exchange"));
        JsonObject result = new JsonObject();
        if (symbol == null || !allowed(client, num(req, "MktSegID"), "BO")) {
            result.addProperty("Status", 1);
            result.addProperty("Desc", "Bracket orders are not allowed for this scrip");
            return response(true, result);
        }
        JsonObject ranges = data.getAsJsonObject("orderRanges");
        double ltp = TickFeed.price(symbol), tick = symbol.get("tick").getAsDouble();
        double band = ltp * ranges.get("circuitPercent").getAsDouble() / 100;
        double far = ticks(ltp * ranges.get("bracketPercent").getAsDouble() / 100, tick);
        result.addProperty("Status", 0);
        result.addProperty("Desc", "");
        result.addProperty("Limit Price Low", price(ticks(ltp - band, tick)));
        result.addProperty("Limit Price High", price(ticks(ltp + band, tick)));
        result.addProperty("Trigger Price Low", price(tick));
        result.addProperty("Trigger Price High", price(far));
        result.addProperty("Profit Price Low", price(tick));
        result.addProperty("Profit Price High", price(far));
        result.addProperty("Overall Price Low", price(ticks(ltp - band, tick)));
        result.addProperty("Overall Price High", price(ticks(ltp + band, tick)));
        return response(true, result);
    }

    /** Cover order parameters: the price band and the trigger percentages of the data file. */
    private static JsonElement coverRange(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject symbol = symbol(num(req, "MktSegID"), str(req, "Exchange"));
        if (symbol == null || !allowed(client, num(req, "MktSegID"), "CO")) {
            return response(false, new JsonPrimitive("Cover orders are not allowed for this scrip"));
        }
        JsonObject ranges = data.getAsJsonObject("orderRanges");
        double ltp = TickFeed.price(symbol), tick = symbol.get("tick").getAsDouble();
        double band = ltp * ranges.get("circuitPercent").getAsDouble() / 100;
        JsonObject result = new JsonObject();
        result.addProperty("HighPriceRange", price(ticks(ltp + band, tick)));
        result.addProperty("LowPriceRange", price(ticks(ltp - band, tick)));
        result.addProperty("LimitTrigPerc", str(ranges, "coverTriggerPercent"));
        result.addProperty("TrigLimitPerc", str(ranges, "coverTriggerPercent"));
        result.addProperty("LimitTrigPercMin", "0");
        result.addProperty("ProfitPricePerc", str(ranges, "bracketPercent"));
        result.addProperty("ExpiryValue", str(symbol, "expiry"));
        result.addProperty("DecimalLocator", num(symbol, "mktSegId") == 13 ? "10000" : "100");
        result.addProperty("DPRValidation", "Y");
        result.addProperty("DPRRange", str(ranges, "circuitPercent"));
        result.addProperty("PriceTick", str(symbol, "tick"));
        result.addProperty("BasePrice", str(symbol, "close"));
        result.addProperty("StrikeValue", "0");
        result.addProperty("TradingAllowed", "Y");
        result.addProperty("LTP", price(ltp));
        result.addProperty("ClosePrice", str(symbol, "close"));
        return response(true, result);
    }

    /** Symbol: the contracts of that symbol with their SPOS type (sposType of the data, default 0). */
    private static JsonElement sposLookUp(JsonObject req, JsonObject session, JsonObject client) {
        JsonArray rows = new JsonArray();
        for (JsonObject symbol : Quotes.scrips()) {
            if (str(symbol, "symbol").equalsIgnoreCase(str(req, "Symbol")) && !str(symbol, "inst").equals("INDEX")) {
                JsonObject row = new JsonObject();
                row.addProperty("nToken", str(symbol, "token"));
                row.addProperty("sSymbol", str(symbol, "symbol"));
                row.addProperty("sSecurityDesc", str(symbol, "name"));
                row.addProperty("sSeries", str(symbol, "series"));
                row.addProperty("sInstrumentName", str(symbol, "inst"));
                row.addProperty("nRegularLot", str(symbol, "lot"));
                row.addProperty("nMarketSegmentId", str(symbol, "mktSegId"));
                row.addProperty("nPriceTick", str(symbol, "tick"));
                row.addProperty("sISINCode", str(symbol, "isin"));
                row.addProperty("nSPOS", symbol.has("sposType") ? str(symbol, "sposType") : "0");
                row.addProperty("nPOS", "0");
                rows.add(row);
            }
        }
        return response(true, rows);
    }

    /** Data {Exch, Segment (the master's segment id), ScripId}: the scrip as the search rows read it. */
    private static JsonElement scripDetail(JsonObject req, Map<String, String> query) {
        JsonObject in = Dashboard.envelope(req);
        JsonObject symbol = BrokerServer.symbol("segId", str(in, "Segment"), "token", str(in, "ScripId"));
        if (symbol == null) {
            throw new BrokerServer.Refusal(404, "Unknown scrip " + str(in, "ScripId"));
        }
        return Quotes.scripRow(symbol);
    }

    /**
     * The prices the two-leg order polls (RequestCode 146 on LiveFeed: Exch, Seg, ScripIdLst): the
     * rows JsonReader.readTl reads for the listed scrips of the segment.
     */
    private static JsonElement touchline(JsonObject req, Map<String, String> query) {
        JsonObject in = Dashboard.envelope(req);
        JsonArray rows = new JsonArray();
        for (JsonElement id : in.getAsJsonArray("ScripIdLst")) {
            for (JsonObject symbol : Quotes.scrips()) {
                if (num(symbol, "segId") == num(in, "Seg") && str(symbol, "token").equals(id.getAsString())) {
                    double ltp = TickFeed.price(symbol), close = symbol.get("close").getAsDouble();
                    JsonObject row = new JsonObject();
                    row.addProperty("iExchSecurityId", str(symbol, "token"));
                    row.addProperty("iVolTradedToday", symbol.has("volume") ? str(symbol, "volume") : "0");
                    row.addProperty("fLastTradedPrice", ltp);
                    row.addProperty("fNetPriceChange", ltp - close);
                    row.addProperty("fPer_Chng", (ltp - close) * 100 / close);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    // endregion

    // region funds

    /** dtPeriodicities: the periods of the data file's funds (All Exchange Combined, MCX Derivatives). */
    private static JsonElement periodicities(JsonObject req, JsonObject session, JsonObject client) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> period : data.getAsJsonObject("funds").getAsJsonObject("periods").entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("PeriodicityName", period.getKey());
            row.addProperty("nPeriodicity", period.getValue().getAsJsonObject().get("id").getAsLong());
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("dtPeriodicities", rows);
        return response(true, result);
    }

    /**
     * dtAdvanceFundsView for the period in Amount: the client's deposits of that period in the
     * data file, and per segment of the period the margin used by the open positions (their value
     * times the data's margin rate of the product), the MTM and the booked profit or loss; the
     * funds available are the deposits less the margin used and any loss.
     */
    private static JsonElement funds(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject funds = data.getAsJsonObject("funds");
        JsonObject period = null;
        for (Map.Entry<String, JsonElement> p : funds.getAsJsonObject("periods").entrySet()) {
            if (p.getValue().getAsJsonObject().get("id").getAsLong() == num(req, "Amount")) {
                period = p.getValue().getAsJsonObject();
            }
        }
        JsonObject deposit = funds.getAsJsonObject("clients").getAsJsonObject(str(client, "id"));
        if (period == null || deposit == null) {
            return response(false, new JsonPrimitive("No funds for this period"));
        }
        deposit = deposit.getAsJsonObject(str(period, "deposit"));
        JsonArray rows = new JsonArray();
        double cash = deposit.get("cash").getAsDouble(), collateral = deposit.get("collateral").getAsDouble();
        row(rows, "Cash Deposit", "Deposit", cash);
        row(rows, "Deposit", "", cash);
        row(rows, "Collateral", "", collateral);
        row(rows, "Funds Transferred Today", "", 0);
        row(rows, "For Trading", "", cash + collateral);
        double used = 0, loss = 0;
        for (JsonElement seg : period.getAsJsonArray("segments")) {
            String name = seg.getAsJsonObject().get("name").getAsString();
            double margin = 0, mtm = 0, booked = 0;
            for (JsonObject p : positions.getOrDefault(str(client, "id"), new LinkedHashMap<>()).values()) {
                if (!seg.getAsJsonObject().getAsJsonArray("mktSegIds").contains(p.get("SegmentId"))) {
                    continue;
                }
                long buyQty = p.get("BuyQty").getAsLong(), sellQty = p.get("SellQty").getAsLong();
                double buyValue = p.get("BuyValue").getAsDouble(), sellValue = p.get("SellValue").getAsDouble();
                long net = buyQty - sellQty, closed = Math.min(buyQty, sellQty);
                double avgBuy = buyQty == 0 ? 0 : buyValue / buyQty, avgSell = sellQty == 0 ? 0 : sellValue / sellQty;
                double avgOpen = net > 0 ? avgBuy : avgSell;
                double ltp = TickFeed.price(symbol(num(p, "SegmentId"), str(p, "Token")));
                margin += Math.abs(net) * avgOpen * funds.getAsJsonObject("marginRate").get(str(p, "ProdType")).getAsDouble();
                mtm += net * (ltp - avgOpen);
                booked += closed * (avgSell - avgBuy);
            }
            row(rows, name, "Limit Utilization", margin);
            row(rows, name, "MTM Profit/Loss", mtm);
            row(rows, name, "Booked Profit/Loss", booked);
            used += margin;
            loss += Math.min(0, mtm + booked);
        }
        row(rows, "Total Utilization", "", used);
        row(rows, "Net Available Funds", "", cash + collateral - used + loss);
        row(rows, "For Allocation/Withdrawal", "", Math.max(0, cash - used + loss));
        JsonObject result = new JsonObject();
        result.add("dtAdvanceFundsView", rows);
        return response(true, result);
    }

    private static void row(JsonArray rows, String description, String indicator, double amount) {
        JsonObject row = new JsonObject();
        row.addProperty("sDescription", description);
        row.addProperty("sIndicator", indicator);
        row.addProperty("nTrading", new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP));
        rows.add(row);
    }

    // endregion

    // region helpers

    /** The data file's symbol of a market segment and token (the app's ScripCode), or null. */
    static JsonObject symbol(int mktSegId, String token) {
        return BrokerServer.symbol("mktSegId", "" + mktSegId, "token", token);
    }

    /** The product names of the order book for the app's codes (D is CARRYFORWARD off equity). */
    private static String product(String code, int mktSegId) {
        switch (code.toUpperCase()) {
            case "D":
            case "AD":
                return mktSegId == 1 || mktSegId == 3 ? "DELIVERY" : "CARRYFORWARD";
            case "M":
            case "AM":
                return "MARGIN";
            case "MF":
                return "MTF";
            case "MP":
                return "MARGINPLUS";
            case "B":
                return "BRACKET ORDER";
            default:
                return "";
        }
    }

    /** Whether the client's products (OEPRODUCT, "seg:P1$P2;...") include this one for the segment. */
    private static boolean allowed(JsonObject client, int mktSegId, String product) {
        for (String seg : str(client, "products").split(";")) {
            String[] parts = seg.split(":");
            if (parts[0].equals(String.valueOf(mktSegId)) && ("$" + parts[1] + "$").contains("$" + product + "$")) {
                return true;
            }
        }
        return false;
    }

    private static String validity(int code) {
        switch (code) {
            case 2:
                return "EOTODY";
            case 3:
                return "GTC";
            case 4:
                return "IOC";
            default:
                return "DAY";
        }
    }

    static double ticks(double value, double tick) {
        return BigDecimal.valueOf(Math.round(value / tick)).multiply(BigDecimal.valueOf(tick)).doubleValue();
    }

    private static String price(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject result = new JsonObject();
        result.add("objJSONRows", rows);
        return response(true, result);
    }

    private static JsonObject accepted(JsonObject order) {
        JsonObject result = new JsonObject();
        result.addProperty("GatewayOrdNo", str(order, "GatewayOrdNo"));
        result.addProperty("ExOrderNo", str(order, "ExOrderNo"));
        result.addProperty("OrdStat", str(order, "OrdStat"));
        return response(true, result);
    }

    private static JsonObject refuse(String reason) {
        return response(false, new JsonPrimitive(reason));
    }

    private static LocalDateTime now() {
        return LocalDateTime.now(ZoneId.of(str(data.getAsJsonObject("market"), "timeZone")));
    }

    // endregion
}
