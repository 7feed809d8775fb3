/*
 * Reaches the option calculator through Settings, picks an instrument, searches a symbol and takes
 * its contract, then enters the five inputs. It reads the premium and greeks back as text, and
 * checks the refusal message for each bad input. The class runs under an h2000dp qualifier, a
 * 2000dp-tall screen configuration. Every test starts from a fresh sign-in via calculator(), so no
 * contract is picked at first.
 */
package com.rs.stoxkart_new.screen;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OptionCalculatorTest extends StandInTest {

    /** Signs in and opens the option calculator from Settings. */
    private static Main calculator() throws Exception {
        final Main main = StandIn.signIn();
        main.findViewById(R.id.ivSetting).performClick();
        // Settings appears only after pending work runs, so the test waits for it. The calculator
        // row click is then checked at once.
        StandIn.idleUntil(() -> current(main) instanceof FragSettings, 20);
        current(main).getView().findViewById(R.id.tvOptCal).performClick();
        assertEquals(FragOptionCalculator.class, current(main).getClass());
        return main;
    }

    private static Fragment current(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    /**
     * Fills the fields in the form's order and presses calculate. Values go in as given, so "" and
     * "." reach the validation.
     */
    private static void enter(Main main, String spot, String dividend, String volatility, String interest, String days) {
        ((TextView) main.findViewById(R.id.edSpotPriceOC)).setText(spot);
        ((TextView) main.findViewById(R.id.edDividendRateOC)).setText(dividend);
        ((TextView) main.findViewById(R.id.edVoltilityOC)).setText(volatility);
        ((TextView) main.findViewById(R.id.edInterestOC)).setText(interest);
        ((TextView) main.findViewById(R.id.edMaturityOC)).setText(days);
        main.findViewById(R.id.btnCalculateOC).performClick();
    }

    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Picks an index option found by the stand-in's search, enters the inputs, and reads the
     * premium and greeks the calculator works out (Black-Scholes, call).
     */
    @Test
    public void pricesChosenOption() throws Exception {
        final Main main = calculator();
        main.findViewById(R.id.llInstOC).performClick();
        // The instrument list is the content of the popup window opened by the click just before.
        // Position 1 is OPTIDX, as the next assertion checks.
        ListView instruments = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        instruments.performItemClick(null, 1, 1);
        assertEquals("OPTIDX", text(main, R.id.tvInst_OC));

        ((AutoCompleteTextView) main.findViewById(R.id.actvSymbolOC)).setText("NIF");
        final ListView names = main.findViewById(R.id.listOC);
        StandIn.idleUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() == 1, 30);
        // The row is built straight from the adapter, so its click listener works without the list
        // being laid out.
        View row = names.getAdapter().getView(0, null, names);
        assertEquals("NIFTY", ((TextView) row.findViewById(R.id.tvSymNameLSS)).getText().toString());
        row.findViewById(R.id.llMainLSS).performClick();
        StandIn.idleUntil(() -> text(main, R.id.tvsymnameOC).equals("NIFTY"), 30);
        assertEquals("CE 25-01-2024 21700", text(main, R.id.tvtypeOC) + " " + text(main, R.id.tvExpiryDateOC)
                + " " + text(main, R.id.tvStrikePriceOC));

        // The expected delta 0.6111 is N(d1) with d1 ≈ 0.282. That comes from ln(21765/21700) ≈
        // 0.00299 plus (0.10 + 0.15²/2)·30/365 ≈ 0.00914, all over 0.15·√(30/365) ≈ 0.0430, so
        // percent inputs are read as fractions and days over 365.
        enter(main, "21765", "0", "15", "10", "30");
        assertEquals("premium 505.1443 gamma 0.0004 vega 23.9217 theta -9.4860 rho 10.5167 delta 0.6111",
                "premium " + text(main, R.id.prcVal_OR) + " gamma " + text(main, R.id.gammaVal_OR)
                        + " vega " + text(main, R.id.vegaVal_OR) + " theta " + text(main, R.id.thetaVal_OR)
                        + " rho " + text(main, R.id.rhoVal_OR) + " delta " + text(main, R.id.deltaVal_OR));

        // A dividend yield of 2% prices the call lower; the PE picked in the strike list is priced as a put.
        main.findViewById(R.id.btnOk_OR).performClick();
        enter(main, "21765", "2", "15", "10", "30");
        // With the 2% yield, d1 falls to about 0.244. Delta becomes e^(−0.02·30/365)·N(0.244) ≈
        // 0.99836 × 0.5964 ≈ 0.5954.
        assertEquals("premium 483.5613 gamma 0.0004 vega 24.1238 theta -8.7387 rho 10.2535 delta 0.5954", results(main));
        main.findViewById(R.id.btnOk_OR).performClick();
        ((android.widget.Spinner) main.findViewById(R.id.spStrikePriceOC)).setSelection(1);
        StandIn.idleUntil(() -> text(main, R.id.tvtypeOC).equals("PE"), 10);
        assertEquals("PE 25-01-2024 21700", text(main, R.id.tvtypeOC) + " " + text(main, R.id.tvExpiryDateOC)
                + " " + text(main, R.id.tvStrikePriceOC));
        enter(main, "21765", "2", "15", "10", "30");
        // Gamma and vega match the call at the same inputs. The put delta is the call delta minus
        // e^(−qT): 0.5954 − 0.9984 ≈ −0.4030.
        assertEquals("premium 276.6843 gamma 0.0004 vega 24.1238 theta -4.0328 rho -7.4362 delta -0.4030", results(main));
    }

    private static String results(Main main) {
        return "premium " + text(main, R.id.prcVal_OR) + " gamma " + text(main, R.id.gammaVal_OR)
                + " vega " + text(main, R.id.vegaVal_OR) + " theta " + text(main, R.id.thetaVal_OR)
                + " rho " + text(main, R.id.rhoVal_OR) + " delta " + text(main, R.id.deltaVal_OR);
    }

    /** An empty or zero input, or no contract picked, gets the code's message, checked in the form's order. */
    @Test
    public void wrongInputsAreRefused() throws Exception {
        Main main = calculator();
        // Each row breaks one field of an otherwise valid set, following the form's order, so each
        // message is that field's check. The last row is all valid, but no contract has been
        // picked since calculator().
        String[][] cases = {
                {"", "0", "15", "10", "30", "Please enter valid spot price!"},
                {"21765", ".", "15", "10", "30", "Please enter valid dividend rate!"},
                {"21765", "0", "0", "10", "30", "Please enter valid volatility!"},
                {"21765", "0", "15", "", "30", "Please enter valid interest rate!"},
                {"21765", "0", "15", "10", "0", "Please enter valid maturity!"},
                {"21765", "0", "15", "10", "30", "Please select a contract!"}};
        for (String[] c : cases) {
            enter(main, c[0], c[1], c[2], c[3], c[4]);
            // Dialogs are not dismissed, so each case reads the newest alert, the one its own
            // calculate raised.
            assertEquals(c[5], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    /** The search of the default instrument, stock options, finds a stock's options among the contracts. */
    @Test
    public void findsStockOptions() throws Exception {
        final Main main = calculator();
        // OPTSTK is the instrument shown before any is picked, so the search below runs on stock
        // options.
        assertEquals("OPTSTK", text(main, R.id.tvInst_OC));
        ((AutoCompleteTextView) main.findViewById(R.id.actvSymbolOC)).setText("REL");
        final ListView names = main.findViewById(R.id.listOC);
        StandIn.idleUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() == 1, 30);
        View row = names.getAdapter().getView(0, null, names);
        assertEquals("RELIANCE", ((TextView) row.findViewById(R.id.tvSymNameLSS)).getText().toString());
        row.findViewById(R.id.llMainLSS).performClick();
        StandIn.idleUntil(() -> text(main, R.id.tvsymnameOC).equals("RELIANCE"), 30);
        assertEquals("CE 25-01-2024 2800", text(main, R.id.tvtypeOC) + " " + text(main, R.id.tvExpiryDateOC)
                + " " + text(main, R.id.tvStrikePriceOC));
    }
}
