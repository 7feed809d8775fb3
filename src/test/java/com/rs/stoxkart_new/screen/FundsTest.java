package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.presenters.IPOP;
import com.rs.stoxkart_new.presenters.UpiP;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fund transfer and UPI payments, E-DIS authorisation of a holding's quantity. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest extends StandInTest {

    /**
     * Manage Fund from Main loads the fund transfer page of the session in its WebView; a UPI
     * payment from a registered account stays pending (unpaid) until the payer approves it, here
     * set by the test, and then shows as paid on the form and in the status list.
     */
    @Test
    public void upiPaymentPendingUntilPaid() throws Exception {
        Main main = openManageFund();
        ViewPager pages = main.findViewById(R.id.viewPagerFundtranfer);
        String url = shadowOf((WebView) pages.getChildAt(0).findViewById(R.id.webViewPayinFT)).getLastLoadedUrl();
        assertTrue(url, url.contains("/Inetnet/UserAuthentication/AuthenticateUser.aspx?UserId=AB1234&GroupId=HO&SessionId="));
        assertTrue(url, url.endsWith("&PageNo=1&IsMobileDevice=Y&IsHeaderReqd=N&EncryptType=2"));

        openUpi(main);
        assertEquals("asha.rao@okhdfcbank", text(main, R.id.etUpiId));
        assertEquals("50100123456789", text(main, R.id.tvbankAcc));
        Screens.type(main, R.id.etAmt, "150");
        main.findViewById(R.id.btnDoneUpi).performClick();
        StandIn.idleUntil(() -> text(main, R.id.tvMessage).equals("Your Payment of Rs. 150 Processing"), 20);
        JsonObject payment = payments().get(payments().size() - 1).getAsJsonObject();
        assertEquals(payment.get("UPITRANSACTIONREFERENCEID").getAsString(), text(main, R.id.tvTransactionIdUpi));
        assertEquals("Transaction Processing...", text(main, R.id.tvStatus));

        payment.addProperty("STATUS", "SUCCESS");
        StandIn.idleUntil(() -> text(main, R.id.tvStatus).equals("Transaction Success"), 20);
        assertEquals("Your Payment of Rs. 150 Successful", text(main, R.id.tvMessage));
        ((ViewPager) main.findViewById(R.id.vpupipayment)).setCurrentItem(1);
        StandIn.idleUntil(() -> main.findViewById(R.id.tvStatusshow) != null, 20);
        assertEquals("SUCCESS", text(main, R.id.tvStatusshow));
        assertEquals("150", text(main, R.id.tvAmount));
    }

    /**
     * The UPI form's checks: no registered bank account, an empty amount (nothing sent), an amount
     * under Rs.100, a UPI id without "@"; and the gateway's failure for a VPA of no registered
     * account.
     */
    @Test
    public void upiEntryChecksAndFailedPayment() throws Exception {
        JsonArray accounts = BrokerServer.data().getAsJsonObject("bankAccounts").remove("AB1234").getAsJsonArray();
        Main main = openManageFund();
        openUpi(main);
        main.findViewById(R.id.btnDoneUpi).performClick();
        assertEquals("Bank account not found please contact customer support", Screens.message());
        Screens.confirm();
        BrokerServer.data().getAsJsonObject("bankAccounts").add("AB1234", accounts);

        Main again = openManageFund();
        openUpi(again);
        int made = payments().size();
        again.findViewById(R.id.btnDoneUpi).performClick();
        StandIn.idleUntil(() -> true, 1);
        assertNull(Screens.dialogView(android.R.id.message));
        assertEquals(made, payments().size());
        assertEquals("Please enter the amount above Rs.100 !", refused(again, "asha.rao@okhdfcbank", "0"));
        assertEquals("Please enter the Valid UPI ID/VPA.", refused(again, "asha.rao", "150"));

        Screens.type(again, R.id.etUpiId, "someone@ybl");
        again.findViewById(R.id.btnDoneUpi).performClick();
        StandIn.idleUntil(() -> text(again, R.id.tvStatus).equals("Transaction Failed"), 20);
        assertEquals("Your Payment of Rs. 150 Failed", text(again, R.id.tvMessage));
        assertEquals("FAILED", payments().get(made).getAsJsonObject().get("STATUS").getAsString());
    }

    /** The status check of a payment the gateway does not know (HTTP 404) reaches the screen as an error. */
    @Test
    public void unknownPaymentStatusReported() throws Exception {
        final List<String> heard = new ArrayList<>();
        UpiP.UpiI screen = (UpiP.UpiI) Proxy.newProxyInstance(UpiP.UpiI.class.getClassLoader(),
                new Class<?>[]{UpiP.UpiI.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        new UpiP(screen, null).checkstatus("999999", "1");
        StandIn.idleUntil(() -> heard.equals(Arrays.asList("paramError")), 20);
    }

    /**
     * A delivery sell of more than is authorised (client without POA, CDSL) fetches the DP
     * holdings, the E-DIS screen shows the holding's quantities, and submitting the chosen
     * quantity opens the depository's authorisation page with the request the app builds; once
     * the approval is recorded, the same sell goes to the preview without E-DIS.
     */
    @Test
    public void edisAuthorisesHoldingQuantity() throws Exception {
        EdisAuthentication edis = openEdis("8");
        assertEquals("Reliance Industries Ltd", text(edis, R.id.tvscripnamedis));
        assertEquals("10", text(edis, R.id.tvedisqty));
        assertEquals("0/5", text(edis, R.id.tvReqCount));
        Screens.type(edis, R.id.etqtyedis, "8");
        edis.findViewById(R.id.tvSubmitedis).performClick();
        LinksWebView page = Screens.next(edis, LinksWebView.class);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("http://" + System.getProperty("app.server") + "/eDIS/VerifyDIS?userCode="));
        assertTrue(url, url.contains("&exchangeCd=NSE&instrument=EQUITY&dpId=081800&clientId=1208180000765432&depository=CDSL"
                + "&productcode=MOBILEAPI&MarketSegId=1&ScripDetails=%5B%7B%22ISIN%22%3A%22INE002A01018%22%2C%22Quantity%22%3A8%2C"));
        assertTrue(url, url.endsWith("&userId=CD5678&groupId=HO&ProductType=D&AMO=N"));

        // The page reports the depository's approval as the web view does; the sell then needs none.
        new IPOP(page, page).updateedisapprovedqty(new JSONArray("[{\"ISIN\":\"INE002A01018\",\"Quantity\":8}]"));
        StandIn.idleUntil(() -> true, 2);
        PlaceOrder again = sellDelivery("8");
        again.findViewById(R.id.btnPreviewPO).performClick();
        assertEquals("8", text(Screens.next(again, PreviewOrder.class), R.id.tvQtyPO));
    }

    /**
     * E-DIS checks: a sell beyond the DP quantity, then request quantities above DP (its value
     * still counted in the request total) and below the sell.
     */
    @Test
    public void edisQuantityChecks() throws Exception {
        PlaceOrder place = sellDelivery("12");
        place.findViewById(R.id.btnPreviewPO).performClick();
        assertEquals("You do not have sufficient qty or the scrip in DP !!", Screens.message());
        Screens.confirm();

        EdisAuthentication edis = openEdis("10");
        Screens.type(edis, R.id.etqtyedis, "11");
        StandIn.idleUntil(() -> true, 1);
        assertEquals("31354.40/500.0K", text(edis, R.id.tvReqVal));
        edis.findViewById(R.id.tvSubmitedis).performClick();
        assertEquals("Request quantity for the Reliance Industries Ltd cannot be greater than DP quantity", Screens.message());
        Screens.confirm();
        Screens.type(edis, R.id.etqtyedis, "1");
        edis.findViewById(R.id.tvSubmitedis).performClick();
        assertEquals("Request quantity for the Reliance Industries Ltd cannot be less than Selling quantity", Screens.message());
    }

    private static Main openManageFund() throws Exception {
        Main main = StandIn.signIn();
        main.findViewById(R.id.action_fund).performClick();
        StandIn.idleUntil(() -> main.findViewById(R.id.spBankAcc) != null && main.findViewById(R.id.viewPagerFundtranfer) != null, 20);
        return main;
    }

    /** The UPI tab, once the client's bank accounts have arrived. */
    private static void openUpi(Main main) throws Exception {
        ((ViewPager) main.findViewById(R.id.viewPagerManageFund)).setCurrentItem(1);
        StandIn.idleUntil(() -> ((Spinner) main.findViewById(R.id.spBankAcc)).getAdapter() != null, 20);
    }

    private static String refused(Activity activity, String upiId, String amount) throws Exception {
        Screens.type(activity, R.id.etUpiId, upiId);
        Screens.type(activity, R.id.etAmt, amount);
        activity.findViewById(R.id.btnDoneUpi).performClick();
        String message = Screens.message();
        Screens.confirm();
        return message;
    }

    /** Signs in the client without POA and opens the E-DIS screen for a delivery sell of RELIANCE. */
    private static EdisAuthentication openEdis(String qty) throws Exception {
        PlaceOrder place = sellDelivery(qty);
        place.findViewById(R.id.btnPreviewPO).performClick();
        EdisAuthentication edis = Screens.next(place, EdisAuthentication.class);
        StandIn.idleUntil(() -> edis.findViewById(R.id.etqtyedis) != null, 20);
        return edis;
    }

    private static PlaceOrder sellDelivery(String qty) throws Exception {
        GetSetSymbol reliance = PlaceOrderTest.reliance();
        reliance.setIsin("INE002A01018");
        PlaceOrder place = PlaceOrderTest.open(StandIn.signIn("CD5678", "Trade@567", "BKSPS5678K"), reliance, "SELL");
        StandIn.idleUntil(() -> "CDSL".equals(StatMethod.getStrPref(place, StatVar.depository, StatVar.depository)), 20);
        PlaceOrderTest.select(place, R.id.spinProdPO, "DELIVERY");
        PlaceOrderTest.enter(place, qty, "MARKET", "");
        return place;
    }

    private static JsonArray payments() {
        return BrokerServer.data().getAsJsonArray("upiPayments");
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
