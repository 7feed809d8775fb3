/*
 * Shows a list of market statuses loaded through MktStatusP, using a ViewSwitcher that shows
 * either a message (child 0) or the list (child 1). onCreateView binds the views and builds the
 * layout manager, then init sends the first request. MktStatusP answers through successStatus or
 * one of the two error callbacks. successStatus keeps only entries whose key ESI_Master.getExchSMC
 * maps to a non-empty string. Each callback looks up a SwipeRefreshLayout in the activity and
 * registers this fragment on it, so pull-to-refresh works only after a first answer has arrived.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;

public class FragMktStatus extends Fragment  implements MktStatusP.MktStatusI, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so FragMktStatus_ViewBinding can assign it during ButterKnife.bind and null
     * it again on unbind; the same holds for vsMktStatus and tvLoadMktS.
     */
    RecyclerView rvMktStatus;
    private ILBA_MktStatus adapterMS;
    private LinearLayoutManager lvmMS;
    private MktStatusP mktStatusP;

    ViewSwitcher vsMktStatus;
    TextView tvLoadMktS;
    /**
     * Reassigned by every callback: successStatus points it at swipe_listMS, the error callbacks
     * at swipe_loadMS.
     */
    private SwipeRefreshLayout swipeViewMS;

    private Unbinder unbinder;

    public FragMktStatus() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkt_status, null);
        unbinder = ButterKnife.bind(this, view);
        lvmMS = new LinearLayoutManager(getActivity());
        lvmMS.setAutoMeasureEnabled(false);
        // Runs after binding because callMktStatus writes to tvLoadMktS and vsMktStatus straight
        // away.
        init();
        return view;
    }

    private void init() {
        if (getActivity() == null)
            return;

        callMktStatus();
    }

    private void callMktStatus() {
        tvLoadMktS.setText(getString(R.string.stdLoad));
        vsMktStatus.setDisplayedChild(0);

        // A new presenter is built for every load, including each pull-to-refresh.
        mktStatusP = new MktStatusP(getActivity(), this);
        mktStatusP.getMktStatus();
       
    }

    @Override
    public void successStatus(ArrayList<GetSetMktStatus> list) {
        if (getActivity() == null)
            return;

        swipeViewMS = getActivity().findViewById(R.id.swipe_listMS);
        swipeViewMS.setOnRefreshListener(this);

        ESI_Master esi = new ESI_Master();
        ArrayList<GetSetMktStatus> list1 = new ArrayList<GetSetMktStatus>();
        // Example: for three entries where getExchSMC returns "" for one key, list1 holds the
        // other two in their original order.
        for (int i = 0; i < list.size(); i++) {
            GetSetMktStatus gs = list.get(i);
            String key = gs.getKey();
            String gsKey = esi.getExchSMC(key);
            if (!gsKey.equalsIgnoreCase("")) {
                list1.add(gs);
            }
        }
        adapterMS = new ILBA_MktStatus(list1, getActivity());
        rvMktStatus.setAdapter(adapterMS);
        rvMktStatus.setLayoutManager(lvmMS);
        vsMktStatus.setDisplayedChild(1);
    }

    @Override
    public void sessionCheck(boolean ifSession) {

    }

    @Override
    public void internetErrorExchMS() {
        // Skips the UI update when the fragment is detached or hidden, so a late reply does
        // nothing.
        if(isNotVisibleActivity()) return;

        swipeViewMS = getActivity().findViewById(R.id.swipe_loadMS);
        swipeViewMS.setOnRefreshListener(this);
        tvLoadMktS.setText(getString(R.string.internetError));
        vsMktStatus.setDisplayedChild(0);
    }

    @Override
    public void paramErrorExchMS() {
        if(isNotVisibleActivity()) return;

        swipeViewMS = getActivity().findViewById(R.id.swipe_loadMS);
        swipeViewMS.setOnRefreshListener(this);
        tvLoadMktS.setText(getString(R.string.paramError));
        vsMktStatus.setDisplayedChild(0);
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then hides the spinner and reloads, unless the fragment has been
        // detached meanwhile. This relies on an error or success callback having already set
        // swipeViewMS.
        swipeViewMS.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeViewMS.setRefreshing(false);
                if (getActivity() == null)
                    return;
                callMktStatus();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null if onCreateView never ran for this instance.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Returns true when the fragment should not touch the UI.
     */
    private boolean isNotVisibleActivity() {
        if(getActivity() == null || !isVisible())
            return true;
        return false;
    }
}
