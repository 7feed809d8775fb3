package com.rs.stoxkart_new.derivative_scanners;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.StandIn;
import com.rs.stoxkart_new.StandInTest;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.ScannerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;

/**
 * The h2000dp qualifier runs each test on a screen 2000dp high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DerivativeScannersTest extends StandInTest {

    /**
     * Long/short build-up lists the futures by price and open interest change, the biggest OI
     * change first, and follows the chosen build type; premium/discount lists the near futures
     * above their underlying, the biggest premium first, and with none below it shows the code's
     * message.
     */
    @Test
    public void buildUpAndPremiumDiscount() throws Exception {
        final Main main = StandIn.signIn();
        final View screen = main.getWindow().getDecorView();
        ScannerTest.scanners(main).getView().findViewById(R.id.llLSBuild).performClick();
        // NIFTY comes before RELIANCE, both of them January futures.
        assertEquals(Arrays.asList("NIFTY", "RELIANCE"), ScannerTest.column(screen, R.id.rvLSB, R.id.tvSymbolLSB));
        assertEquals(Arrays.asList("NSE 25JAN FUT", "NSE 25JAN FUT"), ScannerTest.column(screen, R.id.rvLSB, R.id.tvExchLSB));
        ((Spinner) main.findViewById(R.id.spIndicatorSH3)).setSelection(3);
        // Build type entry 3 leaves one future, the February one; the wait covers the list being
        // fetched again.
        StandIn.idleUntil(() -> ScannerTest.column((RecyclerView) main.findViewById(R.id.rvLSB), R.id.tvExchLSB)
                .equals(Arrays.asList("NSE 29FEB FUT")), 30);

        // Returns from build-up to the scanners list so the premium/discount entry can be tapped.
        main.getSupportFragmentManager().popBackStackImmediate();
        ScannerTest.scanners(main).getView().findViewById(R.id.llPremDiscFS).performClick();
        assertEquals(Arrays.asList("RELIANCE", "NIFTY"), ScannerTest.column(screen, R.id.rvPD, R.id.tvSymbolLPD));
        // The values column reads 11.45 and then 62.7, matching the symbol order above.
        assertEquals(Arrays.asList("11.45", "62.7"), ScannerTest.column(screen, R.id.rvPD, R.id.tvValueLPD));
        ((Spinner) main.findViewById(R.id.spSectorSH2)).setSelection(1);
        // Sector entry 1 has no futures to list, so the load text shows no_prem_disc.
        StandIn.idleUntil(() -> ((TextView) main.findViewById(R.id.tvLoadPD)).getText().toString()
                .equals(main.getString(R.string.no_prem_disc)), 30);
    }

    /** Buy on a long/short build-up row looks the future up and opens its order entry. */
    @Test
    public void buildUpRowBuyOpensOrder() throws Exception {
        final Main main = StandIn.signIn();
        ScannerTest.scanners(main).getView().findViewById(R.id.llLSBuild).performClick();
        assertEquals(Arrays.asList("NIFTY", "RELIANCE"), ScannerTest.column(main.getWindow().getDecorView(), R.id.rvLSB, R.id.tvSymbolLSB));
        final RecyclerView list = main.findViewById(R.id.rvLSB);
        // The view holder for position 0 exists only after the list is laid out, which the idling
        // brings about.
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llBuyW).performClick();
        StandIn.idleUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null, 30);
        android.content.Intent order = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.rs.stoxkart_new.screen.PlaceOrder.class.getName(), order.getComponent().getClassName());
        // The order intent carries the scrip as a serialized GetSetSymbol under "object"; security
        // id 35001 identifies the future of row 0.
        assertEquals("35001", ((com.rs.stoxkart_new.getset.GetSetSymbol) order.getSerializableExtra("object")).getSecID());
    }
}
