/*
 * Shows standalone or consolidated financial figures for one symbol, either as a balance sheet or
 * as a profit-and-loss table, depending on the "fragmentName" argument. onActivityCreated reads
 * the symbol and name from the arguments and then builds a two-entry spinner. Each selection
 * creates the PnLP presenter on first use, asks it for the matching data and shows the loading
 * message. The presenter answers through the PnLP.PnLI callbacks. A success fills the shared list
 * view with a new adapter and switches the ViewSwitcher to child 1, while an error writes a
 * message into tvLoadSF on child 0.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements PnLI so the presenter built in the spinner listener can report back into this
 * fragment. Each overriding callback wraps its work in a try block and passes any exception to
 * StatMethod.sendCrashlytics, so a bad response never propagates to the caller.
 */
public class FragBalanceSheet extends Fragment implements PnLP.PnLI {

    /**
     * releases the views bound by butter knife
     */
    Unbinder unbinder;

    /**
     * symbol passed in the fragment arguments
     */
    private GetSetSymbol object;

    /**
     * fragment name
     */
    private String fragmentName = "";

    /**
     * object of pl presenter
     */
    private PnLP pnLP;

    /**
     * spinner to select standalone and consolidated
     */
    @BindView(R.id.spBal)
    Spinner spBal;

    /**
     * list view to show standalone data
     */
    @BindView(R.id.lvStandAloneF)
    ListView lvStandAloneF;

    /**
     * textview to show date
     */
    @BindView(R.id.tvDateSF)
    TextView tvDateSF;

    /**
     * textview to show current Year
     */
    @BindView(R.id.tvCurYrs)
    TextView tvCurYrs;

    /**
     * text view to show last year
     */
    @BindView(R.id.tvBefYrs)
    TextView tvBefYrs;

    /**
     * textview to shows messages
     */
    @BindView(R.id.tvLoadSF)
    TextView tvLoadSF;

    /**
     * LinearLayout to show header
     */
    @BindView(R.id.llHeaderCol)
    LinearLayout llHeaderCol;

    /**
     * linear layout to show key head
     */
    @BindView(R.id.llKeyHeadF)
    LinearLayout llKeyHeadF;

