/*
 * Shows the combined-exchange funds summary from one map of limit values: totals, per-segment
 * margin and profit/loss, and two expandable breakdown lists. init shows a loading message, then
 * asks LimitP for limits for the "All Exchange Combined" login id. successLimit stores the map,
 * fills every view, rebuilds both lists and shows the ViewSwitcher's second child, while error and
 * paramError put a message on the first child. Some views are ButterKnife fields and others are
 * found through the activity in init, so init must run before fillLimit. Group clicks on either
 * list resize that list to its content.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Dialog;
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

public class FragLimitEQ extends Fragment implements LimitP.LimitI,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    private Unbinder unbinder;
    /**
     * These private views are found through the activity in init, not bound like the annotated
     * fields below.
     */
    private TextView tvTotMgn;
    private TextView tvMgnUtil;
    private Spinner spSegL;
    private TextView tvNetAvF;
    private TextView tvWithDrA;
    private ExpandableListView listView;
    private ExpandableListView listViewM;

    @BindView(R.id.tvFundTransfer)TextView tvFundTransfer;
    @BindView(R.id.tvEquityMuI)TextView tvEquityMuI;
    @BindView(R.id.tvFNOMuI)TextView tvFNOMuI;
    @BindView(R.id.tvCurrMuI)TextView tvCurrMuI;
    @BindView(R.id.tvEquityPLI)TextView tvEquityPLI;
    @BindView(R.id.tvFNOPLI)TextView tvFNOPLI;
    @BindView(R.id.tvCurrPLI)TextView tvCurrPLI;
    @BindView(R.id.tvCommodityI)TextView tvCommodityI;
    @BindView(R.id.tvMutualFund)TextView tvMutualFund;
    @BindView(R.id.tvLoadEQ)TextView tvLoadEQ;
    /**
     * Child 0 is shown with tvLoadEQ's text while loading and after an error; successLimit shows
     * child 1.
     */
    @BindView(R.id.vsLimitEQ)ViewSwitcher vsLimitEQ;

    /**
     * Shown for the "Item Wise" spinner choice in place of listViewM.
     */
    @BindView(R.id.llItemWise)LinearLayout llItemWise;

    /**
     * Group titles from R.array.totLimit and R.array.mgnUtil; list and listM index into them by
     * position.
     */
    private String[] array=null, arrayM=null;
    private ILBA_TotLimit adapter;
    private ILBA_MgnUtL adapterM;

    /**
     * Limit values keyed by label, set only by successLimit; fillLimit and both adapters read from
     * it.
     */
    private HashMap<String, String> mapL;
    private HashMap<String, Long> hashP;
    /**
     * Group title to child-label lists for the totals list and the margin list.
     */
    private HashMap<String, ArrayList> mapper, mapperM;
    private Dialog dialog;
    private LimitP limitP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.limit_eq, null);
        // The returned Unbinder is kept so onDestroy can release the annotated views.
        unbinder= ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if(unbinder!=null)unbinder.unbind();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            // Runs after onCreateView, so the fragment's layout is attached when init searches the
            // activity for views.
            init();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init(){
        if(getActivity()==null)return;

        try {
            // Activity-level findViewById returns the first view with that id anywhere in the
            // activity's hierarchy, not only in this fragment's layout.
            tvTotMgn= getActivity().findViewById(R.id.tvTotMgn);
            tvMgnUtil= getActivity().findViewById(R.id.tvMgnUtil);
            spSegL= getActivity().findViewById(R.id.spSegL);
            tvNetAvF= getActivity().findViewById(R.id.tvNetAvF);
            tvWithDrA= getActivity().findViewById(R.id.tvWithDrA);
            listView= getActivity().findViewById(R.id.listTotL);
            listViewM= getActivity().findViewById(R.id.listMgnL);

            array= getResources().getStringArray(R.array.totLimit);
            arrayM=getResources().getStringArray(R.array.mgnUtil);

            // Starts on the loading message each time init runs.
            tvLoadEQ.setText(getString(R.string.stdLoad));
            vsLimitEQ.setDisplayedChild(0);

            tvFundTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the content of flFrameMain with the fund screen under back-stack
                    // name "FragLimits", then runs the transaction immediately.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, new FragManageFund())
                            .addToBackStack("FragLimits")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
            });

            ArrayList<String> arrays=new ArrayList<>();
            hashP= ((MyApplication)getActivity().getApplication()).getHashPeriod();
            // With no period map, the request and the spinner setup are both skipped and the
            // loading message stays.
            if(hashP==null)return;

            limitP= new LimitP(getActivity(), this);
            // A missing entry throws while unboxing; the outer catch reports it and the spinner
            // setup below is skipped too.
            long loginId= hashP.get("All Exchange Combined");
            // This fragment was passed to LimitP as its LimitI listener; the overrides below
            // update the screen.
            limitP.limits(loginId);

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.typeLimit,
                    R.layout.spinnertv_list);
            adapter.setDropDownViewResource(R.layout.splist);
            spSegL.setAdapter(adapter);
            spSegL.setTag(0);
            spSegL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // "Item Wise" (trimmed, any case) shows llItemWise and hides the margin
                        // list; any other choice does the reverse.
                        if (parent.getSelectedItem().toString().trim().equalsIgnoreCase("Item Wise")) {
                            llItemWise.setVisibility(View.VISIBLE);
                            listViewM.setVisibility(View.GONE);
                        } else {
                            llItemWise.setVisibility(View.GONE);
                            listViewM.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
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
            // These views come from init's activity lookups, which happen before any early return
            // there.
            tvTotMgn.setText(mapL.get("Total Margin"));
            tvMgnUtil.setText(mapL.get("Margin Utilised"));
            tvNetAvF.setText(mapL.get("Net Available Funds"));
            tvWithDrA.setText(mapL.get("Withdrawal Amount"));

            tvEquityMuI.setText(mapL.get("Equity"));
            tvFNOMuI.setText(mapL.get("FNO"));
            tvCurrMuI.setText(mapL.get("Currency"));
            // The three profit/loss keys differ only by a space or a prefix and must match the
            // map's labels character for character.
            tvEquityPLI.setText(mapL.get("Net Profit/Loss (+/-)"));
            tvFNOPLI.setText(mapL.get("Net Profit/Loss(+/-)"));
            tvCurrPLI.setText(mapL.get("CNet Profit/Loss(+/-)"));

            String s1=mapL.get("Mutual Fund");
            tvMutualFund.setText(s1);

            // Both lists are rebuilt so their adapters hold the new mapL.
            list();
            listM();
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

            // R.array.totLimit needs at least two entries; otherwise the index error is reported
            // and the list keeps its old adapter.
            mapper.put(array[0], arrays1);
            mapper.put(array[1], arrays2);

            adapter= new ILBA_TotLimit(getActivity(), array, mapper, listView, mapL);
            listView.setAdapter(adapter);
            // The fragment handles clicks for both lists, and onGroupClick receives whichever list
            // was clicked as parent.
            listView.setOnGroupClickListener(this);
            listView.setOnChildClickListener(this);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public void listM(){
        try{
            mapperM= new HashMap<>();

            // The first group has four child labels; the other three groups share the same three
            // labels.
            ArrayList<String> arrays1=new ArrayList<>();
            arrays1.add("Margin against Orders (-)");
            arrays1.add("Net M2M Loss (-)");
            arrays1.add("Net Profit/Loss (+/-)");
            arrays1.add("MTF Balance (-)");

            ArrayList<String> arrays2=new ArrayList<>();
            arrays2.add("Margin Used(-)");
            arrays2.add("Net M2M Loss(-)");
            arrays2.add("Net Profit/Loss(+/-)");

            ArrayList<String> arrays3=new ArrayList<>();
            arrays3.add("Margin Used(-)");
            arrays3.add("Net M2M Loss(-)");
            arrays3.add("Net Profit/Loss(+/-)");

            ArrayList<String> arrays4=new ArrayList<>();
            arrays4.add("Margin Used(-)");
            arrays4.add("Net M2M Loss(-)");
            arrays4.add("Net Profit/Loss(+/-)");

            // Needs four entries in R.array.mgnUtil; a repeated title there would make a later put
            // overwrite an earlier group's children in mapperM.
            mapperM.put(arrayM[0], arrays1);
            mapperM.put(arrayM[1], arrays2);
            mapperM.put(arrayM[2], arrays3);
            mapperM.put(arrayM[3], arrays4);

            // The margin adapter reads the same mapL as the totals list.
            adapterM= new ILBA_MgnUtL(getActivity(), arrayM, mapperM, listViewM, mapL);
            listViewM.setAdapter(adapterM);
            listViewM.setOnGroupClickListener(this);
            listViewM.setOnChildClickListener(this);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successLimit(HashMap<String, String> mapLimit) {
        try{
            // Kept so later redraws use this map.
            this.mapL= mapLimit;
            fillLimit();
            // Only after every view is filled does the loaded content replace the loading message.
            vsLimitEQ.setDisplayedChild(1);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPeriod(List<GetSetLimitPeriods> getSetLimitPeriodses) {

    }

    @Override
    public void error() {
        try{
            // The failure text replaces the loading message on child 0.
            tvLoadEQ.setText("No Funds available");
            vsLimitEQ.setDisplayedChild(0);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try{
            // A parameter error shows the paramError string resource on the same message child.
            tvLoadEQ.setText(getString(R.string.paramError));
            vsLimitEQ.setDisplayedChild(0);
        } catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            // The click arrives before the toggle, so the measurement treats the clicked group as
            // already switched.
            setListViewHeight(parent, groupPosition);
        }    catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        // False lets the list expand or collapse the group itself after resizing.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    // Sizes the list to its groups plus the children of groups that are expanded after the clicked one toggles.
    private void setListViewHeight(ExpandableListView listView, int group) {
        // The whole measurement is guarded, so any failure leaves the list at its previous height.
        try {
            ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
            int totalHeight = 0;
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);

            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();

                // Example: group 1 already expanded and clicked is about to collapse, so its
                // children are skipped; an untouched expanded group 2 keeps its children.
                if (((listView.isGroupExpanded(i)) && (i != group))
                        || ((!listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null,
                                listView);
                        listItem.measure(desiredWidth,
                                View.MeasureSpec.UNSPECIFIED);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers are counted only between groups. Example: four 48 px groups, one expanding
            // with three 36 px children, 1 px divider: 192+108 = 300, plus 1×3 = 303.
            int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
            // An empty adapter gives a negative total (0 − divider), so anything under 10 falls
            // back to 200 px.
            if (height < 10)
                height = 200;
            params.height = height;
            listView.setLayoutParams(params);
            listView.requestLayout();
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
}
