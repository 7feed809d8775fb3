/*
 * Shows a company's results table and lets the user switch between consolidated and standalone
 * figures with a spinner. ButterKnife binds the views in onCreateView, then onActivityCreated
 * reads the symbol from the arguments and calls init, which fills the spinner and attaches its
 * listener. Each selection asks one PnLP for data and flips the ViewSwitcher to its message child.
 * PnLP answers through the PnLI callbacks, which either install a list adapter and show child 1 or
 * put a message on child 0.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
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

public class FragResult extends Fragment implements PnLP.PnLI {

    /**
     * Read from the arguments under the key "object"; it stays null without arguments and is then
     * passed on to each PnLP request.
     */
    private GetSetSymbol object;
    @BindView(R.id.spRes)
    Spinner spRes;
    @BindView(R.id.lvStandAloneF)
    ListView lvStandAloneF;
    @BindView(R.id.tvDateSF)
    TextView tvDateSF;
    @BindView(R.id.tvCurYrs)
    TextView tvCurYrs;
    @BindView(R.id.tvBefYrs)
    TextView tvBefYrs;
    @BindView(R.id.tvLoadSF)
    TextView tvLoadSF;

    @BindView(R.id.llKeyHeadF)
    LinearLayout llKeyHeadF;
    @BindView(R.id.llHeaderCol)
    LinearLayout llHeaderCol;

    @BindView(R.id.vwBalance)
    ViewSwitcher vwBalance;

    private boolean swipeEnabled=false;
    private ArrayList<String> listCol;
    private ArrayList<String> data;
    private ArrayList<GetSetPNL> listPNL;
    private String myAction;
    private int pos;
    private SnapQuoteP snapQuoteP;
    /**
     * Created on the first spinner selection and reused for every later one.
     */
    private PnLP pnLP;
    /**
     * Released in onDestroy; the ViewBinding throws if unbind runs twice.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.results, null);
        unbinder= ButterKnife.bind(this,rootView);

        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if(unbinder!=null){unbinder.unbind();}
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() != null) {
                // The cast throws ClassCastException if the value is not a GetSetSymbol; the catch
                // reports it and init still runs with object null.
                object = (GetSetSymbol) getArguments().getSerializable("object");
            }
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    /**
     * Returns true when the fragment can NOT show anything, either because
     * it is detached or because it is not visible. Callers return early on true.
     */
    private boolean ifNotVisibleP() {
        return getActivity() == null || !isVisible();
    }

    private void init() {
        try{
            // When the fragment has no activity at this point, no adapter or listener is ever
            // set and nothing loads.
            if(getActivity()==null)
                return;

            ArrayList<String> list=new ArrayList<>();
            list.add("Consolidated");
            list.add("Standalone");
            // Position 0 is Consolidated and position 1 Standalone; the listener matches the
            // lowercased text, not the position, so an entry whose text changes no longer matches
            // a case.
            ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(getActivity(),
                    R.layout.spinnertv_list_arr, list);

            dataAdapter.setDropDownViewResource(R.layout.splist);
            spRes.setAdapter(dataAdapter);
            spRes.setTag(0);
            // Android reports the spinner's initial selection once it is laid out, so the
            // Consolidated request normally starts without a tap.
            spRes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        if(getActivity()==null)
                            return;
                        String item=parent.getSelectedItem().toString();

                        if(pnLP==null){
                            pnLP=new PnLP(FragResult.this,getActivity());
                        }
                        // The two entries call different PnLP methods with different codes and
                        // flags; text matching neither case sends no request but still shows the
                        // loading text.
                        switch (item.toLowerCase()){
                            case "consolidated":
                                pnLP.getConsolited(object,3003, true);
                                break;
                            case "standalone":
                                pnLP.getStandalone(object,3002,false);
                                break;
                        }
                        // Switching to the message child while the request runs hides the previous
                        // table until a callback replaces it.
                        tvLoadSF.setText(getString(R.string.stdLoad));
                        vwBalance.setDisplayedChild(0);
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch (Exception e){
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

    @Override
    public void successStandalone(JSONArray arr[], List<GetSetStandalone> list, String year, int count) {
        try{
            if(ifNotVisibleP())
                return;
            // Example: year "2019" gives "Mar 2019(Cr.)" here and "Mar 2018(Cr.)" below. A year
            // that is not an integer throws after this label is set; the catch reports it and the
            // switcher stays on the loading text.
            tvCurYrs.setText("Mar "+ year+"(Cr.)");
            int val=Integer.parseInt(year);
            val-=1;
            tvBefYrs.setText("Mar "+val+"(Cr.)");
            // The adapter also receives the ListView, the count and the raw JSON arrays; the list
            // height is then set from its children before child 1 is shown.
            ILBA_StandalonRes adapter=new ILBA_StandalonRes(getActivity(),list,lvStandAloneF,count,arr);
            lvStandAloneF.setAdapter(adapter);
            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF,350);
            vwBalance.setDisplayedChild(1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same steps as successStandalone with the consolidated adapter; both fill the same ListView
     * and year labels.
     */
    @Override
    public void successConsolited(JSONArray arr[], List<GetSetConsolited> list, String year, int count) {
        try{
            if(ifNotVisibleP())
                return;
            tvCurYrs.setText("Mar "+ year+"(Cr.)");
            int val=Integer.parseInt(year);
            val-=1;
            tvBefYrs.setText("Mar "+val+"(Cr.)");
            ILBA_ConsolitedRes adapter=new ILBA_ConsolitedRes(getActivity(),list,lvStandAloneF,count,arr);
            lvStandAloneF.setAdapter(adapter);
            StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF,350);
            vwBalance.setDisplayedChild(1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successStandaloneBal(JSONArray arr[], List<GetSetBalanceSheet> list, String year, int count) {

    }

    @Override
    public void successConsolidatedBal(JSONArray arr[], List<GetSetBalanceSheet> list, String year, int count) {


    }

    /**
     * The error callbacks skip the visibility check the success ones use; if the views are already
     * unbound, the resulting exception is caught and reported.
     */
    @Override
    public void errorStandalone() {
        try{
            tvLoadSF.setText(getString(R.string.no_data));
            vwBalance.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorConsolited() {
        try{
            tvLoadSF.setText(getString(R.string.no_data));
            vwBalance.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try{
            tvLoadSF.setText(getString(R.string.paramError));
            vwBalance.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        try{
            tvLoadSF.setText(getString(R.string.internet_Error));
            vwBalance.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
}
