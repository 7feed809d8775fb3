// Stand-in for the broker's servers: the sign-in service, the market-data feed and the order
// gateway that the app calls. None of them can be reached here, so this one loopback HTTP server
// answers for all of them, in the shapes the app's own parsers read, computed from each request,
// its in-memory state and the data file stubs/data/broker.json.
package broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loopback HTTP server for every base URL of the app (all pointed at its host:port, each keeping
 * its path). A request is routed by the last one to three segments of its path (ROUTES); a route
 * gets the JSON body and the query parameters and returns the JSON to send. Requests are handled
 * one at a time, on the server's own thread. Sessions, the AES keys of the key exchange and guest
 * registrations live in memory; the client's own state (password, lock, question answers,
 * quick-login registrations) is kept in the loaded data, which {@link #data()} exposes so tests
 * can change it, for example the app.newerVersion flag.
 */
public final class BrokerServer {

    /** Answers one request: the JSON body (an empty object when there is none) and the query. */
    interface Route {
        JsonElement answer(JsonObject req, Map<String, String> query) throws Exception;
    }

    /** A route that needs a live session; it gets the session and its client. */
    interface SessionRoute {
        JsonElement answer(JsonObject req, JsonObject session, JsonObject client) throws Exception;
    }

    /** A Simplified call: the decrypted payload in, the payload to encrypt back out. */
    interface SealedRoute {
        JsonObject answer(JsonObject in, JsonObject client, String device) throws Exception;
    }

    /** Refuses a request: an HTTP status with the message as a JSON string (code "1" on Simplified). */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    private static final String LOCKED = "Your account is locked due to repeated failures. Please contact the Administrator";
    private static final String BAD_LOGIN = "Incorrect Client ID or Password.";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Base64.Decoder B64D = Base64.getMimeDecoder();
    private static final Base64.Encoder B64E = Base64.getEncoder();

    private static HttpServer server;
    /** The exchange being answered (one at a time): routes may read its headers and add their own. */
    static HttpExchange current;
    static JsonObject data;
    /** Live sessions by TransnID: LoginID, GroupID, SessionId and the OTP sent, if any. */
    static final Map<String, JsonObject> sessions = new HashMap<>();
    /** AES keys handed out by the PreLogin key exchange, by device key (d_key). */
    private static final Map<String, SecretKey> aesKeys = new HashMap<>();
    /** Guest ids, true once their OTP was confirmed. */
    private static final Map<String, Boolean> guests = new HashMap<>();

    static {
        // Start (pushUrl, masterDataUrl, smcUrl)
        ROUTES.put("PushNReq", BrokerServer::pushRequest);
        ROUTES.put("SD/MastersData", BrokerServer::masterData);
        ROUTES.put("Trading/GetMarketStatusResponse", session(BrokerServer::marketStatus));
        // Sign-in (smcUrl NetNet/..., pushUrl)
        ROUTES.put("NetNet/Login", BrokerServer::login);
        ROUTES.put("NetNet/LogOff", session(BrokerServer::logOff));
        ROUTES.put("NetNet/SetAuthenticationStatus", session(BrokerServer::authStatus));
        ROUTES.put("NetNet/AuthenticateUser", session(BrokerServer::authenticate));
        ROUTES.put("NetNet/GenerateECipher", session(BrokerServer::sendOtp));
        ROUTES.put("NetNet/ReGenerateECipher", session(BrokerServer::sendOtp));
        ROUTES.put("NetNet/GetSecretQuestions", BrokerServer::questions);
        ROUTES.put("NetNet/SaveUserQuestionMapping", BrokerServer::saveAnswers);
        ROUTES.put("NetNet/SendForgotpwdRequest", BrokerServer::forgotOrUnblock);
        ROUTES.put("GuestReg", BrokerServer::guestRegistration);
        ROUTES.put("VerifySession", BrokerServer::verifySession);
        // Quick login (simplifiedLogin + {path}), sealed with the AES key of PreLogin
        ROUTES.put("Simplified/PreLogin", BrokerServer::preLogin);
        ROUTES.put("Simplified/Check_Reg", sealed(BrokerServer::checkRegistration));
        ROUTES.put("Simplified/Register", sealed(BrokerServer::register));
        ROUTES.put("Simplified/Login", sealed(BrokerServer::quickLogin));
        ROUTES.put("Simplified/Update_user", sealed(BrokerServer::updateRegistration));
        ROUTES.put("Simplified/Delete", sealed(BrokerServer::deleteRegistration));
        Dashboard.register();
        BackOffice.register();
        Portfolio.register();
        Trading.register();
        Watchlists.register();
        Search.register();
        Quotes.register();
        Markets.register();
        Funds.register();
        Alerts.register();
        Profile.register();
        Scanners.register();
    }

    private BrokerServer() {
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with fresh state; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        data = load();
        sessions.clear();
        aesKeys.clear();
        guests.clear();
        Portfolio.clear();
        Trading.clear();
        Funds.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BrokerServer::handle);
        server.start();
        TickFeed.start(server.getAddress().getPort() + 1);
        return server.getAddress().getPort();
    }

    /** Stops the server, if running; the next start begins with fresh state again. */
    public static synchronized void stop() {
        TickFeed.stopFeed();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The live data: the client's state and the app version offer can be changed by tests. */
    public static JsonObject data() {
        return data;
    }

    /** Starts on the port given (default 0) and prints the bound port. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** The data file: -Dstubs.data=path, else broker.json on the class path, else stubs/data/. */
    private static JsonObject load() throws IOException {
        String path = System.getProperty("stubs.data");
        InputStream in = path == null ? BrokerServer.class.getResourceAsStream("/broker.json") : null;
        if (in == null) {
            in = new FileInputStream(path != null ? path : "stubs/data/broker.json");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        current = exchange;
        int status = 200;
        JsonElement reply;
        try {
            // The path is decoded and trimmed: two of the app's paths end in spaces.
            String[] parts = exchange.getRequestURI().getPath().trim().replaceAll("^/+|/+$", "").split("/+");
            Route route = null;
            for (int n = Math.min(3, parts.length); n > 0 && route == null; n--) {
                route = ROUTES.get(String.join("/", Arrays.copyOfRange(parts, parts.length - n, parts.length)));
            }
            if (route == null) {
                throw new Refusal(404, "No route for " + exchange.getRequestURI().getPath());
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            reply = route.answer(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                    query(exchange.getRequestURI().getRawQuery()));
        } catch (Refusal e) {
            status = e.status;
            reply = new JsonPrimitive(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = new JsonPrimitive(String.valueOf(e));
        }
        // A web page (Funds.page) has set its own Content-Type and goes out as its text.
        boolean page = exchange.getResponseHeaders().containsKey("Content-Type");
        byte[] bytes = (page ? reply.getAsString() : reply.toString()).getBytes(StandardCharsets.UTF_8);
        if (!page) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // region version check, master data, market status

    /** PushNReq carries several requests, told apart by RequestType. */
    private static JsonElement pushRequest(JsonObject req, Map<String, String> query) {
        switch (str(req, "RequestType")) {
            case "CheckVersion":
                return checkVersion(req);
            case "GuestOtp":
                return guestOtp(req);
            case "PushReg":
                return Alerts.registerDevice(req);
            default:
                throw new Refusal(400, "Unknown RequestType " + str(req, "RequestType"));
        }
    }

    /**
     * {"Version": "<JSON text>"}: Status STVC with Flag OPT (optional) or MAN (forced) when the
     * data offers a newer version and the app's AppVersion differs from it; otherwise Status STVS.
     */
    private static JsonElement checkVersion(JsonObject req) {
        JsonObject app = data.getAsJsonObject("app");
        String offer = str(app, "newerVersion");
        JsonObject version = new JsonObject();
        if ((offer.equals("optional") || offer.equals("forced")) && !str(req, "AppVersion").equals(str(app, "latestVersion"))) {
            version.addProperty("Status", "STVC");
            version.addProperty("Flag", offer.equals("optional") ? "OPT" : "MAN");
            version.addProperty("UpdatedVersion", str(app, "latestVersion"));
            version.addProperty("ReleaseDate", str(app, "releaseDate"));
            version.addProperty("Description", str(app, "description"));
        } else {
            version.addProperty("Status", "STVS");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Version", version.toString());
        return reply;
    }

    /** RequestCode 220: [exchanges, segments, instruments, indices] from the data file. */
    private static JsonElement masterData(JsonObject req, Map<String, String> query) {
        if (num(req, "RequestCode") != 220) {
            throw new Refusal(400, "Unknown RequestCode " + str(req, "RequestCode"));
        }
        return data.get("master");
    }

    /** MarketStatus[0]: the client's segments (EA) as "Open" or "Closed" by the market hours now. */
    private static JsonElement marketStatus(JsonObject req, JsonObject session, JsonObject client) {
        JsonObject market = data.getAsJsonObject("market");
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(str(market, "timeZone")));
        LocalTime time = now.toLocalTime();
        boolean open = now.getDayOfWeek() != DayOfWeek.SATURDAY && now.getDayOfWeek() != DayOfWeek.SUNDAY
                && !time.isBefore(LocalTime.parse(str(market, "open"))) && time.isBefore(LocalTime.parse(str(market, "close")));
        JsonObject status = new JsonObject();
        for (String segment : str(client, "ea").split("\\$")) {
            status.addProperty(segment, open ? "Open" : "Closed");
        }
        JsonArray list = new JsonArray();
        list.add(status);
        JsonObject result = new JsonObject();
        result.add("MarketStatus", list);
        return response(true, result);
    }

    // endregion

    // region sign-in, second factor, help, guest

    /** NetNet/Login: RequestType Login (LoginID, Password) or ChangePassword (+ NewPassword). */
    private static JsonElement login(JsonObject req, Map<String, String> query) {
        JsonObject client = client(str(req, "LoginID"));
        String password = str(req, "Password");
        if (client == null) {
            return logon("10001", BAD_LOGIN);
        }
        if (str(client, "locked").equals("true")) {
            return logon("10003", LOCKED);
        }
        if (!password.equals(str(client, "password"))) {
            int failed = num(client, "failedLogins") + 1;
            client.addProperty("failedLogins", failed);
            if (failed >= num(data, "maxFailedLogins")) {
                client.addProperty("locked", true);
                return logon("10003", LOCKED);
            }
            return logon("10001", BAD_LOGIN + " " + (num(data, "maxFailedLogins") - failed) + " attempt(s) left.");
        }
        client.addProperty("failedLogins", 0);
        if (str(req, "RequestType").equals("ChangePassword")) {
            client.addProperty("password", str(req, "NewPassword"));
            client.addProperty("passwordExpired", false);
            return logon("10006", "Password changed successfully.");
        }
        if (str(client, "passwordExpired").equals("true")) {
            return logon("10007", "Your password has expired. Please change your password.");
        }
        String transId = token(8);
        JsonObject session = new JsonObject();
        session.addProperty("LoginID", str(client, "id"));
        session.addProperty("GroupID", str(client, "group"));
        session.addProperty("SessionId", token(16));
        sessions.put(transId, session);

        JsonObject reply = logon("10000", "");
        JsonObject result = reply.getAsJsonObject("ResponseObject");
        result.addProperty("SessionId", str(session, "SessionId"));
        result.addProperty("TransnID", transId);
        result.addProperty("GroupId", str(client, "group"));
        result.addProperty("GroupCode", str(client, "groupCode"));
        result.addProperty("UserCode", str(client, "userCode"));
        result.addProperty("UserName", str(client, "name"));
        for (Map.Entry<String, JsonElement> code : client.getAsJsonObject("exchangeCodes").entrySet()) {
            result.add(code.getKey(), code.getValue());
        }
        result.addProperty("EA", str(client, "ea"));
        result.addProperty("OEPRODUCT", str(client, "products"));
        result.addProperty("POAStatus", str(client, "poaStatus"));
        result.addProperty("SecondLevelVendorID", str(client.getAsJsonObject("secondFactor"), "vendorId"));
        result.addProperty("PTN", str(client.getAsJsonObject("secondFactor"), "ptn"));
        return reply;
    }

    private static JsonObject logon(String status, String error) {
        JsonObject result = new JsonObject();
        result.addProperty("LogonStatus", status);
        result.addProperty("ErrStr", error);
        return response(status.equals("10000") || status.equals("10006"), result);
    }

    private static JsonElement logOff(JsonObject req, JsonObject session, JsonObject client) {
        sessions.values().remove(session);
        return response(true, new JsonPrimitive("Logged off"));
    }

    /** ValidationOf 3: the secret questions (isQuesSet 1 once answered); 4: the OTP settings. */
    private static JsonElement authStatus(JsonObject req, JsonObject session, JsonObject client) {
        String of = str(req, "ValidationOf");
        JsonObject result = new JsonObject();
        result.addProperty("vendorId", of);
        result.addProperty("login2FA", of.equals("3") || of.equals("4") ? "Y" : "N");
        result.addProperty("transaction2FA", "N");
        if (of.equals("3")) {
            StringBuilder set = new StringBuilder();
            boolean answered = true;
            for (JsonElement q : client.getAsJsonArray("questions")) {
                set.append(set.length() > 0 ? "$$" : "").append(num(q.getAsJsonObject(), "code"))
                        .append('~').append(str(q.getAsJsonObject(), "question"));
                answered &= !str(q.getAsJsonObject(), "answer").isEmpty();
            }
            result.addProperty("isQuesSet", answered ? "1" : "0");
            result.addProperty("quesSet", set.toString());
        } else if (of.equals("4")) {
            result.addProperty("isCipherEnabled", "Y");
            result.addProperty("isRegenerateEnabled", "Y");
            result.addProperty("validity", "60");
        }
        return response(true, result);
    }

    /**
     * Answer: "code@@answer$$..." for the secret questions, the OTP sent in this session, or the
     * client's PAN, mobile number or date of birth. ResponseObject[0].Param2 is "0" when it fits.
     */
    private static JsonElement authenticate(JsonObject req, JsonObject session, JsonObject client) {
        String answer = str(req, "Answer").trim();
        boolean ok;
        if (answer.contains("@@")) {
            String[] given = answer.split("\\$\\$");
            ok = given.length == client.getAsJsonArray("questions").size();
            for (String pair : given) {
                String[] codeAnswer = pair.split("@@", 2);
                JsonObject q = question(client, codeAnswer[0]);
                ok &= q != null && codeAnswer.length == 2 && codeAnswer[1].trim().equalsIgnoreCase(str(q, "answer"));
            }
        } else {
            String digits = answer.replaceAll("\\D", "");
            ok = !answer.isEmpty() && (answer.equals(str(session, "otp")) || answer.equalsIgnoreCase(str(client, "pan"))
                    || digits.equals(str(client, "mobile")) || digits.equals(str(client, "dob")));
        }
        JsonObject result = new JsonObject();
        result.addProperty("Param1", str(client, "id"));
        result.addProperty("Param2", ok ? "0" : "1");
        result.addProperty("Param3", ok ? "Authentication successful" : "Invalid details, please try again");
        JsonArray list = new JsonArray();
        list.add(result);
        return response(true, list);
    }

    /** Generate (statusCode 1, or 3 when already sent in this session) and regenerate the OTP. */
    private static JsonElement sendOtp(JsonObject req, JsonObject session, JsonObject client) {
        boolean sent = session.has("otp");
        session.addProperty("otp", str(data, "otp"));
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", sent ? 3 : 1);
        result.addProperty("message", "OTP has been sent to your registered mobile number");
        return response(true, result);
    }

    /** ResponseObject.SecretQuestions of the LoginID's client: nSecretQuestCode, sSecretQuestion. */
    private static JsonElement questions(JsonObject req, Map<String, String> query) {
        JsonObject client = client(str(req, "LoginID"));
        if (client == null) {
            return response(false, new JsonPrimitive("Invalid User ID"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement q : client.getAsJsonArray("questions")) {
            JsonObject item = new JsonObject();
            item.addProperty("nSecretQuestCode", num(q.getAsJsonObject(), "code"));
            item.addProperty("sSecretQuestion", str(q.getAsJsonObject(), "question"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("SecretQuestions", list);
        return response(true, result);
    }

    /** Answers: [{questionId, questionAnswer}] replace the client's answers; ResponseStatus says if. */
    private static JsonElement saveAnswers(JsonObject req, Map<String, String> query) {
        JsonObject client = client(str(req, "LoginID"));
        boolean ok = client != null && req.has("Answers");
        for (JsonElement a : ok ? req.getAsJsonArray("Answers") : new JsonArray()) {
            ok &= question(client, str(a.getAsJsonObject(), "questionId")) != null;
        }
        for (JsonElement a : ok ? req.getAsJsonArray("Answers") : new JsonArray()) {
            question(client, str(a.getAsJsonObject(), "questionId")).addProperty("answer", str(a.getAsJsonObject(), "questionAnswer"));
        }
        return response(ok, new JsonPrimitive(ok ? "Answers saved" : "Invalid details"));
    }

    /**
     * RequestType Unblock or ForgotPassword with LoginID and Email or Mobile: ResponseObject.Status
     * is "Success" (unblocked) or says the request went through "successfully"; else the reason.
     */
    private static JsonElement forgotOrUnblock(JsonObject req, Map<String, String> query) {
        JsonObject client = client(str(req, "LoginID"));
        String status;
        if (client == null) {
            status = "Invalid User ID";
        } else if (!(!str(req, "Email").isEmpty() && str(req, "Email").equalsIgnoreCase(str(client, "email"))
                || !str(req, "Mobile").isEmpty() && str(req, "Mobile").equals(str(client, "mobile")))) {
            status = "Details do not match our records";
        } else if (str(req, "RequestType").equals("Unblock")) {
            status = str(client, "locked").equals("true") ? "Success" : "Your account is not locked";
            client.addProperty("locked", false);
            client.addProperty("failedLogins", 0);
        } else {
            status = "Your password has been sent successfully to your registered email and mobile number";
        }
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        return response(true, result);
    }

    /** MemberID "91" + mobile: Msg STOK (OTP sent), STAR (already registered) or STEK; ID: guest id. */
    private static JsonElement guestRegistration(JsonObject req, Map<String, String> query) {
        String member = str(req, "MemberID");
        JsonObject reply = new JsonObject();
        if (!member.matches("91[6-9][0-9]{9}")) {
            reply.addProperty("Msg", "STEK");
            reply.addProperty("ID", "");
            return reply;
        }
        String id = "G" + member.substring(2);
        reply.addProperty("Msg", Boolean.TRUE.equals(guests.get(id)) ? "STAR" : "STOK");
        reply.addProperty("ID", id);
        guests.put(id, Boolean.TRUE.equals(guests.get(id)));
        return reply;
    }

    /** GuestOtp (LoginID = guest id, OTP): the number 0 when the OTP fits, 1 when not. */
    private static JsonElement guestOtp(JsonObject req) {
        String id = str(req, "LoginID");
        boolean ok = guests.containsKey(id) && str(req, "OTP").equals(str(data, "otp"));
        if (ok) {
            guests.put(id, true);
        }
        return new JsonPrimitive(ok ? 0 : 1);
    }

    /** GET ?id=UserCode&SessionId=: the string "true" for a live session, else HTTP 401. */
    private static JsonElement verifySession(JsonObject req, Map<String, String> query) {
        for (JsonObject session : sessions.values()) {
            JsonObject client = client(str(session, "LoginID"));
            if (str(session, "SessionId").equals(query.get("SessionId")) && str(client, "userCode").equals(query.get("id"))) {
                return new JsonPrimitive("true");
            }
        }
        throw new Refusal(401, "false");
    }

    // endregion

    // region quick login (PIN, pattern, fingerprint)

    /**
     * data: Base64 of the app's PEM public key. Answers data.enrypted_data: a new AES key, as
     * Base64 text, encrypted with that key (RSA/ECB/PKCS1Padding) and Base64-encoded.
     */
    private static JsonElement preLogin(JsonObject req, Map<String, String> query) throws GeneralSecurityException {
        PublicKey publicKey;
        try {
            String pem = new String(B64D.decode(str(req, "data")), StandardCharsets.UTF_8);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(B64D.decode(pem.replaceAll("-----[A-Z ]+-----", "").trim())));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return simplified("1", "Invalid public key", null);
        }
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        aesKeys.put(str(req, "d_key"), new SecretKeySpec(key, "AES"));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        JsonObject sealed = new JsonObject();
        sealed.addProperty("enrypted_data", B64E.encodeToString(rsa.doFinal(B64E.encodeToString(key).getBytes(StandardCharsets.UTF_8))));
        return simplified("0", "", sealed);
    }

    /**
     * The envelope of the sealed calls: client_id, d_key, init_vector and data (AES/CBC of the
     * payload with the device's key). Answers code "0", remarks, a new init_vector and the sealed
     * reply; a refusal gives code "1" with the reason as remarks.
     */
    static Route sealed(SealedRoute route) {
        return (req, query) -> {
            SecretKey key = aesKeys.get(str(req, "d_key"));
            JsonObject client = client(str(req, "client_id"));
            if (key == null || client == null) {
                return simplified("1", key == null ? "Key exchange required" : "Invalid client id", null);
            }
            JsonObject reply;
            try {
                String text = aes(Cipher.DECRYPT_MODE, key, str(req, "init_vector"), str(req, "data"));
                reply = route.answer(text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject(),
                        client, str(req, "d_key"));
            } catch (Refusal e) {
                return simplified("1", e.getMessage(), null);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return simplified("1", "The request could not be decrypted", null);
            }
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            String remarks = reply.remove("remarks").getAsString();
            JsonObject out = simplified("0", remarks, null);
            out.addProperty("init_vector", B64E.encodeToString(iv));
            out.addProperty("data", aes(Cipher.ENCRYPT_MODE, key, B64E.encodeToString(iv), reply.toString()));
            return out;
        };
    }

    /** reg_flag and device_regf (Y when registered on this device), salt and type. */
    private static JsonObject checkRegistration(JsonObject in, JsonObject client, String device) {
        if (!client.has("salt")) {
            client.addProperty("salt", token(8));
        }
        JsonObject reg = registration(client, device, false);
        JsonObject reply = new JsonObject();
        reply.addProperty("reg_flag", reg != null ? "Y" : "N");
        reply.addProperty("device_regf", reg != null ? "Y" : "N");
        reply.addProperty("salt", str(client, "salt"));
        reply.addProperty("type", str(reg, "type"));
        reply.addProperty("remarks", "");
        return reply;
    }

    /** login_type PIN, PTR or FIG, mpin (salted hash), password (must be the client's). */
    private static JsonObject register(JsonObject in, JsonObject client, String device) {
        String type = str(in, "login_type");
        checkPassword(client, str(in, "password"));
        if (!type.matches("PIN|PTR|FIG") || (!type.equals("FIG") && str(in, "mpin").isEmpty())) {
            throw new Refusal(200, "Invalid registration details");
        }
        JsonObject reg = new JsonObject();
        reg.addProperty("type", type);
        reg.addProperty("mpin", str(in, "mpin"));
        reg.addProperty("password", str(in, "password"));
        client.getAsJsonObject("quickLogin").add(device, reg);
        return registered(reg, (type.equals("PIN") ? "PIN" : type.equals("PTR") ? "Pattern" : "Fingerprint") + " registered successfully");
    }

    /** login_type and mPin (or mpin): the stored password when they fit the registration. */
    private static JsonObject quickLogin(JsonObject in, JsonObject client, String device) {
        JsonObject reg = registration(client, device, true);
        String pin = in.has("mPin") ? str(in, "mPin") : str(in, "mpin");
        if (!str(in, "login_type").equals(str(reg, "type")) || !pin.equals(str(reg, "mpin"))) {
            throw new Refusal(200, str(reg, "type").equals("PTR") ? "Invalid pattern" : "Invalid mPin");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("password", str(reg, "password"));
        reply.addProperty("remarks", "Login successful");
        return reply;
    }

    /** "-1" leaves a field as it is; login_type PIN/PTR/FIG with mpin changes the method. */
    private static JsonObject updateRegistration(JsonObject in, JsonObject client, String device) {
        JsonObject reg = registration(client, device, true);
        if (!str(in, "password").equals("-1")) {
            checkPassword(client, str(in, "password"));
            reg.addProperty("password", str(in, "password"));
        }
        if (str(in, "login_type").matches("PIN|PTR|FIG")) {
            reg.addProperty("type", str(in, "login_type"));
            reg.addProperty("mpin", str(in, "mpin"));
        }
        return registered(reg, "Quick login updated successfully");
    }

    private static JsonObject deleteRegistration(JsonObject in, JsonObject client, String device) {
        registration(client, device, true);
        client.getAsJsonObject("quickLogin").remove(device);
        JsonObject reply = new JsonObject();
        reply.addProperty("reg_flag", "N");
        reply.addProperty("remarks", "Quick login removed successfully");
        return reply;
    }

    private static JsonObject registration(JsonObject client, String device, boolean required) {
        JsonElement reg = client.getAsJsonObject("quickLogin").get(device);
        if (reg == null && required) {
            throw new Refusal(200, "Quick login is not registered on this device");
        }
        return reg == null ? null : reg.getAsJsonObject();
    }

    private static JsonObject registered(JsonObject reg, String remarks) {
        JsonObject reply = new JsonObject();
        reply.addProperty("reg_flag", "Y");
        reply.addProperty("type", str(reg, "type"));
        reply.addProperty("remarks", remarks);
        return reply;
    }

    private static void checkPassword(JsonObject client, String password) {
        if (!password.equals(str(client, "password"))) {
            throw new Refusal(200, BAD_LOGIN);
        }
    }

    private static JsonObject simplified(String code, String remarks, JsonObject sealed) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("remarks", remarks);
        if (sealed != null) {
            reply.add("data", sealed);
        }
        return reply;
    }

    private static String aes(int mode, SecretKey key, String iv, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(B64D.decode(iv)));
        return mode == Cipher.ENCRYPT_MODE
                ? B64E.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                : new String(cipher.doFinal(B64D.decode(text)), StandardCharsets.UTF_8);
    }

    // endregion

    // region helpers

    /**
     * Wraps a route that needs the session of LoginID, GroupID and TransID (the SessionID sent is
     * the app's RSA-sealed copy, which only the broker could open). Unknown: ResponseObject 112.
     */
    static Route session(SessionRoute route) {
        return (req, query) -> {
            JsonObject session = sessions.get(str(req, "TransID"));
            if (session == null || !str(session, "LoginID").equalsIgnoreCase(str(req, "LoginID"))
                    || !str(session, "GroupID").equals(str(req, "GroupID")) || str(req, "SessionID").isEmpty()) {
                JsonObject refused = response(false, new JsonPrimitive(112));
                refused.addProperty("ResponseCode", 112);
                refused.addProperty("ErrorMessage", "Session expired");
                return refused;
            }
            return route.answer(req, session, client(str(session, "LoginID")));
        };
    }

    static JsonObject response(boolean status, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResponseStatus", status);
        reply.add("ResponseObject", result);
        return reply;
    }

    static JsonObject client(String id) {
        for (JsonElement client : data.getAsJsonArray("clients")) {
            if (str(client.getAsJsonObject(), "id").equalsIgnoreCase(id.trim())) {
                return client.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject question(JsonObject client, String code) {
        for (JsonElement q : client.getAsJsonArray("questions")) {
            if (str(q.getAsJsonObject(), "code").equals(code.trim())) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    /** A member as text; "" when the object or member is missing or null. */
    static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    static int num(JsonObject object, String key) {
        return str(object, key).isEmpty() ? 0 : object.get(key).getAsInt();
    }

    /**
     * The first scrip of the data file (its symbols and derivative contracts, {@link Quotes#scrips})
     * whose fields have these values (pairs of field and value), or null.
     */
    static JsonObject symbol(String... fieldsAndValues) {
        for (JsonObject symbol : Quotes.scrips()) {
            boolean matches = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                matches &= str(symbol, fieldsAndValues[i]).equals(fieldsAndValues[i + 1].trim());
            }
            if (matches) {
                return symbol;
            }
        }
        return null;
    }

    static String token(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return hex.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            // A repeated parameter (Solr's fq) keeps every value, one a line.
            query.merge(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "", (a, b) -> a + "\n" + b);
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // endregion
}