    /**
     * viewswitcher to switch between loading and data
     */
    @BindView(R.id.vwBalance)
    ViewSwitcher vwBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balance_sheet, null);
        // ButterKnife.bind fills every @BindView field from the inflated view, and the returned
        // Unbinder is kept so onDestroy can clear those fields again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // The null check covers a fragment destroyed before onCreateView ran, when nothing was
            // bound.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Returning here also skips init, so without arguments the spinner gets no adapter and
            // nothing is ever requested.
            if (getArguments() == null) {
                return;
            }

            // The symbol is handed unchanged to every presenter request. fragmentName chooses the
            // table, and a value matching neither "BalanceSheet" nor "ProfitLoss" (case ignored)
            // makes every selection request nothing.
            object = (GetSetSymbol) getArguments().getSerializable("object");
            fragmentName = getArguments().getString("fragmentName");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        try {
            // Nothing is set up when the fragment has no activity, so the spinner then gets no
            // adapter and no listener.
            if (getActivity() == null) {
                return;
            }

            // Consolidated is at index 0, so it is the spinner's initial selection, and the
            // initial selection report makes the first request a consolidated one.
            List<String> list = new ArrayList<>();
            list.add("Consolidated");
            list.add("Standalone");

            ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_arr, list);
            aa.setDropDownViewResource(R.layout.splist);
            spBal.setAdapter(aa);
            spBal.setTag(0);
            spBal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (getActivity() == null) {
                            return;
                        }
                            // The switch matches on the lowercased label text, so renaming an
                            // entry in the list above must keep the "standalone" and
                            // "consolidated" spellings, or selections fall through without a
                            // request.
                            String string = parent.getSelectedItem().toString();

                            // The presenter is created lazily on the first selection and reused
                            // for every later one.
                            if (pnLP == null) {
                                pnLP = new PnLP(FragBalanceSheet.this, getActivity());
                            }

                            switch (string.toLowerCase()) {
                                case "standalone":
                                    // Balance-sheet requests show the llHeaderCol column header
                                    // and hide llKeyHeadF. Profit-and-loss requests do the
                                    // reverse. The numeric codes are passed through as given.
                                    if (fragmentName.equalsIgnoreCase("BalanceSheet")) {
                                        pnLP.getStandaloneBal(object, 3030);
                                        llHeaderCol.setVisibility(View.VISIBLE);
                                        llKeyHeadF.setVisibility(View.GONE);
                                    } else if (fragmentName.equalsIgnoreCase("ProfitLoss")) {
                                        pnLP.getStandalone(object, 3002, false);
                                        llKeyHeadF.setVisibility(View.VISIBLE);
                                        llHeaderCol.setVisibility(View.GONE);
                                    }
                                    break;

                                case "consolidated":
                                    if (fragmentName.equalsIgnoreCase("BalanceSheet")) {
                                        pnLP.getConsolidatedBal(object, 3031);
                                        llHeaderCol.setVisibility(View.VISIBLE);
                                        llKeyHeadF.setVisibility(View.GONE);
                                    } else if (fragmentName.equalsIgnoreCase("ProfitLoss")) {
                                        pnLP.getConsolited(object, 3003, true);
                                        llKeyHeadF.setVisibility(View.VISIBLE);
                                        llHeaderCol.setVisibility(View.GONE);
                                    }
                                    break;
                            }

                            // The loading text is shown after the request is issued. The success
                            // callbacks later switch to child 1, and the error callbacks replace
                            // this text while staying on child 0.
                            tvLoadSF.setText(getString(R.string.stdLoad));
                            vwBalance.setDisplayedChild(0);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean ifNotVisibleP() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successStandalone(JSONArray[] array, List<GetSetStandalone> standalone, String date, int isBank) {
        try {
            // The year string must parse as an int for the previous-year column. For example, "12"
            // gives "Mar 12" and "Mar 11". A non-numeric value throws after the current-year label
            // is set, so the catch leaves the old adapter in the list.
            tvCurYrs.setText("Mar " + date);
            int toInt = Integer.parseInt(date);
            tvBefYrs.setText("Mar " + (toInt - 1));
            // A new adapter replaces the previous one on every success, so switching the spinner
            // discards the old rows rather than merging them.
            ILBA_Standalone standAdapter = new ILBA_Standalone(getActivity(), standalone, lvStandAloneF, isBank, array);
            lvStandAloneF.setAdapter(standAdapter);
            // The height helper is called after setAdapter so that it measures the new rows. The
            // 350 is passed through unchanged.
            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successConsolited(JSONArray[] array, List<GetSetConsolited> consolited, String date, int num) {
        try {
            // This callback writes its date into tvDateSF as given and does not touch tvCurYrs or
            // tvBefYrs, which keep whatever an earlier standalone or balance-sheet result put
            // there.
            tvDateSF.setText(date);
            ILBA_Consolited standAdapter = new ILBA_Consolited(getActivity(), consolited, lvStandAloneF, num, array);
            lvStandAloneF.setAdapter(standAdapter);

            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successStandaloneBal(JSONArray[] array, List<GetSetBalanceSheet> standalone, String year, int num) {
        try {
            tvCurYrs.setText("Mar" + " " + year);
            int toInt = Integer.parseInt(year);
            toInt = toInt - 1;
            tvBefYrs.setText("Mar" + " " + toInt);
            // The two balance-sheet callbacks differ only in the adapter class and its final flag,
            // which is true here and false for the consolidated one.
            ILBA_StandaloneBal standAdapter = new ILBA_StandaloneBal(getActivity(), standalone, lvStandAloneF, num, array, true);
            lvStandAloneF.setAdapter(standAdapter);

            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successConsolidatedBal(JSONArray[] array, List<GetSetBalanceSheet> consolidated, String year, int num) {
        try {
            tvCurYrs.setText("Mar" + " " + year);
            int toInt = Integer.parseInt(year);
            toInt = toInt - 1;
            tvBefYrs.setText("Mar" + " " + toInt);
            ILBA_ConsolidatedBal standAdapter = new ILBA_ConsolidatedBal(getActivity(), consolidated, lvStandAloneF, num, array, false);
            lvStandAloneF.setAdapter(standAdapter);

            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
            vwBalance.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorStandalone() {
        try {
            // Both data-error callbacks show the same stdErrMsg text. Only paramError and
            // internetError use their own strings.
            tvLoadSF.setText(getString(R.string.stdErrMsg));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorConsolited() {
        try {
            tvLoadSF.setText(getString(R.string.stdErrMsg));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            // None of the error callbacks clears the list adapter. They hide it by returning to
            // child 0.
            tvLoadSF.setText(getString(R.string.paramError));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try {
            tvLoadSF.setText(getString(R.string.internet_Error));
            vwBalance.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showError(String name) {
    }
}
