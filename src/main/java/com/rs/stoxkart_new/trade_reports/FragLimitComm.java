/*
 * Shows a commodity funds summary. Text views are filled from a map of limit values, and an
 * expandable breakdown list is built from the same map. On startup the map cached in MyApplication
 * is shown first. LimitP is then asked for limits for the "MCX Derivatives" login id, and
 * successLimit replaces the map, redraws through fillLimit and list, and flips the ViewSwitcher to
 * its second child. A spinner switches between the segment-wise and item-wise layouts. Group
 * clicks resize the list by hand from measured rows; views are bound in onCreateView and released
 * in onDestroy, so init must run between them.
 */
package com.rs.stoxkart_new.trade_reports;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.screen.FragManageFund;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragLimitComm extends Fragment implements LimitP.LimitI, ExpandableListView.OnGroupClickListener
        , ExpandableListView.OnChildClickListener{
    @BindView(R.id.tvNetAvF)TextView tvNetAvF;
    @BindView(R.id.tvWithDrA)TextView tvWithDrA;
    @BindView(R.id.tvFundTransfer)TextView tvFundTransfer;
    @BindView(R.id.tvTotMgn)TextView tvTotMgn;
    @BindView(R.id.tvMgnUtil) TextView tvMgnUtil;
    @BindView(R.id.tvSpanComm)TextView tvSpanComm;
    @BindView(R.id.tvExpComm)TextView tvExpComm;
    @BindView(R.id.tvNetComm)TextView tvNetComm;
    @BindView(R.id.tvBookedPLCO)TextView tvBookedPLCO;
    @BindView(R.id.tvUnrlPLCO)TextView tvUnrlPLCO;
    /**
     * Bound from R.id.listTotL; its height is set explicitly by setListViewHeight on each group
     * click.
     */
    @BindView(R.id.listTotL)ExpandableListView listView;
    @BindView(R.id.spSegL)Spinner spSegL;
    @BindView(R.id.llSegWiseCO)LinearLayout llSegWiseCO;
    @BindView(R.id.llItemWiseCO)LinearLayout llItemWiseCO;
    /**
     * Switched to its second child by successLimit once a limit map arrives.
     */
    @BindView(R.id.vsLimitComm)ViewSwitcher vsLimitComm;
    private Unbinder unbinder;

    private String[] array=null;
    private ILBA_TotLimitComm adapter;

    /**
     * Limit values keyed by display label: first the application-wide cached map, later the map
     * passed to successLimit.
     */
    private HashMap<String, String> mapL;
    /**
     * Login ids keyed by segment name, taken from MyApplication; callLimit reads only the "MCX
     * Derivatives" entry.
     */
    private HashMap<String, Long> hashP;
    /**
     * Group title to child-label list for the expandable list, rebuilt on every list() call.
     */
    private HashMap<String, ArrayList> mapper;
    private boolean isExpandCM=false;
    /**
     * Created once by callLimit and reused, with this fragment as its listener.
     */
    private LimitP limitP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.limit_comm, null);
        // The returned Unbinder is kept so onDestroy can clear every bound view field.
        unbinder= ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Unbinding twice throws, so the try keeps that case from crashing the destroy path.
            if(unbinder!=null)unbinder.unbind();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs here, after onCreateView, so the bound views already exist when init uses them.
            init();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            isExpandCM=false;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init(){
        // Without an activity, neither resources nor the application maps can be reached.
        if(getActivity()==null)return;

        try{
            tvFundTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces whatever is in flFrameMain with the fund screen and records it
                    // under "FragLimits", so Back returns to this screen.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, new FragManageFund())
                            .addToBackStack("FragLimits")
                            .commit();
                    // Forces the commit to run now instead of on a later main-thread pass.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
            });

            array=getResources().getStringArray(R.array.totLimit);
            mapL= new HashMap<>();
            // Overwrites the empty map just created; if the application returns null, fillLimit's
            // lookups throw and are reported there.
            mapL= ((MyApplication)getActivity().getApplication()).getMapL();
            // Shows the cached values first; callLimit below then asks for fresh ones.
            fillLimit();

            ArrayList<String> arrays=new ArrayList<>();
            hashP= ((MyApplication)getActivity().getApplication()).getHashPeriod();
            callLimit();

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.typeLimit,
                    R.layout.spinnertv_list);
            adapter.setDropDownViewResource(R.layout.splist);
            spSegL.setAdapter(adapter);
            spSegL.setTag(0);
            spSegL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The match is trimmed and case-insensitive; any other entry of
                        // R.array.typeLimit shows the segment-wise layout.
                        if(parent.getSelectedItem().toString().trim().equalsIgnoreCase("Item Wise")) {
                            llSegWiseCO.setVisibility(View.GONE);
                            llItemWiseCO.setVisibility(View.VISIBLE);
                        }else {
                            llSegWiseCO.setVisibility(View.VISIBLE);
                            llItemWiseCO.setVisibility(View.GONE);
                        }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillLimit() {
        try {
            // Keys must match the map's labels exactly; a label missing from the map yields null
            // for that view.
            tvTotMgn.setText(mapL.get("Total Margin"));
            tvMgnUtil.setText(mapL.get("CoNet M2M Loss(-)"));
            tvNetAvF.setText(mapL.get("Net Available Funds"));
            tvWithDrA.setText(mapL.get("Withdrawal Amount"));
            tvBookedPLCO.setText(mapL.get("CoNet Profit/Loss(+/-)"));
            tvUnrlPLCO.setText(mapL.get("-"));
            // These two views are blanked on every fill instead of being read from the map.
            tvSpanComm.setText("");
            tvExpComm.setText("");
            // Shows the same map entry as tvMgnUtil above.
            tvNetComm.setText(mapL.get("CoNet M2M Loss(-)"));

            // Rebuilt on each fill so the list's adapter gets the current mapL.
            list();
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public void list(){
        try {
            mapper = new HashMap<>();

            ArrayList<String> arrays1=new ArrayList<>();
            arrays1.add("Ledger Balance");
            arrays1.add("Fund Transfer (+)");
            arrays1.add("Realised Cheque Amt (+)");

            ArrayList<String> arrays2=new ArrayList<>();
            arrays2.add("Credit for Sale (+)");
            arrays2.add("Collateral (+)");

            // R.array.totLimit needs at least two entries; with fewer, the index error is reported
            // and the list keeps its previous adapter.
            mapper.put(array[0], arrays1);
            mapper.put(array[1], arrays2);

            // The adapter gets the group titles, the child labels and mapL; the fragment then
            // handles group and child clicks for this list.
            adapter= new ILBA_TotLimitComm(getActivity(), array, mapper, listView, mapL);
            listView.setAdapter(adapter);
            listView.setOnGroupClickListener(this);
            listView.setOnChildClickListener(this);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callLimit(){
        try{
            // Created lazily so repeated calls reuse one instance.
            if(limitP==null){
                limitP= new LimitP(getActivity(), this);
            }

            // Unboxing a missing entry throws NullPointerException; the catch reports it and no
            // request is sent.
            long loginId= hashP.get("MCX Derivatives");
            limitP.limits(loginId);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successLimit(HashMap<String, String> mapLimit) {
        try{
            // Stores the fresh map so later redraws use it.
            this.mapL= mapLimit;
            fillLimit();
            vsLimitComm.setDisplayedChild(1);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Leaves the current display unchanged on failure.
     */
    @Override
    public void error() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void successPeriod(List<GetSetLimitPeriods> getSetLimitPeriodses) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            // The click arrives before the list toggles, which is why setListViewHeight treats the
            // clicked group as about to change state.
            setListViewHeight(parent, groupPosition);
        }    catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        // Returning false lets ExpandableListView perform its own expand or collapse after this
        // handler.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Returning false keeps the default child-click handling.
        return false;
    }

    // Sizes the list to its groups plus the children of groups that are expanded after the clicked one toggles.
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = (ExpandableListAdapter) listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Each row is measured at the list's current width with unlimited height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // A null convertView makes the adapter build a fresh row used only for measuring.
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            // The clicked group counts as expanded if it is currently collapsed, and as collapsed
            // if it is currently expanded; every other group counts as it is now.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between groups. Example: two 50 px groups, group 0 collapsed
        // and clicked with three 40 px children, 2 px divider: 50+120+50 = 220, plus 2×1 = 222.
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // With no groups the sum goes negative (0 + divider × −1), so tiny results fall back to
        // 200 px.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
