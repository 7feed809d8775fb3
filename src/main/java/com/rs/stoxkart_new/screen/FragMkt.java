/*
 * Shows a menu of five strategy-scan entries and, when one is tapped, swaps the main content area
 * for that scan's screen. onCreateView inflates the layout and lets ButterKnife fill the five
 * layout fields. onActivityCreated then calls init, which makes this fragment the click listener
 * for every entry. onClick picks the target fragment by view id and puts it on the back stack, and
 * onDestroy releases the view bindings.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;

public class FragMkt extends Fragment implements View.OnClickListener
{
    private Activity activity;

    /**
     * These five fields are filled by FragMkt_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are set back to null by unbind.
     */
    LinearLayout llBullSS;
    LinearLayout llBearSS;
    LinearLayout llNeutSS;
    LinearLayout llIVScanSS;
    LinearLayout llIndSS;


    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment container does not supply layout params;
        // the view is attached by the fragment manager later.
        View vwMain = inflater.inflate(R.layout.frag_strat, null);
        // The returned Unbinder is kept so that onDestroy can clear the bound fields.
        unbinder = ButterKnife.bind(this, vwMain);

        return vwMain;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init()
    {
        // A fragment that has already been detached skips wiring listeners; the bound fields are
        // only used while an activity is present.
        if (getActivity() == null)
            return;

        // All five entries share this one listener, and onClick tells them apart by view id.
        llBullSS.setOnClickListener(this);
        llBearSS.setOnClickListener(this);
        llNeutSS.setOnClickListener(this);
        llIVScanSS.setOnClickListener(this);
        llIndSS.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {

        // Each case replaces whatever is in R.id.flFrameMain with a new screen and adds the change
        // to the back stack, so Back returns to this menu; an id not listed does nothing.
        switch (v.getId()){

            case R.id.llBearSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragBearish()).addToBackStack(null).commit();
                // Runs the just-committed transaction at once instead of leaving it queued on the
                // main thread, so the new screen is in place when onClick returns.
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llBullSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragBullish()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llIVScanSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragIVScanner()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llIndSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragIndexAnalytics()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case R.id.llNeutSS:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNeutral()).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Guarded because unbinder is only set once onCreateView has run.
        if (unbinder != null)
            unbinder.unbind();
    }
}
