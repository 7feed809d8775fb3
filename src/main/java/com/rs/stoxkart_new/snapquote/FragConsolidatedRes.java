/*
 * Shows the consolidated results table for the symbol in the "object" argument, using the
 * consolited layout and PnLI callbacks. init shows a loading text, sends the same getConsolited
 * request as FragConsolidated, and switches to the two-column year header. successConsolited
 * labels the columns from quarterNo and fills the ListView with an ILBA_ConsolitedRes adapter,
 * while the error callbacks show a message in tvLoadSF. The other success callbacks are empty or
 * only check isNotVisibleI.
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

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class FragConsolidatedRes extends Fragment implements PnLP.PnLI {
    ListView lvConsolitedF;
    TextView tvDateSF;
    TextView tvLoadSF;
    TextView tvCurYrs;
    TextView tvBefYrs;
    /**
     * Hidden in init so that llHeaderCol, with its year labels, is the header shown.
     */
    LinearLayout llKeyHeadF;
    LinearLayout llHeaderCol;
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
        // Nulls the bound view fields. isNotVisibleI then stops late replies before they reach
        // them.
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
        // Same request as FragConsolidated. This fragment differs only in the header and adapter
        // it uses for the reply.
        pnLP.getConsolited(object, 3003, true);

        int crYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year header is shown before the data arrives, and its labels are filled in
        // successConsolited.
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
    public void successConsolited(JSONArray[] jsonArrays, List<GetSetConsolited> list, String quarterNo, int locCurID) {
        if (isNotVisibleI()) {
            return;
        }
        // The previous-year label is one less than the parsed quarterNo. For example, quarterNo
        // "12" gives "Mar 12(Cr.)" and "Mar 11(Cr.)".
        tvCurYrs.setText("Mar " + quarterNo + "(Cr.)");
        // parseInt throws NumberFormatException on a non-numeric quarterNo. Nothing here catches
        // it, and tvCurYrs has already been set.
        int quarter = Integer.parseInt(quarterNo);
        tvBefYrs.setText("Mar " + (quarter - 1) + "(Cr.)");

        ILBA_ConsolitedRes adapter = new ILBA_ConsolitedRes(getActivity(), list, lvConsolitedF, locCurID, jsonArrays);
        lvConsolitedF.setAdapter(adapter);
        // Runs after setAdapter, so the list already holds the new rows when its height is set.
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
     * True when the fragment is detached or not visible. Callbacks that touch views return early
     * on true.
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
