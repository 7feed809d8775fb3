/*
 * Central network layer: static base URLs, Retrofit proxies of the Paths interface and three
 * asynchronous request flows whose results go to overridable hook methods. Each factory method
 * derives an OkHttp client from one shared client with its own timeouts and binds a Paths proxy to
 * a base URL read at that moment, so pointAt must run before proxies are built. solar sends a Solr
 * query. simplifiedApiCall and simplifiedCheckReg post an encrypted header to a chosen
 * simplified-login path. All results arrive through the return* hooks, which a subclass overrides,
 * and the simplified flows first store the server's remarks in a shared instance field.
 */
package com.rs.stoxkart_new.network;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.GetSetRsrchModel;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestHeader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rs.cyrpto.CryptoLib;

/**
 * Class which creates retrofit interface object and return paths interface.
 * This interface is use to make api call with interface instance which retrofit create.
 * call post, get etc request and parse response in call back methods
 * Override the call back method or adds the listener on any call and override the methods in which call is called.
 * Override the failure call back as it return when call fails or response is not get from server or internet is off or its slow
 * for success you will get response in entity/model class provided in method as parameter with Call class.(ex. Call<JsonArrayResponse> jsonArray(@Body JsonObject jobj);)
 * on getting response parse where you call service method. In which class you call service method override the on response(Call,retrofit.Response)
 */

public class Service {

    /**
     * Plain constants with values 1 and 2; solar and its callbacks dispatch on the reqID the
     * caller passes, not on these fields.
     */
    public final int isinID = 1;
    public final int isinID1 = 2;
    public String ISIN = "ISIN_code_s";
    /**
     * Every static non-final String from here down is rewritten in place by pointAt, so the
     * getters and factories below, which read these fields at call time, see the rewritten host.
     */
    public static String analyticUrl="http://node1.tradeapp.example:8989/DataPub/api/SData/";
    public static String analyticUrlopt="http://charts.partnerfeed.example/Datapub/api/SData/";
    public static String newSearch="http://node1.tradeapp.example:8989/DataPub/api/SData/";
    /**
     * Private, but pointAt still rewrites it because it reads getDeclaredFields and calls
     * setAccessible; getService and getServiceSession bind to it.
     */
    private static String smcUrl = "https://gateway.tradeapp.example/FinService/";
    public static String staticData="http://analytics.marketdata.example:8080/StaticPub/api/";
    public static String masterDataUrl="http://analytics.marketdata.example:8080/StaticPub/api/SD/";
    public static String uat="http://uat.marketdata.example:80/StaticPub/api/";
    public static String fundamentalUrl="https://analytics.marketdata.example/FundamentalService/api/FS/";
    public static String fundamentalUrl_uat="http://uat.marketdata.example/FundamentalService/api/FS/";
    public static String riskProfile="http://203.0.113.20:11051/PortfolioAPI.svc/";
    public static String paymentInitiate="http://portfolio.brokerhouse.example:11051/PAYUPI.svc/";
    public static String paymentUPI="http://203.0.113.20:11051/StockSip.svc/";
    public static String paymentStatus="http://portfolio.brokerhouse.example:11051/PAYUPI.svc/";
    public static String bankdetail="http://203.0.113.20:11051/BackOffice.svc/";
    public static String lmBotNews="https://analytics.marketdata.example/RNService/api/LMNews/";
    public static String mutualfundnew="http://api.brokerhouse.example:11051/backOffice.svc/";
    public static String pushNotification="http://node2.tradeapp.example:8989/PushNoti/api/PN/";
    public static String newsAll="http://news.marketdata.example:8080/RNService/api/RN/";
    public static String fundtransfer="https://trade.tradeapp.example/Inetnet/";
    public static String applyipo = "https://api.brokerhouse.example:8091/BackOfficeAPI/PortfolioAPI.svc/";
    public static String derivative_Scanners="http://charts.partnerfeed.example/DataPub/api/DRVScan/";
    /**
     * Has no http, https or ws prefix, so pointAt's pattern check leaves it unchanged.
     */
    public static String deviceKey = "DEVICEKEY";
    public static String hosted="http://analytics.marketdata.example:8080/FundamentalService/api/";
    public static String solr="http://data.marketdata.example/solr/";
    public static String solroptn="http://data.marketdata.example/solr/scrip/";
    public static String pushUrl="http://node2.tradeapp.example:8989/PushNoti/api/PN/";
    public static String pnRsrchUrl="http://node2.tradeapp.example:8989/MPnResrchServices/api/";
    public static String backofficeUrl="http://203.0.113.10:11050/MobService.svc/";
    public static String portfolioUrl="http://portfolio.brokerhouse.example:11051/PortfolioAPI.svc/";
    public static String tickPub="http://node2.tradeapp.example:8989/TickPub/api/Tick/";
    public static String tickPubPL="http://203.0.113.30/TickPub/api/Tick/";
    public static String chartHtmlUrl = "https://chart.tradeapp.example/V6.3/chartw.html";
    public static String simplifiedLogin="http://node2.tradeapp.example:8989/Simplified_log/api/Simplified/";
    public static String webSocket="ws://wsfeed.marketdata.example:8861";
    /**
     * Relative path values for Paths.simplified; being final, pointAt skips them, and they do not
     * match its URL pattern anyway.
     */
    public static final String regSimplified = "Register";
    public static final String preRequestCont = "PreLogin";
    public static final String loginSimplified = "Login";
    public static final String verifySimplified = "Verify";
    public static final String checkReqCont = "Check_Reg";
    public static final String updateSimplified = "Update_user";
    public static final String deleteSimplified = "Delete";
    /**
     * Set by the simplified-flow callbacks from each response's remarks before a hook is called,
     * so it holds the latest response's value and is overwritten on every reply.
     */
    String remarks;
    /** Each request's client is built from this one, so all share its connection pool and threads. */
    private static final OkHttpClient sharedClient = new OkHttpClient();

