/*
 * Robolectric tests of the risk profiler from drawer group 5: five questions are answered, the
 * score and profile are saved for AB1234 in BrokerServer, and the smart-invest basket follows from
 * that profile. Before each test the saved clients are emptied, so a profile can only come from
 * the test itself and the refusal test can check that nothing was written. startQuestions signs
 * in, opens the screen, presses start and waits for five question cards; card then lays out the
 * list and finds a question's card by the tag on its RadioGroup.
 */
package com.rs.stoxkart_new.riskprofiler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.screen.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The risk profiler opened from the drawer, its questions answered and the scored profile. */
@RunWith(RobolectricTestRunner.class)
public class RiskProfilerTest extends StandInTest {

    /**
     * Set by startQuestions; questions and card read it.
     */
    private Main main;

    @Before
    public void noProfileYet() {
        // An empty clients object means no client starts out with a saved profile.
        BrokerServer.data().getAsJsonObject("riskProfile").add("clients", new JsonObject());
    }

    /** The second option of each of the five questions scores 10: the stand-in and the screen say moderate. */
    @Test
    public void answersAreScoredIntoProfile() throws Exception {
        startQuestions();
        for (int q = 0; q < 5; q++) {
            // card(q) lays the list out afresh each time, so the card of each question can be
            // found after earlier clicks have moved the list.
            card(q).findViewById(R.id.rbOpt2).performClick();
        }
        // The proceed button shares the id btnPreviewPO, so its PROCEED label confirms that the
        // right view was found.
        View proceed = main.findViewById(R.id.btnPreviewPO);
        assertEquals("PROCEED", ((TextView) proceed).getText().toString());
        proceed.performClick();
        StandIn.idleUntil(() -> main.findViewById(R.id.ivModerate).getVisibility() == View.VISIBLE, 20);
        assertEquals(View.GONE, main.findViewById(R.id.ivConservative).getVisibility());
        JsonObject saved = BrokerServer.data().getAsJsonObject("riskProfile").getAsJsonObject("clients").getAsJsonObject("AB1234");
        // The server stores the score as the string "10" along with the profile name Moderate.
        assertEquals("10", saved.get("nScore").getAsString());
        assertEquals("Moderate", saved.get("sRiskProfile").getAsString());

        // Smart invest: the moderate basket for the amount, within the funds the limits show.
        main.findViewById(R.id.tvSmartInvestR).performClick();
        // Smart invest starts from the saved profile, Moderate.
        assertEquals("Moderate", ((TextView) main.findViewById(R.id.etRiskProfile)).getText().toString());
        // Waits until the available funds show only digits and dots, meaning the limits have
        // loaded before the amount is entered.
        StandIn.idleUntil(() -> ((TextView) main.findViewById(R.id.AvailFund)).getText().toString().matches("[\\d.]+"), 20);
        ((EditText) main.findViewById(R.id.etAmountInvest)).setText("30000");
        main.findViewById(R.id.btnSubmit).performClick();
        ListView basket = main.findViewById(R.id.rvList);
        StandIn.idleUntil(() -> basket.getAdapter() != null && basket.getAdapter().getCount() == 3, 20);
        // For 30000 the basket lists three scrips, the first with a quantity of 4.
        assertEquals("4", ((ILBA_RiskPro) basket.getAdapter()).getList().get(0).getQty());
    }

    /** Jumping to the last question and proceeding with questions unanswered sends nothing. */
    @Test
    public void unansweredQuestionsAreRefused() throws Exception {
        startQuestions();
        card(0).findViewById(R.id.rbOpt1).performClick();
        // Answers only the first question, then jumps straight to question 5 and proceeds with
        // three left unanswered.
        main.findViewById(R.id.ivQue5).performClick();
        main.findViewById(R.id.btnPreviewPO).performClick();
        assertEquals("Please answer for all the Question..!!", ShadowToast.getTextOfLatestToast());
        // One idle pass lets any request the click might have queued run before the test checks
        // that no profile was saved.
        StandIn.idleUntil(() -> true, 1);
        assertTrue(BrokerServer.data().getAsJsonObject("riskProfile").getAsJsonObject("clients").entrySet().isEmpty());
    }

    private void startQuestions() throws Exception {
        main = StandIn.signIn();
        ExpandableListView drawer = main.findViewById(R.id.listGlobalMenu);
        // Group 5 is clicked as a group, and the test waits until flFrameMain holds a
        // FragRiskProfiler.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5)), 5);
        StandIn.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragRiskProfiler, 20);
        main.findViewById(R.id.btnStartRF).performClick();
        StandIn.idleUntil(() -> questions().getAdapter() != null && questions().getAdapter().getItemCount() == 5, 20);
    }

    private RecyclerView questions() {
        return main.findViewById(R.id.rvQueAns);
    }

    /** The laid-out card of question q (the list shows the card it was last scrolled to). */
    private View card(int q) {
        RecyclerView list = questions();
        // The list is laid out at 1000×2000 so that its child views exist; only the cards near
        // where it was last scrolled are present, so the cards are searched rather than indexed by
        // q.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            RadioGroup options = list.getChildAt(i).findViewById(R.id.rgOptions);
            // Integer.valueOf(q).equals means a card matches only when its RadioGroup's tag is an
            // Integer equal to q; a tag of any other type never matches.
            if (Integer.valueOf(q).equals(options.getTag())) {
                return list.getChildAt(i);
            }
        }
        // If no laid-out card carries the tag, the test fails with an AssertionError naming the
        // question.
        throw new AssertionError("question " + q + " not shown");
    }
}
