// Routes of the stand-in for the markets section (index composition, volume gainers,
// corporate actions, bulk and block deals, FII/DII, IPOs, mutual funds, exchange messages) and
// news, computed from the "markets", "news" and "symbols" keys of stubs/data/broker.json.
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static broker.BrokerServer.data;
import static broker.BrokerServer.num;
import static broker.BrokerServer.str;

/**
 * Routes of the markets and news screens. Dates in the data are days from today and times are
 * minutes before now, in the market's time zone, so each answer follows the clock. Paths shared
 * with other areas (GetData, ScripData, FData, SD/StaticData) go through a {@link Dispatcher}
 * keyed on the body's RequestType or RequestCode (GetData through Dashboard's by RequestCode).
 */
final class Markets {

    private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter ENTRY_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

    private Markets() {
    }

    static void register() {
        BrokerServer.ROUTES.put("SD/EODReports", Markets::eodReports);
        // The dashboard asks solr for the same deals (BulkBlockP.getBulkBlock: q=*, newest first).
        BrokerServer.ROUTES.put("BulkDeals/select", (req, query) -> deals(123));
        BrokerServer.ROUTES.put("BlockDeals/select", (req, query) -> deals(124));
        BrokerServer.ROUTES.put("IPO", Markets::ipos);
        BrokerServer.ROUTES.put("MF/MFData", Markets::mutualFunds);
        BrokerServer.ROUTES.put("Trading/GetExchangeMessages", BrokerServer.session(Markets::exchangeMessages));
        BrokerServer.ROUTES.put("GetRNewsAll", Markets::allNews);
        BrokerServer.ROUTES.put("LMNews/GetBotNews", Markets::liveNews);
        // The index feed (LiveFeed 103) and gainers/losers (GetData 120) are Dashboard's.
        Dashboard.byCode("GetData", 121, Markets::volumeMovers);
        Dispatcher.on("SD/StaticData", "RequestType").cases.put("FiiDii", Markets::fiiDii);
        Dispatcher.on("ScripData", "RequestType").cases.put("IndexComposition", Markets::indexComposition);
        Dispatcher.on("ScripData", "RequestType").cases.put("IndexScrip", Markets::indexComposition);
        Dispatcher.on("FData", "RequestType").cases.put("CorpNewsSector", Markets::newsSections);
        Dispatcher.on("FData", "RequestType").cases.put("CorpNews", Markets::sectionNews);
    }

    /**
     * Routes one path by a field of the body (RequestType or RequestCode) to its cases; a body
     * whose value has no case goes to the route the path had before, else is refused (HTTP 400).
     * Areas sharing a path add their cases through {@link #on}.
     */
    static final class Dispatcher implements BrokerServer.Route {
        final String field;
        final Map<String, BrokerServer.Route> cases = new HashMap<>();
        private final BrokerServer.Route before;

        private Dispatcher(String field, BrokerServer.Route before) {
            this.field = field;
            this.before = before;
        }

        /** The dispatcher of the path on that field, registering one when the path has none. */
        static Dispatcher on(String path, String field) {
            BrokerServer.Route route = BrokerServer.ROUTES.get(path);
            if (route instanceof Dispatcher && ((Dispatcher) route).field.equals(field)) {
                return (Dispatcher) route;
            }
            Dispatcher dispatcher = new Dispatcher(field, route);
            BrokerServer.ROUTES.put(path, dispatcher);
            return dispatcher;
        }

        @Override
        public JsonElement answer(JsonObject req, Map<String, String> query) throws Exception {
            BrokerServer.Route route = cases.get(str(req, field));
            if (route == null && before == null) {
                throw new BrokerServer.Refusal(400, "Unknown " + field + " " + str(req, field));
            }
            return (route != null ? route : before).answer(req, query);
        }
    }

    private static JsonObject markets() {
        return data.getAsJsonObject("markets");
    }

    private static ZoneId zone() {
        return ZoneId.of(str(data.getAsJsonObject("market"), "timeZone"));
    }

    private static LocalDate day(JsonObject row, String key) {
        return LocalDate.now(zone()).plusDays(num(row, key));
    }

    private static LocalDateTime minutesAgo(JsonObject row) {
        return LocalDateTime.now(zone()).minusMinutes(num(row, "minutesAgo"));
    }