    /**
     * Points every base URL above at one server given as host:port, each keeping its path, and the
     * WebSocket feed at the same host on the next port. MyApplication calls it with the app.server
     * system property when it is set.
     */
    public static void pointAt(String server) {
        // getDeclaredFields also returns instance fields and constants, which the checks below
        // filter out.
        for (java.lang.reflect.Field field : Service.class.getDeclaredFields()) {
            try {
                // Only static, non-final String fields qualify, so ISIN, remarks and the final
                // path constants are never touched.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                        && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    // Needed for private fields such as smcUrl; without it, reading or writing
                    // them throws IllegalAccessException.
                    field.setAccessible(true);
                    String url = (String) field.get(null);
                    if (url != null && url.matches("(https?|ws)://.*")) {
                        // The port is everything after the last colon, plus one, swapped in for
                        // the trailing ":digits": "h:8080" gives "h:8081". If server has no
                        // numeric port, parseInt throws NumberFormatException, which this catch
                        // does not handle, so it escapes pointAt.
                        String feed = server.replaceFirst(":\\d+$", ":" + (Integer.parseInt(server.replaceFirst(".*:", "")) + 1));
                        field.set(null, url.replaceFirst("^(https?|ws)://[^/]*", url.startsWith("ws") ? "ws://" + feed : "http://" + server));
                    }
                }
            } catch (IllegalAccessException e) {
                // Rethrown unchecked; fields rewritten before the failure keep their new values.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Concatenated on each call, so the result follows any earlier pointAt.
     */
    public static String getScripData()
    {
        String ScripData =analyticUrl+"ScripData";

        return ScripData;
    }

    /**
     * The method shares its name with the static field it reads; Java keeps field and method names
     * apart.
     */
    public static String newSearch(){
        String searchHead=newSearch+"ScripData";
        return searchHead;
    }
    /**
     * Same pattern as getScripData on the analytics base, here for the Quotes endpoint.
     */
    public static String getQuotes()
    {
        String Quotes =analyticUrl+"Quotes";
        return Quotes;
    }
    /**
     * Uses the analytics base; getLiveFeedTick below builds the same endpoint name on the tick
     * base.
     */
    public static String getLiveFeed()
    {
        String LiveFeed =analyticUrl+"LiveFeed";
        return LiveFeed;
    }
    /**
     * Built on tickPub, not analyticUrl, so the tick service and the analytics service can be
     * pointed at different hosts.
     */
    public static String getLiveFeedTick(){
        String LiveFeed =tickPub+"LiveFeed";
        return LiveFeed;
    }
    /**
     * Returns the EODReports endpoint of the analytics base.
     */
    public static String getCorpReport()
    {
        String EODReports =analyticUrl+"EODReports";
        return EODReports;
    }
    /**
     * Returns the Markets endpoint of the analytics base.
     */
    public static String getAdvDec()
    {
        String Trending =analyticUrl+"Markets";
        return Trending;
    }
    /**
     * The argument is appended after "?" unchanged, so the caller must pass an already-encoded
     * query string such as "a=1&b=2"; nothing is escaped here.
     */
    public static String fundTransfer(String url)
    {

        String fund =fundtransfer+"UserAuthentication/AuthenticateUser.aspx?"+url;
        return fund;
    }

    /**
     * Retrofit endpoint definitions, resolved against the base url of the client that creates them.
     */
    public interface Paths {

        /**
         * Three methods post to PushNReq with different declared types (JsonObject, String,
         * Integer); Gson converts the body to whichever type the called method declares.
         */
        @POST("PushNReq")
        Call<JsonObject> checkVersion(@Body JsonObject jobj);

        @POST("NetNet/LogOff")
        Call<JsonObject> logOff(@Body JsonObject jobj);

        @POST("PushNReq")
        Call<String> pushNoti(@Body JsonObject jobj);

        @POST("ClntSettlementNet")
        Call<JsonObject> settleNo(@Body JsonObject jobj);

        @POST("ClntDayNet")
        Call<JsonObject> totalOVI(@Body JsonObject jobj);

        @POST("ClntDayNet_Com")
        Call<JsonObject> billsummary(@Body JsonObject jobj);

        @POST("CLNTNETBILL")
        Call<JsonObject> billsummaryEq(@Body JsonObject jobj);

        @POST("DPHolding")
        Call<JsonObject> dpholding(@Body JsonObject jobj);

        @POST("Trading/GetHoldingPortfolio")
        Call<JsonObject> holdings(@Body JsonObject jobj);

        @POST("Trading/GetOrderBook")
        Call<JsonObject> orders(@Body JsonObject jobj);

        @POST("Trading/GetTradeBook")
        Call<JsonObject> trades(@Body JsonObject jobj);

        @POST("Trading/GetNetPosition")
        Call<JsonObject> positions(@Body JsonObject jobj);

        @POST("Trading/RenameMarketWatchProfile")
        Call<JsonObject> renameMarketWatch(@Body JsonObject jobj);

        @POST("Trading/GetProfileList")
        Call<JsonObject> watchList(@Body JsonObject jobj);

        @POST("Trading/GetProfileScrips")
        Call<JsonObject> watchListScrips(@Body JsonObject jobj);


        @POST("Trading/GetStockView")
        Call<JsonObject> getStockView(@Body JsonObject jobj);
        @POST("Trading/SaveMarketWatchProfile")
        Call<JsonObject> addMarketWatch(@Body JsonObject jobj);

        @POST("Trading/RemoveMarketWatchProfile")
        Call<JsonObject> delWatch(@Body JsonObject jobj);

        @POST("Trading/SetDefaultProfile")
        Call<JsonObject> setDefaultWatch(@Body JsonObject jobj);

        @POST("Trading/SendOrderRequest")
        Call<JsonObject> orderEntry(@Body JsonObject jobj);

        @POST("Trading/GetUniversalLookUpData")
        Call<JsonObject> sposType(@Body JsonObject jobj);

        /**
         * The whole relative path comes from the argument, normally one of the simplified
         * constants; Retrofit percent-encodes it, so a "/" inside the value would not act as a
         * path separator.
         */
        @POST("{path}")
        Call<JsonObject> simplified(@Body JsonObject jobj, @Path(value = "path") String path);

        @POST("Trading/FetchMarginPlusParams")
        Call<JsonObject> CORange(@Body JsonObject jobj);

        @POST("Trading/ComputeBracketOrderRange")
        Call<JsonObject> BORange(@Body JsonObject jobj);

        @POST("Trading/UpdateEDISApprovedQuantity")
        Call<JsonObject> getedisappqty(@Body JsonObject jobj);

        @POST("Trading/FetchEDISConfigDetails")
        Call<JsonObject> getedisconfigfetch(@Body JsonObject jobj);

        @POST("Trading/FetchEDISQuantityDetails")
        Call<JsonObject> getedisqtyfetch(@Body JsonObject jobj);

        @POST("Trading/InsertEDISReqResponse")
        Call<JsonObject> getinsertedisappqty(@Body JsonObject jobj);

        @POST("Trading/GetAdvanceFundsView")
        Call<JsonObject> limits(@Body JsonObject jobj);

        @POST("NetNet/AuthenticateUser")
        Call<JsonObject> authenticateuser(@Body JsonObject jobj);

        @POST("NetNet/GetSecretQuestions")
        Call<JsonObject> quest(@Body JsonObject jobj);

        @POST("NetNet/GetForgotPasswordParamList")
        Call<JsonObject> paramlist(@Body JsonObject jobj);

        @POST("NetNet/SendForgotpwdRequest")
        Call<JsonObject> help(@Body JsonObject jobj);

        @POST("NetNet/SaveUserQuestionMapping")
        Call<JsonObject> savequest(@Body JsonObject jobj);

        @POST("NetNet/GenerateECipher ")
        Call<JsonObject> generateEcipher(@Body JsonObject jobj);

        @POST("NetNet/ReGenerateECipher  ")
        Call<JsonObject> regenerateEcipher(@Body JsonObject jobj);

        @POST("Trading/GetContractInfo")
        Call<JsonObject> getContractInfo(@Body JsonObject jobj);

        @POST("Trading/SendPosConvRequest")
        Call<JsonObject> getConvertPos(@Body JsonObject jobj);

        @POST("Trading/CheckPositionConversionStatus")
        Call<JsonObject> getConvertPosbyid(@Body JsonObject jobj);

        @POST("noticlient/GetGenMsg")
        Call<JsonArray> gnrlMsgs(@Body JsonObject jobj);

        /**
         * Gson maps each element of the JSON array body onto a GetSetRsrchModel, so the server's
         * field names must match that model.
         */
        @POST("noticlient/GetResearchMsg")
        Call<List<GetSetRsrchModel>> rsrchMsgs(@Body JsonObject jobj);

        @POST("Trading//GetBrokerMessages")
        Call<JsonObject> brokerMsg(@Body JsonObject jobj);

        @POST("Trading/GetPeriodicitesForFundsSummary")
        Call<JsonObject> periodicities(@Body JsonObject jobj);

        @POST("NetNet/Login")
        Call<JsonObject> login(@Body JsonObject jobj);

        /**
         * ScripData is also declared returning JsonObject (getBuySell) and JsonArray
         * (scripSearch); if the body's top-level shape differs from the declared type, conversion
         * fails and Retrofit calls onFailure instead of onResponse.
         */
        @POST("ScripData")
        Call<JsonArray> tokenSearch(@Body JsonObject jobj);

        @POST("Alert")
        Call<JsonArray> alert(@Body JsonObject jobj);

        @POST("Alert")
        Call<String> alertsString(@Body JsonObject jobj);

        @POST("StaticScanner/GetScripDet")
        Call<JsonArray> tech(@Body JsonObject jobj);

        @POST("Quotes")
        Call<JsonObject> futIndicesData(@Body JsonObject jobj);
        /**
         * A relative path with a leading segment is appended to the base URL's path, so this needs
         * a base that does not already end in SD/.
         */
        @POST("SD/StaticData")
        Call<JsonArray> fiiDii(@Body JsonObject jobj);

        @POST("getfinled")
        Call<JsonObject> eqledDetails(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonObject> getRsCountData(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> highLowData(@Body JsonObject jobj);

        @POST("Markets")
        Call<JsonArray> advDecline(@Body JsonObject jobj);

        @POST("Quotes")
        Call<JsonArray> fiveDayDelivery(@Body JsonObject jobj);

        @POST("PreNDis")
        Call<JsonArray> premiumDiscount(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> strongWeakData(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> resistanceSupportData(@Body JsonObject jobj);

        @POST("StockList")
        Call<JsonObject> stockList(@Body JsonObject jobj);

        @POST("StockDetail")
        Call<JsonObject> stockListDetails(@Body JsonObject jobj);

        @POST("Stratergy")
        Call<JsonArray> indicesData(@Body JsonObject jobj);

        @POST("Stratergy")
        Call<JsonArray> bullishData(@Body JsonObject jobj);

        @POST("Stratergy")
        Call<JsonArray> deltaData(@Body JsonObject jobj);

        @POST("Stratergy")
        Call<JsonArray> neutralData(@Body JsonObject jobj);

        @POST("MF/MFData")
        Call<JsonArray> MF(@Body JsonObject jobj);

        @POST("ClientInfo")
        Call<JsonObject> mutualfund(@Body JsonObject jobj);
        @POST("FData")
        Call<JsonArray> corpNews(@Body JsonObject jobj);

        @POST("BuilDS")
        Call<JsonArray> longShortBuild(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> openVsHighLowData(@Body JsonObject jobj);

        @POST("FData")
        Call<JsonArray> fundamental(@Body JsonObject jobj);

        @POST("FData")
        Call<JsonArray> companyInfo(@Body JsonObject jobj);

        @POST("SD/EODReports")
        Call<JsonArray> corpData(@Body JsonObject jobj);

        @POST("SD/StockDetails")
        Call<JsonArray> peers(@Body JsonObject jobj);

        @POST("ScripData")
        Call<JsonObject> getBuySell(@Body JsonObject jobj);
        @POST("LiveFeed")
        Call<JsonArray> requestIndex(@Body JsonObject jobj);
        @POST("MastersData")
        Call<JsonArray> masterData(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> topGainers(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> spreadChangesData(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> riseFallUp(@Body JsonObject jobj);

        @POST("Trading/ScripDetails")
        Call<JsonObject> getSecInfo(@Body JsonObject jobj);

        @POST("Alert")
        Call<JsonObject> alerts(@Body JsonObject jobj);

        @POST("PushNReq")
        Call<String> pushReg(@Body JsonObject jobj);

        @POST("IPO")
        Call<JsonArray> iPO(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> extraCrktBreakData(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> circuitBreakersData(@Body JsonObject jobj);

        @POST("GetData")
        Call<JsonArray> unusualPotentialVolumeData(@Body JsonObject jobj);
        @POST("GetToken")
        Call<String> ipo(@Body JsonObject jobj);

        @POST("ScripWiseTran")
        Call<JsonObject> getPortTransact(@Body JsonObject jobj);
        @POST("GetRNewsAll")
        Call<JsonArray> allNews(@Body JsonObject jobj);
        @POST("PhcFundScrip")
        Call<JsonObject> getProData(@Body JsonObject jobj);

        @POST("NetNet/SaveRiskProfile")
        Call<JsonObject> saveRiskProfile(@Body JsonObject jobj);

        @POST("NetNet/RiskProfileQuestionnaire")
        Call<JsonObject> getprofque(@Body JsonObject jobj);

        @POST("NetNet/SetAuthenticationStatus")
        Call<JsonObject> checkAuth(@Body JsonObject jobj);

        @POST("NetNet/UserRiskProfile")
        Call<JsonObject> getriskUserData(@Body JsonObject jobj);

        /**
         * The response body must be a bare JSON number for Gson to convert it to Integer.
         */
        @POST("PushNReq")
        Call<Integer> getValidOtp(@Body JsonObject jobj);

        @POST("PortfolioSummary")
        Call<JsonObject> getPortfolioData(@Body JsonObject jobj);

        /**
         * Each map entry becomes one query parameter; solar passes a LinkedHashMap, so q, the
         * optional field filter, rows and sort are sent in insertion order.
         */
        @GET("select")
        Call<JsonObject> solrObj(@QueryMap LinkedHashMap<String, String> map );

        /**
         * Each element of the list is sent as a separate fq parameter, giving several filter
         * queries in one request.
         */
        @GET("select")
        Call<JsonObject> solrObjS(@QueryMap HashMap<String,String> map,@Query("fq")List<String> filter);

        @POST("UserLoginInfo")
        Call<JsonObject> userInfo(@Body JsonObject jobj);

        @POST("GetBankDetail")
        Call<JsonObject> payment(@Body JsonObject jobj);

        @POST("InitiatePayment")
        Call<JsonObject> payment1(@Body JsonObject jobj);

        @POST("UpiTransReport")
        Call<JsonObject> paymentstatus(@Body JsonObject jobj);

        @POST("HoldingReport")
        Call<JsonObject> getPortfolioHoldingData(@Body JsonObject jobj);

        @POST("GetBotNews")
        Call<JsonObject> lmBotNews(@Body JsonObject jobj);

        @POST("OutStandingCom")
        Call<JsonObject> positionbackoffice(@Body JsonObject jobj);

        @POST("FinancialSummary")
        Call<JsonObject> eqled(@Body JsonObject jobj);

        @POST("Trading/GetMarketStatusResponse")
        Call<JsonObject> getMktStatus(@Body JsonObject jobj);

        @POST("Trading/GetExchangeMessages")
        Call<JsonObject> getExchMsg(@Body JsonObject jobj);

        @POST("OptChainGeeks")
        Call<JsonObject> OptionChain(@Body JsonObject jobj);

        @POST("TradeConfirmation")
        Call<JsonObject> tradeList(@Body JsonObject jobj);

        @POST("OHLCInt")
        Call<String> timeSales(@Body JsonObject jobj);

        @POST("CheckStatus")
        Call<JsonObject> checkstatus(@Body JsonObject jobj);

        @POST("SD/StaticData")
        Call<JsonArray> delDetails(@Body JsonObject jobj);

        @POST("Quotes")
        Call<JsonObject> futures(@Body JsonObject jobj);

        @POST("GuestReg")
        Call<JsonObject> guestReg(@Body JsonObject jobj);

        @POST("Login")
        Call<JsonObject> portfolioLogin(@Body JsonObject jobj);

        @POST("PN/GetCategory")
        Call<JsonArray> rsrchCat(@Body JsonObject jobj);

        @POST("ScripData")
        Call<JsonArray> scripSearch(@Body JsonObject jobj);

        /**
         * A GET whose two arguments are sent as the id and SessionId query parameters.
         */
        @GET("VerifySession")
        Call<String> verifySession(@Query("id") String id, @Query("SessionId") String sessionId);

    }


    /**
     * Method which create interface instance after create request specification with whatever needed. like connection time out time etc.
     *
     * @return paths interface instance
     */
    public Paths getpushNoti(String url1) {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        // A short 6 s connect and read window; the proxy captures pushUrl as it is now, so a later
        // pointAt does not redirect proxies already created.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pushUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * A 30 s connect and read window on the private smcUrl base.
     */
    public Paths getService() {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(smcUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Paths.class);
    }
    /**
     * Same base as getService but with 8 s timeouts, so a session call fails sooner.
     */
    public Paths getServiceSession() {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(smcUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Paths.class);
    }

    /**
     * Method which create interface instance after create request specification with whatever needed. like connection time out time etc.
     *
     * @return paths interface instance
     */
    public Paths getData(String socket) {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();

        // The caller chooses the base; Retrofit requires it to end with "/" and throws
        // IllegalArgumentException otherwise, which is why solar appends one. Reads wait up to 60
        // s and writes up to 5 minutes.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(socket)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }
    /**
     * Same caller-chosen base as getData but with 8 s timeouts; simplifiedCheckReg uses this,
     * while simplifiedApiCall uses the 60 s getData.
     */
    public Paths getDataSimplified(String socket) {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(socket)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Paths.class);
    }
    /**
     * Allows up to two minutes to connect but only 30 s to read.
     */
    public Paths getLmNews() {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(lmBotNews)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Paths.class);

    }



    /**
     * A 30 s connect and read window on the pnRsrchUrl base.
     */
    public Paths getPnRsrchAPI() {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pnRsrchUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Paths.class);

    }


    /**
     * Method which create interface instance after create request specification with whatever needed. like connection time out time etc.
     *
     * @return paths interface instance
     */
    public Paths getAnalytical(String url) {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient client = sharedClient.newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        // The caller supplies the base, so one client configuration serves whichever analytics
        // base is passed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Paths.class);
    }

    /**
     * The only factory that adds interceptors; newBuilder copies the shared client's list, so
     * these additions do not reach sharedClient or the other factories.
     */
    public Paths getPortfolio(String url) {
        //-----------------------------------------Request Specification-------------------------------------//
        OkHttpClient.Builder builder = sharedClient.newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);
        // Application interceptors run in the order added, so this one handles each outgoing
        // request before the next one does.
        builder.interceptors().add(new AddCookiesInterceptor());
        builder.interceptors().add(new ReceivedCookiesInterceptor());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Paths.class);
    }

    /**
     * Sends a Solr select query to core db and reports through returnJsonArray or returnError with
     * the caller's reqID.
     */
    protected void solar( final int reqID, int rows, String query,
                         final String opCode, Boolean strictSynatax, String fq, String fl,String sort,String order, String fqs,  String db){
        try{

            LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // With strictSynatax true, q is "field:value", e.g. "name:tata steel". Otherwise it
            // uses local params, "{!q.op=AND df=name}tata steel", which requires every term of the
            // value in that default field.
            String msg=query+":"+opCode;
            if(!strictSynatax){
                String syntax="{!q.op=AND df="+query+"}"+opCode;
                map.put("q",syntax);
            }else {
                map.put("q",msg);
            }
            // The filter is put under whatever key the caller passes in fq, with fl as its value,
            // and only when fl is non-empty; a null fl, sort or strictSynatax throws here and
            // reaches the outer catch.
            if(!fl.equals("")) {
                map.put(fq, fl);
            }
            // The rows value is sent as text.
            map.put("rows",""+rows);
            // sort and order are joined with a space, e.g. "price desc".
            if(!sort.equals("")) {
                map.put("sort", sort + " " + order);
            }
            // The trailing slash satisfies Retrofit's base URL rule, and the request then resolves
            // to select under that core.
            String baseUrl=solr+db+"/";
            fq.split("||");
            // Uses the 60 s getData client.
            getData(baseUrl).solrObj(map).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A non-2xx reply sends returnError with the same reqID.
                    if(response.isSuccessful()) {
                        try {
                            // The Gson body is turned back into text and re-parsed with org.json,
                            // because the hooks take org.json types.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // reqID 1 to 5 read response.docs, and reqID 6 reads the Month facet
                            // buckets; any other reqID gets no callback at all.
                            if(reqID==1 || reqID==2 || reqID==3 || reqID==4 || reqID==5) {
                                JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("docs");
                                returnJsonArray(jsonArray,reqID);
                            }else if(reqID==6){
                                JSONArray jobj = jsonObject.getJSONObject("facets").getJSONObject("Month").getJSONArray("buckets");
                                returnJsonArray(jobj,reqID);
                            }
                        } catch (Exception e) {
                            // A missing key or a null body lands here, is reported, and the caller
                            // still gets returnError.
                            StatMethod.sendCrashlytics(e);
                            returnError(reqID);
                        }
                    }else{
                        returnError(reqID);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network failures and Gson conversion errors both end in returnError.
                    returnError(reqID);
                }
            });

        }catch (Exception e){
            // Errors while building the request are only reported; no hook is called, so the
            // caller hears nothing.
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Posts a request for the given simplified path and passes the server's data field to
     * returnDecrypted.
     */
    protected void simplifiedApiCall(String jsonString, final String path){
        try {
            // A new IV is made for each call and passed with the JSON to RequestHeader, which
            // returns the body text.
            CryptoLib cryptoLib = new CryptoLib(false);
            String iv = cryptoLib.createIV();
            String headerReq = (new RequestHeader()).createSimplifiedHeader(jsonString, iv);
            // The header text is parsed into a Gson JsonObject because the Paths methods take that
            // type as body.
            JsonObject jobj = (new JsonParser()).parse(headerReq).getAsJsonObject();
            Call<JsonObject> call = getData(simplifiedLogin).simplified(jobj, path);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Logged before parsing, so failed replies are recorded too.
                    Logger.log("===" + path + "===", response);
                    try {
                        // For a non-2xx reply body() is null, so toString throws and the catch
                        // below reports the generic error.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String code = jsonObject.getString("code");
                        // Stored on the instance before branching, so any hook override can read
                        // it.
                        remarks = jsonObject.getString("remarks");
                        // On code "0" the value under enrypted_data is handed to returnDecrypted
                        // as received; this method does not decrypt it.
                        if (code.equals("0")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String encryptedString = jsonObject1.getString("enrypted_data");
                            returnDecrypted(encryptedString, path, remarks);
                        } else if(!code.equals("-1")){
                            returnDecryptedError(remarks, path);
                        }
                    } catch (Exception e) {
                        // Missing code, remarks or data keys also end here with the fixed message.
                        returnDecryptedError("Oops!! Something went wrong.", path);
                    }
                }


                // Network or conversion failures report the same fixed message and are then
                // logged.
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    returnDecryptedError("Oops!! Something went wrong.", path);
                    Logger.logFail("===" + path + "===", t);
                }
            });
        } catch (Exception e) {
            // Failures while creating the IV, header or body surface through the same error hook.
            returnDecryptedError("Oops!! Something went wrong.", path);
        }
    }


    //----------------Callback's to return response---------------------//
    public void returnJsonArray(JSONArray jsonArray, int id){}
    /**
     * These hooks do nothing by default, so a subclass must override the ones its requests use or
     * the result is dropped; Retrofit delivers enqueue callbacks on the Android main thread, so
     * the hooks run there.
     */
    public void returnJsonObject(JSONObject jsonObject,int id){}
    public void returnString(String data,int id){}
    public void returnDecrypted(String data,String path,String remarks){}
    public void returnDecryptedError(String remarks,String path){}
    public void returnError(int id){}

    /**
     * Posts a registration check and decrypts the reply before returning it; it needs a live
     * Activity for the header, the preferences and the error text.
     */
    protected void simplifiedCheckReg(String jsonString, String value, final String path, final Activity activity) {
        try {
            CryptoLib cryptoLib = new CryptoLib(false);
            String iv = cryptoLib.createIV();
            // Unlike simplifiedApiCall, the header also takes the extra value and the activity.
            String headerReq = (new RequestHeader()).createCheckSimpRegHeader(jsonString, value, iv, activity);
            JsonObject jobj = (new JsonParser()).parse(headerReq).getAsJsonObject();
            // Uses the 8 s simplified client.
            Call<JsonObject> call = getDataSimplified(simplifiedLogin).simplified(jobj, path);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log("===" + path + "===", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String code = jsonObject.getString("code");
                        remarks = jsonObject.getString("remarks");
                        // On code "0" the reply carries init_vector and data at top level; they
                        // are decrypted with the key stored in preferences under StatVar.aESKey,
                        // and the plain text goes to returnDecrypted.
                        if (code.equals("0")) {
                            String decString_data;
                            CryptoLib cryptoLib1 = new CryptoLib(false);
                            String iv_data = jsonObject.getString("init_vector");
                            String enc_data = jsonObject.getString("data");
                            String aESKey = StatMethod.getStrPref(activity,StatVar.aESKey,StatVar.aESKey);
                            decString_data = cryptoLib1.decryptStringAES(cryptoLib1.stringToAESKey(aESKey), enc_data, iv_data);
                            returnDecrypted(decString_data, path, remarks);
                        } else {
                            returnDecryptedError(remarks, path);
                        }
                    } catch (Exception e) {
                        // A missing key or failed decryption ends here, with the retry message
                        // taken from the activity's string resources.
                        returnDecryptedError(activity.getString(R.string.stdErrRetryMsg), path);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail("===" + path + "===", t);
                    // The failure is logged first, then reported with the same retry message.
                    returnDecryptedError(activity.getString(R.string.stdErrRetryMsg), path);
                }
            });
        } catch (Exception e) {
            // Errors while building the request also report the retry message, so the caller
            // always gets one hook call.
            returnDecryptedError(activity.getString(R.string.stdErrRetryMsg), path);
        }
    }

}
