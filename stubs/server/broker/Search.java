/*
 * Answers the app's symbol-search selects from the data file's symbols rather than from a Solr
 * index; unlike Solr, it never reads the start parameter, reports no real query time, and matches
 * string fields without regard to case.
 */
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Symbol search route: the Solr "scrip" core's select (Service.solr + "scrip/select"). Its documents are
 * built from the data file's symbols and derivatives (Quotes.scrips, indices left out); q is
 * "{!q.op=AND df=SearcTerm_s}" and
 * wildcard terms that must all match SearcTerm_s (or field:value, taken as a filter), each fq
 * (Inst_s:(A OR B), negated groups of field:value joined by AND/OR) must hold, then sort, rows
 * and fl apply as in Solr.
 */
final class Search {

    private static final Pattern TOKEN = Pattern.compile("[()]|[^\\s()]+");

    private Search() {
    }

    static void register() {
        BrokerServer.ROUTES.put("scrip/select", Search::select);
    }

    /** Answers {"responseHeader": {...}, "response": {"numFound", "start", "docs"}}. */
    private static JsonElement select(JsonObject req, Map<String, String> query) {
        String q = query.containsKey("q") ? query.get("q").replaceFirst("^\\{![^}]*}", "").trim() : "";
        // A q naming its field (the portfolio's ISIN_code_s:(A OR B), the option chain's
        // UnderLyingId_s:token) is matched as a filter.
        boolean fielded = q.matches("\\w+:.+");
        List<String> terms = q.isEmpty() || q.equals("*:*") || fielded ? new ArrayList<>() : Arrays.asList(q.split("\\s+"));
        List<String> filters = new ArrayList<>();
        if (fielded) {
            filters.add(q);
        }
        for (String fq : query.getOrDefault("fq", "").split("\n")) {
            if (!fq.trim().isEmpty()) {
                filters.add(fq);
            }
        }
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject symbol : Quotes.scrips()) {
            if (BrokerServer.str(symbol, "inst").equals("INDEX")) {
                continue;
            }
            JsonObject doc = doc(symbol);
            boolean match = true;
            for (String term : terms) {
                match &= glob(term, BrokerServer.str(doc, "SearcTerm_s"));
            }
            for (String fq : filters) {
                List<String> tokens = new ArrayList<>();
                Matcher m = TOKEN.matcher(fq);
                while (m.find()) {
                    tokens.add(m.group());
                }
                match &= new Filter(tokens, doc).or();
            }
            if (match) {
                docs.add(doc);
            }
        }
        if (query.containsKey("sort")) {
            Comparator<JsonObject> order = null;
            for (String clause : query.get("sort").split(",")) {
                String[] part = clause.trim().split("\\s+");
                Comparator<JsonObject> by = Comparator.comparing(d -> BrokerServer.str(d, part[0]), Search::compare);
                by = part.length > 1 && part[1].equalsIgnoreCase("desc") ? by.reversed() : by;
                order = order == null ? by : order.thenComparing(by);
            }
            docs.sort(order);
        }
        int rows = query.containsKey("rows") ? Integer.parseInt(query.get("rows")) : 10;
        JsonArray shown = new JsonArray();
        for (JsonObject doc : docs.subList(0, Math.min(rows, docs.size()))) {
            if (query.containsKey("fl")) {
                JsonObject kept = new JsonObject();
                // Only exact field names are kept. Unlike Solr, a wildcard such as * in fl matches
                // no field here, so each doc comes back empty.
                for (String field : query.get("fl").split(",")) {
                    if (doc.has(field.trim())) {
                        kept.add(field.trim(), doc.get(field.trim()));
                    }
                }
                doc = kept;
            }
            shown.add(doc);
        }
        return reply(docs.size(), shown);
    }

    /** A select's answer: found documents in all, the docs shown. */
    static JsonObject reply(int found, JsonArray shown) {
        JsonObject response = new JsonObject();
        response.addProperty("numFound", found);
        // This is always 0 because the start parameter is never read, unlike Solr, which skips
        // that many matches before the rows it shows.
        response.addProperty("start", 0);
        response.add("docs", shown);
        JsonObject header = new JsonObject();
        header.addProperty("status", 0);
        // This is fixed at 0, where Solr reports the milliseconds the query took.
        header.addProperty("QTime", 0);
        JsonObject reply = new JsonObject();
        reply.add("responseHeader", header);
        reply.add("response", response);
        return reply;
    }

    /** The segment letter of a symbol: E equity, D derivatives, C currency, M commodity. */
    static String segment(JsonObject symbol) {
        switch (BrokerServer.str(symbol, "mktSegId")) {
            case "1":
            case "3":
                return "E";
            case "2":
            case "4":
                return "D";
            case "13":
                return "C";
            default:
                return "M";
        }
    }

    /** The Solr document of a symbol, with the fields SearchResultsP asks for. */
    private static JsonObject doc(JsonObject symbol) {
        boolean equity = segment(symbol).equals("E");
        double close = symbol.get("close").getAsDouble();
        String expiry = BrokerServer.str(symbol, "expiry");
        String[] dmy = expiry.isEmpty() ? new String[]{"01", "01", "1980"} : expiry.split("-");
        JsonObject doc = new JsonObject();
        doc.addProperty("id", BrokerServer.str(symbol, "exch") + "_" + BrokerServer.str(symbol, "token"));
        doc.addProperty("Sid_s", BrokerServer.str(symbol, "token"));
        doc.addProperty("Seg_s", segment(symbol));
        doc.addProperty("_Exch_s", BrokerServer.str(symbol, "exch"));
        doc.addProperty("Inst_s", BrokerServer.str(symbol, "inst"));
        doc.addProperty("Sym_t", equity ? BrokerServer.str(symbol, "symbol") : BrokerServer.str(symbol, "name"));
        doc.addProperty("Ticker_t", BrokerServer.str(symbol, "symbol"));
        doc.addProperty("TradeSym_t", equity ? BrokerServer.str(symbol, "symbol") : BrokerServer.str(symbol, "name"));
        doc.addProperty("ExchTradingSymbol_s", BrokerServer.str(symbol, "name"));
        doc.addProperty("CompName_t", BrokerServer.str(symbol, "name"));
        doc.addProperty("Series_s", BrokerServer.str(symbol, "series"));
        doc.addProperty("ISIN_code_s", BrokerServer.str(symbol, "isin"));
        doc.addProperty("ExpDate_s", dmy[2] + "-" + dmy[1] + "-" + dmy[0] + "T00:00:00");
        doc.addProperty("ExpCode_s", expiry.isEmpty() ? "0" : dmy[2] + dmy[1] + dmy[0]);
        doc.addProperty("OptType_s", symbol.has("optType") ? BrokerServer.str(symbol, "optType") : "XX");
        doc.addProperty("Strike_d", symbol.has("strike") ? symbol.get("strike").getAsDouble() : 0);
        doc.addProperty("UnderLyingId_s", symbol.has("underlying") ? BrokerServer.str(symbol, "underlying") : "0");
        doc.addProperty("NSE_tick_size_d", symbol.get("tick").getAsDouble());
        doc.addProperty("NSE_Regular_lot_i", symbol.get("lot").getAsInt());
        doc.addProperty("Mcx_Multiplier_i", 1);
        doc.addProperty("LOT_UNITS_s", "");
        doc.addProperty("volume_i", symbol.has("volume") ? symbol.get("volume").getAsLong() : 0);
        // Circuit limits of 20% around the previous close.
        doc.addProperty("LoweCkt_d", Math.round(close * 80) / 100.0);
        doc.addProperty("Upper_ckt_d", Math.round(close * 120) / 100.0);
        doc.addProperty("SearcTerm_s", (BrokerServer.str(symbol, "symbol") + " " + BrokerServer.str(symbol, "name")).toUpperCase());
        return doc;
    }

    /** A Solr wildcard term (* any run, ? one character) against a whole string field, ignoring case. */
    private static boolean glob(String term, String value) {
        StringBuilder regex = new StringBuilder();
        for (char c : term.toUpperCase().toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        // Both sides are upper-cased, so matching ignores case, unlike Solr, where a wildcard on a
        // string (_s) field is case-sensitive.
        return value.toUpperCase().matches(regex.toString());
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** One fq: or := and (OR and)*, and := not (AND not)*, not := -not | (or) | field:value | field:(v OR v). */
    private static final class Filter {
        private final List<String> tokens;
        private final JsonObject doc;
        private int at;

        Filter(List<String> tokens, JsonObject doc) {
            this.tokens = tokens;
            this.doc = doc;
        }

        boolean or() {
            boolean value = and();
            while (at < tokens.size() && tokens.get(at).equals("OR")) {
                at++;
                value |= and();
            }
            return value;
        }

        private boolean and() {
            boolean value = not();
            while (at < tokens.size() && tokens.get(at).equals("AND")) {
                at++;
                value &= not();
            }
            return value;
        }

        private boolean not() {
            String token = tokens.get(at++);
            if (token.equals("-")) {
                return !not();
            }
            if (token.startsWith("-")) {
                tokens.set(--at, token.substring(1));
                return !not();
            }
            if (token.equals("(")) {
                boolean value = or();
                at++;
                return value;
            }
            String[] fieldValue = token.split(":", 2);
            String field = BrokerServer.str(doc, fieldValue[0]);
            if (!fieldValue[1].isEmpty()) {
                return glob(fieldValue[1], field);
            }
            boolean value = false;
            at++;
            while (!tokens.get(at).equals(")")) {
                String v = tokens.get(at++);
                value |= !v.equals("OR") && glob(v, field);
            }
            at++;
            return value;
        }
    }
}
