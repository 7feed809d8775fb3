/*
 * Robolectric tests drive the Watchlist screen of a signed-in Main against the BrokerServer data.
 * They cover viewing scrips, prices and sparklines, sorting, creating, renaming and deleting
 * lists, deleting scrips, and adding a scrip found by search. Before every test, the watchlists
 * snapshot taken once per class is put back, and the StatVar statics and event bus are reset. That
 * way each test starts with the same three-scrip MYSTOCKS list, whatever earlier tests changed.
 * The helpers open the screen, pick spinner rows, lay out recycler rows and read the stored
 * profiles. Each test acts through views, then checks both the UI and what BrokerServer kept.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.adapter.ILBA_Watchlist;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Screens;
import com.rs.stoxkart_new.searchsymbol.FragSearchSub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchlistTest extends StandInTest {

    /**
     * Copy of the data's watchlists, taken once per class. Only deep copies of it are ever put
     * back, so no test's edits can reach it.
     */
    private static JsonElement watchlists;

    @BeforeClass
    public static void keepWatchlists() {
        // The deep copy matters because the app's calls change BrokerServer.data() during tests,
        // and a shared reference would change along with it.
        watchlists = BrokerServer.data().get("watchlists").deepCopy();
    }

    /**
     * Runs before each test, so it comes before any sign-in. A new deep copy is added each time,
     * which leaves the snapshot itself untouched for later tests.
     */
    @Before
    public void freshState() throws Exception {
        // Each test starts from the data file's watchlists.
        BrokerServer.data().add("watchlists", watchlists.deepCopy());
        // The app keeps the chosen and cached watchlist in statics, which outlive one test.
        StatVar.watchSpinner = "watchSpinner";
        StatVar.getSetCurrWatch = null;
        StatVar.isAdd = false;
        // Called for every test, like the statics above, so event-bus state from one test does not
        // carry into the next.
        StandIn.freshEventBus();
    }

    /** Signs in and opens the Watchlist from Main's drawer; waits for its rows. */
    static Main openWatchlist() throws Exception {
        Main main = StandIn.signIn();
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // performItemClick takes a flat list position, which depends on which groups are expanded.
        // So the flat position of group 4 is looked up first, and 4 is passed as the id.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4)), 4);
        // Both checks are needed: the adapter is null until the fragment's RecyclerView exists,
        // and it is empty until the watchlist rows arrive.
        StandIn.idleUntil(() -> rows(main) != null && rows(main).getItemCount() > 0, 30);
        return main;
    }

    /** Picks a spinner row as a user does; the spinner tells its listener on its next layout. */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Without idling the main looper the selection listener never runs, so the screen for the
        // chosen row would not appear. For example, position 1 is Manage Watchlist in the spinner
        // items listed in createRenameAndDeleteLists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns null while no rvListW is in Main's hierarchy, so waits can poll this without
     * throwing.
     */
    static ILBA_Watchlist rows(Main main) {
        RecyclerView list = main.findViewById(R.id.rvListW);
        return list == null ? null : (ILBA_Watchlist) list.getAdapter();
    }

    /**
     * Reads the adapter's list in adapter order, so after a sort click it shows the new order.
     */
    static List<String> symbols(Main main) {
        List<String> symbols = new ArrayList<>();
        for (int i = 0; i < rows(main).getItemCount(); i++) {
            symbols.add(rows(main).getList().get(i).getSymbol());
        }
        return symbols;
    }

    /** The row views of a list, laid out. */
    static View row(RecyclerView list, int index) {
        // Robolectric does not lay views out by itself. Measuring and laying out at 1000 by 3000
        // px makes the RecyclerView bind children for the rows the tests touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // getChildAt indexes laid-out children, which line up with adapter positions only while
        // the list sits at its top.
        return list.getChildAt(index);
    }

    /** The stand-in's stored profile of that name, or null. */
    static JsonObject stored(String name) {
        // Looks only in the AB1234 array of the watchlists object. A profile without ProfileName
        // would throw here rather than be skipped.
        for (JsonElement p : BrokerServer.data().getAsJsonObject("watchlists").getAsJsonArray("AB1234")) {
            if (p.getAsJsonObject().get("ProfileName").getAsString().equals(name)) {
                return p.getAsJsonObject();
            }
        }
        // Null lets a test assert that a deleted list is gone.
        return null;
    }

    static List<String> storedTokens(String name) {
        List<String> tokens = new ArrayList<>();
        // stored(name) must find the list. For an unknown name it returns null and this line
        // throws NullPointerException.
        for (JsonElement s : stored(name).getAsJsonArray("scrips")) {
            tokens.add(s.getAsJsonObject().get("Token").getAsString());
        }
        return tokens;
    }

    /** The newest showing dialog holding that view (a progress dialog may show over it). */
    static Dialog dialogWith(int id) throws Exception {
        // A one-element array gives the lambda a slot it can write to, since captured locals must
        // be effectively final.
        Dialog[] found = new Dialog[1];
        StandIn.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Each showing match overwrites the earlier one, so the last showing dialog in
                // getShownDialogs order that holds the view wins. Dismissed dialogs are passed
                // over.
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        }, 20);
        return found[0];
    }

    static void waitToast(String text) throws Exception {
        // Compares only the latest toast's text. An older toast with the same text would end the
        // wait at once unless toasts are reset first, as addScripFoundBySearch does.
        StandIn.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20);
    }

    /** The default list's scrips with their names, live prices and sparkline points. */
    @Test
    public void watchlistShowsScripsPricesAndSparklines() throws Exception {
        Main main = openWatchlist();
        // MYSTOCKS is the selected name on opening, with the watchlists put back by freshState.
        assertEquals("MYSTOCKS", ((Spinner) main.findViewById(R.id.spWatchName)).getSelectedItem().toString());
        ILBA_Watchlist rows = rows(main);
        assertEquals(3, rows.getItemCount());
        assertEquals("RELIANCE", rows.getList().get(0).getSymbol());
        // the list lays out its rows, the first with its Buy shown; a tap on Buy opens the order to buy the scrip
        RecyclerView list = main.findViewById(R.id.rvListW);
        // The view holder is null until the RecyclerView lays out, so the test waits for it before
        // reading the Buy view.
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 20);
        View buy = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llBuyW);
        // isShown together with a positive height checks that Buy is actually visible, not merely
        // present in the row.
        assertTrue(buy.isShown() && buy.getHeight() > 0);
        buy.performClick();
        // The activity started by the tap is read through Screens.next as a PlaceOrder, and its
        // buySell extra must be BUY.
        assertEquals("BUY", Screens.next(main, PlaceOrder.class).getIntent().getStringExtra("buySell"));
        // The six sparkline points arrive after the rows do, so the test waits for the array
        // length before checking the first and last points.
        StandIn.idleUntil(() -> rows.getList().get(0).getDataPoints().length == 6, 20);
        float[] points = rows.getList().get(0).getDataPoints();
        assertEquals(2850.40f, points[0], 0.01f);
        assertEquals(2873.15f, points[5], 0.01f);
        // The feed moves the price by up to 40 ticks (2.00) around the data file's last price.
        StandIn.idleUntil(() -> rows.getList().get(0).getLtp() != 0, 20);
        View first = row(main.findViewById(R.id.rvListW), 0);
        String ltp = ((TextView) first.findViewById(R.id.tvLtpW)).getText().toString();
        // The text must have two decimals and lie within 2.00 of 2873.15. For example, 2871.40 and
        // 2875.00 pass, while 2870.00 or 2873.1 fail.
        assertTrue(ltp, ltp.matches("\\d+\\.\\d\\d") && Math.abs(Double.parseDouble(ltp) - 2873.15) <= 2.0);
        // its change against the close stays once the day's open, high and low have come too
        StandIn.idleUntil(() -> !rows.getList().get(0).getOpen().isEmpty(), 20);
        // The text implies a close of 2850.40 (2873.15 minus 22.75). 22.75 / 2850.40 is about
        // 0.798%, shown as 0.80%.
        assertEquals("22.75 (0.80%)", ((TextView) row(main.findViewById(R.id.rvListW), 0).findViewById(R.id.tvPerChngW)).getText().toString());
    }

    /** Column heads sort the rows by symbol, one way then the other. */
    @Test
    public void headsSortBySymbol() throws Exception {
        Main main = openWatchlist();
        // The first click may sort either way, so the symbols are read after each of two clicks.
        main.findViewById(R.id.rlColSym_CH).performClick();
        List<String> once = symbols(main);
        main.findViewById(R.id.rlColSym_CH).performClick();
        List<String> twice = symbols(main);
        List<String> sorted = new ArrayList<>(once);
        java.util.Collections.sort(sorted);
        // One of the two orders must be ascending, and the next assertion requires one to be
        // descending. With distinct symbols one list cannot be both, so the two clicks must give
        // opposite orders.
        assertTrue(once + " " + twice, once.equals(sorted) || twice.equals(sorted));
        java.util.Collections.reverse(sorted);
        assertTrue(once + " " + twice, once.equals(sorted) || twice.equals(sorted));
    }

    /**
     * Create (blank and existing names refused by the app), rename (blank refused) and delete a
     * list; the stand-in keeps each change and a reopened Watchlist shows it.
     */
    @Test
    public void createRenameAndDeleteLists() throws Exception {
        Main main = openWatchlist();
        Spinner names = main.findViewById(R.id.spWatchName);
        // Position 0 is Create Watchlist, which opens the dialog that addList fills.
        choose(names, 0);
        addList(" ");
        // Neither refusal is waited for, so both toasts must be shown before performClick returns.
        assertEquals("Watchlist Name Cannot be Blank", ShadowToast.getTextOfLatestToast());
        // The duplicate check ignores case: lowercase mystocks clashes with MYSTOCKS.
        addList("mystocks");
        assertEquals("Watchlist Name Already Exist", ShadowToast.getTextOfLatestToast());
        addList("Swing");
        waitToast("Watchlist created successfully");
        // The new list becomes the selected one and shows the single scrip TCS. The next line
        // checks that BrokerServer stored one token for it.
        StandIn.idleUntil(() -> "Swing".equals(names.getSelectedItem().toString()) && symbols(main).equals(java.util.Arrays.asList("TCS")), 20);
        assertEquals(java.util.Arrays.asList("11536"), storedTokens("Swing"));

        // Position 1, Manage Watchlist, lists the user's lists. Two rows means MYSTOCKS's row plus
        // Swing, with Swing at index 1.
        choose(names, 1);
        RecyclerView lists = main.findViewById(R.id.rvManageWatch);
        StandIn.idleUntil(() -> lists.getAdapter() != null && lists.getAdapter().getItemCount() == 2, 20);
        // llDeleteScrip is read as a TextView here and holds the list's name.
        assertEquals("Swing", ((TextView) row(lists, 1).findViewById(R.id.llDeleteScrip)).getText().toString());
        row(lists, 1).findViewById(R.id.ivRename).performClick();
        Dialog rename = dialogWith(R.id.etWatchRW);
        ((EditText) rename.findViewById(R.id.etWatchRW)).setText("");
        rename.findViewById(R.id.tvRenameW).performClick();
        // The blank rename is refused through Screens.message rather than a toast. The latest
        // dialog is then dismissed so the rename dialog can be used again.
        assertEquals("Please enter valid name!", Screens.message());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) rename.findViewById(R.id.etWatchRW)).setText("Trend");
        rename.findViewById(R.id.tvRenameW).performClick();
        waitToast("Watchlist renamed successfully");
        // The rename keeps the same scrip token under the new name.
        assertEquals(java.util.Arrays.asList("11536"), storedTokens("Trend"));

        // Reopening reloads the lists from BrokerServer, so the spinner check below shows that the
        // rename persisted, not just a local label change.
        openWatchlistAgain(main);
        Spinner reopened = main.findViewById(R.id.spWatchName);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < reopened.getCount(); i++) {
            shown.add(reopened.getItemAtPosition(i).toString());
        }
        // The two action entries come first, followed by DEFAULT, MYSTOCKS and the renamed list.
        assertEquals(java.util.Arrays.asList("Create Watchlist", "Manage Watchlist", "DEFAULT", "MYSTOCKS", "Trend"), shown);

        choose(reopened, 1);
        RecyclerView again = main.findViewById(R.id.rvManageWatch);
        StandIn.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2, 20);
        row(again, 1).findViewById(R.id.ivDelete).performClick();
        // Delete asks for confirmation in a dialog holding tvDeleteW, and the test confirms it.
        dialogWith(R.id.tvDeleteW).findViewById(R.id.tvDeleteW).performClick();
        waitToast("Watchlist deleted successfully");
        assertEquals(null, stored("Trend"));
        // The manage list drops back to the single remaining user list.
        StandIn.idleUntil(() -> again.getAdapter().getItemCount() == 1, 20);
    }

    /** A rename the stand-in refuses (another list's name) ends with the app's message. */
    @Test
    public void refusedRenameReported() throws Exception {
        Main main = openWatchlist();
        choose(main.findViewById(R.id.spWatchName), 1);
        RecyclerView lists = main.findViewById(R.id.rvManageWatch);
        // With the watchlists put back, the manage screen has one row.
        StandIn.idleUntil(() -> lists.getAdapter() != null && lists.getAdapter().getItemCount() == 1, 20);
        row(lists, 0).findViewById(R.id.ivRename).performClick();
        Dialog rename = dialogWith(R.id.etWatchRW);
        ((EditText) rename.findViewById(R.id.etWatchRW)).setText("DEFAULT");
        rename.findViewById(R.id.tvRenameW).performClick();
        assertEquals("Not able to rename watchlist", Screens.message());
    }

    /** Types a name in the create-watchlist dialog and adds it. */
    static void addList(String name) throws Exception {
        // dialogWith returns the newest showing dialog that holds etWatchName. So after a refusal,
        // the next call types into whichever create dialog is still showing.
        Dialog add = dialogWith(R.id.etWatchName);
        ((EditText) add.findViewById(R.id.etWatchName)).setText(name);
        add.findViewById(R.id.tvAddW).performClick();
    }

    /** Opens the Watchlist from the drawer of a Main already showing. */
    static void openWatchlistAgain(Main main) throws Exception {
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4)), 4);
        // Unlike openWatchlist, this also requires FragWatchlist to be the visible fragment in
        // flFrameMain, since rows(main) alone could succeed on the list already on screen before
        // the click.
        StandIn.idleUntil(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
            return shown instanceof FragWatchlist && shown.isVisible() && rows(main) != null && rows(main).getItemCount() > 0;
        }, 30);
    }

    /**
     * DeleteScrip from the manage screen: nothing ticked and every scrip ticked are refused; one
     * ticked scrip is deleted and the stand-in keeps the rest.
     */
    @Test
    public void deleteScrips() throws Exception {
        Main main = openWatchlist();
        choose(main.findViewById(R.id.spWatchName), 1);
        RecyclerView lists = main.findViewById(R.id.rvManageWatch);
        StandIn.idleUntil(() -> lists.getAdapter() != null && lists.getAdapter().getItemCount() == 1, 20);
        // Tapping the list's name starts DeleteScrip. Robolectric only records the intent, so the
        // test builds the activity from it.
        row(lists, 0).findViewById(R.id.llDeleteScrip).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeleteScrip.class.getName(), intent.getComponent().getClassName());
        DeleteScrip delete = Robolectric.buildActivity(DeleteScrip.class, intent).setup().get();
        RecyclerView scrips = delete.findViewById(R.id.rvDeleteScrip);
        // All three MYSTOCKS scrips must be listed before any boxes are ticked.
        StandIn.idleUntil(() -> scrips.getAdapter() != null && scrips.getAdapter().getItemCount() == 3, 20);
        assertEquals("MYSTOCKS", ((Spinner) delete.findViewById(R.id.spWatchNamesDS)).getSelectedItem().toString());

        delete.findViewById(R.id.ivDelDS).performClick();
        // With nothing ticked, the message comes at once, with no confirmation dialog.
        assertEquals("Please select atleast one scrip to delete..!", Screens.message());
        ShadowDialog.getLatestDialog().dismiss();
        // Tick every row.
        for (int i = 0; i < 3; i++) {
            ((CheckBox) row(scrips, i).findViewById(R.id.chIndext)).setChecked(true);
        }
        delete.findViewById(R.id.ivDelDS).performClick();
        dialogWith(R.id.tvDeleteW).findViewById(R.id.tvDeleteW).performClick();
        // The confirmation is accepted, but the app refuses to empty the list, and BrokerServer
        // still holds 3 tokens.
        assertEquals("At least one scrip in your MYSTOCKS", ShadowToast.getTextOfLatestToast());
        assertEquals(3, storedTokens("MYSTOCKS").size());

        ((CheckBox) row(scrips, 0).findViewById(R.id.chIndext)).setChecked(false);
        ((CheckBox) row(scrips, 2).findViewById(R.id.chIndext)).setChecked(false);
        // Only row 1 is still ticked here. After deleting it, tokens 2885 and 35001 remain stored,
        // in that order.
        delete.findViewById(R.id.ivDelDS).performClick();
        dialogWith(R.id.tvDeleteW).findViewById(R.id.tvDeleteW).performClick();
        waitToast("Scrip deleted successfully");
        assertEquals(java.util.Arrays.asList("2885", "35001"), storedTokens("MYSTOCKS"));
        // The screen's list shrinks to match the two stored scrips.
        StandIn.idleUntil(() -> scrips.getAdapter().getItemCount() == 2, 20);
    }

    /**
     * Adding a scrip found by search (the list's add menu) stores it in the chosen list, which
     * shows it when reopened; adding it again, or adding to DEFAULT, gets the app's message.
     */
    @Test
    public void addScripFoundBySearch() throws Exception {
        Main main = openWatchlist();
        // The add menu item opens the search pager. Page 1 is the page used to search here.
        shadowOf(main).clickMenuItem(R.id.addW);
        StandIn.idleUntil(() -> main.findViewById(R.id.vpSearch) != null, 20);
        ViewPager pager = main.findViewById(R.id.vpSearch);
        pager.setCurrentItem(1);
        // The page fragment comes from the pager adapter's getItem, and its view must exist before
        // the search box is used.
        FragSearchSub equity = (FragSearchSub) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        StandIn.idleUntil(() -> equity.getView() != null, 20);
        TextView header = equity.getView().findViewById(R.id.tvHeaderSS);
        ((AutoCompleteTextView) equity.getView().findViewById(R.id.actvSS)).setText("infy");
        StandIn.idleUntil(() -> "2 Results".equals(header.getText().toString()), 20);

        RecyclerView results = equity.getView().findViewById(R.id.rvSearchSS);
        // The same add is done twice: the first stores the scrip, and the second is refused as
        // already present.
        for (int attempt = 0; attempt < 2; attempt++) {
            // Resetting toasts keeps the previous attempt's toast from ending waitToast early.
            ShadowToast.reset();
            row(results, 0).findViewById(R.id.imgAddSS).performClick();
            Dialog add = dialogWith(R.id.spADN);
            assertEquals("MYSTOCKS", ((Spinner) add.findViewById(R.id.spADN)).getSelectedItem().toString());
            add.findViewById(R.id.tvAddADN).performClick();
            waitToast(attempt == 0 ? "Scrip added successfully" : "Scrip already exist");
        }
        // MYSTOCKS grew from three tokens to four, with the added scrip first.
        assertEquals(java.util.Arrays.asList("1594", "2885", "11536", "35001"), storedTokens("MYSTOCKS"));

        // Popping the back stack returns to the Watchlist, which reloads with four rows, INFY
        // first.
        main.getSupportFragmentManager().popBackStackImmediate();
        StandIn.idleUntil(() -> rows(main) != null && symbols(main).size() == 4, 20);
        assertEquals("INFY", symbols(main).get(0));

        // Position 2 is DEFAULT, and the add menu is refused for it before any search opens.
        choose(main.findViewById(R.id.spWatchName), 2);
        shadowOf(main).clickMenuItem(R.id.addW);
        assertEquals("Cannot add scrips for DEFAULT watchlist", Screens.message());
    }
}
