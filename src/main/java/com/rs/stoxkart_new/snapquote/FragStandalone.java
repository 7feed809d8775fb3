/*
 * Shows a standalone financial table for one symbol in a list. Once the activity is created, it
 * reads a serialized GetSetSymbol from the arguments under "object" and shows a loading message.
 * It then creates a PnLP presenter, passing itself as the PnLI callback, and requests standalone
 * data with 3002 and false. The presenter answers through the callback methods: successStandalone
 * fills the list and hides the loading text, and the error callbacks replace that text with a
 * message. Each callback that touches views first checks that the fragment is still attached and
 * visible, since a reply can arrive after the screen is gone.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.List;

import org.json.JSONArray;

public class FragStandalone extends Fragment implements PnLP.PnLI {

    Unbinder unbinder;
    ListView lvStandAloneF;
    TextView tvDateSF;
    TextView tvLoadSF;
    private PnLP pnLP;

    private GetSetSymbol object;

    public FragStandalone() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.standalone, null);
        // Keeps the Unbinder so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Unbinding view on destroy of this view
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A bad or missing argument is reported through StatMethod.sendCrashlytics, and object
        // stays null. init still runs and hands that null to the presenter.
        try {
            if (getArguments() != null) {
                object = (GetSetSymbol) getArguments().getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {

        // init is only called from onActivityCreated. When this check fails there, no loading text
        // is shown and no request is made.
        if (isNotVisibleI())
            return;
        tvLoadSF.setText(getString(R.string.stdLoad));
        tvLoadSF.setVisibility(View.VISIBLE);
        pnLP = new PnLP(this, getActivity());
        pnLP.getStandalone(object, 3002, false);
    }

    @Override
    public void successStandalone(JSONArray[] jaKey, List<GetSetStandalone> getStandalone, String tvDate, int color) {
        if (isNotVisibleI())
            return;
        tvDateSF.setText(tvDate);
        // The adapter receives the list view itself along with the rows, color and key arrays from
        // the presenter.
        ILBA_Standalone ILBAStandalone = new ILBA_Standalone(getActivity(), getStandalone, lvStandAloneF, color, jaKey);
        lvStandAloneF.setAdapter(ILBAStandalone);
        // Resizes the list from its rows through StatMethod, passing 350, before the loading text
        // is hidden.
        StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
        tvLoadSF.setVisibility(View.GONE);

    }

    @Override
    public void errorStandalone() {

        if (isNotVisibleI())
            return;
        tvLoadSF.setText(getString(R.string.no_data));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    /**
     * This screen only requests standalone data, so the consolidated and balance-sheet callbacks
     * required by PnLI do nothing here.
     */
    @Override
    public void successConsolited(JSONArray[] jaKey, List<GetSetConsolited> getConsolited, String tvDate, int color) {
        if (isNotVisibleI())
            return;

    }

    @Override
    public void successConsolidatedBal(JSONArray[] jaKey, List<GetSetBalanceSheet> getConsolited, String tvDate, int color) {

    }

    @Override
    public void successStandaloneBal(JSONArray[] jaKey, List<GetSetBalanceSheet> getConsolited, String tvDate, int color) {

    }

    @Override
    public void errorConsolited() {
        if (isNotVisibleI())
            return;
    }

    @Override
    public void paramError() {

        if (isNotVisibleI())
            return;
        tvLoadSF.setText(getString(R.string.paramError));
        tvLoadSF.setVisibility(View.VISIBLE);
    }


    @Override
    public void internetError() {

        if (isNotVisibleI())
            return;
        tvLoadSF.setText(getString(R.string.internet_Error));
        tvLoadSF.setVisibility(View.VISIBLE);
    }


    /**
     * True when the fragment is detached from its activity or not visible. Every callback that
     * touches views returns early on it.
     */
    private boolean isNotVisibleI() {

        return getActivity() == null || !isVisible();
    }


}
