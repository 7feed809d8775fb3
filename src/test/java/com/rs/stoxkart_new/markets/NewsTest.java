package com.rs.stoxkart_new.markets;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.custom.ViewPagerAdapter;
import com.rs.stoxkart_new.screen.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static com.rs.stoxkart_new.markets.MarketsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsTest extends StandInTest {

    private static Fragment page(FragNewsAll news, int position) {
        ViewPager pager = news.getView().findViewById(R.id.viewPagerNewsAll);
        ((TabLayout) news.getView().findViewById(R.id.tabNews)).getTabAt(position).select();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The overview's news tab (FragNewsO), once its pager has made it. */
    private static Fragment overviewNews(Fragment overview) {
        for (Fragment child : overview.getChildFragmentManager().getFragments()) {
            if (child instanceof FragNewsO && child.getView() != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The markets overview lists the stand-in's latest stories; its "more" opens all news with the
     * live and trending tabs and one tab per section; a section lists its stories and Read more
     * opens the story's details.
     */
    @Test
    public void newsListsStoriesBySectionAndOpensDetails() throws Exception {
        final Main main = StandIn.signIn();
        final Fragment overview = MarketsTest.tab(MarketsTest.openMarkets(main), "OVERVIEW");
        StandIn.idleUntil(() -> overviewNews(overview) != null
                && texts(overviewNews(overview).getView()).contains("RBI keeps repo rate unchanged"), 20);

        overview.getView().findViewById(R.id.tvNewsMo).performClick();
        final FragNewsAll news = (FragNewsAll) main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        final TabLayout tabs = news.getView().findViewById(R.id.tabNews);
        StandIn.idleUntil(() -> tabs.getTabCount() == 5, 20);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Exclusive", "Trending", "Economy", "Corporate", "Markets"), titles);

        final Fragment live = page(news, 0);
        StandIn.idleUntil(() -> texts(live.getView()).contains("RBI keeps repo rate unchanged"), 20);
        assertFalse(texts(live.getView()).contains("Infosys Q3 profit rises 8 percent"));
        // block deals keep the whole title after its first colon, further colons included
        live.getView().findViewById(R.id.tvBlockDealsNews).performClick();
        StandIn.idleUntil(() -> texts(live.getView()).stream().anyMatch(text -> text.endsWith("Reliance Industries: six lakh shares")), 20);
        // trending lists them too, each with its time, as "15 Mar 21 02:30 PM"
        final Fragment trending = page(news, 1);
        StandIn.idleUntil(() -> texts(trending.getView()).contains("RBI keeps repo rate unchanged"), 20);
        assertTrue(texts(trending.getView()).stream().anyMatch(text -> text.matches("\\d\\d \\w{3} \\d\\d \\d\\d:\\d\\d [AP]M")));
        // and the symbol a story names, INFY on the Infosys story
        assertTrue(texts(trending.getView()).contains("INFY"));

        final Fragment corporate = page(news, 3);
        StandIn.idleUntil(() -> texts(corporate.getView()).contains("SBIN raises funds through bonds"), 20);
        assertTrue(texts(corporate.getView()).contains("Infosys Q3 profit rises 8 percent"));
        assertFalse(texts(corporate.getView()).contains("RBI keeps repo rate unchanged"));

        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what Read more starts counts
        }
        corporate.getView().findViewById(R.id.tvReadMore).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetails.class.getName(), details.getComponent().getClassName());
        NewsDetails story = Robolectric.buildActivity(NewsDetails.class, details).setup().get();
        assertEquals("Infosys Q3 profit rises 8 percent", ((TextView) story.findViewById(R.id.tvHeading)).getText().toString());
        assertEquals("Corporate", ((TextView) story.findViewById(R.id.tvSectionName)).getText().toString());
        assertEquals("Infosys reported a rise in quarterly profit.", ((TextView) story.findViewById(R.id.tvArtText)).getText().toString().trim());

        // A pull to refresh on the trending news, then Back within the second: the page left does not reload.
        ((SwipeRefreshLayout.OnRefreshListener) trending).onRefresh();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(trending.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
