/*
 * Every public builder starts from a stack of private helpers: body() gives the optional UserId
 * and Source, typed() adds RequestType, session() adds the four session fields, and symbol() adds
 * a security's identity on top of typed(). Many public builders then delegate to a sibling and
 * append fields, so a change to a helper or a delegated builder reaches every caller of it. Gson
 * keeps members in insertion order, so helper fields always come first in the written body.
 * org.json arrays are turned into Gson trees by reparsing their text. createScriptObject alone
 * returns a string and bypasses body().
 */
package com.rs.stoxkart_new.utility;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatVar;

import org.json.JSONArray;

/**
 * Builds the JSON request bodies posted through Service. Each builder returns a flat JsonObject
 * whose fields are named after its arguments. Trading calls carry the session fields LoginID,
 * GroupID, SessionID and TransID. Built with a user id and source, every body also carries UserId
 * and Source. Where several builders post to one endpoint, RequestType tells them apart.
 */
public class RequestObj {

    /**
     * Set only by the two-argument constructor; while it is null, body() adds neither UserId nor
     * Source, so bodies from the no-argument constructor carry only their own fields.
     */
    private String userID;
    /**
     * Written only when userID is non-null; a null source is then still added, as a JSON null
     * member.
     */
    private String source;

    /**
     * Leaves userID null, so no body built from this instance carries UserId or Source.
     */
    public RequestObj() {
    }

    public RequestObj(String userID, String source) {
        this.userID = userID;
        this.source = source;
    }

    /**
     * Returns a fresh object on each call, so a caller can add members to it without affecting any
     * other body.
     */
    private JsonObject body() {
        JsonObject object = new JsonObject();
        // The check is on userID alone and source is not tested: userID "u1" with a null source
        // gives {"UserId":"u1","Source":null}.
        if (userID != null) {
            object.addProperty("UserId", userID);
            object.addProperty("Source", source);
        }
        return object;
    }

    /**
     * RequestType lands straight after UserId and Source and before any field the caller adds,
     * because members keep insertion order.
     */
    private JsonObject typed(String requestType) {
        JsonObject object = body();
        object.addProperty("RequestType", requestType);
        return object;
    }

    /**
     * Always writes LoginID, GroupID, SessionID and TransID in this fixed order, whatever order
     * the public method takes them in; getSposType and getSecInfo take their parameters in a
     * different order but still produce this layout.
     */
    private JsonObject session(String loginID, String groupID, String sessionID, String transID) {
        JsonObject object = body();
        object.addProperty("LoginID", loginID);
        object.addProperty("GroupID", groupID);
        object.addProperty("SessionID", sessionID);
        object.addProperty("TransID", transID);
        return object;
    }

    /**
     * Reads four getters from symbol, so a null symbol throws NullPointerException; the Symbol
     * member is filled from getSymShort.
     */
    private JsonObject symbol(GetSetSymbol symbol, String requestType) {
        JsonObject object = typed(requestType);
        object.addProperty("Exch", symbol.getExch());
        object.addProperty("SecID", symbol.getSecID());
        object.addProperty("Symbol", symbol.getSymShort());
        object.addProperty("ISIN", symbol.getIsin());
        return object;
    }

    /**
     * Writes the org.json array to text and parses that text with Gson, so the result is a
     * separate tree and later changes to the array do not reach the body; a null array throws
     * NullPointerException on toString.
     */
    private JsonElement toGson(JSONArray array) {
        return new JsonParser().parse(array.toString());
    }

    /**
     * The scrip lookup data (request code 207): exchange id, scrip id and segment id.
     */
    public String createScriptObject(int exch, int seg, String scripId) {
        // Uses a bare JsonObject, so UserId and Source are never added even when userID is set.
        // Members are written Exch, ScripId, Segment, not in argument order: exch 1, seg 2,
        // scripId "500" give {"Exch":1,"ScripId":"500","Segment":2}.
        JsonObject object = new JsonObject();
        object.addProperty("Exch", exch);
        object.addProperty("ScripId", scripId);
        object.addProperty("Segment", seg);
        return object.toString();
    }

    // region Login
    public JsonObject getLoginObj(String loginID, String password) {
        // Login and ChangePassword use typed() rather than session(), so they carry LoginID but no
        // GroupID, SessionID or TransID.
        JsonObject object = typed("Login");
        object.addProperty("LoginID", loginID);
        object.addProperty("Password", password);
        return object;
    }

    /**
     * Sends both Password and NewPassword exactly as given; the builder does not compare them or
     * check them for empty values.
     */
    public JsonObject getChangeObj(String loginID, String password, String newPassword) {
        JsonObject object = typed("ChangePassword");
        object.addProperty("LoginID", loginID);
        object.addProperty("Password", password);
        object.addProperty("NewPassword", newPassword);
        return object;
    }

