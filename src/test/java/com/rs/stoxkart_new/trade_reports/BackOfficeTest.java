package com.rs.stoxkart_new.trade_reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The back-office tabs opened from Main's drawer, on the stand-in's records of the client. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest extends StandInTest {

    /**
     * Set afresh before each test by signIn, so no screen state carries over between tests.
     */
    private Main main;

    @Before
    public void signIn() throws Exception {
        main = StandIn.signIn();
    }

    /** Ledger balances, the last month's entries behind one, and the bill of an entry. */
    @Test
    public void ledgerShowsBalancesEntriesAndBill() throws Exception {
        openBackOffice(0);
        // The figures load after the tab opens, so the test waits for the value rather than
        // asserting at once.
        StandIn.idleUntil(() -> text(R.id.tvTotalMargin).equals("19277.11"), 20);
        assertEquals("-14365.75", text(R.id.tvUnbilled));

        main.findViewById(R.id.tvLedgerMargin).performClick();
        StandIn.idleUntil(() -> screen() instanceof FragLedgerDetails && rows(R.id.rvLedDetails) == 4, 20);
        // The expected value goes through the screen's own formatter, so grouping and decimals
        // match however that formatter renders them.
        assertEquals(StatVar.EQUITY_COMMA_FORMATTER.format(19689.61), text(R.id.tvTotAmtD));

        // The third of the four entries is the one that carries a bill.
        row(R.id.rvLedDetails, 2).findViewById(R.id.tvDetail).performClick();
        StandIn.idleUntil(() -> screen() instanceof FragBillSummary && rows(R.id.rvBillSummary) == 1, 20);
    }

    /** A ledger range that ends before it starts gets the screen's no-data message. */
    @Test
    public void ledgerRangeEndingBeforeItStartsHasNoData() throws Exception {
        openBackOffice(0);
        main.findViewById(R.id.tvLedgerMargin).performClick();
        StandIn.idleUntil(() -> screen() instanceof FragLedgerDetails, 20);
        main.findViewById(R.id.llFilter).performClick();
        // This is the pattern the filter's date fields display; the screen reads the typed dates
        // back from that text.
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy");
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        Dialog filter = ShadowDialog.getLatestDialog();
        // the first period is ticked, so From opens its picker at once
        filter.findViewById(R.id.llDateFrom).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // The picker only proves the field responds; the dates are then typed straight into the
        // fields.
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) filter.findViewById(R.id.tvDateFrom)).setText(shown.format(Calendar.getInstance().getTime()));
        ((TextView) filter.findViewById(R.id.tvDateTo)).setText(shown.format(monthAgo.getTime()));
        filter.findViewById(R.id.tvApply).performClick();
        // From is today and To is a month earlier, so the range ends before it starts.
        StandIn.idleUntil(() -> "No data at the moment".equals(ShadowToast.getTextOfLatestToast()), 20);
    }

    /** My Holdings: the client's stocks valued at the last price. */
    @Test
    public void holdingsListTheClientsStocks() throws Exception {
        openBackOffice(1);
        StandIn.idleUntil(() -> rows(R.id.rvStockList) == 2, 20);
        assertEquals(StatVar.EQUITY_FORMATTER.format(73069.25), text(R.id.tvValuationS));
    }

    /** A client without stocks or bills: My Holdings and Bill Summary give their no-data messages. */
    @Test
    public void noStocksOrBillsSaySo() throws Exception {
        // The data is shared by every test, so the emptied lists are put back in finally even if a
        // wait times out.
        JsonObject client = BrokerServer.data().getAsJsonObject("backOffice").getAsJsonObject("AB1234");
        JsonArray stocks = client.getAsJsonArray("stocks");
        JsonArray bills = client.getAsJsonArray("bills");
        client.add("stocks", new JsonArray());
        client.add("bills", new JsonArray());
        try {
            openBackOffice(1);
            StandIn.idleUntil(() -> text(R.id.tvLoadSTL).equals("No holdings at the moment"), 20);
            ((ViewPager) main.findViewById(R.id.viewPagerBk)).setCurrentItem(4);
            // The Bill Summary page's views exist only once the pager has created that page, hence
            // the null check before reading.
            StandIn.idleUntil(() -> main.findViewById(R.id.tvLoadBSOV) != null
                    && text(R.id.tvLoadBSOV).equals(main.getString(R.string.no_data)), 20);
        } finally {
            client.add("stocks", stocks);
            client.add("bills", bills);
        }
    }

    /** Stock view (Reports): each stock (by symbol), where it lies and its value at the feed's price. */
    @Test
    public void stockViewShowsWhereStocksLie() throws Exception {
        ExpandableListView menu = main.findViewById(R.id.listGlobalMenu);
        menu.expandGroup(1);
        // Group 1, child 3 of the drawer is Stock view under Reports.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 3)), 0);
        StandIn.idleUntil(() -> rows(R.id.rvSV) == 2, 20);
        // Row 1 is RELIANCE; INFY sorts before it, as the next test also shows.
        View reliance = row(R.id.rvSV, 1);
        assertEquals("RELIANCE 10 5 5", text(reliance, R.id.tvSymbolSV) + " " + text(reliance, R.id.tvDpAvailSV)
                + " " + text(reliance, R.id.tvRcAvailSV) + " " + text(reliance, R.id.tvTodAvailSV));
        // Valued by the price feed: 20 of each at its last price.
        StandIn.idleUntil(() -> text(R.id.tvTotalMV).equals(StatVar.EQUITY_FORMATTER.format(20 * 2873.15 + 20 * 1498.60)), 20);
    }

    /** A stock listed on BSE alone is looked up by its ISIN and shown beside the NSE-listed one. */
    @Test
    public void stockViewShowsStocksFoundByIsinBesideTokenedOnes() throws Exception {
        // the NSE listing of Infosys loses its ISIN: the stand-in then holds it at BSE, without a token
        JsonObject infosysNse = BrokerServer.data().getAsJsonArray("symbols").get(1).getAsJsonObject();
        // Checks that entry 1 is the NSE listing of INFY, so a reordered data file fails here
        // instead of editing the wrong symbol.
        assertEquals("INFY NSE", infosysNse.get("symbol").getAsString() + " " + infosysNse.get("exch").getAsString());
        infosysNse.addProperty("isin", "");
        try {
            ExpandableListView menu = main.findViewById(R.id.listGlobalMenu);
            menu.expandGroup(1);
            menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 3)), 0);
            StandIn.idleUntil(() -> rows(R.id.rvSV) == 2, 20);
            assertEquals("INFY RELIANCE", text(row(R.id.rvSV, 0), R.id.tvSymbolSV) + " " + text(row(R.id.rvSV, 1), R.id.tvSymbolSV));
        } finally {
            // Puts the data file's ISIN back for the tests that follow.
            infosysNse.addProperty("isin", "INE009A01021");
        }
    }

    /** Trade confirmation: today's trades under their segment; a segment without any says so. */
    @Test
    public void tradeConfirmationListsTodaysTrades() throws Exception {
        openBackOffice(2);
        StandIn.idleUntil(() -> rows(R.id.rvTradeCon) == 1 && shows(R.id.rvTradeCon, "Reliance"), 20);
        ((Spinner) main.findViewById(R.id.spSegmentTC)).setSelection(1);
        // Segment 1 holds the derivative trade; segment 2 below has none.
        StandIn.idleUntil(() -> shows(R.id.rvTradeCon, "NIFTY 25JAN"), 20);
        ((Spinner) main.findViewById(R.id.spSegmentTC)).setSelection(2);
        StandIn.idleUntil(() -> text(R.id.tvLoadTC).equals("No data at the moment"), 20);
    }

    /** Bill summary: the billed total, the month's settlements and the bill of one. */
    @Test
    public void billSummaryShowsSettlementsAndTheirBill() throws Exception {
        openBackOffice(4);
        StandIn.idleUntil(() -> rows(R.id.rvBillSummaryOV) == 2, 20);
        // the rows show in the place of "Loading..."
        assertTrue(main.findViewById(R.id.rvBillSummaryOV).isShown() && !main.findViewById(R.id.tvLoadBSOV).isShown());
        assertEquals("-20310.39", text(R.id.tvTotBill));
        row(R.id.rvBillSummaryOV, 0).findViewById(R.id.tvBilSettOvi).performClick();
        StandIn.idleUntil(() -> screen() instanceof FragSettleDetailsOvi && rows(R.id.rvBillSummary) == 1, 20);
    }

    /** Opens Back Office's child of the drawer, as a user taps it. */
    private void openBackOffice(int child) throws Exception {
        ExpandableListView menu = main.findViewById(R.id.listGlobalMenu);
        // The group must be expanded before its children have flat positions. Child 0 is Ledger, 1
        // My Holdings, 2 Trade confirmation and 4 Bill Summary.
        menu.expandGroup(2);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, child)), 0);
        StandIn.idleUntil(() -> screen() instanceof FragBackOffice, 20);
    }

    private Fragment screen() {
        // This is the fragment currently in Main's frame, used to tell which screen a tap led to.
        return main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    private int rows(int id) {
        View list = main.findViewById(id);
        // Returns -1 while the list or its adapter is missing, so wait conditions stay false
        // instead of throwing.
        return list == null || ((RecyclerView) list).getAdapter() == null ? -1 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** A row of the list, laid out on a screen-sized area as the device would. */
    private View row(int id, int position) {
        RecyclerView list = main.findViewById(id);
        // A RecyclerView has no child views until it is measured and laid out, so position counts
        // only the rows that fit in 1080 × 1920; getChildAt gives null beyond them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** True when a row of the list shows a text containing the given one. */
    private boolean shows(int id, String text) {
        return shows(main.findViewById(id), text);
    }

    /**
     * Searches depth-first for a TextView containing the text; a null or childless view gives
     * false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        // Searches from the content root, so any visible fragment's view is found; an id that is
        // absent throws NullPointerException.
        return text(main.findViewById(android.R.id.content), id);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
