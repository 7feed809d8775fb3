/*
 * Robolectric tests drive the symbol search of a signed-in Main across its pager tabs. They cover
 * equity results with prices, opening a chosen result's quote, recents, the BSE filter, futures,
 * and options by expiry and call or put. openTab reaches a page through Main's Buy/Sell button and
 * the pager. type enters text and waits for the page's header or load text to be filled. shown
 * lays the result list out and reads each row's three text views as one string.
 */
package com.rs.stoxkart_new.searchsymbol;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.snapquote.Snapquote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends StandInTest {

    /** Signs in, opens Buy/Sell (the search) from Main and shows the given tab; returns its page. */
    static FragSearchSub openTab(Main main, int tab) throws Exception {
        // Buy/Sell opens the search pager. These tests use tabs 1, 2 and 3 for equities, futures
        // and options.
        main.findViewById(R.id.llBuySell).performClick();
        StandIn.idleUntil(() -> main.findViewById(R.id.vpSearch) != null, 20);
        ViewPager pager = main.findViewById(R.id.vpSearch);
        pager.setCurrentItem(tab);
        FragSearchSub page = (FragSearchSub) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The page's view may not exist right after setCurrentItem, so the wait comes before any
        // findViewById on it.
        StandIn.idleUntil(() -> page.getView() != null, 20);
        return page;
    }

    /** Types into the page's search box and waits for the stand-in's answer: results or a message. */
    static void type(FragSearchSub page, String text) throws Exception {
        TextView header = page.getView().findViewById(R.id.tvHeaderSS);
        TextView load = page.getView().findViewById(R.id.tvloadSS);
        // Clearing both texts first means the wait ends only on new text, not on a header left
        // from an earlier search.
        header.setText("");
        load.setText("");
        ((AutoCompleteTextView) page.getView().findViewById(R.id.actvSS)).setText(text);
        // Either a header such as 2 Results or a load message such as no_data ends the wait.
        StandIn.idleUntil(() -> header.getText().length() > 0 || load.getText().length() > 0, 20);
    }

    static String header(FragSearchSub page) {
        return ((TextView) page.getView().findViewById(R.id.tvHeaderSS)).getText().toString();
    }

    /** The rows shown, each as "symbol exchange second-line". */
    static List<String> shown(FragSearchSub page) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = page.getView().findViewById(R.id.rvSearchSS);
        // A 4000 px height lets the result rows be bound as children before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // Only laid-out children are read, so rows beyond the laid-out height would not be
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvSymNameSS)).getText() + " " + ((TextView) row.findViewById(R.id.tvExchSS)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tvSymLongSS)).getText());
        }
        return rows;
    }

    static View row(FragSearchSub page, int index) {
        // shown is called only for its layout, and its returned list is dropped.
        shown(page);
        return ((RecyclerView) page.getView().findViewById(R.id.rvSearchSS)).getChildAt(index);
    }

    /**
     * Typing part of a name lists the matching equities of both exchanges, with their prices;
     * choosing one opens its quote, and the cleared search then lists it under the recents, which
     * open it again.
     */
    @Test
    public void searchChooseAndRecents() throws Exception {
        Main main = StandIn.signIn();
        FragSearchSub equity = openTab(main, 1);
        type(equity, "rel");
        // the page shows under the search's tabs
        StandIn.idleUntil(() -> equity.getView().getHeight() > 0, 5);
        assertEquals("2 Results", header(equity));
        assertEquals(Arrays.asList("RELIANCE EQ NSE Reliance Industries Ltd", "RELIANCE A BSE Reliance Industries Ltd"), shown(equity));
        // Prices fill in after the rows, so the test waits for the last price 2873.15.
        StandIn.idleUntil(() -> ((TextView) row(equity, 0).findViewById(R.id.tvLtpSS)).getText().toString().equals("2873.15"), 20);
        // The same change text as on the Watchlist: 2873.15 minus a close of 2850.40 is 22.75, and
        // 22.75 / 2850.40 is about 0.80%.
        assertEquals("22.75 (0.80%)", ((TextView) row(equity, 0).findViewById(R.id.tvPerChngSS)).getText().toString());

        row(equity, 0).findViewById(R.id.rlMainSS).performClick();
        Intent quote = shadowOf(main).getNextStartedActivity();
        assertEquals(Snapquote.class.getName(), quote.getComponent().getClassName());
        GetSetSymbol chosen = (GetSetSymbol) quote.getSerializableExtra("object");
        // The serialized GetSetSymbol passed to Snapquote is the NSE row, keyed 2885-E-NSE.
        assertEquals("2885-E-NSE", chosen.getKey());
        // Choosing a result stores it at the head of the recents list under the key recents.
        assertEquals("2885", StatMethod.getRecentList(main, "recents").get(0).getSecID());

        equity.getView().findViewById(R.id.imgclearSS).performClick();
        // Clearing the search replaces the results with the recents.
        assertEquals("Recently Visited", header(equity));
        assertEquals(Arrays.asList("RELIANCE EQ NSE Reliance Industries Ltd"), shown(equity));
        row(equity, 0).findViewById(R.id.rlMainSS).performClick();
        assertEquals("2885-E-NSE", ((GetSetSymbol) shadowOf(main).getNextStartedActivity().getSerializableExtra("object")).getKey());
    }

    /**
     * Narrowing: the exchange filter, futures, and options by expiry and call or put; a name that
     * matches nothing gets the no-data message.
     */
    @Test
    public void filtersSegmentsOptionsAndNoResults() throws Exception {
        Main main = StandIn.signIn();
        FragSearchSub equity = openTab(main, 1);
        type(equity, "rel");
        // The BSE filter leaves only the BSE row of the same results, without a new search.
        equity.getView().findViewById(R.id.tvBseSS).performClick();
        assertEquals(Arrays.asList("RELIANCE A BSE Reliance Industries Ltd"), shown(equity));
        type(equity, "zzq");
        // With no match, the load text holds the no_data string, which is also what ended type's
        // wait.
        assertEquals(main.getString(R.string.no_data), ((TextView) equity.getView().findViewById(R.id.tvloadSS)).getText().toString());

        FragSearchSub futures = openTab(main, 2);
        type(futures, "nifty");
        assertEquals(Arrays.asList("NIFTY XX NSE 25-Jan-2024"), shown(futures));

        FragSearchSub options = openTab(main, 3);
        type(options, "nifty");
        TextView expiry = options.getView().findViewById(R.id.tvExpDateO);
        assertEquals("25-Jan-2024", expiry.getText().toString());
        assertEquals(Arrays.asList("NIFTY XX NSE 25-Jan-2024 21700CE", "NIFTY XX NSE 25-Jan-2024 21800CE"), shown(options));
        options.getView().findViewById(R.id.tvPut).performClick();
        // Put leaves one option for the same expiry.
        assertEquals(Arrays.asList("NIFTY XX NSE 25-Jan-2024 21700PE"), shown(options));
        options.getView().findViewById(R.id.tvCall).performClick();
        // Call is chosen again before moving on, so the next expiry's results are calls.
        options.getView().findViewById(R.id.imgNextO).performClick();
        assertEquals("01-Feb-2024", expiry.getText().toString());
        assertEquals(Arrays.asList("NIFTY XX NSE 01-Feb-2024 21700CE"), shown(options));
    }
}
