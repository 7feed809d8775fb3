/*
 * Shows one symbol's standalone balance sheet in a list, using the same layout as FragStandalone
 * but with a year-column header instead of the key header. After the activity is created, it reads
 * a serialized GetSetSymbol from the arguments under "object", shows a loading message and asks a
 * PnLP presenter for balance-sheet data with 3030. It then switches the header rows.
 * successStandaloneBal labels two year columns from the returned date string and fills the list
 * through ILBA_StandaloneBal, while the error callbacks show a message instead. Every callback
 * that touches views first checks that the fragment is attached and visible.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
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

public class FragStandaloneBal extends Fragment implements PnLP.PnLI {

    Unbinder unbinder;
    ListView lvStandAloneF;
    TextView tvDateSF;

    TextView tvCurYrs;

    TextView tvBefYrs;

    TextView tvLoadSF;
    LinearLayout llHeaderCol;
    LinearLayout llKeyHeadF;

    private PnLP pnLP;
    private GetSetSymbol object;

    public FragStandaloneBal() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.standalone, null);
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
        try {
            if (getArguments() != null) {
                // If this cast or lookup fails, the exception is reported and object stays null.
                // init still runs with that null.
                object = (GetSetSymbol) getArguments().getSerializable("object");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }


    private void init() {
        // If the fragment is not visible yet, neither the request nor the header switch happens,
        // and init is not called again anywhere in this class.
        if (isNotVisibleI())
            return;
        tvLoadSF.setText(getString(R.string.stdLoad));
        tvLoadSF.setVisibility(View.VISIBLE);

        pnLP = new PnLP(this, getActivity());

        pnLP.getStandaloneBal(object, 3030);
        // R.layout.standalone is shared with FragStandalone. Showing llHeaderCol and hiding
        // llKeyHeadF is what turns it into the balance-sheet view, and this happens right after
        // the request is issued.
        llHeaderCol.setVisibility(View.VISIBLE);
        llKeyHeadF.setVisibility(View.GONE);

    }

    @Override
    public void successStandalone(JSONArray[] jaKey, List<GetSetStandalone> getStandalone, String tvDate, int color) {

    }

    @Override
    public void successStandaloneBal(JSONArray[] jaKey, List<GetSetBalanceSheet> getConsolited, String tvDate, int color) {
        if (isNotVisibleI())
            return;

        // tvDate is treated as a year. For a value Y, the current column reads "Mar Y(Cr.)" and
        // the previous column reads "Mar Y-1(Cr.)", computed by integer subtraction.
        tvCurYrs.setText("Mar " + tvDate + "(Cr.)");

        // tvDate must be a plain integer string. Otherwise Integer.parseInt throws
        // NumberFormatException, after tvCurYrs has already been set and before the list is
        // filled.
        int curyears = Integer.parseInt(tvDate);
        tvBefYrs.setText("Mar " + ((curyears - 1) + "(Cr.)"));

        ILBA_StandaloneBal ILBAStandalone = new ILBA_StandaloneBal(getActivity(), getConsolited, lvStandAloneF, color, jaKey, true);
        lvStandAloneF.setAdapter(ILBAStandalone);
        // Sizes the list from its rows through StatMethod with 350, then hides the loading text
        // once the data is in place.
        StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
        tvLoadSF.setVisibility(View.GONE);
    }

    @Override
    public void errorStandalone() {

        if (isNotVisibleI())
            return;
        // Uses stdErrMsg here, whereas FragStandalone shows no_data for the same callback.
        tvLoadSF.setText(getString(R.string.stdErrMsg));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void successConsolited(JSONArray[] jaKey, List<GetSetConsolited> getConsolited, String tvDate, int color) {
        if (isNotVisibleI())
            return;


    }

    /**
     * This screen only requests the standalone balance sheet, so the consolidated and plain
     * standalone callbacks do nothing.
     */
    @Override
    public void successConsolidatedBal(JSONArray[] jaKey, List<GetSetBalanceSheet> getConsolited, String tvDate, int color) {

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
     * True when the fragment is detached or not visible. Callbacks return early on it so they do
     * not touch views of a screen that has gone.
     */
    private boolean isNotVisibleI() {

        return getActivity() == null || !isVisible();
    }


}