    private static List<JsonObject> rows(JsonElement array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : array.getAsJsonArray()) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // region corporate actions, deals, FII/DII

    /**
     * No RequestCode: corporate actions whose ex-date is today or later, soonest first.
     * RequestCode 123 or 124: bulk or block deals, latest first.
     */
    private static JsonElement eodReports(JsonObject req, Map<String, String> query) {
        if (str(req, "RequestCode").isEmpty()) {
            List<JsonObject> actions = new ArrayList<>();
            for (JsonObject action : rows(markets().get("corporateActions"))) {
                if (!day(action, "exDays").isBefore(LocalDate.now(zone()))) {
                    actions.add(action);
                }
            }
            actions.sort(Comparator.comparingInt(a -> num(a, "exDays")));
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject action : actions) {
                JsonObject row = new JsonObject();
                row.addProperty("Symbol", str(action, "symbol"));
                row.addProperty("Purpose", str(action, "purpose"));
                row.addProperty("Exp_Date", day(action, "exDays").format(DAY_MONTH_YEAR));
                row.addProperty("Recorded_Date", day(action, "recordDays").format(DAY_MONTH_YEAR));
                answer.add(row);
            }
            return array(answer);
        }
        int code = num(req, "RequestCode");
        if (code != 123 && code != 124) {
            throw new BrokerServer.Refusal(400, "Unknown RequestCode " + code);
        }
        List<JsonObject> deals = new ArrayList<>();
        for (JsonObject deal : rows(markets().get("deals"))) {
            if (str(deal, "kind").equals(code == 123 ? "bulk" : "block")) {
                deals.add(deal);
            }
        }
        deals.sort(Comparator.comparingInt(d -> num(d, "daysAgo")));
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject deal : deals) {
            JsonObject row = new JsonObject();
            row.addProperty("Date_dt", LocalDate.now(zone()).minusDays(num(deal, "daysAgo")).atStartOfDay().format(ISO));
            row.addProperty("EXCH_txt", str(deal, "exch"));
            row.addProperty("SYMBOL_txt", str(deal, "symbol"));
            row.addProperty("SYMBOL_NAME_txt", str(deal, "name"));
            row.addProperty("CLIENT_NAME_txt", str(deal, "client"));
            row.addProperty("BUY_SELL_txt", str(deal, "side"));
            row.addProperty("QUANTITY_txt", str(deal, "qty"));
            row.addProperty("TRADE_PRICE_txt", str(deal, "price"));
            row.addProperty("id", str(deal, "kind") + "-" + answer.size());
            row.addProperty("_version_", 1);
            answer.add(row);
        }
        return array(answer);
    }

    /** The bulk (123) or block (124) deals as a solr select answers them. */
    private static JsonElement deals(int code) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("RequestCode", code);
        JsonArray docs = eodReports(req, new HashMap<>()).getAsJsonArray();
        return Search.reply(docs.size(), docs);
    }

    /** Cash and derivative rows: net = purchase - sales (crore), its worth in USD million, latest first. */
    private static JsonElement fiiDii(JsonObject req, Map<String, String> query) {
        double usdInr = markets().get("usdInr").getAsDouble();
        List<JsonObject> flows = rows(markets().get("fiiDii"));
        flows.sort(Comparator.comparingInt(f -> num(f, "daysAgo")));
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject flow : flows) {
            double net = round(flow.get("purchase").getAsDouble() - flow.get("sales").getAsDouble());
            JsonObject row = new JsonObject();
            row.addProperty("InstrumentType", str(flow, "type"));
            row.addProperty("Date", LocalDate.now(zone()).minusDays(num(flow, "daysAgo")).atStartOfDay().format(ISO));
            row.add("GRPurchase", flow.get("purchase"));
            row.add("GRSales", flow.get("sales"));
            row.addProperty("NetInv", net);
            row.addProperty("USDToINR", String.valueOf(usdInr));
            row.addProperty("InvInUSDMil", round(net * 10 / usdInr));
            answer.add(row);
        }
        return array(answer);
    }

    // endregion

    // region IPOs, mutual funds, exchange messages

    /**
     * RequestCode 4005; Type 0 every IPO by issue size, 1 upcoming (opens after today), 2 ongoing
     * (open today), 3 listed (listing day passed).
     */
    private static JsonElement ipos(JsonObject req, Map<String, String> query) {
        String type = str(req, "Type");
        if (num(req, "RequestCode") != 4005 || !type.matches("[0-3]")) {
            throw new BrokerServer.Refusal(400, "Unknown IPO request");
        }
        LocalDate today = LocalDate.now(zone());
        List<JsonObject> ipos = new ArrayList<>();
        for (JsonObject ipo : rows(markets().get("ipos"))) {
            boolean upcoming = day(ipo, "openDays").isAfter(today);
            boolean ongoing = !upcoming && !day(ipo, "closeDays").isBefore(today);
            boolean listed = ipo.has("listDays") && !day(ipo, "listDays").isAfter(today);
            if (type.equals("0") || (type.equals("1") && upcoming) || (type.equals("2") && ongoing) || (type.equals("3") && listed)) {
                ipos.add(ipo);
            }
        }
        if (type.equals("0")) {
            ipos.sort(Comparator.comparingDouble(i -> -i.get("size").getAsDouble()));
        }
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject ipo : ipos) {
            JsonObject row = new JsonObject();
            row.addProperty("CO_CODE", num(ipo, "code"));
            row.addProperty("LNAME", str(ipo, "name"));
            row.addProperty("ISSUETYPE", str(ipo, "type"));
            row.add("ISSUESIZE", ipo.get("size"));
            row.addProperty("OPENDATE", day(ipo, "openDays").format(SLASHED));
            row.addProperty("CLOSDATE", day(ipo, "closeDays").format(SLASHED));
            row.addProperty("ISSUEPRICE1", num(ipo, "price1"));
            row.addProperty("ISSUEPRICE2", num(ipo, "price2"));
            row.addProperty("MIN_APPLN", num(ipo, "lot"));
            row.addProperty("MULTIPLES", num(ipo, "lot"));
            row.addProperty("EXCHG", str(ipo, "exch"));
            if (ipo.has("listDays")) {
                row.addProperty("LISTDATE", day(ipo, "listDays").format(SLASHED));
                row.add("LISTPRICE", ipo.get("listPrice"));
                row.add("CLOSE", ipo.get("close"));
                row.addProperty("PERCHANGE", round((ipo.get("close").getAsDouble() - num(ipo, "price2")) * 100 / num(ipo, "price2")));
            }
            answer.add(row);
        }
        return array(answer);
    }

    /**
     * Category, SubCategory and Period (1M, 3M, 1, 3, 5 or Inception; empty, as the fund pages ask
     * before their period spinner's first choice, is that choice, 1M): the schemes of the
     * subcategory, best return over the period first, each with the NAV date.
     */
    private static JsonElement mutualFunds(JsonObject req, Map<String, String> query) {
        String period = str(req, "Period").isEmpty() ? "1M" : str(req, "Period");
        List<JsonObject> funds = new ArrayList<>();
        for (JsonObject fund : rows(markets().get("mutualFunds"))) {
            if (!fund.getAsJsonObject("returns").has(period)) {
                throw new BrokerServer.Refusal(400, "Unknown Period " + period);
            }
            if (str(fund, "category").equalsIgnoreCase(str(req, "Category")) && str(fund, "subCategory").equalsIgnoreCase(str(req, "SubCategory"))) {
                funds.add(fund);
            }
        }
        funds.sort(Comparator.comparingDouble(f -> -f.getAsJsonObject("returns").get(period).getAsDouble()));
        String asOn = LocalDate.now(zone()).minusDays(num(markets(), "navDaysAgo")).format(SLASHED);
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject fund : funds) {
            JsonObject row = new JsonObject();
            row.addProperty("SchmName", str(fund, "scheme"));
            row.add("PerReturn", fund.getAsJsonObject("returns").get(period));
            row.addProperty("AsOnDate", asOn);
            answer.add(row);
        }
        return array(answer);
    }

    /** MktSegID and Hours: the segment's messages of the last Hours hours, latest first. */
    private static JsonElement exchangeMessages(JsonObject req, JsonObject session, JsonObject client) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : rows(markets().get("exchangeMessages"))) {
            if (num(message, "mktSegId") == num(req, "MktSegID") && num(message, "minutesAgo") <= num(req, "Hours") * 60) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingInt(m -> num(m, "minutesAgo")));
        JsonArray rows = new JsonArray();
        for (JsonObject message : messages) {
            JsonObject row = new JsonObject();
            row.addProperty("Msg", str(message, "msg"));
            row.addProperty("Time", minutesAgo(message).format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")));
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("objJSONRows", rows);
        return BrokerServer.response(true, result);
    }

    // endregion

    // region indices, index composition, top movers

    /**
     * IndexComposition (Exch an exchange id) or IndexScrip (Exch its name) and SecIdxCode: the
     * index's scrips as search rows; [] for an index without any.
     */
    private static JsonElement indexComposition(JsonObject req, Map<String, String> query) {
        int exchId = str(req, "Exch").matches("\\d+") ? num(req, "Exch") : 0;
        for (JsonObject exchange : rows(data.getAsJsonArray("master").get(0))) {
            exchId = str(exchange, "EXCH_NAME").equalsIgnoreCase(str(req, "Exch")) ? num(exchange, "EXCH_ID") : exchId;
        }
        JsonElement tokens = markets().getAsJsonObject("indexComposition").get(str(req, "SecIdxCode"));
        List<JsonObject> answer = new ArrayList<>();
        for (JsonElement token : tokens == null ? new JsonArray() : tokens.getAsJsonArray()) {
            JsonObject symbol = BrokerServer.symbol("exchId", "" + exchId, "token", token.getAsString());
            if (symbol != null) {
                answer.add(Quotes.scripRow(symbol));
            }
        }
        return array(answer);
    }

    /**
     * RequestCode 121: the equities of Exch and Seg (within the index SectorCode unless it is -1)
     * by the volume traded today, highest first.
     */
    private static JsonElement volumeMovers(JsonObject req, Map<String, String> query) {
        JsonElement sector = markets().getAsJsonObject("indexComposition").get(str(req, "SectorCode"));
        JsonObject volumes = markets().getAsJsonObject("volumes");
        List<JsonObject> movers = new ArrayList<>();
        for (JsonObject symbol : rows(data.get("symbols"))) {
            if (str(symbol, "inst").equals("EQUITY") && num(symbol, "exchId") == num(req, "Exch") && num(symbol, "segId") == num(req, "Seg")
                    && (num(req, "SectorCode") == -1 || (sector != null && sector.getAsJsonArray().contains(symbol.get("token"))))) {
                movers.add(symbol);
            }
        }
        movers.sort(Comparator.comparingLong(s -> -volumes.get(str(s, "token")).getAsLong()));
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject symbol : movers) {
            double ltp = symbol.get("ltp").getAsDouble();
            double close = symbol.get("close").getAsDouble();
            JsonObject header = new JsonObject();
            header.addProperty("ei", str(symbol, "exch"));
            header.addProperty("seg", Quotes.exchSeg(num(symbol, "segId"))[1]);
            JsonObject bcast = new JsonObject();
            bcast.add("bHeader", header);
            bcast.add("iSecurityID", symbol.get("token"));
            bcast.add("iExchSecurityId", symbol.get("token"));
            bcast.addProperty("fLastTradedPrice", ltp);
            bcast.addProperty("fClosePrice", close);
            bcast.addProperty("fNetPriceChange", round(ltp - close));
            bcast.add("iVolTradedToday", volumes.get(str(symbol, "token")));
            JsonObject row = new JsonObject();
            row.addProperty("sSymbol", str(symbol, "symbol"));
            row.addProperty("sSeries", str(symbol, "series"));
            row.addProperty("Tper_change", round((ltp - close) * 100 / close));
            row.addProperty("PClose", close);
            row.add("bcastdata", bcast);
            answer.add(row);
        }
        return array(answer);
    }

    // endregion

    // region news

    private static List<JsonObject> stories() {
        List<JsonObject> stories = rows(data.get("news"));
        stories.sort(Comparator.comparingInt(s -> num(s, "minutesAgo")));
        return stories;
    }

    /** A story as a news row (rn_ fields); its time is in UTC, its entry time in the market's ("01/25/2024 02:30:45 PM"). */
    private static JsonObject newsRow(JsonObject story) {
        JsonObject row = new JsonObject();
        row.addProperty("rn_news_id", str(story, "id"));
        row.addProperty("rn_title", str(story, "title"));
        row.addProperty("rn_description", str(story, "description"));
        row.addProperty("rn_source", str(story, "source"));
        row.addProperty("rn_link", str(story, "link"));
        row.addProperty("rn_image_link", "");
        row.addProperty("rn_symbol", str(story, "symbol"));
        row.addProperty("rn_category", str(story, "category"));
        row.addProperty("rn_sentiments", "");
        row.addProperty("rn_news_type", str(story, "section"));
        String time = minutesAgo(story).atZone(zone()).withZoneSameInstant(ZoneOffset.UTC).format(ISO);
        row.addProperty("rn_time", time);
        row.addProperty("rn_entry_time", minutesAgo(story).format(ENTRY_TIME));
        return row;
    }

    /** ExchangeID, Symbol and Section filter when given; PageNo (from 1) of PageSize stories, latest first. */
    private static JsonElement allNews(JsonObject req, Map<String, String> query) {
        int size = num(req, "PageSize");
        int page = num(req, "PageNo");
        if (size <= 0 || page <= 0) {
            throw new BrokerServer.Refusal(400, "Invalid page");
        }
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject story : stories()) {
            if ((str(req, "Symbol").isEmpty() || str(req, "Symbol").equalsIgnoreCase(str(story, "symbol")))
                    && (str(req, "Section").isEmpty() || str(req, "Section").equalsIgnoreCase(str(story, "section")))) {
                answer.add(newsRow(story));
            }
        }
        return array(answer.subList(Math.min(answer.size(), (page - 1) * size), Math.min(answer.size(), page * size)));
    }

    /**
     * From (1-based) to To of the stories, latest first: "live" as live news rows (sl_ fields,
     * category General, Result or Block_Details), "bot" the stories about a scrip.
     */
    private static JsonElement liveNews(JsonObject req, Map<String, String> query) {
        List<JsonObject> stories = stories();
        stories = stories.subList(Math.min(stories.size(), Math.max(0, num(req, "From") - 1)), Math.min(stories.size(), num(req, "To")));
        JsonArray live = new JsonArray();
        JsonArray bot = new JsonArray();
        for (JsonObject story : stories) {
            JsonObject row = newsRow(story);
            row.addProperty("sl_id", str(story, "id"));
            row.addProperty("sl_title", str(story, "title"));
            row.addProperty("sl_desc", str(story, "description"));
            row.addProperty("sl_link", str(story, "link"));
            row.addProperty("sl_date", str(row, "rn_time"));
            row.addProperty("sl_entrytime", str(row, "rn_time"));
            row.addProperty("sl_categories", str(story, "category"));
            row.addProperty("sl_companies", str(story, "symbol"));
            row.addProperty("sl_custom_name", str(story, "source"));
            live.add(row);
            if (!str(story, "symbol").isEmpty()) {
                bot.add(newsRow(story));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("bot", bot);
        answer.add("live", live);
        return answer;
    }

    /** The sections of the stories, in order of their latest story. */
    private static JsonElement newsSections(JsonObject req, Map<String, String> query) {
        Set<String> sections = new LinkedHashSet<>();
        for (JsonObject story : stories()) {
            sections.add(str(story, "section"));
        }
        List<JsonObject> answer = new ArrayList<>();
        for (String section : sections) {
            JsonObject row = new JsonObject();
            row.addProperty("SECTION_NAME", section);
            answer.add(row);
        }
        return array(answer);
    }

    /** Section (ALL for every one): its stories in full, latest first. */
    private static JsonElement sectionNews(JsonObject req, Map<String, String> query) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject story : stories()) {
            if (str(req, "Section").equalsIgnoreCase("ALL") || str(req, "Section").equalsIgnoreCase(str(story, "section"))) {
                LocalDateTime time = minutesAgo(story);
                JsonObject row = new JsonObject();
                row.addProperty("DATE", time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy H:mm")));
                row.addProperty("TIME", time.format(DateTimeFormatter.ofPattern("HH:mm")));
                row.addProperty("HEADING", str(story, "title"));
                row.addProperty("CAPTIONS", str(story, "description"));
                row.addProperty("ARTTEXT", str(story, "text"));
                row.addProperty("SYMBOL", str(story, "symbol"));
                row.addProperty("SECTION_NAME", str(story, "section"));
                answer.add(row);
            }
        }
        return array(answer);
    }

    // endregion
}
