package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;

/** An order entered on PlaceOrder, checked on PreviewOrder and sent to the gateway. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest extends StandInTest {

    /**
     * The entry shows under the order tab down to its order type; a limit buy below the price
     * is previewed, placed, and stays pending in the order book.
     */
    @Test
    public void limitBuyPreviewedPlacedAndPendingInOrderBook() throws Exception {
        PlaceOrder place = open(signIn(), reliance(), "BUY");
        // The quantity and order type fields must be laid out before values are typed into them.
        StandIn.idleUntil(() -> place.findViewById(R.id.etQtyPO).getHeight() > 0 && place.findViewById(R.id.spinOrdTypePO).getHeight() > 0, 5);
        // 2850.00 is below the LTP of 2873.15, so the buy stays PENDING.
        enter(place, "5", "LIMIT", "2850.00");
        place.findViewById(R.id.btnPreviewPO).performClick();
        PreviewOrder preview = Screens.next(place, PreviewOrder.class);
        assertEquals("RELIANCE NSE", text(preview, R.id.tvSymPO));
        assertEquals("5", text(preview, R.id.tvQtyPO));
        assertEquals("2850.00", text(preview, R.id.tvPrcPO));

        Main book = submit(preview, "Order placed successfully");
        assertEquals("RELIANCE", text(book, R.id.tvSymbolLO));
        assertEquals("PENDING", text(book, R.id.tvStatusLO));
    }

    /**
     * Buy on a bullish strategy row (RELIANCE Feb 2800 call) opens its covered call with the
     * polled prices; previewed and confirmed, the future is bought and the call sold.
     */
    @Test
    public void coveredCallFromBullishScanPlacesBothLegs() throws Exception {
        Main main = coveredCall();
        // Leg 2 takes the price of the row's first column, 139.45, as listed by the scan.
        assertEquals("139.45", entry(R.id.etPriceL2TLO).getText().toString());
        Screens.dialogView(R.id.btnSubmitTLO).performClick();
        assertEquals("250", entry(R.id.tvQtyL2_LTP).getText().toString());
        Screens.dialogView(R.id.btnConfirmLTP).performClick();
        assertEquals("Order placed successfully", Screens.message());

        // whichScreen 1 opens Main on the order book.
        Main book = Robolectric.buildActivity(Main.class, new Intent(main, Main.class).putExtra("whichScreen", 1)).setup().get();
        List<String> prices = ScannerTest.column(book.getWindow().getDecorView(), R.id.rvO, R.id.tvAvgPriceLO);
        List<String> actions = ScannerTest.column(book.getWindow().getDecorView(), R.id.rvO, R.id.tvActionLO);
        // The legs are found by price, because the book's row order is not fixed: 2899.35 is the
        // future bought and 139.45 is the call sold.
        assertEquals("BUY", actions.get(prices.indexOf("2899.35")));
        assertEquals("SELL", actions.get(prices.indexOf("139.45")));
    }

    /** The two-leg entry's price checks: leg 1 without a price, then leg 2 off the tick. */
    @Test
    public void coveredCallPriceChecks() throws Exception {
        coveredCall();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etPriceL1TLO)).setText("");
        dialog.findViewById(R.id.btnSubmitTLO).performClick();
        assertEquals("Please enter valid price!", Screens.message());
        Screens.confirm();
        ((TextView) dialog.findViewById(R.id.etPriceL1TLO)).setText("2899.35");
        ((TextView) dialog.findViewById(R.id.etPriceL2TLO)).setText("139.43");
        dialog.findViewById(R.id.btnSubmitTLO).performClick();
        assertEquals("Price should be in multiple of 0.05", Screens.message());
    }

    /**
     * Opens the bullish strategy scan from the Analytics menu and taps buy on its first row (the
     * RELIANCE Feb 2800 call); returns once the two-leg entry shows the polled future price.
     */
    private static Main coveredCall() throws Exception {
        Main main = signIn();
        ScannerTest.menu(main, 0).getView().findViewById(R.id.llBullSS).performClick();
        // The scan must list these prices in this order, so that row 0 is the 139.45 call.
        ScannerTest.shows(main.getWindow().getDecorView(), R.id.rvOne, R.id.tvCol2LI, Arrays.asList("139.45", "105.10", "101.60", "64.90", "258.05", "165.85"));
        RecyclerView list = main.findViewById(R.id.rvOne);
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llBuyW).performClick();
        // Returns only once the dialog shows and leg 1 holds the polled future price of 2899.35.
        StandIn.idleUntil(() -> Screens.dialogView(R.id.etPriceL1TLO) != null
                && entry(R.id.etPriceL1TLO).getText().toString().equals("2899.35"), 30);
        return main;
    }

    private static TextView entry(int id) {
        return (TextView) Screens.dialogView(id);
    }

    /** Choosing a bracket order fetches its stop-loss and profit ranges around the price. */
    @Test
    public void bracketOrderRangeShown() throws Exception {
        PlaceOrder place = open(signIn(), reliance(), "BUY");
        enter(place, "1", "LIMIT", "2850.00");
        select(place, R.id.spinProdPO, "BO");
        StandIn.idleUntil(() -> text(place, R.id.tvSLRange).equals("(Min:0.05-Max:143.65)"), 20);
        assertEquals("(Min:0.05-Max:143.65)", text(place, R.id.tvProORange));
    }

    /** A cover order at a limit price needs its stop-loss trigger: without one the entry refuses it. */
    @Test
    public void coverOrderWithoutTriggerRefused() throws Exception {
        PlaceOrder place = open(signIn(), reliance(), "BUY");
        // CO is chosen before the limit entry, and no trigger price is ever typed.
        select(place, R.id.spinProdPO, "CO");
        enter(place, "1", "LIMIT", "2850.00");
        assertEquals("Please enter valid trigger price!", refused(place));
    }

    /**
     * The entry's own checks on a future (lot 50, tick 0.05): empty quantity, a quantity off the
     * lot, a price with three decimals (kept out by the field's filter), a price off the tick; then
     * the gateway's refusal of a quantity off a lot it has since revised (the symbol still says 50).
     */
    @Test
    public void entryChecksThenGatewayRefusesLot() throws Exception {
        // The NIFTY future has a lot of 50 and a tick of 0.05.
        PlaceOrder place = open(signIn(), niftyFuture(), "BUY");
        enter(place, "", "LIMIT", "21700.00");
        assertEquals("Please enter valid quantity!", refused(place));
        // 60 is not a multiple of the 50 lot.
        enter(place, "60", "LIMIT", "21700.00");
        assertEquals("Quantity should be multiple of 50 !", refused(place));
        // The field's filter keeps the three-decimal price out entirely, so the refusal is for an
        // empty price.
        enter(place, "50", "LIMIT", "21700.123");
        assertEquals("", text(place, R.id.etPricePO));
        assertEquals("Please enter valid price!", refused(place));
        enter(place, "50", "LIMIT", "21700.03");
        assertEquals("Price should be in multiple of 0.05", refused(place));

        // Only the server's lot changes to 75. The symbol still says 50, so the entry's own checks
        // pass and the gateway refuses 50. The lot is set back to 50 afterwards for later tests.
        setFutureLot(75);
        enter(place, "50", "LIMIT", "21700.00");
        place.findViewById(R.id.btnPreviewPO).performClick();
        PreviewOrder preview = Screens.next(place, PreviewOrder.class);
        preview.findViewById(R.id.btnSubmitPO).performClick();
        assertEquals("Quantity should be multiple of lot size 75", Screens.message());
        setFutureLot(50);
    }

    /** The gateway refuses a limit price outside the scrip's band (20% either side of its close 2850.40). */
    @Test
    public void limitOutsideBandRefused() throws Exception {
        // The band is 2850.40 × 0.8 = 2280.32, shown as 2280.30, to 2850.40 × 1.2 = 3420.48, shown
        // as 3420.50, both at the 0.05 tick.
        PreviewOrder preview = preview(signIn(), reliance(), "BUY", "1", "LIMIT", "3500.00");
        preview.findViewById(R.id.btnSubmitPO).performClick();
        assertEquals("Price 3500.00 is outside the price band 2280.30 - 3420.50", Screens.message());
    }

    /** An order sent on a session the gateway no longer knows ends in the app's session message. */
    @Test
    public void unknownSessionIsRefused() throws Exception {
        Main main = signIn();
        // Replaces the stored transaction id with one the gateway does not know.
        StatMethod.savePrefs(main, StatVar.transnID_pref, StatVar.transnID_pref, "expired");
        PreviewOrder preview = preview(main, reliance(), "BUY", "1", "MARKET", "");
        preview.findViewById(R.id.btnSubmitPO).performClick();
        assertEquals("Your session has been invalidated! Please login again", Screens.message());
    }

    /** Previews the entry and returns the message it refuses with. */
    private static String refused(PlaceOrder place) throws Exception {
        place.findViewById(R.id.btnPreviewPO).performClick();
        String message = Screens.message();
        Screens.confirm();
        return message;
    }

    /** Changes the lot of the NIFTY future in the stand-in's data. */
    private static void setFutureLot(int lot) {
        for (com.google.gson.JsonElement symbol : BrokerServer.data().getAsJsonArray("symbols")) {
            // Token 35001 is the secID that niftyFuture sets.
            if (symbol.getAsJsonObject().get("token").getAsInt() == 35001) {
                symbol.getAsJsonObject().addProperty("lot", lot);
            }
        }
    }

    /** The NIFTY future of the data file. */
    public static GetSetSymbol niftyFuture() {
        // Built on reliance(), so the NSE exchange, the 0.05 tick and the other fields not
        // overridden here carry over.
        GetSetSymbol symbol = reliance();
        symbol.setSeg("D");
        symbol.setInst("FUTIDX");
        symbol.setSeries("XX");
        symbol.setSecID("35001");
        symbol.setSymShort("NIFTY");
        symbol.setUnderlying("NIFTY");
        symbol.setExpDate("25-01-2024");
        symbol.setLotSize(50);
        symbol.setLtp(21765.00);
        return symbol;
    }

    /** Sends the previewed order; after its message Main opens on the order book, shown here. */
    public static Main submit(PreviewOrder preview, String message) throws Exception {
        preview.findViewById(R.id.btnSubmitPO).performClick();
        assertEquals(message, Screens.message());
        Screens.confirm();
        Main book = Screens.next(preview, Main.class);
        StandIn.idleUntil(() -> book.findViewById(R.id.tvStatusLO) != null, 20);
        return book;
    }

    /** Enters an order on a new order screen from Main and previews it. */
    public static PreviewOrder preview(Main main, GetSetSymbol symbol, String buySell, String qty, String type,
                                       String price) throws Exception {
        PlaceOrder place = open(main, symbol, buySell);
        enter(place, qty, type, price);
        place.findViewById(R.id.btnPreviewPO).performClick();
        return Screens.next(place, PreviewOrder.class);
    }

    /** Signs the data file's client in from the launcher and skips the quick-login offer. */
    public static Main signIn() throws Exception {
        com.rs.stoxkart_new.login.SimplifiedLogin offer = Screens.signIn();
        offer.findViewById(R.id.btnRegister).performClick();
        return Screens.next(offer, Main.class);
    }

    /** RELIANCE on NSE as the data file has it (what the search hands to the order screen). */
    public static GetSetSymbol reliance() {
        // These values must match BrokerServer's data. The close of 2850.40 sets the price band,
        // and the LTP of 2873.15 sits above the 2850.00 limit used in these tests.
        GetSetSymbol symbol = new GetSetSymbol();
        symbol.setExch("NSE");
        symbol.setSeg("E");
        symbol.setInst("EQUITY");
        symbol.setSeries("EQ");
        symbol.setSecID("2885");
        symbol.setSymShort("RELIANCE");
        symbol.setUnderlying("RELIANCE");
        symbol.setSymLong("Reliance Industries Ltd");
        symbol.setLotSize(1);
        symbol.setTickSize(0.05);
        symbol.setLtp(2873.15);
        symbol.setClosePrc("2850.40");
        return symbol;
    }

    /** Opens the order screen from Main as the app does (gotoPlaceOrder). */
    public static PlaceOrder open(Main main, GetSetSymbol symbol, String buySell) throws Exception {
        main.gotoPlaceOrder(symbol, buySell);
        PlaceOrder place = Screens.next(main, PlaceOrder.class);
        StandIn.idleUntil(() -> place.findViewById(R.id.etQtyPO) != null, 20);
        return place;
    }

    public static void enter(Activity place, String qty, String orderType, String price) throws Exception {
        select(place, R.id.spinOrdTypePO, orderType);
        Screens.type(place, R.id.etQtyPO, qty);
        Screens.type(place, R.id.etPricePO, price);
    }

    static void select(Activity activity, int id, String item) throws Exception {
        Spinner spinner = activity.findViewById(id);
        // If no item matches, the selection is left unchanged without any error.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
        // Lets the spinner's selection listener run before the caller continues.
        StandIn.idleUntil(() -> true, 1);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