    /**
     * Produces the same body as logOff, generateEcipher, getQuest, getWatchList and the other
     * session-only builders, so nothing in the body tells these requests apart.
     */
    public JsonObject getParamList(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getUnlock(String loginID, String groupID, String sessionID, String transID,
                                String email, String pan, String mobile) {
        // Unblock and ForgotPassword bodies differ only in their RequestType string; both are
        // built by help.
        return help("Unblock", loginID, groupID, sessionID, transID, email, pan, mobile);
    }

    public JsonObject getforgot(String loginID, String groupID, String sessionID, String transID,
                                String email, String pan, String mobile) {
        return help("ForgotPassword", loginID, groupID, sessionID, transID, email, pan, mobile);
    }

    private JsonObject help(String requestType, String loginID, String groupID, String sessionID,
                            String transID, String email, String pan, String mobile) {
        // RequestType is added after the session fields here, so it follows TransID in the written
        // order, whereas in typed() bodies it comes right after UserId and Source.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("RequestType", requestType);
        object.addProperty("Email", email);
        object.addProperty("PAN", pan);
        object.addProperty("Mobile", mobile);
        return object;
    }

    public JsonObject logOff(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject checkAuth(String loginID, String groupID, String sessionID, String transID,
                                String validationOf) {
        // ValidationOf is passed through as given; a null value becomes a JSON null member rather
        // than being rejected.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("ValidationOf", validationOf);
        return object;
    }

    /**
     * generateEcipher and regenerateEcipher build identical bodies for identical arguments.
     */
    public JsonObject generateEcipher(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject regenerateEcipher(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getQuest(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject saveQuest(String loginID, String groupID, String sessionID, String transID,
                                JSONArray answers) {
        // Answers holds a Gson copy of the caller's array made by toGson; sendQueAns builds
        // exactly this body.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.add("Answers", toGson(answers));
        return object;
    }

    public JsonObject authenticateUser(String loginID, String groupID, String sessionID, String transID,
                                       String answer) {
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("Answer", answer);
        return object;
    }

    public JsonObject userReg(String memberID, String mobile) {
        // Built from body() only, with no RequestType and no session fields: just MemberID and
        // Mobile after the optional UserId and Source.
        JsonObject object = body();
        object.addProperty("MemberID", memberID);
        object.addProperty("Mobile", mobile);
        return object;
    }
    // endregion

    // region Push registration (PushNReq)
    public JsonObject checkVersion(String appVersion) {
        // CheckVersion and PushReg use typed() and take no session values.
        JsonObject object = typed("CheckVersion");
        object.addProperty("AppVersion", appVersion);
        return object;
    }

    public JsonObject pushReg(String deviceID, String token, String rmsID, String email, String mobile) {
        // Shares the PushReg RequestType with getNotify, which sends a different set of fields
        // (IMEI, Build, Model, Token, UserType) under it.
        JsonObject object = typed("PushReg");
        object.addProperty("DeviceID", deviceID);
        object.addProperty("Token", token);
        object.addProperty("RMSID", rmsID);
        object.addProperty("Email", email);
        object.addProperty("Mobile", mobile);
        return object;
    }

    public JsonObject getSimplifiedObject(String appVersion, String logic, String imei, String model,
                                          String releaseVersion, String token, char deviceStatus,
                                          boolean isDelete) {
        // deviceStatus goes through addProperty(String, Character), so DeviceStatus is written as
        // a one-character JSON string, while IsDelete is a JSON boolean.
        JsonObject object = typed("Simplified");
        object.addProperty("AppVersion", appVersion);
        object.addProperty("Logic", logic);
        object.addProperty("IMEI", imei);
        object.addProperty("Model", model);
        object.addProperty("ReleaseVersion", releaseVersion);
        object.addProperty("Token", token);
        object.addProperty("DeviceStatus", deviceStatus);
        object.addProperty("IsDelete", isDelete);
        return object;
    }

    public JsonObject getGuestObject(int requestCode, String otp, String loginID) {
        // RequestCode is written as a JSON number and OTP as a string exactly as given, with no
        // trimming or length check.
        JsonObject object = typed("GuestOtp");
        object.addProperty("RequestCode", requestCode);
        object.addProperty("OTP", otp);
        object.addProperty("LoginID", loginID);
        return object;
    }
    // endregion

    public JsonObject getNotify(String imei, String build, String model, String token, String userType) {
        // The device is registered for the signed-in client, as the other builders' bodies carry it.
        JsonObject object = new RequestObj(StatVar.fileName, "A").typed("PushReg");
        object.addProperty("IMEI", imei);
        object.addProperty("Build", build);
        object.addProperty("Model", model);
        object.addProperty("Token", token);
        object.addProperty("UserType", userType);
        return object;
    }

    public JsonObject userInfo(String email, String mobile, String deviceID, String tokenID, String uid,
                               String appVersion, String sessionID) {
        // Carries its own SessionID next to the optional UserId but no LoginID, GroupID or
        // TransID, because it starts from body() rather than session().
        JsonObject object = body();
        object.addProperty("Email", email);
        object.addProperty("Mobile", mobile);
        object.addProperty("DeviceID", deviceID);
        object.addProperty("TokenID", tokenID);
        object.addProperty("UID", uid);
        object.addProperty("AppVersion", appVersion);
        object.addProperty("SessionID", sessionID);
        return object;
    }

    // region Watchlist
    public JsonObject getWatchList(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getScrips(String loginID, String groupID, String sessionID, String transID,
                                String profileID, String profileName) {
        // ProfileID and ProfileName follow the session fields; addWatch, renameWatch and delWatch
        // all start from this body, so a field added here reaches all four.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("ProfileID", profileID);
        object.addProperty("ProfileName", profileName);
        return object;
    }

    public JsonObject addWatch(String loginID, String groupID, String sessionID, String transID,
                               String profileID, String profileName, JSONArray scripList) {
        // ScripList is appended last, after the profile fields supplied by getScrips.
        JsonObject object = getScrips(loginID, groupID, sessionID, transID, profileID, profileName);
        object.add("ScripList", toGson(scripList));
        return object;
    }

    public JsonObject renameWatch(String loginID, String groupID, String sessionID, String transID,
                                  String profileID, String profileName, String newProfileName) {
        JsonObject object = getScrips(loginID, groupID, sessionID, transID, profileID, profileName);
        // Sends both the current ProfileName and NewProfileName, with the new name last.
        object.addProperty("NewProfileName", newProfileName);
        return object;
    }

    public JsonObject delWatch(String loginID, String groupID, String sessionID, String transID,
                               String profileID, String profileName) {
        // For the same arguments, the delete body is identical to the getScrips body.
        return getScrips(loginID, groupID, sessionID, transID, profileID, profileName);
    }

    public JsonObject setDefaultWatch(String loginID, String groupID, String sessionID, String transID,
                                      String profileID) {
        // Sends ProfileID alone, without the ProfileName that the other watchlist builders
        // include.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("ProfileID", profileID);
        return object;
    }
    // endregion

    // region Orders and trade reports
    public JsonObject orderEntry(String participantID, String loginID, String groupID, String sessionID,
                                 String transID, boolean isAMO, boolean isModify, boolean isCancel,
                                 String orderSide, int mktSegID, String scripCode, double orderType,
                                 double prcTick, int buySell, double qty, double discQty, double prc,
                                 double trigPrc, double validity, long clientOrdNo, String inst,
                                 double mktProt, String exOrderNo, String prodType, String sym,
                                 String series, int productType, String gatewayOrdNo, double sLTrigPrc,
                                 double profitOrdPrc, double sLJumpPrc, double lTPJumpPrc, String sposType,
                                 String sectorID, String reserved1, String reserved2, String reserved3,
                                 String reserved4, double sLOrdPrc, String bracketOrdId,
                                 String legIndicator, int bracketOrdModifyBit, String orderTime,
                                 String mainLegGatewayOrdNo) {
        // Writes every argument after the session fields, in parameter order, with no validation
        // or defaults. Many numeric fields are doubles and serialize with a decimal part: qty 10
        // is written "Qty":10.0 and orderType 1 as "OrderType":1.0, while int fields such as
        // BuySell and MktSegID stay whole numbers.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("ParticipantID", participantID);
        object.addProperty("IsAMO", isAMO);
        object.addProperty("IsModify", isModify);
        object.addProperty("IsCancel", isCancel);
        object.addProperty("OrderSide", orderSide);
        object.addProperty("MktSegID", mktSegID);
        object.addProperty("ScripCode", scripCode);
        object.addProperty("OrderType", orderType);
        object.addProperty("PrcTick", prcTick);
        object.addProperty("BuySell", buySell);
        object.addProperty("Qty", qty);
        object.addProperty("DiscQty", discQty);
        object.addProperty("Prc", prc);
        object.addProperty("TrigPrc", trigPrc);
        object.addProperty("Validity", validity);
        // clientOrdNo is a long, so it is written as a whole JSON number with no decimal part.
        object.addProperty("ClientOrdNo", clientOrdNo);
        object.addProperty("Inst", inst);
        object.addProperty("MktProt", mktProt);
        object.addProperty("ExOrderNo", exOrderNo);
        object.addProperty("ProdType", prodType);
        object.addProperty("Sym", sym);
        object.addProperty("Series", series);
        object.addProperty("ProductType", productType);
        object.addProperty("GatewayOrdNo", gatewayOrdNo);
        object.addProperty("SLTrigPrc", sLTrigPrc);
        object.addProperty("ProfitOrdPrc", profitOrdPrc);
        object.addProperty("SLJumpPrc", sLJumpPrc);
        object.addProperty("LTPJumpPrc", lTPJumpPrc);
        object.addProperty("SPOSType", sposType);
        object.addProperty("SectorID", sectorID);
        // The four reserved values are written as given; a null argument becomes a JSON null
        // member.
        object.addProperty("Reserved1", reserved1);
        object.addProperty("Reserved2", reserved2);
        object.addProperty("Reserved3", reserved3);
        object.addProperty("Reserved4", reserved4);
        object.addProperty("SLOrdPrc", sLOrdPrc);
        object.addProperty("BracketOrdId", bracketOrdId);
        object.addProperty("LegIndicator", legIndicator);
        object.addProperty("BracketOrdModifyBit", bracketOrdModifyBit);
        object.addProperty("OrderTime", orderTime);
        object.addProperty("MainLegGatewayOrdNo", mainLegGatewayOrdNo);
        return object;
    }

    /**
     * Same body as orderEntry; isModify or isCancel marks what is asked.
     */
    public JsonObject orderModify(String participantID, String loginID, String groupID, String sessionID,
                                  String transID, boolean isAMO, boolean isModify, boolean isCancel,
                                  String orderSide, int mktSegID, String scripCode, double orderType,
                                  double prcTick, int buySell, double qty, double discQty, double prc,
                                  double trigPrc, double validity, long clientOrdNo, String inst,
                                  double mktProt, String exOrderNo, String prodType, String sym,
                                  String series, int productType, String gatewayOrdNo, double sLTrigPrc,
                                  double profitOrdPrc, double sLJumpPrc, double lTPJumpPrc, String sposType,
                                  String sectorID, String reserved1, String reserved2, String reserved3,
                                  String reserved4, double sLOrdPrc, String bracketOrdId,
                                  String legIndicator, int bracketOrdModifyBit, String orderTime,
                                  String mainLegGatewayOrdNo) {
        // Arguments are forwarded to orderEntry position by position. Many neighbouring parameters
        // share a type (doubles, strings), so swapping two of them would still compile but send
        // wrong values.
        return orderEntry(participantID, loginID, groupID, sessionID, transID, isAMO, isModify, isCancel,
                orderSide, mktSegID, scripCode, orderType, prcTick, buySell, qty, discQty, prc, trigPrc,
                validity, clientOrdNo, inst, mktProt, exOrderNo, prodType, sym, series, productType,
                gatewayOrdNo, sLTrigPrc, profitOrdPrc, sLJumpPrc, lTPJumpPrc, sposType, sectorID,
                reserved1, reserved2, reserved3, reserved4, sLOrdPrc, bracketOrdId, legIndicator,
                bracketOrdModifyBit, orderTime, mainLegGatewayOrdNo);
    }

    public JsonObject getBOrange(String loginID, String groupID, String sessionID, String transID,
                                 String exchange, int mktSegID, String token, String orderType,
                                 String productType, String validity, String buySell, String qty,
                                 String trigPrc, String remark, double limitPrice, double target,
                                 double stopLoss, double trailing, double lastPrice, double ltp) {
        // Unlike orderEntry, Qty, TrigPrc, Validity and BuySell are strings here and go out as
        // JSON strings, while the price fields are doubles.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("Exchange", exchange);
        object.addProperty("MktSegID", mktSegID);
        object.addProperty("Token", token);
        object.addProperty("OrderType", orderType);
        object.addProperty("ProductType", productType);
        object.addProperty("Validity", validity);
        object.addProperty("BuySell", buySell);
        object.addProperty("Qty", qty);
        object.addProperty("TrigPrc", trigPrc);
        object.addProperty("Remark", remark);
        object.addProperty("LimitPrice", limitPrice);
        object.addProperty("Target", target);
        object.addProperty("StopLoss", stopLoss);
        object.addProperty("Trailing", trailing);
        object.addProperty("LastPrice", lastPrice);
        object.addProperty("LTP", ltp);
        return object;
    }

    public JsonObject getCOrange(String loginID, String groupID, String sessionID, String transID,
                                 String exchange, int mktSegID, String token, String orderType,
                                 String productType, String validity, String buySell, String qty,
                                 String trigPrc, String remark, double limitPrice, double target,
                                 double stopLoss, double trailing, double lastPrice, double ltp,
                                 String slidingTrigger) {
        // Builds the full getBOrange body first and appends SlidingTrigger as the last member, so
        // any field added to getBOrange also appears here.
        JsonObject object = getBOrange(loginID, groupID, sessionID, transID, exchange, mktSegID, token,
                orderType, productType, validity, buySell, qty, trigPrc, remark, limitPrice, target,
                stopLoss, trailing, lastPrice, ltp);
        object.addProperty("SlidingTrigger", slidingTrigger);
        return object;
    }

    public JsonObject getSposType(String loginID, String groupID, String symbol, String sessionID,
                                  String transID) {
        // symbol is the third parameter, between groupID and sessionID, yet session() still writes
        // the four session fields first and Symbol after them.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("Symbol", symbol);
        return object;
    }

    public JsonObject getOrdersTrades(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getOrdersTradesbynumber(String loginID, String groupID, String sessionID,
                                              String transID, String orderNo) {
        // OrderNo is a string and is sent unchanged after the session fields.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("OrderNo", orderNo);
        return object;
    }

    public JsonObject getPositions(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getHoldings(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getStockView(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getLimits(String loginID, String groupID, String sessionID, String transID,
                                long amount) {
        // amount is a long, so 5000 is written as the whole number 5000, not 5000.0.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("Amount", amount);
        return object;
    }

    public JsonObject getPeriodicities(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject convertPos(String loginID, String groupID, String sessionID, String transID,
                                 int type, String segment, String symbol, String exchange, long bookID,
                                 String fromProduct, int fromQty, int toQty, String toExchange,
                                 String toProduct) {
        // BookID is a JSON number here because bookID is a long, whereas convertPosbyid sends it
        // as a string. FromQty and ToQty are written as given, with no check that one fits within
        // the other.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("Type", type);
        object.addProperty("Segment", segment);
        object.addProperty("Symbol", symbol);
        object.addProperty("Exchange", exchange);
        object.addProperty("BookID", bookID);
        object.addProperty("FromProduct", fromProduct);
        object.addProperty("FromQty", fromQty);
        object.addProperty("ToQty", toQty);
        object.addProperty("ToExchange", toExchange);
        object.addProperty("ToProduct", toProduct);
        return object;
    }

    public JsonObject convertPosbyid(String bookID, String loginID, String groupID, String sessionID,
                                     String transID) {
        // bookID comes first in this method's parameters but is written after the session fields,
        // as a JSON string.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("BookID", bookID);
        return object;
    }

    public JsonObject Fetchedisdetail(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject Fetchedisqtydetail(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject updateappqty(String loginID, String groupID, String sessionID, String transID,
                                   JSONArray approvedQty) {
        // ApprovedQty holds a Gson copy of the array; updateappqty1 delegates here and so builds
        // the same body.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.add("ApprovedQty", toGson(approvedQty));
        return object;
    }

    public JsonObject updateappqty1(String loginID, String groupID, String sessionID, String transID,
                                    JSONArray approvedQty) {
        return updateappqty(loginID, groupID, sessionID, transID, approvedQty);
    }

    public JsonObject getMktStatus(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject getExchMsg(String loginID, String groupID, String sessionID, String transID,
                                 int mktSegID, int hours) {
        // MktSegID and Hours are ints written as JSON numbers after the session fields.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("MktSegID", mktSegID);
        object.addProperty("Hours", hours);
        return object;
    }

    public JsonObject getContract(String loginID, String groupID, String sessionID, String transID,
                                  int mktSegID, GetSetSymbol symbol) {
        // Of the symbol, only its security id is sent, under Token; mktSegID is supplied
        // separately, and a null symbol throws NullPointerException.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("MktSegID", mktSegID);
        object.addProperty("Token", symbol.getSecID());
        return object;
    }

    public JsonObject getSecInfo(String sessionID, String transID, String loginID, String groupID,
                                 int mktSegID, String token) {
        // The parameters start with sessionID and transID, unlike the other session builders, but
        // are passed to session() in its fixed order. The body has the same layout as
        // getContract's, with Token passed in directly.
        JsonObject object = session(loginID, groupID, sessionID, transID);
        object.addProperty("MktSegID", mktSegID);
        object.addProperty("Token", token);
        return object;
    }
    // endregion

    // region Back office
    public JsonObject getEqLedger(String clientCode) {
        // The two ledger builders use typed() without session fields and differ only in their
        // RequestType string.
        JsonObject object = typed("EquityLedger");
        object.addProperty("ClientCode", clientCode);
        return object;
    }

    public JsonObject getCommLedger(String clientCode) {
        JsonObject object = typed("CommodityLedger");
        object.addProperty("ClientCode", clientCode);
        return object;
    }

    public JsonObject getEqLedDetails(String margin, String mtf, String fromDate, String toDate,
                                      String combinedType, String exchange, String type, String segment,
                                      String clientCode) {
        // Sends no RequestType, unlike the ledger builders above; all nine values are strings
        // written in argument order.
        JsonObject object = body();
        object.addProperty("Margin", margin);
        object.addProperty("MTF", mtf);
        object.addProperty("FromDate", fromDate);
        object.addProperty("ToDate", toDate);
        object.addProperty("CombinedType", combinedType);
        object.addProperty("Exchange", exchange);
        object.addProperty("Type", type);
        object.addProperty("Segment", segment);
        object.addProperty("ClientCode", clientCode);
        return object;
    }

    public JsonObject getBillSummary(String clientCode, String exchange, String billNo, String settlementNo) {
        // BillSummary and NetBill are typed requests, while getBillSummaryOVi below sends
        // ClientCode, Date and Exchange with no RequestType.
        JsonObject object = typed("BillSummary");
        object.addProperty("ClientCode", clientCode);
        object.addProperty("Exchange", exchange);
        object.addProperty("BillNo", billNo);
        object.addProperty("SettlementNo", settlementNo);
        return object;
    }

    public JsonObject getBillNet(String clientCode, String exchange, String date) {
        JsonObject object = typed("NetBill");
        object.addProperty("ClientCode", clientCode);
        object.addProperty("Exchange", exchange);
        object.addProperty("Date", date);
        return object;
    }

    public JsonObject getBillSummaryOVi(String clientCode, String date, String exchange) {
        JsonObject object = body();
        object.addProperty("ClientCode", clientCode);
        object.addProperty("Date", date);
        object.addProperty("Exchange", exchange);
        return object;
    }

    public JsonObject getSettleNo(String clientCode, String exchange, String fromDate, String toDate) {
        // FromDate and ToDate are passed through as strings; no date format or ordering is
        // checked.
        JsonObject object = body();
        object.addProperty("ClientCode", clientCode);
        object.addProperty("Exchange", exchange);
        object.addProperty("FromDate", fromDate);
        object.addProperty("ToDate", toDate);
        return object;
    }

    public JsonObject getDPHolding(String clientCode) {
        // getDPHolding and getStockList build the same body, holding only ClientCode.
        JsonObject object = body();
        object.addProperty("ClientCode", clientCode);
        return object;
    }

    public JsonObject getStockList(String clientCode) {
        JsonObject object = body();
        object.addProperty("ClientCode", clientCode);
        return object;
    }

    public JsonObject getStockListDetails(String clientCode, String security) {
        // Starts from getStockList, so ClientCode comes before Security.
        JsonObject object = getStockList(clientCode);
        object.addProperty("Security", security);
        return object;
    }

    public JsonObject getPositionBackOffice(String toDate, String clientCode) {
        JsonObject object = body();
        object.addProperty("ToDate", toDate);
        object.addProperty("ClientCode", clientCode);
        return object;
    }

    public JsonObject getTradeList(String date, String exchange, String clientCode) {
        JsonObject object = body();
        object.addProperty("Date", date);
        object.addProperty("Exchange", exchange);
        object.addProperty("ClientCode", clientCode);
        return object;
    }

    public JsonObject getMutFundID(String loginID) {
        // Serves as the base for several builders: callupi, getPortfolioLogin and getPortfolioData
        // return this body unchanged, and getPortTransact adds Security to it.
        JsonObject object = body();
        object.addProperty("LoginID", loginID);
        return object;
    }

    public JsonObject callupi(String loginID) {
        return getMutFundID(loginID);
    }

    public JsonObject initiatePayment(String bankAccount, String vpa, int amount, String remark,
                                      String loginID) {
        JsonObject object = body();
        object.addProperty("BankAccount", bankAccount);
        object.addProperty("VPA", vpa);
        // amount is an int, so this body can only carry whole amounts; 250 is written as 250.
        object.addProperty("Amount", amount);
        object.addProperty("Remark", remark);
        object.addProperty("LoginID", loginID);
        return object;
    }

    public JsonObject checkStatus(String orderNo, String refId) {
        // OrderNo and RefId are sent as given, without a RequestType or session fields.
        JsonObject object = body();
        object.addProperty("OrderNo", orderNo);
        object.addProperty("RefId", refId);
        return object;
    }
    // endregion

    // region Portfolio and risk profile
    public JsonObject getPortfolioLogin(String loginID) {
        return getMutFundID(loginID);
    }

    public JsonObject getPortfolioData(String loginID) {
        return getMutFundID(loginID);
    }

    public JsonObject getPortTransact(String loginID, String security) {
        JsonObject object = getMutFundID(loginID);
        object.addProperty("Security", security);
        return object;
    }

    public JsonObject getProfile(int amount, String horizon, String portfolioType) {
        // Amount is an int written as a JSON number; Horizon and PortfolioType are strings passed
        // unchanged.
        JsonObject object = body();
        object.addProperty("Amount", amount);
        object.addProperty("Horizon", horizon);
        object.addProperty("PortfolioType", portfolioType);
        return object;
    }

    public JsonObject riskUserData(String loginID, String groupID, String sessionID, String transID) {
        return session(loginID, groupID, sessionID, transID);
    }

    public JsonObject sendQueAns(String loginID, String groupID, String sessionID, String transID,
                                 JSONArray answers) {
        // Delegates to saveQuest, so Answers follows the session fields.
        return saveQuest(loginID, groupID, sessionID, transID, answers);
    }
    // endregion

    // region Market data
    public JsonObject getMovers(int requestCode, int indicator, int exch, int sectorCode, int seg,
                                String type) {
        // All six values are written as given, without a RequestType; Type is the only string
        // among them.
        JsonObject object = body();
        object.addProperty("RequestCode", requestCode);
        object.addProperty("Indicator", indicator);
        object.addProperty("Exch", exch);
        object.addProperty("SectorCode", sectorCode);
        object.addProperty("Seg", seg);
        object.addProperty("Type", type);
        return object;
    }

    public JsonObject getAdvDec(int secIdxCode, String exch) {
        JsonObject object = body();
        object.addProperty("SecIdxCode", secIdxCode);
        object.addProperty("Exch", exch);
        return object;
    }

    public JsonObject getBulkB(int requestCode) {
        // getBulkB and getIpo both send RequestCode as a number, and getIpo adds Type.
        JsonObject object = body();
        object.addProperty("RequestCode", requestCode);
        return object;
    }

    public JsonObject getIpo(int requestCode, String type) {
        JsonObject object = body();
        object.addProperty("RequestCode", requestCode);
        object.addProperty("Type", type);
        return object;
    }

    public JsonObject getFiiDii() {
        // The body holds only RequestType FiiDii, plus the optional UserId and Source.
        return typed("FiiDii");
    }

    public JsonObject getCorpData() {
        // When built with the no-argument constructor, this body is the empty object {}.
        return body();
    }

    public JsonObject getIndexObject(int indexCode) {
        // Wraps the single indexCode in a one-element array and fixes Exch and Seg to 0 and
        // SecIdxCode to -1. With indexCode 7 and no userID, the body is
        // {"Exch":0,"Seg":0,"ScripIdLst":[7],"SecIdxCode":-1}.
        JsonObject object = body();
        JsonArray scrips = new JsonArray();
        scrips.add(indexCode);
        object.addProperty("Exch", 0);
        object.addProperty("Seg", 0);
        object.add("ScripIdLst", scrips);
        object.addProperty("SecIdxCode", -1);
        return object;
    }

    public JsonObject getIndexScrip(int secIdxCode, String exch) {
        JsonObject object = typed("IndexScrip");
        object.addProperty("SecIdxCode", secIdxCode);
        object.addProperty("Exch", exch);
        return object;
    }

    public JsonObject getIndexcomposition(int requestCode, int exch, int secIdxCode, String enc) {
        // Enc is passed through as given, after RequestCode, Exch and SecIdxCode.
        JsonObject object = typed("IndexComposition");
        object.addProperty("RequestCode", requestCode);
        object.addProperty("Exch", exch);
        object.addProperty("SecIdxCode", secIdxCode);
        object.addProperty("Enc", enc);
        return object;
    }

    public JsonObject getTokenSearch(String symbol, String inst) {
        // Symbol and Inst are sent unchanged, with no trimming or case change.
        JsonObject object = typed("TokenSearch");
        object.addProperty("Symbol", symbol);
        object.addProperty("Inst", inst);
        return object;
    }

    public JsonObject getFutures(int exchID, int segID, long token) {
        // Token is a long, written as a whole JSON number.
        JsonObject object = typed("Futures");
        object.addProperty("ExchID", exchID);
        object.addProperty("SegID", segID);
        object.addProperty("Token", token);
        return object;
    }

    public JsonObject getOptions(int exchID, int segID, String secID, String expiry) {
        // Sends Expiry as a string under RequestType Options, whereas getOptionsnew sends no
        // RequestType and writes Expiry as a long number, so the two bodies differ.
        JsonObject object = typed("Options");
        object.addProperty("ExchID", exchID);
        object.addProperty("SegID", segID);
        object.addProperty("SecID", secID);
        object.addProperty("Expiry", expiry);
        return object;
    }

    public JsonObject getOptionsnew(int exchID, int segID, String secID, long expiry) {
        JsonObject object = body();
        object.addProperty("ExchID", exchID);
        object.addProperty("SegID", segID);
        object.addProperty("SecID", secID);
        object.addProperty("Expiry", expiry);
        return object;
    }

    public JsonObject getTimeSales(String exch, String expCode, String inst, String optnType, String seg,
                                   String strkPrc, String symbol, String series) {
        // Every value here is a string, including StrkPrc and Seg, so numbers passed as text go
        // out quoted.
        JsonObject object = body();
        object.addProperty("Exch", exch);
        object.addProperty("ExpCode", expCode);
        object.addProperty("Inst", inst);
        object.addProperty("OptnType", optnType);
        object.addProperty("Seg", seg);
        object.addProperty("StrkPrc", strkPrc);
        object.addProperty("Symbol", symbol);
        object.addProperty("Series", series);
        return object;
    }

    public JsonObject getTech(String exch, String segID, JSONArray scripIDs) {
        // Reuses the ScripIdLst key from getIndexObject but fills it from the caller's org.json
        // array through toGson; Exch and SegID are strings here.
        JsonObject object = body();
        object.addProperty("Exch", exch);
        object.addProperty("SegID", segID);
        object.add("ScripIdLst", toGson(scripIDs));
        return object;
    }

    public JsonObject getPeers(String exchID, String segID, String secID) {
        // ExchID, SegID and SecID are strings here, whereas getFutures and getOptions take the
        // exchange and segment ids as ints.
        JsonObject object = body();
        object.addProperty("ExchID", exchID);
        object.addProperty("SegID", segID);
        object.addProperty("SecID", secID);
        return object;
    }

    public JsonObject getDelDetails(String exchange, String symbol, String secID) {
        JsonObject object = typed("DeliveryDetails");
        object.addProperty("Exchange", exchange);
        object.addProperty("Symbol", symbol);
        object.addProperty("SecID", secID);
        return object;
    }

    public JsonObject getLongShortBuild(int exchID, int segID, int buildType) {
        // All three values are ints written as JSON numbers, with no RequestType.
        JsonObject object = body();
        object.addProperty("ExchID", exchID);
        object.addProperty("SegID", segID);
        object.addProperty("BuildType", buildType);
        return object;
    }

    public JsonObject getPremiumDiscount(int segID, String inst, String flag, int underlyingID) {
        // UnderlyingID is written as a number and Flag as a string, both unchanged.
        JsonObject object = body();
        object.addProperty("SegID", segID);
        object.addProperty("Inst", inst);
        object.addProperty("Flag", flag);
        object.addProperty("UnderlyingID", underlyingID);
        return object;
    }

    public JsonObject getMF(String category, String subCategory, String period) {
        // The three filters are strings sent unchanged; a null one becomes a JSON null member.
        JsonObject object = body();
        object.addProperty("Category", category);
        object.addProperty("SubCategory", subCategory);
        object.addProperty("Period", period);
        return object;
    }
    // endregion

    // region Fundamentals and news (FData)
    public JsonObject getOverviewFundamental(GetSetSymbol symbol) {
        // getOverviewFundamental and getShareHold differ only in their RequestType; both carry the
        // four identity fields added by symbol().
        return symbol(symbol, "Overview");
    }

    public JsonObject getShareHold(GetSetSymbol symbol) {
        return symbol(symbol, "ShareHolding");
    }

    public JsonObject getPNL(GetSetSymbol symbol, int requestCode) {
        // RequestCode is appended after the symbol fields, so it is the last member.
        JsonObject object = symbol(symbol, "PnL");
        object.addProperty("RequestCode", requestCode);
        return object;
    }

    public JsonObject getCompanyInfo(int exchID, String secID) {
        // Takes the exchange as an int and the security id as a string, unlike symbol(), which
        // reads both from a GetSetSymbol.
        JsonObject object = typed("CompanyInfo");
        object.addProperty("ExchID", exchID);
        object.addProperty("SecID", secID);
        return object;
    }

    public JsonObject getCorpNews(String section) {
        // getCorpNews and getCorpNewsSector both use typed(); only getCorpNews adds Section.
        JsonObject object = typed("CorpNews");
        object.addProperty("Section", section);
        return object;
    }

    public JsonObject getCorpNewsSector() {
        return typed("CorpNewsSector");
    }

    public JsonObject newsObj(String exchangeID, String symbol, String section, int pageNo, int pageSize,
                              String key) {
        // PageNo and PageSize are ints passed unchanged; no lower bound or page limit is enforced
        // here.
        JsonObject object = body();
        object.addProperty("ExchangeID", exchangeID);
        object.addProperty("Symbol", symbol);
        object.addProperty("Section", section);
        object.addProperty("PageNo", pageNo);
        object.addProperty("PageSize", pageSize);
        object.addProperty("Key", key);
        return object;
    }

    public JsonObject lmBotNewsObj(String pnCode, String pnConID, String date, int from, int to,
                                   String clientID) {
        // From and To are ints written as given; the builder does not check that from is below to.
        JsonObject object = body();
        object.addProperty("PNCode", pnCode);
        object.addProperty("PNConID", pnConID);
        object.addProperty("Date", date);
        object.addProperty("From", from);
        object.addProperty("To", to);
        object.addProperty("ClientID", clientID);
        return object;
    }

    public JsonObject getPnMainObj(String clientID, int requestCode) {
        // Sends ClientID and RequestCode without a RequestType, after the optional UserId and
        // Source.
        JsonObject object = body();
        object.addProperty("ClientID", clientID);
        object.addProperty("RequestCode", requestCode);
        return object;
    }
    // endregion

    // region Alerts
    public JsonObject getAlerts() {
        // AlertList carries nothing beyond RequestType and the optional UserId and Source.
        return typed("AlertList");
    }

    public JsonObject getAlertsObj(String scripID, String message, int exch, int seg, String condition,
                                   String alertPrice) {
        // ScripId and AlertPrice are strings while Exch and Seg are ints; deleteAlertObj builds on
        // this body.
        JsonObject object = typed("AlertAdd");
        object.addProperty("ScripId", scripID);
        object.addProperty("Message", message);
        object.addProperty("Exch", exch);
        object.addProperty("Seg", seg);
        object.addProperty("Condition", condition);
        object.addProperty("AlertPrice", alertPrice);
        return object;
    }

    public JsonObject deleteAlertObj(String alertID, String scripID, String message, int exch, int seg,
                                     String condition, String alertPrice) {
        // Starts from the AlertAdd body, then sets RequestType again. Gson replaces the existing
        // member, so the body keeps a single RequestType, now AlertModify, still placed before
        // ScripId, and AlertID is appended last.
        JsonObject object = getAlertsObj(scripID, message, exch, seg, condition, alertPrice);
        object.addProperty("RequestType", "AlertModify");
        object.addProperty("AlertID", alertID);
        return object;
    }

    public JsonObject deleteAlert(String alertID) {
        // Sends AlertID with RequestType AlertDelete only, unlike deleteAlertObj, which also
        // carries the full set of alert fields.
        JsonObject object = typed("AlertDelete");
        object.addProperty("AlertID", alertID);
        return object;
    }
    // endregion
}
