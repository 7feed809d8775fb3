/*
 * Shows a consolidated financial table for the symbol passed in the "object" argument.
 * onActivityCreated reads the symbol, then init shows a loading text and asks a PnLP presenter for
 * the data, which replies through the PnLI callbacks. successConsolited fills the ListView with an
 * ILBA_Consolited adapter and hides the loading text, while the error callbacks put a message in
 * tvLoadSF instead. The standalone and balance-sheet callbacks of the shared interface do nothing
 * here beyond the visibility check or nothing at all.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class FragConsolidated extends Fragment implements PnLP.PnLI {
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and released in
     * onDestroyView.
     */
    ListView lvConsolitedF;
    TextView tvDateSF;
    TextView tvLoadSF;
    private GetSetSymbol object;
    /**
     * Kept in a field. init replaces it with a new presenter each time it runs.
     */
    private PnLP pnLP;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.consolited, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the view fields, so callbacks that arrive later are stopped by
        // isNotVisibleI() before they touch the views.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() != null) {
                object = (GetSetSymbol) getArguments().getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // init runs even without arguments, in which case object is still null when it reaches the
        // presenter.
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        tvLoadSF.setText(getString(R.string.stdLoad));
        tvLoadSF.setVisibility(View.VISIBLE);
        pnLP = new PnLP(this, getActivity());
        // The reply arrives through the PnLI callbacks below, each guarded by isNotVisibleI.
        pnLP.getConsolited(object, 3003, true);
    }

    @Override
    public void successStandalone(JSONArray[] jsonArrays, List<GetSetStandalone> list, String quarterNo, int locCurID) {
        if (isNotVisibleI()) {
            return;
        }
    }

    @Override
    public void errorStandalone() {
        if (isNotVisibleI()) {
            return;
        }
    }

    @Override
    public void successConsolited(JSONArray[] jsonArrays, List<GetSetConsolited> list, String quarterNo, int locCurID) {
        if (isNotVisibleI()) {
            return;
        }
        // quarterNo is shown as text here, unlike the balance and results fragments, which parse
        // it as a number.
        tvDateSF.setText(quarterNo);
        ILBA_Consolited adapter = new ILBA_Consolited(getActivity(), list, lvConsolitedF, locCurID, jsonArrays);
        lvConsolitedF.setAdapter(adapter);
        // Called after setAdapter, so the list already holds the new rows when its height is set.
        StatMethod.setListViewHeightBasedOnChildren(lvConsolitedF, 350);
        tvLoadSF.setVisibility(View.GONE);
    }

    @Override
    public void successConsolidatedBal(JSONArray[] jsonArrayList, List<GetSetBalanceSheet> list, String quarterNo, int locCurID) {

    }

    @Override
    public void successStandaloneBal(JSONArray[] jsonArrays, List<GetSetBalanceSheet> list, String quarterNo, int locCurID) {

    }

    @Override
    public void paramError() {
        if (isNotVisibleI()) {
            return;
        }
        // Each error callback reuses tvLoadSF and makes it visible again, even if a success had
        // hidden it.
        tvLoadSF.setText(getString(R.string.paramError));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (isNotVisibleI()) {
            return;
        }
        tvLoadSF.setText(getString(R.string.internet_Error));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    /**
     * True when the fragment has no activity or is not visible. Callbacks return early on true.
     */
    private boolean isNotVisibleI() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void errorConsolited() {
        if (isNotVisibleI()) {
            return;
        }
        tvLoadSF.setText(getString(R.string.stdErrMsg));
        tvLoadSF.setVisibility(View.VISIBLE);
    }
}
