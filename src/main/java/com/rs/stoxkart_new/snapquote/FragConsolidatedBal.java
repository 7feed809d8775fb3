/*
 * Shows the consolidated balance sheet for the symbol in the "object" argument, reusing the
 * consolited layout and the PnLI callback interface of FragConsolidated. init shows a loading
 * text, requests data from a PnLP presenter with getConsolidatedBal, and switches the layout to
 * its two-column year header. successConsolidatedBal labels both columns from quarterNo, fills the
 * ListView with an ILBA_ConsolidatedBal adapter and hides the loading text. The error callbacks
 * show a message instead, and the other success callbacks are empty or only check visibility.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.List;

import org.json.JSONArray;

public class FragConsolidatedBal extends Fragment implements PnLP.PnLI {
    ListView lvConsolitedF;
    TextView tvDateSF;
    TextView tvLoadSF;
    /**
     * Row holding the two year column labels. init shows it and hides llKeyHeadF.
     */
    LinearLayout llHeaderCol;
    LinearLayout llKeyHeadF;
    TextView tvCurYrs;
    TextView tvBefYrs;
    private GetSetSymbol object;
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
        // Nulls the bound view fields. isVisible is false once the view is gone, so later replies
        // stop at isNotVisibleI before reaching them.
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
        // init runs whether or not arguments were present.
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        tvLoadSF.setText(getString(R.string.stdLoad));
        tvLoadSF.setVisibility(View.VISIBLE);
        pnLP = new PnLP(this, getActivity());
        pnLP.getConsolidatedBal(object, 3031);
        // The year header is shown at once, before any data arrives, while the key header is
        // hidden.
        llHeaderCol.setVisibility(View.VISIBLE);
        llKeyHeadF.setVisibility(View.GONE);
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
    public void successConsolidatedBal(JSONArray[] jsonArrayList, List<GetSetBalanceSheet> list, String quarterNo, int locCurID) {
        if (isNotVisibleI()) {
            return;
        }
        // The second label is one less than the parsed quarterNo. For example, quarterNo "5" gives
        // "Mar 5(Cr.)" and "Mar 4(Cr.)".
        tvCurYrs.setText("Mar " + quarterNo + "(Cr.)");
        // A non-numeric quarterNo makes parseInt throw NumberFormatException. Nothing here catches
        // it, and tvCurYrs has already been set by then.
        int quarter = Integer.parseInt(quarterNo);
        tvBefYrs.setText("Mar " + (quarter - 1) + "(Cr.)");

        ILBA_ConsolidatedBal adapter = new ILBA_ConsolidatedBal(getActivity(), list, lvConsolitedF, locCurID, jsonArrayList, false);
        lvConsolitedF.setAdapter(adapter);
        // Runs after setAdapter, so the new rows are in place when the list height is set.
        StatMethod.setListViewHeightBasedOnChildren(lvConsolitedF, 350);
        tvLoadSF.setVisibility(View.GONE);
    }

    @Override
    public void successStandaloneBal(JSONArray[] jsonArrays, List<GetSetBalanceSheet> list, String quarterNo, int locCurID) {

    }

    @Override
    public void successConsolited(JSONArray[] jsonArrays, List<GetSetConsolited> list, String quarterNo, int locCurID) {

    }

    @Override
    public void paramError() {
        if (isNotVisibleI()) {
            return;
        }
        // The error callbacks reuse tvLoadSF and make it visible again.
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
     * True when the fragment is detached or not visible. Each callback that touches views returns
     * early on true.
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
